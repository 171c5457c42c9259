/*
 * Shows the session user's profile as tabs in a ViewPager, and picks the tab adapter from that
 * user's type. onCreateView injects the session and sets the activity title. It then builds an
 * adapter from the profile tab-title array and fixed tab ids, restores the saved page, and links
 * the TabLayout to the pager after a short delay. onSaveInstanceState stores the current page
 * under the key onCreateView reads back. The menu handlers clear inherited items and turn the home
 * button into back navigation.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Inject;

public class ProfileFragment extends Fragment {
    public static final String TAG_NAME = "ProfileFragment";
    /**
     * Delay in milliseconds, as postDelayed expects, so 250 means the tabs are bound a quarter
     * second after the adapter is set.
     */
    private static final int POST_DELAY_TIME = 250;
    /**
     * Bundle key written by onSaveInstanceState and read by onCreateView; both must use this same
     * constant.
     */
    private static final String KEY_CURRENT_POSITION
            = "currentFragPos";
    /**
     * Stays null when the session has no user, which is why onSaveInstanceState checks it before
     * reading the page.
     */
    ViewPager mViewPager;
    @Inject
    SessionData mSessionData;
    private TabLayout mTabLayout;

    /**
     * Default constructor.
     */
    public ProfileFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Injection has to run before mSessionData is read below; if it did not, the field would
        // stay null and no tabs would be built.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.actionbar_my_profile));
        }

        setHasOptionsMenu(true);

        String[] tabTitles = getResources().getStringArray(R.array.tab_titles_profile);
        // Tab ids passed to the adapter next to the titles; the page count given to the adapter is
        // tabTitles.length, not this array's length.
        int[] tabIds = {1, 2, 4};

        PagerAdapter fragmentPagerAdapter;
        // With no session or no user, the pager and tabs are left without an adapter and the plain
        // inflated layout is returned.
        if (mSessionData != null && mSessionData.getUser() != null) {
            // User type 2 gets the profession tabs.
            if (mSessionData.getUser().getUserTypeId() == 2) {
                fragmentPagerAdapter = new ProfessionTabsViewPagerAdapter(
                        getChildFragmentManager(),
                        tabTitles,
                        tabIds,
                        tabTitles.length
                );
                mViewPager = (ViewPager) rootView.findViewById(R.id.profile_view_pager);
                mTabLayout = (TabLayout) rootView.findViewById(R.id.profile_tabs);
                mViewPager.setAdapter(fragmentPagerAdapter);
            } else {
                fragmentPagerAdapter = new UserTabsViewPagerAdapter(
                        getChildFragmentManager(),
                        tabTitles,
                        tabIds,
                        tabTitles.length
                );
                mViewPager = (ViewPager) rootView.findViewById(R.id.profile_view_pager);
                mTabLayout = (TabLayout) rootView.findViewById(R.id.profile_tabs);
                mViewPager.setAdapter(fragmentPagerAdapter);
            }

            if (savedInstanceState != null) {
                // Restores the page saved by onSaveInstanceState; this must follow setAdapter
                // because the pager has no pages to select before it.
                mViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
            }

            // Added post delay to avoid calling setupWithViewPager immediately after setting
            // adapter to view pager.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // setupWithViewPager builds one tab per adapter page title and keeps tab taps
                    // and page swipes in step.
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            }, POST_DELAY_TIME);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewPager != null) {
            outState.putInt(KEY_CURRENT_POSITION, mViewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // A detached fragment ignores menu events and returns false, so other handlers may still
        // take the item.
        if (activity == null || !Util.isFragmentAttached(this)) {
            return false;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before the super call removes items added by the activity or other fragments,
        // so this screen shows no option items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
