/*
 * Builds a self-contained on-screen keyboard panel with its own text field. init inflates the
 * panel, fills the field from setDataString, hides the system soft input and loads a keyboard XML,
 * either the default character layout or the one named in KeyboardParams. Each key press edits the
 * field at the cursor, and the whole resulting text goes to CustomViewListener.onTextChange. The
 * done key calls onOkClick. setDataString, setKeyboardParams and setListener must come before init
 * or before the first key press to take effect. setClearDrawable is read on every touch of the
 * field.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.UIParams.KeyboardParams;

public class KeyboardCustomView {

    /**
     * Mode values held in mType. Only MODE_CHARACTER_KEYBOARD is tested, to decide whether shift
     * upper-cases a label.
     */
    public static final int MODE_CHARACTER_KEYBOARD = 1;
    public static final int MODE_NUMERIC_KEYBOARD = 2;
    public static final int MODE_NUMBER_PAD = 3;

    /**
     * Matched against the primary code the KeyboardView reports in onKey.
     */
    public static final int KEY_BOARD_ENTER = 66;
    public static final int KEY_BOARD_SPACE = 62;
    public static final int KEY_BOARD_CLEAR = 67;

    private int mType;
    private KeyboardParams keyboardParams;
    private KeyboardView mKeyboardView;//default keyboard view
    private android.widget.EditText mEditText;
    /**
     * The keyboard currently shown. Its shift state is what printKeyLabel checks, and the
     * layout-switch keys replace it.
     */
    private Keyboard mDefaultKeyboard;
    private Context mContext;
    private boolean isCharacterKeyboard;
    /**
     * Text copied into the field by init, with the cursor placed after it.
     */
    private String mDataString;
    private CustomViewListener mListener;

    /**
     * The icon whose width, measured from the field's right padding edge, marks the touch zone
     * that clears the text.
     */
    private Drawable mClearDrawable;

    public KeyboardCustomView(Context context) {
        mContext = context;
    }

    public interface CustomViewListener {
        void onOkClick();

        void onTextChange(String result);

        //add callback for dismiss
        void onDismiss();
    }

    public void setDataString(String dataString) {
        mDataString = dataString;
    }

    public void setClearDrawable(Drawable clearDrawable) {
        mClearDrawable = clearDrawable;
    }

    /**
     * init always overwrites mType, so a value set here before init does not last.
     */
    public void setType(int type){
        this.mType = type;
    }

    public void setKeyboardParams(KeyboardParams keyboardParams){
        this.keyboardParams = keyboardParams;
        // Assumes non-null params. mType is taken again from the same params in init.
        this.mType = this.keyboardParams.type;
    }

    public void setListener(CustomViewListener listener) {
        mListener = listener;
    }

    /**
     * Returns the inflated panel with LinearLayout params sized from KeyboardParams or from the
     * default dimension resources. A caller may replace those params with its own.
     */
    public View init(Context context, ViewGroup parent) {
        final View custom_keyboard = LayoutInflater.from(context).inflate(
                R.layout.keyboard_dialog,
                parent, false);

        mKeyboardView = (KeyboardView) custom_keyboard.findViewById(R.id.default_keyboard_view);
        mEditText = (android.widget.EditText) custom_keyboard.findViewById(R.id.edit_text);
        // The field takes focus so its cursor shows, and the system input method is then hidden so
        // only this panel types into it.
        mEditText.requestFocus();
        if (!TextUtils.isEmpty(mDataString)) {
            mEditText.setText(mDataString);
            mEditText.setSelection(mDataString.length());
        }
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

        // Without params the panel uses the default character layout and dimension resources. With
        // params, the layout resource, size and mode come from them.
        if (keyboardParams == null){
            //set initial keyboard values
            mType = MODE_CHARACTER_KEYBOARD;
            mDefaultKeyboard = new Keyboard(context, R.xml.default_character_keyboard);
            int width = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_width);
            int height = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_height);
            custom_keyboard.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else {
            mType = keyboardParams.type;
            mDefaultKeyboard = new Keyboard(context, keyboardParams.xmlLayoutResId);
            custom_keyboard.setLayoutParams(new LinearLayout.LayoutParams(keyboardParams.width, keyboardParams.height));
        }

        isCharacterKeyboard = true;
        mKeyboardView.setKeyboard(mDefaultKeyboard);
        mKeyboardView.setPreviewEnabled(false); // disable preview while writing.
        mKeyboardView.setOnKeyboardActionListener(onKeyClick);
        mEditText.setOnTouchListener(onTouchListener);
        return custom_keyboard;
    }

    /**
     * Handles touches on the field. A tap on the clear zone empties it. Any other release moves
     * the cursor. Every event is consumed, so the field's own touch handling never runs.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, final MotionEvent event) {
            // With no clear drawable every touch is swallowed, and the cursor cannot be moved by
            // touch.
            if (mClearDrawable == null)
                return true;

            // Example: width 400, right padding 10 and a 24-pixel drawable put the clear zone at x
            // > 366.
            final boolean isClearClick = event.getX() > view.getWidth() - view.getPaddingRight() - mClearDrawable.getIntrinsicWidth();

            //for last entered text's cursor drag disable
            if (!isClearClick && event.getAction() == MotionEvent.ACTION_UP) {
                final Layout layout = mEditText.getLayout();
                if (layout != null) {
                    // Converts the touch to a character offset. A release past the end of the
                    // first line's text puts the cursor at that offset. Otherwise it goes one
                    // position earlier. An offset of 0 leaves the selection as it is.
                    final float x = event.getX() + mEditText.getScrollX();
                    final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() - mEditText.getTotalPaddingTop() + mEditText.getScrollY())), x);
                    if (offset > 0) {
                        if (x > layout.getLineMax(0)) {
                            mEditText.setSelection(offset);     // touch was at the end of the text
                        } else {
                            mEditText.setSelection(offset - 1);
                        }
                    }
                }
            } else if (isClearClick) {
                // Fires on every event in the zone, down as well as up, and reports the empty text
                // each time.
                mEditText.setText("");
                if (mListener != null)
                    mListener.onTextChange(mEditText.getText().toString());
            }
            return true;
        }
    } ;

    /**
     * Handles key presses on the custom keyboard: inserts characters at the cursor,
     * deletes, switches between character and numeric layouts, toggles shift and confirms.
     */

    private KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {

        // The gesture, text and press callbacks do nothing. All editing happens in onKey.
        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            int cursorPosition;
            SpannableStringBuilder sb;
            // get the cursor position to put new values in required position.
            cursorPosition = mEditText.getSelectionEnd();
            // Edits a copy and writes it back. setText moves the cursor, so every branch sets the
            // selection again after setText and after notifying the listener.
            sb = new SpannableStringBuilder(mEditText.getText());
            switch (primaryCode) {

                // Space and enter insert one character at the cursor and move the cursor past it.
                case KEY_BOARD_SPACE:
                    sb.insert(cursorPosition, " ");
                    mEditText.setText(sb);
                    if (mListener != null)
                        mListener.onTextChange(sb.toString());
                    mEditText.setSelection(cursorPosition + 1);
                    break;

                case KEY_BOARD_ENTER:
                    sb.insert(cursorPosition, "\n");
                    mEditText.setText(sb);
                    if (mListener != null)
                        mListener.onTextChange(sb.toString());
                    mEditText.setSelection(cursorPosition + 1);
                    break;

                case KEY_BOARD_CLEAR:
                    // Deletes the character before the cursor. Example: "abc" with the cursor at 3
                    // becomes "ab" with the cursor at 2. Nothing happens at position 0.
                    if (cursorPosition > 0) {
                        sb.delete(cursorPosition - 1, cursorPosition);
                        mEditText.setText(sb);
                        if (mListener != null)
                            mListener.onTextChange(sb.toString());
                        mEditText.setSelection(cursorPosition - 1);
                    }
                    break;

                // Only notifies the listener. It does not close or change the panel.
                case -4:
                    if (mListener != null)
                        mListener.onOkClick();
                    break;

                // Loading a fresh Keyboard on each switch also resets shift to off.
                case -2:
                    mType = MODE_NUMERIC_KEYBOARD;
                    isCharacterKeyboard = false;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_numeric_keyboard);
                    mKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;

                case -6:
                    mType = MODE_CHARACTER_KEYBOARD;
                    isCharacterKeyboard = true;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_character_keyboard);
                    mKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;

                // Shift toggles and stays set until pressed again, so it acts as a caps lock.
                // invalidateAllKeys redraws the key labels.
                case -1:
                    mDefaultKeyboard.setShifted(!mDefaultKeyboard.isShifted());
                    mKeyboardView.invalidateAllKeys();
                    break;

                //default : all alphanumeric keys are inserted by their label
                default:
                    // Other codes insert the key's label, with the key found by its code in the
                    // current layout.
                    Keyboard.Key key = getKeyCode(primaryCode);
                    printKeyLabel(key, sb, cursorPosition);
                    break;
            }
        }
    };

    /**
     * Returns the first key whose first code matches, or null if no key in the current layout has
     * it.
     */
    private Keyboard.Key getKeyCode(int primaryCode) {
        for (Keyboard.Key key : mDefaultKeyboard.getKeys()) {
            if (key.codes[0] == primaryCode)
                return key;
        }
        return null;
    }

    private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder editable, int cursorPosition) {
        String keyLabel = key.label.toString();
        // Upper-cases only when shift is on and the mode is character. In numeric mode a label is
        // inserted as written.
        editable.insert(cursorPosition, mDefaultKeyboard.isShifted() && mType == MODE_CHARACTER_KEYBOARD ? keyLabel.toUpperCase() : keyLabel);
        mEditText.setText(editable);
        if (mListener != null)
            mListener.onTextChange(editable.toString());
        // The cursor moves by one position whatever the label's length.
        mEditText.setSelection(cursorPosition + 1);
    }

    /**
     * Returns an empty string before init has created the field.
     */
    public String getFieldText(){
        return (mEditText != null && mEditText.getText() != null) ? mEditText.getText().toString() : "";
    }
}
