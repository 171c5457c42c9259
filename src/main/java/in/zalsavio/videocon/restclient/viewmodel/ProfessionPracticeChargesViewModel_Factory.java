/*
 * Builds ProfessionPracticeChargesViewModel instances for dependency injection. On every call,
 * get() pulls a fresh value from each of its three providers and passes them to newInstance, which
 * calls the view model's constructor in the same argument order. create only wraps the providers
 * in a new factory.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionPracticeChargesViewModel_Factory implements
        Factory<ProfessionPracticeChargesViewModel> {
    private final Provider<Validator> validatorProvider;
    private final Provider<SessionData> sessionDataProvider;
    private final Provider<UserApi> userApiProvider;

    public ProfessionPracticeChargesViewModel_Factory(
            Provider<Validator> validatorProvider,
            Provider<SessionData> sessionDataProvider,
            Provider<UserApi> userApiProvider) {
        this.validatorProvider = validatorProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.userApiProvider = userApiProvider;
    }

    @Override
    public ProfessionPracticeChargesViewModel get() {
        // Each get() returns a new view model, so nothing is shared between calls except what the
        // providers themselves hand back.
        return newInstance(
                validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get());
    }

    public static ProfessionPracticeChargesViewModel_Factory create(
            Provider<Validator> validatorProvider,
            Provider<SessionData> sessionDataProvider,
            Provider<UserApi> userApiProvider) {
        return new ProfessionPracticeChargesViewModel_Factory(
                validatorProvider, sessionDataProvider, userApiProvider);
    }

    public static ProfessionPracticeChargesViewModel newInstance(
            Validator validator, SessionData sessionData, UserApi userApi) {
        return new ProfessionPracticeChargesViewModel(
                validator, sessionData, userApi);
    }
}
