/*
 * Holds the search state for family screens: the primary user whose family is listed, the member
 * user being edited, a redirect flag and a sorted lookup of family user ids. setMemberUser mirrors
 * the member into a LiveData that observers read. getFamilyMemberUserList turns the primary user's
 * short-info list into BaseUser objects. isMyFamilyMember returns true only for ids added by an
 * earlier buildFamilyLookup call.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.LookupList;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FamilySearchViewModel extends SearchViewModel {

    /**
     * Hands every dependency to SearchViewModel and also keeps SessionData and the current user
     * locally.
     */
    @Inject public FamilySearchViewModel(SearchApi searchApi, UserApi userApi, SessionData sessionData, Validator validator, LogApi logApi) {
        super(searchApi, userApi, sessionData, validator, logApi);
        _sessionData = sessionData;
        _user = sessionData.getUser();
    }

    public BaseUser getPrimaryUser() {
        return _primaryUser;
    }

    public void setPrimaryUser(BaseUser primaryUser) {
        _primaryUser = primaryUser;
    }

    public boolean isRedirectFromSearch() {
        return _redirectFromSearch;
    }

    public void setRedirectFromSearch(boolean redirectFromSearch) {
        _redirectFromSearch = redirectFromSearch;
    }

    public BaseUser getMemberUser() {
        return _memberUser;
    }

    /**
     * Also posts the member to the LiveData with setValue, which LiveData requires to be called on
     * the main thread.
     */
    public void setMemberUser(BaseUser memberUser) {
        _memberUser = memberUser;
        setMemberUserMutableLiveData(memberUser);
    }

    /**
     * Only the field is replaced with an empty User; the LiveData is not updated, so observers
     * keep the previous member.
     */
    public void reset() {
        _memberUser = new User();
    }

    /**
     * Makes a new BaseUser for each short-info entry, copying only the id and the three name
     * parts. An empty immutable list comes back when there is no primary user or no entries.
     */
    public List<BaseUser> getFamilyMemberUserList() {
        if (_primaryUser == null)
            return Collections.emptyList();

        List<FamilyMemberShortInfo> shortInfoList = _primaryUser.familyMembersShortInfo;
        if (shortInfoList == null || shortInfoList.size() == 0)
            return Collections.emptyList();

        List<BaseUser> userList = new ArrayList<BaseUser>(shortInfoList.size());
        for(FamilyMemberShortInfo familyMemberShortInfo : shortInfoList) {
            BaseUser baseUser = new BaseUser();
            baseUser.setUserId(familyMemberShortInfo.memberUserId);
            baseUser.setFirstName(familyMemberShortInfo.firstName);
            baseUser.setMiddleName(familyMemberShortInfo.middleName);
            baseUser.setLastName(familyMemberShortInfo.lastName);
            userList.add(baseUser);
        }
        return userList;
    }

    /**
     * Rebuilds the lookup from scratch: clears the old ids, adds each user's id and sorts the
     * backing list once after all the adds. A null argument leaves the lookup empty.
     */
    public void buildFamilyLookup(List<BaseUser> familyMembers) {
        if (_myFamilyUserIds == null)
            _myFamilyUserIds = new LookupList<>(LookupList.createIntegerComparator());

        _myFamilyUserIds.clear();
        if (familyMembers == null)
            return;

        for(BaseUser baseUser : familyMembers) {
            _myFamilyUserIds._values.add(Integer.valueOf(baseUser.getUserId()));
        }
        Collections.sort(_myFamilyUserIds._values);
    }

    /**
     * The int is boxed for the lookup, and the result is false until a lookup exists.
     */
    public boolean isMyFamilyMember(int userId) {
        return (_myFamilyUserIds != null && _myFamilyUserIds.contains(userId));
    }

    BaseUser _primaryUser;
    User _user;
    boolean _redirectFromSearch;
    BaseUser _memberUser;
    SessionData _sessionData;
    private LookupList<Integer> _myFamilyUserIds = new LookupList<>(LookupList.createIntegerComparator());

    /**
     * Observers of the member user read this; setMemberUser and setMemberUserMutableLiveData write
     * it.
     */
    MutableLiveData<BaseUser> mMemberUserMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<BaseUser> getMemberUserMutableLiveData() {
        return mMemberUserMutableLiveData;
    }

    public void setMemberUserMutableLiveData(BaseUser memberUser) {
        mMemberUserMutableLiveData.setValue(memberUser);
    }
}
