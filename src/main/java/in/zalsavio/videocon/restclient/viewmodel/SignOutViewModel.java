/*
 * Sends sign-out for the session held in the shared SessionData and refreshes roles for the user's
 * primary practice. Both callbacks store their result in a field and call notifyResponse, which
 * clears busy and reports to the listener if one is set. Role results are written into SessionData
 * without telling the listener.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SignOutRequest;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignOutViewModel extends BaseViewModel {
    private UserApi _userApi;
    private SessionData _sessionData;
    private RetrofitError _responseException;
    /**
     * Holds a sign-out result only while notifyResponse runs; the success callback nulls it right
     * after.
     */
    private BaseResponse _baseResponse;
    private SignOutViewModelEventListener _signOutViewModelEventListener;


    @Inject
    public SignOutViewModel(UserApi userApi, Validator validator, SessionData sessionData) {
        super(validator);
        _userApi = userApi;
        _sessionData = sessionData;
    }


    public void setSignOutViewModelEventListener(SignOutViewModelEventListener signOutViewModelEventListener) {
        _signOutViewModelEventListener = signOutViewModelEventListener;
    }

    public void execute() {
        // The session comes straight from SessionData, whatever it holds at call time.
        notifyBusyStateChange(true, _signOutViewModelEventListener);
        SignOutRequest signOutRequest = new SignOutRequest();
        signOutRequest.setSession(_sessionData.getSession());
        _userApi.signOut(signOutRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse2, Response response) {
                _baseResponse = baseResponse2;
                // The field is cleared right after notifying, so a result that arrives with no
                // listener is dropped rather than kept for later.
                notifyResponse();
                _baseResponse = null;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyResponse();
                _responseException = null;
            }
        });
    }


    /**
     * A stored base response wins over a stored error; the busy state is cleared before either is
     * checked.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _signOutViewModelEventListener);
        if(_baseResponse!=null){
            if(_signOutViewModelEventListener!=null){
                _signOutViewModelEventListener.onComplete(_baseResponse.getErrorInfo());
            }
        }else if(_responseException!=null){
            if(_signOutViewModelEventListener!=null){
                _signOutViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }
    public void executeGetRoles(){
        // Does nothing unless SessionData reports a valid instance state and has a primary
        // practice.
        if(_sessionData!=null && _sessionData.isInstanceStateValid()){
            Practice practice = _sessionData.getPrimaryPractice();
            if(practice==null){
                return;
            }
            _userApi.getRoles(practice.getAddressId(), _sessionData.getUser().userId, new Callback<RoleResponse>() {
                @Override
                public void success(RoleResponse roleResponse, Response response) {
                    // Success updates roles in SessionData only; neither the busy state nor the
                    // listener is touched.
                    if(roleResponse!=null){
                        _sessionData.setRoles(roleResponse.getRoles());
                        _sessionData.setUserRoles(roleResponse.getUserRoles());
                    }
                }
                @Override
                public void failure(RetrofitError retrofitError) {
                    // Unlike execute's failure path, this error is left in _responseException
                    // after notifying.
                    _responseException = retrofitError;
                    notifyResponse();
                }
            });
        }
    }

    public interface SignOutViewModelEventListener extends BusyStateChangeListener{
            void onComplete(ErrorInfo errorInfo);
    }
}
