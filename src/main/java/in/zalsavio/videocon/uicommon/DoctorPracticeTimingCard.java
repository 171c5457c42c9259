/*
 * Binds one day's practice-timing card, which has three sessions with a session-time button, an
 * online-booking-window button and a missed-call-window button each, to a shared QueueTiming
 * model. The constructor tags every button with its session number and wires the listeners. A
 * button click records that session's three views and opens PracticeTimingDialog seeded from the
 * model. The dialog callback then writes text into those recorded views and stores the values back
 * into the model, so a button click must come before any callback. updateView redraws all three
 * sessions from the model.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding;
import in.zalsavio.videocon.restclient.model.QueueTiming;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc : Binds the card the doctor uses to set practice timings.
 */

public class DoctorPracticeTimingCard {
    /**
     * Tells showAndHideTimeButtons who called it: the checkbox path derives visibility from the
     * check state, while the layout-click path toggles the current state.
     */
    private static final int INVOKE_FROM_CHECK_BOX = 1;
    private static final int INVOKE_FROM_LAYOUT_CLICK = 2;
    CardDoctorPracticeTimingBinding mBinding;
    /**
     * Short, locale-dependent time style shared by every range label on the card.
     */
    Format mTimeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Tapping the card body expands or collapses the session rows whether or not the day is
     * checked.
     */
    View.OnClickListener onLayoutClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAndHideTimeButtons(INVOKE_FROM_LAYOUT_CLICK);
        }
    };
    /**
     * Model owned by the caller and mutated in place by the checkbox listener and the dialog
     * callback.
     */
    private QueueTiming mQueueTiming;
    private CheckBox mCheckbox;
    /**
     * Together with mBookingStartView and mMissedCallProcessingWindowView, this holds the views of
     * the session last clicked, so it stays null until onTimeButtonClick runs; the dialog callback
     * relies on it.
     */
    private TextView mTimeView;
    private TextView mBookingStartView;
    private TextView mMissedCallProcessingWindowView;
    /**
     * Receives the dialog's result for the session selected by the last time-button click,
     * updating both the labels and the model.
     */
    private PracticeTimingDialog.PracticeTimingDialogCallback mTimingDialogCallback = new PracticeTimingDialog.PracticeTimingDialogCallback() {
        @Override
        public void onSessionTimeUpdate(Date startTime, Date endTime, int onlineBookingWindowPolicy,
                                        Date onlineBookingWindowStartTime, Date onlineBookingWindowEndTime,
                                        Date missedCallProcessingStartTime, Date missedCallProcessingEndTime) {
            // Dates are compared by millisecond value against the INVALID_DATE sentinel, so a
            // distinct Date object carrying the same instant still counts as unset.
            if (startTime.getTime() != QueueTiming.INVALID_DATE.getTime() &&
                    endTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                String time = mTimeFormat.format(startTime);
                time = time.concat(" - " + mTimeFormat.format(endTime));
                mTimeView.setText(time);
                // Setting a valid session time ticks the day automatically; the checkbox listener
                // then enables the buttons, marks the model available and expands the rows.
                if (!mCheckbox.isChecked()) {
                    mCheckbox.setChecked(true);
                }
            } else {
                mTimeView.setText(R.string.queue_set_session_time_label);
            }
            // Only policy 1 shows the booking-window range in black; any other policy shows the
            // placeholder in grey, whatever dates were passed.
            if (onlineBookingWindowPolicy == 1) {
                String time = mTimeFormat.format(onlineBookingWindowStartTime);
                time = time.concat(" - " + mTimeFormat.format(onlineBookingWindowEndTime));
                mBookingStartView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                mBookingStartView.setText(time);
            } else {
                mBookingStartView.setText(R.string.queue_timing_set_time_label);
                mBookingStartView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey));
            }
            // Both ends must differ from INVALID_DATE, otherwise the grey placeholder is shown.
            if (missedCallProcessingStartTime.getTime() != QueueTiming.INVALID_DATE.getTime() &&
                    missedCallProcessingEndTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                String time = mTimeFormat.format(missedCallProcessingStartTime);
                time = time.concat(" - " + mTimeFormat.format(missedCallProcessingEndTime));
                mMissedCallProcessingWindowView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                mMissedCallProcessingWindowView.setText(time);
            } else {
                mMissedCallProcessingWindowView.setText(R.string.queue_timing_set_time_label);
                mMissedCallProcessingWindowView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey));
            }
            // The session-time button's tag is 1 to 3, so slotPos is 0 to 2; for example, tag 2
            // gives slot 1.
            int slotPos = (Integer) mTimeView.getTag() - 1;
            // Read after the possible auto-check above, so the model reflects the checkbox as it
            // is now.
            mQueueTiming.setAvailable(mCheckbox.isChecked());
            // All seven values are stored even when they are INVALID_DATE or the policy is not 1,
            // so clearing in the dialog also clears the model.
            mQueueTiming.setStartTime(slotPos, startTime);
            mQueueTiming.setEndTime(slotPos, endTime);
            mQueueTiming.setOnlineBookingWindowPolicy(slotPos, onlineBookingWindowPolicy);
            mQueueTiming.setOnlineBookingWindowStartTime(slotPos, onlineBookingWindowStartTime);
            mQueueTiming.setOnlineBookingWindowEndTime(slotPos, onlineBookingWindowEndTime);
            mQueueTiming.setMissedCallProcessingStartTime(slotPos, missedCallProcessingStartTime);
            mQueueTiming.setMissedCallProcessingEndTime(slotPos, missedCallProcessingEndTime);
        }

        // Booking-start updates from the dialog are ignored by this card.
        @Override
        public void onBookingStartTimeUpdate(Date date) {

        }
    };
    private Context mContext;

    /**
     * cardView must be a ViewGroup whose first child is the day CheckBox, and context must be an
     * AppCompatActivity, because callTimePickerDialog casts it to obtain the fragment manager.
     */
    public DoctorPracticeTimingCard(View cardView, Context context, int dayResource, QueueTiming queueTiming) {
        mContext = context;
        mBinding = DataBindingUtil.bind(cardView);
        mCheckbox = (CheckBox) ((ViewGroup) cardView).getChildAt(0);
        mQueueTiming = queueTiming;
        mCheckbox.setText(dayResource);
        // The same tag 1, 2 or 3 is given to all three button kinds of a session, so any button of
        // that session resolves to the same model slot.
        mBinding.practicesTimeOneButton.setTag(1);
        mBinding.practicesTimeTwoButton.setTag(2);
        mBinding.practicesTimeThreeButton.setTag(3);
        mBinding.sessionOneOnlineBookingWindowButton.setTag(1);
        mBinding.sessionTwoOnlineBookingWindowButton.setTag(2);
        mBinding.sessionThreeOnlineBookingWindowButton.setTag(3);
        mBinding.sessionOneMissedCallWindowButton.setTag(1);
        mBinding.sessionTwoMissedCallWindowButton.setTag(2);
        mBinding.sessionThreeMissedCallWindowButton.setTag(3);
        // Enables or disables all nine buttons with the check state, copies it into the model and
        // re-applies visibility.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBinding.practicesTimeOneButton.setEnabled(isChecked);
                mBinding.practicesTimeTwoButton.setEnabled(isChecked);
                mBinding.practicesTimeThreeButton.setEnabled(isChecked);
                mBinding.sessionThreeOnlineBookingWindowButton.setEnabled(isChecked);
                mBinding.sessionTwoOnlineBookingWindowButton.setEnabled(isChecked);
                mBinding.sessionOneOnlineBookingWindowButton.setEnabled(isChecked);
                mBinding.sessionOneMissedCallWindowButton.setEnabled(isChecked);
                mBinding.sessionTwoMissedCallWindowButton.setEnabled(isChecked);
                mBinding.sessionThreeMissedCallWindowButton.setEnabled(isChecked);
                mQueueTiming.setAvailable(isChecked);
                showAndHideTimeButtons(INVOKE_FROM_CHECK_BOX);
            }
        });
        // Every one of the nine buttons shares onTimeButtonClick, which tells sessions apart only
        // by tag.
        cardView.setOnClickListener(onLayoutClick);
        mBinding.practicesTimeOneButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionOneOnlineBookingWindowButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionOneMissedCallWindowButton.setOnClickListener(onTimeButtonClick);
        mBinding.practicesTimeTwoButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionTwoOnlineBookingWindowButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionTwoMissedCallWindowButton.setOnClickListener(onTimeButtonClick);
        mBinding.practicesTimeThreeButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionThreeOnlineBookingWindowButton.setOnClickListener(onTimeButtonClick);
        mBinding.sessionThreeMissedCallWindowButton.setOnClickListener(onTimeButtonClick);
        // Sets the initial expanded state from the checkbox as bound, before updateView has run.
        showAndHideTimeButtons(INVOKE_FROM_CHECK_BOX);
    }

    /**
     * The divider's visibility is the only record of the expanded state. From a layout click, a
     * GONE divider gives VISIBLE and a visible one gives GONE. From the checkbox, checked gives
     * VISIBLE and unchecked gives GONE.
     */
    private void showAndHideTimeButtons(int invokeFrom) {
        int visibility = (invokeFrom == INVOKE_FROM_CHECK_BOX && mCheckbox.isChecked()) ||
                (invokeFrom == INVOKE_FROM_LAYOUT_CLICK && mBinding.divider.getVisibility() == View.GONE)
                ? View.VISIBLE : View.GONE;
        mBinding.divider.setVisibility(visibility);
        mBinding.sessionOneTimeCard.setVisibility(visibility);
        mBinding.sessionTwoTimeCard.setVisibility(visibility);
        mBinding.sessionThreeTimeCard.setVisibility(visibility);
        mBinding.sessionOneOnlineBookingWindowCard.setVisibility(visibility);
        mBinding.sessionTwoOnlineBookingWindowCard.setVisibility(visibility);
        mBinding.sessionThreeOnlineBookingWindowCard.setVisibility(visibility);
        mBinding.sessionOneMissedCallingWindowCard.setVisibility(visibility);
        mBinding.sessionTwoMissedCallingWindowCard.setVisibility(visibility);
        mBinding.sessionThreeMissedCallingWindowCard.setVisibility(visibility);
        mBinding.sessionOneDivider.setVisibility(visibility);
        mBinding.sessionTwoDivider.setVisibility(visibility);
    }

    /**
     * Records which three views belong to the clicked session, then opens the dialog for that
     * session.
     */
    View.OnClickListener onTimeButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tag outside 1 to 3 matches no case and leaves the previously recorded views in
            // place.
            int sessionSlot = (int) (view.getTag());
            switch ((int) view.getTag()) {
                case 1:
                    mMissedCallProcessingWindowView = mBinding.sessionOneMissedCallWindowButton;
                    mBookingStartView = mBinding.sessionOneOnlineBookingWindowButton;
                    mTimeView = mBinding.practicesTimeOneButton;
                    break;
                case 2:
                    mMissedCallProcessingWindowView = mBinding.sessionTwoMissedCallWindowButton;
                    mBookingStartView = mBinding.sessionTwoOnlineBookingWindowButton;
                    mTimeView = mBinding.practicesTimeTwoButton;
                    break;
                case 3:
                    mMissedCallProcessingWindowView = mBinding.sessionThreeMissedCallWindowButton;
                    mBookingStartView = mBinding.sessionThreeOnlineBookingWindowButton;
                    mTimeView = mBinding.practicesTimeThreeButton;
                    break;
            }
            // Converts the one-based tag to the model's zero-based slot and always opens the
            // dialog in view mode 1.
            callTimePickerDialog(sessionSlot - 1, 1);
        }
    };

    /**
     * Copies the slot's current values into the dialog's fields before show, so the dialog starts
     * from the stored state and reports back through mTimingDialogCallback.
     */
    private void callTimePickerDialog(int sessionSlot, int viewMode) {
        PracticeTimingDialog dialog = new PracticeTimingDialog();
        dialog.mCallback = mTimingDialogCallback;
        dialog.mViewMode = viewMode;
        dialog.mSessionStartTime = mQueueTiming.getStartTime(sessionSlot);
        dialog.mSessionEndTime = mQueueTiming.getEndTime(sessionSlot);
        dialog.mOnlineBookingWindowStartTime = mQueueTiming.getOnlineBookingWindowStartTime(sessionSlot);
        dialog.mOnlineBookingWindowEndTime = mQueueTiming.getOnlineBookingWindowEndTime(sessionSlot);
        dialog.mOnlineBookingWindowPolicy = mQueueTiming.getOnlineBookingWindowPolicy(sessionSlot);
        dialog.mMissedCallBookingStartTime = mQueueTiming.getMissedCallProcessingStartTime(sessionSlot);
        dialog.mMissedCallBookingEndTime = mQueueTiming.getMissedCallProcessingEndTime(sessionSlot);
        dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), PracticeTimingDialog.TAG_NAME);

    }

    /**
     * Rebuilds the labels of all three sessions from the model. Unlike the dialog callback, it
     * does not change text colors.
     */
    public void updateView() {
        TextView timeViews[] = {mBinding.practicesTimeOneButton, mBinding.practicesTimeTwoButton, mBinding.practicesTimeThreeButton};
        TextView onlineBookingViews[] = {mBinding.sessionOneOnlineBookingWindowButton,
                mBinding.sessionTwoOnlineBookingWindowButton, mBinding.sessionThreeOnlineBookingWindowButton};
        TextView missedCallBookingViews[] = {mBinding.sessionOneMissedCallWindowButton,
                mBinding.sessionTwoMissedCallWindowButton, mBinding.sessionThreeMissedCallWindowButton};
        int sessionSlot = 0;
        // If this changes the check state, the checkbox listener fires, writing the value back to
        // the model and resetting row visibility.
        mCheckbox.setChecked(mQueueTiming.isAvailable());
        // Slots 0 to 2 index the three view arrays in parallel.
        while (sessionSlot < 3) {
            Date startTime = mQueueTiming.getStartTime(sessionSlot);
            Date endTime = mQueueTiming.getEndTime(sessionSlot);
            Date onLineBookingWindowStartTime = mQueueTiming.getOnlineBookingWindowStartTime(sessionSlot);
            Date onLineBookingWindowEndTime = mQueueTiming.getOnlineBookingWindowEndTime(sessionSlot);
            Date missedCallStartTime = mQueueTiming.getMissedCallProcessingStartTime(sessionSlot);
            Date missedCallEndTime = mQueueTiming.getMissedCallProcessingEndTime(sessionSlot);
            // Null checks guard model slots that were never set, which the dialog callback does
            // not do.
            if (startTime != null && startTime.getTime() != QueueTiming.INVALID_DATE.getTime() &&
                    endTime != null && endTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                String time = mTimeFormat.format(startTime) + " - " + mTimeFormat.format(endTime);
                timeViews[sessionSlot].setText(time);
            } else {
                timeViews[sessionSlot].setText(R.string.queue_set_session_time_label);
            }
            // The booking range is shown only when policy is 1 and both dates are present and
            // valid; otherwise the placeholder is shown.
            if (mQueueTiming.getOnlineBookingWindowPolicy(sessionSlot) == 1 && onLineBookingWindowStartTime != null &&
                    onLineBookingWindowEndTime != null && onLineBookingWindowStartTime.getTime() != QueueTiming.INVALID_DATE.getTime() &&
                    onLineBookingWindowEndTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                String time = mTimeFormat.format(onLineBookingWindowStartTime);
                time = time.concat(" - " + mTimeFormat.format(onLineBookingWindowEndTime));
                onlineBookingViews[sessionSlot].setText(time);
            } else {
                onlineBookingViews[sessionSlot].setText(R.string.queue_timing_set_time_label);
            }
            // The missed-call range follows the same rule as the session time, without any policy
            // condition.
            if (missedCallStartTime != null && missedCallStartTime.getTime() != QueueTiming.INVALID_DATE.getTime() &&
                    missedCallEndTime != null && missedCallEndTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                String time = mTimeFormat.format(missedCallStartTime) + " - " + mTimeFormat.format(missedCallEndTime);
                missedCallBookingViews[sessionSlot].setText(time);
            } else {
                missedCallBookingViews[sessionSlot].setText(R.string.queue_timing_set_time_label);
            }
            sessionSlot++;
        }
    }
}
