/*
 * Shows a dialog where times of day are picked from spinners on a fixed 15-minute grid: either a
 * single booking start time, or a full set of session, online booking window and missed call
 * processing times. onCreateView builds parallel lists of Dates and display strings and maps each
 * preset Date field to a list position. It then wires one adapter and one selection listener per
 * spinner, and the listeners only record positions. When Update is pressed, the shared click
 * listener turns positions back into Dates, validate checks completeness and ordering and shows
 * any errors inline, and only a passing result reaches PracticeTimingDialogCallback before the
 * dialog closes. The mode, preset times, policy and callback sit in package-private fields that
 * onCreateView reads, so they must be set before the view is created.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogPracticeTimingBinding;
import in.zalsavio.videocon.restclient.model.QueueTiming;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A DialogFragment whose whole state lives in instance fields; setRetainInstance(true) in
 * onCreateDialog keeps that state when the view is rebuilt after a configuration change.
 */
public class PracticeTimingDialog extends DialogFragment {

    /**
     * Used as the log tag by the lifecycle overrides below.
     */
    public static final String TAG_NAME = "PracticeTimingDialog";
    /**
     * Only VIEW_MODE_BOOKING_START_TIME gets its own branch in onCreateView and validate; this
     * value and VIEW_MODE_MISSED_CALL_PROCESSING both take the session layout and the full
     * validation.
     */
    public static final int VIEW_MODE_SESSION_TIME = 1;
    public static final int VIEW_MODE_BOOKING_START_TIME = 2;
    public static final int VIEW_MODE_MISSED_CALL_PROCESSING = 3;
    /**
     * The deprecated Date(year - 1900, month, day) constructor gives local midnight on 1 January
     * 1970. The value is both the first grid slot and the marker that getSelectedPosition maps to
     * position 0.
     */
    public static final Date INVALID_DATE = new Date(70, 0, 1);
    /**
     * Step in minutes between adjacent list entries; changing it changes how many entries exist
     * and what every stored position means.
     */
    static final int TIME_INTERVAL = 15;
    /**
     * 12-hour clock with AM/PM, using the default locale captured when the class loads; in an
     * English locale 13:30 becomes "1:30 PM".
     */
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * Assigned in onCreateView; enableOnlineBookingWindow and validate dereference it, so they
     * only work once the view exists.
     */
    DialogPracticeTimingBinding mBinding;
    /**
     * Read in onCreateView and validate; any value other than VIEW_MODE_BOOKING_START_TIME takes
     * the session path.
     */
    int mViewMode;
    /**
     * May be null; the click listener checks it before each call, so results are then simply
     * dropped.
     */
    PracticeTimingDialogCallback mCallback;
    /**
     * Read once in onCreateView to pick the initial position, then overwritten from
     * mBookingStartTimePos when Update is pressed.
     */
    Date mBookingStartTime;
    /**
     * Each *Pos field indexes mTimeDateList; a spinner listener writes it and the click listener
     * resolves it back to a Date.
     */
    int mBookingStartTimePos;
    /**
     * mTimeDateList and mTimeStringList are parallel: index i holds the same slot as a Date and as
     * its label. The adapters display the string list directly.
     */
    List<Date> mTimeDateList = new ArrayList<>();
    List<String> mTimeStringList = new ArrayList<>();
    Date mSessionEndTime;
    Date mSessionStartTime;
    int mSessionEndTimePos;
    int mSessionStartTimePos;
    /**
     * The existing comment names 1 and 2; the default of 0 is neither. With 0 the checkbox starts
     * unchecked, validate skips the window checks, and 0 reaches the callback unless the checkbox
     * is toggled.
     */
    int mOnlineBookingWindowPolicy;
    Date mOnlineBookingWindowStartTime;
    int mOnlineBookingWindowStartTimePos;
    Date mOnlineBookingWindowEndTime;
    int mOnlineBookingWindowEndTimePos;
    Date mMissedCallBookingStartTime;
    int mMissedCallBookingStartTimePos;
    Date mMissedCallBookingEndTime;
    int mMissedCallBookingEndTimePos;
    /**
     * Shared by Cancel and Update. Cancel skips the id check straight to dismiss, and Update only
     * dismisses when validation passes.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_update) {
                // Clears any error left from an earlier failed attempt before validating again.
                mBinding.labelErrorMessage.setText("");
                mBinding.labelErrorMessage.setVisibility(View.GONE);
                if (mViewMode == VIEW_MODE_BOOKING_START_TIME) {
                    mBookingStartTime = mTimeDateList.get(mBookingStartTimePos);
                    // validate returns true at once in this mode, so any slot is accepted,
                    // including slot 0.
                    if (!validate()) {
                        return;
                    }
                    if (null != mCallback) {
                        mCallback.onBookingStartTimeUpdate(mBookingStartTime);
                    }
                } else {
                    // The Date fields are overwritten before validation. After a failed check they
                    // still hold the new choices while the dialog stays open.
                    mSessionStartTime = mTimeDateList.get(mSessionStartTimePos);
                    mSessionEndTime = mTimeDateList.get(mSessionEndTimePos);
                    mOnlineBookingWindowStartTime = mTimeDateList.get(mOnlineBookingWindowStartTimePos);
                    mOnlineBookingWindowEndTime = mTimeDateList.get(mOnlineBookingWindowEndTimePos);
                    mMissedCallBookingStartTime = mTimeDateList.get(mMissedCallBookingStartTimePos);
                    mMissedCallBookingEndTime = mTimeDateList.get(mMissedCallBookingEndTimePos);
                    // Returning here skips dismiss, so the dialog stays up with the error label
                    // that validate made visible.
                    if (!validate()) {
                        return;
                    }
                    if (null != mCallback) {
                        // The booking window Dates are sent even when the policy is not 1. An
                        // unset missed call pair arrives as the slot-0 Dates.
                        mCallback.onSessionTimeUpdate(mSessionStartTime, mSessionEndTime, mOnlineBookingWindowPolicy,
                                mOnlineBookingWindowStartTime, mOnlineBookingWindowEndTime,
                                mMissedCallBookingStartTime, mMissedCallBookingEndTime);
                    }
                }
            }
            // Reached for Cancel and for a successful Update.
            dismiss();
        }
    };
    /**
     * Records only the position; no Date is read until Update is pressed. onNothingSelected is
     * empty, so the last recorded position stays.
     */
    AdapterView.OnItemSelectedListener mOnBookingStartSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mBookingStartTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the session start spinner; the position is also read by its adapter to pick
     * the highlighted row.
     */
    AdapterView.OnItemSelectedListener mOnSessionStartSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mSessionStartTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the session end spinner.
     */
    AdapterView.OnItemSelectedListener mOnSessionEndSpinnerItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mSessionEndTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the online booking window start spinner.
     */
    AdapterView.OnItemSelectedListener mOnOnlineBookingWinStartTimeSpinnerSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mOnlineBookingWindowStartTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the online booking window end spinner.
     */
    AdapterView.OnItemSelectedListener mOnOnlineBookingWinEndTimeSpinnerSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mOnlineBookingWindowEndTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the missed call processing end spinner.
     */
    AdapterView.OnItemSelectedListener mOnMissedCallProcessingEndTimeSpinnerSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mMissedCallBookingEndTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Same pattern for the missed call processing start spinner.
     */
    AdapterView.OnItemSelectedListener mOnMissedCallProcessingStartTimeSpinnerSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mMissedCallBookingStartTimePos = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Builds the time grid, turns preset Dates into positions, then chooses one of two layouts by
     * mViewMode. It attaches adapters, selections and listeners in an order that keeps setup from
     * overwriting state.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -- Lock orientation
        Util.lockOrientation(getActivity());

        // -- Inflate, bind
        View rootView = inflater.inflate(R.layout.dialog_practice_timing, container, false);
        mBinding = DataBindingUtil.bind(rootView);
        // Must run before any getSelectedPosition call, because that lookup scans mTimeDateList.
        // It clears first, so recreating the view does not double the list.
        buildTimeList();

        if (mViewMode == VIEW_MODE_BOOKING_START_TIME) {
            // A missing, unset or off-grid preset maps to position 0.
            mBookingStartTimePos = getSelectedPosition(mBookingStartTime);
            // Highlights the row at the stored position in the dropdown.
            ArrayAdapter<String> timingTimeAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            // Compares against the field at draw time, so the highlight follows
                            // the latest position recorded by the listener rather than the initial
                            // one.
                            if (mBookingStartTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            // -- Switch layout based on view mode
            // -- Session layout hide, and booking start time only view
            mBinding.sessionTimingContainer.setVisibility(View.GONE);
            mBinding.containerBookingStartTime.setVisibility(View.VISIBLE);
            mBinding.titleLabel.setText(getString(R.string.booking_start_time_title));
            mBinding.spinnerBookingStartTime.setAdapter(timingTimeAdapter);
            mBinding.spinnerBookingStartTime.setSelection(mBookingStartTimePos);
            mBinding.spinnerBookingStartTime.setOnItemSelectedListener(mOnBookingStartSpinnerItemSelected);
        } else {
            // Each preset becomes a position; a null, unset or unmatched Date becomes 0.
            mSessionEndTimePos = getSelectedPosition(mSessionEndTime);
            mSessionStartTimePos = getSelectedPosition(mSessionStartTime);
            mOnlineBookingWindowStartTimePos = getSelectedPosition(mOnlineBookingWindowStartTime);
            mOnlineBookingWindowEndTimePos = getSelectedPosition(mOnlineBookingWindowEndTime);
            mMissedCallBookingStartTimePos = getSelectedPosition(mMissedCallBookingStartTime);
            mMissedCallBookingEndTimePos = getSelectedPosition(mMissedCallBookingEndTime);
            // The six adapters below differ only in which position field picks the highlighted
            // row.
            ArrayAdapter<String> sessionTimeStartAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mSessionStartTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            ArrayAdapter<String> sessionTimeEndAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mSessionEndTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            ArrayAdapter<String> onlineBookingWindowStartAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mOnlineBookingWindowStartTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            ArrayAdapter<String> onlineBookingWindowEndAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mOnlineBookingWindowEndTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            ArrayAdapter<String> missedCallProcessingStartAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mMissedCallBookingStartTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };
            ArrayAdapter<String> missedCallProcessingEndAdapter =
                    new ArrayAdapter<String>(getActivity(), R.layout.user_type_spinner_item, mTimeStringList) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view;
                            if (mMissedCallBookingEndTimePos == position) {
                                view = super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                            } else {
                                // Else create a fresh view so the highlight is not reused
                                view = super.getDropDownView(position, null, parent);
                            }
                            return view;
                        }
                    };

            // Keeps mOnlineBookingWindowPolicy in step with the checkbox and enables or greys out
            // the window spinners to match.
            CompoundButton.OnCheckedChangeListener enableBookingWindowPolicyCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 1 = booking window policy active, 2 = inactive
                    mOnlineBookingWindowPolicy = isChecked ? 1 : 2;
                    // enableOnlineBookingWindow calls setChecked with the state the box already
                    // has. CompoundButton ignores an unchanged setChecked, so this does not
                    // recurse.
                    enableOnlineBookingWindow(isChecked);
                }
            };

            // -- Switch layout based on view mode
            // -- Session layout visible, and booking start time not visible
            mBinding.containerBookingStartTime.setVisibility(View.GONE);
            mBinding.sessionTimingContainer.setVisibility(View.VISIBLE);
            mBinding.titleLabel.setText(getString(R.string.session_time));
            mBinding.spinnerSessionStartTime.setAdapter(sessionTimeStartAdapter);
            mBinding.spinnerSessionEndTime.setAdapter(sessionTimeEndAdapter);
            mBinding.spinnerSessionEndTime.setAdapter(sessionTimeEndAdapter);
            mBinding.spinnerOnlineBookingWindowStartTime.setAdapter(onlineBookingWindowStartAdapter);
            mBinding.spinnerOnlineBookingWindowEndTime.setAdapter(onlineBookingWindowEndAdapter);
            mBinding.spinnerMissedCallProcessingStartTime.setAdapter(missedCallProcessingStartAdapter);
            mBinding.spinnerMissedCallProcessingEndTime.setAdapter(missedCallProcessingEndAdapter);
            // Runs before the checkbox listener is attached, so the programmatic setChecked here
            // leaves mOnlineBookingWindowPolicy untouched.
            enableOnlineBookingWindow(mOnlineBookingWindowPolicy == 1);
            // Selections are applied before the item listeners are attached; a later callback
            // would only record the same positions.
            mBinding.spinnerSessionStartTime.setSelection(mSessionStartTimePos);
            mBinding.spinnerSessionEndTime.setSelection(mSessionEndTimePos);
            mBinding.spinnerOnlineBookingWindowStartTime.setSelection(mOnlineBookingWindowStartTimePos);
            mBinding.spinnerOnlineBookingWindowEndTime.setSelection(mOnlineBookingWindowEndTimePos);
            mBinding.spinnerMissedCallProcessingStartTime.setSelection(mMissedCallBookingStartTimePos);
            mBinding.spinnerMissedCallProcessingEndTime.setSelection(mMissedCallBookingEndTimePos);

            mBinding.enableBookingWindowPolicyCheckbox.setOnCheckedChangeListener(enableBookingWindowPolicyCheckedListener);
            mBinding.spinnerOnlineBookingWindowStartTime.setOnItemSelectedListener(mOnOnlineBookingWinStartTimeSpinnerSelected);
            mBinding.spinnerOnlineBookingWindowEndTime.setOnItemSelectedListener(mOnOnlineBookingWinEndTimeSpinnerSelected);
            mBinding.spinnerSessionStartTime.setOnItemSelectedListener(mOnSessionStartSpinnerItemSelected);
            mBinding.spinnerSessionEndTime.setOnItemSelectedListener(mOnSessionEndSpinnerItemSelected);
            mBinding.spinnerMissedCallProcessingStartTime.setOnItemSelectedListener(mOnMissedCallProcessingStartTimeSpinnerSelected);
            mBinding.spinnerMissedCallProcessingEndTime.setOnItemSelectedListener(mOnMissedCallProcessingEndTimeSpinnerSelected);
        }

        // Both buttons share one listener; its id check tells Update apart from Cancel.
        mBinding.buttonCancel.setOnClickListener(mOnButtonClickListener);
        mBinding.buttonUpdate.setOnClickListener(mOnButtonClickListener);

        return rootView;
    }

    /**
     * Syncs the checkbox and the window spinners to one flag. Titles are drawn black when enabled
     * and dark gray when disabled. It calls getContext, so the fragment must be attached.
     */
    void enableOnlineBookingWindow(boolean enable) {
        mBinding.enableBookingWindowPolicyCheckbox.setChecked(enable);
        mBinding.spinnerOnlineBookingWindowStartTime.setEnabled(enable);
        mBinding.spinnerOnlineBookingWindowEndTime.setEnabled(enable);
        int colorId = enable ? android.R.color.black : android.R.color.darker_gray;
        mBinding.titleOnlineBookingWindowStartTime.setTextColor(ContextCompat.getColor(getContext(), colorId));
        mBinding.titleOnlineBookingWindowEndTime.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Creates the base dialog, drops its title bar and marks the fragment for retention.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -- Create dialog reference
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (null != window) {
            // requestFeature has to be called before the window's content is set, which is why it
            // happens here rather than in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // -- Retain the fragment across configuration changes
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            Dialog dialog = getDialog();
            // For a retained instance, clearing the dismiss message keeps the view teardown from
            // sending a dismiss notification.
            if ((null != dialog) && getRetainInstance()) {
                dialog.setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception ex) {
            // Any exception from teardown is logged at debug level and swallowed, so destruction
            // continues.
            Log.d(TAG_NAME, "onDestroyView", ex);
        }
    }

    @Override
    public void onStart() {
        try {
            // Exceptions from the base onStart are logged and swallowed instead of being
            // propagated.
            super.onStart();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // As in onStart, a failure in the base dismissal is only logged.
            super.onDismiss(dialog);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    /**
     * Fills the two parallel lists with one entry every TIME_INTERVAL minutes, starting at
     * INVALID_DATE. Entry i is i × 15 minutes after midnight. For example, index 36 is 540 minutes
     * and is shown as "9:00 AM". It clears and refills the lists and calls getString, so the
     * fragment must be attached.
     */
    void buildTimeList() {
        // Both lists are rebuilt from scratch each time, so positions computed afterwards always
        // refer to this grid.
        mTimeDateList.clear();
        mTimeStringList.clear();
        Calendar currentTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        // Both calendars start at the same instant. endTime never moves and serves as the
        // reference day for the loop test.
        currentTime.setTime(INVALID_DATE);
        endTime.setTime(INVALID_DATE);

        // The loop keeps adding slots while Util.isSameDay still reports the stepped calendar on
        // the same day as endTime; the first step past the day ends it.
        while (in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(currentTime, endTime)) {
            mTimeDateList.add(currentTime.getTime());
            // Only the first iteration matches endTime, so slot 0 shows the resource label rather
            // than a clock time and acts as the "not set" choice.
            if (currentTime.equals(endTime)) {
                mTimeStringList.add(getString(R.string.queue_timing_set_time_label));
            } else {
                String timeString = DATE_FORMAT.format(currentTime.getTime());
                mTimeStringList.add(timeString);
            }
            // Add specified duration in minutes
            currentTime.add(Calendar.MINUTE, TIME_INTERVAL);
        }
    }

    /**
     * Linear search returning the index of the slot equal to selectedDate, or 0 when the date is
     * null, unset or not found.
     */
    int getSelectedPosition(Date selectedDate) {
        if (null == selectedDate || selectedDate.equals(INVALID_DATE)) {
            return 0;
        }

        if (null != mTimeDateList) {
            int position = 0;
            for (Date date : mTimeDateList) {
                // Date.equals compares exact milliseconds, so an off-grid time such as 9:10, or
                // 9:00 on a later day, matches nothing and falls through to 0.
                if (date.equals(selectedDate)) {
                    return position;
                }
                position++;
            }
        }

        return 0;
    }

    /**
     * Checks the chosen times and collects every failure into one message shown in
     * labelErrorMessage, returning whether none occurred. In booking mode it accepts everything.
     */
    boolean validate() {
        if (mViewMode == VIEW_MODE_BOOKING_START_TIME) {
            return true;
        }

        StringBuilder errorBuilder = new StringBuilder();

        // Session start and end are both required; a null value or one equal to
        // QueueTiming.INVALID_DATE counts as not chosen.
        if (null == mSessionStartTime || mSessionStartTime.equals(QueueTiming.INVALID_DATE)
                || null == mSessionEndTime || mSessionEndTime.equals(QueueTiming.INVALID_DATE)) {
            errorBuilder.append("Choose valid session start time and end time\n");
        } else {
            // -- Session start must be before session end
            if (mSessionStartTime.compareTo(mSessionEndTime) >= 0) {
                // compareTo >= 0 rejects equal times as well, so 9:00 to 9:00 fails just like
                // 10:00 to 9:00.
                errorBuilder.append("Session start time should be less than end time\n");
            }
        }

        // The window times are checked only when the policy is exactly 1; with the checkbox off
        // they are neither required nor ordered.
        if (1 == mOnlineBookingWindowPolicy) {
            if (null == mOnlineBookingWindowStartTime || mOnlineBookingWindowStartTime.equals(QueueTiming.INVALID_DATE)
                    || null == mOnlineBookingWindowEndTime || mOnlineBookingWindowEndTime.equals(QueueTiming.INVALID_DATE)) {
                errorBuilder.append("Choose valid booking start time and end time\n");
            } else {
                // -- Booking window start must be before booking window end
                if (mOnlineBookingWindowStartTime.compareTo(mOnlineBookingWindowEndTime) >= 0) {
                    errorBuilder.append("Booking start time should be less than end time\n");
                }
            }
        }

        // The missed call pair is optional: both unset passes, but setting only one is an error.
        boolean bookingStartTimeValid = !(null == mMissedCallBookingStartTime || mMissedCallBookingStartTime.equals(QueueTiming.INVALID_DATE));
        boolean bookingEndTimeValid = !(null == mMissedCallBookingEndTime || mMissedCallBookingEndTime.equals(QueueTiming.INVALID_DATE));
        // For example, a start of 10:00 with the end left at slot 0 fails here; with both set,
        // start must be strictly earlier.
        if ((bookingStartTimeValid && !bookingEndTimeValid) || (bookingEndTimeValid && !bookingStartTimeValid)) {
            errorBuilder.append("Choose valid start time and end time for missed call processing.");
        } else if (bookingStartTimeValid && bookingEndTimeValid) {
            if (mMissedCallBookingStartTime.compareTo(mMissedCallBookingEndTime) >= 0) {
                errorBuilder.append("Missed call processing start time should be less than end time.");
            }
        }

        // Messages accumulate, so every failure is shown at once; trim drops the trailing newline
        // left by the last session or window message.
        String errorString = errorBuilder.toString();
        boolean isValid = TextUtils.isEmpty(errorString);
        if (!isValid) {
            mBinding.labelErrorMessage.setText(errorString.trim());
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
        }

        return isValid;
    }

    /**
     * Receives results only after a successful Update; Cancel or a failed validation never calls
     * it.
     */
    interface PracticeTimingDialogCallback {
        /**
         * The Dates may be the slot-0 value for an unset missed call pair or an inactive booking
         * window, which callers should treat as not chosen.
         */
        void onSessionTimeUpdate(@Nullable Date startTime, @Nullable Date endTime, int onlineBookingWindowPolicy, Date onlineBookingWindowStartTime, Date onlineBookingWindowEndTime, Date missedCallBookingStartTime, Date missedCallBookingEndTime);

        /**
         * Because validation always passes in this mode, startTime can be the slot-0 value when
         * nothing was picked.
         */
        void onBookingStartTimeUpdate(@Nullable Date startTime);
    }
}
