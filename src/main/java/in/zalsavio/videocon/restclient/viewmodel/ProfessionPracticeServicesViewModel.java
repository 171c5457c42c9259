/*
 * Edits the services (PracticeCharge entries) of the current practice, using the practice, user,
 * API and response fields inherited from ProfessionPracticesMainViewModel. Each execute method
 * sends a copy of the practice that carries only the charges involved. Its callbacks store the
 * server response in inherited fields, merge a returned practice into _practice, notify the user
 * and call notifyResponse. notifyResponse picks the listener callback from the _addService,
 * _updateService and _copyServices flags, or from the delete response, and clears what it
 * delivered. setPractice must run before the execute methods, since it sets _practice and
 * _services.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionPracticeServicesViewModel extends ProfessionPracticesMainViewModel {
    /**
     * Each method receives the ErrorInfo of the matching server response. Failures reach the
     * inherited onError, but only while _executing is true.
     */
    public interface PracticeServicesViewModelEventListener extends PracticesMainViewModelEventListener {
        void onServicesAdd(ErrorInfo errorInfo);
        void onServicesUpdate(ErrorInfo errorInfo);
        void onServicesDelete(ErrorInfo errorInfo);
        void onServicesCopied(ErrorInfo errorInfo);
    }

    private PracticeServicesViewModelEventListener _viewModelEventListener;

    private PracticeCharge _service;
    /**
     * Operation flags set just before a request is sent and cleared by notifyResponse after
     * delivery. Update is checked before add, and add before copy.
     */
    private boolean _addService;
    private boolean _updateService;
    /**
     * Errors reach the listener only while this is true. executeAddUpdate, executeUpdate,
     * executeCopyCharges and executeDelete set it.
     */
    private boolean _executing;

    private boolean _copyServices;

    /**
     * Mode codes passed to updateUserPractices to choose whether a charge is appended, updated in
     * place or removed.
     */
    static final int MODE_ADD = 1;
    static final int MODE_UPDATE = 2;
    static final int MODE_DELETE = 3;

    /**
     * The practice's own charge list as returned by getPracticeCharges, so removals here act on
     * that list.
     */
    private List<PracticeCharge> _services;

    //********************* Constructor ****************************** //

    @Inject
    public ProfessionPracticeServicesViewModel(Validator validator,
                                               SessionData sessionData,
                                               CountryApi countryApi,
                                               UserApi userApi,
                                               ValuesListApi valuesListApi,
                                               SearchApi searchApi){
        // The parent's last three constructor arguments are passed as null.
        super(validator, sessionData, countryApi, userApi, valuesListApi, searchApi, null, null, null);
    }

    // ********************* Setter methods ****************************** //

    public void setPracticeServicesViewModelEventListener(PracticeServicesViewModelEventListener practiceServicesViewModelEventListener){
        _viewModelEventListener = practiceServicesViewModelEventListener;
    }

    @Override
    public void setPractice(Practice practice){
        // A null practice is ignored, and the previous practice and services list stay in place.
        if (practice == null){
            return;
        }
        super._practice = practice;
        _services = _practice.getPracticeCharges();
    }

    @Override
    public Practice getPractice() {
        return super._practice;
    }

    public PracticeCharge getService(){
        return _service;
    }

    public void setService(PracticeCharge service){
        _service = service;
    }

    // ******************** getter methods ****************************** //

    @Override
    public boolean isFeatureAllowed(int featureId, int functionId){
        // False when no practice is set. Otherwise the session is asked with the practice's
        // address id, the fixed value 1, and the given feature and function ids.
        return _practice != null &&
                _sessionData.isMFFAllowedForPractice(_practice.getAddressId(),
                        1,
                        featureId,
                        functionId);
    }

    // ***************** notify ************************************* //

    private void notifyResponse(){
        // The busy state is turned off before any result is examined.
        notifyBusyStateChange(false, _viewModelEventListener);

        // A practice response is delivered before a delete response, and both before an error. If
        // a practice response is present but no flag is set, nothing is delivered and the response
        // stays stored.
        if (_practiceResponse != null && _viewModelEventListener != null){
            if (_updateService) {
                _viewModelEventListener.onServicesUpdate(_practiceResponse.getErrorInfo());
                _practiceResponse = null;
                _updateService = false;
            }
            else if (_addService){
               _viewModelEventListener.onServicesAdd(_practiceResponse.getErrorInfo());
                _practiceResponse = null;
               _addService = false;
            }
            else if (_copyServices){
                _viewModelEventListener.onServicesCopied(_practiceResponse.getErrorInfo());
                _practiceResponse = null;
                _copyServices = false;
            }
        }
        else if (_baseResponse != null && _viewModelEventListener != null){
            // delete
            _viewModelEventListener.onServicesDelete(_baseResponse.getErrorInfo());
            _baseResponse = null;
        }
        else if (_responseException != null){
            // Without a listener, or with _executing false, the error stays stored. _executing is
            // cleared only on this error path.
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
                _executing = false;
            }
        }
    }

    // ************************* Run and Rest(Mutating) methods ********************* //

    /**
     * add or update....
     */
    public void executeAddUpdate(int languageId){
        // Any missing prerequisite returns before the busy state is raised, so no busy/idle pair
        // is left open.
        if (_service == null || _practice == null || _userApi == null){
            return;
        }

        notifyBusyStateChange(true, _viewModelEventListener);

        // The request carries a Practice built from _practice by copyFrom, with its charge list
        // reduced to _service alone. _practice changes only when the server replies.
        Practice practice = new Practice();
        practice.copyFrom(_practice);
        practice.getPracticeCharges().clear();
        practice.getPracticeCharges().add(_service);

        // With no user loaded, user id 0 is sent.
        int userId = (_user != null ? _user.getUserId() : 0);

        final PracticeUpdateRequest request = new PracticeUpdateRequest(userId, languageId, practice);

        _executing = true;

        // The flag is set before the call so notifyResponse knows which callback to use.
        if (_service.isInsertMode()) {
            _addService = true;
            _userApi.addPracticeCharge(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse practiceResponse, Response response) {
                    // Insert mode is cleared on any success, even with a null response, so a
                    // second save of the same service goes to the update endpoint.
                    _service.setInsertMode(false);
                    if (practiceResponse != null){
                        // The returned practice is copied into the local practice, and the user is
                        // told its practices changed.
                        ProfessionPracticeServicesViewModel.super._practiceResponse = practiceResponse;
                        Practice practice = ProfessionPracticeServicesViewModel.super._practiceResponse.getPractice();
                        if (practice != null){
                            _practice.copyFrom(practice);
                            if (_user != null){
                                _user.notifyPracticeChanged();
                            }
                        }
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    ProfessionPracticeServicesViewModel.super._responseException = error;
                    notifyResponse();
                }
            });
        }
        else {
            _updateService = true;
            _userApi.updatePracticeCharge(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse practiceResponse, Response response) {
                    if (practiceResponse != null){
                        ProfessionPracticeServicesViewModel.super._practiceResponse = practiceResponse;
                        Practice practice = ProfessionPracticeServicesViewModel.super._practiceResponse.getPractice();
                        if (practice != null){
                            _practice.copyFrom(practice);
                            if (_user != null){
                                _user.notifyPracticeChanged();
                            }
                        }
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    ProfessionPracticeServicesViewModel.super._responseException = error;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * No guard here: a missing practice or user sends 0 as address or user id. uniqueId identifies
     * the charge on the server, while service is used only for local removal.
     */
    public void executeDelete(final PracticeCharge service, int uniqueId){
        notifyBusyStateChange(true, _viewModelEventListener);

        int addressId = (_practice != null ? _practice.getAddressId() : 0);
        int userId = (_user != null ? _user.getUserId() : 0);

        _executing = true;

        _userApi.deletePracticeCharge(userId, addressId, uniqueId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                ProfessionPracticeServicesViewModel.super._baseResponse = baseResponse;
                // On any success response, including a null one, service is removed from the
                // matching user practice (when a user exists) and from _services, before
                // notifyResponse runs.
                if (service != null && _services != null){
                    if (_user != null){
                        updateUserPractices(MODE_DELETE, service);
                    }
                    _services.remove(service);
                    if (_user != null){
                        _user.notifyPracticeChanged();
                    }
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                ProfessionPracticeServicesViewModel.super._responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * copy services from the copyFrom practice to THIS practice...
     * @param copyFrom
     * @param languageId
     */
    public void executeCopyCharges(Practice copyFrom, int languageId){
        // Returns without a request or busy notification when no practice is set. copyFrom must be
        // non-null and have a charge list.
        if (_practice == null){
            return;
        }

        notifyBusyStateChange(true, _viewModelEventListener);

        // The current practice is captured so the callback can check its charge list.
        final Practice copyToPractice = _practice;

        // The request practice copies the current one, and its charges are then replaced by copies
        // of copyFrom's charges.
        Practice copyFromPractice = new Practice();
        copyFromPractice.copyFrom(copyToPractice);
        copyFromPractice.getPracticeCharges().clear(); // clear out the existing charges

        // copy from here
        List<PracticeCharge> charges = copyFrom.getPracticeCharges();
        for(PracticeCharge charge : charges){
            PracticeCharge temp = new PracticeCharge();
            temp.copy(charge);
            // Each copy has its id reset to 0, so none carries the source practice's charge ids.
            temp.setId(0);
            copyFromPractice.getPracticeCharges().add(temp);
        }

        // The user id comes from the session here, not from _user.
        final PracticeUpdateRequest request = new PracticeUpdateRequest(_sessionData.getUser().getUserId(), languageId, copyFromPractice);

        _executing = true;
        _copyServices = true;
        // The copied charges go through the add endpoint, with _copyServices set so notifyResponse
        // reports onServicesCopied.
        _userApi.addPracticeCharge(request, new Callback<PracticeUpdateResponse>() {
            @Override
            public void success(PracticeUpdateResponse practiceUpdateResponse, Response response) {
                // A null response clears the copy flag. notifyResponse then finds no practice
                // response, so no copy callback is made.
                if (practiceUpdateResponse == null){
                    _copyServices = false;
                    notifyResponse();
                    return;
                }

                _practiceResponse = practiceUpdateResponse;
                List<PracticeCharge> statesToCopyTo = copyToPractice.getPracticeCharges();
                Practice addressWithService = practiceUpdateResponse.getPractice();
                // When the current practice has no charge list or the reply has no practice, the
                // response is still delivered but the local practice is left as is.
                if (statesToCopyTo == null || addressWithService == null){
                    notifyResponse();
                    return;
                }

                _practice.copyFrom(addressWithService);
                _user.notifyPracticeChanged();
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }
    // ************************ getters/setters ***************************************** //
    public List<PracticeCharge> getServices(){
       // A null services list yields the immutable empty list.
       return _services == null ? Collections.<PracticeCharge>emptyList() : _services;
    }

    public double getCharge(){
        // Returns 0.0 when no service is set. Otherwise it returns the amount, since a zero amount
        // and the fallback are the same value: 12.5 gives 12.5 and 0.0 gives 0.0.
        return  (_service != null && _service.getChargeAmount() != 0.0 ? _service.getChargeAmount() : 0.0);
    }

    public void setCharge(Double  value){
        // Requires a service to be set.
        _service.setChargeAmount(value);
    }

    public int getDuration(){
        // Returns 0 when no service is set, and the stored duration otherwise.
        return (_service != null && _service.getServiceDuration() != 0 ? _service.getServiceDuration() : 0);
    }

    public void setDuration(int duration){
        _service.setServiceDuration(duration);
    }

    // ********************* private methods ****************************** //
    void updateUserPractices(final int mode, final PracticeCharge charge){
        // apply the change to the matching practice in the user's practices
        List<Practice> userPractices = _user.getPractices();
        // Only the first user practice whose address id matches _practice is changed. The loop
        // then breaks.
        if (userPractices == null || _practice == null){
            return;
        }

        List<PracticeCharge> practiceCharges;

        for(Practice userPractice : userPractices){
            if (userPractice.getAddressId() == _practice.getAddressId()){
                practiceCharges = userPractice.getPracticeCharges();

                if (mode == MODE_ADD){
                    practiceCharges.add(charge);
                }
                else if (mode == MODE_UPDATE){
                    // An update copies the charge into the first entry with the same id. If no
                    // entry matches, nothing changes.
                    for(PracticeCharge charge1 : practiceCharges){
                        if (charge1.getId() == charge.getId()){
                            charge1.copy(charge);
                            break;
                        }
                    }
                }
                else if (mode == MODE_DELETE){
                    // A delete removes by equals, the same way _services.remove does in
                    // executeDelete.
                    practiceCharges.remove(charge);
                }
                break;
            }
        }
    }

    /**
     * Unlike executeAddUpdate, this sends the given charge instead of _service and always uses the
     * update endpoint, whatever the charge's insert mode.
     */
    public void executeUpdate(int languageId, PracticeCharge practiceCharge){
        if (_practice == null || _userApi == null){
            return;
        }

        notifyBusyStateChange(true, _viewModelEventListener);

        Practice practice = new Practice();
        practice.copyFrom(_practice);
        practice.getPracticeCharges().clear();
        practice.getPracticeCharges().add(practiceCharge);

        int userId = (_user != null ? _user.getUserId() : 0);

        final PracticeUpdateRequest request = new PracticeUpdateRequest(userId, languageId, practice);

        _executing = true;
        // Setting _updateService makes notifyResponse report the result through onServicesUpdate.
        _updateService = true;

        _userApi.updatePracticeCharge(request, new Callback<PracticeUpdateResponse>() {
            @Override
            public void success(PracticeUpdateResponse practiceResponse, Response response) {
                if (practiceResponse != null){
                    ProfessionPracticeServicesViewModel.super._practiceResponse = practiceResponse;
                    Practice practice = ProfessionPracticeServicesViewModel.super._practiceResponse.getPractice();
                    if (practice != null){
                        _practice.copyFrom(practice);
                        if (_user != null){
                            _user.notifyPracticeChanged();
                        }
                    }
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                ProfessionPracticeServicesViewModel.super._responseException = error;
                notifyResponse();
            }
        });
    }
}
