/*
 * Application object that starts the app and holds app-wide state that other components set and
 * read. onCreate initialises logging and stores the package name that the static intent builders
 * need. It then builds the dependency component from the REST and pub/sub URLs of the selected
 * server environment, falling back to fixed defaults when none is selected. The remaining members
 * hold shared references: the registered call screen, the messaging service reference and running
 * flag, the notification intent, the smart pen scanner, manager and collection, the video call
 * listener and the current PG gateway id. It also implements the smart pen host contract, which
 * includes waking the device to show the main screen and asking for location permissions before a
 * pen scan.
 */
package in.zalsavio.videocon.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;

import in.zalsavio.smartpen.base.PermissionListener;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenCollection;
import in.zalsavio.smartpen.base.SmartPenScanner;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.uicommon.CallScreenActivity;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoconApp extends MultiDexApplication implements SmartPenApp {

    public static final String FLAVOR_FRONT_DESK = "frontdeskapp";
    public static final String FLAVOR_BETA = "beta";

    public static final String PRODUCT_CODE_MEDICUS = "";

    final static String LOG_TAG = "VideoconApp";

    /**
     * Static so the static intent builders can reach it; it stays null until onCreate runs, and
     * both builders use it as the package of the target class name.
     */
    static String mPackageName;

    private WeakReference<MessagingService> mMessagingServiceRef;
    private boolean mMessagingServiceRunning;
    private CallScreenActivity mCallScreenActivity;

    private ServerEnvironment mServerEnvironment;

    private VideoCallListener mVideoCallListener;

    private SmartPenScanner mPenScanner;
    private SmartPenManager mSmartPenManager;

    private SmartPenCollection mSmartPenCollection = new SmartPenCollection();

    private Intent mNotificationIntent;

    /**
     * Opens the call screen as a new task and reuses the instance if it is already on top; the
     * no-user-action flag keeps the activity being left from receiving its user-leave hint.
     */
    public static Intent createInCallIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClassName(mPackageName, CallScreenActivity.class.getName());
        return intent;
    }

    /**
     * Targets the same activity as startMainActivity, but returns the intent for the caller to
     * launch or wrap instead of starting it here.
     */
    public static Intent createMainIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(mPackageName, MainActivity.class.getName());
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.init(this);

        // Must run before createComponent and before any call to the static intent builders, all
        // of which read this field.
        mPackageName = getPackageName();

        createComponent();
    }

    /**
     * Both URL getters go through loadServerEnvironment, so a selected environment is parsed from
     * settings once here at start-up; the validation rules are passed as an open raw-resource
     * stream.
     */
    protected void createComponent() {
        try {
            DaggerHelper.initWithProductionModules(getApiBaseUrl(),
                    getResources().openRawResource(R.raw.validation_rules),
                    this,
                    getWsUrl());
        } catch (IOException ex) {
            // The error is only logged: on an I/O failure the component is not initialised and
            // start-up carries on.
            android.util.Log.e(LOG_TAG, ex.getLocalizedMessage());
        }
    }

    /**
     * The activity is held strongly until another call replaces it.
     */
    public void setInCallScreenInstance(CallScreenActivity activity) {
        mCallScreenActivity = activity;
    }

    /**
     * True only when a call screen has been registered and that instance reports itself as in the
     * foreground.
     */
    public boolean isShowingCallScreen() {
        return (mCallScreenActivity != null && mCallScreenActivity.isForegroundActivity());
    }

    public boolean isMessagingServiceRunning() {
        return mMessagingServiceRunning;
    }

    public void setMessagingServiceRunning(boolean messagingServiceRunning) {
        mMessagingServiceRunning = messagingServiceRunning;
    }

    public Intent getNotificationIntent() {
        return mNotificationIntent;
    }

    public void setNotificationIntent(Intent value) {
        mNotificationIntent = value;
    }

    /**
     * Returns the selected environment's REST URL, or the built-in default when the settings hold
     * no selected environment.
     */
    public String getApiBaseUrl() {

        loadServerEnvironment();
        if (mServerEnvironment != null) {
            return mServerEnvironment.restUrl;
        }
        // Default used when no server environment is selected
        return "https://live.server.example/v1";
    }

    public String getWsUrl() {
        loadServerEnvironment();
        if (mServerEnvironment != null) {
            return mServerEnvironment.pubSubUrl;
        }
        // Default used when no server environment is selected
        return "wss://live.server.example:9443/v1/pubsub";
    }

    /**
     * Caches the first environment flagged as selected and never reloads it once set; while none
     * is selected, every call reads and parses the settings again.
     */
    void loadServerEnvironment() {
        if (mServerEnvironment != null) {
            return;
        }
        Settings settings = new Settings(this);
        settings.load();
        String str = settings.getServerEnvironments();
        // With no stored JSON the field stays null, so the callers fall back to their defaults.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Gson gson = new Gson();
        ServerEnvironmentCollection serverEnvironments =
                gson.fromJson(str, ServerEnvironmentCollection.class);
        // Covers JSON that parses to null, has no list, or has an empty list.
        if (serverEnvironments == null ||
                serverEnvironments.serverEnvironments == null ||
                serverEnvironments.serverEnvironments.size() == 0) {
            return;
        }
        // Example: entries [A unselected, null, B selected, C selected] cache B; null entries are
        // skipped.
        for (ServerEnvironment serverEnvironment : serverEnvironments.serverEnvironments) {
            if (serverEnvironment != null && serverEnvironment.selected) {
                mServerEnvironment = serverEnvironment;
                break;
            }
        }
    }

    @Override
    public String getPackage() {
        return mPackageName;
    }

    @Override
    public SmartPenScanner getSmartPenScanner() {
        return mPenScanner;
    }

    @Override
    public void setSmartPenScanner(SmartPenScanner scanner) {
        mPenScanner = scanner;
    }

    @Override
    public SmartPenCollection getSmartPenCollection() {
        return mSmartPenCollection;
    }

    /**
     * Non-null only between an acquire in wakeApp and the next releaseWakeLock, and it also serves
     * as the flag that stops a second acquire.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Brings the main screen forward and takes the wake lock only when the screen is off; the lock
     * stays held until releaseWakeLock is called, and any exception is printed and swallowed.
     */
    @Override
    public void wakeApp() {

        try {

            // A lock is already held, so the device has already been woken and the activity
            // already started.
            if (mWakeLock != null) {
                return;
            }

            PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
            if (pm == null) {
                return;
            }

            // The screen is already on, so the activity starts without taking a lock.
            if (pm.isScreenOn()) {
                startMainActivity();
                return;
            }

            // A full wake lock with ACQUIRE_CAUSES_WAKEUP switches the screen on instead of only
            // keeping the CPU awake; acquire() is called without a timeout.
            int level = PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.FULL_WAKE_LOCK;
            mWakeLock = pm.newWakeLock(level, "VideoconApp:VideoconApp");
            mWakeLock.acquire();

            android.util.Log.i(LOG_TAG, "Wake lock acquired");

            startMainActivity();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void releaseWakeLock() {
        if (mWakeLock == null) {
            return;
        }
        try {
            if (mWakeLock.isHeld()) mWakeLock.release();
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            // Cleared in finally so the next wakeApp can acquire a new lock even if release threw.
            mWakeLock = null;
        }
        android.util.Log.i(LOG_TAG, "Wake lock released");
    }

    private void startMainActivity() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(mPackageName, MainActivity.class.getName());
        startActivity(intent);
    }

    /**
     * The listener is called only with true, and only when checkPermission reports the location
     * permissions as already granted; otherwise this method makes no callback.
     */
    @Override
    public void requestPermissions(Fragment fragment, int deviceTypeId, int codeReqLocPermPenScan, final PermissionListener listener) {

        // Without a listener the permission check is skipped entirely.
        if (listener == null) {
            return;
        }

        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (PermissionHelper.checkPermission(fragment, perms, R.string.perm_desc_smart_pen_ble_location, null, codeReqLocPermPenScan, true) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionResult(true);
        }
    }

    public SmartPenManager getSmartPenManager() {
        return mSmartPenManager;
    }

    public void setSmartPenManager(SmartPenManager penManager) {
        mSmartPenManager = penManager;
    }

    public WeakReference<MessagingService> getMessagingServiceRef() {
        return mMessagingServiceRef;
    }

    public void setMessagingServiceRef(WeakReference<MessagingService> messagingServiceRef) {
        mMessagingServiceRef = messagingServiceRef;
    }

    public VideoCallListener getVideoCallListener() {
        return mVideoCallListener;
    }

    public void setVideoCallListener(VideoCallListener videoCallListener) {
        mVideoCallListener = videoCallListener;
    }

    private int mCurrentPGGatewayId;

    public int getCurrentPGGatewayId() {
        return mCurrentPGGatewayId;
    }

    public void setCurrentPGGatewayId(int value) {
        mCurrentPGGatewayId = value;
    }

    public CallScreenActivity getInCallScreenInstance() {
        return mCallScreenActivity;
    }

    @Override
    public Context getSmartPenContext() {
        return this;
    }

}
