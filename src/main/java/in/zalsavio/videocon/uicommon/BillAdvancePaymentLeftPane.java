/*
 * Drives the left pane of the advance payment screen, which lists advance payments received for a
 * bill with a check box on each row and reports which ones are ticked. The constructor sets up the
 * list once. Each updateView call does the rest: it reads the received list and the payment type
 * and sub type lists from the view models, feeds them to one reused
 * BillAdvancePaymentReceivedAdapter, and shows either the list or an error label.
 * getSelectedAdvanceItemIds only has ids to give after updateView has created the adapter.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.databinding.FragmentBillAdvancePaymentBinding;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

class BillAdvancePaymentLeftPane {

    Context mContext;
    FragmentBillAdvancePaymentBinding mBinding;
    BillingViewModel mBillingViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * Null until the first updateView creates it, then reused on every later call.
     */
    BillAdvancePaymentReceivedAdapter mPaymentReceivedAdapter;

    public BillAdvancePaymentLeftPane(Context context,
            FragmentBillAdvancePaymentBinding binding,
            BillingViewModel billingViewModel,
            MyPatientsViewModel myPatientsViewModel) {
        // The constructor uses binding straight away, so it must be non-null here even though
        // updateView checks it for null.
        mContext = context;
        mBinding = binding;
        mBillingViewModel = billingViewModel;
        mMyPatientsViewModel = myPatientsViewModel;

        // Left pane recycler view
        mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.setHasFixedSize(true);
        mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.setLayoutManager(
                new LinearLayoutManager(mContext));
    }

    public void updateView() {
        if (mBillingViewModel == null || mBinding == null) {
            return;
        }

        // Advance payment received.
        List<BillAdvanceItem> billAdvancePaymentList = mBillingViewModel.getBillAdvancePaymentReceivedList();
        List<PaymentSubType> paymentSubTypes = mBillingViewModel.getPaymentSubTypes();
        List<PaymentType> paymentTypes;
        // When getViewMode returns 2, payment types come from the billing view model; any other
        // value reads them from the patients view model, which must then be non-null.
        if (mBillingViewModel.getViewMode() == 2) {
            // Use PaymentType from billing view model.
            paymentTypes = mBillingViewModel.getPaymentTypesForPatient();
        } else {
            // In other mode use PaymentType from patients view model.
            paymentTypes = mMyPatientsViewModel.getPaymentTypes();
        }

        // Update on left pane view on Received payment tab.
        if (mPaymentReceivedAdapter == null) {
            mPaymentReceivedAdapter = new BillAdvancePaymentReceivedAdapter(
                    mContext,
                    billAdvancePaymentList,
                    paymentTypes,
                    paymentSubTypes);
        } else {
            // Refreshing an existing adapter replaces its ticked ids with an empty list, so each
            // updateView clears the user's selection.
            mPaymentReceivedAdapter.setResult(billAdvancePaymentList,
                    paymentTypes,
                    paymentSubTypes);
        }

        // The adapter is set only when a different one is attached, so repeated refreshes leave
        // the current adapter in place.
        if (mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.getAdapter() != mPaymentReceivedAdapter) {
            mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.setAdapter(mPaymentReceivedAdapter);
        }

        // A null or empty list hides the list and shows the error label instead; the adapter is
        // still attached, and it reports zero rows for a null list.
        if (billAdvancePaymentList == null || billAdvancePaymentList.isEmpty()) {
            mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.setVisibility(View.GONE);
            mBinding.billAdvancePaymentLeftPane.labelError.setVisibility(View.VISIBLE);
        } else {
            mBinding.billAdvancePaymentLeftPane.labelError.setVisibility(View.GONE);
            mBinding.billAdvancePaymentLeftPane.recyclerViewAdvanceReceived.setVisibility(View.VISIBLE);
        }
    }

    public List<Integer> getSelectedAdvanceItemIds() {
        // Returns null before the first updateView; otherwise it returns the adapter's own list,
        // so later ticks and unticks show up in what was returned.
        return mPaymentReceivedAdapter != null ? mPaymentReceivedAdapter.getSelectedAdvanceItemIds() : null;
    }
}
