/*
 * Screen where the user enters a one-time password, in one of three modes set before the view is
 * created: 1 validates the OTP and opens the main activity, 2 validates an account-details change
 * and saves the new login id, 3 starts a forgot-password flow. The setters store the mode and
 * details, and onCreateView passes them to the view model and picks the labels. Modes 1 and 2 ask
 * the server through the view model, and results come back through an event listener that is
 * attached only between onResume and onPause. Mode 3 checks the OTP locally and hands it with the
 * number to ForgotPasswordFragment. The refresh button stays hidden until a countdown of the
 * model's refresh interval ends.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentOtpBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.ui.MainActivity;

import javax.inject.Inject;

public class OtpVerificationFragment extends BaseFragment {

    public static final String TAG_NAME = "OtpVerificationFragment";
    private String mAppVersion;
    private String mProductCode;
    private FragmentOtpBinding mBinding;
    private String mMobileNumber;
    private String mEmail;
    private String mPin;
    private int mAppVersionCode;
    private User mUser;
    /**
     * Defaults to 1; it is replaced by the view model's mode on each validate click and validation
     * event.
     */
    private int mMode = 1;

    @Inject
    OtpValidationViewModel mViewModel;

    @Inject
    Settings mSettings;

    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        setHasOptionsMenu(true);
        // The two leading spaces pad the title text.
        getActivity().setTitle("  " + getString(R.string.title_opt_verification));
        mBinding = DataBindingUtil.bind(view);
        if (mBinding != null) {
            mBinding.setViewModel(mViewModel);
        }
        // Mode 2 passes the account-change details; mode 3 passes the number only when both number
        // and user are set; mode 1 passes nothing.
        if (mMode == 2) {
            mViewModel.setChangeAccountDetail(mMobileNumber, mEmail,mPin);
        } else if (mMode == 3) {
            if (mMobileNumber != null && mUser != null) {
                mViewModel.setForgotPassword(mMobileNumber,mUser);
            }
        }
        // The forgot-password labels depend on the model's mode, so they appear only once the
        // model is in mode 3, e.g. after setForgotPassword above; mode 2 labels use this
        // fragment's own field.
        if (mViewModel.getMode() == 3){
            mBinding.validateButton.setText(getString(R.string.doc_profile_next));
            mBinding.howToRegister.setText(getString(R.string.forgot_password_message));
        }
        else if(mMode == 2){
            mBinding.howToRegister.setText(getString(R.string.change_account_details_instructions_message));
            mBinding.validateButton.setText(getString(R.string.validate_bottom_bar_button));
        }
        else {
            mBinding.howToRegister.setText(getString(R.string.text_view));
            mBinding.validateButton.setText(getString(R.string.validate_bottom_bar_button));
        }

        mBinding.validateButton.setOnClickListener(mOnValidateClickListener);
        mBinding.refreshButton.setOnClickListener(mOnRefreshOtpClickListener);
        mProductCode = getString(R.string.product_code);

        Application application = getActivity().getApplication();
        // If the package lookup fails, the version stays null and the code 0, and both are still
        // sent with requests.
        try {
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mAppVersion = pInfo.versionName;
            mAppVersionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The field mapper is built before the base-class setup calls that follow.
        buildFieldViewMapper();
        defineInputFilters(mViewModel);
        mViewModel.setValidatorCallback(createValidatorCallback());
        setupRefreshButton();
        mBinding.editOtpField.requestFocus();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing after super leaves this screen with no menu items at all.
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public void onPause() {

        try {
            // Detaching the listener keeps server events from touching the view while paused; the
            // timer is cancelled but the field keeps it.
            mViewModel.setEventListener(null);

            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mSettings.load();
            mViewModel.setEventListener(mViewModelEventListener);
            // A kept timer means the countdown was cut off, so it restarts from the full interval:
            // with an interval of 30000 ms and a pause after 20000 ms, resuming starts a new 30000
            // ms countdown.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                setupRefreshButton();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    private void buildFieldViewMapper() {

        // The OTP field has a single error message, under the key "field.otp".
        int[] errors = new int[]{R.string.otp_error_message};

        mFieldViewMappers = new FieldViewMapper[]{
                new FieldViewMapper(mBinding.editOtpField,
                        "field.otp",
                        null,
                        errors)
        };
    }

    View.OnClickListener mOnValidateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mMode = mViewModel.getMode();
            mViewModel.setOtp(Util.textInputLayoutGetText(mBinding.editOtpField));

            // In mode 3 no server call is made here; only the model's local check runs before the
            // number and OTP are passed on.
            if (mMode == 3) {
                if (!mViewModel.canExecute())
                    return;
                Activity activity = getActivity();
                // The transaction is skipped when the activity is gone, finishing or the fragment
                // is not added.
                if (activity != null && !activity.isFinishing() && isAdded()) {
                    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                    fragment.setMobileNumber(mViewModel.getMobileNumber());
                    fragment.setOtp(mViewModel.getOtp());
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, ForgotPasswordFragment.TAG_NAME)
                            .addToBackStack(ForgotPasswordFragment.TAG_NAME)
                            .commit();
                }
            } else {
                // Modes 1 and 2 send the OTP with version, product code and language; the outcome
                // arrives in onOtpValidated or onError.
                mViewModel.execute(mAppVersion, mProductCode, mSettings.getLanguage(), mAppVersionCode);
            }
        }
    };



    View.OnClickListener mOnRefreshOtpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // On success onOtpRefresh hides and disables the button; no new countdown is started
            // there.
            mViewModel.executeRefresh(mAppVersion, mProductCode, mSettings.getLanguage(), mAppVersionCode);
        }
    };

    OtpValidationViewModel.EventListener mViewModelEventListener = new OtpValidationViewModel.EventListener() {
        @Override
        public void onOtpValidated(final ErrorInfo errorInfo) {
            // The mode is read from the model: 1 starts MainActivity and finishes the current
            // activity, 2 saves the mobile number as login id before going home, 3 opens the
            // forgot-password screen as on the validate path.
            mMode = mViewModel.getMode();
            if (mMode == 1) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else if (mMode == 2) {
                mSettings.setLoginId(mViewModel.getMobileNumber());
                mSettings.save();
                Util.showSnackBar(getActivity(), getView(), getString(R.string.change_account_details_message));
                Util.navigateHome(getFragmentManager());
            } else if (mMode == 3) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && isAdded()) {
                    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                    fragment.setMobileNumber(mViewModel.getMobileNumber());
                    fragment.setOtp(mViewModel.getOtp());
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, ForgotPasswordFragment.TAG_NAME)
                            .addToBackStack(ForgotPasswordFragment.TAG_NAME)
                            .commit();
                }
            }
        }

        @Override
        public void onOtpRefresh(final ErrorInfo errorInfo) {
            mBinding.refreshButton.setVisibility(View.GONE);
            mBinding.refreshButton.setEnabled(false);
        }

        @Override
        public void onError(RestClientException exp) {
            showError(exp);
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }
    };

    /**
     * The timer ticks every 500 ms but only onFinish acts: it clears the field, allows refresh and
     * shows and enables the button.
     */
    CountDownTimer createCountDownTimer(long duration) {

        CountDownTimer countDownTimer = new CountDownTimer(duration, 500) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mCountDownTimer = null;
                mViewModel.setCanRefresh(true);
                mBinding.refreshButton.setVisibility(View.VISIBLE);
                mBinding.refreshButton.setEnabled(true);
            }
        };
        return countDownTimer;
    }

    void setupRefreshButton() {

        // When refresh is already allowed, the button shows at once and no timer is made, so
        // onResume has nothing to restart.
        if (mViewModel.canRefresh()) {
            mBinding.refreshButton.setVisibility(View.VISIBLE);
        } else {
            mCountDownTimer = createCountDownTimer(mViewModel.getRefreshIntervalMillis());
            mCountDownTimer.start();
            mBinding.refreshButton.setVisibility(View.GONE);
        }
    }

    /**
     * Modes 1, 2 and 3 are handled; any other value gets the mode 1 labels and passes nothing to
     * the model. This must be called before the view is created, since onCreateView reads it.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Read in onCreateView for modes 2 and 3, so it must be set before the view is created.
     */
    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Used only in mode 3, where it must be set together with the mobile number before the view is
     * created.
     */
    public void setUser(User user) {
        mUser = user;
    }

}
