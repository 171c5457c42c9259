package in.zalsavio.videocon.restclient.model;

public class Call {

	public static final int CALL_PRIORITY_NORMAL = 1;
	public static final int CALL_PRIORITY_EMERGENCY = 2;

	public static final int CALL_FEATURE_AUDIO = 1;
	public static final int CALL_FEATURE_VIDEO = 2;

	public static final int CALL_TYPE_INCOMING = 1;
	public static final int CALL_TYPE_OUTGOING = 2;

	/**
	 * Status values start at 1: successful is 1, unsuccessful 2, missed 3.
	 */
	public static final int CALL_STATUS_SUCCESSFULL = 1;
	public static final int CALL_STATUS_UNSUCCESSFULL = CALL_STATUS_SUCCESSFULL + 1;
	public static final int CALL_STATUS_MISSED = CALL_STATUS_UNSUCCESSFULL + 1;


	/**
	 * isAlive, isRinging and isDialing group these states. IDLE, DISCONNECTED and DISCONNECTING
	 * are the only states that are not alive.
	 */
	public enum State {
		/** The call is idle. Nothing active */
		IDLE,

		/** There is an active call */
		ACTIVE,

		/** A normal call is being held */
		HOLDING,

		/** An outgoing call is being dialed */
		DIALING,

		/** An outgoing call is being alerted (ringing) */
		ALERTING,

		/** There is an incoming call */
		INCOMING,

		/** The call is waiting */
		WAITING,

		/** The call is disconnected */
		DISCONNECTED,

		/** The call is disconnecting */
		DISCONNECTING;

		public boolean isAlive() {
			return this != IDLE && this != DISCONNECTED && this != DISCONNECTING;
		}

		public boolean isRinging() {
			return this == INCOMING || this == WAITING;
		}

		public boolean isDialing() {
			return this == DIALING || this == ALERTING;
		}
	}

	public enum DisconnectCause {
		/** The call has not been disconnected. */
		NOT_DISCONNECTED,
		/** An incoming call was missed. */
		INCOMING_MISSED,
		/** The call disconnected normally. */
		NORMAL,
		/** Disconnected by a local request. */
		LOCAL,
		/** The other party was busy. */
		BUSY,
		/** Disconnected because of congestion. */
		CONGESTION,
		/** The server could not be reached. */
		SERVER_UNREACHABLE,
		/** The credentials were rejected. */
		INVALID_CREDENTIALS,
		/** The server reported an error. */
		SERVER_ERROR,
		/** The call timed out. */
		TIMED_OUT,
		/** An incoming call was rejected. */
		INCOMING_REJECTED,
		/** Disconnected because of an unknown or unspecified reason. */
		ERROR_UNSPECIFIED,
	}

	protected long mCreationTime;
	protected long mConnectTime;
	protected long mDurationMillis;
	protected long mDisconnectTime;

	protected DisconnectCause mDisconnectCause;
	protected String mReason;
	protected State mState = State.IDLE;

	protected UserInfo mOtherParty;
	protected int mCallerUserId;
	protected int mCalleeUserId;

	/**
	 * A new call starts IDLE with NOT_DISCONNECTED and its creation time set to now.
	 */
	public Call() {
		mDisconnectCause = DisconnectCause.NOT_DISCONNECTED;
		mCreationTime = System.currentTimeMillis();
	}

	public State getState() {
		return mState;
	}

	/**
	 * True for IDLE, DISCONNECTED and DISCONNECTING alike, not only for IDLE.
	 */
	public boolean isIdle() {
		return !mState.isAlive();
	}

	public boolean isDialingOrAlerting() {
		return mState.isDialing();
	}

	public boolean isRinging() {
		return mState.isRinging();
	}

	/**
	 * There is no transition check, so any state may replace any other.
	 */
	public void setState(State state) {
		mState = state;
	}

	public long getCreationTime() {
		return mCreationTime;
	}

	public long getConnectTime() {
		return mConnectTime;
	}

	/**
	 * Records the connect time that onDisconnect measures the duration from, so this should run
	 * before onDisconnect.
	 */
	public void onConnected() {
		mConnectTime = System.currentTimeMillis();
	}

	public long getDisconnectTime() {
		return mDisconnectTime;
	}

	/**
	 * Duration is the disconnect time minus the connect time, or 0 if the call never connected. For example, a connect at 10000 ms
	 * and a disconnect at 70000 ms give 60000. The cause and reason are stored as given.
	 */
	public void onDisconnect(DisconnectCause disconnectCause, String reason) {
		mDisconnectTime = System.currentTimeMillis();
		mDurationMillis = mConnectTime > 0 ? mDisconnectTime - mConnectTime : 0;
		mDisconnectCause = disconnectCause;
		mReason = reason;
	}

	public long getDurationMillis() {
		return mDurationMillis;
	}


	public DisconnectCause getDisconnectCause() {
		return mDisconnectCause;
	}

	public UserInfo getOtherParty() {
		return mOtherParty;
	}

	public void setOtherParty(UserInfo otherParty) {
		mOtherParty = otherParty;
	}

	public int getCalleeUserId() {
		return mCalleeUserId;
	}

	public void setCalleeUserId(int calleeUserId) {
		mCalleeUserId = calleeUserId;
	}

	public String getReason() {
		return mReason;
	}

	public int getCallerUserId() {
		return mCallerUserId;
	}

	public void setCallerUserId(int callerUserId) {
		mCallerUserId = callerUserId;
	}
}
