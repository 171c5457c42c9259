package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {

    public static final String TAG_NAME;

    FragmentMyPatientsQueueBinding mBinding;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;
    MyPatientsAdapterNew mMyPatientsAdapter;

    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    FollowUpDateSelectorDialog mFollowUpDateSelectorDialog;

    void showRunningLateDialog() {
        RunningLateDialogFragment runningLateDialogFragment = new RunningLateDialogFragment();
        Date minExpectedTimeOfArrival = mMyPatientsViewModel.getMinExpectedTimeOfArrival();
        // A separate Date instance, because Date is mutable. Editing the expected time in the
        // dialog must not move the minimum it is checked against.
        runningLateDialogFragment.mExpectedTimeOfArrival = new Date(minExpectedTimeOfArrival.getTime());
        runningLateDialogFragment.mMinExpectedTimeOfArrival = minExpectedTimeOfArrival;
        runningLateDialogFragment.mRunningDialogListener = mOnRunningLateDialogFragmentLIstener;
        FragmentManager fragmentManager = getFragmentManager();
        runningLateDialogFragment.show(fragmentManager, RunningLateDialogFragment.TAG_NAME);
    }

    void showSetMessageDialog() {
        SetMessageDialogFragment setMessageDialogFragment = new SetMessageDialogFragment();
        setMessageDialogFragment.mDialogEventListener = new SetMessageDialogFragment.SetMessageDialogEventListener() {
            @Override
            public void onSetMessage(String message, int validity) {
                mMyPatientsViewModel.executeSetMessage(mSettings.getLanguage(), message, validity);
            }
        };
        // The dialog is prefilled only when a message is already set. Otherwise it opens with its
        // defaults.
        if (mMyPatientsViewModel.isMessageSet()) {
            setMessageDialogFragment.mValidity = mMyPatientsViewModel.getMessageValidity();
            setMessageDialogFragment.mMessage = mMyPatientsViewModel.getMessage();
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        setMessageDialogFragment.show(fragmentManager, SetMessageDialogFragment.TAG_NAME);
    }

    void showClearMessageConfirmation() {
        final String message = mMyPatientsViewModel.getMessage();
        final String confirmationMessage = String.format(getString(R.string.clear_message_confirmation),
                message);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMyPatientsViewModel.executeClearMessage(mSettings.getLanguage());
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        AlertDialog alertDialog = Util.buildConfirmationAlertDialog(getActivity(), confirmationMessage,
                getString(R.string.yes), okListener, getString(R.string.no), cancelListener);
        // The builder can return null. The user then sees an error snackbar instead of the
        // confirmation.
        if (alertDialog == null) {
            Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.error_title));
        } else {
            alertDialog.show();
        }
    }

    void onChangeSessionTime() {
        String[] prompts = {getString(R.string.doc_pract_start_time), getString(R.string.doc_pract_end_time)};
        Date[] multiTime = mMyPatientsViewModel.getSessionTiming();
        // With no current session timing there is nothing to edit, so no picker is shown.
        if (multiTime == null) {
            return;
        }
        MultiTimePickerDialog timePickerDialog = new MultiTimePickerDialog(getContext(), multiTime, prompts);
        timePickerDialog.mOnCompleteListener = new MultiTimePickerDialog.OnCompleteListener() {
            @Override
            public void onComplete(Date[] multiTime) {
                // Guards the index of the second entry.
                if (multiTime == null || multiTime.length < 2) {
                    return;
                }
                // Compared before the UTC conversion. An end equal to the start is rejected as
                // well as an earlier one.
                if (multiTime[1].getTime() <= multiTime[0].getTime()) {
                    Util.showError(getContext(), R.string.error_title,
                            getString(R.string.error_invalid_session_time));
                    return;
                }

                Calendar localDate = Calendar.getInstance();
                // Without session data an offset of 0 is passed.
                int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;

                // Entries are overwritten in place, so the array passed on holds the converted
                // dates.
                for (int i = 0; i < multiTime.length; i++) {
                    multiTime[i] = in.zalsavio.videocon.restclient.viewmodel.Util
                            .localToUtcDate(localDate, multiTime[i], timeZoneOffset);
                }
                mMyPatientsViewModel.executeChangeSessionTime(mSettings.getLanguage(),
                        multiTime[0], multiTime[1]);
            }
        };
        timePickerDialog.show();
    }

    void executeBilling(QueueSlot queueSlot, int invokeFrom) {
        BaseUser baseUser = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
        // The billing context is stored before branching so both paths see the same invoke source,
        // slot and follow-up date. On a lookup miss the billing screen is not opened here.
        mMyPatientsViewModel.setBillingInvokeFrom(invokeFrom);
        mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
        mMyPatientsViewModel.setFollowUpDate(queueSlot.followUpDate);
        if (baseUser == null) {
            mMyPatientsViewModel.setAction(3);
            mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(),
                    queueSlot.getFamilyHeadUserId());
        } else {
            openBillingScreen(baseUser);
        }
    }

    void openBillingScreen(BaseUser baseUser) {
        mMyPatientsViewModel.setFragmentSwitched(true);
        openBillingScreen(baseUser, mMyPatientsViewModel, getResources(), getParentFragmentManager());
    }

    static void openBillingScreen(BaseUser baseUser, MyPatientsViewModel myPatientsViewModel,
                                  Resources resources, FragmentManager fragmentManager) {
        String tag;
        BaseFragment fragment;

        // The isMobile resource picks the single-pane or the two-pane billing screen. Both start
        // with reset set.
        if (resources.getBoolean(R.bool.isMobile)) {
            tag = BillingFragment.TAG_NAME;
            BillingFragment billingFragment = new BillingFragment();
            billingFragment.reset = true;
            billingFragment.mViewMode = 1;
            billingFragment.mPrimaryUser = baseUser;
            fragment = billingFragment;
        } else {
            tag = BillingFragmentTwoPane.TAG_NAME;
            BillingFragmentTwoPane billingFragment = new BillingFragmentTwoPane();
            billingFragment.reset = true;
            billingFragment.mViewModelParams = myPatientsViewModel.makeParams(1, baseUser);
            fragment = billingFragment;
        }
        // The same tag names the fragment and the back-stack entry.
        fragmentManager.beginTransaction().replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    void showAddToLineFragment() {
        FragmentManager fragmentManager = getFragmentManager();

        AddToLineFragment addToLineFragment = new AddToLineFragment();

        mMyPatientsViewModel.setFragmentSwitched(true);

        // Added without a fragment tag, so it can be found only through its back-stack name.
        fragmentManager.beginTransaction().replace(R.id.container, addToLineFragment)
                .addToBackStack(AddToLineFragment.TAG_NAME)
                .commit();
    }

    boolean onBackPressed() {
        // The back press is consumed only when the adapter exists and hideMenu returns true.
        return mMyPatientsAdapter != null && mMyPatientsAdapter.hideMenu();
    }

    void acceptDemographyDetails(int action, User user) {
        acceptDemographyDetails(action, user, false);

    }

    void acceptDemographyDetails(int action, User user, boolean always) {
        // Proceeds only when a request is pending and its action matches the caller's.
        if (!mMyPatientsViewModel.isAcceptDemographyDetails() ||
                action != mMyPatientsViewModel.getAcceptDemographyDetailsAction()) {
            return;
        }
        // The pending request is used up here, before the enabled and completed checks. A matching
        // action that ends up showing nothing still clears the flag.
        mMyPatientsViewModel.setAcceptDemographyDetails(false);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(0);
        if (!mMyPatientsViewModel.acceptDemographyDetailsEnabled()) {
            return;
        }
        // When always is true, the form opens even if the details are already complete.
        if (!always && mMyPatientsViewModel.isDemographyDetailsCompleted()) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        DemographyFragment demographyFragment = new DemographyFragment();
        demographyFragment.mUpdatedBy = 1;
        demographyFragment.mInvokeFrom = action;
        demographyFragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
        demographyFragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
        demographyFragment.mPatientUserId = mMyPatientsViewModel.getPatientUserId();
        demographyFragment.mForm = mMyPatientsViewModel.getDemographyForm();
        // A null user leaves the fragment's own patient value untouched.
        if (user != null) {
            demographyFragment.mPatient = user;
        }

        // Setting this before the transaction makes realOnResume on return take the connected,
        // fragment-switched fetch path.
        mMyPatientsViewModel.setFragmentSwitched(true);

        fragmentManager.beginTransaction().replace(R.id.container, demographyFragment)
                .addToBackStack(DemographyFragment.TAG_NAME)
                .commit();
    }

    void endConsultation(QueueSlot queueSlot) {
        if (queueSlot == null || mMyPatientsViewModel == null) {
            return;
        }
        // Billing comes first when it is enabled and the slot is unpaid or unbilled (status 0), or
        // when charge group 2 exists. Only otherwise is the record closed and the slot finished
        // here.
        if (mMyPatientsViewModel.isBillingEnabled() &&
                (queueSlot.getPaymentStatus() == 0 || queueSlot.getBillingStatus() == 0 ||
                        mMyPatientsViewModel.isChargeGroupDefined(2))) {
            executeBilling(queueSlot, 2);
        } else {
            closeModifyingRecord(queueSlot.getUserId());

            close(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());

            // Cleared only after the close, so close can still see the slot being closed.
            mMyPatientsViewModel.setClosingQueueSlot(null);
        }
    }

    void showFollowUpDaySelectorDialog(Date selectedFollowUpDay, BaseUser baseUser) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        Calendar selectedDay = null;
        // The INVALID_DATE sentinel counts as no selection and is compared by millisecond value.
        // The dialog then gets a null selection.
        if (selectedFollowUpDay != null && selectedFollowUpDay.getTime() != QueueTiming.INVALID_DATE.getTime()) {
            selectedDay = Calendar.getInstance();
            selectedDay.setTime(selectedFollowUpDay);
        }

        mFollowUpDateSelectorDialog = new FollowUpDateSelectorDialog();
        mFollowUpDateSelectorDialog.mListener = mOnFollowUpDateSelectorDialogListener;
        mFollowUpDateSelectorDialog.mAppointment = mMyPatientsViewModel.getAppointmentDate();
        mFollowUpDateSelectorDialog.mSelectedFollowUp = selectedDay;
        mFollowUpDateSelectorDialog.mUser = baseUser;
        mFollowUpDateSelectorDialog.mEnableAppointmentBooking = mMyPatientsViewModel.isFollowUpDateAppointmentEnabled();
        mFollowUpDateSelectorDialog.show(getParentFragmentManager(), FollowUpDateSelectorDialog.TAG_NAME);
    }

    void connectInputDevice() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        int deviceTypeId = mEpisodesAndEncounterViewModel.getDeviceTypeId();
        boolean connected = connectSmartPen(inputType, deviceTypeId);
        // The buttons are hidden when the connection attempt fails, so no stale status is shown.
        if (!connected) {
            showSmartPenButtons(false);
        } else {
            showSmartPenButtons(true);
            connectSmartPen(false);
        }
    }

    @Override
    void onSmartPenButtonClick() {
        super.onSmartPenButtonClick();
        if (!Util.isFragmentAttached(this) || mMyPatientsViewModel == null) {
            return;
        }
        QueueSlot queueSlot = mMyPatientsViewModel.getInConsultationQueueSlot();
        int languageId = mSettings.getLanguage();
        getNextOnSmartPenButtonClick(mMyPatientsViewModel, queueSlot, languageId);
    }

    void showEpisodesAndEncounterScreen(QueueSlot queueSlot) {
        // if queue details viewer i.e show episodes action is hidden then phr screen should not open
        if (mMyPatientsViewModel.isEpisodesHidden()) {
            return;
        }
        // Cleared before the null and reserved-slot checks, so the request is dropped even when no
        // screen opens.
        mMyPatientsViewModel.setShowEpisodes(false);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null || queueSlot == null || queueSlot.isReservedSlot()) {
            return;
        }

        // The user is filled in before PhrParams is built, so the parameters never carry a missing
        // user if the lookup finds one.
        if (queueSlot.getUser() == null) {
            queueSlot.setUser(mMyPatientsViewModel.findBookedUser(queueSlot));
        }

        int practiceId = mMyPatientsViewModel.getSelectedPracticeId();
        int queueId = mMyPatientsViewModel.getSelectedQueueId();
        Calendar appointment = mMyPatientsViewModel.getAppointmentDate();
        mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
        mMyPatientsViewModel.setQueueSlotLiveData(queueSlot);
        PhrParams phrParams = new PhrParams(queueSlot,
                queueSlot.getUser(), practiceId, queueId, appointment, 1,
                1);
        EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();
        episodesAndEncounterFragment.mPhrParams = phrParams;

        fragmentManager.beginTransaction().replace(R.id.container, episodesAndEncounterFragment,
                EpisodesAndEncounterFragment.TAG_NAME)
                .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                .commit();

    }

    void showSmartPenInfoFragment() {
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        // Type 1 is pen input. Any other type shows a prompt and opens nothing.
        if (inputType != 1) {
            Toast.makeText(getActivity(), "Update input type as 'Pen' from preferences.", Toast.LENGTH_SHORT).show();
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        SmartPenDeviceInfoFragment smartPenDeviceInfoFragment = new SmartPenDeviceInfoFragment();

        fragmentManager.beginTransaction()
                .replace(R.id.container, smartPenDeviceInfoFragment, SmartPenDeviceInfoFragment.TAG_NAME)
                .addToBackStack(SmartPenDeviceInfoFragment.TAG_NAME).commit();

    }

    @Override
    void showSmartPenConnectionStatus(boolean isConnected) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        // The icon is updated only while the button is visible. A hidden button keeps its old
        // image.
        if (mBinding == null || mBinding.smartPenConnStatusButton == null ||
                mBinding.smartPenConnStatusButton.getVisibility() != View.VISIBLE) {
            return;
        }

        if (isConnected) {
            mBinding.smartPenConnStatusButton.setImageResource(R.drawable.bluetooth_connected_1);
        } else {
            mBinding.smartPenConnStatusButton.setImageResource(R.drawable.ic_bluetooth_not_connected_1);
        }
    }

    void showSmartPenButtons(boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.smartPenConnStatusButton.setVisibility(visibility);
        mBinding.footerSeparatorTwo.setVisibility(visibility);
        // Enabled state follows visibility, so a hidden button can't be triggered.
        mBinding.smartPenConnStatusButton.setEnabled(show);
    }

    void closeModifyingRecord(int patientUserId) {
        if (mEpisodesAndEncounterViewModel == null) {
            return;
        }

        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        // Records are closed only for pen input, type 1.
        if (inputType != 1) {
            return;
        }
        final int practiceId = mMyPatientsViewModel.getSelectedPracticeId();

        mEpisodesAndEncounterViewModel.closeLastOpenedRecord(patientUserId, practiceId);
    }

    void processEndConsultation(QueueSlot queueSlot) {
        // Cleared before the attachment check, so a detached fragment still consumes the pending
        // end-consultation request.
        mMyPatientsViewModel.setProcessEndConsultation(false);
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
        // The closing slot is recorded first so it stays set while the follow-up dialog is open.
        // Showing the dialog defers endConsultation.
        final boolean showFollowup = showFollowupDialog(queueSlot);
        if (showFollowup) {
            return;
        }
        endConsultation(queueSlot);
    }

    boolean showFollowupDialog(QueueSlot queueSlot) {
        if (queueSlot == null || queueSlot.isReservedSlot() || !mMyPatientsViewModel.isFollowUpDateEnabled()) {
            return false;
        }
        // The dialog appears only while follow-up is not yet configured. Once it is configured,
        // the caller ends the consultation directly.
        if (!mMyPatientsViewModel.isFollowUpConfigured()) {
            showFollowUpDaySelectorDialog(queueSlot.followUpDate, queueSlot.getUser());
            return true;
        }
        return false;
    }

    private void getMyPatients() {
        final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionResult permissionResult = new PermissionResult(R.string.perm_deny_local_store,
                R.string.perm_desc_local_store, permission) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                // Fetches whether the permissions were granted or denied.
                mMyPatientsViewModel.executeGetMyPatients(false);
            }
        };
        checkPermission(permissionResult, false);
    }

    void checkRequiredPermissions() {
        // With permission asking off, the checks are skipped and loading proceeds.
        if (!mAskPermission) {
            realOnResume();
            return;
        }
        Activity activity = getActivity();
        // A finishing or detached activity gets neither a request nor realOnResume.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String[] localStorage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final String[] locationAndBleScan = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        final String[] locationBleAndLocalStorage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String[] permissions = localStorage;
        int title = R.string.perm_deny_local_store;
        int description = R.string.perm_desc_local_store;
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        boolean isPermitted = false;

        boolean locationAndBlePermission = PermissionHelper.hasPermission(activity, locationAndBleScan);
        boolean localStoragePermission = PermissionHelper.hasPermission(activity, localStorage);

        // input type 1 is the smart pen, which also needs location for BLE scanning
        if (inputType == 1 && locationAndBlePermission && localStoragePermission) {
            isPermitted = true;
        } else if (inputType == 1 && !locationAndBlePermission && !localStoragePermission) {
            permissions = locationBleAndLocalStorage;
            title = R.string.perm_deny_generic;
            description = R.string.perm_desc_local_store_ble_location;
        } else if (inputType == 1 && !locationAndBlePermission) {
            permissions = locationAndBleScan;
            title = R.string.perm_deny_location;
            description = R.string.perm_desc_smart_pen_ble_location;
        } else if (inputType != 1 && localStoragePermission) {
            isPermitted = true;
        }
        if (isPermitted) {
            realOnResume();
            return;
        }
        PermissionResult permissionResult = new PermissionResult(title, description, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                // Resumes whether the permissions were granted or denied, so loading never waits
                // on the user's answer.
                realOnResume();
            }
        };
        checkPermission(permissionResult, false);

    }

    void realOnResume() {
        // Used only for the debug log. It stays empty for the notification path and for all
        // offline paths.
        String fetchType = "";
        if (mMyPatientsViewModel.isConnected()) {
            // When connected, a screen switch takes priority over a pending notification. The two
            // branches below make the same call and differ only in the logged label.
            if (mMyPatientsViewModel.isFragmentSwitched()) {
                mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                fetchType = "Get default appointments Fragment switched";
            } else if (mMyPatientsViewModel.getNotification() == null) {
                if (!mMyPatientsViewModel.isSlotsFetched()) {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                    fetchType = "Get default appointments";
                } else {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                    fetchType = "Get specific appointments";
                }
            } else {
                mMyPatientsViewModel.getAppointmentsForNotification(mSettings.getLanguage());
            }
        } else {
            // Offline, existing slots are reused through the adapter unless refreshOnLoad asks for
            // a fetch. The fetch with false is used only when no slots were loaded yet.
            if (mMyPatientsViewModel.refreshOnLoad()) {
                mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
            } else {
                if (mMyPatientsViewModel.isSlotsFetched()) {
                    updateAdapter();
                } else {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                }
            }
        }
        // Reset after the fetch branch is chosen, so the next resume without switching screens
        // uses the notification or slots-fetched branches.
        mMyPatientsViewModel.setFragmentSwitched(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        scheduleNextQueueRefresh();
        changeLockState(false);
        connectInputDevice();
        Log.d(TAG_NAME, "onResume " + fetchType);
    }
}
