/*
 * Lets a doctor be chosen from a spinner and shows and edits that doctor's availability,
 * visibility, status message, practice, queue and location through the injected view model.
 * onResume attaches the event listener and requests the doctor list, and its callback fills the
 * doctor spinner. Choosing a doctor refreshes the form, choosing a practice rebuilds the queue
 * spinner, and choosing a queue rebuilds the location spinner, so each choice feeds the next. The
 * update button copies the form into the view model and runs execute, and its onUpdate callback
 * then leaves the screen according to mInvokeFrom.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentQuickSettingsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Holds no state of its own beyond the caller mode and status list; all form values live in
 * mQuickSettingsViewModel and are read back from it whenever the view is refreshed.
 */
public class QuickSettingsFragment extends BaseFragment {

    /**
     * Log tag for the exceptions that onPause and onResume catch and only log.
     */
    public static final String TAG_NAME = "QuickSettingsFragment";

    @Inject
    QuickSettingsVIewModel mQuickSettingsViewModel;

    @Inject
    Settings mSettings;

    /**
     * Caller mode: 1 queue session, 2 plain back navigation, 3 sign out, 4 exit. Zero means
     * setInvokeFrom was not called, and onCreateView then takes the value held by the view model.
     */
    private int mInvokeFrom;
    /**
     * Status messages offered by the list editor dialog. They come from settings, or from the
     * resource array when settings give none, plus the view model's current message.
     */
    private Set<String> mStatusList;

    private FragmentQuickSettingsBinding mBinding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first because buildData and everything below read
        // mQuickSettingsViewModel and mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        View root = inflater.inflate(R.layout.fragment_quick_settings, container, false);
        // Set up the data binding.
        mBinding = DataBindingUtil.bind(root);
        mBinding.setQuickSettingsVIewModel(mQuickSettingsViewModel);

        setHasOptionsMenu(true);
        Activity actionBar = getActivity();
        if (actionBar != null) {
            actionBar.setTitle(R.string.status);
        }
        buildData();

        // A non-zero mode is pushed into the view model, otherwise the stored one is pulled back.
        // Either way the field and the view model agree before the button labels and handlers read
        // it.
        if (mInvokeFrom != 0) {
            mQuickSettingsViewModel.setInvokeFrom(mInvokeFrom);
        } else {
            mInvokeFrom = mQuickSettingsViewModel.getInvokeFrom();
        }

        // Only the listener is set here; the doctor adapter is created later in
        // onDoctorsForMyEnterprisesFetched.
        mBinding.spinnerDoctorField.setOnItemSelectedListener(mOnUserSelectedListener);

        mBinding.radioGroupStatusAvailability.check(checkAvailability());
        mBinding.radioGroupStatusVisibility.check(checkVisibility());

        ArrayAdapter<Practice> addressAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, mQuickSettingsViewModel.getCurrentAddresses());

        mBinding.spinnerPracticeField.setAdapter(addressAdapter);
        // getAddressPosition returns 0 when no address matches the view model's current address
        // id, so the first practice is selected.
        mBinding.spinnerPracticeField.setSelection(getAddressPosition());
        mBinding.spinnerPracticeField.setOnItemSelectedListener(mOnPracticeSelectedListener);

        mBinding.spinnerQueueField.setOnItemSelectedListener(mOnQueueSelectedListener);

        // The update and cancel labels name what the buttons will do in modes 3 and 4; every other
        // mode gets the plain update label and keeps the layout's cancel text.
        if (mInvokeFrom == 3) { // sign out
            mBinding.updateButton.setText(R.string.update_and_sign_out);
            mBinding.cancelButton.setText(R.string.dont_sign_out);
        } else if (mInvokeFrom == 4) { // exit
            mBinding.updateButton.setText(R.string.update_and_exit);
            mBinding.cancelButton.setText(R.string.dont_exit);
        } else {
            mBinding.updateButton.setText(getString(R.string.update_button_string));
        }

        mBinding.editTextStatusField.setOnClickListener(onStatusEditTextClick);
        mBinding.updateButton.setOnClickListener(onUpdateClick);
        mBinding.cancelButton.setOnClickListener(onCancelClick);
        return root;
    }

    View.OnClickListener onUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateStatus();
        }
    };

    /**
     * Stores the practice read from the spinner, then rebuilds the queue spinner for it. Selecting
     * a queue there goes on to rebuild the location spinner.
     */
    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Practice address = (Practice) mBinding.spinnerPracticeField.getSelectedItem();
            mQuickSettingsViewModel.setCurrentAddress(address);
            updateQueueInfo();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener mOnQueueSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Queue queueInfo = (Queue) mBinding.spinnerQueueField.getSelectedItem();
            // A null queue entry stores 0 for both ids, so updateLocationInfo then selects the
            // first location unless one has id 0.
            int queueId = (queueInfo != null) ? queueInfo.getId() : 0;
            int locationId = (queueInfo != null) ? queueInfo.getLocationId() : 0;
            mQuickSettingsViewModel.setCurrentQueueId(queueId);
            mQuickSettingsViewModel.setCurrentLocationId(locationId);
            // The ids are stored first so updateLocationInfo can preselect the location belonging
            // to the chosen queue.
            updateLocationInfo();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Leaves without calling execute, so form edits are not sent. Mode 1 replaces the container
     * with a fresh queue session screen; every other mode pops the back stack.
     */
    View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mInvokeFrom == 1) { // queue session
                PracticeQueueSessionFragment fragment = new PracticeQueueSessionFragment();

                getFragmentManager().
                        beginTransaction().
                        replace(R.id.container, fragment)
                        .commit();

            } else {
                Util.navigateBack(getFragmentManager());
            }
        }
    };

    @Override
    public void onPause() {
        // Detaching the listener pairs with onResume attaching it again. Any exception, including
        // one from super.onPause, is only logged.
        try {
            super.onPause();
            mQuickSettingsViewModel.setViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded so the doctor request uses the current language. The listener
            // is attached before the request so its result reaches this fragment.
            mSettings.load();
            mQuickSettingsViewModel.setViewModelEventListener(mViewModelEVentListener);
            mQuickSettingsViewModel.executeGetDoctorsForMyEnterprises(mSettings.getLanguage());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    /**
     * Receives the view model's results: update done, doctor list fetched, busy state and errors.
     */
    QuickSettingsVIewModel.QuickSettingsVIewModelEventListener mViewModelEVentListener =
            new QuickSettingsVIewModel.QuickSettingsVIewModelEventListener() {
                @Override
                public void onUpdate(ErrorInfo errorInfo) {
                    // The host must be a BaseMainActivity or the cast fails. When the fragment is
                    // detached, the method returns before showing or navigating anything.
                    final BaseMainActivity activity = (BaseMainActivity) getActivity();
                    if (activity == null)
                        return;

                    Util.showSnackBar(getActivity(), getView(), getString(R.string.status_update_message));

                    // After a successful update, mode 1 opens the queue session, 2 goes back, 3
                    // signs out and 4 finishes the activity. Mode 0 or any other value stays on
                    // this screen with only the snackbar.
                    if (mInvokeFrom == 1) { // queue session
                        PracticeQueueSessionFragment fragment = new PracticeQueueSessionFragment();

                        getFragmentManager().
                                beginTransaction().
                                replace(R.id.container, fragment)
                                .commit();

                    } else if (mInvokeFrom == 2) {
                        Util.navigateBack(getFragmentManager());
                    } else if (mInvokeFrom == 3) { // sign out
                        activity.signOut();
                    } else if (mInvokeFrom == 4) { // exit
                        activity.finish();
                    }
                }

                @Override
                public void onDoctorsForMyEnterprisesFetched(ErrorInfo errorInfo) {

                    // The doctor section is made visible once a list has arrived.
                    boolean hidden = (mBinding.containerDoctors.getVisibility() == View.GONE);
                    if (hidden) {
                        mBinding.containerDoctors.setVisibility(View.VISIBLE);
                    }

                    List<User> doctors = mQuickSettingsViewModel.getDoctors();
                    ArrayAdapter<User> adapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, doctors);
                    mBinding.spinnerDoctorField.setAdapter(adapter);

                    // A position is set only for a non-empty list; an empty list leaves the new
                    // adapter without a selection.
                    if (doctors.size() > 0) {
                        mBinding.spinnerDoctorField.setSelection(mQuickSettingsViewModel.getCurrentDoctorPosition());
                    }
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException ex) {
                    showError(ex);
                }
            };

    /**
     * Stores the chosen doctor, then updateView redraws every field from the view model for that
     * doctor.
     */
    AdapterView.OnItemSelectedListener mOnUserSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            User user = (User) mBinding.spinnerDoctorField.getSelectedItem();
            mQuickSettingsViewModel.setDoctor(user);
            updateView();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Fills mStatusList, reloading settings first so the stored list is current. If settings give
     * null or an empty set, the resource array goes into a case-insensitive TreeSet: it is sorted,
     * and entries differing only in case collapse to one. The current message is then added when
     * missing. With the TreeSet, contains ignores case, so "Busy" is not added when "busy" is
     * already there.
     */
    void buildData() {
        if (mSettings != null) {
            mSettings.load();
            mStatusList = mSettings.getStatusMessages();
        }

        if (mStatusList == null || mStatusList.size() == 0) {
            mStatusList = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            String array[] = getResources().getStringArray(R.array.doctor_status_array);
            Collections.addAll(mStatusList, array);
        }

        String statusMessage = mQuickSettingsViewModel.getStatusMessage();
        if (!TextUtils.isEmpty(statusMessage)) {
            if (!mStatusList.contains(statusMessage)) {
                mStatusList.add(mQuickSettingsViewModel.getStatusMessage());
            }
        }

    }

    /**
     * Copies the form into the view model and runs execute; the result comes back through onUpdate
     * or onError. The placeholder shown for an empty message is turned back into "" (compared
     * ignoring case), so it is never sent as a real status.
     */
    void updateStatus() {

        if (mQuickSettingsViewModel == null)
            return;

        String statusMessage = mBinding.editTextStatusField.getText().toString();
        if (statusMessage.equalsIgnoreCase(getString(R.string.no_status_message))) {
            statusMessage = "";
        }

        mQuickSettingsViewModel.setStatusMessage(statusMessage);
        mQuickSettingsViewModel.setAvailability(getAvailabilityId());
        mQuickSettingsViewModel.setVisibility(getVisibilityId());

        Location location = (Location) mBinding.spinnerLocationField.getSelectedItem();
        // No selected location sends id 0.
        int locationId = location != null ? location.getId() : 0;
        mQuickSettingsViewModel.setCurrentLocationId(locationId);

        mQuickSettingsViewModel.execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so this screen shows none of the host's options.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Maps the checked button's position in the group, not its view id, so reordering the layout
     * changes the codes. Positions 0, 1 and 2 give 1, 3 and 2. For example, the emergency button
     * is second (index 1) and yields 3. Any other index, such as -1 when the checked view is not a
     * direct child, gives 1.
     */
    int getAvailabilityId() {
        View radioButton = mBinding.radioGroupStatusAvailability.findViewById(mBinding.radioGroupStatusAvailability.getCheckedRadioButtonId());
        int idx = mBinding.radioGroupStatusAvailability.indexOfChild(radioButton);
        int status = 1;

        switch (idx) {
            case 0: //available
                status = 1;
                break;
            case 1: //emergency
                status = 3;
                break;
            case 2: //unavailable
                status = 2;
                break;
        }

        return status;
    }

    /**
     * Position 0 gives 1 and position 1 gives 2; any other index gives 1. This must stay the
     * inverse of checkVisibility.
     */
    int getVisibilityId() {
        View radioButton = mBinding.radioGroupStatusVisibility.findViewById(mBinding.radioGroupStatusVisibility.getCheckedRadioButtonId());
        int idx = mBinding.radioGroupStatusVisibility.indexOfChild(radioButton);
        int status = 1;

        switch (idx) {
            case 0: //all
                status = 1;
                break;
            case 1: //my patients
                status = 2;
                break;
        }

        return status;
    }

    /**
     * Turns the view model's visibility code into a radio button id; codes other than 1 and 2
     * check "all".
     */
    int checkVisibility() {
        int visibility = mQuickSettingsViewModel.getVisibility();
        int ret = R.id.radio_button_visibility_all;
        switch (visibility) {
            case 1:
                ret = R.id.radio_button_visibility_all;
                break;
            case 2:
                ret = R.id.radio_button_visibility_my_patients;
                break;
        }
        return ret;
    }

    /**
     * Inverse of getAvailabilityId: 1 available, 2 unavailable, 3 emergency, anything else
     * available. Code 3 is the second button, not the third.
     */
    int checkAvailability() {
        int status = mQuickSettingsViewModel.getAvailability();
        int ret = R.id.radio_button_status_available;

        switch (status) {
            case 1:
                ret = R.id.radio_button_status_available;
                break;
            case 2:
                ret = R.id.radio_button_status_unavailable;
                break;
            case 3:
                ret = R.id.radio_button_status_emergency;
                break;
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow is treated as a back press.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only onEditComplete acts. It stores the chosen message in the view model, shows it in the
     * field, and saves the whole edited set to settings, so buildData offers that set next time.
     */
    private ListEditorDialogFragment.ListEditorDialogListener mListEditorDialogListener = new ListEditorDialogFragment.ListEditorDialogListener() {
        @Override
        public void onDone(String selectedValue, Set<String> values) {

        }

        @Override
        public void onEditComplete(String selectedValue, Set<String> values) {
            mQuickSettingsViewModel.setStatusMessage(selectedValue);

            setStatusMessageToField();
            mSettings.setStatusMessages(values);
            mSettings.save();
        }
    };

    View.OnClickListener onStatusEditTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The view model's current message is read again here instead of relying on the one
            // buildData added at creation, so the dialog always lists the message it preselects.
            String statusMessage = mQuickSettingsViewModel.getStatusMessage();
            if (!TextUtils.isEmpty(statusMessage)) {
                if (!mStatusList.contains(statusMessage)) {
                    mStatusList.add(mQuickSettingsViewModel.getStatusMessage());
                }
            }

            ListEditorDialogFragment fragment = new ListEditorDialogFragment();
            fragment.setSelectedValue(statusMessage);
            fragment.setListEditorDialogListener(mListEditorDialogListener);
            fragment.setValues(mStatusList);
            fragment.show(getFragmentManager(), "");

            // The keyboard is hidden because tapping the text field would otherwise leave it open
            // behind the dialog.
            Util.hideKeyboard(getActivity());
        }
    };

    /**
     * Finds the first practice whose address id equals the view model's current one. For ids [5,
     * 9] and current 9 it returns 1; for current 7 it returns 0.
     */
    private int getAddressPosition() {
        int idx = 0;
        for (Practice address : mQuickSettingsViewModel.getCurrentAddresses()) {
            if (address.getAddressId() == mQuickSettingsViewModel.getCurrentAddressId()) {
                return idx;
            }
            idx += 1;
        }

        return 0;
    }

    /**
     * Takes full effect only before onCreateView, which copies it into the view model. A later
     * call changes only this field, which the cancel and onUpdate handlers still read.
     */
    public void setInvokeFrom(int invokeFrom) {
        this.mInvokeFrom = invokeFrom;
    }

    /**
     * Rebuilds the queue spinner from the view model's current queues and preselects the first
     * non-null queue matching the current queue id. For ids [4, 7] and current 7 it selects 1;
     * with no match it selects 0.
     */
    void updateQueueInfo() {

        List<Queue> queues = mQuickSettingsViewModel.getCurrentQueues();
        ArrayAdapter<Queue> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, queues);
        mBinding.spinnerQueueField.setAdapter(adapter);

        int currentQueueId = mQuickSettingsViewModel.getCurrentQueueId();
        int selectedId = 0;

        for (int i = 0; i < queues.size(); ++i) {
            if ((queues.get(i) != null) && (queues.get(i).getId() == currentQueueId)) {
                selectedId = i;
                break;
            }
        }

        mBinding.spinnerQueueField.setSelection(selectedId);
    }

    /**
     * Same search as updateQueueInfo, over locations and the current location id; with no match
     * the first location is selected.
     */
    void updateLocationInfo() {

        List<Location> locations = mQuickSettingsViewModel.getCurrentLocations();
        ArrayAdapter<Location> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, locations);
        mBinding.spinnerLocationField.setAdapter(adapter);

        int currentLocationId = mQuickSettingsViewModel.getCurrentLocationId();
        int selectedId = 0;

        for (int i = 0; i < locations.size(); ++i) {
            if ((locations.get(i) != null) && (locations.get(i).getId() == currentLocationId)) {
                selectedId = i;
                break;
            }
        }

        mBinding.spinnerLocationField.setSelection(selectedId);
    }


    /**
     * Redraws the radio groups, status text and practice spinner from the view model after a
     * doctor change. The fresh practice adapter lets mOnPracticeSelectedListener rebuild queues
     * and locations once the spinner reports its selection.
     */
    void updateView() {
        mBinding.radioGroupStatusAvailability.check(checkAvailability());
        mBinding.radioGroupStatusVisibility.check(checkVisibility());

        setStatusMessageToField();

        ArrayAdapter<Practice> addressAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, mQuickSettingsViewModel.getCurrentAddresses());
        mBinding.spinnerPracticeField.setAdapter(addressAdapter);
        mBinding.spinnerPracticeField.setSelection(getAddressPosition());
    }

    /**
     * A null or empty message shows the placeholder string, which updateStatus turns back into "".
     */
    void setStatusMessageToField() {
        String statusMessage = mQuickSettingsViewModel.getStatusMessage();
        statusMessage = TextUtils.isEmpty(statusMessage) ?
                getString(R.string.no_status_message) :
                statusMessage;
        mBinding.editTextStatusField.setText(statusMessage);
    }
}
