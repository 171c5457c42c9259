/*
 * A user's response to one notification: a response type plus message text.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationResponseAction {
    public int notificationId;
    public int responseTypeId;
    public String responseMessage;
}
