package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.ChangeSessionTimeRequest;
import in.zalsavio.videocon.restclient.dto.RevokeAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.SetOnMyWayRequest;
import in.zalsavio.videocon.restclient.dto.TransferRequest;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.GeneralPreference;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The type Base appointments view model.
 */
public class BaseAppointmentViewModel extends BaseViewModel {

    /**
     * The Selected queue view date.
     */
    protected Calendar _selectedQueueViewDate;
    /**
     * The Selected appointment date.
     */
    protected Calendar _selectedAppointmentDate;
    /**
     * The Selected session id.
     */
    protected int _selectedSessionId;
    /**
     * The Selected queue.
     */
    protected Queue _selectedQueue;
    /**
     * The Selected queue slot;
     */
    protected QueueSlot _selectedQueueSlot;
    /**
     * The Selected practice.
     */
    protected Practice _selectedPractice;
    /**
     * The Session data.
     */
    protected SessionData _sessionData;
    /**
     * The Request id.
     */
    protected int _requestId;
    /**
     * The Notify appointment action.
     */
    protected boolean _notifyAppointmentAction;
    /**
     * The Base appointment response.
     */
    protected BaseAppointmentResponse _baseAppointmentResponse;
    /**
     * The Appointment action response.
     */
    protected BaseAppointmentResponse _appointmentActionResponse;
    /**
     * The Response exception.
     */
    protected RetrofitError _responseException;

    /**
     * The Appointment api.
     */
    protected AppointmentApi _appointmentApi;
    /**
     * The Appointments view model event listener.
     */
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    /**
     * The Global view model event listener.
     */
    protected AppointmentViewModelEventListener _globalViewModelEventListener;
    /**
     * The identification type
     */
    protected LoginType _identificationType;

    /**
     * The default queue slots.
     */
    List<QueueSlot> _defaultQueueSlots;
    /**
     * The wait listed queue slots.
     */
    List<QueueSlot> _waitListedQueueSlots;
    /**
     * The tv queue slots.
     */
    List<QueueSlot> _tvQueueSlots;
    /**
     * The queue slots of the logged in user.
     */
    private List<QueueSlot> _userDefaultQueueSlots;
    /**
     * The transfer practice queue session.
     */
    PracticeQueueSession _transferPracticeQueueSession;
    /**
     * The transfer to appointment date.
     */
    Calendar _transferToAppointmentDate;

    /**
     * The flag to say whether live queue slots have free slot
     */
    protected boolean _hasFreeSlots = false;

    /**
     * This is a 12-hour clock with an AM/PM marker, so 14:30 becomes "02:30 PM".
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");

    protected RealTimeMessageManager _realTimeMessageManager;
    protected boolean _connected;

    /**
     * Execute the change session time request on the backend
     */
    public void executeChangeSessionTime(int language, Date sessionStart, Date sessionEnd) {
        ChangeSessionTimeRequest request = new ChangeSessionTimeRequest();
        // _selectedAppointmentDate, _selectedQueue and _sessionData with its user must be set
        // before calling this.
        request.appointmentDate = _selectedAppointmentDate.getTime();
        // The response's practice id wins. Otherwise the selected practice's address id is used,
        // which is 0 when no practice is selected.
        request.practiceId = _baseAppointmentResponse != null ? _baseAppointmentResponse.getPracticeId() : getSelectedPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.actionByUserId = _sessionData.getUser().getUserId();
        request.languageId = language;
        request.sessionStartTime = sessionStart;
        request.sessionEndTime = sessionEnd;
        // The task id given to taskStateChanged here must be passed again when the busy state is
        // cleared in both callbacks. The pair identifies this action.
        taskStateChanged(true, 29);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 528;

        _appointmentApi.changeSessionTime(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                // Action results go into _appointmentActionResponse. _baseAppointmentResponse is
                // kept as the queue view's own response.
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, 29);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // The action flag is cleared before notifyResponse so listeners can tell a failed
                // action from a successful one. The same order is used in every action callback.
                _notifyAppointmentAction = false;
                taskStateChanged(false, 29);
                notifyResponse();
            }
        });
    }

    /**
     * Gets the session string for date. If there is no session on that day, then an empty string is returned
     * <p>
     * Note: This will work only when _selectedQueue is set and its timings are set
     *
     * @param sessionViewStartOffsets the session view start offsets
     * @param sessionViewEndOffsets   the session view end offsets
     * @param appointmentStatusString the appointment status string
     * @param weekDay                 the calendar week day
     * @param getFirstOnNoSession     the get first on no session
     * @return the session string for date
     */
    public String getSessionString(int sessionViewStartOffsets[], int sessionViewEndOffsets[],
                                   String appointmentStatusString[], int weekDay, boolean getFirstOnNoSession) {
        // Both offset arrays must hold at least two entries, even when no queue is selected.
        if (sessionViewStartOffsets == null || sessionViewEndOffsets == null || sessionViewStartOffsets.length < 2
                || sessionViewEndOffsets.length < 2) {
            throw new IllegalArgumentException("start and end offset arrays must be atleast of size 2");
        }

        String sessionString = "";
        if (_selectedQueue != null) {

            // weekDay is a Calendar day-of-week constant. It is converted to the queue timing's
            // own day id.
            QueueTiming qt = _selectedQueue
                    .getQueueTiming(QueueTiming
                            .calendarWeekDayToDayId(weekDay));

            QueueSession queueSession = qt.getSession(_selectedSessionId, _sessionTimeFormatter, "%s - %s");

            if (queueSession == null) {
                return "";
            } else {
                // getSession may hand back a different session than the selected one. That
                // fallback is shown only when getFirstOnNoSession is true.
                if (!getFirstOnNoSession && queueSession.getSessionId() != _selectedSessionId) {
                    return "";
                }
            }

            sessionString = queueSession.getSessionDisplayText();

            // The status suffix is added only with exactly three labels. Statuses 0 to 2 pick the
            // matching label, and any other status leaves the text unchanged.
            if (_baseAppointmentResponse != null && appointmentStatusString != null && appointmentStatusString.length == 3) {
                switch (_baseAppointmentResponse.getSessionStatus()) {
                    case 0:
                        sessionString += " (" + appointmentStatusString[0] + ")";
                        break;
                    case 1:
                        sessionString += " (" + appointmentStatusString[1] + ")";
                        break;
                    case 2:
                        sessionString += " (" + appointmentStatusString[2] + ")";
                        break;
                }
            }
        }

        return sessionString;
    }

    /**
     * Find location.
     *
     * @param locationId the location id
     * @return the string
     */
    public String findLocation(int locationId) {
        if (_sessionData == null || _sessionData.getLocations() == null || _sessionData.getLocations().size() == 0) {
            return "";
        }

        // Id 0 means no location and always maps to an empty string.
        if (locationId == 0) {
            return "";
        }

        // Null entries are skipped and the first location with the id wins.
        for (Location location : _sessionData.getLocations()) {
            if (location == null) {
                continue;
            }

            if (location.getId() == locationId) {
                return location.getName();
            }
        }

        return "";
    }

    /**
     * Method to find out whether all queue slots are free
     *
     * @return boolean true if all slots are free, false otherwise
     */
    public boolean isAllSlotsAreFree() {
        List<QueueSlot> queueSlots = new ArrayList<>();

        // The default slots are checked before the response's live slots. When neither is present
        // the list stays empty and the result is false.
        if (_defaultQueueSlots != null) {
            queueSlots = _defaultQueueSlots;
        } else if (_baseAppointmentResponse != null) {
            queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
        } else
            // if there are any waitlisted slots, then definitely some slots are booked
            if (_waitListedQueueSlots != null && _waitListedQueueSlots.size() < 0) {
                return false;
            }

        // An empty slot list counts as not all free.
        if (queueSlots == null || queueSlots.size() == 0) {
            return false;
        }

        // Null entries are skipped, so a list holding only nulls reports all slots free.
        for (QueueSlot qs : queueSlots) {
            if (qs == null) {
                continue;
            }

            if (qs.getSlotStatus() != 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * Method to get queue location
     * @return string
     */
    public String getQueueLocation() {
        if (_baseAppointmentResponse == null) {
            return "";
        }

        return _baseAppointmentResponse.getLocationName();
    }

    /**
     * Method to get the queues of a practice. If the user administers
     * the practice, the administered queues are returned
     *
     * @param practice the practice
     * @return the queues of the practice
     */
    List<Queue> getPracticeQueues(Practice practice) {
        if (practice == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return Collections.emptyList();
        }

        List<Practice> adminPractices = _sessionData.getAdminPractices();
        // Without administered practices, the practice's own queues are used.
        if (adminPractices == null || adminPractices.size() == 0) {
            return practice.getQueues();
        }

        for (Practice pr : adminPractices) {
            if (pr == null) {
                continue;
            }

            // Administered practices are matched by address id. The first match returns its
            // administered queues, which may be null.
            if (pr.getAddressId() != practice.getAddressId()) {
                continue;
            }

            return pr.getAdminQueues();
        }

        return practice.getQueues();
    }

    /**
     * Method to update queue with updates contained in base appointment response
     */
    boolean updateQueue() {
        if (_baseAppointmentResponse == null) {
            return false;
        }

        final Queue updatedQueue = _baseAppointmentResponse.getQueue();
        // The response is applied only when it describes the queue that is already selected.
        if (updatedQueue == null || _selectedQueue == null || updatedQueue.getId() != _selectedQueue.getId()) {
            return false;
        }

        // The selected queue is updated in place rather than replaced, so code holding this Queue
        // object sees the new values.
        _selectedQueue.copyFrom(updatedQueue);

        return true;
    }

    /**
     * Sets global view model event listener.
     *
     * @param globalViewModelEventListener the global view model event listener
     */
    public void setGlobalViewModelEventListener(AppointmentViewModelEventListener globalViewModelEventListener) {
        _globalViewModelEventListener = globalViewModelEventListener;
        // The connection state is refreshed whenever a listener is set, even when the subscription
        // does not change.
        if (_realTimeMessageManager != null) {
            _connected = _realTimeMessageManager.isConnected();
        }

        // Real-time messages stay subscribed while either listener is present. They are detached
        // and unsubscribed only when both are null.
        if (_appointmentsViewModelEventListener != null || _globalViewModelEventListener != null) {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(_realTimeMessageListener);
                subscribeRealTimeMessages();
            }
        } else {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(null);
            }
            unsubscribeRealTimeMessages();
        }

    }

    /**
     * Method to check whether token number display is enabled on a queue
     *
     * @return boolean
     */
    public boolean isTokenNoDisplayEnabled() {
        if (_selectedQueue == null) {
            return false;
        }

        return _selectedQueue.getTokenNumberDisplayFlag() == 1;
    }

    /**
     * Method to get queue slots, only the slots, which belong
     * to the logged in user
     *
     * @return List<QueueSlot>
     */
    public List<QueueSlot> getUserQueueSlots() {
        if (_baseAppointmentResponse == null || _sessionData == null ||
                _sessionData.getUser() == null) {
            return Collections.emptyList();
        }

        // The same list instance is cleared and refilled on every call. A list returned earlier
        // changes when this runs again, so callers should copy it if they need to keep it.
        if (_userDefaultQueueSlots == null) {
            _userDefaultQueueSlots = new ArrayList<>();
        }
        _userDefaultQueueSlots.clear();

        int userId = _sessionData.getUser().getUserId();

        //queue properties
        boolean partialBooking = false;
        int maxMinutesToBook = 0;

        if (_selectedQueue != null) {
            // Policy 1 turns on the per-user cap on free slots. With any other policy every free
            // slot is listed and minutesUsed is not tracked.
            partialBooking = _selectedQueue.getBookingWindowPolicy() == 1;
            maxMinutesToBook = _selectedQueue.getBookingWindowDuration();

            _selectedQueue.getDisplayTypeId();
        }

        boolean freeSlot = false;
        // minutes used by the listed free slots
        long minutesUsed = 0;
        for (QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
            if (queueSlot == null) {
                continue;
            }

            // validate free slot
            if (freeSlot || queueSlot.getSlotStatus() == 1) {
                freeSlot = true;
            } else {
                freeSlot = false;
            }


            // A slot is listed when it is free (status 1) or when the user is its primary user,
            // its booker or its family head.
            if (queueSlot.getSlotStatus() == 1 || userId == queueSlot.getPrimaryUserId() || userId == queueSlot.getBookedByUserId() ||
                    userId == queueSlot.getFamilyHeadUserId()) {
                // if this is a free slot, then we have to check additional booking conditions
                if (queueSlot.getSlotStatus() == 1 && partialBooking) {
                    // Only free slots count against the booking window. Slots the user is tied to
                    // are always listed, whatever has been used.
                    if (minutesUsed >= maxMinutesToBook) {
                        continue;
                    }

                    // Durations are in microseconds and truncated to whole minutes. With a
                    // 30-minute window and 20-minute free slots, the first slot is listed (0 < 30,
                    // used becomes 20), the second is listed (20 < 30, used becomes 40), and the
                    // third is skipped. The check runs before adding, so the last listed slot can
                    // overshoot the window.
                    minutesUsed += TimeUnit.MICROSECONDS.toMinutes(queueSlot.getModifiedAppointmentDuration());
                }

                _userDefaultQueueSlots.add(queueSlot);
            }
        }

        _hasFreeSlots = freeSlot;
        return _userDefaultQueueSlots;
    }

    /**
     * Execute revoke.
     *
     * @param queueSlot  the queue slot
     * @param languageId the language id
     */
    public void executeRevoke(QueueSlot queueSlot, int languageId) {
        // When the session is invalid this returns without any busy or response notification, so
        // callers get no callback.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        // a null queue slot is sent as unique id 0
        RevokeAppointmentRequest revokeAppointmentRequest;
        int queueId = _baseAppointmentResponse.getQueueId();

        // The action user id falls back to 0 when there is no user.
        int actionByUserId = _sessionData != null && _sessionData.getUser() != null ? _sessionData.getUser().getUserId() : 0;

        revokeAppointmentRequest = new RevokeAppointmentRequest(_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(),
                queueId, _selectedSessionId,
                queueSlot == null ? 0 : queueSlot.getUniqueId(), actionByUserId);

        taskStateChanged(true, 33);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 532;
        _appointmentApi.revokeAppointment(revokeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, 33);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, 33);
                notifyResponse();
            }
        });
    }


    /**
     * Method to return tv queue slots. Some queue slots are not displayed
     * on a TV screen. With the sliding window enabled, only the slots
     * inside the display window are returned.
     *
     * @return List<QueueSlot>
     */
    public List<QueueSlot> getTvQueueSlots() {
        if (_selectedQueue == null) {
            return Collections.emptyList();
        }

        // if only sliding tv view is enable
        if (_selectedQueue.getSlidingWindowEnabled() == 1 && _selectedQueue.getQueueDisplayFormatTvScreen() == 2) {
            // The default slots take priority over the response's live slots. When neither exists,
            // the TV view is empty.
            List<QueueSlot> queueSlots = _defaultQueueSlots != null ? _defaultQueueSlots : null;
            if (queueSlots == null && _baseAppointmentResponse != null) {
                queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
            }
            if (queueSlots == null) {
                return Collections.emptyList();
            }

            // The TV list is reused and cleared on each call, so earlier returned lists change
            // with it.
            if (_tvQueueSlots == null) {
                _tvQueueSlots = new ArrayList<>();
            }
            _tvQueueSlots.clear();
            for (QueueSlot queueSlot : queueSlots) {
                // The sliding view keeps only slots inside the display window and drops free (1)
                // and status 13 slots. The other branch drops only status 13, so free slots still
                // appear there.
                if (queueSlot.isInsideDisplayWindow && queueSlot.getSlotStatus() != 1 &&
                        queueSlot.getSlotStatus() != 13) {
                    _tvQueueSlots.add(queueSlot);
                }
            }

        } else {
            List<QueueSlot> queueSlots = getQueueSlots();
            // skip slots with status 13

            if (_tvQueueSlots == null) {
                _tvQueueSlots = new ArrayList<>();
            }
            _tvQueueSlots.clear();
            for (QueueSlot queueSlot : queueSlots) {
                if (queueSlot.getSlotStatus() == 13) {
                    continue;
                }

                _tvQueueSlots.add(queueSlot);
            }
        }

        return _tvQueueSlots;
    }


    /**
     * Execute set on my way.
     *
     * @param practice         the practice
     * @param queue            the queue
     * @param sessionId        the session id
     * @param queueSlot        the queue slot
     * @param appointmentDate  the appointment date
     * @param languageId       the language id
     * @param setOrResetOnMyWay the set on my way flag
     */
    public void executeSetOnMyWay(Practice practice, Queue queue, int sessionId, final QueueSlot queueSlot, Date appointmentDate, int languageId, final boolean setOrResetOnMyWay) {
        // practice, queue and queueSlot must be non-null. The slot's last-updated time is sent
        // along with the request.
        final SetOnMyWayRequest request = new SetOnMyWayRequest(appointmentDate, practice.getAddressId(), sessionId,
                queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, setOrResetOnMyWay);

        taskStateChanged(true, 35);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 539;
        _appointmentApi.setOnMyWay(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, 35);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, 35);
                notifyResponse();
            }
        });
    }

    /**
     * Method to get selected practice id.
     *
     * @return the selected practice id
     */
    public int getSelectedPracticeId() {
        // The practice is identified by its address id, and 0 means no practice is selected.
        return _selectedPractice != null ? _selectedPractice.getAddressId() : 0;
    }

    /**
     * Sets transfer practice queue session.
     *
     * @param transferPracticeQueueSession the transfer practice queue session
     */
    public void setTransferPracticeQueueSession(PracticeQueueSession transferPracticeQueueSession) {
        _transferPracticeQueueSession = transferPracticeQueueSession;
    }

    /**
     * Gets transfer practice queue session.
     *
     * @return the transfer practice queue session
     */
    public PracticeQueueSession getTransferPracticeQueueSession() {
        return _transferPracticeQueueSession;
    }

    /**
     * Sets transfer to appointment date.
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     */
    public void setTransferToAppointmentDate(int year, int month, int day) {
        // Calendar months are zero-based, so 0 is January. The time-of-day fields keep their
        // previous values, and the calendar must already exist.
        _transferToAppointmentDate.set(year, month, day);
    }

    /**
     * Gets transfer to appointment date.
     *
     * @return the transfer to appointment date
     */
    public Calendar getTransferToAppointmentDate() {
        // This returns the model's own Calendar, so changes made to it by the caller change the
        // transfer date.
        return _transferToAppointmentDate;
    }

    /**
     * Execute transfer appointment.
     *
     * @param transferToQueueSlot   the transfer to queue slot
     * @param serviceId             the service id
     * @param serviceDescription    the service description
     * @param languageId            the language id
     * @param serviceDurationInMins the service duration in mins
     */
    public void executeTransferAppointment(QueueSlot transferToQueueSlot, int serviceId, String serviceDescription, int languageId, int serviceDurationInMins) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        // The backend takes the service duration in microseconds, so 15 minutes is sent as
        // 900,000,000.
        long duration = TimeUnit.MINUTES.toMicros(serviceDurationInMins);

        // This needs _selectedAppointmentDate, _selectedQueueSlot, _transferToAppointmentDate and
        // _transferPracticeQueueSession (with its practice and queue) to be set. The target slot
        // id is 0 when no specific slot is chosen.
        TransferRequest request = new TransferRequest(_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
                queueId, _selectedQueueSlot.getUserId(), _selectedQueueSlot.getUniqueId(), _selectedQueueSlot.getLastUpdatedTime(), languageId,
                _transferToAppointmentDate.getTime(), _transferPracticeQueueSession.practice.getAddressId(),
                _transferPracticeQueueSession.sessionId, _transferPracticeQueueSession.queue.getId(), serviceDescription,
                transferToQueueSlot != null ? transferToQueueSlot.getUniqueId() : 0, duration);

        taskStateChanged(true, 36);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 541;
        _appointmentApi.transferAppointment(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, 36);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, 36);
                notifyResponse();
            }
        });

    }

    /**
     * Change practice queue session.
     *
     * @param futureDate the future date
     * @param practiceId the practice id
     * @param queueId    the queue id
     * @param sessionId  the session id
     */
    public void changePracticeQueueSession(long futureDate, int practiceId, int queueId, int sessionId) {
        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        // Reselecting the current practice, queue, session and date does nothing. The date must
        // match to the millisecond for this to count as unchanged.
        if ((_selectedPractice != null && _selectedPractice.getAddressId() == practiceId) &&
                (_selectedQueue != null && _selectedQueue.getId() == queueId) &&
                (_selectedSessionId == sessionId) && (_selectedAppointmentDate.getTimeInMillis() == futureDate)) {
            return;
        }

        Practice practice = findPractice(practiceId);
        if (practice == null) {
            return;
        }

        Queue queue = findQueue(queueId, practice);
        if (queue == null) {
            return;
        }

        PracticeQueueSession pqs = new PracticeQueueSession();
        pqs.practice = practice;
        pqs.queue = queue;
        pqs.sessionId = sessionId;

        // The view date changes only after the practice and the queue both resolve. An unknown id
        // leaves the date and the selection as they were.
        _selectedQueueViewDate.setTimeInMillis(futureDate);
        changePracticeQueueSession(pqs);
    }

    /**
     * Method to find a practice by its id
     * search for practice in user and administered practices
     *
     * @param practiceId the practice id
     * @return the practice, or null if not found
     */
    Practice findPractice(int practiceId) {
        // The user must be set. The user's own practices are searched before the administered
        // ones, so a user practice wins over an administered one with the same id.
        List<Practice> practices = _sessionData.getUser().getPractices();
        if (practices != null && practices.size() > 0) {
            for (Practice pr : practices) {
                if (pr == null) {
                    continue;
                }

                if (pr.getAddressId() == practiceId) {
                    return pr;
                }
            }
        }

        // search in administered practices as well
        practices = _sessionData.getAdminPractices();
        if (practices != null && practices.size() > 0) {
            for (Practice pr : practices) {
                if (pr == null) {
                    continue;
                }

                if (pr.getAddressId() == practiceId) {
                    return pr;
                }
            }
        }

        return null;
    }

    /**
     * Method to find a queue by its id
     *
     * @param queueId  the queue id
     * @param practice the practice
     * @return the queue, or null if not found
     */
    Queue findQueue(int queueId, Practice practice) {
        if (practice == null) {
            return null;
        }

        // This goes through getPracticeQueues, so an administered practice is searched by its
        // administered queues.
        final List<Queue> queues = getPracticeQueues(practice);

        if (queues == null || queues.size() == 0) {
            return null;
        }

        for (Queue q : queues) {
            if (q == null) {
                continue;
            }

            if (q.getId() == queueId) {
                return q;
            }
        }

        return null;
    }

    /**
     * Method to build the queue view for a doctor.
     * <p>
     * With queue display type 2, the live queue slots with status 1 are removed.
     */
    void buildDoctorsQueueView() {
        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        GeneralPreference pref = _sessionData.generalPreference;
        if (pref == null) {
            return;
        }

        int actualDisplayType = pref.queueDisplayType;

        // other display types keep the layout as it is
        if (actualDisplayType != 2) {
            return;
        }

        if (_baseAppointmentResponse == null) {
            return;
        }

        List<QueueSlot> queueSlots = _baseAppointmentResponse.getLiveQueueSlots();

        if (queueSlots == null || queueSlots.size() == 0) {
            return;
        }

        // remove all slots with status 1
        for (Iterator<QueueSlot> iterator = queueSlots.iterator(); iterator.hasNext(); ) {
            QueueSlot slot = iterator.next();
            if (slot == null) {
                continue;
            }

            if (slot.getSlotStatus() == 1) {
                iterator.remove();
            }
        }
    }

    /**
     * Gets queue display type.
     *
     * @return the queue display type, default 1
     */
    public int getQueueDisplayType() {
        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return 1;
        }

        GeneralPreference pref = _sessionData.generalPreference;
        if (pref == null) {
            return 1;
        }

        return pref.queueDisplayType;
    }

    /**
     * Method to get identification types like MRN,
     * local body, so on
     *
     * @return the login types
     */
    public List<LoginType> getIdentificationTypes() {
        return _sessionData != null && _sessionData.getLoginTypes() != null
                ? _sessionData.getLoginTypes() : Collections.<LoginType>emptyList();
    }

    /**
     * Gets identification type id.
     *
     * @return the identification type id
     */
    public int getIdentificationTypeId() {
        // An explicitly chosen type overrides the practice default.
        if (_identificationType != null) {
            return _identificationType.id;
        }

        return getPracticeDefaultIdentificationTypeId();
    }

    /**
     * Method to get the practice default identification type id
     *
     * @return int, default 1
     */
    public int getPracticeDefaultIdentificationTypeId() {
        // A practice default of 0 counts as unset and falls back to 1.
        return _selectedPractice != null && _selectedPractice.getDefaultPatientIdentificationTypeId() != 0
                ? _selectedPractice.getDefaultPatientIdentificationTypeId() : 1;
    }

    /**
     * Gets identification type.
     *
     * @return the identification type
     */
    public LoginType getIdentificationType() {
        return _identificationType;
    }

    /**
     * Sets identification type.
     *
     * @param loginTypeId the login type id
     */
    public void setIdentificationType(LoginType loginTypeId) {
        this._identificationType = loginTypeId;
    }

}
