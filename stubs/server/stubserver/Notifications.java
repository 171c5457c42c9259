/*
 * Part of the backend stand-in (stubs/server), part 3: the server's own notification store, which
 * every part may deliver to. A notification is the app's Notification JSON, kept in table
 * "notifications" (id field "uniqueId") for its toUserId, counted in the user's
 * unreadNotifications, and published on the pub/sub to "notification/USERID" as
 * {"notification":{...}} (RealTimeMessageManager). Push and SMS gateways are outside: what the
 * server "pushes" is this store.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Notifications {
    /** Notification groups and types the app knows (Notification, NotificationTemplate). */
    static final int TYPE_BILL_GENERATED = 16;
    static final int TYPE_BILL_PAYMENT_INSTRUCTION = 18;
    static final int GROUP_BILLING = 3;
    static final int GROUP_BULK_MESSAGING = 4;
    /** Response types (NotificationResponseType): got it, view, pay. */
    static final int RESPONSE_GOT_IT = 1;
    static final int RESPONSE_VIEW = 2;
    static final int RESPONSE_PAY = 3;

    private Notifications() {
    }

    static Store.Table table(Store store) {
        return store.table("notifications", "uniqueId");
    }

    /**
     * Keeps the notification for its toUserId (given a uniqueId and the time), counts it unread
     * and publishes it. Returns the stored row.
     */
    static JsonObject send(Store store, PubSubHub pubSub, JsonObject notification) {
        int toUserId = Json.integer(notification, "toUserId");
        if (store.user(toUserId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No user " + toUserId + " to notify");
        }
        notification.addProperty("dateTime", Json.now());
        notification.addProperty("readFlag", false);
        notification.addProperty("seenFlag", false);
        notification.addProperty("respondedFlag", false);
        if (!notification.has("responseTypes")) {
            notification.add("responseTypes", new JsonArray());
        }
        if (!notification.has("keyValuePairs")) {
            notification.add("keyValuePairs", new JsonArray());
        }
        table(store).insert(notification);
        countUnread(store, toUserId);
        JsonObject message = new JsonObject();
        message.add("notification", Json.copy(notification));
        pubSub.publish("notification/" + toUserId, message);
        return notification;
    }

    /** Recounts the user's unread notifications into the user's unreadNotifications and returns it. */
    static int countUnread(Store store, int userId) {
        int unread = table(store).where(n -> Json.integer(n, "toUserId") == userId && !Json.bool(n, "readFlag")).size();
        JsonObject user = store.user(userId);
        if (user != null) {
            user.addProperty("unreadNotifications", unread);
        }
        return unread;
    }

    static JsonObject responseType(int id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        return t;
    }

    static JsonObject keyValue(String key, Object value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("value", String.valueOf(value));
        return kv;
    }

    /** The full name of a user as the app writes it: first, middle and last name. */
    static String name(JsonObject user) {
        StringBuilder b = new StringBuilder();
        for (String key : new String[]{"firstName", "middleName", "lastName"}) {
            String part = Json.str(user, key);
            if (!Json.isEmpty(part)) {
                if (b.length() > 0) {
                    b.append(' ');
                }
                b.append(part.trim());
            }
        }
        return b.toString();
    }
}
