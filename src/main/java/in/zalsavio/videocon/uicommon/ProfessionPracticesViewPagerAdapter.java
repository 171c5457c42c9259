/*
 * Supplies the pages of the practices screen. Each addTabItem call appends a tab with an id and a
 * title, and getItem builds a new fragment for the id at that position. Page order and count
 * follow the order of the addTabItem calls. saveState returns null, so no page state is handed
 * back for restoring.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfessionPracticesViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * List order is page order. position indexes the list directly, so a position outside it
     * throws IndexOutOfBoundsException.
     */
    private List<TabItem> mTabs = new ArrayList<TabItem>();

    public ProfessionPracticesViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    class TabItem {
        public TabItem(int Id, String name) {
            mId = Id;
            mName = name;
        }

        private int mId;
        private String mName;

        /**
         * These ids choose the page class in getItem; for example, id 4 produces
         * ProfessionPracticeServicesFragment.
         */
        final static int TAB_ITEM_ID_PRACTICES = 1;
        final static int TAB_ITEM_ID_CHARGES = 2;
        final static int TAB_ITEM_ID_QUEUES = 3;
        final static int TAB_ITEM_ID_SERVICES = 4;
        final static int TAB_ITEM_ID_TEAM = 5;
        final static int TAB_ITEM_ID_MESSAGING_TEMPLATES = 6;
        final static int TAB_ITEM_ID_BANK_DETAILS = 7;
        final static int TAB_ITEM_ID_LOCATIONS = 8;
    }

    /**
     * Appends to the end without calling notifyDataSetChanged, so tabs take effect once the pager
     * next reads getCount.
     */
    void addTabItem(int id, String name) {
        TabItem tabItem = new TabItem(id, name);
        mTabs.add(tabItem);
    }

    @Override
    public Fragment getItem(int position) {

        TabItem tabItem = mTabs.get(position);

        // An id that matches none of the eight constants falls through and returns null.
        switch (tabItem.mId) {
            case TabItem.TAB_ITEM_ID_PRACTICES:
                return new ProfessionPracticeFragment();
            case TabItem.TAB_ITEM_ID_CHARGES:
                return new ProfessionPracticeChargesFragment();
            case TabItem.TAB_ITEM_ID_QUEUES:
                return new QueueListFragment();
            case TabItem.TAB_ITEM_ID_SERVICES:
                return new ProfessionPracticeServicesFragment();
            case TabItem.TAB_ITEM_ID_TEAM:
                return new TeamMembersFragment();
            case TabItem.TAB_ITEM_ID_MESSAGING_TEMPLATES:
                return new MessagingTemplateListFragment();
            case TabItem.TAB_ITEM_ID_BANK_DETAILS:
                return new PracticeBankDetailsFragment();
            case TabItem.TAB_ITEM_ID_LOCATIONS:
                return new ProfessionPracticeLocationListFragment();
        }

        return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).mName;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * Returning null means the adapter passes no saved fragment states back to the pager.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
