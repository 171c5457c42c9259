/*
 * Hosts a tabbed pager with one page per active queue of the selected practice, and sets the
 * activity title to that practice's name. Tab titles come from queue names with session times. If
 * there are none, an error label replaces the tabs and pager. The current page index is saved in
 * onSaveInstanceState and restored when the view is rebuilt, and the tabs are wired to the pager
 * in a posted runnable.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentPracticeDashboardQueueMainBinding;
import in.zalsavio.videocon.restclient.model.PracticeDashboardData;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import java.util.List;

import javax.inject.Inject;

public class PracticeDashboardQueueMainFragment extends BaseFragment {
    static final String TAG = "PracticeDashboardQueueMainFragment";
    FragmentPracticeDashboardQueueMainBinding mBinding;
    @Inject
    PracticeDashboardViewModel mViewModel;
    static final String KEY_CURRENT_POSITION = "curPos";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because the next lines already read mViewModel.
        DaggerHelper.getAppProviderComponent().inject(this);
        View v = inflater.inflate(R.layout.fragment_practice_dashboard_queue_main, container, false);
        PracticeDashboardData data = mViewModel.getSelectedPracticeDashboardData();
        // The title is left unchanged when no practice is selected.
        if ( data != null )
            getActivity().setTitle(data.practiceName);
        mBinding = DataBindingUtil.bind(v);
        setHasOptionsMenu(true);
        List<String> queueNames = mViewModel.buildQueueNamesWithSessionTime();
        // A null or empty name list hides both tabs and pager and shows the no-active-sessions
        // message instead.
        if ( queueNames == null || queueNames.size() == 0 ) {
            mBinding.queueTabs.setVisibility(View.GONE);
            mBinding.queueViewPager.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText(getString(R.string.error_no_active_sessions));
        } else {
            // Uses the child fragment manager so the queue pages belong to this fragment. The page
            // count comes from the data collection and the titles come from queueNames by the same
            // index.
            PracticeDashboardQueueViewPagerAdapter adapter = new PracticeDashboardQueueViewPagerAdapter(getChildFragmentManager(),
                    mViewModel.getSelectedPracticeDashboardData().getQueueDashboardDataCollection(), queueNames);
            mBinding.queueViewPager.setAdapter(adapter);
            if (savedInstanceState != null) {
                // Restores the saved page before the tabs are attached to the pager.
                mBinding.queueViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
                // After a restore, the tabs are wired POST_DELAY_TIME ms later; on a fresh start
                // they are wired on the next posted run of the tab view.
                mBinding.queueTabs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.queueTabs.setupWithViewPager(mBinding.queueViewPager);
                    }
                }, POST_DELAY_TIME);
            } else {
                mBinding.queueTabs.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.queueTabs.setupWithViewPager(mBinding.queueViewPager);
                    }
                });
            }
        }
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menu.removeItem(R.id.button_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        if ( activity == null )
            return super.onOptionsItemSelected(item);
        FragmentManager fm = activity.getSupportFragmentManager();
        switch(item.getItemId()) {
            case R.id.action_home:
                Util.navigateHome(fm);
                return true;
            case android.R.id.home:
                Util.navigateBack(fm);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current page under KEY_CURRENT_POSITION for onCreateView to read
        // back.
        if ( outState != null && mBinding != null && mBinding.queueViewPager != null )
            outState.putInt(KEY_CURRENT_POSITION, mBinding.queueViewPager.getCurrentItem());
    }

    /**
     * Delay in milliseconds, as postDelayed expects.
     */
    static final int POST_DELAY_TIME = 250;
}
