package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.dto.QueueParamsResponse;
import in.zalsavio.videocon.restclient.dto.StateResponse;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.Locality;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.Pincode;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.State;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the practice being edited, its queues, the address lookup lists and notification settings.
 * Every result is delivered to all registered listeners, each of which is first taken out of the
 * busy state.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel {

    //APIS
    private CountryApi _countryApi;
    private ValuesListApi _valuesListApi;
    //**REST OBJECTS***
    protected Practice _practice = new Practice();
    protected List<Practice> _practices = new ArrayList<>();
    protected SessionData _sessionData;
    protected User _user;
    protected PracticeAddResponse _practiceAddResponse;
    protected PracticeUpdateResponse _practiceResponse;
    protected PracticeListResponse _practiceListResponse;
    protected BaseResponse _baseResponse;
    protected RetrofitError _responseException;

    /**
     * Values for which the dependent list was last fetched successfully. They let a repeated
     * request for the same value be skipped.
     */
    private String _lastCountry = "", _lastState = "", _lastCity = "", _lastPincode = "";

    private Queue _queue, _defaultQueue = new Queue();

    private CountryResponse _countryResponse;
    private LocalityResponse _localityResponse;
    private PincodeResponse _pincodeResponse;
    private CityResponse _cityResponse;
    private StateResponse _stateResponse;
    private QueueParamsResponse _queueParamsResponse;

    private boolean _notifyGetPractices, _notifyAddPractice, _notifyUpdatePractice, _notifyDeletePractices, _notifyGetValueList;
    private boolean _countryListUpdated;

    private Practice _selectedQueueEnterprise;
    private Practice _selectedTeamEnterprise;
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;

    List<PracticeQueuePreference> _queueFormPreferences;
    List<NotificationChannel> _notificationChannels;
    List<NotificationEvent> _notificationEvents;
    List<NotificationTargetType> _notificationTargetTypes;
    List<NotificationVariableEventMapping> _notificationVariableEventMappings;
    List<NotificationTemplateVariable> _notificationTemplateVariables;
    List<NotificationTemplate> _notificationTemplates, _notificationProductTemplates;

    NotificationTemplate _editNotificationTemplate;
    boolean _practiceChanged;

    protected Boolean _visibility;

    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<>();

    private void notifyPracticeResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            // An error is reported first and then cleared. The pending results after it are still
            // delivered in the same pass.
            if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
                _responseException = null;
            }
            // Each result is delivered once, guarded by its flag, which is reset after all
            // listeners are told. Only the delete response is also cleared.
            if (_notifyGetPractices && _practiceListResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeListFetchCompleted(_practiceListResponse.getErrorInfo());
                }
                _notifyGetPractices = false;
            }
            if (_notifyAddPractice && _practiceAddResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeAddCompleted(_practiceAddResponse.getErrorInfo());
                }
                _notifyAddPractice = false;
            }
            if (_notifyUpdatePractice && _practiceResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeUpdateCompleted(_practiceResponse.getErrorInfo());
                }
                _notifyUpdatePractice = false;
            }
            if (_notifyDeletePractices && _baseResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeDeleteCompleted(_baseResponse.getErrorInfo());
                }
                _baseResponse = null;
                _notifyDeletePractices = false;
            }
        }
    }

    public User getUser() {
        return _user;
    }

    public void setLatitude(double latitude) {
        _practice.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        _practice.setLongitude(longitude);
    }

    public String getCountry() {
        // Never returns null, so callers can compare or display the value directly.
        return _practice.getCountry() != null ? _practice.getCountry() : "";
    }

    public void setCountry(String country) {
        _practice.setCountry(country);
    }

    public String getState() {
        return _practice.getState() != null ? _practice.getState() : "";
    }

    public void setState(String state) {
        _practice.setState(state);
    }

    public String getCity() {
        return _practice.getCity() != null ? _practice.getCity() : "";
    }

    public void setCity(String city) {
        _practice.setCity(city);
    }

    public String getPincode() {
        return _practice.getPincode() != null ? _practice.getPincode() : "";
    }

    public void setPincode(String locality) {
        _practice.setPincode(locality);
    }

    public String getLocality() {
        return _practice.getLocalityName() != null ? _practice.getLocalityName() : "";
    }

    public void setLocality(String locality) {
        _practice.setLocalityName(locality);
    }

    public Boolean getVisibility() { return _visibility;}
    public void setVisibility(Boolean v) { _visibility = v; }

    public QueueTiming getPracticeTiming(int position) {
        return _practice.getQueueTiming(position);
    }

    public QueueTiming getQueueTiming(int position) {
        // Requires setQueue to have been called first, because _queue starts as null.
        return _queue.getQueueTiming(position);
    }

    public List<Practice> getPractices() {
        // Never returns null. A missing list is returned as an empty immutable list.
        return _practices == null ? Collections.<Practice>emptyList() : _practices;
    }

    public Practice getPractice() {
        return _practice;
    }

    public void setPractice(Practice practice) {
        // The practice counts as changed when there was none before or its address id differs.
        // Passing null throws, because the argument is dereferenced on both paths.
        _practiceChanged = (this._practice == null || this._practice.getAddressId() != practice.getAddressId());
        _practice = practice;
        practice.setQueueId(practice.getQueueId());

        // City, pincode and locality results belong to the previous address, so they are dropped
        // here. The _last* keys are kept; resetCountryFlags clears those.
        _cityResponse = null;
        _pincodeResponse = null;
        _localityResponse = null;
        _editNotificationTemplate = null;
        buildMyTeamMembersLookup();
    }

    public void resetCountryFlags() {
        // Clearing these makes the next country, state, city and pincode lookups go to the server
        // even for unchanged values.
        _countryListUpdated = false;
        _lastCountry = "";
        _lastState = "";
        _lastCity = "";
        _lastPincode = "";
    }

    public List<Queue> getPracticeQueues() {
        return _practice.getQueues();
    }

    public int getPracticeQueuePosition() {
        // Index of the queue whose id equals the practice's queue id. For example, queue ids [5,
        // 9, 12] with queue id 9 give 1. No match also gives 0, the same as a match on the first
        // queue.
        int position = 0;
        for (Queue queue : getPracticeQueues()) {
            if (queue.getId() == _practice.getQueueId())
                return position;
            ++position;
        }
        return 0;
    }

    public Queue getQueue() {
        return _queue;
    }

    public void setQueue(Queue queue) {
        // A null queue is ignored, and the previous queue stays selected.
        if (queue == null) {
            return;
        }

        _queue = queue;

        // The list must exist before copyQueuePreferences fills it.
        if (_queueFormPreferences == null) {
            _queueFormPreferences = new ArrayList<>();
        }

        copyQueuePreferences(3);
    }

    public int getQueueId() {
        // 0 means no queue has been selected yet.
        return _queue != null ? _queue.getId() : 0;
    }

    public void setQueueId(int queueId) {
        _practice.setQueueId(queueId);
    }

    public void setDefaultQueue(Queue queue) {
        _defaultQueue = queue;
    }

    public double getLatitude() {
        return _practice.getLatitude();
    }

    public double getLongitude() {
        return _practice.getLongitude();
    }

    public void getCountries(int languageId) {
        // The country list is fetched once. The flag is set only on success, so a failed request
        // is retried on the next call, and resetCountryFlags forces a refetch.
        if (_countryListUpdated)
            return;

        _countryApi.getCountries(languageId, new Callback<CountryResponse>() {
            @Override
            public void success(CountryResponse countryResponse, Response response) {
                _countryResponse = countryResponse;
                _countryListUpdated = true;
                notifyCountriesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyCountriesResponse();
            }
        });
    }

    private void notifyCountriesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            // A stored response is checked before a stored error. Each listener leaves the busy
            // state before it is told.
            if (_countryResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onCountryListFetchCompleted(_countryResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    public void getStates(int languageId, final String country) {
        final String countryToBeSentAsParamToTheApi = country;
        // Skipped when states were already fetched for this country, ignoring case. _lastCountry
        // is set only on success, so a failed request can be retried with the same value. A null
        // country never matches and always triggers a request.
        if (_lastCountry.equalsIgnoreCase(country))
            return;

        _countryApi.getStates(languageId, countryToBeSentAsParamToTheApi, new Callback<StateResponse>() {
            @Override
            public void success(StateResponse stateResponse, Response response) {
                _stateResponse = stateResponse;
                _lastCountry = countryToBeSentAsParamToTheApi;
                notifyStatesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyStatesResponse();
            }
        });
    }

    private void notifyStatesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_stateResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onStateListFetchCompleted(_stateResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    public void getCities(int languageId, String country, final String state) {
        final String stateToBeSentAsParamToApi = state;
        // Same rule as getStates, keyed on the state alone. Changing only the country with the
        // same state name still skips the request.
        if (_lastState.equalsIgnoreCase(state))
            return;

        _countryApi.getCities(languageId, country, state, new Callback<CityResponse>() {
            @Override
            public void success(CityResponse cityResponse, Response response) {
                _cityResponse = cityResponse;
                _lastState = stateToBeSentAsParamToApi;
                notifyCitiesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyCitiesResponse();
            }
        });
    }

    private void notifyCitiesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_cityResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onCityListFetchCompleted(_cityResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    public void getPincodes(int languageId, String country, String state, final String city) {
        final String cityToBeSentAsParamToApi = city;
        // Same rule as getStates, keyed on the city alone.
        if (_lastCity.equalsIgnoreCase(city))
            return;

        _countryApi.getPincodes(languageId, country, state, city, new Callback<PincodeResponse>() {
            @Override
            public void success(PincodeResponse pincodeResponse, Response response) {
                _pincodeResponse = pincodeResponse;
                _lastCity = cityToBeSentAsParamToApi;
                notifyPincodesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyPincodesResponse();
            }
        });
    }

    private void notifyPincodesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_pincodeResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPincodeListFetchCompleted(_pincodeResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    public void getLocalities(int languageId, String country, final String pincode) {
        final String pincodeToBeSentAsParamToApi = pincode;
        // Same rule as getStates, keyed on the pincode alone.
        if(_lastPincode.equalsIgnoreCase(pincode))
            return;

        _countryApi.getLocalities(languageId, country, pincode, new Callback<LocalityResponse>() {
            @Override
            public void success(LocalityResponse localityResponse, Response response) {
                _localityResponse = localityResponse;
                _lastPincode = pincodeToBeSentAsParamToApi;
                notifyLocalitiesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyLocalitiesResponse();
            }
        });

    }

    private void notifyLocalitiesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_localityResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onLocalityListFetchCompleted(_localityResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    public List<Country> getCountryList() {
        // Null until countries have been fetched successfully. The other lookup lists below follow
        // the same rule.
        return _countryResponse != null ? _countryResponse.getCountries() : null;
    }

    public List<State> getStateList() {
        return _stateResponse != null ? _stateResponse.getStates() : null;
    }

    public List<City> getCityList() {
        return _cityResponse != null ? _cityResponse.getCities() : null;
    }

    public List<Pincode> getPincodeList() {
        return _pincodeResponse != null ? _pincodeResponse.getPincodes() : null;
    }

    public List<Locality> getLocalityList() {
        return _localityResponse != null ? _localityResponse.getLocalities() : null;
    }

    public int getId() {
        return _practice.getAddressId();
    }

    public void setId(int id) {
        _practice.setAddressId(id);
    }

    public boolean isOwner() {
        return _practice.isOwner();
    }

    public boolean isInsertMode() {
        return _practice.isInsertMode();
    }

    public void setInsertMode(boolean insertMode) {
        _practice.setInsertMode(insertMode);
    }

    public String getName() {
        return _practice.getName();
    }

    public String getPracticeTitle() {
        String name = _practice.getName();
        // A null or empty name is shown as "New Practice".
        return ((name == null) || (name.length() == 0)) ? "New Practice" : name;
    }

    public void setName(String name) {
        _practice.setName(name);
    }

    public String getAddressLine1() {
        return _practice.getAddressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        _practice.setAddressLine1(addressLine1);
    }

    public String getAddressLine2() {
        return _practice.getAddressLine2();
    }

    public void setAddressLine2(String addressLine2) {
        _practice.setAddressLine2(addressLine2);
    }

    public String getAddressLine3() {
        return _practice.getAddressLine3();
    }

    public void setAddressLine3(String addressLine3) {
        _practice.setAddressLine3(addressLine3);
    }

    public boolean isFunctionAllowed(int featureId, int functionId) {
        // User type 2 passes without a module check. Every other user is checked against module 1.
        // Needs _user and _sessionData to be set.
        return (_user.getUserTypeId() == 2) || _sessionData.isModuleFeatureFunctionAllowed(1, featureId, functionId);
    }

    public boolean isFeatureAllowed(int enterpriseId, int featureId, int functionId) {
        // No user-type shortcut here. The check is made against the given enterprise only.
        return _sessionData.isMFFAllowedForPractice(enterpriseId, 1, featureId, functionId);
    }

    public boolean isFeatureAllowed(int featureId) {
        return (_user.getUserTypeId() == 2) || _sessionData.isModuleFeatureFunctionAllowed(1, featureId, 1);
    }

    public boolean isQueueFeatureAllowed(int featureId, int functionId) {
        // False while no queue enterprise is selected. The owner of the selected enterprise passes
        // without a permission check.
        return (_selectedQueueEnterprise != null) && (_selectedQueueEnterprise.isOwner() || _sessionData.isMFFAllowedForPractice(_selectedQueueEnterprise.getAddressId(), 1, featureId, functionId));
    }

    public boolean isFeatureAllowed(int featureId, int functionId) {
        // Same rule as isQueueFeatureAllowed, using the selected team enterprise.
        return (_selectedTeamEnterprise != null) && (_selectedTeamEnterprise.isOwner() || _sessionData.isMFFAllowedForPractice(_selectedTeamEnterprise.getAddressId(), 1, featureId, functionId));
    }

    public void getValueList(int _languageId) {

        _notifyGetValueList = true;

        // Needs at least one registered listener, since the first one is taken here and an empty
        // list throws IndexOutOfBoundsException; only that listener is put into the busy state.
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        // Notification lookup lists are loaded only once; later calls just refresh the templates
        final boolean filterTemplates = (_notificationChannels != null);

        _valuesListApi.getQueueParamsEnterpriseTemplates(_languageId, "queueParams", _practice.getAddressId(), filterTemplates,
                new Callback<QueueParamsResponse>() {
            @Override
            public void success(QueueParamsResponse queueParamsResponse, Response response) {
                _queueParamsResponse = queueParamsResponse;
                // On the first load every lookup list is taken from the response. On later loads
                // the server is asked to filter, and only the templates below are replaced.
                if (!filterTemplates) {
                    _notificationChannels = queueParamsResponse.notificationChannels;
                    _notificationEvents = queueParamsResponse.notificationEvents;
                    _notificationTargetTypes = queueParamsResponse.notificationTargetTypes;
                    _notificationVariableEventMappings = queueParamsResponse.notificationVariableEventMappings;
                    _notificationTemplateVariables = queueParamsResponse.notificationTemplateVariables;
                    _notificationProductTemplates = queueParamsResponse.notificationProductTemplates;
                }
                filterPolicyByQueueType();
                // The existing template list is cleared and refilled rather than replaced, so any
                // holder of a reference to it sees the new contents.
                if (_notificationTemplates == null) {
                    _notificationTemplates = new ArrayList<>();
                }
                else {
                    _notificationTemplates.clear();
                }

                _notificationTemplates.addAll(queueParamsResponse.notificationTemplates);
                notifyQueueResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyQueueResponse();
            }
        });
    }

}
