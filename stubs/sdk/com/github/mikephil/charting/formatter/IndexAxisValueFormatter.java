/*
 * Stand-in for com.github.mikephil.charting.formatter.IndexAxisValueFormatter of the MPAndroidChart
 * chart library (not served by any registry): the formatter of an axis's labels. The code only
 * extends it and gives its own getFormattedValue.
 */
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
}
