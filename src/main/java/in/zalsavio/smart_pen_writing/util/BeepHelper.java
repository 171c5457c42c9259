/*
 * Plays one short tone on the music stream, then releases its ToneGenerator.
 */
package in.zalsavio.smart_pen_writing.util;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class BeepHelper {

    public static void beep() {
        final ToneGenerator tg = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
        tg.startTone(37, 80);
        // The release runs 120 ms later, after the 80 ms tone ends, through the calling thread's
        // Looper, which must exist.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tg.release();
            }
        }, 120);
    }
}
