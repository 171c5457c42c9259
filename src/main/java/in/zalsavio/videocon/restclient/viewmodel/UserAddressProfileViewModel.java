/*
 * Backs an address-profile screen: it holds the address being edited, the user's saved address
 * list, and cascading country, state, city, pincode and locality lookup lists. Each execute method
 * starts an asynchronous Retrofit call whose callback stores the response or the error in a field,
 * then calls a matching notify method that reports to the attached listener. Address save, list
 * fetch and delete also raise and clear the busy state, while the lookup calls do not. Each lookup
 * level remembers the last key it loaded, so repeating a selection sends no request and the caller
 * must fetch the levels in order.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AddressApi;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.dto.AddressListResponse;
import in.zalsavio.videocon.restclient.dto.AddressRequest;
import in.zalsavio.videocon.restclient.dto.AddressResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.StateResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Locality;
import in.zalsavio.videocon.restclient.model.Pincode;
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

public class UserAddressProfileViewModel extends BaseViewModel {

  private AddressApi _addressApi;
  private Address _address;
  /**
   * Last keys that loaded successfully for the state, city, pincode and locality lookups, compared
   * case-insensitively to skip repeat requests; an empty string means nothing is cached at that
   * level.
   */
  private String _lastCountry = "";
  private String _lastState = "";
  private String _lastCity = "";
  private String _lastPincode = "";
  /**
   * Once true, executeGetCountries sends no request until resetCountryFlags clears it.
   */
  private boolean _countryListUpdated;

  public interface UserAddressProfileViewModelEventListener extends BusyStateChangeListener {
    void onAdd(ErrorInfo errorInfo);

    void onUpdate(ErrorInfo errorInfo);

    void onListFetched(ErrorInfo errorInfo);

    void onDelete(ErrorInfo errorInfo);

    void onCountryListFetched(ErrorInfo errorInfo);

    void onStateListFetched(ErrorInfo errorInfo);

    void onCityListFetched(ErrorInfo errorInfo);

    void onPincodeListFetched(ErrorInfo errorInfo);

    void onLocalityListFetched(ErrorInfo errorInfo);

  }

  private SessionData _sessionData;
  private List<Address> _addresses;

  private UserAddressProfileViewModelEventListener _viewModelEventListener;

  private AddressResponse _addressResponse;
  private AddressListResponse _addressListResponse;

  private User _user;

  private BaseResponse _baseResponse;

  private CountryResponse _countryResponse;
  private StateResponse _stateResponse;
  private CityResponse _cityResponse;
  private PincodeResponse _pincodeResponse;

  private CountryApi _countryApi;

  /**
   * Shared by every call's failure path and never cleared here, so each notify method checks its
   * own response field first and only falls back to this error when that field is null.
   */
  private RetrofitError _responseException;

  /**
   * Set by executeUpdate and executeGetAddresses; the onUpdate, onListFetched and matching onError
   * callbacks fire only while it is true and clear it, so each such request is reported at most
   * once.
   */
  private boolean _executing = false;

  private LocalityResponse _localityResponse;

  /**
   * The user is read from the session once, here, and its id is sent with every address request.
   */
  @Inject
  public UserAddressProfileViewModel(Validator validator, SessionData sessionData, CountryApi countryApi, AddressApi addressApi) {
    super(validator);
    _addressApi = addressApi;
    _sessionData = sessionData;
    _countryApi = countryApi;
    _user = sessionData.getUser();
  }

  /**
   * Calling notifyGetAddressesResponse here hands over a list result that arrived before any
   * listener was attached, because _executing is still true in that case; it also clears the busy
   * state for the new listener.
   */
  public void setUserAddressProfileViewModelEventListener(UserAddressProfileViewModelEventListener viewModelEventListener) {
    this._viewModelEventListener = viewModelEventListener;
    notifyGetAddressesResponse();
  }

  //region Address binding methods
  public String getShortName() {
    return _address.getName();
  }

  public void setShortName(String shortName) {
    this._address.setName(shortName);
  }

  public String getAddressLine1() {
    return _address.getAddressLine1();
  }

  public void setAddressLine1(String addressLine1) {
    this._address.setAddressLine1(addressLine1);
  }

  public String getAddressLine2() {
    return _address.getAddressLine2();
  }

  public void setAddressLine2(String addressLine2) {
    this._address.setAddressLine2(addressLine2);
  }

  public String getAddressLine3() {
    return _address.getAddressLine3();
  }

  public void setAddressLine3(String addressLine3) {
    this._address.setAddressLine3(addressLine3);
  }

  public String getCountry() {
    return _address.getCountryName();
  }

  public int getCountryId() {
    return _address.getCountryId();
  }

  public int getStateId() {
    return _address.getStateId();
  }

  public int getPincodeId() {
    return _address.getPincodeId();
  }

  public int getCityId() {
    return _address.getCityId();
  }

  public void setCountry(String country) {
    this._address.setCountryName(country);
  }

  public String getState() {
    return _address.getStateName();
  }

  public void setStateName(String state) {
    this._address.setStateName(state);
  }

  public String getCity() {
    return _address.getCityName();
  }

  public void setCity(String city) {
    this._address.setCityName(city);
  }

  public String getPinCode() {
    return _address.getPincode();
  }

  public void setPinCode(String pinCode) {
    this._address.setPincode(pinCode);
  }

  public String getLocality() {
    return _address.getLocalityName();
  }

  public void setLocality(String locality) {
    this._address.setLocalityName(locality);
  }

  /**
   * Each lookup list getter returns null until its first successful fetch, and again after a
   * failed fetch clears the response.
   */
  public List<Country> getCountryList() {
    return (_countryResponse != null ? _countryResponse.getCountries() : null);
  }

  public List<State> getStateList() {
    return (_stateResponse != null ? _stateResponse.getStates() : null);
  }

  public List<City> getCityList() {
    return (_cityResponse != null ? _cityResponse.getCities() : null);
  }

  public List<Pincode> getPincodeList() {
    return (_pincodeResponse != null ? _pincodeResponse.getPincodes() : null);
  }

  public List<Locality> getLocalityList() {
    return (_localityResponse != null ? _localityResponse.getLocalities() : null);
  }

  public List<Address> getAddresses() {
    return (_addresses != null ? _addresses : null);
  }

  //endregion

  public Address getAddress() {
    return _address;
  }

  /**
   * Sets current working address.
   *
   * @param address The address which you want to change.
   */
  public void setAddress(Address address) {
    // Drops the city, pincode and locality results and their cached keys so they reload for the
    // new address, but keeps the country and state lists and _lastCountry, so the same country's
    // states are not fetched again.
    this._address = address;
    this._cityResponse = null;
    this._pincodeResponse = null;
    this._localityResponse = null;
    this._lastState = "";
    this._lastCity = "";
    this._lastPincode = "";
  }

  /**
   * Clears every cached lookup key, so the next executeGetCountries and each following level send
   * their requests again even for the same names.
   */
  public void resetCountryFlags() {
    this._countryListUpdated = false;
    this._lastCountry = "";
    this._lastState = "";
    this._lastCity = "";
    this._lastPincode = "";
  }

  /**
   * Sets addresses.
   *
   * @param addresses Addresses to set.
   */
  public void setAddresses(List<Address> addresses) {
    this._addresses = addresses;
  }

  /**
   * Method to trigger address Add/Update request.
   */
  public void executeUpdate() {
    // Keep the view busy and free after we get the response.
    notifyBusyStateChange(true, _viewModelEventListener);
    AddressRequest addressRequest = new AddressRequest();
    // Saved addresses are tagged with type 2, so filterByAddressType, which removes only type 1,
    // keeps them when the list is next loaded.
    _address.setAddressTypeId(2);
    addressRequest.setAddress(_address);

    addressRequest.setUserId(_user.getUserId());
    // Cleared so that notifyResponse reports the new outcome rather than an earlier save's
    // response.
    _addressResponse = null;
    _executing = true;
    // The insert flag on the working address picks between the add and update endpoints.
    if (_address.isInsertMode())
      _addressApi.addAddress(addressRequest, new Callback<AddressResponse>() {
        @Override
        public void success(AddressResponse addressResponse, Response response) {
          _addressResponse = addressResponse;
          _address.setInsertMode(false);
          // The returned address is given the names held locally before it replaces or is copied
          // into the working address, so the displayed names are the ones the user chose.
          _addressResponse.getAddress().setCountryName(_address.getCountryName());
          _addressResponse.getAddress().setStateName(_address.getStateName());
          _addressResponse.getAddress().setCityName(_address.getCityName());
          _addressResponse.getAddress().setPincode(_address.getPincode());
          _addressResponse.getAddress().setLocalityName(_address.getLocalityName());
          // After an add, the returned address becomes the working address and is appended to the
          // list; _addresses must already be loaded by executeGetAddresses.
          _address = _addressResponse.getAddress();
          _addresses.add(_addressResponse.getAddress());
          notifyResponse();
        }

        @Override
        public void failure(RetrofitError error) {
          _responseException = error;
          notifyResponse();
        }
      });
    else
      _addressApi.updateAddress(addressRequest, new Callback<AddressResponse>() {
        @Override
        public void success(AddressResponse addressResponse, Response response) {
          _addressResponse = addressResponse;
          _addressResponse.getAddress().setCountryName(_address.getCountryName());
          _addressResponse.getAddress().setStateName(_address.getStateName());
          _addressResponse.getAddress().setCityName(_address.getCityName());
          _addressResponse.getAddress().setPincode(_address.getPincode());
          _addressResponse.getAddress().setLocalityName(_address.getLocalityName());
          // For an update the working object is modified in place with copyFrom rather than
          // replaced, so code holding that reference sees the new values.
          _address.copyFrom(_addressResponse.getAddress());

          // Finds the list entry with the same id and copies the result into it; if none matches,
          // the list is left as it was.
          for (int i = 0; i < _addresses.size(); i++) {
            if (_addresses.get(i).getId() == _address.getId()) {
              _addresses.get(i).copyFrom(_addressResponse.getAddress());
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
   * Reports the save result: onUpdate for both add and update when a response exists, otherwise
   * onError built from the stored Retrofit error.
   */
  private void notifyResponse() {
    notifyBusyStateChange(false, _viewModelEventListener);
    if (_addressResponse != null) {
      if (_viewModelEventListener != null && _executing) {
        _viewModelEventListener.onUpdate(_addressResponse.getErrorInfo());
        _executing = false;
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null && _executing) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
        _executing = false;
      }
    }
  }

  public void executeGetAddresses(int languageId) {
    // Keep the view busy.
    notifyBusyStateChange(true, _viewModelEventListener);
    _executing = true;
    _addressApi.getAddresses(_user.getUserId(), languageId, new Callback<AddressListResponse>() {
      @Override
      public void success(AddressListResponse addressListResponse, Response response) {
        _addressListResponse = addressListResponse;
        // An empty or missing list follows the same path as no response: an empty list and a new
        // blank Address, so the bindings always have an address to read.
        if (_addressListResponse != null && _addressListResponse.getAddresses() != null && _addressListResponse.getAddresses().size() > 0) {
          _addresses = _addressListResponse.getAddresses();
          // Filtering happens before the first entry is picked. For types [1, 2, 2] the list
          // becomes [2, 2] and its first entry becomes the working address; for [1, 1] it becomes
          // empty and a blank Address is used.
          filterByAddressType();
          if (_addresses.size() > 0)
            _address = _addresses.get(0);
          else
            _address = new Address();
        } else {
          _addressListResponse = new AddressListResponse();
          _addresses = new ArrayList<>();
          _address = new Address();
        }
        notifyGetAddressesResponse();
      }

      @Override
      public void failure(RetrofitError error) {
        // The response is nulled so that notifyGetAddressesResponse takes the error branch instead
        // of reporting a previous list.
        _addressListResponse = null;
        _responseException = error;
        notifyGetAddressesResponse();
      }
    });
  }

  /**
   * Clears the busy state even when no listener is attached or nothing is pending, which also
   * happens when a listener is set.
   */
  private void notifyGetAddressesResponse() {
    notifyBusyStateChange(false, _viewModelEventListener);
    if (_addressListResponse != null) {
      if (_viewModelEventListener != null && _executing) {
        _viewModelEventListener.onListFetched(_addressListResponse.getErrorInfo());
        _executing = false;
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null && _executing) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
        _executing = false;
      }
    }
  }

  public void executeDelete(final int addressId) {
    notifyBusyStateChange(true, _viewModelEventListener);
    // The removal runs only on success and matches by id; if no entry matches, the list is
    // unchanged.
    _addressApi.deleteAddress(_user.getUserId(), addressId, new Callback<BaseResponse>() {
      @Override
      public void success(BaseResponse baseResponse, Response response) {
        _baseResponse = baseResponse;
        for (int i = 0; i < _addresses.size(); i++) {
          if (_addresses.get(i).getId() == addressId) {
            _addresses.remove(_addresses.get(i));
            break;
          }
        }
        notifyDeleteResponse();
        // Cleared after reporting, so a later failed delete reaches the onError branch instead of
        // repeating onDelete.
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
   * Unlike the save and list paths, this has no _executing guard, so each call reports its
   * outcome.
   */
  private void notifyDeleteResponse() {
    notifyBusyStateChange(false, _viewModelEventListener);
    if (_baseResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onDelete(_baseResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  public void executeGetCountries(int languageId) {
    // The country list is fetched only once until resetCountryFlags runs; a failed fetch leaves
    // the flag false, so the next call retries.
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

  /**
   * The lookup notify methods leave the busy state untouched, since their execute methods never
   * set it.
   */
  private void notifyCountriesResponse() {
    if (_countryResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onCountryListFetched(_countryResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  public void executeGetStates(int languageId, final String countryName) {
    // A country name differing only in case from the last loaded one returns at once, with no
    // callback to the listener.
    if (_lastCountry.equalsIgnoreCase(countryName))
      return;
    _countryApi.getStates(languageId, countryName, new Callback<StateResponse>() {
      @Override
      public void success(StateResponse stateResponse, Response response) {
        _stateResponse = stateResponse;
        // The key is stored only on success, so after a failure the same country can be requested
        // again.
        _lastCountry = countryName;
        notifyStatesResponse();
      }

      @Override
      public void failure(RetrofitError error) {
        _stateResponse = null;
        _responseException = error;
        notifyStatesResponse();
      }
    });
  }

  private void notifyStatesResponse() {
    if (_stateResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onStateListFetched(_stateResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  public void executeGetCities(int languageId, String countryName, final String stateName) {
    // Only the state name is compared, so asking for the same state under a different country is
    // skipped.
    if (_lastState.equalsIgnoreCase(stateName))
      return;
    _countryApi.getCities(languageId, countryName, stateName, new Callback<CityResponse>() {
      @Override
      public void success(CityResponse cityResponse, Response response) {
        _cityResponse = cityResponse;
        _lastState = stateName;
        // A new state's city list resets the city key, so the next executeGetPincodes call sends
        // its request even for a city name used before.
        _lastCity = "";
        notifyCitiesResponse();
      }

      @Override
      public void failure(RetrofitError error) {
        _cityResponse = null;
        _responseException = error;
        notifyCitiesResponse();
      }
    });
  }

  private void notifyCitiesResponse() {
    if (_cityResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onCityListFetched(_cityResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  public void executeGetPincodes(int languageId, String countryName, String stateName, final String cityName) {
    // Only the city name is compared; the pincode key is not reset here, so localities for an
    // unchanged pincode are not fetched again.
    if (_lastCity.equalsIgnoreCase(cityName))
      return;
    _countryApi.getPincodes(languageId, countryName, stateName, cityName, new Callback<PincodeResponse>() {
      @Override
      public void success(PincodeResponse pincodeResponse, Response response) {
        _pincodeResponse = pincodeResponse;
        _lastCity = cityName;
        notifyPincodesResponse();
      }

      @Override
      public void failure(RetrofitError error) {
        _pincodeResponse = null;
        _responseException = error;
        notifyPincodesResponse();
      }
    });
  }

  private void notifyPincodesResponse() {
    if (_pincodeResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onPincodeListFetched(_pincodeResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  public void executeGetLocalities(int languageId, String countryName, final String pincode) {
    // Only the pincode is compared, so the same pincode under a different country is skipped.
    if (_lastPincode.equalsIgnoreCase(pincode))
      return;
    _countryApi.getLocalities(languageId, countryName, pincode, new Callback<LocalityResponse>() {
      @Override
      public void success(LocalityResponse localityResponse, Response response) {
        _localityResponse = localityResponse;
        _lastPincode = pincode;
        notifyLocalityResponse();
      }

      @Override
      public void failure(RetrofitError error) {
        _localityResponse = null;
        _responseException = error;
        notifyLocalityResponse();
      }
    });
  }

  private void notifyLocalityResponse() {
    if (_localityResponse != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onLocalityListFetched(_localityResponse.getErrorInfo());
      }
    } else if (_responseException != null) {
      if (_viewModelEventListener != null) {
        _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
      }
    }
  }

  /**
   * Walks the list backwards so that removing index i leaves the unvisited lower indices
   * unchanged; for types [1, 2, 1] it removes index 2, keeps index 1, removes index 0, leaving
   * [2].
   */
  private void filterByAddressType() {
    for (int i = _addresses.size() - 1; i >= 0; i--) {
      if (_addresses.get(i).getAddressTypeId() == 1)
        _addresses.remove(i);
    }
  }
}
