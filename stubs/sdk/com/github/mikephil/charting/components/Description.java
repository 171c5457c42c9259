/*
 * Stand-in for com.github.mikephil.charting.components.Description of the MPAndroidChart chart
 * library (not served by any registry): the description text drawn on a chart, shown or not.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
