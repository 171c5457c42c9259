/*
 * Wraps one smart pen from SmartPenFactory. init either builds the pen from a configuration string
 * and connects it, or scans for a pen; when a pen is found, its device JSON is saved to the
 * general preferences. Pen events reach mRealCallback, which clears the connecting flag, starts a
 * five-second status poll on mConnectionHandler and forwards each event to
 * mSmartPenManagerCallback. That callback must be set before init, or the licence error and busy
 * messages are lost. stop ends the polling and, when a pen exists, stops it. Most getters return a
 * fallback (false, 0, -1, "" or null) when there is no pen.
 */
package in.zalsavio.videocon.uicommon.phr;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.PenEventLog;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenScanner;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.SmartPenManagerBase;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

import javax.inject.Inject;

public class SmartPenManager extends SmartPenManagerBase {
    public static final int CONNECT_STATE_INVALID = -1;
    public static final int CONNECT_STATE_SCANNING = 1;
    public static final int CONNECT_STATE_CONNECTING = 2;
    public static final int CONNECT_STATE_CONNECTED = 3;
    public static final int CONNECT_STATE_DISCONNECTED = 4;
    public static final int CONNECT_STATE_DISABLED = 5;
    public static final int CONNECT_STATE_SMART_PEN_NOT_CONFIGURED = 6;

    public static final String TAG = SmartPenManager.class.getSimpleName();
    /**
     * Polling period in milliseconds for mPollingPenConnectionStatusRunnable; each tick is aligned
     * to a multiple of this value on the uptime clock.
     */
    public static final int CONNECTION_STATUS_HANDLER_FREQUENCY = 5000;
    /**
     * Receives busy-state text, connection status and forwarded pen events. It is null-checked
     * before every use and cleared by stop when a pen exists.
     */
    public SmartPenManagerCallback mSmartPenManagerCallback;
    public SmartPenScanner mScanner;
    public Handler mConnectionHandler;
    /**
     * True from the start of a connect attempt until a connection-state change, an error or
     * disconnectPen clears it.
     */
    public boolean mConnectingState = false;
    /**
     * Passed to SmartPen.register together with the activity and mRealCallback.
     */
    public int mContainerId;
    public int mInputType;
    SmartPen mSmartPen;
    FragmentActivity mFragmentActivity;
    /**
     * Wall-clock time of the last button click passed on; 0 means no click has been passed on yet.
     */
    long mLastButtonClickedTime;
    /**
     * Filled by SmartPenManager_MembersInjector, which writes the field directly, so the injected
     * fields cannot be private.
     */
    @Inject
    SessionData mSessionData;
    int mLanguageId;
    @Inject
    PreferencesViewModel mPreferencesViewModel;

    public static final int LOCATION_SERVICE_REQUEST_INITIATE = 1;
    public static final int LOCATION_SERVICE_REQUEST_COMPLETE = 2;

    private int mState;
    public boolean mDisconnected;
    /**
     * Holds a LOCATION_SERVICE_REQUEST_* value as set by callers; this class only stores and
     * returns it.
     */
    private int mLocationServiceRequestStatus;

    public SmartPenManager(FragmentActivity fragmentActivity, int languageId, int containerId, int inputType) {
        // Injection runs first, so mSessionData and mPreferencesViewModel are set before any
        // preference or pen callback uses them.
        DaggerHelper.getAppProviderComponent().inject(this);
        mFragmentActivity = fragmentActivity;
        mLanguageId = languageId;
        mContainerId = containerId;
        mInputType = inputType;
        // The no-argument Handler binds to the current thread's Looper, so the manager must be
        // built on a thread that has one, such as the main thread.
        mConnectionHandler = new Handler();

    }

    public void init(int deviceId, String configuration, String licenseKey) {
        // Only device type 1 is supported
        if (deviceId != 1) {
            return;
        }

        // A failed factory init reports error -1000 with the licence-expired text but does not
        // return, so the pen is still created or scanned for below.
        if (!SmartPenFactory.init(deviceId, mFragmentActivity, licenseKey)) {
            if (mSmartPenManagerCallback != null) {
                String errorDetails = mFragmentActivity.getString(R.string.smart_pen_license_expired_message);
                int errorID = -1000;
                mSmartPenManagerCallback.onError(errorID, errorDetails);
            }
        }

        // TextUtils.isEmpty treats null and empty alike; either of them leads to a scan instead of
        // building the pen from the configuration.
        if (!TextUtils.isEmpty(configuration)) {
            mSmartPen = SmartPenFactory.createPen(configuration, deviceId, mFragmentActivity.getApplication());
            connectPen();
        } else {
            scan(deviceId);
        }
    }

    public void scan(int deviceId) {
        if (mSmartPenManagerCallback != null) {
            // This busy state is cleared when mScanCallback reports a found device.
            mSmartPenManagerCallback.onBusyStateChange(true, "Scanning . . . . ");
        }

        mScanner = SmartPenFactory.createScanner(deviceId);
        VideoconApp app = (VideoconApp) mFragmentActivity.getApplication();
        // If the factory gives no scanner, no scan is started.
        if (mScanner != null) {
            mScanner.scan(app, mScanCallback);
        }
    }

    @Override
    public boolean isPenConnected() {
        if (mSmartPen == null) {
            return false;
        }

        return mSmartPen.isConnected();
    }

    public int getConnectionState() {
        // Returns 0 when there is no pen; any other value comes from the pen itself.
        return mSmartPen != null ? mSmartPen.getConnectionState() : 0;
    }

    /**
     * Returns the milliseconds since the pen's connection attempt began, or -1 when there is no
     * pen or the pen's timeout has passed. For example, with a start of 10,000, a now of 25,000
     * and a 30,000 timeout, it returns 15,000; at a now of 45,000 the 35,000 exceeds the timeout
     * and it returns -1.
     */
    public long getElapsedConnectDuration() {
        if (mSmartPen == null) {
            return -1;
        }

        long connectionStartTime = mSmartPen.getConnectionStartTime();
        long nowTime = System.currentTimeMillis();
        long elapsedTime = nowTime - connectionStartTime;

        if (elapsedTime <= mSmartPen.getConnectionTimeoutMillis()) {
            return elapsedTime;
        } else {
            return -1;
        }
    }

    public long getConnectionTimeoutMillis() {
        if (mSmartPen == null) {
            return -1;
        }

        return mSmartPen.getConnectionTimeoutMillis();
    }

    /**
     * Returns the seconds left in the attempt, truncated by integer division: a 30,000 ms timeout
     * with 12,500 ms elapsed gives 17,500 / 1000 = 17. It returns -1 when either input is 0 or
     * below, which covers no pen, an elapsed time of exactly 0 and an expired attempt.
     */
    public long getCountdownTimeInSec() {
        long totalTimeoutMillis = getConnectionTimeoutMillis();
        long elapsedTimeMillis = getElapsedConnectDuration();

        if (totalTimeoutMillis <= 0 || elapsedTimeMillis <= 0) {
            return -1;
        }

        return (totalTimeoutMillis - elapsedTimeMillis) / 1000;
    }

    public boolean connectPen() {
        return connectPen(false);
    }

    /**
     * Starts a connect attempt with a fixed 30-second timeout; forceConnect makes the attempt run
     * even if the pen already reports a connection.
     */
    public boolean connectPen(boolean forceConnect) {
        final int CONNECTION_TIME_OUT_MILLIS = 30 * 1000;

        if (mSmartPen == null) {
            return false;
        }

        // An existing connection returns true at once, without registering the callback again.
        if (mSmartPen.isConnected() && !forceConnect) {
            return true;
        }

        mConnectingState = true;
        // mRealCallback is registered before connect or forceConnect is called for this attempt.
        mSmartPen.register(mRealCallback, mFragmentActivity, mContainerId);

        if (mSmartPenManagerCallback != null) {
            mSmartPenManagerCallback.onBusyStateChange(true, "Connecting ....");
        }

        if (forceConnect) {
            mSmartPen.forceConnect(CONNECTION_TIME_OUT_MILLIS);
        } else {
            mSmartPen.connect(CONNECTION_TIME_OUT_MILLIS);
        }
        // True means an attempt was started, not that the pen is connected yet.
        return true;
    }

    public SmartPen getSmartPen() {
        return mSmartPen;
    }

    public String getSmartPenName() {
        if (mSmartPen == null) {
            return "";
        }

        return mSmartPen.getDeviceName();
    }

    /**
     * Reports the pen's connected flag to the callback and then reschedules itself, so once posted
     * it repeats until stop removes it.
     */
    private final Runnable mPollingPenConnectionStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onPenConnectionStatusUpdate(isPenConnected());
            }

            // Aligns the next run to the next multiple of the period. At uptime 12,300, 12,300 %
            // 5000 = 2,300, so next = 12,300 + 2,700 = 15,000; at exactly 10,000 the full 5,000 is
            // added and next is 15,000.
            long current = SystemClock.uptimeMillis();
            long next = current + (CONNECTION_STATUS_HANDLER_FREQUENCY -
                    (current % CONNECTION_STATUS_HANDLER_FREQUENCY));
            mConnectionHandler.postAtTime(mPollingPenConnectionStatusRunnable, next);
        }
    };

    /**
     * Handles scan results; state changes from the scanner are ignored.
     */
    private SmartPenScanner.ScanCallback mScanCallback = new SmartPenScanner.ScanCallback() {
        @Override
        public void onStateChange(int state) {

        }

        @Override
        public void onDeviceFound(SmartPen pen) {
            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onBusyStateChange(false, "Scanning Completed");
            }

            // The found pen replaces any current pen and is connected straight away.
            mSmartPen = pen;
            mSmartPen.register(mRealCallback, mFragmentActivity, mContainerId);
            connectPen();
            // Stores the found pen's device JSON as the smart pen preference.
            String penConfiguration = pen.getDeviceJson();
            updateLastConfiguredDevice(penConfiguration);
        }
    };

    /**
     * Loads the session's general preference into the view model, sets the pen configuration on it
     * and submits the update for mLanguageId. Without a view model it does nothing.
     */
    void updateLastConfiguredDevice(String penConfiguration) {
        if (mPreferencesViewModel == null) {
            return;
        }

        mPreferencesViewModel.setMode(2);
        mPreferencesViewModel.setGeneralPreference(mSessionData.generalPreference);
        mPreferencesViewModel.setSmartPenPreferences(penConfiguration);
        mPreferencesViewModel.updateGeneralPreferences(mLanguageId);
    }

    /**
     * Saves the disabled flag in the same way. true disconnects the pen first, while false does
     * not reconnect it. The callback's onDisableDevice runs after the update in both cases, unless
     * the missing view model skips both.
     */
    public void updateSmartPenConnectionDisable(boolean disabled) {
        if (disabled) {
            disconnectPen();
        }

        if (mPreferencesViewModel == null) {
            return;
        }

        mPreferencesViewModel.setMode(2);
        mPreferencesViewModel.setGeneralPreference(mSessionData.generalPreference);
        mPreferencesViewModel.setSmartPenDisabled(disabled);
        mPreferencesViewModel.updateGeneralPreferences(mLanguageId);
        if (mSmartPenManagerCallback != null) {
            mSmartPenManagerCallback.onDisableDevice();
        }
    }

    public void showPowerOnDevicePrompt() {
        if (mSmartPen == null) {
            return;
        }

        mSmartPen.showPowerOnDevicePrompt();
    }

    @Override
    public void stop() {
        // Polling is removed even when there is no pen; the callback is dropped only when a pen
        // exists and has been stopped.
        super.stop();
        mConnectionHandler.removeCallbacks(mPollingPenConnectionStatusRunnable);
        if (mSmartPen == null) {
            return;
        }

        mSmartPen.stop();
        mSmartPenManagerCallback = null;
    }

    public int getSmartPenBatteryLevel() {
        if (mSmartPen == null) {
            return 0;
        }

        return mSmartPen.getBatterLevel();
    }

    public boolean isCharging() {
        if (mSmartPen == null) {
            return false;
        }

        return mSmartPen.isCharging();
    }

    /**
     * Clears the connecting flag right after asking the pen to disconnect; without a pen it does
     * nothing.
     */
    public void disconnectPen() {
        if (mSmartPen == null) {
            return;
        }

        mSmartPen.disconnect();
        mConnectingState = false;
    }

    public PenEventLog getPenEventLog() {
        if (mSmartPen == null) {
            return null;
        }

        return mSmartPen.getPenEventLog();
    }

    /**
     * Returns null once a connection-state change has cleared mScanner.
     */
    public PenEventLog getScannerEventLog() {
        if (mScanner == null) {
            return null;
        }

        return mScanner.getPenEventLog();
    }

    /**
     * Pen event listener registered on the SmartPen; it updates local state and then forwards
     * events to mSmartPenManagerCallback when one is set.
     */
    SmartPen.SmartPenCallback mRealCallback = new SmartPen.SmartPenCallback() {
        @Override
        public void onPropertySet(int status) {

        }

        @Override
        public void onConnectionStateChange(int state) {
            // Each state change clears the connecting flag, starts status polling and drops the
            // scanner.
            mConnectingState = false;
            mConnectionHandler.post(mPollingPenConnectionStatusRunnable);
            mScanner = null;
            if (mSmartPenManagerCallback != null) {
                // Only state 1 is labelled Connected; any other value shows Disconnected.
                String statusMsg = (state == 1) ? "Connected" : "Disconnected";
                mSmartPenManagerCallback.onBusyStateChange(false, statusMsg);
                mSmartPenManagerCallback.onConnectionStateChange(state);
            }
        }

        @Override
        public void onError(int errorType, String errorMessage) {
            mConnectingState = false;
            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onBusyStateChange(false, errorMessage);
                mSmartPenManagerCallback.onError(errorType, errorMessage);
            }
        }

        @Override
        public void onButtonClick(int id) {
            // Debounce: a click within 1000 ms of the last accepted click is dropped and does not
            // move the timestamp. For example, after a click accepted at 5,000, a click at 5,600
            // (600 ms) is dropped and one at 6,100 (1,100 ms) is passed on. The first click always
            // passes because the time starts at 0.
            long currentTime = System.currentTimeMillis();
            if (mLastButtonClickedTime != 0 && (currentTime - mLastButtonClickedTime) < 1000) {
                return;
            }

            mLastButtonClickedTime = currentTime;

            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onButtonClick(id);
            }
        }

        @Override
        public void onConfigureRequested() {
            // Rescans using preferredPen as the device id, but only with valid session data and a
            // preferredPen above 0.
            if (mSessionData == null || !mSessionData.isInstanceStateValid() || mSessionData.generalPreference == null ||
                    mSessionData.generalPreference.preferredPen <= 0) {
                return;
            }

            scan(mSessionData.generalPreference.preferredPen);
        }

        @Override
        public void onBatteryLevel(int level) {
            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onBatteryLevel(level);
            }
        }

        @Override
        public void onBatteryCharging(boolean state) {
            if (mSmartPenManagerCallback != null) {
                mSmartPenManagerCallback.onBatteryCharging(state);
            }
        }

        @Override
        public void onDisableDevice() {
            // A disable request from the pen saves disabled = true, which also disconnects the
            // pen.
            updateSmartPenConnectionDisable(true);
        }
    };

    @Override
    public void setActiveForm(boolean state) {
        if (mSmartPen == null) {
            return;
        }

        mSmartPen.setActiveForm(state);
    }

    public boolean isDisconnected() {
        return mDisconnected;
    }

    public void setDisconnected(boolean disconnected) {
        mDisconnected = disconnected;
    }

    public int getState() {
        return mState;
    }

    public int getLocationServiceRequestStatus() {
        return mLocationServiceRequestStatus;
    }

    public void setLocationServiceRequestStatus(int locationServiceRequestStatus) {
        this.mLocationServiceRequestStatus = locationServiceRequestStatus;
    }


    public void turnOffBlueTooth() {

        if (mSmartPen == null) {

            return;
        }

        mSmartPen.turnOffBluetooth();
    }

    /**
     * Listener for users of this manager: it gets every pen event, plus busy-state text and the
     * periodic connected flag.
     */
    public interface SmartPenManagerCallback extends SmartPen.SmartPenCallback {
        void onBusyStateChange(boolean busyState, String Message);

        void onPenConnectionStatusUpdate(boolean bIsConnected);
    }
}
