/*
 * Shows the user's appointments for today in a RecyclerView, fed from an injected view model.
 * onCreateView injects the dependencies and binds the layout. onResume attaches the view-model
 * listener and either asks for the appointments or redraws from what the view model already holds.
 * The fetch callback calls updateAdapter, which builds or refreshes the list adapter. onPause
 * detaches the listener, and a tap on an item's info control opens a dialog for that slot.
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
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsTodayBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserMyAppointmentsTodayFragment extends BaseFragment {
    static final String TAG_NAME = "UserMyAppointmentsTodayFragment";

    @Inject
    UserMyAppointmentsStatisticsViewModel mMyAppointmentsViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;

    FragmentUserMyAppointmentsTodayBinding mBinding;
    UserAppointmentsStatisticsAdapter mAppointmentsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before the binding below, because the view model is handed to the
        // binding on the next lines and would otherwise still be null.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_user_my_appointments_today, container, false);
        mBinding = DataBindingUtil.bind(rootView);
        mBinding.setUserMyAppointmentsViewModel(mMyAppointmentsViewModel);
        mBinding.recyclerViewAppointments.setHasFixedSize(true);
        mBinding.recyclerViewAppointments.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // The listener is attached on each resume and cleared in onPause, so view-model
            // callbacks such as fetch results, busy changes and errors reach this fragment only
            // while it is resumed.
            mMyAppointmentsViewModel.setAppointmentsViewModelEventListener(mOnViewModelEventListener);
            mSettings.load();
            // An empty list starts a request whose completion calls updateAdapter through
            // onTodayAppointmentsFetched. A non-empty list means the view model still holds
            // earlier results, so they are shown without a new request.
            if (mMyAppointmentsViewModel.getAppointments().size() == 0)
                mMyAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage());
            else
                updateAdapter();
        } catch (Exception ex) {
            // Any exception here, including one from the settings load or the fetch call, is only
            // logged at debug level and not rethrown, so the screen stays open without data.
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            mMyAppointmentsViewModel.setAppointmentsViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener
            mOnAdapterEventListener = new UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onInfoClick(int position) {
            // A position with no matching item makes getItem throw, and that exception is
            // swallowed, so the tap does nothing.
            try {
                showQueueSlotInfo(mAppointmentsAdapter.getItem(position));
            } catch (IndexOutOfBoundsException ex) {
            }
        }

        @Override
        public void onViewClick(int position) {
        }

        @Override
        public void onCancelClick(int position) {
        }

        @Override
        public void onOnMyWayClick(int position) {
        }

        @Override
        public void onCheckInClick(int position) {
        }
    };

    UserMyAppointmentsStatisticsViewModel.UserMyAppointmentsEventListener mOnViewModelEventListener = new UserMyAppointmentsStatisticsViewModel.UserMyAppointmentsEventListener() {

        @Override
        public void onTodayAppointmentsFetched(ErrorInfo errorInfo) {
            // errorInfo is not inspected, so the list is redrawn from the view model's current
            // data whether or not the fetch reported an error.
            UserMyAppointmentsTodayFragment.this.updateAdapter();
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onError(RestClientException ex) {
            showError(ex);
        }
    };

    /**
     * The adapter is created on the first call and refreshed through setResult on later calls,
     * with the same arguments in both cases. A missing view model makes the call a no-op.
     */
    void updateAdapter() {
        if (mMyAppointmentsViewModel == null) return;
        List<QueueSlot> queueSlots = mMyAppointmentsViewModel.getAppointments();
        List<User> bookedUsers = mMyAppointmentsViewModel.getBookedUsers();
        if (mAppointmentsAdapter == null) {
            mAppointmentsAdapter = new UserAppointmentsStatisticsAdapter(getActivity(), queueSlots, bookedUsers, 1,
                    mMyAppointmentsViewModel.getUser().getUserId(), mSessionData);
        } else {
            mAppointmentsAdapter.setResult(queueSlots, bookedUsers, 1,
                    mMyAppointmentsViewModel.getUser().getUserId(),
                    mSessionData);
        }

        // The listener is set again on every call, so it applies both to a new adapter and to a
        // reused one.
        mAppointmentsAdapter.setAppointmentsAdapterEventListener(mOnAdapterEventListener);
        // The adapter is attached only when the RecyclerView does not already hold this instance,
        // so later refreshes keep the existing attachment.
        if (mBinding.recyclerViewAppointments.getAdapter() != mAppointmentsAdapter)
            mBinding.recyclerViewAppointments.setAdapter(mAppointmentsAdapter);
    }

    void showQueueSlotInfo(QueueSlot queueSlot) {
        // A null slot returns before the orientation is locked, so nothing changes on screen.
        if (queueSlot == null)
            return;
        Util.lockOrientation(getActivity());
        QueueSlotInfoDialog infoDialog = new QueueSlotInfoDialog();
        // The dialog gets a time-zone offset of 0 when there is no session data.
        infoDialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        infoDialog.mIdentificationTypes = mMyAppointmentsViewModel.getIdentificationTypes();
        infoDialog.setQueueSlot(queueSlot);
        infoDialog.show(getFragmentManager(), "");
    }
}
