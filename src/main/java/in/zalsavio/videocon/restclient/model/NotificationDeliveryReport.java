/*
 * One delivery outcome: name parts, receiver string, status code, reason, message text, user id
 * and time.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class NotificationDeliveryReport {
    public String firstName;
    public String middleName;
    public String lastName;
    public String receiver;
    public int statusCode;
    public String reason;
    public String message;
    public int userId;
    public Date time;
}
