/*
 * Hosts the communication centre tabs in a pager and routes title updates and back presses to
 * whichever tab fragment is visible. The adapter's fragments go through this fragment's own
 * fragment manager. The static lookups search that manager from the newest fragment down, match a
 * fragment to a tab with isCurrentFragment, and then look into its child manager. The adapter is
 * built once per instance. It holds the notifications tab and, when the view model allows the
 * feature, the bulk messages and templates tabs. Screen orientation is locked while resumed and
 * unlocked on pause.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentCommunicationCentreViewPagerBinding;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

public class CommunicationCentreViewPagerFragment extends Fragment {
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    private final static int POST_DELAY_TIME = 250;

    public static final String TAG_NAME = CommunicationCentreViewPagerFragment.class.getSimpleName();

    FragmentCommunicationCentreViewPagerBinding mBinding;
    CommunicationCentreViewPagerAdapter mViewPagerAdapter;
    BulkMessagingViewModel mBulkMessagingViewModel;

    /**
     * Returns null when the manager has no back stack entries. Otherwise it walks the fragments
     * newest first and returns the deepest visible child of the first visible fragment that
     * matches the tab.
     */
    public static Fragment getCurrentFragment(FragmentManager fm, int position) {
        if (fm == null || fm.getBackStackEntryCount() == 0) return null;

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return null;

        for (int index = fragmentList.size() - 1; index >= 0; index--) {
            Fragment frag = fragmentList.get(index);
            if (frag == null)
                continue;
            if (isCurrentFragment(frag, position)) {
                if (frag.isVisible()) {
                    return getTopLevelChildFragment(frag);
                }
            }
        }
        return null;
    }

    /**
     * Recurses through visible children until a level has no back stack or no visible child, and
     * returns the deepest fragment reached; a fragment with no child entries returns itself.
     */
    public static Fragment getTopLevelChildFragment(Fragment fragment) {
        if (fragment == null) return null;

        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm == null || fm.getBackStackEntryCount() == 0) return fragment;

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null || fragmentList.size() <= 0) return fragment;

        for (int index = fragmentList.size() - 1; index >= 0; index--) {
            Fragment frag = fragmentList.get(index);
            if (frag == null)
                continue;
            if (frag.isVisible()) {
                return getTopLevelChildFragment(frag);
            }
        }

        return fragment;
    }

    /**
     * Like getCurrentFragment but goes only one level down, and among the child fragments it
     * considers only indices 2 and above. For example, with three children only index 2 can be
     * returned, and if none qualifies the tab fragment itself is returned.
     */
    public static Fragment getTopLevelFragment(FragmentManager fm, int position) {
        if (fm == null || fm.getBackStackEntryCount() == 0) return null;

        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return null;

        for (int index = fragmentList.size() - 1; index >= 0; index--) {
            Fragment frag = fragmentList.get(index);
            if (frag == null)
                continue;

            if (isCurrentFragment(frag, position)) {
                if (frag.isVisible()) {
                    FragmentManager manager = frag.getChildFragmentManager();
                    if (manager != null) {
                        List<Fragment> fragments = manager.getFragments();
                        if (fragments != null && fragments.size() > 0) {
                            for (int i = fragments.size() - 1; i >= 0; i--) {
                                Fragment fragment = fragments.get(i);
                                if (i > 1) {
                                    if (fragment != null && fragment.isVisible()) {
                                        return fragment;
                                    }
                                }
                            }
                        }
                    }
                    return frag;
                }
            }
        }
        return null;
    }

    /**
     * Tab 0 maps to NotificationsFragment, tab 2 to OnDemandTemplateBaseFragment, and any other
     * position, such as 1, to CommunicationCentreBaseFragment.
     */
    static boolean isCurrentFragment(Fragment fragment, int position) {
        if (position == 0) {
            return fragment instanceof NotificationsFragment;
        } else if (position == 2) {
            return fragment instanceof OnDemandTemplateBaseFragment;
        }

        return fragment instanceof CommunicationCentreBaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication_centre_view_pager, container, false);
        setHasOptionsMenu(true);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle("Communication Centre");
        }

        mBinding = DataBindingUtil.bind(view);

        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);

        // The adapter survives view recreation, so tabs are added only on first creation. Without
        // the feature it has one tab; with it, three, in the order notifications, bulk messages,
        // templates.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new CommunicationCentreViewPagerAdapter(getFragmentManager());
            mViewPagerAdapter.addTabItem(CommunicationCentreViewPagerAdapter.TabItem.TAB_ITEM_ID_NOTIFICATIONS, getString(R.string.notifications_title), new NotificationsFragment());

            if (mBulkMessagingViewModel.isFeatureAllowed()) {
                mViewPagerAdapter.addTabItem(CommunicationCentreViewPagerAdapter.TabItem.TAB_ITEM_ID_BULK_MESSAGES, getString(R.string.bulk_messages_tab_label), new BulkMessagingSelectTargetFragment());
                mViewPagerAdapter.addTabItem(CommunicationCentreViewPagerAdapter.TabItem.TAB_ITEM_ID_TEMPLATE_MANAGEMENT, getString(R.string.templates), new OnDemandMessageTemplatesFragment());
            }
        }
        mBinding.viewPager.setAdapter(mViewPagerAdapter);
        mBinding.viewPager.setSwipeEnabled(false);

        // On restore, the saved page is selected first and the tab setup is posted with a
        // POST_DELAY_TIME delay of 250 ms. A fresh start posts the setup with no delay.
        if (savedInstanceState != null) {
            mBinding.viewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
            mBinding.tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
                }
            }, POST_DELAY_TIME);
        } else {
            mBinding.tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
                }
            });

        }

        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Returns early when detached, since getCurrentFragment needs the parent fragment
                // manager and setTitle uses the activity.
                if (getActivity() == null) return;
                if (getFragmentManager() == null) return;
                if (!Util.isFragmentAttached(CommunicationCentreViewPagerFragment.this)) {
                    return;
                }
                Fragment frag = getCurrentFragment(getFragmentManager(), position);
                setTitle(frag);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the selected page under KEY_CURRENT_POSITION so onCreateView can restore it.
        if (outState != null) {
            if (mBinding.viewPager != null) {
                outState.putInt(KEY_CURRENT_POSITION, mBinding.viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onPause() {
        // An exception from the lifecycle call or the orientation change is logged rather than
        // thrown; the same applies in onResume.
        try {
            super.onPause();
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Util.lockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before the default menu handling.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button is handled like a hardware back press.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false when no visible fragment matches the selected tab, so the caller can handle
     * back itself. Otherwise template fragments handle back themselves, other fragments pop their
     * own manager, the title is refreshed, and true is returned.
     */
    public boolean onBackPressed() {
        Fragment currentFragment = getTopLevelFragment(getFragmentManager(), mBinding.tabLayout.getSelectedTabPosition());
        if (currentFragment == null) return false;

        if (currentFragment instanceof OnDemandTemplateBaseFragment) {
            ((OnDemandTemplateBaseFragment) currentFragment).onBackPressed();
        } else {
            Util.navigateBack(currentFragment.getFragmentManager());
        }
        setTitle(currentFragment);
        return true;
    }

    /**
     * Checks the types in order, so the first match decides which setTitle runs. The options menu
     * is rebuilt afterwards even when no type matches.
     */
    public void setTitle(Fragment fragment) {
        if (fragment == null) return;

        if (fragment instanceof NotificationsFragment) {
            ((NotificationsFragment) fragment).setTitle();
        } else if (fragment instanceof CommunicationCentreBaseFragment) {
            ((CommunicationCentreBaseFragment) fragment).setTitle();
        } else if (fragment instanceof OnDemandTemplateBaseFragment) {
            ((OnDemandTemplateBaseFragment) fragment).setTitle();
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
