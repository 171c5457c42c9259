/*
 * Shows a practice's patient list in a RecyclerView and lets the user narrow it by typing, search
 * the server, register new patients and open screens for a chosen patient. Two injected view
 * models hold the data: MyPatientsViewModel loads the "my patients" list, which is copied into
 * PatientSearchViewModel; that model also filters locally, searches remotely and looks up users
 * before registration. View-model listeners are attached in onResume and detached in onPause. List
 * results go through updateAdapter, which shows either the rows or an empty-state message picked
 * by mLastAction. Row actions from the adapter open other fragments, mostly by replacing
 * R.id.container and adding the transaction to the back stack.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPatientSearchBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserParams;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisListFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * The host can set mInvokeFrom and a selection listener on a new instance before its view is
 * created; both change what setView and row taps do.
 */
public class PatientSearchFragment extends BaseFragment {

    public static final String TAG_NAME = PatientSearchFragment.class.getSimpleName();

    FragmentPatientSearchBinding mBinding;

    PatientSearchAdapter mAdapter;

    /**
     * Set by the caller before onCreateView. Values 1 to 4 choose how setView seeds practice,
     * queue and the register flag in the search view model. Zero or less leaves that model as it
     * is.
     */
    public int mInvokeFrom;

    /**
     * Holds which of the three ACTION_ constants produced the list now shown. setEmptyListMessage
     * reads it to choose its text, so each path sets it before updateAdapter runs.
     */
    public int mLastAction;

    static final int ACTION_FILTER = 1;

    static final int ACTION_SEARCH = 2;

    static final int ACTION_MY_PATIENTS = 3;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    PatientSearchViewModel mSearchViewModel;

    @Inject
    SessionData mSessionData;

    @Inject
    Settings mSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.i(Util.TAG, TAG_NAME + " onCreateView started : " + System.currentTimeMillis());

        // Injection has to come first: setView below and every listener read the injected view
        // models and settings.
        DaggerHelper.getAppProviderComponent().inject(PatientSearchFragment.this);

        View rootView = inflater.inflate(R.layout.fragment_patient_search, container, false);
        mBinding = DataBindingUtil.bind(rootView);

        setHasOptionsMenu(true);

        Activity activity = getActivity();

        if (activity != null) {
            activity.setTitle(getString(R.string.search_fragment_title));
        }

        // When binding yields null, the bare view is returned with no listeners or list set up.
        if (mBinding == null)
            return rootView;

        // setView runs only on a fresh creation. After a restore from saved state, practice, queue
        // and register flag are left as they already are in the search view model.
        if (savedInstanceState == null) {
            setView();
        }

        mBinding.recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.recyclerViewSearchResult.setHasFixedSize(true);

        // Resolves the action bar height from the theme and uses it as the end offset of the
        // pull-to-refresh spinner, so the spinner stops below the bar.
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);
        mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mBinding.buttonSearch.setOnClickListener(mOnSearchClickListener);
        mBinding.registerButton.setOnClickListener(mOnRegisterClickListener);
        // Every edit of the field goes through the watcher to filter(), so the list narrows
        // locally without a server call.
        mBinding.editTextSearchField.addTextChangedListener(mOnSearchQueryTextWatcher);

        Log.i(Util.TAG, TAG_NAME + " onCreateView completed : " + System.currentTimeMillis());

        return rootView;
    }

    @Override
    public void onPause() {
        // Detaching both view-model listeners keeps callbacks from reaching the fragment while it
        // is paused. Any exception in this sequence is logged rather than propagated.
        try {
            super.onPause();
            mMyPatientsViewModel.setRefreshMyPatientGroupEventListener(null);
            mSearchViewModel.setSearchViewModelEventListener(null);
            Util.hideKeyboard(getActivity());
        } catch (Exception ex) {
            Log.e(TAG_NAME, "onPause : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Log.i(Util.TAG, TAG_NAME + " onResume started : " + System.currentTimeMillis());
            // Settings are reloaded before the listeners go live, because the language they hold
            // is passed to later find-user and add-as-my-patient calls.
            mSettings.load();
            mMyPatientsViewModel.setRefreshMyPatientGroupEventListener(mOnRefreshMyPatientGroupEventListener);
            mSearchViewModel.setSearchViewModelEventListener(mViewModelEventListener);
            // A query still in the field is applied again as a local filter. The my-patients list
            // is re-requested, without a forced update, only when the field is empty.
            String searchQuery = mBinding.editTextSearchField.getText().toString();
            if (!TextUtils.isEmpty(searchQuery)) {
                filter(searchQuery);
            } else
                refreshMyPatients(false);
            Log.i(Util.TAG, TAG_NAME + " onResume completed : " + System.currentTimeMillis());
        } catch (Exception ex) {
            Log.e(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // Clearing the menu first means only the items from menu_patient_search are shown for this
        // fragment.
        menu.clear();

        inflater.inflate(R.menu.menu_patient_search, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_my_patients_count);
        if (item != null) {
            // The title shows the size of the search view model's result list. It is rebuilt each
            // time the menu is invalidated, which updateAdapter and onRefreshList both trigger.
            int myPatientsCount = mSearchViewModel.getResultListSize();
            item.setTitle(String.format(getString(R.string.my_patients_count_message), myPatientsCount));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return true;
        }
        // Tapping the count item forces a server refresh, the same call the swipe gesture makes.
        if (itemId == R.id.action_my_patients_count) {
            refreshMyPatients(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* *******************************************************************************************************************
     * Event Listeners
     ******************************************************************************************************************* */

    MyPatientsViewModel.MyPatientsViewModelEventListener mMyPatientViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        // Copies the loaded list into the search view model, resets the stored query, ends the
        // pending search and shows the full list. These are the same steps as onRefreshList, but
        // without its attached check or runOnUiThread hop.
        @Override
        public void onComplete(ErrorInfo errorInfo) {

            List<BaseUser> userList = mMyPatientsViewModel.getMyPatients();

            mSearchViewModel.setMyPatientList(userList);
            mSearchViewModel.setRefreshMyPatientsPerformed(true);
            mSearchViewModel.setSearchQuery("");
            mMyPatientsViewModel.setSearchPending(false);
            mLastAction = ACTION_MY_PATIENTS;
            updateAdapter(userList);
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onBusyStateChange(boolean state) {
            // The busy state drives both the swipe spinner and the base fragment's busy indicator.
            mBinding.swipeRefreshLayout.setRefreshing(state);
            showBusyIndicator(state);
        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onConnectionChange(boolean onlineStatus, boolean myPatientGroupRefreshPerformed) {
        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean myPatientListUpdated) {
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse response) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {
        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int appointmentAction) {
        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int invokeFrom) {
        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {
        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {
        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> inQueueList, List<User> productivesUserList, String queueName) {
        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo error) {
        }

        @Override
        public void onQueuesInUseFetched() {
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo error) {
        }

        @Override
        public void onUnlockError(RestClientException exception) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }
    };

    /**
     * Registered with MyPatientsViewModel in onResume and cleared in onPause.
     */
    MyPatientsViewModel.RefreshMyPatientGroupEventListener mOnRefreshMyPatientGroupEventListener = new MyPatientsViewModel.RefreshMyPatientGroupEventListener() {
        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        @Override
        public void onRefreshList(final List<BaseUser> userList) {
            Activity activity = getActivity();
            // A list that arrives after the fragment has left its activity is dropped, so no
            // detached view is touched.
            if (activity == null || !Util.isFragmentAttached(PatientSearchFragment.this))
                return;
            // runOnUiThread makes the view-model updates and adapter changes run on the main
            // thread, whatever thread delivers the list.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSearchViewModel.setMyPatientList(userList);
                    mSearchViewModel.setRefreshMyPatientsPerformed(true);
                    // The stored query is reset to "" to match the unfiltered list that is about
                    // to be shown.
                    mSearchViewModel.setSearchQuery("");
                    mMyPatientsViewModel.setSearchPending(false);
                    mLastAction = ACTION_MY_PATIENTS;
                    updateAdapter(userList);
                    invalidateOptionsMenu();
                }
            });
        }

        @Override
        public void onBusyStateChange(boolean state) {
            mBinding.swipeRefreshLayout.setRefreshing(state);
            showBusyIndicator(state);
        }
    };

    /**
     * With an empty field, the cached my-patients list is shown and no request is made. Otherwise
     * a server search starts, and its result arrives through onSearchComplete.
     */
    View.OnClickListener mOnSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String searchString = mBinding.editTextSearchField.getText().toString();
            Util.hideKeyboard(getActivity());
            if (TextUtils.isEmpty(searchString)) {
                mLastAction = ACTION_MY_PATIENTS;
                mSearchViewModel.setSearchQuery("");
                updateAdapter(mSearchViewModel.getMyPatientList());
            } else {
                mLastAction = ACTION_SEARCH;
                mSearchViewModel.searchPatient(searchString);
            }
        }
    };

    TextWatcher mOnSearchQueryTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // Runs on every edit, including clearing the field. filter() then restores the full cached
        // list.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            filter(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    interface SelectionListener {
        void onSelect(BaseUser baseUser);

        void onAddUser(BaseUser baseUser);

        boolean onModifyUser(BaseUser baseUser);
    }

    /**
     * When set, a row tap goes to this listener instead of opening the profile. Its onModifyUser
     * can also stop the modify screen from opening by returning false.
     */
    private SearchFragment.SelectionListener mSelectionListener;

    public void setSelectionListener(SearchFragment.SelectionListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Callback of the find-user dialog that findUser opens. onBookClick starts the lookup, and its
     * result comes back through onFindUserCompleted, which opens registration.
     */
    BookAppointmentFindUserDialog.FindUserEventListener mOnFindUserEventListener = new BookAppointmentFindUserDialog.FindUserEventListener() {
        @Override
        public void onBookClick(String loginId, LoginType loginType) {
            if (!Util.isFragmentAttached(PatientSearchFragment.this))
                return;
            // The login type's id and the entered login id are sent with the current language.
            mSearchViewModel.executeFindUser(mSettings.getLanguage(), loginType.id, loginId);
        }

        @Override
        public void onSearchClick() {

        }
    };

    View.OnClickListener mOnRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The find-user dialog is opened pre-filled with whatever is in the search field. The
            // isEmpty check means it always gets a non-null id, though that id may be empty.
            String searchString = mBinding.editTextSearchField.getText().toString();
            if (TextUtils.isEmpty(searchString))
                searchString = "";
            findUser(searchString);
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshMyPatients(true);
        }
    };

    /**
     * Handlers for adapter row actions. Each returns early when the fragment is no longer
     * attached, before touching view models or the fragment manager.
     */
    PatientSearchAdapter.ClickListener mOnAdapterClickListener = new PatientSearchAdapter.ClickListener() {
        @Override
        public void itemClick(View view, BaseUser item) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                // A selection listener takes over row taps. The new-patient flag is cleared before
                // the row is handed to it.
                if (mSelectionListener != null) {
                    mMyPatientsViewModel.setNewPatient(false);
                    mSelectionListener.onSelect(item);
                } else
                    showPatientProfile(item);
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }

        @Override
        public void onImageClick(View view, BaseUser item) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                showPatientProfile(item);
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }

        @Override
        public void onBookMarkClicked(View view, BaseUser item) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                mSearchViewModel.addAsMyPatient(item, mSettings.getLanguage());
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }

        @Override
        public void onAddUser(BaseUser item) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                if (mSelectionListener != null)
                    mSelectionListener.onAddUser(item);
                else {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager == null)
                        return;
                    // Sets R.id.container as the container id in Util before the replace.
                    // showPatientProfile reads its container through
                    // Util.getFragmentContainerViewId.
                    Util.setFragmentContainerViewId(R.id.container);
                    UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                    fragment.mPrimaryUser = item;
                    fragment.mViewType = UserFamilyMemberAddFragment.VIEW_FROM_QUEUE;
                    if (mMyPatientsViewModel != null) {
                        // The family-member screen gets the practice currently selected in
                        // MyPatientsViewModel.
                        fragment.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
                    }
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                            .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                            .commit();
                }
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }

        @Override
        public void onScreening(BaseUser baseUser) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                showScreeningFragment(baseUser);
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }

        @Override
        public void onHealthRecords(BaseUser baseUser) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null)
                    return;
                // The health-records screen gets a User built from the row and the practice id
                // held by the search view model.
                User userObj = new User(baseUser);
                int practiceId = mSearchViewModel.getPracticeId();
                PhrParams phrParams = new PhrParams(userObj, practiceId, 2, 1);
                EpisodesAndEncounterFragment fragment = new EpisodesAndEncounterFragment();
                fragment.mPhrParams = phrParams;
                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, EpisodesAndEncounterFragment.TAG_NAME)
                        .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                        .commit();
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onModifyUser(BaseUser baseUser) {
            try {
                if (!Util.isFragmentAttached(PatientSearchFragment.this))
                    return;

                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager == null)
                    return;

                ModifyUserFragment fragment = new ModifyUserFragment();
                ModifyUserParams params = new ModifyUserParams();
                // the person is modified in the practice searched in (from the landing none is selected yet)
                mMyPatientsViewModel.setSelectedPractice(mSearchViewModel.getPractice());

                // Every parameter except the user comes from MyPatientsViewModel, read after the
                // selected practice was set just above.
                params.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
                params.mMobileNumber = mMyPatientsViewModel.getMobileNumber(baseUser);
                params.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
                params.mQueueSlot = mMyPatientsViewModel.getSelectedQueueSlot();
                params.mUser = new User(baseUser);
                params.mPractice = mMyPatientsViewModel.getSelectedPractice();
                params.mQueue = mMyPatientsViewModel.getSelectedQueue();
                params.mForm = mMyPatientsViewModel.getConfiguredDemographyForm();

                // A family head is looked up only for members whose primary user is a different,
                // positive id. For example, primaryUserId 42 with userId 57 fetches patient 42.
                // primaryUserId 0, or equal to userId, leaves it unset.
                if (baseUser.primaryUserId > 0 && baseUser.primaryUserId != baseUser.userId)
                    params.mFamilyHeadUser = mMyPatientsViewModel.findMyPatient(baseUser.primaryUserId);

                fragment.mParams = params;

                // The parameters are built before the selection listener is asked. If the listener
                // returns false, navigation stops, but the selected practice has already been
                // changed.
                if (mSelectionListener != null && !mSelectionListener.onModifyUser(baseUser))
                    return;

                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, ModifyUserFragment.TAG_NAME)
                        .addToBackStack(ModifyUserFragment.TAG_NAME)
                        .commit();
            } catch (ArrayIndexOutOfBoundsException exception) {

            }
        }
    };

    /**
     * Registered with the search view model in onResume and cleared in onPause.
     */
    PatientSearchViewModel.PatientSearchViewModelEventListener mViewModelEventListener = new PatientSearchViewModel.PatientSearchViewModelEventListener() {
        @Override
        public void onSearchComplete(ErrorInfo errorInfo) {
            updateAdapter(mSearchViewModel.getSearchResultList());
        }

        @Override
        public void onBusyStateChange(boolean state) {
            if (!Util.isFragmentAttached(PatientSearchFragment.this))
                return;
            // The spinner and busy indicator are not updated while the view model's last action is
            // ACTION_GET_USER. onError below skips showing errors under the same condition.
            if (mSearchViewModel == null || mSearchViewModel.getLastAction() != PatientSearchViewModel.ACTION_GET_USER) {
                mBinding.swipeRefreshLayout.setRefreshing(state);
                showBusyIndicator(state);
            }
        }

        @Override
        public void onError(RestClientException error) {
            if (mSearchViewModel == null || mSearchViewModel.getLastAction() != PatientSearchViewModel.ACTION_GET_USER)
                showError(error);
        }

        @Override
        public void onGroupMemberAdd(ErrorInfo error) {
            // Only redraws the rows already in the adapter; no list is reloaded.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFindUserCompleted(ErrorInfo errorInfo) {
            // registerPatient reads the lookup outcome from the view model rather than from
            // errorInfo.
            registerPatient();
        }
    };

    void clearView() {
    }

    /**
     * Picks the empty-state text from mLastAction. For example, typing a name that matches nobody
     * sets ACTION_FILTER and gives the first text. ACTION_MY_PATIENTS, and any other value, falls
     * to the default.
     */
    void setEmptyListMessage() {
        String title, message;

        switch (mLastAction) {
            case ACTION_FILTER:
                title = "Oopps !";
                message = "We could not find anybody with the given information.\nPlease tap search icon to search in your practice patients list.";
                break;
            case ACTION_SEARCH:
                title = "New Patient ?";
                message = "You do not have anybody with the given details in your practice.\nPlease add as new using the 'Register' button.";
                break;
            default:
                title = "No Patients Yet !";
                message = "There are no patients for the selected practice.\nYou can add patients to practice using the 'Register' button.";
                break;
        }

        mBinding.labelMessage.setText(message);
        mBinding.labelTitle.setText(title);
    }

    /**
     * Shows resultList, or the empty-state message when there is nothing to show. It also
     * refreshes the options menu, so the count title follows the latest result.
     */
    void updateAdapter(List<BaseUser> resultList) {

        Log.i(Util.TAG, TAG_NAME + " updateAdapter started : " + System.currentTimeMillis());

        Activity activity = getActivity();

        // Nothing happens when the fragment has no activity or is detached. Otherwise the spinner
        // is always stopped, whatever the list holds.
        if (activity == null || !Util.isFragmentAttached(this))
            return;

        activity.invalidateOptionsMenu();
        mBinding.swipeRefreshLayout.setRefreshing(false);
        Practice practice = mSearchViewModel.getPractice();

        // A null list and an empty list are handled alike. The visible container is brought to the
        // front so it draws over the other one.
        if (resultList == null || resultList.isEmpty()) {
            setEmptyListMessage();
            mBinding.recyclerViewSearchResult.setVisibility(View.GONE);
            mBinding.messageContainer.setVisibility(View.VISIBLE);
            mBinding.messageContainer.bringToFront();
        } else {
            mBinding.labelTitle.setText("");
            mBinding.labelMessage.setText("");
            mBinding.messageContainer.setVisibility(View.GONE);
            mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
            mBinding.recyclerViewSearchResult.bringToFront();
        }

        // The adapter is created on the first call and given the click listener. Later calls pass
        // the new list, session and practice through setResult.
        if (mAdapter == null) {
            mAdapter = new PatientSearchAdapter(activity, resultList, mSessionData, practice);
            mAdapter.mClickListener = mOnAdapterClickListener;
        } else
            mAdapter.setResult(resultList, mSessionData, practice);

        // setAdapter is called only when the RecyclerView holds a different adapter, so the same
        // adapter is not attached again on every update.
        if (mBinding.recyclerViewSearchResult.getAdapter() != mAdapter)
            mBinding.recyclerViewSearchResult.setAdapter(mAdapter);

        Log.i(Util.TAG, TAG_NAME + " updateAdapter completed : " + System.currentTimeMillis());
    }

    /**
     * Seeds the search view model from mInvokeFrom. Case 1 picks the default practice, makes it
     * the selected practice in MyPatientsViewModel with no queue, then falls into case 2. Case 2
     * gives the search model that practice, no queue, and enables registration. Cases 3 and 4 copy
     * the selected practice and queue; case 3 disables registration, while case 4 enables it and
     * hides the footer. Values above 4 only record mInvokeFrom.
     */
    void setView() {
        Log.i(Util.TAG, TAG_NAME + " setView started : " + System.currentTimeMillis());

        if (!Util.isFragmentAttached(this))
            return;
        if (mInvokeFrom > 0 && mSearchViewModel != null) {
            mSearchViewModel.setInvokeFrom(mInvokeFrom);
            Practice practice = null;
            switch (mInvokeFrom) {
                case 1:
                    practice = mMyPatientsViewModel.getDefaultPractice();
                    mMyPatientsViewModel.setSelectedPractice(practice);
                    mMyPatientsViewModel.setSelectedQueue(null);
                    // fall through
                case 2:
                    // After falling through from case 1 the practice is already set, so it is not
                    // fetched again. Entering at case 2, it is null and the default is fetched
                    // here.
                    if (practice == null) {
                        practice = mMyPatientsViewModel.getDefaultPractice();
                    }
                    mSearchViewModel.setPractice(practice);
                    mSearchViewModel.setQueue(null);
                    mSearchViewModel.setRegisterPatientFlag(PatientSearchViewModel.REGISTER_PATIENT_ENABLED);
                    break;
                case 3:
                    mSearchViewModel.setPractice(mMyPatientsViewModel.getSelectedPractice());
                    mSearchViewModel.setQueue(mMyPatientsViewModel.getSelectedQueue());
                    mSearchViewModel.setRegisterPatientFlag(PatientSearchViewModel.REGISTER_PATIENT_DISABLED);
                    break;
                case 4:
                    mSearchViewModel.setPractice(mMyPatientsViewModel.getSelectedPractice());
                    mSearchViewModel.setQueue(mMyPatientsViewModel.getSelectedQueue());
                    mBinding.footer.setVisibility(View.GONE);
                    mSearchViewModel.setRegisterPatientFlag(PatientSearchViewModel.REGISTER_PATIENT_ENABLED);
                    break;
            }

            Log.i(Util.TAG, TAG_NAME + " setView completed : " + System.currentTimeMillis());
        }
    }

    /**
     * Opens the profile of the given patient in the container held by Util, and asks the profile
     * to fetch the user's data.
     */
    void showPatientProfile(BaseUser baseUser) {

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null)
            return;

        User user = new User(baseUser);
        // Demography details are accepted only when MyPatientsViewModel has a demography form
        // configured.
        boolean enableDM = (mMyPatientsViewModel != null && mMyPatientsViewModel.getConfiguredDemographyForm() != null);

        UserProfileFragment fragment = new UserProfileFragment();

        fragment.setUser(user);
        fragment.mFetchUserData = true;
        fragment.mDemographyDetailsAccepted = enableDM;
        fragment.setEnterpriseId(mSearchViewModel.getPracticeId());

        // Practice and queue come from MyPatientsViewModel when it is present, and otherwise from
        // the search view model.
        if (mMyPatientsViewModel != null) {
            fragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
            fragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
        } else {
            fragment.mSelectedPractice = mSearchViewModel.getPractice();
            fragment.mSelectedQueue = mSearchViewModel.getQueue();
        }

        fragmentManager.beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, UserProfileFragment.TAG_NAME)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(UserProfileFragment.TAG_NAME)
                .commit();
    }

    /**
     * Purely local. An empty query shows the cached my-patients list; any other text shows that
     * list filtered by filterSearchBaseUser. Either way no request goes to the server.
     */
    void filter(String query) {
        if (TextUtils.isEmpty(query)) {
            mLastAction = ACTION_MY_PATIENTS;
            List<BaseUser> userList = mSearchViewModel.getMyPatientList();
            updateAdapter(userList);
        } else {
            List<BaseUser> userList = mSearchViewModel.filterSearchBaseUser(query);
            mLastAction = ACTION_FILTER;
            updateAdapter(userList);
        }
    }

    /**
     * Opens the screening list for the patient, passed in a Bundle under "scrnUser". The two
     * reflection exceptions declared by Util.replaceFragment are printed, and the current screen
     * stays.
     */
    void showScreeningFragment(BaseUser baseUser) {
        try {
            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null)
                return;

            Bundle bundle = new Bundle();
            bundle.putParcelable("scrnUser", baseUser);
            Util.replaceFragment(fragmentManager, DiagnosisListFragment.class, DiagnosisListFragment.TAG_NAME, true, bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the find-user dialog pre-filled with loginId. Its identification types, default type
     * and validator all come from the search view model, and its result goes to
     * mOnFindUserEventListener.
     */
    void findUser(String loginId) {

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null)
            return;

        BookAppointmentFindUserDialog findUserDialog = new BookAppointmentFindUserDialog();
        findUserDialog.mLoginId = loginId;
        findUserDialog.mIdentificationTypes = mSearchViewModel.getIdentificationTypes();
        findUserDialog.mIdentificationTypeId = mSearchViewModel.getPracticeDefaultIdentificationTypeId();
        findUserDialog.setValidator(mSearchViewModel.getValidator());
        findUserDialog.mInvokeFrom = BookAppointmentFindUserDialog.INVOKE_FROM_SEARCH;
        findUserDialog.setFindUserEventListener(mOnFindUserEventListener);
        findUserDialog.show(fragmentManager, "");
    }

    /**
     * Opens patient registration based on the last find-user result. A found user who is a
     * practice member gives action 3; a found user who is not a member gives action 1. In both
     * cases that user becomes the pending user. With no user, or no response at all, action stays
     * 2, and the login id and type entered in the dialog pre-fill the form.
     */
    void registerPatient() {

        Activity activity = getActivity();

        // Stops when the activity is gone or finishing, or the fragment is not added, because the
        // lookup result can arrive after the user has left.
        if (activity == null || activity.isFinishing() || !isAdded())
            return;

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null)
            return;

        Practice practice = mSearchViewModel.getPractice();

        // Without a practice in the search view model, an error dialog is shown and nothing opens.
        if (practice == null) {
            Util.showError(getContext(), R.string.error_title_server_error, getString(R.string.error_practice_not_selected));
            return;
        }

        FindUserResponse response = mSearchViewModel.getFindUserResponse();
        int identificationTypeId = mSearchViewModel.getPracticeDefaultIdentificationTypeId();
        String loginId = "";
        int action = 2;
        User primaryUser = null;

        if (response != null) {
            if (response.user != null) {
                if (response.isPracticeMember) {
                    action = 3;
                    primaryUser = response.user;
                } else {
                    action = 1;
                    primaryUser = response.user;
                }
            } else {
                loginId = mSearchViewModel.getFindUserLoginId();
                identificationTypeId = mSearchViewModel.getFindUserLoginType();
            }
        } else {
            loginId = mSearchViewModel.getFindUserLoginId();
            identificationTypeId = mSearchViewModel.getFindUserLoginType();
        }

        PatientRegistrationFragment fragment = new PatientRegistrationFragment();

        fragment.setRegistrationPendingUser(primaryUser);
        fragment.setRegistrationType(2);
        fragment.setEnterpriseId(mSearchViewModel.getPracticeId());
        fragment.setQueueId(mSearchViewModel.getQueueId());
        // The remaining settings tell the registration screen to register only, and pass the
        // search view model's practice and queue.
        fragment.mBackStackCount = 1;
        fragment.mRegisterOnly = true;
        fragment.mSearchText = loginId;
        fragment.mSelectedPractice = practice;
        fragment.mDefaultIdentificationTypeId = identificationTypeId;
        fragment.mAction = action;

        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, PatientRegistrationFragment.TAG_NAME)
                .addToBackStack(PatientRegistrationFragment.TAG_NAME)
                .commit();
    }

    /**
     * Clears the cached list and marks a search pending before the request, so filtering meanwhile
     * sees no stale patients. forceUpdate is passed through, with the practice id from the search
     * view model.
     */
    void refreshMyPatients(boolean forceUpdate) {
        if (!Util.isFragmentAttached(this))
            return;
        mSearchViewModel.setMyPatientList(null);
        mMyPatientsViewModel.setSearchPending(true);
        mMyPatientsViewModel.executeGetMyPatients(forceUpdate, mSearchViewModel.getPracticeId());
    }
}
