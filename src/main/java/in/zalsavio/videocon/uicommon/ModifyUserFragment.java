/*
 * Hosts a tabbed pager for editing one user and sends the finished edit to the shared patients
 * view model. onCreateView injects dependencies, builds the adapter with a fragment-scoped
 * ModifyUserViewModel, the edit listener and a page count of 3 or 7, then links the tabs to the
 * pager. Edits from the pages reach mUserListener, which calls executeEditUser. Results arrive
 * through mMyPatientsEventListener, which is attached in onResume and detached in onPause; of its
 * callbacks only onError, onEditUserComplete and onBusyStateChange do anything. The current page
 * survives recreation under the key "curPos".
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserParams;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

import javax.inject.Inject;

public class ModifyUserFragment extends BaseFragment {

    static final String TAG_NAME = "ModifyUserFragment";

    private ModifyUserAdapter mAdapter;

    private ViewPager mViewPager;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_modify_user, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.pager_modify_user);

        // Injection must run before mMyPatientsViewModel is read for the page count below, or that
        // call would dereference a null field.
        DaggerHelper.getAppProviderComponent().inject(this);
        final TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabs_modify_user);


        getActivity().setTitle(R.string.action_modify_user);

        // Scoped to this fragment, so everything the adapter passes it to shares one instance, and
        // the same instance is returned after a configuration change.
        ModifyUserViewModel modifyUserViewModel =
                ViewModelProviders.of(this).get(ModifyUserViewModel.class);

        // More pages are shown when demography details are accepted
        int count = 3;
        if(mMyPatientsViewModel.acceptDemographyDetailsEnabled()){
            count=7;
        }
        // The adapter gets the child fragment manager, so fragments it adds belong to this
        // fragment. It also gets the view model, the edit listener and the page count, for example
        // 7 with demography details accepted and 3 otherwise.
        mAdapter = new
                ModifyUserAdapter(getChildFragmentManager(),
                getContext(), modifyUserViewModel, mUserListener, count);
        mViewPager.setAdapter(mAdapter);
        // mParams is forwarded only when a caller set it before the view was built; when it is
        // null, setParams is skipped and the view model keeps whatever params it already holds.
        if (mParams != null) {
            modifyUserViewModel.setParams(mParams);
        }
        // On recreation, the page saved in onSaveInstanceState is restored before the tabs are
        // linked.
        if(savedInstanceState != null){
            mViewPager.setCurrentItem(savedInstanceState.getInt("curPos"));
            // Linking waits 250 ms on restore, and one queue pass on a fresh start, so
            // setupWithViewPager runs after this method has given the pager its adapter and
            // current page.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(mViewPager);
                }
            }, 250);
        }
        else {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(mViewPager);
                }
            });
        }
        // Without this call, the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager exists only after onCreateView, so a save before that writes nothing; a later
        // restore then reads the default 0, the first page.
        if (outState != null && mViewPager != null) {
            outState.putInt("curPos", mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null detaches the listener, using the same two trailing arguments as the attach
        // in onResume, so callbacks stop reaching this fragment while it is paused.
        mMyPatientsViewModel.setViewModelEventListener(null, true,
                1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are loaded on demand here because the edit request sends
        // mSettings.getLanguage().
        if (!mSettings.isSettingRead()) {
            mSettings.load();
        }
        mMyPatientsViewModel.setViewModelEventListener(mMyPatientsEventListener,
                true, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // Returns true even when the activity is gone or finishing, consuming the event without
        // navigating.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // Only the home button acts; every other item is still reported as handled.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes every item already in the menu, so this screen shows no
        // options.
        menu.clear();
    }

    /**
     * Package-private and assigned from outside. It is read once in onCreateView, so it takes
     * effect only if assigned before the view is created.
     */
    ModifyUserParams mParams;

    /**
     * Receives edits from the pages. onEditUser adds the current language and passes everything to
     * executeEditUser; the listener below handles a failure in onError and a success in
     * onEditUserComplete.
     */
    EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener mUserListener = new EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener() {
        @Override
        public void onEditUser(User user, QueueSlot queueSlot,
                               String patientHospitalId,
                               boolean completePreviousUser, List<Field> doubleValidationFailure) {

            mMyPatientsViewModel.executeEditUser(mSettings.getLanguage(),user,queueSlot,patientHospitalId,completePreviousUser,doubleValidationFailure);
        }

        @Override
        public void onDismiss() {
            // Dismissing the dialog leaves this screen.
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * Active only between onResume and onPause; this screen reacts only to errors, busy state and
     * a finished edit, so the other callbacks are empty.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mMyPatientsEventListener =
            new MyPatientsViewModel.MyPatientsViewModelEventListener() {

                @Override
                public void onQueuesInUseFetched() {

                }

                @Override
                public void onQueueSlotsUpdate(ErrorInfo error,
                                               boolean isMemberAddedToQueue) {

                }

                @Override
                public void onError(RestClientException e) {
                    // A single-element array passed to the helper as an output slot; the value it
                    // ends up holding is not used here.
                    int[] errorCode = {0};
                    String msg = Util.getErrorMessage(e, getContext(), errorCode);
                    // The error text goes to the adapter for display.
                    mAdapter.showModifyUserError(msg);


                }

                @Override
                public void onComplete(ErrorInfo error) {

                }

                @Override
                public void onDelete(ErrorInfo errorInfo) {

                }

                @Override
                public void onAppointmentActionComplete(ErrorInfo error, int method) {

                }

                @Override
                public void onGetQueueSlotInfo(ErrorInfo error) {

                }

                @Override
                public void onUnlock(ErrorInfo error) {

                }

                @Override
                public void onUnlockError(RestClientException e) {

                }

                @Override
                public void onCheckInComplete(ErrorInfo error) {

                }

                @Override
                public void onFindUserComplete(ErrorInfo error) {

                }

                @Override
                public void onGetAvailableFreeSlots(ErrorInfo error) {

                }

                @Override
                public void onRegisterFamilyMemberAndBook(ErrorInfo error) {

                }

                @Override
                public void onRegisterMemberAndBook(ErrorInfo error) {

                }

                @Override
                public void onSessionSummaryFetched(ErrorInfo error) {

                }

                @Override
                public void onSessionSummaryUpdate(ErrorInfo error) {

                }

                @Override
                public void onEditUserComplete(ErrorInfo error) {
                    // Shows the success message, then leaves the screen through the context-based
                    // navigateBack overload.
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.msg_user_account_update_success));
                    Util.navigateBack(getContext());
                }

                @Override
                public void onStartConsultationFromInputDeviceClick(
                        QueueSlot qs, ErrorInfo error) {

                }

                @Override
                public void onConnectionChange(boolean isConnecting,
                                               boolean restartAppointmentListUpdateRequired) {

                }

                @Override
                public void onUpdatePatient(User user) {

                }

                @Override
                public void onBusyStateChange(boolean busy) {
                    // Forwards busy state to the indicator handled by showBusyIndicator.
                    showBusyIndicator(busy);

                }

                @Override
                public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

                }

                @Override
                public void onTvQueueUpdate(Queue queue) {

                }

                @Override
                public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> users, String queueName) {

                }

                @Override
                public void onTvQueueSlotUpdate(OnGoingConsultation onGoingQS) {

                }

                @Override
                public void onTvLocationUpdate(Location location) {

                }

                @Override
                public void onQueueSlotsFetchComplete(ErrorInfo error) {

                }

                @Override
                public void onPatientRegistered() {

                }

                @Override
                public void onEnterpriseQueueDoctorsFetched(ErrorInfo error) {

                }

                @Override
                public void onBookAppointmentComplete(QueueSlot qs, int action) {

                }

                @Override
                public void onGetFamilyMembers(ErrorInfo error) {

                }
            };

}
