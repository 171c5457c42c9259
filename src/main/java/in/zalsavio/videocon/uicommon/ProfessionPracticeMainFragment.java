/*
 * Builds the practice management screen: a ViewPager whose tabs are chosen from the view model's
 * feature permissions, with a TabLayout linked to it. Some tabs are added unconditionally and
 * others only when isFeatureAllowed passes, so a tab's position changes with the permissions. The
 * current page index is saved in onSaveInstanceState and restored when the view is recreated, and
 * only after that are the tabs linked to the pager, with a delay.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import javax.inject.Inject;

public class ProfessionPracticeMainFragment extends Fragment {

    public static final String TAG_NAME = ProfessionPracticeMainFragment.class.getSimpleName();

    /**
     * Bundle key under which the current page index is saved.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";

    /**
     * Delay in milliseconds before the tabs are linked after a restore.
     */
    private static final int POST_DELAY_TIME = 250;

    private TabLayout mTabLayout;

    /**
     * Kept as a field so onSaveInstanceState can read the current page; it stays null until
     * onCreateView runs, which the save method checks for.
     */
    ViewPager mViewPager;

    @Inject
    ProfessionPracticesMainViewModel mProfessionPracticesViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must run first, because the view model is read right below for the title and the tab
        // permissions.
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_profession_practices_main, container, false);

        getActivity().setTitle(getString(R.string.my_practices_title));
        setHasOptionsMenu(true);

        ((TextView)rootView.findViewById(R.id.label_practice_name)).setText(mProfessionPracticesViewModel.getPracticeTitle());

        // Built on the child fragment manager, since the pages are nested fragments.
        ProfessionPracticesViewPagerAdapter viewPagerAdapter = new ProfessionPracticesViewPagerAdapter(getChildFragmentManager());

        // Tabs tied to a feature are only shown when that feature is allowed
        if (mProfessionPracticesViewModel.isFeatureAllowed(1)) {

            viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_PRACTICES, getString(R.string.practices_tab_label));
        }

        if (mProfessionPracticesViewModel.isFeatureAllowed(5) || mProfessionPracticesViewModel.isFeatureAllowed(2)) {

            viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_QUEUES, getString(R.string.queues_tab_label));
        }
        if (mProfessionPracticesViewModel.isFeatureAllowed(4)) {

            viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_SERVICES, getString(R.string.services));

        }
        // Charges, bank details and locations are always added, so with no features allowed the
        // pager has exactly these three tabs.
        viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_CHARGES, getString(R.string.charges_title));


        viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_BANK_DETAILS, getString(R.string.bank_details));

        viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_LOCATIONS, getString(R.string.team_locations_label));

        if (mProfessionPracticesViewModel.isFeatureAllowed(3)) {

            viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_TEAM, getString(R.string.team_tab_label));
        }

        if (mProfessionPracticesViewModel.isFeatureAllowed(6)) {

            viewPagerAdapter.addTabItem(ProfessionPracticesViewPagerAdapter.TabItem.TAB_ITEM_ID_MESSAGING_TEMPLATES, getString(R.string.messaging_templates_tab_label));
        }

        mViewPager = (ViewPager) rootView.findViewById(R.id.profile_view_pager);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.profile_tabs);

        mViewPager.setAdapter(viewPagerAdapter);

        // The restored index is a position, so it points at the same tab only if the same
        // permissions produce the same tab list.
        if (savedInstanceState != null) {

            // getInt returns 0 if the key is missing, which selects the first tab.
            int pos = savedInstanceState.getInt(KEY_CURRENT_POSITION);

            mViewPager.setCurrentItem(pos);

            // After a restore the link is made POST_DELAY_TIME (250 ms) later; on a fresh start it
            // runs on the next pass of the message queue. In both cases it happens after
            // onCreateView has returned.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setupWithViewPager(mViewPager);
                }
            }, POST_DELAY_TIME);

        } else {

            mTabLayout.post(new Runnable() {
                @Override
                public void run() {

                    mTabLayout.setupWithViewPager(mViewPager);
                }
            });

        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If state is saved before onCreateView has run, no position is stored, and the restore
        // then falls back to 0.
        if (outState != null && mViewPager != null) {

            outState.putInt(KEY_CURRENT_POSITION, mViewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all items before the superclass call, so this screen shows no option items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
