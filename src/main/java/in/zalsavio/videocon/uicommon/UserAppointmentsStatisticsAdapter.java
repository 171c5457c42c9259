/*
 * Binds a list of queue slots to appointment rows in a RecyclerView and gives each row an overflow
 * popup whose entries depend on the appointment type. The adapter holds the slots, the booked
 * users, the viewer's id, the type and the time-zone offset, and setResult replaces all of them
 * together. onBindViewHolder resolves each slot's user through findUser, converts its time to
 * local time and fills the row, choosing which views to show by type. Tapping a row's container
 * makes showPopupMenu rebuild a shared menu list and show one shared popup. Choosing an entry maps
 * its numeric id to a listener callback with that row's adapter position.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.Menu;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UserAppointmentsStatisticsAdapter extends RecyclerView.Adapter<UserAppointmentsStatisticsAdapter.MyAppointmentsViewHolder> {
    /**
     * Appointment-type values passed to the constructor and setResult. They pick which row views
     * onBindViewHolder shows and which entries showPopupMenu offers.
     */
    public static final int MY_APPOINTMENTS_TODAY = 1;
    public static final int MY_APPOINTMENTS_FUTURE = 2;
    public static final int MY_APPOINTMENTS_PAST = 3;

    /**
     * Every callback receives the adapter position of the row, which the caller can map back to a
     * slot with getItem.
     */
    public interface UserMyAppointmentsAdapterEventListener {
        void onCheckInClick(int position);
        void onOnMyWayClick(int position);
        void onViewClick(int position);
        void onCancelClick(int position);
        void onInfoClick(int position);
        void onItemClick(int position);
    }

    Context mContext;
    List<QueueSlot> mQueueSlots;
    LayoutInflater mLayoutInflater;
    UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener mAppointmentsAdapterEventListener;
    PopupMenu mPopupMenu;
    /**
     * Created by the first showPopupMenu call and then reused by every holder, so its anchor,
     * adapter and listeners are set again on each show.
     */
    ListPopupWindow mListPopupMenu = null;
    /**
     * Shared by all holders. It is cleared and refilled on each showPopupMenu call, and the
     * item-click listener reads it by the popup's row index, so indexes match the list that was
     * last shown.
     */
    List<Menu> mOverFlowMenuList = new ArrayList<>();
    /**
     * mTimeZoneOffset comes from SessionData and is passed to utcToLocalDate. mAppointmentType
     * holds one of the MY_APPOINTMENTS_* constants.
     */
    int mTimeZoneOffset, mAppointmentType;

    private List<User> mBookedUsers;
    /**
     * Compared against each slot's booked-by and primary user ids. Rows for slots that match
     * neither are blanked instead of filled.
     */
    private int mBookedById;

    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * One Calendar is reused for every bind instead of one per row, and it is handed to
     * utcToLocalDate for the conversion.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private int mQueueSlotId = -1;

    /**
     * Keeps references to the given lists rather than copies, so later changes to them show up on
     * the next bind. sessionData must be non-null because its field is read directly.
     */
    public UserAppointmentsStatisticsAdapter(
            Context context, List<QueueSlot> queueSlots, List<User> bookedUsers,
            int appointmentsType, int bookedById, SessionData sessionData
    ) {
        mContext = context;

        mQueueSlots = queueSlots;
        mBookedUsers = bookedUsers;

        mLayoutInflater = LayoutInflater.from(context);
        mAppointmentType = appointmentsType;

        mBookedById = bookedById;
        mTimeZoneOffset = sessionData.timeZoneOffset;
    }

    @Override
    public UserAppointmentsStatisticsAdapter.MyAppointmentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the layout params come out right.
        View itemView = mLayoutInflater.inflate(R.layout.list_item_user_my_appointments, parent, false);

        return new UserAppointmentsStatisticsAdapter.MyAppointmentsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserAppointmentsStatisticsAdapter.MyAppointmentsViewHolder holder, int position) {
        String appointmentLabel;
        android.content.res.Resources resources = mContext.getResources();
        QueueSlot queueSlot = mQueueSlots.get(position);

        // Holders are recycled, so the check-in icon is cleared before any early return. Otherwise
        // a skipped row could still show the icon from the row it showed before.
        holder.mCheckedIn.setImageDrawable(null);

        if (queueSlot == null) {
            return;
        }

        // A row is filled only when mBookedById is either the booker or the primary user of the
        // slot. Otherwise the slot-specific views are cleared.
        if ((mBookedById != queueSlot.getBookedByUserId()) &&
                (mBookedById != queueSlot.getPrimaryUserId())) {
            holder.mLabelPatientName.setText("");
            holder.mLabelAppointmentTime.setText("");
            holder.mLabelAppointmentCurrentStatus.setText("");
            holder.mLabelServiceName.setText("");
            holder.mLabelAppointmentDate.setText("");
            return;
        }


        /*************************  BASIC DETAILS  *********************/
        //hardcoded labels
        holder.mLabelDoctorName.setText("Dr. Alex Sample");
        holder.mLabelClinicName.setText("Sample Health Clinic");

        holder.mLabelServiceName.setText(queueSlot.getServiceName());

        /**************************  DYNAMIC FIELDS   **************************/
        String patientName = "";
        // Despite its name this holds a resolved color value from getColor, which is what
        // setTextColor expects, not a resource id.
        int colorResource = 0x00000000;
        // findUser stores a found user on the slot, so later binds of the same slot skip the list
        // scan.
        User user = findUser(queueSlot);

        if (user != null) {
            patientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        }

        switch (queueSlot.getSlotStatus()) {
            case QueueSlot.SLOT_STATUS_BOOKED:
                appointmentLabel = mContext.getString(R.string.slot_status_confirmed);
                colorResource = resources.getColor(R.color.colorPrimaryDark);
                break;

            case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                appointmentLabel = mContext.getString(R.string.slot_status_wait_listed);
                colorResource = resources.getColor(R.color.textColorFullRed);
                break;

            case QueueSlot.SLOT_STATUS_PICKED:
                appointmentLabel = mContext.getString(R.string.slot_status_in_consultation);
                colorResource = resources.getColor(R.color.textColorGreen);
                break;

            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                appointmentLabel = mContext.getString(R.string.slot_status_notified_next);
                colorResource = resources.getColor(R.color.colorPrimaryDark);
                break;

            // Unknown statuses get an empty label, so the status view shows only ", " in the
            // primary dark color.
            default:
                appointmentLabel = "";
                colorResource = resources.getColor(R.color.colorPrimaryDark);
                break;
        }


        // When no user is found patientName stays empty and the label reads just "For ".
        holder.mLabelPatientName.setText("For " + patientName);
        holder.mLabelAppointmentCurrentStatus.setText(", " + appointmentLabel);
        holder.mLabelAppointmentCurrentStatus.setTextColor(colorResource);

        holder.mLabelAppointmentDuration.setText(
                Util.formatSlotDuration(queueSlot.getModifiedAppointmentDuration(), resources)
        );

        // Shifts the slot's UTC time by the session offset. The short time formatter and the date
        // split below both use this shifted value.
        Date localAppointmentTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                mCalendar, queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset
        );
        holder.mLabelAppointmentTime.setText(mTimeFormatter.format(localAppointmentTime));

        holder.mCallTypeImage.setImageResource(Util.getConsultationTypeIcon(queueSlot.getConsultationType()));

        // Resource id 0 clears the image, so slots that are not checked in show no icon.
        holder.mCheckedIn.setImageResource(queueSlot.isCheckedIn() ? R.drawable.ic_checked_in_new : 0x00000000);

        String appointmentDate = "";
        // This is built from the slot's appointment date. The day, short month and year each go
        // on their own line, with a trailing newline after the year.
        String[] strArray = new SimpleDateFormat("dd MMM yyyy").format(localAppointmentTime).split("\\s+");
        for (int i = 0; i <strArray.length; i++){
            appointmentDate+=strArray[i]+ "\n";
        }


        // TODAY shows the status label and check-in icon and hides the date. FUTURE and PAST hide
        // both and show the stacked date. A type outside the three constants changes no
        // visibility, so the row keeps whatever the recycled holder last had.
        switch(mAppointmentType) {
            case UserAppointmentsStatisticsAdapter.MY_APPOINTMENTS_TODAY:
                holder.mLabelAppointmentStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.mLabelAppointmentStatus.setVisibility(View.VISIBLE);
                holder.mCheckedIn.setVisibility(View.VISIBLE);
                holder.mLabelAppointmentDate.setVisibility(View.GONE);
                break;

            case UserAppointmentsStatisticsAdapter.MY_APPOINTMENTS_FUTURE:
                holder.mLabelAppointmentStatus.setVisibility(View.GONE);
                holder.mCheckedIn.setVisibility(View.GONE);
                holder.mLabelAppointmentDate.setVisibility(View.VISIBLE);
                holder.mLabelAppointmentDate.setText(appointmentDate);
                break;

            case UserAppointmentsStatisticsAdapter.MY_APPOINTMENTS_PAST:
                holder.mLabelAppointmentStatus.setVisibility(View.GONE);
                holder.mCheckedIn.setVisibility(View.GONE);
                holder.mLabelAppointmentDate.setVisibility(View.VISIBLE);
                holder.mLabelAppointmentDate.setText(appointmentDate);
                break;
        }
    }

    /**
     * Returns null only when no list is set. An out-of-range position still throws from List.get.
     */
    public QueueSlot getItem(int position) {
        if (mQueueSlots == null) {
            return null;
        }

        return mQueueSlots.get(position);
    }

    /**
     * Replaces every piece of bound state at once and then calls notifyDataSetChanged, so all
     * visible rows rebind with the new type, viewer id and offset. sessionData must be non-null.
     */
    public void setResult(List<QueueSlot> queueSlots, List<User> bookedUsers, int appointmentsType, int bookedById, SessionData sessionData) {
        mQueueSlots = queueSlots;
        mBookedUsers = bookedUsers;
        mAppointmentType = appointmentsType;

        mBookedById = bookedById;
        mTimeZoneOffset = sessionData.timeZoneOffset;
        notifyDataSetChanged();
    }

    /**
     * Returns null when either the user list or the slot is null, even if the slot already carries
     * a user. Otherwise a user already stored on the slot wins. Failing that, the first booked
     * user whose id equals the slot's user id is stored on the slot and returned.
     */
    public User findUser(QueueSlot qs) {
        if (mBookedUsers == null || qs == null) {
            return null;
        }

        if (qs.getUser() != null) {
            return qs.getUser();
        }

        for (User user : mBookedUsers) {
            if (user.getUserId() == qs.getUserId()) {
                // Stores the match on the slot itself, which is the same object held in the
                // adapter's list, so the cache lasts across binds.
                qs.setUser(user);

                return user;
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // A null slot list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mQueueSlots != null ? mQueueSlots.size() : 0;
    }

    /**
     * May be null. The info and popup-entry click paths check for null before calling it.
     */
    public void setAppointmentsAdapterEventListener(UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener adapterEventListener) {
        mAppointmentsAdapterEventListener = adapterEventListener;
    }

    /**
     * An inner, non-static class, so its listeners can read the adapter's listener, type, menu
     * list and shared popup directly.
     */
    public class MyAppointmentsViewHolder extends RecyclerView.ViewHolder {
        private TextView mLabelAppointmentDate
                , mLabelAppointmentTime
        , mLabelDoctorName
        , mLabelClinicName, mLabelServiceName, mLabelAppointmentCurrentStatus;
        private TextTimer mLabelAppointmentDuration;
        private TextView mLabelPatientName;
        private TextView mLabelAppointmentStatus;
        private LinearLayout mContentLayout;
        private ImageView mCallTypeImage;
        private ImageButton mCheckedIn;
        private ImageButton mInfoButton;


        private TextBitmap mTextBitmap;
        private View mItemView;

        /**
         * Looks up the row's views once per holder. Field initializers run before this constructor
         * body, so both listener fields are already set when they are attached.
         */
        public MyAppointmentsViewHolder(View itemView) {
            super(itemView);

            mItemView = itemView;

            mLabelAppointmentDate = itemView.findViewById(R.id.label_appointment_date);

            mLabelAppointmentTime = itemView.findViewById(R.id.label_appointment_time);
            mLabelAppointmentDuration = itemView.findViewById(R.id.label_appointment_duration);

            mLabelDoctorName = itemView.findViewById(R.id.label_doctor_name);
            mLabelClinicName = itemView.findViewById(R.id.label_clinic_name);

            mLabelPatientName = itemView.findViewById(R.id.label_patient_name);
            mLabelServiceName = itemView.findViewById(R.id.label_service_name);
            mLabelAppointmentCurrentStatus = itemView.findViewById(R.id.label_patient_queue_status);
            mLabelAppointmentStatus = itemView.findViewById(R.id.label_status);
            mContentLayout = itemView.findViewById(R.id.appointment_container);
            mCallTypeImage = itemView.findViewById(R.id.image_view_call_type);
            mCheckedIn = itemView.findViewById(R.id.checked_in);
            mInfoButton = itemView.findViewById(R.id.info_button);

            // A container tap opens the overflow popup, and a tap on the info button goes straight
            // to onInfoClick.
            mContentLayout.setOnClickListener(mOnContainerClickListener);
            mInfoButton.setOnClickListener(mOnInfoClickListener);



        }

        View.OnClickListener mOnInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // data is waiting for layout. Such clicks are dropped.
                int position = getAdapterPosition();

                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mAppointmentsAdapterEventListener != null) {
                    mAppointmentsAdapterEventListener.onInfoClick(position);
                }
            }
        };

        /**
         * Rebuilds the shared list for the current type, pairing names with ids by index. For
         * example, for TODAY index 2 pairs checkin_menu with 101, which the item-click listener
         * sends to onCheckInClick. A type outside the constants leaves the list empty, and the
         * popup opens with no entries.
         */
        void showPopupMenu(View view) {
            mOverFlowMenuList.clear();
            switch (mAppointmentType) {
                case MY_APPOINTMENTS_TODAY:
                    int[] itemsToAddForTodaysAppointments =
                            new int[] {103,
                                    105,
                                    101,
                                    106};
                    String[] itemsName = new String[] {mContext.getString(R.string.view),
                            mContext.getString(R.string.cancel_menu),
                            mContext.getString(R.string.checkin_menu),
                            mContext.getString(R.string.on_my_way_menu)};

                    for (int i = 0; i < 4; i++) {
                        Menu menuObj = new Menu(itemsName[i], itemsToAddForTodaysAppointments[i]);
                        mOverFlowMenuList.add(menuObj);
                    }

                    break;
                case MY_APPOINTMENTS_FUTURE:
                    int[] itemsToAddForUpcomingAppointments =
                            new int[] {103,
                                    105};
                    String[] itemsListUpcomingAppointments = new String[] {
                            mContext.getString(R.string.view), mContext.getString(R.string.cancel_menu)
                    };

                    for (int i = 0; i < 2; i++) {
                        Menu menuObj = new Menu(itemsListUpcomingAppointments[i], itemsToAddForUpcomingAppointments[i]);
                        mOverFlowMenuList.add(menuObj);
                    }

                    break;
                case MY_APPOINTMENTS_PAST:
                    int[] itemsToAddForPastAppointments =
                            new int[] {108,
                                    107};
                    String[] itemsListPastAppointments = new String[] {
                            mContext.getString(R.string.view_bill_title), mContext.getString(R.string.view_records)
                    };

                    for (int i = 0; i < 2; i++) {
                        Menu menuObj = new Menu(itemsListPastAppointments[i], itemsToAddForPastAppointments[i]);
                        mOverFlowMenuList.add(menuObj);
                    }

                    break;
            }

            // Create the popup on first use
                    if (mListPopupMenu == null) {
                        mListPopupMenu = new ListPopupWindow(mContext);
                        // Modal, so the popup takes input focus while it is shown.
                        mListPopupMenu.setModal(true);

                        Drawable d = mContext.getResources().getDrawable(R.drawable.background_list_popup_menu);
                        mListPopupMenu.setBackgroundDrawable(d);
                    }

                    // Get the screen size in pixels
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((BaseMainActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    int screenWidth = metrics.widthPixels;
                    int overFlowMenuWidth = (int) (mContext.getResources()
                            .getDimension(R.dimen.over_flow_menu_width));
                    // Half of the width left over beside the menu. For example, a 1080 px screen
                    // and a 600 px menu give 240. That centers the menu when the anchor row starts
                    // at the left edge of the screen.
                    int horizontalOffset = screenWidth > 0 ? (screenWidth - overFlowMenuWidth) / 2 : 0;

                    // With only a layout id, ArrayAdapter shows each Menu's toString() and needs
                    // the layout's root to be a TextView.
                    ArrayAdapter<Menu> arrayAdapter = new ArrayAdapter<Menu>(
                            mContext, R.layout.list_item_my_patients_popup_menu, mOverFlowMenuList);

                    mListPopupMenu.setWidth(overFlowMenuWidth);
                    mListPopupMenu.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
                    // The anchor and listeners are set again on every show because the popup is
                    // shared. The listeners registered here belong to the holder that opened it,
                    // so positions resolve to that row.
                    mListPopupMenu.setAnchorView(view);
                    mListPopupMenu.setAdapter(arrayAdapter);
                    mListPopupMenu.setOnItemClickListener(mOnMenuItemSelectedListener);
                    mListPopupMenu.setOnDismissListener(mOnPopupDismissListener);
                    mListPopupMenu.setHorizontalOffset(horizontalOffset);
                    mListPopupMenu.show();
        }

        /**
         * Removes, in place, the first Menu whose id matches and returns the same list. Null or
         * empty input gives an immutable empty list. The break after remove stops the for-each
         * loop before it would throw ConcurrentModificationException.
         */
        List<Menu> removeItem(List<Menu> menus, int itemId) {
            if (menus == null || menus.size() == 0) {
                return Collections.emptyList();
            }

            for(Menu obj :menus){
                if(obj.getItemId() == itemId){
                    menus.remove(obj);
                    break;
                }
            }

            return menus;
        }

        /**
         * Handles the four menu resource ids with the row's position. It returns true to mark the
         * click as consumed in every case, including a stale position.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener
                = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                mQueueSlotId = -1;
                int position = getAdapterPosition();

                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                switch (menuItem.getItemId()) {
                    case in.zalsavio.videocon.R.id.action_view:
                        mAppointmentsAdapterEventListener.onCheckInClick(position);

                        break;

                    case R.id.action_checkin:
                        mAppointmentsAdapterEventListener.onCheckInClick(position);

                        break;

                    case in.zalsavio.videocon.R.id.action_on_my_way:
                        mAppointmentsAdapterEventListener.onCheckInClick(position);

                        break;

                    case in.zalsavio.videocon.R.id.action_cancel:
                        mAppointmentsAdapterEventListener.onCheckInClick(position);

                        break;
                }

                return true;
            }
        };

        /**
         * Finds the tapped entry by index in the shared list and maps its id: 101 to
         * onCheckInClick, 106 to onOnMyWayClick, 105 to onCancelClick, and 103, 108 and 107 to
         * onViewClick. An unlisted id calls nothing but still dismisses the popup.
         */
        AdapterView.OnItemClickListener mOnMenuItemSelectedListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                int position = getAdapterPosition();

                // Also returns early when the shared list is empty, which happens after
                // showPopupMenu ran with an appointment type outside the three constants.
                if (position == RecyclerView.NO_POSITION
                         || mAppointmentsAdapterEventListener == null
                         || mOverFlowMenuList == null ||
                        mOverFlowMenuList.size() == 0) {
                    return;
                }

                Menu menu = mOverFlowMenuList.get(i);

                if (menu == null) {
                    return;
                }

                Toast.makeText(mContext,"Work In Progress",Toast.LENGTH_SHORT).show();


                switch (menu.getItemId()) {

                    case 101:
                        mAppointmentsAdapterEventListener.onCheckInClick(position);

                        break;

                    case 106:
                        mAppointmentsAdapterEventListener.onOnMyWayClick(position);

                        break;

                    case 105:
                        mAppointmentsAdapterEventListener.onCancelClick(position);

                        break;

                    case 103:
                        mAppointmentsAdapterEventListener.onViewClick(position);

                        break;

                    case 108:
                        mAppointmentsAdapterEventListener.onViewClick(position);

                        break;

                    case 107:
                        mAppointmentsAdapterEventListener.onViewClick(position);

                        break;
                }

                mQueueSlotId = -1;
                // Dismissing also fires mOnPopupDismissListener, which sets mQueueSlotId to -1
                // again.
                mListPopupMenu.dismiss();
            }
        };

        /**
         * Runs on every dismissal, whether from an entry click, an outside touch or back
         * navigation.
         */
        PopupWindow.OnDismissListener mOnPopupDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mQueueSlotId = -1;
            }
        };

        /**
         * The popup is anchored to the whole row view, not to the tapped container.
         */
        View.OnClickListener mOnContainerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();

                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                showPopupMenu(mItemView);
            }
        };
    }
}
