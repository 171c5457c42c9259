/*
 * Fetches a value list for a language and the session's user, turns the entries of type 1 into
 * LoginType objects stored in the shared SessionData, and tells a listener. Results travel through
 * fields: a callback stores either the response or the error and calls notifyResponse, which
 * clears the busy state and reports the outcome.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.ValueListFilterResultResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IdentificationTypeViewModel extends BaseViewModel {
    private IdentificationTypeViewModelEventListener _viewModelEventListener;
    private ValueListFilterResultResponse _valuesListResponse;
    private RetrofitError _restClientException;
    private SessionData _sessionData;
    private User _user;

    private ValuesListApi _valuesListApi;

    public IdentificationTypeViewModel(Validator validator, SessionData sessionData, ValuesListApi valuesListApi) {
        super(validator);

        this._sessionData = sessionData;
        // The user returned by the session at construction time is kept and used for every later
        // fetch.
        this._user = sessionData.getUser();
        this._valuesListApi = valuesListApi;
    }

    public void setViewModelEventListener(IdentificationTypeViewModelEventListener viewModelEventListener) {
        _viewModelEventListener = viewModelEventListener;
    }

    public void executeGetIdentificationTypes(int languageId) {
        notifyBusyStateChange(true, _viewModelEventListener);
        // 0 is sent when the session had no user.
        int userId = _user != null ? _user.getUserId() : 0;

        _valuesListApi.getValuesListFilterList(languageId, userId, 1, new Callback<ValueListFilterResultResponse>() {
            @Override
            public void success(ValueListFilterResultResponse valueListFilterResultResponse, Response response) {
                _valuesListResponse = valueListFilterResultResponse;
                // The login types are written to session data before notifying, so the listener
                // can read them straight away.
                buildLoginTypeList(1);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError restClientException) {
                // Clearing the old response makes notifyResponse take the error branch.
                _valuesListResponse = null;
                _restClientException = restClientException;
                notifyResponse();
            }
        });
    }

    /**
     * With no listener, nothing is delivered and a stored error is kept. A delivered response is
     * not cleared, unlike an error.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_viewModelEventListener == null) {
            return;
        }

        if (_valuesListResponse != null) {
            _viewModelEventListener.onValueListFetched(_valuesListResponse.errorInfo);
        } else if (_restClientException != null) {
            _viewModelEventListener.onError(retrofitErrorToRestClientException(_restClientException));
            _restClientException = null;
        }
    }

    /**
     * Returns without touching the session when there is no session data or the list is missing or
     * empty, so the previous login types stay. Otherwise it keeps the non-null entries whose
     * typeId matches and replaces the session's list: entries with typeIds 1, 2 and 1 give two
     * login types.
     */
    void buildLoginTypeList(int typeId) {
        if (_sessionData == null || _valuesListResponse == null || _valuesListResponse.valueLists == null || _valuesListResponse.valueLists.size() == 0)
            return;

        List<LoginType> loginTypes = new ArrayList<>();

        for (ValueList valueList : _valuesListResponse.valueLists) {
            if (valueList != null && valueList.typeId == typeId) {
                LoginType loginType = new LoginType();
                loginType.name = valueList.name;
                loginType.id = valueList.id;
                loginTypes.add(loginType);
            }
        }

        _sessionData.setLoginTypes(loginTypes);
    }

    public interface IdentificationTypeViewModelEventListener extends BusyStateChangeListener {
        void onValueListFetched(ErrorInfo errorInfo);
    }
}
