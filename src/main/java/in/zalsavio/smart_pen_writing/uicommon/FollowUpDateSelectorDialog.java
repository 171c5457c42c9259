/*
 * Lets the user pick a follow-up date in a dialog, either on a calendar or from a grid of preset
 * offsets in days, weeks and months. When appointment booking is enabled, it then leads the user
 * through queue sessions and time slots for that date. A pick from either source writes the shared
 * mSelectedFollowUp calendar, refreshes the preset chips with the day count from the appointment,
 * and calls showQueues. The host fetches data through FollowUpDateSelectorDialogListener and
 * answers with updateQueue, showQueueSlots or showError, while mFetchDataState records which
 * answer is pending. The dialog widens each time another column appears.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.DialogFollowUpDateSelectorBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.uistatemodel.FollowUpDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FollowUpDateSelectorDialog extends DialogFragment {
    public static final String TAG_NAME = "FollowUpDateSelectorDialog";
    /**
     * Formats the selected date inside the queue column title.
     */
    static final DateFormat QUEUE_SESSION_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy EEEE");
    static final int FETCH_STATE_NONE = 0;
    static final int FETCH_STATE_QUEUE_SESSIONS = 1;
    static final int FETCH_STATE_QUEUE_SLOTS = 2;
    /**
     * Set to the matching state just before a request goes to the listener, and back to
     * FETCH_STATE_NONE when the host answers with data or an error.
     */
    public int mFetchDataState = FETCH_STATE_NONE;
    /**
     * Date whose queues were last requested. showQueues uses it to skip a refetch for the same
     * day, and onQueueSessionSelected passes it on to the slot request.
     */
    public Date mSelectedFollowUpDate;
    DialogFollowUpDateSelectorBinding mBinding;
    FollowUpDayListAdapter mListAdapter;
    List<FollowUpDay> mFollowUpDays;
    /**
     * Reference date for the chips and the day count. When it is null, chip offsets are counted
     * from today and getNoOfDays returns 0.
     */
    public Calendar mAppointment;
    /**
     * Current selection, or null when nothing is picked. getSelectedDate and
     * getSelectedDateCalendar zero its hour, minute and second in place.
     */
    public Calendar mSelectedFollowUp;
    public FollowUpDateSelectorDialogListener mListener;
    public boolean mEnableAppointmentBooking;
    FollowUpDateSelectorQueueSlotsAdapter mQueueSlotsAdapter;
    FollowUpDateSelectorQueuesAdapter mQueueSessionAdapter;
    public BaseUser mUser;
    public String mOKButtonText;
    PracticeQueueSession mSelectedQueueSession;
    DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * Host callbacks. getQueues and getQueueSlots are requests that the host answers by calling
     * updateQueue, showQueueSlots or showError on this dialog.
     */
    public interface FollowUpDateSelectorDialogListener {
        void getQueues(Date forFollowUpDay);

        void getQueueSlots(PracticeQueueSession queueSession, Date followUpDate);

        void onBookClick(Date date);

        void showFollowupBookAppointmentDialog(PracticeQueueSession queueSession, Date followUpDate, QueueSlot queueSlot, BaseUser user);
    }

    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are replaced here, so the calendar keeps the current time
            // of day until getSelectedDate zeroes the hour fields.
            calendar.set(date.getYear(), date.getMonth(), date.getDay());
            mSelectedFollowUp = calendar;
            int noOfDays = getNoOfDays();
            if (mListAdapter != null) {
                // Chips are refreshed with the new day count so they match the date picked on the
                // calendar.
                mListAdapter.setResult(mFollowUpDays, noOfDays);
            }
            showQueues();
        }
    };

    FollowUpDayListAdapter.FollowUpDayListAdapterListener mDayListAdapterListener = new FollowUpDayListAdapter.FollowUpDayListAdapterListener() {
        @Override
        public void onItemClick(FollowUpDay followUpDay) {
            if (followUpDay == null)
                return;
            if (mSelectedFollowUp == null)
                mSelectedFollowUp = Calendar.getInstance();
            // With an appointment the offset is counted from the appointment date, not from the
            // previous selection, so clicking the same chip twice gives the same date.
            // Without an appointment the offset is counted from today.
            if (mAppointment != null)
                mSelectedFollowUp.setTime(mAppointment.getTime());
            else
                mSelectedFollowUp.setTime(new Date());
            // A 6-week chip has unit DAY_OF_MONTH and range 42, so it adds 42 days. A 3-month chip
            // has unit MONTH and range 3, so from 31 January Calendar.add clamps the result to 30
            // April.
            mSelectedFollowUp.add(followUpDay.unit, followUpDay.range);
            // Moves the calendar widget to the date chosen by the chip, keeping both pickers in
            // step.
            setCalendarDate();
            showQueues();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here and not in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null)
            window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogShiftTypeSelector = inflater.inflate(R.layout.dialog_follow_up_date_selector,
                container, false);
        mBinding = DataBindingUtil.bind(
                dialogShiftTypeSelector);

        // Paired with the unlockOrientation call in onDismiss.
        Util.lockOrientation(getActivity());
        if (!TextUtils.isEmpty(mOKButtonText)) {
            mBinding.endConsultationButton.setText(mOKButtonText);
        }
        // With 8 columns, the 16 default presets from buildDayList fill two rows.
        mBinding.dayOptionList.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        mBinding.dayOptionList.setHasFixedSize(true);
        mBinding.dayOptionList.setNestedScrollingEnabled(true);
        Calendar today = Calendar.getInstance();
        // Days before today cannot be picked on the calendar, though chip offsets are not limited
        // by this.
        mBinding.calendar.state().edit().setMinimumDate(today).commit();
        mBinding.calendar.setOnDateChangedListener(mOnDateChangedListener);
        // A selection set before the view was created is shown first, then the presets are built,
        // then the adapter gets the day count for that selection.
        setCalendarDate();
        buildDayList();
        updateDayListAdapter();

        mBinding.endConsultationButton.setOnClickListener(mOnButtonClickListener);
        mBinding.resetButton.setOnClickListener(mOnButtonClickListener);
        mBinding.cancelButton.setOnClickListener(mOnButtonClickListener);
        mBinding.titleLabel.setText(mEnableAppointmentBooking ? R.string.title_select_follow_up_and_book : R.string.select_follow_up_day);
        // Starts at the narrow width; showQueues and onQueueSessionSelected widen the dialog as
        // columns open.
        setDialogWidth(getResources().getDimensionPixelSize(R.dimen.follow_up_widget_dialog_base_width));
        return dialogShiftTypeSelector;
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, none of the three buttons reacts, not even cancel.
            if (mListener == null)
                return;
            int id = v.getId();
            if (id == R.id.reset_button) {
                reset();
            } else if (id == R.id.end_consultation_button) {
                if (mEnableAppointmentBooking) {
                    // When booking is enabled, the user has to confirm. Only the positive button
                    // saves; any other answer leaves this dialog open.
                    Util.showError(getContext(), R.string.no_follow_up_appointment_title, getString(R.string.no_follow_up_appointment_message), R.string.yes, R.string.no, (dialog, which) -> {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            return;
                        }
                        saveAndDismiss();
                    }, true);
                } else saveAndDismiss();
            } else
                dismiss();
        }
    };

    /**
     * Passes the selected date, which is null when nothing was picked, to onBookClick and then
     * closes.
     */
    void saveAndDismiss() {
        if (mListener != null)
            mListener.onBookClick(getSelectedDate());
        dismiss();
    }

    /**
     * Normalises the shared calendar in place to midnight, leaving milliseconds unchanged, and
     * returns a Date for it, or null when nothing is selected.
     */
    public Date getSelectedDate() {
        if (mSelectedFollowUp == null)
            return null;
        mSelectedFollowUp.set(Calendar.HOUR_OF_DAY, 0);
        mSelectedFollowUp.set(Calendar.MINUTE, 0);
        mSelectedFollowUp.set(Calendar.SECOND, 0);
        return mSelectedFollowUp.getTime();
    }

    /**
     * Same normalisation as getSelectedDate, but returns the live calendar, so changes made by the
     * caller alter the selection itself.
     */
    public Calendar getSelectedDateCalendar() {
        if (mSelectedFollowUp == null)
            return null;
        mSelectedFollowUp.set(Calendar.HOUR_OF_DAY, 0);
        mSelectedFollowUp.set(Calendar.MINUTE, 0);
        mSelectedFollowUp.set(Calendar.SECOND, 0);
        return mSelectedFollowUp;
    }

    /**
     * Counts whole days from the appointment to the selection, for the chip list. It returns 0
     * when either calendar is missing or the selection is not after the appointment.
     */
    int getNoOfDays() {
        if (mAppointment == null || mSelectedFollowUp == null)
            return 0;
        long diff = startOfDayMillis(mSelectedFollowUp) - startOfDayMillis(mAppointment);
        // Both calendars are compared at the start of their day, because getSelectedDate zeroes
        // the hour only on the follow-up calendar. Rounding absorbs daylight saving shifts.
        long diffDays = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        if (diffDays <= 0)
            return 0;
        // On the same day of the month, the count is rounded to whole 30-day months. From 10
        // January to 10 March is 59 days, and 59/30 = 1.97 rounds to 2, giving 60.
        if (mSelectedFollowUp.get(Calendar.DAY_OF_MONTH) == mAppointment.get(Calendar.DAY_OF_MONTH)) {
            double monthsFloatValue = diffDays / 30d;
            // Round it to the nearest month 30,60,90 etc
            diffDays = (Math.round(monthsFloatValue)) * 30L;
        } else {
            // On a different day of the month, the raw count is kept unless it is a multiple of
            // 30. From 10 January, 15 February gives 36, but 9 February gives 30 and so returns 0.
            if (diffDays % 30 == 0)
                diffDays = 0;
        }
        return (int) diffDays;
    }

    private static long startOfDayMillis(Calendar calendar) {
        // Works on a clone so the caller's calendar keeps its time fields.
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * Creates the chip adapter once and later only feeds it new data. It returns without work when
     * the fragment is detached or has no view.
     */
    void updateDayListAdapter() {
        if (!Util.isFragmentAttached(this))
            return;
        if(mBinding==null)
            return;
        int noOfDays = getNoOfDays();
        if (mListAdapter == null) {
            mListAdapter = new FollowUpDayListAdapter(getActivity(), mFollowUpDays, noOfDays);
            mListAdapter.mAdapterListener = mDayListAdapterListener;
        } else
            mListAdapter.setResult(mFollowUpDays, noOfDays);
        // Set only when different, so the RecyclerView does not rebuild its views on each refresh.
        if (mBinding.dayOptionList.getAdapter() != mListAdapter)
            mBinding.dayOptionList.setAdapter(mListAdapter);
    }

    /**
     * Clears the selection, so the chips get a count of 0 and the calendar is cleared. With
     * booking enabled, it also drops the queue state so the next pick fetches again.
     */
    void reset() {
        mSelectedFollowUp = null;
        int noOfDays = getNoOfDays();
        if (mListAdapter != null) {
            mListAdapter.setResult(mFollowUpDays, noOfDays);
        }
        setCalendarDate();

        if (mEnableAppointmentBooking) {
            // Clearing this makes the same-day check in showQueues fail, so choosing the previous
            // date again triggers a new fetch.
            mSelectedFollowUpDate = null;
            mSelectedQueueSession = null;
            mFetchDataState = FETCH_STATE_NONE;
            // Each column is hidden together with its title, divider, list, status label and
            // separator.
            if (mBinding.queueSlotsLayout.getVisibility() == View.VISIBLE) {
                mBinding.queueSlotTitleLabel.setVisibility(View.GONE);
                mBinding.queueSlotTitleDivider.setVisibility(View.GONE);
                mBinding.queueSlotsRecyclerView.setVisibility(View.GONE);
                mBinding.queueSlotsStatusLabel.setVisibility(View.GONE);
                mBinding.queueSlotsLayout.setVisibility(View.GONE);
                mBinding.dividerVertical2.setVisibility(View.GONE);
            }
            if (mBinding.queueLayout.getVisibility() == View.VISIBLE) {
                mBinding.queueTitleLabel.setVisibility(View.GONE);
                mBinding.queueTitleDivider.setVisibility(View.GONE);
                mBinding.queueRecyclerView.setVisibility(View.GONE);
                mBinding.queueStatusLabel.setVisibility(View.GONE);
                mBinding.queueLayout.setVisibility(View.GONE);
                mBinding.dividerVertical1.setVisibility(View.GONE);
            }
            // Back to the base width now that both queue columns are gone.
            setDialogWidth(getResources().getDimensionPixelSize(R.dimen.follow_up_widget_dialog_base_width));
        }
    }

    void setCalendarDate() {
        if (mSelectedFollowUp == null) {
            // A null selection means no date is highlighted; otherwise the calendar pages to the
            // month of the selection and marks that day.
            mBinding.calendar.clearSelection();
        } else {
            mBinding.calendar.setCurrentDate(mSelectedFollowUp);
            mBinding.calendar.setSelectedDate(mSelectedFollowUp);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, the dismiss message is cleared before the view is torn
            // down.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
            // Adapters, the host listener and the dismiss listener are unlinked so none of them
            // keeps a reference to this dialog after its view is gone. Any exception is only
            // logged.
            if(mQueueSlotsAdapter!=null)
                mQueueSlotsAdapter.setEventListener(null);
            if(mQueueSessionAdapter!=null)
                mQueueSessionAdapter.setEventListener(null);
            if(mListAdapter!=null)
                mListAdapter.mAdapterListener=null;
            // Later host callbacks see a null binding and return early.
            mBinding=null;
            mListAdapter=null;
            mQueueSlotsAdapter=null;
            mQueueSessionAdapter=null;
            mListener=null;
            mOnDismissListener=null;
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);
        }
    }

    @Override
    public void onStart() {
        try {
            // An exception from the framework start is logged, not thrown.
            super.onStart();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // The external dismiss listener below is called even when the framework dismiss or the
            // unlock throws.
            Util.unlockOrientation(getActivity());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }

    /**
     * Does nothing before the dialog exists. The height always wraps the content.
     */
    public void setDialogWidth(int width) {
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps a non-empty preset list that was set before the view was created; otherwise it builds
     * the defaults. noOfDays always holds the raw day value, while range and unit hold what is
     * added to the calendar.
     */
    void buildDayList() {
        if (mFollowUpDays != null && mFollowUpDays.size() > 0)
            return;
        // Default Follow Up Dates
        int followUpDaysDefaults[] = {1, 2, 3, 4, 5, 6, 10, 45, 7, 14, 21, 42, 30, 60, 90, 180};
        mFollowUpDays = new ArrayList<FollowUpDay>(followUpDaysDefaults.length);

        for (int followUpDay : followUpDaysDefaults) {
            int type;
            String name;
            int range = followUpDay;
            // Multiples of 30 become months: 60 gives range 2 with unit MONTH and a "2" month
            // label. A 45-day value is neither a month nor a week multiple, so it stays 45 days.
            if (range % 30 == 0) {
                range = range / 30;
                type = Calendar.MONTH;
                name = String.format(Locale.getDefault(), "%d%s", range, getString(R.string.short_month));
            } else if (range % 7 == 0) {
                // Weeks are shown as weeks but added as days
                type = Calendar.DAY_OF_MONTH;
                // 42 is labelled as 6 weeks, but range stays 42, so it is added as 42 days.
                name = String.format(Locale.getDefault(), "%d%s", range / 7, getString(R.string.short_week));
            } else {
                type = Calendar.DAY_OF_MONTH;
                name = String.format(Locale.getDefault(), "%d%s", range, getString(R.string.short_day));
            }
            FollowUpDay followUp = new FollowUpDay();
            followUp.range = range;
            followUp.unit = type;
            followUp.noOfDays = followUpDay;
            followUp.name = name;
            mFollowUpDays.add(followUp);
        }
    }


    /**
     * Opens the queue column for the selected date and asks the host for its sessions. It does
     * nothing when booking is disabled, and shows a snackbar when no date is selected.
     */
    void showQueues() {
        if (!mEnableAppointmentBooking)
            return;
        if (mListener == null) {
            Log.e(FollowUpDateSelectorDialog.TAG_NAME, "showQueues mListener is null");
            return;
        }
        Date selectedDate = getSelectedDate();
        if (selectedDate == null) {
            mSelectedFollowUpDate = null;
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.message_follow_up_appointment_widget));
        } else {
            // A fetch happens only when the day changed, so picking the same day again keeps the
            // current queue and slot columns.
            if (mSelectedFollowUpDate == null || !in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(mSelectedFollowUpDate, selectedDate)) {
                mBinding.dividerVertical1.setVisibility(View.VISIBLE);
                mBinding.queueLayout.setVisibility(View.VISIBLE);
                mBinding.queueRecyclerView.setVisibility(View.GONE);
                mBinding.queueTitleDivider.setVisibility(View.VISIBLE);
                mBinding.queueTitleLabel.setVisibility(View.VISIBLE);
                mBinding.queueTitleLabel.setText(String.format(getString(R.string.follow_up_date_queue_title), QUEUE_SESSION_DATE_FORMAT.format(selectedDate)));
                mBinding.queueStatusLabel.setVisibility(View.VISIBLE);
                mBinding.queueStatusLabel.setTextColor(getResources().getColor(android.R.color.black));
                mBinding.queueStatusLabel.setText(R.string.follow_up_loading_queue);
                // The state is set before getQueues so that an answer arriving during that call
                // still finds the request pending.
                mFetchDataState = FETCH_STATE_QUEUE_SESSIONS;
                mSelectedFollowUpDate = selectedDate;
                mSelectedQueueSession = null;
                mListener.getQueues(selectedDate);
                // Slots from a session of the previous date no longer apply, so that column is
                // hidden.
                if (mBinding.queueSlotsLayout.getVisibility() == View.VISIBLE) {
                    mBinding.dividerVertical2.setVisibility(View.GONE);
                    mBinding.queueSlotsLayout.setVisibility(View.GONE);
                }
                setDialogWidth(getResources().getDimensionPixelSize(R.dimen.follow_up_widget_dialog_queue_width));
            }
        }
    }

    public boolean isFetchingQueueSessions() {
        return mFetchDataState == FETCH_STATE_QUEUE_SESSIONS;
    }

    public boolean isFetchingQueueSlots() {
        return mFetchDataState == FETCH_STATE_QUEUE_SLOTS;
    }

    /**
     * True while either request is waiting for the host's answer.
     */
    public boolean isApiCallInitiated() {
        return (mFetchDataState == FETCH_STATE_QUEUE_SLOTS || mFetchDataState == FETCH_STATE_QUEUE_SESSIONS);
    }

    /**
     * Shows the sessions returned for the date. It returns when the view is gone or hidden, and
     * after clearing the pending state it drops the result if the queue column was closed, for
     * example by reset.
     */
    public void updateQueue(List<PracticeQueueSession> queueSessions) {
        if (mBinding == null || !isVisible())
            return;
        Context context = getContext();
        if (context == null)
            return;
        mFetchDataState = FETCH_STATE_NONE;
        if (mBinding.queueLayout.getVisibility() == View.GONE)
            return;
        // An empty or null list shows a message instead of the list.
        if (queueSessions == null || queueSessions.isEmpty()) {
            mBinding.queueRecyclerView.setVisibility(View.GONE);
            mBinding.queueStatusLabel.setTextColor(getResources().getColor(android.R.color.black));
            mBinding.queueStatusLabel.setVisibility(View.VISIBLE);
            mBinding.queueStatusLabel.setText(R.string.follow_up_widget_no_queues);
        } else {
            if (mQueueSessionAdapter == null) {
                mQueueSessionAdapter = new FollowUpDateSelectorQueuesAdapter(context, queueSessions);
                // Session taps are routed to onQueueSessionSelected.
                mQueueSessionAdapter.setEventListener(this::onQueueSessionSelected);
            } else {
                mQueueSessionAdapter.setResult(queueSessions);
            }
            if (mBinding.queueRecyclerView.getAdapter() != mQueueSessionAdapter)
                mBinding.queueRecyclerView.setAdapter(mQueueSessionAdapter);
            mBinding.queueRecyclerView.setVisibility(View.VISIBLE);
            mBinding.queueStatusLabel.setVisibility(View.GONE);
            mBinding.queueRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mBinding.queueRecyclerView.setHasFixedSize(true);
        }
    }


    /**
     * Opens the slot column for the tapped session and requests its slots for
     * mSelectedFollowUpDate. A null session shows a retry message in the queue status instead.
     */
    void onQueueSessionSelected(PracticeQueueSession selectedSession) {
        if (mListener == null) {
            Log.e(TAG_NAME, "onQueueSessionSelected mListener is null");
            return;
        }
        if (selectedSession == null) {
            mSelectedQueueSession = null;
            mBinding.queueStatusLabel.setText(R.string.error_title_try_again);
        } else {
            mBinding.dividerVertical2.setVisibility(View.VISIBLE);
            mBinding.queueSlotsLayout.setVisibility(View.VISIBLE);
            mBinding.queueSlotsRecyclerView.setVisibility(View.GONE);
            mBinding.queueSlotTitleDivider.setVisibility(View.VISIBLE);
            mBinding.queueSlotTitleLabel.setVisibility(View.VISIBLE);
            // The title is the queue name followed by sessionOne in square brackets.
            mBinding.queueSlotTitleLabel.setText(String.format("%s [ %s ]", selectedSession.getQueueName(), selectedSession.sessionOne));
            mBinding.queueSlotsStatusLabel.setVisibility(View.VISIBLE);
            mBinding.queueSlotsStatusLabel.setTextColor(getResources().getColor(android.R.color.black));
            mBinding.queueSlotsStatusLabel.setText(R.string.follow_up_loading_queue_slots);
            // Set before getQueueSlots for the same reason as in showQueues.
            mFetchDataState = FETCH_STATE_QUEUE_SLOTS;
            mSelectedQueueSession = selectedSession;
            mListener.getQueueSlots(selectedSession, mSelectedFollowUpDate);
            setDialogWidth(getResources().getDimensionPixelSize(R.dimen.follow_up_widget_dialog_queue_slots_width));
        }
    }

    /**
     * Shows the error in whichever column has a pending request, then clears the state. With no
     * view, it only clears the state.
     */
    public void showError(RestClientException e) {
        if (mBinding == null) {
            mFetchDataState = FETCH_STATE_NONE;
            return;
        }
        // One-element array handed to Util.getErrorMessage together with the exception.
        int errorCode[] = new int[]{0};
        String errMsg = Util.getErrorMessage(e, getContext(), errorCode);
        if (mFetchDataState == FETCH_STATE_QUEUE_SESSIONS) {
            mBinding.queueRecyclerView.setVisibility(View.GONE);
            mBinding.queueStatusLabel.setVisibility(View.VISIBLE);
            mBinding.queueStatusLabel.setText(errMsg);
            mBinding.queueStatusLabel.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        } else if (mFetchDataState == FETCH_STATE_QUEUE_SLOTS) {
            mBinding.queueSlotsRecyclerView.setVisibility(View.GONE);
            mBinding.queueSlotsStatusLabel.setVisibility(View.VISIBLE);
            mBinding.queueSlotsStatusLabel.setText(errMsg);
            mBinding.queueSlotsStatusLabel.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        }
        mFetchDataState = FETCH_STATE_NONE;
    }

    /**
     * Shows the slots for the chosen session. timeOffset is passed unchanged to the slot adapter,
     * and the same checks as in updateQueue apply.
     */
    public void showQueueSlots(List<QueueSlot> slots, int timeOffset) {
        if (mBinding == null || !isVisible())
            return;
        Context context = getContext();
        if (context == null)
            return;
        mFetchDataState = FETCH_STATE_NONE;
        if (mBinding.queueSlotsLayout.getVisibility() == View.GONE)
            return;
        if (slots == null || slots.isEmpty()) {
            mBinding.queueSlotsRecyclerView.setVisibility(View.GONE);
            mBinding.queueSlotsStatusLabel.setTextColor(getResources().getColor(android.R.color.black));
            mBinding.queueSlotsStatusLabel.setVisibility(View.VISIBLE);
            mBinding.queueSlotsStatusLabel.setText(R.string.follow_up_widget_no_queues_slots);
        } else {
            if (mQueueSlotsAdapter == null) {
                mQueueSlotsAdapter = new FollowUpDateSelectorQueueSlotsAdapter(context, slots, timeOffset);
                // Slot taps are routed to onQueueSlotSelected.
                mQueueSlotsAdapter.setEventListener(this::onQueueSlotSelected);
            } else
                mQueueSlotsAdapter.setResult(slots, timeOffset);

            if (mBinding.queueSlotsRecyclerView.getAdapter() != mQueueSlotsAdapter)
                mBinding.queueSlotsRecyclerView.setAdapter(mQueueSlotsAdapter);
            mBinding.queueSlotsRecyclerView.setVisibility(View.VISIBLE);
            mBinding.queueSlotsStatusLabel.setVisibility(View.GONE);
            mBinding.queueSlotsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mBinding.queueSlotsRecyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Looks up the tapped slot by id, marks it as a review visit, and hands it to the host with
     * the chosen session, date and user. Any missing piece shows a retry snackbar instead.
     */
    void onQueueSlotSelected(int selectedId) {
        if (mBinding == null || !isVisible())
            return;
        if (mQueueSessionAdapter == null || mSelectedQueueSession == null
                || mListener == null) {
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.error_title_try_again));
            return;
        }
        QueueSlot slot = mQueueSlotsAdapter.getQueueSlot(selectedId);
        if (slot == null) {
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.error_title_try_again));
            return;
        }
        // The flag is set on the slot object itself before it goes to the host.
        slot.reviewVisit = true;
        mListener.showFollowupBookAppointmentDialog(mSelectedQueueSession, mSelectedFollowUpDate, slot, mUser);
    }

    /**
     * Shows a booked message, reports the selected date through onBookClick as saveAndDismiss
     * does, and closes. It does nothing once the view is gone.
     */
    public void onBookFollowUpAppointment() {
        if (mBinding == null)
            return;
        Util.showSnackBar(getContext(), getView(), getString(R.string.message_follow_up_appt_booked));
        if (mListener != null)
            mListener.onBookClick(getSelectedDate());
        dismiss();
    }
}
