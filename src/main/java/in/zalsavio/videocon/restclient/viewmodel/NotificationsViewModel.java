/*
 * Keeps a paged, newest-first list of the signed-in user's notifications and reports fetch results
 * to a single listener. getNextNotifications prepends items newer than _lastNotificationId and
 * getPreviousNotifications appends items older than the oldest one held. Both share notifyResponse
 * with executeUpdateResponseActions, which sends response actions queued by
 * addNotificationResponseAction. Results that arrive while no listener is attached stay in the
 * pending flags and _responseException until setEventListener delivers them. The unread count is
 * kept on the session's user object, not in this class.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.NotificationResponse;
import in.zalsavio.videocon.restclient.dto.NotificationResponseActionRequest;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.NotificationResponseAction;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationsViewModel extends BaseViewModel {
    /**
     * Sent to the API as the paging direction and echoed back to the listener through
     * onNotificationFetched.
     */
    public static final int DIRECTION_NEXT = 1;
    public static final int DIRECTION_PREVIOUS = 2;

    public interface EventListener extends BusyStateChangeListener {
        void onNotificationFetched(int direction);
    }

    NotificationApi _notificationApi;
    List<Notification> _notifications;
    SessionData _sessionData;
    EventListener _eventListener;
    /**
     * Highest uniqueId seen at the head of the list, used as the anchor for fetching newer items;
     * updateLastNotificationId only ever raises it.
     */
    int _lastNotificationId;

    /**
     * Mark a fetch whose completion has not yet been reported. notifyResponse clears each flag as
     * it reports it, and getPreviousNotifications also uses its flag to refuse a second concurrent
     * request.
     */
    boolean _notifyGetNextNotifications;
    boolean _notifyGetPreviousNotifications;
    /**
     * Last request failure, held until a listener is attached to receive it.
     */
    RetrofitError _responseException;
    boolean _actionViewDisplayed;

    /**
     * Created lazily by addNotificationResponseAction and cleared once its contents are handed to
     * a request.
     */
    List<NotificationResponseAction> _responseActions;

    @Inject
    public NotificationsViewModel(Validator validator, SessionData sessionData, NotificationApi notificationApi) {
        super(validator);
        _sessionData = sessionData;
        _notificationApi = notificationApi;
    }

    public void getNextNotifications() {
        _notifyGetNextNotifications = true;
        notifyBusyStateChange(true, _eventListener);

        // Page size is 5 on the first load, when nothing is held yet, and 0 once the list has
        // items.
        int lastId = _lastNotificationId;
        int pageSize = (_notifications == null || _notifications.size() == 0) ? 5 : 0;

        _notificationApi.getNotifications(_sessionData.getSession().getUserId(),
                lastId, DIRECTION_NEXT, "true", pageSize, "",
                new Callback<NotificationResponse>() {
                    @Override
                    public void success(NotificationResponse notificationResponse, Response response) {
                        // An empty or missing payload still goes through notifyResponse, so the
                        // busy state ends and the pending next-fetch flag is reported.
                        if (notificationResponse == null || notificationResponse.notifications == null
                                || notificationResponse.notifications.size() == 0) {
                            notifyResponse();
                        } else {
                            // The first page takes the response list itself; later pages are
                            // copied into the existing list.
                            if (_notifications == null) {
                                _notifications = notificationResponse.notifications;
                            }
                            else {
                                // Marks the current head as read before the new items go in front,
                                // so only the newly fetched ones show as unread.
                                markExistingAsRead();
                                _notifications.addAll(0, notificationResponse.notifications);
                            }
                            notifyResponse();
                            // Runs after the prepend, so index 0 is the newest item; for example a
                            // head uniqueId of 45 raises an anchor of 40 to 45.
                            updateLastNotificationId();
                            // The server's unread count replaces the one on the session user,
                            // which can notify the observer set through
                            // setUnreadNotificationsObserver.
                            if (_sessionData != null && _sessionData.getUser() != null)
                                _sessionData.getUser().setUnreadNotifications(notificationResponse.unreadNotifications);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Stored rather than reported directly so that notifyResponse can hold it
                        // when no listener is attached.
                        _responseException = error;
                        notifyResponse();
                    }
                });
    }

    /**
     * Returns early while an older-page request is already pending or nothing is held yet, since
     * the oldest item is the paging anchor.
     */
    public void getPreviousNotifications() {
        if (_notifyGetPreviousNotifications
                || (_notifications == null || _notifications.size() == 0))
            return;
        // The last element is the oldest, so its uniqueId marks where the older page starts.
        Notification notification = _notifications.get(_notifications.size() - 1);
        if (notification == null)
            return;

        _notifyGetPreviousNotifications = true;
        notifyBusyStateChange(true, _eventListener);

        _notificationApi.getNotifications(_sessionData.getSession().getUserId(),
                notification.uniqueId, DIRECTION_PREVIOUS, "true", 0, "",
                new Callback<NotificationResponse>() {
                    @Override
                    public void success(NotificationResponse notificationResponse, Response response) {
                        if (notificationResponse == null || notificationResponse.notifications == null
                                || notificationResponse.notifications.size() == 0) {
                            notifyResponse();
                        } else {
                            // Older items are appended, which keeps the list ordered newest first;
                            // _lastNotificationId is not touched because the head is unchanged.
                            if (_notifications == null)
                                _notifications = notificationResponse.notifications;
                            else
                                _notifications.addAll(notificationResponse.notifications);
                            notifyResponse();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyResponse();
                    }
                });
    }

    /**
     * Calling notifyResponse here delivers any result or error that finished before the listener
     * was attached.
     */
    public void setEventListener(EventListener eventListener) {
        _eventListener = eventListener;
        notifyResponse();
    }

    /**
     * Returns at once without a listener, leaving flags and the error in place for a later
     * setEventListener. Otherwise it ends the busy state, reports any error first, then a next
     * fetch and then a previous fetch, clearing each item before the callback.
     */
    void notifyResponse() {
        if (_eventListener == null)
            return;
        notifyBusyStateChange(false, _eventListener);
        if (_responseException != null) {
            _eventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }
        if (_notifyGetNextNotifications) {
            _notifyGetNextNotifications = false;
            _eventListener.onNotificationFetched(DIRECTION_NEXT);
        }
        if (_notifyGetPreviousNotifications) {
            _notifyGetPreviousNotifications = false;
            _eventListener.onNotificationFetched(DIRECTION_PREVIOUS);
        }
    }

    public void setLastNotificationId(int lastNotificationId) {
        _lastNotificationId = lastNotificationId;
    }

    public List<Notification> getNotifications() {
        return _notifications;
    }

    /**
     * Reads the count from the session user and falls back to 0 when there is no session data or
     * user.
     */
    public int getUnreadNotifications() {
        if (_sessionData != null && _sessionData.getUser() != null) {
            return _sessionData.getUser().getUnreadNotifications();
        }
        return 0;
    }

    /**
     * Takes the uniqueId of the item at index 0 and only moves the anchor upward: with an anchor
     * of 40, a head id of 30 leaves it at 40.
     */
    void updateLastNotificationId() {
        if (_notifications == null || _notifications.size() == 0)
            return;
        Notification notification = _notifications.get(0);
        if (notification == null)
            return;
        if (_lastNotificationId < notification.uniqueId)
            _lastNotificationId = notification.uniqueId;
    }

    public void setUnreadNotificationsObserver(Observer observer) {
        if (_sessionData != null && _sessionData.getUser() != null)
            _sessionData.getUser().setObserver(observer);
    }

    /**
     * Walks from the newest item and stops at the first one already read, on the basis that
     * everything after it was marked earlier. For [unread, unread, read, unread] the first two are
     * marked and the fourth is left as it is.
     */
    void markExistingAsRead() {
        if(_notifications == null || _notifications.size() == 0)
            return;
        for (Notification notification : _notifications) {
            if (notification.readFlag)
                return;
            notification.readFlag = true;
        }
    }

    /**
     * Only queues the action locally; nothing is sent until executeUpdateResponseActions runs.
     */
    public void addNotificationResponseAction(int notificationId, int responseTypeId, String responseMessage) {
        if (_responseActions == null)
            _responseActions = new ArrayList<>();
        NotificationResponseAction notificationResponseAction = new NotificationResponseAction();
        notificationResponseAction.notificationId = notificationId;
        notificationResponseAction.responseMessage = responseMessage;
        notificationResponseAction.responseTypeId = responseTypeId;
        _responseActions.add(notificationResponseAction);
    }

    /**
     * Does nothing without a session or when no actions are queued, so no busy state starts in
     * those cases.
     */
    public void executeUpdateResponseActions() {
        if (_sessionData == null || _sessionData.getSession() == null
                || _responseActions == null || _responseActions.size() == 0)
            return;

        notifyBusyStateChange(true, _eventListener);

        NotificationResponseActionRequest notificationResponseActionRequest = new NotificationResponseActionRequest();
        notificationResponseActionRequest.notificationResponseActions = _responseActions;
        // The queue is detached before the call, so actions added while the request is in flight
        // start a new list for the next send.
        _responseActions = null;
        _notificationApi.updateResponseAction(notificationResponseActionRequest,  new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse notificationResponse, Response response) {
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public void setActionViewDisplayed(boolean actionViewDisplayed) {
        _actionViewDisplayed = actionViewDisplayed;
    }


    /**
     * Reads from the notification's key-value pairs through Util, with "" as the fallback value;
     * getKeyValueAsInt uses 0.
     */
    public String getKeyValue(Notification notification, String key) {
        return Util.getKeyValue(notification.keyValuePairs, key, "");
    }

    public int getKeyValueAsInt(Notification notification, String key) {
        return Util.getKeyValueAsInt(notification.keyValuePairs, key, 0);
    }

}
