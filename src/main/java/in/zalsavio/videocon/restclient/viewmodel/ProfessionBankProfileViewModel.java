/*
 * Holds a user's bank details (account holder, account number, bank, branch and IFSC code) as
 * fields on the session's User, checks them, and sends the whole user to the server as a profile
 * update. The getters and setters read and write the User taken from SessionData at construction.
 * validate() runs each value through the Validator against rules cached for the five field keys
 * and stores the outcome, and execute() sends only when that outcome is true. The asynchronous
 * reply or error is held in fields and handed to the registered listener by notifyResponse, which
 * also ends the busy state.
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

public class ProfessionBankProfileViewModel extends BaseViewModel {

    private UserApi _userApi;

    /**
     * Outcome of the last validate(); it stays false until validate() runs, so execute() sends
     * nothing before then.
     */
    private boolean _valid = false;
    /**
     * Reply and error are held here until notifyResponse hands them to the listener and clears
     * them.
     */
    private ProfileResponse _profileResponse;
    private RetrofitError _responseException;
    /**
     * True from sending a request until its result is delivered; notifyResponse reports nothing
     * while it is false, so one reply is reported at most once.
     */
    private boolean _executing = false;

    private SessionData _sessionData;
    private User _user;
    private ProfessionBankProfileViewModelEventListener _viewModelEventListener;

    @Inject
    public ProfessionBankProfileViewModel(
            Validator validator,
            UserApi userApi,
            SessionData sessionData){

        super(validator);

        _userApi = userApi;
        _sessionData = sessionData;
        // Every getter and setter works on this same User instance, so edits go straight into the
        // session's user object before any request is sent.
        _user = sessionData.getUser();

        // Fills the rule cache inherited from BaseViewModel; the keys listed here must match the
        // ones validate() passes in.
        _validationRuleCache = new ValidationRuleCache();

        validator.buildRuleCache(new String[]{
                "field.accountHoldersName",
                "field.accountNumber",
                "field.bankName",
                "field.branchName",
                ProfessionBankProfileViewModel.FIELD_IFSC_CODE
        }, _validationRuleCache);
    }

    public void setViewModelEventListener(ProfessionBankProfileViewModelEventListener listener){
        _viewModelEventListener = listener;
    }

    /**
     * onComplete receives the ErrorInfo carried in a successful server reply; failures arrive
     * through onError instead.
     */
    public interface ProfessionBankProfileViewModelEventListener extends BusyStateChangeListener
    {
        void onComplete(ErrorInfo errorInfo);
    }

    private static final String FIELD_IFSC_CODE = "field.ifscCode";

    /**
     * Returns the first value of the account holder field, or null when the user has no such
     * field; the other four getters follow the same pattern.
     */
    public String getAccountHoldersName(){
        String value = null;
        Field field = _user.lookupField(Field.FIELD_ID_ACCOUNT_HOLDER_NAME);

        if(field != null){
            value = field.getFirst();
        }

        return value;
    }

    public void setAccountHoldersName(String accountHoldersName){
        // Writes into the first value of the field returned by addField, the slot the getters read
        // with getFirst.
        _user.addField(14).setFirst(accountHoldersName);
    }

    public String getAccountNumber(){
        String value = null;
        Field field = _user.lookupField(Field.FIELD_ID_ACCOUNT_NUMBER);

        if(field != null){
            value = field.getFirst();
        }

        return value;
    }

    public void setAccountNumber(String accountNumber){
        _user.addField(15).setFirst(accountNumber);
    }

    public String getBankName(){
        String value = null;
        Field field = _user.lookupField(Field.FIELD_ID_BANK_NAME);

        if(field != null){
            value = field.getFirst();
        }

        return value;
    }

    public void setBankName(String bankName){
        _user.addField(16).setFirst(bankName);
    }

    public String getBranchName(){
        String value = null;
        Field field = _user.lookupField(Field.FIELD_ID_BRANCH_NAME);

        if(field != null){
            value = field.getFirst();
        }

        return value;
    }

    public void setBranchName(String branchName){
        _user.addField(17).setFirst(branchName);
    }

    public String getIfscCodeNumber(){
        String value = null;
        Field field = _user.lookupField(Field.FIELD_ID_IFSC_CODE);

        if(field != null){
            value = field.getFirst();
        }

        return value;
    }

    public void setIfscCodeNumber(String ifscCodeNumber){
        _user.addField(18).setFirst(ifscCodeNumber);
    }

    public boolean canExecute() { return _valid; }

    /**
     * Each validateField call sits to the left of && _valid, so all five fields are checked and
     * reported to _validatorCallback even after one fails; a field passes when the call returns 0.
     * Example: a failing account number sets _valid to false, the other four still run, and _valid
     * stays false.
     */
    public void validate() {

        _valid = (_validator.validateField(
                            getAccountNumber(), "field.accountNumber", _validationRuleCache, _validatorCallback) == 0);
        _valid = (_validator.validateField(
                            getAccountHoldersName(), "field.accountHoldersName", _validationRuleCache,_validatorCallback) == 0 && _valid);
        _valid = (_validator.validateField(
                            getBankName(), "field.bankName", _validationRuleCache, _validatorCallback) == 0 && _valid);
        _valid = (_validator.validateField(
                            getBranchName(), "field.branchName", _validationRuleCache, _validatorCallback) == 0 && _valid);
        _valid = (_validator.validateField(
                            getIfscCodeNumber(), ProfessionBankProfileViewModel.FIELD_IFSC_CODE, _validationRuleCache, _validatorCallback) == 0 && _valid);


    }

    public void execute() {
        // Busy is raised before the check, so the early return must lower it again; in that case
        // the listener gets neither onComplete nor onError.
        notifyBusyStateChange(true, _viewModelEventListener);

        if (!canExecute()) { notifyBusyStateChange(false, _viewModelEventListener); return; }

        ProfileRequest profileRequest = new ProfileRequest(_user);
        profileRequest.setUser(_user);

        // Set before the call so that notifyResponse accepts the reply.
        _executing = true;

        _userApi.updateProfile(profileRequest, new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                _profileResponse = profileResponse;

                // On success the session's user is replaced by the one the server returned.
                _sessionData.setUser(profileResponse.getUser());
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyResponse();
            }
        });
    }

    private void notifyResponse() {

        // The busy state ends on every reply, even when no listener is set.
        notifyBusyStateChange(false, _viewModelEventListener);

        // A stored reply is checked before a stored error. After delivery the flag and the
        // delivered object are cleared; with no listener set both are kept and nothing is
        // reported.
        if (_profileResponse != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onComplete(_profileResponse.getErrorInfo());
                _executing = false;
                _profileResponse = null;
            }
        }
        else if (_responseException != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
                _responseException = null;
            }
        }
    }
}
