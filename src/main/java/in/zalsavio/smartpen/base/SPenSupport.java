package in.zalsavio.smartpen.base;

import android.view.MotionEvent;

/**
 * Samsung's S Pen reports touches made with its side button held as actions of its own (211 down,
 * 212 up, 213 move, 214 cancel). These are mapped onto the plain MotionEvent actions, so a stroke
 * written with the button held is handled like any other.
 */
public class SPenSupport {

    static final int ACTION_PEN_DOWN = 211;
    static final int ACTION_PEN_UP = 212;
    static final int ACTION_PEN_MOVE = 213;
    static final int ACTION_PEN_CANCEL = 214;

    public static int convertSPenEventAction(int actionMasked) {
        switch (actionMasked) {
            case ACTION_PEN_DOWN:
                return MotionEvent.ACTION_DOWN;
            case ACTION_PEN_UP:
                return MotionEvent.ACTION_UP;
            case ACTION_PEN_MOVE:
                return MotionEvent.ACTION_MOVE;
            case ACTION_PEN_CANCEL:
                return MotionEvent.ACTION_CANCEL;
            default:
                return actionMasked;
        }
    }
}
