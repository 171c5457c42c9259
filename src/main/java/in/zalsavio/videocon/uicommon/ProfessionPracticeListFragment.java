/*
 * Hosts the practice list screen. It binds a RecyclerView to a ProfessionPracticeListAdapter and
 * opens ProfessionPracticeMainFragment in a child container to add or edit a practice. Data flows
 * from the view model: onResume either starts a fetch or shows the cached list. Afterwards, the
 * view-model and user change listeners call updateAdapter whenever the list may have changed; both
 * are registered in onResume and removed in onPause. The add button's visibility depends on the
 * user's type, a permission check and whether the child back stack holds an editor.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfessionPracticeListFragment extends BaseFragment {
    /**
     * Used as the log tag in the lifecycle catch blocks.
     */
    static final String TAG_NAME = "ProfessionPracticeListFragment";

    @Inject
    ProfessionPracticesMainViewModel mPracticeViewModel;

    @Inject
    SessionData mSessionData;

    @Inject
    Settings mSettings;

    private ProfessionPracticeListAdapter mPracticesAdapter;
    /**
     * The same list reference the adapter holds. Click handlers index into it with adapter
     * positions, so the two must refer to one list.
     */
    private List<Practice> mPractices;

    private FragmentProfessionPracticeListBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Injection runs on every view creation and must come before any use of the injected
        // fields below.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profession_practice_list, container, false);

        Activity activity = getActivity();
        if (activity != null)
            activity.setTitle(getString(R.string.my_practices_title));

        // Required for onCreateOptionsMenu to be called, where the menu is then emptied.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);
        mBinding.setProfileViewModel(mPracticeViewModel);

        mBinding.recyclerViewPractices.setHasFixedSize(true);
        mBinding.recyclerViewPractices.setLayoutManager(new LinearLayoutManager(getActivity()));

        mBinding.addButton.setOnClickListener(onAddButtonCLick);

        // Removing first keeps the listener registered only once, even when the view is recreated
        // while the child fragment manager survives.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);

        // The add button appears only for user type 2 or when isFunctionAllowed(1, 2) passes, and
        // then only while no editor is on the child back stack.
        if (mPracticeViewModel.getUser().getUserTypeId() == 2 || mPracticeViewModel.isFunctionAllowed(1, 2)) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.addButton.setVisibility(View.GONE);
            } else {
                mBinding.addButton.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.addButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        // Exceptions during pause are logged and swallowed, so any step after the throwing one is
        // skipped.
        try {
            super.onPause();

            // The user's practice listener is cleared only while session state is valid; the
            // view-model listener below is removed regardless.
            if (mSessionData != null && mSessionData.isInstanceStateValid()) {
                mSessionData.getUser().setPracticeChangeListener(null);
            }

            mPracticeViewModel.unregisterPracticesMainViewModelEventListener(mPracticeViewModelEventListener);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Settings are reloaded before their language is passed to a fetch.
            mSettings.load();

            mPracticeViewModel.registerPracticesMainViewModelEventListener(mPracticeViewModelEventListener);

            // This registration pairs with the removal in onPause, so the list reacts to user
            // practice changes only while the fragment is resumed.
            mSessionData.getUser().setPracticeChangeListener(mPracticeChangeListener);

            // A null or empty cache triggers a fetch, whose completion reaches updateAdapter
            // through onPracticeListFetchCompleted. A cached list is shown at once.
            if (mPracticeViewModel.getPractices() == null || mPracticeViewModel.getPractices().size() == 0) {
                mPracticeViewModel.executeGetPractices(mSettings.getLanguage());
            } else {
                updateAdapter();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    /**
     * Creates the adapter on the first non-null list and afterwards hands it each new list. A null
     * list leaves the current rows untouched.
     */
    private void updateAdapter() {
        mPractices = mPracticeViewModel.getPractices();
        if (mPractices == null) {
            return;
        }

        if (mPracticesAdapter == null) {
            mPracticesAdapter = new ProfessionPracticeListAdapter(getActivity(), mPractices, mPracticeViewModel);
            mPracticesAdapter.setAdapterClickListener(mAdapterClickListener);
        }
        else {
            mPracticesAdapter.setResult(mPractices);
        }

        // Sets the adapter only when the RecyclerView does not already hold it, so a refresh does
        // not reattach it.
        if (mBinding.recyclerViewPractices.getAdapter() != mPracticesAdapter) {
            mBinding.recyclerViewPractices.setAdapter(mPracticesAdapter);
        }
    }

    View.OnClickListener onAddButtonCLick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createNewAddressCard();
        }
    };

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // Re-evaluated only for user type 2 or when isFunctionAllowed(1, 2) passes. Otherwise
            // the visibility set in onCreateView stays.
            if (mPracticeViewModel.getUser().getUserTypeId() == 2 || mPracticeViewModel.isFunctionAllowed(1, 2)) {
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    mBinding.addButton.setVisibility(View.GONE);
                } else {
                    mBinding.addButton.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Starts an insert. A fresh Practice in insert mode becomes the current practice and the queue
     * and team selection, and its own queues become the queue list. Country flags are reset and
     * then the editor opens.
     */
    private void createNewAddressCard() {
        Practice address = new Practice();
        address.setInsertMode(true);
        mPracticeViewModel.setPractice(address);

        mPracticeViewModel.setSelectedQueueEnterprise(address);
        mPracticeViewModel.setQueues(address.getQueues());

        mPracticeViewModel.setSelectedTeamEnterprise(address);
        mPracticeViewModel.resetCountryFlags();

        replaceFragment();
    }

    ProfessionPracticeListAdapter.AdapterClickListener mAdapterClickListener = new ProfessionPracticeListAdapter.AdapterClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The position comes from the adapter, which shares mPractices, so it indexes the list
            // the user saw.
            Practice practice = mPractices.get(position);
            practice.setInsertMode(false);
            mPracticeViewModel.setPractice(practice);

            mPracticeViewModel.setSelectedQueueEnterprise(practice);
            // Loads only the queues Util.getAdminQueues returns for this practice, unlike the
            // insert path, which uses the new practice's own queues.
            mPracticeViewModel.setQueues(in.zalsavio.videocon.restclient.viewmodel.Util.getAdminQueues(practice));

            mPracticeViewModel.setSelectedTeamEnterprise(practice);
            // Roles and practice charges are cleared so the editor starts without values from a
            // previously opened practice.
            mPracticeViewModel.setRoles(new ArrayList<>());
            mPracticeViewModel.resetCountryFlags();
            mPracticeViewModel.resetPracticeCharges();

            mPracticeViewModel.selectPractice(practice);

            replaceFragment();
        }

        @Override
        public void onDelete(int position) {
            // A stale index from a list that shrank is ignored. The list refresh arrives through
            // onPracticeDeleteCompleted.
            try {
                Practice practice = mPractices.get(position);
                mPracticeViewModel.executeDelete(practice.getAddressId());
            }
            catch (IndexOutOfBoundsException ignored) {
            }
        }
    };

    private void replaceFragment() {
        Activity activity = getActivity();
        // The transaction is skipped when the fragment is not added or its activity is gone or
        // finishing.
        if (activity == null || activity.isFinishing() || !isAdded())
            return;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.practices_container, new ProfessionPracticeMainFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry lets back return to the list, and each change fires
        // mBackStackChangeListener to toggle the add button.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item from the options menu while this fragment contributes to it.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow is routed to the activity's back handling.
        if (itemId == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fires when the session user's practices change and redraws the list from the view model.
     */
    User.PracticeChangeListener mPracticeChangeListener = new User.PracticeChangeListener() {
        @Override
        public void onPracticeChanged() {
            updateAdapter();
        }
    };

    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mPracticeViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {
            updateAdapter();
            Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_practice_message));
        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // Busy and error callbacks can arrive after the fragment detaches. They are dropped
            // then, so the busy indicator and error display are only touched while the fragment is
            // attached.
            if (!Util.isFragmentAttached(ProfessionPracticeListFragment.this)) {
                return;
            }

            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException e) {
            if (!Util.isFragmentAttached(ProfessionPracticeListFragment.this)) {
                return;
            }

            showError(e);
        }
    };
}
