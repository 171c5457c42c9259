/*
 * Records finger or stylus strokes into one or more off-screen page bitmaps, optionally over a
 * scaled background image, and can export them as one tall PNG. Touch input flows from
 * onTouchEvent through onTouchStart, onTouchMove and onTouchEnd, which build a smoothed quadratic
 * Path and commit it into the current page's Canvas. onDraw paints the background, the current
 * page bitmap and the stroke still in progress, under mDrawMatrix when fit-page mode set one.
 * mPageBitmap and mPageCanvas are parallel lists indexed by mCurrentPage; only onSizeChanged and
 * setViewSize create mPageCanvas, so drawing needs one of them to have run first. Scrolling,
 * overscroll and scrollbars are handed to a ScrollHelper through mScrollContentHolder.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import in.zalsavio.smartpen.util.Util;

public class FreehandView extends View {
    static final int INVALID_POINTER_ID = -1;

    /**
     * Size of each page bitmap, used by save, getBitmap and expand to size and stack pages;
     * onBackgroundChanged can raise it to the scaled background size when that is larger than the
     * view.
     */
    protected int mWidth;   // 有効領域サイズ
    protected int mHeight;  // 有効領域サイズ

    /**
     * Values for mFitMode, read by calculateBackgroundSize; any other value yields a 0x0 size, so
     * createBackground leaves the scaled background untouched.
     */
    public static final int FIT_WIDTH = 1;
    public static final int FIT_PAGE = 2;

    private Bitmap mSignatureBitmap;

    /**
     * Kept equal to the list sizes by onSizeChanged, setViewSize, expand and clear; save and
     * getBitmap multiply mHeight by it to get the export height.
     */
    private int mTotalPages;    // 総ページ数
    private int mCurrentPage;   // 現在のページ
    /**
     * Entry i of mPageCanvas draws into entry i of mPageBitmap; resizePageBitmap and extend
     * replace both at the same index so the pair stays matched.
     */
    private ArrayList<Bitmap> mPageBitmap;
    private ArrayList<Canvas> mPageCanvas;

    /**
     * mBitmapPaint only blits the background and page bitmaps; mPaint is the pen, whose xfermode
     * setEraseMode and clearRect switch to CLEAR.
     */
    private Paint mBitmapPaint;
    private Paint mPaint;

    /**
     * Set only by configureBounds in fit-page mode and cleared in fit-width mode; while null,
     * onDraw draws everything at the view's own coordinates.
     */
    Matrix mDrawMatrix; // 用紙枠を描画するMatrix

    Point mScreenSize;  // スクリーンサイズをキャッシュ

    /**
     * Created on demand both in init and in setOverScrollMode, because the View constructor may
     * call setOverScrollMode before init runs.
     */
    private ScrollHelper mScroller;

    /**
     * Eraser mode.
     */
    protected int mEraseMode = ERASER_MODE_NONE;
    public static final int ERASER_MODE_NONE = 0;
    public static final int ERASER_MODE_STRIKETHROUGH = 1;
    public static final int ERASER_MODE_DRAWING = 2;

    /**
     * the current stroke path
     */
    private Path mPath;
    private GestureDetector mGestureDetector;
    /**
     * Last accepted touch point; it is the control point of the next quadratic segment and the end
     * point that onTouchEnd joins with lineTo.
     */
    private float mX;
    private float mY;
    /**
     * Eraser rectangle size in pixels, ERASE_WIDTH and ERASE_HEIGHT times the display density; at
     * density 2.0 the rectangle is 80x80 px.
     */
    private float mEraseWidth;
    private float mEraseHeight;
    private Bitmap emptyBitmap;   // カスタムキャッシュ
    /**
     * True from touch-down until a move passes TOUCH_TOLERANCE, so a tap commits a single dot
     * instead of a path holding only a moveTo.
     */
    private boolean mDrawPoint;

    /**
     * for S-pen.
     */
    protected boolean mStylusInput = false;
    /**
     * When false, onTouchEvent never feeds the gesture detector, so a long press no longer wipes
     * the pages.
     */
    private boolean mGestureEnabled = true;

    /**
     * cache the width of line.
     * @see #setStrokeWidth(int, int)
     */
    protected int mMinStrokeWidth = 1;
    /**
     * setStrokeWidth applies only the minimum to mPaint; the maximum is kept so setMinStrokeWidth
     * can pass it back unchanged.
     */
    protected int mMaxStrokeWidth = 7;
    protected boolean mDynamicStrokeWidth = false;

    /**
     * Count of drawn segments and the path of their bounds.
     * @see #onMouseDown(float, float)
     */
    int mDrawCount = 0;
    /**
     * Collects every segment drawn by onMouseDragged and onMouseUp; nothing in this class resets
     * it, so the bounds used by invalidatePath grow across strokes.
     */
    Path mRectPath = new Path();

    /**
     * Sliding window for onMouseDragged: point before last, last point and newest point; each
     * segment runs between two midpoints with the last point as control.
     */
    PointF mPreviousPoint1 = new PointF();
    PointF mPreviousPoint2 = new PointF();
    PointF mCurrentPoint = new PointF();

    /**
     * When false, onTouchEvent returns false at once, so the event can go to other views.
     */
    protected boolean mTouchEnabled = true;

    /**
     * onDraw writes mFitMode here after each frame; onBackgroundChanged compares the two to detect
     * a fit-mode change made since the last draw.
     */
    int mFitMode = FIT_WIDTH;
    int mLastFitMode = FIT_WIDTH;
    // 用紙サイズ（ページ）
    Point mPageSize = new Point();
    // 背景画像
    ImageInfo mBackgroundImageInfo;

    /**
     * Set when the page should decide the view's size: onMeasure then reports mWidth x mHeight,
     * and the next onSizeChanged clears the flag and returns early so the first-size bookkeeping
     * is not redone.
     */
    boolean mResizeInitiated = false;

    /**
     * onDown returns true so the detector keeps tracking the gesture, which it needs to report a
     * long press; a long press wipes all pages through clear().
     */
    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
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
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            clear();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    /**
     * イベントリスナーを設定します。
     * @param listener
     */
    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Called once when onSizeChanged first records the view size, and again from
     * onBackgroundChanged with the scaled background size.
     */
    public interface EventListener {
        /**
         * インクの描画エリアのサイズが変更されたときをコールされます。
         * @param w
         * @param h
         */
        void onSizeChanged(int w, int h);
    }

    EventListener mEventListener;

    /**
     * Empty bitmap.
     */
    public Bitmap getEmptyBitmap() {
        return emptyBitmap;
    }
    public void setEmptyBitmap(Bitmap v) {
        emptyBitmap = v;
    }

    /**
     * Set signature bitmap.
     *
     * @param v bitmap
     */
    public void setSignatureBitmap(Bitmap v){
        mSignatureBitmap = v;
    }

    public Bitmap getSignatureBitmap(){
        return mSignatureBitmap;
    }

    /**
     * Return the bitmaps drawn.
     *
     * @return bitmap list
     */
    public ArrayList<Bitmap> getPageBitmapList() {
        // Returns the live list rather than a copy, so a caller's changes reach what onDraw and
        // save use.
        return mPageBitmap;
    }
    /**
     * Only the bitmap list is replaced; mPageCanvas, mTotalPages and mCurrentPage keep their
     * values, so the caller must supply a list that matches them.
     */
    public void setPageBitmap(ArrayList<Bitmap> v) {
        mPageBitmap = v;
    }


    /**
     * Run by every constructor. It builds the pen and the CLEAR xfermode, sizes the eraser by
     * density, caches the display size and binds the ScrollHelper to this view.
     */
    protected void init(Context context) {
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mPaint = createPaint();
        mXfermodeClear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        mGestureDetector = new GestureDetector(context, mOnGestureListener);

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        mEraseHeight = ERASE_HEIGHT * metrics.density;
        mEraseWidth = ERASE_WIDTH * metrics.density;

        if (mScreenSize == null) {
            mScreenSize = new Point();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(mScreenSize);

        // スクロールヘルパー初期化
        if (mScroller == null) {
            mScroller = new ScrollHelper();
        }
        // mScrollContentHolder is already set here because field initializers run before the
        // constructor body that calls init.
        mScroller.init(context, this, mScrollContentHolder);
    }

    public FreehandView(Context context) {
        super(context);
        init(context);
    }

    public FreehandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreehandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Zero sizes are ignored, and a pending mResizeInitiated is consumed without further work.
     * mViewWidth and mViewHeight record only the first non-zero size; later changes update mWidth
     * and mHeight alone. Example: first layout 1080x1600 creates one 1080x1600 page and reports
     * (1080, 1600) to the listener; a later 1600x1080 change neither resizes pages nor notifies.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w <= 0 || h <= 0) {
            return;
        }
        if (mResizeInitiated) {
            mResizeInitiated = false;
            return;
        }

        boolean newValueSetWidth = false;
        boolean newValueSetHeight = false;

        mWidth = w;
        mHeight = h;
        if (mViewHeight == 0) {
            mViewHeight = h;
            newValueSetHeight = true;
        }
        if (mViewWidth == 0) {
            mViewWidth = w;
            newValueSetWidth = true;
        }
        // A background set before layout could not be scaled without a view size, so it is scaled
        // here once that size exists.
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mScaledBitmap == null) {
            onBackgroundChanged();
        }

        if (mPageBitmap == null) {
            mPageBitmap = new ArrayList<Bitmap>();
            mPageCanvas = new ArrayList<Canvas>();

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            setEmptyBitmap(Bitmap.createBitmap(bitmap));

            mPageBitmap.add(bitmap);
            mPageCanvas.add(new Canvas(bitmap));
            mTotalPages = 1;
        }
        // Fires only when this call recorded the first view width or height.
        if (mEventListener != null && (newValueSetWidth || newValueSetHeight)) {
            mEventListener.onSizeChanged(mViewWidth, mViewHeight);
        }
    }

    /**
     * CLEAR turns the pixels it touches fully transparent; the pen uses it in drawing-eraser mode,
     * and clearRect uses it for one fill.
     */
    private PorterDuffXfermode mXfermodeClear;

    /**
     * Paints in this order: a translucent white wash, then inside the matrix the background, the
     * page bitmap and the live stroke, then the scrollbars and right drawable in plain view
     * coordinates. The fit mode is recorded last, so onBackgroundChanged sees what the frame used.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xaaffffff);
        int cc = canvas.getSaveCount();
        if (mDrawMatrix != null) {
            canvas.save();
            canvas.concat(mDrawMatrix);
        }
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mScaledBitmap != null) {
            canvas.drawBitmap(mBackgroundImageInfo.mScaledBitmap, 0, 0, mBitmapPaint);
        }

        Bitmap bitmap = getPageBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, mBitmapPaint);
        }
        // The stroke in progress; onTouchEnd draws it into the page and resets it, so it is drawn
        // here only until the finger lifts.
        canvas.drawPath(mPath, mPaint);

        if (mDrawMatrix != null) {
            canvas.restoreToCount(cc);
        }

        // スクロールバーの描画
        mScroller.draw(canvas, getScrollX(), getScrollY());
        drawCompoundDrawable(canvas);
        // 最後のフィットモードを記録しておく
        mLastFitMode = mFitMode;
    }

    /**
     * Path をリセットし、起点を設定します。
     *
     * @param x
     * @param y
     * @param w
     */
    protected void onTouchStart(float x, float y, float w, long downTime, long eventTime) {
        // Pressure and times are passed so an override can use them; this version only starts a
        // fresh path at the touch point.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        mDrawPoint = true;
    }

    /**
     * カーソル(2次のベジェ曲線)を追加します。
     * 消しモードの場合は線を描くのではなく消します。
     * @param x
     * @param y
     * @param w
     * @param eventTime
     */
    protected void onTouchMove(float x, float y, float w, long eventTime) {
        // Moves under 4 px on both axes are dropped and the anchor stays put, which filters
        // jitter. From (100,100), a move to (103,102) is ignored, while (105,102) is accepted
        // because dx = 5.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            if (mEraseMode != ERASER_MODE_DRAWING) {
                // The segment uses the old point as control and ends halfway to the new point,
                // which keeps joins smooth; from (0,0) to (10,0) the curve ends at (5,0).
                // onTouchEnd adds the last half with lineTo.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
                mDrawPoint = false;
            } else {
                // The eraser writes straight into the page with the CLEAR xfermode set by
                // setEraseMode. The rectangle starts at the touch point and extends right and
                // down, so it is not centred. Style and colour are restored afterwards, and the
                // path is reset so onDraw shows no rectangle.
                int oc = mPaint.getColor();
                // 消しゴム
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0);
                mPath.addRect(x, y, x + mEraseWidth, y + mEraseHeight, Path.Direction.CW);
                Canvas canvas = getPageCanvas();
                canvas.drawPath(mPath, mPaint);
                mPaint.setColor(oc);
                mPaint.setStyle(Paint.Style.STROKE);

                mX = x;
                mY = y;
                mDrawPoint = false;
                mPath.reset();
            }
        }
    }

    /**
     * ペンの描画を終了します。
     */
    protected void onTouchEnd() {
        // In drawing-eraser mode every rectangle was already cleared during moves, so there is
        // nothing to commit. A tap draws one round dot at the down point; otherwise the curve is
        // closed to the last point, committed, and reset.
        Canvas drawCanvas = getPageCanvas();
        if (mEraseMode != ERASER_MODE_DRAWING) {
            if (mDrawPoint) {
                drawCanvas.drawPoint(mX, mY, mPaint);
            } else {
                mPath.lineTo(mX, mY);
                drawCanvas.drawPath(mPath, mPaint);
                mPath.reset();
            }
        }
    }

    /**
     * A separate stroke interface from the onTouch* methods: callers drive onMouseDown,
     * onMouseDragged and onMouseUp in that order. This call seeds all three window points with the
     * down point.
     */
    public void onMouseDown(float x, float y) {
        mDrawCount = 0;
        mPath.reset();

        mPreviousPoint1 = new PointF(x, y);
        mPreviousPoint2 = new PointF(x, y);
        mCurrentPoint = new PointF(x, y);
    }

    /**
     * Draws into the page on every call and invalidates nothing; invalidatePath repaints the area.
     * Down (0,0) then drag (10,0) gives a curve from (0,0) to (5,0) with control (0,0). A further
     * drag to (20,0) adds (5,0) to (15,0) with control (10,0). mPath is not reset between drags,
     * so each drawPath also redraws the earlier segments.
     */
    public void onMouseDragged(float x, float y) {
        if (mDrawCount == 0) {
            mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
            mCurrentPoint = new PointF(x, y);
        } else {
            mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
            mPreviousPoint1 = new PointF(mCurrentPoint.x, mCurrentPoint.y);
            mCurrentPoint = new PointF(x, y);
        }

        PointF mid1 = BizMidPoint(mPreviousPoint1, mPreviousPoint2);
        PointF mid2 = BizMidPoint(mCurrentPoint, mPreviousPoint1);

        mPath.moveTo(mid1.x, mid1.y);
        mPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mid2.x, mid2.y);

        Canvas canvas = getPageCanvas();
        canvas.drawPath(mPath, mPaint);

        mDrawCount++;

        mRectPath.moveTo(mid1.x, mid1.y);
        mRectPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mid2.x, mid2.y);
    }

    /**
     * With no drag since onMouseDown, nothing is drawn. Otherwise the last segment ends exactly at
     * the up point: after drags to (10,0) and (20,0), up at (30,0) adds a curve from (15,0)
     * through control (20,0) to (30,0).
     */
    public void onMouseUp(float x, float y) {
        if (mDrawCount == 0) {
            return;
        }
        mDrawCount = 0;
        mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
        mPreviousPoint1 = new PointF(mCurrentPoint.x, mCurrentPoint.y);
        mCurrentPoint = new PointF(x, y);

        PointF mid = BizMidPoint(mPreviousPoint1, mPreviousPoint2);
        mPath.moveTo(mid.x, mid.y);
        mPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mCurrentPoint.x, mCurrentPoint.y);

        Canvas canvas = getPageCanvas();
        canvas.drawPath(mPath, mPaint);

        mRectPath.moveTo(mid.x, mid.y);
        mRectPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mCurrentPoint.x, mCurrentPoint.y);
    }

    /**
     * Coordinates are shifted by the scroll offset into page space before use. With stylus input,
     * Util picks the pointer; an index of -1 or one out of range sends the event to the scroller
     * and consumes it. Otherwise touches in the right-hand scrollbar strip go to the scroller, and
     * the rest drive the stroke.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Finger input uses pointer 0 and pressure 0; only the stylus branch reads real pressure.
        int mainPointerIndex = 0;  // メインのポインタIndex
        float w = 0;
        if (mStylusInput) {
            MotionEvent.PointerCoords outCoord = new MotionEvent.PointerCoords();
            final int pointerCount = event.getPointerCount();
            mainPointerIndex = Util.getSPenTouchPointerIndex(
                    pointerCount, event, outCoord,
                    new MotionEvent.PointerProperties(), -1);

            if (mainPointerIndex == -1 || mainPointerIndex >= pointerCount) {
                // 他ポインタで処理されている
                mScroller.onTouchEvent(event, getScrollX(), getScrollY());
                // 処理してないがtrueを返す
                return true;
            }
            x = event.getX(mainPointerIndex);
            y = event.getY(mainPointerIndex);
            w = outCoord.pressure;
        }
        // グローバル座標に変換
        x += getScrollX();
        y += getScrollY();

        // x already includes horizontal scroll. With width 1080, scrollbar width 20 and paddings
        // of 16 each, any x of 1028 or more goes to the scroller.
        if (!isVerticalFadingEdgeEnabled()) {
            // スクロールバー領域はイベントを適用しない
            if (x >= getWidth() - getVerticalScrollbarWidth()
                    - getPaddingStart() - getPaddingEnd()) {
                // If the scroller or the subclass hook throws, the same event falls through to
                // normal stroke handling.
                try {
                    // スクローラー による処理
                    mScroller.onTouchEvent(event, getScrollX(), getScrollY());
                    if (callActionDown()) {
                        // FreehandView共通のアクションダウン
                        handleOnTouchEvent(event, mainPointerIndex);
                    }
                    return true;
                } catch (Exception e) {
                    // 失敗した場合は通常のタッチ処理を続ける
                }
            }
        }
        // Only the converted action is matched; any value other than down, move or up draws
        // nothing but still reaches the gesture detector.
        int action = SPenSupport.convertSPenEventAction(event.getActionMasked());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the drag mid-stroke; the ACTION_UP case
                // hands interception back.
                enableParentScroll(false);
                onTouchStart(x, y, w, event.getDownTime(), event.getEventTime());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched samples are replayed in order, followed by the current point.
                processHistoricalMotionEvents(event, mainPointerIndex);
                onTouchMove(x, y, w, event.getEventTime());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Samples batched since the last move are replayed before the stroke ends, so they
                // still join the committed path.
                processHistoricalMotionEvents(event, mainPointerIndex);
                enableParentScroll(true);
                onTouchEnd();
                invalidate();
                break;
        }
        if (mGestureEnabled) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Replays samples oldest first, each shifted by the scroll offset like the live point, and
     * returns how many there were. Pressure comes from the event even for finger input, where
     * onTouchEvent itself passes 0.
     */
    protected int processHistoricalMotionEvents(MotionEvent event, int mainPointerIndex) {
        int count = event.getHistorySize();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                float x = event.getHistoricalX(mainPointerIndex, i);
                float y = event.getHistoricalY(mainPointerIndex, i);
                float pressure = event.getHistoricalPressure(mainPointerIndex, i);
                long eventTime = event.getHistoricalEventTime(i);
                x += getScrollX();
                y += getScrollY();
                onTouchMove(x, y, pressure, eventTime);
            }
        }
        return count;
    }

    /**
     * Before layout there are no canvases, so only the counters and the signature are reset.
     * Entries are removed from the end, which keeps index 0 and the two lists the same length.
     */
    public void clear() {
        if (mPageCanvas != null) {
            for (Canvas canvas: mPageCanvas) {
                // Page bitmaps are wiped to transparent, and only the first page is kept.
                // Navigation goes back to the first page, and the signature is dropped.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            while (mPageCanvas.size() > 1) {
                mPageCanvas.remove(mPageCanvas.size() - 1);
                mPageBitmap.remove(mPageBitmap.size() - 1);
            }
        }
        mTotalPages = 1;
        mCurrentPage = 0;
        mSignatureBitmap = null;
        invalidate();
    }

    /**
     * Pages are stacked top to bottom at mHeight steps; three 1080x1600 pages give one 1080x4800
     * image. PNG is lossless, so the quality argument has no effect. The whole file is built in
     * memory before writing, and errors are printed, not thrown.
     */
    public void save(File pathfile) {
        Bitmap savedBitmap = Bitmap.createBitmap(mWidth, mHeight * mTotalPages, Bitmap.Config.ARGB_8888);
        Canvas savedCanvas = new Canvas(savedBitmap);
        float offset = 0;
        for (Bitmap bitmap: mPageBitmap) {
            savedCanvas.drawBitmap(bitmap, 0, offset, mBitmapPaint);
            offset += mHeight;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        savedBitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pathfile);
            fos.write(out.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same vertical stacking as save, without encoding; the caller gets a new bitmap.
     */
    public Bitmap getBitmap() {
        Bitmap ret = Bitmap.createBitmap(mWidth, mHeight * mTotalPages, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(ret);
        float off = 0;
        for (Bitmap bitmap : mPageBitmap) {
            cv.drawBitmap(bitmap, 0, off, mBitmapPaint);
            off += mHeight;
        }
        return ret;
    }

    /**
     * @param mode 0: normal, 1: cross strike eraser, 2: normal eraser
     * @see #ERASER_MODE_NONE
     * @see #ERASER_MODE_STRIKETHROUGH
     * @see #ERASER_MODE_DRAWING
     */
    public void setEraseMode(int mode) {
        mEraseMode = mode;
        mPaint.setXfermode(mode == ERASER_MODE_DRAWING
                ? mXfermodeClear : null
        );
    }

    /**
     * Return the Canvas of current page.
     *
     * @return the canvas of current page.
     */
    public Canvas getPageCanvas() {
        return mPageCanvas.get(mCurrentPage);
    }

    /**
     * Null before the first page is created; the fading-edge, size and scroll helpers check for
     * it.
     */
    protected Bitmap getPageBitmap() {
        return mPageBitmap == null ? null : mPageBitmap.get(mCurrentPage);
    }

    /**
     * Off the last page, this only moves forward. On the last page, it appends a blank mWidth x
     * mHeight page and makes it current: with 2 pages on page 1, there are now 3 pages and page 2
     * is current.
     */
    public void expand() {
        if (mCurrentPage != mTotalPages - 1) {
            nextPage();
            return;
        }

        Bitmap expandedBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mPageBitmap.add(expandedBitmap);
        mPageCanvas.add(new Canvas(expandedBitmap));
        mCurrentPage = ++mTotalPages - 1;
        invalidate();
    }

    /**
     * No-op at the last page, with no redraw.
     */
    public void nextPage() {
        if (mCurrentPage < mTotalPages - 1) {
            ++mCurrentPage;
            invalidate();
        }
    }

    /**
     * No-op at page 0, with no redraw.
     */
    public void previousPage() {
        if (mCurrentPage > 0) {
            mCurrentPage--;
            invalidate();
        }
    }

    /**
     * Averages each axis: (0,0) and (10,4) give (5,2).
     */
    public PointF BizMidPoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2.0f, (p1.y + p2.y) / 2.0f);
    }

    /**
     * Exact bounds of every segment in mRectPath, widened by 10 px per side, so strokes up to 20
     * px wide stay inside the redrawn area.
     */
    public void invalidatePath() {
        RectF rect = new RectF();
        mRectPath.computeBounds(rect, true);
        invalidate(RectFtoRect(rect, 10));
    }

    /**
     * The casts truncate toward zero: left 12.7 with margin 10 gives 2, and right 50.2 gives 60.
     */
    public Rect RectFtoRect(RectF rectF, float margin) {
        return new Rect((int) (rectF.left - margin), (int) (rectF.top - margin), (int) (rectF.right + margin), (int) (rectF.bottom + margin));
    }

    /**
     * The previous original is recycled before the new one is decoded. No scaling happens here;
     * onSizeChanged scales when mScaledBitmap is null, and setFitMode rescales.
     */
    public void setScaledBackground(int resid) {
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mBitmap != null) {
            mBackgroundImageInfo.mBitmap.recycle();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);
        if (mBackgroundImageInfo == null) {
            mBackgroundImageInfo = new ImageInfo();
        }

        mBackgroundImageInfo.reset(bitmap);
    }

    public void setTouchEnabled(boolean enabled){
        mTouchEnabled = enabled;
    }

    /**
     * Needs mBackgroundImageInfo with an original bitmap. The computed size is written into the
     * given Point, which callers pass as mPageSize; a 0x0 result keeps the existing scaled bitmap.
     */
    void createBackground(Point size) {
        calculateBackgroundSize(size);
        if (size.x > 0 && size.y > 0) {
            if (mBackgroundImageInfo.mScaledBitmap != null) {
                mBackgroundImageInfo.mScaledBitmap.recycle();
            }
            mBackgroundImageInfo.mScaledBitmap = Bitmap.createScaledBitmap(mBackgroundImageInfo.mBitmap,
                    size.x, size.y, true);
        }
    }

    /**
     * FIT_PAGE compares the view's width/height with the image's. View 1000x800 (1.25) and image
     * 600x800 (0.75) fit by height: 600x800, centred by configureBounds. A wider image fits by
     * width and may be taller than the view. FIT_WIDTH uses view width over aspect ratio: view
     * width 1000 and a 2000x3000 image give 1000x1500, with no matrix.
     */
    void calculateBackgroundSize(Point size) {
        int width = 0;
        int height = 0;
        switch (mFitMode) {
            case FIT_PAGE: {
                float heightRatio = (float) mViewWidth / (float) mViewHeight;
                if (heightRatio > mBackgroundImageInfo.mAspectRatio) {
                    float wr = (float) mViewHeight / (float) mBackgroundImageInfo.mOriginalHeight;
                    width = (int) (mBackgroundImageInfo.mOriginalWidth * wr);
                    height = mViewHeight;
                    configureBounds(width, height);
                } else {
                    float wr = (float) mViewWidth / (float) mBackgroundImageInfo.mOriginalWidth;
                    height = (int) (mBackgroundImageInfo.mOriginalHeight * wr);
                    width = mViewWidth;
                }
                break;
            }
            case FIT_WIDTH: {
                width = mViewWidth;
                height = (int) (mViewWidth / mBackgroundImageInfo.mAspectRatio);
                mDrawMatrix = null;
                break;
            }
            default:
                break;
        }
        size.x = width;
        size.y = height;
    }

    /**
     * While mResizeInitiated is set, the parent's specs are ignored and the page size is reported,
     * so a page larger than the view makes the view grow; the next onSizeChanged clears the flag.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mResizeInitiated) {
            setMeasuredDimension(mWidth, mHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Releases the decoded original and drops the background record; with the record null,
     * onBackgroundChanged and the onSizeChanged check skip background work.
     */
    public void destroy() {
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mBitmap != null) {
            mBackgroundImageInfo.mBitmap.recycle();
            mBackgroundImageInfo = null;
        }
    }

    public int getFitMode() {
        return mFitMode;
    }

    /**
     * mLastFitMode still holds the mode used by the last frame, so a real change makes
     * onBackgroundChanged rescale even when a scaled bitmap exists.
     */
    public void setFitMode(int mode) {
        mFitMode = mode;
        onBackgroundChanged();
        invalidate();
    }

    /**
     * Only the current page is stretched to mWidth x mHeight, and its ink scales with it; other
     * pages keep their size. The old bitmap is recycled only after the scaled copy exists.
     */
    void resizePageBitmap() {
        if (mPageBitmap == null || mPageBitmap.size() == 0) {
            return;
        }
        Bitmap old = mPageBitmap.get(mCurrentPage);

        Bitmap bitmap = Bitmap.createScaledBitmap(old, mWidth, mHeight, true);

        Canvas canvas = new Canvas(bitmap);
        old.recycle();
        mPageBitmap.set(mCurrentPage, bitmap);
        mPageCanvas.set(mCurrentPage, canvas);
    }

    /**
     * Scale stays 1 unless the page exceeds the view in some dimension; then both axes take the
     * smaller ratio, so the page shrinks uniformly. The translation centres the page: a 600x800
     * page in a 1000x800 view gets dx = 200 and dy = 0.
     */
    void configureBounds(int w, int h) {
        if (mDrawMatrix == null) {
            mDrawMatrix = new Matrix();
        }

        float sx = 1f;
        float sy = 1f;

        if (w > mViewWidth || h > mViewHeight) {
            // 縮小表示
            sx = (float) mViewWidth / (float) w;
            sy = (float) mViewHeight / (float) h;
            float scale = Math.min(sx, sy);
            sx = scale;
            sy = scale;
        }
        float dx = Math.round((mViewWidth - w) * sx * 0.5f);
        float dy = Math.round((mViewHeight - h * sy) * 0.5f);

        mDrawMatrix.setScale(sx, sy);
        mDrawMatrix.postTranslate(dx, dy);
    }

    /**
     * Runs only when no scaled background exists or the fit mode changed since the last frame.
     * Page size becomes the larger of view and background. Example: view 1000x800 and a FIT_WIDTH
     * background of 1000x1500 give mHeight 1500, mResizeInitiated set and a relayout, so onMeasure
     * adopts 1000x1500.
     */
    void onBackgroundChanged() {
        if (mBackgroundImageInfo == null) {
            return;
        }
        if (mBackgroundImageInfo.mScaledBitmap == null || mFitMode != mLastFitMode) {
            createBackground(mPageSize);
            mWidth = Math.max(mViewWidth, mPageSize.x);
            mHeight = Math.max(mViewHeight, mPageSize.y);
            resizePageBitmap();

            if (mPageSize.x > mViewWidth || mPageSize.y > mViewHeight) {
                mResizeInitiated = true;
                requestLayout();
            }
            if (mEventListener != null && mPageSize != null) {
                mEventListener.onSizeChanged(mPageSize.x, mPageSize.y);
            }
        }
    }

    /**
     * Creates the first page before layout and sets mResizeInitiated, so the next measure reports
     * w x h and the next onSizeChanged is skipped; it does nothing once pages exist.
     */
    public void setViewSize(int w, int h) {
        if (mPageBitmap == null) {
            mPageBitmap = new ArrayList<Bitmap>();
            mPageCanvas = new ArrayList<Canvas>();

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            setEmptyBitmap(Bitmap.createBitmap(bitmap));

            mPageBitmap.add(bitmap);
            mPageCanvas.add(new Canvas(bitmap));
            mTotalPages = 1;
            mWidth = w;
            mHeight = h;
            mResizeInitiated = true;
        }
    }

    /**
     * The live path; onTouchStart, onMouseDown and clearRect reset it.
     */
    public Path getPath() {
        return mPath;
    }

    /**
     * The live pen; changes apply to every later stroke, and setEraseMode and clearRect overwrite
     * its xfermode.
     */
    public Paint getPaint() {
        return mPaint;
    }

    public void setStylusInput(boolean stylusInput) {
        mStylusInput = stylusInput;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mGestureEnabled = gestureEnabled;
    }

    protected void enableParentScroll(boolean enable) {
        // 親のスクロールをディセーブル
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    /**
     * A subclass returns true to also have scrollbar-strip touches passed to handleOnTouchEvent.
     */
    protected boolean callActionDown() {
        // 既定ではアクションダウンを処理しない
        return false;
    }

    protected void handleOnTouchEvent(MotionEvent event, int pointerIndex) {
        // NOP
    }

    /**
     * Round joins and caps make drawPoint a round dot of stroke width and smooth the curve joins;
     * the width comes from mMinStrokeWidth, which is 1 at init.
     */
    protected Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(mMinStrokeWidth);
        return paint;
    }

    /**
     * Clamps offsets above the top, as during overscroll, to 0 for the scrollbar.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    public void setOverScrollMode(int mode) {
        if (mScroller == null) {
            mScroller = new ScrollHelper();
        }
        mScroller.setOverScrollMode(mode, getContext());
        super.setOverScrollMode(mode);
    }

    @Override
    public void computeScroll() {
        if (mScroller != null) {
            mScroller.computeScroll(getScrollX(), getScrollY());
        }
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        if (mScroller != null) {
            return mScroller.getTopFadingEdgeStrength(getScrollY());
        } else {
            return super.getTopFadingEdgeStrength();
        }
    }

    /**
     * Gives the helper the current page's height as the content height.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        Bitmap bitmap = null;
        if (mScroller != null
                && (bitmap = getPageBitmap()) != null) {
            return mScroller.getBottomFadingEdgeStrength(getScrollY(), bitmap.getHeight());
        } else {
            return super.getBottomFadingEdgeStrength();
        }
    }

    /**
     * Scroll is applied only when the helper accepts it; View.overScrollBy, reached through the
     * holder, calls this method.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (mScroller == null) {
            return;
        }
        if (mScroller.onOverScrolled(scrollX, scrollY, clampedX, clampedY)) {
            setScrollX(scrollX);
            setScrollY(scrollY);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {

        if (mScroller == null) {
            return super.computeVerticalScrollRange();
        } else {
            return mScroller.computeVerticalScrollRange(getScrollY());
        }
    }

    /**
     * The size is read from the drawable's current bounds, so bounds must be set before this call;
     * passing null skips measuring and drawing.
     */
    public void setDrawables(Drawable right) {
        if (mDrawables == null) {
            mDrawables = new Drawables();
        }
        mDrawables.mDrawableRight = right;

        Drawable dr = mDrawables.mDrawableRight;
        if (dr != null) {
            final Rect compoundRect = new Rect();
            dr.copyBounds(compoundRect);

            mDrawables.mDrawableSizeRight = compoundRect.width();
            mDrawables.mDrawableHeightRight = compoundRect.height();
        }
        invalidate();
        requestLayout();
    }
    protected Drawables mDrawables;

    /**
     * Pinned inside the right padding and centred vertically. Scroll is added because the canvas
     * is already scrolled, which keeps the image fixed on screen. With view 1080x1600, right
     * padding 16, a 48x48 drawable and scroll (0,500): left = 1016, top = 776 + 500 = 1276.
     */
    protected void drawCompoundDrawable(Canvas canvas) {
        // 補助イメージ

        if (mDrawables != null) {
            float left = 0, top = 0;
            int scrollX = getScrollX();
            int scrollY = getScrollY();

            if (mDrawables.mDrawableRight != null) {
                left = (getRight() - getLeft()
                        + 0
                        + 0
                        - getPaddingRight()
                        - mDrawables.mDrawableSizeRight) + scrollX;
                top = (getBottom() - getTop()
                        + 0 + 0
                        - mDrawables.mDrawableHeightRight) * 0.5f + scrollY;

                canvas.save();
                canvas.translate(left,  top);
                mDrawables.mDrawableRight.draw(canvas);
                canvas.restore();
            }
        }
    }

    protected int getCompoundDrawableWidth() {
        int width = 0;
        if (mDrawables != null) {
            if (mDrawables.mDrawableRight != null) {
                width += mDrawables.mDrawableSizeRight;
            }
        }
        return width;
    }

    /**
     * Returns early when neither dimension grows; otherwise the current page becomes a width x
     * height bitmap with the old ink drawn at its origin. mWidth and mHeight are left unchanged
     * and nothing is redrawn.
     */
    public void extend(int width, int height) {
        Bitmap oldbitmap = getPageBitmap();
        if (oldbitmap == null) {
            return;
        }
        if (width <= oldbitmap.getWidth() && height <= oldbitmap.getHeight()) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(oldbitmap, 0, 0, mBitmapPaint);

        mPageBitmap.set(mCurrentPage, bitmap);
        mPageCanvas.set(mCurrentPage, canvas);

        oldbitmap.recycle();
    }

    /**
     * 0 before any page exists.
     */
    public int getPageWidth() {
        Bitmap bitmap = getPageBitmap();
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getPageHeight() {
        Bitmap bitmap = getPageBitmap();
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    /**
     * Temporarily fills the rectangle with CLEAR on the current page, then restores colour, stroke
     * style and the eraser-mode xfermode. It reuses mPath, so a stroke in progress is discarded.
     */
    public void clearRect(RectF bounds) {
        int cr = mPaint.getColor();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0);
        mPaint.setXfermode(mXfermodeClear);
        mPath.reset();
        mPath.moveTo(bounds.left, bounds.top);

        mPath.addRect(bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
        Canvas canvas = getPageCanvas();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(cr);
        mPaint.setStyle(Paint.Style.STROKE);

        mPath.reset();

        mPaint.setXfermode(mEraseMode == ERASER_MODE_DRAWING ? mXfermodeClear : null);
    }

    /**
     * Holds the decoded original, the copy scaled for drawing, and width divided by height.
     * Orientation is 2 only for strictly wider images, so squares get 1; 2000x3000 gives aspect
     * 0.667 and orientation 1.
     */
    static class ImageInfo {
        Bitmap mScaledBitmap;
        Bitmap mBitmap;
        float  mAspectRatio;
        int    mOriginalWidth;
        int    mOriginalHeight;
        int    mOrientation;

        void reset(Bitmap bitmap) {
            mBitmap = bitmap;
            mOriginalWidth = bitmap.getWidth();
            mOriginalHeight = bitmap.getHeight();
            mAspectRatio = (float) mOriginalWidth / (float) mOriginalHeight;
            if (mOriginalWidth > mOriginalHeight) {
                mOrientation = 2;
            } else {
                mOrientation = 1;
            }
        }
    }

    public void setMinStrokeWidth(int min) {
        setStrokeWidth(min, mMaxStrokeWidth);
    }
    public void setMaxStrokeWidth(int max) {
        setStrokeWidth(mMinStrokeWidth, max);
    }

    /**
     * Set the stroke width of pen.
     *
     * @param min min width
     * @param max max width
     */
    void setStrokeWidth(int min, int max) {
        // Returns when nothing changes; otherwise both limits are stored and only the minimum goes
        // to the pen.
        if (min == mMinStrokeWidth
            && max == mMaxStrokeWidth) {
            return;
        }
        mMinStrokeWidth = min;
        mMaxStrokeWidth = max;
        if (mPaint != null) {
            mPaint.setStrokeWidth(min);
        }
    }

    /**
     * In raw pixels, unlike the eraser size, which is scaled by density.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    /**
     * 消しゴムモードのとき四角形の幅
     */
    static final int ERASE_WIDTH  = 40;
    /**
     * 消しゴムモードのとき四角形の高さ
     */
    static final int ERASE_HEIGHT = 40;

    // 最後の表示に使用した View の 幅高さ
    private int mViewWidth;
    /**
     * First non-zero size seen by onSizeChanged; the fit calculations and configureBounds measure
     * against it.
     */
    private int mViewHeight;

    /**
     * Reports the current page height as both content bottom and content height, and forwards the
     * protected View scroll methods so the helper can call them.
     */
    ScrollHelper.ScrollContentHolder mScrollContentHolder = new ScrollHelper.ScrollContentHolder() {
        @Override
        public int getContentBottom() {
            Bitmap bitmap = getPageBitmap();
            return bitmap == null ? 0 : bitmap.getHeight();
        }

        @Override
        public int getContentHeight() {
            Bitmap bitmap = getPageBitmap();
            return bitmap == null ? 0 : bitmap.getHeight();
        }

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            return FreehandView.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            FreehandView.this.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public boolean awakenScrollBars() {
            return FreehandView.this.awakenScrollBars();
        }
    };
}
