/*
 * Response carrying per-channel delivery reports for bulk notifications as a public list.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationChannelDeliveryReport;

import java.util.List;

public class BulkNotificationHistoryDeliverReportResponse extends BaseResponse {
    public List<NotificationChannelDeliveryReport> notificationChannels;
}
