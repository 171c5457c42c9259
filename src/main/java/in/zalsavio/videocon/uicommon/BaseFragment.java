package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionHelper;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.BaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRule;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import in.zalsavio.videocon.service.MessagingService;

/**
 * BaseFragment has common functionality for all data based fragment
 */
public class BaseFragment extends Fragment {
    static final String TAG = "BaseFragment";

    /**
     * The same request code is used for every permission request made through this base class.
     */
    static final int REQUEST_CODE_FRAGMENT_PERMISSION = 200;

    /**
     * View flag that indicates that fragment's should set the
     * title or subtitle of their activity
     */
    static final int VIEW_FLAG_SET_TITLE = 1;

    /**
     * View flag that indicates the activity should go to the full screen mode.
     */
    static final int VIEW_FLAG_FULL_SCREEN = 2;

    /**
     * The argument value is a bitmask of the VIEW_FLAG_* constants.
     */
    static final String ARG_KEY_VIEW_FLAGS = "viewFlags";

    static final String ARG_KEY_CONTAINER_ID = "ci";

    /**
     * Progress dialog reference
     */
    private ProgressDialog mProgressDialog;
    protected MessagingService mMessagingService;
    protected FieldViewMapper[] mFieldViewMappers;
    PermissionResult mPermissionResult;

    /**
     * The key for persisting mAskPermission in the saved state bundle.
     */
    static final String KEY_ASK_PERMISSION = "askPerm";

    boolean mAskPermission = true;

    boolean mIsResumed = false;

    boolean mCloseFragment = false;
    private int mLastSystemUiFlags = 0;

    /**
     * This method shows progress dialog. This method handles
     * exception and makes sure that the show method is performed only once.
     * If already dialog is displayed then this method just sets the given message.
     *
     * @param resId String resource Id to set as a message
     */
    protected void showProgress(int resId) {
        showProgress(getString(resId));
    }

    /**
     * This method shows progress dialog. This method handles
     * exception and makes sure that the show method is performed only once.
     * If already dialog is displayed then this method just sets the given message.
     *
     * @param message Message to set
     */
    protected void showProgress(final String message) {
        try {
            // See if we already have a dialog box
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.setMessage(message);
                } else {
                    Log.w("showProgress", "dialog not nul and not showing");
                }
                return;
            } else if (!isVisible()) {
                // ignore if the fragment is not visible
                return;
            }
            // The dialog is indeterminate. Any exception thrown while showing it is logged and
            // swallowed.
            mProgressDialog = ProgressDialog.show(getActivity(), null, message, true);
        } catch (Exception ex) {
            Log.e(TAG, "showProgress", ex);
        }
    }

    /**
     * This method hides the existing progress dialog
     */
    protected void hideProgress() {
        try {
            if (mProgressDialog != null) {
                // See if our dialog is still showing...
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                } else {
                    Log.w("showProgress", "dialog not nul and not showing");
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "hideProgress", ex);
        } finally {

            // The reference is cleared even if dismiss throws, so the next showProgress can create
            // a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * This method created validation and assign to input field
     *
     * @param viewModel Used for obtaining validation rules for a field
     */
    protected void defineInputFilters(final BaseViewModel viewModel) {
        // Fields without a rule, and views other than EditText or TextInputLayout, are skipped.
        if (mFieldViewMappers == null) return;

        for (final FieldViewMapper mapper : mFieldViewMappers) {
            final ValidationRule rule = viewModel.getValidationRule(mapper.mField);
            if (rule == null) continue;

            if (mapper.mView instanceof EditText) {
                // Only positive limits are applied, so a rule with 0 or less leaves the field
                // unrestricted.
                if (rule.getMaxLength() > 0) {
                    setMaxLength((EditText) mapper.mView, rule.getMaxLength());
                }
            } else if (mapper.mView instanceof TextInputLayout) {
                if (rule.getMaxLength() > 0) {
                    final TextInputLayout inputLayout = (TextInputLayout) mapper.mView;
                    if (inputLayout != null) {
                        final EditText editText = inputLayout.getEditText();
                        if (editText != null) {
                            setMaxLength(editText, rule.getMaxLength());
                        }
                    }
                }
            }
        }
    }

    /**
     * Set the Max Length to EditText view
     *
     * @param view      EditText view to set length filter
     * @param maxLength Maximum allowed length
     */
    private void setMaxLength(EditText view, int maxLength) {
        InputFilter.LengthFilter maxLengthFilter =
                new InputFilter.LengthFilter(maxLength);

        InputFilter[] currentFilters = view.getFilters();
        if (currentFilters != null) {
            for (int i = 0; i < currentFilters.length; i++) {
                InputFilter filter = currentFilters[i];
                if (filter instanceof InputFilter.LengthFilter) {
                    // An existing length filter is replaced instead of a second one being added,
                    // so only the new limit applies. Example: [A, LengthFilter(10)] with 20
                    // becomes [A, LengthFilter(20)].
                    currentFilters[i] = maxLengthFilter;
                    view.setFilters(currentFilters);

                    return;
                }
            }

            // Filter wasn't found, append ours to end of array
            final InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];

            // Copy current filters to start of new filters
            System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
            // Add our filter to end of new filters
            newFilters[currentFilters.length] = maxLengthFilter;
            // Set new filters
            view.setFilters(newFilters);
        } else {
            // No Current filters, so set new ones
            view.setFilters(new InputFilter[]{maxLengthFilter});
        }
    }

    /**
     * Created and returns the validator error callback
     *
     * @return Validator error callback instance
     */
    protected ValidatorCallback createValidatorCallback() {
        return (field, errorCode) -> {
            FieldViewMapper mapper = findFieldViewMapper(field);
            // nothing to do.
            if (mapper == null) return;

            if ((!(mapper.mView instanceof TextView))
                    && (!(mapper.mView instanceof TextInputLayout))) {
                return;
            }

            // error code 0 clears the error
            int resId = (errorCode == 0) ? -1 :
                    mapper.getErrorResourceId(errorCode);

            // get the error message from the resId
            String errorMsg = resId != -1 ? getString(resId) : null;

            // EditText is a TextView and takes this branch, while TextInputLayout is not and takes
            // the other.
            if (mapper.mView instanceof TextView) {
                ((TextView) mapper.mView).setError(errorMsg);
            } else {
                ((TextInputLayout) mapper.mView).setError(errorMsg);
            }
        };
    }

    /**
     * Finds the FieldViewMapper object using the given name
     *
     * @param field Name to find
     * @return If found then it returns FieldViewMapper otherwise NULL
     */
    FieldViewMapper findFieldViewMapper(final String field) {
        for (FieldViewMapper mapper : mFieldViewMappers) {
            // The first mapper whose name matches exactly is returned.
            if (mapper.mField.contentEquals(field)) {
                return mapper;
            }
        }
        return null;
    }

    Observer<BusyIndicator> busyStateObserver = busyIndicator -> {
        // A null indicator counts as not busy.
        showBusyIndicator(busyIndicator != null && busyIndicator.isBusy());
    };

    protected void showBusyIndicator(boolean isBusy) {
        if (!Util.isFragmentAttached(this)) return;

        if (isBusy) {
            showProgress(R.string.progress_wait_message);
        } else {
            hideProgress();
        }
    }

    protected void showBusyIndicator(boolean isBusy, final String message) {
        if (isBusy) {
            String msg = message;
            // An empty or null message falls back to the default wait text.
            if (TextUtils.isEmpty(message)) {
                msg = getString(R.string.progress_wait_message);
            }
            showProgress(msg);
        } else {
            hideProgress();
        }
    }

    protected void showBusyIndicator(final TaskNotifier taskNotifier) {
        // A detached fragment only hides any dialog. It never shows a new one.
        if (!Util.isFragmentAttached(this)) {
            hideProgress();
            return;
        }

        String message = "";
        if (taskNotifier != null) {
            message = taskNotifier.getMessage();
        }

        // A null notifier or an empty message hides the dialog.
        if (!TextUtils.isEmpty(message)) {
            showProgress(message);
        } else {
            hideProgress();
        }
    }

    /**
     * Shows the server's error when it refused a request (an error code other than 0), and says
     * whether it did.
     */
    protected boolean showErrorIfRefused(ErrorInfo errorInfo) {
        if (errorInfo == null || errorInfo.getErrorCode() == 0) {
            return false;
        }
        showError(new RestClientException(RestClientException.ERROR_TYPE_HTTP, errorInfo.getErrorMessage(), errorInfo));
        return true;
    }

    protected void showError(final RestClientException error) {
        // Progress is hidden first, so the error is not left behind a busy dialog.
        hideProgress();
        try {
            // An expired session already has its own dialog, so no snack bar is shown. Any
            // exception while reporting is swallowed.
            if (checkSessionExpired(error) != 0) return;
            Util.showErrorSnackBar(error, getActivity(), getView());
        } catch (Exception ex) {
            // skip it
        }
    }

    @Override
    public void onPause() {
        // The dialog is dismissed on pause, so it never outlives the visible fragment.
        hideProgress();
        mIsResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;

        // A close requested while the fragment was not resumed is carried out here.
        if (mCloseFragment) {
            Util.navigateBack(getParentFragmentManager());
        }
        // The messaging service is fetched again on every resume, and onDestroyView releases it.
        onMessagingServiceBound();
    }

    protected void onMessagingServiceBound() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMainActivity) {
            mMessagingService = ((BaseMainActivity) activity).getMessagingService();
        }
    }

    protected void setBaseObserver(MutableLiveData<BusyIndicator> busyState,
                                   final MutableLiveData<RestClientException> error, final boolean resultNotFetched) {
        // These observers are bound to the fragment's lifecycle and are removed when it is
        // destroyed.
        if (busyState != null) busyState.observe(this, busyStateObserver);
        if (error != null) {
            error.observe(this, e -> {
                // When no result was fetched, the error dialog sends the user back once it is
                // acknowledged, instead of showing a snack bar.
                if (resultNotFetched) {
                    Util.showError(e, getActivity(), (dialog, which) -> {
                        Util.navigateBack(getParentFragmentManager());
                    });
                    return;
                }
                showError(e);
            });
        }
    }

    /**
     * <p>This method checks for the invalid session exception. If invalid session occurs
     * then it invokes endSession method of the BaseMainActivity, otherwise it shows
     * the login screen.</p>
     *
     * @param error RestClientException error object
     * @return if invalid session occurred then it returns 1 else 0
     */
    protected int checkSessionExpired(final RestClientException error) {
        // Only error type 1 with error code 10004 is treated as an invalid session. Every other
        // error returns 0, and the caller shows it normally.
        if (error != null && error.getErrorType() == 1
                && error.getErrorInfo() != null
                && error.getErrorInfo().getErrorCode() == 10004) {
            // The activity is captured now so the dialog's click handler uses the same one.
            final Activity activity = getActivity();
            Util.showError(getActivity(), R.string.error_title, getString(R.string.error_invalid_session), (dialog, which) -> {
                if (activity instanceof BaseMainActivity) {
                    ((BaseMainActivity) activity).endSession();
                } else if (activity != null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // CLEAR_TOP, followed by finishing this activity, leaves the login screen on
                    // top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            return 1;
        }
        return 0;
    }

    /**
     * Sets the activity title
     *
     * @param titleId Title resource id
     */
    void setTitle(int titleId) {
        FragmentActivity activity = getActivity();
        if (activity == null
                || activity.isFinishing()) return;

        // Passing the flag itself as the default means the title is set unless the arguments
        // supply viewFlags without this bit.
        if (isViewFlagSet(VIEW_FLAG_SET_TITLE, VIEW_FLAG_SET_TITLE)) {
            activity.setTitle(titleId);
        }
    }

    /**
     * Check for the required permission
     *
     * @param result         PermissionResult instance
     * @param childViewCheck Checking for the child view of the fragment
     */
    public void checkPermission(PermissionResult result, boolean childViewCheck) {
        View view = getView();
        if (view == null) return;

        // Without a view or a callback, nothing is checked and nothing is called back.
        if (result == null) return;

        boolean askPermission = mAskPermission || childViewCheck;

        // A return of 0 means nothing more is needed, and the callback runs at once with every
        // permission and a null denied list. Otherwise the callback waits for
        // onRequestPermissionsResult. Clearing mAskPermission means later checks ask only when
        // made for a child view.
        if (PermissionHelper.checkPermission(this, result.getPermissions(),
                result.getPermissionRationaleResId(), view, REQUEST_CODE_FRAGMENT_PERMISSION, askPermission) == 0) {
            mPermissionResult = null;
            result.onPermissionResult(REQUEST_CODE_FRAGMENT_PERMISSION, result.getPermissions(), null);
        } else {
            mPermissionResult = result;
            mAskPermission = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mPermissionResult == null) return;

        int numOfDenied = 0;
        int numOfAllowed = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                numOfAllowed++;
            } else {
                numOfDenied++;
            }
        }

        String[] allowedPerms = new String[numOfAllowed];
        String[] deniedPerms = null;

        if (numOfDenied > 0) {
            deniedPerms = new String[numOfDenied];
        }

        int allowedIndex = 0;
        int deniedIndex = 0;

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Two passes split the results in request order: permissions [A, B] with results
                // [GRANTED, DENIED] give allowed [A] and denied [B]. The allowed array may be
                // empty, but the denied array stays null when nothing was denied.
                allowedPerms[allowedIndex++] = permissions[i];
            } else {
                deniedPerms[deniedIndex++] = permissions[i];
            }
        }
        if (numOfDenied > 0 && mPermissionResult.getPermissionDeniedResId() > 0) {
            Util.showSnackBar(getContext(), getView(), getString(mPermissionResult.getPermissionDeniedResId()));
        }

        mPermissionResult.onPermissionResult(requestCode, allowedPerms, deniedPerms);
        // The stored callback is cleared after one delivery, so a later result without a new
        // checkPermission call is ignored. The request code is not checked; it is passed through
        // unchanged.
        mPermissionResult = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The ask-once state survives recreation, so a rebuilt fragment does not ask again
            // after it already asked once.
            mAskPermission = savedInstanceState.getBoolean(KEY_ASK_PERMISSION, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ASK_PERMISSION, mAskPermission);
    }

    public static class FieldViewMapper {
        String mField;
        View mView;
        int[] mValidationErrorCodes;
        int[] mValidationErrorResourceIds;

        public FieldViewMapper(View view, String field, int[] validationErrorCodes, int[] validationErrorResourceIds) {
            mView = view;
            mField = field;
            mValidationErrorCodes = validationErrorCodes;
            mValidationErrorResourceIds = validationErrorResourceIds;
        }

        /**
         * This method returns an error Resource Id for the given error code
         *
         * @param errorCode error code
         * @return Resource Id for error code
         */
        int getErrorResourceId(final int errorCode) {
            // With no code list and exactly one resource, every error code maps to that single
            // message.
            if (mValidationErrorCodes == null && mValidationErrorResourceIds.length == 1) {
                return mValidationErrorResourceIds[0];
            }
            // The two arrays are parallel. With codes [1, 3] and ids [r1, r3], code 3 gives r3 and
            // code 2 gives -1.
            for (int i = 0; mValidationErrorCodes != null && i < mValidationErrorCodes.length; ++i) {
                if (mValidationErrorCodes[i] == errorCode) {
                    return mValidationErrorResourceIds[i];
                }
            }
            return -1;
        }
    }

    public void closeFragment() {
        // Navigation happens at once only while resumed. Otherwise it is deferred to onResume
        // through mCloseFragment.
        if (mIsResumed) {
            Util.navigateBack(getParentFragmentManager());
        } else {
            mCloseFragment = true;
        }
    }

    public boolean isMobile() {
        return getResources().getBoolean(R.bool.isMobile);
    }

    /**
     * The custom view, subtitle and title are all cleared, so the next fragment starts from a
     * plain action bar.
     */
    void resetActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setSubtitle("");
                actionBar.setCustomView(null);
            }
            appCompatActivity.setTitle("");
        }
    }

    void invalidateOptionsMenu() {
        // Any exception while refreshing the menu is ignored.
        try {
            Activity activity = getActivity();
            if (activity == null) return;
            activity.invalidateOptionsMenu();
        } catch (Exception ignored) {

        }
    }

    /**
     * <p>Leaves the full screen mode and shows the navigation bar again.</p>
     *
     * @param activity current activity object.
     */
    void exitFullscreen(Activity activity) {
        if (activity == null
                || !Util.isFragmentAttached(this)) {
            return;
        }

        // From API R onward the insets controller shows the navigation bar. Earlier versions
        // restore the saved flags only if a value was saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat windowInsetsController =
                    ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
            if (windowInsetsController != null) {
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars());
            }
        } else if (mLastSystemUiFlags > 0) {
            // Restore the UI visibility flags saved before entering full screen.
            activity.getWindow().getDecorView().setSystemUiVisibility(mLastSystemUiFlags);
            mLastSystemUiFlags = 0;
        }
    }

    /**
     * <p>This method sets activity in the full screen mode.</p>
     *
     * @param activity current activity object
     */
    void enterFullscreen(Activity activity) {
        if (activity == null) return;

        // Hide the navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat windowInsetsController =
                    ViewCompat.getWindowInsetsController(activity.getWindow().getDecorView());
            if (windowInsetsController != null) {
                // Swiping shows the bars temporarily without leaving full screen.
                windowInsetsController.setSystemBarsBehavior(
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
            }
        } else {
            // Before API R, immersive mode and hidden navigation are requested through system UI
            // flags.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags = Util.setSystemUIFlags(activity.getWindow().getDecorView(), flags);
            // Only the first value is kept. Repeated calls, such as those from the visibility
            // listener, don't overwrite it until exitFullscreen resets it to 0.
            if (mLastSystemUiFlags == 0) {
                mLastSystemUiFlags = flags;
            }
        }
    }

    View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = visibility -> {
        FragmentActivity fa = getActivity();
        if (fa == null) return;
        // When the full-screen bit is clear, full screen is entered again, which keeps the
        // activity in full screen while the listener is attached.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            enterFullscreen(fa);
        }
    };

    /**
     * registers the system ui change listener to track the system UI change
     * this is used only when we need to make our activity always in the full screen mode
     */
    protected void registerSystemUiVisibility() {
        FragmentActivity fa = getActivity();
        if (fa == null) return;

        if (fa instanceof BaseActivity) {
            ((BaseActivity) fa).attachSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);
        }
    }

    /**
     * Unregisters the system ui change listener.
     * this is used only when we need to make our activity always in the full screen mode
     */
    protected void unregisterSystemUiVisibility() {
        FragmentActivity fa = getActivity();
        if (fa == null) return;

        if (fa instanceof BaseActivity) {
            ((BaseActivity) fa).detachSystemUiVisibilityChangeListener();
        }
    }

    /**
     * Check whether the given flag is set or not
     *
     * @param flag           Flag to Check
     * @param defaultFlags   Default flag value
     * @return If flag is set then it returns TRUE otherwise FALSE
     */
    protected boolean isViewFlagSet(int flag, int defaultFlags) {
        Bundle bundle = getArguments();
        // A missing argument bundle or key falls back to defaultFlags. Example: viewFlags 3 with
        // flag 2 gives true, and viewFlags 1 with flag 2 gives false.
        int viewFlags = bundle != null ? bundle.getInt(ARG_KEY_VIEW_FLAGS, defaultFlags) : defaultFlags;
        return ((viewFlags & flag) == flag);
    }

    /**
     * process view flags if we need to make our activity in full screen mode
     */
    protected void processViewFlagsOnCreate() {
        FragmentActivity fa = getActivity();
        if (fa == null) return;

        // The default is 0, so full screen is off unless the arguments set the bit.
        if (isViewFlagSet(VIEW_FLAG_FULL_SCREEN, 0)) {
            enterFullscreen(fa);
            registerSystemUiVisibility();
        }
    }

    /**
     * process view flags if we need to make our activity in full screen mode
     */
    protected void processViewFlagsOnDestroy() {
        if (isViewFlagSet(VIEW_FLAG_FULL_SCREEN, 0)) {
            FragmentActivity fa = getActivity();
            // The listener is detached before leaving full screen, so it cannot call
            // enterFullscreen again as the bars come back.
            unregisterSystemUiVisibility();
            exitFullscreen(fa);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMessagingService = null;
    }

    /**
     * use this method internally to check permission for the child views
     *
     * @param result PermissionResult callback instance
     */
    void checkChildViewPermission(PermissionResult result) {
        checkPermission(result, true);
    }
}
