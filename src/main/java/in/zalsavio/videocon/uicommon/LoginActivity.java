/*
 * Launch screen that shows a splash for at least three seconds and then tries automatic sign-in
 * through SignInViewModel. It applies the saved language before inflating any layout. It carries
 * the splash start time and the completion flag across recreation in both the saved state and the
 * launch intent, so only the remaining delay is rescheduled. Callbacks from SignInViewModel decide
 * the outcome: success saves settings and opens the main activity, while errors open OTP
 * verification, a retry on the splash screen, or the sign-in form. The listeners are attached when
 * the activity resumes and detached when it pauses.
 */
package in.zalsavio.videocon.uicommon;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.ViewModelCache;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Language;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import in.zalsavio.videocon.util.SystemService;

import java.util.Locale;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Minimum splash time: 3000 ms.
     */
    private static final int SPLASH_TIMEOUT_MILLIS = 3 * 1000;

    private static final String BUNDLE_KEY_TIMESTAMP = "TimeStamp";
    private static final String BUNDLE_KEY_SPLASH_COMPLETE = "SplashComplete";

    private FragmentManager mFragmentManager;
    private Handler mHandler;
    /**
     * Wall-clock time at which the splash started; zero once the splash is complete.
     */
    private long mTimestamp;
    private boolean mSplashComplete;
    SplashScreenFragment mSplashScreenFragment;

    @Inject
    SignInViewModel mSignInViewModel;
    @Inject
    ViewModelCache mViewModelCache;
    @Inject
    Settings mSettings;
    @Inject
    LanguageCollection mLanguageCollection;
    private ProgressDialog mProgressDialog;
    private Language mLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because the next lines use mSettings and mLanguageCollection.
        DaggerHelper.getAppProviderComponent().inject(this);

        // Settings are loaded and the locale is applied before super.onCreate and setContentView,
        // so the layouts and strings load in the chosen language.
        mSettings.load();
        setLocale();

        super.onCreate(savedInstanceState);

        mFragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_login);

        mHandler = new Handler();

        // On a fresh start the splash is shown, its start time is recorded and completion is
        // scheduled after the full timeout.
        if (savedInstanceState == null) {
            mSplashScreenFragment = new SplashScreenFragment();
            mFragmentManager.beginTransaction().replace(R.id.container, mSplashScreenFragment, SplashScreenFragment.TAG_NAME).commit();

            mTimestamp = System.currentTimeMillis();
            mHandler.postDelayed(mSplashCompletionRunnable, SPLASH_TIMEOUT_MILLIS);
        } else {
            mTimestamp = savedInstanceState.getLong(BUNDLE_KEY_TIMESTAMP);
            mSplashComplete = savedInstanceState.getBoolean(BUNDLE_KEY_SPLASH_COMPLETE);

            Fragment fragment = Util.findFragment(getSupportFragmentManager(), SplashScreenFragment.TAG_NAME);
            if (fragment instanceof SplashScreenFragment) {
                mSplashScreenFragment = (SplashScreenFragment) fragment;
            }

            if (!mSplashComplete) {
                // Only the remaining time is scheduled. For example, if 1200 ms have passed,
                // completion is posted after 1800 ms; if 3500 ms have passed, it runs at once.
                long timeout = System.currentTimeMillis() - mTimestamp;
                if (timeout >= SPLASH_TIMEOUT_MILLIS) {
                    mSplashCompletionRunnable.run();
                } else {
                    mHandler.postDelayed(mSplashCompletionRunnable, SPLASH_TIMEOUT_MILLIS - timeout);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(BUNDLE_KEY_TIMESTAMP, mTimestamp);
        outState.putBoolean(BUNDLE_KEY_SPLASH_COMPLETE, mSplashComplete);
        // Cancels the pending completion so it cannot fire on an instance that is being saved.
        // Copying the values into the intent lets onResumeFragments reschedule from the same start
        // time.
        mHandler.removeCallbacks(mSplashCompletionRunnable);
        getIntent().putExtra(BUNDLE_KEY_TIMESTAMP, mTimestamp);
        getIntent().putExtra(BUNDLE_KEY_SPLASH_COMPLETE, mSplashComplete);
    }

    protected void showProgress(int message) {
        try {
            if (isFinishing()) return;
            // Shows an indeterminate progress dialog with the given string resource as its
            // message; any failure is swallowed.
            mProgressDialog = ProgressDialog.show(this, null, getString(message), true);
        } catch (Exception e) {

        }
    }

    protected void hideProgress() {
        try {
            if (isFinishing()) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                return;
            }

            if ((mProgressDialog == null) || (!mProgressDialog.isShowing())) {
                return;
            }

            mProgressDialog.dismiss();
        } catch (Exception ignored) {
        } finally {
            // The reference is cleared in every case, including early returns and exceptions, so
            // the next showProgress starts fresh.
            mProgressDialog = null;
        }
    }

    Runnable mSplashCompletionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Marking completion before the isFinishing check keeps onCreate and
                // onResumeFragments from scheduling this again.
                mTimestamp = 0;
                mSplashComplete = true;

                if (isFinishing()) {
                    return;
                }
                mSettings.load();
                // The event listener is attached before autoSignIn starts, so the sign-in result
                // reaches mSignInViewModelEventListener.
                mSignInViewModel.setSignInViewModelEventListener(mSignInViewModelEventListener);
                autoSignIn(mSettings, mSignInViewModel);
            } catch (IllegalStateException exception) {
                Log.d(TAG, "mSplashCompletionRunnable exception: " + exception.getMessage() + ". Finishing Self");
                try {
                    finish();
                } catch (Exception ex) {
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            mViewModelCache.invalidate(0);
        } catch (Exception exception) {
            Log.d(TAG, "onBackPressed", exception);
        }
    }

    protected void showBusyIndicator(boolean isBusy) {
        if (isFinishing()) {
            return;
        }

        if (isBusy) {
            showProgress(R.string.progress_wait_message);
        } else {
            hideProgress();
        }
    }

    protected void showError(RestClientException error) {
        if (isFinishing()) return;
        try {
            Util.showError(error, this);
        } catch (Exception exception) {

        }
    }

    @Override
    protected void onPause() {
        try {
            // Detaching both callbacks stops view-model events from arriving while the activity is
            // paused. Orientation is unlocked here only on non-mobile layouts; on mobile the
            // portrait lock stays in place.
            mSignInViewModel.setSignInViewModelEventListener(null);
            mSignInViewModel.setValidatorCallback(null);
            hideProgress();

            if (!getResources().getBoolean(R.bool.isMobile))
                Util.unlockOrientation(this);

            super.onPause();
        } catch (Exception exception) {
            Log.d(TAG, "onPause", exception);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the locale changed away from the selected language while the activity was in the
        // background, the activity is recreated so onCreate applies the language again.
        if (mLanguage != null && !Locale.getDefault().getLanguage().equals(mLanguage.getLanguageCode())) {
            recreate(); // Reload with the selected language
        }

        // Mobile layouts are held in portrait; other layouts are locked to their current
        // orientation.
        if (getResources().getBoolean(R.bool.isMobile))
            Util.lockOrientation(this, Configuration.ORIENTATION_PORTRAIT);
        else
            Util.lockOrientation(this);
    }

    private void setLocale() {
        int languageId = mSettings.getLanguage();
        // Picks the language whose id matches the saved setting. If none matches, the locale is
        // left unchanged and mLanguage stays null, so onResume never recreates the activity.
        for (Language language :
                mLanguageCollection.getLanguages()) {
            if (language.getId() == languageId) {
                Util.setLocale(getResources(), language.getLanguageCode(), language.getCountryCode(), null);
                mLanguage = language;
                break;
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        try {
            Fragment signInFragment = mFragmentManager.findFragmentByTag(SignInFragment.TAG_NAME);
            // Once the sign-in form is present, the callbacks are not reattached here and the
            // splash timer is not rescheduled.
            if (signInFragment != null) {
                return;
            }

            mSignInViewModel.setValidatorCallback(mValidatorCallback);
            mSignInViewModel.setSignInViewModelEventListener(mSignInViewModelEventListener);

            // The intent carries the start time written in onSaveInstanceState. It is zero when
            // nothing was saved, and a positive value restarts only the remaining delay. The
            // pending callback is removed first so completion cannot be posted twice.
            long timestamp = getIntent().getLongExtra(BUNDLE_KEY_TIMESTAMP, 0);
            if (timestamp > 0 && !mSplashComplete) {
                mHandler.removeCallbacks(mSplashCompletionRunnable);
                mTimestamp = timestamp;
                long timeout = System.currentTimeMillis() - mTimestamp;
                if (timeout >= SPLASH_TIMEOUT_MILLIS) {
                    mSplashCompletionRunnable.run();
                } else {
                    mHandler.postDelayed(mSplashCompletionRunnable, SPLASH_TIMEOUT_MILLIS - timeout);
                }
            }
        } catch (Exception exception) {
            Log.d(TAG, "onResumeFragments", exception);
        }
    }

    /**
     * Validation messages from the view model are ignored on this screen.
     */
    ValidatorCallback mValidatorCallback = (message, priority) -> {
    };

    SignInViewModel.SignInViewModelEventListener mSignInViewModelEventListener = new SignInViewModel.SignInViewModelEventListener() {

        @Override
        public void onSignInComplete(final ErrorInfo errorInfo) {
            // The listener is detached first so no further events arrive. Settings are saved, the
            // role id is read (zero without a view model), the main activity is launched and this
            // one finishes.
            mSignInViewModel.setSignInViewModelEventListener(null);
            Util.saveSettings(getApplication(), mSettings, mSignInViewModel);

            int roleId = mSignInViewModel != null ? mSignInViewModel.getRoleId() : 0;
            Util.launchMainActivity(LoginActivity.this, getIntent(), roleId);
            finish();
        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            showBusyIndicator(isBusy);
        }

        @Override
        public void onForgotPassword(ErrorInfo errorInfo) {

        }

        @Override
        public void onSignInPinCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onVerifyAdminAccessPinFailed(RestClientException exception) {

        }

        @Override
        public void onError(RestClientException error) {
            try {
                if (isFinishing()) return;

                // Error code 10008 saves the settings and switches to OTP verification without
                // further error handling. If that fragment cannot be created, an error dialog is
                // shown and handling continues below.
                if (error != null && error.getErrorInfo() != null &&
                        error.getErrorInfo().getErrorCode() == 10008) {
                    Util.saveSettings(getApplication(), mSettings, mSignInViewModel);
                    try {
                        Util.replaceFragment(getSupportFragmentManager(), OtpVerificationFragment.class, OtpVerificationFragment.TAG_NAME, false);
                        return; //do not handle error
                    } catch (IllegalAccessException exception) {
                        Util.showError(LoginActivity.this, R.string.error_title, exception.getLocalizedMessage());
                    } catch (InstantiationException exception) {
                        Util.showError(LoginActivity.this, R.string.error_title, exception.getLocalizedMessage());
                    }
                }

                mSignInViewModel.setSignInViewModelEventListener(null);

                // Role 9 clears the session, invalidates every cached view model except
                // SignInViewModel and launches the main activity with role 9. The error handling
                // below still runs afterwards.
                if (mSettings.getRole() == 9) {
                    mSignInViewModel.clearSession();
                    mViewModelCache.invalidateExcept(SignInViewModel.class);
                    Util.launchMainActivity(LoginActivity.this, getIntent(), 9);
                }

                // Error type 0: a visible splash screen shows a retry whose kind depends on
                // connectivity (no internet versus server unavailable); otherwise the sign-in form
                // replaces the splash. Every other error also ends on the sign-in form.
                if (error != null && error.getErrorType() == 0) {
                    if (mSplashScreenFragment == null) {
                        Fragment fragment = Util.findFragment(getSupportFragmentManager(), SplashScreenFragment.TAG_NAME);
                        if (fragment instanceof SplashScreenFragment) {
                            mSplashScreenFragment = (SplashScreenFragment) fragment;
                        }
                    }

                    if (mSplashScreenFragment != null && mSplashScreenFragment.isVisible()) {
                        final int errorType = SystemService.isNetworkConnected(LoginActivity.this) ? LOGIN_ERROR_SERVER_NOT_AVAILABLE : LOGIN_ERROR_NO_INTERNET;
                        mSplashScreenFragment.showRetry(errorType);
                    } else {
                        mFragmentManager.beginTransaction()
                                .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME)
                                .commit();
                    }
                } else if (error != null && error.getErrorType() == 1 &&
                        error.getErrorInfo() != null && error.getErrorInfo().getErrorCode() == 10004) {
                    mFragmentManager.beginTransaction()
                            .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME)
                            .commit();
                } else {
                    mFragmentManager.beginTransaction()
                            .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME)
                            .commit();
                }
            } catch (Exception exception) {
                // Any failure while handling the error closes the activity.
                Log.d(TAG, "SignInOnError", exception);
                try {
                    finish();
                } catch (Exception ex) {
                }
            }
        }
    };

    /**
     * Passed to SplashScreenFragment.showRetry to choose which retry message is shown.
     */
    static final int LOGIN_ERROR_NO_INTERNET = 1;
    static final int LOGIN_ERROR_SERVER_NOT_AVAILABLE = 2;

    @Override
    void onAutoSignInFailed() {
        // Shows the sign-in form. A commit after the state has been saved throws
        // IllegalStateException, which is logged before the activity finishes.
        if (isFinishing()) return;
        try {
            mFragmentManager.beginTransaction()
                    .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME)
                    .commit();
        } catch (IllegalStateException exception) {
            in.zalsavio.videocon.restclient.util.Log.e("onAutoSignInFailed", exception);
            try {
                finish();
            } catch (Exception ex) {
            }
        }
    }
}
