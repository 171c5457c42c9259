package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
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
 * Appointment screen state shared by subclasses. Each request sets its flags and `_requestId`
 * before the API call, and the callbacks read them back before `notifyResponse`.
 */
public class BaseAppointmentViewModel extends BaseViewModel {

    public interface AppointmentViewModelEventListener extends
            BusyStateChangeListener {
        public void onSessionSummaryUpdate(ErrorInfo error);

        public void onSessionSummaryFetched(ErrorInfo error);

        public void onQueueSlotsUpdate(ErrorInfo error, boolean isFullUpdate);

        public void onStartConsultationFromInputDeviceClick(QueueSlot clickedQueueSlot, ErrorInfo error);

        public void onQueuesInUseFetched();

        public void onGetQueueSlotInfo(ErrorInfo error);

        public void onQueueSlotsFetchComplete(ErrorInfo error);

        public void onConnectionChange(boolean isConnected, boolean firstConnect);

        public void onAppointmentActionComplete(ErrorInfo error, int actionType);

        public void onBookAppointmentComplete(QueueSlot queueSlot, int actionType);

        public void onCheckInComplete(ErrorInfo error);

        public void onFindUserComplete(ErrorInfo error);

        public void onRegisterMemberAndBook(ErrorInfo error);

        public void onRegisterFamilyMemberAndBook(ErrorInfo error);

        public void onEditUserComplete(ErrorInfo error);

        public void onTvQueueSlotUpdate(OnGoingConsultation queueSlot);

        public void onTvQueueUpdate(Queue queue);

        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlot, List<User> user, String action);

        public void onTvLocationUpdate(Location location);

        public void onTvTeamUpdate(TvTeamUpdateResponse location);

        public void onGetAvailableFreeSlots(ErrorInfo error);
    }




    protected Calendar _followUpApptDateCalendar; // this is used to avoid new date
    // initialization on every call
    boolean _hasTVRole = false;

    /**
     * 12-hour time with an AM/PM marker, for example 14:05 gives "02:05 PM".
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    protected Practice _selectedPractice;
    protected Queue _selectedQueue;
    protected QueueSlot _selectedQueueSlot;
    protected boolean _deviceTypeMobile;

    protected User _user;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected SessionData _sessionData;
    protected AppointmentApi _appointmentApi;

    protected boolean _notifyAppointmentAction;

    protected RetrofitError _responseException;
    protected QueueListResponse _queuesInUse;
    protected int _requestId;

    BaseUser _bookingUser;
    protected List<UserFollowUpDate> _userFollowUpDates;
    protected List<SalesChannelCategory> _salesChannelCategories;
    protected List<SalesChannel> _salesChannels;
    protected List<Address> _payers;
    protected boolean _newPatient;

    private List<LastVisitInfo> _lastVisitDetails;

    protected boolean _reviewVisit; // refers to follow up
    protected Date _lastVisitDate; // refers to last visit date

    //follow up appt booking
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    protected BaseAppointmentResponse _followupAppointmentResponse; // holds followups fetched
    protected PracticeQueueSession _followUpApptQueueSession;
    protected Date _followUpApptDate;
    protected QueueSlot _followUpApptQueueSlot;
    protected BaseUser _followUpApptUser; // the user for which the follow up is being booked

    protected BookAppointmentRequest _pendingAppointmentRequest;
    protected QueueSlot _bookedQueueSlot;
    protected int _bookedAction;
    protected BaseAppointmentResponse _appointmentActionResponse;
    protected boolean _notifyCheckIn;
    protected boolean _actionBookAppointmentCompleted;
    protected Form _demographyForm;
    protected List<QueueSlotStatus> _queueSlotStatusList;
    /**
     * Returns an empty list instead of null. Otherwise it returns the stored list itself.
     */
    public List<SalesChannel> getSalesChannels() {
        return _salesChannels == null ? Collections.<SalesChannel>emptyList() : _salesChannels;
    }

    public List<SalesChannelCategory> getSalesChannelCategories() {
        return _salesChannelCategories == null ? Collections.<SalesChannelCategory>emptyList() : _salesChannelCategories;
    }

    public List<Address> getPayers() {
        return _payers == null ? Collections.<Address>emptyList() : _payers;
    }

    public void setNewPatient(boolean newPatient) {
        _newPatient = newPatient;
    }

    public boolean isNewPatient() {
        return _newPatient;
    }


    public List<PracticeQueueSession> getPracticeTransferQueueSessions(int queueTypeId, Calendar dateCalendar, int currentQueueId) {
        if (_user == null || _user.getPractices() == null || _user.getPractices().size() == 0) {
            return Collections.emptyList();
        }
        List<PracticeQueueSession> sessions = new ArrayList<>();
        int weekDayId = dateCalendar.get(Calendar.DAY_OF_WEEK);
        for (Practice practice : _user.getPractices()) {
            if (practice == null) {
                continue;
            }
            List<Queue> queues = getPracticeTransferQueues(practice);
            for (Queue queue : queues) {
                if (queue == null)
                    continue;
                // The queue the slot already sits in is never offered as a transfer target.
                if (queue.getId() == currentQueueId) {
                    continue;
                }
                // filter 2 keeps only the practice's own queue, any other filter keeps the queues in use
                if (queueTypeId == 2) {
                    if (queue.getId() != practice.getQueueId()) {
                        continue;
                    }
                } else if (!isQueueInUse(queue)) {
                    continue;
                }

                QueueTiming timing = queue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDayId));
                if (timing == null) {
                    continue;
                }
                // Holds one text per timing pair, by pair index. On non-mobile, non-TV devices
                // these become the three columns of a single row per queue.
                String formattedSessions[] = new String[3];
                int stringCount = 0;
                int pairCount = timing.getTimingPairSize();
                for (int i = 0; i < pairCount; i++) {
                    Date startDate = timing.getStartTime(i);
                    Date endDate = timing.getEndTime(i);
                    // Skips pairs that are missing, marked INVALID_DATE, or zero length (start
                    // equals end). No entry is made for them.
                    if (startDate == null || endDate == null || startDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(startDate)) {
                        continue;
                    }
                    // Start and end are on two lines, for example "09:00 AM\n01:00 PM". The
                    // follow-up list uses " - " instead.
                    String formattedSessionText = String.format("%s\n%s", _sessionTimeFormatter.format(startDate), _sessionTimeFormatter.format(endDate));
                    // Mobile and TV layouts get one entry per timing pair, each carrying its own
                    // sessionId. The other layout collects the pairs and adds one combined entry
                    // after the loop.
                    if (_deviceTypeMobile || _hasTVRole) { //combined
                        PracticeQueueSession _practiceQueueSessions = new PracticeQueueSession();
                        _practiceQueueSessions.practice = practice;
                        _practiceQueueSessions.queue = queue;
                        _practiceQueueSessions.sessionId = i;
                        _practiceQueueSessions.sessionOne = formattedSessionText;
                        sessions.add(_practiceQueueSessions);
                    } else {
                        formattedSessions[i] = formattedSessionText;
                        stringCount++;
                    }
                }
                if (!_deviceTypeMobile && !_hasTVRole && stringCount != 0) {
                    PracticeQueueSession _practiceQueueSessions = new PracticeQueueSession();
                    _practiceQueueSessions.practice = practice;
                    _practiceQueueSessions.queue = queue;
                    for (int i = 0; i < 3; i++) {
                        if (formattedSessions[i] == null) {
                            continue;
                        }
                        switch (i) {
                            case 0:
                                _practiceQueueSessions.sessionOne = formattedSessions[i];
                                // sessionId is set only from pair 0. If pair 0 was skipped, the
                                // combined entry carries no sessionId from this loop.
                                _practiceQueueSessions.sessionId = i;
                                break;
                            case 1:
                                _practiceQueueSessions.sessionTwo = formattedSessions[i];
                                break;
                            case 2:
                                _practiceQueueSessions.sessionThree = formattedSessions[i];
                                break;
                        }
                    }
                    sessions.add(_practiceQueueSessions);
                }
            }
        }
        return sessions;
    }

    List<Queue> getPracticeTransferQueues(Practice practice) {
        if (practice == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return Collections.emptyList();
        Queue selectedQueue = _selectedQueue;
        // transfer queue policies 0 and 1 allow all queues of the practice
        boolean sourceAdmin = selectedQueue != null && (selectedQueue.getTransferQueuesPolicy() == 0 || _selectedQueue.getTransferQueuesPolicy() == 1);
        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if (adminPractices != null && adminPractices.size() > 0) {
            for (Practice adminPractice : adminPractices) {
                // Swaps in the admin copy of the same practice, matched by address id, so the
                // queue lists come from the admin data.
                if (adminPractice != null && adminPractice.getAddressId() == practice.getAddressId()) { //Yes the current user is PSS of the current practice in the loop
                    practice = adminPractice; //use the matching admin practice
                    break;
                }
            }
        }
        return sourceAdmin ? practice.getQueues() : practice.getTransferQueues();
    }

    public List<Queue> getSelectedPracticeTransferQueues() {
        return getPracticeTransferQueues(_selectedPractice);
    }






    /**
     * A null response clears every billing field and the visit state. A non-null one copies the
     * response lists as they are, and they may be null.
     */
    void setBillingFormProperties(FindUserResponse response) {
        if (response != null) {
            _bookingUser = response.user;
            _userFollowUpDates = response.userFollowUpDates;
            _salesChannelCategories = response.salesChannelCategories;
            _salesChannels = response.salesChannels;
            _payers = response.payers;
            // Error 10003 marks the patient as new whatever isPracticeMember says.
            if(response.errorInfo != null && response.errorInfo.getErrorCode() == 10003) {
                _newPatient = true; //patient is not a practice member
            } else {
                _newPatient = !response.isPracticeMember;
            }
            // Must be assigned before setUserVisit, which reads `_lastVisitDetails`.
            _lastVisitDetails = response.lastVisitDetails;
            setUserVisit(_bookingUser == null ? 0 : _bookingUser.userId);

        } else {
            _bookingUser = null;
            _userFollowUpDates = null;
            _salesChannels = null;
            _salesChannelCategories = null;
            _payers = null;
            _newPatient = false;
            _lastVisitDetails = null;
            setUserVisit(0);
        }
    }

    /**
     * Returns the index of the first payer with that id. Returns -1 when payerId is below 1, there
     * are no payers, or none matches.
     */
    public int getPayerPosition(int payerId) {
        int position = -1;
        if (payerId >= 1 && _payers != null) {
            int len = _payers.size();
            for (int i = 0; i < len; i++) {
                Address payer = _payers.get(i);
                if (payer == null)
                    continue;
                if (payer.getId() == payerId) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * With no details or userId 0, visit state is reset. If no entry matches the user,
     * `_reviewVisit` and `_lastVisitDate` keep their previous values.
     */
    private void setUserVisit(int userId) {
        if (_lastVisitDetails == null || _lastVisitDetails.isEmpty() || userId == 0) {
            _reviewVisit = false;
            _lastVisitDate = null;
            return;
        }
        for (LastVisitInfo visitInfo : _lastVisitDetails) {
            if (visitInfo == null)
                continue;
            if (visitInfo.userId == userId) {
                _reviewVisit = visitInfo.reviewVisit;
                _lastVisitDate = visitInfo.lastVisitDate;
                break;
            }
        }
    }

    public List<LastVisitInfo> getLastVisitDetails() {
        return _lastVisitDetails;
    }

    public void setReviewVisit(boolean reviewVisit) {
        _reviewVisit = reviewVisit;
    }

    public boolean isReviewVisit() {
        return _reviewVisit;
    }

    public List<PracticeQueueSession> getPracticeFollowupQueueSessions(Calendar dateCalendar) {
        if (_user == null || _user.getPractices() == null || _user.getPractices().size() == 0) {
            return Collections.emptyList();
        }
        List<PracticeQueueSession> sessions = new ArrayList<>();
        int weekDayId = dateCalendar.get(Calendar.DAY_OF_WEEK);
        Practice practice = getSelectedPractice(); //the selected practice of user
        if (practice == null) {
            // Returns null rather than an empty list when no practice is selected. An empty list
            // means there is no user or the user has no practices.
            return null;
        }
        List<Queue> queues = getPracticeFollowupQueues(practice);
        for (Queue queue : queues) {
            if (queue == null)
                continue;
            // only queue types 1 and 3 take follow ups
            if ((queue.getQueueTypeId() == 1 || queue.getQueueTypeId() == 3)
                    && isQueueInUse(queue)) {
                QueueTiming timing = queue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDayId));
                if (timing == null) {
                    continue;
                }
                int pairCount = timing.getTimingPairSize();
                for (int i = 0; i < pairCount; i++) {
                    Date startDate = timing.getStartTime(i);
                    Date endDate = timing.getEndTime(i);
                    if (startDate == null || endDate == null || startDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(startDate)) {
                        continue;
                    }
                    String formattedSessionText = String.format("%s - %s", _sessionTimeFormatter.format(startDate), _sessionTimeFormatter.format(endDate));
                    PracticeQueueSession _practiceQueueSessions = new PracticeQueueSession();
                    _practiceQueueSessions.practice = practice;
                    _practiceQueueSessions.queue = queue;
                    _practiceQueueSessions.sessionId = i;
                    _practiceQueueSessions.sessionOne = formattedSessionText;
                    sessions.add(_practiceQueueSessions);
                }
            }
        }
        return sessions;
    }

    /**
     * Follow-up sessions use all queues of the practice, with no transfer policy check. Returns an
     * empty list when there is no practice or no valid session.
     */
    List<Queue> getPracticeFollowupQueues(Practice practice) {
        if (practice == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return Collections.emptyList();
        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if (adminPractices != null && adminPractices.size() > 0) {
            for (Practice adminPractice : adminPractices) {
                if (adminPractice != null && adminPractice.getAddressId() == practice.getAddressId()) { //Yes the current user is PSS of the current practice in the loop
                    practice = adminPractice; //use the matching admin practice
                    break;
                }
            }
        }
        return practice.getQueues();
    }

    /**
     * Returns false when the queues-in-use response is missing or its queue list is null or empty.
     */
    public boolean hasQueueInUseFetched() {
        return (_queuesInUse != null && _queuesInUse.queues != null && _queuesInUse.queues.size() > 0);
    }

    public void executeGetFollowupAppointments(int languageId, final PracticeQueueSession queueSession, Date apptDate) {
        if (queueSession == null || apptDate == null) {
            return;
        }
        // Formatted as yyyy-MM-dd for the request.
        String apptDateStr = _appointmentDateFormatter.format(apptDate.getTime());
        // Tags the response for notifyResponse. 543 marks the follow-up slot fetch, and 542 marks
        // the follow-up booking.
        _requestId = 543;
        _notifyAppointmentAction = true;
        taskStateChanged(true, 1);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _appointmentApi.getAppointmentsForDoctor(
                languageId, apptDateStr,
                _user.getUserId(),
                queueSession.getPracticeId(),
                queueSession.sessionId,
                queueSession.getQueueId(),
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                        _followupAppointmentResponse = appointmentResponse;
                        // Task state is cleared before notifyResponse so listeners see the task as
                        // finished.
                        taskStateChanged(false, 1);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        // On failure no appointment action is reported; only `_responseException`
                        // is left for notifyResponse.
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, 1);
                        notifyResponse();
                    }
                });
    }

    /**
     * Keeps only slots with status 1. The stored response is cleared after a successful read, so a
     * second call returns null until the next fetch. A response with no slots is not cleared.
     */
    public List<QueueSlot> getFollowupQueueSlots() {
        if (_followupAppointmentResponse == null) {
            return null;
        }
        List<QueueSlot> queueSlots = _followupAppointmentResponse.getLiveQueueSlots();
        if (queueSlots == null || queueSlots.isEmpty()) {
            return null;
        }
        List<QueueSlot> freeSlots = new ArrayList<>();
        for (QueueSlot slot : queueSlots) {
            if (slot.getSlotStatus() == 1) {
                freeSlots.add(slot);
            }
        }
        // Consumed once, so stale slots are not shown for a later session or date.
        _followupAppointmentResponse = null;
        return freeSlots;
    }

    public void setFollowUpApptQueueSlot(QueueSlot queueSlot) {
        _followUpApptQueueSlot = queueSlot;
    }

    public void setFollowUpApptQueueSession(PracticeQueueSession practiceQueueSession) {
        _followUpApptQueueSession = practiceQueueSession;
    }
    public void setFollowUpApptDate(Date date) {
        _followUpApptDate = date;
    }
    public PracticeQueueSession getFollowUpApptQueueSession() {
        return _followUpApptQueueSession;
    }

    /**
     * One Calendar is reused for every call, and callers share it. With no follow-up date set, it
     * keeps whatever time it last held.
     */
    public Calendar getFollowUpApptDateCalendar() {
        if (_followUpApptDateCalendar == null) {
            _followUpApptDateCalendar = Calendar.getInstance();
        }
        if (_followUpApptDate != null) {
            _followUpApptDateCalendar.setTime(_followUpApptDate);
        }
        return _followUpApptDateCalendar;
    }

    public BaseUser getFollowUpApptUser() {
        return _followUpApptUser;
    }

    public void setFollowUpApptUser(BaseUser user) {
        _followUpApptUser = user;
    }

    public void executeBookFollowupAppointment(int bookForUserId, int appointmentTypeId, int durationHours, int durationMinutes,
                                               int languageId, boolean isCheckIn, int serviceId, String serviceIds,
                                               int bookedByFlag, int familyBookFlag, int numberOfAppointments,
                                               BookAppointmentDialogResult dialogResult) {
        // Returns without any callback when the follow-up session, the slot or a valid session is
        // missing, so no busy state is raised.
        if (_followUpApptQueueSession == null || _followUpApptQueueSlot == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        final int APPOINTMENT_BOOK_OPCODE = 2;
        // The duration is in microseconds. For example, 1 h 30 min gives 3,600,000,000 +
        // 1,800,000,000 = 5,400,000,000.
        long duration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        _pendingAppointmentRequest = new BookAppointmentRequest(0,
                _followUpApptDate,
                _followUpApptQueueSession.getPracticeId(),
                _followUpApptQueueSession.sessionId,
                _followUpApptQueueSession.getQueueId(),
                bookForUserId,
                _followUpApptQueueSlot.getUniqueId(),
                duration,
                appointmentTypeId,
                isCheckIn,
                _followUpApptQueueSlot.getLastUpdatedTime(),
                languageId,
                _sessionData.getUser().getUserId(),
                serviceId,
                serviceIds,
                bookedByFlag,
                familyBookFlag,
                true,
                numberOfAppointments,
                APPOINTMENT_BOOK_OPCODE,
                dialogResult
        );
        callBookFollowupAppointmentApi(_pendingAppointmentRequest);
    }

    void callBookFollowupAppointmentApi(final BookAppointmentRequest appointmentRequest) {
        taskStateChanged(true, 2);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 542;
        Callback<BookAppointmentResponse> callback;
        // Starts from the request's check-in flag. Both the error path and the failure path reset
        // it to false.
        _notifyCheckIn = appointmentRequest.checkedIn;
        callback = new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse appointmentResponse,
                                Response response) {
                _appointmentActionResponse = appointmentResponse;
                _bookedAction = 1;
                if (_appointmentActionResponse != null) {
                    // Picks out the booked user's slot from the live slots returned with the
                    // booking.
                    _bookedQueueSlot = findQueueSlotForBookedUser(appointmentRequest.bookedForUserId, _appointmentActionResponse.getLiveQueueSlots());
                    _demographyForm = appointmentResponse.demography;
                }
                // A non-zero error code in a successful HTTP response is handled as a booking
                // error. The follow-up selection is kept so the booking can be retried.
                if (appointmentResponse != null && appointmentResponse.getErrorInfo() != null
                        && appointmentResponse.getErrorInfo().getErrorCode() != 0) {
                    // Set on the error path as well, so the booking is marked complete either way.
                    _actionBookAppointmentCompleted = true;
                    _notifyCheckIn = false;
                    String errorMessage = appointmentResponse.getErrorInfo().getErrorMessage();
                    showErrorMessageDialog(_selectedQueueSlot, appointmentRequest.checkedIn,
                            appointmentRequest.appointmentDuration, appointmentRequest.appointmentTypeId,
                            appointmentRequest.bookedForUserId,
                            appointmentRequest.serviceId, null, "", errorMessage, "", "",
                            307, appointmentRequest.numberOfAppointments);
                } else {
                    // On success all follow-up selections are cleared, so the next follow-up
                    // starts empty.
                    _actionBookAppointmentCompleted = true;
                    setReviewVisit(false);
                    setFollowUpApptQueueSession(null);
                    setFollowUpApptDate(null);
                    setFollowUpApptQueueSlot(null);
                    setFollowUpApptUser(null);
                    setShowMessageOnBookAppointDialog(false);
                }
                taskStateChanged(false, 2);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyCheckIn = false;
                _notifyAppointmentAction = false;
                showErrorMessageDialog(_selectedQueueSlot, appointmentRequest.checkedIn,
                        appointmentRequest.appointmentDuration, appointmentRequest.appointmentTypeId,
                        appointmentRequest.bookedForUserId,
                        appointmentRequest.serviceId, null, "", error.getMessage(), "", "",
                        307, appointmentRequest.numberOfAppointments);
                taskStateChanged(false, 2);
                notifyResponse();
            }
        };
        _appointmentApi.bookAppointment(appointmentRequest, callback);
    }

    public List<QueueSlotStatus> getQueueSlotStatusList() {
        return _queueSlotStatusList;
    }
    
    public void setQueueSlotStatusList(List<QueueSlotStatus> queueSlotStatusList) {
        _queueSlotStatusList = queueSlotStatusList;
    }
    
    public void executeGetDefaultAppointments(int languageId) {
    }

    void updateUser(User responseUser) {
    }

}
