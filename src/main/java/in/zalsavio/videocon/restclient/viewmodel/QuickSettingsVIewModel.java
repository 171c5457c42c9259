/*
 * Holds one user's quick settings (status message, availability, visibility, selected address,
 * queue and location) and sends them to the server through UserApi. It can also fetch a doctors
 * list for a given language. The constructor seeds the edited user from SessionData, setters stage
 * new values, and execute sends them. The Retrofit callbacks store their result in a field and
 * then call notifyResponse, which hands at most one stored result to the listener. A result that
 * arrives while no listener is set therefore waits until setViewModelEventListener is called
 * again.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.DoctorsForMyEnterprisesResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.QuickSettingsResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuickSettingsVIewModel extends BaseViewModel{

    private UserApi _userApi;
    private QuickSettingsVIewModelEventListener _viewModelEventListener;
    private QuickSettingsResponse _quickSettingsResponse;
    private DoctorsForMyEnterprisesResponse _doctorsForMyEnterprisesResponse;
    private RetrofitError _responseException;
    /**
     * True from the start of a request until its result has been delivered. notifyResponse
     * delivers only while this is set, so a re-attached listener does not receive the same result
     * twice.
     */
    private boolean _executing = false;
    private SessionData _sessionData;

    private String _statusMessage;
    private int _availability;
    private int _visibility;
    private User _user;
    private Practice _currentAddress;
    /**
     * Staged queue and location ids, sent only by execute. The queue getter reads the saved value
     * from _user instead.
     */
    private int _currentQueueId;
    private int _currentLocationId;
    private List<User> _doctors;
    private int _invokeFrom;

    public static final int INVOKE_FROM_DOCTOR_LOGIN = 1;
    public static final int INVOKE_FROM_MENU = 2;
    public static final int INVOKE_FROM_SIGN_OUT = 3;
    public static final int INVOKE_FROM_EXIT = 4;
    public  static final int INVOKE_QUEUE = 4;


    /**
     * Attaching a listener immediately tries to deliver any result that arrived while no listener
     * was attached.
     */
    public void setViewModelEventListener(QuickSettingsVIewModelEventListener viewModelEventListener){
        this._viewModelEventListener = viewModelEventListener;
        notifyResponse();
    }

    public void execute(){
        notifyBusyStateChange(true, _viewModelEventListener);
        _executing = true;
        // The request is built from the staged fields, not from _user, so an availability or
        // visibility that was never set is sent as 0. A missing address is also sent as id 0.
        QuickSettingsRequest request = new QuickSettingsRequest();
        request.setUserId(_user.getUserId());
        request.setCurrentStatusMessage(_statusMessage);
        request.setCurrentAvailabilityId(_availability);
        request.setCurrentVisibilityId(_visibility);
        request.setCurrentAddressId(_currentAddress != null ? _currentAddress.getAddressId() : 0);
        request.setCurrentQueueId(_currentQueueId);
        request.setCurrentLocationId(_currentLocationId);
        _userApi.updateQuickSettings(request, new Callback<QuickSettingsResponse>() {
            @Override
            public void success(QuickSettingsResponse quickSettingsResponse, Response response) {
                // The settings echoed by the server are copied into _user, so the getters show
                // what was actually saved.
                _quickSettingsResponse = quickSettingsResponse;
                QuickSettingsRequest request = quickSettingsResponse.getQuickSettings();
                _user.setCurrentStatusMessage(request.getCurrentStatusMessage());
                _user.setCurrentAvailabilityId(request.getCurrentAvailabilityId());
                _user.setCurrentVisibilityId(request.getCurrentVisibilityId());
                _user.setCurrentAddressId(request.getCurrentAddressId());
                _user.setCurrentQueueId(request.getCurrentQueueId());
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyResponse();
            }
        });
    }

    /**
     * Delivery order is fixed: a quick-settings response wins over a doctors response, which wins
     * over an error. Each call delivers at most one of them and clears only that field and the
     * executing flag. Busy-off is signalled before these checks on every call.
     */
    void notifyResponse(){
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_quickSettingsResponse != null){
            if (_viewModelEventListener != null && _executing){
                _viewModelEventListener.onUpdate(_quickSettingsResponse.getErrorInfo());
                _executing = false;
                _quickSettingsResponse = null;
            }
        }else if (_doctorsForMyEnterprisesResponse != null){
            if (_viewModelEventListener != null && _executing){
                _viewModelEventListener.onDoctorsForMyEnterprisesFetched(_doctorsForMyEnterprisesResponse.errorInfo);
                _executing  = false;
                _doctorsForMyEnterprisesResponse = null;
            }
        }else if (_responseException != null){
            if (_viewModelEventListener != null && _executing){
                // The stored Retrofit error is converted by a base-class helper before it is
                // handed to the listener.
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
                _responseException = null;
            }
        }

    }

    @Inject
    public QuickSettingsVIewModel(UserApi userApi, SessionData sessionData, Validator validator){
        super(validator);
        this._userApi = userApi;
        this._sessionData = sessionData;
        this._user = sessionData.getUser();
        this._statusMessage = _user.getCurrentStatusMessage();
        // Seeding the doctors list with the session user keeps it non-empty before any fetch.
        _doctors = new ArrayList<User>();
        _doctors.add(_user);
    }

    /**
     * My Status Message
     */
    public String getStatusMessage() {
        if (TextUtils.isEmpty(_statusMessage))
            return "";
        return _statusMessage;
    }

    public void setStatusMessage(String _statusMessage) {
        this._statusMessage = _statusMessage;
    }

    /**
     * Availability id of the user; 1 when none is set.
     */
    public int getAvailability() {
        // Reads the saved value from _user, not the staged _availability, so a value passed to
        // setAvailability only shows here after execute succeeds. For example, a stored 0 shows as
        // 1 and a stored 3 shows as 3.
        return _user.getCurrentAvailabilityId() == 0 ? 1 : _user.getCurrentAvailabilityId();
    }

    public void setAvailability(int availability) {
        this._availability = availability;
    }

    /**
     * Visibility id of the user; 1 when none is set.
     */
    public int getVisibility() {
        // Like availability, this reflects the saved value on _user rather than the staged one.
        return _user.getCurrentVisibilityId() == 0 ? 1 : _user.getCurrentVisibilityId();
    }

    public void setVisibility(int visibility) {
        this._visibility = visibility;
    }

    /**
     * All the practices / addresses of the selected user.
     */
    public List<Practice> getCurrentAddresses() {
        return _user.getPractices();
    }

    /**
     * Id of the address / enterprise currently selected by the user.
     */
    public int getCurrentAddressId() {
        return _user.getCurrentAddressId();
    }

    public int getInvokeFrom() {
        return _invokeFrom;
    }

    public void setInvokeFrom(int from) {
        this._invokeFrom = from;
    }

    public List<User> getDoctors() {
        // A null or empty list, for example an empty users list returned by the server, is
        // replaced by a list holding only the current user.
        if (_doctors == null || _doctors.size() == 0){
            _doctors = new ArrayList<User>();
            _doctors.add(_user);
        }
        return _doctors;
    }

    public void setDoctors(List<User> _doctors) {
        this._doctors = _doctors;
    }

    public Practice getCurrentAddress() {
        return _currentAddress;
    }

    public void setCurrentAddress(Practice currentAddress) {
        this._currentAddress = currentAddress;
    }

    public List<Queue> getCurrentQueues(){
        // With no selected address there are no queues to show, so an immutable empty list is
        // returned.
        if (_currentAddress == null){
            return Collections.emptyList();
        }else {
            return _currentAddress.getQueues();
        }
    }

    public List<Location> getCurrentLocations(){

        if (_sessionData == null || _sessionData.getLocations() == null){
            return Collections.emptyList();
        }else{
            List<Location> currentLocations = new ArrayList<Location>();
            for(Location location : _sessionData.getLocations()){
                if (location != null){
                    // Keeps only locations whose enterprise id matches the selected address id;
                    // with address 7, only enterprise-7 locations remain. A selected address is
                    // expected whenever the session has locations.
                    if (location.getEnterpriseId() == _currentAddress.getAddressId()){
                        currentLocations.add(location);
                    }
                }
            }
            return currentLocations;
        }
    }

    public User getUser (){
        return _user;

    }

    public void setUser (User _user){
        this._user = _user;
    }

    public int getCurrentQueueId() {
        // Reads the saved queue id from _user. The value staged by setCurrentQueueId is only sent
        // by execute.
        return _user.getCurrentQueueId();
    }

    public void setCurrentQueueId(int _queueId) {
        this._currentQueueId = _queueId;
    }

    public void setCurrentLocationId(int _currentLocationId) {
        this._currentLocationId = _currentLocationId;
    }

    public int getCurrentLocationId() {
        return this._currentLocationId;
    }

    public void executeGetDoctorsForMyEnterprises(int languageId){

        // Sets the same _executing flag that execute uses.
        _executing = true;
        notifyBusyStateChange(true, _viewModelEventListener);
        _userApi.getDoctorsForMyEnterprises(languageId, new Callback<DoctorsForMyEnterprisesResponse>() {
            @Override
            public void success(DoctorsForMyEnterprisesResponse doctorsForMyEnterprisesResponse, Response response) {
                _doctorsForMyEnterprisesResponse = doctorsForMyEnterprisesResponse;
                // The fetched users replace the doctors list before the listener is told, so
                // getDoctors and getCurrentDoctorPosition already see them.
                _doctors = _doctorsForMyEnterprisesResponse.users;
                notifyResponse();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyResponse();
            }
        });

    }

    public void setDoctor(User doctor){
        if (doctor == null)
            return;
        // Switching the user makes the getters report the chosen doctor. A null choice is ignored,
        // and staged availability, visibility, queue and location values are kept.
        this._user = doctor;
        this._statusMessage = doctor.getCurrentStatusMessage();
    }

    public int getCurrentDoctorPosition(){
        // Only user type 2 looks itself up in the list; every other type gets position 0.
        int usertype = _sessionData.getUser().getUserTypeId();
        if (usertype != 2)
            return 0;
        int index = 0;
        User currentUser = _sessionData.getUser();
        for (User doctor : getDoctors()){
            // Matches by user id: for doctors [A, B, C] with session user B the result is 1. No
            // match also returns 0.
            if (doctor != null && doctor.getUserId() == currentUser.getUserId()){
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Adds the two success callbacks to the busy-state listener; errors arrive through onError
     * from the inherited type.
     */
    public static interface QuickSettingsVIewModelEventListener extends BusyStateChangeListener{
        void onUpdate(ErrorInfo errorInfo);
        void onDoctorsForMyEnterprisesFetched(ErrorInfo info);
    }
}
