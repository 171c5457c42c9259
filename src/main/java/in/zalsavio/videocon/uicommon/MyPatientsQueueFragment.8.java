package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment
        implements BookAppointmentDialog.OnBookAppointmentListener {

    @Inject
    SessionData mSessionData;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    AddToLineViewModel mAddToLineViewModel;

    @Inject
    Settings mSettings;

    MyPatientsAdapterNew mMyPatientsAdapter;

    ListPopupWindow mCalendarPopupWindow;

    DateButtonsAdapter mDateButtonsAdapter;

    FragmentMyPatientsQueueBinding mBinding;

    Handler mHandler;

    /**
     * The refresh period is 60000 ms, and scheduleNextQueueRefresh also uses it as the alignment
     * unit.
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);

    AppointmentMultiActionDialog.ActionListener mMultiActionDialogActionListener;

    /**
     * This runnable re-posts itself through scheduleNextQueueRefresh, so once posted it recurs
     * every interval until removed from mHandler. Keeping one instance in a field lets
     * removeCallbacks match it.
     */
    Runnable mQueueRefresh = this::scheduleNextQueueRefresh;

    /**
     * The listener is built once and cached, so every multi-action dialog shares the same
     * instance. Action 2 blocks slots and 3 cancels in bulk; any other action code is ignored.
     */
    AppointmentMultiActionDialog.ActionListener createAppointmentMultiActionDialogListener() {
        if (mMultiActionDialogActionListener != null) {
            return mMultiActionDialogActionListener;
        }
        return mMultiActionDialogActionListener = (action, startTime, endTime, isRecurring, reason, recurringDays) -> {
            if (mMyPatientsViewModel == null) {
                return;
            }

            switch (action) {
                case 2:
                    mMyPatientsViewModel.executeBlockSlots(startTime, endTime, isRecurring, reason, recurringDays, mSettings.getLanguage());
                    break;
                case 3:
                    mMyPatientsViewModel.executeBulkCancel(startTime, endTime, isRecurring, reason, recurringDays, mSettings.getLanguage());
                    break;
            }
        };
    }

    void showMultiActionDialog(int action) {
        final Date startTime = new Date();
        final Date endTime = new Date();

        final Date sessionStartTime = mMyPatientsViewModel.getSessionStartTime();
        final Date sessionEndTime = mMyPatientsViewModel.getSessionEndTime();

        // The default range is now to one hour later, with seconds and milliseconds zeroed before
        // both ends are passed through roundTime.
        final Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(endTime);
        timeCalendar.add(Calendar.HOUR, 1);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
        endTime.setTime(timeCalendar.getTime().getTime());

        startTime.setTime(in.zalsavio.videocon.restclient.viewmodel.Util.roundTime(startTime, 5).getTime());
        endTime.setTime(in.zalsavio.videocon.restclient.viewmodel.Util.roundTime(endTime, 5).getTime());
        // Each endpoint that falls outside the session window is snapped to a session boundary.
        // Start always goes to the session start, even when it lies after the session end. For a
        // 09:00–13:00 session at 14:10, start becomes 09:00 and end (15:10) becomes 13:00.
        if (startTime.compareTo(sessionStartTime) < 0 || startTime.compareTo(sessionEndTime) > 0) {
            startTime.setTime(sessionStartTime.getTime());
        }
        if (endTime.compareTo(sessionStartTime) < 0 || endTime.compareTo(sessionEndTime) > 0) {
            endTime.setTime(sessionEndTime.getTime());
        }

        Util.lockOrientation(getActivity());

        final AppointmentMultiActionDialog dialog = new AppointmentMultiActionDialog();
        // Without session data the dialog works with a zero time zone offset.
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setDateRange(startTime, endTime);
        dialog.mAction = action;
        dialog.mActionListener = createAppointmentMultiActionDialogListener();
        dialog.show(getParentFragmentManager(), "");
    }

    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;

    void showBookAppointmentDialog(final BaseUser currentUser, final int appointmentType, int fromScreenId) {
        final int selectedPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final List<FamilyMemberShortInfo> familyMembers = mAddToLineViewModel.getFamilyMemberShortInfoList(currentUser);
        // No detailed family members are passed when booking from here, only the short-info list.
        final List<FamilyMember> familyMembersDetails = Collections.emptyList();
        final QueueSlot queueSlot = mMyPatientsViewModel.getSelectedQueueSlot();

        final String queueLabel = mMyPatientsViewModel.getLoginId();
        final Validator validator = mMyPatientsViewModel.getValidator();
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();
        final boolean todayOrFutureAppointment = mMyPatientsViewModel.isAppointmentDateToday();
        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(appointmentType,
                fromScreenId,
                selectedPracticeId,
                mMyPatientsViewModel.getBookingType(),
                todayOrFutureAppointment,
                mMyPatientsViewModel.canWaitList(),
                queueLabel, -1, services,
                currentTimeZoneOffset,
                familyMembers, familyMembersDetails,
                queueSlot, queue,
                mMyPatientsViewModel.getIdentificationType(), validator,
                "", mMyPatientsViewModel.getUserFollowUpDates(),
                mMyPatientsViewModel.getSelectedPractice());
        showBookAppointmentDialog(params);
    }

    void showBookAppointmentDialog(final BookAppointmentDialogParams params) {
        if (!Util.isFragmentAttached(this)){
            return;
        }
        Practice practice = null;
        if (null != mMyPatientsViewModel) {
            practice = mMyPatientsViewModel.getSelectedPractice();
        }
        int bookingFormId;
        if (null != practice && practice.address != null) {
            bookingFormId = practice.address.getBookingFormId();
        } else {
            bookingFormId = 1;
        }
        // On mobile layouts BookApptDialog is always used, whatever the booking form. A practice
        // without an address counts as form 1. Forms 2 and 3 open the hospital dialog, and any
        // other form id shows nothing.
        if (getResources().getBoolean(R.bool.isMobile) || bookingFormId == 1) {
            final BookApptDialog dialog = new BookApptDialog();
            dialog.setTargetFragment(this, 0);
            dialog.mParams = params;
            dialog.show(getParentFragmentManager(), BookApptDialog.TAG_NAME);
        } else if (bookingFormId == 2 || bookingFormId == 3) {
            boolean newPatient = mMyPatientsViewModel.isNewPatient();
            List<Address> payers = mMyPatientsViewModel.getPayers();
            List<SalesChannel> mSalesChannels = mMyPatientsViewModel.getSalesChannels();
            List<SalesChannelCategory> mSalesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();

            // These fields are written into the caller's params object in place before it is
            // handed to the hospital dialog.
            params.newPatient = newPatient;
            params.reviewVisit = mMyPatientsViewModel.isReviewVisit();
            params.lastVisitDetails = mMyPatientsViewModel.getLastVisitDetails();

            params.payers = payers;
            params.salesChannels = mSalesChannels;
            params.salesChannelCategories = mSalesChannelCategories;
            params.sendNextQueues = mMyPatientsViewModel.getSelectedPracticeTransferQueues();
            params.consultantDoctors = mMyPatientsViewModel.getQueueDoctors();
            mBookAppointmentHospitalDialog = new BookAppointmentHospitalDialog();
            mBookAppointmentHospitalDialog.setTargetFragment(this, 0);
            mBookAppointmentHospitalDialog.mParams = params;
            mBookAppointmentHospitalDialog.mCallback = mBookAppointmentHospitalDialogCallback;
            mBookAppointmentHospitalDialog.show(getParentFragmentManager(), BookAppointmentHospitalDialog.TAG_NAME);
        }
    }

    void showReserveDialog(QueueSlot queueSlot) {
        // The slot must be stored as selected before reading the selected queue and building
        // params, since the dialog flow works from the view model's selection.
        mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();

        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(306,
                103,
                mMyPatientsViewModel.isAppointmentDateToday(),
                services, currentTimeZoneOffset,
                queueSlot, queue,
                "", mMyPatientsViewModel.getSelectedPractice());

        showBookAppointmentDialog(params);
    }

    void showModifyAppointmentDialog(List<FamilyMemberShortInfo> familyMembers, List<FamilyMember> familyMembersDetails) {
        final int selectedPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        final boolean todayFlag = mMyPatientsViewModel.isAppointmentDateToday();
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final QueueSlot queueSlot = mMyPatientsViewModel.getModifyingQueueSlot();
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();

        // Family details replace the slot user's list only when non-empty, so an empty or null
        // list keeps what the user already had.
        if (queueSlot != null && queueSlot.getUser() != null && familyMembersDetails != null
                && familyMembersDetails.size() > 0) {
            queueSlot.getUser().familyMembersList = familyMembersDetails;
        }
        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(301,
                103,
                selectedPracticeId,
                todayFlag,
                services, currentTimeZoneOffset,
                familyMembers, familyMembersDetails,
                queueSlot, queue,
                "", mMyPatientsViewModel.getSelectedPractice());

        showBookAppointmentDialog(params);
    }

    void scheduleNextQueueRefresh() {
        // Align the next run to the next whole interval boundary
        final long now = SystemClock.uptimeMillis();
        // postAtTime uses the uptimeMillis clock, so "now" must come from
        // SystemClock.uptimeMillis. For example, now = 125000 and interval = 60000 gives 125000 %
        // 60000 = 5000, so nextTime = 125000 + 55000 = 180000. When now is exactly on a boundary,
        // the remainder is 0 and the run comes a full interval later.
        final long nextTime = now + (mIntervalMillis - now % mIntervalMillis);
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postAtTime(mQueueRefresh, nextTime);
    }

    void showStartConsultationFragment() {
        if (null == mMyPatientsViewModel
                || null == mMyPatientsViewModel.getNextQueueSlot()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        // The switched flag is set before the replace, and the transaction goes on the back stack
        // so back returns to the queue.
        mMyPatientsViewModel.setFragmentSwitched(true);
        StartConsultationFragment startConsultationFragment = new StartConsultationFragment();
        startConsultationFragment.setQueueSlot(mMyPatientsViewModel.getNextQueueSlot());
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .replace(R.id.container, startConsultationFragment, StartConsultationFragment.TAG_NAME)
                    .addToBackStack(StartConsultationFragment.TAG_NAME)
                    .commit();
        }
    }

    private void showNextAppointmentFragment(final QueueSlot nextQueueSlot) {
        if (mMyPatientsViewModel == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        if (nextQueueSlot == null) {
            return;
        }
        // Unlike the start-consultation path, this clears the switched flag before showing the
        // call screen.
        mMyPatientsViewModel.setFragmentSwitched(false);
        showCallScreen(nextQueueSlot);
    }

    /**
     * A null or empty mobile number shows no dialog at all.
     */
    void verifyMobileNumber(String mobileNumber, QueueSlot queueSlot, int action) {
        if (mobileNumber == null || mobileNumber.length() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_unlock_self_service_kiosk);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The soft keyboard is forced open here. Cancel and dismiss both hide it again, so
            // each close path must keep that call.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        TextInputLayout mobileNumberField = dialog.findViewById(R.id.field_pin);
        mobileNumberField.setHint("Last 4 digits of mobile number");

        InputMethodManager inputMethodManager = imm;
        Button buttonCancel = dialog.findViewById(R.id.cancel_button);
        if (mobileNumberField.getEditText() != null) {
            mobileNumberField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Verification runs only when exactly four characters are entered, matching
                    // the hint. A pin rejected by isInvalidPin stops before the user check.
                    if (s != null && s.length() == 4) {
                        if (mMyPatientsViewModel.isInvalidPin(s.toString())) {
                            mobileNumberField.setError(getString(R.string.error_message_self_service_user_confirm));
                            return;
                        } else {
                            mobileNumberField.setError("");
                        }

                        boolean verifyUserStatus = mMyPatientsViewModel.verifySelfServiceUser(s.toString(), mobileNumber);
                        if (verifyUserStatus) {
                            // The popup menu and the dismissal happen only when the adapter
                            // exists; otherwise the dialog stays open after a successful check.
                            if (mMyPatientsAdapter != null) {
                                mMyPatientsAdapter.showSelfServiceUserPopupMenu(queueSlot, action);
                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        } else {
                            mobileNumberField.setError(getString(R.string.error_message_self_service_user_confirm));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                }
                dialog.dismiss();
            }
        });
        // Orientation is locked just before show and unlocked only here. Cancel, back and
        // programmatic dismiss all end up in this listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                }
                Util.unlockOrientation(getActivity());
            }
        });
        Util.lockOrientation(getActivity());
        dialog.show();
    }

    @Override
    public void onReserve(String confirmationMessage, final int day, final int hour, final int minute, boolean showConfirmation, final PracticeCharge practiceCharge, final BookAppointmentDialogResult result) {
        if (mMyPatientsViewModel == null) {
            return;
        }
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        // With no practice charge, the reserve call gets id 0 and an empty name.
        mMyPatientsViewModel.executeReserve(day, hour, minute, mSettings.getLanguage(), showConfirmation, practiceCharge != null ? practiceCharge.getId() : 0, practiceCharge != null ? practiceCharge.getName() : "", confirmationMessage, result);
    }

    void showAvailableTimeSlotsDialog(List<QueueSlot> queueSlotList) {
        if (queueSlotList == null) {
            return;
        } else if (queueSlotList.size() == 0 && !mMyPatientsViewModel.canWaitList()) {
            Util.showError(getActivity(), R.string.error_booking_closed, getString(R.string.error_message_no_slots), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        Util.lockOrientation(getActivity());
        final BookAppointmentTimeSlotsDialog dialog = new BookAppointmentTimeSlotsDialog();
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setQueueSlots(queueSlotList);
        dialog.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);
        dialog.show(getFragmentManager(), "");
    }

    void openCalendar() {
        // Unvalidated users get no calendar. A fresh popup is built each time, anchored to the
        // footer bar and modal.
        if (!mMyPatientsViewModel.isUserValidated()) {
            return;
        }
        mCalendarPopupWindow = new ListPopupWindow(getActivity());
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mMyPatientsViewModel.getAppointmentDate(),
                mMyPatientsViewModel.getMinAppointmentDate(),
                null,
                mOnDateChangedListener));
        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    private void changeAppointmentDate() {
        mBinding.dateLabel.setText(mMyPatientsViewModel.getFormattedAppointmentDate());

        mBinding.fabButton.setVisibility(mMyPatientsViewModel.canGetNext() ? View.VISIBLE : View.GONE);
        if (mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setSelectedDate(mMyPatientsViewModel.getAppointmentDate());
            // The date button index is the day count Util.daysBetween gives for the appointment
            // date against the current time, narrowed from long to int.
            int position = (int) Util.daysBetween(mMyPatientsViewModel.getAppointmentDate(), Calendar.getInstance());
            mBinding.recyclerViewDateButtons.getLayoutManager().scrollToPosition(position);
        }
    }

    void setupDateButtons() {
        // The adapter is created once and reused, while the layout manager and listener are set
        // again on every call.
        if (mDateButtonsAdapter == null) {
            mDateButtonsAdapter = new DateButtonsAdapter(mMyPatientsViewModel.getAppointmentDate(), getActivity(), mBinding.recyclerViewDateButtons);
        }
        mBinding.recyclerViewDateButtons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mDateButtonsAdapter.setDateButtonsEventListener(mOnDateButtonsEventListener);
        mBinding.recyclerViewDateButtons.setAdapter(mDateButtonsAdapter);
    }

}
