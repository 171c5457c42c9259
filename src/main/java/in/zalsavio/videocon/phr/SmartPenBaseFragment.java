/*
 * Provides a base fragment that obtains a SmartPenManager shared through VideoconApp and moves a
 * smart pen toward a connection. connectSmartPen is meant to be called repeatedly: it checks the
 * fragment and session, obtains or creates the manager, installs this fragment's callback, then
 * either requests location, connects, or initialises the pen, and returns a CONNECT_STATE code.
 * checkLocationServiceEnabled asks for location permission, turns location on, and calls
 * connectSmartPen again once the request status reaches 2. ignoreBatteryOptimization offers a
 * snackbar that opens the system battery-optimisation settings.
 */
package in.zalsavio.videocon.phr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smartpen.LocationServiceWrapper;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;

import javax.inject.Inject;

public class SmartPenBaseFragment extends BaseFragment {
    
    public static final String TAG = "SmartPenBaseFragment";

    /**
     * These are the codes connectSmartPen returns. getState also returns CONNECT_STATE_INVALID
     * when no manager exists.
     */
    public static final int CONNECT_STATE_INVALID = -1;
    public static final int CONNECT_STATE_SCANNING = 1;
    public static final int CONNECT_STATE_CONNECTING = 2;
    public static final int CONNECT_STATE_CONNECTED = 3;
    public static final int CONNECT_STATE_DISCONNECTED = 4;
    public static final int CONNECT_STATE_DISABLED = 5;
    public static final int CONNECT_STATE_SMART_PEN_NOT_CONFIGURED = 6;

    @Inject Settings mSettings;
    @Inject SessionData mSessionData;
    /**
     * setSmartPenManager sets this lazily, and it is the same instance the application holds, so
     * every fragment shares one manager.
     */
    SmartPenManager mSmartPenManager;

    LocationServiceWrapper mLocationServiceWrapper;
    /**
     * This is set from the location-enable result, and forced to true on Android versions before
     * M.
     */
    boolean mLocationServiceEnabled;

    /**
     * This callback has empty methods. Every connectSmartPen call that gets past the manager check
     * installs it on the manager, replacing whatever callback was there.
     */
    SmartPenManager.SmartPenManagerCallback mSmartPenManagerCallback = new SmartPenManager.SmartPenManagerCallback() {
        @Override
        public void onConfigureRequested() {}

        @Override
        public void onDisableDevice() {}

        @Override
        public void onPropertySet(int i) {}

        @Override
        public void onButtonClick(int i) {}

        @Override
        public void onError(int i, String s) {}

        @Override
        public void onBusyStateChange(boolean b, String s) {}

        @Override
        public void onConnectionStateChange(int i) {}

        @Override
        public void onBatteryLevel(int i) {}

        @Override
        public void onBatteryCharging(boolean b) {}

        @Override
        public void onPenConnectionStatusUpdate(boolean b) {}
    };

    public SmartPenBaseFragment() {
        // Injecting in the constructor makes mSettings and mSessionData available before any
        // lifecycle method runs.
        DaggerHelper.getAppProviderComponent().inject(this);
    }

    void initializeSmartPen(Activity activity, int phrInputDeviceId, String pwjsFileName, String licenseKey) {}

    protected int connectSmartPen(boolean stopScanIfConnected, boolean stopScanOnSuccess) {
        FragmentActivity activity = getActivity();
        // The checks run in order, so the first failing one decides the result. A missing
        // activity, a detached fragment or missing session data gives CONNECT_STATE_INVALID.
        if (activity == null || !Util.isFragmentAttached(this) || mSessionData == null) {
            return CONNECT_STATE_INVALID;
        }

        if (mSessionData.isSmartPenDisabled()) {
            return CONNECT_STATE_DISABLED;
        }

        if(mSmartPenManager == null) {
            setSmartPenManager();
        }

        // setSmartPenManager can leave the manager null, when there is no activity or the
        // application is not a VideoconApp.
        if(mSmartPenManager == null) {
            return CONNECT_STATE_INVALID;
        }

        setSmartPenManagerCallback(mSmartPenManagerCallback);

        if (mSmartPenManager.isDisconnected()) {
            return CONNECT_STATE_DISCONNECTED;
        }

        int locationServiceRequestStatus = mSmartPenManager.getLocationServiceRequestStatus();
        // This class sets status 1 when the location request starts, and 2 when it completes or on
        // Android versions before M. So a status of 0 starts the request and reports connecting, 1
        // reports disconnected, and 2 continues below.
        if (locationServiceRequestStatus < 1) {
            checkLocationServiceEnabled(activity, stopScanIfConnected, stopScanOnSuccess);
            return CONNECT_STATE_CONNECTING;
        } else if (locationServiceRequestStatus != 2) {
            return CONNECT_STATE_DISCONNECTED;
        }

        if (mSmartPenManager.isPenConnected()) {
            return CONNECT_STATE_CONNECTED;
        }

        if (mSmartPenManager.getSmartPen() == null) {
            // There is no pen object yet, so a connection attempt starts and the result is
            // reported as connecting.
            mSmartPenManager.connectPen(stopScanOnSuccess);
            return CONNECT_STATE_CONNECTING;
        }

        // When the manager's connection state is 3, the result is reported as connecting without
        // re-initialising.
        if (mSmartPenManager.getConnectionState() == 3) {
            return CONNECT_STATE_CONNECTING;
        }

        // Only when every earlier check passes is the pen initialised, with the session's device
        // id, configured device file name and license key; the result is reported as scanning.
        int inputDeviceId = mSessionData.getPhrDevice();
        String jsonFileName = mSessionData.getPhrConfiguredDevice();
        String licenseKey = mSessionData.getLicenseKey();

        mSmartPenManager.init(inputDeviceId, jsonFileName, licenseKey);
        return CONNECT_STATE_SCANNING;
    }

    protected int connectSmartPen() {
        // Returns 0, which matches none of the CONNECT_STATE codes, and does not touch the
        // manager.
        return 0;
    }

    public int getState() {
        if(mSmartPenManager != null) {
            return mSmartPenManager.getState();
        }

        return CONNECT_STATE_INVALID;
    }

    protected void setSmartPenManagerCallback(SmartPenManager.SmartPenManagerCallback callback) {
        if(mSmartPenManager == null) {
            return;
        }

        // The callback is written straight into the manager's field. This method does nothing when
        // no manager exists yet.
        mSmartPenManager.mSmartPenManagerCallback = callback;
    }

    /**
     * Reuses the application's manager when it has one. Only when it has none is a manager
     * created, with the current language and session input type, and stored on the application so
     * that later fragments get the same instance.
     */
    void setSmartPenManager() {
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }

        Application application = activity.getApplication();
        if(application == null || !(application instanceof VideoconApp)) {
            return;
        }

        VideoconApp videoconApp = (VideoconApp)application;
        mSmartPenManager = videoconApp.getSmartPenManager();
        if(mSmartPenManager != null) {
            return;
        }

        int language = mSettings.getLanguage();
        int phrInputType = mSessionData.getPhrInputType();

        mSmartPenManager = new SmartPenManager(activity, language, R.id.container, phrInputType);
        videoconApp.setSmartPenManager(mSmartPenManager);
    }

    void checkLocationServiceEnabled(final Activity activity, final boolean stopScanIfConnected, final boolean stopScanOnSuccess) {
        // Before Android M, no runtime permission is needed, so the status is set to 2 directly.
        // The recursive connectSmartPen call then passes the location check and continues to the
        // pen steps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mLocationServiceEnabled = true;
            mSmartPenManager.setLocationServiceRequestStatus(2);

            connectSmartPen(stopScanIfConnected, stopScanOnSuccess);

            return;
        }

        String[] perms = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};

        PermissionResult permResult = new PermissionResult(R.string.perm_deny_location, R.string.perm_desc_smart_pen_ble_location, perms) {
            @Override
            public void onPermissionResult(int i, String[] granted, String[] denied) {
                // Any denied permission ends the flow, leaving the status as it was.
                if (denied != null && denied.length > 0) {
                    return;
                }

                // A status of 1 means a location request is already running, so a repeated
                // permission result does not start a second one.
                if (mSmartPenManager.getLocationServiceRequestStatus() == 1) {
                    return;
                }

                mSmartPenManager.setLocationServiceRequestStatus(1);

                mLocationServiceWrapper = new LocationServiceWrapper();
                mLocationServiceWrapper.enableLocation(activity, new LocationServiceWrapper.OnLocationEnabledListener() {
                    @Override
                    public void onLocationEnabled(boolean isEnabled) {
                        mLocationServiceEnabled = isEnabled;
                        // The status becomes 2 whether or not location was enabled, so later
                        // connectSmartPen calls get past the location check. A reconnect is
                        // started here only when location was enabled.
                        mSmartPenManager.setLocationServiceRequestStatus(2);

                        if (mLocationServiceEnabled) {
                            connectSmartPen(stopScanIfConnected, stopScanOnSuccess);
                        }
                    }
                });
            }
        };

        checkPermission(permResult, stopScanIfConnected);
    }

    void ignoreBatteryOptimization() {
        // This runs only on Android M and later, and only when the app is not already exempt and
        // the fragment has a view to anchor the snackbar. A failure to start the settings screen
        // is only printed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        final Context context = getContext();
        if (context == null) {
            return;
        }

        final String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
            View view = getView();
            if (view == null) {
                return;
            }

            final Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            View.OnClickListener actionOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // -2: snackbar stays until dismissed
            Util.showSnackBar(getContext(), view, R.string.doze_wake_lock_prompt, -2, R.string.ok, actionOnClickListener);
        }
    }
}
