/*
 * Shows and edits the TV video settings: whether videos play, the video directory, whether next
 * patients, appointment pop-ups and the queue over video are shown, and three timings set with
 * seek bars. onCreateView injects dependencies, binds the injected TvSettingsViewModel, runs
 * loadData and only then attaches listeners, so the initial widget updates do not reach the
 * setters. loadData seeds the view model from Settings once, guarded by the video-tab flag. Every
 * later edit writes only to the view model. The directory is picked through a
 * VideoDirectoryChooser dialog.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTvSettingsVideosBinding;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Inject;

public class TvSettingsVideosFragment extends Fragment {

    public static final String TAG_NAME                          = "TvSettingsVideosFragment";

    /**
     * These three defaults replace a stored 0 and land on progress 5, 11 and 5 on their bars: 180
     * / 30 - 1, 60 / 5 - 1 and 30 / 5 - 1.
     */
    static final        int    DEFAULT_QUEUE_DISPLAY_BW_VIDEO_INTERVAL = 180;
    static final        int    DEFAULT_QUEUE_DISPLAY_DURATION = 60;
    static final        int    DEFAULT_QUEUE_DISPLAY_BW_VIDEO_DURATION = 30;
    /**
     * Step of the queue-over-video interval bar, offset by one, so progress 0 is 30 and progress 5
     * is 180.
     */
    static final        int    QUEUE_DISPLAY_INTERVAL = 30;
    /**
     * Step shared by both display-duration bars, offset by one, so progress 0 is 5 and progress 11
     * is 60.
     */
    static final        int    QUEUE_DISPLAY_DURATION = 5;

    @Inject
    TvSettingsViewModel mTvSettingsViewModel;
    @Inject
    Settings            mSettings;
    FragmentTvSettingsVideosBinding mBinding;
    /**
     * Shared by all three seek bars; a bar whose id is not in the switch is ignored.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener       = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            long convertedProgress;
            switch (seekBar.getId()) {
                case R.id.seekbar_queue_display_duration:
                    convertedProgress = (progress + 1) * QUEUE_DISPLAY_DURATION;
                    mTvSettingsViewModel.setQueueDisplayDuration(convertedProgress);
                    mBinding.labelQueueDisplayDuration.setText(Util.formatTimeDuration(convertedProgress, getResources()));
                    break;
                case R.id.seekbar_queue_on_video_display_duration:
                    convertedProgress = (progress + 1) * QUEUE_DISPLAY_DURATION;
                    mTvSettingsViewModel.setQueueDisplayDurationBwVideo(convertedProgress);
                    mBinding.labelQueueOnVideoDisplayDuration.setText(Util.formatTimeDuration(convertedProgress, getResources()));
                    break;
                case R.id.seekbar_queue_on_video_display_interval:
                    convertedProgress = (progress + 1) * QUEUE_DISPLAY_INTERVAL;
                    mTvSettingsViewModel.setQueueDisplayIntervalBwVideo(convertedProgress);
                    mBinding.labelQueueOnVideoDisplayInterval.setText(Util.formatTimeDuration(convertedProgress, getResources()));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };
    /**
     * Receives the chooser's result. The path is stored even when it is empty, and in that case
     * the field shows the select-a-video prompt instead.
     */
    VideoDirectoryChooser.DialogEventListener                    mOnVideoDirectorySelectListener  = new VideoDirectoryChooser.DialogEventListener() {
        @Override
        public void onSelect(String path) {
            mTvSettingsViewModel.setContentPath(path);
            if (TextUtils.isEmpty(path)) {
                mBinding.fieldVideoDirectoryPath.setText(getString(R.string.select_a_video_from_directory));
            } else {
                mBinding.fieldVideoDirectoryPath.setText(path);
            }
        }
    };
    /**
     * Builds a new chooser on each click. It starts in the stored content path or, when that is
     * null or empty, in the local storage path from the view model package's Util.
     */
    View.OnClickListener                                          mOnDirectoryPathClickListener    = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = mTvSettingsViewModel.getContentPath();
            if (path == null || path.length() == 0) {
                path = in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(getContext());
            }

            try {
                VideoDirectoryChooser overlay = new VideoDirectoryChooser();

                overlay.mMode = 1;
                overlay.mInitialDirectory = path;
                overlay.mDialogEventListener = mOnVideoDirectorySelectListener;
                // Shown on the parent fragment manager under the chooser's own tag.
                overlay.show(TvSettingsVideosFragment.this.getParentFragmentManager(), VideoDirectoryChooser.TAG_NAME);
            } catch (Exception e) {
                // the chooser could not be shown; ignored
            }
        }
    };
    /**
     * One listener serves all four checkboxes. Each case reads its checkbox from the binding and
     * copies the value to the matching view model flag.
     */
    CompoundButton.OnCheckedChangeListener    mOnCheckedChangeListener    = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.checkbox_play_videos:
                    mTvSettingsViewModel.setPlayContents(mBinding.checkboxPlayVideos.isChecked());
                    break;
                case R.id.checkbox_show_next:
                    mTvSettingsViewModel.setShowNextPatients(mBinding.checkboxShowNext.isChecked());
                    break;
                case R.id.checkbox_show_appointment_update_popup:
                    mTvSettingsViewModel.setShowNotifications(mBinding.checkboxShowAppointmentUpdatePopup.isChecked());
                    break;
                case R.id.checkbox_display_queue_on_video:
                    mTvSettingsViewModel.setShowQueueWhilePlayVideo(mBinding.checkboxDisplayQueueOnVideo.isChecked());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes before binding and loadData; loadData returns early if either injected
        // field is null.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_tv_settings_videos, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setTvSettingsViewModel(mTvSettingsViewModel);
        // Runs before the listeners below are attached, so the checkbox and seek bar updates
        // inside loadData do not call back into the view model.
        loadData();

        mBinding.seekbarQueueDisplayDuration.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.seekbarQueueOnVideoDisplayDuration.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.seekbarQueueOnVideoDisplayInterval.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.fieldVideoDirectoryPath.setOnClickListener(mOnDirectoryPathClickListener);
        mBinding.checkboxPlayVideos.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mBinding.checkboxDisplayQueueOnVideo.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mBinding.checkboxShowNext.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mBinding.checkboxShowAppointmentUpdatePopup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        return view;
    }

    @Override
    public void onPause() {
        // Only the superclass call is made here. An exception from it is logged at debug level and
        // swallowed, and onResume does the same.
        try{
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getMessage());
        }
    }

    /**
     * On first use the video-tab flag is false, so values are read from a freshly loaded Settings
     * and any stored 0 timing becomes its default. Those values are pushed into the view model
     * before the flag is set. Later calls read from the view model instead, which keeps edits that
     * have not been saved.
     */
    void loadData() {
        if (mSettings == null || mTvSettingsViewModel == null)
            return;
        long   queueDisplayIntervalBwVideo = 0, queueDisplayDurationBwVideo = 0, queueDisplayDuration = 0;
        String tvVideoPath = "";
        boolean showNotifications = false, showNext = false, showQueue = false;

        boolean isVideoTabInitialized = mTvSettingsViewModel.isVideoTabInitialised();
        if (!isVideoTabInitialized) {
            mSettings.load();
            // For example, a stored duration of 0 becomes 60, while a stored 45 is kept as it is.
            queueDisplayDuration =  mSettings.getTvQueueDisplayDuration() == 0 ? DEFAULT_QUEUE_DISPLAY_DURATION : mSettings.getTvQueueDisplayDuration();
            queueDisplayDurationBwVideo =  mSettings.getTvScreenQueueDisplayOnVideoDuration() == 0 ? DEFAULT_QUEUE_DISPLAY_BW_VIDEO_DURATION : mSettings.getTvScreenQueueDisplayOnVideoDuration();
            queueDisplayIntervalBwVideo =  mSettings.getTvScreenQueueDisplayOnVideoInterval() == 0 ? DEFAULT_QUEUE_DISPLAY_BW_VIDEO_INTERVAL : mSettings.getTvScreenQueueDisplayOnVideoInterval();
            // Copied as stored, even when empty; the path field falls back to a prompt further
            // down.
            tvVideoPath =  mSettings.getTvVideoDirectoryPath();
            showNotifications = mSettings.isTvScreenShowAppointmentUpdatePopup();
            showNext = mSettings.isTvScreenShowNotifiedNext();
            showQueue = mSettings.isTvScreenShowQueueBetweenVideo();
            mTvSettingsViewModel.setQueueDisplayDuration(queueDisplayDuration);
            mTvSettingsViewModel.setQueueDisplayDurationBwVideo(queueDisplayDurationBwVideo);
            mTvSettingsViewModel.setQueueDisplayIntervalBwVideo(queueDisplayIntervalBwVideo);
            mTvSettingsViewModel.setShowNextPatients(showNext);
            mTvSettingsViewModel.setShowNotifications(showNotifications);
            mTvSettingsViewModel.setShowQueueWhilePlayVideo(showQueue);
            mTvSettingsViewModel.setContentPath(tvVideoPath);
            mTvSettingsViewModel.setVideoTabInitialised(true);
        } else {
            queueDisplayDuration = mTvSettingsViewModel.getQueueDisplayDuration() ;
            queueDisplayDurationBwVideo = mTvSettingsViewModel.getQueueDisplayDurationBwVideo();
            queueDisplayIntervalBwVideo = mTvSettingsViewModel.getQueueDisplayIntervalBwVideo();
            tvVideoPath = mTvSettingsViewModel.getContentPath();
            showNotifications = mTvSettingsViewModel.isShowNotifications();
            showNext = mTvSettingsViewModel.isShowNextPatients();
            showQueue = mTvSettingsViewModel.isShowQueueWhilePlayVideo();
        }
        // Play-videos is always read from the view model, even on the first load, because it is
        // not read from Settings here.
        boolean playVideos = mTvSettingsViewModel.isPlayContents();

        mBinding.checkboxPlayVideos.setChecked(playVideos);
        mBinding.checkboxShowAppointmentUpdatePopup.setChecked(showNotifications);
        mBinding.checkboxShowNext.setChecked(showNext);
        mBinding.checkboxDisplayQueueOnVideo.setChecked(showQueue);
        mBinding.fieldVideoDirectoryPath.setText(TextUtils.isEmpty(tvVideoPath) ? getString(R.string.select_a_video_from_directory) : tvVideoPath);

        // Inverse of (progress + 1) * step by integer division: 180 / 30 - 1 = 5. A value that is
        // not a multiple of the step rounds down on the bar, while the label shows the exact
        // value.
        mBinding.seekbarQueueOnVideoDisplayInterval.setProgress((int) (queueDisplayIntervalBwVideo / QUEUE_DISPLAY_INTERVAL - 1));
        mBinding.labelQueueOnVideoDisplayInterval.setText(Util.formatTimeDuration(queueDisplayIntervalBwVideo, getResources()));
        mBinding.seekbarQueueDisplayDuration.setProgress((int) (queueDisplayDuration / QUEUE_DISPLAY_DURATION - 1));
        mBinding.labelQueueDisplayDuration.setText(Util.formatTimeDuration(queueDisplayDuration, getResources()));
        mBinding.seekbarQueueOnVideoDisplayDuration.setProgress((int) (queueDisplayDurationBwVideo / QUEUE_DISPLAY_DURATION - 1));
        mBinding.labelQueueOnVideoDisplayDuration.setText(Util.formatTimeDuration(queueDisplayDurationBwVideo, getResources()));

    }

}
