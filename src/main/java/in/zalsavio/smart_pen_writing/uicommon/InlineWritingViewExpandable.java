/*
 * A handwriting field that either shows live ink (writing mode) or draws recognized text (text
 * mode), and widens itself while the pen moves near its right edge. A touch start switches back to
 * writing mode and applies a one-time initial scale. Touch moves record the pen position and may
 * widen the view. A touch end either handles an erase gesture or drops an invalid stroke and
 * returns to text mode; otherwise it passes the stroke on. Recognition results reach
 * setRecognitionResultText through the callback created in init, and are reported to the Listener.
 * Every width change goes through setSize, and setOriginalWidth restores the width saved at the
 * first widening or scale.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.videocon.restclient.util.Log;

public class InlineWritingViewExpandable extends InlineWritingView {
    interface Listener {
        /**
         * Passed to onClear and onFocus; onTouchEnd also passes a raw stroke length of 1 to
         * onClear, which equals CLEAR_FIELD.
         */
        int CLEAR_FIELD = 1, CLEAR_ROW = 2;
        void onHover(boolean isHovering);
        void onExtendView();
        void onDeleteAll();
        void onClear(final int i);
        void onFocus(final int focusType);
        void setWritingField(final boolean writing);
        void onTextChange(final String title);
    }
    public final static int VIEW_MODE_WRITING = 1;
    public final static int VIEW_MODE_TEXT = 2;

    /**
     * Starts in writing mode; changeViewMode ignores requests for the current mode, so the text
     * paint is only created on a real switch to text.
     */
    int mViewMode = VIEW_MODE_WRITING;

    Spannable mRecognizedText;
    Listener mListener;
    TextPaint mTextPaint;

    Rect mDrawingRect = new Rect();

    float mWritingExLastX = 0, mWritingExLastY = 0;

    /**
     * When left null, onDraw centres the text.
     */
    Layout.Alignment mTextAlignment = null;
    public final static float INITIAL_EXPAND_VIEW_OFFSET_PERCENT = 0.75f, STANDARD_EXPAND_VIEW_OFFSET_PERCENT = 0.30f;

    public InlineWritingViewExpandable(Context context) {
        super(context);
        init();
    }

    public InlineWritingViewExpandable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InlineWritingViewExpandable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // The callback posts recognition results into setRecognitionResultText; the erase
        // callbacks do nothing here.
        mCallback = createCallback();

    }

    public void setTextAlignment(Layout.Alignment alignment) {
        this.mTextAlignment = alignment;
    }

    /**
     * Same as setRecognitionResultText but tells no Listener and leaves the width unchanged.
     */
    void setText(Spannable result) {
        try {
            clear();
            mRecognizedText = result;
            changeViewMode(VIEW_MODE_TEXT);

        } catch (Exception ignored) {
            Log.e(TAG, "setText : " + ignored);
        }
    }

    void setRecognitionResultText(Spannable result) {
        try {
            clear();
            mRecognizedText = result;
            changeViewMode(VIEW_MODE_TEXT);
            if (mListener != null) {
                String text = "";
                // A leading '\0' marker is stripped before reporting: "\0abc" becomes "abc"; a
                // lone "\0" fails the length check and is reported unchanged.
                if (result.length() > 1 && result.charAt(0) == '\0') {
                    text = result.subSequence(1, result.length()).toString();
                } else {
                    text = result.toString();
                }
                if(!TextUtils.isEmpty(text)) {
                    mListener.onTextChange(text);
                    // Only non-empty text restores the original width; empty text is reported as
                    // CLEAR_FIELD instead.
                    setOriginalWidth();
                }else {
                    mListener.onClear(Listener.CLEAR_FIELD);
                }

            }
        } catch (Exception ignored) {

        }

    }

    public void setTextColor(int color) {
        // mTextPaint exists only after the first switch to text mode, so colours set before that
        // are dropped and not remembered.
        if (mTextPaint == null) {
            return;
        }

        mTextPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewMode == VIEW_MODE_WRITING) {
            super.onDraw(canvas);
            return;
        }

        canvas.save();

        mDrawingRect.bottom = mDrawingRect.top = mDrawingRect.right = mDrawingRect.left = 0;
        getDrawingRect(mDrawingRect);
        final CharSequence text = mRecognizedText == null ? "" : mRecognizedText;
        final Layout.Alignment alignment = mTextAlignment == null ? Layout.Alignment.ALIGN_CENTER : mTextAlignment;
        // A fresh layout is built on every draw, using the full view width and the current
        // alignment.
        final StaticLayout textLayout = new StaticLayout(text, mTextPaint, getWidth(), alignment, 1.f, 1.f, true);
        // Shifts the text 10 px right and centres it vertically: a 80 px tall view with a 40 px
        // tall layout gets a 20 px top offset.
        canvas.translate((10), (mDrawingRect.height() - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);

        canvas.restore();
    }

    InlineWritingView.Callback createCallback() {
        return new InlineWritingView.Callback() {
            @Override
            public void onRecognition(Spannable result) {
                // post moves handling onto the view's message queue, so the result is applied on
                // the UI thread whatever thread delivered it.
                post(() -> setRecognitionResultText(result));
            }

            @Override
            public void onErase(RectF eraseBounds, Object eraseRecord, String text) {

            }

            @Override
            public void onPenButtonErase() {

            }
        };
    }

    void changeViewMode(final int viewMode) {
        if (viewMode == mViewMode) {
            return;
        }

        mViewMode = viewMode;

        if (mViewMode == VIEW_MODE_TEXT && mTextPaint == null) {
            mTextPaint = Util.createTextPaint(getResources());
        }

        invalidate();
    }

    @Override
    protected void onTouchStart(float x, float y, float p, long t0, long pt0) {
        if (mViewMode == VIEW_MODE_TEXT) {
            // Raises the view above its siblings so that a widened field draws over its
            // neighbours.
            bringToFront();
            changeViewMode(VIEW_MODE_WRITING);
        }
        // The initial scale is applied before the stroke starts, so the first points land in the
        // enlarged view.
        scaleView();
        super.onTouchStart(x, y, p, t0, pt0);
    }

    @Override
    protected void onTouchMove(float x, float y, float r, long dt) {
        // Recorded even in text mode; expandWidth compares mWritingExLastX with the right edge.
        mWritingExLastX = x;
        mWritingExLastY = y;

        if (mViewMode == VIEW_MODE_TEXT) {
            return;
        }
        super.onTouchMove(x, y, r, dt);
        expandWidth();
    }

    @Override
    protected void onTouchEnd() {
        // In erase mode the stroke length selects the action: 1 clears the field, 2 deletes all,
        // and other values only reset. The length is read before clear().
        if (mEraseMode != 0) {
            final int strokeLength = mStroke.getStrokeLength();
            clear();
            changeViewMode(VIEW_MODE_TEXT);

            setOriginalWidth();
            if (strokeLength == 1) {
                if (mListener != null) {
                    mListener.onClear(strokeLength);
                }
            } else if (strokeLength == 2) {
                // Delete All
                if (mListener != null) {
                    mListener.onDeleteAll();
                }
            }

            // Back to normal writing, so the next stroke is ink again.
            setEraseMode(0);

            return;
        }

        // An empty or invalid stroke counts as a tap. It reports focus with CLEAR_ROW when text is
        // shown and CLEAR_FIELD when not, then drops the stroke.
        if (mStroke.isEmpty() || !mStroke.validStroke(mStrokes.size() == 0)) {
            if (mListener != null) {
                mListener.onFocus(!TextUtils.isEmpty(mRecognizedText) ? Listener.CLEAR_ROW : Listener.CLEAR_FIELD);
            }
            clear();
            changeViewMode(VIEW_MODE_TEXT);
            setOriginalWidth();
            return;
        }
        super.onTouchEnd();
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Hover events call mListener directly, so a Listener must be set before they arrive.
            mListener.onHover(true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            mListener.onHover(false);
        }
        return super.onHoverEvent(event);
    }

    /**
     * mWidthExtendByPercent is the fraction of width added at each widening. The initial scale
     * factors are fractions where 1 means no scaling, and only the width factor changes the size.
     */
    protected float mWidthExtendByPercent = 0, mInitialScaleWidthByPercent = 1f, mInitialScaleHeightByPercent = 1f;
    protected int mWidthExtendSize = 0;
    /**
     * mOriginalWidth stays 0 until the first widening or initial scale; mCurrentWidth is the last
     * width passed to setSize.
     */
    protected int mWidthExtendLimit = 0, mOriginalWidth = 0, mCurrentWidth = 0;
    protected boolean mInitialWidthScaled = false;

    public void setOriginalWidth() {
        // Nothing to restore until a width has been recorded.
        if (mOriginalWidth == 0) {
            return;
        }
        if (mInitialWidthScaled) {
            mInitialWidthScaled = false;
        }
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_prescription_dosage_widget_form));
        setSize(mOriginalWidth, getHeight());
    }

    void expandWidth() {
        if (mEraseMode != 0 || mViewMode == VIEW_MODE_TEXT) {
            return;
        }
        if (mStroke == null || mStroke.isEmpty() || !mStroke.validStroke(mStrokes.size() == 0)) {
            return;
        }
        // Widening is off below 2%. Example: width 400 at 0.30 gives a 120 px step and a limit of
        // max(240, 100) = 240. Moves at x ≥ 160 then add 120 px each, giving 520, then 640. The
        // step is fixed after the first computation.
        if (mWidthExtendByPercent < 0.02f) {
            return;
        }
        final int currentWidth = getWidth();
        if (mWidthExtendSize <= 0) {
            if (mOriginalWidth == 0) {
                mOriginalWidth = currentWidth;
            }
            mWidthExtendSize = (int) Math.floor(currentWidth * mWidthExtendByPercent);
            mWidthExtendLimit = Math.max(mWidthExtendSize * 2, 100);
        }
        // Widens only while the pen is within the limit of the right edge.
        if (mWritingExLastX < currentWidth - mWidthExtendLimit) {
            return;
        }

        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_prescription_dosage_widget_form_grey));
        setSize(currentWidth + mWidthExtendSize, getHeight());
    }

    void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        } else if (layoutParams.width > 0 && layoutParams.width == width) {
            return;
        }
        mCurrentWidth = width;
        layoutParams.width = width;
        setLayoutParams(layoutParams);
        // The new size is passed to the inherited extend before the layout is redone.
        extend(width, height);
        requestLayout();
    }

    void scaleView() {
        if (mInitialWidthScaled) {
            return;
        }
        // Both factors at 1 mean no initial scaling. If only the height factor differs, the width
        // is set unchanged but the view still counts as scaled.
        if (mInitialScaleWidthByPercent == 1f && mInitialScaleHeightByPercent == 1f) {
            return;
        }
        // Example: width 300 with a factor of 1.5 becomes ceil(450) = 450. setOriginalWidth clears
        // the flag, so the next touch scales again.
        mOriginalWidth = getWidth();
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_prescription_dosage_widget_form_grey));
        setSize((int) Math.ceil(mOriginalWidth * mInitialScaleWidthByPercent), getHeight());
        mInitialWidthScaled = true;
    }

    public void setViewSize(final boolean focusedField) {
        // A focused field in writing mode gets its last width back, with the grey background when
        // it is widened; any other case returns to the original width.
        if (focusedField && mViewMode == VIEW_MODE_WRITING) {
            if (mCurrentWidth == 0) {
                return;
            }
            if (mCurrentWidth != mOriginalWidth) {
                setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_prescription_dosage_widget_form_grey));
            }
            setSize(mCurrentWidth, getHeight());
        } else {
            setOriginalWidth();
        }
    }

    public void setWidthExtendPercent(float expandViewSizePercent) {
        mWidthExtendByPercent = expandViewSizePercent;
    }

    /**
     * Takes percentages: 150 becomes a factor of 1.5, and 0 means no scaling.
     */
    public void setInitialExtendByPercent(final float widthExtendByPercent, final float heightExtendByPercent) {
        if (widthExtendByPercent == 0) {
            mInitialScaleWidthByPercent = 1f;
        } else {
            mInitialScaleWidthByPercent = widthExtendByPercent / 100f;
        }
        if (heightExtendByPercent == 0) {
            mInitialScaleHeightByPercent = 1f;
        } else {
            mInitialScaleHeightByPercent = heightExtendByPercent / 100f;
        }
    }
}
