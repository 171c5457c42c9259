/*
 * Shows the next appointment's episodes and encounters with one button that starts or ends the
 * consultation, building on the dialling support of BaseCallDiallerFragment. Before the view is
 * created, a caller may set the queue slot, user and invokeFrom fields, and onCreateView passes
 * them into StartConsultationViewModel. For slot status 5, the button closes the slot. Otherwise
 * it either dials the user through the video call view model or picks the slot, depending on
 * whether the consultation is a video one. The call connect and disconnect hooks set the call
 * status to 5 or 7 and refresh the button label. While resumed, the fragment listens to
 * MyPatientsViewModel and reacts only to booking completion, appointment actions, errors and
 * busy-state changes.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentNextAppointmentBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.videoconference.VideoCallViewModel;
import in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragment;
import in.zalsavio.videocon.uicommon.MyPatientsQueueFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Shows the next appointment together with its episodes and encounters and lets the user
 * start or end the consultation, dialling the patient for video consultations.
 */
public class NextAppointmentFragment extends BaseCallDiallerFragment {

    public static final String TAG_NAME = NextAppointmentFragment.class.getSimpleName();

    private FragmentNextAppointmentBinding mBinding;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    StartConsultationViewModel mStartConsultationViewModel;

    @Inject
    SessionData mSessionData;

    @Inject
    Settings mSettings;

    /**
     * Public fields filled in by the caller before the view is created. A null value, or a value
     * of 0 or less for mInvokeFrom, leaves the view model's current value untouched.
     */
    public QueueSlot mQueueSlot;
    public User mUser;
    public int mInvokeFrom;

    /**
     * Short time format in the default locale, used only for the appointment time in the booking
     * message.
     */
    private DateFormat mTimeFormatter = DateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * One Calendar is reused for every UTC-to-local conversion.
     */
    private Calendar mCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);
        View root = inflater.inflate(R.layout.fragment_next_appointment, container, false);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        FragmentActivity activity = getActivity();
        mBinding = DataBindingUtil.bind(root);
        // If the activity or the binding is missing, nothing is set up and the bare root is
        // returned, with no click listener on the button.
        if (activity != null && mBinding != null) {
            // Assigns the inherited mVideoCallViewModel field the activity-scoped instance, so
            // call state is shared with other fragments in the activity.
            mVideoCallViewModel = ViewModelProviders.of(activity).get(VideoCallViewModel.class);

            if (mQueueSlot != null)
                mStartConsultationViewModel.setQueueSlot(mQueueSlot);
            if (mUser != null)
                mStartConsultationViewModel.setUser(mUser);

            if (mInvokeFrom > 0)
                mStartConsultationViewModel.setInvokeFrom(mInvokeFrom);

            // The calling side of any call is the signed-in session user.
            mVideoCallViewModel.setCallingUser(mSessionData.getUser());
            updateButtonLabel();
            mBinding.startConsultationButton.setOnClickListener(mOnStartConsultationClickListener);
            addPhrScreen();
        }
        return root;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // Throws if the fragment is detached, because requireNonNull rejects a null
                // activity.
                Objects.requireNonNull(getActivity()).onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes menu items added by the activity or other fragments before the base class adds
        // its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The listener is detached on pause and attached again on resume, so view-model events
            // reach this fragment only while it is resumed.
            mMyPatientsViewModel.setViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            // Settings are reloaded on each resume so the button handler sees current values.
            if (mSettings != null)
                mSettings.load();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    void onCallConnected() {
        super.onCallConnected();
        // Status 5 is the value updateButtonLabel reads as the end state, so the label switches to
        // its end text.
        mStartConsultationViewModel.setCallStatus(5);
        updateButtonLabel();
    }

    @Override
    void onCallDisconnected() {
        super.onCallDisconnected();
        mStartConsultationViewModel.setCallStatus(7);
        updateButtonLabel();
    }

    /**
     * The tag lookup stops a second EpisodesAndEncounterFragment from being added when the view is
     * created again.
     */
    private void addPhrScreen() {
        if (!Util.isFragmentAttached(this))
            return;

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null || fragmentManager.findFragmentByTag(EpisodesAndEncounterFragment.TAG_NAME) != null)
            return;
        fragmentManager.beginTransaction().add(R.id.episodes_encounters_container, new EpisodesAndEncounterFragment(), EpisodesAndEncounterFragment.TAG_NAME).commit();
    }

    private View.OnClickListener mOnStartConsultationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QueueSlot queueSlot = mStartConsultationViewModel.getQueueSlot();

            // Without settings, a click is ignored.
            if (mSettings == null)
                return;

            // Status 5 makes the button end the slot; any other status starts it.
            if (mStartConsultationViewModel.getSlotStatus() == 5) {
                MyPatientsQueueFragment.close(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
            } else {
                if (mStartConsultationViewModel.isVideoConsultation()) {
                    // Sets the inherited mDialAUser flag and configures the peer, feature,
                    // priority and anonymity on the shared call view model before initCallWidget
                    // starts the call.
                    mDialAUser = true;
                    User user = mStartConsultationViewModel.getUser();
                    mVideoCallViewModel.setPeerUser(user);
                    mVideoCallViewModel.setCallFeature(2);
                    mVideoCallViewModel.setCallPriority(1);
                    mVideoCallViewModel.setAnonymous(false);
                    initCallWidget();
                } else {
                    MyPatientsQueueFragment.pick(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
                }
            }
        }
    };

    /**
     * Chooses one of four labels: end or start, each in a call or a consultation form, depending
     * on slot status 5 and the video flag.
     */
    private void updateButtonLabel() {
        if (mStartConsultationViewModel.getSlotStatus() == 5) {
            mBinding.startConsultationButton.setText(mStartConsultationViewModel.isVideoConsultation() ? getString(R.string.end_call) : getString(R.string.end_consultation));
        } else {
            mBinding.startConsultationButton.setText(mStartConsultationViewModel.isVideoConsultation() ? getString(R.string.start_call) : getString(R.string.start_consultation));
        }
    }

    /**
     * Most callbacks are empty. Only booking completion, appointment actions, errors and busy
     * state have effects here.
     */
    private MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse response) {

        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlockError(RestClientException exception) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> oldList, List<User> newList, String message) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean allowForceBook) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation ongoingConsultationList) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueUpdate(Queue selectedQueue) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot bookedQueueSlot, int type) {
            if (bookedQueueSlot == null) {
                // A null booked slot shows the error title string as both the dialog title and its
                // body.
                Util.showError(getActivity(), R.string.error_title, getString(R.string.error_title));
                return;
            }

            User user = mMyPatientsViewModel.findBookedUser(bookedQueueSlot);
            // Type 1 selects the booking message; any other type selects the wait-listed message.
            int formatId = type == 1 ? R.string.booking_completed_message : R.string.wait_listed_completed_message;
            String queueName = "";
            if (mMyPatientsViewModel.getSelectedQueue() != null)
                queueName = mMyPatientsViewModel.getSelectedQueue().getName();
            // Without session data, the offset falls back to 0 and the time is shown without
            // adjustment.
            int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
            String timeString = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, bookedQueueSlot.getModifiedAppointmentTime(), timeZoneOffset));
            String userName = user != null ? in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user) : "";
            // The format string receives the queue name, user name, local time and the slot's
            // unique id in that order. A missing user or queue gives empty strings.
            String body = String.format(getString(formatId), queueName, userName, timeString, bookedQueueSlot.getUniqueId());
            Util.showError(getActivity(), R.string.booking_completed_message_title, body);
        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestType) {
            // Error code 0 is success. Request types 508 and 510 both return to the previous
            // screen, and other request types do nothing.
            if (errorInfo.getErrorCode() == 0) {
                switch (requestType) {
                    case 508:
                        Util.navigateBack(getFragmentManager());
                        break;

                    case 510:
                        Util.navigateBack(getFragmentManager());
                        break;
                }
            } else {
                // Failure messages are skipped when the fragment has no activity to show a dialog
                // in.
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;

                Util.showError(activity, R.string.error_title, errorInfo.getErrorMessage());
            }
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onError(RestClientException exception) {
            // REST errors and busy changes are passed to the inherited display helpers.
            showError(exception);
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onConnectionChange(boolean connected, boolean showPopup) {

        }
    };

}
