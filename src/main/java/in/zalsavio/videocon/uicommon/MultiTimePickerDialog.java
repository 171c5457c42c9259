/*
 * Walks the user through a series of time pickers, one per entry of the caller's dates array, and
 * writes each confirmed hour and minute back into that same array. show() must be called first: it
 * builds a dialog with a new TimePicker seeded from mDates[mIndex], and onClick reads that picker.
 * Each OK stores the time, then either reopens the dialog for the next entry or, on the last
 * entry, reports the whole array to mOnCompleteListener. Any other button dismisses the dialog
 * without reporting.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;

import java.util.Calendar;
import java.util.Date;

public class MultiTimePickerDialog implements DialogInterface.OnClickListener {

    Context mContext;
    Date[] mDates;
    /**
     * Position of the entry being edited; it starts at 0 and only grows. mTitles needs at least
     * mDates.length entries.
     */
    int mIndex;
    TimePicker mTimePicker;
    String[] mTitles;
    Calendar mCalendar;
    AlertDialog mAlertDialog;
    /**
     * Package-private; assign it directly to receive the finished array.
     */
    OnCompleteListener mOnCompleteListener;

    public MultiTimePickerDialog(Context context,
                          Date[] dates,
                          String[] titles) {

        mCalendar = Calendar.getInstance();
        mDates = dates;
        mTitles = titles;
        mContext = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On cancel, entries already confirmed stay written in the array.
        if(which != AlertDialog.BUTTON_POSITIVE){
            dialog.dismiss();
            return;
        }

        updateDateFromView();

        // Example with three dates: OK on index 0 stores that time and reopens for index 1, OK on
        // index 1 reopens for index 2, and OK on index 2 reports the array.
        if(mIndex == mDates.length - 1){
            updateDateFromView();
            dialog.dismiss();
            if(mOnCompleteListener != null){
                mOnCompleteListener.onComplete(mDates);
            }

        }
        else{
            // Move on to the next time and reopen the dialog for it
            ++mIndex;
            updateDateToView();
            mAlertDialog.setTitle(mTitles[mIndex]);
            dialog.dismiss();
            // show() builds a new dialog and picker for the new index, since the current one has
            // just been dismissed.
            show();
        }
    }

    void updateDateToView(){
        // mCalendar keeps this date afterwards, so updateDateFromView changes only the hour and
        // minute and the day stays the same.
        mCalendar.setTime(mDates[mIndex]);
        mTimePicker.setIs24HourView(false);
        // setHour and setMinute exist from API 23 on; older releases use the deprecated
        // current-hour methods.
        if(Build.VERSION.SDK_INT >= 23) {
            mTimePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(mCalendar.get(Calendar.MINUTE));
        }
        else{
            mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        }

    }

    void updateDateFromView(){
        if(Build.VERSION.SDK_INT >= 23) {
            mCalendar.set(Calendar.HOUR_OF_DAY,mTimePicker.getHour());
            mCalendar.set(Calendar.MINUTE,mTimePicker.getMinute());
        }
        else{
            mCalendar.set(Calendar.HOUR_OF_DAY,mTimePicker.getCurrentHour());
            mCalendar.set(Calendar.MINUTE,mTimePicker.getCurrentMinute());
        }
        mCalendar.clear(Calendar.SECOND);
        mDates[mIndex] = mCalendar.getTime();
    }

    void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        mTimePicker = new TimePicker(mContext);
        builder.setTitle(mTitles[mIndex])
                .setPositiveButton(android.R.string.ok,this)
                .setNegativeButton(android.R.string.cancel,this)
                .setView(mTimePicker);

        updateDateToView();

        mAlertDialog = builder.create();
        mAlertDialog.show();

        // Buttons can be fetched only once the dialog is shown, so the colour is applied
        // afterwards.
        Button btnP = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnN = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
       int clr = ContextCompat.getColor(mContext,R.color.colorPrimary);
        btnP.setTextColor(clr);
        btnN.setTextColor(clr);
    }

    public interface OnCompleteListener{
        void onComplete(Date[] date);
    }
}
