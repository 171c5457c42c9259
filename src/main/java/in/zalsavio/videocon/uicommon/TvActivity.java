/*
 * Runs a full-screen display that cycles through programmes: queue columns for practice sessions,
 * and videos and image banners read from local video and ad folders. refreshScreen and changeView
 * step through mDisplayingProgrammes, and every timed change is a Runnable posted on one Handler,
 * which refreshScreen clears before each switch. Queue columns are TvScreenQueueListFragment
 * instances bound to view models; with sliding on, setupQueues rotates the active sessions through
 * the columns on a fixed interval. Live updates arrive through listeners attached in onResume and
 * removed in onPause, and can raise pop-ups, an up-next strip or a fresh automatic sign-in.
 * Sign-out ends at the login screen, while low memory and video Errors schedule a restart of the
 * app.
 */
package in.zalsavio.videocon.uicommon;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.NetworkChangeReceiver;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.ActivityTvBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Font;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SessionViewModelPair;
import in.zalsavio.videocon.restclient.model.TvContent;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserQueue;
import in.zalsavio.videocon.restclient.viewmodel.BaseAppointmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import in.zalsavio.videocon.service.MessagingService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TvActivity extends BaseActivity {

    public static final String TAG = "TvActivity";
    /**
     * Intent extra key; onCreate only checks that it is present, and the restart intent built
     * there always carries it.
     */
    static final String KEY_SKIP_TRACK = "skipTrack";
    /**
     * Marks an unset index or video position: getContentPosition returns it when nothing matches,
     * and mVideoPosition holds it when no paused position is saved.
     */
    static final int INVALID_POSITION = -1;
    /**
     * Programme codes kept in mDisplayingProgrammes; changeView treats every code other than
     * PROGRAMME_TYPE_QUEUE as media, and only PROGRAMME_TYPE_ADS selects the ad list, so any other
     * media code uses the video list.
     */
    static final int PROGRAMME_TYPE_QUEUE = 1;
    static final int PROGRAMME_TYPE_VIDEOS = 2;
    static final int PROGRAMME_TYPE_ADS = 3;
    /**
     * Milliseconds, since it feeds AlphaAnimation.setStartOffset and setDuration: an update pop-up
     * stays for 5000 ms and then fades out over another 5000 ms.
     */
    static final long ANIMATION_DURATION = 5000;

    ActivityTvBinding mBinding;

    /**
     * Only used in onPause to clear its listener; the columns actually shown are separate
     * instances created in setUpUI.
     */
    TvScreenQueueListFragment mTvScreenQueueListFragment = new TvScreenQueueListFragment();
    ArrayList<TvContent> mVideoContents = new ArrayList<>();
    ArrayList<TvContent> mAdContents = new ArrayList<>();
    /**
     * Ordered cycle of programme codes built in setUpUI; with queue, video and ads all on it is
     * [QUEUE, VIDEOS, QUEUE, ADS], and mCurrentProgrammeIndex walks it, wrapping to 0.
     */
    List<Integer> mDisplayingProgrammes = new ArrayList<>();
    MessagingService mMessagingService;
    /**
     * Index of the session pair that the first column takes on the next setupQueues pass.
     */
    int mLastStartCount = 0;
    /**
     * Playback position in milliseconds, saved when a video is paused for a queue break or the
     * settings screen; INVALID_POSITION means there is nothing to resume.
     */
    int mVideoPosition = INVALID_POSITION;
    /**
     * Restart target used by videoExceptionHandler.
     */
    Intent mOnRestartIntent;
    long start = 0;
    int mCurrentProgrammeIndex;

    Handler mHandler;

    TvAppointmentNotificationPopup mTvAppointmentNotificationPopup;
    MediaPlayer mNotificationSound;
    NetworkChangeReceiver mNetworkChangeReceiver;

    Animation mAnimationFadeIn;
    Animation mAnimationSlideIn;

    /**
     * Index of the next video or ad item; showImage and saveLastPlayedContent advance it after an
     * item, and getNextContent wraps it to 0 when it runs past the end.
     */
    int mLastPlayedContentPos;
    int mLastPlayedAdPos;

    // settings
    int mNumberOfColumns;
    /**
     * The durations here are in seconds: every delay built from them goes through
     * TimeUnit.SECONDS.toMillis.
     */
    long mAdBannerDisplayDuration;
    int mNumberOfActiveSessions;
    boolean mAutoSignIn;
    boolean mSlidingEnabled;
    long mSlidingInterval;
    long mQueueDisplayDurationBeforeAd;
    long mQueueDisplayDurationBeforeContent;
    long mSlidingLeadTime;
    boolean mShowQueueBwVideo;
    boolean mShowNotifiedNext;
    boolean mShowAppointmentUpdatePopup;
    boolean mQueueUpdated;
    int mBackgroundColor;
    int mTextColor;
    int mTextSize;
    Font mFont;
    String mBackgroundImagePath;
    List<Font> mFonts;
    boolean mShowBgImage;
    boolean mShowDocPicture;
    long mQueueBwVideoInterval;
    long mQueueBwVideoDuration;


    @Inject
    Settings mSettings;
    @Inject
    TvScreenViewModel mTvScreenViewModel;
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    SignInViewModel mSignInViewModel;
    @Inject
    SessionData mSessionData;
    @Inject
    SignOutViewModel mSignOutViewModel;

    /**
     * Rotates the queue columns; setupQueues reposts this runnable on each pass, so it repeats
     * until resetHandlerCallbacks removes it.
     */
    Runnable mSlidingRunnable = new Runnable() {
        @Override
        public void run() {
            setupQueues();
        }
    };

    VideoDirectoryChooser.DialogEventListener mOnVideoDirectorySelectListener = new VideoDirectoryChooser.DialogEventListener() {

        // The chosen file plays in a VideoPlayerFragment that fills the container; the back stack
        // entry lets Back return to the TV screen.
        @Override
        public void onSelect(String path) {
            VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
            videoPlayerFragment.mVideoFile = path;
            getSupportFragmentManager().beginTransaction().replace(R.id.tv_container, videoPlayerFragment)
                    .addToBackStack(null).commit();
        }
    };

    ValidatorCallback mValidatorCallback = new ValidatorCallback() {
        @Override
        public void onValidate(String message, int property) {

        }
    };

    MessagingService.SessionListener mSessionListener = new MessagingService.SessionListener() {

        // Fired by the messaging service once a session exists: init injects the view models
        // again, the TV model is marked invalid, and the current programme is shown again without
        // advancing.
        @Override
        public void onSessionCreated() {
            init();
            mTvScreenViewModel.setInvalidate(true);
            refreshScreen(false);
        }
    };

    SignInViewModel.SignInViewModelEventListener mSignInViewModelEventListener = new SignInViewModel.SignInViewModelEventListener() {

        @Override
        public void onSignInComplete(ErrorInfo errorInfo) {
            // Listeners are cleared first so later sign-in events don't reach this activity, which
            // finishes below.
            mSignInViewModel.setSignInViewModelEventListener(null);
            mSignInViewModel.setValidatorCallback(null);

            mTvScreenViewModel.setSession(mSignInViewModel.getSessionData());
            saveSettings();

            int roleId = 0;
            if (mSignInViewModel != null) {
                roleId = mSignInViewModel.getRoleId();
            }
            // The TV screen gives way to the main screen for the signed-in role; roleId stays 0
            // when there is no sign-in view model.
            Util.launchMainActivity(TvActivity.this, getIntent(), roleId);
            finish();
        }

        @Override
        public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onSignInPinCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onForgotPassword(ErrorInfo errorInfo) {

        }

        @Override
        public void onVerifyAdminAccessPinFailed(RestClientException ex) {
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException ex) {
            // On a sign-in failure the container is swapped for the sign-in form; if that
            // transaction throws, a toast and an error dialog appear instead, and the busy
            // indicator is hidden either way.
            try {
                if (isFinishing())
                    return;
                mSignInViewModel.setSignInViewModelEventListener(null);
                // forwarding to sign in screen
                getSupportFragmentManager().beginTransaction().replace(R.id.tv_container, new SignInFragment(), SignInFragment.TAG_NAME)
                        .commit();
            } catch (Exception e) {
                Log.d(TAG, "SignInOnError", e);
                Toast.makeText(TvActivity.this, "onError", Toast.LENGTH_SHORT).show();
                Util.showError(TvActivity.this, R.string.error_title, getString(R.string.tv_screen_error_message));
            }
            showBusyIndicator(false);
        }
    };

    /**
     * Button on the no-practice and no-queue dialogs; it forces an automatic sign-in to reload the
     * queues.
     */
    DialogInterface.OnClickListener mOnDialogRefreshClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            mAutoSignIn = true;
            refreshQueuesByAutoSignin();
        }
    };

    SignOutViewModel.SignOutViewModelEventListener mSignOutViewModelEventListener = new SignOutViewModel.SignOutViewModelEventListener() {
        @Override
        public void onComplete(ErrorInfo errorInfo) {
            // Sign-out succeeded: the listener is detached, then endSession clears the stored
            // session and opens the login screen.
            if (mSignOutViewModel != null) {
                mSignOutViewModel.setSignOutViewModelEventListener(null);
            }
            endSession();
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException ex) {
            if (ex != null && ex.getErrorType() == RestClientException.ERROR_TYPE_HTTP
                    && ex.getErrorInfo() != null && ex.getErrorInfo().getErrorCode() == 10004) {
                // this error is handled like a completed sign-out
                onComplete(ex.getErrorInfo());
                return;
            }
            // Other failures show both an error dialog and a toast anchored on the container.
            showError(ex);
            Util.showErrorToast(ex, mBinding.tvContainer, TvActivity.this);
        }
    };

    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Refresh forces the automatic sign-in path; play-video opens a directory chooser at
            // the stored video folder, or at an empty path when there are no settings.
            switch (menuItem.getItemId()) {
                case R.id.action_refresh:
                    mAutoSignIn = true;
                    refreshQueuesByAutoSignin();
                    break;

                case R.id.action_tv_settings:
                    openSettingsDialog();
                    break;
                case R.id.action_play_video:
                    String path = "";
                    if (mSettings != null) {
                        path = mSettings.getTvVideoDirectoryPath();
                    }

                    VideoDirectoryChooser videoDirectoryChooser = new VideoDirectoryChooser();
                    videoDirectoryChooser.mMode = 2;
                    videoDirectoryChooser.mInitialDirectory = path;
                    videoDirectoryChooser.mDialogEventListener = mOnVideoDirectorySelectListener;
                    videoDirectoryChooser.show(getSupportFragmentManager(), VideoDirectoryChooser.TAG_NAME);
                    break;

                case R.id.action_exit:
                    finish();
                    break;

                case R.id.action_tv_sessions:
                    showPracticeQueueSessionList();
                    break;

                case R.id.action_log_out:
                    signOut();
                    break;

                case R.id.action_skip_video:
                    skipVideo();
                    break;
            }
            return true;
        }
    };

    View.OnClickListener onVideoPlayerMenuClick = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // Posting to the view's queue opens the menu after the current click handling has
            // returned.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showPopupMenu(view);
                }
            });
        }
    };

    BaseAppointmentViewModel.AppointmentViewModelEventListener mOnAppointmentViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onTvQueueSlotUpdate(final OnGoingConsultation onGoingConsultation) {
            // A live slot change is stored on the TV model and the chime plays each time; the
            // visual part below only runs when the up-next strip or the update pop-up is enabled.
            if (onGoingConsultation == null)
                return;

            mTvScreenViewModel.addOnGoingConsultation(onGoingConsultation);

            if (mAnimationFadeIn == null)
                mAnimationFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

            // The MediaPlayer is created once and reused; onDestroy releases it.
            if (mNotificationSound == null)
                mNotificationSound = MediaPlayer.create(getApplicationContext(), R.raw.tv_notification_1);

            mNotificationSound.start();

            if (!mShowNotifiedNext && !mShowAppointmentUpdatePopup)
                return;

            // Views are touched only inside runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showUpNext();

                    if (!mShowAppointmentUpdatePopup)
                        return;

                    // The popup shows the called-in patient (inConsultationName) and the notified-next patient
                    // (notifiedNextName). A missing slot leaves its name empty.
                    String practice = onGoingConsultation.practiceName + " : " + onGoingConsultation.queueName;
                    String notifiedNextName = "";
                    String inConsultationName = "";

                    if (onGoingConsultation.notifiedNextQueueSlot != null)
                        notifiedNextName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(onGoingConsultation.notifiedNextQueueSlot.getUser());

                    if (onGoingConsultation.inConsultationQueueSlot != null)
                        inConsultationName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(onGoingConsultation.inConsultationQueueSlot.getUser());

                    TvAppointmentNotificationPopup messageLabel = new TvAppointmentNotificationPopup();
                    View popUp = messageLabel.createView(getApplicationContext(), mBinding.messageLabelContainer, practice, inConsultationName, notifiedNextName);
                    mBinding.messageLabelContainer.addView(popUp);
                    popUp.setVisibility(View.VISIBLE);
                    mBinding.messageLabelContainer.setVisibility(View.VISIBLE);
                    mBinding.messageLabelContainer.bringToFront();
                    popUp.startAnimation(mAnimationFadeIn);
                    popUp.bringToFront();

                    // Fade-out from full to zero opacity, starting ANIMATION_DURATION in and
                    // lasting as long again; its end removes the pop-up so each update's view is
                    // discarded.
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setStartOffset(ANIMATION_DURATION);
                    animation.setDuration(ANIMATION_DURATION);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mBinding.messageLabelContainer.removeView(popUp);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    popUp.setAnimation(animation);
                }
            });
        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int role) {

        }

        @Override
        public void onConnectionChange(boolean connected, boolean reset) {
            // A connection change only clears the busy indicator.
            showBusyIndicator(false);
        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int actionId) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean isReplace) {
        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException ex) {
            showError(ex);
        }

        @Override
        public void onTvQueueUpdate(Queue queue) {
        }

        @Override
        public void onTvTeamUpdate(final TvTeamUpdateResponse tvTeamResponse) {
        }

        @Override
        public void onTvLocationUpdate(Location location) {
        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {
        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {
        }

        @Override
        public void onUpdatePatient(User user) {
        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {
        }

        @Override
        public void onQueuesInUseFetched() {
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {
        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {
        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {
        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {
        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {
        }

        @Override
        public void onPatientRegistered() {
        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> activeSlots, List<User> doctorsUpdateSessionWith, String errorMessage) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {
        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {
        }

        @Override
        public void onUnlockError(RestClientException ex) {
        }
    };

    TvSettingsMainFragment.TvSettingsEventListener mOnTvSettingsEventListener = new TvSettingsMainFragment.TvSettingsEventListener() {
        @Override
        public void onSelect() {
            loadConfiguration();
            setUpUI(false);
        }

        @Override
        public void onCancel() {
            refreshScreen(false);
        }
    };

    Runnable mRefreshScreenRunnable = new Runnable() {
        @Override
        public void run() {
            refreshScreen(true);
        }
    };

    Runnable mResumeContentRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns to the programme at the current index after a queue break; for a video,
            // changeView sees the saved position and resumes it instead of picking a new item.
            mHandler.removeCallbacks(mResumeContentRunnable);
            changeView(mDisplayingProgrammes.get(mCurrentProgrammeIndex));
        }
    };

    Runnable mShowQueueBwContentRunnable = new Runnable() {
        @Override
        public void run() {
            // The break lasts the longer of the configured break and one full sliding cycle, e.g.
            // a 20 s break with 5 sessions, 3 columns and a 10 s interval becomes (5-3+1)*10 = 30
            // s.
            long duration = getTotalSlidingDuration();
            if (mQueueBwVideoDuration >= duration) {
                duration = mQueueBwVideoDuration;
            }
            mHandler.removeCallbacks(mShowQueueBwContentRunnable);

            // Saving the position makes isVideoPaused true, so changeView(QUEUE) below schedules
            // no refresh and only mResumeContentRunnable brings the video back.
            if (mBinding.videoPlayer.isPlaying()) {
                mBinding.videoPlayer.pause();
                mVideoPosition = mBinding.videoPlayer.getCurrentPosition();
            }

            changeView(PROGRAMME_TYPE_QUEUE);
            mHandler.postDelayed(mResumeContentRunnable, TimeUnit.SECONDS.toMillis(duration));
        }
    };

    MediaPlayer.OnCompletionListener mOnVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The finished item is recorded and its position advanced before the cycle moves to
            // the next programme.
            System.gc();
            saveLastPlayedContent();
            refreshScreen(true);
        }
    };

    MediaPlayer.OnErrorListener mOnVideoErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            System.gc();
            // The failing item is dropped from its list so it is not tried again; e.g. with 3
            // videos and position 2 failing, the list shrinks to 2 and the position wraps to 0.
            // The same programme is then shown again through refreshScreen(false).
            int displayingProgramme = mDisplayingProgrammes.get(mCurrentProgrammeIndex);
            try {
                if (displayingProgramme == PROGRAMME_TYPE_ADS) {
                    if (mAdContents.size() > 0 && mLastPlayedAdPos < mAdContents.size()) {
                        mAdContents.remove(mLastPlayedAdPos);
                        if (mLastPlayedAdPos >= mAdContents.size()) {
                            mLastPlayedAdPos = 0;
                        }
                    }
                } else {
                    if (mVideoContents.size() > 0 && mLastPlayedContentPos < mVideoContents.size()) {
                        mVideoContents.remove(mLastPlayedContentPos);
                        if (mLastPlayedContentPos >= mVideoContents.size()) {
                            mLastPlayedContentPos = 0;
                        }
                    }

                    // A queue break already scheduled for the failed video is cancelled.
                    if (mShowQueueBwVideo) {
                        mHandler.removeCallbacks(mShowQueueBwContentRunnable);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {
            }

            mVideoPosition = INVALID_POSITION;
            refreshScreen(false);
            return true;
        }
    };

    TvScreenViewModel.TvScreenViewModelEventListener mOnTvScreenViewModelEventListener = new TvScreenViewModel.TvScreenViewModelEventListener() {

        @Override
        public void onTvQueueUpdate(Queue queue) {
            // realTimeQueueUpdate reports whether the queue could be applied; when it can't, a
            // full reload through automatic sign-in follows.
            boolean isValidQueue = mTvScreenViewModel.realTimeQueueUpdate(queue);

            if (!isValidQueue) {
                // Refresh, on the main thread: the update comes on the pub/sub's thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAutoSignIn = true;
                        refreshQueuesByAutoSignin();
                    }
                });
            }
        }

        // Only a change to this user's own role forces a reload, on the main thread as above.
        @Override
        public void onTvTeamUpdate(UserQueue userQueue) {
            if (!mTvScreenViewModel.isMyRoleModified(userQueue))
                return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAutoSignIn = true;
                    refreshQueuesByAutoSignin();
                    Util.showError(TvActivity.this, R.string.error_title, "Team Update");
                }
            });
        }

        @Override
        public void onTvLocationUpdate(Location practiceLocation) {
            mTvScreenViewModel.updateLocation(practiceLocation);
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException ex) {
            showError(ex);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The service reports session creation through mSessionListener; onPause detaches that
            // listener before unbinding.
            MessagingService.MessagingServiceBinder binder = (MessagingService.MessagingServiceBinder) iBinder;
            mMessagingService = binder.getService();

            if (mMessagingService != null)
                mMessagingService.setSessionListener(mSessionListener);
        }

        public void onServiceDisconnected(ComponentName componentName) {
            mMessagingService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "OnCreate");

        // init runs before the layout and the configuration, so the injected settings and view
        // models exist when loadConfiguration reads them.
        init();

        setContentView(R.layout.activity_tv);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tv);

        mRootLayout = findViewById(R.id.tv_container);

        Intent intent = getIntent();
        boolean skipTrack = intent != null && intent.hasExtra(KEY_SKIP_TRACK);

        // Restart intent for videoExceptionHandler, flagged with KEY_SKIP_TRACK.
        mOnRestartIntent = new Intent(this, LoginActivity.class);
        mOnRestartIntent.putExtra(KEY_SKIP_TRACK, true);

        mHandler = new Handler();

        // Hide the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Without settings, or with zero columns, the settings screen opens instead of the
        // programme cycle.
        if (!loadConfiguration()) {
            openSettingsDialog();
        } else
            setUpUI(skipTrack);

        mBinding.menuButton.setOnClickListener(onVideoPlayerMenuClick);

        if (mNetworkChangeReceiver == null)
            mNetworkChangeReceiver = new NetworkChangeReceiver();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Connectivity broadcasts go to NetworkChangeReceiver from creation onward.
        mNetworkChangeReceiver.register(this, intentFilter);

    }

    @Override
    protected void onPause() {
        // Listeners are removed so view-model and service callbacks stop while paused;
        // unbindService throws IllegalArgumentException when the service is not bound, which the
        // catch only logs.
        try {
            super.onPause();
            Log.d(TAG, "OnPause");
            mSettings.load();
            if (mTvScreenQueueListFragment != null)
                mTvScreenQueueListFragment.setQueueSlotUpdateListener(null);

            if (mMessagingService != null)
                mMessagingService.setSessionListener(null);

            mTvScreenViewModel.setGlobalAppointmentListener(null);
            mTvScreenViewModel.setTvScreenViewModelEventListener(null);
            unbindService(mServiceConnection);
        } catch (Exception e) {
            Log.d(TAG, "OnPause : " + e.getLocalizedMessage());
        }

    }

    @Override
    protected void onResume() {
        // Mirror of onPause: the service is both started and bound, and both view-model listeners
        // are attached again, so each resume restores the callbacks.
        try {
            super.onResume();
            Log.d(TAG, "OnResume");
            mSettings.load();
            Util.lockOrientation(this, 0);
            Intent intent = new Intent(this, MessagingService.class);
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            mTvScreenViewModel.setGlobalAppointmentListener(mOnAppointmentViewModelEventListener);
            mTvScreenViewModel.setTvScreenViewModelEventListener(mOnTvScreenViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG, "OnResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (mNotificationSound != null) {
            mNotificationSound.release();
            mNotificationSound = null;
        }
        super.onDestroy();
    }

    void init() {
        DaggerHelper.setDisplayMode(AppProviderModule.DISPLAY_MODE_TV);
        DaggerHelper.getAppProviderComponent().inject(this);
        // Crashlytics gets the user id only when the session data is valid.
        if (mSessionData != null && mSessionData.isInstanceStateValid()) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(mSessionData.getUser().getUserId()));
        }
    }

    boolean loadConfiguration() {
        // Returns false, leaving the earlier values in place, when settings are missing or the
        // column count is 0; onCreate then opens the settings screen.
        if (mSettings == null)
            return false;

        mSettings.load();
        mTvScreenViewModel.resetOnGoingConsultations();
        mNumberOfColumns = mSettings.getTvQueueFragmentCount();

        if (mNumberOfColumns == 0)
            return false;

        // Setting mSlidingEnabled before make list
        mSlidingEnabled = mSettings.isTvScreenEnableSliding();

        // Sliding lead time and interval are read only with sliding on; otherwise they keep
        // earlier values, and getTotalSlidingDuration returns 0 anyway.
        if (mSlidingEnabled) {
            mTvScreenViewModel.buildTvLocationsList(mSettings.getTvLocations());
            mSlidingLeadTime = mTvScreenViewModel.getSlidingLeadTime();
            mSlidingInterval = mTvScreenViewModel.getSlidingInterval();
        }

        mQueueDisplayDurationBeforeContent = mSettings.getTvQueueDisplayDuration();

        // A stored 0 means the default: 180 s of queue before an ad and 10 s for each image
        // banner.
        mQueueDisplayDurationBeforeAd = mSettings.getTvAdLeadTime() == (long) 0 ? (long) 180 : mSettings.getTvAdLeadTime();

        mAdBannerDisplayDuration = mSettings.getTvAdBannerDisplayDuration() == (long) 0 ? 10 : mSettings.getTvAdBannerDisplayDuration();

        mShowAppointmentUpdatePopup = mSettings.isTvScreenShowAppointmentUpdatePopup();
        mShowQueueBwVideo = mSettings.isTvScreenShowQueueBetweenVideo();
        mShowNotifiedNext = mSettings.isTvScreenShowNotifiedNext();

        mQueueBwVideoDuration = mSettings.getTvScreenQueueDisplayOnVideoDuration();
        mQueueBwVideoInterval = mSettings.getTvScreenQueueDisplayOnVideoInterval();

        mBackgroundColor = mSettings.getTvHeaderBackgroundColor();

        mTextColor = mSettings.getTvHeaderTextColor();

        mTextSize = mSettings.getTvHeaderTextSize();

        mBackgroundImagePath = mSettings.getTvHeaderBackgroundImage();

        mShowBgImage = mSettings.isDisplayBgImage();
        mShowDocPicture = mSettings.isShowDocPicOnTvHeader();

        mFont = findFont(mSettings.getTvHeaderFontId());

        return true;
    }

    void setUpUI(boolean skipTrack) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The container gets the configured margins on all four sides.
        layoutParams.setMargins(mSettings.getTvScreenMarginLeft(), mSettings.getTvScreenMarginTop(),
                mSettings.getTvScreenMarginRight(), mSettings.getTvScreenMarginBottom());

        mBinding.tvContainer.setLayoutParams(layoutParams);

        setErrorMessage("");
        // Cycle, index and paused position are reset so the rebuilt cycle starts at its first
        // programme.
        mDisplayingProgrammes.clear();
        mCurrentProgrammeIndex = 0;
        mVideoPosition = INVALID_POSITION;

        boolean showQueue = mSettings.isTvScreenShowQueue();
        boolean playVideo = mSettings.isTvPlayVideoContent();
        boolean playAd = mSettings.isTvScreenPlayAd();
        boolean initMediaPlayer = false;

        if (showQueue) {
            mDisplayingProgrammes.add(PROGRAMME_TYPE_QUEUE);

            // Old column fragments and their frames are removed first, so repeating the setup
            // doesn't stack columns.
            Util.removeFragments(getSupportFragmentManager());
            mBinding.queueHolder.removeAllViews();

            // A column count of 0 or less becomes 1.
            if (mNumberOfColumns <= 0)
                mNumberOfColumns = 1;

            if (mSlidingEnabled) {
                // With sliding the columns start unbound: result 1 creates them, 2 shows the
                // no-practice message and 3 the no-queue message, each with a Refresh button; any
                // other result leaves the area empty.
                int result = mTvScreenViewModel.makePracticeQueueList(mSettings.getTvLocations());
                if (result == 1) {
                    mTvScreenViewModel.resetActiveSessions();
                    for (int count = 0; count < mNumberOfColumns; count++) {
                        TvScreenQueueListFragment fragment = new TvScreenQueueListFragment();
                        fragment.setFragmentInstanceId(count + 1);
                        addQueueToColumn(fragment, count);
                    }
                    // setupQueues binds the session view models to the attached columns
                    getSupportFragmentManager().executePendingTransactions();
                } else if (result == 2) {
                    setErrorMessage(getString(R.string.no_practice_message));

                    Util.showError(this, R.string.practice_not_assigned, getString(R.string.no_practice_message), getString(R.string.refresh), mOnDialogRefreshClickListener);
                } else if (result == 3) {
                    setErrorMessage(getString(R.string.queue_not_assigned_message));

                    Util.showError(this, R.string.queue_not_assigned, getString(R.string.queue_not_assigned_message), getString(R.string.refresh), mOnDialogRefreshClickListener);
                }
            } else {
                // Without sliding each column gets a fixed view model from the TV model, and its
                // events go to the shared appointment listener.
                mTvScreenViewModel.create(mNumberOfColumns);
                for (int count = 0; count < mNumberOfColumns; count++) {
                    TvScreenQueueListFragment fragment = new TvScreenQueueListFragment();
                    mTvScreenViewModel.getMyPatientsViewModel(count).setGlobalViewModelEventListener(mOnAppointmentViewModelEventListener);
                    fragment.setMyPatientsViewModel(mTvScreenViewModel.getMyPatientsViewModel(count));
                    fragment.setFragmentInstanceId(count + 1);
                    addQueueToColumn(fragment, count);
                }
            }
        }

        // The video and ad folders are read now; each readContents call replaces its list only
        // when the folder can be listed.
        if (playVideo) {
            initMediaPlayer = true;
            mDisplayingProgrammes.add(PROGRAMME_TYPE_VIDEOS);
            String defaultTrack = mSettings.getLastPlayedVideoTrack();
            String path = mSettings.getTvVideoDirectoryPath();

            readContents(path, mVideoContents, defaultTrack, mLastPlayedContentPos, skipTrack);

            // A queue display goes between the video entry and the ad entry added below.
            if (playAd)
                mDisplayingProgrammes.add(PROGRAMME_TYPE_QUEUE);
        }

        if (playAd) {
            initMediaPlayer = true;
            mDisplayingProgrammes.add(PROGRAMME_TYPE_ADS);
            String path = mSettings.getTvAdDirectoryPath();
            String adId = mSettings.getLastAdId() + "";

            readContents(path, mAdContents, adId, mLastPlayedAdPos, skipTrack);
        }

        // Completion and error listeners are set only when some media will play.
        if (initMediaPlayer) {
            mBinding.videoPlayer.setOnCompletionListener(mOnVideoCompletionListener);
            mBinding.videoPlayer.setOnErrorListener(mOnVideoErrorListener);
        }

        refreshScreen(false);
    }

    void refreshScreen(boolean next) {
        // Pending timers are cleared first so no earlier refresh, break or rotation fires into the
        // new programme.
        resetHandlerCallbacks();
        // With next true the saved video position is dropped and the index advances, e.g. index 3
        // in a cycle of 4 wraps to 0.
        if (next)
            mVideoPosition = INVALID_POSITION;

        // An empty cycle gets a single queue entry so the get below always has an index to read.
        if (mDisplayingProgrammes.size() == 0)
            mDisplayingProgrammes.add(PROGRAMME_TYPE_QUEUE);
        if (next) {
            mCurrentProgrammeIndex = mCurrentProgrammeIndex == (mDisplayingProgrammes.size() - 1) ? 0 : mCurrentProgrammeIndex + 1;
        } else if (mNumberOfColumns == 0) {
            Toast.makeText(this, "Configure the screen." , Toast.LENGTH_SHORT).show();
            openSettingsDialog();
            return;
        }

        changeView(mDisplayingProgrammes.get(mCurrentProgrammeIndex));
    }

    void showQueue() {
        if (mAnimationFadeIn == null)
            mAnimationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // The queue area goes above the media area, with pop-ups and the menu button kept on top;
        // with sliding on the columns are bound again at once.
        mBinding.mediaContainer.setVisibility(View.GONE);
        mBinding.queueContainer.setVisibility(View.VISIBLE);

        mBinding.queueContainer.bringToFront();
        mBinding.messageLabelContainer.bringToFront();

        mBinding.menuButton.bringToFront();

        if (mSlidingEnabled) {
            setupQueues();
        }
    }

    /**
     * Needs at least two programmes, which changeView checks. The programme at index 1 decides:
     * before videos or ads the queue stays for the configured time or one full sliding cycle,
     * whichever is longer, e.g. [QUEUE, ADS] with the 180 s default and a 30 s cycle gives 180 s;
     * other cases use the before-content time alone.
     */
    long getQueueDisplayDuration() {
        boolean isMediaInFront = mDisplayingProgrammes.get(1) == PROGRAMME_TYPE_VIDEOS;
        long slidingDuration = getTotalSlidingDuration();
        if (isMediaInFront) {
            return mQueueDisplayDurationBeforeContent >= slidingDuration ? mQueueDisplayDurationBeforeContent : slidingDuration;
        } else if (mDisplayingProgrammes.get(1) == PROGRAMME_TYPE_ADS) {
            return mQueueDisplayDurationBeforeAd >= slidingDuration ? mQueueDisplayDurationBeforeAd : slidingDuration;
        }

        return mQueueDisplayDurationBeforeContent;
    }

    void changeView(int programme) {
        if (mAnimationFadeIn == null)
            mAnimationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        if (programme == PROGRAMME_TYPE_QUEUE) {
            showQueue();

            // A one-programme cycle, or a queue shown as a break during a paused video, schedules
            // no refresh, so the queue stays until something else switches the view.
            if (!isVideoPaused() && mDisplayingProgrammes != null && mDisplayingProgrammes.size() > 1) {
                long displayTime = getQueueDisplayDuration();
                mHandler.postDelayed(mRefreshScreenRunnable, TimeUnit.SECONDS.toMillis(displayTime));
            }
        } else {
            mBinding.queueContainer.setVisibility(View.GONE);
            mBinding.mediaContainer.setVisibility(View.VISIBLE);

            mBinding.mediaContainer.bringToFront();
            mBinding.messageLabelContainer.bringToFront();
            mBinding.notifiedNextContainer.bringToFront();
            mBinding.menuButton.bringToFront();

            // A paused video resumes where it stopped; if it can't, the cycle moves on.
            if (isVideoPaused()) {
                if (!resumeVideo()) {
                    refreshScreen(true);
                }
                return;
            }

            // An empty list for this programme also moves the cycle on; video files play and image
            // files show as banners.
            TvContent content = getNextContent(programme);
            if (content != null) {
                if (content.contentType == TvContent.CONTENT_TYPE_VIDEO)
                    playVideo(content.contentPath);
                else if (content.contentType == TvContent.CONTENT_TYPE_IMAGE)
                    showImage(programme, content.contentPath);
            } else {
                refreshScreen(true);
            }
        }
    }

    /**
     * Playback starts in onPrepared, so the returned isPlaying value is read before preparation
     * has finished. An empty path returns false and also finishes the activity when there is no
     * valid session; an Error during setup triggers the restart path, while other exceptions are
     * only logged.
     */
    boolean playVideo(final String videoFile) {
        try {
            if (TextUtils.isEmpty(videoFile)) {
                if (mSessionData == null || !mSessionData.isInstanceStateValid()) {
                    finish();
                    return false;
                }
                return false;
            }

            if (mBinding.advertisementBannerView.getVisibility() == View.VISIBLE)
                mBinding.advertisementBannerView.setVisibility(View.GONE);

            mBinding.videoPlayer.setVisibility(View.VISIBLE);
            mBinding.videoPlayer.setMediaController(new MediaController(this));
            Uri vidUri = Uri.parse(videoFile);
            mBinding.videoPlayer.setVideoURI(vidUri);

            mBinding.videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mBinding.videoPlayer.start();
                    mBinding.videoPlayer.bringToFront();
                    mBinding.messageLabelContainer.bringToFront();
                    mBinding.notifiedNextContainer.bringToFront();
                    mBinding.menuButton.bringToFront();

                    // With queue breaks on, the first break comes after the longer of the break
                    // interval and one sliding cycle.
                    if (mShowQueueBwVideo) {
                        long slidingDuration = getTotalSlidingDuration();
                        long queueDisplayDuration = mQueueBwVideoInterval >= slidingDuration ? mQueueBwVideoInterval : slidingDuration;

                        mHandler.postDelayed(mShowQueueBwContentRunnable, TimeUnit.SECONDS.toMillis(queueDisplayDuration));
                    }
                }
            });
        } catch (Error e) {
            Log.d(TAG, "PlayVideo Error");
            videoExceptionHandler();
        } catch (Exception ex) {
            Log.d(TAG, "PlayVideo Exception");
        }

        return mBinding.videoPlayer.isPlaying();
    }

    boolean resumeVideo() {
        // Needs a saved position of 0 or more: it seeks, restarts, schedules the next queue break
        // and clears the position. With nothing saved it returns false, which changeView treats as
        // a reason to advance.
        if (mBinding.videoPlayer != null && mVideoPosition >= 0) {
            mBinding.videoPlayer.seekTo(mVideoPosition);
            mBinding.videoPlayer.start();

            long slidingDuration = getTotalSlidingDuration();
            long queueDisplayDuration = mQueueBwVideoInterval >= slidingDuration ? mQueueBwVideoInterval : slidingDuration;

            mHandler.postDelayed(mShowQueueBwContentRunnable, TimeUnit.SECONDS.toMillis(queueDisplayDuration));
            mVideoPosition = INVALID_POSITION;
            return mBinding.videoPlayer.isPlaying();
        }
        return false;
    }

    boolean isVideoPaused() {
        // A position of exactly 0 counts as not paused.
        return mVideoPosition > 0;
    }

    void showImage(final int programme, String image) {
        // Stops when the activity is finishing or destroyed; isDestroyed exists from API 17, hence
        // the version check.
        if (isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;

        if (TextUtils.isEmpty(image)) {
            refreshScreen(true);
            return;
        }
        Uri imageUri = Uri.fromFile(new File(image));
        // Banner time in seconds, turned into milliseconds when the refresh is posted below.
        int displayTime = (int) mAdBannerDisplayDuration;

        if (mBinding.videoPlayer.getVisibility() == View.VISIBLE)
            mBinding.videoPlayer.setVisibility(View.GONE);

        mBinding.advertisementBannerView.setVisibility(View.VISIBLE);
        mBinding.advertisementBannerView.bringToFront();
        mBinding.messageLabelContainer.bringToFront();
        mBinding.notifiedNextContainer.bringToFront();
        // Glide loads the file into the banner view, cropped to a circle and fitted to the view.
        Glide.with(this).load(imageUri).apply(new RequestOptions().circleCrop().fitCenter()).into(mBinding.advertisementBannerView);

        // The programme's position moves on when the image is shown. It may move past the end;
        // getNextContent wraps it back to 0 on the next call.
        if (programme == PROGRAMME_TYPE_ADS) {
            if (mLastPlayedAdPos < mAdContents.size() && mLastPlayedAdPos >= 0) {
                mLastPlayedAdPos += 1;
            } else {
                mLastPlayedAdPos = 0;
            }
        } else {
            if (mLastPlayedContentPos < mVideoContents.size() && mLastPlayedContentPos >= 0) {
                mLastPlayedContentPos += 1;
            } else {
                mLastPlayedContentPos = 0;
            }
        }

        // After the banner time the cycle advances through refreshScreen(true).
        mHandler.postDelayed(mRefreshScreenRunnable, TimeUnit.SECONDS.toMillis(displayTime));
    }

    /**
     * Returns the item at the ad or video position, first wrapping a position past the end to 0;
     * it returns null on an empty list, which makes changeView advance the cycle.
     */
    TvContent getNextContent(int mode) {
        if (mode == PROGRAMME_TYPE_ADS) {
            if (mAdContents == null || mAdContents.size() == 0)
                return null;

            if (mLastPlayedAdPos >= mAdContents.size())
                mLastPlayedAdPos = 0;

            return getContent(mAdContents, mLastPlayedAdPos);
        }

        if (mVideoContents == null || mVideoContents.size() == 0)
            return null;

        if (mLastPlayedContentPos >= mVideoContents.size())
            mLastPlayedContentPos = 0;

        return getContent(mVideoContents, mLastPlayedContentPos);
    }

    TvContent getContent(List<TvContent> contents, int position) {
        // Null for a missing or empty list or a position past the end.
        if (contents == null || contents.size() == 0 || position >= contents.size())
            return null;

        return contents.get(position);
    }

    void addQueueToColumn(TvScreenQueueListFragment fragment, int position) {
        // Each column is a FrameLayout of zero width and weight 1, so the columns share the width
        // equally; the id is offset by position so each column has its own container for its
        // fragment.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(99999 + position);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT, 1.0f);

        if (position < mNumberOfColumns)
            frameLayout.setPadding(0, 0, 2, 0);

        frameLayout.setLayoutParams(layoutParams);
        // The tag is the position as text, which setupQueues parses when it hides unused columns.
        String tag = position + "";
        frameLayout.setTag(tag);

        getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), fragment, tag).commit();
        mBinding.queueHolder.addView(frameLayout);
    }


    void setErrorMessage(String errorMessage) {
        // Empty text hides the message and shows the columns again; otherwise the message replaces
        // the columns at header text size, and a title with the practice name, header colours and
        // font appears only when that name is set.
        if (TextUtils.isEmpty(errorMessage)) {
            mBinding.errorLabelContainer.setVisibility(View.GONE);
            mBinding.queueHolder.setVisibility(View.VISIBLE);
            return;
        }

        int headerBackgroundColor = mSettings.getTvHeaderBackgroundColor();
        int headerTextColor = mSettings.getTvHeaderTextColor();
        int headerTextSize = mSettings.getTvHeaderTextSize();

        Font headerFont = findFont(mSettings.getTvHeaderFontId());

        mBinding.errorLabelContainer.setVisibility(View.VISIBLE);
        mBinding.queueHolder.setVisibility(View.GONE);

        mBinding.errorMessageContentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
        mBinding.errorMessageContentLabel.setText(errorMessage);

        if (!TextUtils.isEmpty(mTvScreenViewModel.getPracticeName())) {
            mBinding.errorMessageTitleLabel.setText(mTvScreenViewModel.getPracticeName());
            mBinding.errorMessageTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
            mBinding.errorMessageTitleLabel.setTextColor(headerTextColor);
            mBinding.errorMessageTitleLabel.setBackgroundColor(headerBackgroundColor);

            if (headerFont.getTypeface() != null)
                mBinding.errorMessageTitleLabel.setTypeface(headerFont.getTypeface());
        }
    }

    void setupQueues() {

        // Session view models are regenerated for the current time and the active sessions
        // counted; with none, a message replaces the columns.
        mTvScreenViewModel.generateCurrentSessionViewModels(mSlidingLeadTime, mSettings.getLanguage(), mShowDocPicture);
        mNumberOfActiveSessions = mTvScreenViewModel.getActiveSessionPairSize();

        boolean queueUpdated = mTvScreenViewModel.isQueueUpdated();

        if (mNumberOfActiveSessions == 0)
            setErrorMessage(getString(R.string.no_active_sessions_now));
        else
            setErrorMessage("");

        // When every session fits and neither the session list nor a queue changed, the current
        // bindings stay and only the next pass is scheduled.
        if (mNumberOfActiveSessions <= mNumberOfColumns && !mTvScreenViewModel.isSessionListUpdated() && !queueUpdated) {
            mHandler.postDelayed(mSlidingRunnable, TimeUnit.SECONDS.toMillis(mSlidingInterval));
            return;
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no attached fragments yet, the pass is retried after one interval.
        if (fragments == null || fragments.size() == 0) {
            mHandler.postDelayed(mSlidingRunnable, TimeUnit.SECONDS.toMillis(mSlidingInterval));
            return;
        }

        SessionViewModelPair pair;
        // Binding starts from the saved index, or from 0 when that index is no longer below the
        // session count.
        int start = mLastStartCount >= mTvScreenViewModel.getActiveSessionPairSize() ? 0 : mLastStartCount;
        for (Fragment fragment : fragments) {
            if (fragment == null || !(fragment instanceof TvScreenQueueListFragment))
                continue;
            pair = mTvScreenViewModel.getSessionViewModelPair(start);
            if (pair == null)
                continue;
            MyPatientsViewModel viewModel = pair.myPatientsViewModel;
            ((TvScreenQueueListFragment) fragment).setMyPatientsViewModel(viewModel);

            ((TvScreenQueueListFragment) fragment).updateHeader(mBackgroundColor, mTextColor, mTextSize, mShowBgImage, mBackgroundImagePath, mFont.getTypeface());

            ((TvScreenQueueListFragment) fragment).notifyQueueChanged();

            View child = mBinding.queueHolder.getChildAt(start);
            if (child != null && child.getVisibility() == View.GONE)
                child.setVisibility(View.VISIBLE);

            // Past the last session the index wraps to 0, but only when there are more sessions
            // than columns.
            if (mNumberOfActiveSessions > mNumberOfColumns && start == mNumberOfActiveSessions - 1)
                start = 0;
            else
                start += 1;

            if (mQueueUpdated) {
                mTvScreenViewModel.setQueueUpdated(false);
            }
        }

        slideAnimation();

        // With several columns the last session shown leads the next window, so 5 sessions in 3
        // columns go 0-2, 2-4, then 4,0,1, then 1-3; with one column it steps one session per
        // pass.
        if (mNumberOfActiveSessions > mNumberOfColumns) {
            if (mNumberOfColumns > 1) {
                mLastStartCount = start == 0 ? (mNumberOfActiveSessions - 1) : (start - 1);
            } else {
                mLastStartCount = start < mTvScreenViewModel.getActiveSessionPairSize() ? start : 0;
            }
        } else if (mNumberOfActiveSessions < mNumberOfColumns) {
            // Each column from index mNumberOfActiveSessions on whose tag matches its index is
            // hidden, e.g. 1 session in 3 columns hides columns 1 and 2.
            int childCount = mBinding.queueHolder.getChildCount();

            if (childCount == 0)
                return;
            if (childCount <= mNumberOfActiveSessions)
                return;

            for (int count = mNumberOfActiveSessions; count < childCount; count++) {
                View child = mBinding.queueHolder.getChildAt(count);
                int tag = 0;
                if (child != null)
                    tag = Integer.parseInt(String.valueOf(child.getTag()));
                if (child != null && tag == count)
                    child.setVisibility(View.GONE);
            }
            mLastStartCount = 0;
        } else
            mLastStartCount = 0;

        mHandler.postDelayed(mSlidingRunnable, TimeUnit.SECONDS.toMillis(mSlidingInterval));
    }

    Font findFont(int fontIndex) {
        // The font list is loaded once; id 0, or an id with no match, gives Roboto Regular from
        // the app assets.
        if (mFonts == null)
            mFonts = Util.getFonts(this);

        Typeface typeface;
        if (fontIndex != 0) {
            for (Font font : mFonts) {
                if (font.getId() == fontIndex)
                    return font;
            }
        }

        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
        return new Font(11, "Roboto Regular", typeface);
    }

    void slideAnimation() {
        // The slide-in animation is loaded once and replayed on the column row at each pass.
        if (mAnimationSlideIn == null)
            mAnimationSlideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_tv);

        mBinding.queueHolder.startAnimation(mAnimationSlideIn);
    }

    void openSettingsDialog() {
        // All timers stop and a playing video is paused with its position saved, so cancelling the
        // settings through refreshScreen(false) can resume it when the current programme is a
        // video.
        resetHandlerCallbacks();
        if (mBinding.videoPlayer.isPlaying()) {
            mBinding.videoPlayer.pause();
            mVideoPosition = mBinding.videoPlayer.getCurrentPosition();
        }

        TvSettingsMainFragment mainFragment = new TvSettingsMainFragment();
        mainFragment.mTvSettingsEventListener = mOnTvSettingsEventListener;

        getSupportFragmentManager().beginTransaction().replace(R.id.tv_container, mainFragment)
                .addToBackStack(null).commit();
    }

    void readContents(String path, List<TvContent> contents, String defaultTrack, int lastPlayedPos, boolean skipTrack) {
        // A missing or unlistable folder leaves the list unchanged; otherwise the list is rebuilt
        // from the files Util accepts as videos or images, others skipped, and sorted by
        // TvContent's own ordering.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] listedFiles = file.listFiles();
        if (listedFiles == null) {
            return;
        }
        contents.clear();
        for (File files : listedFiles) {
            if (!files.exists()) {
                continue;
            }
            TvContent tvContent;
            int mediaType;
            if (Util.isVideoFile(files)) {
                mediaType = TvContent.CONTENT_TYPE_VIDEO;
            } else if (Util.isImage(files)) {
                mediaType = TvContent.CONTENT_TYPE_IMAGE;
            } else {
                continue;
            }
            tvContent = new TvContent();
            tvContent.contentPath = files.getAbsolutePath();
            tvContent.contentType = mediaType;
            contents.add(tvContent);
        }

        if (contents.size() > 0) {
            Collections.sort(contents);
            // The saved track is the last one played, so playback goes on with the one after it.
            int position = getContentPosition(contents, defaultTrack);
            // With sorted [a, b, c] and b saved, the position becomes 2 so c plays next; with c
            // saved it becomes 3, which getNextContent wraps to 0. The identity check picks which
            // position field is set.
            if (position != INVALID_POSITION) {
                if (contents == mAdContents)
                    mLastPlayedAdPos = position + 1;
                else
                    mLastPlayedContentPos = position + 1;
            }
        }
    }

    /**
     * Returns the index of the item whose path matches track, ignoring case. Returns
     * INVALID_POSITION when nothing matches or the track is empty.
     */
    int getContentPosition(List<TvContent> videos, String track) {
        if (videos == null || videos.size() == 0 || TextUtils.isEmpty(track))
            return INVALID_POSITION;

        int counter = 0;
        for (TvContent tvContent : videos) {
            if (tvContent != null && tvContent.contentPath.equalsIgnoreCase(track)) {
                return counter;
            }
            counter++;
        }

        return INVALID_POSITION;
    }

    /**
     * Stops playback, records the item and advances; stop failures are ignored, and an Error while
     * switching leads to the restart path.
     */
    void skipVideo() {
        try {
            if (mBinding.videoPlayer.isPlaying())
                mBinding.videoPlayer.stopPlayback();
        } catch (Exception | Error ignored) {
        }
        saveLastPlayedContent();
        try {
            refreshScreen(true);
        } catch (Error e) {
            Log.d(TAG, "skipVideo Error: " + e.getMessage());
            videoExceptionHandler();
        } catch (Exception e) {
            Log.d(TAG, "skipVideo Exception: " + e.getMessage());
        }
    }

    void resetHandlerCallbacks() {
        mHandler.removeCallbacks(mShowQueueBwContentRunnable);
        mHandler.removeCallbacks(mResumeContentRunnable);
        mHandler.removeCallbacks(mRefreshScreenRunnable);
        // The rotation runnable is removed only when sliding is on.
        if (mSlidingEnabled)
            mHandler.removeCallbacks(mSlidingRunnable);
    }

    /**
     * Called when an item ends or is skipped: clears any paused position, saves the settings and
     * advances the position, wrapping at the last item, e.g. with 3 videos position 2 becomes 0.
     * For videos the finished item's path is stored first, which readContents uses to resume after
     * a restart.
     */
    void saveLastPlayedContent() {
        TvContent content;
        int mode = mDisplayingProgrammes.get(mCurrentProgrammeIndex);
        mVideoPosition = INVALID_POSITION;

        if (mode == PROGRAMME_TYPE_ADS) {
            String track = "";
            content = getContent(mAdContents, mLastPlayedAdPos);
            if (content != null)
                track = content.contentPath;
            mSettings.save();
            if (mLastPlayedAdPos < mAdContents.size() - 1 && mLastPlayedAdPos >= 0) {
                mLastPlayedAdPos += 1;
            } else {
                mLastPlayedAdPos = 0;
            }
        } else {
            String track = "";
            content = getContent(mVideoContents, mLastPlayedContentPos);
            if (content != null)
                track = content.contentPath;

            mSettings.setLastPlayedVideoTrack(track);
            mSettings.save();
            if (mLastPlayedContentPos < mVideoContents.size() - 1 && mLastPlayedContentPos >= 0) {
                mLastPlayedContentPos += 1;
            } else
                mLastPlayedContentPos = 0;
        }
    }

    /**
     * Rebuilds the up-next strip from the stored consultations; with the option off it stays
     * empty. Entries without a notified-next slot are skipped, and a reserved slot shows its
     * caption or the default reserved text instead of a name. The strip is raised above the video
     * only while one is playing.
     */
    void showUpNext() {
        boolean videoPlaying = (mBinding.videoPlayer != null && mBinding.videoPlayer.isPlaying());
        mBinding.notifiedNextContainer.removeAllViews();

        if (!mShowNotifiedNext) {
            if (mTvAppointmentNotificationPopup != null)
                mTvAppointmentNotificationPopup.setText("", "", "");
            if (videoPlaying)
                mBinding.videoPlayer.bringToFront();
        } else {
            List<OnGoingConsultation> onGoingConsultations = mTvScreenViewModel.getOnGoingConsultations();
            if (onGoingConsultations != null && onGoingConsultations.size() != 0) {
                if (mTvAppointmentNotificationPopup == null)
                    mTvAppointmentNotificationPopup = new TvAppointmentNotificationPopup();

                for (OnGoingConsultation onGoingConsultation : onGoingConsultations) {
                    if (onGoingConsultation == null || onGoingConsultation.notifiedNextQueueSlot == null)
                        continue;

                    String practice = onGoingConsultation.practiceName + " : " + onGoingConsultation.queueName;
                    String name;

                    if (onGoingConsultation.notifiedNextQueueSlot.isReserved())
                        name = getReservedReason(onGoingConsultation.notifiedNextQueueSlot.getCaption());
                    else
                        name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(onGoingConsultation.notifiedNextQueueSlot.getUser());

                    View view = mTvAppointmentNotificationPopup.createView(this, mBinding.notifiedNextContainer, practice, "", name);
                    mBinding.notifiedNextContainer.addView(view);
                }

                if (videoPlaying)
                    mBinding.notifiedNextContainer.bringToFront();

            }
        }
    }


    void videoExceptionHandler() {
        // Schedules an RTC alarm 10000 ms from now that fires the restart intent, then finishes
        // and ends the process with System.exit, so the restart comes only from the alarm.
        System.gc();
        // restart the app through the login screen shortly after exiting
        PendingIntent intent = Util.createPendingIntent(this, 123456, mOnRestartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10000, intent);
        finish();
        System.exit(0);
    }

    long getTotalSlidingDuration() {
        // Time in seconds for the columns to cover all sessions once: (active - columns + 1) *
        // interval, e.g. 5 sessions, 3 columns and 10 s give 30 s. It is 0 with sliding off or
        // with fewer sessions than columns.
        if (mSlidingEnabled && mNumberOfActiveSessions >= mNumberOfColumns) {
            return (mNumberOfActiveSessions - mNumberOfColumns + 1) * mSlidingInterval;
        }
        return 0;
    }

    void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_tv_screen_video_player, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);

        // While a video plays, open-session and play-video are removed; otherwise skip-video is.
        // The sessions item appears only with sliding on.
        if (mBinding.videoPlayer.isPlaying()) {
            popupMenu.getMenu().removeItem(R.id.action_open_session);
            popupMenu.getMenu().removeItem(R.id.action_play_video);
        } else
            popupMenu.getMenu().removeItem(R.id.action_skip_video);

        if (!mSettings.isTvScreenEnableSliding())
            popupMenu.getMenu().removeItem(R.id.action_tv_sessions);

        popupMenu.show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory takes the same restart path as a video Error.
        videoExceptionHandler();
    }

    void refreshQueuesByAutoSignin() {
        try {
            // Runs only when mAutoSignIn is set and the activity isn't finishing; when the stored
            // settings forbid automatic sign-in, an error dialog appears instead.
            if (isFinishing())
                return;
            if (!mAutoSignIn)
                return;

            mSettings.load();

            if (!mSettings.isAutoSignIn() || mSettings.isRequireSignIn()) {
                mSignInViewModel.setSignInViewModelEventListener(null);
                mSignInViewModel.setValidatorCallback(null);
                Util.showError(this, R.string.error_title, getString(R.string.tv_screen_error_message));
                return;
            }

            // Listeners attach before the request so onSignInComplete or onError receive its
            // result; every failure path here removes them again.
            mSignInViewModel.setSignInViewModelEventListener(mSignInViewModelEventListener);
            mSignInViewModel.setValidatorCallback(mValidatorCallback);

            // set AutoLogin
            mSignInViewModel.setLoginId(mSettings.getLoginId());
            mSignInViewModel.setLastSessionId(mSettings.getSessionId());
            mSignInViewModel.setLanguageId(mSettings.getLanguage());
            mSignInViewModel.setProductCode(getString(R.string.product_code));
            mSignInViewModel.setDeviceInfo(Util.buildDeviceInfo(this));
            mSignInViewModel.setApplicationId("in.zalsavio.videocon");

            Application application = getApplication();
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                mSignInViewModel.setAppVersion(info.versionName);
                long versionCode = PackageInfoCompat.getLongVersionCode(info);
                // The long version code is cast to int for the request.
                mSignInViewModel.setAppVersionCode((int) versionCode);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

            mSignInViewModel.validate();
            // The request is sent only if validation allows it to execute.
            if (mSignInViewModel.canExecute()) {
                mSignInViewModel.autoSignIn(getLastAdId(), "");
                mAutoSignIn = true;
            } else {
                mSignInViewModel.setSignInViewModelEventListener(null);
                mSignInViewModel.setValidatorCallback(null);
                Util.showError(this, R.string.error_title, getString(R.string.tv_screen_error_message));
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is logged and the screen stays as it is.
            Log.d(TAG, "TvScreen exception: " + e.getMessage() + ". Finishing Self");
        }
    }

    private void saveSettings() {
        if (mSettings == null)
            return;

        // Stores the signed-in identity and session from the sign-in view model, clears the
        // sign-in requirement and records the app version name before saving.
        mSettings.setRole(mSignInViewModel.getRoleId());
        mSettings.setUserId(mSignInViewModel.getUserId());
        mSettings.setLoginId(mSignInViewModel.getLoginId());
        mSettings.setLanguage(mSignInViewModel.getLanguageId());

        mSettings.setSessionId(mSignInViewModel.getSessionId());
        mSettings.setRequireSignIn(false);
        Application application = getApplication();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            mSettings.setVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        mSettings.save();
    }

    void showPracticeQueueSessionList() {
        TvPracticeQueueSessionDialogFragment dialogFragment = new TvPracticeQueueSessionDialogFragment();
        dialogFragment.mPracticeQueueSessionList = mTvScreenViewModel.getPracticeQueueList();
        dialogFragment.show(getSupportFragmentManager(), TvPracticeQueueSessionDialogFragment.TAG_NAME);
    }

    protected void showBusyIndicator(boolean busy) {
        if (busy) {
            showProgress(R.string.progress_wait_message);
        } else {
            hideProgress();
        }
    }

    private ProgressDialog mProgressDialog;

    protected void showProgress(int messageId) {
        try {
            // A second call while the dialog is showing does nothing.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                return;
            mProgressDialog = ProgressDialog.show(TvActivity.this, null, getString(messageId), true);
        } catch (Exception ignored) {
        }
    }

    protected void hideProgress() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            // The field is always cleared, even if dismiss throws.
            mProgressDialog = null;
        }
    }

    protected void showError(RestClientException ex) {
        if (isFinishing())
            return;
        try {
            Util.showError(ex, this);
        } catch (Exception ignored) {
        }
    }

    void endSession() {
        try {
            // get the recently launched notification intent.
            Intent appIntent = getIntent();
            // Stored session data is cleared only when the launch intent carries no notification
            // or callInfo extra. Each later cleanup step has its own try, so one failure doesn't
            // skip the rest, and the login screen opens at the end.
            boolean hasIntent = appIntent != null && (appIntent.hasExtra("notification") || appIntent.hasExtra("callInfo"));
            if (!hasIntent) {
                mSettings.load();
                mSettings.setSessionId("");
                mSettings.setRequireSignIn(true);
                mSettings.setLastSyncNotificationId(0);
                mSettings.setLastNotificationId(0);
                mSettings.clearTVParams();
                mSettings.save();
            }
        } catch (Exception ignored) {
        }

        try {
            if (mMessagingService != null)
                mMessagingService.clearNotification();
        } catch (Exception ignored) {
        }

        try {
            if (mMessagingService != null)
                mMessagingService.stop();
        } catch (Exception ignored) {
        }

        try {
            DaggerHelper.clear();
        } catch (Exception ignored) {
        }

        launchLoginActivity();
        finish();
    }

    private void launchLoginActivity() {
        Intent appIntent = new Intent(this, LoginActivity.class);
        // The notification and action extras of the current intent are passed on; CLEAR_TOP
        // removes activities above an existing login screen.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("notification")) {
                appIntent.putExtra("notification", intent.getSerializableExtra("notification"));
            }
            if (intent.hasExtra("action")) {
                appIntent.putExtra("action", intent.getIntExtra("action", 0));
            }
        }
        startActivity(appIntent);
    }

    int getLastAdId() {
        if (mSettings == null)
            return 0;

        return mSettings.getLastAdId();
    }

    void signOut() {
        // Does nothing without a sign-out view model; the result arrives through
        // mSignOutViewModelEventListener.
        if (mSignOutViewModel == null) {
            return;
        }

        mSignOutViewModel.setSignOutViewModelEventListener(mSignOutViewModelEventListener);
        mSignOutViewModel.execute();
    }

    String getReservedReason(String reason) {
        // A null or empty caption becomes the reserved label joined to the no-reason text.
        if (reason == null || reason.isEmpty()) {
            reason = getString(R.string.slot_status_reserved) + " : " + getString(R.string.no_reserve_reason);
        }
        return reason;
    }

}
