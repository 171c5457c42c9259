/*
 * Sends one NotificationTemplate to update, as a plain class outside BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationTemplate;

public class NotificationTemplateUpdateRequest {
    public NotificationTemplate notificationTemplate;
}
