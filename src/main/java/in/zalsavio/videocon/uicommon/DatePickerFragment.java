/*
 * Wraps the platform DatePickerDialog in a DialogFragment. setDate, setFutureDateEnabled and
 * setDatePickListener are meant to be called before showing, because onCreateDialog reads them.
 * The picker opens on the given date, or today when none was set. A chosen date goes to onDatePick
 * as a Date. Orientation is locked while the picker is built and unlocked on dismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    static final String TAG_NAME = DatePickerFragment.class.getSimpleName();
    private DatePickListener mDatePickListener;
    private Date mSelectedDate;
    private boolean mFutureDateEnabled = false;

    public interface DatePickListener {
        void onDatePick(Date date);
    }

    public DatePickerFragment() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Util.lockOrientation(getActivity());

        final Calendar calendar = Calendar.getInstance();
        // Only year, month and day are taken from this calendar, so the stored date's time of day
        // doesn't matter.
        if (mSelectedDate != null) {
            calendar.setTime(mSelectedDate);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // When the flag is true, the maximum becomes the current moment, so days after today can't
        // be chosen. When it is false, there is no limit.
        if (mFutureDateEnabled) {
            dialog.getDatePicker().setMaxDate(new Date().getTime());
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
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // set keeps the current time of day, and month is zero-based as the picker supplies it.
        // mDatePickListener must already be set, because it isn't null-checked here.
        calendar.set(year, month, dayOfMonth);

        mDatePickListener.onDatePick(calendar.getTime());
    }

    public void setDatePickListener(DatePickListener datePickListener) {
        this.mDatePickListener = datePickListener;
    }

    public void setDate(Date date) {
        mSelectedDate = date;
    }

    public void setFutureDateEnabled(boolean enabled) {
        mFutureDateEnabled = enabled;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);

            // Runs even when onCreateDialog never locked the orientation; a failure is only
            // logged.
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }
}
