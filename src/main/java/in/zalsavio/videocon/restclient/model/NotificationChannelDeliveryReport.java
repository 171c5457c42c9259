/*
 * Delivery reports for one notification channel, identified by its channel id.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class NotificationChannelDeliveryReport {
    public int notificationChannelId;
    public List<NotificationDeliveryReport> notificationDeliveryReports;
}
