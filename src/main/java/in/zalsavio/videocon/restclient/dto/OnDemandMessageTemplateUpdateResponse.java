/*
 * Returns a NotificationTemplate, not an OnDemandTemplate, after an on-demand template update.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationTemplate;

public class OnDemandMessageTemplateUpdateResponse extends BaseResponse{
    public NotificationTemplate notificationTemplate;
}
