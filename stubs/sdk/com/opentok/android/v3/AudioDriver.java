/*
 * Stand-in for com.opentok.android.v3.AudioDriver of opentok-android-sdk-v3 (the video service's
 * media engine, served by no registry). The served front end (com.opentok.android.AudioDeviceManager)
 * names its audio driver (V3AudioDriver, over the device's microphone and speaker) here for the
 * engine to start with a call's media; there is no media here, so no driver is started.
 */
package com.opentok.android.v3;

public class AudioDriver {
    public static void setAudioDriver(Class<? extends AudioDriverInterface> driver) {
    }
}
