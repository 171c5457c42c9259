/*
 * Edits the signed-in user's profile (name, birth date, gender, e-mail, spoken languages and
 * picture) on a new User object built from the session's user, then saves it through the user API.
 * Setters change that object, and execute sends it. On success, the session's user is replaced by
 * the user the server returns. getValuesList separately loads the spoken-language choices and
 * marks those whose ids appear in profile field 9. Both API callbacks store the result or the
 * error in fields and report it to a listener through a notify method, and each notify method
 * first turns the busy state off.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UserPersonalProfileViewModel extends BaseViewModel {

    /**
     * Each of the five checks in getDemographyDetailsUpdateStatus adds this amount, so a complete
     * profile scores 100.
     */
    public static final int ACCOUNT_UPDATE_STATUS_INCREMENT = 20;
    /**
     * Stored through setInvokeFrom and, in this class, only read back by getInvokeFrom.
     */
    public final static int INVOKE_FROM_PROFILE = 1;
    public final static int INVOKE_FROM_SIGN_IN = 2;

    public static interface UserPersonalProfileViewModelEventListener extends BusyStateChangeListener {
        /**
         * Called once per execute with the server's error info after a save returns.
         */
        void onComplete(ErrorInfo errorInfo);
        void onValuesListFetched(ErrorInfo errorInfo);
    }
    private UserApi _userApi;
    private User _user;
    private SessionData _sessionData;
    private String _name = "";
    private UserPersonalProfileViewModelEventListener _viewModelEventListener;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd - MMM - yyyy");
    private String _language;
    private List<SpokenLanguage> _spokenLanguages=new ArrayList<>();
    private ProfileResponse _profileResponse;
    private ValuesListResponse _valuesListResponse;
    private RetrofitError _responseException;
    private ValuesListApi _valuesListApi;
    private TypedFile _imageFile;
    private boolean _profilePictureChanged;
    /**
     * True from execute until its result or error is reported, so each save is reported only once
     * even if notifyResponse runs again.
     */
    private boolean _executing = false;
    private int _invokeFrom;
    private LanguageCollection _languageCollection;



    @Inject
    public UserPersonalProfileViewModel(Validator validator, UserApi userApi, SessionData sessionData,ValuesListApi valuesListApi
            ,LanguageCollection languageCollection) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
        // Edits go to this new User object until a save succeeds.
        _user = new User(sessionData.getUser());
        _valuesListApi=valuesListApi;
        _languageCollection=languageCollection;
        // The initial name is built from the user's stored fields, so getName has a value before
        // any setName call.
        _name = Util.makeName(_user);
    }

    public void setUserPersonalProfileViewModelEventListener(UserPersonalProfileViewModelEventListener viewModelEventListener)
    {
        _viewModelEventListener = viewModelEventListener;
        // Delivers a save result that finished while no listener was attached, because _executing
        // is still set at that point. It also sends busy-off to the new listener.
        notifyResponse();
    }

    public void execute() {

        ProfileRequest profileRequest = new ProfileRequest(_user);
        profileRequest.setUser(_user);
        _executing = true;
        // Clearing both fields leaves notifyResponse nothing to report until this call's own
        // callback fills one of them in.
        _profileResponse = null;
        _responseException = null;

         // A chosen picture switches the save to the upload call that carries the file; otherwise
         // only the profile data is sent.
         if(_imageFile!=null)
         {
             _userApi.updateProfileWithImage(profileRequest,_imageFile, new Callback<ProfileResponse>()
             {
                 @Override
                 public void success(ProfileResponse profileResponse, Response response) {
                     _profileResponse = profileResponse;
                     // The session user becomes the server's version, while this view model keeps
                     // editing its own _user.
                     _sessionData.setUser(_profileResponse.getUser());
                     notifyResponse();
                 }

                 @Override
                 public void failure(RetrofitError error) {
                     _responseException = error;
                     notifyResponse();
                 }
             });
         } else {

             _userApi.updateProfile(profileRequest, new Callback<ProfileResponse>() {
                 @Override
                 public void success(ProfileResponse profileResponse, Response response) {
                     _profileResponse = profileResponse;
                     _sessionData.setUser(_profileResponse.getUser());

                     notifyResponse();
                 }

                 @Override
                 public void failure(RetrofitError error) {
                     _responseException = error;
                     notifyResponse();

                 }
             });
         }

        notifyBusyStateChange(true, _viewModelEventListener);

    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {

        // Skips the write when the name is unchanged. Otherwise Util.setName writes the new name
        // into the user.
        if(_name != null && _name.contentEquals(name)) {
            return;
        }

        Util.setName(name, _user);
        _name = name;
    }



    public String getDateOfBirth() {

        if (_user.getDateOfBirth() != null) {
            // Uses the default locale's date style. Returns an empty string when no birth date is
            // set.
            return SimpleDateFormat.getDateInstance().format(_user.getDateOfBirth());
        }

        return "";
    }

    public Date getDateOfBirthAsDate() {

        // Side effect: a missing birth date becomes the current time, so afterwards getDateOfBirth
        // is no longer empty and the status check counts it.
        if (_user.getDateOfBirth() == null) {
            _user.setDateOfBirth(new Date());
        }

        return _user.getDateOfBirth();
    }

    public void setDateOfBirth(Date datePickerSelection) {
        _user.setDateOfBirth(datePickerSelection);

    }

    public int getGenderId() {
        return _user.getGenderId();
    }

    public void setGenderId(int genderId) {
        _user.setGenderId(genderId);
    }

    public String getLanguage() {

        if(_spokenLanguages == null) {
            return "";
        }

        // Rebuilt on every call from the selected flags, so a value set through setLanguage is
        // overwritten here. For example, selected names English and Hindi give "English, Hindi".
        _language = "";

        for(SpokenLanguage language : _spokenLanguages) {
            if(language != null && language.isSelected()) {
                if(_language.length()>0) {
                    _language  += ", ";
                }
                _language += language.getName();
            }
        }

        return _language;
    }

    public void setLanguage(String language) {
        _language = language;
    }

    public List<SpokenLanguage> getLanguages() {
        // Returns the live list, so toggling a language's selected flag through it changes what
        // getLanguage and updateLanguage see.
        return _spokenLanguages == null? Collections.<SpokenLanguage>emptyList() : _spokenLanguages;
    }

    /**
     * Writes the ids of the selected languages into field 9 and returns the same comma-joined
     * names that getLanguage builds.
     */
    public String updateLanguage() {
        _language = "";
        // field 9 holds the ids of the spoken languages
        Field languageField = _user.addField(9);
        // Cleared first so that deselected languages drop out. The ids go into a set, so a
        // repeated id is stored only once.
        languageField.getValues().clear();


        for(SpokenLanguage language: _spokenLanguages)
        {
            if (language.isSelected())
            {
                languageField.getValues().add(String.valueOf(language.getId()));
                if (_language.length() > 0) {
                    _language += ", ";
                }
                _language += language.getName();
            }
        }


        return _language;
    }

    /**
     * The reverse of updateLanguage: each language is selected exactly when its id, as a string,
     * is among field 9's values. For example, the values {"3"} select id 3 and deselect every
     * other language.
     */
    public void markSelectedLanguages() {
        Field languageField = _user.addField(9);
        Set<String> langaugesIds = languageField.getValues();
        if (_spokenLanguages.size() == 0) {
            return;
        }

        for(SpokenLanguage language: _spokenLanguages)
        {
            language.setSelected(langaugesIds.contains(String.valueOf(language.getId())));
        }
    }

    public void setImageFile(TypedFile typedFile) {
        _imageFile = typedFile;
        // The picture path comes from the file's toString. A null argument clears both the file
        // and the picture, so execute uses the plain update.
        _user.setProfilePicture(_imageFile ==null?null:_imageFile.toString());
    }

    public String getProfileImage() {
        return _user.getProfilePicture();
    }

    public void getValuesList(int languageId) {
        // Uses the session user's id. After a save, that is the server's user rather than the
        // local _user.
        _valuesListApi.getValuesList(languageId,_sessionData.getUser().getUserId(), new Callback<ValuesListResponse>() {
            @Override
            public void success(ValuesListResponse responseData, Response response) {

                _valuesListResponse=responseData;
                // The response list replaces the current one, and the selection is then restored
                // from field 9.
                _spokenLanguages= _valuesListResponse.getSpokenLanguages();
                markSelectedLanguages();
                notifyValuesListResponse();


            }

            @Override
            public void failure(RetrofitError error) {
                // Clearing the response makes notifyValuesListResponse report the error instead.
                _valuesListResponse = null;
                _responseException = error;
                notifyValuesListResponse();

            }
        });
    }

    /**
     * A values-list response takes precedence; the error is reported only when no response is
     * stored. Nothing is sent when the listener is null.
     */
    private void notifyValuesListResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);
        if(_valuesListResponse!=null)
        {
            if(_viewModelEventListener!=null) {
                _viewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());
            }
        }
        else if(_responseException !=null)
        {
            if(_viewModelEventListener!=null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }

    }

    private void notifyResponse() {

        notifyBusyStateChange(false, _viewModelEventListener);

        // Reports nothing unless _executing is set, so a call from
        // setUserPersonalProfileViewModelEventListener with no save pending stays silent. With no
        // listener attached, _executing stays set so the result can be delivered later.
        if(_profileResponse != null)
        {
            if(_viewModelEventListener != null && _executing == true)
            {
                _viewModelEventListener.onComplete(_profileResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {

            if(_viewModelEventListener != null && _executing == true)
            {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }


    }

    public boolean isProfilePictureChanged() {
        return _profilePictureChanged;
    }

    public void setProfilePictureChanged(boolean profilePictureChanged) {
        this._profilePictureChanged = profilePictureChanged;
    }

    public String getEmail() {

        // field 2 holds the e-mail address
        Field emailField = _user.lookupField(Field.FIELD_ID_E_MAIL);
        // Returns an empty string when the field is missing or its first value is empty.
        return emailField != null && !TextUtils.isEmpty(emailField.getFirst()) ? emailField.getFirst() : "";
    }

    public void setEmail(String email) {
        Field emailField = _user.addField(2);
        emailField.setFirst(email);
    }

    /**
     * Adds 20 for each filled item: a non-zero language id, a non-empty name, a birth date, a
     * non-zero gender id and a non-empty e-mail. For example, language 3, a set name, no birth
     * date, gender 0 and a set e-mail give 60.
     */
    public int getDemographyDetailsUpdateStatus(int languageId) {

        int status = 0;

        if(languageId != 0) {
            status += ACCOUNT_UPDATE_STATUS_INCREMENT;
        }

        // Checks the cached _name, which setName and the constructor keep in step with the user.
        if(!TextUtils.isEmpty(_name)) {
            status += ACCOUNT_UPDATE_STATUS_INCREMENT;
        }

        if(_user.getDateOfBirth() != null) {
            status += ACCOUNT_UPDATE_STATUS_INCREMENT;
        }



        if(_user.getGenderId() != 0) {
            status += ACCOUNT_UPDATE_STATUS_INCREMENT;
        }

        Field emailField = _user.lookupField(Field.FIELD_ID_E_MAIL);

        if(emailField != null && !TextUtils.isEmpty(emailField.getFirst())) {
            status += ACCOUNT_UPDATE_STATUS_INCREMENT;
        }

        return status;

    }

    public int getInvokeFrom() {
        return _invokeFrom;
    }

    public void setInvokeFrom(int invokeFrom) {
        this._invokeFrom = invokeFrom;
    }
}
