/*
 * Stand-in for com.opentok.android.v3.Stream of opentok-android-sdk-v3 (the video service's media
 * engine, served by no registry). A session that connects to nothing receives no stream, so only
 * the kind of video a publisher sends is here, which the served front end
 * (com.opentok.android.PublisherKit) reads and sets.
 */
package com.opentok.android.v3;

public class Stream {
    public enum VideoType { Camera, Screen }
}
