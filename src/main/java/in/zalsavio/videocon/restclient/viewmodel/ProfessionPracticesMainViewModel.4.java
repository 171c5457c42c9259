package in.zalsavio.videocon.restclient.viewmodel;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AssignQueueRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateListResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.TeamMember;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserQueue;
import in.zalsavio.videocon.restclient.model.UserRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the practice, team, role, queue and messaging template state for the practice pages. Each
 * request marks the view busy, sets its notify flag, and its callback stores either the result or
 * the RetrofitError before notifying.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel {

    protected User _user;
    private Queue _queue;

    protected SessionData _sessionData;

    // Enterprise list to show in view page
    protected List<Practice> _practices = new ArrayList<Practice>();

    // Enterprise selected in enterprise view page
    protected Practice _practice = new Practice();

    // Enterprise selected for team management
    private Practice _selectedTeamEnterprise;

    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<PracticesMainViewModelEventListener>();

    // Base response, holds success or the error response
    protected BaseResponse _baseResponse;
    protected RetrofitError _responseException;

    // Listener notified of the events emitted by this view model
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;

    // Notifiers for various events
    private boolean _notifyGetRoles;
    private boolean _notifyAssignRoles;
    private boolean _searchTeam;

    private boolean _notifyAssignQueues;

    private boolean _notifyMemberSearch;
    private boolean _notifyAddTeam;
    private boolean _notifyDeleteTeam;

    // API helpers
    protected UserApi _userApi;
    private SearchApi _searchApi;
    private RoleResponse _roleResponse;
    private SearchResponseUser _searchResponse;
    private TeamMemberAddResponse _teamMemberAddResponse;
    private int _memberId;

    // Messaging API helper
    NotificationApi _notificationApi;

    // Role object
    private List<UserRole> _userRoles;
    private List<Role> _roles;

    // Result objects
    private List<User> _searchResult;

    // Lookup set of the user ids of my team members
    private Set<Integer> _myTeamMembersUserIds;

    /**
     * Method to get the roles of the selected team enterprise
     */
    public void executeGetRoles() {

        // The first registered listener becomes the one notified, so at least one listener must be
        // registered or get(0) throws IndexOutOfBoundsException.
        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        // The flag is set before the request goes out, so it is already in place when either
        // callback runs.
        _notifyGetRoles = true;

        _userApi.getRoles(_selectedTeamEnterprise.getAddressId(), _user.getUserId(), new Callback<RoleResponse>() {

            @Override
            public void success(RoleResponse response, Response arg1) {

                _roleResponse = response;

                // A null body still leaves empty lists, because executeAssignRoles iterates
                // _userRoles without a null check.
                if (_roleResponse != null) {
                    _roles = _roleResponse.getRoles();
                    _userRoles = _roleResponse.getUserRoles();
                } else {
                    _roles = new ArrayList<Role>();
                    _userRoles = new ArrayList<UserRole>();
                }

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
     * Method to search users that can be added as team members
     *
     * @param searchQuery the text to search for
     */
    public void executeSearch(final String searchQuery) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyMemberSearch = true;

        _searchApi.searchProfileUser(searchQuery, "teamMember", new Callback<SearchResponseUser>() {

            @Override
            public void success(SearchResponseUser response, Response arg1) {

                _searchResponse = response;
                _searchResult = response.results;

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
     * Method to add a team member
     *
     * @param memberUserId the user id of the member to add
     * @param mode         1 adds the member to the selected enterprise, any other value adds without enterprise
     */
    public void addTeamMember(final int memberUserId, final int mode) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAddTeam = true;

        TeamMemberAddRequest teamMemberAddRequest = new TeamMemberAddRequest();

        TeamMember teamMember = new TeamMember();
        teamMember.setMemberUserId(memberUserId);
        teamMember.setOwnerUserId(_user.getUserId());

        // Only mode 1 links the member to the selected enterprise. Any other value, such as 5,
        // sends practice id 0 with mode 2.
        if (mode == 1) {
            teamMember.setPracticeId(_selectedTeamEnterprise.getAddressId());
            teamMember.setMode(1);
        } else {
            teamMember.setPracticeId(0);
            teamMember.setMode(2);
        }

        teamMemberAddRequest.setMember(teamMember);

        _userApi.addTeamMember(teamMemberAddRequest, new Callback<TeamMemberAddResponse>() {

            @Override
            public void success(TeamMemberAddResponse response, Response arg1) {

                _teamMemberAddResponse = response;

                // Move the added user from the search result into my team
                if (_searchResult != null) {
                    for (User user : _searchResult) {
                        // This relies on the lookup built before this response, so a member
                        // already in the team is not added a second time.
                        if (user.getUserId() == memberUserId && !isMyTeamMember(memberUserId))
                            _practice.getTeamMembers().add(user);
                    }
                }

                // This must run after the team list changes so that isMyTeamMember sees the new
                // member.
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
     * Method to remove a team member from the selected enterprise
     *
     * @param memberUserId the user id of the member to remove
     */
    public void deleteTeamMember(final int memberUserId) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyDeleteTeam = true;

        TeamMemberAddRequest teamMemberAddRequest = new TeamMemberAddRequest();

        TeamMember teamMember = new TeamMember();
        teamMember.setMemberUserId(memberUserId);
        teamMember.setPracticeId(_selectedTeamEnterprise.getAddressId());
        // Removal is sent through the same add endpoint and is told apart from an add only by mode
        // 3.
        teamMember.setMode(3);

        teamMemberAddRequest.setMember(teamMember);

        _userApi.addTeamMember(teamMemberAddRequest, new Callback<TeamMemberAddResponse>() {

            @Override
            public void success(TeamMemberAddResponse response, Response arg1) {

                _teamMemberAddResponse = response;

                List<User> teamMembers = _practice.getTeamMembers();
                for (User user : teamMembers) {
                    if (user.getUserId() == memberUserId) {
                        // Removing inside the for-each is only allowed because of the break that
                        // follows. Without it, the next iteration would throw
                        // ConcurrentModificationException.
                        teamMembers.remove(user);
                        break;
                    }
                }

                // This rebuilds the lookup so the removed member no longer counts as a team
                // member.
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
     * Method to get my team
     *
     * @return {@link List<User>}
     */

    public List<User> getTeamsMembers() {
        return _practice.getTeamMembers();
    }

    public boolean isSearchTeam() {
        return _searchTeam;
    }

    public void setSearchTeam(boolean searchTeam) {
        this._searchTeam = searchTeam;
    }

    /**
     * Method to set member id used in role request
     *
     * @param memberId helps to identify the user in request sent to the server
     */
    public void setMemberId(int memberId) {
        _memberId = memberId;
    }

    /**
     * Method to build my team lookup every time the team is modified
     *
     */
    public void buildMyTeamMembersLookup() {
        // The set is created on first use and cleared on every call. It always mirrors the current
        // team list, and null entries are skipped.
        if (_myTeamMembersUserIds == null)
            _myTeamMembersUserIds = new TreeSet<Integer>();

        _myTeamMembersUserIds.clear();

        for (BaseUser user : _practice.getTeamMembers())
            if (user != null)
                _myTeamMembersUserIds.add(user.getUserId());
    }

    /**
     * Method to identify whether a user is a member of my team
     *
     * @param userId the user id to check
     */
    public boolean isMyTeamMember(int userId) {
        // This returns false until buildMyTeamMembersLookup has run at least once.
        return _myTeamMembersUserIds != null
                && _myTeamMembersUserIds.contains(userId);
    }

    public List<User> filterSearch(String s) {
        List<User> searchResult = getResult();
        // Without a search result this returns an empty list, never null.
        if (searchResult == null)
            return Collections.emptyList();

        // We don't do a search filter if we dont get a valid search result from server
        List<User> filter = new ArrayList<User>();
        for (User user : searchResult) {
            if (user == null)
                continue;

            // A name matches when it starts with the filter, ignoring case. For example, "ann"
            // matches "Anna" but not "Joanne". An empty filter matches every user.
            boolean isValid = user.getFirstName().regionMatches(true, 0, s, 0,
                    s.length());
            if (!isValid) {
                isValid = user.getMiddleName().regionMatches(true, 0, s, 0,
                        s.length());
                if (!isValid) {
                    isValid = user.getLastName().regionMatches(true, 0, s, 0,
                            s.length());
                    if (!isValid) {
                        // The mobile number matches when the filter appears anywhere in it, not
                        // only as a prefix. The checks run in order: first, middle and last name,
                        // then mobile, then speciality. The first match keeps the user.
                        String mobile = getMobileNumber(user);
                        isValid = mobile.contains(s);
                        if (!isValid) {
                            Set<String> speciality = getSpeciality(user);
                            isValid = matchSpeciality(speciality, s);

                            if (!isValid)
                                continue;
                        }
                    }
                }
            }

            filter.add(user);
        }

        return filter;
    }

    /**
     * Method to get the first mobile number of a user
     *
     * @param user the subscriber to check
     * @return the mobile number, or an empty string if there is none
     */
    public String getMobileNumber(BaseUser user) {
        String mobile = null;
        Field mobileField = user.lookupField(1);
        if (mobileField != null) {
            mobile = mobileField.getFirst();
        }

        // Both null and empty come back as "", so callers can call contains on the result without
        // a null check.
        if (mobile == null || mobile.length() == 0)
            return "";

        return mobile;
    }

    /**
     * Method to get the specialities of a user
     *
     * @param user the subscriber to check
     */
    public Set<String> getSpeciality(BaseUser user) {
        Field specialityField = user.lookupField(8);
        if (specialityField != null) {
            return specialityField.getValues();
        }

        // An empty set makes matchSpeciality loop zero times and return false.
        return Collections.emptySet();
    }

    /**
     * A speciality matches when it starts with the filter, ignoring case.
     */
    private boolean matchSpeciality(Set<String> speciality, String filter) {
        for (String s : speciality)
            if (s.regionMatches(true, 0, filter, 0, filter.length()))
                return true;

        return false;
    }


    /**
     * Method to assign roles
     *
     * @param assignedRoleIds   reflect the selections as dictated by the user
     * @param unassignedRoleIds the roles to remove from the user
     */
    public void executeAssignRoles(final List<Integer> assignedRoleIds,
                                   final List<Integer> unassignedRoleIds) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAssignRoles = true;

        AssignRoleRequest assignRoleRequest = new AssignRoleRequest();

        UserRole userRole = new UserRole();
        // The member is taken from setMemberId, which must be called before assigning.
        userRole.setUserId(_memberId);
        userRole.setEnterpriseId(_selectedTeamEnterprise.getAddressId());

        userRole.setAssignedRoles(assignedRoleIds);
        userRole.setUnassignedRoles(unassignedRoleIds);

        assignRoleRequest.setUserRole(userRole);

        _userApi.assignRoles(assignRoleRequest, new Callback<AssignRoleResponse>() {

            @Override
            public void success(AssignRoleResponse response, Response arg1) {

                _baseResponse = response;

                List<User> teamMembers;

                // Remove any prior user role instance
                {
                    // The member's old entry is removed before the response is checked, so each
                    // member keeps at most one cached UserRole. When nothing matches, remove(null)
                    // changes nothing unless the list holds a null.
                    UserRole assignedUserRole = null;
                    for (UserRole userRole : _userRoles) {
                        if (userRole.getUserId() == _memberId) {
                            assignedUserRole = userRole;
                            break;
                        }
                    }

                    _userRoles.remove(assignedUserRole);
                }

                // If the update was a success, cache the updated content
                if (response != null)
                    do {
                        // Update the user role list
                        _userRoles.add(response.userRole);

                        // Or find the user object in my team
                        teamMembers = _practice
                                .getTeamMembers();

                        // The break leaves the do/while(false) block and goes straight to the
                        // notification.
                        if (teamMembers == null || response.user == null)
                            break;

                        for (BaseUser user : teamMembers) {
                            if (user.getUserId() == response.user.getUserId()) {
                                // The team member object is updated in place, so every holder of
                                // that reference sees the new data.
                                user.copy(response.user);
                                break;
                            }
                        }

                    } while (false);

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
     * Method to getResult
     *
     * @return {@link List<User>}
     */
    public List<User> getResult() {
        return (_searchResult == null ? null : _searchResult);
    }

    /**
     * Method to setRoles
     *
     * @param roles the available roles
     */
    public void setRoles(List<Role> roles) {
        _roles = roles;
    }

    /**
     * Method to getRoles
     *
     * @return the available roles, never null
     */
    public List<Role> getRoles() {
        return (_roles == null ? Collections.<Role>emptyList() : _roles);
    }

    /**
     * Method to get roleIds
     *
     * @return {@link List<Integer> roleIds}
     */
    public List<Integer> getAssignedRoleIds() {
        // The lookup is for the member set through setMemberId. A member with no entry gets an
        // empty list.
        if (_userRoles == null || _userRoles.size() == 0)
            return Collections.emptyList();

        for (UserRole userRole : _userRoles)
            if (userRole.getUserId() == _memberId)
                return userRole.getAssignedRoles();

        return Collections.emptyList();
    }

    /**
     * Method to get the positions of the assigned roles in the role list
     *
     * @return {@link List<Integer> rolePositions}
     */
    public List<Integer> getAssignedRolePositions() {

        List<Integer> roleIds = getAssignedRoleIds();

        if (roleIds == null || roleIds.size() == 0)
            return Collections.emptyList();

        List<Integer> rolePositions = new ArrayList<Integer>();
        // A role id missing from _roles yields position -1.
        for (Integer roleId : roleIds)
            rolePositions.add(findRolePosition(roleId));

        return rolePositions;
    }

    /**
     * The position is the index in _roles order, or -1 when the id is absent or no roles are
     * loaded.
     */
    private int findRolePosition(int roleId) {

        if (_roles == null)
            return -1;

        int position = 0;
        for (Role role : _roles) {
            if (role.getRoleId() == roleId)
                return position;

            ++position;
        }

        return -1;
    }

    /**
     * Method to get user assigned queue positions
     *
     * @return {@link long[] queuePositions}
     */
    public long[] getAssignedQueuePositions() {

        List<User> teamMembers = _practice.getTeamMembers();

        // {-1} is returned whenever there is nothing to look up. executeAssignQueues ignores that
        // position.
        if (teamMembers == null || teamMembers.size() == 0 ||
                _practices == null || _practices.size() == 0 || _selectedTeamEnterprise == null)
            return new long[]{-1L};

        for (User teamMember : teamMembers) {
            if (teamMember.getUserId() != _memberId)
                continue;

            // Return the referenced team member address id
            Practice myTeamEnterprise =
                    Util.findPractice(teamMember, _selectedTeamEnterprise.getAddressId());

            if (myTeamEnterprise == null)
                return new long[]{-1L};

            // Team enterprise queues for the referenced team member
            List<Queue> myTeamEnterpriseQueues = myTeamEnterprise.getQueues();

            // Available admin queues for the enterprise
            List<Queue> queues = Util.getAdminQueues(_selectedTeamEnterprise);

            if (myTeamEnterpriseQueues == null)
                return new long[]{-1L};

            // Positions are indexes into the admin queue list, in admin queue order. For example,
            // with admin queue ids [4, 7, 9] and member queues [9, 4], the result is [0, 2].
            int assignedQueuePositions = 0;
            long[] queuePositions = new long[myTeamEnterpriseQueues.size()];

            long position = 0;
            for (Queue queue : queues) {

                for (Queue myTeamEnterpriseQueue : myTeamEnterpriseQueues) {
                    if (myTeamEnterpriseQueue.getId() == queue.getId()) {
                        queuePositions[assignedQueuePositions++] = position;
                        break;
                    }
                }

                ++position;
            }

            return queuePositions;

        } // End for all team members

        // A member who is not in the team also gets {-1}.
        return new long[]{-1L};
    }

    /**
     * Method to assign queues
     *
     * @param selectedQueuePositions the queue positions selected
     */
    public void executeAssignQueues(final long[] selectedQueuePositions) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAssignQueues = true;

        // Which queues were assigned
        final List<Integer> assignedQueueIds =
                new ArrayList<Integer>(selectedQueuePositions.length);

        // Get the available queues and fill the unassigned queues and then remove
        // each of the assigned
        List<Queue> queues = Util.getAdminQueues(_selectedTeamEnterprise);

        // Every admin queue starts out unassigned, and each selected one is then moved across.
        int queueCount = queues.size();

        // Let us first assume before removing that the users has no queues
        // allocated
        List<Integer> unassignedQueueIds = new ArrayList<Integer>(queueCount);

        for (Queue queue : queues)
            unassignedQueueIds.add(queue.getId());

        for (long selectedQueuePosition : selectedQueuePositions) {

            // Positions outside 0..queueCount-1, including the -1 sentinel, are skipped. For
            // example, with admin ids [4, 7, 9] and selection {2, -1}, assigned is [9] and
            // unassigned is [4, 7].
            if (selectedQueuePosition >= 0 && selectedQueuePosition < queueCount) {
                Queue queue = queues.get((int) selectedQueuePosition);
                int queueId = queue.getId();

                assignedQueueIds.add(queueId);
                // Integer.valueOf makes this remove(Object). A plain int would call remove(int
                // index) and delete by position instead.
                unassignedQueueIds.remove(Integer.valueOf(queueId));
            }
        }

        // Compose and dispatch request
        AssignQueueRequest assignQueueRequest = new AssignQueueRequest();

        UserQueue userQueue = new UserQueue();

        userQueue.setUserId(_memberId);
        userQueue.setEnterpriseId(_selectedTeamEnterprise.getAddressId());
        userQueue.setAssignedQueues(assignedQueueIds);
        userQueue.setUnassignedQueues(unassignedQueueIds);

        assignQueueRequest.setUserQueue(userQueue);

        _userApi.assignQueue(assignQueueRequest, new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse response, Response arg1) {

                _baseResponse = response;

                User memberUser = null;
                for (User user : _practice.getTeamMembers()) {
                    if (user.getUserId() == _memberId) {
                        memberUser = user;
                        break;
                    }
                }

                // If the member is not in the team list, the cache is left unchanged but the
                // listener is still notified.
                if (memberUser == null) {
                    notifyTeamResponse();
                    return;
                }

                // If the update was a success, cache the updated content in all relevant places
                updateQueueAssignment(memberUser, assignedQueueIds);

                // When members edit their own queues, the session user is also updated so both
                // copies agree.
                if (_memberId == _user.getUserId())
                    updateQueueAssignment(_user, assignedQueueIds);

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError aRetrofitError) {

                _responseException = aRetrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to get selected user enterprise
     *
     * @return {@link Practice}
     */
    public Practice getSelectedTeamEnterprise() {
        return _selectedTeamEnterprise;
    }

    /**
     * Method to set the current user selected enterprise
     *
     * @param selectedTeamEnterprise the selected user enterprise
     */
    public void setSelectedTeamEnterprise(Practice selectedTeamEnterprise) {
        _selectedTeamEnterprise = selectedTeamEnterprise;
    }

    /**
     * Method to set wifi ssid
     *
     * @param wiFiSSID
     */
    public void setWiFiSSID(String wiFiSSID) {
        _practice.setWiFiSSID(wiFiSSID);
    }

    /**
     * Method to get wifi ssid
     *
     * @return the wifi ssid of the practice
     */
    public String getWiFiSSID() {
        return _practice.getWiFiSSID();
    }

    /**
     * Method to identify if current user is palm power
     *
     * @return boolean
     */
    public boolean isZalsaVioAdministrator() {

        return _user != null && _user.getUserTypeId() == 1;
    }

    // MARK: Queue display

    public int getDisplayTypeId() {
        return _queue.getDisplayTypeId();
    }

    public void setDisplayTypeId(int displayTypeId) {
        _queue.setDisplayTypeId(displayTypeId);
    }
    // MARK: Patient detail page

    /**
     * Method to get the rule whether the user or tv screen will display in the patient detail
     * page
     *
     * @return the display mode
     */
    public int getPatientDetailViewUser() {
        return _queue.getPatientDetailViewUser();
    }

    /**
     * Method to update the queue's display
     *
     * @param displayPatientDetailMode
     */
    public void setPatientDetailViewUser(int displayPatientDetailMode) {
        _queue.setPatientDetailViewUser(displayPatientDetailMode);
    }

    /**
     * Method to get the rule whether the user or tv screen will display in the patient detail
     * page
     *
     * @return the display mode
     */
    public int getPatientDetailViewTvScreen() {
        return _queue.getPatientDetailViewTvScreen();
    }

    /**
     * Method to update the queue's display
     *
     * @param displayPatientDetailMode
     */
    public void setPatientDetailViewTvScreen(int displayPatientDetailMode) {
        _queue.setPatientDetailViewTvScreen(displayPatientDetailMode);
    }


    // MARK: Individual templates

    // List of notification templates
    List<NotificationTemplate> _notificationTemplates;
    NotificationTemplateEventListener _notificationTemplateEventListener;

    // Response holding the notification templates
    NotificationTemplateListResponse _notificationTemplateListResponse;

    List<NotificationChannel> _notificationChannels;
    List<NotificationEvent> _notificationEvents;
    List<NotificationTargetType> _notificationTargetTypes;
    List<NotificationTemplateVariable> _notificationTemplateVariables;
    List<NotificationVariableEventMapping> _notificationVariableEventMappings;
    List<NotificationTemplate> _notificationProductTemplates;

    /**
     * Method to helps to determine if messaging template can be added
     *
     * @return {@link boolean}
     */
    public boolean canAddMessagingTemplate(int templateLevel) {

        // Level 2 is checked against the practice's permissions. Any other level needs a valid
        // session whose user has type 1.
        if (templateLevel == 2) {
            if (_sessionData == null || !_sessionData.isInstanceStateValid())
                return false;

            return _sessionData.isMFFAllowedForPractice(_practice.getAddressId(), 1, 6, 2);
        } else {
            return _sessionData != null && _sessionData.isInstanceStateValid()
                    && _sessionData.getUser().getUserTypeId() == 1;
        }
    }

    public List<NotificationTemplate> getMessagingTemplates() {
        return _notificationTemplates;
    }

    /**
     * Method to executeGetMessagingTemplates
     */
    public void executeGetMessagingTemplates(int templateLevel) {

        // Template requests report to the template listener, not to the team listener.
        notifyBusyStateChange(true, _notificationTemplateEventListener);

        // Only the templates are requested once the full notification details are cached
        final String filter =
                (_notificationChannels != null && _notificationChannels.size() > 0 ?
                "templates" : "");

        Callback<NotificationTemplateListResponse> cb = new Callback<NotificationTemplateListResponse>() {
            @Override
            public void success(NotificationTemplateListResponse response, Response response2) {

                _notificationTemplateListResponse = response;

                // The previous list is cleared in place, so a list already handed out by
                // getMessagingTemplates empties as well. After a null body it stays empty rather
                // than stale.
                if (_notificationTemplates != null)
                    _notificationTemplates.clear();

                if (response != null) {

                    // Notification templates for practice or for admin
                    _notificationTemplates = response.notificationTemplates;

                    // The filter was captured when the request was made, so the detail lists are
                    // replaced only by a full response.
                    if (filter.isEmpty()) {
                        // Complete details for notification
                        _notificationChannels = response.notificationChannels;
                        _notificationEvents = response.notificationEvents;
                        _notificationTargetTypes = response.notificationTargetTypes;
                        _notificationTemplateVariables = response.notificationTemplateVariables;
                        _notificationVariableEventMappings = response.notificationVariableEventMappings;
                        _notificationProductTemplates = response.notificationProductTemplates;
                    }
                }

                notifyNotificationTemplatesResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyNotificationTemplatesResponse();
            }
        };

        _notificationApi.getNotificationTemplates(_practice.getAddressId(), templateLevel, filter, 1, cb);
    }
}
