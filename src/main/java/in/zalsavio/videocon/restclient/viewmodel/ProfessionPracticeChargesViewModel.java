/*
 * Edits a single bill practice charge and keeps a caller-supplied list of charges for one
 * practice, sending add, update and delete requests through UserApi with Retrofit callbacks. Each
 * callback stores its outcome in one of three pending fields and then calls notifyResponse.
 * notifyResponse passes that outcome to the listener and clears the field. Before
 * executeAddOrUpdate runs, the caller must supply the charge, the practice and the list through
 * their setters. The _action field tells notifyResponse whether a pending add/update response came
 * from an add or from an update.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillPracticeChargeAddRequest;
import in.zalsavio.videocon.restclient.dto.BillPracticeChargeAddResponse;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Practice Charges View Model
 * add/update/delete
 *
 */
public class ProfessionPracticeChargesViewModel extends BaseViewModel{

    /**
     * Each charge callback receives the ErrorInfo carried by the matching server response. Request
     * failures go instead to the inherited onError, converted by
     * retrofitErrorToRestClientException.
     */
    public interface PracticeChargeVIewModelEventListener extends BusyStateChangeListener {
        void onAddCharge(ErrorInfo errorInfo);
        void onUpdateCharge(ErrorInfo errorInfo);
        void onDeleteCharge(ErrorInfo errorInfo);
    }

    /**
     * Stored in _action before an add or update request is sent, so notifyResponse can pick
     * onAddCharge or onUpdateCharge for the same response type.
     */
    static final int ACTION_ADD = 1;
    static final int ACTION_UPDATE = 2;
    static final int ACTION_DELETE = 3;

    private UserApi _userApi;
    private SessionData _sessionData;

    private BillPracticeCharge _billPracticeCharge;

    private PracticeChargeVIewModelEventListener _viewModelEventListener;

    /**
     * Pending add/update response, written by the add and update callbacks and cleared by
     * notifyResponse once delivered.
     */
    private BillPracticeChargeAddResponse _billPracticeChargeAddResponse;

    /**
     * Pending failure from any of the three requests. notifyResponse checks it before the two
     * response fields.
     */
    private RetrofitError _responseException;

    /**
     * Pending delete response, delivered through onDeleteCharge.
     */
    private BaseResponse _baseResponse;

    private int _action;

    private Practice _practice;

    /**
     * The caller's own list reference, not a copy. The delete callback removes charges from it and
     * the add callback appends to it, so the caller sees these changes.
     */
    private List<BillPracticeCharge> _billPracticeCharges;
    // ********************* injected Constructor ********************************** //

    @Inject
    public ProfessionPracticeChargesViewModel(Validator validator,
                                              SessionData sessionData,
                                              UserApi userApi){
        super(validator);
        this._sessionData = sessionData;
        this._userApi = userApi;
    }

    // ********************* Member methods ********************************** //

    void notifyResponse(){
        // The busy state is switched off first, even when no listener is registered.
        notifyBusyStateChange(false, _viewModelEventListener);

        PracticeChargeVIewModelEventListener eventListener = _viewModelEventListener;
        // With no listener, every pending result is dropped so it cannot be delivered later to a
        // listener set afterwards.
        if (eventListener == null){
            _responseException = null;
            _billPracticeChargeAddResponse = null;
            _baseResponse = null;
            return;
        }
        // A stored error wins over any response and ends delivery for this round.
        if (_responseException != null){
            eventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
            return;
        }
        if (_billPracticeChargeAddResponse != null){
            // Only add and update are routed here. Delete results arrive through _baseResponse
            // instead.
            if (_action == ACTION_ADD){
                eventListener.onAddCharge(_billPracticeChargeAddResponse.errorInfo);
            } else if (_action== ACTION_UPDATE){
                eventListener.onUpdateCharge(_billPracticeChargeAddResponse.errorInfo);
            }
            _billPracticeChargeAddResponse = null;
            return;
        }
        if (_baseResponse != null){
            eventListener.onDeleteCharge(_baseResponse.errorInfo);
            _baseResponse = null;
            return;
        }
    }
    // ********************* Mutating method ********************************** //

    /**
     * deletes the charge
     * @param languageId
     * @param charge
     */
    public void executeDeleteCharge(int languageId, final BillPracticeCharge charge){
        // A null charge returns at once, with no busy notification and no request.
        if (charge == null){
            return;
        }

        notifyBusyStateChange(true, _viewModelEventListener);

        // The server identifies the charge by language, the charge's enterprise id and its own id.
        _userApi.deleteBillPracticeCharge(languageId, charge.getEnterpriseId(), charge.getId(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                // The local list is updated when the response is null or reports success. A null
                // response still removes the charge, but _baseResponse is then null, so
                // notifyResponse makes no delete callback. An unsuccessful response leaves the
                // list alone and passes its errorInfo to onDeleteCharge.
                if (baseResponse == null || baseResponse.isSuccessful()){
                    // List.remove(Object) drops the first element equal to charge by its equals
                    // method.
                    _billPracticeCharges.remove(charge);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }
    /**
     * add or update
     * @param languageId
     */
    public void executeAddOrUpdate(int languageId){
        // Requires setBillPracticeCharge and setPractice beforehand. Language and enterprise id
        // are overwritten on every call, the enterprise id being the practice's address id.
        _billPracticeCharge.setLanguageId(languageId);
        _billPracticeCharge.setEnterpriseId(_practice.getAddressId());

        BillPracticeChargeAddRequest request = new BillPracticeChargeAddRequest();
        request.billPracticeCharge = _billPracticeCharge;

        notifyBusyStateChange(true, _viewModelEventListener);

        // The charge's insert mode picks the endpoint: add while it is new, update afterwards.
        if (_billPracticeCharge.isInsertMode()){
            // add
            _action = ACTION_ADD;
            _userApi.addBillPracticeCharge(request, new Callback<BillPracticeChargeAddResponse>() {
                @Override
                public void success(BillPracticeChargeAddResponse billPracticeChargeAddResponse, Response response) {
                    _billPracticeChargeAddResponse = billPracticeChargeAddResponse;
                    // When the server returns a charge, insert mode is cleared so the next save
                    // goes to update, and the returned values are copied into the edited charge.
                    // The returned object, not the edited one, is appended to the list.
                    if (billPracticeChargeAddResponse.billPracticeCharge != null){
                        _billPracticeCharge.setInsertMode(false);
                        _billPracticeCharge.copyCharge(billPracticeChargeAddResponse.billPracticeCharge);
                        _billPracticeCharges.add(billPracticeChargeAddResponse.billPracticeCharge);
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });
        }
        else {
            // update
            _action = ACTION_UPDATE;
            _userApi.updateBillPracticeCharge(request, new Callback<BillPracticeChargeAddResponse>() {
                @Override
                public void success(BillPracticeChargeAddResponse billPracticeChargeAddResponse, Response response) {
                    _billPracticeChargeAddResponse = billPracticeChargeAddResponse;
                    // An update copies the server's values into the edited charge only. The list
                    // is not touched here.
                    if (billPracticeChargeAddResponse.billPracticeCharge != null)
                        _billPracticeCharge.copyCharge(billPracticeChargeAddResponse.billPracticeCharge);
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });
        }
    }

    // ************** setters and getters ****************** //
    public void setBillPracticeCharges(List<BillPracticeCharge> billItems){
        // Stores the reference as given. Passing null makes getBillPracticeCharges return an empty
        // list.
        _billPracticeCharges = billItems;
    }

    public List<BillPracticeCharge> getBillPracticeCharges(){
        // A null list yields the immutable empty list, so callers never get null.
        return _billPracticeCharges == null ? Collections.<BillPracticeCharge> emptyList() : _billPracticeCharges;
    }
    public String getName(){
        // This accessor and the ones below delegate to _billPracticeCharge, so
        // setBillPracticeCharge must be called first.
        return _billPracticeCharge.getName();
    }

    public void setName(String name){
        _billPracticeCharge.setName(name);
    }

    public double getChargeAmount(){
        return _billPracticeCharge.getChargeAmount();
    }

    public void setChargeAmount(double chargeAmount){
        _billPracticeCharge.setChargeAmount(chargeAmount);
    }

    public boolean isCheckedByDefault(){
        return _billPracticeCharge.isCheckedByDefault();
    }

    public void setCheckedByDefault(boolean checkedByDefault){
        _billPracticeCharge.setCheckedByDefault(checkedByDefault);
    }

    public int getEnterpriseId(){
        return _billPracticeCharge.getEnterpriseId();
    }

    public void setEnterpriseId(int enterpriseId){
        _billPracticeCharge.setEnterpriseId(enterpriseId);
    }

    public int getLanguageId(){
        return _billPracticeCharge.getLanguageId();
    }

    public void setLanguageId(int languageId){
        _billPracticeCharge.setLanguageId(languageId);
    }

    public int getApplicationLevelId(){
        return _billPracticeCharge.getApplicationLevelId();
    }

    public void setApplicationLevelId(int applicationLevelId){
        _billPracticeCharge.setApplicationLevelId(applicationLevelId);
    }

    public BillPracticeCharge getBillPracticeCharge(){
        return _billPracticeCharge;
    }

    public void setBillPracticeCharge(BillPracticeCharge item){
        _billPracticeCharge = item;
    }

    public Practice getPractice(){
        return _practice;
    }

    public void setPractice(Practice practice){
        _practice = practice;
    }

    /**
     * A null listener is allowed, and notifyResponse then discards results.
     */
    public void setViewModelEventListener(PracticeChargeVIewModelEventListener viewModelEventListener){
        _viewModelEventListener = viewModelEventListener;
    }

    /**
     * return true if the function is allowed on this practice
     * @param functionId
     * @return
     */
    public boolean isFunctionAllowed(int functionId){
        // False when no practice is set. Otherwise the session is asked with the practice's
        // address id, the fixed values 1 and 7, and the function id.
        return _practice != null
                && _sessionData.isMFFAllowedForPractice(_practice.getAddressId(), 1, 7, functionId);
    }

    public boolean isInsertMode(){
        // Reports the practice's insert mode, not the edited charge's.
        return _practice != null && _practice.isInsertMode();
    }
}
