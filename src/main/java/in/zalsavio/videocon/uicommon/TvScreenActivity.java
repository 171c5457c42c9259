/*
 * Runs a TV display that alternates between queue columns, fed by TvScreenViewModel, and local
 * video and ad playback from directories named in Settings. loadConfiguration copies Settings into
 * fields, then setUpColumns builds the queue fragments, reads the media lists and schedules the
 * first switch on the shared main-thread Handler. From then on, the VideoView completion and error
 * listeners move the track positions forward and post the runnables that flip between the two
 * views. While mVideoPreferencesDialogOpened is set, playback is held back and the runnables
 * repost themselves. View-model listeners are attached in onResume and detached in onPause, and
 * sign-in refresh, sign-out and crash recovery all leave by starting another activity.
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
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.ViewModelCache;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TvScreenActivity extends AppCompatActivity{

    /**
     * Used as both the start offset and the length of the popup fade-out, so a popup stays fully
     * visible for 5 s, fades for 5 s and is removed about 10 s after it appears.
     */
    static final long ANIMATION_DURATION = 5000;
    static final String TAG = "TvScreenActivity";
    /**
     * Passed to changeView to show the queue columns and hide the player.
     */
    static final int VIEW_TYPE_QUEUE = 1;
    /**
     * Passed to changeView to show the player and hide the queue columns.
     */
    static final int VIEW_TYPE_VIDEO = 2;
    /**
     * Key for passing the state of skipping the last played track as true in the intent extras.
     */
    static final String KEY_SKIP_TRACK = "skipTrack";
    /**
     * The fragment container to hold the queue fragments.
     */
    LinearLayout mQueueFragmentContainer;
    /**
     * Number of columns to show
     */
    int mNumberOfColumns;
    /**
     * Last recorded sliding leadTime.
     * This one used for filtering out appointment from queue list
     */
    long mSlidingLeadTime;

    /***
     * Last recorded sliding leadTime interval in Seconds
     * This one used in changing queue view and
     * used to change page at certain intervals of time
     */
    long mSlidingInterval;

    /***
     * Last Recorded queue display duration in Second
     */
    long mQueueDisplayDuration;

    /***
     * How long the queue is shown in between a video, in Second
     */
    long mQueueDisplayOnVideoDuration;

    /***
     * Interval of video playback before the queue is shown again, in Second
     */
    long mQueueDisplayOnVideoInterval;

    /***
     * Last start count
     */
    int mLastStartCount;
    /***
     * Last recorded Indicator whether to show queue or not
     */
    boolean mShowQueue;
    /***
     * Last recorded Settings that indicate whether to show appointment update popup
     */
    boolean mShowAppointmentUpdatePopup;
    /***
     * Last recorded Settings that indicate whether to show next appointment
     */
    boolean mShowNotifiedNext;
    /***
     * Last recorded Indicator whether to play ads or not
     */
    boolean mPlayAds;
    /***
     * Last recorded Indicator whether to show queue while playing any audio or video specific track
     */
    boolean mShowQueueBetweenVideo;
    /***
     * Last recorded General indicator whether to playing videos or not
     */
    boolean mPlayVideoContent;
    /***
     * Last recorded Settings that indicate whether to slide next fragment or not
     */
    boolean mSlidingEnabled;
    /**
     * The number of active sessions tracked by queue view model for us to check if we have active session
     */
    int mNumberOfActiveSessions;
    /***
     * Whether the video player is currently shown.
     */
    boolean mPlayingVideo;
    /***
     * Whether the next track to play is an ad track.
     */
    boolean mPlayAdNext;
    /**
     * Video player view
     */
    VideoView mVideoPlayer;
    /**
     * Queue list fragment container
     */
    FrameLayout mContainer;
    /**
     * Error Label
     */
    TextView mErrorLabel;
    /**
     * Error message container (Includes practice title and error message)
     */
    LinearLayout mErrorMessageContainer;
    /***
     * Error message content label
     */
    TextView mErrorMessageLabel;
    /**
     * Error message title label
     */
    TextView mErrorTitleLabel;
    /**
     * Video player container
     */
    RelativeLayout mVideoPlayerContainer;
    /**
     * Video player preferences button
     */
    ImageButton mVideoPlayerMenuButton;

    /**
     * Busy progress dialog
     */
    private ProgressDialog mProgressDialog;

    /**
     * Layout params holding the TV screen margins of the container.
     */
    FrameLayout.LayoutParams mContainerLayoutParams;

    /***
     * Appointment update notification container
     */
    LinearLayout mMessageLabelContainer;

    /**
     * Up next notification container view
     */
    LinearLayout mNotifiedNextContainer;

    /**
     * Tv screen appointment notification popup
     */
    TvAppointmentNotificationPopup mTvAppointmentNotificationPopup;

    /**
     * Animation Slide view
     */
    Animation mAnimationSlideIn;

    /**
     * Videos directory name
     */
    String mVideosDirectoryPath;

    /**
     * List of video files
     */
    ArrayList<String> mVideoFiles = new ArrayList<String>();

    /**
     * List of ads files
     */
    ArrayList<String> mAdsFiles = new ArrayList<String>();


    /**
     * The media file extensions.
     */
    List<String> mFileExtensions;


    /**
     * Position of the last played video track.
     * This one used to start a video file from last position
     */
    int mLastPlayedVideoTrackPosition;

    /**
     * Position of the last played ad track.
     * This one used to start an ad video file from last position
     */
    int mLastPlayedAdTrackPosition;

    /**
     * Last played video track.
     */
    String mLastPlayedVideoTrack;

    /**
     * Position to resume the paused video from.
     */
    int mVideoPosition;

    /***
     * Notification sound player
     */
    MediaPlayer mNotificationSound;

    /**
     * Last used TV screen view model for generating queue fragments.
     */
    @Inject
    TvScreenViewModel mTvScreenViewModel;

    /***
     *  Queue list fragment whose listener is cleared on pause
     */
    TvScreenQueueListFragment mTvScreenQueueListFragment = new TvScreenQueueListFragment();

    /**
     * Message service that works in background.
     */
    MessagingService mMessagingService;

    /**
     * The current settings object.
     */
    @Inject
    Settings mSettings;

    /**
     * The session data that is stored.
     */
    @Inject
    SessionData mSessionData;

    /***
     * Handler for the delayed queue, video and ad tasks
     */
    Handler mHandler;

    /**
     *  For adding restart alarm if any exception occurs
     */
    Intent mOnRestartIntent;

    /***
     * Plays the next ad track
     */
    Runnable mOnAdsErrorRunnable = new Runnable() {
        // Steps to the next ad and plays it; scheduled after an ad finishes or fails in ads-only
        // mode.
        @Override
        public void run() {
            // While the settings dialog is open, the retry waits three queue display durations
            // instead of playing, e.g. 10 s becomes 30 000 ms.
            if (mVideoPreferencesDialogOpened) {
                //Settings dialog is open, try again later
                mHandler.postDelayed(mOnAdsErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration * 3));
            } else {
                // May run past the end of the ad list; playAds wraps any out-of-range index back
                // to 0.
                mLastPlayedAdTrackPosition++;
                playAds();
            }
        }
    };

    /***
     * Switches between the queue and the paused video
     */
    Runnable mOnShowQueueBetweenVideoRunnable = new Runnable() {
        // Scheduled by playVideo once a video starts, then rescheduled by showQueueBetweenVideo
        // itself, so the pause/resume cycle keeps going.
        @Override
        public void run() {
            // Each run either pauses the video and shows the queue, or resumes the video,
            // depending on whether the player is playing.
            showQueueBetweenVideo();
        }
    };

    /***
     * Plays the current video track
     */
    Runnable mOnVideoPlayerRunnable = new Runnable() {
        // Plays the track at the current position without stepping forward; used for the first
        // play after setup and for the video that follows a failed ad.
        @Override
        public void run() {
            playVideo();
        }
    };

    /***
     * Go to next track based on calculated ExecutionTime
     */
    Runnable mOnVideoPlayerErrorRunnable = new Runnable() {
        // Used both after a failure and after the queue display that follows a finished or skipped
        // track, so it always steps to the next track before playing.
        @Override
        public void run() {
            if (mVideoPreferencesDialogOpened) {
                // While the settings dialog is open, tries again after one queue display duration,
                // leaving the position unchanged.
                mHandler.postDelayed(mOnVideoPlayerErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration));
            } else {
                // Stepping forward before playVideo gives the next track; playVideo resets the
                // position to 0 once it passes the last file.
                mLastPlayedVideoTrackPosition++;
                playVideo();
            }
        }
    };

    /**
     * Handles video playback errors by moving on to the next track.
     */
    MediaPlayer.OnErrorListener mOnVideoErrorListener = new MediaPlayer.OnErrorListener() {
        // Handles any playback failure, of an ad or a regular video, and schedules what plays
        // next.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Requests garbage collection before reacting to the failure.
            System.gc();
            // Stores the current track name so that a restart through videoExceptionHandler can
            // find it again with readVideoFiles' binary search.
            if (mSettings != null) {
                mSettings.load();
                mSettings.setLastPlayedVideoTrack(mLastPlayedVideoTrack);
                mSettings.save();
            }

            // Mirrors the track choice made by playVideo and playAds.
            boolean adFailed = !mPlayVideoContent || (mPlayAds && mPlayAdNext && mAdsFiles.size() > 0);

            // With the queue enabled, the failure is covered by showing the queue while the next
            // play is scheduled 1 s later.
            if (mShowQueue) {
                changeView(VIEW_TYPE_QUEUE);

                try {
                    // Drops a failing video file for the rest of this run. The bounds check avoids
                    // removing an index that is already past the end.
                    if (!adFailed && mVideoFiles.size() > 0 && mLastPlayedVideoTrackPosition < mVideoFiles.size()) {
                        // The removal and decrement work as a pair. For [a, b, c] with b failing
                        // at position 1, the list becomes [a, c] and the position becomes 0, so
                        // the later step forward in mOnVideoPlayerErrorRunnable lands on c and
                        // does not skip it.
                        mVideoFiles.remove(mLastPlayedVideoTrackPosition);
                        mLastPlayedVideoTrackPosition--;
                    }
                } catch (ArrayIndexOutOfBoundsException exception) {

                }

                // In ads-only mode, one pending ad retry is kept and fires after 1 s; that
                // runnable steps to the next ad.
                if (mPlayAds && !mPlayVideoContent) {
                    if (mHandler != null && mOnAdsErrorRunnable != null) {
                        mHandler.removeCallbacks(mOnAdsErrorRunnable);
                    }

                    mHandler.postDelayed(mOnAdsErrorRunnable, TimeUnit.SECONDS.toMillis(1));
                }

                // Clears pending play and queue-between-video callbacks so that only the play
                // scheduled below can start a track.
                if (mPlayVideoContent){
                    if (mHandler != null && mOnVideoPlayerRunnable != null) {
                        mHandler.removeCallbacks(mOnVideoPlayerRunnable);
                    }

                    if (mHandler != null && mOnShowQueueBetweenVideoRunnable != null) {
                        mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
                    }

                    if (adFailed) {
                        // A failed ad moves on to the next ad and the current video plays after 1 s.
                        mLastPlayedAdTrackPosition++;
                        mPlayAdNext = false;
                        mHandler.postDelayed(mOnVideoPlayerRunnable, TimeUnit.SECONDS.toMillis(1));
                    } else {
                        // A failed regular video goes through the error runnable, which steps past
                        // it after 1 s.
                        mHandler.postDelayed(mOnVideoPlayerErrorRunnable, TimeUnit.SECONDS.toMillis(1));
                    }
                }

            } else if (mPlayVideoContent) {
                // Without the queue there is no delay: the failed ad or video is stepped over and
                // playVideo starts the next track at once.
                if (adFailed) {
                    mLastPlayedAdTrackPosition++;
                    mPlayAdNext = false;
                } else {
                    mLastPlayedVideoTrackPosition++;
                }
                playVideo();
            }
            // Returning true tells MediaPlayer the error was handled, so the completion listener
            // is not called as well.
            return true;
        }
    };

    /**
     * Called when a video or ad track finishes playing.
     */
    MediaPlayer.OnCompletionListener mOnVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Drives the alternation between ads and videos. With both enabled, a finished video sets
        // mPlayAdNext and a finished ad clears it. For example, video 2 ends, the queue shows, the
        // error runnable moves to 3 and playVideo picks an ad; the ad ends, and video 3 plays
        // straight away.
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Requests garbage collection between tracks.
            System.gc();
            if (mPlayAds) {
                if (mPlayAdNext) {
                    // After an ad the next ad is queued up and the following video plays at once;
                    // returning here means the queue is not shown between an ad and its video.
                    mLastPlayedAdTrackPosition++;
                    mPlayAdNext = false;
                    playVideo();
                    return;
                } else {
                    if (mPlayVideoContent){
                        // The next playVideo call will pick an ad instead of the next video.
                        mPlayAdNext = true;
                    }

                    // In ads-only mode, the next ad is scheduled after one queue display duration;
                    // the queue is shown in the meantime further down.
                    if (!mPlayVideoContent){
                        if (mHandler != null && mOnAdsErrorRunnable != null) {
                            mHandler.removeCallbacks(mOnAdsErrorRunnable);
                        }
                        mHandler.postDelayed(mOnAdsErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration));
                    }
                }
            }

            // Stores the finished track name so that a later readVideoFiles can resume after it.
            if (mPlayVideoContent && mSettings != null) {
                mSettings.load();
                mSettings.setLastPlayedVideoTrack(mLastPlayedVideoTrack);
                mSettings.save();
            }

            if (mShowQueue) {
                // updateQueueDisplayDuration may lengthen the queue display so that every page of
                // sliding sessions gets shown before video resumes.
                changeView(VIEW_TYPE_QUEUE);
                updateQueueDisplayDuration();

                // Ads-only mode stops here because its next ad was already scheduled above.
                if (!mPlayVideoContent){
                    return;
                }

                // Clears pending play and queue-between-video callbacks so the finished video's
                // timers cannot start playback during the queue display.
                if (mHandler != null && mOnVideoPlayerRunnable != null) {
                    mHandler.removeCallbacks(mOnVideoPlayerRunnable);
                }

                if (mHandler != null && mOnShowQueueBetweenVideoRunnable != null) {
                    mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
                }

                // The error runnable serves here as "advance and play" once the queue has been
                // shown for its duration.
                mHandler.postDelayed(mOnVideoPlayerErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration));
            } else if (mPlayVideoContent) {
                // Without the queue the next track starts immediately.
                mLastPlayedVideoTrackPosition++;
                playVideo();
            }
        }
    };

    /**
     * A chosen file is played in a VideoPlayerFragment that replaces the TV container and is put
     * on the back stack, so going back returns to the TV screen.
     */
    VideoDirectoryChooser.DialogEventListener mOnVideoDirectorySelectListener = new VideoDirectoryChooser.DialogEventListener() {
        @Override
        public void onSelect(String videoFile) {
            VideoPlayerFragment videoPlayerFragment = new VideoPlayerFragment();
            videoPlayerFragment.mVideoFile = videoFile;
            getSupportFragmentManager().beginTransaction().replace
                    (R.id.tv_container, videoPlayerFragment).addToBackStack(null).commit();
        }
    };

    /**
     * To fill the queue after each sliding interval on Queue screen
     */
    Runnable mOnQueueRunnable = new Runnable() {
        // setupQueues reposts this runnable every sliding interval, so one post starts a repeating
        // page rotation.
        @Override
        public void run() {
            setupQueues();
        }
    };

    /**
     * Validator callback for validation state change.
     */
    ValidatorCallback mValidatorCallback = new ValidatorCallback() {
        // Validation results are ignored here; refreshQueuesByAutoSignin relies on canExecute
        // after validate instead.
        @Override
        public void onValidate(String field, int errorId) {
        }
    };

    /**
     * Sign-out view model event listener.
     */
    SignOutViewModel.SignOutViewModelEventListener mSignOutViewModelEventListener = new SignOutViewModel.SignOutViewModelEventListener() {
        @Override
        public void onBusyStateChange(boolean state) {
            // Forwards the sign-out view model's busy state to the shared progress dialog.
            showBusyIndicator(state);
        }

        @Override
        public void onError(RestClientException exception) {
            //on this server error proceed with sign out anyway
            if (exception != null && exception.getErrorType() == RestClientException.ERROR_TYPE_HTTP &&
                    exception.getErrorInfo() != null && exception.getErrorInfo().getErrorCode() ==
                    10004) {

                // That specific HTTP error code is handed on as a completed sign-out, so the
                // session is still ended locally.
                onComplete(exception.getErrorInfo());
            } else {
                showError(exception);
                // Other failures both go to the common error dialog and show as a toast anchored
                // to the TV container.
                Util.showErrorToast(exception, mContainer, TvScreenActivity.this);
            }
        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {
            // The listener is detached before endSession so later events from the view model
            // cannot reach an activity that is finishing.
            if (mSignOutViewModel != null) {
                mSignOutViewModel.setSignOutViewModelEventListener(null);
            }
            endSession();
        }
    };


    /***
     * Appointment notification view model event listener
     */
    BaseAppointmentViewModel.AppointmentViewModelEventListener mOnAppointmentViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {
        // Builds the in-consultation and notified-next names from the slot list. If several slots
        // share a status, the last one in the list wins, and within the user list the last user
        // with a matching id wins, because neither loop breaks.
        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlots, List<User> userList, final String queueName) {
            User inConsultingUser = null;
            String inConsulting = "";
            String notifiedNext = "";
            for (QueueSlot queueSlot : queueSlots) {
                // A picked slot gives the in-consultation name; if no user matches, the name stays
                // as it was.
                if (queueSlot != null && queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                    inConsultingUser = null;
                    for (User user : userList) {
                        if (user.getUserId() == queueSlot.getUserId()) {
                            inConsultingUser = user;
                        }
                    }

                    if (inConsultingUser != null) {
                        // The name comes from makeName applied to the matched user.
                        inConsulting = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(inConsultingUser);
                    }
                } else if (queueSlot != null && queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT) {

                    // The same user lookup as for picked slots, this time filling the
                    // notified-next name.
                    inConsultingUser = null;
                    for (User user : userList) {
                        if (user.getUserId() == queueSlot.getUserId()) {
                            inConsultingUser = user;
                        }
                    }

                    if (inConsultingUser != null) {
                        notifiedNext = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(inConsultingUser);
                    }
                }
            }

            // Copied into final locals so that the UI runnable below can capture them.
            final String inConsultingMessage = inConsulting;
            final String nextMessage = notifiedNext;


            // The fade-in is loaded once per update and reused by the popup view created below.
            final Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fade_in);

            // One notification player is created lazily and reused for every update; onDestroy
            // releases it.
            if (mNotificationSound == null) {
                mNotificationSound = MediaPlayer.create(getApplicationContext(), R.raw.tv_notification_1);
            }
            // The sound plays on every update, even when no popup or up-next text is shown.
            mNotificationSound.start();

            // When there is no video content, the popup is shown whatever the two display settings
            // say.
            if (!mPlayVideoContent || mShowNotifiedNext || mShowAppointmentUpdatePopup) {
                // The listener may be called off the main thread, so all view changes are posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Called on every update; showUpNext clears its text itself when
                        // notified-next display is off.
                        showUpNext(queueName, nextMessage);

                        // A separate popup view is added for each update, so popups from quick
                        // successive updates stack in the container.
                        if (!mPlayVideoContent || mShowAppointmentUpdatePopup) {
                            TvAppointmentNotificationPopup list = new TvAppointmentNotificationPopup();
                            final View view = list.createView(getApplicationContext(), mMessageLabelContainer, queueName, inConsultingMessage, nextMessage);
                            mMessageLabelContainer.addView(view);
                            view.setVisibility(View.VISIBLE);
                            view.startAnimation(animFadeIn);

                            // Raises the popup and its container above the video and queue views.
                            view.bringToFront();
                            mMessageLabelContainer.bringToFront();

                            // The fade-out waits ANIMATION_DURATION and then runs for
                            // ANIMATION_DURATION, after which the view is removed from the
                            // container.
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setStartOffset(ANIMATION_DURATION);
                            anim.setDuration(ANIMATION_DURATION);
                            anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Removing the view keeps the container from filling up with
                                    // finished popups.
                                    mMessageLabelContainer.removeView(view);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            view.setAnimation(anim);
                        }
                    }
                });
            }
        }

        @Override
        public void onTvQueueUpdate(Queue queue) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse teamUpdateResponse) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, boolean sessionSummary) {

        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {

        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int errorId) {

        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {

        }

        @Override
        public void onUnlockError(RestClientException exception) {

        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int errorId) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onConnectionChange(boolean connected, boolean notifyUser) {
            // A connection change only clears the busy dialog; nothing else is updated here.
            showBusyIndicator(false);
        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {

        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onError(RestClientException e) {
            // Errors from the appointment view model go to the common error dialog.
            showError(e);
        }

        @Override
        public void onQueuesInUseFetched() {

        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onBusyStateChange(boolean state) {
            // Forwards the appointment view model's busy state to the shared progress dialog.
            showBusyIndicator(state);
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

    };


    /**
     * Counts calls and acts once the count reaches the column count, then resets. With 3 columns,
     * the third call marks the session list as updated, fills the columns when sliding is enabled,
     * and sets the counter back to 0.
     */
    public void createFragment() {
        mNumberOfFragments++;
        if (mNumberOfFragments == mNumberOfColumns) {
            // Setting the updated flag makes setupQueues reassign view models even when every
            // session fits in the columns.
            mTvScreenViewModel.setSessionListUpdated(true);  // To indicate there is a coming queues
            if (mSlidingEnabled) {
                setupQueues();
            }
            mNumberOfFragments= 0;
        }
    }


    /**
     * To track created fragments to trigger view model event after last created fragment
     */
    int mNumberOfFragments;

    SignInViewModel.SignInViewModelEventListener mSignInViewModelEventListener =
            new SignInViewModel.SignInViewModelEventListener() {
                // Detaches the listeners first so that a second completion event cannot launch the
                // main activity twice.
                @Override
                public void onSignInComplete(ErrorInfo errorInfo) {
                    //if already raised stop listening
                    mSignInViewModel.setSignInViewModelEventListener(null);
                    mSignInViewModel.setValidatorCallback(null);
                    // Hands the new session to the TV view model before the settings are saved and
                    // the activity is replaced.
                    mTvScreenViewModel.setSession(mSignInViewModel.getSessionData());
                    saveSettings();

                    // Falls back to role 0 when the view model is missing; the role is passed to
                    // launchMainActivity.
                    int role = (mSignInViewModel != null) ? mSignInViewModel.getRoleId() : 0;
                    Util.launchMainActivity(TvScreenActivity.this, getIntent(), role);
                    // The TV screen is replaced by whatever launchMainActivity starts.
                    finish();
                }

                @Override
                public void onBusyStateChange(boolean state) {
                    showBusyIndicator(state);
                }

                @Override
                public void onError (RestClientException exception){
                    try {
                        // No fragment transaction is tried while the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }

                        mSignInViewModel.setSignInViewModelEventListener(null);
                        // A failed auto sign-in puts a SignInFragment in the TV container so the
                        // user can sign in by hand.
                        getSupportFragmentManager().beginTransaction().replace(R.id.tv_container,
                                new SignInFragment(), SignInFragment.TAG_NAME).commit();
                    } catch (Exception e) {
                        Log.d(TAG, "SignInOnError", e);
                        Toast.makeText(TvScreenActivity.this, "onError", Toast.LENGTH_SHORT).show();
                        Util.showError(TvScreenActivity.this, R.string.error_title,
                                getString(R.string.tv_screen_error_message));
                    }

                    // The busy dialog is cleared on every error path, including the early return's
                    // counterpart where the swap succeeds.
                    showBusyIndicator(false);
                }

                @Override
                public void onForgotPassword(ErrorInfo errorInfo) {

                }

                @Override
                public void onSignInPinCompleted(ErrorInfo errorInfo) {

                }

                @Override
                public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {

                }

                @Override
                public void onVerifyAdminAccessPinFailed(RestClientException exception) {

                }
            };

    /**
     * Click listener to refresh the TV screen queue.
     */
    DialogInterface.OnClickListener mOnDialogRefreshClickListener = new DialogInterface.OnClickListener() {
        // The refresh button of the practice or queue error dialogs.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // refreshQueuesByAutoSignin returns at once unless this flag is set, so each caller
            // sets it just before calling.
            mAutoSignIn = true;
            refreshQueuesByAutoSignin();
        }
    };

    /**
     * TV screen view model event listener.
     */
    TvScreenViewModel.TvScreenViewModelEventListener mOnTvScreenViewModelEventListener =
            new TvScreenViewModel.TvScreenViewModelEventListener() {
                @Override
                public void onError(RestClientException exception) {
                    // Errors from the TV screen view model go to the common error dialog.
                    TvScreenActivity.this.showError(exception);
                }

                @Override
                public void onBusyStateChange(boolean state) {
                    // Forwards the TV view model's busy state to the shared progress dialog.
                    TvScreenActivity.this.showBusyIndicator(state);
                }

                @Override
                public void onTvQueueUpdate(Queue queue) {
                    // Tries to apply the queue change in place; a full re-sign-in reload happens
                    // only when the view model cannot handle it.
                    boolean handled = mTvScreenViewModel.realTimeQueueUpdate(queue);

                    if (!handled) {
                        //fetch from server and create list.
                        mAutoSignIn = true;
                        refreshQueuesByAutoSignin();
                    }
                }

                @Override
                public void onTvTeamUpdate(UserQueue userQueue) {

                    // A team update triggers a refresh only when isMyRoleModified reports true;
                    // otherwise it is ignored.
                    boolean handled = mTvScreenViewModel.isMyRoleModified(userQueue);
                    if (!handled) {
                        return;
                    }
                    mAutoSignIn = true;
                    refreshQueuesByAutoSignin();
                    // The refresh is followed by an error dialog whose message is the literal text
                    // "Team Update".
                    Util.showError(TvScreenActivity.this, R.string.error_title, "Team Update");
                }

                @Override
                public void onTvLocationUpdate(Location location) {
                    // Location changes only update the view model; the columns are not rebuilt
                    // here.
                    mTvScreenViewModel.updateLocation(location);
                }
            };

    /**
     * Callback for queue slot updates from the queue fragments
     */
    private TvScreenQueueListFragment.QueueSlotUpdateListener mOnQueueSlotUpdateListener =
            new TvScreenQueueListFragment.QueueSlotUpdateListener() {
                // Like the appointment listener's slot update, but the popup depends only on
                // mShowAppointmentUpdatePopup, not on whether video content plays.
                @Override
                public void onQueueUpdate(final String title, final String inConsulting, final String notifiedNext) {

                    final Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fade_in);

                    // Shares the one lazily created notification player with the appointment
                    // listener.
                    if (mNotificationSound == null) {
                        mNotificationSound = MediaPlayer.create(getApplicationContext(), R.raw.tv_notification_1);
                    }
                    mNotificationSound.start();

                    // Nothing is posted to the UI thread when both notified-next and appointment
                    // popups are turned off.
                    if (mShowNotifiedNext || mShowAppointmentUpdatePopup) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showUpNext(title, notifiedNext);

                                // Up-next text is updated even when the appointment popup is off;
                                // only the popup is skipped.
                                if (!mShowAppointmentUpdatePopup) {
                                    return;
                                }

                                // A fresh popup view is made for each update and added next to any
                                // still fading out.
                                final TvAppointmentNotificationPopup list = new TvAppointmentNotificationPopup();
                                final View view = list.createView(getApplicationContext(), mMessageLabelContainer, title, inConsulting, notifiedNext);
                                mMessageLabelContainer.addView(view);
                                view.setVisibility(View.VISIBLE);
                                view.startAnimation(animFadeIn);

                                view.bringToFront();
                                mMessageLabelContainer.bringToFront();

                                // Same timing as the other popup: fully shown for 5 s, then a 5 s
                                // fade, then removal in onAnimationEnd.
                                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                                anim.setStartOffset(ANIMATION_DURATION);
                                anim.setDuration(ANIMATION_DURATION);
                                anim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mMessageLabelContainer.removeView(view);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                view.setAnimation(anim);

                            }
                        });
                    }
                }
            };

    /**
     * Callback to update session data
     */
    MessagingService.SessionListener mSessionListener = new MessagingService.SessionListener() {
        // A new session re-injects dependencies, invalidates the view model's cached data and,
        // when the queue is shown, rebuilds the columns without skipping a track.
        @Override
        public void onSessionCreated() {
            // init re-runs injection, so injected fields may now hold new instances.
            init();
            mTvScreenViewModel.setInvalidate(true);
            if (mShowQueue) {
                setUpColumns(false);
            }
        }
    };


    /**
     * Whether the settings dialog is open
     */
    boolean mVideoPreferencesDialogOpened;

    /**
     * Whether the settings were opened while a video was playing
     */
    boolean mOpenedSettingsFromVideoPlayer;

    /**
     * Indicates whether user is auto signin or not
     */
    boolean mAutoSignIn;


    TvSettingsMainFragment.TvSettingsEventListener mOnTvSettingsEventListener = new TvSettingsMainFragment.TvSettingsEventListener() {
        @Override
        public void onCancel() {
            // Clearing the flag lets the scheduled runnables play again instead of rescheduling
            // themselves.
            mVideoPreferencesDialogOpened = false;
            // Resumes from the position saved when the menu paused the player, but only if
            // settings were opened during playback.
            if (mOpenedSettingsFromVideoPlayer && mVideoPlayer != null) {
                mVideoPlayer.seekTo(mVideoPosition);
                mVideoPlayer.start();
                mPlayingVideo = true;
            }
        }

        // Applies saved settings: stops the old timers, reloads the configuration and rebuilds the
        // screen from it.
        @Override
        public void onSelect() {

            mVideoPreferencesDialogOpened = false;

            // Removing these callbacks stops timers scheduled under the old configuration from
            // firing after it has been replaced.
            mHandler.removeCallbacks(mOnQueueRunnable);
            mHandler.removeCallbacks(mOnVideoPlayerRunnable);
            mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
            mHandler.removeCallbacks(mOnVideoPlayerErrorRunnable);

            // Reloads every setting into the fields before setUpColumns reads them.
            loadConfiguration();


            // The false argument means no extra track is skipped when the media lists are read
            // again.
            setUpColumns(false);
        }
    };

    /**
     * Opens the video player popup menu on click
     */
    ImageButton.OnClickListener onVideoPlayerMenuClick = new ImageButton.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Posting to the view shows the menu after the current click has been handled.
            v.post(new Runnable() {
                @Override
                public void run() {
                    showPopupMenu(v);
                }

            });
        }
    };

    /***
     * Popup menu item click listener
     */
    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every item returns true, including ids not handled here, so the menu treats each
            // click as consumed.
            switch (item.getItemId()) {
                case R.id.action_log_out:
                    // Does nothing when no sign-out view model was injected.
                    signOut();
                    break;
                case R.id.action_tv_settings:
                    // Records the position and pauses, so onCancel of the settings dialog can seek
                    // back and resume.
                    if (mPlayingVideo) { //check if user is playing the video
                        mOpenedSettingsFromVideoPlayer = true;
                        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                            mVideoPosition = mVideoPlayer.getCurrentPosition();
                            mVideoPlayer.pause();
                            mPlayingVideo = false;
                        }
                    }
                    // Opening the dialog sets mVideoPreferencesDialogOpened, which holds back
                    // every playback runnable.
                    showPreferencesDialog();
                    break;
                case R.id.action_play_video:
                    // Pauses and records the position the same way as for the settings item before
                    // the chooser opens.
                    if (mPlayingVideo) { //check if user is playing the video
                        mOpenedSettingsFromVideoPlayer = true;
                        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
                            mVideoPosition = mVideoPlayer.getCurrentPosition();
                            mVideoPlayer.pause();
                            mPlayingVideo = false;
                        }
                    }
                    // Opens the chooser at the configured video directory; a picked file goes to
                    // mOnVideoDirectorySelectListener.
                    VideoDirectoryChooser videoChooser = new VideoDirectoryChooser();
                    // The mode value is passed to the chooser as it stands.
                    videoChooser.mMode = 2;
                    videoChooser.mInitialDirectory = mVideosDirectoryPath;
                    videoChooser.mDialogEventListener = mOnVideoDirectorySelectListener;
                    videoChooser.show(getSupportFragmentManager(), VideoDirectoryChooser.TAG_NAME);

                    break;
                case R.id.action_skip_video:
                    // skipVideo stops the current track and moves to the next, showing the queue
                    // first when the queue is enabled.
                    skipVideo();
                    break;
                case R.id.action_exit:
                    finish();
                    break;
                case R.id.action_refresh:
                    // The flag is required, or refreshQueuesByAutoSignin returns without doing
                    // anything.
                    mAutoSignIn = true;
                    refreshQueuesByAutoSignin();
                    break;
                case R.id.action_tv_sessions:
                    // The menu keeps this item only when sliding is enabled; see showPopupMenu.
                    showPracticeQueueSessionList();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order matters: injection, then views, then configuration, then the Handler, then
        // columns, then player listeners.
        super.onCreate(savedInstanceState);

        Log.d(TAG, "OnCreate");
        // Injection must come first because loadConfiguration and setUpColumns use the injected
        // Settings and view model.
        init();

        setContentView(R.layout.activity_tv_screen);
        boolean skipTrack = false;

        // Skip the last played track when the intent asks for it.
        Intent intent = getIntent();
        // Only the presence of the extra is checked, so any value, even false, skips a track.
        if (intent != null && intent.hasExtra(KEY_SKIP_TRACK)) {
            skipTrack = true;
        }

        // Stored for videoExceptionHandler: after a crash restart, LoginActivity gets the skip
        // flag so the track that failed is stepped over.
        mOnRestartIntent = new Intent(this, LoginActivity.class);
        mOnRestartIntent.putExtra(KEY_SKIP_TRACK, true);

        mContainer = (FrameLayout) findViewById(R.id.tv_container);
        mQueueFragmentContainer = (LinearLayout) findViewById(R.id.queue_holder);
        mVideoPlayer = (VideoView) findViewById(R.id.video_player);
        mMessageLabelContainer = (LinearLayout) findViewById(R.id.message_label_container);
        mNotifiedNextContainer = (LinearLayout) findViewById(R.id.notified_next_container);
        mVideoPlayerContainer = (RelativeLayout) findViewById(R.id.video_player_container);
        mVideoPlayerMenuButton = (ImageButton) findViewById(R.id.video_player_overflow_menu);
        mErrorLabel = (TextView) findViewById(R.id.label_error_message);
        mErrorMessageContainer = (LinearLayout) findViewById(R.id.error_label_container);
        mErrorMessageLabel = (TextView) findViewById(R.id.error_message_content_label);
        mErrorTitleLabel = (TextView) findViewById(R.id.error_message_title_label);


        // Keeps the overflow button above the player and queue views.
        mVideoPlayerMenuButton.bringToFront();

        if (mVideoPlayerContainer != null) {
            // The player starts hidden; changeView shows it when a track plays.
            mVideoPlayerContainer.setVisibility(View.GONE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Fills the configuration fields, including the column count checked below.
        loadConfiguration();
        mVideoPreferencesDialogOpened = false;

        // Created on the main thread, so every posted runnable runs on the UI thread; it has to
        // exist before setUpColumns posts to it.
        mHandler = new Handler();

        // A column count of 0 is taken as unconfigured, so the settings dialog opens instead of
        // the screen being built.
        if (mNumberOfColumns == 0) {
            showPreferencesDialog();
        } else {
            setUpColumns(skipTrack);
        }

        // Installed after setUpColumns, whose readVideoFiles may already have started a track.
        mVideoPlayer.setOnErrorListener(mOnVideoErrorListener);
        mVideoPlayer.setOnCompletionListener(mOnVideoCompletionListener);
        mVideoPlayerMenuButton.setOnClickListener(onVideoPlayerMenuClick);

    }

    @Override
    protected void onPause() {

        // Everything, including super.onPause, is in one try, so a failure partway through skips
        // the steps after it.
        try {
            super.onPause();
            Log.d(TAG, "OnPause");


            // Clears the listener of the field instance; the column fragments made in
            // createColumns and addQueues keep their own listeners.
            if (mTvScreenQueueListFragment != null)
                mTvScreenQueueListFragment.setQueueSlotUpdateListener(null);

            if (mMessagingService != null)
                mMessagingService.setSessionListener(null);

            // Detaching both listeners stops view-model events from reaching the screen while it
            // is paused; onResume attaches them again.
            mTvScreenViewModel.setGlobalAppointmentListener(null);
            mTvScreenViewModel.setTvScreenViewModelEventListener(null);
            // Pairs with the bindService in onResume; unbinding when not bound throws
            // IllegalArgumentException, which the catch logs.
            unbindService(mServiceConnection);
        }catch (Exception e){
            Log.d(TAG, "OnPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops every pending queue, video and ad runnable so none runs on a destroyed
            // activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mNotificationSound != null) {
            // Frees the notification player; it is nulled so a later update would create a new
            // one.
            mNotificationSound.release();
            mNotificationSound = null;
        }
        super.onDestroy();
    }

    /**
     * Connection to the messaging service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Keeps the bound service and registers the session listener, which onPause clears again.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Bound to MessagingService, cast the IBinder and get the service instance
            MessagingService.MessagingServiceBinder binder = (MessagingService.MessagingServiceBinder) service;
            // The cast assumes the binder comes from MessagingService.
            mMessagingService = binder.getService();
            if (mMessagingService != null) {
                mMessagingService.setSessionListener(mSessionListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped; the session listener set on the service is not
            // cleared here.
            mMessagingService = null;
        }
    };

    /**
     * Applies the four screen margins from Settings to the TV container; called on each
     * setUpColumns so margin changes take effect.
     */
    void setMargin() {
        if (mContainer == null) {
            return;
        }

        // One layout params object is created once and updated on later calls.
        if (mContainerLayoutParams == null) {
            mContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        int marginLeft = mSettings.getTvScreenMarginLeft();
        int marginTop = mSettings.getTvScreenMarginTop();
        int marginRight = mSettings.getTvScreenMarginRight();
        int marginBottom = mSettings.getTvScreenMarginBottom();


        // Margins are used as stored, in pixels.
        mContainerLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);

        mContainer.setLayoutParams(mContainerLayoutParams);
    }

    @Override
    protected void onResume() {
        try {
            // super.onResume and the steps after it share one try, so a failure is logged and the
            // remaining steps are skipped.
            super.onResume();

            Log.d(TAG, "OnResume");
            Intent intent = new Intent(this, MessagingService.class);
            // Starting the service before binding keeps it running after onPause unbinds; binding
            // alone would let it stop.
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);


            // Attaches both listeners on each resume; onPause removes them.
            mTvScreenViewModel.setGlobalAppointmentListener(mOnAppointmentViewModelEventListener);
            mTvScreenViewModel.setTvScreenViewModelEventListener(mOnTvScreenViewModelEventListener);
        }catch (Exception e){
            Log.d(TAG, "OnResume : " + e.getLocalizedMessage());
        }

    }

    /**
     * Creates the queues for this screen.
     */
    private void createColumns() {
        // Nothing is built when no columns are configured.
        if (mNumberOfColumns == 0) {
            return;
        }

        // Removes existing fragments and column views so repeated calls don't add columns on top
        // of the old ones.
        Util.removeFragments(getSupportFragmentManager());
        mQueueFragmentContainer.removeAllViews();


        // These fragments get no view model here; setupQueues hands one to each as the sliding
        // pages change.
        for (int id = 0; id < mNumberOfColumns; id++) {
            TvScreenQueueListFragment queueListFragment = new TvScreenQueueListFragment();
            // Instance ids start at 1, so 3 columns get ids 1, 2 and 3.
            queueListFragment.setFragmentInstanceId(id + 1);
            queueListFragment.setQueueSlotUpdateListener(mOnQueueSlotUpdateListener);
            addToLayout(queueListFragment, id);
        }

    }




    /**
     * Adds the given fragment to layout.
     *
     * @param fragment the queue fragment.
     * @param id       the identifier.
     */
    void addToLayout(TvScreenQueueListFragment fragment, int id) {
        // Wraps each queue fragment in its own FrameLayout inside the horizontal column holder.
        FrameLayout frameLayout = new FrameLayout(this);
        // Each column's frame gets its own id so its fragment transaction targets that frame.
        int contentId = 99999 + id;
        frameLayout.setId(contentId);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // A width of 0 with weight 1 splits the holder equally, e.g. three columns each get a
        // third.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        if (id < mNumberOfColumns) {
            // A 2 px right padding separates the column from the next one.
            frameLayout.setPadding(0, 0, 2, 0);
        }

        frameLayout.setLayoutParams(layoutParams);
        // add fragment
        String tag = id + "";
        frameLayout.setTag(tag);
        // commit is asynchronous, so the frame is added to the holder below before the fragment is
        // actually attached to it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(frameLayout.getId(), fragment, tag)
                .commit();
        mQueueFragmentContainer.addView(frameLayout);
    }

    /**
     * Adds the queues for this screen.
     */
    private void addQueues() {

        // Nothing is built when no columns are configured.
        if (mNumberOfColumns == 0) {
            return;
        }

        // Clears old fragments and column views before building the fixed, non-sliding set.
        Util.removeFragments(getSupportFragmentManager());
        mQueueFragmentContainer.removeAllViews();

        // Creates one view model per column, which the loop below fetches by column index.
        mTvScreenViewModel.create(mNumberOfColumns);


        for (int id = 0; id < mNumberOfColumns; id++) {
            TvScreenQueueListFragment queueListFragment = new TvScreenQueueListFragment();
            // In non-sliding mode each column keeps a fixed view model for its lifetime.
            queueListFragment.setMyPatientsViewModel(mTvScreenViewModel.getMyPatientsViewModel(id));
            queueListFragment.setFragmentInstanceId(id + 1);
            queueListFragment.setQueueSlotUpdateListener(mOnQueueSlotUpdateListener);
            addToLayout(queueListFragment, id);
        }
    }

    /**
     * Launches the preferences dialog.
     */
    void showPreferencesDialog() {
        // Setting the flag first makes every playback runnable hold back while the dialog is open;
        // onCancel and onSelect clear it.
        mVideoPreferencesDialogOpened = true;
        TvSettingsMainFragment tvSettingsMainFragment = new TvSettingsMainFragment();
        tvSettingsMainFragment.mTvSettingsEventListener = mOnTvSettingsEventListener;

        // Replaces the TV container and adds to the back stack, so back returns to the previous
        // content.
        getSupportFragmentManager().beginTransaction().replace
                (R.id.tv_container, tvSettingsMainFragment).addToBackStack(null).commit();
    }

    /**
     * Kick-starts the sign-out process.
     */
    void signOut() {
        if (mSignOutViewModel == null) {
            return;
        }

        // The listener is attached here and detached in its onComplete before endSession.
        mSignOutViewModel.setSignOutViewModelEventListener(mSignOutViewModelEventListener);
        mSignOutViewModel.execute();
    }

    /**
     * Shows or hides the busy progress dialog.
     */
    protected void showBusyIndicator(boolean show) {
        // Shows the shared progress dialog with the wait message, or dismisses it.
        if (show) {
            showProgress(R.string.progress_wait_message);
        } else {
            hideProgress();
        }
    }

    /**
     * Shows progress dialog.
     */
    protected void showProgress(@StringRes int message) {
        try {
            // Each call dismisses any previous dialog before creating a new one. Failures, such as
            // a missing window, are ignored.
            hideProgress();
            // The dialog has no title and uses an indeterminate progress indicator.
            mProgressDialog = ProgressDialog.show(this, null, getString(message), true);
        } catch (Exception e) {

        }
    }

    /**
     * Hides progress dialog.
     */
    protected void hideProgress() {
        try {
            // Dismissing only a showing dialog; any failure is ignored.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Nulled in finally so the next showProgress always starts from no dialog.
            mProgressDialog = null;
        }
    }

    /**
     * Shows the common error message.
     */
    protected void showError(RestClientException exception) {
        // No dialog is opened while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        try {
            // Errors from showing the dialog are ignored.
            Util.showError(exception, this);
        } catch (Exception e) {
            //Ignoring
        }
    }

    /**
     * Ends the current session
     */
    void endSession() {

        /*
            If we are NOT here because of a notification.
         */
        try {
            Intent intent = getIntent();
            // Intents that carry a notification or callInfo keep the stored session; only plain
            // sign-outs clear it.
            boolean isNotificationOrCallAction = intent != null &&
                    (intent.hasExtra("notification") || intent.hasExtra("callInfo"));

            if (!isNotificationOrCallAction) {
                // Clears the session id, forces sign-in next time, resets the notification ids and
                // clears the TV settings, then saves.
                mSettings.load();
                mSettings.setSessionId("");
                mSettings.setRequireSignIn(true);
                mSettings.setLastSyncNotificationId(0);
                mSettings.setLastNotificationId(0);
                mSettings.clearTVParams();
                mSettings.save();
            }
        } catch (Exception e) {

        }

        /*
            Clear notifications.
         */
        try {
            // Each cleanup step has its own try, so one failing step does not stop the later ones.
            if (mMessagingService != null) {
                mMessagingService.clearNotification();
            }
        } catch (Exception e) {

        }

        /*
            Stop the service.
         */
        try {
            if (mMessagingService != null) {
                mMessagingService.stop();
            }
        } catch (Exception e) {

        }

        /*
             Clear dagger holder cache.
         */
        try {
            // Clearing the Dagger cache means the next injection builds new instances.
            DaggerHelper.clear();
        } catch (Exception e) {

        }

        // The login activity is started before this activity finishes.
        launchLoginActivity();
        finish();
    }

    /**
     * Launches the login activity.
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP brings an existing LoginActivity to the top and clears the activities above it
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent receivedIntent = getIntent();
        if (receivedIntent != null) {
            // Forwards the notification payload so the login flow can act on it after sign-in.
            if (receivedIntent.hasExtra("notification")) {
                Serializable notification = receivedIntent.getSerializableExtra("notification");
                intent.putExtra("notification", notification);
            }

            if (receivedIntent.hasExtra("action")) {
                // Defaults to 0 when the extra's value cannot be read as an int.
                int action = receivedIntent.getIntExtra("action", 0);
                intent.putExtra("action", action);
            }
        }

        startActivity(intent);
    }


    /**
     * Shows the up next notification of the given queue.
     *
     * @param queueName    the queue name.
     * @param notifiedNext the name of the patient notified next.
     */
    void showUpNext(String queueName, String notifiedNext) {

        // When up-next display is off, any existing popup's text is blanked and the video is kept
        // on top.
        if (!mShowNotifiedNext) {
            if (mTvAppointmentNotificationPopup != null) {
                mTvAppointmentNotificationPopup.setText("", "", "");
            }
            if (mPlayingVideo) {
                mVideoPlayer.bringToFront();
            }
            return;
        }

        View view = null;
        // A single up-next popup is created on first use and only its text is updated afterwards.
        if (mTvAppointmentNotificationPopup == null) {
            mTvAppointmentNotificationPopup = new TvAppointmentNotificationPopup();
            view = mTvAppointmentNotificationPopup.createView(getApplicationContext(), mNotifiedNextContainer, queueName, "", notifiedNext);
            mNotifiedNextContainer.addView(view);
        } else {
            mTvAppointmentNotificationPopup.setText(queueName, "", notifiedNext);
        }

        // During video, the up-next container is raised so it shows above the player.
        if (mPlayingVideo) {
            mNotifiedNextContainer.bringToFront();
            if (view != null) {
                view.bringToFront();
            }
        }
    }


    /**
     * Reads the video files and plays the first track when the queue is not shown.
     */
    void readVideoFiles(boolean skipTrack) {

        // With no configured path, it falls back to a videos folder under the app's local storage
        // path.
        if (TextUtils.isEmpty(mVideosDirectoryPath)) {
            mVideosDirectoryPath = in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(getApplicationContext()) + "/videos/";
        }
        File videoDirectory = new File(mVideosDirectoryPath);

        // A missing directory shows an error over the player only in video-only mode; with the
        // queue enabled just a toast appears.
        if (!videoDirectory.exists()) {
            if (!mShowQueue) {
                mVideoPlayerContainer.setVisibility(View.VISIBLE);
                mErrorLabel.setVisibility(View.VISIBLE);
                mErrorLabel.setText(R.string.tv_screen_error_message_no_content);
            }

            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        } else {
            mVideoFiles.clear();
            // Non-video files and subdirectories are filtered out by isVideoFile.
            File[] videoFiles = videoDirectory.listFiles();
            // listFiles() returns null for a non-directory or unreadable path
            if (videoFiles != null) {
                for (File videoFile : videoFiles) {
                    if (videoFile.exists()) {
                        if (isVideoFile(videoFile)) {
                            mVideoFiles.add(videoFile.getAbsolutePath());
                        }
                    }
                }
            }

            if (mVideoFiles.size() > 0 ) {
                // Sorting is needed for the binary search, which returns a negative value when the
                // track is not in the list.
                Collections.sort(mVideoFiles);
                // Example: [a, c, d] with last track c gives 1, and the step below makes 2, the
                // next track d. If the track is absent, e.g. b, the search gives -2 and the step
                // makes -1, which playVideo resets to 0.
                mLastPlayedVideoTrackPosition = Collections.binarySearch(mVideoFiles, mLastPlayedVideoTrack);
            }

            // With an empty list there is no search, so the old position is just incremented.
            mLastPlayedVideoTrackPosition++;

            // A skip adds one more step, so the track after the next one plays; used after a crash
            // restart.
            if (skipTrack) {
                mLastPlayedVideoTrackPosition++;
            }

            // Playback starts at once only in video-only mode; with the queue, setUpColumns
            // schedules the first play after the queue display.
            if (!mShowQueue && mPlayVideoContent) {
                playVideo();
            }
        }
    }


    /**
     * Plays the next video track, or an ad track when one is due.
     */
    void playVideo() {
        try {
            // Returns silently while the settings dialog is open or video content is off; the
            // callers' runnables take care of retrying.
            if (mVideoPreferencesDialogOpened || !mPlayVideoContent) { //Video Preferences dialog opened. Skip for now
                return;
            }


            // Even ads don't play when the video list is empty; without a valid session the
            // activity finishes.
            if (mVideoFiles == null || mVideoFiles.size() == 0) {
                Toast.makeText(this, "No contents to play", Toast.LENGTH_SHORT).show();
                if (mSessionData == null || !mSessionData.isInstanceStateValid()) {
                    finish();
                }
                return;
            }

            String filename;

            // An ad is chosen only when ads are on, an ad is due and ad files exist; otherwise a
            // regular video plays.
            if (mPlayAds && mPlayAdNext && mAdsFiles.size() > 0) {
                if (mLastPlayedAdTrackPosition >= mAdsFiles.size() || mLastPlayedAdTrackPosition < 0){
                    mLastPlayedAdTrackPosition = 0;
                }
                filename = mAdsFiles.get(mLastPlayedAdTrackPosition);
            } else {
                // Out-of-range positions wrap to the first file, e.g. position 3 in a three-file
                // list becomes 0.
                if (mLastPlayedVideoTrackPosition >= mVideoFiles.size() || mLastPlayedVideoTrackPosition < 0){
                    mLastPlayedVideoTrackPosition = 0;
                }
                filename = mVideoFiles.get(mLastPlayedVideoTrackPosition);
                // Only regular videos update the last-played name, so ads are never stored as the
                // resume point.
                mLastPlayedVideoTrack = mVideoFiles.get(mLastPlayedVideoTrackPosition);
            }


            // Switches to the player view before the file is loaded.
            changeView(VIEW_TYPE_VIDEO);

            // A new MediaController is attached for each track.
            mVideoPlayer.setMediaController(new MediaController(this));

            Uri uri = Uri.parse(filename);
            mVideoPlayer.setVideoURI(uri);

            // Playback starts only once the file is prepared; the prepared listener is replaced on
            // every call.
            mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideoPlayer.start();

                    // A queue interruption is scheduled only for a regular video with the queue
                    // and between-video display both on, e.g. after 60 s when the interval is 60.
                    if (mPlayAdNext || !mShowQueue || !mShowQueueBetweenVideo) {
                        return;
                    }

                    mHandler.postDelayed(mOnShowQueueBetweenVideoRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayOnVideoInterval));
                }
            });
        } catch (Error e) {
            Log.d(TAG, "PlayVideo Error");
            videoExceptionHandler();
        } catch (Exception e) {
            Log.d(TAG, "PlayVideo Exception");

        }
    }


    /***
     * Alternates between showing the queue and resuming the paused video
     */
    void showQueueBetweenVideo() {
        // Nothing is done when there is no player view.
        if (mVideoPlayer == null) {
            return;
        }

        // While settings are open, the next toggle is retried every 5 s, keeping only one pending
        // callback.
        if (mVideoPreferencesDialogOpened) {//Video Preferences dialog opened. Skip for now
            if (mOnShowQueueBetweenVideoRunnable != null) {
                mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
            }
            mHandler.postDelayed(mOnShowQueueBetweenVideoRunnable, TimeUnit.SECONDS.toMillis(5));
            return;
        }

        // A playing video is paused, its position is stored, and the queue is shown for the
        // on-video duration.
        if (mVideoPlayer.isPlaying()) {

            mVideoPosition = mVideoPlayer.getCurrentPosition();
            mVideoPlayer.pause();
            //Stop and show queue
            changeView(VIEW_TYPE_QUEUE);

            if (mOnShowQueueBetweenVideoRunnable != null) {
                mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
            }

            // With a 15 s duration and 60 s interval, the screen shows 60 s of video, then 15 s of
            // queue, and repeats.
            mHandler.postDelayed(mOnShowQueueBetweenVideoRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayOnVideoDuration));

        } else {


            // A paused video resumes from the stored position; an Error here restarts the app.
            try {
                changeView(VIEW_TYPE_VIDEO);
                //Resume video
                mVideoPlayer.seekTo(mVideoPosition);
                mVideoPlayer.start();
            } catch (Error e) {
                Log.d(TAG, "ShowQueueBetweenVideo Error: " + e.getLocalizedMessage());
                videoExceptionHandler();
            }

            // Removing first keeps only one pending toggle before the next pause is scheduled
            // after the interval.
            if (mOnShowQueueBetweenVideoRunnable != null) {
                mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
            }

            mHandler.postDelayed(mOnShowQueueBetweenVideoRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayOnVideoInterval));

        }
    }

    /***
     * Skips the current track, showing the queue first when the queue is enabled
     */
    void skipVideo() {
        // Nothing is done when there is no player view.
        if (mVideoPlayer == null) {
            return;
        }

        // stopPlayback failures are ignored so the skip still goes ahead.
        try {
            if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.stopPlayback();
            }
        } catch (Exception | Error e)
        {

        }

        // Stores the current track so that a restart resumes after it.
        if (mSettings != null) {
            mSettings.load();
            mSettings.setLastPlayedVideoTrack(mLastPlayedVideoTrack);
            mSettings.save();
        }
        try {
            // With the queue enabled, the queue shows first; the error runnable then steps past
            // the skipped track after the queue display duration.
            if (mShowQueue) {
                changeView(VIEW_TYPE_QUEUE);
                updateQueueDisplayDuration();

                // Clears pending play and toggle callbacks so they cannot start the skipped track
                // again.
                if (mHandler != null && mOnVideoPlayerRunnable != null) {
                    mHandler.removeCallbacks(mOnVideoPlayerRunnable);
                }

                if (mHandler != null && mOnShowQueueBetweenVideoRunnable != null) {
                    mHandler.removeCallbacks(mOnShowQueueBetweenVideoRunnable);
                }

                mHandler.postDelayed(mOnVideoPlayerErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration));
            } else if (mPlayVideoContent) {
                // Without the queue, the next track starts at once.
                mLastPlayedVideoTrackPosition++;
                playVideo();
            }

        } catch (Error e) {
            Log.d(TAG, "skipVideo Error: " + e.getMessage());
            videoExceptionHandler();
        } catch (Exception e) {
            Log.d(TAG, "skipVideo Exception: " + e.getMessage());
        }
    }

    /**
     * Shows the video player popup menu
     */
    void showPopupMenu(View view) {
        // Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        // Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu_tv_screen_video_player, popup.getMenu());

        popup.setOnMenuItemClickListener(onPopupMenuClickListener);

        // The skip item stays only during video playback and the open-session item only while the
        // queue is shown.
        if (mPlayingVideo) {
            popup.getMenu().removeItem(R.id.action_open_session);
        } else {
            popup.getMenu().removeItem(R.id.action_skip_video);
        }

        // The sessions item is shown only when sliding is enabled in the stored settings.
        if (!mSettings.isTvScreenEnableSliding()) {
            popup.getMenu().removeItem(R.id.action_tv_sessions);
        }
        popup.show();
    }


    /***
     * Recreate activity on low memory
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory goes through the same restart path as playback errors.
        videoExceptionHandler();
    }

    /***
     * Switches between the queue list view and the video player view
     *
     * @param view VIEW_TYPE_QUEUE or VIEW_TYPE_VIDEO
     */
    void changeView(int view) {
        // The fade-in is used only when the queue is shown.
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        if (view == VIEW_TYPE_QUEUE) {
            // mPlayingVideo follows the visible view, not actual playback, and the menu and
            // up-next logic read it.
            mPlayingVideo = false;

            mVideoPlayer.setVisibility(View.GONE);
            mVideoPlayerContainer.setVisibility(View.GONE);

            mQueueFragmentContainer.setVisibility(View.VISIBLE);
            // Raising the holder puts the queue above the hidden player container.
            mQueueFragmentContainer.bringToFront();
            mQueueFragmentContainer.startAnimation(animFadeIn);
        } else if (view == VIEW_TYPE_VIDEO) {
            mPlayingVideo = true;

            mQueueFragmentContainer.setVisibility(View.GONE);

            mVideoPlayerContainer.setVisibility(View.VISIBLE);
            mVideoPlayerContainer.bringToFront();

            mVideoPlayer.setVisibility(View.VISIBLE);
            mVideoPlayer.bringToFront();

            // The up-next container is raised after the player so it stays visible over the video.
            mNotifiedNextContainer.bringToFront();
        }
        // The overflow button is raised last in both cases so it stays clickable.
        mVideoPlayerMenuButton.bringToFront();
    }

    /**
     * Schedules a restart through the login activity and exits the process
     */
    void videoExceptionHandler() {
        System.gc();
        // The same request code is used each time, so each new restart request replaces the
        // previous one.
        int pendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT cancels any earlier matching pending intent before creating this
        // one.
        PendingIntent pendingIntent = Util.createPendingIntent(this, pendingIntentId, mOnRestartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires the restart intent 10 s from now without waking the device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10000, pendingIntent);
        finish();
        // Ends the whole process; the alarm brings the app back through LoginActivity with the
        // skip flag.
        System.exit(0);
    }

    /**
     * Initialization
     */
    void init() {
        // The display mode is set before injection so the component provides the TV-mode
        // dependencies.
        DaggerHelper.setDisplayMode(AppProviderModule.DISPLAY_MODE_TV);
        DaggerHelper.getAppProviderComponent().inject(this);

        // The Crashlytics user id is set only when a valid session is present.
        boolean isInstanceStateValid = (mSessionData != null && mSessionData.isInstanceStateValid());
        if (isInstanceStateValid) {
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(mSessionData.getUser().getUserId()));
        }
    }

    /**
     * Builds the screen for the loaded configuration: queue columns (fixed or sliding), then video
     * and ad playback scheduling. skipTrack is passed through to readVideoFiles.
     */
    void setUpColumns(boolean skipTrack) {
        String tvLocations = mSettings.getTvLocations();
        // Margins and the error message are reset on every rebuild.
        setMargin();
        setErrorMessage("");
        if (mShowQueue) {
            if (!mSlidingEnabled) {
                // Without sliding, each column gets a fixed view model from addQueues.
                addQueues();
            } else {

                // Status 1 builds the sliding columns, 2 and 3 show an error with a refresh
                // dialog, and any other value leaves the screen as it is.
                int queueStatus = mTvScreenViewModel.makePracticeQueueList(tvLocations);
                if (queueStatus == 1) {
                    mTvScreenViewModel.resetActiveSessions();
                    createColumns();
                    updateQueueDisplayDuration();
                    // Paging restarts from the first session after a rebuild.
                    mLastStartCount = 0;
                } else if (queueStatus == 2) {
                    String errorMessage = getString(R.string.no_practice_message);
                    setErrorMessage(errorMessage);
                    Util.showError(this, R.string.practice_not_assigned,
                            getString(R.string.no_practice_message),
                            getString(R.string.refresh), mOnDialogRefreshClickListener);
                } else if (queueStatus == 3) {
                    String errorMessage = getString(R.string.queue_not_assigned_message);
                    setErrorMessage(errorMessage);
                    Util.showError(this, R.string.queue_not_assigned,
                            getString(R.string.queue_not_assigned_message),
                            getString(R.string.refresh), mOnDialogRefreshClickListener);
                }

            }
            // With the queue enabled, the first video plays after one queue display duration, so
            // the queue shows first.
            if (mPlayVideoContent) {

                readVideoFiles(skipTrack);
                mHandler.postDelayed(mOnVideoPlayerRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration));
            } else if (mPlayAds) {
                // Show Queue First After Initial Queue displays
                mHandler.postDelayed(mOnAdsErrorRunnable, TimeUnit.SECONDS.toMillis(mQueueDisplayDuration * 3));
            }

            // With both video and ads on, an ad is marked as due, so the first scheduled play is
            // an ad.
            if (mPlayAds) {
                readAdFiles();
                if (mPlayVideoContent) {
                    mPlayAdNext = true;
                }
            }
        } else if (mPlayVideoContent) {
            readVideoFiles(skipTrack);
            if (mPlayAds) {
                readAdFiles();
                mPlayAdNext = true;
            }
        }
    }

    /***
     * To keep alive the queue and list upcoming queues when queue changes like sliding down
     */
    void setupQueues() {

        // Settings are reloaded on every tick so header style changes apply without a rebuild.
        mSettings.load();


        int headerBackground = mSettings.getTvHeaderBackgroundColor();
        int headerForeground = mSettings.getTvHeaderTextColor();
        int headerFontSize = mSettings.getTvHeaderTextSize();

        String headerBackgroundImage = mSettings.getTvHeaderBackgroundImage();
        boolean displayHeaderBackgroundImage = mSettings.isDisplayBgImage();
        boolean displayHeaderProfilePicture = mSettings.isShowDocPicOnTvHeader();

        int fontId = mSettings.getTvHeaderFontId();
        // Falls back to Roboto Regular when the id is 0 or unknown.
        Font font = findFont(fontId);


        boolean sessionChange = false;

        // The queue-updated flag is read before the view models are regenerated.
        sessionChange = mTvScreenViewModel.isQueueUpdated();
        // Regenerates the sessions within the sliding lead time and counts the active ones used
        // below.
        mTvScreenViewModel.generateCurrentSessionViewModels(mSlidingLeadTime, mSettings.getLanguage(), displayHeaderProfilePicture);
        mNumberOfActiveSessions = mTvScreenViewModel.getActiveSessionPairSize();

        // Reposting on every call keeps the page rotation going every sliding interval.
        mHandler.postDelayed(mOnQueueRunnable, TimeUnit.SECONDS.toMillis(mSlidingInterval));


        // The no-active-sessions message is shown only when the queue is visible and settings are
        // closed.
        if (mNumberOfActiveSessions == 0 && !mPlayingVideo && !mVideoPreferencesDialogOpened) {

            String errorMessage = getString(R.string.no_active_sessions_now);
            setErrorMessage(errorMessage);

        } else {
            setErrorMessage("");
        }

        // When every session fits in the columns and nothing has changed, the fragments keep their
        // current view models.
        if (mNumberOfActiveSessions <= mNumberOfColumns &&
                !mTvScreenViewModel.isSessionListUpdated() &&
                !sessionChange) {
            return;
        }
        List<Fragment> queueList = getSupportFragmentManager().getFragments();
        // The fragment manager may have no fragments yet, for example right after the columns were
        // removed.
        if (queueList == null || queueList.size() == 0) {
            return;
        }

        int startCount = mLastStartCount;

        // Wraps a stale start index, e.g. after the session count has dropped.
        if (startCount >= mTvScreenViewModel.getActiveSessionPairSize()) {
            startCount = 0;
        }

        //set the next group of queue to existing queue list fragment.
        for (Fragment queueListFragment : queueList) {
            // Skips other fragments in the manager, such as dialogs, so only queue columns get
            // view models.
            if (queueListFragment == null || !(queueListFragment instanceof TvScreenQueueListFragment)) {
                continue;
            }

            SessionViewModelPair sessionViewModelPair = mTvScreenViewModel.getSessionViewModelPair(startCount);
            // A null pair is skipped, which can happen when there are fewer sessions than columns.
            if (sessionViewModelPair == null) {
                continue;
            }

            MyPatientsViewModel myPatientsViewModel = sessionViewModelPair.myPatientsViewModel;

            TvScreenQueueListFragment myqueueListFragment = (TvScreenQueueListFragment) queueListFragment;
            myqueueListFragment.setMyPatientsViewModel(myPatientsViewModel);
            // Every column gets the same header colours, size, image and font.
            myqueueListFragment.updateHeader(headerBackground, headerForeground, headerFontSize, displayHeaderBackgroundImage, headerBackgroundImage, font.getTypeface());
            myqueueListFragment.notifyQueueChanged();

            //Get relevant fragment in our hierarchy
            View container = mQueueFragmentContainer.getChildAt(startCount);
            // A column hidden on an earlier page is shown again once it has a session.
            if (container != null && container.getVisibility() == View.GONE) {
                container.setVisibility(View.VISIBLE);
            }

            //When we need last for loop if startCount is equal NumberOfActiveSessions we need 0 for next time
            startCount = mNumberOfActiveSessions > mNumberOfColumns && startCount == (mNumberOfActiveSessions - 1) ? 0 : startCount + 1;

            // The flag is cleared inside the loop, so it is reset only when at least one queue
            // fragment is visited.
            if (sessionChange) {
                mTvScreenViewModel.setQueueUpdated(false);
            }
        }

        // Each page change plays the slide-in animation on the whole holder.
        slideAnimation();
        //Prevent goto cell whose viewModel is null when active sessions less than number of queues
        if (mNumberOfActiveSessions > mNumberOfColumns) {
            // With several columns the next page starts one session back, so one column overlaps.
            // Example with 5 sessions and 3 columns: pages are 0,1,2 then 2,3,4 then 4,0,1.
            if (mNumberOfColumns > 1) {
                startCount = startCount == 0 ? mNumberOfActiveSessions - 1 : startCount - 1;  //startCount-1 cause we are an extra iteration
                mLastStartCount = startCount;
            } else {
                // With one column the page moves on by one session, wrapping to 0 past the end.
                mLastStartCount = startCount >= mTvScreenViewModel.getActiveSessionPairSize() ? 0 : startCount;
            }

        } else if (mNumberOfActiveSessions < mNumberOfColumns) {
            //Hide fragment on short session not active session list can set empty
            int columnLastIndex = mQueueFragmentContainer.getChildCount();
            // Example with 2 sessions and 4 columns: the children tagged 2 and 3 are hidden.
            if (columnLastIndex != 0 && columnLastIndex > mNumberOfActiveSessions) {
                int count = 0;
                for (int column = mNumberOfActiveSessions; column < columnLastIndex; column++) {
                    View view = mQueueFragmentContainer.getChildAt(column);
                    if (view != null) {
                        // The tag set in addToLayout is parsed back to check that the child sits
                        // at its own index.
                        count = Integer.parseInt(String.valueOf(view.getTag()));
                    }
                    if (view != null && count == column) {
                        view.setVisibility(View.GONE);
                    }
                }
            } else {
                // Returns without resetting mLastStartCount when there is nothing to hide.
                return;
            }
            mLastStartCount = 0;
        } else {
            mLastStartCount = 0;
        }
    }

    void setErrorMessage(String message) {
        // An empty message hides the error panel and shows the queue holder; a non-empty one does
        // the opposite.
        if (TextUtils.isEmpty(message)) {
            mErrorMessageContainer.setVisibility(View.GONE);
            mQueueFragmentContainer.setVisibility(View.VISIBLE);
        } else {
            int headerBackground = mSettings.getTvHeaderBackgroundColor();
            int headerForeground = mSettings.getTvHeaderTextColor();
            int headerFontSize = mSettings.getTvHeaderTextSize();

            int fontId = mSettings.getTvHeaderFontId();
            Font font = findFont(fontId);

            mErrorMessageContainer.setVisibility(View.VISIBLE);
            mQueueFragmentContainer.setVisibility(View.GONE);
            // The header text size is applied in pixels to both labels.
            mErrorMessageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerFontSize);
            mErrorMessageLabel.setText(message);

            // The title takes the practice name and header styling only when a name is known;
            // otherwise the label keeps its earlier content.
            if (!TextUtils.isEmpty(mTvScreenViewModel.getPracticeName())) {
                mErrorTitleLabel.setText(mTvScreenViewModel.getPracticeName());
                mErrorTitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerFontSize);
                mErrorTitleLabel.setTextColor(headerForeground);
                mErrorTitleLabel.setBackgroundColor(headerBackground);
                if (font.getTypeface() != null) {
                    mErrorTitleLabel.setTypeface(font.getTypeface());
                }
            }
        }
    }

    /**
     * Finds the font with the given id
     *
     * @param fontId the font id
     * @return the font, or Roboto Regular when none matches
     */
    Font findFont(int fontId) {
        // The font list is loaded once and cached in mFonts.
        if (mFonts == null) {
            mFonts = Util.getFonts(this);
        }

        Font found = null;
        // An id of 0 skips the search and goes straight to the fallback.
        if (fontId != 0) {
            for (Font font : mFonts) {
                if (font.getId() == fontId) {
                    found = font;
                    break;
                }
            }
        }
        // The fallback creates a new Typeface from the bundled asset on each call.
        if (found == null) {
            found = new Font(11, "Roboto Regular",
                    Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));
        }
        return found;
    }

    /**
     * Cached list of fonts
     */
    List<Font> mFonts;


    /***
     * Forwards activity results to the profile picture dialog
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are forwarded only to a ProfilePictureDialog; anything else produces the generic
        // error dialog.
        super.onActivityResult(requestCode, resultCode, data);

        Fragment fragment = Util.findFragment(getSupportFragmentManager(), ProfilePictureDialog.TAG);
        if (fragment != null) {
            //delegate to dialog
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            Util.showError(this, R.string.error_title, getString(R.string.tv_screen_error_message));
        }
    }

    /***
     * Slide animation views
     */
    void slideAnimation() {
        // The animation is reloaded and stored on each call before being started on the column
        // holder.
        mAnimationSlideIn = AnimationUtils.loadAnimation(TvScreenActivity.this, R.anim.slide_in_tv);
        mQueueFragmentContainer.startAnimation(mAnimationSlideIn);
    }

    /***
     * Checks whether selected file is video file or not
     *
     * @param mediaFile
     * @return true if video file otherwise false
     */
    private boolean isVideoFile(File mediaFile) {
        // Directories and null are rejected before any extension check.
        if (mediaFile == null || mediaFile.isDirectory()) {
            return false;
        }

        boolean containsExtension = false;
        // The allowed extension list is built on first use.
        if (mFileExtensions == null || mFileExtensions.size() == 0) {
            mFileExtensions = new ArrayList<String>();
            mFileExtensions.add("mp4");
            mFileExtensions.add("m4a");
            mFileExtensions.add("webm");
            mFileExtensions.add("wmv");
            mFileExtensions.add("mkv");
        }

        String fileExtension = getFileExtension(mediaFile);
        if (fileExtension.length() > 0) {
            // The match is case-sensitive, so "clip.MP4" is not accepted while "clip.mp4" is.
            containsExtension = mFileExtensions.contains(fileExtension);
        }

        return containsExtension;
    }

    private String getFileExtension(File file) {
        if (file == null || file.isDirectory()) {
            return "";
        }

        String name = file.getName();

        // A name with no dot, or whose only last dot is the first character such as ".hidden", has
        // no extension.
        if (name.lastIndexOf(".") == -1 || name.lastIndexOf(".") == 0) {
            return "";
        }

        /* get file extension */
        String extension = name.substring(name.lastIndexOf(".") + 1);

        return extension;

    }

    /***
     * Load settings configuration
     */
    void loadConfiguration() {
        // Every configuration field is refreshed from freshly loaded settings.
        mSettings.load();

        mNumberOfColumns = mSettings.getTvQueueFragmentCount();
        mSlidingEnabled = mSettings.isTvScreenEnableSliding();
        mPlayVideoContent = mSettings.isTvPlayVideoContent();
        mShowQueue = mSettings.isTvScreenShowQueue();
        mPlayAds = mSettings.isTvScreenPlayAd();
        // The locations list is built first because the lead time and interval below come from the
        // view model.
        mTvScreenViewModel.buildTvLocationsList(mSettings.getTvLocations());
        mSlidingLeadTime = mTvScreenViewModel.getSlidingLeadTime();
        mSlidingInterval = mTvScreenViewModel.getSlidingInterval();
        mVideosDirectoryPath = mSettings.getTvVideoDirectoryPath();
        mQueueDisplayDuration = mSettings.getTvQueueDisplayDuration();
        mLastPlayedVideoTrack = mSettings.getLastPlayedVideoTrack();
        mShowAppointmentUpdatePopup = mSettings.isTvScreenShowAppointmentUpdatePopup();
        mShowQueueBetweenVideo = mSettings.isTvScreenShowQueueBetweenVideo();
        mShowNotifiedNext = mSettings.isTvScreenShowNotifiedNext();
        mQueueDisplayOnVideoDuration = mSettings.getTvScreenQueueDisplayOnVideoDuration();
        mQueueDisplayOnVideoInterval = mSettings.getTvScreenQueueDisplayOnVideoInterval();
        // Loading the configuration also clears the dialog flag, so playback may go ahead
        // afterwards.
        mVideoPreferencesDialogOpened = false;
    }

    void updateQueueDisplayDuration() {
        // Without sliding, or with fewer sessions than columns, the stored duration is restored.
        if (!mSlidingEnabled || mNumberOfActiveSessions < mNumberOfColumns) {
            mSettings.load();
            mQueueDisplayDuration = mSettings.getTvQueueDisplayDuration();
            return;
        }
        // Example: 5 sessions, 3 columns and a 10 s interval give (5 - 3 + 1) × 10 = 30 s, so a
        // shorter configured duration becomes 30 s.
        long durationTime = (mNumberOfActiveSessions - mNumberOfColumns + 1) * mSlidingInterval;
        // Only lengthens the duration; a duration longer than the sliding cycle is kept.
        mQueueDisplayDuration = mQueueDisplayDuration < durationTime ? durationTime : mQueueDisplayDuration;
    }

    /***
     * Reads the ad files from the ad directory.
     */
    void readAdFiles() {
        if (!mPlayAds) {
            return;
        }

        // Reads the ad directory path from the already loaded settings.
        String path = mSettings.getTvAdDirectoryPath();
        /*
            Resets play parameters
         */
        mLastPlayedAdTrackPosition = 0;

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // A missing directory leaves the ad list empty and shows a toast.
        File adDirectory = new File(path);
        if (!adDirectory.exists()) {
            mAdsFiles = new ArrayList<String>();
            Toast.makeText(this, "Ads directory does not exist", Toast.LENGTH_SHORT).show();
            return;
        }

        mAdsFiles.clear();
        // Only video files with an allowed extension are kept; subdirectories are skipped.
        File[] adFiles = adDirectory.listFiles();
        // listFiles() returns null for a non-directory or unreadable path
        if (adFiles != null) {
            for (File adFile : adFiles) {
                if (adFile.exists()) {
                    if (isVideoFile(adFile)) {
                        mAdsFiles.add(adFile.getAbsolutePath());
                    }
                }
            }
        }

        if (mAdsFiles.size() > 0) {
            // Sorting gives a fixed name order for ad playback.
            Collections.sort(mAdsFiles);
        }
    }


    /**
     * Plays the current ad track.
     */
    void playAds() {
        try {
            // Returns silently while the settings dialog is open or ads are off.
            if (mVideoPreferencesDialogOpened || !mPlayAds) {//Video Preferences dialog opened. Skip for now
                return;
            }


            // Without ads to play, the activity finishes when there is no valid session.
            if (mAdsFiles == null || mAdsFiles.size() == 0) {
                Toast.makeText(this, "No Ads to play", Toast.LENGTH_SHORT).show();
                if (mSessionData == null || !mSessionData.isInstanceStateValid()) {
                    finish();
                }
                return;
            }

            // Out-of-range ad positions wrap to the first ad.
            if (mLastPlayedAdTrackPosition >= mAdsFiles.size() || mLastPlayedAdTrackPosition < 0) {
                mLastPlayedAdTrackPosition = 0;
            }
            String filename = mAdsFiles.get(mLastPlayedAdTrackPosition);

            changeView(VIEW_TYPE_VIDEO);


            mVideoPlayer.setMediaController(new MediaController(this));
            Uri uri = Uri.parse(filename);
            mVideoPlayer.setVideoURI(uri);
            // Ads only start on prepare; unlike playVideo, no queue interruption is scheduled.
            mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideoPlayer.start();
                }
            });
        } catch (Error e) {
            Log.d(TAG, "PlayAds Error");
            videoExceptionHandler();
        } catch (Exception e) {
            Log.d(TAG, "PlayAds Exception");
        }
    }

    /***
     * Signs in again automatically to refresh the queues from the server
     */
    void refreshQueuesByAutoSignin() {

        try {
            // No refresh is started while finishing, or when no caller has set mAutoSignIn.
            if (isFinishing()) {
                return;
            }

            if (!mAutoSignIn) {
                return;
            }

            mSettings.load();
            // Auto sign-in runs only when enabled and sign-in isn't required; endSession sets the
            // require flag, which blocks this path.
            if (mSettings.isAutoSignIn() && !mSettings.isRequireSignIn()) {

                // The sign-in listener handles the result: it relaunches the main activity on
                // success or shows a SignInFragment on failure.
                mSignInViewModel.setSignInViewModelEventListener(mSignInViewModelEventListener);
                mSignInViewModel.setValidatorCallback(mValidatorCallback);
                mSignInViewModel.setLoginId(mSettings.getLoginId());
                mSignInViewModel.setLastSessionId(mSettings.getSessionId());
                mSignInViewModel.setLanguageId(mSettings.getLanguage());
                mSignInViewModel.setProductCode(getString(R.string.product_code));
                mSignInViewModel.setDeviceInfo(Util.buildDeviceInfo(this));
                mSignInViewModel.setApplicationId("in.zalsavio.videocon");

                Application application = getApplication();
                try {
                    PackageManager manager = application.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
                    mSignInViewModel.setAppVersion(info.versionName);
                    long longVersionCode = PackageInfoCompat.getLongVersionCode(info);
                    // The long version code is cast to int for the view model.
                    mSignInViewModel.setAppVersionCode((int) longVersionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // validate must run before canExecute, whose result decides between signing in and
                // showing an error.
                mSignInViewModel.validate();
                if (mSignInViewModel.canExecute()) {
                    // Passes the last downloaded ad id from settings, or 0 without settings.
                    mSignInViewModel.autoSignIn(getLastAdId(), "");
                    mAutoSignIn = true;
                } else {
                    // Listeners are detached on both refusal paths so stale callbacks don't reach
                    // the activity.
                    mSignInViewModel.setSignInViewModelEventListener(null);
                    mSignInViewModel.setValidatorCallback(null);
                    Util.showError(this, R.string.error_title_auto_sign_in_disabled,
                            getString(R.string.error_message_cant_refresh));
                }
            } else {
                mSignInViewModel.setSignInViewModelEventListener(null);
                mSignInViewModel.setValidatorCallback(null);
                Util.showError(this, R.string.error_title_auto_sign_in_disabled,
                        getString(R.string.error_message_auto_sign_in_disabled));
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is only logged, despite the message's wording.
            Log.d(TAG, "TvScreen exception: " + e.getMessage() + ". Finishing Self");
        }
    }

    /**
     * View model for sign-in.
     */
    @Inject
    SignInViewModel mSignInViewModel;
    /**
     * The sign-out view model.
     */
    @Inject
    SignOutViewModel mSignOutViewModel;
    /**
     * The view model cache.
     */
    @Inject
    ViewModelCache mViewModelCache;

    /**
     * Injected view model
     */
    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    /**
     * Saves the app settings.
     */
    private void saveSettings() {
        // Does nothing when settings were not injected.
        if (mSettings == null) {
            return;
        }

        // Copies the identity and session from the sign-in view model into settings.
        mSettings.setRole(mSignInViewModel.getRoleId());
        mSettings.setUserId(mSignInViewModel.getUserId());
        mSettings.setLoginId(mSignInViewModel.getLoginId());
        mSettings.setLanguage(mSignInViewModel.getLanguageId());
        mSettings.setSessionId(mSignInViewModel.getSessionId());
        // Clearing the require flag lets later refreshes use auto sign-in again.
        mSettings.setRequireSignIn(false);

        Application application = getApplication();
        try {
            PackageManager manager = application.getPackageManager();
            PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
            // The installed version name is stored; a lookup failure only skips it.
            mSettings.setVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Nothing is persisted until this save.
        mSettings.save();
    }

    /***
     * Shows the practice queue sessions list dialog
     */
    void showPracticeQueueSessionList() {
        TvPracticeQueueSessionDialogFragment practiceQueueSessionList = new TvPracticeQueueSessionDialogFragment();
        // The dialog gets the view model's practice queue list directly.
        practiceQueueSessionList.mPracticeQueueSessionList = mTvScreenViewModel.getPracticeQueueList();

        practiceQueueSessionList.show(getSupportFragmentManager(), TvPracticeQueueSessionDialogFragment.TAG_NAME);
    }


    /***
     * Get last downloaded ad id
     *
     * @return ad id
     */

    int getLastAdId() {
        // Returns 0 when settings are missing.
        if (mSettings == null) {
            return 0;
        }

        return mSettings.getLastAdId();
    }
}
