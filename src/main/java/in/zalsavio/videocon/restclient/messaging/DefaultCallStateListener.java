/*
 * Forwards each ConferenceManager.CallStateListener callback to a real listener when one is set,
 * and otherwise records it as a CallEvent in a list. Setting a real listener through
 * setRealCallStateListener replays the recorded events to it in arrival order and then empties the
 * list, so callbacks that fire before registration are delivered late instead of lost. Event kinds
 * reuse ConferenceMessage notification id constants, and each CallEvent keeps only the arguments
 * its callback needs.
 */
package in.zalsavio.videocon.restclient.messaging;

import in.zalsavio.videocon.restclient.model.Call;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.util.Log;

import java.util.ArrayList;

/**
 * <p>Implements a queued CallStateListener that caches events if real callState has not been enabled.</p>
 */
public class DefaultCallStateListener implements ConferenceManager.CallStateListener {
    private static final String TAG = DefaultCallStateListener.class.getSimpleName();

    /**
     * Snapshot of one queued callback; the constructor used decides which argument fields are
     * filled, and the others stay null.
     */
    static class CallEvent {
        /**
         * Holds a ConferenceMessage NOTIFICATION_ID constant, which the replay switch maps back to
         * the matching callback.
         */
        int eventId;
        ConferenceMessage conferenceMessage;
        Call.DisconnectCause disconnectReason;
        CallLog callLog;

        CallEvent(int eventId) {
            this.eventId = eventId;
        }
        CallEvent(int eventId, Call.DisconnectCause disconnectReason) {
            this.eventId = eventId;
            this.disconnectReason = disconnectReason;
        }
        CallEvent(int eventId, Call.DisconnectCause disconnectReason, ConferenceMessage conferenceMessage) {
            this.eventId = eventId;
            this.disconnectReason = disconnectReason;
            this.conferenceMessage = conferenceMessage;
        }
        CallEvent(int eventId, ConferenceMessage conferenceMessage, CallLog callLog) {
            this.eventId = eventId;
            this.conferenceMessage = conferenceMessage;
            this.callLog = callLog;
        }
    }

    /**
     * Null while no real listener is registered; every callback checks it to choose between
     * forwarding and queuing.
     */
    private ConferenceManager.CallStateListener mRealCallStateListener;
    /**
     * Callbacks in the order they fired; grows until replayed by setRealCallStateListener or
     * dropped by clear.
     */
    private ArrayList<CallEvent> mQueuedEvents = new ArrayList<>();

    public DefaultCallStateListener() {
    }

    /* Callback invoked when the receiver is Busy
     *  Call state - Busy
     */
    @Override
    public void onBusy() {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onBusy();
        } else {
            // Argument-free callbacks queue only the event id, e.g. a busy signal before
            // registration becomes CallEvent(NOTIFICATION_ID_BUSY) and is later replayed as
            // onBusy.
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_BUSY));
        }
    }

    /* Callback invoked when the call is Accepted
     */
    @Override
    public void onCallAccepted() {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onCallAccepted();
        } else {
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_OFFER_ACCEPTED));
        }
    }

    /*
       Callback invoked when the call is Rejected
           *  Call state - receiver rejected
           */
    @Override
    public void onCallRejected() {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onCallRejected();
        } else {
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_OFFER_REJECTED));
        }
    }

    /*
       Callback invoked when the call is Ringing
     *  Call state - ringing
     */
    @Override
    public void onRinging() {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onRinging();
        } else {
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_RINGING));
        }
    }

    /* Callback invoked when the call is Disconnected
       * Call state: Disconnected
       */
    @Override
    public void onDisconnect(ConferenceMessage conferenceMessage, Call.DisconnectCause disconnectReason) {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onDisconnect(conferenceMessage, disconnectReason);
        } else {
            // Keeps both the message and the cause, since the replay passes both back to
            // onDisconnect.
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_DISCONNECT, disconnectReason, conferenceMessage));
        }
    }

    /* Callback invoked when the call encounters unrecoverable error
       */
    @Override
    public void onError(ConferenceMessage conferenceMessage) {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onError(conferenceMessage);
        } else {
            // The null CallLog selects the message-and-log constructor, so disconnectReason stays
            // null.
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_ERROR,  conferenceMessage, null));
        }
    }

    /* Callback invoked when the call is connected and audio video can be setup
           * Call state: Connected
           */
    @Override
    public void onCreateSession(ConferenceMessage conferenceMessage) {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onCreateSession(conferenceMessage);
        } else {
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_SESSION, conferenceMessage, null));
        }
    }

    /* Callback invoked when the call activity is logged
       */
    @Override
    public void onCallLog(CallLog callLog) {
        if (mRealCallStateListener != null) {
            mRealCallStateListener.onCallLog(callLog);
        } else {
            // Only callLog is filled; the replay passes just that to onCallLog.
            mQueuedEvents.add(new CallEvent(ConferenceMessage.NOTIFICATION_ID_CALL_LOG, null, callLog));
        }
    }

    /**
     * Sets the real listener and replays any queued events to it.
     * @param callStateListener Real CallStateListener, null to queue events
     */
    public void setRealCallStateListener(ConferenceManager.CallStateListener callStateListener) {
        // Assigned before the replay, so any callback the real listener triggers on this object
        // during the loop is forwarded directly rather than added to the list being iterated.
        mRealCallStateListener = callStateListener;
        // Passing null only detaches; queued events stay and later callbacks are queued again.
        if (mRealCallStateListener == null) {
            return;
        }
        if (mQueuedEvents.size() == 0) {
            return;
        }

        // Replays in insertion order, e.g. a queue of RINGING then DISCONNECT gives onRinging,
        // then onDisconnect with the stored message and cause.
        for (int i = 0; i < mQueuedEvents.size(); i++) {
            CallEvent callEvent = mQueuedEvents.get(i);
            if (callEvent == null) {
                continue;
            }
            // Each event runs under its own try, so an exception from one callback is logged and
            // the remaining events are still delivered.
            try {
                // An id with no case here is passed over and then dropped by the clear below.
                switch (callEvent.eventId) {
                    case ConferenceMessage.NOTIFICATION_ID_BUSY:
                        mRealCallStateListener.onBusy();
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_OFFER_ACCEPTED:
                        mRealCallStateListener.onCallAccepted();
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_OFFER_REJECTED:
                        mRealCallStateListener.onCallRejected();
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_RINGING:
                        mRealCallStateListener.onRinging();
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_DISCONNECT:
                        mRealCallStateListener.onDisconnect(callEvent.conferenceMessage, callEvent.disconnectReason);
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_ERROR:
                        mRealCallStateListener.onError(callEvent.conferenceMessage);
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_SESSION:
                        mRealCallStateListener.onCreateSession(callEvent.conferenceMessage);
                        break;
                    case ConferenceMessage.NOTIFICATION_ID_CALL_LOG:
                        mRealCallStateListener.onCallLog(callEvent.callLog);
                        break;
                }
            } catch (Exception e) {
                Log.d(TAG, "register", e);
            }
        }
        // Cleared once after the whole loop, including events whose callback threw.
        mQueuedEvents.clear();
    }

    /**
     * The other instance's real listener replaces this one's, its queued events are appended after
     * this one's, and the replay below delivers the combined list when that listener is non-null;
     * the other instance's list is left unchanged.
     */
    public void copyFrom(DefaultCallStateListener other) {
        // Copying from itself would append the list to itself and duplicate every queued event, so
        // it returns early.
        if (other == null || other == this) {
            return;
        }

        mRealCallStateListener = other.mRealCallStateListener;
        mQueuedEvents.addAll(other.mQueuedEvents);
        setRealCallStateListener(mRealCallStateListener);
    }

    /**
     * Drops queued events without delivering them; the real listener, if any, stays registered.
     */
    public void clear() {
        if (mQueuedEvents != null) {
            mQueuedEvents.clear();
        }
    }
}
