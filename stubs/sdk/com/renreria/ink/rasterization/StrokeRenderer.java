/*
 * Stand-in for com.renreria.ink.rasterization.StrokeRenderer of the Renreria pen and ink SDK (not
 * served by any registry). The real one rasterizes strokes into an InkCanvas; this plain stand-in
 * draws nothing and only tracks the area the drawn points cover.
 */
package com.renreria.ink.rasterization;

import android.graphics.RectF;

import com.renreria.ink.path.PathChunk;

import java.nio.FloatBuffer;

public class StrokeRenderer {

    private final InkCanvas mCanvas;
    private final StrokePaint mPaint;
    private final RectF mUpdatedArea = new RectF();
    private boolean mDisposed;

    public StrokeRenderer(InkCanvas canvas, StrokePaint paint, int width, int height) {
        mCanvas = canvas;
        mPaint = paint;
    }

    public boolean isDisposed() {
        return mDisposed;
    }

    public void dispose() {
        mDisposed = true;
    }

    public void reset() {
        mUpdatedArea.setEmpty();
    }

    /** Draws the chunk's points, from its position on; endOfStroke closes the stroke. */
    public void drawPath(PathChunk chunk, boolean endOfStroke) {
        cover(chunk);
    }

    public void drawPrelimPoints(PathChunk chunk) {
        cover(chunk);
    }

    private void cover(PathChunk chunk) {
        FloatBuffer points = chunk.points();
        if (points == null) {
            return;
        }
        float half = mPaint.getWidth() / 2f;
        for (int i = points.position(); i + 1 < points.limit(); i += chunk.stride()) {
            float x = points.get(i);
            float y = points.get(i + 1);
            mUpdatedArea.union(x - half, y - half, x + half, y + half);
        }
    }

    /** The area changed since the stroke was last blended. */
    public RectF getStrokeUpdatedArea() {
        return mUpdatedArea;
    }

    public void blendStroke(Layer layer, BlendMode mode) {
        mUpdatedArea.setEmpty();
    }

    public void blendStrokeUpdatedArea(Layer layer, BlendMode mode) {
    }
}
