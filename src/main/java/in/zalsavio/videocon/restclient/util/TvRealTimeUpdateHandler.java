/*
 * Subscribes to per-practice real-time topics through a RealTimeMessageManager and passes three
 * kinds of TV update (queue, location, team) to a single listener, but only while the session user
 * has role 9. Setting a non-null listener installs the inner message listener and calls the
 * no-argument subscribe, while setting null detaches it and drops every topic. Two lists hold the
 * shared state: the practice ids already subscribed and the topic strings needed to unsubscribe
 * later. The other message callbacks do nothing.
 */
package in.zalsavio.videocon.restclient.util;

import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserQueue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvRealTimeUpdateHandler {
    /**
     * Receives the payloads unwrapped from the response objects, for example the Queue taken out
     * of a TvQueueUpdateResponse.
     */
    public interface TvRealTimeUpdateHandlerEventListener {
        void onTvQueueUpdate(Queue queue);
        void onTvLocationUpdate(Location location);
        void onTvTeamUpdate(UserQueue userQueue);
    }

    private SessionData _sessionData;
    private RealTimeMessageManager _realTimeMessageManager;
    private TvRealTimeUpdateHandlerEventListener _updateHandlerEventListener;

    /**
     * Null until the first subscription, then holds ids in the order they were subscribed, and
     * isPracticeSubscribed reads it to skip repeats.
     */
    private List<Integer> _subscribedPracticeIds;
    /**
     * Three topics per subscribed practice, in the order subscribed, and the list is emptied by
     * unsubscribeRealTimeMessages.
     */
    private List<String> _subscribedTopics;

    @Inject
    public TvRealTimeUpdateHandler(SessionData sessionData, RealTimeMessageManager realTimeMessageManager) {
        _sessionData = sessionData;
        _realTimeMessageManager = realTimeMessageManager;
    }

    /**
     * The listener is read again on each incoming message, so swapping it takes effect without
     * resubscribing.
     */
    public void setUpdateHandlerEventListener(TvRealTimeUpdateHandlerEventListener updateHandlerEventListener) {
        _updateHandlerEventListener = updateHandlerEventListener;
        if (updateHandlerEventListener != null) {
            _realTimeMessageManager.setRealTimeMessageListener(mOnRealTimeMessageListener);
            subscribeRealTimeMessages();
        }
        else {
            _realTimeMessageManager.setRealTimeMessageListener(null); // To ensure this class won't get callbacks after unsubscription
            unsubscribeRealTimeMessages();
        }
    }

    public void subscribeRealTimeMessages() {
        if (_subscribedPracticeIds == null || _subscribedPracticeIds.size() == 0)
            return;

        for (int practiceId : _subscribedPracticeIds)
            subscribeRealTimeMessages(practiceId);
    }

    /**
     * For practice 7 and user 42 this subscribes "practice/7/admin/queue",
     * "practice/7/admin/team/assign/42" and "practice/7/admin/location". Practice id 0 and ids
     * already recorded are ignored, and with no session user the team topic ends in "/0".
     */
    public void subscribeRealTimeMessages(int practiceId) {
        if (practiceId == 0 || isPracticeSubscribed(practiceId))
            return;

        User user = _sessionData.getUser();
        int userId = (user != null ? user.getUserId() : 0);
        String topic;

        if (_subscribedTopics == null) // Keeps list of subscribed topics so that they can be unsubscribed later
            _subscribedTopics = new ArrayList<>();
        if (_subscribedPracticeIds == null) // Keeps the list of subscribed practices
            _subscribedPracticeIds = new ArrayList<>();
        // The id is recorded before any topic is subscribed, so a repeat call for the same
        // practice returns at the check above.
        _subscribedPracticeIds.add(practiceId);

        topic = "practice/" + practiceId + "/admin/queue";
        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);

        topic = "practice/" + practiceId + "/admin/team/assign/" + userId;
        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);

        topic = "practice/" + practiceId + "/admin/location";
        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);
    }

    /**
     * Practice ids are cleared along with the topics, so a later call for the same practice
     * subscribes it again rather than being skipped.
     */
    public void unsubscribeRealTimeMessages() {
        if (_subscribedTopics != null && _subscribedTopics.size() > 0) {
            for (String topic  : _subscribedTopics)
                _realTimeMessageManager.unsubscribe(topic);

            _subscribedTopics.clear();
        }

        if (_subscribedPracticeIds != null && _subscribedPracticeIds.size() > 0)
            _subscribedPracticeIds.clear();
    }

    /**
     * Only the three TV callbacks below forward anything, and every other message type is dropped
     * here.
     */
    private RealTimeMessageManager.RealTimeMessageListener mOnRealTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {
        @Override
        public void onQueueUpdate(BaseAppointmentResponse response) {

        }

        @Override
        public void onSessionUpdate(SessionSummaryResponse response) {

        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse response) {

        }

        @Override
        public void onUserUpdate(User user, String messageId) {

        }

        @Override
        public void onConnectionChange(boolean isConnected) {

        }

        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest request) {

        }

        @Override
        public void onNotification(Notification notification) {

        }

        // TV updates are only forwarded for users having role 9
        @Override
        public void onTvQueueUpdate(TvQueueUpdateResponse response) {
            if (!_sessionData.hasRole(9))
                return;

            // The listener is checked on every message because it can be set to null between
            // messages.
            if (_updateHandlerEventListener != null)
                _updateHandlerEventListener.onTvQueueUpdate(response.queue);
        }

        @Override
        public void onTvLocationUpdate(Location response) {
            if (!_sessionData.hasRole(9))
                return;

            if (_updateHandlerEventListener != null)
                _updateHandlerEventListener.onTvLocationUpdate(response);
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse response) {
            if (!_sessionData.hasRole(9))
                return;

            if (_updateHandlerEventListener != null)
                _updateHandlerEventListener.onTvTeamUpdate(response.userQueue);
        }
    };

    /**
     * A linear scan of the recorded ids, returning false when none are recorded.
     */
    private boolean isPracticeSubscribed(int practiceId) {
        if (_subscribedPracticeIds == null || _subscribedPracticeIds.size() == 0)
            return false;

        for (int subscribedPracticeId : _subscribedPracticeIds) {
            if (subscribedPracticeId == practiceId)
                return true;
        }

        return false;
    }
}
