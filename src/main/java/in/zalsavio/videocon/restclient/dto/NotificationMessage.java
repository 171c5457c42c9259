/*
 * Wraps a single Notification object, without the BaseResponse fields that NotificationResponse
 * carries.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Notification;

public class NotificationMessage {
    public Notification notification;
}
