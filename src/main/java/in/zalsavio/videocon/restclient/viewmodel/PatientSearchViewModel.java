package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Represents the view model for patient search.
 */
public class PatientSearchViewModel extends BaseViewModel {

    /** LOG TAG. */
    static final String TAG = "PatientSearchViewModel";

    /** An enum value representing no action */
    public static final int ACTION_NONE = 0;

    /** An enum value representing add family member action*/
    public static final int ACTION_ADD_FAMILY_MEMBER = 1;

    /** An enum value representing bookmark action*/
    public static final int ACTION_BOOKMARK = 2;

    /** An enum value representing getting the user*/
    public static final int ACTION_GET_USER = 3;

    /** An enum value representing patient search action*/
    public static final int ACTION_SEARCH = 4;

    /**
     * Indicates the register new patient flow is enabled.
     */
    public static final int REGISTER_PATIENT_ENABLED = 1;

    /**
     * Indicates the register new patient flow is disabled.
     */
    public static final int REGISTER_PATIENT_DISABLED = 2;

    /**
     * Indicate the patient search has been invoked from landing page.
     * This is a non zero value.
     */
    public static final int INVOKE_FROM_LANDING_PAGE = 1;

    /** Indicate the patient search has been invoked from a practice queue session.
     * This is a non zero value
     */
    public static final int INVOKE_FROM_PRACTICE_QUEUE_SESSION = 2;

    /** Indicate the patient search has been invoked from a queue.
     * This is a non zero value
     */
    public static final int INVOKE_FROM_QUEUE = 3;

    /** Indicate the patient search has been invoked from add to line
     * This is a non zero value.
     */
    public static final int INVOKE_FROM_ADD_TO_LINE = 4;

    /* private data members */

    /** key for search type to search only patient identification/profile. */
    static final String SEARCH_TYPE_PATIENT_SEARCH = "patient";

    private List<BaseUser> mSearchResultList;
    private List<BaseUser> mMyPatientList;
    private String mSearchQuery;

    private FindUserResponse mFindUserResponse;
    private RetrofitError mFindUserResponseException;
    private String mFindUserLoginId;
    private int mFindUserLoginType;

    private SearchResponse mSearchResponse;
    private GroupMemberAddResponse mGroupMemberAddResponse;

    private RetrofitError mResponseException;

    private boolean mSearchPending;
    private boolean mRefreshMyPatientsPerformed;

    private User mUser;

    private SearchApi mSearchApi;
    private UserApi mUserApi;
    /**
     * Holds one of the INVOKE_FROM_* values; these are all non-zero, so the default 0 means it was
     * never set.
     */
    private int mInvokeFrom;

    private SessionData mSessionData;
    private int mLastAction;
    private int mOwnerUserId;

    /**
     * Gates notifyResponse: stored responses are handed to the listener only while an operation is
     * in flight. Every method that makes a request sets it to true.
     */
    private boolean mExecuting = false;
    private Practice mPractice;
    private Queue mQueue;

    /** Save status of register new patient flow enabled or disabled. */
    private int mRegisterPatientFlag;

    private boolean mRetainSearchResult;

    private PatientSearchViewModelEventListener mSearchViewModelEventListener;

    /** Annotation for constructor for dependency injection.
     * @param validator The view model validator.
     * @param sessionData Session data.
     * @param searchApi Instance of search api interface.
     * @param userApi Instance of user api interface.
     */
    @Inject
    public PatientSearchViewModel(final Validator validator, final SessionData sessionData,
                           final SearchApi searchApi, final UserApi userApi) {
        super(validator);
        mSessionData = sessionData;
        // The user is read once from the session here. getUserId and the default owner id come
        // from this copy, and both give 0 when there was no session data.
        mUser = sessionData != null ? sessionData.getUser() : null;
        mSearchApi = searchApi;
        mUserApi = userApi;
    }

    /**
     * Gets the user id of the logged in user.
     * @return The user id.
     */
    public int getUserId() {
        return mUser != null ? mUser.userId : 0;
    }

    /**
     * Gets the logged in user.
     * @return The user.
     */
    public User getUser() {
        return mUser;
    }

    /**
     * Gets the practice instance.
     * @return The practice instance.
     */
    public Practice getPractice() {
        return mPractice;
    }

    /**
     * Gets the practice id.
     * @return The practice id.
     */
    public int getPracticeId() {
        // The practice id is the practice's address id. It is 0 when no practice is set, and
        // matchPatientPracticeId treats 0 as "any practice".
        return mPractice != null ? mPractice.getAddressId() : 0;
    }

    /**
     * Sets the practice instance.
     * @param practice The practice instance.
     */
    public void setPractice(final Practice practice) {
        mPractice = practice;
    }

    /**
     * Gets the queue instance.
     * @return The queue instance.
     */
    public Queue getQueue() {
        return mQueue;
    }

    /**
     * Gets the queue id.
     * @return The queue id.
     */
    public int getQueueId() {
        // 0 when no queue is set; this value is passed straight to the search and find-user
        // requests.
        return mQueue != null ? mQueue.getId() : 0;
    }

    /**
     * Sets the queue instance.
     * @param queue The queue instance.
     */
    public void setQueue(final Queue queue) {
        mQueue = queue;
    }

    /**
     * Returns how this fragment invoked. From landing page or from Queue.
     * @return The Invoke from type.
     */
    public int getInvokeFrom() {
        return mInvokeFrom;
    }

    /**
     * Sets how this fragment invoked. From landing page Or from Queue.
     * @param invokeFrom The Invoke from type.
     */
    public void setInvokeFrom(final int invokeFrom) {
        mInvokeFrom = invokeFrom;
    }

    /**
     * Gets whether the search is pending to execute.
     * @return The isSearchPending.
     */
    public boolean isSearchPending() {
        return mSearchPending;
    }

    /**
     * Sets whether the search is pending to execute.
     * @param isSearchPending The isSearchPending.
     */
    public void setSearchPending(final boolean isSearchPending) {
        mSearchPending = isSearchPending;
    }

    /**
     * Returns if this register new patient flow is enabled or disabled.
     * @return The registerPatientEnabled.
     */
    public int getRegisterPatientFlag() {
        return mRegisterPatientFlag;
    }

    /**
     * if this register new patient flow is enabled or disabled.
     * @param registerPatientFlag The registerPatientEnabled.
     */
    public void setRegisterPatientFlag(final int registerPatientFlag) {
        mRegisterPatientFlag = registerPatientFlag;
    }

    /**
     * Gets whether the refresh new patient list operation has performed.
     * @return true if performed.
     */
    public boolean isRefreshMyPatientsPerformed() {
        return mRefreshMyPatientsPerformed;
    }

    /**
     * Sets whether the refresh new patient list operation has performed.
     * @param isRefreshMyPatientsPerformed true if performed.
     */
    public void setRefreshMyPatientsPerformed(final boolean isRefreshMyPatientsPerformed) {
        mRefreshMyPatientsPerformed = isRefreshMyPatientsPerformed;
    }

    /**
     * Gets my patient list.
     * @return The my patient list.
     */
    public List<BaseUser> getMyPatientList() {
        return mMyPatientList;
    }

    /**
     * Sets my patient list.
     * @param myPatientList The my patient list.
     */
    public void setMyPatientList(final List<BaseUser> myPatientList) {
        mMyPatientList = myPatientList;
    }

    /**
     * Sets the event listener.
     * @param l The event listener.
     */
    public void setSearchViewModelEventListener(final PatientSearchViewModelEventListener l) {
        mSearchViewModelEventListener = l;
    }

    /**
     * Sets the owner user id.
     * @param ownerUserId The owner user id.
     */
    public void setOwnerUserId(final int ownerUserId) {
        mOwnerUserId = ownerUserId;
    }

    /**
     * Gets the size of my patient list.
     * @return The list size.
     */
    public int getResultListSize() {
        return mMyPatientList != null ? mMyPatientList.size() : 0;
    }

    /**
     * Adds as my patient, or removes the user if already my patient.
     * @param baseUser The user to add or remove.
     * @param languageId The language id.
     */
    public void addAsMyPatient(final BaseUser baseUser, final int languageId) {
        // Busy state is raised before the request; notifyResponse lowers it on both success and
        // failure.
        notifyBusyStateChange(true, mSearchViewModelEventListener);
        final int memberId = baseUser.getUserId();
        final int practiceId = getPracticeId();
        mExecuting = true;
        // If no owner was set, the logged-in user becomes the owner. The value is stored, so later
        // calls keep using it.
        if (mOwnerUserId == 0) {
            mOwnerUserId = getUserId();
        }
        // Membership is read once, before the request. The callback uses the same flag, so the
        // session update always matches the mode that was sent.
        final boolean isMember = mSessionData.isMyPatient(memberId);
        GroupMemberAddRequest groupMemberAddRequest = new GroupMemberAddRequest();
        groupMemberAddRequest.setGroupTypeId(GroupType.GROUP_TYPE_MY_PATIENTS);
        groupMemberAddRequest.setEnterpriseId(practiceId);
        groupMemberAddRequest.setOwnerUserId(mOwnerUserId);
        groupMemberAddRequest.setMemberUserId(memberId);
        groupMemberAddRequest.setLanguageId(languageId);
        if (isMember) {
            // Already part of the group so remove the member.
            groupMemberAddRequest.setMode(2);
        } else if (!Util.isDoctor(mSessionData, practiceId)) {
            groupMemberAddRequest.setMode(3);
        } else {
            groupMemberAddRequest.setMode(1);
        }
        mUserApi.addGroupMember(groupMemberAddRequest, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(final GroupMemberAddResponse groupMemberAddResponse, final Response response) {
                // The session's patient list changes only when a response body arrives that does
                // not refuse the change in its error info. A null body still ends the busy state,
                // but there is then no group-member response for notifyResponse to report.
                if (groupMemberAddResponse != null) {
                    mGroupMemberAddResponse = groupMemberAddResponse;
                    if (!groupMemberAddResponse.isSuccessful()) {
                        // refused: the list stays as it was
                    } else if (isMember) {
                        mSessionData.removeFromMyPatients(memberId);
                    } else {
                        mSessionData.addToMyPatients(memberId);
                    }
                }
                notifyResponse();
            }

            @Override
            public void failure(final RetrofitError error) {
                mResponseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Notifies the listener with the result or error.
     */
    void notifyResponse() {
        // Busy state is cleared first, even when no listener is attached. Without a listener, the
        // stored responses and flags are left as they are.
        notifyBusyStateChange(false, mSearchViewModelEventListener);
        if (mSearchViewModelEventListener == null) {
            return;
        }
        // Only one outcome is sent per call, checked in this order: search, group member, find
        // user, find-user error, generic error.
        if (mSearchResponse != null && mExecuting) {
            mExecuting = false;
            mSearchViewModelEventListener.onSearchComplete(mSearchResponse.errorInfo);
            mSearchResponse = null;
            mLastAction = ACTION_NONE;
        } else if (mGroupMemberAddResponse != null && mExecuting) {
            mExecuting = false;
            mSearchViewModelEventListener.onGroupMemberAdd(mGroupMemberAddResponse.errorInfo);
            mGroupMemberAddResponse = null;
            mLastAction = ACTION_NONE;
        } else if (mFindUserResponse != null && mExecuting && mLastAction == ACTION_GET_USER) {
            mExecuting = false;
            // The find-user response is not cleared, so getFindUserResponse can still read it
            // afterwards. executeFindUser clears it when the next lookup starts.
            mSearchViewModelEventListener.onFindUserCompleted(mFindUserResponse.getErrorInfo());
            mLastAction = ACTION_NONE;
        } else if (mFindUserResponseException != null && mExecuting) {
            mExecuting = false;
            ErrorInfo errorInfo = null;
            final RestClientException restClientException =
                    retrofitErrorToRestClientException(mFindUserResponseException);
            if (restClientException != null) {
                errorInfo = restClientException.getErrorInfo();
            }
            mSearchViewModelEventListener.onFindUserCompleted(errorInfo);
            mFindUserResponseException = null;
            mLastAction = ACTION_NONE;
        } else if (mResponseException != null && mExecuting) {
            mExecuting = false;
            mSearchViewModelEventListener.onError(retrofitErrorToRestClientException(mResponseException));
            mResponseException = null;
            mLastAction = ACTION_NONE;
        }
        // Resets to idle even when no branch matched, so a late or repeated callback dispatches
        // nothing.
        mLastAction = ACTION_NONE;
        mExecuting = false;
    }

    /**
     * Searches patients matching the query.
     * @param query The search query.
     */
    public void searchPatient(final String query) {
        notifyBusyStateChange(true, mSearchViewModelEventListener);
        mExecuting = true;
        // A repeat of the last query, compared ignoring case, reuses the cached non-empty results
        // and skips the request. The earlier response has normally been dispatched and cleared, so
        // this path usually only ends the busy state.
        if (!TextUtils.isEmpty(mSearchQuery) && mSearchQuery.equalsIgnoreCase(query)
                && mSearchResultList != null && mSearchResultList.size() > 0) {
            //If the same search is retried, there is no need for another search
            notifyResponse();
        } else {
            // The query is stored before the request so that the next call can recognise a repeat.
            mSearchQuery = query;
            mSearchApi.searchMyPatientProfile(query, getPracticeId(), getQueueId(),
                    SEARCH_TYPE_PATIENT_SEARCH, new Callback<SearchResponse>() {
                @Override
                public void success(final SearchResponse searchResponse, final Response response) {
                    PatientSearchViewModel.this.mSearchResponse = searchResponse;
                    // A null body leaves the result list null, so the same query will go to the
                    // server again.
                    PatientSearchViewModel.this.mSearchResultList =
                            searchResponse != null ? searchResponse.results : null;
                    notifyResponse();
                }

                @Override
                public void failure(final RetrofitError error) {
                    // Clearing the query on failure keeps a retry of the same text from matching
                    // the cached list, which still holds the results of the previous query.
                    mSearchQuery = "";
                    PatientSearchViewModel.this.mResponseException = error;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Gets the search query for retaining.
     * @return the search query.
     */
    public String getSearchQuery() {
        return mSearchQuery;
    }

    /**
     * Gets the search result list.
     * @return the search result list.
     */
    public List<BaseUser> getSearchResultList() {
        return mSearchResultList;
    }

    /**
     * Sets the search query.
     * @param query the search query.
     */
    public void setSearchQuery(final String query) {
        mSearchQuery = query;
    }

    /**
     * Gets the mobile number of the user.
     * @param baseUser The base user.
     * @return The mobile number.
     */
    public String getMobileNumber(final BaseUser baseUser) {
        String mobileNumber = null;
        // Returns "" instead of null when the field is missing or empty. The filter calls
        // contains() on the result directly.
        Field mobileField = baseUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        if (mobileField != null) {
            mobileNumber = mobileField.getFirst();
        }
        return mobileNumber == null || mobileNumber.length() == 0 ? "" : mobileNumber;
    }

    /**
     * Compares practice patient id is matching with query.
     * This feature is required to search patient by local identifier within a practice.
     * A practice patient id matches if it belongs to the current practice (or any practice when
     * no practice is set) and its patient id starts with the query, ignoring case.
     * @param user         User object.
     * @param queryString Query String.
     * @return patient is matching by practice patient id or not.
     */
    private boolean matchPatientPracticeId(final BaseUser user, final String queryString) {
        boolean isMatch = false;
        if (!TextUtils.isEmpty(queryString) && user != null) {
            List<PracticePatientId> patientIds = user.getPracticePatientIds();
            if (patientIds != null && patientIds.size() != 0) {
                int practiceId = getPracticeId();
                // Stops at the first matching id.
                for (PracticePatientId patientId : patientIds) {
                    // The match is a case-insensitive prefix, so query "ab" matches patient id
                    // "AB123". When practiceId is 0 or less, ids from every practice count.
                    if (patientId != null
                            && (((patientId.practiceId == practiceId || practiceId <= 0)
                            && patientId.patientId.regionMatches(true, 0, queryString, 0, queryString.length())))) {
                        isMatch = true;
                        break;
                    }
                }
            }
        }
        return isMatch;
    }

    /**
     * Compare user's NOT mobile Identifiers with query.
     * Only the first non-mobile login type that has a profile field mapping in session data is checked.
     * @param user         User object.
     * @param queryString Query String.
     * @return patient's other Identifiers is matched with query string or not
     */
    private boolean matchIdentifiersExceptMobileNumber(final BaseUser user, final String queryString) {
        boolean isMatch = false;
        if (user != null && !TextUtils.isEmpty(queryString) && mSessionData != null
                && mSessionData.getLoginTypes() != null
                && mSessionData.getIdentificationTypesProfileFieldMapping() != null) {
            //Read the login types and lookup their fieldId in User object
            for (LoginType mLoginType : mSessionData.getLoginTypes()) {
                // Login type 1 is skipped. Only the first remaining type that has a profile-field
                // mapping is checked; the loop stops there whether or not it matched.
                if (mLoginType != null && mLoginType.id != 1) {
                    //Fetch identifier  and login type matching with fieldId in the UserProfile
                    IdentificationTypesProfileField identificationTypesProfileField =
                            mSessionData.lookUpIdentificationTypesProfileField(mLoginType.id);
                    if (identificationTypesProfileField != null) {
                        //lookup fieldId in the User Object
                        final Field field = user.lookupField(identificationTypesProfileField.fieldId);
                        String loginId = "";
                        if (field != null && !TextUtils.isEmpty(field.getFirst())) {
                            loginId = field.getFirst();
                        }
                        // A case-sensitive substring test, unlike the prefix tests on names. A
                        // missing field gives "" and so never matches.
                        isMatch = loginId.contains(queryString);
                        break;
                    }
                }
            }
        }
        return isMatch;
    }


    /**
     * Filter the user with the query string.
     * @param query query string, could be a part of name or ID
     * @return list of users
     */
    public List<BaseUser> filterSearchBaseUser(final String query) {
        List<BaseUser> resultList = new ArrayList<BaseUser>();
        List<Integer> userIdIndex = new ArrayList<Integer>();
        // Search results are added before my patients. The shared id list drops a user who appears
        // in both lists, and the first occurrence is kept.
        filterSearchInternalBaseUser(query, mSearchResultList, resultList, userIdIndex);
        filterSearchInternalBaseUser(query, mMyPatientList, resultList, userIdIndex);
        return resultList;
    }

    /**
     * Filter the users with the query string.
     * @param query query string, could be a part of name or ID
     * @param itemList list of items
     * @param resultList list of result matching query
     * @param userIdIndex User id index
     */
    void filterSearchInternalBaseUser(final String query, final List<BaseUser> itemList,
                                      final List<BaseUser> resultList, final List<Integer> userIdIndex) {
        // Any exception, for example a null name or a null query, stops filtering this list and is
        // only logged. Users already added stay in resultList.
        try {
            if (resultList == null) {
                return;
            }

            if (itemList != null && !itemList.isEmpty()) {
                // The query is split on whitespace, and a user matches when any one word matches a
                // name prefix, the mobile number, or a practice patient id. For example, "jo sm"
                // matches first name "John". The identifier check receives the whole query, not
                // the single word.
                String[] subQueries = query.split("\\s+");
                for (int count = 0; count < itemList.size(); count++) {
                    final BaseUser doctor = itemList.get(count);
                    for (String subQuery : subQueries) {
                        if (doctor != null) {
                            if (doctor.getFirstName().regionMatches(true, 0, subQuery, 0, subQuery.length())
                                    || doctor.getMiddleName().regionMatches(true, 0, subQuery, 0, subQuery.length())
                                    || doctor.getLastName().regionMatches(true, 0, subQuery, 0, subQuery.length())
                                    || getMobileNumber(doctor).contains(subQuery)
                                || matchPatientPracticeId(doctor, subQuery)
                                    || matchIdentifiersExceptMobileNumber(doctor, query)) {

                                // A user already added under the same userId is skipped, so each
                                // user appears once across both lists.
                                if (userIdIndex.contains(doctor.userId)) {
                                    break;
                                }

                                userIdIndex.add(doctor.userId);
                                resultList.add(doctor);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "filterInternal", ex);
        }
    }

    /**
     * Gets whether search result to be retained.
     * @return true if retained.
     */
    public boolean isRetainSearchResult() {
        return mRetainSearchResult;
    }

    /**
     * Sets whether search result to be retained.
     * @param retainSearchResult true if retained.
     */
    public void setRetainSearchResult(final boolean retainSearchResult) {
        mRetainSearchResult = retainSearchResult;
    }

    /**
     * Gets the login type collection from the session data.
     * @return the login type collection or empty list.
     */
    public List<LoginType> getIdentificationTypes() {
        if (mSessionData != null && mSessionData.getLoginTypes() != null) {
            return mSessionData.getLoginTypes();
        } else {
            // Returns an empty list rather than null, so callers can iterate without a check.
            return Collections.emptyList();
        }
    }

    /**
     * Returns the practice default identification type id.
     * @return the practice default identification type id or MOBILE as default.
     */
    public int getPracticeDefaultIdentificationTypeId() {
        // 0 means the practice has no default, and the method falls back to type id 1.
        if (mPractice != null && mPractice.getDefaultPatientIdentificationTypeId() != 0) {
            return mPractice.getDefaultPatientIdentificationTypeId();
        } else {
            return 1;
        }
    }

    /**
     * Returns the field validator
     *
     * @return the validator
     */
    public Validator getValidator() {
        return _validator;
    }

    /**
     * Gets the last action.
     * @return the last action.
     */
    public int getLastAction() {
        return mLastAction;
    }

    /**
     * Executes the API to find user.
     * @param languageId The language id.
     * @param loginTypeId The login type id.
     * @param loginId The login id.
     */
    public void executeFindUser(final int languageId, final int loginTypeId, final String loginId) {
        notifyBusyStateChange(true, mSearchViewModelEventListener);
        mExecuting = true;
        // Only this method sets a last action other than ACTION_NONE; notifyResponse resets it
        // when the response arrives.
        mLastAction = ACTION_GET_USER;
        // Old results are cleared first so notifyResponse cannot report an earlier lookup's
        // outcome.
        mFindUserResponseException = null;
        mFindUserResponse = null;
        mFindUserLoginId = loginId;
        mFindUserLoginType = loginTypeId;
        mUserApi.getPracticeMemberUser(languageId, loginId, loginTypeId, false,
                getPracticeId(), getQueueId(), 0, null, true, new Callback<FindUserResponse>() {
            @Override
            public void success(final FindUserResponse findUserResponse, final Response response) {
                mFindUserResponse = findUserResponse;
                notifyResponse();
            }

            @Override
            public void failure(final RetrofitError error) {
                mFindUserResponseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Gets the find user response.
     * @return the find user response.
     */
    public FindUserResponse getFindUserResponse() {
        return mFindUserResponse;
    }

    /**
     * Returns find user by the login id .
     * @return the login id.
     */
    public String getFindUserLoginId() {
        return mFindUserLoginId;
    }

    /**
     * Sets the login id of the user.
     * @param loginId The login id.
     */
    public void setFindUserLoginId(String loginId) {
        mFindUserLoginId = loginId;
    }

    /**
     * get the find user by the login type .
     * @return the login type.
     */
    public int getFindUserLoginType() {
        return mFindUserLoginType;
    }

    /**
     * Sets the login type of the user.
     * @param loginType The login type.
     */
    public void setFindUserLoginType(int loginType) {
        mFindUserLoginType = loginType;
    }

    /**
     * Interface for the search result event listener.
     */
    public interface PatientSearchViewModelEventListener extends BusyStateChangeListener {
        /**
         * Notifies the completion of search operation.
         * @param errorInfo The error info.
         */
        void onSearchComplete(ErrorInfo errorInfo);

        /**
         * Notifies the completion of find user associated to the patient's login id.
         * @param errorInfo The error info.
         */
        void onFindUserCompleted(ErrorInfo errorInfo);

        /**
         * Notifies the completion of group member add operation.
         * @param errorInfo The error info.
         */
        void onGroupMemberAdd(ErrorInfo errorInfo);
    }
}
