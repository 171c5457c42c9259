/*
 * Shows one encounter-record attachment inside an already-bound layout. It picks an image, video,
 * audio or PDF view by MIME type, and hands any other type to an external viewer through an
 * ACTION_VIEW intent. showAttachment is the entry point: it validates the record, resolves a MIME
 * type and a local path, and may start a permission-gated download for a missing PDF. It then
 * dispatches to one show method, and each show method except the document one calls changeView so
 * only its container stays visible. Each record change goes through getPreviousRecord or
 * getNextRecord, which call resetView to stop playback and release the MediaPlayer before
 * notifying the Callback. The pen color and the image accessors act only while the image layout is
 * visible.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.databinding.LayoutEncounterRecordAttachmentBinding;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;
import in.zalsavio.videocon.restclient.phr.viewmodel.EncounterRecordStylusViewModel;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Not a View itself: it drives the views of the given binding and keeps playback and hover state
 * between calls.
 */
public class EncounterRecordAttachmentLayout {

    public static final String TAG_NAME = EncounterRecordAttachmentLayout.class.getSimpleName();
    /**
     * Step passed to smoothScrollBy in the top zone; the negative dy moves the content toward its
     * start.
     */
    private static final int AUTO_SCROLL_UP_OFFSET = -5;
    private static final int AUTO_SCROLL_DOWN_OFFSET = 5;
    /**
     * Passed as the third smoothScrollBy argument for both scroll directions.
     */
    private static final int AUTO_SCROLL_DURATION = 250;
    /**
     * A hover event must come more than this many milliseconds after its down time before
     * auto-scroll reacts, so 2001 qualifies and 2000 does not.
     */
    private static final int AUTO_SCROLL_START_WAITING_TIME = 2000;

    Context mContext;
    EncounterRecordStylusViewModel mViewModel;
    LayoutEncounterRecordAttachmentBinding mBinding;
    /**
     * Created for each audio attachment and kept in the field so resetView can release it and set
     * it back to null.
     */
    MediaPlayer mMediaPlayer;
    /**
     * When true, the navigation buttons are hidden and disabled, and button clicks or video and
     * audio swipes do not change record.
     */
    boolean mEditAllowed = false;
    int mPenColor;
    Callback mCallback;
    /**
     * When already true at construction, the matching hint toast in setChangeRecordButtonAction is
     * skipped. Once a toast is shown its flag becomes true, so later calls, such as from
     * setEditAllowed, do not repeat it.
     */
    boolean mNextButtonToastDisplayed = false;
    boolean mPreviousButtonToastDisplayed = false;

    /**
     * Allocated once and passed to getSPenTouchPointerIndex on every hover event.
     */
    private MotionEvent.PointerCoords mTouchPointerCoord = new MotionEvent.PointerCoords();
    private MotionEvent.PointerProperties mTouchPointerProps = new MotionEvent.PointerProperties();
    private int mTouchPointerCount = 0;
    /**
     * Vertical thresholds set in showPdfAttachment: a hover above mAutoScrollUpArea scrolls up,
     * and one beyond mAutoScrollDownArea scrolls down.
     */
    private int mAutoScrollDownArea = 0;
    private int mAutoScrollUpArea = 0;
    /**
     * Scratch values for the hover listener, refreshed on each onHover call.
     */
    private float mTouchY;
    private float mScrollY;
    private int mTouchPointerIndex;
    private int mTouchActionMasked;

    /**
     * The flags are stored before the detectors and buttons are set up, because
     * setChangeRecordButtonAction reads mEditAllowed and both toast flags.
     */
    public EncounterRecordAttachmentLayout(
            Context context,
            EncounterRecordStylusViewModel viewModel,
            LayoutEncounterRecordAttachmentBinding binding,
            boolean editAllowed,
            boolean nextButtonToastDisplayed,
            boolean previousButtonToastDisplayed) {
        mContext = context;
        mViewModel = viewModel;
        mBinding = binding;
        mEditAllowed = editAllowed;
        mNextButtonToastDisplayed = nextButtonToastDisplayed;
        mPreviousButtonToastDisplayed = previousButtonToastDisplayed;

        // The listener fields are already assigned here because Java runs field initializers
        // before the constructor body. Video and audio swipes go straight to record navigation,
        // while PDF swipes first page within the document; no detector is attached to the image
        // layout.
        SwipeDetector videoSwipeDetector = new SwipeDetector(mBinding.videoLayout);
        SwipeDetector audioSwipeDetector = new SwipeDetector(mBinding.audioLayout);
        SwipeDetector pdfSwipeDetector = new SwipeDetector(mBinding.pdfView);
        videoSwipeDetector.setOnSwipeEventListener(mOnSwipeEventListener);
        audioSwipeDetector.setOnSwipeEventListener(mOnSwipeEventListener);
        pdfSwipeDetector.setOnSwipeEventListener(mOnPdfFormSwipeEventListener);

        // Hover events on the PDF scroll view drive the auto-scroll in
        // mOnPdfScrollViewHoverListener.
        binding.pdfFormScrollView.setOnHoverListener(mOnPdfScrollViewHoverListener);
        setChangeRecordButtonAction();
    }

    /**
     * In view mode this shows, enables and wires both navigation buttons; while editing it hides
     * and disables them. INVISIBLE rather than GONE keeps the buttons' space in the layout.
     */
    void setChangeRecordButtonAction() {
        int visibility = mEditAllowed ? View.INVISIBLE : View.VISIBLE;

        if (!mEditAllowed) {
            // The previous button is wired to onNextRecordClicked and the next button to
            // onPreviousRecordClicked. Listeners are set but never cleared, so in edit mode they
            // stay attached while the buttons are disabled and the handlers return early.
            mBinding.previousButton.setOnClickListener(v -> onNextRecordClicked());
            mBinding.nextButton.setOnClickListener(v -> onPreviousRecordClicked());
        }

        mBinding.nextButton.setEnabled(!mEditAllowed);
        mBinding.nextButton.setClickable(!mEditAllowed);
        mBinding.nextButton.setVisibility(visibility);

        mBinding.previousButton.setEnabled(!mEditAllowed);
        mBinding.previousButton.setClickable(!mEditAllowed);
        mBinding.previousButton.setVisibility(visibility);

        // Each hint toast is shown at most once per instance, and not at all if its flag came in
        // true.
        if (!mEditAllowed) {
            if (!mNextButtonToastDisplayed) {
                // Guarded by mNextButtonToastDisplayed, yet shows the
                // previous_record_from_attachment text anchored top-start.
                Util.showCustomToast(mContext, mContext.getString(R.string.previous_record_from_attachment), Gravity.START | Gravity.TOP, 32, 420);
                mNextButtonToastDisplayed = true;
            }
            if (!mPreviousButtonToastDisplayed) {
                Util.showCustomToast(mContext, mContext.getString(R.string.next_record_from_attachment), Gravity.END | Gravity.TOP, 32, 420);
                mPreviousButtonToastDisplayed = true;
            }
        }
    }

    /**
     * Re-applies the button state for the new mode. The image view gets the flag only if it is
     * visible now; otherwise it receives mEditAllowed later, when an image finishes loading.
     */
    public void setEditAllowed(boolean editAllowed) {
        mEditAllowed = editAllowed;
        setChangeRecordButtonAction();

        if (mBinding.imageView.getVisibility() == View.VISIBLE) {
            mBinding.imageView.setEditAllowed(editAllowed);
        }
    }

    /**
     * The callback may be null; getPreviousRecord and getNextRecord then only reset the view.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Swipe type 1 leads to onNextRecordClicked and type 2 to onPreviousRecordClicked; other types
     * are ignored. Both calls return early while editing.
     */
    SwipeDetector.OnSwipeEventListener mOnSwipeEventListener = new SwipeDetector.OnSwipeEventListener() {
        @Override
        public void onSwipeDetected(View view, int swipeType) {
            switch (swipeType) {
                case 1:
                    onNextRecordClicked();
                    break;
                case 2:
                    onPreviousRecordClicked();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same swipe types, but routed to the PDF paging methods, which do not check mEditAllowed.
     */
    SwipeDetector.OnSwipeEventListener mOnPdfFormSwipeEventListener = new SwipeDetector.OnSwipeEventListener() {
        @Override
        public void onSwipeDetected(View view, int swipeType) {
            switch (swipeType) {

                case 1:
                    onPdfViewSwipeLeftToRight();
                    break;
                case 2:
                    onPdfViewSwipeRightToLeft();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Goes back one PDF page; on the first page it leaves the document and moves to another record
     * via getNextRecord.
     */
    void onPdfViewSwipeLeftToRight() {
        if (mBinding.pdfView.isFirstPage()) {
            getNextRecord();
        } else {
            mBinding.pdfView.previousPage();
        }
    }

    /**
     * Goes forward one page; on the last page it moves to another record via getPreviousRecord.
     * With three pages, swipes from page 0 go to page 1, then page 2, and the third swipe changes
     * record.
     */
    void onPdfViewSwipeRightToLeft() {
        if (mBinding.pdfView.isLastPage()) {
            getPreviousRecord();
        } else {
            mBinding.pdfView.nextPage();
        }
    }

    /**
     * Ignored while editing. With the PDF showing, a click acts like a right-to-left PDF swipe, so
     * it pages forward until the last page before changing record.
     */
    void onPreviousRecordClicked() {
        if (mEditAllowed) {
            return;
        }

        if (mBinding.pdfFormScrollView.getVisibility() == View.VISIBLE) {
            onPdfViewSwipeRightToLeft();
        } else {
            getPreviousRecord();
        }
    }

    /**
     * resetView runs first so audio or video playback stops before the callback loads another
     * record; it then calls onSwipeLeftToRight.
     */
    void getPreviousRecord() {
        resetView();
        if (mCallback != null) {
            mCallback.onSwipeLeftToRight();
        }
    }

    /**
     * Mirror of getPreviousRecord that calls onSwipeRightToLeft instead.
     */
    void getNextRecord() {
        resetView();
        if (mCallback != null) {
            mCallback.onSwipeRightToLeft();
        }
    }

    /**
     * Ignored while editing; with the PDF showing it pages back until the first page, then changes
     * record.
     */
    void onNextRecordClicked() {
        if (mEditAllowed) {
            return;
        }

        if (mBinding.pdfFormScrollView.getVisibility() == View.VISIBLE) {
            onPdfViewSwipeLeftToRight();
        } else {
            getNextRecord();
        }
    }

    /**
     * Returns 0 when the image layout is hidden; otherwise it returns the image view's current
     * stroke color.
     */
    public int getPenColor() {
        if (mBinding.imageLayout.getVisibility() != View.VISIBLE) {
            return 0;
        }
        return mBinding.imageView.getStrokeColor();
    }

    /**
     * Ignored unless the image layout is visible. showImageAttachment calls changeView first, so
     * its default black pen is applied.
     */
    public void setPenColor(int penColor) {
        if (mBinding.imageLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        mPenColor = penColor;
        mBinding.imageView.setStrokeColor(penColor);
    }

    /**
     * Stops and frees the current attachment's playback before a record change. Video is stopped
     * only if it is visible and playing, and the visualizer is released only while the audio
     * layout is visible. The MediaPlayer is released and nulled whatever layout is showing, so it
     * is not released twice by this method. Exceptions are caught and ignored, so navigation still
     * proceeds.
     */
    public void resetView() {
        try {
            if (mBinding.videoLayout.getVisibility() == View.VISIBLE && mBinding.videoPlayer.getVisibility() == View.VISIBLE) {
                if (mBinding.videoPlayer.isPlaying()) {
                    mBinding.videoPlayer.stopPlayback();
                }
            }

            if (mBinding.audioLayout.getVisibility() == View.VISIBLE) {
                mBinding.audioVisualizerView.release();
            }

            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs and returns early for a null record, a null activity or a record that is not an
     * attachment. The trailing parameters are used only for images, where they are passed on to
     * initializeStrokes.
     */
    public void showAttachment(EncounterRecordSummary encounterRecord, Activity activity,
                               PhrFormInstanceParameters formInstanceParameter, int deviceId, String appName, String applicationId, String appVersion, String productCode, String serverEnvironment) {
        if (encounterRecord == null) {
            Log.e(TAG_NAME, "showAttachment : EncounterRecordSummary is null");
            return;
        }

        if (activity == null) {
            Log.e(TAG_NAME, "showAttachment : activity is null");
            return;
        }

        // record type 3 is an attachment
        if (encounterRecord.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            Log.e(TAG_NAME, "showAttachment : EncounterRecordSummary record type is not attachment");
            return;
        }

        // The stored MIME type wins; only when it is empty is one derived from the attachment URN.
        // If neither gives a type, a toast is shown and nothing is displayed.
        String attachmentMime = encounterRecord.attachmentMime;

        if (TextUtils.isEmpty(attachmentMime)) {
            attachmentMime = UrnBuilder.getMime(encounterRecord.attachmentFileUrn);
        }

        if (TextUtils.isEmpty(attachmentMime)) {
            Toast.makeText(mContext, R.string.phr_attachment_invalid_mime_message, Toast.LENGTH_LONG).show();
            return;
        }

        // With no stored path, the expected location is built from the attachment directory and
        // the URN's file name; for example, directory /x/att and name a.png give /x/att/a.png.
        String localFilePath = encounterRecord.localFilePath;

        if (TextUtils.isEmpty(localFilePath)) {
            String attachmentFileName = UrnBuilder.getFileName(encounterRecord.attachmentFileUrn);
            String attachmentDirectory = UrnBuilder.getAttachmentDirectory(mContext);
            localFilePath = attachmentDirectory + "/" + attachmentFileName;
        }

        // if the file is not in local storage, a PDF is downloaded from the server
        if (!(new File(localFilePath).exists())) {
            // A missing non-PDF file clears localFilePath, so the later steps load from the remote
            // URL; showImageAttachmentFromLocalStorage then rejects the empty path.
            if (!attachmentMime.contains("pdf")) {
                encounterRecord.localFilePath = "";
            } else {
                downloadAttachment(encounterRecord, activity);
                return;
            }
        } else {
            // Saves the resolved path on the summary so getAttachmentFile and the local image
            // loader find it.
            encounterRecord.localFilePath = localFilePath;
        }

        // Checked in order and the first match wins. image/, video/ and audio/ are matched by
        // prefix, any MIME containing pdf (for example application/pdf) goes to the PDF view, and
        // anything else, such as application/msword, goes to an external viewer.
        if (attachmentMime.startsWith("image")) {
            showImageAttachment(encounterRecord, activity, formInstanceParameter, deviceId, appName, applicationId, appVersion, productCode, serverEnvironment);
        } else if (attachmentMime.startsWith("video")) {
            showVideoAttachment(encounterRecord, activity);
        } else if (attachmentMime.startsWith("audio")) {
            showAudioAttachment(encounterRecord, activity);
        } else if (attachmentMime.contains("pdf")) {
            showPdfAttachment(encounterRecord, activity);
        } else {
            showDocumentAttachment(encounterRecord, attachmentMime, activity);
        }
    }

    /**
     * Shows the progress bar, then tries the local file first; only if that load cannot start does
     * it fetch the remote URL with Glide.
     */
    void showImageAttachment(EncounterRecordSummary encounterRecord, Activity activity,
                             PhrFormInstanceParameters formInstanceParameter, int deviceId, String appName, String applicationId,
                             String appVersion, String productCode, String serverEnvironment) {
        changeView("image");
        // setPenColor acts only when the image layout is visible, which changeView has just
        // ensured.
        setPenColor(ContextCompat.getColor(activity, R.color.black));
        mBinding.imageProgressBar.setVisibility(View.VISIBLE);
        mBinding.imageProgressBar.bringToFront();

        // Empty options, so Glide's defaults apply to the local load.
        RequestOptions requestOptions = new RequestOptions();

        // True means a local load was started and its listener will finish the UI, so nothing
        // remote is requested.
        if (showImageAttachmentFromLocalStorage(requestOptions, encounterRecord.localFilePath, activity,
                formInstanceParameter, deviceId, appName, applicationId, appVersion, productCode, serverEnvironment))
            return;

        try {
            // This call may throw; the catch below then shows the image error label.
            final String attachmentUrl = mViewModel.getAttachmentRemoteUrl(encounterRecord);

            // If the remote load fails, it retries the local file and shows the error label only
            // if that retry cannot start. The progress bar is hidden either way, and returning
            // false lets Glide continue its normal failure handling.
            RequestListener<Bitmap> loadImageListener = new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    if (!showImageAttachmentFromLocalStorage(requestOptions, encounterRecord.localFilePath, activity,
                            formInstanceParameter, deviceId, appName, applicationId, appVersion, productCode, serverEnvironment)) {
                        mBinding.errorLabel.setVisibility(View.VISIBLE);
                        mBinding.errorLabel.bringToFront();
                        mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                    }
                    mBinding.imageProgressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets the bitmap reach simpleTarget, which does the UI work.
                    return false;
                }
            };

            // Takes the decoded bitmap, hides the error and progress views, and prepares the image
            // view for annotation. It sets black ink, the current edit mode and the strokes from
            // the form parameters.
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mBinding.errorLabel.setVisibility(View.GONE);
                    mBinding.imageProgressBar.setVisibility(View.GONE);
                    mBinding.imageView.setVisibility(View.VISIBLE);
                    mBinding.imageView.setImageBitmap(resource);
                    mBinding.imageView.setStrokeColor(ContextCompat.getColor(activity, R.color.black));
                    mBinding.imageView.setEditAllowed(mEditAllowed);
                    mBinding.imageView.initializeStrokes(formInstanceParameter, deviceId, appName, applicationId, appVersion, productCode, serverEnvironment);
                }
            };

            // asBitmap makes the target receive a Bitmap; the 100 ms cross-fade applies to the
            // transition.
            Glide.with(activity).asBitmap().load(attachmentUrl).transition(BitmapTransitionOptions.withCrossFade(100)).listener(loadImageListener).into(simpleTarget);
        } catch (Exception e) {
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.bringToFront();
            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
        }
    }

    /**
     * Streams the video from the view model's URL and starts playback by itself once the video is
     * prepared.
     */
    void showVideoAttachment(EncounterRecordSummary encounterRecord, Activity activity) {
        changeView("video");
        mBinding.videoProgressBar.setVisibility(View.VISIBLE);
        mBinding.videoProgressBar.bringToFront();
        // Despite the variable name, the URI is the view model's remote URL for the record.
        Uri videoLocalUri = Uri.parse(mViewModel.getAttachmentRemoteUrl(encounterRecord));
        MediaController mediaController = new MediaController(activity);
        mediaController.setAnchorView(mBinding.videoPlayer);
        mBinding.videoPlayer.setOnCompletionListener(mOnVideoCompletionListener);
        mBinding.videoPlayer.setOnErrorListener(mOnVideoErrorListener);
        mBinding.videoPlayer.setMediaController(mediaController);
        mBinding.videoPlayer.setVideoURI(videoLocalUri);
        mBinding.videoPlayer.requestFocus();

        // Playback starts only if the video layout is still visible. A video that finishes
        // preparing after the user has moved to another kind of attachment stays silent.
        mBinding.videoPlayer.setOnPreparedListener(mediaPlayer -> {
            if (mBinding.videoLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            mBinding.videoProgressBar.setVisibility(View.GONE);
            mBinding.videoPlayer.start();
            mBinding.videoPlayer.bringToFront();
        });
    }

    /**
     * Plays the record's remote audio through a new MediaPlayer. A visualizer is bound to its
     * audio session once it is prepared, and buffering progress is shown as a percentage.
     */
    void showAudioAttachment(EncounterRecordSummary encounterRecord, Activity activity) {
        changeView("audio");
        final String uriString = mViewModel.getAttachmentRemoteUrl(encounterRecord);
        mBinding.audioVisualizerView.setVisibility(View.GONE);
        mBinding.audioProgressBar.setVisibility(View.VISIBLE);
        mBinding.audioProgressBar.bringToFront();
        mBinding.audioVisualizerView.setColor(ContextCompat.getColor(activity, android.R.color.white));
        mBinding.audioVisualizerView.setStrokeWidth(2);
        Uri audioLocalUri = Uri.parse(uriString);

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mMediaPlayer.setDataSource(activity, audioLocalUri);
            // prepareAsync returns at once; playback begins in the prepared listener below.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            System.gc();
            android.util.Log.e(TAG_NAME, "Play Audio IOException : " + e.getLocalizedMessage());
            mBinding.audioLayout.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText(String.format(activity.getString(R.string.error_message_phr_attachment_audio), e.getLocalizedMessage()));
        }

        // The visualizer is attached to the player's audio session before start; any failure here
        // is written to the error label.
        mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
            mBinding.audioProgressBar.setVisibility(View.GONE);
            mBinding.audioProgressLabel.setVisibility(View.GONE);

            try {
                mBinding.audioVisualizerView.setVisibility(View.VISIBLE);
                mBinding.audioVisualizerView.setPlayer(mMediaPlayer.getAudioSessionId());
                mMediaPlayer.start();
                mBinding.audioVisualizerView.bringToFront();
            } catch (Exception e) {
                mBinding.errorLabel.bringToFront();
                mBinding.errorLabel.setText(String.format(activity.getString(R.string.error_message_phr_attachment_exception), e.getLocalizedMessage()));
            }
        });

        // Buffering runs from 0 to 100 percent. Below 100 the label shows text such as "45 % ",
        // and at 100 it is hidden.
        mMediaPlayer.setOnBufferingUpdateListener((mediaPlayer, progress) -> {
            if (progress == 100) {
                if (mBinding.audioProgressLabel.getVisibility() == View.VISIBLE) {
                    mBinding.audioProgressLabel.setVisibility(View.GONE);
                }
            } else {
                if (mBinding.audioProgressLabel.getVisibility() == View.GONE) {
                    mBinding.audioProgressLabel.setVisibility(View.VISIBLE);
                }
                mBinding.audioProgressLabel.setText(String.format(Locale.getDefault(), "%d %% ", progress));
            }
        });

        // At the end of playback the visualizer and the player are released, and a snackbar
        // reports completion.
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
            mBinding.audioVisualizerView.release();
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.errorLabel.setText("");
            mediaPlayer.stop();
            mediaPlayer.release();
            Util.showSnackBar(activity, mBinding.audioLayout, activity.getString(R.string.audio_completed));
        });

        // Returning true marks the error as handled, which under MediaPlayer's contract keeps the
        // completion listener from running.
        mMediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            System.gc();
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText(String.format(activity.getString(R.string.error_message_phr_attachment_medial_player_error), what, extra));
            return true;
        });
    }

    /**
     * Opens the local PDF at its first page inside the scroll view and sets up the hover
     * auto-scroll zones.
     */
    void showPdfAttachment(EncounterRecordSummary encounterRecord, Activity activity) {
        if (mBinding.pdfFormScrollView.getVisibility() == View.VISIBLE)
            mBinding.pdfFormScrollView.setVisibility(View.GONE);

        changeView("pdf");
        // For example, an up area of 150 px in a layout 1200 px high gives a down area of 1050 px.
        // The height is read here, so it reflects the layout at the moment the PDF is shown.
        mAutoScrollUpArea = (int) mContext.getResources().getDimension(R.dimen.thumbnails_scrollview_height);
        mAutoScrollDownArea = mBinding.attachmentViewLayout.getHeight() - mAutoScrollUpArea;
        // Both indicators start hidden; the hover listener shows them.
        mBinding.autoScrollDownIndicator.setVisibility(View.GONE);
        mBinding.autoScrollUpIndicator.setVisibility(View.GONE);

        // The file is looked up again through getAttachmentFile; if it is absent, the error label
        // is shown and nothing is opened.
        File attachmentFile = getAttachmentFile(activity, encounterRecord);
        if (attachmentFile == null || !attachmentFile.exists()) {
            mBinding.pdfFormScrollView.setVisibility(View.GONE);
            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_view_failed);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.bringToFront();
            return;
        }

        // On a read failure the error label is shown with the failure text.
        try {
            mBinding.pdfView.initialize(attachmentFile, mContext);
            mBinding.pdfView.selectPage(0);
        } catch (IOException e) {
            Log.e(TAG_NAME, "showPdfAttachment : " + e.getLocalizedMessage());
            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_view_failed);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.bringToFront();
        }
    }

    /**
     * Reports video completion with a snackbar on the attachment layout.
     */
    MediaPlayer.OnCompletionListener mOnVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            System.gc();
            Util.showSnackBar(mContext, mBinding.attachmentViewLayout, mContext.getString(R.string.phr_attachment_video_completed_message));
        }
    };

    /**
     * Hides the video layout and its progress bar and shows the what and extra codes in the error
     * label; returning true keeps the completion listener from firing.
     */
    MediaPlayer.OnErrorListener mOnVideoErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            System.gc();
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.videoLayout.setVisibility(View.GONE);
            mBinding.videoProgressBar.setVisibility(View.GONE);
            mBinding.errorLabel.setText(String.format(mContext.getString(R.string.error_message_phr_attachment_medial_player_error), what, extra));
            return true;
        }
    };

    /**
     * Uses the record's stored path when that file exists; otherwise it builds directory/file name
     * from the URN. Returns null for a null record or for an empty URN in the fallback. The
     * fallback File may not exist, so callers check exists.
     */
    public File getAttachmentFile(Context context, EncounterRecordSummary encounterRecord) {
        if (encounterRecord == null) {
            return null;
        }
        String filePath = null;
        if (!TextUtils.isEmpty(encounterRecord.localFilePath) && new File(encounterRecord.localFilePath).exists()) {
            filePath = encounterRecord.localFilePath;
        }
        if (filePath == null) {
            String urn = encounterRecord.attachmentFileUrn;
            if (TextUtils.isEmpty(urn)) {
                return null;
            }
            String fileName = UrnBuilder.getFileName(urn);
            filePath = String.format("%s/%s", UrnBuilder.getAttachmentDirectory(context), fileName);
        }

        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        return new File(filePath);
    }

    /**
     * Always uses the attachment-directory path derived from the URN, not the record's stored
     * path. A missing file starts a view-model download with no permission check and shows
     * nothing. An existing file is offered to other apps with ACTION_VIEW.
     */
    void showDocumentAttachment(EncounterRecordSummary encounterRecord, String attachmentMime, Activity activity) {
        final String attachmentFileName = UrnBuilder.getFileName(encounterRecord.attachmentFileUrn);
        final String localFilePath = UrnBuilder.getAttachmentDirectory(activity) + "/" + attachmentFileName;
        File file = new File(localFilePath);

        if (!file.exists()) {
            mViewModel.downloadAttachment(encounterRecord);
        } else {
            // A MIME type read from the file itself replaces the one passed in, unless it comes
            // back empty.
            String mimeTypeFromLocalFile = in.zalsavio.videocon.restclient.viewmodel.Util.getMimeTypeFromFile(file);
            if (!TextUtils.isEmpty(mimeTypeFromLocalFile)) {
                attachmentMime = mimeTypeFromLocalFile;
            }

            // FileProvider turns the app-private file into a content URI that other apps can open;
            // the authority must match a provider the app declares.
            Uri localFileUri = FileProvider.getUriForFile(activity, "in.zalsavio.videocon.provider", file);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(localFileUri, attachmentMime);
            // The grant flags give the receiving app access to the URI, and NEW_TASK starts the
            // viewer in its own task.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException exceptionMimeNotSupported) {
                final String message = activity.getString(R.string.no_handler_for_attachment_type_message);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Each container is visible only when contentType contains its keyword. So "image" shows the
     * image layout and hides the video, audio and PDF containers, and a string with none of the
     * keywords hides all four. The image view, error label and progress bars are not changed.
     */
    void changeView(String contentType) {
        mBinding.imageLayout.setVisibility(contentType.contains("image") ? View.VISIBLE : View.GONE);
        mBinding.videoLayout.setVisibility(contentType.contains("video") ? View.VISIBLE : View.GONE);
        mBinding.audioLayout.setVisibility(contentType.contains("audio") ? View.VISIBLE : View.GONE);
        mBinding.pdfFormScrollView.setVisibility(contentType.contains("pdf") ? View.VISIBLE : View.GONE);
    }

    /**
     * Downloads only when the activity is a BaseActivity and a view model exists; otherwise it
     * does nothing. Storage read and write permissions are requested first, and the download
     * starts only if none of them is denied.
     */
    void downloadAttachment(final EncounterRecordSummary encounterRecord, Activity activity) {
        if (activity instanceof BaseActivity && mViewModel != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            String[] permissions;
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionResult permissionsResult = new PermissionResult(0, 0, permissions) {
                @Override
                public void onPermissionResult(int requestCode, String[] permissionGranted, String[] permissionDenied) {
                    // A single denied permission cancels the download; a null or empty denied list
                    // counts as all granted.
                    if (permissionDenied != null && permissionDenied.length > 0) {
                        return;
                    }
                    if (mViewModel == null) {
                        return;
                    }
                    mViewModel.downloadAttachment(encounterRecord);
                }
            };
            baseActivity.checkPermission(permissionsResult);
        }
    }

    /**
     * Returns false without changing the UI when there is no activity, no path or no file. Returns
     * true once a Glide load into the image view has started, and its listeners then hide the
     * progress bar and either show the error label or set up the image view for annotation. A
     * thrown exception shows the error label and returns false.
     */
    boolean showImageAttachmentFromLocalStorage(RequestOptions requestOptions, String localFilePath, Activity activity,
                                                PhrFormInstanceParameters formInstanceParameter, int deviceId, String appName, String applicationId, String appVersion,
                                                String productCode, String serverEnvironment) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(localFilePath)) return false;
        if (!(new File(localFilePath).exists())) return false;

        try {
            Uri localFileUri = Uri.fromFile(new File(localFilePath));
            RequestListener<Drawable> loadImageFromLocalFileListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mBinding.imageProgressBar.setVisibility(View.GONE);
                    mBinding.errorLabel.setVisibility(View.VISIBLE);
                    mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                    mBinding.errorLabel.bringToFront();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mBinding.imageView.bringToFront();
                    mBinding.imageView.setVisibility(View.VISIBLE);
                    mBinding.imageProgressBar.setVisibility(View.GONE);
                    mBinding.imageView.setStrokeColor(ContextCompat.getColor(activity, R.color.black));
                    mBinding.imageView.setEditAllowed(mEditAllowed);
                    mBinding.imageView.initializeStrokes(formInstanceParameter, deviceId, appName, applicationId, appVersion, productCode, serverEnvironment);
                    return false;
                }
            };

            // Loads straight into imageView, unlike the remote path, which decodes into a separate
            // target first.
            Glide.with(activity).load(localFileUri).apply(requestOptions).listener(loadImageFromLocalFileListener).into(mBinding.imageView);
            return true;
        } catch (Exception e) {
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.bringToFront();
            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when no image is shown or when the image view holds a drawable that is not a
     * BitmapDrawable.
     */
    public Bitmap getAttachmentBitmap() {
        if (mBinding.imageLayout.getVisibility() != View.VISIBLE) return null;

        Drawable drawable = mBinding.imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }

        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Returns an empty string, not null, when no image is shown; otherwise it passes the same
     * arguments to getWrittenStrokes.
     */
    public String getImageAttachmentStrokes(String appName, String appVersion, int inkFormatId) {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE) return "";
        return mBinding.imageView.getWrittenStrokes(appName, appVersion, inkFormatId);
    }

    /**
     * Returns null unless both the image layout and the image view are visible; the load success
     * handlers are what make the image view visible.
     */
    public Bitmap getThumbnailBitmap() {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE)
            return null;
        if (mBinding.imageView.getVisibility() != View.VISIBLE) {
            return null;
        }
        return mBinding.imageView.getThumbnailBitmap();
    }

    /**
     * Returns null when the image layout is hidden; it checks only the layout, not the image view.
     */
    List<StylusStroke> getStrokes() {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE) return null;
        return mBinding.imageView.getWrittenStrokes();
    }

    /**
     * False when the image layout is hidden.
     */
    boolean hasImageAnnotationStrokes() {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE) return false;
        return mBinding.imageView.hasWrittenStrokes();
    }

    /**
     * Clears strokes only when both the layout and the image view are visible; otherwise it does
     * nothing.
     */
    public void clearImageStrokes() {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE) return;
        if (mBinding.imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        mBinding.imageView.clearStrokes();
    }

    /**
     * Reports no change unless both the image layout and the image view are visible.
     */
    public boolean hasImageAttachmentModified() {
        if (mBinding == null || mBinding.imageLayout.getVisibility() != View.VISIBLE) return false;
        if (mBinding.imageView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return mBinding.imageView.hasModified();
    }

    /**
     * Auto-scrolls the PDF scroll view while a pen hovers near its top or bottom. With an up area
     * of 150, a down area of 1050 and a scroll offset of 0, a hover at y 100 scrolls up 5 px per
     * event, y 1100 scrolls down 5 px, and positions between them do nothing. Scrolling starts
     * only once the event time is more than 2000 ms after the down time.
     */
    View.OnHoverListener mOnPdfScrollViewHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent event) {
            mTouchPointerCount = event.getPointerCount();
            mTouchPointerIndex = in.zalsavio.smartpen.util.Util.getSPenTouchPointerIndex(mTouchPointerCount, event, mTouchPointerCoord, mTouchPointerProps, -1);

            // An index of -1, or one past the pointer count, means there is no usable pointer; the
            // count is reset and returning false leaves the event unconsumed.
            if (mTouchPointerIndex == -1 || mTouchPointerIndex >= mTouchPointerCount) {
                mTouchPointerCount = 0;
                return false;
            }

            mTouchActionMasked = event.getActionMasked();
            mTouchY = event.getY(mTouchPointerIndex);
            // The touch y is compared after subtracting the attachment layout's scroll offset,
            // while the scrolling itself is applied to pdfFormScrollView.
            mScrollY = mBinding.attachmentViewLayout.getScrollY();

            if (event.getEventTime() - event.getDownTime() > AUTO_SCROLL_START_WAITING_TIME) {
                if (mTouchY - mScrollY < mAutoScrollUpArea) {
                    // Indicators change only on hover enter and exit, but the scroll step below
                    // runs for every hover action in the zone, such as moves.
                    if (mTouchActionMasked == MotionEvent.ACTION_HOVER_ENTER) {
                        if (mBinding.autoScrollDownIndicator.getVisibility() == View.VISIBLE) {
                            mBinding.autoScrollDownIndicator.setVisibility(View.GONE);
                        }
                        if (mBinding.autoScrollUpIndicator.getVisibility() != View.VISIBLE) {
                            mBinding.autoScrollUpIndicator.setVisibility(View.VISIBLE);
                            mBinding.autoScrollUpIndicator.bringToFront();
                        }
                    } else if (mTouchActionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                        if (mBinding.autoScrollUpIndicator.getVisibility() == View.VISIBLE) {
                            mBinding.autoScrollUpIndicator.setVisibility(View.GONE);
                        }
                    }
                    mBinding.pdfFormScrollView.smoothScrollBy(0, AUTO_SCROLL_UP_OFFSET, AUTO_SCROLL_DURATION);
                } else if (mTouchY - mScrollY > mAutoScrollDownArea) {
                    if (mTouchActionMasked == MotionEvent.ACTION_HOVER_ENTER) {
                        if (mBinding.autoScrollUpIndicator.getVisibility() == View.VISIBLE) {
                            mBinding.autoScrollUpIndicator.setVisibility(View.GONE);
                        }
                        if (mBinding.autoScrollDownIndicator.getVisibility() != View.VISIBLE) {
                            mBinding.autoScrollDownIndicator.setVisibility(View.VISIBLE);
                            mBinding.autoScrollDownIndicator.bringToFront();
                        }
                    } else if (mTouchActionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                        if (mBinding.autoScrollDownIndicator.getVisibility() == View.VISIBLE) {
                            mBinding.autoScrollDownIndicator.setVisibility(View.GONE);
                        }
                    }
                    mBinding.pdfFormScrollView.smoothScrollBy(0, AUTO_SCROLL_DOWN_OFFSET, AUTO_SCROLL_DURATION);
                }
            }
            // Any event with a usable pointer is consumed, even outside the scroll zones.
            return true;
        }
    };


    /**
     * Notified after resetView, when the user leaves the current record.
     */
    public interface Callback {
        /**
         * Called by getPreviousRecord.
         */
        void onSwipeLeftToRight();

        /**
         * Called by getNextRecord.
         */
        void onSwipeRightToLeft();
    }
}
