/*
 * Converts a stroke's packed float buffer into a list of StylusRawPoint objects and, in two of the
 * three overloads, first rescales the points when the stroke's recorded note size differs from the
 * current view size. Each overload returns null when the stroke or its point buffer is missing or
 * empty. The second overload rescales the stroke's own buffer and then records the new size on the
 * stroke. The third overload writes scaled copies into a separate buffer and leaves the original
 * points untouched. createPathBuilder and computeScaleRatio are package-level helpers.
 */
package in.zalsavio.smartpen.stylus;

import android.graphics.RectF;
import android.util.Log;

import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PressurePathBuilder;

import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.renreria.ScaleRatio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Util {
    // Use a linear pen pressure curve
    static PressurePathBuilder createPathBuilder() {
        PressurePathBuilder pressurePathBuilder = new PressurePathBuilder();
        pressurePathBuilder.setNormalizationConfig(0.0F, 1024.0F);
        pressurePathBuilder.setPropertyConfig(
                PathBuilder.PropertyName.Width,
                1.0F,
                2.0F,
                Float.NaN,
                Float.NaN,
                PathBuilder.PropertyFunction.Power,
                1.0F,
                false
        );
        return pressurePathBuilder;
    }

    public static List<StylusRawPoint> buildStylusRawPoints(Stroke stroke) {
        if (stroke == null) {
            return null;
        }

        FloatBuffer points = stroke.getPoints();

        if ((points == null) || (points.capacity() <= 0)) {
            return null;
        }

        // Uses capacity rather than remaining, so the whole buffer is read whatever its position.
        // The absolute get calls below also leave the position unchanged.
        int count  = points.capacity();

        List<StylusRawPoint> rawPoints = new ArrayList<>();

        // Reads the floats as consecutive x,y pairs. A capacity of 6 gives indices 0, 2 and 4, so
        // three points; a capacity of 5 gives two points and the last float is ignored.
        for (int i = 0; i < count - 1; i += 2) {
            float x = points.get(i);
            float y = points.get(i + 1);

            rawPoints.add(new StylusRawPoint(x, y));
        }

        return rawPoints;
    }

    /**
     * Scales the stroke from the size it was written at to the current view size. Because it
     * writes into the stroke's own point buffer, later reads of that buffer see scaled
     * coordinates, and the stroke's note size becomes the view size.
     */
    public static List<StylusRawPoint> buildStylusRawPoints(
            Stroke stroke,
            float width,
            float height,
            ScaleRatio scaleRatio,
            float offsetX,
            float offsetY
    ) {
        if (stroke == null) {
            return null;
        }

        FloatBuffer points = stroke.getPoints();

        if ((points == null) || (points.capacity() <= 0)) {
            return null;
        }

        int count  = points.capacity();
        float noteHeight = stroke.getNoteHeight();
        float noteWidth = stroke.getNoteWidth();

        RectF destRect = new RectF();

        final float archiveOriginX = in.zalsavio.smartpen.renreria.Util.cmTo100um(offsetX);
        final float archiveOriginY = in.zalsavio.smartpen.renreria.Util.cmTo100um(offsetY);

        destRect.left = archiveOriginX;
        destRect.top = archiveOriginY;

        // Scaling happens only when both recorded dimensions are positive. A stroke with no
        // recorded size keeps its points as they are.
        if ((noteHeight > 0) && (noteWidth > 0)) {
            if ((noteHeight != height) || (noteWidth != width)) {
                ScaleRatio ratio = computeScaleRatio(width, height, noteWidth, noteHeight);

                // Scales the points in place
                in.zalsavio.smartpen.renreria.Util.scaleRawPoints(
                        points,
                        count,
                        stroke.getStride(),
                        destRect,
                        ratio,
                        null
                );
                // Recording the view size here means a later call with the same size sees equal
                // dimensions and does not scale the already-scaled buffer a second time.
                stroke.setNoteWidth(width);
                stroke.setNoteHeight(height);
            }
        }

        List<StylusRawPoint> rawPoints = new ArrayList<>();

        Log.i("OnScreenWritingView", String.format(Locale.getDefault(),
                "buildStylusRawPoints Scale Ratio       X [%1$s]     Y [%2$s]",
                scaleRatio.mScaleX, scaleRatio.mScaleY)
        );

        Log.i("OnScreenWritingView", String.format(Locale.getDefault(),
                "buildStylusRawPoints Created View Height [%1$s] Width [%2$s]",
                noteHeight, noteWidth)
        );

        Log.i("OnScreenWritingView", String.format(Locale.getDefault(),
                "buildStylusRawPoints Current View Height [%1$s] Width [%2$s]",
                height, width)
        );

        for (int i = 0; i < count - 1; i += 2) {
            float x = points.get(i);
            float y = points.get(i + 1);

            Log.i("OnScreenWritingView", String.format(Locale.getDefault(),
                    "buildStylusRawPoints    %1$s : X [%2$s] Y [%3$s]",
                    i, x, y)
            );

            rawPoints.add(new StylusRawPoint(x, y));
        }

        return rawPoints;
    }

    /**
     * The result holds per-axis factors from note size to view size. For example, width 1080 over
     * noteWidth 540 gives 2.0, and height 1920 over noteHeight 960 gives 2.0.
     */
    static ScaleRatio computeScaleRatio(float width, float height, float noteWidth, float noteHeight) {
        return new ScaleRatio(width/noteWidth, height/noteHeight);
    }

    public static List<StylusRawPoint> buildStylusRawPoints(
            Stroke stroke,
            float width,
            float height,
            float offsetX,
            float offsetY
    ) {
        if (stroke == null) {
            return null;
        }

        FloatBuffer points = stroke.getPoints();

        if ((points == null) || (points.capacity() <= 0)) {
            return null;
        }

        int count  = points.capacity();
        float noteHeight = stroke.getNoteHeight();
        float noteWidth = stroke.getNoteWidth();

        RectF destRect = new RectF();

        // The note size is never updated here. Each call therefore scales from the original points
        // again, instead of compounding earlier scaling.
        if ((noteHeight > 0) && (noteWidth > 0) && ((noteHeight != height) || (noteWidth != width))) {
            ScaleRatio scaleRatio = computeScaleRatio(width, height, noteWidth, noteHeight);

            // Allocates a direct float buffer in native byte order, holding count floats at 4
            // bytes each, so the copy matches the source length.
            FloatBuffer scaledPoints = ByteBuffer
                    .allocateDirect(count * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();

            in.zalsavio.smartpen.renreria.Util.scaleRawPoints(
                    points,
                    scaledPoints,
                    count,
                    stroke.getStride(),
                    destRect,
                    scaleRatio,
                    null
            );

            stroke.setScaledPoints(scaledPoints);
        } else {
            // Clearing the scaled copy stops points scaled for an earlier view size from being
            // read once the sizes match again.
            stroke.setScaledPoints(null);
        }

        FloatBuffer scaledPoints = (stroke.getScaledPoints() != null) ? stroke.getScaledPoints() : points;
        List<StylusRawPoint> rawPoints = new ArrayList<>();

        for (int i = 0; i < count - 1; i += 2) {
            float x = scaledPoints.get(i);
            float y = scaledPoints.get(i + 1);

            rawPoints.add(new StylusRawPoint(x, y));
        }

        return rawPoints;
    }
}
