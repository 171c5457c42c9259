/*
 * Provides an on-screen keyboard panel with its own EditText, and edits that text from key codes
 * instead of using the system input method. init inflates and binds the view, turns off the soft
 * input and wires the touch and click listeners. addKeyboard then loads a Keyboard layout, sizes
 * it and seeds the text. The key listener applies each key to a copy of the text, writes the copy
 * back, reports the new text through onTextChange and puts the cursor back. Commit, tab, next,
 * clear, dismiss and switch-to-strokes events go to the single FormKeyboardCallback. addKeyboard
 * uses mViewBinding without checking it, so init must have bound the view first.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;
import in.zalsavio.smart_pen_writing.databinding.FormKeyboardViewBinding;
import in.zalsavio.videocon.restclient.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class FormKeyboard {

    public static final String TAG = FormKeyboard.class.getSimpleName();
    /**
     * These codes are matched against the key codes declared in the keyboard XML layouts. The
     * negative values lie outside Keyboard's built-in codes, SHIFT (-1) through ALT (-6), so they
     * cannot collide with them.
     */
    static final int KEY_BOARD_DONE_AND_CLOSE = -50;
    static final int KEY_BOARD_SPACE = 62;
    static final int KEY_BOARD_CLEAR = 67;
    static final int KEY_BOARD_ENTER = 66;
    static final int KEY_BOARD_TAB = -7;
    static final int KEY_BOARD_PREVIOUS = -8;
    static final int KEY_END = -52;
    static final int KEY_HOME = -51;
    static final int KEY_SOFT_LEFT = -54;
    static final int KEY_SOFT_RIGHT = -53;


    private Keyboard mDefaultKeyboard;

    /**
     * mType decides whether shift upper-cases typed labels, which happens only in character mode.
     */
    static final int MODE_CHARACTER_KEYBOARD = 1;
    static final int MODE_NUMERIC_KEYBOARD = 2;

    private int mType;

    private FormKeyboardCallback mListener;



    private Context mContext;
    private int mPageId;


    public void setPageId(int pageId) {
        mPageId = pageId;
    }

    public int getPageId() {
        return mPageId;
    }

    private static final int LOWER_CASE = 1;
    private static final int CAMEL_CAPITAL_CASE = 3;
    private static final int UPPER_CASE = 3;
    private int mCharacterCase;

    private NestedScrollView mParentScroll;

    private Drawable mClearDrawable;

    private Drawable mStrokesDrawable;

    /**
     * The text that addKeyboard seeds into the EditText. dismiss and clear reset it to "".
     */
    private String mDataString;

    private FormKeyboardViewBinding mViewBinding;

    private KeyboardParams mKeyboardParams;

    /**
     * When true, Enter inserts nothing and the EditText is set to a single line.
     */
    private boolean mSingleLineField = false;

    /**
     * Receives every keyboard event. Every call through mListener checks for null first, so with
     * no listener set, keys still edit the text but no event is reported.
     */
    public interface FormKeyboardCallback {

        void onDismiss();

        void onOkClick(boolean closeKeyboard);

        void onClear();

        void onMoveNext();

        void onTab(boolean goBack);

        void onTextChange(String text);

        void onSwitchToStrokes();

    }

    /**
     * The view is inflated without attaching it (attachToRoot is false), so the caller must add
     * the returned view to a parent. If binding fails, the raw view is returned and nothing else
     * is set up.
     */
    public View init(Context context, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.form_keyboard_view, parent, false);
        mContext = context;
        mViewBinding = DataBindingUtil.bind(view);
        if (mViewBinding == null) {
            return view;
        }
        // Stops the system keyboard from opening when the EditText takes focus. Below API 21 the
        // same method is called through reflection, and any failure is ignored, which leaves the
        // platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            mViewBinding.editText.setShowSoftInputOnFocus(false);
        } else {
            try {
                final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
                method.setAccessible(true);
                method.invoke(mViewBinding.editText, false);
            } catch (Exception e) {

            }
        }

        mViewBinding.rootLayout.setOnTouchListener(mContainerTouchListener);
        mViewBinding.editText.setOnTouchListener(onEditTextTouchListener);
        mViewBinding.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mViewBinding.moveNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onMoveNext();
                }
            }
        });

        // Each drawable is loaded once and reused. Only its intrinsic width is used, to size the
        // tap zones in onEditTextTouchListener.
        if (mClearDrawable == null) {
            mClearDrawable = mContext.getResources().getDrawable(R.drawable.ic_clear_field);
        }
        if (mStrokesDrawable == null) {
            mStrokesDrawable = mContext.getResources().getDrawable(R.drawable.ic_writing_pen);
        }

        return mViewBinding.getRoot();
    }

    public void setListener(FormKeyboardCallback listener) {
        this.mListener = listener;
    }

    /**
     * This is true only after the view is bound and attached to a window, so hideKeyboard and
     * getParent do nothing before that.
     */
    boolean isInitialized() {
        return mViewBinding != null && mViewBinding.rootLayout != null && mViewBinding.rootLayout.isAttachedToWindow();
    }

    /**
     * With null params, the default character layout and dimension resources are used. Otherwise
     * the type, XML layout and pixel size come from keyboardparams. The binding returned is the
     * same one held in mViewBinding.
     */
    FormKeyboardViewBinding addKeyboard(final Context context, final KeyboardParams keyboardparams, String title, final String dataString, final boolean isSingleLineField, NestedScrollView parentScroll) {
        mContext = context;
        mParentScroll = parentScroll;
        mDataString = dataString;
        mViewBinding.titleLabel.setVisibility(View.GONE);
        int width, height;

        if (keyboardparams == null) {
            mType = MODE_CHARACTER_KEYBOARD;
            mDefaultKeyboard = new Keyboard(context, R.xml.default_character_keyboard);
            width = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_width_1);
            height = (int) context.getResources().getDimension(R.dimen.phr_custom_keyboard_height_1);
        } else {
            mType = keyboardparams.type;
            mDefaultKeyboard = new Keyboard(context, keyboardparams.xmlLayoutResId);
            width = keyboardparams.width;
            height = keyboardparams.height;
        }

        // Existing layout params are changed in place, and setLayoutParams below reapplies them so
        // the new size takes effect on layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewBinding.defaultKeyboardView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
        // Key previews are turned off, so no popup appears above a pressed key.
        mViewBinding.defaultKeyboardView.setPreviewEnabled(false);
        mViewBinding.defaultKeyboardView.setOnKeyboardActionListener(onKeyClick);
        mViewBinding.defaultKeyboardView.setLayoutParams(layoutParams);

        mViewBinding.titleLabel.setText(title);
        mViewBinding.titleLabel.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);

        if (mClearDrawable == null) {
            mClearDrawable = mContext.getResources().getDrawable(R.drawable.ic_clear_field);
        }
        if (mStrokesDrawable == null) {
            mStrokesDrawable = mContext.getResources().getDrawable(R.drawable.ic_writing_pen);
        }

        mViewBinding.rootLayout.setVisibility(View.VISIBLE);
        // bringToFront draws the panel above its sibling views.
        mViewBinding.rootLayout.bringToFront();
        // The case resets to lower on each call, and the new layout starts unshifted.
        mCharacterCase = LOWER_CASE;
        mSingleLineField = isSingleLineField;
        mViewBinding.editText.setSingleLine(isSingleLineField);
        // When dataString is empty, the EditText is emptied so no earlier text carries over.
        if (!TextUtils.isEmpty(mDataString)) {
            mViewBinding.editText.setText(mDataString);
            mViewBinding.editText.setSelection(mDataString.length());
            mViewBinding.editText.requestFocus();
        } else {
            mViewBinding.editText.setText("");
        }

        return mViewBinding;
    }

    /**
     * Reacts only to ACTION_UP. A pen lift on the panel commits through onOkClick with
     * closeKeyboard false. A finger lift lets the parent scroll view intercept touches again.
     */
    private View.OnTouchListener mContainerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            if(action != MotionEvent.ACTION_UP) {
                return false;
            }
            // Any pointer index other than -1 counts as an S Pen touch.
            if(Util.getSPenTouchPointerIndex(event) != -1) {

                if(mListener != null) {
                    mListener.onOkClick(false);
                }
                return true;
            }
            if (null != mParentScroll) {
                mParentScroll.requestDisallowInterceptTouchEvent(false);
                return true;
            }
            return false;
        }
    };

    private View.OnTouchListener onEditTextTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            final float x = event.getX();
            if (action != MotionEvent.ACTION_UP) {
                return false;
            }

            // The clear zone runs from the left padding to the padding plus the clear icon's
            // width. For example, padding 10 and icon width 24 make taps at x from 10 to 34 clear
            // the field.
            final int padding = v.getPaddingLeft();

            int touchPadding = padding + (null != mClearDrawable ? mClearDrawable.getIntrinsicWidth() : 0);

            if(null != mClearDrawable && x >= padding && x <= touchPadding) {
                clearFieldData();

                return true;
            }

            // The strokes zone ends at the right padding. For example, view width 300, right
            // padding 10 and icon width 24 make taps at x from 266 to 290 switch to strokes.
            if(null != mStrokesDrawable) {
                int viewWidth =  v.getWidth();
                int endPadding = v.getPaddingRight();
                int touchEndPadding = viewWidth - endPadding;

                if(x >= (touchEndPadding - mStrokesDrawable.getIntrinsicWidth()) && x <= touchEndPadding) {
                    if(mListener != null) {
                        mListener.onSwitchToStrokes();
                    }
                    return true;
                }

            }

            // Other taps are not consumed, so the EditText still handles them, for example by
            // placing the cursor.
            return false;
        }
    };

    private android.inputmethodservice.KeyboardView.OnKeyboardActionListener onKeyClick = new android.inputmethodservice.KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {
            Log.i("Keyboard", "onPress : " + primaryCode);
        }

        @Override
        public void onRelease(int primaryCode) {
            Log.i("Keyboard", "onRelease : " + primaryCode);
        }

        // Edits are made on a copy of the text at the selection end and then written back with
        // setText. Because setText moves the cursor, each edit sets the selection again
        // afterwards, and the listener gets the new text before that happens.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            int editTextStart = mViewBinding.editText.getSelectionEnd();
            SpannableStringBuilder editable = new SpannableStringBuilder(mViewBinding.editText.getText());

            switch (primaryCode) {

                case Keyboard.KEYCODE_DONE: {

                    if(mListener != null) {
                        mListener.onOkClick(true);
                    }

                    break;
                }

                case Keyboard.KEYCODE_SHIFT: {
                    // Redrawing every key lets shifted labels show at once.
                    mDefaultKeyboard.setShifted(!mDefaultKeyboard.isShifted());
                    mViewBinding.defaultKeyboardView.invalidateAllKeys();
                    break;
                }

                // Deletes the one character before the cursor and ignores any selected range. For
                // example, "abc" with the cursor at 3 becomes "ab" with the cursor at 2. With the
                // cursor at 0 nothing happens.
                case KEY_BOARD_CLEAR: {

                    if (editTextStart > 0) {
                        int start = editTextStart - 1;
                        editable.delete(start, editTextStart);
                        mViewBinding.editText.setText(editable);
                        if (mListener != null) {
                            mListener.onTextChange(editable.toString());
                        }
                        mViewBinding.editText.setSelection(start);
                    }
                    break;
                }
                // ALT switches to the character layout and MODE_CHANGE switches to the numeric
                // one. Each switch builds a new Keyboard, so the shift state starts cleared.
                case Keyboard.KEYCODE_ALT: {

                    mType = MODE_CHARACTER_KEYBOARD;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_character_keyboard);
                    mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);

                    break;
                }
                case Keyboard.KEYCODE_MODE_CHANGE: {

                    mType = MODE_NUMERIC_KEYBOARD;
                    mDefaultKeyboard = new Keyboard(mContext, R.xml.default_numeric_keyboard);
                    mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);

                    break;
                }

                case KEY_BOARD_SPACE: {

                    editable.insert(editTextStart, " ");
                    mViewBinding.editText.setText(editable);

                    if (mListener != null) {
                        mListener.onTextChange(editable.toString());
                    }

                    mViewBinding.editText.setSelection(editTextStart + 1);

                    break;
                }

                // In a single-line field, Enter changes nothing and sends no callback.
                case KEY_BOARD_ENTER: {
                    if (!mSingleLineField) {
                        editable.insert(editTextStart, "\n");
                        mViewBinding.editText.setText(editable);
                        if (mListener != null) {
                            mListener.onTextChange(editable.toString());
                        }
                        mViewBinding.editText.setSelection(editTextStart + 1);
                    }
                    break;
                }

                case KEY_END:
                case KEY_HOME:
                case KEY_SOFT_LEFT:
                case KEY_SOFT_RIGHT: {
                    moveCursorPosition(primaryCode);
                    break;
                }

                case KEY_BOARD_TAB: {
                    if(null != mListener) {
                        mListener.onTab(false);
                    }
                    break;
                }

                case KEY_BOARD_PREVIOUS: {
                    if(null != mListener) {
                        mListener.onTab(true);
                    }
                    break;
                }

                // Unlike KEYCODE_DONE, which passes true for closeKeyboard, this passes false.
                case KEY_BOARD_DONE_AND_CLOSE: {
                    if (mListener != null) {
                        mListener.onOkClick(false);
                    }
                    break;
                }

                // Any other code is treated as a printable key whose label gets inserted.
                default: {
                    printKeyLabel(primaryCode, editable, editTextStart);
                    break;
                }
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
     * Compares only the first code of each key and returns the first match, or null when no key in
     * the current layout has that code.
     */
    private Keyboard.Key getKeyCode(int primaryCode) {

        List<Keyboard.Key> keyList = mDefaultKeyboard.getKeys();
        Keyboard.Key key = null;

        for (Keyboard.Key k : keyList) {
            if (k.codes[0] == primaryCode) {
                key = k;
                break;
            }
        }

        return key;
    }

    /**
     * The label is inserted at start, and upper-cased only when the keyboard is shifted in
     * character mode. The cursor then moves one position past start, which matches a one-character
     * label. An unknown code is logged and changes nothing.
     */
    private void printKeyLabel(int primaryCode, SpannableStringBuilder editable, int start) {

        Keyboard.Key key = getKeyCode(primaryCode);

        if (key == null) {
            Log.e(TAG, "printKeyLabel : Keyboard.Key is null for index : " + primaryCode);
            return;
        }

        String keyString = key.label.toString();
        editable.insert(start, mDefaultKeyboard.isShifted() && mType == MODE_CHARACTER_KEYBOARD ? keyString.toUpperCase() : keyString);

        mViewBinding.editText.setText(editable);

        if (mListener != null) {
            mListener.onTextChange(editable.toString());
        }

        mViewBinding.editText.setSelection(start + 1);
    }

    /**
     * Returns "" instead of null when the view is unbound.
     */
    String getFieldText() {
        if(mViewBinding == null || mViewBinding.editText.getText() == null) {
            return "";
        }
        return mViewBinding.editText.getText().toString();
    }

    /**
     * The text is cleared only when a listener is set, and it is cleared before onDismiss runs, so
     * the listener sees an empty field.
     */
    public void dismiss() {
        if(mViewBinding == null) {
            return;
        }
        if(mListener != null) {
            mDataString = "";
            mViewBinding.editText.setText("");
            mListener.onDismiss();
        }
    }

    /**
     * Leaves the EditText unchanged, and the clearing is left entirely to onClear.
     */
    private void clearFieldData() {
        if(mViewBinding == null) {
            return;
        }

        if(mListener != null) {
            mListener.onClear();
        }

    }

    public View getRootView() {

        if(mViewBinding == null) {
            return null;
        }
        return mViewBinding.rootLayout;
    }

    /**
     * Empties the field and reports "" through onTextChange, and does so only when a listener is
     * set.
     */
    private void clearFieldText() {

        if(mViewBinding == null) {
            return;
        }
        if(mListener != null) {
            mDataString = "";
            mViewBinding.editText.setText("");
            mListener.onTextChange("");
        }
    }


    public void hideKeyboard() {
        if (!isInitialized()) {
            return;
        }

        mViewBinding.getRoot().setVisibility(View.GONE);

    }

    public ViewParent getParent() {
        if (!isInitialized()) {
            return null;
        }

        return mViewBinding.getRoot().getParent();
    }

    /**
     * Needs a bound view, and it empties the text without notifying the listener.
     */
    public void clear() {
        mDataString = "";
        mViewBinding.editText.setText("");
    }

    /**
     * Does nothing on empty text. END and HOME jump to the ends. LEFT and RIGHT step one character
     * and stop at the bounds; for example, with "ab" and the cursor at 2, RIGHT does nothing.
     */
    private void moveCursorPosition(int keyCode) {

        if (mViewBinding == null) {
            return;
        }

        Editable etext = mViewBinding.editText.getText();

        if(null == etext || etext.length() == 0) {
            return;
        }

        if (keyCode == KEY_END) {
            mViewBinding.editText.setSelection(etext.length());

        } else if (keyCode == KEY_HOME) {
            mViewBinding.editText.setSelection(0);

        } else if (keyCode == KEY_SOFT_LEFT) {
            // LEFT steps from the selection start and RIGHT from the selection end, and either one
            // collapses a selection to a single cursor.
            int start = mViewBinding.editText.getSelectionStart();
            if(start > 0) {
                mViewBinding.editText.setSelection(start - 1);
            }

        } else if (keyCode == KEY_SOFT_RIGHT) {

            int end = mViewBinding.editText.getSelectionEnd();
            if(end < etext.length()) {
                mViewBinding.editText.setSelection(end + 1);
            }
        }
    }



}
