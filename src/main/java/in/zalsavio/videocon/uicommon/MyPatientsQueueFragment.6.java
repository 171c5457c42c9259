package in.zalsavio.videocon.uicommon;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Shows the selected queue's patients and footer actions, and forwards results from the booking
 * dialog to the view model.
 */
public class MyPatientsQueueFragment extends SmartPenBaseFragment implements
        BookAppointmentDialog.OnBookAppointmentListener {

    /**
     * Top right corner menu with notification count
     */
    NotificationBadgeViewHolder mNotificationBadge;

    @Inject
    SessionData mSessionData;

    /**
     * Custom item change animator
     */
    CustomChangeAnimator mChangeAnimator = new CustomChangeAnimator();

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    Settings mSettings;

    FragmentMyPatientsQueueBinding mBinding;

    MyPatientsAdapterNew mMyPatientsAdapter;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu can be prepared before injection or before the badge views exist; in that case
        // the badge is left as it is.
        if (mMyPatientsViewModel == null
                || mNotificationBadge == null
                || mNotificationBadge.notificationButton == null
                || mNotificationBadge.notificationCountBadge == null) {
            return;
        }

        // The icon shows whether the view model reports a live connection.
        mNotificationBadge.notificationButton
                .setImageDrawable(ResourcesCompat.getDrawable(getResources(), mMyPatientsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error, null));

        String unreadCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(
                mMyPatientsViewModel.getUnreadNotifications());
        // An empty display count hides the badge entirely.
        if (unreadCount.isEmpty()) {
            mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
        } else {
            mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
            mNotificationBadge.notificationCountBadge.setText(unreadCount);
        }
    }

    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                // Inflated without a parent because the view is handed to the action bar as its
                // custom view.
                View actionBarQueueView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
                TextView practiceNameView = actionBarQueueView.findViewById(R.id.appointment_practice_label);
                TextView queueNameView = actionBarQueueView.findViewById(R.id.appointment_queue_label);

                practiceNameView.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueNameView.setText(mMyPatientsViewModel.getSelectedQueueName());

                actionBar.setCustomView(actionBarQueueView);
                actionBar.setDisplayShowCustomEnabled(true);
                // The subtitle and title are cleared so that only the practice and queue labels
                // show.
                actionBar.setSubtitle("");
            }
            // Hide activity title
            appCompatActivity.setTitle("");
        }
    }

    @Override
    public void onBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        int bookingPrimaryUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        int userId = 0;
        // A member picked in the dialog takes precedence over the booking user; if neither exists
        // the user id stays 0.
        if (memberInfo != null) {
            userId = memberInfo.memberUserId;
        } else {
            BaseUser bookingUser = mMyPatientsViewModel.getBookingUser();
            if (bookingUser != null) {
                userId = bookingUser.getUserId();
            }
        }
        mMyPatientsViewModel.setPatientUserId(userId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);

        // 201: booking for the day, 202: booking in advance
        if (bookingType == 201) {
            // For same-day booking, only user actions 1 (book) and 2 (wait list) send a request;
            // any other value does nothing.
            if (userAction == 1) {
                // A missing charge is sent as id 0 with an empty name.
                mMyPatientsViewModel.executeBookAppointment(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            } else if (userAction == 2) {
                mMyPatientsViewModel.executeWaitList(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            }
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            String paymentName = payment == null ? "" : payment.getName();
            // Hours and minutes become one span in microseconds, kept in a long because it
            // overflows an int; for example 1 h 30 min gives 3,600,000,000 + 1,800,000,000 =
            // 5,400,000,000.
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(302);
            // The pending request and action code are stored before the free-slot fetch starts, so
            // the booking waits on the fetched slots rather than being sent now.
            mMyPatientsViewModel.createPendingBookAppointmentRequest(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, paymentId, paymentName, 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    @Override
    public void onRegisterAndBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, String name, String loginId, PracticeCharge payment, String patientId, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        User user = mMyPatientsViewModel.getUser();
        // Registration books under the logged-in practice user, or 0 when none, and that id is
        // also stored as the patient user id.
        int practiceUserId = user != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        int identificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        boolean isWaitList = false;
        // Only user action 2 means wait list; every other value books directly.
        if (userAction == 2)
            isWaitList = true;
        else if (userAction == 1) {
            isWaitList = false;
        }
        mMyPatientsViewModel.setPatientUserId(practiceUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(6);
        if (bookingType == 201) {
            mMyPatientsViewModel.executeRegisterAndBookAppointment(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, isWaitList, patientId, numberOfAppointments, bookingResult);
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            String paymentName = payment != null ? payment.getName() : "";
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(303);
            mMyPatientsViewModel.createPendingRegisterAndBookRequest(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, paymentId, paymentName, 1, identificationTypeId, loginId, name, 0, patientId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, String name, PracticeCharge payment, String patientId, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        User user = mMyPatientsViewModel.getUser();
        int practiceUserId = user != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        // The admin and patient user ids both come from the booking primary user.
        int adminUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        int identificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        String loginId = mMyPatientsViewModel.getLoginId();
        int patientUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        boolean isWaitList = false;
        if (userAction == 2)
            isWaitList = true;
        else if (userAction == 1) {
            isWaitList = false;
        }

        mMyPatientsViewModel.setPatientUserId(practiceUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(7);
        if (bookingType == 201) {
            mMyPatientsViewModel.executeRegisterFamilyAndBookAppointment(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, adminUserId, patientUserId, isWaitList, patientId, numberOfAppointments, bookingResult);
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(304);
            // The charge id passed here is the same value as paymentId above.
            mMyPatientsViewModel.createPendingRegisterFamilyAndBookRequest(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, adminUserId, patientUserId, patientId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    /**
     * Editing passes the member and charge objects straight through and ignores the user action;
     * the patient id and demography settings are left unchanged.
     */
    @Override
    public void onEditAppointment(int userAction, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, QueueSlot queueSlot, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.executeEditAppointment(memberInfo, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, queueSlot, payment, bookingResult);
    }

    @Override
    public void onBookFollowupAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        // A follow-up needs a chosen member. Without one an error is shown and no state is
        // changed.
        if (memberInfo == null) {
            Util.showError(getContext(), R.string.error_title, getString(R.string.default_error_message));
            return;
        }
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        int memberUserId = memberInfo.memberUserId;
        // Use 0 when there is no follow-up user.
        int followUpUserId = mMyPatientsViewModel.getFollowUpApptUser() != null ? mMyPatientsViewModel.getFollowUpApptUser().userId : 0;
        mMyPatientsViewModel.setPatientUserId(memberUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
        mMyPatientsViewModel.executeBookFollowupAppointment(memberUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, followUpUserId, numberOfAppointments, bookingResult);
    }

    @Override
    public void onCancel(int action) {
        // Action 307 leaves the screen as it is, with neither search nor the find-user dialog
        // reopened.
        if (action == 307) {
            // Nothing to restore for this action
            return;
        }

        // Return to whichever entry point was in use, search or the find-user dialog for the same
        // login id.
        if (mMyPatientsViewModel.isSwitchedToSearch()) {
            openSearch();
            return;
        }
        showFindUserDialog(mMyPatientsViewModel.getLoginId());
    }

    /**
     * Reset the dialog orientation setup
     */
    @Override
    public void onDismiss() {
        // Orientation is unlocked once the dialog closes, whatever the outcome.
        Util.unlockOrientation(getActivity());
    }

    /**
     * Recomputes footer button state from the lock, hospital integration and session flags, then
     * rebinds the list. It does nothing when detached.
     */
    void updateAdapter() {
        if (mMyPatientsViewModel == null)
            return;

        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this))
            return;

        boolean displayMoreButton;
        boolean displayBookButton;
        boolean displayFabButton;
        boolean displayAddButton;
        boolean displayRegisterButton;

        List<QueueSlot> queueSlots = mMyPatientsViewModel.getQueueSlots();
        // A locked queue shows only the book button. It appears when slots exist or wait-listing
        // is allowed, but never once the session is closed.
        if (mMyPatientsViewModel.isLocked()) {
            displayMoreButton = false;
            displayBookButton = (queueSlots != null && queueSlots.size() > 0) || mMyPatientsViewModel.canWaitList();
            if (mMyPatientsViewModel.isSessionClosed()) {
                displayBookButton = false;
            }
            displayFabButton = false;
            displayAddButton = false;
            displayRegisterButton = false;
        } else {
            // Hospital Information System
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                displayAddButton = false;
                displayMoreButton = false;
                displayRegisterButton = false;
                displayBookButton = false;
                displayFabButton = false;
            } else {
                displayMoreButton = mMyPatientsViewModel.isSessionDefined();
                String mQueueSession = getQueueSession();
                displayFabButton = mMyPatientsViewModel.canGetNext();
                displayAddButton = (!TextUtils.isEmpty(mQueueSession) && mMyPatientsViewModel.isSlotsFetched());
                // Outside a locked queue the book button stays hidden whether or not the session
                // is closed; a closed session additionally hides the add button.
                if (mMyPatientsViewModel.isSessionClosed()) {
                    displayAddButton = false;
                    displayBookButton = false;
                } else {
                    displayBookButton = false;
                }
                displayRegisterButton = true;
            }
        }

        // The more button uses INVISIBLE so it keeps its space; the others collapse with GONE.
        mBinding.moreButton.setVisibility(displayMoreButton ? View.VISIBLE : View.INVISIBLE);
        mBinding.moreButton.setEnabled(displayMoreButton);
        mBinding.registerButton.setVisibility(displayRegisterButton ? View.VISIBLE : View.GONE);
        mBinding.registerButton.setEnabled(displayRegisterButton);
        mBinding.bookButton.setVisibility(displayBookButton ? View.VISIBLE : View.GONE);
        mBinding.bookButton.setEnabled(displayBookButton);
        mBinding.fabButton.setVisibility(displayFabButton ? View.VISIBLE : View.GONE);
        mBinding.fabButton.setEnabled(displayFabButton);
        // The separator is shown only together with the add button.
        mBinding.footerSeparator.setVisibility(displayAddButton ? View.VISIBLE : View.GONE);
        mBinding.addButton.setVisibility(displayAddButton ? View.VISIBLE : View.GONE);
        mBinding.addButton.setEnabled(displayAddButton);

        // The add button is labelled for wait-listing whenever wait-listing is allowed.
        String addButtonText = mMyPatientsViewModel.canWaitList() ? getString(R.string.wait_list_button) : getString(R.string.book_button);
        mBinding.addButton.setText(addButtonText);

        updateUserCount();
        updatePracticeSession();
        setupSessionButtons();

        // Filter enabled queues
        if (hasFilterAppointments()) {
            enableSearchAndFilter();
            Queue queue = mMyPatientsViewModel.getSelectedQueue();
            // Display type 2 is treated as advanced booking here and in the wait-list check below.
            boolean isAdvancedBooking = (queue != null && queue.getDisplayTypeId() == 2);
            List<QueueSlotStatus> slotStatusList = Util.getLiveQueueSlotStatusList(activity, isAdvancedBooking, queueSlots);
            mMyPatientsViewModel.setQueueSlotStatusList(slotStatusList);
            filterAppointments();
        } else {
            updateQueueSlotsAdapter(queueSlots, mMyPatientsViewModel.getBillingPendingQueueSlots(), mMyPatientsViewModel.getWaitListedQueueSlots());
        }
    }

    /**
     * This also shows or hides the search box and filter button. It returns true only for the
     * tablet layout, and returns false without touching any view when there is no activity or
     * session data.
     */
    boolean hasFilterAppointments() {
        if (getActivity() == null || mSessionData == null)
            return false;
        boolean isTabletLayout = !getActivity().getResources().getBoolean(R.bool.isMobile);
        if (mBinding != null
                && mBinding.searchLayout != null
                && mBinding.filterButton != null) {
            int param = isTabletLayout ? View.VISIBLE : View.GONE;
            mBinding.searchLayout.setVisibility(param);
            mBinding.filterButton.setVisibility(param);
        }
        return isTabletLayout;
    }

    /**
     * The adapter is built once and afterwards refreshed with setResult. The click listener and
     * animator are set again on every call.
     */
    void updateQueueSlotsAdapter(List<QueueSlot> mTokens, List<QueueSlot> billingPendingQueueSlots, List<QueueSlot> waitListedQueueSlots) {
        Queue queue = mMyPatientsViewModel.getSelectedQueue();
        Practice practice = mMyPatientsViewModel.getSelectedPractice();
        boolean isBillPendingQueueSlotsExpanded = mMyPatientsViewModel.isBillPendingQueueSlotsExpanded();
        // Without settings the text size preference falls back to 0.
        int textSizePreference = mSettings != null ? mSettings.getTextSizePreference() : 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
        // Update and set adapter with the item selection and data.
        if (mMyPatientsAdapter == null) {
            // The demography flag is passed only when the adapter is first built; setResult does
            // not receive it, so later changes to it do not reach an existing adapter.
            mMyPatientsAdapter = new MyPatientsAdapterNew(getActivity(), mTokens, billingPendingQueueSlots,
                    mMyPatientsViewModel.getBookedUsers(), mMyPatientsViewModel.isLocked(), textSizePreference, isBillPendingQueueSlotsExpanded, queue, linearLayoutManager, mSessionData, (ViewGroup) getView(), mMyPatientsViewModel.isAppointmentDateToday(),
                    mMyPatientsViewModel.isFutureAppointmentDate(),
                    practice, mMyPatientsViewModel.getQueueDisplayType(), mMyPatientsViewModel.acceptDemographyDetailsEnabled());
        } else {
            mMyPatientsAdapter.setResult(mTokens, mMyPatientsViewModel.getBookedUsers(), billingPendingQueueSlots,
                    isBillPendingQueueSlotsExpanded, textSizePreference, mMyPatientsViewModel.isLocked(),
                    queue, linearLayoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(), practice, mMyPatientsViewModel.getQueueDisplayType());
        }
        mMyPatientsAdapter.setAdapterClickListener(mAdapterClickListener);
        mBinding.recyclerViewMyPatients.setItemAnimator(mChangeAnimator);
        // The adapter is attached only when it differs, since attaching it again would make the
        // list drop and rebind every row.
        if (mBinding.recyclerViewMyPatients.getAdapter() != mMyPatientsAdapter) {
            mBinding.recyclerViewMyPatients.setAdapter(mMyPatientsAdapter);
        }
        if (queue != null && queue.getDisplayTypeId() == 2) {
            // Show the wait list only for queues of display type 2
            updateWaitListedAdapter(waitListedQueueSlots);
        } else {
            mBinding.waitListContainer.setVisibility(View.GONE);
        }
        // Show error if the slots is empty
        if (mTokens.size() == 0 && billingPendingQueueSlots.size() == 0) {
            showErrorInPlace(getString(R.string.empty_queue_slots_messages));
        } else {
            showErrorInPlace("");
        }
    }

}
