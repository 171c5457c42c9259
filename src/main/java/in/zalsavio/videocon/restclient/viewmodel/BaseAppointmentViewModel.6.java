package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsRequest;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * View model for booking flows: booking an existing user, registering a new user and booking, and
 * registering a family member and booking. Most flows build a pending request first, then complete
 * it with the chosen slot and send it.
 */
public class BaseAppointmentViewModel extends BaseViewModel {

    protected AppointmentApi _appointmentApi;
    protected AvailableFreeSlotsResponse _availableFreeSlotsResponse;
    protected boolean _actionBookAppointmentCompleted;
    protected boolean _actionGetAvailableFreeSlots;
    protected boolean _actionRegisterFamilyAndBook;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected BaseAppointmentResponse _baseAppointmentResponse;
    protected RegisterFamilyAndBookResponse _registerFamilyAndBookResponse;
    protected RegisterAndBookResponse _registerAndBookResponse;
    private QueueSlotInfoResponse _queueSlotInfoResponse;
    protected int _bookedAction;
    protected boolean _notifyAppointmentAction;
    protected int _requestId;
    protected RetrofitError _responseException;
    protected Practice _selectedPractice;
    protected Queue _selectedQueue;
    protected QueueSlot _selectedQueueSlot;
    protected SessionData _sessionData;
    protected Calendar _selectedAppointmentDate;

    /**
     * Pending requests are built by the create methods and completed by the execute methods. The
     * same object is mutated on every execute, so fields set by one call stay in place for the
     * next.
     */
    protected BookAppointmentRequest _pendingAppointmentRequest;
    protected RegisterFamilyAndBookRequest _pendingRegisterFamilyAndBookRequest;
    protected RegisterAndBookRequest _pendingRegisterAndBookRequest;

    protected Calendar _selectedQueueViewDate;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must only be used from one
     * thread at a time.
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    protected int _selectedSessionId;
    protected int _lastSelectedSessionId;
    protected QueueSlot _bookedQueueSlot;

    /**
     * Builds and sends in one step, taking the slot from _selectedQueueSlot rather than from an
     * argument. _selectedAppointmentDate must already be set.
     */
    public void executeRegisterFamilyAndBookAppointment(int bookForUserId,
                                                        int appointmentType,
                                                        int durationHours,
                                                        int durationMinutes,
                                                        int languageId,
                                                        boolean checkIn,
                                                        int serviceId,
                                                        String serviceName,
                                                        int bookedByFlag,
                                                        int loginTypeId,
                                                        String loginId,
                                                        String name,
                                                        int onBehalfOfUserId,
                                                        int primaryUserId,
                                                        int familyHeadUserId,
                                                        boolean waitListed,
                                                        String patientId,
                                                        boolean bookOrWaitList,
                                                        int numberOfAppointments,
                                                        BookAppointmentDialogResult result) {
        // Any missing booking context makes this a silent no-op: no request is sent and no
        // listener is notified.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        Date queueTimeStamp = null;
        int slotUniqueId = 0;
        // With no selected slot the request carries slot id 0 and a null queue timestamp.
        if (_selectedQueueSlot != null) {
            slotUniqueId = _selectedQueueSlot.getUniqueId();
            queueTimeStamp = _selectedQueueSlot.getLastUpdatedTime();
        }

        resetDemography();

        // Durations are sent in microseconds and need a long, e.g. 1 h 30 min is 3,600,000,000 +
        // 1,800,000,000 = 5,400,000,000.
        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        // bookedByFlag 1 maps to client id 2; every other value maps to 1.
        int clientId = bookedByFlag == 1 ? 2 : 1;

        RegisterFamilyAndBookRequest registerFamilyAndBookRequest = new RegisterFamilyAndBookRequest(_sessionData.getUser().getUserId(),
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                queueId,
                bookForUserId,
                slotUniqueId,
                appointmentDuration,
                appointmentType,
                checkIn,
                queueTimeStamp,
                languageId,
                _sessionData.getUser().getUserId(),
                serviceId,
                serviceName,
                bookedByFlag,
                familyHeadUserId,
                loginTypeId,
                loginId,
                onBehalfOfUserId,
                waitListed,
                primaryUserId,
                patientId,
                bookOrWaitList,
                numberOfAppointments,
                clientId,
                result);

        // The name is applied after construction, and the error dialog later rebuilds the display
        // name from these name fields.
        setName(name, registerFamilyAndBookRequest);
        callRegisterFamilyAndBookApi(registerFamilyAndBookRequest);
    }

    /**
     * Shared by the immediate and the pending family flow. Every path through either callback
     * clears task 16 before notifying the response.
     */
    void callRegisterFamilyAndBookApi(final RegisterFamilyAndBookRequest registerFamilyAndBookRequest) {

        final int currentTask = 16;
        taskStateChanged(true, currentTask);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        // These flags are set before the request goes out, so they are already in place when
        // either callback runs.
        _actionRegisterFamilyAndBook = true;
        _requestId = 503;

        _appointmentApi.registerFamilyAndBook(registerFamilyAndBookRequest, new Callback<RegisterFamilyAndBookResponse>() {
            @Override
            public void success(RegisterFamilyAndBookResponse registerFamilyAndBookResponse, Response response) {
                // The booked slot is found by the booked-for user id among the live slots in the
                // response. It stays unchanged when the response is null.
                _registerFamilyAndBookResponse = registerFamilyAndBookResponse;
                if (_registerFamilyAndBookResponse != null) {
                    // remember the live slot booked for the user
                    _bookedQueueSlot = findQueueSlotForBookedUser(registerFamilyAndBookRequest.bookedForUserId, _registerFamilyAndBookResponse.getLiveQueueSlots());
                }

                // These completion fields are set even when the response carries a non-zero error
                // code.
                _bookedAction = 1;

                _actionBookAppointmentCompleted = true;

                // An error code of 0 or a missing error info counts as success.
                if (registerFamilyAndBookResponse.getErrorInfo() != null && registerFamilyAndBookResponse.getErrorInfo().getErrorCode() != 0)
                {
                    String errorMessage = registerFamilyAndBookResponse.getErrorInfo().getErrorMessage();

                    showErrorMessageDialog(_selectedQueueSlot,
                            registerFamilyAndBookRequest.checkedIn,
                            registerFamilyAndBookRequest.appointmentDuration,
                            registerFamilyAndBookRequest.appointmentTypeId,
                            registerFamilyAndBookRequest.bookedForUserId,
                            registerFamilyAndBookRequest.serviceId,
                            getLoginType(registerFamilyAndBookRequest.loginTypeId),
                            registerFamilyAndBookRequest.loginId,
                            errorMessage,
                            Util.makeName("", registerFamilyAndBookRequest.firstName, registerFamilyAndBookRequest.middleName, registerFamilyAndBookRequest.lastName),
                            registerFamilyAndBookRequest.patientId,
                            304,
                            registerFamilyAndBookRequest.numberOfAppointments);
                } else {
                    // Clears the message on the booking dialog only on the success path.
                    setShowMessageOnBookAppointDialog(false);
                }

                // The task state is cleared before notifyResponse so listeners see the task as
                // finished.
                taskStateChanged(false, currentTask);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only a transport failure resets the action flags; an error code inside a
                // successful response leaves them set.
                _responseException = error;
                _notifyAppointmentAction = false;
                _actionRegisterFamilyAndBook = false;

                String message = error.getMessage();
                showErrorMessageDialog(_selectedQueueSlot,
                        registerFamilyAndBookRequest.checkedIn,
                        registerFamilyAndBookRequest.appointmentDuration,
                        registerFamilyAndBookRequest.appointmentTypeId,
                        registerFamilyAndBookRequest.bookedForUserId,
                        registerFamilyAndBookRequest.serviceId,
                        getLoginType(registerFamilyAndBookRequest.loginTypeId),
                        registerFamilyAndBookRequest.loginId,
                        message,
                        Util.makeName("", registerFamilyAndBookRequest.firstName, registerFamilyAndBookRequest.middleName, registerFamilyAndBookRequest.lastName),
                        registerFamilyAndBookRequest.patientId,
                        304,
                        registerFamilyAndBookRequest.numberOfAppointments);

                taskStateChanged(false, currentTask);
                notifyResponse();
            }
        });
    }

    /**
     * Returns null until a register-family-and-book response has arrived.
     */
    public User getUserWithNewFamilyMember() {
        if (_registerFamilyAndBookResponse != null) {
            return _registerFamilyAndBookResponse.primaryUser;
        }
        return null;
    }

    /**
     * Returns an empty list instead of null when no response has arrived.
     */
    public List<User> getNewFamilyMember() {
        if (_registerFamilyAndBookResponse != null) {
            return _registerFamilyAndBookResponse.getUsers();
        }
        return Collections.emptyList();
    }

    /**
     * Builds the request without a slot: slot id 0, null timestamp, waitListed false. The execute
     * method fills these in once a slot or the wait list is chosen.
     */
    public void createPendingRegisterFamilyAndBookRequest(
            int bookForUserId,
            int appointmentType,
            int durationHours,
            int durationMinutes,
            int languageId,
            boolean checkIn,
            int serviceId,
            String serviceName,
            int bookedByFlag,
            int loginTypeId,
            String loginId,
            String name,
            int onBehalfOfUserId,
            int primaryUserId,
            int familyHeadUserId,
            String patientId,
            int numberOfAppointments,
            BookAppointmentDialogResult result) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        // True unless the appointment date is today and the queue allows wait-listing.
        // Short-circuit evaluation means _selectedQueue is only read when the date is today, and
        // it must be non-null then.
        boolean bookOrWaitList = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        int clientId = bookedByFlag == 1 ? 2 : 1;

        _pendingRegisterFamilyAndBookRequest = new RegisterFamilyAndBookRequest(_sessionData.getUser().getUserId(),
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                queueId,
                bookForUserId,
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
                loginTypeId,
                loginId,
                onBehalfOfUserId,
                false, /*waitListed flag updated while booking. See executeRegisterFamilyAndBookAppointment*/
                primaryUserId,
                patientId,
                bookOrWaitList,
                numberOfAppointments,
                clientId,
                result);

        setName(name, _pendingRegisterFamilyAndBookRequest);
    }

    /**
     * Completes the pending family request and sends it. Without a pending request nothing
     * happens.
     */
    public void executeRegisterFamilyAndBookAppointment(QueueSlot queueSlot, boolean waitListed) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        if (_pendingRegisterFamilyAndBookRequest == null) {
            return;
        }

        // Recomputed at send time instead of reusing the value from creation, so the date and
        // queue at send time decide it.
        boolean allowMultipleAppointments = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        _pendingRegisterFamilyAndBookRequest.setBookOrWaitList(allowMultipleAppointments);
        _pendingRegisterFamilyAndBookRequest.setWaitListed(waitListed);
        // Wait-listed requests keep slot id 0 and the null timestamp from creation. Only a real
        // booking needs the slot.
        if (!waitListed) {
            // The wait-listed and bookOrWaitList values above are already written to the pending
            // request when this returns without sending.
            if (queueSlot == null) {
                return;
            }
            _pendingRegisterFamilyAndBookRequest.setAppointmentDuration(queueSlot.getModifiedAppointmentDuration());
            _pendingRegisterFamilyAndBookRequest.setAppointmentTypeId(queueSlot.getConsultationType());
            _pendingRegisterFamilyAndBookRequest.setSlotUniqueId(queueSlot.getUniqueId());
            _pendingRegisterFamilyAndBookRequest.setQueueLastUpdatedTime(queueSlot.getLastUpdatedTime());
        }
        // Duration and consultation type come from the slot, replacing the values given at
        // creation.
        callRegisterFamilyAndBookApi(_pendingRegisterFamilyAndBookRequest);
    }

    /**
     * Same shape as the family variant, except there is no family head and no primary user.
     */
    public void createPendingRegisterAndBookRequest(
            int bookForUserId,
            int appointmentType,
            int durationHours,
            int durationMinutes,
            int languageId,
            boolean checkIn,
            int serviceId,
            String serviceName,
            int bookedByFlag,
            int loginTypeId,
            String loginId,
            String name,
            int onBehalfOfUserId,
            String patientId,
            int numberOfAppointments,
            BookAppointmentDialogResult result) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        boolean bookOrWaitList = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        // No family head for a plain registration.
        int familyHeadUserId = 0;
        boolean waitListed = false;
        int clientId = bookedByFlag == 1 ? 2 : 1;

        _pendingRegisterAndBookRequest = new RegisterAndBookRequest(_sessionData.getUser().getUserId(),
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                queueId,
                bookForUserId,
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
                loginTypeId,
                loginId,
                onBehalfOfUserId,
                waitListed,
                patientId,
                bookOrWaitList,
                numberOfAppointments,
                clientId, result);

        setName(name, _pendingRegisterAndBookRequest);
    }

    public void executeRegisterAndBookAppointment(QueueSlot queueSlot, boolean waitListed) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        if (_pendingRegisterAndBookRequest == null) {
            return;
        }

        boolean allowMultipleAppointments = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        _pendingRegisterAndBookRequest.setWaitListed(waitListed);
        _pendingRegisterAndBookRequest.setBookOrWaitList(allowMultipleAppointments);
        if (!waitListed) {
            if (queueSlot == null) {
                return;
            }
            _pendingRegisterAndBookRequest.setAppointmentDuration(queueSlot.getModifiedAppointmentDuration());
            _pendingRegisterAndBookRequest.setAppointmentTypeId(queueSlot.getConsultationType());
            _pendingRegisterAndBookRequest.setSlotUniqueId(queueSlot.getUniqueId());
            _pendingRegisterAndBookRequest.setQueueLastUpdatedTime(queueSlot.getLastUpdatedTime());
        }
        callRegisterAndBookApi(_pendingRegisterAndBookRequest);
    }

    /**
     * Unlike the register variants, the first field is 0 and no name or login data is set.
     */
    public void createPendingBookAppointmentRequest(
            int bookForUserId,
            int appointmentType,
            int durationHours,
            int durationMinutes,
            int languageId,
            boolean checkIn,
            int serviceId,
            String serviceName,
            int bookedByFlag,
            int familyHeadUserId,
            int numberOfAppointments, BookAppointmentDialogResult result) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        // Starts false; executeWaitList recomputes it before a wait-list call.
        boolean allowMultipleAppointment = false; //bookForWaitList
        int clientId = bookedByFlag == 1 ? 2 : 1;

        _pendingAppointmentRequest = new BookAppointmentRequest(0,
                _selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                queueId,
                bookForUserId,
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
                allowMultipleAppointment,
                numberOfAppointments,
                clientId, result);
    }

    /**
     * The wait-list path is taken before any guard here, because executeWaitList runs its own
     * checks.
     */
    public void executeBookAppointment(QueueSlot queueSlot, boolean waitListed) {

        if (waitListed) {
            executeWaitList();
            return;
        }

        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        // A real booking needs both a slot and a pending request; without either, nothing is sent.
        if (queueSlot == null || _pendingAppointmentRequest == null) {
            return;
        }

        _pendingAppointmentRequest.setAppointmentDuration(queueSlot.getModifiedAppointmentDuration());
        _pendingAppointmentRequest.setAppointmentTypeId(queueSlot.getConsultationType());
        _pendingAppointmentRequest.setSlotUniqueId(queueSlot.getUniqueId());
        _pendingAppointmentRequest.setQueueLastUpdatedTime(queueSlot.getLastUpdatedTime());
        callBookAppointmentApi(_pendingAppointmentRequest);
    }

    /**
     * Sends the pending book request to the wait list instead of a slot.
     */
    public void executeWaitList() {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        if (_pendingAppointmentRequest == null) {
            return;
        }

        boolean allowMultipleAppointments = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        _pendingAppointmentRequest.setBookOrWaitList(allowMultipleAppointments);
        // Clears any slot id left on the shared pending request by an earlier
        // executeBookAppointment.
        _pendingAppointmentRequest.setSlotUniqueId(0);
        callWaitListApi(_pendingAppointmentRequest);
    }

    /**
     * Uses the practice, queue and session of the current booking context.
     */
    public void executeGetAvailableFreeSlots(int serviceId, long requiredSlotDuration) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        executeGetAvailableFreeSlots(serviceId, requiredSlotDuration, _baseAppointmentResponse.getPracticeId(),
                _baseAppointmentResponse.getQueueId(), _selectedSessionId);
    }

    /**
     * Uses _selectedAppointmentDate as the date, so it must be set.
     */
    public void executeGetAvailableFreeSlots(int serviceId, long requiredSlotDuration, int practiceId, int queueId, int sessionId) {
        executeGetAvailableFreeSlots(serviceId, requiredSlotDuration, practiceId, queueId, sessionId, _selectedAppointmentDate.getTime());
    }

    /**
     * Unlike the overloads above, this one does not require _baseAppointmentResponse. It only
     * needs valid session data.
     */
    public void executeGetAvailableFreeSlots(int serviceId, long requiredSlotDuration, int practiceId, int queueId,
                                             int sessionId, Date appointmentDate) {
        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        AvailableFreeSlotsRequest availableFreeSlotsRequest = new AvailableFreeSlotsRequest(appointmentDate,
                practiceId,
                sessionId,
                queueId,
                serviceId,
                requiredSlotDuration);

        final int currentTask = 17;
        taskStateChanged(true, currentTask);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _actionGetAvailableFreeSlots = true;
        _appointmentApi.getAvailableFreeSlots(availableFreeSlotsRequest, new Callback<AvailableFreeSlotsResponse>() {
            @Override
            public void success(AvailableFreeSlotsResponse availableFreeSlotsResponse, Response response) {
                // A null response, or a failure, leaves the previously fetched slot list in place.
                _availableFreeSlotsResponse = availableFreeSlotsResponse;
                if (_availableFreeSlotsResponse != null) {
                    _availableFreeSlots = _availableFreeSlotsResponse.getAvailableQueueSlots();
                }
                taskStateChanged(false, currentTask);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                taskStateChanged(false, currentTask);
                notifyResponse();
            }
        });
    }

    /**
     * Starts empty. getAvailableQueueSlots may put null here, which the getter covers.
     */
    protected List<QueueSlot> _availableFreeSlots = new ArrayList<>();

    /**
     * Never returns null.
     */
    public List<QueueSlot> getAvailableFreeSlots() {
        return _availableFreeSlots == null ? Collections.<QueueSlot>emptyList() : _availableFreeSlots;
    }

    protected boolean _switchedToSearch;

    public boolean isSwitchedToSearch() {
        return _switchedToSearch;
    }

    public void setSwitchedToSearch(boolean searchWasLaunched) {
        _switchedToSearch = searchWasLaunched;
    }

    protected int _bookingType;

    public int getBookingType() {
        return _bookingType;
    }

    public void setBookingType(int bookingType) {
        this._bookingType = bookingType;
    }

    public User getRegisteredUser() {
        if (_registerAndBookResponse != null) {
            return _registerAndBookResponse.user;
        }
        return null;
    }

    private boolean actionGetQueueSlotInfo;

    /**
     * Needs _selectedPractice and _selectedQueue to be set. Unlike the other calls, it reports no
     * busy state and no task change.
     */
    public void executeGetQueueSlotInfo(QueueSlot queueSlot) {
        if (queueSlot == null) {
            return;
        }
        QueueSlotInfoRequest queueSlotInfoRequest = new QueueSlotInfoRequest(queueSlot,
                _selectedPractice.getAddressId(),
                _selectedQueue.getId(),
                _selectedSessionId);
        // The response is kept only when the request succeeds. A failure leaves the previous
        // response readable through the getter.
        actionGetQueueSlotInfo = true;
        _appointmentApi.getQueueSlotInfo(queueSlotInfoRequest, new Callback<QueueSlotInfoResponse>() {
            @Override
            public void success(QueueSlotInfoResponse queueSlotInfoResponse, Response response) {
                _queueSlotInfoResponse = queueSlotInfoResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public QueueSlotInfoResponse getQueueSlotInfoResponse() {
        return _queueSlotInfoResponse;
    }

    /**
     * Lists the sessions of the selected queue for the weekday of _selectedQueueViewDate. Each
     * label holds the start and end time on two lines, e.g. "09:00 AM\n01:00 PM".
     */
    public List<QueueSession> getQueueSessions() {
        if (_selectedQueue == null || _selectedQueueViewDate == null || _sessionTimeFormatter == null) {
            return Collections.emptyList();
        }

        List<QueueSession> queueSessions = new ArrayList<>();
        // Calendar weekday numbers are converted to the queue's own day ids before the lookup.
        int weekDay = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
        if (queueTiming == null) {
            return Collections.emptyList();
        }

        int sessionCount = queueTiming.getTimingPairSize();
        for (int i = 0; i < sessionCount; i++) {
            // The currently selected session is left out, so the list only offers other sessions
            // to switch to.
            if (i == _selectedSessionId) {
                continue;
            }
            Date startDate = queueTiming.getStartTime(i);
            Date endDate = queueTiming.getEndTime(i);
            // Timing pairs with a missing or invalid bound, or with zero length, are skipped. The
            // session id stays the timing index, so ids can have gaps.
            if (startDate == null || startDate.getTime() == QueueTiming.INVALID_DATE.getTime() ||
                    endDate == null || endDate.getTime() == QueueTiming.INVALID_DATE.getTime() ||
                    endDate.equals(startDate)) {
                continue;
            }

            queueSessions.add(new QueueSession(i, String.format("%s\n%s",
                    _sessionTimeFormatter.format(startDate),
                    _sessionTimeFormatter.format(endDate))));
        }
        return queueSessions;
    }

    /**
     * Sets both the current and the last selected session, then reloads the appointments for the
     * new session.
     */
    public void changeSession(int newSessionId, int languageId) {
        _selectedSessionId = newSessionId;
        _lastSelectedSessionId = newSessionId;

        executeGetAppointments(languageId, true);
    }
}
