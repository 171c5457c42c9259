/*
 * Renders one PDF form page as a stretched bitmap with its fields drawn over it, and lets the user
 * focus a field and fill it with pen strokes, finger taps or a keyboard. Touches go to
 * handleTouchView when writing is disabled and to handleSPenWriting otherwise. Both hit-test
 * fields through the PdfPageFieldHolder, keep the focused field in mSelectedFieldHolder with its
 * input mode, and report changes to an OnScreenWritingViewCallback. Pen samples build up in
 * mWritingStroke and are copied into the focused field on pen-up. Recognition is then requested
 * either by a countdown of RECOGNITION_CALL_TIME ms or by a toolbar button. initialize,
 * setFormDrawingPaint and setParentScrollView have to run before the view measures, draws or takes
 * touches, and onSizeChanged then scales every field from PDF points to view pixels.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.widget.FreeFlowTextSpan;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.smartpen.stylus.StylusRawPoint;
import in.zalsavio.smartpen.stylus.StylusStroke;

import java.util.List;

/**
 * Holds focus state for a single page: at most one field is focused, held in mSelectedFieldHolder
 * with its selected flag set. Per-touch values are kept in fields so each handler reuses them
 * across events instead of allocating.
 */
@SuppressWarnings("SameParameterValue")
public class OnScreenWritingView extends View {

    public static final String WRITING_FLOW = "Field Writing";

    /**
     * Value passed to the pen-pointer helper as "no pen pointer"; handleSPenWriting refuses the
     * event when the helper returns it.
     */
    public static final int INVALID_POINTER_ID = -1;
    public static final String TAG = "OnScreenWritingView";
    /**
     * Milliseconds between the last pen-up and the recognition request; the CountDownTimer built
     * in startFieldTimer ticks every 100 ms, but only its onFinish does any work.
     */
    private static final int RECOGNITION_CALL_TIME = 1000;
    private DisplayMetrics mDisplayMetrics;
    private Drawable mClearButton;
    private Drawable mUnSelectButton;
    private Drawable mKeyboardInputButton;
    private Drawable mRecognitionButton;
    private Drawable mPenButton;
    private Drawable mAutoFormatFieldButton;
    private Drawable mTextViewButton;
    private Drawable mToggleEcTextButton;
    private RectF mFieldToolbarBounds;
    private Rect mClearRect;
    private Rect mUnSelectRect;
    private Rect mKeyboardInputRect;
    private Rect mAutoFormatFieldButtonRect;
    private Rect mTextViewButtonRect;
    private Rect mToggleEcTextButtonRect;
    private Rect mColorPickerButtonRect;
    private Paint mColorPickerButtonPaint;
    /**
     * Created lazily by startFieldTimer and then reused; calling start() again restarts the
     * countdown, so each new pen-up pushes recognition back by another RECOGNITION_CALL_TIME.
     */
    private CountDownTimer mRecognitionTimer;
    /**
     * Wall-clock time of the latest countdown start; onFinish measures elapsed time from it, and
     * stopRecognitionTimer sets it to 0.
     */
    private long mTimerStartedAt;
    /**
     * True from the moment a field is focused in pen mode until the next pen-up, so only the first
     * stroke after focusing is checked by StylusStroke.valid with this flag set;
     * releaseStrokeCapturingRes and resetFocusedFieldBounds clear it.
     */
    private boolean mStrokeOnFocused;
    /**
     * Latches true once any stroke on the focused field asks for recognition. stopRecognitionTimer
     * clears the holder's own flag on every pen-down, so a rejected stroke or the unselect button
     * can set that flag back from this one.
     */
    private boolean mRecognizeSelectedField;
    private Bitmap mPdfBitmap;
    /**
     * Copy of the focused field's writable rect in view pixels, empty when nothing is focused;
     * touches inside it or inside the toolbar stay with the focused field.
     */
    private RectF mSelectedFieldWritableBounds;
    /**
     * The stroke being written now, in this view's pixel coordinates. It is reset after every
     * pen-up, so it is empty between strokes, and handleSPenWriting relies on that to treat a
     * first MOVE as a DOWN.
     */
    private StylusStroke mWritingStroke;
    /**
     * Scratch path used only to draw the focused field; drawStroke rewinds it before and after
     * each use, so it never carries content between frames.
     */
    private Path mSelectedFieldStrokePath;
    private boolean mReadOnly;
    private boolean mWritingEnabled;
    private StylusPdfFormView.FormFieldDimensions mFormFieldDimensions;
    /**
     * Reused by every onDraw as the destination rect for the page bitmap, which is stretched to
     * fill the whole view.
     */
    private Rect mDrawingRect = new Rect();
    /**
     * Scratch storage for drawStroke; these values only mean something during a single call and
     * are overwritten by the next one.
     */
    float mX, mY;
    StylusRawPoint firstPoints;
    List<StylusRawPoint> rawPoints;
    float scaleX;
    float scaleY;
    int size;
    int strokeIndex;
    int viewHeight;
    int viewWidth;
    /**
     * Input preference read from the page holder in setWritingProperties; getFieldInputMode
     * switches on it to choose between pen and keyboard for each newly focused field.
     */
    private int mUserPreferenceInputMode;
    private int mTouchActionMasked;
    private float mTouchX;
    private float mTouchY;
    private float mTouchActionPressure;
    private Rect mTextBounds = new Rect();
    /**
     * Scratch values for replaying the samples Android batches into the history of one MOVE event,
     * so a fast stroke keeps every sample.
     */
    private boolean mHistoricalTouchPointsAdded;
    private int mHistoricalTouchPointIndex;
    private int mWritingStrokePointsHistorySize;
    private float mHistoricalTouchPointX;
    private float mHistoricalTouchPointY;
    private float mHistoricalTouchPointPressure;
    private long mHistoricalTouchPointEventTime;
    private int mTouchPointerIndex;
    /**
     * Output holders reused for every event and filled by the pen-pointer helper; the coordinate
     * object supplies the pressure of the current sample.
     */
    private MotionEvent.PointerCoords mTouchPointerCoord = new MotionEvent.PointerCoords();
    private MotionEvent.PointerProperties mTouchPointerProps = new MotionEvent.PointerProperties();
    private int mTouchPointerCount = 0;
    private int mPageIndex = 0;
    private String mPageId = "";
    private Path mPath;
    private PdfFieldHolder mSelectedFieldHolder;
    private PdfPageFieldHolder mPdfPageFieldHolder;
    private Paint mFieldBgPaint;
    private Paint mErrorFieldBgPaint;
    private Paint mSelectedFieldBgPaint;
    private Paint mFieldBorderPaint;
    private Paint mSelectedFieldBorderPaint;
    private Paint mStrokePaint;
    /**
     * Input mode of the focused field: 0 for none, 1 for pen strokes captured by this view, 31 or
     * 32 for keyboard (32 when getSupportedKeyboardInput finds an external keyboard), and 4 when
     * it comes from the field's default. ignoreTouchEvent also tests 2.
     */
    private int mCurrentFieldInputMode;
    /**
     * Sub-mode used by field type 24: 2 is recognition and 3 is text, as the code's own comments
     * mark them; resetFocusedFieldBounds sets it back to 0.
     */
    private int mSelectedFieldMode;
    private OnScreenWritingViewCallback mCallback;
    private FormDrawingPaint mFormDrawingPaint;
    private boolean mToggleEcTextButtonAllowed = false;
    /**
     * Set once scaleFormFields has run; onSizeChanged uses it to rescale the fields once when the
     * page size is already known but the fields were never scaled.
     */
    private boolean mFieldsScaled = false;
    /**
     * Page size in view pixels from calculateOptimalWidthAndHeight; it is also stamped on each new
     * stroke as its creation size and passed with strokes to the callback.
     */
    private int mOptimalWidth, mOptimalHeight;
    /**
     * Device dots per inch, used to turn view pixels into inches and then into PDF units at 72 per
     * inch.
     */
    private float mXdpi, mYdpi;
    private List<String> mPenEnabledTabletModels;
    private NestedScrollView mParentScrollView;
    /**
     * Height cap that display mode 2 uses when a measure pass reports a height of 0.
     */
    private int mRootHeight;
    TextPaint mTextPaint;
    /**
     * View mode set through setMode; pen input is offered only when it is 1, and in mode 2
     * multi-checkbox widgets are not marked as drawn.
     */
    int mMode;

    public OnScreenWritingView(Context context) {
        super(context);
    }

    public OnScreenWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScreenWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Has to run before the view measures, because onMeasure and onSizeChanged read
     * mPdfPageFieldHolder without a null check. It takes the page bitmap and ids from the holder,
     * pushes the device dpi into it, and creates the empty rectangles that later focus code fills
     * in place. It ends with setWritingProperties, which needs mPdfPageFieldHolder to be set
     * already.
     */
    public void initialize(Context context,
                           int pageIndex,
                           boolean readOnly,
                           boolean writingEnabled,
                           boolean recognitionEnabled,
                           PdfPageFieldHolder pdfPageFieldHolder,
                           float xdpi,
                           float ydpi,
                           int viewHeight,
                           List<String> enabledTabletModels) {
        mDisplayMetrics = Util.getDisplayMetrics(getContext());

        mPenEnabledTabletModels = enabledTabletModels;
        mPageIndex = pageIndex;
        mPageId = pdfPageFieldHolder.mPageId;
        mPdfPageFieldHolder = pdfPageFieldHolder;
        mPdfBitmap = pdfPageFieldHolder.getPdfPageBitmap();
        mPdfPageFieldHolder.setDeviceDpi(xdpi, ydpi);
        mReadOnly = readOnly;
        mWritingEnabled = writingEnabled;
        mRecognitionEnabled = recognitionEnabled;

        mXdpi = xdpi;
        mYdpi = ydpi;
        mRootHeight = viewHeight;

        mSelectedFieldWritableBounds = new RectF();
        mFieldToolbarBounds = new RectF();
        mClearRect = new Rect();
        mUnSelectRect = new Rect();
        mKeyboardInputRect = new Rect();
        mAutoFormatFieldButtonRect = new Rect();
        mTextViewButtonRect = new Rect();
        mToggleEcTextButtonRect = new Rect();
        mColorPickerButtonRect = new Rect();
        setWritingProperties();
    }

    /**
     * Hands the shared FormDrawingPaint paints out to their roles; it must come before onDraw
     * reaches any field, because initialDraw and the focus drawing use these paints directly. The
     * Paint objects are shared by reference, so color changes made while drawing also show up in
     * the FormDrawingPaint.
     */
    public void setFormDrawingPaint(FormDrawingPaint formDrawingPaint) {
        mFormDrawingPaint = formDrawingPaint;
        setFieldPaint(
                mFormDrawingPaint.mFieldBgPaint,
                mFormDrawingPaint.mFieldBorderPaint,
                mFormDrawingPaint.mErrorBgPaint,
                mFormDrawingPaint.mStrokePaint,
                mFormDrawingPaint.mTextPaint
        );
        setSelectedFieldPaint(
                mFormDrawingPaint.mFocusedBgPaint,
                mFormDrawingPaint.mFocusedBorderPaint
        );
        mColorPickerButtonPaint = mFormDrawingPaint.mColorPickerButtonPaint;
    }

    public void setFormFieldDimensions(StylusPdfFormView.FormFieldDimensions formFieldDimensions) {
        mFormFieldDimensions = formFieldDimensions;
    }

    /**
     * The second argument becomes mFieldBorderPaint, the border for unselected fields, whatever
     * its parameter name says; mTextPaint is the paint that every field value is measured and
     * drawn with.
     */
    public void setFieldPaint(Paint fieldBgPaint,
                              Paint selectedFieldBorderPaint,
                              Paint errorPaint,
                              Paint strokePaint,
                              TextPaint textPaint) {
        mFieldBgPaint = fieldBgPaint;
        mFieldBorderPaint = selectedFieldBorderPaint;
        mErrorFieldBgPaint = errorPaint;
        mStrokePaint = strokePaint;
        mTextPaint = textPaint;
    }

    public void setSelectedFieldPaint(Paint selectedFieldBgPaint, Paint selectedFieldBorderPaint) {
        mSelectedFieldBgPaint = selectedFieldBgPaint;
        mSelectedFieldBorderPaint = selectedFieldBorderPaint;
    }

    /**
     * Recreates the draw path and re-reads the input preference on every call; the rest runs only
     * when writing is enabled. Then the previous holder's selected flag is cleared before the
     * reference is dropped, a fresh empty stroke and stroke path are created, and the toolbar
     * icons are loaded.
     */
    public void setWritingProperties() {
        mPath = new Path();
        mPath.reset();
        mUserPreferenceInputMode = mPdfPageFieldHolder.getUserPreferenceInputMode();

        if (!mWritingEnabled) return;

        clearPdfFieldHolderFlags();
        mSelectedFieldHolder = null;

        Context context = getContext();

        mWritingStroke = new StylusStroke();
        mWritingStroke.reset();
        mSelectedFieldStrokePath = new Path();
        mSelectedFieldStrokePath.reset();

        mClearButton = AppCompatResources.getDrawable(context, R.drawable.ic_clear_field_data_large);

        mUnSelectButton = AppCompatResources.getDrawable(context, R.drawable.ic_unselect_field_large);

        mKeyboardInputButton = AppCompatResources.getDrawable(context, R.drawable.ic_keyboard_input);

        mRecognitionButton = AppCompatResources.getDrawable(context, R.drawable.ic_free_form_widget_recognition);
        mPenButton = AppCompatResources.getDrawable(context, R.drawable.ic_writing_pen);
        mAutoFormatFieldButton = AppCompatResources.getDrawable(context, R.drawable.ic_format_field);
        mTextViewButton = AppCompatResources.getDrawable(context, R.drawable.ic_text_view);
        mToggleEcTextButton = AppCompatResources.getDrawable(context, R.drawable.ic_toggle_ec_text);
    }

    /**
     * Lets View measure first, then replaces the result with the page's aspect-fit size. A page
     * without a valid PDF size keeps the default measurement, and so does a result with a zero
     * dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mPdfPageFieldHolder.hasValidSize()) {
            Log.e(TAG, String.format("onMeasure : Pdf Form Page size not valid : %s [%s][%s]"
                    , mPageId
                    , mPdfPageFieldHolder.getPagePdfWidth(), mPdfPageFieldHolder.getPagePdfHeight()));
            return;
        }
        calculateOptimalWidthAndHeight(getMeasuredWidth(), getMeasuredHeight());

        //set the width and height
        if (mOptimalHeight > 0 && mOptimalWidth > 0) {
            setMeasuredDimension(mOptimalWidth, mOptimalHeight);
        }
    }

    /**
     * Turns the new page size into a ratio between PDF points and view-derived PDF units, then
     * rescales every field. Example: a 612-point-wide page shown 1200 px wide at 300 dpi is 4
     * inches, or 288 PDF units, so the X scale is 612 / 288 = 2.125. Exceptions are logged and not
     * rethrown, so a bad page cannot break layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            super.onSizeChanged(w, h, oldw, oldh);

            if (!mPdfPageFieldHolder.hasValidSize()) {

                Log.e(TAG, String.format("onSizeChanged : Pdf Form Page size not valid : %s [%s][%s]"
                        , mPageId
                        , mPdfPageFieldHolder.getPagePdfWidth(), mPdfPageFieldHolder.getPagePdfHeight()));
                return;
            }

            // Nothing can be scaled until onMeasure has produced a positive size.
            if (mOptimalHeight == 0 || mOptimalWidth == 0) return;

            // The holder already has a scale for exactly this size, so only the field rectangles
            // may still need building, and only once.
            if (mPdfPageFieldHolder.hasCalculatedOptimalSize()
                    && mPdfPageFieldHolder.getPageOptimalWidth() == mOptimalWidth
                    && mPdfPageFieldHolder.getPageOptimalHeight() == mOptimalHeight) {
                if (!mFieldsScaled) {
                    scaleFormFields();
                }
                return;
            }

            // The size changed, so field bounds are stale until scaleFormFields runs below.
            mFieldsScaled = false;

            int pageWidthInPdfPoints = mPdfPageFieldHolder.getPagePdfWidth();
            int pageHeightInPdfPoints = mPdfPageFieldHolder.getPagePdfHeight();
            float pageWidthInInches = mOptimalWidth / mXdpi;
            float pageHeightInInches = mOptimalHeight / mYdpi;

            float pageWidthInPdfUnits = (72f * pageWidthInInches);
            float pageHeightInPdfUnits = (72f * pageHeightInInches);

            // The view size and scale are stored before scaleFormFields, because scaleFormField
            // reads the scale back from the holder.
            mPdfPageFieldHolder.setPageViewSize(mOptimalWidth, mOptimalHeight);

            float pageScaleXPdf = pageWidthInPdfPoints / pageWidthInPdfUnits;
            float pageScaleYPdf = pageHeightInPdfPoints / pageHeightInPdfUnits;
            mPdfPageFieldHolder.setPageScalePdfPoints(pageScaleXPdf, pageScaleYPdf);

            scaleFormFields();

            if (mCallback != null) {
                mCallback.onPageNoteSizeChanged(mPageId, mOptimalWidth, mOptimalHeight);
            }

        } catch (Exception ex) {
            Log.e(TAG, "onSizeChanged", ex);
        }
    }

    /**
     * Fits the page's PDF aspect ratio into the given size. Mode 1 keeps the width and derives the
     * height; mode 2 does the same but caps the height and shrinks the width to match; any other
     * mode keeps the size as given. Example, 612 x 792 page (ratio 0.7727) at width 1000: mode 1
     * gives height 1294; mode 2 with height 1200 floors 1294.1 to 1294, which is above 1200, so
     * the width becomes floor(0.7727 x 1200) = 927 and the height 1200.
     */
    void calculateOptimalWidthAndHeight(int width, int height) {

        // A later pass with the same positive width keeps the earlier result, including a height
        // capped in mode 2.
        if ((width > 0) && (width == mOptimalWidth)) {
            return;
        }
        float optimalWidth = width;
        float optimalHeight = height;
        float pagePdfAspectRatio = (float) mPdfPageFieldHolder.getPagePdfWidth()
                / (float) mPdfPageFieldHolder.getPagePdfHeight();
        switch (mPdfPageFieldHolder.getDisplayModeOnLoad()) {
            case 1:
                optimalHeight = optimalWidth / pagePdfAspectRatio;
                break;
            case 2:
                // A measure pass that reports height 0 falls back to the root height given to
                // initialize.
                float maxHeight = height == 0 ? mRootHeight : height;

                optimalHeight = (float) Math.floor(optimalWidth / pagePdfAspectRatio);
                if (optimalHeight > maxHeight) {
                    optimalWidth = (float) Math.floor(pagePdfAspectRatio * maxHeight);
                    optimalHeight = maxHeight;
                }
                break;
        }

        mOptimalWidth = Math.round(optimalWidth);
        mOptimalHeight = Math.round(optimalHeight);
    }

    /**
     * Draws in layers: the page bitmap stretched to the view, every unselected field through
     * initialDraw, then the focused field on top with its border, optional background, toolbar,
     * buttons, content and the stroke still being written. A button is drawn only when its rect is
     * non-empty, so setupFocusedFieldToolbar decides which ones show. The live stroke is drawn
     * with a created size of 0, so drawStroke leaves it unscaled, since it was captured in this
     * view's own coordinates.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            if (mPdfPageFieldHolder == null) {
                drawMessage(canvas, "Invalid Form Page : Pdf form page not found");
                return;
            }

            if (mPdfBitmap == null) {
                drawMessage(canvas, "Unable to open form page.");
                return;
            }

            getDrawingRect(mDrawingRect);
            canvas.drawBitmap(mPdfBitmap, null, mDrawingRect, null);

            // The bitmap is drawn before this check, so a page without fields still shows its
            // content.
            if (!mPdfPageFieldHolder.validPdfFormHolder()) {
                drawMessage(canvas, "Pdf Form Page does not have any fields designed.");
                return;
            }

            initialDraw(canvas);

            if (mSelectedFieldHolder != null) {
                if (mSelectedFieldHolder.selected) {
                    // Fields rendered as a widget on load get no overlay here, even while
                    // selected.
                    if (!mSelectedFieldHolder.drawWidgetOnLoad()) {
                        canvas.drawRect(mSelectedFieldWritableBounds, mSelectedFieldBorderPaint);
                        if (mSelectedFieldHolder.drawBackgroundOnFocus()) {
                            canvas.drawRect(mSelectedFieldWritableBounds, mSelectedFieldBgPaint);
                        }

                        if (mSelectedFieldHolder.showToolbar) {
                            if (mFieldToolbarBounds != null && mFormDrawingPaint != null) {
                                if (mFormDrawingPaint.mToolbarBorderPaint != null) {
                                    canvas.drawRect(mFieldToolbarBounds, mFormDrawingPaint.mToolbarBorderPaint);
                                }
                                if (mFormDrawingPaint.mToolbarBgPaint != null) {
                                    canvas.drawRect(mFieldToolbarBounds, mFormDrawingPaint.mToolbarBgPaint);
                                }
                            }

                            if (!mClearRect.isEmpty())
                                mClearButton.draw(canvas);

                            if (!mUnSelectRect.isEmpty())
                                mUnSelectButton.draw(canvas);
                            if (!mKeyboardInputRect.isEmpty()) {
                                // For type 24 the keyboard slot shows the recognition button in
                                // mode 2 and the pen button in mode 3, matching the bounds set in
                                // setupFocusedFieldToolbar.
                                if (mSelectedFieldHolder.fieldDataTypeId == 24) {
                                    if (mSelectedFieldMode == 2) {//recognition mode
                                        if (mRecognitionButton != null) {
                                            mRecognitionButton.draw(canvas);
                                        }
                                    } else if (mSelectedFieldMode == 3) {//text mode
                                        if (mPenButton != null) {
                                            mPenButton.draw(canvas);
                                        }
                                    }
                                } else {
                                    mKeyboardInputButton.draw(canvas);
                                }
                            }
                            if (!mAutoFormatFieldButtonRect.isEmpty()) {
                                if (mAutoFormatFieldButton != null) {
                                    mAutoFormatFieldButton.draw(canvas);
                                }
                            }
                            if (!mTextViewButtonRect.isEmpty()) {
                                if (mTextViewButton != null) {
                                    mTextViewButton.draw(canvas);
                                }
                            }

                            if (!mToggleEcTextButtonRect.isEmpty()) {
                                if (mToggleEcTextButton != null) {
                                    mToggleEcTextButton.draw(canvas);
                                }
                            }

                            if (!mColorPickerButtonRect.isEmpty()) {
                                if (mColorPickerButtonPaint != null) {
                                    canvas.drawRect(mColorPickerButtonRect, mColorPickerButtonPaint);
                                }
                            }
                        }
                        drawFieldContent(canvas, mSelectedFieldStrokePath, mSelectedFieldHolder);
                        if (mWritingStroke != null && !mWritingStroke.isEmpty()) {
                            drawStroke(canvas, mSelectedFieldStrokePath, mWritingStroke, 0f, 0f);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "onDraw : ", ex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Picks how a field's value is rendered from its display content type. 1 draws its strokes,
     * each scaled from the size it was written at; 2 draws its text; 3 fits its bitmap into the
     * field bounds through Util.getContentRect. 4 hands off to showMultiCheckboxWidgetPopup, which
     * therefore runs inside the draw pass. Any other value draws nothing.
     */
    private void drawFieldContent(Canvas canvas, Path path, PdfFieldHolder pdfFieldHolder) {
        switch (pdfFieldHolder.getDisplayContentType()) {
            case 1:
                drawStroke(canvas, pdfFieldHolder.strokes, path, pdfFieldHolder.mCreatedDeviceWidth, pdfFieldHolder.mCreatedDeviceHeight);
                break;
            case 2:
                drawFieldHolderValue(canvas, pdfFieldHolder, pdfFieldHolder.mFieldBounds);
                break;
            case 3:
                if (pdfFieldHolder.bitmap != null) {
                    Rect bitmapRect = Util.getContentRect(pdfFieldHolder.bitmap.getHeight(),
                            pdfFieldHolder.bitmap.getWidth(),
                            pdfFieldHolder.mFieldBounds);
                    canvas.drawBitmap(pdfFieldHolder.bitmap, null, bitmapRect, null);
                }
                break;
            case 4:
                showMultiCheckboxWidgetPopup(pdfFieldHolder);
                break;
        }
    }

    /**
     * A read-only view consumes no touches. Otherwise a view with writing enabled treats input as
     * pen strokes, and the rest treat it as plain taps on fields.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mReadOnly) return false;

        if (!mWritingEnabled) {
            //Touch View
            return handleTouchView(event);
        } else {
            return handleSPenWriting(event);
        }
    }

    /**
     * Handles only ACTION_DOWN; every other action returns false. A down inside the focused field
     * or its toolbar keeps focus and stops the scroll view from intercepting. Elsewhere, the old
     * focus is dropped, and the field under the tap, if any, is focused and reported through
     * onFocusAField. mParentScrollView is dereferenced here, so setParentScrollView must run
     * before touches arrive.
     */
    private boolean handleTouchView(MotionEvent event) {
        mTouchActionMasked = event.getActionMasked();
        switch (mTouchActionMasked) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();

                if (hitTestOnFocusedFieldBounds(mTouchX, mTouchY)) {
                    // Type 24 fields take their taps as toolbar or word taps, not as a focus
                    // change.
                    if (mSelectedFieldHolder != null && mSelectedFieldHolder.fieldDataTypeId == 24) {
                        handleFreeFormFieldTouchEvent(mSelectedFieldHolder, event);
                        return true;
                    }
                    mParentScrollView.requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                boolean fieldHasFocus = hasFocusedField();
                if (fieldHasFocus) {

                    if (mCallback != null) {
                        //Save previous text value, if external keyboard is connected
                        if (Util.hasConnectedExternalKeyboard(getActivity())) {
                            mCallback.saveOldValue();
                        }

                        // When the callback reports that it dismissed the keyboard, this tap does
                        // nothing more and the old field keeps its selected flag until the next
                        // tap.
                        if (mCallback.dismissOnScreenKeyboard()) {
                            return true;
                        }
                    }

                    // Clears the old field's selected flag before the hit test below replaces
                    // mSelectedFieldHolder.
                    clearPdfFieldHolderFlags();

                }

                hitTestOnFieldBounds();

                if (mSelectedFieldHolder != null) {

                    setFocusedField();

                    invalidate();

                    if (mCallback != null) {
                        mCallback.onFocusAField(mPageIndex, mPageId, mSelectedFieldHolder, mCurrentFieldInputMode);
                    }

                    //Request the Parent and sibling views not to intercept any touch event from this point
                    mParentScrollView.requestDisallowInterceptTouchEvent(true);

                    if (mSelectedFieldHolder.fieldDataTypeId == 24) {
                        handleFreeFormFieldTouchEvent(mSelectedFieldHolder, event);
                    }
                } else {
                    // No field is under the tap, so the scroll view may intercept again and scroll
                    // the page.
                    if (fieldHasFocus) {
                        removeFieldFocus();
                    }

                    mParentScrollView.requestDisallowInterceptTouchEvent(false);
                    return true;
                }

                return true;

            default:
                return false;
        }
    }

    /**
     * Works on the pointer that the pen helper picks out of the event; an event with no such
     * pointer is refused and mTouchPointerCount is zeroed. DOWN focuses or keeps a field and
     * starts a stroke, MOVE appends samples, and UP or POINTER_UP commits the stroke and starts
     * the recognition countdown. Coordinates and pressure are always read at the chosen pointer
     * index, not at index 0.
     */
    private boolean handleSPenWriting(MotionEvent event) {
        mTouchPointerCount = event.getPointerCount();
        mTouchPointerIndex = in.zalsavio.smartpen.util.Util.getSPenTouchPointerIndex(
                mTouchPointerCount,
                event,
                mTouchPointerCoord,
                mTouchPointerProps,
                INVALID_POINTER_ID);

        if (mTouchPointerIndex == INVALID_POINTER_ID || mTouchPointerIndex >= mTouchPointerCount) {
            mTouchPointerCount = 0;
            return false;
        }

        mTouchActionMasked = event.getActionMasked();

        mTouchX = event.getX(mTouchPointerIndex);
        mTouchY = event.getY(mTouchPointerIndex);
        mTouchActionPressure = mTouchPointerCoord.pressure;

        // A pen that enters while already moving sends MOVE first; with no stroke in progress it
        // is treated as DOWN, so focus and the first point get set.
        if (mWritingStroke.isEmpty() && mTouchActionMasked == MotionEvent.ACTION_MOVE) {
            mTouchActionMasked = MotionEvent.ACTION_DOWN;
        }

        // In modes where this view does not capture pen input, the event is passed on. The
        // exception is mode 4 on a field drawn as a widget on load: a touch outside its bounds
        // ends the widget's focus, clears the selection and falls through to the switch, so the
        // same down can focus another field.
        if (ignoreTouchEvent()) {
            boolean touchTest = true;
            if (mCurrentFieldInputMode == 4
                    && mSelectedFieldHolder != null
                    && mSelectedFieldHolder.onLoadDrawWidget) {
                touchTest = hitTestOnFocusedFieldBounds(mTouchX, mTouchY);
                if (!touchTest) {
                    if (mCallback != null) {
                        mCallback.onClearEmbeddedWidgetFocus(mSelectedFieldHolder);
                    }

                    mSelectedFieldHolder = null;
                    mCurrentFieldInputMode = 0;
                }
            }

            if (touchTest) {
                mTouchPointerCount = 0;
                return false;
            }
        }
        switch (mTouchActionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Writing again inside the focused field stops the pending recognition; the next
                // pen-up sets the flag and restarts the countdown, so strokes in quick succession
                // are recognized together.
                if (hitTestOnFocusedFieldBounds(mTouchX, mTouchY)) {
                    if (mSelectedFieldHolder.fieldDataTypeId == 24
                            && mSelectedFieldMode == 3) {
                        //Handle Free Form Field Touch Event from event stream
                        return true;
                    }

                    stopRecognitionTimer();
                } else {
                    boolean fieldHasFocus = hasFocusedField();

                    // Leaving a focused field recognizes its pending strokes at once instead of
                    // waiting for the timer, and only then clears its flags.
                    if (fieldHasFocus) {
                        if (Util.hasConnectedExternalKeyboard(getActivity())) {
                            //Save previous text value
                            mCallback.saveOldValue();
                        }
                        recognizeAlreadyFocusedFieldStrokes();
                        clearPdfFieldHolderFlags();
                    }

                    hitTestOnFieldBounds();

                    if (mSelectedFieldHolder != null) {
                        setFocusedField();

                        invalidate();

                        if (mCallback != null) {
                            mCallback.onFocusAField(mPageIndex, mPageId, mSelectedFieldHolder, mCurrentFieldInputMode);
                        }
                    } else {
                        // The touch hit no field: focus is cleared, the parent may scroll again,
                        // and returning false lets the event go elsewhere.
                        if (mCallback != null) {
                            mCallback.onClearFocus(mPageIndex, mPageId);
                        }

                        if (fieldHasFocus) {
                            removeFieldFocus();
                        }

                        mParentScrollView.requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }

                //Request the Parent and sibling views not to intercept any touch event from this point
                mParentScrollView.requestDisallowInterceptTouchEvent(true);

                // Only pen mode records points. The first point carries the gesture's down time
                // and the page size the stroke is drawn at, which drawStroke later uses to rescale
                // it.
                if (mCurrentFieldInputMode == 1) {
                    //Add the pen down point
                    mWritingStroke.addFirstPoint(event.getDownTime(), mTouchX, mTouchY, mTouchActionPressure, event.getEventTime());
                    mWritingStroke.setCreatedDeviceSize(mOptimalWidth, mOptimalHeight);

                    if (mSelectedFieldHolder.strokeColor != 0)
                        mWritingStroke.setColor(mSelectedFieldHolder.strokeColor);
                }

                return true;

            case MotionEvent.ACTION_MOVE:
                if (mSelectedFieldHolder == null) {
                    return true;
                }

                // Points are kept only when hasTouchMoved accepts them. Samples batched in the
                // event history are replayed oldest first. The current position is then added
                // unless a historical sample was added and the current one has not moved beyond
                // it. Example: a MOVE with history size 3 can add up to four points.
                if (mCurrentFieldInputMode == 1
                        && !mWritingStroke.isEmpty()) {
                    //Moved location and stroke isn't out of views scope
                    if (mWritingStroke.hasTouchMoved(mTouchX, mTouchY)) {
                        mWritingStrokePointsHistorySize = event.getHistorySize();

                        mHistoricalTouchPointsAdded = false;

                        if (mWritingStrokePointsHistorySize > 0) {
                            for (mHistoricalTouchPointIndex = 0; mHistoricalTouchPointIndex < mWritingStrokePointsHistorySize; mHistoricalTouchPointIndex++) {
                                mHistoricalTouchPointX = event.getHistoricalX(mTouchPointerIndex, mHistoricalTouchPointIndex);
                                mHistoricalTouchPointY = event.getHistoricalY(mTouchPointerIndex, mHistoricalTouchPointIndex);

                                if (mWritingStroke.hasTouchMoved(mHistoricalTouchPointX, mHistoricalTouchPointY)) {
                                    mHistoricalTouchPointPressure = event.getHistoricalPressure(mTouchPointerIndex, mHistoricalTouchPointIndex);
                                    mHistoricalTouchPointEventTime = event.getHistoricalEventTime(mHistoricalTouchPointIndex);

                                    if (!mHistoricalTouchPointsAdded) {
                                        mHistoricalTouchPointsAdded = true;
                                    }

                                    mWritingStroke.addPoint(mHistoricalTouchPointX, mHistoricalTouchPointY, mHistoricalTouchPointPressure, mHistoricalTouchPointEventTime);
                                }
                            }
                        }

                        if (!mHistoricalTouchPointsAdded || mWritingStroke.hasTouchMoved(mTouchX, mTouchY)) {
                            mWritingStroke.addPoint(mTouchX, mTouchY, mTouchActionPressure, event.getEventTime());
                        }

                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (mSelectedFieldHolder == null) {
                    return true;
                }

                // Type 24 in text mode treats the pen-up as a tap on its text.
                if (mSelectedFieldHolder.fieldDataTypeId == 24) {
                    if (mSelectedFieldMode == 3) {//text mode
                        handleFreeFormFieldTouchEvent(mSelectedFieldHolder, event);
                        return true;
                    }
                }

                // The stroke is committed, the reusable stroke is cleared, then the countdown
                // starts; startFieldTimer skips type 24, which requests recognition through its
                // toolbar button instead.
                if (mCurrentFieldInputMode == 1) {
                    if (!mWritingStroke.isEmpty()) {
                        onTouchEventPenUp();
                        releaseStrokeCapturingRes();
                        startFieldTimer();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Empties mWritingStroke for the next gesture and ends the window in which the first stroke
     * after focusing is treated specially.
     */
    private void releaseStrokeCapturingRes() {
        if (!mWritingStroke.isEmpty()) {
            mWritingStroke.reset();
        }

        if (mStrokeOnFocused) {
            mStrokeOnFocused = false;
        }
    }

    /**
     * Turns the finished stroke into field data. A stroke that fits inside a toolbar button acts
     * as a press of that button. A stroke that StylusStroke.valid rejects for the writable and
     * toolbar bounds is thrown away, after the field's recognize flag is set back if earlier
     * strokes asked for recognition. An accepted stroke is stored in the field, sent to the
     * callback, and the field's recognize flag is recomputed.
     */
    private void onTouchEventPenUp() {
        if (mWritingStroke.isEmpty()) return;

        boolean hitTestFieldToolbar = hitTestSelectedFieldToolbarItems();
        if (hitTestFieldToolbar) {
            return;
        }

        boolean validWritingStroke = mWritingStroke.valid(mSelectedFieldWritableBounds, mFieldToolbarBounds, mStrokeOnFocused);

        if (!validWritingStroke) {
            if (mRecognizeSelectedField) {
                mSelectedFieldHolder.recognize = true;
            }

            if (!mWritingStroke.isEmpty()) {
                mWritingStroke.reset();
            }
            invalidate();
            return;
        }

        // A separate StylusStroke object receives the data through copy, because mWritingStroke is
        // reset right after this method returns.
        StylusStroke stylusStroke = new StylusStroke();
        stylusStroke.copy(mWritingStroke);

        mSelectedFieldHolder.addStroke(stylusStroke);
        if (mCallback != null) {
            mCallback.addFieldStroke(mPageId, mSelectedFieldHolder, mOptimalWidth, mOptimalHeight, stylusStroke);
        }

        // Strokes on type 24, or on fields that recognize at field level, mark the field for
        // recognition; the view-level flag stays true once set until focus resets.
        mSelectedFieldHolder.recognize = mSelectedFieldHolder.recognizeOnFieldLevel() || mSelectedFieldHolder.fieldDataTypeId == 24;

        if (!mRecognizeSelectedField) {
            mRecognizeSelectedField = mSelectedFieldHolder.recognize;
        }
    }

    /**
     * Pen version of the toolbar hit test. The whole stroke must lie inside the toolbar and its
     * integer bounds inside one button, so a short tap presses a button while a stroke crossing
     * two buttons presses none. Buttons are checked in a fixed order: clear, unselect, keyboard,
     * text view, toggle, color picker. Rect.contains is false for an empty rect, so hidden buttons
     * never match.
     */
    private boolean hitTestSelectedFieldToolbarItems() {
        if (!mFieldToolbarBounds.contains(mWritingStroke.getStrokeBounds())) {
            return false;
        }

        Rect strokeBitmapRect = mWritingStroke.getStrokeBoundsRect();

        if (mClearRect.contains(strokeBitmapRect)) {
            onClearField();
            return true;
        } else if (mUnSelectRect.contains(strokeBitmapRect)) {
            if (!mWritingStroke.isEmpty()) {
                mWritingStroke.reset();
            }

            if (mRecognizeSelectedField) {
                mSelectedFieldHolder.recognize = true;
            }

            recognizeAlreadyFocusedFieldStrokes();
            onMoveToNextField();

            invalidate();
            return true;
        } else if (mKeyboardInputRect.contains(strokeBitmapRect)) {
            if (!mWritingStroke.isEmpty()) {
                mWritingStroke.reset();
            }
            // For type 24 this slot is the recognition or pen button. In recognition mode, or with
            // recognition pending, it requests recognition and sets state 1, which
            // drawFieldHolderValue shows as the recognizing message. Otherwise, if the field has a
            // value, it switches to text mode.
            if (mSelectedFieldHolder.fieldDataTypeId == 24) {
                if ((mRecognizeSelectedField || mSelectedFieldMode == 2)) {
                    if (mCallback != null) {
                        mSelectedFieldHolder.currentRecognitionState = 1;
                        mCallback.recognizePageFieldStrokes(mPageId, mSelectedFieldHolder.fieldId, mSelectedFieldHolder.getInstanceId());
                        invalidate();
                    }
                    mSelectedFieldHolder.recognize = false;
                    mRecognizeSelectedField = false;
                    mStrokeOnFocused = false;
                } else {
                    if (!mSelectedFieldHolder.isValueEmpty()) {
                        mStrokeOnFocused = false;
                        mSelectedFieldMode = 3;
                        mCurrentFieldInputMode = getSupportedKeyboardInput();

                        mSelectedFieldHolder.recognize = false;
                        mSelectedFieldHolder.setDisplayContentTypeText();

                        setupFocusedFieldToolbar();
                        invalidate();
                    }
                }
                return true;
            }
            // Other field types switch to keyboard entry with mode 31 and show their text; the
            // timer is cancelled and the toolbar hidden before the callback opens the keyboard.
            mCurrentFieldInputMode = 31;
            mSelectedFieldHolder.setDisplayContentTypeText();

            cancelFieldTimer();
            resetFieldToolbarBounds();
            invalidate();

            if (mCallback != null) {
                mCallback.onSwitchToKeyboard(mPageIndex, mPageId, mSelectedFieldHolder);
            }
            return true;
        } else if (mTextViewButtonRect.contains(strokeBitmapRect) && mSelectedFieldHolder.fieldDataTypeId == 24) {
            if (!mSelectedFieldHolder.isValueEmpty()) {
                mStrokeOnFocused = false;
                mSelectedFieldMode = 3;
                mCurrentFieldInputMode = getSupportedKeyboardInput();

                mSelectedFieldHolder.setDisplayContentTypeText();

                setupFocusedFieldToolbar();
                invalidate();
                return true;
            }
            return true;
        } else if (mToggleEcTextButtonRect.contains(strokeBitmapRect)) {
            // Shows the field as text, switches its displayed text through toggleDisplayText, then
            // rebuilds the toolbar for the new state.
            mSelectedFieldHolder.setDisplayContentTypeText();
            mSelectedFieldHolder.toggleDisplayText();

            setupFocusedFieldToolbar();
            invalidate();
            return true;
        } else if (!mColorPickerButtonRect.isEmpty() && mColorPickerButtonRect.contains(strokeBitmapRect)) {
            // The color picker is tested only while its rect is set, which
            // setupFocusedFieldToolbar does for stroke drawing fields.
            mCallback.onColorPickerClick(mSelectedFieldHolder);
            return true;
        }
        return false;
    }

    /**
     * Finger version used for type 24 taps; it tests the touch point, truncated to ints, against
     * each button. Clear first puts the field back into pen input with recognition mode, then asks
     * for confirmation. The keyboard slot returns to pen input with strokes shown, and the text
     * view button goes to text mode with keyboard input. This version has no color picker check.
     */
    private boolean hitTestSelectedFieldToolbarItems(float touchX, float touchY) {
        if (!mFieldToolbarBounds.contains(touchX, touchY)) {
            return false;
        }

        int x = (int) touchX;
        int y = (int) touchY;

        if (mClearRect.contains(x, y)) {
            mSelectedFieldMode = 2;
            mCurrentFieldInputMode = 1;
            onClearField();
            return true;
        } else if (mUnSelectRect.contains(x, y)) {
            onMoveToNextField();
            invalidate();
            return true;
        } else if (mKeyboardInputRect.contains(x, y)) {
            mCurrentFieldInputMode = 1;
            mSelectedFieldMode = 2;
            setWritingFieldFocusedView();
            invalidate();
            return true;
        } else if (mAutoFormatFieldButtonRect.contains(x, y)) {
            if (mCallback != null && mSelectedFieldHolder != null) {
                mCallback.onAutoFormatField(mSelectedFieldHolder);
            }
            return true;
        } else if (mTextViewButtonRect.contains(x, y)) {
            // The 2 set here is replaced by getSupportedKeyboardInput two lines down.
            mCurrentFieldInputMode = 2;
            mSelectedFieldMode = 3;
            mCurrentFieldInputMode = getSupportedKeyboardInput();

            mSelectedFieldHolder.setDisplayContentTypeText();

            setupFocusedFieldToolbar();
            invalidate();
            return true;
        } else if (mToggleEcTextButtonRect.contains(x, y)) {
            mSelectedFieldHolder.setDisplayContentTypeText();
            mSelectedFieldHolder.toggleDisplayText();

            setupFocusedFieldToolbar();
            invalidate();
            return true;
        }

        return false;
    }

    private void onClearField() {
        clearField(true);
    }

    /**
     * Asks for confirmation before clearing, and only when there is something to clear: a value,
     * stored strokes or a stroke in progress. The field is captured when the dialog opens, so the
     * callback clears that field even if focus moves meanwhile. Only the positive button acts: it
     * cancels the timer, drops the live stroke and, when notifyView is set, lets the callback
     * erase the field's data.
     */
    void clearField(final boolean notifyView) {
        final Context context = getContext();
        final PdfFieldHolder selectedFieldHolder = mSelectedFieldHolder;

        if (selectedFieldHolder == null) {
            return;
        }

        if (selectedFieldHolder.isValueEmpty() &&
                (selectedFieldHolder.strokes == null || selectedFieldHolder.strokes.isEmpty()) &&
                (mWritingStroke == null || mWritingStroke.isEmpty())) {
            return;
        }

        Util.showError(context
                , R.string.clear_field_title
                , context.getString(R.string.clear_field_message)
                , R.string.ok_button_text
                , R.string.cancel_button
                , (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }

                    cancelFieldTimer();

                    if (mWritingStroke != null && !mWritingStroke.isEmpty()) {
                        mWritingStroke.clear();
                    }

                    if (notifyView && mCallback != null) {
                        mCallback.onClearFieldData(mPageIndex, mPageId, selectedFieldHolder);
                    }

                    invalidate();
                }, true);
    }

    /**
     * Draws one stroke as a chain of quadratic curves: each raw point is a control point and each
     * curve ends halfway to the next point, which rounds the corners. Example at scale 1 with
     * points (0,0), (10,0), (10,10): moveTo(0,0), quadTo control (0,0) end (5,0), quadTo control
     * (10,0) end (10,5). Points are scaled from the size the stroke was created at; created 1000 x
     * 1300 and shown at 1200 x 1560 gives 1.2 on both axes.
     */
    void drawStroke(Canvas canvas,
                    Path path,
                    StylusStroke stroke,
                    float createdWidth, float createdHeight) {

        // The caller's path is reused, so it is emptied first and again at the end.
        path.rewind();

        if (stroke == null || stroke.isEmpty()) {
            return;
        }

        size = (rawPoints = stroke.getRawPoints()).size();
        firstPoints = rawPoints.get(0);

        scaleX = 1F;
        scaleY = 1F;

        viewHeight = getHeight();
        viewWidth = getWidth();

        // A created size of 0, or a non-positive ratio, leaves the stroke unscaled.
        if (createdHeight > 0 && createdWidth > 0) {
            if (viewHeight != createdHeight || viewWidth != createdWidth) {
                scaleY = viewHeight / createdHeight;
                scaleX = viewWidth / createdWidth;
                if (scaleX <= 0 || scaleY <= 0) {
                    scaleX = 1F;
                    scaleY = 1F;
                }
            }
        }

        mX = firstPoints.x;
        mY = firstPoints.y;

        path.moveTo(mX * scaleX, mY * scaleY);

        for (strokeIndex = 1; strokeIndex < size; strokeIndex++) {
            final StylusRawPoint rawPoint = rawPoints.get(strokeIndex);

            float controlX = mX * scaleX;
            float controlY = mY * scaleY;
            float destinationX = rawPoint.x * scaleX;
            float destinationY = rawPoint.y * scaleY;

            float controlItX = (controlX + destinationX) / 2f;
            float controlItY = (controlY + destinationY) / 2f;

            path.quadTo(controlX, controlY, controlItX, controlItY);

            mX = rawPoint.x;
            mY = rawPoint.y;
        }

        if (!path.isEmpty()) {
            // The shared stroke paint takes each stroke's own color, or black when that color is
            // unset, right before drawing.
            int color = stroke.color != 0 ? stroke.color : Color.BLACK;
            mStrokePaint.setColor(color);
            canvas.drawPath(path, mStrokePaint);
        }
        path.rewind();
    }

    /**
     * Schedules recognition of the focused field RECOGNITION_CALL_TIME after the last pen-up; type
     * 24 fields and an empty selection are skipped. onFinish returns when less than that time has
     * passed since mTimerStartedAt. Otherwise it recognizes whichever field is selected when it
     * fires, through recognizeFieldStroke, which also requires that field's recognize flag.
     */
    void startFieldTimer() {
        if (mSelectedFieldHolder == null || mSelectedFieldHolder.fieldDataTypeId == 24)
            return;

        if (mRecognitionTimer == null) {
            mRecognitionTimer = new CountDownTimer(RECOGNITION_CALL_TIME, 100) {
                public void onTick(long millisUntilFinished) {
                    // not in use
                }

                public void onFinish() {
                    try {
                        long elapsedTime = System.currentTimeMillis() - mTimerStartedAt;
                        if (elapsedTime < RECOGNITION_CALL_TIME) return;

                        if (mSelectedFieldHolder == null) {
                            return;
                        }
                        recognizeFieldStroke(mSelectedFieldHolder);
                    } catch (Exception ex) {
                        Log.e(TAG, "Call recognizer : " + ex);
                        ex.printStackTrace();
                    }
                }
            };
        }

        // Recorded just before start, so onFinish measures from this restart and not from an
        // earlier one.
        mTimerStartedAt = System.currentTimeMillis();

        mRecognitionTimer.start();
    }

    /**
     * Called with the field that a recognition result belongs to. If focus has moved to another
     * field it only redraws, through postInvalidate, which may be called from any thread.
     * Otherwise it sets recognition state 4 and drops focus so the result is drawn like any other
     * field.
     */
    void refreshFieldOnRecognition(int fieldId, String fieldInstanceKey) {
        if (!isSelectedField(fieldId, fieldInstanceKey)) {
            //Use has selected another field. Do nop
            Log.i(TAG, "refreshFieldOnRecognition : Use has selected another field");
            postInvalidate();
            return;
        }
        if (mSelectedFieldHolder != null) {
            mSelectedFieldHolder.currentRecognitionState = 4;
        }
        clearFocusedFieldAndRefresh();
    }

    /**
     * Drops focus without telling the callback: clears the selected flag, restores the field's
     * display type, and empties the focus bounds and toolbar.
     */
    void clearFocusedField() {
        if (mSelectedFieldHolder != null) {
            mSelectedFieldHolder.selected = false;
            mSelectedFieldHolder.resetFDisplayContentType();
        } else {
            Log.i(TAG, "mSelectedFieldHolder is null on clearFocusedField");
        }
        mSelectedFieldHolder = null;
        resetFocusedFieldBounds();
    }

    void clearFocusedFieldAndRefresh() {
        Log.i(TAG, "clearFocusedFieldAndRefresh()");
        clearFocusedField();
        invalidate();
    }

    /**
     * Clears the focus rectangles and tells the callback, but leaves mSelectedFieldHolder and its
     * selected flag alone, so callers clear those first.
     */
    private void removeFieldFocus() {
        Log.i(TAG, "removeFieldFocus()");

        resetFocusedFieldBounds();

        if (mCallback != null) {
            mCallback.onClearFocus(mPageIndex, mPageId);
        }

        invalidate();
    }

    /**
     * Returns all focus-related state to idle: both modes to 0, the writable bounds emptied, both
     * recognition flags cleared and, if a toolbar was shown, every button rect emptied so neither
     * drawing nor hit testing finds them.
     */
    private void resetFocusedFieldBounds() {
        Log.i(TAG, String.format("Write Field : resetFocusedFieldBounds : action [%d]", mTouchActionMasked));
        mCurrentFieldInputMode = 0;
        mSelectedFieldMode = 0;

        if (!mSelectedFieldWritableBounds.isEmpty()) {
            mSelectedFieldWritableBounds.setEmpty();
        }
        if (mRecognizeSelectedField) {
            mRecognizeSelectedField = false;
        }
        if (mStrokeOnFocused) {
            mStrokeOnFocused = false;
        }
        if (!mFieldToolbarBounds.isEmpty()) {
            mFieldToolbarBounds.setEmpty();

            mClearRect.setEmpty();
            mUnSelectRect.setEmpty();
            mKeyboardInputRect.setEmpty();
            mTextViewButtonRect.setEmpty();
            mAutoFormatFieldButtonRect.setEmpty();
            mToggleEcTextButtonRect.setEmpty();
            mColorPickerButtonRect.setEmpty();
        }
    }

    /**
     * Called when the pen goes down inside the focused field: clears the field's recognize flag
     * and cancels the countdown, and the next pen-up sets both again.
     */
    void stopRecognitionTimer() {
        if (mSelectedFieldHolder != null) {
            mSelectedFieldHolder.recognize = false;
        }

        mTimerStartedAt = 0;
        if (mRecognitionTimer != null) {
            mRecognitionTimer.cancel();
        }
    }

    /**
     * A holder can stay in mSelectedFieldHolder after its selected flag was cleared, so both
     * conditions are checked.
     */
    boolean hasFocusedField() {
        return mSelectedFieldHolder != null && mSelectedFieldHolder.selected;
    }

    private void clearPdfFieldHolderFlags() {
        if (mSelectedFieldHolder != null && mSelectedFieldHolder.selected) {
            mSelectedFieldHolder.selected = false;
            mSelectedFieldHolder.resetFDisplayContentType();
        }
    }

    /**
     * Type 24 fields are left alone. Other fields recognize their strokes now and the countdown is
     * cancelled so it does not fire later for the same field.
     */
    void recognizeAlreadyFocusedFieldStrokes() {
        if (mSelectedFieldHolder != null && mSelectedFieldHolder.fieldDataTypeId != 24) {
            recognizeFieldStroke(mSelectedFieldHolder);
            cancelFieldTimer();
        }
    }

    private void cancelFieldTimer() {
        if (mRecognitionTimer == null) return;

        mRecognitionTimer.cancel();
    }

    /**
     * Asks the page holder which field lies under the last touch; a miss also sets the input mode
     * to 0.
     */
    private void hitTestOnFieldBounds() {
        mSelectedFieldHolder = mPdfPageFieldHolder.hitTestOnFormPageFields(mTouchX, mTouchY);
        if (mSelectedFieldHolder == null) {
            mCurrentFieldInputMode = 0;
        }
    }

    /**
     * True only for a focused field, and only when the point lies in its writable rect or in its
     * toolbar.
     */
    private boolean hitTestOnFocusedFieldBounds(float touchX, float touchY) {
        if (!hasFocusedField()) {
            return false;
        }

        return mSelectedFieldWritableBounds.contains(touchX, touchY)
                || mFieldToolbarBounds.contains(touchX, touchY);
    }

    /**
     * Switches the focused field to show its strokes, then sets up its toolbar, or hides the
     * toolbar when the field has none or its precomputed toolbar rect is null or empty.
     */
    private void setWritingFieldFocusedView() {
        mSelectedFieldHolder.setDisplayContentTypeStroke();

        if (!mSelectedFieldHolder.showToolbar
                || mSelectedFieldHolder.mFieldToolbarBounds == null
                || mSelectedFieldHolder.mFieldToolbarBounds.isEmpty()) {
            resetFieldToolbarBounds();
            return;
        }

        setupFocusedFieldToolbar();
    }

    /**
     * Copies the toolbar rects the field holder precomputed in scaleFormField into this view's
     * rects and places each icon on its rect; a rect left empty hides its button from onDraw and
     * from both hit tests. Type 24 uses the keyboard slot for the recognition button in mode 2,
     * plus a text view button when the field has a value, and for the pen button otherwise. The
     * toggle button also needs setToggleEcTextButtonAllowed(true).
     */
    private void setupFocusedFieldToolbar() {
        if (mSelectedFieldHolder.mFieldToolbarBounds != null) {
            mFieldToolbarBounds.set(mSelectedFieldHolder.mFieldToolbarBounds);
        }
        if (mSelectedFieldHolder.mClearToolbarRect != null && !mSelectedFieldHolder.mClearToolbarRect.isEmpty()) {
            mClearRect.set(mSelectedFieldHolder.mClearToolbarRect);
            if (mClearButton != null) {
                mClearButton.setBounds(mClearRect);
            }
        } else {
            mClearRect.setEmpty();
        }
        if (mSelectedFieldHolder.mDismissToolbarRect != null && !mSelectedFieldHolder.mDismissToolbarRect.isEmpty()) {
            mUnSelectRect.set(mSelectedFieldHolder.mDismissToolbarRect);
            if (mUnSelectButton != null) {
                mUnSelectButton.setBounds(mUnSelectRect);
            }
        } else {
            mUnSelectRect.setEmpty();
        }

        // These three rects are rebuilt from scratch on every call, so a button from the previous
        // mode never lingers.
        mAutoFormatFieldButtonRect.setEmpty();
        mTextViewButtonRect.setEmpty();
        mToggleEcTextButtonRect.setEmpty();

        if (mSelectedFieldHolder.mKeyboardToolbarRect != null && !mSelectedFieldHolder.mKeyboardToolbarRect.isEmpty()) {
            mKeyboardInputRect.set(mSelectedFieldHolder.mKeyboardToolbarRect);

            if (mSelectedFieldHolder.fieldDataTypeId == 24) {

                if (mSelectedFieldMode == 2) {
                    if (mRecognitionButton != null) {
                        mRecognitionButton.setBounds(mKeyboardInputRect);
                    }
                    if (!mSelectedFieldHolder.isValueEmpty() && mTextViewButton != null) {
                        if (mSelectedFieldHolder.mTextViewToolbarRect != null && !mSelectedFieldHolder.mTextViewToolbarRect.isEmpty()) {
                            mTextViewButtonRect.set(mSelectedFieldHolder.mTextViewToolbarRect);
                            mTextViewButton.setBounds(mTextViewButtonRect);
                        }
                    }
                } else {
                    if (mPenButton != null) {
                        mPenButton.setBounds(mKeyboardInputRect);
                    }
                }
                if (mAutoFormatFieldButton != null) {
                    if (mSelectedFieldHolder.mFormatToolbarRect != null && !mSelectedFieldHolder.mFormatToolbarRect.isEmpty()) {
                        mAutoFormatFieldButtonRect.set(mSelectedFieldHolder.mFormatToolbarRect);
                        mAutoFormatFieldButton.setBounds(mAutoFormatFieldButtonRect);
                    }
                }
            } else {
                if (mKeyboardInputButton != null) {
                    mKeyboardInputButton.setBounds(mKeyboardInputRect);
                }
            }

            if (mToggleEcTextButtonAllowed && mToggleEcTextButton != null) {
                if (mSelectedFieldHolder.mToggleEcTextRect != null && !mSelectedFieldHolder.mToggleEcTextRect.isEmpty()) {
                    mToggleEcTextButtonRect.set(mSelectedFieldHolder.mToggleEcTextRect);
                    mToggleEcTextButton.setBounds(mToggleEcTextButtonRect);
                }
            }
        } else {
            mKeyboardInputRect.setEmpty();
        }

        if (mSelectedFieldHolder.isStrokeDrawingField()
                && mSelectedFieldHolder.mColorPickerButtonRect != null
                && !mSelectedFieldHolder.mColorPickerButtonRect.isEmpty()) {
            mColorPickerButtonRect.set(mSelectedFieldHolder.mColorPickerButtonRect);

            if (mColorPickerButtonPaint != null) {
                // The color button is filled with the field's stroke color, or black when it is
                // unset, so it previews the ink.
                int fillColor = mSelectedFieldHolder.strokeColor != 0 ? mSelectedFieldHolder.strokeColor : Color.BLACK;
                mColorPickerButtonPaint.setColor(fillColor);
            }
        } else {
            mColorPickerButtonRect.setEmpty();
        }
    }

    /**
     * Fits the focus display to mCurrentFieldInputMode. Pen mode opens the first-stroke window,
     * clears the view-level recognize flag, shows the strokes and returns early. Keyboard modes in
     * text mode keep the toolbar, and every other mode hides it. Mode 4 shows the field as widget
     * (type 4), image or text; the remaining modes show text.
     */
    private void setupFocusedFieldInputMode() {
        if (mCurrentFieldInputMode == 1) {
            if (!mStrokeOnFocused) {
                mStrokeOnFocused = true;
            }
            if (mRecognizeSelectedField) {
                mRecognizeSelectedField = false;
            }

            setWritingFieldFocusedView();
            return;
        } else if ((mCurrentFieldInputMode == 31 || mCurrentFieldInputMode == 32)
                && mSelectedFieldMode == 3) {//text mode
            setupFocusedFieldToolbar();
        } else {
            resetFieldToolbarBounds();
        }

        if (mCurrentFieldInputMode == 4) {
            if (mSelectedFieldHolder.onLoadDrawWidget) {
                mSelectedFieldHolder.setDisplayContentType(4);
            } else {
                if (mSelectedFieldHolder.isImageField()) {
                    mSelectedFieldHolder.setDisplayContentTypeImage();
                } else {
                    mSelectedFieldHolder.setDisplayContentTypeText();
                }
            }
        } else {
            mSelectedFieldHolder.setDisplayContentTypeText();
        }
    }

    /**
     * Marks the field selected and copies its writable rect. It then computes the input mode,
     * which for type 24 also sets mSelectedFieldMode, before setupFocusedFieldInputMode reads both
     * to build the display.
     */
    private void setFocusedField() {
        mSelectedFieldHolder.selected = true;
        mSelectedFieldWritableBounds.set(mSelectedFieldHolder.mWritableRect);
        mCurrentFieldInputMode = getFieldInputMode(mSelectedFieldHolder);
        setupFocusedFieldInputMode();

        scrollSelectedField();
    }

    /**
     * Returns at once when no toolbar is shown; otherwise it empties the toolbar and every button
     * rect.
     */
    private void resetFieldToolbarBounds() {
        if (mFieldToolbarBounds.isEmpty()) return;
        mClearRect.setEmpty();
        mKeyboardInputRect.setEmpty();
        mUnSelectRect.setEmpty();
        mFieldToolbarBounds.setEmpty();
        mTextViewButtonRect.setEmpty();
        mAutoFormatFieldButtonRect.setEmpty();
        mToggleEcTextButtonRect.setEmpty();

        if (mColorPickerButtonRect != null && !mColorPickerButtonRect.isEmpty()) {
            mColorPickerButtonRect.setEmpty();
        }
    }

    /**
     * Asks the callback for recognition only when the field recognizes at field level and is
     * flagged. It then clears the flag, so a later timer or focus change does not send the same
     * strokes again until a new stroke sets it.
     */
    private void recognizeFieldStroke(PdfFieldHolder pdfFieldHolder) {
        if (pdfFieldHolder != null && mCallback != null && pdfFieldHolder.recognizeOnFieldLevel()) {
            if (pdfFieldHolder.recognize) {
                mCallback.recognizePageFieldStrokes(mPageId, pdfFieldHolder.fieldId, pdfFieldHolder.getInstanceId());
                pdfFieldHolder.recognize = false;
            }
        }
    }

    /**
     * Focuses a field chosen by the caller with the same steps as a tap, but without the
     * invalidate or the onFocusAField report.
     */
    public void setFocusedWidgetField(PdfFieldHolder pdfFieldHolder) {
        mSelectedFieldHolder = pdfFieldHolder;
        setFocusedField();
    }

    /**
     * Clears focus in place: empties the focus rects, resets the field's selected flag and display
     * type, drops the live stroke and leaves pen mode. With clearSuggestions set, the callback
     * receives onSelectField with nulls. Nothing is redrawn here.
     */
    public void deselectField(boolean clearSuggestions) {
        if (mSelectedFieldHolder == null) return;

        if (mSelectedFieldWritableBounds != null) mSelectedFieldWritableBounds.setEmpty();
        if (mClearRect != null) mClearRect.setEmpty();
        if (mUnSelectRect != null) mUnSelectRect.setEmpty();
        if (mKeyboardInputRect != null) mKeyboardInputRect.setEmpty();
        if (mFieldToolbarBounds != null) mFieldToolbarBounds.setEmpty();
        if (mTextViewButtonRect != null) mTextViewButtonRect.setEmpty();
        if (mColorPickerButtonRect != null && !mColorPickerButtonRect.isEmpty()) {
            mColorPickerButtonRect.setEmpty();
        }

        mSelectedFieldHolder.selected = false;
        mSelectedFieldHolder.resetFDisplayContentType();
        mSelectedFieldHolder = null;

        if (mWritingStroke != null) {
            mWritingStroke.clear();
        }

        mStrokeOnFocused = false;
        mCurrentFieldInputMode = 0;

        if (clearSuggestions && mCallback != null) {
            mCallback.onSelectField(mPageId, null, null, null);
        }
    }

    public void setParentScrollView(NestedScrollView scrollView) {
        mParentScrollView = scrollView;
    }

    //Draw Method
    private void initialDraw(Canvas canvas) {
        // Draws every field except the selected one, which onDraw draws last. Invalid or
        // printing-related fields are skipped entirely; read-only fields get no fill or border but
        // still draw their content. Error fields get the error fill, and fields drawn as widgets
        // on load get no frame. mFieldBgPaint is shared, so its color is set before each fill. An
        // exception ends the loop for this frame and is logged.
        try {
            for (PdfFieldHolder pdfFieldHolder : mPdfPageFieldHolder) {

                if (pdfFieldHolder == null || !pdfFieldHolder.isFieldValid() || pdfFieldHolder.printingRelatedField() || pdfFieldHolder.selected) {
                    continue;
                }

                //draw the fields
                if (!pdfFieldHolder.readOnly) {
                    if (pdfFieldHolder.isErrorField()) {
                        canvas.drawRect(pdfFieldHolder.mFieldBounds, mErrorFieldBgPaint);
                        canvas.drawRect(pdfFieldHolder.mFieldBounds, mFieldBorderPaint);
                    } else if (!pdfFieldHolder.onLoadDrawWidget) {
                        if (mReadOnly) {
                            mFieldBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorReadOnlyField));
                            canvas.drawRect(pdfFieldHolder.mFieldBounds, mFieldBgPaint);
                        } else if (pdfFieldHolder.displayBackground) {
                            int fieldBgColor = ContextCompat.getColor(getContext(), R.color.gainsBro);
                            // An empty background color string keeps the color resource set on the
                            // line above.
                            if (!TextUtils.isEmpty(pdfFieldHolder.backgroundColor)) {
                                // Color.parseColor throws on a color string it cannot read. The
                                // default color is kept in that case.
                                try {
                                    fieldBgColor = Color.parseColor(pdfFieldHolder.backgroundColor);
                                } catch (IllegalArgumentException ex) {
                                    Log.e(TAG, "initialDraw : background color not parsed", ex);
                                }
                            }
                            mFieldBgPaint.setColor(fieldBgColor);
                            canvas.drawRect(pdfFieldHolder.mFieldBounds, mFieldBgPaint);
                        }
                        canvas.drawRect(pdfFieldHolder.mFieldBounds, mFieldBorderPaint);
                    }
                }
                // Type 8 fields always render their strokes, whatever display type they had.
                if (pdfFieldHolder.fieldDataTypeId == 8) {
                    pdfFieldHolder.mDisplayContentType = 1;
                }
                drawFieldContent(canvas, mPath, pdfFieldHolder);
            }
        } catch (Exception ex) {
            Log.e(TAG, "initialDraw : " + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Draws a field's strokes one by one, scaling each from the view size it was recorded at
     * (createdViewWidth and createdViewHeight) and not from the size arguments; null or empty
     * entries are skipped.
     */
    void drawStroke(Canvas canvas, List<StylusStroke> strokes, Path path,
                    float createdWidth, float createdHeight) {
        if (strokes == null || strokes.isEmpty() || path == null) return;

        for (StylusStroke stylusStroke : strokes) {
            if (stylusStroke == null || stylusStroke.isEmpty()) continue;
            drawStroke(canvas, path, stylusStroke, stylusStroke.createdViewWidth, stylusStroke.createdViewHeight);
        }
    }

    private void setFieldStylingProperties(PdfFieldHolder fieldHolder) {
        Util.setFieldStylingProperties(fieldHolder, mTextPaint, mDisplayMetrics, getContext());
    }

    /**
     * Renders a field's display text, clipped to its bounds and inset by 10 px. Types 24, 7, 20
     * and 17, and fields with data location 2, are wrapped as multi-line text in a StaticLayout as
     * wide as the field; all others draw a single line. While the recognition state is 1 or 3, the
     * recognizing message is shown centered in place of the value.
     */
    void drawFieldHolderValue(Canvas canvas, PdfFieldHolder fieldHolder, RectF fieldBounds) {
        if (TextUtils.isEmpty(fieldHolder.displayText)) {
            return;
        }

        setFieldStylingProperties(fieldHolder);

        if (fieldHolder.fieldDataTypeId == 24 || fieldHolder.fieldDataTypeId == 7 || fieldHolder.fieldDataTypeId == 20 ||
                fieldHolder.fieldDataTypeId == 17 || fieldHolder.dataLocationId == 2) {
            int maxWidth = (int) fieldHolder.getScreenRectWidth();
            Layout.Alignment horizontalAlignment = in.zalsavio.smartpen.base.Util.getFieldHorizontalAlignment(fieldHolder);
            String text = "";
            if (fieldHolder.currentRecognitionState == 3
                    || fieldHolder.currentRecognitionState == 1) {
                text = getContext().getString(R.string.status_recognizing);
            }

            StaticLayout textLayout;
            // A plain layout is used for the recognizing message, when no spannable text exists,
            // or when the show type is not 1, and show type 2 is drawn blue. Only layouts of the
            // real value are cached in staticLayout, which handleFreeFormFieldTouchEvent uses to
            // map taps to words.
            if (!text.isEmpty()
                    || fieldHolder.displayTextSpannableBuilder == null
                    || fieldHolder.mDisplayTextShowType != 1) {

                if (fieldHolder.mDisplayTextShowType == 2) {
                    mTextPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
                }
                textLayout = new StaticLayout(text.isEmpty() ? fieldHolder.displayText : text, mTextPaint,
                        maxWidth, horizontalAlignment, 1.0f, 1.0f, true);
                if (text.isEmpty()) {
                    fieldHolder.staticLayout = textLayout;
                }
            } else {
                // The spannable path uses StaticLayout.Builder from API 23 on and the older
                // constructor below that; both branches of the API 29 check choose the simple
                // break strategy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    StaticLayout.Builder staticLayoutBuilder = StaticLayout.Builder.obtain(fieldHolder.displayTextSpannableBuilder, 0,
                            fieldHolder.displayTextSpannableBuilder.length(),
                            mTextPaint,
                            maxWidth);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        staticLayoutBuilder.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    } else {
                        staticLayoutBuilder.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    }
                    staticLayoutBuilder.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
                    staticLayoutBuilder.setIncludePad(true);
                    staticLayoutBuilder.setLineSpacing(1, 1);
                    textLayout = staticLayoutBuilder.build();
                } else {
                    textLayout = new StaticLayout(fieldHolder.displayTextSpannableBuilder, mTextPaint,
                            maxWidth, horizontalAlignment, 1f, 1f, true);
                }
                fieldHolder.staticLayout = textLayout;
            }
            // The layout is drawn at the field's top-left plus the 10 px inset that
            // handleFreeFormFieldTouchEvent subtracts again. The recognizing message is moved to
            // the field center instead, and the ascent and descent term centers its line
            // vertically.
            canvas.save();
            float centerX = fieldBounds.left;
            float centerY = fieldBounds.top;
            if (!text.isEmpty()) {
                centerX = fieldBounds.centerX();
                centerY = fieldBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            }
            canvas.clipRect(fieldBounds.left, fieldBounds.top, fieldBounds.right, fieldBounds.bottom);
            canvas.translate(centerX + 10, centerY + 10);
            textLayout.draw(canvas);
        } else {
            // A single-line value is measured for its height and drawn 10 px in from the left
            // edge, with the baseline offset from the top by half the height left over after the
            // text.
            mTextPaint.getTextBounds(fieldHolder.displayText, 0, fieldHolder.displayText.length(), mTextBounds);
            float txtHeight = Math.abs(mTextBounds.bottom) - Math.abs(mTextBounds.top);
            float txtRemHeightSpace = fieldBounds.bottom - fieldBounds.top - txtHeight;
            float y = txtRemHeightSpace / 2f;
            if (fieldHolder.mDisplayTextShowType == 2) {
                mTextPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
            }
            canvas.save();
            canvas.clipRect(fieldBounds.left, fieldBounds.top, fieldBounds.right, fieldBounds.bottom);

            canvas.drawText(fieldHolder.displayText, fieldBounds.left + 10, fieldBounds.top + y, mTextPaint);
        }
        // Balances the save made in whichever branch ran.
        canvas.restore();
    }

    public void setCallback(OnScreenWritingViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Everything the view reports to its host. In this view, focus changes go out through
     * onFocusAField and onClearFocus, strokes through addFieldStroke, recognition through
     * recognizePageFieldStrokes, and toolbar actions through onSwitchToKeyboard, onClearFieldData,
     * onAutoFormatField and onColorPickerClick.
     */
    public interface OnScreenWritingViewCallback {

        int ACTION_NONE = 0;
        int ACTION_SELECT = 1;
        int ACTION_DESELECT = 2;
        int ACTION_CLEAR = 3;
        int ACTION_REFRESH = 4;
        int ACTION_UPDATE = 5;

        /**
         * Called when the page view size is changed
         *
         * @param pageId PageId in case of different page drawing height.
         * @param width  Measured width
         * @param height Measured height
         */
        void onPageNoteSizeChanged(String pageId, int width, int height);

        /**
         * Returns true when it dismissed a keyboard, and handleTouchView then consumes the tap
         * without changing focus.
         */
        boolean dismissOnScreenKeyboard();

        void saveOldValue();

        /**
         * Called when the strokes of a field are required
         * to be recognized asynchronously.
         *
         * @param pageId           pageId
         * @param fieldId          field Id
         * @param fieldInstanceKey field instance id
         */
        void recognizePageFieldStrokes(String pageId, int fieldId, String fieldInstanceKey);

        void addFieldStroke(final String pageId,
                            final PdfFieldHolder pdfFieldHolder,
                            final int screenWidth, final int screenHeight,
                            final StylusStroke stylusStroke);

        void onClearField(String pageId, PdfFieldHolder pdfFieldHolder);

        void onClearFieldData(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder);

        void onSwitchToKeyboard(int pageIndex, String pageId, PdfFieldHolder pdfFieldHolder);

        void onClearFocus(int pageIndex, String pageId);

        void onUnSelectField(String pageId,
                             boolean selectLastField,
                             boolean notify,
                             boolean clearPreviousSelectState);

        void onSelectField(String pageId,
                           PdfFieldHolder selectedField,
                           FieldStrokeHolder selectedFieldData,
                           RecognizedField recognizedField);

        void onColorPickerClick(PdfFieldHolder pdfFieldHolder);

        void refreshOnSelect(int pageIndex, int fieldId, String fieldInstanceKey, boolean addRemoveFromSelection, boolean selectNextField);

        void onClearEmbeddedWidgetFocus(PdfFieldHolder pdfFieldHolder);

        /**
         * Receives the index of the tapped span, -1 when no span was hit, and the character offset
         * of the tap in the field's text.
         */
        void showWordSuggestions(PdfFieldHolder pdfFieldHolder, int spanIndex, int offset);

        void requestWidgetFocus(String pageId, int pageIndex, PdfFieldHolder pdfFieldHolder);

        void onFocusAField(int pageIndex,
                           String pageId,
                           PdfFieldHolder pdfFieldHolder,
                           int currentFieldInputMode);

        void drawPageOnLoadWidgets(String pageId, int selectedPageIndex, int mode);

        void drawWidget(String pageId, int pageIndex, PdfFieldHolder pdfFieldHolder);

        void clearWidget(PdfFieldHolder pdfFieldHolder);

        void drawWidgetOnLoad(String pageId, int selectedPageIndex, int mode, PdfFieldHolder pdfFieldHolder);

        void readFromKeyboard(String pageId,
                              int pageIndex,
                              int inputMode,
                              PdfFieldHolder pdfFieldHolder,
                              boolean toolbarAction,
                              boolean setFocusOnWritingView,
                              Rect pageWritableRect,
                              Rect toolbarRect);


        void onSelectWidgetField(Context context,
                                 View source,
                                 PdfFieldHolder pdfFieldHolder);

        void drawMultiLineText(TextPaint textPaint,
                               PdfFieldHolder fieldHolder,
                               List<RecognizedWord> words,
                               Canvas canvas,
                               PointF position);

        void onAutoFormatField(PdfFieldHolder fieldHolder);

        void showBusyState(boolean showBusy, int action);

        void invalidateView(int page, boolean animate);

    }


    /**
     * True when the focused mode is one this view does not capture: mode 4 always, and mode 2
     * unless the field is type 24 in text mode. && binds tighter than ||, so mSelectedFieldHolder
     * is read only in mode 2.
     */
    boolean ignoreTouchEvent() {
        return mCurrentFieldInputMode > 0 && (
                //Image and multi check box
                mCurrentFieldInputMode == 4
                || mCurrentFieldInputMode == 2
                        && (mSelectedFieldHolder.fieldDataTypeId != 24
                        || mSelectedFieldMode != 3));
    }

    public String getPageId() {
        return mPageId;
    }

    public void clearPageStroke() {
    }

    /**
     * Moves focus once a field is done. The current field is the selected one or, when nothing is
     * selected, the one looked up by id and instance key. Focus goes to the page's next field when
     * that field auto-advances or selectNextFieldAfterReset is set; otherwise focus is just
     * removed.
     */
    void focusNextField(int currentFieldId, String currentFieldInstanceKey, boolean selectNextFieldAfterReset) {
        if (mPdfPageFieldHolder == null) {
            Log.i(TAG, "focusNextField : PdfPageFieldHolder is null");
            return;
        }

        PdfFieldHolder currentFieldHolder;
        if (mSelectedFieldHolder != null && mSelectedFieldHolder.selected) {
            currentFieldHolder = mSelectedFieldHolder;
            if (currentFieldHolder.mAutoMoveToNextField || selectNextFieldAfterReset) {
                PdfFieldHolder nextFieldHolder = mPdfPageFieldHolder.nextField(currentFieldHolder);
                moveToField(nextFieldHolder);
            } else {
                clearPdfFieldHolderFlags();
                removeFieldFocus();
            }
        } else {
            //Selected Field is null
            Log.i(TAG, "focusNextField : current selected fieldHolder is null. lookup in PdfPageFieldHolder");
            //Get the last selected field
            currentFieldHolder = mPdfPageFieldHolder.getPdfFieldHolder(currentFieldId, currentFieldInstanceKey);
            if (currentFieldHolder == null) {
                Log.i(TAG, "focusNextField : pdfFieldHolder is null");
                return;
            }

            if (currentFieldHolder.mAutoMoveToNextField || selectNextFieldAfterReset) {
                PdfFieldHolder nextFieldHolder = mPdfPageFieldHolder.nextField(currentFieldHolder);
                moveToField(nextFieldHolder);
            } else {
                clearPdfFieldHolderFlags();
                removeFieldFocus();
            }
        }
    }

    /**
     * Toolbar unselect path: moves to the field after the current selection, logging when nothing
     * is selected but still asking the page holder.
     */
    void onMoveToNextField() {
        if (mSelectedFieldHolder == null || !mSelectedFieldHolder.selected) {
            Log.i(TAG, "Move To Nextt field called from field toolbar : current selected fieldHolder is null.");
        }
        PdfFieldHolder nextFieldHolder = mPdfPageFieldHolder.nextField(mSelectedFieldHolder);
        moveToField(nextFieldHolder);
    }

    /**
     * Same lookup as focusNextField, but it always moves to the previous field with no
     * auto-advance check.
     */
    void focusPreviousField(int currentFieldId, String currentFieldInstanceKey) {
        if (mPdfPageFieldHolder == null) {
            Log.i(TAG, "focusPreviousField : PdfPageFieldHolder is null");
            return;
        }

        PdfFieldHolder currentFieldHolder;
        if (mSelectedFieldHolder != null && mSelectedFieldHolder.selected) {
            currentFieldHolder = mSelectedFieldHolder;
            PdfFieldHolder previousFieldHolder = mPdfPageFieldHolder.previousField(currentFieldHolder);
            moveToField(previousFieldHolder);
        } else {
            Log.i(TAG, "focusPreviousField : current selected fieldHolder is null. lookup in PdfPageFieldHolder");
            //Get the last selected field
            currentFieldHolder = mPdfPageFieldHolder.getPdfFieldHolder(currentFieldId, currentFieldInstanceKey);

            if (currentFieldHolder == null) {
                Log.i(TAG, "focusPreviousField : pdfFieldHolder is null");
                return;
            }

            PdfFieldHolder previousFieldHolder = mPdfPageFieldHolder.previousField(currentFieldHolder);
            moveToField(previousFieldHolder);
        }
    }

    /**
     * Clears the old field's flag, then focuses the target and reports it. A null target, or one
     * drawn as a widget on load, leaves nothing focused instead.
     */
    private void moveToField(PdfFieldHolder pdfFieldHolder) {
        clearPdfFieldHolderFlags();
        if (pdfFieldHolder == null) {
            mSelectedFieldHolder = null;
            removeFieldFocus();
        } else {
            if (pdfFieldHolder.onLoadDrawWidget) {
                mSelectedFieldHolder = null;
                removeFieldFocus();
                return;
            }

            mSelectedFieldHolder = pdfFieldHolder;
            setFocusedField();
            invalidate();

            if (mCallback != null) {
                mCallback.onFocusAField(mPageIndex, mPageId, mSelectedFieldHolder, mCurrentFieldInputMode);
            }
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public boolean setSelectedField(PdfFieldHolder pdfFieldHolder) {
        return false;
    }

    public void setCurrentPage(int mCurrentPage, String pageId) {
        this.mPageIndex = mCurrentPage;
        this.mPageId = pageId;
    }

    public PdfPageFieldHolder getPdfPageFieldHolder() {
        return mPdfPageFieldHolder;
    }

    /**
     * Compares instance keys ignoring case; false when nothing is selected.
     */
    public boolean isSelectedField(String fieldInstanceKey) {
        return mSelectedFieldHolder != null
                && mSelectedFieldHolder.fieldInstanceKey.equalsIgnoreCase(fieldInstanceKey);
    }
    /**
     * Needs both the numeric id and the instance id to match, again ignoring case, so two
     * instances of one field are told apart.
     */
    public boolean isSelectedField(int fieldId, String fieldInstanceKey) {
        return mSelectedFieldHolder != null
                && mSelectedFieldHolder.fieldId == fieldId
                && mSelectedFieldHolder.getInstanceId().equalsIgnoreCase(fieldInstanceKey);
    }

    public PdfFieldHolder getSelectedFieldHolder() {
        return mSelectedFieldHolder;
    }

    /**
     * Asks the callback to draw a widget for the field. widgetDrawn is set before the request, so
     * it is made once per field, except in mode 2, where the flag is not set and every draw pass
     * repeats it. Screen bounds are scaled here first if scaling has not produced them yet.
     */
    void showMultiCheckboxWidgetPopup(PdfFieldHolder fieldHolder) {
        if (fieldHolder.widgetDrawn) return;

        if (mCallback == null) {
            //NOP
            return;
        }

        if (fieldHolder.mFieldBounds == null || fieldHolder.mFieldBounds.isEmpty()) {
            //Screen bounds not created. Create now
            Util.scaleFormFieldRect(
                    fieldHolder,
                    mPdfPageFieldHolder.getPagePdfPointsScaleX(),
                    mPdfPageFieldHolder.getPagePdfPointsScaleY(),
                    mXdpi,
                    mYdpi);
        }

        if (mMode != 2) {
            fieldHolder.widgetDrawn = true;
        }
        mCallback.drawWidgetOnLoad(mPageId, mPageIndex, mMode, fieldHolder);
    }

    /**
     * Picks the input mode for a newly focused field and, for type 24, its sub-mode too. A field
     * default of 4 always wins. Preference 1: type 24 with a value opens in text mode with
     * keyboard, otherwise in recognition mode with pen when available; other fields get the pen
     * when empty or when they show strokes on focus with edit mode 1, else the keyboard.
     * Preference 2 always gives 31, 3 gives the keyboard, and any other value gives the pen only
     * in mode 1 on a pen-capable device.
     */
    public int getFieldInputMode(PdfFieldHolder pdfFieldHolder) {
        int defaultInputMode = pdfFieldHolder.defaultInputMode;
        if (defaultInputMode == 4) {
            return 4;
        }

        switch (mUserPreferenceInputMode) {
            case 1://Preferred Hierarchy : Pen Input > External keyboard > On Screen Keyboard
                if (pdfFieldHolder.fieldDataTypeId == 24) {
                    if (!pdfFieldHolder.isValueEmpty()) {
                        mSelectedFieldMode = 3;//text mode
                        return getSupportedKeyboardInput();
                    }

                    mSelectedFieldMode = 2;
                    return getSupportedPenInput(defaultInputMode);
                }

                // Parsed as (shows strokes on focus and edit mode 1) or (value empty).
                if (pdfFieldHolder.onFocusShowStrokes()
                        && pdfFieldHolder.preferredEditMode == 1
                        || pdfFieldHolder.isValueEmpty()) {
                    //Field does not have any value to show. Fall back to stroke focus.
                    return getSupportedPenInput(defaultInputMode);
                }

                return getSupportedKeyboardInput();
            case 2:
                return 31;
            case 3:
                if (pdfFieldHolder.fieldDataTypeId == 24) {
                    mSelectedFieldMode = 3;
                }
                //Check of external keyboard
                return getSupportedKeyboardInput();
            default://User Preference never set
                if (mMode == 1
                        && Util.hasSPenAvailable(mPenEnabledTabletModels)) {
                    return 1;
                }

                return getSupportedKeyboardInput();
        }
    }

    /**
     * Pen input (1) needs all three: view mode 1, a requested mode of 1 and a device on the pen
     * list; otherwise keyboard. Example: a field whose default mode is 31 gets the keyboard even
     * on a pen tablet.
     */
    public int getSupportedPenInput(int currentInputMode) {
        if (mMode != 1 ||
                currentInputMode != 1 ||
                !Util.hasSPenAvailable(mPenEnabledTabletModels)) {
            return getSupportedKeyboardInput();
        }

        return 1;
    }

    /**
     * 32 when an external keyboard is connected, 31 otherwise.
     */
    public int getSupportedKeyboardInput() {
        if (Util.hasConnectedExternalKeyboard(getActivity())) {
            return 32;
        }

        return 31;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity turns up, and returns null when the chain
     * has none.
     */
    private Activity getActivity() {
        Context context = getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void switchToStrokesView(int fieldId, String fieldInstanceKey) {
        /*User has selected some other field*/
        if (!isSelectedField(fieldId, fieldInstanceKey)) {
            return;
        }

        // Puts the still-selected field back into pen mode with its strokes shown.
        mCurrentFieldInputMode = 1;
        setWritingFieldFocusedView();
        invalidate();
    }

    /**
     * Rebuilds every field's screen bounds and toolbar rects from the current page scale. An empty
     * page is skipped and the scaled flag stays false.
     */
    void scaleFormFields() {
        if (mPdfPageFieldHolder == null || mPdfPageFieldHolder.size() == 0) {
            Log.d(TAG, "scaleFormFld: page null");
            return;
        }

        for (PdfFieldHolder pdfFieldHolder : mPdfPageFieldHolder) {
            if (pdfFieldHolder == null) {
                continue;
            }

            scaleFormField(pdfFieldHolder);
        }

        mFieldsScaled = true;
    }

    /**
     * Converts a field's PDF rect to screen pixels, then sets its bounds for the page size.
     * Toolbar button rects are computed only on a writable page and for a field that is not
     * read-only and shows a toolbar, and only once setFormFieldDimensions has supplied the sizes.
     */
    void scaleFormField(PdfFieldHolder pdfFieldHolder) {

        Util.scaleFormFieldRect(pdfFieldHolder,
                mPdfPageFieldHolder.getPagePdfPointsScaleX(),
                mPdfPageFieldHolder.getPagePdfPointsScaleY(),
                mXdpi, mYdpi);
        pdfFieldHolder.setFieldBounds(4, mOptimalWidth, mOptimalHeight);

        if (!mReadOnly && mWritingEnabled && pdfFieldHolder.showToolbar && !pdfFieldHolder.readOnly) {
            if (mFormFieldDimensions != null) {
                pdfFieldHolder.updateToolbarItemBounds(
                        mOptimalWidth,
                        mOptimalHeight,
                        mFormFieldDimensions.mToolbarWidth,
                        mFormFieldDimensions.mToolbarHeight,
                        mFormFieldDimensions.mToolbarItemPadding,
                        mFormFieldDimensions.mToolbarItemWidth,
                        mFormFieldDimensions.mToolbarItemHeight
                );
            }
        }
    }

    /**
     * Maps a tap on a type 24 field to a word. Toolbar buttons are checked first; the tap is then
     * converted into the coordinates of the field's cached StaticLayout and resolved to a line, a
     * character offset and finally a FreeFlowTextSpan. A span hit reports the span's index; a
     * non-space character without a span reports -1 with the offset; blank space does nothing.
     * Without a cached layout, text mode still opens suggestions at offset 0.
     */
    private void handleFreeFormFieldTouchEvent(PdfFieldHolder fieldHolder, MotionEvent event) {
        if (mCallback == null) {
            Log.e(TAG, "handleFreeFormFieldTouchEvent() : View callback is null");
            Util.showErrorSnackBar(
                    getContext(),
                    OnScreenWritingView.this,
                    getContext().getString(R.string.on_screen_writing_view_callback_null_message));
            return;
        }

        float touchX = event.getX();
        float touchY = event.getY();
        if (hitTestSelectedFieldToolbarItems(touchX, touchY)) {
            return;
        }
        StaticLayout staticLayout = fieldHolder.staticLayout;
        if (staticLayout == null) {
            Log.e(TAG, "handleFreeFormFieldTouchEvent() : PdfFieldHolder static layout is null for " + fieldHolder.fieldInstanceKey);
            if (mSelectedFieldMode == 3) {
                //Allow Touch Event on Empty space as well.
                mCallback.showWordSuggestions(fieldHolder, -1, 0);
            }
            return;
        }

        int paddingTop = getPaddingTop();
        // View coordinates are turned into layout coordinates: remove the padding, add the scroll,
        // then subtract the field's top-left corner and the 10 px text inset.
        int x = ((int) (touchX - getPaddingLeft()))
                + getScrollX();
        int y = ((int) (touchY - paddingTop))
                + getScrollY();

        // Example: a tap at (250, 400) with no padding or scroll, on a field whose bounds start at
        // (100, 300), lands at layout point (140, 90).
        x = (int) (x - fieldHolder.mFieldBounds.left - 10);
        y = (int) (y - fieldHolder.mFieldBounds.top - 10);

        // getLineForVertical clamps to the first or last line, so the range check below rejects
        // taps above or below the text.
        int line = staticLayout.getLineForVertical(y);
        int lineTop = staticLayout.getLineTop(line);
        int lineBottom = staticLayout.getLineBottom(line);
        if (y < lineTop || y > lineBottom) {
            Log.i(TAG, "handleFreeFormFieldTouchEvent() : FreeFormText field : Touch on empty space.");
            return;
        }

        int offset = staticLayout.getOffsetForHorizontal(line, x);
        CharSequence displayText = staticLayout.getText();
        FreeFlowTextSpan[] spans = null;

        if (displayText instanceof Spannable) {
            spans = ((Spannable) displayText).getSpans(offset, offset, FreeFlowTextSpan.class);
        }

        if (spans == null || spans.length == 0) {
            try {
                // The offset can equal the text length at the end of a line; the catch logs a
                // failing charAt instead of letting it escape the touch handler.
                char object = displayText.charAt(offset);
                boolean whitespace = Character.isWhitespace(object);
                if (whitespace) {
                    Log.i(TAG, "handleFreeFormFieldTouchEvent() : FreeFormText field : Touch on empty space.");
                    return;
                }

                mCallback.showWordSuggestions(
                        fieldHolder,
                        -1,
                        offset
                );
            } catch (Exception ex) {
                Log.e(TAG, "handleFreeFormFieldTouchEvent", ex);
            }
            return;
        }

        // Several spans can cover the offset; the first one whose horizontal extent on the line
        // contains the tap is reported.
        for (FreeFlowTextSpan span : spans) {
            if (span == null) continue;

            int spanStart = ((Spannable) displayText).getSpanStart(span);
            int spanEnd = ((Spannable) displayText).getSpanEnd(span);
            float lineStart = staticLayout.getPrimaryHorizontal(spanStart);
            float lineEnd = staticLayout.getPrimaryHorizontal(spanEnd);

            if (x >= lineStart && x <= lineEnd) {
                mCallback.showWordSuggestions(
                        fieldHolder,
                        span.getIndex(),
                        offset);
                return;
            }
        }
    }

    /**
     * Changes the view's permissions and rebuilds what depends on them. setWritingProperties drops
     * focus and loads the icons when writing is on, and scaleFormFields recomputes the toolbar
     * rects, which scaleFormField only builds for a writable view.
     */
    void setReadOnly(boolean readOnly, boolean allowWrite, boolean allowRecognize) {
        mReadOnly = readOnly;
        mWritingEnabled = allowWrite;
        mRecognitionEnabled = allowRecognize;

        setWritingProperties();

        scaleFormFields();
    }

    void setToggleEcTextButtonAllowed(boolean toggleEcTextAllowed) {
        mToggleEcTextButtonAllowed = toggleEcTextAllowed;
    }

    /**
     * Applies a picked color to the color button, the live stroke, the focused field and the
     * shared stroke paint, then redraws. It returns early when a paint or the live stroke is null,
     * which is the case before setFormDrawingPaint or when writing was never enabled. Past that
     * check it expects a focused field.
     */
    public void setStrokeColor(int strokeColor) {

        if (mColorPickerButtonPaint == null
                || mWritingStroke == null
                || mStrokePaint == null) return;

        mColorPickerButtonPaint.setColor(strokeColor);
        mWritingStroke.setColor(strokeColor);

        mSelectedFieldHolder.setStrokeColor(strokeColor);
        mStrokePaint.setColor(strokeColor);

        invalidate();
    }

    private boolean mRecognitionEnabled;

    private void drawMessage(Canvas canvas, String message) {
    }

    void scrollSelectedField() {
    }
}
