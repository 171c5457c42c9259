/*
 * Edit text for one PDF form field that takes input either from an on-screen FormKeyboard or from
 * a hardware keyboard, and reports save, navigation, clear and dismiss events to a
 * PdfFormKeyboardEditTextListener. showOnScreenKeyboard hands mViewListener to the keyboard, whose
 * text changes are copied into this view. watchHardKeyboard instead installs
 * mExternalKeyboardOnKeyListener, which filters typed characters through validate and turns Tab,
 * Enter and some special codes into saveAndMoveToNext. Every callback passes mWritingMode,
 * mPageNo, mPageId and mPdfFieldHolder as they stand, so setFieldDetails, setPdfFieldHolder and
 * setWritingMode should run before input arrives. While a keyboard is attached, getFieldText reads
 * the keyboard's text rather than this view's.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;
import in.zalsavio.smart_pen_writing.util.BeepHelper;
import in.zalsavio.smartpen.base.PdfFieldHolder;

public class PdfFormKeyboardEditText extends AppCompatEditText {

    private Rect mClearButtonBounds;
    private FormKeyboard mKeyboardView;
    /**
     * When true, saveExistingFieldValue does nothing, so a caller can suppress the implicit save.
     */
    private boolean skipSaveKeyboardValue;

    private PdfFormKeyboardEditTextListener mKeyboardEditTextListener;

    private CustomFrameLayout mCustomFrameLayout;

    public static final String TAG = "PdfFormKeyboardEditText";

    int mLayoutId;

    int mFieldId;
    String mFieldInstanceId;
    String mFieldText;

    PdfFieldHolder mPdfFieldHolder;

    /**
     * Holds zero until showOnScreenKeyboard or watchHardKeyboard sets it to one of the INPUT_MODE
     * constants; saveExistingFieldValue skips only the soft mode.
     */
    int mInputMode;

    public static final int INPUT_MODE_SOFT_KEYBOARD = 1;

    public static final int INPUT_MODE_HARD_KEYBOARD = 2;


    public static final int WRITING_MODE_WRITE = 1;

    public static final int WRITING_MODE_EDIT = 2;

    /**
     * These two fields debounce Tab: a repeated Tab within KEY_REPEAT_THRESHOLD_MILLIS of the
     * previous key event is swallowed.
     */
    private int mLastKeyCode = 0;
    private long mLastKeyEventTime = 0;
    private static final int KEY_REPEAT_THRESHOLD_MILLIS = 500;


    /**
     * This constructor skips init, but init is empty, so all three constructors leave the view in
     * the same state.
     */
    public PdfFormKeyboardEditText(@NonNull Context context) {
        super(context);
    }

    public PdfFormKeyboardEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PdfFormKeyboardEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, @Nullable AttributeSet attrs) {
    }

    public void setCustomFrameLayout(CustomFrameLayout customFrameLayout) {
        mCustomFrameLayout = customFrameLayout;
    }

    /**
     * saveExistingFieldValue treats the field as identified if any one of fieldInstanceId
     * non-empty, fieldId above zero or pageId non-empty holds.
     */
    public void setFieldDetails(int fieldId, String pageId, String fieldInstanceId, int pageNo) {
        this.mFieldId = fieldId;
        this.mFieldInstanceId = fieldInstanceId;
        this.mPageNo = pageNo;
        this.mPageId = pageId;
    }

    public void setPdfFieldHolder(PdfFieldHolder pdfFieldHolder) {
        this.mPdfFieldHolder = pdfFieldHolder;
    }

    public void setFieldText(String fieldText) {
        this.mFieldText = fieldText;
    }

    public int getPageNo() {
        return mPageNo;
    }

    String mPageId;
    int mPageNo;


    int mWritingMode;

    int mGravity;

    int mViewTag;

    private boolean mSingleLineField;

    public void setKeyboardGravity(int gravity) {
        mGravity = gravity;
    }

    public void setViewTag(int viewTag) {
        mViewTag = viewTag;
    }


    public void setKeyboardEditTextListener(PdfFormKeyboardEditTextListener keyboardEditTextListener) {
        this.mKeyboardEditTextListener = keyboardEditTextListener;
    }

    public void setClearButtonBounds(Rect clearButtonBounds) {
        mClearButtonBounds = clearButtonBounds;
    }

    public void setInputDataType(int inputDataType) {
        this.mInputDataType = inputDataType;
    }

    int mInputDataType;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * The callback becomes the text source for getFieldText until the keyboard reports onDismiss;
     * any hardware key listener installed earlier is left in place.
     */
    public void showOnScreenKeyboard(FormKeyboard callback) {
        mKeyboardView = null;
        mInputMode = INPUT_MODE_SOFT_KEYBOARD;
        mKeyboardView = callback;
        callback.setListener(mViewListener);
    }


    /**
     * Sets single-line mode and places the cursor at the end, so typing appends. The key listener
     * is cleared first and reinstalled last. mSingleLineField decides whether Enter saves or
     * inserts a newline.
     */
    public void watchHardKeyboard(boolean singleLine) {
        setOnKeyListener(null);
        mInputMode = INPUT_MODE_HARD_KEYBOARD;
        setSingleLine(singleLine);
        moveCursorToEnd();
        requestFocus();
        mSingleLineField = singleLine;
        setOnKeyListener(mExternalKeyboardOnKeyListener);
    }

    void moveCursorToEnd() {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setSelection(text.length());
    }


    public void dismissKeyboard() {
        if (mCustomFrameLayout == null) {
            return;
        }
        mCustomFrameLayout.removeKeyboardView();
    }


    /**
     * With a keyboard attached, the keyboard's text wins even if it differs from this view's;
     * without one, a null Editable gives an empty string.
     */
    public String getFieldText() {
        if (mKeyboardView == null) {
            return getText() != null ? getText().toString() : "";
        } else {
            return mKeyboardView.getFieldText();
        }
    }

    /**
     * Saves only when the input mode is not soft, the view has focus and the field is identified.
     * It reads this view's own text, not getFieldText. Both navigation flags are false, so the
     * listener saves without moving.
     */
    public void saveExistingFieldValue() {
        if (mInputMode != INPUT_MODE_SOFT_KEYBOARD && !skipSaveKeyboardValue) {
            if (!isFocused()) {
                return;
            }
            if (!TextUtils.isEmpty(mFieldInstanceId) || mFieldId > 0 || !TextUtils.isEmpty(mPageId)) {
                Editable editable = getText();
                String text = "";
                if (editable != null) {
                    text = editable.toString();
                }
                if (mKeyboardEditTextListener != null) {
                    mKeyboardEditTextListener.onSaveAndMoveToNext(mWritingMode, mPageNo, mPageId, mPdfFieldHolder, text, false, false);
                }
            }
        }
    }


    public interface PdfFormKeyboardEditTextListener {
        void onClearField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder);

        void onTextChange(String text);

        void onDismiss();

        void onSaveAndMoveToNext(int writingMode, int pageNo, String pageId, PdfFieldHolder pdfFieldHolder, String keyboardText, boolean moveNext, boolean movePrevious);

        void onMoveToPreviousField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder, String fieldText, boolean saveValue);

        void onMoveToNextField(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder);

        void onSwitchToStrokes(int pageNo, String pageId, PdfFieldHolder pdfFieldHolder, String text);
    }

    // data type 0 accepts anything, data type 1 accepts digits only
    boolean validate(char charSequence) {
        // A zero char, which KeyEvent.getDisplayLabel returns for keys with no label, passes. Data
        // types other than 0 and 1 also accept everything. Example: type 1 with 'a' fails
        // isDigitsOnly, beeps and returns false, and onKey then consumes the key.
        if (charSequence == 0 || mInputDataType == 0) {
            return true;
        }
        String str = String.valueOf(charSequence);
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (mInputDataType == 1) {
            boolean valid = TextUtils.isDigitsOnly(str);
            if (!valid) {
                BeepHelper.beep();
            }
            return valid;
        }
        return true;
    }


    /**
     * Receives events from the on-screen keyboard set up by showOnScreenKeyboard.
     */
    FormKeyboard.FormKeyboardCallback mViewListener = new FormKeyboard.FormKeyboardCallback() {
        @Override
        public void onOkClick(boolean moveNext) {
            saveAndMoveToNext(moveNext, false);
        }

        @Override
        public void onTextChange(String text) {
            // Keyboard text replaces this view's text, and the cursor is moved to the end so it
            // follows the typing.
            setText(text);
            setSelection(text.length());
        }

        @Override
        public void onDismiss() {
            // Dropping the reference makes getFieldText fall back to this view's own text.
            mKeyboardView = null;
            if (mKeyboardEditTextListener != null) {
                mKeyboardEditTextListener.onDismiss();
            }
        }

        @Override
        public void onClear() {
            // A clear is reported only while a keyboard is attached.
            if (mKeyboardView != null) {
                if (mKeyboardEditTextListener != null) {
                    mKeyboardEditTextListener.onClearField(mPageNo, mPageId, mPdfFieldHolder);
                }
            }
        }

        @Override
        public void onTab(boolean shiftPressed) {
            // An on-screen Tab navigates through moveSelection without saving, whereas a hardware
            // Tab goes through saveAndMoveToNext.
            moveSelection(shiftPressed);
        }

        @Override
        public void onSwitchToStrokes() {
            if (mKeyboardEditTextListener != null) {
                mKeyboardEditTextListener.onSwitchToStrokes(mPageNo, mPageId, mPdfFieldHolder, getFieldText());
            }
        }

        @Override
        public void onMoveNext() {
            if (mKeyboardEditTextListener != null) {
                mKeyboardEditTextListener.onMoveToNextField(mPageNo, mPageId, mPdfFieldHolder);
            }
        }
    };


    public boolean isSkipSaveKeyboardValue() {
        return skipSaveKeyboardValue;
    }

    public void setSkipSaveKeyboardValue(boolean skipSaveKeyboardValue) {
        this.skipSaveKeyboardValue = skipSaveKeyboardValue;
    }

    public void setWritingMode(int mode) {
        this.mWritingMode = mode;
    }

    long mLastNextExecutedTime;

    /**
     * Throttles navigation. A call within 1000 ms of the last one is ignored and resets the stamp
     * to zero, so the next call always runs. Example: calls at t, t+300 and t+600 run, are
     * ignored, and run. Moving to the previous field passes saveValue false.
     */
    void moveSelection(boolean shiftPressed) {
        if (System.currentTimeMillis() - mLastNextExecutedTime < 1000) {
            mLastNextExecutedTime = 0;
            return;
        }
        mLastNextExecutedTime = System.currentTimeMillis();
        if (mKeyboardEditTextListener == null) {
            return;
        }
        if (shiftPressed) {
            mKeyboardEditTextListener.onMoveToPreviousField(mPageNo, mPageId, mPdfFieldHolder, getFieldText(), false);
        } else {
            mKeyboardEditTextListener.onMoveToNextField(mPageNo, mPageId, mPdfFieldHolder);
        }
    }

    /**
     * Returning true consumes the key; returning false lets the EditText handle it normally.
     */
    View.OnKeyListener mExternalKeyboardOnKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            long currentKeyTime = System.currentTimeMillis();
            // onKey sees both the down and the up event of a key. For a quick Tab press, the up
            // event falls within 500 ms of the down and is swallowed, so each press acts once.
            if (mLastKeyCode == keyCode && keyCode == KeyEvent.KEYCODE_TAB) {
                if (currentKeyTime - mLastKeyEventTime < KEY_REPEAT_THRESHOLD_MILLIS) {
                    return true;
                }
            }
            mLastKeyEventTime = currentKeyTime;
            mLastKeyCode = keyCode;

            switch (keyCode) {
                case KeyEvent.KEYCODE_TAB:
                    boolean shiftPressed = event.isShiftPressed();
                    // Tab saves and moves to the next field; Shift+Tab saves and moves to the
                    // previous one.
                    saveAndMoveToNext(!shiftPressed, shiftPressed);
                    return true;
                case KeyEvent.KEYCODE_ENTER:
                    // On a single-line field only the down event saves, but the up event is
                    // consumed too, so no newline reaches the text. On a multi-line field Enter
                    // falls through and inserts a newline.
                    if (mSingleLineField) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            saveAndMoveToNext(true, false);
                        }
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_ESCAPE:
                    if (mKeyboardEditTextListener != null) {
                        mKeyboardEditTextListener.onDismiss();
                    }
                    return true;
                // negative codes are sent by the on-screen keyboard
                case -5:
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_BREAK:
                    return false;
                // Saves and moves next, yet returns false, so the event still reaches the
                // EditText.
                case -4:
                    saveAndMoveToNext(true, false);
                    return false;
            }

            // Any other key is consumed exactly when validate rejects its label, which keeps it
            // from being typed.
            boolean validated = validate(event.getDisplayLabel());
            return !validated;
        }
    };


    /**
     * The keyboard view is removed before the listener is told, and the reported text comes from
     * getFieldText.
     */
    void saveAndMoveToNext(boolean nextField, boolean movePrevious) {
        if (mCustomFrameLayout != null) {
            mCustomFrameLayout.removeKeyboardView();
        }
        if (mKeyboardEditTextListener != null) {
            mKeyboardEditTextListener.onSaveAndMoveToNext(mWritingMode, mPageNo, mPageId, mPdfFieldHolder,
                    getFieldText(), nextField, movePrevious);
        }
    }

    /**
     * Resets both text sources: this view's text and, if one is attached, the keyboard's.
     */
    public void clear() {
        setText("");
        if (mKeyboardView != null) {
            mKeyboardView.clear();
        }
    }

    public void addKeyboard(int startIndex, int length, KeyboardParams keyboardParams) {

    }
}
