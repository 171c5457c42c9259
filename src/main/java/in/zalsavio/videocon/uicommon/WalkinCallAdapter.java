/*
 * Supplies pages and tab titles for a ViewPager; the page count is whatever number the constructor
 * received.
 */
package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class WalkinCallAdapter extends FragmentStatePagerAdapter {
    CharSequence mTabTitles[];
    int mNumbOfTabs;

    public WalkinCallAdapter(FragmentManager fm, CharSequence titles[], int numbOfTabs) {

        super(fm);

        this.mTabTitles = titles;
        this.mNumbOfTabs = numbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // Position 0 is backed by a new PatientHistoryFragment.
                return new PatientHistoryFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must hold at least getCount entries, or this index throws.
        return mTabTitles[position];
    }

    @Override
    public int getCount() {
        return mNumbOfTabs;
    }
}
