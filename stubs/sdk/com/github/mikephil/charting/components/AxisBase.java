/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of the MPAndroidChart chart
 * library (not served by any registry): the settings an x or y axis of a chart shares. The
 * stand-in chart draws nothing; the axis keeps what it is given.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase {
    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private ValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
