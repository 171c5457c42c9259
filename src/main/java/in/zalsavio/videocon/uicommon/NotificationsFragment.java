/*
 * Shows the signed-in user's notifications in a pull-to-refresh list and turns a chosen
 * notification into navigation to another screen. onResume hands the last seen notification id
 * from Settings to the injected view model, attaches the listeners, fetches newer items and
 * handles any notification left in the app's launch intent; onPause detaches the listeners,
 * flushes queued response actions and saves the adapter's latest id. Fetch results flow back
 * through the event listener into updateAdapter. Actions from adapter menu items and from the
 * launch intent both go through processNotificationAction, which switches on the notification type
 * and replaces R.id.container with a back-stacked fragment. An activity-scoped episodes view model
 * is also observed so a record picked elsewhere opens here.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.databinding.FragmentNotificationsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;

import java.util.List;
import java.util.Observer;

import javax.inject.Inject;

public class NotificationsFragment extends BaseFragment {
    /**
     * Log tag for the lifecycle methods.
     */
    static final String TAG_NAME = "NotificationsFragment";
    /**
     * The three injected fields stay null until inject(this) runs in onCreateView, which is why
     * onPause and onResume check for null before using them.
     */
    @Inject
    NotificationsViewModel mViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;
    /**
     * Set in onCreateView; the listeners below use it without a null check, so they expect the
     * view to exist.
     */
    private FragmentNotificationsBinding mBinding;
    /**
     * Created lazily by updateAdapter, only once a non-empty list has arrived; it stays null
     * before that, and onPause and the menu-click callback test for that.
     */
    private NotificationsAdapter mNotificationsAdapter;
    /**
     * Rebuilt on each menu inflation and read by onPrepareOptionsMenu to show the unread count.
     */
    private NotificationBadgeViewHolder mNotificationBadge;
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance that other fragments
     * of this activity get.
     */
    private EpisodesAndEncounterViewModel mEpisodeViewModel;
    /**
     * Pull-to-refresh asks the view model for newer notifications; results come back through
     * mEventListener.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mViewModel.getNextNotifications();
        }
    };

    private NotificationsAdapter.NotificationAdapterClickListener mAdapterClickListener = new NotificationsAdapter.NotificationAdapterClickListener() {
        // Invalidating the menu makes onPrepareOptionsMenu recompute the unread badge after an
        // item is clicked.
        @Override
        public void onItemClick() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.invalidateOptionsMenu();
        }

        @Override
        public void onLoadMore() {
            // Called by the adapter to fetch older notifications.
            if (mViewModel == null) {
                return;
            }

            mViewModel.getPreviousNotifications();
        }

        @Override
        public void onMenuItemClick(Notification notification, int action) {
            // Menu actions are ignored until the adapter exists; otherwise they take the same path
            // as actions carried in the launch intent.
            if (mNotificationsAdapter == null || notification == null) {
                return;
            }

            processNotificationAction(notification, action);
        }
    };

    /**
     * The constructor takes drag directions (START) and then swipe directions (END); onMove
     * returns false, so items cannot be reordered.
     */
    private ItemTouchHelper.SimpleCallback onRecyclerViewItemTouch = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.START, ItemTouchHelper.END) {
        @Override
        public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Returns the swipe directions given to the constructor unchanged.
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            //We currently don't support drag and drop item list
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            if (direction == ItemTouchHelper.END || direction == ItemTouchHelper.START) {
                // The item at the swiped holder's current adapter position is removed from the
                // adapter.
                mNotificationsAdapter.removeItem(viewHolder.getAdapterPosition());
            }
        }
    };

    /**
     * Attached in onResume and cleared in onPause, so view model callbacks reach the fragment only
     * between those two calls.
     */
    private NotificationsViewModel.EventListener mEventListener = new NotificationsViewModel.EventListener() {
        @Override
        public void onBusyStateChange(boolean isBusy) {
            // The refresh spinner mirrors the view model's busy state.
            mBinding.swipeRefreshLayout.setRefreshing(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            // showError is inherited from BaseFragment.
            showError(exception);
        }

        @Override
        public void onNotificationFetched(int direction) {
            // Each completed fetch refreshes the list; when the fetch direction is 1, the
            // messaging service's notification is cleared as well.
            updateAdapter();

            if (direction == 1 && mMessagingService != null) {
                mMessagingService.clearNotification();
            }
        }
    };

    /**
     * A java.util.Observer, not a LiveData observer, registered with the view model for
     * unread-count changes; it only invalidates the menu so the badge is redrawn.
     */
    private Observer mUserObserver = (o, arg) -> {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.invalidateOptionsMenu();
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Runs before inject(this) on the next line; the navigation branches in
            // processNotificationAction record the back stack count through addRestoreDisplayDepth
            // before they push a fragment.
            DaggerHelper.restoreDisplayDepth(fragmentManager.getBackStackEntryCount());
        }
        // Fills mViewModel, mSettings and mSessionData through the generated members injector.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        setHasOptionsMenu(true);
        // Binding hands the view model to the layout's binding expressions.
        mBinding = DataBindingUtil.bind(view);
        if (mBinding != null) {
            mBinding.setNotificationsViewModel(mViewModel);
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            mEpisodeViewModel = ViewModelProviders.of(activity).get(EpisodesAndEncounterViewModel.class);
            // setBaseObserver, from BaseFragment, is given the episode view model's busy, error
            // and not-fetched LiveData.
            setBaseObserver(mEpisodeViewModel.getBusyIndicator(),
                    mEpisodeViewModel.getResponseException(),
                    mEpisodeViewModel.isResultNotFetched());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The RecyclerView's own size does not depend on its contents, so adapter changes need not
        // relayout it.
        mBinding.recyclerViewNotifications.setHasFixedSize(true);
        mBinding.recyclerViewNotifications.setLayoutManager(layoutManager);

        // Attaches the swipe-to-remove callback defined above.
        new ItemTouchHelper(onRecyclerViewItemTouch).attachToRecyclerView(mBinding.recyclerViewNotifications);

        TypedValue typedValue = new TypedValue();
        if (activity != null) {
            // Resolves the theme's action bar height, which is used as the spinner's end offset.
            activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        }
        // The spinner starts at 0 and settles at the action bar height, so it is not drawn under
        // the bar.
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typedValue.resourceId));

        mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The spinner cycles through these four colours.
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);

        setTitle();

        // Drops observers registered with the fragment itself as owner; the observer added next
        // uses the view lifecycle owner instead.
        mEpisodeViewModel.getEncounterRecordSummaryLiveData().removeObservers(this);
        // Tied to this view's lifecycle. The null written back below is ignored here.
        mEpisodeViewModel.getEncounterRecordSummaryLiveData().observe(getViewLifecycleOwner(), encounterDoc -> {
            // Ignores the null reset value and any emission that arrives after the fragment has
            // been detached.
            if (encounterDoc == null || !Util.isFragmentAttached(this)) {
                return;
            }

            EpisodesAndEncounterFragment.openSelectedRecord(encounterDoc, getActivity(), mSessionData.getUser(), this, mEpisodeViewModel, R.id.container);

            // Reset the object so that the same record is not opened again
            mEpisodeViewModel.setEncounterRecordSummaryLiveData(null);
        });

        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (mViewModel == null || mSettings == null) {
                return;
            }

            mViewModel.setEventListener(null);
            mViewModel.setUnreadNotificationsObserver(null);
            // Sends the response actions queued by addNotificationResponseAction in
            // processNotificationAction.
            mViewModel.executeUpdateResponseActions();
            // If no adapter was ever created, nothing is saved, and the stored last id stays as it
            // was.
            if (mNotificationsAdapter == null) {
                return;
            }
            // Reload, update and save, in that order, as one read-modify-write of the stored
            // settings.
            mSettings.load();
            mSettings.setLastNotificationId(mNotificationsAdapter.getLatestNotificationId());
            mSettings.save();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (mViewModel == null || mSettings == null) {
                return;
            }
            mSettings.load();
            mViewModel.setLastNotificationId(mSettings.getLastNotificationId());
            mViewModel.setUnreadNotificationsObserver(mUserObserver);
            mViewModel.setEventListener(mEventListener);
            mViewModel.getNextNotifications();
            processIntent();

            // Reinstalls the same refresh listener that onCreateView set.
            mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_notifications, menu);
        mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow navigates back through Util.navigateBack instead of the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateAdapter() {
        // The spinner is stopped even when nothing is bound. A null or empty result leaves the
        // current adapter and its items as they were: five items are created on the first fetch,
        // seven are set on the next, and an empty fetch still shows seven.
        mBinding.swipeRefreshLayout.setRefreshing(false);

        if (mViewModel == null) {
            return;
        }

        List<Notification> notifications = mViewModel.getNotifications();
        if (notifications == null || notifications.size() == 0) {
            return;
        }

        //If a new adapter is not there, create a new one
        //Create adapter only when there are valid values that can bind to UI
        if (mNotificationsAdapter == null) {
            mNotificationsAdapter = new NotificationsAdapter(notifications, mSessionData);
            mNotificationsAdapter.setClickListener(mAdapterClickListener);
        } else {
            mNotificationsAdapter.setResult(notifications, mSessionData);
        }

        // Setting the same adapter again would make the RecyclerView drop and rebind its views, so
        // it is compared first.
        if (mBinding.recyclerViewNotifications.getAdapter() != mNotificationsAdapter) {
            mBinding.recyclerViewNotifications.setAdapter(mNotificationsAdapter);
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (mViewModel != null && mNotificationBadge != null) {
            // An empty display string hides the badge; any other string is shown as the count.
            String notificationCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mViewModel.getUnreadNotifications());
            if (notificationCount.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(notificationCount);
            }
        } else if (mNotificationBadge != null) {
            mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
        }
    }

    private void processIntent() {
        // Reads the notification intent kept by VideoconApp. Without an "action" extra the action
        // is 2; an "action" extra is read with default 0, which processNotificationAction ignores.
        // Both extras are removed afterwards so the next onResume does not replay them.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = ((VideoconApp) activity.getApplication()).getNotificationIntent();
        if (intent == null || !intent.hasExtra("notification")) {
            return;
        }

        Notification notification = (Notification) intent.getSerializableExtra("notification");
        int action = 2;
        if (intent.hasExtra("action")) {
            action = intent.getIntExtra("action", 0);
        }

        processNotificationAction(notification, action);
        intent.removeExtra("action");
        intent.removeExtra("notification");
    }

    private void processNotificationAction(Notification notification, int action) {
        // Returns early for a null notification, action 0, a finishing activity or a fragment that
        // is not added.
        if (notification == null || action == 0) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        // The system notification is cleared through the messaging service when one exists;
        // otherwise notification id 2 is cancelled directly.
        if (mMessagingService != null) {
            mMessagingService.clearNotification();
        } else {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(2);
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Each navigating branch queues a response action, marks the action view as displayed,
        // records the back stack count, advances the display depth, then replaces the container
        // with a back-stacked fragment so Back returns here. Unknown types fall through with
        // nothing done beyond the clearing above.
        switch (notification.notificationTypeId) {
            case Notification.NOTIFICATION_TYPE_APPOINTMENT_FIXED:
            case Notification.NOTIFICATION_TYPE_APPOINTMENT_MOVED: {
                // Only action 2 navigates for these types; any other action does nothing further.
                if (action == 2) {
                    mViewModel.addNotificationResponseAction(notification.uniqueId, action, "");
                    mViewModel.setActionViewDisplayed(true);
                    DaggerHelper.addRestoreDisplayDepth(fragmentManager.getBackStackEntryCount());
                    DaggerHelper.nextDisplayDepth();
                    UserAppointmentQueueFragment userQueueFragment = new UserAppointmentQueueFragment();
                    userQueueFragment.mNotification = notification;
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, userQueueFragment, UserAppointmentQueueFragment.TAG_NAME)
                            .addToBackStack(UserAppointmentQueueFragment.TAG_NAME)
                            .commit();
                }
                break;
            }

            case Notification.NOTIFICATION_TYPE_TODAYS_APPOINTMENTS:
            case Notification.NOTIFICATION_TYPE_APPOINTMENT_FIXED_PRACTICE: {
                if (action == 2) {
                    mViewModel.addNotificationResponseAction(notification.uniqueId, action, "");
                    mViewModel.setActionViewDisplayed(true);
                    DaggerHelper.addRestoreDisplayDepth(fragmentManager.getBackStackEntryCount());
                    DaggerHelper.nextDisplayDepth();
                    MyPatientsQueueFragment myPatientsQueueFragment = new MyPatientsQueueFragment();
                    myPatientsQueueFragment.mNotification = notification;
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, myPatientsQueueFragment, MyPatientsQueueFragment.TAG_NAME)
                            .addToBackStack(MyPatientsQueueFragment.TAG_NAME)
                            .commit();
                }
                break;
            }

            case Notification.NOTIFICATION_TYPE_BILL_GENERATED: {
                if (action == 2) {
                    mViewModel.addNotificationResponseAction(notification.uniqueId, action, "");
                    mViewModel.setActionViewDisplayed(true);
                    DaggerHelper.addRestoreDisplayDepth(fragmentManager.getBackStackEntryCount());
                    DaggerHelper.nextDisplayDepth();
                    BillingFragment billingFragment = new BillingFragment();
                    billingFragment.mNotification = notification;
                    // The billing screen is opened in view mode 2 for this notification.
                    billingFragment.mViewMode = 2;
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, billingFragment, BillingFragment.TAG_NAME)
                            .addToBackStack(BillingFragment.TAG_NAME)
                            .commit();
                }
                break;
            }

            case Notification.NOTIFICATION_TYPE_BILLING_BILL_PAYMENT_INSTRUCTION: {
                // Only action 3 is handled for a payment instruction. No fragment is pushed; the
                // payment type comes from the notification's key values and becomes 0 when it is
                // missing or empty.
                if (action == 3) {
                    mViewModel.addNotificationResponseAction(notification.uniqueId, action, "");
                    mViewModel.setActionViewDisplayed(true);
                    DaggerHelper.addRestoreDisplayDepth(fragmentManager.getBackStackEntryCount());
                    DaggerHelper.nextDisplayDepth();
                    String paymentTypeValue = mViewModel.getKeyValue(notification, "paymentTypeId");
                    String paymentUrl = mViewModel.getKeyValue(notification, "url");
                    int paymentTypeId = !TextUtils.isEmpty(paymentTypeValue) ? Integer.parseInt(paymentTypeValue) : 0;
                    // Payment type 4 is paid through a UPI intent
                    if (paymentTypeId == 4) {
                        Util.invokeUpiIntent(paymentUrl, getActivity());
                    }
                }
                break;
            }

            case Notification.NOTIFICATION_TYPE_PRESCRIPTION_GENERATED: {
                // Any non-zero action opens the prescription, and this branch does not change the
                // display depth.
                mViewModel.addNotificationResponseAction(notification.uniqueId, action, "");
                mViewModel.setActionViewDisplayed(true);
                String uuid = mViewModel.getKeyValue(notification, "uuid");
                String fileId = mViewModel.getKeyValue(notification, "attachmentFileUrn");
                String sharedRecordUuids = mViewModel.getKeyValue(notification, "encounterRecordUuids");
                int sharedByUserId = notification.toUserId;
                // With shared record uuids, the episodes screen opens for the user found by
                // toUserId, and nothing opens if that user is unknown; without them, an attachment
                // summary built from uuid and file URN is opened directly.
                if (!TextUtils.isEmpty(sharedRecordUuids)) {
                    User sharedByMember = mSessionData.findUser(sharedByUserId);
                    if (sharedByMember == null) {
                        return;
                    }
                    PhrParams phrParams = new PhrParams(sharedByMember, 0, 4, 2);
                    phrParams.sharedRecordUuids = sharedRecordUuids;

                    EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();
                    episodesAndEncounterFragment.mPhrParams = phrParams;
                    fragmentManager.beginTransaction().replace(R.id.container, episodesAndEncounterFragment, EpisodesAndEncounterFragment.TAG_NAME)
                            .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                            .commit();
                } else {
                    EncounterRecordSummary doc = new EncounterRecordSummary();
                    doc.attachmentFileUrn = fileId;
                    doc.recordTypeId = EncounterRecord.RECORD_TYPE_ATTACHMENT;
                    doc.uuid = uuid;
                    EpisodesAndEncounterFragment.openSelectedRecord(doc, getActivity(), mSessionData.getUser(), this, mEpisodeViewModel, R.id.container);
                }
                break;
            }
        }
    }

    /**
     * Sets the activity title and refreshes the menu; it does nothing while the fragment is
     * detached.
     */
    public void setTitle() {
        Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }

        activity.setTitle(getString(R.string.notifications_title));
        activity.invalidateOptionsMenu();
    }
}
