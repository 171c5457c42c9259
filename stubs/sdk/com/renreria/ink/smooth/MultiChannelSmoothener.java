/*
 * Stand-in for com.renreria.ink.smooth.MultiChannelSmoothener of the Renreria pen and ink SDK (not
 * served by any registry). Points are interleaved, one float per channel. Each enabled channel is
 * replaced by the mean of the point and up to three points before it in the stroke; disabled
 * channels pass through. Channels 0 and 1 (x and y) start enabled.
 */
package com.renreria.ink.smooth;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MultiChannelSmoothener {

    private static final int WINDOW = 4;

    /** The smoothed points of one call, from index 0, getSize() floats long. */
    public static class SmoothingResult {
        private final FloatBuffer mPoints;
        private final int mSize;

        SmoothingResult(FloatBuffer points, int size) {
            mPoints = points;
            mSize = size;
        }

        public FloatBuffer getSmoothedPoints() {
            return mPoints;
        }

        public int getSize() {
            return mSize;
        }
    }

    private final int mChannelCount;
    private final boolean[] mEnabled;
    // the last WINDOW - 1 points already smoothed in this stroke, oldest first
    private final float[][] mHistory;
    private int mHistorySize;

    public MultiChannelSmoothener(int channelCount) {
        mChannelCount = channelCount;
        mEnabled = new boolean[channelCount];
        for (int i = 0; i < Math.min(2, channelCount); i++) {
            mEnabled[i] = true;
        }
        mHistory = new float[WINDOW - 1][channelCount];
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    public void enableChannel(int channel) {
        mEnabled[channel] = true;
    }

    public void disableChannel(int channel) {
        mEnabled[channel] = false;
    }

    /** Forgets the points seen so far, for a new stroke. */
    public void reset() {
        mHistorySize = 0;
    }

    /**
     * Smooths size floats of points, read from index 0. With finish set the part closes the
     * stroke: its last point is kept as it is, and the part is not remembered for later calls.
     */
    public SmoothingResult smooth(FloatBuffer points, int size, boolean finish) {
        int count = size / mChannelCount;
        FloatBuffer out = ByteBuffer.allocateDirect(Math.max(1, size) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[][] window = new float[WINDOW][];
        int known = mHistorySize;
        for (int i = 0; i < known; i++) {
            window[i] = mHistory[i].clone();
        }
        for (int p = 0; p < count; p++) {
            float[] point = new float[mChannelCount];
            for (int c = 0; c < mChannelCount; c++) {
                point[c] = points.get(p * mChannelCount + c);
            }
            if (known == WINDOW) {
                System.arraycopy(window, 1, window, 0, WINDOW - 1);
                known--;
            }
            window[known++] = point;
            boolean keep = finish && p == count - 1;
            for (int c = 0; c < mChannelCount; c++) {
                float value = point[c];
                if (mEnabled[c] && !keep) {
                    float sum = 0f;
                    for (int k = 0; k < known; k++) {
                        sum += window[k][c];
                    }
                    value = sum / known;
                }
                out.put(p * mChannelCount + c, value);
            }
        }
        if (!finish) {
            int from = Math.max(0, known - (WINDOW - 1));
            mHistorySize = known - from;
            for (int i = 0; i < mHistorySize; i++) {
                System.arraycopy(window[from + i], 0, mHistory[i], 0, mChannelCount);
            }
        }
        return new SmoothingResult(out, count * mChannelCount);
    }
}
