/*
 * Decides whether a patient is close to a practice for self check-in: it first scans for the
 * practice's WiFi SSID, falls back to comparing the device location with the practice coordinates,
 * and sends each location fix to the appointment API. The public start methods ask the hosting
 * BaseMainActivity for location permission, and the grant callback then calls init, which injects
 * the services through Dagger on first need and caches the practice, queue, slot and session.
 * Running work is kept as bit flags in mRequest, which the location callback, the WiFi callback, a
 * 5-second timeout Runnable and the REST callbacks read and clear. On network loss, mRequest is
 * copied to mPausedRequest and the trackers stop; reconnection restarts the paused work. All
 * results go to a single CheckInCallback.
 */
package in.zalsavio.videocon.util;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import in.zalsavio.smartpen.LocationServiceWrapper;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateRequest;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.uicommon.BaseMainActivity;
import in.zalsavio.videocon.uicommon.GoogleApiLocationService;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SelfCheckIn {

    private static final String TAG = SelfCheckIn.class.getSimpleName();

    /**
     * Tracker kinds passed to init; only TRACKER_TYPE_WIFI also requires the practice to have a
     * non-empty WiFi SSID.
     */
    private static final int TRACKER_TYPE_LOCATION = 1;
    private static final int TRACKER_TYPE_WIFI = 2;

    /**
     * A fix counts as inside the practice when distanceTo gives at most this value, so 9.5 m
     * prompts check-in and 10.1 m does not.
     */
    private static final double MIN_CHECK_IN_DISTANCE_METERS = 10; // 10 meters

    /**
     * Bit flags OR-ed into mRequest, so both kinds of work can run together (value 3), and
     * REQUEST_NONE (0) means idle.
     */
    private final static int REQUEST_NONE = 0;
    private final static int REQUEST_LOCATION_UPDATE = 1;
    private final static int REQUEST_PROXIMITY_TRACKER = 2;

    /**
     * Delay after which mCancelTrackerRunnable reports a failed proximity check if neither the
     * WiFi scan nor a location fix has answered first.
     */
    private static final long DEFAULT_PROXIMITY_TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(5);

    @Inject
    GoogleApiLocationService mGoogleApiLocationService;

    @Inject
    AppointmentApi mAppointmentApi;

    @Inject
    WifiScanner mWifiScanner;

    /**
     * mRequest holds the running work; mPausedRequest keeps a snapshot taken on network loss so
     * onNetworkConnected can restart the same work.
     */
    private int mRequest = REQUEST_NONE;
    private int mPausedRequest = REQUEST_NONE;

    /**
     * Created lazily when a proximity check starts, on the thread running the permission callback;
     * the callbacks that use it without a null check run only after that point.
     */
    private Handler mHandler;

    private Practice mPractice;
    private Queue mQueue;
    private QueueSlot mQueueSlot;
    /**
     * Reused Location whose coordinates init overwrites on each successful call; it is the target
     * of distanceTo in mLocationCallback.
     */
    private Location mPracticeLocation;
    private Date mAppointmentDate;
    private int mDoctorUserId;
    private int mLanguageId;
    private int mSessionId;

    private CheckInCallback mCheckInCallback;
    /**
     * Set to true only when the WiFi scan finds the practice SSID; cleared by a new proximity
     * check or by resetCheckIn.
     */
    private boolean mCheckedIn;

    /**
     * Kept so that a proximity check restarted after a network loss carries the same tag; reset()
     * sets it back to 0.
     */
    private int mRequestTag;
    /**
     * Forwarded unchanged to BaseMainActivity.checkPermission on every start call.
     */
    private boolean mCanRequestPermission;

    /**
     * Holds the activity weakly, so get() can return null when the WiFi fallback or a reconnection
     * restarts tracking; it starts with a null referent.
     */
    private WeakReference<Activity> mActivityRef = new WeakReference<Activity>(null);

    /**
     * Timeout action posted by a proximity start: it stops every tracker and reports failure. The
     * WiFi and location callbacks remove it when they answer first.
     */
    private Runnable mCancelTrackerRunnable = new Runnable() {
        @Override
        public void run() {
            stopAllTrackers();

            if (mCheckInCallback != null) {
                mCheckInCallback.onProximityDetectFailed();
            }
        }
    };

    /**
     * Public entry for continuous location reporting; it uses the self check-in rationale and
     * denial strings for the permission prompt.
     */
    public void startLocationUpdate(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot,
                                    final Activity activity, Date appointmentDate, int userId, int languageId) {
        startLocationUpdate(practice, queue, sessionId, queueSlot, activity, appointmentDate, userId, languageId,
                R.string.perm_desc_self_check_in, R.string.perm_deny_self_check_in);
    }

    private void startLocationUpdate(final Practice practice, final Queue queue, final int sessionId, final QueueSlot queueSlot,
                                    final Activity activity, final Date appointmentDate, final int userId, final int languageId,
                                     int permRationaleResId, int permDeniedResId) {
        // Only a BaseMainActivity can run the permission flow; any other activity, including null,
        // is logged and ignored without notifying the callback.
        if (!(activity instanceof BaseMainActivity)) {
            Log.e(TAG, "Not MainActivity : " + activity);
            return;
        }
        mActivityRef = new WeakReference<Activity>(activity);

        BaseMainActivity mainActivity = (BaseMainActivity) activity;
        final String[] requiredPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionResult permissionResult = new PermissionResult(permDeniedResId,
                permRationaleResId, requiredPermissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                // Only the first granted permission is examined, and either fine or coarse
                // location is enough to proceed.
                if (permissionsGranted == null || permissionsGranted.length == 0)   return;

                if (requiredPermissions[0].equalsIgnoreCase(permissionsGranted[0])
                        || requiredPermissions[1].equalsIgnoreCase(permissionsGranted[0])) {
                    LocationServiceWrapper locationService = new LocationServiceWrapper();
                    // Tracking starts only if location services report enabled; otherwise the
                    // request ends silently.
                    locationService.enableLocation(activity, new LocationServiceWrapper.OnLocationEnabledListener() {
                        @Override
                        public void onLocationEnabled(boolean enabled) {
                            if (!enabled)   return;

                            startRealLocationUpdate(practice, queue, sessionId, queueSlot, appointmentDate,
                                    userId, languageId);
                        }
                    });
                }
            }
        };

        mainActivity.checkPermission(permissionResult, mCanRequestPermission);
    }

    public void stopLocationUpdate() {
        // The bit is cleared before the null check, so the location callback stops treating fixes
        // as location updates even when the services were never injected.
        mRequest &= ~REQUEST_LOCATION_UPDATE;

        if (mGoogleApiLocationService == null) {
            return;
        }

        mGoogleApiLocationService.stopLocationUpdate();
    }

    /**
     * Returns before touching any flags if the services were never injected. Otherwise it stops
     * location updates, the WiFi scan and the timeout, then disconnects the service and detaches
     * the callback.
     */
    public void stopAllTrackers() {
        if (mGoogleApiLocationService == null) {
            return;
        }

        stopLocationUpdate();
        stopProximityTracker();
        mGoogleApiLocationService.disconnectService();
        mGoogleApiLocationService.setLocationCallback(null);
    }

    /**
     * Receives each fix from the location service, checks it against the practice, settles a
     * pending proximity check or prompts during continuous updates, and reports the fix to the
     * server.
     */
    private GoogleApiLocationService.LocationCallback mLocationCallback =
            new GoogleApiLocationService.LocationCallback() {
                @Override
                public void onUpdate(Location location, String address) {
                    if (location == null) return;

                    float distanceInMeters = 0;
                    boolean checkInUserWithin = false;

                    // If the practice latitude or longitude is exactly 0, the distance check is
                    // skipped, so the reported distance stays 0 and no prompt is given.
                    if (mPractice != null && mPractice.getLatitude() != 0 && mPractice.getLongitude() != 0) {
                        distanceInMeters = location.distanceTo(mPracticeLocation);
                        if (distanceInMeters <= MIN_CHECK_IN_DISTANCE_METERS) {
                            checkInUserWithin = true;
                        }
                    }

                    // A pending proximity check takes precedence and is settled by a single fix:
                    // the timeout is cancelled and the callback gets either a prompt or a failure.
                    // In continuous mode, every fix within range prompts again.
                    if ((mRequest & REQUEST_PROXIMITY_TRACKER) == REQUEST_PROXIMITY_TRACKER) {
                        mHandler.removeCallbacks(mCancelTrackerRunnable);

                        if (checkInUserWithin) {
                            if (mCheckInCallback != null) {
                                mCheckInCallback.onPromptAutoCheckIn();
                            }
                        } else {
                            if (mCheckInCallback != null) {
                                mCheckInCallback.onProximityDetectFailed();
                            }
                        }

                        // Proximity by location also sets REQUEST_LOCATION_UPDATE through
                        // startLocationUpdate, so once this bit is cleared, later fixes are
                        // handled by the continuous branch.
                        mRequest &= ~REQUEST_PROXIMITY_TRACKER;
                    } else if ((mRequest & REQUEST_LOCATION_UPDATE) == REQUEST_LOCATION_UPDATE) {
                        if (checkInUserWithin) {
                            if (mCheckInCallback != null) {
                                mCheckInCallback.onPromptAutoCheckIn();
                            }
                        }
                    }

                    // Send user location
                    updateLocation(location, address, distanceInMeters);

                }

                @Override
                public void onLocationServiceUnavailable() {
                    if (mCheckInCallback != null) {
                        mCheckInCallback.onLocationServiceUnavailable();
                    }
                }
            };

    /**
     * Builds the request from cached state that init set before mLocationCallback was registered.
     * The user id comes from the queue slot, while mDoctorUserId is sent as doctorUserId.
     */
    private void updateLocation(Location location, String address, float distanceInMeters) {
        UserLocationUpdateRequest updateLocationReq = new UserLocationUpdateRequest();
        updateLocationReq.currentLat = location.getLatitude();
        updateLocationReq.currentLocation = address;
        updateLocationReq.currentLong = location.getLongitude();
        updateLocationReq.currentDistance = distanceInMeters;
        updateLocationReq.practiceId = mPractice.getAddressId();
        updateLocationReq.queueId = mQueue.getId();
        updateLocationReq.slotUniqueId = mQueueSlot.getUniqueId();
        updateLocationReq.sessionId = mSessionId;
        updateLocationReq.userId = mQueueSlot.getUserId();
        updateLocationReq.accuracy = location.getAccuracy();
        updateLocationReq.appointmentDate = mAppointmentDate;
        updateLocationReq.doctorUserId = mDoctorUserId;
        updateLocationReq.languageId = mLanguageId;

        mAppointmentApi.updateLocation(updateLocationReq,
                new Callback<UserLocationUpdateResponse>() {
                    @Override
                    public void success(UserLocationUpdateResponse updateLocationResponse,
                            Response response) {
                        ErrorInfo errorInfo = updateLocationResponse.errorInfo;
                        // A non-zero server error code stops all tracking, but the callback still
                        // receives the response.
                        if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                            Log.i(TAG, "Failed to update location: s[" + errorInfo.getErrorCode()
                                    + " - " + errorInfo.getErrorMessage() + "]");

                            // Stop sending location updates
                            stopAllTrackers();
                        }

                        if (mCheckInCallback != null) {
                            mCheckInCallback.onLocationUpdate(updateLocationResponse);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure saves mRequest so that onNetworkConnected can restart
                        // it. An HTTP failure only logs the parsed error body, and parse errors
                        // are swallowed. Every failure kind then stops all trackers.
                        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                            mPausedRequest = mRequest;
                        } else if (error.getKind().equals(RetrofitError.Kind.HTTP)) {
                            try {
                                if (error.getResponse() != null) {
                                    BaseResponse errorResponse = (BaseResponse) error
                                            .getBodyAs(BaseResponse.class);

                                    ErrorInfo errorInfo = errorResponse == null ? null : errorResponse.errorInfo;
                                    if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                                        Log.i(TAG, "Failed to update location: e["
                                                + errorInfo.getErrorCode() + " - "
                                                + errorInfo.getErrorMessage() + "]");
                                    }
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }

                        // Stop sending location updates
                        stopAllTrackers();
                    }

                });
    }

    /**
     * Public entry for a one-off proximity check with the auto check-in permission strings;
     * requestTag is stored and returned by getRequestTag.
     */
    public void startProximityTracker(final Practice practice, final Queue queue, final int sessionId, final QueueSlot queueSlot,
                                      final Activity activity, final Date appointmentDate, final int userId, final int languageId,
                                      final int requestTag) {
        startProximityTracker(practice, queue, sessionId, queueSlot, activity, appointmentDate, userId, languageId, requestTag,
                R.string.perm_desc_auto_check_in, R.string.perm_deny_auto_check_in);
    }

    private void startProximityTracker(final Practice practice, final Queue queue, final int sessionId, final QueueSlot queueSlot,
                                       final Activity activity, final Date appointmentDate, final int userId, final int languageId,
                                       final int requestTag, int permRationaleResId, int permDeniedResId) {
        if (!(activity instanceof BaseMainActivity)) {
            Log.e(TAG, "Not MainActivity : " + activity);
            return;
        }
        mActivityRef = new WeakReference<Activity>(activity);

        BaseMainActivity mainActivity = (BaseMainActivity) activity;
        final String[] requiredPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionResult permissionResult = new PermissionResult(permDeniedResId,
                permRationaleResId, requiredPermissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                if (permissionsGranted == null || permissionsGranted.length == 0)   return;

                if ((Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissionsGranted[0]))
                        || Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permissionsGranted[0])) {
                    // Notify
                    if (mCheckInCallback != null) {
                        // Sent before the duplicate check, so the caller is notified even when an
                        // identical check is already running.
                        mCheckInCallback.onProximityDetectionStart();
                    }

                    // A repeat request for the same practice, queue, session and slot returns
                    // here, so the original timeout keeps running.
                    if (isTrackingInProgress(practice, queue, sessionId, queueSlot)) {
                        // Tracking is already in progress for given practice, queue, and
                        // queue slot
                        return;
                    }

                    // Clears any earlier proximity check (location updates, WiFi scan and timeout)
                    // before the new state is written.
                    stopProximityTracker();

                    mRequest = mRequest | REQUEST_PROXIMITY_TRACKER;
                    mCheckedIn = false;
                    mAppointmentDate = appointmentDate;
                    mDoctorUserId = userId;
                    mLanguageId = languageId;
                    mRequestTag = requestTag;

                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    // The timeout is posted before either tracker starts, so it also covers a WiFi
                    // scan that reports nothing or a location start that returns early.
                    mHandler.postDelayed(mCancelTrackerRunnable, DEFAULT_PROXIMITY_TIMEOUT_INTERVAL);

                    // First attempt to see if WiFi is available for check-in
                    if (!startWiFiTracker(practice, queue, sessionId, queueSlot)) {
                        // WiFi not available, fall back to location
                        startDistanceTracker(practice, queue, sessionId, queueSlot, activity);
                    }
                }
            }
        };

        mainActivity.checkPermission(permissionResult, mCanRequestPermission);
    }

    /**
     * Stopping here also halts the shared location service updates, while the
     * REQUEST_LOCATION_UPDATE bit is left as it was.
     */
    private void stopProximityTracker() {
        mRequest &= ~REQUEST_PROXIMITY_TRACKER;

        if (mGoogleApiLocationService == null) {
            return;
        }

        mGoogleApiLocationService.stopLocationUpdate();
        mWifiScanner.stopScan();

        if (mHandler != null) {
            try {
                // Exceptions from removing the timeout are ignored so that stopping completes.
                mHandler.removeCallbacks(mCancelTrackerRunnable);
            } catch (Exception ignored) {
            }
        }
    }

    public void setCheckInCallback(CheckInCallback callback) {
        mCheckInCallback = callback;
    }

    public boolean isCheckedIn() {
        return mCheckedIn;
    }

    /**
     * Location fallback. It aborts if the proximity bit was already cleared, for example by the
     * timeout, and it skips practices at 0,0 or devices without Google Play services, leaving the
     * timeout to report failure.
     */
    private void startDistanceTracker(final Practice practice, Queue queue, int sessionId,
            QueueSlot queueSlot, final Activity activity) {
        if ((mRequest & REQUEST_PROXIMITY_TRACKER) != REQUEST_PROXIMITY_TRACKER) {
            // Proximity check has been cancelled
            return;
        }

        int status = init(practice, queue, sessionId, queueSlot, TRACKER_TYPE_LOCATION);
        if (status != 0) {
            return;
        }

        if ((practice.getLatitude() == 0 && practice.getLongitude() == 0)
                || !mGoogleApiLocationService.checkGooglePlayServices(activity)) {
            return;
        }

        // Passes the cached date, user and language through another permission check. A null
        // activity from the weak reference fails the instanceof test there.
        startLocationUpdate(practice, queue, sessionId, queueSlot, activity, mAppointmentDate, mDoctorUserId,
                mLanguageId);
    }

    /**
     * @return 0 if initialization is successful, -1 otherwise
     */
    private int init(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot, int type) {
        // Injects the services through Dagger on first need, then checks again and returns -1 if
        // any is still missing.
        if (mGoogleApiLocationService == null || mAppointmentApi == null || mWifiScanner == null) {
            DaggerHelper.getAppProviderComponent().inject(this);
        }

        if (mGoogleApiLocationService == null || mAppointmentApi == null || mWifiScanner == null) {
            return -1;
        }

        if (practice == null || queue == null || queueSlot == null) {
            return -1;
        }

        if (type == TRACKER_TYPE_WIFI && (practice.getWiFiSSID() == null || practice.getWiFiSSID().isEmpty())) {
            // WiFi SSID does not exist
            return -1;
        }

        // Cached state is written only after every check passes, so a failed call leaves the
        // previous practice, queue and slot in place.
        if (mPracticeLocation == null) {
            mPracticeLocation = new Location("PracticeLocation");
        }
        mPracticeLocation.setLatitude(practice.getLatitude());
        mPracticeLocation.setLongitude(practice.getLongitude());

        mPractice = practice;
        mQueueSlot = queueSlot;
        mQueue = queue;
        mSessionId = sessionId;

        return 0;
    }

    public Practice getPractice() {
        return mPractice;
    }

    public QueueSlot getQueueSlot() {
        return mQueueSlot;
    }

    public Queue getQueue() {
        return mQueue;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public Date getAppointmentDate() {
        return mAppointmentDate;
    }

    public void resetCheckIn() {
        mCheckedIn = false;
    }

    /**
     * Returns false when the check was cancelled, when init fails (including a missing SSID) or
     * when the scanner declines to start; the caller then falls back to location. True means the
     * result will arrive through mWifiScannerCallback.
     */
    private boolean startWiFiTracker(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot) {
        if ((mRequest & REQUEST_PROXIMITY_TRACKER) != REQUEST_PROXIMITY_TRACKER) {
            // Proximity check has been cancelled
            return false;
        }

        int status = init(practice, queue, sessionId, queueSlot, TRACKER_TYPE_WIFI);
        if (status != 0) {
            return false;
        }

        mWifiScanner.setWifiScannerCallback(mWifiScannerCallback);
        return mWifiScanner.startScan(mPractice.getWiFiSSID());
    }

    /**
     * A found SSID settles the check as checked in, cancels the timeout and clears the proximity
     * bit. Otherwise it falls back to location using the cached state and the weakly held
     * activity.
     */
    private WifiScanner.WifiScannerCallback mWifiScannerCallback = new WifiScanner.WifiScannerCallback() {
        @Override
        public void onScanResult(boolean practiceWiFiFound) {
            if (practiceWiFiFound) {
                mCheckedIn = true;
                mHandler.removeCallbacks(mCancelTrackerRunnable);
                mRequest &= ~REQUEST_PROXIMITY_TRACKER;

                // Proximity detection success
                // Notify callback...
                if (mCheckInCallback != null) {
                    mCheckInCallback.onProximityEnter();
                }
            } else {
                // Practice WiFi has not been found, fall back to geo-location
                startDistanceTracker(mPractice, mQueue, mSessionId, mQueueSlot, mActivityRef.get());
            }
        }
    };

    /**
     * On reconnection, a paused proximity check is restarted in preference to a paused location
     * update, so with both bits (3) only the proximity path runs, and each restart goes through
     * the permission flow again. On disconnection, running work is saved and all trackers stop.
     */
    public void onNetworkConnected(boolean connected) {
        if (connected) {
            if (mPausedRequest == REQUEST_NONE) {
                return;
            }

            if ((mPausedRequest & REQUEST_PROXIMITY_TRACKER) == REQUEST_PROXIMITY_TRACKER) {
                // Need to restart proximity tracker
                startProximityTracker(mPractice, mQueue, mSessionId, mQueueSlot, mActivityRef.get(), mAppointmentDate,
                        mDoctorUserId, mLanguageId, mRequestTag);
            } else if ((mPausedRequest & REQUEST_LOCATION_UPDATE) == REQUEST_LOCATION_UPDATE) {
                // Need to restart location update
                startLocationUpdate(mPractice, mQueue, mSessionId, mQueueSlot, mActivityRef.get(), mAppointmentDate,
                        mDoctorUserId, mLanguageId);
            }

            mPausedRequest = REQUEST_NONE;
        } else {
            if (mRequest == REQUEST_NONE) {
                return;
            }

            mPausedRequest = mRequest;
            stopAllTrackers();
        }
    }

    public int getRequestTag() {
        return mRequestTag;
    }

    /**
     * Counts as a match only while the proximity bit is set and the session id is positive, with
     * the practice compared by address id and the slot by unique id. The arguments must be
     * non-null once those cached fields are set.
     */
    public boolean isTrackingInProgress(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot) {
        if ((mRequest & REQUEST_PROXIMITY_TRACKER) == REQUEST_PROXIMITY_TRACKER
                && mPractice != null && mQueue != null && mSessionId > 0
                && mQueueSlot != null
                && mPractice.getAddressId() == practice.getAddressId()
                && mQueue.getId() == queue.getId()
                && mSessionId == sessionId
                && mQueueSlot.getUniqueId() == queueSlot.getUniqueId()) {
            // Tracking is already in progress for given practice, queue, and queue slot
            return true;
        }

        return false;
    }

    /**
     * Clears only the request tag; tracking state and flags are unchanged.
     */
    public void reset() {
        mRequestTag = 0;
    }

    /**
     * The callback is set before connecting and starting, so the first fix reaches
     * mLocationCallback. Earlier updates are stopped first so that only this request runs.
     */
    private void startRealLocationUpdate(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot,
                                         Date appointmentDate, int userId, int languageId) {
        int status = init(practice, queue, sessionId, queueSlot, TRACKER_TYPE_LOCATION);
        if (status != 0) {
            return;
        }

        stopLocationUpdate();

        mAppointmentDate = appointmentDate;
        mDoctorUserId = userId;
        mLanguageId = languageId;

        mRequest = mRequest | REQUEST_LOCATION_UPDATE;

        mGoogleApiLocationService.setLocationCallback(mLocationCallback);
        mGoogleApiLocationService.connectService();
        mGoogleApiLocationService.startLocationUpdate();
    }

    public void setCanRequestPermission(boolean flag) {
        mCanRequestPermission = flag;
    }

    public boolean canRequestPermission() {
        return mCanRequestPermission;
    }

    /**
     * onProximityDetectionStart, onProximityEnter and onProximityDetectFailed come from the
     * proximity flow, onPromptAutoCheckIn from location fixes within range, onLocationUpdate from
     * each server reply, and onLocationServiceUnavailable from the location service.
     */
    public interface CheckInCallback {
        void onProximityDetectionStart();

        void onProximityEnter();

        void onProximityDetectFailed();

        void onPromptAutoCheckIn();

        void onLocationUpdate(UserLocationUpdateResponse updateLocationResponse);

        void onLocationServiceUnavailable();
    }
}
