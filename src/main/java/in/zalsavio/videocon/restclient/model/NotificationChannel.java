/*
 * Notification channel entry with int codes for push and SMS, where 0 stands for all channels;
 * toString shows the channel name.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationChannel {
    public static final int CHANNEL_ID_PUSH_NOTIFICATION = 1;
    public static final int CHANNEL_ID_SMS = 2;

    public static final int CHANNEL_ID_ALL = 0;

    public int uniqueId;

    public int notificationChannelId;

    public String notificationChannelName;
    public int languageId;
    public int maxLength;


    @Override
    public String toString() {
        return notificationChannelName;
    }
}
