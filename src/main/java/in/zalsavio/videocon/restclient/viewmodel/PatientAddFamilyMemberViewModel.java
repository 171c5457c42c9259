/*
 * Holds the state behind a screen that adds or edits a patient's family member: the member being
 * edited, the primary user who owns the family lists, practice and queue ids, spoken-language
 * selections, and the relationship list from SessionData. Setters write straight into
 * mFamilyMember and its memberUser. executeUpdateFamilyMember then sends the member to UserApi as
 * an add or an update, depending on mMode. On success the response is merged into the primary
 * user's familyMembersList and familyMembersShortInfo and published through
 * mAddMemberResponseLiveData. Busy state goes through TaskNotifier and notifyBusyStateChange.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PatientAddFamilyMemberViewModel extends AndroidArchBaseViewModel {
    /**
     * MODE_ADD selects the add call in executeUpdateFamilyMember. Any other value, including the
     * default 0, takes the update path.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_UPDATE = 2;
    /**
     * Invocation-source values stored by setInvokeFrom; here they are only read back through
     * getInvokeFrom.
     */
    public static final int INVOKE_FROM_APPOINTMENT = 1;
    public static final int INVOKE_FROM_RECORDS = 2;
    public static final int INVOKE_FROM_SEARCH = 3;
    /**
     * Owner of the family lists that successful responses are merged into. While it is null,
     * addFamilyMember and updateFamilyMember do nothing.
     */
    private BaseUser mPrimaryUser;
    /**
     * The three injected fields are filled by the inject call in the constructor and are available
     * only after it returns.
     */
    @Inject
    SessionData mSessionData;
    @Inject
    UserApi mUserApi;
    @Inject
    TaskNotifier mTaskNotifier;
    private User mUser;
    private int mMode;
    private FamilyMember mFamilyMember;
    private int mPracticeId;
    private int mQueueId;
    private int mInvokeFrom;
    /**
     * Stores the most recent RetrofitError from either callback; a later success does not clear
     * it.
     */
    private RetrofitError mResponseException;
    private MutableLiveData<List<Relationship>> mValueListLiveData = new MutableLiveData<>();
    private MutableLiveData<FamilyMemberAddResponse> mAddMemberResponseLiveData = new MutableLiveData<>();
    /**
     * Language choices whose selected flags drive getLanguage, updateLanguage and
     * markSelectedLanguages.
     */
    private List<SpokenLanguage> _spokenLanguages = new ArrayList<>();
    /**
     * Comma-separated names of the selected languages. It is rebuilt by getLanguage and
     * updateLanguage and overwritten by setMemberLanguage.
     */
    private String _language;
    /**
     * Both comparators order by the full name from Util.makeName, ignoring case. addFamilyMember
     * relies on them to keep the primary user's lists sorted for binarySearch insertion.
     */
    private Comparator<FamilyMember> mFamilyMemberComparator;
    private Comparator<FamilyMemberShortInfo> mFamilyMemberShortInfoComparator;

    public PatientAddFamilyMemberViewModel() {
        // Injection has to run first because the session lookup below reads mSessionData.
        RestClient.getClientProviderComponent().inject(this);

        if (mSessionData != null) {
            mUser = mSessionData.getUser();
            List<FamilyMember> memberList = mSessionData.getMyFamilyMembers();
            if (memberList != null && memberList.size() > 0) {
                FamilyMember pm = memberList.get(0);
            }
        }

        mFamilyMemberComparator = new Comparator<FamilyMember>() {
            @Override
            public int compare(FamilyMember fm1, FamilyMember fm2) {
                // Both members must carry a memberUser, since its name parts are read directly.
                BaseUser user1 = fm1.memberUser;
                BaseUser user2 = fm2.memberUser;
                String name1 = Util.makeName("", user1.getFirstName(), user1.getMiddleName(), user1.getLastName());
                String name2 = Util.makeName("", user2.getFirstName(), user2.getMiddleName(), user2.getLastName());
                return name1.compareToIgnoreCase(name2);
            }
        };

        mFamilyMemberShortInfoComparator = new Comparator<FamilyMemberShortInfo>() {
            @Override
            public int compare(FamilyMemberShortInfo fm1, FamilyMemberShortInfo fm2) {
                String name1 = Util.makeName("", fm1.firstName, fm1.middleName, fm1.lastName);
                String name2 = Util.makeName("", fm2.firstName, fm2.middleName, fm2.lastName);
                return name1.compareToIgnoreCase(name2);
            }
        };
    }

    public BaseUser getPrimaryUser() {
        return mPrimaryUser;
    }

    public void setPrimaryUser(BaseUser user) {
        mPrimaryUser = user;
    }

    public FamilyMember getFamilyMember() {
        return mFamilyMember;
    }

    public void setFamilyMember(FamilyMember familyMember) {
        mFamilyMember = familyMember;
    }

    public int getInvokeFrom() {
        return mInvokeFrom;
    }

    public void setInvokeFrom(int invokeFrom) {
        mInvokeFrom = invokeFrom;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getPracticeId() {
        return mPracticeId;
    }

    public void setPracticeId(int practiceId) {
        mPracticeId = practiceId;
    }

    public int getQueueId() {
        return mQueueId;
    }

    public void setQueueId(int queueId) {
        mQueueId = queueId;
    }

    public String getLanguage() {
        if (_spokenLanguages == null)
            return "";
        // The text is rebuilt on every call from the selected entries, skipping null ones. For
        // example, selected English and Hindi give "English, Hindi", and no selection gives an
        // empty string.
        _language = "";
        for (SpokenLanguage spokenLanguage : _spokenLanguages) {
            if (spokenLanguage == null)
                continue;
            if (!spokenLanguage.isSelected())
                continue;
            if (_language.length() > 0)
                _language += ", ";
            _language += spokenLanguage.getName();
        }
        return _language;
    }

    public List<SpokenLanguage> getLanguages() {
        // Never returns null, so callers can iterate directly. The non-empty case returns the live
        // list, so selection flags changed through it are seen by getLanguage.
        return _spokenLanguages == null ? Collections.<SpokenLanguage>emptyList() : _spokenLanguages;
    }

    /*
     * Save selected language to the user object
     */
    public String updateLanguage() {
        _language = "";
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return _language;
        // Field 9 receives the selected language ids as strings. Its values are cleared first so
        // the stored set matches the current selection exactly.
        Field field = mFamilyMember.memberUser.addField(9);
        field.getValues().clear();
        for (SpokenLanguage spokenLanguage : _spokenLanguages) {
            if (!spokenLanguage.isSelected())
                continue;
            field.getValues().add(String.valueOf(spokenLanguage.getId()));
            if (_language.length() > 0)
                _language += ", ";
            _language += spokenLanguage.getName();
        }
        return _language;
    }

    /*
     * Update the language list. Mark the individual items selected if required
     */
    public void markSelectedLanguages() {
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return;
        BaseUser user = mFamilyMember.memberUser;
        // Reads the same field 9 that updateLanguage writes, so each language id is compared as
        // String.valueOf of that id.
        Set<String> Languages = user.addField(9).getValues();
        if (_spokenLanguages.size() == 0)
            return;
        for (SpokenLanguage spokenLanguage : _spokenLanguages) {
            // Every entry's flag is reset, so languages absent from the field end up deselected.
            boolean selected = Languages.contains(String.valueOf(spokenLanguage.getId()));
            spokenLanguage.setSelected(selected);
        }
    }

    public MutableLiveData<List<Relationship>> getValueListLiveData() {
        return mValueListLiveData;
    }

    public void setValueListLiveData(List<Relationship> valueList) {
        mValueListLiveData.setValue(valueList);
    }

    public List<Relationship> getRelationshipList() {
        if (mSessionData == null)
            return null;
        return mSessionData.relationshipList;
    }

    /**
     * Returns the position of the member's relationship id in the session list, counting null
     * entries so the index matches list positions. A missing member, a non-positive id, an empty
     * list or no match all give 0. For example, ids [-100, 3, 7] with relationshipId 7 give 2.
     */
    public int getSelectedRelationShip() {
        if (mFamilyMember == null) {
            return 0;
        }
        if (mFamilyMember.relationshipId <= 0)
            return 0;

        List<Relationship> relationships = getRelationshipList();
        int currentRelationship = mFamilyMember.relationshipId;

        int index = 0;
        if (relationships == null || relationships.isEmpty())
            return index;
        for (Relationship relationship : relationships) {
            if (relationship == null) {
                ++index;
                continue;
            }
            if (relationship.id == currentRelationship) {
                return index;
            }
            ++index;
        }
        return 0;
    }

    /**
     * Acts only when the session holds relationships. The caller's label is prepended as the -100
     * entry, then the same list object is posted to observers.
     */
    public void executeGetValueList(int parentId, String others) {
        List<Relationship> relationships = getRelationshipList();
        if (relationships != null && relationships.size() > 0) {
            initializeRelationShipList(others);
            setValueListLiveData(relationships);
        }
    }

    /**
     * getMemberName, getNickName, getMemberMobileNumber and setMemberPatientId dereference the
     * member without a guard, so callers should check this first.
     */
    public boolean validMemberUser() {
        return mFamilyMember != null && mFamilyMember.memberUser != null;
    }

    public String getMemberName() {
        return Util.makeName(mFamilyMember.memberUser);
    }

    public String getNickName() {
        return mFamilyMember.nickName;
    }

    public String getMemberPatientId() {
        String id = "";
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return id;
        // Picks the patient id recorded for mPracticeId from the member's per-practice ids.
        id = Util.getPracticePatientId(mFamilyMember.memberUser.practicePatientIds, mPracticeId);
        return id;
    }

    public String getMemberMobileNumber() {
        String number = "";
        // Gives the first value of the mobile field, or an empty string when the field is absent.
        Field field = mFamilyMember.memberUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        if (field != null) {
            number = field.getFirst();
        }
        return number;
    }

    public String getPrimaryUserMobileNumber() {
        String number = "";
        if (mPrimaryUser == null)
            return number;
        Field field = mPrimaryUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        if (field != null) {
            number = field.getFirst();
        }
        return number;
    }

    public boolean isEmergencyContact() {
        boolean yes = false;
        if (mFamilyMember == null)
            return yes;
        yes = mFamilyMember.emergencyContact;
        return yes;
    }

    public boolean isSharedLogin() {
        boolean yes = false;
        if (mPrimaryUser != null && mFamilyMember != null && mFamilyMember.memberUser != null) {
            Field primaryUserMobileNumberField = mPrimaryUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
            String primaryUserMobileNumber = primaryUserMobileNumberField == null ? "" : primaryUserMobileNumberField.getFirst();
            String memberMobileNumber = getMemberMobileNumber();
            // True only when the two first mobile numbers are equal, ignoring case. A missing
            // field counts as an empty string, so two users who both lack the field count as a
            // shared login.
            yes = primaryUserMobileNumber != null && memberMobileNumber != null && primaryUserMobileNumber.equalsIgnoreCase(memberMobileNumber);
        }
        return yes;
    }

    public void setMemberRelationship(Relationship relationship) {
        if (mFamilyMember == null)
            return;
        if (relationship == null) {
            // A null relationship resets the id to 0, which getSelectedRelationShip maps to
            // position 0.
            mFamilyMember.relationshipId = 0;
            mFamilyMember.relationshipName = "";
            return;
        }
        mFamilyMember.relationshipId = relationship.id;
        mFamilyMember.relationshipName = relationship.name;
    }

    public void setMemberEmergencyContact(boolean yes) {
        if (mFamilyMember == null)
            return;
        mFamilyMember.emergencyContact = yes;
    }

    public void setMemberLanguage(String language) {
        // The text is kept only for shared-login members; otherwise the call is ignored.
        if (!isSharedLogin())
            return;
        _language = language;
    }

    public void setMemberName(String name) {
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return;
        Util.setName(name, mFamilyMember.memberUser);
    }

    public void setMemberNickName(String name) {
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return;
        mFamilyMember.nickName = name;
    }

    public void setMemberMobileNumber(String number) {
        if (mFamilyMember == null || mFamilyMember.memberUser == null)
            return;
        // A null number leaves the field untouched. Other input is trimmed and stored as the first
        // value of field 1.
        if (number == null)
            return;
        number = number.trim();
        Field field = mFamilyMember.memberUser.addField(1);
        field.setFirst(number);
    }

    public void setMemberPatientId(String patientId) {
        List<PracticePatientId> practicePatientIds = mFamilyMember.memberUser.practicePatientIds;
        PracticePatientId practicePatientId = null;
        // Creates the id list and the entry for mPracticeId when they are missing, so the id
        // always ends up recorded against the current practice. An existing entry for that
        // practice is overwritten.
        if (practicePatientIds == null) {
            practicePatientIds = new ArrayList<>();
            mFamilyMember.memberUser.practicePatientIds = practicePatientIds;
        } else {
            practicePatientId = Util.getPatientId(practicePatientIds, mPracticeId);
        }
        if (practicePatientId == null) {
            practicePatientId = new PracticePatientId();
            practicePatientId.practiceId = mPracticeId;
            practicePatientIds.add(practicePatientId);
        }
        practicePatientId.patientId = patientId;
    }

    /**
     * Executes the task for submitting family member details.
     *
     * @param languageId language id set on the submitted family member
     */
    public void executeUpdateFamilyMember(int languageId) {
        // If the member has no owner id yet, it takes the primary user's id. If that id is also 0,
        // the submit is abandoned with no request and no callback.
        if (mFamilyMember != null && mFamilyMember.primaryUserId == 0 && mPrimaryUser != null) {
            mFamilyMember.primaryUserId = mPrimaryUser.getUserId();
        }
        if (mFamilyMember != null && mFamilyMember.primaryUserId == 0 && mPrimaryUser != null) {
            return;
        }
        FamilyMemberAddRequest familyMemberAddRequest = new FamilyMemberAddRequest();
        familyMemberAddRequest.familyMember = mFamilyMember;
        // The language id is written onto mFamilyMember itself, because the request holds that
        // same object.
        familyMemberAddRequest.familyMember.languageId = languageId;
        familyMemberAddRequest.practiceId = mPracticeId;
        familyMemberAddRequest.queueId = mQueueId;

        if (mMode == MODE_ADD) {
            // The task id is registered while the add request runs and removed in both callbacks.
            // Update uses its own id the same way.
            taskStateChanged(true, TaskNotifier.TASK_ID_ADD_FAMILY_MEMBER);
            mUserApi.addFamilyMember(familyMemberAddRequest, new Callback<FamilyMemberAddResponse>() {
                @Override
                public void success(FamilyMemberAddResponse familyMemberAddResponse, Response response) {
                    // The local lists are updated first. In this path the busy state clears before
                    // observers receive the response, while the update path posts the response
                    // first.
                    addFamilyMember(familyMemberAddResponse);
                    taskStateChanged(false, TaskNotifier.TASK_ID_ADD_FAMILY_MEMBER);
                    setAddMemberResponseLiveData(familyMemberAddResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    taskStateChanged(false, TaskNotifier.TASK_ID_ADD_FAMILY_MEMBER);
                    // The error is recorded and forwarded to notifyError. No LiveData value is
                    // posted, so observers of the response see nothing.
                    mResponseException = error;
                    notifyError(error);
                }
            });
        } else {
            taskStateChanged(true, TaskNotifier.TASK_ID_UPDATE_FAMILY_MEMBER);
            mUserApi.updateFamilyMember(familyMemberAddRequest, new Callback<FamilyMemberAddResponse>() {
                @Override
                public void success(FamilyMemberAddResponse familyMemberAddResponse, Response response) {
                    updateFamilyMember(familyMemberAddResponse);
                    setAddMemberResponseLiveData(familyMemberAddResponse);
                    taskStateChanged(false, TaskNotifier.TASK_ID_UPDATE_FAMILY_MEMBER);
                }

                @Override
                public void failure(RetrofitError error) {
                    taskStateChanged(false, TaskNotifier.TASK_ID_UPDATE_FAMILY_MEMBER);
                    mResponseException = error;
                    notifyError(error);
                }
            });
        }
    }

    void addFamilyMember(FamilyMemberAddResponse familyMemberAddResponse) {
        if (mPrimaryUser == null || familyMemberAddResponse == null)
            return;
        FamilyMember familyMember = familyMemberAddResponse.familyMember;
        List<FamilyMember> familyMembers = mPrimaryUser.familyMembersList;
        if (familyMembers == null) {
            familyMembers = new ArrayList<>();
            familyMembers.add(familyMemberAddResponse.familyMember);
            mPrimaryUser.familyMembersList = familyMembers;
        } else {
            // binarySearch with the name comparator finds the insertion point. A negative result
            // -(p)-1 becomes p; for example, -3 inserts at index 2. An equal name returns its own
            // index, so the new member goes in front of it. The list stays sorted only if it was
            // sorted before.
            int index = Collections.binarySearch(familyMembers, familyMember, mFamilyMemberComparator);
            if (index < 0)
                index = -index - 1;
            familyMembers.add(index, familyMember);
        }

        // A short-info copy of the member's user goes into the parallel list, using the same
        // sorted insertion.
        FamilyMemberShortInfo familyMemberShortInfo = new FamilyMemberShortInfo();
        familyMemberShortInfo.copyFrom(familyMember.memberUser);
        List<FamilyMemberShortInfo> familyMemberShortInfos = mPrimaryUser.familyMembersShortInfo;
        if (familyMemberShortInfos == null) {
            familyMemberShortInfos = new ArrayList<>();
            mPrimaryUser.familyMembersShortInfo = familyMemberShortInfos;
            familyMemberShortInfos.add(familyMemberShortInfo);
        } else {
            int index = Collections.binarySearch(familyMemberShortInfos, familyMemberShortInfo, mFamilyMemberShortInfoComparator);
            if (index < 0)
                index = -index - 1;
            familyMemberShortInfos.add(index, familyMemberShortInfo);
        }
    }

    /**
     * Existing members are matched by memberUserId and updated in place with copy. A member not
     * found in an existing list is not added. A null list is replaced by a one-element list.
     */
    void updateFamilyMember(FamilyMemberAddResponse familyMemberAddResponse) {
        if (mPrimaryUser == null || familyMemberAddResponse == null || familyMemberAddResponse.familyMember == null)
            return;
        FamilyMember familyMember = familyMemberAddResponse.familyMember;
        if (mPrimaryUser.familyMembersList != null) {
            int newUserId = familyMember.memberUserId;
            for (FamilyMember existingFamilyMember : mPrimaryUser.familyMembersList) {
                if (existingFamilyMember == null)
                    continue;
                if (existingFamilyMember.memberUserId == newUserId) {
                    existingFamilyMember.copy(familyMember);
                    break;
                }
            }
        } else {
            List<FamilyMember> newList = new ArrayList<>();
            newList.add(familyMember);
            mPrimaryUser.familyMembersList = newList;
        }

        // Short infos are matched by uniqueId and refreshed from the member's user. When the list
        // exists but has no match, nothing is added; only a missing list leads to a new list
        // holding one fresh entry.
        List<FamilyMemberShortInfo> familyMemberShortInfos = mPrimaryUser.familyMembersShortInfo;
        if (familyMemberShortInfos != null) {
            for (FamilyMemberShortInfo shortInfo : familyMemberShortInfos) {
                if (shortInfo == null)
                    continue;
                if (shortInfo.uniqueId == familyMember.uniqueId) {
                    shortInfo.copyFrom(familyMember.memberUser);
                    return;
                }
            }
            return;
        } else {
            familyMemberShortInfos = new ArrayList<>();
            mPrimaryUser.familyMembersShortInfo = familyMemberShortInfos;
        }
        FamilyMemberShortInfo shortInfo = new FamilyMemberShortInfo();
        shortInfo.copyFrom(familyMember.memberUser);
        familyMemberShortInfos.add(shortInfo);
    }

    public MutableLiveData<FamilyMemberAddResponse> getAddMemberResponseLiveData() {
        return mAddMemberResponseLiveData;
    }

    public void setAddMemberResponseLiveData(FamilyMemberAddResponse response) {
        mAddMemberResponseLiveData.setValue(response);
    }

    /**
     * Prepends a pseudo relationship with id -100 and the given label to the shared session list.
     * The check on the first entry makes repeated calls insert it only once, so the first label
     * wins. The list is changed in place, so every reader of SessionData.relationshipList sees the
     * extra entry.
     */
    public void initializeRelationShipList(String option) {
        List<Relationship> relationShipList = mSessionData.relationshipList;
        if (relationShipList == null || relationShipList.isEmpty())
            return;
        Relationship relationShip = relationShipList.get(0);
        if (relationShip != null && relationShip.id == -100)
            return;

        relationShip = new Relationship();
        relationShip.id = -100;
        relationShip.name = option;
        relationShipList.add(0, relationShip);
    }

    /**
     * A start adds the task id and anything else removes it, then the busy notification carries
     * the same flag. Each request pairs one add with one remove.
     */
    public void taskStateChanged(boolean start, int task) {
        if (start)
            mTaskNotifier.add(task);
        else
            mTaskNotifier.remove(task);
        notifyBusyStateChange(start);
    }
}
