/*
 * Shows the user's appointments as three pager tabs (Today, Future, Past) under a toolbar menu
 * with a notification badge. onCreateView injects the view model, fills the pager adapter with tab
 * ids and titles, and attaches the tab strip to the pager in a posted Runnable rather than inline.
 * onResume registers an observer on MyDoctorsViewModel that invalidates the options menu, and
 * onPause removes it, so onPrepareOptionsMenu redraws the badge from the connection state and
 * unread count only while the fragment is resumed. The selected tab index is saved in
 * onSaveInstanceState and reapplied when the view is recreated.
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
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/*
 * Class for managing the different types of appointments
 * Today's appointments
 * Future appointments
 * Previous appointments
 */
public class UserMyAppointmentsMainFragment extends Fragment {
    /**
     * Used as the log tag and passed to Util.showMyDoctorsFragment when the My Doctors button is
     * pressed.
     */
    public static final String TAG_NAME = "UserMyAppointmentsMainFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the pager index that onCreateView reads
     * back.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    /**
     * Delay in milliseconds before the tab strip is attached when restoring from saved state; a
     * first creation uses a plain post with no delay.
     */
    private static final int POST_DELAY_TIME = 250;

    ViewPager mViewPager;
    private TabLayout mTabLayout;
    @Inject
    MyDoctorsViewModel mMyDoctorsViewModel;


    View.OnClickListener mOnMyDoctorsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.showMyDoctorsFragment(getFragmentManager(), true, TAG_NAME);
        }
    };
    /**
     * Stays null until onCreateOptionsMenu runs, and onPrepareOptionsMenu skips the badge update
     * while it is null.
     */
    NotificationBadgeViewHolder mNotificationBadge;

    /**
     * Registered only between onResume and onPause; each view model update invalidates the menu,
     * which makes the framework call onPrepareOptionsMenu and redraw the badge.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {
            getActivity().invalidateOptionsMenu();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because onPause, onResume and onPrepareOptionsMenu all
        // dereference mMyDoctorsViewModel.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_user_my_appointments_main, container, false);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.my_appointments));
        }
        // Without this call the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true);

        // The pages are nested fragments, so they use the child fragment manager. The order of the
        // addTabItem calls sets page order: position 0 is Today, 1 is Future and 2 is Past.
        UserMyAppointmentsViewPagerAdapter viewPagerAdapter = new UserMyAppointmentsViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.addTabItem(UserMyAppointmentsViewPagerAdapter.TabItem.TAB_ITEM_ID_TODAY, "Today");
        viewPagerAdapter.addTabItem(UserMyAppointmentsViewPagerAdapter.TabItem.TAB_ITEM_ID_FUTURE, "Future");
        viewPagerAdapter.addTabItem(UserMyAppointmentsViewPagerAdapter.TabItem.TAB_ITEM_ID_PAST, "Past");

        Button btnMyDoctors = (Button) view.findViewById(R.id.my_doctors_button);

        mViewPager = (ViewPager) view.findViewById(R.id.appointments_view_pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.appointments_tabs);
        mViewPager.setAdapter(viewPagerAdapter);

        btnMyDoctors.setOnClickListener(mOnMyDoctorsClickListener);

        // On recreation the saved index is reapplied, so a saved 2 reopens the Past tab. A missing
        // key makes getInt return 0, which selects Today.
        if (savedInstanceState != null) {
            mViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            }, POST_DELAY_TIME);
        } else {
            // On first creation the tab strip is attached on the next pass of the view's message
            // queue.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            });
        }

        return view;
    }

    /**
     * Passes null so the view model stops notifying this fragment while it is paused. Any
     * exception, including one from super.onPause, is logged at debug level and swallowed.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            mMyDoctorsViewModel.setUnreadNotificationsObserver(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }

    }

    /**
     * Sets the title again on every resume, not only in onCreateView, and then reattaches the
     * observer that onPause removed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            Activity activity = getActivity();
            if (activity != null) {
                activity.setTitle(getString(R.string.my_appointments));
            }
            mMyDoctorsViewModel.setUnreadNotificationsObserver(mUserObserver);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears first so that items already in the menu are not duplicated by this inflation.
        menu.clear();
        inflater.inflate(R.menu.menu_user_app, menu);

        // Keeps the badge views found on the notifications item so that onPrepareOptionsMenu can
        // update their icon and count.
        mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // When the fragment is detached or the activity is finishing, the click is consumed
        // without any action.
        if (activity == null || activity.isFinishing() || isAdded() == false) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            case R.id.action_search:
                // Search only records the current back stack depth and advances the display depth;
                // it opens no fragment here.
                DaggerHelper.addRestoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                DaggerHelper.nextDisplayDepth();
                return true;
            case R.id.action_notifications:
                // The depth is recorded before the notifications fragment replaces this one. If
                // reflective creation of that fragment fails, restoreDisplayDepth is called with
                // the unchanged back stack count.
                DaggerHelper.addRestoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                DaggerHelper.nextDisplayDepth();
                try {
                    Util.replaceFragment(getFragmentManager(), NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    DaggerHelper.restoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                    DaggerHelper.restoreDisplayDepth(getFragmentManager().getBackStackEntryCount());
                }
                return true;
            case R.id.action_help:
                Util.showHelpFile(getActivity(), 3);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (mNotificationBadge != null) {

            // Starts with the error icon and switches to the normal icon only when the view model
            // reports it is connected.
            int rid = R.drawable.ic_call_log_notification_error;
            if (mMyDoctorsViewModel.isConnected()) {
                rid = R.drawable.ic_call_log_notification;
            }
            mNotificationBadge.notificationButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), rid, null));
            String unreadCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(mMyDoctorsViewModel.getUnreadNotifications());
            // An empty display string hides the count badge; any other string is shown exactly as
            // the helper returned it.
            if (unreadCount.isEmpty()) {
                mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
            } else {
                mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
                mNotificationBadge.notificationCountBadge.setText(unreadCount);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mViewPager is null if the view was never created, and in that case no index is saved.
        if ((outState != null) && (mViewPager != null)) {
            outState.putInt(KEY_CURRENT_POSITION, mViewPager.getCurrentItem());
        }
    }

    /**
     * Supplies the pager's pages from mTabs in insertion order, and getItem builds a new page
     * fragment whenever the pager asks for one.
     */
    public class UserMyAppointmentsViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pairs a page id, which getItem uses to choose the fragment class, with the title that
         * getPageTitle returns.
         */
        class TabItem {
            static final int TAB_ITEM_ID_TODAY = 1;
            static final int TAB_ITEM_ID_FUTURE = 2;
            static final int TAB_ITEM_ID_PAST = 3;
            private int mId;
            private String mName;

            public TabItem(int id, String name) {
                this.mId = id;
                this.mName = name;
            }
        }

        private List<TabItem> mTabs = new ArrayList<>();

        public UserMyAppointmentsViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addTabItem(int id, String name) {
            mTabs.add(new TabItem(id, name));
        }


        @Override
        public Fragment getItem(int position) {
            // Switches on the tab id rather than the position, so reordering the addTabItem calls
            // reorders the pages without touching this method. A position outside mTabs throws
            // IndexOutOfBoundsException from get.
            switch (mTabs.get(position).mId) {
                case TabItem.TAB_ITEM_ID_TODAY:
                    // Get Today Appointments fragment
                    return new UserMyAppointmentsTodayFragment();

                case TabItem.TAB_ITEM_ID_FUTURE:
                    // Get Future Appointments fragment
                    return new UserMyAppointmentsFutureFragment();

                case TabItem.TAB_ITEM_ID_PAST:
                    // Get Past Appointments fragment
                        return new UserMyAppointmentsPastFragment();
            }
        return null;
    }

        @Override
        public int getCount() {
            // Equals the number of addTabItem calls, which is 3 as set up in onCreateView.
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).mName;
        }
    }

}
