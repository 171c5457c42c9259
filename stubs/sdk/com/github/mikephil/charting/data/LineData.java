/*
 * Stand-in for com.github.mikephil.charting.data.LineData of the MPAndroidChart chart library (not
 * served by any registry): the lines a line chart shows.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> mDataSets;

    public LineData(LineDataSet... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }
}
