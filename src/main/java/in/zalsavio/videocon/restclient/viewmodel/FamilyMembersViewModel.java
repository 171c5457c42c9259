/*
 * Keeps the signed-in user's family members and relationship list and keeps SessionData and a
 * user's family short-info list in step with them. The two network calls turn the busy state on,
 * store their result or error in one of three pending fields, then call notifyResponse, which
 * turns busy off, hands one pending result to the EventListener and clears it. addMember and
 * updateMember change the lists locally, keep them in name order and report through
 * onFamilyMembersFetched(null). The short-info list edited is the one on _primaryUser when that is
 * set, otherwise the one on SessionData's user.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.FamilyMemberListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FamilyMembersViewModel extends BaseViewModel {
    /**
     * onFamilyMembersFetched is also called with a null error after a local add or update, not
     * only after a server fetch.
     */
    public interface EventListener extends BusyStateChangeListener   {
        public void onFamilyMembersFetched(ErrorInfo error);
        public void onDelete(ErrorInfo errorInfo);
        public void onValuesListFetched(ErrorInfo error);
    }

    @Inject
    public FamilyMembersViewModel(Validator validator, SessionData sessionData, UserApi userApi) {
        super(validator);
        _sessionData = sessionData;
        _user = sessionData.getUser();
        _userApi = userApi;
    }

    public void setEventListener(EventListener eventListener) {
        _eventListener = eventListener;
    }

    /**
     * On success the response's lists replace both local lists and are pushed into SessionData.
     * The lookup is built before setMyFamilyMembers, and notifyResponse runs only after all of
     * these, so listeners see the updated state.
     */
    public void executeGetFamilyMembers(int languageId) {
        notifyBusyStateChange(true, _eventListener);
        _userApi.getFamilyMembers(languageId, _user.getUserId(), new Callback<FamilyMemberListResponse>() {
            @Override
            public void success(FamilyMemberListResponse response, Response response2) {
                // Storing the response first is what makes notifyResponse take the fetch branch.
                _familyMemberListResponse = response;

                _relationshipList = response.relationships;

                _familyMembers = response.familyMembers;
                _sessionData.relationshipList = response.relationships;
                _sessionData.buildFamilyLookup(_familyMembers);
                _sessionData.setMyFamilyMembers(_familyMembers);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the error is stored here, so notifyResponse reports it only when no fetch
                // or delete response is still pending.
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Turns busy off, then delivers at most one pending result, checked in order: fetch response,
     * delete response, error. A pending field is cleared only when a listener exists, so a result
     * that arrives with no listener stays pending until a later call. For example, if a fetch
     * response is still pending and a delete then fails, the next call reports the fetch and
     * leaves the error pending.
     */
    public void notifyResponse() {
        notifyBusyStateChange(false, _eventListener);

        if (_familyMemberListResponse != null) {
            if (_eventListener != null) {
                _eventListener.onFamilyMembersFetched(_familyMemberListResponse.getErrorInfo());
                _familyMemberListResponse = null;
            }
        }
        else if (_deleteResponse != null) {
            if (_eventListener != null) {
                _eventListener.onDelete(_deleteResponse.getErrorInfo());
                _deleteResponse = null;
            }
        }
        else if (_responseException != null) {
            if (_eventListener != null) {
                _eventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * Creates an empty list on first use so callers never get null. The list returned is the one
     * this object edits, so callers' changes show up here.
     */
    public List<FamilyMember> getFamilyMembers() {
        if (_familyMembers == null)
            _familyMembers = new ArrayList<FamilyMember>();

        return _familyMembers;
    }

    public List<Relationship> getRelationshipList() {
        if (_relationshipList == null)
            _relationshipList = new ArrayList<Relationship>();
        return _relationshipList;
    }

    /**
     * Builds a new list holding each member's memberUser in list order. When there are no members
     * it returns an empty immutable list.
     */
    public List<BaseUser> getFamilyMemberUserList() {
        if (_familyMembers == null || _familyMembers.size() == 0)
            return Collections.emptyList();

        List<BaseUser> userList = new ArrayList<BaseUser>(_familyMembers.size());
        for(FamilyMember member : _familyMembers) {
            userList.add(member.memberUser);
        }
        return userList;
    }

    /**
     * Inserts a member into _familyMembers in case-insensitive full-name order.
     * Collections.binarySearch assumes the list is already in that order. A miss returns
     * -(insertion point)-1, so -3 inserts at index 2. A hit inserts at the matched index, ahead of
     * the equal entry. SessionData and both listeners are then told, and a short-info copy is
     * inserted the same way.
     */
    public void addMember(FamilyMember newFamilyMember) {
        if (_familyMembers == null) {
            _familyMembers = new ArrayList<FamilyMember>();
            _familyMembers.add(newFamilyMember);
        }
        else {
            // The comparator is built on first use and cached in the field; updateMember builds
            // the same one if it is still missing.
            if (_familyMemberComparator == null) {
                _familyMemberComparator = new Comparator<FamilyMember>() {
                    @Override
                    public int compare(FamilyMember lhs, FamilyMember rhs) {
                        // Family members are ordered by their full names, ignoring case
                        BaseUser lhsUser = lhs.memberUser;
                        BaseUser rhsUser = rhs.memberUser;
                        String lhsName = Util.makeName("", lhsUser.getFirstName(), lhsUser.getMiddleName(), lhsUser.getLastName());
                        String rhsName = Util.makeName("", rhsUser.getFirstName(), rhsUser.getMiddleName(), rhsUser.getLastName());
                        return lhsName.compareToIgnoreCase(rhsName);
                    }
                };
            }
            int searchIndex = Collections.binarySearch(_familyMembers, newFamilyMember, _familyMemberComparator);
            if (searchIndex < 0)
                _familyMembers.add(-searchIndex - 1, newFamilyMember);
            else
                _familyMembers.add(searchIndex, newFamilyMember);
        }

        _sessionData.addToMyFamily(newFamilyMember);
        if (_addMemberEventListener != null)
            _addMemberEventListener.onAddFamilyMember(newFamilyMember);

        if (_eventListener != null)
            _eventListener.onFamilyMembersFetched(null);

        FamilyMemberShortInfo newFamilyMemberShortInfo = new FamilyMemberShortInfo();
        newFamilyMemberShortInfo.copyFrom(newFamilyMember.memberUser);

        // When a primary user has been set, its short-info list is updated instead of the session
        // user's.
        User sessionUser = (_primaryUser != null)? _primaryUser : _sessionData.getUser();
        List<FamilyMemberShortInfo> familyMemberShortInfoList = sessionUser.getFamilyMembersShortInfo();

        if (familyMemberShortInfoList.size() == 0) {
            familyMemberShortInfoList.add(newFamilyMemberShortInfo);
        }
        else {
            if (_familyMemberShortInfoComparator == null) {
                _familyMemberShortInfoComparator = new Comparator<FamilyMemberShortInfo>() {
                    @Override
                    public int compare(FamilyMemberShortInfo lhs, FamilyMemberShortInfo rhs) {
                        String lhsName = Util.makeName("", lhs.firstName, lhs.middleName, lhs.lastName);
                        String rhsName = Util.makeName("", rhs.firstName, rhs.middleName, rhs.lastName);
                        return lhsName.compareToIgnoreCase(rhsName);
                    }
                };
            }
            // Uses the same insertion rule as above, ordering by first, middle and last name and
            // ignoring case.
            int searchIndex = Collections.binarySearch(familyMemberShortInfoList, newFamilyMemberShortInfo, _familyMemberShortInfoComparator);
            if (searchIndex < 0)
                familyMemberShortInfoList.add(-searchIndex - 1, newFamilyMemberShortInfo);
            else
                familyMemberShortInfoList.add(searchIndex, newFamilyMemberShortInfo);
        }
    }

    public void setAddMemberEventListener(AddMemberEventListener listener) {
        _addMemberEventListener = listener;
    }

    /**
     * Local state changes only after the server confirms the delete. The member is removed from
     * SessionData by id and by object, and from _familyMembers by equals.
     */
    public void executeDeleteFamilyMember(int languageId, final FamilyMember familyMember) {
        notifyBusyStateChange(true, _eventListener);

        _userApi.deleteFamilyMember(languageId, _user.getUserId(), familyMember.memberUserId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response response2) {
                _sessionData.removeFromMyFamily(familyMember.memberUserId);
                _sessionData.removeFromMyFamily(familyMember);
                _familyMembers.remove(familyMember);
                User sessionUser = (_primaryUser != null)? _primaryUser : _sessionData.getUser();
                List<FamilyMemberShortInfo> familyMemberShortInfoList = sessionUser.getFamilyMembersShortInfo();
                // An index loop with a break, so only the first entry with a matching memberUserId
                // is removed and the list is not changed again while the loop is still iterating
                // over it.
                for (int i = 0; i < familyMemberShortInfoList.size(); i++) {
                    if (familyMemberShortInfoList.get(i).memberUserId == familyMember.memberUserId) {
                        familyMemberShortInfoList.remove(i);
                        break;
                    }
                }
                // The delete response is stored after the local cleanup, so the listener sees the
                // lists without the member.
                _deleteResponse = response;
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
     * Copies the updated fields onto the entry with the same uniqueId, then re-sorts because the
     * name may have changed. If no entry matches, nothing is added and the list is only re-sorted.
     * If the list was never loaded, the updated member becomes its only entry.
     */
    public void updateMember(FamilyMember updatedFamilyMember) {

        if (_familyMembers != null) {
            if (_familyMemberComparator == null) {
                _familyMemberComparator = new Comparator<FamilyMember>() {
                    @Override
                    public int compare(FamilyMember lhs, FamilyMember rhs) {
                        // Family members are ordered by their full names, ignoring case
                        BaseUser lhsUser = lhs.memberUser;
                        BaseUser rhsUser = rhs.memberUser;
                        String lhsName = Util.makeName("", lhsUser.getFirstName(), lhsUser.getMiddleName(), lhsUser.getLastName());
                        String rhsName = Util.makeName("", rhsUser.getFirstName(), rhsUser.getMiddleName(), rhsUser.getLastName());
                        return lhsName.compareToIgnoreCase(rhsName);
                    }
                };
            }

            for(FamilyMember familyMember : _familyMembers) {
                if (familyMember == null)
                    continue;

                if (familyMember.uniqueId == updatedFamilyMember.uniqueId) {
                    familyMember.memberUser = updatedFamilyMember.memberUser;
                    familyMember.nickName = updatedFamilyMember.nickName;
                    familyMember.emergencyContact = updatedFamilyMember.emergencyContact;
                    familyMember.relationshipId = updatedFamilyMember.relationshipId;
                    familyMember.relationshipName = updatedFamilyMember.relationshipName;
                    break;
                }
            }
            Collections.sort(_familyMembers, _familyMemberComparator);
        }
        else {
            _familyMembers = new ArrayList<FamilyMember>();
            _familyMembers.add(updatedFamilyMember);
        }

        User sessionUser = (_primaryUser != null)? _primaryUser : _sessionData.getUser();
        List<FamilyMemberShortInfo> familyMemberShortInfoList = sessionUser.getFamilyMembersShortInfo();

        // An empty short-info list gets a new entry built from the member. Otherwise the entry
        // with the same uniqueId gets the new names, and the list is then sorted by each entry's
        // toString(), ignoring case.
        if (familyMemberShortInfoList.size() == 0) {
            FamilyMemberShortInfo newFamilyMemberShortInfo = new FamilyMemberShortInfo();
            newFamilyMemberShortInfo.copyFrom(updatedFamilyMember.memberUser);
            familyMemberShortInfoList.add(newFamilyMemberShortInfo);
        }
        else {
            for(FamilyMemberShortInfo familyMemberShortInfo : familyMemberShortInfoList) {
                if (familyMemberShortInfo.uniqueId == updatedFamilyMember.uniqueId) {
                    familyMemberShortInfo.firstName = updatedFamilyMember.memberUser.getFirstName();
                    familyMemberShortInfo.middleName = updatedFamilyMember.memberUser.getMiddleName();
                    familyMemberShortInfo.lastName = updatedFamilyMember.memberUser.getLastName();
                    break;
                }
            }
            Collections.sort(familyMemberShortInfoList, (lhs, rhs) -> lhs.toString().compareToIgnoreCase(rhs.toString()));
        }

        if (_eventListener != null)
            _eventListener.onFamilyMembersFetched(null);
    }

    /**
     * Two users share a login when each has a mobile-number field and the first values match,
     * ignoring case. The result is false if either value is missing, if targetUser is null or if
     * the session state is invalid. The comparison is always with SessionData's current user, not
     * _user or _primaryUser.
     */
    public boolean isSharedLogin(BaseUser targetUser) {
        boolean isSharedLogin = false;

        if (targetUser != null && _sessionData != null && _sessionData.isInstanceStateValid()) {
            User selfUser = _sessionData.getUser();
            Field selfLoginField = selfUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
            String selfLoginId = (selfLoginField != null)? selfLoginField.getFirst() : null;
            Field targetLoginField = targetUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
            String targetLoginId = (targetLoginField != null)? targetLoginField.getFirst() : null;
            if (selfLoginId != null && targetLoginId != null && selfLoginId.equalsIgnoreCase(targetLoginId))
                isSharedLogin = true;
        }
        return isSharedLogin;
    }

    /**
     * Uses SessionData's member-id lookup, which executeGetFamilyMembers builds. The result is
     * false for a null user or an invalid session.
     */
    public boolean isFamilyMember(BaseUser targetUser) {
        if (targetUser != null && _sessionData != null && _sessionData.isInstanceStateValid() && _sessionData.isMyFamilyMember(targetUser.getUserId()))
            return true;
        return false;
    }

    /**
     * Scans the list in order by userId and returns the first match, or null. Entries with no
     * memberUser are skipped.
     */
    public FamilyMember getFamilyMember(BaseUser targetUser) {
        FamilyMember familyMember = null;
        if (_familyMembers != null && targetUser != null) {
            for (FamilyMember member : _familyMembers) {
                if (member.memberUser != null && member.memberUser.getUserId() == targetUser.getUserId()) {
                    familyMember = member;
                    break;
                }
            }
        }
        return familyMember;
    }

    /**
     * Puts a placeholder relationship with id -100 at the front of the list. Only index 0 is
     * checked, so repeated calls add it once while it stays first. A later fetch replaces the
     * whole list and drops it.
     */
    public void addUndefinedRelationship(String name) {
        Relationship undefinedRelationship = new Relationship();
        undefinedRelationship.id = -100;
        undefinedRelationship.name = name;

        if (_relationshipList == null)
            _relationshipList = new ArrayList<Relationship>();

        if (_relationshipList.size() == 0)
            _relationshipList.add(undefinedRelationship);
        else if (_relationshipList.get(0).id != undefinedRelationship.id)
            _relationshipList.add(0, undefinedRelationship);
    }

    public User getPrimaryUser() {
        return _primaryUser;
    }

    /**
     * When set, the member edits in addMember, updateMember and delete go to this user's
     * short-info list instead of the session user's.
     */
    public void setPrimaryUser(User primaryUser) {
        _primaryUser = primaryUser;
    }

    User _user;
    User _primaryUser;
    UserApi _userApi;
    List<FamilyMember> _familyMembers;
    List<Relationship> _relationshipList;
    EventListener _eventListener;
    SessionData _sessionData;
    /**
     * The next three fields are the pending results that the callbacks set and notifyResponse
     * delivers and clears.
     */
    RetrofitError _responseException;
    FamilyMemberListResponse _familyMemberListResponse;
    BaseResponse _deleteResponse;
    /**
     * Comparators are created on first use and then reused.
     */
    Comparator<FamilyMember> _familyMemberComparator;
    Comparator<FamilyMemberShortInfo> _familyMemberShortInfoComparator;
    AddMemberEventListener _addMemberEventListener;

    /**
     * Notified only by addMember, after the member is in the local list and in SessionData.
     */
    public interface AddMemberEventListener {
        public void onAddFamilyMember(FamilyMember familyMember);
    }
}
