/*
 * Stand-in for com.opentok.android.v3.AudioDriverInterface of opentok-android-sdk-v3 (the video
 * service's media engine, served by no registry): the type of the served front end's audio driver
 * (V3AudioDriver). The engine never starts a driver here (see AudioDriver), so it calls none of it.
 */
package com.opentok.android.v3;

public interface AudioDriverInterface {
}
