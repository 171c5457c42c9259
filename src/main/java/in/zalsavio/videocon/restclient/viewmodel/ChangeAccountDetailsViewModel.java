/*
 * Edits the logged-in user's e-mail, mobile number, user type, PIN and ration card number, and
 * submits them through UserApi.changeAccountDetail. The starting values come from SessionData in
 * the constructor. validate must run with a validator callback set before execute, because execute
 * does nothing unless the last validate passed. On success the callback writes the submitted
 * values back into the session user and session. notifyResponse then clears the busy state and
 * reports either the response's error info or the converted RetrofitError to the listener.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ChangeAccountDetailRequest;
import in.zalsavio.videocon.restclient.dto.ChangeAccountDetailsResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangeAccountDetailsViewModel extends BaseViewModel {
    /**
     * Sent as the request version on every submission.
     */
    private static final int VERSION = 2;
    private final UserApi _userApi;
    private final SessionData _sessionData;
    private boolean _valid = false;
    private String _email;
    private String _mobileNumber;
    private int _userTypeId;
    private boolean _userTypeChanged;
    private String _pin = "";
    private AccountDetailsViewModelEventListener _viewModelEventListener;
    private User _user;
    private BaseResponse _baseResponse;
    private RetrofitError _responseException;
    private int _languageId;
    boolean _pinRequired;
    private String _rationCardNumber;

    @Inject
    public ChangeAccountDetailsViewModel(final UserApi userApi, final SessionData sessionData, final Validator validator) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
        // Only the e-mail and mobile number rules are built into this cache ahead of time.
        _validationRuleCache = new ValidationRuleCache();
        _user = _sessionData.getUser();
        // Seeds the mobile number from the login id, so getMobileNumber falls back to the user's
        // stored field only while this value is null.
        _mobileNumber = _sessionData.getSession().getLoginId();
        _userTypeId = _user.getUserTypeId();
        validator.buildRuleCache(new String[]{"field.email", "field.mobileNumber"}, _validationRuleCache);
    }

    public void setChangeDetailsViewModelEventListener(final AccountDetailsViewModelEventListener viewModelEventListener) {
        _viewModelEventListener = viewModelEventListener;
    }

    public String getEmail() {
        // 2: email field type
        final Field field = _user.lookupField(Field.FIELD_ID_E_MAIL);


        if (field == null) {
            return _email;
        } else {
            return _email == null ? field.getFirst() : _email;
        }
    }

    public void setEmail(final String email) {
        this._email = email;
    }

    /**
     * Same precedence as getEmail: the edited or seeded value first, then the stored field.
     */
    public String getMobileNumber() {
        // 1: mobile number field type
        final Field field = _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);

        if (field == null) {
            return _mobileNumber;
        } else {
            return _mobileNumber == null ? field.getFirst() : _mobileNumber;
        }
    }

    public void setMobileNumber(final String mobileNumber) {
        this._mobileNumber = mobileNumber;
    }

    public int getUserTypeId() {
        return _userTypeId;
    }

    public void setUserTypeId(final int userTypeId) {
        this._userTypeId = userTypeId;
    }

    public boolean hasUserTypeChanged() {
        return _userTypeChanged;
    }

    public int getLanguageId() {
        return _languageId;
    }

    public void setLanguageId(int languageId) {
        _languageId = languageId;
    }

    /**
     * Returns silently unless the last validate call set _valid. The languageId parameter, not the
     * _languageId field, is what gets sent.
     */
    public void execute(final int languageId) {
        if (!canExecute()) {
            return;
        }

        // The busy state is raised here and lowered in notifyResponse on both the success path and
        // the failure path.
        notifyBusyStateChange(true, _viewModelEventListener);

        final ChangeAccountDetailRequest request = new ChangeAccountDetailRequest();
        request.setEmail(_email);
        request.setMobileNumber(_mobileNumber);
        request.setUserId(_user.getUserId());
        request.setUserTypeId(_userTypeId);
        request.setLanguageId(languageId);
        request.setPin(_pin);
        request.setVersion(VERSION);

        // Set flatfileid/1st value as ration card number
        if ( !TextUtils.isEmpty(_rationCardNumber) ) {
            // The ration card number goes into the request only when the session knows a profile
            // field for identification type 3; otherwise it is left out.
            final IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(3);
            if (identificationTypesProfileField != null) {
                request.addField(identificationTypesProfileField.fieldId).setFirst(_rationCardNumber);
            }
        }

        // Set flatfileid/1st value as mobile number
        if ( !TextUtils.isEmpty(_mobileNumber) ) {
            // Literal ids 1 and 2 match the mobile number and e-mail field types noted in the
            // getters.
            request.addField(1).setFirst(_mobileNumber);
        }
        // Set flatfileid/1st value as email
        if ( !TextUtils.isEmpty(_email) ) {
            request.addField(2).setFirst(_email);
        }

        _userApi.changeAccountDetail(request, new Callback<ChangeAccountDetailsResponse>() {
            @Override
            public void success(final ChangeAccountDetailsResponse baseResponse, final Response response) {
                // Kept for notifyResponse. A null body leaves it null, so only the busy state is
                // cleared unless an earlier failure is still pending.
                _baseResponse = baseResponse;
                User user = null;
                if (baseResponse != null) {
                    user = baseResponse.user;
                }

                // Compares the submitted type with the type the server returned; a missing user
                // counts as unchanged.
                _userTypeChanged = user != null && _userTypeId != user.getUserTypeId();

                // Update user with the new email and mobileNumber
                _user.addField(1).setFirst(_mobileNumber);
                // The e-mail is written back only when it is non-null, while the mobile number
                // above is written back unconditionally.
                if ( _email != null ) {
                    _user.addField(2).setFirst(_email);
                }
                _user.setUserTypeId(_userTypeId);

                // The login id follows the new mobile number, and the PIN is marked as defined
                // after any successful response.
                _sessionData.getSession().setLoginId(_mobileNumber);
                _sessionData.setPinDefined(true);

                final IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(3);
                // Written back only when the profile field exists and a value was entered.
                if (identificationTypesProfileField != null && !TextUtils.isEmpty(_rationCardNumber)) {
                    _user.addField(identificationTypesProfileField.fieldId).setFirst(_rationCardNumber);
                }

                notifyResponse();
            }

            @Override
            public void failure(final RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * A stored response takes priority over a stored exception. Each one is cleared only when a
     * listener exists, so without a listener it stays until a later call reports it.
     */
    private void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_baseResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onChangeAccountDetails(_baseResponse.getErrorInfo());
                _baseResponse = null;
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }

    }

    public boolean canExecute() {
        return _valid;
    }

    /**
     * Each validateField call runs before the "&& _valid" test, so every field reports to the
     * callback even after an earlier field fails. For example, a bad mobile number and a bad
     * e-mail both get onValidate calls, and _valid ends up false.
     */
    public void validate() {
        // Without a callback, no rules run and execute stays blocked.
        if (_validatorCallback == null) {
            _valid = false;
        } else {
            _valid = _validator.validateField(getMobileNumber(), "field.mobileNumber", _validationRuleCache, _validatorCallback) == 0;
            _valid = _validator.validateField(getEmail(), "field.changeEmail", _validationRuleCache, _validatorCallback) == 0 && _valid;

            // The PIN is checked when it is required or when one was typed; an optional PIN left
            // empty is skipped.
            if (_pinRequired || !_pin.isEmpty()) {
                _valid = _validator.validateField(getPin(), "field.pin", _validationRuleCache, _validatorCallback) == 0 && _valid;
                // A required but empty PIN forces failure and reports -1 for the pin field,
                // whatever the rule result was.
                if (_pinRequired && _pin.isEmpty()) {
                    _valid = false;
                    _validatorCallback.onValidate("field.pin", -1);
                }
            }
        }
    }

    public User getUser() {
        return _user;
    }

    public String getPin() {
        return _pin;
    }

    public void setPin(final String pin) {
        _pin = pin;
    }

    public SessionData getSessionData() {
        return _sessionData;
    }

    public void setPinRequired(boolean pinRequired) {
        this._pinRequired = pinRequired;
    }

    public boolean isPinRequired() {
        return _pinRequired;
    }

    /**
     * Reads the user's stored profile field, not _rationCardNumber, so a value given to
     * setRationCardNumber shows here only after a successful submission writes it back. Returns ""
     * when the session, the user or the type-3 profile field is missing.
     */
    public String getRationCardNumber() {
        String rationCardNumber = "";
        if ( _sessionData != null && _user != null ) {
            final IdentificationTypesProfileField identificationTypesProfileField = _sessionData.lookUpIdentificationTypesProfileField(3);
            if (identificationTypesProfileField == null) {
                return "";
            }
            final Field field = _user.lookupField(identificationTypesProfileField.fieldId);
            if ( field != null ) {
                rationCardNumber = field.getFirst();
            }
        }
        return rationCardNumber;
    }

    public void setRationCardNumber(String rationCardNumber) {
        this._rationCardNumber = rationCardNumber;
    }

    /**
     * Receives the server's error info after a completed request, on top of the busy-state
     * notifications.
     */
    public interface AccountDetailsViewModelEventListener extends BusyStateChangeListener {
        public void onChangeAccountDetails(final ErrorInfo errorInfo);
    }
}
