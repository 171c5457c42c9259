/*
 * Notification event lookup item with codes 1 to 7 for appointment events such as booking, moving,
 * reminders and cancellations; toString returns the event name.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationEvent {
    public static final int NOTIFICATION_EVENT_APPOINTMENT_BOOKING = 1;
    /**
     * Cancellation has three separate codes depending on the cause: user 2, auto 5 and practice 6.
     */
    public static final int NOTIFICATION_EVENT_APPOINTMENT_CANCEL_BY_USER = 2;
    public static final int NOTIFICATION_EVENT_APPOINTMENT_MOVE = 3;
    public static final int NOTIFICATION_EVENT_APPOINTMENT_REMINDER = 4;
    public static final int NOTIFICATION_EVENT_APPOINTMENT_AUTO_CANCEL = 5;
    public static final int NOTIFICATION_EVENT_APPOINTMENT_CANCEL_BY_PRACTICE = 6;
    public static final int NOTIFICATION_EVENT_APPOINTMENT_WAIT_LIST = 7;

    public int uniqueId;
    public int notificationEventId;
    public String notificationEventName;
    public int languageId;
    public int notificationGroupId;

    @Override
    public String toString() {
        return notificationEventName;
    }
}
