/*
 * Response listing bulk notification history entries alongside the notification channels. Both are
 * public lists filled straight from the response.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.NotificationChannel;

import java.util.List;

public class BulkNotificationHistoryResponse extends BaseResponse {
    public List<BulkNotificationHistory> bulkNotifications;
    public List<NotificationChannel> notificationChannels;
}
