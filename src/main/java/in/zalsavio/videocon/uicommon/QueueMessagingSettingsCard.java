/*
 * Builds one settings card for a notification channel and target type pair: a checkbox labelled
 * with both names and one hidden checkbox per notification event. Each click on that checkbox
 * flips all event checkboxes together between gone and visible, tracked in mEventShown.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.ArrayList;
import java.util.List;

public class QueueMessagingSettingsCard {

    List<CheckBox> mNotificationEventsCheckBox = new ArrayList<CheckBox>();
    ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair mChannelTargetTypePair;
    CheckBox mAllowNotificationCheckBox;
    Context mContext;
    ViewGroup mSettingsCardView;
    /**
     * Starts as GONE to match the event checkboxes, which are created hidden; it follows the
     * number of clicks, not the checked state.
     */
    int mEventShown = View.GONE;

    public QueueMessagingSettingsCard(ViewGroup parent, LayoutInflater inflater, Context context, ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair channelTargetTypePair,
                                      List<NotificationEvent> notificationEvents){

        this.mContext = context;
        mChannelTargetTypePair = channelTargetTypePair;
        // Inflated without attaching, so parent only supplies layout params and the card is not
        // added to it here.
        mSettingsCardView = (ViewGroup)inflater.inflate(R.layout.card_queue_messaging_configure_channels, parent, false);
        mAllowNotificationCheckBox = (CheckBox)mSettingsCardView.findViewById(R.id.checkbox_queue_allow_notification);
        String formatString = context.getString(R.string.messaging_setting_check_label);
        // The format string receives the channel name first and the target type name second.
        mAllowNotificationCheckBox.setText(String.format(formatString, channelTargetTypePair.channel.notificationChannelName, channelTargetTypePair.targetType.notificationTargetTypeName));

        CheckBox notificationEvent;
        ViewGroup.LayoutParams layoutParam;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.layout_margin);
        for(NotificationEvent event : notificationEvents){
            notificationEvent = new CheckBox(mContext);
            notificationEvent.setText(event.notificationEventName);
            notificationEvent.setVisibility(View.GONE);
            mSettingsCardView.addView(notificationEvent);
            // Params are read after addView because the checkbox only gets its default params from
            // the card then; margins are applied only when those params support them.
            layoutParam = notificationEvent.getLayoutParams();
            if(layoutParam instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams)layoutParam).setMargins(margin, margin, margin, margin);
            }
            mNotificationEventsCheckBox.add(notificationEvent);
        }

        mAllowNotificationCheckBox.setOnClickListener(mAllowNotificationCheckBoxClick);
    }

    View.OnClickListener mAllowNotificationCheckBoxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first click shows the events and the second hides them, whatever the checkbox's
            // checked state is.
            if(mEventShown == View.GONE){
                mEventShown = View.VISIBLE;
            }else{
                mEventShown = View.GONE;
            }

            for(CheckBox event : mNotificationEventsCheckBox) {
                event.setVisibility(mEventShown);
            }
        }
    };

}
