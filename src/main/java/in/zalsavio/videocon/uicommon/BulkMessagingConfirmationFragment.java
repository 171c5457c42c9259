/*
 * Shows the last step of bulk messaging, where the user confirms how many messages will go out per
 * channel before sending them. On each resume it clears the labels, reloads settings and asks the
 * activity-scoped view model for an estimate in the current language. The estimate LiveData then
 * calls updateView, which builds the count sentence and chooses between the confirm and OK
 * buttons. Confirm calls sendBulkMessages, and the summary LiveData then shows a dialog whose OK
 * returns home through mNavCallback. Settings must be injected in onCreateView before onResume or
 * the send listener read the language.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingConfirmationBinding;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkEstimateResponse;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

import javax.inject.Inject;

public class BulkMessagingConfirmationFragment extends
        CommunicationCentreBaseFragment {
    public static final String TAG_NAME = BulkMessagingConfirmationFragment.class
            .getSimpleName();
    @Inject
    Settings mSettings;
    /**
     * Obtained from the activity in onCreateView, so it is the same instance the earlier criteria
     * steps filled in.
     */
    BulkMessagingViewModel mBulkMessagingViewModel;
    FragmentBulkMessagingConfirmationBinding mBinding;
    /**
     * Sends in the current settings language. The outcome arrives later through the summary
     * LiveData observer, not from this call.
     */
    View.OnClickListener mOnSendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Util.isFragmentAttached(BulkMessagingConfirmationFragment.this)) {
                return;
            }

            if (mBulkMessagingViewModel == null) {
                return;
            }
            mBulkMessagingViewModel.sendBulkMessages(mSettings.getLanguage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Injection has to happen before the first use of mSettings, which comes in onResume and
        // in the send listener.
        DaggerHelper.getAppProviderComponent().inject(this);
        final View view = inflater.inflate(
                R.layout.fragment_bulk_messaging_confirmation, container, false);

        // Lets this fragment take part in the options menu, so onCreateOptionsMenu can clear it
        // and the home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        mBinding = (FragmentBulkMessagingConfirmationBinding) DataBindingUtil.bind(view);

        // Scoping to the activity rather than this fragment keeps the view model, with its chosen
        // criteria and selected channels, shared across the fragments of the flow.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity())
                .get(BulkMessagingViewModel.class);

        // Tied to this view's lifecycle. updateView still returns early while detached.
        mBulkMessagingViewModel
                .getBulkEstimateLiveData()
                .observe(getViewLifecycleOwner(),
                        new Observer<NotificationTemplateBulkEstimateResponse>() {
                            @Override
                            public void onChanged(
                                    NotificationTemplateBulkEstimateResponse notificationTemplateBulkEstimate) {
                                updateView();
                            }
                        });

        // Also tied to this view's lifecycle, with an attachment check. The dialog appears only
        // after a send has been made (hasSendMessages). Dismissing it with OK goes home.
        mBulkMessagingViewModel.getSummaryLiveData().observe(getViewLifecycleOwner(),
                bulkMessageSummaries -> {
                    if (!Util.isFragmentAttached(BulkMessagingConfirmationFragment.this)) {
                        return;
                    }

                    if (mBulkMessagingViewModel != null
                            && mBulkMessagingViewModel
                                    .hasSendMessages()) {
                        Util.showError(
                                        getContext(),
                                        R.string.bulk_messaging_send_confirmation_title,
                                        getString(R.string.bulk_message_request_submitted_message),
                                        getString(R.string.ok_button),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                navigateBack();
                                            }

                                        });
                    }
                });

        // Hands the view model's busy, error and not-fetched streams to the base fragment, so that
        // this class does not handle loading or failures itself.
        setBaseObserver(mBulkMessagingViewModel.getBusyIndicator(),
                mBulkMessagingViewModel.getResponseException(),
                mBulkMessagingViewModel.isResultNotFetched());

        // Both Cancel and OK leave the flow through navigateBack. Only the confirm button sends.
        mBinding.cancelButton.setOnClickListener(mOnClickListener);
        mBinding.okButton.setOnClickListener(mOnClickListener);
        mBinding.confirmButton.setOnClickListener(mOnSendClickListener);

        setTitle();

        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Clears the previous estimate text first, so old counts are not shown while the new
            // estimate is loading.
            resetView();

            // Reloads settings before reading the language, so a language change made elsewhere is
            // used for the estimate.
            mSettings.load();
            mBulkMessagingViewModel.executeBulkEstimate(mSettings.getLanguage());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or earlier fragments, leaving only what the base
        // class adds back.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The home arrow acts like the system back button instead of using mNavCallback.
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the labels and buttons from the view model each time the estimate changes. A
     * negative total is treated as an error, zero as no templates, and a positive total as a
     * per-channel breakdown.
     */
    void updateView() {
        if (!Util.isFragmentAttached(BulkMessagingConfirmationFragment.this)) {
    	    return;
    	}
        
        int messageCount = mBulkMessagingViewModel.getTotalMessageCount();
        String sampleMessage = mBulkMessagingViewModel.getSampleMessage();

        // When there is no sample, the container is hidden and its text cleared, so an earlier
        // sample does not stay behind.
        if (TextUtils.isEmpty(sampleMessage)) {
            mBinding.sampleMessageContainer.setVisibility(View.GONE);
            mBinding.sampleMessageLabel.setText("");
        } else {
            mBinding.sampleMessageContainer.setVisibility(View.VISIBLE);
            mBinding.sampleMessageLabel.setText(sampleMessage);
        }

        String message = "";
        if (messageCount < 0) {
            message = getString(R.string.bulk_estimate_response_error_message);
        } else if (messageCount == 0) {
            message = getString(R.string.bulk_message_estimate_zeo_templates_message);
        } else {
            // If the estimate has not been fetched yet, message stays empty even though the total
            // is positive, and the confirm button is still shown below.
            if (mBulkMessagingViewModel.isEstimateResponseFetched()) {
                // Example: channels [1, 2] with counts 3 and 2 give "3 <push label> <and> 2 <SMS
                // label>". A channel with count 0 is skipped, so no stray "and" is added.
                for (Integer channelId : mBulkMessagingViewModel
                        .getSelectedChannelIds()) {
                    int channelMessageCount = mBulkMessagingViewModel
                            .getMessageCountForChannels(channelId);                    
                    if (channelMessageCount == 0) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        message += String.format(
                                " %s ",
                                getString(R.string.message_estimate_and));
                    }
                    message += String.format("%d %s", channelMessageCount,
                            getChannelName(channelId));
                }

                // The joined counts are placed into the format of the confirm-message resource.
                message = String.format(
                        getString(R.string.bulk_message_confirm_message),
                        message);
            }
        }

        // Rendered as HTML, so the string resources used here may carry markup.
        mBinding.estimateMessageLabel.setText(Html.fromHtml(message));

        // A total of zero or less shows OK, which only navigates home. A positive total shows
        // confirm, which sends.
        boolean canSend = messageCount > 0;

        if (canSend) {
            mBinding.okButton.setVisibility(View.GONE);
            mBinding.confirmButton.setVisibility(View.VISIBLE);
        } else {
            mBinding.okButton.setVisibility(View.VISIBLE);
            mBinding.confirmButton.setVisibility(View.GONE);
        }
    }

    void resetView() {
        if (!Util.isFragmentAttached(BulkMessagingConfirmationFragment.this)) {
    	    return;
    	}
        
        // Guards calls that arrive before onCreateView has bound the layout.
        if (mBinding == null) {
            return;
        }

        mBinding.sampleMessageContainer.setVisibility(View.GONE);
        mBinding.sampleMessageLabel.setText("");
        mBinding.estimateMessageLabel.setText("");
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateBack();
        }
    };

    /**
     * If no navigation callback was set, nothing happens and the user stays on this screen.
     */
    void navigateBack() {
        if (mNavCallback != null) {
            mNavCallback.doNavigateHome();
        }
    }

    @Override
    public void setTitle() {
        super.setTitle();

        Activity activity = getActivity();
        if (activity != null   && Util.isFragmentAttached(BulkMessagingConfirmationFragment.this)) {
            activity.setTitle(getString(R.string.send_confirmation));
        }
    }

    /**
     * Only ids 1 and 2 have labels. Any other id returns an empty string, so its count would
     * appear with no channel name.
     */
    String getChannelName(int channelId) {
        int sendReminderType = channelId;
        if (sendReminderType == 1) {
            return getString(R.string.push_notifications_estimate_label);
        } else if (sendReminderType == 2) {
            return getString(R.string.sms_estimate_label);
        }
        return "";
    }
}
