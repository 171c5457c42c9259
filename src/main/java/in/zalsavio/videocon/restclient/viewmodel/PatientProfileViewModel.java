/*
 * Backs a patient profile screen by holding one BaseUser and exposing its contact fields,
 * languages and identifiers as display values. Three server calls run from here: the values list,
 * a change of group membership and a user fetch. The values-list and add-member outcomes reach the
 * screen through ProfileViewModelEventListener via the notify methods, while fetched users are
 * published through LiveData. Fetched users also go into a most-recent-first cache of up to 15
 * entries, which isProfileAvailable searches by the current user id so that a fetch can be
 * skipped. A user must be set, through setUser, a cache hit or a fetch, before the field getters
 * run, because most of them dereference it.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.collection.CircularArray;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PatientProfileViewModel extends BaseViewModel {

    /**
     * Upper bound on the User objects that cacheUser keeps.
     */
    final static int USER_FORM_CACHE_SIZE = 15;

    /**
     * Receives the results of the asynchronous calls; the busy and error callbacks come from
     * BusyStateChangeListener.
     */
    public interface ProfileViewModelEventListener extends BusyStateChangeListener {
        /**
         * Notifies when add group member is done.
         */
        void onAddGroupMember(ErrorInfo errorInfo);

        void onValuesListFetched(ErrorInfo errorInfo);
    }

    private ValuesListApi _valuesListApi;
    private UserApi _userApi;
    private SessionData _sessionData;
    private BaseUser _user;
    private ProfileViewModelEventListener _profileViewModelEventListener;
    /**
     * One error slot shared by all three calls; each notify method clears it only after handing it
     * to a listener.
     */
    private RetrofitError _responseException;
    /**
     * Kept after the values-list call so that findLanguage and getLanguage can resolve language
     * ids later.
     */
    private ValuesListResponse _valuesListResponse;
    private GroupMemberAddResponse _groupMemberAddResponse;

    private int _enterpriseId;
    private boolean _demographyDetailsAccepted;
    /**
     * The constructor argument only sizes the initial storage; cacheUser enforces the bound.
     */
    private CircularArray<User> _profileCacheList = new CircularArray<>
            (USER_FORM_CACHE_SIZE);
    private MutableLiveData<User> _liveDataUser = new MutableLiveData<>();

    @Inject
    public PatientProfileViewModel(Validator validator, ValuesListApi valuesListApi,
                                   SessionData sessionData, UserApi userApi) {
        super(validator);
        _valuesListApi = valuesListApi;
        _userApi = userApi;
        _sessionData = sessionData;
    }

    public void setProfileViewModelEventListener(ProfileViewModelEventListener profileViewModelEventListener) {
        _profileViewModelEventListener = profileViewModelEventListener;
    }


    public void getValuesList(int languageId) {
        // Needs _user to be set, because its id is sent with the request.
        _valuesListApi.getValuesList(languageId, _user.getUserId(), new Callback<ValuesListResponse>() {

            @Override
            public void success(ValuesListResponse valuesListResponse, Response response) {
                PatientProfileViewModel.this._valuesListResponse = valuesListResponse;
                notifyValuesListResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                PatientProfileViewModel.this._responseException = error;
                notifyValuesListResponse();
            }


        });
    }

    private void notifyValuesListResponse() {
        // Busy state is cleared before the result is reported.
        notifyBusyStateChange(false, _profileViewModelEventListener);
        // An error wins over a stored values list; with no listener set, the error stays stored
        // and a later notify call delivers it.
        if (_responseException != null) {
            if (_profileViewModelEventListener != null) {
                _profileViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        } else if (_valuesListResponse != null) {
            if (_profileViewModelEventListener != null) {
                _profileViewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());
            }
        }
    }

    public void setUser(BaseUser user) {
        this._user = user;
    }

    public String getProfileImage() {
        // Returns an empty string instead of null when the user or the picture is missing.
        return _user != null && !TextUtils.isEmpty(_user.profilePicture) ? _user.profilePicture : "";
    }

    public int getUserId() {
        // Returns 0 when no user is set, and executeGetUser and isProfileAvailable then use id 0.
        return _user != null ? _user.getUserId() : 0;
    }

    public String getName() {
        return Util.makeName(_user);
    }

    public Date getDob() {
        return _user.dateOfBirth;
    }

    public String getMobileNumber() {
        Field mobileNumField = _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String mobileNum = mobileNumField != null ? mobileNumField.getFirst() : null;
        // The mobile, landline and alternate-mobile getters return "" when the value is absent,
        // whereas the email and social-link getters return null.
        return mobileNum != null && mobileNum.length() != 0 ? mobileNum : "";
    }

    public String getLandLine() {
        Field landLineField = _user.lookupField(Field.FIELD_ID_LANDLINE);
        String landLineNum = landLineField != null ? landLineField.getFirst() : null;
        return landLineNum != null && landLineNum.length() != 0 ? landLineNum : "";

    }

    public String getEmail() {
        Field emailField = _user.lookupField(Field.FIELD_ID_E_MAIL);
        return emailField != null ? emailField.getFirst() : null;
    }

    public String getAlternateMobileNumber() {
        Field amobileNumField = _user.lookupField(Field.FIELD_ID_ALTERNATE_MOBILE_NUMBER);
        String amobileNum = amobileNumField != null ? amobileNumField.getFirst() : null;
        return amobileNum != null && amobileNum.length() != 0 ? amobileNum : "";
    }

    public String getAlternateEmail() {
        Field alternateEmailField = _user.lookupField(Field.FIELD_ID_ALTERNATE_EMAIL);
        return alternateEmailField != null ? alternateEmailField.getFirst() : null;
    }

    public String getTwitterLink() {
        Field twitterField = _user.lookupField(Field.FIELD_ID_TWITTER);
        return twitterField != null ? twitterField.getFirst() : null;
    }

    public String getLinkedInLink() {
        Field linkedInField = _user.lookupField(Field.FIELD_ID_LINKED_IN);
        return linkedInField != null ? linkedInField.getFirst() : null;
    }

    public String getFaceBookLink() {
        Field facebookField = _user.lookupField(Field.FIELD_ID_FACEBOOK);
        return facebookField != null ? facebookField.getFirst() : null;
    }

    public String getLanguage() {
        Field languageField = _user.lookupField(Field.FIELD_ID_LANGUAGES);
        String contactLanguages = "";
        if (languageField != null) {
            // Each value is parsed as a numeric language id; values that are not numbers are
            // skipped, and ids missing from the values list are dropped. For example, the values
            // "3", "x" and "5", where the values list names 3 as A and 5 as B, give "A, B".
            for (String title : languageField.getValues()) {
                int titleId;
                try {
                    titleId = Integer.parseInt(title);
                } catch (NumberFormatException nfe) {
                    continue;
                }
                SpokenLanguage spokenLanguage = findLanguage(titleId);
                if (spokenLanguage != null) {
                    if (contactLanguages.length() > 0) {
                        contactLanguages += ", ";
                    }
                    contactLanguages += spokenLanguage.getName();
                }
            }
        }
        return contactLanguages;
    }

    SpokenLanguage findLanguage(int languageId) {
        // Before getValuesList succeeds, every lookup returns null, so getLanguage yields "".
        if (_valuesListResponse == null) {
            return null;
        }
        for (SpokenLanguage spokenLanguage : _valuesListResponse.getSpokenLanguages()) {
            if (spokenLanguage.getId() == languageId) {
                return spokenLanguage;
            }
        }
        return null;
    }

    public int getGenderId() {
        return _user.genderId;
    }

    public void addGroupMember(final int patientId, final boolean isMember, int languageId) {
        notifyBusyStateChange(true, _profileViewModelEventListener);
        GroupMemberAddRequest request = new GroupMemberAddRequest();
        request.setGroupTypeId(GroupType.GROUP_TYPE_MY_PATIENTS);
        // The owner is the session's logged-in user and the member is patientId; the profile's own
        // _user is not part of the request.
        request.setOwnerUserId(_sessionData.getUser().getUserId());
        request.setEnterpriseId(_enterpriseId);
        request.setMemberUserId(patientId);
        request.setLanguageId(languageId);
        // isMember true sends mode 2 and, on success, removes the patient from the session's
        // own-patient set; false sends mode 1 and adds the patient.
        if (isMember) {
            request.setMode(2);
        } else {
            request.setMode(1);
        }
        _userApi.addGroupMember(request, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(GroupMemberAddResponse groupMemberAddResponse, Response response) {
                // Stored even when unsuccessful, so that notifyAddMemberResponse reports its
                // ErrorInfo.
                PatientProfileViewModel.this._groupMemberAddResponse = groupMemberAddResponse;
                //update SessionData, only when the server accepted the change
                if (groupMemberAddResponse == null || groupMemberAddResponse.isSuccessful()) {
                    if (isMember) {
                        _sessionData.removeFromMyPatients(patientId);

                    } else {
                        _sessionData.addToMyPatients(patientId);

                    }
                }
                notifyAddMemberResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                // Cleared so that a response left by an earlier call is not reported in place of
                // this error.
                PatientProfileViewModel.this._groupMemberAddResponse = null;
                PatientProfileViewModel.this._responseException = error;
                notifyAddMemberResponse();
            }

        });
    }

    /**
     * A stored add response is reported in preference to an error. A failed call clears the
     * stored response, so its error is what the listener receives.
     */
    void notifyAddMemberResponse() {
        notifyBusyStateChange(false, _profileViewModelEventListener);
        if (_groupMemberAddResponse != null) {
            if (_profileViewModelEventListener != null) {
                _profileViewModelEventListener.onAddGroupMember(_groupMemberAddResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_profileViewModelEventListener != null) {
                _profileViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }

    }

    public int getEnterpriseId() {
        return _enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this._enterpriseId = enterpriseId;
    }

    public BaseUser getUser() {
        return _user;
    }

    public String getIdentifier(int identificationType) {
        String identifier = "";
        if (_sessionData != null && _user != null) {
            // The identification type is first mapped to a profile field id through the session
            // data; a type without a mapping gives "".
            IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(identificationType);
            if (identificationTypesProfileField == null) {
                return "";
            }
            Field field = _user.lookupField(identificationTypesProfileField.fieldId);
            identifier = (field != null && !TextUtils.isEmpty(field.getFirst())) ? field.getFirst() : "";
        }
        return identifier;
    }

    public List<LoginType> getIdentificationTypes() {
        // Returns an empty list rather than null when the session data or its login types are
        // missing.
        return (_sessionData != null && _sessionData.getLoginTypes() != null) ? _sessionData.getLoginTypes() : Collections.<LoginType>emptyList();
    }


    public boolean isDemographyDetailsAccepted() {
        return _demographyDetailsAccepted;
    }

    public void setDemographyDetailsAccepted(boolean demographyDetailsAccepted) {
        this._demographyDetailsAccepted = demographyDetailsAccepted;
    }

    public void executeGetUser(int languageId) {
        int userId =  getUserId();
        _userApi.getUser(languageId, userId, new Callback<FindUserResponse>() {
            @Override
            public void success(FindUserResponse userResponse, Response response) {
                // A null body is dropped without notice: neither the LiveData nor the listener
                // hears of it.
                if (userResponse == null) return;
                User user = userResponse.user;
                // Cached before it is published, so that isProfileAvailable can find it on a later
                // visit.
                cacheUser(user);
                setUserLiveData(user);
            }

            @Override
            public void failure(RetrofitError error) {
                PatientProfileViewModel.this._responseException = error;
                // Reported through the values-list notify path, so the listener gets onError;
                // because the error takes precedence there, a stored values list is not reported
                // again.
                notifyValuesListResponse();
            }
        });
    }

    public MutableLiveData<User> getLiveDataUser() {
        return _liveDataUser;
    }

    public boolean isProfileAvailable() {
        if (_profileCacheList == null || _profileCacheList.isEmpty()) {
            return false;
        }
        // The newest entries sit at index 0, so when an id is cached twice the most recently
        // fetched copy wins.
        int userIdToSearch = getUserId();
        for (int i = 0; i < _profileCacheList.size(); i++) {
            User user = _profileCacheList.get(i);
            if (user != null) {
                int userId = user.getUserId();
                if (userId == userIdToSearch) {
                    // A hit also replaces _user with the cached User and publishes it, just as a
                    // fresh fetch does.
                    setUserLiveData(user);
                    return true;
                }
            }
        }
        return false;
    }

    void setUserLiveData(User user) {
        // Replaces the profile's user, so every getter reflects the published User.
        this._user = user;
        _liveDataUser.setValue(user);
    }

    void cacheUser(User user) {
        // With 15 entries cached, the oldest (last) is dropped before the new one goes to the
        // front; caching a sixteenth user evicts the first one cached. Duplicate ids are not
        // removed.
        if (!_profileCacheList.isEmpty()) {
            if (_profileCacheList.size() == USER_FORM_CACHE_SIZE) {
                _profileCacheList.popLast();
            }
        }
        _profileCacheList.addFirst(user);
    }
}
