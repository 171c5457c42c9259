/*
 * Adds two display modes to the inline writing view: writing mode shows the base ink, and text
 * mode draws the recognized text centred instead of the ink. A recognition result is posted to the
 * view's queue, where it clears the ink, switches to text mode and tells the Listener the new text
 * or that the field is empty. Touching down returns to writing mode. A pen-up with an empty or
 * invalid stroke counts as a focus tap, and an erase stroke clears the field or everything
 * depending on its length.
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

import in.zalsavio.videocon.restclient.util.Log;

public class InlineWritingViewEx extends InlineWritingView {
    static final int VIEW_MODE_TEXT = 2;
    static final int VIEW_MODE_WRITING = 1;
    TextPaint mTextPaint;
    Layout.Alignment mTextAlignment = null;
    public Listener mListener;
    /**
     * May begin with the null placeholder added by recognition; getText strips null characters.
     */
    public Spannable mRecognizedText;
    Rect mDrawingRect = new Rect();
    int mViewMode = VIEW_MODE_WRITING;
    float mWritingExLastX = 0.0f;
    float mWritingExLastY = 0.0f;

    public interface Listener {
        public static final int CLEAR_FIELD = 1;
        public static final int CLEAR_ROW = 2;

        void onClear(int clearType);

        void onDeleteAll();

        void onFocus();

        void onTextChange(String text);
    }

    public void setTextAlignment(Layout.Alignment alignment) {
        mTextAlignment = alignment;
    }

    public InlineWritingViewEx(Context context) {
        super(context);
        init();
    }

    public InlineWritingViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InlineWritingViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void init() {
        mCallback = createCallback();
    }

    /**
     * Shows the text without notifying the listener, unlike a recognition result.
     */
    public void setText(Spannable text) {
        try {
            clear();
            mRecognizedText = text;
            changeViewMode(VIEW_MODE_TEXT);
        } catch (Exception e) {
            Log.e(TAG, "setText : " + e);
        }
    }

    void setRecognitionResultText(Spannable text) {
        try {
            clear();
            mRecognizedText = text;
            changeViewMode(VIEW_MODE_TEXT);
            if (mListener != null) {
                // An empty or placeholder-only result is reported as a field clear instead of a
                // text change.
                String recognizedString = (text == null || text.length() == 0) ? "" : in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text.toString());
                if (TextUtils.isEmpty(recognizedString)) {
                    mListener.onClear(Listener.CLEAR_FIELD);
                } else {
                    mListener.onTextChange(recognizedString);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewMode == VIEW_MODE_WRITING) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        mDrawingRect.bottom = 0;
        mDrawingRect.top = 0;
        mDrawingRect.right = 0;
        mDrawingRect.left = 0;
        getDrawingRect(mDrawingRect);
        CharSequence cs = "";
        if (mRecognizedText != null) {
            cs = "  " + mRecognizedText;
        }
        Layout.Alignment alignment = mTextAlignment == null ? Layout.Alignment.ALIGN_CENTER : mTextAlignment;
        // The text is laid out at the full view width with two leading spaces. A drawing height of
        // 200 and a layout height of 60 shift the text down by (200 - 60) / 2 = 70.
        StaticLayout staticLayout = new StaticLayout(cs, mTextPaint, getWidth(), alignment, 1.0f, 1.0f, true);
        // Center the text vertically
        canvas.translate(0.0f, ((float) mDrawingRect.height() - staticLayout.getHeight()) / 2.0f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    InlineWritingView.Callback createCallback() {
        return new InlineWritingView.Callback() {
            @Override
            public void onRecognition(Spannable text) {
                // post runs the update on the view's UI thread, where clearing and redrawing the
                // view are allowed.
                InlineWritingViewEx.this.post(() -> InlineWritingViewEx.this.setRecognitionResultText(text));
            }

            @Override
            public void onErase(RectF eraseBounds, Object word, String eraseText) {
            }

            @Override
            public void onPenButtonErase() {
            }
        };
    }

    void changeViewMode(int mode) {
        if (mode == mViewMode) {
            return;
        }
        mViewMode = mode;
        // The text paint is created lazily, the first time text mode is entered.
        if (mViewMode == VIEW_MODE_TEXT && mTextPaint == null) {
            mTextPaint = Util.createTextPaint(getResources());
        }
        invalidate();
    }

    @Override
    protected void onTouchStart(float x, float y, float force, long downTime, long eventTime) {
        if (mViewMode == VIEW_MODE_TEXT) {
            changeViewMode(VIEW_MODE_WRITING);
        }
        super.onTouchStart(x, y, force, downTime, eventTime);
    }

    @Override
    protected void onTouchMove(float x, float y, float force, long eventTime) {
        mWritingExLastX = x;
        mWritingExLastY = y;
        if (mViewMode == VIEW_MODE_TEXT) {
            return;
        }
        super.onTouchMove(x, y, force, eventTime);
    }

    @Override
    protected void onTouchEnd() {
        // An erase pen-up clears everything here and does not call the base pen-up, so the base
        // word-level erase never runs. A stroke length of 1 is passed on as onClear(1), the
        // CLEAR_FIELD value, 2 means delete all, and any other length only clears locally.
        if (mEraseMode != 0) {
            int strokeCount = mStroke.getStrokeLength();
            clear();
            changeViewMode(VIEW_MODE_TEXT);
            if (strokeCount == 1) {
                if (mListener != null) {
                    mListener.onClear(strokeCount);
                }
            } else if (strokeCount == 2 && mListener != null) {
                mListener.onDeleteAll();
            }
            setEraseMode(0);
            return;
        }
        // With no kept strokes the stroke is validated as the start of a new field; an empty or
        // rejected stroke is treated as a tap that reports focus and returns to text.
        boolean newField = mStrokes.size() == 0;
        if (mStroke == null || mStroke.isEmpty() || !mStroke.validStroke(newField)) {
            if (mListener != null) {
                mListener.onFocus();
            }
            clear();
            changeViewMode(VIEW_MODE_TEXT);
            return;
        }
        super.onTouchEnd();
    }

    public String getText() {
        if (TextUtils.isEmpty(mRecognizedText)) {
            return "";
        }
        return in.zalsavio.smartpen.base.Util.removeTextNullCharacters(mRecognizedText.toString());
    }

    @Override
    protected void handleOnTouchEvent(MotionEvent event, int touchPointerIndex) {
        // Calls InlineWritingView's pen-up directly, skipping this class's validity and erase
        // handling.
        super.onTouchEnd();
    }

    @Override
    protected boolean callActionDown() {
        return true;
    }
}
