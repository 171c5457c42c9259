/*
 * Channel and target-type setting for a queue's notifications, with an enabled switch and a copy
 * constructor.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationQueueChannelConfiguration {
    public int uniqueId;
    public int notificationChannelId;
    public String notificationChannelName;
    public int notificationTargetTypeId;
    public String notificationTargetTypeName;
    public boolean enabled;

    /**
     * Declared explicitly because the copy constructor removes the implicit no-argument one;
     * fields keep their default values.
     */
    public NotificationQueueChannelConfiguration() {

    }

    /**
     * Copies all six fields one by one; a null source throws NullPointerException.
     */
    public NotificationQueueChannelConfiguration(NotificationQueueChannelConfiguration selectedData) {
            uniqueId = selectedData.uniqueId;
            notificationChannelId = selectedData.notificationChannelId;
            notificationChannelName = selectedData.notificationChannelName;
            notificationTargetTypeId = selectedData.notificationTargetTypeId;
            notificationTargetTypeName = selectedData.notificationTargetTypeName;
            enabled = selectedData.enabled;
    }
}
