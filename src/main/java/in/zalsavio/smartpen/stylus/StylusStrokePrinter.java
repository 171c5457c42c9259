/*
 * Renders stylus strokes onto an Android Canvas. Each stroke's float buffer of interleaved x,y
 * records becomes a list of points, scaled from screen pixels to PDF points using the display DPI
 * and a scale ratio. The points are then joined into one smoothed Path. An initPage overload must
 * run first to set the scale ratio. The DPI fields read by scaleRawPoints are filled only by the
 * overload that takes DisplayMetrics. For each stroke, printStrokes gets points from
 * buildStylusRawPoints and passes them to drawStroke, then paints everything with one drawPath
 * call using the shared paint.
 */
package in.zalsavio.smartpen.stylus;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.base.StrokePrinter;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.renreria.ScaleRatio;
import in.zalsavio.smartpen.renreria.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class to print Renreria strokes
 */

public class StylusStrokePrinter implements StrokePrinter {

    public static final int STYLUS_STROKE_WIDTH = 3;

    private Path mPath;
    private Paint mPaint;
    private DisplayMetrics mDisplayMetrics;
    /**
     * These stay 0 unless non-null DisplayMetrics reach the second initPage; with 0 DPI,
     * pixelToPdf returns coordinates unscaled.
     */
    private float mXdpi, mYdpi;
    private float mPdfPageWidth,mPdfPageHeight;
    /**
     * Null until initPage runs; buildStylusRawPoints skips scaling entirely when the ratio passed
     * to it is null.
     */
    private ScaleRatio mScaleRatio;

    // cm to 100um
    private RectF mMargin;

    /**
     * The paint draws 1-pixel outlines with round joins and caps, so the quadratic segments built
     * by drawStroke render without sharp corners.
     */
    public StylusStrokePrinter(){
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void initPage(float renreria_page_width, float renreria_page_height,
                         float pdf_page_width, float pdf_page_height, RectF margin) {
        // The ratio is derived from the two page sizes; DPI fields are not touched here, so values
        // from an earlier call remain.
        mScaleRatio = Util.computeScaleRatio(renreria_page_width, renreria_page_height, pdf_page_width,
                pdf_page_height);
        mPdfPageWidth = pdf_page_width;
        mPdfPageHeight = pdf_page_height;
        // Only left and top are converted from cm to 100um units; right and bottom of mMargin stay
        // 0.
        if (margin != null) {
            mMargin = new RectF();
            mMargin.left = Util.cmTo100um(margin.left);
            mMargin.top = Util.cmTo100um(margin.top);
        }
    }

    @Override
    public void initPage(float renreria_page_width, float renreria_page_height, float pdf_page_width, float pdf_page_height, RectF margin, PointF scaleFactor, DisplayMetrics display_metrics_) {
        // The caller's scale factor is used as is, so scaleFactor must be non-null.
        mScaleRatio = new ScaleRatio(scaleFactor.x , scaleFactor.y);
        mPdfPageWidth = pdf_page_width;
        mPdfPageHeight = pdf_page_height;
        mDisplayMetrics = display_metrics_;
        if(mDisplayMetrics  != null) {
            mXdpi = mDisplayMetrics.xdpi;
            mYdpi = mDisplayMetrics.ydpi;
        }

        if (margin != null) {
            mMargin = new RectF();
            mMargin.left = Util.cmTo100um(margin.left);
            mMargin.top = Util.cmTo100um(margin.top);
        }
    }

    @Override
    public void printPage(PageRawStrokes page, Canvas dst) {

    }

    @Override
    public void printFieldStrokes(FieldStrokeHolder fsh, Canvas dst) {

        printStrokes(null, dst, null);

    }

    /**
     * All strokes are appended to one Path so the canvas is painted with a single drawPath call.
     */
    private void printStrokes(List<Stroke> stroks, Canvas dst, PointF offset) {
        if (stroks == null)
            return;

        Path renreriaPath = new Path();

        for (Stroke s : stroks) {
            List<StylusRawPoint> xyPairs = buildStylusRawPoints(s, mScaleRatio, 0,0);
            drawStroke(renreriaPath, xyPairs);
        }

        dst.drawPath(renreriaPath, mPaint);
    }

    @Override
    public void printFieldStrokes(PageRawStrokes page, Canvas dst, int pageHeight, String locale) {

    }

    @Override
    public void printFieldStrokes(PageRawStrokes page, Canvas dst, int pageHeight, String field, boolean thumbnail) {

    }

    @Override
    public void printUnrecognizedStrokes(PageRawStrokes page, Canvas dst) {

    }

    /**
     * Draws quadratic curves to midpoints between consecutive points, using each previous point as
     * the control. For (0,0),(10,0),(10,10) this gives moveTo(0,0), quadTo to (5,0), then quadTo
     * to (10,5), so the path stops at the last midpoint rather than the final point.
     */
    void drawStroke(Path wPth, List<StylusRawPoint> points) {
        if (points == null || points.isEmpty())
            return;

        StylusRawPoint s = points.get(0);
        float x = s.x, y = s.y;
        wPth.moveTo(s.x, s.y);
        for (int i = 1; i < points.size(); i++) {
            StylusRawPoint p = points.get(i);
            wPth.quadTo(x, y, (p.x + x) / 2, (p.y + y) / 2);
            x = p.x;
            y = p.y;
        }
    }

    /**
     * Returns null for a null stroke or an empty buffer. The buffer's capacity, not its limit, is
     * taken as the float count.
     */
    public List<StylusRawPoint> buildStylusRawPoints(Stroke stroke, ScaleRatio scaleRatio, float offsetX,float offsetY) {
        if (stroke == null) {
            return null;
        }

        FloatBuffer pts_fb = stroke.getPoints();
        if (pts_fb == null || pts_fb.capacity() <= 0) {
            return null;
        }

        RectF bounding_box = new RectF();
        int pts_count = pts_fb.capacity();
        FloatBuffer converted_pts_fb = pts_fb;
        if (scaleRatio != null) {
            // The direct buffer holds one 4-byte float per source float. scaleRawPoints writes it
            // with absolute puts, so reads below can use the same indices.
            converted_pts_fb = ByteBuffer.allocateDirect(4*pts_count).order(ByteOrder.nativeOrder()).asFloatBuffer();
            scaleRawPoints(pts_fb, converted_pts_fb, pts_count, stroke.getStride(), bounding_box, scaleRatio, null);
        }

        List<StylusRawPoint> points = new ArrayList<>();
        // Stopping at pts_count - 1 keeps the y index i+1 in range. With stride 3 and 9 floats,
        // records start at 0, 3 and 6.
        for (int i = 0; i < pts_count - 1;i = i+stroke.getStride()) {
            float x1 = converted_pts_fb.get(i);
            float y1 = converted_pts_fb.get(i+1);
            Log.i("Scale Strokes", String.format(Locale.getDefault(), "X : [%s], Y:[%s]",x1,y1));
            points.add(new StylusRawPoint(x1,y1));
        }

        return points;
    }

    void scaleRawPoints(FloatBuffer src, FloatBuffer dst, int srcSize, int stride, RectF forBounding, ScaleRatio ratio, PointF originPoint) {
        float ori_x = 0;
        float ori_y = 0.f;
        if (originPoint != null) {
            ori_x = originPoint.x;
            ori_y = originPoint.y;
        }

        // Only the first two floats of each stride-sized record are converted and written; any
        // further values per record are not copied.
        for (int i = 0; i < srcSize; i += stride) {
            float x = src.get(i), y = src.get(i+1);
            float pt[] = new float[2];
            pt[0] = x;
            pt[1] = y;

            // Adjust margin
            float margin_x = 0.f;
            float margin_y = 0.f;
            pt[0] = pt[0] - margin_x;
            pt[1] = pt[1] - margin_y;

            // Adjust origin
            pt[0] = pt[0] - ori_x;
            pt[1] = pt[1] - ori_y;

            // Scale
            pt[0] = pixelToPdf(pt[0], mXdpi, ratio.mScaleX);
            pt[1] = pixelToPdf(pt[1], mYdpi, ratio.mScaleY);

            dst.put(i, pt[0]);
            dst.put(i+1, pt[1]);
        }
    }

    /**
     * Dividing by dpi gives inches, and 72 points per inch gives PDF points, which are then
     * scaled. For example, 320 px at 160 dpi with scale 1.5 gives 2 in, then 144 pt, then 216.
     */
    public static float pixelToPdf(float in, float dpi, float scale) {
        if (dpi == 0 || scale == 0)
            return in;

        return (in / dpi * 72) * scale;
    }
}
