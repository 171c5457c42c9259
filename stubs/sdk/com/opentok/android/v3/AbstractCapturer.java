/*
 * Stand-in for com.opentok.android.v3.AbstractCapturer of opentok-android-sdk-v3 (the video
 * service's media engine, served by no registry): the base of the served front end's
 * V3CapturerWrapper, through which the app's capturer (BaseVideoCapturer) would feed the engine.
 * There is no media here: the engine never starts the capturer, so no frame reaches it.
 */
package com.opentok.android.v3;

public abstract class AbstractCapturer {
}
