/*
 * Loads the signed-in user's call logs and reports the outcome to a single listener. execute
 * raises busy and calls the API; either callback stores its result and goes through
 * notifyResponse. notifyResponse clears busy and gives the listener either the response's error
 * info or the converted failure. The last result is kept, so a listener attached later receives it
 * at once.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.CallLogResponse;
import in.zalsavio.videocon.restclient.model.CallLog;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallLogViewModel extends BaseViewModel {
    public interface CallLogViewModelEventListener
            extends BaseViewModel.BusyStateChangeListener {
        void onComplete(ErrorInfo errorInfo);
    }

    @Inject
    public CallLogViewModel(UserApi userApi,
                            SessionData sessionData,
                            Validator validator) {
        super(validator);
        _sessionData = sessionData;
        _userApi = userApi;
    }

    /**
     * Setting a listener replays the stored outcome right away, so a listener attached after the
     * request finished still sees it. With nothing stored, only busy is cleared.
     */
    public void setEventListener(CallLogViewModelEventListener listener) {
        _eventListener = listener;
        notifyResponse();
    }

    public void execute() {
        notifyBusyStateChange(true, _eventListener);
        // Requires a session with a user, because the user id is read without a null check.
        _userApi.getCallLogs(_sessionData.getUser().getUserId(), new Callback<CallLogResponse>() {
            @Override
            public void success(CallLogResponse callLogResponse, Response response) {
                // An earlier error is left stored here; the response simply takes precedence over
                // it from now on.
                _callLogResponse = callLogResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // Clearing the response lets the error reach the listener, since a stored response
                // would otherwise win.
                _callLogResponse = null;
                notifyResponse();
            }
        });
    }

    /**
     * Busy is cleared even without a listener. A result takes precedence over an error, and
     * reporting clears neither, so every call reports it again.
     */
    public void notifyResponse() {
        notifyBusyStateChange(false, _eventListener);
        if (_eventListener == null) {
            return;
        }

        if (_callLogResponse != null) {
            _eventListener.onComplete(_callLogResponse.getErrorInfo());
        } else if (_responseException != null) {
            _eventListener.onError(retrofitErrorToRestClientException(_responseException));
        }
    }

    /**
     * Returns an empty list before any success, after a failure, or when the response has no logs.
     */
    public List<CallLog> getCallLogs() {
        if (_callLogResponse != null && _callLogResponse.getCallLogs() != null)
            return _callLogResponse.getCallLogs();
        else
            return Collections.emptyList();
    }

    private CallLogViewModelEventListener _eventListener;
    private UserApi _userApi;
    private SessionData _sessionData;
    private RetrofitError _responseException;
    private CallLogResponse _callLogResponse;
}
