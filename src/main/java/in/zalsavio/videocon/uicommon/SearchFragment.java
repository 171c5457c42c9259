/*
 * Shows a search screen whose typed query is sent to SearchViewModel, or to
 * ProfessionPracticesMainViewModel when team search is on, and lists the results in one
 * RecyclerView through one of three adapters chosen by that flag and the search mode. A host calls
 * the setters before the view exists; the values wait in fields until onCreateView injects the
 * view models and copies them in. onResume registers the view-model listeners and onPause clears
 * them. Each completion callback calls updateAdapter, and each keystroke narrows the current
 * results locally through filter. Item clicks either go to an optional SelectionListener or
 * replace the screen with a profile, registration, screening or health-record fragment.
 */
package in.zalsavio.videocon.uicommon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentSearchDoctorsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserParams;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.ui.HealthRecordListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisListFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment {

    /**
     * Log tag used when reapplying the filter in onResume fails.
     */
    public static final String TAG_NAME = "SearchFragment";
    /**
     * Bundle key under which mListChangeFlag survives recreation; written in onSaveInstanceState
     * and read back in onCreateView.
     */
    static final String BUNDLE_KEY_CHANGE_FLAG = "chngFlag";
    /**
     * The two values mListChangeFlag can hold; only LIST_FLAG_ALLOW_CHANGE makes the code pass
     * true to setCanModifyResult.
     */
    static final int LIST_FLAG_ALLOW_CHANGE = 1;
    static final int LIST_FLAG_DISALLOW_CHANGE = 2;

    static final long DEFAULT_LOCATION_TIMEOUT_INTERVAL =
            TimeUnit.SECONDS.toMillis(2L);

    /**
     * Shared search state: query, mode, results, default lists and ids, all of which the adapters
     * and filter read back.
     */
    @Inject
    SearchViewModel mSearchViewModel;
    @Inject
    FamilyMembersViewModel mFamilyMembersViewModel;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    SessionData mSessionData;
    @Inject
    GoogleApiLocationService mGoogleApiLocationService;
    /**
     * Reloaded on every resume; supplies the default country code for team search and the language
     * for finding a user.
     */
    @Inject
    Settings mSettings;
    /**
     * Its isSearchTeam flag takes precedence over the search mode when choosing phone input, the
     * search branch, the adapter and the filter.
     */
    @Inject
    ProfessionPracticesMainViewModel mTeamMembersViewModel;

    /**
     * Copied into the view model only while mInitializeIds is true, together with mPractice.
     */
    public int mQueueId;
    public Practice mPractice;
    /**
     * Zero means no mode was set, and the view model then keeps its own mode.
     */
    private int mSearchMode;
    /**
     * Pushed to the view model only when positive.
     */
    public int mRegisterPatientFlag;

    Handler mHandler;
    /**
     * Cleared after the first copy, so a later view recreation does not push mQueueId and
     * mPractice again over the view model's values.
     */
    public boolean mInitializeIds;

    /**
     * Pushed to the view model only when positive.
     */
    private int mOwnerUserId;
    /**
     * Last result list taken from a view model; the text watcher ignores typing while both result
     * lists are still null.
     */
    private List<User> mResultList;
    private List<BaseUser> mResultListBaseUser;
    /**
     * Default lists given by the host, held until the view model can take them; in the modes that
     * hide the filter bar they are nulled after the handoff.
     */
    private List<User> mDefaultList;
    private List<BaseUser> mDefaultListBaseUser;
    /**
     * Defaults to allowing changes until a setter or saved state says otherwise.
     */
    private int mListChangeFlag = LIST_FLAG_ALLOW_CHANGE;
    /**
     * The adapters are created once, on the first non-null result, and reused afterwards, with
     * only their data replaced.
     */
    private SearchAdapter mSearchAdapter;
    private TeamMembersAdapter mTeamMemberListAdapter;
    SearchAdapterBaseUser mSearchAdapterBaseUser;

    private FragmentSearchDoctorsBinding mBinding;
    /**
     * Optional host callback; when it is null, item clicks fall back to navigation done by this
     * fragment.
     */
    private SelectionListener mSelectionListener;

    /**
     * Narrows the visible list on each keystroke without a new server query.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            // No result list has been loaded yet, so there is nothing to narrow.
            if (mResultList == null && mResultListBaseUser == null)
                return;

            filter(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The order matters: options menu and title, injection, pushing the host's pending values into
     * the view model, binding, and only then the widgets that read the view model's mode and
     * flags.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_search_doctors,
                container, false);
            setHasOptionsMenu(true);
            getActivity().setTitle(getString(R.string.search_fragment_title));

            // Must come before any view-model call below, since all injected fields are null until
            // here.
            DaggerHelper.getAppProviderComponent().inject(this);

        // After recreation the saved flag wins; on a fresh start the refresh flag is reset, so
        // filter may trigger one my-patients fetch again.
        if (savedInstanceState != null) {
            mListChangeFlag =
                    savedInstanceState.getInt(BUNDLE_KEY_CHANGE_FLAG);
        }
        else {
            mSearchViewModel.setRefreshMyPatientsPerformed(false);
        }
        // A mode set through setSearchMode reaches the view model here, so calling setSearchMode
        // after the view exists has no effect until the view is rebuilt.
        if (mSearchMode != 0) {
            mSearchViewModel.setSearchMode(mSearchMode);
        }

        if (mInitializeIds) {
            mInitializeIds = false;
            mSearchViewModel.setQueueId(mQueueId);
            if (mPractice != null) {
                mSearchViewModel.setPractice(mPractice);
            }
        }

        if (mOwnerUserId > 0) {
            mSearchViewModel.setOwnerUserId(mOwnerUserId);
        }
        if (mRegisterPatientFlag > 0) {
            mSearchViewModel.setRegisterPatientFlag(mRegisterPatientFlag);
        }

        // The base-user default list and its modify flag are pushed in every mode, not only in the
        // modes handled by the block further down.
        if (mDefaultListBaseUser != null && mSearchViewModel != null) {
            mSearchViewModel.setDefaultSearchResultBaseUser(mDefaultListBaseUser);
            mSearchViewModel.setCanModifyResult(mListChangeFlag == LIST_FLAG_ALLOW_CHANGE);
        }

        // Let the databinding know which ViewModel we are using.
        mBinding = DataBindingUtil.bind(v);

        // Lets layout expressions read the view model.
        mBinding.setSearchViewModel(mSearchViewModel);

        // Set this so that we improve performance
        mBinding.recyclerViewSearchResult.setHasFixedSize(true);

        //Set the LayoutManager that the RecyclerView will use.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The scroll listener only calls the superclass methods.
        mBinding.recyclerViewSearchResult.setLayoutManager(linearLayoutManager);
        mBinding.recyclerViewSearchResult.addOnScrollListener(onScrollStateChange);
        // Search runs only from the button; typing alone only filters.
        mBinding.buttonSearch.setOnClickListener(onSearchClick);
        mBinding.editTextSearchField.addTextChangedListener(mTextWatcher);
        // Team search and modes 1 and 4 take a phone keyboard in the search field.
        if(mTeamMembersViewModel.isSearchTeam() || mSearchViewModel.getSearchMode() == 1
                || mSearchViewModel.getSearchMode() == 4)
            mBinding.editTextSearchField.setInputType(InputType.TYPE_CLASS_PHONE);
        // hide search filter for team
        if (mTeamMembersViewModel.isSearchTeam() || mSearchViewModel.getSearchMode() == 2
                || mSearchViewModel.getSearchMode() == 1
                || mSearchViewModel.getSearchMode() == 4
                || mSearchViewModel.getSearchMode() == 5) {
            // Team search and modes 1, 2, 4 and 5 hide the locality filter and filter bar, and
            // only these modes track the child back stack below.
            mBinding.buttonLocalityFilter.setVisibility(View.GONE);
            mBinding.filterBar.setVisibility(View.GONE);
            // Listen for changes on the fragment backstack.
            // This is so that we can show and hide the search bar.
            // The search bar is hidden when the UserProfileFragment is shown
            // from the Search fragment. So that we dont show both the
            // UserProfileFragment and the search bar at the same time.
            getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
            getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);

            // Show the search bar if we are not displaying the user profile or
            // scheduler fragment.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.searchBar.setVisibility(View.GONE);
                mBinding.divider.setVisibility(View.GONE);
                mBinding.recyclerViewSearchResult.setVisibility(View.GONE);
            } else {
                mBinding.searchBar.setVisibility(View.VISIBLE);
                mBinding.divider.setVisibility(View.VISIBLE);
                mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
            }

            // Empty default lists are skipped; a non-empty one is handed over once and then
            // dropped so a rebuilt view does not apply it again.
            if (mDefaultList != null && mDefaultList.size() > 0) {
                mSearchViewModel.setDefaultSearchResult(mDefaultList);
                mDefaultList = null;
            }

            if (mDefaultListBaseUser != null && mDefaultListBaseUser.size() > 0) {
                mSearchViewModel.setDefaultSearchResultBaseUser(mDefaultListBaseUser);
                mDefaultListBaseUser = null;
            }
        }


            // Applied in every mode, after any default list was installed.
            mSearchViewModel.setCanModifyResult(mListChangeFlag == LIST_FLAG_ALLOW_CHANGE);

            // The footer and register button show only when the view model allows patient
            // registration.
            if (mSearchViewModel.isRegisterPatientEnabled()) {
                mBinding.footer.setVisibility(View.VISIBLE);
                mBinding.registerButton.setVisibility(View.VISIBLE);
                mBinding.registerButton.setOnClickListener(mOnRegisterPatientClickListener);
            }
            else {
                mBinding.footer.setVisibility(View.GONE);
                mBinding.registerButton.setVisibility(View.GONE);
            }
        return v;
    }


    /**
     * Detaches the listeners so that completions arriving while paused do not touch this fragment;
     * onResume attaches them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mSearchViewModel.setSearchViewModelEventListener(null);
        mTeamMembersViewModel.unregisterPracticesMainViewModelEventListener(mTeamViewModelEventListener);
        mMyPatientsViewModel.setRefreshMyPatientGroupEventListener(null);
    }

    /**
     * Listeners are registered before the adapter refresh, so a result that arrives during the
     * refresh still reaches this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSettings.load();
        mSearchViewModel.setSearchViewModelEventListener(mSearchViewModelEventListener);
        mTeamMembersViewModel.registerPracticesMainViewModelEventListener(mTeamViewModelEventListener);
        mMyPatientsViewModel.setRefreshMyPatientGroupEventListener(mOnRefreshMyPatientGroupEventListener);
        if (mSearchViewModel.getSearchMode() == 2) {
            // The view model's enterprise id wins when positive; for example 0 there and a
            // selected practice of 7 fetches for practice 7.
            int enterpriseId = mSearchViewModel.getEnterpriseId() > 0 ? mSearchViewModel.getEnterpriseId() : mMyPatientsViewModel.getSelectedPracticeId();
            mMyPatientsViewModel.executeGetMyPatients(false, enterpriseId);
        }

        // After the adapter is refreshed, the text still in the field is applied again, so the
        // list matches the query after returning to the screen.
        updateAdapter();
        try {
            String str = mBinding.editTextSearchField.getText().toString();
            filter(str);
        } catch (Exception e) {
            // A failure here is only logged, and the list stays unfiltered.
            Log.e(TAG_NAME, "filter", e);
        }
    }

    /**
     * Clearing first removes items the host already added; only mode 2 with at least one patient
     * gets a menu, whose count item shows that number through the formatted string.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        if (mSearchViewModel != null && mSearchViewModel.getSearchMode() == 2) {
            int count = mSearchViewModel.getMyPatientsCount();
            // With no patients the menu stays empty.
            if (count == 0)
                return;
            inflater.inflate(R.menu.menu_patient_search, menu);

            MenuItem item = menu.findItem(R.id.action_my_patients_count);
            item.setTitle(String.format(
                    getString(R.string.my_patients_count_message), count));
        }

    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (mSearchViewModel != null) {
            mSearchViewModel.getSearchMode();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like the back key.
        if (item.getItemId() == android.R.id.home){
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Three branches: modes 2 and 4 query the view model with base users, team search queries by
     * mobile number, and any other mode queries with the city and speciality filters.
     */
    void submitSearch() {
        if (mSearchViewModel.getSearchMode() == 2 || mSearchViewModel.getSearchMode() == 4) {
            // An empty field in these modes refreshes the list from the view model without a
            // query.
            if (mBinding.editTextSearchField.getText().length() == 0) {
                mResultListBaseUser = mSearchViewModel.getDefaultResultBaseUser();
                updateSearchResultBaseUserAdapter();
                return;
            }
            mSearchViewModel.setSearchQuery(mBinding.editTextSearchField.getText().toString().trim());
            // Both filters are null in these modes.
            mSearchViewModel.execute(null, null);
            return;
        }

        // Team search takes over any mode other than 2 and 4.
        if(mTeamMembersViewModel.isSearchTeam()){
            if (mBinding.editTextSearchField.getText().length() == 0) {
                return;
            }
            String mobile = mBinding.editTextSearchField.getText().toString().trim();
            // A bare 10-digit number gets the country code in front, for example "0123456789" with
            // no code in settings becomes "+910123456789"; the field shows the new text, which
            // also fires the text watcher and thus filter.
            if(mobile.length() == 10){
                String countryCode = "";
                if (mSettings != null)
                    countryCode = mSettings.getSiteDefaultsCountryCode();
                // "+91" is used when settings are missing or give a null or empty code.
                if (countryCode == null || countryCode.isEmpty())
                    countryCode = "+91";
                mobile = countryCode + mobile;
                mBinding.editTextSearchField.setText(mobile);
            }

            // The result arrives later in onSearchCompleted of the team listener, which calls
            // updateAdapter.
            mTeamMembersViewModel.executeSearch(mobile);
        }
        else{
            if (mBinding.editTextSearchField.getText().length() == 0) {
                return;
            }
            mSearchViewModel.setSearchQuery(mBinding.editTextSearchField.getText().toString().trim());

            // Position 0 of each spinner counts as no filter: only an item at position 1 or later
            // is sent, as its toString text.
            Object o1 = mBinding.spinnerCityFilter.getSelectedItem();
            Object o2 = mBinding.spinnerSpecialityFilter.getSelectedItem();
            String city = null;
            String speciality = null;
            if (o1 != null && mBinding.spinnerCityFilter.getSelectedItemPosition() >= 1) city = o1.toString();
            if (o2 != null && mBinding.spinnerSpecialityFilter.getSelectedItemPosition() >= 1) speciality = o2.toString();
            mSearchViewModel.execute(city, speciality);
        }
    }

    /**
     * Chooses the adapter by the same precedence as submitSearch: team search first, then modes 2
     * and 4, then every other mode.
     */
    void updateAdapter() {
        if(mTeamMembersViewModel.isSearchTeam()){
            mResultList = mTeamMembersViewModel.getResult();
            // Without a team result the RecyclerView keeps whatever adapter it had.
            if (mResultList == null) {
                return;
            }
            // Created once; later results only replace its data.
            if (mTeamMemberListAdapter == null) {
                mTeamMemberListAdapter = new TeamMembersAdapter(
                        getActivity(), mResultList,mTeamMembersViewModel,true);
                mTeamMemberListAdapter.setTeamMemberAdapterClickListener(mTeamMemberAdapterClickListener);
            }
            // Setting the adapter only when it differs avoids rebinding the list on every refresh.
            if (mBinding.recyclerViewSearchResult.getAdapter() != mTeamMemberListAdapter) {
                mBinding.recyclerViewSearchResult.setAdapter(mTeamMemberListAdapter);
            }
            mTeamMemberListAdapter.setResult(mResultList);
        }
        else if (mSearchViewModel.getSearchMode() == 2 || mSearchViewModel.getSearchMode() == 4) {
            updateSearchResultBaseUserAdapter();
        }
        else{
            mResultList = mSearchViewModel.getSearchResult();
            updateSearchResultAdapter();
        }
    }


    /**
     * Book sends the chosen login type id and login id with the app language to executeFindUser;
     * its completion opens patient registration in onFindUserCompleted.
     */
    BookAppointmentFindUserDialog.FindUserEventListener mOnFindUserEventListener = new BookAppointmentFindUserDialog.FindUserEventListener() {


        @Override
        public void onBookClick(@NonNull String loginId, @NonNull LoginType loginType) {
         mSearchViewModel.executeFindUser(mSettings.getLanguage(), loginType.id, loginId);
        }

        @Override
        public void onSearchClick() {

        }
    };

    /**
     * Handles clicks in the team-member list; each change request goes to mTeamMembersViewModel,
     * and the listener's onAddTeamCompleted and onDeleteTeamCompleted show a message and go back.
     */
    TeamMembersAdapter.TeamMemberAdapterClickListener mTeamMemberAdapterClickListener
            = new TeamMembersAdapter.TeamMemberAdapterClickListener() {
        @Override
        public void onImageClick(User user) {
            // User type 2 opens the doctor profile and any other type the user profile, both
            // placed in queue_container and added to the back stack so back returns here.
            if (user.getUserTypeId() == 2) {
                DoctorProfileFragment fragment = new DoctorProfileFragment();
                fragment.setResult(user);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.queue_container, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
            } else {
                UserProfileFragment fragment = new UserProfileFragment();
                fragment.setUser(user);
                fragment.setEnterpriseId(mSearchViewModel.getEnterpriseId());
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.queue_container, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
            }
        }

        @Override
        public void onAdd(User user) {
            // onAdd and onAddAll differ only in the second argument given to addTeamMember.
            mTeamMembersViewModel.addTeamMember(user.getUserId(), 1);
        }

        @Override
        public void onAddAll(User user) {
            mTeamMembersViewModel.addTeamMember(user.getUserId(), 2);
        }

        @Override
        public void onDelete(User user) {
            mTeamMembersViewModel.deleteTeamMember(user.getUserId());
        }
        @Override
        public void onAssignQueues(User user) {

        }
        @Override
        public void onAssignRoles(User user) {

        }

        @Override
        public void onAssignForms(User user, int selection) {

        }
    };
    /**
     * Unlike the team-member path, the container comes from Util.getFragmentContainerViewId, so it
     * follows whatever container was last set there.
     */
    private void showDoctorProfile(User user) {

        DoctorProfileFragment fragment = new DoctorProfileFragment();
        fragment.setResult(user);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //noinspection ResourceType
        ft.replace(Util.getFragmentContainerViewId(), fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The profile is told to fetch the user's data, and it gets the demography flag only when
     * MyPatientsViewModel has a configured demography form.
     */
    private void showUserProfile(User user) {

        boolean isDemographyFormEnabled =
            mMyPatientsViewModel != null && mMyPatientsViewModel.getConfiguredDemographyForm() != null;

        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setUser(user);
        fragment.mFetchUserData = true;
        fragment.mDemographyDetailsAccepted = isDemographyFormEnabled;
        fragment.setEnterpriseId(mSearchViewModel.getEnterpriseId());

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //noinspection ResourceType
        ft.replace(Util.getFragmentContainerViewId(), fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }
    /**
     * The keyboard is hidden after the search is started so the results are visible.
     */
    View.OnClickListener onSearchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitSearch();
            Util.hideKeyboard(getActivity());
        }
    };

    RecyclerView.OnScrollListener onScrollStateChange = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Can be called before or after the view exists: the list is kept for onCreateView, given to
     * the view model at once when it is already injected, and shown at once only while the
     * fragment is added.
     */
    public void setDefaultList(List<User> defaultList, boolean canModify) {
        mDefaultList = defaultList;
        // true maps to LIST_FLAG_ALLOW_CHANGE and false to LIST_FLAG_DISALLOW_CHANGE.
        mListChangeFlag = (canModify == true) ?
                LIST_FLAG_ALLOW_CHANGE :
                LIST_FLAG_DISALLOW_CHANGE;
        if (mSearchViewModel != null) {
            mSearchViewModel.setDefaultSearchResult(defaultList);
            mSearchViewModel.setCanModifyResult(mListChangeFlag == LIST_FLAG_ALLOW_CHANGE);
        }

        if (isAdded()) {
            updateAdapter();
        }
    }

    /**
     * Only the modify flag is saved; the result and default lists are not written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_CHANGE_FLAG, mListChangeFlag);

    }

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    /**
     * Click handling for the User adapter; a row click and a name click both select the user
     * through the host listener, if one is set.
     */
    SearchAdapter.ClickListener mSearchAdapterClickListener = new SearchAdapter.ClickListener() {

        @Override
        public void itemClick(View view, User data) {
            if (mSelectionListener != null) {
                mSelectionListener.onSelect(data);
            }
        }

        @Override
        public void onImageClick(View view, User data) {
            // User type 2 goes to the doctor profile and every other type to the user profile.
            if (data.getUserTypeId() == 2) {
                showDoctorProfile(data);
            } else {
                showUserProfile(data);
            }
        }

        @Override
        public void onNameDetailsClick(View view, User data) {
            if (mSelectionListener != null) {
                mSelectionListener.onSelect(data);
            }
        }

        @Override
        public void onBookMarkClicked(View view, User data) {
            // The adapters are redrawn when onGroupMemberAdd reports completion.
            mSearchViewModel.addGroupMember(data);
        }

        @Override
        public void onModifyUser(User data) {

        }

        // Only modes 4 and 2 act on this click; the host listener takes it when set, otherwise a
        // family-member add screen opens.
        @Override
        public void onAddUser(User user) {
            int searchMode = mSearchViewModel.getSearchMode();
            if (searchMode == 4 ||
                    searchMode == 2) {
                if (mSelectionListener != null) {
                    mSelectionListener.onAddUser(user);
                }
                else {
                    // Stored so later navigation through Util uses the same container.
                    Util.setFragmentContainerViewId(R.id.container);

                    UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                    fragment.mPrimaryUser = user;
                    fragment.mViewType = 1;
                    if (mMyPatientsViewModel != null) {
                        // The selected practice goes with the screen when MyPatientsViewModel
                        // exists.
                        fragment.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
                    }
                    getFragmentManager().
                            beginTransaction().
                            replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME).
                            addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).
                            commit();
                }
            }
        }

        @Override
        public void onScreening(User user) {
           showScreeningFragment(user);
        }

        @Override
        public void onHealthRecords(User user) {
            HealthRecordListFragment healthRecordListFragment = new HealthRecordListFragment();
            healthRecordListFragment.mUser = user;
            getFragmentManager().
                    beginTransaction().
                    replace(R.id.container, healthRecordListFragment, HealthRecordListFragment.TAG_NAME).
                    addToBackStack(HealthRecordListFragment.TAG_NAME).
                    commit();

        }

    };

    /**
     * Same roles as the User listener, for BaseUser rows; profile screens get a User built from
     * the BaseUser.
     */
    SearchAdapterBaseUser.ClickListener mSearchAdapterClickListenerBaseUser = new SearchAdapterBaseUser.ClickListener() {
                @Override
                public void itemClick(View view, BaseUser data) {
                    if (mSelectionListener != null) {
                        mSelectionListener.onSelect(data);
                    }
                }

                @Override
                public void onImageClick(View view, BaseUser data) {
                    if (data.userTypeId == 2) {
                        showDoctorProfile(new User(data));
                    } else {
                        showUserProfile(new User(data));
                    }
                }

                @Override
                public void onNameDetailsClick(View view, BaseUser data) {
                    if (mSelectionListener != null) {
                        mSelectionListener.onSelect(data);
                    }
                }

                @Override
                public void onBookMarkClicked(View view, BaseUser data) {
                    mSearchViewModel.addGroupMember(data);
                }

                // Collects the identification types, mobile number, practice, queue slot, queue
                // and demography form of MyPatientsViewModel into the params before asking the
                // host.
                @Override
                public void onModifyUser(BaseUser data) {
                    ModifyUserFragment fragment = new ModifyUserFragment();
                    ModifyUserParams params = new ModifyUserParams();

                    params.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
                    params.mMobileNumber = mMyPatientsViewModel.getMobileNumber(data);
                    params.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
                    params.mQueueSlot = mMyPatientsViewModel.getSelectedQueueSlot();
                    params.mUser = new User(data);

                    params.mPractice = mMyPatientsViewModel. getSelectedPractice();
                    params.mQueue = mMyPatientsViewModel. getSelectedQueue();
                    params.mForm = mMyPatientsViewModel.getConfiguredDemographyForm();

                    // The family head is looked up only for a user whose positive primary id
                    // differs from its own, for example primary 10 on user 12 looks up 10, while
                    // primary 12 on user 12 looks up nothing.
                    if (data.primaryUserId > 0 && data.primaryUserId != data.userId) {
                        params.mFamilyHeadUser = mMyPatientsViewModel.findMyPatient(data.primaryUserId);
                    }

                    fragment.mParams = params;

                    // A host that returns false keeps the action and no screen is opened here;
                    // true or no host opens ModifyUserFragment.
                    if (mSelectionListener != null) {
                        if (!mSelectionListener.onModifyUser(data)) {
                            //
                            // the listener needs to handle the action from here on.
                            //
                            return;
                        }
                    }
                    getFragmentManager().
                            beginTransaction().
                            replace(R.id.container, fragment, ModifyUserFragment.TAG_NAME).
                            addToBackStack(ModifyUserFragment.TAG_NAME).
                            commit();
                }

                // Only modes 4 and 2 act on this click, as in the User listener.
                @Override
                public void onAddUser(BaseUser user) {
                    int searchMode = mSearchViewModel.getSearchMode();
                    if (searchMode == 4 ||
                            searchMode == 2) {
                        if (mSelectionListener != null) {
                            mSelectionListener.onAddUser(user);
                        }
                        else {
                            Util.setFragmentContainerViewId(R.id.container);

                            UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                            fragment.mPrimaryUser = user;
                            fragment.mViewType = 1;
                            getFragmentManager().
                                    beginTransaction().
                                    replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME).
                                    addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).
                                    commit();
                        }
                    }
                }

                @Override
                public void onScreening(BaseUser user) {
                    // Skipped when the fragment is detached or the user is null, since the screen
                    // change needs the fragment manager.
                    if(Util.isFragmentAttached(SearchFragment.this)){
                    if (null != user){
                        try {
                            showScreeningFragment(user);
                        }catch (ArrayIndexOutOfBoundsException ae){

                        }
                    }
                    }

                }

                @Override
                public void onHealthRecords(BaseUser user) {
                    if(Util.isFragmentAttached(SearchFragment.this)){
                        if (null != user){
                            try{
                                // The health-record screen receives the user, the view model's
                                // enterprise id and two fixed ints in its params.
                                User user1 = new User(user);
                                int enterpriseId = mSearchViewModel.getEnterpriseId();
                                PhrParams phrParams = new PhrParams(user1, enterpriseId,
                                        2,
                                        1);

                                EpisodesAndEncounterFragment fragment = new EpisodesAndEncounterFragment();
                                fragment.mPhrParams = phrParams;
                                getFragmentManager().
                                        beginTransaction().
                                        replace(R.id.container, fragment, EpisodesAndEncounterFragment.TAG_NAME).
                                        addToBackStack(EpisodesAndEncounterFragment.TAG_NAME).
                                        commit();
                            }
                            catch (ArrayIndexOutOfBoundsException ae){

                            }
                        }
                    }
                }

            };

    /**
     * The user travels as a Parcelable under "scrnUser"; the two checked exceptions declared by
     * Util.replaceFragment are only printed, leaving the current screen in place.
     */
    void showScreeningFragment(BaseUser user){
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("scrnUser", user);
            Util.replaceFragment(getFragmentManager(), DiagnosisListFragment.class, DiagnosisListFragment.TAG_NAME, true, bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Host callbacks for row selection, modify and add; onModifyUser returns true to let this
     * fragment open the modify screen itself.
     */
    interface SelectionListener {
        void onSelect(BaseUser data);
        boolean onModifyUser(BaseUser data);

        void onAddUser(BaseUser user);
    }


    /**
     * Read by onCreateView and by onSearchComplete, so the new mode reaches the view model only
     * when the view is created again.
     */
    public void setSearchMode(int searchMode) {
        mSearchMode = searchMode;

    }
    /**
     * Does nothing before injection; otherwise the view model restores its last search and the
     * list is redrawn from it.
     */
    void loadFromLastSearch() {
        if (mSearchViewModel == null) {
            return;
        }
        mSearchViewModel.loadFromLastSearch();
        updateAdapter();
    }

    /**
     * Needs the binding, so it is only valid after onCreateView; it fills the search text of the
     * registration screen.
     */
    String getSearchText() {
        return (mBinding.editTextSearchField.getText().toString());
    }

    /**
     * Of these callbacks only search, add, delete, busy state and error act; the other completions
     * are ignored.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mTeamViewModelEventListener
            = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {
            // Shows the confirmation and then pops back to the previous screen.
            Util.showSnackBar(getActivity(), getView(),
                    getString(R.string.add_team_member_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(),
                    getString(R.string.delete_team_member_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {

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
        public void onQueueAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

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
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
        @Override
        public void onGetRolesCompleted(@Nullable ErrorInfo errorInfo) {

        }
    };

    /**
     * Narrows the current results on the device through the view model's filter methods, choosing
     * the branch by the same precedence as updateAdapter.
     */
    void filter(CharSequence str) {

        // Guards the call from onResume and the text watcher before injection or with no text.
        if (str == null || mTeamMembersViewModel == null || mSearchViewModel == null) {
            return;
        }

        if(mTeamMembersViewModel.isSearchTeam()){
            // No adapter means no team result has been shown yet.
            if(mTeamMemberListAdapter == null)
                return;

            mTeamMemberListAdapter.setResult(
                    mTeamMembersViewModel.filterSearch(str.toString()));
        }else if(mSearchViewModel.getSearchMode() == 2 ||
                mSearchViewModel.getSearchMode() == 4) {
            if (mSearchAdapterBaseUser == null) {
                return;
            }
            // An empty user list in the view model leaves the adapter untouched.
            if (mSearchViewModel.isUserListEmpty())
                return;
            List<BaseUser> searchResult = mSearchViewModel.filterSearchBaseUser(
                    str.toString());
            int searchMode = mSearchViewModel.getSearchMode();
            mSearchAdapterBaseUser.setResult(searchResult,
                    mSearchViewModel.canModifyResult(),
                    searchMode,
                    mSearchViewModel.getPractice());
            // A non-empty match shows the list and hides the register-patient area; an empty match
            // leaves both as they were.
            if (null != searchResult && searchResult.size() != 0) {
                mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
                mBinding.registerPatientContainer.setVisibility(View.GONE);
            }
        }
        else{
            if(mSearchAdapter == null)
                return;
            List<User> searchResult = mSearchViewModel.filterSearch(
                    str.toString());
            int searchMode = mSearchViewModel.getSearchMode();
            mSearchAdapter.setResult(searchResult,
                    mSearchViewModel.canModifyResult(),
                    searchMode,
                    mSearchViewModel.getPractice());
            if (null != searchResult && searchResult.size() != 0) {
                mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
                mBinding.registerPatientContainer.setVisibility(View.GONE);
            }
        else if (searchMode == 2) {

               if (!mSearchViewModel.isRefreshMyPatientsPerformed()) {
                   int enterpriseId = mSearchViewModel.getEnterpriseId() > 0 ?
                           mSearchViewModel.getEnterpriseId() : mMyPatientsViewModel.getSelectedPracticeId();
                   mMyPatientsViewModel.executeGetMyPatients(false, enterpriseId);
               }

            }

        }
    }

    /**
     * Search completion redraws the list; group-add completion redraws the existing adapters;
     * find-user completion opens registration.
     */
    SearchViewModel.SearchViewModelEventListener mSearchViewModelEventListener
            = new SearchViewModel.SearchViewModelEventListener() {

        @Override
        public void onSearchComplete(ErrorInfo errorInfo) {
            // In mode 2 the search result is merged into the my-patients list through
            // updateFromSearchResult before the list is redrawn.
            if (mSearchMode == 2) {
                List<BaseUser> result = mSearchViewModel.getSearchResultBaseUser();

                mMyPatientsViewModel.updateFromSearchResult(result);
                mSearchViewModel.setDefaultSearchResultBaseUser(mMyPatientsViewModel.getMyPatients());
                mSearchViewModel.setDefaultSearchResultBaseUser(result);
            }

            updateAdapter();
        }

        @Override
        public void onGroupMemberAdd(ErrorInfo errorInfo) {
            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }
            if (null != mSearchAdapterBaseUser) {
                mSearchAdapterBaseUser.notifyDataSetChanged();
            }
        }

        @Override
        public void onFindUserCompleted(ErrorInfo errorInfo) {
            showPatientRegistration();
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);

        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };

    /**
     * Used only while mInitializeIds is true when the view is created.
     */
    public void setPractice(Practice practice) {
        mPractice = practice;
    }

    /**
     * Taken by the view model in onCreateView only when positive.
     */
    public void setOwnerUserId(int id) {
        mOwnerUserId = id;
    }

    /**
     * Base-user version of setDefaultList with the same timing rules.
     */
    public void setDefaultListBaseUser(List<BaseUser> defaultList, boolean canModify) {
        mDefaultListBaseUser = defaultList;
        mListChangeFlag = (canModify == true) ?
                LIST_FLAG_ALLOW_CHANGE :
                LIST_FLAG_DISALLOW_CHANGE;

        if (mSearchViewModel != null) {
            mSearchViewModel.setDefaultSearchResultBaseUser(defaultList);
            mSearchViewModel.setCanModifyResult(mListChangeFlag == LIST_FLAG_ALLOW_CHANGE);
        }

        if (isAdded()) {
            updateAdapter();
        }
    }

    /**
     * Does nothing while the fragment is detached; otherwise it refreshes the options menu, so the
     * patient count title follows the new result.
     */
    void updateSearchResultBaseUserAdapter() {
        Activity activity = this.getActivity();
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        activity.invalidateOptionsMenu();

        mResultListBaseUser = mSearchViewModel.getSearchResultBaseUser();
        int searchMode = mSearchViewModel.getSearchMode();
        Practice practice  = mSearchViewModel.getPractice();

        // A null result keeps the adapter's old data and only disables the locality filter.
        if (mResultListBaseUser == null) {
            //
            // restore any state needed.
            //
            mBinding.buttonLocalityFilter.setEnabled(false);
            return;
        }

        if (mSearchAdapterBaseUser == null) {

            mSearchAdapterBaseUser = new SearchAdapterBaseUser(mResultListBaseUser,
                    getActivity() ,
                    mSessionData,
                    searchMode,
                    practice);
            mSearchAdapterBaseUser.setClickListener(mSearchAdapterClickListenerBaseUser);
        }
        if (mBinding.recyclerViewSearchResult.getAdapter() !=
                mSearchAdapterBaseUser) {
            mBinding.recyclerViewSearchResult.setAdapter(mSearchAdapterBaseUser);
        }
        // An empty result shows a toast and leaves the list visibility as it was.
        if (mResultListBaseUser.size() == 0 && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.search_result_message, Toast.LENGTH_SHORT).show();
        }
        else {
            mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
            mBinding.registerPatientContainer.setVisibility(View.GONE);
        }
        // The locality filter stays disabled for base-user results, while the User path enables
        // it.
        mBinding.buttonLocalityFilter.setEnabled(false);
        mSearchAdapterBaseUser.setResult(mResultListBaseUser,
                mSearchViewModel.canModifyResult(),
                mSearchViewModel.getSearchMode(),
                practice);
    }
    /**
     * Same steps as the base-user version, but without the attach check or the menu refresh.
     */
    void updateSearchResultAdapter() {
        mResultList = mSearchViewModel.getSearchResult();

        int searchMode = mSearchViewModel.getSearchMode();
        Practice practice  = mSearchViewModel.getPractice();

        if (mResultList == null) {
            //
            // restore any state needed.
            //
            mBinding.buttonLocalityFilter.setEnabled(false);
            return;
        }

        if (mSearchAdapter == null) {

            mSearchAdapter = new SearchAdapter(mResultList,
                    getActivity() ,
                    mSessionData,
                    searchMode,
                    practice);
            mSearchAdapter.setClickListener(mSearchAdapterClickListener);

        }
        if (mBinding.recyclerViewSearchResult.getAdapter() !=
                mSearchAdapter) {
            mBinding.recyclerViewSearchResult.setAdapter(mSearchAdapter);
        }

        if (mResultList.size() == 0 && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.search_result_message, Toast.LENGTH_SHORT).show();
        }
        else {
            mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
            mBinding.registerPatientContainer.setVisibility(View.GONE);
        }
        // Enabled only when the User path has a non-null result.
        mBinding.buttonLocalityFilter.setEnabled(true);

        mSearchAdapter.setResult(mResultList,
                mSearchViewModel.canModifyResult(),
                mSearchViewModel.getSearchMode(),
                practice);
    }

    /**
     * Hides the search bar, divider and list while any child fragment is on the back stack, and
     * shows them again when it empties.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.searchBar.setVisibility(View.GONE);
                mBinding.divider.setVisibility(View.GONE);
                mBinding.recyclerViewSearchResult.setVisibility(View.GONE);
            } else {
                mBinding.searchBar.setVisibility(View.VISIBLE);
                mBinding.divider.setVisibility(View.VISIBLE);
                mBinding.recyclerViewSearchResult.setVisibility(View.VISIBLE);
                // Once back on the search list, the team listener is set again on the team view
                // model.
                mTeamMembersViewModel.setPracticesMainViewModelEventListener(mTeamViewModelEventListener);
            }
        }
    };
    /**
     * True only once the view model exists and holds a read-only default result.
     */
    boolean hasDefaultList() {
        return (mSearchViewModel != null &&
                mSearchViewModel.getDefaultResultReadOnly() != null);
    }

    /**
     * The dialog opens only while attached; it uses the view model's identification types, default
     * type and validator, with its own search turned off.
     */
    void showFindUserDialog(String loginId) {
        if (!Util.isFragmentAttached(this))
            return;

        BookAppointmentFindUserDialog dialog = new BookAppointmentFindUserDialog();
        if (loginId != null) {
            // A null login id leaves the dialog's own default.
            dialog.mLoginId = loginId;
        }
        dialog.mIdentificationTypes = mSearchViewModel.getIdentificationTypes();
        dialog.mIdentificationTypeId = mSearchViewModel.getDefaultIdentificationType();
        dialog.setValidator(mSearchViewModel.getValidator());
        dialog.setFindUserEventListener(mOnFindUserEventListener);
        dialog.mDisableSearch = true;
        dialog.show(getFragmentManager(), "");

    }
    /**
     * Opens patient registration prefilled with the current search text; the practice comes from
     * MyPatientsViewModel.
     */
    View.OnClickListener mOnRegisterPatientClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint("ResourceType")
        public void onClick(View v) {

            Activity activity = getActivity();

            // Stops when the activity is gone or finishing, or the fragment is not added, since a
            // transaction then cannot be run.
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }

            PatientRegistrationFragment fragment = new PatientRegistrationFragment();

            fragment.mSearchText = getSearchText();
            fragment.setRegistrationType(2);
            fragment.mBackStackCount = 1;
            fragment.mRegisterOnly = true;

            int enterpriseId = mMyPatientsViewModel.getSelectedPracticeId();
            // The selected practice wins; for example selected 0 and default 5 registers under 5.
            if (enterpriseId <= 0) {
                enterpriseId = mMyPatientsViewModel.getDefaultPracticeId();
            }
            // With no practice at all, an error dialog shows and no screen opens.
            if (enterpriseId <= 0) {
                Util.showError(getContext(), R.string.error_title_server_error,
                        getString(R.string.error_practice_not_selected));
                return;
            }
            fragment.setEnterpriseId(enterpriseId);
            getFragmentManager().
                    beginTransaction().
                    replace(R.id.container, fragment, PatientRegistrationFragment.TAG_NAME).
                    addToBackStack(PatientRegistrationFragment.TAG_NAME).
                    commit();
        }
    };

    /**
     * Same registration setup as the register button, reached after a find-user search completes.
     */
    void showPatientRegistration() {
        if (getActivity() != null && Util.isFragmentAttached(this)) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            mSearchViewModel.getFindUserResponse();
            PatientRegistrationFragment fragment = new PatientRegistrationFragment();

            fragment.mSearchText = getSearchText();
            fragment.setRegistrationType(2);
            fragment.mBackStackCount = 1;
            fragment.mRegisterOnly = true;

            int enterpriseId = mMyPatientsViewModel.getSelectedPracticeId();
            if (enterpriseId <= 0) {
                enterpriseId = mMyPatientsViewModel.getDefaultPracticeId();
            }
            if (enterpriseId <= 0) {
                Util.showError(getContext(), R.string.error_title_server_error,
                        getString(R.string.error_practice_not_selected));
                return;
            }
            fragment.setEnterpriseId(enterpriseId);
            fragmentManager.
                    beginTransaction().
                    replace(R.id.container, fragment, PatientRegistrationFragment.TAG_NAME).
                    addToBackStack(PatientRegistrationFragment.TAG_NAME).
                    commit();
        }
    }

    /**
     * Takes a refreshed my-patients list and applies it on the UI thread, whichever thread
     * delivers it.
     */
    MyPatientsViewModel.RefreshMyPatientGroupEventListener mOnRefreshMyPatientGroupEventListener = new MyPatientsViewModel.RefreshMyPatientGroupEventListener() {
        @Override
        public void onRefreshList(final List<BaseUser> list) {
            Activity activity = getActivity();
            // Ignored once the fragment has no activity or is no longer added.
            if (activity == null || !isAdded()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSearchViewModel.updateSearchResult(list);
                    // Marking the refresh done stops filter from asking for my-patients again.
                    mSearchViewModel.setRefreshMyPatientsPerformed(true);

                    updateAdapter();
                    // The current query is applied again to the new list; failures are ignored.
                    try {
                        String str = mBinding.editTextSearchField.getText().toString();
                        filter(str);
                    } catch (Exception e) {
                        // No need to show errors.
                    }
                }
            });
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };

}
