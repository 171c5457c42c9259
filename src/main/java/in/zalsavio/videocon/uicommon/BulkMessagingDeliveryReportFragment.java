/*
 * Lists the delivery reports of one bulk notification, with spinners to filter by channel and by
 * status. The caller sets mNotification, mNotificationChannels and optionally mSelectedChannelId
 * before the view is created. onCreateView passes these to the view model, builds both spinners,
 * starts the report fetch and observes the reports LiveData, which redraws the list through
 * updateAdapter. Picking a channel updates the view model's channel id, refilters and rebuilds the
 * status spinner, whose wording depends on that channel. Picking a status filters by its id, and
 * tapping a row opens BulkMessagingDeliveryReportDialog for that report.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingDeliveryReportBinding;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationDeliverStatus;
import in.zalsavio.videocon.restclient.model.NotificationDeliveryReport;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingDeliveryReportViewModel;

import java.util.ArrayList;
import java.util.List;

public class BulkMessagingDeliveryReportFragment extends CommunicationCentreBaseFragment {

    /**
     * Used as the log tag in onPause and onResume.
     */
    public static final String TAG_NAME = "BulkMessagingHistoryListFragment";
    FragmentBulkMessagingDeliveryReportBinding mBinding;
    BulkMessagingDeliveryReportViewModel mDeliveryReportViewModel;
    BulkMessagingDeliveryReportAdapter mAdapter;
    public BulkNotificationHistory mNotification;
    public List<NotificationChannel> mNotificationChannels;
    /**
     * When above 0, setupNotificationChannelSpinner preselects the channel with this id.
     */
    public int mSelectedChannelId;
    BulkMessagingDeliveryReportAdapter.AdapterEventListener mAdapterEventListener = new BulkMessagingDeliveryReportAdapter.AdapterEventListener() {
        @Override
        public void onItemClick(int position) {

            if (!Util.isFragmentAttached(BulkMessagingDeliveryReportFragment.this))
                return;

            NotificationDeliveryReport report = mAdapter.getItem(position);
            if (report == null)
                return;
            // The dialog's fields are set before show because it reads them only when it creates
            // its view.
            BulkMessagingDeliveryReportDialog deliveryReportDialog = new BulkMessagingDeliveryReportDialog();
            deliveryReportDialog.mNotificationDeliveryReport = report;
            // The channel id comes from the view model, so the dialog's wording matches the
            // current channel filter.
            deliveryReportDialog.mNotificationChannelId = mDeliveryReportViewModel.getChannelId();
            deliveryReportDialog.mSessionData = mDeliveryReportViewModel.getSessionData();
            // Using the child fragment manager ties the dialog to this fragment.
            deliveryReportDialog.show(getChildFragmentManager(),BulkMessagingDeliveryReportDialog.TAG_NAME);
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (!Util.isFragmentAttached(BulkMessagingDeliveryReportFragment.this) || activity == null)
                return;

            activity.onBackPressed();

        }
    };

    AdapterView.OnItemSelectedListener mOnStatusFilterItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

            // The status spinner may have no selected item yet, for example while it has no
            // adapter.
            if (mBinding.filterByStatusSpinner.getSelectedItem() == null)
                return;
            NotificationDeliverStatus notificationDeliverStatus = (NotificationDeliverStatus) mBinding.filterByStatusSpinner.getSelectedItem();
            if (notificationDeliverStatus == null)
                return;
            // The ids are 0 for all, 1 and 2, as built in setupDeliveryFilterSpinner.
            mDeliveryReportViewModel.filterList(notificationDeliverStatus.statusId);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    AdapterView.OnItemSelectedListener mOnChannelSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // The order matters: filterResult stores the new channel id first, so the rebuilt
            // status spinner reads it for its viewed or delivered wording.
            filterResult();
            setupDeliveryFilterSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bulk_messaging_delivery_report, container, false);

        setHasOptionsMenu(true);

        FragmentActivity fragmentActivity = getActivity();

        mBinding = DataBindingUtil.bind(view);
        // Scoped to this fragment, so the view model and its fetched data outlive view recreation.
        mDeliveryReportViewModel = ViewModelProviders.of(BulkMessagingDeliveryReportFragment.this).get(BulkMessagingDeliveryReportViewModel.class);

        // Only non-null caller values are pushed, so a recreated fragment whose fields are null
        // keeps the view model's existing data.
        if (mNotification != null)
            mDeliveryReportViewModel.setNotification(mNotification);
        if (mNotificationChannels != null)
            mDeliveryReportViewModel.setNotificationChannels(mNotificationChannels);

        // The channel spinner is set up first, and the status spinner then uses the view model's
        // current channel id.
        setupNotificationChannelSpinner();
        setupDeliveryFilterSpinner();

        if (fragmentActivity != null)
            fragmentActivity.setTitle(mDeliveryReportViewModel.getNotificationName());

        // A fetch starts on every view creation, not only the first.
        mDeliveryReportViewModel.executeGetNextDeliveryReports();

        // Tied to this view's lifecycle; updateAdapter still checks attachment before touching views.
        mDeliveryReportViewModel.getDeliveryReportsLiveData().observe(getViewLifecycleOwner(), new Observer<List<NotificationDeliveryReport>>() {
            @Override
            public void onChanged(List<NotificationDeliveryReport> notificationChannelDeliveryReports) {
                updateAdapter();
            }
        });

        // Offset the refresh indicator by the action bar height
        TypedValue tv = new TypedValue();
        // Resolves the action bar size attribute to its dimension resource and moves the refresh
        // indicator down by that height.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);
        // Pull-to-refresh is off, and the indicator is shown only from the busy state and cleared
        // in updateAdapter.
        mBinding.swipeRefreshLayout.setEnabled(false);

        setBaseObserver(null, mDeliveryReportViewModel.getResponseException(), mDeliveryReportViewModel.isResultNotFetched());

        if (mDeliveryReportViewModel.getBusyIndicator() != null)
            mDeliveryReportViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(BusyIndicator busyIndicator) {
                    // A null indicator counts as not busy.
                    boolean busy = (busyIndicator != null && busyIndicator.isBusy());
                    mBinding.swipeRefreshLayout.setRefreshing(busy);
                }
            });

        // Without an activity, the spinner listener, layout manager, back button and title are all
        // skipped.
        if (fragmentActivity == null)
            return view;

        mBinding.filterByChannel.setOnItemSelectedListener(mOnChannelSelectedListener);
        mBinding.recyclerViewHistory.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        mBinding.recyclerViewHistory.setHasFixedSize(true);
        mBinding.backButton.setOnClickListener(mOnClickListener);
        setTitle();
        return view;
    }

    @Override
    public void onPause() {
        try {
            // Exceptions from the base lifecycle call are logged at debug level and swallowed.
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears any items already in the menu before the base call.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:

                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void filterResult() {
        if (mBinding == null || !Util.isFragmentAttached(this))
            return;

        // Falls back to channel id 2 when no channel is selected.
        int notificationChannelId = 2;
        if (mBinding.filterByChannel.getSelectedItem() != null) {
            NotificationChannel channel = (NotificationChannel) mBinding.filterByChannel.getSelectedItem();
            if (channel != null)
                notificationChannelId = channel.notificationChannelId;
        }

        // The channel must be stored before filterResult runs, because the view model filters by
        // it.
        mDeliveryReportViewModel.setChannelId(notificationChannelId);
        mDeliveryReportViewModel.filterResult();
    }

    void updateAdapter() {

        if (!Util.isFragmentAttached(this))
            return;

        // Any new list ends the refreshing indicator.
        mBinding.swipeRefreshLayout.setRefreshing(false);

        FragmentActivity activity = getActivity();

        List<NotificationDeliveryReport> deliveryReports = mDeliveryReportViewModel.getDeliveryReports();

        int channelId = mDeliveryReportViewModel.getChannelId();

        // A null or empty list shows the error label in place of the list.
        if (deliveryReports == null || deliveryReports.size() == 0) {
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.recyclerViewHistory.setVisibility(View.GONE);
        } else {
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.recyclerViewHistory.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and gets its click listener then; later updates reuse it
        // through setResult.
        if (mAdapter == null) {
            mAdapter = new BulkMessagingDeliveryReportAdapter(activity, deliveryReports, channelId);
            mAdapter.mAdapterEventListener = mAdapterEventListener;
        } else
            mAdapter.setResult(deliveryReports, channelId);


        // The adapter is set only when it differs, so repeated updates do not reset the
        // RecyclerView.
        if (mBinding.recyclerViewHistory.getAdapter() != mAdapter)
            mBinding.recyclerViewHistory.setAdapter(mAdapter);


    }

    void setupNotificationChannelSpinner() {

        if (mBinding == null || !Util.isFragmentAttached(this))
            return;

        List<NotificationChannel> notificationChannels = mDeliveryReportViewModel.getNotificationChannels();
        if (notificationChannels == null)
            return;
        // ArrayAdapter shows each channel through its toString text.
        ArrayAdapter<NotificationChannel> notificationChannelArrayAdapter = new ArrayAdapter(getActivity(), R.layout.user_type_spinner_item, notificationChannels);
        mBinding.filterByChannel.setAdapter(notificationChannelArrayAdapter);

        // Example: with channel ids [1, 2] and mSelectedChannelId 2, the loop stops with position
        // 1. Null entries still count toward the position.
        if (mSelectedChannelId > 0) {
            int position = 0;

            for (NotificationChannel channel : notificationChannels) {

                if (channel == null) {
                    ++position;
                    continue;
                }

                if (channel.notificationChannelId != mSelectedChannelId) {
                    ++position;
                    continue;
                }

                break;
            }

            mBinding.filterByChannel.setSelection(position);
        }
    }

    void setupDeliveryFilterSpinner() {
        FragmentActivity activity = getActivity();

        // Channel id 1 is push notification
        String[] names = {
                getString(R.string.all),
                getString((mDeliveryReportViewModel.getChannelId() == 1) ? R.string.notificaiton_view : R.string.delivered),
                getString((mDeliveryReportViewModel.getChannelId() == 1) ? R.string.notification_not_viewed : R.string.not_delivered)
        };

        // Parallel to names: index i pairs ids[i] with names[i], and id 0 means all statuses.
        int[] ids = {
                0,
                1,
                2
        };

        List<NotificationDeliverStatus> notificationDeliverStatuses = new ArrayList<>(3);

        for (int i = 0; i < 3; i++) {
            NotificationDeliverStatus notificationDeliverStatus = new NotificationDeliverStatus();
            notificationDeliverStatus.statusId = ids[i];
            notificationDeliverStatus.name = names[i];
            notificationDeliverStatuses.add(notificationDeliverStatus);
        }

        ArrayAdapter<NotificationDeliverStatus> genericArrayAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, notificationDeliverStatuses);
        // A new adapter is set on every channel change, so the status choice goes back to its
        // first entry.
        mBinding.filterByStatusSpinner.setAdapter(genericArrayAdapter);
        mBinding.filterByStatusSpinner.setOnItemSelectedListener(mOnStatusFilterItemSelectedListener);

    }

    @Override
    public void setTitle() {
        // Before onCreateView, mDeliveryReportViewModel is null and only the base title applies;
        // afterwards the title is the notification's name.
        super.setTitle();
        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this))
            return;

        if (mDeliveryReportViewModel != null)
            activity.setTitle(mDeliveryReportViewModel.getNotificationName());
    }
}
