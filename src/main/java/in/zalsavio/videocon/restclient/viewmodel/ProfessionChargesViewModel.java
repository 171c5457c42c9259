/*
 * Manages the fee charges attached to a user's practices. It loads practices from the server,
 * copies all charges from one practice to another, adds or updates a single charge, and deletes
 * one. Each request goes through UserApi with a callback that stores the reply or error in fields.
 * That callback then calls a notify method, which ends the busy state and forwards the outcome to
 * the listener's onPracticeChargeListFetched, onAdd, onUpdate, onDelete or onError. _practices and
 * _practice start from the session user's practices and are replaced when a practice list arrives.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionChargesViewModel extends BaseViewModel {

    private UserApi _userApi;
    private SessionData _sessionData;

    /**
     * The session's User, captured at construction; setPracticeChangeListener and getPracticeNames
     * go through it.
     */
    private User _user;

    private BaseResponse _baseResponse;
    private PracticeUpdateResponse _practiceResponse;
    private PracticeListResponse _practiceListResponse;
    /**
     * Shared by every request type; each notify method checks its own reply field first, so a
     * stored error surfaces only when that reply field is null.
     */
    private RetrofitError _responseException;

    /**
     * Guards delivery for add and update only; list and delete replies are forwarded without it.
     */
    private boolean _executing = false;

    private ProfessionChargesViewModelEventListener _viewModelEventListener;
    private User.PracticeChangeListener _practiceChangeListener;

    /**
     * The current practice. It starts as an empty Practice and becomes a copy of the first
     * address-type-1 practice when the user has one.
     */
    private Practice _practice = new Practice();
    private List<PracticeCharge> _charges = new ArrayList<>();
    private List<Practice> _practices;
    private int mCurrentPosition;

    public List<PracticeCharge> getCharges() {
        return _charges;
    }

    public void setCharge(List<PracticeCharge> charges) {
        this._charges = charges;
    }

    public List<Practice> getPractices() {
        return _practices;
    }

    public void setPractice(List<Practice> practices) {
        this._practices = practices;
    }

    /**
     * Setting a listener replays any practice list reply or error already stored, and signals busy
     * false, so a listener attached after the request finished still receives the outcome.
     */
    public void setViewModelEventListener(ProfessionChargesViewModelEventListener listener) {
        _viewModelEventListener = listener;
        notifyGetPracticesResponse();
    }

    @Inject
    public ProfessionChargesViewModel(
            Validator validator,
            SessionData sessionData,
            UserApi userApi) {
        super(validator);

        _userApi = userApi;
        _sessionData = sessionData;

        _user = sessionData.getUser();
        _practices = new ArrayList<Practice>();

        // only practices with address type 1 are kept
        for (Practice p : _user.getPractices()) {
            if (p.getAddressTypeId() == 1) {
                _practices.add(p);
            }
        }

        if (_practices != null && _practices.size() > 0) {
            // _practice stays a separate object from the list entry; when no practice qualifies it
            // remains the empty Practice created at its declaration.
            _practice.copyFrom(_practices.get(0));
        }
    }

    public interface ProfessionChargesViewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onPracticeChargeListFetched(ErrorInfo errorInfo);

        void onAdd(ErrorInfo errorInfo);

        void onUpdate(ErrorInfo errorInfo);

        void onDelete(ErrorInfo errorInfo);
    }

    /**
     * Unlike the other requests, this one does not raise the busy state, though its notify method
     * lowers it. On a non-empty reply, _practices becomes the server's full list, without the
     * constructor's address type filter. _practice becomes the first entry itself rather than a
     * copy. An empty or missing list leaves both unchanged.
     */
    public void executeGetPracticeCharges(int languageId) {

        _userApi.getPractices(_sessionData.getUser().getUserId(), languageId, new Callback<PracticeListResponse>() {
            @Override
            public void success(PracticeListResponse practiceListResponse, Response response) {
                _practiceListResponse = practiceListResponse;
                if (_practiceListResponse != null && _practiceListResponse.getPractices() != null && _practiceListResponse.getPractices().size() > 0) {
                    _practices = _practiceListResponse.getPractices();
                    _practice = _practiceListResponse.getPractices().get(0);
                }
                notifyGetPracticesResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyGetPracticesResponse();
            }
        });
    }

    /**
     * The stored list reply is never cleared, so every call reports it again, including the one
     * made each time a listener is set.
     */
    private void notifyGetPracticesResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);
        if (_practiceListResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onPracticeChargeListFetched(_practiceListResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }

    /**
     * Sends a copy of destinationPractice whose charges are replaced by copies of sourcePractice's
     * charges. For example, a source holding charges with ids 5 and 9 sends two charges with id 0.
     * destinationPractice itself changes only on success, when the charges the server returns are
     * appended to it.
     */
    public void executeCopyCharges(final Practice destinationPractice, Practice sourcePractice, int languageId) {
        notifyBusyStateChange(true, _viewModelEventListener);

        Practice practice = new Practice();
        practice.copyFrom(destinationPractice);

        practice.getPracticeCharges().clear();

        for (PracticeCharge charge : sourcePractice.getPracticeCharges()) {
            PracticeCharge newPracticeCharge = new PracticeCharge();

            newPracticeCharge.copy(charge);
            // Resetting the id keeps the source charge's id out of the add request.
            newPracticeCharge.setId(0);
            practice.getPracticeCharges().add(newPracticeCharge);
        }


        PracticeUpdateRequest request = new PracticeUpdateRequest(_sessionData.getUser().getUserId(), languageId, practice);

        _executing = true;

        _userApi.addPracticeCharge(request, new Callback<PracticeUpdateResponse>() {
            @Override
            public void success(PracticeUpdateResponse practiceResponse, Response response) {
                _practiceResponse = practiceResponse;
                if (practiceResponse != null) {
                    destinationPractice.getPracticeCharges().addAll(practiceResponse.getPractice().getPracticeCharges());
                }

                notifyAddResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Cleared so that notifyAddResponse falls through to the error rather than to a
                // reply from an earlier request.
                _practiceResponse = null;
                _responseException = retrofitError;
                notifyAddResponse();
            }
        });
    }

    /**
     * _executing limits delivery to once per request. _practiceResponse is cleared when a request
     * fails and is checked before the error.
     */
    private void notifyAddResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_practiceResponse != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onAdd(_practiceResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }


    /**
     * A charge in insert mode goes to addPracticeCharge and is reported through onAdd; any other
     * charge goes to updatePracticeCharge and is reported through onUpdate. Either way the request
     * carries a copy of practice that holds only this charge.
     */
    public void executeUpdate(Practice practice, final PracticeCharge charge, int langaugeId) {

        notifyBusyStateChange(true, _viewModelEventListener);

        Practice editPractice = new Practice();
        editPractice.copyFrom(practice);
        editPractice.getPracticeCharges().clear();
        editPractice.getPracticeCharges().add(charge);

        PracticeUpdateRequest request = new PracticeUpdateRequest(_sessionData.getUser().getUserId(), langaugeId, editPractice);

        _executing = true;

        if (charge.isInsertMode()) {
            _userApi.addPracticeCharge(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse practiceResponse, Response response) {
                    if (practiceResponse != null) {
                        _practiceResponse = practiceResponse;
                        _practice = _practiceResponse.getPractice();
                        // The caller's charge takes on the values of the first charge in the
                        // returned practice and leaves insert mode, so the next executeUpdate with
                        // it takes the update path.
                        charge.copy(_practice.getPracticeCharges().get(0));
                        charge.setInsertMode(false);
                        // Lets the listener passed through setPracticeChangeListener react to the
                        // changed practice.
                        _user.notifyPracticeChanged();
                    }

                    notifyAddResponse();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    _practiceResponse = null;
                    _responseException = retrofitError;
                    notifyAddResponse();
                }
            });
        } else {

            _userApi.updatePracticeCharge(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse practiceResponse, Response response) {
                    if (practiceResponse != null) {
                        _practiceResponse = practiceResponse;
                        _practice = _practiceResponse.getPractice();
                        _user.notifyPracticeChanged();
                    }

                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    _practiceResponse = null;
                    _responseException = retrofitError;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Follows the same flow as notifyAddResponse, but a reply is reported through onUpdate.
     */
    private void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_practiceResponse != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onUpdate(_practiceResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    /**
     * There is no _executing guard here, so every callback reaches the listener.
     */
    public void executeDelete(int addressId, int uniqueId) {

        notifyBusyStateChange(true, _viewModelEventListener);
        _userApi.deletePracticeCharge(
                _sessionData.getUser().getUserId(), addressId, uniqueId, new Callback<BaseResponse>() {

                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        _baseResponse = baseResponse;

                        notifyDeleteResponse();
                        // Cleared after delivery so that a later failed delete reaches the error
                        // branch instead of reporting this reply again.
                        _baseResponse = null;
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        _responseException = retrofitError;
                        notifyDeleteResponse();
                    }
                });
    }

    private void notifyDeleteResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_baseResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onDelete(_baseResponse.getErrorInfo());
            }
        }
        else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }

    /**
     * The argument is not used; the current _practice is returned whatever items is.
     */
    public Practice getPractice(int items) {

        return (_practice);
    }

    /**
     * The listener is handed to the User, so it is the one the User calls from
     * notifyPracticeChanged in executeUpdate.
     */
    public void setPracticeChangeListener(User.PracticeChangeListener practiceChangeListener) {
        _user.setPracticeChangeListener(practiceChangeListener);
    }

    /**
     * Returns every practice of the session user, including those that the constructor's filter
     * left out of _practices.
     */
    public List<Practice> getPracticeNames() {
        return (_user.getPractices());
    }
}
