/*
 * Text field where a tap either reports or erases the word under it, and a stylus drag with the
 * primary button held erases a run of words. onTouchEvent records the down point and marks a drag
 * once movement passes the touch slop. On ACTION_UP it sends the event to eraseDraggedArea or
 * processTouchEvent, and every event still reaches the standard handling afterwards. Erasing is on
 * through setEraseMode, which also toggles the hover cursor, or for one event while the stylus
 * button is held. eraseRange reports Word spans to the listener before deleting.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.util.Pair;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.smartpen.base.SPenSupport;

public class EditTextSelectable extends AppCompatEditText {

    /**
     * Position of the last handled up event; an event at exactly the same point is ignored by both
     * the tap path and the drag path.
     */
    private float mLastX = 0F;
    private float mLastY = 0F;
    /**
     * True once the current gesture has moved past mTouchSlop. It is reset on each down and each
     * up.
     */
    private boolean mIsDragging = false;
    private int mLastMotionY;
    /**
     * Down position of the current gesture; eraseDraggedArea uses its X as the drag start.
     */
    private int mLastMotionX;
    /**
     * ERASER_MODE_NONE means tap to select, and any other value means erase. The stylus button
     * overrides it for a single event, after which it is restored.
     */
    private int mEraseMode;

    public static final int ERASER_MODE_NONE = 0;

    /**
     * We erase whole word when user used stylus tip to strike through any word or drag through word on screen
     */
    public static final int ERASER_MODE_STRIKETHROUGH = 1;

    /**
     * Optional receiver of selection, outside-touch and pre-erase callbacks; every call to it is
     * skipped while it is null.
     */
    public TextSelectionListener mTextSelectionListener;

    private HoverCursorHelper mHoverCursor;

    public EditTextSelectable(@NonNull Context context) {
        super(context);
        init();
    }

    public EditTextSelectable(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextSelectable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        mHoverCursor = new HoverCursorHelper(this);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int mTouchSlop;//distance a touch may move before it is treated as a drag

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The masked action is first mapped by SPenSupport, and only down, move and up feed the
        // gesture tracking.
        switch (SPenSupport.convertSPenEventAction(motionEvent.getActionMasked())) {
            case MotionEvent.ACTION_DOWN:
                onTouchStart(motionEvent);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(motionEvent);
                break;

            case MotionEvent.ACTION_UP:
                onTouchEnd(motionEvent);
                break;

        }
        // The standard handling runs after the custom handling for every action, so normal cursor
        // placement and editing still happen.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Handles a tap. In select mode it reports the word under the point; otherwise it erases that
     * word or a whole line.
     */
    void processTouchEvent(MotionEvent motionEvent) {

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Repeated events at the identical position are dropped.
        if (x == mLastX && y == mLastY)
            return;


        mLastX = x;
        mLastY = y;

        int top = getPaddingTop();
        // The touch point is converted to layout coordinates; for example, y 100 with top padding
        // 20 and scrollY 50 gives posY 130.
        int posX = (int) (x - getPaddingLeft()) + getScrollX();

        int posY = (int) (y - top) + getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(posY);
        int lineTop = layout.getLineTop(line);
        int lineBottom = layout.getLineBottom(line);

        // This is the mode in effect before any stylus-button override. It is restored in finally
        // and passed to eraseRange, so onPreErase receives this value even when only the button
        // triggered the erase.
        int eraserMode = mEraseMode;

        int buttonState = motionEvent.getButtonState();
        // Only a button state of exactly the stylus primary button turns erasing on for this
        // event; a combination with other buttons does not.
        if (buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY) {
            mEraseMode = ERASER_MODE_STRIKETHROUGH;
        }

        try {
            // getLineForVertical returns the nearest line, so a point above the first line or
            // below the last one falls outside that line's bounds.
            if (posY < lineTop || posY > lineBottom) {
                //top/bottom outside the text area
                if (mTextSelectionListener != null && mEraseMode == ERASER_MODE_NONE) {
                    mTextSelectionListener.onTouchOutside();
                }
                return;
            }

            int offset = layout.getOffsetForHorizontal(line, posX);
            CharSequence text = layout.getText();

            // Whitespace at an offset above 0, or a point at the end of the text, is reported as a
            // single space with start and end of -1.
            if (offset < text.length()) {
                char c = text.charAt(offset);
                if (offset > 0) {
                    if (Character.isWhitespace(c)) {
                        if (mTextSelectionListener != null && mEraseMode == ERASER_MODE_NONE) {
                            mTextSelectionListener.onTextSelected(" ", -1, -1, offset);
                        }
                        return;
                    }
                }
            } else if (offset == text.length()) {
                if (mTextSelectionListener != null && mEraseMode == ERASER_MODE_NONE) {
                    mTextSelectionListener.onTextSelected(" ", -1, -1, offset);
                }
                return;
            }

            //expand backward
            int start = lastWhitespace(text, offset, 0);

            //expand forward
            int end = nextWhitespace(text, offset, text.length());

            // This happens when the offset lands on leading whitespace: for " ab" at offset 0,
            // start is 1 and end is 0, so a null word is reported.
            if (end < start) {
                if (mTextSelectionListener != null && mEraseMode == ERASER_MODE_NONE) {
                    mTextSelectionListener.onTextSelected(null, -1, -1, offset);
                }
                return;
            }

            // In select mode, tapping "ab cd" at offset 3 makes the scans give start 3 and end 5,
            // reporting "cd".
            if (mEraseMode == ERASER_MODE_NONE) {
                if (mTextSelectionListener != null) {
                    mTextSelectionListener.onTextSelected(text.subSequence(start, end), start, end, offset);
                }
                return;
            }


            // In erase mode, the choice between erasing a line and erasing a word depends on the
            // current cursor, not on the tapped offset.
            int cursorPos = getSelectionStart();
            // With the cursor at 0, the whole tapped line is erased.
            if (cursorPos == 0) {
                //when cursor is at beginning of the text
                start = layout.getLineStart(line);
                end = layout.getLineEnd(line);
                eraseRange(text.subSequence(start, end), start, end, eraserMode);
                return;
            }
            char c = text.charAt(cursorPos - 1);
            // When the character before the cursor is the line separator and the tapped line is
            // not the first, the whole tapped line is erased.
            if (System.lineSeparator().equalsIgnoreCase("" + c) && line > 0) {
                //when end of the line is selected, erase that line

                start = layout.getLineStart(line);
                end = layout.getLineEnd(line);

                eraseRange(text.subSequence(start, end), start, end, eraserMode);

                return;
            }

            // Otherwise only the word under the tap is erased.
            eraseRange(text.subSequence(start, end), start, end, eraserMode);

        } finally {
            mEraseMode = eraserMode;
        }
    }

    /**
     * Erases from the word under the drag's start X to the word under its end X, with both
     * measured on the line of the end point. It acts only while the stylus primary button is held.
     */
    void eraseDraggedArea(MotionEvent motionEvent) {

        int buttonState = motionEvent.getButtonState();
        if (buttonState != MotionEvent.BUTTON_STYLUS_PRIMARY) {
            return;
        }

        int eraserMode = mEraseMode;
        // Forced to strikethrough for this call; every return path puts the saved mode back.
        mEraseMode = ERASER_MODE_STRIKETHROUGH;

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (x == mLastX && y == mLastY) {
            mEraseMode = eraserMode;
            return;
        }

        mLastX = x;
        mLastY = y;

        int top = getPaddingTop();
        int left = getPaddingLeft();
        int posX = (int) (x - left) + getScrollX();
        int posY = (int) (y - top) + getScrollY();

        // The start X comes from the down event and is converted the same way as posX.
        int lastTouchX = (mLastMotionX - left) + getScrollX();
        int lastTouchY = getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(posY);
        int lineTop = layout.getLineTop(line);
        int lineBottom = layout.getLineBottom(line);

        if (posY < lineTop || posY > lineBottom) {
            //top/bottom outside the text area
            mEraseMode = eraserMode;
            return;
        }

        try {
            CharSequence text = layout.getText();
            //erase from the word at the drag start to the word at the drag end
            int offset1 = layout.getOffsetForHorizontal(line, lastTouchX);
            int offset2 = layout.getOffsetForHorizontal(line, posX);

            int start = lastWhitespace(text, offset1, 0);
            int end = nextWhitespace(text, offset2, text.length());

            // For "one two three" dragged from offset 1 to offset 5, start is 0 and end is 7,
            // erasing "one two". A right-to-left drag can give end below start and erase nothing.
            if (end < start) {
                return;
            }

            eraseRange(text.subSequence(start, end), start, end, eraserMode);

        } finally {
            mEraseMode = eraserMode;
        }
    }

    /**
     * Returns the index just after the nearest whitespace at or before offset, or defaultPos when
     * there is none. An offset at or past the end starts from the last character, and empty text
     * returns defaultPos.
     */
    int lastWhitespace(CharSequence text, int offset, int defaultPos) {
        int pos = offset >= text.length() ? text.length() - 1 : offset;
        for (; pos >= 0; pos--) {
            char c = text.charAt(pos);
            if (Character.isWhitespace(c)) {
                return pos + 1;
            }
        }
        return defaultPos;
    }

    /**
     * Returns the index of the first whitespace at or after offset, or defaultPos when there is
     * none; a negative offset starts at 0.
     */
    int nextWhitespace(CharSequence text, int offset, int defaultPos) {
        int pos = offset < 0 ? 0 : offset;
        int length = text.length();
        for (; pos < length; pos++) {
            char c = text.charAt(pos);
            if (Character.isWhitespace(c)) {
                return pos;
            }
        }
        return defaultPos;
    }

    /**
     * Receives the results of taps and erases from this view.
     */
    public interface TextSelectionListener {
        /**
         * word is null when no word was found and " " for whitespace or the end of the text, in
         * which cases start and end are -1. offset is the character under the touch.
         */
        void onTextSelected(CharSequence word, int start, int end, int offset);

        /**
         * Called for a tap above or below the text lines while not erasing.
         */
        void onTouchOutside();

        /**
         * @param start     start character position of word to be erased
         * @param end       end character position of word to be erased
         * @param spans     Span array inside erased word
         * @param word      word to be erased
         * @param eraseMode see {@link EditTextSelectable#ERASER_MODE_NONE}
         */
        void onPreErase(int start, int end, Object[] spans, CharSequence word, int eraseMode);
    }

    /**
     * we erase strike through word
     *
     * @param eraseMode erase
     */
    public void setEraseMode(int eraseMode) {
        // Setting the same mode again leaves the hover listener untouched.
        if (mEraseMode == eraseMode) {
            return;
        }

        mEraseMode = eraseMode;
        // The eraser hover cursor shows for any mode other than ERASER_MODE_NONE.
        mHoverCursor.enable(eraseMode != ERASER_MODE_NONE);
    }

    /**
     * Deletes start to end after handing the listener the Word spans in that range, which are
     * collected before the deletion changes them.
     */
    void eraseRange(CharSequence word, int start, int end, int eraseMode) {
        Editable textEditable = getText();
        if (textEditable == null)
            return;

        // An empty range still notifies the listener and calls delete, which then removes nothing.
        if (end >= start && start >= 0) {
            JiixDefinitions.Word[] spans = textEditable.getSpans(start, end, JiixDefinitions.Word.class);
            if (mTextSelectionListener != null) {
                mTextSelectionListener.onPreErase(start, end, spans, word, eraseMode);
            }
            textEditable.delete(start, end);

            // The cursor moves to the erase start after 100 ms, clamped to the length at that time
            // in case the text has shrunk further.
            postDelayed(() -> {
                setSelection(Math.min(start, length()));
            }, 100);


        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the text so the hover cursor sits on top.
        mHoverCursor.draw(canvas);
    }

    void onTouchStart(MotionEvent motionEvent) {
        mLastMotionY = (int) motionEvent.getY();
        mLastMotionX = (int) motionEvent.getX();
        mIsDragging = false;
    }

    void onTouchMove(MotionEvent motionEvent) {
        final int yDist = Math.abs((int) motionEvent.getY() - mLastMotionY);
        final int xDist = Math.abs((int) motionEvent.getX() - mLastMotionX);
        // With a slop of 8, moving 5 px across and 9 px down marks a drag, and once set it stays
        // set until the up event.
        if (yDist > mTouchSlop || xDist > mTouchSlop) {
            mIsDragging = true;
        }
    }

    void onTouchEnd(MotionEvent motionEvent) {
        // The flag is cleared before dispatch so the next gesture starts fresh.
        boolean isDragging = mIsDragging;
        mIsDragging = false;

        if (isDragging) {
            eraseDraggedArea(motionEvent);
        } else {
            processTouchEvent(motionEvent);
        }

    }

    /**
     * get spans for given range
     *
     * @param start
     * @param end
     * @param type  Span type: Class of Span
     * @param <T>   Span type: Class of Span
     * @return
     */
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        // Returns null when the view holds no Editable.
        Editable textEditable = getText();
        if (textEditable == null)
            return null;
        return textEditable.getSpans(start, end, type);
    }

    /**
     * get start and end character position of word/token that is at last character pressed point
     *
     * @return
     */
    public Pair<Integer, Integer> getWordBeginEnd() {
        Editable textEditable = getText();
        if (textEditable == null)
            return null;
        // Uses the selection end as the cursor.
        int cursorPos = getSelectionEnd();

        int lastNonWhitespaceCharPos = lastNonWhitespaceCharPos(textEditable);
        // A cursor before 1, or at or past the last non-whitespace character, gives null.
        if (cursorPos < 1 || cursorPos >= lastNonWhitespaceCharPos) {
            //when cursor is at beginning of the text/outside of text range
            return null;
        }

        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }

        int line = layout.getLineForOffset(cursorPos);
        int lineEndPos = layout.getLineEnd(line);
        int lineStartPos = layout.getLineStart(line);

        if (lineStartPos >= lineEndPos) {
            //when line is empty
            return null;
        }
        // A cursor on the line's first or last position gives null.
        if (cursorPos == lineStartPos || cursorPos == lineEndPos) {
            //when line end or start is selected
            return null;
        }

        CharSequence text = layout.getText();
        String line1 = text.subSequence(lineStartPos, lineEndPos).toString();
        if (TextUtils.isEmpty(line1)) {

            return null;
        }

        // The fallback positions are the line's bounds; for example, the line "ab cd" at 0 to 5
        // with cursor 1 gives (0, 2).
        int start = lastWhitespace(text, cursorPos, lineStartPos);
        int end = nextWhitespace(text, cursorPos, lineEndPos);

        if (end < start) {
            //when there is no any word
            return null;
        }

        return new Pair<>(start, end);
    }


    /**
     * Returns the range of a span of the given type at the cursor, or null. Unlike
     * getWordBeginEnd, the cursor may sit just after the last non-whitespace character.
     */
    public <T> SpanRange<T> getSpanBeginEnd(Class<T> type) {
        Editable textEditable = getText();
        if (textEditable == null)
            return null;

        int cursorPos = getSelectionEnd();

        if (cursorPos < 1) {
            //when cursor is at beginning of the text
            return null;
        }

        Layout layout = getLayout();
        if (layout == null) {
            return null;
        }

        int line = layout.getLineForOffset(cursorPos);
        int lineEndPos = layout.getLineEnd(line);
        int lineStartPos = layout.getLineStart(line);

        if (lineStartPos >= lineEndPos) {
            //when line is empty
            return null;
        }

        if (cursorPos > lastNonWhitespaceCharPos(textEditable)) {
            //when cursor is after the last non-whitespace character
            return null;
        }

        // Spans of the requested type found at the cursor position.
        T[] spans = textEditable.getSpans(cursorPos, cursorPos, type);

        if (spans == null || spans.length < 1) {
            return null;
        }

        SpanRange<T> spanRange = null;

        //we take last matching span
        T span = spans[spans.length - 1];
        // When several spans match, the last one in the returned array is used.
        int spanStart = textEditable.getSpanStart(span);
        int spanEnd = textEditable.getSpanEnd(span);

        if (spanEnd >= spanStart && cursorPos <= spanEnd) {
            spanRange = new SpanRange<>(spanStart, spanEnd, type.cast(span));
        }

        return spanRange;
    }

    /**
     * Index of the last non-whitespace character, or -1 for empty or all-whitespace text.
     */
    public int lastNonWhitespaceCharPos(Editable textEditable) {
        int length = length();

        for (int i = length - 1; i >= 0; i--) {
            char c = textEditable.charAt(i);
            if (!Character.isWhitespace(c)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * True when offset is the first character of its line, and also when no layout exists yet.
     */
    public boolean isLineStartAtOffset(int offset) {
        Layout layout = getLayout();
        if (layout == null) {
            return true;
        }

        int line = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(line);
        return lineStart != offset ? false : true;
    }
}
