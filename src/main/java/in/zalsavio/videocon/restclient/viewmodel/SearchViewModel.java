/*
 * Runs server searches for patients, family members and doctors, looks up a single user, fetches
 * form instance logs by external id, and adds or removes a search hit in the session's patient or
 * doctor group. Each request method raises the busy state, sets _executing and sends one Retrofit
 * request. Its callback stores the response or the RetrofitError in a field and calls a notify
 * method, which reports through the listener. Stored result lists can also be filtered locally by
 * whitespace-separated terms without another request. Mode, enterprise, queue, owner and practice
 * should be set before a request, because the request and the filters read them.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.DoctorSearchResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetRequest;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetRequestParameters;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SearchResultBySpeciality;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchViewModel extends BaseViewModel {

    /**
     * onError, which comes from the inherited interface, carries request failures for every
     * operation. These three carry server replies, each with the ErrorInfo taken from the response
     * body.
     */
    public interface SearchViewModelEventListener extends BusyStateChangeListener {
        void onSearchComplete(ErrorInfo errorInfo);
        void onGroupMemberAdd(ErrorInfo errorInfo);
        void onFindUserCompleted(ErrorInfo errorInfo);

    }

    public static final int CITY_ID_ALL_CITIES = 100;
    public static final int CITY_ID_NEAR_ME = -101;

    /**
     * Values for setSearchMode. execute gives doctor (3) and family (4) searches their own
     * request, and every other mode falls through to the patient search request.
     */
    public static final int SEARCH_MODE_TEAM_SEARCH = 1;
    public static final int SEARCH_MODE_PATIENT_SEARCH = 2;
    public static final int SEARCH_MODE_DOCTOR_SEARCH = 3;
    public static final int SEARCH_MODE_FAMILY_SEARCH = 4;

    private static final String SEARCH_TYPE_DOCTOR = "doctor";
    private static final String SEARCH_TYPE_DOCTOR_DEFAULT = "doctorDefault";
    private static final String SEARCH_TYPE_DOCTOR_NEAR_ME = "doctorNearMe";

    static final String SEARCH_TYPE_PATIENT_SEARCH = "patient";
    static final String SEARCH_TYPE_FAMILY_SEARCH = "familyMember";
    static final String SEARCH_TYPE_TEAM_SEARCH = "teamMember";

    /**
     * The BaseUser pair holds the working list that filterSearchBaseUser reads and the default it
     * is reset to. Family and patient searches set the working list to the response's results.
     */
    private List<BaseUser> _defaultResultBaseUser;
    private List<BaseUser> _searchResultBaseUser;
    /**
     * The last family or patient search response. It is kept after it has been reported, and
     * findSpeciality and loadFromLastSearch read it again.
     */
    private SearchResponse _searchResponseBaseUser;

    /**
     * The User pair is set by setDefaultSearchResult and read by filterSearch; getDefaultResult
     * copies the default back into the working list.
     */
    private List<User> _searchResult;

    private List<User> _defaultResult;
    private SearchResponseUser _searchResponseUser;
    /**
     * The failure from the latest request. notifyResponse and notifyAddMemberResponse each clear
     * it once they have passed it to onError.
     */
    private RetrofitError _responseException;
    private SearchViewModelEventListener _searchViewModelEventListener;
    private GroupMemberAddResponse _groupMemberAddResponse;
    private User _user;
    private String _searchQuery;
    private List<City> _cities;
    private List<Speciality> _specialities;
    private City _filterCity;
    private Speciality _filterSpeciality;
    private City _nearMe;
    private SessionData _sessionData;
    private SearchApi _searchApi;

    private SearchResponse _searchResponseNearMe;
    /**
     * Doctor results grouped by speciality, as filled by a doctor search and read by
     * filterCitySpeciality.
     */
    private List<SearchResultBySpeciality> _doctorSearchResult;

    private UserApi _userApi;
    private Queue _queue;

    private int _searchMode;
    /**
     * When false, addGroupMember does nothing unless the mode is doctor search.
     */
    private boolean _canModifyResult;

    /**
     * True from the start of a request until a listener callback has reported it. notifyResponse
     * calls no listener method while this is false, so a late or repeated notify reports nothing.
     */
    private boolean _executing = false;

    private int _enterpriseId;
    private int _ownerUserId;
    private int _queueId;
    private int _action;

    public static final int ACTION_SEARCH_REGISTER_AND_BOOK = 2 ;
    private LogApi _logApi;
    private Practice _practice;

    /**
     * Returns the list itself, not a copy, and updateSearchResult may refill that same list in
     * place.
     */
    public List<BaseUser> getDefaultResultBaseUser() {
        return _defaultResultBaseUser;
    }

    private int _sessionId;
    boolean _refreshMyPatientsPerformed;

    public static final int REGISTER_PATIENT_ENABLED = 1;
    public static final int REGISTER_PATIENT_DISABLED = 2;
    /**
     * isRegisterPatientEnabled compares this with REGISTER_PATIENT_ENABLED, so any other value,
     * including the default 0, reads as disabled.
     */
    int _registerPatientFlag;
    static final int DEFAULT_DISTANCE = 5;

    /**
     * The session user is read once here. getUser and the default owner id of group-member
     * requests both use this reference.
     */
    @Inject
    public SearchViewModel(SearchApi searchApi, UserApi userApi, SessionData sessionData,
                           Validator validator, LogApi logApi) {
        super(validator);
        _searchApi = searchApi;
        _userApi = userApi;
        _sessionData = sessionData;
        _user = _sessionData.getUser();
        _logApi = logApi;
    }

    /**
     * execute sends this mode and the next one the patient search request.
     */
    public static final int SEARCH_MODE_SELF_SERVICE_KIOSK = 5;

    public static final int SEARCH_MODE_FORM_EXTERNAL_ID = 6;

    public void setSearchViewModelEventListener(SearchViewModelEventListener searchViewModelEventListener) {
        _searchViewModelEventListener = searchViewModelEventListener;

    }

    /**
     * cityId and specialityId reach only the doctor search request. _executing is set before the
     * request so that the callback's notifyResponse is allowed to report.
     */
    public void execute(final String cityId, final String specialityId) {
        notifyBusyStateChange(true, _searchViewModelEventListener);
        _executing = true;
        switch (_searchMode) {
            case SEARCH_MODE_DOCTOR_SEARCH:
                _searchApi.searchProfile(_searchQuery, 2, SEARCH_TYPE_DOCTOR, cityId, specialityId, true, new Callback<DoctorSearchResponse>() {
                    @Override
                    public void success(DoctorSearchResponse searchResponse, Response response) {
                        // The whole response is kept so notifyResponse can report its ErrorInfo,
                        // and its grouped results become the doctor search result.
                        _doctorSearchResponse = searchResponse;
                        _doctorSearchResult = _doctorSearchResponse.results;

                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyResponse();
                    }
                });
                break;
            case SEARCH_MODE_FAMILY_SEARCH:
                _searchApi.searchProfile(_searchQuery, SEARCH_TYPE_FAMILY_SEARCH, new Callback<SearchResponse>() {

                    @Override
                    public void success(SearchResponse searchResponse, Response response) {
                        // The working BaseUser list becomes the response's own results list, not a
                        // copy.
                        _searchResponseBaseUser = searchResponse;
                        _searchResultBaseUser = _searchResponseBaseUser.results;
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyResponse();
                    }
                });
                break;
            default:
                // Outside patient search, a session with no practices ends here. The busy state is
                // cleared and _executing is reset, but the listener gets no completion callback.
                if(_searchMode != SEARCH_MODE_PATIENT_SEARCH && !_sessionData.hasPractices()) {
                    notifyBusyStateChange(false, _searchViewModelEventListener);
                    _executing = false;
                    return;
                }
                // Team, kiosk, external-id and any other mode reach here and send the patient
                // search type along with the current enterprise and queue ids.
                _searchApi.searchMyPatientProfile(_searchQuery, _enterpriseId, _queueId, SEARCH_TYPE_PATIENT_SEARCH, new Callback<SearchResponse>() {

                    @Override
                    public void success(SearchResponse searchResponse, Response response) {
                        _searchResponseBaseUser = searchResponse;
                        _searchResultBaseUser = _searchResponseBaseUser.results;
                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyResponse();
                    }
                });
                break;
        }
    }

    /**
     * Clears the busy state first, even when no listener is set. After that, the first matching
     * condition in this order picks the callback: a pending error, then the stored responses. Only
     * the error and the near-me response are cleared here. The other stored responses stay set, so
     * the branch order decides which ErrorInfo a later call reports.
     */
    public void notifyResponse() {
        notifyBusyStateChange(false, _searchViewModelEventListener);
        if (_searchViewModelEventListener == null) {
            return;
        }
        // An error wins over any stored response, but it is consumed only while _executing is set.
        // Otherwise no branch below fires, and the error waits for the next call.
        if(_responseException != null && _executing){
            _searchViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _executing = false;
            _responseException = null;
        }else if (_searchResponseNearMe != null) {
            if(_executing){
                _searchViewModelEventListener.onSearchComplete(_searchResponseNearMe.getErrorInfo());
                _searchResponseNearMe = null;
                _executing = false;
            }
        } else if (_searchResponseBaseUser != null) {
            if(_executing){
                _searchViewModelEventListener.onSearchComplete(_searchResponseBaseUser.getErrorInfo());
                _executing = false;
            }
        } else if (_doctorSearchResponse != null) {
            if(_executing){
                _searchViewModelEventListener.onSearchComplete(_doctorSearchResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_doctorSearchResponseNearMe != null) {
            if(_executing){
                _searchViewModelEventListener.onSearchComplete(_doctorSearchResponseNearMe.getErrorInfo());
                _executing = false;
            }
        }  else if (_findUserResponse != null) {
            if(_executing){
                _searchViewModelEventListener.onFindUserCompleted(_findUserResponse.getErrorInfo());
                _executing = false;
            }
        }else if (_formInstanceLogsResponse != null) {
            if (_executing) {
                _searchViewModelEventListener.onSearchComplete(_formInstanceLogsResponse.getErrorInfo());
                _executing = false;
            }
        }

    }

    /**
     * Sends a request that adds the user to, or removes the user from, the session user's patient
     * group in patient search, or the doctor group in the other allowed modes. Family search never
     * sends anything. With _canModifyResult false, only doctor search sends anything.
     */
    public void addGroupMember(BaseUser user) {
        if(!_canModifyResult
                && _searchMode != SEARCH_MODE_DOCTOR_SEARCH) {
            return;
        }
        if(_searchMode == SEARCH_MODE_FAMILY_SEARCH) {
            return;
        }
        notifyBusyStateChange(true, _searchViewModelEventListener);
        final int memberId = user.getUserId();
        GroupMemberAddRequest groupMemberAddRequest = new GroupMemberAddRequest();
        // The session user owns the group by default. Patient search replaces the owner with
        // _ownerUserId and also sends the enterprise id.
        groupMemberAddRequest.setOwnerUserId(_user.getUserId());
        final boolean isMember;
        if(_searchMode == SEARCH_MODE_PATIENT_SEARCH) {
            isMember = _sessionData.isMyPatient(memberId);
            groupMemberAddRequest.setGroupTypeId(GroupType.GROUP_TYPE_MY_PATIENTS);
            groupMemberAddRequest.setEnterpriseId(_enterpriseId);
            groupMemberAddRequest.setOwnerUserId(_ownerUserId);
        } else {
            isMember = _sessionData.isMyDoctor(memberId);
            groupMemberAddRequest.setGroupTypeId(GroupType.GROUP_TYPE_MY_DOCTORS);
        }
        groupMemberAddRequest.setMemberUserId(memberId);
        // Picks the request mode: 2 when memberId is already in the group, 3 for a new patient
        // when Util.isDoctor is false for this enterprise, and 1 otherwise. Example: a patient
        // search for member 42, who is not yet a patient, with Util.isDoctor false, gives mode 3,
        // and a successful reply adds 42 to the session's patients.
        boolean autoDrived = false;
        if (isMember) {
            groupMemberAddRequest.setMode(2);
            autoDrived = true;
        } else if(_searchMode == SEARCH_MODE_PATIENT_SEARCH && !Util.isDoctor(_sessionData, _enterpriseId)) {
            groupMemberAddRequest.setMode(3);
            autoDrived = true;
        }
        if(!autoDrived) {
            groupMemberAddRequest.setMode(1);
        }

        _userApi.addGroupMember(groupMemberAddRequest, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(GroupMemberAddResponse groupMemberAddResponse, Response response) {
                // Local lists follow an accepted request: an existing member is removed and anyone
                // else is added, including in mode 3. Team and other modes change neither list, nor
                // does a refusal in the error info. A null body skips the update but still notifies.
                if (groupMemberAddResponse != null) {
                    _groupMemberAddResponse = groupMemberAddResponse;
                    if (!groupMemberAddResponse.isSuccessful()) {
                        // refused: the lists stay as they were
                    } else if (_searchMode == SEARCH_MODE_PATIENT_SEARCH) {
                        if (isMember) {
                            _sessionData.removeFromMyPatients(memberId);
                        } else {
                            _sessionData.addToMyPatients(memberId);
                        }
                    } else if(_searchMode == SEARCH_MODE_DOCTOR_SEARCH) {
                        if (isMember) {
                            _sessionData.removeFromMyDoctors(memberId);
                        } else {
                            _sessionData.addToMyDoctors(memberId);
                        }
                    }
                }
                notifyAddMemberResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure leaves both session lists unchanged and reaches the listener
                // through onError.
                _responseException = error;
                notifyAddMemberResponse();
            }
        });
    }

    /**
     * The add response is checked before the error, and each is cleared once handled here. A
     * stored add response is therefore reported only once.
     */
    public void notifyAddMemberResponse() {
        // Both fields are cleared even when no listener is set, so whatever was pending is dropped
        // rather than reported later.
        notifyBusyStateChange(false, _searchViewModelEventListener);
        if (_groupMemberAddResponse != null) {
            if (_searchViewModelEventListener != null) {
                _searchViewModelEventListener.onGroupMemberAdd(_groupMemberAddResponse.getErrorInfo());
            }
            _groupMemberAddResponse = null;
        } else if(_responseException != null) {
            if (_searchViewModelEventListener != null) {
                _searchViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
        }
    }

    public List<User> getSearchResult() {
        return _searchResult;
    }

    /**
     * The working and default results share the given list, and neither is copied.
     */
    public void setDefaultSearchResult(List<User> result) {
        _searchResult = result;
        _defaultResult = result;
    }

    public void setSearchQuery(String searchQuery) {
        _searchQuery = searchQuery;
    }

    public String getSearchQuery() {
        return _searchQuery;
    }

    /**
     * Returns an immutable empty list when there is no working result. Otherwise it returns a new
     * list of the matching users in their original order. The filter must not be null, because it
     * is split on whitespace.
     */
    public List<User> filterSearch(String filter) {
        final List<User> searchResult = getSearchResult();
        if (searchResult == null) {
            return Collections.emptyList();
        }
        final List<User> filterResults = new ArrayList<User>();
        filterSearchInternal(filter, searchResult, filterResults);
        return filterResults;
    }

    /**
     * Yields an empty string rather than null so that callers can call contains on it. contains
     * with an empty term is always true.
     */
    public String getMobileNumber(BaseUser user) {
        final Field field = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        final String first = field != null ? field.getFirst() : null;
        return first == null || first.length() == 0 ? "" : first;
    }

    /**
     * Returns the field's own value set, or an immutable empty set. The matchers below parse these
     * values as speciality ids.
     */
    public Set<String> getSpeciality(BaseUser user) {
        final Field field = user.lookupField(Field.FIELD_ID_SPECIALITIES);
        if (field != null) {
            return field.getValues();
        }
        return Collections.emptySet();
    }

    /**
     * Checks whether filter is a case-insensitive prefix of any of the user's speciality names.
     * Each value is parsed as an id and looked up by findSpeciality, so names come only from the
     * last family or patient search response, and values that do not parse are skipped. Example:
     * values {"7"}, speciality 7 named Cardiology, and filter "card" give true.
     */
    private boolean matchSpeciality(Set<String> values, final String filter) {
        for (String value : values) {
            try {
                final int id = Integer.parseInt(value);
                Speciality speciality = findSpeciality(id);
                if (speciality != null) {
                    final String name = speciality.getName();
                    if (name.regionMatches(true, 0, filter, 0, filter.length())) {
                        return true;
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    /**
     * Needs an exact id match. Non-numeric values are skipped, so a set with no numeric entry
     * never matches.
     */
    private boolean matchSpecialityById(Set<String> values, int specialityId) {
        for (String value : values) {
            try {
                final int id = Integer.parseInt(value);
                if (id == specialityId) {
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    /**
     * Returns an immutable empty list until specialities are set.
     */
    public List<Speciality> getSpecialities() {
        if(_specialities != null) {
            return _specialities;
        }
        return Collections.emptyList();
    }

    /**
     * Returns an immutable empty list until cities are set.
     */
    public List<City> getCities() {
        if(_cities != null) {
            return _cities;
        }
        return Collections.emptyList();
    }

    /**
     * Filters the doctor results by city and speciality. An empty city string turns the city test
     * off, and a negative id turns the speciality test off. The city must be a case-insensitive
     * prefix of one of the user's practice cities. Groups left with no users are dropped, and kept
     * groups are new objects, so the stored result is not changed. A non-empty filter then narrows
     * the result by names, phone and speciality names. Example: city "pun" with id -1 keeps a user
     * with a practice in Pune in every group where that user appears.
     */
    public List<SearchResultBySpeciality> filterCitySpeciality(String filterCityString, int filterSpecialityId, String filter) {
        final List<SearchResultBySpeciality> searchResult = getDoctorSearchResult();
        if(searchResult == null) {
            return Collections.emptyList();
        }
        List<SearchResultBySpeciality> filterResults = new ArrayList<SearchResultBySpeciality>();
        for (SearchResultBySpeciality speciality : searchResult) {
            if(speciality != null) {
                final List<User> users = speciality.getUsers();
                if(users != null) {
                    List<User> specialityUserList = new ArrayList<User>();
                    for (User user : users) {
                        if(!filterCityString.isEmpty() && !matchCity(createUserCityList(user), filterCityString)) {
                            continue;
                        }
                        if (filterSpecialityId >= 0 && !matchSpecialityById(getSpeciality(user), filterSpecialityId)) {
                            continue;
                        }
                        specialityUserList.add(user);
                    }
                    if(specialityUserList.size() == 0) {
                        continue;
                    }
                    SearchResultBySpeciality filterResult = new SearchResultBySpeciality();
                    filterResult.setSpeciality(speciality.speciality);
                    filterResult.setUsers(specialityUserList);
                    filterResults.add(filterResult);
                }
            }
        }
        if(filter != null && !filter.isEmpty()) {
            List<SearchResultBySpeciality> filteredResult = new ArrayList<SearchResultBySpeciality>();
            filterDoctorSearchInternal(filter, filterResults, filteredResult);
            filterResults = filteredResult;
        }
        return filterResults;
    }

    /**
     * Returns true when filter is a case-insensitive prefix of any listed city, and false for an
     * empty list.
     */
    private boolean matchCity(List<String> filteredCityList, final String filter) {
        for (String value : filteredCityList) {
            if(value.regionMatches(true, 0, filter, 0, filter.length())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the distinct non-empty city names of the user's practices, in practice order. A
     * user with no practices gets an immutable empty list, which matchCity never matches.
     */
    private List<String> createUserCityList(User user) {
        List<String> cityList = new ArrayList<String>();
        final List<Practice> practices = user.getPractices();
        if(practices != null && practices.size() > 0) {
            for (Practice practice : practices) {
                String city = practice.getCity();
                if(city != null && city.length() > 0 && !cityList.contains(city)) {
                    cityList.add(city);
                }
            }
            return cityList;
        }
        return Collections.emptyList();
    }

    public User getUser() {
        return _user;
    }

    public boolean canModifyResult() {
        return _canModifyResult;
    }

    public void setCanModifyResult(boolean canModifyResult) {
        _canModifyResult = canModifyResult;
    }

    /**
     * More than a getter: it also resets the working result to the default list, so later
     * filterSearch calls run over the default again.
     */
    public List<User> getDefaultResult() {
        _searchResult = _defaultResult;
        return _searchResult;
    }

    public List<User> getDefaultResultReadOnly() {
        return _defaultResult;
    }

    /**
     * Searches linearly among the specialities sent with the last family or patient search
     * response. It returns null when there is no response, no list, or no matching id.
     */
    Speciality findSpeciality(int specialityId) {
        if (_searchResponseBaseUser != null && _searchResponseBaseUser.specialities != null) {
            for (Speciality speciality : _searchResponseBaseUser.specialities) {
                if (speciality.getId() == specialityId) {
                    return speciality;
                }
            }
        }
        return null;
    }

    public int getSearchMode() {
        return _searchMode;
    }

    public void setSearchMode(int mode) {
        _searchMode = mode;
    }

    /**
     * Points each working list back at its last response's results when it refers to any other
     * list. The check compares references, so an equal but distinct list is still replaced.
     */
    public void loadFromLastSearch() {
        if(_searchResponseBaseUser != null && _searchResultBaseUser != _searchResponseBaseUser.results) {
            _searchResultBaseUser = _searchResponseBaseUser.results;
        }
        if(_searchResponseUser != null && _searchResult != _searchResponseUser.results) {
            _searchResult = _searchResponseUser.results;
        }
    }

    /**
     * Splits the filter on runs of whitespace and adds a user once, on the first term that
     * matches, keeping the users' order. Names, practice patient ids and speciality names match as
     * case-insensitive prefixes, and the mobile number matches as a substring. A leading space or
     * an empty filter produces an empty first term, which matches every user: " ra" splits into ""
     * and "ra".
     */
    void filterSearchInternal(String filter, List<User> searchResult, List<User> filterResults) {
        if (filterResults == null) {
            return;
        }
        if (searchResult == null) {
            return;
        }
        String[] filters = filter.split("\\s+");
        for (User user : searchResult) {
            for (String x : filters) {
                // Null entries are skipped for every term, so they never reach the result.
                if(user != null && (
                    user.getFirstName().regionMatches(true, 0, x, 0, x.length()) ||
                    user.getMiddleName().regionMatches(true, 0, x, 0, x.length()) ||
                    user.getLastName().regionMatches(true, 0, x, 0, x.length()) ||
                    getMobileNumber(user).contains(x) ||
                    matchSpeciality(getSpeciality(user), x) ||
                    matchPatientPracticeId(user, x) ||
                    matchIdentifiersExceptMobileNumber(user, filter))
                ) {
                    filterResults.add(user);
                    break;
                }
            }
        }
    }

    public int getEnterpriseId() {
        return _enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        _enterpriseId = enterpriseId;
    }

    public int getQueueId() {
        return _queueId;
    }

    public void setQueueId(int queueId) {
        _queueId = queueId;
    }

    public void setOwnerUserId(int ownerUserId) {
        _ownerUserId = ownerUserId;
    }

    /**
     * Returns the stored grouped list itself, or null before any doctor search.
     */
    public List<SearchResultBySpeciality> getDoctorSearchResult() {
        return _doctorSearchResult;
    }

    /**
     * Uses the same term rules as filterSearchInternal, but only names, mobile number and
     * speciality names count. Each group is rebuilt with its matching users and keeps its
     * speciality. Groups with a null user list or no match are left out.
     */
    void filterDoctorSearchInternal(String filter, List<SearchResultBySpeciality> searchResult, List<SearchResultBySpeciality> filterResults) {
        if (filterResults == null) {
            return;
        }
        if (searchResult == null) {
            return;
        }
        String[] filters = filter.split("\\s+");
        for (SearchResultBySpeciality specUsers : searchResult) {
            if (specUsers == null || specUsers.getUsers() == null) {
                continue;
            }
            List<User> userList = new ArrayList<User>();
            for (User user : specUsers.getUsers()) {
                for (String x : filters) {
                    if(user != null && (
                            user.getFirstName().regionMatches(true, 0, x, 0, x.length()) ||
                                    user.getMiddleName().regionMatches(true, 0, x, 0, x.length()) ||
                                    user.getLastName().regionMatches(true, 0, x, 0, x.length()) ||
                                    getMobileNumber(user).contains(x) ||
                                    matchSpeciality(getSpeciality(user), x))
                            ) {
                        userList.add(user);
                        break;
                    }
                }
            }
            if(userList.size() == 0) {
                continue;
            }
            SearchResultBySpeciality specUserx = new SearchResultBySpeciality();
            specUserx.speciality = specUsers.speciality;
            specUserx.users = userList;
            filterResults.add(specUserx);
        }
    }

    public void setAction(int action) {
        _action = action;
    }

    public int getAction() {
        return _action;
    }

    /**
     * Looks for a practice patient id that starts with x, ignoring case. Only ids from the current
     * enterprise count, unless _enterpriseId is zero or less, in which case ids from every
     * practice count. Example: with enterprise 12 and ids {12:"P0045", 9:"P0099"}, x "p00" matches
     * through the first entry, while x "p0099" matches nothing.
     */
    private boolean matchPatientPracticeId(BaseUser user, String x) {
        if (TextUtils.isEmpty(x) || user == null) {
            return false;
        }
        List<PracticePatientId> practicePatientIds = user.getPracticePatientIds();
        if (practicePatientIds == null || practicePatientIds.size() == 0) {
            return false;
        }
        for (PracticePatientId practicePatientId : practicePatientIds) {
            if (practicePatientId == null) {
                continue;
            }
            if ((practicePatientId.practiceId == _enterpriseId ||
                    _enterpriseId <= 0) &&
                    practicePatientId.patientId.regionMatches(true, 0, x, 0, x.length())) {
                return true;

            }
        }
        return false;
    }
    /**
     * Copies the given users into both the working and default lists, and the argument must not be
     * null. A null or empty list is replaced by a new one. A non-empty list is cleared and
     * refilled in place, so other holders of it, such as the last response's results, see the new
     * contents.
     */
    public void updateSearchResult(List<BaseUser> searchResultBaseUser){
        if(_searchResultBaseUser == null || _searchResultBaseUser.size() ==0) {
            _searchResultBaseUser = new ArrayList<BaseUser>(searchResultBaseUser.size());
        }
        _searchResultBaseUser.clear();
        _searchResultBaseUser.addAll(searchResultBaseUser);
        if(_defaultResultBaseUser == null || _defaultResultBaseUser.size() ==0) {
            _defaultResultBaseUser = new ArrayList<BaseUser>(searchResultBaseUser.size());
        }
        _defaultResultBaseUser.clear();
        _defaultResultBaseUser.addAll(searchResultBaseUser);

    }
    public boolean isRefreshMyPatientsPerformed() {
        return _refreshMyPatientsPerformed;
    }

    public void setRefreshMyPatientsPerformed(
            boolean _refreshMyPatientsPerformed) {
        this._refreshMyPatientsPerformed = _refreshMyPatientsPerformed;
    }

    //Matches the query against the user's identification fields other than the mobile number.
    //An empty query never matches.
    private boolean matchIdentifiersExceptMobileNumber(BaseUser user, String x) {
        if (user == null || TextUtils.isEmpty(x)) {
            return false;
        }
        if (_sessionData == null || _sessionData.getLoginTypes() == null ||
                _sessionData.getIdentificationTypesProfileFieldMapping() == null) {
            return false;
        }
        // Only the first login type with a mapped profile field decides the result, and later
        // types are not tried. A missing or empty field value never matches, because x is
        // non-empty by this point.
        for (LoginType loginType : _sessionData.getLoginTypes()) {
            if (loginType == null || loginType.id == 1) {
                continue;
            }
            IdentificationTypesProfileField idProfileField = _sessionData.lookUpIdentificationTypesProfileField(loginType.id);
            if (idProfileField == null) {
                continue;
            }
            final Field field = user.lookupField(idProfileField.fieldId);
            String value = (field != null && !TextUtils.isEmpty(field.getFirst())) ? field.getFirst() : "";
            return value.contains(x);
        }
        return false;
    }

    public Practice getPractice() {
        return _practice;
    }

    /**
     * A null practice is ignored and leaves the enterprise id unchanged. Otherwise the enterprise
     * id becomes the practice's address id, which later requests and matchPatientPracticeId use.
     */
    public void setPractice(Practice practice) {
        if (practice == null) {
            return;
        }
        _practice = practice;
        _enterpriseId = practice.getAddressId();
    }

    /**
     * The working and default lists become one shared list object, so a later updateSearchResult
     * refills that single list in place.
     */
    public void setDefaultSearchResultBaseUser(List<BaseUser> result) {
        _searchResultBaseUser = result;
        _defaultResultBaseUser = result;
    }

    public List<BaseUser> getSearchResultBaseUser() {
        return _searchResultBaseUser;
    }

    /**
     * Counts the working list, which filterSearchBaseUser returns a new list for and does not
     * shrink.
     */
    public int getMyPatientsCount(){
        return _searchResultBaseUser != null ? _searchResultBaseUser.size(): 0;
    }

    /**
     * Works like filterSearch but over the BaseUser working list, and a null filter fails in the
     * split.
     */
    public List<BaseUser> filterSearchBaseUser(String filter) {
        final List<BaseUser> searchResult = getSearchResultBaseUser();
        if (searchResult == null) {
            return Collections.emptyList();
        }
        final List<BaseUser> filterResults = new ArrayList<BaseUser>();
        filterSearchInternalBaseUser(filter, searchResult, filterResults);
        return filterResults;
    }

    /**
     * Applies the same term rules and empty-term behaviour as filterSearchInternal to BaseUser
     * entries.
     */
    void filterSearchInternalBaseUser(String filter, List<BaseUser> searchResult, List<BaseUser> filterResults) {
        if (filterResults == null) {
            return;
        }
        if (searchResult == null) {
            return;
        }
        String[] filters = filter.split("\\s+");
        for (BaseUser user : searchResult) {
            for (String x : filters) {
                if(user != null && (
                        user.getFirstName().regionMatches(true, 0, x, 0, x.length()) ||
                                user.getMiddleName().regionMatches(true, 0, x, 0, x.length()) ||
                                user.getLastName().regionMatches(true, 0, x, 0, x.length()) ||
                                getMobileNumber(user).contains(x) ||
                                matchSpeciality(getSpeciality(user), x) ||
                                matchPatientPracticeId(user, x)||
                                matchIdentifiersExceptMobileNumber(user, filter))
                        ) {
                    filterResults.add(user);
                    break;
                }
            }
        }
    }

    public boolean isRegisterPatientEnabled() {
        return _registerPatientFlag == REGISTER_PATIENT_ENABLED;
    }

    public void setRegisterPatientFlag(int flag) {
        _registerPatientFlag = flag;
    }

    public boolean isUserListEmpty() {
        return _searchResultBaseUser == null || _searchResultBaseUser.isEmpty();
    }

    public Queue getQueue() {
        return _queue;
    }

    public void setQueue(Queue queue) {
        _queue = queue;
    }

    public void setSessionId(int sessionId) {
        _sessionId = sessionId;
    }

    /**
     * Returns the session's own list, or an immutable empty list when the session has none.
     */
    public List<LoginType>getIdentificationTypes(){
        if(_sessionData != null && _sessionData.getLoginTypes() != null) {
            return _sessionData.getLoginTypes();
        }
        return Collections.emptyList();
    }
    /**
     * Values of zero or less count as unset, so the queue setting wins first, then the practice
     * setting, and 1 is the last fallback.
     */
    public int getDefaultIdentificationType(){
        if(_queue != null && _queue.getDefaultSearchField() > 0) {
            return _queue.getDefaultSearchField();
        }
        if(_practice != null && _practice.getDefaultPatientIdentificationTypeId() > 0) {
            return _practice.getDefaultPatientIdentificationTypeId();
        }
        return 1;
    }
    public Validator getValidator() {
        return _validator;
    }

    /**
     * A successful result is reported through onFindUserCompleted, and a failure through
     * notifyResponse.
     */
    public void executeFindUser(int languageId, int loginTypeId, String loginId) {
        _executing = true;
        notifyBusyStateChange(true, _searchViewModelEventListener);

        _userApi.getUser(languageId, loginId, loginTypeId,
                false, _enterpriseId, _queueId,
                _sessionId, null, false, true, new Callback<FindUserResponse>() {
                    @Override
                    public void success(FindUserResponse findUserResponse, Response response) {
                        // The reply is stored before the check, so getFindUserResponse returns it
                        // even when no listener was told. A null body clears the busy state but
                        // reports nothing and leaves _executing set.
                        _findUserResponse = findUserResponse;
                        notifyBusyStateChange(false, _searchViewModelEventListener);
                        if (_findUserResponse != null && _searchViewModelEventListener != null && _executing) {
                            _searchViewModelEventListener.onFindUserCompleted(_findUserResponse.getErrorInfo());
                            _executing = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyResponse();
                    }
                });
    }

    /**
     * The last find-user reply. notifyResponse checks it only after all the search responses.
     */
    private FindUserResponse _findUserResponse;

    public FindUserResponse getFindUserResponse() {
        return _findUserResponse;
    }

    private DoctorSearchResponse _doctorSearchResponse;

    private DoctorSearchResponse _doctorSearchResponseNearMe;

    private FormInstancePendingLogGetResponse _formInstanceLogsResponse;

    /**
     * user may be null. Its id is then left out of the request parameters, and null is attached to
     * the stored response.
     */
    public void executeGetFormInstanceByExternalId(String formExternalId, final BaseUser user) {
        notifyBusyStateChange(true, _searchViewModelEventListener);
        _executing = true;
        FormInstancePendingLogGetRequest request = new FormInstancePendingLogGetRequest();
        FormInstancePendingLogGetRequestParameters parameters = new FormInstancePendingLogGetRequestParameters();
        request.requestParameters = parameters;
        parameters.formExternalId = formExternalId;
        if (user != null)
            parameters.userId = user.userId;
        _logApi.getFormInstancesByExternalId(request, new Callback<FormInstancePendingLogGetResponse>() {
            @Override
            public void success(FormInstancePendingLogGetResponse formInstancePendingLogGetResponse, Response response) {
                // A null body or log list is replaced with empty ones, so after a successful fetch
                // the stored response and its log list are never null.
                if (formInstancePendingLogGetResponse == null) {
                    formInstancePendingLogGetResponse = new FormInstancePendingLogGetResponse();
                }
                if (formInstancePendingLogGetResponse.formInstanceLogs == null) {
                    formInstancePendingLogGetResponse.formInstanceLogs = Collections.emptyList();
                }
                setFormInstanceLogsResponse(formInstancePendingLogGetResponse, user);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public FormInstancePendingLogGetResponse getFormInstanceLogsResponse() {
        return _formInstanceLogsResponse;
    }

    /**
     * Stores the response, attaches the user and fills blank status names. Passing null clears the
     * stored response.
     */
    public void setFormInstanceLogsResponse(FormInstancePendingLogGetResponse formInstancePendingLogGetResponse, BaseUser user) {
        _formInstanceLogsResponse = formInstancePendingLogGetResponse;
        if (formInstancePendingLogGetResponse == null) {
            return;
        }
        _formInstanceLogsResponse.user = user;
        updateFormInstanceStatusName();
    }

    /**
     * Fills a log's status name from the session's value list map, keyed by statusId, only where
     * the name is empty, so names sent by the server are kept. An id missing from the map gives
     * null.
     */
    private void updateFormInstanceStatusName() {
        if (_formInstanceLogsResponse == null || _formInstanceLogsResponse.formInstanceLogs == null || _formInstanceLogsResponse.formInstanceLogs.isEmpty()) {
            return;
        }

        final SimpleArrayMap<Integer, String> formInstanceStatuses = _sessionData.getValueListMap(36);
        if (formInstanceStatuses == null || formInstanceStatuses.isEmpty()) {
            return;
        }
        for (FormInstanceLog formInstanceLog : _formInstanceLogsResponse.formInstanceLogs) {
            if (formInstanceLog == null) {
                continue;
            }
            if (TextUtils.isEmpty(formInstanceLog.statusName)) {
                formInstanceLog.statusName = formInstanceStatuses.get(formInstanceLog.statusId);
            }
        }
    }
}
