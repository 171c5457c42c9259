/*
 * Feeds the communication centre pager. Tabs and their fragments are registered in pairs through
 * addTabItem, and getItem, getPageTitle and getCount read them back by position. Returning
 * POSITION_NONE and null saved state makes the pager rebuild its pages rather than keep them.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunicationCentreViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<TabItem> mTabs;
    private List<Fragment> mFragments;

    public CommunicationCentreViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mTabs = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    /**
     * Both lists grow together, so a tab and its fragment always share an index.
     */
    void addTabItem(int id, String name, Fragment fragment) {
        mTabs.add(new TabItem(id, name));
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        int id = mTabs.get(position).mId;
        if (mFragments == null || mFragments.isEmpty() || position >= mFragments.size())
            return null;
        // A known tab id returns the stored fragment at that position; any other id yields null.
        switch (id) {
            case TabItem.TAB_ITEM_ID_NOTIFICATIONS:
                return mFragments.get(position);
            case TabItem.TAB_ITEM_ID_BULK_MESSAGES:
                return mFragments.get(position);
            case TabItem.TAB_ITEM_ID_TEMPLATE_MANAGEMENT:
                return mFragments.get(position);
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
        return (mTabs != null ? mTabs.size() : 0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so a data-set change makes the pager recreate
        // all pages.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // With null, the adapter saves no fragment state for the pager.
        return null;
    }

    class TabItem {
        static final int TAB_ITEM_ID_NOTIFICATIONS = 1;
        static final int TAB_ITEM_ID_BULK_MESSAGES = 2;
        static final int TAB_ITEM_ID_TEMPLATE_MANAGEMENT = 3;

        private int mId;
        private String mName;

        public TabItem(int id, String name) {
            mId = id;
            mName = name;
        }

    }

}
