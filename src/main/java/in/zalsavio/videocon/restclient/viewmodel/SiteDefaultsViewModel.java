/*
 * Fetches site defaults asynchronously through the injected API and hands the outcome to a
 * listener that may be attached before or after the call finishes. executeSiteDefaults stores
 * either the response or the RetrofitError in fields. notifyResponse delivers whichever is stored
 * once a listener exists, then clears it so it is not delivered again. The unpacked SiteDefaults
 * model is kept after delivery and backs the getters, which return null or empty strings until a
 * successful response arrives.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.dto.SiteDefaultsResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SiteDefaults;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SiteDefaultsViewModel extends BaseViewModel {

    private SiteDefaultsApi _siteDefaultsApi;
    private SiteDefaultsResponse _siteDefaultsResponse;
    private RetrofitError _responseException;
    private SiteDefaultsViewModelEventListener _viewModelEventListener;
    private SiteDefaults _siteDefaults;

    @Inject
    public SiteDefaultsViewModel(Validator validator, SiteDefaultsApi siteDefaultsApi) {
        super(validator);
        _siteDefaultsApi = siteDefaultsApi;
    }

    public void setSiteDefaultsViewModelEventListener(SiteDefaultsViewModelEventListener siteDefaultsViewModelEventListener) {
        _viewModelEventListener = siteDefaultsViewModelEventListener;
        // Attaching a listener immediately flushes a result that arrived earlier; passing null
        // leaves any pending result stored for a later listener.
        notifyResponse();
    }

    public void executeSiteDefaults() {
            _siteDefaultsApi.getSiteDefaults(new Callback<SiteDefaultsResponse>() {
                @Override
                public void success(SiteDefaultsResponse siteDefaultsResponse, Response response) {
                    _siteDefaultsResponse = siteDefaultsResponse;
                    // The model is copied out because _siteDefaultsResponse is nulled once
                    // delivered, while the getters below still need the data.
                    _siteDefaults = _siteDefaultsResponse.getSiteDefaults();
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });
    }

    // A pending result is kept until a listener is attached, then delivered once.
    private void notifyResponse() {
        // A stored response takes priority over a stored error, so the error is reported only when
        // no response is pending; with no listener, either field stays set for the next call.
        if (_siteDefaultsResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onComplete(_siteDefaultsResponse.getErrorInfo());
                _siteDefaultsResponse = null;
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                // onError is not declared in the listener interface below, so it must come from
                // BusyStateChangeListener; the error is converted before delivery.
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _responseException = null;
            }
        }
    }

    public interface SiteDefaultsViewModelEventListener extends BusyStateChangeListener {
        void onComplete(ErrorInfo errorInfo);
    }

    /**
     * Returns null until a successful response has been received; the field is not cleared after
     * delivery.
     */
    public SiteDefaults getSiteDefaults(){
        SiteDefaults siteDefaults = null;
        if(_siteDefaults != null){
            siteDefaults = _siteDefaults;
        }
        return siteDefaults;
    }

    public String getSiteDefaultsCountryCode(){
        // The empty string, not null, is what callers get before any defaults have loaded; the
        // same applies to the language getter.
        String siteDefaultsCountryCode = "";
        if(_siteDefaults != null){
            siteDefaultsCountryCode = _siteDefaults.getCountry().getCallingCode();
        }
        return siteDefaultsCountryCode;
    }

    public String getSiteDefaultsLanguage(){
        String siteDefaultsLanguage = "";
        if(_siteDefaults != null){
            siteDefaultsLanguage = _siteDefaults.getLanguage().getName();
        }
        return siteDefaultsLanguage;
    }

}
