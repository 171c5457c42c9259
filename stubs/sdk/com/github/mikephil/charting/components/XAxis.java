/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of the MPAndroidChart chart library
 * (not served by any registry): a chart's x axis, where it stands and how its labels turn.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition;
    private float mLabelRotationAngle;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
