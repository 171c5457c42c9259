/*
 * Shows a one-field form for adding or editing a practice location. It is backed by the injected
 * view model, which holds the selected location and runs the request. onCreateView injects
 * dependencies, binds the layout to the view model and fills the form through updateView. The
 * button checks the name, stores it on the view model and calls executeAddLocation. Results arrive
 * later through the listener, which is registered in onResume and unregistered in onPause, so the
 * fragment only gets events while it is resumed; on an add, update or delete result it navigates
 * back and shows a snackbar.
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

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeLocationBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Inject;

public class ProfessionPracticeLocationFragment extends BaseFragment {

    /**
     * Null until onCreateView runs the injector, so no member here can use it earlier.
     */
    @Inject
    ProfessionPracticesMainViewModel mLocationViewModel;

    @Inject
    Settings mSettings;

    FragmentProfessionPracticeLocationBinding mBinding;

    static final String TAG_NAME = "ProfessionPracticeLocationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection has to come first, because the binding and updateView below read
        // mLocationViewModel and would otherwise get null.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_profession_practice_location, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setLocationsViewModel(mLocationViewModel);
        // updateView reads mBinding, so it can only run after bind has set it.
        updateView();
        mBinding.updateButton.setOnClickListener(onAddClick);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Unregistering here stops the view model from calling back into a paused fragment
            // whose view may be gone. Any exception is logged and swallowed instead of breaking
            // the lifecycle call.
            mLocationViewModel.unregisterPracticesMainViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are loaded again on every resume, before the listener is registered.
            mSettings.load();
            mLocationViewModel.registerPracticesMainViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    /**
     * Copies the selected location's name into the field and labels the button "add" in the view
     * model's insert mode, "update" otherwise. The isFeatureAllowed(9, 3) result drives both the
     * field's enabled state and the button's visibility, so without it the form is read-only and
     * has no button.
     */
    public void updateView() {
        boolean deleteAllowed = mLocationViewModel.isFeatureAllowed(9, 3);
        // The result is dereferenced without a null check, so a selected location must be set on
        // the view model before this fragment builds its view.
        Location Location = mLocationViewModel.getSelectedLocation();
        Util.textInputLayoutSetText(mBinding.textInputNameField, Location.getName());
        if (mLocationViewModel.isLocationInsetMode()) {
            mBinding.updateButton.setText(getString(R.string.add_button_string));
        } else {
            mBinding.updateButton.setText(getString(R.string.update_button_string));
        }
        Util.textInputLayoutSetEnabled(mBinding.textInputNameField, deleteAllowed);
        mBinding.updateButton.setVisibility(deleteAllowed ? View.VISIBLE : View.GONE);
    }

    View.OnClickListener onAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On invalid input, validate has already shown the error, and nothing is sent.
            if (!validate()) return;
            String LocationName = Util.textInputLayoutGetText(mBinding.textInputNameField);
            // executeAddLocation takes no argument, so the typed name has to be stored on the view
            // model before the call.
            mLocationViewModel.setLocationName(LocationName);
            mLocationViewModel.executeAddLocation();
        }
    };

    /**
     * Only an empty string is rejected. For example, a single space passes, because only isEmpty
     * is checked.
     */
    private boolean validate() {
        boolean valid = true;
        String Locationname = Util.textInputLayoutGetText(mBinding.textInputNameField);
        if (Locationname.isEmpty()) {
            mBinding.textInputNameField.setError(getString(R.string.error_required_field));
            valid = false;
        } else {
            // Clears an earlier error so the message goes away once the user fills the field.
            mBinding.textInputNameField.setError("");
        }
        return valid;
    }


    /**
     * Implements the whole listener interface. Only the location add, update and delete results,
     * the busy state and errors lead to any action; every other callback is empty.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mOnViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onLocationAddCompleted(ErrorInfo error) {
            // Pops this screen and then announces the result; the ErrorInfo argument is not read.
            Util.navigateBack(getFragmentManager());
            Util.showSnackBar(getActivity(), getView(), getString(R.string.location_add_message));
        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo error) {
            Util.navigateBack(getFragmentManager());
            Util.showSnackBar(getActivity(), getView(), getString(R.string.location_update_message));
        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo error) {
            Util.navigateBack(getFragmentManager());
            Util.showSnackBar(getActivity(), getView(), getString(R.string.location_delete_message));
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // Busy changes from the view model are forwarded so a request in progress is shown on
            // screen.
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        // Events for teams, queues, practices and lookup lists do not concern this screen and are
        // ignored.
        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo error) {

        }

        @Override
        public void onSearchCompleted(ErrorInfo error) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo error) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo error) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo error) {

        }

        @Override
        public void onQueueAddCompleted(ErrorInfo error) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo error) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo error) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo error) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo error) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo error) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo error) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo error) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo error) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo error) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo error) { }

        @Override
        public void onStateListFetchCompleted(ErrorInfo error) { }

        @Override
        public void onCityListFetchCompleted(ErrorInfo error) { }

        @Override
        public void onGetRolesCompleted(ErrorInfo error) { }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo error) { }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo error) { }

    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes any items added by the host, so this screen shows none; the
        // home button still reaches onOptionsItemSelected.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through the activity's back handling, so it acts the same as the
            // system back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
