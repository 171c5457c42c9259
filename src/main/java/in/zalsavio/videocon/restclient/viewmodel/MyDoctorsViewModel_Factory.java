/*
 * Builds MyDoctorsViewModel instances for Dagger's generated code. The factory keeps one Provider
 * for each constructor argument. get asks each provider for a value and passes the results to
 * newInstance, which calls the constructor. The order here is user API, session data, validator,
 * then real-time message manager, which differs from the profile factory's order. create builds
 * the factory statically, and newInstance lets a caller construct the view model from values it
 * already has.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class MyDoctorsViewModel_Factory implements Factory<MyDoctorsViewModel> {
    private final Provider<UserApi> userApiProvider;
    private final Provider<SessionData> sessionDataProvider;
    private final Provider<Validator> validatorProvider;
    private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

    public MyDoctorsViewModel_Factory(Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
        this.userApiProvider = userApiProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.validatorProvider = validatorProvider;
        this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
    }

    /**
     * Each call asks all four providers again and returns a new view model, so sharing depends
     * entirely on the providers.
     */
    @Override public MyDoctorsViewModel get() {
        return newInstance(userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get(), realTimeMessageManagerProvider.get());
    }

    public static MyDoctorsViewModel_Factory create(Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
        return new MyDoctorsViewModel_Factory(userApiProvider, sessionDataProvider, validatorProvider, realTimeMessageManagerProvider);
    }

    /**
     * Argument order must match the MyDoctorsViewModel constructor exactly, since the session data
     * and validator cannot be swapped without a compile error only when their types differ.
     */
    public static MyDoctorsViewModel newInstance(UserApi userApi, SessionData sessionData, Validator validator, RealTimeMessageManager realTimeMessageManager) {
        return new MyDoctorsViewModel(userApi, sessionData, validator, realTimeMessageManager);
    }
}
