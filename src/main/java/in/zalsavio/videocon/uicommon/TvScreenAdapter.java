/*
 * Renders a queue of slots as rows on a TV-style screen, showing each slot's token number or
 * patient name, its status text and its colour. The caller passes the slots, booked users and
 * display settings to the constructor, and passes them again through setResult, which redraws
 * every row. On each bind, findUser resolves the slot's patient from the slot itself or from the
 * booked-user list and caches it on the slot. The slot's status and the display mode then pick the
 * row's label and colours. Font size is applied once per view holder, from the level held when
 * that holder is built.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class TvScreenAdapter extends RecyclerView.Adapter<TvScreenAdapter.TvScreenViewHolder> {

    /**
     * Row layout switch: 1 shows the status line under the name, and any other value hides it and
     * skips status text for notified and in-consultation slots.
     */
    int mDisplayType = 1;
    /**
     * Starts empty so getItemCount returns 0 until data is supplied.
     */
    private List<QueueSlot> mQueueSlots = Collections.emptyList();
    private List<User> mBookedUsers = Collections.emptyList();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int mPatientDetailsDisplayMode;
    private boolean mDisplayTokenNumber;
    private int mPracticeId;
    /**
     * Shown for checked-in slots; the transparent drawable beside it clears the icon on recycled
     * rows that are not checked in.
     */
    private Drawable mCheckInDrawable;
    private Drawable mCheckInEmptyDrawable;
    private int mTimeZoneOffset;
    /**
     * Read by setFontSize when each holder is created: 1 small, 3 large, 4 extra large, 5 double
     * extra large, anything else medium.
     */
    int mFontSizeLevel;

    /**
     * Generates a list with all patient details
     *
     * @param context                 context where component is created
     * @param queueSlots              a list of {@link QueueSlot} object
     * @param bookedUsers             list holding Patient details {@link User}
     * @param patientDetailsDisplayMode patient profile display mode
     * @param displayTokenNumber      is token number enabled
     * @param sessionData             user session info {@link SessionData}
     * @param practiceId              needed to fetch patient roster id
     */
    TvScreenAdapter(List<QueueSlot> queueSlots, List<User> bookedUsers, Context context, int
            patientDetailsDisplayMode, boolean displayTokenNumber,
                    SessionData sessionData, int practiceId, int fontSizeLevel) {
        mQueueSlots = queueSlots;
        mContext = context;
        mBookedUsers = bookedUsers;
        mLayoutInflater = LayoutInflater.from(context);
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mDisplayTokenNumber = displayTokenNumber;
        mPracticeId = practiceId;

        mCheckInDrawable = ContextCompat.getDrawable(context, R.drawable.ic_checked_in_white_new);
        mCheckInEmptyDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A missing session falls back to an offset of 0.
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        mFontSizeLevel = fontSizeLevel;
    }

    @Override
    public TvScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_tv_screen, parent, false);
        return new TvScreenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TvScreenViewHolder holder, int position) {
        QueueSlot queueSlot = mQueueSlots.get(position);
        if (queueSlot == null)
            return;

        // Rows are recycled, so text and colours are reset here before any status can leave stale
        // values from an earlier slot.
        holder.mTextViewName.setText("");
        holder.mTextViewTravelTime.setText("");

        holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, android.R.color
                .white));
        holder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext,
                android.R.color.white));
        String name;
        User user = findUser(queueSlot);

        int displayNumber;

        // Token number is used only when enabled and positive; for example, with tokens on, token
        // 7 shows 7, while token 0 falls back to the slot's unique id.
        if (mDisplayTokenNumber && queueSlot.getCurrentTokenNumber() > 0) {
            displayNumber = queueSlot.getCurrentTokenNumber();
        } else {
            displayNumber = queueSlot.getUniqueId();
        }
        // A name is built only when a patient was found and the slot is booked, picked,
        // wait-listed or notified-next; every other case starts from an empty label.
        if (user != null && (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_BOOKED ||
                queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED ||
                queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_WAIT_LISTED || queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT)) {

            // display mode 2: ticket/token number only, 1: patient name
            if (mPatientDetailsDisplayMode == 2) {
                if (mDisplayTokenNumber) {
                    name = String.format(mContext.getString(R.string.tv_token_no), String.valueOf
                            (displayNumber));
                }
                else {
                    name = String.format(mContext.getString(R.string.tv_ticket_no), String.valueOf
                            (displayNumber));
                }
            }
            else if (mPatientDetailsDisplayMode == 1) {
                // Mode 1 example: a patient "Mr A B" with practice id 12 and token 7 becomes the
                // token label for 7, then " : Mr A B (12)".
                name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(),
                        user.getFirstName(), user.getMiddleName(), user.getLastName());
                String practicePatientId =
                        in.zalsavio.videocon.uicommon.Util.getPracticePatientId(user,
                                mPracticeId);
                if (!TextUtils.isEmpty(practicePatientId)) {
                    name = String.format("%s (%s)", name, practicePatientId);
                }
                if (mDisplayTokenNumber) {
                    name =
                            String.format(mContext.getString(R.string.tv_token_no), String
                                    .valueOf(displayNumber)) + " : " + name;
                }
            } else {
                name = "";
            }
        } else {
            name = "";
        }

        // status 3: blocked slot
        if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED) {
            name = MyPatientsAdapter.getBlockedStatus(mContext, queueSlot.getCaption());
        } else if (queueSlot.isReservedSlot()) {
            // The caption is shown only outside ticket-only mode 2, so that mode still shows the
            // generic reserved text.
            if (!TextUtils.isEmpty(queueSlot.getCaption()) && mPatientDetailsDisplayMode != 2) {
                name = queueSlot.getCaption();
            }
            else {
                name = mContext.getString(R.string.slot_status_reserved);
            }
            if (mDisplayTokenNumber) {
                name =
                        String.format(mContext.getString(R.string.tv_token_no), String
                                .valueOf(displayNumber)) + " : " + name;
            }
            holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, android
                    .R.color
                    .tab_indicator_text));
        }

        holder.mTextViewName.setText(name);

        // Always set, because a recycled row may still show the previous slot's icon.
        holder.mCheckedIn.setImageDrawable(queueSlot.isCheckedIn() ? mCheckInDrawable : mCheckInEmptyDrawable);

        holder.mTextViewTravelTime.setText("");
        if (mDisplayType == 1) {
            holder.mTextViewTravelTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTextViewTravelTime.setVisibility(View.GONE);
        }

        // Colours set here override earlier ones; a picked slot turns green even if the reserved
        // branch set it grey, while a notified-next slot keeps that grey only when isReserved() is
        // true.
        switch (queueSlot.getSlotStatus()) {
            case QueueSlot.SLOT_STATUS_WAIT_LISTED:
            case QueueSlot.SLOT_STATUS_BOOKED:
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_WAIT_LISTED) {
                    holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, R.color
                            .textColorFullRed));
                }
                // Wait-listed slots use red for the name, and booked slots keep the white set
                // earlier; neither shows status text.
                holder.mTextViewTravelTime.setText("");
                break;
            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                if (mDisplayType == 1) {
                    holder.mTextViewTravelTime.setText(R.string.slot_status_notified_next);
                    holder.mTextViewTravelTime.setTextColor(ContextCompat.getColor
                            (mContext, R.color.textColorYellow));
                }
                if (!queueSlot.isReserved())
                    holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, R.color
                            .textColorYellow));
                break;
            case QueueSlot.SLOT_STATUS_PICKED:
                if (mDisplayType == 1) {
                    holder.mTextViewTravelTime.setText(R.string.slot_status_in_consultation);
                    holder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext,
                            R.color
                                    .textColorGreen));
                }
                holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, R.color
                        .textColorGreen));
                break;
            case QueueSlot.SLOT_STATUS_BLOCKED:
                holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, R.color
                        .textColorFullRed));
                break;
            case QueueSlot.SLOT_STATUS_RESERVED:
                holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, android.R.color
                        .tab_indicator_text));
                break;
            default:
                holder.mTextViewTravelTime.setText("");
                holder.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, R.color
                        .textColorWhite));
                break;
        }
    }

    /**
     * Returns the slot at that position with no bounds check beyond the list's own.
     */
    public QueueSlot getItem(int position) {
        return mQueueSlots.get(position);
    }

    /**
     * Replaces the data and settings and redraws all rows. A new font size level reaches only
     * holders created after this call, because sizes are applied in the holder constructor.
     */
    public void setResult(List<QueueSlot> result, List<User> bookedUsers, int
            patientDetailsDisplayMode, boolean displayTokenNumber, SessionData sessionData, int
            practiceId, int fontSizeLevel) {

        mQueueSlots = result;
        mBookedUsers = bookedUsers;
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mDisplayTokenNumber = displayTokenNumber;
        // Same fallback as the constructor: no session gives an offset of 0.
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        mPracticeId = practiceId;
        mFontSizeLevel = fontSizeLevel;

        notifyDataSetChanged();
    }

    /**
     * Returns the user already attached to the slot, or else the first booked user whose id
     * matches the slot's user id, storing it on the slot so later binds skip the search. A null
     * booked-user list or a null slot gives null, even when the slot already carries a user.
     */
    User findUser(QueueSlot queueSlot) {
        if (mBookedUsers == null || queueSlot == null)
            return null;

        if (queueSlot.getUser() != null) {
            return queueSlot.getUser();
        }
        User bookedUser;
        Iterator<User> iterator = mBookedUsers.iterator();
        while (iterator.hasNext()) {
            bookedUser = iterator.next();
            // Linear search; with duplicate ids the earliest entry in the list wins.
            if (bookedUser.getUserId() == queueSlot.getUserId()) {
                queueSlot.setUser(bookedUser);
                return bookedUser;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mQueueSlots.size();
    }

    /**
     * Inner class so that setFontSize can read the adapter's context and font size level.
     */
    class TvScreenViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewName, mTextViewTravelTime;
        ImageButton mCheckedIn;

        TvScreenViewHolder(View itemView) {
            super(itemView);
            mTextViewName = itemView.findViewById(R.id.text_view_name_field);
            mTextViewTravelTime = itemView.findViewById(R.id.text_view_travel_time_field);
            mCheckedIn = itemView.findViewById(R.id.checked_in);
            // Runs once per holder, so rebinding never changes sizes.
            setFontSize();
        }

        /**
         * Returns early if the layout lacks either text view, leaving sizes unchanged.
         */
        void setFontSize() {
            if (mTextViewName == null || mTextViewTravelTime == null) {
                return;
            }
            float nameSize;
            float statusSize;
            switch (mFontSizeLevel) {
                case 1:
                    nameSize =
                            mContext.getResources().getDimension(R.dimen.tv_name_font_size_small);
                    statusSize = mContext.getResources().getDimension(R.dimen.tv_status_font_size_small);
                    break;
                case 3:
                    nameSize =
                            mContext.getResources().getDimension(R.dimen.tv_name_font_size_large);
                    statusSize =
                            mContext.getResources().getDimension(R.dimen.tv_status_font_size_large);
                    break;
                case 4:
                    nameSize = mContext.getResources().getDimension(R.dimen
                            .tv_name_font_size_extra_large);
                    statusSize = mContext.getResources().getDimension(R.dimen
                            .tv_status_font_size_extra_large);
                    break;
                case 5:
                    nameSize = mContext.getResources().getDimension(R.dimen
                            .tv_name_font_size_double_extra_large);
                    statusSize = mContext.getResources().getDimension(R.dimen
                            .tv_status_font_size_double_extra_large);
                    break;
                default:
                    nameSize =
                            mContext.getResources().getDimension(R.dimen.tv_name_font_size_medium);
                    statusSize = mContext.getResources().getDimension(R.dimen.tv_status_font_size_medium);
                    break;
            }
            // getDimension already returns pixels, so the unit must be PX to avoid scaling twice.
            mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
            mTextViewTravelTime
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, statusSize);
        }
    }
}
