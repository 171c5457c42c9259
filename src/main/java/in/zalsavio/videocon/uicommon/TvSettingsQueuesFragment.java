/*
 * Shows and edits the TV queue settings: which locations are displayed, a lead time, a slide
 * interval and whether sliding is enabled. onCreateView injects dependencies, binds the layout to
 * the injected TvSettingsViewModel and calls loadData. On the first pass loadData seeds the view
 * model from Settings; later passes read the values back from the view model. Listeners are
 * attached only after loadData, so its initial setProgress and setChecked calls do not write back.
 * Every edit goes to the view model and nothing here writes to Settings; the view model event
 * listener is registered in onResume and removed in onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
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
import in.zalsavio.videocon.databinding.FragmentTvSettingsQueuesBinding;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.TvLocation;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvSettingsQueuesFragment extends Fragment {

    public  static final String TAG_NAME          = "TvSettingsQueuesFragment";
    /**
     * Used when no value is stored; a stored slide interval of 0 also counts as none. With the step sizes below, both defaults of 30 land on
     * seek bar progress 2.
     */
    static final        int     DEFAULT_SLIDE_INTERVAL = 30;
    static final        int     DEFAULT_SLIDE_LEAD_TIME = 30;
    /**
     * Value per slide-interval seek bar step, offset by one so that progress 0 still means one
     * step: progress 4 gives (4 + 1) * 10 = 50.
     */
    static final        int     SLIDE_INTERVAL = 10;
    /**
     * Value per lead-time step with no offset, so progress 0 means a lead time of 0 and progress 3
     * gives 3 * 15 = 45.
     */
    static final        int     SLIDE_LEAD_TIME = 15;
    @Inject
    TvSettingsViewModel mTvSettingsViewModel;
    @Inject
    Settings mSettings;
    /**
     * Created on the first click on the queue label and reused afterwards, so it keeps the
     * location list it was first built with.
     */
    TvScreenMultiSelectionDialog mTvScreenMultiSelectionDialog;
    FragmentTvSettingsQueuesBinding mBinding;
    ProfileItemDialogFilterable.ItemSelectionListener    mOnItemSelectedListener      = new ProfileItemDialogFilterable.ItemSelectionListener() {
        @Override
        public void onSelectClicked(String selectedItems) {
            mTvSettingsViewModel.setLocationListUpdated(true);
            mBinding.labelQueuesToBeDisplayed.setText(selectedItems);
            // This replaces the dialog's text at once. The label shows names rebuilt from the view
            // model's selected locations, and that same call also stores the selected ids on the
            // view model.
            mBinding.labelQueuesToBeDisplayed.setText(getSelectedPracticeQueue(mTvSettingsViewModel.getLocations()));
        }

        @Override
        public void onCancelClicked() {
        }
    };
    View.OnClickListener                                 mOnQueueClickListener        = v -> {
        if (mTvScreenMultiSelectionDialog == null) {
            mTvScreenMultiSelectionDialog = TvScreenMultiSelectionDialog.newInstance(mTvSettingsViewModel.getLocations());
        }
        // The listener is set again on every click, including when the dialog is reused.
        mTvScreenMultiSelectionDialog.setItemSelectionListener(mOnItemSelectedListener);
        mTvScreenMultiSelectionDialog.show(getFragmentManager(), "");
    };
    /**
     * Shared by both seek bars; the switch picks which setting to change by view id.
     */
    SeekBar.OnSeekBarChangeListener                      mOnSeekBarChangeListener     = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            long convertedProgress;
            switch (seekBar.getId()) {
                case R.id.seekbar_screen_lead_time:
                    convertedProgress = progress * SLIDE_LEAD_TIME;
                    mTvSettingsViewModel.setLeadTime(convertedProgress);
                    String selectedDuration = Util.formatStatDuration(convertedProgress, getActivity().getResources());
                    // When the formatter gives null or empty text, the label shows the no-delay
                    // string instead.
                    if (selectedDuration == null || selectedDuration.length() == 0) {
                        selectedDuration = getString(R.string.no_delay);
                    }
                    mBinding.labelScreenLeadTime.setText(selectedDuration);
                    break;
                // Any bar other than the lead-time bar is treated as the slide-interval bar; only
                // these two bars get this listener.
                default:
                    convertedProgress = (progress + 1) * SLIDE_INTERVAL;
                    mTvSettingsViewModel.setScreenSlideInterval(convertedProgress);
                    mBinding.labelScreenSlideInterval.setText(Util.formatTimeDuration(convertedProgress, getResources()));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    CompoundButton.OnCheckedChangeListener               mOnContentCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the checkbox itself rather than isChecked. Both agree because this listener is
            // attached only to the enable-sliding checkbox.
            mTvSettingsViewModel.setEnableSliding(mBinding.checkboxEnableSliding.isChecked());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before the binding is set up, because the binding is given
        // mTvSettingsViewModel and loadData returns early if either injected field is null.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_tv_settings_queues, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setTvSettingsViewModel(mTvSettingsViewModel);
        // Runs before the listeners below are attached, so its setProgress and setChecked calls do
        // not reach the view model setters.
        loadData();
        mBinding.labelQueuesToBeDisplayed.setOnClickListener(mOnQueueClickListener);
        mBinding.seekbarScreenLeadTime.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.seekbarScreenSlideInterval.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBinding.checkboxEnableSliding.setOnCheckedChangeListener(mOnContentCheckedChangeListener);
        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Pairs with the registration in onResume so the view model stops calling into this
            // fragment while it is paused; a failure is only logged.
            mTvSettingsViewModel.unregisterViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getMessage());
        }
    }

    /**
     * Keeps the checkbox in step with the view model. If setChecked changes the state,
     * mOnContentCheckedChangeListener fires and passes the value back through setEnableSliding.
     */
    TvSettingsViewModel.TvSettingsViewModelEventListener mOnViewModelEventListener = new TvSettingsViewModel.TvSettingsViewModelEventListener() {
        @Override
        public void onEnableSlidingCheckChanged(boolean enableSlidingChecked) {
            // The binding stays null until onCreateView has run.
            if(mBinding != null && mBinding.checkboxEnableSliding != null) {
                mBinding.checkboxEnableSliding.setChecked(enableSlidingChecked);
            }
        }

        @Override
        public void onPlayContentsCheckChanged(boolean playContentsChecked) {

        }

        @Override
        public void onPlayAdsCheckChanged(boolean playAdsChecked) {

        }
    };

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
     * On the first call the queue tab flag is false, so values come from Settings, are pushed into
     * the view model, and then the flag is set. Later calls reuse the view model's values, so
     * edits survive a rebuilt view.
     */
    void loadData() {
        if (mSettings == null || mTvSettingsViewModel == null)
            return;

        // Missing values are replaced by a default below.
        long                leadTime     = 0, slideInterval = 0;
        List<Integer> locations = null;
        boolean             isQueueListInitialized = mTvSettingsViewModel.isQueueTabInitialised();
        if (!isQueueListInitialized) {
            mSettings.load();
                // Resolves the saved TV location through the view model from the stored Settings
                // value; a null result means none was found.
                TvLocation  tvScreen    = mTvSettingsViewModel.getTvLocations(mSettings.getTvLocations());
                if (tvScreen != null) {
                    leadTime = tvScreen.leadTime;
                    slideInterval = tvScreen.slidingInterval;
                    locations = tvScreen.locationIds;
                } else {
                    // A saved lead time of 0 is kept; the default is used only when no TV
                    // location was found.
                    leadTime = DEFAULT_SLIDE_LEAD_TIME;
                }
            // A stored slide interval of 0 is treated as missing.
            if (slideInterval == 0) {
                slideInterval = DEFAULT_SLIDE_INTERVAL;
            }
            // locations is still null here when no TV location was found.
            mTvSettingsViewModel.markSelectedLocation(locations);
            mTvSettingsViewModel.setLeadTime(leadTime);
            mTvSettingsViewModel.setScreenSlideInterval(slideInterval);
            mTvSettingsViewModel.setQueueTabInitialised(true);
        } else {
            leadTime = mTvSettingsViewModel.getLeadTime();
            slideInterval = mTvSettingsViewModel.getScreenSlideInterval();
        }
        boolean isContentReplaySelected = mTvSettingsViewModel.isEnableSliding();
        String selectedDuration = Util.formatStatDuration(leadTime, getActivity().getResources());
        if (selectedDuration == null || selectedDuration.length() == 0) {
            selectedDuration = getString(R.string.no_delay);
        }

        mBinding.labelQueuesToBeDisplayed.setText(getSelectedPracticeQueue(mTvSettingsViewModel.getLocations()));
        mBinding.labelScreenLeadTime.setText(selectedDuration);
        // Maps back by integer division, for example 45 / 15 = progress 3. A value that is not a
        // multiple of 15 rounds down on the bar, while the label keeps the exact value.
        mBinding.seekbarScreenLeadTime.setProgress((int) (leadTime / SLIDE_LEAD_TIME));

        mBinding.checkboxEnableSliding.setChecked(isContentReplaySelected);
        mBinding.labelScreenSlideInterval.setText(Util.formatTimeDuration(slideInterval, getResources()));

        // Inverse of (progress + 1) * SLIDE_INTERVAL: 50 / 10 - 1 = progress 4. Intervals of 10
        // and above map to progress 0 and up.
        mBinding.seekbarScreenSlideInterval.setProgress((int) ((slideInterval / SLIDE_INTERVAL) - 1));
    }

    /**
     * Joins the names of the selected locations with newlines. As a side effect it stores their
     * ids on the view model and marks the location list updated; loadData calls it too, so opening
     * the tab sets that flag. Example: A selected, B not, C selected gives "A\nC" and ids [A, C].
     * A null or empty list returns the select-location message without touching the ids. When
     * nothing is selected it returns that message and stores an empty id list.
     */
    String getSelectedPracticeQueue(List<Location> locations) {
        if (locations == null || locations.size() == 0) {
            return getString(R.string.select_location_message);
        }
        List<Integer> locationIds = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (Location location : locations) {
            if (location.isSelected()) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(location.getName());
                locationIds.add(location.getId());
            }
        }
        String selectLocationName = sb.toString();
        if (selectLocationName.length() == 0) {
            selectLocationName = getString(R.string.select_location_message);
        }
        if(!mTvSettingsViewModel.isLocationListUpdated()){
            mTvSettingsViewModel.setLocationListUpdated(true);
        }
        mTvSettingsViewModel.setSelectedLocationIds(locationIds);

        return selectLocationName;
    }
}
