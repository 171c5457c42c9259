/*
 * Stand-in for com.renreria.ink.path.PressurePathBuilder of the Renreria pen and ink SDK (not
 * served by any registry): a PathBuilder whose properties follow the pen pressure.
 */
package com.renreria.ink.path;

import java.nio.FloatBuffer;

public class PressurePathBuilder extends PathBuilder {

    /** Adds a point whose property values come from its pressure. */
    public FloatBuffer addPoint(PathUtils.Phase phase, float x, float y, float pressure) {
        return buildPart(phase, x, y, pressure);
    }
}
