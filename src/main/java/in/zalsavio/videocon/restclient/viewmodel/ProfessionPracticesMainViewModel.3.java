package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.dto.QueueParamsResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.TeamsResponse;
import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueuePolicy;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserRole;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * View model for managing a practice's queues and team. Each request sets a _notify flag and
 * stores its response or error; the notify methods then report to every registered listener and
 * reset what they consumed.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel {

    private QueueParamsResponse _queueParamsResponse;
    private TeamsResponse _teamsResponse;
    private PracticeQueueAddResponse _practiceQueueAddResponse;
    protected BaseResponse _baseResponse;
    protected Practice _practice = new Practice();
    private Queue _queue;
    private boolean _queueinsertMode;
    private List<Queue> _queues = new ArrayList<Queue>();
    private BillQueueChargeResponse _billQueueChargeResponse;
    protected SessionData _sessionData;
    protected User _user;
    protected UserApi _userApi;

    List<QueuePolicy> _walkinPolicies = new ArrayList<QueuePolicy>();
    List<QueuePolicy> _teleConferencePolicies  = new ArrayList<QueuePolicy>();
    private boolean _notifyGetValueList;
    private boolean _notifyAddQueue;
    private boolean _notifyUpdateQueue;
    private boolean _notifyGetQueuesUpdateResponse;
    private boolean _notifyDeleteQueue;
    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<PracticesMainViewModelEventListener>();
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;
    protected RetrofitError _responseException;
   private  Practice _selectedTeamEnterprise;
    private boolean _notifyGetTeamMembers;
    private boolean _notifyAddTeam;
    private boolean _notifyDeleteTeam;
    private RoleResponse _roleResponse;
    private List<Role> _roles;
    private List<UserRole> _userRoles;
    private boolean _notifyGetRoles;
    private boolean _notifyMemberSearch;
    private SearchResponseUser _searchResponse;
    private boolean _notifyAssignRoles;
    private boolean _notifyAssignQueues;
    private TeamMemberAddResponse _teamMemberAddResponse;
    private Practice _selectedQueueEnterprise;
    List<NotificationQueueChannelConfiguration> _selectQueueChannelConfiguration;
    List<NotificationQueueEventConfiguration> _selectQueueEventConfiguration;
    private List<NotificationRecipient> _notificationRecipientList;
    List<PracticeQueuePreference> _queueFormPreferences;
    List<PracticeQueuePreference> _practiceFormPreferences;

    /**
     * Reports finished queue requests. Each block fires only when its flag is set and its response
     * has arrived, so an earlier or later call with nothing pending sends nothing. With no
     * listeners it returns early and leaves every flag and response in place.
     */
    private void notifyQueueResponse() {
        if (_eventListenerList == null || _eventListenerList.size() == 0) {
            return;
        }

        if(_notifyGetValueList && _queueParamsResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onValueListFetchCompleted(_queueParamsResponse.getErrorInfo());
            }
            _notifyGetValueList = false;
        }

        // Add and update both use _practiceQueueAddResponse. This block runs first and clears it,
        // so if both flags were set, the update block would report null error info.
        if(_notifyAddQueue && _practiceQueueAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueAddCompleted(_practiceQueueAddResponse.getErrorInfo());
            }
            _notifyAddQueue = false;
            _practiceQueueAddResponse = null;
        }

        // This block is keyed on the second flag, not on the response. updateQueue sets that flag
        // even when the server body was null, and null error info is then passed on.
        if(_notifyUpdateQueue && _notifyGetQueuesUpdateResponse) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueUpdateCompleted(_practiceQueueAddResponse != null ? _practiceQueueAddResponse.getErrorInfo(): null);
            }
            _notifyUpdateQueue = false;
            _practiceQueueAddResponse = null;
            _notifyGetQueuesUpdateResponse = false;
        }

        // _baseResponse is also read by the assign-roles and assign-queues blocks in
        // notifyTeamResponse. Whichever flag is set consumes it.
        if(_notifyDeleteQueue && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueDeleteCompleted(_baseResponse.getErrorInfo());
            }
            _notifyDeleteQueue = false;
            _baseResponse = null;
        }
        // This block has no flag. It reports whenever a charge response is present, then clears it
        // so it is reported once.
        if(this._billQueueChargeResponse != null)
        {
            for(PracticesMainViewModelEventListener lst : _eventListenerList)
            {

                this.notifyBusyStateChange(false, lst);
                lst.onManageQueueChargesCompleted(_billQueueChargeResponse.getErrorInfo());
            }

            //reset the response indicator
            _billQueueChargeResponse = null;
        }


        if (_responseException != null) {
            for(PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }


    /**
     * Requires at least one listener, because get(0) throws on an empty list. Also requires _queue
     * and _selectedQueueEnterprise to be set. Only the first listener is marked busy, but
     * notifyQueueResponse clears busy on all of them.
     */
    public void addQueue() {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyAddQueue = true;
        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        // The queue is filed under the selected queue enterprise, not under _practice.
        _queue.setEnterpriseId(_selectedQueueEnterprise.getAddressId());
        request.setQueue(_queue);
        request.setNotificationQueueChannelConfigurationList(_selectQueueChannelConfiguration);
        request.setNotificationQueueEventConfigurationList(_selectQueueEventConfiguration);
        request.setNotificationRecipients(_notificationRecipientList);
        request.setPracticeQueuePreferences(_queueFormPreferences);
        _userApi.addPracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {
                _practiceQueueAddResponse = practiceQueueAddResponse;
                // From here on, _queue is the server's copy, with its assigned id. That id is
                // passed to updateQueueForm below.
                _queue = _practiceQueueAddResponse.getQueue();
                Util.addQueue(_selectedQueueEnterprise, _queue);
                if(_sessionData .getAdminPractices() != null && _sessionData .getAdminPractices().size() > 0) {
                    List<Practice> practicesList = _sessionData .getAdminPractices();
                    for (int i = 0; i < practicesList.size(); ++i) {
                        Practice practice = practicesList.get(i);
                        // Admin practices are matched to _practice by address id. Only the first
                        // match receives the new queue.
                        if (practice != null && practice.getAddressId() == _practice.getAddressId()) {
                            Util.addQueue(practice, _queue);
                            break;
                        }
                    }
                }

                // Update the notification configuration from the response

                updateNotificationConfiguration(_practiceQueueAddResponse);
                // Add Queue forms details
                updateQueueForm(practiceQueueAddResponse.practiceQueuePreferences, _practice.getAddressId(), _queue.getId());
                // Insert mode is turned off before listeners are notified, so their callbacks
                // already see edit mode.
                setQueueInsertMode(false);
                notifyQueueResponse();
                // The team enterprise is the same practice as the queue enterprise
                if (_selectedTeamEnterprise != null && _selectedTeamEnterprise.getAddressId() == _selectedQueueEnterprise.getAddressId()) {
                    // If both selections are the same object, the queue was already added above.
                    // Adding it again would list it twice.
                    if (_selectedTeamEnterprise != _selectedQueueEnterprise) { //only other case
                        // Add the selected Queue to the team (but only locally)
                        Util.addQueue(_selectedTeamEnterprise, _queue);
                    }
                    // The team is fetched again only when this feature check passes.
                    if (isFeatureAllowed(3, 1)) {
                        // fetch the team members if the feature is allowed
                        executeGetTeam();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });

    }

    /**
     * Same preconditions as addQueue: at least one listener and a non-null _queue.
     * _selectedQueueEnterprise must also be set.
     */
    public void updateQueue() {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyUpdateQueue = true;
        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        request.setQueue(_queue);
        request.setNotificationQueueChannelConfigurationList(_selectQueueChannelConfiguration);
        request.setNotificationQueueEventConfigurationList(_selectQueueEventConfiguration);
        request.setNotificationRecipients(_notificationRecipientList);
        request.setPracticeQueuePreferences(_queueFormPreferences);

        _userApi.updatePracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {

                if(practiceQueueAddResponse != null) {
                    _practiceQueueAddResponse = practiceQueueAddResponse;
                    Queue queue = _practiceQueueAddResponse.getQueue();
                    // Copies into the existing _queue rather than replacing it, so every holder of
                    // that object sees the new values.
                    _queue.copyFrom(queue);

                    // First update in the enterprise
                    for (Queue q : _selectedQueueEnterprise.getQueues()) {
                        if (q.getId() == _queue.getId()) {
                            q.copyFrom(_queue);
                            break;
                        }
                    }

                    // Second: the user's practices
                    List<Practice> practicesList = _user.getPractices();
                    for (int j = 0; j < practicesList.size(); ++j) {
                        Practice prac = practicesList.get(j);
                        if (prac != null && prac.getAddressId() == _practice.getAddressId()) {
                            // The user's practices and the admin practices each get the server's
                            // queue. Only the first practice with _practice's address id is
                            // updated.
                            Util.copyQueue(prac, queue);
                            break;  //break out of the enterprise loop
                        }
                    }

                    // Third: the session's admin practices
                    if (_sessionData.getAdminPractices() != null && _sessionData.getAdminPractices().size() > 0) {
                        List<Practice> adminPracticesList = _sessionData.getAdminPractices();
                        for (int k2 = 0; k2 < adminPracticesList.size(); ++k2) {
                            Practice prac2 = adminPracticesList.get(k2);
                            if (prac2 != null && prac2.getAddressId() == _practice.getAddressId()) {
                                Util.copyQueue(prac2, queue);
                                break;    //break out of enterprise loop
                            }
                        }
                    }

                    // Update Queue form details
                    updateQueueForm(practiceQueueAddResponse.practiceQueuePreferences, _practice.getAddressId(), _queue.getId());

                }
                // Runs even when the response body was null.
                updateNotificationConfiguration(practiceQueueAddResponse);
                _notifyGetQueuesUpdateResponse = true;
                notifyQueueResponse();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });

    }

    /**
     * Requires at least one listener, and _selectedQueueEnterprise and _user to be set.
     */
    public void deleteQueue(final int queueId) {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyDeleteQueue = true;


        _userApi.deletePracticeQueue(queueId, _selectedQueueEnterprise.getAddressId(), _user.getUserId(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                // The queue is removed by id from _queues. It is also removed from the team
                // enterprise when that shows the same practice by address id.
                Util.removeQueue(_queues, queueId);
                if (_selectedTeamEnterprise != null && _selectedTeamEnterprise.getAddressId() == _selectedQueueEnterprise.getAddressId()) {
                    Util.removeQueue(_selectedTeamEnterprise, queueId);

                }
                notifyQueueResponse();


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });
    }

    /**
     * Type 1 goes to the walk-in list. Every other type goes to the teleconference list. Nothing
     * happens until the value-list response has arrived.
     */
    public void filterPolicyByQueueType() {
        if(_queueParamsResponse != null && _queueParamsResponse.queuePolicies != null) {
            for(QueuePolicy policy : _queueParamsResponse.queuePolicies) {
                if(policy.getQueueType() == 1) { //walkin
                    _walkinPolicies.add(policy);
                }else {
                    _teleConferencePolicies.add(policy);
                }
            }
        }
    }

    public List<Queue> getQueues() {
        return _queues;
    }

    public boolean isQueueInsertMode() {
        return _queueinsertMode;
    }

    public void setQueueInsertMode(boolean mode) {
        this._queueinsertMode = mode;
    }

    /**
     * Creates the preference lists only when they are null, so existing lists are kept. Both are
     * therefore non-null before copyQueuePreferences runs.
     */
    public void setSelectedQueueEnterprise( Practice selectedQueueEnterprise ) {
        this._selectedQueueEnterprise = selectedQueueEnterprise;
        if(_practiceFormPreferences == null ) {
            _practiceFormPreferences = new ArrayList<PracticeQueuePreference>();
        }
        if(_queueFormPreferences == null) {
            _queueFormPreferences = new ArrayList<PracticeQueuePreference>();
        }
        copyQueuePreferences(2);
    }

    /**
     * Returns an empty string when no queue is selected. The other queue accessors below
     * dereference _queue directly and need one set.
     */
    public String getQueueName() {
        return (_queue == null) ? "" : _queue.getName();
    }

    public void setQueueName(String queueName) {
        this._queue.setName(queueName);
    }

    public int getWalkinPolicyId() {
        return _queue.getWalkinPolicyId();
    }

    public void setWalkinPolicyId(int walkinPolicyId ) {
        _queue.setWalkinPolicyId(walkinPolicyId);
    }


    public int getVideoConferencePolicyId() {
        return _queue.getVideoConferencePolicyId();
    }

    public void setVideoConferencePolicyId(int videoConferencePolicyId ) {
        _queue.setVideoConferencePolicyId(videoConferencePolicyId);
    }


    public int getTypicalConsultationDuration() {
        return _queue.getTypicalConsultationDuration();
    }

    public void setTypicalConsultationDuration(int typicalConsultationDuration) {
        _queue.setTypicalConsultationDuration(typicalConsultationDuration);
    }

    public int getMinConsultationDuration() {
        return _queue.getMinConsultationDuration();
    }

    public void setMinConsultationDuration(int minConsultationDuration) {
        _queue.setMinConsultationDuration(minConsultationDuration);
    }

    public int getBookingPolicyId() {
        return _queue.getBookingPolicyId();
    }

    public void setBookingPolicyId(int bookingPolicyId) {
        _queue.setBookingPolicyId(bookingPolicyId);
    }


    public int getNoShowHandlingPolicyId() {
        return _queue.getNoShowHandlingPolicyId();
    }

    public void setNoShowHandlingPolicyId(int autoCancel) {
        _queue.setNoShowHandlingPolicyId(autoCancel);
    }


    public boolean isWaitingListing() {
        return _queue.isWaitListingEnabled();
    }

    public void setWaitingListing(boolean waitingListing) {
        _queue.setWaitListingEnabled (waitingListing);
    }

    public int getAutoCancelDuration() {
        return this._queue.getAutoCancelDuration();
    }

    public void setAutoCancelDuration(int autoCancelDuration ) {
        this._queue.setAutoCancelDuration(autoCancelDuration);
    }


    public List<QueuePolicy> getTeleConferencePolicies() {
        return _teleConferencePolicies;
    }

    public List<QueuePolicy> getWalkinPolicies() {
        return  _walkinPolicies;
    }

    public void setPracticeChangeListener(User.PracticeChangeListener practiceChangeListener) {
        _user.setPracticeChangeListener(practiceChangeListener);
    }

    /**
     * Replaces the list reference. Later removals in deleteQueue act on the list passed in here.
     */
    public void setQueues(List<Queue> queues) {
        this._queues = queues;
    }


    /**
     * Unlike the queue methods, this tolerates an empty listener list by keeping the previous
     * primary listener. _selectedTeamEnterprise must be non-null.
     */
    public void executeGetTeam() {
        if (_eventListenerList != null && _eventListenerList.size() > 0 ) {
            _practicesMainViewModelEventListener = _eventListenerList.get(0);
        }
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyGetTeamMembers = true;
        // fetch the team of the selected team enterprise (by its address id)
        _userApi.getTeams(_selectedTeamEnterprise.getAddressId(), true,  new Callback<TeamsResponse>() {
            @Override
            public void success(TeamsResponse teamsResponse, Response response) {
                _teamsResponse = teamsResponse;
                _practice.setTeamMembers(_teamsResponse.getMembers());
                _roles = _teamsResponse.getRoles();
                _userRoles = _teamsResponse.getUserRoles();
                // Null roles and user roles become empty lists, so the lookup build and later
                // readers never see null.
                if (_roles == null) {
                    _roles = new ArrayList<Role>();
                }
                if (_userRoles == null) {
                    _userRoles = new ArrayList<UserRole>();
                }
                // The member lookup is built before listeners are notified, so their callbacks can
                // use it.
                buildMyTeamMembersLookup();
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyTeamResponse();
            }
        });

    }

    /**
     * Reports finished team requests. Busy state is cleared on the primary listener first, then on
     * each listener as its block fires.
     */
    private void notifyTeamResponse() {
        if (_eventListenerList == null || _eventListenerList.size() == 0) {
            return;
        }

        this.notifyBusyStateChange(false, _practicesMainViewModelEventListener);
        if (_notifyGetTeamMembers && _teamsResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onTeamMembersFetchCompleted(_teamsResponse.getErrorInfo());
            }
            _notifyGetTeamMembers = false;
        }


        if (_notifyGetRoles && _roleResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onGetRolesCompleted(_roleResponse.getErrorInfo());
            }
            _notifyGetRoles = false;
            _roleResponse = null;
        }

        if (_notifyMemberSearch && _searchResponse != null) {
            this.notifyBusyStateChange(false, _practicesMainViewModelEventListener);
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onSearchCompleted(_searchResponse.getErrorInfo());
            }
            _notifyMemberSearch = false;
        }

        // Add and delete both use _teamMemberAddResponse. Add is checked first and clears it, so a
        // pending delete is then not reported.
        if (_notifyAddTeam && _teamMemberAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAddTeamCompleted(_teamMemberAddResponse.getErrorInfo());
            }
            _teamMemberAddResponse = null;
            _notifyAddTeam = false;
        }

        if (_notifyDeleteTeam && _teamMemberAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onDeleteTeamCompleted(_teamMemberAddResponse.getErrorInfo());
            }
            _teamMemberAddResponse = null;
            _notifyDeleteTeam = false;
        }
        // Shares _baseResponse with queue deletion and with queue assignment below. Only the first
        // block whose flag is set reports it.
        if(_notifyAssignRoles && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAssignRolesCompleted(_baseResponse.getErrorInfo());
            }
            _notifyAssignRoles = false;
            _baseResponse = null;
        }


        if(_notifyAssignQueues && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAssignQueuesCompleted(_baseResponse.getErrorInfo());
            }
            _notifyAssignQueues = false;
            _baseResponse = null;
        }


        // Errors are cleared here after being reported, so each error reaches listeners once
        // through this method.
        if (_responseException != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onError(this.retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
        }
    }

}
