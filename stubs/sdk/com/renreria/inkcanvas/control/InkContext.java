/*
 * Stand-in for com.renreria.inkcanvas.control.InkContext of the Renreria pen and ink SDK (not
 * served by any registry): the strokes of an ink canvas.
 */
package com.renreria.inkcanvas.control;

import com.renreria.inkcanvas.Stroke;

import java.util.ArrayList;
import java.util.List;

public class InkContext {
    private final List<Stroke> mStrokes = new ArrayList<>();

    public List<Stroke> getStrokesList() {
        return mStrokes;
    }
}
