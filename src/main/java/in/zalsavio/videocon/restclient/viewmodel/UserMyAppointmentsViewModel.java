/*
 * Backs a screen listing the signed-in user's own appointments. It fetches upcoming appointments,
 * pages back through history and loads single dates through AppointmentApi, groups the results by
 * day, and keeps a separate selected day for the future view and the history view. Each execute
 * method raises the busy state and usually sets a pending flag; its Retrofit callback stores the
 * response or the RetrofitError and calls notifyResponse, which turns pending flags into listener
 * callbacks and clears them. Queue changes arrive either from executeGetAppointmentUpdate or from
 * real-time topics subscribed for each live appointment, and notifyAppointmentUpdate merges them
 * into the cached response and the focused appointment. A per-slot alarm list and several UI flags
 * are kept alongside.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.util.Log;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsRequest;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.CancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EditAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.RescheduleAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SetAutoCheckInRequest;
import in.zalsavio.videocon.restclient.dto.SetOnMyWayRequest;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserAppointmentsResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.MyAppointmentsByDate;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserAppointmentAlarm;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Almost all state lives in fields written by Retrofit callbacks and the real-time listener.
 * Getters therefore report whichever response arrived last, not the last request made, and every
 * list and date getter is routed through _viewMode.
 */
public class UserMyAppointmentsViewModel extends BaseViewModel {

	/**
	 * Log tag, used only when applying an on-my-way response fails.
	 */
	static final String TAG = "in.zalsavio." + "UserMyAppointmentsViewModel";

	/**
	 * History durations are month counts. executeGetMyAppointmentsHistory subtracts the previous
	 * duration from the new one and moves the window back by that many calendar months.
	 */
	public static final int APPOINTMENT_HISTORY_DURATION_ONE_YEAR = 12;
	public static final int APPOINTMENT_HISTORY_DURATION_SIX_MONTHS = 6;
	public static final int APPOINTMENT_HISTORY_DURATION_THREE_MONTHS = 3;

	/**
	 * Request modes sent to the appointments API. History requests always send MODE_HISTORY and
	 * single-date requests send MODE_FOR_GIVEN_DATE, while executeGetUserAppointments forwards
	 * whatever mode the caller gives.
	 */
	public static final int MODE_FUTURE_APPOINTMENTS = 1;
	public static final int MODE_HISTORY = 2;
	public static final int MODE_FOR_GIVEN_DATE = 3;

	/**
	 * Values kept in _viewMode. They equal the matching MODE_ values (1 and 2), which is why the
	 * constructor can store MODE_FUTURE_APPOINTMENTS there and every VIEW_MODE_ comparison still
	 * holds.
	 */
	public static final int VIEW_MODE_FUTURE_APPOINTMENTS = 1;
	public static final int VIEW_MODE_HISTORY = 2;

	/**
	 * Each callback receives the server's errorInfo from the response that triggered it. Transport
	 * failures go to the inherited onError instead. onRefreshQueue comes only from a real-time
	 * update whose own slot could not be found.
	 */
	public interface MyAppointmentsEventListener extends BusyStateChangeListener {
		void onQueueUpdate(ErrorInfo errorInfo);

		void onGetAppointments(ErrorInfo errorInfo);

		void onGetAppointment(ErrorInfo errorInfo);

		void onCancelAppointment(ErrorInfo errorInfo);

		void onFreeSlotsFetched(ErrorInfo errorInfo);

		void onRescheduleAppointment(ErrorInfo errorInfo);

		void onRefreshQueue();
	}

	/**
	 * Alarms are looked up by slotId, which addAlarm fills from the queue slot's unique id.
	 * getAlarm, updateAlarm and deleteAlarm each act on the first entry with that id.
	 */
	private List<UserAppointmentAlarm> _appointmentAlarms;
	/**
	 * Replaced by each successful free-slot fetch and read back through getAvailableFreeSlots,
	 * which turns null into an empty list.
	 */
	private List<QueueSlot> _availableFreeSlots;
	private AvailableFreeSlotsResponse _availableFreeSlotsResponse;
	/**
	 * Day lists for the date strip, one per view mode. buildAppointmentDatesList keeps them free
	 * of equal Calendar entries.
	 */
	private List<Calendar> _futureAppointmentDates;
	private List<Calendar> _pastAppointmentDates;
	/**
	 * Selected days are kept per view mode so that switching between history and future keeps each
	 * view's choice. selectDate writes the one that matches _viewMode.
	 */
	private Calendar _selectedHistoryAppointmentDate;
	private Calendar _selectedAppointmentDate;
	/**
	 * Earliest day already covered by history requests. It must be set through
	 * setAppointmentHistoryStartDate before the first history fetch, because Calendar.setTime
	 * throws on null, and each fetch moves it further back.
	 */
	private Date _appointmentHistoryStartDate;
	private List<FamilyMemberShortInfo> _familyMembers;
	private FamilyMemberShortInfo _familyMemberShortInfo;
	/**
	 * _myAppointment is the appointment in focus. It is refreshed in place by copy() from fresh
	 * responses rather than replaced, so references held elsewhere stay current.
	 * _modifyingAppointment is the target of executeEditAppointment.
	 */
	private MyAppointment _modifyingAppointment;
	private MyAppointment _myAppointment;

	private boolean _invokeOnSignIn;
	private boolean _invokeFromMyAppointments;

	/**
	 * Appointment groups per day. buildAppointmentList merges a response into the group with the
	 * same Date or appends a new group.
	 */
	private List<MyAppointmentsByDate> _futureAppointments;
	private List<MyAppointmentsByDate> _pastAppointments;
	/**
	 * Group for the selected day in each view, chosen by selectAppointmentByDate and returned by
	 * getMyAppointments according to _viewMode.
	 */
	private MyAppointmentsByDate _selectedDateAppointments;
	private MyAppointmentsByDate _selectedPastDateAppointments;

	/**
	 * Last appointments response. notifyAppointmentUpdate walks its myAppointments to apply queue
	 * changes, and getUnreadNotifications reads its count.
	 */
	private UserAppointmentsResponse _userAppointmentsResponse;
	/**
	 * Set by any failure callback. notifyResponse reports it once through onError and then clears
	 * it.
	 */
	private RetrofitError _responseException;
	/**
	 * Topics currently subscribed, kept so that subscribe can drop them all before subscribing
	 * anew.
	 */
	private List<String> _subscribedTopics;
	private User _user;
	private SessionData _sessionData;
	private BaseAppointmentResponse _appointmentActionResponse;
	private AppointmentApi _appointmentApi;
	private Practice _selectedPractice;
	private Queue _selectedQueue;
	private MyAppointmentsEventListener _myAppointmentsEventListener;
	private RealTimeMessageManager _realTimeMessageManager;
	/**
	 * Created on first use in buildAppointmentList and reused afterwards.
	 */
	private Comparator<MyAppointment> _myAppointmentComparator;
	private boolean _fragmentSwitched;
	/**
	 * Reflects the real-time connection. It is seeded from the manager and set true whenever a
	 * queue or quick-settings message or a queue update is applied.
	 */
	private boolean _connected;
	/**
	 * Formats dates as a four-digit year, two-digit month and two-digit day, joined by dashes. The
	 * same format is used for request parameters and topic names, so the two always agree.
	 */
	SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	private boolean _autoCheckInPromptShowing;
	/**
	 * Pending-notification flags. An execute method sets one before its call, a failure callback
	 * clears it so that only onError is sent, and notifyResponse fires the matching callback once
	 * and resets it.
	 */
	private boolean _notifyActionGetAppointments;
	private boolean _actionGetAppointments;
	private boolean _notifyActionCancelAppointment;
	/**
	 * Decides which lists and selected dates all the shared getters and builders use. Success
	 * callbacks set it before building lists.
	 */
	private int _viewMode;
	/**
	 * Months of history covered so far. It starts at 0 and is updated only when a history fetch
	 * succeeds.
	 */
	private int _lastUpdatedHistoryDuration;

	private boolean _notifyAppointmentAction;
	private int _requestId;
	private boolean _notifyModifyAppointmentAction;
	private int _language;
	private boolean _updatingView;
	private boolean _notifyActionGetAvailableFreeSlots;
	private boolean _notifyActionRescheduleAppointment;
	private boolean _notifyAppointmentChanged;

	private boolean _refreshRequired;
	/**
	 * Declared volatile so that a write from a callback thread is seen by a reader on another
	 * thread. unsubscribeRealTimeMessages resets it and notifyAppointmentUpdate sets it.
	 */
	private volatile boolean _realTimeQueueUpdateReceived;

	/**
	 * Only queue updates, connection changes and quick-settings messages change state here; every
	 * other message is ignored. Queue updates pass realTimeCall as true, so a missing slot
	 * triggers onRefreshQueue instead of a normal update.
	 */
	private RealTimeMessageManager.RealTimeMessageListener _realTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {

		@Override
		public void onQueueUpdate(final BaseAppointmentResponse appointmentResponse) {
			_connected = true;
			notifyAppointmentUpdate(appointmentResponse, true);
		}

		@Override
		public void onNotification(Notification notification) {
		}

		@Override
		public void onUserUpdate(User updatedUser, String topic) {
		}

		@Override
		public void onConnectionChange(boolean connectionStatus) {
			_connected = connectionStatus;
		}

		@Override
		public void onSessionUpdate(SessionSummaryResponse sessionUpdateResponse) {
		}

		@Override
		public void onTvLocationUpdate(Location location) {
		}

		@Override
		public void onLocationUpdate(UserLocationUpdateResponse userLocationUpdateResponse) {
		}

		@Override
		public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {
		}

		@Override
		public void onTvQueueUpdate(final TvQueueUpdateResponse tvQueueUpdateResponse) {
		}

		@Override
		public void onQuickSettingsUpdate(QuickSettingsRequest quickSettingsRequest) {
			_connected = true;
		}
	};

	/**
	 * UI flags that are only stored and returned here; no logic in this class reads them.
	 */
	private boolean _showAppointment;
	private boolean _showConsent;
	private boolean _showPayment;

	/**
	 * The user is read from the session once, so _user keeps that object for getUser and
	 * getServiceList. The future selected date starts as now. The connection state is read only
	 * when a manager is injected.
	 */
	@Inject
	public UserMyAppointmentsViewModel(Validator validator, SessionData sessionData, AppointmentApi appointmentApi, RealTimeMessageManager realTimeMessageManager) {
		super(validator);
		_futureAppointmentDates = new ArrayList<Calendar>();
		_pastAppointmentDates = new ArrayList<Calendar>();
		_lastUpdatedHistoryDuration = 0;
		_sessionData = sessionData;
		_user = _sessionData.getUser();
		_appointmentApi = appointmentApi;
		_selectedAppointmentDate = Calendar.getInstance();
		_selectedAppointmentDate.setTime(new Date());
		_realTimeMessageManager = realTimeMessageManager;
		if (_realTimeMessageManager != null) {
			_connected = _realTimeMessageManager.isConnected();
		}
		_viewMode = MODE_FUTURE_APPOINTMENTS;
		_realTimeQueueUpdateReceived = false;
	}

	/**
	 * A null listener also detaches this view model from real-time messages. A non-null one
	 * registers the shared listener again and re-reads the connection state, which may have
	 * changed while it was detached.
	 */
	public void setAppointmentsEventListener(MyAppointmentsEventListener appointmentsEventListener) {
		_myAppointmentsEventListener = appointmentsEventListener;
		if (_myAppointmentsEventListener == null && _realTimeMessageManager != null) {
			_realTimeMessageManager.setRealTimeMessageListener(null);
		} else if (_realTimeMessageManager != null) {
			_realTimeMessageManager.setRealTimeMessageListener(_realTimeMessageListener);
			_connected = _realTimeMessageManager.isConnected();
		}
	}

	/**
	 * Appointments with enterprise or queue id 0, or a negative session id, get no topic. Session
	 * 0 is still subscribed.
	 */
	void subscribeRealTimeMessages(final MyAppointment myAppointment) {
		if (myAppointment == null) {
			return;
		}
		if (myAppointment.enterpriseId == 0 || myAppointment.queueId == 0 || myAppointment.sessionId < 0) {
			return;
		}
		if (_subscribedTopics == null) {
			_subscribedTopics = new ArrayList<String>();
		}
		// The topic uses the appointment's own date, or the currently selected date when it has
		// none. Example: enterprise 12, queue 34, session 5 gives "queue/yyyy-MM-dd/12/34/5" with
		// that day in place of the pattern.
		String realTimeMessageTopic = "queue/" + _appointmentDateFormatter.format(myAppointment.appointmentDate != null ? myAppointment.appointmentDate : _selectedAppointmentDate.getTime()) + "/" + myAppointment.enterpriseId + "/" + myAppointment.queueId + "/" + myAppointment.sessionId;
		_realTimeMessageManager.subscribe(realTimeMessageTopic);
		_subscribedTopics.add(realTimeMessageTopic);
	}

	/**
	 * Drops every earlier topic first so that repeated fetches do not pile up subscriptions. It
	 * then subscribes only future appointments whose slot is booked, wait-listed, notified-next,
	 * picked or suspended.
	 */
	void subscribe() {
		unsubscribeRealTimeMessages();
		if (_futureAppointments == null || _futureAppointments.size() == 0) {
			return;
		}
		for (final MyAppointmentsByDate myAppointmentsByDate : _futureAppointments) {
			final Calendar appointmentDateTimeUTC = Calendar.getInstance();
			appointmentDateTimeUTC.setTime(myAppointmentsByDate.date);

			final Calendar appointmentDateTimeIST = Calendar.getInstance();
			for (final MyAppointment myAppointment : myAppointmentsByDate.myAppointments) {
				final int slotStatus = myAppointment.queueSlot.getSlotStatus();
				if (slotStatus == QueueSlot.SLOT_STATUS_BOOKED || slotStatus == QueueSlot.SLOT_STATUS_WAIT_LISTED || slotStatus == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT || slotStatus == QueueSlot.SLOT_STATUS_PICKED || slotStatus == QueueSlot.SLOT_STATUS_SUSPENDED) {
					subscribeRealTimeMessages(myAppointment);
				}
			}
		}
	}

	/**
	 * Method to know if selected appointment is today's
	 * 
	 * @return true if appointment is today else false
	 */
	public boolean isAppointmentDateToday() {
		// Always checks the future selected date, even while _viewMode is history.
		final Calendar today = Calendar.getInstance();
		return Util.isSameDay(_selectedAppointmentDate, today);
	}

	public User getUser() {
		return _user;
	}

	/**
	 * Clearing the list after unsubscribing keeps it in step with the manager. Resetting the flag
	 * makes isRealTimeQueueUpdateReceived false until the next update arrives.
	 */
	private void unsubscribeRealTimeMessages() {
		if (_subscribedTopics != null && _subscribedTopics.size() > 0) {
			for (final String topic : _subscribedTopics) {
				_realTimeMessageManager.unsubscribe(topic);
			}
			_subscribedTopics.clear();
		}
		_realTimeQueueUpdateReceived = false;
	}

	public void notifyResponse() {

		// Busy state is cleared before the null-listener check, so it is reported even when no
		// callbacks follow.
		notifyBusyStateChange(false, _myAppointmentsEventListener);
		if (_myAppointmentsEventListener == null) {
			return;
		}
		// Callbacks go out in a fixed order, with a transport error last. Each flag is cleared
		// even when its response is null, so a later notifyResponse cannot fire it again.
		if (_notifyActionCancelAppointment) {
			if (_appointmentActionResponse != null) {
				_myAppointmentsEventListener.onCancelAppointment(_appointmentActionResponse.errorInfo);
			}
			_notifyActionCancelAppointment = false;
		}
		if (_notifyAppointmentChanged) {
			if (_userAppointmentsResponse != null) {
				_myAppointmentsEventListener.onQueueUpdate(_userAppointmentsResponse.errorInfo);
			}
			_notifyAppointmentChanged = false;
		}
		if (_notifyActionGetAppointments) {
			if (_userAppointmentsResponse != null) {
				_myAppointmentsEventListener.onGetAppointment(_userAppointmentsResponse.errorInfo);
			}
			_notifyActionGetAppointments = false;
		}
		if (_actionGetAppointments) {
			if (_userAppointmentsResponse != null) {
				_myAppointmentsEventListener.onGetAppointments(_userAppointmentsResponse.errorInfo);
			}
			_actionGetAppointments = false;
		}
		// An edit has no success callback here; the flag is only reset, and the listener hears
		// about an edit only through onError when it fails.
		if (_notifyModifyAppointmentAction) {
			_notifyModifyAppointmentAction = false;
		}
		if (_notifyActionRescheduleAppointment) {
			if (_appointmentActionResponse != null) {
				_myAppointmentsEventListener.onRescheduleAppointment(_appointmentActionResponse.errorInfo);
			}
			_notifyActionRescheduleAppointment = false;
		}
		// This shared flag covers check-in, check-out, on-my-way and appointment updates, and all
		// of them report through onGetAppointments with the action response's errorInfo.
		if (_notifyAppointmentAction) {
			if (_appointmentActionResponse != null) {
				_myAppointmentsEventListener.onGetAppointments(_appointmentActionResponse.errorInfo);
			}
			_notifyAppointmentAction = false;
		}
		if (_notifyActionGetAvailableFreeSlots) {
			if (_availableFreeSlotsResponse != null) {
				_myAppointmentsEventListener.onFreeSlotsFetched(_availableFreeSlotsResponse.errorInfo);
			}
			_notifyActionGetAvailableFreeSlots = false;
		}
		// retrofitErrorToRestClientException from the base class turns the Retrofit error into the
		// listener's error type.
		if (_responseException != null) {
			_myAppointmentsEventListener.onError(retrofitErrorToRestClientException(_responseException));

			_responseException = null;
		}
	}

	public void setUserAppointmentsResponse(UserAppointmentsResponse userAppointmentsResponse) {
		_userAppointmentsResponse = userAppointmentsResponse;
	}

	public MyAppointmentsByDate getMyAppointments() {
		if (_viewMode == VIEW_MODE_HISTORY) {
			return _selectedPastDateAppointments;
		}
		return _selectedDateAppointments;
	}

	/**
	 * Checks the grouped lists, not the date lists, so a mode counts as fetched only once at least
	 * one day group was built.
	 */
	public boolean hasMyAppointmentsFetched(int viewMode) {
		if (viewMode == VIEW_MODE_HISTORY) {
			return _pastAppointments != null && _pastAppointments.size() > 0;
		} else {
			return _futureAppointments != null && _futureAppointments.size() > 0;
		}
	}

	public MyAppointment getMyAppointment() {
		return _myAppointment;
	}

	public void setMyAppointment(MyAppointment myAppointment) {
		_myAppointment = myAppointment;
	}

	public boolean isConnected() {
		return _connected;
	}

	/**
	 * 0 until the first appointments response arrives.
	 */
	public int getUnreadNotifications() {
		if (_userAppointmentsResponse != null) {
			return _userAppointmentsResponse.unreadNotifications;
		}
		return 0;
	}

	public List<UserAppointmentAlarm> getAppointmentAlarms() {
		return _appointmentAlarms;
	}

	public void setAppointmentAlarms(List<UserAppointmentAlarm> appointmentAlarms) {
		_appointmentAlarms = appointmentAlarms;
	}

	/**
	 * Only the first alarm with the slot id is changed; nothing is added when none matches.
	 */
	public void updateAlarm(final int slotId, final Date alarmTime) {
		if (_appointmentAlarms == null || _appointmentAlarms.size() == 0) {
			return;
		}
		for (final UserAppointmentAlarm alarm : _appointmentAlarms) {
			if (alarm.slotId == slotId) {
				alarm.time = alarmTime;
				break;
			}
		}
	}

	/**
	 * No check for an existing alarm on the same slot, so calling this twice for one slot leaves
	 * two entries. The lookups then see only the first.
	 */
	public void addAlarm(final MyAppointment myAppointment, final Date date) {
		if (myAppointment == null) {
			return;
		}
		if (_appointmentAlarms == null) {
			_appointmentAlarms = new ArrayList<UserAppointmentAlarm>();
		}
		final UserAppointmentAlarm alarm = new UserAppointmentAlarm();
		// Keyed by the slot's unique id, the same value the lookup methods compare with.
		alarm.slotId = myAppointment.queueSlot.getUniqueId();
		alarm.enterpriseId = myAppointment.enterpriseId;
		alarm.queueId = myAppointment.queueId;
		alarm.userId = myAppointment.userInfo.getUserId();
		alarm.time = date;
		_appointmentAlarms.add(alarm);
	}

	public UserAppointmentAlarm getAlarm(final int slotId) {
		if (_appointmentAlarms == null || _appointmentAlarms.size() == 0) {
			return null;
		}
		for (final UserAppointmentAlarm alarm : _appointmentAlarms) {
			if (alarm.slotId == slotId) {
				return alarm;
			}
		}
		return null;
	}

	/**
	 * A null appointment gives slot id 0, so an alarm stored with slot id 0 would be removed.
	 */
	public void deleteAlarm(final MyAppointment myAppointment) {
		if (_appointmentAlarms == null || _appointmentAlarms.size() == 0) {
			return;
		}
		final int slotId = myAppointment == null ? 0 : myAppointment.queueSlot.getUniqueId();
		for (final UserAppointmentAlarm alarm : _appointmentAlarms) {
			if (alarm.slotId == slotId) {
				// Breaking right after the removal stops the for-each before it touches the
				// changed list again, which would otherwise throw ConcurrentModificationException.
				_appointmentAlarms.remove(alarm);
				break;
			}
		}
	}

	public MyAppointment getModifyingAppointment() {
		return _modifyingAppointment;
	}

	public void setModifyingAppointment(MyAppointment modifyingAppointment) {
		_modifyingAppointment = modifyingAppointment;
	}

	public boolean isAutoCheckInPromptShowing() {
		return _autoCheckInPromptShowing;
	}

	public void setAutoCheckInPromptShowing(boolean autoCheckInPromptShowing) {
		_autoCheckInPromptShowing = autoCheckInPromptShowing;
	}

	/**
	 * Requires the slot's auto-check-in flag and a canCheckIn result of exactly 0. A session
	 * without data uses a time-zone offset of 0.
	 */
	public boolean canAutoCheckIn(final QueueSlot queueSlot) {
		final int timeZoneOffset = _sessionData == null ? 0 : _sessionData.timeZoneOffset;
		return queueSlot != null && queueSlot.isAutoCheckIn() && queueSlot.canCheckIn(timeZoneOffset) == 0;
	}

	/**
	 * No pending flag is set, so a success ends with only the busy-state change, while a failure
	 * still reaches onError.
	 */
	public void executeSetAutoCheckIn(final Practice practice, final Queue queue, final int sessionId, final QueueSlot queueSlot, final Date selectedDate, final int languageId, final boolean autoCheckIn) {
		SetAutoCheckInRequest appointmentRequest = new SetAutoCheckInRequest(selectedDate, practice.getAddressId(), sessionId, queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, autoCheckIn);
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_appointmentApi.setAutoCheckIn(appointmentRequest, new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(final BaseAppointmentResponse baseAppointmentResponse, Response response) {
				_appointmentActionResponse = baseAppointmentResponse;
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				notifyResponse();
			}
		});
	}

	/**
	 * Asks for the range from today to selectedDate, both formatted by day, using the stored
	 * _language rather than a parameter.
	 */
	public void executeGetUserAppointments(int mode, boolean attachGroup, final Date selectedDate) {
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		Date today = new Date();
		final String current = _appointmentDateFormatter.format(today);
		final String next = _appointmentDateFormatter.format(selectedDate);
		// Set before the call, so a success ends with onGetAppointments; the failure callback
		// clears it.
		_actionGetAppointments = true;
		int userId = _sessionData.getUser().getUserId();
		_appointmentApi.getUserAppointments(_language, userId, current, next, attachGroup, mode, new Callback<UserAppointmentsResponse>() {

			// Order matters here. The view mode is set first so the builders target the future
			// lists. The selected date (the answer's day, else the caller's) is set before the list is
			// built and searched, and topics are subscribed only after _futureAppointments is up to date.
			@Override
			public void success(UserAppointmentsResponse responseAppointment, Response response) {
				_viewMode = VIEW_MODE_FUTURE_APPOINTMENTS;
				_userAppointmentsResponse = responseAppointment;
				updateMyAppointment(responseAppointment);
				// Example: when the response's first appointment falls on day D, D becomes the
				// selected day whatever selectedDate was. An empty response falls back to
				// selectedDate.
				initialiseSelectedDate(responseAppointment.myAppointments != null && responseAppointment.myAppointments.size() > 0 ? responseAppointment.myAppointments.get(0).appointmentDate : selectedDate);
				// clearList is true here, so the future date strip is rebuilt from this response
				// alone.
				buildAppointmentDatesList(responseAppointment, true);
				buildAppointmentList(responseAppointment);
				selectAppointmentByDate();
				subscribe();
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				// Clearing this flag makes notifyResponse send only onError for a failed fetch.
				_actionGetAppointments = false;
				notifyResponse();
			}
		});
	}

	/**
	 * Example with a start date S, a previous duration of 0 and a duration of 3: delta is 3, so
	 * the request covers from one day before S back three months, and S becomes that earlier day.
	 * A later call with duration 6 has a delta of 3 and covers the three months just before it, so
	 * windows never overlap. The same duration again gives a delta of 0, a one-day window, and
	 * moves S back one day.
	 */
	public void executeGetMyAppointmentsHistory(final int languageId, final boolean clearList, final int duration) {
		notifyBusyStateChange(true, _myAppointmentsEventListener);

		// months still to fetch beyond the last fetched history duration
		final int delta = duration - _lastUpdatedHistoryDuration;

		// The start date is moved before the request is sent, so the next call continues from
		// here.
		Calendar previousDate = Calendar.getInstance();
		previousDate.setTime(_appointmentHistoryStartDate);
		previousDate.add(Calendar.DATE, -1);
		final Date requestLastDate = previousDate.getTime();
		previousDate.add(Calendar.MONTH, -delta);
		_appointmentHistoryStartDate = previousDate.getTime();

		final String endDate = _appointmentDateFormatter.format(requestLastDate);
		final String startDate = _appointmentDateFormatter.format(_appointmentHistoryStartDate);

		int userId = _sessionData.getUser().getUserId();
		_actionGetAppointments = true;
		_appointmentApi.getUserAppointmentsHistory(languageId, userId, startDate, endDate, false, MODE_HISTORY, new Callback<UserAppointmentsResponse>() {

			@Override
			public void success(UserAppointmentsResponse responseAppointment, Response response) {
				_userAppointmentsResponse = responseAppointment;
				_viewMode = VIEW_MODE_HISTORY;
				_lastUpdatedHistoryDuration = duration;

				// Reversed in place before the dates are copied, so the history strip holds them
				// in the opposite of the order the server sent.
				if (responseAppointment.appointmentDates != null && responseAppointment.appointmentDates.size() > 0) {
					Collections.reverse(responseAppointment.appointmentDates);
				}

				// With no appointments, the selected history day stays as it was.
				if (responseAppointment.myAppointments != null && responseAppointment.myAppointments.size() > 0) {
					initialiseSelectedDate(responseAppointment.myAppointments.get(0).appointmentDate);
				}
				// With clearList false, dates from this window are appended after the ones already
				// fetched, skipping any that are already present.
				buildAppointmentDatesList(responseAppointment, clearList);
				buildAppointmentList(responseAppointment);
				selectAppointmentByDate();

				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_actionGetAppointments = false;
				notifyResponse();
			}
		});
	}

	/**
	 * Loads one day only. It leaves the date lists and _viewMode unchanged, so the result is
	 * merged into whichever grouped list the current mode uses.
	 */
	public void executeGetUserAppointment(final Date nextDate) {
		notifyBusyStateChange(true, _myAppointmentsEventListener);

		final String next = _appointmentDateFormatter.format(nextDate);

		// This flag leads to onGetAppointment, the singular callback, unlike the range fetches.
		_notifyActionGetAppointments = true;
		int userId = _sessionData.getUser().getUserId();
		_appointmentApi.getUserAppointment(_language, userId, next, false, MODE_FOR_GIVEN_DATE, new Callback<UserAppointmentsResponse>() {

			@Override
			public void success(UserAppointmentsResponse responseAppointment, Response response) {
				_userAppointmentsResponse = responseAppointment;
				// The requested day is selected rather than the day found in the response, so
				// selectAppointmentByDate finds nothing when the server returns appointments for
				// another day.
				initialiseSelectedDate(nextDate);
				buildAppointmentList(responseAppointment);
				selectAppointmentByDate();

				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_actionGetAppointments = false;
				_notifyActionGetAppointments = false;
				notifyResponse();
			}
		});
	}

	/**
	 * A null date leaves the selection unchanged.
	 */
	private void initialiseSelectedDate(Date date) {
		if (date == null) {
			return;
		}
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		selectDate(calendar);
	}

	/**
	 * Routes to the history or the future selected date by _viewMode; both setters copy only the
	 * year, month and day.
	 */
	public void selectDate(Calendar calendar) {
		if (_viewMode == VIEW_MODE_HISTORY) {
			setSelectedHistoryAppointmentDate(calendar);
		} else {
			setSelectedAppointmentDate(calendar);
		}
	}

	/**
	 * Sorts the response list in place, then files all of its appointments as one group under the
	 * first appointment's date. An existing group with an equal Date is refilled through
	 * copyMyAppointments; otherwise a new group is appended. An empty or null response changes
	 * nothing.
	 */
	private void buildAppointmentList(UserAppointmentsResponse userAppointmentsResponse) {
		if (userAppointmentsResponse != null && userAppointmentsResponse.myAppointments != null && userAppointmentsResponse.myAppointments.size() != 0) {
			List<MyAppointment> responseMyAppointments = userAppointmentsResponse.myAppointments;
			List<MyAppointmentsByDate> myAppointmentsListByDate;
			if (_viewMode == VIEW_MODE_HISTORY) {
				if (_pastAppointments == null) {
					_pastAppointments = new ArrayList<MyAppointmentsByDate>();
				}
				myAppointmentsListByDate = _pastAppointments;
			} else {
				if (_futureAppointments == null) {
					_futureAppointments = new ArrayList<MyAppointmentsByDate>();
				}
				myAppointmentsListByDate = _futureAppointments;
			}
			if (_myAppointmentComparator == null) {
				// live appointments first, then by original appointment time
				_myAppointmentComparator = new Comparator<MyAppointment>() {

					@Override
					public int compare(MyAppointment lhs, MyAppointment rhs) {
						// Pairs where either side lacks a slot or an original time compare as
						// equal, so they keep their relative order within the sort.
						if (lhs.queueSlot == null || lhs.queueSlot.getOriginalAppointmentTime() == null || rhs.queueSlot == null || rhs.queueSlot.getOriginalAppointmentTime() == null) {
							return 0;
						}
						boolean liveLhs = isLiveAppointment(lhs.queueSlot);
						boolean liveRhs = isLiveAppointment(rhs.queueSlot);
						// Example: a live slot at a later time still sorts before a slot that is
						// not live at an earlier time; two live slots fall back to time order.
						if (liveLhs && !liveRhs) {
							return -1;
						}
						if (liveRhs && !liveLhs) {
							return 1;
						}

						return lhs.queueSlot.getOriginalAppointmentTime().compareTo(rhs.queueSlot.getOriginalAppointmentTime());
					}
				};
			}
			Collections.sort(responseMyAppointments, _myAppointmentComparator);
			// After sorting, the first element may be a live appointment, and its date becomes the
			// key of the group.
			final Date date = responseMyAppointments.get(0).appointmentDate;
			final int position = getSelectedAppointmentPosition(date, myAppointmentsListByDate);
			if (position >= 0) {
				final MyAppointmentsByDate selectedAppointmentsByDate = myAppointmentsListByDate.get(position);
				selectedAppointmentsByDate.copyMyAppointments(responseMyAppointments, userAppointmentsResponse.practices);
			} else {
				MyAppointmentsByDate myAppointmentsByDate = new MyAppointmentsByDate();
				myAppointmentsByDate.myAppointments = responseMyAppointments;
				myAppointmentsByDate.date = date;
				myAppointmentsByDate.practices = userAppointmentsResponse.practices;
				myAppointmentsListByDate.add(myAppointmentsByDate);
			}
		}
	}

	/**
	 * Matches by exact Date equality down to the millisecond, unlike the same-day checks used
	 * elsewhere, and returns -1 when nothing matches.
	 */
	private int getSelectedAppointmentPosition(final Date date, final List<MyAppointmentsByDate> myAppointmentChildList) {
		if (myAppointmentChildList == null || myAppointmentChildList.size() == 0) {
			return -1;
		}
		int position = 0;
		for (final MyAppointmentsByDate myAppointmentsByDate : myAppointmentChildList) {
			if (myAppointmentsByDate.date.equals(date)) {
				return position;
			}
			position++;
		}
		return -1;
	}

	/**
	 * Null dates are skipped, and nothing changes when the response has no date list. Only the
	 * list for the current view mode is touched.
	 */
	private void buildAppointmentDatesList(UserAppointmentsResponse userAppointmentsResponse, boolean clearList) {
		if (userAppointmentsResponse != null && userAppointmentsResponse.appointmentDates != null) {
			if (_viewMode == VIEW_MODE_HISTORY) {
				if (clearList) {
					_pastAppointmentDates.clear();
				}
				for (final Date date : userAppointmentsResponse.appointmentDates) {
					if (date == null) {
						continue;
					}
					final Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					// Calendar.equals compares the instant and the calendar settings, so two Dates
					// on the same day at different times both stay in the list.
					if (!_pastAppointmentDates.contains(calendar)) {
						_pastAppointmentDates.add(calendar);
					}
				}
			} else {
				if (clearList) {
					_futureAppointmentDates.clear();
				}
				for (final Date date : userAppointmentsResponse.appointmentDates) {
					if (date == null) {
						continue;
					}
					final Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					if (!_futureAppointmentDates.contains(calendar)) {
						_futureAppointmentDates.add(calendar);
					}
				}
			}
		}
	}

	/**
	 * Creates a calendar set to now when none exists, so callers never receive null.
	 */
	public Calendar getSelectedAppointmentDate() {
		if (_viewMode == VIEW_MODE_HISTORY) {
			if (_selectedHistoryAppointmentDate == null) {
				_selectedHistoryAppointmentDate = Calendar.getInstance();
			}
			return _selectedHistoryAppointmentDate;
		} else {
			if (_selectedAppointmentDate == null) {
				_selectedAppointmentDate = Calendar.getInstance();
			}
			return _selectedAppointmentDate;
		}
	}

	/**
	 * Copies only the year, month and day; the time of day already stored, first set to now by the
	 * constructor, is kept. A null argument throws.
	 */
	public void setSelectedAppointmentDate(Calendar selectedAppointmentDate) {
		_selectedAppointmentDate.set(selectedAppointmentDate.get(Calendar.YEAR), selectedAppointmentDate.get(Calendar.MONTH), selectedAppointmentDate.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The first call stores the caller's own Calendar instance, and later calls write into that
	 * same object.
	 */
	public void setSelectedHistoryAppointmentDate(Calendar selectedAppointmentDate) {
		if (_selectedHistoryAppointmentDate == null) {
			_selectedHistoryAppointmentDate = selectedAppointmentDate;
		}
		_selectedHistoryAppointmentDate.set(selectedAppointmentDate.get(Calendar.YEAR), selectedAppointmentDate.get(Calendar.MONTH), selectedAppointmentDate.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Returns the field itself, so the caller sees later changes and its own changes affect this
	 * view model.
	 */
	public List<Calendar> getAppointmentDates() {
		if (_viewMode == VIEW_MODE_HISTORY) {
			if (_pastAppointmentDates == null) {
				return Collections.emptyList();
			}
			return _pastAppointmentDates;
		} else {
			if (_futureAppointmentDates == null) {
				return Collections.emptyList();
			}
			return _futureAppointmentDates;
		}
	}

	/**
	 * Position of the selected day in the strip for the current mode, matched by day, or -1 when
	 * that day is not listed.
	 */
	public int getSelectedDatePosition() {
		final List<Calendar> myAppointmentDates = getAppointmentDates();
		final Calendar selectedDate = getSelectedAppointmentDate();
		int position = 0;
		for (final Calendar calendar : myAppointmentDates) {
			if (Util.isSameDay(calendar, selectedDate)) {
				return position;
			}
			++position;
		}
		return -1;
	}

	/**
	 * Practices of the selected group; empty when nothing is selected.
	 */
	public List<Practice> getPractices() {
		final MyAppointmentsByDate myAppointments = getMyAppointments();
		if (myAppointments == null || myAppointments.practices == null) {
			return Collections.emptyList();
		} else {
			return myAppointments.practices;
		}
	}

	public boolean isFragmentSwitched() {
		return _fragmentSwitched;
	}

	public void setFragmentSwitched(boolean fragmentSwitched) {
		_fragmentSwitched = fragmentSwitched;
	}

	public Practice getSelectedPractice() {
		return _selectedPractice;
	}

	public void setSelectedPractice(final Practice selectedPractice) {
		_selectedPractice = selectedPractice;
	}

	public Queue getSelectedQueue() {
		return _selectedQueue;
	}

	public void setSelectedQueue(final Queue selectedQueue) {
		_selectedQueue = selectedQueue;
	}

	/**
	 * Enabled only when the queue's flag equals 1.
	 */
	boolean isSlidingEnabled() {
		return _selectedQueue != null && _selectedQueue.getSlidingWindowEnabled() == 1;
	}

	public int getSlidingWindowDuration() {
		if (!isSlidingEnabled() || _selectedQueue == null) {
			return 0;
		}
		return _selectedQueue.getSlidingWindowDuration();
	}

	/**
	 * Once a slot is found inside the window, isInsideDisplayWindow stays true and later calls
	 * skip the time check.
	 */
	boolean withinSlidingWindow() {
		if (_myAppointment == null || _myAppointment.queueSlot == null) {
			return false;
		}
		if (_myAppointment.queueSlot.isInsideDisplayWindow) {
			return true;
		}
		final int timeZoneOffset = _sessionData == null ? 0 : _sessionData.timeZoneOffset;
		// Example: a difference of 1,800,000 ms becomes 30 minutes, which counts as inside a
		// 30-minute window; a difference of 31 minutes does not.
		long diff = Util.timeDiffFromCurrentTime(_myAppointment.queueSlot.getModifiedAppointmentTime(), true, timeZoneOffset);
		diff = TimeUnit.MILLISECONDS.toMinutes(diff);
		// The result is also stored on the slot. Without a selected queue it is false.
		_myAppointment.queueSlot.isInsideDisplayWindow = _selectedQueue != null && diff <= _selectedQueue.getSlidingWindowDuration();
		return _myAppointment.queueSlot.isInsideDisplayWindow;
	}

	public int getUserId() {
		if (_sessionData != null && _sessionData.getUser() != null) {
			return _sessionData.getUser().getUserId();
		}
		return 0;
	}

	/**
	 * The info screen is shown for history, for the statuses in isInConsultationOrClosed, outside
	 * an active sliding window, or before any booked slots have been loaded.
	 */
	public boolean showInfoScreen() {
		return _viewMode == VIEW_MODE_HISTORY || isInConsultationOrClosed() || (isSlidingEnabled() && !withinSlidingWindow()) || !queueSlotsFetched();
	}

	boolean isInConsultationOrClosed() {
		boolean isChecked = false;
		if (_myAppointment != null && _myAppointment.queueSlot != null) {

			final int appointmentStatus = _myAppointment.queueSlot.getSlotStatus();
			// isNext is evaluated only when none of the listed status codes match, and it can
			// change the slot status as a side effect.
			isChecked = (appointmentStatus == 5) || (appointmentStatus == 7) || (appointmentStatus == 8) || (appointmentStatus == 11)
					|| (appointmentStatus == 9) || (appointmentStatus == 6) || (appointmentStatus == 4) || isNext()
					|| (appointmentStatus == 13);
		}
		return isChecked;
	}

	/**
	 * True only when exactly one booked slot is listed and it is checked in; in that case the
	 * focused slot's status is also set to notified-next.
	 */
	boolean isNext() {
		if (_myAppointment == null || _myAppointment.bookedQueueSlots == null || _myAppointment.bookedQueueSlots.size() != 1) {
			return false;
		}
		final List<QueueSlot> slots = _myAppointment.bookedQueueSlots;
		if (slots.size() != 1) {
			return false;
		}
		if (slots.get(0).isCheckedIn()) {
			_myAppointment.queueSlot.setSlotStatus(QueueSlot.SLOT_STATUS_NOTIFIED_NEXT);
			return true;
		}
		return false;
	}

	/**
	 * Booked slots are filled by notifyAppointmentUpdate, so this stays false until a queue update
	 * has been applied.
	 */
	public boolean queueSlotsFetched() {
		return _myAppointment != null && _myAppointment.bookedQueueSlots != null && _myAppointment.bookedQueueSlots.size() > 0;
	}

	/**
	 * Practices are matched on their address id against the enterprise id.
	 */
	public Practice getPractice(final int enterpriseId) {
		final MyAppointmentsByDate myAppointments = getMyAppointments();
		if (myAppointments == null || myAppointments.practices == null || myAppointments.practices.size() == 0) {
			return null;
		}

		for (Practice practice : myAppointments.practices) {
			if (practice == null) {
				continue;
			}
			if (practice.getAddressId() == enterpriseId) {
				return practice;
			}
		}
		return null;
	}

	/**
	 * Searches only the queues that Util.getAdminQueues returns for the practice.
	 */
	public Queue getQueue(final int enterpriseId, final int queueId) {
		final Practice practice = getPractice(enterpriseId);
		if (practice == null) {
			return null;
		}
		final List<Queue> adminQueues = Util.getAdminQueues(practice);
		for (Queue queue : adminQueues) {
			if (queue == null) {
				continue;
			}
			if (queue.getId() == queueId) {
				return queue;
			}
		}
		return null;
	}

	/**
	 * Returns without any listener call when canCheckIn reports -1 or the slot is already checked
	 * in. The request uses the date the caller passes.
	 */
	public void executeCheckIn(final Practice practice, final Queue queue, final int sessionId, final QueueSlot queueSlot, final Date selectedDate, final int languageId) {
		final int timeZoneOffset = _sessionData == null ? 0 : _sessionData.timeZoneOffset;
		if (queueSlot.canCheckIn(timeZoneOffset) == -1 || queueSlot.isCheckedIn()) {
			return;
		}
		final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(selectedDate, practice.getAddressId(), sessionId, queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId);
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyAppointmentAction = true;
		_requestId = 505;
		_appointmentApi.checkIn(appointmentRequest, new Callback<AppointmentCheckInResponse>() {

			@Override
			public void success(final AppointmentCheckInResponse baseAppointmentResponse, Response response) {
				_appointmentActionResponse = baseAppointmentResponse;
				// On success the matching slot in the selected group is marked checked in locally,
				// so the UI updates before any queue refresh.
				if (_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
					final QueueSlot currentQueueSlot = findQueueSlot(baseAppointmentResponse);
					if (currentQueueSlot != null) {
						currentQueueSlot.setCheckedIn(true);
					}
				}
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyAppointmentAction = false;
				notifyResponse();
			}
		});
	}

	/**
	 * Does nothing unless the slot is checked in. The request date is the future selected date,
	 * not the appointment's own date.
	 */
	public void executeCheckOut(final MyAppointment myAppointment, final int languageId, final boolean autoCheckIn) {
		if (myAppointment == null || myAppointment.queueSlot == null || myAppointment.queueSlot.isCheckedIn() == false) {
			return;
		}
		final QueueSlot queueSlot = myAppointment.queueSlot;
		SetAutoCheckInRequest appointmentRequest = new SetAutoCheckInRequest(_selectedAppointmentDate.getTime(), myAppointment.enterpriseId, myAppointment.sessionId, myAppointment.queueId, queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(),
				languageId, autoCheckIn);
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyAppointmentAction = true;
		_requestId = 506;
		_appointmentApi.checkOut(appointmentRequest, new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(final BaseAppointmentResponse baseAppointmentResponse, Response response) {
				_appointmentActionResponse = baseAppointmentResponse;
				if (_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
					final QueueSlot currentQueueSlot = findQueueSlot(baseAppointmentResponse);
					if (currentQueueSlot != null) {
						currentQueueSlot.setCheckedIn(false);
					}
				}
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyAppointmentAction = false;
				notifyResponse();
			}
		});
	}

	/**
	 * Matches practice, queue, session and slot unique id within the selected group only, so an
	 * action on another day's group finds nothing.
	 */
	QueueSlot findQueueSlot(final BaseAppointmentResponse baseAppointmentResponse) {
		MyAppointmentsByDate myAppointmentsByDate = getMyAppointments();
		if (myAppointmentsByDate == null || myAppointmentsByDate.myAppointments == null || baseAppointmentResponse == null) {
			return null;
		}
		for (final MyAppointment myAppointment : myAppointmentsByDate.myAppointments) {
			if (myAppointment == null || myAppointment.queueSlot == null) {
				continue;
			}
			if (baseAppointmentResponse.getPracticeId() == myAppointment.enterpriseId && baseAppointmentResponse.getQueueId() == myAppointment.queueId && baseAppointmentResponse.getSessionId() == myAppointment.sessionId
					&& baseAppointmentResponse.getSlotUniqueId() == myAppointment.queueSlot.getUniqueId()) {
				return myAppointment.queueSlot;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when a slot was updated and -1 otherwise. The first check uses the group for the
	 * current mode, but the search always runs over the future selected group and requires the
	 * update's day to equal the future selected date.
	 */
	public int updateLocation(final UserLocationUpdateResponse userLocationUpdateResponse) {
		MyAppointmentsByDate myAppointmentsByDate = getMyAppointments();
		if (myAppointmentsByDate == null || myAppointmentsByDate.myAppointments == null || myAppointmentsByDate.myAppointments.size() == 0) {
			return -1;
		}
		if (_selectedDateAppointments == null || _selectedDateAppointments.myAppointments == null || _selectedDateAppointments.myAppointments.size() == 0) {
			return -1;
		}
		for (final MyAppointment myAppointment : _selectedDateAppointments.myAppointments) {
			if (myAppointment == null || myAppointment.queueSlot == null) {
				continue;
			}
			Calendar selectedAppointmentCalendar = Calendar.getInstance();
			selectedAppointmentCalendar.setTime(userLocationUpdateResponse.appointmentDate);
			if (userLocationUpdateResponse.practiceId == myAppointment.enterpriseId && userLocationUpdateResponse.queueId == myAppointment.queueId && userLocationUpdateResponse.sessionId == myAppointment.sessionId
					&& userLocationUpdateResponse.slotUniqueId == myAppointment.queueSlot.getUniqueId() && Util.isSameDay(_selectedAppointmentDate, selectedAppointmentCalendar)) {
				final QueueSlot queueSlot = myAppointment.queueSlot;
				if (queueSlot.getUniqueId() == userLocationUpdateResponse.slotUniqueId) {
					queueSlot.setCurrentLat(userLocationUpdateResponse.currentLat);
					queueSlot.setCurrentLong(userLocationUpdateResponse.currentLong);
					queueSlot.setCurrentLocation(userLocationUpdateResponse.currentLocation);
					queueSlot.setCurrentDistance(userLocationUpdateResponse.currentDistance);
					queueSlot.setCurrentETA(userLocationUpdateResponse.currentETA);
					// Any matching location update also marks the slot as on the way.
					queueSlot.setOnMyWay(true);
					return 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Silently does nothing when the appointment has no slot or the session's instance state is
	 * not valid. The request uses the future selected date and includes the slot's bill id.
	 */
	public void executeCancelAppointment(final MyAppointment myAppointment, final int languageId) {

		if (myAppointment == null || myAppointment.queueSlot == null) {
			return;
		}
		if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
			return;
		}
		final QueueSlot queueSlot = myAppointment.queueSlot;
		final CancelAppointmentRequest cancelAppointmentRequest = new CancelAppointmentRequest(_selectedAppointmentDate.getTime(), myAppointment.enterpriseId, myAppointment.sessionId, myAppointment.queueId, queueSlot.getUserId(), queueSlot.getUniqueId(),
				queueSlot.getLastUpdatedTime(), languageId, _sessionData.getUser().getUserId(), queueSlot.getBillId());

		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyActionCancelAppointment = true;
		_requestId = 504;
		_appointmentApi.cancelAppointment(cancelAppointmentRequest, new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(BaseAppointmentResponse cancelAppointmentResponse, Response response) {
				_appointmentActionResponse = cancelAppointmentResponse;
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyActionCancelAppointment = false;
				notifyResponse();
			}
		});
	}

	public int getViewMode() {
		return _viewMode;
	}

	public void setViewMode(int viewMode) {
		_viewMode = viewMode;
	}

	public void setAppointmentHistoryStartDate(Date startDate) {
		_appointmentHistoryStartDate = startDate;
	}

	public void setLanguage(int language) {
		_language = language;
	}

	/**
	 * True when the current mode has a group on the same day as selectedDate, whatever its time of
	 * day.
	 */
	public boolean getAppointmentsForDate(Calendar selectedDate) {
		List<MyAppointmentsByDate> myAppointmentsListByDate;

		if (_viewMode == VIEW_MODE_HISTORY) {
			myAppointmentsListByDate = _pastAppointments;
		} else {
			myAppointmentsListByDate = _futureAppointments;
		}

		if (myAppointmentsListByDate == null || myAppointmentsListByDate.size() == 0) {
			return false;
		}

		final Calendar calendar = Calendar.getInstance();
		for (final MyAppointmentsByDate myAppointmentsByDate : myAppointmentsListByDate) {
			calendar.setTime(myAppointmentsByDate.date);
			if (Util.isSameDay(calendar, selectedDate)) {
				return true;
			}
		}
		return false;
	}

	public int getLastUpdatedHistoryDuration() {
		return _lastUpdatedHistoryDuration;
	}

	/**
	 * Charges come from the user captured at construction. The first practice with the same
	 * address id wins, and an empty list is returned when none matches.
	 */
	public List<PracticeCharge> getServiceList(final Practice practice) {
		if (practice == null || _user == null) {
			return Collections.emptyList();
		}
		List<Practice> userPractices = _user.getPractices();
		if (userPractices == null) {
			return Collections.emptyList();
		}
		for (Practice userPractice : userPractices) {
			if (userPractice.getAddressId() == practice.getAddressId()) {
				return userPractice.getPracticeCharges();
			}
		}
		return Collections.emptyList();
	}

	/**
	 * The same list and holder object are reused and rebuilt by Util from the current session user
	 * on every call.
	 */
	public List<FamilyMemberShortInfo> getFamilyMembersModify() {
		if (_familyMembers == null) {
			_familyMembers = new ArrayList<FamilyMemberShortInfo>();
		}

		if (_familyMemberShortInfo == null) {
			_familyMemberShortInfo = new FamilyMemberShortInfo();
		}
		Util.buildFamilyMemberShortInfoList(_familyMembers, _familyMemberShortInfo, _sessionData.getUser());
		return _familyMembers;
	}

	/**
	 * Works only with _modifyingAppointment set and a valid session. Each changed... field is
	 * filled only when it differs from originalQueueSlot, so unchanged values stay at the
	 * request's defaults.
	 */
	public void executeEditAppointment(final FamilyMemberShortInfo familyMemberShortInfo, final int appointmentTypeId, final int hours, final int minutes, final int languageId, final boolean checkIn, final QueueSlot originalQueueSlot,
			final PracticeCharge service) {

		if (_modifyingAppointment != null) {
			if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
				return;
			}
			final QueueSlot queueSlot = _modifyingAppointment.queueSlot;
			final int queueId = _modifyingAppointment.queueId;
			// Example: 1 hour and 30 minutes give 3,600,000,000 + 1,800,000,000 = 5,400,000,000
			// microseconds. This is compared directly with the slot's modified duration, so both
			// must use the same unit.
			final long appointmentDuration = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);

			EditAppointmentRequest request = new EditAppointmentRequest();
			request.appointmentDate = _selectedAppointmentDate.getTime();
			request.practiceId = _modifyingAppointment.enterpriseId;
			request.sessionId = _modifyingAppointment.sessionId;
			request.queueId = queueId;
			request.slotUniqueId = queueSlot.getUniqueId();
			request.queueLastUpdatedTime = queueSlot.getLastUpdatedTime();
			request.checkedIn = checkIn;
			request.languageId = languageId;

			// changedUserId is set only when a family member other than the slot's current user is
			// picked.
			if (familyMemberShortInfo != null && originalQueueSlot.getUserId() != familyMemberShortInfo.memberUserId) {
				request.changedUserId = familyMemberShortInfo.memberUserId;
			}
			if (service != null && service.getId() != originalQueueSlot.getServiceId()) {
				request.changedServiceId = service.getId();
				request.changedServiceName = service.getName();
			}
			if (!(appointmentDuration == originalQueueSlot.getModifiedAppointmentDuration())) {
				request.changedAppointmentDuration = appointmentDuration;
			}
			if (appointmentTypeId != originalQueueSlot.getConsultationType()) {
				request.appointmentTypeId = appointmentTypeId;
			}

			notifyBusyStateChange(true, _myAppointmentsEventListener);
			_notifyModifyAppointmentAction = true;
			_requestId = 503;

			_appointmentApi.editAppointment(request, new Callback<BookAppointmentResponse>() {

				@Override
				public void success(BookAppointmentResponse modifyAppointmentResponse, Response response) {
					_appointmentActionResponse = modifyAppointmentResponse;
					// The server's copy of the edited slot is copied into the local slot, so the
					// list shows the edit before any refresh.
					List<QueueSlot> queueSlotList = modifyAppointmentResponse.getLiveQueueSlots();
					for (final QueueSlot qSlot : queueSlotList) {
						if (qSlot.getUniqueId() == queueSlot.getUniqueId()) {
							queueSlot.copy(qSlot);
						}
					}
					notifyResponse();
				}

				@Override
				public void failure(RetrofitError error) {
					_responseException = error;
					_notifyModifyAppointmentAction = false;
					notifyResponse();
				}
			});
		}
	}

	/**
	 * Selects the first group on the same day as the current mode's selected date and refreshes
	 * _myAppointment from it. When no group matches, the previous selection stays.
	 */
	public void selectAppointmentByDate() {
		List<MyAppointmentsByDate> myAppointmentsByDate;
		if (_viewMode == VIEW_MODE_HISTORY) {
			myAppointmentsByDate = _pastAppointments;
		} else {
			myAppointmentsByDate = _futureAppointments;
		}
		if (myAppointmentsByDate == null) {
			return;
		}

		Calendar selectedDate;
		if (_viewMode == VIEW_MODE_HISTORY) {
			selectedDate = _selectedHistoryAppointmentDate;
		} else {
			selectedDate = _selectedAppointmentDate;
		}
		final Calendar comparisonCalendar = Calendar.getInstance();
		for (final MyAppointmentsByDate childMyAppointment : myAppointmentsByDate) {
			if (childMyAppointment == null) {
				continue;
			}
			comparisonCalendar.setTime(childMyAppointment.date);
			if (Util.isSameDay(selectedDate, comparisonCalendar)) {
				if (_viewMode == VIEW_MODE_HISTORY) {
					_selectedPastDateAppointments = childMyAppointment;
				} else {
					_selectedDateAppointments = childMyAppointment;
				}
				copySelectedAppointment(childMyAppointment);
				break;
			}
		}
	}

	/**
	 * _myAppointment must already have a queue slot, since its unique id is read. Every matching
	 * entry is copied in, so the last match wins.
	 */
	public void copySelectedAppointment(MyAppointmentsByDate childMyAppointment) {
		if (childMyAppointment == null || childMyAppointment.myAppointments == null || _myAppointment == null) {
			return;
		}
		final int uniqueId = _myAppointment.queueSlot.getUniqueId();
		for (final MyAppointment myAppointment : childMyAppointment.myAppointments) {
			if (myAppointment == null) {
				continue;
			}
			if (myAppointment.queueSlot.getUniqueId() == uniqueId) {
				_myAppointment.copy(myAppointment);
			}
		}
	}

	/**
	 * The live statuses are the open statuses of isAppointmentOpen plus status 5. The sort
	 * comparator and notifyAppointmentUpdate both use this set.
	 */
	boolean isLiveAppointment(final QueueSlot queueSlot) {
		if (queueSlot == null) {
			return false;
		}
		final int status = queueSlot.getSlotStatus();
		return status == 2 || status == 6 || status == 4 || status == 5 || status == 13 || status == 12;
	}

	boolean isAppointmentOpen(final QueueSlot queueSlot) {
		if (queueSlot == null) {
			return false;
		}
		final int status = queueSlot.getSlotStatus();
		return status == 2 || status == 6 || status == 4 || status == 13 || status == 12;
	}

	/**
	 * Empty in history mode. Validity 1 always shows the message, 2 only with session status 0,
	 * and 3 with any session status except 2.
	 */
	public String getQueueMessage() {
		if (getViewMode() == VIEW_MODE_HISTORY) {
			return "";
		}
		if (_myAppointment != null && _myAppointment.messageSetFlag) {
			final int messageValidity = _myAppointment.messageValidity;
			if (messageValidity == 1) {
				return _myAppointment.message;
			}
			final int status = _myAppointment.sessionStatus;
			if (messageValidity == 2 && status == 0) {
				return _myAppointment.message;
			}
			if (messageValidity == 3 && status != 2) {
				return _myAppointment.message;
			}
		}
		return "";
	}

	/**
	 * A practice with either coordinate exactly 0.0 counts as not configured.
	 */
	public boolean isPracticeLocationConfigured() {
		return _selectedPractice != null && _selectedPractice.getLongitude() != 0.0 && _selectedPractice.getLatitude() != 0.0;
	}

	/**
	 * Needs _selectedPractice and _selectedQueue to be set, since their ids are read without a
	 * check. Nothing is requested in history mode or without a focused appointment.
	 */
	public void executeGetAppointmentUpdate(int languageId) {
		if (_myAppointment == null) {
			return;
		}
		if (_viewMode == VIEW_MODE_HISTORY) {
			return;
		}
		final String date = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
		_requestId = 501;
		_notifyAppointmentAction = true;
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_appointmentApi.getAppointmentsForDoctor(languageId, date, 0, _selectedPractice.getAddressId(), _myAppointment.sessionId, _selectedQueue.getId(), new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(BaseAppointmentResponse appointmentResponse, Response response) {
				// Applied the same way as a real-time update, except that realTimeCall is false,
				// so a missing slot still ends in onQueueUpdate instead of onRefreshQueue.
				notifyAppointmentUpdate(appointmentResponse, false);
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyAppointmentAction = false;
				notifyResponse();
			}
		});
	}

	/**
	 * True for a future-mode appointment whose slot is open but whose booked slots have not yet
	 * been filled by a queue update.
	 */
	public boolean isLiveAppointmentNotUpdated() {
		return _viewMode == VIEW_MODE_FUTURE_APPOINTMENTS && _myAppointment != null && isAppointmentOpen(_myAppointment.queueSlot) && (_myAppointment.bookedQueueSlots == null || _myAppointment.bookedQueueSlots.size() == 0);
	}

	/**
	 * Merges one queue snapshot into every cached appointment on the same practice, queue and
	 * session whose slot is live. The live slots ahead of the user's own slot are counted, the own
	 * slot is copied in, and the lists and counts are stored on the appointment. Afterwards either
	 * onRefreshQueue goes out, or _myAppointment is refreshed and onQueueUpdate is sent.
	 */
	void notifyAppointmentUpdate(BaseAppointmentResponse appointmentResponse, final boolean realTimeCall) {
		notifyBusyStateChange(false, _myAppointmentsEventListener);
		// Busy state was already cleared above, so these early returns still end the spinner.
		if (_userAppointmentsResponse == null || appointmentResponse == null || _viewMode == VIEW_MODE_HISTORY) {
			return;
		}
		boolean notify = true;
		// set when a live appointment's slot is missing from the response
		boolean refreshQueue = false;
		// Both flags are set for REST-fetched updates as well as real-time ones.
		_realTimeQueueUpdateReceived = true;
		_connected = true;
		for (final MyAppointment myAppointment : _userAppointmentsResponse.myAppointments) {
			notify = true;
			if (appointmentResponse.getPracticeId() == myAppointment.enterpriseId && appointmentResponse.getQueueId() == myAppointment.queueId && appointmentResponse.getSessionId() == myAppointment.sessionId) {
				final QueueSlot queueSlot = myAppointment.queueSlot;
				if (queueSlot != null && isLiveAppointment(queueSlot)) {
					myAppointment.sessionStatus = appointmentResponse.getSessionStatus();
					final int currentQueueSlotUniqueId = queueSlot.getUniqueId();
					final List<QueueSlot> responseQueueSlotList = new ArrayList<QueueSlot>();
					int freeAhead = 0;
					int queueAhead = 0;
					int waitingAhead = 0;
					// A matched live appointment counts as unresolved until its own slot is found
					// in the live or billing slots.
					notify = false;
					for (final QueueSlot responseSlot : appointmentResponse.getLiveQueueSlots()) {
						final int status = responseSlot.getSlotStatus();

						// A slot with the user's unique id but status 1 is not taken as the user's
						// own; it is counted as free instead.
						if (responseSlot.getUniqueId() == currentQueueSlotUniqueId && status != 1) {
							// found your updated slot in response
							responseQueueSlotList.add(responseSlot);
							notify = true;
							queueSlot.copy(responseSlot);
							updateUserFromResponse(myAppointment, responseSlot, appointmentResponse);
							break;
						} else if (status == 1) {
							freeAhead += 1;
						}
						if (responseSlot.isWaitListed() && (status == 6 || status == 4)) {
							// same as booked queue slots
							waitingAhead += 1;
							responseQueueSlotList.add(responseSlot);
							queueAhead += 1;
						}
						// && binds tighter than ||, so status 4 is counted here only when the slot
						// is not wait-listed. Example: live slots A (status 2), B (status 1), C
						// (wait-listed, status 6) and then the user's own slot give queueAhead 3,
						// freeAhead 1 and waitingAhead 1, with the list [A, B, C, own].
						if (status == 2 || status == 4 && responseSlot.isWaitListed() == false || status == 10 || status == 1) {
							responseQueueSlotList.add(responseSlot);
							queueAhead += 1;
						}
					}

					// When the slot has moved to the billing slots it is copied, and the queue
					// counts and list are cleared, since no one is ahead any more.
					if (notify == false && appointmentResponse.getBillingQueueSlots() != null) {
						for (final QueueSlot responseSlot : appointmentResponse.getBillingQueueSlots()) {
							final int status = responseSlot.getSlotStatus();

							if (responseSlot.getUniqueId() == currentQueueSlotUniqueId && status != 1) {
								responseQueueSlotList.clear();
								notify = true;
								queueSlot.copy(responseSlot);
								queueAhead = 0;
								waitingAhead = 0;
								freeAhead = 0;
								break;
							}
						}
					}

					// The slot is in neither list, so zeros are stored and a refresh is requested.
					if (notify == false) {
						responseQueueSlotList.clear();
						refreshQueue = true;
						queueAhead = 0;
						waitingAhead = 0;
						freeAhead = 0;
					}
					// Set for every matched live appointment, even when notify is false, so the
					// counts never carry over from an older snapshot.
					myAppointment.bookedQueueSlots = responseQueueSlotList;
					myAppointment.bookedUsers = appointmentResponse.getUsers();
					myAppointment.numberAhead = queueAhead;
					myAppointment.freeSlotsAhead = freeAhead;
					myAppointment.waitListedAhead = waitingAhead;
				}
			}
		}
		// For a real-time message whose slot went missing, the listener is asked to refresh, and
		// _myAppointment and onQueueUpdate are skipped.
		if (realTimeCall && refreshQueue) {
			if (_myAppointmentsEventListener != null) {
				_myAppointmentsEventListener.onRefreshQueue();
			}
			return;
		}
		// Copies the merged cached entry into _myAppointment before the listener is told.
		updateMyAppointment(_userAppointmentsResponse);
		if (_myAppointmentsEventListener != null) {
			_myAppointmentsEventListener.onQueueUpdate(appointmentResponse.errorInfo);
		}
	}

	/**
	 * Runs when a live slot was updated. If the slot now belongs to a different user, that user is
	 * looked up in the response's users and applied to both the slot and the appointment's user
	 * info.
	 */
	void updateUserFromResponse(final MyAppointment myAppointment, final QueueSlot qSlot, final BaseAppointmentResponse appointmentResponse) {
		if (myAppointment == null || myAppointment.userInfo == null || appointmentResponse == null || appointmentResponse.getUsers() == null || qSlot == null) {
			return;
		}
		// Same user on both sides means nothing changed.
		if (myAppointment.userInfo.getUserId() == qSlot.getUserId()) {
			return;
		}
		final List<User> users = appointmentResponse.getUsers();
		for (final User user : users) {
			if (user.getUserId() == qSlot.getUserId()) {
				// Update inside myAppointment users
				qSlot.setUser(user);
				// Update my appointment user with the updated user
				myAppointment.userInfo.copy(user);
				return;
			}
		}
	}

	public boolean isInvokeOnSignIn() {
		return _invokeOnSignIn;
	}

	public void setInvokeOnSignIn(final boolean invokeOnSignIn) {
		_invokeOnSignIn = invokeOnSignIn;
	}

	public boolean isInvokeFromMyAppointments() {
		return _invokeFromMyAppointments;
	}

	public void setInvokeFromMyAppointments(final boolean invokeFromMyAppointments) {
		_invokeFromMyAppointments = invokeFromMyAppointments;
	}

	public boolean isFutureAppointment() {
		return _viewMode == VIEW_MODE_FUTURE_APPOINTMENTS;
	}

	/**
	 * Silently skipped without a focused appointment, with an invalid session, or in history mode.
	 * Without a slot, service id 0 and duration 0 are sent.
	 */
	public void executeGetAvailableFreeSlots() {
		if (_myAppointment == null) {
			return;
		}
		if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
			return;
		}
		if (_viewMode == VIEW_MODE_HISTORY) {
			return;
		}
		final QueueSlot queueSlot = _myAppointment.queueSlot;
		int serviceId = 0;
		long originalAppointmentDuration = 0;
		if (queueSlot != null) {
			serviceId = queueSlot.getServiceId();
			originalAppointmentDuration = queueSlot.getModifiedAppointmentDuration();
		}
		final AvailableFreeSlotsRequest availableFreeSlotsRequest = new AvailableFreeSlotsRequest(_selectedAppointmentDate.getTime(), _myAppointment.enterpriseId, _myAppointment.sessionId, _myAppointment.queueId, serviceId, originalAppointmentDuration);

		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyActionGetAvailableFreeSlots = true;
		_appointmentApi.getAvailableFreeSlots(availableFreeSlotsRequest, new Callback<AvailableFreeSlotsResponse>() {

			@Override
			public void success(final AvailableFreeSlotsResponse availableFreeSlotsResponse, Response response) {
				_availableFreeSlotsResponse = availableFreeSlotsResponse;
				if (_availableFreeSlotsResponse != null) {
					_availableFreeSlots = _availableFreeSlotsResponse.getAvailableQueueSlots();
				}
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyActionGetAvailableFreeSlots = false;
				notifyResponse();
			}
		});
	}

	public List<QueueSlot> getAvailableFreeSlots() {
		if (_availableFreeSlots == null) {
			return Collections.emptyList();
		}
		return _availableFreeSlots;
	}

	public void executeReschedule(final QueueSlot newQueueSlot) {
		if (_myAppointment == null) {
			return;
		}
		if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
			return;
		}
		if (_viewMode == VIEW_MODE_HISTORY) {
			return;
		}

		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyActionRescheduleAppointment = true;
		final QueueSlot queueSlot = _myAppointment.queueSlot;
		final RescheduleAppointmentRequest rescheduleAppointmentRequest = new RescheduleAppointmentRequest();
		rescheduleAppointmentRequest.appointmentDate = _selectedAppointmentDate.getTime();
		rescheduleAppointmentRequest.practiceId = _myAppointment.enterpriseId;
		rescheduleAppointmentRequest.queueId = _myAppointment.queueId;
		rescheduleAppointmentRequest.sessionId = _myAppointment.sessionId;
		// Moves the booking from the focused slot to newQueueSlot on the future selected date;
		// newQueueSlot must be non-null.
		rescheduleAppointmentRequest.rescheduleFromSlotId = queueSlot.getUniqueId();
		rescheduleAppointmentRequest.rescheduleToSlotId = newQueueSlot.getUniqueId();
		rescheduleAppointmentRequest.requesterUserId = _sessionData.getUser().getUserId();
		rescheduleAppointmentRequest.requesterUserTypeId = _sessionData.getUser().getUserTypeId();

		_appointmentApi.rescheduleAppointment(rescheduleAppointmentRequest, new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(final BaseAppointmentResponse rescheduleAppointmentResponse, Response response) {
				_appointmentActionResponse = rescheduleAppointmentResponse;
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyActionRescheduleAppointment = false;
				notifyResponse();
			}
		});
	}

	public boolean isOnMyWay() {
		return _myAppointment != null && _myAppointment.queueSlot != null && _myAppointment.queueSlot.isOnMyWay();
	}

	/**
	 * Copies into _myAppointment the entry with the same practice, queue, session and slot unique
	 * id. Both copy and copyTemp run, and without a break the last match wins. A focused
	 * appointment without a slot is matched as unique id 0.
	 */
	void updateMyAppointment(UserAppointmentsResponse userAppointmentsResponse) {
		if (_myAppointment == null || userAppointmentsResponse == null || userAppointmentsResponse.myAppointments == null) {
			return;
		}
		final int practiceId = _myAppointment.enterpriseId;
		final int queueId = _myAppointment.queueId;
		final int sessionId = _myAppointment.sessionId;
		final int uniqueId = _myAppointment.queueSlot != null ? _myAppointment.queueSlot.getUniqueId() : 0;
		for (final MyAppointment myAppointment : userAppointmentsResponse.myAppointments) {
			if (myAppointment == null) {
				continue;
			}
			if (myAppointment.enterpriseId != practiceId || myAppointment.queueId != queueId || myAppointment.sessionId != sessionId) {
				continue;
			}
			if (myAppointment.queueSlot.getUniqueId() != uniqueId) {
				continue;
			}
			_myAppointment.copy(myAppointment);
			_myAppointment.copyTemp(myAppointment);
		}
	}

	public boolean isSplitDisplay() {
		return _selectedQueue != null && _selectedQueue.getDisplayTypeId() == Queue.DISPLAY_TYPE_SPLIT;
	}

	/**
	 * Uses the appointment's own date, unlike cancel and check-out, which send the future selected
	 * date.
	 */
	public void setOnMyWay(final boolean onTheWay, final int languageId) {
		if (_myAppointment == null || _myAppointment.queueSlot == null) {
			return;
		}
		final QueueSlot queueSlot = _myAppointment.queueSlot;
		executeSetOnMyWay(_myAppointment.enterpriseId, _myAppointment.queueId, _myAppointment.sessionId, queueSlot, _myAppointment.appointmentDate, languageId, onTheWay);
	}

	/**
	 * The slot passed in is updated in place from the response's live slot with the same unique
	 * id.
	 */
	public void executeSetOnMyWay(final int practiceId, final int queueId, final int sessionId, final QueueSlot queueSlot, final Date selectedDate, final int languageId, final boolean onMyWay) {

		SetOnMyWayRequest setOnMyWayRequest = new SetOnMyWayRequest(selectedDate, practiceId, sessionId, queueId, queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, onMyWay);
		notifyBusyStateChange(true, _myAppointmentsEventListener);
		_notifyAppointmentAction = true;
		_requestId = 539;
		_appointmentApi.setOnMyWay(setOnMyWayRequest, new Callback<BaseAppointmentResponse>() {

			@Override
			public void success(final BaseAppointmentResponse baseAppointmentResponse, Response response) {
				_appointmentActionResponse = baseAppointmentResponse;
				if (_appointmentActionResponse != null) {
					// A failure while walking the live slots, such as a null list, is logged, and
					// notifyResponse still runs so that the busy state ends.
					try {
						List<QueueSlot> queueSlotList = _appointmentActionResponse.getLiveQueueSlots();
						for (QueueSlot qSlot : queueSlotList) {
							if (qSlot.getUniqueId() == queueSlot.getUniqueId()) {
								queueSlot.copy(qSlot);
								break;
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "setOnMyWay", e);
					}
				}
				notifyResponse();
			}

			@Override
			public void failure(RetrofitError error) {
				_responseException = error;
				_notifyAppointmentAction = false;
				notifyResponse();
			}
		});
	}

	public boolean isRealTimeQueueUpdateReceived() {
		return _realTimeQueueUpdateReceived;
	}

	/**
	 * Example: an original time of 10:00 becomes 09:00, and then Util.utcToLocalDate writes the
	 * offset-converted value back into the same calendar. The session must be set, since its
	 * offset is read directly.
	 */
	public Date getAlarmTime(QueueSlot queueSlot) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(queueSlot.getOriginalAppointmentTime());
		calendar.add(Calendar.HOUR, -1);
		Util.utcToLocalDate(calendar, calendar.getTime(), _sessionData.timeZoneOffset);
		return calendar.getTime();
	}

	public boolean isUpdatingView() {
		return _updatingView;
	}

	public void setUpdatingView(boolean updatingView) {
		_updatingView = updatingView;
	}

	public boolean isShowConsent() {
		return _showConsent;
	}

	public void setShowConsent(boolean showConsent) {
		_showConsent = showConsent;
	}

	public boolean isShowPayment() {
		return _showPayment;
	}

	public void setShowPayment(boolean showPayment) {
		_showPayment = showPayment;
	}

	public boolean isRefreshRequired() {
		return _refreshRequired;
	}

	public void setRefreshRequired(boolean refreshRequired) {
		_refreshRequired = refreshRequired;
	}

	public boolean getShowAppointment() {
		return _showAppointment;
	}

	public void setShowAppointment(boolean showAppointment) {
		_showAppointment = showAppointment;
	}
}
