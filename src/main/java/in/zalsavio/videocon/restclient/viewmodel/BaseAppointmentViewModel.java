/*
 * Keeps the appointment list of one selected practice, queue, session and date, and turns user
 * actions on it into asynchronous server calls. A fetch stores the server's answer in
 * _baseAppointmentResponse under _locker, removes or splits slots for display, and subscribes to
 * real-time topics for that selection; later queue messages replace the same answer. Each action
 * sets notify flags and _requestId, marks a task id busy and sends its request. Its callback
 * stores the answer or the RetrofitError, clears the task and calls notifyResponse, which reads
 * those flags to choose listener callbacks. For role 9 sessions it also tracks the slot in
 * consultation and the slot notified next.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsRequest;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BlockAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BulkCancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.CancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.ChangeSessionTimeRequest;
import in.zalsavio.videocon.restclient.dto.ClearQueueMessageRequest;
import in.zalsavio.videocon.restclient.dto.CloseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EditAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.PickAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.dto.ReserveSlotAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RevokeAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RunningLateRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SetAutoCheckInRequest;
import in.zalsavio.videocon.restclient.dto.SetOnMyWayRequest;
import in.zalsavio.videocon.restclient.dto.SetQueueMessageRequest;
import in.zalsavio.videocon.restclient.dto.TransferRequest;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserFollowUpDateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.GeneralPreference;
import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * View-model state and server calls for booking, editing and registering appointments in the
 * selected practice, queue and session. Each call marks a task busy and clears the same task id on
 * both success and failure before notifying listeners.
 *
 * View model for booking flows: booking an existing user, registering a new user and booking, and
 * registering a family member and booking. Most flows build a pending request first, then complete
 * it with the chosen slot and send it.
 *
 * Shared appointment actions. Each execute method checks state, marks a task busy, records a
 * request id and calls the API asynchronously. Its callbacks store either the response or the
 * error, clear the task and notify.
 *
 * The type Base appointments view model.
 *
 * Shared state and server calls for appointment screens. Callbacks store their result or error in
 * fields first and only then call notifyResponse, so listeners read the updated state.
 *
 * Appointment screen state shared by subclasses. Each request sets its flags and `_requestId`
 * before the API call, and the callbacks read them back before `notifyResponse`.
 */
@SuppressWarnings("WeakerAccess")
public class BaseAppointmentViewModel extends BaseViewModel {
    public static final String TAG = BaseAppointmentViewModel.class.getSimpleName();

    /**
     * Whitespace-run pattern for splitting a typed full name. setName writes the same pattern as a
     * literal, so a change to one must be made in both places.
     */
    protected static final String NAME_DELIMITER = "\\s+";
    /**
     * Word counts that setName tells apart. Two words become first and last name, and three become
     * first, middle and last. Any other count puts the whole text into the first name.
     */
    protected static final int NAME_PARTS_FIRST_NAME_LAST_NAME = 2;
    protected static final int NAME_PARTS_FIRST_NAME_MIDDLE_NAME_LAST_NAME = 3;

    public static final int APPOINTMENT_BOOK_CHANNEL_UNKNOWN = 0;
    public static final int APPOINTMENT_BOOK_CHANNEL_USER_APP = 1;
    public static final int APPOINTMENT_BOOK_CHANNEL_FRONT_DESK = 2;
    public static final int APPOINTMENT_BOOK_CHANNEL_KIOSK = 3;
    public static final int APPOINTMENT_BOOK_CHANNEL_SMS = 4;

    /**
     * The filter values given to nextDay and previousDay become the roleId of
     * getPracticeQueueSessions. There, 2 keeps only each practice's own queue, and any other value
     * keeps the queues that are in use.
     */
    public static final int FILTER_QUEUES_NONE = 1;
    public static final int FILTER_QUEUES_DOCTOR_USED = 2;

    /**
     * Request ids are stored in _requestId before a call and passed to onAppointmentActionComplete
     * as its actionType, which tells the listener which action finished. notifyResponse resets
     * _requestId to 0 after reporting it.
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

    /**
     * When _requestId is 543, notifyResponse reports the follow-up answer in
     * _followupAppointmentResponse instead of _appointmentActionResponse, then stops its dispatch.
     */
    public static final int REQUEST_ID_BOOK_FOLLOW_UP_APPOINTMENT = 542;
    public static final int REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS = 543;

    /**
     * Values stored in _bookedAction and passed to onBookAppointmentComplete. Booking callbacks
     * set 1 and the wait-list callback sets 2.
     */
    public static final int ACTION_BOOK = 1;
    public static final int ACTION_WAIT_LIST = 2;

    /**
     * Flag values that callers pass as bookedByFlag. The booking methods derive a status or client
     * field from it: 1 gives 2, and any other value gives 1.
     */
    public static final int BOOKED_BY_FLAG_BY_PRACTICE = 1;
    public static final int BOOKED_BY_FLAG_BY_USER = 2;

    public static final int ACTION_TYPE_ALL_PENDING = 1;
    public static final int ACTION_TYPE_FROM = 2;
    public static final int ACTION_TYPE_BETWEEN = 3;

    /**
     * Indices into the two-entry offset arrays of getQueueSessionString. Entry 0 holds the queue
     * name and entry 1 holds the session text with its status label.
     */
    static final int QUEUE_SESSION_STRING_PART_QUEUE = 0;
    static final int QUEUE_SESSION_STRING_PART_SESSION = 1;
    static final int QUEUE_SESSION_STRING_PARTS = 2;

    /**
     * getMessageValidity returns 1, the all-day value, when no answer is cached.
     */
    public static final int QUEUE_MESSAGE_VALIDITY_ALL_DAY = 1;
    public static final int QUEUE_MESSAGE_VALIDITY_UNTIL_SESSION_BEGIN = 2;
    public static final int QUEUE_MESSAGE_VALIDITY_UNTIL_SESSION_END = 3;

    public static final int HUNDRED_PERCENTAGE = 100;

    /**
     * Monitor held while _baseAppointmentResponse is replaced and the lists derived from it are
     * rebuilt. Both the real-time queue update and the fetch callback take it, so replacing the
     * answer, removing free slots and splitting the lists happen as one step.
     */
    protected final Object _locker = new Object();

    /**
     * Results of the most recent getBookedUsersCount call. Both counters are reset when that call
     * starts, so getCheckedInUsersCount only means something after a count has run on the wanted
     * list.
     */
    protected int _numberOfBookedUsers = 0;
    protected int _numberOfCheckedInUsers = 0;

    /**
     * Topics now subscribed on the real-time manager. subscribeRealTimeMessages fills this list
     * after unsubscribing the old topics, and onUserUpdate ignores messages whose topic is not in
     * it.
     */
    protected List<String> _subscribedTopics;

    /**
     * The Session data.
     */
    protected SessionData _sessionData;
    /**
     * Logged-in user, taken from the session data at construction. Its practices feed the practice
     * and queue pickers, and its id is sent with slot fetches.
     */
    protected User _user;
    /**
     * Patient found by executeFindUser, stored through setBillingFormProperties. A failed lookup
     * sets it back to null.
     */
    BaseUser _bookingUser;
    protected List<SalesChannelCategory> _salesChannelCategories;
    protected List<SalesChannel> _salesChannels;
    /**
     * Points to the currently selected queue
     */
    protected Queue _selectedQueue;
    /**
     * The Selected practice.
     */
    protected Practice _selectedPractice;
    /**
     * Slot of the booked user in the last booking or wait-list answer. _bookedAction records
     * whether it was a booking (1) or a wait-list entry (2), and both values go to
     * onBookAppointmentComplete.
     */
    protected QueueSlot _bookedQueueSlot;
    protected int _bookedAction;
    protected List<QueueSlotStatus> _queueSlotStatusList;
    /**
     * Cached answer of executeGetQueuesInUse. Its queue list is sorted so isQueueInUse can
     * binary-search it, and while the list holds queues, executeGetQueuesInUse sends nothing.
     */
    protected QueueListResponse _queuesInUse;
    /**
     * The Base appointment response.
     */
    protected BaseAppointmentResponse _baseAppointmentResponse;
    /**
     * Requests built by the createPending methods before a slot is chosen. The matching execute
     * overload that takes a QueueSlot completes one and sends it. Each request stays set after
     * sending, so calling that overload again sends the same object again.
     */
    protected BookAppointmentRequest _pendingAppointmentRequest;
    protected RegisterAndBookRequest _pendingRegisterAndBookRequest;
    protected RegisterFamilyAndBookRequest _pendingRegisterFamilyAndBookRequest;
    /**
     * Answers of the register flows. Unlike the find-user and edit answers, notifyResponse does
     * not clear them, so getNewFamilyMember, getNewlyAddedFamilyMember and getRegisteredUser can
     * read them later.
     */
    protected RegisterFamilyAndBookResponse _registerFamilyAndBookResponse;
    protected EditUserResponse _editUserResponse;
    protected RegisterAndBookResponse _registerAndBookResponse;
    /**
     * Demography form taken from booking and check-in answers. resetDemography clears it before
     * the register calls.
     */
    protected Form _demographyForm;
    protected List<Address> _payers;
    protected BaseAppointmentResponse _followupAppointmentResponse; // holds followups fetched
    protected int _bookingType;
    /**
     * The identification type
     */
    protected LoginType _identificationType;
    /**
     * Id of the action waiting to be reported; it becomes the actionType of
     * onAppointmentActionComplete. Each call overwrites it, so when two actions overlap, the
     * second id is the one reported.
     */
    protected int _requestId;
    /**
     * The Global view model event listener.
     */
    protected AppointmentViewModelEventListener _globalViewModelEventListener;
    /**
     * The Appointments view model event listener.
     */
    protected AppointmentViewModelEventListener _appointmentsViewModelEventListener;
    /**
     * Whether the looked-up patient is not yet a member of the practice. It is set from the
     * find-user result and also when the lookup fails with error code 10003.
     */
    protected boolean _newPatient;
    protected boolean _reviewVisit; // refers to follow up
    /**
     * Chooses the error view mode that showErrorMessageDialog writes into the dialog parameters.
     */
    protected boolean _locked;
    protected Date _lastVisitDate; // refers to last visit date
    protected boolean _deviceTypeMobile;
    /**
     * Follow-up date entered while closing an appointment. setFollowUpDate also copies it onto
     * _closingQueueSlot, and executeClose sends the value from that slot.
     */
    protected Date _followUpDate;
    /**
     * Follow-up dates of the looked-up patient. executeFindUser and executeGetUserFollowUpDates
     * fill them, and showErrorMessageDialog copies them into the dialog parameters.
     */
    protected List<UserFollowUpDate> _userFollowUpDates;
    /**
     * Session the user last picked. findClosestSession asks the day's timing for the session
     * nearest to this one.
     */
    protected int _lastSelectedSessionId;
    /**
     * Parameters for reopening the booking dialog after a booking, edit or reservation fails.
     * showErrorMessageDialog builds them anew each time.
     */
    protected BookAppointmentDialogParams _bookAppointmentDialogParams;
    protected boolean _showMessageOnBookAppointDialog;
    /**
     * Set by the booking callbacks so notifyResponse fires onBookAppointmentComplete.
     * notifyResponse clears it only when _appointmentActionResponse is not null.
     */
    protected boolean _actionBookAppointmentCompleted;
    protected Date _followUpApptDate;
    protected Calendar _followUpApptDateCalendar; // this is used to avoid new date
    // initialization on every call
    protected PracticeQueueSession _followUpApptQueueSession;
    /**
     * Target of a follow-up booking. executeBookFollowupAppointment sends nothing until both the
     * follow-up session and this slot are set, and a clean booking clears them again.
     */
    protected QueueSlot _followUpApptQueueSlot;
    protected BaseUser _followUpApptUser; // the user for which the follow up is being booked

    /**
     * Unique ids of the slots that were in consultation (picked) at the previous TV update. A
     * picked slot whose id is already in this list is not announced again.
     */
    List<Integer> _inConsultingQueueSlots = new ArrayList<>();

    /**
     * Slot last announced on the TV as in consultation. A newly picked slot is announced only when
     * its user id differs from this slot's.
     */
    protected QueueSlot _lastInConsultingQueueSlot;
    /**
     * Slot being closed. setFollowUpDate writes the follow-up date into it, and
     * isFollowUpConfigured checks it.
     */
    protected QueueSlot _closingQueueSlot;
    protected String _loginId;
    /**
     * Slot named by the last get-next answer, looked up in the cached live list by unique id. It
     * is reset to null before each get-next request, so a failed or unmatched answer leaves it
     * null.
     */
    protected QueueSlot _nextQueueSlot;
    protected int _loggedInUserTypeId;
    /**
     * True for sessions with role 9. It makes queue updates run the TV bookkeeping and makes
     * session lists give one entry per session.
     */
    boolean _hasTVRole = false;
    /**
     * The tv queue slots.
     */
    List<QueueSlot> _tvQueueSlots;
    /**
     * Slot last shown as notified next. A newer notified-next slot is announced only when it
     * belongs to a different user.
     */
    protected QueueSlot _lastNotifiedNextQueueSlot;
    protected PracticeQueueSessionId _lastSubscribedPracticeQueueSessionId;
    /**
     * The wait listed queue slots.
     */
    List<QueueSlot> _waitListedQueueSlots;
    protected boolean _switchedToSearch;
    /**
     * The Selected session id.
     */
    protected int _selectedSessionId;
    protected GroupMembers _myPatientsGroup;
    /**
     * The selected queue slot from the list of queue slots
     */
    protected QueueSlot _selectedQueueSlot;
    /**
     * Date the session picker shows. nextDay and previousDay move it, and
     * changePracticeQueueSession copies it into _selectedAppointmentDate.
     */
    protected Calendar _selectedQueueViewDate;
    protected boolean _notifyStartConsultationOnRenreriaClick;
    /**
     * Consultation info passed to the global listener. It is kept between TV updates so that a
     * notified-next slot which has vanished can be cleared on the next update.
     */
    OnGoingConsultation _onGoingConsultation;
    /**
     * Slot being edited. executeEditAppointment reads its unique id and last-updated time, so
     * setModifyingQueueSlot must be called before an edit is sent.
     */
    protected QueueSlot _modifyingQueueSlot;
    /**
     * When true, notifyResponse also fires onCheckInComplete for the action answer. The booking
     * senders copy the request's checkedIn flag into it and clear it on any error.
     */
    protected boolean _notifyCheckIn;
    /**
     * The Notify appointment action.
     */
    protected boolean _notifyAppointmentAction;
    public static final int ADD_FAMILY_MEMBER_ID = 0;
    /**
     * Free slots from the last available-free-slots answer. A failed call leaves the earlier list
     * in place.
     */
    protected List<QueueSlot> _availableFreeSlots = new ArrayList<>();
    /**
     * One-shot flags read by notifyResponse. _notifyGetQueuesInUse fires onQueuesInUseFetched
     * whether the fetch worked or failed. _notifyGetDefaultAppointments waits for a non-null
     * answer, and executeGetAppointments returns at once while it is set.
     */
    protected boolean _notifyGetQueuesInUse;
    protected boolean _notifyGetDefaultAppointments;
    protected boolean _actionEditUser;
    /**
     * The Appointment action response.
     */
    protected BaseAppointmentResponse _appointmentActionResponse;
    /**
     * Flags that tell notifyResponse which callback to fire. Each is set before its call and
     * cleared once the matching answer has been reported, so an answer that never arrives leaves
     * its flag set.
     */
    protected boolean _actionRegisterAndBook;
    protected boolean _actionRegisterFamilyAndBook;
    protected boolean _actionGetAvailableFreeSlots;
    protected AvailableFreeSlotsResponse _availableFreeSlotsResponse;
    protected boolean _actionSessionSummaryUpdate;
    protected SessionSummaryResponse _sessionSummaryResponse;
    protected boolean _actionFindUser;
    protected FindUserResponse _findUserResponse;
    /**
     * Find-user failure kept apart from _responseException, so that notifyResponse can treat error
     * code 10003 as a completed lookup of a new patient instead of an error.
     */
    protected RetrofitError _findUserResponseException;
    /**
     * Failure of the latest call. notifyResponse reports it through onError before any other
     * dispatch and then clears it.
     */
    protected RetrofitError _responseException;
    /**
     * The default queue slots.
     */
    List<QueueSlot> _defaultQueueSlots;
    /**
     * The flag to say whether live queue slots have free slot
     */
    protected boolean _hasFreeSlots = false;
    protected int _appointmentAction;
    /**
     * The date for which the appointments are currently being viewed
     */
    protected Calendar _selectedAppointmentDate;
    /**
     * The transfer to appointment date.
     */
    Calendar _transferToAppointmentDate;
    /**
     * The transfer practice queue session.
     */
    PracticeQueueSession _transferPracticeQueueSession;
    /**
     * Group-member addition carried by the last queue update. getGroup hands it out once, only for
     * the matching practice, and then clears it.
     */
    GroupMemberAddRequest _lastGroupAdd;
    /**
     * The queue slots of the logged in user.
     */
    private List<QueueSlot> _userDefaultQueueSlots;
    /**
     * Twelve-hour time format used for session start and end times in the pickers and the session
     * strings.
     */
    private SimpleDateFormat _sessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    private static final String SESSION_TIME_FORMAT = "%s - %s";
    private static final String SESSION_BUTTON_TIME_FORMAT = "%s\n%s";
    Notification _notification;
    /**
     * Publishes follow-up dates to observers each time executeGetUserFollowUpDates finishes, as an
     * empty list when the call fails.
     */
    MutableLiveData<List<UserFollowUpDate>> followUpDatesMutableLiveData = new MutableLiveData<>();

    /**
     * Last-visit records of the looked-up patients. setUserVisit reads the entry of one user id
     * from this list.
     */
    private List<LastVisitInfo> _lastVisitDetails;
    /**
     * Time formatters
     */
    SimpleDateFormat _weekDayFormatter;
    /**
     * Date format for the API date parameters and the real-time topic names. Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    SimpleDateFormat _appointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Slot whose consultation was started from an input-device click.
     * startConsultationOnSmartPenClick posts it here.
     */
    MutableLiveData<QueueSlot> _queueSlotLiveData = new MutableLiveData<>();
    private QueueSlotInfoResponse _queueSlotInfoResponse;
    /**
     * Set by executeGetQueueSlotInfo and cleared by notifyResponse once the info answer has been
     * reported.
     */
    private boolean actionGetQueueSlotInfo;

    protected UserApi _userApi;

    /**
     * The Appointment api.
     */
    protected AppointmentApi _appointmentApi;

    /**
     * Registry of running task ids. taskStateChanged adds an id when a call starts and removes it
     * in both callbacks.
     */
    protected TaskNotifier _taskNotifier;

    /* Real-time messaging related */
    protected boolean _connected;
    protected RealTimeMessageManager _realTimeMessageManager;
    /**
     * Receives real-time messages once one of the listener setters has attached it to the manager.
     * Each message either updates the cached answer in place or is forwarded to the screen
     * listener.
     */
    private RealTimeMessageManager.RealTimeMessageListener _realTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {
        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest quickSettingsRequest) {
            // Any incoming message shows the link is up, so a connect event that was missed is
            // made good here.
            updateConnectedState();
        }

        @Override
        public void onLocationUpdate(UserLocationUpdateResponse response) {
            // Location messages are applied only while the cached answer matches the current
            // selection and date; otherwise its slots belong to another queue or day.
            if (!isSlotsFetched()) return;
            for (QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
                // Slots are matched by unique id. Only the first match is updated, and the loop
                // stops there.
                if (queueSlot != null && queueSlot.getUniqueId() == response.slotUniqueId) {
                    queueSlot.setCurrentLat(response.currentLat);
                    queueSlot.setCurrentLong(response.currentLong);
                    queueSlot.setCurrentLocation(response.currentLocation);
                    queueSlot.setCurrentDistance(response.currentDistance);
                    queueSlot.setCurrentETA(response.currentETA);
                    if (_appointmentsViewModelEventListener != null) {
                        // false tells the screen that only a slot changed, not the whole queue.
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

            // The TV check runs with the previous answer, whose practice, queue and session the
            // guard above has just matched, together with the new slots and users.
            if (_hasTVRole) {
                updateTvScreenOnQueueUpdate(_baseAppointmentResponse, queueUpdateResponse.getLiveQueueSlots(), queueUpdateResponse.getUsers());
            }
            boolean updateQueue;
            // Replacing the answer and rebuilding the derived lists happen under _locker so that
            // the fetch callback cannot interleave with them.
            synchronized (_locker) {
                _baseAppointmentResponse = queueUpdateResponse;
                // A group addition in the update is kept for getGroup. An update without one
                // leaves the last value in place.
                if (_baseAppointmentResponse.getGroup()!=null){
                    _lastGroupAdd = _baseAppointmentResponse.getGroup();
                }

                // The order matters. Free slots are removed first (for display type 2), then the
                // remaining slots are split, then the queue settings are copied and the session
                // times are refreshed from the new answer.
                buildDoctorsQueueView();
                splitQueueSlots();
                 // updateQueue reports whether queue settings were copied into the selected queue.
                 // That result becomes the isFullUpdate argument passed to the listener.
                 updateQueue = updateQueue();
                updateQueueSessionTime();
            }

            if (_appointmentsViewModelEventListener != null) {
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
            // firstConnect is true only on a change from disconnected to connected. A repeated
            // true, or any false, gives false.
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
            // Session summaries replace the stored summary and are forwarded at once, without
            // going through the _actionSessionSummaryUpdate flag.
            if (response == null) return;
            _sessionSummaryResponse = response;
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onSessionSummaryUpdate(response.errorInfo);
            }
        }

    };

    /**
     * Single-argument form. Passing null while no global listener is set also drops every topic
     * subscription.
     */
    public void setViewModelEventListener(AppointmentViewModelEventListener viewModelEventListener) {
        setViewModelEventListener(viewModelEventListener, false);
    }

    /**
     * The connected state is read from the manager first so the new screen starts with the current
     * value. While either listener exists, the real-time listener is attached and the topics are
     * subscribed. With both listeners gone, it is detached and the topics are unsubscribed unless
     * keepSubscriptions is true.
     */
    public void setViewModelEventListener(AppointmentViewModelEventListener listener, boolean keepSubscriptions) {
        _appointmentsViewModelEventListener = listener;
        if (_realTimeMessageManager != null) {
            _connected = _realTimeMessageManager.isConnected();
        }

        if (_appointmentsViewModelEventListener != null || _globalViewModelEventListener != null) {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(_realTimeMessageListener);
                subscribeRealTimeMessages();
            }
        } else {
            if (_realTimeMessageManager != null) {
                _realTimeMessageManager.setRealTimeMessageListener(null);
            }

            if (!keepSubscriptions) {
                unsubscribeRealTimeMessages();
            }
        }
    }

    /**
     * Takes the user and the role 9 flag from the session data when there is one; without session
     * data, _user stays null. Both dates start at the moment of construction, time of day
     * included, and the comparison in previousDay depends on that.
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

        _selectedAppointmentDate = Calendar.getInstance();
        _selectedQueueViewDate = Calendar.getInstance();
        _selectedAppointmentDate.setTime(new Date());
        _transferToAppointmentDate = Calendar.getInstance();
        _appointmentApi = appointmentApi;
        _realTimeMessageManager = realTimeMessageManager;
        if (_realTimeMessageManager != null) {
            _connected = _realTimeMessageManager.isConnected();
        }
    }

    /**
     * Task ids for the booking, cancel and check-in calls. Other calls use ids from TaskNotifier
     * or the literals 1, 16 and 17.
     */
    private static final int TASK_ID_BOOK_APPOINTMENT = 2;
    private static final int TASK_ID_CANCEL_APPOINTMENT = 3;
    private static final int TASK_ID_CHECK_IN = 4;
    private static final int TASK_ID_CHECK_OUT = 5;

    /**
     * Dispatches what the callbacks stored. It clears the busy state, reports any call error, then
     * fires the callback of each pending flag whose answer is present. Callbacks must store their
     * answer and adjust their flags before calling it. With no screen listener it returns early,
     * leaving every flag and the error set for a later call.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _appointmentsViewModelEventListener);
        if (_appointmentsViewModelEventListener == null)
            return;

        // The error is reported first and then dropped, so a later call does not report it again.
        if (_responseException != null) {
            _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }

        if (_actionFindUser) {
            if (_findUserResponseException != null) {
                ErrorInfo errorInfo = retrofitErrorToRestClientException(_findUserResponseException).getErrorInfo();
                // Error code 10003 is not shown as an error: it marks the patient as new and
                // completes the lookup through onFindUserComplete. Any other failure clears
                // _newPatient and goes to onError.
                if (errorInfo != null && errorInfo.getErrorCode() == 10003) {
                    _newPatient = true;
                    // this is considered as a success case
                    _appointmentsViewModelEventListener.onFindUserComplete(retrofitErrorToRestClientException(_findUserResponseException).getErrorInfo());
                } else {
                    _newPatient = false;
                    _appointmentsViewModelEventListener.onError(retrofitErrorToRestClientException(_findUserResponseException));
                }

                _findUserResponseException = null;
                _actionFindUser = false;
            } else if (_findUserResponse != null) {
                _appointmentsViewModelEventListener.onFindUserComplete(_findUserResponse.getErrorInfo());
                _findUserResponse = null;
                _actionFindUser = false;
            }
        }

        // Cleared only once an answer exists, so until then executeGetAppointments keeps returning
        // at once.
        if (_notifyGetDefaultAppointments) {
            if (_baseAppointmentResponse != null) {
                _appointmentsViewModelEventListener.onQueueSlotsFetchComplete(_baseAppointmentResponse.getErrorInfo());
                _notifyGetDefaultAppointments = false;
            }
        }

        // For the follow-up slot fetch, the follow-up answer is reported instead of the action
        // answer, and the request id is reset with the flag.
        if (_notifyAppointmentAction) {
            if (_requestId == REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS && _followupAppointmentResponse != null) {
                _appointmentsViewModelEventListener.onAppointmentActionComplete(_followupAppointmentResponse.getErrorInfo(), _requestId);
                _notifyAppointmentAction = false;
                _requestId = 0;
                // When the follow-up slot fetch is reported, this return ends the dispatch early, so
                // the check-in, booking, registration, queue, edit, slot-info and session-summary
                // notifications wait for a later call.
                return;
            } else if (_appointmentActionResponse != null) {
                // Reports the action answer's error info under the stored request id, then resets
                // both the flag and the id.
                _appointmentsViewModelEventListener.onAppointmentActionComplete(_appointmentActionResponse.getErrorInfo(), _requestId);
                _notifyAppointmentAction = false;
                _requestId = 0;
            }
        }

        // Fires after onAppointmentActionComplete for the same answer, so a booking with check-in
        // reaches the listener through both callbacks.
        if (_notifyCheckIn) {
            if (_appointmentActionResponse != null) {
                _appointmentsViewModelEventListener.onCheckInComplete(_appointmentActionResponse.getErrorInfo());
                _notifyCheckIn = false;
            }
        }

        // _bookedQueueSlot may be null here if the booked user's slot was not in the answer's live
        // list.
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

        // Fires whether the fetch worked or failed; _queuesInUse and any reported error show which
        // it was.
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

        // The free-slot answer is cleared after reporting, but _availableFreeSlots keeps its list
        // for getAvailableFreeSlots.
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
     * Moves the picker date forward one day and lists the sessions for it. filter is passed on as
     * the roleId of getPracticeQueueSessions.
     */
    public List<PracticeQueueSession> nextDay(int filter) {
        _selectedQueueViewDate.add(Calendar.DAY_OF_MONTH, 1);
        return getPracticeQueueSessions(filter);
    }

    /**
     * Steps back only while the picker date is not earlier than this moment. Both calendars carry
     * a time of day, so a picker date of today with an earlier time stays where it is, while
     * tomorrow at a later hour than now moves back to today.
     */
    public List<PracticeQueueSession> previousDay(int filter) {
        if (!_selectedQueueViewDate.before(Calendar.getInstance()))
            _selectedQueueViewDate.add(Calendar.DAY_OF_MONTH, -1);
        return getPracticeQueueSessions(filter);
    }

    public Calendar getAppointmentDate() {
        return _selectedAppointmentDate;
    }

    /**
     * Prefers the default list of a split display, then the live slots of the cached answer, then
     * an empty list.
     */
    public List<QueueSlot> getQueueSlots() {
        if (_defaultQueueSlots != null)
            return _defaultQueueSlots;
        if (_baseAppointmentResponse != null)
            return _baseAppointmentResponse.getLiveQueueSlots();
        return Collections.emptyList();
    }

    /**
     * Rebuilds the selection from the cached answer's ids: first the practice among the user's
     * practices, then the queue among that practice's queues. A missing queue leaves the session
     * id at -1, and a missing practice leaves all three cleared.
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

    /**
     * Books at once with every booking field from the dialog, using the selected slot if there is
     * one. Without a selected slot the unique id stays 0 and no last-updated time is sent.
     */
    public void executeBookAppointment(int bookForUserId, int appointTypeId, int hours,
                                       int minutes, int languageId, boolean checkIn,
                                       int serviceId, String serviceName,
                                       int bookedForType, int userID, int numberOfAppointments,
                                       BookAppointmentDialogResult bookAppointmentDialogResult) {
        // Returns without any callback when there is no cached answer or the session is not valid,
        // since the queue and practice ids come from the cached answer.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return;

        int queueId = _baseAppointmentResponse.getQueueId();
        // bookedForType 1 gives booking status 2; any other value gives 1.
        int bookingStatus = bookedForType == 1 ? 2 : 1;
        int slotUniqueId=0;

        Date lastUpdatedTime;
        if (_selectedQueueSlot != null) {
            slotUniqueId = _selectedQueueSlot.getUniqueId();
            lastUpdatedTime = _selectedQueueSlot.getLastUpdatedTime();
        } else {
            lastUpdatedTime = null;
        }
        // Hours and minutes become microseconds in a long. For example, 1 h 30 min gives
        // 3,600,000,000 + 1,800,000,000 = 5,400,000,000, which is beyond the int range.
        long appointmentDurationInMicros = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);

            // The request is also kept in _pendingAppointmentRequest, which executeWaitList() can
            // later send to the wait list.
            _pendingAppointmentRequest = new BookAppointmentRequest(0, _selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
                    queueId, bookForUserId,
                    slotUniqueId, appointmentDurationInMicros, appointTypeId, checkIn,
                    lastUpdatedTime, languageId, _sessionData.getUser().getUserId(), serviceId,
                    serviceName, bookedForType, userID,true,numberOfAppointments,
                    bookingStatus,bookAppointmentDialogResult);
            callBookAppointmentApi(  _pendingAppointmentRequest);
    }

    /**
     * Sender shared by immediate and pending bookings. Before the call it sets
     * _notifyAppointmentAction, the booking request id and, from the request, _notifyCheckIn, so
     * notifyResponse fires onAppointmentActionComplete and, for a checked-in booking,
     * onCheckInComplete.
     */
    void callBookAppointmentApi(final BookAppointmentRequest firstRequest) {
        taskStateChanged(true, TASK_ID_BOOK_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_BOOK_APPOINTMENT;
        _notifyCheckIn = firstRequest.checkedIn;

        _appointmentApi.bookAppointment(firstRequest, new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;
                 // 1 marks a booking for onBookAppointmentComplete; the wait list uses 2.
                 _bookedAction=1;
                // The booked slot is found among the answer's live slots by the booked-for user
                // id, and the matching user from the answer is attached to it.
                if(_appointmentActionResponse!=null) {
                    _bookedQueueSlot = findQueueSlotForBookedUser(firstRequest.bookedForUserId, _appointmentActionResponse);
                    _demographyForm = appointmentResponse.demography;
                }
                // Set even when the answer carries an error, so onBookAppointmentComplete fires in
                // both cases.
                _actionBookAppointmentCompleted = true;
                // A non-zero error code counts as a failed booking. The check-in notice is
                // suppressed, and the dialog parameters are rebuilt in error mode with action 302
                // and the request's values so the user can correct them and retry.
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
                    // A clean booking clears the dialog message flag.
                    setShowMessageOnBookAppointDialog(false);
                }
                // The task is cleared before notifyResponse runs; every callback in this class
                // keeps that order.
                taskStateChanged(false, TASK_ID_BOOK_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On a transport or HTTP failure only onError is reported. Both notify flags are
                // cleared so notifyResponse skips the action and check-in callbacks, and the
                // dialog parameters carry the Retrofit message.
                _responseException = retrofitError;
                _notifyCheckIn = false;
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
     * Counts the cached answer's live slots. With no answer both counters end at 0.
     */
    public int getBookedUsersCount() {
        _numberOfBookedUsers = 0;
        _numberOfCheckedInUsers = 0;

        if (_baseAppointmentResponse == null)
            return 0;
        return getBookedUsersCount(_baseAppointmentResponse.getLiveQueueSlots());
    }

    /**
     * Counts slots in any occupied state (booked, notified next, wait-listed, picked, reserved,
     * suspended) and, among those, the checked-in ones. For example, slots booked, free and
     * picked-and-checked-in give 2 booked and 1 checked in.
     */
    public int getBookedUsersCount(List<QueueSlot> queueSlots) {
        _numberOfBookedUsers = 0;
        _numberOfCheckedInUsers = 0;

        if (queueSlots == null || queueSlots.size() == 0)
            return 0;

        for (QueueSlot queueSlot : queueSlots) {
            int slotStatus = queueSlot.getSlotStatus();
            if (slotStatus == QueueSlot.SLOT_STATUS_BOOKED || slotStatus == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT || slotStatus == QueueSlot.SLOT_STATUS_WAIT_LISTED
                    || slotStatus == QueueSlot.SLOT_STATUS_PICKED || slotStatus == QueueSlot.SLOT_STATUS_RESERVED || slotStatus == QueueSlot.SLOT_STATUS_SUSPENDED) {
                _numberOfBookedUsers++;

                if (queueSlot.isCheckedIn())
                    _numberOfCheckedInUsers++;
            }
        }
        return _numberOfBookedUsers;
    }

    /**
     * Returns the value from the last getBookedUsersCount run, not a fresh count.
     */
    public int getCheckedInUsersCount() {
        return _numberOfCheckedInUsers;
    }

    /**
     * Cancels one slot's appointment. The slot's last-updated time and bill id are sent with the
     * request.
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

        // The literal 504 equals REQUEST_ID_CANCEL_APPOINTMENT.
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
     * Checks in a slot of the current selection. Nothing is sent when canCheckIn returns -1 or the
     * slot is already checked in.
     */
    public void executeCheckIn(QueueSlot queueSlot, int languageId) {
        int timeZoneOffset = _sessionData != null ? _sessionData.timeZoneOffset : 0;

        // -1 means the slot cannot be checked in
        if (queueSlot.canCheckIn(timeZoneOffset) == -1 || queueSlot.isCheckedIn())
            return;

        // The practice and queue ids come from the cached answer, so a fetched list is needed.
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
        _requestId = REQUEST_ID_CHECK_IN;
        // Check-in sets both flags, so notifyResponse fires onAppointmentActionComplete and
        // onCheckInComplete for the same answer.
        _notifyCheckIn = true;

        _appointmentApi.checkIn(baseAppointmentRequest, new Callback<AppointmentCheckInResponse>() {
            @Override
            public void success(AppointmentCheckInResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;

                // On success the matching local slot is marked checked in at once, before any
                // queue update arrives, and the answer's demography form is kept.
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
     * Checks out a checked-in slot. The request reuses the auto-check-in request type and carries
     * the autoCheckIn value.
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
                _requestId = REQUEST_ID_CHECK_OUT;
        _appointmentApi.checkOut(setAutoCheckInRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, retrofit.client.Response response) {
                _appointmentActionResponse = appointmentResponse;

                // On success the matching local slot is marked as not checked in.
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

    /**
     * Loads the slot list for the selected practice, queue, session and date. Without a full
     * selection nothing happens and no callback fires.
     */
    public void executeGetAppointments(int languageId,boolean refresh)
    {
        // Returns while a default-appointments notice is still waiting to be reported.
        if(_notifyGetDefaultAppointments)
        {
            return;
        }
        if(_selectedPractice != null && _selectedQueue!= null && _selectedSessionId >= 0) {
            // When the cached answer already matches the selection and no refresh is asked for, it
            // is reported as a fresh fetch without a network call.
            if (!refresh && isSlotsFetched()) {

                _requestId = REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR;
                _notifyAppointmentAction = true;
                // The cached answer is also used as the action answer, so the action branch of
                // notifyResponse has something to report.
                _appointmentActionResponse = _baseAppointmentResponse;
                notifyResponse();
                return;
            }

            // The date goes to the API in yyyy-MM-dd form.
            String dateFormat = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
            _requestId = REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR;
            _notifyAppointmentAction = true;
            taskStateChanged(true,TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
            notifyBusyStateChange(true,_appointmentsViewModelEventListener);
            _appointmentApi.getAppointmentsForDoctor(languageId,dateFormat,_user.getUserId(), _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                    _appointmentActionResponse = baseAppointmentResponse;
                    // Only a successful answer replaces the cached one. An unsuccessful answer is
                    // still reported through onAppointmentActionComplete with its error info.
                    if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                        // Under the lock: store the answer, fill missing names and times into the
                        // selection, drop free slots for display type 2, then split the slots into
                        // default and wait-listed lists.
                        synchronized (_locker) {
                            _baseAppointmentResponse = baseAppointmentResponse;
                            updateSelectedPracticeQueueSession();
                            buildDoctorsQueueView();
                            splitQueueSlots();
                        }
                        // Subscribing after the answer is stored means the topic names use the
                        // selection the answer confirmed; subscribeRealTimeMessages drops the old
                        // topics first.
                        subscribeRealTimeMessages();
                        // The TV bookkeeping runs on every successful fetch; it returns at once
                        // for sessions without role 9.
                        updateTvScreenOnQueueUpdate(baseAppointmentResponse,
                                baseAppointmentResponse.getLiveQueueSlots(),
                                baseAppointmentResponse.getUsers());
                    }
                    // Ends the busy state on every outcome, matching taskStateChanged(true,TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR)
                    // above.
                    taskStateChanged(false,TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _notifyAppointmentAction =false;
                    taskStateChanged(false,TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
                    notifyResponse();
                }
            });
        }

    }

    /**
     * Finds, in the cached live list, the slot an action answer refers to. The answer must match
     * the cached practice and session ids (the queue id is not compared), and the slot is then
     * matched by unique id. Returns null when anything is missing or nothing matches.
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

    /**
     * Asks the server for the next patient in line. _nextQueueSlot is cleared first, so
     * getNextQueueSlot returns null if the call fails or names no cached slot.
     */
    public void executeGetNext(int languageId) {

        _nextQueueSlot = null;
        // User, slot and timestamp are left as 0 and null because the server chooses the slot.
        BaseAppointmentRequest baseAppointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(),
                _selectedSessionId,
                _baseAppointmentResponse.getQueueId(),
                0,
                0,
                null,languageId);
        taskStateChanged(true,TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_GET_NEXT;
        _appointmentApi.getNext(baseAppointmentRequest,new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                if(_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    QueueSlot queueSlot = findQueueSlot(_appointmentActionResponse);
                    setNextQueueSlot(queueSlot);
                }
                taskStateChanged(false,TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false,TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    public QueueSlot getNextQueueSlot() {
        return _nextQueueSlot;
    }

    /**
     * Works out bookOrWaitList before delegating: it is true on a day other than today or when the
     * queue has wait-listing off. For example, a date tomorrow gives true whatever the queue
     * setting.
     */
    public void executeWaitList(int bookedForUserId, int appointmentType, int durationHours, int durationMinutes, int languageId, boolean checkIn, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId, int numberOfAppointments, BookAppointmentDialogResult bookAppointmentDialogResult)
    {
        boolean bookOrWaitList = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();

        executeWaitList(bookedForUserId, appointmentType, durationHours, durationMinutes, languageId, checkIn,
                serviceId,serviceName, bookedByFlag,
                familyHeadUserId, bookOrWaitList, numberOfAppointments, bookAppointmentDialogResult);

    }

    /**
     * Builds a wait-list request without a slot (unique id 0, no timestamp), so the server places
     * the patient in the line.
     */
    public void executeWaitList(int bookedForUserId, int appointmentType, int durationHours, int durationMinutes, int languageId, boolean checkIn, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId, boolean bookOrWaitList, int numberOfAppointments, BookAppointmentDialogResult bookAppointmentDialogResult)
    {
        if (_baseAppointmentResponse == null)
        {
            return;
        }

        // Both guards return without a callback, so the screen gets no completion for a request
        // that was never sent.
        if (_sessionData == null || _sessionData.isInstanceStateValid() == false)
        {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();

        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
        // bookedByFlag 1 gives 2 and any other value gives 1, as in the booking methods.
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

    /**
     * Sender shared by both wait-list paths. It sets the flags the same way as
     * callBookAppointmentApi, but with the wait-list request id and task.
     */
    void callWaitListApi(final BookAppointmentRequest bookAppointmentRequest)
    {

        taskStateChanged(true, TaskNotifier.TASK_ID_WAIT_LIST_APPOINTMENT);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_WAIT_LIST_APPOINTMENT;
        _notifyCheckIn = bookAppointmentRequest.checkedIn;

        _appointmentApi.waitList(bookAppointmentRequest, new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse bookAppointmentResponse, Response response) {
                _appointmentActionResponse = bookAppointmentResponse;
                if(_appointmentActionResponse != null) {
                    _bookedQueueSlot = findQueueSlotForBookedUser(bookAppointmentRequest.bookedForUserId, _appointmentActionResponse);
                    _demographyForm = bookAppointmentResponse.demography;
                }

                // 2 marks a wait-list entry for onBookAppointmentComplete.
                _bookedAction = 2;
                _actionBookAppointmentCompleted = true;

                // An error code in the answer rebuilds the dialog parameters with action 305,
                // using the booked slot that was found, which may be null.
                if (bookAppointmentResponse.getErrorInfo() != null && bookAppointmentResponse.getErrorInfo().getErrorCode() != 0) {

                    _notifyCheckIn = false;
                    String errorMessage = bookAppointmentResponse.getErrorInfo().getErrorMessage();
                    showErrorMessageDialog(_bookedQueueSlot, bookAppointmentRequest.checkedIn, bookAppointmentRequest.appointmentDuration,
                            bookAppointmentRequest.appointmentTypeId, bookAppointmentRequest.bookedForUserId, bookAppointmentRequest.serviceId,
                            null, "", errorMessage, "", "", 305,bookAppointmentRequest.numberOfAppointments);

                } else {

                    setShowMessageOnBookAppointDialog(false);
                }

                taskStateChanged(false,TaskNotifier.TASK_ID_WAIT_LIST_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no slot is known, so the dialog parameters are built from null and
                // the request's values.
                _responseException = error;
                _notifyCheckIn = false;
                _notifyAppointmentAction = false;
                String errorMessage = error.getMessage();
                showErrorMessageDialog(null, bookAppointmentRequest.checkedIn, bookAppointmentRequest.appointmentDuration,
                        bookAppointmentRequest.appointmentTypeId, bookAppointmentRequest.bookedForUserId, bookAppointmentRequest.serviceId,
                        null, "", errorMessage, "", "", 305,bookAppointmentRequest.numberOfAppointments);
                taskStateChanged(false,TaskNotifier.TASK_ID_WAIT_LIST_APPOINTMENT);
                notifyResponse();
            }
        });

    }

    public User getUser() {
        return _user;
    }

    /**
     * Adding to the line needs a fetched list for the current selection and a session that is not
     * closed.
     */
    public boolean canAddToLine()
    {
        return isSlotsFetched() && _baseAppointmentResponse.getLiveQueueSlots() != null && isSessionClosed() == false;
    }

    public Queue getSelectedQueue() {
        return _selectedQueue;
    }

    public String getSelectedQueueName()
    {
        return _selectedQueue != null ?  _selectedQueue.getName() : "";
    }

    public int getSelectedQueueId() {
        return _selectedQueue != null ? _selectedQueue.getId() : 0;
    }

    /**
     * Compares only the calendar day of the selected date with today's.
     */
    public boolean isAppointmentDateToday()
    {
        Calendar calendarToday = Calendar.getInstance();

        return Util.isSameDay(_selectedAppointmentDate, calendarToday);
    }

    /**
     * Starts a consultation on a slot, where servicedByUserId names who takes it. The answer is
     * only stored for notifyResponse; no local slot is changed here.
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
        taskStateChanged(true, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_PICK;
        _appointmentApi.pick(closeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
                notifyResponse();
            }
        });

    }

    /**
     * Closes a slot's appointment and sends the slot's followUpDate, which setFollowUpDate fills
     * through _closingQueueSlot.
     */
    public void executeClose(QueueSlot queueSlot, int languageId, int servicedByUserId) {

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
        taskStateChanged(true,TaskNotifier.TASK_ID_CLOSE_APPOINTMENT);
        notifyBusyStateChange(true,_appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_CLOSE;
        _appointmentApi.close(closeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_CLOSE_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction =false;
                taskStateChanged(false, TaskNotifier.TASK_ID_CLOSE_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    public void setNextQueueSlot(QueueSlot queueSlot) {
        _nextQueueSlot = queueSlot;
    }

    /**
     * Works out which slot is in consultation and which is notified next, and tells the listeners
     * when either has changed. It runs only for role 9.
     */
    public void updateTvScreenOnQueueUpdate(BaseAppointmentResponse appointmentResponse, List<QueueSlot> queueSlots, List<User> users) {


        if (!_sessionData.hasRole(9))
        {
            return;
        }

        boolean notifyInConsulting = false;
        boolean notifyNext = false;

        // An empty slot list leaves all TV state unchanged, _inConsultingQueueSlots included.
        if (queueSlots == null || queueSlots.size() == 0) {
            return;
        }


        QueueSlot inConsultingQueueSlot = null;
        QueueSlot lastInDelayedQueueSlot = null;
        List<QueueSlot> tvQueueSlots = new ArrayList<>();
        List<Integer> newInConsultingQueueSlots = new ArrayList<>();

        // Walks from the end, so the picked slot kept is the last one in the list and the
        // notified-next slot kept is the first. For example, [A picked, B notified, C picked, D
        // notified] gives C in consultation and B next, with the ids of A and C collected.
        for (int index = queueSlots.size() - 1; index >= 0; index--) {

            QueueSlot queueSlot = queueSlots.get(index);

            if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT) {
                lastInDelayedQueueSlot = queueSlot;
            } else if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {

                if (inConsultingQueueSlot == null) {
                    inConsultingQueueSlot = queueSlot;
                }

                newInConsultingQueueSlots.add(queueSlot.getUniqueId());
            }
        }

        // A picked slot is announced when its user differs from the last announced one and its
        // unique id was not picked at the previous update, so a slot that stays picked across
        // updates is not announced again.
        if (inConsultingQueueSlot != null && (_lastInConsultingQueueSlot == null || _lastInConsultingQueueSlot.getUserId() != inConsultingQueueSlot.getUserId())) {

            notifyInConsulting = true;
            if (_inConsultingQueueSlots.contains(inConsultingQueueSlot.getUniqueId())) {
                notifyInConsulting = false;
            }
        }

        // The announced slot gets its user from the cached answer's users and is remembered by
        // unique id.
        if (inConsultingQueueSlot != null && notifyInConsulting) {
            _lastInConsultingQueueSlot = null;
            User user = findUser(inConsultingQueueSlot.getUserId());
            inConsultingQueueSlot.setUser(user);
            _lastInConsultingQueueSlot = inConsultingQueueSlot;
            _inConsultingQueueSlots.add(inConsultingQueueSlot.getUniqueId());

        }

        // The notified-next slot is announced only for a different user than last time.
        if (lastInDelayedQueueSlot != null) {
            if (_lastNotifiedNextQueueSlot == null || _lastNotifiedNextQueueSlot.getUserId() != lastInDelayedQueueSlot.getUserId()) {

                User user = findUser(lastInDelayedQueueSlot.getUserId());
                lastInDelayedQueueSlot.setUser(user);
                _lastNotifiedNextQueueSlot = lastInDelayedQueueSlot;
                notifyNext = true;
            }
        } else if (_onGoingConsultation != null && _onGoingConsultation.notifiedNextQueueSlot != null) {
            // There is no notified-next slot now but one is still shown, so notifyNext forces an
            // update that sets it to null below.
            notifyNext = true;
        }

        // Only a change reaches the listeners; otherwise just the picked-id list is refreshed at
        // the end.
        if (notifyNext || notifyInConsulting)
        {
            if(_onGoingConsultation == null)
            {
                _onGoingConsultation = new OnGoingConsultation();
            }
            // The practice, queue and session ids come from the answer passed in, and the names
            // from the current selection.
            _onGoingConsultation.practiceId = appointmentResponse.getPracticeId();
            _onGoingConsultation.queueId = appointmentResponse.getQueueId();
            _onGoingConsultation.sessionId = appointmentResponse.getSessionId();
            _onGoingConsultation.queueName = getSelectedQueueName();
            _onGoingConsultation.practiceName  = getSelectedPracticeName();

            // Only a newly announced in-consulting slot is carried over
            _onGoingConsultation.inConsultationQueueSlot = notifyInConsulting ? inConsultingQueueSlot : null;

            // With notifyNext true the field takes this update's slot, which is null in the
            // clearing case above.
            if(notifyNext)
            {
                _onGoingConsultation.notifiedNextQueueSlot= lastInDelayedQueueSlot;
            }

            // The screen listener gets only the slots that are present; the global listener gets
            // the whole consultation object.
            if (_onGoingConsultation.inConsultationQueueSlot != null) {
                tvQueueSlots.add(_onGoingConsultation.inConsultationQueueSlot);
            }
            if (_onGoingConsultation.notifiedNextQueueSlot != null) {
                tvQueueSlots.add(_onGoingConsultation.notifiedNextQueueSlot);
            }

            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onTvQueueSlotUpdate(tvQueueSlots, users, _selectedQueue.getName());
            }
            if (_globalViewModelEventListener != null) {
                _globalViewModelEventListener.onTvQueueSlotUpdate(_onGoingConsultation);
            }
        }

        // Stored last, so the next update compares its picked slots against the ids from this
        // update.
        _inConsultingQueueSlots = newInConsultingQueueSlots;
    }

    public OnGoingConsultation getOnGoingConsultation() {
        return _onGoingConsultation;
    }

    /**
     * Announces the current in-consultation and notified-next slots from the cached answer again,
     * without checking for change. Walking from the end, it stops at the last picked slot and
     * keeps the earliest notified-next slot after it. For example, [A picked, B notified, C
     * picked, D notified] gives C and D.
     */
    void updateNotifyNextInConsulting() {

        if (!_sessionData.hasRole(9))
        {
            return;
        }

        boolean notifyInConsulting = false;
        boolean notifyNext = false;

        List<QueueSlot> queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
        for (int index = queueSlots.size() - 1; index >= 0; index--) {

            if (queueSlots.get(index).getSlotStatus() == QueueSlot.SLOT_STATUS_NOTIFIED_NEXT) {
                _lastNotifiedNextQueueSlot = queueSlots.get(index);
                notifyNext = true;
            } else if (queueSlots.get(index).getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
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

        // Both listeners get the same list, and nothing is sent when neither slot exists.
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

    /**
     * Subscribes to the topics of the current selection. Without a manager or a full selection it
     * does nothing and keeps the old topics.
     */
    void subscribeRealTimeMessages()
    {
        if(_realTimeMessageManager == null || _selectedPractice == null || _selectedQueue == null || _selectedSessionId < 0) {
            return;
        }

        // Old topics are dropped first so that switching queue or day leaves no earlier
        // subscriptions behind.
        unsubscribeRealTimeMessages();
        if(_subscribedTopics == null)
        {
            _subscribedTopics = new ArrayList<>();
        }

        // Topic shape: queue/{yyyy-MM-dd}/{practice id}/{queue id}/{session id}. For practice 12,
        // queue 3 and session 1 it ends in /12/3/1.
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
        // The location sub-topic, the queue topic plus /UPDATE_LOCATION, is added only when the
        // session data has practices.
        if(_sessionData.hasPractices()) {

            topic = topic + "/UPDATE_LOCATION";

            _realTimeMessageManager.subscribe(topic);
            _subscribedTopics.add(topic);
        }
        // Session summaries use the same path under session/.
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
        // User changes are subscribed per practice, whatever the queue and session.
        topic = "practice/" +
                getSelectedPracticeId() +
                "/userUpdated";
        _realTimeMessageManager.subscribe(topic);
        _subscribedTopics.add(topic);
    }

    public boolean isConnected() {
        return _connected;
    }

    /**
     * Called when messages arrive. It marks the link as up and tells the screen, passing
     * firstConnect as false.
     */
    void updateConnectedState() {
        if (!_connected) {
            _connected = true;
            if (_appointmentsViewModelEventListener != null) {
                _appointmentsViewModelEventListener.onConnectionChange(true, false);
            }
        }
    }

    /**
     * True only when the cached answer is for the selected practice, queue, session and calendar
     * day. Many actions use it to decide whether the cached list can be used.
     */
    public boolean isSlotsFetched() {
        boolean slotsFetched = false;

        if ((_baseAppointmentResponse != null) && (_baseAppointmentResponse.getAppointmentDate() != null)) {
            Calendar appointmentDate = Calendar.getInstance();
            appointmentDate.setTime(_baseAppointmentResponse.getAppointmentDate());

            if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0) && Util.isSameDay(_selectedAppointmentDate, appointmentDate) && (_baseAppointmentResponse.getPracticeId() == _selectedPractice.getAddressId()) && (_baseAppointmentResponse.getQueueId() == _selectedQueue.getId()) && (_baseAppointmentResponse.getSessionId() == _selectedSessionId)) {
                slotsFetched = true;
            }
        }

        return slotsFetched;
    }

    public Calendar getMinAppointmentDate() {
        return Calendar.getInstance();
    }

    /**
     * monthOfYear follows Calendar, so January is 0. Changing the date resets the session to 0
     * when the new day has sessions.
     */
    public void setAppointmentDate(int year, int monthOfYear, int dayOfMonth) {
        _selectedAppointmentDate.set(year, monthOfYear, dayOfMonth);
        onSelectedQueueChange();
    }

    /**
     * Picks session 0 for the weekday of the selected date. A day without timing, or with no
     * sessions, leaves the session id as it was.
     */
    void onSelectedQueueChange() {
        if (_selectedQueue == null) {
            return;
        }

        final int appointmentDayId = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
        // The Calendar weekday (Sunday 1 to Saturday 7) is converted to the day id used by the
        // queue timing.
        final int dayTimingId = QueueTiming.calendarWeekDayToDayId(appointmentDayId);

        QueueTiming queueTiming = _selectedQueue.getQueueTiming(dayTimingId);
        if (queueTiming == null) {
            return;
        }

        int sessionsCount = queueTiming.getTimingPairSize();
        if (sessionsCount > 0) {
            _selectedSessionId = 0;
        }
    }

    /**
     * Uses the weekday of the selected appointment date.
     */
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

    /**
     * Lists the sessions a user can pick for a date. roleId 2 keeps only each practice's own
     * queue; any other value keeps the queues in use, which is none until executeGetQueuesInUse
     * has run. Sessions whose start or end is missing, invalid or equal to the other are skipped.
     */
    public List<PracticeQueueSession> getPracticeQueueSessions(int roleId, Calendar selectedDate) {
        if ((_user == null) || (_user.getPractices() == null) || (_user.getPractices().size() == 0)) {
            return Collections.emptyList();
        }

        List<PracticeQueueSession> practiceQueueSessions = new ArrayList<>();

        final int appointmentDayId = selectedDate.get(Calendar.DAY_OF_WEEK);
        final int dayTimingId = QueueTiming.calendarWeekDayToDayId(appointmentDayId);

        for (Practice practice : _user.getPractices()) {

            if (practice == null) {
                continue;
            }

            // Where the user administers the practice, its admin queues take the place of its
            // plain queues.
            List<Queue> queues = getPracticeQueues(practice);
            for (Queue queue : queues) {

                if (queue == null) {
                    continue;
                }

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
                // One entry per session index; the queue timing is taken to have at most three
                // pairs.
                String[] sessionTimingDisplayTexts = new String[3];
                int timingPairCount = queueTiming.getTimingPairSize();
                for (int i = 0; i < timingPairCount; i++) {
                    Date sessionStartTime = queueTiming.getStartTime(i);
                    Date sessionEndTime = queueTiming.getEndTime(i);

                    if ((sessionStartTime == null) || (sessionEndTime == null) || sessionStartTime.equals(QueueTiming.INVALID_DATE)
                            || sessionEndTime.equals(QueueTiming.INVALID_DATE) || sessionEndTime.equals(sessionStartTime)) {
                        continue;
                    }

                    // Start and end on two lines, for example 09:00 AM above 12:00 PM.
                    String sessionTimingDisplayText = String.format("%s\n%s", _sessionTimeFormatter.format(sessionStartTime), _sessionTimeFormatter.format(sessionEndTime));
                    // Mobile and TV get one entry per session, carrying its index; other devices
                    // collect the texts here and make one entry per queue.
                    if (_deviceTypeMobile || _hasTVRole) {
                        PracticeQueueSession pqSession = new PracticeQueueSession();
                        pqSession.practice = practice;
                        pqSession.queue = queue;
                        pqSession.sessionId = i;
                        pqSession.sessionOne = sessionTimingDisplayText;

                        practiceQueueSessions.add(pqSession);
                    } else {
                        queueHasTiming = true;
                        sessionTimingDisplayTexts[i] = sessionTimingDisplayText;
                    }
                }

                /*** IF THE QUEUE HAS TIMING THEN ADD A SESSION TO THE COLLECTION
                 *** AND TRANSFER THE TIMINGS FROM THE TEMPORARY ARRAY TO THE OBJECT ***/
                if ((!_deviceTypeMobile) && (!_hasTVRole) && queueHasTiming) {
                    PracticeQueueSession pqSession = new PracticeQueueSession();
                    pqSession.practice = practice;
                    pqSession.queue = queue;

                    // The session id is set only from session 0; if session 0 has no timing, the
                    // entry keeps PracticeQueueSession's default. For example, valid sessions 0
                    // and 2 fill sessionOne and sessionThree and leave sessionTwo null.
                    for (int i = 0; i < 3; i++) {
                        String timing = sessionTimingDisplayTexts[i];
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

    /**
     * Switches to another practice, queue and session on the picker date and fetches its slots.
     * The cached answer and both split lists are cleared first, so isSlotsFetched fails and the
     * fetch cannot take the cached path.
     */
    public void changePracticeQueueSession(PracticeQueueSession pqSession, int languageId) {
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
        // The picker date's time is copied into the existing calendar object, so anyone holding
        // that calendar sees the change.
        _selectedAppointmentDate.setTime(_selectedQueueViewDate.getTime());

        _lastSelectedSessionId = _selectedSessionId;

        // refresh=true forces a network fetch.
        executeGetAppointments(languageId, true);
    }

    /**
     * Same switch without a fetch; the caller starts the fetch itself.
     */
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

    /**
     * Copies the time into the existing calendar; the stored object is not replaced.
     */
    public void setSelectedQueueViewDate(Calendar selectedQueueViewDate) {
        _selectedQueueViewDate.setTime(selectedQueueViewDate.getTime());
    }

    /**
     * The weekday name on one line and dd MMMM yyyy on the next, both in the default locale. The
     * weekday formatter is created on first use.
     */
    public String getFormattedDate(Date dateToFormat) {
        DateFormat otherDateFormatter = new SimpleDateFormat("dd MMMM yyyy");

        if (_weekDayFormatter == null) {
            _weekDayFormatter = new SimpleDateFormat("EEEE");
        }
        return _weekDayFormatter.format(dateToFormat) + "\n" + otherDateFormatter.format(dateToFormat);
    }

    public boolean hasSelectedPracticeQueueSession() {
        boolean selected = false;

        if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0) && (_selectedAppointmentDate != null)) {
            selected = true;
        }

        return selected;
    }

    /**
     * Fetches the queues in use once. When a non-empty list is cached it returns without any
     * callback. Only the busy state is set, not a task id.
     */
    public void executeGetQueuesInUse() {
        if ((_queuesInUse == null) || (_queuesInUse.queues == null) || (_queuesInUse.queues.size() <= 0)) {

            _notifyGetQueuesInUse = true;
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _userApi.getPracticeQueuesInUse(true, _user.getUserId(), new Callback<QueueListResponse>() {
                @Override
                public void success(QueueListResponse queuesInUse, Response response) {
                    _queuesInUse = queuesInUse;

                    if ((_queuesInUse != null) && (_queuesInUse.queues != null) && (_queuesInUse.queues.size() > 0)) {
                        // Sorted so isQueueInUse can use binary search, which relies on the same
                        // natural ordering of Queue.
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

    /**
     * Binary search over the sorted in-use list; false before the list has been fetched.
     */
    boolean isQueueInUse(Queue queue) {
        return (_queuesInUse != null) && (_queuesInUse.queues != null) && (_queuesInUse.queues.size() != 0) && (Collections.binarySearch(_queuesInUse.queues, queue) >= 0);
    }

    /**
     * Users of type 2 count as validated only when their validation status is set; every other
     * type counts as validated.
     */
    public boolean isUserValidated() {
        boolean validated = false;

        if ((_user.getUserTypeId() != 2) || _user.isValidationStatus()) {
            validated = true;
        }

        return validated;
    }

    public int getSelectedSessionId() {
        return _selectedSessionId;
    }

    /**
     * Unsubscribes each stored topic and empties the list. A null or empty list means there is
     * nothing to drop.
     */
    void unsubscribeRealTimeMessages() {
        if ((_subscribedTopics != null) && (_subscribedTopics.size() > 0)) {
            for (String topic : _subscribedTopics) {
                _realTimeMessageManager.unsubscribe(topic);
            }
            _subscribedTopics.clear();
        }
    }

    /*** RETURNS THE POSITION OF THE UPDATED LIVE SLOT, OR -1 IF NONE MATCHES ***/
    public int updateLocation(UserLocationUpdateResponse locationUpdateResponse) {
        // Applies a location message to the cached list and returns the updated slot's position,
        // or -1 when the cache or the message does not match the selection and day.
        if (!isSlotsFetched()) {
            return -1;
        }

        Calendar appointmentDate = Calendar.getInstance();
        appointmentDate.setTime(locationUpdateResponse.appointmentDate);

        if ((locationUpdateResponse.practiceId == _selectedPractice.getAddressId()) && (locationUpdateResponse.queueId == _selectedQueue.getId())
                && (locationUpdateResponse.sessionId == _selectedSessionId) && Util.isSameDay(_selectedAppointmentDate, appointmentDate)) {
            int position = 0;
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

    /**
     * Checks in a slot of the practice, queue and session the caller gives, not the current
     * selection. It uses task id 1 and does not set _notifyCheckIn, so onCheckInComplete is not
     * requested here.
     */
    public void executeCheckIn(Practice practice, Queue queue, int sessionId, QueueSlot queueSlot, Date appointmentDate,
            int languageId) {
        int timeZoneOffset = (_sessionData != null) ? _sessionData.timeZoneOffset : 0;
        if ((queueSlot.canCheckIn(timeZoneOffset) != -1) && !queueSlot.isCheckedIn()) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(appointmentDate, practice.getAddressId(),
                    sessionId, queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(),
                    queueSlot.getLastUpdatedTime(), languageId);

            taskStateChanged(true, 1);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _notifyAppointmentAction = true;
            _requestId = REQUEST_ID_CHECK_IN;

            _appointmentApi.checkIn(request, new Callback<AppointmentCheckInResponse>() {
                @Override
                public void success(AppointmentCheckInResponse appointmentResponse, Response response) {
                    _appointmentActionResponse = appointmentResponse;

                    if ((_appointmentActionResponse != null) && _appointmentActionResponse.isSuccessful()) {
                        _demographyForm = appointmentResponse.demography;

                        QueueSlot checkedInSlot = findQueueSlot(appointmentResponse);
                        if (checkedInSlot != null) {
                            checkedInSlot.setCheckedIn(true);
                        }
                    }

                    taskStateChanged(false, 1);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _notifyAppointmentAction = false;
                    taskStateChanged(false, 1);
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Both checks compare the cached answer's session status; with no answer, open and closed are
     * both false.
     */
    public boolean isSessionOpen() {
        return (_baseAppointmentResponse != null) && (_baseAppointmentResponse.getSessionStatus() == BaseAppointmentResponse.SESSION_STATUS_OPEN);
    }

    public boolean isSessionClosed() {
        return (_baseAppointmentResponse != null) && (_baseAppointmentResponse.getSessionStatus() == BaseAppointmentResponse.SESSION_STATUS_CLOSED);
    }

    /**
     * Opens the selected session. The answer's status and queue statistics are copied into the
     * cached answer instead of replacing it, so the slot list stays as it is.
     */
    public void executeOpenSession(int languageId) {
        if ((_baseAppointmentResponse != null) && (_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0)) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                    _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null,
                    languageId);

            taskStateChanged(true, TaskNotifier.TASK_ID_OPEN_SESSION);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            // No request id or action flag is set, so notifyResponse reports only errors and
            // notices still pending from other calls.
            _appointmentApi.openSession(request, new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                    if ((appointmentResponse != null) && appointmentResponse.isSuccessful()) {
                        _baseAppointmentResponse.setSessionStatus(appointmentResponse.getSessionStatus());
                        _baseAppointmentResponse.setQueueStatistics(appointmentResponse.getQueueStatistics());
                    }

                    taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_SESSION);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    taskStateChanged(false, TaskNotifier.TASK_ID_OPEN_SESSION);
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Closes the selected session. Unlike opening, it does not need a cached answer, and it copies
     * the status back only when one exists.
     */
    public void executeCloseSession(int languageId) {
        if ((_selectedPractice != null) && (_selectedQueue != null) && (_selectedSessionId >= 0)) {
            BaseAppointmentRequest request = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                    _selectedPractice.getAddressId(), _selectedSessionId, _selectedQueue.getId(), 0, 0, null,
                    languageId);

            taskStateChanged(true, TaskNotifier.TASK_ID_CLOSE_SESSION);
            notifyBusyStateChange(true, _appointmentsViewModelEventListener);

            _appointmentApi.closeSession(request, new Callback<BaseAppointmentResponse>() {
                @Override
                public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                    if ((appointmentResponse != null) && appointmentResponse.isSuccessful() && (_baseAppointmentResponse != null)) {
                        _baseAppointmentResponse.setSessionStatus(appointmentResponse.getSessionStatus());
                        _baseAppointmentResponse.setQueueStatistics(appointmentResponse.getQueueStatistics());
                    }

                    taskStateChanged(false, TaskNotifier.TASK_ID_CLOSE_SESSION);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    taskStateChanged(false, TaskNotifier.TASK_ID_CLOSE_SESSION);
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Wait-listing needs a fetched list for today, wait-listing turned on in the queue, and a
     * session that is not closed.
     */
    public boolean canWaitList() {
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

    /**
     * Turns auto check-in on or off for a slot in the practice, queue and session the caller
     * gives.
     */
    public void executeSetAutoCheckIn(Practice practice, Queue queue, int sessionId, final QueueSlot queueSlot,
            Date appointmentDate, int languageId, final boolean autoCheckIn) {
        SetAutoCheckInRequest request = new SetAutoCheckInRequest(appointmentDate, practice.getAddressId(), sessionId,
                queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(),
                languageId, autoCheckIn);

        taskStateChanged(true, TaskNotifier.TASK_ID_SET_AUTO_CHECK_IN);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_SET_AUTO_CHECK_IN;

        _appointmentApi.setAutoCheckIn(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse appointmentResponse, Response response) {
                _appointmentActionResponse = appointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_AUTO_CHECK_IN);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_AUTO_CHECK_IN);
                notifyResponse();
            }
        });
    }

    /*** FILL MISSING DETAILS OF THE SELECTED PRACTICE AND QUEUE FROM THE LAST RESPONSE ***/
    void updateSelectedPracticeQueueSession() {
        // Uses the cached answer to fill in names that are blank and detail-view settings that are
        // 0, and to move the selected date to the answer's date when that date is valid.
        if (_baseAppointmentResponse == null) {
            return;
        }

        if (_selectedPractice != null) {
            String practiceName = _selectedPractice.getName();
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

            // The answer's date replaces the selected date, and then the session times for that
            // date are refreshed from the answer.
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

    /**
     * Registers a java.util.Observer on the session user; without session data nothing happens.
     */
    public void setUnreadNotificationsObserver(Observer observer) {
        if ((_sessionData != null) && (_sessionData.getUser() != null)) {
            _sessionData.getUser().setObserver(observer);
        }
    }

    public Notification getNotification() {
        return _notification;
    }

    public void setNotification(Notification notification) {
        _notification = notification;
    }

    /**
     * Opens the queue a notification refers to. A stub practice and queue carry only the ids, and
     * the fetch callback fills in their names through updateSelectedPracticeQueueSession.
     * setNotification must be called first.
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

        // The view date is set before the switch because the switch copies it into the appointment
        // date.
        setSelectedQueueViewDate(calendar);
        changePracticeQueueSession(pq, languageId);
    }

    /**
     * Looks up a user by id among the cached answer's users; null without a cached answer or a
     * match.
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
     * Returns the logged-in user's id when they are a doctor of the selected practice, and 0
     * otherwise.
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
     * Hands out the last group addition once, and only for the selected practice. A call while
     * another practice is selected returns null and keeps the value.
     */
    public GroupMemberAddRequest getGroup() {
        if (_lastGroupAdd == null || _selectedPractice == null
                || _lastGroupAdd.getEnterpriseId() != _selectedPractice.getAddressId()) {
            return null;
        }
        GroupMemberAddRequest tmp = _lastGroupAdd;
        _lastGroupAdd = null;
        return tmp;
    }

    /**
     * Sends only what changed compared with the original slot: member, service, duration and type
     * are filled in only when they differ. The slot id and timestamp come from
     * _modifyingQueueSlot, which must be set first.
     */
    public void executeEditAppointment(
            final FamilyMemberShortInfo selectedShortInfo, final int appointmentTypeId,
            int appointmentDurationHours, int appointmentDurationMins,
            int languageId,
            boolean checkedIn, final QueueSlot appointment,
            final PracticeCharge selectedService,
            BookAppointmentDialogResult result) {

        if (_baseAppointmentResponse == null || _sessionData == null
                || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();

        // The duration in microseconds is compared with the slot's modified duration; 30 minutes
        // is 1,800,000,000.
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


        // Choosing a different family member moves the appointment to that user.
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

        taskStateChanged(true, TaskNotifier.TASK_ID_EDIT_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        // 503 equals REQUEST_ID_BOOK_APPOINTMENT, so an edit is reported to the listener under the
        // booking id.
        _requestId = 503;

        _appointmentApi.editAppointment(editAppointmentRequest,
                new Callback<BookAppointmentResponse>() {
                    @Override
                    public void
                    success(BookAppointmentResponse appointmentResponse,
                            Response response) {
                        _appointmentActionResponse = appointmentResponse;

                        // An error code rebuilds the dialog with action 301 and the user and
                        // service that were asked for: the changed ones if any, otherwise the
                        // original ones.
                        if (appointmentResponse.getErrorInfo() != null
                                && appointmentResponse.getErrorInfo()
                                .getErrorCode() != 0) {

                            String errorString = appointmentResponse
                                    .getErrorInfo().getErrorMessage();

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
                        taskStateChanged(false, TaskNotifier.TASK_ID_EDIT_APPOINTMENT);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {

                        // Failure clears the action flag, so only onError fires.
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

                        taskStateChanged(false, TaskNotifier.TASK_ID_EDIT_APPOINTMENT);
                        notifyResponse();
                    }
                });
    }

    public void setModifyingQueueSlot(QueueSlot appointment) {
        this._modifyingQueueSlot = appointment;
    }

    public QueueSlot getModifyingQueueSlot() {
        return this._modifyingQueueSlot;
    }

    /**
     * Non-null only for a split display; otherwise an empty list.
     */
    public List<QueueSlot> getWaitListedQueueSlots() {
        List<QueueSlot> waitListedQueueSlots = _waitListedQueueSlots;
        if (waitListedQueueSlots != null) {
            return waitListedQueueSlots;
        }
        return Collections.emptyList();
    }

    /**
     * Splits the cached live slots into wait-listed slots and all others for a split display.
     * Sessions with role 10 return leaving both lists as they were.
     */
    void splitQueueSlots() {

        // if appointment response passed in invalid (null);
        if (_baseAppointmentResponse == null)
            return;

        if (_sessionData.hasRole(10)) {
            return;
        }

        // only queues with display type 2 are split into default and wait-listed slots
        if (_selectedQueue.getDisplayTypeId() != Queue.DISPLAY_TYPE_SPLIT) {
            // Setting both lists to null makes getQueueSlots fall back to the live list.
            _defaultQueueSlots = null;
            _waitListedQueueSlots = null;
            return;
        }

        // The lists are reused and cleared rather than replaced, so code holding the references
        // sees the new content.
        if (_defaultQueueSlots == null) {
            _defaultQueueSlots = new ArrayList<QueueSlot>();
        }
        if (_waitListedQueueSlots == null) {
            _waitListedQueueSlots = new ArrayList<QueueSlot>();
        }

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
     * Looks up a patient by identification type and login id for booking. The current practice,
     * queue, session and date go with it so the answer can carry follow-up dates, visits and
     * billing lists for this queue.
     */
    public void executeFindUser(int languageId, int loginTypeId, String loginId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_USER_WITH_LOGIN_ID);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        // No request id is used; notifyResponse handles the result through _actionFindUser.
        _actionFindUser = true;
        final int bookingForPracticeId = getSelectedPracticeId();
        int appointmentDetailId = _selectedQueue != null ? _selectedQueue
                .getId() : 0;
        // The session id is sent in the specialityId parameter.
        int specialityId = _selectedSessionId;
        String dateAsString = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());

		// The booking flag is true when the practice's booking form id is not 1; with no practice
		// or address it is false.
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

                        // Copies the patient, follow-up dates, sales channels and payers, and
                        // works out _newPatient from membership.
                        setBillingFormProperties(findUserResponse);

                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_USER_WITH_LOGIN_ID);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {
                        // On failure the patient state is cleared, then refilled from whatever
                        // FindUserResponse makeFromException builds from the error. notifyResponse
                        // then treats error code 10003 as a new patient.
                        _bookingUser = null;
                        _userFollowUpDates = null;
                        _lastVisitDetails = null;
                        _findUserResponseException = errorResponse;

                        FindUserResponse findUserResponse = makeFromException(
                                errorResponse, FindUserResponse.class);
                        setBillingFormProperties(findUserResponse);

                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_USER_WITH_LOGIN_ID);
                        notifyResponse();
                    }

                });

    }

    /**
     * Registers a new patient and books in one call with the dialog values. The selected slot, if
     * any, gives the unique id and timestamp.
     */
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


            // True on a day other than today or when wait-listing is off, as in executeWaitList.
            boolean enterpriseAppointments = !isAppointmentDateToday()
					|| !_selectedQueue.isWaitListingEnabled();
            
            int callerScreen = bookedByFlag == 1 ? 2 : 1;

			// The logged-in user's id fills two positions of the request, and the family head is
			// 0.
			RegisterAndBookRequest req = new RegisterAndBookRequest(_sessionData.getUser().getUserId(),
					_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
					queueId, bookForUserId, slotUniqueId, appointmentDuration, appointmentTypeId, checkedIn,
					sessionLastUpdatedTime, languageId, _sessionData.getUser().getUserId(), serviceId, serviceName,
					bookedByFlag, 0, loginTypeId, loginId, onBehalfOfUserId, waitListed, patientId,
					enterpriseAppointments, numberOfAppointments, callerScreen, result);

            // Splits the typed name into first, middle and last parts.
            setName(name, req);

            callRegisterAndBookApi(req);
        }
    }

    /**
     * Sender for both register-and-book paths. The demography form is reset first so a form from
     * an earlier patient is not kept.
     */
    void callRegisterAndBookApi(final RegisterAndBookRequest req) {
        taskStateChanged(true, TaskNotifier.TASK_ID_REGISTER_AND_BOOK_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        // Uses _actionRegisterAndBook instead of _notifyAppointmentAction, so the listener gets
        // onRegisterMemberAndBook; the booking request id is set as well.
        _actionRegisterAndBook = true;
        _requestId = REQUEST_ID_BOOK_APPOINTMENT;
        resetDemography();
        _appointmentApi.registerAndBook(req,
                new Callback<RegisterAndBookResponse>() {

                    @Override
                    public void success(
                            RegisterAndBookResponse registerAndBookResponse,
                            Response response) {

                        _registerAndBookResponse = registerAndBookResponse;

                        // The booked slot is found by the request's booked-for user id.
                        if (_registerAndBookResponse != null) {
                            _bookedQueueSlot = findQueueSlotForBookedUser(
                                    req.bookedForUserId,
                                    _registerAndBookResponse);
                        }
                        _bookedAction = 1;
                        _actionBookAppointmentCompleted = true;

                        // An error code rebuilds the dialog with action 303 and the identity that
                        // was entered: login type, login id, the name rebuilt from its parts, and
                        // patient id.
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
                            setShowMessageOnBookAppointDialog(false);
                        }

                        taskStateChanged(false, TaskNotifier.TASK_ID_REGISTER_AND_BOOK_APPOINTMENT);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError errorResponse) {
                        // Failure clears the register flag, so only onError fires.
                        _responseException = errorResponse;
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

                        taskStateChanged(false, TaskNotifier.TASK_ID_REGISTER_AND_BOOK_APPOINTMENT);
                        notifyResponse();
                    }
                });
    }

    /**
     * Finds a login type by id among the session's identification types; null when none matches.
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

    public BaseUser getBookingUser() {
        return _bookingUser;
    }

    public void setBookingUser(BaseUser bookingUser) {
        _bookingUser = bookingUser;
    }

    /**
     * 0 when no booking user is set.
     */
    public int getBookingPrimaryUserId() {
        return _bookingUser == null ? 0 : _bookingUser.getUserId();
    }

    public int getAppointmentAction() {
        return _appointmentAction;
    }

    public void setAppointmentAction(int action) {
        _appointmentAction = action;
    }

    public String getLoginId() {
        return _loginId;
    }

    public void setLoginId(String loginId) {
        this._loginId = loginId;
    }

    /**
     * Splits a full name on runs of whitespace. Two words become first and last, three become
     * first, middle and last, and any other count, including one or four, leaves the whole text as
     * the first name. For example, w1 w2 w3 gives first w1, middle w2 and last w3. A null name or
     * request changes nothing.
     */
    public static void setName(String name, RegisterAndBookRequest req) {

        if ((name == null) || (req == null))
            return;

        String[] names = name.split("\\s+");

        // All three parts are blanked first so nothing from an earlier value remains.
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

        Field field = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);

        mobileNo = field != null ? field.getFirst() : null;

        // A field whose first value is null or empty gives an empty string.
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
        // Works out bookOrWaitList as executeWaitList does: true on a day other than today or when
        // wait-listing is off.
        executeRegisterFamilyAndBookAppointment(bookForUserId, appointmentTypeId,
                appointmentDurationHours, appointmentDurationMins, languageId,
                checkedIn, serviceId, serviceName, bookedByFlag, loginTypeId,
                loginId, name, onBehalfOfUserId, primaryUserId, familyHeadUserId,
                waitListed, patientId, !isAppointmentDateToday()
                        || !_selectedQueue.isWaitListingEnabled(), numberOfAppointments, result);
    }

    /**
     * Registers a family member and books in one call. The selected slot, if any, supplies the
     * unique id and timestamp.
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
        // Returns without any callback when there is no cached answer or the session is not valid.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        Date queueTimeStamp = null;
        int slotUniqueId = 0;
        if (_selectedQueueSlot != null) {
            slotUniqueId = _selectedQueueSlot.getUniqueId();
            queueTimeStamp = _selectedQueueSlot.getLastUpdatedTime();
        }

        resetDemography();

        long appointmentDuration = TimeUnit.HOURS.toMicros(durationHours) + TimeUnit.MINUTES.toMicros(durationMinutes);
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

        setName(name, registerFamilyAndBookRequest);
        callRegisterFamilyAndBookApi(registerFamilyAndBookRequest);
    }

    /**
     * Sender for both family paths. notifyResponse reports through onRegisterFamilyMemberAndBook
     * because _actionRegisterFamilyAndBook is set. Task id 16 is a literal.
     */
    void callRegisterFamilyAndBookApi(final RegisterFamilyAndBookRequest registerFamilyAndBookRequest) {

        final int currentTask = 16;
        taskStateChanged(true, currentTask);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _actionRegisterFamilyAndBook = true;
        _requestId = REQUEST_ID_BOOK_APPOINTMENT;

        _appointmentApi.registerFamilyAndBook(registerFamilyAndBookRequest, new Callback<RegisterFamilyAndBookResponse>() {
            @Override
            public void success(RegisterFamilyAndBookResponse registerFamilyAndBookResponse, Response response) {
                // The booked slot is found by the answer's booked-for user id (a new member has none in
                // the request) among the live slots in the response. It stays unchanged when the response is null.
                _registerFamilyAndBookResponse = registerFamilyAndBookResponse;
                if (_registerFamilyAndBookResponse != null) {
                    // remember the live slot booked for the user
                    _bookedQueueSlot = findQueueSlotForBookedUser(_registerFamilyAndBookResponse.getBookedForUserId(), _registerFamilyAndBookResponse);
                }

                _bookedAction = 1;

                _actionBookAppointmentCompleted = true;

                // An error code rebuilds the dialog with action 304 and the identity that was
                // entered.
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
                    setShowMessageOnBookAppointDialog(false);
                }

                taskStateChanged(false, currentTask);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure clears the family flag, so only onError fires.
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
     * Primary user of the last family answer, which carries the new member; null before any family
     * booking.
     */
    public User getUserWithNewFamilyMember() {
        if (_registerFamilyAndBookResponse != null) {
            return _registerFamilyAndBookResponse.primaryUser;
        }
        return null;
    }

    public List<User> getNewFamilyMember() {
        if (_registerFamilyAndBookResponse != null) {
            return _registerFamilyAndBookResponse.getUsers();
        }
        return Collections.emptyList();
    }

    /**
     * Builds the family register-and-book request before a slot is chosen, with no slot (unique id
     * 0, no timestamp). executeRegisterFamilyAndBookAppointment(QueueSlot, boolean) completes it
     * and sends it.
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
     * Completes the pending family request. A wait-listed request is sent as it is; otherwise a
     * slot is needed, and its duration, type, unique id and timestamp replace the dialog values.
     */
    public void executeRegisterFamilyAndBookAppointment(QueueSlot queueSlot, boolean waitListed) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        if (_pendingRegisterFamilyAndBookRequest == null) {
            return;
        }

        // Worked out again at send time, since the date or queue may have changed after the
        // request was built.
        boolean allowMultipleAppointments = !isAppointmentDateToday() || !_selectedQueue.isWaitListingEnabled();
        _pendingRegisterFamilyAndBookRequest.setBookOrWaitList(allowMultipleAppointments);
        _pendingRegisterFamilyAndBookRequest.setWaitListed(waitListed);
        if (!waitListed) {
            if (queueSlot == null) {
                return;
            }
            _pendingRegisterFamilyAndBookRequest.setAppointmentDuration(queueSlot.getModifiedAppointmentDuration());
            _pendingRegisterFamilyAndBookRequest.setAppointmentTypeId(queueSlot.getConsultationType());
            _pendingRegisterFamilyAndBookRequest.setSlotUniqueId(queueSlot.getUniqueId());
            _pendingRegisterFamilyAndBookRequest.setQueueLastUpdatedTime(queueSlot.getLastUpdatedTime());
        }
        callRegisterFamilyAndBookApi(_pendingRegisterFamilyAndBookRequest);
    }

    /**
     * Same as the family variant but for a new primary patient; the family head is 0 and
     * wait-listed stays false until sending.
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

    /**
     * Completes and sends the pending register-and-book request in the same way as the family
     * variant.
     */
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
     * Builds a plain booking request before a slot is chosen. executeBookAppointment(QueueSlot,
     * boolean) or executeWaitList() completes it.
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
     * Sends the pending booking. A wait-listed booking goes to executeWaitList(); otherwise the
     * slot's duration, type, unique id and timestamp are copied in. It returns without a callback
     * when there is no pending request or no slot.
     */
    public void executeBookAppointment(QueueSlot queueSlot, boolean waitListed) {

        if (waitListed) {
            executeWaitList();
            return;
        }

        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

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
     * Sends the pending booking to the wait list with slot id 0 and a freshly worked-out
     * bookOrWaitList.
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
        _pendingAppointmentRequest.setSlotUniqueId(0);
        callWaitListApi(_pendingAppointmentRequest);
    }

    /**
     * Finds free slots that can hold requiredSlotDuration in the cached practice and queue and the
     * selected session.
     */
    public void executeGetAvailableFreeSlots(int serviceId, long requiredSlotDuration) {
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        executeGetAvailableFreeSlots(serviceId, requiredSlotDuration, _baseAppointmentResponse.getPracticeId(),
                _baseAppointmentResponse.getQueueId(), _selectedSessionId);
    }

    /**
     * Uses the selected appointment date.
     */
    public void executeGetAvailableFreeSlots(int serviceId, long requiredSlotDuration, int practiceId, int queueId, int sessionId) {
        executeGetAvailableFreeSlots(serviceId, requiredSlotDuration, practiceId, queueId, sessionId, _selectedAppointmentDate.getTime());
    }

    /**
     * Searches any practice, queue, session and date, and does not need a cached answer. Task id
     * 17 is a literal.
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

        // No request id is used; notifyResponse reports through _actionGetAvailableFreeSlots.
        _actionGetAvailableFreeSlots = true;
        _appointmentApi.getAvailableFreeSlots(availableFreeSlotsRequest, new Callback<AvailableFreeSlotsResponse>() {
            @Override
            public void success(AvailableFreeSlotsResponse availableFreeSlotsResponse, Response response) {
                _availableFreeSlotsResponse = availableFreeSlotsResponse;
                // If the answer's slot list is null, getAvailableFreeSlots returns an empty list.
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

    public List<QueueSlot> getAvailableFreeSlots() {
        return _availableFreeSlots == null ? Collections.<QueueSlot>emptyList() : _availableFreeSlots;
    }

    public boolean isSwitchedToSearch() {
        return _switchedToSearch;
    }

    public void setSwitchedToSearch(boolean searchWasLaunched) {
        _switchedToSearch = searchWasLaunched;
    }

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

    /**
     * Fetches details of one slot in the selected practice, queue and session. No task or busy
     * state is set here, though notifyResponse clears the busy state when the answer comes back.
     */
    public void executeGetQueueSlotInfo(QueueSlot queueSlot) {
        if (queueSlot == null) {
            return;
        }
        QueueSlotInfoRequest queueSlotInfoRequest = new QueueSlotInfoRequest(queueSlot,
                _selectedPractice.getAddressId(),
                _selectedQueue.getId(),
                _selectedSessionId);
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
     * Lists the other sessions of the picker date's weekday, skipping the selected session and any
     * session without valid, distinct start and end times.
     */
    public List<QueueSession> getQueueSessions() {
        if (_selectedQueue == null || _selectedQueueViewDate == null || _sessionTimeFormatter == null) {
            return Collections.emptyList();
        }

        List<QueueSession> queueSessions = new ArrayList<>();
        int weekDay = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
        if (queueTiming == null) {
            return Collections.emptyList();
        }

        int sessionCount = queueTiming.getTimingPairSize();
        for (int i = 0; i < sessionCount; i++) {
            if (i == _selectedSessionId) {
                continue;
            }
            Date startDate = queueTiming.getStartTime(i);
            Date endDate = queueTiming.getEndTime(i);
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
     * Switches to another session on the same date and reloads it from the server.
     */
    public void changeSession(int newSessionId, int languageId) {
        _selectedSessionId = newSessionId;
        _lastSelectedSessionId = newSessionId;

        executeGetAppointments(languageId, true);
    }

    /*
        Call this method to block queue slots.
     */
    public void executeBlockSlots(final Date fromTime, final Date toTime, boolean cancelExistingAppointments, String blockReason, int actionType, int languageId) {
        // Blocks the slots between fromTime and toTime according to actionType in the cached
        // practice and queue, with cancelExistingAppointments and blockReason passed to the
        // server.
        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }


        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        // Slot fields are 0 and null because the time range selects the slots.
        final BlockAppointmentRequest blockRequest = new BlockAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, 0, null, languageId,
                fromTime, toTime, actionType, cancelExistingAppointments, blockReason, _sessionData.getUser().getUserId());

        taskStateChanged(true, TaskNotifier.TASK_ID_BLOCK_SLOTS);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_BLOCK;


        _appointmentApi.blockSlots(blockRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_BLOCK_SLOTS);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_BLOCK_SLOTS);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to unblock a queue slot that was blocked using executeBlockSlots
     */
    public void executeUnblockSlots(QueueSlot queueSlot, int languageId) {

        // A null slot sends unique id 0 and no timestamp.
        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, queueSlot == null ? 0 : queueSlot.getUniqueId(),
                queueSlot == null ? null : queueSlot.getLastUpdatedTime(), languageId);

        taskStateChanged(true, TaskNotifier.TASK_ID_UNBLOCK_SLOTS);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_UNBLOCK;

        _appointmentApi.unblockSlots(appointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_UNBLOCK_SLOTS);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_UNBLOCK_SLOTS);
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

        // Cancels appointments over the given range according to actionType, with
        // blockAppointments and cancelReason passed to the server.
        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        final BulkCancelAppointmentRequest bulkCancelRequest = new BulkCancelAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, 0, null, languageId,
                startTime, endTime, actionType, blockAppointments, cancelReason, _sessionData.getUser().getUserId());

        taskStateChanged(true, TaskNotifier.TASK_ID_BULK_CANCEL);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_BULK_CANCEL;


        _appointmentApi.bulkCancel(bulkCancelRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse bulkCancelResultResponse, Response response) {
                        _appointmentActionResponse = bulkCancelResultResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_BULK_CANCEL);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_BULK_CANCEL);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to reserve a queue slot for a particular duration during which no other user can book an appointment for that slot
     */
    public void executeReserve(final int appointmentTypeId, final int appointmentDurationHrs, final int appointmentDurationMints, int languageId, final boolean checkIn,
                               final int serviceId, final String serviceName, final String caption, final BookAppointmentDialogResult result) {

        // Reserves the selected slot, or unique id 0 without one, with the dialog values; caption
        // labels the reservation.
        if (_baseAppointmentResponse == null ||
                _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        int sessionId = _selectedSessionId;
        int queueId = _baseAppointmentResponse.getQueueId();
        // For example, 0 h 20 min gives 1,200,000,000 microseconds.
        long micros = TimeUnit.HOURS.toMicros(appointmentDurationHrs) + TimeUnit.MINUTES.toMicros(appointmentDurationMints);
        final ReserveSlotAppointmentRequest reserveSlotAppointmentRequest = new ReserveSlotAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, _selectedQueueSlot == null ? 0 : _selectedQueueSlot.getUniqueId(),
                _selectedQueueSlot == null ? null : _selectedQueueSlot.getLastUpdatedTime(), languageId, micros, appointmentTypeId, checkIn, serviceId, serviceName, caption, _sessionData.getUser().getUserId(),
                result);

        taskStateChanged(true, TaskNotifier.TASK_ID_RESERVE_SLOT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_RESERVE;

        _appointmentApi.reserveSlot(reserveSlotAppointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;

                        // The dialog is shown when the response carries an error code, with text
                        // from its error info, and on failure with the Retrofit error message.
                        if (_appointmentActionResponse != null && _appointmentActionResponse.getErrorInfo() != null
                                && _appointmentActionResponse.getErrorInfo().getErrorCode() != 0) {
                            String errorMessage = _appointmentActionResponse.getErrorInfo().getErrorMessage();
                            showErrorMessageDialog(_selectedQueueSlot, reserveSlotAppointmentRequest.checkedIn,
                                    reserveSlotAppointmentRequest.appointmentDuration, reserveSlotAppointmentRequest.appointmentTypeId, 0, reserveSlotAppointmentRequest.serviceId, null, "", errorMessage, reserveSlotAppointmentRequest.caption, "", 306, 0);
                        }

                        taskStateChanged(false, TaskNotifier.TASK_ID_RESERVE_SLOT);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;

                        String errorMessage = error.getMessage();
                        showErrorMessageDialog(_selectedQueueSlot, reserveSlotAppointmentRequest.checkedIn,
                                reserveSlotAppointmentRequest.appointmentDuration, reserveSlotAppointmentRequest.appointmentTypeId, 0, reserveSlotAppointmentRequest.serviceId, null, "", errorMessage, reserveSlotAppointmentRequest.caption, "", 306, 0);

                        taskStateChanged(false, TaskNotifier.TASK_ID_RESERVE_SLOT);
                        notifyResponse();
                    }
                });
    }

    /*
        Call this method to unreserve the queue slot thats reserved using executeReserve()
     */
    public void executeUnreserve(QueueSlot queueSlot, int languageId) {

        // Releases a reservation; a null slot sends unique id 0 and no timestamp.
        if (_baseAppointmentResponse == null
                || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        int sessionId = _selectedSessionId;

        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), sessionId, queueId, 0, queueSlot == null ? 0 : queueSlot.getUniqueId(),
                queueSlot == null ? null : queueSlot.getLastUpdatedTime(), languageId);

        taskStateChanged(true, TaskNotifier.TASK_ID_UNRESERVE_SLOT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_UNRESERVE;

        _appointmentApi.unreserveSlot(appointmentRequest,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_UNRESERVE_SLOT);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_UNRESERVE_SLOT);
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
        // Passes getFirstOnNoSession as true, so text for another session is accepted when the
        // selected one is not returned.
        return getSessionString(startIndices, endIndices, sessionInfo, weekDay, true);
    }

    /**
     * Builds queue name, newline, session text and status label, and records where each part
     * starts and ends in the given arrays. A part with empty text is skipped and its offsets are
     * left untouched.
     */
    public String getQueueSessionString(final int[] startIndices, final int[] endIndices, final String[] sessionInfo, final int weekDay) {
        if (startIndices == null || endIndices == null ||
                startIndices.length < 2 || endIndices.length < 2) {
            throw new IllegalArgumentException("start and end offset arrays must be atleast of size 2");
        }

        String[] textValues = {"" /* Queue Name*/, ""/*Session Timing, Session status */};
        String[] separators = {"\n", ""};


        if (_selectedQueue != null) {
            int dayId = QueueTiming.calendarWeekDayToDayId(weekDay);
            QueueTiming queueTiming = _selectedQueue.getQueueTiming(dayId);
            // The session text is start - end, formatted with the twelve-hour formatter.
            QueueSession queueSession = queueTiming != null ? queueTiming.getSession(_selectedSessionId, _sessionTimeFormatter, "%s - %s") : null;
            textValues[0] = _selectedQueue.getName();
            if (queueSession != null) {
                textValues[1] = queueSession.getSessionDisplayText();
            }
            // Status 0, 1 and 2 append the matching label. Any other status, or a label array that
            // is missing or not of size 3, adds nothing.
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
        // Offsets worked through: the name Main gives start 0 and end 4. After Main and a newline,
        // the session starts at 5 and ends at 5 plus its length. The separator is not inside the
        // end offset.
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
        // Writes the cached answer's actual session start and end into the selected queue's timing
        // for the selected date's weekday, converting them from UTC with the session's time-zone
        // offset.
        if (_baseAppointmentResponse == null || _selectedQueue == null) {
            return;
        }

        int sessionId = _baseAppointmentResponse.getSessionId();
        int tzOffset = _sessionData != null ? _sessionData.timeZoneOffset : 0;
        if (sessionId >= 0) {
            Date sessionStartTime = _baseAppointmentResponse.getSessionStartTime();
            Date sessionEndTime = _baseAppointmentResponse.getSessionEndTime();
            int weekDay = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
            QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
            Calendar calendar;
            // A missing or invalid time leaves the stored timing as it was; a valid start also
            // marks the timing as available.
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

    /**
     * Reports that the doctor is running late, with an ETA and a reason, optionally notifying
     * patients.
     */
    public void executeRunningLate(int languageId, String reason, Date eta, boolean includePatientNotifications) {

        if (_baseAppointmentResponse == null) {
            return;
        }

        final RunningLateRequest request = new RunningLateRequest(_selectedAppointmentDate.getTime(),
                _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _selectedQueue.getId(),
                0, 0, null, languageId, eta, includePatientNotifications, _sessionData.getUser().getUserId(), reason);

        taskStateChanged(true, TaskNotifier.TASK_ID_RUNNING_LATE);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_RUNNING_LATE;

        _appointmentApi.runningLate(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_RUNNING_LATE);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_RUNNING_LATE);
                        notifyResponse();
                    }
                });
    }

    /**
     * Returns copies of the selected session's start and end for the selected date's weekday, so
     * callers can change them without touching the queue timing. Null only when no queue is
     * selected.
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

    /**
     * Sets a queue message; validity is one of the QUEUE_MESSAGE_VALIDITY values.
     */
    public void executeSetMessage(int languageId, String message, int validity) {

        final SetQueueMessageRequest request = new SetQueueMessageRequest();
        request.appointmentDate = _selectedAppointmentDate.getTime();
        request.practiceId = _baseAppointmentResponse.getPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.message = message;
        request.messageValidity = validity;
        request.languageId = languageId;
        request.actionByUserId = _sessionData.getUser().getUserId();

        taskStateChanged(true, TaskNotifier.TASK_ID_SET_MESSAGE);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_SET_MESSAGE;

        _appointmentApi.setMessage(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_SET_MESSAGE);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_SET_MESSAGE);
                        notifyResponse();
                    }
                });
    }

    public void executeClearMessage(int languageId) {


        final ClearQueueMessageRequest request = new ClearQueueMessageRequest();
        request.appointmentDate = _selectedAppointmentDate.getTime();
        request.practiceId = _baseAppointmentResponse.getPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.actionByUserId = _sessionData.getUser().getUserId();
        request.languageId = languageId;

        taskStateChanged(true, TaskNotifier.TASK_ID_CLEAR_MESSAGE);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_CLEAR_MESSAGE;

        _appointmentApi.clearMessage(request,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                        _appointmentActionResponse = baseAppointmentResponse;
                        taskStateChanged(false, TaskNotifier.TASK_ID_CLEAR_MESSAGE);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_CLEAR_MESSAGE);
                        notifyResponse();
                    }
                });

    }

    /**
     * 1, the all-day value, when no answer is cached.
     */
    public int getMessageValidity() {

        if(_baseAppointmentResponse == null){
            return 1;
        }

        return _baseAppointmentResponse.getMessageValidity();
    }

    public String getMessage() {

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

    /**
     * Picks the session of the picker date that is closest to the last one chosen.
     */
    public void findClosestSession() {
        if (_selectedQueue == null) {
            return;
        }

        int dayOfWeek = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        _selectedSessionId = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(dayOfWeek)).findClosestSession(_lastSelectedSessionId);
    }

    /**
     * Returns the first non-null slot whose user id matches, or null for a null list.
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
     * The booked user's slot among a booking's answer's live slots, holding that user from the
     * answer's users: the queue's users (findBookedUser) may not have them yet.
     */
    QueueSlot findQueueSlotForBookedUser(int bookedUserId, BaseAppointmentResponse answer) {
        QueueSlot queueSlot = findQueueSlotForBookedUser(bookedUserId, answer.getLiveQueueSlots());
        if (queueSlot != null && answer.getUsers() != null) {
            for (User user : answer.getUsers()) {
                if (user.getUserId() == bookedUserId) {
                    queueSlot.setUser(user);
                }
            }
        }
        return queueSlot;
    }

    /**
     * Returns the user stored on the slot, or finds it among the cached answer's users and stores
     * it on the slot for later calls.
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

    /**
     * Execute the change session time request on the backend
     */
    public void executeChangeSessionTime(int language, Date sessionStart, Date sessionEnd) {
        // Moves the selected session's start and end. It works without a cached answer by using
        // the selected practice id instead.
        ChangeSessionTimeRequest request = new ChangeSessionTimeRequest();
        request.appointmentDate = _selectedAppointmentDate.getTime();
        request.practiceId = _baseAppointmentResponse != null ? _baseAppointmentResponse.getPracticeId() : getSelectedPracticeId();
        request.sessionId = _selectedSessionId;
        request.queueId = _selectedQueue.getId();
        request.actionByUserId = _sessionData.getUser().getUserId();
        request.languageId = language;
        request.sessionStartTime = sessionStart;
        request.sessionEndTime = sessionEnd;
        taskStateChanged(true, TaskNotifier.TASK_ID_CHANGE_SESSION_TIME);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_CHANGE_SESSION_TIME;

        _appointmentApi.changeSessionTime(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_CHANGE_SESSION_TIME);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_CHANGE_SESSION_TIME);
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
        // The offset arrays are only checked here, not written.
        if (sessionViewStartOffsets == null || sessionViewEndOffsets == null || sessionViewStartOffsets.length < 2
                || sessionViewEndOffsets.length < 2) {
            throw new IllegalArgumentException("start and end offset arrays must be atleast of size 2");
        }

        String sessionString = "";
        if (_selectedQueue != null) {

            QueueTiming qt = _selectedQueue
                    .getQueueTiming(QueueTiming
                            .calendarWeekDayToDayId(weekDay));

            // getSession may return a session other than the selected one; getFirstOnNoSession
            // decides whether that counts.
            QueueSession queueSession = qt.getSession(_selectedSessionId, _sessionTimeFormatter, "%s - %s");

            if (queueSession == null) {
                return "";
            } else {
                if (!getFirstOnNoSession && queueSession.getSessionId() != _selectedSessionId) {
                    return "";
                }
            }

            sessionString = queueSession.getSessionDisplayText();

            // Status labels follow the same 0, 1, 2 rule as in getQueueSessionString.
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
        // Id 0, or no locations at all, gives an empty string.
        if (_sessionData == null || _sessionData.getLocations() == null || _sessionData.getLocations().size() == 0) {
            return "";
        }

        if (locationId == 0) {
            return "";
        }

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
        // Checks the split default list if there is one, otherwise the live list, skipping null
        // entries. An empty or missing list counts as not all free.
        List<QueueSlot> queueSlots = new ArrayList<>();

        if (_defaultQueueSlots != null) {
            queueSlots = _defaultQueueSlots;
        } else if (_baseAppointmentResponse != null) {
            queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
        } else
            // if there are any waitlisted slots, then definitely some slots are booked
            if (_waitListedQueueSlots != null && _waitListedQueueSlots.size() < 0) {
                return false;
            }

        if (queueSlots == null || queueSlots.size() == 0) {
            return false;
        }

        for (QueueSlot qs : queueSlots) {
            if (qs == null) {
                continue;
            }

            if (qs.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE) {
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
        // Where the user administers the practice, that admin copy's admin queues are returned
        // instead of the plain queues.
        if (practice == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return Collections.emptyList();
        }

        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if (adminPractices == null || adminPractices.size() == 0) {
            return practice.getQueues();
        }

        for (Practice pr : adminPractices) {
            if (pr == null) {
                continue;
            }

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
        // Copies queue settings from the cached answer into the selected queue when their ids
        // match; true means the copy was made.
        if (_baseAppointmentResponse == null) {
            return false;
        }

        final Queue updatedQueue = _baseAppointmentResponse.getQueue();
        if (updatedQueue == null || _selectedQueue == null || updatedQueue.getId() != _selectedQueue.getId()) {
            return false;
        }

        _selectedQueue.copyFrom(updatedQueue);

        return true;
    }

    /**
     * Sets global view model event listener.
     *
     * @param globalViewModelEventListener the global view model event listener
     */
    public void setGlobalViewModelEventListener(AppointmentViewModelEventListener globalViewModelEventListener) {
        // Sets the global listener with the same attach and subscribe rule as
        // setViewModelEventListener; with both listeners gone, it unsubscribes every topic.
        _globalViewModelEventListener = globalViewModelEventListener;
        if (_realTimeMessageManager != null) {
            _connected = _realTimeMessageManager.isConnected();
        }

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
        // Token numbers are shown when the queue's flag equals 1.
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
        // Slots a patient may see: free slots plus the slots where the logged-in user is the
        // primary user, the booker or the family head. With booking window policy 1, free slots
        // are listed only until the minutes already listed reach the window. The result reuses one
        // list.
        if (_baseAppointmentResponse == null || _sessionData == null ||
                _sessionData.getUser() == null) {
            return Collections.emptyList();
        }

        if (_userDefaultQueueSlots == null) {
            _userDefaultQueueSlots = new ArrayList<>();
        }
        _userDefaultQueueSlots.clear();

        int userId = _sessionData.getUser().getUserId();

        //queue properties
        boolean partialBooking = false;
        int maxMinutesToBook = 0;

        if (_selectedQueue != null) {
            partialBooking = _selectedQueue.getBookingWindowPolicy() == 1;
            maxMinutesToBook = _selectedQueue.getBookingWindowDuration();

            _selectedQueue.getDisplayTypeId();
        }

        // Once any free slot has been seen the flag stays true, so _hasFreeSlots means at least
        // one free slot exists.
        boolean freeSlot = false;
        // minutes used by the listed free slots
        long minutesUsed = 0;
        for (QueueSlot queueSlot : _baseAppointmentResponse.getLiveQueueSlots()) {
            if (queueSlot == null) {
                continue;
            }

            // validate free slot
            if (freeSlot || queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                freeSlot = true;
            } else {
                freeSlot = false;
            }


            if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE || userId == queueSlot.getPrimaryUserId() || userId == queueSlot.getBookedByUserId() ||
                    userId == queueSlot.getFamilyHeadUserId()) {
                // if this is a free slot, then we have to check additional booking conditions
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE && partialBooking) {
                    // Example: with a 30-minute window and free slots of 15 minutes each, the
                    // first two are listed (0 and then 15 minutes used) and the third is skipped
                    // at 30. A slot longer than the room left is still listed.
                    if (minutesUsed >= maxMinutesToBook) {
                        continue;
                    }

                    // Durations are in microseconds; 900,000,000 converts to 15 minutes.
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
        // Revokes the slot's appointment in the cached practice and queue; without a cached answer
        // or valid session nothing is sent.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        // a null queue slot is sent as unique id 0
        RevokeAppointmentRequest revokeAppointmentRequest;
        int queueId = _baseAppointmentResponse.getQueueId();

        int actionByUserId = _sessionData != null && _sessionData.getUser() != null ? _sessionData.getUser().getUserId() : 0;

        revokeAppointmentRequest = new RevokeAppointmentRequest(_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(),
                queueId, _selectedSessionId,
                queueSlot == null ? 0 : queueSlot.getUniqueId(), actionByUserId);

        taskStateChanged(true, TaskNotifier.TASK_ID_REVOKE_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_REVOKE;
        _appointmentApi.revokeAppointment(revokeAppointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_REVOKE_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_REVOKE_APPOINTMENT);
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
        // With the sliding window on (flag 1) and TV format 2, only slots inside the display
        // window that are neither free nor suspended are shown; otherwise every slot except
        // suspended ones. The result reuses one list.
        if (_selectedQueue == null) {
            return Collections.emptyList();
        }

        // if only sliding tv view is enable
        if (_selectedQueue.getSlidingWindowEnabled() == 1 && _selectedQueue.getQueueDisplayFormatTvScreen() == 2) {
            List<QueueSlot> queueSlots = _defaultQueueSlots != null ? _defaultQueueSlots : null;
            if (queueSlots == null && _baseAppointmentResponse != null) {
                queueSlots = _baseAppointmentResponse.getLiveQueueSlots();
            }
            if (queueSlots == null) {
                return Collections.emptyList();
            }

            if (_tvQueueSlots == null) {
                _tvQueueSlots = new ArrayList<>();
            }
            _tvQueueSlots.clear();
            for (QueueSlot queueSlot : queueSlots) {
                if (queueSlot.isInsideDisplayWindow && queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_FREE &&
                        queueSlot.getSlotStatus() != QueueSlot.SLOT_STATUS_SUSPENDED) {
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
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_SUSPENDED) {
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
        // Marks a patient as on the way, or clears that mark, for the practice, queue and session
        // the caller gives.
        final SetOnMyWayRequest request = new SetOnMyWayRequest(appointmentDate, practice.getAddressId(), sessionId,
                queue.getId(), queueSlot.getUserId(), queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, setOrResetOnMyWay);

        taskStateChanged(true, TaskNotifier.TASK_ID_SET_ON_MY_WAY);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_SET_ON_MY_WAY;
        _appointmentApi.setOnMyWay(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_ON_MY_WAY);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_ON_MY_WAY);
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
        _transferToAppointmentDate.set(year, month, day);
    }

    /**
     * Gets transfer to appointment date.
     *
     * @return the transfer to appointment date
     */
    public Calendar getTransferToAppointmentDate() {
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
        // Moves _selectedQueueSlot to the session in _transferPracticeQueueSession on
        // _transferToAppointmentDate, so both of these and the slot must be set first. A null
        // target slot sends unique id 0.
        if (_baseAppointmentResponse == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        int queueId = _baseAppointmentResponse.getQueueId();
        // For example, 45 minutes gives 2,700,000,000 microseconds.
        long duration = TimeUnit.MINUTES.toMicros(serviceDurationInMins);

        TransferRequest request = new TransferRequest(_selectedAppointmentDate.getTime(), _baseAppointmentResponse.getPracticeId(), _selectedSessionId,
                queueId, _selectedQueueSlot.getUserId(), _selectedQueueSlot.getUniqueId(), _selectedQueueSlot.getLastUpdatedTime(), languageId,
                _transferToAppointmentDate.getTime(), _transferPracticeQueueSession.practice.getAddressId(),
                _transferPracticeQueueSession.sessionId, _transferPracticeQueueSession.queue.getId(), serviceDescription,
                transferToQueueSlot != null ? transferToQueueSlot.getUniqueId() : 0, duration);

        taskStateChanged(true, TaskNotifier.TASK_ID_TRANSFER_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_TRANSFER;
        _appointmentApi.transferAppointment(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse baseAppointmentResponse, Response response) {
                _appointmentActionResponse = baseAppointmentResponse;
                taskStateChanged(false, TaskNotifier.TASK_ID_TRANSFER_APPOINTMENT);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_TRANSFER_APPOINTMENT);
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
        // Selects a practice, queue and session for a date given in milliseconds, without
        // fetching. Nothing changes when it matches the current selection, or when the practice or
        // queue cannot be found.
        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }

        // The date must match to the millisecond to count as unchanged.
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
        // Searches the user's own practices first, then the administered ones.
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

        // The queue lookup uses the admin queues where the user administers the practice.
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
        // With queue display type 2 in the general preferences, free slots are removed from the
        // cached live list itself, so later counting, splitting and free-slot checks see no free
        // slots. Other display types leave the list alone.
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

            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                // Removing through the iterator is what allows deleting while walking the list.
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
        // An explicit choice wins; otherwise the practice default is used, and 1 when that is 0 or
        // no practice is selected.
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
     * The new member is the answer user whose id equals the answer's booked-for user id.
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
     * Fills _bookAppointmentDialogParams so the booking dialog can reopen in error mode with the
     * values the user entered. action tells which flow failed; 301 to 307 are used in this class.
     * The slot shown is a new QueueSlot filled by copy from the given slot and values.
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
        // Check-in is offered only for today.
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
        _bookAppointmentDialogParams.queueSlot = new QueueSlot();
        _bookAppointmentDialogParams.validator = validator;
        _bookAppointmentDialogParams.errorMessage = errorMessage;
        _bookAppointmentDialogParams.name = name;
        _bookAppointmentDialogParams.patientId = patientId;
        _bookAppointmentDialogParams.appointmentDuration = appointmentDuration;
        _bookAppointmentDialogParams.queueSlot.copy(queueSlot, checkedIn, appointmentDuration, appointmentTypeId, bookedForUserId, serviceId);
        // A null login type is not assigned, leaving the parameters' own value.
        if (loginType != null)
            _bookAppointmentDialogParams.identificationType = loginType;
        _bookAppointmentDialogParams.loginId = loginId;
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
     * Also writes the date into the slot being closed, which executeClose sends.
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
     * A follow-up counts as set when the closing slot has a date other than the invalid marker.
     */
    public boolean isFollowUpConfigured() {
        return _closingQueueSlot != null && _closingQueueSlot.followUpDate != null && !_closingQueueSlot.followUpDate.equals(QueueSlot.INVALID_DATE);
    }

    public List<UserFollowUpDate> getUserFollowUpDates() {
        return _userFollowUpDates == null ? Collections.<UserFollowUpDate>emptyList() : _userFollowUpDates;
    }

    /**
     * Fetches follow-up dates and last-visit data for one patient in the current selection and
     * publishes the dates to the LiveData. Only the busy state is set, not a task id.
     */
    public void executeGetUserFollowUpDates(int languageId, final int userId) {
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        int practiceId = getSelectedPracticeId();
        int queueId = _selectedQueue != null ? _selectedQueue.getId() : 0;
        int sessionId = _selectedSessionId;
        String appointmentDate = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());
        _userApi.getUserFollowUpDates(languageId, userId, practiceId, queueId, sessionId, appointmentDate, new Callback<UserFollowUpDateResponse>() {
            @Override
            public void success(UserFollowUpDateResponse response, Response response2) {
                if (response != null) {
                    _userFollowUpDates = response.userFollowUpDates;
                    _lastVisitDetails = response.lastVisitDetails;
                    setUserVisit(userId);
                    // MutableLiveData.setValue must run on the main thread, so this depends on the
                    // callback being delivered there.
                    followUpDatesMutableLiveData.setValue(_userFollowUpDates);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure publishes an empty list and clears the visit data, which also resets the
                // review-visit state.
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
     * Gets the next patient and then starts that consultation, in response to an input-device
     * click. The pick is sent after notifyResponse; with no next slot,
     * startConsultationOnSmartPenClick returns at once.
     */
    public void executeStartNextSlotOnRenreriaClick(final int languageId) {
        _nextQueueSlot = null;
        Date date = _selectedAppointmentDate.getTime();
        final BaseAppointmentRequest appointmentRequest = new BaseAppointmentRequest(date, _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _baseAppointmentResponse.getQueueId(), 0, 0, null, languageId);

        taskStateChanged(true, TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_GET_NEXT;

        _appointmentApi.getNext(appointmentRequest, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse response, Response response2) {
                _appointmentActionResponse = response;
                if (_appointmentActionResponse != null && _appointmentActionResponse.isSuccessful()) {
                    QueueSlot slot = findQueueSlot(_appointmentActionResponse);
                    setNextQueueSlot(slot);
                }

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
                notifyResponse();

                // serviceBy 0 makes the pick use getServicedBy.
                startConsultationOnSmartPenClick(languageId, _nextQueueSlot,0);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _notifyAppointmentAction = false;
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_NEXT_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    /**
     * Starts a consultation on the given slot. serviceBy 0 is replaced by the logged-in doctor's
     * id, which is 0 when the user is not a doctor.
     */
    public void startConsultationOnSmartPenClick(int languageId, QueueSlot queueSlot, int serviceBy) {
        if(queueSlot == null) return;

        int serviceByVal = serviceBy;
        if(serviceBy == 0)
            serviceByVal = getServicedBy();

        Date date = _selectedAppointmentDate.getTime();
        final PickAppointmentRequest appointmentRequest = new PickAppointmentRequest(date, _baseAppointmentResponse.getPracticeId(), _selectedSessionId, _baseAppointmentResponse.getQueueId(), queueSlot.getUserId(),
                queueSlot.getUniqueId(), queueSlot.getLastUpdatedTime(), languageId, serviceByVal);

        taskStateChanged(true, TaskNotifier.TASK_ID_PICK_APPOINTMENT);

        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_PICK;

        _appointmentApi.pick(appointmentRequest, new retrofit.Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse response, Response response2) {
                _appointmentActionResponse = response;
                QueueSlot slot = null;
                if(_appointmentActionResponse != null) {
                    // The slot is looked up in the answer's own live list by the requested unique
                    // id, not in the cached list.
                    slot = findQueueSlot(_appointmentActionResponse.getLiveQueueSlots(), appointmentRequest.slotUniqueId);
                }

                // A missing slot becomes an unexpected RetrofitError, so notifyResponse reports it
                // through onError.
                if(slot == null) {
                    RuntimeException exception = new RuntimeException("Queue slot not found.");
                    _responseException = RetrofitError.unexpectedError("", exception);
                    taskStateChanged(false, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
                    notifyResponse();
                    return;
                }

                // After notifying, the slot gets its user from the cached answer, then the
                // listener and the LiveData receive it.
                taskStateChanged(false, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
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

                taskStateChanged(false, TaskNotifier.TASK_ID_PICK_APPOINTMENT);
                notifyResponse();
            }
        });
    }

    /**
     * Id 0 matches nothing, and null slots are skipped.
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
     * First picked slot in the displayed list, then in the wait list; null when there is none.
     */
    public QueueSlot getInConsultationQueueSlot() {

        List<QueueSlot> queueSlots = getQueueSlots();

        if(queueSlots != null && queueSlots.size() > 0) {

            for (QueueSlot slot : queueSlots) {
                if (slot == null) {
                    continue;
                }
                // 5: consultation in progress
                if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                    return slot;
                }
            }
        }
        List<QueueSlot> waitListedSlots = getWaitListedQueueSlots();
        if(waitListedSlots != null && waitListedSlots.size() > 0) {
            for (QueueSlot slot : waitListedSlots) {
                if (slot == null)
                    continue;

                if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Each request must pass the same id when it starts and when it ends, or the notifier keeps
     * that task marked as running.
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
     * True when the last subscribed ids equal the selected practice, queue (0 if none) and
     * session; false when nothing has been recorded.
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
     * Patients may wait-list when the queue has wait-listing on, policy 1, and a positive limit
     * for the selected session.
     */
    public boolean canPatientWaitList() {
        return _selectedQueue != null
                && _selectedQueue.isWaitListingEnabled()
                && _selectedQueue.getPatientWaitListingPolicy() == 1
                && _selectedQueue.getWaitListLimit(_selectedSessionId) > 0;
    }

    /**
     * Selects a practice among the user's own by id; returns false and changes nothing when it is
     * not found.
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
     * False without a cached answer; any status other than closed counts as open.
     */
    public boolean isPatientWaitListingOpen() {
        // 2: patient wait listing closed
        return _baseAppointmentResponse != null && _baseAppointmentResponse.getPatientWaitListingStatus() != BaseAppointmentResponse.PATIENT_WAIT_LISTING_CLOSED;
    }

    /**
     * Opens patient wait-listing for the selected session, copying the status and statistics into
     * the cached answer. Only the busy state is used, with no task or request id.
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
     * Closing counterpart of the method above, with the same copying into the cached answer.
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

    public boolean refreshOnLoad() {
        return _baseAppointmentResponse != null && _baseAppointmentResponse.refreshOnLoad;
    }

    /**
     * Callbacks through which this view model reports answers and real-time changes.
     * notifyResponse and the real-time listener call them on the screen listener, and the TV
     * methods also call them on the global listener.
     */
    public interface AppointmentViewModelEventListener extends
            BusyStateChangeListener {
        public void onSessionSummaryUpdate(ErrorInfo error);

        public void onSessionSummaryFetched(ErrorInfo error);

        /**
         * isFullUpdate is true when queue settings were copied from a queue update.
         */
        public void onQueueSlotsUpdate(ErrorInfo error, boolean isFullUpdate);

        public void onStartConsultationFromInputDeviceClick(QueueSlot clickedQueueSlot, ErrorInfo error);

        public void onQueuesInUseFetched();

        public void onGetQueueSlotInfo(ErrorInfo error);

        public void onQueueSlotsFetchComplete(ErrorInfo error);

        /**
         * firstConnect is true only for a change to connected.
         */
        public void onConnectionChange(boolean isConnected, boolean firstConnect);

        /**
         * actionType carries the REQUEST_ID value of the call that finished.
         */
        public void onAppointmentActionComplete(ErrorInfo error, int actionType);

        /**
         * actionType is 1 for a booking and 2 for a wait-list entry.
         */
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

    /**
     * Works like getPracticeQueueSessions but for a transfer target: the current queue is skipped,
     * and the queues come from getPracticeTransferQueues.
     */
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
                // stringCount tells whether any session text was collected; the combined entry is
                // added only then.
                String formattedSessions[] = new String[3];
                int stringCount = 0;
                int pairCount = timing.getTimingPairSize();
                for (int i = 0; i < pairCount; i++) {
                    Date startDate = timing.getStartTime(i);
                    Date endDate = timing.getEndTime(i);
                    if (startDate == null || endDate == null || startDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(QueueTiming.INVALID_DATE) || endDate.equals(startDate)) {
                        continue;
                    }
                    String formattedSessionText = String.format("%s\n%s", _sessionTimeFormatter.format(startDate), _sessionTimeFormatter.format(endDate));
                    if (_deviceTypeMobile || _hasTVRole) { //combined
                        PracticeQueueSession practiceQueueSession = new PracticeQueueSession();
                        practiceQueueSession.practice = practice;
                        practiceQueueSession.queue = queue;
                        practiceQueueSession.sessionId = i;
                        practiceQueueSession.sessionOne = formattedSessionText;
                        sessions.add(practiceQueueSession);
                    } else {
                        formattedSessions[i] = formattedSessionText;
                        stringCount++;
                    }
                }
                if (!_deviceTypeMobile && !_hasTVRole && stringCount != 0) {
                    PracticeQueueSession practiceQueueSession = new PracticeQueueSession();
                    practiceQueueSession.practice = practice;
                    practiceQueueSession.queue = queue;
                    for (int i = 0; i < 3; i++) {
                        if (formattedSessions[i] == null) {
                            continue;
                        }
                        switch (i) {
                            case 0:
                                practiceQueueSession.sessionOne = formattedSessions[i];
                                practiceQueueSession.sessionId = i;
                                break;
                            case 1:
                                practiceQueueSession.sessionTwo = formattedSessions[i];
                                break;
                            case 2:
                                practiceQueueSession.sessionThree = formattedSessions[i];
                                break;
                        }
                    }
                    sessions.add(practiceQueueSession);
                }
            }
        }
        return sessions;
    }

    /**
     * Transfer policies 0 and 1 of the selected queue allow the practice's full queue list; any
     * other policy gives its transfer queues. The administered copy of the practice is used where
     * there is one.
     */
    List<Queue> getPracticeTransferQueues(Practice practice) {
        if (practice == null || _sessionData == null || !_sessionData.isInstanceStateValid())
            return Collections.emptyList();
        Queue selectedQueue = _selectedQueue;
        // transfer queue policies 0 and 1 allow all queues of the practice
        boolean sourceAdmin = selectedQueue != null && (selectedQueue.getTransferQueuesPolicy() == 0 || _selectedQueue.getTransferQueuesPolicy() == 1);
        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if (adminPractices != null && adminPractices.size() > 0) {
            for (Practice adminPractice : adminPractices) {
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
     * Copies the find-user answer into the booking state, or clears all of it for a null answer,
     * then refreshes the review-visit data for the user that was found.
     */
    void setBillingFormProperties(FindUserResponse response) {
        if (response != null) {
            _bookingUser = response.user;
            _userFollowUpDates = response.userFollowUpDates;
            _salesChannelCategories = response.salesChannelCategories;
            _salesChannels = response.salesChannels;
            _payers = response.payers;
            // Error code 10003 marks a new patient; otherwise a patient who is not a practice
            // member is new.
            if(response.errorInfo != null && response.errorInfo.getErrorCode() == 10003) {
                _newPatient = true; //patient is not a practice member
            } else {
                _newPatient = !response.isPracticeMember;
            }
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
     * Position of a payer in _payers by id; -1 for ids below 1, when there are no payers, or when
     * nothing matches.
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
     * Sets the review-visit flag and last-visit date from the record for userId. No records, or
     * user 0, clears both; if there are records but none matches, the previous values stay.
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

    /**
     * Lists the follow-up sessions of the selected practice for a date, one entry per valid
     * session, with the text as start - end. Returns null when no practice is selected, but an
     * empty list when the user has no practices.
     */
    public List<PracticeQueueSession> getPracticeFollowupQueueSessions(Calendar dateCalendar) {
        if (_user == null || _user.getPractices() == null || _user.getPractices().size() == 0) {
            return Collections.emptyList();
        }
        List<PracticeQueueSession> sessions = new ArrayList<>();
        int weekDayId = dateCalendar.get(Calendar.DAY_OF_WEEK);
        Practice practice = getSelectedPractice(); //the selected practice of user
        if (practice == null) {
            return null;
        }
        List<Queue> queues = getPracticeFollowupQueues(practice);
        for (Queue queue : queues) {
            if (queue == null)
                continue;
            // only queue types 1 and 3 take follow ups
            if ((queue.getQueueTypeId() == Queue.QUEUE_TYPE_CALENDAR || queue.getQueueTypeId() == Queue.QUEUE_TYPE_CALENDAR_AND_PROCESSING_QUEUE)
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
                    PracticeQueueSession practiceQueueSession = new PracticeQueueSession();
                    practiceQueueSession.practice = practice;
                    practiceQueueSession.queue = queue;
                    practiceQueueSession.sessionId = i;
                    practiceQueueSession.sessionOne = formattedSessionText;
                    sessions.add(practiceQueueSession);
                }
            }
        }
        return sessions;
    }

    /**
     * Uses the administered copy of the practice where there is one, and all of its queues.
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

    public boolean hasQueueInUseFetched() {
        return (_queuesInUse != null && _queuesInUse.queues != null && _queuesInUse.queues.size() > 0);
    }

    /**
     * Loads another session's slots for a follow-up booking into _followupAppointmentResponse,
     * leaving the cached answer alone. The result is reported through the follow-up branch of
     * notifyResponse.
     */
    public void executeGetFollowupAppointments(int languageId, final PracticeQueueSession queueSession, Date apptDate) {
        if (queueSession == null || apptDate == null) {
            return;
        }
        String apptDateStr = _appointmentDateFormatter.format(apptDate.getTime());
        _requestId = REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS;
        _notifyAppointmentAction = true;
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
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
                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _notifyAppointmentAction = false;
                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
                        notifyResponse();
                    }
                });
    }

    /**
     * Free slots of the last follow-up fetch. The answer is cleared when read, so a second call
     * returns null.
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
            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                freeSlots.add(slot);
            }
        }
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
     * Reuses one calendar, set to the follow-up date when there is one; otherwise it keeps its
     * last value.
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

    /**
     * Books the chosen follow-up slot in its own session and date, independent of the current
     * selection. It returns unless a follow-up session, a follow-up slot and valid session data
     * all exist.
     */
    public void executeBookFollowupAppointment(int bookForUserId, int appointmentTypeId, int durationHours, int durationMinutes,
                                               int languageId, boolean isCheckIn, int serviceId, String serviceIds,
                                               int bookedByFlag, int familyBookFlag, int numberOfAppointments,
                                               BookAppointmentDialogResult dialogResult) {
        if (_followUpApptQueueSession == null || _followUpApptQueueSlot == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return;
        }
        // 2 fills the status or client position that the other booking methods work out from
        // bookedByFlag.
        final int APPOINTMENT_BOOK_OPCODE = 2;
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

    /**
     * Same as callBookAppointmentApi, but with the follow-up request id and error action 307, and
     * a clean booking clears the follow-up selection.
     */
    void callBookFollowupAppointmentApi(final BookAppointmentRequest appointmentRequest) {
        taskStateChanged(true, TASK_ID_BOOK_APPOINTMENT);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);
        _notifyAppointmentAction = true;
        _requestId = REQUEST_ID_BOOK_FOLLOW_UP_APPOINTMENT;
        Callback<BookAppointmentResponse> callback;
        _notifyCheckIn = appointmentRequest.checkedIn;
        callback = new Callback<BookAppointmentResponse>() {
            @Override
            public void success(BookAppointmentResponse appointmentResponse,
                                Response response) {
                _appointmentActionResponse = appointmentResponse;
                _bookedAction = 1;
                if (_appointmentActionResponse != null) {
                    _bookedQueueSlot = findQueueSlotForBookedUser(appointmentRequest.bookedForUserId, _appointmentActionResponse);
                    _demographyForm = appointmentResponse.demography;
                }
                // Unlike in the plain booking, a null answer is checked before reading its error
                // info.
                if (appointmentResponse != null && appointmentResponse.getErrorInfo() != null
                        && appointmentResponse.getErrorInfo().getErrorCode() != 0) {
                    _actionBookAppointmentCompleted = true;
                    _notifyCheckIn = false;
                    String errorMessage = appointmentResponse.getErrorInfo().getErrorMessage();
                    showErrorMessageDialog(_selectedQueueSlot, appointmentRequest.checkedIn,
                            appointmentRequest.appointmentDuration, appointmentRequest.appointmentTypeId,
                            appointmentRequest.bookedForUserId,
                            appointmentRequest.serviceId, null, "", errorMessage, "", "",
                            307, appointmentRequest.numberOfAppointments);
                } else {
                    _actionBookAppointmentCompleted = true;
                    // A clean booking resets the review flag and every follow-up choice, so the
                    // next follow-up starts empty.
                    setReviewVisit(false);
                    setFollowUpApptQueueSession(null);
                    setFollowUpApptDate(null);
                    setFollowUpApptQueueSlot(null);
                    setFollowUpApptUser(null);
                    setShowMessageOnBookAppointDialog(false);
                }
                taskStateChanged(false, TASK_ID_BOOK_APPOINTMENT);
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
                taskStateChanged(false, TASK_ID_BOOK_APPOINTMENT);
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
