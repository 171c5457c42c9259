/*
 * Request that carries one Queue together with four related lists: notification event
 * configurations, notification channel configurations, notification recipients and practice-queue
 * preferences. It extends BaseRequest, so any fields that class declares are part of it too. All
 * five fields are private and are reached through paired getters and setters that store and return
 * the given reference unchanged. None is initialised, so a list that is never set stays null
 * rather than empty.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;

import java.util.List;

public class PracticeQueueAddRequest extends BaseRequest {
    private Queue queue;

    /**
     * Each list is independent of the queue field, so setting the queue does not fill or clear any
     * of them. A caller must set every list it needs separately.
     */
    private List<NotificationQueueEventConfiguration> notificationQueueEventConfigurationList;
    private List<NotificationQueueChannelConfiguration> notificationQueueChannelConfigurationList;
    private List<NotificationRecipient> notificationRecipients;
    private List<PracticeQueuePreference> practiceQueuePreferences;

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

    public List<PracticeQueuePreference> getPracticeQueuePreferences() {
        return practiceQueuePreferences;
    }

    public void setPracticeQueuePreferences(List<PracticeQueuePreference> practiceQueuePreferences) {
        this.practiceQueuePreferences = practiceQueuePreferences;
    }
}
