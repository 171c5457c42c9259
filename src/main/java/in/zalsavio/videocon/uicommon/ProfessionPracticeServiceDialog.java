/*
 * Shows a dialog for picking either a service duration (hours and minutes grids) or a service
 * charge (thousands and hundreds grids plus ±10 step buttons). The mode comes from the type set
 * before display. The caller sets the type, the practice charge, the starting amount and the
 * listener before the view is built. onCreateView then has initGridView create the adapters and
 * preselects values from those inputs. Grid changes and step buttons both rewrite the shared
 * mAmount and the summary label. OK validates, reports through the listener and dismisses, and
 * each dismissal also calls the listener's onDismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class ProfessionPracticeServiceDialog extends DialogFragment {
    static final String TAG_NAME = "ProfessionPracticeServiceDialog";

    public static final int DIALOG_TYPE_DURATION = 1;

    public static final int DIALOG_TYPE_CHARGE = 2;

    /**
     * Holds 0 until setDialogType is called; with neither type set, initGridView creates no
     * adapters, so the type must be set before the view is created.
     */
    int mDialogType;

    public interface OnPracticeServiceListener {
        void onSelectDuration(int hours, int minutes);

        void onSelectService(double amount);

        void onDismiss();
    }

    /**
     * Source of the initial duration; when null, onCreateView sets no titles, labels or grid
     * selections and keeps whatever the layout and adapters start with.
     */
    PracticeCharge mPracticeCharge;

    OnPracticeServiceListener mOnPracticeServiceListener;

    GridView mHoursGridView;
    GridView mMinutesGridView;
    ImageButton mDecrementButton;
    ImageButton mIncrementButton;
    TextView mLabelDuration;
    TextView mLabelErrorMessage;
    TextView mTitleHour;

    TextView mTitleMinute;
    /**
     * Current charge, seeded by setPracticeCharge and then rewritten both by grid picks
     * (thousands*1000 + hundreds) and by the step buttons; OK refuses it when negative.
     */
    double mAmount;

    final int[] mHours = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Every minute up to 10, then 5-minute steps up to 55.
     */
    final int[] mMinutes = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
    /**
     * Charge mode reuses the two grids: thousands 0–9 in the first and 50-step hundreds 0–950 in
     * the second, so grid picks alone span 0 to 9950.
     */
    final int[] mThousands = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    final int[] mHundreds = new int[]{0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900, 950};

    GridViewAdapter mDurationHoursAdapter, mDurationMinutesAdapter;

    NumberFormat mNumberFormat = NumberFormat.getNumberInstance();

    View.OnClickListener mOnButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.cancel_button) {
                dismiss();
            } else if (id == R.id.ok_button) {
                // Both adapters are read in every mode, but only duration mode uses these values;
                // charge mode reports mAmount instead.
                int hours = mDurationHoursAdapter.getSelectedValue();
                int minutes = mDurationMinutesAdapter.getSelectedValue();

                if (mDialogType == DIALOG_TYPE_DURATION) {
                    // A zero total shows an error and returns before dismiss, so the dialog stays
                    // open for another choice.
                    if (hours == 0 && minutes == 0) {
                        mLabelErrorMessage.setVisibility(View.VISIBLE);
                        mLabelErrorMessage.setText(R.string.error_appointment_duration_unspecified);
                        return;
                    }
                    if (mOnPracticeServiceListener != null) {
                        mOnPracticeServiceListener.onSelectDuration(hours, minutes);
                    }
                } else if (mDialogType == DIALOG_TYPE_CHARGE) {

                    if (mAmount < 0) {
                        mLabelErrorMessage.setVisibility(View.VISIBLE);
                        mLabelErrorMessage.setText(R.string.error_service_charge_invalid);
                        return;
                    }

                    if (mOnPracticeServiceListener != null) {
                        mOnPracticeServiceListener.onSelectService(mAmount);
                    }
                }
                // Reached only after a valid choice has gone to the listener; the onDismiss
                // override then notifies the listener a second time.
                dismiss();
            }
        }
    };

    GridViewAdapter.GridViewAdapterEventListener mOnGridViewAdapterEventListener = new GridViewAdapter.GridViewAdapterEventListener() {
        @Override
        public void onDurationChanged(int type) {
            // Guards against events arriving before initGridView has created both adapters.
            if (mDurationHoursAdapter != null && mDurationMinutesAdapter != null) {

                if (mDialogType == DIALOG_TYPE_DURATION) {
                    // Total minutes, e.g. 2 hours and 15 minutes gives 2*60+15 = 135.
                    int totTime = mDurationHoursAdapter.getSelectedValue() * 60 + mDurationMinutesAdapter.getSelectedValue();
                    mLabelDuration.setText(Util.formatStatDuration(totTime, getResources()));
                } else if (mDialogType == DIALOG_TYPE_CHARGE) {
                    // The two-int formatAmount also overwrites mAmount, so a grid pick replaces
                    // any amount reached with the step buttons, e.g. 3 and 250 give 3250.
                    mLabelDuration.setText(formatAmount(mDurationHoursAdapter.getSelectedValue(),mDurationMinutesAdapter.getSelectedValue()));
                }
            }
        }
    };

    View.OnClickListener mOnIncrementDecrementClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.button_increment) {
                mAmount += 10.0;
            } else if (id == R.id.button_decrement) {               
                // Decrement applies only while the amount is above zero; a negative result is
                // still caught by the OK check.
                if( mAmount > 0 ) {
                    mAmount -= 10.0;
                }
            }
            mLabelDuration.setText(formatAmount(mAmount));

            // Mirrors the new amount into the grids, e.g. 1250 selects 1 in the thousands grid and
            // 250 in the hundreds grid.
            mDurationHoursAdapter.setSelectedValue((int)(mAmount/1000));
            mDurationMinutesAdapter.setSelectedValue((int)(mAmount%1000));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profession_practice_service, container);

        mHoursGridView = ((GridView) view.findViewById(R.id.grid_view_hours));
        mMinutesGridView = ((GridView) view.findViewById(R.id.grid_view_minutes));
        mLabelDuration = ((TextView) view.findViewById(R.id.label_service_duration));
        mLabelErrorMessage = ((TextView) view.findViewById(R.id.text_view_error_message));
        mTitleHour = ((TextView) view.findViewById(R.id.label_hours));
        mTitleMinute = ((TextView) view.findViewById(R.id.minutes_label));
        mIncrementButton = ((ImageButton) view.findViewById(R.id.button_increment));
        mDecrementButton = ((ImageButton) view.findViewById(R.id.button_decrement));
        Button buttonOk = (Button) view.findViewById(R.id.ok_button);
        Button buttonCancel = (Button) view.findViewById(R.id.cancel_button);

        // Must run before the preselection below, because it creates the adapters that
        // setSelectedValue is called on.
        initGridView();

        if( mPracticeCharge != null ){
            String durationText = "";
            if( mDialogType == DIALOG_TYPE_CHARGE ){
                mTitleHour.setText(R.string.thousands);
                mTitleMinute.setText(R.string.hundreds);
                mIncrementButton.setVisibility(View.VISIBLE);
                mDecrementButton.setVisibility(View.VISIBLE);

                // Starts from the amount given to setPracticeCharge, without the "/-" suffix that
                // formatAmount appends on later changes.
                durationText = mNumberFormat.format(mAmount);

                mLabelDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee_black_small_contextual, 0, 0, 0);
                mLabelDuration.setCompoundDrawablePadding(4);

                // Splits the amount across the grids, e.g. 2450 gives 2 thousands and 450
                // hundreds.
                mDurationHoursAdapter.setSelectedValue((int)(mAmount/1000.0));
                mDurationMinutesAdapter.setSelectedValue((int)(mAmount%1000));

                if( Build.VERSION.SDK_INT >= 17 ) {
                    mLabelDuration.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }else if( mDialogType == DIALOG_TYPE_DURATION ){
                mTitleHour.setText(getString(R.string.hours));
                mTitleMinute.setText(getString(R.string.minutes));
                mIncrementButton.setVisibility(View.GONE);
                mDecrementButton.setVisibility(View.GONE);
                // Treated as minutes by the conversions below, e.g. 135 selects 2 hours and 15
                // minutes.
                long duration = mPracticeCharge.getServiceDuration();
                durationText = Util.formatStatDuration(duration, getResources());

                mDurationHoursAdapter.setSelectedValue((int) TimeUnit.MINUTES.toHours(duration));
                mDurationMinutesAdapter.setSelectedValue((int) (duration % TimeUnit.HOURS.toMinutes(1)));

                if( Build.VERSION.SDK_INT >= 17 ) {
                    mLabelDuration.setGravity(5);
                }
            }
            mLabelDuration.setText(durationText);
        }

        // OK and Cancel share one listener that branches on the view id.
        buttonOk.setOnClickListener(mOnButtOnClickListener);
        buttonCancel.setOnClickListener(mOnButtOnClickListener);

        mIncrementButton.setOnClickListener(mOnIncrementDecrementClickListener);
        mDecrementButton.setOnClickListener(mOnIncrementDecrementClickListener);

        return view;
    }

    /**
     * Builds adapters for the current type only when none exist yet, wires each to the change
     * listener, then attaches them to the grids; if the type changes after creation, the old
     * adapters stay.
     */
    void initGridView() {

        if( mDialogType  == DIALOG_TYPE_DURATION ) {
            if (mDurationHoursAdapter == null) {
                mDurationHoursAdapter = new GridViewAdapter(getActivity(), mHours, 1, 103, 55);
                mDurationHoursAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }

            if (mDurationMinutesAdapter == null) {
                mDurationMinutesAdapter = new GridViewAdapter(getActivity(), mMinutes, 2, 103, 55);
                mDurationMinutesAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }
        }else if( mDialogType == DIALOG_TYPE_CHARGE ){
            if (mDurationHoursAdapter == null) {
                mDurationHoursAdapter = new GridViewAdapter(getActivity(), mThousands, 4, 103, 55);
                mDurationHoursAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }

            if (mDurationMinutesAdapter == null) {
                mDurationMinutesAdapter = new GridViewAdapter(getActivity(), mHundreds, 3, 103, 55);
                mDurationMinutesAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }
        }

        mHoursGridView.setAdapter(mDurationHoursAdapter);
        mMinutesGridView.setAdapter(mDurationMinutesAdapter);
    }

    public void setDialogType(int dialogType) {
        mDialogType = dialogType;
    }

    public void setOnPracticeServiceListener(OnPracticeServiceListener onPracticeServiceListener){
        mOnPracticeServiceListener = onPracticeServiceListener;
    }

    /**
     * Both values are read only in onCreateView, so this must be called before the dialog is
     * shown.
     */
    public void setPracticeCharge(PracticeCharge practiceCharge, double amount){
        mPracticeCharge = practiceCharge;
        mAmount = amount;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature only works before content is added, so it runs on the freshly created
        // dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, the dismiss message is cleared before the superclass tears
            // down the view; any exception here is logged at debug level and swallowed.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        }catch(Exception e){
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try{
            // Exceptions are logged and swallowed, so a missing dialog or window does not stop the
            // start.
            super.onStart();
            if(getDialog()==null)
                return;

            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        }catch(Exception e){
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try{
            super.onDismiss(dialog);
            // Fires on every dismissal, whether from Cancel, OK or any other way the dialog
            // closes.
            if( mOnPracticeServiceListener != null) {
                mOnPracticeServiceListener.onDismiss();
            }
        }catch(Exception e){
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    String formatAmount(int thousands, int hundreds){
        // Side effect: stores the recomposed amount, so the next OK reports the grid choice.
        mAmount = (thousands * 1000) + hundreds;
        return formatAmount(mAmount);
    }

    String formatAmount(double amount){
        // Uses the default locale's grouping, e.g. 3250 may read "3,250/-".
        return mNumberFormat.format(amount) + "/-";
    }
}
