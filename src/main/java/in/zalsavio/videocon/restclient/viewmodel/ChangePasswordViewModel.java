/*
 * Backs a change-password screen: it collects the current and new passwords and, optionally, the
 * PINs, checks them through the shared validator, and sends them to the user API with the
 * session's user id. Callers set the listener and the fields, call validate, then call execute.
 * Execute refuses to run unless the last validation passed. The asynchronous result is parked in
 * _baseResponse or _responseException just long enough for notifyResponse to read it.
 * notifyResponse then ends the busy state and forwards either the response's error info or a
 * converted transport error to the listener.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ChangePasswordRequest;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordViewModel extends BaseViewModel {

    /**
     * onChangePassword fires for each response Retrofit treats as a success and carries that
     * response's ErrorInfo; network and HTTP failures go to onError instead.
     */
    public interface ViewModelEventListener extends BusyStateChangeListener {
        void onChangePassword(ErrorInfo error);
    }

    private UserApi _userApi;
    private SessionData _sessionData;
    private ViewModelEventListener _viewModelEventListener;

    @Inject
    public ChangePasswordViewModel(
            UserApi userApi
            , SessionData sessionData
            , Validator validator) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
        // The rule cache is created here and filled once for the password, confirmation and PIN
        // keys; validate looks rules up in it by key.
        _validationRuleCache = new ValidationRuleCache();
        validator.buildRuleCache(new String[]{"field.password", "field.passwordConfirm","field.pin"}, _validationRuleCache);
    }

    public void setViewModelEventListener(ViewModelEventListener listener) {
        _viewModelEventListener = listener;
    }

    /**
     * languageId is forwarded in the request unchanged. When the last validation failed, the
     * method returns silently, with no request and no busy notification.
     */
    public void execute(int languageId) {
        if (!canExecute())
            return;

        // Busy is raised before the call and cleared only in notifyResponse, so each started
        // request gets one matching busy-off when either callback fires.
        notifyBusyStateChange(true, _viewModelEventListener);

        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setCurrentPassword(_currentPassword);
        changePasswordRequest.setNewPassword(_newPassword);
        // The user id comes from the session rather than from the caller, so a user must be
        // present in SessionData before execute runs.
        changePasswordRequest.setUserId(_sessionData.getUser().getUserId());
        changePasswordRequest.setLanguageId(languageId);

        // PIN values are sent even when empty or unset, because nothing here skips them.
        changePasswordRequest.setOldPin(_currentPin);
        changePasswordRequest.setNewPin(_newPin);

        _userApi.changePassword(changePasswordRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // The result is stored in a field because notifyResponse reads state rather than
                // parameters; clearing it afterwards keeps a stale response from being reported
                // again later.
                _baseResponse = baseResponse;

                notifyResponse();

                _baseResponse = null;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // This uses the same set, notify, clear hand-off as success, so notifyResponse
                // takes its error branch only for this failure.
                _responseException = retrofitError;

                notifyResponse();

                _responseException = null;
            }
        });
    }

    /**
     * A non-null _baseResponse is checked first, so success takes precedence; busy is cleared even
     * when no listener is set.
     */
    private void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_baseResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onChangePassword(_baseResponse.getErrorInfo());
            }
        } else if (_responseException != null && _viewModelEventListener != null) {
            _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }
    }

    /**
     * The result reflects only the last validate call; _valid starts true, so execute proceeds if
     * validate was never called.
     */
    public boolean canExecute() {
        return _valid;
    }

    public String getCurrentPassword() {
        return _currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this._currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return _newPassword;
    }

    public void setNewPassword(String newPassword) {
        this._newPassword = newPassword;
    }

    public String getPasswordConfirmation() {
        return _passwordConfirmation;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this._passwordConfirmation = passwordConfirmation;
    }

    public String getCurrentPin() {
        return _currentPin;
    }

    public void setCurrentPin(String _currentPin) {
        this._currentPin = _currentPin;
    }

    public String getNewPin() {
        return _newPin;
    }

    public void setNewPin(String _newPin) {
        this._newPin = _newPin;
    }

    public String getPinConfirmation() {
        return _pinConfirmation;
    }

    public void setPinConfirmation(String _pinConfirmation) {
        this._pinConfirmation = _pinConfirmation;
    }

    /**
     * Each validateField call runs before its && with _valid, so every field is checked and
     * reported through the callback even after an earlier field fails; a return of 0 counts as a
     * pass.
     */
    public void validate() {
        // When _invokeFrom is 2, each group is optional and is validated only if one of its fields
        // is filled, so all-empty input stays valid. For example, filling only the PIN fields
        // skips every password check.
        if(_invokeFrom==2) {
            _valid = true;

            if(!TextUtils.isEmpty(_currentPassword)) {
                // This first check assigns rather than AND-ing, because _valid was just set to
                // true.
                _valid = (_validator.validateField(_currentPassword, "field.currentPassword", _validationRuleCache, _validatorCallback) == 0);
            }
            if (!TextUtils.isEmpty(_newPassword) || !TextUtils.isEmpty(_passwordConfirmation)) {
                _valid = (_validator.validateField(_newPassword, "field.password", _validationRuleCache, _validatorCallback) == 0) && _valid;
                _valid = (_validator.validateField(_passwordConfirmation, "field.passwordConfirm", _validationRuleCache, _validatorCallback) == 0) && _valid;
            }

            // The mismatch check runs only when every field so far has passed, so the -5 code
            // never stacks on an earlier field error. A null new password compares as "", so a
            // null new password with an empty confirmation passes.
            if (_valid && !_passwordConfirmation.contentEquals(_newPassword == null ? "" : _newPassword)) {
                _valid = false;
                _validatorCallback.onValidate("field.passwordConfirm", -5);
            }

            if (!TextUtils.isEmpty(_currentPin)) {
                // The current and new PINs share the field.pin rule, and a PIN mismatch is
                // reported under that same key with -5.
                _valid = (_validator.validateField(_currentPin, "field.pin", _validationRuleCache, _validatorCallback) == 0) && _valid;

            }
            if (!TextUtils.isEmpty(_newPin) || !TextUtils.isEmpty(_pinConfirmation)) {
                _valid = (_validator.validateField(_newPin, "field.pin", _validationRuleCache, _validatorCallback) == 0) && _valid;
                _valid = (_validator.validateField(_pinConfirmation, "field.pin", _validationRuleCache, _validatorCallback) == 0) && _valid;
            }

            if (_valid && !_pinConfirmation.contentEquals(_newPin == null ? "" : _newPin)) {
                _valid = false;
                _validatorCallback.onValidate("field.pin", -5);
            }
        }
        else {
            // In every other mode, all three password fields are mandatory and the PINs are
            // ignored entirely.
            _valid = (_validator.validateField(_currentPassword, "field.currentPassword", _validationRuleCache, _validatorCallback) == 0);
            _valid = (_validator.validateField(_newPassword, "field.password", _validationRuleCache, _validatorCallback) == 0) && _valid;
            _valid = (_validator.validateField(_passwordConfirmation, "field.passwordConfirm", _validationRuleCache, _validatorCallback) == 0) && _valid;
            if (_valid && !_passwordConfirmation.contentEquals(_newPassword)) {
                _valid = false;
                _validatorCallback.onValidate("field.passwordConfirm", -5);
            }
        }
    }

    private String _currentPassword;
    private String _newPassword;
    /**
     * The confirmations default to "" so that contentEquals in validate has a non-null receiver
     * when they were never set.
     */
    private String _passwordConfirmation = "";
    private BaseResponse _baseResponse;
    private RetrofitError _responseException;
    private boolean _valid = true;

    private String _currentPin;
    private String _newPin;
    private String _pinConfirmation = "";

    /**
     * This selects the mode read by validate; only the value 2 changes behaviour, and any other
     * value uses the strict password-only path.
     */
    public void setInvokeFrom(int invokeFrom) {
        this._invokeFrom=invokeFrom;
    }
    private int _invokeFrom;
}
