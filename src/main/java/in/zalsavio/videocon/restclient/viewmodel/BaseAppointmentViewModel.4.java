package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.dto.SetAutoCheckInRequest;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseAppointmentViewModel extends BaseViewModel {

    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;

    protected UserApi _userApi;

    protected boolean _notifyAppointmentAction;

    protected boolean _notifyGetQueuesInUse;

    protected boolean _deviceTypeMobile;

    boolean _hasTVRole = false;

    protected AppointmentApi _appointmentApi;

    protected RealTimeMessageManager _realTimeMessageManager;

    protected List<String> _subscribedTopics;

    protected BaseAppointmentResponse _appointmentActionResponse;

    protected BaseAppointmentResponse _baseAppointmentResponse;

    protected QueueListResponse _queuesInUse;

    protected int _selectedSessionId;

    protected Practice _selectedPractice;

    protected Queue _selectedQueue;

    List<QueueSlot> _defaultQueueSlots;

    List<QueueSlot> _waitListedQueueSlots;

    protected Form _demographyForm;

    protected int _requestId;

    protected Calendar _selectedAppointmentDate;

    protected Calendar _selectedQueueViewDate;

    Calendar _transferToAppointmentDate;

    protected User _user;

    protected SessionData _sessionData;

    SimpleDateFormat _weekDayFormatter;

    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");

    protected int _lastSelectedSessionId;

    protected boolean _connected;

    Notification _notification;

    protected RetrofitError _responseException;

    public boolean isConnected() {
        return _connected;
    }

    void updateConnectedState() {
        // NOTIFY ONLY WHEN THE STATE CHANGES FROM DISCONNECTED TO CONNECTED, SO REPEATED CALLS DO
        // NOT FIRE THE LISTENER AGAIN.
        if (!_connected) {
            _connected = true;
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onConnectionChange(true, false);
            }
        }
    }

    public boolean isSlotsFetched() {
        boolean slotsFetched = false;

        if ((_baseAppointmentResponse != null) && (_baseAppointmentResponse.getAppointmentDate() != null)) {
            Calendar appointmentDate = Calendar.getInstance();
            appointmentDate.setTime(_baseAppointmentResponse.getAppointmentDate());

            // TRUE ONLY WHEN THE CACHED RESPONSE MATCHES THE CURRENT SELECTION: SAME DAY, PRACTICE
            // ADDRESS, QUEUE AND SESSION. A NEGATIVE SESSION ID MEANS NOTHING IS SELECTED.
            if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0) && Util.isSameDay(_selectedAppointmentDate, appointmentDate) && (_baseAppointmentResponse.getPracticeId() == _selectedPractice.getAddressId()) && (_baseAppointmentResponse.getQueueId() == _selectedQueue.getId()) && (_baseAppointmentResponse.getSessionId() == _selectedSessionId)) {
                slotsFetched = true;
            }
        }

        return slotsFetched;
    }

    public Calendar getMinAppointmentDate() {
        // A NEW CALENDAR IS RETURNED ON EACH CALL, SET TO THE CURRENT TIME, SO TODAY IS THE
        // EARLIEST DATE.
        return Calendar.getInstance();
    }

    public void setAppointmentDate(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear IS ZERO-BASED, AS Calendar.set EXPECTS, SO JANUARY IS 0.
        _selectedAppointmentDate.set(year, monthOfYear, dayOfMonth);
        onSelectedQueueChange();
    }

    void onSelectedQueueChange() {
        if (_selectedQueue == null) {
            return;
        }

        final int appointmentDayId = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
        final int dayTimingId = QueueTiming.calendarWeekDayToDayId(appointmentDayId);

        QueueTiming queueTiming = _selectedQueue.getQueueTiming(dayTimingId);
        if (queueTiming == null) {
            return;
        }

        int sessionsCount = queueTiming.getTimingPairSize();
        // THE SESSION RESETS TO THE FIRST ONE ONLY IF THE NEW DAY HAS SESSIONS. OTHERWISE THE
        // PREVIOUS SESSION ID IS KEPT.
        if (sessionsCount > 0) {
            _selectedSessionId = 0;
        }
    }

    public String getQueueSessionString(int[] startOffsets, int[] endOffsets, String[] sessionStatus) {
        return getQueueSessionString(startOffsets, endOffsets, sessionStatus, _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK));
    }

    public String getSessionString(int[] startOffsets, int[] endOffsets, String[] sessionStatus) {
        return getSessionString(startOffsets, endOffsets, sessionStatus, _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK));
    }

    public String getSelectedPracticeName() {
        return (_selectedPractice != null) ? _selectedPractice.getName() : "";
    }

    public List<PracticeQueueSession> getPracticeQueueSessions(int roleId) {
        return getPracticeQueueSessions(roleId, _selectedQueueViewDate);
    }

    public List<PracticeQueueSession> getPracticeQueueSessions(int roleId, Calendar selectedDate) {
        if ((_user == null) || (_user.getPractices() == null) || (_user.getPractices().size() == 0)) {
            // THIS EMPTY LIST IS IMMUTABLE, SO CALLERS MUST NOT ADD TO THE RESULT.
            return Collections.emptyList();
        }

        List<PracticeQueueSession> practiceQueueSessions = new ArrayList<>();

        final int appointmentDayId = selectedDate.get(Calendar.DAY_OF_WEEK);
        final int dayTimingId = QueueTiming.calendarWeekDayToDayId(appointmentDayId);

        for (Practice practice : _user.getPractices()) {

            if (practice == null) {
                continue;
            }

            List<Queue> queues = getPracticeQueues(practice);
            for (Queue queue : queues) {

                if (queue == null) {
                    continue;
                }

                // FOR ROLE 2, ONLY THE PRACTICE'S OWN QUEUE IS LISTED. FOR ALL OTHER ROLES, ONLY
                // QUEUES IN USE ARE LISTED, SO NOTHING IS LISTED UNTIL THE QUEUES IN USE HAVE BEEN
                // FETCHED.
                if (roleId == 2) {
                    if (queue.getId() != practice.getQueueId()) {
                        continue;
                    }
                } else if (!isQueueInUse(queue)) {
                    continue;
                }

                QueueTiming queueTiming = queue.getQueueTiming(dayTimingId);
                if (queueTiming == null) {
                    continue;
                }

                /*** MOBILE DEVICES AND THE TV ROLE GET ONE ENTRY PER SESSION. OTHERWISE THE
                 *** TIMINGS ARE STORED IN A TEMPORARY ARRAY FIRST AND JOINED INTO ONE ENTRY ***/
                boolean queueHasTiming = false;
                String[] sessionTimingDisplayIds = new String[3];
                int timingPairCount = queueTiming.getTimingPairSize();
                for (int i = 0; i < timingPairCount; i++) {
                    Date sessionStartTime = queueTiming.getStartTime(i);
                    Date sessionEndTime = queueTiming.getEndTime(i);

                    // SKIP SESSIONS WITH A MISSING OR INVALID TIME, OR WITH ZERO LENGTH, WHERE THE
                    // START EQUALS THE END. THESE SESSIONS GET NO ENTRY.
                    if ((sessionStartTime == null) || (sessionEndTime == null) || sessionStartTime.equals(QueueTiming.INVALID_DATE)
                            || sessionEndTime.equals(QueueTiming.INVALID_DATE) || sessionEndTime.equals(sessionStartTime)) {
                        continue;
                    }

                    // THE START AND END GO ON SEPARATE LINES, FOR EXAMPLE "09:00 AM\n01:00 PM".
                    String sessionTimingDisplayId = String.format("%s\n%s", _sessionTimeFormatter.format(sessionStartTime), _sessionTimeFormatter.format(sessionEndTime));
                    if (_deviceTypeMobile || _hasTVRole) {
                        PracticeQueueSession pqSession = new PracticeQueueSession();
                        pqSession.practice = practice;
                        pqSession.queue = queue;
                        // THE SESSION ID IS THE INDEX OF THE TIMING PAIR. IT IS THE SAME ID THAT
                        // IS SENT BACK IN APPOINTMENT REQUESTS.
                        pqSession.sessionId = i;
                        pqSession.sessionOne = sessionTimingDisplayId;

                        practiceQueueSessions.add(pqSession);
                    } else {
                        queueHasTiming = true;
                        sessionTimingDisplayIds[i] = sessionTimingDisplayId;
                    }
                }

                /*** IF THE QUEUE HAS TIMING THEN ADD A SESSION TO THE COLLECTION
                 *** AND TRANSFER THE TIMINGS FROM THE TEMPORARY ARRAY TO THE OBJECT ***/
                if ((!_deviceTypeMobile) && (!_hasTVRole) && queueHasTiming) {
                    PracticeQueueSession pqSession = new PracticeQueueSession();
                    pqSession.practice = practice;
                    pqSession.queue = queue;

                    for (int i = 0; i < 3; i++) {
                        String timing = sessionTimingDisplayIds[i];
                        if (timing == null) {
                            /*** SKIP THIS SESSION IF IT HAS NO TIMING ***/
                            continue;
                        }

                        switch (i) {
                            case 0:
                                pqSession.sessionOne = timing;
                                pqSession.sessionId = i;
                                break;

                            case 1:
                                pqSession.sessionTwo = timing;
                                break;

                            case 2:
                                pqSession.sessionThree = timing;
                                break;
                        }
                    }

                    practiceQueueSessions.add(pqSession);
                }

            }
        }

        return practiceQueueSessions;
    }

    public void changePracticeQueueSession(PracticeQueueSession pqSession, int languageId) {
        if (_defaultQueueSlots != null) {
            // CLEAR THE CACHED SLOTS AND RESPONSE FIRST, SO isSlotsFetched STAYS FALSE UNTIL THE
            // NEW SELECTION HAS BEEN FETCHED.
            _defaultQueueSlots.clear();
        }
        _baseAppointmentResponse = null;

        if (_waitListedQueueSlots != null) {
            _waitListedQueueSlots.clear();
        }

        _selectedPractice = pqSession.practice;
        _selectedQueue = pqSession.queue;
        _selectedSessionId = pqSession.sessionId;
        // THE TIME IS COPIED AND THE CALENDAR IS NOT SHARED, SO LATER CHANGES TO THE QUEUE VIEW
        // DATE DO NOT MOVE THE APPOINTMENT DATE.
        _selectedAppointmentDate.setTime(_selectedQueueViewDate.getTime());

        _lastSelectedSessionId = _selectedSessionId;

        // UNLIKE THE OVERLOAD WITHOUT A LANGUAGE, THIS VERSION ALSO STARTS FETCHING THE
        // APPOINTMENTS FOR THE NEW SELECTION.
        executeGetAppointments(languageId, true);
    }

    public void changePracticeQueueSession(PracticeQueueSession pqSession) {
        if (_defaultQueueSlots != null) {
            _defaultQueueSlots.clear();
        }
        _baseAppointmentResponse = null;

        if (_waitListedQueueSlots != null) {
            _waitListedQueueSlots.clear();
        }

        _selectedPractice = pqSession.practice;
        _selectedQueue = pqSession.queue;
        _selectedSessionId = pqSession.sessionId;
        _selectedAppointmentDate.setTime(_selectedQueueViewDate.getTime());

        _lastSelectedSessionId = _selectedSessionId;
    }

    public String getFormattedAppointmentDate() {
        return getFormattedDate(_selectedAppointmentDate.getTime());
    }

    public String getFormattedTransferAppointmentDate() {
        return getFormattedDate(_transferToAppointmentDate.getTime());
    }

    public String getFormattedQueueViewDate() {
        return getFormattedDate(_selectedQueueViewDate.getTime());
    }

    public void setSelectedQueueViewDate(Calendar selectedQueueViewDate) {
        // THE TIME IS COPIED SO THE CALLER'S CALENDAR IS NOT KEPT AND CAN BE CHANGED FREELY.
        _selectedQueueViewDate.setTime(selectedQueueViewDate.getTime());
    }

    public String getFormattedDate(Date dateToFormat) {
        DateFormat otherDateFormatter = new SimpleDateFormat("dd MMMM yyyy");

        if (_weekDayFormatter == null) {
            _weekDayFormatter = new SimpleDateFormat("EEEE");
        }
        // THE WEEKDAY GOES ON THE FIRST LINE AND THE DAY, FULL MONTH NAME AND YEAR GO ON THE
        // SECOND.
        return _weekDayFormatter.format(dateToFormat) + "\n" + otherDateFormatter.format(dateToFormat);
    }

    public boolean hasSelectedPracticeQueueSession() {
        boolean selected = false;

        if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0) && (_selectedAppointmentDate != null)) {
            selected = true;
        }

        return selected;
    }

    public void executeGetQueuesInUse() {
        // THE QUEUES IN USE ARE FETCHED ONLY WHILE NOTHING IS CACHED. A CACHED NON-EMPTY LIST IS
        // REUSED AND NO REQUEST IS MADE, SO NO RESPONSE IS SENT FOR IT EITHER.
        if ((_queuesInUse == null) || (_queuesInUse.queues == null) || (_queuesInUse.queues.size() <= 0)) {

            _notifyGetQueuesInUse = true;
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _userApi.getPracticeQueuesInUse(true, _user.getUserId(), new Callback<QueueListResponse>() {
                @Override
                public void success(QueueListResponse queuesInUse, Response response) {
                    _queuesInUse = queuesInUse;

                    if ((_queuesInUse != null) && (_queuesInUse.queues != null) && (_queuesInUse.queues.size() > 0)) {
                        // SORT HERE SO THAT isQueueInUse CAN USE BINARY SEARCH. THE SORT USES THE
                        // QUEUES' OWN ORDERING, SO IT MUST AGREE WITH THE ORDER USED BY
                        // binarySearch.
                        Collections.sort(_queuesInUse.queues);
                    }

                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });
        }
    }

    boolean isQueueInUse(Queue queue) {
        // BINARY SEARCH ONLY WORKS BECAUSE THE QUEUES ARE SORTED WHEN THEY ARE STORED. ANY OTHER
        // CODE THAT SETS _queuesInUse MUST SORT THE LIST TOO, OR QUEUES IN USE MAY NOT BE FOUND.
        return (_queuesInUse != null) && (_queuesInUse.queues != null) && (_queuesInUse.queues.size() != 0) && (Collections.binarySearch(_queuesInUse.queues, queue) >= 0);
    }

    public boolean isUserValidated() {
        boolean validated = false;

        // ONLY USER TYPE 2 NEEDS A VALIDATION STATUS. EVERY OTHER TYPE COUNTS AS VALIDATED. _user
        // MUST NOT BE NULL HERE.
        if ((_user.getUserTypeId() != 2) || _user.isValidationStatus()) {
            validated = true;
        }

        return validated;
    }

    public int getSelectedSessionId() {
        return _selectedSessionId;
    }

    void unsubscribeRealTimeMessages() {
        if ((_subscribedTopics != null) && (_subscribedTopics.size() > 0)) {
            for (String topic : _subscribedTopics) {
                _realTimeMessageManager.unsubscribe(topic);
            }
            // CLEAR THE LIST AFTER THE LOOP, NOT INSIDE IT. REMOVING ITEMS DURING A FOR-EACH LOOP
            // WOULD THROW ConcurrentModificationException.
            _subscribedTopics.clear();
        }
    }

    /*** RETURNS THE POSITION OF THE UPDATED LIVE SLOT, OR -1 IF NONE MATCHES ***/
    public int updateLocation(UserLocationUpdateResponse locationUpdateResponse) {
        // THIS GUARD ALSO ENSURES _selectedPractice, _selectedQueue AND _baseAppointmentResponse
        // ARE NOT NULL BEFORE THEY ARE USED BELOW.
        if (!isSlotsFetched()) {
            return -1;
        }

        Calendar appointmentDate = Calendar.getInstance();
        appointmentDate.setTime(locationUpdateResponse.appointmentDate);

        if ((locationUpdateResponse.practiceId == _selectedPractice.getAddressId()) && (locationUpdateResponse.queueId == _selectedQueue.getId())
                && (locationUpdateResponse.sessionId == _selectedSessionId) && Util.isSameDay(_selectedAppointmentDate, appointmentDate)) {
            int position = 0;
            // THE RETURNED POSITION IS THE INDEX IN THE LIVE SLOT LIST. ONLY THE FIRST SLOT WITH A
            // MATCHING UNIQUE ID IS UPDATED.
            for (QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
                if (queueSlot.getUniqueId() == locationUpdateResponse.slotUniqueId) {
                    queueSlot.setCurrentLat(locationUpdateResponse.currentLat);
                    queueSlot.setCurrentLong(locationUpdateResponse.currentLong);
                    queueSlot.setCurrentLocation(locationUpdateResponse.currentLocation);
                    queueSlot.setCurrentDistance(locationUpdateResponse.currentDistance);
                    queueSlot.setCurrentETA(locationUpdateResponse.currentETA);
                    return position;
                }
                position++;
            }
        }

        return -1;
    }

    public void executeCheckIn(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot, Date appointmentDate,
            int languageId) {
        int timeZoneOffset = (_sessionData != null) ? _sessionData.timeZoneOffset : 0;
        // NO REQUEST IS SENT IF canCheckIn RETURNS -1 OR THE SLOT IS ALREADY CHECKED IN. WITHOUT
        // SESSION DATA, THE TIME ZONE OFFSET FALLS BACK TO 0.
        if ((queueSlot.canCheckIn(timeZoneOffset) != -1) && !queueSlot.isCheckedIn()) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(appointmentDate, practice.getAddressId(),
                    sessionId, queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(),
                    queueSlot.getLastUpdatedTime(), languageId);

            taskStateChanged(true, 1);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _notifyAppointmentAction = true;
            _requestId = 505;

            _appointmentApi.checkIn(request, new Callback<AppointmentCheckInResponse>() {
                @Override
                public void success(AppointmentCheckInResponse appointmentResponse, Response response) {
                    _appointmentActionResponse = appointmentResponse;

                    if ((_appointmentActionResponse != null) && _appointmentActionResponse.isSuccessful()) {
                        _demographyForm = appointmentResponse.demography;

                        QueueSlot checkedInSlot = findQueueSlot(appointmentResponse);
                        if (checkedInSlot != null) {
                            // MARK THE LOCAL SLOT AS CHECKED IN SO THE LIST SHOWS IT WITHOUT A NEW
                            // FETCH.
                            checkedInSlot.setCheckedIn(true);
                        }
                    }

                    taskStateChanged(false, 1);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    // CLEAR THE FLAG SO THAT A FAILED REQUEST IS NOT REPORTED AS AN APPOINTMENT
                    // ACTION. EVERY PATH ENDS THE TASK STARTED ABOVE WITH THE SAME CODE.
                    _notifyAppointmentAction = false;
                    taskStateChanged(false, 1);
                    notifyResponse();
                }
            });
        }
    }

    public boolean isSessionOpen() {
        return (_baseAppointmentResponse != null) && (_baseAppointmentResponse.getSessionStatus() == 1);
    }

    public boolean isSessionClosed() {
        return (_baseAppointmentResponse != null) && (_baseAppointmentResponse.getSessionStatus() == 2);
    }

    public void executeOpenSession(int languageId) {
        // A SUCCESSFUL RESPONSE IS WRITTEN INTO THE CACHED RESPONSE IN PLACE, SO THE CACHED
        // RESPONSE MUST EXIST BEFORE THE REQUEST IS SENT.
        if ((_baseAppointmentResponse != null) && (_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0)) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                    _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null,
                    languageId);

            taskStateChanged(true, 11);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _appointmentApi.openSession(request, new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                    if ((appointmentResponse != null) && appointmentResponse.isSuccessful()) {
                        _baseAppointmentResponse.setSessionStatus(appointmentResponse.getSessionStatus());
                        _baseAppointmentResponse.setQueueStatistics(appointmentResponse.getQueueStatistics());
                    }

                    taskStateChanged(false, 11);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    taskStateChanged(false, 11);
                    notifyResponse();
                }
            });
        }
    }

    public void executeCloseSession(int languageId) {
        if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0)) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                    _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null,
                    languageId);

            taskStateChanged(true, 12);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _appointmentApi.closeSession(request, new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                    if ((appointmentResponse != null) && appointmentResponse.isSuccessful()) {
                        _baseAppointmentResponse.setSessionStatus(appointmentResponse.getSessionStatus());
                        _baseAppointmentResponse.setQueueStatistics(appointmentResponse.getQueueStatistics());
                    }

                    taskStateChanged(false, 12);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    taskStateChanged(false, 12);
                    notifyResponse();
                }
            });
        }
    }

    public boolean canWaitList() {
        // THE ORDER MATTERS. isSlotsFetched COMES FIRST AND PROVES _selectedQueue IS NOT NULL
        // BEFORE isWaitListingEnabled IS CALLED.
        return isSlotsFetched() && isAppointmentDateToday() && _selectedQueue.isWaitListingEnabled() && !isSessionClosed();
    }

    public boolean canGetNext() {
        return isSlotsFetched() && isAppointmentDateToday();
    }

    public boolean isFutureAppointmentDate() {
        Calendar today = Calendar.getInstance();
        return Util.isGreaterDay(_selectedAppointmentDate, today);
    }

    public boolean isInstanceValid() {
        return (_sessionData != null) && _sessionData.isInstanceStateValid() && (_user != null);
    }

    public void executeSetAutoCheckIn(Practice practice, Queue queue, int sessionId, final QueueSlot queueSlot,
            Date appointmentDate, int languageId, final boolean autoCheckIn) {
        SetAutoCheckInRequest request = new SetAutoCheckInRequest(appointmentDate, practice.getAddressId(), sessionId,
                queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(),
                languageId, autoCheckIn);

        taskStateChanged(true, 13);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = 518;

        _appointmentApi.setAutoCheckIn(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                // THE RESPONSE IS STORED WHETHER OR NOT IT REPORTS SUCCESS. THE LISTENER DECIDES
                // WHAT TO DO WITH IT.
                _appointmentActionResponse = appointmentResponse;
                taskStateChanged(false, 13);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, 13);
                notifyResponse();
            }
        });
    }

    /*** FILL MISSING DETAILS OF THE SELECTED PRACTICE AND QUEUE FROM THE LAST RESPONSE ***/
    void updateSelectedPracticeQueueSession() {
        if (_baseAppointmentResponse == null) {
            return;
        }

        if (_selectedPractice != null) {
            String practiceName = _selectedPractice.getName();
            // ONLY EMPTY NAMES AND ZERO VIEW SETTINGS ARE FILLED FROM THE RESPONSE. VALUES THAT
            // ARE ALREADY SET ARE KEPT.
            if ((practiceName == null) || practiceName.isEmpty()) {
                _selectedPractice.setName(_baseAppointmentResponse.getPracticeName());
            }
        }

        if (_selectedQueue != null) {
            String queueName = _selectedQueue.getName();
            if ((queueName == null) || queueName.isEmpty()) {
                _selectedQueue.setName(_baseAppointmentResponse.getQueueName());
            }

            if (_selectedQueue.getPatientDetailViewUser() == 0) {
                _selectedQueue.setPatientDetailViewUser(_baseAppointmentResponse.getPatientDetailViewUser());
            }

            if (_selectedQueue.getPatientDetailViewTvScreen() == 0) {
                _selectedQueue.setPatientDetailViewTvScreen(_baseAppointmentResponse.getPatientDetailViewTvScreen());
            }

            // ADOPT THE SERVER DATE ONLY WHEN IT IS PRESENT AND NOT THE INVALID MARKER. THEN
            // REFRESH THE SESSION TIME TO MATCH IT.
            if ((_baseAppointmentResponse.getAppointmentDate() != null)
                    && (_baseAppointmentResponse.getAppointmentDate().getTime() != QueueTiming.INVALID_DATE.getTime())) {
                _selectedAppointmentDate.setTime(_baseAppointmentResponse.getAppointmentDate());
                updateQueueSessionTime();
            }
        }
    }

    public int getUnreadNotifications() {
        if ((_sessionData != null) && (_sessionData.getUser() != null)) {
            return _sessionData.getUser().getUnreadNotifications();
        }

        return 0;
    }

    public void setUnreadNotificationsObserver(Observer observer) {
        if ((_sessionData != null) && (_sessionData.getUser() != null)) {
            _sessionData.getUser().setObserver(observer);
        }
    }

    public Notification getNotification() {
        return _notification;
    }
}
