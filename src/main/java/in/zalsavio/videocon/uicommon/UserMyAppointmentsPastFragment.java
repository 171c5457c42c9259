/*
 * Lists the user's past appointments in a RecyclerView backed by
 * UserMyAppointmentsStatisticsViewModel. onCreateView injects dependencies, binds the layout and
 * gives the binding the view model. onResume attaches a listener and either starts a fetch in the
 * language from Settings or rebuilds the list from data already held, and the fetch result comes
 * back through that listener into updateAdapter. onPause detaches the listener. Of the adapter's
 * click callbacks, only the info click acts: it opens a dialog with the slot's details.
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
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsPastBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

import java.util.List;

import javax.inject.Inject;

public class UserMyAppointmentsPastFragment extends BaseFragment {

    final static String TAG_NAME = "UserMyAppointmentsPastFragment";

    FragmentUserMyAppointmentsPastBinding mBinding;

    @Inject
    UserMyAppointmentsStatisticsViewModel mMyAppointmentsViewModel;
    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;

    /**
     * Created on the first updateAdapter call and afterwards refreshed through setResult, so the
     * same instance stays on the RecyclerView.
     */
    UserAppointmentsStatisticsAdapter mAppointmentsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before binding, because setUserMyAppointmentsViewModel receives the injected
        // view model.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_user_my_appointments_past, container, false);

        mBinding = DataBindingUtil.bind(view);
        mBinding.setUserMyAppointmentsViewModel(mMyAppointmentsViewModel);

        mBinding.recyclerViewAppointments.setHasFixedSize(true);
        mBinding.recyclerViewAppointments.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            mMyAppointmentsViewModel.setAppointmentsViewModelEventListener(mOnViewModelEventListener);
            mSettings.load();
            // An empty list starts a fetch. A past list that comes back empty therefore triggers a
            // new fetch on every resume, while a non-empty list is redrawn from the data already
            // held.
            if (mMyAppointmentsViewModel.getAppointments().size() == 0) {
                mMyAppointmentsViewModel.executeGetAppointments(mSettings.getLanguage());
            } else {
                updateAdapter();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Clearing the listener stops callbacks from a fetch still running while the fragment
            // is paused from reaching this fragment's views.
            mMyAppointmentsViewModel.setAppointmentsViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    /**
     * Only onInfoClick acts; the item, cancel, check-in, view and on-my-way callbacks are left
     * empty for this list.
     */
    UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener mOnAdapterEventListener = new UserAppointmentsStatisticsAdapter.UserMyAppointmentsAdapterEventListener() {
        @Override
        public void onItemClick(int itemPos) {

        }

        @Override
        public void onCancelClick(int itemPos) {
        }

        @Override
        public void onCheckInClick(int itemPos) {
        }

        @Override
        public void onViewClick(int itemPos) {
        }

        @Override
        public void onInfoClick(int itemPos) {

            // check item position
            try {
                // A position that no longer matches the adapter's data throws
                // IndexOutOfBoundsException, which is swallowed so the tap does nothing.
                showQueueSlotInfo(mAppointmentsAdapter.getItem(itemPos));
            } catch (IndexOutOfBoundsException e) {
                // ignore
            }
        }

        @Override
        public void onOnMyWayClick(int itemPos) {

        }

    };

    /**
     * The fetch-completed callback rebuilds the list whatever the ErrorInfo is, and busy and error
     * events go to the BaseFragment helpers.
     */
    UserMyAppointmentsStatisticsViewModel.UserMyAppointmentsEventListener mOnViewModelEventListener
            = new UserMyAppointmentsStatisticsViewModel.UserMyAppointmentsEventListener() {
        @Override
        public void onTodayAppointmentsFetched(ErrorInfo errorInfo) {
            updateAdapter();
        }


        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException errorInfo) {
            showError(errorInfo);
        }
    };

    /**
     * Returns early if injection has not run. The adapter receives the appointments, the booked
     * users, the user id and the session data, and the listener is set again on each call.
     * setAdapter is called only when the RecyclerView does not already hold this adapter, so later
     * refreshes do not attach it again.
     */
    void updateAdapter() {
        if (mMyAppointmentsViewModel == null) {
            return;
        }
        List<QueueSlot> appointments = mMyAppointmentsViewModel.getAppointments();
        List<User> bookedUsers = mMyAppointmentsViewModel.getBookedUsers();
        if (mAppointmentsAdapter == null) {
            // 3: past appointments
            mAppointmentsAdapter = new UserAppointmentsStatisticsAdapter(
                    getActivity(),
                    appointments,
                    bookedUsers,
                    3,
                    mMyAppointmentsViewModel.getUser().getUserId(), mSessionData);
        } else {
            mAppointmentsAdapter.setResult(appointments,
                    bookedUsers,
                    3,
                    mMyAppointmentsViewModel.getUser().getUserId(), mSessionData);
        }
        mAppointmentsAdapter.setAppointmentsAdapterEventListener(mOnAdapterEventListener);
        if (mBinding.recyclerViewAppointments.getAdapter() != mAppointmentsAdapter) {
            mBinding.recyclerViewAppointments.setAdapter(mAppointmentsAdapter);
        }
    }


    /**
     * A null slot is ignored. Orientation is locked before the dialog opens, and the time zone
     * offset falls back to 0 when session data is missing.
     */
    void showQueueSlotInfo(QueueSlot queueSlot) {
        if (queueSlot == null) {
            return;
        }
        Util.lockOrientation(getActivity());
        QueueSlotInfoDialog dialog = new QueueSlotInfoDialog();
        dialog.mTimeZoneOffset = (mSessionData != null) ? mSessionData.timeZoneOffset : 0;
        dialog.setQueueSlot(queueSlot);

        dialog.mIdentificationTypes = mMyAppointmentsViewModel.getIdentificationTypes();
        dialog.show(getFragmentManager(), "");
    }

}
