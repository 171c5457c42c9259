/*
 * Manages a user's practices, which are address records: it fetches the list, adds or updates the
 * one being edited, deletes one by address id, and loads the chained country, state, city, pincode
 * and locality lookup lists. Each request runs through a Retrofit callback that stores the
 * response in a field and then calls the matching notify method. That method ends the busy state
 * and passes the attached listener either the response's error info or, when only a transport
 * error is stored, onError. The edited practice in _practice backs the plain getters and setters.
 * Successful list, add, update and delete calls also change _practices and the session user's
 * practice list so both stay in step.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.dto.StateResponse;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Locality;
import in.zalsavio.videocon.restclient.model.Pincode;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.State;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This viewModel provides functionality for the user's Practices.
 */
public class ProfessionPracticesViewModel extends BaseViewModel {

    private Boolean _visibility;

    /**
     * Has one callback per request kind, each given the ErrorInfo from the response body;
     * transport failures go to onError, which this interface inherits rather than declares.
     */
    public interface PracticeViewModelEventListener extends BusyStateChangeListener {
        void onListFetched(ErrorInfo errorInfo);

        void onUpdate(ErrorInfo errorInfo);

        void onAdd(ErrorInfo errorInfo);

        void onDelete(ErrorInfo errorInfo);

        void onCountryListFetched(ErrorInfo errorInfo);

        void onStateListFetched(ErrorInfo errorInfo);

        void onCityListFetched(ErrorInfo errorInfo);

        void onPincodeListFetched(ErrorInfo errorInfo);

        void onLocalityListFetched(ErrorInfo errorInfo);
    }

    /**
     * The session user is read once here and kept in _user, so the list, add, update and delete
     * results change that User object, while the request bodies read the user id from sessionData
     * again.
     */
    @Inject
    public ProfessionPracticesViewModel(Validator validator, SessionData
            sessionData, CountryApi countryApi, UserApi userApi) {
        super(validator);
        this._sessionData = sessionData;
        this._user = sessionData.getUser();
        this._countryApi = countryApi;
        this._userApi = userApi;
    }

    public void setPracticeViewModelEventListener(PracticeViewModelEventListener practiceViewModelEventListener) {
        this._practiceViewModelEventListener = practiceViewModelEventListener;
        // Replays a finished list, add or update result to the newly attached listener if it came
        // back while no listener was set. The notify methods only fire while _executing is still
        // true, so a result that was already delivered is not sent again.
        if (this._finishedRequest == 1)
            this.notifyGetResponse();
        else if (this._finishedRequest == 2)
            this.notifyAddResponse();
        else if (this._finishedRequest == 3)
            this.notifyResponse();
    }

    /**
     * Sets _executing and clears _finishedRequest before the call, so a listener attached while
     * the request is in flight gets no stale result and receives this one exactly once.
     */
    public void executeGetPractices(int languageId) {
        this.notifyBusyStateChange(true, this._practiceViewModelEventListener);
        this._executing = true;
        this._finishedRequest = 0;
        this._userApi.getPractices(this._user.getUserId(), languageId, new Callback<PracticeListResponse>() {
            @Override
            public void success(PracticeListResponse practiceListResponse, Response response) {
                _practiceListResponse = practiceListResponse;
                // A null body is replaced by an empty response, so notifyGetResponse reports
                // onListFetched with that response's error info instead of taking the onError
                // branch.
                if (_practiceListResponse != null) {
                    _practices.clear();
                    for(Practice practice : _practiceListResponse.getPractices())
                    {
                        // Only practices whose address id passes function 1 are kept; for a user
                        // of type 2 the check always passes, so every returned practice is kept.
                        if(isFunctionAllowed(practice.getAddressId(), 1))
                        {
                            _practices.add(practice);
                        }
                    }
                    // copyFrom fills the existing _practice object rather than replacing it; when
                    // no practice is kept, _practice keeps whatever it held before.
                    if (_practices != null && _practices.size() > 0)
                        _practice.copyFrom(_practices.get(0));

                    //----------Add Practices to User object----------------
                    _user.getPractices().clear();
                    // The user's list now holds the same Practice objects as _practices, so a
                    // later copyFrom on an entry in one list is seen through the other.
                    _user.getPractices().addAll(_practices);
                } else {
                    _practiceListResponse = new PracticeListResponse();
                }
                notifyGetResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // Clearing the stored list response makes notifyGetResponse take the error branch
                // with the error saved just above.
                _practiceListResponse = null;
                notifyGetResponse();
            }
        });
    }

    /**
     * Records code 1 and turns busy off even when no listener is attached, so
     * setPracticeViewModelEventListener can replay it later; clearing _executing after delivery
     * stops a second replay.
     */
    private void notifyGetResponse() {
        _finishedRequest = 1;
        notifyBusyStateChange(false, _practiceViewModelEventListener);

        if (_practiceListResponse != null) {
            if (_practiceViewModelEventListener != null && _executing) {
                _practiceViewModelEventListener.onListFetched(_practiceListResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_practiceViewModelEventListener != null && _executing) {
                _practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    /**
     * Forces address type 1 on the edited practice, then sends an add request when the practice is
     * in insert mode and an update request otherwise; the two results go to onAdd and onUpdate
     * respectively.
     */
    public void executeUpdate(int languageId) {
        this.notifyBusyStateChange(true, this._practiceViewModelEventListener);

        this._practice.setAddressTypeId(1);
        this._executing = true;
        this._finishedRequest = 0;

        if (this._practice.isInsertMode()) {
            // The add request takes the language id before the user id, while the update request
            // below takes the user id first.
            PracticeAddRequest request = new PracticeAddRequest(languageId, _sessionData.getUser().getUserId(), _practice);
            this._userApi.addPractice(request, new Callback<PracticeAddResponse>() {
                @Override
                public void success(PracticeAddResponse practiceResponse, Response response) {
                    if (practiceResponse != null) {
                        _practiceAddResponse = practiceResponse;

                        //-------------Copy Country, State, City, Pincode and locality Name from the local practice----------
                        _practiceAddResponse.getPractice().setState(_practice.getState());
                        _practiceAddResponse.getPractice().setCountry(_practice.getCountry());
                        _practiceAddResponse.getPractice().setCity(_practice.getCity());
                        _practiceAddResponse.getPractice().setPincode(_practice.getPincode());
                        _practiceAddResponse.getPractice().setLocalityName(_practice.getLocalityName());

                        // The server's practice, with names copied over from the local one, is
                        // appended to both lists; unlike the update path, _practice itself is not
                        // refreshed from the response.
                        _practices.add(_practiceAddResponse.getPractice());
                        //---------------------Added Practice to User object-----------------------
                        _user.getPractices().add(_practiceAddResponse.getPractice());
                        // Tells observers of the user object that its practice list has changed.
                        _user.notifyPracticeChanged();
                    }
                    notifyAddResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _practiceAddResponse = null;
                    notifyAddResponse();
                }
            });
        } else {
            // Sends the edited practice with its current address id, which the success handler
            // uses to find the entries to refresh.
            PracticeUpdateRequest request = new PracticeUpdateRequest(this._sessionData.getUser().getUserId(), languageId, this._practice);
            this._userApi.updatePractice(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse practiceResponse, Response response) {
                    if (practiceResponse != null) {
                        _practiceResponse = practiceResponse;

                        //-------------Copy Country, State, City, Pincode and locality Name from the local practice----------
                        _practiceResponse.getPractice().setState(_practice.getState());
                        _practiceResponse.getPractice().setCountry(_practice.getCountry());
                        _practiceResponse.getPractice().setCity(_practice.getCity());
                        _practiceResponse.getPractice().setPincode(_practice.getPincode());
                        _practiceResponse.getPractice().setLocalityName(_practice.getLocalityName());

                        // _practice is refreshed first, and its address id is then the key for
                        // finding the matching entry in each list.
                        _practice.copyFrom(_practiceResponse.getPractice());

                        // Only the first entry with a matching address id is updated, because the
                        // loop breaks after the copy.
                        for (int i = 0; i < _practices.size(); i++) {
                            if (_practices.get(i).getAddressId() == _practice.getAddressId()) {
                                _practices.get(i).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        //---------------------Modify Practice Info in User Class Object------------------
                        for (int i = 0; i < _user.getPractices().size(); i++) {
                            if (_user.getPractices().get(i).getAddressId() == _practice.getAddressId()) {
                                _user.getPractices().get(i).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        _user.notifyPracticeChanged();
                    }
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _practiceResponse = null;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Works like notifyGetResponse but records code 2 and reports through onAdd.
     */
    private void notifyAddResponse() {
        this._finishedRequest = 2;
        this.notifyBusyStateChange(false, this._practiceViewModelEventListener);

        if (this._practiceAddResponse != null) {
            if (this._practiceViewModelEventListener != null && this._executing) {
                this._practiceViewModelEventListener.onAdd(this._practiceAddResponse.getErrorInfo());
                this._executing = false;
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null && this._executing) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
                this._executing = false;
            }
        }
    }

    /**
     * Works like notifyGetResponse but records code 3 and reports through onUpdate.
     */
    private void notifyResponse() {
        this._finishedRequest = 3;
        this.notifyBusyStateChange(false, this._practiceViewModelEventListener);

        if (this._practiceResponse != null) {
            if (this._practiceViewModelEventListener != null && this._executing) {
                this._practiceViewModelEventListener.onUpdate(this._practiceResponse.getErrorInfo());
                this._executing = false;
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null && this._executing) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
                this._executing = false;
            }
        }
    }

    /**
     * Does not set _executing or _finishedRequest, so a delete result is never replayed; if no
     * listener is attached when it returns, that result is not delivered.
     */
    public void executeDelete(final int addressId) {
        this.notifyBusyStateChange(true, this._practiceViewModelEventListener);
        this._userApi.deletePractice(this._sessionData.getUser().getUserId(), addressId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                //---------------Practice is also removed from List----------
                for (int i = 0; i < _practices.size(); i++) {
                    if (_practices.get(i).getAddressId() == addressId) {
                        _practices.remove(_practices.get(i));
                        break;
                    }
                }
                //---------------Practice is also removed from User Class Object----------
                for (int i = 0; i < _user.getPractices().size(); i++) {
                    if (_user.getPractices().get(i).getAddressId() == addressId) {
                        _user.getPractices().remove(_user.getPractices().get(i));
                        break;
                    }
                }
                // The listener hears onDelete before user observers hear of the change.
                notifyDeleteResponse();
                _user.notifyPracticeChanged();
                // Clearing the response after each success keeps _baseResponse null outside a
                // success, so a failed delete takes the onError branch in notifyDeleteResponse.
                _baseResponse = null;
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyDeleteResponse();
            }
        });
    }

    /**
     * Unlike the list, add and update notifiers, this does not check _executing, so every result
     * that finds a listener is passed on.
     */
    private void notifyDeleteResponse() {
        this.notifyBusyStateChange(false, this._practiceViewModelEventListener);

        if (this._baseResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onDelete(this._baseResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * The country list is fetched at most once until resetCountryFlags clears the flag; the flag
     * is set only on success, so a failed call can be retried.
     */
    public void getCountries(int languageId) {
        if (this._countryListUpdated)
            return;

        this._countryApi.getCountries(languageId, new Callback<CountryResponse>() {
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
        if (this._countryResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onCountryListFetched(this._countryResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * Skips the request when the name matches the last country whose states loaded, ignoring case;
     * for example, after states for "India" load, a call with "india" returns without any
     * callback.
     */
    public void getStates(int languageId, final String countryName) {
        if(this._lastCountry.equalsIgnoreCase(countryName))
            return;

        this._countryApi.getStates(languageId, countryName, new Callback<StateResponse>() {
            @Override
            public void success(StateResponse stateResponse, Response response) {
                _stateResponse = stateResponse;
                // The cache key is set only on success, so after a failure the same country is
                // requested again.
                _lastCountry = countryName;
                notifyStatesResponse();            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyStatesResponse();
            }
        });
    }

    private void notifyStatesResponse() {
        if (this._stateResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onStateListFetched(this._stateResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * Cached by state name alone: a matching state skips the request even if countryName has
     * changed.
     */
    public void getCities(int languageId, String countryName, final String stateName) {
        if(this._lastState.equalsIgnoreCase(stateName))
            return;

        this._countryApi.getCities(languageId, countryName, stateName, new Callback<CityResponse>() {
            @Override
            public void success(CityResponse cityResponse, Response response) {
                _cityResponse = cityResponse;
                _lastState = stateName;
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
        if (this._cityResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onCityListFetched(this._cityResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * Cached by city name alone, in the same way as getCities; the key is updated only when the
     * call succeeds.
     */
    public void getPincodes(int languageId, String countryName, String stateName, final String cityName) {
        if(this._lastCity.equalsIgnoreCase(cityName))
            return;

        this._countryApi.getPincodes(languageId, countryName, stateName, cityName, new Callback<PincodeResponse>() {
            @Override
            public void success(PincodeResponse pincodeResponse, Response response) {
                _pincodeResponse = pincodeResponse;
                _lastCity = cityName;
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
        if (this._pincodeResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onPincodeListFetched(this._pincodeResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * Cached by pincode alone, and the lookup sends only the country and pincode, not the state or
     * city.
     */
    public void getLocalities(int languageId, String countryName, final String pincode) {
        if(this._lastPincode.equalsIgnoreCase(pincode))
            return;

        this._countryApi.getLocalities(languageId, countryName, pincode, new Callback<LocalityResponse>() {
            @Override
            public void success(LocalityResponse localityResponse, Response response) {
                _localityResponse = localityResponse;
                _lastPincode = pincode;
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
        if (this._localityResponse != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onLocalityListFetched(this._localityResponse.getErrorInfo());
            }
        } else if (this._responseException != null) {
            if (this._practiceViewModelEventListener != null) {
                this._practiceViewModelEventListener.onError(this.retrofitErrorToRestClientException(this._responseException));
            }
        }
    }

    /**
     * Each list getter returns null until its first response arrives, and after that the list held
     * in the latest response.
     */
    public List<Country> getCountryList() {
        if (this._countryResponse != null)
            return this._countryResponse.getCountries();
        else
            return null;
    }

    public List<State> getStateList() {
        if (this._stateResponse != null)
            return this._stateResponse.getStates();
        else
            return null;
    }

    public List<City> getCityList() {
        if (this._cityResponse != null)
            return this._cityResponse.getCities();
        else
            return null;
    }

    public List<Pincode> getPincodeList() {
        if (this._pincodeResponse != null)
            return this._pincodeResponse.getPincodes();
        else
            return null;
    }

    public List<Locality> getLocalityList() {
        if (this._localityResponse != null)
            return this._localityResponse.getLocalities();
        else
            return null;
    }

    public int getId() {
        return this._practice.getAddressId();

    }

    public void setId(int id) {
        this._practice.setAddressId(id);
    }

    public boolean isOwner() {
        return this._practice.isOwner();
    }

    public String getName() {
        return this._practice.getName();
    }

    public void setName(String name) {
        this._practice.setName(name);
    }

    public String getAddressLine1() {
        return this._practice.getAddressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        this._practice.setAddressLine1(addressLine1);
    }

    public String getAddressLine2() {
        return this._practice.getAddressLine2();
    }

    public void setAddressLine2(String addressLine2) {
        this._practice.setAddressLine2(addressLine2);
    }

    public String getAddressLine3() {
        return this._practice.getAddressLine3();
    }

    public void setAddressLine3(String addressLine3) {
        this._practice.setAddressLine3(addressLine3);
    }

    public int getCountryId() {
        return this._practice.getCountryId();
    }

    public void setCountryId(int countryId) {
        this._practice.setCountryId(countryId);
    }

    public int getStateId() {
        return this._practice.getStateId();
    }

    public void setStateId(int stateId) {
        this._practice.setStateId(stateId);
    }

    public int getCityId() {
        return this._practice.getCityId();
    }

    public void setCityId(int cityId) {
        this._practice.setCityId(cityId);
    }

    public int getPincodeId() {
        return this._practice.getPincodeId();
    }

    public void setPincodeId(int pincodeId) {
        this._practice.setPincodeId(pincodeId);
    }

    public int getLocalityId() {
        return this._practice.getLocalityId();
    }

    public void setLocalityId(int locality) {
        this._practice.setLocalityId(locality);
    }

    public void setLatitude(double latitude) {
        this._practice.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        this._practice.setLongitude(longitude);
    }

    /**
     * These name getters return an empty string in place of null, so callers never see null here.
     */
    public String getCountry() {
        return this._practice.getCountry() != null ? this._practice.getCountry() : "";
    }

    public void setCountry(String country) {
        this._practice.setCountry(country);
    }

    public String getState() {
        return this._practice.getState() != null ? this._practice.getState() : "";
    }

    public void setState(String state) {
        this._practice.setState(state);
    }

    public String getCity() {
        return this._practice.getCity() != null ? this._practice.getCity() : "";
    }

    public void setCity(String city) {
        this._practice.setCity(city);
    }

    public String getPincode() {
        return this._practice.getPincode() != null ? this._practice.getPincode() : "";
    }

    public void setPincode(String locality) {
        this._practice.setPincode(locality);
    }

    public String getLocality() {
        return this._practice.getLocalityName() != null ? this._practice.getLocalityName() : "";
    }

    public void setLocality(String locality) {
        this._practice.setLocalityName(locality);
    }

    public Boolean getVisibility() {
        return _visibility;
    }

    public void setVisibility(Boolean visibility) {
        this._visibility = visibility;
    }

    public QueueTiming getPracticeTiming(int day) {
        return this._practice.getQueueTiming(day);
    }

    public List<Practice> getPractices() {
        return this._practices;
    }

    public Practice getPractice() {
        return this._practice;
    }

    /**
     * Keeps the caller's object itself rather than a copy, so later setters in this class change
     * that caller's Practice.
     */
    public void setPractice(Practice practice) {
        this._practice = practice;
        this._practice.setQueueId(practice.getQueueId());

        // City, pincode and locality lists from the previous practice are dropped so they are not
        // offered for this one, together with their last-name caches. The country and state lists,
        // and the last-country cache, are kept.
        this._cityResponse = null;
        this._lastState = this._lastCity = this._lastPincode = "";
        this._pincodeResponse = null;
        this._localityResponse = null;
    }

    /**
     * Clears every cache key and the country flag, so the next lookup calls go to the server
     * again; the lists already loaded stay available until replaced.
     */
    public void resetCountryFlags() {
        this._countryListUpdated = false;
        this._lastCountry = this._lastState = this._lastCity = this._lastPincode = "";
    }

    public List<Queue> getPracticeQueues() {
        return this._practice.getQueues();
    }

    /**
     * Returns the index of the queue whose id equals the practice's queue id; with queue ids 5, 7
     * and 9 and queue id 9 the result is 2, and with queue id 4 it is 0, the same as a match on
     * the first queue.
     */
    public int getPracticeQueuePosition() {
        int i = 0;
        for (Queue queue : this.getPracticeQueues()) {
            if (queue.getId() == this._practice.getQueueId()) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public Queue getQueue() {
        return this._queue;
    }

    /**
     * A null queue is ignored and the previous one kept; otherwise the given queue itself gets the
     * current practice's address id as its enterprise id.
     */
    public void setQueue(Queue queue) {
        if(queue == null)
            return;

        this._queue = queue;
        this._queue.setEnterpriseId(this._practice.getAddressId());
    }

    public int getQueueId() {
        return this._practice.getQueueId();
    }

    public void setQueueId(int queueId) {
        this._practice.setQueueId(queueId);
    }

    public Queue getDefaultQueue() {
        return this._defaultQueue;
    }

    public void setDefaultQueue(Queue defaultQueue) {
        this._defaultQueue = defaultQueue;
    }

    public double getLatitude() {
        return this._practice.getLatitude();
    }

    public double getLongitude() {
        return this._practice.getLongitude();
    }

    /**
     * User type 2 passes every check; otherwise enterprise id 0 means the session-wide check for
     * module 1, feature 1, and any other id means the check for that practice.
     */
    public boolean isFunctionAllowed(int enterpriseId, int functionId){
        if(enterpriseId == 0){
            return (this._user.getUserTypeId() == 2 || this._sessionData.isModuleFeatureFunctionAllowed(1, 1, functionId));
        } else {
            return (this._user.getUserTypeId() == 2 || this._sessionData.isMFFAllowedForPractice(enterpriseId,1,1,functionId));
        }
    }

    /**
     * User type 2 passes; otherwise the session checks module 1 with the given feature and
     * function 1.
     */
    public boolean isFeatureAllowed(int featureId) {
        return (this._user.getUserTypeId() == 2 || this._sessionData.isModuleFeatureFunctionAllowed(1, featureId, 1));
    }

    private SessionData _sessionData;
    private User _user;

    /**
     * Each response field holds the latest result of its request and is read by the matching
     * notify method and list getter.
     */
    private PracticeUpdateResponse _practiceResponse;
    private PracticeListResponse _practiceListResponse;
    private PracticeAddResponse _practiceAddResponse;
    private BaseResponse _baseResponse;

    private CountryResponse _countryResponse;
    private StateResponse _stateResponse;
    private CityResponse _cityResponse;
    private PincodeResponse _pincodeResponse;
    private LocalityResponse _localityResponse;
    /**
     * Starts as an empty Practice so the getters and setters work before a list fetch or
     * setPractice supplies a real one.
     */
    private Practice _practice = new Practice();
    private Queue _queue;
    private Queue _defaultQueue = new Queue();
    /**
     * Shared by every request kind and never cleared, so it holds the last transport error from
     * any of them.
     */
    private RetrofitError _responseException;
    /**
     * True from the start of a list, add or update request until its result reaches a listener;
     * the notify methods only deliver while it is true.
     */
    private boolean _executing = false;
    /**
     * Which result last came back: 0 none, 1 list, 2 add, 3 update. Used to replay it to a newly
     * attached listener.
     */
    private int _finishedRequest = 0;
    private PracticeViewModelEventListener _practiceViewModelEventListener;
    /**
     * Holds the practices that passed the function check, plus any added since the last fetch.
     */
    private List<Practice> _practices = new ArrayList<>();

    private CountryApi _countryApi;
    private UserApi _userApi;

    /**
     * Set after the first successful country fetch and cleared only by resetCountryFlags.
     */
    private boolean _countryListUpdated;
    /**
     * The names whose child lists were last loaded; a lookup with the same name, ignoring case, is
     * skipped.
     */
    private String _lastCountry = "", _lastState = "", _lastCity = "", _lastPincode = "";
}
