/*
 * A named template variable tied to one notification event, with a description and a sample value;
 * toString gives the name.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationTemplateVariable {

    public String description;

    public String name;

    public String sampleValue;

    public int notificationEventId;

    public int uniqueId;

    @Override
    public String toString() {
        return name;
    }
}
