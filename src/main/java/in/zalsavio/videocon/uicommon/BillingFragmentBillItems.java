/*
 * Shows a searchable list of bill items in one of two modes. Select-charge mode lists the items
 * whose checkedByDefault flag is false. Apply-charge mode lists the items whose flag is true, with
 * quantity and delete controls. Lists come from BillingViewModel through loadBillItems into one
 * BillingAdapter, which is created on the first load and refilled with setResult after that.
 * Adapter clicks return through mOnBillAdapterClickListener, which edits the list and forwards
 * events to mListener. The owner assigns mListener and mFragmentManager after construction, and
 * apply mode needs mFragmentManager before an item name is clicked.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

public class BillingFragmentBillItems {

    /**
     * Events this list sends to its owner, each with the BillItem taken from the clicked adapter
     * position.
     */
    interface Listener {
        void onBillItemSelected(BillItem billItem);
        void onBillItemUnselected(BillItem billItem);
        void onBillItemDeleted(BillItem billItem);
        void onBillItemQuantityChanged(BillItem billItem);
    }

    /**
     * The two modes chosen by viewType; with any other value the loads end with a null list and
     * nothing is shown.
     */
    public static final int VIEW_TYPE_SELECT_CHARGE = 1, VIEW_TYPE_APPLY_CHARGE = 2;
    BillingAdapter mChargeItemAdapter;
    Listener mListener;
    /**
     * Kept so that an adapter created after setEnabled still starts in the current enabled state.
     */
    boolean mEnabled = true;

    BillingViewModel mBillingViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    Context mContext;
    int mViewType;
    FragmentManager mFragmentManager;
    RecyclerView mRecyclerViewBillItems;
    EditText mSearchBillItemEditText;
    TextView mLabelError;

    /**
     * The text watcher can be attached here because field initializers, including
     * mSearchTextWatcher and mFilterRunnable, run before the constructor body.
     */
    public BillingFragmentBillItems(View rootView, BillingViewModel billingViewModel, MyPatientsViewModel myPatientsViewModel, Context context, int viewType) {
        this.mBillingViewModel = billingViewModel;
        this.mMyPatientsViewModel = myPatientsViewModel;
        this.mContext = context;
        this.mViewType = viewType;
        mRecyclerViewBillItems = rootView.findViewById(R.id.recycler_view_bill_items);
        mRecyclerViewBillItems.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerViewBillItems.setHasFixedSize(true);
        mLabelError = rootView.findViewById(R.id.label_error);
        mSearchBillItemEditText = rootView.findViewById(R.id.txt_search_bill_item);
        mSearchBillItemEditText.addTextChangedListener(mSearchTextWatcher);
    }

    /**
     * Only select mode uses chargeGroupId; apply mode always passes -1 to getBillItems.
     */
    void loadBillItems(int chargeGroupId) {
        List<BillItem> list = null;
        if(mViewType == VIEW_TYPE_SELECT_CHARGE) {
            list = mBillingViewModel.getBillItems(chargeGroupId);
        } else if(mViewType == VIEW_TYPE_APPLY_CHARGE) {
            list = mBillingViewModel.getBillItems(-1);
        }
        loadBillItems(list);
    }

    /**
     * Same as the single-argument load, but select mode also narrows the list by billPayerId.
     */
    void loadBillItems(int chargeGroupId, int billPayerId) {
        List<BillItem> list = null;
        if (mViewType == VIEW_TYPE_SELECT_CHARGE) {
            list = mBillingViewModel.getBillItems(chargeGroupId, billPayerId);
        } else if(mViewType == VIEW_TYPE_APPLY_CHARGE) {
            list = mBillingViewModel.getBillItems(-1);
        }
        loadBillItems(list);
    }

    /**
     * Removes entries from the given list object itself, so the caller's list is changed too.
     * Select mode drops items flagged checkedByDefault, and apply mode drops the unflagged ones
     * and then updates their unit prices.
     */
    void loadBillItems(List<BillItem> billItems) {
        if(mViewType == VIEW_TYPE_SELECT_CHARGE) {
            removeBillItems(billItems, true);
        } else if (mViewType == VIEW_TYPE_APPLY_CHARGE) {
            removeBillItems(billItems, false);
            in.zalsavio.videocon.restclient.viewmodel.Util.updateBillItemsUnitPrice(billItems);
        }

        if(billItems == null) {
            return;
        }
        // A view mode of 1 is treated as a new bill, both for the adapter and for the empty-list
        // message below.
        boolean isNewBill = mBillingViewModel.getViewMode() == 1 ? true : false;

        // The first load creates the adapter. In apply mode it shows quantities and allows
        // deletes, and in select mode deletes are turned off. Later loads reuse the same adapter
        // through setResult.
        if (mChargeItemAdapter == null) {
            mChargeItemAdapter = new BillingAdapter(mContext, billItems, isNewBill, mViewType);
            mChargeItemAdapter.setEnabled(mEnabled);
            if(mViewType == VIEW_TYPE_APPLY_CHARGE) {
                mChargeItemAdapter.setShowQuantity(true);
                mChargeItemAdapter.mDeleteAllowed = true;
            } else {
                mChargeItemAdapter.mDeleteAllowed = false;
            }
        } else {
            mChargeItemAdapter.setResult(billItems, isNewBill, mViewType);
        }
        mChargeItemAdapter.setClickListener(mOnBillAdapterClickListener);
        // Calling setAdapter again with the same adapter would be redundant, so it is only set
        // when it differs.
        if (mRecyclerViewBillItems.getAdapter() != mChargeItemAdapter) {
            mRecyclerViewBillItems.setAdapter(mChargeItemAdapter);
        }

        if(mViewType == VIEW_TYPE_SELECT_CHARGE) {
            // Do not show the RecyclerView when there is no data
            if (billItems.size() == 0 && mBillingViewModel.getViewMode() == 1) {
                mRecyclerViewBillItems.setVisibility(View.GONE);
                mLabelError.setVisibility(View.VISIBLE);
                mLabelError.setText(mContext.getString(R.string.queue_charges_message));
            } else {
                mLabelError.setText("");
                mLabelError.setVisibility(View.GONE);
                mRecyclerViewBillItems.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the list first if no adapter exists yet. If that load still gives no adapter, for
     * example because the list was null, the item is dropped. For charge types other than 2,
     * quantity becomes 1 and the price fields are matched: unitPrice 150 with chargeAmount 0 gives
     * chargeAmount 150, and unitPrice 0 with chargeAmount 80 gives unitPrice 80.
     */
    void addBillItem(BillItem billItem, int selectedChargeGroupId) {
        if (mChargeItemAdapter == null) {
            // Adapter not created yet; load the list first
            loadBillItems(selectedChargeGroupId);
        }

        if (mChargeItemAdapter == null) {
            return;
        }

        if (billItem.chargeTypeId != 2) {
            billItem.quantity = 1;
            if (billItem.unitPrice != 0) {
                billItem.chargeAmount = billItem.unitPrice;
            } else {
                billItem.unitPrice = billItem.chargeAmount;
            }
        }

        // The item is appended to the list returned by getBillQueueCharges, and then the whole
        // adapter is told to redraw.
        List<BillItem> existingBillItems = mChargeItemAdapter.getBillQueueCharges();
        if (!existingBillItems.contains(billItem)) {
            // "contains" compares items using BillItem.equals
            existingBillItems.add(billItem);
        }
        mChargeItemAdapter.notifyDataSetChanged();
    }

    /**
     * Works like addBillItem but leaves quantity, unitPrice and chargeAmount as given.
     */
    void addCustomBillItem(BillItem billItem, int selectedChargeGroupId) {
        if (mChargeItemAdapter == null) {
            // Adapter not created yet; load the list first
            loadBillItems(selectedChargeGroupId);
        }

        if (mChargeItemAdapter == null) {
            return;
        }

        List<BillItem> existingBillItems = mChargeItemAdapter.getBillQueueCharges();
        if (!existingBillItems.contains(billItem)) {
            // "contains" compares items using BillItem.equals
            existingBillItems.add(billItem);
        }
        mChargeItemAdapter.notifyDataSetChanged();
    }

    /**
     * Walks from the end so that removing an entry does not shift the entries not yet visited.
     * Null entries are always dropped. Example: [A(flag true), null, B(flag false)] with
     * checkedByDefault true leaves [B].
     */
    void removeBillItems(List<BillItem> billItems, boolean checkedByDefault) {
        if (billItems == null) {
            return;
        }
        for (int i = billItems.size()-1; i >= 0; --i) {
            BillItem billItem = billItems.get(i);
            if (billItem == null) {
                billItems.remove(i);
                continue;
            }
            if (billItem.checkedByDefault == checkedByDefault) {
                billItems.remove(i);
            }
        }
    }

    /**
     * Returns early when the state is unchanged. mEnabled is updated last, after every existing
     * view and the adapter have been switched.
     */
    void setEnabled(boolean enabled) {
        if (enabled == mEnabled) {
            return;
        }

        if (mSearchBillItemEditText != null) {
            mSearchBillItemEditText.setEnabled(enabled);
        }

        if (mRecyclerViewBillItems != null) {
            mRecyclerViewBillItems.setEnabled(enabled);
        }

        if (mChargeItemAdapter != null) {
            mChargeItemAdapter.setEnabled(enabled);
        }
        mEnabled = enabled;
    }

    /**
     * Each handler reads the item at the adapter position and does nothing when that item is null.
     */
    BillingAdapter.GenerateBillClickListener mOnBillAdapterClickListener = new BillingAdapter.GenerateBillClickListener() {
        @Override
        public void onChargeClicked(int adapterPosition) {
        }

        @Override
        public void onItemSelected(int adapterPosition) {
            BillItem selectedBillItem = mChargeItemAdapter.getItem(adapterPosition);
            if(selectedBillItem == null) {
                return;
            }

            // In select mode the listener is told first. The row is then removed only if the
            // item's checkedByDefault flag is set at that moment.
            if (mViewType == VIEW_TYPE_SELECT_CHARGE) {
                if(mListener != null) {
                    mListener.onBillItemSelected(selectedBillItem);
                }
                if(selectedBillItem.checkedByDefault) {
                    mChargeItemAdapter.remove(selectedBillItem);
                }
            } else if (mViewType == VIEW_TYPE_APPLY_CHARGE) {
                if(mListener != null) {
                    mListener.onBillItemUnselected(selectedBillItem);
                }
                mChargeItemAdapter.remove(selectedBillItem);
            }
        }

        @Override
        public void onDeleteClicked(int adapterPosition) {
            BillItem toBeDeleted = mChargeItemAdapter.getItem(adapterPosition);
            if(toBeDeleted == null) {
                return;
            }

            // Removes the item from the view model before the adapter, and tells the listener only
            // after both removals.
            mBillingViewModel.removeBillItem(toBeDeleted);
            mChargeItemAdapter.remove(toBeDeleted);
            if(mListener != null) {
                mListener.onBillItemDeleted(toBeDeleted);
            }
        }

        @Override
        public void onItemQuantityChanged(int adapterPosition) {
            // Quantity edits are reported only in apply mode, the only mode whose adapter shows
            // quantities.
            if (mViewType != VIEW_TYPE_APPLY_CHARGE) {
                return;
            }
            BillItem toBeNotified = mChargeItemAdapter.getItem(adapterPosition);
            if(toBeNotified == null) {
                return;
            }
            if(mListener != null) {
                mListener.onBillItemQuantityChanged(toBeNotified);
            }
        }

        @Override
        public void onItemNameClick(int adapterPosition) {
            BillItem billItemToBeUpdated = mChargeItemAdapter.getItem(adapterPosition);
            if(billItemToBeUpdated == null) {
                return;
            }
            // Opens the editor dialog only in apply mode. When the dialog reports back, the whole
            // apply list is reloaded with -1 instead of the single row being updated.
            // mFragmentManager must be set before this runs.
            if (mViewType == VIEW_TYPE_APPLY_CHARGE) {
                BillItemEditorDialog billItemEditorDialog = new BillItemEditorDialog();
                billItemEditorDialog.mBillItem = billItemToBeUpdated;
                billItemEditorDialog.setBillChargeGroups(mMyPatientsViewModel.getBillChargeGroups());
                billItemEditorDialog.mListener = billItem -> {
                    loadBillItems(-1);
                };
                billItemEditorDialog.show(mFragmentManager,BillItemEditorDialog.TAG_NAME);
            }
        }

    };

    /**
     * Wait after the last keystroke before the list is filtered.
     */
    static final int FILTER_DELAY_MILLIS = 250;
    /**
     * Filters the adapter with the current search text. Any exception from filtering, including
     * one thrown when no adapter exists yet, is caught and ignored.
     */
    Runnable mFilterRunnable = () -> {
        try {
            Editable editable = mSearchBillItemEditText.getText();
            if (editable == null) {
                return;
            }
            mChargeItemAdapter.filter(editable.toString());
        } catch (Exception e) {

        }
    };

    TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing here.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancels any pending filter before posting a new one, so typing "abc" quickly runs
            // one filter, 250 ms after the "c".
            mSearchBillItemEditText.removeCallbacks(mFilterRunnable);
            mSearchBillItemEditText.postDelayed(mFilterRunnable, FILTER_DELAY_MILLIS);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Do nothing here.
        }
    };

}
