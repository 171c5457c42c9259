/*
 * Checks a one-time password entered by the user and sends it to the server. The mode set by the
 * setters decides the request, and a timer controls when a new code may be requested. execute
 * validates the OTP field, then either verifies sign-in or confirms a change of contact details.
 * executeRefresh asks for a new code once canRefresh allows it. Results and failures are stored in
 * fields and passed to the listener by notifyOtpResponse or notifyRefreshResponse, which keep them
 * until a listener exists.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ChangeAccountDetailRequest;
import in.zalsavio.videocon.restclient.dto.OtpValidationRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Date;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpValidationViewModel extends BaseViewModel {
    /**
     * Wait of 30 * 1000 = 30000 ms between the start of the OTP wait and the point where a new
     * code may be requested.
     */
    public static final int REFRESH_INTERVAL_MILLIS = 30 * 1000;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_CHANGE_ACCOUNT_DETAIL = 2;
    public static final int MODE_RESET_PASSWORD = 3;

    public interface EventListener extends BaseViewModel.BusyStateChangeListener {
        void onOtpValidated(ErrorInfo errorInfo);
        void onOtpRefresh(ErrorInfo errorInfo);
    }

    /**
     * MODE_DEFAULT until setChangeAccountDetail or setForgotPassword switches it; execute branches
     * on it.
     */
    private int _mode = MODE_DEFAULT;
    private UserApi _userApi;
    private SessionData _sessionData;
    private String _otp;
    private EventListener _eventListener;
    private SignInResponse _otpResponse;
    private RetrofitError _responseException;
    private BaseResponse _refreshResponse;
    private BaseResponse _changeAccountDetailResponse;
    private String _mobileNumber;
    private String _email;
    private String _pin;
    private User _forgotPasswordResponseUser;

    /**
     * Once true it stays true until a successful refresh or setCanRefresh clears it, because
     * canRefresh only recomputes while it is false.
     */
    private boolean _canRefresh;
    private long _otpRefreshTimeToGo;
    private Date _otpAwaitStartTime;

    /**
     * Builds a rule cache holding only the "field.otp" rule and starts the refresh countdown from
     * the moment of construction.
     */
    @Inject
    OtpValidationViewModel(UserApi userApi, Validator validator, SessionData sessionData) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
        _validationRuleCache = new ValidationRuleCache();
        validator.buildRuleCache(new String[]{"field.otp"}, _validationRuleCache);
        _otpAwaitStartTime = new Date();
    }

    public String getOtp() {
        return _otp;
    }

    public void setOtp(String otp) {
        _otp = otp;
    }

    public void setEventListener(EventListener eventListener) {
        _eventListener = eventListener;
        notifyOtpResponse();
    }

    public boolean canExecute() {
        // Fails when no validator callback is set; otherwise the OTP passes only when
        // validateField returns 0.
        return _validatorCallback != null && _validator.validateField(_otp, "field.otp", _validationRuleCache, _validatorCallback) == 0;
    }

    public void execute(String appVersion, String productCode, int languageId, int appVersionCode) {
        if (!canExecute())
            return;

        // MODE_RESET_PASSWORD matches no case, so in that mode execute returns without sending a
        // request.
        switch (_mode)
        {
            case MODE_DEFAULT: {
                notifyBusyStateChange(true, _eventListener);
                OtpValidationRequest otpValidationRequest = new OtpValidationRequest();
                otpValidationRequest.appVersion = appVersion;
                otpValidationRequest.productCode = productCode;
                otpValidationRequest.languageId = languageId;
                otpValidationRequest.otp = _otp;
                otpValidationRequest.appVersionCode = appVersionCode;
                // The user id is filled only when the session holds a user; otherwise the request
                // goes without it.
                if (_sessionData != null && _sessionData.getUser() != null)
                    otpValidationRequest.userId = _sessionData.getUser().getUserId();
                _userApi.verifyOtp(otpValidationRequest, new Callback<SignInResponse>() {
                    @Override
                    public void success(SignInResponse signInResponse, Response response) {
                        _otpResponse = signInResponse;
                        // Util.setSessionData gets the sign-in response and the shared session
                        // data before the listener is told.
                        Util.setSessionData(_otpResponse, _sessionData);
                        notifyOtpResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyOtpResponse();
                    }
                });
            }
            break;
            case MODE_CHANGE_ACCOUNT_DETAIL: {
                notifyBusyStateChange(true, _eventListener);
                ChangeAccountDetailRequest changeAccountDetailRequest = new ChangeAccountDetailRequest();
                changeAccountDetailRequest.setEmail(_email);
                changeAccountDetailRequest.setMobileNumber(_mobileNumber);
                // This branch dereferences the session user directly, so it requires a signed-in
                // user in the session.
                changeAccountDetailRequest.setUserId(_sessionData.getUser().getUserId());
                changeAccountDetailRequest.setLanguageId(languageId);
                changeAccountDetailRequest.setOtp(_otp);
                changeAccountDetailRequest.setPin(_pin);
                // On success the local user is updated only after the server accepts the change;
                // on failure it is left unchanged.
                _userApi.changeAccountDetailVerify(changeAccountDetailRequest, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response, Response response2) {
                        _changeAccountDetailResponse = response;
                        User user = _sessionData.getUser();
                        // field 2 holds the e-mail, field 1 the mobile number
                        user.addField(2).setFirst(_email);
                        user.addField(1).setFirst(_mobileNumber);
                        notifyOtpResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _responseException = error;
                        notifyOtpResponse();
                    }
                });
            }
            break;
        }

    }

    public void executeRefresh(String appVersion, String productCode, int languageId, int appVersionCode) {
        // Calls are ignored until canRefresh has reported true or setCanRefresh(true) was called.
        if (!_canRefresh)
            return;
        OtpValidationRequest otpValidationRequest = new OtpValidationRequest();
        otpValidationRequest.appVersion = appVersion;
        otpValidationRequest.productCode = productCode;
        otpValidationRequest.languageId = languageId;
        otpValidationRequest.appVersionCode = appVersionCode;
        // Prefers the signed-in user's id and falls back to the user passed to setForgotPassword;
        // with neither, the request has no user id.
        if (_sessionData != null && _sessionData.isInstanceStateValid()) {
            otpValidationRequest.userId = _sessionData.getUser().getUserId();
        } else if (_forgotPasswordResponseUser != null) {
            otpValidationRequest.userId = _forgotPasswordResponseUser.getUserId();
        }

        _userApi.refreshOtp(otpValidationRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse signInResponse, Response response) {
                _refreshResponse = signInResponse;
                // Clearing both fields blocks another refresh: with no start time canRefresh
                // reports the full 30000 ms and stays false until setCanRefresh(true). A failure
                // leaves _canRefresh as it is, so a retry is possible.
                _canRefresh = false;
                _otpAwaitStartTime = null;
                notifyRefreshResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyRefreshResponse();
            }
        });
    }

    /**
     * Always ends the busy state, then reports a single pending item in priority order: verify
     * result, then account change result, then error. Each item is cleared only when a listener
     * received it, so a pending one is redelivered by setEventListener.
     */
    private void notifyOtpResponse() {
        notifyBusyStateChange(false, _eventListener);
        if (_otpResponse != null) {
            if (_eventListener != null) {
                _eventListener.onOtpValidated(_otpResponse.getErrorInfo());
                _otpResponse = null;
            }
            return;
        }
        if (_changeAccountDetailResponse != null) {
            if (_eventListener != null) {
                _eventListener.onOtpValidated(_changeAccountDetailResponse.getErrorInfo());
                _changeAccountDetailResponse = null;
            }
            return;
        }
        if (_responseException != null) {
            if (_eventListener != null) {
                _eventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * Same pattern as notifyOtpResponse for the refresh result; setEventListener does not call it,
     * so a refresh result pending with no listener stays until the next refresh response.
     */
    private void notifyRefreshResponse() {
        notifyBusyStateChange(false, _eventListener);
        if (_refreshResponse != null) {
            if (_eventListener != null) {
                _eventListener.onOtpRefresh(_refreshResponse.getErrorInfo());
                _refreshResponse = null;
            }
            return;
        }

        if (_responseException != null) {
            if (_eventListener != null) {
                _eventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    /**
     * Recomputes the remaining wait while refresh is still locked. For example, 12000 ms after the
     * start it leaves 30000 - 12000 = 18000 and returns false; after 31000 ms the result of -1000
     * is clamped to 0 and refresh is allowed.
     */
    public boolean canRefresh() {
        if (_otpAwaitStartTime == null) {
            _otpRefreshTimeToGo = REFRESH_INTERVAL_MILLIS;
        }
        if (!_canRefresh && _otpAwaitStartTime != null) {
            _otpRefreshTimeToGo = REFRESH_INTERVAL_MILLIS - (new Date().getTime() - _otpAwaitStartTime.getTime());
            if (_otpRefreshTimeToGo < 0)
                _otpRefreshTimeToGo = 0;
            _canRefresh = _otpRefreshTimeToGo == 0;
        }
        return _canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        _canRefresh = canRefresh;
    }

    /**
     * Returns the remaining wait as last computed by canRefresh, not the fixed interval, so
     * canRefresh should be called first.
     */
    public long getRefreshIntervalMillis() {
        return _otpRefreshTimeToGo;
    }

    /**
     * Switches execute to the account-change request; the stored number and e-mail are also
     * written to the user once the server confirms.
     */
    public void setChangeAccountDetail(String mobileNumber, String email, String pin) {
        _mobileNumber = mobileNumber;
        _email = email;
        _pin = pin;
        _mode = MODE_CHANGE_ACCOUNT_DETAIL;

    }

    /**
     * The user given here supplies the id for executeRefresh when the session has no valid
     * instance state.
     */
    public void setForgotPassword(String mobileNumber, User forgotPasswordResponseUser) {
        _mobileNumber = mobileNumber;
        _forgotPasswordResponseUser = forgotPasswordResponseUser;
        _mode = MODE_RESET_PASSWORD;
    }

    public String getMobileNumber() {
        return _mobileNumber;
    }

    public int getMode() {
        return _mode;
    }

    public User getForgotPasswordResponseUser() {
        return _forgotPasswordResponseUser;
    }
}
