/*
 * A DialogFragment that shows an on-screen keyboard over an edit text and prefills it with one of
 * two caller-supplied strings, the error-compensated text or the recognized text. Callers set the
 * title, both texts, ids, item and listener before showing, because onCreateView reads those
 * fields once. Keys from the keyboard view reach onKey, which edits a SpannableStringBuilder copy
 * of the text, writes it back and places the cursor. Enter-type keys call save, which reports the
 * text and the current textType to the listener and dismisses. mDefaultKeyboard and mType are
 * shared between onKey and printKeyLabel to pick the layout and decide upper-casing.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutKeyboardDialogBinding;

public class KeyboardDialog extends DialogFragment {
    public static final String TAG_NAME =
            KeyboardDialog.class.getName();
    /**
     * Values of textType: 1 means the edit text holds errorCompensatedText, 2 means
     * recognizedText; the value is passed on to onSave.
     */
    public static final int TEXT_TYPE_ERROR_COMPENSATED_TEXT = 1;
    public static final int TEXT_TYPE_RECOGNIZED_TEXT = 2;

    LayoutKeyboardDialogBinding mViewBinding;
    private Drawable mClearDrawable;
    String fieldTitle;
    String recognizedText;
    String errorCompensatedText;
    int fieldId;
    int fieldRowId;
    /**
     * 1 while the character layout is shown and 2 for the numeric layout; printKeyLabel
     * upper-cases only when this is 1.
     */
    private int mType;
    int textType;
    TreatmentItem treatmentItem;

    private Keyboard mDefaultKeyboard;

    private boolean isShifted = false;

    KeyboardDialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_keyboard_dialog, container, false);
        mViewBinding = DataBindingUtil.bind(view);

        Context context = getContext();
        // The clear drawable is loaded once and kept across view recreation; it is used only for
        // its intrinsic width when hit-testing the clear area.
        if (context != null && mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_field);
        }

        // Every new view starts on the character layout, unshifted, whatever layout was showing
        // before.
        mType = 1;
        mDefaultKeyboard = new Keyboard(context, R.xml.default_character_keyboard_simple);
        mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
        mViewBinding.defaultKeyboardView.setPreviewEnabled(false);
        mViewBinding.defaultKeyboardView.setOnKeyboardActionListener(onKeyClick);

        if (!TextUtils.isEmpty(fieldTitle)) {
            mViewBinding.titleLabel.setText(fieldTitle);
        }
        // Each view creation starts from the error-compensated text.
        textType = TEXT_TYPE_ERROR_COMPENSATED_TEXT;
        // Must run before setEditableText, which reads the label's visibility to decide whether to
        // fill it.
        enableTitleTextLabel();
        setEditableText();

        mViewBinding.editText.setOnTouchListener(onEditTextTouchListener);

        mViewBinding.dismissButton.setOnClickListener(v -> dismiss());
        return view;
    }

    private void enableTitleTextLabel() {
        // The toggle label is offered only when both strings are non-empty, since switching needs
        // two texts.
        boolean enable = !TextUtils.isEmpty(recognizedText) && !TextUtils.isEmpty(errorCompensatedText);
        if (!enable) {
            mViewBinding.changeEditTextLabel.setVisibility(View.GONE);
            return;
        }
        mViewBinding.changeEditTextLabel.setVisibility(View.VISIBLE);
        // Each click flips textType between the two values and reloads the edit text and the label
        // from the new value.
        mViewBinding.changeEditTextLabel.setOnClickListener(view -> {
            if (textType == TEXT_TYPE_ERROR_COMPENSATED_TEXT) {
                textType = TEXT_TYPE_RECOGNIZED_TEXT;
            } else {
                textType = TEXT_TYPE_ERROR_COMPENSATED_TEXT;
            }
            setEditableText();
        });
    }

    /**
     * Puts the string for the current textType into the edit text with the cursor at its end, and
     * the other string on the toggle label. Example: recognized "abc", compensated "abd", textType
     * 1 gives edit text "abd" with cursor 3 and label "abc".
     */
    private void setEditableText() {
        try{
            String text;
            if (textType == TEXT_TYPE_RECOGNIZED_TEXT) {
                text = recognizedText;
            } else {
                text = errorCompensatedText;
            }
            // An empty string leaves whatever the edit text already holds.
            if (!TextUtils.isEmpty(text)) {
                mViewBinding.editText.requestFocus();
                mViewBinding.editText.setTextIsSelectable(true);
                mViewBinding.editText.setText(text);
                mViewBinding.editText.setSelection(text.length(), text.length());
            }
            // With the label hidden, only the edit text is updated.
            if (mViewBinding.changeEditTextLabel.getVisibility() != View.VISIBLE)  return;
            if (textType == TEXT_TYPE_RECOGNIZED_TEXT) {
                text = errorCompensatedText;
            } else {
                text = recognizedText;
            }
            if (!TextUtils.isEmpty(text)) {
                mViewBinding.changeEditTextLabel.setText(text);
                mViewBinding.changeEditTextLabel.setEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        try {
            if (null != window) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // A not-focusable window does not take input focus, so the system input method is
                // not raised for the edit text; input comes from the on-screen keyboard.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // Back press and outside touches do not close the dialog; it closes through the
            // dismiss button or save.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        } catch (@SuppressWarnings("PMD.AvoidCatchingGenericException") Exception e) {
            Log.e(TAG_NAME, "onCreateDialog :  " + e.getLocalizedMessage());
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
            // The binding is dropped with the view; moveCursorPosition checks for null before
            // using it.
            mViewBinding = null;
        } catch (@SuppressWarnings("PMD.AvoidCatchingGenericException") Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (@SuppressWarnings("PMD.AvoidCatchingGenericException") Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (@SuppressWarnings("PMD.AvoidCatchingGenericException") Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /*
        region - Set Button Click Listener
    */
    private final View.OnTouchListener onEditTextTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only finger-up is tested; other actions return false so default handling still runs.
            if (event.getAction() != MotionEvent.ACTION_UP) return false;
            if (null != mClearDrawable) {
                int clearButtonStart;
                int clearButtonEnd;
                boolean isClearButtonClicked;

                int paddingEnd = v.getPaddingRight();
                // The clear area is a strip as wide as the drawable, ending at the right padding.
                // Example: width 400, right padding 20 and drawable width 48 give 332..380.
                clearButtonEnd = v.getWidth() - paddingEnd;
                clearButtonStart = clearButtonEnd - mClearDrawable.getIntrinsicWidth();

                isClearButtonClicked = event.getX() >= clearButtonStart && event.getX() <= clearButtonEnd;

                if (isClearButtonClicked) {
                    mViewBinding.editText.setText("");
                    // Consuming the event keeps the tap from also moving the cursor.
                    return true;
                }
            }
            return false;
        }
    };

    private final KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Inserts and deletes happen at the selection end, on a copy that is then set back as
            // the whole text.
            int cursorPosition = mViewBinding.editText.getSelectionEnd();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mViewBinding.editText.getText());
            switch (primaryCode) {
                // These codes are accepted and do nothing.
                case -8:
                case -7:
                    break;
                case -6: //Characters
                    mType = 1;
                    isShifted = false;
                    // A fresh Keyboard is built when switching layouts, so shift state starts
                    // cleared.
                    mDefaultKeyboard = new Keyboard(getContext(), R.xml.default_character_keyboard_simple);
                    mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;
                case -4: //Enter
                case -50:
                case 66:
                    save();
                    break;
                case 62: //Space
                    // Example: "ab" with cursor 1 becomes "a b" with cursor 2.
                    spannableString.insert(cursorPosition, " ");
                    mViewBinding.editText.setText(spannableString);
                    mViewBinding.editText.setSelection(cursorPosition + 1);
                    break;
                case -1: //Shift
                    // invalidateAllKeys is needed so key labels redraw in the new shift state.
                    isShifted = !isShifted;
                    mDefaultKeyboard.setShifted(isShifted);
                    mViewBinding.defaultKeyboardView.invalidateAllKeys();
                    break;
                case -2: //Numeric
                    mType = 2;
                    isShifted = false;
                    mDefaultKeyboard = new Keyboard(getContext(), R.xml.default_numeric_keyboard_simple);
                    mViewBinding.defaultKeyboardView.setKeyboard(mDefaultKeyboard);
                    break;
                case -51:
                case -52:
                case -53:
                case -54:
                    KeyboardDialog.this.moveCursorPosition(primaryCode);
                    break;
                case 67:
                    // Delete Left Character
                    if (cursorPosition > 0) {
                        // Example: "abc" with cursor 2 becomes "ac" with cursor 1; at cursor 0
                        // nothing happens.
                        spannableString.delete(cursorPosition - 1, cursorPosition);
                        mViewBinding.editText.setText(spannableString);
                        mViewBinding.editText.setSelection(cursorPosition - 1);
                    }
                    break;
                default:
                    //Set character
                    KeyboardDialog.this.printKeyLabel(primaryCode, spannableString, cursorPosition);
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
     * These setters take effect only if called before the view is created.
     */
    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public void setRecognizedText(String recognizedText) {
        this.recognizedText = recognizedText;
    }

    public void setErrorCompensatedText(String errorCompensatedText) {
        this.errorCompensatedText = errorCompensatedText;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldRowId(int fieldRowId) {
        this.fieldRowId = fieldRowId;
    }

    public void setTreatmentItem(TreatmentItem treatmentItem) {
        this.treatmentItem = treatmentItem;
    }

    /*
        region - Save Data
    */
    void save() {
        if (mListener != null) {
            mListener.onSave(fieldId, fieldRowId, treatmentItem, textType,
                    mViewBinding.editText.getText() == null ? "" : mViewBinding.editText.getText().toString(), false);
        }
        dismiss();
    }

    public void setListener(KeyboardDialogListener listener) {
        this.mListener = listener;
    }

    public interface KeyboardDialogListener {
        void onSave(int fieldId, int fieldRowId, TreatmentItem treatmentItem, int textType, String text, boolean isNewItem);
        void onClear();
    }

    /*
        region - Utility
    */
    private Keyboard.Key getKeyCode(int primaryCode) {
        List<Keyboard.Key> keys = mDefaultKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == primaryCode) {
                return key;
            }
        }
        return null;
    }

    private void printKeyLabel(int primaryCode, SpannableStringBuilder spannableString, int cursorPosition) {
        Keyboard.Key key = getKeyCode(primaryCode);
        if (key != null) {
            String keyLabel = key.label.toString();
            // The label is upper-cased only when shifted on the character layout; the cursor then
            // moves forward by one.
            spannableString.insert(cursorPosition, mDefaultKeyboard.isShifted() && mType == 1 ? keyLabel.toUpperCase() : keyLabel);
            mViewBinding.editText.setText(spannableString);
            mViewBinding.editText.setSelection(cursorPosition + 1);
        } else {
            // On an unknown code the text is left unchanged and only a log line is written.
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME,
                    "printKeyLabel : Keyboard.Key is null for index : " + primaryCode);
        }
    }

    private void moveCursorPosition(int primaryCode) {
        // Guards against key events arriving after onDestroyView cleared the binding.
        if (mViewBinding == null) return;
        Editable inputText = mViewBinding.editText.getText();
        if (inputText == null || inputText.length() == 0) return;

        // -52 jumps to the end and -51 to the start. -54 and -53 move one step left or right, and
        // do nothing at the respective edge.
        if (primaryCode == -52) {
            mViewBinding.editText.setSelection(inputText.length());
        } else if (primaryCode == -51) {
            mViewBinding.editText.setSelection(0);
        } else if (primaryCode == -54) {
            int cursorPosition = mViewBinding.editText.getSelectionStart();
            if (cursorPosition > 0) {
                mViewBinding.editText.setSelection(cursorPosition - 1);
            }
        } else if (primaryCode == -53) {
            int cursorPosition = mViewBinding.editText.getSelectionEnd();
            if (cursorPosition < inputText.length()) {
                mViewBinding.editText.setSelection(cursorPosition + 1);
            }
        }
    }
}
