/*
 * A view model for editing the logged-in user's bank details. It reads and writes five fields
 * directly on the session's User object and validates them against a rule cache built in the
 * constructor. It sends the whole user through UserApi.updateProfile. validate() must run before
 * execute(), because execute only proceeds when the last validation passed. The async callback
 * stores either the response or the error, and notifyResponse hands whichever is present to the
 * listener once, then clears it.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserBankProfileViewModel extends BaseViewModel {
    private UserApi _userApi;
    /**
     * Result of the last validate() call. It starts false, so execute does nothing until
     * validation has passed.
     */
    private boolean _valid = false;
    /**
     * Marks a request in flight. notifyResponse only reports while this is true and resets it
     * after reporting.
     */
    private boolean _executing = false;
    private ProfessionBankProfileViewModelEventListener _viewModelEventListener;
    private SessionData _sessionData;
    private User _user;
    private ProfileResponse _profileResponse;
    private RetrofitError _responseException;

    @Inject
    public UserBankProfileViewModel(Validator validator, UserApi userApi, SessionData sessionData) {
        super(validator);
        this._userApi = userApi;
        this._sessionData = sessionData;
        _user = sessionData.getUser();

        // The cache is built for exactly the five rule keys that validate() later checks.
        _validationRuleCache = new ValidationRuleCache();

        //Parse Validation Rules..
        validator.buildRuleCache(new String[]{
                "field.accountHoldersName",
                "field.accountNumber",
                "field.bankName",
                "field.branchName",
                "field.ifscCode"
        }, _validationRuleCache);
    }

    public void setViewModelEventListener(ProfessionBankProfileViewModelEventListener eventListener) {
        _viewModelEventListener = eventListener;
    }

    public String getAccountHoldersName() {
        // Each getter returns null when the user has no such field. The setters write through
        // addField, which returns a field whose first value is then set.
        Field field = _user.lookupField(Field.FIELD_ID_ACCOUNT_HOLDER_NAME);
        return field != null ? field.getFirst() : null;
    }

    public void setAccountHoldersName(String accountHoldersName) {
        _user.addField(14).setFirst(accountHoldersName);
    }

    public String getAccountNumber() {
        Field field = _user.lookupField(Field.FIELD_ID_ACCOUNT_NUMBER);
        return field != null ? field.getFirst() : null;
    }

    public void setAccountNumber(String accountNumber) {
        _user.addField(15).setFirst(accountNumber);
    }

    public String getBankName() {
        Field field = _user.lookupField(Field.FIELD_ID_BANK_NAME);
        return field != null ? field.getFirst() : null;
    }

    public void setBankName(String bankName) {
        _user.addField(16).setFirst(bankName);
    }

    public String getBranchName() {
        Field field = _user.lookupField(Field.FIELD_ID_BRANCH_NAME);
        return field != null ? field.getFirst() : null;
    }

    public void setBranchName(String branchName) {
        _user.addField(17).setFirst(branchName);
    }

    public String getIfscCodeNumber() {
        Field field = _user.lookupField(Field.FIELD_ID_IFSC_CODE);
        return field != null ? field.getFirst() : null;
    }

    public void setIfscCodeNumber(String ifscCodeNumber) {
        _user.addField(18).setFirst(ifscCodeNumber);
    }

    public boolean canExecute() {
        return _valid;
    }

    public void validate() {
        // validateField runs before `&& _valid` on each line, so every field is still validated
        // and passed to the callback after an earlier one fails. `_valid` is true only if all five
        // return 0.
        _valid = _validator.validateField(getAccountNumber(), "field.accountNumber", _validationRuleCache, _validatorCallback) == 0;
        _valid = _validator.validateField(getAccountHoldersName(), "field.accountHoldersName", _validationRuleCache, _validatorCallback) == 0 && _valid;
        _valid = _validator.validateField(getBankName(), "field.bankName", _validationRuleCache, _validatorCallback) == 0 && _valid;
        _valid = _validator.validateField(getBranchName(), "field.branchName", _validationRuleCache, _validatorCallback) == 0 && _valid;
        _valid = _validator.validateField(getIfscCodeNumber(), "field.ifscCode", _validationRuleCache, _validatorCallback) == 0 && _valid;
    }

    public void execute() {
        // Busy is raised first and lowered again on the invalid path, so the listener always sees
        // a matched busy/idle pair.
        notifyBusyStateChange(true, _viewModelEventListener);
        if (!canExecute()) {
            notifyBusyStateChange(false, _viewModelEventListener);
            return;
        }

        //Create update/save request...
        ProfileRequest userProfileRequest = new ProfileRequest(_user);
        userProfileRequest.setUser(_user);

        // Set before the request is sent, so a callback arriving at any point finds the flag
        // already true.
        _executing = true;

        _userApi.updateProfile(userProfileRequest, new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profResponse, Response response) {
                _profileResponse = profResponse;
                // The session user is replaced with the returned user. `_user` here still refers
                // to the object read at construction.
                _sessionData.setUser(profResponse.getUser());
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError e) {
                _responseException = e;
                notifyResponse();
            }
        });
    }

    /**
     * Busy is always cleared. A stored response takes priority over a stored error. Nothing is
     * reported, and the stored value and the flag stay as they are, when there is no listener or
     * no request in flight.
     */
    private void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);
        if (_profileResponse != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onComplete(_profileResponse.getErrorInfo());
                _executing = false;
                _profileResponse = null;
            }
        } else if (_responseException != null && _viewModelEventListener != null && _executing) {
            _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _executing = false;
            _responseException = null;
        }
    }

    public interface ProfessionBankProfileViewModelEventListener extends BusyStateChangeListener {
        public void onComplete(ErrorInfo errorInfo);
    }
}
