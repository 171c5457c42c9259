/*
 * Builds MyDoctorProfileViewModel instances for Dagger's generated code. The factory keeps one
 * Provider for each constructor argument. get asks each provider for a value in constructor order
 * (validator, values-list API, session data, user API) and passes them to newInstance, which calls
 * the @Inject constructor. create is the static way to build the factory. newInstance lets a
 * caller build the view model directly from values it already holds.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class MyDoctorProfileViewModel_Factory implements Factory<MyDoctorProfileViewModel> {
    private final Provider<Validator> validatorProvider;
    private final Provider<ValuesListApi> valuesListApiProvider;
    private final Provider<SessionData> sessionDataProvider;
    private final Provider<UserApi> userApiProvider;

    public MyDoctorProfileViewModel_Factory(Provider<Validator> validatorProvider, Provider<ValuesListApi> valuesListApiProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {
        this.validatorProvider = validatorProvider;
        this.valuesListApiProvider = valuesListApiProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.userApiProvider = userApiProvider;
    }

    /**
     * Every call builds a new view model; whether its dependencies are shared depends on what the
     * providers return.
     */
    @Override public MyDoctorProfileViewModel get() {
        return newInstance(validatorProvider.get(), valuesListApiProvider.get(), sessionDataProvider.get(), userApiProvider.get());
    }

    public static MyDoctorProfileViewModel_Factory create(Provider<Validator> validatorProvider, Provider<ValuesListApi> valuesListApiProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {
        return new MyDoctorProfileViewModel_Factory(validatorProvider, valuesListApiProvider, sessionDataProvider, userApiProvider);
    }

    /**
     * Arguments must stay in the constructor's order, because the validator, values-list API,
     * session data and user API are positional.
     */
    public static MyDoctorProfileViewModel newInstance(Validator validator, ValuesListApi valuesListApi, SessionData sessionData, UserApi userApi) {
        return new MyDoctorProfileViewModel(validator, valuesListApi, sessionData, userApi);
    }
}
