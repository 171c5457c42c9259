/*
 * Runs the ads tab of the TV settings screen. It injects a TvSettingsViewModel and Settings, binds
 * the layout, and then loadData fills the play-ads checkbox, the ad directory field and two seek
 * bars. The first time, loadData reads values from Settings and copies them into the view model.
 * Later views read back from the view model, so edits that have not been saved survive when the
 * view is rebuilt. Every user edit goes straight into the view model: seek bar notches become
 * durations, and directory picks come back from a VideoDirectoryChooser dialog.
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
import in.zalsavio.videocon.databinding.FragmentTvSettingsAdsBinding;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Inject;

public class TvSettingsAdsFragment extends Fragment {
    /**
     * Used when the stored lead time is 0; loadData maps it to seek bar progress 180 / 60 - 1 = 2.
     */
    public static final int DEFAULT_LEAD_TIME                   = 180;
    /**
     * Size of one delay notch: progress p means 60 * (p + 1), so progress 0 is 60 and the delay
     * can never be 0.
     */
    public static final int LEAD_TIME_INTERVAL                  = 60;

    /**
     * Used when the stored banner duration is 0; loadData maps it to progress 10 / 5 - 1 = 1.
     */
    public static final int DEFAULT_BANNER_DISPLAY_DURATION     = 10;
    /**
     * Size of one banner notch: progress p means 5 * (p + 1), so the smallest value is 5.
     */
    public static final int BANNER_DISPLAY_DURATION_INTERVAL    = 5;

    public static final String TAG_NAME = "TvSettingsAdsFragment";
    FragmentTvSettingsAdsBinding mBinding;

    @Inject
    TvSettingsViewModel mTvSettingsViewModel;

    @Inject
    Settings mSettings;

    /**
     * One listener serves both seek bars and picks the setting by view id; it ignores fromUser, so
     * any progress change is written to the view model.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int seekbarId = seekBar.getId();
            if (seekbarId == R.id.seekbar_ads_start_delay) {
                // Inverse of the mapping in loadData, for example progress 2 gives 60 * 3 = 180;
                // the label is rebuilt from the same value so it matches what is stored.
                long selectedDelay = LEAD_TIME_INTERVAL * (progress + 1);
                mTvSettingsViewModel.setPlayAdDelay(selectedDelay);
                mBinding.labelAdsStartDelay.setText(Util.formatTimeDuration(selectedDelay, getResources()));
            } else if (seekbarId == R.id.seekbar_banner_display_duration) {
                // For example progress 1 gives 5 * 2 = 10.
                long selectedDuration = BANNER_DISPLAY_DURATION_INTERVAL * (progress + 1);
                mTvSettingsViewModel.setAdBannerDisplayDuration(selectedDuration);
                mBinding.labelBannerDisplayDuration.setText(Util.formatTimeDuration(selectedDuration, getResources()));
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    VideoDirectoryChooser.DialogEventListener mOnVideoDirectorySelectListener = new VideoDirectoryChooser.DialogEventListener() {
        @Override
        public void onSelect(String videoDirectory) {
            // The chosen path goes to the view model unchanged even when empty; only the visible
            // field swaps an empty path for the prompt text, the same as loadData does.
            mTvSettingsViewModel.setAdPath(videoDirectory);
            if (TextUtils.isEmpty(videoDirectory)) {
                mBinding.fieldVideoDirectoryPath.setText(getString(R.string.select_ad_directory_message));
            } else {
                mBinding.fieldVideoDirectoryPath.setText(videoDirectory);
            }
        }
    };
    View.OnClickListener mOnDirectoryPathClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String directory = mTvSettingsViewModel.getAdPath();
            // With no ad directory chosen yet, the chooser opens at the local storage path
            // instead.
            if (TextUtils.isEmpty(directory)) {
                directory = in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(getContext());
            }
            // Any exception while building or showing the chooser is caught and dropped, so the
            // click then changes nothing.
            try {
                VideoDirectoryChooser vdc = new VideoDirectoryChooser();
                vdc.mMode = 1;
                vdc.mInitialDirectory = directory;
                vdc.mDialogEventListener = mOnVideoDirectorySelectListener;
                vdc.show(getParentFragmentManager(), VideoDirectoryChooser.TAG_NAME);
            } catch (Exception e) {

            }
        }
    };

    TvSettingsViewModel.TvSettingsViewModelEventListener mOnViewModelEventListener = new TvSettingsViewModel.TvSettingsViewModelEventListener() {
        @Override
        public void onPlayAdsCheckChanged(boolean checked) {

        }
        @Override
        public void onPlayContentsCheckChanged(boolean checked) {

        }
        @Override
        public void onEnableSlidingCheckChanged(boolean checked) {

        }
    };

    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            boolean checked = mBinding.checkboxPlayAdvs.isChecked();
            mTvSettingsViewModel.setPlayAds(checked);
        }
    };

    /**
     * A click listener instead of a check-change listener, so setChecked in loadData does not
     * write back; by the time onClick runs the checkbox already shows its new state.
     */
    View.OnClickListener mOnPlayAdsCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean checked = mBinding.checkboxPlayAdvs.isChecked();
            mTvSettingsViewModel.setPlayAds(checked);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first: it fills mTvSettingsViewModel and mSettings, which every later step
        // reads.
        DaggerHelper.getAppProviderComponent().inject(this);
        View fragmentView = inflater.inflate(R.layout.fragment_tv_settings_ads, container, false);
        mBinding = DataBindingUtil.bind(fragmentView);

        // Gives the layout's binding expressions the same view model that the listeners write to.
        mBinding.setTvSettingsViewModel(mTvSettingsViewModel);
        mBinding.checkboxPlayAdvs.setOnClickListener(mOnPlayAdsCheckBoxClickListener);

        loadData();

        // Listeners are attached only after loadData, so its setProgress calls do not fire
        // onProgressChanged and write the values back.
        mBinding.fieldVideoDirectoryPath.setOnClickListener(mOnDirectoryPathClickListener);
        mBinding.seekbarAdsStartDelay.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.seekbarBannerDisplayDuration.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        return fragmentView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Pairs with the registration in onResume, so the view model holds the listener only
            // while the fragment is resumed.
            mTvSettingsViewModel.unregisterViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mTvSettingsViewModel.registerViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getMessage());
        }
    }

    /**
     * Returns without touching any view if either injected object is null.
     */
    void loadData() {
        if (mSettings == null) {
            return;
        }
        if (mTvSettingsViewModel == null) {
            return;
        }

        String adDirectoryPath = null;
        long playAdDelay;
        long adBannerDisplayDuration;
        // Settings is read only while the view model is not yet marked initialised; after that the
        // view model's values, including user edits, win.
        if (mTvSettingsViewModel.isAdsTabInitialised() == false) {
            mSettings.load();

            adDirectoryPath = mSettings.getTvAdDirectoryPath();
            // A stored value of 0 counts as unset and is replaced by the default.
            if (mSettings.getTvAdLeadTime() == 0) {
                playAdDelay = DEFAULT_LEAD_TIME;
            } else {
                playAdDelay = mSettings.getTvAdLeadTime();
            }
            if (mSettings.getTvAdBannerDisplayDuration() == 0) {
                adBannerDisplayDuration = DEFAULT_BANNER_DISPLAY_DURATION;
            } else {
                adBannerDisplayDuration = mSettings.getTvAdBannerDisplayDuration();
            }
            mTvSettingsViewModel.setAdPath(adDirectoryPath);
            mTvSettingsViewModel.setPlayAdDelay(playAdDelay);
            mTvSettingsViewModel.setAdBannerDisplayDuration(adBannerDisplayDuration);
            // Sets the flag so later calls take the else branch and keep the current edits.
            mTvSettingsViewModel.setAdsTabInitialised(true);
        } else {
            adDirectoryPath = mTvSettingsViewModel.getAdPath();
            playAdDelay = mTvSettingsViewModel.getPlayAdDelay();
            adBannerDisplayDuration = mTvSettingsViewModel.getAdBannerDisplayDuration();
        }

        // Only the displayed text becomes the prompt; the view model keeps the null or empty path.
        if (adDirectoryPath == null || adDirectoryPath.length() == 0) {
            adDirectoryPath = getString(R.string.select_ad_directory_message);
        }

        // The play-ads state always comes from the view model, in both branches.
        boolean playAds = mTvSettingsViewModel.isPlayAds();

        mBinding.checkboxPlayAdvs.setChecked(playAds);
        mBinding.fieldVideoDirectoryPath.setText(adDirectoryPath);
        // Integer division: 180 gives 180 / 60 - 1 = 2, but 150 gives 1, while the label below
        // still shows the stored 150.
        mBinding.seekbarAdsStartDelay.setProgress((int)(playAdDelay / LEAD_TIME_INTERVAL - 1));
        mBinding.labelAdsStartDelay.setText(Util.formatTimeDuration(playAdDelay, getResources()));
        // For example 10 gives 10 / 5 - 1 = 1.
        mBinding.seekbarBannerDisplayDuration.setProgress((int)(adBannerDisplayDuration / BANNER_DISPLAY_DURATION_INTERVAL - 1));
        mBinding.labelBannerDisplayDuration.setText(Util.formatTimeDuration(adBannerDisplayDuration, getResources()));
    }
}
