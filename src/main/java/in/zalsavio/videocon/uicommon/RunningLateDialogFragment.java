/*
 * Shows a running-late form with a reason field, an expected arrival time and a notify-patients
 * checkbox. The time button opens a separate AlertDialog with a TimePicker; picking a time there
 * replaces only the hour and minute of mExpectedTimeOfArrival and shows it on the button. Pressing
 * OK runs validate, which rejects a time earlier than mMinExpectedTimeOfArrival and shows an error
 * label; if the time is valid, ActionListener.onOK receives the reason, time and checkbox state
 * before the fragment dismisses. Both dates must be set before the view is created, because
 * setTime, showTimeDialog and validate use them directly.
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
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("FieldCanBeLocal")
public class RunningLateDialogFragment extends DialogFragment {

    public interface ActionListener {
        void onOK(String reason, Date expectedTimeOfArrival, boolean notifyPatients);
    }


    static final String TAG_NAME = "RunningLateDialogFragment";
    TextInputLayout mReasonTextInput;
    Button mExpectedTimeButton;
    TextView mLabelError;

    CheckBox mCheckboxNotify;
    ActionListener mRunningDialogListener;
    /**
     * Formats times in the locale's short time style for the button text.
     */
    Format mTimeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

    /**
     * The current chosen arrival time, formatted by setTime and replaced by the time picker.
     */
    Date mExpectedTimeOfArrival;
    /**
     * The lower bound checked by validate.
     */
    Date mMinExpectedTimeOfArrival;
    /**
     * Reused by showTimeDialog to merge the picked hour and minute into the existing date.
     */
    Calendar mCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_fragment_running_late, container, false);

        // Unlocked again in onDismiss.
        Util.lockOrientation(getActivity());

        Button okButton;
        Button cancelButton;

        mReasonTextInput = (TextInputLayout) v.findViewById(R.id.edit_text_reason_field);
        mExpectedTimeButton = (Button) v.findViewById(R.id.button_expected_time);
        mCheckboxNotify = (CheckBox) v.findViewById(R.id.notify_patients_check_box);
        mLabelError = (TextView) v.findViewById(R.id.label_error);
        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        okButton = (Button) v.findViewById(R.id.ok_button);

        cancelButton.setOnClickListener(mOnFooterButtonClickListener);
        okButton.setOnClickListener(mOnFooterButtonClickListener);
        mExpectedTimeButton.setOnClickListener(mOnExpectedClickListener);

        // setTime fills the time button from mExpectedTimeOfArrival, so that field must be
        // non-null at this point.
        setTime();

        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog d = super.onCreateDialog(savedInstanceState);
        Window window = d.getWindow();
        if (window != null)
            window.requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /**
     * The OK and Cancel buttons share this listener. Cancel goes straight to dismiss, and OK
     * returns early and keeps the dialog open when validation fails.
     */
    View.OnClickListener mOnFooterButtonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v.getId() == R.id.ok_button) {

                        if (!validate())
                            return;

                        String reason = Util.textInputLayoutGetText(mReasonTextInput);
                        if (mRunningDialogListener != null)
                            mRunningDialogListener.onOK(reason, mExpectedTimeOfArrival,
                                    mCheckboxNotify.isChecked());
                    }

                    dismiss();
                }
            };

    View.OnClickListener mOnExpectedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears any earlier validation error before a new time is picked.
            mLabelError.setText("");
            mLabelError.setVisibility(View.GONE);
            showTimeDialog();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Exceptions from dismissing, unlocking or hiding the keyboard are logged and not
            // rethrown.
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    private void showTimeDialog() {

        // Loading the current arrival time first keeps its date, so only the hour and minute
        // change below. For example, 10:45 with 11:30 picked becomes 11:30:00 on the same day.
        mCalendar.setTime(mExpectedTimeOfArrival);
        final TimePicker timePicker = new TimePicker(getContext());

        // setHour and setMinute exist from API 23; older versions use the deprecated current-hour
        // setters.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(mCalendar.get(Calendar.MINUTE));
        } else {
            timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        }
        timePicker.setIs24HourView(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.expected_time_of_arrival)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Clearing focus commits any value being typed into the picker's fields
                        // before it is read.
                        timePicker.clearFocus();

                        int hour;
                        int mins;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            hour = timePicker.getHour();
                            mins = timePicker.getMinute();
                        } else {
                            hour = timePicker.getCurrentHour();
                            mins = timePicker.getCurrentMinute();
                        }

                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, mins);
                        // Seconds are cleared so the stored time matches the minute shown.
                        mCalendar.clear(Calendar.SECOND);
                        mExpectedTimeOfArrival = mCalendar.getTime();

                        mExpectedTimeButton.setText(mTimeFormat.format(mExpectedTimeOfArrival));

                        dialog.dismiss();

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(timePicker);

        AlertDialog a = builder.create();
        a.show();
        // getButton returns the buttons only after show has run, so the colours are set here.
        final Button okButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button cancelButton = a.getButton(AlertDialog.BUTTON_NEGATIVE);
        okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    void setTime() {
        mExpectedTimeButton.setText(mTimeFormat.format(mExpectedTimeOfArrival));
    }

    boolean validate() {

        int visibility;
        String errorText;
        boolean success;

        // The check is strict, so a time equal to the minimum passes. The error message shows the
        // minimum in 12-hour form, for example 09:05 PM.
        if (mExpectedTimeOfArrival.before(mMinExpectedTimeOfArrival)) {
            SimpleDateFormat date12Format = new SimpleDateFormat("hh:mm a");
            String dateFormattedTime = date12Format.format(mMinExpectedTimeOfArrival);
            errorText = String.format(getString(R.string.error_min_expected_time),
                    dateFormattedTime);
            visibility = View.VISIBLE;
            success = false;
        } else {
            errorText = "";
            visibility = View.GONE;
            success = true;
        }

        // The label is updated on both paths, so a passing check also hides an earlier error.
        mLabelError.setText(errorText);
        mLabelError.setVisibility(visibility);

        return success;
    }
}
