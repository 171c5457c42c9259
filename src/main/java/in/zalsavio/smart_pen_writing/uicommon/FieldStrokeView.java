/*
 * A SurfaceView for drawing a form field's pen strokes; it also implements the surface lifecycle
 * callbacks itself. All three constructors run the same init step. The fields hold view and form
 * dimensions, the field and writable rectangles, stroke lists and recognition timing. The nested
 * Callback interface is how the host receives events from this view: pen-down positions on a page,
 * finished strokes with the field rectangle and form size, requests to recognise a page's strokes
 * for a named field, and requests to allow or block parent touch interception.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.stylus.StylusStroke;

import java.util.List;

public class FieldStrokeView extends SurfaceView implements SurfaceHolder.Callback {

    private Context mContext;
    private Callback mCallback;

    private SurfaceHolder mSurfaceHolder = null;
    private Thread thread = null;
    private boolean threadRunning = false;

    private Path mPath;
    private Paint mPaint, mBorderPaint, mBgPaint;

    private List<StylusStroke> mViewStrokes;

    private List<Stroke> mStrokes;

    private int mScreenWidth;
    private int mScreenHeight;
    private float mFormWidth;
    private float mFormHeight;
    private float mFormMarginTop;
    private float mFormMarginLeft;

    private RectF mFieldRect;

    private RectF mWritableRectF;

    private StylusStroke mLastStroke;

    /**
     * Timestamps of when the recognition timer started and when the pen last touched down.
     */
    private long mRecTimerStartedOn;
    private long mPenDownOn;

    private static final float INFINITY = Float.NaN;
    /**
     * Time value in the same units as the timestamps above, used with mRecognitionTimer.
     */
    private static final int RECOGNITION_CALL_TIME = 1000;

    private CountDownTimer mRecognitionTimer;
    private String mFieldPageId;

    private PdfFieldHolder mFieldHolder;

    private static String TAG = "FieldStrokeView";

    public FieldStrokeView(Context context) {
        super(context);

        init(context);
    }

    public FieldStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public FieldStrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * The host must set this before any event can reach it; until then it is null.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void init(final Context context) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public interface Callback {
        public void onPenDown(String pageId, float x, float y);

        /**
         * Gets the form width and height together with the stroke so the host can map the field
         * rectangle into form coordinates.
         */
        public void addFieldStrokes(PdfFieldHolder fieldHolder, RectF rect,
                                    Stroke stroke, float formWidth, float formHeight);

        void recognizeStrokes(final String pageId, final int strokesSize, final String fieldName);

        void requestDisallowInterceptTouchEvent(String mHostPageId, boolean disallow);
    }
}
