/*
 * Runs the kiosk screen where a visitor types a mobile number to book an appointment or to check
 * in. The path is picked by the shared KioskViewModel's user action: 11 leads to
 * executeBookAppointment and 12 to executeCheckIn. onCreateView binds the layout, wires the click
 * and number-entry listeners, and observes the view model's find-user, booking, error, check-in
 * and busy LiveData; each observer redraws through updateView, showUserProfileCards or the
 * full-screen message views. Booking runs number entry, then executeFindUser, then member cards,
 * patient count and service, then executeBookAppointment. Check-in sends the number straight to
 * executeCheckIn and lists any returned queue slots with the nested adapter.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentKioskBookAppointmentBinding;
import in.zalsavio.videocon.databinding.ListItemKiokQueueSlotBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskBaseAppointmentResponse;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;
import in.zalsavio.videocon.selfservicekiosk.ui.widget.MobileNumberEditText;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.TextBitmap;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class KioskBookAppointmentFragment extends BaseFragment {

    public static final String TAG_NAME = "KioskBookAppointmentFragment";

    /**
     * Filled by the Dagger injection at the top of onCreateView, so nothing may read it before
     * that call; the click and number handlers use its getLanguage value for every request.
     */
    @Inject
    Settings mSettings;

    /**
     * Binding for the whole screen, set in onCreateView and used by every rendering method below,
     * so those methods rely on onCreateView having run.
     */
    FragmentKioskBookAppointmentBinding mBinding;
    /**
     * Taken from the activity's ViewModelProvider, so the same instance, with its state, action,
     * language id and LiveData, is shared with other fragments hosted by that activity.
     */
    KioskViewModel mKioskViewModel;
    /**
     * Created lazily by showUserProfileCards on the first found user and reused after that through
     * setResult; it is set back to null whenever the cards are cleared.
     */
    KioskPatientFamilyMemberListAdapter mAdapter;
    /**
     * Replaced with a fresh ArrayAdapter each time the services card is shown, and checked for
     * null by the book click so that a hidden or never-filled spinner sends no service charge.
     */
    ArrayAdapter<PracticeCharge> mServicesSpinnerAdapter;

    public KioskBookAppointmentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first because mSettings is used later by onResume and by the
        // listeners.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_kiosk_book_appointment, container, false);
        mBinding = (FragmentKioskBookAppointmentBinding) DataBindingUtil.bind(rootView);
        // Scoping to getActivity() rather than to this fragment is what lets the booking and
        // check-in state survive this fragment being recreated.
        mKioskViewModel = ViewModelProviders.of(getActivity()).get(KioskViewModel.class);
        mBinding.userRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.userRecyclerView.setHasFixedSize(true);
        mBinding.bookButton.setOnClickListener(mOnClickListener);
        mBinding.mobileNumberField.setEditTextListener(mNumberEditTextListener);
        mBinding.mobileNumberField.setKeyboardContainer(mBinding.keyboardContainer);
        // The tags 1 to 4 are the patient counts that mOnPatientCountClickListener reads back and
        // unboxes, so each label's tag must stay an Integer.
        mBinding.patientCountLabelOne.setTag(1);
        mBinding.patientCountLabelTwo.setTag(2);
        mBinding.patientCountLabelThree.setTag(3);
        mBinding.patientCountLabelFour.setTag(4);
        mBinding.patientCountLabelOne.setOnClickListener(mOnPatientCountClickListener);
        mBinding.patientCountLabelTwo.setOnClickListener(mOnPatientCountClickListener);
        mBinding.patientCountLabelThree.setOnClickListener(mOnPatientCountClickListener);
        mBinding.patientCountLabelFour.setOnClickListener(mOnPatientCountClickListener);
        // Called before any observer is attached, so the first layout reflects whatever state and
        // action the view model already holds.
        updateView();

        // Each LiveData drops this fragment's earlier observers before a new one is attached with
        // the view lifecycle owner, so the same handler is not stacked again each time the view is
        // recreated.
        mKioskViewModel.getFindUserLiveData().removeObservers(this);
        mKioskViewModel.getFindUserLiveData().observe(getViewLifecycleOwner(), new Observer<FindUserResponse>() {
            @Override
            public void onChanged(FindUserResponse findUserResponse) {
                // Detached or unset states are skipped.
                if (!Util.isFragmentAttached(KioskBookAppointmentFragment.this) || mKioskViewModel == null) {
                    return;
                }

                // State 0 is the blank number-entry step, so a find-user value delivered then is
                // ignored and does not overwrite the entry layout.
                int state = mKioskViewModel.getState();
                if (state == 0) {
                    return;
                }
                updateView();
                showUserProfileCards(findUserResponse);
            }
        });

        mKioskViewModel.getBookAppointmentLiveData().removeObservers(this);
        mKioskViewModel.getBookAppointmentLiveData().observe(getViewLifecycleOwner(), new Observer<BookAppointmentResponse>() {
            @Override
            public void onChanged(BookAppointmentResponse bookAppointmentResponse) {
                if (!Util.isFragmentAttached(KioskBookAppointmentFragment.this) || mKioskViewModel == null) {
                    return;
                }
                // Only reacts when the view model's last action is 11, the booking path; a value
                // left over from another action leaves the screen unchanged.
                int lastAction = mKioskViewModel.getLastAction();
                if (lastAction != 11) {
                    return;
                }
                Context context = getActivity();
                // navigateHome gets 20000 as its argument before the completion message appears;
                // the message is still shown when the host is a different activity.
                if (context != null && context instanceof SelfServiceKioskActivity) {
                    ((SelfServiceKioskActivity)context).navigateHome(20000);
                }
                String queueName = mKioskViewModel.getQueueName();
                // The localized completion template gets the view model's queue name as its single
                // format argument, and the result is drawn as HTML by showFullScreenMessage.
                String message = String.format(getString(R.string.kiosk_booking_completed_message), queueName);
                showFullScreenMessage(message);
            }
        });

        mBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button on the message view pops the host's back stack, but only when the
                // host is a SelfServiceKioskActivity.
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof SelfServiceKioskActivity) {
                    ((SelfServiceKioskActivity)activity).popBackStack();
                }
            }
        });

        mKioskViewModel.getErrorInfoLiveData().removeObservers(this);
        mKioskViewModel.getErrorInfoLiveData().observe(getViewLifecycleOwner(), new Observer<ErrorInfo>() {
            @Override
            public void onChanged(ErrorInfo errorInfo) {
                if (!Util.isFragmentAttached(KioskBookAppointmentFragment.this)) {
                    return;
                }
                // The null guard matters because the setErrorInfoLiveData(null) call further down
                // sends this observer a second, null, value.
                if (errorInfo != null) {
                    String errorMessage = errorInfo.getErrorMessage();
                    // An ErrorInfo with an empty message shows no dialog but is still cleared.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Util.showError(getContext(), R.string.error_title, errorMessage,
                                getString(R.string.kiosk_done_label_eng), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                FragmentActivity activity = getActivity();
                                if (activity != null && activity instanceof SelfServiceKioskActivity) {
                                    ((SelfServiceKioskActivity)activity).popBackStack();
                                }
                            }
                        });
                    }
                    // Clearing the value stops LiveData from delivering the same error again to
                    // the observer attached when the view is next created.
                    mKioskViewModel.setErrorInfoLiveData(null);
                }
            }
        });

        mKioskViewModel.getCheckInLiveData().removeObservers(this);
        mKioskViewModel.getCheckInLiveData().observe(getViewLifecycleOwner(), new Observer<KioskBaseAppointmentResponse>() {
            @Override
            public void onChanged(KioskBaseAppointmentResponse kioskCheckInResponse) {
                // Null is skipped both for an empty start and for the null that
                // setCheckInLiveData(null) below sends right after a response is handled.
                if (kioskCheckInResponse == null ||
                        !Util.isFragmentAttached(KioskBookAppointmentFragment.this)) {
                    return;
                }
                checkInSuccessMessage(kioskCheckInResponse);
                mKioskViewModel.setCheckInLiveData(null);
            }
        });

        // Passes false for resultNotFetched, so in this fragment REST exceptions go to showError
        // rather than to the dialog that navigates back.
        setBaseObserver(mKioskViewModel.getBusyIndicator(),
                mKioskViewModel.getResponseException(),
                false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded on every resume, so the language the handlers read with
        // getLanguage reflects the latest stored value.
        mSettings.load();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Held in a final field so the same observer instance is the one registered on the busy
     * LiveData by setBaseObserver.
     */
    final Observer<BusyIndicator> busyStateObserver = new Observer<BusyIndicator>() {
        @Override
        public void onChanged(BusyIndicator busyIndicator) {
            if (!Util.isFragmentAttached(KioskBookAppointmentFragment.this)) {
                return;
            }
            // A null indicator counts as not busy, so the progress views are hidden.
            boolean isBusy = busyIndicator != null && busyIndicator.isBusy();
            showBusyIndicator(isBusy);
        }
    };

    /**
     * Registers the busy observer and, when given, an exception observer, both tied to the view
     * lifecycle. With resultNotFetched true an error dialog is shown that navigates back when
     * dismissed; otherwise the base showError is used.
     */
    @Override
    protected void setBaseObserver(MutableLiveData<BusyIndicator> busyState,
                                   MutableLiveData<RestClientException> exception,
                                   final boolean resultNotFetched) {
        if (busyState != null) {
            busyState.observe(getViewLifecycleOwner(), busyStateObserver);
        }

        if (exception != null) {
            exception.observe(getViewLifecycleOwner(), new Observer<RestClientException>() {
                @Override
                public void onChanged(RestClientException e) {
                    if (resultNotFetched) {
                        // Something went wrong. Show error dialog and navigate
                        // back to previous fragment
                        Util.showError(e, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Util.navigateBack(getFragmentManager());
                            }
                        });
                    } else {
                        showError(e);
                    }
                }
            });
        }
    }

    @Override
    protected void showBusyIndicator(boolean isBusy) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // The progress UI depends on the view model's last action: 1 toggles the inline search bar
        // and its label, 12 and 11 show or hide a progress dialog with a localized text, and any
        // other value changes nothing.
        int lastAction = mKioskViewModel.getLastAction();
        int visibility = isBusy ? View.VISIBLE : View.GONE;
        switch (lastAction) {
            case 1: {
                mBinding.findUserProgressBar.setVisibility(visibility);
                mBinding.findUserProgressLabel.setVisibility(visibility);
                break;
            }
            case 12: {
                if (isBusy) {
                    showProgress(getCheckInBusyMessage());
                } else {
                    hideProgress();
                }
                break;
            }
            case 11: {
                if (isBusy) {
                    showProgress(getBookAppointmentBusyMessage());
                } else {
                    hideProgress();
                }
                break;
            }
        }
    }

    /**
     * Picks the booking-in-progress text from the language id: "kn-rIN", "hi-rIN" and "ta-rIN" get
     * their own strings and any other id falls back to English. The id must not be null, since a
     * switch on a null String throws.
     */
    String getBookAppointmentBusyMessage() {
        String languageId = mKioskViewModel.getLanguageId();
        switch (languageId) {
            case "kn-rIN": {
                return getString(R.string.booking_appointment_kan);
            }
            case "hi-rIN": {
                return getString(R.string.booking_appointment_hin);
            }
            case "ta-rIN": {
                return getString(R.string.booking_appointment_tamil);
            }
        }
        return getString(R.string.booking_appointment_eng);
    }

    /**
     * Same language lookup for the snack bar shown when the book button is pressed with no family
     * member selected; unknown ids get English.
     */
    String getInvalidUserBookMessage() {
        String languageId = mKioskViewModel.getLanguageId();
        switch (languageId) {
            case "kn-rIN": {
                return getString( R.string.kiosk_message_book_invalid_user_kan);
            }
            case "hi-rIN": {
                return getString( R.string.kiosk_message_book_invalid_user_hin);
            }
            case "ta-rIN": {
                return getString( R.string.kiosk_message_book_invalid_user_tam);
            }
        }
        return getString( R.string.kiosk_message_book_invalid_user_eng);
    }

    /**
     * Same language lookup for the text of the check-in progress dialog.
     */
    String getCheckInBusyMessage() {
        String languageId = mKioskViewModel.getLanguageId();
        switch (languageId) {
            case "kn-rIN": {
                return getString(R.string.checking_in_kan);
            }
            case "hi-rIN": {
                return getString(R.string.checking_in_hin);
            }
            case "ta-rIN": {
                return getString(R.string.checking_in_tamil);
            }
        }
        return getString(R.string.checking_in_eng);
    }

    /**
     * Same language lookup for the message shown when a search finished in state 2 without a user;
     * unknown ids use the plain string.
     */
    String getUserNotExistMessage() {
        String languageId = mKioskViewModel.getLanguageId();
        switch (languageId) {
            case "kn-rIN": {
                return getString(R.string.kiosk_new_user_message_kan);
            }
            case "hi-rIN": {
                return getString(R.string.kiosk_new_user_message_hin);
            }
            case "ta-rIN": {
                return getString(R.string.kiosk_new_user_message_tam);
            }
        }
        return getString(R.string.kiosk_new_user_message);
    }

    /**
     * Draws the result of a mobile-number search, either as the list of family member cards or as
     * the "user does not exist" message.
     */
    void showUserProfileCards(FindUserResponse response) {
        // A null response or null user clears and hides the list; the not-found message appears
        // only in state 2, so the clearing call made by the number listener just before a search
        // leaves the message area alone.
        if (response == null || response.user == null) {
            mAdapter = null;
            mBinding.userRecyclerView.setAdapter(null);
            mBinding.userRecyclerView.setVisibility(View.GONE);
            if (mKioskViewModel.getState() == 2) {
                mBinding.messageLabel.setVisibility(View.VISIBLE);
                mBinding.messageLabel.bringToFront();
                mBinding.messageLabel.setText(getUserNotExistMessage());
            }
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The cards come from the view model's base user list, not from the response itself, so
        // the view model must have filled that list by the time its find-user LiveData fires.
        List<BaseUser> baseUserList = mKioskViewModel.getBaseUserList();
        Util.getPracticePatientId(response.user, mKioskViewModel.getPracticeId());

        mBinding.messageLabel.setVisibility(View.GONE);
        mBinding.messageLabel.setText("");
        mBinding.userRecyclerView.setVisibility(View.VISIBLE);
        mBinding.userRecyclerView.bringToFront();

        // The adapter is built once with the event listener attached and fed new lists afterwards,
        // so the selection listener survives later searches.
        if (mAdapter == null) {
            mAdapter = new KioskPatientFamilyMemberListAdapter(activity, baseUserList);
            mAdapter.mAdapterEventListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(baseUserList);
        }
        // Re-setting the same adapter on a RecyclerView would reset its layout and scroll, so it
        // is attached only when it differs.
        if (mBinding.userRecyclerView.getAdapter() != mAdapter) {
            mBinding.userRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sets every visible label for the current language id in one pass. The prompt and the button
     * text are picked by different tests on the user action. Example: action 12 gives the check-in
     * prompt and the check-in button, action 11 gives the book prompt and the book button, and any
     * other value gives the book prompt with the check-in button.
     */
    void updateLabels() {
        String languageId = mKioskViewModel.getLanguageId();
        int lastAction = mKioskViewModel.getUserAction();
        switch (languageId) {
            case "kn-rIN": {
                mBinding.findUserProgressLabel.setText(getString(R.string.kiosk_searching_progress_kan));
                int labelId = lastAction == 12 ?
                        R.string.enter_mobile_number_for_check_in_kan :
                        R.string.enter_mobile_number_for_book_kan;
                String title = getString(labelId);
                mBinding.loginIdTitle.setText(title);
                mBinding.medicalRecordNoTitle.setText(getString(R.string.kiosk_medical_record_number_kan));
                mBinding.medicalRecordNumberField.setHint(getString(R.string.kiosk_medical_record_number_kan));
                mBinding.serviceTitle.setText(getString(R.string.kiosk_service_title_kan));
                mBinding.patientCountTitle.setText(getString(R.string.kiosk_title_number_of_patients_kan));
                labelId = lastAction == 11 ?
                        R.string.kiosk_book_button_kan :
                        R.string.kiosk_check_in_button_kan;
                String buttonText = getString(labelId);
                mBinding.bookButtonLabel.setText(buttonText);
                break;
            }
            case "hi-rIN": {
                mBinding.findUserProgressLabel.setText(getString(R.string.kiosk_searching_progress_hin));
                int labelId = lastAction == 12 ?
                        R.string.enter_mobile_number_for_check_in_hin :
                        R.string.enter_mobile_number_for_book_hin;
                String title = getString(labelId);
                mBinding.loginIdTitle.setText(title);
                mBinding.medicalRecordNoTitle.setText(getString(R.string.kiosk_medical_record_number_hin));
                mBinding.medicalRecordNumberField.setHint(getString(R.string.kiosk_medical_record_number_hin));
                mBinding.serviceTitle.setText(getString(R.string.kiosk_service_title_hin));
                mBinding.patientCountTitle.setText(getString(R.string.kiosk_title_number_of_patients_hin));
                labelId = lastAction == 11 ?
                        R.string.kiosk_book_button_hin :
                        R.string.kiosk_check_in_button_hin;
                String buttonText = getString(labelId);
                mBinding.bookButtonLabel.setText(buttonText);
                break;
            }
            case "ta-rIN": {
                mBinding.findUserProgressLabel.setText(getString(R.string.kiosk_searching_progress_tam));
                int labelId = lastAction == 12 ?
                        R.string.enter_mobile_number_for_check_in_tam :
                        R.string.enter_mobile_number_for_book_tam;
                String title = getString(labelId);
                mBinding.loginIdTitle.setText(title);
                mBinding.medicalRecordNoTitle.setText(getString(R.string.kiosk_medical_record_number_tamil));
                mBinding.medicalRecordNumberField.setHint(getString(R.string.kiosk_medical_record_number_tamil));
                mBinding.serviceTitle.setText(getString(R.string.kiosk_service_title_tam));
                mBinding.patientCountTitle.setText(getString(R.string.kiosk_title_number_of_patients_tam));
                labelId = lastAction == 11 ?
                        R.string.kiosk_book_button_tamil :
                        R.string.kiosk_check_in_button_tamil;
                String buttonText = getString(labelId);
                mBinding.bookButtonLabel.setText(buttonText);
                break;
            }
            default: {
                mBinding.findUserProgressLabel.setText(getString(R.string.kiosk_searching_progress));
                int labelId = lastAction == 12 ?
                        R.string.enter_mobile_number_for_check_in_eng :
                        R.string.enter_mobile_number_for_book_eng;
                String title = getString(labelId);
                mBinding.loginIdTitle.setText(title);
                mBinding.medicalRecordNoTitle.setText(getString(R.string.kiosk_medical_record_number_eng));
                mBinding.medicalRecordNumberField.setHint(getString(R.string.kiosk_medical_record_number_eng));
                mBinding.serviceTitle.setText(getString(R.string.kiosk_service_title_eng));
                mBinding.patientCountTitle.setText(getString(R.string.kiosk_title_number_of_patients_eng));
                labelId = lastAction == 11 ?
                        R.string.kiosk_book_button_eng :
                        R.string.kiosk_check_in_button_eng;
                String buttonText = getString(labelId);
                mBinding.bookButtonLabel.setText(buttonText);
                break;
            }
        }
    }

    /**
     * Lays out the screen for the user action and the view model's state, after hiding the
     * full-screen message and refreshing the labels. Example: action 11 in state 1 shows the
     * patient count, the services card (when services exist), the book button and the member list.
     */
    void updateView() {
        mBinding.fullScreenMessageLabel.setVisibility(View.GONE);
        mBinding.kioskDefaultContainer.bringToFront();
        updateLabels();
        int lastAction = mKioskViewModel.getUserAction();
        switch (lastAction) {
            case 11: {
                int state = mKioskViewModel.getState();
                switch (state) {
                    // Number-entry step for booking: only the mobile number and medical record
                    // fields show, the country code is reset to the view model's default and focus
                    // goes to column 1 of the number field.
                    case 0: {
                        mBinding.mobileNumberField.setVisibility(View.VISIBLE);
                        mBinding.loginIdTitle.setVisibility(View.VISIBLE);
                        showMedicalRecordField();
                        mBinding.patientCountTitle.setVisibility(View.GONE);
                        mBinding.patientCountLayout.setVisibility(View.GONE);
                        mBinding.serviceTitle.setVisibility(View.GONE);
                        mBinding.serviceCard.setVisibility(View.GONE);
                        mBinding.bookButton.setVisibility(View.GONE);
                        mBinding.userRecyclerView.setVisibility(View.GONE);
                        String countryCode = mKioskViewModel.getDefaultCountryCode();
                        mBinding.mobileNumberField.SetCountryCode(countryCode);
                        mBinding.mobileNumberField.focusColumn(1);
                        break;
                    }
                    case 2: {
                        // State 2 hides the booking controls only when they are showing, and
                        // otherwise leaves the layout as it is.
                        if (mBinding.bookButton.getVisibility() == View.VISIBLE) {
                            mBinding.patientCountTitle.setVisibility(View.GONE);
                            mBinding.patientCountLayout.setVisibility(View.GONE);
                            mBinding.serviceTitle.setVisibility(View.GONE);
                            mBinding.serviceCard.setVisibility(View.GONE);
                            mBinding.bookButton.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 1: {
                        mBinding.patientCountTitle.setVisibility(View.VISIBLE);
                        mBinding.patientCountLayout.setVisibility(View.VISIBLE);
                        // The services card needs a non-empty list; with null or no services the
                        // spinner stays hidden, so the book click sends a duration and charge id
                        // of 0 and an empty name.
                        List<PracticeCharge> practiceCharges = mKioskViewModel.getServices();
                        if (practiceCharges != null && practiceCharges.size() > 0) {
                            mBinding.serviceTitle.setVisibility(View.VISIBLE);
                            mBinding.serviceCard.setVisibility(View.VISIBLE);
                            mServicesSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.book_appointment_spinner_item, practiceCharges);
                            mBinding.servicesSpinner.setAdapter(mServicesSpinnerAdapter);
                        } else {
                            mBinding.serviceTitle.setVisibility(View.GONE);
                            mBinding.serviceCard.setVisibility(View.GONE);
                        }
                        mBinding.bookButton.setVisibility(View.VISIBLE);
                        mBinding.userRecyclerView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
            }
            // Check-in has only the entry step: other states change nothing, and here the book
            // button stays visible as the submit control.
            case 12: {
                int state = mKioskViewModel.getState();
                if (state == 0) {
                    mBinding.mobileNumberField.setVisibility(View.VISIBLE);
                    mBinding.loginIdTitle.setVisibility(View.VISIBLE);
                    showMedicalRecordField();
                    mBinding.patientCountTitle.setVisibility(View.GONE);
                    mBinding.patientCountLayout.setVisibility(View.GONE);
                    mBinding.serviceTitle.setVisibility(View.GONE);
                    mBinding.serviceCard.setVisibility(View.GONE);
                    mBinding.userRecyclerView.setVisibility(View.GONE);
                    // For check-in this button triggers mobileNumberField.onDone() through
                    // mOnClickListener instead of booking.
                    mBinding.bookButton.setVisibility(View.VISIBLE);
                    String countryCode = mKioskViewModel.getDefaultCountryCode();
                    mBinding.mobileNumberField.SetCountryCode(countryCode);
                    mBinding.mobileNumberField.focusColumn(1);
                }
                break;
            }
        }
        mBinding.kioskDefaultContainer.bringToFront();
    }

    /**
     * Shows or hides the booking controls together; the services card appears only when show is
     * true and the view model has at least one service, and a new spinner adapter is built each
     * time it does.
     */
    void showBookFields(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.patientCountTitle.setVisibility(visibility);
        mBinding.patientCountLayout.setVisibility(visibility);
        mBinding.bookButton.setVisibility(visibility);
        List<PracticeCharge> practiceCharges = mKioskViewModel.getServices();
        if (show && practiceCharges != null && practiceCharges.size() > 0) {
            mBinding.serviceTitle.setVisibility(View.VISIBLE);
            mBinding.serviceCard.setVisibility(View.VISIBLE);
            mServicesSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.book_appointment_spinner_item, practiceCharges);
            mBinding.servicesSpinner.setAdapter(mServicesSpinnerAdapter);
        } else {
            mBinding.serviceTitle.setVisibility(View.GONE);
            mBinding.serviceCard.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the medical record field; the prefix card is shown only when the view model's
     * prefix is neither null nor empty.
     */
    void showMedicalRecordField() {
        String medicalRecordNumberPrefix = mKioskViewModel.getMedicalRecordIdPrefix();
        mBinding.medicalRecordNoTitle.setVisibility(View.VISIBLE);
        mBinding.medicalRecordNumberCard.setVisibility(View.VISIBLE);
        mBinding.medicalRecordNumberPrefixField.setText(medicalRecordNumberPrefix);
        mBinding.medicalRecordNumberPrefixCard.setVisibility(TextUtils.isEmpty(medicalRecordNumberPrefix) ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the patient count in the view model and highlights the matching label of the four,
     * painting the others white with dark text.
     */
    void selectPatientCount(int patientCount) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mKioskViewModel.setNumberOfAppointments(patientCount);
        int index = 1;
        TextView[] labels = new TextView[] {
                mBinding.patientCountLabelOne, mBinding.patientCountLabelTwo,
                mBinding.patientCountLabelThree, mBinding.patientCountLabelFour
        };
        // Counts above 4 map to 5, which matches no label index, so all four stay plain. Example:
        // 6 gives position 5 and no highlight, while 3 colours the third label.
        int position = patientCount > 4 ? 5 : patientCount;
        for (TextView label : labels) {
            int drawable;
            int color;
            if (index == position) {
                drawable = R.drawable.kiosk_bg_round_color_button;
                color = R.color.white;
            } else {
                drawable = R.drawable.kiosk_bg_round_white_button;
                color = R.color.phr_text_color_opacity_95_black;
            }
            label.setTextColor(ContextCompat.getColor(activity, color));
            label.setBackgroundResource(drawable);
            index++;
        }
    }

    /**
     * Shows the outcome of a check-in over the whole screen: it passes 20000 to navigateHome, then
     * either lists the returned queue slots or hides that list, and finally shows the HTML message
     * on top.
     */
    void checkInSuccessMessage(KioskBaseAppointmentResponse checkInResponse) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        } else if (activity instanceof SelfServiceKioskActivity) {
            ((SelfServiceKioskActivity)activity).navigateHome(20000);
        }

        // Offset used to convert slot times from UTC to local time
        int timeZoneOffset = mKioskViewModel.getTimeZoneOffset();
        // A null or empty slot list counts as "no appointments", which also picks the failure text
        // in getCheckInSuccessMessage.
        List<QueueSlot> queueSlots = checkInResponse.appointmentQueueSlots;
        boolean hasQueueSlots = queueSlots != null && !queueSlots.isEmpty();
        String successMessage = getCheckInSuccessMessage(hasQueueSlots, checkInResponse.loginId);
        if (hasQueueSlots) {
            // The adapter gets the view model's time-zone offset and selected practice so each
            // slot's time is shown in local time and each patient's practice id can be added to
            // the name.
            QueueSlotRecyclerViewAdapter adapter =
                    new QueueSlotRecyclerViewAdapter(activity, queueSlots, timeZoneOffset,
                            mKioskViewModel.getSelectedPractice());
            mBinding.appointmentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mBinding.appointmentRecyclerView.setHasFixedSize(true);
            mBinding.appointmentRecyclerView.setAdapter(adapter);
            mBinding.appointmentRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mBinding.appointmentRecyclerView.setVisibility(View.GONE);
        }
        mBinding.fullScreenMessageLabel.setText(Html.fromHtml(successMessage));
        mBinding.fullScreenMessageLabel.setVisibility(View.VISIBLE);
        mBinding.messageContainer.setVisibility(View.VISIBLE);
        mBinding.messageContainer.bringToFront();
    }

    /**
     * Builds the message by user action: 11 formats the booking template with the queue name; 12
     * with slots uses the plain success text; 12 without slots formats the failure template with
     * login id, queue name and practice name, in that order. Any other action returns an empty
     * string.
     */
    String getCheckInSuccessMessage(boolean hasQueueSlots, String loginId) {
        int lastAction = mKioskViewModel.getUserAction();
        String message = "";
        if (lastAction == 11) {
            String queueName = mKioskViewModel.getQueueName();
            message = String.format(getString(R.string.kiosk_booking_completed_message), queueName);
        } else if (lastAction == 12) {
            if (hasQueueSlots) {
                message = getString(R.string.kiosk_check_in_success_message);
            } else {
                String queueName = mKioskViewModel.getQueueName();
                String practiceName = mKioskViewModel.getPracticeName();
                message = String.format(getString(R.string.kiosk_check_in_failure_no_appointments_message),
                        loginId, queueName, practiceName);
            }
        }
        return message;
    }

    /**
     * An empty or null message hides the container rather than showing a blank overlay; otherwise
     * the text is drawn as HTML and brought to the front.
     */
    void showFullScreenMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            mBinding.fullScreenMessageLabel.setText(message);
            mBinding.messageContainer.setVisibility(View.GONE);
            return;
        }
        mBinding.fullScreenMessageLabel.setText(Html.fromHtml(message));
        mBinding.fullScreenMessageLabel.setVisibility(View.VISIBLE);
        mBinding.messageContainer.setVisibility(View.VISIBLE);
        mBinding.messageContainer.bringToFront();
    }

    /**
     * Book button handler. On the booking path it needs a selected member and reads the spinner's
     * service only when the spinner is visible and filled; on the check-in path it hands control
     * to the number field.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mKioskViewModel.getUserAction() == 11) {
                BaseUser baseUser = (mAdapter != null) ? mAdapter.getSelectedUser() : null;
                // With no adapter yet or no member selected, a localized snack bar is shown and no
                // request is sent.
                if (baseUser == null) {
                    Util.showErrorSnackBar(getActivity(), getView(), getInvalidUserBookMessage());
                    return;
                }

                PracticeCharge practiceCharge;
                int serviceDuration = 0;
                int serviceChargeId = 0;
                String serviceChargeName = "";
                if (mBinding.servicesSpinner.getVisibility() == View.VISIBLE &&
                        mServicesSpinnerAdapter != null) {
                    practiceCharge = (PracticeCharge)mBinding.servicesSpinner.getSelectedItem();
                    // The spinner may have no selection, in which case the defaults 0, 0 and "" go
                    // to executeBookAppointment.
                    if (practiceCharge != null) {
                        serviceDuration = practiceCharge.getServiceDuration();
                        serviceChargeId = practiceCharge.getId();
                        serviceChargeName = practiceCharge.getName();
                    }
                }
                int language = mSettings.getLanguage();
                mKioskViewModel.executeBookAppointment(language, serviceDuration, baseUser, serviceChargeId, serviceChargeName);
            } else if (mKioskViewModel.getUserAction() == 12) {
                mBinding.mobileNumberField.onDone();
            }
        }
    };

    /**
     * Passes the index reported by the member list straight to selectPatientCount, ignoring it
     * once the fragment is detached.
     */
    KioskPatientFamilyMemberListAdapter.AdapterEventListener mAdapterEventListener =
            new KioskPatientFamilyMemberListAdapter.AdapterEventListener() {
        @Override
        public void onItemSelected(int index) {
            if (!Util.isFragmentAttached(KioskBookAppointmentFragment.this)) {
                return;
            }
            selectPatientCount(index);
        }
    };

    /**
     * Number entry completion: an empty number is ignored; booking first clears the old cards and
     * then searches for the user, while check-in sends the number directly, both with the stored
     * language.
     */
    MobileNumberEditText.MobileNumberEditTextListener mNumberEditTextListener =
            new MobileNumberEditText.MobileNumberEditTextListener() {
                @Override
                public void onDone(String number) {
                    if (TextUtils.isEmpty(number)) {
                        return;
                    }
                    int lastAction = mKioskViewModel.getUserAction();
                    switch (lastAction) {
                        case 11: {
                            showUserProfileCards(null);
                            int language = mSettings.getLanguage();
                            mKioskViewModel.executeFindUser(language, number);
                            break;
                        }
                        case 12: {
                            int language = mSettings.getLanguage();
                            mKioskViewModel.executeCheckIn(language, number);
                            break;
                        }
                    }
                }
            };

    View.OnClickListener mOnPatientCountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is unboxed as an int, which relies on the Integer tags set in onCreateView;
            // views without a tag are ignored.
            if (v != null && v.getTag() != null) {
                int patientCount = (int)v.getTag();
                selectPatientCount(patientCount);
            }
        }
    };

    /**
     * Binds the queue slots returned by a check-in, showing each patient's picture or a name
     * bitmap, the name with any practice patient id, and a status line with time and duration.
     */
    public class QueueSlotRecyclerViewAdapter extends RecyclerView.Adapter<QueueSlotRecyclerViewAdapter.ViewHolder> {
        /**
         * Format "h:mm a" gives times such as 3:05 PM; the shared mCalendar is reused for every
         * UTC-to-local conversion.
         */
        final DateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a");

        Context mContext;
        List<QueueSlot> mQueueSlots;
        Calendar mCalendar = Calendar.getInstance();
        int mTimeZoneOffset;
        LayoutInflater mLayoutInflater;
        Practice mPractice;

        public QueueSlotRecyclerViewAdapter(@NonNull Context context, @NonNull List<QueueSlot> queueSlots,
                                            int timeZoneOffset, Practice practice) {
            this.mContext = context;
            this.mQueueSlots = queueSlots;
            mTimeZoneOffset = timeZoneOffset;
            mPractice = practice;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public KioskBookAppointmentFragment.QueueSlotRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This local mBinding is the list item's binding and shadows the fragment field of the
            // same name.
            ListItemKiokQueueSlotBinding mBinding = (ListItemKiokQueueSlotBinding) DataBindingUtil.bind(
                    mLayoutInflater.inflate(R.layout.list_item_kiok_queue_slot, parent, false));
            return new ViewHolder(mBinding);
        }

        @Override
        public void onBindViewHolder(KioskBookAppointmentFragment.QueueSlotRecyclerViewAdapter.ViewHolder holder, int position)
        {
            // A null slot leaves the recycled row with whatever it showed before.
            QueueSlot queueSlot = mQueueSlots.get(position);
            if (queueSlot == null) {
                return;
            }
            // Clearing Glide's earlier request for this view stops a recycled row from receiving a
            // picture meant for another patient.
            Glide.with(mContext).clear(holder.mBinding.profilePictureView);

            User user = queueSlot.getUser();

            String practicePatientId = Util.getPracticePatientId(user, mPractice);
            // Fully qualified because the imported Util is the uicommon one, which also supplies
            // the other helpers used here.
            String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
            String slotStatus = getSlotStatusMessage(queueSlot);

            // When no profile picture can be set, a bitmap drawn from the name and the user's name
            // hash is used instead.
            if (!Util.setAdapterProfilePicture(mContext, holder.mBinding.profilePictureView, user)) {
                holder.mBinding.profilePictureView.setImageBitmap(holder.createNameBitmap(name, Util.getNameHashCode(user)));
            }
            String userName;
            if (TextUtils.isEmpty(practicePatientId)) {
                userName = name;
            } else {
                // A practice patient id is added in brackets, e.g. "Asha K (P-12)"; without one
                // the bare name is shown.
                userName = String.format("%s (%s)", name, practicePatientId);
            }

            holder.mBinding.nameLabel.setText(userName);
            holder.mBinding.slotStatusLabel.setText(slotStatus);
            holder.mBinding.slotStatusLabel.setVisibility(TextUtils.isEmpty(slotStatus) ?
                    View.GONE : View.VISIBLE);
        }

        /**
         * Status 2 or 4 reads "Confirmed appointment" and 6 reads "Wait-listed appointment"; other
         * statuses give an empty string, which hides the label in onBindViewHolder.
         */
        String getSlotStatusMessage(QueueSlot slot) {
            String message = "";
            String appointmentTime = TIME_FORMAT.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(
                    mCalendar, slot.getModifiedAppointmentTime(), mTimeZoneOffset));
            String duration = Util.formatSlotDuration(slot.getModifiedAppointmentDuration(),
                    mContext.getResources());
            switch (slot.getSlotStatus()) {
                case 2:
                case 4: {
                    message = "Confirmed appointment";
                    break;
                }
                case 6: {
                    message = "Wait-listed appointment";
                    break;
                }
            }
            if (!TextUtils.isEmpty(message)) {
                message = String.format("%s at %s", message, appointmentTime);
                // The duration is added unless it formats to "0 min" (case-insensitive). Example:
                // status 6 at 15:05 local time with 15 minutes gives "Wait-listed appointment at
                // 3:05 PM for 15 min".
                if (!duration.equalsIgnoreCase("0 min")) {
                    message = String.format("%s for %s", message, duration);
                }
            }
            return message;
        }

        @Override
        public int getItemCount() {
            // A null slot list yields zero rows rather than an exception.
            return mQueueSlots != null ? mQueueSlots.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextBitmap mTextBitmap;
            ListItemKiokQueueSlotBinding mBinding;

            public ViewHolder(@NonNull ListItemKiokQueueSlotBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }

            /**
             * Builds the TextBitmap once per holder and reuses it on later binds; the text is bold
             * with size 18 and shaded by the given hash code.
             */
            Bitmap createNameBitmap(String name, int hashCode) {
                if (mTextBitmap == null) {
                    mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
                }
                return mTextBitmap.createTextBitmap(name, Typeface.BOLD, hashCode, 18.0f);
            }
        }
    }
}
