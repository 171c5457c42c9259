/*
 * Per-enterprise on or off switch for one notification channel.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationPreference {
    public int uniqueId;
    public boolean enabled;
    public int enterpriseId;
    public int notificationChannelId;
}
