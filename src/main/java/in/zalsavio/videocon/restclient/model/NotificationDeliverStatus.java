/*
 * Delivery status filter item with codes for all, delivered and non-delivered, displayed by its
 * name.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationDeliverStatus {
    public static final int STATUS_ALL = 0;
    public static final int STATUS_DELIVERED = 1;
    public static final int STATUS_NON_DELIVERED = 2;

    public int statusId;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
