package in.zalsavio.videocon.uicommon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Profile tabs of a professional. Page n shows the tab with id ids[n] under titles[n]: 1 the
 * professional's personal details, 2 contacts, 3 addresses and 4 bank details.
 */
public class ProfessionTabsViewPagerAdapter extends FragmentStatePagerAdapter {

    static final int TAB_ID_PERSONAL = 1;
    static final int TAB_ID_CONTACTS = 2;
    static final int TAB_ID_ADDRESSES = 3;
    static final int TAB_ID_BANK_DETAILS = 4;

    private final String[] mTitles;
    private final int[] mIds;
    private final int mCount;

    public ProfessionTabsViewPagerAdapter(FragmentManager fm, String[] titles, int[] ids, int count) {
        super(fm);
        mTitles = titles;
        mIds = ids;
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (mIds[position]) {
            case TAB_ID_PERSONAL:
                return new ProfessionPersonalProfileFragment();
            case TAB_ID_CONTACTS:
                return new UserContactsProfileFragment();
            case TAB_ID_ADDRESSES:
                return new UserAddressListFragment();
            case TAB_ID_BANK_DETAILS:
                return new UserBankProfileFragment();
        }
        // Reached only for an id that is not one of the TAB_ID constants.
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
