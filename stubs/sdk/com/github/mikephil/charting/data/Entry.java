/*
 * Stand-in for com.github.mikephil.charting.data.Entry of the MPAndroidChart chart library (not
 * served by any registry): one point of a chart, its x and y values.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
