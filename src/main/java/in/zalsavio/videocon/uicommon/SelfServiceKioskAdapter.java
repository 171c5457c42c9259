/*
 * Binds a list of queue slots to RecyclerView rows, showing each slot's status, times, a picture
 * or token image and a menu of actions. Slots and booked users arrive through the constructor or
 * setResult. Each bind looks up the slot's user and then takes one of two paths: a masked view
 * when locked with display mode other than 1, or a full view with names and pictures otherwise.
 * Row taps go to the view holder, which either opens a popup menu whose choices are forwarded to
 * ClickListener by adapter position, or calls onItemClick. mPopupMenu and mQueueSlotId track the
 * open menu between clicks, rebinding and dismissal.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelfServiceKioskAdapter extends RecyclerView.Adapter<SelfServiceKioskAdapter.PatientsWorkstationViewHolder> {
    /**
     * Same value as RecyclerView's no-position result, so comparisons with getAdapterPosition
     * catch holders that are unbound or whose position is pending after a data change.
     */
    private static final int INVALID_POSITION = -1;
    private ClickListener mClickListener;
    private PopupMenu mPopupMenu;
    /**
     * Compared with the bound position to set the row's selected state.
     */
    private int mSelectedPosition = INVALID_POSITION;
    private List<QueueSlot> mQueueSlots = Collections.emptyList();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Short time style in the default locale, used for both the modified and the original
     * appointment time.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * One Calendar shared by every bind and passed into utcToLocalDate, so conversions must stay
     * on the UI thread that binds rows.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private List<User> mBookedUsers = Collections.emptyList();
    private int mPatientDetailsDisplayMode;
    private boolean mLocked;
    /**
     * Offset taken from SessionData, or 0 when no session is given; passed into every time and
     * check-in calculation.
     */
    private int mTimeZoneOffset;
    /**
     * Unique id of the slot whose popup menu is open, or -1 when none is; set on row click and
     * reset by menu selection or dismissal.
     */
    private int mQueueSlotId = -1;

    /**
     * The context is kept for the inflater, resources, strings and Glide; the lists are stored as
     * given.
     */
    public SelfServiceKioskAdapter(List<QueueSlot> queueSlots, List<User> bookedUsers, Context context, int patientDetailsDisplayMode, boolean locked, SessionData sessionData) {
        mQueueSlots = queueSlots;
        mContext = context;
        mBookedUsers = bookedUsers;
        mLayoutInflater = LayoutInflater.from(context);
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        mLocked = locked;
    }

    @Override
    public PatientsWorkstationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = mLayoutInflater.inflate(R.layout.list_item_patients_workstation_queue_slot, parent, false);
        return new PatientsWorkstationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PatientsWorkstationViewHolder viewHolder, int position) {
        QueueSlot slot = mQueueSlots.get(position);
        // A null entry leaves the recycled row unchanged.
        if (slot == null)
            return;

        User user = findUser(slot);
        // Clears the old images and cancels any pending Glide load on this view, so a late load
        // for the previous slot cannot land on this row.
        viewHolder.mProfileImage.setImageDrawable(null);
        viewHolder.mCheckedIn.setImageDrawable(null);
        Glide.with(mContext).clear(viewHolder.mProfileImage);

        viewHolder.mCallTypeImage.setImageResource(getConsultationTypeIcon(slot.getConsultationType()));
        // Resource 0 leaves no image for slots that are not checked in.
        viewHolder.mCheckedIn.setImageResource(slot.isCheckedIn() ? R.drawable.ic_checkmark : 0);
        viewHolder.mItemView.setSelected(position == mSelectedPosition);

        // For slots in consultation the timer and appointment time are set in the status switches
        // below; here any running timer (start > 0) is stopped and the scheduled time and duration
        // shown instead.
        if (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED) {
            if (viewHolder.mAppointmentDuration.getStart() > 0)
                viewHolder.mAppointmentDuration.stopTimer();
            viewHolder.mAppointmentDuration.setText(Util.formatSlotDuration(slot.getModifiedAppointmentDuration(), mContext.getResources()));
            // The modified UTC time goes through utcToLocalDate with the shared calendar and
            // session offset, then the short time formatter.
            viewHolder.mAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slot.getModifiedAppointmentTime(), mTimeZoneOffset)));
        }

        String fullName = "";
        String genderAge = "";
        String timeToGo = "";
        // Masked path: only display mode 2 rewrites the text rows here; mode 1, or any unlocked
        // state, takes the full path in the else branch.
        if (mPatientDetailsDisplayMode != 1 && mLocked) {
            if (mPatientDetailsDisplayMode == 2) {
                viewHolder.mTextViewName.setText("");
                viewHolder.mTextViewAgePlace.setText("");
                viewHolder.mTextViewTravelTime.setText("");
                // Both secondary rows start hidden; only the travel-time row is shown again below,
                // and only when there is text for it.
                viewHolder.mTextViewAgePlace.setVisibility(View.GONE);
                viewHolder.mTextViewTravelTime.setVisibility(View.GONE);
                int textColor = mContext.getResources().getColor(R.color.textColorFullBlack);
                // The token image gets the resolved user's id, falling back to the slot's own user
                // id when no user was found.
                int tokenUserId = user != null ? user.getUserId() : slot.getUserId();
                switch (slot.getSlotStatus()) {
                    case QueueSlot.SLOT_STATUS_BOOKED:
                    case QueueSlot.SLOT_STATUS_WAIT_LISTED: {
                        timeToGo = Util.formatSlotTimeToGo(slot.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                        genderAge = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                        // The token shows the slot's unique id as text, e.g. id 42 becomes the
                        // two-character token "42".
                        viewHolder.mProfileImage.setImageBitmap(viewHolder.createTokenBitmap(String.valueOf(slot.getUniqueId()), tokenUserId));
                        textColor = mContext.getResources().getColor(R.color.textColorFullBlack);
                        fullName = "Booked";
                        break;
                    }
                    case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                        timeToGo = Util.formatSlotTimeToGo(slot.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                        viewHolder.mProfileImage.setImageBitmap(viewHolder.createTokenBitmap(String.valueOf(slot.getUniqueId()), tokenUserId));
                        fullName = mContext.getString(R.string.slot_status_notified_next);
                        textColor = mContext.getResources().getColor(R.color.textColorYellow);
                        genderAge = "";
                        break;
                    case QueueSlot.SLOT_STATUS_PICKED:
                        fullName = mContext.getString(R.string.slot_status_in_consultation);
                        textColor = mContext.getResources().getColor(R.color.textColorGreen);
                        viewHolder.mProfileImage.setImageBitmap(viewHolder.createTokenBitmap(String.valueOf(slot.getUniqueId()), tokenUserId));
                        // A timer already started (start > 0) only gets a new start time;
                        // otherwise it is started ticking once per second from the slot's actual
                        // consultation time.
                        if (viewHolder.mAppointmentDuration.getStart() > 0)
                            viewHolder.mAppointmentDuration.setStart(slot.getActualConsultationTimeLocal());
                        else
                            viewHolder.mAppointmentDuration.startTimer(TimeUnit.SECONDS.toMillis(1), "", slot.getActualConsultationTimeLocal());
                        viewHolder.mAppointmentTime.setText("");
                        timeToGo = "";
                        genderAge = "";
                        break;
                    default:
                        break;
                }
                viewHolder.mTextViewName.setText(fullName);
                // getDimension returns pixels, so the size is set in px to avoid scaling it a
                // second time.
                viewHolder.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.heading_text_medium));
                viewHolder.mTextViewName.setTextColor(textColor);

                // Location wins over time-to-go: booked and wait-listed slots fill genderAge,
                // notified-next slots only timeToGo, and slots in consultation neither, so their
                // travel-time row stays hidden.
                if (genderAge != null && genderAge.length() > 0) {
                    viewHolder.mTextViewTravelTime.setVisibility(View.VISIBLE);
                    viewHolder.mTextViewTravelTime.setText(genderAge);
                } else if (timeToGo != null && timeToGo.length() > 0) {
                    // The time-to-go string is inserted into the masked queue message format.
                    String timeToGoFormatted = String.format(mContext.getString(R.string.slot_status_confirmed_queue_masked), timeToGo);
                    viewHolder.mTextViewTravelTime.setVisibility(View.VISIBLE);
                    viewHolder.mTextViewTravelTime.setText(timeToGoFormatted);
                }
            }
        } else {
            // Without a resolved user, fullName and genderAge stay empty and the name rows show
            // blank text.
            if (user != null) {
                fullName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(), user.getFirstName(), user.getMiddleName(), user.getLastName());
                // When the helper reports no picture was loaded, a generated bitmap is built from
                // the name and the user's name hash.
                boolean loaded = Util.setAdapterProfilePicture(mContext, viewHolder.mProfileImage, user);
                if (!loaded)
                    viewHolder.mProfileImage.setImageBitmap(viewHolder.createNameBitmap(fullName, Util.getNameHashCode(user)));
                genderAge = mContext.getResources().getString(R.string.appointment_original_time_others);
                String appointmentTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slot.getOriginalAppointmentTime(), mTimeZoneOffset));
                // The original (not modified) appointment time fills the first placeholder and an
                // empty string the second.
                genderAge = String.format(genderAge, appointmentTime, "");
            }

            // Full path uses the smaller edit-text size, resetting the heading size a masked bind
            // may have left on a recycled row.
            viewHolder.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.edit_text_size));
            viewHolder.mTextViewName.setText(fullName);
            viewHolder.mTextViewAgePlace.setText(genderAge);
            viewHolder.mTextViewAgePlace.setVisibility(View.VISIBLE);
            viewHolder.mTextViewTravelTime.setVisibility(View.VISIBLE);

            // Each case sets both text and colour of the travel-time row, since a recycled row may
            // carry either from another status.
            switch (slot.getSlotStatus()) {
                case QueueSlot.SLOT_STATUS_BOOKED:
                    // A booked slot for today prefers its location, then time-to-go, then plain
                    // "confirmed"; bookings on other days show "confirmed" directly.
                    if (slot.isAppointmentToday()) {
                        String place = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                        if (place != null && place.length() > 0) {
                            viewHolder.mTextViewTravelTime.setText(place);
                        } else {
                            timeToGo = Util.formatSlotTimeToGo(slot.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                            if (timeToGo != null && timeToGo.length() > 0) {
                                timeToGo = String.format(mContext.getString(R.string.slot_status_confirmed_queue), timeToGo);
                                viewHolder.mTextViewTravelTime.setText(timeToGo);
                            } else {
                                viewHolder.mTextViewTravelTime.setText(R.string.slot_status_confirmed);
                            }
                        }
                    } else
                        viewHolder.mTextViewTravelTime.setText(R.string.slot_status_confirmed);
                    viewHolder.mTextViewTravelTime.setTextColor(mContext.getResources().getColor(android.R.color.tab_indicator_text));
                    break;
                case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                    viewHolder.mTextViewTravelTime.setText(R.string.slot_status_wait_listed);
                    viewHolder.mTextViewTravelTime.setTextColor(mContext.getResources().getColor(R.color.textColorFullRed));
                    break;
                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                    timeToGo = Util.formatSlotTimeToGo(slot.getModifiedAppointmentTime(), mContext.getResources(), mTimeZoneOffset);
                    if (timeToGo != null && timeToGo.length() > 0) {
                        timeToGo = String.format(mContext.getString(R.string.slot_status_notified_next_queue), timeToGo);
                        viewHolder.mTextViewTravelTime.setText(timeToGo);
                    } else
                        viewHolder.mTextViewTravelTime.setText(R.string.slot_status_notified_next);
                    viewHolder.mTextViewTravelTime.setTextColor(mContext.getResources().getColor(R.color.textColorYellow));
                    break;
                // Same timer handling as in the masked path: restart from the actual consultation
                // time, or only update the start if already running.
                case QueueSlot.SLOT_STATUS_PICKED:
                    viewHolder.mTextViewTravelTime.setText(R.string.slot_status_in_consultation);
                    viewHolder.mTextViewTravelTime.setTextColor(mContext.getResources().getColor(R.color.textColorGreen));
                    if (viewHolder.mAppointmentDuration.getStart() > 0)
                        viewHolder.mAppointmentDuration.setStart(slot.getActualConsultationTimeLocal());
                    else {
                        viewHolder.mAppointmentDuration.startTimer(TimeUnit.SECONDS.toMillis(1), "", slot.getActualConsultationTimeLocal());
                    }
                    viewHolder.mAppointmentTime.setText("");
                    break;
                default:
                    viewHolder.mTextViewTravelTime.setText("");
                    viewHolder.mTextViewTravelTime.setTextColor(mContext.getResources().getColor(android.R.color.tab_indicator_text));
                    break;
            }
        }
        // Button handlers are rebound on each bind, since a recycled row may still hold listeners
        // from a slot with other permissions.
        if (!mLocked) {
            // Tapping the check-in mark of a checked-in slot reports onCheckOut; otherwise the
            // mark has no click handler.
            if (slot.isCheckedIn())
                viewHolder.mCheckedIn.setOnClickListener(viewHolder.mOnCheckedInClickListener);
            else
                viewHolder.mCheckedIn.setOnClickListener(null);

            // Hidden under exactly the negated condition that onClick uses to open the popup, so
            // the info button shows only for rows that also have actions.
            if (!slot.canCancel() && slot.canCheckIn(mTimeZoneOffset) == -1 && slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED) {
                // The layout may lack an info button, hence each null check; when it exists, the
                // menu drops its own info entry.
                if (viewHolder.mInfoButton != null) {
                    viewHolder.mInfoButton.setEnabled(false);
                    viewHolder.mInfoButton.setVisibility(View.INVISIBLE);
                    viewHolder.mInfoButton.setOnClickListener(null);
                }
            } else {
                if (viewHolder.mInfoButton != null) {
                    viewHolder.mInfoButton.setEnabled(true);
                    viewHolder.mInfoButton.setVisibility(View.VISIBLE);
                    viewHolder.mInfoButton.setOnClickListener(viewHolder.mOnInfoClickListener);
                }
            }
        } else {
            viewHolder.mCheckedIn.setOnClickListener(null);
            if (viewHolder.mInfoButton != null) {
                viewHolder.mInfoButton.setEnabled(false);
                viewHolder.mInfoButton.setVisibility(View.INVISIBLE);
                viewHolder.mInfoButton.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; getItem does no such check and needs a valid position.
        return mQueueSlots == null ? 0 : mQueueSlots.size();
    }

    public QueueSlot getItem(int position) {
        return mQueueSlots.get(position);
    }

    /**
     * Replaces all data and display flags; the context and inflater from construction are kept.
     */
    public void setResult(List<QueueSlot> queueSlots, List<User> bookUsers, int patientDetailsDisplayMode, boolean locked, SessionData sessionData) {
        mQueueSlots = queueSlots;
        mBookedUsers = bookUsers;
        mPatientDetailsDisplayMode = patientDetailsDisplayMode;
        mLocked = locked;
        mTimeZoneOffset = sessionData != null ? sessionData.timeZoneOffset : 0;
        /* Dismiss the open menu without resetting mQueueSlotId */
        if (mPopupMenu != null && mQueueSlotId > 0) {
            // Clearing the dismiss listener first stops onDismiss from resetting mQueueSlotId
            // during this programmatic dismissal.
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /* Forces a refresh of the time to go, closing any open menu. */
    void updateTimeToGo() {
        // Same dismissal as in setResult, then every visible row is rebound so time-to-go texts
        // are recomputed from the current time.
        if (mPopupMenu != null && mQueueSlotId > 0) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the slot's cached user if it has one, otherwise the first booked user whose id
     * matches the slot's user id, which is then stored on the slot so later binds skip the scan.
     * With a null booked-user list or null slot the result is null, because that check comes
     * before the cache lookup. Duplicate ids resolve to the earliest entry.
     */
    User findUser(QueueSlot slot) {
        User user = null;
        if (mBookedUsers == null || slot == null)
            return null;
        if (slot.getUser() != null) {
            return slot.getUser();
        } else {
            for (User bookedUser : mBookedUsers) {
                if (bookedUser.getUserId() == slot.getUserId()) {
                    slot.setUser(bookedUser);
                    user = bookedUser;
                    break;
                }
            }
        }
        return user;
    }

    /**
     * Every callback but onItemClick gets only an adapter position; callers read the slot back
     * through getItem.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onQueueInfo(int position);

        void onCheckIn(int position);

        void onCheckOut(int position);

        void onModifyAppointment(int position);

        void onStartConsultation(int position);

        void onEndConsultation(int position);

        void onCancel(int position);

        void onEditUser(int position);

        void onAddFamilyMember(int position);
    }

    public class PatientsWorkstationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Wired only onto the check-in mark of checked-in slots, so it reports a check-out.
         */
        View.OnClickListener mOnCheckedInClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (mClickListener == null)
                    return;
                // Position is read at click time, not captured at bind, so it stays correct after
                // inserts or removals.
                int pos = getAdapterPosition();
                if (pos == INVALID_POSITION) {
                    return;
                }
                mClickListener.onCheckOut(pos);
            }
        };
        View.OnClickListener mOnInfoClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (mClickListener == null)
                    return;
                int pos = getAdapterPosition();
                if (pos == INVALID_POSITION) {
                    return;
                }
                mClickListener.onQueueInfo(pos);
            }
        };
        /**
         * Maps each menu entry id to its callback using the holder's current position, and returns
         * true to consume the click.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int position = getAdapterPosition();
                // Returns true without a callback when the row no longer has a position.
                if (position == INVALID_POSITION) {
                    return true;
                }
                switch (menuItem.getItemId()) {
                    case R.id.action_checkin:
                        mClickListener.onCheckIn(position);
                        break;
                    case R.id.action_cancel:
                        mClickListener.onCancel(position);
                        break;
                    case R.id.action_modify_appointment:
                        mClickListener.onModifyAppointment(position);
                        break;
                    case R.id.action_start_consultation:
                        mClickListener.onStartConsultation(position);
                        break;
                    case R.id.action_end_consultation:
                        mClickListener.onEndConsultation(position);
                        break;
                    case R.id.action_edit_user:
                        mClickListener.onEditUser(position);
                        break;
                    case R.id.action_add_family_member:
                        mClickListener.onAddFamilyMember(position);
                        break;
                    case R.id.action_info:
                        mClickListener.onQueueInfo(position);
                        break;
                    default:
                        break;
                }
                // Marks that no menu is open for any slot once an action has been chosen.
                mQueueSlotId = -1;
                return true;
            }
        };

        /**
         * Covers dismissal by the user or by the system; setResult and updateTimeToGo detach it
         * before dismissing so the id survives.
         */
        PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                mQueueSlotId = -1;
            }
        };

        private TextView mTextViewName;
        private TextView mTextViewAgePlace;
        private ImageView mProfileImage;
        private ImageView mCallTypeImage;
        private ImageButton mCheckedIn;
        private TextView mTextViewTravelTime;
        private TextView mAppointmentTime;
        private TextTimer mAppointmentDuration;
        private LinearLayout mUserDetailsContainer;
        private ImageButton mInfoButton;
        private View mItemView;
        private TextBitmap mTextBitmap;

        /**
         * Looks up each child view once; mInfoButton may be null when the layout has no info
         * button.
         */
        public PatientsWorkstationViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewAgePlace = (TextView) itemView.findViewById(R.id.text_view_age_place_field);
            mProfileImage = (ImageView) itemView.findViewById(R.id.profile_picture);
            mCallTypeImage = (ImageView) itemView.findViewById(R.id.image_view_call_type);
            mCheckedIn = (ImageButton) itemView.findViewById(R.id.checked_in);
            mTextViewTravelTime = (TextView) itemView.findViewById(R.id.text_view_travel_time_field);
            mAppointmentTime = (TextView) itemView.findViewById(R.id.appointment_time_label);
            mAppointmentDuration = (TextTimer) itemView.findViewById(R.id.appointment_duration_label);
            mUserDetailsContainer = (LinearLayout) itemView.findViewById(R.id.user_details_container);
            mInfoButton = (ImageButton) itemView.findViewById(R.id.info_button);
            mItemView = itemView;
            itemView.setOnClickListener(this);
        }

        /**
         * Slots that can be cancelled, can check in (result other than -1) or are in consultation
         * get a popup menu when unlocked and nothing when locked; all other slots go to
         * onItemClick.
         */
        @Override
        public void onClick(final View v) {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == INVALID_POSITION) {
                return;
            }

            /* Delay the showing of popup menu, so that the view can finish handling the click */
            QueueSlot slot = mQueueSlots.get(adapterPosition);
            if (slot.canCancel() || (slot.canCheckIn(mTimeZoneOffset) != -1) || (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED)) {
                if (!mLocked) {
                    /* Maintain the queue slot id which is selected for popup. Useful for popup auto update in
                     * case of notify data set changed called.*/
                    mQueueSlotId = slot.getUniqueId();
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // The menu is anchored on the user details container, using the
                            // position captured at click time.
                            showPopupMenu(mUserDetailsContainer, adapterPosition);
                        }
                    });
                }
            } else {

                if (mClickListener != null)
                    mClickListener.onItemClick(v, adapterPosition);
            }
        }

        /**
         * The TextBitmap helper is created lazily and shared by name and token bitmaps; names pass
         * 1 as the length argument and 20 as the last argument.
         */
        Bitmap createNameBitmap(String text, int id) {
            if (mTextBitmap == null)
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            return mTextBitmap.createTextBitmap(text, 1, id, 20);
        }

        /**
         * Tokens pass their full text length, falling back to 1 for null or empty text, e.g. "107"
         * gives 3, and 15 as the last argument.
         */
        Bitmap createTokenBitmap(String text, int id) {
            if (mTextBitmap == null)
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            int len = 1;
            if (text != null && text.length() > 0)
                len = text.length();
            return mTextBitmap.createTextBitmap(text, len, id, 15);
        }

        /**
         * A new menu replaces mPopupMenu on each call; the previous menu is not dismissed here.
         */
        void showPopupMenu(View view, int position) {
            // The constructor with gravity exists only from API level 19; older devices use the
            // default placement.
            if (Build.VERSION.SDK_INT >= 19)
                mPopupMenu = new PopupMenu(mContext, view, Gravity.CENTER);
            else
                mPopupMenu = new PopupMenu(mContext, view);

            mPopupMenu.getMenuInflater().inflate(R.menu.menu_self_service_kiosk, mPopupMenu.getMenu());
            mPopupMenu.setOnDismissListener(onDismissListener);
            QueueSlot slot = getItem(position);
            int slotStatus = slot.getSlotStatus();
            // Entries are removed from the full menu resource per slot. For a slot in
            // consultation, check-in, cancel, edit user, modify and start are removed and end
            // consultation stays; for a bookable slot that can cancel but not check in, check-in
            // and end consultation are removed.
            if ((slot.canCheckIn(mTimeZoneOffset) == -1) || slotStatus == QueueSlot.SLOT_STATUS_PICKED)
                mPopupMenu.getMenu().removeItem(R.id.action_checkin);

            if (!slot.canCancel() || slotStatus == QueueSlot.SLOT_STATUS_PICKED)
                mPopupMenu.getMenu().removeItem(R.id.action_cancel);

            if (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED)
                mPopupMenu.getMenu().removeItem(R.id.action_end_consultation);

            if (slotStatus == QueueSlot.SLOT_STATUS_PICKED || slotStatus == QueueSlot.SLOT_STATUS_BLOCKED || slotStatus == QueueSlot.SLOT_STATUS_FREE) {
                mPopupMenu.getMenu().removeItem(R.id.action_edit_user);
                mPopupMenu.getMenu().removeItem(R.id.action_modify_appointment);
                mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
            }
            // When the row has its own info button, the menu's info entry would duplicate it.
            if (mInfoButton != null)
                mPopupMenu.getMenu().removeItem(R.id.action_info);

            mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            mPopupMenu.show();

        }
    }

    /**
     * Callbacks from the check-in mark and info button are skipped while this is null.
     */
    public void setClickListener(ClickListener callback) {
        mClickListener = callback;
    }

    /**
     * Walk-in slots get the walk-in icon; every other consultation type gets the video-call icon.
     */
    int getConsultationTypeIcon(int consultationType) {
        return consultationType == QueueSlot.CONSULTATION_TYPE_WALKIN ? R.drawable.ic_walk_in_small_contextual : R.drawable.ic_video_call_small_contextual;
    }
}
