/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of the MPAndroidChart chart library
 * (not served by any registry): a chart's left or right y axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
