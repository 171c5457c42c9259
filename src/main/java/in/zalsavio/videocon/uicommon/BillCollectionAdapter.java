/*
 * Builds the rows of an expandable list that shows a bill summary and the payment modes. Groups 0
 * to 2 are fixed rows: the total, the amount already collected, and the balance. Group 1 expands
 * into one child per bill payment. When at least one payment type exists, group 3 is a "mode of
 * payment" heading and each later group shows one payment type, at index groupPosition - 4. The
 * constructor and setResult both set the state and work out the group count, and setResult also
 * asks the list to rebind. Delete taps on payment children go to the listener set with
 * setEventListener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentType;

import java.text.DecimalFormat;
import java.util.List;

public class BillCollectionAdapter extends BaseExpandableListAdapter {

    /**
     * Formats amounts with at least one integer digit and exactly two decimals, so 1234.5 shows as
     * "1234.50" and 7 shows as "7.00".
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");
    /**
     * Number of fixed summary groups at positions 0..2. The optional heading group comes after
     * them, and payment type groups start after the heading.
     */
    private static final int SUMMARY_HEADER_COUNT = 3;
    /**
     * Value of mViewType in which group 0 shows the patient's name and payment children get an
     * active delete button, but only when a patient is set.
     */
    private static final int TITLE_MODE_OF_PAYMENT = 1;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private BaseUser mPatient;
    private double mTotalBillAmount;
    private double mTotalPaidAmount;
    private List<PaymentType> mPaymentTypes;
    private List<BillPayment> mBillPaymentsSummary;
    private BillCollectionAdapterEventListener mEventListener;
    /**
     * Cached group count returned by getGroupCount. It is 3 with a null or empty payment type
     * list, otherwise 3 + size + 1, so 4 types give 8 groups.
     */
    private int mGroupCount;
    /**
     * View type flag that is compared with 1 (TITLE_MODE_OF_PAYMENT) and with 2 in this class. It
     * changes the first summary row, the delete buttons and the enabled state of payment-type
     * labels.
     */
    private int mViewType;

    /**
     * Keeps the given lists by reference. The group count is worked out here in the same way as in
     * setResult.
     */
    BillCollectionAdapter(final Context context, final BaseUser patient, final double totalBillAmount,
                          final double totalPaidAmount,
                          final List<BillPayment> billPaymentsSummary,
                          final List<PaymentType> paymentTypes, final int viewType) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mTotalBillAmount = totalBillAmount;
        mTotalPaidAmount = totalPaidAmount;
        mPaymentTypes = paymentTypes;
        mPatient = patient;
        mBillPaymentsSummary = billPaymentsSummary;
        mViewType = viewType;
        mGroupCount = SUMMARY_HEADER_COUNT;
        // The heading group is added only when there is at least one payment type, so a null or
        // empty list leaves just the three summary rows. For example, 2 types give 3 + (2 + 1) = 6
        // groups.
        if (paymentTypes != null && paymentTypes.size() > 0) {
            mGroupCount += (paymentTypes.size() + 1);
        }
    }

    @Override
    public int getGroupCount() {
        return mGroupCount;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    /**
     * Group views read the adapter fields directly, so no group object is needed.
     */
    @Override
    public Object getGroup(final int groupPosition) {
        return null;
    }

    /**
     * Only the "already collected" group has children, one per bill payment. A null payment list
     * gives 0 children.
     */
    @Override
    public int getChildrenCount(final int groupPosition) {
        if (groupPosition == 1) {
            if (mBillPaymentsSummary != null) {
                return mBillPaymentsSummary.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return null;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Picks one of three layouts by position: a summary row for 0..2, the heading for 3, and a
     * payment-type row for 4 and later. Each branch reuses convertView only if its tag holds that
     * branch's holder type, because the list may pass in a view that was last used by a different
     * kind of group.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        int labelAmountColor = R.color.textColorFullBlack;
        double amount;
        String labelName;
        int imageExpandVisibility = View.INVISIBLE;
        float textSize;
        int padding;
        int gravity;
        if (groupPosition < SUMMARY_HEADER_COUNT) {
            BillSummaryViewHolder billSummaryViewHolder;
            // The instanceof test also fails on a null tag, so a view from another row kind is
            // replaced by a fresh inflate and not cast to the wrong holder.
            if (convertView == null || !(convertView.getTag() instanceof BillSummaryViewHolder)) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_bill_collection_summary, parent, false);
                padding = 4;
                billSummaryViewHolder = new BillSummaryViewHolder();
                billSummaryViewHolder.mLabelName = convertView.findViewById(R.id.label_name);
                billSummaryViewHolder.mLabelAmount = convertView.findViewById(R.id.label_amount);
                billSummaryViewHolder.mImageExpand = convertView.findViewById(R.id.image_drop_down);
                convertView.setTag(billSummaryViewHolder);
            } else {
                billSummaryViewHolder = (BillSummaryViewHolder) convertView.getTag();
                padding = 4;
            }
            // Default text size for summary rows. Without a patient the labels are aligned to the
            // end and use the billing summary size instead.
            textSize = mContext.getResources().getDimension(R.dimen.edit_text_size);
            if (mPatient != null) {
                gravity = Gravity.START;
            } else {
                gravity = Gravity.END;
                textSize = mContext.getResources().getDimension(R.dimen.billing_summary_text_size);
            }
            switch (groupPosition) {
                case 0: {
                    // In the mode-of-payment view with a patient, the first row shows the
                    // patient's name in place of "total", with label padding and spinner text
                    // size. The amount is still the total bill.
                    if (mViewType == TITLE_MODE_OF_PAYMENT && mPatient != null) {
                        labelName = in.zalsavio.videocon.restclient.viewmodel.Util.
                                makeName(mPatient);
                        padding = (int) mContext.getResources().
                                getDimension(R.dimen.label_padding);
                        textSize = mContext.getResources().getDimension(R.dimen.spinner_text_size);
                    } else {
                        labelName = mContext.getString(R.string.total_string);
                    }
                    amount = mTotalBillAmount;
                    break;
                }
                case 1: {
                    labelName = mContext.getString(R.string.already_collected);
                    amount = mTotalPaidAmount;
                    // The collected row is the only group with children, so it is the only one
                    // that shows the expand arrow.
                    imageExpandVisibility = View.VISIBLE;
                    break;
                }
                case 2: {
                    labelName = mContext.getString(R.string.balance);
                    // Balance is total minus paid. With total 500: paid 650 gives -150, which
                    // shows as "additional amount collected" 150.00 in green. Paid 0 gives 500,
                    // equal to the total, in red. Paid 200 gives 300 in yellow. Paid 500 gives 0
                    // in green. With total and paid both 0, the equality test matches first, so
                    // that row is red.
                    amount = mTotalBillAmount - mTotalPaidAmount;
                    if (amount < 0) {
                        labelName = mContext.getString(R.string.additional_amount_collected);
                        amount = -amount;
                        labelAmountColor = R.color.textColorGreen;
                    } else if (amount == mTotalBillAmount) {
                        labelAmountColor = R.color.textColorFullRed;
                    } else if (amount != 0) {
                        labelAmountColor = R.color.textColorYellow;
                    } else {
                        labelAmountColor = R.color.textColorGreen;
                    }
                    break;
                }
                default:
                    labelName = "";
                    amount = 0;
            }
            int arrowIconId;
            // The arrow follows the expanded state, but it is visible only on row 1 because
            // imageExpandVisibility stays INVISIBLE for the other rows.
            if (isExpanded) {
                arrowIconId = R.drawable.ic_collapse_arrow_small;
            } else {
                arrowIconId = R.drawable.ic_expand_arrow_small;
            }
            billSummaryViewHolder.mLabelName.setText(labelName);
            billSummaryViewHolder.mLabelName.setGravity(gravity | Gravity.CENTER_VERTICAL);
            billSummaryViewHolder.mLabelAmount.setText(DECIMAL_FORMAT.format(amount));
            billSummaryViewHolder.mImageExpand.setVisibility(imageExpandVisibility);
            billSummaryViewHolder.mImageExpand.setImageResource(arrowIconId);
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            billSummaryViewHolder.mLabelAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            billSummaryViewHolder.mLabelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            billSummaryViewHolder.mLabelAmount.setTextColor(ContextCompat.getColor(mContext,
                    labelAmountColor));
            // Horizontal padding is fixed at 4 px. Vertical padding is 4 px unless the
            // patient-name row set the label padding dimension.
            convertView.setPadding(4, padding, 4, padding);
        } else {
            // Position 3 exists only when payment types are present, because mGroupCount leaves it
            // out otherwise.
            if (groupPosition == SUMMARY_HEADER_COUNT) {
                PaymentTypeHeadingViewHolder paymentTypeHeadingViewHolder;
                if (convertView == null || !(convertView.getTag() instanceof PaymentTypeHeadingViewHolder)) {
                    convertView = mLayoutInflater.inflate(R.layout.list_item_bill_collection_type_heading,
                            parent, false);
                    paymentTypeHeadingViewHolder = new PaymentTypeHeadingViewHolder();
                    paymentTypeHeadingViewHolder.mLabelName = convertView.findViewById(R.id.label_title);
                    convertView.setTag(paymentTypeHeadingViewHolder);
                } else {
                    paymentTypeHeadingViewHolder = (PaymentTypeHeadingViewHolder) convertView.getTag();
                }
                paymentTypeHeadingViewHolder.mLabelName.setText(mContext.getString(R.string.mode_of_payment));
            } else {
                PaymentTypesViewHolder paymentTypesViewHolder;
                if (convertView == null || !(convertView.getTag() instanceof PaymentTypesViewHolder)) {
                    convertView = mLayoutInflater.inflate(R.layout.list_item_bill_summary_payment_type,
                            parent, false);
                    paymentTypesViewHolder = new PaymentTypesViewHolder();
                    paymentTypesViewHolder.mLabelName = convertView.findViewById(R.id.label_payment_name);
                    paymentTypesViewHolder.mImagePaymentType = convertView.findViewById(R.id.image_payment_type);
                    convertView.setTag(paymentTypesViewHolder);
                } else {
                    paymentTypesViewHolder = (PaymentTypesViewHolder) convertView.getTag();
                }
                // Skips the three summary rows and the heading, so group 4 maps to type index 0
                // and group 6 maps to index 2.
                int typePosition = groupPosition - (SUMMARY_HEADER_COUNT + 1);
                int iconId;
                boolean enableTextView = true;
                // An out-of-range index or a null type returns the view without binding any text
                // or icon to it.
                if (typePosition >= mPaymentTypes.size()) {
                    return convertView;
                }
                PaymentType paymentType = mPaymentTypes.
                        get(typePosition);
                if (paymentType == null) {
                    return convertView;
                }
                // Chooses the icon by type id. Ids 0, 3 and 9 share the cheque icon. Id 5 in view
                // type 2 gets the dark background colour and a disabled label. Any other id not
                // listed (for example 8) gets no icon, the dark colour and a disabled label.
                switch (paymentType.id) {
                    case 0: {
                        iconId = R.drawable.payment_type_cheque;
                        break;
                    }
                    case 1: {
                        iconId = R.drawable.payment_type_cash;
                        break;
                    }
                    case 2: {
                        iconId = R.drawable.payment_type_card;
                        break;
                    }
                    case 3: {
                        iconId = R.drawable.payment_type_cheque;
                        break;
                    }
                    case 4: {
                        iconId = R.drawable.payment_type_upi;
                        break;
                    }
                    case 5: {
                        iconId = R.drawable.payment_type_paytm;
                        enableTextView = mViewType != 2;
                        if (mViewType == 2) {
                            labelAmountColor = R.color.colorBackgroundDark;
                        }
                        break;
                    }
                    case 6: {
                        iconId = R.drawable.ic_online_payment;
                        break;
                    }
                    case 7: {
                        iconId = R.drawable.ic_payment_type_health_insurance;
                        break;
                    }
                    case 9: {
                        iconId = R.drawable.payment_type_cheque;
                        break;
                    }
                    default: {
                        iconId = 0;
                        labelAmountColor = R.color.colorBackgroundDark;
                        enableTextView = false;
                    }
                }
                paymentTypesViewHolder.mLabelName.setText(paymentType.name);
                paymentTypesViewHolder.mImagePaymentType.setImageResource(iconId);
                // labelAmountColor is reused here as the colour of the type name. It stays full
                // black unless the switch changed it.
                paymentTypesViewHolder.mLabelName.setTextColor(ContextCompat.getColor(mContext,
                        labelAmountColor));
                // An icon id of 0 means no icon. INVISIBLE keeps the icon's space, so the names
                // stay aligned with the rows that have icons.
                if (iconId != 0) {
                    paymentTypesViewHolder.mImagePaymentType.setVisibility(View.VISIBLE);
                } else {
                    paymentTypesViewHolder.mImagePaymentType.setVisibility(View.INVISIBLE);
                }
                // Enabled state is changed only in view type 2. The label is not made clickable:
                // a tap on it goes to the list's group click listener.
                if (mViewType == 2) {
                    paymentTypesViewHolder.mLabelName.setEnabled(enableTextView);
                }
            }
        }
        return convertView;
    }

    /**
     * Only group 1 builds child rows. For any other group the passed convertView is returned
     * unchanged.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        BillSummaryChildViewHolder childViewHolder;
        if (groupPosition == 1) {
            // Views are reused based on null alone, because group 1 has a single child layout. The
            // child widgets are looked up again on every bind.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_bill_collection_summary_child,
                        parent, false);
                childViewHolder = new BillSummaryChildViewHolder();
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (BillSummaryChildViewHolder) convertView.getTag();
            }
            childViewHolder.mLabelName = convertView.findViewById(R.id.label_name);
            childViewHolder.mLabelAmount = convertView.findViewById(R.id.label_amount);
            childViewHolder.mLabelAdvanceStatus = convertView.findViewById(R.id.label_advance_indicator);
            childViewHolder.mLabelDate = convertView.findViewById(R.id.label_payment_date);
            childViewHolder.mImageDelete = convertView.findViewById(R.id.button_delete);
            childViewHolder.mImageEdit = convertView.findViewById(R.id.button_edit);
            // The advance indicator, the date and the edit button are hidden on every bind, and
            // edit is also made non-clickable and disabled.
            childViewHolder.mLabelAdvanceStatus.setVisibility(View.GONE);
            childViewHolder.mLabelDate.setVisibility(View.GONE);
            childViewHolder.mImageEdit.setVisibility(View.GONE);
            childViewHolder.mImageEdit.setClickable(false);
            childViewHolder.mImageEdit.setEnabled(false);
            // Delete is active only in the mode-of-payment view with a patient. A new click
            // listener is set on each bind, so a recycled row reports its current child position.
            // The listener field is read at tap time, so a listener set after binding still
            // receives the event.
            if (mViewType == TITLE_MODE_OF_PAYMENT && mPatient != null) {
                childViewHolder.mImageDelete.setVisibility(View.VISIBLE);
                childViewHolder.mImageDelete.setClickable(true);
                childViewHolder.mImageDelete.setEnabled(true);
                childViewHolder.mImageDelete.setOnClickListener(view -> {
                    if (mEventListener != null) {
                        mEventListener.onDeletePayment(childPosition);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the amount column stays
                // in the same place.
                childViewHolder.mImageDelete.setVisibility(View.INVISIBLE);
                childViewHolder.mImageDelete.setClickable(false);
                childViewHolder.mImageDelete.setEnabled(false);
            }
            // The child position indexes the payment list directly. The type name is looked up by
            // id and is empty when no type matches.
            BillPayment billPayment = mBillPaymentsSummary.get(childPosition);
            String typeName = getPaymentTypeName(billPayment.getPaymentTypeId());
            childViewHolder.mLabelName.setText(typeName);
            childViewHolder.mLabelAmount.setText(DECIMAL_FORMAT.format(billPayment.getPaymentAmount()));
        }
        return convertView;
    }

    /**
     * @param position group position of the payment type in list
     * @return PaymentType at given position, or null if out of range
     */
    PaymentType getPaymentType(final int position) {
        // Uses the same offset as getGroupView: group 4 maps to index 0, and an index at or past
        // the list size returns null.
        int typePosition = position - (SUMMARY_HEADER_COUNT + 1);
        if (typePosition >= mPaymentTypes.size()) {
            return null;
        }
        return mPaymentTypes.get(typePosition);
    }

    /**
     * @param position position of the payment in list
     * @return BillPayment at given position
     */
    BillPayment getBillPayment(final int position) {
        // Returns null only when no payment list is set. Otherwise the position must be a valid
        // index into it.
        if (mBillPaymentsSummary != null) {
            return mBillPaymentsSummary.get(position);
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Payment children are selectable, so the list can report taps on them.
        return true;
    }

    /**
     * Method used to set new list of {@link BillPayment} summary
     *
     * @param patient          user for which fees collection go to perform
     * @param billPaymentsList summary of {@link BillPayment}
     */
    public void setResult(final BaseUser patient, final double totalBillAmount, final double totalAlreadyCollected,
                          final List<BillPayment> billPaymentsList,
                          final List<PaymentType> paymentTypes, final int viewType) {
        // Replaces every field, keeping the lists by reference. The group count uses the same rule
        // as the constructor.
        mPatient = patient;
        mTotalBillAmount = totalBillAmount;
        mTotalPaidAmount = totalAlreadyCollected;
        mPaymentTypes = paymentTypes;
        mBillPaymentsSummary = billPaymentsList;
        mViewType = viewType;
        // The count must be recomputed before notifyDataSetChanged, because getGroupCount returns
        // this cached value when the list rebinds.
        mGroupCount = SUMMARY_HEADER_COUNT;
        if (paymentTypes != null && paymentTypes.size() > 0) {
            mGroupCount += (paymentTypes.size() + 1);
        }
        notifyDataSetChanged();
    }

    /**
     * @param editEventListener listener notified of payment delete and edit events
     */
    public void setEventListener(final BillCollectionAdapterEventListener editEventListener) {
        // Stored, then read at tap time by the delete click listeners.
        mEventListener = editEventListener;
    }

    /**
     * Method used to get the name of {@link PaymentType} having specific id
     *
     * @param paymentTypeId id of the payment
     * @return name of the type of payment
     */
    private String getPaymentTypeName(final int paymentTypeId) {
        // Linear scan that skips null entries. With duplicate ids the first match wins. A null or
        // empty list, or no match, gives an empty string.
        if (mPaymentTypes == null || mPaymentTypes.size() == 0) {
            return "";
        }
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType == null) {
                continue;
            }
            if (paymentType.id == paymentTypeId) {
                return paymentType.name;
            }
        }
        return "";
    }

    //Classes used as view holder for optimization

    static class PaymentTypesViewHolder {

        TextView mLabelName;

        ImageView mImagePaymentType;
    }

    /**
     * The position passed to these callbacks is the child position within group 1, which is the
     * same index that getBillPayment accepts.
     */
    public interface BillCollectionAdapterEventListener {
        void onDeletePayment(final int position);

        void onEditPayment(final int position);
    }

    /**
     * Holder for the three summary rows. Its class is what the instanceof tag check uses to tell
     * reusable views apart.
     */
    private static class BillSummaryViewHolder {
        private TextView mLabelName;
        private TextView mLabelAmount;
        private ImageView mImageExpand;
    }

    /**
     * Holder for the single "mode of payment" heading row.
     */
    private static class PaymentTypeHeadingViewHolder {
        private TextView mLabelName;
    }

    /**
     * Holder for payment children of group 1. Its fields are looked up again on every bind.
     */
    private static class BillSummaryChildViewHolder {
        private TextView mLabelName;
        private TextView mLabelAmount;
        private TextView mLabelAdvanceStatus;
        private TextView mLabelDate;
        private ImageView mImageDelete;
        private ImageView mImageEdit;
    }
}
