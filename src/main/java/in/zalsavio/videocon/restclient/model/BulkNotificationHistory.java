/*
 * Records one bulk notification's practice, template and creation time, with a list of per-channel
 * statuses.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class BulkNotificationHistory {
	public int bulkNotificationId;
	public String practiceName;
	public int practiceId;
	public List<NotificationChannelStatus> notificationChannelStatusList;
	public String notificationTemplateName;
	public int notificationTemplateId;
	public Date createdAt;
}
