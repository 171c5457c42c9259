/*
 * Stand-in for com.renreria.ink.path.SpeedPathBuilder of the Renreria pen and ink SDK (not served
 * by any registry): a PathBuilder whose properties follow the pen speed, in units per second
 * between consecutive input points.
 */
package com.renreria.ink.path;

import java.nio.FloatBuffer;

public class SpeedPathBuilder extends PathBuilder {

    private float mPreviousX;
    private float mPreviousY;
    private long mPreviousTime;

    /** Adds a point at the given time in milliseconds; the first point of a stroke has speed 0. */
    public FloatBuffer addPoint(PathUtils.Phase phase, float x, float y, long timestamp) {
        float speed = 0f;
        if (phase != PathUtils.Phase.BEGIN && timestamp > mPreviousTime) {
            speed = (float) (Math.hypot(x - mPreviousX, y - mPreviousY) * 1000.0 / (timestamp - mPreviousTime));
        }
        mPreviousX = x;
        mPreviousY = y;
        mPreviousTime = timestamp;
        return buildPart(phase, x, y, speed);
    }
}
