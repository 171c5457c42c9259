/*
 * RecyclerView adapter that lists the payments recorded against a bill. Each row shows the payment
 * type name, found by id in mPaymentTypes, the amount formatted with
 * BillCollectionAdapter.DECIMAL_FORMAT, an advance label when the payment is an advance, and the
 * creation date. The edit button reports the row's position to mEventListener, which is assigned
 * from outside; the delete button is hidden. setResult swaps in a new payment list, and
 * getBillPayment maps a reported position back to its payment.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.PaymentType;

import java.text.SimpleDateFormat;
import java.util.List;

public class BillPaymentAdapter extends RecyclerView.Adapter<BillPaymentAdapter.ViewHolder> {
    private List<BillPayment> mBillPayments;
    private final LayoutInflater mLayoutInflater;
    BillCollectionAdapter.BillCollectionAdapterEventListener mEventListener;
    private final List<PaymentType> mPaymentTypes;
    private final boolean mAllowDelete;
    /**
     * Formats dates as day-month-year with dashes. SimpleDateFormat is not thread-safe, so this
     * instance is only used while binding rows.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private Context mContext;

    public BillPaymentAdapter(List<BillPayment> billPayments, List<PaymentType> paymentTypes, Context context, boolean allowDelete) {
        mContext = context;
        mBillPayments = billPayments;
        mPaymentTypes = paymentTypes;
        mAllowDelete = allowDelete;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.list_item_bill_collection_summary_child, parent, false), mAllowDelete);
    }

    @Override
    public void onBindViewHolder(@NonNull BillPaymentAdapter.ViewHolder holder, int position) {

        BillPayment billPayment = mBillPayments.get(position);
        // An unknown type id shows as an empty name rather than failing.
        String paymentTypeName = getPaymentTypeName(billPayment.getPaymentTypeId());

        holder.mLabelName.setText(paymentTypeName);
        holder.mLabelAmount.setText(BillCollectionAdapter.DECIMAL_FORMAT.format(billPayment.getPaymentAmount()));
        holder.mAdvance.setText(billPayment.isAdvance() ? mContext.getText(R.string.label_advance) : "");
        // A payment without a creation timestamp gets an empty date; the text is still set so a
        // recycled row does not keep an old date.
        if ( billPayment.getCreatedTimeStamp() != null )
            holder.mPaymentDate.setText(mDateFormat.format(billPayment.getCreatedTimeStamp()));
        else
            holder.mPaymentDate.setText("");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any payments have
        // loaded.
        return mBillPayments == null ? 0 : mBillPayments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLabelName, mLabelAmount;
        ImageView mImageDelete, mImageEdit;
        TextView mPaymentDate, mAdvance;
        public ViewHolder(@NonNull View itemView, boolean allowDelete) {
            super(itemView);
            ViewGroup container = itemView.findViewById(R.id.container);
            // The row layout is shared, and its container's left margin is set to zero here; rows
            // without a container or without margin params are left alone.
            ViewGroup.LayoutParams lp = container != null ? container.getLayoutParams() :null;
            if(lp instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
            }
            mLabelName = itemView.findViewById(R.id.label_name);
            mLabelAmount = itemView.findViewById(R.id.label_amount);
            mImageDelete = itemView.findViewById(R.id.button_delete);
            mImageEdit = itemView.findViewById(R.id.button_edit);
            mPaymentDate = itemView.findViewById(R.id.label_payment_date);
            mAdvance = itemView.findViewById(R.id.label_advance_indicator);

            mImageEdit.setVisibility(View.VISIBLE);
            mImageEdit.setOnClickListener((v)-> {
                // getAdapterPosition is negative (NO_POSITION) when the holder is not bound to a
                // current row, so such taps are ignored.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // Only the position is passed, and the listener may be null, in which case the tap
                // does nothing.
                if (mEventListener != null)
                    mEventListener.onEditPayment(position);
            });
            // The delete button stays in the layout but is made invisible and cannot be clicked.
            mImageDelete.setVisibility(View.INVISIBLE);
            mImageDelete.setEnabled(false);
            mImageDelete.setClickable(false);
        }
    }

    /**
     * Linear search that returns the name of the first non-null type with a matching id. It
     * returns "" when the list is null or empty, or when no id matches.
     */
    private String getPaymentTypeName(int paymentTypeId) {
        if (mPaymentTypes == null || mPaymentTypes.size() == 0)
            return "";
        String result = "";
        for ( PaymentType paymentType : mPaymentTypes ) {
            if ( paymentType != null && paymentType.id == paymentTypeId ) {
                result = paymentType.name;
                break;
            }
        }
        return result;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    void setResult(List<BillPayment> billPayments) {
        mBillPayments = billPayments;
        notifyDataSetChanged();
    }

    /**
     * Turns a position, such as the one sent to onEditPayment, back into its payment; the position
     * must be within the current list.
     */
    BillPayment getBillPayment(int position) {
        return mBillPayments.get(position);
    }
}
