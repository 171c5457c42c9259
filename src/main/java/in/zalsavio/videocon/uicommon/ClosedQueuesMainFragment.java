/*
 * Shows one past day of a selected practice queue session: a date bar with previous and next
 * buttons, a session label, and tabs over a view pager holding statistics, optional bill
 * collection and three slot lists. On a fresh start it copies the appointment date and the
 * practice, queue and session from MyPatientsViewModel into ClosedQueuesViewModel. onResume
 * registers listeners and requests a snapshot, whose callback, updateAdapter, relabels the tabs
 * with slot counts and refreshes the date and session labels. setupUI shows or hides the header,
 * tabs and footer and swaps the action bar according to a back stack count that the view model
 * reports, and onPause undoes the registration and the action bar change.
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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentClosedQueuesMainBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ClosedQueuesMainFragment extends BaseFragment {

    /**
     * Log tag for every Log call in this class.
     */
    public static final String TAG_NAME = ClosedQueuesMainFragment.class.getSimpleName();

    /**
     * Bundle key for the pager page; written in onSaveInstanceState, read back in onCreateView.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    /**
     * Milliseconds to wait before linking the tabs to the pager after a restore; a fresh start
     * posts with no delay.
     */
    private static final int POST_DELAY_TIME = 250;

    /**
     * Created in onCreateView and read by every later UI update; the null checks in
     * onSaveInstanceState and setupUI's callers rely on it being unset before then.
     */
    FragmentClosedQueuesMainBinding mBinding;
    PastQueuesViewPagerAdapter mViewPagerAdapter;
    /**
     * Replaced on each showCalendar call; kept so date selection and onDestroyView can dismiss the
     * current popup.
     */
    ListPopupWindow mCalendarPopupWindow;

    /**
     * Injected in onCreateView through DaggerHelper, so it is null before that call.
     */
    @Inject
    ClosedQueuesViewModel mClosedQueuesViewModel;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run before any injected field is read below; otherwise the binding and the date
        // copy would hit null view models.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_closed_queues_main, container, false);
        // Without this the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // calls, so the calendar action would not appear.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(view);
        mBinding.setClosedQueuesViewModel(mClosedQueuesViewModel);

        // Only on first creation; after a restore the view model keeps whatever date and session
        // it already holds instead of being reset from MyPatientsViewModel.
        if (savedInstanceState == null) {
            mClosedQueuesViewModel.setSelectedDate(mMyPatientsViewModel.getAppointmentDate());
            mClosedQueuesViewModel.setPracticeQueueSession(mMyPatientsViewModel.getSelectedPractice(),
                    mMyPatientsViewModel.getSelectedQueue(), mMyPatientsViewModel.getSelectedSessionId());
        }

        mBinding.previousDayButton.setOnClickListener(mOnButtonClickListener);
        mBinding.nextDayButton.setOnClickListener(mOnButtonClickListener);

        // Child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mViewPagerAdapter = new PastQueuesViewPagerAdapter(getChildFragmentManager());
        // Tab order is statistics, collection (billing only), consultations, cancellations,
        // no-shows; updateAdapter labels tabs by index in this same order, so both places must
        // change together.
        mViewPagerAdapter.addTabItem(PastQueuesViewPagerAdapter.PastQueueTabItem.TAB_ITEM_ID_STATISTICS,
                getString(R.string.statistics));

        if (mMyPatientsViewModel.isBillingEnabled()) {
            mViewPagerAdapter.addTabItem(PastQueuesViewPagerAdapter.PastQueueTabItem.TAB_ITEM_ID_COLLECTION,
                    getString(R.string.collection));
        }

        mViewPagerAdapter.addTabItem(PastQueuesViewPagerAdapter.PastQueueTabItem.TAB_ITEM_ID_CONSULTATION,
                getString(R.string.consultations));
        mViewPagerAdapter.addTabItem(PastQueuesViewPagerAdapter.PastQueueTabItem.TAB_ITEM_ID_CANCELLATIONS,
                getString(R.string.cancellations));
        mViewPagerAdapter.addTabItem(PastQueuesViewPagerAdapter.PastQueueTabItem.TAB_ITEM_ID_NO_SHOWS,
                getString(R.string.no_shows));

        mBinding.statisticsViewPager.setPagingEnabled(true);
        mBinding.statisticsViewPager.setAdapter(mViewPagerAdapter);

        // On restore the saved page is selected first and the tabs are linked 250 ms later; on a
        // fresh start they are linked on the next message-loop pass. Either way the link runs
        // after onCreateView returns.
        if (savedInstanceState != null) {
            mBinding.statisticsViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
            mBinding.queueTypeTabs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.queueTypeTabs.setupWithViewPager(mBinding.statisticsViewPager);
                }
            }, POST_DELAY_TIME);

        } else {
            mBinding.queueTypeTabs.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.queueTypeTabs.setupWithViewPager(mBinding.statisticsViewPager);
                }
            });
        }

        return view;
    }

    @Override
    public void onPause() {
        // Any exception here is logged at debug level and swallowed, so a failed unregister never
        // stops the pause.
        try {
            super.onPause();
            // Pairs with the registration in onResume, so view model callbacks stop touching views
            // while paused.
            mClosedQueuesViewModel.unRegisterClosedQueuesViewModelListener(mOnViewModelListener);
            mClosedQueuesViewModel.setFragmentChangeListener(null);
            resetActionBar();

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is anchored to the footer bar of the view being destroyed, so it is closed
        // first.
        if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
            mCalendarPopupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Skips all setup if injection has not filled these fields.
            if (mClosedQueuesViewModel == null || mSettings == null) {
                return;
            }

            // Reloaded so the language passed to the snapshot request reflects current settings.
            mSettings.load();
            mClosedQueuesViewModel.setFragmentChangeListener(mFragmentChangeListener);
            mClosedQueuesViewModel.registerClosedQueuesViewModelListener(mOnViewModelListener);

            // Read before setupUI, because setupUI with a count of 0 clears the flag. If it was
            // true, no new snapshot is requested and setupUI's updateAdapter call redraws from the
            // data already held.
            boolean fragmentChanged = mClosedQueuesViewModel.isFragmentChanged();
            // A count of 0 shows the full header, restores the action bar and refreshes the
            // labels.
            setupUI(0, false);
            if (!fragmentChanged) {
                mClosedQueuesViewModel.executeGetAppointmentSnapshot(mSettings.getLanguage());
            }

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the binding or pager is missing nothing is stored, and onCreateView's getInt then
        // falls back to page 0.
        if (outState != null && mBinding != null && mBinding.statisticsViewPager != null) {
            outState.putInt(KEY_CURRENT_POSITION, mBinding.statisticsViewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // The up arrow is handled as a back press by the host activity.
                getActivity().onBackPressed();
                return true;

            case R.id.action_calendar:
                showCalendar();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops items already in the menu before inflating this fragment's own, so only its
        // actions, such as the calendar, show.
        menu.clear();
        inflater.inflate(R.menu.menu_closed_queue, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shared by both day buttons; any view other than the previous-day button is treated as next
     * day.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mSettings == null) {
                return;
            }

            // Reloaded so the day change is requested in the current language.
            mSettings.load();
            if (view.getId() == R.id.previous_day_button) {
                mClosedQueuesViewModel.getPreviousDay(mSettings.getLanguage());

            } else {
                //  statistics for future date is not allowed.
                if (mClosedQueuesViewModel.isAppointmentDateToday()) {
                    Util.showSnackBar(ClosedQueuesMainFragment.this.getActivity(), ClosedQueuesMainFragment.this.getView(),
                            "Sorry. You won't get statistics for future date.");
                    return;
                }

                mClosedQueuesViewModel.getNextDay(mSettings.getLanguage());
            }
        }
    };

    /**
     * Snapshot results always trigger updateAdapter, whatever errorInfo holds; errors go to
     * showError separately.
     */
    ClosedQueuesViewModel.ClosedQueuesViewModelListener mOnViewModelListener = new ClosedQueuesViewModel.ClosedQueuesViewModelListener() {
        @Override
        public void onGetAppointmentSnapshot(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // The busy flag is not passed on; the indicator reads the view model's task notifier
            // instead.
            showBusyIndicator(mClosedQueuesViewModel.getTaskNotifier());
        }

        @Override
        public void onError(RestClientException ex) {
                showError(ex);
        }
    };

    /**
     * Refreshes the next-day button, tab labels, date label and session label from the view
     * model's current snapshot.
     */
    void updateAdapter() {


        // Start and end times are logged so the duration of the refresh can be read from the log.
        long beginTime = System.currentTimeMillis();
        Log.i(TAG_NAME, "get AppointmentSnapshot updateAdapter called : " +
                beginTime + " , timeStamp : " + new Date(beginTime));

        // getString and the binding need an attached fragment, so nothing is done when detached.
        if (!Util.isFragmentAttached(ClosedQueuesMainFragment.this)) {
            return;
        }

        // On today the next-day button is both hidden and disabled.
        boolean isAppointmentDateToday = mClosedQueuesViewModel.isAppointmentDateToday();
        mBinding.nextDayButton.setVisibility(isAppointmentDateToday ? View.GONE : View.VISIBLE);
        mBinding.nextDayButton.setEnabled(!isAppointmentDateToday);

        // Five labels with billing, four without, matching the tabs added in onCreateView. Slot
        // kinds 1, 2 and 3 equal the consultation, cancellation and no-show tab IDs; for example,
        // with the consultations string "Consultations" and 4 slots, the label reads
        // "Consultations (4)".
        String[] tabItems;

        if (mMyPatientsViewModel.isBillingEnabled()) {
            tabItems = new String[] {
                    getString(R.string.statistics),
                    getString(R.string.collection),
                    getString(R.string.consultations) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(1) + ")",
                    getString(R.string.cancellations) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(2) + ")",
                    getString(R.string.no_shows) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(3) + ")"
            };
        } else {
            tabItems = new String[] {
                    getString(R.string.statistics),
                    getString(R.string.consultations) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(1) + ")",
                    getString(R.string.cancellations) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(2) + ")",
                    getString(R.string.no_shows) + " (" + mClosedQueuesViewModel.getClosedQueueSlotsSize(3) + ")"
            };
        }

        // Uses the TabLayout's own count, so if the tabs have not yet been linked to the pager
        // fewer labels, possibly none, are set.
        int tabCount = mBinding.queueTypeTabs.getTabCount();
        for (int index = 0; index < tabCount; index++) {
            TabLayout.Tab tab = mBinding.queueTypeTabs.getTabAt(index);
            if (tab != null) {
                tab.setText(tabItems[index]);
            }
        }

        mBinding.dateLabel.setText(mClosedQueuesViewModel.getFormatSelectedDate());

        // Two-element buffers passed into getSessionString; their contents are not read again
        // here.
        int[] fromSessionTimings = {0, 0};
        int[] toSessionTimings = {0, 0};

        String[] sessionStatusTypes = new String[] {
                getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)
        };

        // Builds the session text for the weekday of the selected date, with the three status
        // strings in not-opened, open, closed order.
        String selectedSessionTiming = mMyPatientsViewModel.getSessionString(fromSessionTimings, toSessionTimings,
                sessionStatusTypes,
                mClosedQueuesViewModel.getSelectedDate().get(Calendar.DAY_OF_WEEK), false);

        // A null or empty result shows the no-session message instead.
        if (selectedSessionTiming == null || selectedSessionTiming.length() == 0) {
            mBinding.queueSessionLabel.setText(getString(R.string.error_no_session));

        } else {
            mBinding.queueSessionLabel.setText(selectedSessionTiming);
        }


        long endTime = System.currentTimeMillis();
        Log.i(TAG_NAME, "get AppointmentSnapshot updateAdapter completed : " +
                (endTime - beginTime) + "  - " + endTime + " , timeStamp : " + new Date(endTime));
    }

    /**
     * Replaces the action bar title with a custom view naming the selected practice and queue;
     * does nothing if the host is not an AppCompatActivity.
     */
    void setupActionBar() {

        FragmentActivity fragmentActivity = getActivity();
        if (!(fragmentActivity instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity appCompatActivity = (AppCompatActivity) fragmentActivity;

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);

            TextView practiceLabel = (TextView) customView.findViewById(R.id.appointment_practice_label);
            TextView queueLabel = (TextView) customView.findViewById(R.id.appointment_queue_label);

            practiceLabel.setText(mMyPatientsViewModel.getSelectedPracticeName());
            queueLabel.setText(mMyPatientsViewModel.getSelectedQueueName());

            actionBar.setCustomView(customView);
            actionBar.setDisplayShowCustomEnabled(true);
            // Subtitle and title are cleared so only the custom view's labels show.
            actionBar.setSubtitle("");
        }
        appCompatActivity.setTitle("");
    }

    /**
     * Undoes setupActionBar; called from onPause, and from setupUI when a child screen is open
     * unless the caller asks to skip it.
     */
    @Override
    void resetActionBar() {

        FragmentActivity fragmentActivity = getActivity();
        if (!(fragmentActivity instanceof AppCompatActivity)) {
            return;
        }

        AppCompatActivity appCompatActivity = (AppCompatActivity) fragmentActivity;

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setCustomView(null);
        }
        appCompatActivity.setTitle("");
    }

    /**
     * Stores the chosen day in the view model with the current language, updates the date label
     * and closes the popup.
     */
    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
            // A callback arriving after detach, or before settings are injected, is ignored.
            if (!Util.isFragmentAttached(ClosedQueuesMainFragment.this) ||
                mSettings == null) {
                return;
            }

            mSettings.load();
            mClosedQueuesViewModel.setSelectedDate(date.getYear(), date.getMonth(), date.getDay(), mSettings.getLanguage());
            mBinding.dateLabel.setText(mClosedQueuesViewModel.getFormatSelectedDate());

            if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }
    };

    /**
     * Builds a new modal popup each time, with a calendar adapter given the selected date, null,
     * the current time and the date listener.
     */
    void showCalendar() {
        mCalendarPopupWindow = new ListPopupWindow(getActivity());
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mClosedQueuesViewModel.getSelectedDate(),
                null, Calendar.getInstance(), mOnDateChangedListener));

        // Anchored to the footer bar, full screen width, height taken from a dimension resource.
        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    /**
     * Given to each list page so the footer hides while a list reports itself open and returns
     * when closed.
     */
    ClosedQueueListFragment.ClosedQueueFragmentListener mOnClosedQueueFragmentListener = new ClosedQueueListFragment.ClosedQueueFragmentListener() {
        @Override
        public void onClosedQueueFragmentOpen(boolean open) {
            if (!Util.isFragmentAttached(ClosedQueuesMainFragment.this) ||
                    mBinding == null) {
                return;
            }

            if (open) {
                mBinding.footerButtonBar.setVisibility(View.GONE);

            } else {
                mBinding.footerButtonBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Registered in onResume and cleared in onPause; forwards view model changes to setupUI.
     */
    ClosedQueuesViewModel.FragmentChangeListener mFragmentChangeListener = new ClosedQueuesViewModel.FragmentChangeListener() {
        @Override
        public void onFragmentChanged(int backStackCount, boolean skipResetActionBar) {
            setupUI(backStackCount, skipResetActionBar);
        }
    };

    /**
     * A count of 0 means no child screen is open: the action bar is set, swiping enabled, the
     * changed flag cleared and labels refreshed. Any other count hides the header, tabs and
     * footer, disables swiping and resets the action bar unless skipResetActionBar is true.
     */
    void setupUI(int backStackCount, boolean skipResetActionBar) {

        if (!Util.isFragmentAttached(ClosedQueuesMainFragment.this)) {
            return;
        }

        int visibilityState = View.VISIBLE;
        if (backStackCount == 0) {
            setupActionBar();
            mBinding.statisticsViewPager.setPagingEnabled(true);
            mClosedQueuesViewModel.setFragmentChanged(false);
            updateAdapter();

        } else {
            if (skipResetActionBar == false) {
                resetActionBar();
            }
            visibilityState = View.GONE;
            mBinding.statisticsViewPager.setPagingEnabled(false);
        }

        mBinding.topDivider.setVisibility(visibilityState);
        mBinding.dateLabel.setVisibility(visibilityState);
        mBinding.queueSessionLabel.setVisibility(visibilityState);
        mBinding.queueTypeTabs.setVisibility(visibilityState);
        mBinding.footerButtonBar.setVisibility(visibilityState);
    }

    /**
     * Pager adapter built from tab items added in order; positions index mTabs directly.
     */
    public class PastQueuesViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<PastQueueTabItem> mTabs = new ArrayList<>();

        void addTabItem(int id, String name) {
            mTabs.add(new PastQueueTabItem(id, name));
        }

        public PastQueuesViewPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; off-screen pages stay at most started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            // IDs 1 to 3 become list pages whose view type is viewTypes[id - 1], so the type
            // equals the ID: cancellations, ID 2, reads index 1 and gets type 2. An unknown ID
            // returns null.
            int tabItemId = mTabs.get(position).mId;
            int[] viewTypes = new int[] {1, 2, 3};

            switch (tabItemId) {
                case PastQueueTabItem.TAB_ITEM_ID_CONSULTATION:
                case PastQueueTabItem.TAB_ITEM_ID_CANCELLATIONS:
                case PastQueueTabItem.TAB_ITEM_ID_NO_SHOWS:
                    ClosedQueueListFragment closedQueueList = new ClosedQueueListFragment();
                    // Each list page gets the footer listener so it can hide or show the footer
                    // bar.
                    closedQueueList.setClosedQueueFragmentListener(mOnClosedQueueFragmentListener);
                    closedQueueList.setViewType(viewTypes[tabItemId - 1]);
                    return closedQueueList;

                case PastQueueTabItem.TAB_ITEM_ID_STATISTICS:
                    return new QueueStatisticsFragment();

                case PastQueueTabItem.TAB_ITEM_ID_COLLECTION:
                    return new BillCollectionsStatisticsFragment();

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).mName;
        }

        @Override
        public int getCount() {
            return this.mTabs.size();
        }

        /**
         * Pairs a tab ID with its title. IDs 1 to 3 also serve as list view types and as the slot
         * kinds counted in updateAdapter.
         */
        class PastQueueTabItem {

            static final int TAB_ITEM_ID_CONSULTATION = 1;
            static final int TAB_ITEM_ID_CANCELLATIONS = 2;
            static final int TAB_ITEM_ID_NO_SHOWS = 3;
            static final int TAB_ITEM_ID_STATISTICS = 4;
            static final int TAB_ITEM_ID_COLLECTION = 5;

            private int mId;
            private String mName;

            public PastQueueTabItem(int id, String name) {
                mId = id;
                mName = name;
            }
        }
    }
}
