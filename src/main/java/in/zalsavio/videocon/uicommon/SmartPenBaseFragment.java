/*
 * Manages a smart pen connection for a fragment through an activity-scoped SmartPenViewModel.
 * connectSmartPen first passes a location gate: a request status kept in the view model, where any
 * value below 1 starts the permission and location-service check, 1 means that check is pending
 * and 2 lets the flow continue. After the gate it creates the SmartPenManager once, stores it in
 * the view model, and then either reconnects a known pen or initializes a new one. Pen events
 * reach a callback object that forwards them to hook methods, which are empty here for subclasses
 * to override. The callback is attached when the manager is set up and detached in onDestroy only
 * if it is still this fragment's own.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import in.zalsavio.smartpen.LocationServiceWrapper;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.SmartPenViewModel;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;

public class SmartPenBaseFragment extends BaseFragment {

    /**
     * Request-status values stored in the view model and compared numerically, so 0 (no request
     * yet) counts as below INITIATE.
     */
    static final int LOCATION_SERVICE_REQUEST_INITIATE = 1;
    static final int LOCATION_SERVICE_REQUEST_COMPLETE = 2;

    /**
     * Obtained from the activity scope, so every fragment of the same activity shares one manager,
     * one scan flag and one request status.
     */
    protected SmartPenViewModel mSmartPenViewModel;
    protected boolean mConnectSmartPen;
    /**
     * Holds the wrapper created by the most recent location-enable request.
     */
    LocationServiceWrapper mLocationServiceWrapper;
    /**
     * Set by the location-enable result; on API levels below 23 it is set to true without asking.
     */
    boolean mLocationServiceEnabled;

    /**
     * Initialize smart pen related resources
     */
    protected void connectSmartPen(boolean connectedByUser) {
        // Passes forceConnect as false to the full overload.
        connectSmartPen(connectedByUser, false);
    }

    protected void connectSmartPen(boolean connectedByUser, boolean forceConnect) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        // Created lazily from the activity, not the fragment, so a subclass that has already
        // fetched it gets the same instance.
        if (mSmartPenViewModel == null) {
            mSmartPenViewModel = ViewModelProviders.of(activity)
                    .get(SmartPenViewModel.class);
        }
        // Once the view model is marked disconnected, this method does nothing at all, including
        // the location check.
        if (mSmartPenViewModel.isDisconnected()) {
            return;
        }
        int requestStatus = mSmartPenViewModel.getLocationServiceRequestStatus();
        // With status 0 the location check runs, and its result calls back into this method after
        // setting status 2.
        if (requestStatus < LOCATION_SERVICE_REQUEST_INITIATE) {
            checkLocationServiceEnabled(activity, connectedByUser, forceConnect);
            return;
        }
        // Status 1 means a permission or location request is still pending; its listener re-enters
        // this method when it finishes.
        if (requestStatus != LOCATION_SERVICE_REQUEST_COMPLETE) {
            return;
        }
        // Makes sure the manager exists and carries this fragment's callback before any of the
        // steps below use it.
        initializeSmartPenManager();
        // The scan flag alternates between calls: the first call sets it and continues, the second
        // finds it set, clears it and returns, and the third proceeds again.
        if (mSmartPenViewModel.isScanInitiated()) {
            mSmartPenViewModel.setScanInitiated(false);
            return;
        }
        // A disabled pen only produces a busy-state log entry; enableSmartPen clears the disabled
        // state.
        if (mSmartPenViewModel.smartPenDisabled()) {
            showBusyState(false,
                    getString(R.string.smart_pen_disabled));
            return;
        }
        mSmartPenViewModel.setScanInitiated(true);
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        // An already connected pen only refreshes the connection UI, with no new connect attempt.
        if (smartPenManager.isPenConnected()) {
            showSmartPenConnectionStatus(true);
            return;
        }
        // A pen object that already exists is reconnected with the caller's forceConnect value;
        // otherwise the manager is initialized from the stored device type, the last configured
        // device JSON and the license key.
        if (smartPenManager.getSmartPen() != null) {
            smartPenManager.connectPen(forceConnect);
        } else {
            smartPenManager.init(
                    mSmartPenViewModel.getInputDeviceType(),
                    mSmartPenViewModel.getLastConfiguredDeviceJson(),
                    mSmartPenViewModel.getLicenseKey());
        }
    }

    /**
     * Creates the manager only once and stores it in the view model, so it outlives this fragment.
     * It then always attaches this fragment's callback, replacing any callback another fragment
     * set.
     */
    private void initializeSmartPenManager() {
        if (mSmartPenViewModel == null) {
            return;
        }
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (smartPenManager == null) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                int inputType = mSmartPenViewModel.getInputType();
                smartPenManager = new SmartPenManager(activity, 1,
                        R.id.container, inputType);
                mSmartPenViewModel.setSmartPenManagerBase(smartPenManager);
            }
        }
        // When no activity was available, no manager exists yet and this call does nothing.
        setSmartPenManagerCallback(mOnSmartPenManagerCallback);
    }

    /**
     * Only writes a log line; false is logged as "Completed". Subclasses may override it to show
     * progress.
     */
    protected void showBusyState(boolean busyState, String task) {
        String state = busyState ? "Started" : "Completed";
        Log.d(SmartPenManager.TAG, task + " : " + state);

    }
    /**
     * Without a manager, this falls back to the full user-initiated connect path, which includes
     * the location gate. With a manager, it marks a scan as started and scans immediately.
     */
    protected void scan() {
        if (mSmartPenViewModel == null) {
            return;
        }
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (smartPenManager == null) {
            connectSmartPen(true);
        } else {
            mSmartPenViewModel.setScanInitiated(true);
            smartPenManager.scan(mSmartPenViewModel.getInputDeviceType());
        }
    }

    /**
     * Pure check with no side effects: it returns true only when both arguments are 1.
     */
    protected boolean connectSmartPen(int inputType, int deviceId) {
        boolean deviceFound = false;
        if (inputType == 1 && deviceId == 1) {
            deviceFound = true;
        }
        return deviceFound;
    }

    /**
     * Hook called on every connection-state change; empty here.
     */
    void bindView() {

    }

    void showSmartPenBatterLevel() {

    }

    void showSmartPenConnectionStatus(boolean connectionState) {

    }

    void onSmartPenButtonClick() {

    }

    /**
     * Returns null when either the view model or the manager is not set yet.
     */
    SmartPenManager getSmartPenManager() {
        if (mSmartPenViewModel == null) {
            return null;
        }
        return (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
    }

    /**
     * Requires mSmartPenViewModel to be set. It acts only when the pen is currently disabled, and
     * it tells the user only when a manager exists to clear the disabled state on.
     */
    void enableSmartPen() {
        if (!mSmartPenViewModel.smartPenDisabled()) {
            return;
        }
        initializeSmartPenManager();
        final SmartPenManager smartPenManager = getSmartPenManager();
        if (smartPenManager != null) {
            smartPenManager.updateSmartPenConnectionDisable(false);
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, "Smart pen enabled.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Assigns the manager's field directly. If no manager exists yet, the call is a no-op and the
     * given callback is not kept anywhere.
     */
    protected void setSmartPenManagerCallback(SmartPenManager.SmartPenManagerCallback
                                                      smartPenManagerCallback) {
        final SmartPenManager smartPenManager = getSmartPenManager();
        if (smartPenManager == null) {
            return;
        }
        smartPenManager.mSmartPenManagerCallback = smartPenManagerCallback;
    }

    @Override
    public void onDestroy() {
        final SmartPenManager smartPenManager = getSmartPenManager();
        // The identity check leaves a callback that a newer fragment attached to the shared
        // manager in place.
        if (smartPenManager != null
                && smartPenManager.mSmartPenManagerCallback == mOnSmartPenManagerCallback) {
            setSmartPenManagerCallback(null);
        }
        super.onDestroy();
    }

    /**
     * One instance per fragment; onDestroy compares its identity with the manager's current
     * callback.
     */
    SmartPenManager.SmartPenManagerCallback mOnSmartPenManagerCallback = new SmartPenManager.SmartPenManagerCallback() {
        @Override
        public void onPenConnectionStatusUpdate(boolean pairStatus) {
            showSmartPenConnectionStatus(pairStatus);
        }

        @Override
        public void onPropertySet(int propertyId) {

        }

        // Every state change refreshes battery and view through the hooks. Only state 1 goes on to
        // the battery-optimization prompt, which is posted to the UI thread because it shows a
        // Snackbar.
        @Override
        public void onConnectionStateChange(int connectionState) {
            final SmartPenManager smartPenManager = getSmartPenManager();
            if (smartPenManager == null) {
                return;
            }
            showSmartPenBatterLevel();
            bindView();
            if (connectionState == 1) {
                final Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !isDetached()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ignoreBatteryOptimization();
                        }
                    });
                }
            }
        }

        @Override
        public void onBusyStateChange(boolean busyState, String task) {
            showBusyState(busyState, task);
        }

        @Override
        public void onDisableDevice() {

        }

        @Override
        public void onBatteryLevel(int result) {
            showSmartPenBatterLevel();
        }

        @Override
        public void onBatteryCharging(boolean chargingState) {
            showSmartPenBatterLevel();
        }

        @Override
        public void onButtonClick(int buttonPress) {
            onSmartPenButtonClick();
        }

        // The activity state is checked both before posting and again inside the Runnable, because
        // the activity may finish before it runs.
        @Override
        public void onError(final int inputDeviceError, final String message) {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || isDetached()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !isDetached()) {
                        // Error -1002 clears the scan flag, so the next connectSmartPen call
                        // starts over, and asks the manager for its power-on prompt. Any other
                        // error shows its message only when the message is non-empty.
                        if (inputDeviceError == -1002) {
                            mSmartPenViewModel.setScanInitiated(false);
                            final SmartPenManager smartPenManager = getSmartPenManager();
                            if (smartPenManager != null) {
                                smartPenManager.showPowerOnDevicePrompt();
                            }
                        } else if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG
                            ).show();
                        }
                    }
                }
            });
        }

        // A configure request restarts scanning through scan(), which falls back to a full connect
        // when there is no manager.
        @Override
        public void onConfigureRequested() {
            scan();
        }
    };

    /**
     * Runs the permission and location-service half of the gate, then re-enters connectSmartPen
     * once the status reaches 2.
     */
    void checkLocationServiceEnabled(final Activity activity, final boolean userInitiated,
                                     final boolean forceConnect) {
        // Below API 23 there is no runtime permission step, so the status goes straight to
        // complete and connectSmartPen re-enters past the gate.
        if (Build.VERSION.SDK_INT < 23) {
            mLocationServiceEnabled = true;
            mSmartPenViewModel.setLocationServiceRequestStatus(LOCATION_SERVICE_REQUEST_COMPLETE);
            connectSmartPen(userInitiated, forceConnect);
            return;
        }
        String [] fineLocation = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        checkPermission(new PermissionResult(R.string.perm_deny_location,
                R.string.perm_desc_smart_pen_ble_location,
                fineLocation) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPermissions
                    , String [] deniedPermissions) {
                // Any denied permission stops here and leaves the status unchanged, so a later
                // connectSmartPen call retries the check.
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    return;
                }
                int requestStatus = mSmartPenViewModel.getLocationServiceRequestStatus();
                // Guards against a second grant result starting a second location request while
                // one is already pending.
                if (requestStatus == LOCATION_SERVICE_REQUEST_INITIATE) {
                    return;
                }
                // Marked pending before the request, so any connectSmartPen call made meanwhile
                // returns at the status-1 check.
                mSmartPenViewModel.setLocationServiceRequestStatus(LOCATION_SERVICE_REQUEST_INITIATE);
                mLocationServiceWrapper = new LocationServiceWrapper();
                mLocationServiceWrapper.enableLocation(activity,
                        new LocationServiceWrapper.OnLocationEnabledListener() {
                            @Override
                            public void onLocationEnabled(boolean enabled){
                                mLocationServiceEnabled = enabled;
                                // Marked complete even when location stays off; then nothing
                                // connects now, but later connectSmartPen calls get past the gate.
                                mSmartPenViewModel.setLocationServiceRequestStatus(LOCATION_SERVICE_REQUEST_COMPLETE);
                                if (mLocationServiceEnabled) {
                                    connectSmartPen(userInitiated, forceConnect);
                                }
                            }
                        });

            }
        }, userInitiated);

    }

    /**
     * On API 23 and above, if the app is not exempt from battery optimization and a view exists,
     * it shows an indefinite Snackbar whose OK button opens the battery-optimization settings.
     */
    void ignoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isIgnoringBatteryOptimizations(packageName)) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to start the settings activity, such as no handler for the intent, is
                // only printed.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Util.showSnackBar(getContext(), view,
                R.string.doze_wake_lock_prompt, Snackbar.LENGTH_INDEFINITE,
                R.string.ok, onClickListener);
    }
}
