package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.util.Log;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment showing the logged-in user's patient queue. It reacts to MyPatientsViewModel callbacks
 * by routing errors to whichever dialog is open, refreshing the adapter and opening follow-up
 * screens.
 */
public class MyPatientsQueueFragment extends SmartPenBaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {
    public static final String TAG_NAME;

    FragmentMyPatientsQueueBinding mBinding;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    MyPatientsAdapterNew mMyPatientsAdapter;

    FollowUpDateSelectorDialog mFollowUpDateSelectorDialog;

    @Inject
    SessionData mSessionData;

    /**
     * Short time-only format, so the booking message shows the time of day and not the date.
     */
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

    /**
     * A single Calendar instance is reused for every UTC-to-local conversion in this fragment.
     */
    Calendar mCalendar = Calendar.getInstance();

    Runnable mAdapterRunnable;

    QueueSlotInfoDialog mQueueSlotInfoDialog;

    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;

    /**
     * When set, the next onComplete callback clears it and opens the search screen once.
     */
    boolean mPendingShowSearch = false;

    /**
     * Callbacks from the view model. An ErrorInfo that is null or has error code 0 is treated as
     * success throughout.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onError(RestClientException exception) {
            // An open hospital booking dialog takes the error first and the method returns. The
            // adapter is then not refreshed and no fragment-level error is shown.
            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.showError(exception);
                return;
            }
            // The follow-up dialog takes the error only after it has started its own API call.
            // Otherwise the error falls through to the list.
            if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isApiCallInitiated()) {
                mFollowUpDateSelectorDialog.showError(exception);
                return;
            }

            // The list is refreshed before any error is shown, so it reflects the state left by
            // the failed call.
            updateAdapter();
            if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                showBookAppointmentDialogWithErrorMessage(exception);
            } else {
                MyPatientsQueueFragment.this.showError(exception);
            }

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.edit_user_successful));
            updateAdapter();
        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {
            showAvailableTimeSlotsDialog(mMyPatientsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    // An empty message reopens the booking dialog in its error state without extra
                    // text.
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    showErrorInPlace(errorInfo);
                }
            } else {
                User patient = mMyPatientsViewModel.getRegisteredUser();
                mMyPatientsViewModel.addMyPatient(patient, true);
                // Without a registered user the id stays 0, and that 0 is stored as the patient
                // id.
                int userId = 0;
                if (patient != null) {
                    userId = patient.getUserId();
                }
                mMyPatientsViewModel.setPatientUserId(userId);
                acceptDemographyDetails(6, patient);
            }
        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    showErrorInPlace(errorInfo);
                }
            } else {
                QueueSlotInfoResponse response = mMyPatientsViewModel.getQueueSlotInfoResponse();
                if (mQueueSlotInfoDialog != null) {
                    if (response != null) {
                        mQueueSlotInfoDialog.updateUserInfo(response.bookedByUser, response.cancelledByUser, response.familyHeadUser, response.primaryUser, response.servicedByUser);
                    }
                }
            }
        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int action) {
            // The confirmation is shown only when the view model is locked and a slot came back.
            if (queueSlot != null && mMyPatientsViewModel.isLocked()) {
                User bookedFor = mMyPatientsViewModel.findBookedUser(queueSlot);
                int resId;
                // Only action 1 uses the booking text. Any other value uses the wait-list text.
                if (action == 1) {
                    resId = R.string.booking_completed_message;
                } else {
                    resId = R.string.wait_listed_completed_message;
                }
                String queueName = "";
                if (mMyPatientsViewModel.getSelectedQueue() != null) {
                    queueName = mMyPatientsViewModel.getSelectedQueue().getName();
                }
                // With no session data the offset is 0, so the slot time is shown unshifted from
                // UTC.
                int timezoneOffset = 0;
                if (mSessionData != null) {
                    timezoneOffset = mSessionData.timeZoneOffset;
                }
                Date queueDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getModifiedAppointmentTime(), timezoneOffset);
                String date = mTimeFormatter.format(queueDate);
                String bookedForName = "";
                if (bookedFor != null) {
                    bookedForName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(bookedFor);
                }
                // The string resource must take four placeholders in this order: queue name,
                // patient name, time and slot unique id.
                String bookedMessage = String.format(getString(resId), queueName, bookedForName, date, String.valueOf(queueSlot.getUniqueId()));
                Util.showError(getActivity(), R.string.booking_completed_message_title, bookedMessage);
            }
        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {
            acceptDemographyDetails(4, null);
        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }
            showEpisodesAndEncounterScreen(queueSlot);
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                showErrorInPlace(errorInfo);
                // On a failed fetch the adapter is given empty lists, so slots from an earlier
                // queue or date are not left on screen.
                if (mMyPatientsAdapter != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
                    mMyPatientsAdapter.setResult(Collections.emptyList(),
                            Collections.emptyList(), Collections.emptyList(), false, 0, mMyPatientsViewModel.isLocked(), mMyPatientsViewModel.getSelectedQueue(), layoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(),
                            mMyPatientsViewModel.getSelectedPractice(), mMyPatientsViewModel.getQueueDisplayType());
                }
                updateAdapter();
            } else {
                updateAdapter();
            }
            // The notification is consumed after every fetch, success or failure, so it is handled
            // at most once.
            if (mMyPatientsViewModel.getNotification() != null) {
                mMyPatientsViewModel.setNotification(null);
            }
        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, final boolean isQueueChanged) {
            if (errorInfo == null || errorInfo.getErrorCode() == 0) {
                // The runnable is created on the first successful update and reused by later ones.
                if (mAdapterRunnable == null) {
                    // Pending group members are added before the adapter is refreshed, so they
                    // appear in the same redraw.
                    mAdapterRunnable = new Runnable() {
                        @Override
                        public void run() {
                            GroupMemberAddRequest group = mMyPatientsViewModel.getGroup();
                            if (group != null) {
                                mMyPatientsViewModel.addMyPatient(group);
                            }
                            updateAdapter();
                            if (isQueueChanged) {
                                setupActionBar();
                            }
                        }
                    };
                }
                // If the fragment is detached the update is dropped. The next fetch redraws the
                // list.
                Activity activity = getActivity();
                if (activity != null) {
                    // Posted to the UI thread because the adapter and action bar are touched here.
                    activity.runOnUiThread(mAdapterRunnable);
                }
            }
        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestId) {
            FragmentActivity activity = getActivity();
            // A result that arrives after the fragment is detached is ignored entirely.
            if (activity == null) {
                return;
            }
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                // A failure for request 501 clears the list. Failures for other requests go to the
                // booking dialog or a plain error dialog.
                if (requestId == 501) {
                    showErrorInPlace(errorInfo);
                    updateAdapter();
                    if (mMyPatientsAdapter != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
                        mMyPatientsAdapter.setResult(Collections.emptyList(),
                                Collections.emptyList(), Collections.emptyList(), false, 0, mMyPatientsViewModel.isLocked(), mMyPatientsViewModel.getSelectedQueue(),
                                layoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(), mMyPatientsViewModel.getSelectedPractice(),
                                mMyPatientsViewModel.getQueueDisplayType());
                    }

                } else {
                    if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                        showBookAppointmentDialogWithErrorMessage("");
                    } else {
                        Util.showError(activity, R.string.error_title, errorInfo.getErrorMessage());
                    }
                }
                // The dialog-routing flag is reset after any failure, so a later error takes the
                // normal path. The success branches leave it unchanged.
                mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
            } else if (requestId == 507) {
                if (mMyPatientsViewModel.isEpisodesHidden()) {
                    showStartConsultationFragment();
                }
            } else if (requestId == 542) {
                // Requests 542 and 543 only update the follow-up dialog while it is visible. With
                // the dialog closed the result is discarded.
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible()) {
                    mFollowUpDateSelectorDialog.onBookFollowUpAppointment();
                }
            } else if (requestId == 543) {
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isFetchingQueueSlots()) {
                    mFollowUpDateSelectorDialog.showQueueSlots(mMyPatientsViewModel.getFollowupQueueSlots(), mSessionData.timeZoneOffset);
                }
            } else {
                // Every other successful request refreshes the list. Request 501 also updates the
                // action bar, reloads patients and fetches bill parameters.
                updateAdapter();
                if (requestId == 501) {
                    if (mMyPatientsViewModel.getNotification() != null) {
                        setupActionBar();
                    }
                    // Patients are reloaded when there is no session data or the session has no
                    // HIS integration.
                    if (mSessionData == null || !mSessionData.hasHISIntegrated()) {
                        getMyPatients();
                    }

                    mMyPatientsViewModel.executeGetQueueBillParams(mSettings.getLanguage());
                }
            }
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(mMyPatientsViewModel.getTaskNotifier());
        }

        @Override
        public void onConnectionChange(final boolean isConnected, final boolean isRefreshing) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the fragment can detach between
                    // posting and running.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.invalidateOptionsMenu();
                    // Appointments are fetched again only when the change comes with a refresh. A
                    // plain connectivity change only rebuilds the options menu.
                    if (isRefreshing && mMyPatientsViewModel != null) {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), isRefreshing);
                    }
                    Log.d("MyPatientsQueueFragment", "Connection changed: " + isConnected);
                }
            });
        }

        @Override
        public void onQueuesInUseFetched() {
            // The follow-up dialog is updated only while the fragment is attached and the dialog
            // is still waiting for queue sessions.
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this) && mMyPatientsViewModel != null) {
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isFetchingQueueSessions()) {
                    mFollowUpDateSelectorDialog.updateQueue(mMyPatientsViewModel.getPracticeFollowupQueueSessions(mFollowUpDateSelectorDialog.getSelectedDateCalendar()));
                }
            }
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {
            BaseUser user = mMyPatientsViewModel.getBookingUser();
            int action = mMyPatientsViewModel.getAppointmentAction();
            // Error code 10003 replaces the stored appointment action with 303 before the dialog
            // opens.
            if (errorInfo != null && errorInfo.getErrorCode() == 10003) {
                action = 303;
            }
            final int viewType;
            // The view type follows the lock state: locked gives 104, unlocked gives 103.
            if (mMyPatientsViewModel.isLocked()) {
                viewType = 104;
            } else {
                viewType = 103;
            }
            showBookAppointmentDialog(user, action, viewType);
        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {
            // Actions 1, 2 and 3 each add the family head to my patients first. They then open, in
            // order, the modify-appointment dialog, the family-member screen or billing.
            if (mMyPatientsViewModel.getAction() == 1) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                showModifyAppointmentDialog(null, mMyPatientsViewModel.getFamilyMembers());
            } else if (mMyPatientsViewModel.getAction() == 2) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                UserFamilyMemberAddFragment userFamilyMemberAddFragment = new UserFamilyMemberAddFragment();
                userFamilyMemberAddFragment.mPrimaryUser = familyHead;
                userFamilyMemberAddFragment.mViewType = 1;
                userFamilyMemberAddFragment.mMode = 1;
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    // The flag is set before the transaction, so the view model already knows the
                    // fragment is being replaced when this one stops.
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    fm.beginTransaction().replace(R.id.container, userFamilyMemberAddFragment, UserFamilyMemberAddFragment.TAG_NAME).addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).commit();
                }
            } else if (mMyPatientsViewModel.getAction() == 3) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                openBillingScreen(familyHead);
            }
        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {
            changeLockState(true);
        }

        @Override
        public void onUnlockError(RestClientException exception) {
            // One-element array used as an out parameter for the error code. The code is not read
            // here; only the message is used.
            int[] errorCodePtr = new int[1];
            errorCodePtr[0] = 0;
            String message = Util.getErrorMessage(exception, getActivity(), errorCodePtr);
            showLockDialog(message);
            Log.d(TAG_NAME, message);
        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlot, List<User> users, String queueName) {

        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {
            if (mPendingShowSearch) {
                // The flag is cleared before the search screen opens, so a second onComplete does
                // not open it again.
                mPendingShowSearch = false;
                showSearchFragment();
            }
        }

    };

}
