/*
 * Event-to-template setting for a queue's notifications, with an enabled switch.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationQueueEventConfiguration {
    public int uniqueId;
    public int notificationTemplateId;
    public int notificationEventId;
    public String notificationEventName;
    public String notificationTemplateName;
    public boolean enabled;

    /**
     * Declared explicitly so a no-argument constructor exists alongside the copy constructor.
     */
    public NotificationQueueEventConfiguration() {

    }

    /**
     * Copies all six fields; they are ints, strings and booleans, so the copy shares nothing
     * mutable, and a null source throws NullPointerException.
     */
    public NotificationQueueEventConfiguration(NotificationQueueEventConfiguration data) {
            uniqueId = data.uniqueId;
            notificationTemplateId = data.notificationTemplateId;
            notificationEventId = data.notificationEventId;
            notificationEventName = data.notificationEventName;
            notificationTemplateName = data.notificationTemplateName;
            enabled = data.enabled;
    }
}
