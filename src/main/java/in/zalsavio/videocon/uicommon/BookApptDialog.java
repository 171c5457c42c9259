/*
 * Shows a booking dialog for one queue slot and turns the user's choices into a single booking
 * callback. updateView reads the BookAppointmentDialogParams held in mParams and lays out the form
 * for the action code. It builds the duration grids and the patient and service spinners, and it
 * fills in the patient-id field and the follow-up message. The spinner, grid, count-label, radio
 * and patient-id listeners write the user's choices back into mParams, mSelectedUser and mService.
 * The book and wait-list buttons read that shared state and may switch the action between 302 and
 * 304. They then call at most one method on the OnBookAppointmentListener taken from the target
 * fragment and dismiss the dialog. The screen orientation is locked in onCreateView and unlocked
 * in onDismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.DialogAddToQueueBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

/**
 * setRetainInstance(true) in onCreateDialog keeps this instance alive across configuration
 * changes, so mParams, the adapters and the selection fields carry over when the view is
 * recreated.
 */
public class BookApptDialog extends DialogFragment {
    static final String TAG_NAME = "BookApptDialog";
    /**
     * Must be set by the caller before the view is created, because updateView dismisses the
     * dialog at once when it is null. The listeners in this class also write into it: patientId,
     * consultationType, appointmentDuration and mNumberOfAppointments.
     */
    BookAppointmentDialogParams mParams;

    /**
     * Built only by setupTimeDurationSelector for a practice admin, and the hours grid only when
     * the maximum duration is at least 60 minutes, so every reader checks for null.
     */
    GridViewAdapter mDurationHoursAdapter;
    GridViewAdapter mDurationMinutesAdapter;
    /**
     * Only one of the two patient adapters below is built: the short-info list is preferred, and
     * the FamilyMember list is used only when the short-info list is empty.
     */
    ArrayAdapter<PracticeCharge> mServicesSpinnerAdapter;
    ArrayAdapter<FamilyMember> mPatientsSpinnerAdapter;
    ArrayAdapter<FamilyMemberShortInfo> mPatientsShortInfoSpinnerAdapter;

    /**
     * A value of -1 means nothing is selected. The drop-down views compare each row position
     * against this to tint the current row.
     */
    public int mSelectedPatientPosition = -1;

    DialogAddToQueueBinding mBinding;
    /**
     * Stays null when no target fragment is set, and then every callback in this class is skipped.
     */
    BookAppointmentDialog.OnBookAppointmentListener mOnBookAppointmentListener;

    InputMethodManager mInputMethodManager;
    /**
     * Starts as mParams.selectedPatient. When a FamilyMember is chosen, its fields are copied into
     * the object this already references, and a new object is made only when this is null.
     */
    FamilyMemberShortInfo mSelectedUser;
    PracticeCharge mService;

    /**
     * The four count labels carry Integer tags 1 to 4, which updateView sets, so an untagged view
     * is ignored.
     */
    View.OnClickListener mOnPatientCountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == null || v.getTag() == null)
                return;
            int count = (Integer) v.getTag();
            selectNumberOfAppointments(count);
        }
    };

    /**
     * Keeps mSelectedUser in step with the patient spinner and switches the form between choosing
     * an existing member and typing in a new one.
     */
    AdapterView.OnItemSelectedListener mOnPatientSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Activity activity = getActivity();
            if(activity == null || activity.isFinishing())
                return;
            // The input manager is fetched again when it is null, because the branches below call
            // it without a check.
            if(mInputMethodManager == null)
                mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            Object selectedItem = mBinding.spinnerPatientNames.getSelectedItem();
            // The position is stored before the null check so that the drop-down highlight follows
            // the spinner even when no item is returned.
            mSelectedPatientPosition = position;

            if(selectedItem == null)
                return;
            // Short-info rows are used directly, so mSelectedUser becomes the list element itself
            // and not a copy.
            if(selectedItem instanceof FamilyMemberShortInfo) {
                mSelectedUser = (FamilyMemberShortInfo) mBinding.spinnerPatientNames.getSelectedItem();
                if(mPatientsShortInfoSpinnerAdapter != null) {
                    // Redraws the drop-down so that the getDropDownView override moves the
                    // highlight to the new row.
                    mPatientsShortInfoSpinnerAdapter.notifyDataSetChanged();
                }
            } else if(selectedItem instanceof FamilyMember) {
                // FamilyMember rows are flattened into the short-info shape, because the booking
                // callbacks and showPatientIdField read only that type.
                if(mSelectedUser == null)
                    mSelectedUser = new FamilyMemberShortInfo();
                FamilyMember familyMember = (FamilyMember) selectedItem;
                BaseUser user = familyMember.memberUser;
                mSelectedUser.uniqueId = familyMember.uniqueId;
                mSelectedUser.memberUserId = familyMember.memberUserId;
                mSelectedUser.firstName = user.getFirstName();
                mSelectedUser.middleName = user.getMiddleName();
                mSelectedUser.lastName = user.getLastName();
                mSelectedUser.practicePatientIds = user.getPracticePatientIds();
                if(mPatientsSpinnerAdapter != null) {
                    mPatientsSpinnerAdapter.notifyDataSetChanged();
                }
            }

            // A memberUserId of 0 marks the add-new-member row, which the drop-down shows in
            // italics. That row shows the name field, forces the keyboard open and presents an
            // empty, editable patient-id field. Any other row hides the name field, and the
            // patient-id field is editable only if mParams.canEditPatientId() allows it.
            if(mSelectedUser.memberUserId == 0) {
                mBinding.fieldName.setVisibility(View.VISIBLE);
                mBinding.fieldName.requestFocus();
                mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                showPatientIdField(true, true, true);
                Util.textInputLayoutSetText(mBinding.fieldPid, "");
            } else {
                mInputMethodManager.hideSoftInputFromWindow(mBinding.fieldName.getWindowToken(), 0);
                mBinding.fieldName.setVisibility(View.GONE);
                showPatientIdField(false, mParams.canEditPatientId(), false);
            }
            // Re-run because the follow-up date is looked up by the newly selected member's id.
            showFollowUpDateMessage();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The argument is the grid type given to the GridViewAdapter constructor: 1 for hours and 2
     * for minutes.
     */
    GridViewAdapter.GridViewAdapterEventListener mOnGridViewAdapterEventListener = new GridViewAdapter.GridViewAdapterEventListener() {
        @Override
        public void onDurationChanged(int duration) {
            int hour = 0;
            int min = 0;
            if (mDurationHoursAdapter != null)
                hour = mDurationHoursAdapter.getSelectedValue();
            if (mDurationMinutesAdapter != null)
                min = mDurationMinutesAdapter.getSelectedValue();

            // The label is rebuilt from both grids whichever grid fired, and a null grid counts as
            // 0.
            mBinding.labelAppointmentDuration.setText(Util.formatSlotDuration(hour,min,getResources()));
            // 1 is the hours grid
            if(duration == 1 && mDurationMinutesAdapter != null) {
                // This caps the minutes grid for the last full hour. For example, with a maximum
                // of 90, hours 0 and 1 are offered. Picking 1 gives 90 % 60 = 30, so the minutes
                // stop at 30, and picking 0 gives 5*11 = 55, the last entry of the 0-to-55
                // five-minute grid. A maximum of 0 leaves the grid as it is.
                int maxDuration = mParams.getMaximumConsultationDuration();
                if(maxDuration == 0) return;
                int hours = maxDuration/60;
                int mins = (hour == hours) ? (maxDuration%60) : (5*11);
                mDurationMinutesAdapter.setMaxMinute(mins);
                mDurationMinutesAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Copies the chosen service's duration into mParams and the duration display.
     */
    AdapterView.OnItemSelectedListener mOnServiceSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(!Util.isFragmentAttached(BookApptDialog.this))
                return;
            if(mParams == null)
                return;
            // skip the initial selection when updating an appointment
            if(mParams.action == 301 &&
                    !mServiceSelected) {
                mServiceSelected = true;
                return;
            }
            mService = (PracticeCharge) mBinding.spinnerServices.getSelectedItem();
            if (mService == null) return;
            long duration = mService.getServiceDuration();
            // mParams holds durations in microseconds. A 45-minute service is stored as 45 × 60 ×
            // 1,000,000 = 2,700,000,000.
            mParams.appointmentDuration = TimeUnit.MINUTES.toMicros(duration);
            mBinding.labelAppointmentDuration.setText(Util.formatStatDuration(mService.getServiceDuration(), getResources()));
            // The grids are synced only when the duration container is visible, and updateView
            // hides that container for non-admins.
            if(mBinding.durationContainer.getVisibility() != View.VISIBLE)
                return;
            setAppointmentDurationInGridView(duration);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    boolean mServiceSelected = false;

    /**
     * Shared by the book and wait-list buttons. The clicked view's id picks the slot status, and
     * mParams.action picks which callback runs.
     */
    View.OnClickListener mOnBookButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int numberOfAppointments = 1;
            // Zero or negative counts fall back to a single appointment.
            if(mParams.mNumberOfAppointments > 0)
                numberOfAppointments = mParams.mNumberOfAppointments;
            int action = mParams.action;
            int appointmentType = mParams.getConsultationType();
            QueueSlot queueSlot = mParams.queueSlot;
            int checkin = mParams.bookingType;

            int hour = 0;
            int min = 0;
            // Admins choose the duration on the grids, and everyone else books the duration
            // already stored in microseconds. For example, 5,400,000,000 µs gives 1 hour and 90 %
            // 60 = 30 minutes.
            if(mParams.isPracticeAdmin()) {
                if (mDurationHoursAdapter != null)
                    hour = mDurationHoursAdapter.getSelectedValue();
                if (mDurationMinutesAdapter != null)
                    min = mDurationMinutesAdapter.getSelectedValue();
            } else {
                long durationUs = mParams.getAppointmentDuration();
                hour = (int) TimeUnit.MICROSECONDS.toHours(durationUs);
                min = (int) (TimeUnit.MICROSECONDS.toMinutes(durationUs) % TimeUnit.HOURS.toMinutes(1));
            }
            // A zero duration shows an error and returns, leaving the dialog open so the user can
            // correct it.
            if(hour == 0 && min == 0) {
                mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
                mBinding.textViewErrorMessage.setText(R.string.error_appointment_duration_unspecified);
                return;
            }

            int slotStatus;
            // Only the two booking buttons are handled, and a click from any other view returns
            // without doing anything.
            switch (view.getId()) {
                case R.id.wait_list_button:
                    slotStatus = 2;
                    break;
                case R.id.book_button:
                    slotStatus = 1;
                    break;
                default:
                    return;
            }

            // 304: register family member and book, 302: book appointment
            if(mSelectedUser != null && mSelectedUser.memberUserId == 0 && mBinding.fieldName.isShown())
                action = 304;
            else if(action == 304 &&
                    mSelectedUser != null && mSelectedUser.memberUserId != 0 && !mBinding.fieldName.isShown())
                action = 302;

            // 301: update appointment
            if (action == 301) {
                // Updates skip validate() and pass the current patient and service along with the
                // slot being edited.
                if(mOnBookAppointmentListener != null) {
                    boolean checkedIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onEditAppointment(slotStatus,
                            appointmentType, hour, min, checkedIn, mSelectedUser, mService,
                            queueSlot, null);
                }
            } else {
                String patientName, patientPhone, pid;
                // This is 0 when no identification type is set, so 0 takes the non-4 path below.
                int loginTypeId = (mParams.identificationType != null)
                                    ? mParams.identificationType.id : 0;

                boolean checkedIn;
                String userName;
                switch(action) {
                    case 306: // reserve
                        if(mOnBookAppointmentListener == null)
                            break;
                        // In reserve mode, setReserveView repurposes the name field to hold the
                        // reason for the reservation.
                        userName = Util.textInputLayoutGetText(mBinding.fieldName);
                        checkedIn = mBinding.checkboxCheckIn.isChecked();
                        mOnBookAppointmentListener.onReserve(userName, appointmentType, hour, min,
                                checkedIn, mService, null);
                        break;
                    case 303: // register and book
                        patientName = Util.textInputLayoutGetText(mBinding.fieldName);
                        // 4: the login id is the patient id
                        if(loginTypeId != 4) {
                            patientPhone = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
                            pid = Util.textInputLayoutGetText(mBinding.fieldPid);
                        } else {
                            // With login type 4, setRegisterAndBookView uses the mobile-number
                            // field to collect the patient id, so the phone number is sent empty.
                            pid = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
                            patientPhone = "";
                        }
                        // A failed validation returns before dismiss so the name error stays on
                        // screen. validate() also fails when mParams has no validator.
                        if(!validate())
                            return;
                        if (mOnBookAppointmentListener != null) {
                            checkedIn = mBinding.checkboxCheckIn.isChecked();
                            mOnBookAppointmentListener.onRegisterAndBookAppointment(slotStatus,
                                    checkin,
                                    appointmentType, hour, min, checkedIn, patientName, patientPhone,
                                    mService,pid, numberOfAppointments, null);
                        }
                        break;
                    case 304: // register family member and book
                        // 304 applies only to the add-new-member row. Any other selection breaks
                        // out and still reaches dismiss, with no callback made.
                        if(mSelectedUser == null || mSelectedUser.memberUserId != 0)
                            break;
                        patientName = Util.textInputLayoutGetText(mBinding.fieldName);
                        pid = Util.textInputLayoutGetText(mBinding.fieldPid);
                        if(!validate())
                            return;
                        if (mOnBookAppointmentListener != null) {
                            checkedIn = mBinding.checkboxCheckIn.isChecked();
                            mOnBookAppointmentListener.onRegisterFamilyAndBookAppointment(slotStatus,
                                    checkin,
                                    appointmentType, hour, min, checkedIn, patientName,
                                    mService,pid, numberOfAppointments, null);
                        }
                        break;
                    // Both 302 and 305 book for the selected existing member through the same
                    // callback.
                    case 302:
                    case 305:
                        if (mOnBookAppointmentListener != null) {
                            checkedIn = mBinding.checkboxCheckIn.isChecked();
                            mOnBookAppointmentListener.onBookAppointment(slotStatus, checkin,
                                    appointmentType, hour, min, checkedIn, mSelectedUser, mService,
                                    numberOfAppointments, null);
                        }
                        break;
                    case 307: // follow-up
                        if (mOnBookAppointmentListener != null) {
                            checkedIn = mBinding.checkboxCheckIn.isChecked();
                            mOnBookAppointmentListener.onBookFollowupAppointment(slotStatus, checkin,
                                    appointmentType, hour, min, checkedIn, mSelectedUser, mService,
                                    numberOfAppointments, null);
                        }
                        break;
                }
            }

            // Reached after every branch of the switch, including ones that made no callback.
            // mInputMethodManager was set in onCreateView.
            mInputMethodManager.hideSoftInputFromWindow(mBinding.fieldName.getWindowToken(), 0);
            dismiss();
        }
    };

    /**
     * Dismisses first and then reports the cancel. onDismiss still notifies the listener
     * separately.
     */
    View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mInputMethodManager.hideSoftInputFromWindow(mBinding.fieldName.getWindowToken(), 0);
            dismiss();
            int action = mParams.action;
            // Update and reserve do not report onCancel, so only the other actions tell the
            // listener that the booking was abandoned.
            if(action == 301
                    || action == 306)
                return;

            if(mOnBookAppointmentListener != null)
                mOnBookAppointmentListener.onCancel(action);
        }
    };

    TextWatcher mFieldPidTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mParams == null)
                return;
            // Empty input is stored as "" and not null. showPatientIdField then falls back to the
            // selected user's practice id, because TextUtils.isEmpty covers both cases.
            mParams.patientId = (s != null && s.length() > 0) ? String.valueOf(s) : "";
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Walk-in and video map to consultationType 1 and 2. updateView reads the same field back to
     * check the radios.
     */
    View.OnClickListener mOnAppointmentTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.radio_appointment_type_walk_in:
                    mParams.consultationType = 1;
                    break;
                case R.id.radio_appointment_type_video:
                    mParams.consultationType = 2;
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_add_to_queue, container, false);
        // The binding has to exist before updateView, which touches almost every view in the
        // layout.
        mBinding = DataBindingUtil.bind(view);

        // Paired with Util.unlockOrientation in onDismiss.
        Util.lockOrientation(getActivity());
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (getTargetFragment() != null) {
            // The target fragment must implement OnBookAppointmentListener, or the cast throws
            // ClassCastException.
            mOnBookAppointmentListener = (BookAppointmentDialog.OnBookAppointmentListener) getTargetFragment();
        }

        // Click listeners and the patient-id watcher are attached after updateView, so the text
        // that setup writes into the fields does not pass through mFieldPidTextWatcher.
        updateView();
        mBinding.waitListButton.setOnClickListener(mOnBookButtonClick);
        mBinding.bookButton.setOnClickListener(mOnBookButtonClick);
        mBinding.backButton.setOnClickListener(mOnBackClickListener);
        mBinding.radioAppointmentTypeVideo.setOnClickListener(mOnAppointmentTypeClick);
        mBinding.radioAppointmentTypeWalkIn.setOnClickListener(mOnAppointmentTypeClick);
        if(mBinding.fieldPid != null && mBinding.fieldPid.getEditText() != null)
        mBinding.fieldPid.getEditText().addTextChangedListener(mFieldPidTextWatcher);

        return view;
    }

    /**
     * The order matters here. mSelectedUser is set before showPatientIdField and
     * showFollowUpDateMessage read it. The duration grids are built before setAppointmentTime
     * selects values in them. The action-specific views run after the generic button setup so they
     * can override it.
     */
    void updateView() {
        FragmentActivity activity = getActivity();
        // Any missing precondition dismisses the dialog instead of showing a half-filled form.
        if(mBinding == null || activity == null || !Util.isFragmentAttached(this) || mParams == null) {
            dismiss();
            return;
        }

        mSelectedUser = mParams.selectedPatient;
        int action = mParams.action;
        boolean canWaitList = mParams.canWaitList();
        boolean showPatientCount = true;

        setupTimeDurationSelector();
        setupPatientSpinner();
        showPatientIdField(true, mParams.canEditPatientId(), false);
        showFollowUpDateMessage();
        // Non-admins get only the book button and no duration grids. Their duration comes from
        // mParams when they book.
        if(!mParams.isPracticeAdmin()) {
            mBinding.bookButton.setVisibility(View.VISIBLE);
            mBinding.waitListButton.setVisibility(View.GONE);
            mBinding.footerSeparator.setVisibility(View.GONE);
            mBinding.gridViewHoursDuration.setVisibility(View.GONE);
            mBinding.gridViewMinutesDuration.setVisibility(View.GONE);
            mBinding.durationContainer.setVisibility(View.GONE);
        } else {
            // Admins see either the wait-list button or the book button, never both. The wait-list
            // button's label comes from the canWaitList field and not from the canWaitList()
            // method used for its visibility.
            mBinding.waitListButton.setVisibility(canWaitList ? View.VISIBLE : View.GONE);
            mBinding.bookButton.setVisibility(canWaitList ? View.GONE : View.VISIBLE);
            mBinding.footerSeparator.setVisibility(View.GONE);
            if(mBinding.waitListButton.getVisibility() == View.VISIBLE)
                mBinding.waitListButton.setText(getString(mParams.canWaitList ? R.string.wait_list_button : R.string.book_button));
        }

        // These cases overwrite the button labels and visibilities set above. Update and reserve
        // also turn off the patient-count row.
        switch (action) {
            case 303: // register and book
                setRegisterAndBookView();
                break;
            case 306: // reserve
                showPatientCount = false;
                setReserveView();
                break;
            case 301: // update appointment
                showPatientCount = false;
                mBinding.bookButton.setText(getString(R.string.update_button_string));
                mBinding.backButton.setText(getString(R.string.cancel_button));
                break;
        }

        mBinding.checkboxCheckIn.setChecked(mParams.isCheckedIn());
        // The check-in checkbox is shown only if mParams.checkInAllowed is set.
        mBinding.checkboxCheckIn.setVisibility(mParams.checkInAllowed ? View.VISIBLE : View.GONE);
        setupServicesSpinner();
        setAppointmentTime();
        if(showPatientCount) {
            mBinding.patientCountLayout.setVisibility(View.VISIBLE);

            // The tags are the counts that mOnPatientCountClickListener passes to
            // selectNumberOfAppointments.
            mBinding.patientCountLabelOne.setTag(1);
            mBinding.patientCountLabelTwo.setTag(2);
            mBinding.patientCountLabelThree.setTag(3);
            mBinding.patientCountLabelFour.setTag(4);
            mBinding.patientCountLabelOne.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelTwo.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelThree.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelFour.setOnClickListener(mOnPatientCountClickListener);
            int numberOfPatients = mParams.mNumberOfAppointments > 0 ?
                    mParams.mNumberOfAppointments : 1;
            selectNumberOfAppointments(numberOfPatients);
        } else {
            mBinding.patientCountLayout.setVisibility(View.GONE);
        }

        // 1: walk-in, 2: video
        if (mParams.consultationType <= 0)
            mParams.consultationType = 1;

        // The video option is disabled and hidden whenever the queue's video consultation policy
        // id is not 1. With no queue it stays available.
        if(mParams.queue != null && mParams.queue.getVideoConsultationPolicyId() != 1) {
            mBinding.radioAppointmentTypeVideo.setEnabled(false);
            mBinding.radioAppointmentTypeVideo.setVisibility(View.GONE);
        }

        mBinding.radioAppointmentTypeWalkIn.setChecked(mParams.consultationType == 1);
        mBinding.radioAppointmentTypeVideo.setChecked(mParams.consultationType == 2);

        // Shows any error message the caller supplied, for example from an earlier failed booking.
        // Otherwise it clears the error view left from a previous render.
        if(!TextUtils.isEmpty(mParams.errorMessage)) {
            mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
            mBinding.textViewErrorMessage.setText(mParams.errorMessage);
        } else {
            mBinding.textViewErrorMessage.setVisibility(View.GONE);
            mBinding.textViewErrorMessage.setText("");
        }
    }

    /**
     * Stores the count in mParams and restyles the four labels so that only label n is shown as
     * selected. A count outside 1 to 4 is still stored but leaves every label unselected.
     */
    void selectNumberOfAppointments(int number) {
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        mParams.mNumberOfAppointments = number;
        int selectableBg = R.drawable.background_prescription_duration;
        int selectedBg = R.drawable.background_pressed_prescritpion_duration;
        TextView[] patientLabels = {mBinding.patientCountLabelOne, mBinding.patientCountLabelTwo, mBinding.patientCountLabelThree, mBinding.patientCountLabelFour};
        for(int i=0, position=1; i < 4; i++, position++) {
            boolean selected = position == number;
            int colorResId = selected ? R.color.white : R.color.black;
            int background = selected ? selectedBg : selectableBg;

            patientLabels[i].setTextColor(ContextCompat.getColor(activity, colorResId));
            patientLabels[i].setBackgroundResource(background);
        }
    }

    /**
     * isInit forces the field to be visible, isEditable controls input and clicks, and
     * addFamilyMember blanks the field for a new member.
     */
    void showPatientIdField(boolean isInit, boolean isEditable, boolean addFamilyMember) {
        // Reserved slots have no patient, so the field stays hidden.
        if (mParams.isReserved() || mParams.modifyingReservedSlot()) {
            mBinding.fieldPid.setVisibility(View.GONE);
            return;
        }
        int loginTypeId = (mParams.identificationType != null)
                ? mParams.identificationType.id : 0;
        // With login type 4, the login id field already carries the patient id, so this separate
        // field appears only when adding a family member.
        if(!addFamilyMember && loginTypeId == 4) {
            mBinding.fieldPid.setVisibility(View.GONE);
            return;
        }
        String pid = mParams.patientId;
        // A typed or preset patientId wins. Otherwise the id comes from the selected user's
        // practice ids for mParams.practiceId.
        if (TextUtils.isEmpty(pid))
            pid = mSelectedUser != null ? Util.getPracticePatientId(mSelectedUser.practicePatientIds,
                            mParams.practiceId) : "";

        int visibility = View.VISIBLE;
        if (addFamilyMember) {
            pid = "";
            mBinding.fieldPid.setHint(getString(R.string.registration_patient_id_hint));
        } else {
            // Outside setup, a read-only field with no id is hidden. For example, an existing
            // member with no practice id and no edit right gets GONE.
            visibility = isInit || !TextUtils.isEmpty(pid) || isEditable ? View.VISIBLE : View.GONE;
        }
        Util.textInputLayoutSetEnabled(mBinding.fieldPid, isEditable);
        Util.textInputLayoutSetText(mBinding.fieldPid, pid);
        mBinding.fieldPid.setClickable(isEditable);
        mBinding.fieldPid.setVisibility(visibility);
    }

    /**
     * Shows the stored duration and the slot time, and pre-selects the grids to match the stored
     * duration.
     */
    void setAppointmentTime() {
        long duration = mParams.getAppointmentDuration();
        long minutes = TimeUnit.MICROSECONDS.toMinutes(duration);

        Date date = mParams.getAppointmentTime();
        mBinding.labelAppointmentDuration.setText(Util.formatAppointmentDuration(duration,
                getResources()));
        // The grids are synced even when there is no appointment time to show.
        setAppointmentDurationInGridView(minutes);
        if(date == null)
            return;
        DateFormat timeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
        // The slot time is moved from UTC by mParams.timeZoneOffset and then formatted in the
        // device's short time style.
        date = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(), date, mParams.timeZoneOffset);
        String timeLabel = timeFormat.format(date);
        mBinding.labelAppointmentTime.setText(timeLabel);
    }

    /**
     * Splits minutes into grid values. For example, 95 minutes gives hour 1 and minute 35. The
     * hours grid is null when the maximum duration is under 60 minutes.
     */
    void setAppointmentDurationInGridView(long durationInMinute) {
        int hour = (int)TimeUnit.MINUTES.toHours(durationInMinute);
        int minute = (int) (durationInMinute%TimeUnit.HOURS.toMinutes(1));
        if(mDurationHoursAdapter != null)
            mDurationHoursAdapter.setSelectedValue(hour);
        if(mDurationMinutesAdapter != null)
            mDurationMinutesAdapter.setSelectedValue(minute);
    }

    /**
     * Prepares the form for registering a new patient. The name field and the login-id field,
     * bound as fieldMobileNumber, are pre-filled from mParams.
     */
    void setRegisterAndBookView() {
        FragmentActivity activity = getActivity();
        if(mBinding == null || activity == null || !Util.isFragmentAttached(this) || mParams == null) {
            dismiss();
            return;
        }

        LoginType loginType = mParams.identificationType;
        int loginTypeId = loginType != null ? loginType.id : 0;
        String loginTypeName = loginType != null ? loginType.name : "";
        int inputType = Util.getLoginTypeInputType(loginTypeId);

        String patientId;
        // For login type 4 with a known patientId, that id is shown. Otherwise the login id is
        // formatted for its type, which gives a prefixed phone number for type 1.
        if (loginTypeId == 4 &&
                !TextUtils.isEmpty(mParams.patientId))
            patientId = mParams.patientId;
        else {
            patientId = formatLoginId(loginTypeId, mParams.loginId);
            mBinding.fieldPid.setHint(getString(R.string.registration_patient_id_hint));
        }

        // For login type 4 with no patientId yet, the login-id field asks for the patient id.
        // Otherwise its hint is the login type's name.
        if (loginTypeId == 4 &&
                TextUtils.isEmpty(mParams.patientId))
            mBinding.fieldMobileNumber.setHint(getString(R.string.registration_patient_id_hint));
        else
            mBinding.fieldMobileNumber.setHint(loginTypeName);
        Util.textInputLayoutSetInputType(mBinding.fieldMobileNumber, inputType);
        Util.textInputLayoutSetText(mBinding.fieldMobileNumber, patientId);
        Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);

        mBinding.fieldMobileNumber.setVisibility(View.VISIBLE);
        mBinding.fieldName.setVisibility(View.VISIBLE);

        // Focus and the keyboard go to the name field, because validate() checks that field before
        // registering.
        mBinding.fieldName.requestFocus();
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Changes the form so that the name field holds the reason for the reservation, and the
     * patient spinner and patient-id field are hidden.
     */
    void setReserveView() {
        if(!Util.isFragmentAttached(this))
            return;
        int action = mParams.action;
        if(action != 306)
            return;
        mBinding.waitListButton.setVisibility(View.GONE);
        mBinding.bookButton.setVisibility(View.VISIBLE);
        mBinding.bookButton.setText(getString(R.string.reserve_button_string));
        mBinding.backButton.setText(getString(R.string.cancel_button));
        mBinding.spinnerPatientNames.setVisibility(View.GONE);
        mBinding.titleLabelPatientNames.setVisibility(View.GONE);
        mBinding.fieldPid.setVisibility(View.GONE);
        mBinding.fieldName.setHint(getString(R.string.reason_for_reserve));
        mBinding.fieldName.setVisibility(View.VISIBLE);
        // Select-all means any text the user types replaces the prefilled reason and is not
        // appended to it.
        Util.textInputLayoutSetSelectAll(mBinding.fieldName, true);
        if(!TextUtils.isEmpty(mParams.name))
            Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);

        Util.showKeyboard(getContext());
    }

    /**
     * Fills the patient spinner from mParams and restores its selection. The selection then drives
     * mOnPatientSelected.
     */
    void setupPatientSpinner() {
        if(!Util.isFragmentAttached(this))
            return;
        int action = mParams.action;
        // Register-and-book has no existing patient to choose from, so the spinner is hidden.
        if(action == 303) {
            mBinding.titleLabelPatientNames.setVisibility(View.GONE);
            mBinding.spinnerPatientNames.setVisibility(View.GONE);
            return;
        } else if(mParams.isReserved() || mParams.modifyingReservedSlot()) {
            mBinding.titleLabelPatientNames.setVisibility(View.GONE);
            mBinding.spinnerPatientNames.setVisibility(View.GONE);
            mBinding.fieldPid.setVisibility(View.GONE);
            mBinding.fieldName.setVisibility(View.VISIBLE);

            mBinding.fieldName.setHint(getString(R.string.reason_for_reserve));
            String reservedReason = TextUtils.isEmpty(mParams.getReservedCaption()) ?
                    getString(R.string.no_reserve_reason) : mParams.getReservedCaption();
            Util.textInputLayoutSetText(mBinding.fieldName, reservedReason);

            return;
        } else if(action == 304) {
            // Pre-fills the new member's name for register-family-member bookings.
            Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);
        }
        mSelectedPatientPosition = mParams.getSelectedPatientPosition();
        final List<FamilyMemberShortInfo> patientsShortInfoList = mParams.patientShortInfoList;
        final List<FamilyMember> patients = mParams.patients;
        if(patientsShortInfoList != null && patientsShortInfoList.size() > 0) {
            mBinding.titleLabelPatientNames.setVisibility(View.VISIBLE);
            mBinding.spinnerPatientNames.setVisibility(View.VISIBLE);
            mPatientsShortInfoSpinnerAdapter = new ArrayAdapter<FamilyMemberShortInfo>(getActivity(),
                    R.layout.book_appointment_spinner_item,patientsShortInfoList){

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // If the list is empty or the row is null, this yields -1, so the row takes
                    // the normal branch.
                    int memberUserId = patientsShortInfoList.size() > 0 ?
                            (patientsShortInfoList.get(position) != null ?
                                    patientsShortInfoList.get(position).memberUserId : -1) : -1;
                    View view = null;
                    // The add-new-member row (memberUserId 0) is drawn in italics with the primary
                    // dark color.
                    if(memberUserId == 0) {
                        view = super.getDropDownView(position, convertView, parent);
                        TextView tv = view.findViewById(R.id.text_view_item);
                        if(tv != null) {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                            tv.setTypeface(null, Typeface.ITALIC);
                        }
                    } else {
                        if(mSelectedPatientPosition != -1 && position == mSelectedPatientPosition) {
                            view = super.getDropDownView(position, convertView, parent);
                            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                        } else {
                            // Passing null instead of convertView makes a fresh row, so a recycled
                            // view that still has the highlight background is not shown on an
                            // unselected row.
                            view = super.getDropDownView(position, null, parent);
                        }
                    }
                    return view;
                }
            };

            mBinding.spinnerPatientNames.setAdapter(mPatientsShortInfoSpinnerAdapter);
        } else if(patients != null && patients.size() > 0) {
            mBinding.titleLabelPatientNames.setVisibility(View.VISIBLE);
            mBinding.spinnerPatientNames.setVisibility(View.VISIBLE);
            mPatientsSpinnerAdapter = new ArrayAdapter<FamilyMember>(getActivity(),
                    R.layout.book_appointment_spinner_item, patients) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    int memberUserId = patients.size() > 0 ?
                            (patients.get(position) != null ?
                                    patients.get(position).memberUserId : -1) : -1;
                    View view = null;
                    if(memberUserId == 0) {
                        view = super.getDropDownView(position, convertView, parent);
                        TextView tv = view.findViewById(R.id.text_view_item);
                        if(tv != null) {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                            tv.setTypeface(null, Typeface.ITALIC);
                        }
                    } else {
                        if(mSelectedPatientPosition != -1 && position == mSelectedPatientPosition) {
                            view = super.getDropDownView(position, convertView, parent);
                            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                        } else {
                            view = super.getDropDownView(position, null, parent);
                        }
                    }
                    return view;
                }
            };
            mBinding.spinnerPatientNames.setAdapter(mPatientsSpinnerAdapter);
        }
        // The listener is attached even when neither list had rows, so the spinner keeps the
        // visibility it had.
        mBinding.spinnerPatientNames.setOnItemSelectedListener(mOnPatientSelected);
        // setSelection makes the spinner report the chosen row, which sets mSelectedUser and the
        // name and patient-id fields.
        if(mSelectedPatientPosition != -1)
            mBinding.spinnerPatientNames.setSelection(mSelectedPatientPosition);
    }

    /**
     * Only practice admins get duration grids. The values depend on
     * mParams.getMaximumConsultationDuration().
     */
    void setupTimeDurationSelector() {
        if(!Util.isFragmentAttached(this) || !mParams.isPracticeAdmin())
            return;
        int viewMode = mParams.viewMode;
        int minutes = mParams.getMaximumConsultationDuration();
        Integer[] minutesDuration = null;
        Integer[] hoursDuration = null;
        List<Integer> minutesToShow = new ArrayList<>();
        // Up to 10 minutes, each minute is offered. For example, a maximum of 8 gives 1 to 8, with
        // no hours grid.
        if(minutes <= 10) {
            for(int i=1;i<=minutes;i++)
                minutesToShow.add(i);
            minutesDuration = minutesToShow.toArray(new Integer[minutesToShow.size()]);
        } else if(minutes < 60){
            // 1..10, then steps of 5 minutes
            for(int i=1, j=0;i<=minutes && j<minutes;i++) {
                j = i>10 ? (i-8)*5 : i;
                minutesToShow.add(j);
            }
            minutesDuration = minutesToShow.toArray(new Integer[minutesToShow.size()]);
        } else {
            List<Integer> hoursToShow = new ArrayList<>();
            // For example, a maximum of 90 gives hours 0 and 1 and minutes 0, 5, and so on up to
            // 55. mOnGridViewAdapterEventListener then caps the minutes for the last hour.
            int mins = minutes/60;
            for(int i=0;i<=mins;i++)
                hoursToShow.add(i);
            for(int i=0, j=0;i<60;i=j) {
                j = i + 5;
                minutesToShow.add(i);
            }
            hoursDuration = hoursToShow.toArray(new Integer[hoursToShow.size()]);
            minutesDuration = minutesToShow.toArray(new Integer[minutesToShow.size()]);
        }
        // duration type 2: minutes, 1: hours
        if(mDurationMinutesAdapter == null) {
            mDurationMinutesAdapter = new GridViewAdapter(getActivity(), ArrayUtils.toPrimitive(minutesDuration),
                    2, viewMode, 55);
            mDurationMinutesAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
        }
        mBinding.gridViewMinutesDuration.setExpanded(true);
        mBinding.gridViewMinutesDuration.setAdapter(mDurationMinutesAdapter);
        // When the maximum is under 60 minutes, the hours grid and its title are hidden.
        if(hoursDuration == null) {
            mBinding.gridViewHoursDuration.setVisibility(View.GONE);
            mBinding.titleHours.setVisibility(View.GONE);
        } else {
            if(mDurationHoursAdapter == null) {
                mDurationHoursAdapter = new GridViewAdapter(getActivity(), ArrayUtils.toPrimitive(hoursDuration),
                        1, viewMode, 55);
                mDurationHoursAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }
            mBinding.gridViewHoursDuration.setExpanded(true);
            mBinding.gridViewHoursDuration.setAdapter(mDurationHoursAdapter);
        }
    }

    /**
     * Hides the services spinner when no services are listed. Otherwise it binds the list and
     * restores the chosen position, which makes mOnServiceSelected run.
     */
    void setupServicesSpinner() {
        FragmentActivity activity = getActivity();
        if(activity == null || !Util.isFragmentAttached(this))
            return;
        List<PracticeCharge> services = mParams.services;
        if(services == null || services.size() == 0) {
            mBinding.spinnerServices.setVisibility(View.GONE);
            mBinding.titleLabelServices.setVisibility(View.GONE);
            return;
        }
        mBinding.spinnerServices.setVisibility(View.VISIBLE);
        mBinding.titleLabelServices.setVisibility(View.VISIBLE);
        mServicesSpinnerAdapter = new ArrayAdapter<PracticeCharge>(activity, R.layout.book_appointment_spinner_item, services);
        mBinding.spinnerServices.setAdapter(mServicesSpinnerAdapter);
        mBinding.spinnerServices.setOnItemSelectedListener(mOnServiceSelected);
        mBinding.spinnerServices.setSelection(mParams.getSelectedServicePosition());
    }

    /**
     * Only login type 1 is changed. A 10-character id with no leading "+" gets the site's default
     * country code, or a fixed fallback when none is stored. An empty type-1 id becomes "", and
     * every other id is returned unchanged.
     */
    String formatLoginId(int loginTypeId, String id) {
        switch (loginTypeId) {
            case 1: // phone number
                if(TextUtils.isEmpty(id)) return "";
                if(id.length() == 10 && !id.startsWith("+")) {
                    Settings settings = new Settings(getActivity());
                    String code = settings.getSiteDefaultsCountryCode();
                    id = ((code == null || code.isEmpty()) ? "+91" : code) + id;
                }
        }
        return id;
    }

    /**
     * Removes the title bar and asks for the keyboard to be shown with the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // retain this fragment
        setRetainInstance(true);

        return dialog;
    }

    /**
     * Hides the keyboard and tears down the view. Any exception is logged and swallowed so that
     * destroying the view does not crash the activity.
     */
    @Override
    public void onDestroyView() {
        try {
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // For a retained dialog, clearing the dismiss message keeps the destruction of its
            // window from running onDismiss. That means the orientation is not unlocked and the
            // listener is not told the dialog was dismissed.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);

            super.onDestroyView();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);
        }
    }

    /**
     * Applies the fade animation once the dialog window exists. Exceptions are only logged.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialog_animation_fade);
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    /**
     * Undoes the orientation lock from onCreateView and reports the dismissal, whether it came
     * from booking, going back or the system.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            super.onDismiss(dialogInterface);
            Util.unlockOrientation(getActivity());
            if(mOnBookAppointmentListener != null)
                mOnBookAppointmentListener.onDismiss();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    /**
     * Only the name field is checked, through mParams.validator under the rule key "field.name".
     * This returns false when there are no params or no validator.
     */
    boolean validate() {
        boolean isValid = false;
        if(mParams == null || mParams.validator == null)
            return isValid;
        ValidationRuleCache cache = new ValidationRuleCache();
        // 0 means the field is valid
        int errorAt = mParams.validator.validateField(Util.textInputLayoutGetText(mBinding.fieldName), "field.name", cache, null);
        if(errorAt == 0)
            mBinding.fieldName.setError("");
        else
            mBinding.fieldName.setError(getString(R.string.name_error_message));
        isValid = errorAt == 0;

        return isValid;
    }

    /**
     * Shows when the chosen patient is next due for a follow-up, adjusting the wording for today,
     * tomorrow or a later date.
     */
    void showFollowUpDateMessage() {
        // When follow-ups are disabled, a new user is being added, or the slot is reserved, the
        // label is removed from the layout with GONE.
        if(!mParams.isFollowUpEnabled() || mParams.isAddingNewUser() || mParams.isReserved()) {
            mBinding.followDateMessageLabel.setText("");
            mBinding.followDateMessageLabel.setVisibility(View.GONE);
            return;
        }

        FamilyMemberShortInfo familyMemberShortInfo = null;
        // The patient is the current selection if there is one. Otherwise it is the first
        // short-info entry, or the first FamilyMember converted in the same way as in
        // mOnPatientSelected.
        if(mSelectedUser != null) {
            familyMemberShortInfo = mSelectedUser;
        } else if(mParams.patientShortInfoList != null && mParams.patientShortInfoList.size() > 0) {
            familyMemberShortInfo = mParams.patientShortInfoList.get(0);
        } else if(mParams.patients != null && mParams.patients.size() > 0) {
            FamilyMember familyMember = mParams.patients.get(0);
            BaseUser user = familyMember.memberUser;
            familyMemberShortInfo = new FamilyMemberShortInfo();
            familyMemberShortInfo.uniqueId = familyMember.uniqueId;
            familyMemberShortInfo.memberUserId = familyMember.memberUserId;
            familyMemberShortInfo.firstName = user.getFirstName();
            familyMemberShortInfo.middleName = user.getMiddleName();
            familyMemberShortInfo.lastName = user.getLastName();
            familyMemberShortInfo.practicePatientIds = user.getPracticePatientIds();
        }

        if(familyMemberShortInfo == null)
            return;

        int memberUserId = familyMemberShortInfo.memberUserId;
        Date followUpDate = mParams.getUserFollowUpDate(memberUserId);
        // With no follow-up date, the label uses INVISIBLE and not GONE, so it still takes up its
        // space.
        if(followUpDate == null) {
            mBinding.followDateMessageLabel.setText("");
            mBinding.followDateMessageLabel.setVisibility(View.INVISIBLE);
            return;
        }

        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName("",
                familyMemberShortInfo.firstName, familyMemberShortInfo.middleName, familyMemberShortInfo.lastName);

        String followUpDateLabel = BookAppointmentDialogParams.SIMPLE_DATE_FORMAT.format(followUpDate);
        String message = "";
        if(mParams.isFollowUpDateToday(followUpDate))
            message = String.format(getString(R.string.follow_up_date_today_message), followUpDateLabel);
        else if(mParams.isFollowUpDateTomorrow(followUpDate))
            message = String.format(getString(R.string.follow_up_date_tomorrow_message), followUpDateLabel);
        else
            message = String.format(getString(R.string.follow_up_date_message), followUpDateLabel);
        // The day-specific sentence is built first and then placed into the outer template
        // together with the patient's name.
        message = String.format(getString(R.string.book_appointment_dialog_follow_up_date_message), name, message);
        mBinding.followDateMessageLabel.setVisibility(View.VISIBLE);
        mBinding.followDateMessageLabel.setText(message);
    }
}
