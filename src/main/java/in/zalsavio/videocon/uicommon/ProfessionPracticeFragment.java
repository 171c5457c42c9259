/*
 * Shows one practice from the injected view model as an add-or-update form covering name, address,
 * queue and weekly timings, billing, patient-ID settings, demography form and SMS settings.
 * onCreateView binds the layout, picks the insert or edit layout by mPractice.isInsertMode(),
 * fills every field through updateView and attaches the listeners. While the fragment is resumed,
 * the view model reports results through mPracticeViewModelEventListener; touching an address
 * field starts a lookup whose result list arrives there and becomes that field's adapter. The
 * update button validates the required fields, checks that the number fields parse, copies every
 * field back with updateViewModel and then asks the view model to add or update. On a successful
 * add or update the completion callback shows a snackbar and navigates back through the parent
 * fragment's manager.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Locality;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Pincode;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SmsGateway;
import in.zalsavio.videocon.restclient.model.State;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfessionPracticeFragment extends BaseFragment
{
    /**
     * Used as the log tag for the exceptions caught in onPause and onResume.
     */
    public static final String TAG_NAME = "ProfessionPracticeFragment";
    /**
     * Ids for the billing spinner's two entries: updateView pairs them with the yes and no texts
     * in mBillingEnabledTextMapper, isBillingEnabled turns the selected entry back into a boolean,
     * and getBillingEnabledId turns the view model's boolean into one of these ids.
     */
    private static final int BILLING_ENABLED_YES = 1;
    private static final int BILLING_ENABLED_NO = 2;
    /**
     * Assigned in onCreateView; every listener below reads its views through this binding, so they
     * only work after the view has been created.
     */
    private FragmentProfessionPracticeBinding mBinding;
    /**
     * Injected at the start of onCreateView and shared by all listeners; it holds the practice
     * being edited, the lookup lists and the form values copied in by updateViewModel.
     */
    @Inject
    ProfessionPracticesMainViewModel mPracticeViewModel;
    @Inject
    Settings mSettings;
    /**
     * Reloaded from mSettings on each onResume and passed to every lookup and to
     * executePracticeAddUpdate; until the first onResume it keeps Java's default of 0.
     */
    private int mLanguage;
    /**
     * Taken from the view model in onCreateView; if it is null the view is returned without any
     * fields filled or listeners attached.
     */
    private Practice mPractice;
    /**
     * Built lazily in updateView on the first call and reused afterwards; each mapper pairs a text
     * array with an id array in the same order, so spinner position i stands for the id at index
     * i.
     */
    private IdDisplayTextMapper mBillingEnabledTextMapper;
    private IdDisplayTextMapper mPatientIdTypeTextMapper;
    private IdDisplayTextMapper mAcceptDemographyFormTextMapper;
    private IdDisplayTextMapper  mSmsQuotaAlertSendTextMapper;
    /**
     * Stops when the activity is gone, finishing or the fragment is detached, so no transaction
     * runs on a dead host. Otherwise it puts a MyLocationFragment into R.id.container through the
     * child fragment manager and adds the change to the back stack, so Back returns to this form.
     */
    View.OnClickListener onUpdateLocationButtonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || !isAdded())
                return;
            FragmentManager fragmentMgr = getChildFragmentManager();
            MyLocationFragment locationFragment = new MyLocationFragment();
            fragmentMgr.beginTransaction().replace(R.id.container, locationFragment).addToBackStack(null).commit();
        }
    };
    /**
     * Receives the result of the FormFieldChooserDialog opened by mOnConfigureForm; if the user
     * changed nothing, no update is sent to the view model.
     */
    FormFieldChooserDialog.Listener mListener = new FormFieldChooserDialog.Listener()
    {
        @Override
        public void onComplete(List<PracticeQueuePreference> formPreferences, Form selectedForm, boolean modified, int preferenceType)
        {
            if (!modified)
                return;
            mPracticeViewModel.updatePracticeQueuePreference(selectedForm, formPreferences, preferenceType);
        }
    };
    /**
     * Registered in onResume and unregistered in onPause, so these callbacks only reach the
     * fragment while it is resumed. The empty methods are events this screen does not act on.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mPracticeViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener()
    {
        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo)
        {
            // When showErrorIfRefused returns true the method stops here, so the form stays open
            // for correction; otherwise it confirms the add and leaves the screen.
            if (showErrorIfRefused(errorInfo)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.add_practice_message));
            // Goes back through the parent fragment's manager, because this fragment is hosted as
            // a child of another fragment.
            Util.navigateBack(getParentFragment().getFragmentManager());
        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo)
        {
            if (showErrorIfRefused(errorInfo)) {
                return;
            }
            Util.showSnackBar(getActivity(), getView(), getString(R.string.update_practice_message));
            // Same flow as an add: stop when showErrorIfRefused returns true, otherwise confirm
            // the update and navigate back.
            Util.navigateBack(getParentFragment().getFragmentManager());
        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo)
        {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_practice_message));
        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo)
        {

        }

        // Fires after onAutoCompleteCountryTouch has asked for countries; each result replaces the
        // field's adapter with a new one built over the view model's current list. The four
        // handlers below do the same for states, cities, pincodes and localities.
        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo)
        {
            ArrayAdapter<Country> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getCountryList());
            mBinding.autoCompleteCountryField.setAdapter(arrayAdapter);
        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo)
        {
            ArrayAdapter<State> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getStateList());
            mBinding.autoCompleteStateField.setAdapter(arrayAdapter);
        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo)
        {
            ArrayAdapter<City> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getCityList());
            mBinding.autoCompleteCityField.setAdapter(arrayAdapter);
        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo)
        {
            ArrayAdapter<Pincode> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getPincodeList());
            mBinding.autoCompletePincodeField.setAdapter(arrayAdapter);
        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo)
        {
            ArrayAdapter<Locality> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getLocalityList());
            mBinding.autoCompleteLocalityField.setAdapter(arrayAdapter);
        }

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo)
        {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo)
        {

        }

        // Forwards the view model's busy flag so the screen shows progress while a request runs.
        @Override
        public void onBusyStateChange(boolean busy)
        {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception)
        {
            showError(exception);
        }
    };

    /**
     * When the picked state differs, ignoring case, from the state the view model holds, the city,
     * pincode and locality texts are cleared because they belonged to the old state. For example,
     * if the view model holds "X" and the user picks "x", nothing is cleared; picking "Y" clears
     * all three.
     */
    AdapterView.OnItemClickListener mOnStateClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            String selectedState = mBinding.autoCompleteStateField.getText().toString();
            String state = mPracticeViewModel.getState();
            if (!selectedState.equalsIgnoreCase(state))
            {
                mBinding.autoCompleteCityField.setText("");
                mBinding.autoCompletePincodeField.setText("");
                mBinding.autoCompleteLocalityField.setText("");
            }
        }
    };
    /**
     * Same rule one level down: a city that differs from the view model's city clears only pincode
     * and locality, and leaves country and state alone.
     */
    AdapterView.OnItemClickListener mOnCityClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            String selectedCity = mBinding.autoCompleteCityField.getText().toString();
            String city = mPracticeViewModel.getCity();
            if (!selectedCity.equalsIgnoreCase(city))
            {
                mBinding.autoCompletePincodeField.setText("");
                mBinding.autoCompleteLocalityField.setText("");
            }
        }
    };
    /**
     * A new pincode clears only the locality, the one field that the locality lookup derives from
     * the pincode.
     */
    AdapterView.OnItemClickListener mOnPincodeClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            String selectedPincode = mBinding.autoCompletePincodeField.getText().toString();
            String pincode = mPracticeViewModel.getPincode();
            if (!selectedPincode.equalsIgnoreCase(pincode))
                mBinding.autoCompleteLocalityField.setText("");
        }
    };
    /**
     * Only the demography-form button maps to a spinner; any other view id, or a spinner with no
     * selected form, ends the method before a dialog is built. The dialog's fields are set
     * directly before show(), and the same preference type 2 is used both to load the existing
     * preferences and as the dialog's type, so mListener sends back the same type that was loaded.
     */
    View.OnClickListener mOnConfigureForm = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Spinner spinner = null;
            int id = view.getId();
            switch (id)
            {
                case R.id.button_configure_demography_form:
                    spinner = mBinding.spinnerDemographyForm;
                    break;
            }
            if (spinner == null)
                return;
            Form form = (Form) spinner.getSelectedItem();
            if (form == null)
                return;
            FormFieldChooserDialog dlg = new FormFieldChooserDialog();
            dlg.mForm = form;
            dlg.mFormPreferences = mPracticeViewModel.getFormPreferences(form, 2);
            dlg.mListener = mListener;
            dlg.mPracticeId = mPracticeViewModel.getPracticeId();
            dlg.mQueueId = mPracticeViewModel.getQueueId();
            dlg.mPreferenceType = 2;
            dlg.show(getFragmentManager(), FormFieldChooserDialog.TAG_NAME);
        }
    };

    /**
     * Both lists hold one entry per weekday, hence the capacity of 7. onCreateView fills
     * mPracticeTimingCards only in insert mode and mPracticeTimings only in edit mode.
     */
    private List<DoctorPracticeTimingCard> mPracticeTimingCards = new ArrayList<>(7);
    private List<DoctorProfilePracticeTiming> mPracticeTimings = new ArrayList<>(7);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Injection must come before the binding is set up, because setProfileViewModel below
        // passes mPracticeViewModel to the layout.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_profession_practice, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setProfileViewModel(mPracticeViewModel);
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.my_practices_title));

        mPractice = mPracticeViewModel.getPractice();
        // Without a practice there is nothing to show, so updateView is skipped and no listeners
        // are attached.
        if (mPractice == null)
            return view;

        // Three parallel arrays indexed by day 0 to 6, Monday first: add-card layouts for insert
        // mode, display rows for edit mode, and the day labels.
        int[] layoutIds = {R.id.add_timing_card_day_1,
                R.id.add_timing_card_day_2,
                R.id.add_timing_card_day_3,
                R.id.add_timing_card_day_4,
                R.id.add_timing_card_day_5,
                R.id.add_timing_card_day_6,
                R.id.add_timing_card_day_7};
        int[] timingCardLayoutIds = {R.id.timing_card_day_1,
                R.id.timing_card_day_2,
                R.id.timing_card_day_3,
                R.id.timing_card_day_4,
                R.id.timing_card_day_5,
                R.id.timing_card_day_6,
                R.id.timing_card_day_7};
        int[] dayNames = new int[]{R.string.monday,
                R.string.tuesday,
                R.string.wednesday,
                R.string.thursday,
                R.string.friday,
                R.string.saturday,
                R.string.sunday};

        // In insert mode one editable card is built per weekday. getPracticeTiming takes a 1-based
        // day number, so index 0 asks for day 1 and gets the Monday label; index always moves in
        // step with i.
        if (mPractice.isInsertMode())
        {
            mBinding.newPracticeTimingsContainer.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i=0; i<7; i++)
            {
                View v = view.findViewById(layoutIds[i]);
                QueueTiming practiceTiming = mPracticeViewModel.getPracticeTiming(index+1);
                DoctorPracticeTimingCard timingCard = new DoctorPracticeTimingCard(v, getActivity(), dayNames[index], practiceTiming);
                mPracticeTimingCards.add(timingCard);
                index++;
            }
        }
        else
        {
            // The queue listener is attached before updateView sets the queue adapter and
            // selection, so the initial selection already reaches it and fills the timing rows.
            mBinding.spinnerQueueField.setOnItemSelectedListener(mOnQueueSelectedListener);
            mBinding.timingsContainer.setVisibility(View.VISIBLE);
            for (int i=0; i<7; i++)
            {
                View v = view.findViewById(timingCardLayoutIds[i]);
                DoctorProfilePracticeTiming practiceTiming = new DoctorProfilePracticeTiming(v, getActivity());
                mPracticeTimings.add(practiceTiming);
            }

            // When the feature check passes, the footer is shown. Otherwise user type 2 only loses
            // the update-location button, and any other user loses the whole footer. updateView
            // later sets that button's visibility again from isOwner() or the same check, so for
            // user type 2 it comes back only when the user is the owner.
            boolean allow = mPracticeViewModel.isFeatureAllowed(mPractice.getAddressId(), 1, 3);
            if (allow)
                mBinding.footerButtonBar.setVisibility(View.VISIBLE);
            else if (mPracticeViewModel.getUser().getUserTypeId() == 2) {
                mBinding.updateLocationButton.setVisibility(View.GONE);
            } else
                mBinding.footerButtonBar.setVisibility(View.GONE);
        }
        // updateView runs before the listeners below are attached, so filling the fields
        // programmatically does not fire them.
        updateView();

        // A finger-down on each address field starts the lookup for its list, using the fields
        // above it as filters.
        mBinding.autoCompleteCountryField.setOnTouchListener(onAutoCompleteCountryTouch);
        mBinding.autoCompleteStateField.setOnTouchListener(onAutoCompleteStateTouch);
        mBinding.autoCompleteCityField.setOnTouchListener(onAutoCompleteCityTouch);
        mBinding.autoCompletePincodeField.setOnTouchListener(onAutoCompletePincodeTouch);
        mBinding.autoCompleteLocalityField.setOnTouchListener(onAutoCompleteLocalityTouch);

        // Picking from state, city or pincode clears the fields that depend on it; the country and
        // locality fields have no such listener.
        mBinding.autoCompleteStateField.setOnItemClickListener(mOnStateClick);
        mBinding.autoCompleteCityField.setOnItemClickListener(mOnCityClick);
        mBinding.autoCompletePincodeField.setOnItemClickListener(mOnPincodeClick);

        mBinding.updateLocationButton.setOnClickListener(onUpdateLocationButtonClick);
        mBinding.updateButton.setOnClickListener(onUpdateButtonCLick);
        mBinding.buttonConfigureDemographyForm.setOnClickListener(mOnConfigureForm);

        return view;
    }

    @Override
    public void onPause()
    {
        // super.onPause and the unregister share one try, so an exception from either is only
        // logged; if super.onPause throws, the unregister does not run.
        try
        {
            super.onPause();
            mPracticeViewModel.unregisterPracticesMainViewModelEventListener(mPracticeViewModelEventListener);
        }
        catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume()
    {
        try {
            super.onResume();
            // Settings are reloaded on every resume, so a language change made elsewhere takes
            // effect on the next lookup or save; the listener is registered only after that.
            mSettings.load();
            mLanguage = mSettings.getLanguage();
            mPracticeViewModel.registerPracticesMainViewModelEventListener(mPracticeViewModelEventListener);
        }
        catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    /**
     * Copies the view model into the views: plain text fields, queue, the yes/no and ID-type
     * spinners built from the lazily created mappers, and the SMS fields. In edit mode, for a
     * non-owner who fails the feature check, it also locks all inputs. It is called only from
     * onCreateView, after mPractice has been checked for null.
     */
    private void updateView() {
        setupIdentificationTypesSpinner();

        String value;
        value = mPracticeViewModel.getName();
        Util.textInputLayoutSetText(mBinding.editTextNameField, value);

        value = mPracticeViewModel.getAddressLine1();
        Util.textInputLayoutSetText(mBinding.editTextAddressLine1Field, value);
        value = mPracticeViewModel.getAddressLine2();
        Util.textInputLayoutSetText(mBinding.editTextAddressLine2Field, value);
        value = mPracticeViewModel.getAddressLine3();
        Util.textInputLayoutSetText(mBinding.editTextAddressLine3Field, value);
        value = mPracticeViewModel.getCountry();
        Util.textInputLayoutSetText(mBinding.textInputLayoutCountry, value);
        value = mPracticeViewModel.getState();
        Util.textInputLayoutSetText(mBinding.textInputLayoutState, value);
        value = mPracticeViewModel.getCity();
        Util.textInputLayoutSetText(mBinding.textInputLayoutCity, value);
        value = mPracticeViewModel.getPincode();
        Util.textInputLayoutSetText(mBinding.textInputLayoutPincode, value);
        value = mPracticeViewModel.getLocality();
        Util.textInputLayoutSetText(mBinding.textInputLayoutLocality, value);
        // A starting PID of 0 means none is set, so the field keeps its inflated content;
        // updateViewModel turns an empty field back into 0.
        if (mPracticeViewModel.getStartingPID() != 0)
        {
            value = String.valueOf(mPracticeViewModel.getStartingPID());
            Util.textInputLayoutSetText(mBinding.editTextPracticeIdField, value);
        }
        value = mPracticeViewModel.getPracticePrefix();
        Util.textInputLayoutSetText(mBinding.editTextPracticePrefixField, value);
        // The queue spinner lists the view model's queues, and the selection comes from the
        // position the view model reports. In edit mode this fires mOnQueueSelectedListener.
        ArrayAdapter<Queue> adapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getPracticeQueues());
        mBinding.spinnerQueueField.setAdapter(adapter);
        mBinding.spinnerQueueField.setSelection(mPracticeViewModel.getPracticeQueuePosition());

        if (mBillingEnabledTextMapper == null)
        {
            String billingText[] = new String[]{getString(R.string.yes), getString(R.string.no)};
            int billingValue[] = new int[] {BILLING_ENABLED_YES, BILLING_ENABLED_NO};
            mBillingEnabledTextMapper = new IdDisplayTextMapper(billingText, billingValue);
        }
        // The adapter shows the mapper's text array, so spinner positions line up with the
        // mapper's ids: position 0 is id 1 (yes) and position 1 is id 2 (no).
        ArrayAdapter<String> adapterBilling = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mBillingEnabledTextMapper.mText);
        mBinding.spinnerBillingEnabled.setAdapter(adapterBilling);

        if (mPatientIdTypeTextMapper == null)
        {
            String patientIdText[] = new String[]{getString(R.string.practice_id_type_alphanumeric), getString(R.string.practice_id_type_numeric)};
            // The two ID-type texts are paired with ids 1 and 2 in the order shown, and
            // getPatientIdType() is matched against these ids.
            int patientIdValue[] = new int[] {1, 2};
            mPatientIdTypeTextMapper = new IdDisplayTextMapper(patientIdText, patientIdValue);
        }
        adapterBilling = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPatientIdTypeTextMapper.mText);
        mBinding.spinnerPatientIdTypeField.setAdapter(adapterBilling);

        // The demography-acceptance and SMS-alert spinners use the same yes/no texts with ids 1
        // and 2, and each mapper is created only once.
        if (mAcceptDemographyFormTextMapper == null)
        {
            String billingText[] = new String[]{getString(R.string.yes), getString(R.string.no)};
            int billingValue[] = new int[] {1, 2};
            mAcceptDemographyFormTextMapper = new IdDisplayTextMapper(billingText, billingValue);
        }
        if (mSmsQuotaAlertSendTextMapper == null)
        {
            String billingText[] = new String[]{getString(R.string.yes), getString(R.string.no)};
            int billingValue[] = new int[] {1, 2};
            mSmsQuotaAlertSendTextMapper = new IdDisplayTextMapper(billingText, billingValue);
        }
        ArrayAdapter<String> adapterAcceptDemographyDetails = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mAcceptDemographyFormTextMapper.mText);
        mBinding.spinnerAcceptDemographyDetails.setAdapter(adapterAcceptDemographyDetails);
        ArrayAdapter<Form> adapterDemographyForm = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getDemographyForms());
        mBinding.spinnerDemographyForm.setAdapter(adapterDemographyForm);
        mBinding.spinnerDemographyForm.setSelection(mPracticeViewModel.getPracticeDemographyFormPosition());
        ArrayAdapter<SmsGateway> adapterSmsGateway = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mPracticeViewModel.getSmsGateways());
        mBinding.spinnerSmsGatewayId.setAdapter(adapterSmsGateway);
        ArrayAdapter<String> adapterSmsQuotaUsedAlertSent = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mSmsQuotaAlertSendTextMapper.mText);
        mBinding.spinnerSmsQuotaUsedAlertSend.setAdapter(adapterSmsQuotaUsedAlertSent);

        // Inputs are locked only when the practice is being edited, the user is not the owner and
        // the feature check fails. Text layouts become non-focusable, spinners are disabled, and
        // the top-up field is hidden, so no top-up value can be entered.
        if (!mPractice.isInsertMode() && !mPracticeViewModel.isOwner()) {
            boolean allow = mPracticeViewModel.isFeatureAllowed(mPractice.getAddressId(), 1, 3);
            if (!allow) {
                Util.textInputLayoutSetFocusable(mBinding.editTextNameField, false);
                Util.textInputLayoutSetFocusable(mBinding.editTextAddressLine1Field, false);
                Util.textInputLayoutSetFocusable(mBinding.editTextAddressLine2Field, false);
                Util.textInputLayoutSetFocusable(mBinding.editTextAddressLine3Field, false);
                Util.textInputLayoutSetFocusable(mBinding.textInputLayoutCountry, false);
                Util.textInputLayoutSetFocusable(mBinding.textInputLayoutState, false);
                Util.textInputLayoutSetFocusable(mBinding.textInputLayoutCity, false);
                Util.textInputLayoutSetFocusable(mBinding.textInputLayoutPincode, false);
                Util.textInputLayoutSetFocusable(mBinding.textInputLayoutLocality, false);
                Util.textInputLayoutSetFocusable(mBinding.editTextWifiSsid, false);
                mBinding.spinnerBillingEnabled.setEnabled(false);
                Util.textInputLayoutSetFocusable(mBinding.editTextPracticeIdField, false);
                Util.textInputLayoutSetFocusable(mBinding.editTextPracticePrefixField, false);
                mBinding.spinnerPatientIdTypeField.setEnabled(false);
                mBinding.spinnerAcceptDemographyDetails.setEnabled(false);
                mBinding.spinnerDemographyForm.setEnabled(false);
                mBinding.patientIdentificationTypeSpinner.setEnabled(false);

                mBinding.spinnerSmsGatewayId.setEnabled(false);
                mBinding.spinnerSmsQuotaUsedAlertSend.setEnabled(false);
                Util.textInputLayoutSetFocusable(mBinding.smsQuotaUsedAlertThresholdField, false);
                mBinding.smsTopupBalanceField.setVisibility(View.GONE);
            }
        }

        // Defaults for a new practice: the queue section is hidden, the button reads "add",
        // billing is set to the yes entry, demography acceptance to id 2 (the second, no entry)
        // and the SMS alert to id 1 (the first, yes entry).
        if (mPractice.isInsertMode())
        {
            mBinding.practiceQueueContainer.setVisibility(View.GONE);
            mBinding.updateButton.setText(getString(R.string.add_button_string));
            int selectedPos = mBillingEnabledTextMapper.getDisplayTextPosition(BILLING_ENABLED_YES);
            mBinding.spinnerBillingEnabled.setSelection(selectedPos);
            selectedPos = mAcceptDemographyFormTextMapper.getDisplayTextPosition(2);
            mBinding.spinnerAcceptDemographyDetails.setSelection(selectedPos);
            selectedPos = mSmsQuotaAlertSendTextMapper.getDisplayTextPosition(1);
            mBinding.spinnerSmsQuotaUsedAlertSend.setSelection(selectedPos);
        }
        else
        {
            // In edit mode each spinner selection is worked out from the view model's stored id
            // through its mapper. The timings section is hidden when the practice is empty.
            mBinding.updateButton.setText(getString(R.string.update_button_string));
            if (mPractice.isEmpty())
                mBinding.timingsContainer.setVisibility(View.GONE);

            int selectedPos = mBillingEnabledTextMapper.getDisplayTextPosition(getBillingEnabledId());
            mBinding.spinnerBillingEnabled.setSelection(selectedPos);
            int typeId = mPracticeViewModel.getPatientIdType();
            selectedPos = mPatientIdTypeTextMapper.getDisplayTextPosition(typeId);
            mBinding.spinnerPatientIdTypeField.setSelection(selectedPos);
            selectedPos = mAcceptDemographyFormTextMapper.getDisplayTextPosition(mPracticeViewModel.getPracticeAcceptDemographyDetails());
            mBinding.spinnerAcceptDemographyDetails.setSelection(selectedPos);
            selectedPos = mSmsQuotaAlertSendTextMapper.getDisplayTextPosition(mPracticeViewModel.getSmsQuoteUsedAlertSent());
            mBinding.spinnerSmsQuotaUsedAlertSend.setSelection(selectedPos);
            selectedPos = mPracticeViewModel.getSmsGatewayIdPosition();
            mBinding.spinnerSmsGatewayId.setSelection(selectedPos);
        }
        // The location button is shown and enabled only for the owner or a user who passes the
        // feature check; this overrides the visibility set in onCreateView.
        boolean locationMenuVisible = mPracticeViewModel.isOwner() || mPracticeViewModel.isFeatureAllowed(mPractice.getAddressId(), 1, 3);
        mBinding.updateLocationButton.setEnabled(locationMenuVisible);
        mBinding.updateLocationButton.setVisibility(locationMenuVisible ? View.VISIBLE : View.GONE);

        value = mPracticeViewModel.getWiFiSSID();
        Util.textInputLayoutSetText(mBinding.editTextWifiSsid, value);

        // The SMS-alert spinner is disabled in every mode, so its value only comes from the
        // selection made above.
        mBinding.spinnerSmsQuotaUsedAlertSend.setEnabled(false);
        value = mPracticeViewModel.getSmsSenderId();
        Util.textInputLayoutSetText(mBinding.smsSenderIdField, value);
        // Zero or negative quotas are shown as an empty field, for example 0 gives "" and 150
        // gives "150"; on save an empty threshold becomes 0 again.
        int smsAvailableQuota = mPracticeViewModel.getSmsAvailableQuota();
        value = smsAvailableQuota > 0 ? String.valueOf(smsAvailableQuota) : "";
        Util.textInputLayoutSetText(mBinding.smsAvailableQuotaField, value);
        int quotaAlertSendThreshold = mPracticeViewModel.getSmsQuotaUsedAlertThreshold();
        value = quotaAlertSendThreshold > 0 ? String.valueOf(quotaAlertSendThreshold) : "";
        Util.textInputLayoutSetText(mBinding.smsQuotaUsedAlertThresholdField, value);
    }

    /**
     * Stores the chosen queue and its id in the view model, then clears all seven display rows.
     * For a practice that is not empty, it fills rows in order with only the timings that are
     * available and have a session defined, so row k gets the k-th such timing and not a fixed
     * weekday. For example, if only the second and fifth timings qualify, they go into rows 0 and
     * 1, and the other rows keep their cleared fields. The container is made visible only when at
     * least one timing qualifies.
     */
    AdapterView.OnItemSelectedListener mOnQueueSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            Queue queue = (Queue) parent.getSelectedItem();
            mPracticeViewModel.setDefaultQueue(queue);
            mPracticeViewModel.setQueueId(queue.getId());
            for (DoctorProfilePracticeTiming timing : mPracticeTimings) {
                timing.clearFields();
            }
            if (mPractice.isEmpty()) {
                mBinding.timingsContainer.setVisibility(View.GONE);
                for (DoctorProfilePracticeTiming timing : mPracticeTimings) {
                    timing.clearFields();
                    timing.hideViews();
                }
            }
            else {
                List<QueueTiming> queueTimings = queue.getQueueTimings();
                int index = 0;
                for (QueueTiming timing : queueTimings) {
                    if (timing.isAvailable() && timing.isSessionDefined()) {
                        mBinding.timingsContainer.setVisibility(View.VISIBLE);
                        DoctorProfilePracticeTiming practiceTiming = mPracticeTimings.get(index);
                        practiceTiming.showViews();
                        practiceTiming.updateView(timing);
                        index++;
                    }
                }
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };
    /**
     * On ACTION_DOWN it requests the country list in the current language, and the result arrives
     * in onCountryListFetchCompleted. Returning false lets the field handle the touch itself, so
     * focus and typing still work.
     */
    View.OnTouchListener onAutoCompleteCountryTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                mPracticeViewModel.getCountries(mLanguage);
            return false;
        }
    };
    /**
     * Looks up states for whatever is typed in the country field right now, not the country stored
     * in the view model.
     */
    View.OnTouchListener onAutoCompleteStateTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                String country = mBinding.autoCompleteCountryField.getText().toString();
                mPracticeViewModel.getStates(mLanguage, country);
            }
            return false;
        }
    };
    /**
     * Cities are filtered by the current country and state texts.
     */
    View.OnTouchListener onAutoCompleteCityTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                String country = mBinding.autoCompleteCountryField.getText().toString();
                String state = mBinding.autoCompleteStateField.getText().toString();
                mPracticeViewModel.getCities(mLanguage, country, state);
            }
            return false;
        }
    };
    /**
     * Pincodes are filtered by the current country, state and city texts.
     */
    View.OnTouchListener onAutoCompletePincodeTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                String country = mBinding.autoCompleteCountryField.getText().toString();
                String state = mBinding.autoCompleteStateField.getText().toString();
                String city = mBinding.autoCompleteCityField.getText().toString();
                mPracticeViewModel.getPincodes(mLanguage, country, state, city);
            }
            return false;
        }
    };
    /**
     * Localities are filtered by country and pincode only; state and city are not sent.
     */
    View.OnTouchListener onAutoCompleteLocalityTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                String country = mBinding.autoCompleteCountryField.getText().toString();
                String pincode = mBinding.autoCompletePincodeField.getText().toString();
                mPracticeViewModel.getLocalities(mLanguage, country, pincode);
            }
            return false;
        }
    };
    /**
     * Required fields are checked first and the method stops if any is empty. The parsed top-up
     * balance is passed straight to executePracticeAddUpdate and is never stored in the view
     * model; the result comes back through onPracticeAddCompleted or onPracticeUpdateCompleted.
     */
    View.OnClickListener onUpdateButtonCLick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!validate())
                return;
            // The top-up text becomes a number, for example "25" gives 25 and "" gives 0; "2x"
            // shows the invalid-number error and nothing is copied or sent.
            String value = Util.textInputLayoutGetText(mBinding.smsTopupBalanceField);
            int smsTopupBalance;
            try
            {
                // The number fields are parsed before updateViewModel copies any field.
                smsTopupBalance = !TextUtils.isEmpty(value)? Integer.parseInt(value) : 0;
                // These two parses only check that the text is a valid number and discard the
                // result; updateViewModel parses the same texts again.
                value = Util.textInputLayoutGetText(mBinding.editTextPracticeIdField);
                if (!TextUtils.isEmpty(value))
                    Integer.parseInt(value);
                value = Util.textInputLayoutGetText(mBinding.smsQuotaUsedAlertThresholdField);
                if (!TextUtils.isEmpty(value))
                    Integer.parseInt(value);
            }
            catch (NumberFormatException e)
            {
                Util.showError(getActivity(), R.string.error_title, getString(R.string.err_invalid_number));
                return;
            }
            updateViewModel();

            mPracticeViewModel.executePracticeAddUpdate(mLanguage, smsTopupBalance);
        }
    };

    /**
     * Copies every form field into the view model; its Integer.parseInt calls rely on
     * onUpdateButtonCLick having already checked the same texts. Address values are read as raw
     * text from the autocomplete fields, not from a selected list item.
     */
    void updateViewModel()
    {
        String value;
        value = Util.textInputLayoutGetText(mBinding.editTextNameField);
        mPracticeViewModel.setName(value);
        value = Util.textInputLayoutGetText(mBinding.editTextAddressLine1Field);
        mPracticeViewModel.setAddressLine1(value);
        value = Util.textInputLayoutGetText(mBinding.editTextAddressLine2Field);
        mPracticeViewModel.setAddressLine2(value);
        value = Util.textInputLayoutGetText(mBinding.editTextAddressLine3Field);
        mPracticeViewModel.setAddressLine3(value);
        value = mBinding.autoCompleteCountryField.getText().toString();
        mPracticeViewModel.setCountry(value);
        value = mBinding.autoCompleteStateField.getText().toString();
        mPracticeViewModel.setState(value);
        value = mBinding.autoCompleteCityField.getText().toString();
        mPracticeViewModel.setCity(value);
        value = mBinding.autoCompletePincodeField.getText().toString();
        mPracticeViewModel.setPincode(value);
        value = mBinding.autoCompleteLocalityField.getText().toString();
        mPracticeViewModel.setLocality(value);
        // The selected Queue object is stored as it is; in insert mode the queue section is
        // hidden, but the spinner still reports its selection.
        Queue queue = (Queue) mBinding.spinnerQueueField.getSelectedItem();
        mPracticeViewModel.setQueue(queue);
        value = Util.textInputLayoutGetText(mBinding.editTextWifiSsid);
        mPracticeViewModel.setWiFiSSID(value);
        mPracticeViewModel.setPracticeBillingEnabled(isBillingEnabled());
        Form demographyForm = (Form) mBinding.spinnerDemographyForm.getSelectedItem();
        mPracticeViewModel.setPracticeDemographyForm(demographyForm);
        value = Util.textInputLayoutGetText(mBinding.editTextPracticeIdField);
        // An empty starting-PID field is stored as 0, the same value that updateView treats as not
        // set.
        int startingPid = TextUtils.isEmpty(value)? 0 : Integer.parseInt(value);
        mPracticeViewModel.setStartingPID(startingPid);
        value = Util.textInputLayoutGetText(mBinding.editTextPracticePrefixField);
        mPracticeViewModel.setPracticePrefix(value);

        // Each mapper turns the spinner's selected position back into its id, for example position
        // 1 in the ID-type spinner gives id 2.
        if (mPatientIdTypeTextMapper != null)
        {
            int position = mBinding.spinnerPatientIdTypeField.getSelectedItemPosition();
            int id = mPatientIdTypeTextMapper.getIdAt(position);
            mPracticeViewModel.setPatientIdType(id);
        }
        if (mAcceptDemographyFormTextMapper != null)
        {
            int position = mBinding.spinnerAcceptDemographyDetails.getSelectedItemPosition();
            int id = mAcceptDemographyFormTextMapper.getIdAt(position);
            mPracticeViewModel.setPracticeAcceptDemographyDetails(id);
        }
        // A spinner with no adapter or selection returns null here, for example when
        // setupIdentificationTypesSpinner found no types, and the stored id is then 0.
        LoginType loginType = (LoginType) mBinding.patientIdentificationTypeSpinner.getSelectedItem();
        int patientIdentificationTypeId = loginType != null? loginType.id : 0;
        mPracticeViewModel.setDefaultPatientIdentificationTypeId(patientIdentificationTypeId);
        if (mSmsQuotaAlertSendTextMapper != null)
        {
            int position = mBinding.spinnerSmsQuotaUsedAlertSend.getSelectedItemPosition();
            int id = mSmsQuotaAlertSendTextMapper.getIdAt(position);
            mPracticeViewModel.setSmsQuoteUsedAlertSent(id);
        }
        // The SMS gateway id is taken from the selected item and reuses the local variable above,
        // with 0 when nothing is selected.
        SmsGateway smsGateway = (SmsGateway) mBinding.spinnerSmsGatewayId.getSelectedItem();
        patientIdentificationTypeId = smsGateway != null? smsGateway.smsGatewayId : 0;
        mPracticeViewModel.setSmsGatewayId(patientIdentificationTypeId);
        value = Util.textInputLayoutGetText(mBinding.smsSenderIdField);
        mPracticeViewModel.setSmsSenderId(value);

        value = Util.textInputLayoutGetText(mBinding.smsQuotaUsedAlertThresholdField);
        int smsQuotaAlertThreshold = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        mPracticeViewModel.setSmsQuotaUsedAlertThreshold(smsQuotaAlertThreshold);
    }

    /**
     * Checks six required layouts: name, first address line, country, state, city and pincode.
     * Every field is checked, not just up to the first failure, so all empty ones get an error at
     * once. Text is trimmed, so a field of spaces counts as empty, and setError("") clears an
     * error left from an earlier attempt.
     */
    boolean validate()
    {
        TextInputLayout[] inputValues = new TextInputLayout[]
                {
                        mBinding.editTextNameField,
                        mBinding.editTextAddressLine1Field,
                        mBinding.textInputLayoutCountry,
                        mBinding.textInputLayoutState,
                        mBinding.textInputLayoutCity,
                        mBinding.textInputLayoutPincode
                };

        boolean valid = true;
        for(TextInputLayout inputLayout : inputValues)
        {
            String value = Util.textInputLayoutGetText(inputLayout);
            value = value.trim();
            if (value.length() == 0)
            {
                inputLayout.setError(getString(R.string.error_required_field));
                valid = false;
            }
            else
                inputLayout.setError("");
        }
        return valid;
    }

    /**
     * With no mapper built it reports false; otherwise the id at the selected position must equal
     * BILLING_ENABLED_YES, for example position 0 gives id 1, which means true.
     */
    boolean isBillingEnabled()
    {
        if (mBillingEnabledTextMapper == null)
            return false;
        int position = mBinding.spinnerBillingEnabled.getSelectedItemPosition();
        int id = mBillingEnabledTextMapper.getIdAt(position);

        return id == BILLING_ENABLED_YES;
    }

    /**
     * Returns BILLING_ENABLED_YES while no mapper exists; updateView calls it only after building
     * the mapper, so there it reflects the view model's flag.
     */
    int getBillingEnabledId()
    {
        if (mBillingEnabledTextMapper == null)
            return BILLING_ENABLED_YES;
        return mPracticeViewModel.isPracticeBillingEnabled() ? BILLING_ENABLED_YES : BILLING_ENABLED_NO;
    }

    /**
     * With a null or empty list of types the spinner is left without an adapter. Otherwise the
     * adapter is set before the selection, because the position found by
     * Util.getLoginTypeSelectedPosition for the view model's default id only applies to that
     * adapter.
     */
    void setupIdentificationTypesSpinner() {
        List<LoginType> loginTypes = mPracticeViewModel.getPatientIdentificationTypes();
        if (loginTypes == null || loginTypes.size() == 0)
            return;
        ArrayAdapter<LoginType> identificationAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, loginTypes);
        int identificationTypeId = mPracticeViewModel.getDefaultPatientIdentificationTypeId();
        int identificationTypePosition = Util.getLoginTypeSelectedPosition(loginTypes, identificationTypeId);
        mBinding.patientIdentificationTypeSpinner.setAdapter(identificationAdapter);
        mBinding.patientIdentificationTypeSpinner.setSelection(identificationTypePosition);
    }
}
