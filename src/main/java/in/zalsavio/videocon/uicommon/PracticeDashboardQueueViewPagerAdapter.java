/*
 * Supplies the queue pager with one PracticeDashboardQueueFragment per entry in the queue data
 * list. Each page receives only its index and finds its own data through the view model. Titles
 * are read from the names list at the same index.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import in.zalsavio.videocon.restclient.model.QueueDashboardData;

import java.util.List;

public class PracticeDashboardQueueViewPagerAdapter extends FragmentStatePagerAdapter {
    List<String> mQueueNames;
    List<QueueDashboardData> mQueueDashboardList;
    public PracticeDashboardQueueViewPagerAdapter(FragmentManager fm, List<QueueDashboardData> data, List<String> queueNames) {
        super(fm);
        mQueueDashboardList = data;
        mQueueNames = queueNames;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment whose only argument is the index.
        PracticeDashboardQueueFragment temp = new PracticeDashboardQueueFragment();
        Bundle args = new Bundle();
        args.putInt(PracticeDashboardQueueFragment.ARG_POSITION, position);
        temp.setArguments(args);
        return temp;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (mQueueDashboardList == null ? 0 : mQueueDashboardList.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mQueueNames.get(position);
    }
}
