/*
 * Per-channel result carrying an error code, an error message and a message count.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationChannelStatus {
    public int notificationChannelId;
    public String notificationChannelName;
    public int errorCode;
    public String errorMessage;
    public int messageCount;
}
