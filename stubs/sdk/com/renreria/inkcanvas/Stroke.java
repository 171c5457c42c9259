/*
 * Stand-in for com.renreria.inkcanvas.Stroke of the Renreria pen and ink SDK (not served by any
 * registry): a stroke's points (stride floats per point: x, y, then any width or alpha) with its
 * paint attributes, bounds and outline path.
 */
package com.renreria.inkcanvas;

import android.graphics.Path;
import android.graphics.RectF;

import com.renreria.ink.boundary.BoundaryBuilder;
import com.renreria.ink.rasterization.BlendMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Stroke {

    private FloatBuffer mPoints;
    private int mSize;
    private int mStride = 2;
    private int mColor;
    private float mWidth = Float.NaN;
    private float mStartValue;
    private float mEndValue = 1f;
    private BlendMode mBlendMode = BlendMode.BLENDMODE_NORMAL;
    private int mPaintIndex;
    private int mSeed;
    private boolean mHasRandomSeed;
    private RectF mBounds = new RectF();
    private FloatBuffer mSegmentsBounds = allocate(0);
    private Path mBezierPath;

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public Stroke() {
        mPoints = allocate(0);
    }

    /** A stroke with room for size floats of points. */
    public Stroke(int size) {
        mPoints = allocate(size);
    }

    /**
     * Copies size floats of points, read by index from offset, into a buffer of exactly size
     * floats owned by the stroke.
     */
    public void copyPoints(FloatBuffer points, int offset, int size) {
        if (mPoints.capacity() != size) {
            mPoints = allocate(size);
        }
        for (int i = 0; i < size; i++) {
            mPoints.put(i, points.get(offset + i));
        }
        mPoints.clear();
        mSize = size;
    }

    /** Takes points as they are, without copying, and stride floats per point. */
    public void setPoints(FloatBuffer points, int stride) {
        mPoints = points;
        mSize = points.limit();
        mStride = stride;
    }

    public FloatBuffer getPoints() {
        return mPoints;
    }

    /** The number of floats of points. */
    public int getSize() {
        return mSize;
    }

    public int getStride() {
        return mStride;
    }

    public void setStride(int stride) {
        mStride = stride;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** NaN means each point carries its own width. */
    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getStartValue() {
        return mStartValue;
    }

    public float getEndValue() {
        return mEndValue;
    }

    public void setInterval(float start, float end) {
        mStartValue = start;
        mEndValue = end;
    }

    public BlendMode getBlendMode() {
        return mBlendMode;
    }

    public void setBlendMode(BlendMode mode) {
        mBlendMode = mode;
    }

    public int getPaintIndex() {
        return mPaintIndex;
    }

    public void setPaintIndex(int index) {
        mPaintIndex = index;
    }

    public int getSeed() {
        return mSeed;
    }

    public void setSeed(int seed) {
        mSeed = seed;
    }

    public boolean hasRandomSeed() {
        return mHasRandomSeed;
    }

    public void setHasRandomSeed(boolean randomSeed) {
        mHasRandomSeed = randomSeed;
    }

    private float halfWidth(int index) {
        if (!Float.isNaN(mWidth)) {
            return mWidth / 2f;
        }
        return mStride > 2 ? mPoints.get(index + 2) / 2f : 0f;
    }

    /**
     * Works out the bounds of the whole stroke and of each segment between two points (left, top,
     * right, bottom), each widened by half the stroke width.
     */
    public void calculateBounds() {
        int count = mStride > 0 ? mSize / mStride : 0;
        mBounds = new RectF();
        mSegmentsBounds = allocate(4 * Math.max(0, count - 1));
        for (int p = 0; p < count; p++) {
            int i = p * mStride;
            float x = mPoints.get(i);
            float y = mPoints.get(i + 1);
            float r = halfWidth(i);
            RectF point = new RectF(x - r, y - r, x + r, y + r);
            if (p == 0) {
                mBounds.set(point);
            } else {
                mBounds.union(point);
                int j = i - mStride;
                float px = mPoints.get(j);
                float py = mPoints.get(j + 1);
                float pr = halfWidth(j);
                int s = 4 * (p - 1);
                mSegmentsBounds.put(s, Math.min(x - r, px - pr));
                mSegmentsBounds.put(s + 1, Math.min(y - r, py - pr));
                mSegmentsBounds.put(s + 2, Math.max(x + r, px + pr));
                mSegmentsBounds.put(s + 3, Math.max(y + r, py + pr));
            }
        }
    }

    public RectF getBounds() {
        return mBounds;
    }

    public FloatBuffer getSegmentsBounds() {
        return mSegmentsBounds;
    }

    /** Builds the outline of the stroke with builder and keeps it as the stroke's path. */
    public void calculateBezierPath(BoundaryBuilder builder) {
        mBezierPath = builder.build(mPoints, mSize, mStride, mWidth).createPath();
    }

    public Path getBezierPath() {
        return mBezierPath;
    }

    public void setBezierPath(Path bezierPath) {
        mBezierPath = bezierPath;
    }
}
