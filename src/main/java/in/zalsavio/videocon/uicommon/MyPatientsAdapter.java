/*
 * Shows a list of appointment queue slots in a RecyclerView, optionally preceded by a collapsible
 * block of slots waiting for billing, and turns taps on rows, icons, quick-action buttons and
 * popup menus into ClickListener callbacks. Row positions are split between the two lists by
 * getItemCount, getItemViewType, onBindViewHolder and calculateActualAdapterPosition, which must
 * all apply the same offset: one header row plus, when expanded, one row per bill-pending slot.
 * Binding reads adapter-wide state such as locked mode, display mode, the billing and token flags,
 * the Queue and the time zone offset, and setResult replaces all of it before a full refresh. The
 * open row menu is tracked through mPopupMenu and mQueueSlotId, so a refresh closes it quietly and
 * the rebound row opens it again. Two inner holder classes own the per-row views, listeners and
 * bitmap drawing.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.Menu;
import in.zalsavio.videocon.model.QuickActionMenu;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Layout resource ids serve as view types, so onCreateViewHolder can inflate the type directly and
 * then switch on the same id to choose the holder class.
 */
public class MyPatientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Action code that makes showSelfServiceUserPopupMenu skip its menu and report onCheckOut
     * straight away.
     */
    private static final int ACTION_CHECK_IN = 1;
    /**
     * Ids of the quick-action entries that ViewHolder.generateMenuItems creates and findMenu looks
     * up; buildMenuItems chooses among them for each appointment status.
     */
    public static final int APPOINTMENT_ACTION_FREE = 1;
    public static final int APPOINTMENT_ACTION_BOOK = 2;
    public static final int APPOINTMENT_ACTION_RESERVE = 3;
    public static final int APPOINTMENT_ACTION_CHECK_IN = 4;
    public static final int APPOINTMENT_ACTION_UNRESERVE = 5;
    public static final int APPOINTMENT_ACTION_START_CONSULTATION = 6;
    public static final int APPOINTMENT_ACTION_END_CONSULTATION = 7;
    public static final int APPOINTMENT_ACTION_RECORDS = 8;
    public static final int APPOINTMENT_ACTION_CANCEL = 9;
    public static final int APPOINTMENT_ACTION_UNBLOCK = 15;
    public static final int APPOINTMENT_ACTION_REVOKE = 16;
    public static final int APPOINTMENT_ACTION_MODIFY_USER = 11;
    public static final int APPOINTMENT_ACTION_MODIFY_APPOINTMENT = 12;
    public static final int APPOINTMENT_ACTION_ADD_FAMILY = 13;
    public static final int APPOINTMENT_ACTION_MORE = 17;
    private static final int ACTION_MENU = 2;
    public static final int APPOINTMENT_ACTION_BILLING = 14;
    /**
     * Number of header rows above the bill-pending slots; the same value offsets positions in
     * onBindViewHolder, getItemCount and calculateActualAdapterPosition.
     */
    private static final int BILL_WAITING_SLOTS_HEADER = 1;
    /**
     * Zero. It is used both as the header's left margin and, in position comparisons, as the
     * header's row position, because the header always sits first.
     */
    private static final int BILL_WAITING_HEADER_LEFT_MARGIN = 0;
    /**
     * Left margin in pixels that indents the bill-pending slot rows under their header.
     */
    private static final int BILL_WAITING_SLOTS_LEFT_MARGIN = 32;

    /**
     * Means no queue row is selected; the self-service menu listener ignores item clicks while the
     * selection holds this value.
     */
    private static final int INVALID_POSITION = -1;
    /**
     * Shared formatter for bill amounts, using the default locale's number pattern.
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    /**
     * Most recently shown popup, from either the row menu or the self-service menu; setResult and
     * updateTimeToGo close it before refreshing.
     */
    PopupMenu mPopupMenu;
    private Context mContext;
    private ClickListener mClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Anchor view for showSelfServiceUserPopupMenu; a row tap sets it and a self-service menu
     * choice clears it, so that menu opens only after a row has been tapped.
     */
    private View mSelectedView;
    /**
     * Index into mQueueSlots, not an adapter position. Row taps, long presses and locked check-in
     * taps set it, and bind compares it with each row's index to set the selected state.
     */
    private int mSelectedPosition = INVALID_POSITION;
    private List<QueueSlot> mQueueSlots = Collections.emptyList();
    /**
     * Short, locale-dependent time format used for appointment times and blocked-slot end times.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance( DateFormat.SHORT);
    /**
     * Scratch calendar reused by every bind for UTC-to-local conversion and for adding the blocked
     * duration; it carries no meaning from one row to the next.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private List<User> mBookedUsers = Collections.emptyList();
    /**
     * Unique id of the slot whose row menu is open, or -1. While it is set, binding that slot's
     * row opens the menu again; choosing an item or dismissing the menu resets it.
     */
    private int mQueueSlotId = -1;
    PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
        @Override
        public void onDismiss(PopupMenu popupMenu) {

        }
    };
    /**
     * 2 selects medium sizes, 3 large, and any other value small; setFontSize reads it.
     */
    private int mTextSizePreference;
    private boolean mLocked;
    /**
     * The value 2 hides patient details while the adapter is locked.
     */
    private int mPatientDetailsDisplayMode;
    private boolean mBillingEnabled;
    /**
     * Slots waiting for billing. It must not be null, because its size() is called directly
     * whenever the adapter is unlocked.
     */
    private List<QueueSlot> mBillPendingQueueSlots;
    /**
     * Flipped by a tap on the header; decides whether the bill-pending slots take up the rows
     * after the header.
     */
    private boolean mBillPendingSlotsExpanded;
    private boolean mDisplayTokenNumber;
    /**
     * Taken from the session, or 0 when there is none; passed to every UTC-to-local conversion and
     * to canCheckIn.
     */
    private int mTimeZoneOffset;
    /**
     * Binding patient rows reads its no-show policy and passes it to the status message builder,
     * so it must be set before any such row is bound.
     */
    private Queue mQueue;

    /**
     * Only stores its arguments. The inflater is built from the given context, and the time zone
     * offset is read from the session or left at 0.
     */
    public MyPatientsAdapter(List<QueueSlot> list, List<User> bookUsers, Context context,
                             int textSize, boolean locked, int displayMode, boolean billingEnabled, List<QueueSlot> billPending,
                             boolean billingSlotsExpanded, boolean displayToken, SessionData session, Queue queue) {
        mQueueSlots = list;
        mContext = context;
        mBookedUsers = bookUsers;
        mLayoutInflater = LayoutInflater.from(context);
        mTextSizePreference = textSize;
        mLocked = locked;
        mPatientDetailsDisplayMode = displayMode;
        mBillingEnabled = billingEnabled;
        mBillPendingQueueSlots = billPending;
        mBillPendingSlotsExpanded = billingSlotsExpanded;
        mDisplayTokenNumber = displayToken;
        mDisplayTokenNumber = displayToken;
        mTimeZoneOffset = session != null ? session.timeZoneOffset : 0;
        mQueue = queue;
    }

    /**
     * Fills the blocked-status format resource with the reason given as its argument.
     */
    static String getBlockedStatus(Context context, String blockedReason) {
        return String.format(context.getString(R.string.blocked_status_format), blockedReason);
    }

    /**
     * A null or empty caption falls back to a fixed resource string, so a reserved row never shows
     * a blank title.
     */
    static String getReservedReason(Context context, String bookingReason) {
        if (bookingReason == null || bookingReason.isEmpty()) {
            return context.getString(R.string.no_reserve_reason);
        }
        return bookingReason;
    }

    /**
     * A null or empty service name falls back to the resource text for no service selected.
     */
    static String getReservedService(Context context, String serviceName) {
        if (serviceName == null || serviceName.isEmpty()) {
            return context.getString(R.string.no_service_selected);
        }
        return serviceName;
    }

    /**
     * viewType is always one of the two layout ids from getItemViewType; any other id would leave
     * vh null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = mLayoutInflater.inflate(viewType, parent, false);
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case R.layout.list_item_my_patient:
                vh = new ViewHolder(view);
                break;
            case R.layout.list_item_bill_pending_queue_slot:
                vh = new BillPendingQueuesViewHolder(view);
                break;
        }

        return vh;
    }

    /**
     * Binds either a bill-pending row or a queue row. The two branches index different lists, so
     * each one first maps the adapter position to its own list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int actualPosition = position;
        if (holder instanceof BillPendingQueuesViewHolder) {
            BillPendingQueuesViewHolder vh = (BillPendingQueuesViewHolder) holder;
            // Reset first because holders are recycled and the branches below set only what they
            // need; clearing through Glide cancels any image load still pending for this view.
            vh.mProfilePicture.setImageDrawable(null);
            vh.mLabelName.setText("");
            vh.mLabelAmount.setText("");

            Glide.with(mContext).clear(vh.mProfilePicture);

            // Default size for body rows; the header and expanded rows replace it below.
            float textSize = mContext.getResources().getDimension(R.dimen.edit_text_size);
            String text = "";
            int expandedIconVisibility = View.GONE;
            int detailsVisibility = View.GONE;
            int marginLeft = BILL_WAITING_SLOTS_LEFT_MARGIN;
            double amount = 0.0;
            Typeface typeface = Typeface.DEFAULT;
            // The constant is 0, so this matches the header row. The header gets bold, larger
            // text, a count of waiting slots filled into the label format, and an arrow that shows
            // the expanded state.
            if (position == BILL_WAITING_HEADER_LEFT_MARGIN) {
                marginLeft = BILL_WAITING_HEADER_LEFT_MARGIN;
                typeface = Typeface.DEFAULT_BOLD;
                textSize = mContext.getResources().getDimension(R.dimen.billing_queue_slots_header_text_size);
                text = String.format(mContext.getString(R.string.billing_waiting_users_label), mBillPendingQueueSlots.size());
                detailsVisibility = View.GONE;
                expandedIconVisibility = View.VISIBLE;
                int iconID = mBillPendingSlotsExpanded ? R.drawable.ic_increment_up : R.drawable.ic_decrement_down;
                vh.mIconExpand.setImageResource(iconID);
                vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
            } else if (mBillPendingSlotsExpanded) {
                textSize = mContext.getResources().getDimension(R.dimen.spinner_text_size);
                detailsVisibility = View.VISIBLE;
                QueueSlot slot = mBillPendingQueueSlots.get(position - 1);
                // A null entry leaves the row as the reset above left it, blank.
                if (slot == null) {
                    return;
                }

                User user = findUser(slot);
                text = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                amount = slot.getBillAmount();
                // A picture is drawn only when a user was found; otherwise the picture stays
                // cleared.
                if (user != null) {
                    vh.mProfilePicture.setImageBitmap(vh.createNameBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
                }

                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.left_side_rounded_border);
                // setBackground needs API 16; older versions use the deprecated
                // setBackgroundDrawable, which does the same thing.
                if (Build.VERSION.SDK_INT >= 16) {
                    vh.itemView.setBackground(drawable);
                } else {
                    vh.itemView.setBackgroundDrawable(drawable);
                }
            } else {
                marginLeft = BILL_WAITING_HEADER_LEFT_MARGIN;
            }

            // Visibility, sizes and text are applied after the branches, so a recycled holder ends
            // up consistent whichever branch ran.
            vh.mIconExpand.setVisibility(expandedIconVisibility);
            vh.mProfilePicture.setVisibility(detailsVisibility);
            vh.mLabelAmount.setVisibility(detailsVisibility);
            vh.mLabelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            vh.mLabelAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            vh.mLabelName.setTypeface(typeface);
            vh.mLabelName.setText(text);
            // The header also gets the text 0/- from the zero amount, but its amount label is
            // hidden.
            vh.mLabelAmount.setText(DECIMAL_FORMAT.format(amount) + "/-");
            // setMargins takes pixels: a left margin of 0 for the header or 32 for slot rows, and
            // a bottom margin of 8.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(marginLeft, 0, 0, 8);
            vh.itemView.setLayoutParams(params);
            return;
        } else if (holder instanceof ViewHolder) {
            // Move past the bill-pending block to reach an index in mQueueSlots. Example: with
            // three pending slots expanded, the header and three rows come first, so adapter
            // position 4 becomes index 0. When collapsed only the header counts, so position 1
            // becomes index 0. When locked, or with no pending slots, nothing shifts.
            if (!mLocked && mBillPendingQueueSlots.size() > 0) {
                if (mBillPendingSlotsExpanded) {
                    actualPosition -= (mBillPendingQueueSlots.size() + BILL_WAITING_SLOTS_HEADER);
                } else {
                    actualPosition -= BILL_WAITING_SLOTS_HEADER;
                }
            }

            ViewHolder vh = (ViewHolder) holder;
            QueueSlot slot = mQueueSlots.get(actualPosition);
            if (slot == null) {
                return;
            }

            // findUser also stores the found user on the slot, so later lookups for that slot skip
            // the search.
            User user = findUser(slot);
            // Clear images, the bill icon and the duration colour so a recycled holder does not
            // keep the previous row's state.
            vh.mProfileImage.setImageDrawable(null);
            vh.mCheckedIn.setImageDrawable(null);
            if (vh.mBillStatusImage != null) {
                vh.mBillStatusImage.setImageDrawable(null);
            }
            vh.mAppointmentDuration.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Glide.with(mContext).clear(vh.mProfileImage);
            setFontSize(vh);

            // When billing is enabled, the bill icon is shown and clickable for picked, booked,
            // notified-next, wait-listed and suspended slots; other statuses hide and disable it.
            if (vh.mBillStatusImage != null && !mBillingEnabled) {

            } else if (vh.mBillStatusImage != null && (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BOOKED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_WAIT_LISTED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED)) {
                // A billing status of 0 shows the bill-pending icon; otherwise a payment status of
                // 0 shows payment pending, and any other value shows payment done.
                int icon = slot.getBillingStatus() == 0 ? R.drawable.ic_bill_pending : slot.getPaymentStatus() == 0 ? R.drawable.ic_bill_payment_pending : R.drawable.ic_bill_payment_done;
                vh.mBillStatusImage.setVisibility(View.VISIBLE);
                vh.mBillStatusImage.setEnabled(true);
                vh.mBillStatusImage.setClickable(true);
                vh.mBillStatusImage.setImageResource(icon);
            } else if (vh.mBillStatusImage != null) {
                vh.mBillStatusImage.setVisibility(View.INVISIBLE);
                vh.mBillStatusImage.setEnabled(false);
                vh.mBillStatusImage.setClickable(false);
            }

            // With token display on, free, reserved and picked slots that have a positive token
            // show it as the picture. The second argument is a fixed value, not a user id.
            if ((slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_RESERVED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) &&
                    mDisplayTokenNumber) {

                int tokenNumber = slot.getCurrentTokenNumber();
                if (tokenNumber > 0) {
                    vh.mProfileImage.setImageBitmap(vh.createTokenBitmap(String.valueOf(tokenNumber), 9));
                }
            }

            // Picked slots run a live timer further down. Any other status stops a timer left
            // running by a recycled holder (a start above 0 means one is running) and shows fixed
            // times instead.
            if (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED) {
                if (vh.mAppointmentDuration.getStart() > 0) {
                    vh.mAppointmentDuration.stopTimer();
                }
                // A blocked row shows when the block ends instead of its length.
                if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED) {
                    Date slotTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slot.getModifiedAppointmentTime(), mTimeZoneOffset);
                    mCalendar.setTime(slotTime);
                    // Durations are in microseconds. Example: a block starting at 10:00 with
                    // 1,800,000,000 microseconds adds 30 minutes, so the label shows 10:30 in
                    // short format.
                    mCalendar.add(Calendar.MINUTE, (int) TimeUnit.MICROSECONDS.toMinutes(slot.getModifiedAppointmentDuration()));
                    vh.mAppointmentDuration.setText(mTimeFormatter.format(mCalendar.getTime()));
                } else {
                    // Other statuses show the duration itself, formatted by Util.
                    vh.mAppointmentDuration.setText(Util.formatSlotDuration(slot.getModifiedAppointmentDuration(), mContext.getResources()));
                }

                vh.mAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slot.getModifiedAppointmentTime(), mTimeZoneOffset)));
            }
            // Type 1 shows the walk-in icon; any other value shows the video-call icon.
            vh.mCallTypeImage.setImageResource(getConsultationTypeIcon(slot.getConsultationType()));
            // Resource 0 clears the image for patients who have not checked in, and the button is
            // enabled only for those who have.
            vh.mCheckedIn.setImageResource(slot.isCheckedIn() ? R.drawable.ic_checked_in_new : 0);
            // Selection compares queue indexes, so the highlight stays with the slot's index and
            // not with an adapter position that includes the bill-pending rows.
            vh.mItemView.setSelected(actualPosition == mSelectedPosition);

            if (slot.isCheckedIn()) {
                vh.mCheckedIn.setEnabled(true);
            } else {
                vh.mCheckedIn.setEnabled(false);
            }

            // Reserved and blocked slots get fixed layouts; every other status goes through the
            // patient-details path in default.
            switch (slot.getSlotStatus()) {
                // Shows the caption, the service and a reserved label in white on dark grey, with
                // a Book quick action when unlocked. Returning here also skips the menu reopening
                // at the end of default.
                case QueueSlot.SLOT_STATUS_RESERVED: {
                    vh.mTextViewName.setVisibility(View.VISIBLE);
                    vh.mTextViewTravelTime.setVisibility(View.VISIBLE);
                    vh.mTextViewAgePlace.setVisibility(View.VISIBLE);

                    vh.mTextViewName.setText(getReservedReason(mContext, slot.getCaption()));
                    vh.mTextViewAgePlace.setText(getReservedService(mContext, slot.getServiceName()));
                    vh.mTextViewTravelTime.setText(mContext.getString(R.string.slot_status_reserved));
                    vh.mTextViewLocation.setVisibility(View.GONE);
                    vh.mItemView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.darker_gray));
                    if (vh.mInfoButton != null) {
                        vh.mInfoButton.setVisibility(View.GONE);
                    }
                    int textColor = ContextCompat.getColor(mContext, R.color.textColorWhite);
                    vh.mTextViewAgePlace.setTextColor(textColor);
                    vh.mTextViewTravelTime.setTextColor(textColor);
                    vh.mTextViewName.setTextColor(textColor);

                    if (mLocked) {
                        vh.hideSlotActions();
                    } else {
                        vh.showSlotActions(QueueSlot.SLOT_STATUS_RESERVED);
                    }
                    return;
                }
                // Shows only the blocked reason in white on black, with an Unblock quick action
                // when unlocked. The break also skips the menu reopening, which sits inside
                // default.
                case QueueSlot.SLOT_STATUS_BLOCKED:
                    vh.mTextViewName.setText("");
                    vh.mTextViewTravelTime.setText("");
                    vh.mTextViewAgePlace.setVisibility(View.VISIBLE);
                    vh.mTextViewAgePlace.setText(getBlockedStatus(mContext, slot.getCaption()));
                    vh.mTextViewLocation.setVisibility(View.GONE);
                    vh.mTextViewAgePlace.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWhite));
                    vh.mItemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
                    if (vh.mInfoButton != null) {
                        vh.mInfoButton.setVisibility(View.GONE);
                    }
                    if (mLocked) {
                        vh.hideSlotActions();
                    } else {
                        vh.showSlotActions(QueueSlot.SLOT_STATUS_BLOCKED);
                    }
                    break;
                default:
                    // Full details are shown unless display mode 2 and locked mode apply together.
                    if (mPatientDetailsDisplayMode != 2 || !mLocked) {
                        vh.mTextViewAgePlace.setVisibility(View.VISIBLE);
                        vh.mTextViewTravelTime.setVisibility(View.VISIBLE);
                        String patientName = "";
                        String travelTimeText = "";

                        // Without a matched user, the name and second line stay empty and no
                        // picture is drawn here.
                        if (user != null) {
                            patientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(), user.getFirstName(), user.getMiddleName(), user.getLastName());
                            travelTimeText = slot.getServiceName();
                            // When unlocked and the slot has no service name, the user's mobile
                            // number takes its place.
                            if (!mLocked && (travelTimeText == null || travelTimeText.length() == 0)) {
                                travelTimeText = getMobileNumber(user);
                            }

                            int tokenNumber = slot.getCurrentTokenNumber();
                            // A positive token is drawn using the user id as the hash; otherwise
                            // the picture is a bitmap built from the user's name.
                            if (mDisplayTokenNumber && tokenNumber > 0) {
                                vh.mProfileImage.setImageBitmap(vh.createTokenBitmap(String.valueOf(tokenNumber), user.getUserId()));
                            } else {
                                vh.mProfileImage.setImageBitmap(vh.createNameBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
                            }
                        }

                        vh.mTextViewName.setText(patientName);
                        vh.mTextViewAgePlace.setText("");
                        vh.mTextViewTravelTime.setText("");

                        // The second line fills the original-time format with the service (or
                        // mobile) and the original appointment time; with neither text the line is
                        // hidden.
                        if (travelTimeText != null && travelTimeText.length() > 0) {
                            String appointmentTime = String.format(mContext.getResources().getString(R.string.appointment_original_time),
                                    travelTimeText, mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, slot.getOriginalAppointmentTime(), mTimeZoneOffset)));
                            vh.mTextViewAgePlace.setText(appointmentTime);
                        } else if (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_BLOCKED) {
                            vh.mTextViewAgePlace.setVisibility(View.GONE);
                        }

                        // Defaults for statuses that the inner switch does not change: background
                        // colour, black text, no status message or location.
                        int bgColor = ContextCompat.getColor(mContext, R.color.colorBackground);
                        int textColor = ContextCompat.getColor(mContext, android.R.color.black);
                        String slotStatusMessage = "";
                        String slotLocation = "";
                        int colorRes = android.R.color.tab_indicator_text;

                        // The quick action button is hidden first, so only status 1 and a reserved
                        // status 4 slot, when unlocked, show it.
                        vh.hideSlotActions();
                        if (mQueue.getNoShowHandlingPolicyId() == Queue.NO_SHOW_HANDLING_POLICY_SUSPEND) {
                            mContext.getString(R.string.appointment_move_down_suspension);
                        } else if (mQueue.getNoShowHandlingPolicyId() == Queue.NO_SHOW_HANDLING_POLICY_AUTO_CANCEL) {
                            mContext.getString(R.string.appointment_move_down_cancellation);
                        }
                        // The status-specific texts and colours are collected in locals and
                        // applied together after the switch.
                        switch (slot.getSlotStatus()) {
                            // A free slot only gets the Reserve quick action when unlocked, plus
                            // black status text.
                            case QueueSlot.SLOT_STATUS_FREE:
                                if (mLocked) {
                                    vh.hideSlotActions();
                                } else {
                                    vh.showSlotActions(QueueSlot.SLOT_STATUS_FREE);
                                }
                                colorRes = android.R.color.black;
                                break;
                            // Booked slots show a location only for today's appointments, and a
                            // status message built from the confirmed label.
                            case QueueSlot.SLOT_STATUS_BOOKED:
                                slotLocation = slot.isAppointmentToday() ? Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset) : "";
                                slotStatusMessage = Util.buildSlotStatusMessage(slot, mQueue, mTimeFormatter, mContext.getString(R.string.slot_status_confirmed), mTimeZoneOffset, mContext);
                                vh.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, android.R.color.tab_indicator_text));
                                colorRes = android.R.color.tab_indicator_text;
                                break;
                            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                                // A reserved notified-next slot is drawn like a reserved row, in
                                // white on grey with the Book quick action when unlocked; an
                                // unreserved one keeps black text.
                                if (slot.isReserved()) {
                                    vh.mTextViewName.setText(getReservedReason(mContext, slot.getCaption()));
                                    textColor = ContextCompat.getColor(mContext, R.color.textColorWhite);
                                    bgColor = ContextCompat.getColor(mContext, android.R.color.darker_gray);
                                    if (!mLocked) {
                                        vh.showSlotActions(QueueSlot.SLOT_STATUS_RESERVED);
                                    }
                                } else {
                                    textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                                }
                                slotStatusMessage = mContext.getString(R.string.slot_status_notified_next);
                                colorRes = R.color.textColorYellow;
                                break;
                            // In consultation: unlocked rows count up from the actual consultation
                            // start, and locked rows drop the timer, the time and the call-type
                            // icon.
                            case QueueSlot.SLOT_STATUS_PICKED:
                                slotStatusMessage = mContext.getString(R.string.slot_status_in_consultation);
                                colorRes = R.color.textColorGreen;

                                if (!mLocked) {
                                    // A running timer only moves its start, so it is not started
                                    // twice; a stopped one starts with a one-second tick.
                                    if (vh.mAppointmentDuration.getStart() > 0) {
                                        vh.mAppointmentDuration.setStart(slot.getActualConsultationTimeLocal());
                                    } else {
                                        vh.mAppointmentDuration.startTimer(TimeUnit.SECONDS.toMillis(1), "", slot.getActualConsultationTimeLocal());
                                    }
                                    // Elapsed milliseconds times 1000 gives microseconds, the unit
                                    // of the slot duration. Example: 20 minutes in gives
                                    // 1,200,000,000, which is more than a 15-minute slot's
                                    // 900,000,000, so the label turns red.
                                    long timeToRun = Math.abs(System.currentTimeMillis() - slot.getActualConsultationTimeLocal()) * 1000;
                                    if (timeToRun > slot.getModifiedAppointmentDuration()) {
                                        vh.mAppointmentDuration.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullRed));
                                    }
                                } else {
                                    if (vh.mAppointmentDuration.getStart() > 0) {
                                        vh.mAppointmentDuration.stopTimer();
                                    }
                                    vh.mAppointmentDuration.setText("");
                                    vh.mCallTypeImage.setImageResource(0);
                                }
                                vh.mAppointmentTime.setText("");
                                // A picked slot with no matched user shows its caption as the
                                // name.
                                if (user == null && slot.getCaption() != null) {
                                    vh.mTextViewName.setText(slot.getCaption());
                                }
                                break;
                            // Wait-listed slots always show their location and a status message
                            // built from the wait-listed label, in red.
                            case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                                slotLocation = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                                slotStatusMessage = Util.buildSlotStatusMessage(slot, mQueue, mTimeFormatter, mContext.getString(R.string.slot_status_wait_listed), mTimeZoneOffset, mContext);
                                colorRes = R.color.textColorFullRed;
                                break;
                            // Suspended slots show their location and a fixed suspended label in
                            // red.
                            case QueueSlot.SLOT_STATUS_SUSPENDED:
                                slotLocation = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                                slotStatusMessage = mContext.getString(R.string.slot_status_suspended);
                                colorRes = R.color.textColorFullRed;
                                break;
                        }

                        // Applying the collected values after the switch means every status sets
                        // the same set of views.
                        vh.mTextViewAgePlace.setTextColor(textColor);
                        vh.mTextViewName.setTextColor(textColor);
                        vh.mItemView.setBackgroundColor(bgColor);
                        vh.mTextViewTravelTime.setText(slotStatusMessage);
                        vh.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, colorRes));

                        // The location line is shown only when it has text; otherwise it is
                        // cleared and hidden so it takes no space.
                        if (!TextUtils.isEmpty(slotLocation)) {
                            vh.mTextViewLocation.setVisibility(View.VISIBLE);
                            vh.mTextViewLocation.setText(slotLocation);
                        } else {
                            vh.mTextViewLocation.setText("");
                            vh.mTextViewLocation.setVisibility(View.GONE);
                        }

                        if (!mLocked) {
                            // Info and bill buttons are offered only when the slot can be
                            // cancelled, can be checked in (canCheckIn is not -1) or is in
                            // consultation; otherwise they stay in place but are hidden and
                            // disabled.
                            if (slot.canCancel() || slot.canCheckIn(mTimeZoneOffset) != -1 || slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                                if (vh.mInfoButton != null) {
                                    vh.mInfoButton.setEnabled(true);
                                    vh.mInfoButton.setVisibility(View.VISIBLE);
                                }
                                if (vh.mBillStatusImage != null && mBillingEnabled) {
                                    vh.mBillStatusImage.setEnabled(true);
                                    vh.mBillStatusImage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (vh.mInfoButton != null) {
                                    vh.mInfoButton.setEnabled(false);
                                    vh.mInfoButton.setVisibility(View.INVISIBLE);
                                }
                                if (vh.mBillStatusImage != null && mBillingEnabled) {
                                    vh.mBillStatusImage.setEnabled(false);
                                    vh.mBillStatusImage.setVisibility(View.INVISIBLE);
                                }
                            }
                            // The profile picture, which reports image taps, is enabled only when
                            // unlocked.
                            vh.mProfileImage.setEnabled(true);
                        } else {
                            if (vh.mInfoButton != null) {
                                vh.mInfoButton.setEnabled(false);
                                vh.mInfoButton.setVisibility(View.INVISIBLE);
                            }
                            if (vh.mBillStatusImage != null && mBillingEnabled) {
                                vh.mBillStatusImage.setEnabled(false);
                                vh.mBillStatusImage.setVisibility(View.INVISIBLE);
                            }
                            vh.mProfileImage.setEnabled(false);
                        }
                    } else {
                        // Patient details are hidden while the screen is locked.
                        vh.mTextViewName.setText("");
                        vh.mTextViewTravelTime.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
                        vh.mTextViewAgePlace.setText("");
                        vh.mTextViewTravelTime.setText("");
                        vh.mTextViewAgePlace.setVisibility(View.GONE);
                        vh.mTextViewTravelTime.setVisibility(View.GONE);
                        if (vh.mInfoButton != null) {
                            vh.mInfoButton.setEnabled(false);
                            vh.mInfoButton.setVisibility(View.INVISIBLE);
                        }
                        vh.mProfileImage.setEnabled(false);
                        // Even with details hidden, the picture shows the token, a name bitmap
                        // (the anonymous label if the name is empty), or the slot's unique id when
                        // token display is off.
                        if (user != null) {

                            if (mDisplayTokenNumber) {
                                int tokenNumber = slot.getCurrentTokenNumber();
                                String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(), user.getFirstName(), user.getMiddleName(), user.getLastName());
                                if (tokenNumber > 0) {
                                    vh.mProfileImage.setImageBitmap(vh.createTokenBitmap(String.valueOf(tokenNumber), user.getUserId()));
                                } else {
                                    vh.mProfileImage.setImageBitmap(vh.createNameBitmap(name.isEmpty() ? mContext.getString(R.string.anonymous_name) : name, Util.getNameHashCode(user)));
                                }
                            } else {
                                vh.mProfileImage.setImageBitmap(vh.createTokenBitmap(String.valueOf(slot.getUniqueId()), user.getUserId()));
                            }
                        }

                        // Defaults for the locked summary; quick actions are always hidden in this
                        // mode.
                        int textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                        int statusColor = ContextCompat.getColor(mContext, android.R.color.darker_gray);
                        int bgColor = ContextCompat.getColor(mContext, R.color.colorBackground);
                        vh.hideSlotActions();

                        String patientName = "";
                        String patientStatus = "";
                        String slotLocation = "";
                        // Booked, suspended and wait-listed rows show a generic booked label with
                        // a status and location. Reserved notified-next rows keep their caption on
                        // grey. Picked rows show the in-consultation label and drop the timer, the
                        // time and the call type.
                        switch (slot.getSlotStatus()) {
                            case QueueSlot.SLOT_STATUS_BOOKED:
                                patientStatus = mContext.getString(R.string.slot_status_confirmed);
                                slotLocation = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                                patientName = mContext.getString(R.string.slot_status_booked);
                                textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                                statusColor = ContextCompat.getColor(mContext, android.R.color.darker_gray);
                                break;
                            case QueueSlot.SLOT_STATUS_SUSPENDED:
                                patientStatus = mContext.getString(R.string.slot_status_suspended);
                                slotLocation = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                                patientName = mContext.getString(R.string.slot_status_booked);
                                textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                                statusColor = ContextCompat.getColor(mContext, R.color.textColorFullRed);
                                break;
                            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                                if (slot.isReserved()) {
                                    patientName = getReservedReason(mContext, slot.getCaption());
                                    textColor = ContextCompat.getColor(mContext, R.color.textColorWhite);
                                    statusColor = ContextCompat.getColor(mContext, R.color.textColorYellow);
                                    bgColor = ContextCompat.getColor(mContext, android.R.color.darker_gray);

                                } else {
                                    patientName = mContext.getString(R.string.slot_status_booked);
                                    textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                                    statusColor = ContextCompat.getColor(mContext, R.color.textColorYellow);
                                }

                                patientStatus = mContext.getString(R.string.slot_status_notified_next);
                                break;
                            case QueueSlot.SLOT_STATUS_PICKED:
                                patientName = mContext.getString(R.string.slot_status_in_consultation);
                                textColor = ContextCompat.getColor(mContext, R.color.textColorGreen);
                                if (vh.mAppointmentDuration.getStart() > 0) {
                                    vh.mAppointmentDuration.stopTimer();
                                }
                                vh.mAppointmentDuration.setText("");
                                vh.mAppointmentTime.setText("");
                                vh.mCallTypeImage.setImageResource(0);
                                break;
                            case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                                patientStatus = mContext.getString(R.string.wait_listed);
                                slotLocation = Util.formatSlotLocation(slot, mContext.getResources(), mTimeZoneOffset);
                                patientName = mContext.getString(R.string.slot_status_booked);
                                textColor = ContextCompat.getColor(mContext, R.color.textColorFullBlack);
                                statusColor = ContextCompat.getColor(mContext, R.color.textColorFullRed);
                                break;
                        }

                        // The location is added after a comma: a status S and location L give S,
                        // L. An empty status keeps the line hidden as set above.
                        if (slotLocation != null && slotLocation.length() > 0) {
                            patientStatus = patientStatus + ", " + slotLocation;
                        }
                        if (patientStatus.length() > 0) {
                            vh.mTextViewTravelTime.setVisibility(View.VISIBLE);
                            vh.mTextViewTravelTime.setText(patientStatus);
                            vh.mTextViewTravelTime.setTextColor(statusColor);
                        }
                        vh.mTextViewName.setText(patientName);
                        // Locked summaries always use the medium heading size, replacing what
                        // setFontSize chose.
                        vh.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.heading_text_medium));
                        vh.mTextViewName.setTextColor(textColor);

                        vh.mItemView.setBackgroundColor(bgColor);

                        if (vh.mBillStatusImage != null) {
                            vh.mBillStatusImage.setEnabled(false);
                            vh.mBillStatusImage.setVisibility(View.INVISIBLE);
                        }
                    }

                    // mQueueSlotId survives a quiet dismiss in setResult or updateTimeToGo, so the
                    // rebound row for that slot opens its menu again, anchored on the details
                    // container.
                    if (!mLocked && mQueueSlotId == slot.getUniqueId()) {
                        vh.showPopupMenu(vh.mUserDetailsContainer, actualPosition);
                    }
                    break;
            }
        }
    }

    /**
     * Counts queue rows, plus the header and any expanded bill rows. Example: 5 queue slots and 3
     * pending give 9 when expanded and 6 when collapsed; when locked, or with no pending slots, 5.
     */
    @Override
    public int getItemCount() {
        if (mLocked || mBillPendingQueueSlots.size() == 0) {
            return mQueueSlots != null ? mQueueSlots.size() : 0;
        }

        int totalCount = mQueueSlots != null ? mQueueSlots.size() : 0;
        if (mBillPendingSlotsExpanded) {
            totalCount += mBillPendingQueueSlots != null ? mBillPendingQueueSlots.size() + BILL_WAITING_SLOTS_HEADER : BILL_WAITING_SLOTS_HEADER;
        } else {
            totalCount++;
        }

        return totalCount;
    }

    /**
     * Takes an index into mQueueSlots, not an adapter position; an index out of range throws from
     * List.get.
     */
    public QueueSlot getLiveQueueSlot(int position) {
        return mQueueSlots != null ? mQueueSlots.get(position) : null;
    }

    /**
     * Replaces all binding state in one call, then closes any open menu and rebinds every row; the
     * time zone offset and context keep their constructor values.
     */
    public void setResult(List<QueueSlot> list,
                          List<User> bookUsers,
                          int appointmentsDetails,
                          boolean locked,
                          int displayMode,
                          boolean billingEnabled,
                          List<QueueSlot> billPendingSlots,
                          boolean billingQueueExpanded,
                          boolean displayToken,
                          Queue q) {
        mQueueSlots = list;
        mBookedUsers = bookUsers;
        // This argument becomes the text size preference that setFontSize reads.
        mTextSizePreference = appointmentsDetails;
        mLocked = locked;
        mPatientDetailsDisplayMode = displayMode;
        mBillingEnabled = billingEnabled;
        mBillPendingSlotsExpanded = billingQueueExpanded;
        mBillPendingQueueSlots = billPendingSlots;
        mDisplayTokenNumber = displayToken;
        mQueue = q;

        // Removing the listener before dismissing keeps mQueueSlotId set, so binding that slot's
        // row opens its menu again over the new data.
        if (mPopupMenu != null && mQueueSlotId > 0) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row with unchanged data so times, statuses and timers are worked out again,
     * closing any open menu the same way setResult does.
     */
    void updateTimeToGo() {
        if (mPopupMenu != null && mQueueSlotId > 0) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the text sizes and the square picture size for the chosen preference, from dimension
     * resources in pixels.
     */
    void setFontSize(ViewHolder vh) {
        if (vh == null || mContext == null) {
            return;
        }
        float textSize;
        float subTextSize;
        float subTextWrapped;
        float profileSize;

        switch (mTextSizePreference) {
            case 2:
                textSize = mContext.getResources().getDimension(R.dimen.heading_text_medium);
                subTextSize = this.mContext.getResources().getDimension(R.dimen.content_text_medium);
                subTextWrapped = this.mContext.getResources().getDimension(R.dimen.sub_content_text_medium);
                profileSize = this.mContext.getResources().getDimension(R.dimen.profile_picture_medium);
                break;
            case 3:
                textSize = mContext.getResources().getDimension(R.dimen.heading_text_large);
                subTextSize = this.mContext.getResources().getDimension(R.dimen.content_text_large);
                subTextWrapped = this.mContext.getResources().getDimension(R.dimen.sub_content_text_large);
                profileSize = this.mContext.getResources().getDimension(R.dimen.profile_picture_large);
                break;
            default:
                textSize = mContext.getResources().getDimension(R.dimen.heading_text_small);
                subTextSize = this.mContext.getResources().getDimension(R.dimen.content_text_small);
                subTextWrapped = this.mContext.getResources().getDimension(R.dimen.sub_content_text_small);
                profileSize = this.mContext.getResources().getDimension(R.dimen.profile_picture_small);
                break;
        }

        vh.mAppointmentDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextWrapped);
        vh.mAppointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextWrapped);

        vh.mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        vh.mTextViewAgePlace.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        vh.mTextViewTravelTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);

        // The picture size is cut to whole pixels and written into the existing layout params,
        // which apply on the layout pass after the bind.
        int size = (int) profileSize;
        vh.mProfileImage.getLayoutParams().height = size;
        vh.mProfileImage.getLayoutParams().width = size;
    }

    /**
     * Returns the first value of field 1 on the user, or an empty string rather than null; user
     * must not be null.
     */
    public String getMobileNumber(User user) {
        Field field = user.lookupField(1);
        String mobileNumber = field != null ? field.getFirst() : null;
        return mobileNumber == null || mobileNumber.length() == 0 ? "" : mobileNumber;
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Returns the user stored on the slot, or searches the booked users by user id and stores the
     * first match on the slot. It returns null when either argument is null, even if the slot
     * already carries a user.
     */
    public User findUser(QueueSlot slot) {
        if (mBookedUsers == null || slot == null) {
            return null;
        }

        if (slot.getUser() != null) {
            return slot.getUser();
        }

        for (User u : mBookedUsers) {
            if (u.getUserId() == slot.getUserId()) {
                slot.setUser(u);
                return u;
            }
        }

        return null;
    }

    /**
     * A check-in action goes straight to onCheckOut. Otherwise it opens a reduced menu anchored on
     * the last tapped row, and does nothing if no row has been tapped.
     */
    public void showSelfServiceUserPopupMenu(QueueSlot slot, int action) {
        if (slot == null) {
            return;
        }

        if (action == ACTION_CHECK_IN) {
            mClickListener.onCheckOut(slot);
            return;
        }

        if (mSelectedView == null) {
            return;
        }

        // The gravity constructor needs KitKat; older versions fall back to the default placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupMenu = new PopupMenu(mContext, mSelectedView, Gravity.CENTER);
        } else {
            mPopupMenu = new PopupMenu(mContext, mSelectedView);
        }

        mPopupMenu.getMenuInflater().inflate(R.menu.menu_my_patients_appointment_slot, mPopupMenu.getMenu());
        mPopupMenu.setOnDismissListener(onDismissListener);
        // Check-in and cancel stay only when the slot allows them, using the same tests as the row
        // menu.
        if (slot.canCheckIn(mTimeZoneOffset) == -1) {
            mPopupMenu.getMenu().removeItem(R.id.action_checkin);
        }
        if (!slot.canCancel()) {
            mPopupMenu.getMenu().removeItem(R.id.action_cancel);
        }

        // The rest are removed for every slot: consultation, editing, family, blocking,
        // reservation, booking, billing and revoke entries.
        mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
        mPopupMenu.getMenu().removeItem(R.id.action_end_consultation);
        mPopupMenu.getMenu().removeItem(R.id.action_info);
        mPopupMenu.getMenu().removeItem(R.id.action_edit_user);
        mPopupMenu.getMenu().removeItem(R.id.action_modify_appointment);
        mPopupMenu.getMenu().removeItem(R.id.action_add_family_member);
        mPopupMenu.getMenu().removeItem(R.id.action_block);
        mPopupMenu.getMenu().removeItem(R.id.action_unblock);
        mPopupMenu.getMenu().removeItem(R.id.action_reserve);
        mPopupMenu.getMenu().removeItem(R.id.action_book);
        mPopupMenu.getMenu().removeItem(R.id.action_unreserve);
        mPopupMenu.getMenu().removeItem(R.id.action_billing);
        mPopupMenu.getMenu().removeItem(R.id.action_revoke);

        // This listener acts only on check-in and cancel; any other item just clears the
        // selection.
        mPopupMenu.setOnMenuItemClickListener(onUserPopupMenuClickListener);
        mPopupMenu.show();
    }

    /**
     * Uses the stored selection index rather than a holder position, because the self-service menu
     * is not tied to a holder. It then clears the selection and anchor so the next menu needs a
     * fresh row tap.
     */
    PopupMenu.OnMenuItemClickListener onUserPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mSelectedPosition == INVALID_POSITION || mQueueSlots == null) {
                return true;
            }

            QueueSlot slot = mQueueSlots.get(mSelectedPosition);
            switch (item.getItemId()) {
                case R.id.action_checkin:
                    mClickListener.onCheckIn(slot);
                    break;
                case R.id.action_cancel:
                    mClickListener.onCancel(slot);
                    break;
            }

            mSelectedPosition = INVALID_POSITION;
            mSelectedView = null;
            return true;
        }
    };

    /**
     * Rows that belong to the bill-pending block use their own layout. Example: with 3 pending
     * slots expanded, positions 0 to 3 are bill rows and 4 onward are queue rows; collapsed, only
     * position 0 is.
     */
    @Override
    public int getItemViewType(int position) {
        if (!mLocked && mBillPendingQueueSlots.size() > 0) {
            if (position == BILL_WAITING_HEADER_LEFT_MARGIN ||
                    mBillPendingSlotsExpanded && (position <= mBillPendingQueueSlots.size())) {
                return R.layout.list_item_bill_pending_queue_slot;
            }
        }

        return R.layout.list_item_my_patient;
    }

    /**
     * For queue rows, the header and any expanded bill rows are subtracted, with no change when
     * locked or when nothing is pending. For bill rows (false) only the header is subtracted, so
     * position 1 gives index 0. Example: 2 pending, expanded, queue row at position 5 gives index
     * 2.
     */
    int calculateActualAdapterPosition(int adapterPosition, boolean isLiveQueueSlot) {
        int actualPosition = adapterPosition;
        if (isLiveQueueSlot) {
            if (mLocked || mBillPendingQueueSlots.size() == 0) {
                return adapterPosition;
            } else {
                if (mBillPendingSlotsExpanded) {
                    actualPosition -= (mBillPendingQueueSlots.size());
                }
            }
        }

        actualPosition -= BILL_WAITING_SLOTS_HEADER;
        return actualPosition;
    }

    /**
     * 1 means a walk-in appointment icon; every other value gets the video-call icon.
     */
    int getConsultationTypeIcon(int appointmentType) {
        return appointmentType == 1 ?
                R.drawable.ic_walk_in_small_contextual : R.drawable.ic_video_call_small_contextual;
    }

    /**
     * Callbacks for everything a user can do on a row. onUnlockUser receives call source 1 from
     * the check-in icon and 2 from a row tap while locked.
     */
    public interface ClickListener {
        void onUnreserve(QueueSlot slot);

        void onCheckIn(QueueSlot slot);

        void onCheckOut(QueueSlot slot);

        void onStartConsultation(QueueSlot slot);

        void onEndConsultation(QueueSlot slot);

        void onCancel(QueueSlot slot);

        void onModifyAppointment(QueueSlot slot);

        void onEditUser(QueueSlot slot);

        void onAddFamilyMember(QueueSlot slot);

        void onBook(QueueSlot slot);

        void onReserve(QueueSlot slot);

        void onUnblock(QueueSlot slot);

        void onInsertAbove(QueueSlot slot);

        void onInsertBelow(QueueSlot slot);

        void onMoveDown(QueueSlot slot);

        void onMoveToTop(QueueSlot slot);

        void onMoveToBottom(QueueSlot slot);

        void onMoveUp(QueueSlot slot);

        boolean onUnlockUser(String mobile, int actualPosition, int callSource, QueueSlot slot);

        void onItemClick(View v, QueueSlot slot);

        void onImageClick(View v, QueueSlot slot);

        void onQueueInfo(QueueSlot slot);

        void onViewBill(QueueSlot slot);

        void onExpandBillPendingSlots(boolean expanded);

        void onViewBillFromBillingQueue(QueueSlot queueSlot);

        void onRevokeAppointment(QueueSlot slot);
    }

    /**
     * Holds the header row and the bill-pending slot rows, which share one layout; the header
     * shows a drop-down icon, and slot rows show a picture and an amount.
     */
    public class BillPendingQueuesViewHolder extends RecyclerView.ViewHolder {
        private TextBitmap mTextBitmap;
        private ImageView mProfilePicture;
        private TextView mLabelName;
        private TextView mLabelAmount;
        private ImageView mIconExpand;

        public BillPendingQueuesViewHolder(View itemView) {
            super(itemView);
            mProfilePicture = (ImageView) itemView.findViewById(R.id.profile_picture);
            mLabelName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mLabelAmount = (TextView) itemView.findViewById(R.id.text_view_bill_amount);
            mIconExpand = (ImageView) itemView.findViewById(R.id.icon_drop_down);
            mProfilePicture.setOnClickListener(mOnProfilePictureClickListener);
            itemView.setOnClickListener(mOnItemClickListener);
        }

        /**
         * The header flips the expanded flag and tells the listener; this holder itself triggers
         * no rebind. Other rows map to a bill-pending index and open that slot's bill.
         */
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                if (pos == BILL_WAITING_HEADER_LEFT_MARGIN) {
                    mBillPendingSlotsExpanded = !mBillPendingSlotsExpanded;
                    if (mClickListener != null) {
                        mClickListener.onExpandBillPendingSlots(mBillPendingSlotsExpanded);
                    }
                } else {
                    // false selects the bill-pending mapping, which subtracts only the header row.
                    int actualPosition = calculateActualAdapterPosition(pos, false);
                    QueueSlot slot = mBillPendingQueueSlots.get(actualPosition);

                    if (mClickListener != null) {
                        mClickListener.onViewBillFromBillingQueue(slot);
                    }
                }
            }
        };

        /**
         * Reports a picture tap with the bill-pending slot at this row, found through the same
         * mapping as row taps.
         */
        View.OnClickListener mOnProfilePictureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) {
                    return;
                }

                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }
                int actualPosition = calculateActualAdapterPosition(pos, false);
                mClickListener.onImageClick(v, mBillPendingQueueSlots.get(actualPosition));
            }
        };

        /**
         * The TextBitmap is made on first use and kept for the life of this holder; names draw at
         * text size 20 with a length argument of 1.
         */
        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            float textLength = 20f;
            int nameLength = 1;
            return mTextBitmap.createTextBitmap(name, nameLength, hashCode, textLength);
        }
    }

    /**
     * Holds one queue row's views and wires each clickable part to the adapter's callbacks,
     * turning the holder position into a queue index at click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only emptied by buildOptionalViews; nothing adds to it.
         */
        private List<View> mOptionalViews = new ArrayList<>();
        private TextBitmap mTextBitmap;
        private TextView mTextViewName;
        private TextView mTextViewAgePlace;
        private ImageView mProfileImage;
        private ImageView mCallTypeImage;
        private ImageButton mBillStatusImage;
        private ImageButton mCheckedIn;
        private ImageButton mInfoButton;
        private TextView mTextViewTravelTime;
        private LinearLayout mUserDetailsContainer;
        private TextView mAppointmentTime;
        private TextTimer mAppointmentDuration;
        Button mSlotQuickActionButton;
        private TextView mTextViewLocation;
        private View mItemView;
        /**
         * Filled by buildMenuItems with entries from mAttributes for a given appointment status.
         */
        private List<QuickActionMenu> mActionButtons = new ArrayList<>();
        /**
         * Quick-action entries for this holder, made once; findMenu changes these shared objects
         * in place.
         */
        private List<QuickActionMenu> mAttributes;

        /**
         * Menu entries and listeners are set up once per holder; binding only changes what is
         * shown, not what is wired.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            if (mAttributes == null) {
                mAttributes = generateMenuItems();
            }
            buildOptionalViews();
            itemView.setClickable(true);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(onLongClickListener);

            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewAgePlace = (TextView) itemView.findViewById(R.id.text_view_age_place_field);
            mProfileImage = (ImageView) itemView.findViewById(R.id.profile_picture);
            mCallTypeImage = (ImageView) itemView.findViewById(R.id.image_view_call_type);
            mBillStatusImage = (ImageButton) itemView.findViewById(R.id.image_view_due_amount);
            mCheckedIn = (ImageButton) itemView.findViewById(R.id.checked_in);
            mInfoButton = (ImageButton) itemView.findViewById(R.id.info_button);
            mTextViewTravelTime = (TextView) itemView.findViewById(R.id.text_view_travel_time_field);
            mUserDetailsContainer = (LinearLayout) itemView.findViewById(R.id.user_details_container);
            mAppointmentTime = (TextView) itemView.findViewById(R.id.appointment_time_label);
            mAppointmentDuration = (TextTimer) itemView.findViewById(R.id.appointment_duration_label);
            mSlotQuickActionButton = (Button) itemView.findViewById(R.id.quick_action_button);
            mTextViewLocation = (TextView) itemView.findViewById(R.id.text_view_location_field);
            mItemView = itemView;

            mUserDetailsContainer.setOnClickListener(mOnItemClick);
            mProfileImage.setOnClickListener(onImageClick);
            mCheckedIn.setOnClickListener(mOnCheckedInClickListener);
            // The info button and bill icon are checked for null because this layout may not
            // contain them.
            if (mInfoButton != null) {
                mInfoButton.setVisibility(View.VISIBLE);
                mInfoButton.setOnClickListener(mOnInfoClickListener);
            }
            // The bill icon starts hidden and disabled until a bind decides whether to show it.
            if (mBillStatusImage != null) {
                mBillStatusImage.setEnabled(false);
                mBillStatusImage.setVisibility(View.GONE);
                mBillStatusImage.setOnClickListener(mOnPaymentIconClickListener);
            }

            mSlotQuickActionButton.setOnClickListener(mOnSlotActionClick);
        }

        /**
         * A long press marks the row selected and stores its queue index without calling the
         * listener, then consumes the event.
         */
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return true;
                }

                v.setSelected(true);
                int calculatedPosition = calculateActualAdapterPosition(pos, true);
                mSelectedPosition = calculatedPosition;
                return true;
            }
        };

        /**
         * Reports a picture tap with the queue slot at this row's mapped index.
         */
        View.OnClickListener onImageClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) {
                    return;
                }
                int pos = getAdapterPosition();
                    if ((pos != RecyclerView.NO_POSITION) && (mQueueSlots != null)) {
                        int calculatedPosition = calculateActualAdapterPosition(pos, true);
                        mClickListener.onImageClick(v, mQueueSlots.get(calculatedPosition));
                }
            }
        };

        /**
         * The position is read again when the item is clicked, so the slot matches the row's
         * current data. Every branch needs mClickListener to be set.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return true;
                }

                int actualPosition = calculateActualAdapterPosition(pos, true);
                QueueSlot slot = mQueueSlots.get(actualPosition);
                switch (item.getItemId()) {
                    case R.id.action_checkin:
                        mClickListener.onCheckIn(slot);
                        break;
                    case R.id.action_cancel:
                        mClickListener.onCancel(slot);
                        break;
                    case R.id.action_edit_user:
                        mClickListener.onEditUser(slot);
                        break;
                    case R.id.action_modify_appointment:
                        mClickListener.onModifyAppointment(slot);
                        break;
                    case R.id.action_add_family_member:
                        mClickListener.onAddFamilyMember(slot);
                        break;
                    case R.id.action_book:
                        mClickListener.onBook(slot);
                        break;
                    case R.id.action_reserve:
                        mClickListener.onReserve(slot);
                        break;
                    case R.id.action_unreserve:
                        mClickListener.onUnreserve(slot);
                        break;
                    case R.id.action_unblock:
                        mClickListener.onUnblock(slot);
                        break;
                    case R.id.action_insert_above:
                        mClickListener.onInsertAbove(slot);
                        break;
                    case R.id.action_insert_below:
                        mClickListener.onInsertBelow(slot);
                        break;
                    case R.id.action_move_down:
                        mClickListener.onMoveDown(slot);
                        break;
                    case R.id.action_move_up:
                        mClickListener.onMoveUp(slot);
                        break;
                    case R.id.action_start_consultation:
                        mClickListener.onStartConsultation(slot);
                        break;
                    case R.id.action_end_consultation:
                        mClickListener.onEndConsultation(slot);
                        break;
                    case R.id.action_move_to_bottom:
                        mClickListener.onMoveToBottom(slot);
                        break;
                    case R.id.action_move_to_top:
                        mClickListener.onMoveToTop(slot);
                        break;
                    case R.id.action_info:
                        mClickListener.onQueueInfo(slot);
                        break;
                    case R.id.action_billing:
                        mClickListener.onViewBill(slot);
                        break;
                    case R.id.action_revoke:
                        mClickListener.onRevokeAppointment(slot);
                        break;
                }

                // Resetting the id stops the next bind of this row from opening the menu again.
                mQueueSlotId = -1;
                return true;
            }
        };

        /**
         * When locked, a tap asks the listener to unlock with the user's mobile and call source 1,
         * and records the selection; when unlocked, it reports onCheckOut.
         */
        View.OnClickListener mOnCheckedInClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null) {
                    return;
                }

                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }

                int actualPosition = calculateActualAdapterPosition(pos, true);
                QueueSlot slot = mQueueSlots.get(actualPosition);

                if (mLocked) {
                    User user = findUser(slot);
                    mSelectedPosition = actualPosition;
                    String mobile = user != null ? getMobileNumber(user) : "";
                    mClickListener.onUnlockUser(mobile, actualPosition, 1, slot);
                } else {
                    mClickListener.onCheckOut(slot);
                }
            }
        };

        /**
         * Opens the bill for the queue slot at this row.
         */
        View.OnClickListener mOnPaymentIconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null) {
                    return;
                }

                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }

                int actualPosition = calculateActualAdapterPosition(pos, true);
                mClickListener.onViewBill(mQueueSlots.get(actualPosition));
            }
        };

        /**
         * Asks the listener for queue info about the slot at this row.
         */
        View.OnClickListener mOnInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null) {
                    return;
                }

                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }

                int actualPosition = calculateActualAdapterPosition(pos, true);
                QueueSlot slot = mQueueSlots.get(actualPosition);
                mClickListener.onQueueInfo(slot);
            }
        };

        /**
         * Closing the row menu clears mQueueSlotId so rebinding does not open it again; setResult
         * removes this listener first to keep the id instead.
         */
        PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                mQueueSlotId = -1;
            }
        };

        /**
         * Runs the action stored in the quick-action button's tag by showSlotActions: book,
         * reserve or unblock.
         */
        View.OnClickListener mOnSlotActionClick = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                if (mClickListener == null || widget == null) {
                    return;
                }

                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }

                int actualPosition = calculateActualAdapterPosition(pos, true);

                // A row index that no longer exists in mQueueSlots is ignored here instead of
                // throwing.
                try {
                    QueueSlot slot = mQueueSlots.get(actualPosition);

                    int action = (Integer) widget.getTag();
                    switch (action) {
                        case R.id.action_book:
                            mClickListener.onBook(slot);
                            break;
                        case R.id.action_reserve:
                            mClickListener.onReserve(slot);
                            break;
                        case R.id.action_unblock:
                            mClickListener.onUnblock(slot);
                            break;
                    }
                } catch (IndexOutOfBoundsException e) {

                }
            }
        };

        /**
         * The TextBitmap is made on first use and shared with createTokenBitmap; names draw at
         * text size 20 with a length argument of 1.
         */
        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }

            float textLength = 20f;
            int nameLength = 1;
            return mTextBitmap.createTextBitmap(name, nameLength, hashCode, textLength);
        }

        /**
         * Tokens draw at text size 10 with the length set to the token's character count: token 12
         * passes length 2, while null or empty text keeps 1.
         */
        Bitmap createTokenBitmap(String tokenNumber, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }

            float textLength = 10f;
            int nameLength = 1;
            if (tokenNumber != null && tokenNumber.length() > 0) {
                nameLength = tokenNumber.length();
            }
            return mTextBitmap.createTextBitmap(tokenNumber, nameLength, hashCode, textLength);
        }

        /**
         * Removes the first menu with a matching id and stops at once, since going on with the
         * for-each loop after a removal would fail. A null or empty list gives a new empty list.
         */
        List<Menu> removeItem(List<Menu> items, int actionId) {
            if (items == null || items.size() == 0) {
                return Collections.emptyList();
            }

            for (Menu i : items) {
                if (i.getItemId() == actionId) {
                    items.remove(i);
                    break;
                }
            }

            return items;
        }

        /**
         * Records the tapped row as the selection and menu anchor. Slots with menu actions open
         * the row menu, or, when locked and not in consultation, ask to unlock with call source 2.
         * Other slots report onItemClick.
         */
        View.OnClickListener mOnItemClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mQueueSlots == null) {
                    return;
                }
                final int actualPosition = calculateActualAdapterPosition(pos, true);
                mSelectedPosition = actualPosition;
                mSelectedView = v;

                QueueSlot slot = mQueueSlots.get(actualPosition);
                if ((slot.canCancel() || slot.canCheckIn(mTimeZoneOffset) != -1 ||
                        slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED || slot.getSlotStatus() == QueueSlot.SLOT_STATUS_RESERVED ||
                        slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED)) {
                    if (mLocked && (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED)) {
                        User user = findUser(slot);
                        String mobile = user != null ? getMobileNumber(user) : "";
                        if (mClickListener != null) {
                            mClickListener.onUnlockUser(mobile, actualPosition, 2, slot);
                        }
                    } else {
                        // Storing the slot's id lets a refresh open the menu again on the rebound
                        // row.
                        mQueueSlotId = slot.getUniqueId();
                        // Posting runs the menu after the current click has finished processing.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                showPopupMenu(v, actualPosition);
                            }
                        });
                    }
                } else if (mClickListener != null) {
                    mClickListener.onItemClick(v, slot);
                }
            }
        };

        /**
         * Inflates the full slot menu and removes entries the slot's state rules out. position is
         * a queue index. Example: a booked, cancellable, unreserved slot not due today that cannot
         * be checked in keeps cancel, edit, modify and family entries but loses check-in, both
         * consultation items, unblock, reserve, book, unreserve and revoke.
         */
        void showPopupMenu(View v, int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopupMenu = new PopupMenu(mContext, v, Gravity.CENTER);
            } else {
                mPopupMenu = new PopupMenu(mContext, v);
            }

            mPopupMenu.getMenuInflater().inflate(R.menu.menu_my_patients_appointment_slot, mPopupMenu.getMenu());
            mPopupMenu.setOnDismissListener(onDismissListener);

            QueueSlot slot = getLiveQueueSlot(position);
            if (slot.canCheckIn(mTimeZoneOffset) == -1) {
                mPopupMenu.getMenu().removeItem(R.id.action_checkin);
            }
            if (!slot.canCancel()) {
                mPopupMenu.getMenu().removeItem(R.id.action_cancel);
            }
            // End consultation stays only for a slot in consultation.
            if (slot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED) {
                mPopupMenu.getMenu().removeItem(R.id.action_end_consultation);
            }
            // Picked, blocked and free slots have no patient to edit, reschedule, start or add
            // family to.
            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED ||
                    slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                mPopupMenu.getMenu().removeItem(R.id.action_edit_user);
                mPopupMenu.getMenu().removeItem(R.id.action_modify_appointment);
                mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
                mPopupMenu.getMenu().removeItem(R.id.action_add_family_member);
            }
            // Blocked slots offer unblock but not block, info or billing; every other slot loses
            // unblock.
            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED) {
                mPopupMenu.getMenu().removeItem(R.id.action_block);
                mPopupMenu.getMenu().removeItem(R.id.action_info);
                mPopupMenu.getMenu().removeItem(R.id.action_billing);
            } else {
                mPopupMenu.getMenu().removeItem(R.id.action_unblock);
            }

            // Reserve is offered only on a free slot.
            if (!(slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE)) {
                mPopupMenu.getMenu().removeItem(R.id.action_reserve);
            }
            // Reserved slots drop user-related entries and keep book and unreserve, with start
            // allowed only for today; other slots lose book and unreserve.
            if (slot.isReservedSlot()) {
                mPopupMenu.getMenu().removeItem(R.id.action_info);
                mPopupMenu.getMenu().removeItem(R.id.action_edit_user);
                mPopupMenu.getMenu().removeItem(R.id.action_modify_appointment);
                mPopupMenu.getMenu().removeItem(R.id.action_add_family_member);
                mPopupMenu.getMenu().removeItem(R.id.action_billing);

                if (!slot.isAppointmentToday()) {
                    mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
                }
            } else {
                mPopupMenu.getMenu().removeItem(R.id.action_unreserve);
                mPopupMenu.getMenu().removeItem(R.id.action_book);
            }

            // Booked or wait-listed appointments can be started only on the day itself.
            if ((slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BOOKED || slot.getSlotStatus() == QueueSlot.SLOT_STATUS_WAIT_LISTED) && !slot.isAppointmentToday()) {
                mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
            }
            // Only suspended slots keep revoke, and they lose all start, end, block-state and
            // reservation entries.
            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED) {
                mPopupMenu.getMenu().removeItem(R.id.action_start_consultation);
                mPopupMenu.getMenu().removeItem(R.id.action_end_consultation);
                mPopupMenu.getMenu().removeItem(R.id.action_unblock);
                mPopupMenu.getMenu().removeItem(R.id.action_reserve);
                mPopupMenu.getMenu().removeItem(R.id.action_book);
                mPopupMenu.getMenu().removeItem(R.id.action_unreserve);
            } else {
                mPopupMenu.getMenu().removeItem(R.id.action_revoke);
            }

            // With a dedicated info button on the row, the menu entry would duplicate it.
            if (mInfoButton != null) {
                mPopupMenu.getMenu().removeItem(R.id.action_info);
            }

            // Billing disabled removes the billing entry for every slot.
            if (!mBillingEnabled) {
                mPopupMenu.getMenu().removeItem(R.id.action_billing);
            }

            mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            mPopupMenu.show();
        }

        /**
         * Shows the single quick-action button with a label and a tag for the action
         * mOnSlotActionClick will run: unblock for blocked, book for reserved, reserve for free.
         */
        void showSlotActions(int slotStatus) {
            mSlotQuickActionButton.setVisibility(View.VISIBLE);
            switch (slotStatus) {
                case QueueSlot.SLOT_STATUS_BLOCKED:
                    mSlotQuickActionButton.setText(mContext.getString(R.string.unblock));
                    mSlotQuickActionButton.setTag(R.id.action_unblock);
                    break;
                case QueueSlot.SLOT_STATUS_RESERVED:
                    mSlotQuickActionButton.setText(mContext.getString(R.string.book_button));
                    mSlotQuickActionButton.setTag(R.id.action_book);
                    break;
                case QueueSlot.SLOT_STATUS_FREE:
                    mSlotQuickActionButton.setText(mContext.getString(R.string.reserve));
                    mSlotQuickActionButton.setTag(R.id.action_reserve);
                    break;
            }
        }

        void hideSlotActions() {
            mSlotQuickActionButton.setVisibility(View.GONE);
        }

        /**
         * Makes sure the list exists and leaves it empty.
         */
        void buildOptionalViews() {
            if (mOptionalViews == null) {
                mOptionalViews = new ArrayList<>();
            }

            mOptionalViews.clear();
        }

        /**
         * Rebuilds mActionButtons for an appointment status code; codes not listed leave it empty.
         * The flag says whether the entry is always shown, and the checked-in state decides
         * whether check-in appears. Every id used here is in generateMenuItems, so findMenu never
         * returns null here.
         */
        void buildMenuItems(int appointmentStatus, boolean isUserCheckedIn) {
            mActionButtons.clear();
            switch (appointmentStatus) {
                case 1:
                    QuickActionMenu bookAction = findMenu(APPOINTMENT_ACTION_BOOK, true);
                    mActionButtons.add(bookAction);
                    QuickActionMenu reserveAction = findMenu(APPOINTMENT_ACTION_RESERVE, true);
                    mActionButtons.add(reserveAction);
                    break;
                case 2:
                    QuickActionMenu startConsultationQAction = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, true);
                    if (!isUserCheckedIn) {
                        mActionButtons.add(startConsultationQAction);
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_CHECK_IN, true));
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_RECORDS, false));
                    } else {
                        mActionButtons.add(startConsultationQAction);
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_RECORDS, true));
                    }
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_CANCEL, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_USER, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false));
                    break;
                case 3:
                    // Status 3 has only unblock, in black text on orange.
                    QuickActionMenu unblockCAction = findMenu(APPOINTMENT_ACTION_UNBLOCK, true, android.R.color.black, R.color.colorOrange);
                    mActionButtons.add(unblockCAction);
                    break;
                case 4:
                    QuickActionMenu startConsultationBAction = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, true);
                    mActionButtons.add(startConsultationBAction);
                    QuickActionMenu recordsBAction = findMenu(APPOINTMENT_ACTION_RECORDS, true);
                    mActionButtons.add(recordsBAction);
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_CANCEL, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_USER, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false));
                    break;
                case 5:
                    QuickActionMenu endConsultationCAction = findMenu(APPOINTMENT_ACTION_END_CONSULTATION, true);
                    QuickActionMenu recordAppointmentCAction = findMenu(APPOINTMENT_ACTION_RECORDS, true);
                    mActionButtons.add(endConsultationCAction);
                    mActionButtons.add(recordAppointmentCAction);
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_BILLING, false));
                    break;
                // Status 10 uses grey and white for every entry; check-in is added only when the
                // user has not checked in.
                case 10:
                    QuickActionMenu bookCAction = findMenu(APPOINTMENT_ACTION_BOOK, true, android.R.color.darker_gray, R.color.textColorWhite);
                    mActionButtons.add(bookCAction);
                    if (!isUserCheckedIn) {
                        QuickActionMenu checkInAction = findMenu(APPOINTMENT_ACTION_CHECK_IN, true, android.R.color.darker_gray, R.color.textColorWhite);
                        mActionButtons.add(checkInAction);
                    }
                    QuickActionMenu startConsultationAction = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false, android.R.color.darker_gray, R.color.textColorWhite);
                    mActionButtons.add(startConsultationAction);
                    QuickActionMenu unreserveAction = findMenu(APPOINTMENT_ACTION_UNRESERVE, false, android.R.color.darker_gray, R.color.textColorWhite);
                    mActionButtons.add(unreserveAction);
                    break;
                case 13:
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_REVOKE, true));
                    if (!isUserCheckedIn) {
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_CHECK_IN, true));
                    }
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_CANCEL, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_USER, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false));
                    break;
            }
        }

        /**
         * Looks the entry up, which resets its colours, then applies the given background and text
         * colours; null if the id is unknown.
         */
        QuickActionMenu findMenu(int id, boolean alwaysVisible, int bgColor, int textColor) {
            QuickActionMenu menu = findMenu(id, alwaysVisible);
            if (menu == null) {
                return null;
            }
            menu.backgroundColor = bgColor;
            menu.textColor = textColor;
            return menu;
        }

        /**
         * Returns the shared entry after overwriting its visibility flag and resetting its colours
         * to the defaults, so a later call for the same id undoes earlier settings.
         */
        QuickActionMenu findMenu(int id, boolean alwaysVisible) {
            if (mAttributes == null) {
                mAttributes = generateMenuItems();
            }

            for (QuickActionMenu m : mAttributes) {
                if (m.id == id) {
                    m.showActionAlways = alwaysVisible;
                    m.backgroundColor = R.color.colorBackground;
                    m.textColor = R.color.colorPrimaryDark;
                    return m;
                }
            }

            return null;
        }

        /**
         * Builds one entry per action from two parallel arrays that must stay the same length and
         * order. Example: index 2 pairs MODIFY_APPOINTMENT (12) with a label whose newline splits
         * it onto two lines.
         */
        List<QuickActionMenu> generateMenuItems() {
            List<QuickActionMenu> menuItems = new ArrayList<>();
            int[] actions = new int[]{
                    APPOINTMENT_ACTION_MORE,
                    APPOINTMENT_ACTION_ADD_FAMILY,
                    APPOINTMENT_ACTION_MODIFY_APPOINTMENT,
                    APPOINTMENT_ACTION_MODIFY_USER,
                    APPOINTMENT_ACTION_RESERVE,
                    APPOINTMENT_ACTION_CHECK_IN,
                    APPOINTMENT_ACTION_BOOK,
                    APPOINTMENT_ACTION_CANCEL,
                    APPOINTMENT_ACTION_UNRESERVE,
                    APPOINTMENT_ACTION_UNBLOCK,
                    APPOINTMENT_ACTION_REVOKE,
                    APPOINTMENT_ACTION_RECORDS,
                    APPOINTMENT_ACTION_START_CONSULTATION,
                    APPOINTMENT_ACTION_END_CONSULTATION,
                    APPOINTMENT_ACTION_BILLING
            };
            String[] defaultNames = new String[]{
                    "More",
                    "Add \nFamily",
                    "Modify \nAppt",
                    "Modify \nUser",
                    "Reserve",
                    "Checkin",
                    "Book",
                    "Cancel",
                    "Unreserve",
                    "Unblock",
                    "Revoke",
                    "Records",
                    "Start",
                    "End",
                    "Billing"
            };

            for (int i = 0; i < actions.length; i++) {
                QuickActionMenu menu = new QuickActionMenu();
                menu.id = actions[i];
                menu.name = defaultNames[i];
                menuItems.add(menu);
            }

            return menuItems;
        }
    }
}
