/*
 * Shows a dashboard of appointment summaries for the selected practice queue and date. It redraws
 * on a timer aligned to whole minutes of uptime and whenever the patient or preference view model
 * reports new data. onResume loads settings, registers listeners on both view models, chooses an
 * appointment fetch, installs a custom action bar and starts the timer; onPause undoes each of
 * these. Every redraw goes through updateAdapter, which refreshes the session labels and then
 * picks a layout from the appointment date, orientation and billing state. The options menu and
 * the popup open notifications, patient search, help or closed-queue statistics.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.res.Configuration;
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
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentQueueDashboardBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.DataDictionaryResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class QueueDashboardFragment extends BaseFragment {
    /**
     * Possible values of mInvokeFrom. onSaveInstanceState stores it under KEY_INVOKE_FROM and
     * onCreateView restores it. mInvokeFrom only decides what the view-queues button does.
     */
    static final int INVOKE_FROM_QUEUE = 1;
    static final int INVOKE_FROM_SESSIONS = 2;
    static final String KEY_INVOKE_FROM = "invokeFrom";
    public static final String TAG_NAME = "QueueDashboardFragment";
    /**
     * 60,000 ms. It is both the refresh period and the boundary each refresh is aligned to.
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * onQueueSlotsFetchComplete empties this adapter's result on a failed fetch, but only when the
     * adapter exists.
     */
    QueueDashboardAdapter mDashboardAdapter;
    /**
     * Created lazily by updateAdapter and reused through setResult afterwards. Adapter 1 always
     * feeds the queue summary list. Adapter 2 feeds the bill summary list only in landscape while
     * the bill summary is shown.
     */
    QueueDashboardExpandAdapter mDashboardExpandAdapter1;
    QueueDashboardExpandAdapter mDashboardExpandAdapter2;
    int mInvokeFrom;
    /**
     * Built on the first updateDashboardRows call and reused for later posts to the UI thread.
     */
    Runnable mDashboardAdapterRunnable;
    /**
     * Invalidating the options menu makes onPrepareOptionsMenu run again, which refreshes the
     * badge icon and unread count. onResume registers this observer and onPause removes it.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    };
    /**
     * Set by onCreateOptionsMenu only when the notifications item stays in the menu.
     * onPrepareOptionsMenu skips the badge while it is null.
     */
    NotificationBadgeViewHolder mNotificationBadge;
    
    /**
     * The injected fields are filled in onCreateView. Before that they are null, which is why the
     * lifecycle methods null-check them.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    PreferencesViewModel mPreferencesViewModel;

    @Inject
    Settings mSettings;

    /**
     * Handles only the statistics item, which pushes ClosedQueuesMainFragment onto the back stack.
     * It reports every click as consumed, including clicks made while the fragment is detached or
     * the activity is finishing.
     */
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            final Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && isAdded()) {
                switch (item.getItemId()) {
                    case R.id.action_statistics:
                        FragmentManager manager = getFragmentManager();
                        ClosedQueuesMainFragment fragment = new ClosedQueuesMainFragment();
                        manager.beginTransaction()
                                .replace(R.id.container, fragment, ClosedQueuesMainFragment.TAG_NAME)
                                .addToBackStack(ClosedQueuesMainFragment.TAG_NAME)
                                .commit();
                        break;
                }
            }
            return true;
        }
    };


    /**
     * Bound in onCreateView. updateAdapter and updatePracticeSession read views through it.
     */
    private FragmentQueueDashboardBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before binding and before updateAdapter, because both read
        // mMyPatientsViewModel.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_queue_dashboard, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // Without saved state, mInvokeFrom keeps its current value. That is 0 unless something
        // assigned it, and 0 makes the view-queues button navigate back.
        if (savedInstanceState != null) {
            mInvokeFrom = savedInstanceState.getInt(KEY_INVOKE_FROM);
        }

        mBinding = DataBindingUtil.bind(view);
        mBinding.setMyPatientsViewModel(mMyPatientsViewModel);

        mBinding.viewQueuesButton.setOnClickListener(mOnShowQueueButtonClickListener);
        mBinding.moreButton.setOnClickListener(onMoreButtonClick);

        // Draws from cached view-model data straight away. updateAdapter returns early if the
        // fragment is not attached yet.
        updateAdapter();

        return view;
    }

    @Override
    public void onPause() {
        // Any exception during teardown is logged at debug level and swallowed, so the rest of the
        // pause still runs.
        try {
            super.onPause();
            if (mMyPatientsViewModel != null) {
                // Detaching the listeners keeps view-model callbacks from redrawing a paused
                // fragment. onResume attaches them again.
                mMyPatientsViewModel.setViewModelEventListener(null);
                mMyPatientsViewModel.setUnreadNotificationsObserver(null);
            }
            if (mPreferencesViewModel != null) {
                mPreferencesViewModel.setEventListener(null);
            }
            if (mHandler != null) {
                // Cancels the pending minute refresh. onResume schedules a new one.
                mHandler.removeCallbacks(mQueueRefresh);
            }
            resetActionBar();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // When the view model is missing or its instance is invalid, nothing is registered and
            // no refresh is scheduled.
            if (mMyPatientsViewModel != null &&  mMyPatientsViewModel.isInstanceValid()) {
                // Settings are loaded first because every fetch below passes
                // mSettings.getLanguage().
                mSettings.load();

                if (mPreferencesViewModel != null) {
                    mPreferencesViewModel.setEventListener(mOnPreferenceViewModelEventListener);
                    // The preferences model gets the default rows before the fetch. The fetch
                    // result comes back through onGeneralPreferencesFetched, then
                    // updateDashboardRows.
                    List<AppointmentSummary> appointmentSummaries = Util.getDashboardItemsList(getActivity());
                    mPreferencesViewModel.setDashboardRows(appointmentSummaries);
                    mPreferencesViewModel.executeGetGeneralPreference(mSettings.getLanguage());
                }

                setupActionBar();
                mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
                mMyPatientsViewModel.setUnreadNotificationsObserver(mUserObserver);
                String logMessage = "";

                // The fetch is chosen by connection state and flags. If connected and not
                // returning from a switch, a pending notification triggers a fetch for that
                // notification; otherwise executeGetAppointments runs with true, and the two
                // branches differ only in log text. If connected after a fragment switch, the flag
                // is false. If offline, cached slots are redrawn, or a fetch runs with false when
                // none were fetched.
                if (mMyPatientsViewModel.isConnected()) {
                    if (!mMyPatientsViewModel.isFragmentSwitched()) {
                        if (mMyPatientsViewModel.getNotification() != null) {
                            mMyPatientsViewModel.getAppointmentsForNotification(mSettings.getLanguage());
                        } else if (mMyPatientsViewModel.isSlotsFetched()) {
                            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                            logMessage = "Get specific appointments";
                        } else {
                            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                            logMessage = "Get default appointments";
                        }

                    } else {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                        logMessage = "Get default appointments Fragment switched";
                    }
                } else {
                    if (mMyPatientsViewModel.isSlotsFetched()) {
                        updateAdapter();
                    } else {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                    }
                }
                getActivity().invalidateOptionsMenu();
                // Starts the timer loop that mQueueRefresh keeps alive until onPause.
                scheduleNextQueueRefresh();
                Log.d(TAG_NAME, "onResume " + logMessage);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Activity activity = getActivity();
        // While detached or finishing, every item is swallowed as handled so no fragment
        // transaction is attempted.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_notifications:
                try {
                    // Failures of the reflective fragment creation are only printed, and the item
                    // is still reported as handled.
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_search:

                FragmentManager manager = getFragmentManager();
                // Without a fragment manager the item is reported as not handled.
                if (manager == null)
                    return false;

                // These flags are set before the switch. onResume checks isFragmentSwitched when
                // choosing its fetch after the user comes back.
                mMyPatientsViewModel.setSwitchedToSearch(false);
                mMyPatientsViewModel.setFragmentSwitched(true);

                PatientSearchFragment fragment = new PatientSearchFragment();
                fragment.mInvokeFrom = PatientSearchViewModel.INVOKE_FROM_QUEUE;
                manager.beginTransaction()
                        .replace(R.id.container, fragment, PatientSearchFragment.TAG_NAME)
                        .addToBackStack(PatientSearchFragment.TAG_NAME).commit();

                return true;

            // Navigates back, then falls through to the superclass because this case breaks
            // instead of returning.
            case android.R.id.home:
                Util.navigateBack(getFragmentManager());
                break;
            case R.id.action_help:
                Util.showHelpFile(getActivity(), 2);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so items from an earlier inflate don't pile up. A locked view
        // model leaves the menu empty.
        menu.clear();
        if (mMyPatientsViewModel.isLocked()) {
            return;
        }

        inflater.inflate(R.menu.menu_queue_session, menu);

        // When a NotificationsFragment is found by its tag, the notifications item is dropped and
        // no badge is created.
        boolean isNotificationListing = Util.findFragment(getFragmentManager(), NotificationsFragment.TAG_NAME) != null;

        if (isNotificationListing) {
            menu.removeItem(R.id.action_notifications);
        }
        super.onCreateOptionsMenu(menu, inflater);
        if (!isNotificationListing) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INVOKE_FROM, mInvokeFrom);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The badge is updated only when every part of it exists. The icon switches to its error
        // variant while disconnected. An empty label hides the count, and any other label is shown
        // as given.
        if (mMyPatientsViewModel != null && mNotificationBadge != null
                && mNotificationBadge.notificationButton != null
                && mNotificationBadge.notificationCountBadge != null) {

            mNotificationBadge.notificationButton
                    .setImageDrawable(
                            ResourcesCompat.getDrawable(
                                    getResources(),
                                    mMyPatientsViewModel.isConnected()? R.drawable.ic_call_log_notification
                                            : R.drawable.ic_call_log_notification_error,
                                    null));

            String badgeLabel = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mMyPatientsViewModel.getUnreadNotifications());
            if (badgeLabel.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(badgeLabel);
            }
        }
    }

    /**
     * Redraws and then books the next run, forming a loop that stops only when onPause removes the
     * callback.
     */
    Runnable mQueueRefresh = new Runnable() {
        @Override
        public void run() {
            updateAdapter();
            scheduleNextQueueRefresh();
        }
    };

    /**
     * Created lazily on the main looper, so refresh runs execute on the UI thread.
     */
    Handler mHandler;

    void scheduleNextQueueRefresh() {
        long now = SystemClock.uptimeMillis();
        // Rounds up to the next whole interval of uptime. With now = 125,000: 125,000 % 60,000 =
        // 5,000, so next = 125,000 + 55,000 = 180,000. When now is already 120,000, next is
        // 180,000, a full interval later and never immediately.
        long next = now + (mIntervalMillis - now % mIntervalMillis);

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // postAtTime reads its time in the uptimeMillis base, the same clock used above.
        mHandler.postAtTime(mQueueRefresh, next);
    }

    /**
     * Replaces the action bar content with a custom view showing the selected practice and queue
     * names, and clears the title. It runs only for an AppCompatActivity. It is called on resume
     * and again when a slot update reports a queue change.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                View actionBarContent = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
                TextView practiceLabel = actionBarContent.findViewById(R.id.appointment_practice_label);
                TextView queueLable = actionBarContent.findViewById(R.id.appointment_queue_label);
                practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueLable.setText(mMyPatientsViewModel.getSelectedQueueName());
                actionBar.setCustomView(actionBarContent);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }
            compatActivity.setTitle("");
        }
    }

    final View.OnClickListener mOnShowQueueButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only INVOKE_FROM_SESSIONS opens the queue list, pushing an unnamed back-stack entry.
            // Every other value, including the default 0, navigates back.
            if (mInvokeFrom == INVOKE_FROM_SESSIONS) {
                FragmentManager manager = getFragmentManager();
                MyPatientsQueueFragment fragment = new MyPatientsQueueFragment();
                manager.beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            } else {
                Util.navigateBack(getFragmentManager());
            }
        }
    };

    /**
     * Undoes setupActionBar by removing the custom view, so the next screen gets a plain action
     * bar.
     */
    @Override
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
            compatActivity.setTitle("");
        }
    }

    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {
            // Both branches redraw. On failure any old adapter result is emptied first so stale
            // rows are not shown.
            if (errorInfo.getErrorCode() == 0) {
                updateAdapter();
            } else {
                if (mDashboardAdapter != null) {
                    mDashboardAdapter.setResult(Collections.emptyList());
                }
                updateAdapter();
            }
            // The pending notification is cleared once slots arrive, so the next onResume takes a
            // regular fetch branch.
            if (mMyPatientsViewModel.getNotification() != null) {
                mMyPatientsViewModel.setNotification(null);
            }

            // The summary result comes back through onSessionSummaryFetched, which redraws again.
            mMyPatientsViewModel.executeGetSessionSummary(mSettings.getLanguage());
        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onError(RestClientException exception) {
            // After an error, the dashboard still redraws from whatever data the view model holds.
            showError(exception);
            updateAdapter();
        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int action) {
            // An appointment action can change the counts, so the session summary is fetched again
            // and the view redrawn at once.
            mMyPatientsViewModel.executeGetSessionSummary(mSettings.getLanguage());
            updateAdapter();
        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, final boolean queueChanged) {
            // A null errorInfo counts as success. Failed updates change nothing on screen.
            if (errorInfo == null || errorInfo.getErrorCode() == 0) {

                // The work is posted to the UI thread. Any pending group member is added before
                // the redraw so the new member appears in it. The action bar is rebuilt only when
                // the queue changed, because only then do its labels differ.
                Runnable adapterRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Add the pending group member, if any.
                        GroupMemberAddRequest request = mMyPatientsViewModel.getGroup();
                        if (request != null) {
                            mMyPatientsViewModel.addMyPatient(request);
                        }
                        updateAdapter();
                        if (queueChanged) {
                            setupActionBar();
                        }
                    }
                };

                getActivity().runOnUiThread(adapterRunnable);

            }
        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot slot, ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int slotDuration) {

        }

        @Override
        public void onConnectionChange(final boolean connected, final boolean refreshAppointments) {
            // The activity is checked before posting and again inside the runnable, because the
            // fragment can detach in between.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Invalidating the menu swaps the notification icon between its connected and
                    // error variants.
                    activity.invalidateOptionsMenu();
                    // The refetch runs only when refreshAppointments is true, which is also the
                    // value passed on to executeGetAppointments.
                    if (refreshAppointments && mMyPatientsViewModel != null) {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), refreshAppointments);
                        mMyPatientsViewModel.executeGetSessionSummary(mSettings.getLanguage());
                    }
                    Log.d("MyPatientsQueueFragment", "Connection changed: " + connected);
                }
            });
        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo error) {

        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo error) {
            // Session summary updates and fetches both redraw, so the labels and counts follow the
            // latest summary.
            updateAdapter();
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo error) {
            updateAdapter();
        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo error) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo error) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo error) {

        }

        @Override
        public void onUnlock(ErrorInfo error) {

        }

        @Override
        public void onUnlockError(RestClientException exception) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            // The busy state of both view models drives the same indicator from BaseFragment.
            showBusyIndicator(isBusy);
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation update) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> update, List<User> usersRemoved, String queueId) {

        }

        @Override
        public void onTvQueueUpdate(Queue queueUpdate) {

        }

        @Override
        public void onComplete(ErrorInfo error) {

        }
    };

    final View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The popup reuses the shared session menu and removes the items this dashboard does
            // not offer. The statistics item survives only when the appointment date is today. The
            // listener is attached before show.
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.menu_my_patient_session);

            popup.getMenu().removeItem(R.id.action_open_session);
            popup.getMenu().removeItem(R.id.action_bulk_cancel);
            popup.getMenu().removeItem(R.id.action_block);
            popup.getMenu().removeItem(R.id.action_move_all);
            popup.getMenu().removeItem(R.id.action_running_late);
            popup.getMenu().removeItem(R.id.action_set_message);
            popup.getMenu().removeItem(R.id.action_clear_message);
            popup.getMenu().removeItem(R.id.action_open_line);
            popup.getMenu().removeItem(R.id.action_close_line);
            popup.getMenu().removeItem(R.id.action_open_session);
            popup.getMenu().removeItem(R.id.action_close_session);
            popup.getMenu().removeItem(R.id.action_change_session_time);
            popup.getMenu().removeItem(R.id.action_dashborad);
            popup.getMenu().removeItem(R.id.action_open_patient_wait_listing);
            popup.getMenu().removeItem(R.id.action_close_patient_wait_listing);
            popup.setOnMenuItemClickListener(onPopupMenuClickListener);
            if (!mMyPatientsViewModel.isAppointmentDateToday()) {
                popup.getMenu().removeItem(R.id.action_statistics);
            }
            popup.show();
        }
    };

    /**
     * Nothing is drawn until the fragment is attached and injected. Session labels are refreshed
     * first, including for future dates.
     */
    void updateAdapter() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mMyPatientsViewModel == null) {
            return;
        }
        updatePracticeSession();
        boolean isFutureDateSession = mMyPatientsViewModel.isFutureAppointmentDate();

        // A future date hides the list and shows a message instead, and adapters are not touched.
        if (isFutureDateSession) {
            mBinding.listContainer.setVisibility(View.GONE);
            mBinding.labelError.setVisibility(View.VISIBLE);
            mBinding.labelError.setText(R.string.future_date_dashboard_message);
            return;
        } else {
            mBinding.listContainer.setVisibility(View.VISIBLE);
            mBinding.labelError.setText("");
            mBinding.labelError.setVisibility(View.GONE);
        }

        List<AppointmentSummary> appointmentSummaries = mMyPatientsViewModel.getDashBoardItems();
        // A null or empty list from the view model is replaced by the default rows, which are also
        // stored back so later redraws reuse them.
        if (appointmentSummaries == null || appointmentSummaries.size() == 0) {
            appointmentSummaries = Util.getDashboardItemsList(getActivity());
            mMyPatientsViewModel.setDashBoardItems(appointmentSummaries);
        }

        // The dashboard data is recomputed before the adapters receive it.
        mMyPatientsViewModel.updateDashboardData();
        // Mode value passed to adapter 1. Landscape with billing passes 1 and 2 to the two
        // adapters. Portrait with billing keeps 3 and uses one adapter. No billing in any
        // orientation passes 1 and hides the bill list.
        int landscapeMode = 3;
        // If the activity, resources or configuration is missing, orientation falls back to
        // portrait.
        int orientation = getActivity() == null || getActivity().getResources() == null || getActivity().getResources().getConfiguration() == null ?
                Configuration.ORIENTATION_PORTRAIT : getActivity().getResources().getConfiguration().orientation;

        // The bill summary needs billing enabled and the billing dashboard row selected.
        boolean showBillSummary = mMyPatientsViewModel.isBillingEnabled() && mMyPatientsViewModel.idBillingDashboardRowSelected();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && showBillSummary) {
            if (mDashboardExpandAdapter1 == null) {
                mDashboardExpandAdapter1 = new QueueDashboardExpandAdapter(getActivity(), appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), 1, true);
            } else {
                mDashboardExpandAdapter1.setResult(appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), 1, true);
            }
            // setAdapter runs only when the list holds a different adapter; otherwise the existing
            // one is already updated through setResult.
            if (mBinding.listDashboardQueueSummary.getAdapter() != mDashboardExpandAdapter1) {
                mBinding.listDashboardQueueSummary.setAdapter(mDashboardExpandAdapter1);
            }

            if (mDashboardExpandAdapter2 == null) {
                mDashboardExpandAdapter2 = new QueueDashboardExpandAdapter(getActivity(), appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), 2, true);
            } else {
                mDashboardExpandAdapter2.setResult(appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), 2, true);
            }

            mBinding.listDashboardBillSummary.setVisibility(View.VISIBLE);
            if (mBinding.listDashboardBillSummary.getAdapter() != mDashboardExpandAdapter2) {
                mBinding.listDashboardBillSummary.setAdapter(mDashboardExpandAdapter2);
            }

        } else {

            if (!showBillSummary) {
                if (mBinding.listDashboardBillSummary != null) {
                    mBinding.listDashboardBillSummary.setVisibility(View.GONE);
                }
                landscapeMode = 1;
            }

            if (mDashboardExpandAdapter1 == null) {
                mDashboardExpandAdapter1 = new QueueDashboardExpandAdapter(getActivity(), appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), landscapeMode, showBillSummary);
            } else {
                mDashboardExpandAdapter1.setResult(appointmentSummaries, mMyPatientsViewModel.getBillSessionPaymentsSummaries(), mMyPatientsViewModel.getSessionTotalBillAmount(), mMyPatientsViewModel.getSessionTotalPaidAmount(), landscapeMode, showBillSummary);
            }
            if (mBinding.listDashboardQueueSummary.getAdapter() != mDashboardExpandAdapter1) {
                mBinding.listDashboardQueueSummary.setAdapter(mDashboardExpandAdapter1);
            }
        }
    }

    void updatePracticeSession() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        // The two-element counters start at zero and are handed to getSessionString together with
        // three localized status labels.
        int[] numberOfOpenSessions = {0, 0};
        int[] totalNumberOfSessionsPerQueue = {0, 0};
        String[] statuses = new String[]{
                getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)
        };
        final String queueSession = mMyPatientsViewModel.getSessionString(numberOfOpenSessions, totalNumberOfSessionsPerQueue, statuses);

        // The runnable is built again on each call so it shows the current session string.
        Runnable queueSessionInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // A null or empty session string shows the no-session message instead.
                if (queueSession == null || queueSession.length() == 0) {
                    mBinding.queueSessionLabel.setText(getString(R.string.error_no_session));
                } else {
                    mBinding.queueSessionLabel.setText(queueSession);
                }

                mBinding.dateLabel.setText(mMyPatientsViewModel.getFormattedAppointmentDate());
            }
        };

        // Posted to the UI thread because callers such as updateDashboardRows can run off it.
        getActivity().runOnUiThread(queueSessionInfoRunnable);
    }

    /**
     * Runs after general preferences arrive. It resets the view model's rows to the defaults,
     * seeds the preferences rows when they are missing, and marks the ids selected in preferences.
     * It then posts a redraw.
     */
    void updateDashboardRows() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        List<AppointmentSummary> appointmentSummaries = Util.getDashboardItemsList(activity);
        mMyPatientsViewModel.setDashBoardItems(appointmentSummaries);
        List<AppointmentSummary> appointmentSummariesFromAPI = mPreferencesViewModel.getDashboardRows();
        // Rows already returned by the API are kept; only a null or empty list is replaced by the
        // defaults.
        if (appointmentSummariesFromAPI == null || appointmentSummariesFromAPI.size() == 0) {
            mPreferencesViewModel.setDashboardRows(appointmentSummaries);
        }
        long[] dashboardSelections = mPreferencesViewModel.getSelectedDashboardRowIds();
        mMyPatientsViewModel.markSelectedRows(dashboardSelections);


        if (mDashboardAdapterRunnable == null) {
            mDashboardAdapterRunnable = new Runnable() {
                @Override
                public void run() {
                    updateAdapter();
                }
            };
        }

        getActivity().runOnUiThread(mDashboardAdapterRunnable);
    }

    /**
     * Only the general-preferences fetch changes the dashboard. The busy and error callbacks are
     * forwarded the same way as for the patient view model.
     */
    final PreferencesViewModel.EventListener mOnPreferenceViewModelEventListener = new PreferencesViewModel.EventListener() {
        @Override
        public void onGeneralPreferencesFetched() {
            updateDashboardRows();
        }

        @Override
        public void onGeneralPreferencesUpdated(ErrorInfo error) {

        }

        @Override
        public void onPreferencesFetched(ErrorInfo error) {

        }

        @Override
        public void onPreferencesUpdated(ErrorInfo errorInfo) {

        }

        @Override
        public void onDictionaryFetch(DataDictionaryResponse response) {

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
