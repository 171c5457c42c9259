package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.CloseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.PickAppointmentRequest;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseAppointmentViewModel extends BaseViewModel {

    protected List<String> _subscribedTopics;
    /**
     * This formatter is shared by the appointment fetch and the topic names. SimpleDateFormat is
     * not thread-safe, so use it from one thread at a time.
     */
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    protected RealTimeMessageManager _realTimeMessageManager;
    /**
     * Guards replacing _baseAppointmentResponse together with the views rebuilt from it.
     */
    protected final Object _locker = new Object();
    protected SessionData _sessionData;
    protected User _user;
    protected Practice _selectedPractice;
    protected int  _selectedSessionId;
    protected Queue _selectedQueue;
    protected Calendar _selectedAppointmentDate;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected AppointmentViewModelEventListener _globalViewModelEventListener;
    protected AppointmentApi _appointmentApi;
    /**
     * Set before each call and read when the response is reported: 501 fetch, 507 next, 514 wait
     * list, 508 pick, 510 close.
     */
    protected int _requestId;
    //<editor-fold desc="GetAppointments">
    protected boolean _notifyGetDefaultAppointments;
    //</editor-fold>
    protected boolean _notifyCheckIn;
    protected boolean _notifyAppointmentAction;
    protected int _bookedAction;
    protected QueueSlot _bookedQueueSlot;
    protected Form _demographyForm;
    OnGoingConsultation _onGoingConsultation;

    protected QueueSlot _nextQueueSlot;
    protected BaseAppointmentResponse _baseAppointmentResponse;
    protected BaseAppointmentResponse _appointmentActionResponse;
    protected RetrofitError _responseException;
    protected boolean _actionBookAppointmentCompleted;
    protected QueueSlot _lastNotifiedNextQueueSlot;
    protected QueueSlot _lastInConsultingQueueSlot;
    /**
     * Unique ids of the slots with status 5 seen in the previous TV update; each update replaces
     * the whole list.
     */
    List<Integer> _inConsultingQueueSlots = new ArrayList<>();

    public void executeGetAppointments(int languageId,boolean refresh)
    {
        // While this flag is set, a fetch request does nothing and reports nothing.
        if(_notifyGetDefaultAppointments)
        {
            return;
        }
        // Without a practice, a queue and a session id of zero or more, nothing is fetched and no
        // listener is told.
        if(_selectedPractice != null && _selectedQueue!= null && _selectedSessionId >= 0) {
            // Unless a refresh is forced, the cached response is replayed under the same request
            // id, so listeners take the same path as after a network fetch.
            if (!refresh && isSlotsFetched()) {

                _requestId = 501;
                _notifyAppointmentAction = true;
                _appointmentActionResponse = _baseAppointmentResponse;
                notifyResponse();
                return;
            }

            // Requires _selectedAppointmentDate to be set. The date is sent as year-month-day, for
            // example "yyyy-MM-dd".
            String dateFormat = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
            _requestId = 501;
            _notifyAppointmentAction = true;
            taskStateChanged(true,1);
            notifyBusyStateChange(true,_appointmentsViewModelEventListener);
            _appointmentApi.getAppointmentsForDoctor(languageId,dateFormat,_user.getUserId(), _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                    _appointmentActionResponse = baseAppointmentResponse;
                    // An unsuccessful response is still reported, but the cache and subscriptions
                    // are left as they were.
                    if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                        // The cache swap and the three rebuilt views change together under the
                        // lock. Subscribing and the TV update run after the lock is released.
                        synchronized (_locker) {
                            _baseAppointmentResponse = baseAppointmentResponse;
                            updateSelectedPracticeQueueSession();
                            buildDoctorsQueueView();
                            splitQueueSlots();
                        }
                        subscribeRealTimeMessages();
                        updateTvScreenOnQueueUpdate(baseAppointmentResponse,
                                baseAppointmentResponse.getLiveQueueSlots(),
                                baseAppointmentResponse.getUsers());
                    }
                    // Ends the busy state on every outcome, matching taskStateChanged(true,1)
                    // above.
                    taskStateChanged(false,1);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _notifyAppointmentAction =false;
                    taskStateChanged(false,1);
                    notifyResponse();
                }
            });
        }

    }

    /**
     * Matches on unique id only when the practice and session in the response equal those of the
     * cached response. Otherwise it returns null, as it does when no live slots are cached.
     */
    QueueSlot findQueueSlot(BaseAppointmentResponse baseAppointmentResponse) {

        if (_baseAppointmentResponse == null || _baseAppointmentResponse.getLiveQueueSlots() == null) {
            return null;
        }

        if (baseAppointmentResponse == null)
        {
            return null;
        }

        if (baseAppointmentResponse.getPracticeId() != _baseAppointmentResponse.getPracticeId()
                || baseAppointmentResponse.getSessionId() != _baseAppointmentResponse.getSessionId()) {
            return null;
        }

        for (QueueSlot querySlot : _baseAppointmentResponse.getLiveQueueSlots())
        {
            if (querySlot.getUniqueId() == baseAppointmentResponse.getSlotUniqueId())
            {
                return querySlot;
            }
        }

        return null;
    }

    public void executeGetNext(int languageId) {

        // Cleared first, so a failed or non-matching reply leaves no stale next slot.
        _nextQueueSlot = null;
        // Requires a prior successful fetch, because _baseAppointmentResponse is dereferenced
        // here.
        BaseAppointmentRequest baseAppointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                0,
                0,
                null,languageId);
        taskStateChanged(true,6);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 507;
        _appointmentApi.getNext(baseAppointmentRequest,new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    // This may be null if the reply names a slot from another practice or session.
                    QueueSlot queueSlot = findQueueSlot(_appointmentActionResponse);
                    setNextQueueSlot(queueSlot);
                }
                taskStateChanged(false,6);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false,6);
                notifyResponse();
            }
        });
    }

    public QueueSlot getNextQueueSlot() {
        return _nextQueueSlot;
    }

    public void executeWaitList(int bookedForUserId, int appointmentType, int durationHours, int durationMinutes, int languageId, boolean checkIn, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId, int numberOfAppointments, BookAppointmentDialogResult bookAppointmentDialogResult)
    {
        // True unless the date is today and the queue has wait listing enabled.
        boolean bookOrWaitList = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();

        executeWaitList(bookedForUserId, appointmentType, durationHours, durationMinutes, languageId, checkIn,
                serviceId,serviceName, bookedByFlag,
                familyHeadUserId, bookOrWaitList, numberOfAppointments, bookAppointmentDialogResult);

    }

    public void executeWaitList(int bookedForUserId, int appointmentType, int durationHours, int durationMinutes, int languageId, boolean checkIn, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId, boolean bookOrWaitList, int numberOfAppointments, BookAppointmentDialogResult bookAppointmentDialogResult)
    {
        // Both guards return silently, before any busy state is set.
        if (_baseAppointmentResponse == null)
        {
            return;
        }

        if (_sessionData == null || _sessionData.isInstanceStateValid() == false)
        {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();

        // Duration is in microseconds. For example, 1 h 30 min is 3,600,000,000 + 1,800,000,000 =
        // 5,400,000,000, which only fits in a long.
        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        // A flag of 1 maps to 2. Every other value, including 0, maps to 1.
        int bookedUsing = bookedByFlag == 1 ? 2 : 1;

        BookAppointmentRequest bookAppointmentRequest = new BookAppointmentRequest(
                0,
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                queueId,
                bookedForUserId,
                0,
                appointmentDuration,
                appointmentType,
                checkIn,
                null,
                languageId,
                _sessionData.getUser().getUserId(),
                serviceId,
                serviceName,
                bookedByFlag,
                familyHeadUserId,
                bookOrWaitList,
                numberOfAppointments,
                bookedUsing,
                bookAppointmentDialogResult);

        callWaitListApi(bookAppointmentRequest);

    }

    void callWaitListApi(final BookAppointmentRequest bookAppointmentRequest)
    {

        taskStateChanged(true, 7);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 514;
        // Mirrors the request's check-in flag. Any error resets it to false.
        _notifyCheckIn = bookAppointmentRequest.checkedIn;

        _appointmentApi.waitList(bookAppointmentRequest, new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse bookAppointmentResponse, Response response) {
                _appointmentActionResponse = bookAppointmentResponse;
                if(_appointmentActionResponse != null) {
                    _bookedQueueSlot = findQueueSlotForBookedUser(bookAppointmentRequest.bookedForUserId, _appointmentActionResponse.getLiveQueueSlots());
                    _demographyForm = bookAppointmentResponse.demography;
                }

                // Set whether or not the server reports an error.
                _bookedAction = 2;
                _actionBookAppointmentCompleted = true;

                // Missing error info or error code 0 counts as success.
                if (bookAppointmentResponse.getErrorInfo() != null && bookAppointmentResponse.getErrorInfo().getErrorCode() != 0) {

                    _notifyCheckIn = false;
                    String errorMessage = bookAppointmentResponse.getErrorInfo().getErrorMessage();
                    showErrorMessageDialog(_bookedQueueSlot, bookAppointmentRequest.checkedIn, bookAppointmentRequest.appointmentDuration,
                            bookAppointmentRequest.appointmentTypeId, bookAppointmentRequest.bookedForUserId, bookAppointmentRequest.serviceId,
                            null, "", errorMessage, "", "", 305,bookAppointmentRequest.numberOfAppointments);

                } else {

                    setShowMessageOnBookAppointDialog(false);
                }

                taskStateChanged(false,7);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyCheckIn = false;
                _notifyAppointmentAction = false;
                String errorMessage = error.getMessage();
                // No slot is known on transport failure, so null is passed.
                showErrorMessageDialog(null, bookAppointmentRequest.checkedIn, bookAppointmentRequest.appointmentDuration,
                        bookAppointmentRequest.appointmentTypeId, bookAppointmentRequest.bookedForUserId, bookAppointmentRequest.serviceId,
                        null, "", errorMessage, "", "", 305,bookAppointmentRequest.numberOfAppointments);
                taskStateChanged(false,7);
                notifyResponse();
            }
        });

    }

    public User getUser() {
        return _user;
    }

    public boolean canAddToLine()
    {
        // Needs fetched slots, a non-null live slot list and an open session.
        return isSlotsFetched() && _baseAppointmentResponse.getLiveQueueSlots() != null && isSessionClosed() == false;
    }

    public Queue getSelectedQueue() {
        return _selectedQueue;
    }

    public String getSelectedQueueName()
    {
        // With no queue selected, this gives "" here and 0 for the id below.
        return _selectedQueue != null ?  _selectedQueue.getName() : "";
    }
    public int getSelectedQueueId() {
        return _selectedQueue != null ? _selectedQueue.getId() : 0;
    }

    public boolean isAppointmentDateToday()
    {
        Calendar calendarToday = Calendar.getInstance();

        return Util.isSameDay(_selectedAppointmentDate, calendarToday);
    }

    /**
     * queueSlot must be non-null; unlike executeClose, there is no guard.
     */
    public void executePick(QueueSlot queueSlot, int languageId, int servicedByUserId) {

        PickAppointmentRequest closeAppointmentRequest = new PickAppointmentRequest(
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                queueSlot.getUserId(),
                queueSlot.getUniqueId(),
                queueSlot.getLastUpdatedTime(),
                languageId, servicedByUserId);
        taskStateChanged(true, 8);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 508;
        _appointmentApi.pick(closeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                // The response is stored without checking isSuccessful. Readers of
                // _appointmentActionResponse must check it.
                taskStateChanged(false, 8);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false, 8);
                notifyResponse();
            }
        });

    }

    public void executeClose(QueueSlot queueSlot, int languageId, int servicedByUserId) {

        // A null slot returns without any busy state or notification.
        if (queueSlot == null)
        {
            return;
        }

        CloseAppointmentRequest closeAppointmentRequest = new CloseAppointmentRequest(
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                queueSlot.getUserId(),
                queueSlot.getUniqueId(),
                queueSlot.getLastUpdatedTime(),
                languageId,
                servicedByUserId,
                queueSlot.followUpDate);
        taskStateChanged(true,9);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 510;
        _appointmentApi.close(closeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, 9);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false, 9);
                notifyResponse();
            }
        });
    }

    public void setNextQueueSlot(QueueSlot queueSlot) {
        _nextQueueSlot = queueSlot;
    }

    public void updateTvScreenOnQueueUpdate(BaseAppointmentResponse appointmentResponse, List<QueueSlot> queueSlots, List<User> users) {


        // Requires _sessionData to be set. Only sessions with role 9 drive the TV display.
        if (!_sessionData.hasRole(9))
        {
            return;
        }

        boolean notifyInConsulting = false;
        boolean notifyNext = false;

        if (queueSlots == null || queueSlots.size() == 0) {
            return;
        }


        QueueSlot inConsultingQueueSlot = null;
        QueueSlot lastInDelayedQueueSlot = null;
        List<QueueSlot> tvQueueSlots = new ArrayList<>();
        List<Integer> newInConsultingQueueSlots = new ArrayList<>();

        // Walks from the end. The in-consulting slot is the last status-5 slot in list order, and
        // lastInDelayedQueueSlot ends up as the first status-4 slot. For statuses [4,5,4,5], these
        // are index 3 and index 0.
        for (int index = queueSlots.size() - 1; index >= 0; index--) {

            QueueSlot queueSlot = queueSlots.get(index);

            if (queueSlot.getSlotStatus() == 4) {
                lastInDelayedQueueSlot = queueSlot;
            } else if (queueSlot.getSlotStatus() == 5) {

                if (inConsultingQueueSlot == null) {
                    inConsultingQueueSlot = queueSlot;
                }

                newInConsultingQueueSlots.add(queueSlot.getUniqueId());
            }
        }

        // A new in-consulting slot is announced only when its user differs from the last announced
        // one. It is also skipped if its unique id was already in consultation at the previous
        // update.
        if (inConsultingQueueSlot != null && (_lastInConsultingQueueSlot == null || _lastInConsultingQueueSlot.getUserId() != inConsultingQueueSlot.getUserId())) {

            notifyInConsulting = true;
            if (_inConsultingQueueSlots.contains(inConsultingQueueSlot.getUniqueId())) {
                notifyInConsulting = false;
            }
        }

        if (inConsultingQueueSlot != null && notifyInConsulting) {
            _lastInConsultingQueueSlot = null;
            // The user is attached before the slot is kept as the last announced one.
            User user = findUser(inConsultingQueueSlot.getUserId());
            inConsultingQueueSlot.setUser(user);
            _lastInConsultingQueueSlot = inConsultingQueueSlot;
            _inConsultingQueueSlots.add(inConsultingQueueSlot.getUniqueId());

        }

        if (lastInDelayedQueueSlot != null) {
            // A next slot is announced only when its user changed since the last announcement.
            if (_lastNotifiedNextQueueSlot == null || _lastNotifiedNextQueueSlot.getUserId() != lastInDelayedQueueSlot.getUserId()) {

                User user = findUser(lastInDelayedQueueSlot.getUserId());
                lastInDelayedQueueSlot.setUser(user);
                _lastNotifiedNextQueueSlot = lastInDelayedQueueSlot;
                notifyNext = true;
            }
        } else if (_onGoingConsultation != null && _onGoingConsultation.notifiedNextQueueSlot != null) {
            notifyNext = true;
        }

        if (notifyNext || notifyInConsulting)
        {
            if(_onGoingConsultation == null)
            {
                _onGoingConsultation = new OnGoingConsultation();
            }
            // These snapshot fields are refreshed on every announcement, not only when the object
            // is created.
            _onGoingConsultation.practiceId = appointmentResponse.getPracticeId();
            _onGoingConsultation.queueId = appointmentResponse.getQueueId();
            _onGoingConsultation.sessionId = appointmentResponse.getSessionId();
            _onGoingConsultation.queueName = getSelectedQueueName();
            _onGoingConsultation.practiceName  = getSelectedPracticeName();

            // Only a newly announced in-consulting slot is carried over
            _onGoingConsultation.inConsultationQueueSlot = notifyInConsulting ? inConsultingQueueSlot : null;

            if(notifyNext)
            {
                _onGoingConsultation.notifiedNextQueueSlot= lastInDelayedQueueSlot;
            }

            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onTvQueueSlotUpdate(tvQueueSlots, users, _selectedQueue.getName());
            }
            if (_globalViewModelEventListener != null) {
                _globalViewModelEventListener.onTvQueueSlotUpdate(_onGoingConsultation);
            }
        }

        // Only the slots of this update are remembered for the next comparison.
        _inConsultingQueueSlots = newInConsultingQueueSlots;
    }

    public OnGoingConsultation getOnGoingConsultation() {
        return _onGoingConsultation;
    }

    void updateNotifyNextInConsulting() {

        if (!_sessionData.hasRole(9))
        {
            return;
        }

        boolean notifyInConsulting = false;
        boolean notifyNext = false;

        // Requires _baseAppointmentResponse and its live slot list to be non-null.
        List<QueueSlot> queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
        // Walks from the end and stops at the last status-5 slot. The next slot is the earliest
        // status-4 slot after it. For statuses [4,5,4,4], the next slot is index 2, the
        // in-consulting slot is index 1, and index 0 is never read.
        for (int index = queueSlots.size() - 1; index >= 0; index--) {

            if (queueSlots.get(index).getSlotStatus() == 4) {
                _lastNotifiedNextQueueSlot = queueSlots.get(index);
                notifyNext = true;
            } else if (queueSlots.get(index).getSlotStatus() == 5) {
                _lastInConsultingQueueSlot = queueSlots.get(index);
                notifyInConsulting = true;
                break;
            }
        }

        List<QueueSlot> tvQueueSlots = new ArrayList<>();
        if (notifyInConsulting) {
            tvQueueSlots.add(_lastInConsultingQueueSlot);
        }

        if (notifyNext) {
            tvQueueSlots.add(_lastNotifiedNextQueueSlot);
        }

        // Listeners are called only when at least one slot was found.
        if (tvQueueSlots.size() > 0) {
            List<User> users = _baseAppointmentResponse.getUsers();
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onTvQueueSlotUpdate(tvQueueSlots, users, _selectedQueue.getName());
            }
            if (_globalViewModelEventListener != null) {
                _globalViewModelEventListener.onTvQueueSlotUpdate(tvQueueSlots, users,_selectedQueue.getName());
            }
        }
    }

    void subscribeRealTimeMessages()
    {
        if(_selectedPractice == null || _selectedQueue == null || _selectedSessionId < 0) {
            return;
        }

        unsubscribeRealTimeMessages();
        if(_subscribedTopics == null)
        {
            _subscribedTopics = new ArrayList<>();
        }

        // For address 12, queue 3 and session 1, this gives "queue/<yyyy-MM-dd>/12/3/1".
        String topic = "queue/" +
                        _appointmentDateFormatter.format(_selectedAppointmentDate.getTime()) +
                        "/" +
                        _selectedPractice.getAddressId() +
                        "/" +
                        _selectedQueue.getId() +
                        "/" +
                        _selectedSessionId;

        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);
        // The "/UPDATE_LOCATION" variant of the queue topic is added only when the session has
        // practices.
        if(_sessionData.hasPractices()) {

            topic = topic + "/UPDATE_LOCATION";

            _realTimeMessageManager.subscribe(topic);
            _subscribedTopics.add(topic);
        }
        topic = "session/" +
                _appointmentDateFormatter.format(_selectedAppointmentDate.getTime()) +
                "/" +
                _selectedPractice.getAddressId() +
                "/" +
                _selectedQueue.getId() +
                "/" +
                _selectedSessionId;

        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);
        // This topic uses the practice id, not the address id used by the queue and session
        // topics.
        topic = "practice/" +
                getSelectedPracticeId() +
                "/userUpdated";
        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);
    }

}
