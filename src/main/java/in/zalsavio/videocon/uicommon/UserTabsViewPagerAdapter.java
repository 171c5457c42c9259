package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Profile tabs of a user who is not a professional. Page n shows the tab with id ids[n] under
 * titles[n]; the ids mean what they mean in ProfessionTabsViewPagerAdapter, with the user's own
 * personal details on tab 1.
 */
public class UserTabsViewPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] mTitles;
    private final int[] mIds;
    private final int mCount;

    public UserTabsViewPagerAdapter(FragmentManager fm, String[] titles, int[] ids, int count) {
        super(fm);
        mTitles = titles;
        mIds = ids;
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (mIds[position]) {
            case ProfessionTabsViewPagerAdapter.TAB_ID_PERSONAL:
                return new UserPersonalProfileFragment();
            case ProfessionTabsViewPagerAdapter.TAB_ID_CONTACTS:
                return new UserContactsProfileFragment();
            case ProfessionTabsViewPagerAdapter.TAB_ID_ADDRESSES:
                return new UserAddressListFragment();
            case ProfessionTabsViewPagerAdapter.TAB_ID_BANK_DETAILS:
                return new UserBankProfileFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
