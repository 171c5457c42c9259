/*
 * Shows one encounter-record attachment full screen, picking an image, video, audio or PDF viewer
 * from the MIME type held by the view model. onCreateView copies the patient, record summary and
 * invoked type into the view model and starts observing connectivity responses. onResume builds a
 * custom action bar, registers the connectivity listener and calls updateView, which loads the
 * content; onPause undoes each of these, finishes the PDF view and releases the audio player.
 * Images load through Glide, local file first and remote URL second; video plays in a VideoView,
 * audio in a MediaPlayer that drives a visualizer, and PDFs render from a local file with swipe
 * paging. When video or audio playback completes, the screen navigates back.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.CustomActionBarEpisodesEncounterBinding;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordAttachmentViewBinding;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordAttachmentViewModel;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;

import java.io.File;
import java.io.IOException;

public class EncounterRecordAttachmentViewFragment extends BaseFragment {
    /**
     * Tag used for every log line written by this fragment.
     */
    public static final String TAG_NAME = "EncounterRecordAttachmentViewFragment";

    /**
     * Binding for the fragment layout, set in onCreateView; every viewer and the shared error
     * label are reached through it.
     */
    FragmentEncounterRecordAttachmentViewBinding mBinding;

    /**
     * Holds the attachment data (MIME, URLs, local path, patient details) and the connectivity
     * state; all content decisions in updateView read from it.
     */
    EncounterRecordAttachmentViewModel mEncounterRecordAttachmentViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_encounter_record_attachment_view, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        // Scoped to this fragment, so the view model and the data copied into it survive a
        // configuration change that recreates the view.
        mEncounterRecordAttachmentViewModel = ViewModelProviders.of(this).get(EncounterRecordAttachmentViewModel.class);

        // Set arguments to view model

        if (mRecordSummary != null) {
            mEncounterRecordAttachmentViewModel.setRecordSummary(mRecordSummary);
        }

        if (mPatient != null) {
            mEncounterRecordAttachmentViewModel.setPatient(mPatient);
        }
        // Copied unconditionally; if nothing assigned it, the int field is 0, which setupActionBar
        // treats like any value other than 1.
        mEncounterRecordAttachmentViewModel.setInvokedType(mInvokedType);

        // On Back Button Clicked
        mBinding.backButton.setOnClickListener(mOnClickListener);

        // Drops any observers registered with the fragment itself as owner before the new observer
        // is added below.
        mEncounterRecordAttachmentViewModel.getBaseResponseLiveData().removeObservers(this);
        // Tied to this view's lifecycle; every callback still checks that the fragment is
        // attached before it touches resources or views.
        mEncounterRecordAttachmentViewModel.getBaseResponseLiveData().observe(getViewLifecycleOwner(), new Observer<ResponseLiveData>() {
            @Override
            public void onChanged(ResponseLiveData responseLiveData) {
                if (!Util.isFragmentAttached(EncounterRecordAttachmentViewFragment.this)) {
                    // Fragment is not attached to activity
                    return;
                }
                // A null response counts as offline, for both the snackbar and the status icon.
                boolean connected = responseLiveData != null && responseLiveData.connected;
                // refreshView acts as a one-shot flag: clearing it means a redelivered value, for
                // example to a fresh observer after the view is recreated, updates the icon
                // without showing the snackbar again.
                if (responseLiveData != null && responseLiveData.refreshView) {
                    String message = getString(connected ? R.string.message_online : R.string.message_offline);
                    Util.showSnackBar(getActivity(), getView(), message);
                    // Action has been handled hence set to false.
                    responseLiveData.refreshView = false;
                }
                // mToolbarBinding is created by setupActionBar in onResume, so a value delivered
                // before that point only reaches the snackbar branch.
                if (mToolbarBinding != null) {
                    mToolbarBinding.imgConnectivityStatus.setVisibility(View.VISIBLE);
                    mToolbarBinding.imgConnectivityStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            connected ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error, null));
                }

            }
        });
        return view;
    }

    /**
     * Audio player owned by this fragment: created lazily in playAudio and released either by its
     * completion listener or by resetView, each of which leaves the field null.
     */
    MediaPlayer mMediaPlayer;
    /**
     * mPatient, mRecordSummary and mInvokedType are read only in onCreateView, so values set after
     * the view is created never reach the view model.
     */
    User mPatient;
    EncounterRecordSummary mRecordSummary;
    EncounterRecord mEncounterRecord;
    int mInvokedType;

    /**
     * Tapping the connectivity icon shows a snackbar describing the current mode, read from the
     * view model at tap time rather than from the last observed response.
     */
    View.OnClickListener mOnMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The fragment-manager check skips the tap once the fragment is no longer managed,
            // when getString and the snackbar could fail.
            if (view != null && getFragmentManager() != null) {
                if (view.getId() == R.id.img_connectivity_status) {
                    String message = getString(mEncounterRecordAttachmentViewModel.isConnected()
                            ? R.string.msg_online_mode : R.string.msg_offline_mode);
                    Util.showSnackBar(getActivity(), getView(), message);
                }
            }
        }
    };

    /**
     * Of the PDF callbacks only onError acts: it puts the failure text in the error label and
     * leaves that label's visibility unchanged.
     */
    PdfFormView.OnReadyCallback mOnReadyCallback = new PdfFormView.OnReadyCallback() {
        @Override
        public void onReady() {
        }

        @Override
        public void onError(Exception e) {
            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_view_failed);
        }

        @Override
        public void onValidate(boolean success) {
        }

        @Override
        public void onPageChanged(int totalPages) {
        }
    };

    /**
     * Video Play completed action begin
     **/
    MediaPlayer.OnCompletionListener mOnVideoCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Completion of the video shows a snackbar and pops this screen, so the user returns to
        // the previous screen without further input.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            System.gc();
            Util.showSnackBar(getActivity(), getView(), getString(R.string.phr_attachment_video_completed_message));
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * Replaces the player view and spinner with the error label, formatting the player's what and
     * extra codes into the message.
     */
    MediaPlayer.OnErrorListener mOnVideoErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            System.gc();
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.videoPlayerLayout.setVisibility(View.GONE);
            mBinding.loadVideoProgress.setVisibility(View.GONE);
            mBinding.errorLabel.setText(String.format(getString(R.string.error_message_phr_attachment_medial_player_error), what, extra));
            // Returning true marks the error as handled, so the completion listener, which would
            // navigate back, is not called and the message stays on screen.
            return true;
        }
    };

    /**
     * Back button handler; it does nothing when the fragment is no longer attached to a manager.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) return;
            Util.navigateBack(fragmentManager);
        }
    };

    /**
     * Inflates the custom action bar layout, keeps its binding in mToolbarBinding for the
     * connectivity observer, fills the header from the view model, hides the camera, attachments
     * and forms buttons, and stretches the custom view to full width. Nothing happens without an
     * AppCompatActivity, and the header is skipped when that activity has no support action bar.
     */
    void setupActionBar() {

        Log.d(TAG_NAME, "setup action bar started : ");
        // Start time used to log how long the setup took, written at the end of the method.
        long millis = System.currentTimeMillis();
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (activity instanceof AppCompatActivity) {

            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                View actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_action_bar_episodes_encounter, null);
                mToolbarBinding = DataBindingUtil.bind(actionBarView);

                // Invoked type 1 shows the patient header with picture, name and age/gender; any
                // other value shows the fixed "my attachment" title instead.
                if (mEncounterRecordAttachmentViewModel.getInvokedType() == 1) {
                    User patient = mEncounterRecordAttachmentViewModel.getPatient();
                    String patientName = mEncounterRecordAttachmentViewModel.getPatientName();
                    String ageGender = Util.getAgeGender(activity, mEncounterRecordAttachmentViewModel.getPatientGenderId(), mEncounterRecordAttachmentViewModel.getPatientDateOfBirth());

                    Util.setAdapterProfilePicture(activity, mToolbarBinding.profilePicture, patient);
                    mToolbarBinding.nameLabel.setText(patientName);
                    mToolbarBinding.ageGenderLabel.setText(ageGender);
                    // The age/gender label is hidden when the helper returns an empty string, so
                    // no blank gap is left under the name.
                    mToolbarBinding.ageGenderLabel.setVisibility(TextUtils.isEmpty(ageGender) ? View.GONE : View.VISIBLE);
                } else {
                    mToolbarBinding.profilePicture.setVisibility(View.GONE);
                    mToolbarBinding.ageGenderLabel.setVisibility(View.GONE);
                    mToolbarBinding.nameLabel.setText(R.string.my_attachment_title);
                    // The fixed title is enlarged to 22sp because it stands alone without the
                    // age/gender line.
                    mToolbarBinding.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);

                }

                mToolbarBinding.cameraButton.setVisibility(View.GONE);
                mToolbarBinding.attachmentsButton.setVisibility(View.GONE);
                mToolbarBinding.formsButton.setVisibility(View.GONE);

                mToolbarBinding.imgConnectivityStatus.setOnClickListener(mOnMenuClickListener);

                supportActionBar.setCustomView(actionBarView);
                supportActionBar.setDisplayShowCustomEnabled(true);
                View customView = supportActionBar.getCustomView();
                // The cast expects the action bar's custom view to sit inside a Toolbar; zeroing
                // its padding and content insets lets the custom view start at the left edge.
                Toolbar parent = (Toolbar) customView.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
                parent.setContentInsetStartWithNavigation(0);
                ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
                // MATCH_PARENT width makes the custom view fill the toolbar instead of wrapping
                // its content.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                customView.setLayoutParams(layoutParams);
                supportActionBar.setSubtitle("");
            }
            appCompatActivity.setTitle("");
        }

        Log.d(TAG_NAME, "setup action bar : " + (System.currentTimeMillis() - millis));


    }

    /**
     * Reverses setupActionBar when the fragment pauses, so the next screen does not inherit this
     * custom view or a title.
     */
    @Override
    void resetActionBar() {

        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowCustomEnabled(false);
                supportActionBar.setSubtitle("");
                supportActionBar.setCustomView(null);
            }
            appCompatActivity.setTitle("");
        }
    }

    CustomActionBarEpisodesEncounterBinding mToolbarBinding;


    /**
     * Order: restore the action bar, stop the PDF view and audio player, then stop connectivity
     * callbacks. Any exception in these steps is logged and not rethrown.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            resetActionBar();
            resetView();
            mEncounterRecordAttachmentViewModel.unregisterConnectivityListener();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onPause : " + exception.getLocalizedMessage());
        }
    }

    /**
     * Mirrors onPause. Because onPause released the audio player and finished the PDF view, each
     * resume reloads the attachment and restarts playback from the beginning.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            setupActionBar();
            mEncounterRecordAttachmentViewModel.registerConnectivityListener();
            updateView();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onResume : " + exception.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added by the activity or other fragments, so no menu
        // actions show while this screen is visible.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // Consumes the event without navigating when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) return true;
        // The home/up button navigates back; the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Play action video
     */
    void playVideo() {

        mBinding.videoPlayerLayout.setVisibility(View.VISIBLE);
        mBinding.loadVideoProgress.setVisibility(View.VISIBLE);
        mBinding.loadVideoProgress.bringToFront();

        String url = mEncounterRecordAttachmentViewModel.getAttachmentRemoteUrl();

        FragmentActivity activity = getActivity();
        // The remote URL is parsed as-is; errors from an unusable URL surface later through the
        // error listener, not here.
        Uri uri = Uri.parse(url);

        MediaController mediaController = new MediaController(activity);
        mediaController.setAnchorView(mBinding.videoPlayer);
        mBinding.videoPlayer.setOnCompletionListener(mOnVideoCompletionListener);
        mBinding.videoPlayer.setOnErrorListener(mOnVideoErrorListener);
        mBinding.videoPlayer.setMediaController(mediaController);
        mBinding.videoPlayer.setVideoURI(uri);
        mBinding.videoPlayer.requestFocus();
        mBinding.videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            public void onPrepared(MediaPlayer mp) {
                Log.i(TAG_NAME, "setOnPreparedListener : ");
                mBinding.loadVideoProgress.setVisibility(View.GONE);
                // Playback starts only once prepared, and the video is then brought in front of
                // the spinner and other layers.
                mBinding.videoPlayer.start();
                mBinding.videoPlayer.bringToFront();
            }
        });
    }

    /**
     * Play Audio
     *
     * @param activity activity used as context for the player and messages
     */
    void playAudio(final Activity activity) {
        String url = mEncounterRecordAttachmentViewModel.getAttachmentRemoteUrl();

        mBinding.audioPlayerLayout.setVisibility(View.VISIBLE);
        mBinding.loadAudioProgress.setVisibility(View.VISIBLE);
        mBinding.audioVisualizerView.setVisibility(View.GONE);

        mBinding.loadAudioProgress.bringToFront();
        mBinding.audioVisualizerView.setColor(ContextCompat.getColor(activity, android.R.color.white));
        // The visualizer draws white strokes of width 2.
        mBinding.audioVisualizerView.setStrokeWidth(2);


        Uri uri = Uri.parse(url);
        // An existing player is reused; resetView and the completion listener both null the field,
        // so after either one a fresh player is created here.
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


        try {
            mMediaPlayer.setDataSource(activity, uri);
            // prepareAsync() returns at once; the prepared listener starts playback when the source
            // is ready, and failures reach the error listener.
            mMediaPlayer.prepareAsync();
        } catch (IOException exception) {
            exception.printStackTrace();
            System.gc();
            Log.e(TAG_NAME, "Play Audio IOException : " + exception.getLocalizedMessage());
            mBinding.audioPlayerLayout.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.errorLabel.setText(String.format(getString(R.string.error_message_phr_attachment_audio), exception.getLocalizedMessage()));
        }

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mBinding.loadAudioProgress.setVisibility(View.GONE);
                try {
                    mBinding.audioVisualizerView.setVisibility(View.VISIBLE);
                    // The visualizer is bound to the player's audio session id after preparation
                    // and before start, so it captures the output from the beginning.
                    mBinding.audioVisualizerView.setPlayer(mMediaPlayer.getAudioSessionId());
                    mMediaPlayer.start();
                    mBinding.audioVisualizerView.bringToFront();
                } catch (Exception exception) {
                    mBinding.errorLabel.bringToFront();
                    mBinding.errorLabel.setText(String.format(getString(R.string.error_message_phr_attachment_exception), exception.getLocalizedMessage()));
                }
            }
        });

        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                Log.i(TAG_NAME, "Audio Buffering status : " + percent);
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The visualizer is released before the player, then the error label is hidden and
                // cleared.
                mBinding.audioVisualizerView.release();
                mBinding.audioVisualizerView.setVisibility(View.GONE);
                mBinding.errorLabel.setVisibility(View.GONE);
                mBinding.errorLabel.setText("");

                mediaPlayer.stop();
                mediaPlayer.release();
                // The field is cleared only when it still refers to the player that finished, so a
                // newer player stored there is left alone.
                if (mMediaPlayer == mediaPlayer) {
                    mMediaPlayer = null;
                }
                Util.showSnackBar(activity, getView(), "Audio completed.");
                Util.navigateBack(getFragmentManager());
            }
        });

        // Returning true marks the error handled, so the completion listener does not run and the
        // screen stays on the error message instead of navigating back.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                System.gc();
                mBinding.errorLabel.setVisibility(View.VISIBLE);
                mBinding.errorLabel.setText(String.format(getString(R.string.error_message_phr_attachment_medial_player_error), what, extra));
                return true;
            }
        });

    }


    /**
     * Chooses a viewer by MIME prefix: "image/jpeg" goes to the image branch, "video/mp4" to
     * playVideo, "audio/mpeg" to playAudio, and "application/pdf" matches the contains check. A
     * type matching none of these, such as "text/plain", leaves every viewer hidden. It returns at
     * once without a view model, an attached fragment or an activity.
     */
    void updateView() {

        FragmentActivity activity = getActivity();
        if (mEncounterRecordAttachmentViewModel == null || !Util.isFragmentAttached(this) || activity == null) {
            return;
        }

        String mime = mEncounterRecordAttachmentViewModel.getMime();

        if (mime.startsWith("image")) {
            mBinding.imageViewLayout.setVisibility(View.VISIBLE);
            mBinding.loadImageProgress.setVisibility(View.VISIBLE);
            mBinding.imageView.setVisibility(View.VISIBLE);
            mBinding.imageViewLayout.bringToFront();
            mBinding.loadImageProgress.bringToFront();

            final RequestOptions requestOptions = new RequestOptions();
            // Glide error drawable
            requestOptions.error(R.drawable.ic_attachment_image);
            // A local copy is preferred: when a Glide load from the local file has been started,
            // the remote request is skipped entirely.
            if (showImageAttachmentFromLocalStorage(requestOptions)) return;

            // With no usable local file and the upload still in progress there is nothing to fetch
            // remotely yet, so the error message is shown instead.
            if (mEncounterRecordAttachmentViewModel.isUploadingAttachment()) {
                mBinding.errorLabel.setVisibility(View.VISIBLE);
                mBinding.errorLabel.bringToFront();
                mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                return;
            }

            try {
                String url = mEncounterRecordAttachmentViewModel.getAttachmentRemoteUrl();
                // Glide Request listener
                RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false from either callback leaves Glide's normal handling in
                        // place; here the load has failed, so the fallback below runs only while
                        // the fragment is attached.
                        if (!Util.isFragmentAttached(EncounterRecordAttachmentViewFragment.this))
                            return false;
                        Log.i(TAG_NAME, "Glide error : " + (e != null ? e.getMessage() : ""));
                        // A second local attempt is made on remote failure, which can succeed if
                        // the local file became available after the first check; otherwise the
                        // error is shown.
                        if (!showImageAttachmentFromLocalStorage(requestOptions)) {
                            mBinding.errorLabel.setVisibility(View.VISIBLE);
                            mBinding.errorLabel.bringToFront();
                            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                        }
                        mBinding.loadImageProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the SimpleTarget below receive the bitmap.
                        return false;
                    }
                };

                // The bitmap cross-fades in over 100 ms and is delivered to a SimpleTarget, which
                // sets it on the image view itself.
                Glide.with((Activity) activity).asBitmap().load(url)
                        .transition(BitmapTransitionOptions.withCrossFade(100)).listener(requestListener).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        mBinding.loadImageProgress.setVisibility(View.GONE);
                        mBinding.imageView.setImageBitmap(resource);
                    }
                });

            } catch (Exception e) {
                mBinding.errorLabel.setVisibility(View.VISIBLE);
                mBinding.errorLabel.bringToFront();
                mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
            }
        } else if (mime.startsWith("video")) {
            playVideo();
        } else if (mime.startsWith("audio")) {
            playAudio(activity);
        } else if (mime.contains("pdf")) {
            // PDF pages are turned by swipes on the PDF view rather than by scrolling.
            mBinding.pdfView.setVisibility(View.VISIBLE);
            // Swipe type 1 goes to the previous page, 2 to the next page
            new SwipeDetector(mBinding.pdfView).setOnSwipeEventListener(
                    (view, swipeType) -> {
                        switch (swipeType) {
                            case 1:
                                mBinding.pdfView.previousPage();
                                break;
                            case 2:
                                mBinding.pdfView.nextPage();
                                break;
                        }
                    }
            );

            // PDFs render only from a file the view model resolves on this device; a missing file
            // hides the PDF view and shows the failure message.
            File file = mEncounterRecordAttachmentViewModel.getAttachmentFile(getContext());
            if (file != null && file.exists()) {
                try {
                    FormProperties formProperties = FormProperties.create(0,0);
                    mBinding.pdfView.setFormProperties(formProperties);
                    mBinding.pdfView.initialize(
                            1,
                            file,
                            activity,
                            null,
                            mOnReadyCallback,
                            2
                    );
                } catch (IOException | RuntimeException e) {
                    // Both I/O and runtime failures from initialization show the same failure
                    // text.
                    mBinding.errorLabel.setText(R.string.error_message_phr_attachment_view_failed);
                }
            } else {
                mBinding.pdfView.setVisibility(View.GONE);
                mBinding.errorLabel.setText(R.string.error_message_phr_attachment_view_failed);
                mBinding.errorLabel.setVisibility(View.VISIBLE);
                mBinding.errorLabel.bringToFront();
            }

        }
    }

    /**
     * Returns true only when a Glide load from an existing local file was started; it returns
     * false with no activity, when the fragment is detached, for an empty path or a missing file,
     * and when setting up the request throws. The load's outcome arrives later through the
     * listener, which shows the image or the error.
     */
    boolean showImageAttachmentFromLocalStorage(RequestOptions requestOptions) {
        FragmentActivity activity = getActivity();
        if (activity == null) return false;
        if (Util.isFragmentAttached(this)) {
            // Local attachment should be handled only if fragment is attached to activity
            // Load image from local storage
            String localPath = mEncounterRecordAttachmentViewModel.getAttachmentLocalPath();
            // An empty path means no local copy is recorded, so the caller falls back to the
            // remote URL.
            if (TextUtils.isEmpty(localPath)) return false;

            File localFile = new File(localPath);
            if (localFile.exists()) {
                try {
                    Uri imageUri = Uri.fromFile(localFile);
                    // Glide Request listener
                    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (!Util.isFragmentAttached(EncounterRecordAttachmentViewFragment.this)) {
                                // Fragment was detached.
                                return false;
                            }
                            Log.i(TAG_NAME, "Glide error : " + (e != null ? e.getMessage() : ""));
                            mBinding.loadImageProgress.setVisibility(View.GONE);
                            mBinding.errorLabel.setVisibility(View.VISIBLE);
                            mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                            mBinding.errorLabel.bringToFront();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!Util.isFragmentAttached(EncounterRecordAttachmentViewFragment.this)) {
                                // Fragment was detached.
                                return false;
                            }
                            // On success the image is brought in front of the spinner and any
                            // error label from an earlier attempt.
                            mBinding.imageView.bringToFront();
                            mBinding.imageView.setVisibility(View.VISIBLE);
                            mBinding.loadImageProgress.setVisibility(View.GONE);
                            return false;
                        }
                    };

                    // requestOptions carries the error drawable set by updateView, so a failed
                    // local load also places that drawable in the image view.
                    Glide.with((Activity) activity).load(imageUri).apply(requestOptions).listener(requestListener).into(mBinding.imageView);
                    return true;
                } catch (Exception e) {
                    mBinding.errorLabel.setVisibility(View.VISIBLE);
                    mBinding.errorLabel.bringToFront();
                    mBinding.errorLabel.setText(R.string.error_message_phr_attachment_image);
                    e.printStackTrace();
                }

            }
        }

        return false;
    }

    /**
     * Called from onPause to stop the PDF and audio viewers; updateView recreates them on resume.
     */
    void resetView() {
        // Only a visible PDF view is finished, since other attachment types never make it visible.
        if(mBinding.pdfView.getVisibility() == View.VISIBLE){
            mBinding.pdfView.finish();
        }

        if (mMediaPlayer != null) {
            // Stop and release the audio player
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
