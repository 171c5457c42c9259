package in.zalsavio.videocon.restclient.messaging;

import android.util.Log;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.api.ConferenceApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.CallLogNotification;
import in.zalsavio.videocon.restclient.dto.ConferenceRequest;
import in.zalsavio.videocon.restclient.dto.ConferenceResponse;
import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>Manages communication between two parties, to setup, conference and dismantle a Audio/Video Session</p>
 *
 * <p>Listens for incoming call conference requests</p>
 *
 * <p>The component provides the following methods for conference call lifecycle management</p>
 *
 * <ul>
 *     <li>startConference</li>
 *     <li>acceptCall</li>
 *     <li>rejectCall</li>
 *     <li>notifyRing</li>
 *     <li>disconnect</li>
 * </ul>
 *
 * <ul>
 *     <li>start - should be called by client to initialize the call conference topics.</li>
 * </ul>
 *
 * <p>Contains logic to invoke user supplied callbacks only when the current conference</p>
 * <p>message is valid</p>
 *
 * <p>ConferenceManager is independent of Audio/Video conferencing components.&nbsp;To conference audio video, the</p>
 * <p>client should register listeners for call state information and pass along the information to audio video provider.</p>
 */
public class ConferenceManager {
    /**
     * Call state
     */
    public interface CallStateListener {

        /* Callback invoked when the call is Accepted
         */
        void onCallAccepted();

        /* Callback invoked when the call is Rejected
         *  Call state - receiver rejected
         */
        void onCallRejected();

        /* Callback invoked when the call is Ringing
         *  Call state - ringing
         */
        void onRinging();

        /* Callback invoked when the receiver is Busy
         *  Call state - Busy
         */
        void onBusy();

        /* Callback invoked when the call is Disconnected
         * @param: disconnectCause the reason the call ended
         * Call state: Disconnected
         */
        void onDisconnect(ConferenceMessage conferenceMessage, Call.DisconnectCause disconnectCause);

        /* Callback invoked when the call encounters unrecoverable error
         */
        void onError(ConferenceMessage conferenceMessage);

        /* Callback invoked when the call is connected and audio video can be setup
         * Call state: Connected
         */
        void onCreateSession(ConferenceMessage conferenceMessage);

        /* Callback invoked when the call activity is logged
         */
        void onCallLog(CallLog callLog);

    }

    /**
     * If no IncomingCallListener is registered when an incoming call arrives, that call is neither
     * tracked nor timed.
     */
    public interface IncomingCallListener {
        /* Callback invoked when the incoming call is received
         * Call state: Incoming
         */
        void onIncomingCall(ConferenceMessage conferenceMessage);
    }

    private ConferenceApi _conferenceApi;
    private String _conferenceTopic;
    private String _fcConferenceTopic;
    private String _callLogTopic;
    private String _fcCallLogTopic;
    private Gson _gson;
    private CallStateListener _callStateListener;
    private IncomingCallListener _incomingCallListener;
    private Call _currentCall;
    /**
     * Non-null only while a call is in progress. Every terminal handler clears it together with
     * _currentCall, and validResponse rejects all messages while it is null.
     */
    private ConferenceMessage _currentConference;
    /**
     * Only one timer exists at a time, because each start method cancels the previous one. The
     * answer timer and the response timer share this field.
     */
    private Timer _responseTimer;

    /**
     * Held by processRealTimeNotification and the timer tasks. The public call actions do not
     * take it.
     */
    private final Object _lock = new Object();
    private static final int RESPONSE_TIMEOUT_MILLIS = 30 * 1000;       // wait for response after sending a request
    private static final int ANSWER_TIMEOUT_MILLIS = 60 * 1000;         // wait for the call to be answered
    /**
     * The last message that processNotification accepted. It is used to drop out-of-order messages
     * with the same uuid, and it is kept after the call ends.
     */
    private ConferenceMessage _lastReceivedMsg;

    private static final String TAG = ConferenceManager.class.getSimpleName();

    /**
     * Constructor invoked by dagger
     */
    @Inject
    public ConferenceManager(ConferenceApi conferenceApi, Gson gson) {
        _conferenceApi = conferenceApi;
        _gson = gson;
    }

    /**
     * Creates a new ConferenceManager without dependencies
     */
    public ConferenceManager() { }

    /**
     * Should be called when Conference state needs to be setup.
     * @return the conference and call log topics
     */
    public String[] start(int userId, String fcmTopic) {
        // Topics are built from the id, e.g. userId 42 gives "user:42/conference" and
        // "user:42/calllog". processRealTimeNotification matches incoming topics against these
        // exact strings.
        _conferenceTopic = "user:" + userId + "/conference";
        _callLogTopic = "user:" + userId + "/calllog";
        // The Firebase topics come from fcmTopic through Util.toFirebaseTopic and do not depend
        // on userId.
        _fcConferenceTopic = Util.toFirebaseTopic(fcmTopic + "/conference");
        _fcCallLogTopic = Util.toFirebaseTopic(fcmTopic + "/calllog");
        return new String[] {_conferenceTopic, _callLogTopic};
    }

    /**
     * Entries are null until start has been called.
     */
    public String[] getTopics() {
        return new String[] {_conferenceTopic, _callLogTopic};
    }

    public String[] getFcmTopics() {
        return new String[] { _fcConferenceTopic, _fcCallLogTopic };
    }

    /**
     * Start the process of initializing a Conference Audio/Video call.
     * @param caller   caller User object
     * @param callee   callee User object
     * @param uuid UUID assigned to this conference
     */
    public void startConference(User caller, User callee, int callPriority, int callFeature, boolean anonymous, String uuid) {
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        UserInfo callerUserInfo = new UserInfo();
        callerUserInfo.copyFrom(caller);

        UserInfo calleeUserInfo = new UserInfo();
        calleeUserInfo.copyFrom(callee);

        // Caller id, callee id and uuid form the identity that validResponse matches every later
        // reply against.
        conferenceMessage.setCallerUserId(caller.getUserId());
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_CALL_OFFER);
        conferenceMessage.setCalleeUserId(callee.getUserId());
        conferenceMessage.setCallPriority(callPriority);
        conferenceMessage.setCallFeature(callFeature);
        conferenceMessage.setAnonymous(anonymous);
        conferenceMessage.setUuid(uuid);

        // The new call starts in DIALING and replaces any call in progress without notifying its
        // listener.
        _currentCall = new Call();
        _currentCall.setState(Call.State.DIALING);

        _currentConference = conferenceMessage;
        postConferenceRequest(conferenceMessage);
        // If no reply arrives within RESPONSE_TIMEOUT_MILLIS (30 s), the call ends with TIMED_OUT.
        startResponseTimer();
    }

    /**
     * Publish the call accept message to remote user.
     */
    public void acceptCall() {
        // Without a tracked conference there is nothing to accept.
        if (_currentConference == null) {
            return;
        }
        // The answer timer uses the same field, so this stops the incoming call from being
        // reported missed. A fresh 30 s response timer then waits for the next reply.
        cancelResponseTimer();
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        // A copy is sent so that _currentConference keeps its own notification id.
        conferenceMessage.copy(_currentConference);
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_OFFER_ACCEPTED);
        postConferenceRequest(conferenceMessage);
        startResponseTimer();
    }

    /**
     * Publish the call reject message to remote user
     * @param reason optional free text reason for rejecting the call
     */
    public void rejectCall(String reason) {
        // Unlike acceptCall, no timer is restarted after the reject is posted.
        cancelResponseTimer();
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        conferenceMessage.copy(_currentConference);
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_OFFER_REJECTED);
        conferenceMessage.setReason(reason);
        // Set the call disconnect cause
        if (_currentCall != null) {
            _currentCall.onDisconnect(Call.DisconnectCause.INCOMING_REJECTED, "");
        }
        postConferenceRequest(conferenceMessage);
    }

    /**
     * Publish the call disconnect message to remote user
     */
    public void disconnect() {
        if (_currentConference == null || _currentCall == null) {
            // No call to disconnect
            return;      // Could be repeated calls
        }
        // Call state is kept until a matching reply reaches onDisconnect, which preserves the
        // LOCAL cause set here.
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        conferenceMessage.copy(_currentConference);
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_DISCONNECT);
        try {
            // Set the call disconnect cause
            _currentCall.onDisconnect(Call.DisconnectCause.LOCAL, "");
        } catch (NullPointerException e) {
            // Possible race condition, _currentCall is set to null from timer thread
        }
        postConferenceRequest(conferenceMessage);
    }

    /**
     * Publish the call ring message to remote user
     */
    public void notifyRing() {
        // Expects a tracked conference, as after onIncomingCall.
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        conferenceMessage.copy(_currentConference);
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_RINGING);
        postConferenceRequest(conferenceMessage);
    }

    /**
     * Register listeners for call state and incoming call
     * @param callStateListener null to remove old listener
     */
    public void registerListeners(CallStateListener callStateListener, IncomingCallListener incomingCallListener) {
        // Either listener may be null. Every handler checks for null before calling a listener.
        _callStateListener = callStateListener;
        _incomingCallListener = incomingCallListener;
    }

    /**
     * The conference message is valid if it belongs to the current conference
     *  (caller, callee and uuid match) and is a valid next state
     * @return true if the message is valid, false otherwise
     */
    private boolean validResponse(ConferenceMessage conferenceMessage)
    {
        if (_currentConference == null ) {
            // No current call.  Ignore the incoming message
            return false;
        }
        // Matching uses the user ids and the uuid. A message with a null uuid never matches.
        if ((conferenceMessage == null) ||
                conferenceMessage.getCalleeUserId() != _currentConference.getCalleeUserId() ||
                conferenceMessage.getCallerUserId() != _currentConference.getCallerUserId() ||
                !_currentConference.getUuid().equals(conferenceMessage.getUuid()))  {
            // Response does not belong to current call
            return false;
        }

        // Ordering rules come from ConferenceMessage.isValidNextState on the stored conference.
        if (!_currentConference.isValidNextState(conferenceMessage)) {
            return false;
        }
        return true;
    }

    private void onBusy(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        // Terminal handlers follow the same order: cancel the timer, record the cause, notify the
        // listener, then clear both fields.
        cancelResponseTimer();
        _currentCall.onDisconnect(Call.DisconnectCause.BUSY, conferenceMessage.getReason());
        if (_callStateListener != null) {
            _callStateListener.onBusy();
        }
        _currentConference = null;
        _currentCall = null;
    }

    // onNoAnswer - The call was not answered
    private void onNoAnswer(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        cancelResponseTimer();
        _currentCall.onDisconnect(Call.DisconnectCause.INCOMING_MISSED, conferenceMessage.getReason());
        if (_callStateListener != null) {
            // The listener receives the stored conference, not the received message.
            _callStateListener.onDisconnect(_currentConference, _currentCall.getDisconnectCause());
        }
        _currentConference = null;
        _currentCall = null;
    }

    // onIncomingCall - Processes incoming call events from the remote user
    private void onIncomingCall(ConferenceMessage conferenceMessage) {
        // Duplicates are judged by getUniqueId. An incoming call with a different id replaces any
        // call in progress.
        if (_currentConference != null && _currentConference.getUniqueId() == conferenceMessage.getUniqueId()) {
            // The conference was already started. Skip duplicate notification
            Log.d(TAG, "Skip duplicate call notification " + conferenceMessage.getUniqueId());
            return;
        }
        // Track the incoming call
        if (_incomingCallListener != null) {
            _currentConference = conferenceMessage;

            _currentCall = new Call();
            _currentCall.setState(Call.State.INCOMING);
            _currentCall.setCallerUserId(conferenceMessage.getCallerUserId());
            _currentCall.setCalleeUserId(conferenceMessage.getCalleeUserId());
            _currentCall.setOtherParty(conferenceMessage.getOtherParty());
            // The timer starts before the listener is called. A listener that accepts immediately
            // cancels it through acceptCall.
            startCallAnswerTimer();
            _incomingCallListener.onIncomingCall(conferenceMessage);
        }
    }

    //onDisconnect - Handles disconnection after accept and rejection scenarios
    private void onDisconnect(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        cancelResponseTimer();

        // The acknowledgement is posted before local state is cleared, and it copies the received
        // message rather than _currentConference.
        ConferenceMessage responseMsg = new ConferenceMessage();
        responseMsg.copy(conferenceMessage);
        responseMsg.setNotificationId(ConferenceMessage.REQUEST_ID_DISCONNECT_ACK);
        postConferenceRequest(responseMsg);

        // A LOCAL cause set by disconnect() is preserved. Any other cause becomes NORMAL.
        if (_currentCall.getDisconnectCause() != Call.DisconnectCause.LOCAL) {
            // Not disconnected locally
            _currentCall.onDisconnect(Call.DisconnectCause.NORMAL, conferenceMessage.getReason());
        }
        if (_callStateListener != null) {
            _callStateListener.onDisconnect(_currentConference, _currentCall.getDisconnectCause());
        }
        _currentCall = null;
        _currentConference = null;
    }

    /**
     * The listener gets the received message, and _currentCall is given no disconnect cause.
     */
    private void onError(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        cancelResponseTimer();
        if (_callStateListener != null) {
            _callStateListener.onError(conferenceMessage);
        }
        _currentCall = null;
        _currentConference = null;
    }

    // onCallOfferAccepted - Processes call accepted events
    private void onCallOfferAccepted(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }

        cancelResponseTimer();
        // The stored conference takes the received notification id, so later checks against
        // _currentConference see this state.
        _currentConference.setNotificationId(conferenceMessage.getNotificationId());
        ConferenceMessage responseMsg = new ConferenceMessage();
        responseMsg.copy(conferenceMessage);
        responseMsg.setNotificationId(ConferenceMessage.REQUEST_ID_OFFER_ACCEPTED_ACK);
        postConferenceRequest(responseMsg);
        if (_callStateListener != null) {
            _callStateListener.onCallAccepted();
        }
        // Waits 30 s for the session message after the acknowledgement.
        startResponseTimer();
    }

    // onCallOfferRejected  Processes call Rejected events
    private void onCallOfferRejected(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        cancelResponseTimer();
        _currentCall.onDisconnect(Call.DisconnectCause.INCOMING_REJECTED, conferenceMessage.getReason());
        if (_callStateListener != null) {
            _callStateListener.onCallRejected();
        }
        _currentConference = null;
        _currentCall = null;
    }

    // onCallRinging - Update the RINGING state
    private void onCallRinging(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        cancelResponseTimer();
        _currentConference.setNotificationId(conferenceMessage.getNotificationId());
        if (_callStateListener != null) {
            _callStateListener.onRinging();
        }
        // Once ringing, the caller waits ANSWER_TIMEOUT_MILLIS (60 s) instead of 30 s.
        startResponseTimer(ANSWER_TIMEOUT_MILLIS);
    }

    //onCreateSession - Handles Session creation
    private void onCreateSession(ConferenceMessage conferenceMessage) {
        if (!validResponse(conferenceMessage)) {
            return;
        }
        // A repeated session message for an active call is ignored. The listener is told only once
        // and the timer is left alone.
        if (_currentCall.getState() == Call.State.ACTIVE) {
            return;
        }
        cancelResponseTimer();
        // The whole received message is copied into the stored conference, which then becomes the
        // reference for later messages.
        _currentConference.copy(conferenceMessage);
        _currentCall.onConnected();
        _currentCall.setState(Call.State.ACTIVE);

        if (_callStateListener != null) {
            _callStateListener.onCreateSession(conferenceMessage);
        }
    }

    // processNotification - Processes the incoming call state from a notification. Uses the notificationId
    // field to switch between different states
    private void processNotification(ConferenceMessage conferenceMessage) {
        // The ordering check applies only when the uuid matches the previous message. A message
        // with a new uuid always passes here.
        if (_lastReceivedMsg != null &&  _lastReceivedMsg.getUuid().equals(conferenceMessage.getUuid())) {
            // Skip any conference messages that are not a valid state transition
            if (!_lastReceivedMsg.isValidNextState(conferenceMessage)) {
                return;
            }
        }
        // Recorded before dispatch, so a message that the handler then rejects still becomes the
        // reference for the next one.
        _lastReceivedMsg = conferenceMessage;
        // Ids not listed below are recorded in _lastReceivedMsg but otherwise ignored.
        switch (conferenceMessage.getNotificationId()) {
            case ConferenceMessage.NOTIFICATION_ID_CALL_OFFER:
                onIncomingCall(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_BUSY:
                onBusy(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_RINGING:
                onCallRinging(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_OFFER_REJECTED:
                onCallOfferRejected(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_OFFER_ACCEPTED:
                onCallOfferAccepted(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_SESSION:
                onCreateSession(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_DISCONNECT:
                onDisconnect(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_NO_ANSWER:
                onNoAnswer(conferenceMessage);
                break;
            case ConferenceMessage.NOTIFICATION_ID_ERROR:
                onError(conferenceMessage);
                break;
            default:
                break;
        }
    }

    public Call getCurrentCall() {
        return _currentCall;
    }

    // postConferenceRequest - Builds Restful Http request to post call state to the server
    private void postConferenceRequest(final ConferenceMessage conferenceMessage) {
        // Success is ignored. Failure marks the call SERVER_UNREACHABLE and reports onError, but
        // clears no state.
        ConferenceRequest request = new ConferenceRequest(conferenceMessage);

        Callback<BaseResponse> callback = new Callback<BaseResponse>() {

            @Override
            public void failure(RetrofitError error) {
                // If error is null, the reason passed on stays empty.
                String errorMessage = "";
                if (_currentCall != null) {
                    if (error != null) {
                        errorMessage = error.getLocalizedMessage();
                    }
                    _currentCall.onDisconnect(Call.DisconnectCause.SERVER_UNREACHABLE, errorMessage);
                }
                // The listener is told even when no call is tracked, and it receives the message
                // that failed to send.
                if (_callStateListener != null) {
                    _callStateListener.onError(conferenceMessage);
                }
            }

            @Override
            public void success(BaseResponse baseResponse, Response response) {
            }
        };

        _conferenceApi.conference(request, callback);
    }


    /**
     * Starts a timer for incoming calls.  The call is considered missed if it is not answered by this user
     */
    private void startCallAnswerTimer()
    {
        // Replaces any running timer, so only one of the two timers can be active.
        cancelResponseTimer();
        final Timer timer = new Timer("ConferenceManager.answerCall");
        _responseTimer = timer;
        TimerTask responseTimerTask =  new TimerTask() {
            @Override
            public void run() {
                synchronized (_lock) {
                    if (_responseTimer != timer) {
                        return;
                    }
                    // Cancelling from inside its own task lets the timer thread end after this run.
                    // Clearing the field keeps cancelResponseTimer from acting on a finished timer.
                    timer.cancel();
                    _responseTimer = null;
                    // Runs on the timer thread, so listener callbacks from the timeout arrive on that
                    // thread.
                    onCallAnswerTimeout();
                }
            }
        };
        timer.schedule(responseTimerTask, ANSWER_TIMEOUT_MILLIS);
    }

    private void startResponseTimer()
    {
        startResponseTimer(RESPONSE_TIMEOUT_MILLIS);
    }

    private void startResponseTimer(int timeoutMillis)
    {
        cancelResponseTimer();
        final Timer timer = new Timer("ConferenceManager.responseTimer");
        _responseTimer = timer;
        TimerTask responseTimerTask =  new TimerTask() {
            @Override
            public void run() {
                synchronized (_lock) {
                    if (_responseTimer != timer) {
                        return;
                    }
                    timer.cancel();
                    _responseTimer = null;
                    onResponseTimeout();
                }
            }
        };
        timer.schedule(responseTimerTask, timeoutMillis);
    }

    private void cancelResponseTimer() {
        if (_responseTimer != null) {
            _responseTimer.cancel();
            _responseTimer = null;
        }
    }

    //onCallAnswerTimeout - The incoming call was not answered or rejected before timeout
    private void onCallAnswerTimeout() {
        // Unlike onResponseTimeout, state is not cleared here. The conference stays tracked after
        // the timeout message is posted.
        if (_currentCall == null || _currentConference == null) {
            // Call already ended.
            return;
        }

        _currentCall.onDisconnect(Call.DisconnectCause.INCOMING_MISSED, "");

        if (_callStateListener != null) {
            _callStateListener.onDisconnect(_currentConference, _currentCall.getDisconnectCause());
        }
        ConferenceMessage conferenceMessage = new ConferenceMessage();
        conferenceMessage.copy(_currentConference);
        conferenceMessage.setNotificationId(ConferenceMessage.REQUEST_ID_NO_ANSWER);
        postConferenceRequest(conferenceMessage);
    }

    private void onResponseTimeout() {
        if (_currentCall == null || _currentConference == null) {
            // Call already ended.
            return;
        }

        // The reason text is the enum constant's toString.
        _currentCall.onDisconnect(Call.DisconnectCause.TIMED_OUT, Call.DisconnectCause.TIMED_OUT.toString());

        if (_callStateListener != null) {
            _callStateListener.onDisconnect(_currentConference, _currentCall.getDisconnectCause());
        }
        _currentConference = null;
        _currentCall = null;
    }

    /**
     * Call logs bypass validResponse and are forwarded whether or not a call is active.
     */
    private void processCallLog(CallLog callLog) {
        if (_callStateListener != null) {
            _callStateListener.onCallLog(callLog);
        }
    }

    /**
     * Processes an incoming real time notification for the conference or call log topic
     */
    public void processRealTimeNotification(String topic, String content) {
        synchronized (_lock) {
            // A topic matches either its plain or its Firebase form. topic must be non-null.
            if (topic.equals(_conferenceTopic) || topic.equals(_fcConferenceTopic)) {
                // Malformed JSON makes Gson throw out of this method while the lock is held.
                ConferenceResponse response = _gson.fromJson(content, ConferenceResponse.class);
                processNotification(response.getConference());
            } else if (topic.equals(_callLogTopic) || topic.equals(_fcCallLogTopic)) {
                CallLogNotification response = _gson.fromJson(content, CallLogNotification.class);
                processCallLog(response.getCallLog());
            } else {
                Log.d(TAG, "unknown topic" + topic);
            }
        }
    }

    /**
     * Shallow copy: both managers then share the same listeners, call objects and running timer.
     */
    public void copyFrom(ConferenceManager other) {
        if (other == null) {
            return;
        }

        _conferenceApi = other._conferenceApi;
        _conferenceTopic = other._conferenceTopic;
        _callLogTopic = other._callLogTopic;
        _gson = other._gson;
        _callStateListener = other._callStateListener;
        _incomingCallListener = other._incomingCallListener;
        _currentCall = other._currentCall;
        _currentConference = other._currentConference;
        _responseTimer = other._responseTimer;
        _fcConferenceTopic = other._fcConferenceTopic;
        _fcCallLogTopic = other._fcCallLogTopic;
        _lastReceivedMsg = other._lastReceivedMsg;
    }

    public ConferenceMessage getCurrentConference() {
        return _currentConference;
    }
}
