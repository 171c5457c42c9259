/*
 * Shows a booking dialog that collects the patient, service, duration, consultation type, doctor
 * session, payer, queue and sales-channel choices, then hands them to a listener. Callers must set
 * mParams before the view is created. onCreateView inflates the binding, takes the target fragment
 * as the OnBookAppointmentListener and runs updateView, which shapes the form by mParams.action
 * and fills the spinners. Selection listeners write back into mParams and mSelectedUser, so later
 * steps read what the user picked. The book and wait-list click reads the duration, packs the
 * spinner choices into a BookAppointmentDialogResult, calls the listener method that matches the
 * action and dismisses; new sales channels and categories go to mCallback.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.databinding.LayoutRealtimeSplitViewWidgetDialogBinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.DialogAddToQueueHospitalBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

/**
 * onCreateDialog turns on instance retention, so these fields survive a configuration change while
 * the view and binding are rebuilt. That includes mParams and the adapters that updateView creates
 * only once.
 */
public class BookAppointmentHospitalDialog extends DialogFragment {
    /**
     * Joins a session's start and end labels. For example, "09:00 AM" and "01:00 PM" become "09:00
     * AM - 01:00 PM".
     */
    static final String SESSION_TIME_FORMAT = "%s - %s";
    /**
     * Taken from the target fragment in onCreateView. Every call made through it is guarded by a
     * null check, so a dialog without a target still closes but reports nothing.
     */
    BookAppointmentDialog.OnBookAppointmentListener mOnBookAppointmentListener;
    ArrayAdapter<FamilyMember> mPatientsSpinnerAdapter;
    ArrayAdapter<FamilyMemberShortInfo> mPatientsShortInfoSpinnerAdapter;
    /**
     * The patient the booking is built for. updateView copies it from mParams.selectedPatient, and
     * mOnPatientSelected replaces or overwrites it. A memberUserId of 0 marks the entry that
     * registers a new family member.
     */
    FamilyMemberShortInfo mSelectedUser;
    BookAppointmentDialogParams mParams;
    /**
     * Position of the chosen patient in the patient spinner. The custom drop-down views read it to
     * highlight that row. INVALID_POSITION means nothing is highlighted.
     */
    public int mSelectedPatientPosition = ListView.INVALID_POSITION;
    ArrayAdapter<PracticeCharge> mServicesSpinnerAdapter;
    /**
     * Last service picked in the services spinner. It stays null when the spinner is hidden
     * because there are no services, and it is passed to the listener as is.
     */
    PracticeCharge mService;
    /**
     * Kept in a field so that the custom OK and Cancel buttons in showInputDialog can pass this
     * dialog to the DialogInterface listeners, which dismiss it.
     */
    AlertDialog mInputDialog;
    /**
     * Created only for practice admins in setupTimeDurationSelector. The hours adapter also stays
     * null when the maximum duration is under 60 minutes, and a null adapter is read as 0 hours.
     */
    GridViewAdapter mDurationHoursAdapter;
    GridViewAdapter mDurationMinutesAdapter;
    InputMethodManager mInputMethodManager;
    DialogAddToQueueHospitalBinding mBinding;
    ArrayAdapter<Queue> mSendToQueueAdapter;
    ArrayAdapter<Address> mPayerAdapter;
    ArrayAdapter<User> mConsultantDoctorsAdapter;
    ArrayAdapter<PracticeQueueSession> mDoctorSessionsAdapter;
    ArrayAdapter<SalesChannelCategory> mSalesChannelCategoryAdapter;
    ArrayAdapter<SalesChannel> mSalesChannelAdapter;
    /**
     * Receives newly entered sales channels and categories from the add buttons. It is only called
     * when it is not null.
     */
    Callback mCallback;
    /**
     * Rebuilds the whole form from mParams. The order matters: setupTimeDurationSelector must
     * create the grid adapters before setAppointmentTime preselects the stored duration in them,
     * and mSelectedUser must be set before the patient ID, follow-up and last-visit views read it.
     */
    void updateView() {
        FragmentActivity activity = getActivity();
        // With no binding, activity or params there is nothing to show, so the dialog closes
        // itself instead of drawing a half-empty form.
        if (mBinding == null || activity == null || !Util.isFragmentAttached(this) || mParams == null) {
            dismiss();
            return;
        }
        mSelectedUser = mParams.selectedPatient;
        int action = mParams.action;
        boolean canWaitList = mParams.canWaitList();
        setupTimeDurationSelector();
        setupPatientSpinner();
        boolean editEnabled = mParams.canEditPatientId();
        showPatientIdField(true, editEnabled, false);
        showFollowUpDateMessage();
        setLastVisitDetails();
        boolean hasUpdateAppointments = true;
        // Non-admins get only the book button and no duration grids. The click handler then takes
        // the duration from mParams instead of the grids.
        if (!mParams.isPracticeAdmin()) {
            mBinding.bookButton.setVisibility(View.VISIBLE);
            mBinding.waitListButton.setVisibility(View.GONE);
            mBinding.footerSeparator.setVisibility(View.GONE);
            mBinding.gridViewHoursDuration.setVisibility(View.GONE);
            mBinding.gridViewMinutesDuration.setVisibility(View.GONE);
            mBinding.durationContainer.setVisibility(View.GONE);
        } else {
            // Admins see exactly one of the two buttons: the wait-list button when waiting-listing
            // is allowed, otherwise the book button.
            mBinding.waitListButton.setVisibility(canWaitList ? View.VISIBLE : View.GONE);
            mBinding.bookButton.setVisibility(canWaitList ? View.GONE : View.VISIBLE);
            mBinding.footerSeparator.setVisibility(View.GONE);
            if (mBinding.waitListButton.getVisibility() == View.VISIBLE) {
                String buttonText = getString(mParams.canWaitList ? R.string.wait_list_button : R.string.book_button);
                mBinding.waitListButton.setText(buttonText);
            }
        }
        // Action-specific tweaks come after the common setup. Actions 306 and 301 also clear
        // hasUpdateAppointments, which hides the appointment-count selector below.
        if (action == 303) {
            setRegisterAndBookView();
        } else if (action == 306) {
            setReserveView();
            hasUpdateAppointments = false;
        } else if (action == 301) {
            mBinding.bookButton.setText(getString(R.string.update_button_string));
            mBinding.backButton.setText(getString(R.string.cancel_button));
            hasUpdateAppointments = false;
        }
        mBinding.checkNewPatient.setChecked(mParams.isNewPatient());
        mBinding.checkboxCheckIn.setChecked(mParams.isCheckedIn());
        mBinding.checkboxCheckIn.setVisibility(mParams.checkInAllowed ? View.VISIBLE : View.GONE);
        setupServicesSpinner();
        setAppointmentTime();
        mBinding.spinnerSalesChannelCategory.setOnItemSelectedListener(mSalesChannelCategorySelected);
        updateSalesChannelCategories(false);
        // Each adapter is created once and reused on later updateView calls. Each one wraps the
        // list held in mParams.
        if (mPayerAdapter == null) {
            mPayerAdapter = new ArrayAdapter<Address>(activity, R.layout.book_appointment_spinner_item,
                    mParams.payers);
        }
        if (mConsultantDoctorsAdapter == null) {
            mConsultantDoctorsAdapter = new ArrayAdapter<User>(activity, R.layout.book_appointment_spinner_item,
                    mParams.consultantDoctors);
        }
        if (mSendToQueueAdapter == null) {
            mSendToQueueAdapter = new ArrayAdapter<Queue>(activity, R.layout.book_appointment_spinner_item,
                    mParams.sendNextQueues);
        }
        mBinding.spinnerBillingCategory.setAdapter(mPayerAdapter);
        // mConsultingDoctorSelected rebuilds the session spinner for whichever doctor is selected,
        // including the spinner's first automatic selection.
        mBinding.spinnerConsultingDoctor.setOnItemSelectedListener(mConsultingDoctorSelected);
        mBinding.spinnerConsultingDoctor.setAdapter(mConsultantDoctorsAdapter);
        mBinding.spinnerSendQueue.setAdapter(mSendToQueueAdapter);
        // The four count labels carry the tags 1 to 4, which mOnPatientCountClickListener reads
        // back. A stored count of 0 or less is shown and stored as 1.
        if (hasUpdateAppointments) {
            mBinding.patientCountLayout.setVisibility(View.VISIBLE);
            mBinding.patientCountLabelOne.setTag(1);
            mBinding.patientCountLabelTwo.setTag(2);
            mBinding.patientCountLabelThree.setTag(3);
            mBinding.patientCountLabelFour.setTag(4);
            mBinding.patientCountLabelOne.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelTwo.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelThree.setOnClickListener(mOnPatientCountClickListener);
            mBinding.patientCountLabelFour.setOnClickListener(mOnPatientCountClickListener);
            int selectedValue = (mParams.mNumberOfAppointments > 0) ? mParams.mNumberOfAppointments : 1;
            selectNumberOfAppointments(selectedValue);
        } else {
            mBinding.patientCountLayout.setVisibility(View.GONE);
        }
        // An unset consultation type falls back to 1, which checks the walk-in radio.
        if (mParams.consultationType <= 0) {
            mParams.consultationType = 1;
        }
        // The video radio is disabled and removed unless the queue's video consultation policy id
        // is 1.
        if ((mParams.queue != null) && (mParams.queue.getVideoConsultationPolicyId() != 1)) {
            mBinding.radioAppointmentTypeVideo.setEnabled(false);
            mBinding.radioAppointmentTypeVideo.setVisibility(View.GONE);
        }
        mBinding.radioAppointmentTypeWalkIn.setChecked(mParams.consultationType == 1);
        mBinding.radioAppointmentTypeVideo.setChecked(mParams.consultationType == 2);
        // When a slot is being changed, its saved payer, sales channel, doctor, queue and session
        // are reselected. The sales channel is applied again by updateSalesChannels once the
        // category listener fires.
        if ((mParams != null) && (mParams.queueSlot != null)) {
            mBinding.checkVip.setChecked(mParams.queueSlot.vip);
            selectPayer(mBinding.spinnerBillingCategory, mParams.queueSlot.billPayerId);
            selectSalesChannelCategory(mBinding.spinnerSalesChannelCategory, mParams.queueSlot.salesChannelCategoryId);
            selectSalesChannel(mBinding.spinnerSalesChannel, mParams.queueSlot.salesChannelId);
            selectConsultingDoctor(mBinding.spinnerConsultingDoctor, mParams.queueSlot.consultingDoctorId);
            selectQueue(mBinding.spinnerSendQueue, mParams.queueSlot.billingQueueId);
            selectSession(mBinding.spinnerConsultingDoctorQueue, mParams.queueSlot.checkInQueueId, mParams.queueSlot.checkInSessionId);
        }
        // An error carried in mParams is shown on open. Otherwise any earlier error text is
        // cleared so it cannot linger after a redraw.
        if (!TextUtils.isEmpty(mParams.errorMessage)) {
            mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
            mBinding.textViewErrorMessage.setText(mParams.errorMessage);
        } else {
            mBinding.textViewErrorMessage.setVisibility(View.GONE);
            mBinding.textViewErrorMessage.setText("");
        }
    }
    /**
     * Stores the count in mParams and then restyles the four labels. The counter i walks 1 to 4 in
     * step with the array. For example, selected 3 gives the third label white text on the pressed
     * background and the others black text on the plain one.
     */
    void selectNumberOfAppointments(int selected) {
        int selectedColor;
        int buttonBackground;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        mParams.mNumberOfAppointments = selected;
        final TextView[] buttons = new TextView[]{
                mBinding.patientCountLabelOne,
                mBinding.patientCountLabelTwo,
                mBinding.patientCountLabelThree,
                mBinding.patientCountLabelFour
        };
        int i = 1;
        for (TextView button: buttons) {
            boolean thisSelected = i == selected;
            selectedColor = thisSelected ? R.color.white : R.color.black;
            buttonBackground = thisSelected ? R.drawable.background_pressed_prescritpion_duration :
                                              R.drawable.background_prescription_duration;
            button.setTextColor(ContextCompat.getColor(activity, selectedColor));
            button.setBackgroundResource(buttonBackground);
            ++ i;
        }
    }
    /**
     * isInit forces the field visible for an existing patient, editEnabled controls editing, and
     * newPatient clears the field and sets the registration hint. Reserved slots and, for existing
     * patients, identification type 4 hide the field.
     */
    void showPatientIdField(boolean isInit, boolean editEnabled, boolean newPatient) {
        // This is the text written into the field. It stays empty on the new-patient path, so the
        // field is cleared there.
        String patientId = "";
        // Reserved slots, and changes to a reserved slot, carry no patient, so the ID field is
        // hidden.
        if (mParams.isReserved() || mParams.modifyingReservedSlot()) {
            mBinding.fieldPid.setVisibility(View.GONE);
            return;
        }
        // A missing identification type counts as 0, so only an explicit type 4 hides the field
        // for an existing patient.
        int identificationType = mParams.identificationType != null ? mParams.identificationType.id : 0;
        if (!newPatient && (identificationType == 4)) {
            mBinding.fieldPid.setVisibility(View.GONE);
            return;
        }
        // mParams.patientId wins, and the text watcher keeps it in step with what the user types.
        // Otherwise the selected user's practice-specific ID for mParams.practiceId is looked up.
        String pid = mParams.patientId;
        if (TextUtils.isEmpty(pid)) {
            if (mSelectedUser != null) {
                pid = Util.getPracticePatientId(mSelectedUser.practicePatientIds, mParams.practiceId);
            } else {
                pid = "";
            }
        }
        int visibility = View.VISIBLE;
        // For an existing patient the field is hidden only when isInit is false, the ID is empty
        // and editing is off. For example, switching to a patient with no ID while editing is
        // disabled gives GONE.
        if (newPatient) {
            String hint = getString(R.string.registration_patient_id_hint);
            mBinding.fieldPid.setHint(hint);
            pid = patientId;
        } else {
            visibility = isInit || (!TextUtils.isEmpty(pid)) || editEnabled ? View.VISIBLE : View.GONE;
            patientId = pid;
        }
        // Enablement and text are applied on every call, so switching patients overwrites whatever
        // the previous patient left in the field.
        Util.textInputLayoutSetEnabled(mBinding.fieldPid, editEnabled);
        Util.textInputLayoutSetText(mBinding.fieldPid, patientId);
        mBinding.fieldPid.setClickable(editEnabled);
        mBinding.fieldPid.setVisibility(visibility);
    }
    /**
     * Durations are stored in microseconds. For example, 1,800,000,000 µs is 30 minutes. The label
     * and grids are updated even when no appointment time is set, and only the time label needs
     * one.
     */
    void setAppointmentTime() {
        long microSeconds = mParams.getAppointmentDuration();
        long minutes = TimeUnit.MICROSECONDS.toMinutes(microSeconds);
        Date appointmentTime = mParams.getAppointmentTime();
        mBinding.labelAppointmentDuration.setText(Util.formatAppointmentDuration(microSeconds, getResources()));
        setAppointmentDurationInGridView(minutes);
        if (appointmentTime == null) return;
        // The stored time is treated as UTC and shifted by mParams.timeZoneOffset. It is then
        // formatted with the locale's short time style.
        Date localDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(), appointmentTime, mParams.timeZoneOffset);
        DateFormat fmt = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
        String formatted = fmt.format(localDate);
        mBinding.labelAppointmentTime.setText(formatted);
    }
    /**
     * Splits minutes into whole hours and a remainder. For example, 95 gives 1 hour and 35
     * minutes. For non-admins both adapters are null, so nothing is selected.
     */
    void setAppointmentDurationInGridView(long minutes) {
        int hrs = (int) TimeUnit.MINUTES.toHours(minutes);
        int remainMinutes = (int) (minutes % TimeUnit.HOURS.toMinutes(1));
        if (mDurationHoursAdapter != null) {
            mDurationHoursAdapter.setSelectedValue(hrs);
        }
        if (mDurationMinutesAdapter != null) {
            mDurationMinutesAdapter.setSelectedValue(remainMinutes);
        }
    }
    /**
     * Same readiness guard as updateView. It also relies on mInputMethodManager, which
     * onCreateView sets before updateView calls this method.
     */
    void setRegisterAndBookView() {
        FragmentActivity activity = getActivity();
        if (mBinding == null || activity == null || !Util.isFragmentAttached(this) || mParams == null) {
            dismiss();
            return;
        }
        LoginType loginType = mParams.identificationType;
        int identificationType = loginType != null ? loginType.id : 0;
        String loginName = loginType != null ? loginType.name : "";
        int id = Util.getLoginTypeInputType(identificationType);
        String loginId;
        // For identification type 4 with a known patient ID, the mobile field shows that ID. Any
        // other case shows the login ID run through formatLoginId, and the patient ID field gets
        // the registration hint.
        if (identificationType == 4 && !TextUtils.isEmpty(mParams.patientId)) {
            loginId = mParams.patientId;
        } else {
            loginId = formatLoginId(identificationType, mParams.loginId);
            mBinding.fieldPid.setHint(getString(R.string.registration_patient_id_hint));
        }
        // The mobile field's hint follows what it will hold: the registration patient ID hint for
        // type 4 without an ID, otherwise the login type's name.
        if (identificationType == 4 && TextUtils.isEmpty(mParams.patientId)) {
            mBinding.fieldMobileNumber.setHint(getString(R.string.registration_patient_id_hint));
        } else {
            mBinding.fieldMobileNumber.setHint(loginName);
        }
        // The input type comes from the login type id, so the keyboard matches the kind of ID
        // expected.
        Util.textInputLayoutSetInputType(mBinding.fieldMobileNumber, id);
        Util.textInputLayoutSetText(mBinding.fieldMobileNumber, loginId);
        Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);
        mBinding.fieldMobileNumber.setVisibility(View.VISIBLE);
        mBinding.fieldName.setVisibility(View.VISIBLE);
        mBinding.fieldName.requestFocus();
        // The name field takes focus and the keyboard is forced open, so typing can start at once.
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * Acts only for action 306. It turns the form into a reason entry: the patient widgets are
     * hidden, the name field is reused for the reason, and select-all is turned on so a prefilled
     * reason can be typed over.
     */
    void setReserveView() {
        if (!Util.isFragmentAttached(this)) return;
        if (mParams.action != 306) return;
        mBinding.waitListButton.setVisibility(View.GONE);
        mBinding.bookButton.setVisibility(View.VISIBLE);
        mBinding.bookButton.setText(getString(R.string.reserve_button_string));
        mBinding.backButton.setText(getString(R.string.cancel_button));
        mBinding.spinnerPatientNames.setVisibility(View.GONE);
        mBinding.titleLabelPatientNames.setVisibility(View.GONE);
        mBinding.fieldPid.setVisibility(View.GONE);
        mBinding.fieldName.setHint(getString(R.string.reason_for_reserve));
        mBinding.fieldName.setVisibility(View.VISIBLE);
        Util.textInputLayoutSetSelectAll(mBinding.fieldName, true);
        if (!TextUtils.isEmpty(mParams.name)) {
            Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);
        }
        Context ctx = getContext();
        Util.showKeyboard(ctx);
    }
    /**
     * Chooses what feeds the patient spinner. The short-info list is used when it has entries,
     * otherwise the full member list. Action 303 hides the spinner. Reserved slots show their
     * caption in the name field, or a fallback text when the caption is empty.
     */
    void setupPatientSpinner() {
        if (!Util.isFragmentAttached(this))
            return;
        if (mParams.action == 303) {
            mBinding.titleLabelPatientNames.setVisibility(View.GONE);
            mBinding.spinnerPatientNames.setVisibility(View.GONE);
            return;
        } else if (mParams.isReserved() || mParams.modifyingReservedSlot()) {
            mBinding.titleLabelPatientNames.setVisibility(View.GONE);
            mBinding.spinnerPatientNames.setVisibility(View.GONE);
            mBinding.fieldPid.setVisibility(View.GONE);
            mBinding.fieldName.setVisibility(View.VISIBLE);
            mBinding.fieldName.setHint(getString(R.string.reason_for_reserve));
            String reservedText = TextUtils.isEmpty(mParams.getReservedCaption()) ? getString(R.string.no_reserve_reason) : mParams.getReservedCaption();
            Util.textInputLayoutSetText(mBinding.fieldName, reservedText);
            return;
        }
        // Action 304 starts with the name from mParams already in the name field.
        if (mParams.action == 304) {
            Util.textInputLayoutSetText(mBinding.fieldName, mParams.name);
        }
        mSelectedPatientPosition = mParams.getSelectedPatientPosition();
        List<FamilyMemberShortInfo> patientShortInfoList = mParams.patientShortInfoList;
        List<FamilyMember> patients = mParams.patients;
        if (patientShortInfoList != null
                && patientShortInfoList.size() > 0) {
            mBinding.titleLabelPatientNames.setVisibility(View.VISIBLE);
            mBinding.spinnerPatientNames.setVisibility(View.VISIBLE);
            // Custom drop-down rows: an entry with memberUserId 0 is drawn in italic with the dark
            // primary color, and the chosen position gets a tab-colored background. The other rows
            // are built with a null convertView, so a recycled highlighted row cannot carry its
            // background into them.
            mPatientsShortInfoSpinnerAdapter = new ArrayAdapter<FamilyMemberShortInfo>(getActivity(),
                    R.layout.book_appointment_spinner_item, patientShortInfoList) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // -1 keeps a null entry from being drawn as the memberUserId 0 row.
                    int memberUserId = -1;
                    View view;
                    if ( patientShortInfoList.size() > 0) {
                        FamilyMemberShortInfo patient = patientShortInfoList.get(position);
                        if (patient != null) {
                            memberUserId = patient.memberUserId;
                        }
                    }
                    if (memberUserId == 0) {
                        view = super.getDropDownView(position, convertView, parent);
                        TextView tv = view.findViewById(R.id.text_view_item);
                        if (tv != null) {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                            tv.setTypeface(null, Typeface.ITALIC);
                        }
                    } else if (mSelectedPatientPosition != ListView.INVALID_POSITION) {
                        if (position == mSelectedPatientPosition) {
                            view = super.getDropDownView(position, convertView, parent);
                            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                        } else {
                            view = super.getDropDownView(position, null, parent);
                        }
                    } else {
                        view = super.getDropDownView(position, null, parent);
                    }
                    return view;
                }
            };
            mBinding.spinnerPatientNames.setAdapter(mPatientsShortInfoSpinnerAdapter);
        } else if (patients != null
                && patients.size() > 0) {
            mBinding.titleLabelPatientNames.setVisibility(View.VISIBLE);
            mBinding.spinnerPatientNames.setVisibility(View.VISIBLE);
            // The same drop-down rules apply when only full FamilyMember records are available.
            mPatientsSpinnerAdapter = new ArrayAdapter<FamilyMember>(getActivity(),
                    R.layout.book_appointment_spinner_item, patients) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    int memberUserId = -1;
                    View view;
                    if ( patients.size() > 0) {
                        FamilyMember patient = patients.get(position);
                        if (patient != null) {
                            memberUserId = patient.memberUserId;
                        }
                    }
                    if (memberUserId == 0) {
                        view = super.getDropDownView(position, convertView, parent);
                        TextView tv = view.findViewById(R.id.text_view_item);
                        if (tv != null) {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                            tv.setTypeface(null, Typeface.ITALIC);
                        }
                    } else if (mSelectedPatientPosition != ListView.INVALID_POSITION) {
                        if (position == mSelectedPatientPosition) {
                            view = super.getDropDownView(position, convertView, parent);
                            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                        } else {
                            view = super.getDropDownView(position, null, parent);
                        }
                    } else {
                        view = super.getDropDownView(position, null, parent);
                    }
                    return view;
                }
            };
            mBinding.spinnerPatientNames.setAdapter(mPatientsSpinnerAdapter);
        }
        // setSelection fires mOnPatientSelected. That sets mSelectedUser and refreshes the ID
        // field, last visit and follow-up message for the preselected patient.
        mBinding.spinnerPatientNames.setOnItemSelectedListener(mOnPatientSelected);
        if (mSelectedPatientPosition != ListView.INVALID_POSITION) {
            mBinding.spinnerPatientNames.setSelection(mSelectedPatientPosition);
        }
    }
    /**
     * Builds the duration grids for admins from the maximum consultation duration. Up to 10
     * minutes every minute is offered. Under 60 minutes the list is 1 to 10 and then steps of
     * five. From 60 minutes up there is an hour grid plus minutes in steps of five.
     */
    void setupTimeDurationSelector() {
        if (Util.isFragmentAttached(this)
                && mParams.isPracticeAdmin()) {
            int mode = mParams.viewMode;
            int maxMinutes = mParams.getMaximumConsultationDuration();
            List<Integer> minutes = new ArrayList<>();
            List<Integer> hours = null;
            // Up to 10 minutes, every minute is offered. For example, a maximum of 6 gives 1 to 6.
            if (maxMinutes <= 10) {
                for (int i = 1; i <= maxMinutes; ++i) {
                    minutes.add(i);
                }
            } else if (maxMinutes < 60) {
                // 1..10 minutes one by one, then steps of five
                int minute = 0;
                // Worked example with a maximum of 30: i from 1 to 10 adds 1 to 10, then i from 11
                // to 14 gives (i-8)*5 = 15, 20, 25 and 30. On the next pass minute is already 30,
                // so the loop stops.
                for (int i = 1; i <= maxMinutes; ++i) {
                    if (minute >= maxMinutes) {
                        break;
                    }
                    minute = i;
                    if (i > 10) {
                        minute = (i - 8) * 5;
                    }
                    minutes.add(minute);
                }
            } else {
                // A maximum of 90 gives hours 0 and 1 and twelve minute values, 0 to 55. The
                // onDurationChanged cap then limits the minutes when the top hour is chosen.
                hours = new ArrayList<>();
                int maxHours = maxMinutes / 60;
                for (int i = 0; i <= maxHours; ++i) {
                    hours.add(i);
                }
                int minute = 0;
                while (minute < 60) {
                    minutes.add(minute);
                    minute += 5;
                }
            }
            // GridViewAdapter takes a primitive array. Each adapter is created only on the first
            // call and reused afterwards, with the shared duration listener attached.
            int[] minuteData = ArrayUtils.toPrimitive(minutes.toArray(new Integer[minutes.size()]));
            if (mDurationMinutesAdapter == null) {
                mDurationMinutesAdapter = new GridViewAdapter(getActivity(), minuteData,
                        2,
                        mode, 55);
                mDurationMinutesAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
            }
            mBinding.gridViewMinutesDuration.setExpanded(true);
            mBinding.gridViewMinutesDuration.setAdapter(mDurationMinutesAdapter);
            // Under 60 minutes there is no hour grid. Its title is hidden too, and hours are read
            // as 0.
            if (hours == null) {
                mBinding.gridViewHoursDuration.setVisibility(View.GONE);
                mBinding.titleHours.setVisibility(View.GONE);
            } else {
                int[] hourData = ArrayUtils.toPrimitive(hours.toArray(new Integer[hours.size()]));
                if (mDurationHoursAdapter == null) {
                    mDurationHoursAdapter = new GridViewAdapter(getActivity(), hourData, 1, mode, 55);
                    mDurationHoursAdapter.setGridViewAdapterEventListener(mOnGridViewAdapterEventListener);
                }
                mBinding.gridViewHoursDuration.setExpanded(true);
                mBinding.gridViewHoursDuration.setAdapter(mDurationHoursAdapter);
            }
        }
    }
    /**
     * Recomputes the duration label from both grids on every change. When the hours grid reports a
     * change (type 1), it caps the minutes. For example, a maximum of 90 with 1 hour chosen allows
     * up to 30 minutes, while 0 hours allows 55. A maximum of 0 skips the cap.
     */
    GridViewAdapter.GridViewAdapterEventListener mOnGridViewAdapterEventListener = new GridViewAdapter.GridViewAdapterEventListener() {
        @Override
        public void onDurationChanged(int type) {
            int hours = 0;
            if (mDurationHoursAdapter != null) {
                hours = mDurationHoursAdapter.getSelectedValue();
            }
            int minutes = 0;
            if (mDurationMinutesAdapter != null) {
                minutes = mDurationMinutesAdapter.getSelectedValue();
            }
            mBinding.labelAppointmentDuration.setText(Util.formatSlotDuration(hours, minutes, getResources()));
            if (type == 1) {
                if (mDurationMinutesAdapter != null) {
                    int maxDuration = mParams.getMaximumConsultationDuration();
                    if (maxDuration == 0) return;
                    int maxMinutes = 55;
                    if (hours == (maxDuration / 60)) {
                        maxMinutes = maxDuration % 60;
                    }
                    mDurationMinutesAdapter.setMaxMinute(maxMinutes);
                    mDurationMinutesAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Lets the first service callback in edit mode (action 301) be skipped once.
     */
    boolean mServiceSelected = false;
    AdapterView.OnItemSelectedListener mOnServiceSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (!Util.isFragmentAttached(BookAppointmentHospitalDialog.this) || mParams == null) {
                return;
            }
            // In edit mode the first callback comes from the initial setSelection in
            // setupServicesSpinner. Skipping it keeps the appointment's existing duration from
            // being replaced by the service's default.
            if (mParams.action == 301
                    && !mServiceSelected) {
                mServiceSelected = true;
                return;
            }
            mService = (PracticeCharge) mBinding.spinnerServices.getSelectedItem();
            if (mService == null) return;
            // The service duration in minutes replaces the stored duration in microseconds. For
            // example, 20 minutes becomes 1,200,000,000 µs. The grids are only moved when the
            // duration container is visible, which means for admins.
            long durationMins = mService.getServiceDuration();
            mParams.appointmentDuration = TimeUnit.MINUTES.toMicros(durationMins);
            mBinding.labelAppointmentDuration.setText(Util.formatStatDuration(mService.getServiceDuration(), getResources()));
            if (mBinding.durationContainer.getVisibility() != View.VISIBLE) return;
            setAppointmentDurationInGridView(durationMins);
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    AdapterView.OnItemSelectedListener mOnPatientSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Ignored while the activity is gone or finishing. The input method manager is fetched
            // here if onCreateView could not get one.
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            Object selected = mBinding.spinnerPatientNames.getSelectedItem();
            // The position is stored before the null check, so the drop-down highlight follows the
            // spinner even when no item is returned.
            mSelectedPatientPosition = position;
            if (selected == null) {
                return;
            } else if (selected instanceof FamilyMemberShortInfo) {
                mSelectedUser = (FamilyMemberShortInfo)mBinding.spinnerPatientNames.getSelectedItem();
                if (mPatientsShortInfoSpinnerAdapter != null) {
                    mPatientsShortInfoSpinnerAdapter.notifyDataSetChanged();
                }
            } else if (selected instanceof FamilyMember) {
                if (mSelectedUser == null) {
                    mSelectedUser = new FamilyMemberShortInfo();
                }
                FamilyMember member = (FamilyMember) selected;
                BaseUser user = member.memberUser;
                mSelectedUser.uniqueId = member.uniqueId;
                mSelectedUser.memberUserId = member.memberUserId;
                mSelectedUser.firstName = user.getFirstName();
                mSelectedUser.middleName = user.getMiddleName();
                mSelectedUser.lastName = user.getLastName();
                mSelectedUser.practicePatientIds = user.getPracticePatientIds();
                if (mPatientsSpinnerAdapter != null) {
                    mPatientsSpinnerAdapter.notifyDataSetChanged();
                }
            }
            // Choosing the memberUserId 0 entry opens the name field and keyboard and shows an
            // empty, editable patient ID field. Any other member hides the name field and shows
            // that member's ID under the normal edit rules.
            if (mSelectedUser.memberUserId == 0) {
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
            // The last-visit and follow-up views depend on mSelectedUser, so they are refreshed
            // after it changes.
            setLastVisitDetails();
            showFollowUpDateMessage();
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /**
     * Reads the 1 to 4 tag that updateView put on each count label. Untagged views are ignored.
     */
    View.OnClickListener mOnPatientCountClickListener = view -> {
        if (view == null || view.getTag() == null) {
            return;
        }
        selectNumberOfAppointments((Integer) view.getTag());
    };
    View.OnClickListener mOnBookButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String patientName;
            String mobileNumber;
            String patientId;
            // A missing appointment count is sent as 1.
            final int numberOfAppointments = (mParams.mNumberOfAppointments > 0) ? mParams.mNumberOfAppointments : 1;
            int action = mParams.action;
            int consultationType = mParams.getConsultationType();
            QueueSlot queueSlot = mParams.queueSlot;
            int bookingType = mParams.bookingType;
            int durationHours;
            int durationMinutes;
            // Admins supply the duration through the grids. Everyone else gets the stored
            // microseconds split into hours and minutes. For example, 5,400,000,000 µs gives 1
            // hour and 30 minutes.
            if (mParams.isPracticeAdmin()) {
                durationHours = 0;
                if (mDurationHoursAdapter != null) {
                    durationHours = mDurationHoursAdapter.getSelectedValue();
                }
                durationMinutes = 0;
                if (mDurationMinutesAdapter != null) {
                    durationMinutes = mDurationMinutesAdapter.getSelectedValue();
                }
            } else {
                long microSeconds = mParams.getAppointmentDuration();
                durationHours = (int) TimeUnit.MICROSECONDS.toHours(microSeconds);
                durationMinutes = (int) (TimeUnit.MICROSECONDS.toMinutes(microSeconds) % TimeUnit.HOURS.toMinutes(1));
            }
            // A zero duration blocks the booking: the error stays visible and the dialog stays
            // open.
            if (durationHours == 0 && durationMinutes == 0) {
                mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
                mBinding.textViewErrorMessage.setText(R.string.error_appointment_duration_unspecified);
                return;
            }
            // 1 means the book button and 2 the wait-list button. Clicks from any other view do
            // nothing.
            int buttonFlags;
            if (view.getId() == R.id.book_button) {
                buttonFlags = 1;
            } else if (view.getId() == R.id.wait_list_button) {
                buttonFlags = 2;
            } else {
                return;
            }
            // Built before dispatch, so it captures the payer, queue, session, doctor,
            // sales-channel and checkbox choices as shown right now.
            BookAppointmentDialogResult result = makeBookAppointmentDialogResult();
            // The action is corrected from the current selection. Choosing the memberUserId 0
            // entry with its name field showing turns the booking into 304. A 304 flow in which an
            // existing member is chosen instead becomes 302.
            if (mSelectedUser != null
                    && mSelectedUser.memberUserId == 0
                    && mBinding.fieldName.isShown()) {
                action = 304;
            } else if (action == 304
                    && mSelectedUser != null
                    && mSelectedUser.memberUserId != 0
                    && !mBinding.fieldName.isShown()) {
                // Case for already selected user.
                action = 302;
            }
            // Each action maps to one listener method. Action 301 passes the original queueSlot so
            // the listener can update it.
            if (action == 301) {
                if (mOnBookAppointmentListener != null) {
                    boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onEditAppointment(buttonFlags, consultationType, durationHours, durationMinutes, checkIn, mSelectedUser, mService, queueSlot, result);
                }
            } else if (action == 303) {
                // For action 303, login type 4 means the mobile field held the patient ID, so the
                // mobile number is sent empty. Other types read both fields separately.
                patientName = Util.textInputLayoutGetText(mBinding.fieldName);
                LoginType identificationType = mParams.identificationType;
                int loginTypeId = identificationType != null ? identificationType.id : 0;
                if (loginTypeId != 4) {
                    mobileNumber = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
                    patientId = Util.textInputLayoutGetText(mBinding.fieldPid);
                } else {
                    mobileNumber = "";
                    patientId = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
                }
                // A failed name validation returns before the dismiss at the end, so the dialog
                // stays open with the field error shown.
                if (!validate()) return;
                if (mOnBookAppointmentListener != null) {
                    boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onRegisterAndBookAppointment(buttonFlags,
                            bookingType, consultationType, durationHours, durationMinutes, checkIn, patientName,
                            mobileNumber, mService, patientId, numberOfAppointments, result);
                }
            } else if (action == 304) {
                // Action 304 registers a family member only when the memberUserId 0 entry is
                // selected.
                if (mSelectedUser != null && mSelectedUser.memberUserId == 0) {
                    patientName = Util.textInputLayoutGetText(mBinding.fieldName);
                    patientId = Util.textInputLayoutGetText(mBinding.fieldPid);
                    if (!validate()) return;
                    if (mOnBookAppointmentListener != null) {
                        boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                        mOnBookAppointmentListener.onRegisterFamilyAndBookAppointment(buttonFlags,
                                bookingType, consultationType, durationHours, durationMinutes, checkIn, patientName,
                                mService, patientId, numberOfAppointments, result);
                    }
                }
            } else if (action == 302
                    || action == 305) {
                if (mOnBookAppointmentListener != null) {
                    boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onBookAppointment(buttonFlags, bookingType, consultationType,
                            durationHours, durationMinutes, checkIn, mSelectedUser, mService, numberOfAppointments, result);
                }
            } else if (action == 307) {
                if (mOnBookAppointmentListener != null ) {
                    boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onBookFollowupAppointment(buttonFlags,
                            bookingType, consultationType, durationHours, durationMinutes, checkIn, mSelectedUser,
                            mService, numberOfAppointments, result);
                }
            } else if (action == 306) {
                // For action 306 the name field holds the reservation reason and is sent as
                // patientName.
                if (mOnBookAppointmentListener != null) {
                    patientName = Util.textInputLayoutGetText(mBinding.fieldName);
                    boolean checkIn = mBinding.checkboxCheckIn.isChecked();
                    mOnBookAppointmentListener.onReserve(patientName, consultationType, durationHours, durationMinutes,
                            checkIn, mService, result);
                }
            }
            // After any dispatched action the keyboard is hidden and the dialog dismissed.
            // onDismiss then notifies the listener as well.
            mInputMethodManager.hideSoftInputFromWindow(mBinding.fieldName.getWindowToken(), 0);
            dismiss();
        }
    };
    /**
     * Cancels the dialog. onCancel is not sent for actions 301 and 306, so the listener only hears
     * onDismiss for those.
     */
    View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mInputMethodManager.hideSoftInputFromWindow(mBinding.fieldName.getWindowToken(), 0);
            dismiss();
            int action = mParams.action;
            if (action != 301
                    && action != 306) {
                if (mOnBookAppointmentListener != null) {
                    mOnBookAppointmentListener.onCancel(action);
                }
            }
        }
    };
    /**
     * Mirrors the patient ID field into mParams.patientId, which showPatientIdField reads back on
     * later redraws. An empty field is stored as an empty string.
     */
    TextWatcher mFieldPidTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mParams == null) return;
            mParams.patientId = (s != null && s.length() > 0) ? String.valueOf(s) : "";
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Radio clicks record the consultation type, 2 for video and 1 for walk-in. The book handler
     * reads it back through getConsultationType.
     */
    View.OnClickListener mOnAppointmentTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.radio_appointment_type_video) {
                mParams.consultationType = 2;
            }
            if (view.getId() == R.id.radio_appointment_type_walk_in) {
                mParams.consultationType = 1;
            }
        }
    };
    /**
     * For the doctor at index i, this finds the doctor's practice matching this practice, collects
     * its queues and turns them into sessions for the appointment's weekday. Any exception is
     * swallowed, which leaves the previous session list in place.
     */
    AdapterView.OnItemSelectedListener mConsultingDoctorSelected = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> a, View v, int i, long id) {
            try {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                List<Queue> queues = getDoctorQueues(i);
                List<PracticeQueueSession> sessions = getSessions(mParams.practice, queues);
                if (mDoctorSessionsAdapter == null) {
                    mDoctorSessionsAdapter = new ArrayAdapter<PracticeQueueSession>(activity,
                            R.layout.book_appointment_spinner_item,
                            sessions);
                } else {
                    // Later doctor changes refill the same adapter in place instead of creating a
                    // new one.
                    mDoctorSessionsAdapter.clear();
                    mDoctorSessionsAdapter.addAll(sessions);
                }
                // The adapter is attached, and the slot's saved session restored, only the first
                // time. Later doctor changes just refresh the list.
                if (mBinding.spinnerConsultingDoctorQueue.getAdapter() != mDoctorSessionsAdapter) {
                    mBinding.spinnerConsultingDoctorQueue.setAdapter(mDoctorSessionsAdapter);
                    if ((mParams != null) && (mParams.queueSlot!= null)) {
                        selectSession(mBinding.spinnerConsultingDoctorQueue, mParams.queueSlot.checkInQueueId, mParams.queueSlot.checkInSessionId);
                    }
                }
            } catch (Exception ignore) {}
        }
        public void onNothingSelected(AdapterView<?> a) {
        }
    };
    /**
     * Adding a channel needs a selected category. Without one a snackbar error is shown and no
     * input dialog opens.
     */
    View.OnClickListener mOnAddSalesChannelClick = view -> {
        Context context = getContext();
        if (context == null) return;
        Object object = mBinding.spinnerSalesChannelCategory.getSelectedItem();
        if (!(object instanceof SalesChannelCategory)) {
            Util.showErrorSnackBar(context, mBinding.getRoot(), "Please select a valid sales channel category");
            return;
        }
        EditText editText = new EditText(context);
        final SalesChannelCategory salesChannelCategory = (SalesChannelCategory)object;
        // A non-empty name becomes a SalesChannel tied to the selected category and this practice,
        // and is handed to mCallback. An empty name, or no callback, just closes the input dialog.
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = editText.getText().toString();
                if (!TextUtils.isEmpty(name)
                        && mCallback != null) {
                    SalesChannel channel = new SalesChannel();
                    channel.channelName = name;
                    channel.categoryId = salesChannelCategory.uniqueId;
                    channel.practiceId = mParams.practiceId;
                    mCallback.addSalesChannel(channel);
                }
                dialog.dismiss();
                Util.hideKeyboard(getActivity());
            }
        };
        DialogInterface.OnClickListener negative = (dlg, which) -> {
            dlg.dismiss();
        };
        showInputDialog(
                context,
                "Add Sales Channel",
                positive,
                negative,
                editText);
    };
    /**
     * Same flow for a new category, which needs no prior selection.
     */
    View.OnClickListener mOnAddSalesChannelCategoryClick = view -> {
        Context context = getContext();
        if (context == null) return;
        EditText editText = new EditText(context);
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = editText.getText().toString();
                if (!TextUtils.isEmpty(name)
                        && mCallback != null) {
                    SalesChannelCategory salesChannelCategory = new SalesChannelCategory();
                    salesChannelCategory.categoryName = name;
                    salesChannelCategory.practiceId = mParams.practiceId;
                    mCallback.addSalesChannelCategory(salesChannelCategory);
                }
                dialog.dismiss();
                Util.hideKeyboard(getActivity());
            }
        };
        DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Util.hideKeyboard(getActivity());
            }
        };
        showInputDialog(
                context,
                "Add Sales Channel Category",
                positive,
                negative,
                editText);
    };
    /**
     * Each category change rebuilds the channel spinner for that category. 0 asks for no explicit
     * preselection.
     */
    AdapterView.OnItemSelectedListener mSalesChannelCategorySelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updateSalesChannels(0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Order: inflate the binding, lock the orientation (released in onDismiss), get the input
     * method manager, take the target fragment as listener, then updateView. The cast fails if the
     * target does not implement OnBookAppointmentListener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        mBinding = DialogAddToQueueHospitalBinding.inflate(inflater, container, container != null);
        Util.lockOrientation(getActivity());
        if (activity != null) {
            mInputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        if (getTargetFragment() != null) {
            mOnBookAppointmentListener = (BookAppointmentDialog.OnBookAppointmentListener)getTargetFragment();
        }
        updateView();
        // Click listeners are attached after updateView, so building the form cannot trigger a
        // booking.
        mBinding.waitListButton.setOnClickListener(mOnBookButtonClick);
        mBinding.bookButton.setOnClickListener(mOnBookButtonClick);
        mBinding.backButton.setOnClickListener(mOnBackClickListener);
        mBinding.radioAppointmentTypeVideo.setOnClickListener(mOnAppointmentTypeClick);
        mBinding.radioAppointmentTypeWalkIn.setOnClickListener(mOnAppointmentTypeClick);
        mBinding.buttonAddSalesChannel.setOnClickListener(mOnAddSalesChannelClick);
        mBinding.buttonAddSalesChannelCategory.setOnClickListener(mOnAddSalesChannelCategoryClick);
        // The watcher is added last, so the ID text that updateView puts into the field is not
        // written back into mParams.patientId.
        if (mBinding.fieldPid.getEditText() != null) {
            mBinding.fieldPid.getEditText().addTextChangedListener(mFieldPidTextWatcher);
        }
        return mBinding.getRoot();
    }

    /**
     * With no services both the spinner and its title are hidden, and mService stays null.
     * Otherwise a new adapter is attached and the preselected position from mParams is applied,
     * which fires mOnServiceSelected.
     */
    void setupServicesSpinner() {
        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) return;
        List<PracticeCharge> services = mParams.services;
        if (services == null
                || services.size() == 0) {
            mBinding.spinnerServices.setVisibility(View.GONE);
            mBinding.titleLabelServices.setVisibility(View.GONE);
            return;
        }
        mBinding.spinnerServices.setVisibility(View.VISIBLE);
        mBinding.titleLabelServices.setVisibility(View.VISIBLE);
        mServicesSpinnerAdapter = new ArrayAdapter<PracticeCharge>(activity,
                R.layout.book_appointment_spinner_item, services);
        mBinding.spinnerServices.setAdapter(mServicesSpinnerAdapter);
        mBinding.spinnerServices.setOnItemSelectedListener(mOnServiceSelected);
        mBinding.spinnerServices.setSelection(mParams.getSelectedServicePosition());
    }
    /**
     * Only login type 1 is changed, and only when the ID has exactly 10 characters without a
     * leading "+". In that case the site's default country code is prefixed, or a fixed code when
     * the settings have none. An empty type 1 ID becomes an empty string, and every other input is
     * returned unchanged.
     */
    String formatLoginId(int loginType, String loginId) {
        switch (loginType) {
            default:
                return loginId;
            case 1:
                if (TextUtils.isEmpty(loginId)) {
                    return "";
                } else if ((loginId.length() == 10) && !loginId.startsWith("+")) {
                    String countryCode = new Settings(getActivity()).getSiteDefaultsCountryCode();
                    if ((countryCode == null) || (countryCode.isEmpty())) countryCode = "+91";
                    return countryCode + loginId;
                }
        }
        return loginId;
    }

    /**
     * The title feature is requested on the new dialog's window, the soft keyboard is asked to
     * show, and instance retention is turned on so the fields outlive configuration changes.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setRetainInstance(true);
        return dialog;
    }

    /**
     * Hides the keyboard from whichever view has focus. For a retained dialog the dismiss message
     * is cleared, so tearing down the view does not send it. Any failure is only logged.
     */
    @Override
    public void onDestroyView() {
        try {
            Activity activity = getActivity();
            View view = null;
            if (activity != null) {
                view = activity.getCurrentFocus();
            }
            if (view != null) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);
        }
    }

    /**
     * Applies the fade animation to the dialog window once the fragment starts. Failures are
     * logged instead of thrown.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog == null) return;
            Window window = dialog.getWindow();
            if (window != null) window.setWindowAnimations(R.style.dialog_animation_fade);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    /**
     * Releases the orientation lock taken in onCreateView and tells the listener the dialog
     * closed. This runs after booking, cancelling or any other dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
            if (mOnBookAppointmentListener != null) {
                mOnBookAppointmentListener.onDismiss();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }
    /**
     * Log tag used by the lifecycle handlers above.
     */
    public static final String TAG_NAME = "BookAppointmentHospitalDialog";
    /**
     * Checks the name field against the "field.name" rule, using a new ValidationRuleCache on each
     * call. Missing params or a missing validator count as failure, which blocks the register
     * paths. A non-zero result shows the name error, and success clears it.
     */
    boolean validate() {
        if (mParams == null || mParams.validator == null) return false;
        ValidationRuleCache context = new ValidationRuleCache();
        int error = mParams.validator.validateField(Util.textInputLayoutGetText(mBinding.fieldName), "field.name", context, null);
        if (error == 0) {
            mBinding.fieldName.setError("");
        } else {
            mBinding.fieldName.setError(getString(R.string.name_error_message));
        }
        return error == 0;
    }
    void showFollowUpDateMessage() {
        // The message is removed entirely when follow-ups are off, a new user is being added or
        // the slot is reserved.
        if (!mParams.isFollowUpEnabled() || mParams.isAddingNewUser() || mParams.isReserved()) {
            mBinding.followDateMessageLabel.setText("");
            mBinding.followDateMessageLabel.setVisibility(View.GONE);
            return;
        }
        FamilyMemberShortInfo familyMemberShortInfo = mSelectedUser;
        // The patient to describe is the selected user if there is one, else the first short-info
        // entry, else the first full member converted to short info.
        if (familyMemberShortInfo != null) {

        } else if (mParams.patientShortInfoList != null
                && mParams.patientShortInfoList.size() > 0) {
            familyMemberShortInfo = mParams.patientShortInfoList.get(0);
        } else if (mParams.patients != null
                && mParams.patients.size() > 0) {
            FamilyMember familyMember = mParams.patients.get(0);
            BaseUser baseUser = familyMember.memberUser;
            familyMemberShortInfo = new FamilyMemberShortInfo();
            familyMemberShortInfo.uniqueId = familyMember.uniqueId;
            familyMemberShortInfo.memberUserId = familyMember.memberUserId;
            familyMemberShortInfo.firstName = baseUser.getFirstName();
            familyMemberShortInfo.middleName = baseUser.getMiddleName();
            familyMemberShortInfo.lastName = baseUser.getLastName();
            familyMemberShortInfo.practicePatientIds = baseUser.getPracticePatientIds();
        }
        // With no patient at all, the label keeps whatever it showed before.
        if (familyMemberShortInfo == null) return;
        Date followUpDate = mParams.getUserFollowUpDate(familyMemberShortInfo.memberUserId);
        // No follow-up date: the label is made invisible rather than gone, so it keeps its space
        // in the layout.
        if (followUpDate == null) {
            mBinding.followDateMessageLabel.setText("");
            mBinding.followDateMessageLabel.setVisibility(View.INVISIBLE);
            return;
        }
        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName("",
                                                                                    familyMemberShortInfo.firstName,
                                                                                    familyMemberShortInfo.middleName,
                                                                                    familyMemberShortInfo.lastName);
        String followUpDateString = BookAppointmentDialogParams.SIMPLE_DATE_FORMAT.format(followUpDate);
        String appendedFollowUpMessage = "";
        // The date text goes into the today, tomorrow or general template. The outer template then
        // joins the patient's name with that phrase.
        if (mParams.isFollowUpDateToday(followUpDate)) {
            appendedFollowUpMessage = String.format(getString(R.string.follow_up_date_today_message),
                    followUpDateString);
        } else if (mParams.isFollowUpDateTomorrow(followUpDate)) {
            appendedFollowUpMessage = String.format(getString(R.string.follow_up_date_tomorrow_message),
                    followUpDateString);
        } else {
            appendedFollowUpMessage = String.format(getString(R.string.follow_up_date_message),
                    followUpDateString);
        }
        String message = String.format(getString(R.string.book_appointment_dialog_follow_up_date_message),
                name, appendedFollowUpMessage);
        mBinding.followDateMessageLabel.setVisibility(View.VISIBLE);
        mBinding.followDateMessageLabel.setText(message);
    }
    /**
     * Returns the queues of the doctor at the given index, taken from the doctor's practice that
     * matches mParams.practiceId. An index out of range, a null doctor, a doctor without practices
     * or no matching practice each give an empty list.
     */
    List<Queue> getDoctorQueues(int consultantDoctorIndex) {
        if (consultantDoctorIndex >= 0
                && mParams != null
                && mParams.consultantDoctors != null
                && mParams.consultantDoctors.size() > consultantDoctorIndex) {
            User user = mParams.consultantDoctors.get(consultantDoctorIndex);
            if (user == null
                    || user.getPractices() == null) {
                return Collections.emptyList();
            }
            Practice practice = findPractice(user.getPractices(), mParams.practiceId);
            if (practice == null) {
                return Collections.emptyList();
            }
            return practice.getQueues();
        }
        return Collections.emptyList();
    }
    /**
     * Compares each practice's address id with practiceId. A null list or a practiceId below 1
     * gives null without scanning.
     */
    Practice findPractice(List<Practice> practices, int practiceId) {
        if (practices == null
                || practiceId < 1) {
            return null;
        }
        for (Practice practice: practices) {
            if (practice != null &&
                    practice.getAddressId() != practiceId) {
                continue;
            }
            return practice;
        }
        return null;
    }
    /**
     * Lists the sessions open on the appointment's weekday. The weekday is read in the device's
     * default calendar and mapped to the queue timing's day id. Each valid start and end pair
     * becomes one session whose sessionId is its index for that day. With no appointment time the
     * list is empty.
     */
    List<PracticeQueueSession> getSessions(Practice practice, List<Queue> queues) {
        Date appointmentTime = mParams.getAppointmentTime();
        if (appointmentTime == null) {
            return Collections.emptyList();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointmentTime);
        int calendarWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        List<PracticeQueueSession> sessions = new ArrayList<>();
        // 12-hour clock with the AM/PM marker in the default locale. For example, 13:00 prints as
        // "01:00 PM".
        SimpleDateFormat practiceQueueSessionFormat = new SimpleDateFormat("hh:mm a");
        for (Queue queue: queues) {
            if (queue == null) continue;
            QueueTiming queueTiming = queue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(calendarWeekDay));
            if (queueTiming == null) continue;
            int sessionCount = queueTiming.getTimingPairSize();
            for (int sessionId = 0; sessionId < sessionCount; ++ sessionId) {
                Date start = queueTiming.getStartTime(sessionId);
                Date end = queueTiming.getEndTime(sessionId);
                // Pairs with a missing or invalid time, or with start equal to end, are skipped.
                // The remaining sessions keep their original index as sessionId, so selectSession
                // can still match a saved slot.
                if (start == null || end == null
                        || start.equals(QueueTiming.INVALID_DATE)
                        || end.equals(QueueTiming.INVALID_DATE)
                        || end.equals(start)) {
                    continue;
                }
                String timeDescription = String.format(SESSION_TIME_FORMAT,
                        practiceQueueSessionFormat.format(start),
                        practiceQueueSessionFormat.format(end));
                PracticeQueueSession session = new PracticeQueueSession();
                session.practice = practice;
                session.queue = queue;
                session.sessionId = sessionId;
                session.sessionOne = timeDescription;
                sessions.add(session);
            }
        }
        return sessions;
    }
    /**
     * Each id is filled only when its spinner holds an item of the expected type. An empty spinner
     * leaves the result's default value, so the listener can tell that nothing was chosen.
     */
    BookAppointmentDialogResult makeBookAppointmentDialogResult() {
        BookAppointmentDialogResult result = new BookAppointmentDialogResult();
        Object queue = mBinding.spinnerSendQueue.getSelectedItem();
        if (queue instanceof Queue) {
            result.billingQueueId = ((Queue)queue).getId();
        }
        Object session = mBinding.spinnerConsultingDoctorQueue.getSelectedItem();
        if (session instanceof PracticeQueueSession) {
            result.checkInQueueId = ((PracticeQueueSession)session).getQueueId();
            result.checkInSessionId = ((PracticeQueueSession)session).getSessionId();
        }
        result.newPatient = mBinding.checkNewPatient.isChecked();
        result.reviewVisit = mBinding.checkReviewVisit.isChecked();
        result.vip = mBinding.checkVip.isChecked();
        Object doctor = mBinding.spinnerConsultingDoctor.getSelectedItem();
        if (doctor instanceof BaseUser) {
            result.consultantDoctorId = ((BaseUser)doctor).userId;
        }
        Object payer = mBinding.spinnerBillingCategory.getSelectedItem();
        if (payer instanceof Address) {
            result.payerId = ((Address)payer).getId();
        }
        Object salesChannelCategory = mBinding.spinnerSalesChannelCategory.getSelectedItem();
        if (salesChannelCategory instanceof SalesChannelCategory) {
            result.salesChannelCategoryId = ((SalesChannelCategory)salesChannelCategory).uniqueId;
        }
        Object salesChannel = mBinding.spinnerSalesChannel.getSelectedItem();
        if (salesChannel instanceof SalesChannel) {
            result.salesChannelId = ((SalesChannel)salesChannel).uniqueId;
        }
        return result;
    }
    /**
     * Implemented by whoever stores new sales channels and categories. The add buttons pass new
     * objects with only their name, practice and, for channels, category set.
     */
    interface Callback {
        void addSalesChannelCategory(SalesChannelCategory category);
        void addSalesChannel(SalesChannel salesChannel);
    }
    /**
     * Builds an input dialog from a custom layout: a visible title, the given EditText with side
     * margins, and OK and Cancel buttons that forward to the listeners together with mInputDialog.
     * Focus and the forced keyboard are posted 100 ms later, after show() has run.
     */
    AlertDialog showInputDialog(Context context,
                                 String caption,
                                 DialogInterface.OnClickListener positive,
                                 DialogInterface.OnClickListener negative,
                                 EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutRealtimeSplitViewWidgetDialogBinding container = LayoutRealtimeSplitViewWidgetDialogBinding.inflate(LayoutInflater.from(getContext()));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.consultation_billing_margin_two);
        params.rightMargin = params.leftMargin;
        editText.setLayoutParams(params);
        container.titleLabel.setVisibility(View.VISIBLE);
        container.titleLabel.setText(caption);
        container.widgetContainer.addView(editText);
        container.cancelButton.setOnClickListener(view -> {
            if (negative != null) {
                negative.onClick(mInputDialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        container.okButton.setOnClickListener(view -> {
            if (positive != null) {
                positive.onClick(mInputDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        builder.setView(container.rootLayout);
        mInputDialog = builder.create();
        mInputDialog.show();
        editText.postDelayed(() -> {
            editText.requestFocus();
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }, 100);
        return mInputDialog;
    }
    /**
     * Rebuilds the category adapter over mParams.salesChannelCategories. With newChannelCreated
     * the last entry is selected; for example, 5 categories selects position 4.
     */
    void updateSalesChannelCategories(boolean newChannelCreated) {
        Context context = getContext();
        if (context == null) return;
        mSalesChannelCategoryAdapter = new ArrayAdapter<>(
                context,
                R.layout.book_appointment_spinner_item,
                mParams.salesChannelCategories);
        if (mBinding.spinnerSalesChannelCategory.getAdapter() != mSalesChannelCategoryAdapter) {
            mBinding.spinnerSalesChannelCategory.setAdapter(mSalesChannelCategoryAdapter);
        }
        if (newChannelCreated) {
            mBinding.spinnerSalesChannelCategory.setSelection(mParams.salesChannelCategories.size() - 1);
        }
    }
    /**
     * Lists only the channels whose categoryId matches the selected category, and finds the
     * position of salesChannelId among them. For example, channels 7 and 9 in that category with
     * id 9 give selection 1. When a slot is being changed, its own saved channel is selected
     * instead and the method returns.
     */
    void updateSalesChannels(int salesChannelId) {
        Context context = getContext();
        if (context == null) return;
        Object object = mBinding.spinnerSalesChannelCategory.getSelectedItem();
        if (!(object instanceof SalesChannelCategory)) return;
        SalesChannelCategory salesChannelCategory = (SalesChannelCategory)object;
        List<SalesChannel> salesChannelList = new ArrayList<>();
        int selection = 0;
        if (mParams.salesChannels != null) {
            for (SalesChannel channel: mParams.salesChannels) {
                if (channel.categoryId != salesChannelCategory.uniqueId) {
                    continue;
                }
                salesChannelList.add(channel);
                if (channel.uniqueId == salesChannelId) {
                    selection = salesChannelList.size() - 1;
                }
            }
        }
        mSalesChannelAdapter = new ArrayAdapter<SalesChannel>(
                context,
                R.layout.book_appointment_spinner_item,
                salesChannelList);
        if (mBinding.spinnerSalesChannel.getAdapter() != mSalesChannelAdapter) {
            mBinding.spinnerSalesChannel.setAdapter(mSalesChannelAdapter);
            if ((mParams != null) && (mParams.queueSlot != null)) {
                selectSalesChannel(mBinding.spinnerSalesChannel, mParams.queueSlot.salesChannelId);
                return;
            }
        }
        // A salesChannelId of 0, as sent by the category listener, leaves the spinner's default
        // first position.
        if (salesChannelId > 0) {
            mBinding.spinnerSalesChannel.setSelection(selection);
        }
    }
    /**
     * Shows a REST error as a snackbar. Any exception while showing it, for example after the view
     * is gone, is ignored.
     */
    void showError(RestClientException ex) {
        try {
            Util.showErrorSnackBar(ex, getActivity(), getView());
        } catch (Exception ignore) {}
    }
    /**
     * Selects the first queue whose id matches. Ids below 1, a null spinner or a missing adapter
     * leave the selection unchanged. Items that are not queues are skipped.
     */
    void selectQueue(Spinner spinner, int queueId) {
        if (spinner == null ||
            queueId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof Queue)) continue;
            if (((Queue)item).getId() != queueId) continue;
            spinner.setSelection(i);
            break;
        }
    }
    /**
     * Same lookup for payer addresses by id. Unlike selectQueue, the spinner must not be null.
     */
    static void selectPayer(Spinner spinner, int payerId) {
        if (payerId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof Address)) continue;
            if (((Address)item).getId() != payerId) continue;
            spinner.setSelection(i);
            break;
        }
    }
    /**
     * Selects the first category whose uniqueId matches. Ids below 1 are ignored.
     */
    void selectSalesChannelCategory(Spinner spinner, int salesChannelCategoryId) {
        if (salesChannelCategoryId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof SalesChannelCategory)) continue;
            if (((SalesChannelCategory)item).uniqueId != salesChannelCategoryId) continue;
            spinner.setSelection(i);
            break;
        }
    }
    /**
     * Selects the first channel whose uniqueId matches. Ids below 1 are ignored.
     */
    void selectSalesChannel(Spinner spinner, int salesChannelId) {
        if (salesChannelId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof SalesChannel)) continue;
            if (((SalesChannel)item).uniqueId != salesChannelId) continue;
            spinner.setSelection(i);
            break;
        }
    }
    /**
     * Selects the first doctor whose userId matches. Ids below 1 are ignored.
     */
    void selectConsultingDoctor(Spinner spinner, int consultingDoctorId) {
        if (consultingDoctorId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof User)) continue;
            if (((User)item).userId != consultingDoctorId) continue;
            spinner.setSelection(i);
            break;
        }
   }
    /**
     * A session matches only when both its queue id and its index within the day agree, because
     * one queue can have several sessions on the same day.
     */
    void selectSession(Spinner spinner, int queueId, int sessionId) {
        if (queueId < 1) {
            return;
        }
        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); ++ i) {
            Object item = adapter.getItem(i);
            if (!(item instanceof PracticeQueueSession)) continue;
            if (((PracticeQueueSession)item).getQueueId() != queueId) continue;
            if (((PracticeQueueSession)item).getSessionId() != sessionId) continue;
            spinner.setSelection(i);
            break;
        }
    }

    /**
     * No patient, or the new-member entry, clears the review checkbox and hides the last-visit
     * date. Without saved visit info the checkbox takes its default from mParams. Otherwise both
     * come from the member's last visit, and the date is hidden when it is missing.
     */
    private void setLastVisitDetails() {
        if ((mSelectedUser == null) || (mSelectedUser.memberUserId == 0)) {
            mBinding.checkReviewVisit.setChecked(false);
            mBinding.labelLastVisitDate.setText("");
            mBinding.labelLastVisitDate.setVisibility(View.GONE);
            return;
        }
        LastVisitInfo lastVisitInfo = mParams.getUserLastVisitDetails(mSelectedUser.memberUserId);
        if (lastVisitInfo == null) {
            mBinding.checkReviewVisit.setChecked(mParams.isReviewVisit());
            mBinding.labelLastVisitDate.setText("");
            mBinding.labelLastVisitDate.setVisibility(View.GONE);
            return;
        }
        mBinding.checkReviewVisit.setChecked(lastVisitInfo.reviewVisit);
        if (lastVisitInfo.lastVisitDate != null) {
            mBinding.labelLastVisitDate.setText(Util.buildLastVisitDateString(lastVisitInfo.lastVisitDate, getContext()));
            mBinding.labelLastVisitDate.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelLastVisitDate.setText("");
            mBinding.labelLastVisitDate.setVisibility(View.GONE);
        }
    }
}
