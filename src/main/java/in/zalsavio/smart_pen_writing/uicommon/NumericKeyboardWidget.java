/*
 * Shows a popup editor for one form field: a text field driven by an on-screen numeric keypad, an
 * optional unit spinner, OK and Cancel buttons and a chart that can be toggled open. init runs
 * initialiseDatagrams first, which may clear mValid, and only a valid widget reaches drawWidget,
 * which inflates the layout, wires the keypad and buttons and loads the current value through
 * setValue. Key presses either edit the text at the cursor, trigger save with a move action, or
 * toggle the chart. save checks that the text is a number inside the datagram's major range,
 * converted into the selected unit, then passes the value to updateSelectedValue and tags the
 * returned RecognizedField. Most members read mBinding, so they depend on drawWidget having run.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutNumericKeyboardWidgetBinding;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.util.UnitHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NumericKeyboardWidget extends BaseWidget {
    public static final String TAG_NAME = "NumericKeyboardWidget";
    static final boolean UNIT_CONVERSION_ALLOWED = false;
    LayoutNumericKeyboardWidgetBinding mBinding;
    /**
     * Replaced as a whole, not appended to, by onFetchHistoricData, which can set it to null.
     */
    protected List<DatagramInstance> mHistoricData = new ArrayList<>();
    /**
     * Dismisses the popup through the callback without saving anything; with no callback the click
     * does nothing.
     */
    View.OnClickListener mOnCancelClick = v -> {
        if (mCallback == null)
            return;
        mCallback.onDismiss(mPdfFieldHolder);
    };

    /**
     * Only onKey acts; the other methods are required by the listener interface and are left
     * empty.
     */
    private final KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // The builder is a copy of the current text, so each edit is applied by writing it
            // back with setText and then restoring the cursor, because setText moves the cursor.
            int index = mBinding.inputValueEditText.getSelectionEnd();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mBinding.inputValueEditText.getText());
            switch (primaryCode) {
                case KeyEvent.KEYCODE_DEL:
                    // At cursor 0 there is nothing before the cursor to delete, so backspace is
                    // ignored. For example, text "123" with the cursor at 3 becomes "12" with the
                    // cursor at 2.
                    if (index > 0) {
                        spannableString.delete(index - 1, index);
                        mBinding.inputValueEditText.setText(spannableString);
                        mBinding.inputValueEditText.setSelection(index - 1);
                    }
                    break;
                // Negative codes are custom keys from the keypad layout: -8 saves and moves to the
                // previous field, -9 saves and moves to the next, and -10 opens or closes the
                // chart.
                case -8:
                    save(WidgetCallback.ACTION_SAVE_MOVE_PREVIOUS);
                    break;
                case -9:
                    save(WidgetCallback.ACTION_SAVE_MOVE_NEXT);
                    break;
                case -10:
                    onGraphClick();
                    break;
                default:
                    // Any other code is looked up on the keyboard so that the key's label, not the
                    // code, is inserted at the cursor.
                    Keyboard.Key key = getKeyCode(primaryCode);
                    printKeyLabel(key, spannableString, index);
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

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


    public NumericKeyboardWidget(Context context) {
        super(context);
    }

    public NumericKeyboardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumericKeyboardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the size from the last measure call in drawWidget or onGraphClick, and 0 before the
     * widget has been measured.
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
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();

        // When the datagram checks fail, drawing is skipped and mBinding stays null, which the
        // guarded methods below check for.
        if (!isValid()) {
            return;
        }
        drawWidget();
    }

    @Override
    void initialiseDatagrams() {
        super.initialiseDatagrams();
        Datagram primaryDatagram = mPdfFieldHolder.datagram;
        if (primaryDatagram == null) {
            mValid = false;
            showError(1005, getWidgetTitle(), "primaryDatagram");
            return;
        }

        // The bounds are only checked when a positive maximum is set; save likewise skips range
        // checks when the maximum is 0 or below. For example, min 10 with max 5 is invalid. This
        // logs without returning, so the unit id below is still set.
        if (primaryDatagram.majorRangeMax > 0 && primaryDatagram.majorRangeMin > primaryDatagram.majorRangeMax) {
            mValid = false;
            Log.e(TAG, "Major values are invalid");
        }

        // The minor range is checked the same way, but only when the datagram declares one.
        if (primaryDatagram.hasMinorRange && primaryDatagram.minorRangeMax > 0.0
                && primaryDatagram.minorRangeMin > primaryDatagram.minorRangeMax) {
            mValid = false;
            Log.e(TAG, "Minor values are invalid");
        }
        // Uses the field's own unit when it is positive and otherwise falls back to the datagram's
        // base unit.
        mCurrentUnitId = mPdfFieldHolder.unitId > 0 ? mPdfFieldHolder.unitId
                : primaryDatagram.baseUnitId;
    }

    private void drawWidget() {
        // Inflated with no parent and attached by addView at the end of this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_numeric_keyboard_widget, null);
        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null)
            return;

        mBinding.keyboardView.setKeyboard(new Keyboard(mContext, R.xml.numeric_keyboard_widget_pad));
        mBinding.keyboardView.setPreviewEnabled(false);//NOTE Do not show the preview balloons
        mBinding.keyboardView.setOnKeyboardActionListener(onKeyClick);

        // Focuses the input so it has a cursor for onKey to edit, while the system soft keyboard
        // is hidden. The hide call is posted so it runs once the view has a window token.
        mBinding.inputValueEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            mBinding.inputValueEditText.post(() -> imm.hideSoftInputFromWindow(
                    mBinding.inputValueEditText.getWindowToken(), 0));

        mBinding.titleLabel.setText(mPdfFieldHolder.fieldName);

        setupUnitSpinner(mBinding.unitSpinner);
        mBinding.okButton.setOnClickListener(v -> save(WidgetCallback.ACTION_SAVE));
        mBinding.cancelButton.setOnClickListener(mOnCancelClick);

        // setValue needs mBinding, so it runs after binding. measure runs after addView so that
        // getWidgetWidth and getWidgetHeight return real sizes for the popup.
        setValue();
        addView(view);
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    /**
     * Asks for confirmation first; only the positive button clears the field, and the negative
     * button just closes the dialog. Nothing happens without a field holder or a callback.
     */
    private void clearField() {
        Context context = getContext();
        if (mPdfFieldHolder == null || mCallback == null)
            return;
        Util.showError(context, R.string.clear_field_title, context.getString(R.string.clear_field_message_numeric_keyboard_widget),
                R.string.ok_button_text, R.string.cancel_button, (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            clearFieldInternal();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }, true);
    }

    /**
     * Clears the stored data through the callback first, then empties the visible input.
     */
    private void clearFieldInternal() {
        if (mCallback != null)
            mCallback.onClearFieldData(mPdfFieldHolder);

        mBinding.inputValueEditText.setText("");
    }

    /**
     * stateType is passed unchanged to updateSelectedValue. Each validation failure shows a
     * snackbar and returns before anything is stored.
     */
    private void save(int stateType) {
        String inputText = mBinding.inputValueEditText.getText() == null ? "" : mBinding.inputValueEditText.getText().toString();

        Unit selectedUnit = null;
        // A unit is used only while the spinner is visible; when it is hidden, the value is
        // checked and saved without conversion.
        if (mBinding.unitSpinner.getVisibility() == View.VISIBLE) {
            selectedUnit = (Unit) mBinding.unitSpinner.getSelectedItem();
        }

        // Validation only applies to numeric fields with non-empty text, so empty text skips every
        // check and is saved as empty.
        if (mPdfFieldHolder.isNumericField() && !TextUtils.isEmpty(inputText)) {
            try {
                String numericInput = in.zalsavio.videocon.restclient.viewmodel.Util.getNumericString(inputText);
                if (!TextUtils.isEmpty(numericInput)) {
                    // Accepts an optional sign, digits, and an optional fraction, such as "-12.5".
                    // It rejects "12." and ".5".
                    if (numericInput.matches("[+-]?[0-9]+(\\.[0-9]+)?") == false) {
                        Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
                        return;
                    }

                    Datagram primaryDatagram = mPdfFieldHolder.datagram;
                    double enteredValue = 0;
                    try {
                        enteredValue = Double.parseDouble(numericInput);
                    } catch (NumberFormatException e) {
                        Log.e(TAG_NAME, "save value : " + e.getMessage());
                        Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
                        return;
                    }

                    // The range is stored in the base unit and converted into the selected unit
                    // before comparing. For example, with min 10 and max 100 an entry of 5 is
                    // rejected. The message truncates the bounds to int, so 9.5 is shown as 9.
                    if (primaryDatagram.majorRangeMax > 0) {
                        double rangeMax = primaryDatagram.majorRangeMax;
                        double rangeMin = primaryDatagram.majorRangeMin;
                        if (selectedUnit != null) {
                            rangeMax = UnitHelper.convertUnitValue(rangeMax,
                                    primaryDatagram.baseUnitId, selectedUnit.unitId);
                            rangeMin = UnitHelper.convertUnitValue(rangeMin,
                                    primaryDatagram.baseUnitId, selectedUnit.unitId);
                        }

                        if (enteredValue < rangeMin) {
                            String errorMessage = String.format(Locale.getDefault(),
                                    getContext().getString(R.string.invalid_range_numeric_key_widget),
                                    (int) rangeMin, (int) rangeMax);
                            Util.showErrorSnackBar(getContext(), this, errorMessage);
                            return;
                        }

                        if (enteredValue > rangeMax) {
                            String errorMessage = String.format(Locale.getDefault(),
                                    getContext().getString(R.string.invalid_range_numeric_key_widget),
                                    (int) rangeMin, (int) rangeMax);
                            Util.showErrorSnackBar(getContext(), this, errorMessage);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure during parsing or conversion is reported as invalid input, and
                // nothing is saved.
                Log.e(TAG_NAME, "save value : " + e.getMessage());
                e.printStackTrace();

                Util.showErrorSnackBar(getContext(), this, getContext().getString(R.string.invalid_input_numeric_key_widgets));
                return;
            }
        }

        String valueToBeSaved = inputText;
        String primaryValue = valueToBeSaved;
        String secondaryValue = valueToBeSaved;
        // When a unit is chosen, the holder's unit id is updated and the value is formatted by
        // convertUnit, using the selected unit as both source and target along with its short
        // name. The same string is used for both the primary and the secondary value.
        if (selectedUnit != null) {
            mPdfFieldHolder.unitId = selectedUnit.unitId;

            primaryValue = UnitHelper.convertUnit(valueToBeSaved, selectedUnit.unitId,
                    selectedUnit.unitId, selectedUnit.unitShortName);
            secondaryValue = primaryValue;
        }

        // The action id is worked out from the form field instance and the new value before
        // updateSelectedValue runs.
        int actionId = Util.resolveLastActionId(mFormFieldInstance,
                primaryValue);
        RecognizedField recognizedField = updateSelectedValue(stateType, primaryValue, secondaryValue,
                true);
        // updateSelectedValue may return null; the field is only tagged with the action id and
        // datagram path when it returns a field.
        if (recognizedField != null) {
            recognizedField.setLastActionId(actionId);
            recognizedField.setDictionaryObjectPath(mPdfFieldHolder.fieldDatagramId);
            mPdfFieldHolder.dataLocationId = 1;
        }
    }

    /**
     * Does nothing before drawWidget has bound the layout. Empty display text clears the input.
     */
    @Override
    public void setValue() {
        if (mBinding == null)
            return;
        final String showText = getDisplayText();
        if (TextUtils.isEmpty(showText)) {
            mBinding.inputValueEditText.setText("");
            return;
        }

        // Numeric fields show only what getNumericString extracts, with the cursor at the end; if
        // that is empty, the full display text is shown instead.
        if (mPdfFieldHolder.isNumericField()) {
            String numericInput = in.zalsavio.videocon.restclient.viewmodel.Util.getNumericString(showText);
            if (!TextUtils.isEmpty(numericInput)) {
                mBinding.inputValueEditText.setText(numericInput);
                mBinding.inputValueEditText.setSelection(numericInput.length());
                return;
            }
        }
        mBinding.inputValueEditText.setText(showText);
        mBinding.inputValueEditText.setSelection(showText.length());
    }

    /**
     * A linear scan that compares only the first code of each key, returning null when no key
     * matches.
     */
    private Keyboard.Key getKeyCode(int primaryCode) {
        for (Keyboard.Key key : mBinding.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == primaryCode) {
                return key;
            }
        }
        return null;
    }

    /**
     * A null key leaves the text unchanged and shows a snackbar. Otherwise the label is inserted
     * at index and the cursor moves forward by one position.
     */
    private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder spannableStringBuilder, int index) {
        if (key == null) {
            Util.showErrorSnackBar(mContext, this, "Something went wrong");
            return;
        }
        spannableStringBuilder.insert(index, key.label.toString());
        mBinding.inputValueEditText.setText(spannableStringBuilder);
        mBinding.inputValueEditText.setSelection(index + 1);
    }

    /*
     * This function is called when historic data is fetched
     */
    void onFetchHistoricData(List<DatagramInstance> list) {
        // Hides the progress views and redraws the chart.
        mHistoricData = list;
        mBinding.progressBarView.setVisibility(GONE);
        mBinding.progressBarViewLabel.setVisibility(GONE);
        showGraph();
    }

    /**
     * Shows the progress views and asks the callback for data by field instance key and datagram
     * id, with null for the last two arguments. It then calls onFetchHistoricData(null) straight
     * away, which hides the progress views again and draws the chart.
     */
    private void fetchHistoricData() {
        mBinding.progressBarView.setVisibility(VISIBLE);
        mBinding.progressBarViewLabel.setVisibility(VISIBLE);
        if (mCallback != null)
            mCallback.fetchHistoricData(mPdfFieldHolder.fieldInstanceKey,
                    mPdfFieldHolder.fieldDatagramId,
                    null,
                    null);

        onFetchHistoricData(null);
    }

    /**
     * Opens or closes the chart. After each change the widget is measured again and the callback
     * resizes the popup around rootLayout. Nothing happens when the widget is detached or not yet
     * drawn.
     */
    private void onGraphClick() {
        if (!isAttachedToWindow())
            return;

        if (mBinding == null)
            return;

        if (mBinding.formChartLayout.getVisibility() == View.VISIBLE) {
            mBinding.formChartLayout.setVisibility(GONE);

            //Resize the popup window
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (mCallback != null) {
                mCallback.updatePopupWindow(mBinding.rootLayout);
            }

        } else {
            mBinding.formChartLayout.setVisibility(VISIBLE);
            //Resize the popup window
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (mCallback != null) {
                mCallback.updatePopupWindow(mBinding.rootLayout);
            }
            // hasHistoricDataFetched returns false, so every time the chart opens it goes through
            // fetchHistoricData.
            if (hasHistoricDataFetched()) {
                showGraph();
            } else {
                fetchHistoricData();
            }
        }
    }

    private void showGraph() {
        if (!isAttachedToWindow() || mBinding == null)
            return;
        List<Entry> chartEntries = createChartEntries();
        // With no entries, the message label is shown and the chart is hidden instead.
        if (chartEntries == null || chartEntries.isEmpty()) {
            mBinding.messageLabel.setVisibility(View.VISIBLE);
            mBinding.lineChart.setVisibility(GONE);
            return;
        }
        mBinding.lineChart.setVisibility(View.VISIBLE);
        // Entries are sorted by x because the chart library expects line data in ascending x
        // order.
        Collections.sort(chartEntries, new EntryXComparator());

        LineDataSet lineDataSet = new LineDataSet(chartEntries, mPdfFieldHolder.fieldName);
        lineDataSet.setColor(mContext.getResources().getColor(R.color.colorPrimary));
        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.colorPrimary));
        lineDataSet.setLineWidth(1.3F);
        lineDataSet.setCircleRadius(3F);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10F);
        lineDataSet.setHighlightEnabled(true);

        XAxis xAxis = mBinding.lineChart.getXAxis();
        // The x values are timestamps, so this formatter labels them and the labels are rotated by
        // 315 degrees.
        xAxis.setValueFormatter(new LineChartDateAxisValueFormatter());
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(315F);

        mBinding.lineChart.getAxisLeft().setDrawGridLines(false);

        LineData lineData = new LineData(lineDataSet);

        mBinding.lineChart.getDescription().setEnabled(false);
        mBinding.lineChart.getAxisRight().setEnabled(false);
        mBinding.lineChart.setDrawGridBackground(false);
        mBinding.lineChart.setDragEnabled(true);
        mBinding.lineChart.setTouchEnabled(true);

        // Setting the data and then animating along x over 1000 ms draws the chart.
        mBinding.lineChart.setData(lineData);
        mBinding.lineChart.animateX(1000);
    }

    /**
     * Pairs each of the fifteen fixed y values with the timestamp at the same index, parsed by
     * Util.parseDate, so both arrays must stay the same length. The list is returned unsorted;
     * showGraph sorts it.
     */
    private List<Entry> createChartEntries() {
        List<Entry> entries = new ArrayList<>();
        int counter = 0;

        final int[] values = new int[]{72, 74, 75, 68, 70, 69, 74, 71, 76, 72,
                72, 74, 75, 68, 70};
        final long[] dates = new long[]{
                Util.parseDate("2022-06-22").getTime(),
                Util.parseDate("2022-06-22").getTime(),
                Util.parseDate("2022-05-28").getTime(),
                Util.parseDate("2022-05-15").getTime(),

                Util.parseDate("2022-04-22").getTime(),
                Util.parseDate("2022-04-01").getTime(),
                Util.parseDate("2022-03-28").getTime(),
                Util.parseDate("2022-02-27").getTime(),
                Util.parseDate("2022-02-15").getTime(),

                Util.parseDate("2022-01-27").getTime(),
                Util.parseDate("2022-01-22").getTime(),
                Util.parseDate("2022-01-15").getTime(),
                Util.parseDate("2021-12-28").getTime(),
                Util.parseDate("2021-12-12").getTime(),
                Util.parseDate("2021-11-28").getTime()
        };

        for (counter = 0; counter < values.length; ++counter) {
            entries.add(new Entry(dates[counter], values[counter]));
        }

        return entries;
    }

    private boolean hasHistoricDataFetched() {
        return false;
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }
}
