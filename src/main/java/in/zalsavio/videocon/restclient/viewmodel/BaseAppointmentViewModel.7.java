package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BlockAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BulkCancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.ClearQueueMessageRequest;
import in.zalsavio.videocon.restclient.dto.ReserveSlotAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RunningLateRequest;
import in.zalsavio.videocon.restclient.dto.SetQueueMessageRequest;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shared appointment actions. Each execute method checks state, marks a task busy, records a
 * request id and calls the API asynchronously. Its callbacks store either the response or the
 * error, clear the task and notify.
 */
public class BaseAppointmentViewModel extends BaseViewModel {

    protected AppointmentApi _appointmentApi;

    protected SessionData _sessionData;

    protected BaseAppointmentResponse _baseAppointmentResponse;
    /**
     * Points to the currently selected queue
     */
    protected Queue _selectedQueue;
    /**
     * The view date drives findClosestSession, while _selectedAppointmentDate drives requests and
     * session timing.
     */
    protected Calendar _selectedQueueViewDate;
    protected int _selectedSessionId;
    /**
     * Hint passed to findClosestSession when a session is chosen for a new view date.
     */
    protected int _lastSelectedSessionId;
    protected boolean _deviceTypeMobile;
    protected int _loggedInUserTypeId;
    /**
     * The selected queue slot from the list of queue slots
     */
    protected QueueSlot _selectedQueueSlot;
    /**
     * The date for which the appointments are currently being viewed
     */
    protected Calendar _selectedAppointmentDate;
    protected boolean _notifyAppointmentAction;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    /**
     * These hold the latest outcome. An execute method does not clear them when it starts, and
     * each callback sets only one of the two.
     */
    protected RetrofitError _responseException;
    protected BaseAppointmentResponse _appointmentActionResponse;
    /**
     * Each action stores its own id here before its call: 520 to 524 and 529 to 531. Every new
     * call overwrites it, so only the most recent action is recorded.
     */
    protected int _requestId;
    /**
     * 12-hour clock with an AM/PM marker, used for session display text.
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");


    /*
        Call this method to block queue slots.
     */
    public void executeBlockSlots(final Date fromTime, final Date toTime, boolean cancelExistingAppointments, String blockReason, int actionType, int languageId) {
        // Returns silently without touching the busy state, so the listener hears nothing for a
        // rejected call. _selectedAppointmentDate is not checked and must already be set.
        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }


        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        // No single slot is named here, so slot id and last-updated time go as 0 and null. The
        // affected span comes from fromTime and toTime.
        final BlockAppointmentRequest blockRequest = new BlockAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, 0, null, languageId,
                fromTime, toTime, actionType, cancelExistingAppointments, blockReason, _sessionData.getUser().getUserId());

        // Marks the task busy under id 21 before the asynchronous call. Both callbacks must clear
        // that same id, or the busy state stays set.
        taskStateChanged(true, 21);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 520;


        _appointmentApi.blockSlots(blockRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 21);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        // A failed action clears the flag set before the call, so
                        // _responseException is the result passed on to notifyResponse.
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 21);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to unblock a queue slot that was blocked using executeBlockSlots
     */
    public void executeUnblockSlots(QueueSlot queueSlot, int languageId) {

        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        // A null queueSlot is sent as unique id 0 with a null last-updated time.
        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, queueSlot == null ? 0 : queueSlot.getUniqueId(),
                queueSlot == null ? null : queueSlot.getLastUpdatedTime(), languageId);

        taskStateChanged(true, 22);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 521;

        _appointmentApi.unblockSlots(appointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 22);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 22);
                        notifyResponse();
                    }
                });
    }

    /**
     * Call this method to cancel multiple appointments
     *
     * @param startTime
     * @param endTime
     * @param blockAppointments
     * @param cancelReason
     * @param actionType
     * @param languageId
     */

    public void executeBulkCancel(final Date startTime, final Date endTime, final boolean blockAppointments, String cancelReason, int actionType, int languageId) {

        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        final BulkCancelAppointmentRequest bulkCancelRequest = new BulkCancelAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, 0, null, languageId,
                startTime, endTime, actionType, blockAppointments, cancelReason, _sessionData.getUser().getUserId());

        taskStateChanged(true, 23);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 522;


        _appointmentApi.bulkCancel(bulkCancelRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse bulkCancelResultResponse, Response response) {
                        _appointmentActionResponse = bulkCancelResultResponse;
                        taskStateChanged(false, 23);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 23);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to reserve a queue slot for a particular duration during which no other user can book an appointment for that slot
     */
    public void executeReserve(final int appointmentTypeId, final int appointmentDurationHrs, final int appointmentDurationMints, int languageId, final boolean checkIn,
                               final int serviceId, final String serviceName, final String caption, final BookAppointmentDialogResult result) {

        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        // Duration is sent in microseconds, so it needs a long. Example: 1 h 30 min =
        // 3,600,000,000 + 1,800,000,000 = 5,400,000,000, which is past the int range.
        long micros = TimeUnit.HOURS.toMicros(appointmentDurationHrs) + TimeUnit.MINUTES.toMicros(appointmentDurationMints);
        final ReserveSlotAppointmentRequest reserveSlotAppointmentRequest = new ReserveSlotAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, _selectedQueueSlot == null ? 0 : _selectedQueueSlot.getUniqueId(),
                _selectedQueueSlot == null ? null : _selectedQueueSlot.getLastUpdatedTime(), languageId, micros, appointmentTypeId, checkIn, serviceId, serviceName, caption, _sessionData.getUser().getUserId(),
                result);

        taskStateChanged(true, 24);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 523;

        _appointmentApi.reserveSlot(reserveSlotAppointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;

                        // The dialog is shown on both outcomes. On success the text comes from the
                        // response's error info, on failure from the Retrofit error message.
                        String errorMessage = _appointmentActionResponse.getErrorInfo().getErrorMessage();
                        // This reads _selectedQueueSlot when the response arrives, not when the
                        // request was built. If the selection changed in between, the dialog gets
                        // the newer slot while the other values come from the request.
                        showErrorMessageDialog(_selectedQueueSlot, reserveSlotAppointmentRequest.checkedIn,
                                reserveSlotAppointmentRequest.appointmentDuration, reserveSlotAppointmentRequest.appointmentTypeId, 0, reserveSlotAppointmentRequest.serviceId, null, "", errorMessage, reserveSlotAppointmentRequest.caption, "", 306, 0);

                        taskStateChanged(false, 24);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;

                        String errorMessage = error.getMessage();
                        showErrorMessageDialog(_selectedQueueSlot, reserveSlotAppointmentRequest.checkedIn,
                                reserveSlotAppointmentRequest.appointmentDuration, reserveSlotAppointmentRequest.appointmentTypeId, 0, reserveSlotAppointmentRequest.serviceId, null, "", errorMessage, reserveSlotAppointmentRequest.caption, "", 306, 0);

                        taskStateChanged(false, 24);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to unreserve the queue slot thats reserved using executeReserve()
     */
    public void executeUnreserve(QueueSlot queueSlot, int languageId) {

        if (_baseAppointmentResponse == null
                || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        int sessionId = _selectedSessionId;

        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, queueSlot == null ? 0 : queueSlot.getUniqueId(),
                queueSlot == null ? null : queueSlot.getLastUpdatedTime(), languageId);

        taskStateChanged(true, 25);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 524;

        _appointmentApi.unreserveSlot(appointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 25);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 25);
                        notifyResponse();
                    }
                });
    }

    /**
     * Gets the queue/session string that describes the current queue and session
     *
     * @param startIndices An array of size 2 that will hold the start index of queue name and queue session
     * @param endIndices   An array of size 2 that will hold the end index of queue name and queue session
     * @param sessionInfo  Three labels, appended to the session text for session status 0, 1 and 2
     * @param weekDay      Represents Calendar.SUNDAY ... Calendar.SATURDAY
     * @return
     */

    public String getSessionString(final int[] startIndices, final int[] endIndices, final String[] sessionInfo, final int weekDay) {
        // Delegates with the last flag set to true.
        return getSessionString(startIndices, endIndices, sessionInfo, weekDay, true);
    }

    /**
     * Builds "queue name\nsession text (status label)". It throws if either index array holds
     * fewer than 2 entries, and it returns "" when no queue is selected.
     */
    public String getQueueSessionString(final int[] startIndices, final int[] endIndices, final String[] sessionInfo, final int weekDay) {
        if (startIndices == null || endIndices == null ||
                startIndices.length < 2 || endIndices.length < 2) {
            throw new IllegalArgumentException("start and end offset arrays must be atleast of size 2");
        }

        String[] textValues = {"" /* Queue Name*/, ""/*Session Timing, Session status */};
        // Only the queue name is followed by a newline. The session text is last and gets no
        // separator.
        String[] separators = {"\n", ""};


        if (_selectedQueue != null) {
            // Calendar weekdays must be mapped to the queue timing's own day ids before lookup.
            int dayId = QueueTiming.calendarWeekDayToDayId(weekDay);
            QueueSession queueSession = _selectedQueue.getQueueTiming(dayId).getSession(_selectedSessionId, _sessionTimeFormatter, "%s - %s");
            textValues[0] = _selectedQueue.getName();
            if (queueSession != null) {
                textValues[1] = queueSession.getSessionDisplayText();
            }
            // A status label is added only when exactly three labels are given. Statuses other
            // than 0, 1 and 2 add nothing.
            if (_baseAppointmentResponse != null && sessionInfo != null && sessionInfo.length == 3) {
                int status = _baseAppointmentResponse.getSessionStatus();
                switch (status) {
                    case 0:
                        textValues[1] += " (" + sessionInfo[0] + ")";
                        break;
                    case 1:
                        textValues[1] += " (" + sessionInfo[1] + ")";
                        break;
                    case 2:
                        textValues[1] += " (" + sessionInfo[2] + ")";
                        break;
                }
            }
        }
        // Only non-empty parts are written out, and only their slots in startIndices and
        // endIndices are set; an empty part leaves the caller's values untouched. The end index
        // stops before the separator. Example: queue "Q1" and session "09:00 AM - 12:00 PM (Open)"
        // give start[0]=0, end[0]=2, start[1]=3 (after the "\n"), end[1]=29. With no queue name,
        // the session text starts at 0.
        int index = 0;
        StringBuilder builder = new StringBuilder();
        while (index < textValues.length) {
            if (textValues[index] != null && !textValues[index].isEmpty()) {
                startIndices[index] = builder.length();
                builder.append(textValues[index]);
                builder.append(separators[index]);
                endIndices[index] = startIndices[index] + textValues[index].length();
            }
            index++;
        }
        return builder.toString();
    }

    /**
     * For the given queue updates the selected queue session's timings based on the status
     */
    void updateQueueSessionTime() {
        if (_baseAppointmentResponse == null || _selectedQueue == null) {
            return;
        }

        int sessionId = _baseAppointmentResponse.getSessionId();
        // Without session data the offset is 0, so the times are used unshifted.
        int tzOffset = _sessionData != null ? _sessionData.timeZoneOffset : 0;
        // A negative session id in the response means no session, and the timing is left as it
        // was.
        if (sessionId >= 0) {
            Date sessionStartTime = _baseAppointmentResponse.getSessionStartTime();
            Date sessionEndTime = _baseAppointmentResponse.getSessionEndTime();
            int weekDay = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
            QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
            Calendar calendar;
            // INVALID_DATE is a sentinel matched by its millisecond value. A start or end equal to
            // it is skipped, and only a valid start marks the timing available.
            if (queueTiming != null && sessionStartTime != null && sessionStartTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                calendar = Calendar.getInstance();
                Util.utcToLocalDate(calendar, sessionStartTime, tzOffset);
                queueTiming.setStartTime(sessionId, calendar.getTime());
                queueTiming.setAvailable(true);
            }
            if (queueTiming != null && sessionEndTime != null && sessionEndTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                calendar = Calendar.getInstance();
                Util.utcToLocalDate(calendar, sessionEndTime, tzOffset);
                queueTiming.setEndTime(sessionId, calendar.getTime());
            }
        }

    }

    public void executeRunningLate(int languageId, String reason, Date eta, boolean includePatientNotifications) {

        if (_baseAppointmentResponse == null) {
            return;
        }

        // Unlike the slot actions, the queue id here comes from _selectedQueue rather than the
        // last response. Only the response is checked, so _selectedQueue, _sessionData and
        // _selectedAppointmentDate must be set.
        final RunningLateRequest request = new RunningLateRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _selectedQueue.getId(),
                0, 0, null, languageId, eta, includePatientNotifications, _sessionData.getUser().getUserId(), reason);

        taskStateChanged(true, 26);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 529;

        _appointmentApi.runningLate(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 26);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 26);
                        notifyResponse();
                    }
                });
    }

    /**
     * Returns copies of the session start and end, so callers can change them without altering the
     * queue timing. Returns null when no queue is selected.
     */
    public Date[] getSessionTiming() {
        if (_selectedQueue == null) {
            return null;
        }
        int weekDay = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
        QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
        return new Date[]{
                new Date(queueTiming.getStartTime(_selectedSessionId).getTime()),
                new Date(queueTiming.getEndTime(_selectedSessionId).getTime())};
    }

    public void executeSetMessage(int languageId, String message, int validity) {

        // There is no guard. _baseAppointmentResponse, _selectedQueue, _sessionData and
        // _selectedAppointmentDate must all be set before calling.
        final SetQueueMessageRequest request = new SetQueueMessageRequest();
        request.appointmentDate = _selectedAppointmentDate.getTime();
        request.practiceId = _baseAppointmentResponse.getPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.message = message;
        request.messageValidity = validity;
        request.languageId = languageId;
        request.actionByUserId = _sessionData.getUser().getUserId();

        taskStateChanged(true, 27);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 530;

        _appointmentApi.setMessage(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 27);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 27);
                        notifyResponse();
                    }
                });
    }

    public void executeClearMessage(int languageId) {


        // There is no guard. _baseAppointmentResponse, _selectedQueue, _sessionData and
        // _selectedAppointmentDate must all be set before calling.
        final ClearQueueMessageRequest request = new ClearQueueMessageRequest();
        request.appointmentDate = _selectedAppointmentDate.getTime();
        request.practiceId = _baseAppointmentResponse.getPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.actionByUserId = _sessionData.getUser().getUserId();
        request.languageId = languageId;

        taskStateChanged(true, 28);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 531;

        _appointmentApi.clearMessage(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, 28);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 28);
                        notifyResponse();
                    }
                });

    }

    /**
     * Without a response the validity defaults to 1.
     */
    public int getMessageValidity() {

        if(_baseAppointmentResponse == null){
            return 1;
        }

        return _baseAppointmentResponse.getMessageValidity();
    }

    public String getMessage() {

        // Without a response the message is empty rather than null.
        if(_baseAppointmentResponse == null){
            return "";
        }

        return _baseAppointmentResponse.getMessage();
    }

    public boolean isMessageSet() {
        return _baseAppointmentResponse != null && _baseAppointmentResponse.isMessageSetFlag();
    }

    public void setDeviceTypeMobile(boolean mobile){
        _deviceTypeMobile = mobile;
    }

    public int getLoggedInUserTypeId() {
        return _loggedInUserTypeId;
    }

    public void setLoggedInUserTypeId(int loggedInUserTypeId) {
        _loggedInUserTypeId = loggedInUserTypeId;
    }

    public Calendar getSelectedQueueViewDate() {
        return _selectedQueueViewDate;
    }

    public void findClosestSession() {
        if (_selectedQueue == null) {
            return;
        }

        int dayOfWeek = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        // Uses the queue view date's weekday, not the appointment date's. The last selected
        // session id is the hint for the closest match.
        _selectedSessionId = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(dayOfWeek)).findClosestSession(_lastSelectedSessionId);
    }

    /**
     * Returns the first slot whose user id matches, skipping null entries. Returns null for a null
     * list or when nothing matches.
     */
    QueueSlot findQueueSlotForBookedUser(int bookedUserId, List<QueueSlot> queueSlots) {
        if (queueSlots == null) {
            return null;
        }
        for (QueueSlot queueSlot : queueSlots) {
            if (queueSlot != null &&
                    queueSlot.getUserId() == bookedUserId) {
                return queueSlot;

            }
        }

        return null;
    }

    /**
     * Returns the user already attached to the slot. Otherwise it finds the booked user with the
     * slot's user id and caches it on the slot for later calls. If getBookedUsers() is null it
     * returns null, even when the slot already holds a user.
     */
    public User findBookedUser(final QueueSlot queueSlot) {

        if (getBookedUsers() == null || queueSlot == null) {
            return null;
        }

        if (queueSlot.getUser() != null) {
            return queueSlot.getUser();
        }

        for (User user : getBookedUsers()) {
            if (user.getUserId() == queueSlot.getUserId()) {
                queueSlot.setUser(user);
                return user;
            }
        }

        return null;
    }
}
