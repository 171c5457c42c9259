/*
 * Runs a password reset: it holds the login id, one-time code and new password, checks the new
 * password and its confirmation against cached validation rules, and then sends a verify request
 * through UserApi. validate must pass before executeResetPassword sends anything, because
 * canExecute only reports the flag that validate sets. The asynchronous result is parked in
 * _baseResponse or _responseException, and notifyResponse hands it to the listener. If no listener
 * is attached, the result stays parked until setResetPasswordEventListener delivers it. On success
 * the shared SessionData is updated before the listener hears of it.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ForgotPasswordRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.model.DeviceInfo;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordViewModel extends BaseViewModel {

    /**
     * Successful response waiting for a listener; notifyResponse sets it back to null only once a
     * listener has received it.
     */
    private BaseResponse _baseResponse;
    private String _loginId;
    private String _otp;
    private String _newPassword;
    /**
     * Starts as an empty string so the equality check in validate has a non-null receiver even
     * before a confirmation is set.
     */
    private String _passwordConfirmation = "";
    private String _appVersion, _productCode;
    private ResetPasswordEventListener _resetPasswordEventListener;
    /**
     * Read by canExecute; it stays false until a validate call passes both field rules and the
     * match check.
     */
    private boolean _valid = false;
    /**
     * Failed call waiting for a listener; like _baseResponse, it is cleared only after delivery.
     */
    private RetrofitError _responseException;
    private DeviceInfo _deviceInfo;
    private int _appVersionCode;

    private UserApi _userApi;
    private SessionData _sessionData;

    @Inject
    public ForgotPasswordViewModel(Validator validator, UserApi userApi, SessionData sessionData) {
        super(validator);

        _userApi = userApi;

        // The rule cache is built once for exactly the two field keys that validate later checks,
        // so the keys must stay in step with validate.
        _validationRuleCache = new ValidationRuleCache();
        validator.buildRuleCache(new String[]{"field.password", "field.passwordConfirm"}, _validationRuleCache);

        _sessionData = sessionData;
    }

    public void setResetPasswordEventListener(ResetPasswordEventListener resetPasswordEventListener) {
        _resetPasswordEventListener = resetPasswordEventListener;
        // Delivers any result that arrived while no listener was attached, and clears the busy
        // state for the new listener.
        notifyResponse();
    }

    /**
     * Does nothing unless the last validate passed. Otherwise it marks the view busy, builds the
     * request from the stored fields plus languageId, and sends it asynchronously; both callbacks
     * store their result and go through notifyResponse.
     */
    public void executeResetPassword(int languageId) {
        if (!canExecute()) {
            return;
        }

        notifyBusyStateChange(true, _resetPasswordEventListener);

        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(_loginId, _newPassword, languageId, _otp);
        TimeZone tz = TimeZone.getDefault();

        forgotPasswordRequest.setLoginTypeId(1);
        forgotPasswordRequest.setAppVersion(_appVersion);
        forgotPasswordRequest.setProductCode(_productCode);
        forgotPasswordRequest.setDeviceInfo(_deviceInfo);
        // The offset is taken at the current instant, so daylight saving is included; a zone five
        // and a half hours ahead of UTC gives 19800000 milliseconds.
        forgotPasswordRequest.setTimeZoneOffset(tz.getOffset(new Date().getTime()));
        forgotPasswordRequest.setTimeZoneName(tz.getID());
        forgotPasswordRequest.setAppVersionCode(_appVersionCode);

        _userApi.forgotPasswordVerify(forgotPasswordRequest, new Callback<SignInResponse>() {
            @Override
            public void success(SignInResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                // Session data is updated before notifying, so the listener already sees the new
                // session.
                Util.setSessionData(baseResponse, _sessionData);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public boolean canExecute() {
        return _valid;
    }

    /**
     * Clears the busy state first, then delivers at most one pending result, and a response takes
     * precedence over an error.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _resetPasswordEventListener);

        if (_baseResponse != null) {
            if (_resetPasswordEventListener != null) {
                _resetPasswordEventListener.onForgotPassword(_baseResponse.getErrorInfo());

                _baseResponse = null;
            }
        } else if (_responseException != null) {
            if (_resetPasswordEventListener != null) {
                _resetPasswordEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    public interface ResetPasswordEventListener extends BusyStateChangeListener {
        void onForgotPassword(ErrorInfo errorInfo);
    }


    public String getNewPassword() {
        return _newPassword;
    }


    public void setNewPassword(String newPassword) {
        _newPassword = newPassword;
    }


    public String getPasswordConfirmation() {
        return _passwordConfirmation;
    }


    public void setPasswordConfirmation(String passwordConfirmation) {
        _passwordConfirmation = passwordConfirmation;
    }


    /**
     * Each field check returns 0 on a pass and reports failures through _validatorCallback. Both
     * fields are always checked, so both can report errors. The match check runs only when both
     * fields pass: "abc123" against "abc124" reports code -5 on the confirmation field.
     */
    public void validate() {
        _valid = (_validator.validateField(getNewPassword(), "field.password", _validationRuleCache, _validatorCallback) == 0);

        if (_validator.validateField(getPasswordConfirmation(), "field.passwordConfirm", _validationRuleCache, _validatorCallback) != 0 || !_valid) {
            _valid = false;
        }

        if (_valid && !getPasswordConfirmation().contentEquals(getNewPassword())) {
            _valid = false;
            _validatorCallback.onValidate("field.passwordConfirm", -5);
        }
    }

    public String getOtp() {
        return _otp;
    }

    public void setOtp(String otp) {
        _otp = otp;
    }

    public String getMobileNumber() {
        return _loginId;
    }

    public void setMobileNumber(String mobileNumber) {
        _loginId = mobileNumber;
    }


    public int getUserId() {
        // 0 when there is no session.
        return _sessionData.getSession() == null ? 0 : _sessionData.getSession().getUserId();
    }

    public boolean hasTVScreenRole() {
        return _sessionData != null && _sessionData.hasRole(9);
    }

    public int getRoleId() {
        // 0 when there is no session data or its instance state is not valid.
        return (_sessionData != null && _sessionData.isInstanceStateValid() ? _sessionData.getRoleId() : 0);
    }

    public String getLoginId() {
        return _loginId;
    }

    public String getSessionId() {
        // Empty string when there is no session.
        return _sessionData.getSession() == null ? "" : _sessionData.getSession().getSessionId();
    }

    /**
     * @return the appVersion
     */
    public String getAppVersion() {
        return _appVersion;
    }

    /**
     * @param appVersion the appVersion to set
     */
    public void setAppVersion(String appVersion) {
        this._appVersion = appVersion;
    }

    /**
     * @return the productCode
     */
    public String getProductCode() {
        return _productCode;
    }

    /**
     * @param productCode the productCode to set
     */
    public void setProductCode(String productCode) {
        this._productCode = productCode;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        _deviceInfo = deviceInfo;
    }

    public int getAppVersionCode() {
        return _appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this._appVersionCode = appVersionCode;
    }

}
