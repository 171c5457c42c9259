/*
 * Collects a user's registration data, validates it, and sends one of three requests: a
 * self-registration, a patient registration made by the signed-in user, or an edit of an existing
 * patient. Setters write into a held User object, and execute() does nothing unless the most
 * recent validate() call marked the data valid. Retrofit callbacks park each result in a response
 * or exception field, and the notify methods pass it to the listener and then clear it. If no
 * listener is attached the result stays parked, and setRegistrationViewModelEventListener replays
 * it. Site defaults are fetched during construction and supply the default country code and the
 * value lists.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.EditUserRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.PatientRegistrationRequest;
import in.zalsavio.videocon.restclient.dto.PatientRegistrationResponse;
import in.zalsavio.videocon.restclient.dto.RegistrationRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.dto.SiteDefaultsResponse;
import in.zalsavio.videocon.restclient.model.AccountStatus;
import in.zalsavio.videocon.restclient.model.DeviceInfo;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SiteDefaults;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Allows a user to initiate registration. Given a pre-filled user this class
 * can register the user against the rest server.
 *
 */
public class RegistrationViewModel extends BaseViewModel {

    /**
     * Registration type decides which request execute sends, whether validate checks passwords,
     * and which notify method replays results when a listener is attached.
     */
    public static final int REGISTRATION_TYPE_DEFAULT = 1;
    public static final int REGISTRATION_TYPE_PATIENT = 2;

    /**
     * Of these actions, only ACTION_SAVE is tested in this class, on the patient path of execute.
     */
    public static final int ACTION_ADD_AS_MY_PATIENT = 1;
    public static final int ACTION_REGISTER = 2;
    public static final int ACTION_SAVE = 3;

    /**
     * Copies the session's login types but drops null entries and id 4. If sessionData is null,
     * _loginTypes stays null and getLoginTypes returns null. The site-defaults request starts
     * here, before any listener can be set, so its result is usually parked rather than delivered.
     */
    @Inject
    RegistrationViewModel(UserApi userApi,
                          SiteDefaultsApi siteDefaultsApi,
                          Validator validator,
                          SessionData sessionData) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
        _siteDefaultsApi = siteDefaultsApi;
        if (sessionData != null) {
            _loginTypes = new ArrayList<>();
            List<LoginType> loginTypes = _sessionData.getLoginTypes();
            if (loginTypes != null && loginTypes.size() > 0) {
                for (LoginType type:loginTypes) {
                    if (type != null && type.id != 4) {
                        _loginTypes.add(type);
                    }
                }
            }
        }
        // A failure here goes into _responseException, which is shared with registration, so a
        // later listener attachment reports it through notifyResponse or
        // notifyPatientRegistrationResponse via onError.
        executeSiteDefaults();

        _validationRuleCache = new ValidationRuleCache();
        // These keys must match the names validate passes to validateField, because rules are
        // looked up in this cache by name.
        String fields[] = new String[]{"field.email", "field.mobileNumber", "field.name", "field.password", "field.passwordConfirm"};
        validator.buildRuleCache(fields, _validationRuleCache);
    }

    /**
     * Sends the request chosen by _registrationType and mAction and returns at once; every outcome
     * arrives later through a callback and a notify method.
     */
    public void execute() {
        // do nothing unless the input is valid
        if (!canExecute()) {
            // _valid is only computed by validate() and cleared by reset(); setters never touch
            // it, so validate() must run again after edits.
            return;
        }

        // Let the view know we are busy, so views can initiate a spinner
        notifyBusyStateChange(true, _registrationViewModelEventListener);

        // fill in time-zone and time-offset details
        TimeZone tz = TimeZone.getDefault();

        if( _registrationType == REGISTRATION_TYPE_PATIENT ) {

            // Saving edits the existing user through editUser instead of creating a new patient
            // record.
            if( mAction == ACTION_SAVE ) {
                 editUser();
                 return;
            }

            PatientRegistrationRequest patientRegistrationRequest = new PatientRegistrationRequest();
            patientRegistrationRequest.setLanguageId(_languageId);
            // The registering user comes from the session, so this path needs session data with a
            // signed-in user.
            patientRegistrationRequest.setDoctorUserId(_sessionData.getUser().getUserId());
            patientRegistrationRequest.setEnterpriseId(_enterpriseId);
            patientRegistrationRequest.setQueueId(_queueId);
            patientRegistrationRequest.setUser(_user);
            patientRegistrationRequest.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
            patientRegistrationRequest.setTimeZoneName(tz.getID());
            patientRegistrationRequest.setPatientId(_patientId);
            // The patient path sends the chosen identification type as login type, while
            // self-registration always sends 1.
            patientRegistrationRequest.setLoginTypeId(_defaultIdentificationTypeId);
            if( _demographyForm != null ) {
                patientRegistrationRequest.setDemographyForm(_demographyForm);
            }
            _userApi.registerPatient(patientRegistrationRequest, new Callback<PatientRegistrationResponse>() {
              @Override
              public void success(PatientRegistrationResponse patientRegistrationResponse, Response response) {
                  _patientRegistrationResponse = patientRegistrationResponse;
                  notifyPatientRegistrationResponse();
              }

                @Override
                public void failure(RetrofitError error) {
                    // On HTTP 409 the body is parsed as a normal response, so the server's
                    // ErrorInfo reaches onPatientRegistrationComplete instead of onError. If the
                    // body cannot be parsed, the raw error is reported instead.
                    if( error.getKind() == RetrofitError.Kind.HTTP
                            && error.getResponse().getStatus() == 409 ) {
                        try {
                            _patientRegistrationResponse = (PatientRegistrationResponse) error.getBodyAs(PatientRegistrationResponse.class);
                        } catch (RuntimeException e) {
                            _responseException = error;
                        }
                    } else {
                        _responseException = error;
                    }
                    notifyPatientRegistrationResponse();
                }

            });
        } else {

            // build registration convenience request object
            RegistrationRequest request;
            request = new RegistrationRequest(_user);
            // Self-registration always uses login type 1, whatever default identification type is
            // set.
            request.setLoginTypeId(1);
            request.setDeviceInfo(_deviceInfo);
            request.setLanguageId(_languageId);
            request.setAppVersion(_appVersion);
            request.setAppVersionCode(_appVersionCode);
            request.setProductCode(_productCode);
            request.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
            request.setTimeZoneName(tz.getID());

            _userApi.register( request, new Callback<SignInResponse>() {
                @Override
                public void success(SignInResponse registrationResponse, Response response) {
                    _registrationResponse = registrationResponse;
                    // if success save session data in global session data
                    Util.setSessionData(_registrationResponse, _sessionData);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    _responseException = retrofitError;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Attaching a listener replays any result parked while none was attached. It also sends
     * busy=false, even when nothing is pending.
     */
    public void setRegistrationViewModelEventListener(RegistrationViewModelEventListener registrationViewModelEventListener) {
        _registrationViewModelEventListener = registrationViewModelEventListener;

        if( _registrationType == REGISTRATION_TYPE_PATIENT ) {
            notifyPatientRegistrationResponse();
        } else
            notifyResponse();
    }

    /**
     * Get the name from the underlying object.
     */
    public String getName() {
        // When the user has a non-empty first name, the name is rebuilt from the user's name
        // fields. Otherwise the raw text last given to setName is returned, so typed text survives
        // even if splitting set no first name.
        return _user.getFirstName() != null && !_user.getFirstName().isEmpty() ? Util.makeName(_user) : _name;
    }

    /**
     * Set the name into the underlying object. The name is split and words ... see
     * {@linkplain in.zalsavio.videocon.restclient.viewmodel.Util}.
     *
     * @param _name the name to add to the underlying object
     */
    public void setName(String _name) {
        // The raw string is kept so that getName can fall back to it.
        Util.setName(_name, _user);
        this._name = _name;
    }

    /**
     * Gets the mobile number from the underlying object only if default identification type is MOBILE.
     *
     * @return the mobile number
     */
    public String getMobileNumber() {

        // For now this method works only when Mobile is the first identification type!
        if(_defaultIdentificationTypeId != 1){
            // Any other default identification type yields "", so the mobile rule in validate only
            // ever sees a real value when the type is 1.
            return "";
        }

        Field mobileField = _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        String mobileNumber = mobileField == null ? null : mobileField.getFirst();

        // we return default country code in case of empty mobile number
        if( mobileNumber == null || mobileNumber.length() == 0 ) {
            // An empty number is shown as the site's calling code, for example "91", so the user
            // types only the rest. Until site defaults arrive this is "".
            mobileNumber = _defaultCountryCode;
        }

        return mobileNumber;
    }

    /**
     * Sets the mobile number to the underlying object.
     *
     * @param mobileNumber the mobile number to set into the underlying object
     */
    public void setMobileNumber(String mobileNumber) {
        _user.addField(1).setFirst(mobileNumber);
    }

    /**
     * Gets the e-mail from the underlying object
     *
     * @return the e-mail id
     */
    public String getEMail() {
        Field emailField = _user.lookupField(Field.FIELD_ID_E_MAIL);
        return emailField != null ? emailField.getFirst() : null;
    }

    /**
     * Sets the e-mail to the underlying object
     *
     * @param email the e-mail id to set into the underlying object
     */
    public void setEMail(String email) {
        _user.addField(2).setFirst(email);
    }

    /**
     * Gets the password from the underlying object
     *
     * @return the password from the underlying object
     */
    public String getPassword() {
        return _user.getPassword();
    }

    /**
     * Sets the password into the underlying object
     *
     * @param password the password to set into the underlying object
     */
    public void setPassword(String password) {
        _user.setPassword(password);
    }

    /**
     * Gets the password confirmation. The password confirmation is a view model
     * property and is not part of the underlying object
     *
     * @return the password retype string
     */
    public String getPasswordConfirmation() {
        return _passwordConfirmation;
    }

    /**
     * Sets the password confirmation. The password confirmation is a view model
     * property and is not part of the underlying object
     *
     * @param retypePassword the password retype string
     */
    public void setPasswordConfirmation(String retypePassword) {
        _passwordConfirmation = retypePassword;
    }

    /**
     * Returns true if the object is ready to execute otherwise false
     *
     * @return true can execute else false.
     */
    public boolean canExecute() {
        // False at construction and after reset; otherwise it holds whatever the last validate()
        // computed.
        return _valid;
    }

    /**
     * Perform validation of mandatory data. If any mandatory data is found
     * to be missing then mark this object as not able to execute. Otherwise
     * allow execution.
     */
    public void validate() {

        // If the default identification type is mobile then validate mobile number
        if (_defaultIdentificationTypeId == 1) {

            // validateField signals a pass by returning 0.
            _valid = _validator.validateField(getIdentifier(),
                    "field.mobileNumber",
                    _validationRuleCache,
                    _validatorCallback) == 0;
        } else {

            // For other login types the identifier must be present, except for type 4
            _valid = (_defaultIdentificationTypeId == 4 ||
                            !TextUtils.isEmpty(getIdentifier())
            );
        }

        _valid = _validator.validateField(getName(),
                    "field.name",
                    _validationRuleCache,
                    _validatorCallback) == 0 && _valid;

        // Patient registration and edits carry no password, so only default registration checks
        // the password pair.
        if( _registrationType == REGISTRATION_TYPE_DEFAULT ) {
            _valid = _validator.validateField(getPassword(),
                    "field.password",
                    _validationRuleCache,
                    _validatorCallback) == 0 && _valid;
            _valid = _validator.validateField(getPasswordConfirmation(),
                    "field.passwordConfirm", _validationRuleCache, _validatorCallback) == 0 && _valid;

            // Validate the two passwords are exactly equal
            if (!getPasswordConfirmation().contentEquals(getPassword())) {
                _valid = false;
                if (_validatorCallback != null) {
                    _validatorCallback.onValidate("field.passwordConfirm", -5);
                }
            }
        }
    }

    /**
     * Retrieves the user type id
     *
     * @return the user type id from the underlying object
     */
    public int getUserTypeId() {
        return _user.getUserTypeId();
    }

    /**
     * Sets the user type id into the underlying object
     *
     * @param userType the user type id to set into the underlying object
     */
    public void setUserTypeId(int userType) {
        _user.setUserTypeId(userType);
    }

    /**
     * Get the language id from the underlying object
     *
     * @return language id
     */
    public int getLanguageId() {
        return _languageId;
    }

    /**
     * Sets the language id into the underlying object
     *
     * @param _languageId the language id to set into the underlying object
     */
    public void setLanguageId(int _languageId) {
        this._languageId = _languageId;
    }

    /**
     * Errors from any request reach onError, which this interface inherits along with the
     * busy-state callback.
     */
    public interface RegistrationViewModelEventListener extends BusyStateChangeListener {
        void onRegistrationComplete(ErrorInfo errorInfo);
        void onPatientRegistrationComplete(ErrorInfo errorInfo);
        void onFetchSiteDefault(ErrorInfo errorInfo);
    }

    /**
     * A response takes precedence over an exception. The server's user replaces _user, so later
     * getters show what the server returned. Parked values are cleared only after a listener
     * receives them.
     */
    private void notifyResponse() {

        notifyBusyStateChange(false, _registrationViewModelEventListener);
        if (_registrationResponse != null) {

            _user = _registrationResponse.getUser();

            if (_registrationViewModelEventListener != null) {
                _registrationViewModelEventListener.onRegistrationComplete(_registrationResponse.getErrorInfo());
                _registrationResponse = null;
            }

        } else if (_responseException != null) {
            if (_registrationViewModelEventListener != null) {
                _registrationViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * Handles both patient registration and edit results. The returned user goes to
     * _lastRegisteredUser rather than _user, so the form's own data is left alone.
     */
    private void notifyPatientRegistrationResponse() {

        notifyBusyStateChange(false, _registrationViewModelEventListener);
        if (_patientRegistrationResponse != null) {

            _lastRegisteredUser = _patientRegistrationResponse.getUser();

            if (_registrationViewModelEventListener != null) {
                _registrationViewModelEventListener.onPatientRegistrationComplete(_patientRegistrationResponse.getErrorInfo());
                _patientRegistrationResponse = null;
            }
        }

        // This is a separate if, not else-if, so a parked edit result is checked even after a
        // registration result. A parked exception is reported only when no edit result is pending.
        if( _editUserResponse != null ) {
            _lastRegisteredUser = _editUserResponse.user;

            if( _registrationViewModelEventListener != null ) {
                _registrationViewModelEventListener.onPatientRegistrationComplete(_editUserResponse.getErrorInfo());
                _editUserResponse = null;
            }

        } else if( _responseException != null ) {
            if( _registrationViewModelEventListener != null ) {
                _registrationViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }


    public void setAppVersion(String appVersion) {
        _appVersion = appVersion;
    }

    public void setProductCode(String productCode) {
        _productCode = productCode;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        _deviceInfo = deviceInfo;
    }

    /**
     * Public so that the defaults can be fetched again. On success it records the defaults, the
     * country calling code and the value lists before notifying.
     */
    public void executeSiteDefaults() {
         _siteDefaultsApi.getSiteDefaults( new Callback<SiteDefaultsResponse>() {
             @Override
             public void success(SiteDefaultsResponse siteDefaultsResponse, Response response) {
                 _siteDefaultsResponse = siteDefaultsResponse;
                 _siteDefaults = _siteDefaultsResponse.getSiteDefaults();
                 _defaultCountryCode = _siteDefaults.getCountry().getCallingCode();
                _valueLists = _siteDefaultsResponse.valueList;
                 notifySiteDefaultResponse();
             }

             @Override
             public void failure(RetrofitError error) {
                 _responseException = error;
                 notifySiteDefaultResponse();
             }
         });
    }

    /**
     * Uses the same parking rule as the other notify methods: results wait until a listener
     * exists. This method does not change the busy state.
     */
    private void notifySiteDefaultResponse() {
        if (_siteDefaultsResponse != null) {
            if (_registrationViewModelEventListener != null) {
                _registrationViewModelEventListener.onFetchSiteDefault(_siteDefaultsResponse.getErrorInfo());
                _siteDefaultsResponse = null;
            }
        } else if (_responseException != null) {
            if (_registrationViewModelEventListener != null) {
                _registrationViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    public int getRegistrationType() {
        return _registrationType;
    }

    public void setRegistrationType(int registrationType) {
        _registrationType = registrationType;
    }

    public void setUser(User user) {
        _user = user;
    }

    public User getUser() {
        return _user;
    }

    public int getUserId() {
        return _user != null ? _user.getUserId() : 0;
    }

    public boolean isRegistrationPending() {
        // True only for a user whose account status is pending registration. A null user gives
        // false.
        return _user != null && _user.getAccountStatusId() == AccountStatus.ACCOUNT_STATUS_ID_PENDING_REGISTRATION;
    }

    public void setEnterpriseId(int enterpriseId) {
        _enterpriseId = enterpriseId;
    }

    /**
     * Null or empty search text is ignored; otherwise the trimmed text goes to the field chosen by
     * the current default identification type.
     */
    public void buildDefaultFromSearchText(String search) {
        if( search != null && !search.isEmpty() ) {
            setIdentifier(search.trim());
        }
    }

    /**
     * Find the identification type of a search string. The search string probably is just
     * one word from a patient lookup field.
     * @param searchString
     * @return the identification type id or zero if not recognized
     */
    int getIdentificationTypeOf(String searchString) {
        // "9876543210" gives 1. An 11-digit string fails the length test but matches the pattern,
        // so it gives 4, as does "PAT-01". A string containing a space or "+", or an empty string,
        // gives 0.
        if (TextUtils.isDigitsOnly( searchString ) && searchString.length() == 10)
            return 1;
        else if( searchString.matches("[A-Za-z0-9_-]+")) {
            return 4;
        }

        return 0;
    }

    public String getDefaultCountryCode()
    {
        return _defaultCountryCode;
    }

    /**
     * Reads the user returned by the last patient registration or edit. It returns "" when there
     * is none, or when that user has no mobile number.
     */
    public String getRegisteredUserMobileNumber() {
        if( _lastRegisteredUser == null ) {
            return "";
        }

        Field f = _lastRegisteredUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);

        return f != null && f.getFirst() != null ? f.getFirst() : "";
    }

    public String getRegisteredUserName() {
        if( _lastRegisteredUser == null ) {
            return "";
        }
        return Util.makeName(_lastRegisteredUser);
    }

    public boolean hasTVScreenRole() {
        // False when there is no session data.
        return _sessionData != null && _sessionData.hasRole(9);
    }

    public int getRoleId() {
        // Returns 0 without session data or when its instance state is not valid.
        if( _sessionData != null && _sessionData.isInstanceStateValid() ) {
            return _sessionData.getRoleId();
        }
        return 0;
    }

    /**
     * Clears the entry data and the pending registration results. It leaves the listener,
     * registration type, action, demography form, enterprise, queue and language ids, site
     * defaults, any pending edit response and the last registered user unchanged.
     */
    public void reset() {
        _user = new User();
        _name = "";
        _passwordConfirmation = "";
        _valid = false;
        _registrationResponse = null;
        _responseException = null;
        _patientRegistrationResponse = null;
        _patientId = "";
        _defaultIdentificationTypeId = 0;
    }

    public User getLastRegisteredUser() {
        return _lastRegisteredUser;
    }

    public void setAppVersionCode(int appVersionCode) {
        this._appVersionCode = appVersionCode;
    }

    public int getQueueId() {
        return _queueId;
    }

    public void setQueueId(int queueId) {
        this._queueId = queueId;
    }

    public String getPatientId() {
        return _patientId;
    }

    public void setPatientId(String _patientId) {
        this._patientId = _patientId;
    }

    public int getGenderId() {
        return _user.getGenderId();
    }

    public void setGenderId(int _genderId) {
        _user.setGenderId(_genderId);
    }

    public String getDateOfBirth() {
        if( _user.getDateOfBirth() != null ) {
            // Formatted in the default locale's date style; a missing date gives "".
            return SimpleDateFormat.getDateInstance().format(_user.getDateOfBirth());
        } else {
            return "" ;
        }
    }

    public Date getDateOfBirthAsDate() {

        // Reading the date stores today's date when none is set, so the user object keeps that
        // date from then on.
        if( _user.getDateOfBirth() == null ) {
            _user.setDateOfBirth(new Date());
        }
        return _user.getDateOfBirth();
    }

    public void setDateOfBirth(Date _dateOfBirth) {
        _user.setDateOfBirth(_dateOfBirth);
    }

    public List<ValueList> getValueLists() {
        // Gives an empty list until site defaults have loaded.
        return _valueLists == null ? Collections.<ValueList>emptyList() : _valueLists;
    }

    public List<LoginType> getLoginTypes() {
        return _loginTypes;
    }


    public int getDefaultIdentificationTypeId() {
        return _defaultIdentificationTypeId;
    }

    public void setDefaultIdentificationTypeId(int _defaultIdentificationTypeId) {
        this._defaultIdentificationTypeId = _defaultIdentificationTypeId;
    }

    public void setIdentifier(String identifier) {
        setIdentifier(identifier, _defaultIdentificationTypeId);
    }

    /**
     * Type 1 writes the mobile field, and type 4 sets the patient id rather than a user field.
     * Other types are mapped to a profile field through session data. Without a session, or when
     * there is no mapping, the value is dropped.
     */
    public void setIdentifier(String identifier, int identificationType) {

        if( identificationType == 1 ) {
            setMobileNumber(identifier);
            return ;
        } else if( identificationType == 4 ) {
            setPatientId(identifier);
            return ;
        }

        if( _sessionData == null ) return ;

        IdentificationTypesProfileField idType = _sessionData.lookUpIdentificationTypesProfileField(identificationType);
        if( idType != null ) {
            _user.addField(idType.fieldId).setFirst(identifier);
        }
    }

    /**
     * Type 1, or missing session data, reads the mobile number, which may be the country code
     * placeholder. Other types read the mapped field, and give "" when there is no mapping or the
     * field is empty.
     */
    public String getIdentifier() {

        if( _defaultIdentificationTypeId == 1 || _sessionData == null) {
            return getMobileNumber();
        }

        // Current Session user has a list of alternate idenifications.
        IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(_defaultIdentificationTypeId);
        String identifier = "";
        if( identificationTypesProfileField != null ) {
            Field field = _user.lookupField(identificationTypesProfileField.fieldId);
            if( field != null) {
                identifier = TextUtils.isEmpty(field.getFirst()) ? "" : field.getFirst();
            }
        }
        return identifier;

    }

    /**
     * Uses the same selection as getIdentifier but returns the Field itself. When there is no
     * mapping it falls back to field id 1, and it may return null if the user lacks that field.
     */
    public Field getIdentifierField() {
        if( _defaultIdentificationTypeId == 1 || _sessionData == null ) {
            return _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        }

        // Current Session user has a list of alternate identifications.
        IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(_defaultIdentificationTypeId);
        return _user.lookupField(identificationTypesProfileField != null ? identificationTypesProfileField.fieldId : 1);
    }

    private int _enterpriseId;
    private int _languageId;
    private User _user = new User();
    private String _name = "";
    private String _passwordConfirmation = "";
    /**
     * Set only by validate() and reset(); execute() reads it through canExecute().
     */
    private boolean _valid;
    /**
     * Each result field holds a response until a listener is present to receive it.
     */
    private SignInResponse _registrationResponse;
    private PatientRegistrationResponse _patientRegistrationResponse;
    /**
     * Shared by all three requests and the site-defaults fetch, so whichever notify method runs
     * next reports it.
     */
    private RetrofitError _responseException;
    private UserApi _userApi;
    private RegistrationViewModelEventListener _registrationViewModelEventListener;

    private String _appVersion;
    private int _appVersionCode;
    private String _productCode;
    private DeviceInfo _deviceInfo;
    private SiteDefaultsApi _siteDefaultsApi;
    private SiteDefaults _siteDefaults;
    private SiteDefaultsResponse _siteDefaultsResponse;
    private String _defaultCountryCode = "";
    private int _registrationType = REGISTRATION_TYPE_DEFAULT;
    private User _lastRegisteredUser;
    private int _queueId;
    private String _patientId;
    private List<ValueList> _valueLists;
    private SessionData _sessionData;
    private List<LoginType> _loginTypes;
    /**
     * Value 1 means mobile and 4 means patient id in the branches of this class; 0 after reset
     * matches neither branch.
     */
    private int _defaultIdentificationTypeId;

    public void setDemographyForm(Form demographyForm) {
        _demographyForm = demographyForm;
    }

    private Form _demographyForm;

    public int getBackStack() {
        return _backStack;
    }

    public void setBackStack(int _backStack) {
        this._backStack = _backStack;
    }

    // if error then where to go
    private int _backStack = -1;
    public boolean isRegisterOnly() {
        return _registerOnly;
    }

    public void setRegisterOnly(boolean _registerOnly) {
        this._registerOnly = _registerOnly;
    }

    private boolean _registerOnly;

    public String getSessionId() {
       // Requires non-null session data; a session without an id object gives "".
       return _sessionData.getSession() == null ? "" : _sessionData.getSession().getSessionId();
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int mAction) {
        this.mAction = mAction;
    }

    private int mAction;

    private EditUserResponse _editUserResponse;

    /**
     * Sends only the identifier field in the fields list. The mobile number comes from
     * getMobileNumber, so it is "" unless the type is 1, and the bare calling code when no number
     * was entered.
     */
    private void editUser() {
        List<Field> fields = new ArrayList<Field>();
        fields.add(getIdentifierField());

        EditUserRequest request = new EditUserRequest();
        request.enterpriseId = _enterpriseId;
        request.queueId = _queueId;
        request.firstName = _user.getFirstName();
        request.middleName = _user.getMiddleName();
        request.lastName = _user.getLastName();
        request.mobileNumber = getMobileNumber();
        request.languageId = _languageId;
        request.userId = _user.getUserId();
        request.patientId = _patientId;
        // A null or empty patient id asks the server to allot one.
        request.allotPatientId = TextUtils.isEmpty(_patientId);
        request.fields = fields;
        request.version = 2;
        if( _demographyForm != null ) {
            request.demography = _demographyForm;
        }

        _userApi.editUser(request, new Callback<EditUserResponse>() {
            @Override
            public void success(EditUserResponse editUserResponse, Response response) {
                _editUserResponse = editUserResponse;
                notifyPatientRegistrationResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // On HTTP 409 the body is read as an EditUserResponse, so its ErrorInfo reaches
                // onPatientRegistrationComplete; an unreadable body is reported as the error
                // instead.
                if( error.getKind() == RetrofitError.Kind.HTTP
                        && error.getResponse().getStatus() == 409 ) {
                    try {
                        _editUserResponse = (EditUserResponse) error.getBodyAs(EditUserResponse.class);
                    } catch (RuntimeException e) {
                        _responseException = error;
                    }
                } else {
                    _responseException = error;
                }
                notifyPatientRegistrationResponse();
            }

        });
    }


    public boolean hasHISIntegrated() {
        // False until site defaults have loaded.
        return _siteDefaults != null && _siteDefaults.getIntegrationType() == 1;
    }
}
