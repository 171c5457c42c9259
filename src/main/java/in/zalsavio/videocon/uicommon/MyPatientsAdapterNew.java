/*
 * Backs a RecyclerView of appointment queue slots that can be preceded by a collapsible block of
 * slots waiting for billing. When the queue is unlocked and that block is non-empty, position 0 is
 * its header, the next rows are the bill-pending slots (only while expanded), and the queue-slot
 * rows follow. getItemViewType, getItemCount, onBindViewHolder and calculateActualAdapterPosition
 * all apply this same offset rule, so a change to one has to be mirrored in the others. Each
 * patient row fills its labels, avatar, timer and billing/check-in icons from the slot and its
 * booked user, then builds a status-dependent list of action buttons whose taps are forwarded by
 * id to a ClickListener. Row selection lives in adapter-wide fields (selected position, pending
 * position, selected slot id) that click handlers write and rebinds read. On larger screens the
 * constructor first measures a throwaway row to size the appointment-detail column.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemMyPatientNewBinding;
import in.zalsavio.videocon.model.QuickActionMenu;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyPatientsAdapterNew extends RecyclerView.Adapter {
    /**
     * Mode values for showSelfServiceUserPopupMenu: ACTION_CHECK_IN reports a check-out straight
     * away, and any other mode, such as ACTION_MENU, shows the popup.
     */
    private static final int ACTION_MENU = 2;
    private static final int ACTION_CHECK_IN = 1;
    /**
     * Action ids. Buttons built from the menu catalogue carry these values as their view ids, and
     * mOnButtonClickListener switches on the view id, so the values must stay unique.
     */
    private static final int APPOINTMENT_ACTION_ADD_FAMILY = 13;
    private static final int APPOINTMENT_ACTION_DEMOGRAPHY = 23;
    private static final int APPOINTMENT_ACTION_CALL = 24;
    private static final int APPOINTMENT_ACTION_MODIFY_APPOINTMENT = 12;
    private static final int APPOINTMENT_ACTION_MODIFY_USER = 11;
    private static final int APPOINTMENT_ACTION_START_CONSULTATION = 6;
    private static final int APPOINTMENT_ACTION_END_CONSULTATION = 7;
    private static final int APPOINTMENT_ACTION_RESERVE = 3;
    private static final int APPOINTMENT_ACTION_CHECK_IN = 4;
    private static final int APPOINTMENT_ACTION_BOOK = 2;
    private static final int APPOINTMENT_ACTION_UNRESERVE = 5;
    private static final int APPOINTMENT_ACTION_UNBLOCK = 15;
    private static final int APPOINTMENT_ACTION_RECORDS = 8;
    private static final int APPOINTMENT_ACTION_CANCEL = 9;
    private static final int APPOINTMENT_ACTION_BILLING = 14;
    private static final int APPOINTMENT_ACTION_REVOKE = 16;
    private static final int APPOINTMENT_ACTION_INFO = 17;
    public static final int APPOINTMENT_ACTION_FREE = 1;
    private static final int APPOINTMENT_ACTION_BILL = 20;
    private static final int APPOINTMENT_ACTION_RESCHEDULE = 21;
    private static final int APPOINTMENT_ACTION_TRANSFER = 22;
    private static final int APPOINTMENT_ACTION_MORE = 18;
    private static final int APPOINTMENT_ACTION_CHECK_OUT = 19;
    /**
     * Shared by every bill-pending row to format amounts with the default locale's pattern; the
     * row appends "/-" after the number.
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    /**
     * Short time style of the default locale, static and shared by all rows; DateFormat instances
     * are not synchronized, so this should be used from one thread only.
     */
    private static final DateFormat TIME_FORMAT = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Equal to RecyclerView.NO_POSITION, so it can be compared directly with the positions
     * RecyclerView returns for holders that are no longer bound.
     */
    static final int INVALID_POSITION = -1;
    LayoutInflater mLayoutInflater;
    Context mContext;
    ClickListener mAdapterClickListener;
    SessionData mSessionData;
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Adapter position of the row drawn as selected, or INVALID_POSITION. setSelectedPosition
     * copies it from mNewSelectedPosition; setResult and the close path clear it.
     */
    int mSelectedPosition = INVALID_POSITION;
    /**
     * Pending selection chosen by a tap in updateNewMenu, not yet committed to mSelectedPosition.
     */
    private int mNewSelectedPosition = INVALID_POSITION;
    /**
     * Raw adapter position of the last tapped patient row; mActualAdapterPosition below holds the
     * matching index into mQueueSlots, which the popup handler reads.
     */
    private int mAdapterPosition = INVALID_POSITION;
    private int mActualAdapterPosition = INVALID_POSITION;
    private int mMenuMode = 1;
    /**
     * Unique id of the slot whose menu is open, -1 for none. Together with the position it decides
     * which row is drawn as selected; handled action buttons and popup dismissal reset it.
     */
    private int mQueueSlotId = -1;
    /**
     * Asks setSelectedPosition to clear the selection instead of committing it; the flag is
     * consumed there.
     */
    private boolean mResetSelectedPosition;
    private List<QueueSlot> mQueueSlots;
    private int mAppointmentDetailWidth;
    private View mSelectedView;
    /**
     * Lets updateNewMenu act on a tap; cleared when a tap only closes the open menu.
     */
    private boolean mUpdateNewMenu;
    private List<User> mBookedUsers;
    /**
     * A locked queue hides the bill-pending block and every action button, and routes row and icon
     * taps to onUnlockUser.
     */
    private boolean mLocked;
    private PopupMenu mPopupMenu;
    private Queue mQueue;
    private int mTextSizePreference;

    private LinearLayoutManager mLinearLayoutManager;
    private int mTimeZoneOffset;
    private ViewGroup mParentView;
    private boolean mAppointmentDateToday;
    private boolean mAppointmentDateFuture;
    private Practice mPractice;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Slots waiting for billing, listed above the queue while unlocked. Several methods read its
     * size without a null check, so it must be non-null.
     */
    private List<QueueSlot> mBillPendingQueueSlots;
    private boolean mBillPendingSlotsExpanded;
    private static final int BILL_WAITING_SLOTS_HEADER = 1;
    private static final int BILL_WAITING_HEADER_LEFT_MARGIN = 0;
    private static final int BILL_WAITING_SLOTS_LEFT_MARGIN = 32;
    /**
     * Queue display type; the value 2 strips most management actions from buildMenuItems.
     */
    private int mQueueDisplayType;
    private boolean mAcceptDemography;

    /**
     * Stores the inputs and the display size, then sizes the detail column. calculateItemWidths
     * must stay last, because the sample row it builds reads mSessionData, mQueue and mPractice.
     * bookedUsers is the list that findUser searches to match a slot to its user. A null
     * sessionData gives a time-zone offset of 0.
     */
    MyPatientsAdapterNew(Context context,
                         List<QueueSlot> slots,
                         List<QueueSlot> billPendingSlots,
                         List<User> bookedUsers,
                         boolean locked,
                         int textSizePreference,
                         boolean expandBillPendingSlots,
                         Queue queue,
                         LinearLayoutManager linearLayoutManager,
                         SessionData sessionData,
                         ViewGroup parent,
                         boolean appointmentDateToday,
                         boolean appointmentDateFuture,
                         Practice practice,
                         int queueDisplayType,
                         boolean acceptDemography) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mQueueSlots = slots;
        mBillPendingQueueSlots = billPendingSlots;
        mBookedUsers = bookedUsers;
        mLocked = locked;
        mQueue = queue;
        mBillPendingSlotsExpanded = expandBillPendingSlots;
        mTextSizePreference = textSizePreference;
        mLinearLayoutManager = linearLayoutManager;
        mTimeZoneOffset = (sessionData != null) ? sessionData.timeZoneOffset : 0;
        mParentView = parent;
        mAppointmentDateToday = appointmentDateToday;
        mAppointmentDateFuture = appointmentDateFuture;
        mPractice = practice;
        mSessionData = sessionData;

        // Resources.getSystem() reports the whole display, not the parent view; these sizes only
        // bound the measure specs in calculateItemWidths.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        mScreenHeight = displayMetrics.heightPixels;
        mScreenWidth = displayMetrics.widthPixels;
        mQueueDisplayType = queueDisplayType;
        mAcceptDemography = acceptDemography;
        calculateItemWidths();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id (see getItemViewType), so it is inflated directly. Any
        // other id reaches the default case and null is returned.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.list_item_bill_pending_queue_slot:
                return new BillPendingQueuesViewHolder(view);

            case R.layout.list_item_my_patient_new:
                ListItemMyPatientNewBinding binding = DataBindingUtil.bind(view);

                return new MyPatientViewHolderNew(binding);

            default:
                break;
        }

        return null;
    }

    /**
     * Dispatches on holder type. Bill-pending rows are fully cleared first, because a recycled
     * holder still carries the previous row's picture, text and image request. Patient rows turn
     * the raw position into an index into mQueueSlots, then run reset, details, icons and the
     * action menu in that order. reset restores default colours and hidden icons, which the later
     * steps then change selectively.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int mAppointmentDetailWidth;

        if (holder instanceof BillPendingQueuesViewHolder) {
            float textSize;
            Typeface typeface;
            String text = "";
            int iconVisibility;
            int detailsVisibility;
            int leftMargin;
            double amount = 0.0d;
            BillPendingQueuesViewHolder viewHolder = (BillPendingQueuesViewHolder) holder;
            viewHolder.mProfilePicture.setImageDrawable(null);
            viewHolder.mLabelName.setText("");
            viewHolder.mLabelAmount.setText("");
            // Cancels any Glide load still aimed at this ImageView, so a late result cannot
            // overwrite the picture for the new row.
            Glide.with(mContext).clear(viewHolder.mProfilePicture);
            textSize = mContext.getResources().getDimension(R.dimen.edit_text_size);
            typeface = Typeface.DEFAULT;
            if (position == 0) {
                // Header row of the bill pending slots
                typeface = Typeface.DEFAULT_BOLD;
                textSize = mContext.getResources().getDimension(R.dimen.billing_queue_slots_header_text_size);
                // The header counts every bill-pending slot whether or not the block is expanded;
                // the chevron image follows the expanded flag.
                text = String.format(mContext.getString(R.string.billing_waiting_users_label), mBillPendingQueueSlots.size());
                int iconDrawable = (mBillPendingSlotsExpanded) ? R.drawable.ic_increment_up : R.drawable.ic_decrement_down;
                viewHolder.mIconExpand.setImageResource(iconDrawable);
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
                leftMargin = BILL_WAITING_HEADER_LEFT_MARGIN;
                iconVisibility = View.VISIBLE;
                detailsVisibility = View.GONE;
            } else if (mBillPendingSlotsExpanded) {
                textSize = mContext.getResources().getDimension(R.dimen.spinner_text_size);
                QueueSlot queueSlot = mBillPendingQueueSlots.get(position - 1);
                if (queueSlot == null) {
                    return;
                }

                User user = findUser(queueSlot);
                String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                amount = queueSlot.getBillAmount();
                String pid = Util.getPracticePatientId(user, mPractice);
                String ageGender = Util.getAgeGender(mContext, user);

                // The name is decorated in two steps, as on patient rows: age/gender first, then
                // the practice patient id wraps the result. Each step is skipped when its value is
                // empty.
                if (!TextUtils.isEmpty(ageGender)) {
                    name = String.format(mContext.getString(R.string.name_with_age_gender), name, ageGender);
                }
                if (!TextUtils.isEmpty(pid)) {
                    text = String.format(mContext.getString(R.string.name_with_pid), name, pid);
                } else {
                    text = name;
                }

                // Without a matched user the picture stays cleared; otherwise a letters bitmap is
                // drawn, seeded by the user's name hash.
                if (user != null) {
                    viewHolder.mProfilePicture.setImageBitmap(viewHolder.createNameBitmap(
                        in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
                }
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.left_side_rounded_border);

                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.itemView.setBackground(drawable);
                } else {
                    viewHolder.itemView.setBackgroundDrawable(drawable);
                }
                leftMargin = BILL_WAITING_SLOTS_LEFT_MARGIN;
                iconVisibility = View.GONE;
                detailsVisibility = View.VISIBLE;
            } else {
                leftMargin = BILL_WAITING_HEADER_LEFT_MARGIN;
                iconVisibility = View.GONE;
                detailsVisibility = View.GONE;
            }
            viewHolder.mIconExpand.setVisibility(iconVisibility);
            viewHolder.mProfilePicture.setVisibility(detailsVisibility);
            viewHolder.mLabelAmount.setVisibility(detailsVisibility);
            viewHolder.mLabelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            viewHolder.mLabelAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            viewHolder.mLabelName.setTypeface(typeface);
            viewHolder.mLabelName.setText(text);
            // The amount label is written on every path, but it is GONE for the header, whose
            // amount stays 0.0.
            viewHolder.mLabelAmount.setText(DECIMAL_FORMAT.format(amount) + "/-");
            // Margins are in pixels: 32 indents body rows, 0 aligns the header, and 8 sits below
            // each row. Fresh LayoutParams replace whatever the recycled view had.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, 0, 0, 8);
            viewHolder.itemView.setLayoutParams(params);
        } else if (holder instanceof MyPatientViewHolderNew) {
            // Remembers the raw adapter position, so updateActionMenu, called at the end of this
            // bind, can compare it with mSelectedPosition.
            mCurrentPosition = position;
            // Same offset as calculateActualAdapterPosition. With 3 bill-pending slots expanded,
            // position 4 maps to 4 - 3 - 1 = 0; collapsed, position 1 maps to 0. When the queue is
            // locked or has no bill-pending slots there is no header and the position is used as
            // is.
            if (!mLocked && mBillPendingQueueSlots.size() > 0) {
                if (mBillPendingSlotsExpanded) {
                    position = position - mBillPendingQueueSlots.size() - 1;
                } else {
                    position--;
                }
            }
            MyPatientViewHolderNew mpvhn = (MyPatientViewHolderNew) holder;
            QueueSlot current = mQueueSlots.get(position);
            if (current != null && position != INVALID_POSITION) {
                mAppointmentDetailWidth = this.mAppointmentDetailWidth;
                // Free slots span the full width. Other statuses get the width from
                // calculateItemWidths, which is 0 on phones.
                mpvhn.reset(current.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE ? mAppointmentDetailWidth : ViewGroup.LayoutParams.MATCH_PARENT);
                mpvhn.setAppointmentDetails(current);
                mpvhn.setAppointmentIconActions(current);
                mpvhn.updateActionMenu(current);
            }

        }
    }

    private int mCurrentPosition = INVALID_POSITION;

    /**
     * Adds the header row and, when expanded, one row per bill-pending slot. Example: 10 queue
     * slots and 3 bill-pending slots give 14 rows expanded and 11 collapsed; a locked queue or an
     * empty bill-pending list gives 10.
     */
    @Override
    public int getItemCount() {
        if (!mLocked && mBillPendingQueueSlots.size() != 0) {
            int itemCount = (mQueueSlots != null) ? mQueueSlots.size() : 0;
            if (mBillPendingSlotsExpanded) {
                itemCount += (mBillPendingQueueSlots != null) ? (mBillPendingQueueSlots.size() + 1) : 1;
            } else {
                itemCount += 1;
            }
            return itemCount;
        } else {
            return (mQueueSlots == null) ? 0 : mQueueSlots.size();
        }
    }

    public void setAdapterClickListener(ClickListener adapterClickListener) {
        mAdapterClickListener = adapterClickListener;
    }

    /**
     * Falls back to type id 1 when no practice is set or the practice reports 0, so
     * Util.getIdentifier always receives a non-zero type.
     */
    private int getDefaultIdentificationTypeId() {
        return (mPractice == null || mPractice.getDefaultPatientIdentificationTypeId() == 0) ? 1 :
            mPractice.getDefaultPatientIdentificationTypeId();
    }

    /**
     * Matches a slot to one of the booked users passed to the constructor or setResult. Several
     * callers check the result for null.
     */
    public User findUser(QueueSlot queueSlot) {
        return Util.getUser(queueSlot, mBookedUsers);
    }

    /**
     * Replaces the data and display state, then rebinds every row. The slot list is copied into a
     * new ArrayList (null or empty gives an empty list), so later changes to the caller's list do
     * not shift positions here; the other lists are kept by reference. mSessionData,
     * mAcceptDemography and the detail width keep their earlier values.
     */
    public void setResult(List<QueueSlot> slots,
                          List<User> bookedUsers,
                          List<QueueSlot> billPendingSlots,
                          boolean expandBillPendingSlots,
                          int textSizePreference,
                          boolean locked,
                          Queue queue,
                          LinearLayoutManager linearLayoutManager,
                          SessionData sessionData,
                          boolean appointmentDateToday,
                          boolean appointmentDateFuture,
                          Practice practice,
                          int queueDisplayType) {
        List<QueueSlot> items = new ArrayList<>();
        if (slots != null && !slots.isEmpty()) {
            items.addAll(slots);
        }
        mQueueSlots = items;
        mBookedUsers = bookedUsers;
        mTextSizePreference = textSizePreference;
        mLocked = locked;
        mQueue = queue;
        mLinearLayoutManager = linearLayoutManager;
        // Unlike the constructor, this reads sessionData without a null check, so sessionData must
        // be non-null here.
        mTimeZoneOffset = sessionData.timeZoneOffset;
        mAppointmentDateToday = appointmentDateToday;
        mAppointmentDateFuture = appointmentDateFuture;
        mPractice = practice;
        mBillPendingSlotsExpanded = expandBillPendingSlots;
        mBillPendingQueueSlots = billPendingSlots;

        // An open popup is dismissed only while a slot is selected. Its dismiss listener is
        // detached first, so mQueueSlotId keeps its value instead of being reset by
        // onDismissListener.
        if (mPopupMenu != null && mQueueSlotId > 0) {
            mPopupMenu.setOnDismissListener(null);
            mPopupMenu.dismiss();
        }
        // Selection is cleared before the rebind, so no row comes back in the selected
        // black/orange state.
        mSelectedPosition = INVALID_POSITION;
        mNewSelectedPosition = INVALID_POSITION;
        mQueueDisplayType = queueDisplayType;
        notifyDataSetChanged();
    }

    /**
     * Returns a layout id that onCreateViewHolder uses as the view type. Example with 3
     * bill-pending slots on an unlocked queue: expanded gives the bill layout for positions 0-3,
     * and collapsed gives it for position 0 only; every other position is a patient row. When
     * locked, every position is a patient row.
     */
    @Override
    public int getItemViewType(int position) {
        if (!mLocked && mBillPendingQueueSlots.size() > 0) {
            if (((position == 0)
                || (mBillPendingSlotsExpanded && position <= mBillPendingQueueSlots.size()))) {
                return R.layout.list_item_bill_pending_queue_slot;
            }
        }
        return R.layout.list_item_my_patient_new;
    }

    /**
     * Holds one patient row's data binding and its per-row action state. mAttributes is the full
     * catalogue of action items, mActionButtons is the subset chosen for the current slot, and
     * mOptionalViews lists the views handed to the row container. As an inner class it reads and
     * writes the adapter's selection fields directly, so every holder shares them.
     */
    class MyPatientViewHolderNew extends RecyclerView.ViewHolder {
        ListItemMyPatientNewBinding mBinding;
        List<View> mOptionalViews = new ArrayList<>();
        List<QuickActionMenu> mActionButtons = new ArrayList<>();
        List<QuickActionMenu> mAttributes;
        TextBitmap mTextBitmap;
        int mAppointmentDetailWidthLocal;

        /**
         * Builds the menu catalogue and the optional-view list before wiring them into
         * firstRowContainer, which needs both in place before buildActionMenuList runs. Row taps
         * go to mOnItemClickListener and action buttons to mOnButtonClickListener. The billing,
         * check-in and avatar icons get a listener only when the session is not HIS-integrated.
         */
        MyPatientViewHolderNew(ListItemMyPatientNewBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            if (mAttributes == null) {
                mAttributes = generateMenuItems();
            }
            buildOptionalViews();
            mBinding.firstRowContainer.mContext = mContext;
            mBinding.firstRowContainer.mOptionalViews = mOptionalViews;
            mBinding.firstRowContainer.mActionButtonsContainer = mBinding.actionBarContainer;
            mBinding.firstRowContainer.mOnClickListener = mOnButtonClickListener;
            mBinding.firstRowContainer.mMoreActionButtonsContainer = mBinding.secondRowActionBarContainer;
            mBinding.firstRowContainer.buildActionMenuList(mAttributes);
            mBinding.container.setOnClickListener(mOnItemClickListener);
            mBinding.secondRowActionBarParentContainer.setOnClickListener(mOnItemClickListener);
            if (mSessionData == null || !mSessionData.hasHISIntegrated()) {
                if (mBinding.billingButton != null) {
                    mBinding.billingButton.setOnClickListener(monIconButtonClickListener);
                }
                if (mBinding.checkedIn != null) {
                    mBinding.checkedIn.setOnClickListener(monIconButtonClickListener);

                }
                mBinding.imageViewAvatar.setOnClickListener(monIconButtonClickListener);
            }
        }

        /**
         * Returns true when no layout manager is set. Otherwise it checks that mSelectedPosition
         * lies between the first and last visible adapter positions; for example, selected 7 with
         * visible 3..9 gives true.
         */
        boolean isLastSelectedItemVisible() {
            if (mLinearLayoutManager == null) {
                return true;
            }

            int first = mLinearLayoutManager.findFirstVisibleItemPosition();
            int last = mLinearLayoutManager.findLastVisibleItemPosition();

            return mSelectedPosition >= first && mSelectedPosition <= last;
        }

        /**
         * Acts on the row recorded by the last item tap, and only when mUpdateNewMenu is set. Free
         * slots clear any selection and go to onItemClick. On a locked queue a picked slot is
         * ignored, and any other slot triggers onUnlockUser with request code 2. Otherwise the tap
         * toggles the pending selection: a new row becomes mNewSelectedPosition and is rebound,
         * while a second tap on the same row just clears it.
         */
        void updateNewMenu() {
            if (mUpdateNewMenu) {
                if (mQueueSlots == null) {
                    return;
                }
                // Guards the index: with 5 slots, indexes 0..4 pass.
                if (mQueueSlots.size() > mActualAdapterPosition) {
                    QueueSlot queueSlot = mQueueSlots.get(mActualAdapterPosition);
                    // Recorded before the status check; updateActionMenu needs both the position
                    // and this id to match before it draws the row as selected.
                    mQueueSlotId = queueSlot.getUniqueId();
                    if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                        mSelectedPosition = mNewSelectedPosition = INVALID_POSITION;
                        if (mAdapterClickListener != null) {
                            mAdapterClickListener.onItemClick(queueSlot);
                        }
                    } else {
                        // On a locked queue, unlock the slot user on click.
                        if (mLocked) {
                            if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                                return;
                            }
                            mSelectedPosition = mNewSelectedPosition = INVALID_POSITION;
                            // The identifier is chosen with the practice's default identification
                            // type (1 when none is set).
                            String identifier = Util.getIdentifier(findUser(queueSlot), mSessionData, getDefaultIdentificationTypeId());
                            if (mAdapterClickListener != null) {
                                mAdapterClickListener.onUnlockUser(identifier, mActualAdapterPosition, 2, queueSlot);
                            }
                        } else {
                            if (mNewSelectedPosition != mAdapterPosition) {
                                mNewSelectedPosition = mAdapterPosition;
                                notifyItemChanged(mAdapterPosition);
                            } else {
                                mNewSelectedPosition = INVALID_POSITION;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Row tap handler. It stores the tapped position, its index into mQueueSlots and the
         * tapped view (the later popup anchor), then branches. HIS-integrated sessions go straight
         * to onBook for free slots and to onRecord for all others. Elsewhere, updateNewMenu
         * handles the tap unless a visible row is already selected.
         */
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAbsoluteAdapterPosition();
                if (position == INVALID_POSITION) {
                    return;
                }
                if (mQueueSlots == null) {
                    return;
                }
                mAdapterPosition = position;
                // The index skips the header and any expanded bill-pending rows; see
                // calculateActualAdapterPosition.
                mActualAdapterPosition = calculateActualAdapterPosition(position, true);
                mSelectedView = v;
                QueueSlot queueSlot = mQueueSlots.get(mActualAdapterPosition);

                if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                    if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                        // In His integrated practice. Select button action for :Book
                        if (mAdapterClickListener != null) {
                            mAdapterClickListener.onBook(queueSlot);
                        }
                    } else {
                        // In His integrated practice. Select button action for :Records
                        if (mAdapterClickListener != null) {
                            mAdapterClickListener.onRecord(queueSlot);
                        }
                    }
                } else {
                    // With a selection open and visible, this tap only closes it: the reset flag
                    // makes the rebound row clear the selection. The handler returns before the
                    // tapped row is considered, so opening another row takes a second tap.
                    if (mSelectedPosition != INVALID_POSITION) {
                        // Reset the menu only if the selected item is visible on screen
                        if (isLastSelectedItemVisible()) {
                            mResetSelectedPosition = true;
                            mUpdateNewMenu = false;
                            notifyItemChanged(mSelectedPosition);
                            return;
                        } else {
                            // If the selected row has scrolled off it is not rebound, and the tap
                            // goes straight to updateNewMenu.
                            mUpdateNewMenu = true;
                            updateNewMenu();
                        }
                    } else {
                        mUpdateNewMenu = true;
                        updateNewMenu();
                    }
                }
            }
        };
        /**
         * Forwards an action-button tap to the ClickListener callback matching the button's view
         * id. Nothing is dispatched without a listener or a slot list.
         */
        View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int absolute = getAbsoluteAdapterPosition();
                if (absolute == INVALID_POSITION) {
                    return;
                }
                // Validity is checked with the absolute position, while the slot index comes from
                // getAdapterPosition; both pass through the same bill-pending offset.
                int queueSlotPosition = calculateActualAdapterPosition(getAdapterPosition(), true);

                if (mAdapterClickListener != null && mQueueSlots != null) {
                    QueueSlot queueSlot = mQueueSlots.get(queueSlotPosition);

                    // Action buttons carry the action id as their view id
                    switch (view.getId()) {
                        case APPOINTMENT_ACTION_BOOK:
                            mAdapterClickListener.onBook(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_RESERVE:
                            mAdapterClickListener.onReserve(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_CHECK_IN:
                            mAdapterClickListener.onCheckIn(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_UNRESERVE:
                            mAdapterClickListener.onUnreserve(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_START_CONSULTATION:
                            mAdapterClickListener.onStartConsultation(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_END_CONSULTATION:
                            mAdapterClickListener.onEndConsultation(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_RECORDS:
                            mAdapterClickListener.onRecord(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_CANCEL:
                            mAdapterClickListener.onCancel(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_MODIFY_USER:
                            mAdapterClickListener.onEditUser(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_MODIFY_APPOINTMENT:
                            mAdapterClickListener.onModifyAppointment(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_ADD_FAMILY:
                            mAdapterClickListener.onAddFamilyMember(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_BILLING:
                            mAdapterClickListener.onViewBill(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_UNBLOCK:
                            mAdapterClickListener.onUnblock(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_REVOKE:
                            mAdapterClickListener.onRevokeAppointment(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_INFO:
                            mAdapterClickListener.onQueueInfo(queueSlot);
                            break;

                        // More has no callback; the tap is only logged.
                        case APPOINTMENT_ACTION_MORE:
                            Log.d("New Menu", "More");
                            break;

                        case APPOINTMENT_ACTION_CHECK_OUT:
                            mAdapterClickListener.onCheckOut(queueSlot);
                            break;

                        // Bill and Billing both lead to onViewBill.
                        case APPOINTMENT_ACTION_BILL:
                            mAdapterClickListener.onViewBill(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_RESCHEDULE:
                            mAdapterClickListener.onReschedule(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_TRANSFER:
                            mAdapterClickListener.onTransfer(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_DEMOGRAPHY:
                            mAdapterClickListener.onDemography(queueSlot);
                            break;

                        case APPOINTMENT_ACTION_CALL:
                            mAdapterClickListener.onCall(queueSlot);
                            break;

                        default:
                            break;
                    }
                    // After any handled button the selected-slot id no longer matches, so the next
                    // bind of this row draws it unselected.
                    mQueueSlotId = -1;
                }
            }
        };
        /**
         * Handles taps on the billing, check-in and avatar icons. On a locked queue every icon
         * requests an unlock with code 1, except on a picked slot, where the tap is ignored. On an
         * unlocked queue the avatar reports onImageClick, and the other two icons depend on the
         * screen type as the branches below describe.
         */
        View.OnClickListener monIconButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int absolute = getAbsoluteAdapterPosition();
                if (absolute == INVALID_POSITION) {
                    return;
                }

                // Same offset as the row handlers, so the index points into mQueueSlots.
                int actualPosition = calculateActualAdapterPosition(getAbsoluteAdapterPosition(), true);
                if (mAdapterClickListener == null || mQueueSlots == null) {
                    return;
                }

                QueueSlot queueSlot = mQueueSlots.get(actualPosition);
                if (mLocked) {
                    if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                        return;
                    }
                    mSelectedPosition = mNewSelectedPosition = INVALID_POSITION;
                    String identifier = Util.getIdentifier(findUser(queueSlot), mSessionData, getDefaultIdentificationTypeId());
                    if (mAdapterClickListener != null) {
                        mAdapterClickListener.onUnlockUser(identifier, actualPosition, 1, queueSlot);
                    }
                } else {
                    boolean mobile = mContext.getResources().getBoolean(R.bool.isMobile);
                    switch (view.getId()) {
                        case R.id.billing_button:
                            // On mobile, the view bill action is available from the action menu
                            if (mobile) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onClick(view);
                                }
                            } else {
                                mAdapterClickListener.onViewBill(queueSlot);
                            }
                            break;

                        case R.id.checked_in:
                            // On mobile, check out works like view bill
                            if (mobile) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onClick(view);
                                }
                            } else {
                                mAdapterClickListener.onCheckOut(queueSlot);
                            }
                            break;

                        case R.id.info_button:
                            mAdapterClickListener.onQueueInfo(queueSlot);
                            break;

                        case R.id.image_view_avatar:
                            mAdapterClickListener.onImageClick(view, queueSlot);
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        View.OnClickListener mOnScrollClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        /**
         * Returns a recycled row to its defaults before data is applied. The avatar is cleared and
         * disabled (setAvatar re-enables it only for an unmasked user), labels are emptied, both
         * icons are GONE and disabled, time colours are restored after a possible red timer, and
         * the divider is hidden. The detail width is written only when it differs from this
         * holder's last value; that field starts at 0, so a first call with 0 changes nothing.
         */
        void reset(int appointmentDetailWidth) {
            mBinding.imageViewAvatar.setImageDrawable(null);
            mBinding.imageViewAvatar.setEnabled(false);
            Glide.with(mContext).clear(mBinding.imageViewAvatar);

            mBinding.firstLineLabel.setText("");
            mBinding.serviceLabel.setText("");
            mBinding.appointmentStatusLabel.setText("");
            mBinding.locationLabel.setText("");
            if (mBinding.checkedIn != null) {
                mBinding.checkedIn.setVisibility(View.GONE);
                mBinding.checkedIn.setEnabled(false);
            }
            if (mBinding.billingButton != null) {
                mBinding.billingButton.setVisibility(View.GONE);
                mBinding.billingButton.setEnabled(false);
            }
            mBinding.appointmentDurationLabel.setText("");
            mBinding.appointmentTimeLabel.setText("");
            mBinding.appointmentDurationLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            mBinding.appointmentTimeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
            mBinding.actionBarDivider.setVisibility(View.GONE);
            if (mAppointmentDetailWidthLocal != appointmentDetailWidth) {
                mAppointmentDetailWidthLocal = appointmentDetailWidth;
                ViewGroup.LayoutParams layoutParams = mBinding.appointmentDetailsContainer.getLayoutParams();
                layoutParams.width = mAppointmentDetailWidthLocal;
            }
        }

        /**
         * Sets the check-in and billing icons after reset. The check-in icon is visible and
         * enabled only for checked-in slots; otherwise it is INVISIBLE, which keeps its space.
         * HIS-integrated sessions disable both icons and hide the billing one. Otherwise the
         * billing icon needs billing enabled on both practice and queue, no masked lock, a
         * billable status and an unlocked queue. mQueue must be non-null.
         */
        void setAppointmentIconActions(QueueSlot queueSlot) {
            boolean checkedIn = queueSlot.isCheckedIn();
            if (mBinding.checkedIn != null) {
                mBinding.checkedIn.setImageResource(R.drawable.ic_checked_in_new);
                mBinding.checkedIn.setVisibility(checkedIn ? View.VISIBLE : View.INVISIBLE);
                mBinding.checkedIn.setEnabled(checkedIn);
            }

            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                if (mBinding.checkedIn != null) {
                    mBinding.checkedIn.setEnabled(false);
                }
                if (mBinding.billingButton != null) {
                    mBinding.billingButton.setEnabled(false);
                    mBinding.billingButton.setImageResource(0);
                    mBinding.billingButton.setVisibility(View.INVISIBLE);
                }
            } else {
                boolean billingEnabled = !((mPractice == null)
                    || !mPractice.isBillingEnabled()
                    || !mQueue.isBillingEnabled());
                // Detail-view mode 2 masks patient details, but only while the queue is locked.
                boolean patientDetailsMasked = (mQueue.getPatientDetailViewUser() == 2);
                boolean patientDetailsLocked = (mLocked && patientDetailsMasked);
                if (billingEnabled && !patientDetailsLocked) {
                    int iconResource;
                    int slotStatus = queueSlot.getSlotStatus();
                    boolean showBillingButton = (
                        slotStatus == QueueSlot.SLOT_STATUS_PICKED
                            || slotStatus == QueueSlot.SLOT_STATUS_BOOKED
                            || slotStatus == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT
                            || slotStatus == QueueSlot.SLOT_STATUS_WAIT_LISTED
                            || slotStatus == QueueSlot.SLOT_STATUS_SUSPENDED);

                    // Icon choice: non-billable statuses get the bill-pending image but stay
                    // hidden, and a billable slot with billing status 0 also shows bill pending.
                    // Otherwise a payment status of 0 means payment pending, and any other value
                    // means payment done.
                    if (!showBillingButton) {
                        iconResource = R.drawable.ic_bill_pending;
                    } else if (queueSlot.getBillingStatus() != 0) {
                        iconResource = (queueSlot.getPaymentStatus() == 0)
                            ? R.drawable.ic_bill_payment_pending : R.drawable.ic_bill_payment_done;
                    } else {
                        iconResource = R.drawable.ic_bill_pending;
                    }

                    // Locking hides the button after the icon is chosen, so the image is still set
                    // but the button is invisible and not clickable.
                    if (mLocked) {
                        showBillingButton = false;
                    }

                    if (mBinding.billingButton != null) {
                        mBinding.billingButton.setVisibility(showBillingButton ?
                            View.VISIBLE : View.INVISIBLE);
                        mBinding.billingButton.setEnabled(showBillingButton);
                        mBinding.billingButton.setClickable(showBillingButton);
                        mBinding.billingButton.setImageResource(iconResource);
                    }
                } else {
                    if (mBinding.billingButton != null) {
                        mBinding.billingButton.setEnabled(false);
                        mBinding.billingButton.setImageResource(0);
                        mBinding.billingButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * Chooses the avatar in priority order and stops at the first match. First comes the token
         * number for free, reserved or picked slots when the queue shows tokens, then the reserved
         * or blocked placeholder. Masked locked rows then get a token, a name or the slot's unique
         * id; unmasked rows get a token or the user's name, and their avatar is enabled for taps.
         * A null user leaves the avatar cleared by reset.
         */
        void setAvatar(QueueSlot queueSlot, User user, boolean patientDetailsLocked) {
            int slotStatus = queueSlot.getSlotStatus();
            boolean tokenDisplayFlag = mQueue.getTokenNumberDisplayFlag() == 1;
            if (((slotStatus == QueueSlot.SLOT_STATUS_FREE) || (slotStatus == QueueSlot.SLOT_STATUS_RESERVED) || (slotStatus == QueueSlot.SLOT_STATUS_PICKED))
                && tokenDisplayFlag) {
                int tokenNumber = queueSlot.getCurrentTokenNumber();
                // A token of 0 or less leaves the avatar empty, yet the method still returns, so a
                // token-mode reserved or picked slot does not fall through to the name avatar.
                if (tokenNumber > 0) {
                    mBinding.imageViewAvatar.setImageBitmap(createTokenBitmap(String.valueOf(tokenNumber), 9));
                }
                return;
            }

            if (slotStatus == QueueSlot.SLOT_STATUS_RESERVED) {
                mBinding.imageViewAvatar.setImageBitmap(createNameBitmap(
                    mContext.getString(R.string.reserved_slot_avatar),
                    queueSlot.getUniqueId(),
                    ContextCompat.getColor(mContext, R.color.backgroundColor2_0),
                    ContextCompat.getColor(mContext, R.color.colorBackground)
                ));
                return;
            }

            if (slotStatus == QueueSlot.SLOT_STATUS_BLOCKED) {
                mBinding.imageViewAvatar.setImageBitmap(createNameBitmap(
                    mContext.getString(R.string.blocked_slot_avatar),
                    queueSlot.getUniqueId(),
                    ContextCompat.getColor(mContext, R.color.colorGrey),
                    ContextCompat.getColor(mContext, R.color.colorOrange)
                ));
                return;
            }

            // Masked rows: with tokens on, a positive token is drawn, otherwise the name, or the
            // anonymous label when the name is empty. With tokens off, the slot's unique id is
            // drawn as a token. The avatar stays disabled.
            if (patientDetailsLocked) {
                if (user != null) {
                    if (tokenDisplayFlag) {
                        int tokenNumber = queueSlot.getCurrentTokenNumber();
                        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(),
                            user.getFirstName(),
                            user.getMiddleName(),
                            user.getLastName());
                        if (tokenNumber > 0) {
                            mBinding.imageViewAvatar.setImageBitmap(createTokenBitmap(String.valueOf(tokenNumber), user.getUserId()));
                        } else {
                            mBinding.imageViewAvatar.setImageBitmap(createNameBitmap(
                                name.isEmpty() ? mContext.getString(R.string.anonymous_name) : name,
                                Util.getNameHashCode(user)
                            ));
                        }
                    } else {
                        mBinding.imageViewAvatar.setImageBitmap(createTokenBitmap(String.valueOf(queueSlot.getUniqueId()), user.getUserId()));
                    }
                }
            } else {
                if (user != null) {
                    mBinding.imageViewAvatar.setEnabled(true);
                    int tokenNumber = queueSlot.getCurrentTokenNumber();
                    if (tokenDisplayFlag && tokenNumber > 0) {
                        mBinding.imageViewAvatar.setImageBitmap(createTokenBitmap(String.valueOf(tokenNumber), user.getUserId()));
                    } else {
                        mBinding.imageViewAvatar.setImageBitmap(createNameBitmap(
                            in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
                    }
                }
            }
        }

        /**
         * Fills the time and duration labels. Rows not in consultation stop any timer left on this
         * recycled label (getStart() > 0 means one was started). They show the local start time
         * and either the formatted duration or, for blocked slots, the time the block ends. A
         * picked slot on a locked queue shows neither; unlocked, the duration label runs a timer
         * from the consultation's local start time.
         */
        void setAppointmentTime(QueueSlot queueSlot) {
            if (queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_PICKED) {
                if (mBinding.appointmentDurationLabel.getStart() > 0) {
                    mBinding.appointmentDurationLabel.stopTimer();
                }
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED) {
                    Date date = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                        queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset);
                    mCalendar.setTime(date);
                    // Block end is the local start plus the modified duration, which this line
                    // converts to whole minutes with TimeUnit.MICROSECONDS. The shared mCalendar
                    // is moved to that end time, and the start label below recomputes from the UTC
                    // value instead of reading mCalendar.
                    mCalendar.add(Calendar.MINUTE, (int) TimeUnit.MICROSECONDS.toMinutes(queueSlot.getModifiedAppointmentDuration()));
                    mBinding.appointmentDurationLabel.setText(TIME_FORMAT.format(mCalendar.getTime()));
                    mBinding.appointmentTimeLabel.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else {
                    mBinding.appointmentDurationLabel.setText(Util.formatSlotDuration(queueSlot.getModifiedAppointmentDuration(),
                        mContext.getResources()));
                }

                mBinding.appointmentTimeLabel.setText(TIME_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                    queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset)));
            } else {
                if (mLocked) {
                    if (mBinding.appointmentDurationLabel.getStart() > 0) {
                        mBinding.appointmentDurationLabel.stopTimer();
                    }
                    mBinding.appointmentDurationLabel.setText("");
                    mBinding.appointmentTimeLabel.setText("");
                } else {
                    // A timer already running on this recycled label is re-based to the new slot's
                    // start instead of being started a second time.
                    if (mBinding.appointmentDurationLabel.getStart() > 0) {
                        mBinding.appointmentDurationLabel.setStart(queueSlot.getActualConsultationTimeLocal());
                    } else {
                        mBinding.appointmentDurationLabel.startTimer(TimeUnit.SECONDS.toMillis(1), "", queueSlot.getActualConsultationTimeLocal());
                    }
                    long diff = Math.abs(System.currentTimeMillis() - queueSlot.getActualConsultationTimeLocal());
                    // Elapsed milliseconds are multiplied by 1000 before the comparison. For
                    // example, 1,000,000 ms elapsed becomes 1,000,000,000, which exceeds a
                    // duration value of 900,000,000 and turns the label red. reset() restores the
                    // normal colour on the next bind.
                    if ((diff * 1000) > queueSlot.getModifiedAppointmentDuration()) {
                        mBinding.appointmentDurationLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullRed));
                    }
                }
            }
        }

        /**
         * Builds the row's text and colours. The first line is a name or status caption, later
         * decorated with age/gender and patient id; the second line is the original local time
         * plus service; status and location follow. The masked-and-locked case swaps personal data
         * for generic labels. This also draws the avatar, the time labels and the call-type icon,
         * and updateActionMenu calls it again for unselected rows, so it must be safe to repeat
         * for the same slot.
         */
        void setAppointmentDetails(QueueSlot queueSlot) {
            int userDetailView = mQueue.getPatientDetailViewUser();
            boolean patientDetailsMasked = (userDetailView == 2);
            boolean patientDetailsLocked = (mLocked && patientDetailsMasked);
            User user = findUser(queueSlot);
            boolean mobile = mContext.getResources().getBoolean(R.bool.isMobile);
            // The second line starts from the original appointment time, converted to local time,
            // rather than the modified one.
            String secondLineText = TIME_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                queueSlot.getOriginalAppointmentTime(), mTimeZoneOffset));

            if (patientDetailsLocked) {
                secondLineText = "";
            } else {
                String serviceName = queueSlot.getServiceName();
                // When the slot has no service name, an unlocked row with a user shows that user's
                // identifier in its place.
                if (TextUtils.isEmpty(serviceName) && (!mLocked && user != null)) {
                    serviceName = Util.getIdentifier(user, mSessionData, getDefaultIdentificationTypeId());
                }
                if (!TextUtils.isEmpty(serviceName)) {
                    // Phones use a fixed "time - service" text. Other screens use the
                    // appointment_original_time string, which takes the service first and the time
                    // second.
                    if (mobile) {
                        secondLineText = String.format("%1$s - %2$s", secondLineText, serviceName);
                    } else {
                        secondLineText = String.format(mContext.getResources().getString(R.string.appointment_original_time),
                            serviceName,
                            secondLineText);
                    }
                }
            }

            setAvatar(queueSlot, user, patientDetailsLocked);
            setAppointmentTime(queueSlot);
            String firstLineText = "";
            String statusText = "";
            String locationText = "";
            String ageGender = "";
            String pid = "";
            // Defaults for statuses outside the switch: empty texts, the plain background, black
            // text and a grey status.
            int backgroundColor = R.color.colorBackground;
            int firstLineTextColor = R.color.textColorFullBlack;
            int secondLineTextColor = R.color.textColorFullBlack;
            int appointmentStatusColor = android.R.color.darker_gray;
            if (mQueue.getNoShowHandlingPolicyId() == Queue.NO_SHOW_HANDLING_POLICY_SUSPEND) {
                mContext.getString(R.string.appointment_move_down_suspension);
            } else if (mQueue.getNoShowHandlingPolicyId() == Queue.NO_SHOW_HANDLING_POLICY_AUTO_CANCEL) {
                mContext.getString(R.string.appointment_move_down_cancellation);
            }
            switch (queueSlot.getSlotStatus()) {
                case QueueSlot.SLOT_STATUS_FREE:
                    // A free slot has no service line; its first line, status and location are
                    // empty too, so only the time and avatar remain.
                    secondLineText = "";
                    break;

                // Reserved slots are labelled from the caption and service through
                // MyPatientsAdapter's helpers and drawn as white text on dark grey.
                case QueueSlot.SLOT_STATUS_RESERVED:
                    firstLineText = MyPatientsAdapter.getReservedReason(mContext, queueSlot.getCaption());
                    secondLineText = MyPatientsAdapter.getReservedService(mContext, queueSlot.getServiceName());
                    statusText = mContext.getString(R.string.slot_status_reserved);
                    backgroundColor = android.R.color.darker_gray;
                    secondLineTextColor = appointmentStatusColor = firstLineTextColor = R.color.textColorWhite;
                    break;

                // Booked: masked rows show a generic booked label and the plain confirmed status.
                // Unmasked rows show the name, id and age, a status message built by Util, and the
                // location only for today's appointments.
                case QueueSlot.SLOT_STATUS_BOOKED:
                    statusText = mContext.getString(R.string.slot_status_confirmed);
                    if (patientDetailsLocked) {
                        firstLineText = mContext.getString(R.string.slot_status_booked);
                    } else {
                        firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                        statusText = Util.buildSlotStatusMessage(queueSlot, mQueue, TIME_FORMAT, statusText, mTimeZoneOffset, mContext);
                        if (queueSlot.isAppointmentToday()) {
                            locationText = Util.formatSlotLocation(queueSlot, mContext.getResources(), mTimeZoneOffset);
                        }
                        appointmentStatusColor = android.R.color.tab_indicator_text;
                    }
                    break;

                // Blocked slots show the caption in orange on black and no service line.
                case QueueSlot.SLOT_STATUS_BLOCKED:
                    firstLineText = MyPatientsAdapter.getReservedReason(mContext, queueSlot.getCaption());
                    statusText = mContext.getString(R.string.blocked_status);
                    backgroundColor = android.R.color.black;
                    secondLineText = "";
                    appointmentStatusColor = R.color.colorOrange;
                    firstLineTextColor = R.color.colorOrange;
                    break;

                // Notified-next slots that are also marked reserved show the reservation caption
                // in white on grey instead of a name; the yellow status applies in every branch.
                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                    if (patientDetailsLocked) {
                        firstLineText = mContext.getString(R.string.slot_status_booked);
                    } else if (queueSlot.isReserved()) {
                        firstLineText = MyPatientsAdapter.getReservedReason(mContext, queueSlot.getCaption());
                        firstLineTextColor = R.color.textColorWhite;
                        backgroundColor = android.R.color.darker_gray;
                    } else {
                        firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                    }
                    statusText = mContext.getString(R.string.slot_status_notified_next);
                    appointmentStatusColor = R.color.textColorYellow;
                    break;

                // In consultation: masked rows keep the generic label. Unmasked rows use the slot
                // caption when there is no user, and otherwise the user's name.
                case QueueSlot.SLOT_STATUS_PICKED:
                    statusText = mContext.getString(R.string.slot_status_in_consultation);
                    firstLineText = mContext.getString(R.string.slot_status_booked);
                    if (!patientDetailsLocked) {
                        if (user == null && !TextUtils.isEmpty(queueSlot.getCaption())) {
                            firstLineText = queueSlot.getCaption();
                        } else {
                            firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        }
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                    }
                    appointmentStatusColor = R.color.textColorGreen;
                    break;

                // Unlike booked, a wait-listed row shows its location whatever the appointment
                // date.
                case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                    statusText = mContext.getString(R.string.wait_listed);
                    if (patientDetailsLocked) {
                        firstLineText = mContext.getString(R.string.slot_status_booked);
                    } else {
                        firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                        locationText = Util.formatSlotLocation(queueSlot, mContext.getResources(), mTimeZoneOffset);
                        statusText = Util.buildSlotStatusMessage(queueSlot, mQueue, TIME_FORMAT, statusText, mTimeZoneOffset, mContext);
                    }
                    appointmentStatusColor = R.color.textColorFullRed;
                    break;

                // Closed mirrors booked, but the red status colour applies only to unmasked rows.
                case QueueSlot.SLOT_STATUS_CLOSED:
                    statusText = mContext.getString(R.string.slot_status_closed);
                    if (patientDetailsLocked) {
                        firstLineText = mContext.getString(R.string.slot_status_booked);
                    } else {
                        firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                        statusText = Util.buildSlotStatusMessage(queueSlot, mQueue, TIME_FORMAT, statusText, mTimeZoneOffset, mContext);
                        if (queueSlot.isAppointmentToday()) {
                            locationText = Util.formatSlotLocation(queueSlot, mContext.getResources(), mTimeZoneOffset);
                        }
                        appointmentStatusColor = R.color.textColorFullRed;
                    }
                    break;

                // Suspended rows show the suspended status in every case; location, id and age are
                // added only when unmasked.
                case QueueSlot.SLOT_STATUS_SUSPENDED:
                    if (patientDetailsLocked) {
                        firstLineText = mContext.getString(R.string.slot_status_booked);
                        statusText = mContext.getString(R.string.slot_status_suspended);
                    } else {
                        firstLineText = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                        locationText = Util.formatSlotLocation(queueSlot, mContext.getResources(), mTimeZoneOffset);
                        statusText = mContext.getString(R.string.slot_status_suspended);
                        pid = Util.getPracticePatientId(user, mPractice);
                        ageGender = Util.getAgeGender(mContext, user);
                    }
                    appointmentStatusColor = R.color.textColorFullRed;
                    break;

                default:
                    break;
            }

            // Example: first line N with age/gender A and id P becomes
            // name_with_pid(name_with_age_gender(N, A), P). Each wrap is skipped when its value is
            // empty, and masked rows have neither value.
            if (!TextUtils.isEmpty(ageGender)) {
                firstLineText = String.format(mContext.getString(R.string.name_with_age_gender), firstLineText, ageGender);
            }

            if (!TextUtils.isEmpty(pid)) {
                firstLineText = String.format(mContext.getString(R.string.name_with_pid), firstLineText, pid);
            }

            mBinding.firstLineLabel.setText(firstLineText);
            mBinding.serviceLabel.setText(secondLineText);
            mBinding.appointmentStatusLabel.setText(statusText);
            mBinding.locationLabel.setText(locationText);
            setTextColor(firstLineTextColor, secondLineTextColor, appointmentStatusColor);
            setBackgroundColor(backgroundColor);
            // An empty first line or status uses INVISIBLE, so the view keeps its space; an empty
            // service or location line uses GONE and frees it.
            mBinding.firstLineLabel.setVisibility(TextUtils.isEmpty(firstLineText) ? View.INVISIBLE : View.VISIBLE);
            mBinding.serviceLabel.setVisibility(TextUtils.isEmpty(secondLineText) ? View.GONE : View.VISIBLE);
            mBinding.appointmentStatusLabel.setVisibility(TextUtils.isEmpty(statusText) ? View.INVISIBLE : View.VISIBLE);
            mBinding.locationLabel.setVisibility(TextUtils.isEmpty(locationText) ? View.GONE : View.VISIBLE);
            // Walk-in slots get the walk-in icon; every other consultation type gets the
            // video-call icon.
            mBinding.imageViewCallType.setImageResource(getConsultationTypeIcon(queueSlot.getConsultationType()));
        }

        /**
         * Paints every container of the row with one colour, so the selected black and the status
         * colours cover the whole row rather than parts of it.
         */
        void setBackgroundColor(@ColorRes int backgroundColor) {
            mBinding.container.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.firstRowContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.firstChildContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.container.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.actionBarContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.secondRowActionBarContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.appointmentDetailsContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
            mBinding.secondRowActionBarParentContainer.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
        }

        void setTextColor(@ColorRes int firstLineTextColor,
                          @ColorRes int secondLineTextColor, @ColorRes int appointmentStatusColor) {
            mBinding.firstLineLabel.setTextColor(ContextCompat.getColor(mContext, firstLineTextColor));
            mBinding.serviceLabel.setTextColor(ContextCompat.getColor(mContext, secondLineTextColor));
            mBinding.appointmentStatusLabel.setTextColor(ContextCompat.getColor(mContext, appointmentStatusColor));
        }

        /**
         * Creates one TextBitmap per holder on first use and reuses it afterwards. Names are
         * upper-cased and drawn at 18 × screen density, so a density of 2 gives a text size of 36.
         */
        Bitmap createNameBitmap(String name, int id) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            name = name.toUpperCase();
            float textSize = Util.getDensity(mContext) * 18;
            return mTextBitmap.createTextBitmap(name, 1, id, textSize);
        }

        /**
         * Same as the two-argument version, but with explicit primary and shadow colours, as the
         * reserved and blocked placeholders use.
         */
        Bitmap createNameBitmap(String name, int id, int drawablePrimaryColor, int drawableShadowColor) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            name = name.toUpperCase();
            float textSize = Util.getDensity(mContext) * 18;
            return mTextBitmap.createTextBitmap(name, 1, id, textSize, drawablePrimaryColor, drawableShadowColor);
        }

        /**
         * Tokens are drawn smaller, at 10 × density, and pass their character count: token "12"
         * gives 2, and null or empty text gives 1.
         */
        Bitmap createTokenBitmap(String name, int id) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            int textLength = 1;
            if (name != null && name.length() > 0) {
                textLength = name.length();
            }
            float textSize = Util.getDensity(mContext) * 10;
            return mTextBitmap.createTextBitmap(name, textLength, id, textSize);
        }

        /**
         * Rebuilds the menu for the slot now at this holder's position. The raw position goes
         * through calculateActualAdapterPosition; -1 or a position larger than the list size
         * returns early. Any exception from the lookup is caught and ignored, which leaves the row
         * as it was.
         */
        void updateActionMenu() {
            try {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == INVALID_POSITION) {
                    return;
                }
                int position = calculateActualAdapterPosition(adapterPosition, true);

                if (mQueueSlots == null || mQueueSlots.size() < position) {
                    return;
                }
                updateActionMenu(mQueueSlots.get(position));
            } catch (Exception e) {
            }
        }

        /**
         * The row counts as selected only when the position bound last (mCurrentPosition) equals
         * mSelectedPosition and the slot's unique id equals mQueueSlotId. The row container
         * receives mode 2 for the selected row and 1 otherwise. Buttons are rebuilt from scratch
         * each time, and the scroll to the right end is posted, so it happens after this call
         * returns.
         */
        void updateActionMenu(QueueSlot queueSlot) {
            queueSlot.getSlotStatus();
            boolean selected = (mCurrentPosition == mSelectedPosition) && (queueSlot.getUniqueId() == mQueueSlotId);
            int mode = selected ? 2 : 1;

            mBinding.firstRowContainer.reset();
            buildMenuItems(queueSlot);
            mBinding.firstRowContainer.mode = mode;
            mBinding.firstRowContainer.mOptionalViews = mOptionalViews;
            mBinding.firstRowContainer.addQuickActionMenu(mBinding.firstChildContainer, mActionButtons,
                mBinding.actionBarDivider);
            mBinding.scrollViewActionBarContainer.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.scrollViewActionBarContainer.fullScroll(View.FOCUS_RIGHT);
                }
            });

            // Selected rows switch to orange text on black; unselected rows re-run the detail and
            // icon setup to restore their status colours.
            if (selected) {
                setBackgroundColor(android.R.color.black);
                setTextColor(R.color.colorOrange, R.color.colorOrange, R.color.colorOrange);
            } else {
                setAppointmentDetails(queueSlot);
                setAppointmentIconActions(queueSlot);
            }
        }

        /**
         * Commits the pending selection into mSelectedPosition. When a close was requested by a
         * row tap or hideMenu, it clears both positions instead and consumes the flag.
         */
        void setSelectedPosition() {
            if (mResetSelectedPosition) {
                mSelectedPosition = mNewSelectedPosition = INVALID_POSITION;
                mResetSelectedPosition = false;
            } else {
                mSelectedPosition = mNewSelectedPosition;
            }
        }

        /**
         * Rebuilds the list of views handed to firstRowContainer: the optional container, the
         * avatar and the location label, plus the check-in and billing icons when the binding has
         * them.
         */
        void buildOptionalViews() {
            if (mOptionalViews == null) {
                mOptionalViews = new ArrayList<>();
            }
            mOptionalViews.clear();
            mOptionalViews.add(mBinding.optionalViewContainer);
            mOptionalViews.add(mBinding.imageViewAvatar);
            mOptionalViews.add(mBinding.locationLabel);
            if (mBinding.checkedIn != null) {
                mOptionalViews.add(mBinding.checkedIn);
            }
            if (mBinding.billingButton != null) {
                mOptionalViews.add(mBinding.billingButton);
            }
        }

        /**
         * HIS-integrated sessions get a three-item catalogue. ids and labels are paired by index,
         * so both arrays must keep the same length and order.
         */
        List<QuickActionMenu> generateHISIntegratedMenuItems() {

            List<QuickActionMenu> actions = new ArrayList<>();

            int[] ids = new int[]{
                APPOINTMENT_ACTION_RECORDS,
                APPOINTMENT_ACTION_START_CONSULTATION,
                APPOINTMENT_ACTION_END_CONSULTATION
            };

            String[] labels = new String[]{
                mContext.getString(R.string.action_records),
                mContext.getString(R.string.action_start),
                mContext.getString(R.string.action_end),
            };

            for (int index = 0; index < labels.length; index++) {
                QuickActionMenu menu = new QuickActionMenu();
                menu.id = ids[index];
                menu.name = labels[index];
                actions.add(menu);
            }

            return actions;
        }

        /**
         * Returns the catalogue that findMenu searches: 21 items for ordinary sessions, or the HIS
         * list. Each call creates new QuickActionMenu objects, and each holder keeps its own list
         * in mAttributes.
         */
        List<QuickActionMenu> generateMenuItems() {

            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                return generateHISIntegratedMenuItems();
            }

            List<QuickActionMenu> attributes = new ArrayList<>();

            // The loop below pairs ids[i] with labels[i] and runs over labels.length, so the two
            // arrays must stay aligned; an id without a label would be dropped.
            int[] ids = new int[]{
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
                APPOINTMENT_ACTION_INFO,
                APPOINTMENT_ACTION_CHECK_OUT,
                APPOINTMENT_ACTION_BILL,
                APPOINTMENT_ACTION_RESCHEDULE,
                APPOINTMENT_ACTION_TRANSFER,
                APPOINTMENT_ACTION_DEMOGRAPHY,
                APPOINTMENT_ACTION_CALL
            };

            String[] labels = new String[]{
                mContext.getString(R.string.action_more),
                mContext.getString(R.string.action_add_family),
                mContext.getString(R.string.action_modify_appointment),
                mContext.getString(R.string.action_modify_user),
                mContext.getString(R.string.action_reserve),
                mContext.getString(R.string.action_check_in),
                mContext.getString(R.string.action_book),
                mContext.getString(R.string.action_cancel),
                mContext.getString(R.string.action_unreserve),
                mContext.getString(R.string.action_unblock),
                mContext.getString(R.string.action_revoke),
                mContext.getString(R.string.action_records),
                mContext.getString(R.string.action_start),
                mContext.getString(R.string.action_end),
                mContext.getString(R.string.action_info),
                mContext.getString(R.string.action_check_out),
                mContext.getString(R.string.action_bill),
                mContext.getString(R.string.action_reschedule),
                mContext.getString(R.string.action_transfer),
                mContext.getString(R.string.action_demography),
                mContext.getString(R.string.action_call)
            };

            for (int index = 0; index < labels.length; index++) {
                QuickActionMenu menu = new QuickActionMenu();
                menu.id = ids[index];
                menu.name = labels[index];
                attributes.add(menu);
            }

            return attributes;
        }

        /**
         * Looks up a catalogue item and overrides its colours. It returns null when the id is not
         * in the catalogue, for example any id other than Records, Start or End in HIS mode.
         */
        QuickActionMenu findMenu(int menuId, boolean showAlways, @ColorRes int backgroundColor,
                                 @ColorRes int textColor) {
            QuickActionMenu menu = findMenu(menuId, showAlways);
            if (menu == null) {
                return null;
            }
            menu.backgroundColor = backgroundColor;
            menu.textColor = textColor;
            return menu;
        }

        /**
         * Returns the holder's own catalogue object, not a copy. Each lookup resets its
         * showActionAlways flag and default colours, so styling chosen for one slot does not carry
         * over when the same item is looked up for the next. mAttributes is generated on first
         * use.
         */
        QuickActionMenu findMenu(int menuId, boolean showAlways) {
            if (mAttributes == null) {
                mAttributes = generateMenuItems();
            }
            for (QuickActionMenu attribute : mAttributes) {
                if (attribute.id == menuId) {
                    attribute.showActionAlways = showAlways;
                    attribute.backgroundColor = R.color.colorBackground;
                    attribute.textColor = R.color.colorPrimaryDark;
                    return attribute;
                }
            }
            return null;
        }

        /**
         * Chooses the ordered action buttons for a slot. The list is cleared first, and a locked
         * queue ends with no buttons. HIS sessions offer Records only, and only for booked,
         * picked, notified-next or billing slots. Otherwise reserved slots are handled first with
         * their own grey/white styling, then a switch on status picks the list. Display type 2
         * drops most management actions, and markAlwaysAvailableActions runs before each return
         * after the locked check.
         */
        void buildMenuItems(QueueSlot queueSlot) {
            if (queueSlot == null) {
                return;
            }
            mActionButtons.clear();
            if (mLocked) {
                return;
            }
            int slotStatus = queueSlot.getSlotStatus();
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                if (slotStatus == QueueSlot.SLOT_STATUS_BOOKED
                    || slotStatus == QueueSlot.SLOT_STATUS_PICKED
                    || slotStatus == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT
                    || slotStatus == QueueSlot.SLOT_STATUS_BILLING) {
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_RECORDS, true));
                }
                markAlwaysAvailableActions();
                return;
            }
            boolean checkedIn = queueSlot.isCheckedIn();
            boolean billingEnabled = !((mPractice == null)
                || !mPractice.isBillingEnabled() || !mQueue.isBillingEnabled());
            // Contact comes from the user's field 1, or field 20 if that is missing. A missing
            // field or null value becomes empty, and the value is trimmed, so a blank contact
            // hides the Call action.
            User user = queueSlot.getUser();
            String contact = "";
            if (user != null) {
                Field field = queueSlot.getUser().lookupField(1);
                if (field == null) {
                    field = queueSlot.getUser().lookupField(20);
                }

                if (field != null) {
                    contact = field.getFirst();
                }
                if (contact == null) {
                    contact = "";
                }
                contact = contact.trim();
            }

            // Reserved slots: a picked one gets End consultation only. Today's slots get book,
            // start, check-in or check-out, unreserve, bill and modify options depending on
            // check-in state, plus Transfer when the queue enables it. Future dates get book,
            // unreserve, bill and modify, and past dates get no buttons.
            if (queueSlot.isReservedSlot()) {
                if (slotStatus == QueueSlot.SLOT_STATUS_PICKED) {
                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_END_CONSULTATION, false,
                        android.R.color.darker_gray, R.color.textColorWhite));
                } else if (mAppointmentDateToday) {
                    if (checkedIn) {
                        if (mQueueDisplayType != 2) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_BOOK, false,
                                android.R.color.darker_gray, R.color.textColorWhite));
                        }
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false,
                            android.R.color.darker_gray, R.color.textColorWhite));
                        if (mQueueDisplayType != 2) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_UNRESERVE, false,
                                android.R.color.darker_gray, R.color.textColorWhite));

                            if (billingEnabled) {
                                mActionButtons.add(findMenu(APPOINTMENT_ACTION_BILL, false,
                                    android.R.color.darker_gray, R.color.textColorWhite));
                            }
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_CHECK_OUT, false,
                                android.R.color.darker_gray, R.color.textColorWhite));
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                        }
                    } else {
                        if (mQueueDisplayType != 2) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_BOOK, false,
                                android.R.color.darker_gray, R.color.textColorWhite));
                        }
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false,
                            android.R.color.darker_gray, R.color.textColorWhite));
                        if (mQueueDisplayType != 2) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_CHECK_IN, false,
                                android.R.color.darker_gray, R.color.textColorWhite));

                            if (billingEnabled) {
                                mActionButtons.add(findMenu(APPOINTMENT_ACTION_BILL, false,
                                    android.R.color.darker_gray, R.color.textColorWhite));
                            }
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_UNRESERVE, false,
                                android.R.color.darker_gray, R.color.textColorWhite));
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                        }
                    }

                    // Transfer option for reserved slots
                    if (mQueue.getTransferEnabled() == 1) {
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_TRANSFER, false));
                    }
                } else if (mAppointmentDateFuture) {
                    if (mQueueDisplayType != 2) {
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_BOOK, false,
                            android.R.color.darker_gray, R.color.textColorWhite));
                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_UNRESERVE, false,
                            android.R.color.darker_gray, R.color.textColorWhite));

                        if (billingEnabled) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_BILL, false,
                                android.R.color.darker_gray, R.color.textColorWhite));
                        }

                        mActionButtons.add(findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false));
                    }
                }
                markAlwaysAvailableActions();
                return;
            }

            // Worked example: a booked slot today, checked in, display type not 2, billing on, a
            // contact present and demography off gives Start, Cancel, Check out, Bill, Records,
            // Call, Modify user, Modify appointment, Add family and Info. Transfer follows when
            // the queue enables it and the slot has a user.
            switch (slotStatus) {
                // Free slots offer Book and Reserve, both looked up as show-always, unless display
                // type is 2.
                case QueueSlot.SLOT_STATUS_FREE: {
                    if (mQueueDisplayType != 2) {
                        QuickActionMenu book = findMenu(APPOINTMENT_ACTION_BOOK, true);
                        mActionButtons.add(book);
                        QuickActionMenu reserve = findMenu(APPOINTMENT_ACTION_RESERVE, true);
                        mActionButtons.add(reserve);
                    }
                    break;
                }

                // Booked and wait-listed share one list. A slot not yet checked in starts with
                // Check in and has no Check out; a checked-in slot starts with Start, with Check
                // out after Cancel. Slots on past dates get no buttons from this case.
                case QueueSlot.SLOT_STATUS_BOOKED:
                case QueueSlot.SLOT_STATUS_WAIT_LISTED: {
                    if (mAppointmentDateToday) {
                        if (checkedIn) {
                            QuickActionMenu consultation = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false);
                            mActionButtons.add(consultation);

                            if (mQueueDisplayType != 2) {
                                QuickActionMenu cancel = findMenu(APPOINTMENT_ACTION_CANCEL, false);
                                mActionButtons.add(cancel);

                                QuickActionMenu checkOut = findMenu(APPOINTMENT_ACTION_CHECK_OUT, false);
                                mActionButtons.add(checkOut);

                                if (billingEnabled) {
                                    QuickActionMenu billing = findMenu(APPOINTMENT_ACTION_BILL, false);
                                    mActionButtons.add(billing);
                                }
                                QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                                mActionButtons.add(records);
                            }

                            if (!contact.isEmpty()) {
                                QuickActionMenu call = findMenu(APPOINTMENT_ACTION_CALL, false);
                                mActionButtons.add(call);
                            }

                            if (mQueueDisplayType != 2) {
                                QuickActionMenu modifyUser = findMenu(APPOINTMENT_ACTION_MODIFY_USER, false);
                                mActionButtons.add(modifyUser);

                                QuickActionMenu modifyAppointment = findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false);
                                mActionButtons.add(modifyAppointment);

                                QuickActionMenu addFamily = findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false);
                                mActionButtons.add(addFamily);

                                if (mAcceptDemography) {
                                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_DEMOGRAPHY, false));
                                }
                            }

                            QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                            mActionButtons.add(info);
                        } else {
                            if (mQueueDisplayType != 2) {
                                QuickActionMenu checkIn = findMenu(APPOINTMENT_ACTION_CHECK_IN, false);
                                mActionButtons.add(checkIn);
                            }

                            QuickActionMenu consultation = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false);
                            mActionButtons.add(consultation);

                            if (mQueueDisplayType != 2) {
                                QuickActionMenu cancel = findMenu(APPOINTMENT_ACTION_CANCEL, false);
                                mActionButtons.add(cancel);

                                if (billingEnabled) {
                                    QuickActionMenu billing = findMenu(APPOINTMENT_ACTION_BILL, false);
                                    mActionButtons.add(billing);
                                }
                                QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                                mActionButtons.add(records);
                            }

                            if (!contact.isEmpty()) {
                                QuickActionMenu call = findMenu(APPOINTMENT_ACTION_CALL, false);
                                mActionButtons.add(call);
                            }

                            if (mQueueDisplayType != 2) {
                                QuickActionMenu modifyUser = findMenu(APPOINTMENT_ACTION_MODIFY_USER, false);
                                mActionButtons.add(modifyUser);

                                QuickActionMenu modifyAppointment = findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false);
                                mActionButtons.add(modifyAppointment);

                                QuickActionMenu addFamily = findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false);
                                mActionButtons.add(addFamily);

                                if (mAcceptDemography) {
                                    mActionButtons.add(findMenu(APPOINTMENT_ACTION_DEMOGRAPHY, false));
                                }
                            }

                            QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                            mActionButtons.add(info);
                        }
                    } else if (mAppointmentDateFuture) {
                        // Future appointments cannot be started; they get Cancel, Info and, unless
                        // display type is 2, Bill, Records and the edit actions.
                        if (mQueueDisplayType != 2) {
                            QuickActionMenu cancel = findMenu(APPOINTMENT_ACTION_CANCEL, false);
                            mActionButtons.add(cancel);
                        }

                        QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                        mActionButtons.add(info);

                        if (mQueueDisplayType != 2) {
                            if (billingEnabled) {
                                QuickActionMenu billing = findMenu(APPOINTMENT_ACTION_BILL, false);
                                mActionButtons.add(billing);
                            }

                            QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                            mActionButtons.add(records);
                            QuickActionMenu modifyUser = findMenu(APPOINTMENT_ACTION_MODIFY_USER, false);
                            mActionButtons.add(modifyUser);

                            QuickActionMenu modifyAppointment = findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false);
                            mActionButtons.add(modifyAppointment);

                            QuickActionMenu addFamily = findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false);
                            mActionButtons.add(addFamily);

                            if (mAcceptDemography) {
                                mActionButtons.add(findMenu(APPOINTMENT_ACTION_DEMOGRAPHY, false));
                            }
                        }
                    }

                    break;
                }

                // In consultation: End comes first, then Records and Bill, then Call and Info.
                case QueueSlot.SLOT_STATUS_PICKED: {
                    QuickActionMenu end = findMenu(APPOINTMENT_ACTION_END_CONSULTATION, false);
                    mActionButtons.add(end);

                    if (mQueueDisplayType != 2) {
                        QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                        mActionButtons.add(records);

                        if (billingEnabled) {
                            QuickActionMenu billing = findMenu(APPOINTMENT_ACTION_BILL, false);
                            mActionButtons.add(billing);
                        }

                    }

                    if (!contact.isEmpty()) {
                        QuickActionMenu call = findMenu(APPOINTMENT_ACTION_CALL, false);
                        mActionButtons.add(call);
                    }

                    QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                    mActionButtons.add(info);
                    break;
                }

                // Blocked slots offer only Unblock, drawn orange on black like the row.
                case QueueSlot.SLOT_STATUS_BLOCKED: {
                    if (mQueueDisplayType != 2) {
                        QuickActionMenu unblock = findMenu(APPOINTMENT_ACTION_UNBLOCK, false,
                            android.R.color.black, R.color.colorOrange);
                        mActionButtons.add(unblock);
                    }
                    break;
                }

                // Suspended slots can be revoked, cancelled or checked in, and also get Call, the
                // edit actions and Info.
                case QueueSlot.SLOT_STATUS_SUSPENDED: {
                    if (mQueueDisplayType != 2) {
                        QuickActionMenu revoke = findMenu(APPOINTMENT_ACTION_REVOKE, false);
                        mActionButtons.add(revoke);


                        QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                        mActionButtons.add(records);

                        QuickActionMenu cancel = findMenu(APPOINTMENT_ACTION_CANCEL, false);
                        mActionButtons.add(cancel);

                        QuickActionMenu checkIn = findMenu(APPOINTMENT_ACTION_CHECK_IN, false);
                        mActionButtons.add(checkIn);
                    }
                    if (!contact.isEmpty()) {
                        QuickActionMenu call = findMenu(APPOINTMENT_ACTION_CALL, false);
                        mActionButtons.add(call);
                    }
                    if (mQueueDisplayType != 2) {
                        QuickActionMenu modifyUser = findMenu(APPOINTMENT_ACTION_MODIFY_USER, false);
                        mActionButtons.add(modifyUser);

                        QuickActionMenu modifyAppointment = findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false);
                        mActionButtons.add(modifyAppointment);

                        QuickActionMenu addFamily = findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false);
                        mActionButtons.add(addFamily);

                        if (mAcceptDemography) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_DEMOGRAPHY, false));
                        }
                    }
                    QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                    mActionButtons.add(info);
                    break;
                }

                // Notified-next mirrors the checked-in booked list, except that Check out comes
                // after the edit actions.
                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT: {
                    QuickActionMenu consultation = findMenu(APPOINTMENT_ACTION_START_CONSULTATION, false);
                    mActionButtons.add(consultation);

                    if (mQueueDisplayType != 2) {
                        QuickActionMenu cancel = findMenu(APPOINTMENT_ACTION_CANCEL, false);
                        mActionButtons.add(cancel);

                        QuickActionMenu records = findMenu(APPOINTMENT_ACTION_RECORDS, false);
                        mActionButtons.add(records);

                        if (billingEnabled) {
                            QuickActionMenu billing = findMenu(APPOINTMENT_ACTION_BILL, false);
                            mActionButtons.add(billing);
                        }
                    }

                    if (!contact.isEmpty()) {
                        QuickActionMenu call = findMenu(APPOINTMENT_ACTION_CALL, false);
                        mActionButtons.add(call);
                    }

                    if (mQueueDisplayType != 2) {
                        QuickActionMenu modifyUser = findMenu(APPOINTMENT_ACTION_MODIFY_USER, false);
                        mActionButtons.add(modifyUser);

                        QuickActionMenu modifyAppointment = findMenu(APPOINTMENT_ACTION_MODIFY_APPOINTMENT, false);

                        mActionButtons.add(modifyAppointment);
                        QuickActionMenu addFamily = findMenu(APPOINTMENT_ACTION_ADD_FAMILY, false);
                        mActionButtons.add(addFamily);

                        if (mAcceptDemography) {
                            mActionButtons.add(findMenu(APPOINTMENT_ACTION_DEMOGRAPHY, false));
                        }

                        QuickActionMenu checkOut = findMenu(APPOINTMENT_ACTION_CHECK_OUT, false);
                        mActionButtons.add(checkOut);
                    }

                    QuickActionMenu info = findMenu(APPOINTMENT_ACTION_INFO, false);
                    mActionButtons.add(info);
                    break;
                }

                default:
                    break;
            }
            // Transfer is appended for today's slots that have a user (user id non-zero) in
            // booked, wait-listed, suspended, notified-next or picked status, when the queue
            // enables transfer. Reserved slots returned earlier and add Transfer themselves.
            if (mAppointmentDateToday
                && mQueue.getTransferEnabled() == 1
                && queueSlot.getUserId() != 0
                && ((queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_BOOKED)
                || (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_WAIT_LISTED)
                || (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED)
                || (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT)
                || (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED))) {
                mActionButtons.add(findMenu(APPOINTMENT_ACTION_TRANSFER, false));
            }
            markAlwaysAvailableActions();
        }

        /**
         * Sets showActionAlways on the first button on phones or in portrait, and on up to three
         * buttons on a landscape tablet. Example: 2 buttons in landscape gives min(3, 2) = 2
         * marked. Items that findMenu already flagged, such as the free-slot Book and Reserve,
         * keep their flag.
         */
        void markAlwaysAvailableActions() {
            boolean mobile = mContext.getResources().getBoolean(R.bool.isMobile);
            boolean landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (mobile || !landscape) {
                if (mActionButtons.size() > 0) {
                    mActionButtons.get(0).showActionAlways = true;
                }
            } else {
                int totalAttributes = Math.min(3, mActionButtons.size());
                for (int index = 0; index < totalAttributes; index++) {
                    mActionButtons.get(index).showActionAlways = true;
                }
            }
        }

        int getConsultationTypeIcon(int consultationType) {
            int icon;
            if (consultationType == QueueSlot.CONSULTATION_TYPE_WALKIN) {
                icon = R.drawable.ic_walk_in_small_contextual;
            } else {
                icon = R.drawable.ic_video_call_small_contextual;
            }
            return icon;
        }
    }

    /**
     * Row holder for the bill-pending block, used for the header and for each bill-pending slot.
     * It finds its views once and routes taps on the row and on the picture through the adapter's
     * ClickListener.
     */
    public class BillPendingQueuesViewHolder extends RecyclerView.ViewHolder {

        private ImageView mProfilePicture;
        private TextView mLabelName;
        private TextView mLabelAmount;
        private ImageView mIconExpand;
        private TextBitmap mTextBitmap;

        BillPendingQueuesViewHolder(View itemView) {
            super(itemView);

            mProfilePicture = itemView.findViewById(R.id.profile_picture);
            mLabelName = itemView.findViewById(R.id.text_view_name_field);
            mLabelAmount = itemView.findViewById(R.id.text_view_bill_amount);
            mIconExpand = itemView.findViewById(R.id.icon_drop_down);

            mProfilePicture.setOnClickListener(mOnProfilePictureClickListener);
            itemView.setOnClickListener(mOnItemClickListener);
        }

        /**
         * Position 0 is the header: a tap flips mBillPendingSlotsExpanded and reports the new
         * value. The adapter issues no notify call here, so the visible rows change only once
         * something notifies it. Any other position maps to bill-pending index position - 1;
         * position 2 opens the bill of the second bill-pending slot. Nothing happens without a
         * listener.
         */
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == INVALID_POSITION) {
                    return;
                }

                if (mAdapterClickListener != null) {
                    if (adapterPosition == 0) {
                        mBillPendingSlotsExpanded = !mBillPendingSlotsExpanded;
                        mAdapterClickListener.onExpandBillPendingSlots(mBillPendingSlotsExpanded);
                    } else {
                        int position = calculateActualAdapterPosition(adapterPosition, false);
                        QueueSlot queueSlot = mBillPendingQueueSlots.get(position);
                        mAdapterClickListener.onViewBillFromBillingQueue(queueSlot);
                    }

                }
            }
        };

        /**
         * Uses the same position - 1 mapping as a row tap. On the header this would give -1, but
         * the header's picture is GONE.
         */
        View.OnClickListener mOnProfilePictureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClickListener == null) {
                    return;
                }
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == INVALID_POSITION || mQueueSlots == null) {
                    return;
                }
                int position = calculateActualAdapterPosition(adapterPosition, false);
                mAdapterClickListener.onImageClick(view, mBillPendingQueueSlots.get(position));
            }
        };

        /**
         * Unlike the patient row's version, the name is not upper-cased and the text size is a
         * fixed 20 rather than scaled by density.
         */
        Bitmap createNameBitmap(String name, int id) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, id, 20f);
        }
    }

    /**
     * Clears the selected slot id when the popup closes, so the row no longer matches as selected
     * on its next bind.
     */
    private PopupMenu.OnDismissListener onDismissListener = new PopupMenu.OnDismissListener() {
        @Override
        public void onDismiss(PopupMenu menu) {
            mQueueSlotId = -1;
        }
    };
    private static final int MENU_MODE_HIS_INTEGRATED_PRODUCT = 1;

    /**
     * Shows a small check-in/cancel popup anchored on the last tapped view. Mode ACTION_CHECK_IN
     * skips the popup and reports a check-out instead. Without an anchor view, because no tap was
     * recorded or a popup choice cleared it, nothing is shown. The new popup replaces any earlier
     * one held in mPopupMenu, which setResult may dismiss.
     */
    void showSelfServiceUserPopupMenu(QueueSlot queueSlot, int mode) {
        if (queueSlot == null) {
            return;
        }
        if (mode == ACTION_CHECK_IN) {
            mAdapterClickListener.onCheckOut(queueSlot);
            return;
        }
        if (mSelectedView == null) {
            return;
        }
        // The PopupMenu constructor that takes a gravity exists from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupMenu = new PopupMenu(mContext, mSelectedView, Gravity.CENTER);
        } else {
            mPopupMenu = new PopupMenu(mContext, mSelectedView);
        }
        mPopupMenu.getMenuInflater().inflate(R.menu.menu_my_patients_appointment_slot, mPopupMenu.getMenu());
        mPopupMenu.setOnDismissListener(onDismissListener);

        // Of the items removed here, only check-in and cancel depend on the slot: check-in stays
        // unless canCheckIn returns -1, and cancel stays when canCancel is true. The rest below
        // are removed every time.
        if (queueSlot.canCheckIn(mTimeZoneOffset) == -1) {
            mPopupMenu.getMenu().removeItem(R.id.action_checkin);
        }
        if (!queueSlot.canCancel()) {
            mPopupMenu.getMenu().removeItem(R.id.action_cancel);
        }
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
        mPopupMenu.setOnMenuItemClickListener(onUserPopupMenuClickListener);
        mPopupMenu.show();
    }

    /**
     * Acts on the slot recorded by the last row tap (mActualAdapterPosition), not on the popup's
     * anchor. After any item it clears the tapped position and anchor view, so a later popup needs
     * a fresh tap. Returning true marks the click as handled.
     */
    private PopupMenu.OnMenuItemClickListener onUserPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (mActualAdapterPosition == INVALID_POSITION || mQueueSlots == null) {
                return true;
            }
            QueueSlot queueSlot = mQueueSlots.get(mActualAdapterPosition);
            switch (item.getItemId()) {
                case R.id.action_checkin:
                    mAdapterClickListener.onCheckIn(queueSlot);
                    break;

                case R.id.action_cancel:
                    mAdapterClickListener.onCancel(queueSlot);
                    break;

                default:
            }
            mAdapterPosition = INVALID_POSITION;
            mSelectedView = null;
            return true;
        }
    };

    /**
     * Maps an adapter position to a list index. For queue slots, with the bill-pending block
     * present, it subtracts the header and, when expanded, each bill-pending row: 3 expanded rows
     * turn position 4 into 0, and collapsed turns 1 into 0. When locked or without bill-pending
     * slots the position is returned unchanged. For bill-pending rows only the header is removed,
     * so position 1 gives 0.
     */
    private int calculateActualAdapterPosition(int position, boolean isLiveQueueSlot) {
        if (isLiveQueueSlot) {
            if (mLocked || mBillPendingQueueSlots.size() <= 0) {
                return position;
            }
            if (mBillPendingSlotsExpanded) {
                position -= mBillPendingQueueSlots.size();
            }
        }
        // Skip the bill pending header row
        return position - 1;
    }

    /**
     * Estimates the width left for the appointment details on larger screens; phones get 0 and
     * skip measuring. A throwaway row is filled with a checked-in sample slot set to now with
     * one-minute durations, then measured with the screen size as an upper bound, and the widths
     * of the optional views, the action bar and both icons are subtracted. Example: 1200 - 200 -
     * 400 - 48 - 48 = 504. Only the constructor runs this.
     */
    private void calculateItemWidths() {
        boolean mobile = mContext.getResources().getBoolean(R.bool.isMobile);
        if (mobile) {
            mAppointmentDetailWidth = 0;
            return;
        }
        if (mQueueSlots == null || mQueueSlots.size() == 0) {
            mAppointmentDetailWidth = 0;
        }
        // Inflated against mParentView for its layout params but not attached to it, since
        // attachToRoot is false.
        ListItemMyPatientNewBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_my_patient_new, mParentView, false));
        MyPatientViewHolderNew viewHolder = new MyPatientViewHolderNew(binding);
        viewHolder.mActionButtons.clear();
        if (viewHolder.mAttributes != null) {
            for (QuickActionMenu menuItem : viewHolder.mAttributes) {
                viewHolder.mActionButtons.add(menuItem);
            }
        }
        Date appointmentDate = new Date();
        QueueSlot slot = new QueueSlot();
        slot.setCheckedIn(true);
        slot.setModifiedAppointmentTime(appointmentDate);
        slot.setOriginalAppointmentTime(appointmentDate);
        slot.setOriginalAppointmentDuration(TimeUnit.MINUTES.toMillis(1));
        slot.setModifiedAppointmentDuration(TimeUnit.MINUTES.toMillis(1));
        slot.setServiceId(1);
        viewHolder.reset(ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.setAppointmentDetails(slot);
        viewHolder.setAppointmentIconActions(slot);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mScreenHeight, View.MeasureSpec.AT_MOST);
        viewHolder.mBinding.container.measure(widthSpec, heightSpec);
        int width = viewHolder.mBinding.container.getMeasuredWidth();
        int optionalWidth = viewHolder.mBinding.optionalViewContainer.getMeasuredWidth();
        int actionBarWidth = viewHolder.mBinding.actionBarContainer.getMeasuredWidth();
        int billWidth = (viewHolder.mBinding.billingButton == null) ? 0 : viewHolder.mBinding.billingButton.getMeasuredWidth();
        int checkedInWidth = (viewHolder.mBinding.checkedIn == null) ? 0 : viewHolder.mBinding.checkedIn.getMeasuredWidth();

        // On a landscape tablet the action bar's share comes from the container's per-button width
        // (mActionButtonWidth) rather than from the measured bar.
        actionBarWidth = (mobile) || (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) ? actionBarWidth : viewHolder.mBinding.actionBarContainer.mActionButtonWidth;
        width = width - optionalWidth - actionBarWidth - billWidth - checkedInWidth;
        mAppointmentDetailWidth = width;
    }

    /**
     * Requests that the selected row close, through the same reset flag and rebind as a row tap on
     * a visible selected row. Returns true when a row was selected and false when there was
     * nothing to close.
     */
    boolean hideMenu() {
        if (mSelectedPosition != INVALID_POSITION) {
            mResetSelectedPosition = true;
            mUpdateNewMenu = false;
            notifyItemChanged(mSelectedPosition);
            return true;
        }
        return false;
    }

    /**
     * Adapter-level copy of the holder's mapping: walk-in gets the walk-in icon, and every other
     * type gets the video-call icon.
     */
    int getConsultationTypeIcon(int consultationType) {
        int icon;
        if (consultationType == QueueSlot.CONSULTATION_TYPE_WALKIN) {
            icon = R.drawable.ic_walk_in_small_contextual;
        } else {
            icon = R.drawable.ic_video_call_small_contextual;
        }
        return icon;
    }

    /**
     * Callbacks through which the adapter reports taps on rows, buttons, icons and popup items.
     * The host supplies it with setAdapterClickListener, and most taps are ignored until it is
     * set.
     */
    public interface ClickListener {
        void onItemClick(QueueSlot queueSlot);

        void onInsertAbove(QueueSlot queueSlot);

        void onInsertBelow(QueueSlot queueSlot);

        void onMoveToTop(QueueSlot queueSlot);

        void onMoveUp(QueueSlot queueSlot);

        void onMoveToBottom(QueueSlot queueSlot);

        void onMoveDown(QueueSlot queueSlot);

        /**
         * requestCode is 2 when the unlock comes from a row tap and 1 when it comes from an icon
         * tap. position is the index in the queue-slot list, not the adapter position. This
         * adapter does not read the returned boolean.
         */
        boolean onUnlockUser(String identifier, int position, int requestCode, QueueSlot slot);

        void onReserve(QueueSlot queueSlot);

        void onImageClick(View v, QueueSlot queueSlot);

        /**
         * Receives the new expanded state after the header tap has already flipped the adapter's
         * flag.
         */
        void onExpandBillPendingSlots(boolean expanded);

        void onCheckIn(QueueSlot queueSlot);

        void onViewBillFromBillingQueue(QueueSlot queueSlot);

        void onUnreserve(QueueSlot queueSlot);

        void onStartConsultation(QueueSlot queueSlot);

        void onEndConsultation(QueueSlot queueSlot);

        void onRecord(QueueSlot queueSlot);

        void onCancel(QueueSlot queueSlot);

        void onBook(QueueSlot queueSlot);

        void onEditUser(QueueSlot queueSlot);

        void onAddFamilyMember(QueueSlot queueSlot);

        void onModifyAppointment(QueueSlot queueSlot);

        void onViewBill(QueueSlot queueSlot);

        void onCall(QueueSlot queueSlot);

        void onUnblock(QueueSlot queueSlot);

        void onQueueInfo(QueueSlot queueSlot);

        void onRevokeAppointment(QueueSlot queueSlot);

        void onCheckOut(QueueSlot queueSlot);

        void onReschedule(QueueSlot queueSlot);

        void onTransfer(QueueSlot queueSlot);

        void onDemography(QueueSlot queueSlot);
    }
}
