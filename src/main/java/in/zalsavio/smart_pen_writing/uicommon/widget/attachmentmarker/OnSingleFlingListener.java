/*
 * Callback interface for a fling, given its two MotionEvents and velocities, that returns a
 * boolean.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
