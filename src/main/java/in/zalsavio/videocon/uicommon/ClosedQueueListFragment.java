/*
 * Shows the closed queue slots of one view type in a RecyclerView and opens detail, profile,
 * edit-user, billing and records screens on top of it. Data comes from the injected
 * ClosedQueuesViewModel and MyPatientsViewModel. Their listener callbacks, a forever-observed user
 * LiveData and child back-stack changes all lead to updateAdapter, which builds or refreshes the
 * adapter and the empty-list message. Click handlers arm the fragment-changed and
 * notify-back-stack flags on ClosedQueuesViewModel before committing a transaction.
 * updateOnBackStackChanged then reads and clears those flags to tell the model's
 * FragmentChangeListener how deep the child stack is. Listeners are registered in onResume and
 * dropped in onPause, while the user observer lives from onCreateView to onDestroy.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentClosedQueueListBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserParams;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ClosedQueueListFragment extends BaseFragment {
    private static final int POST_DELAY_TIME = 250;
    public static final String TAG_NAME = "ClosedQueueListFragment";
    boolean closed = false;
    FragmentClosedQueueListBinding mBinding;
    @Inject
    ClosedQueuesViewModel mClosedQueuesViewModel;
    /**
     * Not injected: it is taken from the activity's ViewModel store in onCreateView, so it is
     * shared with other fragments of the same activity.
     */
    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;
    /**
     * Built on the first updateAdapter that has data and reused after that, even across view
     * recreation, so later calls only push new results into it.
     */
    ClosedQueueListAdapter mClosedQueueListAdapter;
    /**
     * Set from outside through setClosedQueueFragmentListener; it must be set before onCreateView
     * to hear the initial open state reported there.
     */
    ClosedQueueFragmentListener mClosedQueueFragmentListener;
    /**
     * Selects which closed-slot list is shown, using the codes at the switch in updateAdapter; it
     * survives recreation through the "ViewType" bundle key.
     */
    int mViewType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection has to run first, because the binding setup and the code below read the
        // injected view models.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_closed_queue_list, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setClosedQueuesViewModel(mClosedQueuesViewModel);
        setHasOptionsMenu(true);
        mEpisodesAndEncounterViewModel = ViewModelProviders.of(getActivity()).get(EpisodesAndEncounterViewModel.class);
        mBinding.recyclerViewPastQueues.setHasFixedSize(true);
        mBinding.recyclerViewPastQueues.setLayoutManager(new LinearLayoutManager(getActivity()));
        // On recreation the child back stack comes back with the fragment, so the view type is
        // reloaded and the current depth is reported before anything else runs.
        if (savedInstanceState != null) {
            mViewType = savedInstanceState.getInt("ViewType");
            updateOnBackStackChanged();
        }

        // Tells the outer listener whether a child screen sits on top of the list, meaning one or
        // more child back-stack entries.
        if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
            if (mClosedQueueFragmentListener != null) {
                mClosedQueueFragmentListener.onClosedQueueFragmentOpen(true);
            }
        } else {
            if (mClosedQueueFragmentListener != null) {
                mClosedQueueFragmentListener.onClosedQueueFragmentOpen(false);
            }
        }

        // Paired with the removal in onDestroyView, so a recreated view never holds two
        // registrations of the same listener.
        getChildFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // Kept while the view is gone (e.g. under the episodes screen), so no update is missed;
        // adding the same observer again is a no-op, and onDestroy removes it.
        mMyPatientsViewModel.getUserMutableLiveData()
                            .observeForever(mUserObserver);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getChildFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    /**
     * Every push or pop on the child back stack re-runs the depth check in
     * updateOnBackStackChanged.
     */
    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            updateOnBackStackChanged();
        }
    };

    /**
     * Null users are skipped; any other value is merged into the closed-queue data before the list
     * is redrawn.
     */
    private final Observer<User> mUserObserver = new Observer<User>() {
        @Override
        public void onChanged(User user) {
            if (user == null) {
                return;
            }
            mClosedQueuesViewModel.modifyUser(user);
            updateAdapter();
        }
    };

    /**
     * Acts only at depth 0 or 1 of the child back stack. At depth 0 the list is showing again, so
     * it always redraws and notifies. At depth 1 it notifies only if a click handler armed the
     * notify flag. For example, onItemClick sets the flag and the commit brings the count to 1, so
     * the listener gets (1, false) and the flag is cleared; a later change that leaves the count
     * at 1 is ignored. Deeper stacks and a missing manager (count -1) are ignored.
     */
    void updateOnBackStackChanged() {
        if (mClosedQueuesViewModel == null) {
            return;
        }
        int backStackEntryCount = -1;
        if (getChildFragmentManager() != null) {
            backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        }
        if (backStackEntryCount > 1 || backStackEntryCount < 0) {
            return;
        } else if (backStackEntryCount == 1) {
            if (!mClosedQueuesViewModel.isNotifyBackStackChange()) {
                return;
            }
        } else if (backStackEntryCount == 0) {
            updateAdapter();
        }
        ClosedQueuesViewModel.FragmentChangeListener fragmentChangeListener =
                mClosedQueuesViewModel.getFragmentChangeListener();
        if (fragmentChangeListener == null) {
            return;
        }

        // Both flags are single-use: notify is cleared before the callback and skip right after
        // it, so the next change starts from the defaults.
        mClosedQueuesViewModel.setNotifyBackStackChange(false);
        fragmentChangeListener.onFragmentChanged(backStackEntryCount,
                                                 mClosedQueuesViewModel.isSkipResetActionBar());
        mClosedQueuesViewModel.setSkipResetActionBar(false);
    }

    /**
     * Takes effect on the next updateAdapter. Call it before the fragment is shown, since
     * onCreateView replaces the value only from saved state.
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ViewType", mViewType);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items from the host or from earlier fragments do not pile up with this
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_closed_queue, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Drops both listeners so no model callback reaches this fragment while it is paused; any
     * failure is only logged.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            mClosedQueuesViewModel.unRegisterClosedQueuesViewModelListener(mViewModelEventListener);
            mMyPatientsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // A hidden fragment registers no listeners and skips the redraw; the user observer
            // still keeps the data current.
            if (!isVisible()) {
                return;
            }
            mClosedQueuesViewModel.registerClosedQueuesViewModelListener(mViewModelEventListener);
            mMyPatientsViewModel.setViewModelEventListener(mOnMyPatientViewModelEventListener);
            updateAdapter();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    /**
     * Puts a custom view with the selected practice and queue names into the support action bar
     * and blanks the title and subtitle, so only that view shows. Does nothing outside an
     * AppCompatActivity.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.menu_queue_view, null);
                TextView practiceTextView = view.findViewById(R.id.appointment_practice_label);
                TextView queueTextView = view.findViewById(R.id.appointment_queue_label);
                practiceTextView.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueTextView.setText(mMyPatientsViewModel.getSelectedQueueName());
                actionBar.setCustomView(view);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }
    }

    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
            appCompatActivity.setTitle("");
        }
    }

    /**
     * Rebuilds the list from ClosedQueuesViewModel for the current view type. Nothing happens when
     * the fragment is detached or when the model has no slot list yet (null). An empty list still
     * installs the adapter and then shows the message.
     */
    void updateAdapter() {
        long start = System.currentTimeMillis();
        Log.i(TAG_NAME, "get AppointmentSnapshot list fragment updateAdapter called : " + start
                + " , timeStamp : " + new Date(start));

        if (!Util.isFragmentAttached(this)) {
            return;
        }
        List<QueueSlot> queueSlotLists = mClosedQueuesViewModel.getClosedQueueSlots(mViewType);
        // Users and user info come from the model as separate lists and are handed to the adapter
        // together with the slots.
        List<User> userList = mClosedQueuesViewModel.getUsers();
        List<UserInfo> userInfoList = mClosedQueuesViewModel.getUserInfoList();
        int practiceId = mClosedQueuesViewModel.getSelectedPracticeId();
        if (queueSlotLists == null) {
            return;
        }
        // Only the first call builds the adapter and wires the click listener. Later calls hand
        // the fresh lists to setResult, which receives everything except the selected queue.
        if (mClosedQueueListAdapter == null) {
            mClosedQueueListAdapter = new ClosedQueueListAdapter(getActivity(), queueSlotLists, userList,
                                                                 userInfoList, mViewType, mSessionData, practiceId,
                                                                 mClosedQueuesViewModel.getSelectedPractice(),
                                                                 mClosedQueuesViewModel.getSelectedQueue());
            mClosedQueueListAdapter.setAdapterClickListener(mOnAdapterClickListener);
        } else {
            mClosedQueueListAdapter.setResult(queueSlotLists, userList, userInfoList, mViewType, mSessionData,
                                              practiceId, mClosedQueuesViewModel.getSelectedPractice());
        }
        mClosedQueueListAdapter.setBillingEnabled(mClosedQueuesViewModel.isBillingEnabled());
        // After a view recreation the new RecyclerView starts without this adapter, so it is
        // attached again; when it is already set, setAdapter is skipped.
        if (mBinding.recyclerViewPastQueues.getAdapter() != mClosedQueueListAdapter) {
            mBinding.recyclerViewPastQueues.setAdapter(mClosedQueueListAdapter);
        }
        // For example, view type 2 with no slots picks no_cancellations_label and formats it with
        // the model's date into no_closed_slots_message. Any type other than 1 to 3 keeps the
        // generic consultations string.
        if (queueSlotLists.size() == 0) {
            String appointmentType = getString(R.string.consultations);
            // 1: consultations, 2: cancellations, 3: no-shows
            switch (mViewType) {
                case 1:
                    appointmentType = getString(R.string.no_consultation_label);
                    break;
                case 2:
                    appointmentType = getString(R.string.no_cancellations_label);
                    break;
                case 3:
                    appointmentType = getString(R.string.no_shows_label);
                    break;
            }
            String message = String.format(getResources().getString(R.string.no_closed_slots_message),
                                           appointmentType,
                                           mClosedQueuesViewModel.getFormattedDate());
            mBinding.labelErrorMessage.setText(message);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            // Raised above its siblings in the parent layout so it is not drawn behind them.
            mBinding.labelErrorMessage.bringToFront();
        } else {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
        }
        long end = System.currentTimeMillis();
        Log.i(TAG_NAME, "get AppointmentSnapshot list updateAdapter completed : " + (end - start) + "  - " + end
                + " , timeStamp : " + new Date(end));
    }


    public void setClosedQueueFragmentListener(ClosedQueueFragmentListener fragmentListener) {
        mClosedQueueFragmentListener = fragmentListener;
    }

    /**
     * Row click handlers. Each handler that commits a screen, directly or through
     * openBillingScreen or showEpisodesAndEncounterScreen, first sets fragment-changed and
     * notify-back-stack on ClosedQueuesViewModel so the resulting back-stack change gets reported.
     * An IndexOutOfBoundsException inside a handler is swallowed, and the click does nothing
     * further.
     */
    ClosedQueueListAdapter.PastQueuesAdapterClickListener mOnAdapterClickListener = new ClosedQueueListAdapter.PastQueuesAdapterClickListener() {
        @Override
        public void onItemClick(List<QueueSlot> queueSlotList, int position) {

            try {
                if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                    return;
                }
                // Position and view type go into the shared model, because the ClosedQueueFragment
                // below is created without arguments.
                mClosedQueuesViewModel.setSelectedPosition(position);
                mClosedQueuesViewModel.setSelectedView(mViewType);
                mClosedQueuesViewModel.setFragmentChanged(true);
                mClosedQueuesViewModel.setNotifyBackStackChange(true);
                ClosedQueueFragment closedQueueFragment = new ClosedQueueFragment();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Pushed onto this fragment's child back stack, so Back returns to the list and
                // updateOnBackStackChanged sees depth 1 and then 0.
                transaction.replace(R.id.container, closedQueueFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (IndexOutOfBoundsException ignore) {
            }
        }

        @Override
        public void onProfilePictureClick(User user) {
            if (user == null) {
                return;
            }

            try {
                if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                    return;
                }
                mClosedQueuesViewModel.setFragmentChanged(true);
                mClosedQueuesViewModel.setNotifyBackStackChange(true);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                UserProfileFragment userProfileDialogFragment = new UserProfileFragment();
                // The profile uses the practice selected in MyPatientsViewModel as its enterprise
                // id.
                int practiceId = mMyPatientsViewModel.getSelectedPracticeId();
                userProfileDialogFragment.setEnterpriseId(practiceId);
                userProfileDialogFragment.setUser(user);
                transaction.replace(R.id.container, userProfileDialogFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                transaction.commit();
            } catch (IndexOutOfBoundsException ignore) {
            }
        }

        @Override
        public void onViewBillClick(QueueSlot queueSlot) {
            try {
                if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                    return;
                }
                // Billing needs the family head, and the slot is stored first so the model still
                // has it if billing only opens after a fetch. The slot's own user is used only
                // when it is that head; otherwise the known patients are searched. If the head is
                // still not found, the family is fetched and onGetFamilyMembers opens billing
                // later. Example: a slot user 7 with family head 3 leads to findMyPatient(3).
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
                int userId = queueSlot.getFamilyHeadUserId();
                BaseUser user = queueSlot.getUser();
                if (user == null || user.getUserId() != userId) {
                    user = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
                }
                if (user == null) {
                    mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(), userId);
                } else {
                    openBillingScreen(user);
                }
            } catch (IndexOutOfBoundsException ignore) {
            }
        }

        @Override
        public void onRecordsClick(QueueSlot queueSlot) {
            try {
                if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                    return;
                }

                // Records open on the activity's fragment manager, not this fragment's child
                // manager; see showEpisodesAndEncounterScreen.
                showEpisodesAndEncounterScreen(queueSlot);
            } catch (IndexOutOfBoundsException ignore) {
            }

        }

        @Override
        public void onModifyUserClick(QueueSlot queueSlot, User user) {
            try {
                if (user == null || !Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                    return;
                }
                // The edit screen gets its input through ModifyUserParams set on a field rather
                // than fragment arguments. That input is a new User built from the tapped one plus
                // the practice, queue, mobile number and form context.
                ModifyUserFragment modifyUserFragment = new ModifyUserFragment();
                ModifyUserParams params = new ModifyUserParams();
                params.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
                params.mMobileNumber = mMyPatientsViewModel.getMobileNumber(user);
                params.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
                params.mQueueSlot = queueSlot;
                params.mUser = new User(user);
                params.mPractice = mMyPatientsViewModel.getSelectedPractice();
                params.mQueue = mMyPatientsViewModel.getSelectedQueue();
                params.mForm = mMyPatientsViewModel.getConfiguredDemographyForm();
                // Only a member whose primary user is set (positive) and is someone else has a
                // separate family head to look up.
                if (user.primaryUserId > 0 && user.primaryUserId != user.userId) {
                    params.mFamilyHeadUser = mMyPatientsViewModel.findMyPatient(user.primaryUserId);
                }
                modifyUserFragment.mParams = params;
                mClosedQueuesViewModel.setFragmentChanged(true);
                mClosedQueuesViewModel.setNotifyBackStackChange(true);
                // ModifyUserFragment.TAG_NAME serves as both the fragment tag and the back-stack
                // entry name.
                getChildFragmentManager().beginTransaction()
                                         .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                         .replace(R.id.container, modifyUserFragment, ModifyUserFragment.TAG_NAME)
                                         .addToBackStack(ModifyUserFragment.TAG_NAME).commit();
            } catch (IndexOutOfBoundsException ignore) {
            }
        }
    };

    /**
     * Closed-queue model events: a fetched snapshot redraws the list, busy changes show the
     * model's task notifier instead of the plain flag, and errors go to showError.
     */
    ClosedQueuesViewModel.ClosedQueuesViewModelListener mViewModelEventListener = new ClosedQueuesViewModel.ClosedQueuesViewModelListener() {
        @Override
        public void onGetAppointmentSnapshot(ErrorInfo aErrorCode) {
            updateAdapter();
        }

        @Override
        public void onBusyStateChange(boolean aIsBusy) {
            showBusyIndicator(mClosedQueuesViewModel.getTaskNotifier());
        }

        @Override
        public void onError(RestClientException aError) {
            showError(aError);
        }
    };

    /**
     * Shared by both billing paths: the direct one in onViewBillClick and the delayed one after a
     * family fetch. The flags let the coming push reach updateOnBackStackChanged, and the child
     * manager is passed so billing lands on this fragment's stack.
     */
    void openBillingScreen(BaseUser user) {
        mMyPatientsViewModel.setBillingInvokeFrom(4);
        mClosedQueuesViewModel.setFragmentChanged(true);
        mClosedQueuesViewModel.setNotifyBackStackChange(true);
        MyPatientsQueueFragment.openBillingScreen(user, mMyPatientsViewModel, getResources(),
                                                  getChildFragmentManager());
    }

    /**
     * Only family-member fetches, patient updates, busy state and errors are handled here; all
     * other callbacks are left empty.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mOnMyPatientViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onGetFamilyMembers(ErrorInfo aErrorCode) {
            // Reached after executeGetFamilyMembers from onViewBillClick: the fetched family head
            // is added to the known patients and billing opens for it.
            if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                return;
            }
            User user = mMyPatientsViewModel.getFamilyHeadUser();
            mMyPatientsViewModel.addMyPatient(user, true);
            openBillingScreen(user);
        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo aErrorCode, int aAction) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot aBookedSlot, int aErrorCode) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo aErrorCode) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot aSlot, ErrorInfo aError) {


        }

        @Override
        public void onTvLocationUpdate(Location aLocation) {

        }

        @Override
        public void onTvQueueUpdate(Queue aQueue) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo aError, boolean aIsNoDataAvailable) {

        }

        @Override
        public void onUpdatePatient(User aUser) {
            // An edited patient changes row contents, so the list is redrawn while the fragment is
            // still attached.
            if (!Util.isFragmentAttached(ClosedQueueListFragment.this)) {
                return;
            }
            updateAdapter();
        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo aErrorCode) {

        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo aErrorCode) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo aErrorCode) {
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse response) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> users, String aCurrentDate) {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo aErrorCode) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo aErrorCode) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo aErrorCode) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo aErrorCode) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo aErrorCode) {

        }

        @Override
        public void onComplete(ErrorInfo aErrorCode) {

        }

        @Override
        public void onUnlock(ErrorInfo aErrorCode) {

        }

        @Override
        public void onUnlockError(RestClientException aError) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo aErrorCode) {

        }

        @Override
        public void onDelete(ErrorInfo aErrorCode) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo aErrorCode) {

        }

        @Override
        public void onConnectionChange(boolean aIsConnected, boolean aIsCrossPractice) {

        }

        // Unlike the closed-queue listener, this passes the plain busy flag straight through.
        @Override
        public void onBusyStateChange(boolean aIsBusy) {
            showBusyIndicator(aIsBusy);
        }

        @Override
        public void onError(RestClientException aError) {
            showError(aError);
        }
    };

    /**
     * Implemented by the host to learn whether a child screen currently covers the list.
     */
    public interface ClosedQueueFragmentListener {
        void onClosedQueueFragmentOpen(boolean show);
    }

    /**
     * Opens records for a slot on the activity's fragment manager and replaces the activity's
     * container, which is why onActivityResult looks the fragment up there. Null and reserved
     * slots open nothing. A slot without a user first gets the booked user from
     * MyPatientsViewModel.
     */
    void showEpisodesAndEncounterScreen(QueueSlot aQueueSlot) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }

        FragmentManager manager = currentActivity.getSupportFragmentManager();

        if (aQueueSlot == null) {
            return;
        }

        if (aQueueSlot.isReservedSlot()) {
            return;
        }

        if (aQueueSlot.getUser() == null) {
            aQueueSlot.setUser(mMyPatientsViewModel.findBookedUser(aQueueSlot));
        }

        int enterpriseId = mMyPatientsViewModel.getSelectedPracticeId();
        int queueId = mMyPatientsViewModel.getSelectedQueueId();
        Calendar calendar = mMyPatientsViewModel.getAppointmentDate();
        PhrParams params = new PhrParams(aQueueSlot, aQueueSlot.getUser(), enterpriseId,
                                         queueId, calendar, 3, 1);
        EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();
        episodesAndEncounterFragment.mPhrParams = params;
        String tag = EpisodesAndEncounterFragment.TAG_NAME;
        // The skip flag is handed to the FragmentChangeListener with the next notification from
        // updateOnBackStackChanged, then cleared.
        mClosedQueuesViewModel.setSkipResetActionBar(true);
        mClosedQueuesViewModel.setFragmentChanged(true);
        mClosedQueuesViewModel.setNotifyBackStackChange(true);
        manager.beginTransaction().replace(R.id.container, episodesAndEncounterFragment, tag).addToBackStack(tag)
               .commit();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            mMyPatientsViewModel.getUserMutableLiveData().removeObserver(mUserObserver);
            mEpisodesAndEncounterViewModel.setSelectFormEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroy : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        FragmentActivity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }

        FragmentManager manager = currentActivity.getSupportFragmentManager();
        Fragment fragment = Util.findFragment(manager, EpisodesAndEncounterFragment.TAG_NAME);
        if (fragment instanceof EpisodesAndEncounterFragment) {
            if (fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
