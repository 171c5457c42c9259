package in.zalsavio.videocon.selfservicekiosk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentKioskPracticeQueueSessionBinding;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

/**
 * Kiosk step after the action: the practice queue sessions running today, one tile each. Picking
 * one starts a new visitor's booking or check-in for that session.
 */
public class KioskPracticeQueueSessionFragment extends BaseFragment {
    public static final String TAG_NAME = KioskPracticeQueueSessionFragment.class.getSimpleName();

    FragmentKioskPracticeQueueSessionBinding mBinding;
    KioskViewModel mKioskViewModel;
    KioskPracticeQueueSessionAdapter mAdapter;

    /**
     * The chosen session replaces the last visitor's: the number entry comes back and the found
     * user and patient of the last visitor are dropped.
     */
    AdapterView.OnItemClickListener mOnSessionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PracticeQueueSession session = (PracticeQueueSession) mAdapter.getItem(position);
            if (session == null) {
                return;
            }
            mKioskViewModel.setSelectedQueueSession(session);
            mKioskViewModel.setState(KioskViewModel.STATE_INIT);
            mKioskViewModel.clearUserResponse();
            mKioskViewModel.setSelectedPatient(null);
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            fm.beginTransaction()
                    .replace(R.id.self_service_kiosk, new KioskBookAppointmentFragment(), KioskBookAppointmentFragment.TAG_NAME)
                    .addToBackStack(KioskBookAppointmentFragment.TAG_NAME)
                    .commit();
        }
    };

    public KioskPracticeQueueSessionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kiosk_practice_queue_session, container, false);
        mBinding = DataBindingUtil.bind(view);
        // Shared with the other kiosk steps through the activity.
        mKioskViewModel = ViewModelProviders.of(getActivity()).get(KioskViewModel.class);
        if (mBinding == null) {
            return view;
        }

        mAdapter = new KioskPracticeQueueSessionAdapter(getActivity(), mKioskViewModel.getPracticeQueueSessionList());
        mBinding.kioskSessionGridView.setAdapter(mAdapter);
        mBinding.kioskSessionGridView.setOnItemClickListener(mOnSessionClickListener);

        mKioskViewModel.getSessionListLiveData().observe(getViewLifecycleOwner(), sessions -> mAdapter.setResult(sessions));
        // Bound to this view only: the later kiosk steps watch the same shared view model.
        mKioskViewModel.getBusyIndicator().observe(getViewLifecycleOwner(),
                busyIndicator -> showBusyIndicator(busyIndicator != null && busyIndicator.isBusy()));
        // A failed fetch shows the error and goes back to the action screen.
        mKioskViewModel.getResponseException().observe(getViewLifecycleOwner(),
                e -> Util.showError(e, getActivity(), (dialog, which) -> Util.navigateBack(getParentFragmentManager())));
        mKioskViewModel.executeGetPracticeQueueSessions();
        return view;
    }
}
