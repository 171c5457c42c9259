/*
 * Supplies ChangePasswordViewModel instances to Dagger from three providers. create wraps the
 * providers in a factory, and get asks each provider for a current dependency and passes them to
 * newInstance, which calls the injectable constructor. Nothing is cached here, so each get builds
 * a new view model and reruns its rule-cache setup.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
    private final Provider<UserApi> userApiProvider;
    private final Provider<SessionData> sessionDataProvider;
    private final Provider<Validator> validatorProvider;

    public ChangePasswordViewModel_Factory(
            Provider<UserApi> userApiProvider,
            Provider<SessionData> sessionDataProvider,
            Provider<Validator> validatorProvider) {

        this.userApiProvider = userApiProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.validatorProvider = validatorProvider;
    }

    @Override
    public ChangePasswordViewModel get() {
        // The providers are resolved on every call, so any scoping comes from the providers, not
        // from this factory.
        return newInstance(
                userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get());
    }

    public static ChangePasswordViewModel_Factory create(
            Provider<UserApi> userApiProvider,
            Provider<SessionData> sessionDataProvider,
            Provider<Validator> validatorProvider) {
        return new ChangePasswordViewModel_Factory(
                userApiProvider, sessionDataProvider, validatorProvider);
    }

    public static ChangePasswordViewModel newInstance(
            UserApi userApi, SessionData sessionData, Validator validator) {
        return new ChangePasswordViewModel(userApi, sessionData, validator);
    }
}
