/*
 * Stand-in for com.renreria.ink.path.PathChunk of the Renreria pen and ink SDK (not served by any
 * registry): a view on a path's points. points() runs from the start of the chunk to the end of
 * the path; index 0 of the buffer is the start of the path, totalPointsSize() floats long.
 */
package com.renreria.ink.path;

import android.graphics.Matrix;

import java.nio.FloatBuffer;

public class PathChunk {

    private FloatBuffer mPoints;
    private int mStride = 2;
    private int mTotalSize;
    private PathBuilder.PathFormat mFormat = new PathBuilder.PathFormat(new boolean[PathBuilder.PropertyName.values().length]);

    public PathChunk() {
    }

    void set(FloatBuffer path, int start, int end, int stride, PathBuilder.PathFormat format) {
        mPoints = path.duplicate();
        mPoints.limit(end);
        mPoints.position(start);
        mTotalSize = end;
        mStride = stride;
        mFormat = format;
    }

    /** The points, positioned at the start of the chunk; null until the chunk is filled. */
    public FloatBuffer points() {
        return mPoints;
    }

    public int stride() {
        return mStride;
    }

    /** The number of floats of the whole path the chunk belongs to. */
    public int totalPointsSize() {
        return mTotalSize;
    }

    public PathBuilder.PathFormat pathFormat() {
        return mFormat;
    }

    /**
     * Returns a copy of source with every point mapped by matrix. Widths are scaled by the
     * matrix's radius scale only when transformWidth is set.
     */
    public static PathChunk create(PathChunk source, Matrix matrix, boolean transformWidth) {
        PathChunk chunk = new PathChunk();
        chunk.mStride = source.mStride;
        chunk.mFormat = source.mFormat;
        chunk.mTotalSize = source.mTotalSize;
        if (source.mPoints == null) {
            return chunk;
        }
        FloatBuffer copy = PathBuilder.allocate(Math.max(1, source.mTotalSize));
        float[] xy = new float[2];
        int stride = source.mStride;
        for (int i = 0; i + stride <= source.mTotalSize; i += stride) {
            xy[0] = source.mPoints.get(i);
            xy[1] = source.mPoints.get(i + 1);
            matrix.mapPoints(xy);
            copy.put(i, xy[0]);
            copy.put(i + 1, xy[1]);
            for (int j = 2; j < stride; j++) {
                float value = source.mPoints.get(i + j);
                if (transformWidth && j == 2 && source.mFormat.hasProperty(PathBuilder.PropertyName.Width)) {
                    value = matrix.mapRadius(value);
                }
                copy.put(i + j, value);
            }
        }
        copy.limit(source.mTotalSize);
        copy.position(source.mPoints.position());
        chunk.mPoints = copy;
        return chunk;
    }
}
