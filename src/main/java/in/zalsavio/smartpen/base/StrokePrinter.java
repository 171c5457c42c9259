/*
 * Contract for drawing strokes onto an Android Canvas. initPage takes the page size, x and y dpi
 * and a target rectangle, and optionally a center point and DisplayMetrics. The print methods draw
 * a whole page, only the unrecognized strokes, or one field's strokes, picked by page index and
 * field name or given as a FieldStrokeHolder.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import in.zalsavio.smartpen.recognition.FieldStrokeHolder;

public interface StrokePrinter {

    void initPage(float pageWidth, float pageHeight, float xdpi, float ydpi, RectF rect);

    void initPage(float pageWidth, float pageHeight, float xdpi, float ydpi, RectF rect, PointF center, DisplayMetrics dm);

    void printPage(PageRawStrokes pageStrokes, Canvas canvas);

    void printUnrecognizedStrokes(PageRawStrokes pageStrokes, Canvas canvas);

    void printFieldStrokes(PageRawStrokes pageStrokes, Canvas canvas, int pageIndex, String fieldName);

    /**
     * Same as the four-argument form, but with a trim flag passed by the caller.
     */
    void printFieldStrokes(PageRawStrokes pageStrokes, Canvas canvas, int pageIndex, String fieldName, boolean trim);

    void printFieldStrokes(FieldStrokeHolder fieldStrokeHolder, Canvas canvas);
}
