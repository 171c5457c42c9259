/*
 * Shows one consultation for a queue slot. It pushes an optionally preset slot into the injected
 * StartConsultationViewModel, binds that model to the layout, and builds a three-tab pager whose
 * TabLayout is linked after a short delay. The single button picks the slot, or closes it when it
 * is already picked, through MyPatientsQueueFragment helpers on MyPatientsViewModel. Results come
 * back through mViewModelEventListener, which is attached in onResume and detached in onPause. A
 * successful pick or close pops this screen, a failure shows an error dialog, and a finished
 * booking shows a message dialog.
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

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentStartConsultationBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.BaseAppointmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class StartConsultationFragment extends BaseFragment {

    /**
     * Used as the log tag for every Log.d call in this class.
     */
    public static final String TAG_NAME = StartConsultationFragment.class.getSimpleName();

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    /**
     * Bundle key under which onSaveInstanceState stores the pager page and onCreateView reads it
     * back.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    /**
     * Delay in milliseconds before onCreateView binds the tab strip to the pager.
     */
    private static final int POST_DELAY_TIME = 250;
    private FragmentStartConsultationBinding mBinding;

    @Inject
    StartConsultationViewModel mStartConsultationViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;

    /**
     * Slot handed in through setQueueSlot. It reaches the view model only in onCreateView, so it
     * must be set before the view is created; a null value leaves the view model's existing slot
     * in place.
     */
    private QueueSlot mQueueSlot;

    /**
     * Toggles the consultation. The slot is read from the view model rather than mQueueSlot: a
     * picked slot is closed and any other status is picked. Nothing happens when either the slot
     * or the settings are missing. The outcome arrives later in onAppointmentActionComplete.
     */
    View.OnClickListener mOnStartConsultationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final QueueSlot queueSlot = mStartConsultationViewModel.getQueueSlot();
            if (queueSlot != null && mSettings != null) {
                // Status 5: consultation in progress.
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                    MyPatientsQueueFragment.close(mMyPatientsViewModel, queueSlot, mSettings,
                            getFragmentManager());
                } else {
                    MyPatientsQueueFragment.pick(mMyPatientsViewModel, queueSlot, mSettings,
                            getFragmentManager());
                }
            }
        }
    };

    /**
     * Short time style of the default locale, used for the appointment time in the booking
     * message; mCalendar is the scratch calendar passed to the UTC conversion.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
    private Calendar mCalendar = Calendar.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection must run first, because every injected field is read further down in this
        // method.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_start_consultation, container, false);

        setHasOptionsMenu(true);
        // setQueueSlot.
        if (mQueueSlot != null) {
            mStartConsultationViewModel.setQueueSlot(mQueueSlot);
        }
        // The binding is kept in a field so that onSaveInstanceState and the delayed tab runnable
        // can reach the pager and tabs later.
        mBinding = DataBindingUtil.bind(view);
        mBinding.setStartConsultationViewModel(mStartConsultationViewModel);
        // The title comes from the view model, so it reflects the slot pushed in just above when
        // one was preset.
        getActivity().setTitle(mStartConsultationViewModel.getName());

        // The order of this array fixes the tab order. The adapter looks titles up by position, so
        // the count 3 passed below must not exceed this array's length.
        CharSequence Tital[] = {getString(R.string.health_records),
                getString(R.string.prescriptions_menu),
                getString(R.string.doctor_billing_menu)};
        StartConsultationViewPagerAdapter adapter = new StartConsultationViewPagerAdapter(getChildFragmentManager(), Tital, 3);
        mBinding.startConsultationViewPager.setAdapter(adapter);

        // To handle ViewPager position when it is recreated.
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is absent, which selects the first tab.
            mBinding.startConsultationViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
        }
        // The TabLayout is linked to the pager only after POST_DELAY_TIME (250 ms), so the tab
        // titles appear a moment after the view is returned; the runnable reads mBinding when it
        // runs.
        mBinding.startConsultationTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.startConsultationTab.setupWithViewPager(mBinding.startConsultationViewPager);
            }
        }, POST_DELAY_TIME);

        mBinding.startConsultationButton.setOnClickListener(mOnStartConsultationClickListener);
        // The button keeps its layout text unless the slot is already picked, matching the close
        // branch of the click listener.
        if (mStartConsultationViewModel.getQueueSlot() != null
                && mStartConsultationViewModel.getQueueSlot().getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
            mBinding.startConsultationButton.setText(R.string.end_consultation);
        }

        // An OutOfMemoryError while decoding the banner is logged and swallowed, leaving the
        // container without an image instead of crashing.
        try {
            mBinding.advertisementContainer.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.banner_adv_pampower));
        } catch (OutOfMemoryError oom) {
            Log.d(TAG_NAME, "OOM caught when loading image");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mBinding is set in onCreateView, which restores the page index saved here through
        // KEY_CURRENT_POSITION.
        outState.putInt(KEY_CURRENT_POSITION, mBinding.startConsultationViewPager.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button, and the event is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so this screen shows none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching stops view model events from reaching this paused fragment. Any exception
            // from these calls is logged and not rethrown.
            mMyPatientsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reattaching here pairs with the detach in onPause, so callbacks arrive only while
            // the fragment is resumed. Settings are reloaded on every resume, before the button
            // can use them.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            if (mSettings != null) {
                mSettings.load();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Takes effect only when called before onCreateView; see mQueueSlot.
     */
    public void setQueueSlot(QueueSlot queueSlot) {
        mQueueSlot = queueSlot;
    }

    /**
     * Receives MyPatientsViewModel events while this fragment is resumed. Only the busy, error,
     * booking and appointment-action callbacks do anything here.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onBusyStateChange(boolean active) {
            showBusyIndicator(active);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }


        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int requestType) {
            // A null slot means there is nothing to report, so no dialog is shown.
            if (queueSlot != null) {
                User bookedUser = mMyPatientsViewModel.findBookedUser(queueSlot);
                // requestType 1 selects the booking text; any other value, for example 2, selects
                // the wait-listed text.
                int resourceId = requestType == 1 ? R.string.booking_completed_message
                        : R.string.wait_listed_completed_message;
                // A missing queue, and below a missing user, falls back to an empty string, so the
                // format call still gets all four arguments in the order queue name, patient name,
                // time, slot id.
                String queueName = mMyPatientsViewModel.getSelectedQueue() != null ? mMyPatientsViewModel.getSelectedQueue().getName() : "";
                // The offset stays 0 without session data, so the time is then converted with no
                // zone shift.
                int tzOffset = 0;
                if (mSessionData != null) {
                    tzOffset = mSessionData.timeZoneOffset;
                }
                String consultationTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                        mCalendar, queueSlot.getModifiedAppointmentTime(), tzOffset));
                String bookedUserName = bookedUser != null ? in.zalsavio.videocon.restclient.viewmodel.Util.makeName(bookedUser) : "";
                String message = String.format(getString(resourceId),
                        queueName,
                        bookedUserName,
                        consultationTime,
                        queueSlot.getUniqueId());
                // Both the booking and the wait-list results use the booking title, and the dialog
                // is shown through the error helper.
                Util.showError(getActivity(), R.string.booking_completed_message_title, message);
            }
        }

        // Apart from onAppointmentActionComplete, the callbacks from here to the end do nothing on
        // this screen.
        @Override
        public void onGetFamilyMembers(ErrorInfo error) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo error) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo error, int requestType) {
            // Error code 0 means success. Both a pick and a close then pop this screen, and any
            // other request type is ignored.
            if (error.getErrorCode() == 0) {
                if (requestType == BaseAppointmentViewModel.REQUEST_ID_PICK) {
                    Util.navigateBack(getFragmentManager());
                } else if (requestType == BaseAppointmentViewModel.REQUEST_ID_CLOSE) {
                    Util.navigateBack(getFragmentManager());
                }
            } else {
                // Returns early if the fragment is no longer attached, because the dialog needs an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                Util.showError(getActivity(), R.string.error_title, error.getErrorMessage());
            }
        }
        @Override
        public void onComplete(ErrorInfo error){

        }
        @Override
        public void onGetQueueSlotInfo(ErrorInfo error){

        }
        @Override
        public void onCheckInComplete(ErrorInfo error){

        }
        @Override
        public void onDelete(ErrorInfo error) {
        }

        @Override
        public void onEditUserComplete(ErrorInfo error) {
        }

        @Override
        public void onConnectionChange(boolean connected, boolean setBusy) {
        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo error) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo error) {
        }

        @Override
        public void onUnlock(ErrorInfo error){
        }
        @Override
        public void onUnlockError(RestClientException exception){

        }
        @Override
        public void onPatientRegistered(){

        }
        @Override
        public void onQueueSlotsUpdate(ErrorInfo error, boolean queuesInUseChanged) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo error) {
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {
        }

        @Override
        public void onTvLocationUpdate(Location location) {
        }

        @Override
        public void onUpdatePatient(User patient) {
            // Do nothing
        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlotList, List<User> usersList, String baseUrl) {
            // Do Nothing.
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {
            // Do Nothing.
        }

        @Override
        public void onTvQueueUpdate(Queue queue) {
            // Do Nothing.
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo error) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo error){

        }
        @Override
        public void onSessionSummaryUpdate(ErrorInfo error){

        }


    };

}
