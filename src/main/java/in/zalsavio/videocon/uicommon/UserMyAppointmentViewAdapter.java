/*
 * Drives a RecyclerView that lists the signed-in user's booked queue slots under a header row,
 * showing for each slot a round badge and a status line that depend on whether the slot belongs to
 * that user. Data comes in through the constructor or setResult, which store a MyAppointment, the
 * user id, the Queue settings and the session time-zone offset in adapter fields that every bind
 * reads. onBindViewHolder maps each row past the header to a slot, resolves its user through
 * findUser and fills whichever holder type it receives. The holders share the adapter's context,
 * time formatter, calendar and popup menu, and send menu choices to a click-listener callback.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Row 0 is a header and row N shows bookedQueueSlots.get(N - 1), so every position-to-slot lookup
 * in this class subtracts one.
 */
public class UserMyAppointmentViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the offset is kept from SessionData; the inflater is built once here from the same
     * context used for colors and strings.
     */
    public UserMyAppointmentViewAdapter(@NonNull Context context,
                                        @NonNull MyAppointment myAppointment,
                                        int loggedInUserId,
                                        @NonNull Queue queue,
                                        @NonNull SessionData sessionData) {
        mMyAppointment = myAppointment;
        mContext = context;
        mLoggedInUserId = loggedInUserId;
        mLayoutInflater = LayoutInflater.from(context);
        mQueue = queue;
        mTimeZoneOffset = sessionData.timeZoneOffset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, as the adapter
        // contract requires.
        View view = mLayoutInflater.inflate(R.layout.list_item_user_my_appointment_view, parent, false);
        return new AppointmentsWindowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The header reuses the ordinary row layout, painted black with an arrow icon, empty
        // status text and a ticket image that can't be tapped; every later row undoes this through
        // restoreDefaults.
        if(position == 0){
            AppointmentsWindowViewHolder appointmentsWindowViewHolder = (AppointmentsWindowViewHolder) holder;
            appointmentsWindowViewHolder.mImageTicketNo.setImageResource(R.drawable.ic_increment_up_white);
            appointmentsWindowViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
            appointmentsWindowViewHolder.mContainer.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
            appointmentsWindowViewHolder.mLabelStatus.setText("");
            appointmentsWindowViewHolder.mImageTicketNo.setEnabled(false);
            appointmentsWindowViewHolder.mImageTicketNo.setClickable(false);
            return;
        }

        // Position 1 maps to index 0; with three slots, positions 1 to 3 read indices 0 to 2. A
        // null entry returns before anything is bound.
        final QueueSlot current = mMyAppointment.bookedQueueSlots.get(position - 1);
        if(current == null){
            return;
        }

        // A slot counts as the user's own if the signed-in id equals any one of the three ids, so
        // a family head also sees slots booked for family members as their own.
        int queueSlotPrimaryUserId = current.getPrimaryUserId();
        int queueSlotBookedByUserId = current.getBookedByUserId();
        int queueSlotFamilyHeadId = current.getFamilyHeadUserId();
        //Decide if the queueSlot is for me.
        boolean isMyBooking = (mLoggedInUserId == queueSlotPrimaryUserId ||
                                mLoggedInUserId == queueSlotBookedByUserId ||
                                mLoggedInUserId == queueSlotFamilyHeadId);

        int slotStatus = current.getSlotStatus();
        // findUser is called before the holder type is known and may cache the user on the slot as
        // a side effect.
        User user = findUser(current);

        if (holder instanceof AppointmentsWindowViewHolder) {
            AppointmentsWindowViewHolder appointmentsWindowViewHolder = (AppointmentsWindowViewHolder) holder;
            // A recycled holder may still carry a listener, a pending Glide load or header styling
            // from its last row, so all three are cleared before new content goes in.
            appointmentsWindowViewHolder.mLabelStatus.setOnClickListener(null);
            appointmentsWindowViewHolder.mLabelStatus.setClickable(false);
            Glide.with(mContext).clear(appointmentsWindowViewHolder.mImageTicketNo);
            // A row recycled from the header gets its layout backgrounds and ticket image state back.
            appointmentsWindowViewHolder.restoreDefaults();
            int statusTextColorId;
            String statusString = "";
            appointmentsWindowViewHolder.mLabelStatus.setText(statusString);
            // For the user's own slot the badge reads the localized "you" string in white on a
            // color chosen below; other slots get a numbered badge.
            if(isMyBooking) {
                int imageBackgroundId;
                int imageTextColorResId = android.R.color.white;
                // Until check-in the badge is red and the whole message comes from
                // Util.buildPreCheckInMessage, which is handed the queue, formatter and offset it
                // needs.
                if(!current.isCheckedIn()) {
                    statusTextColorId = R.color.textColorWhite;
                    imageBackgroundId = android.R.color.holo_red_dark;
                    statusString = Util.buildPreCheckInMessage(current, mQueue, mTimeFormatter, mTimeZoneOffset, mContext);
                } else
                    switch (slotStatus){
                        // Once checked in, notified-next, suspended and reserved each get a fixed
                        // string; every case assigns both color ids, as Java requires before they
                        // are used after the switch.
                        case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: // notified next
                            imageBackgroundId = R.color.text_light_green;
                            statusTextColorId = R.color.text_light_green;
                            statusString = mContext.getString(R.string.next_button);
                            break;

                        case QueueSlot.SLOT_STATUS_SUSPENDED: // suspended
                            imageBackgroundId = R.color.text_light_green;
                            statusTextColorId = R.color.backgroundColor2_0;
                            statusString = mContext.getString(R.string.slot_status_suspended);
                            break;

                        case QueueSlot.SLOT_STATUS_RESERVED: // reserved
                            imageBackgroundId = R.color.text_light_green;
                            statusTextColorId = R.color.backgroundColor2_0;
                            statusString = mContext.getString(R.string.slot_status_reserved);
                            break;

                        // For any other checked-in status the appointment time is converted to
                        // local time with the session offset, formatted as a short time and put
                        // into the pre-check-in message template.
                        default:
                            if(current.isCheckedIn()) {
                                imageBackgroundId = R.color.text_light_green;
                                statusTextColorId = R.color.text_light_green;
                                Calendar now = Calendar.getInstance();
                                String time;
                                {
                                    Date queueSlotDate;
                                    // A fresh Calendar is created here rather than using
                                    // mCalendar, so this path leaves the shared calendar
                                    // unchanged.
                                    queueSlotDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(now, current.getModifiedAppointmentTime(), mTimeZoneOffset);
                                    time = mTimeFormatter.format(queueSlotDate);
                                }
                                statusString = String.format(mContext.getString(R.string.precheck_in_default_message), time);
                            } else {
                                imageBackgroundId = R.color.text_light_green;
                                statusTextColorId = R.color.textColorWhite;
                                Calendar now = Calendar.getInstance();
                                String time;
                                {
                                    Date queueSlotDate;
                                    queueSlotDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(now, current.getModifiedAppointmentTime(), mTimeZoneOffset);
                                    time = mTimeFormatter.format(queueSlotDate);
                                }

                                statusString = String.format(mContext.getString(R.string.precheck_in_default_message), time);
                            }
                            break;

                    }
                // The badge for the user's own slot uses the larger badge_text_size_you dimension
                // through the five-argument overload; the primary user id is passed as the bitmap
                // key.
                appointmentsWindowViewHolder.mImageTicketNo
                        .setImageBitmap(appointmentsWindowViewHolder.createTokenBitmap(mContext.getString(R.string.you),
                                current.getPrimaryUserId(),
                                ContextCompat.getColor(mContext, imageBackgroundId),
                                ContextCompat.getColor(mContext, imageTextColorResId),
                                mContext.getResources().getDimensionPixelSize(R.dimen.badge_text_size_you)));

            } else {
                // For other people's slots only the status is shown, never their identity; the
                // status color is also used below as the badge background.
                switch (slotStatus) {
                    case QueueSlot.SLOT_STATUS_BLOCKED: // blocked
                        // The blocked range starts at the converted local start time; mCalendar is
                        // then moved to that start and advanced by the duration, and is left
                        // holding the end time afterwards.
                        Date date = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, current.getModifiedAppointmentTime(), mTimeZoneOffset);
                        mCalendar.setTime(date);
                        // The duration is read as microseconds: 1,800,000,000 gives 30 minutes, so
                        // a block starting at 10:00 shows a range ending at 10:30. Integer minutes
                        // drop any remainder.
                        int duration = (int) TimeUnit.MICROSECONDS.toMinutes(current.getModifiedAppointmentDuration());
                        mCalendar.add(Calendar.MINUTE, duration);
                        statusString = mTimeFormatter.format(date);
                        Date endDate = mCalendar.getTime();
                        statusString += " - " + mTimeFormatter.format(endDate);
                        statusTextColorId = R.color.backgroundColor2_0;
                        // The blocked label is followed by the time range in parentheses.
                        statusString = mContext.getString(R.string.blocked_status_format)+ "( " + statusString + ")";
                        break;
                    case QueueSlot.SLOT_STATUS_RESERVED: // reserved
                        statusTextColorId = R.color.backgroundColor2_0;
                        statusString = mContext.getString(R.string.slot_status_reserved);
                        break;

                    case QueueSlot.SLOT_STATUS_SUSPENDED: // suspended
                        statusTextColorId = R.color.backgroundColor2_0;
                        statusString = mContext.getString(R.string.slot_status_suspended);
                        break;

                    case QueueSlot.SLOT_STATUS_FREE: // free
                        statusTextColorId = R.color.backgroundColor2_0;
                        statusString = mContext.getString(R.string.free_slot_status);
                        break;

                    case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: // notified next
                        statusTextColorId = R.color.text_light_green;
                        statusString = mContext.getString(R.string.next_button);
                        break;

                    default:
                        if (current.isCheckedIn()) {
                            statusTextColorId = R.color.text_light_green;
                            statusString = mContext.getString(R.string.already_arrived);
                        } else if (current.isOnMyWay()) {
                            statusTextColorId = R.color.textYellow;
                            statusString = mContext.getString(R.string.on_the_way);
                        } else {
                            statusTextColorId = R.color.backgroundColor2_0;
                            // A wait-listed slot can be marked either by its status code or by its
                            // own isWaitListed flag; either one picks the wait-listed text.
                            if (slotStatus == QueueSlot.SLOT_STATUS_WAIT_LISTED || current.isWaitListed()) {
                                statusString = mContext.getString(R.string.slot_status_wait_listed);
                            } else {
                                statusString = mContext.getString(R.string.booked_yet_to_come);
                            }
                        }
                        break;
                }
                // The badge text is the row position, which is the slot's 1-based place in the
                // list; black text sits on the status color.
                appointmentsWindowViewHolder.mImageTicketNo.setImageBitmap(
                        appointmentsWindowViewHolder.createTokenBitmap(String.valueOf(position),current.getPrimaryUserId(),
                                ContextCompat.getColor(mContext, statusTextColorId),
                                ContextCompat.getColor(mContext, android.R.color.black)));
            }
            // Text and color are set together at the end so that each branch above only decides
            // values and never touches the view itself.
            appointmentsWindowViewHolder.mLabelStatus.setText(statusString);
            appointmentsWindowViewHolder.mLabelStatus.setTextColor(ContextCompat.getColor(mContext, statusTextColorId));
        } else if (holder instanceof QueueSlotViewHolder) {
            // In this holder, reset clears the last row's content first and then
            // updateAppointmentTime fills the time and duration labels before any status work
            // starts.
            final QueueSlotViewHolder queueSlotViewHolder = (QueueSlotViewHolder) holder;
            queueSlotViewHolder.reset();
            queueSlotViewHolder.updateAppointmentTime(current, isMyBooking);
            // Token numbers show only when the queue's display flag equals 1; the patient-detail
            // flag decides below between the full row and the masked row.
            boolean tokenDisplayEnable = (mQueue.getTokenNumberDisplayFlag() == 1);
            int tokenNumber = current.getCurrentTokenNumber();
            int userPicDisplayFlag = mQueue.getPatientDetailViewUser();

            queueSlotViewHolder.mCallTypeImage.setImageResource(Util.getConsultationTypeIcon(current.getConsultationType()));
            if (current.isCheckedIn()) {
                queueSlotViewHolder.mCheckedIn.setImageResource(R.drawable.ic_checked_in_new);
            } else {
                queueSlotViewHolder.mCheckedIn.setImageDrawable(null);
            }

            String statusString = "";
            String nameString = "";
            int uniqueId = 0;
            // Blocked and free slots get no profile badge; reset has already cleared the image for
            // them.
            if (current.getSlotStatus() != QueueSlot.SLOT_STATUS_BLOCKED && current.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE) {

                if (user != null) {
                    nameString =  in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                    uniqueId = user.getUserId();
                }

                // A positive token number wins when tokens are enabled; otherwise a name badge is
                // drawn, using the anonymous string when no user or no name was found, keyed by
                // Util.getNameHashCode of the user, which may be null here.
                if (tokenDisplayEnable  && tokenNumber > 0) {
                    queueSlotViewHolder.mProfileImage.setImageBitmap(queueSlotViewHolder.createTokenBitmap(String.valueOf(tokenNumber), uniqueId));
                } else {
                    queueSlotViewHolder.mProfileImage.setImageBitmap(queueSlotViewHolder.createNameBitmap(nameString.isEmpty() ?
                            mContext.getString(R.string.anonymous_name) : nameString, Util.getNameHashCode(user)));
                }
            }

            // Blocked and reserved rows have dedicated layouts; every other status falls into the
            // full or masked view.
            switch (current.getSlotStatus()) {
                case QueueSlot.SLOT_STATUS_BLOCKED: // blocked
                    queueSlotViewHolder.showBlockedSlot(current);
                    break;
                case QueueSlot.SLOT_STATUS_RESERVED: // reserved
                    queueSlotViewHolder.showReservedSlot();
                    break;
                default:
                    // The full view shows when the queue allows patient details (flag 1) or when
                    // the slot is the user's own; otherwise the masked view hides the name.
                    if (userPicDisplayFlag == 1 || isMyBooking) {
                        int statusColorRes = R.color.textColorFullBlack;
                        int travelTimeColorRes = R.color.textColorFullBlack;
                        int cellColorRes = R.color.colorBackground;

                        if(current.getSlotStatus() != QueueSlot.SLOT_STATUS_BLOCKED && current.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE) {
                            // The age/place field actually shows the trimmed service name, or
                            // nothing when it is null or empty.
                            String ageString = current.getServiceName();
                            ageString = ageString != null && ageString.length() > 0 ? ageString.trim() : "";
                            queueSlotViewHolder.mTextViewAgePlace.setText(ageString);
                        }

                        queueSlotViewHolder.mTextViewName.setText(nameString);
                        queueSlotViewHolder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, statusColorRes));
                        switch (current.getSlotStatus()) {
                            // For the user's own consultation the duration timer counts from the
                            // actual consultation time: a timer that already has a start only gets
                            // its start moved, and a new one ticks every second.
                            case QueueSlot.SLOT_STATUS_PICKED: // in consultation
                                travelTimeColorRes = R.color.textColorGreen;
                                statusString = mContext.getString(R.string.slot_status_in_consultation);
                                queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, travelTimeColorRes));
                                if (isMyBooking) {
                                    if (queueSlotViewHolder.mAppointmentDuration.getStart() > 0) {
                                        queueSlotViewHolder.mAppointmentDuration.setStart(current.getActualConsultationTimeLocal());
                                    } else {
                                        queueSlotViewHolder.mAppointmentDuration.startTimer(TimeUnit.SECONDS.toMillis(1), "", current.getActualConsultationTimeLocal());
                                    }
                                } else {
                                    // Someone else's consultation stops any timer this recycled
                                    // view may still be running, so no elapsed time is shown.
                                    queueSlotViewHolder.mAppointmentDuration.stopTimer();
                                    queueSlotViewHolder.mAppointmentDuration.setText("");
                                }
                                break;
                            case QueueSlot.SLOT_STATUS_BOOKED: // confirmed
                                // A time-to-go is only added for appointments today; when Util
                                // returns null or empty, the plain confirmed text is used.
                                if (current.isAppointmentToday()) {
                                    String timeToGo = Util.formatSlotTimeToGo(current.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                                    if (timeToGo != null && timeToGo.length() > 0) {
                                        statusString = String.format(mContext.getString(R.string.slot_status_confirmed_queue), timeToGo);
                                    } else {
                                        statusString = mContext.getString(R.string.slot_status_confirmed);
                                    }
                                } else {
                                    statusString = mContext.getString(R.string.slot_status_confirmed);
                                }
                                travelTimeColorRes = android.R.color.tab_indicator_text;
                                queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, travelTimeColorRes));
                                break;
                            // Notified-next always tries a time-to-go and falls back to the plain
                            // text when none is available.
                            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: // notified next
                                travelTimeColorRes = R.color.textColorYellow;
                                String timeToGo = Util.formatSlotTimeToGo(current.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                                if (timeToGo != null && timeToGo.length() > 0) {
                                    statusString = String.format(mContext.getString(R.string.slot_status_notified_next_queue), timeToGo);
                                } else {
                                    statusString = mContext.getString(R.string.slot_status_notified_next);
                                }
                                queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, travelTimeColorRes));
                                break;
                            case QueueSlot.SLOT_STATUS_WAIT_LISTED: // wait listed
                                statusString = mContext.getString(R.string.slot_status_wait_listed);
                                travelTimeColorRes = R.color.textColorFullRed;
                                queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, travelTimeColorRes));
                                break;
                            // Statuses not listed here clear the status line, so statusString
                            // stays empty and no token prefix is added below.
                            default:
                                queueSlotViewHolder.mTextViewTravelTime.setText("");
                                queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
                                break;
                        }

                        // This branch is entered with flag 1 or for the user's own slot, so flag 2
                        // only reaches this line for the user's own booking; the status is then
                        // prefixed with the token number, or with the slot's unique id when tokens
                        // are off or zero.
                        if (userPicDisplayFlag == 2 && (!statusString.isEmpty())) {
                            if (tokenDisplayEnable && tokenNumber != 0) {
                                statusString = String.format(mContext.getString(R.string.token_number_status_format), tokenNumber, statusString);
                            } else {
                                int uniqueNumber = current.getUniqueId();
                                statusString = String.format(mContext.getString(R.string.token_number_status_format), uniqueNumber, statusString);
                            }
                        }
                        queueSlotViewHolder.mTextViewTravelTime.setText(statusString);
                        queueSlotViewHolder.mTextViewAgePlace.setTextColor(ContextCompat.getColor(mContext, statusColorRes));
                        queueSlotViewHolder.mItemView.setBackgroundColor(ContextCompat.getColor(mContext, cellColorRes));
                    } else {
                        // The masked view never shows a name: the name field holds a generic
                        // status word and the second line carries only a number and status.
                        int statusColorRes = R.color.textColorFullBlack;
                        int travelTimeColorRes = android.R.color.darker_gray;
                        int cellColorRes = R.color.colorBackground;
                        String timeToGo = "";

                        String tempString = "";
                        queueSlotViewHolder.mTextViewName.setText(tempString);
                        queueSlotViewHolder.mTextViewAgePlace.setText(tempString);
                        queueSlotViewHolder.mTextViewTravelTime.setText(tempString);
                        // Both secondary lines start hidden; the status line becomes visible again
                        // further down only if some text was built for it.
                        queueSlotViewHolder.mTextViewAgePlace.setVisibility(View.INVISIBLE);
                        queueSlotViewHolder.mTextViewTravelTime.setVisibility(View.INVISIBLE);
                        // Only booked and notified-next set a time-to-go; in-consultation sets no
                        // statusString, and any other status leaves every value at its default.
                        switch (current.getSlotStatus()) {
                            case QueueSlot.SLOT_STATUS_BOOKED: // confirmed
                                statusString = mContext.getString(R.string.slot_status_confirmed);
                                timeToGo = Util.formatSlotTimeToGo(current.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                                tempString = mContext.getString(R.string.slot_status_booked);
                                statusColorRes = R.color.textColorFullBlack;
                                break;
                            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: // notified next
                                statusString = mContext.getString(R.string.slot_status_notified_next);
                                timeToGo = Util.formatSlotTimeToGo(current.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                                tempString = mContext.getString(R.string.slot_status_booked);
                                statusColorRes = R.color.textColorFullBlack;
                                travelTimeColorRes = R.color.textColorYellow;
                                break;
                            case QueueSlot.SLOT_STATUS_PICKED: // in consultation
                                tempString = mContext.getString(R.string.slot_status_in_consultation);
                                statusColorRes = R.color.textColorGreen;
                                queueSlotViewHolder.mAppointmentDuration.stopTimer();
                                queueSlotViewHolder.mAppointmentDuration.setText("");
                                break;
                            case QueueSlot.SLOT_STATUS_WAIT_LISTED: // wait listed
                                statusString = mContext.getString(R.string.wait_listed);
                                tempString = mContext.getString(R.string.slot_status_booked);
                                statusColorRes = R.color.textColorFullBlack;
                                travelTimeColorRes = R.color.textColorFullRed;
                                break;
                        }

                        // tempString now holds the generic label from the switch, or stays empty
                        // for unlisted statuses, and is shown in place of the name.
                        queueSlotViewHolder.mTextViewName.setText(tempString);
                        queueSlotViewHolder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, statusColorRes));
                        queueSlotViewHolder.mItemView.setBackgroundColor(ContextCompat.getColor(mContext, cellColorRes));

                        // The unique id replaces the token whenever tokens are off or zero, so the
                        // masked line always carries a number when it has a status.
                        if (!tokenDisplayEnable || tokenNumber == 0) {
                            tokenNumber = current.getUniqueId();
                        }
                        // In-consultation has no status text and gets the token-only format, for
                        // example the token number alone; unlisted statuses end with an empty
                        // line.
                        if (!statusString.isEmpty()) {
                            statusString = String.format(mContext.getString(R.string.token_number_status_format), tokenNumber, statusString);
                        } else if (current.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                            statusString = String.format(mContext.getString(R.string.token_number_format), tokenNumber);
                        }

                        // The time-to-go is appended with its own masked format after a comma, for
                        // example the status text followed by ", " and the formatted time-to-go.
                        if(timeToGo != null && timeToGo.length() > 0) {
                            statusString += ", " + String.format(mContext.getString(R.string.slot_status_confirmed_queue_masked), timeToGo);
                        }

                        // With an empty status, which happens for unlisted statuses, the line
                        // stays invisible.
                        if(statusString.length() > 0) {
                            queueSlotViewHolder.mTextViewTravelTime.setVisibility(View.VISIBLE);
                            queueSlotViewHolder.mTextViewTravelTime.setText(statusString);
                            queueSlotViewHolder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, travelTimeColorRes));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns the slot's own user if it has one, otherwise the first bookedUsers entry whose id
     * matches the slot's userId, or null when nothing matches or any input is null.
     */
    User findUser(QueueSlot queueSlot) {
        if(mMyAppointment == null || mMyAppointment.bookedUsers == null || queueSlot == null)
            return null;

        if(queueSlot.getUser() != null)
            return queueSlot.getUser();

        for(User user: mMyAppointment.bookedUsers) {
            if(user.getUserId() == queueSlot.getUserId()) {
                // The match is stored on the slot, so later binds of the same slot skip the linear
                // search; this changes the shared model object.
                queueSlot.setUser(user);
                return user;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // No slots means no rows at all, the header included; otherwise there is one extra row for
        // the header, so three slots give four items.
        return (mMyAppointment == null || mMyAppointment.bookedQueueSlots == null || mMyAppointment.bookedQueueSlots.size() == 0) ?
                0 : mMyAppointment.bookedQueueSlots.size() + 1;
    }

    /**
     * The only holder created by onCreateViewHolder, used for both the header and the slot rows.
     */
    class AppointmentsWindowViewHolder extends RecyclerView.ViewHolder{

        public AppointmentsWindowViewHolder(@NonNull View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.info_container);
            mImageTicketNo = (ImageView) itemView.findViewById(R.id.image_ticket_no);
            mLabelStatus = (TextView) itemView.findViewById(R.id.label_status);
            // The layout's starting backgrounds are saved as ConstantState so that restoreDefaults
            // can build new drawables after the header has replaced them with solid black.
            Drawable itemBackground = itemView.getBackground();
            mItemBackground = itemBackground != null ? itemBackground.getConstantState() : null;
            Drawable containerBackground = mContainer.getBackground();
            mContainerBackground = containerBackground != null ? containerBackground.getConstantState() : null;
            mImageTicketNoEnabled = mImageTicketNo.isEnabled();
            mImageTicketNoClickable = mImageTicketNo.isClickable();
        }

        /**
         * Each call gets new drawables from the saved states, so rows never share one drawable
         * instance; a null saved state leaves no background.
         */
        private void restoreDefaults() {
            ViewCompat.setBackground(itemView, mItemBackground != null ? mItemBackground.newDrawable(itemView.getResources()) : null);
            ViewCompat.setBackground(mContainer, mContainerBackground != null ? mContainerBackground.newDrawable(mContainer.getResources()) : null);
            mImageTicketNo.setEnabled(mImageTicketNoEnabled);
            mImageTicketNo.setClickable(mImageTicketNoClickable);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        };

        /**
         * Uses the standard badge_text_size dimension; the "you" badge passes its own size to the
         * other overload.
         */
        Bitmap createTokenBitmap(String idString, int key, int bgColor, int textColor) {
            int fontSize = mContext.getResources().getDimensionPixelSize(R.dimen.badge_text_size);
            return createTokenBitmap(idString, key, bgColor, textColor, fontSize);
        }

        /**
         * The TextBitmap is created on first use and kept for the holder's lifetime, built with
         * the one_dp dimension and the ic_user drawable.
         */
        Bitmap createTokenBitmap(String idString, int key, int bgColor, int textColor, int fontSize) {
            if(mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,R.drawable.ic_user);
            }
            // The text length is passed as the maximum length, with 1 as the minimum for null or
            // empty text; "12" gives 2.
            int maxLength = (idString != null && idString.length() > 0) ? idString.length() : 1;

            return mTextBitmap.createTextBitmap(idString, maxLength, key, fontSize, bgColor, textColor);
        }

        PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(final PopupMenu popupMenu) {

            }
        };

        /**
         * Menu choices go back to mClickListener with the slot behind this holder's current
         * adapter position, turned into a list index by subtracting one.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                // The position is read when the click happens instead of being captured when the
                // menu opened, because the list may have changed in between; NO_POSITION skips
                // dispatch.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mClickListener != null && (mMyAppointment != null && mMyAppointment.bookedQueueSlots != null)) {
                    QueueSlot slot = mMyAppointment.bookedQueueSlots.get(position - 1);
                    switch(menuItem.getItemId()) {
                        case R.id.action_check_in:
                            mClickListener.onCheckIn(slot);
                            break;

                        case R.id.action_check_out:
                            mClickListener.onCheckOut(slot);
                            break;

                        case R.id.action_modify_appointment:
                            mClickListener.onModifyAppointment(slot);
                            break;

                        case R.id.action_reschedule:
                            mClickListener.onRescheduleAppointment(slot);
                            break;
                    }
                }
                // Returning true marks every menu click as handled, including ones that did not
                // dispatch.
                return true;
            }
        };

        /**
         * The menu is kept in the adapter-wide mPopupMenu field, so opening it from another row
         * replaces the stored reference.
         */
        void showPopupMenu(View view, int position) {
            // The three-argument constructor with gravity requires API 19, so older devices use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopupMenu = new PopupMenu(mContext, view, Gravity.CENTER);
            } else {
                mPopupMenu = new PopupMenu(mContext, view);
            }
            mPopupMenu.getMenuInflater().inflate(R.menu.menu_user_my_appointments_view, mPopupMenu.getMenu());
            QueueSlot queueSlot = mMyAppointment.bookedQueueSlots.get(position - 1);
            // Of check-in and check-out only one is left, depending on the slot's check-in state;
            // modify and reschedule stay.
            if (queueSlot.isCheckedIn()) {
                mPopupMenu.getMenu().removeItem(R.id.action_check_in);
            } else {
                mPopupMenu.getMenu().removeItem(R.id.action_check_out);
            }


            // Listeners are attached before show() so the first click is already routed.
            mPopupMenu.setOnDismissListener(onDismissListener);
            mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            mPopupMenu.show();
        }

        /**
         * Views are found once in the constructor and reused on every bind.
         */
        private TextBitmap mTextBitmap;
        private LinearLayout mContainer;
        private ImageView mImageTicketNo;
        private TextView mLabelStatus;
        /**
         * Captured once in the constructor from the freshly inflated row, before any bind changes
         * the backgrounds.
         */
        private Drawable.ConstantState mItemBackground;
        private Drawable.ConstantState mContainerBackground;
        private boolean mImageTicketNoEnabled;
        private boolean mImageTicketNoClickable;
    }

    /**
     * Holder for a detailed slot row layout with name, service, status, call type, check-in mark,
     * appointment time and a running duration timer.
     */
    class QueueSlotViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewName;
        private TextView mTextViewAgePlace;
        private ImageView mProfileImage;
        private ImageView mCallTypeImage;
        private ImageButton mCheckedIn;
        private TextView mTextViewTravelTime;
        private LinearLayout mUserDetailsContainer;
        private TextView mAppointmentTime;
        private TextTimer mAppointmentDuration;
        private View mItemView;
        private TextBitmap mTextBitmap;

        /**
         * Every view is looked up once here; the ids must exist in whichever layout this holder is
         * given.
         */
        public QueueSlotViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewAgePlace = (TextView) itemView.findViewById(R.id.text_view_age_place_field);
            mProfileImage = (ImageView) itemView.findViewById(R.id.profile_picture);
            mCallTypeImage = (ImageView) itemView.findViewById(R.id.image_view_call_type);
            mCheckedIn = (ImageButton) itemView.findViewById(R.id.checked_in);
            mTextViewTravelTime = (TextView) itemView.findViewById(R.id.text_view_travel_time_field);
            mUserDetailsContainer = (LinearLayout) itemView.findViewById(R.id.user_details_container);
            mAppointmentTime = (TextView) itemView.findViewById(R.id.appointment_time_label);
            mAppointmentDuration = (TextTimer) itemView.findViewById(R.id.appointment_duration_label);
        }

        /**
         * Shares its lazily created TextBitmap with createNameBitmap; the font size shrinks as the
         * token gets longer.
         */
        Bitmap createTokenBitmap(String idString, int key) {
            if(mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,R.drawable.ic_user_female);
            }

            int maxLength = (idString != null && idString.length() > 0) ? idString.length() : 1;
            // For token "123", maxLength is 3 and getFontSize returns 10.
            int fontSize = getFontSize(maxLength);

            return mTextBitmap.createTextBitmap(idString, maxLength, key, fontSize);

        }

        /**
         * Names always use a 16f font and a maximum length of 1, whatever the name's length.
         */
        Bitmap createNameBitmap(String nameText, int key) {
            if(mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,R.drawable.ic_user_female);
            }

            float fontSize = 16.0f;
            int maxLength = 1;

            return mTextBitmap.createTextBitmap(nameText, maxLength, key, fontSize);
        }

        /**
         * Up to 2 characters gives 12, 3 or 4 gives 10, and 5 or more gives 9.
         */
        int getFontSize(int maxLength) {
            mContext.getResources().getBoolean(R.bool.isMobile);
            int fontSize = 12;
            if(maxLength <= 2)
                fontSize = 12;
            else if(maxLength <= 4)
                fontSize = 10;
            else
                fontSize = 9;

            return fontSize;
        }

        /**
         * Clears everything one bind might leave behind, including a pending Glide load into the
         * profile image, but restores only the status line's visibility.
         */
        void reset(){

            mTextViewTravelTime.setVisibility(View.VISIBLE);
            mProfileImage.setImageDrawable(null);
            Glide.with(mContext).clear(mProfileImage);
            mTextViewName.setText("");
            mTextViewTravelTime.setText("");
            mTextViewAgePlace.setText("");
            mAppointmentDuration.setText("");
            mAppointmentTime.setText("");
            mCheckedIn.setImageDrawable(null);
        }

        /**
         * The slot caption is turned into the shown reason by MyPatientsAdapter.getBlockedStatus;
         * the row becomes white text on black.
         */
        void showBlockedSlot(QueueSlot current) {
            mTextViewName.setText("");
            mTextViewTravelTime.setText("");
            mTextViewAgePlace.setVisibility(View.VISIBLE);
            String reason = current.getCaption();
            mTextViewAgePlace.setText(MyPatientsAdapter.getBlockedStatus(mContext, reason));
            mTextViewAgePlace.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWhite));
            mItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
        }

        /**
         * All three lines are made visible again because the masked view may have hidden them on
         * an earlier bind.
         */
        void showReservedSlot() {
            mTextViewName.setVisibility(View.VISIBLE);
            mTextViewTravelTime.setVisibility(View.VISIBLE);
            mTextViewAgePlace.setVisibility(View.VISIBLE);
            mTextViewName.setText("");
            mTextViewAgePlace.setText(mContext.getString(R.string.slot_status_reserved));
            mTextViewTravelTime.setText("");
            mItemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
            int reservedTextColor = ContextCompat.getColor(mContext, R.color.textColorWhite);
            mTextViewAgePlace.setTextColor(reservedTextColor);
            mTextViewTravelTime.setTextColor(reservedTextColor);
            mTextViewName.setTextColor(reservedTextColor);
        }

        /**
         * For the user's own consultation only the time label is cleared, since the duration label
         * is then driven by the timer in onBindViewHolder.
         */
        void updateAppointmentTime(QueueSlot current, boolean isMyBooking) {
            if(current.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED && isMyBooking){
                mAppointmentTime.setText("");
            } else {
                // A start above zero is taken as a running timer, which must be stopped before
                // static duration text goes in or the next tick would overwrite it.
                if(mAppointmentDuration.getStart() > 0) {
                    mAppointmentDuration.stopTimer();
                }
                mAppointmentDuration.setText(Util.formatSlotDuration(
                        current.getModifiedAppointmentDuration(),
                        mContext.getResources()));
                // wait-listed slots show no appointment time
                if(current.getSlotStatus() != QueueSlot.SLOT_STATUS_WAIT_LISTED) {
                    // This call passes the shared mCalendar, which the blocked-slot path in the
                    // window holder may have left moved.
                    mAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, current.getModifiedAppointmentTime(), mTimeZoneOffset)));
                }
            }
        }
    }

    /**
     * Each callback gets the slot of the row whose popup item was chosen.
     */
    interface MyAppointmentViewAdapterClickListener {
        void onCheckIn(QueueSlot queueSlot);
        void onCheckOut(QueueSlot queueSlot);
        void onModifyAppointment(QueueSlot queueSlot);
        void onRescheduleAppointment(QueueSlot queueSlot);
    }

    /**
     * Replaces all adapter data at once and rebinds every row; the context and inflater from the
     * constructor stay as they are.
     */
    public void setResult(@NonNull MyAppointment myAppointment,
                          int loggedInUserId,
                          @NonNull Queue queue,
                          @NonNull SessionData sessionData) {
        try {
            mMyAppointment = myAppointment;
            mLoggedInUserId = loggedInUserId;
            mQueue = queue;
            mTimeZoneOffset = sessionData.timeZoneOffset;
            // A full data-set change is used because the slot count and order may differ
            // completely from the previous result.
            notifyDataSetChanged();
        } catch (IndexOutOfBoundsException e) {

        }
    }

    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * Short-style time in the device's default locale, used for every time label and range.
     */
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * A single calendar shared by all binds; it is mutated in the blocked-range path and reused by
     * updateAppointmentTime.
     */
    Calendar mCalendar = Calendar.getInstance();
    int mLoggedInUserId;
    /**
     * Session time-zone offset passed to every UTC-to-local conversion and time-to-go calculation.
     */
    private int mTimeZoneOffset;

    MyAppointment mMyAppointment;
    Queue mQueue;
    /**
     * Receives check-in, check-out, modify and reschedule choices; menu clicks dispatch only while
     * it is non-null.
     */
    MyAppointmentViewAdapterClickListener mClickListener;
    /**
     * The most recently opened popup menu, shared by every row holder.
     */
    PopupMenu mPopupMenu;
}
