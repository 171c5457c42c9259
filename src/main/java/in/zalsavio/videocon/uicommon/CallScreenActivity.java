/*
 * Runs the screen for a single video call. It binds to MessagingService and, once connected,
 * either replays the state of a conference the service already holds or shows the ring/accept
 * controls; for outgoing calls it also starts the conference. Call-state events reach
 * mCallAcceptorStateListener off the UI thread, are matched against the view model's uuid and
 * posted to the UI thread. There they update a progress dialog or, once a session exists, swap the
 * control view for a CallVideoView. The video view reports back through mVideoUiCallback. Camera,
 * prescription and health-record screens are pushed as back-stack fragments, and emptying the back
 * stack restores the video or ends the call.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Session;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Uses mRootLayout, mBackPressed, checkPermission and attachSystemUiVisibilityChangeListener,
 * which come from BaseActivity or above since this class does not declare them.
 */
public class CallScreenActivity extends BaseActivity {
    public static final String TAG_NAME = "CallScreenActivity";
    /**
     * Intent extra keys read in onCreate; KEY_ORIENTATION carries a Configuration orientation
     * value, with 0 meaning none was given.
     */
    static final String KEY_OUTGOING_CALL = "isOutgoingCall";
    static final String KEY_ORIENTATION = "orientation";
    /**
     * True between onResume and onPause; exposed through isForegroundActivity.
     */
    private boolean mForegroundActivity = false;
    /**
     * Fires on every back-stack change but acts only when the stack becomes empty, meaning the
     * last pushed fragment was popped.
     */
    protected FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // The checks below run in order: an active screen share or prescription view is
            // stopped first. Otherwise the video root view is re-added if onPrescription detached
            // it for the camera fragment.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mViewModel.setFragmentSwitched(false);
                if (mCallVideoUi != null) {
                    if (mCallVideoUi.isScreenShareOn()) {
                        mCallVideoUi.stopScreenShare();
                    } else if (mCallVideoUi.isPrescriptionViewSetup()) {
                        mCallVideoUi.stopPrescriptionView();
                    } else if (mContainer.indexOfChild(mCallVideoUi.getRootView()) == -1) {
                        mContainer.addView(mCallVideoUi.getRootView());
                    }
                    // Undoes the onPause done before a fragment replaced the video.
                    mCallVideoUi.onResume();
                    setTitle(mViewModel.getName());
                } else {
                    // With no video view, popping the last fragment means no session was ever
                    // shown, so the screen closes.
                    endCall();
                }
            }
        }
    };
    /**
     * Filled by DaggerHelper injection in onCreate; onCreate still null-checks it before load.
     */
    @Inject
    Settings mSettings;
    /**
     * This callback is invoked when system UI visibility changes.
     */
    private final View.OnSystemUiVisibilityChangeListener mOnSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if (mCallVideoUi != null && !mCallVideoUi.isScreenShareOn() && !mViewModel.isFragmentSwitched()) {
                // A clear FULLSCREEN bit means the system bars are visible. The action bar is
                // shown and the video is pushed down by the action bar height so it stays
                // uncovered.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    mActionBar.show();
                    mCallVideoUi.setTopMargin(mActionBar.getHeight());
                    mCallVideoUi.showButtonBar();
                } else {
                    mActionBar.hide();
                    mCallVideoUi.hideButtonBar();
                }
            }
        }
    };
    /**
     * Driven by the CallControlView buttons and by processIntentAction for notification actions;
     * both methods do nothing until the service is bound.
     */
    private final CallControlView.Callback mCallback = new CallControlView.Callback() {
        @Override
        public void onAccept() {
            if (mMessagingService == null) return;
            mMessagingService.acceptCall();
            showProgressDialog(getString(R.string.progress_connecting));
            // Cancels notification id 1, the same id processIntentAction cancels.
            Util.cancelNotification(CallScreenActivity.this, 1);
        }

        @Override
        public void onReject() {
            if (mMessagingService == null) return;
            // Rejects with an empty reason string, then closes the screen through endCall.
            mMessagingService.rejectCall("");
            Util.cancelNotification(CallScreenActivity.this, 1);
            endCall();
        }
    };
    /**
     * Call setup starts here rather than in onCreate because both setup paths need the bound
     * service.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG_NAME, "onServiceConnected");
            MessagingService.MessagingServiceBinder messagingService = (MessagingService.MessagingServiceBinder) service;
            mMessagingService = messagingService.getService();
            // resumeActiveConference returns true only when the service holds a conference with
            // this uuid in a recognised state. Otherwise the control widget is set up fresh and
            // any notification action in the intent is applied.
            if (!resumeActiveConference()) {
                initCallWidget();
                processIntentAction();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Nulling the reference makes every null-guarded service call in this class a no-op.
            mMessagingService = null;
        }
    };
    @Inject
    SessionData mSessionData;
    @Inject
    CallViewModel mViewModel;
    /**
     * Call-duration display placed in the action bar by onCreateOptionsMenu; started on session
     * connect and stopped on session disconnect.
     */
    private TextTimer mTextTimer;
    /**
     * Set when onCreateSession arrives. It gates initCallWidget and initInCallVideoWidget, and it
     * decides whether a remote disconnect tears down video or just ends the screen.
     */
    private boolean mSessionCreated;
    /**
     * The R.id.container layout; it hosts the control view, then the video view, and is replaced
     * by the camera fragment.
     */
    private FrameLayout mContainer;
    private View mDecorView;
    /**
     * Null until a session is created; many callbacks treat null as "no video call connected yet".
     */
    private CallVideoView mCallVideoUi;
    /**
     * Ring/accept controls; discarded by destroyInCallWidget when the session starts.
     */
    private CallControlView mCallUi;
    /**
     * hideProgressDialog nulls this, and showProgressDialog rebuilds it lazily.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created once and reused to blank out the dialog's spinner in terminal states.
     */
    private Drawable mTransparentDrawable;
    private MessagingService mMessagingService;
    private ActionBar mActionBar;
    private EpisodesAndEncounterViewModel mPhrViewModel;
    /**
     * From KEY_OUTGOING_CALL; only outgoing calls show ringing/busy/accepted/rejected progress.
     */
    private boolean mOutboundCall;
    /**
     * Holds bindService's result and is cleared before unbinding, so finish and onDestroy unbind
     * at most once; a second unbindService would throw IllegalArgumentException.
     */
    private boolean mServiceBound;
    private final CallVideoView.Callback mVideoUiCallback = new CallVideoView.Callback() {
        @Override
        public void onScreenShare(boolean started) {
            // Skips fragment work once the activity is finishing.
            if (isFinishing()) return;
            if (started) {
                showNewPrescription();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                // Popping the prescription fragment pushed when sharing started fires
                // mOnBackStackChangedListener, which restores the video when the stack empties.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                }
            }
        }

        @Override
        public void onDisconnect() {
            if (mMessagingService != null) {
                // Tells the service before closing the screen; endCall itself does not disconnect.
                mMessagingService.disconnect();
            }
            endCall();
        }

        @Override
        public void onShowSystemUI() {
            Util.showSystemUI(mDecorView);
        }

        @Override
        public void onHideSystemUI() {
            Util.hideSystemUI(mDecorView);
        }

        @Override
        public void onApplyBackground(int resId) {
            mDecorView.setBackgroundResource(resId);
        }

        @Override
        public void onSessionConnected() {
            // This dialog stays up until onSessionViewChanged or onSessionDisconnected hides it.
            showProgressDialog(getString(R.string.call_status_start_conference));
            notifyStartCall();
            mTextTimer.startTimer();
        }

        @Override
        public void onSessionDisconnected() {
            hideProgressDialog();
            notifyEndCall();
            mTextTimer.stopTimer();
        }

        @Override
        public void onSessionViewChanged() {
            hideProgressDialog();
            mTextTimer.bringToFront();
        }

        @Override
        public boolean isSystemUiVisible() {
            // The action bar's visibility serves as the system-UI visibility, because the
            // system-UI listener shows and hides both together.
            return mActionBar.isShowing();
        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            hideProgressDialog();
            Util.showError(getApplicationContext(), R.string.error_title, errorInfo.getErrorMessage());
            // Logging failures are swallowed so the error still leads to the disconnect below.
            try{
                in.zalsavio.videocon.restclient.util.Log.e("CallScreen:Video error:", errorInfo.getErrorMessage());
            }catch (Exception ex){

            }
            // Reuses the local hang-up path: service disconnect, then endCall.
            onDisconnect();
        }

        @Override
        public void onPrescription(PrescriptionType type) {
            // A form prescription opens the prescription editor; any other type opens the camera
            // attachment screen in the main container.
            if (type == PrescriptionType.PRESCRIPTION_TYPE_FORM) {
                showNewPrescription();
            } else {
                try {
                    FragmentManager fm = getSupportFragmentManager();
                    Bundle args = new Bundle();
                    args.putInt("shtb", 2);
                    CameraAttachmentFragment cameraFragment = new CameraAttachmentFragment();
                    cameraFragment.setArguments(args);
                    // Captured attachments come back to mCameraEditFragmentListener, which uploads
                    // each one.
                    cameraFragment.mCallback = mCameraEditFragmentListener;
                    cameraFragment.setResolution(mPhrViewModel.getAttachmentImageResolution());
                    // The video is paused and detached before the fragment replaces the container.
                    // setFragmentSwitched(true) stops the system-UI listener from toggling bars,
                    // and the back-stack listener re-adds the view when this entry is popped.
                    mCallVideoUi.onPause();
                    mContainer.removeView(mCallVideoUi.getRootView());
                    mViewModel.setFragmentSwitched(true);
                    fm.beginTransaction()
                            .replace(R.id.container, cameraFragment)
                            .addToBackStack(CameraAttachmentFragment.TAG_NAME)
                            .commit();
                } catch (Exception ex) {
                    Log.e(TAG_NAME, "onPrescription", ex);
                }
            }
        }

        @Override
        public void onShowHealthRecords() {
            showHealthRecords();
        }
    };
    /**
     * Called off the UI thread, hence the runOnUiThread wrappers. onError, onDisconnect and
     * onCreateSession drop messages whose uuid differs from this call's.
     */
    protected ConferenceManager.CallStateListener mCallAcceptorStateListener = new ConferenceManager.CallStateListener() {
        @Override
        public void onError(final ConferenceMessage msg) {
            if (mViewModel == null || msg == null ||
                    !mViewModel.getUuid().equals(msg.getUuid())) {
                return;
            }
            try {
                // Formats the notification id and error text; failures while logging are ignored.
                in.zalsavio.videocon.restclient.util.Log.e("CallScreen: error:", String.format(Locale.getDefault(), "ReqId [%1$d] msg - %2$s", msg.getNotificationId(), msg.getErrorMessage()));
            }catch (Exception ex){

            }

            runOnUiThread(() -> {
                Util.showError(getApplicationContext(), R.string.error_title, msg.getErrorMessage());
                // After showing the error, the call is torn down completely and the screen closes.
                forceDisconnect();
            });
        }

        @Override
        public void onBusy() {
            // Incoming calls ignore these caller-side states.
            if (!mOutboundCall) return;
            // Passing true turns the dialog into a final notice: the spinner is hidden and the
            // button reads OK, but it still runs forceDisconnect.
            runOnUiThread(() -> showProgressDialog(getString(R.string.call_busy), true));
        }

        @Override
        public void onCallAccepted() {
            if (!mOutboundCall) return;
            runOnUiThread(() -> showProgressDialog(getString(R.string.call_accepted)));
        }

        @Override
        public void onCallRejected() {
            if (!mOutboundCall) return;
            runOnUiThread(() -> showProgressDialog(getString(R.string.call_rejected), true));
        }

        @Override
        public void onRinging() {
            if (!mOutboundCall) return;
            runOnUiThread(() -> showProgressDialog(getString(R.string.call_ringing)));
        }

        // Three outcomes, chosen by direction and session state. Example: an outgoing call with no
        // session and cause INCOMING_MISSED shows the "no answer" notice; OK then runs
        // forceDisconnect. An incoming call with no session ends at once, and a created session
        // hands teardown to the video view.
        @Override
        public void onDisconnect(final ConferenceMessage message,
                                 final Call.DisconnectCause disconnectCause) {
            if (mViewModel == null || message == null ||
                    !mViewModel.getUuid().equals(message.getUuid())) {
                return;
            }
            // The service is disconnected first in every branch.
            runOnUiThread(() -> {
                if (mMessagingService != null) {
                    mMessagingService.disconnect();
                }
                if (!mOutboundCall || mSessionCreated) {
                    if (mSessionCreated) {
                        if (mCallVideoUi != null) {
                            mCallVideoUi.disconnect();
                        }
                    } else {
                        endCall();
                    }
                } else {
                    if (disconnectCause == Call.DisconnectCause.INCOMING_MISSED) {
                        showProgressDialog(getString(R.string.call_no_answer), true);
                    } else {
                        showProgressDialog(getString(R.string.call_unavailable, mViewModel.getName()), true);
                    }
                }
            });
        }

        @Override
        public void onCallLog(final CallLog callLog) {
        }

        // Switches from ring controls to video once the server creates the session.
        @Override
        public void onCreateSession(final ConferenceMessage message) {
            if (mViewModel == null || message == null ||
                    !mViewModel.getUuid().equals(message.getUuid())) {
                return;
            }
            runOnUiThread(() -> {
                // Order matters: the container is cleared first, and the flag must be true before
                // initInCallVideoWidget, which returns early otherwise.
                destroyInCallWidget();
                mSessionCreated = true;
                initInCallVideoWidget(message);
            });
        }
    };

    /**
     * A null or empty list is ignored and null entries are skipped; each remaining attachment is
     * uploaded separately.
     */
    CameraViewModel.CameraAttachmentEventListener mCameraEditFragmentListener = attachments -> {
        if (attachments == null || attachments.isEmpty()) return;
        for (AttachmentMedia attachment : attachments) {
            if (attachment == null) continue;
            upload(attachment.path, attachment.mime, attachment.description);
        }
    };

    /**
     * Receives the form picked in the selector opened by showNewPrescription and opens the editor
     * for its id.
     */
    EpisodesAndEncounterViewModel.SelectFormEventListener mSelectFormEventListener = new EpisodesAndEncounterViewModel.SelectFormEventListener() {
        @Override
        public void onSelectFormFragment(PdfForm form) {
            showNewPrescription(form.uniqueId);
        }

        @Override
        public void onChangePatient(User user) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the requested orientation are applied before super.onCreate and
        // setContentView.
        setWindowFlags();
        Intent intent = getIntent();
        int orientation = intent.getIntExtra(KEY_ORIENTATION, 0);
        // 0 means no orientation extra; setOrientation acts only on landscape.
        if (orientation != 0) {
            setOrientation(orientation);
        }
        super.onCreate(savedInstanceState);

        // Injection must precede any use of mSettings, mSessionData or mViewModel below.
        DaggerHelper.getAppProviderComponent().inject(this);
        mPhrViewModel = new ViewModelProvider(this).get(EpisodesAndEncounterViewModel.class);
        setContentView(R.layout.activity_call_screen);
        // The same container serves as the inherited mRootLayout.
        mRootLayout = mContainer = (FrameLayout) findViewById(R.id.container);
        // Any denied camera or microphone permission force-disconnects the call.
        checkVideoPermissions();

        ((VideoconApp) getApplication()).setInCallScreenInstance(this);
        Intent service = new Intent(this, MessagingService.class);
        // Starting the service as well as binding keeps it running after this activity unbinds.
        startService(service);
        // Binding completes asynchronously; call setup continues in onServiceConnected.
        mServiceBound = bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
        mDecorView = getWindow().getDecorView();

        attachSystemUiVisibilityChangeListener(mOnSystemUiVisibilityChangeListener);


        // When absent, the peer user, features and conference message stay unset in the view
        // model.
        ConferenceMessage info = (ConferenceMessage) intent.getSerializableExtra("callInfo");
        mOutboundCall = intent.getBooleanExtra(KEY_OUTGOING_CALL, false);
        int practiceId = intent.getIntExtra("prId", 0);
        int queueId = intent.getIntExtra("qId", 0);
        mPhrViewModel.setSelectedPracticeId(practiceId, 1, false);
        mPhrViewModel.setSelectedQueueId(queueId);

        setTitle(getString(mOutboundCall ? R.string.outgoing_call_title : R.string.incoming_call_title));
        if (info != null) {
            mViewModel.setPeerUser(createUser(info.getOtherParty()));
            mViewModel.setCallFeature(info.getCallFeature());
            mViewModel.setCallPriority(info.getCallPriority());
            mViewModel.setAnonymous(info.isAnonymous());
            mViewModel.setConferenceMessage(info);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) mActionBar.setDisplayHomeAsUpEnabled(true);
        // The back-stack listener drives restoring the video after fragments close.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
        mTextTimer = createTextTimer();
        // Created now but shown only when a status message arrives.
        mProgressDialog = createProgressDialog();

        if (mSettings != null) {
            mSettings.load();
        }

        // When the logged-in user's id equals the conference owner id, the peer user is set as the
        // PHR view model's patient for health records and uploads.
        if (mSessionData != null && mSessionData.getSession() != null &&
                info != null && mSessionData.getSession().getUserId() == info.getOwnerUserId()) {
            mPhrViewModel.setPatient(mViewModel.getPeerUser());
        }
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            try {
                // Failures while destroying the video views are swallowed so the cleanup below
                // still runs.
                if (mCallVideoUi != null) {
                    mCallVideoUi.destroyViews();
                }
            }catch (Exception ex){

            }
            // Detaches the form-selection listener that showNewPrescription may have set.
            mPhrViewModel.setSelectFormEventListener(null);
            ((VideoconApp) getApplication()).setInCallScreenInstance(null);
            // Skipped if finish already unbound.
            if (mServiceBound) {
                mServiceBound = false;
                unbindService(mServiceConnection);
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroy", ex);
        }
    }

    /**
     * Returns false when the service is not bound or has no current call, so callers treat both as
     * "not ringing".
     */
    boolean isRinging() {
        if (mMessagingService == null) return false;
        boolean isRinging = false;
        Call call = mMessagingService.getCurrentCall();
        if (call != null) {
            isRinging = call.isRinging();
        }
        Log.d(TAG_NAME, call != null ? (isRinging ? "Call Ringing" : "Call not ringing") : "Call null");
        return isRinging;
    }

    @Override
    protected void onResume() {
        try {
            Log.d(TAG_NAME, "onResume");
            super.onResume();
            // Read through isForegroundActivity.
            mForegroundActivity = true;
            if (mCallVideoUi != null) {
                // Keeps the video's lifecycle in step with the activity; a null video view means
                // no session yet.
                mCallVideoUi.onResume();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    protected void onPause() {
        try {
            Log.d(TAG_NAME, "onPause");
            super.onPause();
            mForegroundActivity = false;
            if (mCallVideoUi != null) {
                mCallVideoUi.onPause();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    /**
     * finishAndRemoveTask also drops the task from recents, and the zero transition disables the
     * closing animation. The service listener is then cleared so later events do not reach this
     * closed screen.
     */
    @Override
    public void finish() {
        try {
            ((VideoconApp) getApplication()).setInCallScreenInstance(null);
            super.finishAndRemoveTask();
            overridePendingTransition(0, 0);
            if (mMessagingService != null) {
                mMessagingService.registerCallStateListener(null);
            }
            if (mServiceBound) {
                mServiceBound = false;
                unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "finish", e);
        }
    }

    /**
     * Reuses one dialog and updates its message; show is called only if it is not already visible,
     * so repeated status updates do not stack dialogs.
     */
    void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * A true flag marks a terminal state: the spinner drawables become transparent and the
     * negative button is relabelled OK.
     */
    void showProgressDialog(String message, boolean disconnect) {
        showProgressDialog(message);
        if (mProgressDialog == null) return;
        if (disconnect == false) return;
        if (mTransparentDrawable == null) {
            mTransparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        }
        mProgressDialog.setProgressDrawable(mTransparentDrawable);
        mProgressDialog.setIndeterminateDrawable(mTransparentDrawable);
        // AlertDialog buttons exist only after the dialog is created; the show above ensures that,
        // and the null check covers any case where it did not.
        Button button = mProgressDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (button != null) {
            button.setText(R.string.ok_button);
        }
    }

    /**
     * Nulling forces the next showProgressDialog to build a fresh dialog, so transparent drawables
     * and the OK label from a terminal state are not carried over.
     */
    void hideProgressDialog() {
        if (mProgressDialog == null) return;
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Does nothing before the video view exists.
     */
    void setSwipeEnabled(boolean enabled) {
        if (mCallVideoUi != null) {
            mCallVideoUi.setSwipeEnabled(enabled);
        }
    }

    /**
     * Requires mSessionCreated and builds the video view only once. The orientation lock from
     * onCreate is released and the navigation bar is made translucent, and the session id and
     * token come from the message.
     */
    private void initInCallVideoWidget(ConferenceMessage message) {
        if (!mSessionCreated) return;
        if (mCallVideoUi == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mCallVideoUi = new CallVideoView(this, mSettings, mVideoUiCallback, mViewModel.getCallFeature());
            mContainer.addView(mCallVideoUi.create(LayoutInflater.from(this), mContainer, message.getSessionId(), message.getSessionToken()));
            setTitle(mViewModel.getName());
        }
    }

    /**
     * Does nothing once a session exists. An incoming call whose service call is absent or not
     * ringing ends the screen at once. The control view is built only once, even when
     * resumeActiveConference already added it.
     */
    private void initCallWidget() {
        if (mSessionCreated) return;
        if (!mOutboundCall && !isRinging()) {
            endCall();
            return;
        }
        if (mCallUi == null) {
            mCallUi = new CallControlView(this, mViewModel, mCallback);
            mContainer.addView(mCallUi.create(LayoutInflater.from(this), mContainer, !mOutboundCall));
        }
        if (mOutboundCall) {
            // Outgoing calls start the conference from the view model's peer, priority, feature,
            // anonymity and uuid.
            mMessagingService.startConference(mSessionData.getUser(), mViewModel.getPeerUser(), mViewModel.getCallPriority(), mViewModel.getCallFeature(), mViewModel.isAnonymous(), mViewModel.getUuid());
            showProgressDialog(getString(R.string.progress_calling, mViewModel.getName()));
        }
        // Registered for both directions; resumeActiveConference may already have registered it.
        mMessagingService.registerCallStateListener(mCallAcceptorStateListener);
    }

    private void destroyInCallWidget() {
        // Removes every child of the container, not just the control view.
        mContainer.removeAllViews();
        mCallUi = null;
    }

    /**
     * Regaining focus during video hides the system bars again unless screen sharing keeps them
     * visible.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mCallVideoUi != null && hasFocus) {
            // If not screen sharing hide system UI
            if (!mCallVideoUi.isScreenShareOn()) Util.hideSystemUI(mDecorView);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Copies seven identity fields from UserInfo into a new User.
     */
    private User createUser(UserInfo userInfo) {
        User user = new User();
        // This is partial information user (peer user info in session)
        user.setUserId(userInfo.getUserId());
        user.setFirstName(userInfo.getFirstName());
        user.setMiddleName(userInfo.getMiddleName());
        user.setLastName(userInfo.getLastName());
        user.setSalutation(userInfo.getSalutation());
        user.setUserTypeId(userInfo.getUserTypeId());
        user.setProfilePicture(userInfo.getProfilePicture());
        return user;
    }

    /**
     * Before video exists, back only rejects a ringing call; isRinging being true implies the
     * service is bound. Otherwise back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (mCallVideoUi == null) {
            if (isRinging()) {
                mMessagingService.rejectCall("");
                endCall();
            }
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Open fragments are popped first, then a running screen share is stopped; only after that
        // does back count toward hanging up.
        if (fm.getBackStackEntryCount() > 0) {
            Util.navigateBack(fm);
            return;
        }
        if (mCallVideoUi.isScreenShareOn()) {
            mCallVideoUi.stopScreenShare();
        } else {
            // A second press within 2000 ms hangs up. Example: a press at 10000 stores 10000; a
            // press at 11500 passes because 12000 > 11500. A press at 12500 instead shows the
            // toast again and restarts the window.
            if (mBackPressed + 2000 > System.currentTimeMillis()) {
                // Reuses the remote-disconnect handler with the stored message. Called on the UI
                // thread, runOnUiThread runs it immediately, so teardown happens before
                // super.onBackPressed.
                mCallAcceptorStateListener.onDisconnect(mViewModel.getConferenceMessage(), Call.DisconnectCause.NORMAL);
                super.onBackPressed();
            } else {
                Toast.makeText(this, R.string.press_back_again_exit_message, Toast.LENGTH_LONG).show();
                mBackPressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Video is destroyed only when the activity is finishing, so merely leaving the screen
            // keeps the call alive.
            if (isFinishing() && mCallVideoUi != null) {
                mCallVideoUi.destroy();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStop", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_video_call, menu);
        // An untitled item carries the timer as its action view and is always shown in the action
        // bar.
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "")
                .setActionView(mTextTimer)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == android.R.id.home) {
            // The Up button follows the same rules as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isForegroundActivity() {
        return mForegroundActivity;
    }

    TextTimer createTextTimer() {
        TextTimer timer = new TextTimer(this);
        timer.setTextColor(Color.WHITE);
        // The same dimension resource pads all four sides of the timer.
        int padding = getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_margin);
        timer.setPadding(padding, padding, padding, padding);
        return timer;
    }

    ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this);
        // The dialog's only button always force-disconnects, whether it reads Cancel or OK.
        DialogInterface.OnClickListener button = (dialogInterface, which) -> forceDisconnect();
        // Tapping outside does not dismiss it, so leaving the dialog always goes through the
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel_button), button);
        return dialog;
    }

    /**
     * Order: the service disconnects, video is destroyed only if a session was created, then
     * endCall closes the screen.
     */
    void forceDisconnect() {
        if (mMessagingService != null) mMessagingService.disconnect();
        if (mSessionCreated && mCallVideoUi != null) mCallVideoUi.destroy();
        endCall();
    }

    void processIntentAction() {
        Intent i = getIntent();
        if (i == null) return;
        Bundle data = i.getExtras();
        if (data == null) return;
        // Bundle.getInt returns 0 when the key is missing, so the check below exits early when no
        // notification action was passed.
        int action = data.getInt("call_action_id");
        if (action <= 0) return;
        // Notification actions reuse mCallback, so they behave exactly like tapping accept or
        // reject.
        if (action == MessagingService.REQUEST_CODE_ACCEPT_CALL) {
            mCallback.onAccept();
        } else if (action == MessagingService.REQUEST_CODE_REJECT_CALL) {
            mCallback.onReject();
        }
        // Any positive action value cancels the notification, even one that matches neither
        // request code.
        Util.cancelNotification(this, 1);
    }

    private void checkVideoPermissions() {
        String[] perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        int permReqTextRes = R.string.perm_desc_video_call;
        // Uses request code 0 with the video-call rationale string.
        checkPermission(new PermissionResult(0, permReqTextRes, perms) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, String[] denied) {
                if (denied != null && denied.length > 0) {
                    forceDisconnect();
                }
            }
        });
    }

    private void notifyStartCall() {
        VideoconApp app = (VideoconApp) this.getApplication();
        // Both the application-level listener and the ongoing-call notification need the stored
        // conference message.
        if (mViewModel != null &&
                mViewModel.getConferenceMessage() != null) {
            if (app != null &&
                    app.getVideoCallListener() != null) {
                app.getVideoCallListener().onCallStart(mViewModel.getConferenceMessage());
            }
            if (mMessagingService != null) {
                mMessagingService.showOngoingCallNotification(mViewModel.getConferenceMessage());
            }
        }
    }

    /**
     * Only informs the application listener; endCall cancels the ongoing notification.
     */
    private void notifyEndCall() {
        VideoconApp app = (VideoconApp) this.getApplication();
        if (mViewModel != null &&
                mViewModel.getConferenceMessage() != null) {
            if (app != null &&
                    app.getVideoCallListener() != null) {
                app.getVideoCallListener().onCallEnd(mViewModel.getConferenceMessage());
            }
        }
    }

    private void endCall() {
        try{
            // The exception is created only so the log records the stack that ended the screen;
            // logging failures are ignored.
            in.zalsavio.videocon.restclient.util.Log.e("CallScreen","CallScreenEnd ",new RuntimeException("CallScreen stack:"));
        }catch (Exception ex){

        }
        try {
            Toast.makeText(this, R.string.disconnected, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Log.e(TAG_NAME, "endCall", ex);
        }
        // Clears the ongoing-call notification before finishing.
        if (mMessagingService != null) {
            mMessagingService.cancelOngoingCallNotification();
        }
        finish();
    }

    /**
     * Returns without acting when session or conference data is missing or MainActivity.isRunning
     * is true. Otherwise it opens LoginActivity with extra "vid" set to 1 when the session user
     * owns the conference and 2 otherwise.
     */
    private void showAppointments() {
        if (mSessionData == null || mViewModel == null) return;
        Session session = mSessionData.getSession();
        ConferenceMessage callInfo = null;
        if (mViewModel != null) {
            callInfo = mViewModel.getConferenceMessage();
        }
        if (callInfo == null || session == null) return;
        if (MainActivity.isRunning) return;

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (session.getUserId() == callInfo.getOwnerUserId()) {
            intent.putExtra("vid", 1);
        } else {
            intent.putExtra("vid", 2);
        }
        startActivity(intent);
    }

    private void upload(String imagePath, String mimeType, String description) {
        // A missing or empty path or MIME type skips the upload.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(mimeType)) {
            return;
        }
        File imageFile = new File(imagePath);
        // The upload carries the language from settings; the remaining arguments are fixed values
        // passed as-is.
        int langId = mSettings.getLanguage();
        mPhrViewModel.uploadAttachmentEncounterRecord(imageFile, mimeType, description, langId, "", 4, 14);
    }

    /**
     * Requires a bound service, as in onServiceConnected. It returns false for no conference,
     * another uuid or an unrecognised notification id, and onServiceConnected then runs normal
     * setup.
     */
    private boolean resumeActiveConference() {
        ConferenceMessage conference = mMessagingService.getCurrentConference();
        if (mViewModel == null || conference == null ||
                !mViewModel.getUuid().equals(conference.getUuid())) {
            return false;
        }
        // Registered before replaying so later events from the service also reach this screen.
        mMessagingService.registerCallStateListener(mCallAcceptorStateListener);
        if (mCallUi == null && !mSessionCreated) {
            mCallUi = new CallControlView(this, mViewModel, mCallback);
            // Accept controls are shown only for an incoming call that is still ringing.
            mContainer.addView(mCallUi.create(LayoutInflater.from(this), mContainer, !mOutboundCall && isRinging()));
        }
        boolean completed = true;
        // Replays the conference's last notification id into the matching listener method,
        // rebuilding the screen state a fresh activity would otherwise miss.
        switch (conference.getNotificationId()) {
            case 12999:
                mCallAcceptorStateListener.onError(conference);
            break;
            case 12104:
            mCallAcceptorStateListener.onCallRejected();
                break;
            case 12105:
            mCallAcceptorStateListener.onCallAccepted();
                break;
            case 12103:
            mCallAcceptorStateListener.onRinging();
                break;
            case 12102:
            mCallAcceptorStateListener.onBusy();
                break;
            case 12108:
            mCallAcceptorStateListener.onDisconnect(conference, Call.DisconnectCause.INCOMING_MISSED);
                break;
            case 12107:
            mCallAcceptorStateListener.onDisconnect(conference, Call.DisconnectCause.LOCAL);
                break;
            case 12106:
                mCallAcceptorStateListener.onCreateSession(conference);
                break;
            default:
                completed = false;
        }
        return completed;
    }

    private void setWindowFlags() {
        // Keeps the screen on and shows the activity over the lock screen, turning the screen on
        // when it opens.
        final int WINDOW_FLAGS = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WINDOW_FLAGS);
    }

    private void showNewPrescription() {
        try {
            // With a positive default form id, the editor opens directly. Otherwise a form
            // selector opens, and the choice returns through mSelectFormEventListener.
            int selectedFormId = mPhrViewModel.getDefaultPdfFormId();
            Util.hideSystemUI(mDecorView);
            if (selectedFormId <= 0) {
                // The call view is minimised and setFragmentSwitched(true) pauses the system-UI
                // listener while the selector covers the screen-share container.
                mCallVideoUi.minimizeCallView();
                mPhrViewModel.setSelectFormEventListener(mSelectFormEventListener);

                Bundle args = new Bundle();
                args.putInt("viewFlags", 3);
                mViewModel.setFragmentSwitched(true);
                EpisodesAndEncounterFragment.openSelectFormFragment(true, getSupportFragmentManager(),
                        mPhrViewModel.getSelectedPracticeId(), R.id.publisher_screen_share_container, args);
            } else {
                showNewPrescription(selectedFormId);
            }
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, ex);
        }
    }

    private void showNewPrescription(int formId) {
        try {
            // Opens the record editor for the form in the screen-share container while the call
            // view is minimised.
            mCallVideoUi.minimizeCallView();
            mViewModel.setFragmentSwitched(true);
            EpisodesAndEncounterFragment.openRecordEditorFragment(1, formId,
                    null,
                    getSupportFragmentManager(), mPhrViewModel,
                    R.id.publisher_screen_share_container);
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, ex);
        }
    }

    private void setOrientation(int orientation) {
        // Only landscape locks orientation; any other value keeps the default, which
        // initInCallVideoWidget later resets to unspecified.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void showHealthRecords() {
        try {
            mCallVideoUi.minimizeCallView();
            // The record list is built for the current patient and practice, and the "ci" argument
            // names its container.
            EpisodesAndEncounterFragment recordFragment = new EpisodesAndEncounterFragment();
            recordFragment.mPhrParams = new PhrParams(mPhrViewModel.getPatient(),
                    mPhrViewModel.getSelectedPracticeId(), 2,
                    1);

            Bundle args = new Bundle();
            args.putInt("viewFlags", 3);
            args.putInt("ci",
                    R.id.publisher_screen_share_container);

            recordFragment.setArguments(args);
            mViewModel.setFragmentSwitched(true);

            // Added to the back stack so back pops it, after which the back-stack listener
            // restores the video view.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.publisher_screen_share_container,
                            recordFragment,
                            EpisodesAndEncounterFragment.TAG_NAME)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                    .commit();
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.e(TAG_NAME, ex);
        }
    }
}
