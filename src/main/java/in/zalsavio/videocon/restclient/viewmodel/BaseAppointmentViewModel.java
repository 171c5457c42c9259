package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import retrofit.RetrofitError;

@SuppressWarnings("WeakerAccess")
public class BaseAppointmentViewModel extends BaseViewModel {
    public static final String TAG = BaseAppointmentViewModel.class.getSimpleName();

    /**
     * Regex for one or more whitespace characters, so "Ann  Lee" splits into 2 parts with no empty
     * token; leading whitespace still yields an empty first part.
     */
    protected static final String NAME_DELIMITER = "\\s+";
    /**
     * Part counts a split name may have: 2 is first and last, 3 adds a middle name.
     */
    protected static final int NAME_PARTS_FIRST_NAME_LAST_NAME = 2;
    protected static final int NAME_PARTS_FIRST_NAME_MIDDLE_NAME_LAST_NAME = 3;

    /**
     * Channel codes run 0 to 4, with 0 for an unknown channel.
     */
    public static final int APPOINTMENT_BOOK_CHANNEL_UNKNOWN = 0;
    public static final int APPOINTMENT_BOOK_CHANNEL_USER_APP = 1;
    public static final int APPOINTMENT_BOOK_CHANNEL_FRONT_DESK = 2;
    public static final int APPOINTMENT_BOOK_CHANNEL_KIOSK = 3;
    public static final int APPOINTMENT_BOOK_CHANNEL_SMS = 4;

    public static final int FILTER_QUEUES_NONE = 1;
    public static final int FILTER_QUEUES_DOCTOR_USED = 2;

    /**
     * Request ids must stay distinct; they are neither consecutive nor in value order (528 is
     * declared after 529).
     */
    public static final int REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR = 501;
    public static final int REQUEST_ID_BOOK_APPOINTMENT = 503;
    public static final int REQUEST_ID_CANCEL_APPOINTMENT = 504;
    public static final int REQUEST_ID_CHECK_IN = 505;
    public static final int REQUEST_ID_CHECK_OUT = 506;
    public static final int REQUEST_ID_GET_NEXT = 507;
    public static final int REQUEST_ID_PICK = 508;
    public static final int REQUEST_ID_CLOSE = 510;
    public static final int REQUEST_ID_WAIT_LIST_APPOINTMENT = 514;
    public static final int REQUEST_ID_SET_AUTO_CHECK_IN = 518;
    public static final int REQUEST_ID_BLOCK = 520;
    public static final int REQUEST_ID_UNBLOCK = 521;
    public static final int REQUEST_ID_BULK_CANCEL = 522;
    public static final int REQUEST_ID_RESERVE = 523;
    public static final int REQUEST_ID_UNRESERVE = 524;
    public static final int REQUEST_ID_RUNNING_LATE = 529;
    public static final int REQUEST_ID_CHANGE_SESSION_TIME = 528;
    public static final int REQUEST_ID_SET_MESSAGE = 530;
    public static final int REQUEST_ID_CLEAR_MESSAGE = 531;
    public static final int REQUEST_ID_REVOKE = 532;
    public static final int REQUEST_ID_SET_ON_MY_WAY = 539;
    public static final int REQUEST_ID_TRANSFER = 541;

    public static final int REQUEST_ID_BOOK_FOLLOW_UP_APPOINTMENT = 542;
    public static final int REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS = 543;

    /**
     * Action codes for a booking attempt: 1 books, 2 wait-lists.
     */
    public static final int ACTION_BOOK = 1;
    public static final int ACTION_WAIT_LIST = 2;

    /**
     * Who made a booking: 1 means the practice, 2 means the user.
     */
    public static final int BOOKED_BY_FLAG_BY_PRACTICE = 1;
    public static final int BOOKED_BY_FLAG_BY_USER = 2;

    /**
     * Scope of a bulk action: 1 covers all pending, 2 starts from a point, 3 covers a range
     * between two points.
     */
    public static final int ACTION_TYPE_ALL_PENDING = 1;
    public static final int ACTION_TYPE_FROM = 2;
    public static final int ACTION_TYPE_BETWEEN = 3;

    /**
     * A queue-session string splits into exactly 2 parts: the queue at index 0 and the session at
     * index 1.
     */
    static final int QUEUE_SESSION_STRING_PART_QUEUE = 0;
    static final int QUEUE_SESSION_STRING_PART_SESSION = 1;
    static final int QUEUE_SESSION_STRING_PARTS = 2;

    /**
     * How long a queue message stays valid: 1 is all day, 2 until the session begins, 3 until it
     * ends.
     */
    public static final int QUEUE_MESSAGE_VALIDITY_ALL_DAY = 1;
    public static final int QUEUE_MESSAGE_VALIDITY_UNTIL_SESSION_BEGIN = 2;
    public static final int QUEUE_MESSAGE_VALIDITY_UNTIL_SESSION_END = 3;

    public static final int HUNDRED_PERCENTAGE = 100;

    /**
     * Guards the swap of _baseAppointmentResponse and the views rebuilt from it.
     */
    protected final Object _locker = new Object();

    protected int _numberOfBookedUsers = 0;
    protected int _numberOfCheckedInUsers = 0;

    protected List<String> _subscribedTopics;

    protected SessionData _sessionData;
    protected User _user;
    BaseUser _bookingUser;
    protected List<SalesChannelCategory> _salesChannelCategories;
    protected List<SalesChannel> _salesChannels;
    protected Queue _selectedQueue;
    protected Practice _selectedPractice;
    protected QueueSlot _bookedQueueSlot;
    protected int _bookedAction;
    protected List<QueueSlotStatus> _queueSlotStatusList;
    protected QueueListResponse _queuesInUse;
    protected BaseAppointmentResponse _baseAppointmentResponse;
    protected BookAppointmentRequest _pendingAppointmentRequest;
    protected RegisterAndBookRequest _pendingRegisterAndBookRequest;
    protected RegisterFamilyAndBookRequest _pendingRegisterFamilyAndBookRequest;
    protected RegisterFamilyAndBookResponse _registerFamilyAndBookResponse;
    protected EditUserResponse _editUserResponse;
    protected RegisterAndBookResponse _registerAndBookResponse;
    protected Form _demographyForm;
    protected List<Address> _payers;
    protected BaseAppointmentResponse _followupAppointmentResponse;
    protected int _bookingType;
    protected LoginType _identificationType;
    protected int _requestId;
    protected AppointmentViewModelEventListener _globalViewModelEventListener;
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    protected boolean _newPatient;
    protected boolean _reviewVisit;
    protected boolean _locked;
    protected Date _lastVisitDate;
    protected boolean _deviceTypeMobile;
    protected Date _followUpDate;
    protected List<UserFollowUpDate> _userFollowUpDates;
    protected int _lastSelectedSessionId;
    protected BookAppointmentDialogParams _bookAppointmentDialogParams;
    protected boolean _showMessageOnBookAppointDialog;
    protected boolean _actionBookAppointmentCompleted;
    protected Date _followUpApptDate;
    protected Calendar _followUpApptDateCalendar;
    protected PracticeQueueSession _followUpApptQueueSession;
    protected QueueSlot _followUpApptQueueSlot;
    protected BaseUser _followUpApptUser;

    /**
     * Starts empty rather than null.
     */
    List<Integer> _inConsultingQueueSlots = new ArrayList<>();

    protected QueueSlot _lastInConsultingQueueSlot;
    protected QueueSlot _closingQueueSlot;
    protected String _loginId;
    protected QueueSlot _nextQueueSlot;
    protected int _loggedInUserTypeId;
    boolean _hasTVRole = false;
    List<QueueSlot> _tvQueueSlots;
    protected QueueSlot _lastNotifiedNextQueueSlot;
    protected PracticeQueueSessionId _lastSubscribedPracticeQueueSessionId;
    List<QueueSlot> _waitListedQueueSlots;
    protected boolean _switchedToSearch;
    protected int _selectedSessionId;
    protected GroupMembers _myPatientsGroup;
    protected QueueSlot _selectedQueueSlot;
    protected Calendar _selectedQueueViewDate;
    protected boolean _notifyStartConsultationOnRenreriaClick;
    OnGoingConsultation _onGoingConsultation;
    protected QueueSlot _modifyingQueueSlot;
    protected boolean _notifyCheckIn;
    protected boolean _notifyAppointmentAction;
    public static final int ADD_FAMILY_MEMBER_ID = 0;
    /**
     * Starts empty rather than null.
     */
    protected List<QueueSlot> _availableFreeSlots = new ArrayList<>();
    protected boolean _notifyGetQueuesInUse;
    protected boolean _notifyGetDefaultAppointments;
    protected boolean _actionEditUser;
    protected BaseAppointmentResponse _appointmentActionResponse;
    protected boolean _actionRegisterAndBook;
    protected boolean _actionRegisterFamilyAndBook;
    protected boolean _actionGetAvailableFreeSlots;
    protected AvailableFreeSlotsResponse _availableFreeSlotsResponse;
    protected boolean _actionSessionSummaryUpdate;
    protected SessionSummaryResponse _sessionSummaryResponse;
    protected boolean _actionFindUser;
    protected FindUserResponse _findUserResponse;
    protected RetrofitError _findUserResponseException;
    protected RetrofitError _responseException;
    List<QueueSlot> _defaultQueueSlots;
    protected boolean _hasFreeSlots = false;
    protected int _appointmentAction;
    protected Calendar _selectedAppointmentDate;
    Calendar _transferToAppointmentDate;
    PracticeQueueSession _transferPracticeQueueSession;
    GroupMemberAddRequest _lastGroupAdd;
    private List<QueueSlot> _userDefaultQueueSlots;
    /**
     * 12-hour clock with an AM/PM marker, so 14:05 formats as "02:05 PM". SimpleDateFormat
     * instances are not thread-safe.
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    /**
     * Joins start and end on one line, e.g. "09:00 AM - 01:00 PM".
     */
    private static final String SESSION_TIME_FORMAT = "%s - %s";
    /**
     * Same pair as SESSION_TIME_FORMAT, but with the end time on a second line.
     */
    private static final String SESSION_BUTTON_TIME_FORMAT = "%s\n%s";
    Notification _notification;
    MutableLiveData<List<UserFollowUpDate>> followUpDatesMutableLiveData = new MutableLiveData<>();

    private List<LastVisitInfo> _lastVisitDetails;
    /**
     * Time formatters
     */
    SimpleDateFormat _weekDayFormatter;
    /**
     * Four-digit year, two-digit month and day, zero-padded and separated by hyphens.
     * SimpleDateFormat instances are not thread-safe.
     */
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    MutableLiveData<QueueSlot> _queueSlotLiveData = new MutableLiveData<>();
    private QueueSlotInfoResponse _queueSlotInfoResponse;
    private boolean actionGetQueueSlotInfo;

    protected UserApi _userApi;

    protected AppointmentApi _appointmentApi;

    protected TaskNotifier _taskNotifier;

    /* Real-time messaging related */
    protected boolean _connected;
    protected RealTimeMessageManager _realTimeMessageManager;
    /**
     * Installed on the manager only through setViewModelEventListener, and only while a listener
     * is set.
     */
    private RealTimeMessageManager.RealTimeMessageListener _realTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {
        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest quickSettingsRequest) {
            // A quick-settings message only refreshes the connection state; the request content is
            // not used here.
            updateConnectedState();
        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse response) {
            if (!isSlotsFetched()) return;
            // Null entries in the live slot list are skipped rather than failing the scan.
            for (QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
                // Slots are matched on unique id; only the first match is updated, and the
                // listener is told not to update the queue.
                if (queueSlot != null && queueSlot.getUniqueId() == response.slotUniqueId) {
                    queueSlot.setCurrentLat(response.currentLat);
                    queueSlot.setCurrentLong(response.currentLong);
                    queueSlot.setCurrentLocation(response.currentLocation);
                    queueSlot.setCurrentDistance(response.currentDistance);
                    queueSlot.setCurrentETA(response.currentETA);
                    if (_appointmentsViewModelEventListener != null) {
                        _appointmentsViewModelEventListener.onQueueSlotsUpdate(response.errorInfo, false);
                    }
                    break;
                }
            }
        }

        @Override
        public void onQueueUpdate(BaseAppointmentResponse queueUpdateResponse) {
            updateConnectedState();

            // If user's practice is not available
            if (_selectedPractice == null ||
                    // or user's queue is not available
                    _selectedQueue == null ||
                    // or no session is selected
                    _selectedSessionId < 0 ||
                    // response data is not available
                    queueUpdateResponse == null ||
                    // current appointment data is not available
                    _baseAppointmentResponse == null ||
                    // or user's selected practice id and practice id of live queue slot does not match,
                    _baseAppointmentResponse.getPracticeId() != _selectedPractice.getAddressId() ||
                    // or user's queue id and queue id of live queue slot does not match,
                    _baseAppointmentResponse.getQueueId() != _selectedQueue.getId() ||
                    // or session id and session id of session data does not match
                    _baseAppointmentResponse.getSessionId() != _selectedSessionId) {
                // then exit
                return;
            }

            // This runs before the swap below, so the TV update gets the old response together
            // with the new live slots and users.
            if (_hasTVRole) {
                updateTvScreenOnQueueUpdate(_baseAppointmentResponse, queueUpdateResponse.getLiveQueueSlots(), queueUpdateResponse.getUsers());
            }
            boolean updateQueue;
            synchronized (_locker) {
                // The swap and every view rebuilt from it run under _locker, so code that also
                // locks _locker never sees the new response with views still built from the old
                // one.
                _baseAppointmentResponse = queueUpdateResponse;
                // An update without a group keeps the previously stored _lastGroupAdd instead of
                // clearing it.
                if (_baseAppointmentResponse.getGroup()!=null){
                    _lastGroupAdd = _baseAppointmentResponse.getGroup();
                }

                buildDoctorsQueueView();
                splitQueueSlots();
                 updateQueue = updateQueue();
                updateQueueSessionTime();
            }

            if (_appointmentsViewModelEventListener != null) {
                // After the lock this field holds queueUpdateResponse, so the error info reported
                // is the update's own.
                _appointmentsViewModelEventListener.onQueueSlotsUpdate(_baseAppointmentResponse.getErrorInfo(), updateQueue);
            }
        }


        @Override
        public void onTvQueueUpdate(TvQueueUpdateResponse tvQueueUpdateResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {

        }

        @Override
        public void onNotification(Notification notification) {
        }

        @Override
        public void onConnectionChange(boolean connected) {
            // Compared before _connected is overwritten; the listener's second argument is true
            // only on a change from disconnected to connected.
            boolean statusChanged = _connected != connected;
            _connected = connected;
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onConnectionChange(connected, statusChanged && _connected);
            }
        }

        @Override
        public void onUserUpdate(User user, String topic) {
            // If the topic is not subscribed
            if (!_subscribedTopics.contains(topic)) {
                // then exit
                return;
            }

            if (user == null) {
                return;
            }

            updateUser(user);
        }

        @Override
        public void onSessionUpdate(SessionSummaryResponse response) {
            // A null summary is dropped and the last stored summary is kept.
            if (response == null) return;
            _sessionSummaryResponse = response;
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onSessionSummaryUpdate(response.errorInfo);
            }
        }

    };

    /**
     * Defaults keepSubscriptions to false, so passing null here detaches and also unsubscribes
     * when no global listener is set.
     */
    public void setViewModelEventListener(AppointmentViewModelEventListener viewModelEventListener) {
        setViewModelEventListener(viewModelEventListener, false);
    }

    public void setViewModelEventListener(AppointmentViewModelEventListener listener, boolean keepSubscriptions) {
        _appointmentsViewModelEventListener = listener;
        if (_realTimeMessageManager != null) {
            // Refreshed here so the next onConnectionChange compares against the manager's current
            // state, not a stale flag.
            _connected = _realTimeMessageManager.isConnected();
        }

        // The real-time listener stays attached while either listener is set; only when both are
        // null is it detached.
        if (_appointmentsViewModelEventListener != null || _globalViewModelEventListener != null) {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(_realTimeMessageListener);
                subscribeRealTimeMessages();
            }
        } else {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(null);
            }

            // With keepSubscriptions true the topics stay subscribed while no listener is
            // attached, and incoming messages are not delivered here.
            if (!keepSubscriptions) {
                unsubscribeRealTimeMessages();
            }
        }
    }

    /**
     * A null sessionData leaves _user null and _hasTVRole false.
     */
    public BaseAppointmentViewModel(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi, TaskNotifier taskNotifier, RealTimeMessageManager realTimeMessageManager) {
        super(validator);
        _sessionData = sessionData;
        _userApi = userApi;
        _taskNotifier = taskNotifier;
        if (_sessionData != null) {
            _user = _sessionData.getUser();
            // role 9: TV screen
            _hasTVRole = _sessionData.hasRole(9);
        }

        // The selected, queue-view and transfer dates all start at the current time.
        _selectedAppointmentDate = Calendar.getInstance();
        _selectedQueueViewDate = Calendar.getInstance();
        _selectedAppointmentDate.setTime(new Date());
        _transferToAppointmentDate = Calendar.getInstance();
        _appointmentApi = appointmentApi;
        // When realTimeMessageManager is null, _connected keeps its default false and no real-time
        // listener is ever attached.
        _realTimeMessageManager = realTimeMessageManager;
        if (_realTimeMessageManager != null) {
            _connected = _realTimeMessageManager.isConnected();
        }
    }

}
