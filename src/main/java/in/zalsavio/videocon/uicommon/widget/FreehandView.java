/*
 * A touch-drawing view that paints strokes into per-page ARGB bitmaps, optionally over a
 * background image scaled to the view. Touch events go through onTouchEvent to onTouchStart,
 * onTouchMove and onTouchUp, which build a smoothed live Path, commit it to the current page's
 * canvas when the finger lifts, and log each point as a ConsentSignaturePath so the list can later
 * be replayed in onDraw while prompt mode is set. Page bitmaps and their canvases are parallel
 * lists created at the first onSizeChanged, and mCurrentPage selects the one drawn and edited. A
 * background set through setScaledBackground is sized by the fit mode, and it can enlarge the page
 * and force a relayout guarded by mResizeInitiated. The onMouse methods offer a second,
 * midpoint-smoothed drawing path that paints straight to the page on every call.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import in.zalsavio.videocon.restclient.model.ConsentSignaturePath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FreehandView extends View {


    /**
     * Eraser square size in density-independent units; init multiplies by display density, so at
     * density 2.0 each erase rectangle is 80 by 80 pixels.
     */
    static final int ERASE_HEIGHT = 40;
    static final int ERASE_WIDTH = 40;


    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint;
    private boolean mEraseMode;
    private boolean mDrawPoint;
    private PorterDuffXfermode mXfermodeClear;
    private float mX, mY;
    private float mEraseHeight, mEraseWidth;
    /**
     * Pixel distance on either axis that a move must reach before onTouchMove uses it; a 3 px
     * jitter is dropped and mX/mY stay at the last accepted point.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private GestureDetector mGestureDetector;
    /**
     * mPageBitmap and mPageCanvas are parallel lists indexed by mCurrentPage, each canvas drawing
     * into the bitmap at the same index, so entries are added, removed and replaced in both
     * together.
     */
    private ArrayList<Bitmap> mPageBitmap;
    private ArrayList<Canvas> mPageCanvas;
    private int mTotalPages, mCurrentPage;
    private int mWidth, mHeight;
    EventListener mEventListener;
    ImageInfo mBackgroundImageInfo;
    private String mPromptText;
    private int mViewHeight;
    private int mViewWidth;
    private Bitmap mSignatureBitmap;

    public Bitmap getEmptyBitmap() {
        return emptyBitmap;
    }

    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
    }

    /**
     * Holds a copy of the first page taken while it is still blank, made in onSizeChanged.
     */
    private Bitmap emptyBitmap;

    public void setPromptView(boolean promptView) {
        isPromptView = promptView;
    }

    /**
     * While true, onDraw either shows the prompt text or replays mPathList, then resets it; the
     * touch handlers also skip logging while it is set, so a replay adds no duplicate entries.
     */
    private boolean isPromptView;

    public Bitmap getSignatureBitmap() {
        return mSignatureBitmap;
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        mSignatureBitmap = signatureBitmap;
    }

    public ArrayList<Bitmap> getPageBitmapList() {
        return mPageBitmap;
    }

    public List<ConsentSignaturePath> getPathList() {
        return mPathList;
    }

    public void setPathList(List<ConsentSignaturePath> pathList) {
        mPathList = pathList;
    }

    /**
     * Recorded input: one entry per touch down, per accepted non-erase move and per non-erase
     * touch up.
     */
    private List<ConsentSignaturePath> mPathList;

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
     * Sets up the stroke paint (opaque black, 1 px, round joins and caps), the CLEAR transfer mode
     * used by erase mode, the eraser size in pixels and the display size.
     */
    protected void init(Context context) {
        mPathList = new ArrayList<ConsentSignaturePath>();
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF000000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(1);

        mXfermodeClear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mGestureDetector = new GestureDetector(context, mOnGestureListener);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mEraseHeight = ERASE_HEIGHT * metrics.density;
        mEraseWidth = ERASE_WIDTH * metrics.density;

        mPromptText = "Affix your signature here using the pen provided";

        // mScreenSize has no initializer, so it is still null when the constructors call init.
        if (mScreenSize == null)
            mScreenSize = new Point();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getSize(mScreenSize);
    }

    public interface EventListener {

        public void onSizeChanged(int w, int h);

    }

    /**
     * Keeps the decoded background and its scaled copy; reset derives the aspect ratio and
     * orientation, e.g. 1200x800 gives 1.5 and landscape, while a square image counts as portrait
     * because the test is strict.
     */
    class ImageInfo {
        Bitmap mBitmap, mScaledBitmap;
        int mOrientation;
        int mOriginalWidth, mOriginalHeight;
        float mAspectRatio;

        public ImageInfo() {
            super();
        }

        void reset(Bitmap bitmap) {
            mBitmap = bitmap;
            mOriginalWidth = mBitmap.getWidth();
            mOriginalHeight = mBitmap.getHeight();
            mAspectRatio = (float) mOriginalWidth / mOriginalHeight;
            if (mOriginalWidth > mOriginalHeight) {
                mOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                mOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onBackgroundChanged sets this flag before requestLayout, so the size change that follows
        // is swallowed once and mWidth/mHeight keep the enlarged page size instead of being
        // overwritten.
        if (mResizeInitiated) {
            mResizeInitiated = false;
            return;
        }

        mWidth = w;
        mHeight = h;

        // These keep the first non-zero view size; later size changes update only mWidth/mHeight,
        // so background fitting keeps using the first layout's size.
        if (mViewHeight == 0)
            mViewHeight = h;

        if (mViewWidth == 0)
            mViewWidth = w;

        // A background set before layout was not scaled because mViewWidth was still 0; it is
        // fitted here, which may enlarge mWidth/mHeight before the first page is created below.
        if (mBackgroundImageInfo != null
                && mBackgroundImageInfo.mScaledBitmap == null)
            onBackgroundChanged();

        // Pages are created only once; later size changes do not recreate them, and the first page
        // takes whatever mWidth/mHeight hold at this point.
        if (mPageBitmap == null) {
            mPageBitmap = new ArrayList<Bitmap>();
            mPageCanvas = new ArrayList<Canvas>();

            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,
                    Bitmap.Config.ARGB_8888);
            setEmptyBitmap(Bitmap.createBitmap(bitmap));
            mPageBitmap.add(bitmap);
            mPageCanvas.add(new Canvas(bitmap));
            mTotalPages = 1;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The translucent white wash is drawn before the matrix is applied, so it covers the whole
        // view.
        canvas.drawColor(0xAAFFFFFF);

        int saveCount = canvas.getSaveCount();
        // mDrawMatrix exists only after a FIT_PAGE layout where the view is wider than the image;
        // it scales and centres both background and page, and restoreToCount undoes it afterwards.
        if (mDrawMatrix != null) {
            canvas.save();
            canvas.concat(mDrawMatrix);
        }

        if (mBackgroundImageInfo != null
                && mBackgroundImageInfo.mScaledBitmap != null)
            canvas.drawBitmap(mBackgroundImageInfo.mScaledBitmap, 0, 0,
                    mBitmapPaint);

        canvas.drawBitmap(getPageBitmap(), 0, 0, mBitmapPaint);

        // With prompt mode on and nothing recorded, the prompt text is drawn and the mode is
        // turned off, so the replay block below is skipped.
        if (isPromptView) {
            if (mPathList == null || mPathList.size() == 0) {
                drawTextAtCentre(canvas);
                isPromptView = false;
            }

        }
        // Replay feeds each recorded point through the same touch handlers, committing the strokes
        // to the current page canvas without logging them again; the mode is then cleared and
        // invalidate schedules a pass that shows the finished page.
        if (isPromptView && mPathList != null) {
            for(ConsentSignaturePath consentSignaturePath : mPathList){
                switch (consentSignaturePath.getMotionEvent()) {
                    case MotionEvent.ACTION_DOWN:
                        onTouchStart(consentSignaturePath.getX(), consentSignaturePath.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(consentSignaturePath.getX(), consentSignaturePath.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        onTouchUp();
                        break;

                }
            }
            isPromptView = false;
            invalidate();
        }else{
            canvas.drawPath(mPath, mPaint);
        }

        if (mDrawMatrix != null)
            canvas.restoreToCount(saveCount);

        // Remembers the fit mode used at the last draw; onBackgroundChanged compares against it to
        // decide whether the scaled background must be rebuilt.
        mLastFitMode = mFitMode;

    }

    int mDrawCount = 0;
    Path mRectPath = new Path();
    PointF mPreviousPoint1 = new PointF();
    PointF mPreviousPoint2 = new PointF();
    PointF mCurrentPoint = new PointF();
    Point mScreenSize;

    private Rect mRect=new Rect();

    /**
     * mRect is reused, first for the clip bounds and then for the text bounds; e.g. clip width 400
     * and text bounds width 200 with left 2 give x = 200 - 100 - 2 = 98, so the glyphs, not the
     * baseline origin, are centred.
     */
    private void drawTextAtCentre(Canvas canvas) {
        Paint textPaint = new Paint();
        float scale = getContext().getResources().getDisplayMetrics().density;
        float textSize = (10 * scale) + 0.5f;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);

        canvas.getClipBounds(mRect);
        int cHeight = mRect.height();
        int cWidth = mRect.width();
        textPaint.getTextBounds(mPromptText, 0, mPromptText.length(), mRect);
        float x = cWidth / 2f - mRect.width() / 2f - mRect.left;
        float y = cHeight / 2f + mRect.height() / 2f - mRect.bottom;
        canvas.drawText(mPromptText, x, y, textPaint);
    }

    /**
     * mDrawPoint starts true, so a touch that ends with no accepted move commits a single dot in
     * onTouchUp.
     */
    private void onTouchStart(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        if (!isPromptView && mPathList != null) {
            mPathList.add(new ConsentSignaturePath(x, y, MotionEvent.ACTION_DOWN));
        }
        mDrawPoint = true;
    }

    private void onTouchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            Canvas canvas = null;
            // The eraser draws a filled rectangle whose top-left corner is the touch point; since
            // setEraseMode put CLEAR on the paint, those pixels are wiped. Colour and style are
            // restored and the path reset, so each rectangle stands alone and nothing is logged.
            if (mEraseMode) {
                int color = mPaint.getColor();
                mPaint.setStyle(Style.FILL);
                mPaint.setColor(Color.TRANSPARENT);
                mPath.addRect(x, y, x + mEraseWidth, y + mEraseHeight,
                        Direction.CW);
                canvas = getPageCanvas();
                canvas.drawPath(mPath, mPaint);
                mPaint.setColor(color);
                mPaint.setStyle(Style.STROKE);
                mX = x;
                mY = y;
                mDrawPoint = false;
                mPath.reset();
            } else {

                // The previous point becomes the control point and the midpoint the end, e.g. from
                // (0,0) to (10,4) the curve ends at (5,2); this path is only drawn live by onDraw
                // until the finger lifts.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);

                if (!isPromptView && mPathList != null)
                    mPathList.add(new ConsentSignaturePath(x, y, MotionEvent.ACTION_MOVE));
                mX = x;
                mY = y;
                mDrawPoint = false;
            }
        }
    }

    /**
     * Commits the live path to the current page; the logged up point is the last accepted point
     * (mX, mY), not the event's position, and lineTo closes the gap from the last midpoint to it.
     */
    private void onTouchUp() {
        Canvas canvas = getPageCanvas();
        if (mEraseMode)
            return;
        if (!isPromptView && mPathList != null)
            mPathList.add(new ConsentSignaturePath(mX, mY, MotionEvent.ACTION_UP));
        if (mDrawPoint)
            canvas.drawPoint(mX, mY, mPaint);
        else {
            mPath.lineTo(mX, mY);
            canvas.drawPath(mPath, mPaint);
            mPath.reset();
        }
    }

    /**
     * Starts a stroke for the onMouse methods, resetting the segment counter and placing all three
     * smoothing points at the down position.
     */
    public void onMouseDown(float x, float y) {
        mDrawCount = 0;
        mPath.reset();
        mPreviousPoint1 = new PointF(x, y);
        mPreviousPoint2 = new PointF(x, y);
        mCurrentPoint = new PointF(x, y);
    }

    public void onMouseDragged(float x, float y) {

        // A window of three points slides on each drag; e.g. down (0,0) then drags (10,0) and
        // (20,10) give a first segment (0,0) to (5,0) and a second from (5,0) to (15,5) with
        // control (10,0), so consecutive curves join at shared midpoints.
        if (mDrawCount == 0) {
            mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
            mCurrentPoint = new PointF(x, y);
        } else {

            mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
            mPreviousPoint1 = new PointF(mCurrentPoint.x, mCurrentPoint.y);
            mCurrentPoint = new PointF(x, y);
        }

        PointF midPoint1 = BizMidPoint(mPreviousPoint1, mPreviousPoint2);
        PointF midPoint2 = BizMidPoint(mCurrentPoint, mPreviousPoint1);
        mPath.moveTo(midPoint1.x, midPoint1.y);
        mPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, midPoint2.x,
                midPoint2.y);
        Canvas canvas = getPageCanvas();
        // mPath is not reset between drags, so every call paints all earlier segments of the
        // stroke onto the page canvas again.
        canvas.drawPath(mPath, mPaint);

        mDrawCount++;
        // mRectPath collects every segment drawn through these methods so invalidatePath can
        // redraw only their bounds.
        mRectPath.moveTo(midPoint1.x, midPoint1.y);
        mRectPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, midPoint2.x,
                midPoint2.y);

    }

    public void onMouseUp(float x, float y) {

        // An up with no drag draws nothing; otherwise the last segment ends at the up point itself
        // rather than at a midpoint, finishing the stroke.
        if (mDrawCount == 0)
            return;

        mDrawCount = 0;

        mPreviousPoint2 = new PointF(mPreviousPoint1.x, mPreviousPoint1.y);
        mPreviousPoint1 = new PointF(mCurrentPoint.x, mCurrentPoint.y);
        mCurrentPoint = new PointF(x, y);
        PointF midPoint1 = BizMidPoint(mPreviousPoint1, mPreviousPoint2);
        mPath.moveTo(midPoint1.x, midPoint1.y);
        mPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mCurrentPoint.x,
                mCurrentPoint.y);

        Canvas canvas = getPageCanvas();
        canvas.drawPath(mPath, mPaint);

        mRectPath.moveTo(midPoint1.x, midPoint1.y);
        mRectPath.quadTo(mPreviousPoint1.x, mPreviousPoint1.y, mCurrentPoint.x,
                mCurrentPoint.y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed while touch is disabled.
        if (!mTouchEnabled)
            return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first touch removes the prompt text for good until clear restores it.
                mPromptText = "";
                onTouchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                invalidate();
                break;
            default:
                break;
        }
        // The gesture detector sees every event after drawing has handled it; only a long press
        // acts, calling clear.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public void clear() {
        // Pixels are cleared and only the first page is kept. mPageCanvas is null until the first
        // onSizeChanged.
        for (Canvas canvas : mPageCanvas) {
            // CLEAR mode zeroes every pixel including alpha, which plain drawing with
            // Color.TRANSPARENT over existing content would not do.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        while (mPageBitmap.size() > 1) {
            mPageBitmap.remove(mPageBitmap.size() - 1);
            mPageCanvas.remove(mPageCanvas.size() - 1);
        }
        mTotalPages = 1;
        mCurrentPage = 0;
        mSignatureBitmap = null;
        mPathList.clear();
        mPromptText = "Affix your signature here using the pen provided";
        invalidate();
    }

    /**
     * Pages are stacked top to bottom, so 3 pages of 600x400 produce a 600x1200 PNG; the image is
     * encoded in memory first, and a write failure is printed rather than thrown.
     */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight * mTotalPages,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float top = 0;
        for (Bitmap item : mPageBitmap) {
            canvas.drawBitmap(item, 0, top, mBitmapPaint);
            top += mHeight;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same stacked image as save and returns the new bitmap instead of writing it.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight * mTotalPages,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float top = 0;
        for (Bitmap item : mPageBitmap) {
            canvas.drawBitmap(item, 0, top, mBitmapPaint);
            top += mHeight;
        }
        return bitmap;
    }

    /**
     * With CLEAR on the stroke paint, anything it draws wipes pixels; turning erase off removes
     * the transfer mode again.
     */
    public void setEraseMode(boolean erase) {
        mEraseMode = erase;
        mPaint.setXfermode(mEraseMode ? mXfermodeClear : null);
    }

    private Canvas getPageCanvas() {
        return mPageCanvas.get(mCurrentPage);
    }

    private Bitmap getPageBitmap() {
        return mPageBitmap.get(mCurrentPage);
    }

    /**
     * Only the bitmap list is replaced; mPageCanvas and mTotalPages are left as they are.
     */
    public void setPageBitmap(ArrayList<Bitmap> pageBitmap) {
        mPageBitmap = pageBitmap;
    }

    /**
     * Off the last page this just moves forward; on the last page it appends a blank page and
     * shows it, e.g. 2 pages on index 1 become 3 pages on index 2.
     */
    public void expand() {
        if (mCurrentPage != mTotalPages - 1)
            nextPage();
        else {
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,
                    Bitmap.Config.ARGB_8888);
            mPageBitmap.add(bitmap);
            mPageCanvas.add(new Canvas(bitmap));
            mCurrentPage = ++mTotalPages - 1;
            invalidate();
        }
    }

    public void nextPage() {
        if (mCurrentPage < mTotalPages - 1) {
            ++mCurrentPage;
            invalidate();
        }
    }

    public void previousPage() {
        if (mCurrentPage > 0) {
            --mCurrentPage;
            invalidate();
        }
    }

    public PointF BizMidPoint(PointF pt, PointF pt2) {
        return new PointF((pt.x + pt2.x) / 2, (pt.y + pt2.y) / 2);
    }

    /**
     * Redraws only the bounds of mRectPath padded by 10 px on each side.
     */
    public void invalidatePath() {

        RectF rect = new RectF();
        mRectPath.computeBounds(rect, true);
        invalidate(RectFtoRect(rect, 10f));

    }

    /**
     * Casting truncates toward zero, e.g. left 12.7 - 10 = 2.7 becomes 2 and right 50.2 + 10 =
     * 60.2 becomes 60.
     */
    public Rect RectFtoRect(RectF r, float thick) {
        return new Rect((int) (r.left - thick), (int) (r.top - thick),
                (int) (r.right + thick), (int) (r.bottom + thick));
    }

    /**
     * Only onLongPress acts; the other callbacks return false.
     */
    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

        // clear the canvas and reset display on long press,
        @Override
        public void onLongPress(MotionEvent e) {
            clear();
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }
    };

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void setScaledBackground(int resourceId) {

        // The old original and its scaled copy are recycled before the new one is decoded.
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mBitmap != null)
            mBackgroundImageInfo.mBitmap.recycle();
        if (mBackgroundImageInfo != null && mBackgroundImageInfo.mScaledBitmap != null) {
            mBackgroundImageInfo.mScaledBitmap.recycle();
            mBackgroundImageInfo.mScaledBitmap = null;
        }

        // The old scaled copy was set to null above, so onBackgroundChanged cannot take its early
        // return.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        if (mBackgroundImageInfo == null)
            mBackgroundImageInfo = new ImageInfo();

        mBackgroundImageInfo.reset(bitmap);
        // mViewWidth stays 0 until the first onSizeChanged, which then scales the background
        // because mScaledBitmap is still null.
        if (mViewWidth > 0) {
            onBackgroundChanged();
            invalidate();
        }
    }

    boolean mTouchEnabled = true;

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Set by configureBounds for FIT_PAGE and cleared by FIT_WIDTH; onDraw applies it to
     * background and page alike.
     */
    Matrix mDrawMatrix;
    int mFitMode = FIT_WIDTH;
    public static final int FIT_WIDTH = 1;
    public static final int FIT_PAGE = 2;

    /**
     * A zero width or height, as before layout, keeps the existing scaled bitmap instead of
     * creating a new one.
     */
    void createBackground(Point size) {

        calculateBackgroundSize(size);
        if (size.x > 0 && size.y > 0) {
            if (mBackgroundImageInfo.mScaledBitmap != null)
                mBackgroundImageInfo.mScaledBitmap.recycle();
            mBackgroundImageInfo.mScaledBitmap = Bitmap.createScaledBitmap(
                    mBackgroundImageInfo.mBitmap, size.x, size.y, true);
        }
    }

    /**
     * FIT_WIDTH takes the view width and derives the height, e.g. width 1000 and aspect 0.5 give
     * 1000x2000 drawn without a matrix; any other mode value yields 0x0.
     */
    void calculateBackgroundSize(Point size) {
        int x = 0, y = 0;
        switch (mFitMode) {
            case FIT_WIDTH: {
                x = mViewWidth;
                y = (int) ((float) x / mBackgroundImageInfo.mAspectRatio);
                mDrawMatrix = null;

            }
            break;
            case FIT_PAGE: {
                float backgroundAspectRatio = (float) mViewWidth / mViewHeight;

                // For a view of 1000x500 (ratio 2.0) and an 800x800 image (1.0) the height is
                // fitted: scale 500/800 = 0.625 gives 500x500, centred by configureBounds;
                // otherwise the width is fitted and mDrawMatrix is left as it was.
                if (backgroundAspectRatio > mBackgroundImageInfo.mAspectRatio) {
                    float scale = (float) mViewHeight
                            / mBackgroundImageInfo.mOriginalHeight;
                    x = (int) (mBackgroundImageInfo.mOriginalWidth * scale);
                    y = mViewHeight;
                    configureBounds(x, y);
                } else {
                    float scale = (float) mViewWidth
                            / mBackgroundImageInfo.mOriginalWidth;
                    x = mViewWidth;
                    y = (int) (mBackgroundImageInfo.mOriginalHeight * scale);
                }

            }
            break;
        }

        size.x = x;
        size.y = y;
    }

    Point mPageSize = new Point();
    boolean mResizeInitiated = false;

    /**
     * During a resize the parent's specs are ignored and the view takes the enlarged page size
     * held in mWidth/mHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mResizeInitiated)
            setMeasuredDimension(mWidth, mHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Dropping mBackgroundImageInfo makes later onBackgroundChanged calls return early.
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
     * The skip check in onBackgroundChanged compares against the mode of the last draw, so a
     * changed mode always rebuilds the scaled background.
     */
    public void setFitMode(int fitMode) {
        mFitMode = fitMode;
        onBackgroundChanged();
        invalidate();
    }

    int mLastFitMode = FIT_WIDTH;

    /**
     * Only the current page is rescaled to mWidth x mHeight, stretching strokes already on it;
     * other pages keep their old size.
     */
    void resizePageBitmap() {
        if (mPageBitmap == null || mPageBitmap.size() == 0)
            return;

        Bitmap oldBitmap = mPageBitmap.get(mCurrentPage);
        Bitmap bitmap = Bitmap.createScaledBitmap(oldBitmap, mWidth, mHeight,
                true);
        Canvas canvas = new Canvas(bitmap);
        oldBitmap.recycle();
        mPageBitmap.set(mCurrentPage, bitmap);
        mPageCanvas.set(mCurrentPage, canvas);
    }

    /**
     * Scales down only when the content is larger than the view, never up, then centres it; e.g.
     * view 1000x500 and content 500x500 give scale 1, dx 250 and dy 0.
     */
    void configureBounds(int x, int y) {
        float scale = 1.0f;
        float dx = 0, dy = 0;

        if (mDrawMatrix == null)
            mDrawMatrix = new Matrix();

        if (x > mViewWidth || y > mViewHeight) {
            scale = Math.min((float) mViewWidth / x, (float) mViewHeight / y);
        }

        dx = (mViewWidth - x) * scale * 0.5f;
        dy = (mViewHeight - y * scale) * 0.5f;
        mDrawMatrix.setScale(scale, scale);
        mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));

    }

    /**
     * Page size becomes the larger of view and background on each axis; e.g. view 1000x600 with a
     * 1000x2000 background gives 1000x2000, and because 2000 exceeds 600 a layout is requested so
     * the view grows, after which the listener gets the background size.
     */
    void onBackgroundChanged() {
        if (mBackgroundImageInfo == null)
            return;
        if (mBackgroundImageInfo.mScaledBitmap != null
                && mFitMode == mLastFitMode)
            return;
        createBackground(mPageSize);
        mWidth = Math.max(mViewWidth, mPageSize.x);
        mHeight = Math.max(mViewHeight, mPageSize.y);
        resizePageBitmap();

        if (mPageSize.x > mViewWidth || mPageSize.y > mViewHeight) {
            mResizeInitiated = true;
            requestLayout();
        }

        if (mEventListener != null && mPageSize != null)
            mEventListener.onSizeChanged(mPageSize.x, mPageSize.y);

    }

}
