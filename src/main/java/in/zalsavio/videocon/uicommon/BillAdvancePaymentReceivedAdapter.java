/*
 * Binds advance payment received items to rows with a check box, a details label and an amount,
 * and tracks which item ids are ticked. The details text is a formatted string resource filled
 * with the item's creation date, a payment type name and its receipt reference; refunds use their
 * own string. That name is looked up in the type and sub type lists the adapter holds. Ticking the
 * box, or tapping the details label, which toggles it, adds or removes the item's id in
 * mSelectedPaymentIds. isSelected reads that list when rows are bound, and setResult swaps in new
 * data along with an empty selection.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBillAdvancePaymentReceivedBinding;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class BillAdvancePaymentReceivedAdapter extends RecyclerView.Adapter<BillAdvancePaymentReceivedAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    List<BillAdvanceItem> mAdvancePaymentReceived;
    List<PaymentType> mPaymentTypes;
    List<PaymentSubType> mPaymentSubTypes;
    /**
     * Formats a two-digit day, the stand-alone month name, a comma and a four-digit year in the
     * device's default locale.
     */
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd LLLL, yyyy", Locale.getDefault());

    /**
     * Selection is kept by item id rather than row position, so a tick follows the item when rows
     * are recycled and rebound.
     */
    List<Integer> mSelectedPaymentIds;

    public BillAdvancePaymentReceivedAdapter(Context context,
            List<BillAdvanceItem> advancePaymentReceived,
            List<PaymentType> paymentTypes,
            List<PaymentSubType> paymentSubTypes) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mAdvancePaymentReceived = advancePaymentReceived;
        mPaymentTypes = paymentTypes;
        mPaymentSubTypes = paymentSubTypes;
        mSelectedPaymentIds = new ArrayList<>();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ListItemBillAdvancePaymentReceivedBinding mBinding;

        public ViewHolder(ListItemBillAdvancePaymentReceivedBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.checkedBoxSelected.setOnCheckedChangeListener((checkBox, isChecked) -> {
                // A holder that is not yet laid out or already removed reports NO_POSITION, and
                // there is then no item to update.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // The size check stops a position past the end of a list that setResult may have
                // just swapped in.
                if (mAdvancePaymentReceived != null && mAdvancePaymentReceived.size() > position) {
                    BillAdvanceItem current = mAdvancePaymentReceived.get(position);
                    if (current == null) {
                        return;
                    }

                    if (isChecked) {
                        addSelectAdvancePaymentItem(current.id);
                    } else {
                        removeSelectAdvancePaymentItem(current.id);
                    }
                }
            });

            mBinding.labelAdvanceReceivedDetails.setOnClickListener(v -> {
                onSelect();
            });
        }

        void onSelect() {
            if (mBinding == null) {
                return;
            }

            // Flipping the box runs the checked-change listener set in the constructor, so label
            // taps and box taps update the selection the same way.
            mBinding.checkedBoxSelected.setChecked(!mBinding.checkedBoxSelected.isChecked());
        }

        void bind(BillAdvanceItem current) {
            // When the state changes, setChecked also runs the checked-change listener, which adds
            // or removes the id of the item at this holder's adapter position.
            mBinding.checkedBoxSelected.setChecked(isSelected(current.id));

            // Payment type 8 is a refund.
            if (current.paymentTypeId == 8) {
                mBinding.labelAdvanceReceivedDetails.setText(
                        String.format(mContext.getString(R.string.label_bill_advance_refunded_details),
                                DATE_FORMAT.format(current.createdTimeStamp),
                                getPaymentTypeName(current),
                                current.receiptReference
                        ));

            } else {
                mBinding.labelAdvanceReceivedDetails.setText(
                        String.format(mContext.getString(R.string.label_bill_advance_received_details),
                                DATE_FORMAT.format(current.createdTimeStamp),
                                getPaymentTypeName(current),
                                current.receiptReference
                        ));
            }
            // The amount is passed unchanged into the prefix_inr_amount format string.
            mBinding.labelAdvanceReceivedAmount.setText(
                    String.format(mContext.getString(R.string.prefix_inr_amount), current.advanceAmount));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ListItemBillAdvancePaymentReceivedBinding itemBinding =
                ListItemBillAdvancePaymentReceivedBinding.inflate(mLayoutInflater,
                        viewGroup, false);
         return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The list is indexed directly; with a null list getItemCount returns 0, so this method is
        // not called then.
        BillAdvanceItem current = mAdvancePaymentReceived.get(position);
        if (current == null) {
            return;
        }

        viewHolder.bind(current);
    }

    @Override
    public int getItemCount() {
        return mAdvancePaymentReceived == null ? 0 : mAdvancePaymentReceived.size();
    }

    public void setResult(List<BillAdvanceItem> advancePaymentReceived,
            List<PaymentType> paymentTypes,
            List<PaymentSubType> paymentSubTypes) {
        mAdvancePaymentReceived = advancePaymentReceived;
        mPaymentTypes = paymentTypes;
        mPaymentSubTypes = paymentSubTypes;
        // New data starts with nothing ticked; a caller still holding the list from
        // getSelectedAdvanceItemIds keeps the old ids.
        mSelectedPaymentIds = new ArrayList<>();
        // Rebinds every row, which resets each check box from the now-empty selection.
        notifyDataSetChanged();
    }

    /**
     * Resolves an item's payment method label. For type id 6 it first returns the name of the sub
     * type whose id equals paymentSubTypeId; with no match it falls through to the type lookup
     * using id 6. For type 8 the lookup uses refundMode instead, so an item with type 8 and
     * refundMode 3 gets the name of type 3. No match, or no type list, gives an empty string.
     */
    String getPaymentTypeName(BillAdvanceItem paymentItem) {

        // Check for payment sub type
        if (paymentItem.paymentTypeId == 6) {
            // This runs before the type list check, so a sub type name is returned even when
            // mPaymentTypes is null or empty.
            if (mPaymentSubTypes != null && !mPaymentSubTypes.isEmpty()) {
                for (PaymentSubType subType : mPaymentSubTypes) {
                    if (subType.id == paymentItem.paymentSubTypeId) {
                        return subType.name;
                    }
                }
            }
        }

        if (mPaymentTypes == null || mPaymentTypes.isEmpty()) {
            return "";
        }

        // For refunds, look up the refund mode instead.
        int selectedPaymentTypeId  = paymentItem.paymentTypeId;
        if (paymentItem.paymentTypeId == 8) {
            selectedPaymentTypeId = paymentItem.refundMode;
        }
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType.id == selectedPaymentTypeId) {
                return paymentType.name;
            }
        }
        return "";
    }

    public boolean isSelected(int advancePaymentId) {

        if (mSelectedPaymentIds == null || mSelectedPaymentIds.isEmpty()) {
            return false;
        }

        // A linear scan over the ticked ids, comparing unboxed values.
        for (Integer id : mSelectedPaymentIds) {
            if (id.intValue() == advancePaymentId) {
                return true;
            }
        }

        return false;
    }

    public List<Integer> getSelectedAdvanceItemIds() {
        // Returns the list the adapter uses, not a copy.
        return mSelectedPaymentIds;
    }

    public void addSelectAdvancePaymentItem(int advancePaymentId) {
        if (mSelectedPaymentIds == null) {
            mSelectedPaymentIds = new ArrayList<>();
        }
        // Appends without checking for an existing entry, and each remove call takes out only one
        // entry.
        mSelectedPaymentIds.add(advancePaymentId);
    }

    public void removeSelectAdvancePaymentItem(int advancePaymentId) {
        if (mSelectedPaymentIds == null || mSelectedPaymentIds.isEmpty()) {
            return;
        }
        // Boxing to Integer picks List.remove(Object), which drops the first entry equal to the
        // id; passing the int would pick remove(int) and drop by index instead.
        mSelectedPaymentIds.remove(Integer.valueOf(advancePaymentId));
    }
}
