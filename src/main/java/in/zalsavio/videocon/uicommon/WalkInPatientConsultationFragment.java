/*
 * Hosts a tabbed walk-in consultation screen: a ViewPager whose pages come from
 * StartConsultationViewPagerAdapter, with a TabLayout linked to it. Tab titles come from a string
 * array, and the length of that array sets the number of pages. The selected page is saved in
 * onSaveInstanceState and restored in onCreateView, and the tabs are wired to the pager after a
 * short delay.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.zalsavio.videocon.R;

public class WalkInPatientConsultationFragment extends Fragment {

    public static final String TAG_NAME = WalkInPatientConsultationFragment.class.getSimpleName();
    /**
     * Bundle key under which the selected page index survives recreation.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    /**
     * Delay in milliseconds before the tabs are linked to the pager.
     */
    private static final int POST_DELAY_TIME = 250;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walk_in_patient_consultation,container,false);
        setHasOptionsMenu(true);

        String[] tabTitles = getResources().getStringArray(R.array.tab_titles_walkin_patient);
        StartConsultationViewPagerAdapter adapter = new StartConsultationViewPagerAdapter(getChildFragmentManager(), tabTitles, tabTitles.length);
        mViewPager = (ViewPager)view.findViewById(R.id.walkin_view_pager);
        mTabLayout = (TabLayout)view.findViewById(R.id.walkin_tabs);
        mViewPager.setAdapter(adapter);
        if (savedInstanceState != null) {
            // Restored before the tabs are linked, so setupWithViewPager later selects the
            // matching tab.
            mViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
        }
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setupWithViewPager(mViewPager);
            }
        }, POST_DELAY_TIME);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page index that onCreateView reads back when the fragment is recreated.
        outState.putInt(KEY_CURRENT_POSITION, mViewPager.getCurrentItem());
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
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
}
