/*
 * Links a recipient user to a notification channel with an enabled switch.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationRecipient {
    public int uniqueId;
    public int notificationChannelId;
    public boolean enabled;
    public int recipientUserId;
}
