/*
 * Stand-in for com.github.mikephil.charting.formatter.ValueFormatter of the MPAndroidChart chart
 * library (not served by any registry): turns a chart value into the text shown for it. The
 * plain form shows the number itself; a point's label is its y value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }
}
