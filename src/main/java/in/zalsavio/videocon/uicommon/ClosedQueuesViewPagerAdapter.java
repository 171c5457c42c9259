/*
 * Builds pager pages from tab items added through addTabItem: a statistics page, or a
 * ClosedQueueListFragment with a fixed view type per tab. Positions index the item list in
 * insertion order, and titles and page count come from the same list.
 */
package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Past queues view pager adapter
 */
public class ClosedQueuesViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<PastQueueTabItem> mTabs = new ArrayList<>();

    void addTabItem(int id, String name) {
        mTabs.add(new PastQueueTabItem(id, name));
    }

    /**
     * The single-argument constructor uses the library's default, legacy behaviour for off-screen
     * pages.
     */
    public ClosedQueuesViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Maps each tab ID to a fixed view type: consultations 7, cancellations 3, no-shows 2; any
        // other ID returns null.
        int tabItemId = mTabs.get(position).mId;
        switch (tabItemId) {
            case PastQueueTabItem.TAB_ITEM_ID_CONSULTATION:
                ClosedQueueListFragment closedQueueList = new ClosedQueueListFragment();
                closedQueueList.setViewType(7);
                return closedQueueList;

            case PastQueueTabItem.TAB_ITEM_ID_CANCELLATIONS:
                ClosedQueueListFragment closedCancellationSlots = new ClosedQueueListFragment();
                closedCancellationSlots.setViewType(3);
                return closedCancellationSlots;

            case PastQueueTabItem.TAB_ITEM_ID_NO_SHOWS:
                ClosedQueueListFragment closedNoShowsSlots = new ClosedQueueListFragment();
                closedNoShowsSlots.setViewType(2);
                return closedNoShowsSlots;

            case PastQueueTabItem.TAB_ITEM_ID_STATISTICS:
                return new QueueStatisticsFragment();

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
     * Tab ID and title; unlike the fragment's own adapter, there is no collection ID here.
     */
    class PastQueueTabItem {

        static final  int TAB_ITEM_ID_CONSULTATION = 1;
        static final int TAB_ITEM_ID_CANCELLATIONS = 2;
        static final int TAB_ITEM_ID_NO_SHOWS = 3;
        static final int TAB_ITEM_ID_STATISTICS = 4;
        private int mId;

        private String mName;
        public PastQueueTabItem(int id, String name) {
            mId = id;
            mName = name;
        }
    }
}
