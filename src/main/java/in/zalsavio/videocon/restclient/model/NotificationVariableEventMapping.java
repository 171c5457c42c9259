/*
 * Pairs a notification event id with a notification variable id.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationVariableEventMapping {
    public int notificationEventId;
    public int notificationVariableId;
}
