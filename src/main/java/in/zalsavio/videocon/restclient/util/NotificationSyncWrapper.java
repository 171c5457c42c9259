/*
 * Asks NotificationApi for one user's notifications after lastNotificationId. The remaining query
 * arguments are fixed constants, and the result goes to the caller's callback.
 */
package in.zalsavio.videocon.restclient.util;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.NotificationResponse;

import javax.inject.Inject;

import retrofit.Callback;

public class NotificationSyncWrapper {
    NotificationApi _notificationApi;

    @Inject
    public NotificationSyncWrapper(NotificationApi notificationApi) {
        _notificationApi = notificationApi;
    }

    public void getNewNotifications(int userId, int lastNotificationId, Callback<NotificationResponse> callback) {

        _notificationApi.getNotifications(userId, lastNotificationId,
                1, "false", 0, "unread", callback);
    }
}
