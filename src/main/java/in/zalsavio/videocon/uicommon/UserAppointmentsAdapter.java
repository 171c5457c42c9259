/*
 * Shows a list of queue slots (appointments) in a RecyclerView. Each row gets a time, a duration
 * or live consultation timer, a status icon, an avatar bitmap and a status line, and rows booked
 * by someone else can be masked. Each bind first resets the row, then fills it according to the
 * slot's status, the viewer's relation to the slot and the patient-details display mode. Taps on
 * rows, popup items, the check-in icon and the quick action are passed to an
 * UserQueueAdapterClickListener, so taps do nothing until setAdapterClickListener is called. The
 * open popup is tracked by mQueueSlotId, which lets it be rebuilt after setResult or
 * updateTimeToGo refresh the data.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserAppointmentsAdapter extends
        RecyclerView.Adapter<UserAppointmentsAdapter.UserQueueViewHolder> {

    /**
     * One short, locale-dependent time formatter that every holder uses for the appointment start
     * time.
     */
    private DateFormat mTimeFormatter =
            SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * A single Calendar instance that is reused for each row's UTC-to-local conversion, instead of
     * one per bind.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private Context mContext;
    /**
     * Held by reference as passed in; positions in this list are the adapter positions used by
     * every click handler.
     */
    private List<QueueSlot> mQueueSlots;
    /**
     * Searched by findUser, which also caches each match on the slot through setUser.
     */
    private List<User> mBookedUsers;
    /**
     * Id of the viewing user. It is compared against a slot's primary user, booked-by user, family
     * head and, in places, user id to decide whether the slot counts as the viewer's own booking.
     */
    private int mBookedUserId;
    private LayoutInflater mLayoutInflater;
    private UserQueueAdapterClickListener mUserQueueAdapterClickListener;
    /**
     * The most recent popup built by any holder; setResult and updateTimeToGo dismiss it before
     * rebinding.
     */
    PopupMenu mPopupMenu;
    /**
     * Unique id of the slot whose popup menu is open, or -1 when none is. It is set on a row tap,
     * cleared by the dismiss listener, and checked at the end of each bind to reopen the menu on
     * the matching row.
     */
    private int mQueueSlotId = -1;
    /**
     * Compared only with 1 and 2. With 1, every non-blocked, non-reserved row shows full details.
     * With 2, other users' rows show a masked status and the viewer's own rows get a token prefix.
     * Any other value leaves other users' rows with only the basic binding.
     */
    private int mPatientDetailsDisplayMode;
    private boolean mDisplayTokenNumber;
    /**
     * Taken from SessionData and passed to every Util time and location formatter and to
     * canCheckIn.
     */
    private int mTimeZoneOffset;
    /**
     * Used to look up the patient's practice-specific id shown next to the name.
     */
    int mPracticeId;

    /**
     * sessionData is dereferenced here, so it must not be null; the same holds in setResult.
     */
    public UserAppointmentsAdapter(Context context, List<QueueSlot> queueSlots,
            List<User> bookedUsers, int bookedUserId,
            int patientDetailsDisplayMode, boolean displayTokenNumber,
            SessionData sessionData,
            int practiceId) {
        mContext = context;
        mQueueSlots = queueSlots;
        mBookedUsers = bookedUsers;
        mBookedUserId = bookedUserId;
        mLayoutInflater = LayoutInflater.from(context);
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mDisplayTokenNumber = displayTokenNumber;
        mTimeZoneOffset = sessionData.timeZoneOffset;
        mPracticeId = practiceId;
    }

    @Override
    public UserQueueViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(
                R.layout.list_item_my_patient,
                parent, false);
        return new UserQueueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserQueueViewHolder holder, int position) {
        // A null slot returns before reset, so the row is left unchanged.
        QueueSlot currentQueueSlot = mQueueSlots.get(position);
        if (currentQueueSlot == null) {
            return;
        }
        int primaryPatientUserId = currentQueueSlot.getPrimaryUserId();
        int bookedByUserId = currentQueueSlot.getBookedByUserId();
        int familyHeadUserId = currentQueueSlot.getFamilyHeadUserId();
        // Resolved through findUser, which may return null when the slot has no user and no id
        // match exists; later code must cope with a null currentUser.
        User currentUser = findUser(currentQueueSlot);

        String name = "";
        String practicePatientId = "";
        int patientUserId = 0;
        // the slot is for the booking user, was booked by him or belongs to his family
        boolean myBookings =
                ((mBookedUserId == primaryPatientUserId) ||
                        (mBookedUserId == bookedByUserId) ||
                        (mBookedUserId == familyHeadUserId));

        int currentTokenNumber = currentQueueSlot.getCurrentTokenNumber();
        // Must run before any field is filled: recycled rows would otherwise keep the previous
        // slot's texts, image, check-in icon and check-out click listener.
        holder.reset();
        holder.updateAppointmentTime(currentQueueSlot, myBookings);
        holder.mCallTypeImage.setImageResource(
                Util.getConsultationTypeIcon(
                        currentQueueSlot.getConsultationType()));

        if (currentQueueSlot.isCheckedIn()) {
            holder.mCheckedIn.setImageResource(
                    R.drawable.ic_checked_in_new);
        } else {
            holder.mCheckedIn.setImageDrawable(null);
        }

        // A free slot with a token shows the token number as its avatar. The fixed value 9 is
        // passed as the hash argument, so every free slot's token badge is drawn with the same
        // hash.
        if ((currentQueueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) &&
                mDisplayTokenNumber && (currentTokenNumber > 0)) {
            holder.mProfileImage.setImageBitmap(
                    holder.createTokenBitmap(String.valueOf(currentTokenNumber),
                            9));
        }
        // Only slots with a patient (not blocked and not free) get a name and avatar. If no user
        // is found, name stays empty, patientUserId stays 0 and the anonymous string is drawn.
        if (currentQueueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_BLOCKED &&
                currentQueueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE) {
            if (currentUser != null) {
                name = in.zalsavio.videocon.restclient.viewmodel.Util.
                        makeName(currentUser);
                patientUserId = currentUser.getUserId();
                practicePatientId =
                        Util.getPracticePatientId(currentUser, mPracticeId);
            }

            // Token avatars are drawn with the patient's user id as the hash argument; when no
            // user was found this is 0.
            if (mDisplayTokenNumber && (currentTokenNumber > 0)) {
                holder.mProfileImage.setImageBitmap(
                        holder.createTokenBitmap(String.valueOf(currentTokenNumber),
                                patientUserId));
            } else {
                holder.mProfileImage.setImageBitmap(
                        holder.createNameBitmap(name.isEmpty()
                                        ? mContext.getString(R.string.anonymous_name) : name,
                                Util.getNameHashCode(currentUser)));
            }
        }

        // Blocked and reserved rows return here and so skip the popup restore at the end of the
        // method. Other rows get full details when mode is 1 or the slot is the viewer's own, a
        // masked view in mode 2, and otherwise nothing beyond the basic binding.
        if (currentQueueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED) {
            holder.showBlockedSlot(currentQueueSlot);
            return;
        } else if (currentQueueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_RESERVED) {
            holder.showReservedSlot();
            return;
        } else if ((mPatientDetailsDisplayMode == 1) || myBookings) {

            // Only the viewer's own booked rows make the check-in icon clickable, which opens the
            // check-out confirmation. reset cleared any earlier listener.
            if ((currentQueueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE)
                    && (myBookings)) {
                holder.mCheckedIn.setOnClickListener(
                        holder.mOnCheckedInClickListener);
            }

            // Blocked slots have already returned, so inside this branch the test only filters out
            // free slots.
            if (currentQueueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_BLOCKED
                    && currentQueueSlot.getSlotStatus()
                    != QueueSlot.SLOT_STATUS_FREE) {
                String caption = "";
                String serviceName = currentQueueSlot.getServiceName();
                if ((serviceName != null) && (serviceName.length() > 0)) {
                    caption = serviceName.trim();
                }
                holder.mBehalfOfLabel.setText(caption);
                // GONE removes the caption line entirely when there is no service name; reset
                // makes it visible again on the next bind.
                holder.mBehalfOfLabel.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
            }

            int textColor = ContextCompat.getColor(mContext,
                    R.color.textColorFullBlack);
            int backgroundColor = ContextCompat.getColor(mContext,
                    R.color.colorBackground);
            String status = "";
            String displayName;
            // With a practice patient id, the row shows the name followed by that id in
            // parentheses; otherwise the bare name. For a free slot both are empty.
            if (!TextUtils.isEmpty(practicePatientId)) {
                displayName = String.format("%s (%s)", name, practicePatientId);
            } else {
                displayName = name;
            }

            // The text size is set explicitly because the masked branch switches the same recycled
            // view to the smaller spinner size.
            holder.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.edit_text_size));
            holder.mTextViewName.setText(displayName);
            holder.mTextViewName.setTextColor(textColor);

            switch (currentQueueSlot.getSlotStatus()) {
                case QueueSlot.SLOT_STATUS_BOOKED:
                    // For a booked slot today, the status is the location text if there is one,
                    // else the confirmed-queue string with the time-to-go, else plain confirmed.
                    // Bookings on other days are always plain confirmed.
                    if (currentQueueSlot.isAppointmentToday()) {
                        status = Util.formatSlotLocation(currentQueueSlot,
                                mContext.getResources(), mTimeZoneOffset);
                        if ((status == null) || (status.length() <= 0)) {
                            String timetoGo =
                                    Util.formatSlotTimeToGo(
                                            currentQueueSlot.
                                                    getModifiedAppointmentTime(),
                                            mContext.getResources(),
                                            mTimeZoneOffset);
                            if ((timetoGo != null) && (timetoGo.length() > 0)) {
                                status = String.format(
                                        mContext.getString(
                                                R.string.slot_status_confirmed_queue),
                                        timetoGo);
                            } else {
                                status = mContext.getString(R.string.slot_status_confirmed);
                            }
                        }
                    } else {
                        status = mContext.getString(R.string.slot_status_confirmed);
                    }

                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    android.R.color.tab_indicator_text));
                    break;

                case QueueSlot.SLOT_STATUS_SUSPENDED:
                    status = mContext.getString(R.string.slot_status_suspended);
                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    R.color.textColorFullRed));
                    break;

                // For the viewer's own in-consultation slot, the timer counts up from the actual
                // consultation time. If it already has a start from an earlier bind, only the
                // start is moved, so no second one-second ticker is started. updateAppointmentTime
                // leaves the timer running only for these rows.
                case QueueSlot.SLOT_STATUS_PICKED:
                    status = mContext.getString(R.string.slot_status_in_consultation);
                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    R.color.textColorGreen));
                    // start counting the consultation time
                    if (myBookings) {
                        if (holder.mAppointmentDuration.getStart() > 0) {
                            holder.mAppointmentDuration.setStart(
                                    currentQueueSlot.getActualConsultationTimeLocal());
                        } else {
                            holder.mAppointmentDuration.startTimer(
                                    TimeUnit.SECONDS.toMillis(1),
                                    "",
                                    currentQueueSlot.getActualConsultationTimeLocal());
                        }
                    } else {
                        // For another user's in-consultation slot, the timer is stopped and its
                        // text cleared so a recycled row does not keep ticking.
                        holder.mAppointmentDuration.stopTimer();
                        holder.mAppointmentDuration.setText("");
                    }
                    break;

                case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                    status = mContext.getString(R.string.slot_status_wait_listed);
                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    R.color.textColorFullRed));
                    break;

                // Notified-next slots use the same time-to-go fallback as booked slots today, but
                // without the location check.
                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                    String timetoGo =
                            Util.formatSlotTimeToGo(
                                    currentQueueSlot.
                                            getModifiedAppointmentTime(),
                                    mContext.getResources(),
                                    mTimeZoneOffset);
                    if ((timetoGo != null) && (timetoGo.length() > 0)) {
                        status = String.format(
                                mContext.getString(
                                        R.string.slot_status_notified_next_queue),
                                timetoGo);
                    } else {
                        status = mContext.getString(R.string.slot_status_notified_next);
                    }

                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    R.color.textColorYellow));
                    break;

                // Free slots reach this case and end with an empty status. Blocked and reserved
                // slots never get here.
                default:
                    holder.mTextViewTravelTime.setText("");
                    holder.mTextViewTravelTime.setTextColor(
                            ContextCompat.getColor(mContext,
                                    android.R.color.tab_indicator_text));
            }

            // Mode 2 prefixes the viewer's own status with a number: the token when tokens are
            // shown and positive, else the slot's unique id. For example, mDisplayTokenNumber true
            // with currentTokenNumber 0 uses getUniqueId(). An empty status, as for free slots,
            // gets no prefix.
            if ((mPatientDetailsDisplayMode == 2)
                    && (!status.isEmpty())) {
                // format the status using token number
                int tokenNumber;
                if (!mDisplayTokenNumber || (currentTokenNumber <= 0)) {
                    tokenNumber = currentQueueSlot.getUniqueId();
                } else {
                    tokenNumber = currentTokenNumber;
                }
                status = String.format(mContext.getString(R.string.token_number_status_format),
                        tokenNumber, status);
            }
            holder.mTextViewTravelTime.setText(status);
            holder.mBehalfOfLabel.setTextColor(textColor);
            holder.mItemView.setBackgroundColor(backgroundColor);
        } else if (mPatientDetailsDisplayMode == 2) {
            // show only the slot status, the patient details stay hidden
            holder.mTextViewName.setText("");
            // INVISIBLE rather than GONE keeps the row's layout size while the details are hidden;
            // the travel-time line is shown again below only if a status is built.
            holder.mBehalfOfLabel.setText("");
            holder.mTextViewTravelTime.setText("");
            holder.mBehalfOfLabel.setVisibility(View.INVISIBLE);
            holder.mTextViewTravelTime.setVisibility(View.INVISIBLE);
            int textColor = ContextCompat.getColor(mContext,
                    R.color.textColorFullBlack);
            int statusColor = ContextCompat.getColor(mContext,
                    android.R.color.darker_gray);
            int backgroundColor = ContextCompat.getColor(mContext,
                    R.color.colorBackground);
            // Parts of the masked line: the caption replaces the patient's name, the status gets a
            // unique-id prefix, and then either a masked time-to-go or a location is appended.
            String caption = "";
            String status = "";
            String maskedTimeToGo = "";
            String location = "";
            // Free slots fall to the default case, so caption and status stay empty, the name
            // field is blank and the status line stays invisible.
            switch (currentQueueSlot.getSlotStatus()) {
                case QueueSlot.SLOT_STATUS_BOOKED:
                    status = mContext.getString(R.string.slot_status_confirmed);
                    maskedTimeToGo = Util.formatSlotTimeToGo(
                            currentQueueSlot.getModifiedAppointmentTime(),
                            mContext.getResources(), mTimeZoneOffset);
                    location = Util.formatSlotLocation(currentQueueSlot,
                            mContext.getResources(), mTimeZoneOffset);
                    caption = mContext.getString(R.string.slot_status_booked);
                    textColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullBlack);
                    break;

                case QueueSlot.SLOT_STATUS_SUSPENDED:
                    status = mContext.getString(R.string.slot_status_suspended);
                    location = Util.formatSlotLocation(currentQueueSlot,
                            mContext.getResources(), mTimeZoneOffset);
                    caption = mContext.getString(R.string.slot_status_booked);
                    textColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullBlack);
                    statusColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullRed);
                    break;

                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                    status = mContext.getString(R.string.slot_status_notified_next);
                    maskedTimeToGo = Util.formatSlotTimeToGo(
                            currentQueueSlot.getModifiedAppointmentTime(),
                            mContext.getResources(), mTimeZoneOffset);
                    caption = mContext.getString(R.string.slot_status_booked);
                    textColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullBlack);
                    statusColor = ContextCompat.getColor(mContext,
                            R.color.textColorYellow);
                    break;

                // An in-consultation slot shows only its caption in green. Its status stays empty
                // and becomes just the id line below. The timer is stopped because this is never
                // the viewer's own row.
                case QueueSlot.SLOT_STATUS_PICKED:
                    caption = mContext.getString(R.string.slot_status_in_consultation);
                    textColor = ContextCompat.getColor(mContext,
                            R.color.textColorGreen);
                    holder.mAppointmentDuration.stopTimer();
                    holder.mAppointmentDuration.setText("");
                    break;

                case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                    status = mContext.getString(R.string.wait_listed);
                    location = Util.formatSlotLocation(currentQueueSlot,
                            mContext.getResources(), mTimeZoneOffset);
                    caption = mContext.getString(R.string.slot_status_booked);
                    textColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullBlack);
                    statusColor = ContextCompat.getColor(mContext,
                            R.color.textColorFullRed);
                    break;

                default:
                    break;
            }

            // The caption is written into the name field at the smaller spinner size; the
            // patient's name is never shown in this branch.
            holder.mTextViewName.setText(caption);
            holder.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.spinner_text_size));
            holder.mTextViewName.setTextColor(textColor);
            holder.mItemView.setBackgroundColor(backgroundColor);

            // Here the prefix is always the unique id, never the token number. An in-consultation
            // slot with no status text gets only the token-number format with its id.
            if (!status.isEmpty()) {
                status = String.format(mContext.getString(R.string.token_number_status_format),
                        currentQueueSlot.getUniqueId(), status);
            } else if (currentQueueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                status = String.format(mContext.getString(R.string.token_number_format),
                        currentQueueSlot.getUniqueId());
            }
            // Only one suffix is added, and the time-to-go wins over the location. For a booked
            // slot with both, only the time-to-go is shown.
            if ((maskedTimeToGo != null) && (maskedTimeToGo.length() > 0)) {
                status = status + ", " + String.format(
                        mContext.getString(R.string.slot_status_confirmed_queue_masked),
                        maskedTimeToGo);
            } else if ((location != null) && (location.length() > 0)) {
                status = status + ", " + location;
            }
            // The line stays invisible, as set above, when nothing was assembled.
            if (status.length() > 0) {
                holder.mTextViewTravelTime.setVisibility(View.VISIBLE);
                holder.mTextViewTravelTime.setText(status);
                holder.mTextViewTravelTime.setTextColor(statusColor);
            }
        }

        // Reopens the popup on the row whose slot it belonged to. This is needed after setResult
        // or updateTimeToGo, which dismiss the menu without the dismiss listener so that
        // mQueueSlotId survives the rebind.
        if (mQueueSlotId == currentQueueSlot.getUniqueId()) {
            holder.showPopupMenu(holder.mContainer, position);
        }
    }

    @Override
    public int getItemCount() {
        // mQueueSlots must be non-null whenever the RecyclerView queries the count.
        return mQueueSlots.size();
    }

    /**
     * Used by showPopupMenu to look up the slot for the tapped position; may return null entries,
     * which onBindViewHolder skips.
     */
    public QueueSlot getItem(int position) {
        return mQueueSlots.get(position);
    }

    /**
     * Replaces every display setting along with the data, then rebinds all rows. The open popup is
     * dismissed with its listener removed first, so mQueueSlotId keeps the slot id and
     * onBindViewHolder can rebuild the menu on that slot's new row.
     */
    public void setResult(List<QueueSlot> resultList, List<User> bookedUsers,
            int bookedUserId, int patientDetailsDisplayMode,
            boolean displayTokenNumber,
            SessionData sessionData, int practiceId) {
        mQueueSlots = resultList;
        mBookedUsers = bookedUsers;
        mBookedUserId = bookedUserId;
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mDisplayTokenNumber = displayTokenNumber;
        mTimeZoneOffset = sessionData.timeZoneOffset;
        mPracticeId = practiceId;
        // close popup menu if active
        if ((mPopupMenu != null) && (mQueueSlotId > 0)) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so relative time-to-go texts and statuses are formatted again. The open
     * popup gets the same dismiss-and-reopen handling as in setResult, and an
     * IllegalArgumentException from dismiss is ignored so the refresh still happens.
     */
    void updateTimeToGo() {
        if ((mPopupMenu != null) && (mQueueSlotId > 0)) {
            mPopupMenu.setOnDismissListener(null);
            try {
                mPopupMenu.dismiss();
            } catch (IllegalArgumentException ex) {
                // ignore
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the user cached on the slot if there is one, otherwise the first booked user whose
     * id equals the slot's getUserId, and stores that match on the slot so later binds skip the
     * search. Returns null when mBookedUsers is null (even if the slot has a cached user), when
     * the slot is null, or when nothing matches.
     */
    User findUser(QueueSlot currentQueueSlot) {
        if (mBookedUsers == null || currentQueueSlot == null) {
            return null;
        }
        if (currentQueueSlot.getUser() != null) {
            return currentQueueSlot.getUser();
        }
        for (User user : mBookedUsers) {
            if (user.getUserId() == currentQueueSlot.getUserId()) {
                currentQueueSlot.setUser(user);
                return user;
            }
        }
        return null;
    }

    /**
     * Returns the adapter position of the first slot whose user or booker is the viewer, or -1 for
     * a null, empty or unmatched list. Null entries still advance the index so it stays aligned
     * with positions: for [null, someone else's, viewer's] the result is 2.
     */
    int findBookUserSlot() {
        int index = 0;
        if ((mQueueSlots == null) || mQueueSlots.size() == 0) {
            return -1;
        }

        for (QueueSlot currentQueueSlot : mQueueSlots) {
            if (currentQueueSlot == null) {
                index++;
                continue;
            }
            if ((currentQueueSlot.getUserId() == mBookedUserId) ||
                    (mBookedUserId == currentQueueSlot.getBookedByUserId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public void setAdapterClickListener(
            UserQueueAdapterClickListener clickListener) {
        mUserQueueAdapterClickListener = clickListener;
    }

    // Callbacks for the actions on a queue slot.
    public interface UserQueueAdapterClickListener {

        /**
         * Called from the add-family-member popup item with the tapped slot.
         */
        void onAddFamilyMember(QueueSlot queueSlot);

        /**
         * Called only after the user confirms the cancel dialog.
         */
        void onCancel(QueueSlot queueSlot);

        void onModifyAppointment(QueueSlot queueSlot);

        void onCheckIn(QueueSlot queueSlot);

        /**
         * Called from the check-in icon after the user confirms check-out.
         */
        void onCheckOut(QueueSlot queueSlot);

        void onMyWay(QueueSlot queueSlot);

        /**
         * Receives adapter positions: the viewer's slot found by findBookUserSlot (possibly -1)
         * and the tapped row's position.
         */
        void onMoveMe(int fromTokenNumber, int toTokenNumber);

        /**
         * Called for taps on free slots, from either the row or the quick action button.
         */
        void onItemClick(QueueSlot queueSlot);
    }

    /**
     * Inner class, so every handler reads the adapter's current list, listener and viewer id at
     * click time rather than values captured at bind.
     */
    public class UserQueueViewHolder extends RecyclerView.ViewHolder {

        private TextView mAppointmentTime;
        private TextTimer mAppointmentDuration;
        private TextView mTextViewName;
        private TextView mBehalfOfLabel;
        private TextView mTextViewTravelTime;
        private ImageView mProfileImage;
        private ImageView mCallTypeImage;
        private ImageButton mCheckedIn;
        private ImageButton mMoreButton;
        private LinearLayout mContainer;
        private Button mSlotQuickActionButton;
        /**
         * Created lazily by the first avatar draw and then reused for every bind of this holder.
         */
        private TextBitmap mTextBitmap;
        View mItemView;

        /**
         * Resolves the slot from the holder's current adapter position when an item is picked. It
         * ignores the pick when the position is gone, the list is null or no listener is set, and
         * always returns true to consume the click.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener =
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        int position = getAdapterPosition();
                        if ((position == RecyclerView.NO_POSITION) ||
                                (mQueueSlots == null)) {
                            return true;
                        }
                        if (mUserQueueAdapterClickListener == null) {
                            return true;
                        }
                        QueueSlot queueSlot = mQueueSlots.get(
                                position);
                        switch (id) {
                            case R.id.action_add_family_member:
                                mUserQueueAdapterClickListener.
                                        onAddFamilyMember(queueSlot);
                                break;

                            case R.id.action_cancel:
                                // Cancel goes through a confirmation dialog instead of calling the
                                // listener directly.
                                cancelAppointment(queueSlot);
                                break;

                            case R.id.action_modify_appointment:
                                mUserQueueAdapterClickListener.
                                        onModifyAppointment(queueSlot);
                                break;

                            case R.id.action_checkin:
                                mUserQueueAdapterClickListener.
                                        onCheckIn(queueSlot);
                                break;

                            case R.id.action_on_my_way:
                                mUserQueueAdapterClickListener.
                                        onMyWay(queueSlot);
                                break;

                            case R.id.action_move_me_here:
                                // Passes the viewer's current slot index and the tapped position;
                                // see onMoveMe.
                                int currentSlot = findBookUserSlot();
                                mUserQueueAdapterClickListener.
                                        onMoveMe(currentSlot, position);
                                break;
                        }
                        return true;
                    }
                };

        View.OnClickListener mOnCheckedInClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reachable for the viewer's own booked, non-free rows, where
                        // onBindViewHolder sets this listener.
                        if (mUserQueueAdapterClickListener == null) {
                            return;
                        }
                        // The slot at the tapped position is captured now and used when Yes is
                        // pressed.
                        final int position = getAdapterPosition();
                        if ((position == RecyclerView.NO_POSITION) ||
                                (mQueueSlots == null)) {
                            return;
                        }
                        final QueueSlot checkOutSlot = mQueueSlots.get(position);

                        AlertDialog dialog =
                                Util.buildConfirmationAlertDialog(mContext,
                                        mContext.getString(
                                                R.string.user_check_out_confirmation_message),
                                        mContext.getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface,
                                                    int i) {
                                                // Closes the dialog before notifying, so the dialog
                                                // is already gone whatever the callback does.
                                                dialogInterface.cancel();
                                                mUserQueueAdapterClickListener.
                                                        onCheckOut(checkOutSlot);
                                            }
                                        },
                                        mContext.getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface,
                                                    int i) {
                                                dialogInterface.cancel();
                                            }
                                        });
                        if (dialog == null) {
                            return;
                        }
                        dialog.show();
                    }
                };

        /**
         * Clearing the id here stops onBindViewHolder from reopening a menu the user closed.
         * setResult and updateTimeToGo remove this listener before dismissing so the id survives.
         */
        PopupMenu.OnDismissListener mOnPopupDismissListener =
                new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        mQueueSlotId = -1;
                    }
                };

        /**
         * View.OnClickListener for the quick action button.
         */
        View.OnClickListener mOnSlotActionClick = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                if (mUserQueueAdapterClickListener == null || widget == null) {
                    return;
                }
                // Get the index of current item from view holder
                int position = getAdapterPosition();
                if ((position == RecyclerView.NO_POSITION) ||
                        (mQueueSlots == null)) {
                    return;
                }
                // The list may have been replaced since the bind, so a position past its end is
                // ignored rather than crashing.
                try {
                    QueueSlot queueSlot = mQueueSlots.get(position);
                    if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                        mUserQueueAdapterClickListener.onItemClick(queueSlot);
                    }
                } catch (IndexOutOfBoundsException ex) {
                    // ignore
                }
            }
        };

        /**
         * View.OnClickListener for list items.
         */
        View.OnClickListener onItemClickListener =
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // Get the index of current item from view holder
                        final int position = getAdapterPosition();
                        if ((position == RecyclerView.NO_POSITION) ||
                                (mQueueSlots == null)) {
                            return;
                        }

                        // Free slots go straight to onItemClick. Other slots open the action popup
                        // only if the viewer matches any of the four user ids and the slot can be
                        // cancelled.
                        QueueSlot queueSlot = mQueueSlots.get(position);
                        if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                            if (mUserQueueAdapterClickListener != null) {
                                mUserQueueAdapterClickListener.onItemClick(queueSlot);
                            }
                        } else {
                            if ((mBookedUserId == queueSlot.getPrimaryUserId())
                                    || (mBookedUserId == queueSlot.getUserId())
                                    || (mBookedUserId == queueSlot.getFamilyHeadUserId())
                                    || (mBookedUserId == queueSlot.getBookedByUserId())) {
                                if (queueSlot.canCancel()) {
                                    // Recorded before the post so a rebind in between can still
                                    // restore the menu for this slot.
                                    mQueueSlotId = queueSlot.getUniqueId();
                                    // Posting defers building and showing the popup until after
                                    // this click has been handled.
                                    v.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showPopupMenu(mContainer, position);
                                        }
                                    });
                                }
                            }
                        }
                    }
                };

        /**
         * Looks up every child view once. Both buttons start hidden, and the quick action becomes
         * visible only through showSlotActions.
         */
        public UserQueueViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mAppointmentTime = itemView.findViewById(R.id.appointment_time_label);
            mAppointmentDuration = itemView.findViewById(R.id.appointment_duration_label);
            mTextViewName = itemView.findViewById(R.id.text_view_name_field);
            mBehalfOfLabel = itemView.findViewById(R.id.text_view_age_place_field);
            mTextViewTravelTime = itemView.findViewById(R.id.text_view_travel_time_field);
            mProfileImage = itemView.findViewById(R.id.profile_picture);
            mCallTypeImage = itemView.findViewById(R.id.image_view_call_type);
            mCheckedIn = itemView.findViewById(R.id.checked_in);
            mMoreButton = itemView.findViewById(R.id.more_button);
            mContainer = itemView.findViewById(R.id.user_details_container);
            mSlotQuickActionButton = itemView.findViewById(
                    R.id.quick_action_button);

            // hide more button..
            mMoreButton.setVisibility(View.GONE);
            // hide quick action..
            mSlotQuickActionButton.setVisibility(View.GONE);

            itemView.setOnClickListener(onItemClickListener);
            mSlotQuickActionButton.setOnClickListener(
                    mOnSlotActionClick);
        }

        /**
         * Builds a new popup anchored to the given view, using the centered-gravity constructor on
         * KitKat and later. The menu is stored in mPopupMenu before the null-slot check, with the
         * dismiss listener already set.
         */
        void showPopupMenu(View view, int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopupMenu = new PopupMenu(mContext, view, Gravity.CENTER);
            } else {
                mPopupMenu = new PopupMenu(mContext, view);
            }
            mPopupMenu.getMenuInflater().inflate(R.menu.menu_user_queue,
                    mPopupMenu.getMenu());
            mPopupMenu.setOnDismissListener(mOnPopupDismissListener);
            QueueSlot queueSlot = UserAppointmentsAdapter.this.getItem(position);
            if (queueSlot == null) {
                return;
            }
            // Move-me is always removed. Cancel is removed when the slot can't be cancelled, and
            // on-my-way and check-in when canCheckIn returns -1.
            mPopupMenu.getMenu().removeItem(R.id.action_move_me_here);
            if (!queueSlot.canCancel()) {
                mPopupMenu.getMenu().removeItem(R.id.action_cancel);
            }
            if (queueSlot.canCheckIn(mTimeZoneOffset) == -1) {
                mPopupMenu.getMenu().removeItem(R.id.action_on_my_way);
                mPopupMenu.getMenu().removeItem(R.id.action_checkin);
            }
            // If every item was removed, the menu is not shown.
            if (mPopupMenu.getMenu().size() == 0) {
                return;
            }
            mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            mPopupMenu.show();
        }

        /**
         * Shows a Yes/No confirmation and calls onCancel only on Yes. The popup handler has
         * already checked that the listener is non-null; if the dialog can't be built, nothing
         * happens.
         */
        void cancelAppointment(final QueueSlot queueSlot) {
            AlertDialog dialog =
                    Util.buildConfirmationAlertDialog(mContext,
                            mContext.getString(R.string.cancel_appointment_confirmation_message),
                            mContext.getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    dialogInterface.cancel();
                                    mUserQueueAdapterClickListener.onCancel(queueSlot);
                                }
                            },
                            mContext.getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int i) {
                                    dialogInterface.cancel();
                                }
                            });
            if (dialog == null) {
                return;
            }
            dialog.show();
        }

        /**
         * Draws a name avatar by passing the text, 1 as the length argument, the hash and a size
         * of 20. The TextBitmap is shared with createTokenBitmap and built on first use.
         */
        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,
                        R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1,
                    hashCode, 20.0F);
        }

        /**
         * Like createNameBitmap, but the length argument is the text's length (1 for null or
         * empty), so token "12" passes 2, and the size is 15.
         */
        Bitmap createTokenBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,
                        R.drawable.ic_user_female);
            }
            int textLength = 1;
            if (name != null && name.length() > 0) {
                textLength = name.length();
            }
            return mTextBitmap.createTextBitmap(name, textLength,
                    hashCode, 15.0F);
        }

        /**
         * Undoes everything any branch of onBindViewHolder may have changed: visibility set by the
         * caption, masked and reserved paths, texts, images and the check-out listener.
         * Glide.clear cancels any pending image load into the avatar so it can't overwrite the new
         * bitmap.
         */
        void reset() {
            mBehalfOfLabel.setVisibility(View.VISIBLE);
            mTextViewTravelTime.setVisibility(View.VISIBLE);
            mProfileImage.setImageDrawable(null);
            Glide.with(mContext)
                    .clear(mProfileImage);
            mTextViewName.setText("");
            mBehalfOfLabel.setText("");
            mTextViewTravelTime.setText("");
            mAppointmentTime.setText("");
            mCheckedIn.setImageDrawable(null);
            mCheckedIn.setOnClickListener(null);
        }

        /*
         * Formats the appointment start time and duration
         */
        void updateAppointmentTime(QueueSlot queueSlot,
                boolean myBooking) {
            // For the viewer's own in-consultation slot, the time is cleared and the timer is left
            // running for onBindViewHolder to update.
            if ((queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) &&
                    myBooking) {
                mAppointmentTime.setText("");
                return;
            }
            // Otherwise a timer still running from an earlier bind is stopped before its text is
            // replaced by the booked duration.
            if (mAppointmentDuration.getStart() > 0) {
                mAppointmentDuration.stopTimer();
            }
            mAppointmentDuration.setText(
                    Util.formatSlotDuration(queueSlot.
                                    getModifiedAppointmentDuration(),
                            mContext.getResources()));
            // Wait-listed slots show no start time; the field stays empty from reset.
            if (queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_WAIT_LISTED) {
                mAppointmentTime.setText(
                        mTimeFormatter.format(
                                in.zalsavio.videocon.restclient.viewmodel.
                                        Util.utcToLocalDate(mCalendar,
                                        queueSlot.
                                                getModifiedAppointmentTime(),
                                        mTimeZoneOffset)));
            }
        }

        /**
         * Shows the blocked-status text from the slot's caption in white on a black row. Name and
         * travel time are cleared, and travel-time visibility comes from reset.
         */
        void showBlockedSlot(QueueSlot queueSlot) {
            mTextViewName.setText("");
            mTextViewTravelTime.setText("");
            mBehalfOfLabel.setVisibility(View.VISIBLE);
            mBehalfOfLabel.setText(
                    MyPatientsAdapter.getBlockedStatus(mContext,
                            queueSlot.getCaption()));
            mBehalfOfLabel.setTextColor(ContextCompat.getColor(mContext,
                    R.color.textColorWhite));
            mItemView.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.textColorFullBlack));
        }

        /**
         * Shows the reserved label in white on a dark gray row, with name and travel time empty
         * but visible.
         */
        void showReservedSlot() {
            mTextViewName.setVisibility(View.VISIBLE);
            mTextViewTravelTime.setVisibility(View.VISIBLE);
            mBehalfOfLabel.setVisibility(View.VISIBLE);
            mTextViewName.setText("");
            mBehalfOfLabel.setText(mContext.getString(R.string.slot_status_reserved));
            mTextViewTravelTime.setText("");
            mItemView.setBackgroundColor(ContextCompat.getColor(mContext,
                    android.R.color.darker_gray));
            int color = ContextCompat.getColor(mContext,
                    R.color.textColorWhite);
            mBehalfOfLabel.setTextColor(color);
            mTextViewTravelTime.setTextColor(color);
            mTextViewName.setTextColor(color);
        }

        /**
         * Only free slots get a visible, clickable Book button; for any other status the button is
         * hidden, emptied and made unclickable.
         */
        void showSlotActions(int slotStatus) {
            boolean showActions = (slotStatus == QueueSlot.SLOT_STATUS_FREE);
            mSlotQuickActionButton.setText(
                    showActions ? mContext.getString(R.string.book_button)
                            : "");
            mSlotQuickActionButton.setVisibility(showActions ? View.VISIBLE : View.GONE);
            mSlotQuickActionButton.setClickable(showActions);
        }
    }
}
