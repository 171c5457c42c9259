/*
 * Returns the single NotificationTemplate after an update, with the inherited BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationTemplate;

public class NotificationTemplateUpdateResponse extends BaseResponse{
    public NotificationTemplate notificationTemplate;
}
