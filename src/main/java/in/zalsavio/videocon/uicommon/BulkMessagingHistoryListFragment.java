/*
 * Shows a pull-to-refresh list of past bulk notifications from a history view model scoped to the
 * activity, with a spinner that filters the list by notification channel. onCreateView injects
 * settings and session data, wires the listeners, and observes the history list and busy state.
 * Each history update first fills the spinner once from the view model's channels and then rebinds
 * the list adapter. Pages are requested for the selected channel: the next page on resume when
 * nothing is cached and on pull-to-refresh, and the previous page from the adapter's load-more
 * callback. Tapping an item stores it as the selected history and swaps in a delivery-report
 * fragment.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingHistoryListBinding;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingHistoryListViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

import javax.inject.Inject;

public class BulkMessagingHistoryListFragment extends CommunicationCentreBaseFragment {

    /**
     * Used as the log tag for errors caught in onPause and onResume.
     */
    public static final String TAG_NAME = "BulkMessagingHistoryListFragment";

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    /**
     * Set in onCreateView; most listeners and update methods read it without a null check, so they
     * rely on the view having been created.
     */
    FragmentBulkMessagingHistoryListBinding mBinding;

    /**
     * Obtained with the activity as scope, so other fragments in the same activity share this
     * instance and its cached list while the activity lives.
     */
    BulkMessagingHistoryListViewModel mHistoryListViewModel;

    /**
     * Built once from the view model's channel list and reused whenever the spinner needs an
     * adapter.
     */
    ArrayAdapter<NotificationChannel> mChannelArrayAdapter;

    /**
     * Created on the first updateAdapter call and then refilled through setResult; the field
     * outlives the view, so a recreated RecyclerView gets the same adapter back.
     */
    BulkMessagingHistoryListAdapter mAdapter;

    boolean mListFiltered;

    BulkMessagingViewModel mBulkMessagingViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection runs before anything else because onResume and the paging calls read
        // mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        final View layout = inflater.inflate(R.layout.fragment_bulk_messaging_history_list, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(layout);
        mHistoryListViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingHistoryListViewModel.class);
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);

        mBinding.recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewHistory.setHasFixedSize(true);

        mBinding.filterSpinner.setOnItemSelectedListener(mOnChannelFilterSpinnerItemSelectedListener);
        // Resolves the theme's action bar size attribute to a dimension resource, so the refresh
        // indicator ends that many pixels below the top and is not hidden under the bar.
        TypedValue typed_value = new TypedValue();
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
        mBinding.swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorRed, R.color.colorBlue, R.color.colorOrange);
        mBinding.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mBinding.backButton.setOnClickListener(mOnClickListener);
        setBaseObserver(null,
                mHistoryListViewModel.getResponseException(),
                mHistoryListViewModel.isResultNotFetched());

        // Bound to the view's lifecycle, so updates stop when the view is destroyed; the spinner
        // is filled before the adapter so channel data is in place first.
        mHistoryListViewModel.getHistoryListLiveData().observe(getViewLifecycleOwner(), new Observer<List<BulkNotificationHistory>>() {
            @Override
            public void onChanged(List<BulkNotificationHistory> bulkNotificationHistories) {
                updateFilterSpinnerAdapter();
                updateAdapter();
            }
        });

        // Some view models may not expose a busy indicator; then only updateAdapter stops the
        // refresh animation.
        if (mHistoryListViewModel.getBusyIndicator() != null) {
            mHistoryListViewModel.getBusyIndicator().observe(getViewLifecycleOwner(), new Observer<BusyIndicator>() {
                @Override
                public void onChanged(BusyIndicator busyIndicator) {
                    // A null indicator counts as not busy.
                    boolean show = busyIndicator != null && busyIndicator.isBusy();
                    mBinding.swipeRefreshLayout.setRefreshing(show);

                }
            });
        }

        setTitle();
        return layout;
    }

    @Override
    public void onPause() {
        // Any exception here is logged at debug level and not rethrown.
        try {
            super.onPause();

        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloaded on every resume so the language sent with the history request is current.
            mSettings.load();

            // Fetches only when no history is cached, so returning to this screen with data
            // already loaded does not start a new request.
            if (mHistoryListViewModel.getHistoryList().size() == 0) {
                executeGetMessageHistory();
            }

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Guards a refresh that arrives before onCreateView has set the view model.
            if (mHistoryListViewModel == null) {
                return;
            }
            executeGetMessageHistory();
        }
    };

    BulkMessagingHistoryListAdapter.AdapterEventListener mAdapterEventListener = new BulkMessagingHistoryListAdapter.AdapterEventListener() {
        @Override
        public void onItemClick(final int position) {
            try {
                if (!Util.isFragmentAttached(BulkMessagingHistoryListFragment.this) ||
                        mAdapter == null ||
                        mHistoryListViewModel == null) {
                    return;
                }

                if (getChildFragmentManager() == null) {
                    return;
                }
                // An index outside the adapter's data throws ArrayIndexOutOfBoundsException, which
                // the catch below swallows so the tap does nothing.
                final BulkNotificationHistory notification = mAdapter.getItem(position);
                if (notification == null) {
                    return;
                }

                // Stays 0 when the spinner has no selection; the report fragment receives this id
                // as its initial channel.
                int channelId = 0;
                if (mBinding.filterSpinner != null && mBinding.filterSpinner.getSelectedItem() != null) {
                    NotificationChannel channel = (NotificationChannel) mBinding.filterSpinner.getSelectedItem();
                    if (channel != null) {
                        channelId = channel.notificationChannelId;
                    }
                }

                mHistoryListViewModel.setSelectedHistory(notification);
                BulkMessagingDeliveryReportFragment bulkMessagingDeliveryReportFragment = new BulkMessagingDeliveryReportFragment();
                bulkMessagingDeliveryReportFragment.mNotification = notification;
                bulkMessagingDeliveryReportFragment.mNotificationChannels = mHistoryListViewModel.getNotificationChannels();
                bulkMessagingDeliveryReportFragment.mSelectedChannelId = channelId;
                // Prefers the parent fragment's child manager so the report replaces this fragment
                // inside the parent's container; otherwise uses this fragment's own child manager.
                // The transaction is added to the back stack so back returns here.
                FragmentManager fm;
                if (getParentFragment() != null && getParentFragment().getChildFragmentManager() != null) {
                    fm = getParentFragment().getChildFragmentManager();

                } else {
                    fm = getChildFragmentManager();
                }
                FragmentTransaction transaction = fm.beginTransaction()
                        .replace(R.id.container, bulkMessagingDeliveryReportFragment, BulkMessagingDeliveryReportFragment.TAG_NAME)
                        .addToBackStack(BulkMessagingDeliveryReportFragment.TAG_NAME);
                transaction.commit();

            } catch (ArrayIndexOutOfBoundsException ignored) {

            }
        }

        @Override
        public void onLoadMore() {
            if (mHistoryListViewModel == null) {
                return;
            }
            // The selected channel is stored before paging so the older page is fetched for the
            // current filter.
            mHistoryListViewModel.setNotificationChannelId(getSelectedChannelId());
            mHistoryListViewModel.executeGetPreviousMessageHistory(mSettings.getLanguage());
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button is handled the same way as a system back press, and only while this
            // fragment is attached.
            Activity activity = getActivity();
            if (Util.isFragmentAttached(BulkMessagingHistoryListFragment.this) && activity != null) {
                activity.onBackPressed();
            }
        }
    };

    /**
     * Loads the next page of history for the selected channel in the current language; does
     * nothing before injection or view creation.
     */
    void executeGetMessageHistory() {
        if (mSettings == null || mHistoryListViewModel == null) {
            return;
        }

        int notificationChannelId = getSelectedChannelId();
        mHistoryListViewModel.setNotificationChannelId(notificationChannelId);
        mHistoryListViewModel.executeGetNextMessageHistory(mSettings.getLanguage());
    }

    AdapterView.OnItemSelectedListener mOnChannelFilterSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // No selection means the spinner has no adapter or no items yet, so there is nothing
            // to filter by.
            if (mBinding.filterSpinner.getSelectedItem() == null) {
                return;
            }
            NotificationChannel channel = (NotificationChannel) mBinding.filterSpinner.getSelectedItem();
            int channelId = channel != null ? channel.notificationChannelId : 0;
            // The channel is stored before filter(true) so the view model filters by the new
            // selection.
            mHistoryListViewModel.setNotificationChannelId(channelId);
            mHistoryListViewModel.filter(true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Returns 0 when the spinner has nothing selected, for example before
     * updateFilterSpinnerAdapter has found any channels.
     */
    int getSelectedChannelId() {
        int notificationChannelId = 0;
        if (mBinding.filterSpinner.getSelectedItem() != null) {
            NotificationChannel channel = (NotificationChannel) mBinding.filterSpinner.getSelectedItem();
            notificationChannelId = channel != null ? channel.notificationChannelId : 0;
        }

        return notificationChannelId;
    }

    /**
     * Sets the spinner adapter only once. It returns early if the spinner already has an adapter
     * or the view model has no channels yet, so a later history update can still fill it.
     */
    void updateFilterSpinnerAdapter() {
        if (!Util.isFragmentAttached(BulkMessagingHistoryListFragment.this) ||
                mBinding == null ||
                mHistoryListViewModel == null ||
                mBinding.filterSpinner.getAdapter() != null) {
            return;
        }
        if (mHistoryListViewModel.getNotificationChannels().size() == 0) {
            return;
        }
        if (mChannelArrayAdapter == null) {
            // ArrayAdapter shows each channel through its toString and works on the view model's
            // list passed here.
            mChannelArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mHistoryListViewModel.getNotificationChannels());
        }

        mBinding.filterSpinner.setAdapter(mChannelArrayAdapter);
    }

    void updateAdapter() {
        // The refresh animation is stopped before the attach check, so it stops even when the rest
        // of the update is skipped.
        mBinding.swipeRefreshLayout.setRefreshing(false);
        if (!Util.isFragmentAttached(BulkMessagingHistoryListFragment.this) ||
                mHistoryListViewModel == null) {
            return;
        }
        List<BulkNotificationHistory> historyList = mHistoryListViewModel.getHistoryList();
        List<NotificationChannel> channels = mHistoryListViewModel.getNotificationChannels();

        // An empty history shows the error label and hides the list; any other size does the
        // reverse.
        if (historyList.size() == 0) {
            mBinding.errorLabelContainer.setVisibility(View.VISIBLE);
            mBinding.recyclerViewHistory.setVisibility(View.GONE);

        } else {
            mBinding.errorLabelContainer.setVisibility(View.GONE);
            mBinding.recyclerViewHistory.setVisibility(View.VISIBLE);
        }

        // The row layout mode comes from the stored channel id: 1 or 2 give mode 2, and anything
        // else, including 0 for no selection, gives mode 1. For example, id 2 gives 2 and id 3
        // gives 1.
        int viewMode = 1;
        if (mHistoryListViewModel.getNotificationChannelId() == 2 || mHistoryListViewModel.getNotificationChannelId() == 1) {
            viewMode = 2;
        }

        if (mAdapter == null) {
            mAdapter = new BulkMessagingHistoryListAdapter(getActivity(), historyList, channels, mSessionData, viewMode);
            mAdapter.mAdapterEventListener = mAdapterEventListener;

        } else {
            mAdapter.setResult(historyList, channels, mSessionData, viewMode);
        }

        // The adapter is attached only when the RecyclerView holds a different one, such as after
        // the view was recreated while mAdapter was kept.
        if (mBinding.recyclerViewHistory.getAdapter() != mAdapter) {
            mBinding.recyclerViewHistory.setAdapter(mAdapter);
        }
    }

    @Override
    public void setTitle() {
        super.setTitle();

        Activity activity = getActivity();
        if (activity != null && Util.isFragmentAttached(this)) {
            activity.setTitle(getString(R.string.communication_history));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu, so only what the base class adds is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up button behaves like the back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
