/*
 * Draws the handwritten strokes of one form field and sizes itself to that field's on-screen
 * rectangle. onDraw picks one of two paths from mSmartPen. For 3, 4 or 5 it draws the Stroke list
 * from the four-argument setField as smoothed paths. For any other value it passes the
 * PageRawStrokes from the five-argument setField to a StrokePrinter made by SmartPenFactory. When
 * the stroke path has nothing to draw, the view sets itself to GONE and records that, so setField
 * and refresh can make it visible again.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.base.StrokePrinter;
import in.zalsavio.smartpen.stylus.StylusRawPoint;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class StrokeView extends View {
    // mPageRawStrokes and mPdfFieldRect feed only drawInternal. mStrokes and mScreenFieldRect feed
    // drawFieldStrokes, and mScreenFieldRect also sets the measured size.
    private PageRawStrokes mPageRawStrokes;
    private int mFieldId;
    private String mRowId;
    private List<Stroke> mStrokes;
    private RectF mPdfFieldRect, mScreenFieldRect;
    private Paint       mPaint;
    private int mSmartPen;
    private Rect mDrawingRect = new Rect();
    // True only when drawFieldStrokes itself set the view to GONE, so showIfHiddenForEmpty never
    // overrides a visibility a caller chose.
    private boolean mHiddenForEmpty;

    public StrokeView(Context context) {
        super(context);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setField(PageRawStrokes pageRawStrokes, int fieldId, String rowId, RectF pdfFieldRect, RectF
            screenFieldRect) {
        mPageRawStrokes = pageRawStrokes;
        mFieldId = fieldId;
        mRowId = rowId;
        mPdfFieldRect = pdfFieldRect;
        mScreenFieldRect = screenFieldRect;
        requestLayout();
        invalidate();
    }

    public void setField(int fieldId, String rowId, RectF screenFieldRect, List<Stroke> strokes) {
        mFieldId = fieldId;
        mRowId = rowId;
        mScreenFieldRect = screenFieldRect;
        mStrokes = strokes;
        showIfHiddenForEmpty();
        requestLayout();
        invalidate();
    }

    // Only stores the mode; onDraw reads it on every pass, so a change shows at the next
    // invalidate, such as from setField or refresh.
    public void setSmartPen(int smartPen) {
        mSmartPen = smartPen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSmartPen == 3 || mSmartPen == 4 || mSmartPen == 5) {
            drawFieldStrokes(canvas);
        } else {
            drawInternal(canvas);
        }
    }

    // Every constructor calls this, so the one paint exists before any draw: black, anti-aliased,
    // round joins and caps, 3 px wide, outline only.
    void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3f);
    }

    void drawInternal(Canvas canvas) {
        // Draws nothing until the five-argument setField has supplied both the raw strokes and the
        // PDF field rectangle.
        if (mPageRawStrokes != null && mPdfFieldRect != null) {
            StrokePrinter strokePrinter = SmartPenFactory.createStrokePrinter(1, 2);
            if (strokePrinter == null) {
                return;
            }
            // initPage receives the canvas size together with the PDF field size and runs before
            // printFieldStrokes, which then draws only the strokes for mFieldId and mRowId.
            strokePrinter.initPage(canvas.getWidth(), canvas.getHeight(), mPdfFieldRect.width(), mPdfFieldRect.height(), null);
            strokePrinter.printFieldStrokes(mPageRawStrokes, canvas, mFieldId, mRowId);
        }
    }

    void drawFieldStrokes(Canvas canvas) {
        // With nothing to draw the view hides itself. A later four-argument setField or refresh
        // makes it visible again so it can redraw.
        if (mStrokes == null || mStrokes.isEmpty() || mScreenFieldRect == null) {
            mHiddenForEmpty = true;
            setVisibility(View.GONE);
            return;
        }
        // All strokes build one Path and are drawn in a single drawPath call; each stroke opens
        // its own contour with moveTo, so strokes are not joined to each other.
        Path path = new Path();
        for (Stroke stroke : mStrokes) {
            List<StylusRawPoint> stylusRawPointList = in.zalsavio.smartpen.stylus.Util.buildStylusRawPoints(stroke);
            drawStroke(path, stylusRawPointList);
        }
        canvas.drawPath(path, mPaint);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        int desiredHeight = getPaddingTop() + getPaddingBottom();
        // Example: 8 px padding on every side and a 200.6 by 40 field give a desired 216 by 56,
        // because the cast drops the fraction.
        if(mScreenFieldRect != null) {
            desiredWidth += (int) mScreenFieldRect.width();
            desiredHeight += (int) mScreenFieldRect.height();
        } else {
            desiredHeight += getSuggestedMinimumHeight();
            desiredWidth += getSuggestedMinimumWidth();
        }
        int measuredWidth = measureDimension(desiredWidth, widthMeasureSpec);
        int measuredHeight = measureDimension(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureDimension(int desiredDimension, int measureSpec) {
        int result = desiredDimension;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specSize
            result = Math.min(desiredDimension, specSize);
        }
        // With UNSPECIFIED the desired size is kept. Example: desired 216 under AT_MOST 180 gives
        // 180; under EXACTLY 300 it gives 300.
        return result;
    }

    void drawStroke(Path path, List<StylusRawPoint> stylusRawPointList) {
        if (stylusRawPointList == null || stylusRawPointList.isEmpty()) {
            return;
        }

        // Points arrive in screen coordinates; subtracting the field's top-left and adding
        // mDrawingRect's top-left gives view coordinates. Example: field left 100, top 50, point
        // (130, 70) becomes (30, 20) plus that offset.
        float fsX = mScreenFieldRect.left;
        float fsY = mScreenFieldRect.top;

        float offsetX = mDrawingRect.left;
        float offsetY = mDrawingRect.top;

        StylusRawPoint pt = stylusRawPointList.get(0);
        float x = pt.x - fsX + offsetX;
        float y = pt.y - fsY + offsetY;
        float prevX = x;
        float prevY = y;
        path.moveTo(x, y);
        // Each quadTo uses the previous point as control and the midpoint to the current point as
        // end. Example: points (0,0), (10,0), (10,10) give moveTo (0,0), then a curve to (5,0),
        // then one to (10,5). The path ends at the last midpoint, not the last point.
        for (int ij = 1; ij < stylusRawPointList.size(); ij++) {
            StylusRawPoint p = stylusRawPointList.get(ij);
            x = p.x - fsX + offsetX;
            y = p.y - fsY + offsetY;
            float controlX = prevX;
            float controlY = prevY;
            float anchorX = (x + prevX) / 2;
            float anchorY = (y + prevY) / 2;
            path.quadTo(controlX, controlY, anchorX, anchorY);
            prevX = x;
            prevY = y;
        }
    }

    // Re-shows a self-hidden view and remeasures and redraws from the current fields, without new
    // data being passed in.
    public void refresh() {
        showIfHiddenForEmpty();
        requestLayout();
        invalidate();
    }

    private void showIfHiddenForEmpty() {
        if (mHiddenForEmpty) {
            mHiddenForEmpty = false;
            setVisibility(View.VISIBLE);
        }
    }

}
