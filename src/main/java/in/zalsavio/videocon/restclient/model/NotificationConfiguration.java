/*
 * Notification setup for one queue within an enterprise: per-channel settings, per-event template
 * settings and the recipients.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class NotificationConfiguration {
    public int queueId;

    public int enterpriseId;

    public List<NotificationQueueChannelConfiguration> notificationQueueChannelConfigurationList;
    public List<NotificationQueueEventConfiguration> notificationQueueEventConfigurationList;
    public List<NotificationRecipient> notificationRecipients;
}
