/*
 * Stand-in for com.renreria.ink.boundary.BoundaryBuilder of the Renreria pen and ink SDK (not
 * served by any registry; Boundary itself is in the sources). It builds the outline of a stroke:
 * both sides of the stroke at half its width from each point, joined by round caps at the ends.
 * The caps are flattened into lines that stray from the true arc by at most the flattening
 * tolerance. The outline is one flat, closed subpath; a single point gives a circle.
 */
package com.renreria.ink.boundary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class BoundaryBuilder {

    private float mFlatteningTolerance = 0.01f;

    public void setFlatteningTolerance(float tolerance) {
        mFlatteningTolerance = tolerance;
    }

    /**
     * Builds the outline of size floats of points, stride floats per point (x, y, then the width
     * when stride is 3 or more). A width that is NaN takes each point's own width, or 1 when the
     * points carry none.
     */
    public Boundary build(FloatBuffer points, int size, int stride, float width) {
        List<float[]> centre = new ArrayList<>();
        for (int i = 0; i + stride <= size; i += stride) {
            float x = points.get(i);
            float y = points.get(i + 1);
            float w = !Float.isNaN(width) ? width : (stride > 2 ? points.get(i + 2) : 1f);
            float[] last = centre.isEmpty() ? null : centre.get(centre.size() - 1);
            if (last != null && last[0] == x && last[1] == y) {
                last[2] = Math.max(last[2], w / 2f);
                continue;
            }
            centre.add(new float[]{x, y, w / 2f});
        }

        List<float[]> outline = new ArrayList<>();
        int n = centre.size();
        if (n == 1) {
            float[] p = centre.get(0);
            arc(outline, p, 0.0, 2 * Math.PI);
        } else if (n > 1) {
            double[][] normals = new double[n][];
            for (int i = 0; i < n; i++) {
                float[] a = centre.get(Math.max(0, i - 1));
                float[] b = centre.get(Math.min(n - 1, i + 1));
                double dx = b[0] - a[0];
                double dy = b[1] - a[1];
                double length = Math.hypot(dx, dy);
                normals[i] = new double[]{-dy / length, dx / length};
            }
            for (int i = 0; i < n; i++) {
                float[] p = centre.get(i);
                outline.add(new float[]{(float) (p[0] + normals[i][0] * p[2]), (float) (p[1] + normals[i][1] * p[2])});
            }
            // end cap: from the left side round the front to the right side
            arc(outline, centre.get(n - 1), Math.atan2(normals[n - 1][1], normals[n - 1][0]), -Math.PI);
            for (int i = n - 1; i >= 0; i--) {
                float[] p = centre.get(i);
                outline.add(new float[]{(float) (p[0] - normals[i][0] * p[2]), (float) (p[1] - normals[i][1] * p[2])});
            }
            // start cap: from the right side round the back to the left side, closing the outline
            arc(outline, centre.get(0), Math.atan2(-normals[0][1], -normals[0][0]), -Math.PI);
        }

        FloatBuffer buffer = ByteBuffer.allocateDirect(Math.max(1, outline.size()) * 8)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int i = 0; i < outline.size(); i++) {
            buffer.put(2 * i, outline.get(i)[0]);
            buffer.put(2 * i + 1, outline.get(i)[1]);
        }
        int[] lengths = outline.isEmpty() ? new int[0] : new int[]{2 * outline.size()};
        return new Boundary(buffer, lengths, true);
    }

    /**
     * Adds the points of an arc round centre (x, y, radius), from angle start over sweep, both
     * ends included; each line stays within the flattening tolerance of the arc.
     */
    private void arc(List<float[]> outline, float[] centre, double start, double sweep) {
        double radius = centre[2];
        int segments = 1;
        if (radius > mFlatteningTolerance && mFlatteningTolerance > 0f) {
            double step = 2 * Math.acos(1 - mFlatteningTolerance / radius);
            segments = (int) Math.ceil(Math.abs(sweep) / step);
        }
        for (int s = 0; s <= segments; s++) {
            double angle = start + sweep * s / segments;
            outline.add(new float[]{(float) (centre[0] + radius * Math.cos(angle)), (float) (centre[1] + radius * Math.sin(angle))});
        }
    }
}
