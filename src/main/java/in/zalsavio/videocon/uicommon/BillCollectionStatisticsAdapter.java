/*
 * Shows bill totals as a three-group expandable list: the total bill, the amount already
 * collected, and the balance. The collected group expands into one child per payment summary
 * entry, and each child shows the type name (with its subtype when present) and the amount. Group
 * and child rows each use one layout with a view holder stored in the tag. setResult replaces the
 * data and asks the list to rebind. The group count does not depend on the data.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillSessionPaymentsSummary;

import java.text.DecimalFormat;
import java.util.List;

public class BillCollectionStatisticsAdapter extends BaseExpandableListAdapter {

    /**
     * Fixed number of groups. The three position constants below map each group to its row.
     */
    static final int GROUP_COUNT = 3;

    static final int BILL_TOTAL_POSITION = 0;
    static final int BILL_COLLECTED_POSITION = 1;
    static final int BILL_BALANCE_POSITION = 2;
    /**
     * Two-decimal amount format, so 1500 shows as "1500.00".
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private double mTotalBillAmount;
    private double mTotalPaidAmount;
    private double mRefundAmount;

    /**
     * Children of the collected group. It must be non-null whenever that group's children are
     * counted, because getChildrenCount calls size() on it directly.
     */
    private List<BillSessionPaymentsSummary> mPaymentSummary;

    /**
     * Constructor of class
     *
     * @param context               context used for inflating and resources
     * @param paymentSummary        collected amounts per payment type
     * @param totalBillAmount       total billed amount
     * @param totalAlreadyCollected total collected amount
     * @param refundAmount          total refunded amount
     */
    public BillCollectionStatisticsAdapter(final Context context,
                                           final List<BillSessionPaymentsSummary> paymentSummary,
                                           final double totalBillAmount, final double totalAlreadyCollected,
                                           final double refundAmount) {
        super();
        mPaymentSummary = paymentSummary;
        mContext = context;
        mTotalBillAmount = totalBillAmount;
        mTotalPaidAmount = totalAlreadyCollected;
        mRefundAmount = refundAmount;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Every child id is 0, and hasStableIds returns false, so the list does not depend on these
     * ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Only the collected group expands. The other two groups always report 0 children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == BILL_COLLECTED_POSITION) {
            return mPaymentSummary.size();
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        DashboardViewHolder dashboardViewHolder;
        // Only one child layout exists, so a non-null convertView is reused without checking its
        // tag.
        if (convertView == null) {
            convertView = mLayoutInflater.
                    inflate(R.layout.list_item_queue_dashboard_bill_child, parent,
                            false);
            dashboardViewHolder = new DashboardViewHolder();
            convertView.setTag(dashboardViewHolder);
        } else {
            dashboardViewHolder = (DashboardViewHolder) convertView.getTag();
        }
        // The child widgets are looked up again on every bind and not only when the view is
        // inflated.
        dashboardViewHolder.mLabelName = convertView.findViewById(R.id.label_name);
        dashboardViewHolder.mLabelValue = convertView.findViewById(R.id.label_amount);
        float textSize = mContext.getResources().
                getDimension(R.dimen.edit_text_size);
        final BillSessionPaymentsSummary summary = mPaymentSummary.get(childPosition);
        // The subtype is appended after " - " only when it is non-empty. TextUtils.isEmpty also
        // treats null as empty. A type "Card" with subtype "Debit" shows "Card - Debit", and a
        // type with no subtype shows just its name.
        String labelName = summary.paymentTypeName;
        if (!TextUtils.isEmpty(summary.paymentSubTypeName)) {
            labelName = labelName + " - " + summary.paymentSubTypeName;
        }

        dashboardViewHolder.mLabelName.setText(labelName);
        dashboardViewHolder.mLabelValue.setText(DECIMAL_FORMAT.format(summary.paymentAmount));
        // getDimension returns pixels, so the size is applied in PX units.
        dashboardViewHolder.mLabelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        dashboardViewHolder.mLabelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return convertView;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return GROUP_COUNT;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        BillDashboardViewHolder billDashboardViewHolder;
        // Group rows share one layout, so the holder is created only when a view is inflated.
        if (convertView == null) {
            convertView = mLayoutInflater.
                    inflate(R.layout.list_item_queue_dashboard_bill, parent,
                            false);
            billDashboardViewHolder = new BillDashboardViewHolder();
            billDashboardViewHolder.mLabelName = convertView.findViewById(R.id.label_name);
            billDashboardViewHolder.mLabelValue = convertView.findViewById(R.id.label_amount);
            billDashboardViewHolder.mImageExpand = convertView.findViewById(R.id.image_drop_down);
            convertView.setTag(billDashboardViewHolder);
        } else {
            billDashboardViewHolder = (BillDashboardViewHolder) convertView.getTag();
        }
        double amount;
        String labelName;
        int imageExpandVisibility = View.INVISIBLE;
        float textSize = mContext.getResources().
                getDimension(R.dimen.edit_text_size);
        switch (groupPosition) {
            case BILL_TOTAL_POSITION: {
                labelName = mContext.getString(R.string.total_string);
                amount = mTotalBillAmount;
                break;
            }
            case BILL_COLLECTED_POSITION: {
                labelName = mContext.getString(R.string.already_collected);
                amount = mTotalPaidAmount;
                imageExpandVisibility = View.VISIBLE;
                break;
            }
            case BILL_BALANCE_POSITION: {
                labelName = mContext.getString(R.string.balance);
                // Balance is total minus collected. With total 300 and collected 450 the result is
                // -150, which is shown as "additional amount collected" 150.00.
                amount = mTotalBillAmount - mTotalPaidAmount;
                if (amount < 0) {
                    labelName = mContext.getString(R.string.additional_amount_collected);
                    amount = -amount;
                }
                break;
            }
            default:
                labelName = "";
                amount = 0;
        }
        // The arrow follows the expanded state, but only the collected row makes the icon visible.
        int arrowIconId;
        if (isExpanded) {
            arrowIconId = R.drawable.ic_collapse_arrow_small;
        } else {
            arrowIconId = R.drawable.ic_expand_arrow_small;
        }
        billDashboardViewHolder.mLabelName.setText(labelName);
        billDashboardViewHolder.mLabelValue.setText(DECIMAL_FORMAT.format(amount));
        billDashboardViewHolder.mLabelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        billDashboardViewHolder.mLabelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        billDashboardViewHolder.mImageExpand.setVisibility(imageExpandVisibility);
        billDashboardViewHolder.mImageExpand.setImageResource(arrowIconId);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Method used to set new list of {@link in.zalsavio.videocon.restclient.model.BillSessionPaymentsSummary}
     *
     * @param paymentDatas summary of {@link BillSessionPaymentsSummary}
     * @param totalBill    total billed amount
     * @param totalCollect total collected amount
     * @param totalRefund  total refunded amount
     */
    public void setResult(final List<BillSessionPaymentsSummary> paymentDatas,
                          final double totalBill, final double totalCollect, final double totalRefund) {
        mPaymentSummary = paymentDatas;
        mTotalBillAmount = totalBill;
        mTotalPaidAmount = totalCollect;
        mRefundAmount = totalRefund;
        notifyDataSetChanged();
    }

    /**
     * Holder for the three group rows, created once per inflated view and stored in its tag.
     */
    public static class BillDashboardViewHolder {
        private TextView mLabelName;
        private TextView mLabelValue;
        private ImageView mImageExpand;
    }

    /**
     * Holder for payment children. Its fields are assigned again on each bind.
     */
    public static class DashboardViewHolder {
        private TextView mLabelName;
        private TextView mLabelValue;
    }
}
