package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.CancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SetAutoCheckInRequest;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;

public class BaseAppointmentViewModel extends BaseViewModel {
    /**
     * Task ids passed to taskStateChanged; each start must be paired with a finish using the same
     * id.
     */
    private static final int TASK_ID_BOOK_APPOINTMENT = 2;
    private static final int TASK_ID_CANCEL_APPOINTMENT = 3;
    private static final int TASK_ID_CHECK_IN = 4;
    private static final int TASK_ID_CHECK_OUT = 5;

    protected boolean _newPatient;
    protected boolean _notifyGetQueuesInUse;
    protected RetrofitError _findUserResponseException;
    protected boolean _notifyAppointmentAction;
    protected boolean _notifyCheckIn;
    protected SessionSummaryResponse _sessionSummaryResponse;
    protected BaseAppointmentResponse _followupAppointmentResponse;
    protected BaseAppointmentResponse _baseAppointmentResponse;
    List<QueueSlot> _defaultQueueSlots;
    protected RetrofitError _responseException;
    protected boolean _notifyGetDefaultAppointments;

    protected Practice _selectedPractice;
    protected int _selectedSessionId;
    protected Queue _selectedQueue;

    protected Calendar _selectedAppointmentDate;
    protected Calendar _selectedQueueViewDate;

    protected BaseAppointmentResponse _appointmentActionResponse;
    protected int _bookedAction;

    protected boolean _actionBookAppointmentCompleted;
    protected Form _demographyForm;
    protected BookAppointmentRequest _pendingAppointmentRequest;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected boolean _actionRegisterFamilyAndBook;
    protected RegisterFamilyAndBookResponse _registerFamilyAndBookResponse;
    protected boolean _actionRegisterAndBook;
    protected RegisterAndBookResponse _registerAndBookResponse;
    protected int _requestId;
    protected boolean _actionSessionSummaryUpdate;
    protected boolean _actionEditUser;
    protected EditUserResponse _editUserResponse;

    protected int _numberOfBookedUsers = 0;
    protected int _numberOfCheckedInUsers = 0;
    private QueueSlotInfoResponse _queueSlotInfoResponse;
    private boolean actionGetQueueSlotInfo;
    protected AvailableFreeSlotsResponse _availableFreeSlotsResponse;
    protected QueueSlot _bookedQueueSlot;
    protected QueueSlot _selectedQueueSlot;
    protected boolean _actionGetAvailableFreeSlots;
    protected boolean _actionFindUser;
    protected SessionData _sessionData;
    protected User _user;
    protected FindUserResponse _findUserResponse;
    protected AppointmentApi _appointmentApi;

    /**
     * Sends pending results to the listener in a fixed order: a stored transport error first, then
     * one callback per raised flag. Each flag is cleared after it is delivered.
     */
    void notifyResponse() {
        // The busy state is turned off before the null-listener check, so it happens even when
        // nobody is listening.
        notifyBusyStateChange(false, _appointmentsViewModelEventListener);
        if (_appointmentsViewModelEventListener == null)
            return;

        // The stored error is cleared after reporting, so it is delivered at most once.
        if (_responseException != null) {
            _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }

        if (_actionFindUser) {
            if (_findUserResponseException != null) {
                ErrorInfo errorInfo = retrofitErrorToRestClientException(_findUserResponseException).getErrorInfo();
                // A find-user error with code 10003 is not treated as a failure: it marks the
                // patient as new and is reported through onFindUserComplete rather than onError.
                if (errorInfo != null && errorInfo.getErrorCode() == 10003) {
                    _newPatient = true;
                    // this is considered as a success case
                    _appointmentsViewModelEventListener.onFindUserComplete(retrofitErrorToRestClientException(_findUserResponseException).getErrorInfo());
                } else {
                    _newPatient = false;
                    _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_findUserResponseException));
                }

                // Both the error and the flag are cleared so the same find-user result is not
                // reported twice.
                _findUserResponseException = null;
                _actionFindUser = false;
            } else if (_findUserResponse != null) {
                _appointmentsViewModelEventListener.onFindUserComplete(_findUserResponse.getErrorInfo());
                _findUserResponse = null;
                _actionFindUser = false;
            }
        }

        // Each flag below is cleared only once its response is present, so a flag set without a
        // response stays pending across calls.
        if (_notifyGetDefaultAppointments) {
            if (_baseAppointmentResponse != null) {
                _appointmentsViewModelEventListener.onQueueSlotsFetchComplete(_baseAppointmentResponse.getErrorInfo());
                _notifyGetDefaultAppointments = false;
            }
        }

        if (_notifyAppointmentAction) {
            if (_followupAppointmentResponse != null) {
                _appointmentsViewModelEventListener.onAppointmentActionComplete(_followupAppointmentResponse.getErrorInfo(), _requestId);
                _notifyAppointmentAction = false;
                _requestId = 0;
                // When a follow-up response is present, this return ends the dispatch early, so
                // the check-in, booking, registration, queue, edit, slot-info and session-summary
                // notifications wait for a later call.
                return;
            } else if (_appointmentActionResponse != null) {
                _appointmentsViewModelEventListener.onAppointmentActionComplete(_appointmentActionResponse.getErrorInfo(), _requestId);
                _notifyAppointmentAction = false;
                _requestId = 0;
            }
        }

        if (_notifyCheckIn) {
            if (_appointmentActionResponse != null) {
                _appointmentsViewModelEventListener.onCheckInComplete(_appointmentActionResponse.getErrorInfo());
                _notifyCheckIn = false;
            }
        }

        // The check-in and booking blocks read _appointmentActionResponse, which is not reset
        // here; it stays available to later passes.
        if (_actionBookAppointmentCompleted) {
            if (_appointmentActionResponse != null) {
                _appointmentsViewModelEventListener.onBookAppointmentComplete(_bookedQueueSlot, _bookedAction);
                _actionBookAppointmentCompleted = false;
            }
        }

        if (_actionRegisterFamilyAndBook) {
            if (_registerFamilyAndBookResponse != null) {
                _appointmentsViewModelEventListener.onRegisterFamilyMemberAndBook(_registerFamilyAndBookResponse.getErrorInfo());
                _actionRegisterFamilyAndBook = false;
            }
        }

        if (_actionRegisterAndBook) {
            if (_registerAndBookResponse != null) {
                _appointmentsViewModelEventListener.onRegisterMemberAndBook(_registerAndBookResponse.getErrorInfo());
                _actionRegisterAndBook = false;
            }
        }

        if (_notifyGetQueuesInUse) {
            _appointmentsViewModelEventListener.onQueuesInUseFetched();
            _notifyGetQueuesInUse = false;
        }

        if (_actionEditUser) {
            if (_editUserResponse != null) {
                _appointmentsViewModelEventListener.onEditUserComplete(_editUserResponse.getErrorInfo());
                _actionEditUser = false;
                _editUserResponse = null;
            }
        }

        if (actionGetQueueSlotInfo) {
            if (_queueSlotInfoResponse != null) {
                _appointmentsViewModelEventListener.onGetQueueSlotInfo(_queueSlotInfoResponse.getErrorInfo());
                actionGetQueueSlotInfo = false;
            }
        }

        if (_actionGetAvailableFreeSlots) {
            if (_availableFreeSlotsResponse != null) {
                _appointmentsViewModelEventListener.onGetAvailableFreeSlots(_availableFreeSlotsResponse.getErrorInfo());
                _availableFreeSlotsResponse = null;
                _actionGetAvailableFreeSlots = false;
            }
        }

        if (_actionSessionSummaryUpdate) {
            if (_sessionSummaryResponse != null) {
                _appointmentsViewModelEventListener.onSessionSummaryFetched(_sessionSummaryResponse.errorInfo);
                _actionSessionSummaryUpdate = false;
            }
        }
    }

    public String getName() {
        return Util.makeNameAndTitle(_user);
    }

    public List<Practice> getPractices() {
        return _user != null ? _user.getPractices() : Collections.<Practice>emptyList();
    }

    /**
     * Moves the shared view date forward in place, with no upper bound.
     */
    public List<PracticeQueueSession> nextDay(int filter) {
        _selectedQueueViewDate.add(Calendar.DAY_OF_MONTH, 1);
        return getPracticeQueueSessions(filter);
    }

    public List<PracticeQueueSession> previousDay(int filter) {
        // Stepping back happens only while the view date is not before the current instant. The
        // comparison includes time of day, so a view date earlier today than now no longer moves
        // back.
        if (!_selectedQueueViewDate.before(Calendar.getInstance()))
            _selectedQueueViewDate.add(Calendar.DAY_OF_MONTH, -1);
        return getPracticeQueueSessions(filter);
    }

    public Calendar getAppointmentDate() {
        return _selectedAppointmentDate;
    }

    /**
     * Default slots take precedence over the live slots of the loaded response.
     */
    public List<QueueSlot> getQueueSlots() {
        if (_defaultQueueSlots != null)
            return _defaultQueueSlots;
        if (_baseAppointmentResponse != null)
            return _baseAppointmentResponse.getLiveQueueSlots();
        return Collections.emptyList();
    }

    /**
     * Requires non-null _user and _baseAppointmentResponse. Selection is reset first, so a
     * practice or queue that cannot be found leaves nothing selected, and the session id stays -1.
     */
    private void updateDefaultPracticeQueueSession() {
        _selectedPractice = null;
        _selectedQueue = null;
        _selectedSessionId = -1;

        for (Practice practice : _user.getPractices())
            if (practice.getAddressId() == _baseAppointmentResponse.getPracticeId()) {
                _selectedPractice = practice;

                for (Queue queue : getPracticeQueues(practice))
                    if (queue.getId() == _baseAppointmentResponse.getQueueId()) {
                        _selectedQueue = queue;
                        _selectedSessionId = _baseAppointmentResponse.getSessionId();
                        break;
                    }
                // Only the first practice whose address id matches is used; its queues are the
                // only ones searched.
                break;
            }
    }

    public Practice getSelectedPractice() {
        return _selectedPractice;
    }

    public QueueSlot getSelectedQueueSlot() {
        return _selectedQueueSlot;
    }

    public void setSelectedQueueSlot(QueueSlot queueSlot) {
        _selectedQueueSlot = queueSlot;
    }

    public void executeBookAppointment(int bookForUserId, int appointTypeId, int hours,
                                       int minutes, int languageId, boolean checkIn,
                                       int serviceId, String serviceName,
                                       int bookedForType, int userID, int numberOfAppointments,
                                       BookAppointmentDialogResult bookAppointmentDialogResult) {
        // Nothing happens without a loaded appointment response and a session whose instance state
        // is valid.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return;

        int queueId = _baseAppointmentResponse.getQueueId();
        // bookedForType 1 maps to booking status 2; every other value maps to 1.
        int bookingStatus = bookedForType == 1 ? 2 : 1;
        // With no selected slot the request carries unique id 0 and a null last-updated time.
        int slotUniqueId=0;

        Date lastUpdatedTime;
        if (_selectedQueueSlot != null) {
            slotUniqueId = _selectedQueueSlot.getUniqueId();
            lastUpdatedTime = _selectedQueueSlot.getLastUpdatedTime();
        } else {
            lastUpdatedTime = null;
        }
        // Hours and minutes are summed in microseconds as a long. For example, 1 h 30 min gives
        // 3,600,000,000 + 1,800,000,000 = 5,400,000,000, which is too large for an int.
        long appointmentDurationInMicros = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);

            _pendingAppointmentRequest = new BookAppointmentRequest(0, _selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
                    queueId, bookForUserId,
                    slotUniqueId, appointmentDurationInMicros, appointTypeId, checkIn,
                    lastUpdatedTime, languageId, _sessionData.getUser().getUserId(), serviceId,
                    serviceName, bookedForType, userID,true,numberOfAppointments,
                    bookingStatus,bookAppointmentDialogResult);
            callBookAppointmentApi(  _pendingAppointmentRequest);
    }

    /**
     * Flags and the request id are set before the asynchronous call, so notifyResponse sees them
     * when the callback runs.
     */
    void callBookAppointmentApi(final BookAppointmentRequest firstRequest) {
        taskStateChanged(true, TASK_ID_BOOK_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        // This id is handed to onAppointmentActionComplete and reset to 0 after delivery; cancel,
        // check-in and check-out use 504, 505 and 506.
        _requestId = 503;
        // Booking with check-in also raises onCheckInComplete from the same response, in addition
        // to onAppointmentActionComplete.
        _notifyCheckIn = firstRequest.checkedIn;

        _appointmentApi.bookAppointment(firstRequest, new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;
                 _bookedAction=1;
                if(_appointmentActionResponse!=null) {
                    _bookedQueueSlot = findQueueSlotForBookedUser(firstRequest.bookedForUserId, _appointmentActionResponse.getLiveQueueSlots());
                    _demographyForm = appointmentResponse.demography;
                }
                _actionBookAppointmentCompleted = true;
                // A non-zero server error code still reports the appointment action and the
                // booking as complete; only the check-in notification is dropped.
                if (appointmentResponse.getErrorInfo() != null && appointmentResponse.getErrorInfo().getErrorCode()!=0){
                    _notifyCheckIn=false;
                    String errorMessage = appointmentResponse.getErrorInfo().getErrorMessage();
                    showErrorMessageDialog(_selectedQueueSlot,firstRequest.checkedIn,
                            firstRequest.appointmentDuration,
                            firstRequest.appointmentTypeId,firstRequest.bookedForUserId,
                            firstRequest.serviceId, null,"",
                            errorMessage,
                            "",
                            "",
                            302,
                            firstRequest.numberOfAppointments);
                }else{
                    setShowMessageOnBookAppointDialog(false);
                }
                // The task is marked finished before notifying, so listeners observe a state that
                // is no longer busy.
                taskStateChanged(false, TASK_ID_BOOK_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                _notifyCheckIn = false;
                // On transport failure only onError is reported; the action flag is cleared, and
                // the booking-complete flag is never set on this path.
                _notifyAppointmentAction = false;
                 showErrorMessageDialog(_selectedQueueSlot,firstRequest.checkedIn,
                         firstRequest.appointmentDuration,
                         firstRequest.appointmentTypeId,firstRequest.bookedForUserId,
                         firstRequest.serviceId, null,"",

                         retrofitError.getMessage(),
                         "",
                         "",
                         302,
                         firstRequest.numberOfAppointments);

                taskStateChanged(false, TASK_ID_BOOK_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    public List<User> getBookedUsers() {
        if (_baseAppointmentResponse != null && _baseAppointmentResponse.getUsers() != null)
            return _baseAppointmentResponse.getUsers();
        return Collections.emptyList();
    }

    /**
     * Resets both counters, so getCheckedInUsersCount reflects only the most recent count call.
     */
    public int getBookedUsersCount() {
        _numberOfBookedUsers = 0;
        _numberOfCheckedInUsers = 0;

        if (_baseAppointmentResponse == null)
            return 0;
        return getBookedUsersCount(_baseAppointmentResponse.getLiveQueueSlots());
    }

    /**
     * Counts slots whose status is in the set below and, among those, the checked-in ones. For a
     * null or empty list both counters become 0.
     */
    public int getBookedUsersCount(List<QueueSlot> queueSlots) {
        _numberOfBookedUsers = 0;
        _numberOfCheckedInUsers = 0;

        if (queueSlots == null || queueSlots.size() == 0)
            return 0;

        for (QueueSlot queueSlot : queueSlots) {
            int slotStatus = queueSlot.getSlotStatus();
            if (slotStatus == 2 || slotStatus == 4 || slotStatus == 6
                    || slotStatus == 5 || slotStatus == 10 || slotStatus == 13) {
                _numberOfBookedUsers++;

                if (queueSlot.isCheckedIn())
                    _numberOfCheckedInUsers++;
            }
        }
        return _numberOfBookedUsers;
    }

    /**
     * Valid only after one of the getBookedUsersCount methods has run.
     */
    public int getCheckedInUsersCount() {
        return _numberOfCheckedInUsers;
    }

    /**
     * Uses the slot's bill id and last-updated time; the same session guard as booking applies.
     */
    public void executeCancelAppointment(QueueSlot queueSlot, int languageId) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return;

        CancelAppointmentRequest cancelAppointmentRequest = new CancelAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                queueSlot.getUserId(),
                queueSlot.getUniqueId(),
                queueSlot.getLastUpdatedTime(),
                languageId, _sessionData.getUser().getUserId(),
                queueSlot.getBillId());

        taskStateChanged(true, TASK_ID_CANCEL_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId=504;
        _appointmentApi.cancelAppointment(cancelAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;
                taskStateChanged(false, TASK_ID_CANCEL_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TASK_ID_CANCEL_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    /**
     * With no session data the offset defaults to 0. This method also requires a loaded
     * appointment response and a selected appointment date, since neither is checked before use.
     */
    public void executeCheckIn(QueueSlot queueSlot, int languageId) {
        int timeZoneOffset = _sessionData != null ? _sessionData.timeZoneOffset : 0;

        // -1 means the slot cannot be checked in
        if (queueSlot.canCheckIn(timeZoneOffset) == -1 || queueSlot.isCheckedIn())
            return;

        BaseAppointmentRequest baseAppointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                 queueSlot.getUserId(),
                queueSlot.getUniqueId(),
                queueSlot.getLastUpdatedTime(),
                languageId);

        taskStateChanged(true, TASK_ID_CHECK_IN);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 505;
        // Check-in raises both the appointment-action and the check-in notifications.
        _notifyCheckIn = true;

        _appointmentApi.checkIn(baseAppointmentRequest, new Callback<AppointmentCheckInResponse>() {
            @Override
            public void success(AppointmentCheckInResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;

                // The local slot is marked checked in only when the server reports success;
                // otherwise the listener sees the response unchanged.
                if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    _demographyForm = appointmentResponse.demography;
                    QueueSlot checkInQueueSlot = findQueueSlot(appointmentResponse);

                    if(checkInQueueSlot != null) {
                        checkInQueueSlot.setCheckedIn(true);
                    }
                }
                taskStateChanged(false, TASK_ID_CHECK_IN);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                _notifyAppointmentAction = false;
                _notifyCheckIn = false;
                taskStateChanged(false, TASK_ID_CHECK_IN);
                notifyResponse();
            }
        });
    }

    /**
     * Only a slot that is already checked in can be checked out. Like check-in, this requires a
     * loaded appointment response and a selected date.
     */
    public void executeCheckOut(QueueSlot queueSlot, int languageId, boolean autoCheckIn) {
        if (!queueSlot.isCheckedIn())
            return;

        SetAutoCheckInRequest setAutoCheckInRequest = new SetAutoCheckInRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                queueSlot.getUserId(),
                queueSlot.getUniqueId(),
                queueSlot.getLastUpdatedTime(),
                languageId, autoCheckIn);
        taskStateChanged(true, TASK_ID_CHECK_OUT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
                // Check-out raises only the appointment-action notification, not
                // onCheckInComplete.
                _requestId = 506;
        _appointmentApi.checkOut(setAutoCheckInRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;

                // The local slot is cleared of its checked-in state only on a successful response.
                if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    QueueSlot checkInQueueSlot = findQueueSlot(appointmentResponse);
                    if(checkInQueueSlot != null) {
                        checkInQueueSlot.setCheckedIn(false);
                    }
                }
                taskStateChanged(false, TASK_ID_CHECK_OUT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TASK_ID_CHECK_OUT);
                notifyResponse();
            }
        });
    }
}
