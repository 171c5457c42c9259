/*
 * Keeps a signed-in user's real-time messaging running as an Android service: it restores or
 * creates a session, opens the PubSub connection, and subscribes to conference and notification
 * topics over PubSub and Firebase Cloud Messaging. Control enters through onStartCommand or a
 * bound client's startService, which injects dependencies, loads settings, may run the foreground
 * missed-call/SMS processor, and then runs init, which calls initSubscriptions. Connection errors
 * go through retryPubSubConnection and a RetryCounter. Results from the missed-call and SMS
 * handlers drive a network-error notification, an alert sound and a five-minute re-arm timer, all
 * sharing the mErrorNotified and mErrorAlerted flags. onDestroy closes PubSub, stores the last
 * notification id and starts periodic sync.
 */
package in.zalsavio.videocon.service;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.NotificationMessage;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.DefaultCallStateListener;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;
import in.zalsavio.videocon.restclient.model.LocalDeviceSimPreferences;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.Session;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.util.RetryCounter;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.service.sync.SyncUtil;
import in.zalsavio.videocon.uicommon.Util;
import in.zalsavio.videocon.util.Ringer;
import in.zalsavio.videocon.util.SelfCheckIn;
import in.zalsavio.videocon.util.SystemService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MessagingService extends Service {
    /**
     * Intent extra read by onStartCommand; true makes runForegroundService start the foreground
     * processor, and a missing extra counts as false.
     */
    public static final String KEY_CALL_SMS_PROCESSOR = "CallSMSProcessor";
    /**
     * Put under KEY_CALL_SMS_PROCESSOR on the settings-button intent, so that key holds a boolean
     * on service intents and this int on main-screen intents.
     */
    public static final int CALL_SMS_PROCESSOR_ACTION_SETTINGS = 1;
    public static final String KEY_ACTION = "action";
    /**
     * Holds the same string as KEY_CALL_SMS_PROCESSOR, so both names address the same extra.
     */
    public static final String KEY_CALL_SMS_PROCESSOR_ACTION = "CallSMSProcessor";
    public static final String KEY_ALARM = "alarm";
    public static final String KEY_VIEW_ID = "vid";
    public static final int VIEW_ID_MY_PATIENTS = 1;
    public static final int VIEW_ID_MY_APPOINTMENTS = 2;
    public static final String KEY_VIEW_DATA = "vdt";
    public static final String KEY_NOTIFICATION = "notification";
    /**
     * Appended to the package name to form the channel id of the normal foreground notification.
     */
    private static final String CALL_SMS_PROCESSOR_NOTIFICATION_CHANNEL = ".service.notification";
    /**
     * Appended to the package name to form the channel id used when buildServiceNotification is
     * asked for the network-error form.
     */
    private static final String CALL_SMS_PROCESSOR_ERROR_NOTIFICATION_CHANNEL = ".service.notification.error";
    /**
     * Shared by startForeground and every later notify of the service notification, so each
     * rebuilt notification replaces the one on screen.
     */
    private static final int CALL_SMS_PROCESSOR_NOTIFICATION_ID = 1377;
    static final boolean RUN_STICKY = false;
    static final int REQUEST_CODE_RESTART_SERVICE = 1;
    /**
     * Retry budget handed to RetryCounter; retryPubSubConnection waits the immediate delay between
     * attempts and the long delay once nextRetry returns false.
     */
    static final int MAX_RETRIES = 3;
    static final long DELAY_BETWEEN_IMMEDIATE_RETRY_MILLIS =
            TimeUnit.SECONDS.toMillis(10);
    static final long DELAY_BETWEEN_LONG_RETRY_MILLIS =
            TimeUnit.MINUTES.toMillis(5);
    /**
     * Length of the window after an error alert during which no new sound or vibration is started;
     * the one-second tick is required by CountDownTimer but ignored.
     */
    static final long ERROR_COUNT_DOWN_DELAY = TimeUnit.MINUTES.toMillis(5);
    static final long ERROR_COUNT_DOWN_INTERVAL = 1000;
    /**
     * Processing types passed to isProcessingEnabled; each selects which per-SIM flag (missed call
     * or SMS) is checked.
     */
    static final int TYPE_MISSED_CALL = 1;
    static final int TYPE_SMS = 2;
    public static final String KEY_CALL_INFO = "callInfo";
    public static final String CALL_ACTION_ID = "call_action_id";
    /**
     * Used both as the PendingIntent request codes and as CALL_ACTION_ID extra values, so the
     * accept and reject intents stay distinct and FLAG_UPDATE_CURRENT does not merge them.
     */
    public static int REQUEST_CODE_ACCEPT_CALL = 2000;
    public static int REQUEST_CODE_REJECT_CALL = 2001;
    /**
     * Separate id so the ongoing-call notification does not replace the incoming-call notification
     * (id 1) or the service notification.
     */
    private static final int ONGOING_CALL_NOTIFICATION_ID = 1500;

    // Binder given to clients
    private final IBinder mBinder = new MessagingServiceBinder();
    private static final String TAG = MessagingService.class.getSimpleName();
    /**
     * Incoming-call notification id; it is cancelled on each new incoming call and on disconnect
     * or error, and reused so a new call replaces the old notification.
     */
    public static final int INCOMING_CALL_NOTIFICATION_ID = 1;
    public static final int MESSAGE_NOTIFICATION_ID = 2;
    /**
     * Set once init has run initSubscriptions; later init calls skip setup but still recheck
     * dependencies and reopen PubSub when started as a service.
     */
    private boolean mInitDone;
    private boolean mServiceStarted;
    /**
     * Built once in initSubscriptions as productCode/pid/userId and registered with PubSub
     * whenever the connection comes up.
     */
    private String mUniqueClientId;
    @Inject
    PubSub mPubSub;
    @Inject
    RealTimeMessageManager mRealTimeMessageManager;
    /**
     * Listener given to RealTimeMessageManager in initSubscriptions; only onNotification acts, the
     * other updates are ignored by this service, and processFcmMessage calls it directly for
     * notifications arriving through Firebase.
     */
    RealTimeMessageManager.RealTimeMessageListener mRealTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {
        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse teamUpdateResponse) {

        }

        @Override
        public void onQueueUpdate(BaseAppointmentResponse appointmentResponse) {

        }

        @Override
        public void onSessionUpdate(SessionSummaryResponse sessionSummaryResponse) {

        }

        @Override
        public void onUserUpdate(User user, String status) {

        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse locationUpdateResponse) {

        }

        @Override
        public void onNotification(Notification notification) {
            // Without a handler nothing is shown and the unread count is not raised either.
            if (mNotificationHandler == null) {
                return;
            }
            if (mSessionData != null) {
                User user = mSessionData.getUser();
                if (user != null) {
                    // The local unread counter is raised before handing over, so it already
                    // includes this notification when the handler runs; with no session data or no
                    // user the count is skipped but the notification still shows.
                    user.setUnreadNotifications(user.getUnreadNotifications() + 1);
                }
            }
            mNotificationHandler.onNotification(notification,
                    mSettings.isNotificationRingEnabled(), mSettings.isNotificationVibrateEnabled(),
                    getCurrentContext());
        }

        @Override
        public void onTvQueueUpdate(TvQueueUpdateResponse tvQueueUpdateResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest quickSettings) {

        }

        @Override
        public void onConnectionChange(boolean connected) {

        }
    };
    @Inject
    SelfCheckIn mSelfCheckIn;
    @Inject
    SessionData mSessionData;
    @Inject
    ConferenceManager mConferenceManager;
    @Inject
    DefaultCallStateListener mCallStateListener;
    @Inject
    Ringer mRinger;
    @Inject
    SignInViewModel mSignInViewModel;
    @Inject
    Settings mSettings;
    @Inject
    AppExecutors mAppExecutors;
    @Inject
    MissedCallBookingHandler mMissedCallBookingHandler;
    @Inject
    SmsHandler mSmsHandler;
    @Inject
    NotificationHandler mNotificationHandler;
    private PendingIntent mOngoingCallIntent;

    /**
     * True once the network-error notification has been posted; a later successful API call then
     * swaps back to the normal notification and clears both flags.
     */
    private boolean mErrorNotified = false;
    /**
     * True while the sound and timer for the current error window have fired; cleared by the
     * timer's onFinish or by a successful API call.
     */
    private boolean mErrorAlerted = false;
    // MediaPlayer to alert when error occurs
    private MediaPlayer mErrorAlertMediaPlayer;
    /**
     * Starts non-null; it is set to null on a successful connect and when the network is down, so
     * retryPubSubConnection builds a fresh budget for each outage.
     */
    private RetryCounter mRetryCounter = new RetryCounter(MAX_RETRIES,
            DELAY_BETWEEN_IMMEDIATE_RETRY_MILLIS,
            DELAY_BETWEEN_LONG_RETRY_MILLIS);
    /**
     * Created lazily on the first alert and reused; a successful API call cancels it.
     */
    private CountDownTimer mMissedCallErrorNotifyTimer;
    private ConferenceManager.IncomingCallListener mIncomingCallListener;
    SessionListener mSessionListener;
    private ServiceCallback mServiceCallback;
    /**
     * False until the first runForegroundService call with processing requested; that call uses
     * startForeground and later ones only repost under the same id.
     */
    private boolean mCallProcessingStarted;
    /**
     * Registered with ConferenceManager in initSubscriptions; for each incoming call it drops the
     * previous incoming notification and stale call state, signals ringing to the conference,
     * rings locally, then posts the call notification.
     */
    private ConferenceManager.IncomingCallListener mServiceIncomingCallListener = new ConferenceManager.IncomingCallListener() {

        @Override
        public void onIncomingCall(ConferenceMessage conferenceMessage) {
            Util.cancelNotification(getCurrentContext(), INCOMING_CALL_NOTIFICATION_ID);
            if (mCallStateListener != null) {
                mCallStateListener.clear();
            }
            mConferenceManager.notifyRing();
            mRinger.ring();
            Log.d(TAG, "launching call notification");
            showIncomingCallNotification(conferenceMessage);
        }
    };

    /**
     * Registered with ConferenceManager next to the incoming-call listener; each event is
     * forwarded to the injected DefaultCallStateListener, which holds the client listener set
     * through registerCallStateListener.
     */
    private ConferenceManager.CallStateListener mServiceCallStateListener =
            new ConferenceManager.CallStateListener() {
        @Override
        public void onRinging() {
            if (mCallStateListener != null) {
                mCallStateListener.onRinging();
            }
        }

        @Override
        public void onBusy() {
            if (mCallStateListener != null) {
                mCallStateListener.onBusy();
            }
        }

        @Override
        public void onCallAccepted() {
            if (mCallStateListener != null) {
                mCallStateListener.onCallAccepted();
            }
        }

        @Override
        public void onCallRejected() {
            if (mCallStateListener != null) {
                mCallStateListener.onCallRejected();
            }
        }

        @Override
        public void onDisconnect(ConferenceMessage conferenceMessage, Call.DisconnectCause cause) {
            // Ringing is stopped before forwarding, so it ends even when no call-state listener is
            // present.
            if (mRinger.isRinging()) {
                mRinger.stopRing();
            }
            if (mCallStateListener != null) {
                mCallStateListener.onDisconnect(conferenceMessage, cause);
            }
            // Removes the incoming-call notification so its accept and reject actions cannot be
            // used after the call has ended.
            Util.cancelNotification(getCurrentContext(), INCOMING_CALL_NOTIFICATION_ID);
        }

        @Override
        public void onError(ConferenceMessage conferenceMessage) {
            if (mRinger.isRinging()) {
                mRinger.stopRing();
            }
            if (mCallStateListener != null) {
                mCallStateListener.onError(conferenceMessage);
            }
            Util.cancelNotification(getCurrentContext(), INCOMING_CALL_NOTIFICATION_ID);
        }

        @Override
        public void onCallLog(CallLog callLog) {

        }

        @Override
        public void onCreateSession(ConferenceMessage conferenceMessage) {
            if (mCallStateListener != null) {
                mCallStateListener.onCreateSession(conferenceMessage);
            }
        }
    };
    /**
     * Retry callback installed by initSubscriptions; state 1 registers the client id, discards the
     * retry budget, reports connectivity to self check-in and tries auto sign-in, and any other
     * state only reports no connectivity.
     */
    private PubSub.Callback mPubSubRetryCallback = new PubSub.Callback() {

        @Override
        public void onConnection(int newConnectionState, int oldConnectionState) {
            // 1: connected
            if (newConnectionState == 1) {
                mPubSub.register(mUniqueClientId);
                mRetryCounter = null;
                mSelfCheckIn.onNetworkConnected(true);
                Log.d(TAG, "PubSub connected");
                // createSession returns early without network, with a valid session, without auto
                // sign-in or for a role other than 9, so calling it on each reconnect usually does
                // nothing.
                createSession(true);
            } else {
                mSelfCheckIn.onNetworkConnected(false);
            }
        }

        @Override
        public void onDataReceived(String topic, String data) {
            // we don't subscribe to any topic here
        }

        @Override
        public void onError(IOException exception) {
            // Every IO error on the connection is routed to the retry logic, which may give up
            // when the network is down.
            retryPubSubConnection();
        }
    };

    /**
     * Set only by the package-private constructor; when null, getCurrentContext uses the service
     * itself and showIncomingCallNotification uses getApplication.
     */
    private Application mApplication;
    private Context mContext;
    /**
     * Passed to the missed-call and SMS handlers on registration. A null exception means success:
     * the alert timer is cancelled and, if the error notification is showing, it is swapped back
     * and both flags are cleared. Error type 0 while the device has no network posts the error
     * notification and, once per window, plays the alert and starts the timer; all other failures
     * change nothing.
     */
    private ApiCallResultListener mApiCallResultListener = new ApiCallResultListener(){
        @Override
        public void onApiCallResult(RestClientException exception) {
            if (exception == null) {
                if (mMissedCallErrorNotifyTimer != null) {
                    mMissedCallErrorNotifyTimer.cancel();
                }
                // Success with no error notification shown leaves the current notification as it
                // is.
                if (!mErrorNotified) {
                    return;
                }
                // Notification and flag updates run on the main thread; the timer is also created
                // there, so its onFinish runs there too.
                mAppExecutors.mainThread().execute(()-> {
                    try {
                        android.app.Notification notification = buildServiceNotification(MessagingService.this, false);
                        NotificationManager nm = (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);
                        if (nm != null) {
                            nm.notify(CALL_SMS_PROCESSOR_NOTIFICATION_ID, notification);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Cleared in finally, so even if rebuilding the notification throws, the
                        // next error can alert again.
                        mErrorAlerted = false;
                        mErrorNotified = false;
                    }
                });
                return;
            }
            final int errorType = exception.getErrorType();
            // Only error type 0 with the network down counts; the same type while connected, or
            // any other type, leaves the notification unchanged.
            if  (errorType == 0 && !SystemService.isNetworkConnected(MessagingService.this)) {
                mAppExecutors.mainThread().execute(() -> {
                    try {

                        // Built before the flags change, so the first error gets onlyAlertOnce
                        // false and the vibration pattern, while a repeat error with both flags
                        // set gets onlyAlertOnce true and no vibration.
                        android.app.Notification notification = buildServiceNotification(
                                MessagingService.this, true);
                        NotificationManager nm = (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);
                        if (nm != null) {
                            nm.notify(CALL_SMS_PROCESSOR_NOTIFICATION_ID, notification);
                        }

                        // Gate for the current window: sound, client alert and timer start at most
                        // once until the timer finishes or a call succeeds.
                        if (!mErrorAlerted) {
                            mErrorAlerted = true;
                            // The player is created lazily from a raw resource and reused; it is
                            // not restarted while still playing, and the client callback fires
                            // only when the sound starts.
                            if (mErrorAlertMediaPlayer == null || !mErrorAlertMediaPlayer.isPlaying()) {
                                if (mErrorAlertMediaPlayer == null) {
                                    mErrorAlertMediaPlayer = MediaPlayer.create(getApplicationContext(),
                                            R.raw.server_connectivity_failed_notification);
                                }

                                mErrorAlertMediaPlayer.start();
                                if (mServiceCallback != null) {
                                    mServiceCallback.alertUser(true);
                                }
                            }
                            // start restarts the five-minute window; when it finishes,
                            // mErrorAlerted clears and the next error can alert again.
                            if (mMissedCallErrorNotifyTimer == null) {
                                mMissedCallErrorNotifyTimer = createCountDownTimer();
                            }
                            mMissedCallErrorNotifyTimer.start();
                        }
                    } catch (Exception ignored) {

                    } finally {
                        // Set even when the block threw, so the success path knows the normal
                        // notification must be restored.
                        mErrorNotified = true;
                    }
                });
            }
        }
    };
    /**
     * Told alertUser(true) when the error alert sound starts playing.
     */
    public interface ServiceCallback {
        void alertUser(boolean alertUser);
    }
    /**
     * Constructor with explicit context and application
     * @param context Context
     * @param application Application
     */
    @SuppressWarnings("unused")
    MessagingService(Context context, Application application) {
        // These override the service's own context and application in getCurrentContext and
        // showIncomingCallNotification.
        mContext = context;
        mApplication = application;
    }

    /**
     * Constructor for actual service
      */
    public MessagingService() {
    }

    /**
     * Does nothing unless processing is requested. Both processing types are checked first, and
     * those checks also pass the device preferences to each enabled handler. The service
     * notification is then posted, and each handler is registered or unregistered on the main
     * thread. Example: with no SIM both checks return false, the notification is still shown and
     * both handlers are unregistered.
     */
    void runForegroundService(boolean  callSmsProcessor) {
        if (!callSmsProcessor) {
            return;
        }
        boolean missedCallProcessing = isProcessingEnabled(TYPE_MISSED_CALL);
        boolean smsForOrganization = isProcessingEnabled(TYPE_SMS);

        // The first call promotes the service to the foreground; later calls, for example from
        // onPreferencesChanged, only repost the notification under the same id.
        if (!mCallProcessingStarted) {
            mCallProcessingStarted = true;

            android.app.Notification notification = buildServiceNotification(this, false);
            startForeground(CALL_SMS_PROCESSOR_NOTIFICATION_ID,
                    notification);
            Log.i(TAG, "service running on foreground : ");
        } else {
            android.app.Notification notification = buildServiceNotification(this, false);
            NotificationManager nm = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.notify(CALL_SMS_PROCESSOR_NOTIFICATION_ID, notification);
            }
        }


        // Registration hands over mApiCallResultListener, so this handler's server results drive
        // the error notification and alert logic.
        if (missedCallProcessing) {
            mAppExecutors.mainThread().execute(()-> {
                    if (mMissedCallBookingHandler != null) {
                        mMissedCallBookingHandler.register(this, mApiCallResultListener);
                    }
            });
        } else {
            mAppExecutors.mainThread().execute(()-> {
                if (mMissedCallBookingHandler != null) {
                    mMissedCallBookingHandler.unregister(this);
                }
            });
        }

        if (smsForOrganization) {
            mAppExecutors.mainThread().execute(() -> {
                if (mSmsHandler != null) {
                    mSmsHandler.register(this, mApiCallResultListener);
                }
            });
        } else {
            mAppExecutors.mainThread().execute(() -> {
                if (mSmsHandler != null) {
                    mSmsHandler.unregister(this);
                }
            });
        }
    }


    void resolveDependencies() {
        if (mConferenceManager == null) {
            DaggerHelper.getAppProviderComponent().inject(this);
            Log.d(TAG, "dependencies resolved");
        }
    }

    /**
     * Start this service from another component
     * @param callSmsProcessor true for call or sms processor service
     * @param isService true when started as a service
     * @param serviceStateListener Call back for subscription completion
     */
    public void startService(boolean callSmsProcessor, boolean isService,
                             final ServiceStateListener serviceStateListener) {
        // Injection must come first, because settings, the foreground step and init all use
        // injected fields.
        resolveDependencies();
        mSettings.load();
        runForegroundService(callSmsProcessor);
        startServiceInternal(isService, serviceStateListener);
    }

    /**
     * Returns at once when init reports -1, meaning no usable session and the service has already
     * called stopSelf; otherwise it publishes this instance to the application.
     */
    void startServiceInternal(final boolean isService, final ServiceStateListener serviceStateListener) {
        int status = init(isService, serviceStateListener);
        if (status < 0) {
            return;
        }
        if (!mServiceStarted) {
            mServiceStarted = true;
            Log.d(TAG, "Service started");
        }
        VideoconApp app = null;
        try {
            app = (VideoconApp) this.getApplication();
            if (app != null) {
                // A weak reference keeps the application from holding the service alive; onDestroy
                // also clears it.
                WeakReference<MessagingService> weakReference = new WeakReference<>(this);
                app.setMessagingServiceRef(weakReference);
                // A bound start passes isService false, so the application records the service as
                // not running even though the reference is set.
                app.setMessagingServiceRunning(isService);
            }
        } catch (Exception ex) {
            Log.e(TAG, "startService", ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // A missing extra reads as false, so the foreground processor starts only when the start
        // intent asks for it.
        boolean callSmsProcessor = intent.getBooleanExtra(KEY_CALL_SMS_PROCESSOR, false);

        // When the application still references a different live instance, this one is injected
        // here; startService below also injects whenever mConferenceManager is empty.
        VideoconApp app = (VideoconApp) this.getApplication();
        if (app != null) {
            WeakReference<MessagingService> weakReference = app.getMessagingServiceRef();
            if (weakReference != null) {
                MessagingService service = weakReference.get();
                if (service != null && service != this) {
                    resolveDependencies();
                }
            }
        }
        // Started as a service with no listener, so init opens PubSub and tries session creation
        // when a user is present.
        startService(callSmsProcessor, true, null);

        // If service killed by system, we don't want it to be auto restarted by system
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return mBinder;
    }

    /** Starts a Voice Over IP conference */
    public void startConference(User caller, User callee, int callPriority,
                                int callFeature, boolean anonymous, String uuid) {
        // Stale call state from an earlier call is cleared before the new conference starts.
        if (mCallStateListener != null) {
            mCallStateListener.clear();
        }
        mConferenceManager.startConference(caller, callee, callPriority,
                callFeature, anonymous, uuid);
    }

    /** Gets the information about the current call */
    public Call getCurrentCall() {
        // Delegates to ConferenceManager; like the other call methods it needs dependencies
        // already injected.
        return mConferenceManager.getCurrentCall();
    }

    /** Stops this service */
    public void stop() {
        stopSelf();
        Log.d(TAG, "Service stopped");
    }


    /** Accept an incoming Voice Over IP conference */
    public void acceptCall() {
        // Ringing is stopped before ConferenceManager acts on the answer.
        mRinger.stopRing();
        mConferenceManager.acceptCall();
    }

    /** Reject an Voice Over IP conference */
    public void rejectCall(String reason) {
        mRinger.stopRing();
        mConferenceManager.rejectCall(reason);
    }

    /** Disconnect the call */
    public void disconnect() {
        mConferenceManager.disconnect();
    }

    /** Register call state change listener to this service */
    public void registerCallStateListener(ConferenceManager.CallStateListener listener) {
        // Needs dependencies injected first; the client listener becomes the real target inside
        // DefaultCallStateListener, which receives the events the service listener forwards.
        mCallStateListener.setRealCallStateListener(listener);
    }
    /** Register listener for incoming call
     * This listener allows accepting or rejecting the call
     */
    public void registerIncomingCallListener(ConferenceManager.IncomingCallListener listener) {
        mIncomingCallListener = listener;
    }

    /**
     * The binder accessed by clients to access MessagingService
     */
    public class MessagingServiceBinder extends Binder {
        /**
         * Returns the outer instance, so a bound client calls the same object the system started.
         */
        public MessagingService getService() {
            // Return this instance of MessagingService so clients can call public methods
            return MessagingService.this;
        }
    }

    /**
     * Returns -1 only when it stops the service for lack of a session, and 0 in every other case,
     * including a failed init. With no user in session data the saved user and session ids are
     * used: missing ids or a required sign-in stop the service. A bound start rebuilds a Session
     * from the saved ids; a service start continues only for role 9. When started as a service and
     * all dependencies and a user are present, it tries session creation and opens PubSub.
     */
    int init(boolean isService, ServiceStateListener serviceStateListener) {
        boolean serviceRunning = false;
        if (!mInitDone) {
            Log.d(TAG, "Init not done. Attempting init");
            if (mConferenceManager != null && mSessionData != null) {
                int userId;
                String sessionId;
                User user = mSessionData.getUser();
                if (user == null) {
                    userId = mSettings.getUserId();
                    sessionId = mSettings.getSessionId();
                    // Example: saved user id 0 or an empty session id logs, stops the service and
                    // returns -1 before any subscription.
                    if ((userId == 0) || sessionId == null || sessionId.length() == 0 || mSettings.isRequireSignIn()) {
                        Log.d(TAG, "No session available. Stopping");
                        stopSelf();
                        return -1;
                    } else {
                        if (!isService) {
                            // A bound start rebuilds only the Session from saved values; the
                            // session user stays null.
                            Session session = new Session();
                            session.setUserId(userId);
                            session.setSessionId(sessionId);
                            mSessionData.setSession(session);
                        } else {
                            if (mSettings.getRole() != 9) {
                                Log.d(TAG, "(Non_Sticky) No session available. Stopping");
                                stopSelf();
                                return  -1;
                            }
                        }
                    }
                } else {
                    userId = user.getUserId();
                }
                // Subscriptions use the user id from the session user or, when there is none, from
                // the saved settings.
                initSubscriptions(userId, serviceStateListener);
                mInitDone = true;
                serviceRunning = true;
                Log.d(TAG, "Init successfull");
            } else {
                Log.d(TAG, "Init failed. " + ((mConferenceManager == null)? "mConferenceManager null" : "") +
                        ((mSessionData == null)? "mSessionData null" : "") +
                        ((mSessionData != null && mSessionData.getUser() == null) ?
                                "mSessionData.getUser null" : "") +
                        ((mRealTimeMessageManager == null)? "mRealTimeMessageManager null" : ""));
            }
        } else {
            serviceRunning = true;
        }
        // serviceRunning is recomputed; without a session user it becomes false, so a role 9
        // service start with no user marks init done but opens nothing here.
        if (!serviceRunning || mConferenceManager == null || mSessionData == null ||
                mSessionData.getUser() == null || mRealTimeMessageManager == null) {
            serviceRunning = false;
        }
        if (serviceRunning && isService) {
            boolean isNetworkConnected = SystemService.isNetworkConnected(this);
            Log.d(TAG, "MessagingService Network connected " + isNetworkConnected);
            // Session creation is tried before PubSub is opened, and self check-in is told the
            // same network state.
            createSession(isNetworkConnected);
            mPubSub.open(isNetworkConnected);
            mSelfCheckIn.onNetworkConnected(isNetworkConnected);
        }
        return 0;
    }

    /**
     * Posts the full-screen incoming-call notification with accept and reject actions. When the
     * call screen is already showing and nothing is ringing, the call is rejected with an empty
     * reason instead. The channel id has the form package.notification.channel-id. Three intents
     * open the in-call screen with the conference message, and request codes 0, 2000 and 2001 keep
     * their pending intents apart. Exceptions are logged and no notification is shown.
     */
    void showIncomingCallNotification(final ConferenceMessage conferenceMessage) {
        try {
            VideoconApp application = (VideoconApp) mApplication;
            if (application == null) {
                application = (VideoconApp) this.getApplication();
            }
            boolean showingCallScreen = false;
            if (application != null) {
                showingCallScreen = application.isShowingCallScreen();
            }

            if (!mRinger.isRinging() && showingCallScreen) {
                // already on call - reject incoming call
                rejectCall("");
                return;
            }
            Context context = getCurrentContext();
            String packageName = context.getPackageName();
            String notificationChannelId = String.format(Locale.getDefault(),
                    "%1$s.%2$s.%3$s",
                    packageName,
                    "notification",
                    context.getString(R.string.default_call_notification_channel_id));

            Intent callScreenIntent = VideoconApp.createInCallIntent();
            callScreenIntent.putExtra(KEY_CALL_INFO, conferenceMessage);
            Intent acceptIntent = VideoconApp.createInCallIntent();
            acceptIntent.setAction("accept");
            acceptIntent.putExtra(KEY_CALL_INFO, conferenceMessage);
            acceptIntent.putExtra(CALL_ACTION_ID, REQUEST_CODE_ACCEPT_CALL);
            Intent rejectIntent = VideoconApp.createInCallIntent();
            rejectIntent.setAction("reject");
            rejectIntent.putExtra(KEY_CALL_INFO, conferenceMessage);
            rejectIntent.putExtra(CALL_ACTION_ID, REQUEST_CODE_REJECT_CALL);

            // FLAG_ONE_SHOT lets each pending intent be sent once, and FLAG_UPDATE_CURRENT puts
            // this call's message in place of an older call's extras.
            PendingIntent mainPendingIntent = Util.createPendingIntent(context, 0, callScreenIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent acceptPendingIntent = Util.createPendingIntent(context,
                    REQUEST_CODE_ACCEPT_CALL, acceptIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent rejectPendingIntent = Util.createPendingIntent(context, REQUEST_CODE_REJECT_CALL, rejectIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            String otherParty = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(conferenceMessage.getOtherParty());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    notificationChannelId)
                    .setSmallIcon(R.drawable.fab_ic_call)
                    .setOngoing(true)
                    .setContentIntent(mainPendingIntent)
                    .setContentTitle(context.getString(R.string.notification_incoming_call))
                    .setContentText(otherParty)
                    .setAutoCancel(true)
                    .setUsesChronometer(false)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(mainPendingIntent, true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Action acceptAction = new NotificationCompat.Action(R.drawable.ic_call_green, context.getString(R.string.accept_call), acceptPendingIntent);
            NotificationCompat.Action rejectAction = new NotificationCompat.Action(R.drawable.ic_call_log_small, context.getString(R.string.reject_call), rejectPendingIntent);
            builder.addAction(acceptAction);
            builder.addAction(rejectAction);
            if (notificationManager != null) {
                // Notification channels exist only from Android O, so on older versions the
                // builder's priority alone sets how the notification is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHandler.createNotificationChannel(notificationChannelId,
                            context.getString(R.string.default_call_notification_channel_name),
                            true, notificationManager, NotificationManager.IMPORTANCE_HIGH, false,
                            NotificationCompat.PRIORITY_HIGH);
                }
                // Posting under the fixed incoming-call id replaces any earlier incoming-call
                // notification.
                notificationManager.notify(INCOMING_CALL_NOTIFICATION_ID, builder.build());
            }
        } catch (Exception ex) {
            Log.e(TAG, "showIncomingCallNotification", ex);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The service stops when its task is removed.
        stopSelf();
    }

    /**
     * With no network the budget is discarded and nothing is retried. Otherwise the first failure
     * after a reset reconnects at once, later ones schedule a reconnect after the short delay, and
     * when nextRetry returns false the counter resets and a reconnect is scheduled after the long
     * delay. After that long delay the next failure again reconnects at once.
     */
    void retryPubSubConnection() {
        Context context = this;

        if (!SystemService.isNetworkConnected(context)) {
            Log.d(TAG, "Network disconnected. Giving up PubSub retry");
            mRetryCounter = null;
            return;
        }
        if (mRetryCounter == null) {
            // A fresh budget is built after a successful connect or a network loss has discarded
            // the previous one.
            mRetryCounter = new RetryCounter(MAX_RETRIES,
                    DELAY_BETWEEN_IMMEDIATE_RETRY_MILLIS,
                    DELAY_BETWEEN_LONG_RETRY_MILLIS);
        }
        // Read before nextRetry, because that call may change it; this tells the first attempt
        // (immediate) apart from later ones (delayed).
        boolean retryInitiated = mRetryCounter.isRetryInitiated();
        boolean canRetry = mRetryCounter.nextRetry();
        if (canRetry) {
            if (retryInitiated) {
                mPubSub.scheduleReconnect(mRetryCounter.getImmediateRetryDelayMillis());
                Log.d(TAG, "PubSub retry scheduled");
            } else {
                mPubSub.reconnect();
                Log.d(TAG, "PubSub retry attempt");
            }
        } else {
            mRetryCounter.reset();
            mPubSub.scheduleReconnect(mRetryCounter.getLongRetryDelayMillis());
            Log.d(TAG, "PubSub retry after long delay");
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: PubSub closed, trackers stopped, alert player released, last
        // notification id saved, application references cleared, periodic sync started.
        super.onDestroy();
        Log.d(TAG, "Service onDestroy");

        closePubSub();
        if (mSelfCheckIn != null) {
            mSelfCheckIn.stopAllTrackers();
        }
        if (mErrorAlertMediaPlayer != null) {
            mErrorAlertMediaPlayer.release();
            mErrorAlertMediaPlayer = null;
        }

        mServiceStarted = false;
        if (mNotificationHandler != null) {
            // save notification id
            mSettings.load();
            int userId = mSettings.getUserId();
            String sessionId = mSettings.getSessionId();
            if (userId > 0 && sessionId != null && !sessionId.isEmpty() && !mSettings.isRequireSignIn()) {
                mSettings.setLastSyncNotificationId(mNotificationHandler.getLastNotificationId());
                mSettings.save();
            }
        }

        VideoconApp app = (VideoconApp) this.getApplication();
        // Assumes the application is VideoconApp, as the other casts in this class do; clearing
        // here lets other components see the service as gone.
        app.setMessagingServiceRef(null);
        app.setMessagingServiceRunning(false);

        // Service stopped. Start periodic sync
        try {
            SyncUtil.startPeriodicSync(getApplicationContext());
        } catch (Exception ex) {
            Log.e(TAG, "Could not start sync adapter: " + ex);
        }
    }

    void closePubSub() {
        // Both callbacks are detached before stop, so the reconnecting retry callback is no longer
        // attached while the connection closes.
        if (mPubSub != null) {
            mPubSub.setRetryCallback(null);
            mPubSub.unregisterCallback(_pubSubCallback, null);
            mPubSub.stop();
        }
    }

    public SelfCheckIn getSelfCheckIn() {
        return mSelfCheckIn;
    }

    public void clearNotification() {
        if (mNotificationHandler != null) {
            // Passes this service as the context; without an injected handler nothing is cleared.
            mNotificationHandler.clear(this);
        }
    }

    /**
     * Reloads settings, then reruns runForegroundService with the resource flag, so the
     * notification is refreshed and handlers are registered or unregistered for the new
     * preferences.
     */
    public void onPreferencesChanged() {
        mSettings.load();
        boolean runOnForeground = getResources().getBoolean(R.bool.serviceRunOnForeground);
        runForegroundService(runOnForeground);
    }


    /**
     * Tries automatic sign-in. Guards, in order: network present, no valid session yet, auto
     * sign-in on with no forced sign-in, and role 9. On success the sign-in results are saved,
     * subscriptions are set up for the new user id and the session listener is told. The view
     * model gets saved login, session, language, product and version data and signs in only if it
     * validates.
     */
    void createSession(boolean isNetworkConnected) {
        if (!isNetworkConnected) {
            Log.d(TAG, "createSession: Exit no network");
            return;
        }
        if (mSessionData != null && mSessionData.isInstanceStateValid()) {
            Log.d(TAG, "createSession: Session already exists");
            return;
        }

        boolean okToSignIn = mSettings.isAutoSignIn() && !mSettings.isRequireSignIn();
        if (!okToSignIn) {
            Log.d(TAG, "createSession: AutoSign turned off or new sign-in required");
            return;
        }
        int role = mSettings.getRole();
        if (role != 9) {
            Log.d(TAG, "createSession: Not TV screen role");
            return;
        }
        SignInViewModel.SignInViewModelEventListener signInViewModelEventListener = new SignInViewModel.SignInViewModelEventListener() {
            @Override
            public void onSignInComplete(ErrorInfo errorInfo) {
                Log.d(TAG, "createSession: SignIn successful");
                if (mSettings == null) {
                    return;
                }
                // Values are copied from the view model into settings and saved together, so the
                // next start finds a complete session in the settings.
                mSettings.setRole(mSignInViewModel.getRoleId());
                mSettings.setUserId(mSignInViewModel.getUserId());
                mSettings.setLoginId(mSignInViewModel.getLoginId());
                mSettings.setLanguage(mSignInViewModel.getLanguageId());
                mSettings.setSessionId(mSignInViewModel.getSessionId());
                mSettings.setRequireSignIn(false);
                // Writes back the current value, so auto sign-in stays as it was.
                mSettings.setAutoSignIn(mSettings.isAutoSignIn());
                Application application = getApplication();
                try {
                    String appVersion = application.getPackageManager().getPackageInfo(
                            application.getPackageName(), 0).versionName;
                    mSettings.setVersion(appVersion);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                mSettings.save();
                // No service-state listener is passed, so nobody receives onServiceStarted from
                // this call.
                initSubscriptions(mSignInViewModel.getUserId(), null);
                if (mSessionListener != null) {
                    mSessionListener.onSessionCreated();
                }

            }

            @Override
            public void onError(RestClientException restClientException) {
                // A null exception is ignored; otherwise the message and any error text are
                // logged, and no retry or user notice follows.
                if (restClientException == null) {
                    return;
                }
                ErrorInfo errorInfo = null;
                if (restClientException != null) {
                    errorInfo = restClientException.getErrorInfo();
                }
                String error = "";
                if (errorInfo != null) {
                    error = errorInfo.getErrorMessage();
                }
                Log.d(TAG, "createSession: SignIn failed " + restClientException.getMessage() + error);
            }

            @Override
            public void onForgotPassword(ErrorInfo errorInfo) {

            }

            @Override
            public void onSignInPinCompleted(ErrorInfo errorInfo) {

            }

            @Override
            public void onBusyStateChange(boolean isBusy) {

            }

            @Override
            public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {

            }

            @Override
            public void onVerifyAdminAccessPinFailed(RestClientException restClientException) {

            }
        };

        mSignInViewModel.setSignInViewModelEventListener(signInViewModelEventListener);
        mSignInViewModel.setLoginId(mSettings.getLoginId());
        mSignInViewModel.setLastSessionId(mSettings.getSessionId());
        mSignInViewModel.setLanguageId(mSettings.getLanguage());
        mSignInViewModel.setProductCode(getString(R.string.product_code));
        mSignInViewModel.setDeviceInfo(Util.buildDeviceInfo(this));
        mSignInViewModel.setApplicationId("in.zalsavio.videocon");
        Application application = this.getApplication();
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            mSignInViewModel.setAppVersion(versionName);
            long versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            // The cast keeps only the low 32 bits of the long version code.
            mSignInViewModel.setAppVersionCode((int)versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The validator callback is empty, so validation messages are dropped and only canExecute
        // decides whether sign-in runs.
        mSignInViewModel.setValidatorCallback((messageId, validatorResult)->{

        });
        mSignInViewModel.validate();
        if (mSignInViewModel.canExecute()) {
            @SuppressWarnings("unused")  Task<String> idTask = FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                                // A failed installation-id lookup still signs in, with an empty
                                // token.
                                mSignInViewModel.autoSignIn(getLastAdId(), "");
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Firebase installation id
                        String token = task.getResult();
                        mSignInViewModel.autoSignIn(getLastAdId(), token);
                    });
        }
    }

    /**
     * Registered in initSubscriptions only when a session exists. Each connection change
     * re-subscribes the conference topics on PubSub and Firebase. Incoming data goes to
     * ConferenceManager. An error becomes a ConferenceMessage copied from the current conference,
     * with notification id 12999 and the exception text, and goes through the service call-state
     * listener, so ringing stops and the incoming notification is removed.
     */
    PubSub.Callback _pubSubCallback = new PubSub.Callback() {
        @Override
        public void onConnection(int newConnectionState, int oldConnectionState) {
            if (mConferenceManager != null) {
                subscribeConferenceTopics(mConferenceManager.getTopics(),
                        mConferenceManager.getFcmTopics());
            }
        }

        @Override
        public void onDataReceived(String topic, String data) {
            if (mConferenceManager == null) {
                return;
            }
            mConferenceManager.processRealTimeNotification(topic, data);
        }

        @Override
        public void onError(IOException exception) {
            if (mServiceCallStateListener != null) {
                ConferenceMessage message = new ConferenceMessage();
                ConferenceMessage currentConference = getCurrentConference();
                if (currentConference != null) {
                    message.copy(currentConference);
                }
                message.setNotificationId(12999);
                message.setErrorMessage(exception.getLocalizedMessage());
                mServiceCallStateListener.onError(message);
            }
        }
    };

    /**
     * Builds the client id once, installs the retry and real-time listeners, and registers the id
     * at once if PubSub is already connected; otherwise the retry callback registers it on
     * connect. With a session it subscribes notification/user-id on PubSub and, once the Firebase
     * installation id arrives, starts ConferenceManager and subscribes its topics plus a Firebase
     * notification topic. The service-state listener is told only in that case. Call listeners are
     * registered with ConferenceManager in every case.
     */
    void initSubscriptions(int userId, ServiceStateListener serviceStateListener) {
        String productCode = null;
        try {
            productCode = getCurrentContext().getString(R.string.product_code);
        } catch (Exception ex) {
            Log.e(TAG, "initSubscriptions getProductCode", ex);
        }
        // A missing resource falls back to a fixed product code, so the client id always has a
        // prefix.
        if (productCode == null) {
            productCode = "medicus";
        }
        if (mUniqueClientId == null || mUniqueClientId.isEmpty()) {
            try {
                // Example: product code P, process id 4321 and user 57 give P/4321/57; an existing
                // id is kept even if the user changes later.
                mUniqueClientId = productCode + "/" + android.os.Process.myPid() + "/" + userId;
            } catch (Exception ex) {
                Log.e(TAG, "Build uniqueClientId", ex);
            }
        }
        mPubSub.setRetryCallback(mPubSubRetryCallback);
        if (mPubSub.isConnected()) {
            mPubSub.register(mUniqueClientId);
        }
        mRealTimeMessageManager.setRealTimeMessageListener(mRealTimeMessageListener);

        if ((mSessionData != null) && (mSessionData.getSession() != null)) {
            @SuppressWarnings("unused") Task<String> idTask = FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(task -> {
                        String token = "";
                        if (task.isSuccessful()) {

                            // Firebase installation id
                            token = task.getResult();
                        } else {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                        }
                        // start returns the PubSub topics for this user and token; the Firebase
                        // topics are read separately from the manager afterwards.
                        String[] topics = mConferenceManager.start(userId, token );
                        subscribeConferenceTopics(topics, mConferenceManager.getFcmTopics());
                        // subscribe to notification fcm topic
                        try {
                            String firebaseTopic = in.zalsavio.videocon.restclient.viewmodel.Util.
                                    toFirebaseTopic(
                                            token + "/notification");
                            FirebaseMessaging.getInstance().subscribeToTopic(firebaseTopic);
                            Log.d(TAG, "FcmSubscribe success: notify");
                        } catch (Exception ex) {
                            Log.e(TAG, "FcmSubscribe error: notify", ex);
                        }
                        if (serviceStateListener != null) {
                            serviceStateListener.onServiceStarted();
                        }
                    });
            // The topic uses the session's user id, not the userId argument.
            String topic = "notification/" +
                    mSessionData.getSession().getUserId();
            mRealTimeMessageManager.subscribe(topic);
            mPubSub.registerCallback(_pubSubCallback, null);
        } else {
            Log.d(TAG, "Invalid session");
        }
        // Registered even without a session, so incoming calls and call-state events still reach
        // this service.
        mConferenceManager.registerListeners(mServiceCallStateListener,
                mServiceIncomingCallListener);
    }

    public void setSessionListener(SessionListener sessionListener) {
        mSessionListener = sessionListener;
    }

    /**
     * Returns 0 when settings are not injected.
     */
    int getLastAdId() {
        return mSettings == null? 0: mSettings.getLastAdId();
    }

    /**
     * Only SIM_STATE_ABSENT, SIM_STATE_UNKNOWN or no telephony manager give false; any other SIM
     * state counts as support.
     */
    boolean isSimSupport(Context context) {
        TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null) {
            return false;
        }
        int simState = telMgr.getSimState();
        switch (simState)
        {
            case TelephonyManager.SIM_STATE_ABSENT:
                return false;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return false;

        }
        return true;
    }

    /**
     * Checks in order: SIM support, a session user of type 2 or with practices, local device
     * preferences for that user with at least one SIM entry, then at least one SIM with non-empty
     * practice ids and the flag for the type. Example: SIM1 has practices but missed-call off and
     * SIM2 is absent, so missed-call processing is false. A type other than 1 or 2 returns true
     * once the common checks pass.
     */
    boolean isProcessingEnabled(int processingType) {
        if (!isSimSupport(this)){
            return false;
        }
        // user type 2 or at least one practice required
        if (mSessionData == null || mSessionData.getUser() == null ||
                (!(mSessionData.getUser().getUserTypeId() == 2 || mSessionData.hasPractices()))) {
            return false;
        }
        int userId = mSessionData != null && mSessionData.getUser() != null ? mSessionData.getUser().getUserId(): 0;
        // Preferences are picked for the current user id, or for 0 when there is none.
        LocalDevicePreferences localDevicePreferences = Util.getLocalDevicePreferences(mSettings.getLocalDevicePreference(), userId);
        if (localDevicePreferences == null || ((localDevicePreferences.sim1Preferences == null) &&
                (localDevicePreferences.sim2Preferences == null))) {
            return false;
        }

        boolean enabled = true;
        LocalDeviceSimPreferences simPreferences0 = localDevicePreferences.sim1Preferences;
        LocalDeviceSimPreferences simPreferences1 = localDevicePreferences.sim2Preferences;
        if (processingType == TYPE_MISSED_CALL) {
            if (((simPreferences0 == null) || simPreferences0.practiceIds == null ||
                    simPreferences0.practiceIds.isEmpty() || !simPreferences0.missedCallProcessingEnabled)
                    && ((simPreferences1 == null) || simPreferences1.practiceIds == null ||
                    simPreferences1.practiceIds.isEmpty() || !simPreferences1.missedCallProcessingEnabled)) {
                return false;
            }
            if (mMissedCallBookingHandler != null) {
                // Side effect: an enabled handler receives the preferences it will process with
                // before runForegroundService registers it.
                mMissedCallBookingHandler.setLocalDevicePreferences(localDevicePreferences);
            }
        } else if (processingType == TYPE_SMS) {
            if (((simPreferences0 == null) || simPreferences0.practiceIds == null ||
                    simPreferences0.practiceIds.isEmpty() || !simPreferences0.smsProcessingEnabled)
                    && ((simPreferences1 == null) || simPreferences1.practiceIds == null ||
                    simPreferences1.practiceIds.isEmpty() || !simPreferences1.smsProcessingEnabled)) {
                return false;
            }
            if (mSmsHandler != null) {
                mSmsHandler.setLocalDevicePreferences(localDevicePreferences);
            }
        }
        return enabled;
    }


    /**
     * Builds the service notification in its normal or network-error form. Channels are recreated
     * on each call from Android O; creating an existing channel again leaves its importance
     * unchanged. The current notification is cancelled before the new one is built. The error form
     * uses the error channel, red text and icon, mErrorNotified for onlyAlertOnce, and vibration
     * while mErrorAlerted is false.
     */
    private android.app.Notification buildServiceNotification(Context context, boolean networkError) {
        PendingIntent pendingIntent = Util.createPendingIntent(context, 0,
                VideoconApp.createMainIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

        Intent settingsIntent = VideoconApp.createMainIntent();
        // A timestamp action keeps the settings intent distinct from the plain main intent, which
        // shares request code 0, so FLAG_UPDATE_CURRENT does not replace one with the other.
        settingsIntent.setAction(Long.toString(System.currentTimeMillis()));
        settingsIntent.putExtra(KEY_CALL_SMS_PROCESSOR, CALL_SMS_PROCESSOR_ACTION_SETTINGS);
        PendingIntent pendingIntentSettings = Util.createPendingIntent(context, 0,
                settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String notificationChannelId = context.getPackageName() +
                CALL_SMS_PROCESSOR_NOTIFICATION_CHANNEL ;
        String channelIdError = context.getPackageName() + CALL_SMS_PROCESSOR_ERROR_NOTIFICATION_CHANNEL;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, getString(R.string.missed_call_notification_title), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.missed_call_notification_content));

            NotificationChannel notificationChannelError = new NotificationChannel(channelIdError, getString(R.string.missed_call_error_notification_title),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannelError.setDescription(getString(R.string.missed_call_notification_content));

            notificationChannelError.enableVibration(true);
            notificationChannelError.enableLights(true);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.createNotificationChannel(notificationChannelError);
            }
        }

        RemoteViews expandedView = new RemoteViews(getPackageName(),
                R.layout.layout_custom_foreground_notification);
        int smallIcon = R.drawable.ic_notification_zalsavio_white;
        boolean onlyAlertOnce = true;

        if (networkError) {
            expandedView.setTextViewText(R.id.notification_info,
                    getString(R.string.error_no_network_connection));
            expandedView.setTextColor(R.id.notification_info, Color.RED);
            // Example: first error, with mErrorNotified false, lets the update alert; repeat
            // errors, with it true, update silently.
            onlyAlertOnce = mErrorNotified;
            smallIcon = R.drawable.ic_notification_zalsavio_red;
        }
        expandedView.setOnClickPendingIntent(R.id.settings_button, pendingIntentSettings);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Cancelling first makes the following notify post a new notification rather than
            // update the old one.
            nm.cancel(CALL_SMS_PROCESSOR_NOTIFICATION_ID);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, networkError ? channelIdError : notificationChannelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setOnlyAlertOnce(onlyAlertOnce)
                .setCustomContentView(expandedView);

        if (networkError && !mErrorAlerted) {
            // Alternating one-second waits and vibrations; used only until the current window's
            // alert has fired.
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            mBuilder.setVibrate(pattern);
        }

        return mBuilder.build();
    }


    /**
     * Timer used by the API result listener; only onFinish matters, re-arming the alert five
     * minutes after start.
     */
    CountDownTimer createCountDownTimer() {
        return new CountDownTimer(ERROR_COUNT_DOWN_DELAY, ERROR_COUNT_DOWN_INTERVAL){

            @Override
            public void onTick(long millisUntilFinished) {
                // no ticks required
            }
            @Override
            public void onFinish() {
                // allow alerting again
                mErrorAlerted = false;
            }
        };
    }

    /**
     * False when no player exists or it has finished playing.
     */
    public boolean isPlayingErrorAlert() {
        return (mErrorAlertMediaPlayer != null && mErrorAlertMediaPlayer.isPlaying());
    }

    /**
     * Only acts while the sound is playing; the player is released and dropped so the next alert
     * creates a new one. A finished player is kept for reuse.
     */
    public void stopErrorAlertBuzzer() {
        if (mErrorAlertMediaPlayer != null && mErrorAlertMediaPlayer.isPlaying()) {
            mErrorAlertMediaPlayer.stop();
            mErrorAlertMediaPlayer.release();
            mErrorAlertMediaPlayer = null;
        }
    }

    /**
     * Replaces any earlier callback; it is only told when the error alert sound starts.
     */
    public void registerServiceCallback(ServiceCallback serviceCallback) {
        mServiceCallback = serviceCallback;
    }

    /**
     * Topics ending in notification are parsed with Gson and handled like real-time notifications,
     * so the unread count rises and the handler shows them. Any other topic goes to
     * ConferenceManager as a conference message.
     */
    void processFcmMessage(String topic, String data) {
        if (topic.endsWith("notification")) {
            Log.d(TAG, "fcm notification message");
            Gson gson = in.zalsavio.videocon.restclient.viewmodel.Util.createGson();
            NotificationMessage notificationMessage = gson.fromJson(data, NotificationMessage.class);
            if (notificationMessage != null) {
                mRealTimeMessageListener.onNotification(notificationMessage.notification);
            }
        } else {
            Log.d(TAG, "fcm conference message");
            mConferenceManager.processRealTimeNotification(topic, data);
        }
    }

    /**
     * The PubSub loop needs a non-null topics array. Null Firebase topics are skipped, and the
     * first subscribe exception stops the remaining Firebase subscriptions and is logged once.
     */
    void subscribeConferenceTopics(String[] topics, String[] fcmTopics) {
        if (mPubSub != null) {
            for (String topic : topics) {
                mPubSub.subscribe(topic);
            }
        }

        try {
            for (String fcmTopic : fcmTopics) {
                if (fcmTopic != null) {
                    FirebaseMessaging.getInstance().subscribeToTopic(fcmTopic);
                }
            }
            Log.d(TAG, "FcmSubscribe success: conf");
        } catch (Exception ex) {
            Log.e(TAG, "FcmSubscribe error: conf", ex);
        }
    }

    /**
     * Static, so it runs without a service. Once the installation id task completes, a new
     * ConferenceManager is started with the user id and token to rebuild the Firebase topic names,
     * and each topic is unsubscribed. The notification topic is unsubscribed only when conference
     * topics exist. Each failure is logged on its own and the rest continue.
     */
    public static void clearSubscription(int userId) {
        @SuppressWarnings("unused") Task<String> idTask = FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(task -> {
                    String token = "";
                    if (task.isSuccessful()) {

                        // Firebase installation id
                        token = task.getResult();
                    } else {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                    }
                    ConferenceManager conferenceManager = new ConferenceManager();
                    conferenceManager.start(userId, token);
                    String[] fcmTopics = conferenceManager.getFcmTopics();
                    if ((fcmTopics != null) && (fcmTopics.length != 0)) {
                        for (String fcmTopic : fcmTopics) {
                            if (fcmTopic != null) {
                                try {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(fcmTopic);
                                    Log.d(TAG, "FcmUnsubscribe success: conf");
                                } catch (Exception ex) {
                                    Log.e(TAG, "FcmUnsubscribe error: conf", ex);
                                }
                            }
                        }

                        // unsubscribe to notification fcm topic
                        try {
                            String firebaseTopic = in.zalsavio.videocon.restclient.viewmodel.Util.
                                    toFirebaseTopic(
                                            token + "/notification");
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(firebaseTopic);
                            Log.d(TAG, "FcmUnsubscribe success: notify");
                        } catch (Exception ex) {
                            Log.e(TAG, "FcmUnsubscribe error: notify", ex);
                        }
                    }
                });

    }

    /**
     * Posts a silent, non-cancelable notification with a running timer on the general channel, and
     * keeps its pending intent so checkAndShowCallScreen can reopen the call screen. Without
     * FLAG_ONE_SHOT that intent can be sent many times. Exceptions are logged, and the intent is
     * then not stored.
     */
    public void showOngoingCallNotification(ConferenceMessage conferenceMessage) {
        // show ongoing call notification
        try {
            Context context = getCurrentContext();
            String packageName = context.getPackageName();
            String notificationChannelId = String.format(Locale.getDefault(),
                    "%1$s.%2$s.%3$s",
                    packageName,
                    "notification",
                    context.getString(R.string.general_notification_channel_id));

            Intent callScreenIntent = VideoconApp.createInCallIntent();
            callScreenIntent.putExtra(KEY_CALL_INFO, conferenceMessage);

            PendingIntent mainPendingIntent = Util.createPendingIntent(context, 0, callScreenIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String otherParty = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(conferenceMessage.getOtherParty());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    notificationChannelId);
            builder.setSmallIcon(R.drawable.fab_ic_call)
                    .setOngoing(true)
                    .setContentTitle(otherParty)
                    .setContentText(context.getString(R.string.notification_ongoing_call))
                    .setContentIntent(mainPendingIntent)
                    .setUsesChronometer(true)
                    .setAutoCancel(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setSound(null);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHandler.createNotificationChannel(notificationChannelId,
                            context.getString(R.string.general_notification_channel_name),
                            false, notificationManager,
                            NotificationManager.IMPORTANCE_DEFAULT,
                            true, NotificationCompat.PRIORITY_DEFAULT);
                }
                notificationManager.notify(ONGOING_CALL_NOTIFICATION_ID, builder.build());
            }
            mOngoingCallIntent = mainPendingIntent;
        } catch (Exception ex) {
            Log.e(TAG, "showOngoingCallNotification", ex);
        }

    }

    public void cancelOngoingCallNotification() {
        // The stored intent is cleared first, so checkAndShowCallScreen does nothing even when no
        // notification manager is available.
        mOngoingCallIntent = null;
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        notificationManager.cancel(ONGOING_CALL_NOTIFICATION_ID);
    }

    /**
     * Told after initSubscriptions has started ConferenceManager and subscribed its topics; it is
     * never called when there is no session.
     */
    public interface ServiceStateListener {
        void onServiceStarted();
    }

    public ConferenceMessage getCurrentConference() {
        // Delegates to ConferenceManager; _pubSubCallback uses it to copy the conference into
        // error messages.
        return mConferenceManager.getCurrentConference();
    }

    /**
     * Sends the intent kept by showOngoingCallNotification; does nothing if none was shown or it
     * was cancelled, and send failures are only logged.
     */
    public void checkAndShowCallScreen() {
        if (mOngoingCallIntent == null) {
            return;
        }
        try {

            mOngoingCallIntent.send();
        } catch (Exception ex) {
            Log.e(TAG, "checkAndShowCall", ex);
        }
    }

    private Context getCurrentContext() {
        // The constructor-supplied context wins; otherwise the service itself is the context.
        return mContext == null? this:mContext;
    }

    /**
     * Told after automatic sign-in in createSession has saved the session and set up
     * subscriptions.
     */
    public interface SessionListener {
        void onSessionCreated();
    }
}
