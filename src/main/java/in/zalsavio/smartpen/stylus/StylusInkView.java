/*
 * Shows one rendered PDF page as a bitmap and sizes itself so the page fits the space its parent
 * offers. initialize must run first: it stores the reader, the device id and the field collection,
 * renders the page bitmap, picks the page's field holder and requests layout. Each measure pass
 * then derives a page-fitted pixel size from the page dimensions and the fit mode, and sets that
 * as the measured size. It then converts that size to PDF points at the display's density to get a
 * scale ratio against A4. In both touch branches, events end in the default View handling.
 */
package in.zalsavio.smartpen.stylus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.stylus.model.StylusPdfFieldHolder;
import in.zalsavio.smartpen.stylus.model.StylusPdfPageFieldHolder;
import in.zalsavio.smartpen.stylus.model.StylusPdfPageFieldHolderCollection;

import java.util.concurrent.Executor;

public class StylusInkView extends View {

    public static final String TAG = StylusInkView.class.getSimpleName();

    /**
     * Defined A4 paper height in pdf points.
     */
    public static final int A4_PDF_HEIGHT = 842;
    /**
     * Defined A4 paper width in pdf points.
     */
    public static final int A4_PDF_WIDTH = 595;
    /**
     * Defined the number of pdf points per inch.
     */
    public static final int PDF_POINTS = 72;


    private Paint mPaint;
    private TextPaint mTextPaint;

    private Rect mDrawingRect;
    private Rect mClearRectF;
    /**
     * Rendered once in initialize; onDraw stretches it over the whole drawing rect, so the
     * bitmap's own size never sets the view's size.
     */
    private Bitmap mPdfBitmap;
    private PdfReader mPdfReader;
    /**
     * Stored even when negative, in which case onDraw draws nothing.
     */
    private int mCurrentPage;
    /**
     * Read by hasPalmRejection, so it must be assigned before that call.
     */
    private int mDeviceId;
    private RectF mWritableRectF;
    private Executor mRecognitionExecutor;
    private Executor mMainThreadExecutor;
    private boolean mHasPalmRejection;
    private int mRecognitionMode;
    private PointF mDisplayMetrics;
    private RectF mSelectedFieldRectF;

    private Typeface mDefaultTypeface;
    private Typeface mErrorCompensatedTextTypeface;

    private CountDownTimer mRecognitionTimer;

    /**
     * Field holders of mCurrentPage; keeps its previous value whenever setCurrentPage skips the
     * lookup.
     */
    private StylusPdfPageFieldHolder mPdfPageFieldHolder;
    private StylusPdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private Paint mFieldBorderPaint;
    private Paint mFieldBgPaint;
    private Paint mSelectedFieldBgPaint;
    private Paint mSelectedFieldPaint;
    /**
     * Define cdl stylus draw type and scale factor
     */
    int mFitMode = FIT_PAGE;
    /**
     * Defined cdl stylus draw optimal width
     */
    int mOptimalWidth;
    /**
     * Defined cdl stylus draw optimal height
     */
    int mOptimalHeight;
    /**
     * Defined draw type for stylus by width
     */
    public static final int FIT_WIDTH = 1;
    /**
     * Defined draw type for stylus by whole page
     */
    public static final int FIT_PAGE = 2;

    /**
     * View size in PDF points; null until a measure pass finds a non-zero optimal size.
     */
    private PointF mDocSizeInPdf;
    /**
     * A4 points per view point on each axis, e.g. 595 / 181.5 ≈ 3.28 horizontally; null until the
     * same pass.
     */
    private PointF mDocScaleRatio;

    private GestureDetector mGestureDetector;

    private ScrollView mScrollView;

    private ViewGroup mParent;

    private Path mPath;

    public StylusInkView(Context context) {
        super(context);
        mDrawingRect = new Rect();
        mTextBounds = new Rect();
        mPath = new Path();
    }

    public StylusInkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawingRect = new Rect();
        mTextBounds = new Rect();
        mPath = new Path();
    }

    public StylusInkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawingRect = new Rect();
        mTextBounds = new Rect();
        mPath = new Path();
    }

    /**
     * The holder is refreshed only when a collection is set and the index is non-negative, so call
     * this after the collection is assigned.
     */
    public void setCurrentPage(int i) {
        mCurrentPage = i;
        if (mPdfPageFieldHolderCollection != null && i >= 0) {
            mPdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(mCurrentPage);
        }
    }

    public void setPdfPageFieldHolderCollection(StylusPdfPageFieldHolderCollection pageFieldHolderCollection) {
        this.mPdfPageFieldHolderCollection = pageFieldHolderCollection;
    }

    public void initialize(ViewGroup parent, int padId, PdfReader pdfReader, int pageIndex,
                           StylusInkController.OnViewLifecycleListener listener, StylusPdfPageFieldHolderCollection pdfPageFieldHolderCollection) {

        // A negative index returns before any state changes, and the listener is not called.
        if (pageIndex < 0) {
            return;
        }

        Context context = getContext();

        mDeviceId = padId;

        PdfReader currReader = pdfReader;

        // pdfReader must be non-null, since it is dereferenced here first.
        mPdfBitmap = currReader.getPageBitmap(pageIndex, 0);

        mPdfReader = currReader;

        // Assigned before setCurrentPage so that lookup finds the collection and picks this page's
        // field holder.
        mPdfPageFieldHolderCollection = pdfPageFieldHolderCollection;

        setCurrentPage(pageIndex);

        // Must follow the mDeviceId assignment, which hasPalmRejection reads.
        mHasPalmRejection = hasPalmRejection();

        mGestureDetector = new GestureDetector(context, mOnGestureListener);

        if (listener != null) {
            listener.onInitialized();
        }

        // requestLayout leads to onMeasure, which now has a reader and can compute the page-fitted
        // size; invalidate schedules onDraw for the new bitmap.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        System.currentTimeMillis();

        // Draws nothing for a negative page or before initialize has produced a bitmap.
        if (!(mCurrentPage < 0) && mPdfBitmap != null) {

            // getDrawingRect gives the visible area including scroll offsets, and a null source
            // rect scales the whole bitmap into it.
            getDrawingRect(mDrawingRect);
            canvas.drawBitmap(mPdfBitmap, null, mDrawingRect, null);

            if (mPdfPageFieldHolder != null && mPdfPageFieldHolder.size() != 0) {

                try {
                    // Skips null holders and holders without a screen rect; an exception during
                    // the walk is logged, not rethrown, so the bitmap already drawn stays.
                    for (StylusPdfFieldHolder fieldHolder : mPdfPageFieldHolder) {

                        if (fieldHolder == null || fieldHolder.mScreenRectF == null) {
                            continue;
                        }

                        String rowId = fieldHolder.rowId;

                        if (fieldHolder.fieldId > 0) {
                            TextUtils.isEmpty(rowId);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "initialDraw : " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every callback declines the gesture or does nothing, so a detector using this listener
     * consumes no events.
     */
    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Devices with palm rejection go through onSPenTouchEvent, which hands the event to
        // View.onTouchEvent just like the other branch.
        if (mHasPalmRejection) {
            return onSPenTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    private boolean onSPenTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * True only for device ids 4 and 5; the default 0 before initialize gives false.
     */
    boolean hasPalmRejection() {
        return (mDeviceId == 4 || mDeviceId == 5);
    }

    /**
     * Starts from the measured size, and each page overwrites optimalWidth and optimalHeight, so
     * the result follows the last page. In FIT_PAGE, a width shrunk for one page carries into the
     * next page's test. With no pages, or no reader, the measured size is kept.
     */
    void calculateOptimalWidthAndHeight(int width, int height) {

        PdfReader reader = mPdfReader;
        if (reader == null) {
            return;
        }

        float optimalWidth = (float) width;
        float optimalHeight = (float) height;

        // Measuring stylus ink size scale ratio//
        int pages = reader.getPageCount();
        int eachPageWidth, eachPageHeight, eachPageMaxWidth = 0, eachPageMaxHeight = 0;
        float aspectRatio, fileHeight;

        for (int i = 0; i < pages; i++) {
            eachPageWidth = reader.getPageWidth(i);
            eachPageHeight = reader.getPageHeight(i);
            eachPageMaxHeight = Math.max(eachPageMaxHeight, eachPageHeight);
            eachPageMaxWidth = Math.max(eachPageMaxWidth, eachPageWidth);
            // Width over height, e.g. 595 / 842 ≈ 0.7067 for an A4 page.
            aspectRatio = (float) eachPageWidth / eachPageHeight;
            fileHeight = (float) Math.floor(optimalWidth / aspectRatio);

            switch (mFitMode) {
                case FIT_WIDTH:
                    // Keeps the width and derives the height, e.g. 1080 / 0.7067 ≈ 1528.3, rounded
                    // below to 1528.
                    optimalHeight = optimalWidth / aspectRatio;
                    break;
                case FIT_PAGE:
                    // The height is capped when the width-derived height would overflow. Example:
                    // at 1080 x 1500, an A4 page gives fileHeight 1528 > 1500, so the width
                    // becomes floor(1500 × 0.7067) = 1059 and the height stays 1500. Otherwise the
                    // floored height is used.
                    if (fileHeight > height) {
                        optimalWidth = (float) Math.floor(height * aspectRatio);
                        optimalHeight = (float) height;
                    } else {
                        optimalHeight = fileHeight;
                    }
                    break;
            }
        }

        mOptimalWidth = Math.round(optimalWidth);
        mOptimalHeight = Math.round(optimalHeight);
    }

    /**
     * Returns null when no WindowManager is available; getRealMetrics reports the whole display,
     * and its xdpi and ydpi are physical pixels per inch per axis.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);

        return displayMetrics;

    }


    /**
     * When either optimal dimension is zero or negative, the size set by super.onMeasure stands;
     * setMeasuredDimension is only valid during measurement, so this is called from onMeasure.
     */
    void resizeOptimalWidthAndHeight() {

        if (this.mOptimalHeight <= 0 || mOptimalWidth <= 0) {
            return;
        }

        this.setMeasuredDimension(mOptimalWidth, this.mOptimalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first, because the optimal size is derived from the measured width and height
        // it sets; the PDF size comes last because it reads the optimal size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.calculateOptimalWidthAndHeight(getMeasuredWidth(), getMeasuredHeight());
        this.resizeOptimalWidthAndHeight();

        calculateDocSizeInPdf();
    }

    private Rect mTextBounds;

    /**
     * Init Doc Size by calculate from the optimal view size
     */
    private void calculateDocSizeInPdf() {

        // Skipped while either optimal dimension is zero, which also keeps the divisors of the
        // scale ratio non-zero.
        if (mOptimalWidth != 0 && mOptimalHeight != 0) {

            if (mDocSizeInPdf == null) {
                mDocSizeInPdf = new PointF();
            }
            if (mDocScaleRatio == null) {
                mDocScaleRatio = new PointF();
            }

            DisplayMetrics displayMetrics = getDisplayMetrics(getContext());
            // Falls back to 180 dpi on both axes when no display metrics are available.
            float xdpi = 180;
            float ydpi = 180;
            if (displayMetrics != null) {
                xdpi = displayMetrics.xdpi;
                ydpi = displayMetrics.ydpi;
            }

            // Pixels divided by pixels per inch gives inches, times 72 gives points: 1059 px at
            // 420 dpi is 1059 / 420 × 72 ≈ 181.5 points.
            float pdfWidthInPoint = ((float) mOptimalWidth) / xdpi * PDF_POINTS;
            float pdfHeightInPoint = ((float) mOptimalHeight) / ydpi * PDF_POINTS;

            mDocSizeInPdf.x = pdfWidthInPoint;
            mDocSizeInPdf.y = pdfHeightInPoint;

            // A4 size over view size in points; e.g. 595 / 181.5 ≈ 3.28, so each view point spans
            // about 3.28 A4 points.
            mDocScaleRatio.x = A4_PDF_WIDTH / mDocSizeInPdf.x;
            mDocScaleRatio.y = A4_PDF_HEIGHT / mDocSizeInPdf.y;
        }
    }


    /**
     * Callback for page view events
     */
    public interface OnViewLifecycleListener {
        /**
         * On initialized page view.
         */
        void onInitialized(StylusInkView stylusInkView, int pageIndex, int color);
    }

    /**
     * Call on page changed.
     */
    public interface PageListener {
        /**
         * On page changed.
         *
         * @param pageIndex the page index
         */
        void onPageChanged(int pageIndex);
    }
}
