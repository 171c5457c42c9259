/*
 * Holds the state behind a team-members screen and runs the remote calls that load a practice's
 * team and roles, search user profiles, add and remove members, and assign roles. Each action
 * raises the busy state and starts an asynchronous call through SearchApi or UserApi. Its callback
 * stores either the response or the RetrofitError in shared fields, and a matching notify method
 * then clears the busy state and reports to the one TeamViewModelEventListener. After a successful
 * write, the team list, the user-role list and the user-id lookup set are updated locally. Search
 * results are filtered in memory by name, mobile number or speciality.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AssignRoleRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.TeamsResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.TeamMember;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserRole;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamMembersViewModel extends BaseViewModel {


    private SessionData _sessionData;
    private SearchApi _searchApi;
    private UserApi _userApi;
    /**
     * Last failure from any call, and it is shared by all of them. A notify method reports it only
     * when that method's own response field is null.
     */
    private RetrofitError _responseException;
    private List<User> _searchResult;
    private List<User> _teamMembers;
    private SearchResponseUser _searchResponse;
    private TeamsResponse _teamsResponse;
    private RoleResponse _roleResponse;
    private TeamMemberAddResponse _teamMemberAddResponse;
    private BaseResponse _baseResponse;
    private TeamViewModelEventListener _teamViewModelEventListener;
    /**
     * Starts as the practice chosen in the constructor and can be replaced through setPracticeId.
     * It is read by executeGetRoles, by mode-1 adds, and by deletes, role assignment and
     * isFunctionAllowed.
     */
    private int _practiceId;
    /**
     * Member whose roles are assigned and read back, so setMemberId must be called before
     * executeAssignRoles or getAssignedRoleIds.
     */
    private int _memberId;
    private User _user;
    /**
     * Set when a team, roles or search call starts. The matching notify method reports only while
     * it is set and then clears it, so one completion produces at most one callback. The add,
     * delete and assign notifications do not check it.
     */
    private boolean _executing = false;
    private String _filterString = "";
    /**
     * User ids of _teamMembers, rebuilt by buildMyTeamMembersLookup after each change to that list
     * so that isMyTeamMember can answer without scanning.
     */
    private Set<Integer> _myTeamMembersUserIds;
    private int _lastSelectedPracticeId;
    private List<Role> _roles;
    private List<UserRole> _userRoles;
    List<Practice> _practices;

    private boolean _searchTeam;

    /**
     * Reads the user from the session and walks its practices. Each practice with address type id
     * 1 overwrites _practiceId, so the last one wins: for practices with ids 5 (type 1), 7 (type
     * 2) and 9 (type 1), it ends as 9. isFunctionAllowed reads _practiceId, so assigning it before
     * the check makes each permission test run against the practice being added to _practices.
     */
    @Inject
    public TeamMembersViewModel(Validator validator, SessionData sessionData, SearchApi searchApi, UserApi userApi) {
        super(validator);

        this._searchApi = searchApi;
        this._sessionData = sessionData;
        this._user = sessionData.getUser();
        this._userApi = userApi;
        _practices = new ArrayList<>();
        for (Practice practice : _user.getPractices()) {
            if (practice.getAddressTypeId() == 1) {
                _practiceId = practice.getAddressId();
                if (isFunctionAllowed(1)) {
                    _practices.add(practice);
                }
            }
        }
    }

    public void setTeamViewModelEventListener(TeamViewModelEventListener teamViewModelEventListener) {
        this._teamViewModelEventListener = teamViewModelEventListener;
    }

    public List<Practice> getPractices() {
        return _practices;
    }


    /**
     * Loads the team for the practiceId argument, not for _practiceId. On success it replaces the
     * member, role and user-role lists and swaps null role lists for empty ones, so the later role
     * lookups and assignments can iterate them. It then rebuilds the id lookup before notifying.
     */
    public void executeGetTeam(int practiceId) {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        _executing = true;
        _userApi.getTeams(practiceId, true, new Callback<TeamsResponse>() {
            @Override
            public void success(TeamsResponse teamsResponse, Response response) {
                TeamMembersViewModel.this._teamsResponse = teamsResponse;
                TeamMembersViewModel.this._teamMembers = teamsResponse.getMembers();
                TeamMembersViewModel.this._roles = _teamsResponse.getRoles();
                TeamMembersViewModel.this._userRoles = _teamsResponse.getUserRoles();

                if (_roles == null) {
                    _roles = new ArrayList<Role>();
                }
                if (_userRoles == null) {
                    _userRoles = new ArrayList<UserRole>();
                }
                buildMyTeamMembersLookup();
                notifyGetResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Clearing the response makes notifyGetResponse take the error branch instead of
                // reporting an earlier successful response again.
                TeamMembersViewModel.this._teamsResponse = null;
                TeamMembersViewModel.this._responseException = error;
                notifyGetResponse();
            }
        });
    }

    /**
     * Clears the busy state whether or not a listener is set. It then reports the server's
     * ErrorInfo through onComplete, or the converted transport error through onError.
     */
    private void notifyGetResponse() {
        notifyBusyStateChange(false, _teamViewModelEventListener);
        if (_teamsResponse != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onComplete(_teamsResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }

    }

    /**
     * Requests roles for the stored _practiceId and the session user's id. A null body leaves
     * _roleResponse null, so notifyGetRolesResponse can report only a previously stored error.
     * _roles may remain null here; getRoles and findRolePosition treat null as empty or not found.
     */
    public void executeGetRoles() {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        _executing = true;
        _userApi.getRoles(_practiceId, _user.getUserId(), new Callback<RoleResponse>() {
            @Override
            public void success(RoleResponse roleResponse, Response response) {
                TeamMembersViewModel.this._roleResponse = roleResponse;
                if (_roleResponse != null) {
                    _roles = _roleResponse.getRoles();
                    _userRoles = _roleResponse.getUserRoles();
                    if (_userRoles == null) {
                        _userRoles = new ArrayList<UserRole>();
                    }
                } else {
                    _roles = new ArrayList<Role>();
                    _userRoles = new ArrayList<UserRole>();
                }
                notifyGetRolesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                TeamMembersViewModel.this._responseException = error;
                notifyGetRolesResponse();
            }
        });
    }

    /**
     * Same reporting pattern as notifyGetResponse, but success goes to onGetRoles.
     */
    public void notifyGetRolesResponse() {
        notifyBusyStateChange(false, _teamViewModelEventListener);
        if (_roleResponse != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onGetRoles(_roleResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    /**
     * Sends the query with the fixed search type "teamMember". It keeps both the whole response,
     * for its ErrorInfo, and its results list, which getResult and filterSearch read.
     */
    public void executeSearch(final String searchQuery) {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        _executing = true;
        _searchApi.searchProfileUser(searchQuery, "teamMember", new Callback<SearchResponseUser>() {
            @Override
            public void success(SearchResponseUser searchResponse, Response response) {
                TeamMembersViewModel.this._searchResponse = searchResponse;
                TeamMembersViewModel.this._searchResult = searchResponse.results;
                notifySearchResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                TeamMembersViewModel.this._responseException = error;
                notifySearchResponse();
            }
        });
    }

    public void notifySearchResponse() {
        notifyBusyStateChange(false, _teamViewModelEventListener);
        if (_searchResponse != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onSearchComplete(_searchResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_teamViewModelEventListener != null && _executing) {
                _teamViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    /**
     * The owner is the session user. Mode 1 sends the current _practiceId with mode 1, and any
     * other value sends practice 0 with mode 2. On success, the matching user from the latest
     * search results is appended to _teamMembers unless the lookup already holds that id. For
     * example, with results {4, 7} and lookup {4}, adding 7 appends it and the lookup becomes {4,
     * 7}, while adding 4 changes nothing.
     */
    public void addTeamMember(final int memberUserId, int mode) {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        TeamMemberAddRequest request = new TeamMemberAddRequest();
        TeamMember member = new TeamMember();
        member.setMemberUserId(memberUserId);
        member.setOwnerUserId(_user.getUserId());
        if (mode == 1) {
            member.setPracticeId(_practiceId);
            member.setMode(1);
        } else {
            member.setPracticeId(0);
            member.setMode(2);
        }
        request.setMember(member);
        _userApi.addTeamMember(request, new Callback<TeamMemberAddResponse>() {
            @Override
            public void success(TeamMemberAddResponse teamMemberAddResponse, Response response) {
                TeamMembersViewModel.this._teamMemberAddResponse = teamMemberAddResponse;
                if (_teamMembers == null) {
                    _teamMembers = new ArrayList<User>();
                }
                if (_searchResult != null) {
                    for (User user : _searchResult) {
                        if (user.getUserId() == memberUserId) {
                            if (!isMyTeamMember(memberUserId)) {
                                _teamMembers.add(user);
                            }
                        }
                    }
                }
                buildMyTeamMembersLookup();
                notifyAddTeamMemberResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                TeamMembersViewModel.this._teamMemberAddResponse = null;
                TeamMembersViewModel.this._responseException = error;
                notifyAddTeamMemberResponse();
            }
        });
    }

    /**
     * Reports every completion, since adds never set the _executing gate.
     */
    private void notifyAddTeamMemberResponse() {
        notifyBusyStateChange(false, _teamViewModelEventListener);
        if (_teamMemberAddResponse != null) {
            if (_teamViewModelEventListener != null) {
                _teamViewModelEventListener.onAdd(_teamMemberAddResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_teamViewModelEventListener != null) {
                _teamViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }

    }

    /**
     * Uses the same addTeamMember endpoint with mode 3 and the current _practiceId, and sets no
     * owner id. On success it removes the first local member with that id and rebuilds the lookup.
     */
    public void deleteTeamMember(final int memberUserId) {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        TeamMemberAddRequest request = new TeamMemberAddRequest();
        TeamMember member = new TeamMember();
        member.setMemberUserId(memberUserId);
        member.setPracticeId(_practiceId);
        member.setMode(3);
        request.setMember(member);
        _userApi.addTeamMember(request, new Callback<TeamMemberAddResponse>() {
            @Override
            public void success(TeamMemberAddResponse teamMemberAddResponse, Response response) {
                TeamMembersViewModel.this._teamMemberAddResponse = teamMemberAddResponse;
                for (User user : _teamMembers) {
                    if (user.getUserId() == memberUserId) {
                        _teamMembers.remove(user);
                        // Stops right after removing the element, before the for-each iterator
                        // advances over the modified list.
                        break;
                    }
                }
                buildMyTeamMembersLookup();
                notifyDeleteTeamMemberResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                TeamMembersViewModel.this._teamMemberAddResponse = null;
                TeamMembersViewModel.this._responseException = error;
                notifyDeleteTeamMemberResponse();
            }
        });
    }

    private void notifyDeleteTeamMemberResponse() {
        notifyBusyStateChange(false, _teamViewModelEventListener);
        if (_teamMemberAddResponse != null) {
            if (_teamViewModelEventListener != null) {
                _teamViewModelEventListener.onDelete(_teamMemberAddResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_teamViewModelEventListener != null) {
                _teamViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }

    }

    /**
     * Receives one callback per completed operation with the server's ErrorInfo, or onError for
     * transport failures. Busy-state changes arrive through the inherited BusyStateChangeListener.
     */
    public interface TeamViewModelEventListener extends BusyStateChangeListener {
        void onComplete(ErrorInfo errorInfo);

        void onSearchComplete(ErrorInfo errorInfo);

        void onAdd(ErrorInfo errorInfo);

        void onDelete(ErrorInfo errorInfo);

        void onGetRoles(ErrorInfo errorInfo);

        void onAssignRoles(ErrorInfo errorInfo);
    }

    /**
     * Sends the assigned and unassigned role ids for _memberId in _practiceId. On success it
     * replaces the member's local UserRole entry with one built from the same lists, so
     * getAssignedRoleIds reflects the change without a reload. It needs _userRoles to be non-null,
     * which a successful executeGetTeam or executeGetRoles ensures.
     */
    public void executeAssignRoles(final List<Integer> assignedRoleIds, final List<Integer> unassignedRoleIds) {
        notifyBusyStateChange(true, _teamViewModelEventListener);
        AssignRoleRequest request = new AssignRoleRequest();
        UserRole role = new UserRole();
        role.setUserId(_memberId);
        role.setEnterpriseId(this._practiceId);
        role.setAssignedRoles(assignedRoleIds);
        role.setUnassignedRoles(unassignedRoleIds);
        request.setUserRole(role);
        this._userApi.assignRoles(request, new Callback<AssignRoleResponse>() {
            @Override
            public void success(AssignRoleResponse roleResponse, Response response) {
                TeamMembersViewModel.this._baseResponse = roleResponse;
                for (UserRole userRole : TeamMembersViewModel.this._userRoles) {
                    if (userRole.getUserId() == _memberId) {
                        TeamMembersViewModel.this._userRoles.remove(userRole);
                        // Leaves the loop at once because the list was just modified.
                        break;
                    }
                }
                UserRole newUserRole = new UserRole();
                newUserRole.setUserId(_memberId);
                newUserRole.setEnterpriseId(_practiceId);
                newUserRole.setAssignedRoles(assignedRoleIds);
                newUserRole.setUnassignedRoles(unassignedRoleIds);
                TeamMembersViewModel.this._userRoles.add(newUserRole);
                notifyAssignRoles();
            }

            @Override
            public void failure(RetrofitError error) {
                TeamMembersViewModel.this._baseResponse = null;
                TeamMembersViewModel.this._responseException = error;
                notifyAssignRoles();
            }
        });
    }

    /**
     * Reports success through onAssignRoles with the response's ErrorInfo, or the stored error
     * through onError.
     */
    private void notifyAssignRoles() {
        this.notifyBusyStateChange(false, this._teamViewModelEventListener);
        if (this._baseResponse != null) {
            if (this._teamViewModelEventListener != null) {
                this._teamViewModelEventListener.onAssignRoles(this._baseResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._teamViewModelEventListener != null) {
                this._teamViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }

    }


    /**
     * Unfiltered results of the last successful search.
     */
    public List<User> getResult() {
        return _searchResult;
    }

    public List<User> getTeamsMembers() {
        return _teamMembers;
    }

    public boolean isSearchTeam() {
        return _searchTeam;
    }

    public void setSearchTeam(boolean searchTeam) {
        this._searchTeam = searchTeam;
    }

    public void setPracticeId(int _practiceId) {
        this._practiceId = _practiceId;
    }

    public void setMemberId(int _memberId) {
        this._memberId = _memberId;
    }


    /**
     * Creates the set lazily, then clears and refills it from _teamMembers, so it mirrors that
     * list only if called after every change. It requires _teamMembers to be non-null.
     */
    public void buildMyTeamMembersLookup() {
        if (_myTeamMembersUserIds == null) {
            _myTeamMembersUserIds = new TreeSet<>();
        }
        _myTeamMembersUserIds.clear();
        for (User user : _teamMembers) {
            _myTeamMembersUserIds.add(user.getUserId());
        }
    }


    /**
     * Returns false until the lookup has been built.
     */
    public boolean isMyTeamMember(int userId) {
        return _myTeamMembersUserIds != null && _myTeamMembersUserIds.contains(userId);
    }

    public int getLastSelectedPracticeId() {
        return _lastSelectedPracticeId;
    }

    public void setLastSelectedPracticeId(int lastSelectedPracticeId) {
        this._lastSelectedPracticeId = lastSelectedPracticeId;
    }

    /**
     * Stores the filter for matchSpeciality and keeps a result when the first, middle or last name
     * starts with the filter ignoring case, the mobile number contains it, or any speciality
     * starts with it ignoring case. For example, "an" keeps "Anita" but not "Dan" by name, and
     * "765" keeps the mobile number "98765". With no search results it returns an immutable empty
     * list.
     */
    public List<User> filterSearch(String filterString) {
        _filterString = filterString;
        List<User> filteredList = getResult();
        if (filteredList == null) {
            return Collections.emptyList();
        }
        List<User> userList = new ArrayList<>();
        for (User user : filteredList) {
            if ((user.getFirstName().regionMatches(true, 0, _filterString, 0, _filterString.length())) || (user.getMiddleName().regionMatches(true, 0, _filterString, 0, _filterString.length())) || (user.getLastName().regionMatches(true, 0, _filterString, 0, _filterString.length()) || (getMobileNumber(user).contains(_filterString)))
                    || matchSpeciality(getSpeciality(user))) {
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * Returns the first value of the mobile-number field, or "" when the field is missing or
     * blank, so the contains test in filterSearch never gets null.
     */
    public String getMobileNumber(User user) {
        Field mobileNumberField = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String mobileNumber = null;
        if (mobileNumberField != null) {
            mobileNumber = mobileNumberField.getFirst();
        }
        if (mobileNumber == null || mobileNumber.length() == 0) {
            return "";
        }
        return mobileNumber;
    }

    /**
     * Returns an empty set when the user has no specialities field, so matchSpeciality loops zero
     * times.
     */
    public Set<String> getSpeciality(User user) {
        Field speciality = user.lookupField(Field.FIELD_ID_SPECIALITIES);
        if (speciality != null) {
            return speciality.getValues();
        }
        return Collections.emptySet();
    }

    /**
     * Compares against the _filterString field rather than a parameter, so filterSearch must store
     * the filter first.
     */
    private boolean matchSpeciality(Set<String> speciality) {
        for (String spec : speciality) {
            if (spec.regionMatches(true, 0, _filterString, 0, _filterString.length())) {
                return true;
            }
        }
        return false;
    }

    public void setRoles(List<Role> roles) {
        this._roles = roles;
    }

    public List<Role> getRoles() {
        if (_roles == null) {
            return Collections.emptyList();
        }
        return _roles;
    }

    /**
     * Returns an empty list until a roles response has arrived, even if executeGetTeam already
     * filled _userRoles. After that it returns the assigned list of the first entry for _memberId,
     * or an empty list if there is none.
     */
    public List<Integer> getAssignedRoleIds() {
        if (_roleResponse == null) {
            return Collections.emptyList();
        }
        if (_userRoles == null || _userRoles.size() == 0) {
            return Collections.emptyList();
        }
        for (UserRole role : this._userRoles) {
            if (role.getUserId() == _memberId) {
                return role.getAssignedRoles();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Maps each assigned role id to its index in _roles, with -1 when the id is absent. For
     * example, roles [10, 20, 30] with assigned ids [30, 99] give [2, -1].
     */
    public List<Integer> getAssignedRolePositions() {
        List<Integer> assignedRoles = getAssignedRoleIds();
        if (assignedRoles == null || assignedRoles.size() == 0) {
            return Collections.emptyList();
        }
        List<Integer> positions = new ArrayList<>();
        for (Integer roleId : assignedRoles) {
            positions.add(findRolePosition(roleId));
        }
        return positions;
    }

    /**
     * Linear scan that returns the index of the first role with that id.
     */
    private int findRolePosition(int roleId) {
        if (_roles == null) {
            return -1;
        }
        int position = 0;
        for (Role role : this._roles) {
            if (role.getRoleId() == roleId) {
                return position;
            }
            position++;
        }
        return -1;

    }

    /**
     * Grants access outright when the user type id is 2. Otherwise it asks the session data about
     * the current _practiceId with the fixed arguments 1 and 3 plus functionId.
     */
    public boolean isFunctionAllowed(int functionId) {
        return (_user.getUserTypeId() == 2 || _sessionData.isMFFAllowedForPractice(_practiceId, 1, 3, functionId));
    }
}
