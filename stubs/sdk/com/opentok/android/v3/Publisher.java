/*
 * Stand-in for com.opentok.android.v3.Publisher of opentok-android-sdk-v3 (the video service's
 * media engine, served by no registry), to which the served front end opentok-android-sdk 2.15.3
 * (com.opentok.android.PublisherKit) hands its publisher. There is no media here: the publisher
 * keeps the switches the app sets (audio, video, camera or screen), and starts no
 * capturer and no renderer. Only the members the front end calls on the app's paths are here.
 */
package com.opentok.android.v3;

import android.content.Context;

public class Publisher {

    /** The listener types handed to the builder; with no media nothing is ever reported to them. */
    public interface PublisherListener {
    }

    public interface AudioLevelListener {
    }

    public interface AudioStatsListener {
    }

    public interface VideoStatsListener {
    }

    public static class PublisherException extends OpentokException {
    }

    public static class Builder {
        private Stream.VideoType videoType = Stream.VideoType.Camera;

        public Builder(Context context) {
        }

        public Builder setPublisherName(String name) {
            return this;
        }

        public Builder setMaxAudioBitrate(int bitrate) {
            return this;
        }

        public Builder setAudioTrackAvailable(boolean available) {
            return this;
        }

        public Builder setVideoTrackAvailable(boolean available) {
            return this;
        }

        public Builder setPublisherListener(PublisherListener listener) {
            return this;
        }

        public Builder setAudioLevelListener(AudioLevelListener listener) {
            return this;
        }

        public Builder setAudioStatsListener(AudioStatsListener listener) {
            return this;
        }

        public Builder setVideoStatsListener(VideoStatsListener listener) {
            return this;
        }

        /** No media: the capturer is never started and the renderer never gets a frame. */
        public Builder setCapturer(AbstractCapturer capturer) {
            return this;
        }

        public Builder setRenderer(AbstractRenderer renderer) {
            return this;
        }

        public Builder setVideoType(Stream.VideoType type) {
            videoType = type;
            return this;
        }

        /** Falling back to audio when the network is poor: there is no network media here. */
        public Builder enableAudioFallback(boolean enable) {
            return this;
        }

        public Publisher Build() {
            return new Publisher(videoType);
        }
    }

    private final Stream.VideoType videoType;
    private boolean audioPublishing = true;
    private boolean videoPublishing = true;

    private Publisher(Stream.VideoType videoType) {
        this.videoType = videoType;
    }

    public void enableAudioPublishing(boolean enable) throws PublisherException {
        audioPublishing = enable;
    }

    public void enableVideoPublishing(boolean enable) throws PublisherException {
        videoPublishing = enable;
    }

    public boolean isAudioPublishingEnabled() {
        return audioPublishing;
    }

    public boolean isVideoPublishingEnabled() {
        return videoPublishing;
    }

    public Stream.VideoType getVideoType() {
        return videoType;
    }

    /** Nothing to release: the publisher holds no media. */
    public void close() throws PublisherException, Session.SessionException {
    }
}
