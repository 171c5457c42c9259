/*
 * Runs a camera screen that takes still photos and records video, then registers each result with
 * CameraViewModel and opens CameraAttachmentEditFragment. The camera is opened off the main thread
 * by CameraOpenAsyncTask, which calls tryOpenCamera and then onCameraOpenComplete on the main
 * thread to attach a CameraPreview. Photos go from takePicture to SaveImageAsyncTask, which
 * resizes and saves the bytes and then calls onSaveImageComplete. Video is recorded as one file
 * per pause/resume segment, and the segments are joined into one MP4 with mp4parser when the stop
 * button ends the recording. mCamera, mCameraPreview, mMediaRecorder, videoState and the segment
 * list are shared by all of these paths, and stopCameraOperations tears them down in a fixed
 * order.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import in.zalsavio.uicomponent.BitmapUtil;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.databinding.CameraLayoutBinding;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen runs in one of two modes, MODE_DEFAULT or MODE_PRESCRIPTION, which is read from the
 * fragment arguments. The mode decides which set of toolbar views is shown and whether the
 * thumbnail strip appears at all.
 */
public class CameraAttachmentFragment extends BaseFragment {

    public static final String TAG_NAME = "CameraAttachmentFragment";

    /**
     * The mode values are read under ARG_KEY_SHOW_TOOLBAR. MODE_PRESCRIPTION swaps the floating
     * controls for the prescription toolbar, and it clears earlier media before adding a new
     * photo.
     */
    static final int MODE_DEFAULT = 0x1;
    static final int MODE_PRESCRIPTION = 0x2;

    static final String ARG_KEY_SHOW_TOOLBAR = "shtb";

    // Recorded video fragments to merge
    private final List<File> mVideoFileFragments = new ArrayList<>();

    private CameraLayoutBinding mBinding;

    /**
     * Despite its name, this field holds a mode constant rather than a flag. It stays MODE_DEFAULT
     * when the arguments are missing or lack the key.
     */
    private int mShowToolbar = MODE_DEFAULT;

    /**
     * mCamera is null whenever no camera is held. It is assigned on the background thread in
     * tryOpenCamera and released by stopCamera, by the switch handler, or by a cancelled open
     * task.
     */
    private Camera mCamera;

    /**
     * The default is 0, which equals CAMERA_FACING_BACK. The same id goes to Camera.open and to
     * CamcorderProfile.get, so the recording profile always matches the open camera.
     */
    private int mCurrentCameraId;

    private CameraViewModel mCameraViewModel;

    /**
     * A new recorder is created for every segment in prepareVideoRecorder. The field is set back
     * to null by releaseMediaRecorder.
     */
    private MediaRecorder mMediaRecorder;

    private CameraAttachmentsAdapter mAdapter;

    private CameraPreview mCameraPreview;

    /**
     * Both task references are kept so that stopCameraOperations can cancel whichever one is still
     * running.
     */
    private CameraOpenAsyncTask mCameraOpenAsyncTask;

    private SaveImageAsyncTask mSaveImageAsyncTask;

    /**
     * Counts pauses in the current recording. Any nonzero value makes startVideoRecording continue
     * the timer from mVideoPausedTime, and showProgressBar sets it back to 0.
     */
    private int mPauseButtonClickCount;

    /**
     * Stores the timer base minus the current time, which is the negative of the elapsed time. A
     * pause after 5000 ms stores -5000.
     */
    private long mVideoPausedTime;

    /**
     * This is the target size passed to BitmapUtil.resize. It stays 0 unless setResolution is
     * called before a photo is taken.
     */
    private float mResolution;

    private boolean mIsCameraOpen;

    /**
     * Only the stop button sets this to true. stopVideoRecording joins the segments and opens the
     * editor only while it is true, so a pause keeps its segment for later.
     */
    private boolean mIsVideoPaused;

    /**
     * Stays null until onCameraOpenComplete sets it to Stop. A recording then moves Start ->
     * Recording -> Pause -> Recording ... -> Stop.
     */
    private VideoStates videoState;

    /**
     * Blocks a second takePicture until onCameraOpenComplete marks the camera ready again.
     */
    private boolean mIsReadyToTakePicture;

    /**
     * onResume only restarts the preview when this is false and a camera is held. Otherwise it
     * runs the full permission-and-open path.
     */
    private boolean mIsEditingMode;

    /**
     * Must be set before the first onCreateView. It is handed to the view model only on a fresh
     * creation, not on recreation from saved state.
     */
    public CameraViewModel.CameraAttachmentEventListener mCallback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_layout, container, false);
        // Binds the inflated view so that every later access to the layout goes through mBinding.
        mBinding = DataBindingUtil.bind(view);

        setHasOptionsMenu(true);

        // The view model is scoped to this fragment, so the media list survives configuration
        // changes.
        mCameraViewModel = ViewModelProviders.of(this).get(CameraViewModel.class);

        Bundle args = getArguments();
        if (args != null) {
            mShowToolbar = args.getInt(ARG_KEY_SHOW_TOOLBAR, MODE_DEFAULT);
        }

        // After recreation, the saved flags are restored and the camera is reopened if it was
        // open. startCameraForPreview also runs again below, and startCamera does not start a
        // second open task while one is executing.
        if (savedInstanceState != null) {
            mIsCameraOpen = savedInstanceState.getBoolean("CameraOpen");
            mIsEditingMode = savedInstanceState.getBoolean("EditMode");

            if(mIsCameraOpen) {
                startCameraForPreview();
            }
        } else {
            if (mCallback != null) {
                mCameraViewModel.setCameraAttachmentEventListener(mCallback);
            }
        }

        // Thumbnails are laid out in a horizontal strip in portrait and a vertical strip in
        // landscape.
        int orientation = LinearLayoutManager.HORIZONTAL;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = LinearLayoutManager.VERTICAL;
        }

        mBinding.cameraRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));

        mBinding.cameraBackFab.setOnClickListener(mBackButtonClick);

        mBinding.imageCaptureButton.setOnClickListener(onImageCaptureButtonClick);
        mBinding.cameraSwitchButton.setOnClickListener(onCameraSwitchButtonClick);
        mBinding.cameraImageButton.setOnClickListener(onCameraButtonClick);
        mBinding.recordVideoButton.setOnClickListener(onVideoButtonClick);
        mBinding.pauseVideoButton.setOnClickListener(onVideoPauseButtonClick);
        mBinding.playVideoButton.setOnClickListener(onVideoPlayButtonClick);
        mBinding.stopVideoButton.setOnClickListener(onVideoStopButtonClick);
        mBinding.cameraFlashButton.setOnClickListener(onFlashButtonClick);

        mBinding.setIsVideoEditMode(false);

        // In prescription mode, back, flash and switch actions come from the prescription toolbar,
        // and the thumbnail strip and editor layout are hidden.
        if (mShowToolbar == MODE_PRESCRIPTION) {
            // Prescription mode uses its own toolbar layout
            mBinding.cameraBackFab.setVisibility(View.GONE);
            mBinding.setIsEditingModeEnabled(true);
            mBinding.cameraRecyclerView.setVisibility(View.GONE);
            mBinding.editorLayout.setVisibility(View.GONE);
            mBinding.prescriptionToolbar.setVisibility(View.VISIBLE);
            mBinding.actionBack.setOnClickListener(mBackButtonClick);
            mBinding.actionFlash.setOnClickListener(onFlashButtonClick);
            mBinding.actionSwitchCamera.setOnClickListener(onCameraSwitchButtonClick);
        }

        startCameraForPreview();
        updatePreviewAdapter();
        // Stays true until onCameraOpenComplete clears it. An onResume that runs before the open
        // finishes therefore takes the full start path again.
        mIsEditingMode = true;
        return view;
    }


    /***
     * Update the Preview adapter
     * Hide the recycler view if no children available
     * else show the recycler view
     */
    private void updatePreviewAdapter() {

        // Reads the current media list from the view model. The strip is hidden in prescription
        // mode and when the list is null or empty.
        List<AttachmentMedia> result = mCameraViewModel.getMediaFiles();
        Context context = getActivity();

        if (mShowToolbar == MODE_PRESCRIPTION || result == null || result.size() == 0) {
            mBinding.cameraRecyclerView.setVisibility(View.GONE);
            return;
        }

        mBinding.cameraRecyclerView.setVisibility(View.VISIBLE);

        // The adapter is created once and later only given the new list. setAdapter is called only
        // when the RecyclerView is not already showing this adapter, so its views are not rebound
        // from scratch.
        if (mAdapter == null) {
            mAdapter = new CameraAttachmentsAdapter(context, result);
            mAdapter.mAdapterListener = mOnAdapterListener;
        } else {
            mAdapter.setResult(result);
        }

        if (mBinding.cameraRecyclerView.getAdapter() != mAdapter) {
            mBinding.cameraRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items added to the menu, so the camera screen shows no menu actions.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The camera and recorder are released before the back press leaves this screen.
        if (item.getItemId() == android.R.id.home) {
            stopCameraOperations();

            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are the ones read back in onCreateView.
        outState.putBoolean("CameraOpen", mIsCameraOpen);
        outState.putBoolean("EditMode", mIsEditingMode);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera and recorder are given up every time the fragment pauses, and onResume opens
        // them again.
        stopCameraOperations();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Once the editor has finished with the media, the camera is not reopened.
        if (mCameraViewModel != null && mCameraViewModel.isAttachmentMediaEditCompleted()) {
            return;
        }

        if (mCamera != null && !mIsEditingMode) {
            mCamera.startPreview();
        } else {
            startCameraForPreview();
        }
    }

    private void stopCameraOperations() {

        // cancel(false) does not interrupt the background work. CameraOpenAsyncTask checks
        // isCancelled after opening and releases the camera itself.
        if (mCameraOpenAsyncTask != null && mCameraOpenAsyncTask.isExecuting()) {
            mCameraOpenAsyncTask.cancel(false);
        }

        if (mSaveImageAsyncTask != null && mSaveImageAsyncTask.isExecuting()) {
            mSaveImageAsyncTask.cancel(false);
        }

        // Stopping the recording needs both mMediaRecorder and mCamera, so it runs before either
        // of them is released.
        stopVideoRecording();
        releaseMediaRecorder();
        stopCamera();
    }

    /***
     * Helper method to stop camera
     */
    private void stopCamera() {
        // The camera teardown is wrapped in a try block so that an exception cannot skip the state
        // and view reset that follows it.
        try {
            mBinding.cameraImageButton.setSelected(false);
            mBinding.progressBarLayout.setVisibility(View.GONE);
            // Teardown only happens while the preview surface still exists. If the surface was
            // already destroyed, mCamera keeps its value.
            if (mCamera != null && mCameraPreview != null && !mCameraPreview.isCameraSurfaceDestroyed()) {
                mCamera.setPreviewCallback(null);
                // Unhooks the preview's surface callbacks before the camera is released.
                mCameraPreview.getHolder().removeCallback(mCameraPreview);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                mBinding.phrFrameLayout.removeView(mCameraPreview);
                mBinding.phrFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This reset runs whether the teardown above happened, was skipped, or threw.
        mIsCameraOpen = false;
        mBinding.imageCaptureButton.setVisibility(View.GONE);
        mBinding.videoPlayer.stopPlayback();
        mBinding.videoPlayerLayout.setVisibility(View.GONE);
        mBinding.timerText.setVisibility(View.GONE);
    }


    /***
     * Requests the camera permissions and opens the camera when all are granted.
     */
    private void startCameraForPreview() {
        String[] requiredPermissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionResult permissionResult = new PermissionResult(0, 0, requiredPermissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted,
                                           String[] permissionsDenied) {
                // Any denied permission closes the fragment instead of opening the camera.
                if (permissionsDenied != null && permissionsDenied.length > 0) {
                    closeFragment();
                    return;
                }

                startCamera();
            }
        };

        checkPermission(permissionResult, false);
    }


    /***
     * Helper Method to open Camera
     */
    private void startCamera() {

        // The controls are hidden and the wait text is shown before the guard, so a repeated call
        // still shows progress while an earlier open is running.
        mBinding.imageCaptureButton.setVisibility(View.GONE);
        mBinding.pauseVideoButton.setVisibility(View.GONE);
        mBinding.stopVideoButton.setVisibility(View.GONE);
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mBinding.progressText.setText(getString(R.string.wait));

        if (mCameraOpenAsyncTask != null && mCameraOpenAsyncTask.isExecuting()) {
            return;
        }

        // A fresh task is created for each open, because an AsyncTask can be executed only once.
        mCameraOpenAsyncTask = new CameraOpenAsyncTask(this);
        mCameraOpenAsyncTask.execute();
    }

    private void showEditorFragment() {

        FragmentManager fragmentManager = getFragmentManager();
        // Nothing happens when the fragment is detached or has no FragmentManager.
        if (fragmentManager == null || !Util.isFragmentAttached(this)) {
            return;
        }

        mBinding.cameraSwitchButton.setVisibility(View.GONE);

        try {
            CameraAttachmentEditFragment fragment = new CameraAttachmentEditFragment();
            // The listener and the current media are copied into the editor, and the arguments are
            // passed along so the editor sees the same mode.
            fragment.mListener = mCameraViewModel.getCameraAttachmentEventListener();
            fragment.mPhrAttachmentMedia = mCameraViewModel.getPhrAttachmentMedia();
            fragment.setArguments(getArguments());

            // The transaction is added to the back stack, so going back returns here, where
            // onResume checks whether editing has completed. An exception from commit is caught
            // and printed.
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(CameraAttachmentEditFragment.TAG_NAME)
                    .commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /***
     * Show progressbar option on video Pause
     */
    private void showProgressBar() {
        // The layout is made visible and then gone in the same call, so it ends up hidden. The
        // lasting effect is that the pause count returns to 0.
        if (mPauseButtonClickCount > 0) {
            mBinding.progressBarLayout.setVisibility(View.VISIBLE);
            mPauseButtonClickCount = 0;
            mBinding.progressBarLayout.setVisibility(View.GONE);
        }
    }


    /***
     * stopVideoRecording
     */
    private void stopVideoRecording() {
        // Runs both when a pause ends a segment (state Recording) and when stop follows a pause
        // (state Pause). Any exception from stop is printed and the teardown continues.
        if (videoState == VideoStates.Recording || videoState == VideoStates.Pause) {
            try {
                mMediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Camera camera = mCamera;
            if (camera != null) {
                camera.stopPreview();
            }

            // The recorder for this segment is released. The next segment, if any, gets a new
            // recorder from prepareVideoRecorder.
            releaseMediaRecorder();

            // The newest segment is always passed to the preview's saveVideo, even when no merge
            // follows.
            if (mVideoFileFragments.size() > 0) {
                File file = mVideoFileFragments.get(mVideoFileFragments.size() - 1);
                mCameraPreview.saveVideo(file);

                File mergedFile;
                // The merge only happens after the stop button. For example, record A, pause,
                // resume into B, then stop: the list is [A, B], the merge writes C, A and B are
                // deleted, and C is added as media.
                if (mIsVideoPaused) {
                    mBinding.progressBarLayout.setVisibility(View.GONE);
                    mIsVideoPaused = false;
                    mergedFile = mergeVideosOnPause();
                    cleanUpFiles();

                    showProgressBar();

                    if (mergedFile != null) {
                        // Type 2 with "video/mp4" marks video. onSaveImageComplete uses type 1 for
                        // photos.
                        mCameraViewModel.addMedia(mergedFile.getName(), 2,
                                "video/mp4", mergedFile.getPath());
                        showEditorFragment();
                    }
                }
            }

            // The pause handler overwrites this with Pause right after the call returns.
            videoState = VideoStates.Stop;
        }
    }

    /***
     * Helper method to Start Video Recording
     */
    private void startVideoRecording() {
        // Recording may begin only from Start, for a new recording, or from Pause, to resume.
        // Every other state is ignored.
        if (videoState != VideoStates.Start && videoState != VideoStates.Pause) {
            return;
        }
        mBinding.recordVideoButton.setVisibility(View.GONE);
        mBinding.cameraSwitchButton.setVisibility(View.GONE);

        // Each successful prepare writes to a new segment file.
        if (prepareVideoRecorder()) {
            mMediaRecorder.start();

            mBinding.imageCaptureButton.setVisibility(View.GONE);

            // On resume, the base is set to now plus the negative offset. With -5000 stored, the
            // base becomes now - 5000 ms and the timer continues from 0:05.
            if (mPauseButtonClickCount > 0) {
                mBinding.timerText.setBase(SystemClock.elapsedRealtime() + mVideoPausedTime);
            } else {
                mBinding.timerText.setBase(SystemClock.elapsedRealtime());
            }

            mBinding.timerText.setVisibility(View.VISIBLE);
            mBinding.timerText.start();

            videoState = VideoStates.Recording;
        } else {
            Util.showErrorSnackBar(getContext(), getView(), getString(R.string.err_camera_open));
            Util.navigateBack(getFragmentManager());
        }
    }

    /***
     * Helper method to enable MediaRecorder for video recording.
     *
     * @return boolean for Video Recorder prepared or not
     */
    private boolean prepareVideoRecorder() {

        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }

        // Before Android M, permissions are granted at install time, so audio is assumed to be
        // allowed.
        boolean hasRecordAudioPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                hasRecordAudioPermission = false;
            }
        }

        // The recorder is created before the try block so that every failure path below can
        // release it.
        mMediaRecorder = new MediaRecorder();

        try {
            // The open path runs through a permission check and an async task, so mCamera can
            // still be null right after the call, and the next check handles that case.
            if (mCamera == null) {
                startCameraForPreview();
            }

            if (mCamera == null) {
                return false;
            }

            // The camera must be unlocked before MediaRecorder can use it.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);

            // Without the audio permission, video is recorded with no audio source and a toast is
            // shown.
            if (hasRecordAudioPermission) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            } else {
                Toast.makeText(getActivity(), "Audio permission not provided", Toast.LENGTH_LONG).show();
            }

            // The sources are set before setProfile, because the profile configures the encoders
            // for sources that are already set.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            mMediaRecorder.setProfile(CamcorderProfile.get(mCurrentCameraId, CamcorderProfile.QUALITY_HIGH));
            // The profile's video size is then replaced with the size chosen by the preview.
            mMediaRecorder.setVideoSize(mCameraPreview.getVideoSize().width, mCameraPreview.getVideoSize().height);

            File outFile = CameraPreview.getAttachmentMediaFile(getContext(), CameraPreview.MEDIA_TYPE_VIDEO);

            if (outFile == null) {
                return false;
            }

            // The file joins the segment list before prepare runs, so the list holds every file
            // handed to a recorder.
            mVideoFileFragments.add(outFile);
            mMediaRecorder.setOutputFile(outFile.getPath());
            mMediaRecorder.setOrientationHint(mCameraPreview.getVideoOrientation());
            mMediaRecorder.setPreviewDisplay(mCameraPreview.getSurfaceHolder().getSurface());

            try {
                mMediaRecorder.prepare();
            } catch (IllegalStateException | IOException e) {
                releaseMediaRecorder();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /***
     * Helper Method to reset mediarecorder.
     */
    private void releaseMediaRecorder() {
        // The recorder is reset, released and set to null, so later calls do nothing until a new
        // recorder exists.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    /***
     * Merge Video Files when Video Pause
     *
     * @return Merged video file.
     */
    private File mergeVideosOnPause() {

        try {
            // With no segments, the method returns null. With exactly one segment, it returns that
            // file unchanged, and cleanUpFiles relies on that when it keeps a single file.
            int count = mVideoFileFragments.size();

            if (count <= 0) {
                return null;
            } else if (count == 1) {
                return mVideoFileFragments.get(0);
            }

            List<Movie> inMovies = new ArrayList<>();
            for (File file : mVideoFileFragments) {
                inMovies.add(MovieCreator.build(file.getPath()));
            }

            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            for (Movie movie : inMovies) {
                for (Track track : movie.getTracks()) {
                    // "soun" and "vide" are the MP4 handler types for audio and video tracks.
                    // Tracks of any other type are left out.
                    if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    }
                }
            }

            Movie result = new Movie();

            // AppendTrack joins the tracks in list order, which is the recording order. A track
            // kind is added only if some segment has it, so segments with no audio give a
            // video-only file.
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }

            Container out = new DefaultMp4Builder().build(result);

            File file = CameraPreview.getAttachmentMediaFile(getContext(), CameraPreview.MEDIA_TYPE_VIDEO);
            if (file == null) {
                Toast.makeText(getActivity(), R.string.err_create_video_file, Toast.LENGTH_LONG).show();
                return null;
            }

            // The file is opened read-write, and its channel is closed in the finally block even
            // when the write fails.
            FileChannel fc = new RandomAccessFile(file.getPath(), "rw").getChannel();
            try {
                out.writeContainer(fc);
            } finally {
                fc.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + e, Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /***
     * This updates the flash icon on actionbar for changing flash modes
     */
    private void resetFlashMode() {
        try {
            if (mCamera != null && mCamera.getParameters() != null) {
                Camera.Parameters params = mCamera.getParameters();

                // Which icon changes depends on the mode. A value of 0 changes neither the icon
                // nor the flash setting, and an unknown value only sets auto flash.
                switch (mCurrentFlashMode) {
                    case 0:
                        break;
                    case CameraPreview.FLASH_MODE_ON:
                        if (mShowToolbar == MODE_DEFAULT) {
                            mBinding.cameraFlashButton.displayFlashOn();
                        } else {
                            mBinding.actionFlash.displayFlashOn();
                        }
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        break;
                    case CameraPreview.FLASH_MODE_OFF:
                        if (mShowToolbar == MODE_DEFAULT) {
                            mBinding.cameraFlashButton.displayFlashOff();
                        } else {
                            mBinding.actionFlash.displayFlashOff();
                        }
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        break;

                    case CameraPreview.FLASH_MODE_AUTO:
                        if (mShowToolbar == MODE_DEFAULT) {
                            mBinding.cameraFlashButton.displayFlashAuto();
                        } else {
                            mBinding.actionFlash.displayFlashAuto();
                        }
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        break;
                    default:
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        break;
                }
                // The parameters are applied in one call. An exception, for example for an
                // unsupported mode, is printed and the flash stays as it was.
                mCamera.setParameters(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * cleanUpFiles delete unwanted videos
     */
    private void cleanUpFiles() {
        if (mVideoFileFragments.size() == 0) {
            return;
        }

        // Deletes all fragments when there are two or more, since the merge wrote a new file, and
        // then forgets all of them. A single fragment is never deleted, which matters because the
        // merge returns that same file.
        int toBeDeleted = mVideoFileFragments.size() > 1 ? mVideoFileFragments.size() : 0;

        // Deleting the older video fragments (when paused multiple times)
        for (int i = 0; i < toBeDeleted; i++) {
            mVideoFileFragments.get(i).delete();
        }

        // Clearing the list means the next recording starts with no leftover segments.
        mVideoFileFragments.clear();
    }

    /***
     * Invoked on camera initialisation complete.
     */
    private void onCameraOpenComplete() {
        // Runs on the main thread from onPostExecute once the background open has finished.
        try {
            // A null camera here means the open failed. An error is shown and the screen navigates
            // back.
            if (mCamera == null) {
                Util.showErrorSnackBar(getContext(), getView(), getString(R.string.err_camera_open));
                Util.navigateBack(getFragmentManager());
                return;
            }

            // The old preview is removed because each CameraPreview is built around one Camera
            // instance.
            if (mCameraPreview != null && mCameraPreview.getParent() != null) {
                mBinding.phrFrameLayout.removeView(mCameraPreview);
            }

            mCameraPreview = new CameraPreview(getActivity(), mCamera, mBinding.phrFrameLayout);
            mCameraPreview.setCameraId(mCurrentCameraId);
            // Adding the preview at index 0 makes it the first child, so the controls above it are
            // drawn on top.
            mBinding.phrFrameLayout.addView(mCameraPreview, 0);

            // The flash control is shown only when the camera reports a flash mode and the camera
            // is not the front one.
            if (mCamera.getParameters() != null && mCamera.getParameters().getFlashMode() != null
                    && mCurrentCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (mShowToolbar == MODE_DEFAULT) {
                    mBinding.cameraFlashButton.setVisibility(View.VISIBLE);
                } else {
                    mBinding.actionFlash.setVisibility(View.VISIBLE);
                }
            } else {
                mBinding.cameraFlashButton.setVisibility(View.GONE);
                mBinding.actionFlash.setVisibility(View.GONE);
            }

            // Clearing the edit flag lets onResume simply restart the preview from now on.
            mIsEditingMode = false;
            mBinding.cameraImageButton.setSelected(true);

            if (mShowToolbar == MODE_DEFAULT) {
                mBinding.setIsEditingModeEnabled(false);
            }

            mBinding.playVideoButton.setVisibility(View.GONE);
            videoState = VideoStates.Stop;
            mBinding.videoPlayer.stopPlayback();
            mBinding.videoPlayerLayout.setVisibility(View.GONE);
            mBinding.videoPlayer.setVisibility(View.GONE);
            mBinding.progressBarLayout.setVisibility(View.GONE);

            mBinding.imageCaptureButton.setVisibility(View.VISIBLE);

            if (mShowToolbar == MODE_DEFAULT) {
                mBinding.cameraSwitchButton.setVisibility(View.VISIBLE);
                mBinding.actionSwitchCamera.setVisibility(View.GONE);
            } else {
                mBinding.cameraSwitchButton.setVisibility(View.GONE);
                mBinding.actionSwitchCamera.setVisibility(View.VISIBLE);
            }

            mIsReadyToTakePicture = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaveImageComplete(@Nullable String imagePath) {
        // A null or empty path means the save failed. The spinner is hidden and the camera stays
        // stopped with the capture button and icons disabled.
        if (TextUtils.isEmpty(imagePath)) {
            mBinding.progressBarLayout.setVisibility(View.GONE);
            return;
        }

        // The camera is released before the editor opens, and the buttons disabled in mPicture are
        // enabled again.
        showProgressBar();
        stopCamera();

        mBinding.cameraImageButton.setEnabled(true);
        mBinding.recordVideoButton.setEnabled(true);
        File imageFile = new File(imagePath);

        // In prescription mode, the list is cleared first, so it holds only the newest photo.
        if (mShowToolbar == MODE_PRESCRIPTION) {
            mCameraViewModel.clearMedia();
        }

        // Type 1 with "image/png" marks a photo.
        mCameraViewModel.addMedia(imageFile.getName(), 1, "image/png", imagePath);

        showEditorFragment();
    }


    /***
     * Set the resolution for the camera captured image
     * @param resolution resolution ie max height or width whichever greater
     */
    public void setResolution(float resolution) {
        mResolution = resolution;
    }


    /***
     * @see BaseFragment#showProgress(String)
     * @param resId String Resource Id
     */
    private void showForegroundProgress(final int resId) {
        // Called from SaveImageAsyncTask's background thread, so the dialog is posted to the UI
        // thread.
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> showProgress(getString(resId)));
    }

    /**
     * Helper method to try open camera.
     * If {@link Camera} is already opened, method returns early
     *
     * @return boolean for camera open attempt success
     */
    private boolean tryOpenCamera() {
        // Tries up to two times, sleeping 100 ms after a failed open. For example, if the first
        // Camera.open throws because the device is busy, the second try starts 100 ms later. If
        // mCamera is already set, the loop exits and false is returned without opening anything.
        for (int i = 0; i < 2; i++) {
            if(mCamera != null) {
                break;
            }

            try {
                mCamera = Camera.open(mCurrentCameraId);
                return true;
            } catch (Exception e) {
                try {
                    Thread.sleep(100L);
                } catch (Exception e1) {
                    // Do nothing
                }
            }
        }

        return false;
    }

    /**
     * The task is static and holds the fragment only through a WeakReference, so a pending open
     * does not keep a destroyed fragment alive.
     */
    private static class CameraOpenAsyncTask extends AsyncTask<Void, Integer, Long> {

        private WeakReference<CameraAttachmentFragment> mFragment;

        private volatile boolean mExecuting = false;

        CameraOpenAsyncTask(CameraAttachmentFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // mExecuting is set on the main thread before the background work begins. Together
            // with isCancelled it lets isExecuting block a second open.
            mExecuting = true;
        }

        @Override
        protected Long doInBackground(Void... voids) {
            CameraAttachmentFragment fragment = mFragment.get();
            if (fragment == null) {
                // The result codes are 0 for success, -1 for failure and -2 for cancelled.
                // onPostExecute ignores the value and lets onCameraOpenComplete check mCamera.
                return -1L;
            }

            if (isCancelled()) {
                return -2L;
            }

            // If camera already opened return early
            if (fragment.mCamera != null && fragment.mCameraPreview != null && !fragment.mCameraPreview.isCameraSurfaceDestroyed()) {
                fragment.mCamera.startPreview();
                return 0L;
            }

            try {
                boolean cameraOpen = fragment.tryOpenCamera();
                if (!cameraOpen) {
                    return -1L;
                }

                // A cancel that arrives after the open releases the camera at once, so a stopped
                // fragment does not keep holding it.
                if (isCancelled()) {
                    fragment.mCamera.release();
                    fragment.mCamera = null;
                    return -2L;
                }

                fragment.mCamera.startPreview();
                fragment.mIsCameraOpen = true;
            } catch (Exception ex) {
                return -1L;
            }

            return 0L;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // A cancelled task gets onCancelled instead of this method. mExecuting then stays
            // true, but isExecuting still returns false through isCancelled.
            mExecuting = false;

            CameraAttachmentFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            fragment.onCameraOpenComplete();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            CameraAttachmentFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            fragment.showProgressBar();
        }

        boolean isExecuting() {
            return mExecuting && !isCancelled();
        }
    }

    /**
     * Takes the JPEG bytes from takePicture, the camera that produced them, and the target size.
     * It reports the saved path back to the fragment.
     */
    private static class SaveImageAsyncTask extends AsyncTask<Void, Integer, Long> {

        private WeakReference<CameraAttachmentFragment> mFragment;

        private byte[] mData;

        private volatile boolean mExecuting = false;

        private Camera mCamera;

        private float mTargetResolution;

        private String mPath;

        SaveImageAsyncTask(CameraAttachmentFragment fragment, byte[] data, Camera camera, float targetResolution) {
            mFragment = new WeakReference<>(fragment);
            mData = data;
            mCamera = camera;
            mTargetResolution = targetResolution;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mExecuting = true;
        }

        @Override
        protected Long doInBackground(Void... voids) {
            CameraAttachmentFragment fragment = mFragment.get();
            if (fragment == null) {
                return -1L;
            }

            // Scale the image
            fragment.showForegroundProgress(R.string.task_scaling_image);
            // The resized JPEG bytes replace the original array before the save.
            mData = BitmapUtil.resize(mData, mTargetResolution, Bitmap.CompressFormat.JPEG);

            // Save the Image
            fragment.showForegroundProgress(R.string.task_save_image);
            // The save runs on the background thread. A null or empty path is handled by
            // onSaveImageComplete.
            mPath = fragment.mCameraPreview.saveImage(mData, mCamera);

            fragment.hideProgress();
            return 0L;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            mExecuting = false;

            CameraAttachmentFragment fragment = mFragment.get();

            if (fragment == null) {
                return;
            }

            fragment.onSaveImageComplete(mPath);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            CameraAttachmentFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }

            fragment.showProgressBar();
        }

        boolean isExecuting() {
            return mExecuting && !isCancelled();
        }
    }

    /**
     * A recording moves Start -> Recording -> Pause -> Recording ... -> Stop, and opening the
     * camera also sets Stop.
     */
    enum VideoStates {
        Play, Pause, Stop, Start, Recording, Playing
    }

    /**
     * Tapping a thumbnail stops the camera, selects that media in the view model and opens the
     * editor for it.
     */
    private CameraAttachmentsAdapter.CameraAttachmentsAdapterListener mOnAdapterListener = new CameraAttachmentsAdapter.CameraAttachmentsAdapterListener() {
        @Override
        public void onItemClicked(int position) {
            if (mAdapter == null) {
                return;
            }

            stopCameraOperations();
            mIsEditingMode = true;
            mBinding.playVideoButton.setVisibility(View.GONE);

            if (mShowToolbar == MODE_DEFAULT) {
                mBinding.setIsEditingModeEnabled(true);
            }

            AttachmentMedia attachmentMedia = mAdapter.getItem(position);
            mCameraViewModel.setSelectedMedia(attachmentMedia);
            showEditorFragment();
        }
    };

    private View.OnClickListener onCameraButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // While recording, this stops without joining segments or opening the editor, because
            // mIsVideoPaused is false unless the stop button ran.
            if (videoState == VideoStates.Recording) {
                mBinding.stopVideoButton.setVisibility(View.GONE);
                mBinding.pauseVideoButton.setVisibility(View.GONE);
                mBinding.timerText.stop();
                stopCameraOperations();
                mBinding.timerText.setVisibility(View.GONE);
                mBinding.cameraSwitchButton.setVisibility(View.VISIBLE);
            }

            // After stopCameraOperations, mCamera is null, so the camera reopens through the
            // permission check and the async task.
            if (mCamera != null) {
                mCamera.startPreview();
            } else {
                startCameraForPreview();
            }
        }
    };


    private View.OnClickListener onVideoButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new recording clears the old segment list, and the state becomes Start so that
            // startVideoRecording passes its guard.
            mVideoFileFragments.clear();
            videoState = VideoStates.Start;

            mBinding.pauseVideoButton.setVisibility(View.VISIBLE);
            mBinding.stopVideoButton.setVisibility(View.VISIBLE);
            mBinding.cameraImageButton.setSelected(false);
            startVideoRecording();
        }
    };

    private View.OnClickListener onVideoStopButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mBinding.playVideoButton.setVisibility(View.GONE);
            mBinding.progressBarLayout.setVisibility(View.VISIBLE);
            mBinding.progressText.setText(R.string.progressbar_text);

            // This flag makes the stopVideoRecording call inside stopCameraOperations join the
            // segments and open the editor.
            mIsVideoPaused = true;
            mBinding.setIsVideoEditMode(true);
            mBinding.imageCaptureButton.setVisibility(View.GONE);
            mBinding.stopVideoButton.setVisibility(View.GONE);
            mBinding.pauseVideoButton.setVisibility(View.GONE);
            mBinding.timerText.stop();

            stopCameraOperations();

            mBinding.timerText.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener onVideoPauseButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (videoState == VideoStates.Recording) {
                mPauseButtonClickCount++;
                mBinding.cameraSwitchButton.setVisibility(View.GONE);
                // Example: a timer base of now - 8000 stores -8000, and resuming later continues
                // the timer from 0:08.
                mVideoPausedTime = mBinding.timerText.getBase() - SystemClock.elapsedRealtime();
                mBinding.timerText.stop();
                mBinding.pauseVideoButton.setVisibility(View.GONE);
                mBinding.playVideoButton.setVisibility(View.VISIBLE);
                // stopVideoRecording ends this segment and sets the state to Stop. The next line
                // sets it to Pause so that play can resume and stop can still finish the
                // recording.
                stopVideoRecording();
                videoState = VideoStates.Pause;
            }
        }
    };

    private View.OnClickListener onVideoPlayButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Resuming records a new segment file. The camera switch button stays hidden until the
            // recording ends.
            if (videoState == VideoStates.Pause) {
                mBinding.pauseVideoButton.setVisibility(View.VISIBLE);
                startVideoRecording();
            }

            mBinding.cameraSwitchButton.setVisibility(View.GONE);
            mBinding.playVideoButton.setVisibility(View.GONE);
        }
    };

    /**
     * Starts at the auto case of resetFlashMode.
     */
    private int mCurrentFlashMode = CameraPreview.FLASH_MODE_AUTO;
    /**
     * CameraPreview.toggleFlashMode picks the next mode, and resetFlashMode applies it to the
     * camera and the icon.
     */
    private View.OnClickListener onFlashButtonClick = view -> {
        mCurrentFlashMode = CameraPreview.toggleFlashMode(mCurrentFlashMode);
        resetFlashMode();
    };

    private View.OnClickListener onCameraSwitchButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id toggles between the back and front cameras before either branch below runs.
            if (mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                mCurrentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }

            // While paused, the camera is switched right away on the main thread, with no
            // permission check or task, so videoState stays Pause and the next segment is recorded
            // from the new camera.
            if (videoState == VideoStates.Pause) {
                if (mCamera != null && mCameraPreview != null && !mCameraPreview.isCameraSurfaceDestroyed()) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    mBinding.phrFrameLayout.removeView(mCameraPreview);
                    mBinding.phrFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                try {
                    mCamera = Camera.open(mCurrentCameraId);
                    mCamera.startPreview();
                    mIsCameraOpen = true;

                    if (mCamera == null) {
                        return;
                    }

                    mCameraPreview = new CameraPreview(getActivity(), mCamera, mBinding.phrFrameLayout);
                    mCameraPreview.setCameraId(mCurrentCameraId);
                    mBinding.phrFrameLayout.addView(mCameraPreview, 0);
                } catch (Exception ex) {
                    // If the open fails, any partly opened camera is released, an error is shown
                    // and the screen navigates back.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                    }
                    Util.showErrorSnackBar(getContext(), getView(), getString(R.string.err_camera_open));
                    Util.navigateBack(getFragmentManager());
                }
            } else {
                // Outside a pause, the camera is fully closed and reopened through the async path,
                // and onCameraOpenComplete sets the state to Stop.
                stopCamera();
                startCameraForPreview();
            }
        }
    };


    private View.OnClickListener onImageCaptureButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is cleared before takePicture, so a second tap cannot request another photo
            // until the camera is reopened.
            if (mCamera != null && mIsReadyToTakePicture) {
                mIsReadyToTakePicture = false;
                // takePicture needs a running preview, so the preview is restarted first.
                mCamera.startPreview();
                mBinding.imageCaptureButton.setVisibility(View.GONE);
                // Only the JPEG callback is supplied. The raw callback is null.
                mCamera.takePicture(shutterCallback, null, mPicture);
            }
        }
    };

    private Camera.ShutterCallback shutterCallback = () -> {

        // Shutter has closed so play the click sound.
        Activity activity = getActivity();
        // A fragment that is no longer attached has no activity to get the audio service from, so
        // no sound is played.
        if (activity == null) {
            return;
        }

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };

    private Camera.PictureCallback mPicture = (data, camera) -> {
        // The capture and record buttons stay disabled until onSaveImageComplete receives a
        // non-empty path.
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        mBinding.progressText.setText(R.string.progressbar_text);
        mBinding.cameraImageButton.setEnabled(false);
        mBinding.recordVideoButton.setEnabled(false);

        // The preview is stopped while the image is saved. The camera is released later in
        // onSaveImageComplete.
        camera.stopPreview();

        // mResolution is read now, so a later setResolution call does not affect this photo.
        mSaveImageAsyncTask = new SaveImageAsyncTask(CameraAttachmentFragment.this, data, camera, mResolution);
        mSaveImageAsyncTask.execute();
    };

    private View.OnClickListener mBackButtonClick = view -> {
        // The camera and recorder are released before navigating away.
        stopCameraOperations();
        Util.navigateBack(getFragmentManager());
    };
}
