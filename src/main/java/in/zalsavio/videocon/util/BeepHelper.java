/*
 * Plays a short tone of type 37 at volume 90 on the music stream for 80 ms, then frees the
 * generator 120 ms later on the calling thread's looper.
 */
package in.zalsavio.videocon.util;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class BeepHelper {

    public static void beep() {
        final ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
        toneGen1.startTone(37, 80);
        Handler handler = new Handler(Looper.myLooper());
        // The delay outlasts the tone, so release does not cut it short.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGen1.release();
            }
        }, 120);
    }
}
