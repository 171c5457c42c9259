/*
 * Shows one queue's appointments for a chosen date and lets the signed-in user book, wait-list,
 * edit, cancel, check in or check out their own slots, or report that they are on their way. Data
 * comes from the injected UserAppointmentsViewModel. onResume registers listeners and starts
 * fetches, the view model answers through mViewModelEventListener, and updateAdapter redraws the
 * list, patient counts, session label and wait-list button. Booking dialogs report back through
 * the OnBookAppointmentListener methods, and location-based self check-in runs through SelfCheckIn
 * and mCheckInCallback. onPause removes every listener and stops the per-minute refresh that
 * onResume installs, so the two must stay paired.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentQueueBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;
import in.zalsavio.videocon.util.SelfCheckIn;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Queue screen fragment that also acts as the target of BookAppointmentDialog. Most booking
 * results arrive here and are forwarded to the view model.
 */
public class UserAppointmentQueueFragment extends BaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {

    public static final String TAG_NAME = "UserAppointmentQueueFragment";

    @Inject
    UserAppointmentsViewModel mUserAppointmentsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    @Inject
    FamilyMembersViewModel mFamilyMembersViewModel;

    FragmentUserAppointmentQueueBinding mBinding;

    /**
     * Refresh period for the "time to go" values in the list. It is one minute, which is 60000 ms.
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);

    // used for queue auto refresh timer
    Handler mHandler;

    /**
     * Kept as a field so that a date picked in the popup calendar can dismiss the popup it came
     * from.
     */
    ListPopupWindow mCalendarPopupWindow;

    /**
     * Created once in updateAdapter and then reused through setResult, so the RecyclerView keeps
     * the same adapter across refreshes.
     */
    UserAppointmentsAdapter mUserAppointmentsAdapter;

    /**
     * Optional notification that opened this screen. It is copied into the view model in
     * onCreateView, and the view model then drives the fetch and the scroll to the matching slot.
     */
    Notification mNotification;

    /**
     * Badge on the notifications menu item. It stays null when a NotificationsFragment is already
     * in the fragment manager, because that menu item is removed.
     */
    NotificationBadgeViewHolder mNotificationBadge;

    /**
     * Short time format in the default locale, used for the appointment time in the
     * booking-complete message.
     */
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * Shared Calendar passed to utcToLocalDate when the booked slot's time is converted for
     * display.
     */
    Calendar mCalendar = Calendar.getInstance();

    /**
     * Doctor chosen before the view exists. onCreateView pushes it into the view model, or, when
     * unset, fills it from the view model's current doctor.
     */
    User mSelectedDoctor;

    public UserAppointmentQueueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_appointment_queue, container, false);

        // Without a fragment manager the inflated but unbound view is returned, so injection,
        // binding and listeners are all skipped.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return view;
        }

        // The back-stack depth is handed to DaggerHelper before injection, then inject fills the
        // @Inject fields used by everything below.
        DaggerHelper.restoreDisplayDepth(fragmentManager.getBackStackEntryCount());
        DaggerHelper.getAppProviderComponent().inject(this);
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(view);
        if (mBinding != null) {
            mBinding.setUserAppointmentsViewModel(mUserAppointmentsViewModel);
        }

        // A doctor set on the fragment overrides the view model's choice; otherwise the field
        // takes the view model's doctor so both agree.
        if (mSelectedDoctor != null) {
            mUserAppointmentsViewModel.setSelectedDoctor(mSelectedDoctor);
        } else {
            mSelectedDoctor = mUserAppointmentsViewModel.getSelectedDoctor();
        }

        if (mNotification != null) {
            mUserAppointmentsViewModel.setNotification(mNotification);
        }

        mBinding.recyclerViewQueue.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerViewQueue.setLayoutManager(layoutManager);

        // The listener only calls through to the base class, so scrolling has no effect here
        // beyond the default behaviour.
        mBinding.recyclerViewQueue.addOnScrollListener(onScrollStateChange);

        if (mUserAppointmentsViewModel == null) {
            return view;
        }

        mBinding.myAppointmentsButton.setOnClickListener(mOnBookButtonClickListener);
        mBinding.queueSessionLabel.setOnClickListener(mOnPracticeQueueSessionClick);
        mBinding.calendarButton.setOnClickListener(mOnCalendarClickListener);
        mBinding.waitListButton.setOnClickListener(mOnWaitListClickListener);

        setupWaitListButton();

        // A permission prompt is allowed only on a fresh creation, not after a restore. onResume
        // hands this flag to SelfCheckIn once and then clears it.
        mAskPermission = savedInstanceState == null;

        return view;
    }

    @Override
    public void onPause() {
        // Each step is wrapped in one try block, so an exception only gets logged and the
        // remaining cleanup steps after it are skipped.
        try {
            super.onPause();
            resetActionBar();

            // Stops the minute refresh chain started by scheduleNextQueueRefresh so it does not
            // keep running while the screen is paused.
            if (mHandler != null) {
                mHandler.removeCallbacks(mQueueRefresh);
            }

            // Detaches the view-model, notification, check-in and family-member callbacks so none
            // of them reach this fragment's views while it is paused. onResume attaches them
            // again.
            if (mUserAppointmentsViewModel != null) {
                mUserAppointmentsViewModel.setViewModelEventListener(null);
                mUserAppointmentsViewModel.setUnreadNotificationsObserver(null);
            }
            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                if (selfCheckIn != null) {
                    selfCheckIn.setCheckInCallback(null);
                }
            }

            if (mFamilyMembersViewModel != null) {
                mFamilyMembersViewModel.setEventListener(null);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Settings are reloaded first because the language it supplies is passed to every
            // fetch below.
            mSettings.load();

            if (mUserAppointmentsViewModel == null) {
                return;
            }

            mUserAppointmentsViewModel.setViewModelEventListener(mViewModelEventListener);
            mUserAppointmentsViewModel.setUnreadNotificationsObserver(mUserObserver);

            // When connected and opened from a notification, only that notification's appointments
            // are fetched. Otherwise the full list is requested again with the refresh flag set.
            if (mUserAppointmentsViewModel.isConnected()) {
                if (mUserAppointmentsViewModel.getNotification() != null) {
                    mUserAppointmentsViewModel.getAppointmentsForNotification(mSettings.getLanguage());
                } else if (mUserAppointmentsViewModel.isSlotsFetched()) {
                    mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                } else {
                    mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                }
            } else {
                // While offline, already-fetched slots are drawn from the view model's cached data
                // instead of issuing a new request.
                if (mUserAppointmentsViewModel.isSlotsFetched()) {
                    updateAdapter();
                } else {
                    mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                }
            }
            // Redraws the menu so the notification icon and badge reflect the current connection
            // state and unread count.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
            // The action bar, date strip, date label, refresh timer and wait-list button are all
            // rebuilt on every resume because onPause tore some of them down.
            setupActionBar();
            setupDateButtons();
            changeAppointmentDate();
            scheduleNextQueueRefresh();
            setupWaitListButton();

            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                if (selfCheckIn != null) {

                    // The permission flag from onCreateView is used once here and then cleared, so
                    // later resumes of the same instance do not prompt again.
                    selfCheckIn.setCanRequestPermission(mAskPermission);
                    selfCheckIn.setCheckInCallback(mCheckInCallback);

                    mAskPermission = false;

                    // If the user is already checked in by location, the proximity-enter path runs
                    // straight away to finish the server check-in.
                    if (selfCheckIn.isCheckedIn()) {
                        mCheckInCallback.onProximityEnter();
                    }
                }
            }

            if (mFamilyMembersViewModel == null || mSettings == null) {
                return;
            }

            mFamilyMembersViewModel.setEventListener(mOnFamilyMembersEventListener);

            // Family members are fetched again when the view model has no modify list or holds
            // only a single entry.
            if (mUserAppointmentsViewModel.getFamilyMembersModify() == null
                    || mUserAppointmentsViewModel.getFamilyMembersModify().size() == 1) {
                mFamilyMembersViewModel.executeGetFamilyMembers(mSettings.getLanguage());
            }
            mUserAppointmentsViewModel.setFragmentSwitched(false);

            // The show-consent flag is set by obtainConsent before it switches to the consent
            // screen. Coming back clears it and, if the slot now carries consent, continues to the
            // payment step.
            if (mUserAppointmentsViewModel.isShowConsent()) {
                mUserAppointmentsViewModel.setShowConsent(false);
                MyAppointment myAppointment = mUserAppointmentsViewModel.getMyAppointment();
                if (myAppointment != null) {
                    if (myAppointment.queueSlot != null && myAppointment.queueSlot.consent) {
                        paymentRequired();
                    }
                }
            }

            // The show-payment flag is set by paymentRequired. On return it is only cleared, with
            // no further action.
            if (mUserAppointmentsViewModel.isShowPayment()) {
                mUserAppointmentsViewModel.setShowPayment(false);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);

        // Settings and calendar are never offered on this screen. Calendar is reached through the
        // footer button instead.
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_calendar);

        // The search item stays only when session data has a user whose type id is 1; a missing
        // session or user also removes it.
        if (mSessionData == null || mSessionData.getUser() == null || mSessionData.getUser().getUserTypeId() != 1) {
            menu.removeItem(R.id.action_search);
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // If a NotificationsFragment is already present, its menu item is dropped and no badge is
        // created for it.
        boolean showNotifications = Util.findFragment(fragmentManager, NotificationsFragment.TAG_NAME) != null;

        if (showNotifications) {
            menu.removeItem(R.id.action_notifications);
        }

        super.onCreateOptionsMenu(menu, inflater);

        if (!showNotifications) {
            // The badge is attached only after the base class has built its items, and only when
            // the notifications item is still in the menu.
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // A detached or finishing activity makes every item count as handled without doing
        // anything.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                Util.navigateBack(getFragmentManager());
                break;
            case R.id.action_calendar:
                openCalendar();
                break;
            case R.id.action_notifications:
                // Opening the notifications screen creates the fragment by reflection, so those
                // two reflection exceptions are caught and only printed.
                try {
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch(IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem notificationMenuItem = menu.findItem(R.id.action_notifications);
        if (notificationMenuItem == null) {
            return;
        }

        // The notification icon switches to its error variant while the view model reports no
        // connection.
        int icon = mUserAppointmentsViewModel.isConnected() ?
                R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error;
        notificationMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), icon, null));
        if (mNotificationBadge != null) {
            // An empty badge string hides the count bubble. Any other value is shown as given by
            // getUnreadNotificationDisplayCount.
            String badgeText = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mUserAppointmentsViewModel.getUnreadNotifications());
            if (badgeText.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(badgeText);
            }
        }
    }

    /**
     * Central redraw of the queue list, called after fetches, pushes and errors. It also updates
     * the patient count, the session label and the wait-list button, so those stay in step with
     * the slots shown.
     */
    private void updateAdapter() {
        if (mUserAppointmentsViewModel == null) {
            return;
        }

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // A view type of 1 is passed to the adapter unless a queue is selected, in which case the
        // queue's patient-detail setting decides.
        int userViewType = 1;

        if (mUserAppointmentsViewModel.getSelectedQueue() != null) {
            userViewType = mUserAppointmentsViewModel.getSelectedQueue().getPatientDetailViewUser();
        }

        boolean showToken = mUserAppointmentsViewModel.isTokenNoDisplayEnabled();

        List<QueueSlot> queueSlots = mUserAppointmentsViewModel.getUserQueueSlots();
        int practiceId = mUserAppointmentsViewModel.getSelectedPracticeId();

        updateUserCount(queueSlots);

        // The first call builds the adapter; later calls replace its data so the same instance
        // stays bound.
        if (mUserAppointmentsAdapter == null) {
            mUserAppointmentsAdapter = new UserAppointmentsAdapter(getActivity(), queueSlots,
                    mUserAppointmentsViewModel.getBookedUsers(), mUserAppointmentsViewModel.getLoginUserId(),
                    userViewType, showToken, mSessionData, practiceId);
        } else {
            mUserAppointmentsAdapter.setResult(queueSlots, mUserAppointmentsViewModel.getBookedUsers(),
                    mUserAppointmentsViewModel.getLoginUserId(), userViewType, showToken, mSessionData, practiceId);
        }

        mUserAppointmentsAdapter.setAdapterClickListener(mUserQueueAdapterClickListener);

        // Rebinding only when the adapter differs avoids resetting the list's scroll position on
        // every refresh.
        if (mBinding.recyclerViewQueue.getAdapter() != mUserAppointmentsAdapter) {
            mBinding.recyclerViewQueue.setAdapter(mUserAppointmentsAdapter);
        }

        // An empty list shows an in-place message whose wording depends on whether patients may
        // join the wait list.
        if (queueSlots.size() == 0) {
            if (mUserAppointmentsViewModel.isPatientWaitListingAllowed()) {
                showErrorInPlace(getString(R.string.user_no_slots_available_wait_list_message));
            } else {
                showErrorInPlace(getString(R.string.user_no_slots_available_message));
            }

        } else {
            mBinding.queueContainer.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewQueue.setVisibility(View.VISIBLE);

            // A slot flagged for automatic check-in starts location tracking with request tag 1.
            // startProximityTracker blocks repeats once permission requests are turned off.
            QueueSlot queueSlot = mUserAppointmentsViewModel.findAutoCheckInSlot();
            if (queueSlot != null) {
                startProximityTracker(queueSlot, 1);
            }

            // The scroll to the notification's slot happens once per notification. The shown flag
            // is set even when no slot matches, so later refreshes never jump the list.
            if (mUserAppointmentsViewModel.getNotification() != null &&
                    !mUserAppointmentsViewModel.isNotificationSlotShown()) {
                Notification notification = mUserAppointmentsViewModel.getNotification();
                RecyclerView.LayoutManager layoutManager = mBinding.recyclerViewQueue.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    QueueSlot slot;
                    // Linear scan comparing each slot's unique id with the notification's
                    // slotUniqueId; the first match is scrolled to.
                    for (int i = 0; i < mUserAppointmentsAdapter.getItemCount(); i++) {
                        slot = mUserAppointmentsAdapter.getItem(i);
                        if (slot != null && slot.getUniqueId() == notification.slotUniqueId) {
                            layoutManager.scrollToPosition(i);
                            break;
                        }
                    }

                }
                mUserAppointmentsViewModel.setNotificationSlotShown(true);
            }

        }

        updatePracticeSession();

        setupWaitListButton();
    }

    /**
     * Builds the session line under the header. The three localized status strings go in order:
     * not opened yet, open, closed.
     */
    void updatePracticeSession() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // Two-element arrays handed to getSessionString; their contents are not read again here.
        int[] sessionTime = new int[] {0, 0};
        int[] tokenRange = new int[] {0, 0};

        String[] sessionStatus = new String[] { getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)};

        String sessionMessage = mUserAppointmentsViewModel.getSessionString(sessionTime, tokenRange, sessionStatus);

        // A null or empty session string falls back to the "no session" text, so the label is
        // never blank.
        if (sessionMessage == null || sessionMessage.length() == 0) {
            sessionMessage = getString(R.string.error_no_session);
            mBinding.queueSessionLabel.setText(sessionMessage);
        } else {
            mBinding.queueSessionLabel.setText(sessionMessage);
        }
    }

    /**
     * A null error or error code 0 counts as "no error" and clears the in-place message; anything
     * else shows its message.
     */
    void showErrorInPlace(ErrorInfo errorInfo) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (errorInfo == null || errorInfo.getErrorCode() == 0) {
            showErrorInPlace("");
        } else {
            showErrorInPlace(errorInfo.getErrorMessage());
        }
    }
    /**
     * The container is always made visible. A non-empty message replaces the list with the label,
     * and an empty one restores the list.
     */
    void showErrorInPlace(String errorMessage) {
        mBinding.queueContainer.setVisibility(View.VISIBLE);

        if (errorMessage == null || errorMessage.length() == 0) {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewQueue.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setText(errorMessage);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.recyclerViewQueue.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBookAppointment(int action, int bookingType, int appointmentType, int hours,
                                  int minutes, boolean checkIn, FamilyMemberShortInfo selectedUser,
                                  PracticeCharge service, int numberOfAppointments,
                                  BookAppointmentDialogResult result) {
        // A missing service is sent as id 0 with an empty name.
        int loginUserId = mUserAppointmentsViewModel.getLoginUserId();

        int serviceId = service == null ? 0 : service.getId();
        String serviceName = service == null ? "" : service.getName();

        // Action 1 books directly and action 2 joins the wait list. Any other action value does
        // nothing, and selectedUser must not be null in either branch.
        if (action == 1) {
            mUserAppointmentsViewModel.executeBookAppointment(selectedUser.memberUserId, appointmentType, hours, minutes,
                    mSettings.getLanguage(), checkIn, serviceId, serviceName, 2, loginUserId,
                    numberOfAppointments, result);
        } else if (action == 2) {
            mUserAppointmentsViewModel.executeWaitList(selectedUser.memberUserId, appointmentType, hours, minutes,
                    mSettings.getLanguage(), checkIn, serviceId, serviceName, 2, loginUserId, false,
                    numberOfAppointments, result);
        }
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int action, int bookingType,
                                                   int appointmentType, int hours, int minutes,
                                                   boolean checkIn, String name,
                                                   PracticeCharge service,
                                                   String patientId, int numberOfAppointments,
                                                   BookAppointmentDialogResult result) {
        // Action 2 marks a wait-list request. The flag is passed as waitList, and its negation
        // goes in as the later boolean argument.
        boolean waitList = action == 2;
        String loginId = mSettings.getLoginId();

        int serviceId = service == null ? 0 : service.getId();
        String serviceName = service == null ? "" : service.getName();

        int loginUserId = mUserAppointmentsViewModel.getLoginUserId();

        // Booking type 201 registers the new family member and books in one request.
        if (bookingType == 201) {
            mUserAppointmentsViewModel.executeRegisterFamilyAndBookAppointment(0,
                    appointmentType, hours, minutes,
                    mSettings.getLanguage(), checkIn,
                    serviceId, serviceName,
                    2,
                    1,
                    loginId,
                    name, // new family member name
                    0,
                    loginUserId,
                    loginUserId,
                    waitList,
                    patientId, !waitList, numberOfAppointments, result);
        } else if (bookingType == 202) {
            // Booking type 202 first asks the server for free slots of this length, in
            // microseconds. For example, 1 h 30 min gives 3,600,000,000 + 1,800,000,000 =
            // 5,400,000,000.
            long duration = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Action 304 plus the pending request is what onItemSelect of the time-slots dialog
            // later uses to finish the registration with the slot the user picks.
            mUserAppointmentsViewModel.setAppointmentAction(304);
            mUserAppointmentsViewModel
                    .createPendingRegisterFamilyAndBookRequest(0, appointmentType, hours, minutes,
                            mSettings.getLanguage(), checkIn,
                            serviceId, serviceName, 2, 1, loginId, name, 0,
                            loginUserId, loginUserId, patientId, numberOfAppointments, result);
            mUserAppointmentsViewModel.executeGetAvailableFreeSlots(serviceId, duration);
        }
    }

    @Override
    public void onEditAppointment(int action, int appointmentType, int hours, int minutes,
                                  boolean checkIn, FamilyMemberShortInfo selectedUser,
                                  PracticeCharge service,
                                  QueueSlot queueSlot, BookAppointmentDialogResult result) {

        // Editing is passed straight to the view model with the existing slot and any new service,
        // time and patient.
        mUserAppointmentsViewModel.executeEditAppointment(selectedUser, appointmentType,
                hours, minutes, mSettings.getLanguage(), checkIn, queueSlot, service, result);
    }

    /**
     * Starts location tracking for a slot so check-in can happen on arrival. It does nothing
     * without a messaging service, slot or SelfCheckIn, or when permission requests are turned
     * off.
     */
    void startProximityTracker(final QueueSlot queueSlot, int requestTag) {
        if (mMessagingService == null || queueSlot == null) {
            return;
        }
        final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
        if (selfCheckIn == null) {
            return;
        }

        if (!selfCheckIn.canRequestPermission()) {
            return;
        }

        selfCheckIn.startProximityTracker(mUserAppointmentsViewModel.getSelectedPractice(),
                mUserAppointmentsViewModel.getSelectedQueue(),
                mUserAppointmentsViewModel.getSelectedSessionId(), queueSlot, getActivity(),
                mUserAppointmentsViewModel.getAppointmentDate().getTime(),
                mUserAppointmentsViewModel.getSelectedDoctor().getUserId(),
                mSettings.getLanguage(), requestTag);

        // Turning permission requests off makes later calls, such as each updateAdapter refresh,
        // return early until onCheckIn or onMyWay turn them on again.
        selfCheckIn.setCanRequestPermission(false);
    }

    /**
     * Handles taps on queue rows. Several actions only proceed when the slot belongs to the
     * logged-in user, and exceptions from stale positions are ignored.
     */
    UserAppointmentsAdapter.UserQueueAdapterClickListener mUserQueueAdapterClickListener =
            new UserAppointmentsAdapter.UserQueueAdapterClickListener() {

        @Override
        public void onItemClick(QueueSlot slot) {
            try {
                // Joining the line needs the view model's permission. The slot is stored with
                // booking type 201 before the dialog opens with action 302.
                if (mUserAppointmentsViewModel.canAddToLine()) {
                    mUserAppointmentsViewModel.setSelectedQueueSlot(slot);
                    mUserAppointmentsViewModel.setBookingType(201);
                    showBookAppointmentDialog(slot, 302);
                } else {
                    Util.showError(getActivity(), R.string.error_title, getString(R.string.error_add_to_line_not_allowed));
                }
            } catch (IndexOutOfBoundsException ignored) {}
        }

        @Override
        public void onMoveMe(int fromPosition, int toPosition) {

        }

        @Override
        public void onCancel(QueueSlot slot) {
            try {
                mUserAppointmentsViewModel.executeCancelAppointment(slot, mSettings.getLanguage());
            } catch (ArrayIndexOutOfBoundsException ignored) {}
        }

        @Override
        public void onCheckOut(QueueSlot slot) {
            try {
                // Check-out is only sent for the user's own slot; other users' rows do nothing.
                if (slot.getUserId() == mUserAppointmentsViewModel.getLoginUserId()) {
                    mUserAppointmentsViewModel.executeCheckOut(slot, mSettings.getLanguage(), false);
                }
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
        }

        @Override
        public void onMyWay(QueueSlot slot) {
            // Location reporting needs SelfCheckIn, so without it the tap is ignored.
            if (mMessagingService == null || mMessagingService.getSelfCheckIn() == null) {
                return;
            }

            try {
                if (slot.getUserId() == mUserAppointmentsViewModel.getLoginUserId()) {
                    Practice practice = mUserAppointmentsViewModel.getSelectedPractice();
                    Queue queue = mUserAppointmentsViewModel.getSelectedQueue();
                    int sessionId = mUserAppointmentsViewModel.getSelectedSessionId();
                    if (mMessagingService == null) {
                        return;
                    }
                    final SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                    if (selfCheckIn == null) {
                        return;
                    }
                    // Tapping "on my way" counts as consent to ask for location permission, so the
                    // one-time onCreateView prompt flag is cleared too.
                    selfCheckIn.setCanRequestPermission(true);

                    mAskPermission = false;

                    // Position updates from this tracker come back through
                    // mCheckInCallback.onLocationUpdate, which refreshes the matching row.
                    selfCheckIn.startLocationUpdate(practice, queue, sessionId, slot,
                            getActivity(), mUserAppointmentsViewModel.getAppointmentDate().getTime(),
                            mUserAppointmentsViewModel.getSelectedDoctor().getUserId(),
                            mSettings.getLanguage());

                }
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
        }

        @Override
        public void onCheckIn(QueueSlot slot) {
            // A saved-state mismatch in session data blocks check-in entirely.
            if (mMessagingService == null || mSessionData == null || !mSessionData.isInstanceStateValid()) {
                return;
            }
            SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
            if (selfCheckIn == null) {
                return;
            }

            try {
                selfCheckIn.setCanRequestPermission(true);

                mAskPermission = false;

                // Any running tracker is stopped before the ownership check, so tapping check-in
                // on another user's slot still stops tracking.
                selfCheckIn.stopAllTrackers();

                int timeZoneOffsetMinutes = 0;
                if (slot == null || slot.getUserId() != mUserAppointmentsViewModel.getLoginUserId()) {
                    return;
                }

                if (mSessionData != null) {
                    timeZoneOffsetMinutes = mSessionData.timeZoneOffset;
                }

                // canCheckIn uses the session's time-zone offset in minutes. -1 shows a
                // self-check-in error, 0 starts proximity tracking with tag 1, -2 reports an early
                // check-in, and other values do nothing.
                int checkInResult = slot.canCheckIn(timeZoneOffsetMinutes);
                switch (checkInResult) {
                    case -1:
                        Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                        break;

                    case 0:
                        startProximityTracker(slot, 1);
                        break;

                    case -2:
                        Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));

                }
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
        }

        @Override
        public void onModifyAppointment(QueueSlot slot) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                // The slot is stored in the view model first, because the dialog is given the
                // stored slot rather than the tapped one.
                mUserAppointmentsViewModel.setModifyingQueueSlot(slot);
                List<PracticeCharge> services = mUserAppointmentsViewModel.getServiceList(mUserAppointmentsViewModel.getSelectedPractice());
                // Orientation stays locked while the dialog is up; onDismiss unlocks it.
                Util.lockOrientation(getActivity());
                BookAppointmentDialog addToQueueDialog = new BookAppointmentDialog();
                addToQueueDialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                addToQueueDialog.setPatientsServices(services, mUserAppointmentsViewModel.getFamilyMembersModify());
                addToQueueDialog.setQueueSlot(mUserAppointmentsViewModel.getModifyingQueueSlot());
                // Action 301 with view type 102 opens the dialog in edit mode, and its result
                // comes back through onEditAppointment.
                addToQueueDialog.mAction = 301;
                addToQueueDialog.mViewType = 102;
                addToQueueDialog.setTargetFragment(UserAppointmentQueueFragment.this, 0);
                addToQueueDialog.show(fragmentManager, "");
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {}
        }

        @Override
        public void onAddFamilyMember(QueueSlot slot) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                // Opens the family-member form for the logged-in user with view type 1 and mode 1,
                // on the back stack so Back returns here.
                UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                fragment.mPrimaryUser = mUserAppointmentsViewModel.getLoginUser();
                fragment.mViewType = 1;
                fragment.mMode = 1;


                Util.setFragmentContainerViewId(R.id.container);
                fragmentManager.beginTransaction().replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                        .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                        .commit();
            } catch (IndexOutOfBoundsException ignored) {}
        }
    };

    /**
     * Opens the booking dialog configured for the current practice, queue and date. Check-in is
     * offered only when the appointment date is today.
     */
    void showBookAppointmentDialog(QueueSlot queueSlot, int action) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            // Orientation is locked before showing; onDismiss unlocks it.
            Util.lockOrientation(getActivity());
            BookAppointmentDialog addToQueueDialog = new BookAppointmentDialog();
            addToQueueDialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
            // Load services
            addToQueueDialog.setPatientsServices(mUserAppointmentsViewModel.getServiceList(mUserAppointmentsViewModel.getSelectedPractice()),
                    mUserAppointmentsViewModel.getFamilyMembers());
            addToQueueDialog.setQueueSlot(queueSlot);
            addToQueueDialog.setValidator(mUserAppointmentsViewModel.getValidator());
            addToQueueDialog.setTargetFragment(UserAppointmentQueueFragment.this, 0);
            addToQueueDialog.setQueue(mUserAppointmentsViewModel.getSelectedQueue());
            addToQueueDialog.setCheckInAllowed(mUserAppointmentsViewModel.isAppointmentDateToday());

            addToQueueDialog.mAction = action;
            addToQueueDialog.mViewType = 102;
            // The booking type set by the caller, 201 from the row and wait-list taps, decides
            // which listener method the dialog later calls.
            addToQueueDialog.mBookingType = mUserAppointmentsViewModel.getBookingType();

            addToQueueDialog.mCanWaitList = mUserAppointmentsViewModel.isPatientWaitListingAllowed();

            // An IllegalStateException, which the fragment manager can throw once state is saved,
            // is ignored, so no dialog appears.
            addToQueueDialog.show(fragmentManager, "");
        } catch (IllegalStateException ignored) {}
    }

    /**
     * Builds the handler for the auto check-in prompt's answer. It reads the practice, queue,
     * session, slot and date that SelfCheckIn stored when tracking started.
     */
    AutoCheckInDialog.OnAutoCheckInListener createAutoCheckInListener() {
        return new AutoCheckInDialog.OnAutoCheckInListener() {
            @Override
            public void onAutoCheckIn(int action, int requestTag) {
                if (mMessagingService != null && Util.isFragmentAttached(UserAppointmentQueueFragment.this)) {
                    SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                    if (selfCheckIn == null) {
                        return;
                    }

                    switch (action) {

                        // Action 2 on a tag-1 request records the automatic check-in setting with
                        // false and resets the tracker; for other tags it only closes the prompt.
                        case 2:
                            if (requestTag == 1) {
                                mUserAppointmentsViewModel.executeSetAutoCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                        selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(),
                                        selfCheckIn.getAppointmentDate(), mSettings.getLanguage(), false);
                                selfCheckIn.reset();
                            }
                            break;

                        // Action 3 checks in immediately with the tracked slot and then resets the
                        // tracker.
                        case 3:
                            mUserAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                    selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(),
                                    selfCheckIn.getAppointmentDate(), mSettings.getLanguage());
                            selfCheckIn.reset();
                            break;
                    }

                    // Whatever the choice, the prompt flag is cleared and orientation unlocked, so
                    // a later proximity event can prompt again.
                    mUserAppointmentsViewModel.setAutoCheckInPromptShowing(false);

                    Util.unlockOrientation(getActivity());
                }
            }
        };
    }

    /**
     * Receives SelfCheckIn's location events. Every path except detection start hides the progress
     * that onProximityDetectionStart showed.
     */
    SelfCheckIn.CheckInCallback mCheckInCallback = new SelfCheckIn.CheckInCallback() {

        @Override
        public void onLocationServiceUnavailable() {
            hideProgress();
            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                if (selfCheckIn != null) {
                    selfCheckIn.stopAllTrackers();
                }
            }
        }

        @Override
        public void onProximityEnter() {
            hideProgress();
            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                if (selfCheckIn != null) {
                    // The request tag is read before stopAllTrackers and resetCheckIn run, and the
                    // later decision uses that saved value.
                    final int requestTag = selfCheckIn.getRequestTag();
                    selfCheckIn.stopAllTrackers();
                    selfCheckIn.resetCheckIn();

                    // Arriving checks in unless a prompt is already open. For tag 1 the view model
                    // must also allow automatic check-in for the tracked slot.
                    if (!mUserAppointmentsViewModel.isAutoCheckInPromptShowing() &&
                            (requestTag != 1 ||
                                    mUserAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot()))) {
                        mUserAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(),
                                selfCheckIn.getAppointmentDate(), mSettings.getLanguage());
                    }
                }
            }
        }

        @Override
        public void onProximityDetectionStart() {
            showProgress(R.string.progress_verify_location);
        }

        @Override
        public void onProximityDetectFailed() {
            hideProgress();
            if (mMessagingService != null) {
                SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                if (selfCheckIn != null) {
                    int requestTag = selfCheckIn.getRequestTag();
                    selfCheckIn.stopAllTrackers();
                    // Only a tag-2 request tells the user that detection failed; for other tags
                    // the failure is silent.
                    if (requestTag == 2) {
                        Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                    }
                }
            }
        }

        // Decides what to do when SelfCheckIn asks about automatic check-in. Tag 2 is settled here
        // without a dialog, and tag 1 opens AutoCheckInDialog if the view model allows it.
        @Override
        public void onPromptAutoCheckIn() {
            boolean locked = false;
            try {
                // The messaging service and its self check-in may already be gone
                hideProgress();
                if (!mUserAppointmentsViewModel.isAutoCheckInPromptShowing() &&
                        mMessagingService != null &&
                        mMessagingService.getSelfCheckIn() != null) {
                    SelfCheckIn selfCheckIn = mMessagingService.getSelfCheckIn();
                    if (selfCheckIn == null || selfCheckIn.getPractice() == null ||
                            selfCheckIn.getQueueSlot() == null) {
                        return;
                    }
                    int requestTag = selfCheckIn.getRequestTag();
                    // Only tags 1 and 2 are handled; other tags leave the trackers running.
                    if (requestTag != 1 && requestTag != 2)
                        return;
                    selfCheckIn.stopAllTrackers();
                    if (requestTag == 1 &&
                            !mUserAppointmentsViewModel.canAutoCheckIn(selfCheckIn.getQueueSlot())) {
                        return;
                    }
                    if (requestTag == 2) {

                        // Same canCheckIn rule as a row's check-in tap: -1 and -2 show errors, 0
                        // checks in. The tracker is then reset whatever the result.
                        int timeZoneOffsetMinutes = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                        int checkInResult = selfCheckIn.getQueueSlot().canCheckIn(timeZoneOffsetMinutes);

                        switch (checkInResult) {
                            case -1:
                                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_self_check_in));
                                break;

                            case 0:
                                mUserAppointmentsViewModel.executeCheckIn(selfCheckIn.getPractice(), selfCheckIn.getQueue(),
                                        selfCheckIn.getSessionId(), selfCheckIn.getQueueSlot(),
                                        selfCheckIn.getAppointmentDate(), mSettings.getLanguage());
                                break;

                            case -2:
                                Util.showError(getContext(), R.string.error_title, getString(R.string.error_message_early_checkin));
                                break;
                        }

                        selfCheckIn.reset();
                        return;
                    }

                    // The locked flag records the orientation lock so the catch block below only
                    // unlocks what was locked here.
                    Util.lockOrientation(getActivity());
                    locked = true;
                    AutoCheckInDialog autoCheckInDialog = new AutoCheckInDialog();
                    autoCheckInDialog.mRequestTag = selfCheckIn.getRequestTag();
                    autoCheckInDialog.mOnAutoCheckInListener = createAutoCheckInListener();
                    autoCheckInDialog.mPracticeName = selfCheckIn.getPractice().getName();
                    // The prompt flag is set before showing, which blocks further prompts and
                    // proximity check-ins until the dialog's listener clears it.
                    mUserAppointmentsViewModel.setAutoCheckInPromptShowing(true);
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        autoCheckInDialog.show(fragmentManager, AutoCheckInDialog.TAG);
                    }
                }
            } catch (Exception ignored) {
                mUserAppointmentsViewModel.setAutoCheckInPromptShowing(false);
                if (locked) {
                    Util.unlockOrientation(getActivity());
                }
            }
        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse response) {
            // Only updates without an error code are applied. updateLocation returns the changed
            // row, or a negative value when the slot is not in the list.
            if (response.errorInfo == null || response.errorInfo.getErrorCode() == 0) {
                int position = mUserAppointmentsViewModel.updateLocation(response);
                if (position >= 0) {
                    mUserAppointmentsAdapter.notifyItemChanged(position);
                }
            }
        }
    };

    /**
     * Schedules the next refresh on the main looper at the next whole-minute boundary of uptime.
     * For example, at uptime 125000 ms, 125000 % 60000 = 5000, so it runs at 125000 + 55000 =
     * 180000.
     */
    void scheduleNextQueueRefresh() {
        final long ONE_MINUTE = mIntervalMillis;
        long now = SystemClock.uptimeMillis();
        // align the next refresh to the start of the next interval
        long next = now + (ONE_MINUTE - now % ONE_MINUTE);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postAtTime(mQueueRefresh, next);
    }

    /**
     * Updates each row's time-to-go and re-arms itself, so a single chain runs from onResume until
     * onPause removes it.
     */
    Runnable mQueueRefresh = new Runnable() {
        @Override
        public void run() {
            if (mUserAppointmentsViewModel != null && mUserAppointmentsAdapter != null) {
                mUserAppointmentsAdapter.updateTimeToGo();
            }
            scheduleNextQueueRefresh();
        }
    };

    /**
     * Fills the "checked in of booked" line. It stays blank for an empty list, a date other than
     * today, or zero bookings.
     */
    public void updateUserCount(List<QueueSlot> slots) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if ((mUserAppointmentsViewModel == null) ||
                (mBinding == null) ||
                (mBinding.patientsCountLabel == null)) {
            return;
        }

        if ((slots == null) || (slots.size() == 0) || !mUserAppointmentsViewModel.isAppointmentDateToday()) {
            mBinding.patientsCountLabel.setText("");
            return;
        }

        int bookedCount = mUserAppointmentsViewModel.getBookedUsersCount();
        int checkedInCount = mUserAppointmentsViewModel.getCheckedInUsersCount();

        if (bookedCount > 0) {
            // users_count_label gets the checked-in count first and the booked count second.
            mBinding.patientsCountLabel.setText(getString(R.string.users_count_label, checkedInCount, bookedCount));
        } else {
            mBinding.patientsCountLabel.setText("");
        }
    }

    /**
     * Receives the view model's results. Handlers that touch views either run on the UI thread
     * already or post there through runOnUiThread.
     */
    UserAppointmentsViewModel.UserAppointmentsEventListener mViewModelEventListener = new UserAppointmentsViewModel.UserAppointmentsEventListener() {
        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo error) {
            // The error object must be non-null here, since its code is read directly.
            boolean successful = error.getErrorCode() == 0;

            // On failure the adapter is emptied first so stale slots vanish, and updateAdapter
            // then shows the empty message, which showErrorInPlace overwrites with the real error.
            if (!successful && mUserAppointmentsAdapter != null) {
                mUserAppointmentsAdapter.setResult(Collections.<QueueSlot>emptyList(), Collections.<User>emptyList(), 0, 0, false,
                        mSessionData, mUserAppointmentsViewModel.getSelectedPracticeId());
            }
            updateAdapter();
            setupSessionButtons();
            if (!successful) {
                showErrorInPlace(error);
            }
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {
            // The reply to executeGetAvailableFreeSlots from the type-202 registration path opens
            // the time-slot picker.
            showAvailableTimeSlotsDialog(mUserAppointmentsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestTag) {
            boolean successful = errorInfo.getErrorCode() == 0;
            if (successful) {
                // Successful requests tagged 505, 506, 501 or 507 redraw the list and session
                // buttons. A 501 opened from a notification also rebuilds the action bar.
                if (requestTag == 505 || requestTag == 506 || requestTag == 501 || requestTag == 507) {
                    updateAdapter();
                    setupSessionButtons();
                    if (requestTag == 501 && mUserAppointmentsViewModel.getNotification() != null) {
                        setupActionBar();
                    }
                }
            } else if (requestTag == 501) {
                showErrorInPlace(errorInfo);
                updateAdapter();
                setupSessionButtons();
            } else {
                Util.showError(getActivity(), R.string.error_title, errorInfo.getErrorMessage());
            }

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {
            // The most recently registered member, the last in the list, is added to the view
            // model's family list before any error is reported.
            List<User> newMembers = mUserAppointmentsViewModel.getNewFamilyMember();
            if (newMembers != null && newMembers.size() > 0) {
                mUserAppointmentsViewModel.addMember(newMembers.get(newMembers.size() - 1));
            }

            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                Util.showError(getContext(), R.string.error_title, errorInfo.getErrorMessage());
            }
        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(final QueueSlot queueSlot, int action) {
            int messageId;
            User user;
            String userName;
            String queueName;

            if (queueSlot != null) {
                user = mUserAppointmentsViewModel.findBookedUser(queueSlot);
                // Action 1 uses the booking message and any other action the wait-list message.
                // Both are formatted with queue name, user name, local time and the slot's unique
                // id, in that order.
                messageId = action == 1 ?
                        R.string.booking_completed_message : R.string.wait_listed_completed_message;

                queueName = mUserAppointmentsViewModel.getSelectedQueue() == null ? "" :
                        mUserAppointmentsViewModel.getSelectedQueue().getName();

                int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;

                // The modified appointment time is converted from UTC to local time using the
                // session's offset in minutes, 0 when session data is missing.
                String appointmentTime = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                        queueSlot.getModifiedAppointmentTime(), timeZoneOffset));
                userName = user != null ? in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user) : "";

                String message = String.format(getString(messageId), queueName, userName, appointmentTime,
                        queueSlot.getUniqueId());

                // The follow-up consent and payment steps only start after the user dismisses this
                // message.
                Util.showError(getActivity(), R.string.booking_completed_message_title, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runBookCompletionActions(queueSlot);
                    }
                });
            }
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
            updateAdapter();
        }

        @Override
        public void onConnectionChange(final boolean isConnected, final boolean refreshAppointments) {

            // The activity is checked before posting and again inside the runnable, because the
            // fragment can be detached in between.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    activity.invalidateOptionsMenu();

                    // Appointments are refetched only when the view model asks for it.
                    if (refreshAppointments && mUserAppointmentsViewModel != null) {
                        mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), refreshAppointments);
                    }
                    Log.d(TAG_NAME, "Connection changed: " + isConnected);
                }
            });
        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo error, final boolean queuesListChange) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A null error counts as success. Failed pushes are ignored and leave the current list
            // in place.
            boolean successful = error == null || error.getErrorCode() == 0;
            if (successful) {
                Runnable adapterRunnable = new Runnable() {
                    @Override
                    public void run() {
                        updateAdapter();
                        if (queuesListChange) {
                            // When the set of queues changed, the action bar is rebuilt so the
                            // practice and queue names stay current.
                            setupActionBar();
                        }
                    }
                };
                activity.runOnUiThread(adapterRunnable);
            }
        }

        @Override
        public void onCheckInComplete(ErrorInfo error) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo error) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo error) {

        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation consultation) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse selectedRole) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo error) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo error) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> bookedUsers, String updateMessage) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo error) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }
    };

    FamilyMembersViewModel.EventListener mOnFamilyMembersEventListener = new FamilyMembersViewModel.EventListener() {

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onFamilyMembersFetched(ErrorInfo error) {

        }

        @Override
        public void onDelete(ErrorInfo error) {

        }

        @Override
        public void onValuesListFetched(ErrorInfo error) {

        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

    };

    /**
     * Called when the unread-notification count changes; redrawing the menu lets
     * onPrepareOptionsMenu refresh the badge.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable o, Object payload) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.invalidateOptionsMenu();
        }
    };

    @Override
    public void onBookFollowupAppointment(int patientsType, int slotType,
                                          int consultationType, int hours, int minutes,
                                          boolean sendSMS,
                                          FamilyMemberShortInfo selectedUser,
                                          PracticeCharge serviceItem,
                                          int paymentModeId,
                                          BookAppointmentDialogResult addToQueueDialogResult) {

    }

    @Override
    public void onReserve(String name,
                          int consultationType, int hours, int minutes,
                          boolean sendSMS,
                          PracticeCharge serviceItem,
                          BookAppointmentDialogResult addToQueueDialogResult) {

    }

    @Override
    public void onRegisterAndBookAppointment(int patientsType, int slotType,
                                             int consultationType, int hours, int minutes, boolean sendSMS,
                                             String memberName, String countryId,
                                             PracticeCharge serviceItem,
                                             String countryCode, int paymentModeId,
                                             BookAppointmentDialogResult addToQueueDialogResult) {

    }

    /**
     * Releases the orientation lock taken before a booking or edit dialog was shown.
     */
    @Override
    public void onDismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Util.unlockOrientation(activity);
        }
    }

    @Override
    public void onCancel(int requestTag) {

    }

    /**
     * Opens the free-slot picker. A null list is ignored, and an empty list is shown only when
     * wait listing is possible so the user can still join it.
     */
    void showAvailableTimeSlotsDialog(List<QueueSlot> slots) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (slots == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (slots.size() == 0 && !mUserAppointmentsViewModel.canWaitList()) {
            Util.showError(getActivity(), R.string.error_booking_closed,
                    getString(R.string.error_message_no_slots), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            return;
        }
        // Orientation is locked before the picker is shown.
        Util.lockOrientation(getActivity());
        BookAppointmentTimeSlotsDialog timeSlotsDialogFragment = new BookAppointmentTimeSlotsDialog();
        timeSlotsDialogFragment.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        timeSlotsDialogFragment.setQueueSlots(slots);
        timeSlotsDialogFragment.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);

        timeSlotsDialogFragment.show(fragmentManager, "");
    }

    BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener mOnBookAppointmentTimeSlotsDialogListener = new BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener() {
        @Override
        public void onItemSelect(QueueSlot slot, boolean waitList) {
            // The stored appointment action picks the path: 302 books the chosen slot, 304
            // completes the pending family registration from onRegisterFamilyAndBookAppointment,
            // and other actions do nothing.
            int action = mUserAppointmentsViewModel.getAppointmentAction();
            switch (action) {
                case 302:
                    mUserAppointmentsViewModel.executeBookAppointment(slot, waitList);
                    break;
                case 304:
                    mUserAppointmentsViewModel.executeRegisterFamilyAndBookAppointment(slot, waitList);
                    break;
            }
        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onServiceSelected(PracticeCharge serviceItem) {

        }
    };


    /**
     * Rebuilds the two session buttons from the view model's sessions. Both are hidden and cleared
     * first, then each session fills the next button in order.
     */
    void setupSessionButtons() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        Button[] sessionsButtons = new Button[] { mBinding.sessionOneButton, mBinding.sessionTwoButton };

        List<QueueSession> sessions = mUserAppointmentsViewModel.getQueueSessions();

        int count = 0;
        mBinding.sessionOneButton.setText("");
        mBinding.sessionOneButton.setTag(null);

        mBinding.sessionTwoButton.setText("");
        mBinding.sessionTwoButton.setTag(null);

        Button button;
        for (int i = 0; i < 2; i++) {
            button = sessionsButtons[i];
            button.setText("");
            button.setTag(null);
            button.setEnabled(false);
            button.setVisibility(View.GONE);
        }

        mBinding.footerSeparatorSessions.setVisibility(View.GONE);

        for (QueueSession session : sessions) {
            sessionsButtons[count].setVisibility(View.VISIBLE);
            sessionsButtons[count].setText(session.toString());
            // The session is stored as the button's tag; mOnSessionClickListener reads it back to
            // switch sessions.
            sessionsButtons[count].setTag(session);
            sessionsButtons[count].setEnabled(true);

            sessionsButtons[count].setOnClickListener(mOnSessionClickListener);

            // The separator between the buttons appears only once a second session is placed.
            if (count == 1) {
                mBinding.footerSeparatorSessions.setVisibility(View.VISIBLE);
            }

            count++;
        }
    }

    View.OnClickListener mOnBookButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            // The whole back stack is popped, including its first entry, and the appointments list
            // then replaces the container without a back-stack entry, so it becomes the root
            // screen.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            fragmentManager.beginTransaction().replace(R.id.container, new UserMyAppointmentsFragment(),
                    UserMyAppointmentsFragment.TAG_NAME).commit();
        }
    };

    View.OnClickListener mOnPracticeQueueSessionClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.navigateBack(getFragmentManager());
        }
    };

    View.OnClickListener mOnSessionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A button with no tag, as left by setupSessionButtons when unused, is ignored.
            QueueSession session = (QueueSession) v.getTag();
            if (session != null) {
                mUserAppointmentsViewModel.changeSession(session.getSessionId(), mSettings.getLanguage());
            }
        }
    };

    /**
     * Opens a modal month calendar anchored to the footer bar, spanning from the view model's
     * minimum appointment date to one year after today. An unvalidated user gets nothing.
     */
    void openCalendar() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (!mUserAppointmentsViewModel.isUserValidated()) {
            return;
        }

        mCalendarPopupWindow = new ListPopupWindow(activity);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mUserAppointmentsViewModel.getAppointmentDate(),
                mUserAppointmentsViewModel.getMinAppointmentDate(), c, mOnDateChangedListener));

        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    private void changeAppointmentDate() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // The label and the date strip are both synced to the view model's date. The strip scrolls
        // to the day count between that date and now, used directly as its position.
        mBinding.dateLabel.setText(mUserAppointmentsViewModel.getFormattedAppointmentDate());

        if (mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setSelectedDate(mUserAppointmentsViewModel.getAppointmentDate());
            int position = (int)Util.daysBetween(mUserAppointmentsViewModel.getAppointmentDate(), Calendar.getInstance());
            mBinding.recyclerViewDateButtons.getLayoutManager().scrollToPosition(position);
        }
    }

    DateButtonsAdapter mDateButtonsAdapter;

    void setupDateButtons() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // The date-strip adapter is created once and reused, while a fresh horizontal layout
        // manager is set on every call.
        if (mDateButtonsAdapter == null) {
            mDateButtonsAdapter = new DateButtonsAdapter(mUserAppointmentsViewModel.getAppointmentDate(), getActivity(),
                    mBinding.recyclerViewDateButtons);
        }
        mBinding.recyclerViewDateButtons.setLayoutManager(new
                LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mDateButtonsAdapter.setDateButtonsEventListener(mOnDateButtonsEventListener);
        mBinding.recyclerViewDateButtons.setAdapter(mDateButtonsAdapter);
    }

    DateButtonsAdapter.DateButtonsEventListener mOnDateButtonsEventListener = new DateButtonsAdapter.DateButtonsEventListener() {
        @Override
        public void onDateSelect(Calendar calendar, int position) {
            // The new date is stored and shown before the session is re-chosen for it, and
            // appointments are requested last, after that choice.
            mUserAppointmentsViewModel.setAppointmentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
            mUserAppointmentsViewModel.setSelectedQueueViewDate(mUserAppointmentsViewModel.getAppointmentDate());
            changeAppointmentDate();
            mUserAppointmentsViewModel.findClosestSession();
            mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
        }

        @Override
        public void onSetSelectedDate(int position) {

        }
    };

    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            // Picks from an unvalidated user are ignored. Otherwise the same steps as the date
            // strip run, then the strip's selection is synced and the popup closed.
            if (!mUserAppointmentsViewModel.isUserValidated()) {
                return;
            }
            mUserAppointmentsViewModel.setAppointmentDate(date.getYear(), date.getMonth(),
                    date.getDay());
            mUserAppointmentsViewModel.setSelectedQueueViewDate(mUserAppointmentsViewModel.getAppointmentDate());
            changeAppointmentDate();
            mUserAppointmentsViewModel.findClosestSession();
            mUserAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage(), false);

            if (mDateButtonsAdapter != null) {
                mDateButtonsAdapter.setSelectedDate(mUserAppointmentsViewModel.getAppointmentDate());
            }
            if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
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

    View.OnClickListener mOnCalendarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCalendar();
        }
    };

    View.OnClickListener mOnWaitListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Wait listing uses booking type 201 with no slot and action 305.
            mUserAppointmentsViewModel.setBookingType(201);
            showBookAppointmentDialog(null, 305);
        }
    };

    /**
     * Replaces the action bar title with a custom view showing the selected practice and queue
     * names; resetActionBar removes it in onPause.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity appCompatActivity = ((AppCompatActivity) activity);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            View subTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
            TextView practiceLabel = subTitleView.findViewById(R.id.appointment_practice_label);
            TextView queueLabel = subTitleView.findViewById(R.id.appointment_queue_label);

            practiceLabel.setText(mUserAppointmentsViewModel.getSelectedPracticeName());
            queueLabel.setText(mUserAppointmentsViewModel.getSelectedQueueName());

            actionBar.setCustomView(subTitleView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setSubtitle("");
        }
        appCompatActivity.setTitle("");
    }


    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity appCompatActivity = ((AppCompatActivity) activity);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setCustomView(null);
        }
        appCompatActivity.setTitle("");
    }

    /**
     * The wait-list button and its separator are shown together, and only when the view model
     * allows patients to wait-list.
     */
    void setupWaitListButton() {
        int visibility = View.GONE;
        if (mUserAppointmentsViewModel != null) {
            if (mUserAppointmentsViewModel.isPatientWaitListingAllowed()) {
                visibility = View.VISIBLE;
            }
        }
        mBinding.waitListButton.setVisibility(visibility);
        mBinding.footerSeparator.setVisibility(visibility);
    }

    /**
     * After a confirmed booking, only modifiable slots continue. Video consultations first need
     * consent; without it the consent screen opens and onResume resumes the flow.
     */
    private void runBookCompletionActions(QueueSlot queueSlot) {
        if (queueSlot.canModify()) {
            mUserAppointmentsViewModel.setSelectedQueueSlot(queueSlot);
            if (queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_VIDEOCON) {
                if (!obtainConsent()) {
                    return;
                }
            }

            // If payment is required navigate to payment fragment
            paymentRequired();

        }
    }

    /**
     * Returns true only when the selected slot already has consent. Otherwise it opens the consent
     * screen, sets the switched and show-consent flags for onResume, and returns false.
     */
    private boolean obtainConsent() {
        // If consent already exists, skip the consent flow.
        if (mUserAppointmentsViewModel == null) {
            return false;
        }

        QueueSlot queueSlot = mUserAppointmentsViewModel.getSelectedQueueSlot();
        if (queueSlot == null) {
            return false;
        }

        if (queueSlot.consent) {
            return true;
        }

        Practice practice = mUserAppointmentsViewModel.getSelectedPractice();
        Queue queue = mUserAppointmentsViewModel.getSelectedQueue();

        TeleConsultationConsentFragment consentFragment = new TeleConsultationConsentFragment();
        consentFragment.mPatient = queueSlot.getUser();
        consentFragment.mPractice = practice;
        consentFragment.mQueue = queue;
        consentFragment.mQueueSessionId = mUserAppointmentsViewModel.getSelectedSessionId();
        consentFragment.mAppointment = mUserAppointmentsViewModel.getMyAppointment();

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }
        // Both flags are set before the transaction so onResume can tell it is returning from the
        // consent screen.
        mUserAppointmentsViewModel.setFragmentSwitched(true);
        mUserAppointmentsViewModel.setShowConsent(true);

        fragmentManager.beginTransaction().replace(R.id.container, consentFragment, TeleConsultationConsentFragment.TAG_NAME)
                .addToBackStack(TeleConsultationConsentFragment.TAG_NAME)
                .commit();

        return false;
    }

    /**
     * Opens the payment screen for the view model's appointment unless its billing and payment
     * statuses are both 1, in which case it returns true without navigating.
     */
    private boolean paymentRequired() {
        MyAppointment appointment = mUserAppointmentsViewModel.getMyAppointment();
        if (appointment != null && appointment.queueSlot != null) {
            if (appointment.queueSlot.getBillingStatus() == 1 &&
                    appointment.queueSlot.getPaymentStatus() == 1)
                return true;
            PatientPaymentFragment paymentFragment = new PatientPaymentFragment();
            paymentFragment.mPatient = appointment.userInfo;
            paymentFragment.mPractice = mUserAppointmentsViewModel.getSelectedPractice();
            paymentFragment.mQueue = mUserAppointmentsViewModel.getSelectedQueue();
            paymentFragment.mQueueSessionId = appointment.sessionId;
            paymentFragment.mAppointment = appointment;

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return false;
            }
            // The show-payment flag lets onResume recognise the return from the payment screen and
            // clear it.
            mUserAppointmentsViewModel.setFragmentSwitched(true);
            mUserAppointmentsViewModel.setShowPayment(true);

            fragmentManager.beginTransaction().replace(R.id.container, paymentFragment, PatientPaymentFragment.TAG_NAME)
                    .addToBackStack(PatientPaymentFragment.TAG_NAME)
                    .commit();
        }

        return false;
    }
}
