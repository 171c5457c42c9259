/*
 * Response with the same Queue and the same four lists as PracticeQueueAddRequest: event
 * configurations, channel configurations, recipients and practice-queue preferences. It also has
 * the fields inherited from BaseResponse. The first four fields are private, with plain getter and
 * setter pairs that store and return references as given.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;

import java.util.List;

public class PracticeQueueAddResponse extends BaseResponse{
    private Queue queue;

    /**
     * No field is initialised, so a list that is never set stays null, not empty.
     */
    private List<NotificationQueueEventConfiguration> notificationQueueEventConfigurationList;
    private List<NotificationQueueChannelConfiguration> notificationQueueChannelConfigurationList;
    private List<NotificationRecipient> notificationRecipients;
    /**
     * Unlike the other fields here, and unlike the private field of the same name in the request,
     * this list is public and has no accessors, so callers read and assign it directly.
     */
    public List<PracticeQueuePreference> practiceQueuePreferences;

    public Queue getQueue() {
        return queue;
    }

    public void setQueue(Queue queue) {
        this.queue = queue;
    }

    public List<NotificationQueueEventConfiguration> getNotificationQueueEventConfigurationList() {
        return notificationQueueEventConfigurationList;
    }

    public void setNotificationQueueEventConfigurationList(List<NotificationQueueEventConfiguration> notificationQueueEventConfigurationList) {
        this.notificationQueueEventConfigurationList = notificationQueueEventConfigurationList;
    }

    public List<NotificationQueueChannelConfiguration> getNotificationQueueChannelConfigurationList() {
        return notificationQueueChannelConfigurationList;
    }

    public void setNotificationQueueChannelConfigurationList(List<NotificationQueueChannelConfiguration> notificationQueueChannelConfigurationList) {
        this.notificationQueueChannelConfigurationList = notificationQueueChannelConfigurationList;
    }

    public List<NotificationRecipient> getNotificationRecipients() {
        return notificationRecipients;
    }

    public void setNotificationRecipients(List<NotificationRecipient> notificationRecipients) {
        this.notificationRecipients = notificationRecipients;
    }
}
