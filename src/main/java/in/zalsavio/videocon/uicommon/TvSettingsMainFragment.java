/*
 * Builds a four-tab settings screen for the TV display whose pages share one injected
 * TvSettingsViewModel, and writes their combined values into the injected Settings when Select is
 * pressed. onCreateView injects dependencies, wires the pager and tabs, and restores the page
 * saved by onSaveInstanceState. Select reloads Settings, reads every value from the view model,
 * takes stored values for the video and ads tabs when those tabs are not initialised, validates,
 * then saves and navigates back. Cancel runs similar checks, clears the initialised flags and
 * leaves without saving; onPause also clears those flags.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTvSettingsBinding;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Inject;

public class TvSettingsMainFragment extends Fragment {

    /**
     * Public tag used when logging from onPause.
     */
    public static final String TAG_NAME = "TvSettingsMainFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the pager's current page index and
     * onCreateView reads it back.
     */
    private static final String KEY_CURRENT_POSITION = "currentFragPos";
    /**
     * Delay in milliseconds, the unit postDelayed takes, before the tabs are linked to the pager
     * when the view is recreated from saved state.
     */
    private static final int POST_DELAY_TIME = 250;

    /**
     * Filled by the injection call in onCreateView; both click handlers read from it, and Select
     * writes to it.
     */
    @Inject
    Settings mSettings;
    /**
     * Holds the values edited on the tabs; its per-tab initialised flags decide whether video and
     * ad values come from it or from mSettings.
     */
    @Inject
    TvSettingsViewModel mTvSettingsViewModel;
    FragmentTvSettingsBinding mBinding;
    /**
     * Optional callback; it is package-visible and never assigned in this class, so both handlers
     * null-check it before calling.
     */
    TvSettingsEventListener mTvSettingsEventListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injection must happen before either click listener can run, since both dereference
        // mSettings and mTvSettingsViewModel; it repeats each time the view is recreated.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_tv_settings, container, false);
        getActivity().setTitle("Settings");

        // Binds the layout that was already inflated, so view and mBinding refer to the same
        // hierarchy.
        mBinding = DataBindingUtil.bind(view);

        // Pages are owned by this fragment's child fragment manager and appear in the order added,
        // so page index 0 is general and 3 is ads.
        TvSettingsViewPagerAdapter pagerAdapter = new TvSettingsViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addTabItem(TvSettingsViewPagerAdapter.TabItem.TAB_ITEM_ID_GENERAL, getString(R.string.general));
        pagerAdapter.addTabItem(TvSettingsViewPagerAdapter.TabItem.TAB_ITEM_ID_QUEUES, getString(R.string.queues_tab_label));
        pagerAdapter.addTabItem(TvSettingsViewPagerAdapter.TabItem.TAB_ITEM_ID_VIDEOS, getString(R.string.videos));
        pagerAdapter.addTabItem(TvSettingsViewPagerAdapter.TabItem.TAB_ITEM_ID_ADS, getString(R.string.ads));

        mBinding.settingsViewPager.setAdapter(pagerAdapter);

        // On recreation the saved page is selected first, then tabs are linked after
        // POST_DELAY_TIME; a saved index of 2 reopens the videos page, and a missing key yields 0,
        // the general page.
        if (savedInstanceState != null) {
            mBinding.settingsViewPager.setCurrentItem(savedInstanceState.getInt(KEY_CURRENT_POSITION));
            mBinding.settingsTabs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBinding.settingsTabs.setupWithViewPager(mBinding.settingsViewPager);
                }
            }, POST_DELAY_TIME);
        } else {
            // On a fresh start the linking is posted, so it runs later on the UI thread, after
            // onCreateView has returned.
            mBinding.settingsTabs.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.settingsTabs.setupWithViewPager(mBinding.settingsViewPager);
                }
            });
        }

        mBinding.buttonSelect.setOnClickListener(mOnSelectClickListener);
        mBinding.buttonCancel.setOnClickListener(mOnCancelClickListener);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null && mBinding.settingsViewPager != null) {
            // Records the visible page so onCreateView can reselect it after recreation.
            outState.putInt(KEY_CURRENT_POSITION, mBinding.settingsViewPager.getCurrentItem());
        }
    }

    View.OnClickListener mOnSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Without injected settings there is nothing to save into, so the click is ignored.
            if (mSettings == null) return;

            // Reloads stored values first, so the fallbacks and the location merge below start
            // from what is persisted.
            mSettings.load();
            final int column = mTvSettingsViewModel.getNumberOfColumns();
            boolean isShowQueue = mTvSettingsViewModel.isShowQueues();
            boolean playContents = mTvSettingsViewModel.isPlayContents();
            boolean playAds = mTvSettingsViewModel.isPlayAds();
            boolean enableSliding = mTvSettingsViewModel.isEnableSliding();
            boolean isDrawBGImage = mTvSettingsViewModel.isDisplayBgImage();
            String bgImagePath = mTvSettingsViewModel.getBannerBgImagePath();
            int colorSelected = mTvSettingsViewModel.getBannerBgColor();
            int textColor = mTvSettingsViewModel.getBannerTextColor();
            int font = mTvSettingsViewModel.getBannerTextFont();
            int textSize = mTvSettingsViewModel.getBannerTextSize();
            boolean showDocPic = mTvSettingsViewModel.isDisplayDocPicture();
            int top = mTvSettingsViewModel.getMarginTop();
            int left = mTvSettingsViewModel.getMarginLeft();
            int right = mTvSettingsViewModel.getMarginRight();
            int bottom = mTvSettingsViewModel.getMarginBottom();
            int fontSize = mTvSettingsViewModel.getFontSize();

            boolean showNotifications;
            boolean showNextPatients;
            long queueDisplayDurationBwVideo;
            long queueDisplayIntervalBwVideo;
            long queueDisplayDuration;
            long playAdDelay;
            long adBannerDisplayDuration;
            boolean showQueueWhilePlayVideo;
            String contentPath;
            String adPath;

            // A changed location list is merged with the stored locations string and written back;
            // otherwise the stored value is left as it is.
            if (mTvSettingsViewModel.isLocationListUpdated()) {
                String locations = mTvSettingsViewModel.updateLocations(mSettings.getTvLocations());
                mSettings.setTvLocations(locations);
            }

            // Video values are taken from the view model only once that tab has initialised;
            // otherwise each comes from mSettings, so a tab that never initialised keeps its
            // stored values.
            if (mTvSettingsViewModel.isVideoTabInitialised()) {

                showNotifications = mTvSettingsViewModel.isShowNotifications();
                showNextPatients = mTvSettingsViewModel.isShowNextPatients();
                contentPath = mTvSettingsViewModel.getContentPath();
                queueDisplayDuration = mTvSettingsViewModel.getQueueDisplayDuration();
                showQueueWhilePlayVideo = mTvSettingsViewModel.isShowQueueWhilePlayVideo();
                queueDisplayIntervalBwVideo = mTvSettingsViewModel.getQueueDisplayIntervalBwVideo();
                queueDisplayDurationBwVideo = mTvSettingsViewModel.getQueueDisplayDurationBwVideo();

                // An empty content path with playContents set aborts before any of the setters
                // below run.
                if (playContents && TextUtils.isEmpty(contentPath)) {
                    Util.showError(getActivity(), R.string.not_permitted, "Choose a validate video directory to play contents or unselect play contents option.");
                    return;
                }
            } else {
                // Stored zeros are replaced by defaults: a stored queue duration of 0 becomes 60,
                // while 45 stays 45; likewise 0 becomes 30 and 180 for the two between-video
                // values.
                queueDisplayDuration = mSettings.getTvQueueDisplayDuration() == 0 ? 60 : mSettings.getTvQueueDisplayDuration();
                queueDisplayDurationBwVideo = mSettings.getTvScreenQueueDisplayOnVideoDuration() == 0 ? 30 : mSettings.getTvScreenQueueDisplayOnVideoDuration();
                queueDisplayIntervalBwVideo = mSettings.getTvScreenQueueDisplayOnVideoInterval() == 0 ? 180 : mSettings.getTvScreenQueueDisplayOnVideoInterval();
                contentPath = mSettings.getTvVideoDirectoryPath();

                showNotifications = mSettings.isTvScreenShowAppointmentUpdatePopup();
                showNextPatients = mSettings.isTvScreenShowNotifiedNext();
                showQueueWhilePlayVideo = mSettings.isTvScreenShowQueueBetweenVideo();
            }

            // Same pattern as the video tab: ad values come from the view model only after that
            // tab has initialised.
            if (mTvSettingsViewModel.isAdsTabInitialised()) {
                adPath = mTvSettingsViewModel.getAdPath();
                playAdDelay = mTvSettingsViewModel.getPlayAdDelay();
                adBannerDisplayDuration = mTvSettingsViewModel.getAdBannerDisplayDuration();
                if (playAds && TextUtils.isEmpty(adPath)) {
                    Util.showError(getActivity(), R.string.not_permitted, "Choose a validate video directory to play advertisements or unselect play advertisements option.");
                    return;
                }
            } else {
                // Unlike the video fallbacks, these stored ad values are copied without replacing
                // zeros.
                adPath = mSettings.getTvAdDirectoryPath();
                playAdDelay = mSettings.getTvAdLeadTime();
                adBannerDisplayDuration = mSettings.getTvAdBannerDisplayDuration();
            }

            // A zero column count is rejected; any other count is saved as the queue fragment
            // count.
            if (column == 0) {
                Util.showError(getActivity(), R.string.not_permitted, "Enter a validate number");
                return;
            }

            if (isDrawBGImage && TextUtils.isEmpty(bgImagePath)) {
                Util.showError(getActivity(), R.string.not_permitted, "Select an image to set background or unselect set background option.");
                return;
            }

            // Sliding requires selected locations; here the check applies whether or not queues
            // are shown.
            if (enableSliding) {
                if (!mTvSettingsViewModel.isLocationsSelected()) {
                    Util.showError(getActivity(), R.string.not_permitted, "Select locations to enable sliding or unselect enable sliding option.");
                    return;
                }
            }

            // These setters run only after every check has passed, so a rejected Select never
            // reaches them.
            mSettings.setTvScreenShowAppointmentUpdatePopup(showNotifications);
            mSettings.setTvScreenShowNotifiedNext(showNextPatients);
            mSettings.setTvVideoDirectoryPath(contentPath);
            mSettings.setTvQueueDisplayDuration(queueDisplayDuration);
            mSettings.setTvScreenShowQueueBetweenVideo(showQueueWhilePlayVideo);
            mSettings.setTvScreenQueueDisplayOnVideoDuration(queueDisplayDurationBwVideo);
            mSettings.setTvScreenQueueDisplayOnVideoInterval(queueDisplayIntervalBwVideo);
            mSettings.setTvAdDirectoryPath(adPath);
            mSettings.setTvAdLeadTime(playAdDelay);
            mSettings.setTvAdBannerDisplayDuration(adBannerDisplayDuration);

            mSettings.setTvQueueFragmentCount(column);
            mSettings.setTvScreenShowQueue(isShowQueue);
            mSettings.setTvPlayVideoContent(playContents);
            mSettings.setTvScreenPlayAd(playAds);
            mSettings.setTvScreenEnableSliding(enableSliding);
            mSettings.setDisplayBgImage(isDrawBGImage);
            mSettings.setTvHeaderBackgroundImage(bgImagePath);
            mSettings.setTvHeaderBackgroundColor(colorSelected);
            mSettings.setTvHeaderTextColor(textColor);
            mSettings.setTvHeaderFontId(font);
            mSettings.setTvHeaderTextSize(textSize);
            mSettings.setShowDocPicOnTvHeader(showDocPic);
            mSettings.setTvScreenMarginTop(top);
            mSettings.setTvScreenMarginLeft(left);
            mSettings.setTvScreenMarginRight(right);
            mSettings.setTvScreenMarginBottom(bottom);
            mSettings.setTvScreenListItemFontSize(fontSize);

            // Persists everything set above in one call.
            mSettings.save();

            // Navigation happens before the listener's onSelect, the reverse of the order used by
            // Cancel.
            Util.navigateBack(getFragmentManager());

            if (mTvSettingsEventListener != null) mTvSettingsEventListener.onSelect();
        }
    };

    /**
     * Checks the current view model values and, only if they pass, clears the tab flags and leaves
     * without calling save.
     */
    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mSettings.load();
            final int column = mTvSettingsViewModel.getNumberOfColumns();
            boolean isShowQueue = mTvSettingsViewModel.isShowQueues();
            boolean playContents = mTvSettingsViewModel.isPlayContents();
            boolean playAds = mTvSettingsViewModel.isPlayAds();
            boolean enableSliding = mTvSettingsViewModel.isEnableSliding();
            boolean isDrawBGImage = mTvSettingsViewModel.isDisplayBgImage();
            String bgImagePath = mTvSettingsViewModel.getBannerBgImagePath();
            // Paths fall back to the stored ones when their tabs have not initialised, as Select
            // does.
            String contentPath = mTvSettingsViewModel.isVideoTabInitialised() ? mTvSettingsViewModel.getContentPath() : mSettings.getTvVideoDirectoryPath();
            String adPath = mTvSettingsViewModel.isAdsTabInitialised() ? mTvSettingsViewModel.getAdPath() : mSettings.getTvAdDirectoryPath();

            if (column == 0) {
                Util.showError(getActivity(), R.string.not_permitted, "Enter a validate number");
                return;
            }

            if (isDrawBGImage && TextUtils.isEmpty(bgImagePath)) {
                Util.showError(getActivity(), R.string.not_permitted, "Select an image to set background or unselect set background option.");
                return;
            }

            // Unlike Select, the location check here applies only when queues are shown.
            if (isShowQueue) {
                if (enableSliding) {
                    if (!mTvSettingsViewModel.isLocationsSelected()) {
                        Util.showError(getActivity(), R.string.not_permitted, "Select locations to enable sliding or unselect enable sliding option.");
                        return;
                    }
                }
            }

            if (playContents && TextUtils.isEmpty(contentPath)) {
                Util.showError(getActivity(), R.string.not_permitted, "Choose a validate video directory to play contents or unselect play contents option.");
                return;
            }

            if (playAds && TextUtils.isEmpty(adPath)) {
                Util.showError(getActivity(), R.string.not_permitted, "Choose a validate video directory to play advertisements or unselect play advertisements option.");
                return;
            }

            // Clearing the flags makes a later Select read video and ad values from mSettings
            // until the tabs mark themselves initialised again.
            mTvSettingsViewModel.setGeneralTabInitialised(false);
            mTvSettingsViewModel.setQueueTabInitialised(false);
            mTvSettingsViewModel.setVideoTabInitialised(false);
            mTvSettingsViewModel.setAdsTabInitialised(false);

            if (mTvSettingsEventListener != null) mTvSettingsEventListener.onCancel();

            Util.navigateBack(getFragmentManager());
        }
    };

    @Override
    public void onPause() {
        // Applies the same flag reset as Cancel whenever the fragment pauses; any exception is
        // logged and swallowed.
        try {
            super.onPause();

            mTvSettingsViewModel.setGeneralTabInitialised(false);
            mTvSettingsViewModel.setQueueTabInitialised(false);
            mTvSettingsViewModel.setVideoTabInitialised(false);
            mTvSettingsViewModel.setAdsTabInitialised(false);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so the settings screen shows no action items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The Up button behaves like the back key.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reports the outcome of the screen: onSelect after a successful save, onCancel after Cancel's
     * checks pass.
     */
    public interface TvSettingsEventListener {
        void onSelect();

        void onCancel();
    }
}
