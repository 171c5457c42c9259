/*
 * Shows the view model's user's future appointments in a RecyclerView. onCreateView injects
 * dependencies, inflates and binds the layout, and sets up a linear list. onResume attaches the
 * view model event listener and either fills the adapter from appointments already held or asks
 * the view model to fetch them; onPause detaches the listener. A fetch result comes back through
 * onTodayAppointmentsFetched, which refreshes the adapter, while busy and error events go to
 * showBusyIndicator and showError. Of the adapter's item actions only the info button does
 * anything, opening a slot detail dialog.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsFutureBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserMyAppointmentsFutureFragment extends BaseFragment {
    static final String TAG_NAME = "UserMyAppointmentsFutureFragment";

    FragmentUserMyAppointmentsFutureBinding mBinding;
    UserAppointmentsStatisticsAdapter mAppointmentsAdapter;
    
    @Inject
    UserMyAppointmentsFutureViewModel mMyAppointmentsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // perform dependency injection
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView =
                inflater.inflate(R.layout.fragment_user_my_appointments_future, container, false);
        mBinding = DataBindingUtil.bind(rootView);

        mBinding.setUserMyAppointmentsViewModel(mMyAppointmentsViewModel);

        mBinding.recyclerViewAppointments.setHasFixedSize(true);
        mBinding.recyclerViewAppointments.setLayoutManager(
                new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        // Any exception in the steps below is logged at debug level and swallowed, so a failure
        // leaves the list as it was instead of crashing the screen.
        try {
            super.onResume();
            // as view model injected, hook event handler with view model
            mMyAppointmentsViewModel.
                    setAppointmentsViewModelEventListener(mOnViewModelEventListener);

            // update language (if any) from settings
            mSettings.load();
            // load appointments if not loaded yet
            if (mMyAppointmentsViewModel.getAppointments().size() > 0) {
                updateAdapter();
            } else {
                // submit the request to get appointments, result will be
                // received by the view model event listener
                mMyAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage());
            }
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onResume", exception);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // unhook event handler from view model
            mMyAppointmentsViewModel.
                    setAppointmentsViewModelEventListener(null);
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onPause", exception);
        }
    }

    UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener
            mOnAdapterEventListener = new UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onCancelClick(int position) {

        }

        @Override
        public void onViewClick(int position) {

        }

        @Override
        public void onCheckInClick(int position) {

        }

        @Override
        public void onOnMyWayClick(int position) {
            
        }

        @Override
        public void onInfoClick(int position) {
            // A position outside the adapter's range, such as a tap on a row removed during an
            // update, is ignored.
            try {
                QueueSlot queueSlot = mAppointmentsAdapter.getItem(position);
                showQueueSlotInfo(queueSlot);
            } catch (IndexOutOfBoundsException exp) { }
        }
    };

    /**
     * Builds the adapter on the first call and afterwards updates the same instance with
     * setResult, so one adapter serves all fetches. It needs mBinding, which onCreateView sets.
     */
    void updateAdapter() {
        if (mMyAppointmentsViewModel == null) return;

        List<QueueSlot> queueSlots = mMyAppointmentsViewModel.getAppointments();

        List<User> users = mMyAppointmentsViewModel.getBookedUsers();

        if (mAppointmentsAdapter == null) {
            mAppointmentsAdapter = new UserAppointmentsStatisticsAdapter(
                    getActivity(), queueSlots, users,
                    2,
                    mMyAppointmentsViewModel.getUser().getUserId(), mSessionData);
        } else {
            mAppointmentsAdapter.setResult(queueSlots, users,
                    2,
                    mMyAppointmentsViewModel.getUser().getUserId(), mSessionData);
        }
        mAppointmentsAdapter.setAppointmentsAdapterEventListener(
                mOnAdapterEventListener);
        // Attaching only when the adapter differs avoids resetting the RecyclerView, which drops
        // and rebuilds its views on setAdapter.
        if (mBinding.recyclerViewAppointments.getAdapter() != mAppointmentsAdapter) {
            mBinding.recyclerViewAppointments.setAdapter(mAppointmentsAdapter);
        }

    }

    // handle events arriving from view model
    UserMyAppointmentsFutureViewModel.UserMyFutureAppointmentsEventListener mOnViewModelEventListener =
            new UserMyAppointmentsFutureViewModel.UserMyFutureAppointmentsEventListener() {
                @Override
                public void onTodayAppointmentsFetched(ErrorInfo error) {
                    updateAdapter();
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException exception) {
                    showError(exception);
                }
            };


    /**
     * A null slot returns before the orientation is locked. The dialog gets a zero time zone
     * offset when no session data was injected.
     */
    void showQueueSlotInfo(QueueSlot queueSlot) {
        if (queueSlot == null) return;
        Util.lockOrientation(getActivity());

        QueueSlotInfoDialog dialog = new QueueSlotInfoDialog();
        dialog.mTimeZoneOffset = this.mSessionData == null ? 0 : mSessionData.timeZoneOffset;
        dialog.setQueueSlot(queueSlot);
        dialog.mIdentificationTypes = mMyAppointmentsViewModel.getIdentificationTypes();
        dialog.show(getFragmentManager(), "");
    }
}
