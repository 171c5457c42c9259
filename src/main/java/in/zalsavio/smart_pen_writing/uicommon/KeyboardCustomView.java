/*
 * An in-app keyboard panel: init inflates a layout holding an EditText and a platform
 * KeyboardView, loads a keyboard XML chosen from KeyboardParams or a default character layout, and
 * hides the system soft input. Key presses reach onKeyClick, which edits a copy of the field text
 * at the cursor, writes it back, moves the cursor and reports the new text to the
 * CustomViewListener. Special key codes toggle shift, swap between character and numeric layouts,
 * or forward OK and tab to the listener. Touches on the field go to onTouchListener, which clears
 * the field, asks for suggestions or places the cursor. Setters for data and params must run
 * before init, which reads them once.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;

public class KeyboardCustomView {

    /**
     * Codes compared in onKey against the code a pressed key reports, which comes from the loaded
     * keyboard XML.
     */
    public static final int KEY_BOARD_ENTER = 66;
    public static final int KEY_BOARD_SPACE = 62;
    public static final int KEY_BOARD_CLEAR = 67;
    public static final int KEY_BOARD_TAB = -7;
    public static final int KEY_BOARD_MOVE_PREVIOUS_FIELD = -8;
    public static final int KEY_BOARD_MOVE_NEXT_FIELD = -9;
    public static final int KEY_BOARD_GRAPH_FIELD = -10;
    /**
     * Only MODE_CHARACTER_KEYBOARD changes behaviour here, by allowing shifted labels to be
     * uppercased in printKeyLabel.
     */
    public static final int MODE_CHARACTER_KEYBOARD = 1;
    public static final int MODE_NUMERIC_KEYBOARD = 2;
    public static final int MODE_NUMBER_PAD = 3;
    public static final int MODE_MOBILE_NUMBER_PAD = 4;

    /**
     * Mirrors the last shift toggle so onTab can report it; reset to false whenever the layout is
     * swapped.
     */
    private boolean isShifted = false;
    private Context mContext;
    private EditText mEditText;
    private Drawable mClearDrawable, mSuggDrawable;
    private CustomViewListener mListener;
    private android.inputmethodservice.KeyboardView mKeyboardView;
    private Keyboard mDefaultKeyboard;
    /**
     * Text placed in the field by init; the clear methods set it to empty.
     */
    private String mDataString;
    private int mType;
    private KeyboardParams keyboardParams;
    private boolean isCharacterKeyboard;
    private boolean enableSuggestionsButton;


    public KeyboardCustomView(Context context) {
        mContext = context;
    }

    public void setDataString(String data) {
        this.mDataString = data;
    }

    public void setClearDrawable(Drawable d) {
        this.mClearDrawable = d;
    }

    public void setSuggDrawable(Drawable d) {
        this.mSuggDrawable = d;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * mType is copied here, but init reads keyboardParams.type again and overwrites it.
     */
    public void setKeyboardParams(KeyboardParams keyboardParams) {
        this.keyboardParams = keyboardParams;
        this.mType = keyboardParams.type;
    }

    public void setListener(CustomViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing at all, not even emptying the field, unless init has run and a listener is set;
     * clearFieldText is the variant that skips the callback.
     */
    public void clearFieldData() {
        if (mEditText == null || mListener == null) {
            return;
        }
        mDataString = "";
        mEditText.setText(mDataString);
        mListener.onClearFieldData();
    }

    public void clearFieldText() {
        if (mEditText == null) {
            return;
        }
        mDataString = "";
        mEditText.setText(mDataString);
    }

    public View init(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.keyboard_dialog, parent, false);
        mKeyboardView = (android.inputmethodservice.KeyboardView) view.findViewById(R.id.default_keyboard_view);
        mEditText = (EditText) view.findViewById(R.id.edit_text);
        // The cursor is put after any preloaded text, so typing continues from the end.
        mEditText.requestFocus();
        if (!TextUtils.isEmpty(mDataString)) {
            mEditText.setText(mDataString);
            mEditText.setSelection(mDataString.length());
        }

        // Hides the system keyboard so only this custom keyboard edits the field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        LinearLayout.LayoutParams params;
        // Without params the default character layout is used, sized from dimension resources;
        // otherwise params give layout, type and pixel size.
        if (keyboardParams == null) {
            mType = MODE_CHARACTER_KEYBOARD;
            mDefaultKeyboard = new Keyboard(context, R.xml.default_character_keyboard);
            int width = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_width_1);
            int height = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_height_1);
            params = new LinearLayout.LayoutParams(width, height);
        } else {
            mType = keyboardParams.type;
            mDefaultKeyboard = new Keyboard(context, keyboardParams.xmlLayoutResId);
            params = new LinearLayout.LayoutParams(keyboardParams.width, keyboardParams.height);
        }
        view.setLayoutParams(params);

        isCharacterKeyboard = true;

        mKeyboardView.setKeyboard(mDefaultKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(onKeyClick);
        mEditText.setOnTouchListener(onTouchListener);
        return view;
    }

    /**
     * Every event is consumed by returning true, so the EditText's own touch handling never runs;
     * only ACTION_UP acts.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            float x = event.getX();
            int clearIconStart = view.getPaddingLeft();
            // The clear icon's hit range runs from the left padding across the icon's width, for
            // example padding 10 and width 40 gives x from 10 to 50; with no drawable the end
            // equals the padding.
            int clearIconEnd = clearIconStart + (mClearDrawable != null ? mClearDrawable.getIntrinsicWidth() : 0);

            if (mClearDrawable != null && (x >= clearIconStart && x <= clearIconEnd)) {
                clearFieldData();
                return true;
            }

            if (mSuggDrawable != null) {
                int suggButtonPadding = view.getPaddingRight();
                // The suggestion icon sits left of the right padding: width 600, padding 20 and
                // icon 48 give x from 532 to 580; the tap is consumed even with no listener.
                int suggButtonStart = view.getWidth() - suggButtonPadding;
                if (x >= (suggButtonStart - mSuggDrawable.getIntrinsicWidth()) && x <= suggButtonStart) {
                    if (mListener != null) {
                        mListener.onGetSuggestions();
                    }
                    return true;
                }
            }

            // Place the cursor where the user tapped, offset by the clear icon
            Layout mLayout = mEditText.getLayout();
            if (mLayout != null) {
                // Tap x is shifted left by the clear icon's end and right by the horizontal scroll
                // to get a position in text coordinates.
                float xx = x - clearIconEnd + mEditText.getScrollX();
                int line = mLayout.getLineForVertical((int) (event.getY() - mEditText.getTotalPaddingTop() + mEditText.getScrollY()));
                int offset = mLayout.getOffsetForHorizontal(line, xx);
                // An offset of 0 leaves the selection where it was.
                if (offset > 0) {
                    // Past the width of the first line the cursor goes to the reported offset;
                    // otherwise it goes one character before it.
                    if (xx > mLayout.getLineMax(0)) {
                        mEditText.setSelection(offset);
                    } else {
                        mEditText.setSelection(offset - 1);
                    }
                }
            }
            return true;
        }
    };

    private android.inputmethodservice.KeyboardView.OnKeyboardActionListener onKeyClick = new android.inputmethodservice.KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int key) {
        }

        @Override
        public void onRelease(int key) {
        }

        @Override
        public void onKey(int key, int[] keyCodes) {
            // Edits always insert or delete at the selection end; a selected range is not
            // replaced.
            int start = mEditText.getSelectionEnd();
            // A copy is edited and then written back with setText, which resets the cursor, so
            // each branch sets the selection afterwards.
            SpannableStringBuilder sb = new SpannableStringBuilder(mEditText.getText());

            switch (key) {
                case KEY_BOARD_ENTER:
                    sb.insert(start, "\n");
                    mEditText.setText(sb);
                    if (mListener != null) {
                        mListener.onTextChange(sb.toString());
                    }
                    // start + 1 puts the cursor just after the inserted newline.
                    mEditText.setSelection(start + 1);
                    break;
                case KEY_BOARD_TAB:
                    if (mListener != null) {
                        mListener.onTab(isShifted);
                    }
                    break;
                case KEY_BOARD_SPACE:
                    sb.insert(start, " ");
                    mEditText.setText(sb);
                    if (mListener != null) {
                        mListener.onTextChange(sb.toString());
                    }
                    mEditText.setSelection(start + 1);
                    break;
                case -1:
                    // The new state is the inverse of the keyboard's own shift state;
                    // invalidateAllKeys redraws the key labels in the new case.
                    isShifted = !mDefaultKeyboard.isShifted();
                    mDefaultKeyboard.setShifted(isShifted);
                    mKeyboardView.invalidateAllKeys();
                    break;
                case -2:
                    // Loading a new Keyboard drops the old layout's shift state, matching
                    // isShifted being reset.
                    mType = MODE_NUMERIC_KEYBOARD;
                    isCharacterKeyboard = false;
                    isShifted = false;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_numeric_keyboard);
                    mKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;
                case -4:
                    if (null != mListener) {
                        mListener.onOkClick();
                    }
                    break;
                case -6:
                    mType = MODE_CHARACTER_KEYBOARD;
                    isCharacterKeyboard = true;
                    isShifted = false;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_character_keyboard);
                    mKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;
                case KEY_BOARD_CLEAR:
                    // Backspace at position 0 does nothing; with the cursor at 3 the character at
                    // index 2 is removed and the cursor moves to 2.
                    if (start > 0) {
                        int newCursorPos = start - 1;
                        sb.delete(newCursorPos, start);
                        mEditText.setText(sb);
                        if (mListener != null) {
                            mListener.onTextChange(sb.toString());
                        }
                        mEditText.setSelection(newCursorPos);
                    }
                    break;
                default:
                    // Any other code inserts the label of the first key in the current layout
                    // carrying that code.
                    Keyboard.Key keyCharCode = getKeyCode(key);
                    printKeyLabel(keyCharCode, sb, start);
                    break;

            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Linear search of the current layout, matching only each key's first code; returns null if no
     * key matches.
     */
    private Keyboard.Key getKeyCode(int keyCodeValue) {
        List<Keyboard.Key> keys = mDefaultKeyboard.getKeys();
        Keyboard.Key keyCodeValueFor = null;
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == keyCodeValue) {
                keyCodeValueFor = key;
                break;
            }
        }
        return keyCodeValueFor;
    }

    private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder editable, int start) {
        String code = key.label.toString();
        // Uppercasing needs both shift on and character mode, so after switching to the numeric
        // layout labels are inserted as written.
        if ((mDefaultKeyboard.isShifted() && mType == MODE_CHARACTER_KEYBOARD)) {
            code = code.toUpperCase();
        }
        editable.insert(start, code);
        mEditText.setText(editable);
        if (mListener != null) {
            mListener.onTextChange(editable.toString());
        }
        // The cursor advances by one position after the inserted label.
        mEditText.setSelection(start + 1);
    }

    public String getFieldText() {
        // Returns an empty string before init has created the field.
        return (mEditText != null && mEditText.getText() != null) ? mEditText.getText().toString() : "";
    }

    public boolean isEnableSuggestionsButton() {
        return enableSuggestionsButton;
    }

    public void setEnableSuggestionsButton(boolean enableSuggestionsButton) {
        this.enableSuggestionsButton = enableSuggestionsButton;
    }

    /**
     * Callbacks through which the keyboard reports edits and button presses to its host; every
     * call site here checks for a null listener first.
     */
    public interface CustomViewListener {
        /**
         * Method notifies if user select ok button from keyboard
         */
        void onOkClick();

        /**
         * Method notifies if user clears the field
         */
        void onClear();

        /**
         * Called by clearFieldData after the field has been emptied.
         */
        void onClearFieldData();

        /**
         * Method notifies if user presses the tab key, with the current shift state
         */
        void onTab(boolean isShifted);

        /**
         * Method returns the text entered on the field
         *
         * @param text Text typed by user
         */
        void onTextChange(String text);

        void onDismiss();

        /**
         * Called when the suggestion icon at the right edge of the field is tapped.
         */
        void onGetSuggestions();
    }
}
