/*
 * Holds the state of one practice payment account being added or edited, and sends add, update and
 * delete requests through UserApi. The setters write into the current PaymentAccount, and the name
 * and address accessors use a typed field whose definition id is picked by the payment type id.
 * When a save runs, the practice and the payment type are copied onto the account. Each request
 * first raises the busy state. Its Retrofit callback then stores the response or error in a field,
 * patches the cached payment-type pairs and calls notifyResponse, which clears busy, reports the
 * stored outcome and resets that field.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.PaymentAccountAddRequest;
import in.zalsavio.videocon.restclient.dto.PaymentAccountAddResponse;
import in.zalsavio.videocon.restclient.dto.PaymentAccountUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PaymentAccountUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PracticeBankDetailsViewModel extends BaseViewModel {

    /**
     * Receives one completion call per successful request, carrying that response's errorInfo;
     * transport failures go instead to the inherited onError.
     */
    public interface BankDetailsViewModelEventListener extends BusyStateChangeListener {
        void onAddComplete(ErrorInfo errorInfo);
        void onUpdateComplete(ErrorInfo errorInfo);
        void onDeleteComplete(ErrorInfo errorInfo);
    }

    private UserApi _userApi;
    /**
     * Taken from setPractice and copied onto the account before each add or update; it is 0 when
     * the practice is null.
     */
    private int _enterpriseId;
    /**
     * The account being edited; all the setters and both save paths write into this one object.
     */
    private PaymentAccount _paymentAccount;
    /**
     * Chooses add (true) or update (false) in executeAddUpdatePaymentAccount; the add callbacks
     * change it.
     */
    private boolean _insertMode;
    /**
     * Each of these four holds the latest outcome of one request only until notifyResponse reports
     * it and sets it back to null.
     */
    private PaymentAccountAddResponse _addResponse;
    private PaymentAccountUpdateResponse _updateResponse;
    private BaseResponse _deleteResponse;
    private RetrofitError _responseException;
    private Practice _practice;
    /**
     * Selects the field definition ids used by the account name and address accessors, and is
     * written onto the account on save.
     */
    private int _paymentTypeId;
    /**
     * The callbacks edit these lists in place, so a caller holding the same list objects sees adds
     * and deletes without a reload.
     */
    private List<PaymentAccountPaymentTypePair> _paymentAccountPaymentTypePairs;
    private SessionData _sessionData;
    private BankDetailsViewModelEventListener _viewModelEventListener;

    @Inject
    public PracticeBankDetailsViewModel(Validator validator, UserApi userApi, SessionData sessionData) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
    }

    public void setViewModelEventListener(BankDetailsViewModelEventListener bankDetailsViewModelEventListener) {
        _viewModelEventListener = bankDetailsViewModelEventListener;
    }

    /**
     * Reports at most one outcome per call, checking add, update, delete and error in that order,
     * and nulls the reported field so a later call cannot report it again. Busy is cleared first,
     * even when no listener is set. If a success callback received a null body, no field is set
     * and the listener gets only the busy-state change.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_addResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onAddComplete(_addResponse.errorInfo);
            }
            _addResponse = null;
        } else if (_updateResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onUpdateComplete(_updateResponse.errorInfo);
            }
            _updateResponse = null;
        } else if (_deleteResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onDeleteComplete(_deleteResponse.errorInfo);
            }
            _deleteResponse = null;
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
        }
    }

    public List<PaymentAccountPaymentTypePair> getPaymentAccountPaymentTypePairs() {
        return _paymentAccountPaymentTypePairs;
    }

    public void setPaymentAccountPaymentTypePairs(List<PaymentAccountPaymentTypePair> paymentAccountPaymentTypePairs) {
        _paymentAccountPaymentTypePairs = paymentAccountPaymentTypePairs;
    }

    public Practice getPractice() {
        return _practice;
    }

    public void setPractice(Practice practice) {
        this._practice = practice;
        // The practice's address id serves as the enterprise id; a null practice gives 0.
        _enterpriseId = practice== null ? 0 : practice.getAddressId();
    }

    public PaymentAccount getPaymentAccount() {
        return _paymentAccount;
    }

    public void setPaymentAccount(PaymentAccount paymentAccount) {
        this._paymentAccount = paymentAccount;
    }

    /**
     * Like the other setters here, this dereferences _paymentAccount without a check, so
     * setPaymentAccount must come first; the getters instead fall back to "" or false.
     */
    public void setName(String name) {
        this._paymentAccount.name = name;
    }

    /**
     * executeAddUpdatePaymentAccount overwrites this value with _enterpriseId before sending.
     */
    public void setEnterpriseId(int enterpriseId) {
        this._paymentAccount.enterpriseId = enterpriseId;
    }

    public void setAccountName(String accountName) {
        // field definition id depends on the payment type
        int accountNameFieldDefId = 0;
        // For payment type 4 the name goes to field 22 and for type 5 to field 24; any other type
        // leaves the id at 0.
        switch (_paymentTypeId) {
            case 4:
                accountNameFieldDefId = 22;
                break;
            case 5:
                accountNameFieldDefId = 24;
                break;
        }
        // The name is stored both on the account and in the typed field, while getAccountName
        // reads only the field.
        this._paymentAccount.name = accountName;
        _paymentAccount.addField(accountNameFieldDefId).setFirst(accountName);
    }

    public String getAccountName() {
        if (_paymentAccount == null) {
            return "";
        }
        int fieldDefinitionId = 0;
        switch (_paymentTypeId) {
            case 4:
                fieldDefinitionId = 22;
                break;
            case 5:
                fieldDefinitionId = 24;
                break;
        }
        // Reads the same field id that setAccountName writes, and returns "" when no field with
        // that id exists.
        Field field = _paymentAccount.lookupField(fieldDefinitionId);
        return field != null ? field.getFirst() : "";
    }

    public String getAccountAddress() {
        if (_paymentAccount == null) {
            return "";
        }
        int fieldDefinitionId = 0;
        // Type 4 uses field 23 and type 5 uses field 25, mirroring setAccountAddress.
        switch (_paymentTypeId) {
            case 4:
                fieldDefinitionId = 23;
                break;
            case 5:
                fieldDefinitionId = 25;
                break;
        }
        Field field = _paymentAccount.lookupField(fieldDefinitionId);
        return field != null ? field.getFirst() : "";
    }

    /**
     * Unlike setAccountName, this writes the address only into the typed field and not onto a
     * property of the account.
     */
    public void setAccountAddress(String accountAddress) {
        int addressFieldDefId = 0;
        switch (_paymentTypeId) {
            case 4:
                addressFieldDefId = 23;
                break;
            case 5:
                addressFieldDefId = 25;
                break;
        }
        _paymentAccount.addField(addressFieldDefId).setFirst(accountAddress);
    }

    public boolean isDefaultAccount() {
        // Returns false while no account is set.
        return _paymentAccount != null ? _paymentAccount.defaultAccount : false;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        _paymentAccount.defaultAccount = defaultAccount;
    }

    public boolean isInsertMode() {
        return _insertMode;
    }

    public void setInsertMode(boolean insertMode) {
        _insertMode = insertMode;
    }

    public void executeAddUpdatePaymentAccount() {
        notifyBusyStateChange(true, _viewModelEventListener);

        // Requires setPaymentAccount beforehand; these two assignments replace any values set
        // earlier through setEnterpriseId or on the account itself.
        _paymentAccount.enterpriseId = _enterpriseId;
        _paymentAccount.paymentTypeId = _paymentTypeId;
        // In insert mode the account is sent as an add; otherwise the same account object goes out
        // as an update.
        if (_insertMode) {
            PaymentAccountAddRequest paymentAccountAddRequest = new PaymentAccountAddRequest();
            paymentAccountAddRequest.paymentAccount = _paymentAccount;

            _userApi.addPracticePaymentAccount(paymentAccountAddRequest, new Callback<PaymentAccountAddResponse>() {
                @Override
                public void success(PaymentAccountAddResponse paymentAccountAddResponse, Response response) {
                    _addResponse = paymentAccountAddResponse;
                    // Kept on failure, so a repeated call after a failed add sends the add again;
                    // after a successful add it sends an update.
                    _insertMode = false;
                    // On a successful add, the returned account is appended to the cached pair for
                    // its payment type, and the list is created if absent. If no pair matches, the
                    // cache is left untouched.
                    if (_addResponse != null && _addResponse.paymentAccount != null) {
                        PaymentAccountPaymentTypePair paymentAccountPaymentTypePair =
                                findPaymentAccountPairByPaymentTypeId(_addResponse.paymentAccount.paymentTypeId);
                        if (paymentAccountPaymentTypePair != null) {
                            if (paymentAccountPaymentTypePair.paymentAccounts == null) {
                                paymentAccountPaymentTypePair.paymentAccounts = new ArrayList<>();
                            }
                            paymentAccountPaymentTypePair.paymentAccounts.add(_addResponse.paymentAccount);

                            // Clears the default flag of the account the server reports as the
                            // previous default; for example, with cached accounts 7 and 9 and a
                            // returned id of 7, account 7 ends with defaultAccount false.
                            resetDefault(_addResponse.lastDefaultPaymentAccountId, paymentAccountPaymentTypePair.paymentAccounts);
                        }
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the error is stored; notifyResponse converts it with
                    // retrofitErrorToRestClientException and passes it to onError.
                    _responseException = error;
                    _insertMode = true;
                    notifyResponse();
                }
            });
        } else {
            PaymentAccountUpdateRequest paymentAccountUpdateRequest = new PaymentAccountUpdateRequest();
            paymentAccountUpdateRequest.paymentAccount = _paymentAccount;

            _userApi.updatePracticePaymentAccount(paymentAccountUpdateRequest, new Callback<PaymentAccountUpdateResponse>() {
                @Override
                public void success(PaymentAccountUpdateResponse paymentAccountUpdateResponse, Response response) {
                    _updateResponse = paymentAccountUpdateResponse;
                    // An update adds nothing to the cached list; it only clears the previous
                    // default there, and skips even that when the pair has no list.
                    if (_updateResponse != null && _updateResponse.paymentAccount != null) {
                        PaymentAccountPaymentTypePair paymentAccountPaymentTypePair =
                                findPaymentAccountPairByPaymentTypeId(_updateResponse.paymentAccount.paymentTypeId);
                        if (paymentAccountPaymentTypePair != null
                                && paymentAccountPaymentTypePair.paymentAccounts != null) {
                            resetDefault(_updateResponse.lastDefaultPaymentAccountId, paymentAccountPaymentTypePair.paymentAccounts);
                        }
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
    }

    public void setPaymentTypeId(int paymentTypeId) {
        _paymentTypeId = paymentTypeId;
    }

    /**
     * Deletes by the given account's own enterpriseId and id, not by the view model's current
     * account or practice.
     */
    public void executeDeletePaymentAccount(int languageId, final PaymentAccount paymentAccount) {
        notifyBusyStateChange(true, _viewModelEventListener);

        _userApi.deletePracticePaymentAccount(languageId, paymentAccount.enterpriseId,
                paymentAccount.id, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        _deleteResponse = baseResponse;
                        if (_paymentAccountPaymentTypePairs != null)
                        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair : _paymentAccountPaymentTypePairs) {
                            if (paymentAccountPaymentTypePair != null && paymentAccountPaymentTypePair.paymentType != null &&
                                    paymentAccountPaymentTypePair.paymentType.id == paymentAccount.paymentTypeId) {
                                if (paymentAccountPaymentTypePair.paymentAccounts != null) {
                                    for (PaymentAccount pa : paymentAccountPaymentTypePair.paymentAccounts) {
                                        if (pa.id == paymentAccount.id) {
                                            paymentAccountPaymentTypePair.paymentAccounts.remove(pa);
                                            break;
                                        }
                                    }
                                }
                                // Only the first matching pair is examined, whether or not an
                                // account was removed from it.
                                break;
                            }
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
     * Clears defaultAccount on the first account whose id equals lastDefaultPaymentAccountId,
     * skipping null entries, and leaves the list unchanged if none matches. The list must not be
     * null; the add path creates it when absent and the update path checks it.
     */
    void resetDefault(int lastDefaultPaymentAccountId, List<PaymentAccount> paymentAccounts) {
        for (PaymentAccount paymentAccount : paymentAccounts) {
            if (paymentAccount != null && paymentAccount.id == lastDefaultPaymentAccountId) {
                paymentAccount.defaultAccount = false;
                break;
            }
        }
    }

    /**
     * Returns the first pair whose payment type id matches, skipping null pairs and pairs without
     * a payment type; it returns null when the cache is unset or nothing matches.
     */
    PaymentAccountPaymentTypePair findPaymentAccountPairByPaymentTypeId(int paymentTypeId) {
        if (_paymentAccountPaymentTypePairs == null) {
            return null;
        }
        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair : _paymentAccountPaymentTypePairs) {
            if (paymentAccountPaymentTypePair != null && paymentAccountPaymentTypePair.paymentType != null &&
                    paymentAccountPaymentTypePair.paymentType.id == paymentTypeId) {
                return paymentAccountPaymentTypePair;
            }
        }
        return null;
    }

    /**
     * False whenever no practice is set; otherwise SessionData decides, given the practice's
     * address id, the fixed arguments 1 and 8, and the function id.
     */
    public boolean isFunctionAllowed(int functionId) {
        return _practice != null
                && _sessionData.isMFFAllowedForPractice(_practice.getAddressId(), 1, 8, functionId);
    }
}
