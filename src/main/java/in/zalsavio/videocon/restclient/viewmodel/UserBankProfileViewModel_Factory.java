/*
 * A dependency-injection factory for UserBankProfileViewModel that holds providers for the
 * validator, user API and session data. Each get() takes one value from each provider and calls
 * the @Inject constructor, which reads the session user right away. The static create and
 * newInstance methods offer the same construction without an instance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserBankProfileViewModel_Factory implements Factory<UserBankProfileViewModel> {
    private final Provider<Validator> validatorProvider;
    private final Provider<UserApi> userApiProvider;
    private final Provider<SessionData> sessionDataProvider;

    public UserBankProfileViewModel_Factory(Provider<Validator> validatorProvider, Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {
        this.validatorProvider = validatorProvider;
        this.userApiProvider = userApiProvider;
        this.sessionDataProvider = sessionDataProvider;
    }

    @Override
    public UserBankProfileViewModel get() {
        // Each call produces a new view model. The session data supplied here must already hold a
        // user, because the constructor copies it immediately.
        return newInstance(validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get());
    }

    public static UserBankProfileViewModel_Factory create(Provider<Validator> validatorProvider, Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {
        return new UserBankProfileViewModel_Factory(validatorProvider, userApiProvider, sessionDataProvider);
    }

    public static UserBankProfileViewModel newInstance(Validator validator, UserApi userApi, SessionData sessionData) {
        return new UserBankProfileViewModel(validator, userApi, sessionData);
    }
}
