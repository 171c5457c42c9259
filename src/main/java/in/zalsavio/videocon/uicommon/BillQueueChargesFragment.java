/*
 * Shows the queue-level practice charges from the injected view model in a list and lets the user
 * save the selected ones for the current queue or cancel back. The view model is injected at the
 * start of onCreateView and then bound to the layout. updateAdapter builds or refreshes the
 * adapter from the view model's state. The view-model listener is registered in onResume and
 * removed in onPause, so results only reach this fragment while it is resumed. Tapping update
 * sends the adapter's selected charges to the view model, and its onManageQueueChargesCompleted
 * callback shows a confirmation and navigates back.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentBillQueueChargesBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

public class BillQueueChargesFragment extends BaseFragment {
    /**
     * Tag used for the debug log lines in onResume and onPause.
     */
    final static String TAG_NAME = "BillQueueChargesFragment";

    FragmentBillQueueChargesBinding mBinding;

    /**
     * Set by the members injector when onCreateView calls inject, so it is null before then.
     */
    @Inject
    ProfessionPracticesMainViewModel mPracticeMainViewModel;

    /**
     * Created on the first updateAdapter call and reused after that.
     */
    BillQueueChargesAdapter mQueueChargesAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any use of mPracticeMainViewModel, which is read a few lines below and
        // again in updateAdapter.
        DaggerHelper.getAppProviderComponent().inject(this);

        View root = inflater.inflate(R.layout.fragment_bill_queue_charges, container, false);
        // The layout is inflated without attaching to the container, and then bound so its
        // generated fields give direct access to the views.
        mBinding = DataBindingUtil.bind(root);
        mBinding.setPracticesMainViewModel(mPracticeMainViewModel);

        mBinding.recyclerViewQueueCharges.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewQueueCharges.setHasFixedSize(true);

        // Both buttons share one listener, which tells them apart by view id.
        mBinding.buttonUpdateCharges.setOnClickListener(mOnButtonClickListener);
        mBinding.buttonCancel.setOnClickListener(mOnButtonClickListener);

        updateAdapter();

        return root;
    }

    @Override
    public void onResume() {
        // Any exception from the super call or from registering is logged at debug level and not
        // rethrown.
        try {
            super.onResume();

            // Paired with the unregister in onPause so the view model does not keep calling a
            // paused fragment.
            mPracticeMainViewModel.registerPracticesMainViewModelEventListener(mOnViewModelEventListener);

        } catch (Exception exp) {
            Log.d(TAG_NAME, "onResume : " + exp.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            mPracticeMainViewModel.unregisterPracticesMainViewModelEventListener(mOnViewModelEventListener);

        } catch (Exception exp) {
            Log.d(TAG_NAME, "onPause : " + exp.getLocalizedMessage());
        }
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel only navigates back; every other id is treated as the update button.
            if (view.getId() == R.id.button_cancel) {
                Util.navigateBack(getFragmentManager());
                return;
            }

            // Sends the charges the adapter reports as selected; the outcome arrives through
            // mOnViewModelEventListener.
            List<BillQueueCharge> queueCharges = mQueueChargesAdapter.getSelectedQueueCharges();
            mPracticeMainViewModel.executeUpdateBillQueueCharges(queueCharges);
        }
    };

    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mOnViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onBusyStateChange(boolean busy) {
            // Busy state and errors are passed on to the BaseFragment helpers.
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        // The listener interface requires every callback; those for operations other than the
        // queue charge update are left empty.
        @Override
        public void onSearchCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo result) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo result) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo result) {
            //Show a message on screen and navigate back
            Util.showSnackBar(getActivity(), getView(), "Charges updated successfully.");
            // Navigates back as soon as the snackbar is requested, so the message shows over the
            // previous screen.
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo result) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo result) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo result) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo result) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo result) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo result) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo result) {

        }
    };

    void updateAdapter() {
        List<BillPracticeCharge> charges = mPracticeMainViewModel.getQueueLevelBillPracticeCharges();
        // Stays 0 when the view model has no current queue.
        int queueId = 0;
        if (mPracticeMainViewModel.getQueue() != null) {
            queueId = mPracticeMainViewModel.getQueue().getId();
        }
        if (mQueueChargesAdapter == null) {
            mQueueChargesAdapter = new BillQueueChargesAdapter(getActivity(),
                    charges,
                    mPracticeMainViewModel.getBillQueueCharges(),
                    queueId);
        } else {
            mQueueChargesAdapter.setResult(charges, mPracticeMainViewModel.getBillQueueCharges(), queueId);
        }

        // The adapter is set only when it differs from the current one, so later refreshes do not
        // replace it.
        if (mBinding.recyclerViewQueueCharges.getAdapter() != mQueueChargesAdapter) {
            mBinding.recyclerViewQueueCharges.setAdapter(mQueueChargesAdapter);
        }

        //If no charges are defined then we should show an error message
        if (charges == null || charges.size() == 0) {
            // An empty or null charge list hides the list, shows the message and disables update,
            // so nothing can be sent.
            mBinding.recyclerViewQueueCharges.setVisibility(View.GONE);
            mBinding.labelError.setVisibility(View.VISIBLE);
            mBinding.labelError.setText("There are no charges configured for this practice.");
            mBinding.buttonUpdateCharges.setEnabled(false);
        } else {
            mBinding.labelError.setText("");
            mBinding.labelError.setVisibility(View.GONE);
            mBinding.recyclerViewQueueCharges.setVisibility(View.VISIBLE);
            mBinding.buttonUpdateCharges.setEnabled(true);
        }
    }
}
