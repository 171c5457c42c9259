/*
 * Stand-in for com.opentok.android.v3.Subscriber of opentok-android-sdk-v3 (the video service's
 * media engine, served by no registry). A session that connects to nothing receives no stream to
 * subscribe to, so only the subscriber error is here, which the served front end
 * (com.opentok.android.Session.onPause/onResume) catches.
 */
package com.opentok.android.v3;

public class Subscriber {
    public static class SubscriberException extends OpentokException {
    }
}
