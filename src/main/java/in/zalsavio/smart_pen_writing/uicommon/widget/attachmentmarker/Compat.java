/*
 * Runs a Runnable on a view after a fixed 16 ms delay, since 1000 / 60 uses integer division.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.view.View;

class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
            view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }

}
