/*
 * Supplies the consultation pager's pages, and its titles from the array and count given at
 * construction. Each position from 0 to 2 gets a new StartConsultationHealthRecordsFragment, and
 * any other position yields null.
 */
package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class StartConsultationViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence mTabTitles[];
    int mNumbOfTabs;

    public StartConsultationViewPagerAdapter(FragmentManager fm, CharSequence titles[], int numbOfTabs) {
        super(fm);
        this.mTabTitles = titles;
        this.mNumbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
                return new StartConsultationHealthRecordsFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires position to be less than the titles array length; otherwise the array access
        // throws.
        return mTabTitles[position];
    }

    @Override
    public int getCount() {
        return mNumbOfTabs;
    }
}
