/*
 * Runs the signed-in user's appointments screen: a horizontal strip of date buttons over a list of
 * appointments, both rebuilt from the shared appointments view model by updateAdapter. Taps from
 * the two adapters, the alarm and booking dialogs, the swipe gesture, the History button and
 * pull-to-refresh become view-model calls or AlarmManager and self check-in calls. Results come
 * back through a view-model event listener and a SelfCheckIn callback; onResume registers both and
 * onPause clears them. Opening an appointment can first pass through a consent screen and then a
 * payment screen; flags set on the view model before each screen switch let onResume continue the
 * flow when the user comes back.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.MyAppointmentsByDate;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserAppointmentAlarm;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;
import in.zalsavio.videocon.util.SelfCheckIn;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Registered as the target fragment of the booking dialog opened for modifying an appointment. Of
 * the listener's callbacks, only onEditAppointment and onDismiss do any work here.
 */
public class UserMyAppointmentsFragment extends UserMyAppointmentsBaseFragment implements
        BookAppointmentDialog.OnBookAppointmentListener {

    /**
     * Used as the log tag and passed to Util.showMyDoctorsFragment.
     */
    public static final String TAG_NAME = UserMyAppointmentsFragment.class.getName();

    FragmentUserMyAppointmentsBinding mBinding;
    /**
     * Set before the view is created. onCreateView copies it into the view model, and onResume
     * uses it once to open the demography or advertisement screen, then clears it.
     */
    boolean mInvokeOnSignIn;
    /**
     * When set, onCreateView copies it into the view model, which then hides the My doctors
     * button.
     */
    boolean mInvokeOnMyAppointments;
    /**
     * Handed to the demography screen, or used by onResume to show the advertisement when no
     * demography form is due. onResume clears it in the advertisement branch.
     */
    boolean mShowAdvertisement;
    /**
     * Created on the first updateAdapter call and reused after that. The click handlers below
     * resolve row positions through it.
     */
    UserMyAppointmentsAdapter mUserMyAppointmentsAdapter;
    UserAppointmentsDateButtonsAdapter mDateButtonsAdapter;

    /**
     * Created in onCreateOptionsMenu when the notifications item is kept. onPrepareOptionsMenu
     * fills its count.
     */
    NotificationBadgeViewHolder mNotificationBadge;
    /**
     * A non-zero value is pushed into the view model once in onCreateView and then reset to 0. A
     * later view recreation therefore keeps whatever mode the view model holds.
     */
    int mViewMode;

    /**
     * Filled by the Dagger injection at the start of onCreateView, so it is null before the first
     * view is created.
     */
    @Inject
    SessionData mSessionData;

    View.OnClickListener mOnButtonClickListener = view -> navigateMyDoctorsFragment();

    /**
     * Only swipe type 2 opens My doctors; other swipe types are ignored.
     */
    SwipeDetector.OnSwipeEventListener mOnSwipeEventListener = (view, swipeType) -> {
        if (swipeType == 2) {
            navigateMyDoctorsFragment();
        }
    };

    /**
     * Selecting a date updates the view model's selected date and selected appointment first. The
     * list is redrawn at once only when the view model already holds that date's appointments.
     * Otherwise a fetch for that date starts and the handler returns, leaving the current list on
     * screen.
     */
    UserAppointmentsDateButtonsAdapter.DateButtonsEventListener mOnDateButtonsEventListener = (calendar, position) -> {
        mMyAppointmentsViewModel.selectDate(calendar);
        mMyAppointmentsViewModel.selectAppointmentByDate();

        if (!mMyAppointmentsViewModel.getAppointmentsForDate(calendar)) {
            // In view mode 2 a single appointment is fetched for the date. In any other mode the
            // list call is made with first argument 3 and without the flag passed by the refresh
            // paths.
            if (mMyAppointmentsViewModel.getViewMode() == 2) {
                mMyAppointmentsViewModel.executeGetUserAppointment(calendar.getTime());

            } else {
                mMyAppointmentsViewModel.executeGetUserAppointments(3, false, calendar.getTime());
            }

            return;
        }

        updateAdapter();
    };

    /**
     * Receives the choice from the alarm dialog opened by onAlarmClick. That handler stores the
     * row as the view model's modifying appointment, so both callbacks read the row from there.
     */
    UserMyAppointmentAlarmDialog.AppointmentAlarmDialogEventListener mOnAlarmDialogEventListener = new UserMyAppointmentAlarmDialog.AppointmentAlarmDialogEventListener() {

        @Override
        public void onSetAlarm(Calendar calendar) {
            // Stays 0 when the view model holds no modifying appointment. 0 then serves as both
            // the alarm key and the PendingIntent request code.
            int queueSlotId = 0;
            MyAppointment myAppointment = mMyAppointmentsViewModel.getModifyingAppointment();

            if (myAppointment != null) {
                queueSlotId = myAppointment.queueSlot.getUniqueId();
            }

            // An alarm already stored for this slot id has its time changed. Otherwise a new alarm
            // record is added for the appointment.
            if (mMyAppointmentsViewModel.getAlarm(queueSlotId) != null) {
                mMyAppointmentsViewModel.updateAlarm(queueSlotId, calendar.getTime());

            } else {
                mMyAppointmentsViewModel.addAlarm(myAppointment, calendar.getTime());
            }

            Activity activity = getActivity();

            // The view-model record is already changed at this point. The system alarm and the
            // redraw happen only while the fragment is attached to an activity.
            if (activity != null && Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {

                // Each queue slot gets its own PendingIntent, keyed by its id and carrying that id
                // as the "alarm" extra. Setting an alarm with the same PendingIntent replaces any
                // alarm already set with it.
                Intent intent = new Intent(getActivity(), MessagingService.class);
                intent.putExtra("alarm", queueSlotId);
                PendingIntent pendingIntent = PendingIntent.getService(getActivity(), queueSlotId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                if (alarmManager != null) {
                    // RTC_WAKEUP fires at a wall-clock time and wakes the device. From API 19,
                    // set() is inexact, so the system may deliver the alarm later to batch it with
                    // others.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }

                updateAdapter();
            }
        }

        @Override
        public void onDeleteAlarm() {
            MyAppointment myAppointment = mMyAppointmentsViewModel.getModifyingAppointment();
            mMyAppointmentsViewModel.deleteAlarm(myAppointment);

            int queueSlotId = 0;

            // The id falls back to 0 when there is no appointment or no queue slot, the same
            // fallback onSetAlarm uses.
            if (myAppointment != null && myAppointment.queueSlot != null) {
                queueSlotId = myAppointment.queueSlot.getUniqueId();
            }

            Activity activity = getActivity();

            if (activity != null) {
                Intent intent = new Intent(activity, MessagingService.class);
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and then
                // there is nothing to cancel. Intent matching ignores extras, so this intent
                // without the "alarm" extra still finds the one built in onSetAlarm for the same
                // request code.
                PendingIntent pendingIntent = PendingIntent.getService(activity, queueSlotId, intent, PendingIntent.FLAG_NO_CREATE);
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                if (pendingIntent != null) {
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }

                    // Cancelling the PendingIntent itself stops later FLAG_NO_CREATE lookups from
                    // finding it again.
                    pendingIntent.cancel();
                }
            }

            // Called whether or not the fragment is attached, because updateAdapter returns early
            // by itself when the fragment is detached.
            updateAdapter();
        }
    };

    UserMyAppointmentsAdapter.UserAppointmentsAdapterEventListener mOnAdapterEventListener = new UserMyAppointmentsAdapter.UserAppointmentsAdapterEventListener() {

        // Stores the tapped row's appointment, practice and queue in the view model, where later
        // screens and onResume read them. For a slot that can be modified, the consent gate and
        // then the payment gate run before the appointment view. If either gate returns false, a
        // gate screen was pushed (or none could be) and this handler stops; onResume picks up the
        // flow on return. Other slots open the appointment view directly.
        @Override
        public void onItemClick(int position, View onMayWayIcn, View doctorLabel, View patientLabel,
                                View sessionLabel, View sessionStatusLabel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager == null) {
                    return;
                }

                MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);

                if (myAppointment == null) {
                    return;
                }

                int practiceId = myAppointment.enterpriseId;
                int queueId = myAppointment.queueId;
                Practice practice = mUserMyAppointmentsAdapter.getPractice(practiceId);
                Queue queue = mUserMyAppointmentsAdapter.getQueue(practiceId, queueId);

                mMyAppointmentsViewModel.setMyAppointment(myAppointment);
                mMyAppointmentsViewModel.setSelectedPractice(practice);
                mMyAppointmentsViewModel.setSelectedQueue(queue);

                // On devices where the isMobile resource is true, the screen is switched to
                // portrait if it is not already portrait.
                if (getResources().getBoolean(R.bool.isMobile) && Util.getOrientation(getActivity()) != Configuration.ORIENTATION_PORTRAIT) {
                    Util.lockOrientation(getActivity(), Configuration.ORIENTATION_PORTRAIT);
                }

                if (myAppointment.queueSlot.canModify()) {
                    // Set before the gates so that onResume's payment branch knows to open the
                    // appointment view after payment.
                    mMyAppointmentsViewModel.setShowAppointment(true);

                    // Consent is checked only for video consultations. obtainConsent returns true
                    // only when the slot already records consent.
                    if (myAppointment.queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_VIDEOCON && !obtainConsent()) {
                        return;
                    }

                    // paymentRequired returns true only when both billing status and payment
                    // status are 1. Otherwise it pushes the payment screen and returns false, so
                    // this handler stops.
                    if (!paymentRequired()) {
                        return;
                    }
                }

                showAppointment();

            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onCheckInClick(int position) {
            try {
                MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);
                QueueSlot queueSlot = myAppointment != null ? myAppointment.queueSlot : null;

                if (queueSlot == null) {
                    return;
                }

                if (!queueSlot.isCheckedIn()) {
                    if (mMessagingService == null || mSessionData == null || !mSessionData.isInstanceStateValid()) {
                        return;
                    }

                    SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                    if (selfCheckIn == null) {
                        return;
                    }

                    // Any running tracker is stopped before the user checks below. If the user
                    // then matches none of the slot's users, nothing else happens and no message
                    // is shown.
                    selfCheckIn.stopAllTrackers();

                    int primaryUserId = queueSlot.getPrimaryUserId();
                    int bookedByUserId = queueSlot.getBookedByUserId();
                    int familyHeadUserId = queueSlot.getFamilyHeadUserId();
                    int userId = mSessionData.getUser().getUserId();

                    // Check-in is offered only to the slot's primary user, the user who booked it,
                    // or the family head. Any other signed-in user gets no response.
                    if (userId == primaryUserId || userId == bookedByUserId || userId == familyHeadUserId) {
                        int result = queueSlot.canCheckIn(mSessionData != null ? mSessionData.timeZoneOffset : 0);

                        // Results other than -1, -2 and 0 fall through without a message or a
                        // tracker.
                        switch (result) {
                            case -1:
                                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                                break;

                            case -2:
                                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));
                                break;

                            case 0:
                                // Type 2 is passed to the tracker. mCheckInCallback shows an error
                                // on failed detection, and checks in directly from its prompt,
                                // only for request tag 2. A tap on Check in may ask for the location permission.
                                selfCheckIn.setCanRequestPermission(true);
                                startProximityTracker(myAppointment, 2);
                                break;
                        }
                    }

                } else {
                    Activity activity = getActivity();

                    if (activity != null && Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {
                        // The confirmation lambdas capture this row's appointment and slot at the
                        // time of the tap. Check-out also sends the slot's auto check-in flag.
                        Util.buildConfirmationAlertDialog(activity,
                                activity.getString(R.string.user_check_out_confirmation_message),
                                activity.getString(R.string.yes),
                                (di, which) -> {
                                    mMyAppointmentsViewModel.executeCheckOut(myAppointment,
                                            mSettings.getLanguage(), queueSlot.isAutoCheckIn());
                                    di.cancel();
                                },
                                activity.getString(R.string.no),
                                (di, which) -> di.cancel()).show();
                    }
                }

            } catch (IndexOutOfBoundsException | NullPointerException e) {
            }
        }

        @Override
        public void onMyWayClick(int position) {
            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }

            if (!mMyAppointmentsViewModel.isAppointmentDateToday()) {
                return;
            }

            try {
                MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);

                if (myAppointment == null) {
                    return;
                }

                // The row is stored in the view model before the isOnMyWay check, so the toggle
                // state is read after this row has been set.
                mMyAppointmentsViewModel.setMyAppointment(myAppointment);

                if (mMyAppointmentsViewModel.isOnMyWay()) {
                    mMessagingService.getSelfCheckIn().stopLocationUpdate();
                    mMyAppointmentsViewModel.setOnMyWay(false, mSettings.getLanguage());

                } else {
                    // Stored as the modifying appointment. The practice comes from the view model,
                    // and the queue comes from the adapter's data.
                    mMyAppointmentsViewModel.setModifyingAppointment(myAppointment);

                    QueueSlot queueSlot = myAppointment.queueSlot;
                    int practiceId = myAppointment.enterpriseId;
                    Practice practice = mMyAppointmentsViewModel.getPractice(practiceId);
                    int queueId = myAppointment.queueId;
                    int queueSessionId = myAppointment.sessionId;
                    Queue queue = mUserMyAppointmentsAdapter.getQueue(practiceId, queueId);

                    SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                    selfCheckIn.setCanRequestPermission(true);
                    // The appointment date passed here is the selected date in the strip, in
                    // milliseconds. startProximityTracker passes the appointment's own date
                    // instead.
                    selfCheckIn.startLocationUpdate(practice, queue, queueSessionId, queueSlot, getActivity(),
                            mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime(), 0, mSettings.getLanguage());
                }

            } catch (IndexOutOfBoundsException | NullPointerException e) {
            }
        }

        // Records taps are ignored on this screen.
        @Override
        public void onRecordsClick(int position) {
        }

        @Override
        public void onModifyAppointmentClick(int position) {
            try {
                MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);

                if (myAppointment == null) {
                    return;
                }

                mMyAppointmentsViewModel.setModifyingAppointment(myAppointment);

                QueueSlot queueSlot = myAppointment.queueSlot;
                int practiceId = myAppointment.enterpriseId;
                Practice practice = mMyAppointmentsViewModel.getPractice(practiceId);
                List<PracticeCharge> practiceCharges = mMyAppointmentsViewModel.getServiceList(practice);

                // Orientation is locked before the dialog opens. onDismiss unlocks it again only
                // on devices where isMobile is false.
                Util.lockOrientation(getActivity());

                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager == null) {
                    return;
                }

                BookAppointmentDialog dialog = new BookAppointmentDialog();
                dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                dialog.setPatientsServices(practiceCharges, mMyAppointmentsViewModel.getFamilyMembersModify());
                dialog.setQueueSlot(queueSlot);
                dialog.mAction = 301;
                dialog.mViewType = 102;
                dialog.setTargetFragment(UserMyAppointmentsFragment.this, 0);
                dialog.show(fragmentManager, "");

            } catch (Exception e) {
            }
        }

        @Override
        public void onCancelAppointmentClick(int position) {
            try {
                Activity activity = getActivity();

                if (activity != null && Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {
                    // The item is looked up when the dialog opens, not when Yes is pressed.
                    MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);

                    // Cancellation is sent only on Yes, with the current language. Both buttons
                    // close the dialog with cancel().
                    Util.buildConfirmationAlertDialog(activity,
                            activity.getString(R.string.cancel_appointment_confirmation_message),
                            activity.getString(R.string.yes),
                            (di, which) -> {
                                mMyAppointmentsViewModel.executeCancelAppointment(myAppointment,
                                        mSettings.getLanguage());
                                di.cancel();
                            },
                            activity.getString(R.string.no),
                            (di, which) -> di.cancel()).show();
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onAlarmClick(int position) {
            MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);
            // Stored so that onSetAlarm and onDeleteAlarm act on this row.
            mMyAppointmentsViewModel.setModifyingAppointment(myAppointment);

            QueueSlot queueSlot = myAppointment != null ? myAppointment.queueSlot : null;
            int queueSlotId = 0;

            if (queueSlot != null) {
                queueSlotId = queueSlot.getUniqueId();
            }

            UserAppointmentAlarm alarm = mMyAppointmentsViewModel.getAlarm(queueSlotId);
            // Only the hour and minute of this date are used below; its day is replaced by
            // today's.
            Date date = (alarm != null ? alarm.time : new Date());

            Calendar calendar = Calendar.getInstance();
            Calendar appointmentCalendar = Calendar.getInstance();

            appointmentCalendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, appointmentCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, appointmentCalendar.get(Calendar.MINUTE));

            UserMyAppointmentAlarmDialog dialog = new UserMyAppointmentAlarmDialog();
            dialog.mClickListener = mOnAlarmDialogEventListener;
            dialog.mCalendar = calendar;
            dialog.mQueueSlot = queueSlot;

            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null) {
                return;
            }

            dialog.show(fragmentManager, UserMyAppointmentAlarmDialog.TAG_NAME);
        }

        @Override
        public void onViewBillClick(int position) {
            try {
                MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);
                QueueSlot queueSlot = myAppointment != null ? myAppointment.queueSlot : null;

                if (queueSlot == null) {
                    return;
                }

                int billingStatus = queueSlot.getBillingStatus();

                if (billingStatus == 0) {
                    Util.showError(getActivity(), R.string.bill_not_generated_title, getString(R.string.bill_not_generated_validation_message));
                    return;
                }

                BillingFragment fragment = new BillingFragment();
                fragment.mPatientBillId = queueSlot.getBillId();
                fragment.mViewMode = 2;

                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager != null) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, BillingFragment.TAG_NAME)
                            .addToBackStack(BillingFragment.TAG_NAME)
                            .commit();

                    // Marks that a screen was pushed, so the next onResume redraws from the cache
                    // instead of starting the initial fetch.
                    mMyAppointmentsViewModel.setFragmentSwitched(true);

                    // Refresh the list once we come back from billing fragment
                    mMyAppointmentsViewModel.setRefreshRequired(true);
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onRescheduleClick(int position) {
            MyAppointment myAppointment = mUserMyAppointmentsAdapter.getItem(position);
            QueueSlot queueSlot = myAppointment != null ? myAppointment.queueSlot : null;

            if (queueSlot == null) {
                return;
            }

            mMyAppointmentsViewModel.setMyAppointment(myAppointment);
            rescheduleAppointment();
        }
    };

    /**
     * Flips between view modes 1 and 2. For example, in mode 2 the target is 1: if mode 1's data
     * is already held, the mode is switched and the list is redrawn. If not, only a list fetch
     * from today is started and the mode is not changed here. Going from mode 1 to 2 without held
     * data resets the history start date to now and fetches three periods of history.
     */
    View.OnClickListener mOnHistoryClickListener = view -> {
        int viewMode = mMyAppointmentsViewModel.getViewMode() == 2 ? 1 : 2;

        if (mMyAppointmentsViewModel.hasMyAppointmentsFetched(viewMode)) {
            mMyAppointmentsViewModel.setViewMode(viewMode);
            updateAdapter();

        } else {
            if (mMyAppointmentsViewModel.getViewMode() == 2) {
                mMyAppointmentsViewModel.executeGetUserAppointments(1, true, new Date());

            } else {
                mMyAppointmentsViewModel.setAppointmentHistoryStartDate(new Date());
                mMyAppointmentsViewModel.executeGetMyAppointmentsHistory(mSettings.getLanguage(), true, 3);
            }
        }
    };

    /**
     * Created on the first successful queue update and reused after that.
     */
    Runnable mAdapterRunnable;

    /**
     * Pull-to-refresh refetches only in view mode 1, and it keeps the selected date. updateUI
     * disables the gesture in mode 2.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        if (mMyAppointmentsViewModel.getViewMode() == 1) {
            mMyAppointmentsViewModel.executeGetUserAppointments(1,
                    false, mMyAppointmentsViewModel.getSelectedAppointmentDate().getTime());
        }
    };

    /**
     * Replaced by a new popup each time the history period selector opens.
     */
    PopupMenu mPopupMenu;

    /**
     * Maps the menu item to 3, 6 or 12, following the item ids, and to 0 for any other item. The
     * view model is asked again only when the choice is longer than the last fetched duration. For
     * example, with 6 last fetched, choosing 3 only redraws and choosing 12 fetches; an unknown
     * item (0) always only redraws.
     */
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = item -> {
        int lastUpdatedHistoryDuration = mMyAppointmentsViewModel.getLastUpdatedHistoryDuration();
        int duration = 0;

        switch (item.getItemId()) {
            case R.id.action_three_months:
                duration = 3;
                break;
            case R.id.action_six_months:
                duration = 6;
                break;
            case R.id.action_one_year:
                duration = 12;
                break;
        }

        if (duration <= lastUpdatedHistoryDuration) {
            updateAdapter();

        } else {
            mMyAppointmentsViewModel.executeGetMyAppointmentsHistory(mSettings.getLanguage(), false, duration);
        }

        // Returns false, so the popup reports the click as not handled.
        return false;
    };

    /**
     * Created on the first queue refresh and reused after that.
     */
    Runnable mRefreshRunnable;

    View.OnClickListener mScrollMoreHistoryClickListener = view -> showHistoryPeriodSelectionPopup();


    /**
     * Receives self check-in events while this fragment is resumed. onResume sets it on the
     * service's SelfCheckIn and onPause removes it. Every callback except the start callback hides
     * the progress indicator.
     */
    SelfCheckIn.CheckInCallback mCheckInCallback = new SelfCheckIn.CheckInCallback() {

        @Override
        public void onProximityDetectionStart() {
            showProgress(R.string.progress_verify_location);
        }

        @Override
        public void onLocationServiceUnavailable() {
            // When location services are unavailable, the progress is hidden and all trackers are
            // stopped, with no message shown.
            hideProgress();

            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }

            mMessagingService.getSelfCheckIn().stopAllTrackers();
        }

        @Override
        public void onProximityEnter() {
            hideProgress();

            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }

            SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
            int requestTag = selfCheckIn.getRequestTag();
            selfCheckIn.stopAllTrackers();
            selfCheckIn.resetCheckIn();

            if (!mMyAppointmentsViewModel.isAutoCheckInPromptShowing()) {
                if (requestTag != 1 || mMyAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot())) {
                    mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(),
                            selfCheckIn.getQueue(),
                            selfCheckIn.getSessionId(),
                            selfCheckIn.getQueueSlot(),
                            selfCheckIn.getAppointmentDate(),
                            mSettings.getLanguage());
                }
            }
        }

        @Override
        public void onProximityDetectFailed() {
            hideProgress();

            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }

            SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
            int requestTag = selfCheckIn.getRequestTag();
            selfCheckIn.stopAllTrackers();

            // Only a request with tag 2 reports the failure to the user; other tags stop quietly.
            if (requestTag == 2) {
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
            }
        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse response) {
            ErrorInfo errorInfo = response.errorInfo;

            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }

            int index = mMyAppointmentsViewModel.updateLocation(response);

            Log.d(TAG_NAME, "onLocationUpdate : " + response.currentLocation);

            if (index >= 0 && mUserMyAppointmentsAdapter != null) {
                mUserMyAppointmentsAdapter.notifyItemChanged(index);
            }
        }

        @Override
        public void onPromptAutoCheckIn() {
            // Tracks whether this call locked the orientation, so the catch block undoes only its
            // own lock.
            boolean orientationLocked = false;

            try {
                hideProgress();

                if (mMyAppointmentsViewModel.isAutoCheckInPromptShowing() || mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                    return;
                }

                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn == null || selfCheckIn.getPractice() == null || selfCheckIn.getQueueSlot() == null) {
                    return;
                }

                int requestTag = selfCheckIn.getRequestTag();

                if (requestTag != 1 && requestTag != 2) {
                    return;
                }

                selfCheckIn.stopAllTrackers();

                if (requestTag == 1 && !mMyAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot())) {
                    return;
                }

                if (requestTag == 2) {
                    int timeZone = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                    int result = selfCheckIn.getQueueSlot().canCheckIn(timeZone);

                    switch (result) {
                        case -1:
                            Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                            break;

                        case -2:
                            Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));
                            break;

                        case 0:
                            mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(),
                                    selfCheckIn.getQueue(),
                                    selfCheckIn.getSessionId(),
                                    selfCheckIn.getQueueSlot(),
                                    selfCheckIn.getAppointmentDate(),
                                    mSettings.getLanguage());
                            break;
                    }

                    // The tag 2 path resets the self check-in after any result, including the two
                    // error results.
                    selfCheckIn.reset();
                    return;
                }

                Util.lockOrientation(getActivity());
                orientationLocked = true;

                AutoCheckInDialog dialog = new AutoCheckInDialog();
                dialog.mRequestTag = selfCheckIn.getRequestTag();
                dialog.mOnAutoCheckInListener = createAutoCheckInListener();
                dialog.mPracticeName = selfCheckIn.getPractice().getName();

                // Set before the dialog is shown, so a second prompt or an onProximityEnter that
                // arrives meanwhile returns early.
                mMyAppointmentsViewModel.setAutoCheckInPromptShowing(true);

                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager != null) {
                    dialog.show(fragmentManager, AutoCheckInDialog.TAG);
                }

            } catch (Exception e) {
                mMyAppointmentsViewModel.setAutoCheckInPromptShowing(false);

                // Only undo the orientation lock if it was applied above
                if (orientationLocked) {
                    Util.unlockOrientation(getActivity());
                }
            }
        }
    };


    /**
     * The view model reports through this listener only while it is registered, that is, between
     * onResume and onPause.
     */
    UserMyAppointmentsViewModel.MyAppointmentsEventListener mOnViewModelEventListener = new UserMyAppointmentsViewModel.MyAppointmentsEventListener() {
        @Override
        public void onGetAppointments(ErrorInfo errorInfo) {
            // Redraws whatever the view model now holds, whether or not the fetch reported an
            // error.
            updateAdapter();
        }

        @Override
        public void onCancelAppointment(ErrorInfo errorInfo) {
            // Do nothing
        }

        @Override
        public void onGetAppointment(ErrorInfo errorInfo) {
            // Do nothing
        }

        @Override
        public void onRescheduleAppointment(ErrorInfo errorInfo) {
            // Do nothing
        }

        @Override
        public void onQueueUpdate(ErrorInfo errorInfo) {
            Activity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {
                return;
            }

            // Redraws only when there is no error or the error code is 0. runOnUiThread runs the
            // runnable at once on the UI thread and posts it from any other thread.
            if (errorInfo == null || errorInfo.getErrorCode() == 0) {
                if (mAdapterRunnable == null) {
                    mAdapterRunnable = () -> updateAdapter();
                }

                activity.runOnUiThread(mAdapterRunnable);
            }
        }

        @Override
        public void onRefreshQueue() {
            Activity activity = getActivity();

            if (activity == null || !Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {
                return;
            }

            if (mRefreshRunnable == null) {
                // The refresh always refetches the list from today with the flag set, regardless
                // of the selected date.
                mRefreshRunnable = () -> mMyAppointmentsViewModel.executeGetUserAppointments(1,
                        true, new Date());
            }

            activity.runOnUiThread(mRefreshRunnable);
        }

        @Override
        public void onFreeSlotsFetched(ErrorInfo errorInfo) {
            showAvailableTimeSlotsDialog(mMyAppointmentsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // The spinner state is applied 200 ms later through the fragment's view when there is
            // one. Without a view it is applied on the UI thread, but only while the fragment is
            // attached. The runnable still reads mBinding when it runs.
            Runnable runnable = () -> mBinding.swipeRefreshLayout.setRefreshing(busy);

            if (getView() != null) {
                getView().postDelayed(runnable, 200L);

            } else {
                Activity activity = getActivity();

                if (activity != null && Util.isFragmentAttached(UserMyAppointmentsFragment.this)) {
                    activity.runOnUiThread(runnable);
                }
            }
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_user_my_appointments, container, false);
        setHasOptionsMenu(true);

        // bind returns null when the inflated layout has no data binding. In that case the view is
        // returned with no listeners attached.
        mBinding = DataBindingUtil.bind(view);

        if (mBinding == null) {
            return view;
        }

        mBinding.setUserMyAppointmentsViewModel(mMyAppointmentsViewModel);

        if (mViewMode != 0) {
            mMyAppointmentsViewModel.setViewMode(mViewMode);
            mViewMode = 0;
        }

        if (mInvokeOnSignIn) {
            mMyAppointmentsViewModel.setInvokeOnSignIn(true);
        }

        if (mInvokeOnMyAppointments) {
            mMyAppointmentsViewModel.setInvokeFromMyAppointments(true);
        }

        updateUI();

        mBinding.recyclerViewDateButtons.setHasFixedSize(true);
        mBinding.recyclerViewDateButtons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // When the screen is opened from My appointments, the My doctors button is hidden,
        // disabled and given no click listener.
        if (mMyAppointmentsViewModel.isInvokeFromMyAppointments()) {
            mBinding.buttonMyDoctors.setVisibility(View.GONE);
            mBinding.buttonMyDoctors.setEnabled(false);

        } else {
            mBinding.buttonMyDoctors.setVisibility(View.VISIBLE);
            mBinding.buttonMyDoctors.setEnabled(true);
            mBinding.buttonMyDoctors.setOnClickListener(mOnButtonClickListener);
        }

        mBinding.buttonHistory.setOnClickListener(mOnHistoryClickListener);
        mBinding.container.setOnSwipeEventListener(mOnSwipeEventListener);
        mBinding.buttonScrollMore.setOnClickListener(mScrollMoreHistoryClickListener);

        Activity activity = getActivity();

        if (activity != null) {
            Resources.Theme theme = activity.getTheme();

            if (theme != null) {
                TypedValue typedValue = new TypedValue();
                // The action bar height attribute is resolved so the refresh spinner comes to rest
                // just below the action bar: the start offset is 0 and the end offset is that
                // height in pixels.
                theme.resolveAttribute(R.attr.actionBarSize, typedValue, true);

                mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0,
                        getResources().getDimensionPixelSize(typedValue.resourceId));
            }
        }

        mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);

        return view;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            if (mSettings == null || mMyAppointmentsViewModel == null) {
                return;
            }

            mSettings.load();

            if (mInvokeOnSignIn) {
                // A demography form is due for a user of type 3 whose form is missing or not 100%
                // filled.
                boolean showDemographyForm = mSessionData != null && mSessionData.getUser().getUserTypeId() == 3 &&
                        (mSessionData.demographyForm == null || mSessionData.demographyForm.percentFilled != 100);

                if (showDemographyForm) {
                    DemographyFragment fragment = new DemographyFragment();
                    fragment.mUpdatedBy = 2;
                    fragment.mInvokeFrom = 1;
                    fragment.mShowAdvertisement = mShowAdvertisement;

                    String tag = DemographyFragment.TAG_NAME;

                    FragmentManager fragmentManager = getFragmentManager();

                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment, tag)
                                .addToBackStack(tag)
                                .commit();

                        // The sign-in flag is cleared only once the transaction has been
                        // committed. Without a fragment manager, the code falls through to the
                        // normal load with the flag still set.
                        mInvokeOnSignIn = false;
                        return;
                    }

                } else if (mShowAdvertisement) {
                    // On this pass the method returns before the view model listener and the
                    // check-in callback are attached.
                    Util.showAdvertisement(this, getFragmentManager());

                    mInvokeOnSignIn = false;
                    mShowAdvertisement = false;
                    return;
                }
            }

            mMyAppointmentsViewModel.setLanguage(mSettings.getLanguage());
            mMyAppointmentsViewModel.setAppointmentsEventListener(mOnViewModelEventListener);

            // The initial fetch from today runs only when the user is not returning from a pushed
            // screen and the current view mode has no data yet. In every other case the cached
            // data is redrawn. For example, coming back from the bill view redraws here and relies
            // on the refresh request below.
            if (!mMyAppointmentsViewModel.isFragmentSwitched() && !mMyAppointmentsViewModel.hasMyAppointmentsFetched(mMyAppointmentsViewModel.getViewMode())) {
                mMyAppointmentsViewModel.executeGetUserAppointments(1, true, new Date());

            } else {
                updateAdapter();
            }

            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn != null) {
                    selfCheckIn.setCheckInCallback(mCheckInCallback);

                    // The enter handling runs at once, as if proximity had just been detected.
                    if (selfCheckIn.isCheckedIn()) {
                        mCheckInCallback.onProximityEnter();
                    }
                }
            }

            mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            // Cleared only after the fetch decision above has read it.
            mMyAppointmentsViewModel.setFragmentSwitched(false);

            // This flag is set when the bill view is opened. onRefresh refetches only in view mode
            // 1.
            if (mMyAppointmentsViewModel.isRefreshRequired()) {
                mMyAppointmentsViewModel.setRefreshRequired(false);
                onRefreshListener.onRefresh();
            }

            // Coming back from the consent screen: if consent is now recorded, continue to the
            // payment gate. This may open the payment screen in turn, or the appointment view
            // when the slot is already billed and paid.
            if (mMyAppointmentsViewModel.isShowConsent()) {
                mMyAppointmentsViewModel.setShowConsent(false);
                MyAppointment myAppointment = mMyAppointmentsViewModel.getMyAppointment();

                if (myAppointment != null && myAppointment.queueSlot != null && myAppointment.queueSlot.consent) {
                    if (paymentRequired()) {
                        // The show-appointment flag is cleared only on this direct path. When the
                        // payment screen is pushed instead, the flag stays set for the payment
                        // branch below on the next resume.
                        mMyAppointmentsViewModel.setShowAppointment(false);
                        showAppointment();
                    }
                }
            }

            // Reads and clears both flags. The appointment view opens only when the appointment is
            // no longer bill-pending and the open was asked for by onItemClick through the
            // show-appointment flag.
            if (mMyAppointmentsViewModel.isShowPayment()) {
                mMyAppointmentsViewModel.setShowPayment(false);
                MyAppointment myAppointment = mMyAppointmentsViewModel.getMyAppointment();
                boolean showAppointment = mMyAppointmentsViewModel.getShowAppointment();
                mMyAppointmentsViewModel.setShowAppointment(false);

                if (myAppointment != null && !myAppointment.billPending && showAppointment) {
                    showAppointment();
                }
            }

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            mMyAppointmentsViewModel.setAppointmentsEventListener(null);

            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

                if (selfCheckIn != null) {
                    selfCheckIn.setCheckInCallback(null);
                }
            }

        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        inflater.inflate(R.menu.menu_user_app, menu);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_calendar);
        menu.removeItem(R.id.action_search);

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        boolean hasNotificationView = Util.findFragment(fragmentManager, NotificationsFragment.TAG_NAME) != null;

        if (hasNotificationView) {
            menu.removeItem(R.id.action_notifications);
        }

        super.onCreateOptionsMenu(menu, inflater);

        if (!hasNotificationView) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();

        // While the activity is missing or finishing, every item is reported as handled and
        // nothing is done.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                Util.navigateBack(getFragmentManager());
                return true;

            case R.id.action_notifications:
                try {
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);

                } catch (IllegalAccessException e) {
                    e.printStackTrace();

                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem notificationItem = menu.findItem(R.id.action_notifications);

        if (notificationItem == null) {
            return;
        }

        int id = mMyAppointmentsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), id, null);
        notificationItem.setIcon(drawable);

        if (mNotificationBadge != null) {
            // the session user's count, which the notifications screen keeps as they are read (the
            // appointments' answer holds the count of its own fetch); none once signed out
            String countText = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mSessionData.getUser() != null ? mSessionData.getUser().getUnreadNotifications() : 0);

            if (countText.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);

            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(countText);
            }
        }
    }

    void navigateMyDoctorsFragment() {
        FragmentManager manager = getFragmentManager();

        if (manager == null) {
            return;
        }

        Util.showMyDoctorsFragment(manager, false, TAG_NAME);
    }

    /**
     * Rebuilds the whole screen from the view model. The title, labels, date strip, spinner, list
     * contents and empty message are all refreshed. The adapter is created once and fed new
     * results after that. Nothing happens while the fragment is detached.
     */
    void updateAdapter() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        MyAppointmentsByDate myAppointmentsByDate = mMyAppointmentsViewModel.getMyAppointments();

        // After sign-in, when the view model reports future appointments but holds none, the user
        // is sent once to My doctors and the sign-in flag is cleared, so later redraws show the
        // list.
        if (mMyAppointmentsViewModel.isInvokeOnSignIn() && mMyAppointmentsViewModel.isFutureAppointment() && myAppointmentsByDate == null) {
            navigateMyDoctorsFragment();

            mMyAppointmentsViewModel.setInvokeOnSignIn(false);
            return;
        }

        updateUI();
        setupDateButtons();

        mBinding.swipeRefreshLayout.setRefreshing(false);

        int viewMode = mMyAppointmentsViewModel.getViewMode();
        // A missing result becomes empty lists, which leads to the no-appointments message below.
        List<MyAppointment> myAppointments = myAppointmentsByDate != null ? myAppointmentsByDate.myAppointments : Collections.<MyAppointment>emptyList();
        List<Practice> practices = myAppointmentsByDate != null ? myAppointmentsByDate.practices : Collections.<Practice>emptyList();
        List<UserAppointmentAlarm> alarms = mMyAppointmentsViewModel.getAppointmentAlarms();

        if (mUserMyAppointmentsAdapter == null) {
            mUserMyAppointmentsAdapter = new UserMyAppointmentsAdapter(getActivity(),
                    myAppointments, alarms, practices, viewMode, mSessionData,
                    mMyAppointmentsViewModel.isAppointmentDateToday());

        } else {
            mUserMyAppointmentsAdapter.setResult(myAppointments, alarms, practices,
                    viewMode, mSessionData, mMyAppointmentsViewModel.isAppointmentDateToday());
        }

        // The listener is set again on every call, including on an adapter created by an earlier
        // call.
        mUserMyAppointmentsAdapter.setAdapterEventListener(mOnAdapterEventListener);

        if (mBinding.recyclerViewMyAppointments.getLayoutManager() == null) {
            mBinding.recyclerViewMyAppointments.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // The list is attached to the RecyclerView only once; later calls only replace its data.
        if (mBinding.recyclerViewMyAppointments.getAdapter() == null) {
            mBinding.recyclerViewMyAppointments.setAdapter(mUserMyAppointmentsAdapter);
        }

        mUserMyAppointmentsAdapter.notifyDataSetChanged();

        if (myAppointments != null && myAppointments.size() != 0) {
            mBinding.labelErrorMessage.setText("");
            mBinding.containerErrorLabel.setVisibility(View.GONE);
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewMyAppointments.setVisibility(View.VISIBLE);

        } else {
            mBinding.recyclerViewMyAppointments.setVisibility(View.GONE);
            mBinding.containerErrorLabel.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setText(R.string.user_no_appointments_message);
        }

        View view = getView();

        if (view != null) {
            // A second full redraw is posted 200 ms after the first.
            view.postDelayed(() -> mUserMyAppointmentsAdapter.notifyDataSetChanged(), 200L);
        }
    }

    /**
     * Feeds the view model's dates and selected date to the date strip adapter and scrolls to the
     * selected position unless it is NO_POSITION. With no dates, the strip, its divider and its
     * container are hidden. The scroll-more button shows only when the strip is visible and the
     * view mode is 2; for example, mode 1 with five dates hides it.
     */
    void setupDateButtons() {
        List<Calendar> appointmentDates = mMyAppointmentsViewModel.getAppointmentDates();
        Calendar selectedDate = mMyAppointmentsViewModel.getSelectedAppointmentDate();
        int viewMode = mMyAppointmentsViewModel.getViewMode();

        if (mDateButtonsAdapter == null) {
            mDateButtonsAdapter = new UserAppointmentsDateButtonsAdapter(selectedDate, getActivity(), appointmentDates);

        } else {
            mDateButtonsAdapter.setResult(selectedDate, appointmentDates);
        }

        mDateButtonsAdapter.setDateButtonsEventListener(mOnDateButtonsEventListener);

        // The adapter is compared by identity, so it is set only once.
        if (mBinding.recyclerViewDateButtons.getAdapter() != mDateButtonsAdapter) {
            mBinding.recyclerViewDateButtons.setAdapter(mDateButtonsAdapter);
        }

        int selectedDatePosition = mMyAppointmentsViewModel.getSelectedDatePosition();

        if (selectedDatePosition != RecyclerView.NO_POSITION) {
            mBinding.recyclerViewDateButtons.smoothScrollToPosition(selectedDatePosition);
        }

        int visibility = (appointmentDates == null || appointmentDates.size() == 0) ? View.GONE : View.VISIBLE;

        mBinding.recyclerViewDateButtons.setVisibility(visibility);
        mBinding.dividerDateButtons.setVisibility(visibility);
        mBinding.containerDates.setVisibility(visibility);
        mBinding.buttonScrollMore.setVisibility(visibility != View.VISIBLE || viewMode != 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the handler for AutoCheckInDialog. Action 3 checks in now and resets the self
     * check-in. Action 2 with choice 1 sets auto check-in, with false as the last argument, and
     * resets. Other combinations leave the self check-in as it is. The prompt flag is cleared for
     * any action, unless the service or SelfCheckIn is missing.
     */
    AutoCheckInDialog.OnAutoCheckInListener createAutoCheckInListener() {
        return (action, choice) -> {

            if (mMessagingService == null) {
                return;
            }

            SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();

            if (selfCheckIn == null) {
                return;
            }

            switch (action) {
                case 3:
                    mMyAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(),
                            selfCheckIn.getQueue(),
                            selfCheckIn.getSessionId(),
                            selfCheckIn.getQueueSlot(),
                            selfCheckIn.getAppointmentDate(),
                            mSettings.getLanguage());
                    selfCheckIn.reset();
                    break;

                case 2:
                    if (choice == 1) {
                        mMyAppointmentsViewModel.executeSetAutoCheckIn(selfCheckIn.getPractice(),
                                selfCheckIn.getQueue(),
                                selfCheckIn.getSessionId(),
                                selfCheckIn.getQueueSlot(),
                                selfCheckIn.getAppointmentDate(),
                                mSettings.getLanguage(),
                                false);
                        selfCheckIn.reset();
                    }
                    break;
            }

            mMyAppointmentsViewModel.setAutoCheckInPromptShowing(false);

            // onPromptAutoCheckIn locks the orientation on every device, but the lock is released
            // here only on devices where isMobile is false.
            if (!getResources().getBoolean(R.bool.isMobile)) {
                Util.unlockOrientation(getActivity());
            }
        };
    }

    /**
     * Starts proximity tracking with the request tag given as type. The practice and queue come
     * from the view model by the appointment's ids, and the date is the appointment's own date.
     * The call does nothing without the messaging service, an appointment or a SelfCheckIn.
     */
    void startProximityTracker(MyAppointment myAppointment, int type) {
        if (mMessagingService == null || myAppointment == null) {
            return;
        }

        SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
        QueueSlot queueSlot = myAppointment.queueSlot;

        if (selfCheckIn == null) {
            return;
        }

        selfCheckIn.startProximityTracker(mMyAppointmentsViewModel.getPractice(myAppointment.enterpriseId),
                mMyAppointmentsViewModel.getQueue(myAppointment.enterpriseId, myAppointment.queueId),
                myAppointment.sessionId, queueSlot, getActivity(), myAppointment.appointmentDate,
                0, mSettings.getLanguage(), type);
    }

    /**
     * A new popup anchored on the scroll-more button is built each time. Its first item is checked
     * on every opening, whatever period was chosen before.
     */
    void showHistoryPeriodSelectionPopup() {
        mPopupMenu = new PopupMenu(getActivity(), mBinding.buttonScrollMore, Gravity.CENTER);
        mPopupMenu.getMenuInflater().inflate(R.menu.menu_user_appointment_history, mPopupMenu.getMenu());
        mPopupMenu.getMenu().getItem(0).setChecked(true);
        mPopupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
        mPopupMenu.show();
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the notification icon and
     * badge follow each redraw. In view mode 2 the title is the history title, the button reads My
     * appointments and refresh is off. Any other mode shows the My appointments title and the
     * History button, with refresh on.
     */
    void updateUI() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().invalidateOptionsMenu();

        String buttonLabel;
        String actionBarLabel;
        boolean refreshEnabled;

        if (mMyAppointmentsViewModel.getViewMode() == 2) {
            buttonLabel = getString(R.string.my_appointments);
            actionBarLabel = getString(R.string.my_appointments_history);
            refreshEnabled = false;

        } else {
            buttonLabel = getString(R.string.history);
            actionBarLabel = getString(R.string.my_appointments);
            refreshEnabled = true;
        }

        mBinding.swipeRefreshLayout.setEnabled(refreshEnabled);
        mBinding.buttonHistory.setText(buttonLabel);
        getActivity().setTitle(actionBarLabel);
    }

    @Override
    public void onBookAppointment(int action, int bookingType, int appointmentType, int hours, int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser, PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result) {
        // Do nothing
    }

    @Override
    public void onBookFollowupAppointment(int action, int bookingType, int appointmentType, int hours, int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser, PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result) {
        // Do nothing
    }

    @Override
    public void onRegisterAndBookAppointment(int action, int bookingType, int appointmentType, int hours, int minutes, boolean checkIn, String name, String loginId, PracticeCharge service, String patientId, int numberOfAppointments, BookAppointmentDialogResult result) {
        // Do nothing
    }

    @Override
    public void onReserve(String reason, int appointmentType, int hours, int minutes, boolean checkIn, PracticeCharge service, BookAppointmentDialogResult result) {
        // Do nothing
    }

    @Override
    public void onEditAppointment(int action, int appointmentType, int hours, int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser, PracticeCharge service, QueueSlot queueSlot, BookAppointmentDialogResult result) {
        mMyAppointmentsViewModel.executeEditAppointment(selectedUser,
                appointmentType,
                hours,
                minutes,
                mSettings.getLanguage(),
                checkIn,
                queueSlot,
                service);
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int action, int bookingType, int appointmentType, int hours, int minutes, boolean checkIn, String name, PracticeCharge service, String patientId, int numberOfAppointments, BookAppointmentDialogResult result) {
        // Do nothing
    }

    @Override
    public void onCancel(int action) {
        // Do nothing
    }

    @Override
    public void onDismiss() {
        if (!getResources().getBoolean(R.bool.isMobile) && getActivity() != null) {
            Util.unlockOrientation(getActivity());
        }
    }

    /**
     * Returns true only when the slot already records consent. Otherwise it pushes the consent
     * screen and sets the fragment-switched and show-consent flags that onResume reads on return.
     * It also returns false, without opening anything, when there is no appointment or slot, or no
     * fragment manager.
     */
    private boolean obtainConsent() {
        MyAppointment myAppointment = mMyAppointmentsViewModel.getMyAppointment();

        if (myAppointment != null && myAppointment.queueSlot != null) {
            if (myAppointment.queueSlot.consent) {
                return true;
            }

            TeleConsultationConsentFragment fragment = new TeleConsultationConsentFragment();
            fragment.mPatient = myAppointment.userInfo;
            fragment.mPractice = mMyAppointmentsViewModel.getSelectedPractice();
            fragment.mQueue = mMyAppointmentsViewModel.getSelectedQueue();
            fragment.mQueueSessionId = myAppointment.sessionId;
            fragment.mAppointment = myAppointment;

            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null) {
                return false;
            }

            mMyAppointmentsViewModel.setFragmentSwitched(true);
            mMyAppointmentsViewModel.setShowConsent(true);

            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, TeleConsultationConsentFragment.TAG_NAME)
                    .addToBackStack(TeleConsultationConsentFragment.TAG_NAME)
                    .commit();
        }

        return false;
    }

    /**
     * Returns true only when the slot's billing status and payment status are both 1. Otherwise it
     * pushes the payment screen and sets the fragment-switched and show-payment flags for
     * onResume. It also returns false, without opening anything, when there is no appointment or
     * slot, or no fragment manager.
     */
    private boolean paymentRequired() {
        MyAppointment myAppointment = mMyAppointmentsViewModel.getMyAppointment();

        if (myAppointment != null && myAppointment.queueSlot != null) {
            if (myAppointment.queueSlot.getBillingStatus() == 1 &&
                    myAppointment.queueSlot.getPaymentStatus() == 1) {
                return true;
            }

            PatientPaymentFragment fragment = new PatientPaymentFragment();
            fragment.mPatient = myAppointment.userInfo;
            fragment.mPractice = mMyAppointmentsViewModel.getSelectedPractice();
            fragment.mQueue = mMyAppointmentsViewModel.getSelectedQueue();
            fragment.mQueueSessionId = myAppointment.sessionId;
            fragment.mAppointment = myAppointment;

            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null) {
                return false;
            }

            mMyAppointmentsViewModel.setFragmentSwitched(true);
            mMyAppointmentsViewModel.setShowPayment(true);

            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, PatientPaymentFragment.TAG_NAME)
                    .addToBackStack(PatientPaymentFragment.TAG_NAME)
                    .commit();
        }

        return false;
    }

    /**
     * The new fragment is given no fields here; the appointment, practice and queue were stored in
     * the view model earlier, as onItemClick does. The fragment-switched flag makes the return to
     * this screen redraw from the cache.
     */
    void showAppointment() {
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        mMyAppointmentsViewModel.setFragmentSwitched(true);
        UserMyAppointmentViewFragment fragment = new UserMyAppointmentViewFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, UserMyAppointmentViewFragment.TAG_NAME)
                .addToBackStack(UserMyAppointmentViewFragment.TAG_NAME)
                .commit();
    }
}
