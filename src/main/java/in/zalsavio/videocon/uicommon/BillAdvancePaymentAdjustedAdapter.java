/*
 * Shows bill advance payment items as a checkbox list and keeps track of which item ids the user
 * has ticked. The adapter owns the list of selected ids, so selection survives view recycling.
 * Each bind sets the checkbox from that list. A checkbox change writes back to it through the add
 * and remove methods, and tapping the details label toggles the checkbox. setResult swaps in new
 * data and starts an empty selection, and getSelectedAdvanceItemIds hands out the live list.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBillAdvancePaymentAdjustedBinding;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class BillAdvancePaymentAdjustedAdapter extends RecyclerView.Adapter<BillAdvancePaymentAdjustedAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    List<BillAdvanceItem> mAdjustedPayments;
    /**
     * Selection is stored by item id, not by view, so a recycled holder can restore its checkbox
     * state; addSelectAdvancePaymentItem keeps each id at most once.
     */
    List<Integer> mSelectedPaymentIds;
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd LLLL, yyyy", Locale.getDefault());

    public BillAdvancePaymentAdjustedAdapter(Context context, List<BillAdvanceItem> adjustedPayments) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mAdjustedPayments = adjustedPayments;
        mSelectedPaymentIds = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ListItemBillAdvancePaymentAdjustedBinding binding = ListItemBillAdvancePaymentAdjustedBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BillAdvanceItem current = mAdjustedPayments.get(position);

        if (current == null) {
            return;
        }

        holder.bind(current);
    }

    @Override
    public int getItemCount() {
        return mAdjustedPayments != null ? mAdjustedPayments.size() : 0;
    }

    public void setResult(List<BillAdvanceItem> adjustedPayments) {
        this.mAdjustedPayments = adjustedPayments;
        // A fresh list means ids selected from the previous data never carry over to the new
        // items.
        mSelectedPaymentIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isSelected(int id) {
        if (mSelectedPaymentIds == null || mSelectedPaymentIds.isEmpty()) {
            return false;
        }
        for (Integer i : mSelectedPaymentIds) {
            // The boxed Integer is unboxed here, so ids are compared by value rather than by
            // reference.
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    public List<Integer> getSelectedAdvanceItemIds() {
        return mSelectedPaymentIds;
    }

    public void addSelectAdvancePaymentItem(Integer id) {
        if (mSelectedPaymentIds == null) {
            mSelectedPaymentIds = new ArrayList<>();
        }
        if (!mSelectedPaymentIds.contains(id)) {
            mSelectedPaymentIds.add(id);
        }
    }

    public void removeSelectAdvancePaymentItem(Integer id) {
        if (mSelectedPaymentIds == null || mSelectedPaymentIds.isEmpty()) {
            return;
        }
        // The id is passed as an Integer object, so List.remove(Object) removes by value instead
        // of treating the id as an index.
        mSelectedPaymentIds.remove(Integer.valueOf(id));
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ListItemBillAdvancePaymentAdjustedBinding mBinding;

        public ViewHolder(ListItemBillAdvancePaymentAdjustedBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.checkedBoxSelected.setOnCheckedChangeListener((compoundButton, b) -> {
                int position = getAdapterPosition();
                // The listener can fire while the holder has no adapter position, and there is
                // then no item to update.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mAdjustedPayments != null && mAdjustedPayments.size() > position) {
                    BillAdvanceItem current = mAdjustedPayments.get(position);
                    if (current == null) {
                        return;
                    }
                    if (b) {
                        addSelectAdvancePaymentItem(current.id);
                    } else {
                        removeSelectAdvancePaymentItem(current.id);
                    }
                }
            });

            mBinding.labelAdjustedBillDetails.setOnClickListener(view -> onSelect());

        }

        void onSelect() {
            if (mBinding == null) {
                return;
            }
            // Changing the checkbox fires the listener set in the constructor, so the selection
            // list is updated on this path too.
            mBinding.checkedBoxSelected.setChecked(!mBinding.checkedBoxSelected.isChecked());

        }

        void bind(BillAdvanceItem current) {
            // This call also fires the change listener, but the value it sets already matches the
            // stored selection. Adding a present id or removing an absent one therefore leaves the
            // list unchanged.
            mBinding.checkedBoxSelected.setChecked(isSelected(current.id));

            // Only a negative amount uses the adjusted template, and zero or positive amounts use
            // the deleted template; for example, -250 picks the adjusted text.
            if (current.advanceAmount < 0) {
                mBinding.labelAdjustedBillDetails.setText(String.format(mContext.getString(R.string.label_bill_advance_adjusted_details_card),
                        DATE_FORMAT.format(current.createdTimeStamp), current.receiptReference));
            } else {
                mBinding.labelAdjustedBillDetails.setText(String.format(mContext.getString(R.string.label_bill_advance_adjusted_deleted_details_card),
                        DATE_FORMAT.format(current.createdTimeStamp), current.receiptReference));
            }

            // The stored amount is passed unchanged to the currency template, whether it is
            // negative or not.
            mBinding.labelAdjustedAmount.setText(String.format(mContext.getString(R.string.prefix_inr_amount), current.advanceAmount));
        }
    }
}
