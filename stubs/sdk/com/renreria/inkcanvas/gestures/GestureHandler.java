/*
 * Stand-in for com.renreria.inkcanvas.gestures.GestureHandler of the Renreria pen and ink SDK (not
 * served by any registry): turns touch gestures (pan, zoom) into a view transformation.
 */
package com.renreria.inkcanvas.gestures;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public interface GestureHandler {

    /** The inverse of the current view transformation. */
    Matrix getInverseMatrix();

    /** Returns true when the event was taken as part of a gesture. */
    boolean processTouchInput(View view, MotionEvent event);
}
