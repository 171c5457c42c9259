/*
 * Stand-in for com.renreria.ink.rasterization.StrokePaint of the Renreria pen and ink SDK (not
 * served by any registry): the brush, colour and width strokes are drawn with.
 */
package com.renreria.ink.rasterization;

public class StrokePaint {
    private SolidColorBrush mBrush;
    private int mColor;
    private float mWidth;

    public void setStrokeBrush(SolidColorBrush brush) {
        mBrush = brush;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }
}
