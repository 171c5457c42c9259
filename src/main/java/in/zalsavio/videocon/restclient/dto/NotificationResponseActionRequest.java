/*
 * Sends a batch of NotificationResponseAction entries in one request, on top of the BaseRequest
 * fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationResponseAction;

import java.util.List;

public class NotificationResponseActionRequest extends BaseRequest {
    public List<NotificationResponseAction> notificationResponseActions;
}
