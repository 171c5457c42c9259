/*
 * Stand-in for com.opentok.android.v3.OpentokException of opentok-android-sdk-v3 (the video
 * service's media engine, served by no registry): the base of the session, publisher and
 * subscriber errors that the served front end catches. A session that connects to nothing raises
 * none of them.
 */
package com.opentok.android.v3;

public class OpentokException extends Exception {
}
