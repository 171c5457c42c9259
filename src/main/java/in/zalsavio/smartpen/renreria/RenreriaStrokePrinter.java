/*
 * Draws stroke point data onto an Android Canvas with one reusable Path and one Paint that the
 * constructor sets to black, anti-aliased, round-joined, round-capped and 2 pixels wide. initPage
 * supplies what scaling reads: a scale ratio from Util.computeScaleRatio and, when a margin is
 * given, its left and top converted with Util.cmTo100um. printPage returns early on null or empty
 * page data and otherwise hands the page's field strokes to printStrokes. In the list-based
 * drawing path, each source stroke is copied into one shared scratch stroke, scaled with the
 * margin, ratio and optional offset, and drawn through AndroidStrokeHelper.
 */
package in.zalsavio.smartpen.renreria;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.renreria.ink.path.PathChunk;

import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.StrokePrinter;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;

import java.util.List;

public class RenreriaStrokePrinter implements StrokePrinter {

    /**
     * Reused by every drawPathChunk call rather than allocated per stroke.
     */
    private Path mPath;
    private Paint mPaint;
    /**
     * Null until initPage receives a non-null margin; only left and top are filled, so right and
     * bottom stay 0.
     */
    private RectF mMargin;
    /**
     * Null until initPage runs; passed to Util.scaleRawPoints for every stroke.
     */
    private ScaleRatio mScaleRatio;

    public RenreriaStrokePrinter() {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);
    }

    @Override
    public void initPage(float xDpi, float yDpi, float pageWidth, float pageHeight, RectF pageMargin) {
        mScaleRatio = Util.computeScaleRatio(xDpi, yDpi, pageWidth, pageHeight);

        // Without a margin the previous mMargin, or null, is left in place for scaling.
        if (pageMargin != null) {
            mMargin = new RectF();
            mMargin.left = Util.cmTo100um(pageMargin.left);
            mMargin.top = Util.cmTo100um(pageMargin.top);
        }
    }

    @Override
    public void initPage(float xDpi, float yDpi, float pageWidth, float pageHeight, RectF pageMargin,
                         PointF unrecognizedOffset, DisplayMetrics displayMetrics) {
    }

    @Override
    public void printPage(PageRawStrokes strokes, Canvas canvas) {
        // Any missing level, or an empty collection, means nothing is drawn and the canvas is left
        // untouched.
        if (strokes == null || strokes.mPageFieldStrokes == null || strokes.mPageFieldStrokes.isEmpty()) {
            return;
        }

        printStrokes(strokes.mPageFieldStrokes, canvas);
    }

    @Override
    public void printUnrecognizedStrokes(PageRawStrokes strokes, Canvas canvas) {

    }

    @Override
    public void printFieldStrokes(PageRawStrokes strokes, Canvas canvas, int formFieldId, String uniqueId) {
    }

    @Override
    public void printFieldStrokes(FieldStrokeHolder holder, Canvas canvas) {

    }

    @Override
    public void printFieldStrokes(PageRawStrokes strokes, Canvas canvas, int formFieldId, String uniqueId,
                                  boolean fixPoints) {
        if (strokes != null && strokes.mPageFieldStrokes != null) {
            strokes.mPageFieldStrokes.isEmpty();
        }
    }

    private void printStrokes(PageFieldStrokes fieldStrokes, Canvas canvas) {

    }

    /**
     * Same as the four-argument form with no offset applied during scaling.
     */
    private void printStrokes(List<com.renreria.inkcanvas.Stroke> strokes,
                              com.renreria.inkcanvas.Stroke scaledStroke, Canvas canvas) {
        printStrokes(strokes, scaledStroke, canvas, null);
    }

    /**
     * scaledStroke serves as scratch space: each iteration overwrites its points, so after the
     * loop it holds the last stroke's scaled points.
     */
    private void printStrokes(List<com.renreria.inkcanvas.Stroke> strokes,
                              com.renreria.inkcanvas.Stroke scaledStroke, Canvas canvas, PointF offset) {
        PathChunk pathChunk = null;
        for (com.renreria.inkcanvas.Stroke stroke : strokes) {
            // Scaling and drawing below read scaledStroke's buffer, so points are copied in with
            // the source's size and stride first.
            scaledStroke.copyPoints(stroke.getPoints(), 0, stroke.getSize());
            scaledStroke.setStride(stroke.getStride());
            // The source stroke's size and stride define how many values scaleRawPoints walks in
            // the copied buffer.
            Util.scaleRawPoints(scaledStroke.getPoints(), stroke.getSize(),
                    stroke.getStride(), mMargin, mScaleRatio, offset);
            pathChunk = Util.createPathChunk(scaledStroke.getPoints(), scaledStroke.getSize());
            AndroidStrokeHelper.drawPathChunk(canvas, mPath, mPaint, scaledStroke.getPoints(),
                    scaledStroke.getStride());
        }
        // pathChunk is non-null only when the list held at least one stroke; an empty list draws
        // nothing here.
        if (pathChunk != null) {
            AndroidStrokeHelper.drawPathChunk(canvas, mPath, mPaint, scaledStroke.getPoints(),
                    scaledStroke.getStride());
        }
    }

    /**
     * Returns null for an empty list; otherwise the smallest x and smallest y over all strokes,
     * which may come from different strokes. Example: per-stroke top-left corners (5, 9) and (3,
     * 12) give (3, 9). The PointF returned for the first stroke is reused as the accumulator and
     * changed in place.
     */
    private PointF findTopLeft(List<com.renreria.inkcanvas.Stroke> strokes) {
        PointF topLeft = null;
        for (com.renreria.inkcanvas.Stroke stroke : strokes) {
            PointF pointF = Util.findTopLeft(stroke.getPoints(), stroke.getSize(), stroke.getStride());
            if (topLeft == null) {
                topLeft = pointF;
            } else {
                topLeft.x = Math.min(topLeft.x, pointF.x);
                topLeft.y = Math.min(topLeft.y, pointF.y);
            }
        }
        return topLeft;
    }
}
