/*
 * Holds the state of a doctor search screen: a server search result, the owner's my-doctors list,
 * the query behind the result, and the index of the row last bookmarked. The constructor
 * field-injects dependencies from the RestClient component and then reads the logged-in user from
 * the session. executeDoctorSearch and bookmarkDoctor store their outcome in fields, and both end
 * in notifyResponse. The shown list is the search result when it is non-empty and the my-doctors
 * list otherwise. filterSearch narrows it locally by name prefixes.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.DoctorSearchResultResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorSearchViewModel extends AndroidArchBaseViewModel {

    private static final String SEARCH_TYPE_DOCTOR_2 = "doctor2";
    /**
     * Value of mBookmarkedItemIndex while no row has been bookmarked.
     */
    public static final int INVALID_INDEX = -1;

    private RetrofitError mResponseException;

    @Inject SearchApi mSearchApi;

    private DoctorSearchResultResponse mSearchResponse;
    private DoctorSearchViewModelEventListener mViewModelEventListener;
    @Inject UserApi mUserApi;
    @Inject SessionData mSessionData;

    private GroupMemberAddResponse mMemberAddResponse;

    private String mLastSearchQuery;

    private List<User> mDoctorsList;
    private List<User> mMyDoctorsList;
    private int mBookmarkedItemIndex;
    private User mUser;

    public interface DoctorSearchViewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onSearchCompleted( DoctorSearchResultResponse response );
        void onBookmarkDoctor( GroupMemberAddResponse response );
    }

    public DoctorSearchViewModel() {
        super();
        // Injection must run before mUser is read, since mSessionData stays null until then. If
        // there is no session, mUser is null and getUserId sends 0 as the owner.
        RestClient.getClientProviderComponent().inject(this);
        mBookmarkedItemIndex = INVALID_INDEX;
        mUser = mSessionData != null ? mSessionData.getUser() : null;
    }

    public void setViewModelEventListener(DoctorSearchViewModelEventListener viewModelEventListener) {
        mViewModelEventListener = viewModelEventListener;
    }

    /**
     * A search that returned an empty list falls back to the my-doctors list. Positions used by
     * getUser and bookmarkDoctor therefore index into whichever list is shown.
     */
    public List<User> getDoctorsList(){
        List<User> doctors = getSearchResult();
        if (doctors == null || doctors.size() <= 0) {
            doctors = mMyDoctorsList;
        }
        return doctors;
    }

    public List<User> getMyDoctorsList(){
        return mMyDoctorsList;
    }

    public List<User> getSearchResult(){
        if (this.mSearchResponse != null
                && this.mSearchResponse.results != null) {
            return this.mSearchResponse.results;
        }
        return null;
    }

    public void setMyDoctorsList(List<User> doctorsList){
        mMyDoctorsList = doctorsList;
        // Dropping the search response makes getDoctorsList show the new my-doctors list.
        mSearchResponse = null;
    }

    public String getLastSearchQuery() {
        return mLastSearchQuery;
    }

    public void setLastSearchQuery(String lastSearchQuery) {
        mLastSearchQuery = lastSearchQuery;
    }

    public void executeDoctorSearch(final String searchQuery, int languageId) {

        // avoid redundant requests
        if (false == TextUtils.isEmpty(mLastSearchQuery)
                && mLastSearchQuery.equalsIgnoreCase(searchQuery)
                && mSearchResponse != null
                && mSearchResponse.results != null
                && mSearchResponse.results.size() > 0) {
            // When the query matches the last one (ignoring case) and the cached result is
            // non-empty, the cached response is re-delivered without the busy state or a server
            // call. An empty cached result always triggers a new request.
            notifyResponse();
            return;
        }

        notifyBusyStateChange(true, mViewModelEventListener);

        mSearchApi.searchDoctors(2, languageId, SEARCH_TYPE_DOCTOR_2, searchQuery,
                new Callback<DoctorSearchResultResponse>() {
             @Override
             public void success(DoctorSearchResultResponse response, Response r2) {
                 // The query is recorded only on success, so after a failure the same query is
                 // sent again.
                 mLastSearchQuery = searchQuery;
                 mSearchResponse = response;
                 mDoctorsList =  mSearchResponse != null ? mSearchResponse.results : new ArrayList<User>();
                 notifyResponse();
             }

             @Override
             public void failure(RetrofitError error) {
                 mResponseException = error;
                 notifyResponse();
             }
         });
    }

    void notifyResponse() {
        notifyBusyStateChange(false, mViewModelEventListener );

        // An error short-circuits, so neither the search nor a pending bookmark response is
        // delivered in that call. The error and the bookmark response are cleared even with no
        // listener attached. The search response is kept and re-delivered by every later
        // notification.
        if ( mResponseException != null ){
            if ( mViewModelEventListener != null ){
                mViewModelEventListener.onError(retrofitErrorToRestClientException
                        (mResponseException));
            }
            mResponseException = null;
            return;
        }

        if ( mSearchResponse != null ){
            if ( mViewModelEventListener != null ){
                mViewModelEventListener.onSearchCompleted( mSearchResponse);
            }
        }

        if ( mMemberAddResponse != null ){
            if ( mViewModelEventListener != null ){
                mViewModelEventListener.onBookmarkDoctor( mMemberAddResponse);
            }
            mMemberAddResponse = null;
        }
    }

    /**
     * position must be non-negative, because only the upper bound is checked. Returns null when no
     * list is shown.
     */
    User getUser(int position) {
        List<User> doctors = getDoctorsList();
        if (doctors == null || doctors.size() == 0 || position >= doctors.size()) {
            return null;
        }
        return doctors.get(position);
    }

    /**
     * Membership in the session picks the mode: 2 for a doctor already in my-doctors, 1 otherwise.
     * Repeated successful calls therefore toggle the membership.
     */
    public void bookmarkDoctor(final int pos) {
        final User user = getUser(pos);

        if (user == null) {
            return;
        }

        notifyBusyStateChange(true);

        // Recorded before the request, and left set if the request fails.
        mBookmarkedItemIndex = pos;

        final int memberId = user.getUserId();
        final boolean isMember = mSessionData.isMyDoctor(memberId);

        GroupMemberAddRequest request = new GroupMemberAddRequest();
        int mode = (isMember ? 2 : 1);

        request.setOwnerUserId(getUserId());
        request.setGroupTypeId(GroupType.GROUP_TYPE_MY_DOCTORS);
        request.setMemberUserId(memberId);
        request.setMode(mode);

        mUserApi.addGroupMember(request, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(GroupMemberAddResponse response, Response response2) {
                // The session set and the local list are both updated so membership checks and the
                // fallback list agree. The response body is not inspected before doing so.
                if (isMember) {
                    // Remove
                    mSessionData.removeFromMyDoctors(memberId);
                    removeFromMyDoctorsList(memberId);
                } else {
                    mSessionData.addToMyDoctors(memberId);
                    addToMyDoctorsList(user);
                }

                mMemberAddResponse = response;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mResponseException = retrofitError;
                notifyResponse();
            }
        });
    }

    /**
     * Creates the list lazily, so a bookmark works before setMyDoctorsList is called. Duplicates
     * are not checked.
     */
    private void addToMyDoctorsList(User user) {
        if (mMyDoctorsList == null) {
            mMyDoctorsList = new ArrayList<>();
        }
        mMyDoctorsList.add(user);
    }

    /**
     * Removes only the first entry with a matching id and skips null entries.
     */
    private void removeFromMyDoctorsList(int memberId) {
        if (mMyDoctorsList == null || mMyDoctorsList.isEmpty()) {
            return;
        }

        Iterator<User> iterator = mMyDoctorsList.listIterator();
        while (iterator.hasNext()) {
            User user = iterator.next();
            if (user != null && user.getUserId() == memberId) {
                iterator.remove();
                break;
            }
        }
    }

    private int getUserId() {
        return mUser != null ? mUser.getUserId() : 0;
    }

    public int getBookmarkedItemIndex() {
        return mBookmarkedItemIndex;
    }

    public void setBookmarkedItemIndex(int bookmarkedItemIndex) {
        mBookmarkedItemIndex = bookmarkedItemIndex;
    }

    public List<User> filterSearch(String searchString) {
        // An empty query drops the search response, so this and later getDoctorsList calls return
        // the my-doctors list. Otherwise a new list is returned and the shown list is left
        // untouched.
        if (TextUtils.isEmpty(searchString)) {
            mSearchResponse = null;
            return getMyDoctorsList();
        }

        List<User> doctorsList = getDoctorsList();
        if (null == doctorsList) {
            return Collections.emptyList();
        }
        List<User> searchList = new ArrayList<>();
        filterSearchInternal(searchString, doctorsList, searchList);
        return searchList;
    }

    void filterSearchInternal(String searchString, List<User> doctorsList, List<User> searchList) {
        if (searchList == null) {
            return;
        }
        if (doctorsList == null) {
            return;
        }
        // Splits on runs of whitespace and keeps a doctor when any token is a case-insensitive
        // prefix of the first, middle or last name. For example, "jo sm" matches John Smith, and
        // the break adds each doctor at most once. A leading space yields an empty first token,
        // which the length check skips. The name getters must not return null.
        String[] tokens = searchString.split("\\s+");
        for (User doctor : doctorsList) {
            for (String token : tokens) {
                if (doctor != null && token.length() > 0
                        && (doctor.getFirstName().regionMatches(true, 0, token, 0,
                        token.length())
                        || doctor.getMiddleName().regionMatches(true, 0, token, 0,
                        token.length())
                        || doctor.getLastName().regionMatches(true, 0, token, 0,
                        token.length()))) {
                    searchList.add(doctor);
                    break;
                }
            }
        }
    }
}
