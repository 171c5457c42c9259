/*
 * Shows one of the user's appointments, taken from the injected UserMyAppointmentsViewModel, as a
 * screen with a header, status icons and either an information card or a list. onResume registers
 * the view-model event listener and the SelfCheckIn callback, draws the view once, requests an
 * appointment update and starts a one-minute refresh timer. onPause detaches the listener and the
 * callback and cancels the timer. View-model events and timer ticks are posted to the UI thread,
 * where updateView redraws everything. User actions (check in, check out, on my way, cancel,
 * modify, reschedule, billing, records) go either to the view model or to SelfCheckIn, which
 * reports back through mCheckInCallback.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentViewBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.util.SelfCheckIn;
import in.zalsavio.videocon.util.SystemService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as the listener for BookAppointmentDialog as well as the appointment screen. Of the booking
 * callbacks, only onEditAppointment and onDismiss do anything; the others are empty.
 */
public class UserMyAppointmentViewFragment extends BaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {
    public static final String TAG_NAME = UserMyAppointmentViewFragment.class.getName();
    /**
     * Period of the periodic redraw in milliseconds: 60000 ms, so the first tick comes one minute
     * after onResume and then once a minute until the timer is cancelled.
     */
    private static final long REFRESH_UI_INTERVAL = 60000L;
    /**
     * A single shared short time formatter in the default locale. It formats every time shown on
     * this screen, so changing it changes the header, the info card and the alarm label together.
     */
    private static final DateFormat DATE_FORMAT = java.text.DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    @Inject
    UserMyAppointmentsViewModel mMyAppointmentsViewModel;
    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;

    FragmentUserMyAppointmentViewBinding mBinding;
    Calendar mCalendar = Calendar.getInstance();
    UserMyAppointmentViewAdapter mAdapter;
    NotificationBadgeViewHolder mNotificationBadge;
    PopupMenu mPopupMenu;
    String mTransitionDoctorLabel;
    String mTransitionPatientLabel;
    String mTransitionSessionLabel;
    String mTransitionSessionStatusLabel;
    Runnable mRefreshRunnable;


    /**
     * Opens the bill for the current appointment. It does nothing when there is no appointment or
     * slot, or when the slot's billing status is 0, which getBillingStatusRes also draws as the
     * disabled billing icon.
     */
    View.OnClickListener mOnBillClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();
            final QueueSlot slot = appointment != null ? appointment.queueSlot : null;

            if (slot == null) {
                return;
            }
            if (slot.getBillingStatus() == 0) {
                return;
            }
            // Marks the fragment as switched in the view model before the billing screen replaces
            // this one on the back stack.
            mMyAppointmentsViewModel.setFragmentSwitched(true);

            final BillingFragment fragment = new BillingFragment();
            fragment.mPatientBillId = slot.getBillId();
            // Passes view mode 2 to BillingFragment. Pressing back pops the transaction and
            // returns here.
            fragment.mViewMode = 2;
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, BillingFragment.TAG_NAME)
                    .addToBackStack(BillingFragment.TAG_NAME)
                    .commit();
        }
    };
    /**
     * Toggles "on my way". If it is active it is stopped. Otherwise it is started only when device
     * location services are on; when they are off, a snackbar is shown and nothing else changes.
     */
    View.OnClickListener mOnMyWayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mMyAppointmentsViewModel.isOnMyWay()) {
                disableOnMyWay();
            } else {
                final boolean isLocationEnabled = SystemService.isLocationEnabled(getContext());

                if (isLocationEnabled) {
                    enableOnMyWay();
                } else {
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.location_service_off_message));
                }
            }
        }
    };
    /**
     * Opens driving directions to the practice of the current appointment. It shows an error when
     * the view model reports that the practice location is not configured, and stops silently when
     * the practice for the appointment's enterpriseId cannot be found.
     */
    View.OnClickListener mOnDirectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!mMyAppointmentsViewModel.isPracticeLocationConfigured()) {
                final String message = getString(R.string.location_not_updated_validation_message);

                Util.showError(getActivity(), R.string.location_not_configured_title, message);
                return;
            }

            final int enterpriseId = mMyAppointmentsViewModel.getMyAppointment().enterpriseId;
            final Practice practice = mMyAppointmentsViewModel.getPractice(enterpriseId);

            if (practice == null) {
                return;
            }
            // Puts the practice latitude and longitude into a directions URI as the destination.
            final String locationUri = "http://maps.google.com/maps?f=d&daddr=" + practice.getLatitude() + "," + practice.getLongitude() + "&dirflg=d&layer=t";
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(locationUri));

            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }
    };
    View.OnClickListener mOnCheckOutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            executeCheckOut();
        }
    };
    UserMyAppointmentViewAdapter.MyAppointmentViewAdapterClickListener mOnAdapterClickListener = new UserMyAppointmentViewAdapter.MyAppointmentViewAdapterClickListener() {
        @Override
        public void onCheckIn(final QueueSlot slot) {
            executeCheckOut();
        }

        @Override
        public void onCheckOut(final QueueSlot slot) {
            executeCheckOut();
        }

        @Override
        public void onModifyAppointment(final QueueSlot slot) {
            Toast.makeText(getActivity(), "Modify Appointment is in WIP", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRescheduleAppointment(final QueueSlot slot) {
            Toast.makeText(getActivity(), "Reschedule Appointment is in WIP", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Reused for every redraw that the timer and the view-model events post to the UI thread, so
     * that updateView always runs on the main thread.
     */
    Runnable mUiRunnable = new Runnable() {
        @Override
        public void run() {
            updateView();
        }
    };
    Runnable mAdapterRunnable;
    Timer mRefreshViewTimer;
    TextBitmap mTextBitmap;
    /**
     * Receives results from the SelfCheckIn location and proximity trackers. It is attached in
     * onResume and detached in onPause, so events that arrive while the fragment is paused are not
     * delivered here. Most branches first hide the progress shown by onProximityDetectionStart.
     */
    SelfCheckIn.CheckInCallback mCheckInCallback = new SelfCheckIn.CheckInCallback() {
        @Override
        public void onLocationServiceUnavailable() {
            hideProgress();
            // The service or its SelfCheckIn may be missing, in which case there are no trackers
            // to stop.
            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }
            final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

            selfCheckIn.stopAllTrackers();
        }

        @Override
        public void onProximityDetectFailed() {
            hideProgress();
            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }
            final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
            final int requestTag = selfCheckIn.getRequestTag();

            selfCheckIn.stopAllTrackers();
            // Only request tag 2 reports the failure to the user; for other tags the failure just
            // stops tracking.
            if (requestTag == 2) {
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
            }
        }

        @Override
        public void onProximityEnter() {
            hideProgress();
            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }
            final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
            final int requestTag = selfCheckIn.getRequestTag();

            // Trackers are stopped and the check-in state is reset before deciding. So reaching
            // the practice ends all tracking even when no check-in call follows.
            selfCheckIn.stopAllTrackers();
            selfCheckIn.resetCheckIn();
            // While the auto-check-in prompt is on screen the dialog owns the decision, so no
            // check-in is sent from here.
            if (mMyAppointmentsViewModel.isAutoCheckInPromptShowing()) {
                return;
            }
            // Any tag other than 1 checks in at once. Tag 1 checks in only when the view model
            // allows auto check-in for the slot.
            if (requestTag != 1) {
                mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                        selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(), selfCheckIn.getAppointmentDate(),
                        mSettings.getLanguage());
            } else if (mMyAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot())) {
                mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                        selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(), selfCheckIn.getAppointmentDate(),
                        mSettings.getLanguage());
            }
        }

        @Override
        public void onLocationUpdate(final UserLocationUpdateResponse locationUpdateResponse) {
            final ErrorInfo errorInfo = locationUpdateResponse.errorInfo;

            // Updates with a nonzero error code are dropped, so the stored location and the
            // on-my-way label keep their previous values.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }
            Log.d(TAG_NAME, "onLocationUpdate View: " + locationUpdateResponse.currentLocation);
            mMyAppointmentsViewModel.updateLocation(locationUpdateResponse);
            updateView();
        }

        @Override
        public void onProximityDetectionStart() {
            showProgress(R.string.progress_verify_location);
        }

        @Override
        public void onPromptAutoCheckIn() {
            // Records whether the orientation was locked, so that the catch block unlocks it only
            // when this method did the locking.
            boolean lockScreen = false;

            try {
                hideProgress();
                // Prevents a second prompt while one is showing, and returns early when the
                // check-in service is not available.
                if (mMyAppointmentsViewModel.isAutoCheckInPromptShowing() || mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                    return;
                }
                final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn == null || selfCheckIn.getPractice() == null || selfCheckIn.getQueueSlot() == null) {
                    return;
                }
                final int requestTag = selfCheckIn.getRequestTag();

                // Only request tags 1 and 2 can lead to a prompt or a check-in; any other tag
                // returns before the trackers are stopped.
                if (requestTag != 1 && requestTag != 2) {
                    return;
                }
                selfCheckIn.stopAllTrackers();
                // For tag 1 the trackers are already stopped here, so a refusal from
                // canAutoCheckIn ends tracking without showing a prompt.
                if (requestTag == 1 && !mMyAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot())) {
                    return;
                }
                // Tag 2 never shows the dialog. It rechecks the slot's check-in window with the
                // session time-zone offset (0 when there is no session) and acts on the result
                // directly.
                if (requestTag == 2) {
                    final int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                    final int canCheckIn = selfCheckIn.getQueueSlot().canCheckIn(timeZoneOffset);

                    // 0 sends the check-in. -1 and -2 show the self-check-in error and the early
                    // check-in error. Any other value does nothing. In every case SelfCheckIn is
                    // reset afterwards.
                    switch (canCheckIn) {
                        case 0:
                            mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                    selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(), selfCheckIn.getAppointmentDate(),
                                    mSettings.getLanguage());
                            break;
                        case -1:
                            Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                            break;
                        case -2:
                            Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));
                            break;
                        default:
                            break;
                    }
                    selfCheckIn.reset();
                    return;
                }
                // Orientation is locked before the dialog is shown, so that a rotation does not
                // recreate the screen behind it. The dialog listener unlocks it only on tablets.
                Util.lockOrientation(getActivity());
                lockScreen = true;

                final AutoCheckInDialog dialog = new AutoCheckInDialog();

                dialog.mRequestTag = selfCheckIn.getRequestTag();
                dialog.mOnAutoCheckInListener = createAutoCheckInListener();
                dialog.mPracticeName = selfCheckIn.getPractice().getName();
                // The prompt flag is set before show(), so that the guards above and in
                // onProximityEnter see it at once. The catch block clears it again if anything
                // fails.
                mMyAppointmentsViewModel.setAutoCheckInPromptShowing(true);
                dialog.show(getFragmentManager(), AutoCheckInDialog.TAG);
            } catch (Exception e) {
                mMyAppointmentsViewModel.setAutoCheckInPromptShowing(false);
                if (lockScreen) {
                    Util.unlockOrientation(getActivity());
                }
            }
        }
    };
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            // Maps each popup entry to its action. showPopUpMenu has already removed the entries
            // that do not apply to the slot's state and date.
            switch (item.getItemId()) {
                case R.id.action_check_in:
                    executeCheckIn();
                    break;
                case R.id.action_check_out:
                    executeCheckOut();
                    break;
                case R.id.action_on_my_way:
                    // Reuses the on-my-way toggle; the click listener does not read its view
                    // argument, so null is passed.
                    mOnMyWayClickListener.onClick(null);
                    break;
                case R.id.action_modify_appointment:
                    executeModifyAppointment();
                    break;
                case R.id.action_reschedule:
                    rescheduleAppointment();
                    break;
                case R.id.action_cancel:
                    executeCancelAppointment();
                    break;
                default:
                    break;
            }

            return true;
        }
    };
    View.OnClickListener mOnOverFlowMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopUpMenu(v);
        }
    };
    View.OnClickListener mRescheduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rescheduleAppointment();
        }
    };
    /**
     * Opens the health-records screen for the appointment's user, practice, enterprise and queue.
     * It shows a snackbar and stops when there is no current appointment.
     */
    View.OnClickListener mMyRecordsClickListener = view -> {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();
        final Practice practice = mMyAppointmentsViewModel.getSelectedPractice();

        if (appointment == null) {
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.my_appointment_null_message));
            return;
        }
        final PhrParams phrParams = new PhrParams(appointment.userInfo, practice, appointment.enterpriseId, appointment.queueId,
                4, 2);
        final EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();

        episodesAndEncounterFragment.mPhrParams = phrParams;
        getParentFragmentManager().beginTransaction().replace(R.id.container,
                episodesAndEncounterFragment, EpisodesAndEncounterFragment.TAG_NAME)
                .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                .commit();
    };
    /**
     * Reschedule flow: a slot picked in the time-slot dialog is sent to the view model. The
     * service-selection and dismiss callbacks do nothing here.
     */
    BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener mOnBookAppointmentTimeSlotsDialogListener = new BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener() {
        @Override
        public void onItemSelect(QueueSlot queueSlot, boolean waitListed) {
            mMyAppointmentsViewModel.executeReschedule(queueSlot);
        }

        @Override
        public void onServiceSelected(PracticeCharge service) {

        }

        @Override
        public void onDismiss() {
        }
    };
    /**
     * View-model callbacks may arrive off the main thread. Each one checks that the fragment is
     * still attached before touching the UI, and redraws are posted through runOnUiThread.
     */
    UserMyAppointmentsViewModel.MyAppointmentsEventListener mOnViewModelEventListener = new UserMyAppointmentsViewModel.MyAppointmentsEventListener() {
        @Override
        public void onGetAppointment(final ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAppointments(final ErrorInfo errorInfo) {
            final Activity activity = getActivity();

            // Both appointment-list and queue updates lead to the same full redraw through
            // mUiRunnable.
            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            activity.runOnUiThread(mUiRunnable);
        }

        @Override
        public void onQueueUpdate(final ErrorInfo errorInfo) {
            final Activity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            activity.runOnUiThread(mUiRunnable);
        }

        @Override
        public void onRefreshQueue() {
            final Activity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }

            // The refresh runnable is created once and reused. It reloads the user's appointments
            // for the selected date with the arguments 3 and false.
            if (mRefreshRunnable == null) {
                mRefreshRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mMyAppointmentsViewModel.executeGetUserAppointments(3, false, mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime());
                    }
                };
            }
            activity.runOnUiThread(mRefreshRunnable);
        }

        @Override
        public void onFreeSlotsFetched(final ErrorInfo errorInfo) {

            if (!Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            // Shows the slots that the view model has just fetched. A null list is ignored and an
            // empty list shows an error; both are handled in showAvailableTimeSlotsDialog.
            showAvailableTimeSlotsDialog(mMyAppointmentsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onRescheduleAppointment(final ErrorInfo errorInfo) {
            final FragmentActivity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            // On failure the server message is used when there is one, otherwise a generic failure
            // text; either way a second line of guidance is added.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                final String error = errorInfo.getErrorMessage();
                final String message = String.format("%s\n%s", TextUtils.isEmpty(error) ? getString(R.string.user_reschedule_appointment_failed) : error,
                        getString(R.string.user_reschedule_appointment_failed_message));
                Util.showError(activity, R.string.error_title, message);
                return;
            }
            Util.showSnackBar(activity, getView(), getString(R.string.reschedule_appointment_completed_message));
        }

        @Override
        public void onCancelAppointment(final ErrorInfo errorInfo) {
            final FragmentActivity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            // A failed cancel ends silently here. A successful one shows a confirmation and leaves
            // the screen.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }
            Util.showSnackBar(activity, getView(), getString(R.string.cancel_appointment_completed_message));
            Util.navigateBack(activity);
        }

        @Override
        public void onBusyStateChange(final boolean busyState) {
            if (!Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            showBusyIndicator(busyState);
        }

        @Override
        public void onError(final RestClientException exception) {
            if (getActivity() == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                return;
            }
            showError(exception);
        }
    };


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Injection must come first, because the binding below and every listener read the
        // injected view model and settings.
        DaggerHelper.getAppProviderComponent().inject(this);

        final View fragmentView = inflater.inflate(R.layout.fragment_user_my_appointment_view, container, false);

        // Makes the fragment take part in the options menu, so that onCreateOptionsMenu and
        // onPrepareOptionsMenu are called.
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(fragmentView);

        final Activity activity = getActivity();

        if (mBinding != null && activity != null) {
            mBinding.setUserMyAppointmentsViewModel(mMyAppointmentsViewModel);
            mBinding.iconBillStatus.setOnClickListener(mOnBillClickListener);
            mBinding.iconOnMyWayDirection.setOnClickListener(mOnDirectionClickListener);
            mBinding.iconConsultationType.setOnClickListener(mOnMyWayClickListener);
            mBinding.iconCheckedIn.setOnClickListener(mOnCheckOutClickListener);
            mBinding.iconOverFlowMenu.setOnClickListener(mOnOverFlowMenuClickListener);
            mBinding.containerFreeSlotsAhead.setOnClickListener(mRescheduleClickListener);
            mBinding.buttonMyRecords.setOnClickListener(mMyRecordsClickListener);
            setupTransitionAnimation();
            // View mode 2 is the history view. It gets the history title, and canModifyAppointment
            // refuses all changes in this mode.
            activity.setTitle(mMyAppointmentsViewModel.getViewMode() == 2 ? R.string.my_appointments_history : R.string.my_appointments);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Phones are held in portrait while this screen is shown; tablets may rotate.
            if (getResources().getBoolean(R.bool.isMobile)) {
                Util.lockOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mSettings.load();
            // The listener is attached before the first draw and the update request, so that the
            // response to executeGetAppointmentUpdate reaches this fragment.
            mMyAppointmentsViewModel.setAppointmentsEventListener(mOnViewModelEventListener);
            updateView();
            mMyAppointmentsViewModel.executeGetAppointmentUpdate(mSettings.getLanguage());
            if (mMessagingService != null) {
                final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn != null) {
                    selfCheckIn.setCheckInCallback(mCheckInCallback);
                    // onProximityEnter is replayed when SelfCheckIn already reports a check-in,
                    // because the callback was detached while the fragment was paused. Otherwise,
                    // tracking is restarted when the appointment is marked as on my way.
                    if (selfCheckIn.isCheckedIn()) {
                        mCheckInCallback.onProximityEnter();
                    } else if (mMyAppointmentsViewModel.isOnMyWay()) {
                        enableOnMyWay();
                    }
                }
            }
            // A new Timer is created on each resume, since onPause cancels the previous one and a
            // cancelled Timer cannot be scheduled again. Its task runs on the timer thread, so it
            // posts the redraw to the UI thread.
            mRefreshViewTimer = new Timer();
            mRefreshViewTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final Activity activity = getActivity();

                    if (activity == null || !Util.isFragmentAttached(UserMyAppointmentViewFragment.this)) {
                        return;
                    }
                    activity.runOnUiThread(mUiRunnable);
                }
            }, REFRESH_UI_INTERVAL, REFRESH_UI_INTERVAL);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching the view-model listener and the check-in callback stops any further UI
            // work once the fragment is no longer in the foreground.
            mMyAppointmentsViewModel.setAppointmentsEventListener(null);
            if (mMessagingService != null) {
                final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn != null) {
                    selfCheckIn.setCheckInCallback(null);
                }
            }
            if (mRefreshViewTimer != null) {
                mRefreshViewTimer.cancel();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared user menu is cleared and inflated again, then the settings, calendar and
        // search entries are removed for this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_calendar);
        menu.removeItem(R.id.action_search);

        // When the notifications screen is already in the fragment manager, its menu entry is
        // removed and no badge is set up, so mNotificationBadge keeps whatever value it had.
        final boolean isMonitoring = Util.findFragment(getFragmentManager(), NotificationsFragment.TAG_NAME) != null;

        if (isMonitoring) {
            menu.removeItem(R.id.action_notifications);
        }
        super.onCreateOptionsMenu(menu, inflater);
        if (!isMonitoring) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Activity activity = getActivity();

        // Selections are consumed without action while the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_notifications:
                try {
                    Util.replaceFragment(getParentFragmentManager(),
                            NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
                return true;
            case android.R.id.home:
                Util.navigateBack(getParentFragmentManager());
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem notificationMenuItem = menu.findItem(R.id.action_notifications);

        if (notificationMenuItem == null) {
            return;
        }
        // The notification icon switches to its error variant when the view model reports that
        // there is no connection.
        final int iconResId = mMyAppointmentsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error;

        notificationMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), iconResId, null));
        if (mNotificationBadge != null) {
            final String notificationDisplayCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mMyAppointmentsViewModel.getUnreadNotifications());

            // An empty display count hides the unread badge. Otherwise the badge shows the
            // formatted count.
            if (notificationDisplayCount.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(notificationDisplayCount);
            }
        }
    }

    /**
     * Redraws the header, the status icons, the original appointment time and then the info card
     * or the list, all from the view model's current appointment. The view model's updating flag
     * keeps a second call from running while one is already in progress.
     */
    void updateView() {
        if (!Util.isFragmentAttached(this)
                || mMyAppointmentsViewModel == null
                || mBinding == null) {
            return;
        }
        if (mMyAppointmentsViewModel.isUpdatingView()) {
            return;
        }
        mMyAppointmentsViewModel.setUpdatingView(true);
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        if (appointment == null || getActivity() == null || (getActivity() != null && getActivity().isFinishing())) {
            Log.d(TAG_NAME, "updateView::precondition fail");
            return;
        }
        final User user = appointment.userInfo;
        final QueueSlot queueSlot = appointment.queueSlot;

        if (queueSlot == null) {
            Log.d(TAG_NAME, "updateView::null");
            return;
        }
        final Queue queue = mMyAppointmentsViewModel.getSelectedQueue();
        final String queuePatientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        final String doctorName = queue != null ? queue.getName() : "";
        final boolean showTokenNumber = queue != null && queue.getTokenNumberDisplayFlag() == 1;
        // Uses the current token number only when the queue allows token display and the token is
        // positive; otherwise it uses the slot's unique id. For example, with token display on and
        // token 0, the unique id is drawn.
        final int displayToken = showTokenNumber && queueSlot.getCurrentTokenNumber() > 0 ? queueSlot.getCurrentTokenNumber() : queueSlot.getUniqueId();
        final int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final int addressId = mMyAppointmentsViewModel.getSelectedPractice() != null ? mMyAppointmentsViewModel.getSelectedPractice().getAddressId() : 0;
        final boolean canModifySlot = canModifyAppointment(queueSlot);
        final boolean isActiveAppointmentView = mMyAppointmentsViewModel.getViewMode() == 1;
        final String serviceName = queueSlot.getServiceName();
        final String queueLocation = Util.formatSlotLocation(queueSlot, getResources(), timeZoneOffset);
        final int docColor = android.R.color.white;
        final String consultationStatus = isActiveAppointmentView ? getConsultationStatus(appointment.sessionStatus) : "";
        final int statusColor = getConsultationStatusColor(appointment.sessionStatus);
        final int checkedInColor = queueSlot.isCheckedIn() ? R.color.text_light_green : R.color.text_red;
        final String userPracticePatientId = Util.findUserPracticePatientId(mSessionData, queueSlot.getUserId(), addressId);
        // The practice-specific patient id is added to the name only when one is found for this
        // user at the selected practice's address.
        final String patientName = !TextUtils.isEmpty(userPracticePatientId) ? String.format(getString(R.string.name_with_pid), queuePatientName, userPracticePatientId) : queuePatientName;

        mBinding.labelDoctorName.setText(String.format(getString(R.string.user_with_queue), doctorName));
        mBinding.labelPatientName.setText(String.format(getString(R.string.user_for_name), patientName));
        mBinding.labelService.setText(serviceName);
        mBinding.labelSession.setText(consultationStatus);
        mBinding.labelOnMyWayStatus.setText(queueLocation);
        mBinding.labelSession.setTextColor(ContextCompat.getColor(getActivity(), statusColor));
        // bind token Number
        mBinding.imageProfilePicture.setImageBitmap(createTokenBitmap(String.valueOf(displayToken),
                Util.getNameHashCode(user), ContextCompat.getColor(getActivity(), checkedInColor)));

        // The check-out icon is shown only for a checked-in slot that can still be modified.
        mBinding.iconCheckedIn.setVisibility(!queueSlot.isCheckedIn() || !canModifySlot ? View.GONE : View.VISIBLE);
        mBinding.labelService.setVisibility(TextUtils.isEmpty(serviceName) ? View.GONE : View.VISIBLE);
        // The session label is hidden when the text is empty (always so outside the active view
        // mode 1) or when the slot can no longer be changed.
        mBinding.labelSession.setVisibility(TextUtils.isEmpty(consultationStatus) || !canModifySlot ? View.GONE : View.VISIBLE);
        // The location label is shown only while the slot is on my way and a location text exists.
        mBinding.labelOnMyWayStatus.setVisibility(!queueSlot.isOnMyWay() || TextUtils.isEmpty(queueLocation) ? View.GONE : View.VISIBLE);
        mBinding.viewContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        mBinding.headerContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        mBinding.labelDoctorName.setTextColor(ContextCompat.getColor(getActivity(), docColor));
        mBinding.labelPatientName.setTextColor(ContextCompat.getColor(getActivity(), docColor));
        mBinding.labelService.setTextColor(ContextCompat.getColor(getActivity(), docColor));
        mBinding.labelOnMyWayStatus.setTextColor(ContextCompat.getColor(getActivity(), docColor));
        if(queueSlot.isOnMyWay()){
            Log.d("onLocationUpdate View: ", "on my way - "+queueLocation);
        }
        updateAppointmentStatus(appointment);
        updateAppointmentInfo();
        updateOrignalAppointmentTimeView(queueSlot, timeZoneOffset);
        mMyAppointmentsViewModel.setUpdatingView(false);
    }

    void updateAppointmentStatus(final MyAppointment appointment) {
        final QueueSlot queueSlot = appointment.queueSlot;
        final Queue queue = mMyAppointmentsViewModel.getSelectedQueue();
        final int status = queueSlot.getSlotStatus();
        final int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        // The alarm row is shown only for booked or wait-listed slots, and only in the active
        // view.
        final boolean showAlarm = status == QueueSlot.SLOT_STATUS_BOOKED || status == QueueSlot.SLOT_STATUS_WAIT_LISTED;
        final boolean canModify = canModifyAppointment(queueSlot);
        // The consultation-type icon shows the on-my-way state only while the patient is
        // travelling and has not yet checked in.
        final boolean canConfigureLocation = queueSlot.isOnMyWay() && !queueSlot.isCheckedIn();
        final boolean canConfigureDirection = mMyAppointmentsViewModel.isPracticeLocationConfigured();
        final boolean isActiveAppointmentView = mMyAppointmentsViewModel.getViewMode() == 1;
        final boolean isBillingEnable = queue != null && queue.isBillingEnabled();
        final int enabledDirectionIcon = canConfigureDirection ? R.drawable.ic_location_direction : R.drawable.ic_direction_disabled;
        final int consultationTypeIcon = getConsultationTypeIcon(queueSlot.getConsultationType(), canConfigureLocation, isActiveAppointmentView);
        final int billingIcon = isBillingEnable ? getBillingStatusRes(queueSlot.getBillingStatus(), queueSlot.getPaymentStatus()) : R.drawable.ic_billing_disabled;

        updateOrignalAppointmentTimeView(queueSlot, timeZoneOffset);
        final boolean isAppointmentDateToday = mMyAppointmentsViewModel.isAppointmentDateToday();

        mBinding.iconConsultationType.setImageResource(consultationTypeIcon);
        mBinding.iconBillStatus.setImageResource(billingIcon);
        mBinding.iconOnMyWayDirection.setImageResource(enabledDirectionIcon);
        // A grey overflow icon together with setClickable(false) below shows and enforces that the
        // popup menu is unavailable.
        mBinding.iconOverFlowMenu.setImageResource(canModify ? R.drawable.ic_more : R.drawable.ic_more_grey);
        mBinding.containerAlarm.setVisibility(isActiveAppointmentView && showAlarm ? View.VISIBLE : View.GONE);
        mBinding.iconOnMyWayDirection.setVisibility(isActiveAppointmentView &&
                !queueSlot.isCheckedIn() && canModify ? View.VISIBLE : View.GONE);

        mBinding.iconConsultationType.setVisibility(isActiveAppointmentView &&
                !queueSlot.isCheckedIn() && canModify ? View.VISIBLE : View.GONE);

        // On-my-way can be toggled only on the appointment's own day. Check-out is enabled only
        // when the slot is checked in on that day.
        mBinding.iconConsultationType.setEnabled(isAppointmentDateToday);
        mBinding.iconConsultationType.setClickable(isAppointmentDateToday);
        mBinding.iconOnMyWayDirection.setClickable(canConfigureDirection);
        mBinding.iconOnMyWayDirection.setEnabled(canConfigureDirection);
        mBinding.iconBillStatus.setClickable(isBillingEnable);
        mBinding.iconBillStatus.setEnabled(isBillingEnable);
        mBinding.iconAlarm.setClickable(false);
        mBinding.iconAlarm.setEnabled(false);
        mBinding.iconCheckedIn.setEnabled(queueSlot.isCheckedIn() && isAppointmentDateToday);
        mBinding.iconCheckedIn.setClickable(queueSlot.isCheckedIn() && isAppointmentDateToday);
        mBinding.iconOverFlowMenu.setClickable(canModify);
        mBinding.iconOverFlowMenu.setEnabled(canModify);

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;
        mBinding.labelOriginalAppointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.user_appointment_view_text_small));
        mBinding.labelOriginalAppointmentTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorWhite));
    }

    public void updateAppointmentInfo() {
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        // The view model decides between the info card and the live list. Choosing the list also
        // cancels the periodic refresh, so the list is redrawn only by view-model events.
        if (mMyAppointmentsViewModel.showInfoScreen()) {
            updateInfoCard(appointment);
        } else {
            mBinding.infoContainer.setVisibility(View.GONE);
            mBinding.recyclerListCurrentWindow.setVisibility(View.VISIBLE);
            if (mRefreshViewTimer != null) {
                mRefreshViewTimer.cancel();
            }
            // The runnable is created only once and captures the appointment from that first call.
            // Later calls post the same runnable again.
            if (mAdapterRunnable == null) {
                mAdapterRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateAdapter(appointment);
                    }
                };
            }
            getActivity().runOnUiThread(mAdapterRunnable);
        }
    }

    /**
     * Type 1 uses the on-my-way icons: green while travelling in the active view, otherwise white
     * or grey depending on whether device location services are on. Type 2 uses the video icon,
     * and any other value uses the walk-in icon.
     */
    int getConsultationTypeIcon(final int consultationType, final boolean isOnMyWay, final boolean isAppointmentView) {
        switch (consultationType) {
            case 1:
                if (isOnMyWay && isAppointmentView) {
                    return R.drawable.ic_on_my_way_new_green;
                }
                return SystemService.isLocationEnabled(getContext()) ? R.drawable.ic_on_my_way_white :
                        R.drawable.ic_on_my_way_grey;
            case 2:
                return R.drawable.ic_video_call_white;
            default:
                return R.drawable.ic_walkin_patient_white;
        }
    }

    /**
     * Fills the info card for the slot status. Each case sets the two texts, their colours, sizes
     * and padding, the free-slots row, and whether the one-minute refresh timer keeps running. All
     * of these are then applied together after the switch.
     */
    void updateInfoCard(final MyAppointment appointment) {
        mBinding.infoContainer.setVisibility(View.VISIBLE);
        mBinding.recyclerListCurrentWindow.setVisibility(View.GONE);

        String appointmentTime = "";
        String statusMessage;
        String queueMessage;
        String freeSlotsAheadReservationMsg;
        int appointmentTimeTextSize = R.dimen.user_appointment_view_text_xlarge;
        int statusTextSize;
        int appointmentTimeColor;
        int appointmentTimePadding;
        int statusTextPadding;
        int statusColor = R.color.colorOrange;
        int freeSlotsAhead;
        int freeSlotsVisibility;
        boolean enableFreeSlotsVisibility;
        // whether the periodic view refresh is stopped for this status
        boolean stopRefreshTimer;

        final Calendar currentCal = Calendar.getInstance();
        final Activity activity = getActivity();
        final QueueSlot slot = appointment.queueSlot;
        final boolean isActiveAppointmentView = mMyAppointmentsViewModel.getViewMode() == 1;
        final int status = slot.getSlotStatus();
        final Queue queue = mMyAppointmentsViewModel.getSelectedQueue();
        final int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;

        queueMessage = mMyAppointmentsViewModel.getQueueMessage();
        freeSlotsAheadReservationMsg = getString(R.string.free_slots_ahead_you_nreschedule);
        mBinding.labelAppointmentTimer.setText("");
        mBinding.labelConsultationStatus.setOnClickListener(null);
        mBinding.labelAppointmentTimer.setOnClickListener(null);
        // Java picks the case by value, so the default branch placed in the middle does not keep
        // PICKED or WAIT_LISTED from reaching their own cases.
        switch (status) {
            case QueueSlot.SLOT_STATUS_BOOKED: {
                if (isActiveAppointmentView) {
                    // In the active view, a booked slot shows the modified time prefixed with "~"
                    // and is the only case that keeps the refresh timer running.
                    final Date originalTime = new Date(slot.getOriginalAppointmentTime().getTime());
                    final Date modifiedTime = new Date(slot.getModifiedAppointmentTime().getTime());

                    appointmentTime = "~ " + DATE_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(currentCal,
                            modifiedTime, timeZoneOffset));
                    statusMessage = getString(R.string.message_user_appointment_tracking_status);
                    if (modifiedTime.compareTo(originalTime) > 0) {
                        final long diff = modifiedTime.getTime() - originalTime.getTime();
                        final long delayInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                        // The delay is rounded down to a multiple of 5 by integer division: 12
                        // minutes gives 12/5 = 2, then 2 * 5 = 10. A delay of 4 minutes gives 0
                        // and adds no running-late text.
                        final int roundedMinutes = Math.round(delayInMinutes / 5) * 5;

                        if (roundedMinutes > 0) {
                            final String delayInFormattedValue = Util.formatStatDuration(roundedMinutes, getResources());

                            statusMessage = String.format(getString(R.string.message_user_appointment_running_late), statusMessage, delayInFormattedValue);
                        }
                    }
                    final int slidingWindowDuration = mMyAppointmentsViewModel.getSlidingWindowDuration();

                    // The tracking message with the sliding-window length is added only when that
                    // duration is positive.
                    if (slidingWindowDuration > 0) {
                        statusMessage = String.format("%s\n\n" + getString(R.string.user_appointment_tracking_message), statusMessage, Util.formatStatDuration(slidingWindowDuration, getResources()));
                    }
                    stopRefreshTimer = false;
                    statusColor = R.color.colorOrange;
                } else {
                    // Outside the active view, a booked slot is shown as booked but not closed, in
                    // red, with its modified time.
                    final Date appointmentDate = slot.getModifiedAppointmentTime();

                    appointmentTime = DATE_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(currentCal,
                            appointmentDate, timeZoneOffset));
                    statusMessage = getString(R.string.booked_but_not_closed);
                    stopRefreshTimer = true;
                    statusColor = R.color.text_red;
                }
                // The free-slots row is shown only when there are free slots ahead; the row is
                // enabled, so tapping it starts rescheduling.
                freeSlotsAhead = appointment.freeSlotsAhead;
                freeSlotsAheadReservationMsg = getString(R.string.free_slots_ahead_you_nreschedule);
                statusTextSize = R.dimen.user_appointment_view_text_small;
                enableFreeSlotsVisibility = true;
                freeSlotsVisibility = freeSlotsAhead > 0 ? View.VISIBLE : View.GONE;
                appointmentTimeColor = R.color.textColorWhite;
                appointmentTimeTextSize = R.dimen.user_appointment_view_text_xlarge;
                statusTextPadding = R.dimen.user_appointment_view_padding_small;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                break;
            }
            // The status label carries the billing outcome, and the time label is finally set to
            // the consultation-ended text. For example, with billing enabled, billing status 1,
            // payment status 0 and amount 250, the status shows the pending amount in yellow and a
            // tappable "pay bill" label opens the bill.
            case QueueSlot.SLOT_STATUS_CLOSED:
            case QueueSlot.SLOT_STATUS_BILLING: {
                statusTextSize = R.dimen.user_appointment_view_medium_text;
                final String consultationStatus = getString(R.string.user_consultation_ended_message);
                boolean displayBillByDoctorMessage = false;

                // With billing status 1 and payment status 1, only the billing state gets the
                // billing-complete text. A closed slot in that state falls through to the
                // post-consultation message below.
                if (queue.isBillingEnabled()) {
                    if (slot.getBillingStatus() == 1) {
                        if (slot.getPaymentStatus() == 1) {
                            if (status == QueueSlot.SLOT_STATUS_BILLING) {
                                appointmentTime = getString(R.string.billing_complete);
                                statusColor = R.color.textGreen;
                            }
                        } else if (slot.getPaymentStatus() == 0 && slot.getBillAmount() > 0) {
                            appointmentTime = String.format(getString(R.string.bill_amount_pending),
                                    UserMyAppointmentsAdapter.DECIMAL_FORMAT.format(slot.getBillAmount()));
                            mBinding.labelAppointmentTimer.setVisibility(View.VISIBLE);
                            mBinding.labelAppointmentTimer.setText(getString(R.string.pay_bill));
                            mBinding.labelAppointmentTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorOrange));
                            mBinding.labelAppointmentTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    getResources().getDimension(R.dimen.user_appointment_view_medium_text));
                            mBinding.labelAppointmentTimer.setPadding(0, getResources()
                                    .getDimensionPixelOffset(R.dimen.user_appointment_view_padding_small), 0, 0);

                            mBinding.labelAppointmentTimer.setOnClickListener(mOnBillClickListener);
                            displayBillByDoctorMessage = true;
                            statusColor = R.color.textColorYellow;
                        }
                    } else if (slot.getBillingStatus() == 0) {
                        appointmentTime = getString(R.string.waiting_for_bill);
                        displayBillByDoctorMessage = true;
                        statusColor = R.color.textColorYellow;
                    }
                    if (displayBillByDoctorMessage) {
                        appointmentTimePadding = R.dimen.user_appointment_view_padding_medium;
                        appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                    } else {
                        appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                    }
                } else {
                    appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                    statusColor = R.color.colorOrange;
                }
                // A closed slot without a pending bill message gets the post-consultation message
                // in white; all other paths reuse the billing text built above.
                if (status == QueueSlot.SLOT_STATUS_CLOSED && !displayBillByDoctorMessage) {
                    statusMessage = getString(R.string.post_consultation_message);
                    statusColor = R.color.textColorWhite;
                    statusTextSize = R.dimen.user_appointment_view_text_small;
                    appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                    statusTextPadding = R.dimen.user_appointment_view_padding_medium;
                    appointmentTimePadding = R.dimen.user_appointment_view_padding_medium;
                } else {
                    statusMessage = appointmentTime;
                    statusTextPadding = R.dimen.user_appointment_view_padding_small;
                }
                stopRefreshTimer = true;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                appointmentTimeColor = R.color.text_light_green;
                appointmentTime = consultationStatus;
                freeSlotsAhead = 0;
                break;
            }
            // The doctor-cancelled status gets its own message. When the queue message is empty, a
            // prompt to book again is shown instead.
            case QueueSlot.SLOT_STATUS_CANCELLED:
            case QueueSlot.SLOT_STATUS_AUTO_CANCELLED:
            case QueueSlot.SLOT_STATUS_CANCELLED_BY_PRACTICE:
                statusMessage = status == QueueSlot.SLOT_STATUS_CANCELLED_BY_PRACTICE ?
                        getString(R.string.appointment_was_cancelled_by_doctor) : getString(R.string.appointment_was_cancelled);
                queueMessage = TextUtils.isEmpty(queueMessage) ? getString(R.string.appointment_book_message) : queueMessage;
                stopRefreshTimer = true;
                freeSlotsAhead = 0;
                statusColor = R.color.text_red;
                statusTextSize = R.dimen.user_appointment_view_text_large;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                appointmentTimeColor = R.color.textColorWhite;
                appointmentTimeTextSize = R.dimen.user_appointment_view_text_xlarge;
                statusTextPadding = R.dimen.user_appointment_view_padding_small;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_medium;
                break;
            // A suspended slot in the active view stops the label's timer and shows the rebook
            // message in orange.
            case QueueSlot.SLOT_STATUS_SUSPENDED:
                appointmentTime = getString(R.string.user_appointment_suspended_message);
                statusMessage = getString(R.string.slot_status_suspended);
                if (isActiveAppointmentView) {
                    mBinding.labelAppointmentTimer.setVisibility(View.VISIBLE);
                    mBinding.labelAppointmentTimer.stopTimer();
                    mBinding.labelAppointmentTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorOrange));
                    mBinding.labelAppointmentTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.user_appointment_view_medium_text));
                    mBinding.labelAppointmentTimer.setPadding(0, getResources()
                            .getDimensionPixelOffset(R.dimen.user_appointment_view_padding_medium), 0, 0);
                    mBinding.labelAppointmentTimer.setText(R.string.rebook_message);
                }
                stopRefreshTimer = true;
                freeSlotsAhead = 0;
                statusColor = R.color.text_red;
                statusTextSize = R.dimen.user_appointment_view_text_large;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                appointmentTimeColor = R.color.textColorWhite;
                appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                statusTextPadding = R.dimen.user_appointment_view_padding_medium;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_medium;
                break;
            // In the active view this is the "you are next" state in orange. In the history view
            // it is shown like an unclosed booking with its current time.
            case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                statusTextSize = R.dimen.user_appointment_view_medium_text;
                statusTextPadding = R.dimen.user_appointment_view_padding_small;
                if (isActiveAppointmentView) {
                    appointmentTime = getString(R.string.you_are_next);
                    statusMessage = getString(R.string.be_ready_to_go);
                    statusColor = R.color.colorOrange;
                    statusTextSize = R.dimen.user_appointment_view_text_large;
                    appointmentTimeColor = R.color.colorOrange;
                    appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                    statusTextPadding = R.dimen.user_appointment_view_padding_medium;
                    appointmentTimePadding = R.dimen.user_appointment_view_padding_large;
                } else {
                    appointmentTime = DATE_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(currentCal,
                            slot.getCurrentAppointmentTime(), timeZoneOffset));
                    statusMessage = getString(R.string.booked_but_not_closed);
                    statusColor = R.color.text_red;
                    appointmentTimeColor = R.color.textColorWhite;
                    appointmentTimeTextSize = R.dimen.user_appointment_view_text_xlarge;
                    appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                }
                stopRefreshTimer = true;
                freeSlotsAhead = 0;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                break;
            // Unknown statuses show an empty status and an empty time, and stop the refresh timer.
            default:
                statusTextSize = R.dimen.user_appointment_view_medium_text;
                statusMessage = "";
                stopRefreshTimer = true;
                freeSlotsAhead = 0;
                statusColor = R.color.colorOrange;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                appointmentTimeColor = R.color.textColorWhite;
                appointmentTimeTextSize = R.dimen.user_appointment_view_text_xlarge;
                statusTextPadding = R.dimen.user_appointment_view_padding_small;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                break;
            // A slot in consultation shows the started text in the active view and the completed
            // text in history, always in green.
            case QueueSlot.SLOT_STATUS_PICKED:
                statusTextPadding = R.dimen.user_appointment_view_padding_small;
                if (isActiveAppointmentView) {
                    appointmentTime = getString(R.string.user_consultation_started_message);
                    statusMessage = getString(R.string.in_consultation_message);
                } else {
                    appointmentTime = getString(R.string.consultation_completed);
                    statusMessage = "";
                }
                stopRefreshTimer = true;
                freeSlotsAhead = 0;
                statusColor = R.color.colorOrange;
                statusTextSize = R.dimen.user_appointment_view_text_small;
                enableFreeSlotsVisibility = false;
                freeSlotsVisibility = View.GONE;
                appointmentTimeColor = R.color.text_light_green;
                appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_medium;
                break;
            // A wait-listed slot shows its modified time with "~". The count and message below
            // depend on whether a real-time queue update has been received.
            case QueueSlot.SLOT_STATUS_WAIT_LISTED: {
                appointmentTime = getString(R.string.you_are_waitlisted);
                final Date modifiedTime = new Date(slot.getModifiedAppointmentTime().getTime());

                statusMessage = "~ " + DATE_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(currentCal,
                        modifiedTime, timeZoneOffset));
                mBinding.labelAppointmentTimer.setVisibility(View.VISIBLE);
                mBinding.labelAppointmentTimer.stopTimer();
                mBinding.labelAppointmentTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorOrange));
                mBinding.labelAppointmentTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.user_appointment_view_text_small));
                mBinding.labelAppointmentTimer.setPadding(0, getResources()
                        .getDimensionPixelOffset(R.dimen.user_appointment_view_padding_small), 0, 0);
                mBinding.labelAppointmentTimer.setText(R.string.message_user_appointment_tracking_status);
                // Free slots ahead enable rescheduling from the row. Otherwise the row shows the
                // number of wait-listed patients ahead and cannot be tapped.
                if (mMyAppointmentsViewModel.isRealTimeQueueUpdateReceived()) {
                    if (appointment.freeSlotsAhead > 0) {
                        freeSlotsAhead = appointment.freeSlotsAhead;
                        freeSlotsAheadReservationMsg = getString(R.string.free_slots_ahead_you_nreschedule);
                        enableFreeSlotsVisibility = true;
                    } else {
                        freeSlotsAhead = appointment.waitListedAhead;
                        final int messageId = mMyAppointmentsViewModel.isSplitDisplay() ? R.string.no_waitlisted_patients_ahead_message :
                                R.string.no_patients_ahead_message;

                        // With no wait-listed patients ahead the row says the patient is next;
                        // otherwise the message depends on whether the view model reports a split
                        // display.
                        freeSlotsAheadReservationMsg = freeSlotsAhead == 0 ? getString(R.string.next_wait_listed_patient) : getString(messageId);
                        enableFreeSlotsVisibility = false;
                    }
                    freeSlotsVisibility = View.VISIBLE;
                } else {
                    freeSlotsAhead = 0;
                    enableFreeSlotsVisibility = false;
                    freeSlotsVisibility = View.GONE;
                }
                stopRefreshTimer = true;
                statusColor = R.color.white;
                statusTextSize = R.dimen.user_appointment_view_text_xlarge;
                appointmentTimeColor = R.color.text_red;
                appointmentTimeTextSize = R.dimen.user_appointment_view_medium_text;
                statusTextPadding = R.dimen.user_appointment_view_padding_medium;
                appointmentTimePadding = R.dimen.user_appointment_view_padding_small;
                break;
            }
        }
        // Selecting the message label lets a single-line label marquee-scroll when its text is too
        // long.
        mBinding.labelAppointmentMessage.setSelected(true);
        mBinding.labelAppointmentTime.setText(appointmentTime);
        mBinding.labelConsultationStatus.setText(statusMessage);
        mBinding.labelAppointmentMessage.setText(queueMessage);
        mBinding.labelAppointmentTime.setTextColor(ContextCompat.getColor(activity, appointmentTimeColor));
        mBinding.labelConsultationStatus.setTextColor(ContextCompat.getColor(activity, statusColor));
        mBinding.labelAppointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(appointmentTimeTextSize));
        mBinding.labelConsultationStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(statusTextSize));
        mBinding.labelAppointmentTime.setPadding(0, getResources()
                .getDimensionPixelOffset(appointmentTimePadding), 0, 0);
        mBinding.labelConsultationStatus.setPadding(0, getResources()
                .getDimensionPixelOffset(statusTextPadding), 0, 0);
        mBinding.containerFreeSlotsAhead.setVisibility(freeSlotsVisibility);
        mBinding.containerFreeSlotsAhead.setEnabled(enableFreeSlotsVisibility);
        // The count label is hidden when the count is 0, so messages such as the next-wait-listed
        // text appear without a number.
        mBinding.labelFreeSlotsAhead.setVisibility(freeSlotsAhead > 0 ? View.VISIBLE : View.GONE);
        mBinding.labelFreeSlotsAhead.setText(String.valueOf(freeSlotsAhead));
        mBinding.labelFreeSlotsAheadMessage.setText(freeSlotsAheadReservationMsg);
        // Every status except the active booked view ends the periodic refresh here.
        if (stopRefreshTimer) {
            if (mRefreshViewTimer != null) {
                mRefreshViewTimer.cancel();
            }
        }
    }

    /**
     * Creates the list adapter on the first call and feeds new data to it on later ones. The
     * adapter's click listener is set each time.
     */
    void updateAdapter(final MyAppointment appointment) {
        final int userId = mMyAppointmentsViewModel.getUserId();
        Queue queue = mMyAppointmentsViewModel.getSelectedQueue();

        if (mAdapter == null) {
            mAdapter = new UserMyAppointmentViewAdapter(getActivity(), appointment, userId, queue, mSessionData);
        } else {
            mAdapter.setResult(appointment, userId, queue, mSessionData);
        }
        mAdapter.mClickListener = mOnAdapterClickListener;
        mBinding.recyclerListCurrentWindow.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerListCurrentWindow.setHasFixedSize(true);
        // The adapter is set only when it changes, so a refresh does not reset the list with a
        // fresh setAdapter call.
        if (mBinding.recyclerListCurrentWindow.getAdapter() != mAdapter) {
            mBinding.recyclerListCurrentWindow.setAdapter(mAdapter);
        }
    }

    /**
     * Draws the token number into the profile image. The TextBitmap is created once with a
     * fallback drawable and reused for each redraw.
     */
    Bitmap createTokenBitmap(final String tokenNumber, final int hashCode, final int color) {
        int dpSize = R.dimen.one_dp;

        if (mTextBitmap == null) {
            mTextBitmap = new TextBitmap(getActivity(), dpSize, R.drawable.ic_user_female);
        }
        // A null or empty token is treated as length 1, so getFontSize chooses the largest size.
        final int length = tokenNumber != null && tokenNumber.length() > 0 ? tokenNumber.length() : 1;
        final int fontSize = getFontSize(length);

        return mTextBitmap.createTextBitmap(tokenNumber, length, hashCode, fontSize, color,
                ContextCompat.getColor(getActivity(), R.color.textColorFullBlack));
    }

    /**
     * On the appointment day this returns the session status text. On any other day it returns the
     * selected date in the "EEE, dd MMM yyyy" pattern with the default locale.
     */
    String getConsultationStatus(final int status) {
        if (mMyAppointmentsViewModel.isAppointmentDateToday()) {
            return Util.getSessionStatus(status, getContext());
        }
        return new SimpleDateFormat("EEE, dd MMM yyyy").format(mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime());
    }

    /**
     * On the appointment day, a nonzero session status is green and 0 is red. On any other day the
     * text is white.
     */
    int getConsultationStatusColor(final int status) {
        final boolean isAppointmentDateToday = mMyAppointmentsViewModel.isAppointmentDateToday();

        if (isAppointmentDateToday) {
            return status != 0 ? R.color.text_light_green : R.color.text_red;
        }
        return android.R.color.white;
    }

    /**
     * Starts location tracking for the current appointment through SelfCheckIn. It is allowed only
     * on the appointment day and when the service is available.
     */
    void enableOnMyWay() {
        if (!mMyAppointmentsViewModel.isAppointmentDateToday()) {
            return;
        }
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        if (appointment == null) {
            return;
        }
        if (mMessagingService == null) {
            return;
        }
        final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

        if (selfCheckIn == null) {
            return;
        }

        final QueueSlot queueSlot = appointment.queueSlot;
        final int enterpriseId = appointment.enterpriseId;
        final Practice practice = mMyAppointmentsViewModel.getPractice(enterpriseId);
        final int queueId = appointment.queueId;
        final int sessionId = appointment.sessionId;
        final Queue queue = mMyAppointmentsViewModel.getQueue(enterpriseId, queueId);

        // Returns when a tracker already runs for the same practice, queue, session and slot, so
        // repeated resumes or taps do not start duplicate tracking.
        if (selfCheckIn.isTrackingInProgress(practice, queue, sessionId, queueSlot)) {
            return;
        }
        mMessagingService.getSelfCheckIn().startLocationUpdate(practice, queue, sessionId, queueSlot, getActivity(),
                mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime(), 0, mSettings.getLanguage());
    }

    /**
     * Manual check-in from the popup menu. A slot that is missing or already checked in is
     * ignored, as is a session whose instance state is not valid.
     */
    void executeCheckIn() {
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();
        final QueueSlot queueSlot = appointment != null ? appointment.queueSlot : null;

        if (queueSlot == null) {
            return;
        }
        if (queueSlot.isCheckedIn()) {
            return;
        }
        if (mMessagingService == null || mSessionData == null || !mSessionData.isInstanceStateValid()) {
            return;
        }
        final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

        if (selfCheckIn == null) {
            return;
        }
        selfCheckIn.stopAllTrackers();
        final int slotUserId = queueSlot.getPrimaryUserId();
        final int bookedByUserId = queueSlot.getBookedByUserId();
        final int slotFamilyHeadId = queueSlot.getFamilyHeadUserId();
        final User user = mSessionData.getUser();
        final int userId = user.getUserId();
        // Only the slot's primary user, the user who booked it or the family head may check in.
        // For example, user 7 can check in a slot booked by user 7 for a relative.
        final boolean isBookedForSelf = userId == slotUserId || userId == bookedByUserId || userId == slotFamilyHeadId;

        if (!isBookedForSelf) {
            return;
        }
        final int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final int canCheckIn = queueSlot.canCheckIn(timeZoneOffset);

        // 0 starts the proximity tracker with workflow 2 and shows a progress message that the
        // check-in callbacks hide. -1 and -2 show their error messages, and any other value does
        // nothing.
        switch (canCheckIn) {
            case 0:
                startProximityTracker(appointment, 2);
                showProgress(R.string.progress_verify_location);
                return;
            case -1:
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                return;
            case -2:
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));
                return;
        }
    }

    /**
     * Asks for confirmation before checking out. The appointment and slot are captured when the
     * dialog is built and sent along with the slot's auto-check-in flag.
     */
    void executeCheckOut() {
        final Activity activity = getActivity();

        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        if (appointment == null) {
            return;
        }
        final QueueSlot queueSlot = appointment.queueSlot;

        Util.buildConfirmationAlertDialog(activity,
                activity.getString(R.string.user_check_out_confirmation_message),
                activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        mMyAppointmentsViewModel.executeCheckOut(appointment, mSettings.getLanguage(), queueSlot.isAutoCheckIn());
                        dialog.cancel();
                    }
                },
                activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Starts proximity detection for the appointment's practice, queue, session and date. Results
     * come back through mCheckInCallback.
     */
    void startProximityTracker(final MyAppointment appointment, final int workflowId) {
        if (mMessagingService == null || appointment == null) {
            return;
        }
        final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
        final QueueSlot queueSlot = appointment.queueSlot;

        if (selfCheckIn == null) {
            return;
        }
        selfCheckIn.startProximityTracker(mMyAppointmentsViewModel.getPractice(appointment.enterpriseId),
                mMyAppointmentsViewModel.getQueue(appointment.enterpriseId, appointment.queueId),
                appointment.sessionId, queueSlot, getActivity(), appointment.appointmentDate, 0, mSettings.getLanguage(), workflowId);
    }

    /**
     * Handles the user's choice in the auto-check-in dialog, using the practice, queue and slot
     * that SelfCheckIn is currently holding.
     */
    AutoCheckInDialog.OnAutoCheckInListener createAutoCheckInListener() {
        return new AutoCheckInDialog.OnAutoCheckInListener() {
            @Override
            public void onAutoCheckIn(final int action, final int requestTag) {
                if (mMessagingService == null) {
                    return;
                }
                final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn == null) {
                    return;
                }
                // Action 3 checks in and resets SelfCheckIn. Action 2 turns auto check-in off for
                // the slot, but only for request tag 1. Any other action only closes the prompt
                // state.
                switch (action) {
                    case 3:
                        mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(), selfCheckIn.getSessionId(),
                                selfCheckIn.getQueueSlot(), selfCheckIn.getAppointmentDate(), mSettings.getLanguage());
                        selfCheckIn.reset();
                        break;
                    case 2:
                        if (requestTag == 1) {
                            mMyAppointmentsViewModel.executeSetAutoCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                    selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(), selfCheckIn.getAppointmentDate(), mSettings.getLanguage(), false);
                            selfCheckIn.reset();
                        }
                        break;
                }
                // The prompt flag is always cleared, so that onPromptAutoCheckIn and
                // onProximityEnter can act again.
                mMyAppointmentsViewModel.setAutoCheckInPromptShowing(false);
                // Only tablets are unlocked, so phones keep the portrait lock set in onResume.
                if (!getResources().getBoolean(R.bool.isMobile)) {
                    Util.unlockOrientation(getActivity());
                }
            }
        };
    }

    /**
     * Builds the overflow menu and removes the entries that do not fit the slot.
     */
    void showPopUpMenu(final View view) {
        // The three-argument PopupMenu constructor with gravity requires API 19 (KITKAT), so older
        // devices use the two-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupMenu = new PopupMenu(getActivity(), view, Gravity.CENTER);
        } else {
            mPopupMenu = new PopupMenu(getActivity(), view);
        }
        mPopupMenu.getMenuInflater().inflate(R.menu.menu_user_appointment, mPopupMenu.getMenu());
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        // Without an appointment the menu is inflated but never shown.
        if (appointment == null) {
            return;
        }
        final QueueSlot queueSlot = appointment.queueSlot;
        final boolean isAppointmentDateToday = mMyAppointmentsViewModel.isAppointmentDateToday();

        // On the appointment day, only one of check-in and check-out remains. On-my-way is removed
        // once the patient is travelling or checked in, and reschedule is removed for a suspended
        // slot.
        if (isAppointmentDateToday && queueSlot != null) {
            if (queueSlot.isCheckedIn()) {
                mPopupMenu.getMenu().removeItem(R.id.action_check_in);
            } else {
                mPopupMenu.getMenu().removeItem(R.id.action_check_out);
            }
            if (queueSlot.isOnMyWay() || queueSlot.isCheckedIn()) {
                mPopupMenu.getMenu().removeItem(R.id.action_on_my_way);
            }
            if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED) {
                mPopupMenu.getMenu().removeItem(R.id.action_reschedule);
            }
        } else if (mMyAppointmentsViewModel.isFutureAppointment()) {
            // A future appointment keeps only the entries that do not involve location or
            // presence: modify, reschedule and cancel.
            mPopupMenu.getMenu().removeItem(R.id.action_check_in);
            mPopupMenu.getMenu().removeItem(R.id.action_check_out);
            mPopupMenu.getMenu().removeItem(R.id.action_on_my_way);
        }
        mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
        mPopupMenu.show();
    }

    /**
     * Returns false in history view mode 2 and for a null slot. Otherwise it returns true only for
     * booked, wait-listed, reserved, suspended or notified-next slots.
     */
    boolean canModifyAppointment(final QueueSlot queueSlot) {
        boolean canModify = false;

        if (queueSlot != null && mMyAppointmentsViewModel.getViewMode() != 2) {
            final int status = queueSlot.getSlotStatus();

            switch (status) {
                case QueueSlot.SLOT_STATUS_BOOKED:
                case QueueSlot.SLOT_STATUS_WAIT_LISTED:
                case QueueSlot.SLOT_STATUS_RESERVED:
                case QueueSlot.SLOT_STATUS_SUSPENDED:
                case QueueSlot.SLOT_STATUS_NOTIFIED_NEXT:
                    canModify = true;
                    break;
                default:
                    break;
            }
        }
        return canModify;
    }

    /**
     * Asks for confirmation before cancelling; the result arrives in onCancelAppointment.
     */
    void executeCancelAppointment() {
        final Activity activity = getActivity();

        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        Util.buildConfirmationAlertDialog(activity,
                activity.getString(R.string.cancel_appointment_confirmation_message),
                activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On-my-way tracking is stopped before the cancel request, so that
                        // location updates do not continue for an appointment that is being
                        // cancelled.
                        stopOnMyLocationServiceUpdate();
                        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

                        mMyAppointmentsViewModel.executeCancelAppointment(appointment, mSettings.getLanguage());
                        dialog.cancel();
                    }
                },
                activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Opens the booking dialog in edit mode for the current appointment, with the practice's
     * services and the family members the view model offers for modification.
     */
    void executeModifyAppointment() {
        final MyAppointment appointment = mMyAppointmentsViewModel.getMyAppointment();

        if (appointment == null) {
            return;
        }
        // The view model keeps the appointment being modified before the dialog opens.
        mMyAppointmentsViewModel.setModifyingAppointment(appointment);
        final QueueSlot queueSlot = appointment.queueSlot;
        final int enterpriseId = appointment.enterpriseId;
        final Practice practice = mMyAppointmentsViewModel.getPractice(enterpriseId);
        final List<PracticeCharge> serviceList = mMyAppointmentsViewModel.getServiceList(practice);

        Util.lockOrientation(getActivity());
        final BookAppointmentDialog dialog = new BookAppointmentDialog();

        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setPatientsServices(serviceList, mMyAppointmentsViewModel.getFamilyMembersModify());
        dialog.setQueueSlot(queueSlot);
        dialog.mAction = 301;
        dialog.mViewType = 102;
        // This fragment is the dialog's target; onEditAppointment forwards the edit to the view
        // model, and onDismiss unlocks the tablet orientation locked just above.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Returns true only when a stop of location updates was actually requested, that is, when the
     * service exists and the appointment is marked as on my way.
     */
    boolean stopOnMyLocationServiceUpdate() {
        if (mMessagingService != null && mMessagingService.getSelfCheckIn() != null) {
            if (!mMyAppointmentsViewModel.isOnMyWay()) {
                return false;
            }
            mMessagingService.getSelfCheckIn().stopLocationUpdate();
            return true;
        }
        return false;
    }

    @Override
    public void onReserve(final String reason, final int appointmentType, final int hours, final int minutes,
                          final boolean checkIn, final PracticeCharge service,
                          final BookAppointmentDialogResult result) {

    }

    @Override
    public void onBookAppointment(int action, int bookingType, int appointmentType, int hours,
                                  int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser,
                                  PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result) {
    }

    @Override
    public void onBookFollowupAppointment(int action, int bookingType, int appointmentType, int hours,
                                          int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser,
                                          PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result) {
    }

    @Override
    public void onCancel(int action) {

    }

    @Override
    public void onRegisterAndBookAppointment(int action, int bookingType,
                                             int appointmentType, int hours, int minutes, boolean checkIn,
                                             String name, String loginId, PracticeCharge service,
                                             String patientId, int numberOfAppointments, BookAppointmentDialogResult result) {
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int action, int bookingType,
                                                   int appointmentType, int hours, int minutes,
                                                   boolean checkIn, String name, PracticeCharge service,
                                                   String patientId, int numberOfAppointments, BookAppointmentDialogResult result) {
    }

    @Override
    public void onEditAppointment(int action, int appointmentType, int hours,
                                  int minutes, boolean checkIn,
                                  FamilyMemberShortInfo selectedUser, PracticeCharge service,
                                  QueueSlot queueSlot, BookAppointmentDialogResult result) {

        // Sends the edited member, type, time, check-in choice, slot and service to the view
        // model, together with the current language.
        mMyAppointmentsViewModel.executeEditAppointment(selectedUser, appointmentType, hours,
                minutes, mSettings.getLanguage(), checkIn, queueSlot, service);
    }

    /**
     * Undoes the orientation lock taken before a dialog, but only on tablets; phones stay in
     * portrait.
     */
    @Override
    public void onDismiss() {
        final boolean isTablet = !getResources().getBoolean(R.bool.isMobile);

        if (isTablet && getActivity() != null) {
            Util.unlockOrientation(getActivity());
        }
    }

    /**
     * Writes the original appointment time, converted from UTC with the session offset, above a
     * smaller centred label, and sets the alarm time from the view model.
     */
    void updateOrignalAppointmentTimeView(final QueueSlot queueSlot, final int timeZoneOffset) {
        // original appointment time with a smaller label below it, plus the alarm time
        final Calendar currentCal = Calendar.getInstance();
        final String appointmentTime = DATE_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(currentCal,
                queueSlot.getOriginalAppointmentTime(), timeZoneOffset));
        // Holds the start and end offsets of the two text parts. For example, a time of length 7
        // covers 0 to 7, the newline sits at 7, and a label of length L covers 8 to 8 + L.
        final int[] appointmentTimeStart = {0, 0};
        final int[] appointmentTimeEnd = {0, 0};
        final StringBuilder builder = new StringBuilder();

        appointmentTimeStart[0] = builder.length();
        builder.append(appointmentTime);
        appointmentTimeEnd[0] = appointmentTimeStart[0] + appointmentTime.length();
        builder.append("\n");
        appointmentTimeStart[1] = builder.length();
        final String label = getString(R.string.appointment);

        builder.append(label);
        appointmentTimeEnd[1] = appointmentTimeStart[1] + label.length();
        final SpannableString spannableText = new SpannableString(builder.toString());
        // The time keeps full size (1.0) while the label is drawn at 60% and centred.
        final RelativeSizeSpan endStyle = new RelativeSizeSpan(1.0f);
        final RelativeSizeSpan labelStyle = new RelativeSizeSpan(0.6f);
        final AlignmentSpan alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);

        spannableText.setSpan(endStyle, appointmentTimeStart[0], appointmentTimeEnd[0], 0);
        spannableText.setSpan(labelStyle, appointmentTimeStart[1], appointmentTimeEnd[1], 0);
        spannableText.setSpan(alignmentSpan, appointmentTimeStart[1], appointmentTimeEnd[1], 0);
        mBinding.labelOriginalAppointmentTime.setText(spannableText);
        mBinding.labelAlarmTime.setText(DATE_FORMAT.format(mMyAppointmentsViewModel.getAlarmTime(queueSlot)));
    }

    /**
     * Picks a smaller font for longer tokens. On a phone, lengths 1–2 give 16, 3–4 give 14 and 5
     * or more give 12; on a tablet they give 12, 7 and 6. For example, "123" on a phone gives 14.
     */
    int getFontSize(final int length) {

        final boolean isMobile = getResources().getBoolean(R.bool.isMobile);
        final int sizeSmall = isMobile ? 16 : 12;
        final int sizeMedium = isMobile ? 14 : 7;
        final int sizeLarge = isMobile ? 12 : 6;

        if (length <= 2) {
            return sizeSmall;
        } else if (length <= 4) {
            return sizeMedium;
        }
        return sizeLarge;
    }

    /**
     * Only requests the free slots; the dialog opens later from onFreeSlotsFetched.
     */
    void rescheduleAppointment() {
        mMyAppointmentsViewModel.executeGetAvailableFreeSlots();
    }

    /**
     * Shows the slots that can be picked for rescheduling.
     */
    void showAvailableTimeSlotsDialog(final List<QueueSlot> timeSlots) {
        if (timeSlots == null) {
            return;
        }
        // With no free slots a booking-closed error is shown and no dialog opens.
        if (timeSlots.size() == 0) {
            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            Util.showError(getActivity(), R.string.error_booking_closed, getString(R.string.error_message_no_slots), clickListener);
            return;
        }
        // The orientation is locked while the slot dialog is open.
        Util.lockOrientation(getActivity());
        BookAppointmentTimeSlotsDialog dialog = new BookAppointmentTimeSlotsDialog();
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.mMode = 2;
        dialog.setQueueSlots(timeSlots);
        dialog.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * The on-my-way state is cleared in the view model only when a stop was actually requested, so
     * a call with no running tracking changes nothing.
     */
    void disableOnMyWay() {
        final boolean stopRequested = stopOnMyLocationServiceUpdate();

        if (!stopRequested) {
            return;
        }
        mMyAppointmentsViewModel.setOnMyWay(false, mSettings.getLanguage());
    }

    /**
     * Maps billing and payment states to an icon. Billing status 0 gives the disabled icon;
     * otherwise payment status 0 gives the pending icon, and billing 1 with payment 1 gives the
     * paid icon. For example, billing 1 with payment 0 gives the pending icon.
     */
    int getBillingStatusRes(final int billState, final int paidState) {
        if (billState == 0) {
            return R.drawable.ic_billing_disabled;
        } else if (paidState == 0) {
            return R.drawable.ic_bill_payment_pending;
        } else if (billState == 1 && paidState == 1) {
            return R.drawable.ic_bill_payment_done_new_green;
        }
        // Any other combination, such as billing 2 with payment 1, returns 0 rather than a
        // drawable id.
        return 0;
    }

    void setupTransitionAnimation() {

    }
}
