/*
 * Lets a user set a new password and then either signs them in or sends them to OTP verification.
 * A caller may pass a mobile number and OTP through the setters before the view is created.
 * onCreateView injects dependencies, binds the view model, copies those values in and adds app,
 * product and device details. The view model's event listener and validator callback are attached
 * in onResume and removed in onPause, so results reach the fragment only while it is resumed. A
 * reset click copies both password fields into the view model, validates them and then runs
 * executeResetPassword with the stored language.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Application;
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

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentForgotPasswordBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;

import javax.inject.Inject;

/**
 * Handles password reset process.
 */
public class ForgotPasswordFragment extends BaseFragment {

    public static final String TAG_NAME = ForgotPasswordFragment.class.getSimpleName();

    @Inject
    ForgotPasswordViewModel mForgotPasswordViewModel;
    @Inject
    Settings mSettings;
    private FragmentForgotPasswordBinding mBinding;
    private String mMobileNumber;
    private String mOtp;


    /**
     * Results of the reset request arrive here, and only between onResume and onPause.
     */
    ForgotPasswordViewModel.ResetPasswordEventListener mOnViewModelEventListener = new ForgotPasswordViewModel.ResetPasswordEventListener() {

        @Override
        public void onForgotPassword(ErrorInfo errorInfo) {
            Activity activity = getActivity();
            // A response that arrives after the fragment is detached, or while its activity is
            // finishing, is dropped, because the fragment manager and activity calls below need a
            // live host.
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }
            // Error code 10008 replaces this screen with OTP verification in mode 3 for the view
            // model's login id. The transaction goes on the back stack, so Back returns here. Code
            // 0 counts as success, and any other code does nothing in this handler.
            if (errorInfo.getErrorCode() == 10008) {
                OtpVerificationFragment otpFragmentDialog = new OtpVerificationFragment();
                otpFragmentDialog.setMode(3);
                otpFragmentDialog.setMobileNumber(mForgotPasswordViewModel.getLoginId());
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, otpFragmentDialog, OtpVerificationFragment.TAG_NAME)
                        .addToBackStack(OtpVerificationFragment.TAG_NAME)
                        .commit();
            } else if (errorInfo.getErrorCode() == 0){
                // The session is saved before the main activity launches. The role stays 0 if the
                // view model is missing.
                saveSettings();
                int userRole = 0;
                if (mForgotPasswordViewModel != null) {
                    userRole = mForgotPasswordViewModel.getRoleId();
                }
                Util.launchMainActivity(getActivity(), getActivity().getIntent(), userRole);
                // Finishing the current activity keeps it from staying under the main activity.
                getActivity().finish();
            }
        }


        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }


        @Override
        public void onError(RestClientException rce) {
            showError(rce);
        }

    };

    View.OnClickListener onResetPasswordClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mForgotPasswordViewModel.setNewPassword(Util.textInputLayoutGetText(mBinding.editNewPasswordField));
            mForgotPasswordViewModel.setPasswordConfirmation(Util.textInputLayoutGetText(mBinding.editRetypePasswordField));
            // executeResetPassword is called right after validate, in the same click, with the
            // language read from settings.
            mForgotPasswordViewModel.validate();
            mForgotPasswordViewModel.executeResetPassword(mSettings.getLanguage());
        }

    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run first because every later line uses the injected view model and
        // settings.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        getActivity().setTitle("  " + getString(R.string.actionbar_title_reset_password));
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);

        mBinding.setForgotPasswordViewModel(mForgotPasswordViewModel);
        // Number and OTP are copied only when a number was set, so an OTP passed without a number
        // is ignored.
        if (mMobileNumber != null) {
            mForgotPasswordViewModel.setOtp(mOtp);
            mForgotPasswordViewModel.setMobileNumber(mMobileNumber);
        }
        mBinding.resetPasswordButton.setOnClickListener(onResetPasswordClickListener);

        // The mappers are built after binding because they refer to the binding's input fields.
        buildFieldViewMapper();
        defineInputFilters(mForgotPasswordViewModel);
        Application application = getActivity().getApplication();
        try {
            // The app looks up its own package. If the lookup fails, the version fields are left
            // unset and the view is still returned.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mForgotPasswordViewModel.setAppVersion(packageInfo.versionName);
            mForgotPasswordViewModel.setAppVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mForgotPasswordViewModel.setProductCode(getString(R.string.product_code));
        mForgotPasswordViewModel.setDeviceInfo(Util.buildDeviceInfo(getActivity()));

        return view;
    }


    @Override
    public void onResume() {
        // Any exception is logged at debug level and swallowed. If it happens before the listener
        // is attached, the fragment then receives no results.
        try {
            super.onResume();
            if (mSettings != null) {
                // Settings are reloaded on each resume, so values changed elsewhere are seen
                // before a reset runs.
                mSettings.load();
            }
            mForgotPasswordViewModel.setResetPasswordEventListener(mOnViewModelEventListener);
            mForgotPasswordViewModel.setValidatorCallback(createValidatorCallback());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }


    @Override
    public void onPause() {
        try {
            super.onPause();
            // Removing both hooks on pause stops the view model from calling into a paused
            // fragment.
            mForgotPasswordViewModel.setResetPasswordEventListener(null);
            mForgotPasswordViewModel.setValidatorCallback(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }


    /**
     * Both password inputs share the same parallel arrays. Codes -1 and -3 go with the general
     * password message, and -5 goes with the mismatch message.
     */
    private void buildFieldViewMapper() {
        final int[] messageResIds = new int[]{
            R.string.password_error_message,
            R.string.password_error_message,
            R.string.password_mismatch_error_message
        };
        final int[] errorCodes = new int[]{
            -1,
            -3,
            -5
        };
        mFieldViewMappers = new FieldViewMapper[]{
            new FieldViewMapper(mBinding.editNewPasswordField, "field.password", errorCodes, messageResIds),
            new FieldViewMapper(mBinding.editRetypePasswordField, "field.passwordConfirm", errorCodes, messageResIds),
        };
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared so that this screen shows no inherited items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button acts the same as Back.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes effect only when called before onCreateView, which copies the value into the view
     * model.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mMobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        mOtp = otp;
    }


    /**
     * Runs only when both the view model and the settings are present. It stores user id, role,
     * login id and session id, turns off required sign-in, records the version name if the package
     * lookup succeeds, and then saves.
     */
    void saveSettings() {
        if (mForgotPasswordViewModel != null && mSettings != null) {
            mSettings.setUserId(mForgotPasswordViewModel.getUserId());
            mSettings.setRole(mForgotPasswordViewModel.getRoleId());
            mSettings.setLoginId(mForgotPasswordViewModel.getLoginId());
            mSettings.setSessionId(mForgotPasswordViewModel.getSessionId());
            mSettings.setRequireSignIn(false);
            Application application = getActivity().getApplication();
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                mSettings.setVersion(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            mSettings.save();
        }
    }

}
