/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of the MPAndroidChart chart library
 * (not served by any registry): a view that draws lines of points over an x and a y axis. The
 * stand-in is a plain view that holds its data, axes and settings and draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private LineData mData;
    private boolean mDrawGridBackground = true;
    private boolean mDragEnabled = true;
    private boolean mTouchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /** The stand-in draws nothing, so there is nothing to animate. */
    public void animateX(int durationMillis) {
    }
}
