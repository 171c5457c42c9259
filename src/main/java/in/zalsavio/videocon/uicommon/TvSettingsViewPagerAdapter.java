/*
 * Feeds a settings ViewPager from a list of tabs that callers fill with addTabItem before the
 * pager uses the adapter. Each page position maps to one TabItem: getItem builds a new fragment
 * chosen by that tab's id, getPageTitle returns its name and getCount returns the list size. Tabs
 * therefore appear in the order they were added.
 */
package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TvSettingsViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<TabItem> mTabs = new ArrayList<>();

    public TvSettingsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // An id outside the four TAB_ITEM_ID constants falls through to the null return. For
        // example, addTabItem(5, "x") makes getItem return null at that position, while
        // getPageTitle still returns "x".
        switch (mTabs.get(pos).mId) {
            case TabItem.TAB_ITEM_ID_GENERAL:
                return new TvSettingsGeneralFragment();
            case TabItem.TAB_ITEM_ID_QUEUES:
                return new TvSettingsQueuesFragment();
            case TabItem.TAB_ITEM_ID_VIDEOS:
                return new TvSettingsVideosFragment();
            case TabItem.TAB_ITEM_ID_ADS:
                return new TvSettingsAdsFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).mName;
    }

    @Override
    public int getCount() {
        // mTabs is assigned at construction and never reassigned here, so this normally returns
        // the number of addTabItem calls.
        return (null == mTabs) ? 0 : mTabs.size();
    }

    void addTabItem(int id, String name) {
        mTabs.add(new TabItem(id, name));
    }

    /**
     * Holds only an id, which picks the fragment class, and a title. Nothing rejects a duplicate
     * id, so two tabs with the same id build two fragments of the same class.
     */
    class TabItem {
        private int mId;
        private String mName;
        static final int TAB_ITEM_ID_GENERAL = 1;
        static final int TAB_ITEM_ID_QUEUES = 2;
        static final int TAB_ITEM_ID_VIDEOS = 3;
        static final int TAB_ITEM_ID_ADS = 4;

        public TabItem(int id, String name) {
            mId = id;
            mName = name;
        }
    }
}
