package in.zalsavio.videocon.selfservicekiosk.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Kiosk mobile number entry in two columns, the country calling code (column 0) and the number
 * (column 1), typed on a NumberDialPad shown in the keyboard container instead of the system
 * keyboard. OK on the pad, or onDone(), hands the whole number to the listener.
 */
public class MobileNumberEditText extends LinearLayout {

    public interface MobileNumberEditTextListener {
        /**
         * number is the calling code followed by the number, "+919876543210" for example, or ""
         * when no number was typed.
         */
        void onDone(String number);
    }

    static final int COLUMN_COUNTRY_CODE = 0;
    static final int COLUMN_NUMBER = 1;
    /**
     * "+" and up to three digits, and at most the 15 digits of an international number.
     */
    private static final int MAX_COUNTRY_CODE_LENGTH = 4;
    private static final int MAX_NUMBER_LENGTH = 15;

    private final EditText[] mColumns = new EditText[2];
    private int mFocusedColumn = COLUMN_NUMBER;
    private KeyboardFrameLayout mKeyboardContainer;
    private NumberDialPad mNumberDialPad;
    private View mNumberDialPadView;
    private MobileNumberEditTextListener mEditTextListener;

    public MobileNumberEditText(Context context) {
        super(context);
        init();
    }

    public MobileNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        mColumns[COLUMN_COUNTRY_CODE] = createColumn(COLUMN_COUNTRY_CODE, MAX_COUNTRY_CODE_LENGTH);
        mColumns[COLUMN_NUMBER] = createColumn(COLUMN_NUMBER, MAX_NUMBER_LENGTH);
        mColumns[COLUMN_COUNTRY_CODE].setEms(3);
        addView(mColumns[COLUMN_COUNTRY_CODE], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mColumns[COLUMN_NUMBER], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private EditText createColumn(final int column, int maxLength) {
        EditText editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Input comes from the number pad only.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mFocusedColumn = column;
                showKeyboard();
            }
        });
        editText.setOnClickListener(v -> showKeyboard());
        return editText;
    }

    public void setEditTextListener(MobileNumberEditTextListener editTextListener) {
        mEditTextListener = editTextListener;
    }

    public void setKeyboardContainer(KeyboardFrameLayout keyboardContainer) {
        mKeyboardContainer = keyboardContainer;
    }

    /**
     * Fills the calling code column, "+91" for example; null empties it.
     */
    public void SetCountryCode(String countryCode) {
        mColumns[COLUMN_COUNTRY_CODE].setText(countryCode != null ? countryCode : "");
    }

    /**
     * Moves the cursor to the end of column 0 (calling code) or 1 (number) and shows the pad.
     */
    public void focusColumn(int column) {
        mFocusedColumn = column;
        EditText editText = mColumns[column];
        editText.requestFocus();
        editText.setSelection(editText.length());
        showKeyboard();
    }

    /**
     * Hides the pad and reports the number typed.
     */
    public void onDone() {
        hideKeyboard();
        if (mEditTextListener != null) {
            mEditTextListener.onDone(getNumber());
        }
    }

    String getNumber() {
        String number = mColumns[COLUMN_NUMBER].getText().toString().trim();
        if (number.isEmpty()) {
            return "";
        }
        return mColumns[COLUMN_COUNTRY_CODE].getText().toString().trim() + number;
    }

    /**
     * Puts a key at the cursor of the focused column. Digits go in either column; "+" only at the
     * start of a calling code that has none.
     */
    void insert(String text) {
        EditText editText = mColumns[mFocusedColumn];
        Editable editable = editText.getText();
        if ("+".equals(text)) {
            if (mFocusedColumn != COLUMN_COUNTRY_CODE || editText.getSelectionStart() > 0
                    || editable.toString().startsWith("+")) {
                return;
            }
        } else if (text == null || !text.matches("[0-9]")) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Deletes the selection, or the character before the cursor, in the focused column.
     */
    void deleteBackward() {
        EditText editText = mColumns[mFocusedColumn];
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    private void showKeyboard() {
        if (mKeyboardContainer == null) {
            return;
        }
        if (mNumberDialPad == null) {
            mNumberDialPad = new NumberDialPad(getContext(), mDialPadEventListener);
            mNumberDialPadView = mNumberDialPad.init(mKeyboardContainer);
        }
        mKeyboardContainer.showKeyboard(mNumberDialPadView);
    }

    private void hideKeyboard() {
        if (mKeyboardContainer != null) {
            mKeyboardContainer.removeKeyboardView();
        }
    }

    private final NumberDialPad.NumberDialPadEventListener mDialPadEventListener =
            new NumberDialPad.NumberDialPadEventListener() {
                @Override
                public void onPressed(String text, int keyCode) {
                    insert(text);
                }

                @Override
                public void onBackSpacePressed() {
                    deleteBackward();
                }

                @Override
                public void onOkPressed() {
                    onDone();
                }

                @Override
                public void onDismissed() {
                    hideKeyboard();
                }
            };
}
