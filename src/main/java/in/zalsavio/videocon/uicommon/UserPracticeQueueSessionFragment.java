/*
 * Shows the practice queue sessions for one day, lets the user step between days or pick a date
 * from a calendar popup, and lets them choose a session. Fields set before the view exists (the
 * selected doctor and the notification) are handed to the injected UserAppointmentsViewModel in
 * onCreateView. onResume registers this fragment's event listener and unread-notification
 * observer, calls executeGetQueuesInUse and fills the RecyclerView; onPause unregisters both.
 * Results come back through mViewModelEventListener: action 501 with no error swaps in a queue or
 * message fragment, the queues-in-use callback refreshes the adapter, and busy or connection
 * changes update the indicator and the options menu.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserPracticeQueueSessionBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class UserPracticeQueueSessionFragment extends BaseFragment {
    public final static String TAG_NAME = "UserPracticeQueueSessionFragment";
    @Inject
    UserAppointmentsViewModel mUserAppointmentsViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;
    FragmentUserPracticeQueueSessionBinding mBinding;
    ListPopupWindow mCalendarPopupWindow;
    NotificationBadgeViewHolder mNotificationBadge;
    /**
     * Set when search is requested while the view model is busy; onBusyStateChange(false) clears
     * it and opens the search screen once.
     */
    boolean mPendingShowSearch = false;
    int mUserType = -1;
    /**
     * Only onCreateView reads this, so setSelectedDoctor must be called before the view is created
     * to have any effect.
     */
    User mSelectedDoctor;
    /**
     * Passed to the view model in onCreateView only when non-null.
     */
    Notification mNotification;
    /**
     * Created lazily on the first setupPracticeQueueSessionView call and afterwards only updated
     * through setResult, so the same adapter is reused across resumes.
     */
    PracticeQueueSessionAdapter mPracticeQueueSessionAdapter;

    public UserPracticeQueueSessionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection has to come first because the binding and every null check below read the
        // injected fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_user_practice_queue_session, container, false);
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.session_title));
        mBinding = DataBindingUtil.bind(view);
        mBinding.setUserAppointmentsViewModel(mUserAppointmentsViewModel);
        if (mNotification != null) {
            mUserAppointmentsViewModel.setNotification(mNotification);
        }
        if (mSelectedDoctor != null) {
            mUserAppointmentsViewModel.resetQueueInUse(mSelectedDoctor.userId);
            mUserAppointmentsViewModel.setSelectedDoctor(mSelectedDoctor);
        }
        // The footer bar stays in the layout while hidden, and openCalendar still uses it as the
        // popup's anchor.
        if (mUserAppointmentsViewModel != null && mUserAppointmentsViewModel.isInstanceValid()) {
            mBinding.footerButtonBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching the listener and observer stops view model callbacks from reaching a
            // paused fragment; onResume attaches them again. Any exception is only logged at debug
            // level.
            mUserAppointmentsViewModel.setViewModelEventListener(null);
            mUserAppointmentsViewModel.setUnreadNotificationsObserver(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // With no valid view model the rest of resume is skipped: no listeners are attached,
            // nothing is fetched and the list is not filled.
            if (mUserAppointmentsViewModel == null || !mUserAppointmentsViewModel.isInstanceValid())
                return;
            mSettings.load();
            // The listener is attached before executeGetQueuesInUse so that onQueuesInUseFetched
            // has a receiver.
            mUserAppointmentsViewModel.setViewModelEventListener(mViewModelEventListener);
            mUserAppointmentsViewModel.setUnreadNotificationsObserver(mUserObserver);
            boolean isMobile = getResources().getBoolean(R.bool.isMobile);
            mUserAppointmentsViewModel.setDeviceTypeMobile(isMobile);
            mUserAppointmentsViewModel.executeGetQueuesInUse();
            // The list is filled at once from whatever the view model already holds;
            // onQueuesInUseFetched replaces it with the fetched data when that callback arrives.
            setupPracticeQueueSessionView();
            // Rebuilds the menu so the badge count and connection icon match the current state.
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // A missing or finishing activity still reports the item as handled, so nothing further
        // processes it.
        if (activity == null || activity.isFinishing())
            return true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home uses break rather than return, so its result comes from the superclass call
                // at the end.
                Util.navigateBack(getFragmentManager());
                break;
            case R.id.action_calendar:
                openCalendar();
                return true;
            case R.id.action_search:
                // While busy, search is deferred: the flag is set and the busy callback is invoked
                // directly to show the indicator, and the search screen opens when the view model
                // reports it is no longer busy.
                if (mUserAppointmentsViewModel.isBusy()) {
                    mPendingShowSearch = true;
                    mViewModelEventListener.onBusyStateChange(true);
                } else {
                    showSearchFragment();
                }
                return true;
            case R.id.action_help:
                Util.showHelpFile(getActivity(), 3);
                return true;
            case R.id.action_notifications:
                try {
                    // Instantiation failures from Util.replaceFragment are only printed; the item
                    // is still reported as handled.
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items in the menu before it is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);
        // Search is kept only when the session user's type id equals 1; a null session or user
        // also removes it.
        if (mSessionData == null || mSessionData.getUser() == null || mSessionData.getUser().getUserTypeId() != 1) {
            menu.removeItem(R.id.action_search);
        }
        if (!mSessionData.hasPractices()) {
            menu.removeItem(R.id.action_settings);
        }
        // While a NotificationsFragment is already in the manager, its menu item is removed and
        // the badge is not set up, so mNotificationBadge is not reassigned.
        boolean isNotificationsFragmentPresent = Util.findFragment(getFragmentManager(), NotificationsFragment.TAG_NAME) != null;
        if (isNotificationsFragmentPresent) {
            menu.removeItem(R.id.action_notifications);
        }
        super.onCreateOptionsMenu(menu, inflater);
        if (!isNotificationsFragmentPresent) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (mUserAppointmentsViewModel == null) return;
        if (mNotificationBadge != null && mNotificationBadge.notificationButton != null && mNotificationBadge.notificationCountBadge != null) {
            // The icon depends on isConnected: the normal drawable when connected, the error
            // drawable otherwise.
            mNotificationBadge.notificationButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), mUserAppointmentsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error, null));
            String displayCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mUserAppointmentsViewModel.getUnreadNotifications());
            // An empty display count hides the badge; otherwise the badge shows the count text.
            if (displayCount.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(displayCount);
            }
        }
    }

    void setupPracticeQueueSessionView() {
        // Text size type falls back to 0 when no Settings was injected.
        int textSizeType = 0;
        if (mSettings != null) {
            mSettings.load();
            textSizeType = mSettings.getTextSizePreference();
        }
        List<PracticeQueueSession> practiceQueueSessions = mUserAppointmentsViewModel.getPracticeQueueSessions(1);
        if (mPracticeQueueSessionAdapter == null) {
            // isUserValidated is passed only here at construction; later setResult calls pass only
            // the list and text size.
            mPracticeQueueSessionAdapter = new PracticeQueueSessionAdapter(getActivity(), mSessionData, practiceQueueSessions, mUserAppointmentsViewModel.isUserValidated(), mOnPracticeQueueSessionClickListener, 1, textSizeType, true);

        } else {
            mPracticeQueueSessionAdapter.setResult(practiceQueueSessions, textSizeType);
        }
        // The layout manager is set once, so repeated resumes keep the existing one.
        if (mBinding.recyclerViewPracticeQueueSession.getLayoutManager() == null) {
            mBinding.recyclerViewPracticeQueueSession.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // The adapter is set and notified on every call, so the whole list is rebound even if the
        // data is unchanged.
        mBinding.recyclerViewPracticeQueueSession.setAdapter(mPracticeQueueSessionAdapter);
        mPracticeQueueSessionAdapter.notifyDataSetChanged();
    }

    void showSearchFragment() {
        final Activity activity = getActivity();
        // Returns quietly when the activity is gone or finishing or the fragment is not added,
        // since the transaction uses this fragment's manager.
        if (activity == null || activity.isFinishing() || !isAdded())
            return;
        FragmentManager fm = getFragmentManager();
        DoctorSearchFragment fragment = new DoctorSearchFragment();
        // addToBackStack(null) lets back navigation return from the search screen to this
        // fragment.
        fm.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private void changeAppointmentDate() {
    }

    /**
     * Ignored until the user is validated; otherwise it stores the picked date in the view model,
     * rebuilds the list for that date and closes the popup if it is showing.
     */
    OnDateSelectedListener mOnDateChangedListener = (widget, date, selected) -> {
        if (!mUserAppointmentsViewModel.isUserValidated()) return;
        mUserAppointmentsViewModel.setSelectedQueueViewDate(date.getCalendar());
        setupPracticeQueueSessionView();
        changeAppointmentDate();
        if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing())
            mCalendarPopupWindow.dismiss();
    };

    /**
     * A new popup is built on each call, anchored to the footer bar, full width, with a fixed
     * height from the calendar_popup_height dimension; nothing happens for an unvalidated user.
     */
    void openCalendar() {
        if (!mUserAppointmentsViewModel.isUserValidated()) return;
        mCalendarPopupWindow = new ListPopupWindow(getActivity());
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(), mUserAppointmentsViewModel.getSelectedQueueViewDate(), mUserAppointmentsViewModel.getMinAppointmentDate(), null, mOnDateChangedListener));
        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    /**
     * Next and previous move the view model's queue-view date by one day, push the resulting list
     * to the adapter and return the view model's formatted date string.
     */
    PracticeQueueSessionAdapter.ItemClickListener mOnPracticeQueueSessionClickListener = new PracticeQueueSessionAdapter.ItemClickListener() {
        @Override
        public void onItemSelected(PracticeQueueSession session) {
            // The session and the current language setting are handed to the view model; this
            // fragment updates no view here.
            mUserAppointmentsViewModel.changePracticeQueueSession(session, mSettings.getLanguage());
        }

        @Override
        public String onNextDate() {
            int textSizeType = 0;
            if (mSettings != null) {
                mSettings.load();
                textSizeType = mSettings.getTextSizePreference();
            }
            List<PracticeQueueSession> practiceQueueSessions = mUserAppointmentsViewModel.nextDay(1);
            mPracticeQueueSessionAdapter.setResult(practiceQueueSessions, textSizeType);
            return mUserAppointmentsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public String onPreviousDate() {
            int textSizeType = 0;
            if (mSettings != null) {
                mSettings.load();
                textSizeType = mSettings.getTextSizePreference();
            }
            List<PracticeQueueSession> practiceQueueSessions = mUserAppointmentsViewModel.previousDay(1);
            mPracticeQueueSessionAdapter.setResult(practiceQueueSessions, textSizeType);
            return mUserAppointmentsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public String getSelectedDate() {
            return mUserAppointmentsViewModel.getFormattedQueueViewDate();
        }

        @Override
        public void onPracticeDashboardClick() {

        }

        @Override
        public boolean isDashboardButtonAvailable() {
            return false;
        }
    };

    /**
     * Only stores the value; nothing else in this class reads mUserType.
     */
    public void setUserType(int userType) {
        mUserType = userType;
    }

    public void setSelectedDoctor(User selectedDoctor) {
        mSelectedDoctor = selectedDoctor;
    }

    /**
     * Only five callbacks do any work here: action complete, busy state, error, connection change
     * and queues-in-use fetched.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onAppointmentActionComplete(ErrorInfo error, int actionType) {
            // Only action type 501 leads anywhere, and only when there is no error object or its
            // code is 0.
            if (actionType == 501 && (error == null || error.getErrorCode() == 0)) {
                onAppointmentsFetched();
            }
        }


        @Override
        public void onSessionSummaryFetched(ErrorInfo error) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo error, boolean queueChanged) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo error) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo error) {

        }

        @Override
        public void onUnlock(ErrorInfo error) {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlotUpdate, List<User> queueParticipants, String queueName) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {

        }

        @Override
        public void onTvQueueUpdate(Queue tvQueueUpdate) {

        }

        @Override
        public void onTvLocationUpdate(Location tvQueueUpdate) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo error) {

        }

        @Override
        public void onComplete(ErrorInfo error) {

        }

        @Override
        public void onDelete(ErrorInfo error) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
            // The flag is cleared before the search screen opens, so a later not-busy event does
            // not open it a second time.
            if (!isBusy && mPendingShowSearch) {
                mPendingShowSearch = false;
                showSearchFragment();
            }
        }

        @Override
        public void onUnlockError(RestClientException error) {

        }

        @Override
        public void onError(RestClientException error) {
            showError(error);
        }

        @Override
        public void onConnectionChange(boolean isConnected, boolean hasPendingRequests) {
            // The menu refresh is posted to the UI thread, and the activity is read again inside
            // the Runnable because the fragment may have been detached by the time it runs.
            final Activity activity = getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.invalidateOptionsMenu();
                }
            });
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo error) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo error) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo error) {

        }

        @Override
        public void onQueuesInUseFetched() {
            // Called when the queues in use are fetched.
            if (mPracticeQueueSessionAdapter != null) {
                int textSizeType = 0;
                if (mSettings != null) {
                    mSettings.load();
                    textSizeType = mSettings.getTextSizePreference();
                }
                List<PracticeQueueSession> practiceQueueSessions = mUserAppointmentsViewModel.getPracticeQueueSessions(1);
                mPracticeQueueSessionAdapter.setResult(practiceQueueSessions, textSizeType);
            }
        }

        @Override
        public void onBookAppointmentComplete(QueueSlot bookingResult, int action) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo error) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo result) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo error) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onUpdatePatient(User userData) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo error) {

        }

        @Override
        public void onPatientRegistered() {

        }
    };

    /**
     * Replaces this screen with QueueMessageFragment when the view model has a message set and
     * with UserAppointmentQueueFragment otherwise; instantiation failures are only printed.
     */
    void onAppointmentsFetched() {
        Class fragmentClass;
        String fragmentName;
        if (mUserAppointmentsViewModel.isMessageSet()) {
            fragmentName = QueueMessageFragment.TAG_NAME;
            fragmentClass = QueueMessageFragment.class;
        } else {
            fragmentClass = UserAppointmentQueueFragment.class;
            fragmentName = UserAppointmentQueueFragment.TAG_NAME;
        }
        try {
            Util.replaceFragment(getFragmentManager(), fragmentClass, fragmentName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any change to unread notifications invalidates the options menu, so onPrepareOptionsMenu
     * redraws the badge count.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            getActivity().invalidateOptionsMenu();
        }
    };


}
