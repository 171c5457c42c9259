/*
 * A dialog that lists the enterprise queue doctors held by the injected view model. onResume
 * registers this fragment's listener with the view model, reloads settings, and either asks the
 * view model to fetch doctors in the configured language when its list is empty or fills the list
 * straight away. When the fetch finishes, the view model's callback also lands in updateAdapter.
 * onPause clears the listener, so callbacks reach the fragment only between resume and pause.
 * updateAdapter keeps a single adapter and shows either the list or an error label, depending on
 * whether the list is empty.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

import javax.inject.Inject;

public class DoctorsListFragment extends DialogFragment {

    /**
     * Tag used by every log call in this fragment.
     */
    static final String TAG_NAME = DoctorsListFragment.class.getSimpleName();
    /**
     * Assigned by DoctorsListFragment_MembersInjector and must be set before onResume; a missing
     * instance throws there, and the exception is only logged.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    /**
     * The views are looked up in onCreateView, and updateAdapter relies on them, so it must not
     * run before the view exists.
     */
    RecyclerView mListViewDoctors;
    Button mButtonCancel;
    TextView mLabelError;
    /**
     * Created lazily by the first updateAdapter call and reused after that, with only its data
     * swapped.
     */
    DoctorsListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctors_list, container, false);
        mListViewDoctors = view.findViewById(R.id.list_view_doctors);
        mButtonCancel = view.findViewById(R.id.cancel_button);
        mLabelError = view.findViewById(R.id.label_error_message);
        mButtonCancel.setOnClickListener(v -> dismiss());

        // Tells RecyclerView that changes to the items do not change its own size, which saves
        // layout passes.
        mListViewDoctors.setHasFixedSize(true);
        mListViewDoctors.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching here stops view model events from touching this fragment's views while it
            // is paused.
            mMyPatientsViewModel.setViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause : "+ex.getLocalizedMessage());
        }
    }
    /**
     * Only onEnterpriseQueueDoctorsFetched does any work; every other callback is empty. errorInfo
     * is ignored, so whatever list the view model holds after the fetch is shown, and an empty
     * list shows the "no doctors" message.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        @Override
        public void onConnectionChange(boolean isConnected, boolean doSyncNow) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {
            updateAdapter();
        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int action) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePatient(User updatedUser) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot currentQueueSlot, ErrorInfo errorInfo) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> doctorsList, String patientCode) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo apiResponse) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean sendQueueDoctorsUpdate) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot bookedQueueSlot, int mm) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse teamInfo) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onComplete(ErrorInfo error) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy) {

        }

        @Override
        public void onError(RestClientException error) {

        }

        @Override
        public void onUnlockError(RestClientException error) {

        }
    };


    @Override
    public void onResume() {
        try {
            super.onResume();
            // The listener is registered before executeGetEnterpriseQueueDoctors is called, so the
            // fetch's completion callback reaches this fragment.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            mSettings.load();
            // A cached list, for example 3 doctors from an earlier fetch, is shown without a new
            // request. An empty cache triggers a fetch on every resume.
            if (mMyPatientsViewModel.getEnterpriseQueueDoctors().size() == 0) {
                mMyPatientsViewModel.executeGetEnterpriseQueueDoctors(mSettings.getLanguage());
            } else {
                updateAdapter();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume : "+ex.getLocalizedMessage());
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the dialog's content is set, which is why it is called
        // here, before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);
        }

    }


    @Override
    public void onStart() {
        try {
            super.onStart();
            // getDialog returns null when the fragment is not shown as a dialog, and then there is
            // no window to animate.
            if (getDialog() == null) {
                return;
            }
            getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Util.unlockOrientation is called on the host activity after every dismissal; errors
            // are only logged.
            Util.unlockOrientation(getActivity());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    /**
     * Called from onResume when doctors are already cached and from the fetch callback. The click
     * listener is re-applied on every call, whether the adapter is new or reused.
     */
    void updateAdapter() {
        List<User> result = mMyPatientsViewModel.getEnterpriseQueueDoctors();
        if (mAdapter == null) {
            mAdapter = new DoctorsListAdapter(getActivity(), result);
        } else {
            mAdapter.setResult(result);
        }
        mAdapter.setEventListener(mAdapterClickListener);
        // Skips setAdapter when this adapter is already attached, so RecyclerView does not discard
        // and rebind its current views.
        if (mListViewDoctors.getAdapter() != mAdapter) {
            mListViewDoctors.setAdapter(mAdapter);
        }
        String error = "";
        // An empty list produces the message; a non-empty list passes "", which showError treats
        // as no error.
        if (result.size() == 0) {
            error = "There are no doctors for the selected queue.";
        }
        showError(error);
    }

    /**
     * Exactly one of the label and the list is visible after this call: null or empty text shows
     * the list, and any other text shows the label.
     */
    void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            mLabelError.setText("");
            mLabelError.setVisibility(View.GONE);
            mListViewDoctors.setVisibility(View.VISIBLE);
        } else {
            mLabelError.setVisibility(View.VISIBLE);
            mLabelError.setText(error);
            mListViewDoctors.setVisibility(View.GONE);
        }
    }

    /**
     * onItemClick is empty, so tapping a doctor in this dialog has no effect.
     */
    DoctorsListAdapter.DoctorsListAdapterEventListener mAdapterClickListener = new DoctorsListAdapter.DoctorsListAdapterEventListener() {
        @Override
        public void onItemClick(int index) {

        }
    };

}
