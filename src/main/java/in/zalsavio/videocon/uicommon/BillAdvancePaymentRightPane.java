/*
 * Drives the right pane of the advance payment screen, which lists advance payments already
 * adjusted against the bill. The constructor sets up the list once. Each updateView then reads the
 * adjusted list from the billing view model, passes it to one reused
 * BillAdvancePaymentAdjustedAdapter, and shows either the list or the pane's error label. Unlike
 * the left pane, it needs no payment type lists to build its rows.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.databinding.FragmentBillAdvancePaymentBinding;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

class BillAdvancePaymentRightPane {

    Context mContext;
    FragmentBillAdvancePaymentBinding mBinding;
    BillingViewModel mBillingViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * Null until the first updateView creates it, then reused on every later call.
     */
    BillAdvancePaymentAdjustedAdapter mPaymentAdjustedAdapter;

    public BillAdvancePaymentRightPane(Context context,
            FragmentBillAdvancePaymentBinding binding,
            BillingViewModel billingViewModel,
            MyPatientsViewModel myPatientsViewModel) {
        // The constructor uses binding immediately, so it must be non-null even though updateView
        // checks for null.
        mContext = context;
        mBinding = binding;
        mBillingViewModel = billingViewModel;
        mMyPatientsViewModel = myPatientsViewModel;

        // Right panel recycler view
        mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.setHasFixedSize(true);
        mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.setLayoutManager(
                new LinearLayoutManager(mContext));
    }

    public void updateView() {
        if (mBillingViewModel == null || mBinding == null) {
            return;
        }

        // Advance payment adjusted.
        List<BillAdvanceItem> billAdvancePaymentAdjustedList =
                mBillingViewModel.getBillAdvancePaymentAdjustedList();

        // Update right pane view with adjusted payments.
        if (mPaymentAdjustedAdapter == null) {
            mPaymentAdjustedAdapter = new BillAdvancePaymentAdjustedAdapter(
                    mContext,
                    billAdvancePaymentAdjustedList);
        } else {
            // The existing adapter gets the new list through setResult instead of being replaced.
            mPaymentAdjustedAdapter.setResult(billAdvancePaymentAdjustedList);
        }
        // The adapter is set only when a different one is attached, so refreshes keep the current
        // adapter in place.
        if (mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.getAdapter() != mPaymentAdjustedAdapter) {
            mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.setAdapter(mPaymentAdjustedAdapter);
        }

        // A null or empty list hides the list and shows the error label; the adapter is attached
        // either way.
        if (billAdvancePaymentAdjustedList == null || billAdvancePaymentAdjustedList.isEmpty()) {
            mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.setVisibility(View.GONE);
            mBinding.billAdvancePaymentRightPane.labelError.setVisibility(View.VISIBLE);
        } else {
            mBinding.billAdvancePaymentRightPane.labelError.setVisibility(View.GONE);
            mBinding.billAdvancePaymentRightPane.recyclerViewAdvanceAdjusted.setVisibility(View.VISIBLE);
        }
    }

    public List<Integer> getSelectedAdvanceItemIds() {
        // Returns null until updateView has created the adapter; otherwise it returns whatever the
        // adjusted adapter reports.
        return mPaymentAdjustedAdapter != null ? mPaymentAdjustedAdapter.getSelectedAdvanceItemIds() : null;
    }
}
