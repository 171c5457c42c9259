/*
 * Shows the current practice's locations in a RecyclerView and lets the user open, add or delete
 * one, with each action gated by isFeatureAllowed checks on the ProfessionPracticesMainViewModel.
 * Tapping an item or the add button stores the chosen or a blank Location in the view model, sets
 * its insert flag, and pushes a ProfessionPracticeLocationFragment onto the child back stack
 * inside location_container. Delete requests go to the view model, and its completion event
 * arrives through the registered listener, which calls updateAdapter to redraw the list. The add
 * button stays hidden while any child entry is on the back stack, and popping back to zero entries
 * rebuilds the list.
 */
package in.zalsavio.videocon.uicommon;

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
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeLocationListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

public class ProfessionPracticeLocationListFragment extends BaseFragment {

    static final String TAG_NAME = ProfessionPracticeLocationListFragment.class.getSimpleName();

    /**
     * Set by the DaggerHelper inject call in onCreateView; it supplies the locations, the selected
     * location, the insert flag and the permission checks this fragment reads.
     */
    @Inject
    ProfessionPracticesMainViewModel mViewModel;

    /**
     * Supplies the language sent with delete requests and is reloaded on every resume.
     */
    @Inject
    Settings mSettings;

    /**
     * Created on the first updateAdapter call that gets past the permission check and reused
     * afterwards, so later calls only swap its data through setResult.
     */
    ProfessionPracticeLocationListAdapter mLocationAdapter;
    /**
     * Bound in onCreateView; updateAdapter and the back-stack listener use it without a null
     * check, so they depend on the view having been created.
     */
    FragmentProfessionPracticeLocationListBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before anything below, because mViewModel and mSettings are filled only here.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profession_practice_location_list, container, false);

        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);

        mBinding.setLocationsViewModel(mViewModel);

        // Tells RecyclerView that changes to the items do not change its own size, so it can skip
        // relayout on item updates.
        mBinding.recyclerViewLocationList.setHasFixedSize(true);

        mBinding.recyclerViewLocationList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs before the visibility check below, so for buttonAdd that check overrides whatever
        // updateAdapter chose.
        updateAdapter();

        // Removing first stops the same listener from being added twice when the view is recreated
        // while this fragment instance survives.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);

        // For example, one open child screen hides the button even when (9, 2) is allowed.
        if (getChildFragmentManager().getBackStackEntryCount() > 0 || !mViewModel.isFeatureAllowed(9, 2)) {
            mBinding.buttonAdd.setVisibility(View.GONE);
        } else {

            mBinding.buttonAdd.setVisibility(View.VISIBLE);
        }

        mBinding.buttonAdd.setOnClickListener(onFabClick);

        return rootView;
    }

    @Override
    public void onResume() {

        // An exception from any step is logged and swallowed, so if super.onResume or
        // mSettings.load throws, the event listener is not registered for this resume.
        try {

            super.onResume();

            mSettings.load();

            // Paired with the unregister in onPause, so view model events are handled while the
            // fragment is resumed.
            mViewModel.registerPracticesMainViewModelEventListener(mOnViewModelEventListener);

        } catch (Exception ex) {

            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onPause() {

        try {

            super.onPause();

            mViewModel.unregisterPracticesMainViewModelEventListener(mOnViewModelEventListener);

        } catch (Exception ex) {

            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    /**
     * Redraws the list and the status label from the view model in a fixed order: insert mode sets
     * a hint, a failed (9, 1) check shows a refusal and stops, and otherwise the list is loaded
     * and the label ends up showing the empty-list message or hidden.
     */
    void updateAdapter() {

        // Returns with nothing drawn if injection has not yet filled the view model.
        if (mViewModel == null) {

            return;
        }

        if (mViewModel.isInsertMode()) {

            mBinding.labelErrorMessage.setText(R.string.add_a_practice_message);
            mBinding.buttonAdd.setVisibility(View.GONE);

        } else {

            mBinding.labelErrorMessage.setText("");
            mBinding.buttonAdd.setVisibility(View.VISIBLE);
        }

        if (!mViewModel.isFeatureAllowed(9, 1)) {

            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setText("You don't have permission to view the locations for this practice.");

            mBinding.buttonAdd.setVisibility(View.GONE);

            return;
        }

        mBinding.labelErrorMessage.setText("");
        mBinding.labelErrorMessage.setVisibility(View.GONE);

        // This can only show the button, never hide it, so when (9, 2) is denied the insert-mode
        // branch above decides its visibility.
        if (mViewModel.isFeatureAllowed(9, 2)) {

            mBinding.buttonAdd.setVisibility(View.VISIBLE);
        }

        List<Location> locationList = mViewModel.getLocations();
        // Read again on every redraw and handed to the adapter with the list, whether the adapter
        // is new or reused.
        boolean deleteAllowed = mViewModel.isFeatureAllowed(9, 4);

        if (mLocationAdapter == null) {

            mLocationAdapter = new ProfessionPracticeLocationListAdapter(getActivity(), locationList, deleteAllowed);

        } else {

            mLocationAdapter.setResult(locationList, deleteAllowed);
        }

        // The adapter is attached only when the view holds a different one, for example after the
        // view is recreated while mLocationAdapter survives.
        if (mBinding.recyclerViewLocationList.getAdapter() != mLocationAdapter) {

            mBinding.recyclerViewLocationList.setAdapter(mLocationAdapter);
        }

        // Set on every call, so the click listener is attached whether the adapter was just
        // created or reused.
        mLocationAdapter.setAdapterClickListener(mAdapterClickListener);

        // A null list and an empty list both show the no-locations message.
        if (locationList == null || locationList.size() == 0) {

            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setText(getString(R.string.no_locations_message));

        } else {

            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.labelErrorMessage.setText("");
        }
    }

    /**
     * Puts the blank selection and the insert flag in the view model before replaceFragment, so
     * both are in place when the detail fragment is created.
     */
    View.OnClickListener onFabClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Location newLocation = new Location();

            mViewModel.setSelectedLocation(newLocation);
            mViewModel.setLocationInsetMode(true);

            replaceFragment();

        }
    };

    /**
     * Each call adds one back-stack entry, which fires mBackStackChangeListener and hides the add
     * button; popping the entry fires it again and the list is redrawn.
     */
    private void replaceFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.location_container, new ProfessionPracticeLocationFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Both handlers look up the Location by adapter position; an ArrayIndexOutOfBoundsException
     * from getItem is caught, and the click then does nothing.
     */
    ProfessionPracticeLocationListAdapter.AdapterClickListener mAdapterClickListener = new ProfessionPracticeLocationListAdapter.AdapterClickListener() {
        @Override
        public void onItemClick(int position) {

            try {

                Location location = mLocationAdapter.getItem(position);
                // The reverse of the add path: insert mode is turned off and an existing item is
                // selected before the same detail screen opens.
                mViewModel.setLocationInsetMode(false);
                mViewModel.setSelectedLocation(location);
                replaceFragment();

            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onDeleteClick(int position) {

            try {

                Location location = mLocationAdapter.getItem(position);

                // The outcome is reported to onLocationDeleteCompleted on the event listener
                // below, which redraws the list.
                mViewModel.executeDeleteLocation(mSettings.getLanguage(), location.getId());

            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }
    };

    /**
     * Handles only the busy state, errors and location deletion; every other event is ignored by
     * this screen.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mOnViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {

        @Override
        public void onBusyStateChange(boolean show) {

            showBusyIndicator(show);
        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onStateListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onCityListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onLocalityListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onPincodeListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onLocationAddCompleted(ErrorInfo error) {
        }
        @Override
        public void onLocationUpdateCompleted(ErrorInfo error) {
        }
        @Override
        public void onLocationDeleteCompleted(ErrorInfo error) {

            // The snackbar confirms the delete only when showErrorIfRefused returns false; the
            // list is redrawn in both cases.
            if (!showErrorIfRefused(error)) {

                Util.showSnackBar(getActivity(), getView(), getString(R.string.location_delete_message));
            }

            updateAdapter();
        }

        @Override
        public void onError(RestClientException exception) {

            showError(exception);
        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo error) {
        }
        @Override
        public void onPracticeAddCompleted(ErrorInfo error) {
        }
        @Override
        public void onPracticeUpdateCompleted(ErrorInfo error) {
        }
        @Override
        public void onPracticeDeleteCompleted(ErrorInfo error) {
        }
        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }
        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {
        }
        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo error) {
        }
    };

    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.buttonAdd.setVisibility(View.GONE);
            } else {
                // Same rule as in onCreateView, but the updateAdapter call right after it can
                // change the button again.
                if(mViewModel.isFeatureAllowed(9,2)) {

                    mBinding.buttonAdd.setVisibility(View.VISIBLE);
                }
                updateAdapter();
            }

            // Registers the event listener again on every back-stack change, in both branches.
            mViewModel.registerPracticesMainViewModelEventListener(mOnViewModelEventListener);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item from the menu, so this screen adds no option items of its own.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
