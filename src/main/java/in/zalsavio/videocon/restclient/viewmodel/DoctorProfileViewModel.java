/*
 * Backs a doctor profile screen. Read-only getters turn the displayed User's fields into display
 * strings. Three asynchronous Retrofit calls fetch lookup values, add the doctor to or remove it
 * from the logged-in owner's my-doctors group, and validate the doctor. Each callback stores its
 * response or error in a field and calls a notify method, which clears the busy state and passes
 * the stored result to the listener if one is set. The add-member response, the validation
 * response and any error are cleared only once a listener receives them, so a listener attached
 * later still gets them. setUser must be called before getValuesList, validateDoctor or any
 * getter, because they all dereference _user.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.UserValidateRequest;
import in.zalsavio.videocon.restclient.dto.UserValidateResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorProfileViewModel extends BaseViewModel{
    private ValuesListApi _valuesListApi;
    /**
     * Kept after delivery, unlike the other responses, because findSpeciality and findLanguage
     * look names up in it.
     */
    private ValuesListResponse _valuesListResponse;

    private viewModelEventListener _viewModelEventListener;
    /**
     * One error slot shared by all three requests. It is reported and cleared by the first notify
     * method that reaches its error branch while a listener is attached.
     */
    private RetrofitError _responseException;
    private UserApi _userApi;
    private  GroupMemberAddResponse _groupMemberAddResponse;
    /**
     * Injected session of the logged-in user. It supplies the owner id for group changes, holds
     * the my-doctors set that is updated after them, and provides the user type checked by
     * canChangeValidationStatus.
     */
    private SessionData _sessionData;
    private User _user;

    /**
     * Separate session set through setSessionData; here it is only handed back by getSessionData.
     */
    private SessionData _userSessionData;

    private UserValidateResponse _validateResponse;
    /**
     * Each callback receives the ErrorInfo carried in the response body. Transport failures go to
     * the inherited onError instead.
     */
    public interface viewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onValuesListFetched(ErrorInfo errorInfo);
        void onAddGroupMember(ErrorInfo errorInfo);
        void onUserValidated(ErrorInfo errorInfo);
    }

    @Inject
    public  DoctorProfileViewModel(Validator validator
                                    , ValuesListApi valuesListApi
                                    , SessionData sessionData
                                    , UserApi userApi
    ) {
        super(validator);
        _valuesListApi = valuesListApi;
        _userApi = userApi;
        _sessionData = sessionData;
    }

    /**
     * Attaching a listener at once replays any result that arrived while no listener was set, in
     * this order: add-member, values list, validation. Each replay also clears the busy state.
     */
    public void setViewModelEventListener(viewModelEventListener viewModelEventListener) {
        _viewModelEventListener = viewModelEventListener;
        notifyAddMemberResponse();
        notifyValuesListResponse();
        notifyValidateResponse();
    }

    public void getValuesList(int languageId){
        // The displayed user's id is sent along with the language id. Both outcomes go through
        // notifyValuesListResponse.
        _valuesListApi.getValuesList(languageId , _user.getUserId() , new Callback<ValuesListResponse>() {
            @Override
            public void success(ValuesListResponse valuesListResponse, Response response) {
                _valuesListResponse = valuesListResponse;
                notifyValuesListResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyValuesListResponse();
            }
        });
    }

    private void notifyValuesListResponse() {
        notifyBusyStateChange(false , _viewModelEventListener );

        // A cached values list takes precedence over a stored error. It is re-delivered on every
        // call because this method never clears it.
        if ( _valuesListResponse != null ) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());
            }

        } else if ( _responseException != null ) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * myDoctor says whether memberId is already in the owner's group, and so picks remove or add.
     * The owner is the logged-in user from the injected session, not _user.
     */
    public void addGroupMember(final int memberId , final boolean myDoctor){
        notifyBusyStateChange(true, _viewModelEventListener);
        GroupMemberAddRequest request = new GroupMemberAddRequest();
        request.setGroupTypeId(GroupType.GROUP_TYPE_MY_DOCTORS);
        request.setOwnerUserId(_sessionData.getUser().getUserId());
        request.setMemberUserId(memberId);
        if ( myDoctor ){
            // Remove
            request.setMode(2);
        } else {
            // Add
            request.setMode(1);
        }

        _userApi.addGroupMember(request, new Callback<GroupMemberAddResponse>() {
            @Override
            public void success(GroupMemberAddResponse response, Response response2) {
                // The local my-doctors set changes only after the server answers with a body, so a
                // failed request leaves it as it was.
                if ( response != null ){
                    _groupMemberAddResponse = response;
                    if (myDoctor) {
                        // Remove
                        _sessionData.removeFromMyDoctors(memberId);
                    } else {
                        _sessionData.addToMyDoctors(memberId);
                    }
                }
                notifyAddMemberResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyAddMemberResponse();
            }
        });
    }

    /**
     * Unlike the values-list notifier, this clears the response after delivery, so each add or
     * remove is reported once. With no listener, the response stays stored for
     * setViewModelEventListener to replay.
     */
    public void notifyAddMemberResponse() {
        notifyBusyStateChange(false , _viewModelEventListener );
        if ( _groupMemberAddResponse != null ) {
            if ( _viewModelEventListener != null ) {
                _viewModelEventListener.onAddGroupMember(_groupMemberAddResponse.getErrorInfo());
                _groupMemberAddResponse = null;
            }

        } else if ( _responseException != null ) {
            if ( _viewModelEventListener != null ) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    public void setUser(User user) {
        _user = user;
    }

    public User getUser(){
        return _user;
    }

    public SessionData getOwnerSessionData(){
        return _sessionData;
    }

    public SessionData getSessionData(){
        return _userSessionData;
    }

    public void setSessionData(SessionData userSessionData){
        _userSessionData = userSessionData;
    }

    public String getProfileImage(){
        return _user.getProfilePicture();
    }

    public String getName(){
        return Util.makeNameAndTitle(_user);
    }

    public Date getDob(){
        return _user.getDateOfBirth();
    }

    public int getGenderId(){
        return _user.getGenderId();
    }

    /**
     * Falls back to "+" when the mobile field is missing or empty. The landline, alternate number
     * and alternate email getters fall back to "".
     */
    public String getMobileNumber(){
        Field field = _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String data = (field !=null ? field.getFirst() : null);
        return (data != null && data.length() != 0 ? data : "+");
    }

    public String getLandLineNumber(){
        Field field = _user.lookupField(Field.FIELD_ID_LANDLINE);
        String data = field !=null ? field.getFirst() : null;
        return (data != null && data.length() != 0 ? data : "");
    }

    public String getEmail(){
        Field field = _user.lookupField(Field.FIELD_ID_E_MAIL);
        // Only a missing field maps to "". A present field's first value is passed through
        // unchanged, with no emptiness test.
        return field != null ? field.getFirst() : "";
    }

    public String getAlternateMobileNumber(){
        Field field = _user.lookupField(Field.FIELD_ID_ALTERNATE_MOBILE_NUMBER);
        String data = field !=null ? field.getFirst() : null;
        return (data != null && data.length() != 0 ? data : "");
    }

    public String getAlternateEmail(){
        Field field = _user.lookupField(Field.FIELD_ID_ALTERNATE_EMAIL);
        String data = (field != null ? field.getFirst() : null);
        return (data != null && data.length() != 0 ? data : "");
    }

    public int getAvailabilityId(){
        return _user.getCurrentAvailabilityId();
    }

    public String getStatus(){
        return _user.getCurrentStatusMessage();
    }

    public String getTitle(){
        Field field = _user.lookupField(Field.FIELD_ID_TITLE);
        return field != null ? field.getFirst() : "";
    }

    public String getRegistrationNumber(){
        Field field = _user.lookupField(Field.FIELD_ID_REGISTRATIONS);
        return field != null ? field.getFirst() : "";
    }

    public String getServices(){
        Field field = _user.lookupField(Field.FIELD_ID_SERVICES);
        return field != null ? Util.makeCommaSeparatedNextLineString(field.getValues()) : "";
    }

    /**
     * Maps stored speciality ids to names joined by a comma and a newline. Ids that don't parse
     * are skipped by the catch, and ids missing from the cached list are skipped too. For example,
     * values "3", "x", "7", with 3 and 7 known, give the two names with one separator between
     * them. Before getValuesList succeeds, the result is "".
     */
    public String getSpeciality(){
        Field field = _user.lookupField(Field.FIELD_ID_SPECIALITIES);
        String speciality = "";
        if ( field != null ) {
            for (String id : field.getValues()) {
                try {
                    Speciality s = findSpeciality(Integer.parseInt(id));
                    if (s != null) {
                        if (speciality.length() > 0) {
                            speciality += ", \n";
                        }
                        speciality += s.getName();
                    }
                } catch ( NumberFormatException ex ) {
                    // ignore this error
                }
            }
        }
        return speciality;
    }

    public String getLanguage(){
        Field field = _user.lookupField(Field.FIELD_ID_LANGUAGES);
        String language = "";
        if ( field != null ) {
            for (String lang : field.getValues()) {
                // Empty and non-digit entries are skipped up front rather than by catching
                // NumberFormatException. Names are joined by a comma, two spaces and a newline.
                if (!TextUtils.isEmpty(lang) && TextUtils.isDigitsOnly(lang)) {
                    SpokenLanguage spokenLanguage = findLanguage(Integer.parseInt(lang));
                    if (spokenLanguage != null) {
                        if (language.length() > 0) {
                            language += ",  \n";
                        }
                        language += spokenLanguage.getName();
                    }
                }
            }
        }
        return language;
    }

    public String getFacebook(){
        Field field = _user.lookupField(Field.FIELD_ID_FACEBOOK);
        return field != null ? field.getFirst() : "";
    }

    public String getLinkedIn(){
        Field field = _user.lookupField(Field.FIELD_ID_LINKED_IN);
        return field != null ? field.getFirst() : "";
    }

    public String getTwitter(){
        Field field = _user.lookupField(Field.FIELD_ID_TWITTER);
        return field != null ? field.getFirst() : "";
    }

    /**
     * Linear search of the cached spoken languages. Returns null when the list hasn't been fetched
     * or no id matches.
     */
    SpokenLanguage findLanguage(int id) {
        if (_valuesListResponse == null) {
            return null;
        }

        for (SpokenLanguage sl : _valuesListResponse.getSpokenLanguages()) {
            if (sl.getId() == id) {
                return sl;
            }
        }

        return null;
    }

    public List<Practice> getPractices() {
      return _user.getPractices();
    }

    /**
     * Same lookup over the cached specialities, with the same null results.
     */
    Speciality findSpeciality(int id) {
        if (_valuesListResponse == null) {
            return null;
        }

        for (Speciality s : _valuesListResponse.getSpecialities()) {
            if (s.getId() == id) {
                return s;
            }
        }

        return null;
    }

    public boolean isValidated(){
        return _user.isValidationStatus();
    }

    /**
     * Validation is allowed only when the logged-in session user's type id is 1. The displayed
     * _user is not checked here.
     */
    public boolean canChangeValidationStatus(){
        User userSession = _sessionData.getUser();
        if ( userSession.getUserTypeId() != 1 ){
            return false;
        }
        return true;
    }

    public void validateDoctor(int languageId){
        // The method returns without any listener call or busy change when the doctor is already
        // validated or the session user may not validate.
        if ( _user.isValidationStatus() ){
            // Already validated
            return;
        }

        if ( ! canChangeValidationStatus() ){
            return;
        }

        UserValidateRequest validateRequest = new UserValidateRequest();
        validateRequest.userId = _user.getUserId();
        validateRequest.languageId = languageId;

        notifyBusyStateChange(true, _viewModelEventListener);

        _userApi.validate(validateRequest, new Callback<UserValidateResponse>() {
            @Override
            public void success(UserValidateResponse userValidateResponse, Response response) {
                _validateResponse = userValidateResponse;
                if ( userValidateResponse.isSuccessful() ){
                    // The returned user's data is copied into the existing _user object rather
                    // than replacing it, so the getters and isValidated reflect the new state.
                    _user.copy(userValidateResponse.user);
                }
                notifyValidateResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyValidateResponse();
            }
        });
    }

    /**
     * Follows the same delivery rule as notifyAddMemberResponse: the validation response is
     * cleared only once a listener has received it.
     */
    public void notifyValidateResponse() {
        notifyBusyStateChange(false , _viewModelEventListener );
        if ( _validateResponse != null ) {
            if ( _viewModelEventListener != null ) {
                _viewModelEventListener.onUserValidated(_validateResponse.getErrorInfo());
                _validateResponse = null;
            }

        } else if ( _responseException != null ) {
            if ( _viewModelEventListener != null ) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    public int getUserId(){
        return _user.getUserId();
    }
}
