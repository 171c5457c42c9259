/*
 * Presents a form where the user picks a recipient group from a radio group and delivery channels
 * from three linked checkboxes, then opens the matching child screen in this fragment's own
 * container. The checkbox listener keeps "select all" in step with the notification and SMS boxes,
 * and uses three ignore flags so that changes it makes itself do not loop back. On resume,
 * templates are fetched through the templates view model unless the bulk messaging view model says
 * they already were; the templates observer then marks them fetched, and updateView hides the form
 * when none exist. Both view models are scoped to the activity, so the choices written when the
 * user moves on are shared with every fragment of that activity.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingSelectTargetBinding;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import java.util.List;

import javax.inject.Inject;

public class BulkMessagingSelectTargetFragment extends CommunicationCentreBaseFragment {
    /**
     * Used as the log tag in onPause and onResume.
     */
    public static final String TAG_NAME = "BulkMessagingSelectTargetFragment";

    /**
     * Filled by the inject call at the start of onCreateView; onResume loads it and reads the
     * language for the template fetch.
     */
    @Inject
    Settings mSettings;

    BulkMessagingViewModel mBulkMessagingViewModel;
    BulkMessagingTemplatesViewModel mTemplatesViewModel;

    /**
     * Each flag, while true, makes the listener swallow the next callback for its checkbox,
     * because setChecked called from inside the listener runs the listener again.
     */
    boolean ignoreAllChannelsSelected;
    boolean ignoreNotificationChannelsSelected;
    boolean ignoreSmsChannelsSelected;

    FragmentBulkMessagingSelectTargetBinding mBinding;

    /**
     * One listener serves all three checkboxes and tells them apart by view id; it is attached in
     * onCreateView.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

            switch (compoundButton.getId()) {
                case R.id.select_all_checkbox: {
                    if (ignoreAllChannelsSelected) {
                        ignoreAllChannelsSelected = false;
                        break;
                    }
                    // When checking, a child's flag is set only if that child is currently
                    // unchecked, because setChecked on a box already in that state fires no
                    // callback. Example: notification off and SMS on, select-all checked, gives
                    // ignoreNotification true and ignoreSms false. When unchecking, both flags are
                    // set.
                    ignoreNotificationChannelsSelected = !checked || !mBinding.channelNotificationCheckbox.isChecked();
                    ignoreSmsChannelsSelected = !checked || !mBinding.channelSmsCheckbox.isChecked();

                    mBinding.channelNotificationCheckbox.setChecked(checked);
                    mBinding.channelSmsCheckbox.setChecked(checked);
                    break;
                }
                case R.id.channel_notification_checkbox: {
                    if (ignoreNotificationChannelsSelected) {
                        ignoreNotificationChannelsSelected = false;
                        break;
                    }
                    // Example: SMS is on and the user checks notification, so allSelected is true;
                    // select-all was off, so ignoreAll becomes true and the select-all callback
                    // fired by the next line is swallowed instead of re-driving both children.
                    boolean allSelected = mBinding.channelSmsCheckbox.isChecked() && checked;
                    ignoreAllChannelsSelected = allSelected != mBinding.selectAllCheckbox.isChecked();

                    mBinding.selectAllCheckbox.setChecked(allSelected);
                    break;
                }
                case R.id.channel_sms_checkbox: {
                    if (ignoreSmsChannelsSelected) {
                        ignoreSmsChannelsSelected = false;
                        break;
                    }
                    // The same rule as the notification case, mirrored: select-all follows the AND
                    // of both channel boxes.
                    boolean allSelected = checked && mBinding.channelNotificationCheckbox.isChecked();
                    ignoreAllChannelsSelected = allSelected != mBinding.selectAllCheckbox.isChecked();

                    mBinding.selectAllCheckbox.setChecked(allSelected);
                    break;
                }
            }
        }
    };

    /**
     * Handed to each child screen opened from the form. doNavigateHome pops the whole child back
     * stack synchronously and refreshes the title after each pop, which brings this form back into
     * view.
     */
    NavigationCallback mNavigationCallback = new NavigationCallback() {
        @Override
        public void doNavigateHome() {
            FragmentManager fragmentManager = getChildFragmentManager();

            // An empty back stack means the form is already showing, so there is nothing to pop.
            if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
                return;
            }

            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
                setTitle();
            }
        }
    };

    /**
     * Bound to the layout through data binding. The history button opens the history list; any
     * other button validates the form and opens the screen for the chosen target.
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //Prevent Crash
            if (getActivity() == null || getChildFragmentManager() == null || mBinding == null || mBulkMessagingViewModel == null) {
                return;
            }

            // The history screen is added to the child back stack, so Back returns to this form.
            if (view.getId() == R.id.history_button) {
                BulkMessagingHistoryListFragment fragment = new BulkMessagingHistoryListFragment();
                String tag = BulkMessagingHistoryListFragment.TAG_NAME;

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            } else {
                CommunicationCentreBaseFragment fragment = null;
                int target = 0;
                String tag = "";

                // RadioGroup returns -1 when no button is checked.
                int selectedTarget = mBinding.targetRadioGroup.getCheckedRadioButtonId();
                boolean allChannelSelected = mBinding.selectAllCheckbox.isChecked();
                boolean smsChannelSelected = mBinding.channelSmsCheckbox.isChecked();
                boolean notificationChannelSelected = mBinding.channelNotificationCheckbox.isChecked();
                // 0: all channels / none, 1: notification, 2: SMS
                int channel = 0;
                // Messages are appended rather than shown one at a time, so a form with neither a
                // target nor a channel shows both messages in one snackbar.
                String errorMessages = "";

                if (selectedTarget == -1) {
                    errorMessages += getString(R.string.select_target_message);
                }
                // Example: select-all off and SMS on gives channel 2. SMS takes precedence when
                // both children are on. With select-all on, channel stays 0 and the choice is
                // carried by allChannelsSelected.
                if (!allChannelSelected) {
                    if (smsChannelSelected) {
                        channel = 2;
                    } else if (notificationChannelSelected) {
                        channel = 1;
                    } else {
                        errorMessages += getString(R.string.select_channel_message);
                    }
                }

                if (!TextUtils.isEmpty(errorMessages)) {
                    Util.showErrorSnackBar(getContext(), getView(), errorMessages);
                    return;
                }

                //valid
                mBulkMessagingViewModel.reset();

                // The shared state was just reset, so only the values below carry forward. Each
                // radio id maps to a child screen, a target code and a back-stack tag; the codes
                // 1, 2 and 4 are stored as they are.
                switch (selectedTarget) {
                    case R.id.all_my_patients_target_radio_button:
                        fragment = new BulkMessagingPracticeSessionFragment();
                        target = 1;
                        tag = BulkMessagingPracticeSessionFragment.TAG_NAME;
                        break;
                    case R.id.patients_with_appointments_target_radio_button:
                        fragment = new BulkMessagingCriteriaFragment();
                        target = 2;
                        tag = BulkMessagingCriteriaFragment.TAG_NAME;
                        break;
                    case R.id.patients_with_demography_target_radio_button:
                        fragment = new BulkMessagingDemographyFragment();
                        target = 4;
                        tag = BulkMessagingDemographyFragment.TAG_NAME;
                        break;
                }
                // These values are written even when no case matched and the method returns below.
                mBulkMessagingViewModel.setAllChannelsSelected(allChannelSelected);
                mBulkMessagingViewModel.setTarget(target);
                mBulkMessagingViewModel.setChannel(channel);

                // Null when the checked id matches none of the three cases.
                if (fragment == null) {
                    return;
                }
                // Lets the child screen call doNavigateHome to return to this form.
                fragment.mNavCallback = mNavigationCallback;

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }
        }
    };

    /**
     * Injection must run first, because onResume uses mSettings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_bulk_messaging_select_target, container, false);
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(rootView);

        mBinding.setClickListener(mOnButtonClickListener);

        // Both view models come from the activity scope, so other fragments of the same activity
        // get the same instances.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);
        mTemplatesViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingTemplatesViewModel.class);

        mBinding.selectAllCheckbox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mBinding.channelNotificationCheckbox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mBinding.channelSmsCheckbox.setOnCheckedChangeListener(mOnCheckedChangeListener);

        // The title is set here only when the fragment is already visible; otherwise setTitle runs
        // after each pop in doNavigateHome.
        if (isVisible()) {
            setTitle();
        }

        // Hands the templates view model's busy, error and not-fetched sources to the base class.
        setBaseObserver(mTemplatesViewModel.getBusyIndicator(), mTemplatesViewModel.getResponseException(), mTemplatesViewModel.isResultNotFetched());

        // Tied to this view's lifecycle, so the observer is removed when the view is gone.
        mTemplatesViewModel.getTemplatesLiveData().observe(getViewLifecycleOwner(), new Observer<List<OnDemandTemplate>>() {
            @Override
            public void onChanged(List<OnDemandTemplate> templates) {
                // While isActionFetchTemplates reports true the emission is skipped, so the
                // fetched flag stays unset.
                if (mTemplatesViewModel.isActionFetchTemplates()) {
                    return;
                }
                // Once this flag is set, later calls to onResume call updateView instead of
                // fetching again.
                mBulkMessagingViewModel.setTemplatesFetched(true);
                updateView();
            }
        });

        return rootView;
    }

    /**
     * Stores in the shared view model whether any templates exist, then shows either the form and
     * footer or the error label. A null or empty list counts as not configured.
     */
    void updateView() {
        if (!Util.isFragmentAttached(this) || mBinding == null) {
            return;
        }

        List<OnDemandTemplate> templates = mTemplatesViewModel.getTemplates();

        mBulkMessagingViewModel.setTemplatesConfigured(templates != null && templates.size() > 0);

        if (mBulkMessagingViewModel.isTemplatesConfigured()) {
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.formContainer.setVisibility(View.VISIBLE);
            mBinding.footerButtonBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.errorLabel.setVisibility(View.VISIBLE);
            mBinding.formContainer.setVisibility(View.GONE);
            mBinding.footerButtonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions thrown by super.onPause are logged and not rethrown.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause" + ex.getLocalizedMessage());

        }
    }

    /**
     * Loads settings first so the fetch uses the current language. Any exception in this block is
     * logged and not rethrown.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            mSettings.load();

            if (!mBulkMessagingViewModel.isTemplatesFetched()) {
                mTemplatesViewModel.executeGetMessages(mSettings.getLanguage());
            } else {
                updateView();
            }

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume" + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu before the base class adds to it, so items left by others are removed.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is handled as a Back press on the activity.
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends with updateView, so every title refresh, including each pop in doNavigateHome, also
     * re-checks whether templates are configured.
     */
    @Override
    public void setTitle() {
        super.setTitle();
        Activity activity = getActivity();

        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        activity.setTitle(getString(R.string.select_target));
        updateView();
    }
}
