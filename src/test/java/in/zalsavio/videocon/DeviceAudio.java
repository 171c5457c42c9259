package in.zalsavio.videocon;

import android.media.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioSystem;

/**
 * The phone's audio output as Android reports it (AudioManager's OUTPUT_SAMPLE_RATE and
 * OUTPUT_FRAMES_PER_BUFFER properties), which Robolectric leaves unset: the video service's
 * front end (com.opentok.android.DefaultAudioDevice, built with every call's session) reads them.
 */
@Implements(value = AudioSystem.class, isInAndroidSdk = false)
public class DeviceAudio extends ShadowAudioSystem {
    @Implementation
    protected static int getPrimaryOutputSamplingRate() {
        return 48000;
    }

    @Implementation
    protected static int getPrimaryOutputFrameCount() {
        return 240;
    }
}
