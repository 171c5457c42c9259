/*
 * Describes one call-signalling message: an int notification or request id from the constants
 * below, call priority and feature, caller and callee ids, and call, session, token and error
 * strings. copy overwrites this message with most fields of another, while equals and hashCode use
 * the same thirteen fields. isValidNextState combines equals with lastUpdatedTime to decide
 * whether an incoming message counts as a new state.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.Objects;

public class ConferenceMessage implements Serializable {
	public static final int NOTIFICATION_ID_CALL_OFFER = 12101;
	public static final int NOTIFICATION_ID_RINGING = 12103;

	/**
	 * Counting on from RINGING gives OFFER_REJECTED 12104, OFFER_ACCEPTED 12105, SESSION 12106,
	 * DISCONNECT 12107 and NO_ANSWER 12108. BUSY is declared separately as 12102, so all ten
	 * notification ids stay distinct.
	 */
	public static final int NOTIFICATION_ID_OFFER_REJECTED = NOTIFICATION_ID_RINGING + 1;
	public static final int NOTIFICATION_ID_OFFER_ACCEPTED = NOTIFICATION_ID_OFFER_REJECTED + 1;
	public static final int NOTIFICATION_ID_BUSY = 12102;

	public static final int NOTIFICATION_ID_SESSION = NOTIFICATION_ID_OFFER_ACCEPTED + 1;
	public static final int NOTIFICATION_ID_DISCONNECT = NOTIFICATION_ID_SESSION + 1;
	public static final int NOTIFICATION_ID_NO_ANSWER = NOTIFICATION_ID_DISCONNECT + 1;

	public static final int NOTIFICATION_ID_CALL_LOG = 13000;


	public static final int NOTIFICATION_ID_ERROR = 12999;

	/**
	 * Request ids run consecutively from 12001: RINGING 12002, OFFER_REJECTED 12003,
	 * OFFER_ACCEPTED 12004, OFFER_ACCEPTED_ACK 12005, DISCONNECT 12006, DISCONNECT_ACK 12007,
	 * NO_ANSWER 12008. None of them overlaps a notification id.
	 */
	public static final int REQUEST_ID_CALL_OFFER = 12001;
	public static final int REQUEST_ID_RINGING = REQUEST_ID_CALL_OFFER + 1;
	public static final int REQUEST_ID_OFFER_REJECTED = REQUEST_ID_RINGING + 1;
	public static final int REQUEST_ID_OFFER_ACCEPTED = REQUEST_ID_OFFER_REJECTED + 1;
	public static final int REQUEST_ID_OFFER_ACCEPTED_ACK = REQUEST_ID_OFFER_ACCEPTED + 1;
	public static final int REQUEST_ID_DISCONNECT = REQUEST_ID_OFFER_ACCEPTED_ACK + 1;
	public static final int REQUEST_ID_DISCONNECT_ACK = REQUEST_ID_DISCONNECT + 1;
	public static final int REQUEST_ID_NO_ANSWER = REQUEST_ID_DISCONNECT_ACK + 1;

	private boolean anonymous;
	private int notificationId;
	private int callPriority;
	private int callFeature;
	private int callerUserId;
	private int calleeUserId;
	private int ownerUserId;
	private UserInfo otherParty;
	private String callId;
	private String reason;
	private String sessionToken;
	private String sessionId;
	private String errorMessage;
	private String uuid;
	/**
	 * uniqueId, ownerUserId and otherParty take no part in equals or hashCode, so two messages
	 * that differ only in these compare equal.
	 */
	private long uniqueId;
	/**
	 * Orders repeats of the same notification in isValidNextState. Because it is part of equals, a
	 * later copy of an otherwise identical message is not equal to the earlier one.
	 */
	private long lastUpdatedTime;

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public int getCallerUserId() {
		return callerUserId;
	}

	public void setOtherParty(UserInfo otherParty) {
		this.otherParty = otherParty;
	}

	public int getCalleeUserId() {
		return calleeUserId;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getCallPriority() {
		return callPriority;
	}

	public void setCallPriority(int callPriority) {
		this.callPriority = callPriority;
	}

	public int getCallFeature() {
		return callFeature;
	}

	public void setCallFeature(int callFeature) {
		this.callFeature = callFeature;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public void setCallerUserId(int callerUserId) {
		this.callerUserId = callerUserId;
	}

	public void setCalleeUserId(int calleeUserId) {
		this.calleeUserId = calleeUserId;
	}

	public UserInfo getOtherParty() {
		return otherParty;
	}

	/**
	 * Overwrites caller, callee, otherParty, notificationId, callId, reason, session id and token,
	 * errorMessage, feature, priority and uuid. It leaves anonymous, ownerUserId, uniqueId and
	 * lastUpdatedTime as they were, so isValidNextState keeps comparing against the earlier time
	 * unless setLastUpdatedTime is called.
	 */
	public void copy(ConferenceMessage newMessage) {
		// A null message leaves this one unchanged rather than throwing.
		if (newMessage == null) {
			return;
		}
		setCallerUserId(newMessage.getCallerUserId());
		setCalleeUserId(newMessage.getCalleeUserId());
		setOtherParty(newMessage.getOtherParty());
		setNotificationId(newMessage.getNotificationId());
		setCallId(newMessage.getCallId());
		setReason(newMessage.getReason());
		setSessionId(newMessage.getSessionId());
		setSessionToken(newMessage.getSessionToken());
		setErrorMessage(newMessage.getErrorMessage());
		setCallFeature(newMessage.getCallFeature());
		setCallPriority(newMessage.getCallPriority());
		setUuid(newMessage.getUuid());
	}

	/**
	 * Uses instanceof, so an instance of a subclass can equal a ConferenceMessage when the
	 * compared fields match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ConferenceMessage)) return false;
		ConferenceMessage elem = (ConferenceMessage) o;
		// Any single differing field makes the result false. Objects.equals treats two null
		// strings as equal and a null against a non-null string as different.
		return (this.notificationId != elem.notificationId ||
				this.callPriority != elem.callPriority ||
				this.callFeature != elem.callFeature ||
				!Objects.equals(this.callId, elem.callId) ||
				!Objects.equals(this.sessionId, elem.sessionId) ||
				!Objects.equals(this.reason, elem.reason) ||
				!Objects.equals(this.sessionToken, elem.sessionToken) ||
				!Objects.equals(this.errorMessage, elem.errorMessage) ||
				this.anonymous != elem.anonymous ||
				this.callerUserId != elem.callerUserId ||
				this.calleeUserId != elem.calleeUserId ||
				this.lastUpdatedTime != elem.lastUpdatedTime ||
				!Objects.equals(this.uuid, elem.uuid)) ? false : true;
	}

	/**
	 * Hashes exactly the fields equals compares, so equal messages get equal hashes; a field added
	 * to one of the two methods must be added to the other.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(notificationId, callPriority, callFeature, callId, sessionId, reason,
				sessionToken, errorMessage, anonymous, callerUserId, calleeUserId, lastUpdatedTime, uuid);
	}

	public long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public int getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(int ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Example: the current message is 12103 at time 1000. An incoming 12103 at 1000 is rejected
	 * even if its reason differs, and 12103 at 1500 is accepted. 12105 at 900 is also accepted,
	 * because a different notification id skips the time check.
	 */
	public boolean isValidNextState(ConferenceMessage newMessage) {
		// A null message, or one equal in every compared field, is a duplicate and is rejected.
		if (newMessage == null || newMessage.equals(this)) {
			return false;
		}
		// Same notification is only accepted when it is newer
		if (newMessage.notificationId == this.notificationId && newMessage.lastUpdatedTime <= lastUpdatedTime) {
			return false;
		}
		return true;
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public long getLastUpdatedTime() {
		return lastUpdatedTime;
	}
}
