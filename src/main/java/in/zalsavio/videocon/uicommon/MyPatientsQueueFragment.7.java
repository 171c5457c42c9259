package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment
        implements BookAppointmentDialog.OnBookAppointmentListener {

    QueueSlotInfoDialog mQueueSlotInfoDialog;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    @Inject
    AddToLineViewModel mAddToLineViewModel;

    MyPatientsAdapterNew mMyPatientsWaitListAdapter;
    CustomChangeAnimator mWaitListChangeAnimator = new CustomChangeAnimator();

    FragmentMyPatientsQueueBinding mBinding;

    public void updateWaitListedAdapter(List<QueueSlot> waitListedSlots) {

        // Without injected settings the text size preference falls back to 0.
        int textSizePreference = (mSettings != null)
                ? mSettings.getTextSizePreference()
                : 0;

        // The layout manager is read before the null check below, so the value handed to the
        // adapter is whatever the view held on entry.
        Queue selectedQueue = mMyPatientsViewModel.getSelectedQueue();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewWaitListPatients.getLayoutManager();
        if (mBinding.recyclerViewWaitListPatients.getLayoutManager() == null) {
            mBinding.recyclerViewWaitListPatients.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The adapter is created once and reused afterwards, so later updates go through setResult
        // instead of building a new one.
        if (mMyPatientsWaitListAdapter == null) {
            mMyPatientsWaitListAdapter = new MyPatientsAdapterNew(getActivity(),
                    waitListedSlots, Collections.emptyList(),
                    mMyPatientsViewModel.getBookedUsers(),
                    mMyPatientsViewModel.isLocked(),
                    textSizePreference,
                    false,
                    selectedQueue, layoutManager,
                    mSessionData, (ViewGroup) getView(),
                    mMyPatientsViewModel.isAppointmentDateToday(),
                    mMyPatientsViewModel.isFutureAppointmentDate(),
                    mMyPatientsViewModel.getSelectedPractice(),
                    mMyPatientsViewModel.getQueueDisplayType(),
                    mMyPatientsViewModel.acceptDemographyDetailsEnabled());

        } else {
            // The argument order here differs from the constructor: booked users come before the
            // empty list, and the locked flag comes after the text size.
            mMyPatientsWaitListAdapter.setResult(waitListedSlots,
                    mMyPatientsViewModel.getBookedUsers(),
                    Collections.emptyList(),
                    false,
                    textSizePreference, mMyPatientsViewModel.isLocked(),
                    selectedQueue, layoutManager, mSessionData,
                    mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(),
                    mMyPatientsViewModel.getSelectedPractice(),
                    mMyPatientsViewModel.getQueueDisplayType());
        }


        // The adapter is only set when it differs from the current one, because setAdapter makes
        // the RecyclerView drop its existing item views.
        if (mBinding.recyclerViewWaitListPatients.getAdapter() != mMyPatientsWaitListAdapter){
            mBinding.recyclerViewWaitListPatients.setAdapter(mMyPatientsWaitListAdapter);
        }
        // The click listener is attached again on every update, for both new and reused adapters.
        mMyPatientsWaitListAdapter.setAdapterClickListener(mAdapterClickListener);

        mBinding.recyclerViewWaitListPatients.setItemAnimator(mWaitListChangeAnimator);

        // A null or empty wait list hides the header, the list and the divider together.
        if (waitListedSlots == null || waitListedSlots.size() == 0) {
            mBinding.waitListContainer.setVisibility(View.GONE);
            mBinding.recyclerViewWaitListPatients.setVisibility(View.GONE);
            mBinding.listDivider.setVisibility(View.GONE);

        } else {
            mBinding.waitListContainer.setVisibility(View.VISIBLE);
            mBinding.recyclerViewWaitListPatients.setVisibility(View.VISIBLE);
            mBinding.listDivider.setVisibility(View.VISIBLE);
        }
    }

    String getQueueSession() {
        // The view model receives these arrays and the three labels by position, so the label
        // order is not-opened, open, closed.
        int[] sessionStatusCounts = new int[]{0, 0};
        int[] sessionResIds = new int[]{0, 0};
        String[] sessionStatusValues = new String[]{
                getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)};

        String sessionString = mMyPatientsViewModel.getSessionString(sessionStatusCounts, sessionResIds,
                sessionStatusValues);
        return sessionString;
    }

    void updatePracticeSession() {
        String sessionString = getQueueSession();
        // A null or empty session string shows the no-session message instead of a blank label.
        if (sessionString == null || sessionString.length() == 0) {
            mBinding.queueSessionLabel.setText(getString(R.string.error_no_session));
            return;
        }
        mBinding.queueSessionLabel.setText(sessionString);
    }

    public void updateUserCount() {
        // getString needs an attached fragment, so nothing is updated once the fragment is
        // detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        List<QueueSlot> users = mMyPatientsViewModel.getQueueSlots();
        // The count is shown only for today's date when there is at least one slot; otherwise the
        // label is cleared.
        if (users.size() <= 0 || !mMyPatientsViewModel.isAppointmentDateToday()) {
            mBinding.patientsCountLabel.setText("");
            return;
        }
        int bookedUsersCount = mMyPatientsViewModel.getBookedUsersCount();
        int checkedInUsersCount = mMyPatientsViewModel.getCheckedInUsersCount();
        // With zero booked users the label stays blank instead of showing zero counts.
        if (bookedUsersCount > 0) {
            mBinding.patientsCountLabel.setText(getString(R.string.users_count_label, checkedInUsersCount, bookedUsersCount));
        } else {
            mBinding.patientsCountLabel.setText("");
        }
    }

    void showErrorInPlace(ErrorInfo errorInfo) {
        // A null error or error code 0 counts as no error and clears the message.
        if (errorInfo == null || errorInfo.getErrorCode() == 0) {
            showErrorInPlace("");
            return;
        }
        showErrorInPlace(errorInfo.getErrorMessage());
    }

    void showErrorInPlace(String errorMessage) {
        // On error the patient list becomes INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (errorMessage == null || errorMessage.length() == 0) {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewMyPatients.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setText(errorMessage);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.recyclerViewMyPatients.setVisibility(View.INVISIBLE);
        }
    }

    void changeLockState(boolean userListChanged) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The options menu is rebuilt so that items depending on the lock state match the new
        // state.
        activity.invalidateOptionsMenu();
        if (userListChanged) {
            updateAdapter();
        }
        // The kiosk lock follows the view model's locked flag.
        if (mSessionData != null) {
            mSessionData.lockSelfServiceKiosk(mMyPatientsViewModel.isLocked());
        }
    }

    void showLockDialog(String errorMessage) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        final Dialog dialog = new Dialog(fragmentActivity);
        // Touching outside does not close the dialog, so it ends only through cancel, a four-digit
        // PIN or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_unlock_self_service_kiosk);

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Toggles the soft keyboard when the dialog opens; every exit path below hides it
            // again.
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }

        final TextInputLayout pinTextInputField = dialog.findViewById(R.id.field_pin);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);

        if (errorMessage != null && errorMessage.length() > 0) {
            pinTextInputField.setError(errorMessage);
        } else {
            pinTextInputField.setError("");
        }
        if (pinTextInputField.getEditText() != null) {
            pinTextInputField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The unlock attempt starts once a four-digit PIN has been entered
                    if (s != null && s.length() == 4) {
                        // An invalid PIN keeps the dialog open with an error; the check runs again
                        // on the next edit that leaves four characters.
                        if (mMyPatientsViewModel.isInvalidPin(s.toString())) {
                            pinTextInputField.setError(getString(R.string.error_message_pin));
                            return;
                        } else {
                            pinTextInputField.setError("");
                        }
                        // The PIN is stored on the view model before the unlock runs.
                        mMyPatientsViewModel.setPin(s.toString());
                        mMyPatientsViewModel.executeUnlock(mSettings.getLanguage());
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                        }
                        // Dismissing here also runs the dismiss listener, which releases the
                        // orientation lock.
                        dialog.dismiss();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        cancelButton.setOnClickListener(view -> {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
            }
            dialog.dismiss();
        });
        // Runs for every way the dialog closes and releases the orientation lock taken just before
        // show.
        dialog.setOnDismissListener(dialogInterface -> {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
            }
            Util.unlockOrientation(getActivity());
        });

        Util.lockOrientation(getActivity());
        dialog.show();
    }

    void showSearchFragment() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        SearchFragment fragment = new SearchFragment();
        fragment.setSelectionListener(mSelectionListener);
        fragment.setSearchMode(2);
        if (mMyPatientsViewModel != null) {
            if (mMyPatientsViewModel.getSelectedPractice() != null) {
                fragment.setPractice(mMyPatientsViewModel.getSelectedPractice());
            }
            fragment.setOwnerUserId(mMyPatientsViewModel.getOwnerUserId());
            // Queue id 0 is passed when no queue is selected.
            fragment.mQueueId = (mMyPatientsViewModel.getSelectedQueue() != null) ? mMyPatientsViewModel.getSelectedQueue().getId() : 0;
            fragment.mInitializeIds = true;
            mMyPatientsViewModel.setSwitchedToSearch(false);
            mMyPatientsViewModel.setFragmentSwitched(true);
            fragment.setDefaultListBaseUser(mMyPatientsViewModel.getMyPatients(), mMyPatientsViewModel.canModifyMyPatientsGroup());
        }
        FragmentManager supportFragmentManager = getParentFragmentManager();
        if (supportFragmentManager != null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    void setupSessionButtons() {
        final List<QueueSession> sessionList = mMyPatientsViewModel.getQueueSessions();
        // The separator starts hidden and is shown only once a second session button is filled.
        mBinding.footerSeparatorSessions.setVisibility(View.GONE);

        // A HIS-integrated practice with no sessions hides the whole footer bar.
        if (mSessionData.hasHISIntegrated() && (
                sessionList == null || sessionList.isEmpty())) {
            mBinding.footerButtonBar.setVisibility(View.GONE);
            return;
        }
        final Button[] sessionButtons = new Button[]{mBinding.sessionOneButton, mBinding.sessionTwoButton};
        // Both buttons are reset first so that sessions from an earlier call do not stay visible.
        for (Button button : sessionButtons) {
            button.setText("");
            button.setTag(null);
            button.setEnabled(false);
            button.setVisibility(View.GONE);
        }
        int buttonIndex = 0;
        for (QueueSession session : sessionList) {
            sessionButtons[buttonIndex].setVisibility(View.VISIBLE);
            sessionButtons[buttonIndex].setEnabled(true);
            sessionButtons[buttonIndex].setText(session.toString());
            // The session is kept as the button tag for the click listener to read.
            sessionButtons[buttonIndex].setTag(session);
            sessionButtons[buttonIndex].setOnClickListener(mOnSessionClickListener);
            if (buttonIndex == 1) {
                mBinding.footerSeparatorSessions.setVisibility(View.VISIBLE);
            }
            buttonIndex++;
        }
    }

    void showQueueSlotInfo(QueueSlot queueSlot) {
        Util.lockOrientation(getActivity());
        FragmentManager m = getParentFragmentManager();
        mQueueSlotInfoDialog = new QueueSlotInfoDialog();
        // The time zone offset is 0 when there is no session data.
        mQueueSlotInfoDialog.mTimeZoneOffset = (mSessionData != null) ? mSessionData.timeZoneOffset : 0;
        mQueueSlotInfoDialog.setQueueSlot(queueSlot);
        mQueueSlotInfoDialog.mDisplayTokenNumber = mMyPatientsViewModel.isTokenNoDisplayEnabled();
        mQueueSlotInfoDialog.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        mQueueSlotInfoDialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        mQueueSlotInfoDialog.show(m, "");
    }

    void bookAppointment(QueueSlot queueSlot, int action, int bookingType) {
        int workflowTypeId;
        Queue selectedQueue = mMyPatientsViewModel.getSelectedQueue();
        // The identification type is cleared at the start of every booking.
        mMyPatientsViewModel.setIdentificationType(null);
        if (mMyPatientsViewModel.canAddToLine()) {
            // The slot is stored before branching, so the workflow type 2 branch also has it.
            mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
            // While locked, the workflow type is ignored and booking always goes through the
            // find-user dialog.
            if (mMyPatientsViewModel.isLocked()) {
                mMyPatientsViewModel.setAppointmentAction(action);
                mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                mMyPatientsViewModel.setBookingType(bookingType);
                showFindUserDialog(null);
                return;
            }

            workflowTypeId = selectedQueue.getWorkflowTypeId();
            // Workflow type 2 opens the add-to-line screen; every other type uses the find-user
            // dialog.
            switch (workflowTypeId) {
                case 1:
                    mMyPatientsViewModel.setAppointmentAction(action);
                    mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                    mMyPatientsViewModel.setBookingType(bookingType);
                    showFindUserDialog(null);
                    break;
                case 2:
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager != null) {
                        mMyPatientsViewModel.setAppointmentAction(action);
                        mMyPatientsViewModel.setBookingType(bookingType);
                        AddToLineFragment bookAppointmentFragment = new AddToLineFragment();
                        mMyPatientsViewModel.setFragmentSwitched(true);
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, bookAppointmentFragment)
                                .addToBackStack(AddToLineFragment.TAG_NAME)
                                .commit();
                    }
                    break;
                default:
                    mMyPatientsViewModel.setAppointmentAction(action);
                    mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                    mMyPatientsViewModel.setBookingType(bookingType);
                    showFindUserDialog(null);
                    break;

            }
        } else {
            Util.showError(getActivity(), R.string.error_booking_closed,
                    getString(R.string.error_message_no_slots),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

        }
    }

    void showFindUserDialog(String loginId) {
        Util.lockOrientation(getActivity());
        mMyPatientsViewModel.setSwitchedToSearch(false);
        BookAppointmentFindUserDialog dialog = new BookAppointmentFindUserDialog();
        // A null login id leaves the dialog's own default.
        if (loginId != null) {
            dialog.mLoginId = loginId;
        }
        dialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        dialog.mIdentificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        dialog.setValidator(mMyPatientsViewModel.getValidator());
        dialog.setFindUserEventListener(mOnFindUserEventListener);
        // Search in the dialog is disabled while the view model is locked.
        dialog.mDisableSearch = mMyPatientsViewModel.isLocked();
        dialog.show(getParentFragmentManager(), "");
    }

    void openSearch() {
        // Both switch flags are set before the transaction replaces this fragment.
        mMyPatientsViewModel.setFragmentSwitched(true);
        mMyPatientsViewModel.setSwitchedToSearch(true);
        FragmentManager fragmentManager = getParentFragmentManager();
        PatientSearchFragment fragment = new PatientSearchFragment();
        fragment.mInvokeFrom = 3;
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(PatientSearchFragment.TAG_NAME)
                .commit();
    }

    void showBookAppointmentDialogWithErrorMessage(String errorMessage) {
        // The flag is cleared before the null check, so it is reset even when there are no dialog
        // parameters.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
        BookAppointmentDialogParams dialogParams = mMyPatientsViewModel.getBookAppointmentDialogParams();
        if (dialogParams == null) {
            return;
        }
        BaseUser baseUser;
        // For action 301 the user comes from the slot's family head, and the list below is the one
        // built for modifying.
        if (dialogParams.action == 301) {
            baseUser = mMyPatientsViewModel.findMyPatient(dialogParams.queueSlot.getFamilyHeadUserId());
        } else {
            baseUser = mMyPatientsViewModel.getBookingUser();
        }

        List<FamilyMemberShortInfo> shortInfoList;

        if (dialogParams.action == 301) {
            shortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoListToModify(baseUser);
        } else {
            shortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoList(baseUser);
        }

        // The dialog always gets an empty patient list here; members reach it only through the
        // short info list.
        List<FamilyMember> familyMembers = Collections.emptyList();

        dialogParams.services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        dialogParams.timeZoneOffset = (mSessionData != null) ? mSessionData.timeZoneOffset : 0;
        dialogParams.patientShortInfoList = shortInfoList;
        dialogParams.patients = familyMembers;
        dialogParams.selectedPatientPosition = getPatientPosition(dialogParams.action, shortInfoList, dialogParams.patientUserId);
        // An empty message leaves any error message already in the parameters unchanged.
        if (!TextUtils.isEmpty(errorMessage)) {
            dialogParams.errorMessage = errorMessage;
        }
        showBookAppointmentDialog(dialogParams);
    }

    void showBookAppointmentDialogWithErrorMessage(RestClientException restClientException) {
        if (restClientException == null) {
            return;
        }
        // The one-element array receives the error code from Util; its value is not read here.
        final int[] errorCode = {0};
        String errorMessage = Util.getErrorMessage(restClientException, getActivity(), errorCode);
        showBookAppointmentDialogWithErrorMessage(errorMessage);

    }

    /**
     * Returns the index of the first entry whose member id matches, or -1 for a null or empty
     * list, a zero id or no match. Action 304 always returns 1 without looking at the list.
     * Example: ids [7, 12] and patientUserId 12 give 1.
     */
    public static int getPatientPosition(int action, List<FamilyMemberShortInfo> shortInfoList, int patientUserId) {
        if (action == 304) {
            return 1;
        }
        if (shortInfoList == null || shortInfoList.size() == 0) {
            return -1;
        }
        if (patientUserId == 0) {
            return -1;
        }
        int id = 0;
        for (FamilyMemberShortInfo info : shortInfoList) {
            // Null entries still advance the index, so the result stays a position in the list.
            if (info != null && info.memberUserId == patientUserId) {
                return id;
            }
            id++;
        }
        return -1;
    }

}
