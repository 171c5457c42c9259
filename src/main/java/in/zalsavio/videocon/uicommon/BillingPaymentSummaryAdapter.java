/*
 * Adapts a list of bill payments to a RecyclerView, with one row per payment showing a payment
 * type label and its amount to two decimals. setResult swaps in a new list and redraws every row,
 * and a null list shows no rows.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillPayment;

import java.text.DecimalFormat;
import java.util.List;

public class BillingPaymentSummaryAdapter extends RecyclerView.Adapter<BillingPaymentSummaryAdapter.ViewHolder> {
    LayoutInflater mLayoutInflater;
    List<BillPayment> mBillPayments;
    double mTotalBillAmount;
    double mTotalPaidAmount;


    /**
     * Formats with at least one integer digit and exactly two decimals, so 0.5 shows as 0.50 and
     * 12 as 12.00.
     */
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

    public BillingPaymentSummaryAdapter(List<BillPayment> billPayments, Context context) {
        mBillPayments = billPayments;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BillingPaymentSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView adds it to the parent
        // itself.
        View itemView = mLayoutInflater.inflate(R.layout.list_item_billing_payment_summary, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BillingPaymentSummaryAdapter.ViewHolder holder, int position) {
        final BillPayment billPayment = mBillPayments.get(position);
        // Null entries in the list show empty labels.
        if (billPayment == null) {
            holder.mLabelName.setText("");
            holder.mLabelAmount.setText("");
            return;
        }
        String paymentTypeName = "";
        // Type ids 0 to 5 map to fixed English labels, with 0 meaning a waiver. Any other id gets
        // an empty label but still shows its amount.
        switch (billPayment.getPaymentTypeId()) {
            case 0:
                paymentTypeName = "Waived";
                break;
            case 1:
                paymentTypeName = "Cash";
                break;
            case 2:
                paymentTypeName = "Credit Card/ Debit Card";
                break;
            case 3:
                paymentTypeName = "Cheque";
                break;
            case 4:
                paymentTypeName = "UPI Transfer";
                break;
            case 5:
                paymentTypeName = "Paytm";
                break;
            default:
                paymentTypeName = "";
                break;
        }
        holder.mLabelName.setText(paymentTypeName);
        holder.mLabelAmount.setText(DECIMAL_FORMAT.format(billPayment.getPaymentAmount()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mBillPayments == null ? 0 : mBillPayments.size();
    }

    /**
     * Replaces the list reference and redraws all rows, with no per-item change notifications.
     */
    public void setResult(List<BillPayment> billPayments) {
        mBillPayments = billPayments;
        notifyDataSetChanged();
    }


    /**
     * Holds the two label views of one inflated row, so binding does not repeat the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLabelName;
        private TextView mLabelAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            mLabelName = itemView.findViewById(R.id.label_name);
            mLabelAmount = itemView.findViewById(R.id.label_amount);
        }
    }
}
