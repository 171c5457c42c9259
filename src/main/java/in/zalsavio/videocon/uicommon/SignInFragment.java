/*
 * Runs the sign-in screen: it reads the saved settings into the injected sign-in view model, binds
 * that model to the layout and wires the buttons, spinners and password field. Sign-in and
 * forgot-password clicks copy the form into the view model through updateViewModel, which may add
 * a country code, and then start a request. The results come back to
 * mSignInViewModelEventListener, which saves settings and moves to OTP verification, registration,
 * the forgot-password screen or the main activity. onResume attaches the view-model listeners and
 * onPause removes them. Site defaults from the registration view model fill the login-type
 * spinner, and a hidden tap gesture opens an admin PIN dialog that leads to the server
 * environments screen or to a reset of the server environment.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentSignInBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Language;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.service.MessagingService;

import java.util.List;

import javax.inject.Inject;

/**
 * Extends BaseFragment, from which mFieldViewMappers, showBusyIndicator, showError,
 * createValidatorCallback and defineInputFilters are inherited, since none of them is declared
 * here.
 */
public class SignInFragment extends BaseFragment {
    /**
     * Used as the log tag in onPause, onResume and when admin PIN verification fails.
     */
    public static final String TAG_NAME = "SignInFragment";

    /**
     * The four injected fields stay null until onCreateView runs the Dagger injection, which is
     * why several listeners check them for null first.
     */
    @Inject
    LanguageCollection mLanguageCollection;

    @Inject
    Settings mSettings;

    @Inject
    SignInViewModel mSignInViewModel;

    @Inject
    RegistrationViewModel mRegistrationViewModel;



    /**
     * getParentFragmentManager throws when the fragment is not added, so the guard returns early
     * for a detached fragment or a finishing activity.
     */
    private final View.OnClickListener onRegisterClick = view -> {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        try {
            Util.replaceFragment(getParentFragmentManager(), RegistrationFragment.class, RegistrationFragment.TAG_NAME, false);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            // The reflection exceptions come from Util.replaceFragment creating the fragment from
            // its class, and they are shown as an error dialog instead of being thrown.
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }

    };

    /**
     * A Spinner also reports a selection when one is set in code, such as the setSelection in
     * onCreateView. The id comparison makes those calls do nothing when the language has not
     * actually changed.
     */
    private final AdapterView.OnItemSelectedListener onLanguageClick = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (mSignInViewModel == null) {
                return;
            }
            Language language = (Language) adapterView.getSelectedItem();
            if (language.getId() == mSignInViewModel.getLanguageId()) {
                return;
            }
            mSignInViewModel.setLanguageId(language.getId());
            // saveSettings writes the whole sign-in state, not only the language, so a language
            // change also stores the current login id, role and session.
            saveSettings();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    private final View.OnClickListener onSignInClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Once the view model exists, a click runs three steps: prefix the number, fill and
            // validate the view model, and then hand off to the activity.
            if (mSignInViewModel == null) {
                return;
            }

                String loginFieldText = Util.textInputLayoutGetText(mBinding.loginIdEditText);
                // With the mobile number login type, or none chosen (sent as a mobile number), a
                // bare 10-digit entry is taken as a local mobile number and gets the site's
                // country code, or "+91" when none is stored. For example, "0123456789" becomes
                // "+910123456789". The field is rewritten, so its text is now longer than 10
                // characters and updateViewModel() will not add the prefix a second time.
                if (loginFieldText.length() == 10 && mSignInViewModel.getLoginTypeId() <= LoginType.LOGIN_TYPE_ID_MOBILE_NUMBER) {
                    String countryCode = "";
                    if (mSettings != null) {
                        countryCode = mSettings.getSiteDefaultsCountryCode();
                    }
                    if(countryCode == null || countryCode.isEmpty()){
                        countryCode = "+91";
                    }

                    loginFieldText = countryCode + loginFieldText;
                    Util.textInputLayoutSetText(mBinding.loginIdEditText, loginFieldText);
                }

            // The true argument has the password validated as well, which the forgot-password path
            // skips.
            updateViewModel(true);
            // When validation leaves canExecute false, this click does nothing more.
            if (mSignInViewModel.canExecute()) {
                FragmentActivity activity = getActivity();
                Util.hideKeyboard(activity);
                // Only a BaseActivity host can run the sign-in; with any other host the click does
                // nothing. The result arrives at mSignInViewModelEventListener.onSignInComplete or
                // onError.
                if (activity instanceof BaseActivity) {

                    ((BaseActivity) activity).signIn(mSettings, mSignInViewModel);

                }
            }
        }
    };

    private final View.OnClickListener onForgotPasswordClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String loginFieldText = Util.textInputLayoutGetText(mBinding.loginIdEditText);

            // The same prefixing as at sign-in, whatever the login type: the request is for a
            // mobile number. The prefixed text is what gets checked and sent.
            // An invalid number returns without any message here.
            if (loginFieldText.length() == 10) {
                String countryCode = "";
                if (mSettings != null) {
                    countryCode = mSettings.getSiteDefaultsCountryCode();
                }
                if(countryCode == null || countryCode.isEmpty()){
                    countryCode = "+91";
                }

                loginFieldText = countryCode + loginFieldText;
                Util.textInputLayoutSetText(mBinding.loginIdEditText, loginFieldText);
            }

            // The check runs on the prefixed text. For example, with no stored country code,
            // "0123456789" is checked as "+910123456789".
            boolean isValid = mSignInViewModel.isMobileNumberValid(loginFieldText);

            if (!isValid) {
                return;
            }



            // false leaves out the password check, because this request needs only the login id.
            updateViewModel(false);

            // The request is sent with the stored language id, not the spinner's, and its result
            // is delivered to onForgotPassword.
            mSignInViewModel.executeForgetPassword(mSettings.getLanguage(),loginFieldText);
        }
    };

    /**
     * Null until onCreateView binds the layout. The listeners use it without a null check, so they
     * must only fire once the view is bound.
     */
    private FragmentSignInBinding mBinding;

    /**
     * Two-step state of the reset confirmation in the PIN dialog. It is cleared each time the
     * dialog is shown and when it is dismissed, so a new dialog always starts on the PIN entry.
     */
    private boolean resetEnvironment;
    private final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            boolean result = false;
            // The Done key on the password field acts like pressing the sign-in button. Returning
            // true consumes the action, while any other action returns false so the default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSignInClick.onClick(mBinding.signInButton);
                result = true;
            }
            return result;
        }
    };
    private final AdapterView.OnItemSelectedListener mOnLoginTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Reads the spinner's current item rather than the position argument. A null item, for
            // example from an empty adapter, is ignored.
            LoginType loginType = (LoginType) mBinding.loginTypeSpinner.getSelectedItem();

            if (loginType == null)
                return;

            String identifierName = loginType.name;
            int identifierTypeId = loginType.id;

            // An error left over from the previous login type is cleared, because the new type has
            // different validation rules.
            mBinding.loginIdEditText.setError("");
            // The stored login type id decides whether a 10-digit entry gets a country code at
            // sign-in, since that rule compares it with LOGIN_TYPE_ID_MOBILE_NUMBER.
            mSignInViewModel.setLoginTypeId(identifierTypeId);
            // The existing text is selected, so typing replaces an id entered for the previous
            // type.
            Util.textInputLayoutSetSelectAll(mBinding.loginIdEditText,true);


            mBinding.loginIdEditText.setHint(identifierName);
            // The hint and the keyboard input type follow the chosen type, for example a numeric
            // keyboard when Util maps the id to one.
            mBinding.loginIdField.setInputType(Util.getLoginTypeInputType(identifierTypeId));


        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Only onFetchSiteDefault, busy state and errors are handled. The two registration callbacks
     * are left empty because this screen starts no registration.
     */
    private final RegistrationViewModel.RegistrationViewModelEventListener mRegistrationViewModelEventListener = new RegistrationViewModel.RegistrationViewModelEventListener() {
        @Override
        public void onPatientRegistrationComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegistrationComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onFetchSiteDefault(ErrorInfo errorInfo) {
            // The login types come from the value lists in the site defaults. Storing them on the
            // sign-in view model lets later onResume calls skip the fetch.
            List<LoginType> org_siteLoginTypes = in.zalsavio.videocon.restclient.viewmodel.Util.getLoginTypeList(mRegistrationViewModel.getValueLists());

            mSignInViewModel.setLoginTypes(org_siteLoginTypes);

            setUpLoginTypeSpinner();
            // Runs after the spinner is set up, so site defaults that report HIS integration also
            // hide the unneeded sign-in options.
            enableHISIntegratedOptions();

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };
    /**
     * mTapCount and mTapStartMillis hold the state of the hidden five-tap gesture on the button
     * divider. 0 in mTapStartMillis means no tap has been seen yet.
     */
    private int mTapCount = 0;
    private long mTapStartMillis = 0;
    private final SignInViewModel.SignInViewModelEventListener mSignInViewModelEventListener = new SignInViewModel.SignInViewModelEventListener() {

        @Override
        public void onSignInComplete(ErrorInfo info) {
            ErrorInfo errorInfo = info;

            // The stored user id still belongs to the previous sign-in at this point. When it
            // differs from the new user, that user's messaging subscription is cleared before
            // saveSettings overwrites the id.
            if (mSettings != null && mSettings.getUserId() != mSignInViewModel.getUserId()) {
                MessagingService.clearSubscription(mSettings.getUserId());
            }

            // Saved before the error code is checked, so both the OTP screen and the main activity
            // read the new session and user from the settings.
            saveSettings();

            int errorCode = errorInfo.getErrorCode();

            // 10008: the account still needs OTP verification
            if (errorCode == 10008) {
                saveSettings();
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || !isAdded()) {
                    return;
                } else {
                    try {
                        Util.replaceFragment(getParentFragmentManager(), OtpVerificationFragment.class, OtpVerificationFragment.TAG_NAME, false);
                    } catch (IllegalAccessException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    } catch (java.lang.InstantiationException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    }
                }
            } else {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || !isAdded()) {
                    return;
                } else {

                    // Falls back to role 0 when there is no view model. The role is passed on so
                    // the main activity can choose what to show.
                    int roleId = 0;
                    if (mSignInViewModel != null) {
                        roleId = mSignInViewModel.getRoleId();
                    }
                    // The current intent is passed on and this activity is finished, so Back does
                    // not return to the sign-in screen.
                    Util.launchMainActivity(activity, activity.getIntent(), roleId);
                    activity.finish();
                }
            }
        }



        @Override
        public void onSignInPinCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {
            // A successful PIN check opens the server environments screen.
            showAdminScreen();
        }

        @Override
        public void onVerifyAdminAccessPinFailed(RestClientException exception) {
            // A one-element array is passed to Util.getErrorMessage with the exception. The
            // message it returns is shown in a new PIN dialog, so the user can try again.
            int[] messageResIds = {0};
            String errorMessage = Util.getErrorMessage(exception, getActivity(), messageResIds);
            showVerifyPinDialog(errorMessage);
            Log.d(TAG_NAME, errorMessage);
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
            // An exception with error info is routed by its error code. A missing exception or
            // missing error info goes straight to the generic error display.
            if (null != exception && null != exception.getErrorInfo()) {
                if (exception.getErrorInfo().getErrorCode() == 10008) {
                    // The settings are saved before the OTP screen opens, just as in
                    // onSignInComplete.
                    saveSettings();
                    try {
                        Util.replaceFragment(getParentFragmentManager(), OtpVerificationFragment.class, OtpVerificationFragment.TAG_NAME, false);
                    } catch (IllegalAccessException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    } catch (java.lang.InstantiationException e) {
                        Util.showError(getContext(), R.string.error_title, e.getLocalizedMessage());
                    }
                } else if (exception.getErrorInfo().getErrorCode() == 10007) {
                    // 10007: registration is still pending for this user

                    RegistrationFragment registrationFragment = new RegistrationFragment();
                    // The fragment is created directly, not through Util.replaceFragment, so the
                    // pending user can be set before it is shown. It goes on the back stack, so
                    // Back returns to sign-in.
                    registrationFragment.setRegistrationPendingUser(mSignInViewModel.getPendingRegistrationUser());
                    getParentFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container,
                                    registrationFragment
                            )
                            .addToBackStack(null)
                            .commit();
                } else {
                    showError(exception);
                }

            } else {
                showError(exception);
            }


        }

        @Override
        public void onForgotPassword(ErrorInfo errorInfo) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
                // Here 10008 opens OTP verification in mode 3 with the user from the
                // forgot-password response. Any other code opens the forgot-password screen. Both
                // receive the field text, which already carries the country code added in
                // onForgotPasswordClick.
                if(errorInfo.getErrorCode() == 10008){
                    OtpVerificationFragment otpVerificationFragment = new OtpVerificationFragment();
                    otpVerificationFragment.setMode(3);
                    otpVerificationFragment.setMobileNumber(Util.textInputLayoutGetText(mBinding.loginIdEditText));
                    otpVerificationFragment.setUser(mSignInViewModel.getForgotPasswordResponseUser());
                    getParentFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, otpVerificationFragment, OtpVerificationFragment.TAG_NAME)
                            .addToBackStack(OtpVerificationFragment.TAG_NAME)
                            .commit();
                }
                else{
                    ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                    forgotPasswordFragment.setMobileNumber(Util.textInputLayoutGetText(mBinding.loginIdEditText));
                    getParentFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, forgotPasswordFragment, ForgotPasswordFragment.TAG_NAME)
                            .addToBackStack(ForgotPasswordFragment.TAG_NAME)
                            .commit();
                }
        }
    };
    // Five taps within two seconds ask for the admin access PIN
    View.OnClickListener mOnVerifyAccessPinClickListener = view -> {
        long currentTime = System.currentTimeMillis();
        // Each window is measured from its first tap. With taps at 0, 500, 1000, 1500 and 1900 ms
        // the count reaches 5 at 1900 and the dialog opens. A tap at 2100 ms would start a new
        // window with a count of 1.
        if (mTapStartMillis == 0 || currentTime - mTapStartMillis > 2000) {
            mTapStartMillis = currentTime;
            mTapCount = 1;
        } else {
            ++mTapCount;
        }

        // Equality rather than >= means further taps in the same window count to 6 and beyond
        // without opening more dialogs.
        if (mTapCount == 5) {
            showVerifyPinDialog("");
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SignInFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before any use of the injected fields below.
        DaggerHelper.getAppProviderComponent().inject(this);

        View result = inflater.inflate(R.layout.fragment_sign_in, container, false);

        setHasOptionsMenu(true);

        // The settings are loaded before their login id and language are copied into the view
        // model, which data binding then shows in the form.
        mSettings.load();
        mSignInViewModel.setLoginId(mSettings.getLoginId());
        mSignInViewModel.setLanguageId(mSettings.getLanguage());

        mBinding = DataBindingUtil.bind(result);
        if (mBinding != null) {
            mBinding.setSignInViewModel(mSignInViewModel);
        }

        Activity activity = getActivity();
        if (activity == null) {
            return result;
        }

        // The two leading spaces set the title apart from the action bar icon set below.
        activity.setTitle("  " + getString(R.string.actionbar_title_logIn));

        ActionBar actionBar = null;
        if (activity instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.ic_zalsavio);
        }

        ArrayAdapter<Language> languageArrayAdapter = new ArrayAdapter<>(activity,
                R.layout.support_simple_spinner_dropdown_item,
                mLanguageCollection.getLanguages());
        mBinding.languageSpinner.setAdapter(languageArrayAdapter);
        mBinding.registerButton.setOnClickListener(onRegisterClick);
        mBinding.forgotPasswordTextView.setOnClickListener(onForgotPasswordClick);
        mBinding.signInButton.setOnClickListener(onSignInClick);
        mBinding.languageSpinner.setOnItemSelectedListener(onLanguageClick);
        mBinding.autoSignInCheckBox.setChecked(mSettings.isAutoSignIn());

        // Selects the spinner entry whose id matches the stored language. If none matches, the
        // spinner keeps position 0. The selection event this causes reaches onLanguageClick, which
        // returns early when the id equals the view model's.
        int i = 0;
        for (Language language : mLanguageCollection.getLanguages()) {
            if (mSettings.getLanguage() == language.getId()) {
                mBinding.languageSpinner.setSelection(i);
                break;
            }
            i++;
        }

        // Lets the Done key on the password field trigger sign-in through mOnEditorActionListener.
        Util.textInputLayoutSetOnEditActionListener(mBinding.passwordEditText, mOnEditorActionListener);

        // Must follow the binding, because the mappers hold the bound input views.
        buildFieldViewMapper();

        defineInputFilters(mSignInViewModel);

        // The button divider is the target of the hidden five-tap admin gesture.
        mBinding.buttonDivider.setOnClickListener(mOnVerifyAccessPinClickListener);

        return result;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The listeners are removed while paused, so view-model results do not reach a
            // fragment that may not be able to show UI. Any exception is logged rather than
            // rethrown.
            mSignInViewModel.setSignInViewModelEventListener(null);
            mSignInViewModel.setValidatorCallback(null);
            mRegistrationViewModel.setRegistrationViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // A new validator callback is created on each resume and removed again in onPause.
            mSignInViewModel.setValidatorCallback(createValidatorCallback());
            mSignInViewModel.setSignInViewModelEventListener(mSignInViewModelEventListener);

            mRegistrationViewModel.setRegistrationViewModelEventListener(mRegistrationViewModelEventListener);

            List<LoginType> loginTypes = mSignInViewModel.getLoginTypes();
            // Site defaults are fetched only while the view model has no login types. Otherwise
            // the spinner is rebuilt from the cached list at once.
            if(loginTypes == null || loginTypes.size() == 0){
                mRegistrationViewModel.executeSiteDefaults();
            }else{
                setUpLoginTypeSpinner();
            }



        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        super.onCreateOptionsMenu(menu, menuInflater);
        // setHasOptionsMenu(true) in onCreateView makes this run. Clearing the menu removes any
        // items added by the activity, so the sign-in screen shows none.
        menu.clear();
    }

    private void buildFieldViewMapper() {
        int[] messageResIds = {R.string.mobile_number_error_message};
        int[] rationCardMessageResId = {R.string.ration_card_validation_message};
        int[] userIdMessageResId = {R.string.user_id_validation_message};
        int[] passwordResId = {R.string.password_error_message};
        // Three of the four mappers share loginIdEditText under different field keys. A validation
        // error for the mobile number, ration card number or user id therefore appears on the same
        // field, each with its own message resource.
        mFieldViewMappers = new FieldViewMapper[]{
                new FieldViewMapper(mBinding.loginIdEditText, "field.mobileNumber", null, messageResIds),
                new FieldViewMapper(mBinding.passwordEditText, "field.signInPassword", null, passwordResId),
                new FieldViewMapper(mBinding.loginIdEditText, "field.rationCardNumber", null, rationCardMessageResId),
                new FieldViewMapper(mBinding.loginIdEditText, "field.userId", null, userIdMessageResId),
        };
    }
    
    private void updateViewModel(boolean validatePassword) {

        Activity activity = getActivity();
        if (mSignInViewModel == null || activity == null) {
            return;
        }

       // The language sent is the spinner's current choice, which can differ from the stored one
       // when the selection event has not yet been handled.
       Language language = (Language) mBinding.languageSpinner.getSelectedItem();

        Application application = activity.getApplication();

        PackageInfo packageInfo;
        try {
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);

            mSignInViewModel.setAppVersion(packageInfo.versionName);
            // The long version code is narrowed to int, because setAppVersionCode takes an int.
            long versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            mSignInViewModel.setAppVersionCode((int) versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the view model keeps its
            // earlier version values.
            e.printStackTrace();
        }



        String loginFieldText = Util.textInputLayoutGetText(mBinding.loginIdEditText);

        // When this runs from the sign-in click, the field was already prefixed there and is no
        // longer 10 characters. Only a direct call with a bare 10-digit entry gets prefixed at
        // this point, with the mobile number login type or none chosen.
        if (loginFieldText.length() == 10 && mSignInViewModel.getLoginTypeId() <= LoginType.LOGIN_TYPE_ID_MOBILE_NUMBER) {
            String countryCode = "";
            if (mSettings != null) {
                countryCode = mSettings.getSiteDefaultsCountryCode();
            }
            if(countryCode == null || countryCode.isEmpty()){
                countryCode = "+91";
            }

            loginFieldText = countryCode + loginFieldText;
            Util.textInputLayoutSetText(mBinding.loginIdEditText, loginFieldText);
        }
        mSignInViewModel.setApplicationId("in.zalsavio.videocon");
        mSignInViewModel.setProductCode(getString(R.string.product_code));
        // The login id set here is the field text after any prefixing above, and the field shows
        // the same text.
        mSignInViewModel.setLoginId(loginFieldText);
        mSignInViewModel.setPassword(Util.textInputLayoutGetText(mBinding.passwordEditText));
        mSignInViewModel.setLanguageId(language.getId());
        mSignInViewModel.setDeviceInfo(Util.buildDeviceInfo(getActivity()));

        mSignInViewModel.setLastSessionId("");
        // Validation runs last, so it sees every field set above.
        mSignInViewModel.validate(validatePassword);
    }

    private void saveSettings() {
        // Copies the session state from the view model into Settings and marks sign-in as no
        // longer required.
        if (mSignInViewModel != null && mSettings != null) {
            mSettings.setUserId(mSignInViewModel.getUserId());
            mSettings.setRole(mSignInViewModel.getRoleId());
            mSettings.setLoginId(mSignInViewModel.getLoginId());
            // The auto sign-in choice is read straight from the checkbox, so mBinding must be
            // bound whenever this runs.
            mSettings.setAutoSignIn(mBinding.autoSignInCheckBox.isChecked());
            mSettings.setLanguage(mSignInViewModel.getLanguageId());
            mSettings.setSessionId(mSignInViewModel.getSessionId());
            mSettings.setRequireSignIn(false);
            mSettings.setLoginTypeId(mSignInViewModel.getLoginTypeId());

            Activity activity = getActivity();
            // Without an activity it returns before save(), so the values set above are not saved.
            if (activity == null) {
                return;
            }

            Application application = activity.getApplication();

            PackageInfo packageInfo;
            try {
                packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                mSettings.setVersion(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Saved only after the version has been set, or after the package lookup failed.
            mSettings.save();

        }

    }

    private void setUpLoginTypeSpinner() {
        List<LoginType> loginTypes = mSignInViewModel.getLoginTypes();

        // Without login types or settings there is nothing to select, and the spinner stays as the
        // layout left it.
        if (loginTypes == null || loginTypes.size() == 0 || mSettings == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ArrayAdapter<LoginType> spinnerArrayAdapter = new ArrayAdapter<>
                (activity,
                        R.layout.user_type_spinner_item, loginTypes);

        // The starting position comes from the login type id stored by the last saveSettings.
        int selectedPosition = Util.getLoginTypeSelectedPosition(loginTypes, mSettings.getLoginTypeId());

        // The label and spinner are shown the first time login types become available, and later
        // calls find them already visible.
        if (mBinding.labelIdentificationType.getVisibility() == View.GONE) {
            mBinding.labelIdentificationType.setVisibility(View.VISIBLE);
            mBinding.loginTypeSpinner.setVisibility(View.VISIBLE);
        }

        mBinding.loginTypeSpinner.setAdapter(spinnerArrayAdapter);
        mBinding.loginTypeSpinner.setSelection(selectedPosition);

        // The listener is attached after the adapter and selection are set.
        mBinding.loginTypeSpinner.setOnItemSelectedListener(mOnLoginTypeSelectedListener);
    }

    private void showVerifyPinDialog(String errorMessage) {

        Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }

        // A new dialog is built on each call, which is how a failed verification shows its message
        // in a fresh dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_verify_admin_access_pin);
        final InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Forces the soft keyboard open so the PIN can be typed at once. The cancel button, a
        // successful entry and the dismiss listener each hide it again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextInputLayout pinTextInputField = dialog.findViewById(R.id.field_pin);
        final Button cancelButton = dialog.findViewById(R.id.cancel_button);
        final Button resetButton = dialog.findViewById(R.id.reset_button);
        final TextView messageLabel = dialog.findViewById(R.id.message_label);

        resetEnvironment = false;
        pinTextInputField.setVisibility(View.VISIBLE);
        messageLabel.setVisibility(View.GONE);

        // A non-empty message, such as the one from onVerifyAdminAccessPinFailed, is shown as the
        // field error.
        pinTextInputField.setError(TextUtils.isEmpty(errorMessage) ? "" : errorMessage);

        if (pinTextInputField.getEditText() != null) {
            pinTextInputField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Nothing happens until exactly six characters are entered. A PIN that fails
                    // the local check only shows an error, and one that passes is sent for
                    // verification while the dialog closes.
                    if (s != null && s.length() == 6) {
                        if (!mSignInViewModel.validateAdminPassword(s.toString())) {
                            pinTextInputField.setError(getString(R.string.error_message_admin_pin));
                            return;
                        }
                        pinTextInputField.setError("");

                        // The result arrives at onVerifyAdminAccessPinCompleted, which opens the
                        // admin screen, or at onVerifyAdminAccessPinFailed, which reopens this
                        // dialog.
                        mSignInViewModel.executeVerifyAdminAccess(mSettings.getLanguage(), s.toString());

                        inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        cancelButton.setOnClickListener(view -> {
            // During the reset confirmation the cancel button acts as Back and returns to PIN
            // entry. Otherwise it closes the dialog.
            if (resetEnvironment) {
                resetEnvironment = false;
                pinTextInputField.setVisibility(View.VISIBLE);
                messageLabel.setVisibility(View.GONE);
                cancelButton.setText(getString(R.string.cancel_button));
            } else {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        resetButton.setOnClickListener(view -> {
            // The first press only shows the confirmation message and relabels cancel as Back. The
            // reset happens on the second press.
            if (!resetEnvironment) {
                resetEnvironment = true;
                pinTextInputField.setVisibility(View.GONE);
                messageLabel.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.back_button));
            } else {
                resetEnvironment = false;

                dialog.dismiss();

                // The settings are reloaded before the stored server environments are cleared and
                // saved, so other saved values are kept. Dagger then switches to the base
                // environment.
                mSettings.load();
                mSettings.setServerEnvironments("");
                mSettings.save();
                DaggerHelper.changeEnvironment(Util.getBaseEnvironment());
                //Then Goto Sign In
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                // The sign-in activity is restarted with FLAG_ACTIVITY_CLEAR_TOP and the current
                // activity is finished, so the app comes back on the base environment.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                getActivity().finish();

            }
        });

        // Each way of closing the dialog ends here: the state is reset, the keyboard is hidden and
        // the orientation lock set below is released.
        dialog.setOnDismissListener(dialogInterface -> {
            resetEnvironment = false;
            inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
            Util.unlockOrientation(getActivity());
        });
        // The orientation is locked while the dialog is open, since a rotation would recreate the
        // activity and lose the dialog.
        Util.lockOrientation(getActivity());
        dialog.show();
    }

    private void showAdminScreen() {

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        ServerEnvironmentsFragment fragment = new ServerEnvironmentsFragment();
        // The fragment is added to the back stack, so Back returns to sign-in.
        fragment.setInvokeFrom(1);

        getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, ServerEnvironmentsFragment.TAG_NAME)
                .addToBackStack(ServerEnvironmentsFragment.TAG_NAME)
                .commit();

    }

    /**
     * Called after site defaults arrive. When the registration view model reports HIS integration,
     * it hides auto sign-in, forgot password, language choice and registration. It never shows
     * them again.
     */
    void enableHISIntegratedOptions() {
        if (!Util.isFragmentAttached(this) || mBinding == null) {
            return;
        }

        if (!mRegistrationViewModel.hasHISIntegrated()) {
            return;
        }

        mBinding.autoSignInCheckBox.setVisibility(View.GONE);
        mBinding.forgotPasswordTextView.setVisibility(View.GONE);
        mBinding.languageSpinner.setVisibility(View.GONE);
        mBinding.registerButton.setVisibility(View.GONE);
    }
}
