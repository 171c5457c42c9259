/*
 * Serializable notification record holding sender and receiver, type, the linked appointment,
 * queue, slot, session and bill, status flags, extra key-value pairs and the response types
 * offered.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Notification implements Serializable {
    public int uniqueId;

    /**
     * The type codes are sparse (1, 2, 3, 6, 9, 16, 18, 33); being static, they are not written
     * when a Notification is serialized.
     */
    public transient static final int NOTIFICATION_TYPE_APPOINTMENT_FIXED = 1;
    public transient static final int NOTIFICATION_TYPE_APPOINTMENT_CANCELLED = 2;
    public transient static final int NOTIFICATION_TYPE_APPOINTMENT_MOVED = 3;
    public transient static final int NOTIFICATION_TYPE_TODAYS_APPOINTMENTS = 6;
    public transient static final int NOTIFICATION_TYPE_APPOINTMENT_FIXED_PRACTICE = 9;
    public transient static final int NOTIFICATION_TYPE_BILL_GENERATED = 16;
    public transient static final int NOTIFICATION_TYPE_BILLING_BILL_PAYMENT_INSTRUCTION = 18;
    public transient static final int NOTIFICATION_TYPE_PRESCRIPTION_GENERATED = 33;

    public int notificationGroupId;
    public String notificationGroupName;
    public int enterpriseId;
    public int languageId;
    public int fromUserId;
    public int toUserId;
    public String message;
    public int notificationTypeId;
    public String notificationTypeName;
    public Date appointmentDate;
    public Date dateTime;
    public int queueId;
    public int slotUniqueId;
    public int sessionId;

    public int billId;

    public boolean readFlag;
    public boolean keepFlag;
    public boolean respondedFlag;
    public boolean seenFlag;


    public List<KeyValuePair> keyValuePairs;
    /**
     * Java serialization of a Notification succeeds only if the list elements are Serializable,
     * which NotificationResponseType is.
     */
    public List<NotificationResponseType> responseTypes;

    /**
     * Generic title for a notification.
     */
    public String getTitle() {
      // Returns the type name, so all notifications of one type share a title, and the title is
      // null when the name is unset.
      return notificationTypeName;
    }
}
