/*
 * Presents a dialog fragment for acting on a day's appointments in a move, block or cancel mode
 * chosen by mAction before the view is created. setDateRange must be called first: it seeds the
 * start, end, from and move times that onCreateView turns into radio-button labels whose time or
 * date parts are bold, black and tappable. Tapping a time opens a TimePicker through
 * showTimeDialog, whose result returns via onTimeChanged to update the shared Date fields and
 * rebuild the labels; the move-on date goes through DatePickerFragment instead. Pressing OK
 * validates the range, converts the chosen bounds with mTimeZoneOffset and reports them, with the
 * checkbox state, reason text and a scope code, to the ActionListener before dismissing.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class AppointmentMultiActionDialog extends DialogFragment {

    /**
     * Values for mAction; onCreateView and the label builders test only ACTION_BLOCK and
     * ACTION_MOVE, so ACTION_CANCEL, like any other value, takes the cancel branches.
     */
    final static int ACTION_MOVE = 1;
    final static int ACTION_BLOCK = 2;
    final static int ACTION_CANCEL = 3;

    final static String TAG_NAME = "AppointmentMultiActionDialog";

    /**
     * Codes passed to showTimeDialog and back to onTimeChanged to say which Date a picked time
     * belongs to; END_TIME_FIELD is the else case there, so any unlisted code updates mEndTime.
     */
    private static final int START_TIME_FIELD = 0;
    private static final int END_TIME_FIELD = 1;
    private static final int FROM_TIME_FIELD = 3;
    private static final int MOVE_TIME_FIELD = 4;

    TextInputLayout mCancellationReasonTextInput;

    CheckBox mCancelCheckBox;

    /**
     * Offset passed to localToUtcDate with every bound sent from the OK button; nothing in this
     * class assigns it, so it stays 0 unless set from outside.
     */
    int mTimeZoneOffset;

    RadioGroup mActionTypeGroup;

    /**
     * Scratch copy of the date being edited, created on first use and then reused by each later
     * showTimeDialog call.
     */
    Date mTmpDate;

    private RadioButton mCancelBetweenRadioButton;
    private RadioButton mCancelFromRadioButton;
    private RadioButton mMoveAfterRadioButton;
    private RadioButton mMoveOnRadioButton;

    /**
     * Only mMoveDate gets an initial value (the current time); the other four stay null until
     * setDateRange runs, and the label builders skip their work while they are null.
     */
    private Date mStartTime, mEndTime, mFromTime, mMoveTime, mMoveDate = new Date();

    private String mStartTimeString;
    private String mMoveTimeString;
    private String mMoveDateString;
    /**
     * Holds whichever move label was built last, shared by the move-after and move-on builders.
     */
    private SpannableString mMoveSpannableString;

    /**
     * Chosen mode; it is package visible with no setter here, so it must be assigned before
     * onCreateView for the right layout, and the default 0 gets the cancel layout.
     */
    int mAction;
    /**
     * Receiver of the OK result; when null, OK just closes the dialog.
     */
    ActionListener mActionListener;

    ClickableSpan mMoveClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

        }
    };

    ClickableSpan mFromClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }
    };

    /**
     * Full weekday name, two-digit day, full month name and four-digit year in the default locale,
     * used for the move-on date.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");

    /**
     * Locale short time style, such as "3:00 PM" in US English; every span offset below depends on
     * the label ending, or its first part ending, with exactly this formatted text.
     */
    private Format mTimeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Shared calendar: showTimeDialog loads it with the edited date, the picker's OK handler
     * overwrites hour and minute on it, and the OK button passes it to localToUtcDate.
     */
    private Calendar mCalendar = Calendar.getInstance();

    public AppointmentMultiActionDialog() {

    }

    /**
     * Stores copies so later in-place edits by onTimeChanged never touch the caller's Date
     * objects; the from and move times both start at the range start. Must run before
     * onCreateView, or the labels are left unbuilt.
     */
    public void setDateRange(Date startTime, Date endTime) {

        mFromTime = new Date(startTime.getTime());
        mMoveTime = new Date(startTime.getTime());

        mStartTime = new Date(startTime.getTime());
        mEndTime = new Date(endTime.getTime());

    }

    /**
     * Clicking the move-after radio button opens a time picker seeded with mMoveTime; its result
     * arrives in onTimeChanged as MOVE_TIME_FIELD.
     */
    View.OnClickListener onMoveAfterButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showTimeDialog(mMoveTime, MOVE_TIME_FIELD);
        }
    };

    /**
     * Clicking the cancel-from radio button opens a time picker seeded with mFromTime; its result
     * arrives in onTimeChanged as FROM_TIME_FIELD.
     */
    View.OnClickListener onCancelFromButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showTimeDialog(mFromTime, FROM_TIME_FIELD);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.appointment_multi_action_dialog, container, false);

        LinearLayout moveAppLayout = view.findViewById(R.id.move_appointment_layout);
        mCancellationReasonTextInput = view.findViewById(R.id.edit_text_cancellation_field);
        RadioButton cancelAllButton = view.findViewById(R.id.cancel_appointment_radio_button);

        mCancelFromRadioButton = view.findViewById(R.id.cancel_appointment_from_radio_button);
        mCancelBetweenRadioButton = view.findViewById(R.id.cancel_appointment_between_radio_button);
        mMoveAfterRadioButton = view.findViewById(R.id.move_appointment_radio_button);
        mMoveOnRadioButton = view.findViewById(R.id.move_appointment_between_radio_button);
        mCancelCheckBox = view.findViewById(R.id.block_cancelled_slots_check_box);
        TextView moveAppText = view.findViewById(R.id.text_view_move_appointment);
        Button okButton = view.findViewById(R.id.ok_button);

        mActionTypeGroup = view.findViewById(R.id.cancel_appointment_layout);

        // The whole-range option in the action group and the move-after option are preselected, so
        // OK has a selection even if the user picks nothing.
        cancelAllButton.setChecked(true);
        mMoveAfterRadioButton.setChecked(true);

        // The mode only changes texts and visibility; the same radio buttons and listeners are
        // wired for every mode below. Block mode hides the move section and starts with the
        // checkbox cleared.
        if (mAction == ACTION_BLOCK) {

            moveAppText.setVisibility(View.GONE);
            moveAppLayout.setVisibility(View.GONE);

            mCancellationReasonTextInput.setHint(getString(R.string.reason_for_blocking));

            cancelAllButton.setText(getString(R.string.rest_of_the_day));

            mCancelCheckBox.setText(getString(R.string.cancel_appointments_block_period));
            mCancelCheckBox.setChecked(false);
            okButton.setText(getString(R.string.ok_button));

        } else if (mAction == ACTION_MOVE) {

            moveAppLayout.setVisibility(View.VISIBLE);

            mCancellationReasonTextInput.setHint(getString(R.string.reason_for_moving));

            mCancelCheckBox.setText(getString(R.string.block_moved_slots));
            okButton.setText(getString(R.string.move_appointments_button_string));

        } else {

            // Cancel mode, reached for any mAction other than block or move.
            moveAppText.setVisibility(View.GONE);
            moveAppLayout.setVisibility(View.GONE);

            mCancellationReasonTextInput.setHint(getString(R.string.reason_for_cancellation));

            cancelAllButton.setText(getString(R.string.cancel_all_text));

            mCancelCheckBox.setText(getString(R.string.block_cancelled_slots));

            okButton.setText(getString(R.string.cancel_appointments_button_text));

        }

        // Builds the initial from, between and, in move mode, move labels from the fields set by
        // setDateRange.
        showFromSpannableString();
        showBetweenSpannableString();

        // These listeners sit on the buttons themselves, not the spans: clicking the move-after or
        // cancel-from option opens a time picker even when the time text is not tapped, and
        // move-on opens the date picker.
        mMoveAfterRadioButton.setOnClickListener(onMoveAfterButtonClicked);
        mCancelFromRadioButton.setOnClickListener(onCancelFromButtonClicked);
        mMoveOnRadioButton.setOnClickListener(onMoveOnButtonClicked);
        okButton.setOnClickListener(mOnOKButtonClick);
        Util.showKeyboard(getContext());
        return view;
    }

    private void showFromSpannableString() {

        // Does nothing when setDateRange has not run; in move mode it also builds the move-after
        // label, followed by the today string.
        if (mFromTime != null && mMoveTime != null) {

            String fromTimeString = mTimeFormat.format(mFromTime);
            mMoveTimeString = mTimeFormat.format(mMoveTime);

            if (mAction == ACTION_BLOCK) {

                buildFromSpannableString(getString(R.string.rest_of_the_day_from) + " " + fromTimeString);

            } else if (mAction == ACTION_MOVE) {

                buildFromSpannableString(getString(R.string.cancel_from_text) + " " + fromTimeString);
                String today = getString(R.string.today);
                buildMoveAfterSpannableString(getString(R.string.anytime_after) + " " + mMoveTimeString, today);

            } else {

                buildFromSpannableString(getString(R.string.cancel_from_text) + " " + fromTimeString);

            }
        }
    }

    private void showBetweenSpannableString() {

        // mMoveDate starts non-null since it is initialised, so in practice this waits on
        // setDateRange.
        if (mStartTime != null && mEndTime != null && mMoveDate != null) {

            mStartTimeString = mTimeFormat.format(mStartTime);

            mMoveDateString = mDateFormat.format(mMoveDate);

            if (mAction == ACTION_BLOCK) {

                buildBetweenSpannableString(getString(R.string.rest_of_the_day_between) + " " + mStartTimeString);

            } else if (mAction == ACTION_MOVE) {

                buildBetweenSpannableString(getString(R.string.cancel_between_text) + " " + mStartTimeString);
                buildMoveOnSpannableString(getString(R.string.anytime_on) + " " + mMoveDateString);

            } else {

                buildBetweenSpannableString(getString(R.string.cancel_between_text) + " " + mStartTimeString);

            }
        }
    }

    /**
     * The caller must pass a string ending with mFromTime in mTimeFormat, since the spans cover
     * its last endTimeString.length() characters. Example: a 19-character label ending "3:00 PM"
     * (7 characters) gets bold, clickable, black spans on indices 12 to 19.
     */
    private void buildFromSpannableString(String resultString) {

        String endTimeString = mTimeFormat.format(mFromTime);

        SpannableString spannableString = new SpannableString(resultString);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(mFromClickableSpan, resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCancelFromRadioButton.setText(spannableString);
        // LinkMovementMethod is what lets taps reach the ClickableSpan inside the radio button
        // text.
        mCancelFromRadioButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * firstString must end with the formatted mStartTime; " and " plus the end time is appended.
     * Example: a 19-character firstString ending "3:00 PM" with end "5:00 PM" gives a 31-character
     * result, start spans on 12 to 19 and end spans on 24 to 31; tapping them opens the start or
     * end picker.
     */
    private void buildBetweenSpannableString(String firstString) {

        mStartTimeString = mTimeFormat.format(mStartTime);
        String endTimeString = mTimeFormat.format(mEndTime);

        String resultString = firstString + " and " + endTimeString;

        SpannableString spannableString = new SpannableString(resultString);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstString.length() - mStartTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(mStartTimeClickableSpan, firstString.length() - mStartTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), firstString.length() - mStartTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(mEndTimeClickableSpan, resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), resultString.length() - endTimeString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCancelBetweenRadioButton.setText(spannableString);
        mCancelBetweenRadioButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * firstString must end with the formatted mMoveTime and secondString follows after a space, so
     * the spans sit mid-string: with a 20-character firstString ending "3:00 PM" they cover 13 to
     * 20 and the appended text stays plain.
     */
    private void buildMoveAfterSpannableString(String firstString, String secondString) {

        String resultString = firstString + " " + secondString;

        mMoveTimeString = mTimeFormat.format(mMoveTime);

        mMoveSpannableString = new SpannableString(resultString);
        mMoveSpannableString.setSpan(new StyleSpan(Typeface.BOLD), firstString.length() - mMoveTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoveSpannableString.setSpan(mFromClickableSpan, firstString.length() - mMoveTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoveSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK), firstString.length() - mMoveTimeString.length(), firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMoveAfterRadioButton.setText(mMoveSpannableString);
        mMoveAfterRadioButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * resultString must end with mMoveDate in mDateFormat; its trailing date gets the spans, tied
     * to mMoveClickableSpan.
     */
    private void buildMoveOnSpannableString(String resultString) {

        mMoveDateString = mDateFormat.format(mMoveDate);

        mMoveSpannableString = new SpannableString(resultString);
        mMoveSpannableString.setSpan(new StyleSpan(Typeface.BOLD), resultString.length() - mMoveDateString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoveSpannableString.setSpan(mMoveClickableSpan, resultString.length() - mMoveDateString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoveSpannableString.setSpan(new ForegroundColorSpan(Color.BLACK), resultString.length() - mMoveDateString.length(), resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMoveOnRadioButton.setText(mMoveSpannableString);
        mMoveOnRadioButton.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * With no listener OK only dismisses; a failed validate returns early, so the dialog stays
     * open showing the error.
     */
    View.OnClickListener mOnOKButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mActionListener == null) {

                AppointmentMultiActionDialog.this.dismiss();
                return;
            }

            if (!validate()) {
                return;
            }

            if (mCalendar == null) {

                mCalendar = Calendar.getInstance();
            }

            // These stay null, with scope 0, when no known option is checked.
            Date fromDate = null;
            Date endDate = null;
            int cancelScope = 0;

            // Only the action group's choice picks the range: scope 1 for the whole range (start
            // to end), 2 for the from time to end, 3 for the between range (start to end). Options
            // 1 and 3 send the same bounds and differ only in scope.
            switch (mActionTypeGroup.getCheckedRadioButtonId()) {

                case R.id.cancel_appointment_radio_button:
                    fromDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mStartTime, mTimeZoneOffset);
                    endDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mEndTime, mTimeZoneOffset);
                    cancelScope = 1;
                    break;

                case R.id.cancel_appointment_from_radio_button:
                    fromDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mFromTime, mTimeZoneOffset);
                    endDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mEndTime, mTimeZoneOffset);
                    cancelScope = 2;
                    break;

                case R.id.cancel_appointment_between_radio_button:
                    fromDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mStartTime, mTimeZoneOffset);
                    endDate = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(mCalendar, mEndTime, mTimeZoneOffset);
                    cancelScope = 3;
                    break;
            }

            // Reports mode, converted bounds, checkbox state, reason text from the input layout
            // and scope code in one call, then closes.
            mActionListener
                    .onPerformAction(
                            mAction,
                            fromDate,
                            endDate,
                            mCancelCheckBox.isChecked(),
                            Util.textInputLayoutGetText(mCancellationReasonTextInput),
                            cancelScope);
            AppointmentMultiActionDialog.this.dismiss();
        }
    };

    /**
     * Span on the start time in the between label; once a start time is picked, onTimeChanged
     * chains straight into the end-time picker.
     */
    ClickableSpan mStartTimeClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            showTimeDialog(mStartTime, START_TIME_FIELD);
        }
    };

    /**
     * Span on the end time in the between label; picking it opens the end-time picker alone.
     */
    ClickableSpan mEndTimeClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            showTimeDialog(mEndTime, END_TIME_FIELD);
        }
    };

    /**
     * A null date means nothing to edit, so no picker opens. The picker shows the hour and minute
     * of param in 12-hour form; the date part of param carries through, because mCalendar keeps it
     * and only hour, minute and second change on OK.
     */
    private void showTimeDialog(Date param, final int field) {

        if (param == null) {

            return;
        }

        if (mTmpDate == null) {

            mTmpDate = new Date(param.getTime());

        } else {
            mTmpDate.setTime(param.getTime());
        }

        mCalendar.setTime(mTmpDate);
        TimePicker timePicker = new TimePicker(getContext());

        // setHour and setMinute exist from API 23; older releases use setCurrentHour and
        // setCurrentMinute instead.
        if (Build.VERSION.SDK_INT >= 23) {

            timePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(mCalendar.get(Calendar.MINUTE));

        } else {

            timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
        }

        timePicker.setIs24HourView(false);

        AlertDialog.Builder timePickerBuilder;
        timePickerBuilder = new AlertDialog.Builder(getContext());
        // Start, from and move fields share the start-time title; only the end field gets the
        // end-time title.
        timePickerBuilder.setTitle(field == START_TIME_FIELD || field == FROM_TIME_FIELD || field == MOVE_TIME_FIELD ? R.string.doc_pract_start_time : R.string.doc_pract_end_time).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {

                    // Fields of the anonymous listener, filled on each OK click.
                    int hour;
                    int minute;

                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Clearing focus first lets a field still being typed in commit its value
                        // before it is read.
                        timePicker.clearFocus();
                        if (Build.VERSION.SDK_INT >= 23) {

                            hour = timePicker.getHour();
                            minute = timePicker.getMinute();

                        } else {

                            hour = timePicker.getCurrentHour();
                            minute = timePicker.getCurrentMinute();
                        }

                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, minute);
                        // Seconds are cleared so a picked time falls on the minute.
                        mCalendar.clear(Calendar.SECOND);

                        // Calendar.getTime returns a new Date, which onTimeChanged copies into the
                        // target field.
                        onTimeChanged(field, mCalendar.getTime());

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                }).setView(timePicker);

        AlertDialog timePickerDialog = timePickerBuilder.create();
        timePickerDialog.show();
        Button acceptButton, rejectButton;
        // The buttons are fetched only after show(), since AlertDialog creates them then; fetching
        // earlier would give null.
        acceptButton = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        rejectButton = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        acceptButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        rejectButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * Result of the move-on date picker: stores the picked date and rebuilds the labels.
     */
    DatePickerFragment.DatePickListener mDatePickerListener = new DatePickerFragment.DatePickListener() {
        @Override
        public void onDatePick(Date date) {

            mMoveDate = date;
            showMoveCalendarSpan(mMoveDate);
        }
    };

    View.OnClickListener onMoveOnButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // mMoveDate starts non-null and becomes null only if a null date is picked or passed
            // to showMoveCalendarSpan.
            if (mMoveDate == null) {

                return;
            }
            showCalendarDialog();
        }
    };

    /**
     * Seeds the picker with the current move date; the result comes back through
     * mDatePickerListener.
     */
    public void showCalendarDialog() {

        DatePickerFragment pickerFragment = new DatePickerFragment();
        pickerFragment.setDatePickListener(mDatePickerListener);
        pickerFragment.setDate(mMoveDate);
        pickerFragment.show(getFragmentManager(), " ");
    }

    /**
     * Rebuilds the between label with the cancel wording, whatever the mode, along with the
     * move-on label; skipped when the start time or the date is missing.
     */
    public void showMoveCalendarSpan(Date date) {

        mMoveDate = date;

        if (mStartTime != null && null != date) {

            buildBetweenSpannableString(getString(R.string.cancel_between_text) + " " + mTimeFormat.format(mStartTime));
            buildMoveOnSpannableString(getString(R.string.anytime_on) + " " + mDateFormat.format(mMoveDate));
        }
    }

    /**
     * date is stored in mFromTime or mMoveTime by field, and any other field leaves both. Relies
     * on setDateRange having set mFromTime and mMoveTime.
     */
    public void showFromTimePickedSpan(Date date, int field) {

        if (field == FROM_TIME_FIELD) {

            mFromTime = date;

        } else if (field == MOVE_TIME_FIELD) {

            mMoveTime = date;
        }
        if (mAction == ACTION_BLOCK) {

            buildFromSpannableString(getString(R.string.rest_of_the_day_from) + " " + mTimeFormat.format(mFromTime));

        } else if (mAction == ACTION_MOVE) {

            buildFromSpannableString(getString(R.string.cancel_from_text) + " " + mTimeFormat.format(mFromTime));
            String today = getString(R.string.today);
            buildMoveAfterSpannableString(getString(R.string.anytime_after) + " " + mTimeFormat.format(mMoveTime), today);

        } else {

            buildFromSpannableString(getString(R.string.cancel_from_text) + " " + mTimeFormat.format(mFromTime));
        }
    }

    /**
     * Move and cancel share the cancel-between wording; block uses its own.
     */
    public void showBetweenTimePickedSpan() {

        if (mAction == ACTION_BLOCK) {

            buildBetweenSpannableString(getString(R.string.rest_of_the_day_between) + " " + mTimeFormat.format(mStartTime));

        } else {

            buildBetweenSpannableString(getString(R.string.cancel_between_text) + " " + mTimeFormat.format(mStartTime));

        }
    }

    /**
     * Only the between option is checked: equal start and end, or start after end, fail. Example:
     * start 3:00 PM and end 2:00 PM hits the after check and returns false. The whole-range and
     * from options always pass.
     */
    boolean validate() {

        boolean success = true;
        boolean isFirstSuccess = true;

        String errorString = "";

        switch (mActionTypeGroup.getCheckedRadioButtonId()) {

            case R.id.cancel_appointment_radio_button:
                break;

            case R.id.cancel_appointment_from_radio_button:
                break;

            case R.id.cancel_appointment_between_radio_button:
                if (mStartTime.equals(mEndTime)) {
                    errorString = getString(R.string.error_date_range_equal);
                    success = false;
                    isFirstSuccess = false;
                    break;
                } else if (mStartTime.after(mEndTime)) {
                    errorString = getString(R.string.error_date_range_start_after_end);
                    success = false;
                    isFirstSuccess = false;
                    break;
                }
                break;
        }

        // Radio buttons are not focusable in touch mode, so requestFocus would not take without
        // enabling it first; it is turned back off below.
        if (!isFirstSuccess) {

            mCancelBetweenRadioButton.setFocusableInTouchMode(true);
            mCancelBetweenRadioButton.requestFocus();
        }

        mCancelBetweenRadioButton.setError(errorString);
        mCancelBetweenRadioButton.setFocusableInTouchMode(false);

        return success;
    }

    /**
     * The action listener interface to be notified when the OK button is clicked.
     */
    public interface ActionListener {

        /**
         * action is mAction; startDate and endDate are the bounds after localToUtcDate, null when
         * no known option was checked; lockAppointment is the checkbox state; cancelScope is 1, 2,
         * 3 or 0 as set by the OK handler.
         */
        void onPerformAction(int action, Date startDate, Date endDate, boolean lockAppointment, String text, int cancelScope);
    }

    /**
     * Removes the window title; requestFeature must happen before the dialog's content is set,
     * which is why it runs here on the freshly created dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialogFragment =  super.onCreateDialog(savedInstanceState);

        Window window = dialogFragment.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialogFragment;
    }

    /**
     * After normal dismissal, calls Util to unlock orientation and hide the keyboard; any
     * exception from these steps is logged under TAG_NAME instead of propagating.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Writes the picked time into the existing Date object with setTime, so fields keep their
     * identity. Picking a start time refreshes the between label and at once opens the end-time
     * picker, so start and end are chosen as a pair; any field code other than start, from or move
     * is treated as end.
     */
    void onTimeChanged(int field, Date date) {

        if (field == START_TIME_FIELD) {

            mStartTime.setTime(date.getTime());
            showBetweenTimePickedSpan();
            showTimeDialog(mEndTime, END_TIME_FIELD);

        } else if (field == FROM_TIME_FIELD) {

            mFromTime.setTime(date.getTime());
            showFromTimePickedSpan(mFromTime, FROM_TIME_FIELD);

        } else if (field == MOVE_TIME_FIELD) {

            mMoveTime.setTime(date.getTime());
            showFromTimePickedSpan(mMoveTime, MOVE_TIME_FIELD);

        } else {

            mEndTime.setTime(date.getTime());
            showBetweenTimePickedSpan();
        }
    }
}
