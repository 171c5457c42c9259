/*
 * Returns only the BulkNotificationHistory list that the estimate response also carries, without
 * its counts or sample text.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;

import java.util.List;

public class NotificationTemplateBulkMessagesResponse extends  BaseResponse{
    public List <BulkNotificationHistory> notificationBulkResponseList;

}
