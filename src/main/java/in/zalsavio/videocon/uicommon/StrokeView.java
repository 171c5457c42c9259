/*
 * A custom View that sizes itself to a field's on-screen rectangle and holds that field's stroke
 * data, either as page raw strokes with a PDF rectangle or as a plain stroke list. Both setField
 * overloads store the field and then request layout and a redraw, so onMeasure picks up the new
 * rectangle. drawStroke turns stylus points into a smoothed Path in view coordinates.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.stylus.StylusRawPoint;

import java.util.List;

public class StrokeView extends View {
	private Rect mDrawingRect = new Rect();
	private PageRawStrokes mPageRawStrokes;
	private int mFieldId;
	private String mRowId;
	/**
	 * Field bounds in screen coordinates: onMeasure takes its size from this, and drawStroke
	 * subtracts its top-left corner from each point.
	 */
	private RectF mScreenFieldRect;
	private RectF mPdfFieldRect;
	private Paint mPaint;
	private int mSmartPen;
	private List<Stroke> mStrokes;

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

	public void setField(PageRawStrokes pageRawStrokes, int fieldId, String rowId,
						 RectF pdfFieldRect, RectF screenFieldRect) {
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
		requestLayout();
		invalidate();
	}

	public void setSmartPen(int smartPen) {
		mSmartPen = smartPen;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(ContextCompat.getColor(getContext(),
				android.R.color.black));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(3);
	}

	/**
	 * The desired size is the screen field rectangle truncated to whole pixels plus padding, e.g.
	 * a 200.7-wide field with 8 px padding on each side gives 216; with no field set, the
	 * suggested minimum plus padding is used.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Account for padding
		int xPad = getPaddingLeft() + getPaddingRight();
		int yPad = getPaddingTop() + getPaddingBottom();

		int desiredWidth = 0;
		int desiredHeight = 0;
		if (mScreenFieldRect != null) {
			desiredWidth = (int)mScreenFieldRect.width() + xPad;
			desiredHeight = (int)mScreenFieldRect.height() + yPad;
		} else {
			desiredWidth = getSuggestedMinimumWidth() + xPad;
			desiredHeight = getSuggestedMinimumHeight() + yPad;
		}
		setMeasuredDimension(measureDimension(desiredWidth, widthMeasureSpec),
				measureDimension(desiredHeight, heightMeasureSpec));
	}

	/**
	 * Resolves one axis against the parent's spec: EXACTLY returns the spec size, AT_MOST caps the
	 * desired size (216 against 150 gives 150), and UNSPECIFIED keeps the desired size.
	 */
	private int measureDimension(int desiredSize, int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// The child can be as large as it wants up to the specified size.
			result = Math.min(desiredSize, specSize);
		} else {
			// The parent has not imposed any constraint on the child.
			result = desiredSize;
		}
		return result;
	}

	/**
	 * Leaves the path untouched for a null or empty list; otherwise mScreenFieldRect must already
	 * be set.
	 */
	void drawStroke(Path path, List<StylusRawPoint> stylusRawPoints) {
		if (stylusRawPoints == null || stylusRawPoints.isEmpty()) return;
		float pt0X, pt0Y, pt1X, pt1Y;
		// Shifts points from screen space into the view, e.g. with a field left edge of 100 and a
		// zero drawing offset, x = 130 becomes 30.
		final float startX = mScreenFieldRect.left;
		final float startY = mScreenFieldRect.top;
		final float minX = mDrawingRect.left;
		final float minY = mDrawingRect.top;
		StylusRawPoint sp = stylusRawPoints.get(0);
		pt0X = sp.x - startX + minX;
		pt0Y = sp.y - startY + minY;
		path.moveTo(pt0X, pt0Y);
		for (int i = 1; i < stylusRawPoints.size(); ++i) {
			sp = stylusRawPoints.get(i);
			pt1X = sp.x - startX + minX;
			pt1Y = sp.y - startY + minY;
			// Each earlier point becomes the control point and the curve ends halfway to the next
			// point, so (0,0) followed by (10,0) gives quadTo(0, 0, 5, 0); the last point is
			// reached only as a control point.
			path.quadTo(pt0X, pt0Y, (pt0X + pt1X)/2f, (pt0Y + pt1Y)/2f);
			pt0X = pt1X;
			pt0Y = pt1Y;
		}
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}
}
