/*
 * Binds a list of closed queue slots to RecyclerView rows. Each row shows the booked user's name
 * and picture, the appointment time and duration, a status line and a bill icon, chosen by the
 * slot status, the view type and the billing flag. The adapter holds the slot, user and user-info
 * lists, and setResult replaces all of them before calling notifyDataSetChanged. Each view holder
 * reads those lists through its adapter position when it is clicked, and forwards taps to the one
 * PastQueuesAdapterClickListener if one is set. Row layouts may lack the records, more and
 * modify-user buttons, and the popup menu from the more button offers only the actions whose
 * buttons are absent.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ClosedQueueListAdapter
        extends RecyclerView.Adapter<ClosedQueueListAdapter.PastQueuesViewHolder> {

    /**
     * Receives row events; each method is called only when the holder has a valid adapter
     * position, so the slot or user passed belongs to the row as it is currently placed in the
     * list.
     */
    public interface PastQueuesAdapterClickListener {
        void onItemClick(List<QueueSlot> queueSlots, int position);

        void onProfilePictureClick(User user);

        void onViewBillClick(QueueSlot queueSlot);

        void onRecordsClick(QueueSlot queueSlot);

        void onModifyUserClick(QueueSlot queueSlot, final User user);
    }

    /**
     * Read both while binding and in the click handlers; the constructor and setResult assign the
     * caller's list by reference, so a caller that changes the list in place must still notify the
     * adapter itself.
     */
    private List<QueueSlot> mQueueSlots;
    private List<User> mBookedUsers;
    /**
     * Searched by findUser to name whoever cancelled a slot; when null, cancelled rows use the
     * label without a name.
     */
    private List<UserInfo> mUserInfoList;
    /**
     * Only the value 1 is tested; it moves the bill icon from the queue-wide rule to the per-slot
     * rule used for completed slots.
     */
    private int mViewType;
    private SessionData mSessionData;
    /**
     * Passed to utcToLocalDate for every displayed time; 0 when no session data is given.
     */
    private int mTimeZoneOffset;
    private PastQueuesAdapterClickListener mAdapterClickListener;
    private int mPracticeId;
    private Context mContext;
    /**
     * False until setBillingEnabled is called, which keeps the bill icon hidden in every branch;
     * changing it does not rebind any row by itself.
     */
    private boolean mBillingEnabled;
    /**
     * The formatter and calendar are shared by all rows instead of being created on each bind;
     * both keep mutable state, so they must only be used from the thread that binds rows.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    private Calendar mCalendar = Calendar.getInstance();
    private Practice mPractice;
    /**
     * Read only for its queue type id in the bill rule; set only by the constructor, because
     * setResult does not take a queue.
     */
    private Queue mQueue;

    /**
     * Stores the arguments as given; the billing flag and the click listener start unset and come
     * from their setters.
     */
    ClosedQueueListAdapter(Context context, List<QueueSlot> queueSlots,
                           List<User> bookedUsers, List<UserInfo> userInfoList,
                           int viewType, SessionData sessionData, int practiceId,
                           Practice practice, final Queue queue) {
        mContext = context;
        mQueueSlots = queueSlots;
        mBookedUsers = bookedUsers;
        mUserInfoList = userInfoList;
        mViewType = viewType;
        mPracticeId = practiceId;
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        mSessionData = sessionData;
        mPractice = practice;
        mQueue = queue;
    }

    /**
     * Looks up its views once. Its listeners find their row through getAdapterPosition at click
     * time instead of keeping the position they were bound with, so a click stays correct after
     * items move.
     */
    class PastQueuesViewHolder extends RecyclerView.ViewHolder {

        private ImageView mProfileImage;
        private ImageView mCallTypeImage;
        private ImageView mBillStatusImage;
        private ImageButton mRecordsImage;
        private ImageButton mMoreButton;

        private TextView mLabelAppointmentTime;
        private TextTimer mLabelAppointmentDuration;
        private ImageButton mModifyUserButton;

        private TextView mLabelName;
        private TextView mLabelMobileNumber;
        private TextView mLabelAppointmentStatus;

        PastQueuesViewHolder(View itemView) {
            super(itemView);

            mLabelAppointmentTime = itemView.findViewById(R.id.appointment_time_label);
            mLabelAppointmentDuration = itemView.findViewById(R.id.appointment_duration_label);
            mLabelName = itemView.findViewById(R.id.label_name);
            mLabelMobileNumber = itemView.findViewById(R.id.label_mobile_number);
            mLabelAppointmentStatus = itemView.findViewById(R.id.label_appointment_status);
            mProfileImage = itemView.findViewById(R.id.profile_picture);
            mCallTypeImage = itemView.findViewById(R.id.image_view_call_type);
            mBillStatusImage = itemView.findViewById(R.id.image_view_due_amount);
            mRecordsImage = itemView.findViewById(R.id.button_health_records);
            mMoreButton = itemView.findViewById(R.id.button_more);
            mModifyUserButton = itemView.findViewById(R.id.button_modify_user);

            // The item view, the profile picture and the bill image must exist in the layout; the
            // other three buttons are optional and are checked for null.
            itemView.setOnClickListener(mOnItemClickListener);
            mProfileImage.setOnClickListener(mOnProfilePictureClickListener);
            mBillStatusImage.setOnClickListener(mOnBillStatusClickListener);
            if (mRecordsImage != null) {
                mRecordsImage.setOnClickListener(mOnRecordsClickListener);
            }
            if (mMoreButton != null) {
                mMoreButton.setOnClickListener(mOnMoreButtonClick);
            }
            if (mModifyUserButton != null) {
                mModifyUserButton.setOnClickListener(mOnModifyUserButtonClick);
            }
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RecyclerView.NO_POSITION, returned while the holder is being removed or
                // the data has changed and the layout has not run yet; a click at that moment is
                // ignored.
                int position = PastQueuesViewHolder.this.getAdapterPosition();
                if (position == -1) {
                    return;
                }

                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onItemClick(mQueueSlots, position);
                }
            }
        };

        View.OnClickListener mOnProfilePictureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = PastQueuesViewHolder.this.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // The user is looked up in the booked-user list at click time, so it comes from
                // the lists current when the row is tapped.
                final User user = Util.getUser(mQueueSlots.get(position), mBookedUsers);
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onProfilePictureClick(user);
                }
            }
        };

        View.OnClickListener mOnRecordsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = PastQueuesViewHolder.this.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                final QueueSlot queueSlot = mQueueSlots.get(position);
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onRecordsClick(queueSlot);
                }
            }
        };

        View.OnClickListener mOnBillStatusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = PastQueuesViewHolder.this.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                final QueueSlot queueSlot = mQueueSlots.get(position);
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onViewBillClick(queueSlot);
                }
            }
        };

        View.OnClickListener mOnModifyUserButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = PastQueuesViewHolder.this.getAdapterPosition();
                // Unlike the item, picture, records and bill handlers, this one also returns early
                // when the slot list is null.
                if (position == -1 || mQueueSlots == null) {
                    return;
                }
                final QueueSlot queueSlot = mQueueSlots.get(position);
                final User user = Util.getUser(queueSlot, mBookedUsers);
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onModifyUserClick(queueSlot, user);
                }
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener =
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
                        final int menuItemId = menuItem.getItemId();
                        final int position = PastQueuesViewHolder.this.getAdapterPosition();
                        // Returns true even when nothing is dispatched, which marks the menu click
                        // as consumed.
                        if (mAdapterClickListener == null || position == -1
                                || mQueueSlots == null) {
                            return true;
                        }
                        final QueueSlot queueSlot = mQueueSlots.get(position);
                        // Menu ids other than these two fall through with no callback.
                        switch (menuItemId) {
                            case R.id.action_records:
                                mAdapterClickListener.onRecordsClick(queueSlot);
                                break;
                            case R.id.action_modify_user:
                                final User user = Util.getUser(queueSlot, mBookedUsers);
                                mAdapterClickListener.onModifyUserClick(queueSlot, user);
                                break;
                        }
                        return true;
                    }
                };

        View.OnClickListener mOnMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posting queues the popup on the view's message queue, so it runs after the
                // current click handling returns.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(v);
                    }
                });
            }
        };

        /**
         * Created on the first call to createNameBitmap and then reused by this holder for every
         * later row it shows.
         */
        private TextBitmap mTextBitmap;

        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            // An empty name or the dash placeholder is replaced by the localized unknown string,
            // so the letter bitmap never shows the dashes.
            if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("- - - -")) {
                name = mContext.getString(R.string.unknown);
            }
            return mTextBitmap.createTextBitmap(name, 1, hashCode, 20.0F);
        }

        void showPopupMenu(View anchorView) {

            PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
            popupMenu.getMenuInflater().inflate(R.menu.menu_appointment_statistics, popupMenu.getMenu());
            // A menu item is removed when this row's layout already has the matching button, so
            // each action is offered either as a button or in the menu, never both.
            if (mRecordsImage != null) {
                popupMenu.getMenu().removeItem(R.id.action_records);
            }
            if (mModifyUserButton != null) {
                popupMenu.getMenu().removeItem(R.id.action_modify_user);
            }
            popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            popupMenu.show();
        }
    }

    @NonNull
    @Override
    public PastQueuesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; the viewType argument is not used, and mViewType is
        // read at bind time instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_closed_queue, parent, false);
        return new PastQueuesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PastQueuesViewHolder holder, int position) {
        // A null slot returns before any view is reset, so the row keeps whatever the recycled
        // holder showed before.
        final QueueSlot queueSlot = mQueueSlots.get(position);
        if (queueSlot == null) {
            return;
        }

        final User user = Util.getUser(queueSlot, mBookedUsers);
        // Clearing the drawable and the pending Glide request first stops a recycled row from
        // showing the previous user's picture or receiving a late load meant for it.
        holder.mProfileImage.setImageDrawable(null);
        Glide.with(mContext).clear(holder.mProfileImage);
        holder.mLabelName.setText("");
        holder.mLabelMobileNumber.setText("");
        holder.mLabelAppointmentStatus.setText("");
        if (holder.mRecordsImage != null) {
            holder.mRecordsImage.setVisibility(View.GONE);
        }
        String title = null;
        if (user != null) {
            title = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);

            // The practice patient id is appended in brackets; for example, name "A B" with id
            // "17" becomes "A B (17)", and an empty id leaves the name unchanged.
            String pin = Util.getPracticePatientId(user, mPracticeId);
            if (!TextUtils.isEmpty(pin)) {
                title = String.format("%s (%s)", title, pin);
            }
            // When no profile picture can be set, a letter bitmap is drawn from the title,
            // including any id suffix, with the user's name hash passed along.
            if (!Util.setAdapterProfilePicture(mContext, holder.mProfileImage, user)) {
                final int hashCode = Util.getNameHashCode(user);
                Bitmap bitmap = holder.createNameBitmap(title, hashCode);
                holder.mProfileImage.setImageBitmap(bitmap);
            }
        } else if (queueSlot.getCaption() != null) {
            title = queueSlot.getCaption();
        }

        // Outside view type 1 the bill icon depends only on billing being on and the queue type
        // being 4. View type 1 hides it here and sets it per slot in the completed branch.
        if (mViewType != 1) {
            boolean enable = false;

            // For example, billing on with queue type 4 shows an enabled icon; billing off, a null
            // queue or any other type hides the icon and disables it.
            if (mBillingEnabled && mQueue != null) {
                enable = mQueue.getQueueTypeId() == 4;
            }
            holder.mBillStatusImage.setEnabled(enable);
            holder.mBillStatusImage.setVisibility(enable ? View.VISIBLE : View.GONE);
        } else {
            holder.mBillStatusImage.setVisibility(View.GONE);
        }

        if (holder.mRecordsImage != null) {
            holder.mRecordsImage.setVisibility(View.VISIBLE);
        }
        // Placeholder for a missing or empty title; createNameBitmap recognises the same dashes.
        if (title == null || title.isEmpty()) {
            title = "- - - -";
        }

        // A status not handled by the switch leaves all four strings empty, so those labels end up
        // cleared for the row.
        String appointmentTime = "";
        String appointmentDuration = "";
        String mobileNumber = "";
        String appointmentStatus = "";

        switch (queueSlot.getSlotStatus()) {
            // auto-cancelled
            case 9:
                // Each time is converted from UTC with the session offset and then formatted in
                // the short time style.
                appointmentTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                        mCalendar, queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset));
                appointmentDuration = Util.formatSlotDuration(
                        queueSlot.getModifiedAppointmentDuration(), mContext.getResources());
                mobileNumber = Util.getIdentifier(
                        user, mSessionData, getDefaultIdentificationTypeId());

                // The status line pairs the local time of the last update with the difference
                // between that update and the modified appointment time.
                appointmentStatus = String.format(
                                mContext.getResources().getString(R.string.auto_cancelled_info_label),
                                mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                                        mCalendar, queueSlot.getLastUpdatedTime(), mTimeZoneOffset)),
                                Util.dateDiff(queueSlot.getLastUpdatedTime(),
                                        queueSlot.getModifiedAppointmentTime(), mContext.getResources()));
                if (holder.mRecordsImage != null) {
                    holder.mRecordsImage.setVisibility(View.VISIBLE);
                }
                break;
            // cancelled
            case 8:
            case 11:
                appointmentTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                        mCalendar, queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset));
                appointmentDuration = Util.formatSlotDuration(
                        queueSlot.getModifiedAppointmentDuration(), mContext.getResources());
                mobileNumber = Util.getIdentifier(
                        user, mSessionData, getDefaultIdentificationTypeId());

                String cancelledName = "";
                // The cancelling user's id is looked up in mUserInfoList; when there is no match
                // or the name comes back empty, the shorter label without a name is used.
                UserInfo cancelledUser = findUser(queueSlot.getCancelledByUserId());
                if (cancelledUser != null) {
                    cancelledName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(cancelledUser);
                }
                if (cancelledName.length() > 0) {
                    appointmentStatus = String.format(
                                    mContext.getResources().getString(R.string.cancelled_info_label),
                                    cancelledName, mTimeFormatter.format(
                                            in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                                            mCalendar, queueSlot.getLastUpdatedTime(),
                                            mTimeZoneOffset)));
                } else {
                    appointmentStatus = String.format(
                                    mContext.getResources().getString(R.string.cancelled_info),
                                    mTimeFormatter.format(
                                            in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                                            mCalendar, queueSlot.getLastUpdatedTime(),
                                            mTimeZoneOffset)));
                }

                if (holder.mRecordsImage != null) {
                    holder.mRecordsImage.setVisibility(View.VISIBLE);
                }
                break;
            // completed
            case 7:
                // Completed slots show the actual consultation time and duration; the second line
                // joins the identifier with the current appointment time.
                appointmentTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                        mCalendar, queueSlot.getActualConsultationTime(), mTimeZoneOffset));
                appointmentDuration = Util.formatSlotDuration(
                        queueSlot.getActualConsultationDuration(), mContext.getResources());
                mobileNumber = String.format(
                        mContext.getResources().getString(R.string.appointment_original_time),
                        Util.getIdentifier(user, mSessionData, getDefaultIdentificationTypeId()),
                        mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                                mCalendar,queueSlot.getCurrentAppointmentTime(), mTimeZoneOffset)));
                String waitedTimeStr = null;
                // The wait is computed only when both times are non-null and differ from the
                // INVALID_DATE marker. Otherwise, or when the difference formats to an empty
                // string, the zero-minutes string is shown.
                if (queueSlot.getActualConsultationTime() != null
                        && queueSlot.getActualConsultationTime().getTime() != QueueTiming.INVALID_DATE.getTime()
                        && queueSlot.getCheckinTime() != null
                        && queueSlot.getCheckinTime().getTime() != QueueTiming.INVALID_DATE.getTime()) {

                    waitedTimeStr = Util.dateDiff(queueSlot.getActualConsultationTime(),
                            queueSlot.getCheckinTime(), mContext.getResources());
                }
                if (waitedTimeStr == null || waitedTimeStr.length() == 0) {
                    waitedTimeStr = mContext.getResources().getString(R.string.zero_minutes);
                }
                appointmentStatus = String.format(
                        mContext.getResources().getString(R.string.waited_for), waitedTimeStr);

                // In view type 1 the icon follows this slot: billing status 0 gives the
                // bill-pending image, otherwise payment status 0 gives payment-pending, and any
                // other value gives payment-done.
                if (mViewType == 1) {
                    if (mBillingEnabled) {
                        int image = 0;
                        int billingStatus = queueSlot.getBillingStatus();
                        if (billingStatus == 0) {
                            image = R.drawable.ic_bill_pending;
                        } else {
                            if (queueSlot.getPaymentStatus() == 0) {
                                image = R.drawable.ic_bill_payment_pending;
                            } else {
                                image = R.drawable.ic_bill_payment_done;
                            }
                        }
                        holder.mBillStatusImage.setVisibility(View.VISIBLE);
                        holder.mBillStatusImage.setEnabled(true);
                        holder.mBillStatusImage.setImageResource(image);
                    } else {
                        holder.mBillStatusImage.setVisibility(View.GONE);
                    }
                }
                break;
        }

        holder.mLabelAppointmentTime.setText(appointmentTime);
        holder.mLabelAppointmentDuration.setText(appointmentDuration);
        // The call type icon is set for every status, including those the switch does not handle.
        holder.mCallTypeImage.setImageResource(
                Util.getConsultationTypeIcon(queueSlot.getConsultationType()));

        holder.mLabelName.setText(title);
        holder.mLabelMobileNumber.setText(mobileNumber);
        holder.mLabelAppointmentStatus.setText(appointmentStatus);
    }

    @Override
    public int getItemCount() {
        // A null slot list makes this throw a NullPointerException, so callers must pass a list,
        // which may be empty.
        return mQueueSlots.size();
    }

    public QueueSlot getItem(int position) {
        // The position is not range-checked, so an out-of-range position throws from List.get.
        return mQueueSlots.get(position);
    }

    public void setBillingEnabled(boolean billingEnabled) {
        // Only stores the flag; rows already bound keep their bill icon until they are rebound.
        mBillingEnabled = billingEnabled;
    }

    /**
     * Replaces every data field except the queue, the billing flag and the listener, then rebinds
     * all rows through notifyDataSetChanged.
     */
    public void setResult(List<QueueSlot> resultList, List<User> bookedUsers,
                          List<UserInfo> userInfoList, int viewType, SessionData sessionData,
                          int practiceId, final Practice practice) {
        mQueueSlots = resultList;
        mBookedUsers = bookedUsers;
        mUserInfoList = userInfoList;
        mViewType = viewType;
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        mPracticeId = practiceId;
        mSessionData = sessionData;
        mPractice = practice;
        notifyDataSetChanged();
    }

    public void setAdapterClickListener(PastQueuesAdapterClickListener adapterClickListener) {
        mAdapterClickListener = adapterClickListener;
    }

    private int getDefaultIdentificationTypeId() {
        // Falls back to identification type 1 when there is no practice or its default type id is
        // 0.
        return (mPractice != null && mPractice.getDefaultPatientIdentificationTypeId() != 0) ?
                mPractice.getDefaultPatientIdentificationTypeId() : 1;
    }

    /**
     * Linear search that returns the first entry with a matching id, or null for a null list or no
     * match; later duplicates are never returned.
     */
    UserInfo findUser(int userId) {
        if (mUserInfoList == null) {
            return null;
        }
        for (UserInfo userInfo : mUserInfoList) {
            if (userInfo.getUserId() == userId) {
                return userInfo;
            }
        }
        return null;
    }
}
