/*
 * Base activity that offers subclasses three services: runtime permission checks through
 * PermissionHelper with a single pending callback, sign-in and auto sign-in keyed by the Firebase
 * installation ID, and a stack of system UI visibility listeners on the decor view. A permission
 * check either answers its PermissionResult at once or stores it in mPermissionResult. The stored
 * callback is answered later, when onRequestPermissionsResult splits the results into granted and
 * denied arrays. Only one pending callback is held, so a later check made before the first is
 * answered either replaces it or clears it.
 */
package in.zalsavio.videocon.uicommon;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.installations.FirebaseInstallations;

import in.zalsavio.videocon.app.PermissionHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;

import java.util.Stack;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    protected static final int TIME_INTERVAL = 2000;
    /**
     * The request code passed to PermissionHelper and also given to callbacks that are answered at
     * once.
     */
    protected static final int REQUEST_CODE_PERMISSION = 10000;
    protected long mBackPressed;
    /**
     * Listeners kept in attach order; normally the top one is the listener installed on the decor
     * view.
     */
    protected Stack<View.OnSystemUiVisibilityChangeListener> mOnSystemUiVisibilityChangeListeners = new Stack<>();
    private PermissionResult mPermissionResult;
    protected View mRootLayout;

    public void checkPermission(PermissionResult permissionResult) {
        checkPermission(permissionResult, true);
    }

    public void checkPermission(PermissionResult permissionResult, boolean isRequired) {
        // Nothing happens when mRootLayout is not yet set or no callback is given, so subclasses
        // must assign the root layout before checking.
        if (mRootLayout != null && permissionResult != null) {
            int status = PermissionHelper.checkPermission(this, permissionResult.getPermissions(), permissionResult.getPermissionRationaleResId(), mRootLayout, REQUEST_CODE_PERMISSION, isRequired);
            // A zero status answers the callback at once, passing every requested permission as
            // allowed and a null denied array, and drops any pending callback.
            if (status == 0) {
                mPermissionResult = null;
                permissionResult.onPermissionResult(REQUEST_CODE_PERMISSION, permissionResult.getPermissions(), null);
            } else
                mPermissionResult = permissionResult;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are handled for any request code; only a callback stored by checkPermission is
        // answered, and it is cleared afterwards so the same callback is not answered twice.
        if (mPermissionResult != null) {

            int allowCount = 0;
            int denyCount = 0;

            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    allowCount++;
                else
                    denyCount++;
            }

            // The method counts first and then fills arrays of exact size. The allowed array is
            // always created, even when empty, while the denied array stays null if nothing was
            // denied. For example, CAMERA granted and RECORD_AUDIO denied gives allowed [CAMERA]
            // and denied [RECORD_AUDIO].
            String[] allowedPermission = new String[allowCount];
            String[] deniedPermission = null;

            if (denyCount > 0)
                deniedPermission = new String[denyCount];

            int allowCountIndex = 0;
            int denyCountIndex = 0;

            for (int i = 0, len = permissions.length; i < len; i++) {
                String aPermission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermission[allowCountIndex] = aPermission;
                    allowCountIndex++;
                } else if(deniedPermission != null){
                    deniedPermission[denyCountIndex] = aPermission;
                    denyCountIndex++;
                }
            }

            mPermissionResult.onPermissionResult(requestCode, allowedPermission, deniedPermission);

            mPermissionResult = null;
        }
    }

    protected void autoSignIn(Settings settings, SignInViewModel viewModel) {
        // The installation ID serves as the token, and the callback runs asynchronously after this
        // method returns; if the fetch fails, auto sign-in still goes ahead with an empty token.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                autoSignIn("", settings, viewModel);
                Log.w(TAG, "getInstanceId failed", task.getException());
                return;
            }
            String token = task.getResult();
            autoSignIn(token, settings, viewModel);
        });
    }

    protected void autoSignIn(String token, Settings settings, SignInViewModel viewModel) {
        int err = Util.tryAutoSignIn(getApplication(), this, settings, viewModel,
                true, token);
        // On a non-zero result, the view model's event listener and validator are detached before
        // the onAutoSignInFailed hook runs.
        if (err != 0) {
            viewModel.setSignInViewModelEventListener(null);
            viewModel.setValidatorCallback(null);
            onAutoSignInFailed();
        }
    }

    /**
     * An empty hook that subclasses in this package can override to react to a failed auto
     * sign-in.
     */
    void onAutoSignInFailed() {

    }

    void signIn(Settings settings, SignInViewModel viewModel) {
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                // Signs in with the value from settings.getLastAdId(), using an empty token when
                // the installation ID could not be fetched.
                viewModel.execute(settings.getLastAdId(), "");
                Log.w(TAG, "getInstanceId failed", task.getException());
                return;
            }
            String token = task.getResult();
            viewModel.execute(settings.getLastAdId(), token);
        });
    }

    public void attachSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener onSystemUiVisibilityChangeListener) {
        if(onSystemUiVisibilityChangeListener == null)
            return;

        try {
            // A listener already on the stack is not pushed again but is still installed, so
            // re-attaching it makes it active without changing the stack order.
            if(!mOnSystemUiVisibilityChangeListeners.contains(onSystemUiVisibilityChangeListener))
                mOnSystemUiVisibilityChangeListeners.push(onSystemUiVisibilityChangeListener);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(onSystemUiVisibilityChangeListener);
        } catch (Exception e) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG, e);
        }
    }

    public void detachSystemUiVisibilityChangeListener() {
        try {
            // Pops the latest listener and reinstalls the one now on top, or clears the decor
            // view's listener when the stack is empty; called with nothing attached, it simply
            // clears the listener.
            if(!mOnSystemUiVisibilityChangeListeners.empty())
                mOnSystemUiVisibilityChangeListeners.pop();
            View.OnSystemUiVisibilityChangeListener listener = null;
            if(!mOnSystemUiVisibilityChangeListeners.empty())
                listener = mOnSystemUiVisibilityChangeListeners.peek();

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
        } catch (Exception e) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG, e);
        }
    }
}
