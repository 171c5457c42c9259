/*
 * Provides a pop-up panel for entering minimum and maximum SpO2 values plus an assisted flag,
 * typed on its own on-screen keypad. init first checks the primary datagram's ranges and builds
 * the view only when they are valid. drawWidget wires the keypad, unit spinner and buttons, then
 * fills the fields from stored datagram instances. The OK button and the keypad's -8 key both run
 * save, which checks each value, builds a display string, stores three datagram instances and
 * passes the result on through updateSelectedValue. Cancel only tells the callback to dismiss.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutSpo2WidgetBinding;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditText;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.PhrConstants;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.util.UnitHelper;

import java.util.List;
import java.util.Locale;

/**
 * Custom widget to enter SpO2 min/max values and the assisted state.
 * It uses keyboard to enter values
 */
public class SpO2Widget extends BaseWidget {
    public final static String TAG_NAME = "SpO2Widget";

    /**
     * Stays null until drawWidget binds the layout; the click, key and save handlers rely on it
     * being set.
     */
    LayoutSpo2WidgetBinding mBinding;

    public SpO2Widget(Context context) {
        super(context);
    }

    public SpO2Widget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpO2Widget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports the size from the last measure, which drawWidget performs right after adding its
     * view.
     */
    @Override
    public int getWidgetWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getWidgetHeight() {
        return getMeasuredHeight();
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void init(FragmentActivity act) {
        // initialiseDatagrams sets mValid, so it must run before the check; an invalid datagram
        // leaves the widget empty.
        super.init(act);

        initialiseDatagrams();
        if (!isValid()) {
            return;
        }
        drawWidget();
    }

    @Override
    void initialiseDatagrams() {
        super.initialiseDatagrams();

        Datagram primaryDatagram = mPdfFieldHolder.datagram;

        // Without a primary datagram no range can be checked, so the widget is marked invalid and
        // the error is shown.
        if (primaryDatagram == null) {
            mValid = false;
            showError(1005, getWidgetTitle(), "primaryDatagram");
            return;
        }

        // A max of 0 or less means no range, so the check is skipped; min 100 with max 90 marks
        // the widget invalid.
        if ((primaryDatagram.majorRangeMax > 0) && (primaryDatagram.majorRangeMin > primaryDatagram.majorRangeMax)) {
            mValid = false;
            Log.e(TAG, "Major values are invalid");
        }

        if ((primaryDatagram.hasMinorRange) && (primaryDatagram.minorRangeMax > 0) && (primaryDatagram.minorRangeMin > primaryDatagram.minorRangeMax)) {
            mValid = false;
            Log.e(TAG, "Minor values are invalid");
        }
        // The field holder's own unit wins when it is positive; otherwise the datagram's base unit
        // is used.
        mCurrentUnitId = mPdfFieldHolder.unitId > 0 ? mPdfFieldHolder.unitId : primaryDatagram.baseUnitId;
    }

    /**
     * Create the SpO2 widget by adding view to current widget
     */
    private void drawWidget() {
        // The layout is inflated without a parent and attached later with addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spo2_widget, null);
        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null) {
            return;
        }
        mBinding.keyboardView.setKeyboard(new Keyboard(mContext, R.xml.spo2_widget_keyboard_pad));
        mBinding.keyboardView.setPreviewEnabled(false);
        mBinding.keyboardView.setOnKeyboardActionListener(onKeyClick);
        // The min field takes focus so that keypad input lands there first, and the system soft
        // keyboard is hidden in favour of the keypad.
        mBinding.minValueEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mBinding.minValueEditText.getWindowToken(), 0);
        }
        setupUnitSpinner(mBinding.unitSpinner);
        mBinding.okButton.setOnClickListener(mOnOkClickListener);
        mBinding.cancelButton.setOnClickListener(mOnCancelClick);
        // Stored values are loaded before the view is added and measured.
        setValue();
        addView(view);
        // An unspecified measure gives the content's natural size, which getWidgetWidth and
        // getWidgetHeight then return.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    View.OnClickListener mOnOkClickListener = view -> {
        save(WidgetCallback.ACTION_SAVE);
    };

    View.OnClickListener mOnCancelClick = view -> {
        if (mCallback == null) {
            return;
        }
        mCallback.onDismiss(mPdfFieldHolder);
    };

    /**
     * Called on ok button clicked
     *
     * @param cancelOrOk Indicates if it is OK or cancel
     */
    private void save(int cancelOrOk) {
        // The parameter carries the action code, ACTION_SAVE or ACTION_SAVE_MOVE_PREVIOUS. Both
        // values are checked first, and a failure on either stops with nothing stored.
        String minValue = getText(mBinding.minValueEditText);
        String maxValue = getText(mBinding.maxValueEditText);
        if (!validateNumericField(minValue)) return;
        if (!validateNumericField(maxValue)) return;
        Unit selectedUnit = null;
        // A unit is applied only when the spinner is visible, and its id is written back to the
        // field holder.
        if (mBinding.unitSpinner.getVisibility() == View.VISIBLE) {
            selectedUnit = (Unit) mBinding.unitSpinner.getSelectedItem();
            mPdfFieldHolder.unitId = selectedUnit.unitId;
        }
        String shortText = "";
        String longText = "";

        // With min "92", max "98", no unit and the box checked, the result is "92 / 98 " followed
        // by the assisted string. With only max "98" it is "98 " followed by that string.
        if ((!TextUtils.isEmpty(minValue))) {
            shortText = formatValue(minValue, selectedUnit);
        }
        longText = shortText;
        if (!TextUtils.isEmpty(maxValue)) {
            if (!TextUtils.isEmpty(longText)) {
                longText += " / ";
            }
            longText += formatValue(maxValue, selectedUnit);
        }
        longText += " " + (mBinding.assistedCheckBox.isChecked() ? mContext.getString(R.string.assisted) : mContext.getString(R.string.unassisted));
        // The raw typed values are stored, not the formatted ones; an empty field is stored as an
        // empty string.
        setDatagramInstance(PhrConstants.DATAGRAM_ID_SPO2_MIN, minValue);
        setDatagramInstance(PhrConstants.DATAGRAM_ID_SPO2_MAX, maxValue);
        setDatagramInstance(PhrConstants.DATAGRAM_ID_SPO2_ASSISTED, mBinding.assistedCheckBox.isChecked() ? "true" : "false");
        updateSelectedValue(cancelOrOk, longText, longText, true);
    }

    private final KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int i, int[] ints) {
            // Keys go to whichever of the two fields has focus; with neither focused the key is
            // ignored, including the save key.
            EditText activeEditText = null;
            if (mBinding.minValueEditText.hasFocus()) {
                activeEditText = mBinding.minValueEditText;
            } else if (mBinding.maxValueEditText.hasFocus()) {
                activeEditText = mBinding.maxValueEditText;
            } else {
                return;
            }
            // Edits are made on a copy of the text at the selection end and then written back with
            // the cursor moved.
            int cursorPosition = activeEditText.getSelectionEnd();
            SpannableStringBuilder builder = new SpannableStringBuilder(activeEditText.getText());
            switch (i) {
                // Key code -8 saves and asks the caller to move to the previous field.
                case -8:
                    save(WidgetCallback.ACTION_SAVE_MOVE_PREVIOUS);
                    break;
                // Code 67 removes the character before the cursor and does nothing at position 0.
                case 67:
                    if (cursorPosition > 0) {
                        builder.delete(cursorPosition - 1, cursorPosition);
                        activeEditText.setText(builder);
                        activeEditText.setSelection(cursorPosition - 1);
                    }
                    break;
                default:
                    // Any other code is looked up among the keypad's keys and its label is
                    // inserted.
                    Keyboard.Key key = getKeyCode(i);
                    printKeyLabel(key, builder, cursorPosition, activeEditText);
                    break;
            }
        }

        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onText(CharSequence charSequence) {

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
     * A linear search that matches only the first code of each key; it returns null when no key
     * matches.
     */
    private Keyboard.Key getKeyCode(int keyCode) {
        List<Keyboard.Key> keyList = mBinding.keyboardView.getKeyboard().getKeys();
        for (Keyboard.Key key : keyList) {
            if (key.codes[0] == keyCode) {
                return key;
            }
        }
        return null;
    }

    /**
     * Print the keyCode representation in edit-text
     *
     * @param keyCode        key code to be displayed
     * @param builder        Char sequence
     * @param cursorPosition Last carat position
     * @param activeEditText Current active single line field
     */
    private void printKeyLabel(Keyboard.Key keyCode,
                               SpannableStringBuilder builder,
                               int cursorPosition,
                               EditText activeEditText) {
        if (keyCode == null) {
            Util.showErrorSnackBar(mContext, this, "Something went wrong");
            return;
        }
        // The cursor advances one place, which lines up with single-character labels.
        builder.insert(cursorPosition, keyCode.label.toString());
        activeEditText.setText(builder);
        activeEditText.setSelection(cursorPosition + 1);
    }

    /**
     * Validate the provided string is numeric or not, also validate range
     *
     * @param value String value
     * @return True or false based on entered text.
     */
    private boolean validateNumericField(String value) {
        // An empty value is accepted, so either field may be left blank.
        try {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
            // Accepts an optional sign, digits and an optional fraction with digits: "98.5" and
            // "-3" pass, while "98." and ".5" are rejected.
            if (!value.matches("[+-]?[0-9]+(\\.[0-9]+)?")) {
                Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
                return false;
            }
            double number = 0;
            try {
                number = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                Log.e(TAG_NAME, "save value : " + e.getMessage());
                Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
                return false;
            }
            Datagram primaryDatagram = mPdfFieldHolder.datagram;

            // Range checking applies only when the datagram has a positive max; for a range of 70
            // to 100, "101" is rejected and the message shows both bounds.
            if (primaryDatagram.majorRangeMax > 0) {
                if (number < primaryDatagram.majorRangeMin || number > primaryDatagram.majorRangeMax) {
                    Util.showErrorSnackBar(getContext(), this, String.format(Locale.getDefault(), getContext().getString(R.string.invalid_range_numeric_key_widget), primaryDatagram.majorRangeMin, primaryDatagram.majorRangeMax));
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG_NAME, "save value : " + ex.getMessage());
            ex.printStackTrace();
            Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
            return false;
        }
        return true;
    }

    /**
     * A null Editable is read as an empty string, so validation treats the field as blank.
     */
    private String getText(EditText editText) {
        Editable editable = editText.getText();
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    /**
     * Format the value and convert it to the specified unit is there is unit else return provided value
     *
     * @param value WidgetCommon value
     * @return Formatted string
     */
    private String formatValue(String value, Unit selectedUnit) {
        // With no unit the typed value is returned unchanged; otherwise UnitHelper gets the
        // selected unit as both source and target, plus its short name.
        if (selectedUnit == null) {
            return value;
        }
        return UnitHelper.convertUnit(value, selectedUnit.unitId, selectedUnit.unitId, selectedUnit.unitShortName);
    }

    @Override
    public void setValue() {
        // Stored instances are matched to fields by dgPath, ignoring case, and unknown paths are
        // skipped. The box is checked only for a value of "true" in any case.
        List<DatagramInstance> datagramInstances = getDatagramInstances();
        if (datagramInstances == null || datagramInstances.size() == 0) {
            return;
        }
        for (DatagramInstance instance : datagramInstances) {
            if (instance == null) {
                continue;
            }
            if (PhrConstants.DATAGRAM_ID_SPO2_MIN.equalsIgnoreCase(instance.dgPath)) {
                mBinding.minValueEditText.setText(instance.stringValue);
            } else if (PhrConstants.DATAGRAM_ID_SPO2_MAX.equalsIgnoreCase(instance.dgPath)) {
                mBinding.maxValueEditText.setText(instance.stringValue);
            } else if (PhrConstants.DATAGRAM_ID_SPO2_ASSISTED.equalsIgnoreCase(instance.dgPath)) {
                mBinding.assistedCheckBox.setChecked("true".equalsIgnoreCase(instance.stringValue));
            }
        }
    }
}
