/*
 * Backs the bill-summary expandable list with three fixed group rows: total bill, amount already
 * collected and balance. Only the collected row has children, one per BillPayment. The totals and
 * payments come from the constructor and can be replaced through setResult. The sub-type,
 * insurance provider and TPA lists are used only to turn ids inside each payment into display
 * names. Group rows compute the balance and its colour, and child rows build a text label from the
 * payment type id, lookups and comment.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentSubType;

import java.text.DecimalFormat;
import java.util.List;

public class BillPaymentsSummaryAdapter extends BaseExpandableListAdapter {

	/**
	 * Number of group rows; getGroupView's switch gives content to positions 0 to 2.
	 */
	static final int SUMMARY_COUNT = 3;
	/**
	 * Must agree with case 1 in getGroupView and with the fragment's expandGroup(1) call.
	 */
	static final int TOTAL_PAID_AMOUNT_POSITION = 1;
	/**
	 * Gives at least one integer digit and two decimals, e.g. 1234.5 becomes "1234.50" and 0.5
	 * becomes "0.50".
	 */
	static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat( "#0.00");

	Context mContext;
	LayoutInflater mLayoutInflater;

	double mTotalBillAmount;
	double mTotalPaidAmount;
	double mTotalWaivedAmount;
	List<BillPayment> mBillPayments;
	List<PaymentSubType> mPaymentSubTypes;

	List<Address> mInsuranceProviders;
	List<Address> mInsuranceTPAs;

	public BillPaymentsSummaryAdapter(double totalBillAmount,
									  double totalPaidAmount,
									  double totalWaivedAmount,
									  List<BillPayment> billPayments,
									  Context context,
									  List<PaymentSubType> paymentSubTypes,
									  List<Address> insuranceProviders,
									  List<Address> insuranceTPAs
	) {
		this.mContext = context;
		this.mTotalBillAmount = totalBillAmount;
		this.mTotalPaidAmount = totalPaidAmount;
		this.mTotalWaivedAmount = totalWaivedAmount;
		this.mBillPayments = billPayments;
		this.mPaymentSubTypes = paymentSubTypes;
		mLayoutInflater = LayoutInflater.from(this.mContext);
		mInsuranceProviders = insuranceProviders;
		mInsuranceTPAs = insuranceTPAs;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildView reads child data straight from mBillPayments, not through this method.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition == TOTAL_PAID_AMOUNT_POSITION) {
			// Group 1 needs a non-null payments list here; other groups always report no children.
			return this.mBillPayments.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return SUMMARY_COUNT;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BillSummaryViewHolder holder;
		// A recycled view is reused only when its tag is a BillSummaryViewHolder; otherwise a
		// fresh row is inflated and its holder cached in the tag.
		if (convertView == null || !(convertView.getTag() instanceof BillSummaryViewHolder)) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_bill_collection_summary, parent, false);
			holder = new BillSummaryViewHolder();
			holder.mLabelName = (TextView) convertView.findViewById(R.id.label_name);
			holder.mLabelAmount = (TextView) convertView.findViewById(R.id.label_amount);
			holder.mImageExpand = (ImageView) convertView.findViewById(R.id.image_drop_down);
			convertView.setTag(holder);
		} else {
			holder = (BillSummaryViewHolder) convertView.getTag();
		}
		int expandArrowImage;
		// Only the balance case changes this colour.
		int colorRes = R.color.textColorFullBlack;
		int arrowVisibility;
		String name = "";
		double amount = 0.0;

		switch (groupPosition) {
			case 0:
				// Total Bill
				arrowVisibility = View.INVISIBLE;
				name = mContext.getString(R.string.total_string);
				amount = this.mTotalBillAmount;
				break;
			case 1:
				// Already collected, expandable into the individual payments
				arrowVisibility = View.VISIBLE;
				name = mContext.getString(R.string.already_collected);
				amount = this.mTotalPaidAmount;
				break;
			case 2:
				// Balance
				arrowVisibility = View.INVISIBLE;
				name = mContext.getString(R.string.balance);
				// Example: total 1000, waived 100 and paid 300 give 800, which is shown in yellow.
				// Total 500, waived 0 and paid 600 give -100, which is shown as additional amount
				// collected, 100.00, in green.
				amount = this.mTotalBillAmount + mTotalWaivedAmount - this.mTotalPaidAmount;
				// These are exact double comparisons. Red appears only when the result equals the
				// total exactly, for instance total 500 with waived and paid both 0.
				if (amount < 0.0) {
					// Collected more then total bill
					name = mContext.getString(R.string.additional_amount_collected);
					amount = Math.abs(amount);
					colorRes = R.color.textColorGreen;
				} else if (amount == this.mTotalBillAmount) {
					// No payment collected
					colorRes = R.color.textColorFullRed;
				} else if (amount != 0.0) {
					// payment collection still remaining
					colorRes = R.color.textColorYellow;
				} else {
					// Paid fully, no balance remaining
					colorRes = R.color.textColorGreen;
				}
				break;
			// Any position past 2 would show an empty name and 0.00.
			default:
				arrowVisibility = View.INVISIBLE;
		}

		// The arrow image follows expansion state but is visible only on group 1.
		if (isExpanded) {
			expandArrowImage = R.drawable.ic_collapse_arrow_small;
		} else {
			expandArrowImage = R.drawable.ic_expand_arrow_small;
		}

		holder.mLabelName.setText(name);
		holder.mLabelAmount.setText(DECIMAL_FORMAT.format(amount));
		holder.mImageExpand.setVisibility(arrowVisibility);
		holder.mImageExpand.setImageResource(expandArrowImage);
		holder.mLabelAmount.setTextColor(ContextCompat.getColor(mContext, colorRes));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Other groups report zero children, so this path only returns the given view untouched.
		if (groupPosition != TOTAL_PAID_AMOUNT_POSITION) {
			return convertView;
		}

		PaymentTypesViewHolder holder;
		// A recycled child view is assumed to carry a PaymentTypesViewHolder, since child rows
		// come only from this layout.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_billing_payment_summary, parent, false);
			holder = new PaymentTypesViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (PaymentTypesViewHolder) convertView.getTag();
		}
		// The lookups run on every bind, not only when the row is inflated.
		holder.mLabelName = (TextView) convertView.findViewById(R.id.label_name);
		holder.mLabelAmount = (TextView) convertView.findViewById(R.id.label_amount);

		String paymentMode = "";
		BillPayment billPayment = this.mBillPayments.get(childPosition);

		// Type ids 0 to 7 get fixed English labels; any other id leaves the label empty, so only a
		// comment would appear.
		switch (billPayment.getPaymentTypeId()) {
			case 0:
				paymentMode = "Waived";
				break;
			case 1:
				paymentMode = "Cash";
				break;
			case 2:
				paymentMode = "Credit Card/ Debit Card";
				break;
			case 3:
				paymentMode = "Cheque";
				break;
			case 4:
				paymentMode = "UPI Transfer";
				break;
			case 5:
				paymentMode = "Paytm";
				break;
			case 6:
				paymentMode = "Online payment";
				// An empty sub-type name means no match, and the plain label is kept; otherwise it
				// becomes "Online payment - " plus the name.
				String onlineSubType = getPaymentSubType(billPayment.getPaymentSubTypeId());
				if (!TextUtils.isEmpty(onlineSubType)) {
					paymentMode = paymentMode + " - " + onlineSubType;
				}
				break;

			case 7:
				paymentMode = "Insurance";
				final String insuranceProvider = getAddressName(this.mInsuranceProviders,
						billPayment.getInsuranceProviderId());
				final String insuranceTPA = getAddressName(this.mInsuranceTPAs,
						billPayment.getInsuranceTPAId());

				// The detailed label needs both names; if either lookup fails, the text stays
				// "Insurance". A missing reference line leaves nothing after the reference title.
				if (!TextUtils.isEmpty(insuranceProvider) && !TextUtils.isEmpty(insuranceTPA)) {
					paymentMode = "Insurance" + System.lineSeparator() +
							insuranceProvider + ", " +
							insuranceTPA + ". " +
							mContext.getString(R.string.short_title_reference_number) + " " +
							(TextUtils.isEmpty(billPayment.getReferenceLine1()) ? "" : billPayment.getReferenceLine1());
				}
				break;
		}

		String title = paymentMode;
		// A non-empty comment goes on its own line below the payment mode.
		if (!TextUtils.isEmpty(billPayment.getComment())) {
			title = title + System.lineSeparator() + billPayment.getComment();
		}
		holder.mLabelName.setText(title);
		holder.mLabelAmount.setText(DECIMAL_FORMAT.format(billPayment.getPaymentAmount()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Replaces the totals and payments only; the context and lookup lists stay as given to the
	 * constructor, and this method does not call notifyDataSetChanged itself.
	 */
	public void setResult(double totalBillAmount,
						  double totalPaidAmount,
						  double totalWaivedAmount,
						  List<BillPayment> billPayments) {

		this.mTotalBillAmount = totalBillAmount;
		this.mTotalPaidAmount = totalPaidAmount;
		this.mTotalWaivedAmount = totalWaivedAmount;
		this.mBillPayments = billPayments;
	}

	/**
	 * Linear scan in which the first non-null entry with a matching id wins. It returns an empty
	 * string for a null or empty list or for no match, and getChildView treats that as no
	 * sub-type.
	 */
	String getPaymentSubType(int subTypeId) {
		if (mPaymentSubTypes == null || mPaymentSubTypes.isEmpty()) {
			return "";
		}

		for (int i = 0; i < mPaymentSubTypes.size(); i++) {
			PaymentSubType paymentSubType = mPaymentSubTypes.get(i);
			if (paymentSubType != null && paymentSubType.id == subTypeId) {
				return paymentSubType.name;
			}
		}

		return "";
	}

	/**
	 * Same scan as getPaymentSubType but over addresses, returning the first matching name. Null
	 * entries are skipped, and no match or no list gives an empty string.
	 */
	String getAddressName(List<Address> addresses, int id) {
		if (addresses == null || addresses.isEmpty()) {
			return "";
		}

		for (Address address: addresses) {
			if (address != null && address.getId() == id) {
				return address.getName();
			}
		}

		return "";
	}

	/**
	 * Cached in the row's tag so view lookups are skipped when a group row is reused.
	 */
	public static class BillSummaryViewHolder {
		private TextView mLabelName;
		private TextView mLabelAmount;
		private ImageView mImageExpand;
	}

	public static class PaymentTypesViewHolder {
		private TextView mLabelName;
		private TextView mLabelAmount;
	}
}
