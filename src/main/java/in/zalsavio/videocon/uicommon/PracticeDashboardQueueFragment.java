/*
 * Shows the statistics of one practice queue as a grid, and opens that queue's patient list when a
 * grid cell is tapped. The page index comes from the fragment arguments and picks a
 * QueueDashboardData from the shared PracticeDashboardViewModel. A listener is registered on the
 * view model in onResume and removed in onPause. While it is registered, update events that match
 * this page's date, practice, queue and session redraw the grid on the UI thread.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.QueueDashboardData;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import java.util.Date;

import javax.inject.Inject;

public class PracticeDashboardQueueFragment extends BaseFragment {
    /**
     * Argument key under which the pager adapter stores the page index.
     */
    static final String ARG_POSITION = "pos";
    static final String TAG = "PracticeDashboardQueueFragment";
    GridView mQueueStatsGridView;
    /**
     * Stays -1 when no arguments bundle is set, and is then passed to the view model as is.
     */
    int mPosition = -1;
    @Inject
    PracticeDashboardViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_practice_dashboard_queue, container, false);
        // Injection fills mViewModel here, which is before onResume first uses it.
        DaggerHelper.getAppProviderComponent().inject(this);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        mQueueStatsGridView = v.findViewById(R.id.grid_view_queue_statistics);
        Bundle args = getArguments();
        if(args != null)
            mPosition = args.getInt(ARG_POSITION);
        mQueueStatsGridView.setOnItemClickListener(mOnItemClickListener);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's items so the main menu is not added twice, then drops its search item.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menu.removeItem(R.id.button_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no FragmentManager to navigate with, so the default handling is
        // used.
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
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the view model does not call back while the
        // page is paused.
        mViewModel.unregisterListener(mViewModelListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.registerListener(mViewModelListener);
        // Refreshes at once because any updates sent while paused reached no listener.
        updateViews();
    }
    void updateViews() {
        QueueDashboardData data = mViewModel.getSelectedPracticeQueue(mPosition);
        if ( data == null )
            return;
        // The first call creates the adapter around the data found then. Later calls reuse that
        // adapter and only ask it to redraw.
        if ( mQueueStatsGridView.getAdapter() == null ) {
            mQueueStatsGridView.setAdapter(new PracticeDashboardQueueAdapter(getContext(), LayoutInflater.from(getContext()), data));
        } else {
            ((PracticeDashboardQueueAdapter)mQueueStatsGridView.getAdapter()).notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on the grid adapter returning a QueueDashboardData from getItem.
            QueueDashboardData data = (QueueDashboardData) parent.getAdapter().getItem(position);
            Bundle args = new Bundle();
            // Passes the queue date as epoch milliseconds along with the three ids that identify
            // the queue.
            args.putLong("dt", data.queueDate.getTime());
            args.putInt("prId", data.practiceId);
            args.putInt("qId", data.queueId);
            args.putInt("sId", data.sessionId);
            // If reflective creation of the target fragment fails, the error is only printed and
            // no navigation happens.
            try {
                Util.replaceFragment(getActivity().getSupportFragmentManager(),
                        MyPatientsQueueFragment.class, MyPatientsQueueFragment.TAG_NAME, true, args);
            } catch (IllegalAccessException  e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only onDataUpdated acts; errors, busy state and snapshot events are ignored by this page.
     */
    PracticeDashboardViewModel.EventListener mViewModelListener = new PracticeDashboardViewModel.EventListener() {

        @Override
        public void onError(RestClientException error) {

        }

        @Override
        public void onBusyStateChange(boolean state) {

        }

        @Override
        public void onDataUpdated(Date appointmentDate, int practiceId, int queueId, int sessionId) {
            // Looks up this page's queue again so the event can be compared with it.
            QueueDashboardData data = mViewModel.getSelectedPracticeQueue(mPosition);
            if ( data == null )
                return;
            // Every field must match, with the date matched by day only. For example, an update
            // for queue 3 is ignored while this page shows queue 2.
            if ( in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(appointmentDate, data.queueDate) &&
                    data.practiceId == practiceId && data.queueId == queueId && data.sessionId == sessionId) {
                // The redraw goes through runOnUiThread so the grid is only touched on the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViews();
                    }
                });
            }
        }

        @Override
        public void onSnapshotFetched() {

        }
    };
}
