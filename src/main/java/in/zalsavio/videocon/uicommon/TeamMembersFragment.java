/*
 * Shows a practice's team members in a list and lets the user add, delete and open members, assign
 * their roles, queues and forms, and search for new members. The injected view model does the
 * network work. The fragment registers its event listener with the view model in onResume and
 * unregisters it in onPause, and each completion callback then refreshes the list, opens a dialog
 * or shows a snack bar. Detail screens are pushed onto the child fragment manager's back stack
 * inside queue_container. A back-stack listener hides the list and add button while any of them is
 * shown, and restores them when the stack empties.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentTeamMembersBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TeamMembersFragment extends BaseFragment {
    static final String TAG = "TeamMembersFragment";
    @Inject
    SessionData mSessionData;
    /**
     * Forwards the roles the dialog reports as newly assigned and unassigned to the view model for
     * the member stored earlier by onAssignRoles; the result arrives in onAssignRolesCompleted.
     */
    RolesDialog.ItemSelectionListener mRoleSelectionListener = new RolesDialog.ItemSelectionListener() {
        @Override
        public void onItemSelect(List<Integer> assignedRoleIds, List<Integer> unassignedRoleIds) {
            mTeamMembersViewModel.executeAssignRoles(assignedRoleIds, unassignedRoleIds);
        }
    };
    /**
     * Sets the view model's search-team flag first, then pushes the search screen onto the child
     * back stack.
     */
    View.OnClickListener onFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTeamMembersViewModel.setSearchTeam(true);
            replaceFragment();
        }
    };
    /**
     * Passes the queue ids picked in the dialog to the view model for the member stored by
     * onAssignQueues; success is reported through onAssignQueuesCompleted.
     */
    ProfileItemDialog.ItemSelectionListener mQueueSelectionListener = new ProfileItemDialog.ItemSelectionListener() {
        @Override
        public void onItemSelect(long[] selectedIds) {
            mTeamMembersViewModel.executeAssignQueues(selectedIds);
        }
    };
    /**
     * Handles row actions from the adapter; each action that targets a member either stores that
     * member's user id in the shared view model or passes it straight to a view model call.
     */
    TeamMembersAdapter.TeamMemberAdapterClickListener mOnAdapterClickListener = new TeamMembersAdapter.TeamMemberAdapterClickListener() {
        @Override
        public void onAdd(User user) {

        }

        @Override
        public void onAddAll(User user) {
            int Id = user.getUserId();
            // The result arrives in onAddTeamCompleted, which shows a message and refreshes the
            // list.
            mTeamMembersViewModel.addTeamMember(Id, 2);
        }

        @Override
        public void onDelete(User user) {
            int Id = user.getUserId();
            // The result arrives in onDeleteTeamCompleted, which shows a message and refreshes the
            // list.
            mTeamMembersViewModel.deleteTeamMember(Id);
        }

        @Override
        public void onAssignRoles(User user) {
            // The member id is stored before any dialog opens, since executeAssignRoles later
            // receives only role ids.
            mTeamMembersViewModel.setMemberId(user.getUserId());
            // Roles are fetched once and then reused from the view model: when none are cached the
            // fetch runs and onGetRolesCompleted opens the dialog afterwards; otherwise the dialog
            // opens at once.
            if (mTeamMembersViewModel.getRoles() == null || mTeamMembersViewModel.getRoles().size() == 0) {
                mTeamMembersViewModel.executeGetRoles();
            } else {
                showRolesDialog();
            }
        }

        @Override
        public void onAssignQueues(User user) {
            mTeamMembersViewModel.setMemberId(user.getUserId());
            showQueuesDialog();
        }

        @Override
        public void onAssignForms(User user, int formGroupId) {
            try {
                // The form screen is pushed only while this fragment is attached and a user is
                // given, with queue_container registered in Util first, as in showUserProfile.
                if (Util.isFragmentAttached(TeamMembersFragment.this)) {
                    if (user != null) {
                        Util.setFragmentContainerViewId(R.id.queue_container);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        AssignFormsFragment fragment = new AssignFormsFragment();
                        // The member and form group ids are written straight into the new
                        // fragment's fields before the commit, not passed as arguments.
                        fragment.mTeamMemberId = user.userId;
                        fragment.mFormGroupId = formGroupId;
                        fragmentTransaction.replace(R.id.queue_container, fragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onImageClick(User user) {
            // user type 2 is a doctor
            if (user.getUserTypeId() == 2)
                showDoctorProfile(user);
            else
                showUserProfile(user);
        }
    };
    /**
     * Keeps the list and the back-stack screens from overlapping. While any child entry exists,
     * the list and add button are hidden. When the stack empties, the list returns, the add button
     * returns only if the feature check passes, the title is reset, and this fragment's event
     * listener is set on the view model again.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                mBinding.fabAddTeamMember.setVisibility(View.GONE);
                mBinding.recyclerViewTeamMembers.setVisibility(View.GONE);
            } else {
                if (mTeamMembersViewModel.isFeatureAllowed(3, 2))
                    mBinding.fabAddTeamMember.setVisibility(View.VISIBLE);
                mBinding.recyclerViewTeamMembers.setVisibility(View.VISIBLE);
                getActivity().setTitle(getString(R.string.my_practices_title));
                mTeamMembersViewModel.setPracticesMainViewModelEventListener(mTeamViewModelEventListener);
            }
        }
    };
    private FragmentTeamMembersBinding mBinding;
    @Inject
    ProfessionPracticesMainViewModel mTeamMembersViewModel;
    /**
     * Receives completion callbacks from the view model while this fragment is resumed; callbacks
     * with empty bodies cause no action on this screen.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mTeamViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {
        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), TeamMembersFragment.this.getString(R.string.team_member_queues_assigned_message));
        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {
            // Reached after executeGetRoles is called from onAssignRoles; showRolesDialog returns
            // without a dialog if the fetch still left no roles.
            showRolesDialog();
        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {
            // Rebinds the list with the fetched members and then clears the busy indicator.
            updateAdapter();
            showBusyIndicator(false);
        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {
            // The null check skips the message once the fragment is detached, but the list is
            // still refreshed.
            if (getActivity() != null)
                Util.showSnackBar(TeamMembersFragment.this.getActivity(), TeamMembersFragment.this.getView(), getString(R.string.add_team_member_message));
            updateAdapter();
        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {
            if (getActivity() != null)
                Util.showSnackBar(TeamMembersFragment.this.getActivity(), TeamMembersFragment.this.getView(), getString(R.string.delete_team_member_message));
            updateAdapter();
        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {
            if (getActivity() != null)
                Util.showSnackBar(TeamMembersFragment.this.getActivity(), TeamMembersFragment.this.getView(),
                        getString(R.string.team_member_roles_assigned_message));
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
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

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
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean isInProgress) {
            showBusyIndicator(isInProgress);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };
    private TeamMembersAdapter mTeamAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first because mTeamMembersViewModel and mSessionData are set only
        // by the injector, and the view model is used on the next lines.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_team_members, container, false);
        getActivity().setTitle(getString(R.string.my_practices_title));
        // Binding the inflated view gives typed access to the list, add button and message label,
        // and hands the view model to the layout's bindings.
        mBinding = DataBindingUtil.bind(view);
        mBinding.setTeamViewModel(mTeamMembersViewModel);
        mBinding.recyclerViewTeamMembers.setHasFixedSize(true);
        mBinding.recyclerViewTeamMembers.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!mTeamMembersViewModel.isFeatureAllowed(3, 2))
            mBinding.fabAddTeamMember.setVisibility(View.GONE);
        else
            mBinding.fabAddTeamMember.setVisibility(View.VISIBLE);
        // Chooses what the list starts with. In insert mode nothing is loaded and a message asks
        // for a practice. With permission, members are fetched only when the view model holds
        // none; otherwise the cached list is shown again. Without permission the list is emptied
        // and a no-permission message is shown. On a first creation mTeamAdapter is still null, so
        // the emptying calls are skipped.
        if (mTeamMembersViewModel.isInsertMode()) {
            if (mTeamAdapter != null) mTeamAdapter.setResult(new ArrayList<User>());
            mBinding.labelErrorMessage.setText(R.string.add_a_practice_message);
        } else if (mTeamMembersViewModel.isFeatureAllowed(3, 1)) {
            if (mTeamMembersViewModel.getTeamsMembers() == null || mTeamMembersViewModel.getTeamsMembers().size() == 0)
                mTeamMembersViewModel.executeGetTeam();
            else
                updateAdapter();
        } else {
            if (mTeamAdapter != null) mTeamAdapter.setResult(new ArrayList<User>());
            mBinding.labelErrorMessage.setText(R.string.team_no_permission_message);
        }
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackChangeListener);
        // Applies the back-stack listener's visibility rule to the current stack, since a
        // recreated view may already have child screens on the stack and the listener fires only
        // on changes.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            mBinding.fabAddTeamMember.setVisibility(View.GONE);
            mBinding.recyclerViewTeamMembers.setVisibility(View.GONE);
        } else {
            if (mTeamMembersViewModel.isFeatureAllowed(3, 2))
                mBinding.fabAddTeamMember.setVisibility(View.VISIBLE);
            mBinding.recyclerViewTeamMembers.setVisibility(View.VISIBLE);
            getActivity().setTitle(getString(R.string.my_practices_title));
        }
        mBinding.fabAddTeamMember.setOnClickListener(onFabClickListener);
        // Makes queue_container the container id held by Util while this screen is shown; onPause
        // sets it back to R.id.container.
        Util.setFragmentContainerViewId(R.id.queue_container);
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Unregistering here pairs with registration in onResume, so view model callbacks
            // reach this fragment only between those two points.
            mTeamMembersViewModel.unregisterPracticesMainViewModelEventListener(mTeamViewModelEventListener);
            Util.setFragmentContainerViewId(R.id.container);
        } catch (Exception e) {
            Log.d(TAG, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mTeamMembersViewModel.registerPracticesMainViewModelEventListener(mTeamViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG, "onResume", e);
        }
    }

    @Override
    public void onDestroyView() {
        // onCreateView adds this listener for each new view, so it is removed here; otherwise
        // every recreated view would add one more listener.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackChangeListener);
        super.onDestroyView();
    }

    private void showRolesDialog() {
        List<Role> roles = mTeamMembersViewModel.getRoles();
        if (roles == null || roles.size() == 0) return;
        // The dialog receives the cached roles together with the positions of the member's
        // assigned roles from the view model.
        RolesDialog rolesDialog = RolesDialog.newInstance(roles, mTeamMembersViewModel.getAssignedRolePositions());
        rolesDialog.setItemSelectionListener(mRoleSelectionListener);
        rolesDialog.show(getFragmentManager(), "");
    }


    /**
     * Builds or refreshes the list from the view model's cached members. The adapter is created
     * once with the click listener, and after that it only receives the new list. The label is
     * cleared first and set to a no-team message when the list is empty; a null list leaves the
     * label blank and the adapter untouched.
     */
    private void updateAdapter() {
        mBinding.labelErrorMessage.setText("");
        if (mTeamMembersViewModel == null) return;
        List<User> teamMembers = mTeamMembersViewModel.getTeamsMembers();
        if (teamMembers == null) return;
        if (mTeamAdapter == null) {
            mTeamAdapter = new TeamMembersAdapter(getActivity(), teamMembers, mTeamMembersViewModel, false);
            mTeamAdapter.setTeamMemberAdapterClickListener(mOnAdapterClickListener);
        } else {
            mTeamAdapter.setResult(teamMembers);
        }
        // Attaches the adapter only when the recycler view doesn't already hold it, for example on
        // the first fetch or after the view was recreated.
        if (mBinding.recyclerViewTeamMembers.getAdapter() != mTeamAdapter)
            mBinding.recyclerViewTeamMembers.setAdapter(mTeamAdapter);
        if (teamMembers.size() == 0) {
            mBinding.labelErrorMessage.setText(R.string.no_team_error_message);
        }
    }

    private void replaceFragment() {
        Activity activityContext = getActivity();
        // Skips the transaction when the activity is gone or finishing or the fragment isn't
        // added, where getChildFragmentManager or the commit would throw.
        if (activityContext == null || activityContext.isFinishing() || !isAdded()) return;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        SearchFragment fragment = new SearchFragment();
        fragmentTransaction.replace(R.id.queue_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack lets Back return to the list, and the back-stack listener then
        // restores the list and add button.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showDoctorProfile(User user) {
        Activity activityContext = getActivity();
        if (activityContext == null || activityContext.isFinishing() || !isAdded()) return;
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        DoctorProfileFragment fragment = new DoctorProfileFragment();
        // The selected user is handed to the profile screen through setResult before the commit.
        fragment.setResult(user);
        fragmentTransaction.replace(R.id.queue_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showUserProfile(User user) {
        Activity activityContext = getActivity();
        if (activityContext == null || activityContext.isFinishing() || !isAdded()) return;
        Util.setFragmentContainerViewId(R.id.queue_container);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setUser(user);
        // The profile gets the selected practice's address id as its enterprise id, so
        // getPractice() must be non-null here.
        fragment.setEnterpriseId(mTeamMembersViewModel.getPractice().getAddressId());
        fragmentTransaction.replace(R.id.queue_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Lists the admin queues of the selected team enterprise, passing the positions of the
     * member's assigned queues. If building either list throws IndexOutOfBoundsException, it logs
     * the error and falls back to the enterprise's full queue list with the selection array {-1}.
     */
    void showQueuesDialog() {
        ProfileItemDialog profileItemDialog;
        try {
            profileItemDialog = ProfileItemDialog.newInstance(in.zalsavio.videocon.restclient.viewmodel.Util.getAdminQueues(mTeamMembersViewModel.getSelectedTeamEnterprise()), mTeamMembersViewModel.getAssignedQueuePositions());
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage());
            // fall back to all enterprise queues with nothing preselected
            profileItemDialog = ProfileItemDialog.newInstance(mTeamMembersViewModel.getSelectedTeamEnterprise().getQueues(), new long[]{-1});
        }
        profileItemDialog.setItemSelectionListener(mQueueSelectionListener);
        profileItemDialog.show(getFragmentManager(), "");
    }
}
