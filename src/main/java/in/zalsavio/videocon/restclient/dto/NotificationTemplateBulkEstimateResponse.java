/*
 * Returns the estimate: bulk history entries, how many targets matched, the total message count
 * and one sample message text.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;

import java.util.List;

public class NotificationTemplateBulkEstimateResponse extends BaseResponse {
    public List <BulkNotificationHistory> notificationBulkResponseList;
    public int targetGroupMatchCount ;
    public int totalMessages;
    public String sampleMessage;
}
