/*
 * RecyclerView adapter that shows a list of bill items and forwards the user's taps to a
 * GenerateBillClickListener. Rows come from mBillItems, or from mBillItemsFilter while a text
 * filter is active. Checkbox and name taps write the checked state back into the BillItem objects,
 * and quantity changes are also applied to the item in place. View type 2 also shows quantity and
 * unit price, and the pair of flags mEditEnabled and mEnabled decides which controls are
 * clickable. remove() changes the list passed in by the caller.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.uicommon.widget.NumberPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.ChargeItemViewHolder> {
    /**
     * Holds the caller's list object itself; remove() deletes from it directly.
     */
    private List<BillItem> mBillItems;
    /**
     * Null means no filter is active; otherwise it holds a subset of mBillItems and takes priority
     * for counts and lookups.
     */
    List<BillItem> mBillItemsFilter;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private GenerateBillClickListener mClickListener;
    /**
     * Always gives two decimals with at least one integer digit: 5 becomes "5.00" and 0.5 becomes
     * "0.50".
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");
    /**
     * Must be true, together with mEnabled, for the name, charge, quantity and price views to be
     * clickable.
     */
    private boolean mEditEnabled;
    /**
     * Only the value 2 shows the quantity and unit price columns.
     */
    private int mViewType;
    boolean mShowQuantity = false;
    /**
     * Lets the delete button stay enabled and take up space on rows that do not meet the
     * today-only delete rule.
     */
    boolean mDeleteAllowed = true;
    /**
     * Switched by setEnabled; when false, every tap handler except the quantity listener returns
     * without acting.
     */
    private boolean mEnabled = true;

    public BillingAdapter(Context context, List<BillItem> billItems, boolean canProduceBill, int viewType) {
        mContext = context;
        mBillItems = billItems;
        mLayoutInflater = LayoutInflater.from(context);
        mEditEnabled = canProduceBill;
        mViewType = viewType;
    }

    @NonNull
    @Override
    public ChargeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_bill_item, parent, false);
        return new ChargeItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeItemViewHolder holder, int position) {
        // Reads from the filtered list when one is active, so position indexes whichever list
        // getItemCount reported.
        BillItem itemCharge = null;
        if (mBillItemsFilter == null) {
            itemCharge = mBillItems.get(position);
        } else {
            itemCharge = mBillItemsFilter.get(position);
        }

        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (itemCharge == null) {
            return;
        }

        String labelTitle = itemCharge.name;
        // The first description line, if present, goes under the name on a new line.
        if (!TextUtils.isEmpty(itemCharge.itemDescriptionLine1)) {
            labelTitle = labelTitle + System.lineSeparator() + itemCharge.itemDescriptionLine1;
        }
        holder.mLabelName.setText(labelTitle);
        // Each bind resets the checkbox from the model, so the state the tap handlers wrote back
        // is what survives recycling.
        holder.mCheckBox.setChecked(itemCharge.checkedByDefault);
        holder.mLabelCharge.setText(DECIMAL_FORMAT.format(itemCharge.chargeAmount));

        if (mViewType == 2) {
            // Items whose chargeTypeId is 2 hide quantity and unit price even in view type 2.
            if (itemCharge.chargeTypeId == 2) {
                //We don't want to show quantity or unit price.
                if (holder.mLabelUnitPrice != null) {
                    holder.mLabelUnitPrice.setVisibility(View.GONE);
                }
                if (holder.mLabelQuantity != null) {
                    holder.mLabelQuantity.setVisibility(View.GONE);
                }
            } else {
                //We want to show quantity details.
                if (holder.mLabelUnitPrice != null) {
                    holder.mLabelUnitPrice.setVisibility(View.VISIBLE);
                    holder.mLabelUnitPrice.setClickable(mEditEnabled && mEnabled);
                    holder.mLabelUnitPrice.setEnabled(mEditEnabled && mEnabled);
                    holder.mLabelUnitPrice.setText(DECIMAL_FORMAT.format(itemCharge.getUnitPrice()));
                }
                if (holder.mLabelQuantity != null) {
                    holder.mLabelQuantity.setVisibility(View.VISIBLE);
                    holder.mLabelQuantity.setClickable(mEditEnabled&& mEnabled);
                    holder.mLabelQuantity.setEnabled(mEditEnabled&&mEnabled);
                    holder.mLabelQuantity.setValue(itemCharge.getQuantity());
                }
            }
        } else {
            if (holder.mLabelUnitPrice != null) {
                holder.mLabelUnitPrice.setVisibility(View.GONE);
            }
            if (holder.mLabelQuantity != null) {
                holder.mLabelQuantity.setVisibility(View.GONE);
            }
        }

        //we want to show delete button only if the charge has chargeId as 0 and was created today
        if (itemCharge.chargeId == 0 && in.zalsavio.videocon.restclient.viewmodel.Util.isToday(itemCharge.createdTimeStamp)
                && mEditEnabled && mEnabled) {
            holder.mButtonDelete.setVisibility(View.VISIBLE);
            holder.mButtonDelete.setEnabled(true);
            holder.mButtonDelete.setClickable(true);
        } else {
            int visibility = View.GONE;
            if (mEditEnabled && mEnabled && mDeleteAllowed) {
                // INVISIBLE keeps the button's space so columns line up; GONE removes it from the
                // layout.
                visibility = View.INVISIBLE;
            }
            holder.mButtonDelete.setVisibility(visibility);
            holder.mButtonDelete.setEnabled(mEditEnabled && mEnabled && mDeleteAllowed);
            holder.mButtonDelete.setClickable(mEditEnabled && mEnabled && mDeleteAllowed);
        }

        // The checkbox depends only on mEnabled, so it stays usable even when mEditEnabled is
        // false.
        holder.mCheckBox.setEnabled(mEnabled);
        holder.mLabelName.setClickable(mEditEnabled && mEnabled);
        holder.mLabelName.setEnabled(mEditEnabled && mEnabled);
        holder.mLabelCharge.setClickable(mEditEnabled && mEnabled);
        holder.mLabelCharge.setEnabled(mEditEnabled && mEnabled);
    }

    @Override
    public int getItemCount() {
        // The filtered list wins even if it is empty, which shows zero rows.
        if (mBillItemsFilter != null) {
            return mBillItemsFilter.size();
        }
        if (mBillItems == null) {
            return 0;
        }
        return mBillItems.size();
    }

    public BillItem getItem(int position) {
        if (mBillItemsFilter != null) {
            return mBillItemsFilter.get(position);
        }
        // Returns null when there is no list; a position out of range throws
        // IndexOutOfBoundsException from List.get.
        if (mBillItems == null) {
            return null;
        }
        return mBillItems.get(position);
    }

    public void setResult(List<BillItem> billItems, boolean queueLevelBill, int viewType) {
        // Any active filter list is kept, so until filter() runs again rows come from it and not
        // from the new list.
        mBillItems = billItems;
        mEditEnabled = queueLevelBill;
        mViewType = viewType;
        notifyDataSetChanged();
    }

    public List<BillItem> getBillQueueCharges() {
        // Returns the live list with any checked-state changes made through the tap handlers.
        return mBillItems;
    }

    public void setClickListener(GenerateBillClickListener clickListener) {
        mClickListener = clickListener;
    }

    public class ChargeItemViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox mCheckBox;
        private final TextView mLabelName;
        private final NumberPicker mLabelQuantity;
        private final TextView mLabelUnitPrice;
        private final TextView mLabelCharge;
        private final ImageView mButtonDelete;

        public ChargeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.checked_box_selected);
            mLabelName = itemView.findViewById(R.id.label_name);
            mLabelQuantity = itemView.findViewById(R.id.label_quantity);
            mLabelUnitPrice = itemView.findViewById(R.id.label_unit_price);
            mLabelCharge = itemView.findViewById(R.id.label_charge);
            mButtonDelete = itemView.findViewById(R.id.button_delete);

            mCheckBox.setOnClickListener(mOnCheckChangedClickListener);
            mLabelName.setOnClickListener((v)-> { onItemNameClick();});
            mLabelCharge.setOnClickListener(mOnChargeClickListener);
            mButtonDelete.setOnClickListener(mOnDeleteClickListener);

            // mViewType is read when the holder is created, so only holders made while it is 2 get
            // the quantity listener; onBind changes visibility later.
            if (mViewType == 2) {
                if (mLabelUnitPrice != null) {
                    mLabelUnitPrice.setVisibility(View.VISIBLE);
                }
                if (mLabelQuantity != null) {
                    mLabelQuantity.setOnValueChangedListener(mOnQuantityValueChangedListener);
                    mLabelQuantity.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLabelUnitPrice != null) {
                    mLabelUnitPrice.setVisibility(View.GONE);
                }
                if (mLabelQuantity != null) {
                    mLabelQuantity.setVisibility(View.GONE);
                }
            }
        }

        void onItemNameClick() {
            // NO_POSITION is returned while the row is being removed or rebound, so the tap is
            // ignored then.
            int adapterPosition = getAbsoluteAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            if (mClickListener == null || !mEnabled) {
                return;
            }

            // In view type 2 a name tap is only reported, and the checkbox is left alone.
            if (mViewType == 2) {
                //We want to redirect this call to the callback.
                mClickListener.onItemNameClick(adapterPosition);
                return;
            }

            // Otherwise a name tap acts like a checkbox tap: it toggles, stores the new state and
            // reports the row.
            mCheckBox.toggle();

            BillItem itemCharge = getItem(adapterPosition);
            if (itemCharge == null) {
                return;
            }

            itemCharge.checkedByDefault = mCheckBox.isChecked();
            // Only items still present in mBillItems are acted on.
            int position = mBillItems.indexOf(itemCharge);
            if (position < 0) {
                return;
            }

            notifyDataSetChanged();
            // Reports the adapter position, which indexes the filtered list when a filter is
            // active.
            mClickListener.onItemSelected(adapterPosition);
        }

        View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mClickListener == null || !mEnabled) {
                    return;
                }

                BillItem item = getItem(adapterPosition);
                if (item == null) {
                    return;
                }

                // Delete and charge callbacks receive the index in mBillItems, not the row
                // position, so they stay correct under a filter.
                int position = mBillItems.indexOf(item);
                if (position < 0) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getString(R.string.alert_confirm_delete));
                builder.setCancelable(true);
                // The index is captured before the dialog opens; the callback fires only if the
                // user confirms.
                builder.setPositiveButton(mContext.getString(R.string.yes),
                        (d, id) -> {
                            mClickListener.onDeleteClicked(position);
                            d.cancel();
                        });

                builder.setNegativeButton(mContext.getString(R.string.no), (d, id) -> d.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        View.OnClickListener mOnChargeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mClickListener == null || !mEnabled) {
                    return;
                }

                BillItem itemCharge = getItem(adapterPosition);
                if (itemCharge == null) {
                    return;
                }

                int position = mBillItems.indexOf(itemCharge);
                if (position < 0) {
                    return;
                }

                mClickListener.onChargeClicked(position);
            }
        };

        View.OnClickListener mOnCheckChangedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mClickListener == null || !mEnabled) {
                    return;
                }

                BillItem itemCharge = getItem(adapterPosition);
                if (itemCharge == null) {
                    return;
                }

                // CheckBox has already toggled its own state before onClick runs, so isChecked
                // gives the new value.
                itemCharge.checkedByDefault = mCheckBox.isChecked();
                int position = mBillItems.indexOf(itemCharge);
                if (position < 0) {
                    return;
                }

                // Rebinds every row, then reports the adapter position just as a name tap does.
                notifyDataSetChanged();
                mClickListener.onItemSelected(adapterPosition);
            }
        };

        NumberPicker.OnValueChangedListener mOnQuantityValueChangedListener = newVal -> {
            int adapterPosition = getAbsoluteAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            // Unlike the other handlers, this one does not check mEnabled.
            if (mClickListener == null) {
                return;
            }

            BillItem itemCharge = getItem(adapterPosition);
            if (itemCharge == null) {
                return;
            }

            // A value equal to the stored quantity causes no change, refresh or callback.
            if (itemCharge.getQuantity() == newVal) {
                return;
            }
            itemCharge.changeQuantity(newVal);
            // Only this row is rebound, not the whole list.
            notifyItemChanged(adapterPosition);
            mClickListener.onItemQuantityChanged(adapterPosition);
        };
    }

    void remove(BillItem itemCharge) {
        if (mBillItems == null) {
            return;
        }
        // The item is removed from the filter too, so the filtered view does not keep showing it.
        if (mBillItemsFilter != null) {
            mBillItemsFilter.remove(itemCharge);
        }
        // List.remove matches by equals and removes only the first match; the view refreshes only
        // if the main list changed.
        boolean removed = mBillItems.remove(itemCharge);
        if (removed) {
            notifyDataSetChanged();
        }
    }

    void filter(String searchText) {
        // An empty or null search clears the filter, and the view refreshes only if a filter was
        // active.
        if (TextUtils.isEmpty(searchText)) {
            if (mBillItemsFilter != null) {
                mBillItemsFilter = null;
                notifyDataSetChanged();
            }
            return;
        }

        if (mBillItems == null) {
            return;
        }

        List<BillItem> filteredList = new ArrayList<>();
        for (int i = 0; i < mBillItems.size(); i++) {
            BillItem itemCharge = mBillItems.get(i);
            if (itemCharge == null) {
                continue;
            }

            // Items with no name never match a non-empty search.
            if (TextUtils.isEmpty(itemCharge.name)) {
                continue;
            }

            String title = itemCharge.name;
            // Case-insensitive substring match in the default locale: searching "ray" matches
            // "X-Ray", since "x-ray" contains "ray" at index 2.
            int indexOf = TextUtils.indexOf(title.toLowerCase(Locale.getDefault()), searchText.toLowerCase(Locale.getDefault()));
            if (indexOf >= 0) {
                filteredList.add(itemCharge);
            }
        }

        mBillItemsFilter = filteredList;
        notifyDataSetChanged();
    }

    void setShowQuantity(boolean show) {
        mShowQuantity = show;
    }

    void setEnabled(boolean enabled) {
        // Returns early when nothing changes, which avoids rebinding every row.
        if (enabled == mEnabled) {
            return;
        }
        mEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * onDeleteClicked and onChargeClicked get an index into the full list, while onItemSelected,
     * onItemNameClick and onItemQuantityChanged get the row's adapter position.
     */
    public interface GenerateBillClickListener {
        void onItemSelected(int position);

        void onDeleteClicked(int position);

        void onChargeClicked(int position);

        void onItemNameClick(int position);

        void onItemQuantityChanged(int position);
    }
}
