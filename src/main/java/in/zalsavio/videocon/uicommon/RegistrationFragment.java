/*
 * Runs a registration screen in two modes: the default mode, with a user type spinner and password
 * fields, and the patient mode, with gender, date of birth, login type and demography fields. The
 * caller sets the public fields and setters before the view is created, and onCreateView copies
 * them into the injected RegistrationViewModel on a fresh start. The register button goes through
 * submitRequest, which copies the widgets into the model, validates it and runs it. Results come
 * back through an event listener that is attached in onResume and detached in onPause. Depending
 * on the result, the fragment navigates back, opens the OTP or sign-in screen, or launches the
 * main activity.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentRegistrationBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Gender;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.Language;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserType;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegistrationFragment extends BaseFragment {

    /**
     * Used as the log tag in onPause, onResume and updateViewModel.
     */
    public static final String TAG_NAME = "RegistrationFragment";

    /**
     * Holds all form state and performs the request. Every handler here reads it or writes to it,
     * and the layout binding is given it in onCreateView.
     */
    @Inject RegistrationViewModel mRegistrationViewModel;

    /**
     * Back-stack depth passed to the model on a fresh start. The default of -1 makes a completed
     * patient registration pop one entry.
     */
    int mBackStackCount = -1;

    private FragmentRegistrationBinding mBinding;

    /**
     * Loaded in onCreateView, then written by onFetchSiteDefault and saveSettings. Its language is
     * also passed to DemographyDetails.
     */
    @Inject Settings mSettings;

    /**
     * Mode value for the self-registration form with user type and password fields.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int REGISTRATION_TYPE_DEFAULT = 1;

    /**
     * Mode value for the patient form; it evaluates to 2. Every branch that switches the layout,
     * the field mapping, the title or the submitted data compares against it.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int REGISTRATION_TYPE_PATIENT = REGISTRATION_TYPE_DEFAULT+1;
    /**
     * Copied into the model only on a fresh start, not on restore. The model's copy later chooses
     * which already-registered message is shown.
     */
    public boolean mRegisterOnly;

    @Inject UserTypeCollection mUserTypeCollection;

    @Inject LanguageCollection mLanguageCollection;

    /**
     * Leaves registration for the sign-in screen. Nothing is sent to the model.
     */
    View.OnClickListener mOnSkipRegistrationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity a = getActivity();
            // Skips the fragment transaction when the host is gone or finishing, or when this
            // fragment is detached.
            if (a == null || a.isFinishing() || !isAdded()) {
                return;
            }
            try {
                // The two checked exceptions caught below can come from creating the new fragment
                // instance. Each one is shown as an error dialog instead of being thrown.
                Util.replaceFragment(getFragmentManager(), SignInFragment.class, SignInFragment.TAG_NAME, false);
            } catch (IllegalAccessException e) {
                Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
            } catch (java.lang.InstantiationException e) {
                Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
            }
        }
    };

    View.OnClickListener mOnRegisterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitRequest();
        }
    };

    /**
     * Receives the model's results. It is registered only between onResume and onPause, so results
     * that arrive while paused never reach these methods.
     */
    RegistrationViewModel.RegistrationViewModelEventListener mRegistrationViewModelEventListener =
            new RegistrationViewModel.RegistrationViewModelEventListener() {

            @Override
            public void onPatientRegistrationComplete(ErrorInfo result) {

                int error = result.getErrorCode();
                // A zero code is success. A patient registration pops mBackStackCount entries, or
                // one entry when that is negative (the default -1 pops 1). Any other mode pops the
                // default amount.
                if (error == 0) {
                    // add as my patient.
                    addMyPatient(mRegistrationViewModel.getLastRegisteredUser());
                    Util.showSnackBar(getActivity(), getView(),
                            getString(R.string.user_registration_success));
                    Util.hideKeyboard(getActivity());

                    // If in patient registration navigate back.
                    if (mRegistrationViewModel.getRegistrationType() == REGISTRATION_TYPE_PATIENT) {
                        Util.navigateBack(getFragmentManager(), mBackStackCount >= 0 ? mBackStackCount : 1);
                    }
                    else {
                        Util.navigateBack(getFragmentManager());
                    }
                }
                else if (result.getErrorCode() == 10002) {
                    try {

                        String name = mRegistrationViewModel.getRegisteredUserName();
                        String msg = mRegistrationViewModel.isRegisterOnly() ?
                                String.format(getString(R.string.error_message_already_registered_user),
                                        mRegistrationViewModel.getRegisteredUserMobileNumber(),
                                        name) :
                                String.format(getString(R.string.error_message_already_registered),
                                        mRegistrationViewModel.getRegisteredUserMobileNumber(),
                                        name);

                        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                addMyPatient(mRegistrationViewModel.getLastRegisteredUser());
                                Util.navigateBack(getFragmentManager());
                            }
                        };

                        AlertDialog dlg = new AlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.error_title_already_registered))
                                .setMessage(msg)
                                .setPositiveButton(R.string.ok_button, positiveListener)
                                .setCancelable(true)
                                .create();
                        dlg.show();
                    } catch (Exception e) {

                    }
                }
                else {
                    // Any other non-zero code shows the server's error message.
                    Util.showError(getContext(), R.string.error_title, result.getErrorMessage());
                }
            }

            @Override
            public void onRegistrationComplete(ErrorInfo info) {
                int error = info.getErrorCode();
                // Code 10008 replaces this screen with OTP verification, behind the same
                // attachment guard as the skip button. Every other code stores the session in
                // Settings and opens the main activity with the model's role id (0 if the model is
                // null), then finishes this activity.
                if (error == 10008) {
                    Activity a = getActivity();
                    if (a == null || a.isFinishing() || !isAdded()) {
                        return;
                    }
                    try {
                        Util.replaceFragment(getFragmentManager(), OtpVerificationFragment.class, OtpVerificationFragment.TAG_NAME, false);
                    } catch (IllegalAccessException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    } catch (java.lang.InstantiationException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    }
                } else {
                    saveSettings();
                    int roleId = mRegistrationViewModel == null ? 0 : mRegistrationViewModel.getRoleId();
                    Util.launchMainActivity(getContext(), getActivity().getIntent(), roleId);
                    getActivity().finish();
                }
            }

            @Override
            public void onFetchSiteDefault(ErrorInfo err) {
                // Fills the identifier field from the model only when the user has not typed
                // anything, so that typed input is kept. The country code is stored in either
                // case.
                String s = Util.textInputLayoutGetText(mBinding.editMobileNumberTextField);
                if (s.isEmpty()) {
                    Util.textInputLayoutSetText(mBinding.editMobileNumberTextField,
                            mRegistrationViewModel.getIdentifier());
                }
                mSettings.setSiteDefaultsCountryCode(mRegistrationViewModel.getDefaultCountryCode());
                mSettings.save();
            }

            @Override
            public void onBusyStateChange(boolean busy) {
                showBusyIndicator(busy);
            }

            @Override
            public void onError(RestClientException err) {
                showError(err);
            }
        };

    /**
     * Injection must run before anything else, because mSettings and the model are injected fields
     * used right after it. If binding fails, the bare view is returned with no setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        mBinding = DataBindingUtil.bind(view);

        Activity a = getActivity();
        setHasOptionsMenu(true);
        if (mSettings != null) {
            mSettings.load();
        }
        if (mBinding == null) {
            return view;
        }

        // On recreation, only the three saved ints are restored, and the model is neither reset
        // nor reconfigured. On a fresh start, the model is reset and then given every value the
        // caller set on this fragment.
        if (savedInstanceState != null) {
            mRegistrationType = savedInstanceState.getInt(BUNDLE_KEY_REGISTRATION_TYPE);
            mEnterpriseId = savedInstanceState.getInt(BUNDLE_KEY_ENTERPRISE_ID);
            mQueueId = savedInstanceState.getInt(BUNDLE_KEY_QUEUE_ID);
        }
        else {
            mRegistrationViewModel.reset();
            // A pending user fills the form, and its patient id is looked up for the current
            // enterprise id, so setEnterpriseId has to be called before the view is created.
            if (mRegistrationPendingUser != null) {
                mRegistrationViewModel.setUser(mRegistrationPendingUser);
                mRegistrationViewModel.setPatientId(Util.getPracticePatientId(mRegistrationPendingUser, mEnterpriseId));
            }
            // Makes the login type listener ignore the spinner's first callback at position 0.
            mSkipDropDownSelect = true;
            mRegistrationViewModel.setDefaultIdentificationTypeId(mDefaultIdentificationTypeId);
            mRegistrationViewModel.setRegisterOnly(mRegisterOnly);
            mRegistrationViewModel.setBackStack(mBackStackCount);
            mRegistrationViewModel.setRegistrationType(mRegistrationType);
            mRegistrationViewModel.setEnterpriseId(mEnterpriseId);
            mRegistrationViewModel.setQueueId(mQueueId);
            mRegistrationViewModel.setAction(mAction);

            // Runs after all setters, so the defaults it builds from the search text see the final
            // model configuration.
            mRegistrationViewModel.buildDefaultFromSearchText(mSearchText);
        }

        if (a != null) {
            // The title string is prefixed with two spaces.
            a.setTitle("  " + getTitle());
        }

        mBinding.setRegistrationViewModel(mRegistrationViewModel);

        // Order matters: setView builds the adapters and the mode-specific visibility,
        // buildFieldViewMapper picks the validated fields by mode, and defineInputFilters runs
        // last.
        setView();

        buildFieldViewMapper();

        defineInputFilters(mRegistrationViewModel);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so this screen shows no options items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar home arrow acts like the system back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Detaches the validator and the event listener so the model holds no references to this
     * paused fragment. Exceptions are only logged.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();

            RegistrationViewModel model = mRegistrationViewModel;
            if (model == null) {
                return;
            }
            model.setValidatorCallback(null);
            model.setRegistrationViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    /**
     * Reattaches a new validator callback and the shared event listener each time the fragment
     * resumes, to match the detach in onPause.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();

            RegistrationViewModel model = mRegistrationViewModel;
            if (model == null) {
                return;
            }
            model.setValidatorCallback(createValidatorCallback());
            model.setRegistrationViewModelEventListener(mRegistrationViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Saves only the mode, the enterprise id and the queue id. It then pushes the current widget
     * values into the model, which also runs validation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_REGISTRATION_TYPE, mRegistrationType);
        outState.putInt(BUNDLE_KEY_ENTERPRISE_ID, mEnterpriseId);
        outState.putInt(BUNDLE_KEY_QUEUE_ID, mQueueId);
        updateViewModel();
    }

    /**
     * Configures the widgets for the model's registration type. It returns early when the fragment
     * is not attached, because it needs an activity for the adapters and, in patient mode, for
     * ViewModelProviders.
     */
    void setView() {

        final FragmentActivity a = getActivity();
        if (a == null || !Util.isFragmentAttached(this)) {
            return;
        }
        final int registrationType = mRegistrationViewModel.getRegistrationType();
        // The language spinner appears in both modes. updateViewModel reads its selected item as a
        // Language.
        ArrayAdapter<Language> languageArrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item,
                mLanguageCollection.getLanguages());
        mBinding.languageSpinner.setAdapter(languageArrayAdapter);

        if (registrationType == REGISTRATION_TYPE_PATIENT) {

            // The demography view model is scoped to this fragment through ViewModelProviders. It
            // is created only in patient mode, so it stays null in the default mode.
            mDemographyViewModel = ViewModelProviders.of(this).get(DemographyAndroidViewModel.class);
            mBinding.setDemographyViewModel(mDemographyViewModel);

            int action = mRegistrationViewModel.getAction();
            // The button caption depends on the action: 1 gives the add-as-my-patient text, 3
            // gives the save text, and any other value gives the normal registration text.
            String registerButtonCaption = (action == 1)
                    ? getString(R.string.add_as_my_patient) :
                    (action == 3 ?
                            getString(R.string.save) :
                            getString(R.string.user_registration_button));
            mBinding.userTypeTitleLabel.setVisibility(View.GONE);
            mBinding.userTypeSpinner.setVisibility(View.GONE);
            mBinding.editPasswordField.setVisibility(View.GONE);
            mBinding.editRetypepasswordField.setVisibility(View.GONE);
            mBinding.skipRegistrationButton.setVisibility(View.GONE);

            mBinding.titleLoginTypeSpinner.setVisibility(View.VISIBLE);
            mBinding.loginTypeSpinner.setVisibility(View.VISIBLE);

            mBinding.registerButton.setText(registerButtonCaption);

            setDefaultGenderAndDob();

            // The dropdown row whose id equals the model's gender id reuses convertView and is
            // tinted with colorTab. Every other row is inflated fresh with a null convertView, so
            // a tinted recycled view never appears unselected.
            mGenderArrayAdapter =
                    new ArrayAdapter<Gender>(a,
                            R.layout.user_type_spinner_item, mGender.getGenders()) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            final View view;

                            Gender item = mGenderArrayAdapter.getItem(position);
                            if (item != null && mRegistrationViewModel.getGenderId() == item.getId()) {
                                view =
                                        super.getDropDownView(position, convertView, parent);
                                view.setBackgroundColor(
                                        ContextCompat.getColor(getContext(), R.color.colorTab));
                            }
                            else {
                                view = super.getDropDownView(position, null,
                                        parent);
                            }

                            return view;
                        }
                    };
            mBinding.spinnerGenderField.setAdapter(mGenderArrayAdapter);
            mBinding.spinnerGenderField.setOnItemSelectedListener(mOnGenderSelected);

            // Tapping the date of birth field opens the date dialog through onDobClick instead of
            // taking typed input.
            Util.textInputLayoutSetOnClickListener(mBinding.spinnerDobField, onDobClick);

            List<LoginType> loginTypes = mRegistrationViewModel.getLoginTypes();
            ArrayAdapter<LoginType> arrayAdapter =
                    new ArrayAdapter<>(a,
                            R.layout.user_type_spinner_item, loginTypes);

            mBinding.loginTypeSpinner.setAdapter(arrayAdapter);
            mBinding.loginTypeSpinner.setOnItemSelectedListener(mOnLoginTypeSelectedListener);
            // The initial position comes from the model's default identification type. With
            // mSkipDropDownSelect set, a position of 0 produces no handling in the listener.
            int selectedPosition =
                    Util.getLoginTypeSelectedPosition(loginTypes, mRegistrationViewModel.getDefaultIdentificationTypeId());
            mBinding.loginTypeSpinner.setSelection(selectedPosition);

            if (mDemographyViewModel != null) {

                // Passes the practice and queue only when the caller set them; null values leave
                // the demography model unchanged.
                mDemographyViewModel.setInvokeFrom(3);
                if (mSelectedPractice != null) {
                    mDemographyViewModel.setSelectedPractice(mSelectedPractice);
                }
                if (mSelectedQueue != null) {
                    mDemographyViewModel.setSelectedQueue(mSelectedQueue);
                }
            }
            acceptDemographyDetails();
        }
        else {
            // In default mode the identification type is forced to 1, whatever the caller passed
            // in.
            mRegistrationViewModel.setDefaultIdentificationTypeId(1);

            ArrayAdapter<UserType> arrayAdapter =
                    new ArrayAdapter<>(a,
                            R.layout.user_type_spinner_item, mUserTypeCollection.getUserTypes());

            mBinding.userTypeSpinner.setAdapter(arrayAdapter);
            mBinding.registerButton.setText(getString(R.string.user_registration_button));

            // Hides every patient-only widget: gender, patient id, date of birth, login type and
            // demography.
            mBinding.labelGenderField.setVisibility(View.GONE);
            mBinding.spinnerGenderField.setVisibility(View.GONE);

            mBinding.editPatientIdField.setVisibility(View.GONE);

            mBinding.spinnerDobField.setVisibility(View.GONE);

            mBinding.titleLoginTypeSpinner.setVisibility(View.GONE);
            mBinding.loginTypeSpinner.setVisibility(View.GONE);
            mBinding.demographyDetailsHolder.setVisibility(View.GONE);
        }
        // Both click listeners are set in both modes, even though the skip button is hidden in
        // patient mode.
        mBinding.registerButton.setOnClickListener(mOnRegisterClick);
        mBinding.skipRegistrationButton.setOnClickListener(mOnSkipRegistrationClick);
    }

    /**
     * Validation happens inside updateViewModel. canExecute then decides whether the request is
     * sent, so an invalid form does nothing here.
     */
    void submitRequest() {
        RegistrationViewModel model = mRegistrationViewModel;
        if (model == null) {
            return;
        }
        updateViewModel();
        if (model.canExecute()) {
            model.execute();
        }
    }

    /**
     * Copies the widget values into the model and ends with validate. The shared fields are the
     * identifier, the name and the optional language; the remaining fields depend on the mode.
     */
    void updateViewModel() {
        FragmentRegistrationBinding binding = mBinding;
        RegistrationViewModel model = mRegistrationViewModel;
        if (binding == null || model == null) {
            return;
        }

        Language language = mBinding.languageSpinner != null ?
                (Language) mBinding.languageSpinner.getSelectedItem() : null;
        model.setIdentifier(Util.textInputLayoutGetText(binding.editMobileNumberTextField));
        model.setName(Util.textInputLayoutGetText(binding.editTextNameField));

        if (language != null) {
            model.setLanguageId(language.getId());
        }
        if (model.getRegistrationType() == REGISTRATION_TYPE_PATIENT) {
            model.setPatientId(Util.textInputLayoutGetText(binding.editPatientIdField));
            // Patient mode sends the patient id, a fixed user type id of 3 and, when present, the
            // demography form.
            model.setUserTypeId(3);
            if (mDemographyViewModel != null) {
                model.setDemographyForm(mDemographyViewModel.getForm());
            }
        }
        else {
            UserType userType =
                    binding.userTypeSpinner != null ? (UserType)
                            binding.userTypeSpinner.getSelectedItem() : null;
            if (userType != null) {
                model.setUserTypeId(userType.getId());
            }
            // Default mode also sends the passwords, device info, product code and app version.
            model.setPassword(Util.textInputLayoutGetText(binding.editPasswordField));
            model.setPasswordConfirmation(Util.textInputLayoutGetText(binding.editRetypepasswordField));
            model.setDeviceInfo(Util.buildDeviceInfo(getActivity()));
            model.setProductCode(getString(R.string.product_code));
            Activity activity = getActivity();
            // Returning here skips model.validate() at the end of the method.
            if (activity == null) {
                Log.e(TAG_NAME, "getActivity returned null");
                return;
            }
            Application app = activity.getApplication();
            if (app == null) {
                Log.e(TAG_NAME, "getActivity.getApplication returned null");
                return;
            }

            PackageManager pm = app.getPackageManager();
            PackageInfo pi;
            try {
                // A missing package leaves the version fields untouched and only prints the stack
                // trace.
                pi = pm.getPackageInfo(app.getPackageName(),0);
                model.setAppVersion(pi.versionName);
                model.setAppVersionCode(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        model.validate();
    }

    /**
     * Has to be called before the view is created to take effect; it is also saved across
     * recreation.
     */
    public void setRegistrationType(int type) {
        mRegistrationType = type;
    }

    /**
     * Searches the gender list for the model's gender id and selects that index. For ids [1, 2, 3]
     * and a gender id of 2, index 1 is selected. When no id matches, the spinner keeps its current
     * selection.
     */
    void setDefaultGenderAndDob() {

        int genderId = mRegistrationViewModel.getGenderId();
        int index = 0;
        for (Gender gender : mGender.getGenders()) {
            if (gender.getId() == genderId) {
                mBinding.spinnerGenderField.setSelection(index);
                break;
            }
            index++;
        }
        mBinding.spinnerGenderField.getSelectedItem();

        String dob = mRegistrationViewModel.getDateOfBirth();
        // A null or empty date of birth shows the not-specified text instead of a blank field.
        if (dob == null || dob.length() == 0) {
            Util.textInputLayoutSetText(mBinding.spinnerDobField,
                    getString(R.string.not_specified));
        }
        else {
            Util.textInputLayoutSetText(mBinding.spinnerDobField, dob);
        }
    }

    /**
     * Shows the demography section only in patient mode, and only when the demography model
     * accepts. DemographyDetails is built into the container with this fragment and the stored
     * language.
     */
    void acceptDemographyDetails() {
        if (mRegistrationViewModel.getRegistrationType() != REGISTRATION_TYPE_PATIENT ||
                mDemographyViewModel == null) {
            return;
        }
        if (!mDemographyViewModel.acceptDemographyDetails()) {
            return;
        }
        mBinding.demographyDetailsHolder.setVisibility(View.VISIBLE);
        new DemographyDetails(getActivity(), mBinding.demographyDetailsContainer,
                mDemographyViewModel, this, getParentFragmentManager(), getActivity(), mSettings.getLanguage());
    }

    /**
     * Only name and identifier are mapped in patient mode, because the password fields are hidden
     * there. Both password arrays have four entries, and the mismatch message sits at the same
     * index as code -5.
     */
    private void buildFieldViewMapper() {
        int[] nameMessages = {R.string.name_error_message};
        int[] mobileNumberMessages = {R.string.mobile_number_error_message};
        int[] passwordMessages = {R.string.password_error_message,
                R.string.password_error_message,
                R.string.password_error_message,
                R.string.password_mismatch_error_message};
        int[] passwordcodes = {-1, -2, -3, -5};

        if (mRegistrationViewModel.getRegistrationType() == REGISTRATION_TYPE_PATIENT) {
            mFieldViewMappers = new FieldViewMapper[]{
                    new FieldViewMapper(mBinding.editTextNameField, "field.name", null, nameMessages),
                    new FieldViewMapper(mBinding.editMobileNumberTextField, "field.mobileNumber", null, mobileNumberMessages)
            };
        }
        else {
            mFieldViewMappers = new FieldViewMapper[]{
                    new FieldViewMapper(mBinding.editTextNameField, "field.name", null, nameMessages),
                    new FieldViewMapper(mBinding.editMobileNumberTextField, "field.mobileNumber", null, mobileNumberMessages),
                    new FieldViewMapper(mBinding.editPasswordField, "field.password", passwordcodes, passwordMessages),
                    new FieldViewMapper(mBinding.editRetypepasswordField, "field.passwordConfirm", passwordcodes, passwordMessages)
            };
        }
    }

    /**
     * Saves the session returned by the model (user, role, session, login id, language and login
     * type) so the main activity can start signed in.
     */
    private void saveSettings() {
        if (mSettings == null) {
            return;
        }
        mSettings.setUserId(mRegistrationViewModel.getUserId());
        mSettings.setRole(mRegistrationViewModel.getRoleId());
        mSettings.setSessionId(mRegistrationViewModel.getSessionId());
        mSettings.setLoginId(mRegistrationViewModel.getIdentifier());
        mSettings.setLanguage(mRegistrationViewModel.getLanguageId());
        mSettings.setLoginTypeId(mRegistrationViewModel.getDefaultIdentificationTypeId());
        mSettings.save();
    }

    /**
     * Caller-set action. It is copied to the model on a fresh start, and the model's copy selects
     * the register button caption.
     */
    public int mAction;
    /**
     * Passed to buildDefaultFromSearchText on a fresh start only.
     */
    String mSearchText;
    private static final String BUNDLE_KEY_REGISTRATION_TYPE = "regType";
    private static final String BUNDLE_KEY_ENTERPRISE_ID = "entId";
    private static final String BUNDLE_KEY_QUEUE_ID = "queueId";
    /**
     * Enterprise and queue ids, saved and restored through the bundle keys above.
     */
    private int mEnterpriseId;
    private int mQueueId;
    private int mRegistrationType = REGISTRATION_TYPE_DEFAULT;

    @Inject GenderCollection mGender;
    ArrayAdapter<Gender> mGenderArrayAdapter;
    /**
     * Optional selections forwarded to the demography model in patient mode.
     */
    Queue mSelectedQueue;
    Practice mSelectedPractice;
    DemographyAndroidViewModel mDemographyViewModel;

    /**
     * When set before view creation, this user pre-fills the form on a fresh start.
     */
    private User mRegistrationPendingUser;

    public void setRegistrationPendingUser(User user) {
        mRegistrationPendingUser = user;
    }

    /**
     * Title priority: patient mode first, then a pending registration, then the default title. A
     * null model falls back to the default title.
     */
    private String getTitle() {
        final RegistrationViewModel model = mRegistrationViewModel;
        if (model == null) {
            return getString(R.string.registration_title);
        }
        if (model.getRegistrationType() == REGISTRATION_TYPE_PATIENT) {
            return getString(R.string.patient_registration_title);
        }
        if (model.isRegistrationPending()) {
            return getString(R.string.complete_registration_title);
        }

        return getString(R.string.registration_title);
    }

    public void setEnterpriseId(int id) {mEnterpriseId = id;}
    public void setQueueId(int id) {mQueueId = id;}

    /**
     * Copied to the model on a fresh start and used to choose the initial login type position.
     */
    public int mDefaultIdentificationTypeId;

    public boolean mSkipDropDownSelect;

    /**
     * Stores the chosen gender id in the model. notifyDataSetChanged then redraws the dropdown so
     * the highlighted row follows the new selection.
     */
    AdapterView.OnItemSelectedListener mOnGenderSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Gender selected = (Gender) mBinding.spinnerGenderField.getSelectedItem();
            mRegistrationViewModel.setGenderId(selected.getId());
            mBinding.spinnerGenderField.setSelection(position);
            mGenderArrayAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    DatePickerFragment.DatePickListener mDatePickListener =
            new DatePickerFragment.DatePickListener() {
                @Override
                public void onDatePick(Date dt) {
                    // Shows the picked date in the locale's default date format and stores the
                    // Date itself in the model.
                    DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                    String s = dateFormatter.format(dt);
                    Util.textInputLayoutSetText(mBinding.spinnerDobField, s);
                    mRegistrationViewModel.setDateOfBirth(dt);
                }
            };

    DobSelectDialog.DobDialogListener mDobDialogListener =
            new DobSelectDialog.DobDialogListener() {
                @Override
                public void onOkClick(String outputDate, int yearFormat) {

                }

                @Override
                public void onDismiss() {

                }

                // Parses the dialog's string with the client date format and redisplays it in the
                // locale format. On a parse failure the raw string is shown and a null date is
                // stored.
                @Override
                public void onOkClick(String date) {

                    if (!Util.isFragmentAttached(RegistrationFragment.this)) {
                        return;
                    }
                    Date dt = null;
                    DateFormat dateFormatter = SimpleDateFormat.getDateInstance();
                    try {
                        dt = DemographyForm.CLIENT_DATE_FORMAT.parse(date);
                        date = dateFormatter.format(dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Util.textInputLayoutSetText(mBinding.spinnerDobField, date);
                    mRegistrationViewModel.setDateOfBirth(dt);
                }
            };

    View.OnClickListener onDobClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog opens on the model's date of birth. If that date is null or equals
            // QueueTiming.INVALID_DATE, it opens on today.
            Date initDate =
                    mRegistrationViewModel.getDateOfBirthAsDate();
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            if (initDate != null && !initDate.equals(QueueTiming.INVALID_DATE)) {
                calendar.setTime(initDate);
            }
            DobSelectDialog fragment = new DobSelectDialog();
            fragment.setSelectedDate(calendar.get(Calendar.DATE));
            // Calendar.MONTH is zero-based, so January is passed to the dialog as 0.
            fragment.setSelectedMonth(calendar.get(Calendar.MONTH));
            fragment.setSelectedYear(calendar.get(Calendar.YEAR));
            fragment.setDialogListener(mDobDialogListener);
            fragment.show(fm, DobSelectDialog.TAG_NAME);
        }
    };

    AdapterView.OnItemSelectedListener mOnLoginTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // On a fresh start with position 0, the first callback only clears the flag. Any other
            // first position, for example 2, is handled at once, and the flag is cleared as well.
            if (mSkipDropDownSelect && i == 0) {
                mSkipDropDownSelect = false;
                return;
            }
            mSkipDropDownSelect = false;
            LoginType selectedIdentificationType = (LoginType) mBinding.loginTypeSpinner.getSelectedItem();
            if (selectedIdentificationType == null) {
                return;
            }

            int id = selectedIdentificationType.id;
            // The selected login type sets the identifier field's input type and hint. The model's
            // identifier is written back into the field after the type change.
            int inputType = Util.getLoginTypeInputType(id);
            String hint = selectedIdentificationType.name;

            mRegistrationViewModel.setDefaultIdentificationTypeId(id);
            mBinding.editMobileNumberTextField.setHint(hint);
            Util.textInputLayoutSetInputType(mBinding.editMobileNumberTextField, inputType);
            Util.textInputLayoutSetText(mBinding.editMobileNumberTextField, mRegistrationViewModel.getIdentifier());
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    void addMyPatient(User user) {
    }
}
