/*
 * Drives error correction for an encounter form entered with a stylus. The constructor injects
 * dependencies and caches the logged-in user. executeErrorCompensationForField posts the request
 * body and publishes the server reply as a JsonReader through LiveData. Failures go to the
 * inherited busy-state and error notifiers.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;

import java.io.InputStreamReader;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class EncounterRecordStylusViewModel extends RecordEditorViewModel{
    @Inject
    ErrorCompensationApi _errorCompensationApi;
    /**
     * Holds a JsonReader wrapped around the unread response body stream, so observers parse the
     * reply themselves.
     */
    private MutableLiveData<JsonReader> _errorCompensateLiveData = new MutableLiveData<>();

        public EncounterRecordStylusViewModel() {
            // Injection must run first, because the next line reads mSessionData, which injection
            // fills.
            RestClient.getClientProviderComponent().inject(this);
            mLoggedInUser = mSessionData != null ? mSessionData.getUser() : null;
        }
    public void executeErrorCompensationForField(TypedByteArray request) {
        _errorCompensationApi.errorCorrectForm(request, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
                try {
                    InputStreamReader reader = new InputStreamReader(response.getBody().in());
                    JsonReader jsonReader = new JsonReader(reader);
                    // update Live Data
                    _errorCompensateLiveData.setValue(jsonReader);
                } catch (Exception e) {
                    // A failure opening the body is only printed; no value is published, but busy
                    // state is still cleared below.
                    e.printStackTrace();
                }
                notifyBusyStateChange(false);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyBusyStateChange(false);
                notifyError(error);
            }
        });
    }
    @Override
    public MutableLiveData<JsonReader>  getErrorCompensateLiveData()
    {
        return _errorCompensateLiveData;
    }

    @Override
    public List<String> getPenEnabledTabletModels()
    {
        return mSessionData.getPenEnabledTabletModels();
    }
    public void shareCurrentRecord()
    {
        // Without an active record this does nothing; otherwise it only flags that record as
        // shared.
        if(mPhrActiveRecord==null)
        {
            return;
        }
        mPhrActiveRecord.sharedRecord = true;
    }
}
