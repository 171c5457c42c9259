/*
 * Stand-in for com.renreria.ink.path.PathBuilder of the Renreria pen and ink SDK (not served by
 * any registry). It builds an ink path from input points: each point is written as x, y and then
 * one value per configured property (width, then alpha), mapped from the builder's normalized
 * input (pressure or speed). Points closer than the movement threshold to the last accepted point
 * are held back and only shown in the preliminary path.
 */
package com.renreria.ink.path;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class PathBuilder {

    /** The properties a path point can carry beside its position. */
    public enum PropertyName {
        Width, Alpha
    }

    /** The function that maps the normalized input onto a property. */
    public enum PropertyFunction {
        Power
    }

    /** The layout of the points of a path: x, y, then the enabled properties in declared order. */
    public static final class PathFormat {
        private final boolean[] mProperties;

        PathFormat(boolean[] properties) {
            mProperties = properties.clone();
        }

        public boolean hasProperty(PropertyName name) {
            return mProperties[name.ordinal()];
        }
    }

    /**
     * The property value runs from normMin to normMax as the normalized input runs from 0 to 1,
     * through input^interpolation (reversed first when asked); minValue and maxValue, when not
     * NaN, clamp the result.
     */
    private static final class PropertyConfig {
        float normMin, normMax, minValue, maxValue, interpolation;
        PropertyFunction function;
        boolean reverse;

        float map(float t) {
            if (reverse) {
                t = 1f - t;
            }
            float f = (float) Math.pow(t, interpolation);
            float value = normMin + (normMax - normMin) * f;
            if (!Float.isNaN(minValue) && value < minValue) {
                value = minValue;
            }
            if (!Float.isNaN(maxValue) && value > maxValue) {
                value = maxValue;
            }
            return value;
        }
    }

    private float mNormalizationMin = 0f;
    private float mNormalizationMax = 1f;
    private float mMovementThreshold;
    private final PropertyConfig[] mConfigs = new PropertyConfig[PropertyName.values().length];

    private FloatBuffer mPath = allocate(64);
    private int mPathSize;
    private int mPartStart;
    private final FloatBuffer mPart = allocate(4);
    private int mPartSize;
    private boolean mHasLast;
    private float mLastX;
    private float mLastY;
    private final float[] mPending = new float[4];
    private boolean mHasPending;
    private final FloatBuffer mPreliminary = allocate(8);
    private int mPreliminarySize;
    private FloatBuffer mFinishedPreliminary = allocate(8);
    private int mFinishedPreliminarySize;

    static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** Sets the input range (pressure or speed) that is normalized onto 0..1. */
    public void setNormalizationConfig(float min, float max) {
        mNormalizationMin = min;
        mNormalizationMax = max;
    }

    /** Sets the distance a moving point must keep from the last accepted point to be added. */
    public void setMovementThreshold(float threshold) {
        mMovementThreshold = threshold;
    }

    public void setPropertyConfig(PropertyName name, float normMin, float normMax, float minValue, float maxValue,
                                  PropertyFunction function, float interpolation, boolean reverse) {
        PropertyConfig config = new PropertyConfig();
        config.normMin = normMin;
        config.normMax = normMax;
        config.minValue = minValue;
        config.maxValue = maxValue;
        config.function = function;
        config.interpolation = interpolation;
        config.reverse = reverse;
        mConfigs[name.ordinal()] = config;
    }

    public void disablePropertyConfig(PropertyName name) {
        mConfigs[name.ordinal()] = null;
    }

    public boolean hasProperty(PropertyName name) {
        return mConfigs[name.ordinal()] != null;
    }

    /** Floats per point: 2 for x and y, plus one per configured property. */
    public int getStride() {
        int stride = 2;
        for (PropertyConfig config : mConfigs) {
            if (config != null) {
                stride++;
            }
        }
        return stride;
    }

    PathFormat getPathFormat() {
        boolean[] properties = new boolean[mConfigs.length];
        for (int i = 0; i < mConfigs.length; i++) {
            properties[i] = mConfigs[i] != null;
        }
        return new PathFormat(properties);
    }

    /**
     * Turns one input point into a path part. BEGIN starts a new path; a MOVE closer than the
     * movement threshold to the last accepted point gives an empty part and is held as pending.
     * Returns the part buffer, from index 0, holding getPathPartSize() floats.
     */
    FloatBuffer buildPart(PathUtils.Phase phase, float x, float y, float input) {
        if (phase == PathUtils.Phase.BEGIN) {
            mPathSize = 0;
            mHasLast = false;
            mHasPending = false;
            mFinishedPreliminarySize = 0;
        }
        mPartStart = mPathSize;
        mPartSize = 0;

        float t = 0f;
        if (mNormalizationMax > mNormalizationMin) {
            t = (input - mNormalizationMin) / (mNormalizationMax - mNormalizationMin);
            t = Math.max(0f, Math.min(1f, t));
        }
        int stride = getStride();
        mPending[0] = x;
        mPending[1] = y;
        int index = 2;
        for (PropertyConfig config : mConfigs) {
            if (config != null) {
                mPending[index++] = config.map(t);
            }
        }

        boolean accept = phase != PathUtils.Phase.MOVE || !mHasLast
                || Math.hypot(x - mLastX, y - mLastY) >= mMovementThreshold;
        if (accept) {
            for (int i = 0; i < stride; i++) {
                mPart.put(i, mPending[i]);
            }
            mPartSize = stride;
            mLastX = x;
            mLastY = y;
            mHasLast = true;
            mHasPending = false;
        } else {
            mHasPending = true;
        }
        if (phase == PathUtils.Phase.END) {
            mHasPending = false;
        }
        mPart.position(0);
        return mPart;
    }

    /** The size, in floats, of the part made by the last addPoint. */
    public int getPathPartSize() {
        return mPartSize;
    }

    /** Appends size floats of part, read from index 0, to the path. */
    public void addPathPart(FloatBuffer part, int size) {
        if (mPathSize + size > mPath.capacity()) {
            FloatBuffer grown = allocate(Math.max(mPath.capacity() * 2, mPathSize + size));
            for (int i = 0; i < mPathSize; i++) {
                grown.put(i, mPath.get(i));
            }
            mPath = grown;
        }
        for (int i = 0; i < size; i++) {
            mPath.put(mPathSize + i, part.get(i));
        }
        mPathSize += size;
    }

    /** The whole path built so far, from index 0 to getPathSize(). */
    public FloatBuffer getPathBuffer() {
        FloatBuffer path = mPath.duplicate();
        path.limit(mPathSize);
        path.position(0);
        return path;
    }

    public int getPathSize() {
        return mPathSize;
    }

    /**
     * The disposable end of the path: the last path point followed by the pending point, or
     * nothing when no point is pending.
     */
    public FloatBuffer createPreliminaryPath() {
        int stride = getStride();
        mPreliminarySize = 0;
        if (mHasPending && mPathSize >= stride) {
            for (int i = 0; i < stride; i++) {
                mPreliminary.put(i, mPath.get(mPathSize - stride + i));
                mPreliminary.put(stride + i, mPending[i]);
            }
            mPreliminarySize = 2 * stride;
        }
        mPreliminary.position(0);
        return mPreliminary;
    }

    public int getPreliminaryPathSize() {
        return mPreliminarySize;
    }

    /** Keeps size floats of points, read from index 0, as the preliminary path to show. */
    public void finishPreliminaryPath(FloatBuffer points, int size) {
        if (size > mFinishedPreliminary.capacity()) {
            mFinishedPreliminary = allocate(size);
        }
        for (int i = 0; i < size; i++) {
            mFinishedPreliminary.put(i, points.get(i));
        }
        mFinishedPreliminarySize = size;
    }

    /** Fills chunk with the path, positioned at the part added since the last input point. */
    public void getCurrentPathChunk(PathChunk chunk) {
        chunk.set(mPath, mPartStart, mPathSize, getStride(), getPathFormat());
    }

    /** Fills chunk with a copy of the finished preliminary path. */
    public void getPreliminaryPathChunk(PathChunk chunk) {
        FloatBuffer copy = allocate(Math.max(1, mFinishedPreliminarySize));
        for (int i = 0; i < mFinishedPreliminarySize; i++) {
            copy.put(i, mFinishedPreliminary.get(i));
        }
        chunk.set(copy, 0, mFinishedPreliminarySize, getStride(), getPathFormat());
    }
}
