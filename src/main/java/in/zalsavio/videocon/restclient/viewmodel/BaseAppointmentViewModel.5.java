package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.EditAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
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
 * View-model state and server calls for booking, editing and registering appointments in the
 * selected practice, queue and session. Each call marks a task busy and clears the same task id on
 * both success and failure before notifying listeners.
 */
public class BaseAppointmentViewModel extends BaseViewModel {

    protected AppointmentApi _appointmentApi;
    protected UserApi _userApi;
    protected SessionData _sessionData;
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat(
            "yyyy-MM-dd");
    protected Practice _selectedPractice;
    protected BaseAppointmentResponse _baseAppointmentResponse;
    protected FindUserResponse _findUserResponse;
    protected Queue _selectedQueue;
    protected QueueSlot _selectedQueueSlot;
    protected int _selectedSessionId;
    protected Calendar _selectedAppointmentDate;

    protected boolean _actionBookAppointmentCompleted;
    protected boolean _actionFindUser;
    protected boolean _actionRegisterAndBook;
    protected BaseAppointmentResponse _appointmentActionResponse;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected int _bookedAction;
    protected RetrofitError _findUserResponseException;
    Notification _notification;
    protected boolean _notifyAppointmentAction;
    protected RegisterAndBookResponse _registerAndBookResponse;
    protected int _requestId;
    protected RetrofitError _responseException;

	List<QueueSlot> _waitListedQueueSlots;

    GroupMemberAddRequest _lastGroupAdd;

    public void setNotification(Notification notification) {
        _notification = notification;
    }

    /**
     * Requires setNotification to have been called first. Practice and Queue are built carrying
     * only the ids from the notification.
     */
    public void getAppointmentsForNotification(int languageId) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(_notification.appointmentDate);

        final Practice practice = new Practice();
        practice.setAddressId(_notification.enterpriseId);

        Queue queue = new Queue();
        queue.setId(_notification.queueId);

        PracticeQueueSession pq = new PracticeQueueSession();
        pq.practice = practice;
        pq.queue = queue;
        pq.sessionId = _notification.sessionId;

        // The view date is set before the practice, queue and session are changed.
        setSelectedQueueViewDate(calendar);
        changePracticeQueueSession(pq, languageId);
    }

    /**
     * Linear search over the loaded users. Returns null if nothing is loaded or no user has the
     * id.
     */
    public User findUser(int userId) {
        if (_baseAppointmentResponse == null) {
            return null;
        }

        for (User user : _baseAppointmentResponse.getUsers()) {
            if (user.getUserId() == userId)
                return user;
        }
        return null;
    }



    /**
     * Returns the session user's id only when that user is a doctor for the selected practice's
     * address. Otherwise, or without a valid session or practice, it returns 0.
     */
    public int getServicedBy() {
        int servicedBy = 0;
        if (_sessionData != null && _sessionData.isInstanceStateValid()
                && _selectedPractice != null) {
            if (!Util.isDoctor(_sessionData, _selectedPractice.getAddressId())){
                return 0;
            }
            servicedBy = _sessionData.getUser().getUserId();
        }
        return servicedBy;
    }

    /**
     * Hands out the pending group-add request once. It is returned only when its enterprise id
     * matches the selected practice's address id, and is then cleared, so a second call returns
     * null.
     */
    public GroupMemberAddRequest getGroup() {
        if (_lastGroupAdd == null || _selectedPractice == null
                || _lastGroupAdd.getEnterpriseId() != _selectedPractice.getAddressId()) {
            return null;
        }
        // The field is cleared before the method returns, so the caller now holds the only
        // reference.
        GroupMemberAddRequest tmp = _lastGroupAdd;
        _lastGroupAdd = null;
        return tmp;
    }

    public void executeEditAppointment(
            final FamilyMemberShortInfo selectedShortInfo, final int appointmentTypeId,
            int appointmentDurationHours, int appointmentDurationMins,
            int languageId,
            boolean checkedIn, final QueueSlot appointment,
            final PracticeCharge selectedService,
            BookAppointmentDialogResult result) {

        // Silently does nothing without a loaded appointment response and a valid session.
        // _modifyingQueueSlot and _selectedAppointmentDate must already be set, since they are
        // read unguarded below.
        if (_baseAppointmentResponse == null || _sessionData == null
                || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();

        // The server takes the duration in microseconds. For example, 1 hour 30 minutes gives
        // 3,600,000,000 + 1,800,000,000 = 5,400,000,000.
        long appointmentDuration = TimeUnit.HOURS
                .toMicros(appointmentDurationHours)
                + TimeUnit.MINUTES.toMicros(appointmentDurationMins);
        final EditAppointmentRequest editAppointmentRequest = new EditAppointmentRequest(result);
        editAppointmentRequest.appointmentDate = _selectedAppointmentDate
                .getTime();
        editAppointmentRequest.practiceId = _baseAppointmentResponse
                .getPracticeId();
        editAppointmentRequest.sessionId = _selectedSessionId;
        editAppointmentRequest.queueId = queueId;
        editAppointmentRequest.slotUniqueId = _modifyingQueueSlot
                .getUniqueId();
        editAppointmentRequest.queueLastUpdatedTime = _modifyingQueueSlot
                .getLastUpdatedTime();
        editAppointmentRequest.checkedIn = checkedIn;
        editAppointmentRequest.languageId = languageId;


        // Only values that differ from the existing appointment are sent as changes. Unchanged
        // fields keep their request defaults.
        if (selectedShortInfo != null
                && appointment.getUserId() != selectedShortInfo.memberUserId) {
            editAppointmentRequest.changedUserId = selectedShortInfo.memberUserId;
        }

        if (selectedService != null
                && selectedService.getId() != appointment.getServiceId()) {
            editAppointmentRequest.changedServiceId = selectedService.getId();
            editAppointmentRequest.changedServiceName = selectedService
                    .getName();
        }

        if (appointmentDuration != appointment
                .getModifiedAppointmentDuration()) {
            editAppointmentRequest.changedAppointmentDuration = appointmentDuration;
        }

        if (appointmentTypeId != appointment.getConsultationType()) {
            editAppointmentRequest.appointmentTypeId = appointmentTypeId;
        }

        // Task 14 is cleared again in both callbacks. _notifyAppointmentAction stays true on
        // success, even when the server reports an error code, and is reset only on transport
        // failure.
        taskStateChanged(true, 14);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = 503;

        _appointmentApi.editAppointment(editAppointmentRequest,
                new Callback<BookAppointmentResponse>() {
                    @Override
                    public void
                    success(BookAppointmentResponse appointmentResponse,
                            Response response) {
                        _appointmentActionResponse = appointmentResponse;

                        if (appointmentResponse.getErrorInfo() != null
                                && appointmentResponse.getErrorInfo()
                                .getErrorCode() != 0) {

                            String errorString = appointmentResponse
                                    .getErrorInfo().getErrorMessage();

                            // The dialog is reopened with the values the user picked, falling back
                            // to the appointment's own user and service. 301 tags it as the edit
                            // flow; the register-and-book flow uses 303.
                            showErrorMessageDialog(
                                    _modifyingQueueSlot,
                                    editAppointmentRequest.checkedIn,
                                    appointmentDuration,
                                    appointmentTypeId,
                                    selectedShortInfo != null
                                            && appointment
                                            .getUserId() != selectedShortInfo
                                            .memberUserId ? selectedShortInfo
                                            .memberUserId
                                            : appointment.getUserId(),
                                    selectedService != null
                                            && selectedService.getId() != appointment
                                            .getServiceId() ? selectedService
                                            .getId()
                                            : appointment.getServiceId(),
                                    null,
                                    "",
                                    errorString,
                                    "",
                                    "",
                                    301,
                                    0);
                        }
                        taskStateChanged(false, 14);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {

                        _responseException = errorResponse;
                        _notifyAppointmentAction = false;

                        String errorString = errorResponse.getMessage();

                        showErrorMessageDialog(
                                _modifyingQueueSlot,
                                editAppointmentRequest.checkedIn,
                                appointmentDuration,
                                appointmentTypeId,
                                selectedShortInfo != null
                                        && appointment
                                        .getUserId() != selectedShortInfo
                                        .memberUserId ? selectedShortInfo
                                        .memberUserId : appointment
                                        .getUserId(),
                                selectedService != null
                                        && selectedService.getId() != appointment
                                        .getServiceId() ? selectedService
                                        .getId() : appointment
                                        .getServiceId(),
                                null,
                                "",
                                errorString,
								"",
                                "",
                                301,
                                0);

                        taskStateChanged(false, 14);
                        notifyResponse();
                    }
                });
    }

    protected QueueSlot _modifyingQueueSlot;

    public void setModifyingQueueSlot(QueueSlot appointment) {
        this._modifyingQueueSlot = appointment;
    }

    public QueueSlot getModifyingQueueSlot() {
        return this._modifyingQueueSlot;
    }

    /**
     * Returns the live list, not a copy, when one exists. Otherwise it returns an immutable empty
     * list, so callers never see null.
     */
    public List<QueueSlot> getWaitListedQueueSlots() {
        List<QueueSlot> waitListedQueueSlots = _waitListedQueueSlots;
        if (waitListedQueueSlots != null) {
            return waitListedQueueSlots;
        }
        return Collections.emptyList();
    }

    /**
     * Rebuilds the default and wait-listed slot lists from the live queue slots. Display order is
     * kept and null slots are skipped.
     */
    void splitQueueSlots() {

        // if appointment response passed in invalid (null);
        if (_baseAppointmentResponse == null)
            return;

        // With role 10 both lists are left exactly as they were.
        if (_sessionData.hasRole(10)) {
            return;
        }

        // only queues with display type 2 are split into default and wait-listed slots
        if (_selectedQueue.getDisplayTypeId() != 2) {
            // Nulling the lists makes getWaitListedQueueSlots return an empty list for other
            // display types.
            _defaultQueueSlots = null;
            _waitListedQueueSlots = null;
            return;
        }

        if (_defaultQueueSlots == null) {
            _defaultQueueSlots = new ArrayList<QueueSlot>();
        }
        if (_waitListedQueueSlots == null) {
            _waitListedQueueSlots = new ArrayList<QueueSlot>();
        }

        // The existing lists are reused and cleared, so references handed out earlier see the new
        // contents.
        _defaultQueueSlots.clear();
        _waitListedQueueSlots.clear();

        List<? extends QueueSlot> queueSlots = _baseAppointmentResponse
                .getLiveQueueSlots();

        for (QueueSlot queueSlot : queueSlots) {

            if (queueSlot == null) {
                continue;
            }

            if (queueSlot.isWaitListed()) {
                _waitListedQueueSlots.add(queueSlot);
            } else {
                _defaultQueueSlots.add(queueSlot);
            }
        }
    }

    public Validator getValidator() {
        return _validator;
    }

    /**
     * Task 125 is set here and cleared in both callbacks.
     */
    public void executeFindUser(int languageId, int loginTypeId, String loginId) {
        taskStateChanged(true, 125);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _actionFindUser = true;
        final int bookingForPracticeId = getSelectedPracticeId();
        int appointmentDetailId = _selectedQueue != null ? _selectedQueue
                .getId() : 0;
        // The selected session id is passed in the speciality position of the lookup.
        int specialityId = _selectedSessionId;
        // Sent as yyyy-MM-dd, using the formatter above. _selectedAppointmentDate must be set.
        String dateAsString = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());

		// Any booking form id other than 1, or no form id at all, makes the request a booking when
		// the practice has an address.
		int isBooking = _selectedPractice != null && _selectedPractice.address != null
				&& _selectedPractice.address.getBookingFormId() != 1 ? 1 : 0;

        _userApi.getUser(languageId, loginId, loginTypeId, true,
                bookingForPracticeId, appointmentDetailId, specialityId,
                dateAsString, isBooking == 1, true,
                new Callback<FindUserResponse>() {

                    @Override
                    public void success(FindUserResponse findUserResponse,
                                        Response response) {
                        _findUserResponse = findUserResponse;

                        setBillingFormProperties(findUserResponse);

                        taskStateChanged(false, 125);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {
                        // A failed lookup drops the previous user, follow-up dates and last
                        // visits, so stale data is not shown for the new login id.
                        _bookingUser = null;
                        _userFollowUpDates = null;
                        _lastVisitDetails = null;
                        _findUserResponseException = errorResponse;

                        // A response is still built from the error, so the billing form properties
                        // are set on both paths.
                        FindUserResponse findUserResponse = makeFromException(
                                errorResponse, FindUserResponse.class);
                        setBillingFormProperties(findUserResponse);

                        taskStateChanged(false, 125);
                        notifyResponse();
                    }

                });

    }


    public void executeRegisterAndBookAppointment(final int bookForUserId,
                                                  int appointmentTypeId, int appointmentDurationHours,
                                                  int appointmentDurationMins, int languageId,
                                                  boolean checkedIn, int serviceId, String serviceName,
                                                  int bookedByFlag, int loginTypeId, String loginId,
                                                  final String name, int onBehalfOfUserId, boolean waitListed, String patientId,
                                                  int numberOfAppointments, BookAppointmentDialogResult result) {

        if (_baseAppointmentResponse == null || _sessionData == null
                || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();

        // Without a selected slot, the request carries slot id 0 and a null last-updated time.
        int slotUniqueId = 0;
        Date sessionLastUpdatedTime = null;

        if (_selectedQueueSlot != null) {
            slotUniqueId = _selectedQueueSlot.getUniqueId();
            sessionLastUpdatedTime = _selectedQueueSlot.getLastUpdatedTime();
        }

        long appointmentDuration = TimeUnit.HOURS
                .toMicros(appointmentDurationHours)
                + TimeUnit.MINUTES.toMicros(appointmentDurationMins);
        {


            // The booking counts as an enterprise appointment unless it is for today in a queue
            // with wait-listing enabled. This needs _selectedQueue to be set.
            boolean enterpriseAppointments = !isAppointmentDateToday()
					|| !_selectedQueue.isWaitListingEnabled();
            
            // bookedByFlag 1 maps to caller screen 2; every other value maps to 1.
            int callerScreen = bookedByFlag == 1 ? 2 : 1;

			// The session user's id is passed twice, in the requesting position and the booked-by
			// position.
			RegisterAndBookRequest req = new RegisterAndBookRequest(_sessionData.getUser().getUserId(),
					_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
					queueId, bookForUserId, slotUniqueId, appointmentDuration, appointmentTypeId, checkedIn,
					sessionLastUpdatedTime, languageId, _sessionData.getUser().getUserId(), serviceId, serviceName,
					bookedByFlag, 0, loginTypeId, loginId, onBehalfOfUserId, waitListed, patientId,
					enterpriseAppointments, numberOfAppointments, callerScreen, result);

            // Runs after construction, so the split name fields replace whatever the constructor
            // set.
            setName(name, req);

            callRegisterAndBookApi(req);
        }
    }

    /**
     * Shared by the register-and-book entry points.
     */
    void callRegisterAndBookApi(final RegisterAndBookRequest req) {
        taskStateChanged(true, 15);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _actionRegisterAndBook = true;
        _requestId = 503;
        // Demographic data is reset before the request goes out, so a reply does not mix with the
        // previous booking's details.
        resetDemography();
        _appointmentApi.registerAndBook(req,
                new Callback<RegisterAndBookResponse>() {

                    @Override
                    public void success(
                            RegisterAndBookResponse registerAndBookResponse,
                            Response response) {

                        _registerAndBookResponse = registerAndBookResponse;

                        if (_registerAndBookResponse != null) {
                            // Locates the new slot for the booked user in the refreshed live
                            // queue.
                            _bookedQueueSlot = findQueueSlotForBookedUser(
                                    req.bookedForUserId,
                                    _registerAndBookResponse
                                            .getLiveQueueSlots());
                        }
                        // The booking is flagged as completed even when the reply carries a
                        // non-zero error code. Only a transport failure skips these flags.
                        _bookedAction = 1;
                        _actionBookAppointmentCompleted = true;

                        if (registerAndBookResponse.getErrorInfo() != null
                                && registerAndBookResponse.getErrorInfo()
                                .getErrorCode() != 0) {

                            String errorString = registerAndBookResponse
                                    .getErrorInfo().getErrorMessage();

                            showErrorMessageDialog(
                                    _selectedQueueSlot,
                                    req.checkedIn,
                                    req.appointmentDuration,
                                    req.appointmentTypeId,
                                    req.bookedForUserId,
                                    req.serviceId,
                                    getLoginType(req.loginTypeId),
                                    req.loginId,
                                    errorString,
                                    Util.makeName("", req.firstName, req
                                            .middleName, req.lastName),
                                    req.patientId,
                                    303,
                                    req.numberOfAppointments);
                        } else {
                            // Only a clean reply clears the message on the booking dialog.
                            setShowMessageOnBookAppointDialog(false);
                        }

                        taskStateChanged(false, 15);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {
                        _responseException = errorResponse;
                        // A transport failure clears both action flags, so listeners do not treat
                        // it as a booking result.
                        _notifyAppointmentAction = false;
                        _actionRegisterAndBook = false;

                        String errorString = errorResponse.getMessage();

                        showErrorMessageDialog(
                                _selectedQueueSlot,
                                req.checkedIn,
                                req.appointmentDuration,
                                req.appointmentTypeId,
                                req.bookedForUserId,
                                req.serviceId,
                                getLoginType(req.loginTypeId),
                                req.loginId,
                                errorString,
                                Util.makeName("", req.firstName, req
                                        .middleName, req.lastName), req.patientId,
                                303,
                                req.numberOfAppointments);

                        taskStateChanged(false, 15);
                        notifyResponse();
                    }
                });
    }

    /**
     * Returns null for a missing or empty identification list, or when no entry has the given id.
     * Null entries are skipped.
     */
    LoginType getLoginType(int loginTypeId) {
        List<LoginType> loginTypes = getIdentificationTypes();
        if (loginTypes == null || loginTypes.size() == 0) {
            return null;
        }
        for (LoginType loginType : loginTypes) {
            if (loginType == null) {
                continue;
            }
            if (loginType.id == loginTypeId) {
                return loginType;
            }
        }
        return null;
    }

    BaseUser _bookingUser;

    public BaseUser getBookingUser() {
        return _bookingUser;
    }

    public void setBookingUser(BaseUser bookingUser) {
        _bookingUser = bookingUser;
    }

    /**
     * 0 stands for "no booking user".
     */
    public int getBookingPrimaryUserId() {
        return _bookingUser == null ? 0 : _bookingUser.getUserId();
    }

    protected int _appointmentAction;

    public int getAppointmentAction() {
        return _appointmentAction;
    }

    public void setAppointmentAction(int action) {
        _appointmentAction = action;
    }

    List<QueueSlot> _defaultQueueSlots;
    private List<LastVisitInfo> _lastVisitDetails;
    protected List<UserFollowUpDate> _userFollowUpDates;
    protected QueueSlot _bookedQueueSlot;

    protected String _loginId;

    public String getLoginId() {
        return _loginId;
    }

    public void setLoginId(String loginId) {
        this._loginId = loginId;
    }

    /**
     * Splits a full name on runs of whitespace. Two parts become first and last, and three become
     * first, middle and last. Any other count keeps the whole string as the first name, so "A B C
     * D" gives first name "A B C D". A null name or request leaves the request untouched.
     */
    public static void setName(String name, RegisterAndBookRequest req) {

        if ((name == null) || (req == null))
            return;

        String[] names = name.split("\\s+");

        // All three parts are blanked first, so names from an earlier split do not linger.
        req.setFirstName("");
        req.setLastName("");
        req.setMiddleName("");

        if (names.length == 2) {
            req.setFirstName(names[0].trim());
            req.setLastName(names[1].trim());

        } else if (names.length == 3) {
            req.setFirstName(names[0]);
            req.setMiddleName(names[1]);
            req.setLastName(names[2]);
        } else {
            req.setFirstName(name);
        }
    }

    /**
     * Returns the first value of the user's field 1, or an empty string if
     * there is none.
     */
    public String getMobileNumber(User user) {
        String mobileNo = "";

        if (user == null)
            return mobileNo;

        Field field = user.lookupField(1);

        mobileNo = field != null ? field.getFirst() : null;

        mobileNo = mobileNo != null && mobileNo.length() != 0 ? mobileNo : "";

        return mobileNo;
    }

    /**
     * Works out whether the booking is an enterprise appointment and passes it
     * on to the full overload.
     */
    public void executeRegisterFamilyAndBookAppointment(int bookForUserId, int appointmentTypeId,
                                                        int appointmentDurationHours, int appointmentDurationMins,
                                                        int languageId, boolean checkedIn, int serviceId,
                                                        String serviceName, int bookedByFlag, int loginTypeId,
                                                        String loginId, String name, int onBehalfOfUserId,
                                                        int primaryUserId, int familyHeadUserId,
                                                        boolean waitListed, String patientId, int numberOfAppointments,
                                                        BookAppointmentDialogResult result) {
        // Uses the same enterprise rule as executeRegisterAndBookAppointment, so _selectedQueue
        // must be set.
        executeRegisterFamilyAndBookAppointment(bookForUserId, appointmentTypeId,
                appointmentDurationHours, appointmentDurationMins, languageId,
                checkedIn, serviceId, serviceName, bookedByFlag, loginTypeId,
                loginId, name, onBehalfOfUserId, primaryUserId, familyHeadUserId,
                waitListed, patientId, !isAppointmentDateToday()
                        || !_selectedQueue.isWaitListingEnabled(), numberOfAppointments, result);
    }
}
