/*
 * Backs the patient and queue screens. It fetches the caller's my-patients group for a practice
 * through MyPatientsRepository, caches it in _myPatientsGroup, and answers lookups, additions and
 * edits against that cache and the session's my-patients lookup. It also loads a practice queue
 * session's appointments, queue doctors, family members, queue billing parameters and session
 * summaries through Retrofit callbacks. Most callbacks store their response or error in a field
 * and then call notifyResponse(), which reports to the registered MyPatientsViewModelEventListener
 * according to those fields and flags and clears several of them. Most billing getters read the
 * cached QueueBillParamsResponse, and a video call listener picks and closes a pending queue slot.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.app.VideoCallListener;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelCategoryRequest;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelCategoryResponse;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelRequest;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.EditUserRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.dto.EnterpriseQueueDoctorsResponse;
import in.zalsavio.videocon.restclient.dto.FamilyMemberListResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.QueueBillParamsResponse;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.VerifyPinRequest;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillSessionPaymentsSummary;
import in.zalsavio.videocon.restclient.model.BillSessionSummary;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.QueueWorker;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends BaseAppointmentViewModel and reads and updates its selected practice, queue, session,
 * date and response fields; in this class only the appointment update is guarded by _locker.
 */
public class MyPatientsViewModel extends BaseAppointmentViewModel {

    /**
     * Values for setAction() and getAction(); this class only stores the chosen action.
     */
    public static final int ACTION_MODIFY_APPOINTMENT = 1;
    public static final int ACTION_ADD_FAMILY_MEMBER = 2;
    public static final int ACTION_BILLING = 3;
    /**
     * Source of the group member list, and the target of single-user updates through
     * updateFromSearchResult.
     */
    MyPatientsRepository _myPatientsRepository;
    private MyPatientsViewModelEventListener _myPatientsViewModelEventListener;
    /**
     * Set by executeUnlock. notifyResponse clears it only after reporting a verify-pin response or
     * a verify-pin error, so an unrelated notification in between leaves it pending.
     */
    private boolean _actionUnlock;
    /**
     * Held until the next notifyResponse with a listener reports its error info and nulls it; the
     * doctor list itself survives in _enterpriseQueueDoctors.
     */
    private EnterpriseQueueDoctorsResponse _enterpriseQueueDoctorsResponse;
    /**
     * Raised while queue bill params are being fetched; notifyResponse lowers it without a
     * dedicated callback.
     */
    private boolean _actionGetQueueBillParams;
    /**
     * Last family member response; its primaryUser is what getFamilyHeadUser() returns.
     */
    private FamilyMemberListResponse _familyMemberListResponse;
    private int _fragmentInstanceId;

    /**
     * Family members of the last fetch, with the head, when present, prepended at index 0.
     */
    private List<FamilyMember> _familyMembers;
    /**
     * PIN stored by setPin() and sent by the next executeUnlock().
     */
    private String _pin;
    /**
     * Last group members response; its queueWorkers feed getQueueWorkers().
     */
    private EnterpriseGroupMembersListResponse _groupMembersListResponse;
    /**
     * Created on first use by findUser or updateMyPatient; orders users by full name, ignoring
     * case.
     */
    private Comparator<BaseUser> _userComparator;
    private int _action;
    private QueueBillParamsResponse _queueBillParamsResponse;
    private boolean _processEndConsultation;
    /**
     * Patient whose demography is being handled; changing it resets the demography state.
     */
    private int _patientUserId;
    boolean _searchPending;
    /**
     * Raised by executeGetFamilyMembers and lowered by notifyResponse once a family member
     * response is present.
     */
    private boolean actionGetFamilyMembers;
    /**
     * Server's last update time of the my-patients group, copied from the members response when
     * that group is found.
     */
    Date _myPatientsLastUpdateTime;
    private List<User> _enterpriseQueueDoctors;

    private RefreshMyPatientGroupEventListener _refreshMyPatientGroupEventListener;
    /**
     * Listener saved when FLAG_RESTORE_LISTENER installs a new one, brought back when the same
     * flag is used with null.
     */
    private MyPatientsViewModelEventListener mPrevEventListener;
    /**
     * Set to true before each network fetch of the group; this class never sets it back to false.
     */
    private boolean _canModifyMyPatientsGroup;
    private User _lastRegisteredUser;
    /**
     * True unless the single-argument constructor was given false.
     */
    private boolean _Valid = true;
    private boolean _acceptDemographyDetails;
    private int _acceptDemographyDetailsAction;
    private boolean _showEpisodes;
    /**
     * Repository failure from executeGetMyPatients; notifyResponse wraps it in a
     * RestClientException with code 2 and clears it.
     */
    RepositoryError _responseRepoException;
    private PracticeQueueSessionId _practiceQueueSessionId;
    /**
     * Verify-pin response kept until notifyResponse passes its error info to onUnlock.
     */
    private BaseResponse _baseResponse;
    /**
     * Verify-pin transport error, kept apart from _responseException and reported through
     * onUnlockError.
     */
    private RetrofitError _lockResponseException;
    private boolean _billPendingQueueSlotsExpanded;
    /**
     * Stored by setBillingInvokeFrom() and copied into billing params by makeParams().
     */
    private int _billingInvokeFrom;
    /**
     * Dashboard summary rows. updateDashboardData fills their values and may drop rows;
     * markSelectedRows narrows the list to chosen ids.
     */
    private List<AppointmentSummary> _dashBoardRows;


    /**
     * Receives each user passed to updateUser(); the value is set on the main thread through
     * _appExecutors.
     */
    protected MutableLiveData<User> mUserUpdateLiveData = new MutableLiveData<>();
    /**
     * Set when a video call with the pending pick slot ends: to the slot when charge group 2 has
     * bill items, otherwise to null before closing.
     */
    public MutableLiveData<QueueSlot> mEndConsultationLiveData = new MutableLiveData<>();
    /**
     * Flag for the three-argument setViewModelEventListener that swaps the current listener into
     * mPrevEventListener or restores it.
     */
    public static final int FLAG_RESTORE_LISTENER = 1;

    protected AppExecutors _appExecutors;
    protected boolean _fragmentSwitched;
    public static final int VIEW_DEFAULT = 1;
    public static final int VIEW_PRACTICE_QUEUE_SESSION = 2;
    /**
     * Defaults to the practice queue session view.
     */
    private int _viewType = VIEW_PRACTICE_QUEUE_SESSION;
    /**
     * Each sales channel added through addSalesChannel is published here after the server confirms
     * it; the next field does the same for categories.
     */
    public MutableLiveData<SalesChannel> mSalesChannelLiveData = new MutableLiveData<>();
    public MutableLiveData<SalesChannelCategory> mSalesChannelCategoryLiveData = new MutableLiveData<>();
    /**
     * -1 matches the synthetic item that getBillChargeGroups(labelAll) inserts, so the default
     * selection is that item.
     */
    private int mSelectedChargeGroupId = -1;
    /**
     * Slot whose patient is expected as callee in the next video call; the call listener picks it
     * on start and bills or closes it on end.
     */
    private QueueSlot _pendingPickQueueSlot;
    /**
     * Charges of _lastSelectedPractice, returned again while getServiceList is asked about the
     * same address id.
     */
    private List<PracticeCharge> _services;
    private Practice _lastSelectedPractice;
    private int mSearchInputMode;

    /**
     * Registered on the session user in the constructor. Clearing these fields makes
     * getServiceList recompute after the user switches practice, and drops the base's
     * _queuesInUse.
     */
    User.PracticeChangeListener _onPracticeChangeListener = new User.PracticeChangeListener() {
        @Override
        public void onPracticeChanged() {
            // Drop the cached practice lookups.
            _lastSelectedPractice = null;
            _queuesInUse = null;
        }
    };

    /**
     * The superclass receives the shared APIs, validator and session; the bill API, repository and
     * executors stay in this class.
     */
    @Inject
    public MyPatientsViewModel(UserApi userApi,
                               SessionData sessionData,
                               Validator validator,
                               AppointmentApi appointmentApi,
                               RealTimeMessageManager realTimeMessageManager,
                               BillApi billApi,
                               MyPatientsRepository myPatientsRepository,
                               AppExecutors appExecutors,
                               TaskNotifier taskNotifier) {

        super(validator, sessionData, userApi, appointmentApi, taskNotifier, realTimeMessageManager);
        // Each instance builds its own rule cache, which isInvalidPin passes to the validator.
        _validationRuleCache = new ValidationRuleCache();
        // Initial lock state comes from the session; executeUnlock clears it after a successful
        // PIN check.
        _locked = _sessionData.isLocked();
        this._billApi = billApi;
        this._myPatientsRepository = myPatientsRepository;
        _appExecutors = appExecutors;
        // Hooked only when the session holds valid instance state, since getUser() is read from
        // it.
        if (sessionData != null && sessionData.isInstanceStateValid())
            sessionData.getUser().setPracticeChangeListenerOnMyPatients(_onPracticeChangeListener);
    }

    /**
     * Event listener interface to indicate various workflow states.
     */
    public interface MyPatientsViewModelEventListener extends BaseAppointmentViewModel.AppointmentViewModelEventListener {

        /**
         * Called from notifyResponse with the group members response's error info each time that
         * response is present.
         */
        void onComplete(ErrorInfo errorInfo);

        void onDelete(ErrorInfo errorInfo);

        /**
         * Fired by addMyPatient(User, boolean) after the user has been passed to the repository.
         */
        void onPatientRegistered();

        void onUpdatePatient(User user);

        /**
         * Fired once per family member fetch that produced a response object.
         */
        void onGetFamilyMembers(ErrorInfo errorInfo);

        /**
         * Fired with the verify-pin response's error info, whether or not the PIN was accepted.
         */
        void onUnlock(ErrorInfo errorInfo);

        /**
         * Fired when the verify-pin call fails in transport; the Retrofit error is converted
         * first.
         */
        void onUnlockError(RestClientException exception);

        /**
         * Fired with the error info of a queue doctors response, whether or not it listed any
         * doctors.
         */
        void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo);
    }

    /**
     * Same as the three-argument form with clearError true and flag 0.
     */
    public void setViewModelEventListener(MyPatientsViewModelEventListener myPatientsViewModelEventListener) {
        setViewModelEventListener(myPatientsViewModelEventListener, true);
    }

    /**
     * Receives the patient list when it is loaded, reused or refreshed, plus busy state changes
     * around the fetch.
     */
    public interface RefreshMyPatientGroupEventListener extends BusyStateChangeListener {

        void onRefreshList(List<BaseUser> patients);
    }

    /**
     * Builds an instance with no APIs, session or repository; only isValid() reflects the
     * argument, and calls that need those collaborators cannot work.
     */
    public MyPatientsViewModel(boolean _Valid) {
        super(null, null, null, null, null, null);
        this._Valid = _Valid;
    }

    /**
     * Fetches group member list of default appointment date and address(enterprise).
     */
    public void executeGetMyPatients(boolean refresh) {

        // Without a selected practice there is no enterprise id, so nothing is fetched.
        if (_selectedPractice == null)
            return;
        if (null == _sessionData || !_sessionData.isInstanceStateValid())
            return;
        // A policy value of 2 makes this overload return without fetching; the explicit-id
        // overload does not consult the policy.
        int myPatientListUpdatePolicy = _sessionData.getMyPatientListUpdatePolicy();
        if (myPatientListUpdatePolicy == 2) {
            return;
        }

        // The practice's address id serves as the enterprise id of the group.
        int enterpriseId = _selectedPractice.getAddressId();

        executeGetMyPatients(refresh, enterpriseId);
    }

    /**
     * Fetches group member list for the specified enterprise id.
     *
     * @param enterpriseId Id of the enterprise(practice) for which member list is to be fetched.
     */
    public void executeGetMyPatients(boolean refresh, final int enterpriseId) {

        // When the session has no practices and the cached group already belongs to this
        // enterprise, the cached members are handed over at once, with no busy or task
        // notifications, even if refresh was requested.
        if (!_sessionData.hasPractices() &&
                _myPatientsGroup != null &&
                _selectedPractice != null &&
                _myPatientsGroup.getEnterpriseId() == enterpriseId) {

            if (_refreshMyPatientGroupEventListener != null) {
                _refreshMyPatientGroupEventListener.onRefreshList(_myPatientsGroup.getMembers());
            }
            return;
        }

        // Every path past this point must end with taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS); the cached path
        // below and both callbacks each do so.
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS);
        // Busy state for the main listener; the refresh listener gets its own busy calls
        // separately.
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        int groupTypeId;

        // A cache hit needs refresh false, a cached group for the same enterprise and at least one
        // member; an empty cached group is fetched again. For example, a cached group of 12
        // members for enterprise 7 is reused by executeGetMyPatients(false, 7), but refetched with
        // refresh true or for enterprise 8.
        if (!refresh &&
                _myPatientsGroup != null &&
                _myPatientsGroup.getEnterpriseId() == enterpriseId &&
                _myPatientsGroup.getMembers() != null &&
                _myPatientsGroup.getMembers().size() > 0) {
            // Reuse the cached list of this enterprise.
            if (_refreshMyPatientGroupEventListener != null) {
                _refreshMyPatientGroupEventListener.onRefreshList(_myPatientsGroup.getMembers());
            }

            taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS);
            notifyBusyStateChange(false, _myPatientsViewModelEventListener);
            return;
        }

        // Doctors of this enterprise ask for group type 0, everyone else for the my-patients type;
        // either way the callback keeps only the my-patients group.
        if (Util.isDoctor(_sessionData, enterpriseId)) {
            groupTypeId = 0;
        } else {
            groupTypeId = GroupType.GROUP_TYPE_MY_PATIENTS;
        }

        _canModifyMyPatientsGroup = true;

        if (_refreshMyPatientGroupEventListener != null) {
            _refreshMyPatientGroupEventListener.onBusyStateChange(true);
        }
        // Dropped before the request, so getMyPatients() returns an empty list and the add and
        // update methods return early until the callback sets a group.
        _myPatientsGroup = null;
        _myPatientsRepository.getMyPatients(groupTypeId, enterpriseId,
                new BaseRepository.Callback<EnterpriseGroupMembersListResponse>() {

                    @Override
                    public void success(EnterpriseGroupMembersListResponse response) {
                        // Kept even when null; notifyResponse reports it only when non-null.
                        _groupMembersListResponse = response;

                        if (_groupMembersListResponse != null &&
                                _groupMembersListResponse.getGroups() != null) {

                            // The first non-null group of the my-patients type wins; any others
                            // are ignored.
                            for (GroupMembers g : _groupMembersListResponse.getGroups()) {
                                if (g != null) {
                                    if (g.getGroupTypeId() == GroupType.GROUP_TYPE_MY_PATIENTS) {
                                        _myPatientsGroup = g;
                                        _myPatientsLastUpdateTime = _groupMembersListResponse.lastUpdatedTime;
                                        // Set the look up lists.
                                        _sessionData.setMyPatientsLookup(_myPatientsGroup.getMemberUserIds());
                                        notifyRefresh();
                                        break;
                                    }
                                }
                            }
                        }

                        // With no matching group, or no response at all, an empty group is built
                        // so later additions have a list. Its owner comes from getOwnerUserId(),
                        // which, with the group still null, yields the session user's id, or 0
                        // without valid session state.
                        if (_myPatientsGroup == null) {

                            _myPatientsGroup = new GroupMembers();
                            _myPatientsGroup.setOwnerUserId(getOwnerUserId());
                            _myPatientsGroup.setEnterpriseId(enterpriseId);
                            _myPatientsGroup.setGroupTypeId(GroupType.GROUP_TYPE_MY_PATIENTS);
                            _myPatientsGroup.setMembers(new ArrayList<BaseUser>());
                            _myPatientsGroup.setMemberUserIds(new ArrayList<Integer>());

                            notifyRefresh();
                        }

                        if (_refreshMyPatientGroupEventListener != null) {
                            _refreshMyPatientGroupEventListener.onBusyStateChange(false);
                        }
                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS);
                        notifyResponse();
                    }

                    @Override
                    public void failure(RepositoryError error) {
                        if (_refreshMyPatientGroupEventListener != null) {
                            _refreshMyPatientGroupEventListener.onBusyStateChange(false);
                        }
                        _responseRepoException = error;
                        taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_GROUP_MEMBERS);
                        notifyResponse();
                    }
                });
    }

    /**
     * Runs after each request here. The base handles its own state first, then each pending field
     * or flag of this class is reported. Without a listener it returns after the base step and the
     * flags stay set, so a later call with a listener reports them.
     */
    @Override
    void notifyResponse() {
        // A general Retrofit error also clears the refresh listener's busy state.
        if (_responseException != null &&
                _refreshMyPatientGroupEventListener != null) {
            _refreshMyPatientGroupEventListener.onBusyStateChange(false);
        }
        super.notifyResponse();

        if (_myPatientsViewModelEventListener == null) {
            return;
        }

        // Not cleared after reporting, so every later notifyResponse with a listener calls
        // onComplete again with the same error info.
        if (_groupMembersListResponse != null) {
            _myPatientsViewModelEventListener.onComplete(_groupMembersListResponse.getErrorInfo());
            if (_refreshMyPatientGroupEventListener != null) {
                _refreshMyPatientGroupEventListener.onBusyStateChange(false);
            }
        }

        // Lowered only when a response object exists, so after a failed fetch with no earlier
        // response the flag stays set.
        if (actionGetFamilyMembers) {
            if (_familyMemberListResponse != null) {
                _myPatientsViewModelEventListener.onGetFamilyMembers(_familyMemberListResponse.getErrorInfo());
                actionGetFamilyMembers = false;
            }
        }

        // A response takes precedence over a transport error; either one is consumed and ends the
        // unlock action, and with neither the flag stays set.
        if (_actionUnlock) {
            if (_baseResponse != null) {
                _myPatientsViewModelEventListener.onUnlock(_baseResponse.getErrorInfo());
                _baseResponse = null;
                _actionUnlock = false;
            } else if (_lockResponseException != null) {
                _myPatientsViewModelEventListener.onUnlockError(retrofitErrorToRestClientException(_lockResponseException));
                _lockResponseException = null;
                _actionUnlock = false;
            }
        }

        if (_enterpriseQueueDoctorsResponse != null) {
            _myPatientsViewModelEventListener.onEnterpriseQueueDoctorsFetched(_enterpriseQueueDoctorsResponse.getErrorInfo());
            _enterpriseQueueDoctorsResponse = null;
        }

        if (_actionGetQueueBillParams) {
            _actionGetQueueBillParams = false;
        }

        // Repository errors carry only a message, so they are wrapped in a RestClientException
        // with code 2.
        if (_responseRepoException != null) {
            _myPatientsViewModelEventListener
                    .onError(new RestClientException(2,
                            _responseRepoException.getMessage(), null));
            _responseRepoException = null;
        }
    }

    /**
     * Return a copy of the internal my patient user list as an array list,
     * to avoid concurrent modification exception.
     *
     * @return Snapshot of my patients as an array list.
     */
    public List<BaseUser> getMyPatients() {
        // Returns the immutable empty list when no group is loaded.
        if (_myPatientsGroup != null &&
                _myPatientsGroup.getMembers() != null) {
            return new ArrayList<>(_myPatientsGroup.getMembers());
        }
        return Collections.emptyList();
    }

    /**
     * Returns whether it's legal to modify the group.
     *
     * @return Whether the logged on user has permission to modify this group.
     */
    public boolean canModifyMyPatientsGroup() {
        return _canModifyMyPatientsGroup;
    }

    /**
     * Adds an existing user as a group member to the internal data structures.
     *
     * @param request Group member details.
     */
    public void addMyPatient(GroupMemberAddRequest request) {

        // Resolves the member id against the users of the current appointment response; a member
        // absent from that list is skipped without notice.
        if (request == null) {
            return;
        }

        if (null == _sessionData || !_sessionData.isInstanceStateValid()) {
            return;
        }

        if (this._baseAppointmentResponse == null) {
            return;
        }

        List<User> users = _baseAppointmentResponse.getUsers();
        if (null == users) {
            return;
        }
        User user = null;
        // The addition counts as the caller's own when the loaded group's owner matches the
        // request owner; only then is it recorded in the session lookup.
        boolean my = _myPatientsGroup != null && _myPatientsGroup.getOwnerUserId() == request.getOwnerUserId();

        // Linear scan; the first user with a matching id is used.
        for (User u : users) {
            if (u.getUserId() == request.getMemberUserId()) {
                user = u;
                break;
            }
        }

        if (user == null) {
            return;
        }

        addMyPatient(user, my);
    }

    /**
     * Adds an existing user as a group member to the internal data structures.
     *
     * @param user Object containing the user details.
     */
    public void addMyPatient(final User user, boolean my) {

        // Needs a loaded group with a member list and a positive user id; otherwise it returns
        // without effect.
        if (this._myPatientsGroup == null) {
            return;
        }

        if (user == null) {
            return;
        }

        if (null == _sessionData) {
            return;
        }

        if (user.getUserId() <= 0) {
            return;
        }

        if (this._myPatientsGroup.getMembers() == null) {
            return;
        }

        // If already added then do not add again.
        if (_sessionData.isMyPatient(user.getUserId())) {
            return;
        }

        // Additions that are not the caller's own skip the session lookup, so a later call for the
        // same user passes the duplicate check again.
        if (my) {
            _sessionData.addToMyPatients(user.getUserId());
        }

        // The user is handed to the repository, not appended to the group's members. Because the
        // member list was checked above, insertOrUpdateUser returns 0 here and the listener is
        // told.
        int userUpdateResult = insertOrUpdateUser(user);
        if (userUpdateResult == 0) {
            // notify valid insertion of user.
            if (_myPatientsViewModelEventListener != null)
                _myPatientsViewModelEventListener.onPatientRegistered();
        }
    }

    /**
     * Returns the underlying demographic details of the registered patient.
     *
     * @return User details.
     */
    public User getLastRegisteredUser() {
        return _lastRegisteredUser;
    }

    /**
     * Clears the details of the last registered patient.
     */
    public void resetLastRegisteredUser() {
        _lastRegisteredUser = null;
    }

    /**
     * Sets the last registered patient.
     *
     * @param lastRegisteredPatient The user object containing the details of the demography.
     */
    public void setLastRegisteredUser(User lastRegisteredPatient) {
        this._lastRegisteredUser = lastRegisteredPatient;
    }

    public int getViewType() {
        return _viewType;
    }

    public void setViewType(int _viewType) {
        this._viewType = _viewType;
    }

    public boolean isFragmentSwitched() {
        return _fragmentSwitched;
    }

    public void setFragmentSwitched(boolean _fragmentSwitched) {
        this._fragmentSwitched = _fragmentSwitched;
    }

    /**
     * Returns the queue statistics of the current session.
     *
     * @return The current queue statistics.
     */
    public QueueStatistics getQueueStatistics() {
        // Null until an appointment response has been received.
        return _baseAppointmentResponse != null ? _baseAppointmentResponse.getQueueStatistics() : null;
    }

    public int getSessionStatus() {
        // -1 signals that no appointment response exists yet.
        return _baseAppointmentResponse != null ? _baseAppointmentResponse.getSessionStatus() : -1;
    }

    public int getFragmentInstanceId() {
        return _fragmentInstanceId;
    }

    public void setFragmentInstanceId(int _fragmentInstanceId) {
        this._fragmentInstanceId = _fragmentInstanceId;
    }


    public PracticeQueueSessionId getPracticeQueueSessionId() {
        return _practiceQueueSessionId;
    }

    public void setPracticeQueueSessionId(PracticeQueueSessionId _practiceQueueSessionId) {
        this._practiceQueueSessionId = _practiceQueueSessionId;
    }

    /**
     * Retrieves the appointments of the selected practice queue session.
     *
     * @param languageId The language for which session details are requested.
     */
    public void executeGetAppointmentsForPracticeQueueSession(int languageId) {

        // Returns without a request while the base flag for pending default appointments is set.
        if (_notifyGetDefaultAppointments) {
            return;
        }

        // Needs a practice, queue and session triple, set through setPracticeQueueSessionId().
        if (_practiceQueueSessionId == null) {
            return;
        }

        // Always requests today's appointments, formatted with the base date formatter, whatever
        // _selectedAppointmentDate holds.
        String appointmentDate = _appointmentDateFormatter.format(new Date());
        // 0 when no user is loaded.
        int patientUserId = _user != null ? _user.getUserId() : 0;

        // Records the request type and raises the base appointment-action flag before the call;
        // the failure path lowers that flag again.
        _requestId = REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR;
        _notifyAppointmentAction = true;

        taskStateChanged(true, TaskNotifier.TASK_ID_GET_APPOINTMENTS_FOR_DOCTOR);
        notifyBusyStateChange(true, _appointmentsViewModelEventListener);

        _appointmentApi.getAppointmentsForDoctor(languageId, appointmentDate,
                patientUserId, _practiceQueueSessionId.practiceId,
                _practiceQueueSessionId.sessionId,
                _practiceQueueSessionId.queueId,
                new Callback<BaseAppointmentResponse>() {
                    @Override
                    public void success(BaseAppointmentResponse response, Response response2) {
                        // Stored before the success check, so an unsuccessful response stays
                        // available to the base reporting while the selection is left unchanged.
                        _appointmentActionResponse = response;

                        if (_appointmentActionResponse != null &&
                                _appointmentActionResponse.isSuccessful()) {

                            // The selection and the rebuilt queue views change together under
                            // _locker.
                            synchronized (_locker) {
                                // Update the appointment list and the
                                // selected practice, queue and session.
                                _baseAppointmentResponse = response;

                                // set selected practice
                                _selectedPractice = getPractice(_practiceQueueSessionId.practiceId);
                                // set selected queue
                                _selectedQueue = getQueue(_selectedPractice, _practiceQueueSessionId.queueId);
                                // set selected appointment data
                                _selectedAppointmentDate.setTime(response.getAppointmentDate());
                                // set selected session id
                                _selectedSessionId = _practiceQueueSessionId.sessionId;
                                // Called only after practice, queue, date and session id are all
                                // assigned; the queue view and slot split are then rebuilt from
                                // the new response.
                                updateSelectedPracticeQueueSession();

                                buildDoctorsQueueView();
                                splitQueueSlots();
                            }

                            // The real-time subscription and TV screen update happen only for a
                            // successful response, outside the lock.
                            subscribeRealTimeMessages();

                            updateTvScreenOnQueueUpdate(
                                    response,
                                    response.getLiveQueueSlots(),
                                    response.getUsers());
                        }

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

    public boolean isValid() {
        return _Valid;
    }

    /**
     * Checks the triple against the session user's practices using today's weekday: the session id
     * must be below the number of timing pairs that queue has today. For example, a queue with two
     * timing pairs today accepts session id 1 but not 2, and a queue with no timing today gives
     * false.
     */
    public boolean isPracticeQueueSessionValid(PracticeQueueSessionId practiceQueueSessionId) {
        if (practiceQueueSessionId == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return false;
        }

        List<Practice> practices = _sessionData.getUser().getPractices();
        Queue queue;
        QueueTiming queueTiming;
        // Today's weekday, not the selected appointment date, picks the timing.
        int dayId = QueueTiming.calendarWeekDayToDayId(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        for (Practice practice : practices) {
            if (practice == null) {
                continue;
            }
            if (practice.getAddressId() != practiceQueueSessionId.practiceId) {
                continue;
            }

            List<Queue> queues = practice.getQueues();
            if (queues == null) {
                continue;
            }

            for (Queue q : queues) {
                if (q == null) {
                    continue;
                }
                if (q.getId() != practiceQueueSessionId.queueId) {
                    continue;
                }
                queue = q;

                queueTiming = queue.getQueueTiming(dayId);
                if (queueTiming == null) {
                    continue;
                }

                if (practiceQueueSessionId.sessionId < queueTiming.getTimingPairSize()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the charges of the session user's practice with the same address id; the argument is
     * used only for its id and as the cache key.
     */
    public List<PracticeCharge> getServiceList(Practice selectedPractice) {

        if (selectedPractice == null) {
            return Collections.emptyList();
        }

        if (_lastSelectedPractice != null &&
                selectedPractice.getAddressId() == _lastSelectedPractice.getAddressId()) {
            // return the cached lookup list.
            return _services;
        }

        User user = _sessionData != null ?
                _sessionData.getUser() : null;

        if (user == null) {
            return Collections.emptyList();
        }

        List<Practice> practices = user.getPractices();
        if (practices == null || practices.size() == 0) {
            return Collections.emptyList();
        }

        // Reset first, so a practice missing from the user's list yields, and caches, an empty
        // list.
        _services = Collections.emptyList();
        for (Practice p : practices) {
            if (p == null) {
                continue;
            }
            if (p.getAddressId() == selectedPractice.getAddressId()) {
                _services = p.getPracticeCharges();
                break;
            }
        }

        // Later calls for the same address id return _services without rereading the user's
        // practices, until the practice change listener clears the cache.
        _lastSelectedPractice = selectedPractice;
        return _services;
    }

    /**
     * Requires a selected practice and queue and a loaded group members response carrying queue
     * workers; otherwise it returns an empty list.
     */
    public List<User> getQueueWorkers() {
        if (_selectedPractice == null ||
                _selectedQueue == null ||
                _groupMembersListResponse == null ||
                _groupMembersListResponse.queueWorkers == null) {
            return Collections.emptyList();
        }

        List<QueueWorker> queueWorkers = _groupMembersListResponse.queueWorkers.getQueueWorkers();
        if (queueWorkers == null || queueWorkers.size() == 0) {
            return Collections.emptyList();
        }

        List<User> users = _groupMembersListResponse.queueWorkers.getUsers();
        if (users == null || users.size() == 0) {
            return Collections.emptyList();
        }

        List<User> selectedUsers = null;

        // For each worker entry of the selected practice and queue, every user with that entry's
        // user id is added, so a user named by two matching entries appears twice. For example,
        // entries (practice 5, queue 3, user 9) and (5, 4, 9) with queue 3 selected yield user 9
        // once.
        for (QueueWorker queueWorker : queueWorkers) {
            if (queueWorker == null) {
                continue;
            }
            if (queueWorker.enterpriseId != _selectedPractice.getAddressId()) {
                continue;
            }
            if (queueWorker.queueId != _selectedQueue.getId()) {
                continue;
            }

            for (User user : users) {
                if (user == null) {
                    continue;
                }
                if (user.getUserId() != queueWorker.userId) {
                    continue;
                }
                if (selectedUsers == null) {
                    selectedUsers = new ArrayList<>();
                }
                selectedUsers.add(user);
            }
        }

        return selectedUsers == null ? Collections.emptyList() : selectedUsers;
    }

    /**
     * Gets the mobile number of the passed user.
     *
     * @param user Demography information of the user.
     * @return The mobile number.
     */
    public String getUserMobileNumber(User user) {

        // Null-tolerant form of getMobileNumber: a null user, a missing field or an empty value
        // all give an empty string.
        if (user == null) {
            return "";
        }

        Field field = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String mobileNumber = field != null ? field.getFirst() : null;

        return mobileNumber == null || mobileNumber.length() == 0 ? "" : mobileNumber;
    }

    /**
     * Sends the edited demography with the current session context; the response's user is applied
     * to the cached group member with the same id.
     */
    public void executeEditUser(int languageId, final User user, QueueSlot queueSlot, String episodeId,
                                boolean allotNewPatientId, List<Field> fields) {

        if (user == null) {
            return;
        }

        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        // Enterprise, queue and login date come from the current selection; queue 0 and a null
        // date are sent when nothing is loaded.
        int enterpriseId = this.getSelectedPracticeId();
        int queueId = _baseAppointmentResponse != null ? _baseAppointmentResponse.getQueueId() : 0;
        Date loginDate = _selectedAppointmentDate != null ? _selectedAppointmentDate.getTime() : null;

        EditUserRequest request = new EditUserRequest();

        request.appointmentDate = loginDate;
        request.sessionId = _selectedSessionId;
        request.queueId = queueId;
        request.firstName = user.getFirstName();
        request.middleName = user.getMiddleName();
        request.lastName = user.getLastName();
        request.mobileNumber = getUserMobileNumber(user);
        request.languageId = languageId;
        request.userId = user.getUserId();
        request.enterpriseId = enterpriseId;
        request.allotPatientId = allotNewPatientId;
        // The given episode id is sent only when no new patient id is to be allotted.
        if (!request.allotPatientId) {
            request.patientId = episodeId;
        }
        request.fields = fields;
        request.version = 2;

        // Without a slot, -1 and QueueTiming.INVALID_DATE are sent in place of the slot id and its
        // last update time.
        if (queueSlot != null) {
            request.slotUniqueId = queueSlot.getUniqueId();
            request.queueLastUpdatedTime = queueSlot.getLastUpdatedTime();
        } else {
            request.slotUniqueId = -1;
            request.queueLastUpdatedTime = QueueTiming.INVALID_DATE;
        }

        _actionEditUser = true;

        _userApi.editUser(request, new Callback<EditUserResponse>() {
            @Override
            public void success(EditUserResponse response, Response response2) {
                _editUserResponse = response;

                // Expects a non-null response carrying the edited user.
                User editedUser = _editUserResponse.user;

                // Only the first cached member with the same id is updated, in place, so
                // references to that entry held elsewhere see the change.
                if (_myPatientsGroup != null) {
                    List<BaseUser> users = _myPatientsGroup.getMembers();
                    if (users != null) {
                        for (BaseUser u : users) {
                            if (u.userId != editedUser.getUserId()) {
                                continue;
                            }
                            // User entries are copied through the User type, other members through
                            // BaseUser.
                            if (u instanceof User) {
                                ((User) u).copy(editedUser);
                            } else {
                                u.copy(editedUser);
                            }
                            break;
                        }
                    }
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

    @Override
    public Validator getValidator() {
        return _validator;
    }

    /**
     * Owner of the loaded group first, then the session user, and 0 without valid session state.
     */
    public int getOwnerUserId() {

        if (_myPatientsGroup != null) {
            return _myPatientsGroup.getOwnerUserId();
        }

        if (_sessionData == null ||
                !_sessionData.isInstanceStateValid()) {
            return 0;
        }
        return _sessionData.getUser().getUserId();
    }

    /**
     * Looks up the session user's practice by address id; an unknown id yields a new Practice
     * carrying only that id, so the result is never null.
     */
    Practice getPractice(int practiceId) {
        List<Practice> practices = (_sessionData != null && _sessionData.isInstanceStateValid()) ?
                _sessionData.getUser().getPractices() : null;

        if (practices != null) {
            for (Practice practice : practices) {
                if (practice == null) {
                    continue;
                }
                if (practice.getAddressId() == practiceId) {
                    return practice;
                }
            }
        }

        // Worst case fallback to minimum required practice instance.
        Practice practice = new Practice();
        practice.setAddressId(practiceId);
        return practice;
    }

    /**
     * Same pattern for queues: an unknown id or a null practice yields a bare Queue with only the
     * id set.
     */
    Queue getQueue(Practice practice, int queueId) {
        List<Queue> queues = practice != null ? practice.getQueues() : null;
        if (queues != null) {
            for (Queue queue : queues) {
                if (queue == null) {
                    continue;
                }
                if (queue.getId() == queueId) {
                    return queue;
                }
            }
        }

        // Worst case fallback to minimum required queue instance.
        Queue queue = new Queue();
        queue.setId(queueId);
        return queue;
    }

    /**
     * Use binary search on the MyPatients baseUser list to find the baseUser entry
     * for the corresponding user.
     *
     * @param user The user who needs to be searched in the my patients group baseUser list.
     * @return Null if entry with the user id is not found.
     */
    public BaseUser findUser(final User user) {
        // Precondition: the members list must be sorted in the comparator's case-insensitive
        // full-name order, or binarySearch may miss entries.
        if (_myPatientsGroup == null || _sessionData == null) {
            return null;
        }

        List<BaseUser> patients = _myPatientsGroup.getMembers();
        if (patients == null) {
            return null;
        }

        if (_userComparator == null) {
            // Lazy initialization.

            _userComparator = new Comparator<BaseUser>() {
                @Override
                public int compare(BaseUser baseUser1, BaseUser baseUser2) {
                    // Full names are built with Util.makeName and compared ignoring case, so
                    // patients with the same name compare equal and must be told apart by id.
                    String name1 = Util.makeName("",
                            baseUser1.getFirstName(),
                            baseUser1.getMiddleName(),
                            baseUser1.getLastName());
                    String name2 = Util.makeName("",
                            baseUser2.getFirstName(),
                            baseUser2.getMiddleName(),
                            baseUser2.getLastName());

                    return name1.compareToIgnoreCase(name2);
                }
            };
        }

        // Search by name first; several patients may share the same name,
        // so the user id is matched within the range of equal names.

        int pos = Collections.binarySearch(patients, user, _userComparator);
        if (pos < 0) {
            return null;
        }

        // Extend the bounds over neighbouring entries with the same name.

        BaseUser equivUser = patients.get(pos);
        BaseUser lastUser;

        // Walks backwards while the preceding entry has the same name.
        int lowerBound = pos;
        for (int index = pos; index > 0; --index) {
            lastUser = patients.get(index - 1);
            if (_userComparator.compare(equivUser, lastUser) != 0) {
                break;
            }
            lowerBound = index - 1;
        }

        // Walks forward from pos; each step compares the entry at index and then takes index + 1
        // into the range. For example, names Ann, Bob, Bob, Cy with a hit at 1 give lowerBound 1
        // and upperBound 3, and the id check below picks the right Bob.
        int upperBound = pos;
        int maxIndex = patients.size() - 1;
        for (int index = pos; index < maxIndex; ++index) {
            lastUser = patients.get(index);
            if (_userComparator.compare(equivUser, lastUser) != 0) {
                break;
            }
            upperBound = index + 1;
        }

        // Returns the entry in the range whose id matches; a same-name patient with a different id
        // gives null.
        for (int index = lowerBound; index <= upperBound; ++index) {
            BaseUser equivUser2 = patients.get(index);
            if (equivUser2.getUserId() == user.getUserId()) {
                return equivUser2;
            }
        }

        return null;
    }

    /**
     * Condition: Current user should be having at least read permission to access my patients.
     * <p>
     * Checks if user id is present in my patient lookup.
     *
     * @param userId Id of user
     * @return Null if user is not registered to me otherwise user.
     */
    public BaseUser findMyPatient(int userId) {
        // The session's my-patients lookup is checked before the linear scan, so a member absent
        // from that lookup is not found even if it is in the list.
        if (_myPatientsGroup == null || _sessionData == null || !_sessionData.isInstanceStateValid()) {
            return null;
        }

        List<BaseUser> patients = _myPatientsGroup.getMembers();
        if (patients == null) {
            return null;
        }

        if (!_sessionData.isMyPatient(userId)) {
            return null;
        }

        for (BaseUser baseUser : patients) {
            if (baseUser.getUserId() == userId) {
                return baseUser;
            }
        }
        return null;
    }

    /**
     * Fetch family members of given user.
     *
     * @param languageId The language to use for error translation.
     * @param userId     User whose family members are to be fetched(head of family).
     */
    public void executeGetFamilyMembers(int languageId, final int userId) {

        // The family member flag is raised before the call, so notifyResponse reports the result
        // through onGetFamilyMembers.
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);
        actionGetFamilyMembers = true;
        _userApi.getFamilyMembers(languageId, userId, new Callback<FamilyMemberListResponse>() {
            @Override
            public void success(FamilyMemberListResponse responseObject, Response response) {
                _familyMemberListResponse = responseObject;
                // The response's own list is used and prepended to in place; a null list is
                // replaced by a new one.
                _familyMembers = _familyMemberListResponse.familyMembers;

                if (_familyMembers == null) {
                    _familyMembers = new ArrayList<>();
                }

                User familyHead = _familyMemberListResponse.primaryUser;

                if (familyHead != null) {
                    // The head becomes a FamilyMember whose member id and primary user id are both
                    // its own id.
                    FamilyMember fm = new FamilyMember();

                    fm.memberUser = familyHead;
                    fm.memberUserId = familyHead.getUserId();
                    fm.primaryUserId = familyHead.getUserId();

                    _familyMembers.add(0, fm);
                }

                notifyResponse();
            }

            @Override
            public void failure(RetrofitError exception) {
                _responseException = exception;
                notifyResponse();
            }
        });
    }


    /**
     * Returns the list family members for the current user
     *
     * @return List of Family Members
     */
    public List<FamilyMember> getFamilyMembers() {
        // Null before the first successful fetch.
        return _familyMembers;
    }

    /**
     * For my patients list if user already exits then update
     * its content else add it into the list.
     *
     * @param user User which is to be updated.
     */
    public void updateMyPatient(final User user) {

        // Same guards as addMyPatient, except that the user id is not checked.
        if (_myPatientsGroup == null) {
            return;
        }

        if (user == null) {
            return;
        }

        if (null == _sessionData) {
            return;
        }

        List<BaseUser> patients = _myPatientsGroup.getMembers();
        if (patients == null) {
            return;
        }

        // Not yet in my patients group: add it.
        if (!_sessionData.isMyPatient(user.getUserId())) {
            // A new patient is recorded in the session lookup and appended at the end of the
            // members list.
            _sessionData.addToMyPatients(user.getUserId());
            _myPatientsGroup.getMembers().add(user);
            return;
        }

        if (_userComparator == null) {
            // Lazy initialization.

            _userComparator = new Comparator<BaseUser>() {
                @Override
                public int compare(BaseUser baseUser1, BaseUser baseUser2) {
                    String name1 = Util.makeName("",
                            baseUser1.getFirstName(),
                            baseUser1.getMiddleName(),
                            baseUser1.getLastName());
                    String name2 = Util.makeName("",
                            baseUser2.getFirstName(),
                            baseUser2.getMiddleName(),
                            baseUser2.getLastName());

                    return name1.compareToIgnoreCase(name2);
                }
            };
        }

        // Search by name first; several patients may share the same name,
        // so the user id is matched within the range of equal names.

        int pos = Collections.binarySearch(patients, user, _userComparator);
        // A known patient whose name is not found in the list is left as is.
        if (pos < 0) {
            return;
        }
        boolean success = false;

        // Extend the bounds over neighbouring entries with the same name.

        BaseUser equivUser = patients.get(pos);
        BaseUser lastUser;

        int lowerBound = pos;
        for (int index = pos; index > 0; --index) {
            lastUser = patients.get(index - 1);
            if (_userComparator.compare(equivUser, lastUser) != 0) {
                break;
            }
            lowerBound = index - 1;
        }

        int upperBound = pos;
        int maxIndex = patients.size() - 1;
        for (int index = pos; index < maxIndex; ++index) {
            lastUser = patients.get(index);
            if (_userComparator.compare(equivUser, lastUser) != 0) {
                break;
            }
            upperBound = index + 1;
        }

        // The scan stops at the first id match, and equivUser then refers to that list entry.
        for (int index = lowerBound; index <= upperBound && !success; ++index) {
            BaseUser equivUser2 = patients.get(index);
            if (equivUser2.getUserId() == user.getUserId()) {
                equivUser = equivUser2;
                success = true;
            }
        }

        if (!success) {
            return;
        }

        // Replace user entry in the list to be returned back to UI.
        equivUser.copy(user);
    }

    /**
     * Adds the patient to the logged in user's queue as a group member.
     *
     * @param user The user object to be added as a member.
     */
    public void addGroupMember(final User user) {

        // Requires a non-null user, a selected practice and a loaded _user; none of them is
        // checked.
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        int userId = user.getUserId();
        int enterpriseId = _selectedPractice.getAddressId();

        GroupMemberAddRequest request = new GroupMemberAddRequest();
        request.setOwnerUserId(_user.getUserId());
        request.setGroupTypeId(GroupType.GROUP_TYPE_MY_PATIENTS);
        request.setEnterpriseId(enterpriseId);

        // The owner id sent is getOwnerUserId(), which replaces the one set from _user above: the
        // loaded group's owner, otherwise the session user.
        request.setOwnerUserId(getOwnerUserId());
        request.setMemberUserId(userId);

        boolean isSelf = false;

        // Non-doctors of this enterprise send mode 3, doctors mode 1.
        if (!Util.isDoctor(_sessionData, enterpriseId)) {
            isSelf = true;
            request.setMode(3);
        }

        if (!isSelf) {
            request.setMode(1);
        }

        _userApi.addGroupMember(request, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(GroupMemberAddResponse responseObject, Response response) {
                // Any non-null response adds the user locally as the caller's own patient, which
                // records it in the session lookup; the response's contents are not examined.
                if (responseObject != null) {
                    addMyPatient(user, true);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError exception) {
                _responseException = exception;
                notifyResponse();
            }
        });
    }


    public int getAction() {
        return _action;
    }

    public void setAction(int action) {
        this._action = action;
    }

    public User getFamilyHeadUser() {
        return _familyMemberListResponse != null ? _familyMemberListResponse.primaryUser : null;
    }


    public void setPin(String pin) {
        _pin = pin;
    }

    /**
     * Verifies the pin set through setPin() to unlock the session.
     *
     * @param languageId The language to use for error translation.
     */
    public void executeUnlock(int languageId) {

        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        // Sends whatever setPin() last stored.
        VerifyPinRequest request = new VerifyPinRequest(languageId, _pin);
        _actionUnlock = true;

        _userApi.verifyPin(request, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse responseObject, Response response) {
                _baseResponse = responseObject;
                // Only a successful response unlocks; the response is stored either way, so
                // notifyResponse can pass its error info to onUnlock.
                if (responseObject != null && responseObject.isSuccessful()) {
                    _locked = false;
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError exception) {
                // Kept out of _responseException, so the unlock path reports it through
                // onUnlockError.
                _lockResponseException = exception;
                notifyResponse();
            }
        });
    }

    /**
     * Check whether the user input pin is valid or not.
     *
     * @return true if entered string is invalid as per scheme requirement; false otherwise
     */
    public boolean isInvalidPin(String pin) {
        // return true if entered string is invalid as per scheme requirement
        return (_validator.validateField(pin, "field.pin",
                _validationRuleCache, null) != 0);
    }

    /**
     * Extracts mobile number of the specified user.
     *
     * @param user Details of the patient.
     * @return The extracted mobile number of the patient.
     */
    public String getMobileNumber(BaseUser user) {

        // Unlike getUserMobileNumber, this does not accept a null user.
        Field field = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String mobileNumber = field != null ? field.getFirst() : null;

        return mobileNumber == null || mobileNumber.length() == 0 ? "" : mobileNumber;
    }

    /**
     * Extracts the user identifier of the specified user based on the selected user
     * identification type.
     *
     * @param user Details of the patient.
     * @return The extracted identifier of the patient.
     */
    public String getIdentifier(BaseUser user) {

        // Other type ids are resolved by Util.getIdentifier with the session data.
        int typeId = getIdentificationTypeId();
        if (typeId == 0) {
            // 0 identification is mobile number.
            return getMobileNumber(user);
        }
        return Util.getIdentifier(typeId, _sessionData, user);
    }

    /**
     * Verifies whether pin matched last four digits of mobile number
     * entered by user during registration time
     */
    public boolean verifySelfServiceUser(String pin, String mobileNumber) {
        if (pin == null || pin.length() == 0 ||
                mobileNumber == null || mobileNumber.length() == 0) {
            return false;
        }

        int mobileNumberLength = mobileNumber.length();
        // The mobile number needs at least four characters; for 12345678 the last four are 5678,
        // and a shorter number makes substring throw.
        String lastFourDigit = mobileNumber.substring(mobileNumberLength - 4);

        // Exact string match, so a PIN with spaces or extra digits fails.
        return pin.equals(lastFourDigit);

    }

    /**
     * Used for queue bill params and session summaries.
     */
    private BillApi _billApi;

    public void setViewModelEventListener(MyPatientsViewModelEventListener myPatientsViewModelEventListener, boolean clearError) {
        setViewModelEventListener(myPatientsViewModelEventListener, clearError, 0);
    }

    /**
     * Passing the current listener again does nothing. With FLAG_RESTORE_LISTENER, a new non-null
     * listener saves the current one, and null restores that saved one and forgets it. For
     * example, with A active, setting B with the flag and then null with the flag leaves A active.
     * Other flags simply replace the listener.
     */
    public void setViewModelEventListener(MyPatientsViewModelEventListener myPatientsViewModelEventListener, boolean clearError,
                                          int flag) {
        if (_myPatientsViewModelEventListener == myPatientsViewModelEventListener) {
            return;
        }

        if (flag == FLAG_RESTORE_LISTENER) {
            if (myPatientsViewModelEventListener != null) {
                mPrevEventListener = _myPatientsViewModelEventListener;
            } else {
                myPatientsViewModelEventListener = mPrevEventListener;
                mPrevEventListener = null;
            }
        }
        _myPatientsViewModelEventListener = myPatientsViewModelEventListener;

        // The base class is given the same resolved listener and clearError value.
        super.setViewModelEventListener(myPatientsViewModelEventListener, clearError);
    }

    /**
     * Fetches the doctors of _practiceQueueSessionId's practice and queue; the list survives in
     * _enterpriseQueueDoctors after the response is reported and cleared.
     */
    public void executeGetEnterpriseQueueDoctors(int languageId) {

        if (_practiceQueueSessionId == null) {
            return;
        }

        taskStateChanged(true, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        _appointmentApi.getEnterpriseQueueDoctors(languageId,
                _practiceQueueSessionId.practiceId,
                _practiceQueueSessionId.queueId, new Callback<EnterpriseQueueDoctorsResponse>() {
            @Override
            public void success(EnterpriseQueueDoctorsResponse response, Response response2) {

                _enterpriseQueueDoctorsResponse = response;

                if (_enterpriseQueueDoctorsResponse != null) {
                    // A response without users sets the list to null, which
                    // getEnterpriseQueueDoctors turns into an empty list.
                    _enterpriseQueueDoctors = _enterpriseQueueDoctorsResponse.users;
                }

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);
                notifyResponse();
            }
        });
    }

    public List<User> getEnterpriseQueueDoctors() {
        return _enterpriseQueueDoctors != null && _enterpriseQueueDoctors.size() != 0 ?
                _enterpriseQueueDoctors : Collections.emptyList();
    }

    /**
     * Uses the weekday of the selected appointment date, which must be non-null.
     */
    public Date getSessionEndTime() {
        return getSessionEndTime(_selectedAppointmentDate.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Start time of the selected session on the selected date's weekday, or null without a
     * selected queue or without timing for that day.
     */
    public Date getSessionStartTime() {
        Date sessionStartTime = null;
        if (_selectedQueue != null) {
            int day = _selectedAppointmentDate.get(Calendar.DAY_OF_WEEK);
            QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(day));
            if (queueTiming != null) {
                sessionStartTime = queueTiming.getStartTime(_selectedSessionId);
            }
        }

        return sessionStartTime;
    }

    public Date getSessionEndTime(int day) {

        QueueTiming queueTiming = _selectedQueue != null ?
                _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(day)) : null;
        return queueTiming != null ? queueTiming.getEndTime(_selectedSessionId) : null;
    }

    /**
     * Earliest arrival time offered: the later of now and the session start on the selected date,
     * plus ten minutes, passed through Util.roundTime with 5. For example, with a session starting
     * at 09:00, at 08:20 the base is 09:00 and 09:10 goes to rounding; at 09:30 the base is 09:30
     * and 09:40 goes to rounding.
     */
    public Date getMinExpectedTimeOfArrival() {

        Date sessionStartTime;
        Date currentTime = new Date();

        if ((sessionStartTime = getSessionStartTime()) != null) {
            Calendar calendar = Calendar.getInstance();
            int year = _selectedAppointmentDate.get(Calendar.YEAR);
            int month = _selectedAppointmentDate.get(Calendar.MONTH);
            int day = _selectedAppointmentDate.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(sessionStartTime);
            // Moves the timing's hour and minute onto the selected appointment's year, month and
            // day.
            calendar.set(year, month, day, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            sessionStartTime = calendar.getTime();

            if (currentTime.getTime() < sessionStartTime.getTime()) {
                currentTime.setTime(sessionStartTime.getTime());
            }
        }

        // With no session start time (no selected queue or no timing for the day) the base is
        // simply the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        calendar.add(Calendar.MINUTE, 10);

        Date minExpectedTimeOfArrival = calendar.getTime();

        // Round the time.
        minExpectedTimeOfArrival.setTime(Util.roundTime(minExpectedTimeOfArrival, 5).getTime());

        return minExpectedTimeOfArrival;
    }

    /**
     * Requires today's date, user type 2 and a selected queue whose landing page is the queue
     * dashboard; _user must be loaded when the date is today.
     */
    public boolean isQueueDashboard() {
        return isAppointmentDateToday() &&
                _user.getUserTypeId() == 2 &&
                _selectedQueue != null &&
                _selectedQueue.getDoctorLandingPageId() == Queue.DOCTOR_LANDING_PAGE_QUEUE_DASHBOARD;
    }

    /**
     * Fills each dashboard row from the current queue statistics by row id and drops the billing
     * and transfer rows where they do not apply; null rows and rows with other ids are left as
     * they are.
     */
    public void updateDashboardData() {
        if (_dashBoardRows == null || _dashBoardRows.size() == 0) {
            return;
        }

        if (_baseAppointmentResponse == null ||
                _baseAppointmentResponse.getQueueStatistics() == null) {
            return;
        }

        QueueStatistics queueStatistics =
                _baseAppointmentResponse.getQueueStatistics();

        // Removing through the iterator lets rows be dropped during the walk without a
        // ConcurrentModificationException.
        for (Iterator<AppointmentSummary> iter = _dashBoardRows.iterator(); iter.hasNext(); ) {
            AppointmentSummary summary = iter.next();
            if (summary == null) {
                continue;
            }

            switch (summary.getId()) {

                case 101:
                    summary.setValue(queueStatistics.numberOfInConsultation);
                    break;

                case 102:
                    summary.setValue(queueStatistics.numberOfWaiting);
                    break;

                case 103:
                    summary.setValue(queueStatistics.numberOfUpComing);
                    break;

                case 104:
                    summary.setValue(queueStatistics.numberOfPotentialNoShows);
                    break;

                case 105:
                    summary.setValue(queueStatistics.numberOfSuspended);
                    break;

                case 106:
                    summary.setValue(queueStatistics.numberOfConsultations);
                    break;

                // Row 107 shows automatic and manual cancellations summed; for example, 2 and 3
                // give 5.
                case 107:
                    summary.setValue(queueStatistics.numberOfAutoCancellations +
                            queueStatistics.numberOfCancellations);
                    break;

                // Row 108 is removed unless both the practice and the queue have billing enabled.
                case 108:
                    if (!isBillingEnabled()) {
                        iter.remove();
                        continue;
                    }
                    summary.setValue(queueStatistics.numberOfBilling);

                    break;

                // Row 109 is removed only when a queue is selected and its transfer setting is not
                // 1; with no selected queue the row stays.
                case 109:
                    if (_selectedQueue != null &&
                            _selectedQueue.getTransferEnabled() != 1) {
                        iter.remove();
                        continue;
                    }
                    summary.setValue(queueStatistics.numberOfTransfers);

                    break;
            }
        }
    }

    /**
     * Needs a selected practice and queue. Params already cached for the same enterprise and queue
     * are reused without a request or notification until resetCache() clears them.
     */
    public void executeGetQueueBillParams(int languageId) {

        if (_selectedPractice == null || _selectedQueue == null) {
            return;
        }

        int enterpriseId = _selectedPractice.getAddressId();
        int countryId = _selectedPractice.getCountryId();
        int queueId = _selectedQueue.getId();

        if (_queueBillParamsResponse != null &&
                _queueBillParamsResponse.getEnterpriseId() == enterpriseId &&
                _queueBillParamsResponse.getQueueId() == queueId) {
            return;
        }

        _actionGetQueueBillParams = true;
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        _billApi.getQueueBillParams(languageId, countryId, enterpriseId, queueId,
                new Callback<QueueBillParamsResponse>() {
                    @Override
                    public void success(QueueBillParamsResponse response, Response response2) {
                        _queueBillParamsResponse = response;
                        // The base's sales channel category, sales channel and payer lists are
                        // replaced by the response's lists.
                        if (_queueBillParamsResponse != null) {
                            // Get cached data.
                            _salesChannelCategories = _queueBillParamsResponse.salesChannelCategories;
                            _salesChannels = _queueBillParamsResponse.salesChannels;
                            _payers = _queueBillParamsResponse.payers;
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
     * Empty list before params load; otherwise the response's doctor list as returned.
     */
    public List<User> getQueueDoctors() {
        return _queueBillParamsResponse == null ? Collections.<User>emptyList() :
                _queueBillParamsResponse.getDoctorUsers();
    }

    public List<BillItem> getQueueBillItems() {
        return _queueBillParamsResponse == null ? Collections.<BillItem>emptyList() :
                _queueBillParamsResponse.getBillItems();
    }

    /**
     * Billing needs both the selected practice and the selected queue to enable it.
     */
    public boolean isBillingEnabled() {
        return _selectedPractice != null &&
                _selectedPractice.isBillingEnabled() &&
                _selectedQueue != null &&
                _selectedQueue.isBillingEnabled();
    }

    public List<PaymentAccountPaymentTypePair> getPaymentAccountPairList() {

        if (_queueBillParamsResponse == null ||
                _queueBillParamsResponse.getPaymentAccounts() == null) {
            return Collections.emptyList();
        }

        // Payment accounts are filtered by the selected practice's id, or by 0 when none is
        // selected.
        int practiceId = _selectedPractice != null ? _selectedPractice.getAddressId() : 0;

        return _queueBillParamsResponse.getPaymentAccounts().lookupPaymentTypes(practiceId);
    }

    public List<PaymentType> getPaymentTypes() {
        return getPaymentTypes(true);
    }

    /**
     * Builds a fresh list, so filtering never alters the cached response; disabled types are
     * dropped only when excludeDisabledPaymentTypes is true.
     */
    public List<PaymentType> getPaymentTypes(boolean excludeDisabledPaymentTypes) {
        if (_queueBillParamsResponse == null ||
                _queueBillParamsResponse.getPaymentTypes() == null) {
            return Collections.emptyList();
        }

        List<PaymentType> paymentTypesCopy = new ArrayList<>(_queueBillParamsResponse.getPaymentTypes().size());
        for (PaymentType paymentType : _queueBillParamsResponse.getPaymentTypes()) {
            if (!paymentType.enabled && excludeDisabledPaymentTypes) {
                continue;
            }
            paymentTypesCopy.add(paymentType);
        }

        return paymentTypesCopy;
    }

    public List<QueueSlot> getBillingPendingQueueSlots() {
        if (_baseAppointmentResponse == null ||
                _baseAppointmentResponse.getBillingQueueSlots() == null) {
            return Collections.emptyList();
        }
        return _baseAppointmentResponse.getBillingQueueSlots();
    }

    public void setBillPendingQueueSlotsExpanded(boolean val) {
        _billPendingQueueSlotsExpanded = val;
    }

    public boolean isBillPendingQueueSlotsExpanded() {
        return _billPendingQueueSlotsExpanded;
    }

    public List<Bank> getBankList() {
        return _queueBillParamsResponse == null ? Collections.<Bank>emptyList() : _queueBillParamsResponse.getBanks();
    }

    public int getBillingInvokeFrom() {
        return _billingInvokeFrom;
    }

    public void setBillingInvokeFrom(int billingInvokeFrom) {
        this._billingInvokeFrom = billingInvokeFrom;
    }

    /**
     * Skipped for future dates; otherwise requests the bill summary of the selected date,
     * practice, session and queue, sending 0 for a missing practice or queue.
     */
    public void executeGetSessionSummary(int languageId) {

        if (isFutureAppointmentDate()) {
            return;
        }

        int enterpriseId = _selectedPractice != null ? _selectedPractice.getAddressId() : 0;
        int queueId = _selectedQueue != null ? _selectedQueue.getId() : 0;
        // The selected appointment date must be non-null here.
        String appointmentDate = _appointmentDateFormatter.format(_selectedAppointmentDate.getTime());

        _actionSessionSummaryUpdate = true;
        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        _billApi.getSessionSummary(languageId, appointmentDate, enterpriseId, _selectedSessionId, queueId,
                new Callback<SessionSummaryResponse>() {
                    @Override
                    public void success(SessionSummaryResponse response, Response response2) {
                        _sessionSummaryResponse = response;
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        _actionSessionSummaryUpdate = true;
                        notifyResponse();
                    }
                });
    }

    /**
     * Null when no summary response or no summary body was received.
     */
    public BillSessionSummary getSessionSummary() {
        return _sessionSummaryResponse != null && _sessionSummaryResponse.sessionSummary != null ?
                _sessionSummaryResponse.sessionSummary.billSessionSummary : null;
    }

    public List<BillSessionPaymentsSummary> getBillSessionPaymentsSummaries() {
        return _sessionSummaryResponse != null && _sessionSummaryResponse.sessionSummary != null ?
                _sessionSummaryResponse.sessionSummary.billSessionPaymentsSummary : Collections.<BillSessionPaymentsSummary>emptyList();
    }

    /**
     * 0.0 when no summary is loaded; getSessionTotalPaidAmount behaves the same.
     */
    public double getSessionTotalBillAmount() {
        BillSessionSummary billSessionSummary = getSessionSummary();
        return billSessionSummary != null ? billSessionSummary.totalBillAmount : 0.0D;
    }

    public double getSessionTotalPaidAmount() {
        BillSessionSummary billSessionSummary = getSessionSummary();
        return billSessionSummary != null ? billSessionSummary.totalPaidAmount : 0.0D;
    }

    /**
     * Forces the next executeGetQueueBillParams to fetch again, even for the same practice and
     * queue.
     */
    public void resetCache() {
        _queueBillParamsResponse = null;
    }

    /**
     * Uses the weekday of _selectedQueueViewDate rather than that of the appointment date.
     */
    public boolean isSessionDefined() {
        if (_selectedQueue == null) {
            return false;
        }
        int weekDay = _selectedQueueViewDate.get(Calendar.DAY_OF_WEEK);
        QueueTiming queueTiming = _selectedQueue.getQueueTiming(QueueTiming.calendarWeekDayToDayId(weekDay));
        return queueTiming != null && queueTiming.isSessionDefined();
    }

    public void setRefreshMyPatientGroupEventListener(RefreshMyPatientGroupEventListener refreshMyPatientGroupEventListener) {
        _refreshMyPatientGroupEventListener = refreshMyPatientGroupEventListener;
    }

    /**
     * Requires a loaded group. The user goes to the repository as a one-element search result and
     * the members list is not touched here; returns -1 when the group has no member list,
     * otherwise 0.
     */
    int insertOrUpdateUser(User user) {
        if (_myPatientsGroup.getMembers() == null)
            return -1;

        List<BaseUser> baseUsers = new ArrayList<>();
        baseUsers.add(user);

        _myPatientsRepository.updateFromSearchResult(baseUsers);

        return 0;
    }

    public boolean isSearchPending() {
        return _searchPending;
    }

    public void setSearchPending(boolean searchPending) {
        this._searchPending = searchPending;
    }

    /**
     * Grants access in order: user type 1, role 11 or 1, ownership of any of the user's practices,
     * then ownership of any admin practice; otherwise false, and also false without valid session
     * state.
     */
    public boolean hasPracticeDashboardPermission() {

        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return false;
        }
        if (_sessionData.getUser().getUserTypeId() == 1) {
            return true;
        }

        if (_sessionData.hasRole(11) ||
                _sessionData.hasRole(1)) {
            return true;
        }


        List<Practice> practices;

        practices = _sessionData.getUser().getPractices();
        if (practices != null && practices.size() > 0) {

            for (Practice practice : practices) {
                if (practice == null) {
                    continue;
                }
                if (practice.isOwner()) {
                    return true;
                }
            }
        }

        practices = _sessionData.getAdminPractices();
        if (practices != null && practices.size() > 0) {
            for (Practice practice : practices) {
                if (practice == null) {
                    continue;
                }
                if (practice.isOwner()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<AppointmentSummary> getDashBoardItems() {
        return _dashBoardRows;
    }

    public void setDashBoardItems(List<AppointmentSummary> dashBoardRows) {
        this._dashBoardRows = dashBoardRows;
    }

    /**
     * Keeps only rows whose id appears in dashboardRowIds, in their existing order; a null or
     * empty id array leaves the rows unchanged. For example, rows 101 to 109 with ids {102, 108}
     * leave two rows.
     */
    public void markSelectedRows(long[] dashboardRowIds) {

        if (dashboardRowIds == null || dashboardRowIds.length == 0) {
            return;
        }
        if (_dashBoardRows == null) {
            return;
        }

        List<AppointmentSummary> selectedRows = new ArrayList<>();

        for (AppointmentSummary aSummary : _dashBoardRows) {
            if (aSummary == null) {
                continue;
            }
            if (hasDashboardRowSelected(aSummary.getId(), dashboardRowIds)) {
                selectedRows.add(aSummary);
            }
        }

        _dashBoardRows = selectedRows;
    }

    /**
     * Linear search; the int row id widens to long for the comparison.
     */
    private boolean hasDashboardRowSelected(int rowId, long[] dashboardRowIds) {

        for (long aDashboardRowId : dashboardRowIds) {
            if (rowId == aDashboardRowId) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no dashboard rows, the billing row counts as selected whenever billing is enabled;
     * otherwise only if row 108 is present.
     */
    public boolean idBillingDashboardRowSelected() {

        if (_dashBoardRows == null || _dashBoardRows.size() == 0) {
            return isBillingEnabled();
        }

        for (AppointmentSummary aSummary : _dashBoardRows) {
            if (aSummary == null) {
                continue;
            }
            if (aSummary.getId() == 108) {
                return true;
            }
        }

        return false;
    }

    public void setAcceptDemographyDetails(boolean acceptDemographyDetails) {
        this._acceptDemographyDetails = acceptDemographyDetails;
    }

    public boolean isAcceptDemographyDetails() {
        return _acceptDemographyDetails;
    }

    public int getAcceptDemographyDetailsAction() {
        return _acceptDemographyDetailsAction;
    }

    public void setAcceptDemographyDetailsAction(int acceptDemographyDetailsAction) {
        this._acceptDemographyDetailsAction = acceptDemographyDetailsAction;
    }

    public int getPatientUserId() {
        return _patientUserId;
    }

    /**
     * Demography is reset only when the id actually changes, and the new id is stored afterwards.
     */
    public void setPatientUserId(int patientUserId) {

        if (this._patientUserId != patientUserId) {
            // Reset demography details for the new user id.
            resetDemography();
        }

        this._patientUserId = patientUserId;
    }

    /**
     * The practice must accept demography details (value 1), and a selected queue must accept them
     * too; without a selected queue the practice setting decides.
     */
    public boolean acceptDemographyDetailsEnabled() {
        boolean enabled = _selectedPractice != null &&
                _selectedPractice.getAcceptDemographyDetails() == 1;
        if (_selectedQueue != null && enabled) {
            enabled = _selectedQueue.getAcceptDemographyDetails() == 1;
        }
        return enabled;
    }

    /**
     * Complete only when a demography form exists and is filled to 100 percent.
     */
    public boolean isDemographyDetailsCompleted() {
        return _demographyForm != null && _demographyForm.percentFilled == 100;
    }

    public Form getDemographyForm() {
        return _demographyForm;
    }

    /**
     * Null-tolerant pass-through to the repository for users found by a search.
     */
    public void updateFromSearchResult(List<BaseUser> baseUsers) {
        if (_myPatientsRepository != null)
            _myPatientsRepository.updateFromSearchResult(baseUsers);
    }

    /**
     * The preferred practice id from general preferences, or -1 when it is unset or not positive.
     */
    public int getDefaultPracticeId() {
        if (_sessionData != null &&
                _sessionData.isInstanceStateValid() &&
                _sessionData.generalPreference != null &&
                _sessionData.generalPreference.practiceId > 0) {
            return _sessionData.generalPreference.practiceId;
        }
        return -1;
    }

    public boolean isEpisodesHidden() {
        return !_showEpisodes;
    }

    public void setShowEpisodes(boolean showEpisodes) {
        this._showEpisodes = showEpisodes;
    }

    /**
     * Address id of the first listed practice, or -1 when there is none.
     */
    public int getFirstEnterpriseId() {
        Practice defaultPractice = getPracticeAt(0);
        return defaultPractice != null ?
                defaultPractice.getAddressId() : -1;
    }

    /**
     * Admin practices take precedence, and the base's practices are used only when there are none;
     * a negative or out-of-range index returns null.
     */
    public Practice getPracticeAt(int index) {
        if (index < 0 ||
                _sessionData == null ||
                !_sessionData.hasPractices()) {
            return null;
        }

        List<Practice> adminPractices = _sessionData.getAdminPractices();
        if (adminPractices == null || adminPractices.isEmpty()) {
            adminPractices = getPractices();
        }

        if (adminPractices == null ||
                adminPractices.isEmpty()) {
            return null;
        }

        if (index >= adminPractices.size()) {
            return null;
        }

        return adminPractices.get(index);
    }

    /**
     * Returns null unless preferences, forms and a demography-accepting practice are present and
     * any selected queue also accepts demography; the queue's form is tried first, then the
     * practice's.
     */
    public Form getConfiguredDemographyForm() {

        Form demographyForm = null;

        if (_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return demographyForm;
        }
        if (_sessionData.practiceQueuePreferences == null ||
                _sessionData.forms == null ||
                _selectedPractice == null ||
                _selectedPractice.getAcceptDemographyDetails() != 1) {
            // If practice has not enabled demography details then its undefined.
            return demographyForm;
        }

        if (_selectedQueue != null &&
                _selectedQueue.getAcceptDemographyDetails() != 1) {
            // If practice enabled but queue has not enabled demography details then its undefined.
            return demographyForm;
        }

        if (_selectedQueue != null) {
            demographyForm = findForm(_selectedQueue.getDemographyFormId());
        }

        if (demographyForm == null) {
            demographyForm = findForm(_selectedPractice.getDemographyFormId());
        }

        return demographyForm;
    }

    /**
     * Linear lookup by unique id in the session forms, which the caller has checked to be
     * non-null; null when absent.
     */
    Form findForm(long uniqueId) {
        for (Form form : _sessionData.forms) {
            if (form != null && form.uniqueId == uniqueId) {
                return form;
            }
        }
        return null;
    }

    /**
     * Overrides base class method to allow additional processing of the newly instantiated user.
     *
     * @param user New user that is getting logged in.
     */
    @Override
    void updateUser(final User user) {
        // The base update runs first, then, once the patient group is loaded, the user is passed
        // on to the patient repository.
        super.updateUser(user);
        // The repository update needs the group's member list, so it is skipped until a group has
        // been loaded.
        if (_myPatientsGroup != null) {
            insertOrUpdateUser(user);
        }

        // LiveData.setValue must run on the main thread, so the update is posted through the
        // main-thread executor.
        _appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mUserUpdateLiveData.setValue(user);
            }
        });
    }

    public MutableLiveData<User> getUserMutableLiveData() {
        return mUserUpdateLiveData;
    }

    public boolean isProcessEndConsultation() {
        return _processEndConsultation;
    }

    public void setProcessEndConsultation(boolean processEndConsultation) {
        this._processEndConsultation = processEndConsultation;
    }

    /**
     * The preferred practice id goes through getPractice, so an id missing from the user's
     * practices still yields a placeholder practice; without a preference, getPracticeAt(0)
     * decides.
     */
    public Practice getDefaultPractice() {
        if (_sessionData == null ||
                !_sessionData.isInstanceStateValid()) {
            return null;
        }

        if (_sessionData.generalPreference != null &&
                _sessionData.generalPreference.practiceId > 0) {
            return getPractice(_sessionData.generalPreference.practiceId);
        }

        return getPracticeAt(0);
    }

    public void setPendingPickQueueSlot(QueueSlot pickQueueSlot) {
        _pendingPickQueueSlot = pickQueueSlot;
    }

    public VideoCallListener getVideoCallListener() {
        return _videoCallListener;
    }

    /**
     * Reacts only to calls whose callee is the pending pick slot's patient; calls for other users
     * are ignored.
     */
    VideoCallListener _videoCallListener = new VideoCallListener() {

        @Override
        public void onCallStart(ConferenceMessage conferenceMessage) {
            // On call start the slot is picked, passing 1 and the caller's id, and stays pending
            // so the end of the call can find it.
            if (_pendingPickQueueSlot == null ||
                    _pendingPickQueueSlot.getUserId() != conferenceMessage.getCalleeUserId()) {
                return;
            }
            // Conference started.
            // Proceed with pick.
            executePick(_pendingPickQueueSlot, 1, conferenceMessage.getCallerUserId());
            // Do not reset pending pick queue slot.
        }

        @Override
        public void onCallEnd(ConferenceMessage conferenceMessage) {
            // On call end, whether charge group 2 has bill items decides between publishing the
            // slot for payment and closing it right away.
            if (_pendingPickQueueSlot == null ||
                    _pendingPickQueueSlot.getUserId() != conferenceMessage.getCalleeUserId()) {
                return;
            }
            // Conference ended.
            // Proceed to payment and close action.
            if (isChargeGroupDefined(2)) {
                // Show payment modal.
                mEndConsultationLiveData.setValue(_pendingPickQueueSlot);
                // Wait for complete bill flow to set closed.
            } else {
                // Observers receive null before the slot is closed with 1 and the caller's id.
                mEndConsultationLiveData.setValue(null);
                // There is no payment just close the case.
                executeClose(_pendingPickQueueSlot, 1,
                        conferenceMessage.getCallerUserId());
            }
        }
    };

    /**
     * Empty list instead of null when no params or groups are loaded.
     */
    public List<BillChargeGroup> getBillChargeGroups() {
        return _queueBillParamsResponse == null || _queueBillParamsResponse.getBillChargeGroups() == null ?
                Collections.<BillChargeGroup>emptyList() :
                _queueBillParamsResponse.getBillChargeGroups();
    }

    /**
     * Adds a synthetic item with id -1 and name labelAll at the front of the cached groups,
     * creating the list if needed; later calls find that item and add nothing. The cached response
     * itself changes, so getBillChargeGroups() also returns the extra item afterwards.
     */
    public List<BillChargeGroup> getBillChargeGroups(String labelAll) {

        if (_queueBillParamsResponse == null) {
            return Collections.emptyList();
        }

        if (_queueBillParamsResponse.getBillChargeGroups() == null) {
            _queueBillParamsResponse.setBillChargeGroups(new ArrayList<BillChargeGroup>());
        }

        boolean selectionItemAvailable = false;
        for (BillChargeGroup g : _queueBillParamsResponse.getBillChargeGroups()) {
            if (g.chargeGroupId == -1) {
                selectionItemAvailable = true;
                break;
            }
        }

        if (!selectionItemAvailable) {
            BillChargeGroup g = new BillChargeGroup();
            g.chargeGroupId = -1; // Custom id.
            // Title of All item.
            g.chargeGroupName = labelAll;
            _queueBillParamsResponse.getBillChargeGroups().add(0, g);
        }
        return _queueBillParamsResponse.getBillChargeGroups();
    }

    /**
     * Sets the selected charge group id.
     *
     * @param chargeGroupId Selected charge group id.
     */
    public void setSelectedChargeGroupId(int chargeGroupId) {
        mSelectedChargeGroupId = chargeGroupId;
    }

    public int getSelectedChargeGroupId() {
        return mSelectedChargeGroupId;
    }

    /**
     * Checks if any queue bill items belong to the specified chargeGroupId.
     *
     * @param chargeGroupId The chargeGroupId for which items are to be searched.
     * @return True if items are associated with the specified charge group id.
     */
    public boolean isChargeGroupDefined(int chargeGroupId) {
        // True when any bill item of the cached params has this charge group id; false before
        // params load.
        if (_queueBillParamsResponse == null) {
            return false;
        }
        List<BillItem> items = _queueBillParamsResponse.getBillItems();
        if (items != null) {
            for (BillItem item : items) {
                if (item != null && item.chargeGroupId == chargeGroupId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the refresh listener's busy state, then sends the current members if a group is
     * loaded.
     */
    void notifyRefresh() {
        if (_refreshMyPatientGroupEventListener != null) {
            _refreshMyPatientGroupEventListener.onBusyStateChange(false);
            if (_myPatientsGroup != null) {
                _refreshMyPatientGroupEventListener.onRefreshList(_myPatientsGroup.getMembers());
            }
        }
    }

    /**
     * Unlike most list getters here, this one and the next two return null, not an empty list,
     * before params load.
     */
    public List<Address> getInsuranceProviders() {
        return _queueBillParamsResponse == null ?
                null : _queueBillParamsResponse.getInsuranceProviders();
    }

    public List<Address> getInsuranceTPAs() {
        return _queueBillParamsResponse == null ?
                null : _queueBillParamsResponse.getInsuranceTPAs();
    }

    public List<PaymentSubType> getPaymentSubTypes() {
        return _queueBillParamsResponse == null ?
                null : _queueBillParamsResponse.getPaymentSubTypes();
    }

    /**
     * On success the new channel is appended to the cached list and published through
     * mSalesChannelLiveData without calling notifyResponse; a failure goes through notifyResponse.
     */
    public void addSalesChannel(SalesChannel salesChannel) {

        AddSalesChannelRequest salesChannelRequest = new AddSalesChannelRequest();
        salesChannelRequest.salesChannel = salesChannel;

        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        _userApi.addSalesChannel(salesChannelRequest, new Callback<AddSalesChannelResponse>() {
            @Override
            public void success(AddSalesChannelResponse addSalesChannelResponse, Response response) {

                if (_salesChannels == null) {
                    _salesChannels = new ArrayList<>();
                }
                _salesChannels.add(addSalesChannelResponse.salesChannel);
                notifyBusyStateChange(false, _myPatientsViewModelEventListener);
                mSalesChannelLiveData.setValue(addSalesChannelResponse.salesChannel);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyBusyStateChange(false, _myPatientsViewModelEventListener);
                notifyResponse();
            }
        });
    }

    /**
     * Same flow as addSalesChannel, for a category published through
     * mSalesChannelCategoryLiveData.
     */
    public void addSalesChannelCategory(SalesChannelCategory category) {

        AddSalesChannelCategoryRequest request = new AddSalesChannelCategoryRequest();
        request.salesChannelCategory = category;

        notifyBusyStateChange(true, _myPatientsViewModelEventListener);

        _userApi.addSalesChannelCategory(request, new Callback<AddSalesChannelCategoryResponse>() {
            @Override
            public void success(AddSalesChannelCategoryResponse response, Response response2) {

                if (_salesChannelCategories == null) {
                    _salesChannelCategories = new ArrayList<>();
                }
                _salesChannelCategories.add(response.salesChannelCategory);
                notifyBusyStateChange(false, _myPatientsViewModelEventListener);
                mSalesChannelCategoryLiveData.setValue(response.salesChannelCategory);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyBusyStateChange(false, _myPatientsViewModelEventListener);
                notifyResponse();
            }
        });
    }

    /**
     * Only view mode 1 is filled from the current selection and the cached billing params; any
     * other mode yields params carrying just the mode. The bill, summary and PDF form fields start
     * out null.
     */
    public BillingViewModel.Params makeParams(int viewMode, BaseUser patientUser) {

        BillingViewModel.Params params = new BillingViewModel.Params();

        params.mViewMode = viewMode;

        if (viewMode == 1) {
            params.mInvokeFrom = getBillingInvokeFrom();
            params.mQueue = getSelectedQueue();
            params.mPatient = patientUser;
            params.mQueueSlot = getModifyingQueueSlot();
            params.mBillItems = getQueueBillItems();
            params.mPaymentTypes = getPaymentAccountPairList();
            params.mDoctors = getQueueDoctors();
            params.mBanks = getBankList();
            params.mPracticeId = getSelectedPracticeId();
            params.mBillPdfForm = null;
            params.mInsuranceProviders = getInsuranceProviders();
            params.mInsuranceTPAs = getInsuranceTPAs();
            params.mPaymentSubTypes = getPaymentSubTypes();
            params.mBill = null;
            params.mBillSummary = null;
            params.mAdvancePaymentReceiptPdfForm = null;
        }

        return params;
    }

    public int getSearchInputMode() {
        return mSearchInputMode;
    }

    public void setSearchInputMode(int searchInputMode) {
        mSearchInputMode = searchInputMode;
    }
}
