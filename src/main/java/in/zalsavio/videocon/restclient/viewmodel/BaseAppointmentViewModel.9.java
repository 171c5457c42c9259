package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.PickAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.dto.UserFollowUpDateResponse;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shared state and server calls for appointment screens. Callbacks store their result or error in
 * fields first and only then call notifyResponse, so listeners read the updated state.
 */
public class BaseAppointmentViewModel extends BaseViewModel {
    private List<LastVisitInfo> _lastVisitDetails;
    MutableLiveData<List<UserFollowUpDate>> followUpDatesMutableLiveData = new MutableLiveData<>();
    protected Date _followUpDate;
    protected QueueSlot _closingQueueSlot;
    protected List<UserFollowUpDate> _userFollowUpDates;
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    MutableLiveData<QueueSlot> _queueSlotLiveData = new MutableLiveData<>();
    protected QueueSlot _nextQueueSlot;

    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;

    protected User _user;
    protected Practice _selectedPractice;
    protected Queue _selectedQueue;
    protected int _selectedSessionId;
    protected Calendar _selectedAppointmentDate;
    protected boolean _showMessageOnBookAppointDialog;
    protected PracticeQueueSessionId _lastSubscribedPracticeQueueSessionId;

    protected BookAppointmentDialogParams _bookAppointmentDialogParams;
    protected Form _demographyForm;
    protected TaskNotifier _taskNotifier;

    protected boolean _locked;

    protected AppointmentApi _appointmentApi;
    protected UserApi _userApi;
    protected SessionData _sessionData;

    protected BaseAppointmentResponse _appointmentActionResponse;
    protected boolean _notifyAppointmentAction;
    protected int _requestId;
    protected RetrofitError _responseException;

    protected BaseAppointmentResponse _baseAppointmentResponse;

    protected RegisterFamilyAndBookResponse _registerFamilyAndBookResponse;

    /**
     * Returns 0 until a register-family-and-book response has been stored.
     */
    public int getBookedForUserIdOnAddFamilyAndBook() {
        int bookedFor = 0;
        if(_registerFamilyAndBookResponse != null) {
            bookedFor = _registerFamilyAndBookResponse.getBookedForUserId();
        }

        return bookedFor;
    }

    void resetDemography() {
        _demographyForm = null;
    }

    /**
     * Finds the family member the booking was made for by matching bookedForUserId. Returns null
     * when there is no response, the user list is null or empty, or no entry matches. Null entries
     * are skipped.
     */
    public User getNewlyAddedFamilyMember() {
        if(_registerFamilyAndBookResponse == null || _registerFamilyAndBookResponse.getUsers() == null || _registerFamilyAndBookResponse.getUsers().size() == 0) {
            return null;
        }

        int bookedFor = _registerFamilyAndBookResponse.getBookedForUserId();
        for (User familyEntry :_registerFamilyAndBookResponse.getUsers()) {
            if(familyEntry == null) continue;
            if(familyEntry.getUserId() == bookedFor) {
                return familyEntry;
            }
        }

        return null;
    }

    public boolean isShowMessageOnBookAppointDialog() {
        return _showMessageOnBookAppointDialog;
    }

    public void setShowMessageOnBookAppointDialog(boolean value) {
        _showMessageOnBookAppointDialog = value;
    }

    /**
     * Fills the dialog params for the error view. The 104/103 choice follows the lock state.
     */
    void showErrorMessageDialog(QueueSlot queueSlot, boolean checkedIn, long appointmentDuration, int appointmentTypeId, int bookedForUserId,
                                int serviceId, LoginType loginType, String loginId, String errorMessage, String name,
                                String patientId, int action, int numberOfAppointments) {
        int errorViewMode;

        // 104: locked error view, 103: unlocked error view
        if (isLocked())
            errorViewMode = 104;
        else
            errorViewMode = 103;

        int practiceId = getSelectedPracticeId();
        int bookingType = getBookingType();
        boolean canCheckIn =  isAppointmentDateToday();
        boolean canWaitList = canWaitList();
        Queue queue = getSelectedQueue();
        Validator validator = _validator;

        _bookAppointmentDialogParams = new BookAppointmentDialogParams();

        _bookAppointmentDialogParams.viewMode = errorViewMode;
        _bookAppointmentDialogParams.action = action;
        _bookAppointmentDialogParams.bookingType = bookingType;
        _bookAppointmentDialogParams.patientUserId = bookedForUserId;
        _bookAppointmentDialogParams.checkInAllowed = canCheckIn;
        _bookAppointmentDialogParams.canWaitList = canWaitList;
        _bookAppointmentDialogParams.practiceId = practiceId;
        _bookAppointmentDialogParams.queue = queue;
        // A new QueueSlot takes the values through copy, so the caller's slot object is not stored
        // in the params.
        _bookAppointmentDialogParams.queueSlot = new QueueSlot();
        _bookAppointmentDialogParams.validator = validator;
        _bookAppointmentDialogParams.errorMessage = errorMessage;
        _bookAppointmentDialogParams.name = name;
        _bookAppointmentDialogParams.patientId = patientId;
        _bookAppointmentDialogParams.appointmentDuration = appointmentDuration;
        _bookAppointmentDialogParams.queueSlot.copy(queueSlot, checkedIn, appointmentDuration, appointmentTypeId, bookedForUserId, serviceId);
        // A null loginType leaves identificationType at the value BookAppointmentDialogParams
        // starts with.
        if (loginType != null)
            _bookAppointmentDialogParams.identificationType = loginType;
        _bookAppointmentDialogParams.loginId = loginId;
        // getUserFollowUpDates never returns null, so the dialog always gets a list.
        _bookAppointmentDialogParams.userFollowUpDates = getUserFollowUpDates();
        _bookAppointmentDialogParams.mNumberOfAppointments = numberOfAppointments;
        _bookAppointmentDialogParams.practice = getSelectedPractice();
    }

    public BookAppointmentDialogParams getBookAppointmentDialogParams() {
        return _bookAppointmentDialogParams;
    }

    public void setLocked(boolean locked) {
        _locked = locked;
    }

    public boolean isLocked() {
        return _locked;
    }

    public Date getFollowUpDate() {
        return _followUpDate;
    }

    /**
     * The closing slot is kept in step with the view model's follow-up date, but only when one is
     * set.
     */
    public void setFollowUpDate(Date followUpDate) {
        _followUpDate = followUpDate;
        if (_closingQueueSlot != null)
            _closingQueueSlot.followUpDate = followUpDate;
    }

    public QueueSlot getClosingQueueSlot() {
        return _closingQueueSlot;
    }

    public void setClosingQueueSlot(QueueSlot slot) {
        _closingQueueSlot = slot;
    }

    public boolean isFollowUpDateEnabled() {
        return _selectedQueue != null && _selectedQueue.isFollowUpEnabled();
    }

    public boolean isFollowUpDateAppointmentEnabled() {
        return _selectedQueue != null && _selectedQueue.isFollowUpWithAppointmentEnabled();
    }

    /**
     * A slot holding QueueSlot.INVALID_DATE counts as not configured, the same as a null date.
     */
    public boolean isFollowUpConfigured() {
        return _closingQueueSlot != null && _closingQueueSlot.followUpDate != null && !_closingQueueSlot.followUpDate.equals(QueueSlot.INVALID_DATE);
    }

    /**
     * An empty list stands in for null so callers can iterate without a null check.
     */
    public List<UserFollowUpDate> getUserFollowUpDates() {
        return _userFollowUpDates == null ? Collections.<UserFollowUpDate>emptyList() : _userFollowUpDates;
    }

    /**
     * Requires _selectedAppointmentDate to be set. With no queue selected, queue id 0 is sent.
     */
    public void executeGetUserFollowUpDates(int languageId, final int userId) {
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        int practiceId = getSelectedPracticeId();
        int queueId = _selectedQueue != null ? _selectedQueue.getId() : 0;
        int sessionId = _selectedSessionId;
        // The "yyyy-MM-dd" pattern gives a four-digit year and a two-digit month and day.
        String appointmentDate = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
        _userApi.getUserFollowUpDates(languageId, userId, practiceId, queueId, sessionId, appointmentDate, new Callback<UserFollowUpDateResponse>() {
            @Override
            public void success(UserFollowUpDateResponse response, Response response2) {
                // A null body leaves the previous follow-up dates and visit details in place.
                if (response != null) {
                    // Both fields are assigned before setUserVisit runs and before observers are
                    // notified, so each sees this response's data.
                    _userFollowUpDates = response.userFollowUpDates;
                    _lastVisitDetails = response.lastVisitDetails;
                    setUserVisit(userId);
                    // LiveData.setValue is only allowed on the main thread, so this relies on the
                    // callback being delivered there.
                    followUpDatesMutableLiveData.setValue(_userFollowUpDates);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the lists become empty rather than stale, so observers still receive
                // a value and can clear their display.
                _userFollowUpDates = Collections.emptyList();
                _lastVisitDetails = Collections.emptyList();
                setUserVisit(userId);
                followUpDatesMutableLiveData.setValue(_userFollowUpDates);
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public MutableLiveData<List<UserFollowUpDate>> getFollowUpDatesMutableLiveData() {
        return followUpDatesMutableLiveData;
    }

    /**
     * Requires _baseAppointmentResponse and _selectedAppointmentDate to be set. The call is
     * tracked as task 6 and request 507.
     */
    public void executeStartNextSlotOnRenreriaClick(final int languageId) {
        // Cleared first so that an unsuccessful response leaves null, and the chained pick call
        // then returns at once.
        _nextQueueSlot = null;
        Date date = _selectedAppointmentDate.getTime();
        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(date, _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _baseAppointmentResponse.getQueueId(), 0, 0, null, languageId);

        taskStateChanged(true, 6);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = 507;

        _appointmentApi.getNext(appointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse response, Response response2) {
                _appointmentActionResponse = response;
                if (_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    QueueSlot slot = findQueueSlot(_appointmentActionResponse);
                    setNextQueueSlot(slot);
                }

                // Task 6 is removed on both paths so the notifier does not stay busy.
                taskStateChanged(false, 6);
                notifyResponse();

                // Runs only on success, after the get-next result has been reported. Passing 0
                // makes the pick use getServicedBy.
                startConsultationOnSmartPenClick(languageId, _nextQueueSlot,0);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // On failure no appointment-action notification is wanted.
                _notifyAppointmentAction = false;
                taskStateChanged(false, 6);
                notifyResponse();
            }
        });
    }

    /**
     * Does nothing when queueSlot is null. A serviceBy of 0 means the default from getServicedBy.
     * Tracked as task 8 and request 508.
     */
    public void startConsultationOnSmartPenClick(int languageId, QueueSlot queueSlot, int serviceBy) {
        if(queueSlot == null) return;

        int serviceByVal = serviceBy;
        if(serviceBy == 0)
            serviceByVal = getServicedBy();

        Date date = _selectedAppointmentDate.getTime();
        final PickAppointmentRequest appointmentRequest = new PickAppointmentRequest(date, _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _baseAppointmentResponse.getQueueId(), queueSlot.getUserId(),
                queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, serviceByVal);

        taskStateChanged(true, 8);

        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = 508;

        _appointmentApi.pick(appointmentRequest, new retrofit.Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse response, Response response2) {
                _appointmentActionResponse = response;
                QueueSlot slot = null;
                if(_appointmentActionResponse != null) {
                    // The picked slot is located in the returned live slots by the unique id that
                    // was sent in the request.
                    slot = findQueueSlot(_appointmentActionResponse.getLiveQueueSlots(), appointmentRequest.slotUniqueId);
                }

                // A success response without the picked slot is reported as an error, through a
                // RetrofitError built here.
                if(slot == null) {
                    RuntimeException exception = new RuntimeException("Queue slot not found.");
                    _responseException = RetrofitError.unexpectedError("", exception);
                    taskStateChanged(false, 8);
                    notifyResponse();
                    return;
                }

                // The task is cleared and the response reported before the listener and LiveData
                // receive the slot.
                taskStateChanged(false, 8);
                notifyResponse();
                slot.setUser(findUser(slot.getUserId()));

                if (_appointmentActionResponse != null && _appointmentsViewModelEventListener != null) {
                    _appointmentsViewModelEventListener.onStartConsultationFromInputDeviceClick(slot, _appointmentActionResponse.getErrorInfo());
                }
                setQueueSlotLiveData(slot);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;

                taskStateChanged(false, 8);
                notifyResponse();
            }
        });
    }

    /**
     * Returns null for a null or empty list, or when slotUniqueId is 0. Id 0 never matches. The
     * first match wins.
     */
    QueueSlot findQueueSlot(List<QueueSlot> queueSlots, int slotUniqueId) {
        if(queueSlots == null || queueSlots.size() == 0) return null;

        if(slotUniqueId != 0) {
            for (QueueSlot slot: queueSlots) {
                if(slot == null) continue;
                if(slot.getUniqueId() == slotUniqueId)
                    return slot;
            }
        }
        return null;
    }

    public MutableLiveData<QueueSlot> getQueueSlotLiveData() {
        return _queueSlotLiveData;
    }

    public void setQueueSlotLiveData(QueueSlot slot) {
        _queueSlotLiveData.setValue(slot);
    }

    /**
     * Live slots are searched before wait-listed ones. The first slot in status 5 is returned, and
     * null if there is none.
     */
    public QueueSlot getInConsultationQueueSlot() {

        List<QueueSlot> queueSlots = getQueueSlots();

        if(queueSlots != null && queueSlots.size() > 0) {

            for (QueueSlot slot : queueSlots) {
                if (slot == null) {
                    continue;
                }
                // 5: consultation in progress
                if (slot.getSlotStatus() == 5) {
                    return slot;
                }
            }
        }
        List<QueueSlot> waitListedSlots = getWaitListedQueueSlots();
        if(waitListedSlots != null && waitListedSlots.size() > 0) {
            for (QueueSlot slot : waitListedSlots) {
                if (slot == null)
                    continue;

                if (slot.getSlotStatus() == 5) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Every task id added when a call starts must be removed in each of its callbacks, or the
     * notifier keeps reporting it.
     */
    protected void taskStateChanged(boolean started, int taskId) {
        if (started)
            _taskNotifier.add(taskId);
        else
            _taskNotifier.remove(taskId);
    }

    public TaskNotifier getTaskNotifier() {
        return _taskNotifier;
    }

    /**
     * True only when the last subscription matches the currently selected practice, queue and
     * session. A missing queue compares as id 0.
     */
    boolean hasSubscribed() {
        if (_lastSubscribedPracticeQueueSessionId == null)
            return false;

        boolean isSubscribed = false;

        int queueId = getSelectedQueue() != null ? getSelectedQueue().getId(): 0;

        isSubscribed = _lastSubscribedPracticeQueueSessionId.practiceId == getSelectedPracticeId() &&
                        _lastSubscribedPracticeQueueSessionId.queueId == queueId &&
                        _lastSubscribedPracticeQueueSessionId.sessionId == getSelectedSessionId();

        return isSubscribed;
    }

    /**
     * Requires wait listing to be enabled, patient policy 1, and a positive wait-list limit for
     * the selected session.
     */
    public boolean canPatientWaitList() {
        return _selectedQueue != null
                && _selectedQueue.isWaitListingEnabled()
                && _selectedQueue.getPatientWaitListingPolicy() == 1
                && _selectedQueue.getWaitListLimit(_selectedSessionId) > 0;
    }

    /**
     * Practices are matched by address id. Returns false, leaving the selection unchanged, when
     * there is no user, no practices or no match.
     */
    public boolean selectPractice(int id) {
        if (_user == null)
            return false;

        List<Practice> practices = _user.getPractices();
        if (practices == null || practices.isEmpty())
            return false;

        for (Practice p : practices) {
            if (p == null)
                continue;

            if (p.getAddressId() == id) {
                _selectedPractice = p;
                return true;
            }
        }

        return false;
    }

    public void setSelectedQueue(Queue queue) {
        _selectedQueue = queue;
    }

    /**
     * With no loaded response, wait listing counts as closed.
     */
    public boolean isPatientWaitListingOpen() {
        // 2: patient wait listing closed
        return _baseAppointmentResponse != null && _baseAppointmentResponse.getPatientWaitListingStatus() != 2;
    }

    /**
     * Returns without a call unless a response, practice and queue exist and the session id is not
     * negative. Session id 0 is allowed.
     */
    public void executeOpenPatientWaitListing(int languageId) {
        if (_baseAppointmentResponse == null || _selectedPractice == null || _selectedQueue == null || _selectedSessionId < 0)
            return;

        final BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(), _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null, languageId);

        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _appointmentApi.openPatientWaitListing(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                if (baseAppointmentResponse != null && baseAppointmentResponse.isSuccessful()) {
                    // Only the session status and queue statistics are merged into the loaded
                    // response. The rest of it is kept.
                    _baseAppointmentResponse.setSessionStatus(baseAppointmentResponse.getSessionStatus());
                    _baseAppointmentResponse.setQueueStatistics(baseAppointmentResponse.getQueueStatistics());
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

    /**
     * Same guard and merge as the open call, but it closes patient wait listing.
     */
    public void executeClosePatientWaitListing(int languageId) {
        if (_baseAppointmentResponse == null || _selectedPractice == null || _selectedQueue == null || _selectedSessionId < 0)
            return;

        final BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(), _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null, languageId);

        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _appointmentApi.closePatientWaitListing(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                if (baseAppointmentResponse != null && baseAppointmentResponse.isSuccessful()) {
                    _baseAppointmentResponse.setSessionStatus(baseAppointmentResponse.getSessionStatus());
                    _baseAppointmentResponse.setQueueStatistics(baseAppointmentResponse.getQueueStatistics());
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

    public void setSelectedPractice(Practice practice) {
        _selectedPractice = practice;
    }

    public boolean isLogEnabled() {
        return _sessionData != null && _sessionData.enableLog();
    }

    /**
     * False until a response has been loaded.
     */
    public boolean refreshOnLoad() {
        return _baseAppointmentResponse != null && _baseAppointmentResponse.refreshOnLoad;
    }
}
