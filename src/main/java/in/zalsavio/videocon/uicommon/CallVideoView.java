/*
 * Builds and drives the in-call video screen. create inflates the layout and wires the toolbar
 * buttons. On first use it also builds a VideoConferenceClient, loads camera settings into it and
 * connects. Conference events come back through one EventListener, which adds or removes views in
 * the publisher container and passes session changes, errors and disconnects to the host's
 * Callback. Two flags, mScreenShareOn and mPrescriptionViewSetup, decide whether taps, the button
 * bar and swipes act, and prepareScreenShareViews swaps the video views for the share container.
 * create must run before most methods here, since they use the views or the client it sets.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.service.NetworkStats;
import in.zalsavio.videocon.service.VideoConferenceClient;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;
import in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout;

import java.text.NumberFormat;
import java.util.List;

public class CallVideoView {

    /**
     * Extra top offset added to the publisher margin only while the button bar is shown. It is set
     * through setTopMargin and is zero until then.
     */
    private int mTopMargin;
    private Context mContext;
    private Settings mSettings;
    private Callback mCallback;
    private View mRootView;
    private ViewGroup mButtonBar;
    private LinearLayout mMoreToolBar;
    private TextView mErrorTextView;
    private VideoContainer mPublisherView;
    /**
     * Shared by every video view added to the publisher container, so a tap on any of them goes
     * through onTap.
     */
    private View.OnClickListener mOnVideoViewClick = view -> CallVideoView.this.onTap();
    private SwipeFrameLayout mSubscriberView;
    private FrameLayout mPublisherScreenShareContainer;

    /**
     * Feature code passed to the client when create builds it. A value of 1 starts the video
     * button with its off icon, and turning video on sets it to 2.
     */
    private int mCallFeature;
    private VideoConferenceClient mVideoConferenceClient;

    private ImageButton mVideoOnOff;
    private ImageButton mAudioOnOff;
    private ImageButton mColorToGreySCale;
    private ImageButton mScreenShare;
    private ImageButton mFabButton;


    private View.OnClickListener onRecordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(mContext.getApplicationContext(), "Record Call", Toast.LENGTH_SHORT).show();
        }
    };

    private View.OnClickListener onAddParticipantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(mContext.getApplicationContext(), "Add Participant", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Unlike the form and health-record buttons, this one neither hides the toolbar nor swaps
     * views. It only asks the host for a snapshot, and does nothing if there is no callback.
     */
    private View.OnClickListener onSnapshotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCallback != null) {
                mCallback.onPrescription(Callback.PrescriptionType.PRESCRIPTION_TYPE_SNAPSHOT);
            }
        }
    };

    /**
     * Hides the toolbar and flips the view swap before asking for the form, so the share container
     * is already visible on the first press. A second press flips the views back.
     */
    private View.OnClickListener onPrescriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideMoreToolbar();
            prepareScreenShareViews();
            if (mCallback != null) {
                mCallback.onPrescription(Callback.PrescriptionType.PRESCRIPTION_TYPE_FORM);
            }
        }
    };

    private View.OnClickListener onHealthRecordsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideMoreToolbar();
            prepareScreenShareViews();
            if (mCallback != null) {
                mCallback.onShowHealthRecords();
            }
        }
    };

    private View.OnClickListener onMoreClickListener = view -> CallVideoView.this.onMoreButtonClick();

    private SwipeDetector.OnSwipeEventListener mOnSwipeEventListener = new SwipeDetector.OnSwipeEventListener() {

        @Override
        public void onSwipeDetected(View v, int swipeType) {
            // Swipe types 1 and 2 toggle screen share
            if (swipeType == 1 || swipeType == 2) {
                // Goes through the button's own listener, so the screen-share flag, the client and
                // the views stay in step with a button press.
                onScreenShareClickListener.onClick(mScreenShare);
            }
        }
    };

    /**
     * Reads the client's current audio state and sets the opposite, so the icon follows the client
     * rather than a local flag.
     */
    private View.OnClickListener onAudioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean audioEnabled = !mVideoConferenceClient.isPublisherAudioEnabled();
            mVideoConferenceClient.enablePublisherAudio(audioEnabled);
            mAudioOnOff.setImageResource(audioEnabled ? R.drawable.ic_audio_mike : R.drawable.ic_mute);
        }
    };

    /**
     * True while the colour/greyscale button shows its greyscale icon. It starts true.
     */
    private boolean mColorScreen = true;

    /**
     * The flag is read again from the client's grayscale state after the switch, and the icon is
     * set to match.
     */
    private View.OnClickListener onSwitchCameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mVideoConferenceClient.switchCamera();
            mColorScreen = !mVideoConferenceClient.isGrayScaleApplied();
            mColorToGreySCale.setImageResource(mColorScreen ? R.drawable.ic_grey_scale_screen : R.drawable.ic_color_screen);
        }
    };


    /**
     * When toggleGrayScale returns false, the icon and flag are left as they are. On true, only
     * the local flag is flipped, so the icon follows presses instead of reading the client.
     */
    private View.OnClickListener onColorGreyScaleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean gray_scale = mVideoConferenceClient.toggleGrayScale();
            if (!gray_scale) {
                return;
            }
                if (mColorScreen) {
                    mColorToGreySCale.setImageResource(R.drawable.ic_color_screen);
                    mColorScreen = false;
                } else {
                    mColorToGreySCale.setImageResource(R.drawable.ic_grey_scale_screen);
                    mColorScreen = true;
                }
        }
    };


    private boolean mScreenShareOn = false;
    private boolean mPrescriptionViewSetup = false;
    /**
     * Flips the local flag before calling the client, then swaps the views and reports the new
     * state. screenShare takes no argument, so this class relies on mScreenShareOn to know which
     * way the toggle went.
     */
    private View.OnClickListener onScreenShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideMoreToolbar();
            mScreenShareOn = !mScreenShareOn;
            mVideoConferenceClient.screenShare();
            prepareScreenShareViews();
            mCallback.onScreenShare(mScreenShareOn);
        }
    };

    /**
     * The one listener registered on the client in create. Its callbacks place video views in
     * mPublisherView and raise the end-call button after most view changes.
     */
    private VideoConferenceClient.EventListener mConferenceEventListener = new VideoConferenceClient.EventListener() {

        @Override
        public void onStartPublish(View view) {
            addPublisherView(view);
        }

        // Adds the publisher view the same way onStartPublish does, then tells the host.
        @Override
        public void onSessionConnected(View view) {
            addPublisherView(view);
            mCallback.onSessionConnected();
        }

        // Peer views are added with false as the second argument, while publisher and session
        // views pass true. The posted block raises the end-call button and notifies the host on a
        // later turn of the message loop, after the add. It passes drawable id 0 to
        // onApplyBackground instead of the splash drawable set in create.
        @Override
        public void onPeerConnected(View view, String streamName, int currentViews, int maxViews) {
            mPublisherView.addView(view, false);
            mPublisherView.post(() -> {
                mFabButton.bringToFront();
                mCallback.onSessionViewChanged();
                mCallback.onApplyBackground(0);
            });
            view.setOnClickListener(mOnVideoViewClick);
        }

        @Override
        public void onPeerDisconnected(View view, String streamName) {

        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            mCallback.onError(errorInfo);
        }

        @Override
        public void onSessionDisconnected() {
            // The host is told first. showStats then either calls onDisconnect at once or waits
            // for the stats dialog's OK.
            mCallback.onSessionDisconnected();
            showStats();
        }

        @Override
        public void onSessionViewRemoved(View view) {
            mPublisherView.removeView(view);
            mFabButton.bringToFront();
            mCallback.onSessionViewChanged();
        }

        @Override
        public void onSessionViewAdded(View view) {
            mPublisherView.addView(view, true);
            view.setOnClickListener(mOnVideoViewClick);
            mFabButton.bringToFront();
            mCallback.onSessionViewChanged();
        }

        @Override
        public void onPeerStreamEvent(View view, String assistantId, int errorType, String errorMessage) {
            // An errorType of 1 shows a message over the video and prefers the event's own
            // non-empty message to the default string. Any other value clears and hides the text.
            // Exceptions are logged and not rethrown, so a failure here does not pass back into
            // the client's event call.
            try {
                if (errorType == 1) {
                    //show message on for participant instead of blank screen
                    String errMsg = mContext.getString(R.string.video_paused);
                    if (errorMessage != null && !errorMessage.isEmpty()) errMsg = errorMessage;
                    mErrorTextView.setText(errMsg);
                    mErrorTextView.setVisibility(View.VISIBLE);
                    mErrorTextView.bringToFront();
                } else {
                    mErrorTextView.setText("");
                    mErrorTextView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("CallVideoView", "onPeerEvent", e);
            }
        }

        @Override
        public void onConfigureCamera(final List<Integer> frameRates, final List<Camera.Size> sizeList) {

        }
    };

    /**
     * Like the audio button, reads the client's video state and sets the opposite. The new
     * mCallFeature value is read only in create, and only while no client exists.
     */
    private View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean videoEnabled = !mVideoConferenceClient.isPublisherVideoEnabled();
            mVideoConferenceClient.enablePublisherVideo(videoEnabled);
            mVideoOnOff.setImageResource(videoEnabled ? R.drawable.ic_video_call : R.drawable.ic_video_off);
            if (videoEnabled) {
                mCallFeature = 2;
            }
        }
    };

    /**
     * Stores its collaborators only. No views or client exist until create is called.
     */
    public CallVideoView(Context context, Settings settings, Callback callback, int callFeature) {
        mContext = context;
        mSettings = settings;
        mCallback = callback;
        mCallFeature = callFeature;
    }

    /**
     * Inflates the layout without attaching it, so the caller must add the returned root view
     * itself.
     */
    public View create(LayoutInflater inflater, ViewGroup container, String sessionId, String token) {
        mRootView = inflater.inflate(R.layout.call_video, container, false);

        // Hide the system ui
        mCallback.onHideSystemUI();

        mButtonBar = mRootView.findViewById(R.id.video_container_tool_bar);
        mMoreToolBar = mRootView.findViewById(R.id.tool_bar_more);
        mVideoOnOff = mRootView.findViewById(R.id.video_on_off_button);
        mAudioOnOff = mRootView.findViewById(R.id.audio_on_off_button);
        ImageButton snapshot = mRootView.findViewById(R.id.snapshot_button);
        mColorToGreySCale = mRootView.findViewById(R.id.color_greyscale_button);
        ImageButton switchCamera = mRootView.findViewById(R.id.switch_camera_button);
        ImageButton record = mRootView.findViewById(R.id.record_button);
        ImageButton more = mRootView.findViewById(R.id.more_button);
        ImageButton prescription = mRootView.findViewById(R.id.prescription_button);
        ImageButton healthRecords = mRootView.findViewById(R.id.health_records_button);
        ImageButton addParticipant = mRootView.findViewById(R.id.add_participant_button);
        mScreenShare = mRootView.findViewById(R.id.screen_share_button);
        mPublisherView = mRootView.findViewById(R.id.publisher_video_screen_container);
        mSubscriberView = mRootView.findViewById(R.id.container);
        mFabButton = mRootView.findViewById(R.id.fab_image_button_doc_video);
        mPublisherScreenShareContainer = mRootView.findViewById(R.id.publisher_screen_share_container);
        mErrorTextView = mRootView.findViewById(R.id.error_text);

        // Runs before any listener is set and flips the more toolbar from its layout visibility.
        // For example, a toolbar left gone in the layout is shown and slides up.
        onMoreButtonClick();
        mVideoOnOff.setOnClickListener(onVideoClickListener);
        mAudioOnOff.setOnClickListener(onAudioClickListener);
        snapshot.setOnClickListener(onSnapshotClickListener);
        mColorToGreySCale.setOnClickListener(onColorGreyScaleClickListener);
        switchCamera.setOnClickListener(onSwitchCameraClickListener);
        record.setOnClickListener(onRecordClickListener);
        more.setOnClickListener(onMoreClickListener);
        prescription.setOnClickListener(onPrescriptionClickListener);
        healthRecords.setOnClickListener(onHealthRecordsClickListener);
        addParticipant.setOnClickListener(onAddParticipantClickListener);
        mScreenShare.setOnClickListener(onScreenShareClickListener);
        // Sends the click to the end-call button if the clicked view is that button; otherwise it
        // is treated as a screen tap.
        mSubscriberView.setOnClickListener(view -> {
            if (view == mFabButton) {
                mFabButton.performClick();
            } else {
                onTap();
            }
        });
        mSubscriberView.setOnSwipeEventListener(mOnSwipeEventListener);
        // The end-call button only disconnects the client; the host hears of it through
        // onSessionDisconnected.
        mFabButton.setOnClickListener(view -> mVideoConferenceClient.disconnect());

        // The splash background and the hidden publisher container stay until addPublisherView
        // shows the container.
        mCallback.onApplyBackground(R.drawable.zalsavio_splash_screen);
        mPublisherView.setVisibility(View.INVISIBLE);

        // The client is built only once per instance. A later create inflates new views but keeps
        // the existing client and its registered listener.
        if (mVideoConferenceClient == null) {
            mVideoConferenceClient = new VideoConferenceClient(mContext, sessionId, token, mCallFeature);
            mVideoConferenceClient.registerEventListener(mConferenceEventListener);

            // Settings are loaded before their camera values are read and passed to the client,
            // and both happen before connect.
            mSettings.load();
            mVideoConferenceClient.setCameraConfigParameters(
                    mSettings.getCameraFrameRate(),
                    mSettings.getCameraWidth(),
                    mSettings.getCameraHeight()
            );
            mVideoConferenceClient.connect();

            // With feature value 1 the video button starts with its off icon; otherwise the
            // layout's icon stays.
            if (mCallFeature == 1) {
                mVideoOnOff.setImageResource(R.drawable.ic_video_off);
            }
        }

        return mRootView;
    }

    /**
     * Unregisters the listener before disconnecting, so the disconnect is not routed through this
     * view's listener as disconnect() below can be.
     */
    public void destroy() {
        // Unregister the event listeners
        mVideoConferenceClient.unregisterEventListener();

        // Disconnect the video session
        mVideoConferenceClient.disconnect();
    }

    /**
     * Keeps the listener registered, so the session end still reaches the host through
     * onSessionDisconnected and showStats.
     */
    void disconnect() {
        mVideoConferenceClient.disconnect();
    }

    boolean isScreenShareOn() {
        return mScreenShareOn;
    }

    /**
     * Does nothing during screen share. The publisher margin becomes the dimension plus
     * mTopMargin, e.g. 48 + 24 = 72 px, and hideButtonBar goes back to the dimension alone.
     */
    void showButtonBar() {
        if (mScreenShareOn) return;

        mButtonBar.setVisibility(View.VISIBLE);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_margin);
        mPublisherView.changeFixedSizeViewMargin(mTopMargin + height);
    }

    void hideButtonBar() {
        mButtonBar.setVisibility(View.GONE);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.doc_video_chat_publisher_margin);
        mPublisherView.changeFixedSizeViewMargin(height);
    }

    /**
     * When the toolbar is visible, it slides down and is hidden. When it is invisible or gone, it
     * is raised, shown and slides up.
     */
    public void onMoreButtonClick() {
        int visibility = mMoreToolBar.getVisibility();
        switch (visibility) {
            case View.VISIBLE:
                hideMoreToolbar();
                break;
            case View.INVISIBLE:
            case View.GONE:
                mMoreToolBar.bringToFront();
                mMoreToolBar.setVisibility(View.VISIBLE);
                mMoreToolBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up));
                break;
        }
    }

    /**
     * Ignored during screen share. Hiding the system UI also hides the more toolbar; showing the
     * system UI leaves the toolbar as it is.
     */
    private void onTap() {
        if (mScreenShareOn) return;

        if (mCallback.isSystemUiVisible()) {
            // Hide the system ui
            mCallback.onHideSystemUI();
            mMoreToolBar.setVisibility(View.GONE);
        } else {
            // Show the system ui
            mCallback.onShowSystemUI();
        }
    }

    public void minimizeCallView() {
    }

    public void onPause() {
        mVideoConferenceClient.onPause();
    }

    public void onResume() {
        mVideoConferenceClient.onResume();
    }

    /**
     * Uses the same click path as the button, so the client, the views and the host are all
     * updated. It does nothing when sharing is already off.
     */
    void stopScreenShare() {
        if (mScreenShareOn) {
            onScreenShareClickListener.onClick(mScreenShare);
        }
    }

    /**
     * When stats are off, the host is asked to disconnect at once. Otherwise bytes are divided by
     * 1024 and formatted for the default locale, e.g. 2048000 Tx bytes shows as 2,000 KB in an
     * English locale. The dialog cannot be cancelled, so onDisconnect runs only after OK.
     */
    private void showStats() {
        if (!mSettings.isShowNetworkStats()) {
            // Disconnect the call
            mCallback.onDisconnect();
            // No need to show the stats
            return;
        }

        NetworkStats stats = mVideoConferenceClient.getNetworkStats();
        String statsStr = "";
        statsStr += ("Time: " + stats.getTimeMillis() + " ms");
        statsStr += "\n";
        statsStr += ("Tx: " + NumberFormat.getInstance().format(stats.getTxBytes() / 1024.0d) + " KB");
        statsStr += "\n";
        statsStr += ("Rx: " + NumberFormat.getInstance().format(stats.getRxBytes() / 1024.0d) + " KB");
        statsStr += "\n";
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getResources().getString(R.string.network_stats))
                .setMessage(statsStr)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, (dialogInterface, i) -> mCallback.onDisconnect())
                .create()
                .show();
    }

    /**
     * Passing false sets a null listener, so swipes stop toggling screen share.
     * prepareScreenShareViews turns swipes back on when it swaps back.
     */
    void setSwipeEnabled(boolean enable) {
        mSubscriberView.setOnSwipeEventListener(enable ? mOnSwipeEventListener : null);
    }

    void setTopMargin(int margin) {
        mTopMargin = margin;
    }

    /**
     * The null check lets this run before create has found the container.
     */
    void destroyViews() {
        if (mPublisherView != null) mPublisherView.removeAllViews();
    }

    View getRootView() {
        return mRootView;
    }

    /**
     * Flips mPrescriptionViewSetup on every call, apart from mScreenShareOn. The share, form and
     * health-record buttons all call it, so any two presses in turn swap back. When set, it hides
     * the video, the end-call button and both toolbars and shows the share container. When
     * cleared, it restores the video and end-call button, shows the button bar only if the system
     * UI is visible, and turns swipes back on.
     */
    private void prepareScreenShareViews() {
        mPrescriptionViewSetup = !mPrescriptionViewSetup;

        if (mPrescriptionViewSetup) {

            mPublisherView.setVisibility(View.INVISIBLE);
            mFabButton.setVisibility(View.INVISIBLE);
            mMoreToolBar.setVisibility(View.INVISIBLE);
            mButtonBar.setVisibility(View.INVISIBLE);

            // Show the system ui
            mCallback.onShowSystemUI();
            mPublisherScreenShareContainer.setVisibility(View.VISIBLE);
        } else {

            mPublisherScreenShareContainer.setVisibility(View.INVISIBLE);

            mPublisherView.setVisibility(View.VISIBLE);
            mFabButton.setVisibility(View.VISIBLE);

            if (mCallback.isSystemUiVisible()) {
                mButtonBar.setVisibility(View.VISIBLE);
            }
            setSwipeEnabled(true);
        }
    }

    public boolean isPrescriptionViewSetup() {
        return mPrescriptionViewSetup;
    }

    /**
     * Only clears the swap. When the flag is already off it returns, so it cannot flip the views
     * into the share layout.
     */
    public void stopPrescriptionView() {
        if (!mPrescriptionViewSetup) return;
        prepareScreenShareViews();
    }

    /**
     * Makes the container visible when the first publisher view arrives. setZOrderOnTop puts a GL
     * surface above the window's other content.
     */
    private void addPublisherView(View view) {
        mPublisherView.setVisibility(View.VISIBLE);
        mPublisherView.addView(view, true);
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).setZOrderOnTop(true);
        }

        view.setOnClickListener(mOnVideoViewClick);
    }

    /**
     * Called by the more, form, health-record and share buttons before they change views.
     */
    private void hideMoreToolbar() {
        mMoreToolBar.setVisibility(View.GONE);
        mMoreToolBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_down));
    }

    /**
     * Host-side hooks that this view only calls. onPrescription gets PRESCRIPTION_TYPE_SNAPSHOT
     * from the snapshot button and PRESCRIPTION_TYPE_FORM from the form button.
     */
    public interface Callback {

        enum PrescriptionType {
            PRESCRIPTION_TYPE_SNAPSHOT,
            PRESCRIPTION_TYPE_FORM
        }

        void onShowHealthRecords();

        void onError(ErrorInfo errorInfo);

        void onHideSystemUI();

        void onShowSystemUI();

        boolean isSystemUiVisible();

        void onDisconnect();

        void onApplyBackground(int drawableId);

        void onPrescription(PrescriptionType type);

        void onSessionViewChanged();

        void onSessionConnected();

        void onSessionDisconnected();

        void onScreenShare(boolean on);
    }
}
