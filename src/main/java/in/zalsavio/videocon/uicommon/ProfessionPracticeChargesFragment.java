/*
 * Lists the billing charges of one practice and opens the add fragment in a child container to add
 * or edit a charge. onCreateView copies the practice and its charges from the main practices view
 * model into the charges view model. It also sets up the list and the add button, and registers a
 * back-stack listener on the child fragment manager. Tapping the add button or a row stores a
 * charge in the charges view model and pushes the add fragment. When the child stack empties
 * again, the listener refreshes the list and reattaches this fragment's view-model handler.
 * Deletes go through the view model and, once confirmed in onDeleteCharge, are applied to the main
 * view model before the list is redrawn.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticesChargesBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

//////////////////////////////////////////////////////////////////////////////////////////
// ProfessionPracticeChargesFragment
//////////////////////////////////////////////////////////////////////////////////////////

/**
 * Display the charges to be billed for a practice. Also provides option to add/update/delete
 * charges.
 */
public class ProfessionPracticeChargesFragment extends BaseFragment {
    FragmentProfessionPracticesChargesBinding mBinding;
    /**
     * Created on the first updateAdapter call that gets past the mode and isFunctionAllowed
     * checks, then reused with only its data replaced.
     */
    PracticeChargesAdapter mPracticeChargesAdapter;
    List<BillPracticeCharge> mBillPracticeChargeItems;

    /// ViewModel class, injected by Dagger
    @Inject
    ProfessionPracticeChargesViewModel mChargesViewModel;

    @Inject
    ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel;
    @Inject
    SessionData mSessionData;

    @Inject
    Settings mSettings;

    static final String TAG_NAME = "ProfessionPracticeChargesFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection has to run first, since the view models are used right below.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profession_practices_charges, container, false);
        // Without this, onCreateOptionsMenu, which clears the menu, would not be called.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);
        mBinding.setProfessionPracticeChargesViewModel(mChargesViewModel);

        // Seeds the charges view model with the practice and its charge list from the main view
        // model each time the view is created.
        if (mProfessionPracticesMainViewModel != null) {
            mChargesViewModel.setPractice(mProfessionPracticesMainViewModel.getPractice());
            mChargesViewModel.setBillPracticeCharges(mProfessionPracticesMainViewModel.getBillPracticeCharges());
        }

        mBinding.recyclerViewCharges.setHasFixedSize(true);
        mBinding.recyclerViewCharges.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.fabAddCharge.setOnClickListener(mOnAddClickListener);

        // Set back-stack listener to hide/show fab
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        // The listener is removed before being added, so a view recreated on the same fragment
        // instance does not register it twice.
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);
        // An add fragment may already be on the child stack, for example after the view is
        // rebuilt, in which case the add button starts hidden.
        showFab(getChildFragmentManager().getBackStackEntryCount() == 0);

        return rootView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Removes the handler registered in onResume; failures during pause or resume are only
            // logged at debug level.
            mChargesViewModel.setViewModelEventListener(null);
        } catch (Exception err) {
            Log.d(TAG_NAME, "onPause", err);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded on every resume; their language is sent with delete requests.
            mSettings.load();
            mChargesViewModel.setViewModelEventListener(mOnViewModelEventListener);
            updateAdapter();        // This should be the last code line after registering the event handler.

        } catch (Exception err) {
            Log.d(TAG_NAME, "onResume", err);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    ///
    /// Events & event handlers
    ///

    View.OnClickListener mOnAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Create BillPracticeCharge object and set insert mode
            BillPracticeCharge charge = new BillPracticeCharge();
            // A fresh charge flagged for insert makes the add fragment show its add mode with
            // default values.
            charge.setInsertMode(true);
            mChargesViewModel.setBillPracticeCharge(charge);

            replaceFragment();
        }
    };

    PracticeChargesAdapter.PracticeChargeEventListener mAdapterClickListener = new PracticeChargesAdapter.PracticeChargeEventListener() {
        @Override
        public void onItemClick(int position) {
            BillPracticeCharge selItem = mPracticeChargesAdapter.getItem(position);
            // The tapped row's charge becomes the view model's current charge, which the add
            // fragment reads in updateView to fill its form.
            mChargesViewModel.setBillPracticeCharge(selItem);

            replaceFragment();
        }

        @Override
        public void onDeleteClick(int position) {
            BillPracticeCharge selItem = mPracticeChargesAdapter.getItem(position);
            // Only sends the request; the main view model and the list are updated in
            // onDeleteCharge.
            mChargesViewModel.executeDeleteCharge(mSettings.getLanguage(), selItem);
        }
    };

    // Handle the View Model events
    ProfessionPracticeChargesViewModel.PracticeChargeVIewModelEventListener mOnViewModelEventListener = new ProfessionPracticeChargesViewModel.PracticeChargeVIewModelEventListener() {
        @Override
        public void onAddCharge(ErrorInfo error) {
            // implemented in Add fragment
        }

        @Override
        public void onUpdateCharge(ErrorInfo error) {
            // implemented in Add fragment
        }

        @Override
        public void onDeleteCharge(ErrorInfo error) {
            // On refusal nothing is removed; otherwise the deletion is confirmed with a snackbar,
            // applied to the main view model, and the list is redrawn.
            if (showErrorIfRefused(error)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_charge_delete_message));
            mProfessionPracticesMainViewModel.deletePracticeBillCharge(mChargesViewModel.getBillPracticeCharge());
            updateAdapter();
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }
    };

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        public void onBackStackChanged() {

            // While the add fragment is on the child stack, the add button stays hidden.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                showFab(false);
            } else {
                // Register for event callbacks again
                updateAdapter();
                // Once the stack is empty, the list is refreshed first so added or updated charges
                // appear. Then this fragment's handler is attached again, because the add fragment
                // sets and clears a handler with setViewModelEventListener in its own onResume and
                // onPause.
                mChargesViewModel.setViewModelEventListener(mOnViewModelEventListener);
                showFab(true);
            }
        }
    };

    /////////////////////////////////////
    // Private methods
    /////////////////////////////////////

    /**
     * Updates the list of practice charges displayed.
     */
    void updateAdapter() {

        // If in insert mode, display a message to create practice first
        if (mChargesViewModel.isInsertMode()) {
            // While the view model is in insert mode, a prompt replaces the list and the add
            // button's state is left unchanged.
            showErrorMessage(getString(R.string.add_a_practice_message));
            return;
        }

        showErrorMessage("");
        // The add button is offered only when no add fragment is on the child stack, still subject
        // to the check inside showFab.
        showFab(!mChargesViewModel.isInsertMode() && getChildFragmentManager().getBackStackEntryCount() == 0);

        // If isFunctionAllowed(1) fails, the not-allowed message replaces the list and no adapter
        // is built.
        if (!mChargesViewModel.isFunctionAllowed(1)) {
            showErrorMessage(getString(R.string.charges_view_not_allowed_message));
            return;
        }

        List<BillPracticeCharge> items = mChargesViewModel.getBillPracticeCharges();
        // Whether rows offer deletion is decided by isFunctionAllowed(4) and passed to the adapter
        // on every refresh.
        boolean canDelete = mChargesViewModel.isFunctionAllowed(4);

        // If the adapter is already set, then only update the data
        if (mPracticeChargesAdapter == null) {
            mPracticeChargesAdapter = new PracticeChargesAdapter(getActivity(), items, canDelete);
        } else {
            mPracticeChargesAdapter.setResult(items, canDelete);
        }

        // The listener is set again on every refresh, and setAdapter runs only when the view does
        // not already hold this adapter, so refreshes keep the existing adapter.
        mPracticeChargesAdapter.setEventListener(mAdapterClickListener);
        if (mBinding.recyclerViewCharges.getAdapter() != mPracticeChargesAdapter)
            mBinding.recyclerViewCharges.setAdapter(mPracticeChargesAdapter);

        // An empty list shows the empty message in place of the list, e.g. right after the last
        // charge is deleted.
        if (items.size() == 0) {
            showErrorMessage(getString(R.string.charges_list_empty_message));
        } else {
            showErrorMessage("");
        }
    }

    /**
     * Shows error message if any in a Text View.
     * @param message -- If empty, the recycler view is shown with no error text.
     */
    void showErrorMessage(String message) {
        // A non-empty message hides the list, so message and list are never visible together.
        if (TextUtils.isEmpty(message)) {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewCharges.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setText(message);
            mBinding.recyclerViewCharges.setVisibility(View.GONE);
        }
    }

    void replaceFragment() {
        Activity activity = getActivity();

        // Guard against any issues with fragment navigation
        if (activity == null || activity.isFinishing() || !isAdded()) return;

        // Add the charge add/update fragment
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The new add fragment gets no arguments; it works from the current charge in its own
        // injected charges view model.
        Fragment fragment = new ProfessionPracticeChargesAddFragment();
        transaction.replace(R.id.charges_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the child back stack lets back navigation return to the list, and fires
        // mBackStackChangeListener on both push and pop.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    void showFab(boolean visible) {
        // The add button shows only when the caller asks for it and isFunctionAllowed(2) passes;
        // e.g. showFab(true) with that check failing still hides and disables it.
        if (!visible || !mChargesViewModel.isFunctionAllowed(2)) {
            mBinding.fabAddCharge.setEnabled(false);
            mBinding.fabAddCharge.setVisibility(View.GONE);
        } else {
            mBinding.fabAddCharge.setEnabled(true);
            mBinding.fabAddCharge.setVisibility(View.VISIBLE);
        }
    }
}
