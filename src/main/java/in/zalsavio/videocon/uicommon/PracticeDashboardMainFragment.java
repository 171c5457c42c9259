/*
 * Shows the practice dashboard: a list of practices with upcoming and waiting counts, supplied by
 * an injected view model. onCreateView injects the dependencies, and an optional date argument
 * sets the view model's appointment date. While resumed, the fragment listens to view model
 * events. It fetches a fresh snapshot unless it is returning from the queue screen, in which case
 * it redraws from the data already held. Choosing a practice stores it in the view model, swaps in
 * the queue fragment and marks the switch so that the next resume skips the fetch.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.PracticeDashboardData;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

import java.util.Date;

import javax.inject.Inject;

public class PracticeDashboardMainFragment extends BaseFragment {
    final static String TAG = "PracticeDashboardMainFragment";

    /**
     * Argument key for the appointment date in epoch milliseconds.
     */
    static final String ARG_APPOINTMENT_DATE = "date";

    RecyclerView mRecyclerView;

    @Inject
    PracticeDashboardViewModel mViewModel;

    @Inject
    Settings mSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_dashboard_main, container, false);
        // Must run before mViewModel is used a few lines below and before onResume reads
        // mViewModel and mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);
        getActivity().setTitle(getString(R.string.practice_dashboard_title));

        setHasOptionsMenu(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_practice_stats);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Bundle args = getArguments();
        if (args != null) {
            // getLong yields 0 for a missing key, so only a positive value is taken as a date and
            // otherwise the view model's date is left unchanged.
            long dateBinary = args.getLong(ARG_APPOINTMENT_DATE);
            if (dateBinary > 0) {
                Date date = new Date(dateBinary);
                mViewModel.setAppointmentDate(date);
            }
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by other fragments before inflating the main menu, then drops the
        // search button from it.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
        menu.removeItem(R.id.button_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume so the view model's events reach this fragment only
        // between resume and pause.
        mViewModel.unregisterListener(mViewModelListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.registerListener(mViewModelListener);

        // The flag is true only after a practice was picked and the queue fragment replaced this
        // one. On return, the held data is redrawn without a new request, and the flag is reset
        // below so that later resumes fetch again.
        if (!mViewModel.isFragmentSwitched()) {
            mViewModel.executeGetSnapshot(mSettings.getLanguage());
        } else {
            updateViews();
        }

        mViewModel.setFragmentSwitched(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id ==  android.R.id.home) {
            Util.navigateBack(getFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    PracticeDashboardAdapter.Listener mListener = new PracticeDashboardAdapter.Listener() {
        @Override
        public void onPracticeSelected(PracticeDashboardData dataItem) {
            if (dataItem == null) {
                return;
            }

            mViewModel.setSelectedPracticeDashboardData(dataItem);
            try {
                Util.replaceFragment(getFragmentManager(), PracticeDashboardQueueMainFragment.class, PracticeDashboardQueueMainFragment.TAG);
                // Set only after the replace call returns; if it throws, the flag stays false and
                // the stack trace is printed.
                mViewModel.setFragmentSwitched(true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
    };

    PracticeDashboardViewModel.EventListener mViewModelListener = new PracticeDashboardViewModel.EventListener() {
        @Override
        public void onSnapshotFetched() {
            updateViews();
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

        @Override
        public void onDataUpdated(Date appointmentDate, int practiceId, int queueId, int sessionId) {
            // Without an activity the update is dropped; otherwise updateViews runs through the
            // activity's UI thread.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateViews();
                }
            });
        }
    };

    void updateViews() {
        // The first call creates the adapter over the view model's list. Later calls only notify
        // that adapter, which still holds the list reference it was first given.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(new PracticeDashboardAdapter(getContext(), mViewModel.getPracticeDashboardData(), mListener));
        } else {
            PracticeDashboardAdapter adapter = (PracticeDashboardAdapter) mRecyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
