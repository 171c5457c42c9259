/*
 * Lets the user pick a duration: a number from 1 to 14 in a grid and one of four unit radio
 * buttons (days, weeks, months, years). Callers set mOption, mTimeUnitId, mTimeValue and
 * mSinceListener, then call showDialog. Alternatively, init draws the view inline. buildView
 * inflates a new layout each time, wires its buttons and restores the stored selection. It keeps
 * mSaveOnSelect false during that restore so the restore cannot submit by itself. Once both a
 * number and a unit are chosen, onValueSelected submits through onOK. onOK validates the choice,
 * reports it once through mSinceListener, and then either closes the dialog or, inline, updates
 * the widget's own selected value.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutSinceWidgetBinding;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PhrConstants;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.util.UnitHelper;

public class SinceWidget extends BaseWidget {
    public interface SinceListener {
        void onSelect(Option option, int value, int unitId);
    }

    Option mOption;
    AlertDialog mDialog;
    LayoutSinceWidgetBinding mBinding;
    int mTimeUnitId = 0;
    int mTimeValue = 0;
    NumberListAdapter<Integer> mTimespanRangeAdapter;
    SinceListener mSinceListener;
    boolean mSaveOnSelect = false;

    public SinceWidget(@NonNull Context context) {
        super(context);
    }

    public SinceWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SinceWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    /**
     * Stops after base setup if the widget is invalid. When the datagroup needs its options
     * fetched, it switches to state 1 and asks the callback for options by field instance key and
     * dictionary reference id instead of drawing now.
     */
    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();

        if (!isValid()) {
            return;
        }

        if (this.mDatagroup.fetchOptions()) {
            this.mState = 1;
            showState(this.mState);
            this.mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
        } else {
            drawWidget();
        }
    }

    void drawWidget() {
        addContentView(buildView());
    }

    void showDialog() {
        showDialog(this.mContext.getString(R.string.since));
    }

    /**
     * Does nothing if the layout fails to bind. mDialog is set only here, so in inline use it
     * stays null; onCancel then does nothing, and onOK takes its inline branch.
     */
    void showDialog(String title) {
        View view = buildView();
        if (view == null) {
            return;
        }

        // Must run after buildView because it writes into the binding that buildView creates.
        setupDialogViews(title);

        int marginPixels = this.mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        view.setPadding(marginPixels, marginPixels, marginPixels, marginPixels);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext,
                android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setView(view);
        mDialog = builder.create();
        Window window = mDialog.getWindow();
        if (window != null) {
            // The dialog window does not take key input focus.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        mDialog.show();
    }

    private View buildView() {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_since_widget, null);
        // Stays false until the restore below finishes. Otherwise onTimeRangeUnitSelected would
        // call onOK with the restored values and close the dialog the moment it opens.
        mSaveOnSelect = false;
        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null) {
            return null;
        }

        // One adapter per widget, reused across rebuilds, so the selected number it holds survives
        // a new layout. Every item selection routes into onValueSelected.
        if (mTimespanRangeAdapter == null) {
            Integer[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
            this.mTimespanRangeAdapter = new NumberListAdapter<>(this.mContext, numbers, null);
            this.mTimespanRangeAdapter.mItemSelectionListener = item -> onValueSelected();
        }

        // The layout is freshly inflated on each build, so the reused adapter must be attached to
        // the new grid.
        if (mBinding.timespanRangeGrid.getAdapter() == null || mBinding.timespanRangeGrid.getAdapter() != this.mTimespanRangeAdapter) {
            mBinding.timespanRangeGrid.setAdapter(this.mTimespanRangeAdapter);
        }
        this.mBinding.cancelButton.setOnClickListener(v -> onCancel());
        this.mBinding.okButton.setOnClickListener(v -> onOK());
        // Reports 0 for both value and unit, which the receiver treats as clearing the duration,
        // then closes the dialog.
        this.mBinding.clearButton.setOnClickListener(v -> {
            if (this.mSinceListener != null) {
                this.mSinceListener.onSelect(this.mOption, 0, 0);
            }
            onCancel();
        });

        // Any unit tap refreshes the highlighting and may submit if a number is already chosen.
        mBinding.daysButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.weeksButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.monthsButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.yearsButton.setOnClickListener(v -> onTimeRangeUnitSelected());

        // If mTimeUnitId matches none of the four units, no button is checked and
        // getSelectedUnitId later returns 0.
        setSelectedUnitId();
        this.mTimespanRangeAdapter.setSelectedValue(mTimeValue);
        onTimeRangeUnitSelected();
        mSaveOnSelect = true;
        return view;
    }

    /**
     * INVISIBLE hides the move-next button but keeps its space in the layout.
     */
    void setupDialogViews(String title) {
        if (this.mBinding == null) {
            return;
        }
        this.mBinding.titleLabel.setText(title);
        this.mBinding.titleLayout.setVisibility(View.VISIBLE);
        this.mBinding.moveNextButton.setVisibility(View.INVISIBLE);
        this.mBinding.labelErrorMessage.setText("");
    }

    void onCancel() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    /**
     * Validation failure leaves the dialog open with an error message. For example, a number of 5
     * with no unit checked gives unit id 0, so it fails.
     */
    void onOK() {
        if (!TextUtils.isEmpty(this.mBinding.labelErrorMessage.getText())) {
            this.mBinding.labelErrorMessage.setText("");
        }

        if (this.mTimespanRangeAdapter == null) {
            return;
        }

        int timeUnitId = this.getSelectedUnitId();

        if (timeUnitId <= 0 || this.mTimespanRangeAdapter.mSelectedValue == null || this.mTimespanRangeAdapter.mSelectedValue <= 0) {
            this.mBinding.labelErrorMessage.setText(R.string.error_message_since_widget_validation);
            return;
        }

        int timeRangeValue = this.mTimespanRangeAdapter.mSelectedValue;
        if (this.mSinceListener != null) {
            this.mSinceListener.onSelect(this.mOption, timeRangeValue, timeUnitId);
        }

        // Cleared after the first report so a later tap on OK or on the grid cannot report a
        // second time.
        this.mSinceListener = null;

        if (this.mDialog != null) {
            this.mDialog.dismiss();
        } else {
            // When not shown as a dialog, the selection is applied through updateSelectedValue
            // instead, as the since button shows it (number and unit).
            Unit timeUnit = Util.findUnit(this.mUnitList, timeUnitId);
            String sinceText = UnitHelper.convertUnit(String.valueOf(timeRangeValue), timeUnitId, timeUnitId, timeUnit != null ? timeUnit.unitShortName : "");
            updateSelectedValue(1, sinceText, sinceText, true);
        }
    }

    /**
     * Auto-submit path. It runs only after buildView's restore has finished, and only when a
     * positive number and a unit are both chosen. For example, restored as 3 weeks, a tap on 5
     * submits 5 weeks.
     */
    void onValueSelected() {
        if (!mSaveOnSelect) {
            return;
        }

        if (this.mTimespanRangeAdapter == null || this.mTimespanRangeAdapter.mSelectedValue == null || this.mTimespanRangeAdapter.mSelectedValue <= 0) {
            return;
        }

        if (this.getSelectedUnitId() <= 0) {
            return;
        }

        this.onOK();
    }

    /**
     * Called both from unit clicks and from buildView. Only RadioButton children are restyled;
     * other children in the group are skipped.
     */
    void onTimeRangeUnitSelected() {
        // highlight the checked unit button and reset the others
        int selectedRadioButtonId = this.mBinding.timespanUnitButtonGroup.getCheckedRadioButtonId();
        int childCount = this.mBinding.timespanUnitButtonGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = this.mBinding.timespanUnitButtonGroup.getChildAt(index);
            if (!(view instanceof RadioButton)) {
                continue;
            }

            RadioButton radioButton = (RadioButton) view;
            if (radioButton.getId() == selectedRadioButtonId) {
                radioButton.setBackground(this.mContext.getDrawable(R.drawable.background_selected_radio_button));
                radioButton.setTextColor(this.mContext.getResources().getColor(R.color.textColorWhite));
            } else {
                radioButton.setBackground(this.mContext.getDrawable(R.drawable.background_default_radio_button));
                radioButton.setTextColor(this.mContext.getResources().getColor(R.color.textColorFullBlack));
            }
        }

        // Placed after the restyling so the highlight is correct even if this submits and closes
        // the dialog.
        this.onValueSelected();
    }

    /**
     * Checks days, weeks, months, then years, and returns the first checked. 0 means none is
     * checked, which onOK and onValueSelected both treat as invalid.
     */
    int getSelectedUnitId() {
        if (this.mBinding.daysButton.isChecked()) {
            return PhrConstants.UNIT_ID_DAYS;
        } else if (mBinding.weeksButton.isChecked()) {
            return PhrConstants.UNIT_ID_WEEKS;
        } else if (mBinding.monthsButton.isChecked()) {
            return PhrConstants.UNIT_ID_MONTHS;
        } else if (mBinding.yearsButton.isChecked()) {
            return PhrConstants.UNIT_ID_YEARS;
        }
        return 0;
    }

    void setSelectedUnitId() {
        if (PhrConstants.UNIT_ID_DAYS == this.mTimeUnitId) {
            this.mBinding.daysButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_WEEKS == this.mTimeUnitId) {
            this.mBinding.weeksButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_MONTHS == this.mTimeUnitId) {
            this.mBinding.monthsButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_YEARS == this.mTimeUnitId) {
            this.mBinding.yearsButton.setChecked(true);
        }
    }
}
