/*
 * Binds a list of a user's appointments into RecyclerView rows. For each row it derives a token or
 * ticket label, a local slot time, a queue position, billing and alarm icons and a status message
 * from three sources: the appointment's queue slot, its queue (looked up through the practice
 * list) and any alarm that matches the slot. The adapter holds the lists, the view mode, the
 * time-zone offset and the today flag given at construction or by setResult, and the view holder's
 * listeners read that shared state at click time. Row taps, icon taps and overflow menu choices go
 * to one event listener, identified by adapter position. The id of the slot whose popup menu is
 * open is kept in the adapter, so a later bind of that slot reopens the menu; dismissing the menu
 * or choosing an item clears it.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserAppointmentAlarm;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each row combines three sources matched by id: the appointment itself, a queue found through the
 * appointment's enterpriseId among the practices, and an alarm found by the slot's unique id.
 */
public class UserMyAppointmentsAdapter
        extends RecyclerView.Adapter<UserMyAppointmentsAdapter.AppointmentsViewHolder> {

    /**
     * A short, locale-dependent time-only format shared by every row for the slot time, the alarm
     * time and the pre-check-in message; DateFormat instances are not thread-safe, so this shared
     * instance must stay on one thread.
     */
    private static final DateFormat TIME_FORMAT = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Formats bill amounts with at least one integer digit and exactly two decimals, so in a
     * locale with a dot separator 5 becomes 5.00 and 1234.5 becomes 1234.50; it is
     * package-visible, so other code in this package can share it.
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");
    private List<MyAppointment> mMyAppointments;
    private List<UserAppointmentAlarm> mAppointmentAlarms;
    private List<Practice> mPractices;
    /**
     * Mode 1 is what the bind code calls userMode and turns on the patient-facing labels and
     * icons; mode 2 makes canModifyAppointment return false for every slot; any other value takes
     * the non-1 branches.
     */
    private int mViewMode;
    /**
     * Copied from the session data and passed to every UTC-to-local conversion, including the slot
     * time, the pre-check-in message and the slot location.
     */
    private int mTimeZoneOffset;
    /**
     * When false, the on-my-way icon is disabled, and the check-in, check-out and on-my-way
     * actions are removed from the overflow menu even for modifiable slots.
     */
    private boolean mAppointmentDateToday;
    SessionData mSessionData;

    private LayoutInflater mLayoutInflater;
    private UserAppointmentsAdapterEventListener mClickListener;
    private Context mContext;
    /**
     * The most recently built popup; it is kept so that setResult can dismiss it before the data
     * changes.
     */
    private PopupMenu mPopupMenu;
    /**
     * The unique id of the slot whose overflow menu is open, or -1 when none is. The overflow
     * click sets it, dismissing the menu or choosing an item clears it, and onBindViewHolder
     * compares it to decide whether to reopen the menu.
     */
    private int mQueueSlotId = -1;
    /**
     * One Calendar reused for every UTC-to-local conversion during binding, so that no new
     * instance is created per row.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Reads timeZoneOffset straight from sessionData, so sessionData must not be null. The lists
     * may be null: getItemCount, findAlarm and getPractice treat a null list as empty.
     */
    UserMyAppointmentsAdapter(Context context, List<MyAppointment> myAppointments,
            List<UserAppointmentAlarm> appointmentAlarms, List<Practice> practices,
            int viewMode, SessionData sessionData, boolean appointmentToday) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mMyAppointments = myAppointments;
        mAppointmentAlarms = appointmentAlarms;
        mPractices = practices;
        mViewMode = viewMode;
        mTimeZoneOffset = sessionData.timeZoneOffset;
        mAppointmentDateToday = appointmentToday;
        mSessionData = sessionData;
    }

    @NonNull
    @Override
    public AppointmentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = mLayoutInflater.inflate(R.layout.list_item_my_appointments, parent, false);
        return new UserMyAppointmentsAdapter.AppointmentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentsViewHolder holder, int position) {
        // Rows are recycled, so text and icons left from a previous appointment are cleared first;
        // if the entry at this position is null, the row stays blank.
        reset(holder);
        MyAppointment myAppointment = mMyAppointments.get(position);
        if (myAppointment == null) {
            return;
        }

        // These defaults are what the row shows unless the slot-status switch below overrides
        // them.
        String name;
        String queueName;
        String sessionString = "";
        String statusMessage = "";
        String locationString = "";
        String queuePosition = "0";
        String alarmString = "";
        String token;
        boolean isAppointmentLive;

        int statusTextColor = R.color.textColorFullBlack;
        int queuePositionBgResId = R.drawable.background_check_in_grey;
        int billingStatusIconResId = R.drawable.ic_billing_grey;
        int alarmIconResId = R.drawable.ic_alarm_grey;

        int slotStatus;
        boolean canModifyAppointment;
        boolean clickable;
        boolean showTokenNo;

        QueueSlot queueSlot = myAppointment.queueSlot;
        // The appointment's enterpriseId is used as the practice id. getQueue returns null when
        // either the practice or the queue is not found, and then billing is not clickable, the
        // token number is not shown and the queue name is empty.
        Queue queue = getQueue(myAppointment.enterpriseId, myAppointment.queueId);
        // Both checks are made once here and reused for the icons, the menu button and the label
        // visibility at the end of the bind.
        canModifyAppointment = holder.canModifyAppointment(queueSlot);
        isAppointmentLive = holder.isAppointmentLive(queueSlot);
        // Billing interaction is allowed only when the queue is known and has billing enabled;
        // this flag also greys the billing icon and changes the message shown for closed slots.
        clickable = queue != null && queue.isBillingEnabled();
        boolean userMode = mViewMode == 1;
        // The token number is shown only when the queue's token display flag is exactly 1.
        showTokenNo = (queue != null && queue.getTokenNumberDisplayFlag() == 1);
        queueName = queue != null ? queue.getName() : "";
        name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(myAppointment.userInfo);

        // If a non-empty patient id is found for this user and enterprise, it is merged into the
        // displayed name through the name_with_pid format string.
        String pid = Util.findUserPracticePatientId(mSessionData, myAppointment.userInfo.getUserId(),
                myAppointment.enterpriseId);
        if (!TextUtils.isEmpty(pid)) {
            name = String.format(mContext.getString(R.string.name_with_pid), name, pid);
        }

        // The current token number is used only when the queue allows it and the number is
        // positive; otherwise the slot's unique id is shown as a ticket number, so a token number
        // of 0 falls back to the ticket label.
        if (showTokenNo && (queueSlot.getCurrentTokenNumber() > 0)){
            token = String.format(mContext.getString(R.string.user_token_no), queueSlot.getCurrentTokenNumber());
        }else{
            token = String.format(mContext.getString(R.string.user_ticket_no), queueSlot.getUniqueId());
        }

        // The modified appointment time is converted from UTC below; a slot that was moved down
        // has its time drawn in red.
        Date slotDate = queueSlot.getModifiedAppointmentTime();
        int slotDateColor = R.color.textColorFullBlack;
        if (queueSlot.isMovedDown()) {
            slotDateColor = R.color.textRed;
        }

        // The time is shifted by the session offset before formatting, so the label shows local
        // time; the wait-listed case later empties this string, and an empty string hides the
        // label.
        sessionString = TIME_FORMAT.format(
                in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slotDate, mTimeZoneOffset));
        int queuePositionVisibility = View.GONE;
        // numberAhead always goes into the label, but the container is visible only in mode 1 with
        // at least one person ahead. With numberAhead 3 the container shows 3; with 0 it stays
        // hidden. Several statuses below reset the position to 0 and hide it again.
        queuePosition = String.valueOf(myAppointment.numberAhead);
        if (userMode && myAppointment.numberAhead > 0){
            queuePositionVisibility = View.VISIBLE;
        }

        // A checked-in slot gets the green background behind its queue position, whatever the slot
        // status.
        if (queueSlot.isCheckedIn()){
            queuePositionBgResId = R.drawable.background_check_in_green;
        }

        // The icon derived from billing and payment status is kept only when billing is clickable;
        // otherwise it goes back to grey. For combinations getBillingStatusRes does not cover it
        // returns 0, which clears the image.
        billingStatusIconResId = getBillingStatusRes(queueSlot.getBillingStatus(), queueSlot.getPaymentStatus());
        if(!clickable){
            billingStatusIconResId = R.drawable.ic_billing_grey;
        }

        // Matches by the slot's unique id. The alarm time is formatted as it is stored, with no
        // offset applied, unlike the slot time.
        UserAppointmentAlarm alarm = findAlarm(queueSlot.getUniqueId());
        if (alarm != null) {
            alarmString = TIME_FORMAT.format(alarm.time);
        }

        // The alarm icon turns green only when the appointment can still be modified and an alarm
        // exists; otherwise it stays grey.
        if (canModifyAppointment && alarm != null){
            alarmIconResId = R.drawable.ic_alarm_green;
        }

        // sessionStatus 2 selects a green colour, but a few lines below its text is emptied, so
        // the visibility check at the end hides the consultation status label in that case.
        String consultationStatus = Util.getSessionStatus(myAppointment.sessionStatus, mContext);
        int consultationStatusColor;
        if (myAppointment.sessionStatus == 2) {
            consultationStatusColor = ContextCompat.getColor(mContext, R.color.textGreen);
        } else {
            consultationStatusColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
        }

        slotStatus = queueSlot.getSlotStatus();
        if (myAppointment.sessionStatus == 2)
            consultationStatus = "";
        // Each slot status sets the message and its colour. The cancelled, suspended, closed and
        // billing statuses also reset the queue position to 0 and hide it. The next-in-line,
        // in-consultation, wait-listed and booked cases word their message differently depending
        // on the view mode.
        switch (slotStatus) {
            case QueueSlot.SLOT_STATUS_SUSPENDED: { // suspended
                statusMessage = mContext.getString(R.string.slot_status_suspended);
                statusTextColor = R.color.textRed;
                queuePosition = "0";
                queuePositionVisibility= View.GONE;
                break;
            }
            case QueueSlot.SLOT_STATUS_RESERVED: { // reserved
                statusMessage = mContext.getString(R.string.slot_status_reserved);
                statusTextColor = R.color.textGrey;
                break;
            }
            // In mode 1 the next-in-line message is yellow; in every other mode the
            // booked-but-not-closed text is red.
            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: { // next in line
                if (mViewMode == 1)
                    statusMessage = mContext.getString(R.string.you_are_next);
                else
                    statusMessage =  mContext.getString(R.string.booked_but_not_closed);
                if (mViewMode == 1)
                    statusTextColor = R.color.textYellow;
                else
                    statusTextColor = R.color.textRed;
                break;
            }
            case QueueSlot.SLOT_STATUS_PICKED: { // in consultation
                if (mViewMode == 1)
                    statusMessage = mContext.getString(R.string.slot_status_in_consultation);
                else
                    statusMessage =  mContext.getString(R.string.consultation_completed);
                statusTextColor = R.color.textGreen;
                queuePositionVisibility = View.GONE;
                break;
            }
            // Wait-listed slots use waitListedAhead instead of numberAhead and clear the session
            // time. For example, 2 wait-listed ahead in mode 1 shows 2 with the time label hidden.
            case QueueSlot.SLOT_STATUS_WAIT_LISTED: { // wait-listed
                if (mViewMode == 1)
                    statusMessage = mContext.getString(R.string.wait_listed);
                else
                    statusMessage =   mContext.getString(R.string.booked_but_not_closed);
                int numberAhead = myAppointment.waitListedAhead;
                queuePosition = String.valueOf(numberAhead);
                queuePositionVisibility = userMode && numberAhead > 0 ? View.VISIBLE : View.GONE;
                statusTextColor = R.color.textRed;
                sessionString = "";
                break;
            }
            case QueueSlot.SLOT_STATUS_CANCELLED_BY_PRACTICE: { // cancelled by doctor
                statusMessage = mContext.getString(R.string.appointment_was_cancelled_by_doctor);
                statusTextColor = R.color.textRed;
                queuePositionVisibility= View.GONE;
                queuePosition = "0";
                break;
            }
            case QueueSlot.SLOT_STATUS_CANCELLED:
            case QueueSlot.SLOT_STATUS_AUTO_CANCELLED: { // cancelled
                statusMessage = mContext.getString(R.string.appointment_was_cancelled);
                statusTextColor = R.color.textRed;
                queuePositionVisibility= View.GONE;
                queuePosition = "0";
                break;
            }
            // A checked-in booked slot in mode 1 shows no message, so the label is hidden. A
            // booked slot that is not checked in, in mode 1, shows the pre-check-in message and a
            // location string, and the location appears only if the appointment can be modified.
            case QueueSlot.SLOT_STATUS_BOOKED: { // in queue
                if (queueSlot.isCheckedIn()) {
                    if (mViewMode == 1)
                        statusMessage = "";
                    else
                        statusMessage =  mContext.getString(R.string.booked_but_not_closed);
                    statusTextColor = R.color.textRed;
                    if (mViewMode == 1) {
                        statusTextColor = R.color.textYellow;
                    }
                }else{
                    if (mViewMode != 1) {
                        statusMessage =  mContext.getString(R.string.booked_but_not_closed);
                        statusTextColor = R.color.textRed;
                    } else {
                        statusMessage =  Util.buildPreCheckInMessage(queueSlot, queue, TIME_FORMAT, mTimeZoneOffset, mContext);
                        locationString = Util.formatSlotLocation(queueSlot, mContext.getResources(), mTimeZoneOffset);
                        statusTextColor = R.color.colorOrange;
                    }
                }
                break;
            }

            // With billing clickable, a billing or payment status of 0 shows waiting-for-bill; for
            // example billing 1 with payment 0 still shows it. When billing is not clickable, a
            // closed slot always reads as completed.
            case QueueSlot.SLOT_STATUS_CLOSED: { // consultation completed
                if (clickable && ((queueSlot.getBillingStatus() == 0) ||
                        (queueSlot.getPaymentStatus() == 0)))
                    statusMessage = mContext.getString(R.string.waiting_for_bill);
                else
                    statusMessage = mContext.getString(R.string.consultation_completed);
                statusTextColor = R.color.textGreen;
                queuePositionVisibility = View.GONE;
                queuePosition = "0";
                break;
            }

            // Billing 1 with payment 1 is complete. Billing 1 with payment 0 and a positive amount
            // shows the pending amount; for example 250.5 is inserted as 250.50. Billing 0 shows
            // waiting-for-bill. Any other combination sets an empty message, which hides the
            // label.
            case QueueSlot.SLOT_STATUS_BILLING: { // billed
                if (queueSlot.getBillingStatus() == 1) {
                    if (queueSlot.getPaymentStatus() == 1) {
                        statusMessage = mContext.getString(R.string.billing_complete);
                        statusTextColor = R.color.textGreen;
                    } else if (queueSlot.getPaymentStatus() == 0
                            && queueSlot.getBillAmount() > 0.0) {
                        statusMessage = mContext.getString(R.string.bill_amount_pending);
                        statusMessage = String.format(statusMessage,
                                DECIMAL_FORMAT.format(queueSlot.getBillAmount()));
                        statusTextColor = R.color.textColorYellow;
                    } else {
                        statusMessage = "";
                        statusTextColor = R.color.textColorFullBlack;
                    }
                } else if (queueSlot.getBillingStatus() == 0) {
                    statusMessage = mContext.getString(R.string.waiting_for_bill);
                    statusTextColor = R.color.textColorYellow;
                } else {
                    statusMessage = "";
                    statusTextColor = R.color.textColorFullBlack;
                }
                queuePositionVisibility = View.GONE;
                queuePosition = "0";
                break;
            }

            // Statuses without their own case show a message only when checked in and not in mode
            // 1; in mode 1, or when not checked in, the message is empty and hidden.
            default: {
                if (queueSlot.isCheckedIn()) {
                    if (mViewMode == 1)
                        statusMessage = "";
                    else
                        statusMessage = mContext.getString(R.string.booked_but_not_closed);
                    if (mViewMode == 1)
                        statusTextColor = R.color.textYellow;
                    else
                        statusTextColor = R.color.textRed;
                } else {
                    statusMessage = "";
                    statusTextColor = R.color.textColorFullBlack;
                }
                break;
            }
        }

        // All derived values are applied only after the switch, so each case can override the
        // defaults without touching the views.
        holder.mLabelTokenNo.setText(token);
        holder.mLabelAppointmentSession.setText(sessionString);
        holder.mLabelAlarmTime.setText(alarmString);
        holder.mLabelQueueName.setText(String.format(mContext.getString(R.string.user_with_queue), queueName));
        holder.mLabelPatientName.setText(String.format(mContext.getString(R.string.user_for_name), name));
        holder.mLabelConsultationStatus.setText(consultationStatus);
        holder.mLabelQueuePosition.setText(queuePosition);
        holder.mLabelAppointmentStatusMessage.setText(statusMessage);
        holder.mLabelLocationInfo.setText(locationString);

        holder.mLabelQueuePosition.setBackgroundResource(queuePositionBgResId);
        holder.mIconBillingStatus.setImageResource(billingStatusIconResId);
        holder.mIconAlarm.setImageResource(alarmIconResId);
        // The icon depends on the consultation type and shows the green on-my-way variant only for
        // type 1 slots that are on their way and still modifiable.
        holder.mIconOnMyWay.setImageResource(getConsultationTypeIcon(queueSlot.getConsultationType(), queueSlot.isOnMyWay(), canModifyAppointment));

        holder.mLabelConsultationStatus.setTextColor(consultationStatusColor);
        holder.mLabelAppointmentStatusMessage.setTextColor(ContextCompat.getColor(mContext, statusTextColor));
        holder.mLabelAppointmentSession.setTextColor(ContextCompat.getColor(mContext, slotDateColor));
        // An empty string hides its label, so emptying a string in the switch is how a case hides
        // that label.
        holder.mLabelAppointmentSession.setVisibility(TextUtils.isEmpty(sessionString) ? View.GONE : View.VISIBLE);
        holder.mLabelConsultationStatus.setVisibility(isAppointmentLive && !TextUtils.isEmpty(consultationStatus) ? View.VISIBLE : View.GONE);
        holder.mLabelAlarmTime.setVisibility(userMode && !TextUtils.isEmpty(alarmString) ? View.VISIBLE : View.GONE);
        holder.mLabelAppointmentStatusMessage.setVisibility(TextUtils.isEmpty(statusMessage) ? View.GONE : View.VISIBLE);
        holder.mLabelLocationInfo.setVisibility(userMode && canModifyAppointment && !TextUtils.isEmpty(locationString) ? View.VISIBLE : View.GONE);
        holder.mContainerQueuePosition.setVisibility(queuePositionVisibility);
        holder.mIconOnMyWay.setVisibility(userMode ? View.VISIBLE : View.GONE);
        // INVISIBLE, not GONE, keeps the alarm area's space in the layout outside mode 1, while
        // the on-my-way icon is removed from the layout entirely.
        holder.mContainerAlarm.setVisibility(userMode ? View.VISIBLE : View.INVISIBLE);

        holder.mButtonMoreMenu.setImageResource(canModifyAppointment ? R.drawable.ic_more_green : R.drawable.ic_more_grey);
        // Each interactive view gets both clickable and enabled set, so a recycled row never keeps
        // the state of its previous appointment.
        holder.mIconBillingStatus.setClickable(clickable);
        holder.mIconBillingStatus.setEnabled(clickable);
        holder.mIconOnMyWay.setClickable(canModifyAppointment && mAppointmentDateToday);
        holder.mIconOnMyWay.setEnabled(canModifyAppointment && mAppointmentDateToday);
        // The queue-position container is made unclickable and disabled here, so taps on it never
        // reach its check-in listener; the alarm container keeps its own state.
        holder.mContainerQueuePosition.setClickable(false);
        holder.mContainerQueuePosition.setEnabled(false);
        holder.mIconAlarm.setClickable(false);
        holder.mIconAlarm.setEnabled(false);
        holder.mButtonMoreMenu.setEnabled(canModifyAppointment);
        holder.mButtonMoreMenu.setClickable(canModifyAppointment);

        // Debug log of the location text for slots that are on their way.
        if (queueSlot.isOnMyWay()){
            Log.d("onLocationUpdate : " , "on my way - " + locationString);
        }

        // Re-open the overflow menu that was showing for this slot before the data was refreshed
        if (mQueueSlotId == queueSlot.getUniqueId()) {
            // The check compares unique ids rather than positions, so the menu follows its slot
            // even if the refreshed list moved it to another row.
            holder.showPopUpMenu(holder.mButtonMoreMenu, position);
        }
    }

    /**
     * A linear scan that returns the first alarm whose slotId matches; later duplicates are
     * ignored, and a null or empty list gives null.
     */
    private UserAppointmentAlarm findAlarm(int slotId) {
        if (mAppointmentAlarms == null || mAppointmentAlarms.size() == 0) {
            return null;
        }

        for (UserAppointmentAlarm item : mAppointmentAlarms) {
            if (item.slotId == slotId) {
                return item;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before any data arrives.
        return mMyAppointments == null?0:mMyAppointments.size();
    }

    public void setAdapterEventListener(UserAppointmentsAdapterEventListener listener) {
        mClickListener = listener;
    }

    /**
     * Clears the text and icons a recycled row may carry; apart from the alarm time label,
     * visibility is left for onBindViewHolder to set.
     */
    void reset(AppointmentsViewHolder holder) {
        holder.mLabelAlarmTime.setVisibility(View.GONE);
        holder.mLabelAppointmentSession.setText("");
        holder.mIconAlarm.setImageResource(R.drawable.ic_alarm_grey);
        holder.mIconOnMyWay.setImageResource(R.drawable.ic_walk_in_grey);
        holder.mIconBillingStatus.setImageResource(R.drawable.ic_billing_grey);
        holder.mLabelPatientName.setText("");
        holder.mLabelQueueName.setText("");
        holder.mLabelAppointmentSession.setText("");
        holder.mLabelAppointmentStatusMessage.setText("");
        holder.mLabelQueuePosition.setText("");
        holder.mLabelConsultationStatus.setText("");
        holder.mLabelTokenNo.setText("");
    }

    /**
     * Replaces all adapter state in place but does not notify the RecyclerView. An open menu,
     * recorded as a slot id above 0, is dismissed with its dismiss listener removed first, so
     * mQueueSlotId survives and the next bind of that slot reopens the menu on fresh data.
     */
    public void setResult(List<MyAppointment> myAppointments, List<UserAppointmentAlarm> alarm,
                          List<Practice> practices, int viewMode, SessionData sessionData,
                          boolean appointmentToday) {
        mMyAppointments = myAppointments;
        mAppointmentAlarms = alarm;
        mPractices = practices;
        mViewMode = viewMode;
        mTimeZoneOffset = sessionData.timeZoneOffset;
        mAppointmentDateToday = appointmentToday;
        mSessionData = sessionData;
        if (mPopupMenu != null && mQueueSlotId > 0) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
    }

    /**
     * Compares the given id with each practice's address id; null entries are skipped and the
     * first match wins, so of two practices sharing an address id, only the earlier is ever found.
     */
    public Practice getPractice(int practiceId) {
        if (mPractices == null || mPractices.size() == 0) {
            return null;
        }
        for (Practice practice : mPractices) {
            if (practice == null) {
                continue;
            }

            if (practice.getAddressId() == practiceId) {
                return practice;
            }
        }

        return null;
    }

    /**
     * Only the queues returned by getAdminQueues for the matched practice are searched, and null
     * queues are skipped.
     */
    public Queue getQueue(int practiceId, int queueId) {
        Practice practice = getPractice(practiceId);
        if (practice == null) {
            return null;
        }

        for (Queue queue : in.zalsavio.videocon.restclient.viewmodel.Util.getAdminQueues(practice)) {
            if (queue == null) {
                continue;
            }

            if (queue.getId() == queueId) {
                return queue;
            }
        }

        return null;
    }

    /**
     * A null list gives null; a position outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public MyAppointment getItem(int position) {
        return mMyAppointments == null ? null : mMyAppointments.get(position);
    }

    /**
     * Find the correct icon for current billing status
     *
     * @param billingStatus bill state
     * @param paymentStatus payment state
     */
    private int getBillingStatusRes(int billingStatus, int paymentStatus) {
        // Billing status 0 is checked before payment status: (0,1) gives bill pending, (1,0) gives
        // payment pending, (1,1) gives payment done, and (2,1) leaves 0.
        int resId = 0;
        if (billingStatus == 0) {
            resId = R.drawable.ic_bill_pending;
        } else if (paymentStatus == 0) {
            resId = R.drawable.ic_bill_payment_pending;
        } else if (billingStatus == 1 && paymentStatus == 1) {
            resId = R.drawable.ic_bill_payment_done;
        }

        return resId;
    }

    /**
     * Use drawable resource Id associated with consultation type
     */
    @DrawableRes
    int getConsultationTypeIcon(int consultationType, boolean onMyWay, boolean active) {
        // Type 1 shows the walk-in icon, which switches to the green on-my-way icon only when both
        // active and onMyWay are true. Type 2 shows the video-call icon. Type 3 and unknown types
        // fall back to the walk-in icon.
        int resId;
        switch (consultationType) {
            case 1:
                resId = R.drawable.ic_walkin_patient;
                if(active && onMyWay)
                    resId = R.drawable.ic_on_my_way_green;
                break;
            case 2:
                resId = R.drawable.ic_video_call_small_contextual;
                break;
            case 3:
            default:
                resId = R.drawable.ic_walkin_patient;
        }

        return resId;
    }

    /**
     * A non-static inner class, so its listeners can read and write adapter fields such as
     * mClickListener, mMyAppointments, mQueueSlotId and mPopupMenu.
     */
    class AppointmentsViewHolder extends RecyclerView.ViewHolder {
        ImageView mIconAlarm;
        ImageButton mIconOnMyWay;
        ImageButton mIconBillingStatus;
        ImageButton mButtonMoreMenu;
        TextView mLabelTokenNo;
        TextView mLabelLocationInfo;
        TextView mLabelQueueName;
        TextView mLabelPatientName;
        TextView mLabelAppointmentSession;
        TextView mLabelQueuePosition;
        TextView mLabelConsultationStatus;
        TextView mLabelAppointmentStatusMessage;
        TextView mLabelAlarmTime;
        LinearLayout mContainerAppointmentDetails;
        LinearLayout mContainerQueuePosition;
        LinearLayout mContainerAlarm;
        LinearLayout mContainerRecords;

        View mTrackButton;

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data is pending layout, so the click is dropped then. The row's icon, name, time
                // and status views are passed along with the position. The row itself and the
                // records container share this listener.
                int viewPosition = getAdapterPosition();
                if (viewPosition != RecyclerView.NO_POSITION && mClickListener != null) {
                    mClickListener.onItemClick(viewPosition, mIconOnMyWay, mLabelQueueName, mLabelPatientName,
                            mLabelAppointmentSession, mLabelConsultationStatus);
                }
            }
        };

        View.OnClickListener mOnButtonsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewPosition = getAdapterPosition();
                if (viewPosition == RecyclerView.NO_POSITION || mClickListener == null) {
                    return;
                }

                // Routes by the id of the tapped view; ids without a case are ignored.
                switch (v.getId()) {
                    case R.id.container_alarm:
                    case R.id.icon_alarm:
                    case R.id.label_alarm_time: {
                        mClickListener.onAlarmClick(viewPosition);
                        break;
                    }

                    case R.id.layout_health_records: {
                        mClickListener.onRecordsClick(viewPosition);
                        break;
                    }

                    case R.id.layout_queue_position:
                    case R.id.label_queue_position: {
                        mClickListener.onCheckInClick(viewPosition);
                        break;
                    }

                    case R.id.icon_on_my_way: {
                        mClickListener.onMyWayClick(viewPosition);
                        break;
                    }
                    default:
                      break;
                }
            }
        };

        View.OnClickListener mOnBillClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The billing icon is disabled when billing is not clickable, so this fires only
                // for rows whose queue has billing enabled.
                int viewPosition = getAdapterPosition();
                if (viewPosition != RecyclerView.NO_POSITION && mClickListener != null) {
                    mClickListener.onViewBillClick(viewPosition);
                }
            }
        };

        PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // Clearing the id stops a later bind from reopening a menu the user closed;
                // setResult removes this listener before dismissing so the id survives a refresh.
                mQueueSlotId = -1;
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener =
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returns true so every item counts as handled, even when the position is
                        // gone; the slot id is cleared only when the click is forwarded.
                        int viewPosition = getAdapterPosition();
                        if (viewPosition != RecyclerView.NO_POSITION && mClickListener != null) {
                            switch (item.getItemId()) {
                                case R.id.action_cancel: {
                                    mClickListener.onCancelAppointmentClick(viewPosition);
                                    break;
                                }

                                case R.id.action_on_my_way: {
                                    mClickListener.onMyWayClick(viewPosition);
                                    break;
                                }

                                // Check-in and check-out both map to onCheckInClick; the menu only
                                // ever keeps one of them.
                                case R.id.action_check_in:
                                case R.id.action_check_out: {
                                    mClickListener.onCheckInClick(viewPosition);
                                    break;
                                }

                                case R.id.action_modify_appointment: {
                                    mClickListener.onModifyAppointmentClick(viewPosition);
                                    break;
                                }

                                case R.id.action_reschedule: {
                                    mClickListener.onRescheduleClick(viewPosition);
                                    break;
                                }
                                default:
                                    break;
                            }

                            mQueueSlotId = -1;
                        }

                        return true;
                    }
                };

        View.OnClickListener mOnOverflowMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewPosition = getAdapterPosition();
                if (viewPosition != RecyclerView.NO_POSITION && mClickListener != null) {
                    // The slot id is recorded before the menu is shown, so a refresh while it is
                    // open can reopen it; a null appointment or slot records -1, and no reopen
                    // happens then.
                    MyAppointment myAppointment = mMyAppointments.get(viewPosition);
                    mQueueSlotId = myAppointment != null && myAppointment.queueSlot != null
                            ? myAppointment.queueSlot.getUniqueId() : -1;
                    showPopUpMenu(v, viewPosition);
                }
            }
        };

        /**
         * Views are looked up and listeners attached once per holder, so binding never registers
         * them again; the records container reuses the row's item-click listener.
         */
        AppointmentsViewHolder(View itemView) {
            super(itemView);
            mIconAlarm = itemView.findViewById(R.id.icon_alarm);
            mIconOnMyWay = itemView.findViewById(R.id.icon_on_my_way);
            mIconBillingStatus = itemView.findViewById(R.id.icon_billing_status);
            mButtonMoreMenu = itemView.findViewById(R.id.button_more);
            mLabelTokenNo = itemView.findViewById(R.id.label_token_no);
            mLabelLocationInfo = itemView.findViewById(R.id.label_location_info);
            mLabelQueueName = itemView.findViewById(R.id.label_doctor_name);
            mLabelPatientName = itemView.findViewById(R.id.label_patient_name);
            mLabelAppointmentSession = itemView.findViewById(R.id.label_appointment_session);
            mLabelQueuePosition = itemView.findViewById(R.id.label_queue_position);
            mLabelConsultationStatus = itemView.findViewById(R.id.label_consultation_status);
            mLabelAppointmentStatusMessage = itemView.findViewById(R.id.label_appointment_status);
            mLabelAlarmTime = itemView.findViewById(R.id.label_alarm_time);
            mContainerAppointmentDetails = itemView.findViewById(R.id.container_appointment_details);
            mContainerQueuePosition = itemView.findViewById(R.id.layout_queue_position);
            mContainerAlarm = itemView.findViewById(R.id.container_alarm);
            mContainerRecords = itemView.findViewById(R.id.layout_health_records);

            itemView.setOnClickListener(mOnItemClickListener);
            mButtonMoreMenu.setOnClickListener(mOnOverflowMenuClickListener);
            mIconOnMyWay.setOnClickListener(mOnButtonsClickListener);
            mContainerAlarm.setOnClickListener(mOnButtonsClickListener);
            mContainerQueuePosition.setOnClickListener(mOnButtonsClickListener);
            mIconBillingStatus.setOnClickListener(mOnBillClickListener);
            mContainerRecords.setOnClickListener(mOnItemClickListener);
        }

        /**
         * Builds a new PopupMenu each time and keeps it in mPopupMenu, inflates the full menu and
         * removes items that do not apply; the gravity constructor needs API 19 (KITKAT). It
         * expects a non-null appointment with a slot at the given position.
         */
        void showPopUpMenu(View v, int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopupMenu = new PopupMenu(mContext, v, Gravity.CENTER);
            } else {
                mPopupMenu = new PopupMenu(mContext, v);
            }

            MyAppointment myAppointment = mMyAppointments.get(position);
            Menu menu = mPopupMenu.getMenu();
            MenuInflater menuInflater = mPopupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.menu_user_appointment, menu);
            QueueSlot queueSlot = myAppointment.queueSlot;

            // A modifiable slot on today's date keeps exactly one of check-in and check-out,
            // chosen by check-in state, and loses on-my-way once the slot is already on its way or
            // checked in. On another date those three actions go. A slot that cannot be modified
            // loses everything except the actions this method never removes.
            if (canModifyAppointment(queueSlot)) {
                if (mAppointmentDateToday) {
                    if (queueSlot.isCheckedIn()) {
                        menu.removeItem(R.id.action_check_in);
                    } else {
                        menu.removeItem(R.id.action_check_out);
                    }
                    if(queueSlot.isOnMyWay() || queueSlot.isCheckedIn())
                      menu.removeItem(R.id.action_on_my_way);
                } else {
                    menu.removeItem(R.id.action_check_in);
                    menu.removeItem(R.id.action_check_out);
                    menu.removeItem(R.id.action_on_my_way);
                }
            } else {
                menu.removeItem(R.id.action_check_in);
                menu.removeItem(R.id.action_check_out);
                menu.removeItem(R.id.action_cancel);
                menu.removeItem(R.id.action_on_my_way);
                menu.removeItem(R.id.action_modify_appointment);
            }

            // Reschedule is removed in every case, so onRescheduleClick is never reached through
            // this menu.
            mPopupMenu.getMenu().removeItem(R.id.action_reschedule);

            mPopupMenu.setOnDismissListener(onDismissListener);
            mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            mPopupMenu.show();
        }

        /**
         * A null slot or mode 2 gives false; otherwise the slot's own canModify decides.
         */
        boolean canModifyAppointment(QueueSlot queueSlot) {
            return (queueSlot != null && mViewMode != 2)
                     &&
                    queueSlot.canModify();
        }

        /**
         * Live means mode 1 with a slot that is neither cancelled in any of the three ways nor
         * closed; for example, a slot in billing status in mode 1 counts as live. The slot must
         * not be null.
         */
        boolean isAppointmentLive(QueueSlot queueSlot) {
            int slotStatus = queueSlot.getSlotStatus();

            return mViewMode == 1 &&
                    slotStatus != QueueSlot.SLOT_STATUS_CANCELLED_BY_PRACTICE &&
                    slotStatus != QueueSlot.SLOT_STATUS_CANCELLED &&
                    slotStatus != QueueSlot.SLOT_STATUS_AUTO_CANCELLED &&
                    slotStatus != QueueSlot.SLOT_STATUS_CLOSED;
        }
    }

    /**
     * Every callback gets the adapter position at the moment of the click, which getItem turns
     * back into the appointment.
     */
    public interface UserAppointmentsAdapterEventListener {
        void onModifyAppointmentClick(int position);
        void onRescheduleClick(int position);
        void onCancelAppointmentClick(int position);
        void onCheckInClick(int position);
        void onAlarmClick(int position);
        void onMyWayClick(int position);
        void onViewBillClick(int position);
        void onRecordsClick(int position);

        void onItemClick(int position, View icon, View queueName, View patientName,
                         View timeTextView, View consultationStatus);
    }
}
