/*
 * Hosts the add-to-line flow: a child patient search screen where a patient is picked or
 * registered, then a booking dialog that books or wait-lists them through the shared
 * MyPatientsViewModel. Picking a user starts a follow-up date fetch, and the follow-up LiveData
 * observer opens the dialog for whichever user AddToLineViewModel holds as selected. Dialog
 * choices arrive through the OnBookAppointmentListener methods, which arm view model flags before
 * each request. The event listener, attached only between onResume and onPause, then closes the
 * flow, reopens the dialog with an error, or opens the demography form.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AddToLineFragment extends BaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {

    /**
     * Used as the log tag for this fragment's debug messages.
     */
    static final String TAG_NAME = "AddToLineFragment";

    /**
     * Bundle key under which onSaveInstanceState writes mDisplayDepth.
     */
    static final String KEY_DISPLAY_DEPTH = "keyDisplayDepth";

    // Dependencies
    @Inject
    SessionData mSessionData;

    /**
     * Like the other injected fields, this is filled by the inject call in onCreateView, so none
     * of them can be read before the view is created.
     */
    @Inject
    Settings mSettings;

    /**
     * Holds the selected practice, queue, slot and booking flags; its event listener and LiveData
     * drive most of this fragment's reactions.
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    RegistrationViewModel mRegistrationViewModel;

    @Inject
    AddFamilyMemberViewModel mAddFamilyMemberViewModel;

    /**
     * Holds the selected user that the follow-up observer and the booking callbacks read. It also
     * holds the bookingUser and addFamily handoff values that onResume reads.
     */
    @Inject
    AddToLineViewModel mAddToLineViewModel;

    /**
     * Register button container; hidden whenever a child screen sits on the back stack and shown
     * again when the stack empties.
     */
    ViewGroup mButtonBar;

    /**
     * Copied from DaggerHelper when a family member is added; otherwise it keeps the int default
     * of 0.
     */
    int mDisplayDepth;

    /**
     * The last hospital-style booking dialog shown. While it is visible, errors and sales channel
     * updates go to it instead of reopening a dialog.
     */
    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;

    /**
     * Receives choices from the patient search fragment. It is set again on a restored search
     * fragment in onCreateView, because the listener is a plain field and is not part of saved
     * state.
     */
    SearchFragment.SelectionListener mSelectionListener = new SearchFragment.SelectionListener() {
        @Override
        public void onSelect(BaseUser user) {
            // Selection does not open the dialog directly. It stores the user and fetches
            // follow-up dates, and the follow-up observer in onCreateView opens the booking dialog
            // once the dates arrive.
            mAddToLineViewModel.setAddGuest(false);
            mAddToLineViewModel.setSelectedUser(user);
            mMyPatientsViewModel.setLoginId(mMyPatientsViewModel.getIdentifier(user));
            mMyPatientsViewModel.setBookingUser(user);
            // A null user is sent as id 0.
            int userId = user != null ? user.getUserId() : 0;
            mMyPatientsViewModel.executeGetUserFollowUpDates(
                    mSettings.getLanguage(), userId);
        }

        @Override
        public void onAddUser(BaseUser user) {
            // Hides the register bar while the family member screen covers the search list.
            mButtonBar.setVisibility(View.GONE);
            mDisplayDepth = DaggerHelper.getDisplayDepth();
            // Practice and queue ids default to 0 when none is selected; the practice id passed on
            // is the practice's address id.
            int practiceId = mMyPatientsViewModel.getSelectedPractice() != null ? mMyPatientsViewModel.getSelectedPractice().getAddressId() : 0;
            int queueId = mMyPatientsViewModel.getSelectedQueue() != null ? mMyPatientsViewModel.getSelectedQueue().getId() : 0;
            // Setting bookingUser with addFamily true makes onResume select this user on return
            // without opening the booking dialog.
            mAddToLineViewModel.setBookingUser(user);
            mAddToLineViewModel.setAddFamily(true);
            // -1 marks that no new family member position exists yet.
            mAddFamilyMemberViewModel.setNewMemberPosition(-1);
            Util.setFragmentContainerViewId(R.id.container);
            UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
            fragment.mPrimaryUser = user;
            fragment.mViewType = 1;
            fragment.mPracticeId = practiceId;
            fragment.mQueueId = queueId;
            fragment.mInitializeIds = true;
            // This screen goes on the parent fragment manager's back stack, not the child one, so
            // mBackStackChangeListener does not react to it.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                    .commit();
        }

        @Override
        public boolean onModifyUser(BaseUser user) {
            // Setting addFamily means that if onResume later finds a waiting booking user, it
            // selects that user without showing the booking dialog; onResume resets the flag.
            mMyPatientsViewModel.setFragmentSwitched(true);
            mAddToLineViewModel.setAddFamily(true);
            return true;
        }
    };

    /**
     * Callbacks from MyPatientsViewModel. They are registered in onResume and cleared in onPause,
     * so results that arrive while the fragment is paused are not delivered here.
     */
    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener =
            new MyPatientsViewModel.MyPatientsViewModelEventListener() {
                @Override
                public void onCheckInComplete(ErrorInfo errorInfo) {
                    // The demography form opens only if a booking armed action 4 with check-in;
                    // see acceptDemographyDetails.
                    acceptDemographyDetails(4, null);
                }

                @Override
                public void onUnlock(ErrorInfo errorInfo) {

                }

                @Override
                public void onUnlockError(RestClientException exception) {

                }

                @Override
                public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {
                    // Leaves the family member screen first. It then records the new member on the
                    // patient and opens demography for that member under action 7.
                    Util.navigateBack(getFragmentManager());
                    mMyPatientsViewModel.updateMyPatient(mMyPatientsViewModel.getUserWithNewFamilyMember());
                    mMyPatientsViewModel.setPatientUserId(mMyPatientsViewModel.getBookedForUserIdOnAddFamilyAndBook());
                    // Clearing the selection stops a later follow-up date update from reopening
                    // the booking dialog for this user.
                    mAddToLineViewModel.setSelectedUser(null);
                    acceptDemographyDetails(7,
                            mMyPatientsViewModel.getNewlyAddedFamilyMember());
                }

                @Override
                public void onRegisterMemberAndBook(ErrorInfo errorInfo) {
                    User user = mMyPatientsViewModel.getRegisteredUser();
                    // Adds the newly registered user to the patient list before checking whether
                    // action 6 demography should follow.
                    mMyPatientsViewModel.addMyPatient(user, true);
                    mAddToLineViewModel.setSelectedUser(null);
                    acceptDemographyDetails(6, user);
                }

                @Override
                public void onPatientRegistered() {

                }

                @Override
                public void onComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onUpdatePatient(User patient) {

                }

                @Override
                public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

                }

                @Override
                public void onGetFamilyMembers(ErrorInfo errorInfo) {

                }

                @Override
                public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

                }

                @Override
                public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean queueChanged) {

                }

                @Override
                public void onEditUserComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestId) {
                    // An error code of 0 is success: the selection is cleared and the flow returns
                    // to the previous screen.
                    if (errorInfo.getErrorCode() == 0) {
                        mAddToLineViewModel.setSelectedUser(null);
                        Util.navigateBack(getFragmentManager());
                    } else {
                        // If the flag set by the onBook methods is still on, the dialog is rebuilt
                        // from the stored params instead of showing a plain error. No message text
                        // is passed, so the params keep their existing errorMessage.
                        if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                            showBookAppointmentDialogWithErrorMessage("");
                        } else {
                            Util.showError(getActivity(), R.string.error_title, errorInfo.getErrorMessage());
                        }
                    }
                }

                @Override
                public void onQueuesInUseFetched() {

                }

                @Override
                public void onError(RestClientException e) {
                    // A visible hospital dialog shows the error itself, so no second dialog is
                    // opened.
                    if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                        mBookAppointmentHospitalDialog.showError(e);
                        return;
                    }
                    // Otherwise an armed booking reopens its dialog with the message, and anything
                    // else gets the base fragment's error display.
                    if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                        showBookAppointmentDialogWithErrorMessage(e);
                    } else {
                        showError(e);
                    }
                }

                @Override
                public void onBusyStateChange(boolean busy) {
                    // Forwards the view model's busy state to the base fragment's indicator.
                    showBusyIndicator(busy);
                }

                @Override
                public void onDelete(ErrorInfo errorInfo) {

                }

                @Override
                public void onFindUserComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

                }

                @Override
                public void onTvLocationUpdate(Location location) {

                }

                @Override
                public void onTvQueueUpdate(Queue queue) {

                }

                @Override
                public void onTvQueueSlotUpdate(OnGoingConsultation queueSlot) {

                }

                @Override
                public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> patients, String queueName) {
                }

                @Override
                public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

                }

                @Override
                public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

                }

                @Override
                public void onSessionSummaryFetched(ErrorInfo errorInfo) {

                }

                @Override
                public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

                }

                @Override
                public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

                }

                @Override
                public void onConnectionChange(boolean connected, boolean refreshAppointments) {

                }

                @Override
                public void onBookAppointmentComplete(QueueSlot appointment, int action) {
                    // Ignored when there is no appointment or the view model is not locked.
                    if (appointment == null || !mMyPatientsViewModel.isLocked()) {
                        return;
                    }
                    User newPatient = mMyPatientsViewModel.findBookedUser(appointment);
                    // Action 1 picks the booking message; any other action picks the wait-list
                    // message.
                    int messageResId = action == 1 ? R.string.booking_completed_message
                            : R.string.wait_listed_completed_message;
                    String queueName = mMyPatientsViewModel.getSelectedQueue() != null ?
                            mMyPatientsViewModel.getSelectedQueue().getName() : "";
                    // Without session data the offset falls back to 0, so the time is converted
                    // with no offset.
                    int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
                    // Converts the appointment's modified UTC time to local time with the shared
                    // calendar, then formats it in the short time style.
                    String timeString = mTimeFormatter.format(
                            in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                                    appointment.getModifiedAppointmentTime(), timeZoneOffset));
                    String patientName = newPatient != null
                            ? in.zalsavio.videocon.restclient.viewmodel.Util.makeName(newPatient) : "";
                    // The message resource receives four arguments in order: queue name, patient
                    // name, time and the appointment's unique id. A missing queue or patient
                    // yields empty text.
                    String message = String.format(getString(messageResId), queueName, patientName,
                            timeString, appointment.getUniqueId());
                    // Leaves the booking flow, then shows the confirmation through the error
                    // dialog helper with a completion title.
                    Util.navigateBack(getFragmentManager());
                    Util.showError(getActivity(), R.string.booking_completed_message_title, message);
                }
            };

    /**
     * Watches the child fragment manager, where the search and registration screens live.
     */
    FragmentManager.OnBackStackChangedListener mBackStackChangeListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            int backStackCount = getChildFragmentManager().getBackStackEntryCount();
            Log.d(TAG_NAME, "mBackStackChangeListener");
            // An empty stack means the search list is showing again, so the button bar comes back.
            // If registration produced a user, that user is selected as if picked from search,
            // which starts the follow-up fetch and then the booking dialog.
            if (backStackCount == 0) {
                mButtonBar.setVisibility(View.VISIBLE);
                if (mMyPatientsViewModel.getLastRegisteredUser() != null) {
                    mSelectionListener.onSelect(mMyPatientsViewModel.getLastRegisteredUser());
                    // Resetting the last registered user afterwards means a later empty stack does
                    // not select the same user again.
                    mMyPatientsViewModel.setNewPatient(true);
                    mMyPatientsViewModel.resetLastRegisteredUser();
                }
            } else if (backStackCount > 0 && mButtonBar.getVisibility() == View.VISIBLE) {
                mButtonBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Short time style in the default locale, used for the booking confirmation text.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

    /**
     * A single calendar instance, reused for each UTC-to-local conversion in
     * onBookAppointmentComplete.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Lets the hospital dialog add a sales channel or category through the view model. The sales
     * channel observers in onCreateView then push refreshed lists back into the dialog if it is
     * still visible. Both calls do nothing while the view model is still null.
     */
    BookAppointmentHospitalDialog.Callback mBookAppointmentHospitalDialogCallback = new BookAppointmentHospitalDialog.Callback() {
        @Override
        public void addSalesChannelCategory(SalesChannelCategory salesChannelCategory) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannelCategory(salesChannelCategory);
        }

        @Override
        public void addSalesChannel(SalesChannel salesChannel) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannel(salesChannel);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_to_line, container, false);
        // Injection must run before anything below reads the view models or settings.
        DaggerHelper.getAppProviderComponent().inject(this);
        Log.d(TAG_NAME, "onCreateView");
        Button registerButton = view.findViewById(R.id.register_button);
        registerButton.setOnClickListener(mRegisterOnClickListener);
        mButtonBar = view.findViewById(R.id.button_container);
        FragmentManager fm = getChildFragmentManager();
        // Removing the listener first keeps a single registration when the view is recreated while
        // the fragment instance survives.
        fm.removeOnBackStackChangedListener(mBackStackChangeListener);
        fm.addOnBackStackChangedListener(mBackStackChangeListener);
        // On a fresh start, the search screen is added without a back stack entry, so popping
        // every entry returns to search.
        if (savedInstanceState == null) {
            PatientSearchFragment fragment = new PatientSearchFragment();
            fragment.mInvokeFrom = PatientSearchViewModel.INVOKE_FROM_ADD_TO_LINE;
            fragment.setSelectionListener(mSelectionListener);
            fm.beginTransaction()
                    .replace(R.id.container,
                            fragment, PatientSearchFragment.TAG_NAME).commit();
        } else {
            // After a restore the framework recreates the search fragment, but the selection
            // listener must be set again.
            Fragment fragment = fm.findFragmentByTag(PatientSearchFragment.TAG_NAME);
            if (fragment != null && fragment instanceof  PatientSearchFragment) {
                PatientSearchFragment patientSearchFragment = (PatientSearchFragment) fragment;
                patientSearchFragment.setSelectionListener(mSelectionListener);
            }
        }
        // A restored stack may already hold the registration screen, so the bar starts hidden.
        if (fm.getBackStackEntryCount() > 0) {
            mButtonBar.setVisibility(View.GONE);
        }
        Util.setFragmentContainerViewId(R.id.container);

        // With no selected slot and wait-listing allowed, the button reads register and wait-list;
        // otherwise it reads register and book.
        if (mMyPatientsViewModel.getSelectedQueueSlot() == null
                && mMyPatientsViewModel.canWaitList()) {
            registerButton.setText(R.string.register_and_wait_list_button);
        } else {
            registerButton.setText(R.string.register_and_book_button);
        }

        // Clears observers tied to the fragment itself. The new observer is bound to the view
        // lifecycle, so it stops when the view is destroyed.
        mMyPatientsViewModel.getFollowUpDatesMutableLiveData().removeObservers(this);
        mMyPatientsViewModel.getFollowUpDatesMutableLiveData().observe(getViewLifecycleOwner(), new Observer<List<UserFollowUpDate>>() {
            @Override
            public void onChanged(List<UserFollowUpDate> userFollowUpDates) {
                BaseUser user;
                user = mAddToLineViewModel.getSelectedUser();
                // Any emission while no user is selected is ignored, for example after onDismiss
                // or a completed booking has cleared the selection.
                if (user == null) return;
                // The dates are not passed here; showBookAppointmentDialog reads them back from
                // the view model, and -1 means no new family member position.
                showBookAppointmentDialog(user, -1);
            }
        });

        // Each LiveData here acts as a one-shot event: handling ends by setting it to null, and
        // the null check skips that reset emission.
        mMyPatientsViewModel.mSalesChannelCategoryLiveData.observe(getViewLifecycleOwner(), salesChannelCategory -> {
            if (mMyPatientsViewModel.mSalesChannelCategoryLiveData.getValue() == null) {
                return;
            }
            // Updates reach only a visible hospital dialog. The value is cleared even when none is
            // showing, so the update is dropped in that case.
            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.mParams.salesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();
                mBookAppointmentHospitalDialog.updateSalesChannelCategories(true);
            }
            mMyPatientsViewModel.mSalesChannelCategoryLiveData.setValue(null);
        });

        mMyPatientsViewModel.mSalesChannelLiveData.observe(getViewLifecycleOwner(), salesChannel -> {
            if (mMyPatientsViewModel.mSalesChannelLiveData.getValue() == null) {
                return;
            }

            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.mParams.salesChannels = mMyPatientsViewModel.getSalesChannels();
                // After the dialog's channel list is replaced, it is given the unique id of the
                // channel just added.
                mBookAppointmentHospitalDialog.updateSalesChannels(mMyPatientsViewModel.mSalesChannelLiveData.getValue().uniqueId);
            }

            mMyPatientsViewModel.mSalesChannelLiveData.setValue(null);
        });

        return view;
    }

    @Override
    public void onPause() {
        // Any exception thrown here, including from the base class, is logged at debug level and
        // swallowed; onResume does the same.
        try {
            super.onPause();
            // Detaching stops view model events from reaching a paused fragment; onResume attaches
            // the listener again.
            mMyPatientsViewModel.setViewModelEventListener(null);
            Util.setFragmentContainerViewId(R.id.container);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            Util.setFragmentContainerViewId(R.id.container);
            // Reloads settings on each resume, before the language is read for any booking call.
            mSettings.load();
            // Consumes the handoff set by onAddUser: the booking user becomes the selected user
            // and is cleared, so it is handled only once.
            BaseUser user = mAddToLineViewModel.getBookingUser();
            if (user != null) {
                mAddToLineViewModel.setBookingUser(null);
                mAddToLineViewModel.setAddGuest(false);
                mAddToLineViewModel.setSelectedUser(user);
                // After onAddUser has set addFamily, the selection is made without a dialog and
                // addFamily is reset to false. Otherwise the booking dialog opens at the new
                // member's position.
                if (!mAddToLineViewModel.isAddFamily()) {
                    showBookAppointmentDialog(user, mAddFamilyMemberViewModel.getNewMemberPosition());
                }
                mAddToLineViewModel.setAddFamily(false);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onBookAppointment(
            int action,
            int bookingType,
            int appointmentType, int hours, int minutes,
            boolean checkIn, FamilyMemberShortInfo selectedUser,
            PracticeCharge service, int numberOfAppointments,
            BookAppointmentDialogResult result) {
        // Arms the error path: until it is cleared, a failure reopens the booking dialog with the
        // message instead of a plain error.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        BaseUser primaryUser = mAddToLineViewModel.getSelectedUser();
        int primaryUserId = primaryUser != null ? primaryUser.getUserId() : 0;
        // The patient is the chosen family member if any, else the primary user, else 0. For
        // example, with no member chosen and a primary id of 55 the patient is 55, while
        // primaryUserId stays the selected user either way.
        int patientId = selectedUser != null ?
                selectedUser.memberUserId : primaryUser != null ? primaryUser.getUserId() : 0;
        mMyPatientsViewModel.setPatientUserId(patientId);
        // Demography is armed only when check-in is set, and action 4 matches what
        // onCheckInComplete passes.
        mMyPatientsViewModel.setAcceptDemographyDetails(checkIn);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
        // With booking type 201, action 1 books and action 2 wait-lists; any other action sends no
        // request. Types other than 201 and 202 send nothing, but the flags above stay set.
        if (bookingType == 201) {
            if (action == 1) {
                // A missing service is sent as id 0 with an empty name.
                mMyPatientsViewModel.executeBookAppointment(
                        patientId,
                        appointmentType, hours, minutes,
                        mSettings.getLanguage(), checkIn,
                        service == null ? 0 : service.getId(),
                        service == null ? "" : service.getName(), 1, primaryUserId,
                        numberOfAppointments, result);
            } else if (action == 2) {
                mMyPatientsViewModel.executeWaitList(
                        patientId,
                        appointmentType, hours, minutes,
                        mSettings.getLanguage(), checkIn,
                        service == null ? 0 : service.getId(),
                        service == null ? "" : service.getName(), 1, primaryUserId,
                        numberOfAppointments, result);
            }
        } else if (bookingType == 202) {
            // Type 202 stores the booking as a pending request under action 302 and then asks for
            // free slots instead of booking.
            mMyPatientsViewModel.setAppointmentAction(302);
            mMyPatientsViewModel.createPendingBookAppointmentRequest(patientId, appointmentType, hours, minutes, mSettings.getLanguage(),
                    checkIn, service == null ? 0 : service.getId(),
                    service == null ? "" : service.getName(), 1,
                    primaryUserId,
                    numberOfAppointments, result);
            // The duration is sent in microseconds: 1 hour 30 minutes gives 3,600,000,000 +
            // 1,800,000,000 = 5,400,000,000.
            mMyPatientsViewModel.executeGetAvailableFreeSlots(
                    service == null ? 0 : service.getId(),
                    TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes));
        }
    }

    @Override
    public void onBookFollowupAppointment(
            int action,
            int bookingType,
            int appointmentType, int hours, int minutes,
            boolean checkIn, FamilyMemberShortInfo selectedUser,
            PracticeCharge service, int numberOfAppointments,
            BookAppointmentDialogResult result) {

    }

    @Override
    public void onRegisterAndBookAppointment(int action, int bookingType,
                                             int appointmentType, int hours, int minutes,
                                             boolean checkIn, String name, String loginId,
                                             PracticeCharge service, String patientId,
                                             int numberOfAppointments,
                                             BookAppointmentDialogResult result) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        // Here the primary user is the view model's user, sent as 0 when none is set. Action 2
        // means wait-list; any other action books.
        int primaryUserId = mMyPatientsViewModel.getUser() != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        int idProof = mMyPatientsViewModel.getIdentificationTypeId();
        boolean waitList = action == 2;
        mMyPatientsViewModel.executeRegisterAndBookAppointment(primaryUserId, appointmentType, hours, minutes,
                mSettings.getLanguage(), checkIn, service == null ? 0 : service.getId(),
                service == null ? "" : service.getName(), 1, idProof, loginId,
                name, 0, waitList, patientId, numberOfAppointments, result);
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int action, int bookingType,
                                                   int appointmentType, int hours, int minutes,
                                                   boolean checkIn, String name, PracticeCharge service, String patientId,
                                                   int numberOfAppointments,
                                                   BookAppointmentDialogResult result) {
        // Both memberUserId and primaryUserId are read from the booking primary user id, and the
        // patient id recorded is the view model's user.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        int userId = mMyPatientsViewModel.getUser() != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        int memberUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        int idProof = mMyPatientsViewModel.getIdentificationTypeId();
        String loginId = mMyPatientsViewModel.getLoginId();
        int primaryUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        boolean waitList = action == 2;
        mMyPatientsViewModel.setPatientUserId(userId);
        mMyPatientsViewModel.setAcceptDemographyDetails(checkIn);
        // This is consumed by onRegisterFamilyMemberAndBook, which passes action 7 with the new
        // member.
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(7);
        mMyPatientsViewModel.executeRegisterFamilyAndBookAppointment(userId,
                appointmentType, hours, minutes,
                mSettings.getLanguage(), checkIn,
                service == null ? 0 : service.getId(),
                service == null ? "" : service.getName(),
                1, idProof, loginId, name, 0,
                memberUserId, primaryUserId, waitList, patientId, numberOfAppointments, result);
    }

    @Override
    public void onReserve(String reason, int appointmentType, int hours, int minutes,
                          boolean checkIn, PracticeCharge service,
                          BookAppointmentDialogResult result) {

    }

    @Override
    public void onCancel(int action) {

    }

    @Override
    public void onEditAppointment(int action, final int appointmentType, int hours, int minutes,
                                  final boolean checkIn, final FamilyMemberShortInfo selectedUser,
                                  final PracticeCharge service, QueueSlot queueSlot, BookAppointmentDialogResult result) {

    }

    @Override
    public void onDismiss() {
        // Clearing the selection keeps later follow-up date updates from reopening the dialog; the
        // orientation lock is also released.
        mAddToLineViewModel.setSelectedUser(null);
        Util.unlockOrientation(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the depth captured in onAddUser, or 0 if no family member was added.
        outState.putInt(KEY_DISPLAY_DEPTH, mDisplayDepth);
    }

    /**
     * Opens patient registration in the child container on the back stack. The back stack listener
     * then hides the bar and, on return, selects the registered user.
     */
    View.OnClickListener mRegisterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            // Ignores clicks that arrive once the fragment is detached or its activity is
            // finishing.
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
            mButtonBar.setVisibility(View.GONE);
            PatientRegistrationFragment fragment = new PatientRegistrationFragment();
            Fragment searchFragment = getChildFragmentManager().findFragmentByTag(PatientSearchFragment.TAG_NAME);
            // Carries over any text typed in the search field so registration starts from it; this
            // step is skipped if the search view binding is gone.
            if (searchFragment instanceof PatientSearchFragment && ((PatientSearchFragment) searchFragment).mBinding != null) {
                fragment.mSearchText = ((PatientSearchFragment) searchFragment).mBinding.editTextSearchField.getText().toString();
            }
            fragment.setRegistrationType(2);
            fragment.mRegisterOnly = false;
            if (mMyPatientsViewModel.getSelectedPractice() != null) {
                // The enterprise id is the selected practice's address id; neither id is set when
                // no practice or queue is selected.
                fragment.setEnterpriseId(mMyPatientsViewModel.getSelectedPractice().getAddressId());
            }
            if (mMyPatientsViewModel.getSelectedQueue() != null) {
                fragment.setQueueId(mMyPatientsViewModel.getSelectedQueue().getId());
            }
            // Clears any earlier registered user, so the back stack listener only selects one
            // registered in this visit, and empties the shared registration name and identifier.
            mMyPatientsViewModel.resetLastRegisteredUser();
            mRegistrationViewModel.setName("");
            mRegistrationViewModel.setIdentifier("");
            fragment.mDefaultIdentificationTypeId = mMyPatientsViewModel.
                    getPracticeDefaultIdentificationTypeId();
            fragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
            fragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
            getChildFragmentManager().beginTransaction().replace(R.id.container,
                    fragment, PatientRegistrationFragment.TAG_NAME)
                    .addToBackStack(PatientRegistrationFragment.TAG_NAME)
                    .commit();
        }
    };

    /**
     * Opens the demography form once per armed booking. It runs only if the flag is set and the
     * action matches the one the booking stored, then disarms both before the enabled and
     * completed checks. For example, a check-in booking stores true and 4, onCheckInComplete
     * passes 4, the flag is cleared, and the form opens unless the feature is off or the details
     * are complete. A mismatch, such as 6 while 4 is stored, leaves the flag armed.
     */
    void acceptDemographyDetails(int action, User patient) {
        if (!mMyPatientsViewModel.isAcceptDemographyDetails()) {
            return;
        }
        if (action != mMyPatientsViewModel.getAcceptDemographyDetailsAction()) {
            return;
        }
        mMyPatientsViewModel.setAcceptDemographyDetails(false);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(0);
        if (!mMyPatientsViewModel.acceptDemographyDetailsEnabled()) {
            return;
        }
        if (mMyPatientsViewModel.isDemographyDetailsCompleted()) {
            return;
        }
        // The form goes on the parent fragment manager's back stack, and a patient is set only
        // when the caller passes one, which the check-in path does not.
        FragmentManager fragmentManager = getFragmentManager();
        DemographyFragment demographyFragment = new DemographyFragment();
        demographyFragment.mUpdatedBy = 1;
        demographyFragment.mInvokeFrom = action;
        demographyFragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
        demographyFragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
        demographyFragment.mPatientUserId = mMyPatientsViewModel.getPatientUserId();
        demographyFragment.mForm = mMyPatientsViewModel.getDemographyForm();
        if (patient != null) {
            demographyFragment.mPatient = patient;
        }
        mMyPatientsViewModel.setFragmentSwitched(true);
        fragmentManager.beginTransaction()
                .replace(R.id.container, demographyFragment)
                .addToBackStack(DemographyFragment.TAG_NAME).commit();
    }

    /**
     * Builds dialog params for a user from the current view model selection, and does nothing if
     * the fragment is detached or has no fragment manager. Page 103, an empty national id and
     * error message, and an empty patient list are fixed inputs; the family list comes from
     * AddToLineViewModel for this user.
     */
    void showBookAppointmentDialog(BaseUser user, int newFamilyMemberPosition) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        int action = mMyPatientsViewModel.getAppointmentAction();
        int bookingType = mMyPatientsViewModel.getBookingType();
        int pageNum = 103;
        int practiceId = mMyPatientsViewModel.getSelectedPracticeId();
        int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        List<FamilyMemberShortInfo> patientShortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoList(user);
        List<FamilyMember> patients = Collections.emptyList();
        QueueSlot queueSlot = mMyPatientsViewModel.getSelectedQueueSlot();
        Validator validator = mMyPatientsViewModel.getValidator();
        String errMessage = "";
        String nationalId = "";
        Queue queue = mMyPatientsViewModel.getSelectedQueue();
        List<UserFollowUpDate> lastVisitedDates = mMyPatientsViewModel.getUserFollowUpDates();
        Practice practice = mMyPatientsViewModel.getSelectedPractice();
        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(action, pageNum,
                practiceId, bookingType, mMyPatientsViewModel.isAppointmentDateToday(),
                mMyPatientsViewModel.canWaitList(),
                nationalId, newFamilyMemberPosition, services, timeZoneOffset, patientShortInfoList,
                patients, queueSlot, queue, null, validator, errMessage, lastVisitedDates, practice);

        showBookAppointmentDialog(params);
    }

    /**
     * Picks the dialog form from the selected practice's booking form id, which defaults to 1 when
     * there is no practice or address. A mobile layout or form 1 gets BookApptDialog; forms 2 and
     * 3 get the hospital dialog; any other id shows nothing. For example, a non-mobile layout with
     * form id 3 opens the hospital dialog.
     */
    public void showBookAppointmentDialog(BookAppointmentDialogParams params) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        Practice practice = null;
        if (mMyPatientsViewModel != null) {
            practice = mMyPatientsViewModel.getSelectedPractice();
        }
        int bookingFormId;
        if (practice != null && practice.address != null) {
            bookingFormId = practice.address.getBookingFormId();
        } else {
            bookingFormId = 1;
        }
        if (getResources().getBoolean(R.bool.isMobile) || bookingFormId == 1) {
            BookApptDialog dialog = new BookApptDialog();
            // Both dialogs are shown on the parent fragment manager with this fragment set as
            // their target fragment.
            dialog.setTargetFragment(this, 0);
            dialog.mParams = params;
            dialog.show(getParentFragmentManager(), BookApptDialog.TAG_NAME);
        } else if (bookingFormId == 2 || bookingFormId == 3) {
            boolean newPatient = mMyPatientsViewModel.isNewPatient();
            List<Address> payers = mMyPatientsViewModel.getPayers();
            List<SalesChannel> salesChannels = mMyPatientsViewModel.getSalesChannels();
            List<SalesChannelCategory> salesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();

            // Only the hospital dialog receives payer, sales channel, transfer queue and doctor
            // lists, along with the new-patient flag and the last visit details.
            params.newPatient = newPatient;
            params.lastVisitDetails = mMyPatientsViewModel.getLastVisitDetails();
            params.payers = payers;
            params.salesChannels = salesChannels;
            params.salesChannelCategories = salesChannelCategories;
            params.sendNextQueues = mMyPatientsViewModel.getSelectedPracticeTransferQueues();
            params.consultantDoctors = mMyPatientsViewModel.getQueueDoctors();

            // Kept in a field so errors and sales channel updates can reach the dialog while it is
            // visible.
            mBookAppointmentHospitalDialog = new BookAppointmentHospitalDialog();
            mBookAppointmentHospitalDialog.setTargetFragment(this, 0);

            mBookAppointmentHospitalDialog.mParams = params;
            mBookAppointmentHospitalDialog.mCallback = mBookAppointmentHospitalDialogCallback;

            mBookAppointmentHospitalDialog.show(getParentFragmentManager(), BookAppointmentHospitalDialog.TAG_NAME);
        }
    }

    /**
     * Reopens the booking dialog from the params saved in the view model. The flag is cleared
     * first, so each armed request reopens the dialog at most once; nothing happens if no params
     * are saved.
     */
    void showBookAppointmentDialogWithErrorMessage(String errorMessage) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
        BookAppointmentDialogParams appointmentDialogParams =
                mMyPatientsViewModel.getBookAppointmentDialogParams();
        if (appointmentDialogParams == null) {
            return;
        }
        // For action 301, the user is the family head of the slot being changed and the modify
        // variant of the list is used. Otherwise the booking user and the normal list are used.
        BaseUser user = appointmentDialogParams.action == 301 ?
                mMyPatientsViewModel.findMyPatient(
                        appointmentDialogParams.queueSlot.getFamilyHeadUserId()) :
                mMyPatientsViewModel.getBookingUser();
        List<FamilyMemberShortInfo> patientShortInfoList =
                appointmentDialogParams.action == 301 ?
                        mAddToLineViewModel.getFamilyMemberShortInfoListToModify(user) :
                        mAddToLineViewModel.getFamilyMemberShortInfoList(user);
        List<FamilyMember> patients = Collections.emptyList();
        appointmentDialogParams.services =
                mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        appointmentDialogParams.timeZoneOffset = timeZoneOffset;
        appointmentDialogParams.patientShortInfoList = patientShortInfoList;
        appointmentDialogParams.patients = patients;
        // The selected patient row is recomputed against the refreshed list; see
        // getPatientPosition.
        appointmentDialogParams.selectedPatientPosition = getPatientPosition(
                appointmentDialogParams.action, patientShortInfoList,
                appointmentDialogParams.patientUserId);
        // An empty message keeps any errorMessage already in the params.
        if (!TextUtils.isEmpty(errorMessage)) {
            appointmentDialogParams.errorMessage = errorMessage;
        }
        showBookAppointmentDialog(appointmentDialogParams);
    }

    /**
     * Returns the list index whose memberUserId matches. Action 304 returns 1 before any check,
     * and an empty list, a user id of 0 or no match gives -1. Null entries still count toward the
     * index, so for [null, id 10, id 20] and id 20 the result is 2.
     */
    int getPatientPosition(int action, List<FamilyMemberShortInfo> patientShortInfoList, int patientUserId) {
        if (action == 304) {
            return 1;
        }
        if (patientShortInfoList == null || patientShortInfoList.size() == 0) {
            return -1;
        }
        if (patientUserId == 0) {
            return -1;
        }
        int position = 0;
        for (FamilyMemberShortInfo info : patientShortInfoList) {
            if (info != null && info.memberUserId == patientUserId) {
                return position;
            }
            ++position;
        }
        return -1;
    }

    /**
     * A null exception is ignored. Otherwise the message comes from Util.getErrorMessage, called
     * with a one-element int array, and is shown in the reopened dialog.
     */
    void showBookAppointmentDialogWithErrorMessage(RestClientException e) {
        if (e == null) {
            return;
        }
        String errorMessage = Util.getErrorMessage(e, getActivity(), new int[]{0});
        showBookAppointmentDialogWithErrorMessage(errorMessage);
    }
}
