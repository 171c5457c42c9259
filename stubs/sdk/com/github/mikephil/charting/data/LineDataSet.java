/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of the MPAndroidChart chart library
 * (not served by any registry): the points of one line with its label and drawing settings. The
 * stand-in chart draws nothing; the set keeps what it is given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor;
    private int mCircleColor;
    private float mLineWidth;
    private float mCircleRadius;
    private boolean mDrawCircleHole = true;
    private float mValueTextSize;
    private boolean mHighlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }
}
