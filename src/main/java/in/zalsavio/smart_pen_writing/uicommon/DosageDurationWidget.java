/*
 * Lets the user choose a duration value and a time unit, then writes that choice into a duration
 * DatagramInstance. buildView inflates one layout, reads the stored instance into mTimeValue and
 * mTimeUnitId, and shows them on three controls: a 1 to 10 grid, a text field fed by an on-screen
 * number pad, and a radio group of units. save reads those controls back and reports the result to
 * the listener. init decides whether options must first be fetched through the callback or the
 * view can be drawn at once.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutDosageDurationWidgetBinding;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.PhrConstants;

/**
 * Reusable widget for selecting a time duration.
 * <p>
 * The duration is picked from a range grid or typed in with the number pad, and the unit
 * (hours, days, weeks or months) is chosen with radio buttons.
 * <p>
 * Widget has two modes, one is to use as dialog and another one is to add like a view.
 * Call showDialog() to show the dialog and call drawWidget() to add the view.
 * <p>
 * Both modes build the same view; save() writes the selection into the duration DatagramInstance
 * and notifies the listener.
 */

public class DosageDurationWidget extends BaseWidget {
    /**
     * Replaced on every buildView call, so handlers and save always act on the most recently built
     * view.
     */
    LayoutDosageDurationWidgetBinding mBinding;

    Listener mListener;
    /**
     * Instance that save writes into; when it is null, save still calls the listener, passing
     * null.
     */
    DatagramInstance mDurationDatagramInstance;
    /**
     * Created on the first buildView and reused by later builds, so the grid and save share one
     * selection state.
     */
    NumberListAdapter<Integer> mTimespanRangeAdapter; // Contain list of time ranges starts from 1 to 10
    AlertDialog mDialog;
    /**
     * Passed back unchanged to the listener in onSave.
     */
    Object mTag;
    /**
     * Keeps hours unless the loaded instance has a positive unitId.
     */
    int mTimeUnitId = PhrConstants.UNIT_ID_HOURS;
    /**
     * Zero means nothing stored; buildView copies it into the text field only when it is positive
     * and not in the grid.
     */
    int mTimeValue = 0;

    public DosageDurationWidget(Context context) {
        super(context);
    }

    public DosageDurationWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DosageDurationWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();
        if (!isValid())
            return;

        // The view is not drawn here; state 1 is shown while the caller fetches options for this
        // field.
        if (mDatagroup.fetchOptions()) {
            mState = 1;
            showState(mState);
            // Call parent activity/fragment to fetch and process the options
            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
        } else {
            drawWidget();
        }
    }

    void drawWidget() {
        View  widgetView = buildView();
        addContentView(widgetView);
    }

    void showDialog() {
        View view = buildView();
        if (view == null)
            return;

        setupDialogViews();

        // One-dp padding goes around the view only in dialog mode.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        view.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);

        builder.setView(view);

        mDialog = builder.create();
        Window window = mDialog.getWindow();
        if (window != null) {
            // Keeps the dialog window from taking input focus; digits come from the built-in
            // number pad instead.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        mDialog.show();
    }

    /**
     * Edits a copy of the field's text at the selection end, then writes it back and moves the
     * cursor.
     */
    private final KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            int start = mBinding.durationText.getSelectionEnd();
            final SpannableStringBuilder editable = new SpannableStringBuilder(mBinding.durationText.getText());

            switch (primaryCode) {
                // Removes the character before the cursor, e.g. "12" with the cursor at 2 becomes
                // "1" with the cursor at 1; at position 0 nothing changes.
                case 67: // delete
                    if (start <= 0)
                        return;
                    start--;
                    editable.delete(start, start + 1);
                    mBinding.durationText.setText(editable);
                    mBinding.durationText.setSelection(start);
                    break;

                // Key code -8 is ignored.
                case -8:
                    break;

                default:
                    // Any other code is matched to its key so that the key's label can be
                    // inserted.
                    Keyboard.Key keyCode = getKeyCode(primaryCode);
                    printKeyLabel(keyCode, editable, start);
                    break;
            }
        }

        @Override
        public void onText(CharSequence charSequence) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeDown() {
        }

    };

    private View buildView() {
        View finalView;
        // Inflated without a parent; the caller either adds it as content or sets it as the dialog
        // view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dosage_duration_widget, null);
        finalView = view;
        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null)
            return null;

        if (mTimespanRangeAdapter == null) {
            Integer[] items = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            mTimespanRangeAdapter = new NumberListAdapter<>(mContext, items, null);
        }
        // A newly inflated grid holds no adapter, so the shared adapter is attached here.
        if (mBinding.timespanRangeGrid.getAdapter() == null || mBinding.timespanRangeGrid.getAdapter() != mTimespanRangeAdapter) {
            mBinding.timespanRangeGrid.setAdapter(mTimespanRangeAdapter);
        }

        mBinding.cancelButton.setOnClickListener(v -> onCancel());
        mBinding.okButton.setOnClickListener(v -> onOK());
        mBinding.clearButton.setOnClickListener(v -> mBinding.durationText.setText(""));
        mBinding.daysButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.weeksButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.monthsButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.hoursButton.setOnClickListener(v -> onTimeRangeUnitSelected());

        // These steps must run in this order, because setSelectedUnitId and setSelectedValue read
        // the fields that loadInstanceData fills. For example, a stored "14" is not in the grid,
        // so the selected position stays negative and "14" goes into the text field; a stored "3"
        // selects 3 in the grid and leaves the text empty.
        loadInstanceData();
        setSelectedUnitId();
        mTimespanRangeAdapter.setSelectedValue(mTimeValue);
        if (mTimespanRangeAdapter.mSelectedPosition < 0 && mTimeValue > 0) {
            mBinding.durationText.setText(Integer.toString(mTimeValue));
        }
        // Restyles the radio buttons to match the unit just checked.
        onTimeRangeUnitSelected();


        // The number pad comes from an XML keyboard, with key previews turned off.
        mBinding.keyboardView.setKeyboard(new Keyboard(mContext, R.xml.prescription_widget_number_pad));
        mBinding.keyboardView.setPreviewEnabled(false);
        mBinding.keyboardView.setOnKeyboardActionListener(onKeyClick);

        return finalView;
    }

    void setupDialogViews() {
        if (mBinding == null)
            return;
        mBinding.titleLabel.setText(R.string.hint_duration);
        mBinding.titleLayout.setVisibility(VISIBLE);
        // The move-next button still takes up space in the dialog but is not shown.
        mBinding.moveNextButton.setVisibility(INVISIBLE);
    }

    void onCancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * If save fails, e.g. on unparseable text, the dialog stays open and nothing is passed on;
     * inline mode calls updateSelectedValue instead of dismissing.
     */
    void onOK() {
        if (!save()) {
            return;
        }

        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            updateSelectedValue(1, "", "", true);
        }
    }

    /**
     * The checked button gets the selected background and white text, and every other radio button
     * gets the default background and black text; children that are not radio buttons are skipped.
     */
    void onTimeRangeUnitSelected() {
        int buttonId = mBinding.timespanUnitButtonGroup.getCheckedRadioButtonId();
        int count = mBinding.timespanUnitButtonGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mBinding.timespanUnitButtonGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                if (button.getId() == buttonId) {
                    button.setBackground(mContext.getDrawable(R.drawable.background_selected_radio_button));
                    button.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));
                } else {
                    button.setBackground(mContext.getDrawable(R.drawable.background_default_radio_button));
                    button.setTextColor(mContext.getResources().getColor(R.color.textColorFullBlack));
                }
            }
        }
    }

    /**
     * Checks days, weeks, months and hours in turn and returns 0 when none is checked.
     */
    int getSelectedUnitId() {
        if (mBinding.daysButton.isChecked()) {
            return PhrConstants.UNIT_ID_DAYS;
        } else if (mBinding.weeksButton.isChecked()) {
            return PhrConstants.UNIT_ID_WEEKS;
        } else if (mBinding.monthsButton.isChecked()) {
            return PhrConstants.UNIT_ID_MONTHS;
        } else if (mBinding.hoursButton.isChecked()) {
            return PhrConstants.UNIT_ID_HOURS;
        }
        return 0;
    }

    /**
     * Any unknown unit id checks days; with no instance, the field default of hours applies.
     */
    void setSelectedUnitId() {
        if (PhrConstants.UNIT_ID_WEEKS == mTimeUnitId)
            mBinding.weeksButton.setChecked(true);
        else if (PhrConstants.UNIT_ID_MONTHS == mTimeUnitId)
            mBinding.monthsButton.setChecked(true);
        else if (PhrConstants.UNIT_ID_DAYS == mTimeUnitId)
            mBinding.daysButton.setChecked(true);
        else if (PhrConstants.UNIT_ID_HOURS == mTimeUnitId)
            mBinding.hoursButton.setChecked(true);
        else
            mBinding.daysButton.setChecked(true);
    }

    /**
     * Compares only the first code of each key and returns null when no key matches.
     */
    private Keyboard.Key getKeyCode(int code) {
        for (Keyboard.Key key : mBinding.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder editable, int start) {
        // A code with no matching key shows an error snackbar and leaves the text unchanged.
        if (key == null) {
            Util.showErrorSnackBar(mContext, this, "Something went wrong");
            return;
        }
        editable.insert(start, key.label.toString());
        mBinding.durationText.setText(editable);
        // The cursor moves to one past the insertion point.
        mBinding.durationText.setSelection(start + 1);
    }

    @Override
    public boolean save() {
        if (mTimespanRangeAdapter == null || mBinding == null)
            return false;

        int selectedUnitId = getSelectedUnitId();

        // Stays -1 when neither the grid nor the text gives a value, so "-1" would be stored.
        int selectedTimespanRange = -1;
        if (mTimespanRangeAdapter.mSelectedValue != null) {
            selectedTimespanRange = mTimespanRangeAdapter.mSelectedValue;
        }

        // Typed text overrides the grid, e.g. grid 5 with text "12" saves 12.
        Editable editable = mBinding.durationText.getText();
        if (editable != null) {
            String txt = editable.toString();
            if (!TextUtils.isEmpty(txt)) {
                try {
                    selectedTimespanRange = Integer.parseInt(txt);
                } catch (NumberFormatException e) {
                    // Non-numeric or out-of-range text marks an error on the field and returns
                    // before the instance or the listener is touched.
                    mBinding.durationText.setError(mContext.getString(R.string.error_invalid_duration));
                    return false;
                }
            }
        }

        // Update into DatagramInstance and the label
        if (mDurationDatagramInstance != null) {
            mDurationDatagramInstance.unitId = selectedUnitId;
            mDurationDatagramInstance.stringValue = Integer.toString(selectedTimespanRange);
            // The display text is the value, a space, then the checked radio button's label.
            mDurationDatagramInstance.displayText = mDurationDatagramInstance.stringValue + " " + getSelectedUnitName();
        }

        // Called after every successful save, even when the instance is null.
        if (mListener != null) {
            mListener.onSave(mDurationDatagramInstance, mTag);
        }
        return true;
    }

    void loadInstanceData() {
        if (mDurationDatagramInstance == null)
            return;
        // A parse failure leaves mTimeValue as it was, while a unitId read before the failure is
        // kept.
        try {
            if (mDurationDatagramInstance.unitId > 0) {
                mTimeUnitId = mDurationDatagramInstance.unitId;
            }

            if (!TextUtils.isEmpty(mDurationDatagramInstance.stringValue)) {
                mTimeValue = Integer.parseInt(mDurationDatagramInstance.stringValue);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the checked radio button's text, or an empty string when nothing is checked or the
     * lookup throws.
     */
    CharSequence getSelectedUnitName() {
        try {
            int selectedSex = mBinding.timespanUnitButtonGroup.getCheckedRadioButtonId();
            RadioButton rd = (RadioButton) mBinding.timespanUnitButtonGroup.findViewById(selectedSex);
            if (rd != null) {
                return rd.getText();
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    @Override
    public boolean hasButtonBar() {
        // Reports that this widget supplies its own button bar.
        return true;
    }

    /**
     * Receives the updated instance together with the widget's tag.
     */
    interface Listener {
        void onSave(DatagramInstance datagramInstance, Object tag);
    }

}
