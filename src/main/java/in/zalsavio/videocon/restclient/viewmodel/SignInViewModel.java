/*
 * Backs a sign-in screen. The UI sets the login id, password, language, login and password types,
 * and app and device details, then calls validate. It then starts one of several UserApi requests:
 * password sign-in, auto sign-in with a last session id, forgot password, PIN unlock or an
 * admin-access check. Each Retrofit callback stores its result in a field and calls
 * notifyResponse, which hands at most one result to the listener and clears only what it
 * delivered. A result that arrives while no listener is set waits for
 * setSignInViewModelEventListener. Sign-in successes, and HTTP error bodies read in
 * retrofitErrorToRestClientException, write user and session into the shared SessionData.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ForgotPasswordRequest;
import in.zalsavio.videocon.restclient.dto.ForgotPasswordResponse;
import in.zalsavio.videocon.restclient.dto.SignInRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.dto.VerifyAccessPasswordRequest;
import in.zalsavio.videocon.restclient.dto.VerifyPinRequest;
import in.zalsavio.videocon.restclient.model.DeviceInfo;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInViewModel extends BaseViewModel {

    private UserApi _userApi;
    private SessionData _sessionData;
    /**
     * Set by a sign-in or auto sign-in success and nulled once onSignInComplete has received it.
     */
    private SignInResponse _signInResponse;
    /**
     * Holds the last failure of any of the requests, because they all share this one field; the
     * notifyResponse branch that reports it nulls it.
     */
    private RetrofitError _responseException;
    private BaseResponse _baseResponse;// base response is returned from Action with Pin, forgot password and verify access pin
    private boolean _actionUnlock; //if true, then base response is returned from action pin
    private SignInViewModelEventListener _signInViewModelEventListener;
    /**
     * Both credentials start as empty strings rather than null, so the getters give "" until a
     * setter stores something else.
     */
    private String _loginId = "";
    private String _password = "";
    private int _languageId;
    /**
     * Result of the last validate call, read by canExecute; it stays false until validate runs
     * with a validator callback present.
     */
    private boolean _valid = false;
    private DeviceInfo _deviceInfo;
    private String _applicationId;
    private String _productCode;
    private String _appVersion;
    private int _appVersionCode;
    /**
     * Kept after the forgot-password result is delivered, so getForgotPasswordResponseUser still
     * returns it later.
     */
    private User _forgotPasswordResponseUser;
    private boolean _notifyVerifyAdminAccess; //if true then baseresponse is returned from verifyAdminAccess Pin
    private boolean _signInFailed; //if true then _responseException is from sign-in, whose refusal also replaces the stored session
    /**
     * Taken from an HTTP error body in retrofitErrorToRestClientException and may be null.
     */
    private User _pendingRegistrationUser;
    /**
     * When non-empty, validation skips the password and autoSignIn sends this id where execute
     * sends the password.
     */
    private String _lastSessionId;
    /**
     * Overwritten only when an error body carries a Play Store URL, otherwise the previous value
     * stays.
     */
    private String _playStoreUrl;
    private List<LoginType> _loginTypes;
    /**
     * Picks the login id rule in getLoginIdValidationRuleConstant; requests send 1 when this is
     * zero or negative.
     */
    private int _loginTypeId;
    private int _loginPasswordTypeId;
    /**
     * Set when autoSignIn sends its request and never reset here, so canTryAutoSignIn allows one
     * attempt per instance.
     */
    private boolean _isFirstAutoSignIn = false;


    @Inject
    SignInViewModel(UserApi userApi, Validator validator, SessionData sessionData) {
        // BaseViewModel keeps the validator and the validator callback; _validationRuleCache is
        // also inherited and is filled here with the three listed rules before any validation
        // runs.
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;

        _validationRuleCache = new ValidationRuleCache();
        validator.buildRuleCache(new String[]{"field.mobileNumber", "field.password","field.rationCardNumber"},
                _validationRuleCache);
    }


    public void setSignInViewModelEventListener(SignInViewModelEventListener signInViewModelEventListener) {
        _signInViewModelEventListener = signInViewModelEventListener;

        // notifyResponse first reports a not-busy state to the new listener, even when nothing is
        // pending, then delivers any result stored while no listener was attached.
        notifyResponse();//pending responses
    }

    public String getLoginId() {
        return _loginId;
    }

    public void setLoginId(String mobileNumber) {
        _loginId = mobileNumber;
    }

    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        _password = password;
    }

    public int getLanguageId() {
        return _languageId;
    }

    public void setLanguageId(int languageId) {
        _languageId = languageId;
    }

    /**
     * validateField returns 0 on success. The login id is checked first and always, so its errors
     * reach the callback. The password check sits left of "&& _valid", so it still runs after a
     * bad login id and both fields report errors in one pass. It is skipped entirely when a last
     * session id exists. Example: login type 3 and password type 2 check the ration card number
     * rule and the pin rule.
     */
    public void validate() {
        if (_validatorCallback == null) {
            _valid = false;
            return;
        }

        String loginIdRule = getLoginIdValidationRuleConstant();
        String passwordRule=getLoginPasswordValidationRuleConstant();
        _valid = _validator.validateField(getLoginId(), loginIdRule, _validationRuleCache, _validatorCallback) == 0;
        _valid=((_lastSessionId!=null && _lastSessionId.length()>0) ||
                _validator.validateField(getPassword(), passwordRule, _validationRuleCache, _validatorCallback) == 0) && _valid;
    }

    /**
     * Same as validate, except that with false only the login id decides _valid and the password
     * is never passed to the validator.
     */
    public void validate(boolean validatePassword) {
        if (_validatorCallback == null) {
            _valid = false;
            return;
        }
        String loginIdRule = getLoginIdValidationRuleConstant();
        String passwordRule=getLoginPasswordValidationRuleConstant();
        _valid = _validator.validateField(getLoginId(), loginIdRule, _validationRuleCache, _validatorCallback) == 0;
        if (validatePassword) {
            _valid = ((_lastSessionId!=null && _lastSessionId.length()>0) ||
                    _validator.validateField(getPassword(), passwordRule, _validationRuleCache, _validatorCallback) == 0) && _valid;
        }
    }

    public String getLoginIdValidationRuleConstant() {
        String rule = "field.userId";
        // Example: 1 gives field.mobileNumber, 3 gives field.rationCardNumber, and 0, 2 or any
        // other value keeps field.userId.
        switch (_loginTypeId) {
            case 1:
                rule = "field.mobileNumber";
                break;
            case 3:
                rule = "field.rationCardNumber";
                break;
        }
        return rule;
    }
    public String getLoginPasswordValidationRuleConstant() {
        // Only 2 selects the pin rule; 0 and any other value select field.signInPassword.
        if(_loginPasswordTypeId==2){
            return "field.pin";
        }else{
            return "field.signInPassword";
        }
    }

    /**
     * Always uses the mobile number rule whatever the login type, and leaves _valid unchanged.
     */
    public boolean isMobileNumberValid(String phoneNumber) {
        if (_validatorCallback == null) {
            return false;
        }
        return _validator.validateField(phoneNumber,
                "field.mobileNumber", _validationRuleCache, _validatorCallback) == 0;
    }

    public boolean canExecute() {
        return _valid;
    }

    /**
     * Returns silently unless the last validate succeeded. Busy is set before the call, and each
     * callback path ends in notifyResponse, which clears busy.
     */
    public void execute(final int appLastAdId,String fcmId) {
        if (!canExecute()) {
            return;
        }
        TimeZone tz = TimeZone.getDefault();

        // The empty last argument means no last session id; autoSignIn swaps the roles and sends
        // the session id with an empty password.
        SignInRequest signInRequest = new SignInRequest(getLoginId(), getPassword(), getLanguageId(), "");
        signInRequest.setLoginTypeId(_loginTypeId <= 0 ? 1 : _loginTypeId);
        signInRequest.setAppVersion(getAppVersion());
        signInRequest.setProductCode(getProductCode());
        signInRequest.setDeviceInfo(_deviceInfo);
        // getOffset at the current instant gives milliseconds from UTC, including daylight saving
        // then in effect, e.g. 19800000 for a +05:30 zone.
        signInRequest.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
        signInRequest.setTimeZoneName(tz.getID());
        signInRequest.setAppVersionCode(getAppVersionCode());
        signInRequest.lastAdId = appLastAdId;
        signInRequest.groupPdfForms = true;
        signInRequest.setAppId(getApplicationId());
        signInRequest.setFcmInstanceId(fcmId);
        notifyBusyStateChange(true, _signInViewModelEventListener);
        _userApi.signIn(signInRequest, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse signInResponse, Response response) {
                _signInResponse = signInResponse;
                // The session is copied into the shared SessionData before the listener hears of
                // the success, so the listener already sees it.
                Util.setSessionData(signInResponse, _sessionData);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                // Tells retrofitErrorToRestClientException that this failure came from sign-in, so
                // the error body replaces the stored session even when it carries no user or
                // session.
                _signInFailed = true;
                notifyResponse();
            }
        });
    }

    /**
     * Builds the same request as execute but authenticates with getLastSessionId and an empty
     * password; canExecute passes without a password because validate skips it when a last session
     * id exists.
     */
    public void autoSignIn(int lastAdId,String fcmInstanceId) {
        if (!canExecute()) {
            return;
        }
        TimeZone tz = TimeZone.getDefault();
        SignInRequest signInRequest = new SignInRequest(getLoginId(), "", getLanguageId(), getLastSessionId());
        signInRequest.setLoginTypeId(_loginTypeId<=0?1:_loginTypeId);
        signInRequest.setAppVersion(getAppVersion());
        signInRequest.setProductCode(getProductCode());
        signInRequest.setDeviceInfo(_deviceInfo);
        signInRequest.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
        signInRequest.setTimeZoneName(tz.getID());
        signInRequest.setAppVersionCode(getAppVersionCode());
        signInRequest.lastAdId=lastAdId;
        signInRequest.groupPdfForms=true;
        signInRequest.setAppId(getApplicationId());
        signInRequest.setFcmInstanceId(fcmInstanceId);
        notifyBusyStateChange(true, _signInViewModelEventListener);
        // Set before the request, so canTryAutoSignIn turns false even if this attempt fails.
        _isFirstAutoSignIn=true;
        _userApi.autoSignIn(signInRequest, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse signInResponse, Response response) {
                _signInResponse = signInResponse;
                Util.setSessionData(signInResponse, _sessionData);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                _signInFailed = true;
                notifyResponse();
            }
        });
    }

    /**
     * Branches are tried in a fixed priority: the admin-access flag, then a sign-in response, then
     * the PIN flag, then any other stored base response, then any other error. Each branch clears
     * its data only when a listener is present; otherwise the data stays for the next call.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _signInViewModelEventListener);
        // While this flag is set, nothing else is delivered, and errors go to
        // onVerifyAdminAccessPinFailed instead of onError.
        if (_notifyVerifyAdminAccess) {
            if (_baseResponse != null) {
                if (_signInViewModelEventListener != null) {
                    _notifyVerifyAdminAccess = false;
                    _signInViewModelEventListener.onVerifyAdminAccessPinCompleted(_baseResponse.getErrorInfo());
                    _baseResponse = null;
                }
            } else if (_responseException != null) {
                if (_signInViewModelEventListener != null) {
                    _notifyVerifyAdminAccess = false;
                    _signInViewModelEventListener.onVerifyAdminAccessPinFailed(retrofitErrorToRestClientException(_responseException));
                    _responseException = null;
                }
            }
        } else if (_signInResponse != null) {
            if (_signInViewModelEventListener != null) {
                _signInViewModelEventListener.onSignInComplete(_signInResponse.getErrorInfo());
                _signInResponse = null;
            }
        } else if (_actionUnlock) {
            if (_baseResponse != null) {
                if (_signInViewModelEventListener != null) {
                    _actionUnlock = false;
                    _signInViewModelEventListener.onSignInPinCompleted(_baseResponse.getErrorInfo());
                    _baseResponse = null;
                }
            }
        } else if (_baseResponse != null) {//return from Forgot password
            if (_signInViewModelEventListener != null) {
                _signInViewModelEventListener.onForgotPassword(_baseResponse.getErrorInfo());
                _baseResponse = null;
            }
        } else if (_responseException != null) {
            if (_signInViewModelEventListener != null) {
                _signInViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * In case there are any errors, this method is invoked.
     */
    @Override
    protected RestClientException retrofitErrorToRestClientException(RetrofitError retrofitError) {
        // The flag is read and reset before anything else, so a later failure of another request
        // does not inherit it; the reset also happens for non-HTTP errors.
        boolean signInFailed = _signInFailed;
        _signInFailed = false;
        // Only HTTP errors carry a response body; network and other kinds go to the base class
        // conversion.
        if (retrofitError.getKind().equals(RetrofitError.Kind.HTTP)) {
            SignInResponse signInResponse = null;
            try {
                if (retrofitError.getResponse() != null) {
                    // The body is read as a SignInResponse whichever request failed. Any
                    // RuntimeException while reading or applying it is printed and swallowed,
                    // leaving whatever fields were already set.
                    signInResponse = (SignInResponse) retrofitError.getBodyAs(SignInResponse.class);
                    _pendingRegistrationUser = signInResponse.getUser();
                    // A refused sign-in replaces the stored session; the other requests replace it
                    // only with a user or session their body carries.
                    if (signInFailed || signInResponse.getUser() != null || signInResponse.getSession() != null) {
                        _sessionData.setUser(signInResponse.getUser());
                        _sessionData.setSession(signInResponse.getSession());
                    }
                    // A URL found in the body replaces the stored one; with none, the previous URL
                    // is kept.
                    if(signInResponse.getAppStoreUrls()!=null && signInResponse.getAppStoreUrls().playStoreUrl!=null){
                        _playStoreUrl=signInResponse.getAppStoreUrls().playStoreUrl;
                    }
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            // Every HTTP failure gets code 1, with the server's error info, or null when the body
            // could not be read.
            return new RestClientException(
                    1,
                    retrofitError.getLocalizedMessage(),
                    signInResponse != null ? signInResponse.getErrorInfo() : null
            );
        }
        return super.retrofitErrorToRestClientException(retrofitError);
    }

    /**
     * Returns "" when SessionData holds no session.
     */
    public String getSessionId() {
        return _sessionData.getSession() == null ? "" : _sessionData.getSession().getSessionId();
    }

    public String getLastSessionId() {
        return _lastSessionId;
    }

    public void setLastSessionId(String lastSessionId) {
        this._lastSessionId = lastSessionId;
    }

    public String getAppVersion() {
        return _appVersion;
    }

    public void setAppVersion(String appVersion) {
        _appVersion = appVersion;
    }

    public String getProductCode() {
        return _productCode;
    }

    public void setProductCode(String productCode) {
        _productCode = productCode;
    }

    public String getApplicationId() {
        return _applicationId;
    }

    public void setApplicationId(String _applicationId) {
        this._applicationId = _applicationId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        _deviceInfo = deviceInfo;
    }

    public int getUserId() {
        // Returns 0 when SessionData holds no session.
        return _sessionData.getSession() == null ? 0 : _sessionData.getSession().getUserId();
    }

    public int getUserTypeId(){
        // Falls back to 3 when SessionData holds no user.
        return _sessionData.getUser()!=null?_sessionData.getUser().getUserTypeId():3;
    }

    public User getPendingRegistrationUser() {
        return _pendingRegistrationUser;
    }

    public boolean hasTVScreenRole() {
        return _sessionData!=null && _sessionData.hasRole(9);
    }
    public int getRoleId(){
        // Returns 0 unless SessionData reports a valid instance state.
        if(_sessionData!=null && _sessionData.isInstanceStateValid()){
            return _sessionData.getRoleId();
        }
        return 0;
    }
    /**
     * Gated on canExecute like sign-in, although it sends the loginId argument, not the validated
     * field. The login type is fixed at 1.
     */
    public void executeForgetPassword(int languageId, String loginId) {
        if (!canExecute()) {
            return;
        }
        notifyBusyStateChange(true, _signInViewModelEventListener);
        TimeZone tz = TimeZone.getDefault();
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(loginId, "", languageId, "");
        forgotPasswordRequest.setLoginTypeId(1);
        forgotPasswordRequest.setAppVersion(getAppVersion());
        forgotPasswordRequest.setProductCode(getProductCode());
        forgotPasswordRequest.setDeviceInfo(_deviceInfo);
        forgotPasswordRequest.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
        forgotPasswordRequest.setTimeZoneName(tz.getID());
        forgotPasswordRequest.setAppVersionCode(getAppVersionCode());
        forgotPasswordRequest.setAppId(getApplicationId());
        _userApi.forgotPassword(forgotPasswordRequest, new Callback<ForgotPasswordResponse>() {
            @Override
            public void success(ForgotPasswordResponse response, Response response2) {
                // The response is stored even when null; only a non-null one updates
                // _forgotPasswordResponseUser.
                _baseResponse = response;
                if (response != null) {
                    _forgotPasswordResponseUser=response.user;
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // _signInFailed stays false here, so the error body replaces the session only if
                // it carries a user or a session.
                _responseException = retrofitError;
                notifyResponse();
            }
        });
    }

    public User getForgotPasswordResponseUser(){
        return _forgotPasswordResponseUser;
    }

    public int getAppVersionCode() {
        return _appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        _appVersionCode = appVersionCode;
    }

    public void clearSession() {
        // Does nothing when no SessionData was injected.
        if (_sessionData == null) {
            return;
        }
        _sessionData.clear();
    }

    public String getAppStoreUrl(){
        return _playStoreUrl;
    }

    public SessionData getSessionData(){
        return _sessionData;
    }

    public List<LoginType> getLoginTypes(){
        // Never returns null; an unset list reads as empty.
        return _loginTypes==null?Collections.<LoginType>emptyList():_loginTypes;
    }
    public void setLoginTypes(List<LoginType> loginTypes){
        _loginTypes=loginTypes;
    }
    public int getLoginTypeId(){
        return _loginTypeId;
    }
    public void setLoginTypeId(int loginTypeId){
        _loginTypeId=loginTypeId;
    }

    public boolean validateAdminPassword(String password) {
        // Uses the admin PIN rule with a null callback and leaves _valid unchanged.
        return _validator.validateField(password,
                "field.adminPin", _validationRuleCache, null) == 0;
    }

    /**
     * Not gated on canExecute. The flag is set before the request so both callbacks reach the
     * admin-access branch of notifyResponse, which clears the flag once it delivers.
     */
    public void executeVerifyAdminAccess(int languageId, String password) {
        notifyBusyStateChange(true, _signInViewModelEventListener);
        _notifyVerifyAdminAccess = true;
        VerifyAccessPasswordRequest verifyAccessPinRequest = new VerifyAccessPasswordRequest();
        verifyAccessPinRequest.languageId = languageId;
        verifyAccessPinRequest.password = password;

        _userApi.verifyAccessPin(verifyAccessPinRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyResponse();
            }
        });
    }

    /**
     * Not gated on canExecute and sends the stored password field as the PIN. _actionUnlock routes
     * the success to onSignInPinCompleted, and the failure callback clears it so the error goes to
     * onError.
     */
    public void executeSignInPin(int languageId) {
        notifyBusyStateChange(true, _signInViewModelEventListener);
        VerifyPinRequest verifyPinRequest = new VerifyPinRequest(languageId, getPassword());
        _actionUnlock = true;
        _userApi.verifyPin(verifyPinRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _actionUnlock = false;
                _responseException = retrofitError;
                notifyResponse();
            }
        });
    }

    /**
     * onError, which notifyResponse calls but this interface does not declare, comes through
     * BusyStateChangeListener.
     */
    public interface SignInViewModelEventListener extends BusyStateChangeListener {
        void onSignInComplete(ErrorInfo errorInfo);

        void onSignInPinCompleted(ErrorInfo errorInfo);

        void onForgotPassword(ErrorInfo errorInfo);

        void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo);

        void onVerifyAdminAccessPinFailed(RestClientException ex);

    }
    /**
     * 2 selects the pin rule in getLoginPasswordValidationRuleConstant.
     */
    public void set_loginPasswordTypeId(int _loginPasswordTypeId) {
        this._loginPasswordTypeId = _loginPasswordTypeId;
    }
    public int get_loginPasswordTypeId() {
        return _loginPasswordTypeId;
    }
    /**
     * True until the first autoSignIn request has been sent.
     */
    public boolean canTryAutoSignIn(){
        return !_isFirstAutoSignIn;
    }
}
