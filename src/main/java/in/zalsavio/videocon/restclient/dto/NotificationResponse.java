/*
 * Returns a list of notifications along with a count of unread ones, which reads 0 unless set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Notification;

import java.util.List;

public class NotificationResponse extends BaseResponse {
    public List<Notification>           notifications;
    public int                          unreadNotifications;
}
