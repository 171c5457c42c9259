/*
 * Stand-in for com.renreria.ink.path.PathUtils of the Renreria pen and ink SDK (not served by any
 * registry): the phases of a path and the mapping of a touch event onto them.
 */
package com.renreria.ink.path;

import android.view.MotionEvent;

public class PathUtils {

    /** The phase of a point within a stroke. */
    public enum Phase {
        BEGIN, MOVE, END
    }

    /**
     * DOWN and POINTER_DOWN begin a stroke, UP, POINTER_UP and CANCEL end it, anything else moves.
     */
    public static Phase getPhaseFromMotionEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return Phase.BEGIN;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                return Phase.END;
            default:
                return Phase.MOVE;
        }
    }
}
