/*
 * Builds PatientSearchViewModel objects for dependency injection through the dagger Factory
 * interface. The four providers are stored once at construction, and each get() call asks every
 * provider for a value and passes the four values to the view model's constructor through
 * newInstance. The static create method only wraps the factory constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class PatientSearchViewModel_Factory implements Factory<PatientSearchViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<SearchApi> searchApiProvider;

  private final Provider<UserApi> userApiProvider;

  public PatientSearchViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.searchApiProvider = searchApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public PatientSearchViewModel get() {
    // Each call pulls from every provider again, so whether two view models share a session or API
    // object depends on how those providers are scoped.
    return newInstance(
        validatorProvider.get(), sessionDataProvider.get(), searchApiProvider.get(), userApiProvider.get());
  }

  public static PatientSearchViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider) {
    return new PatientSearchViewModel_Factory(
        validatorProvider, sessionDataProvider, searchApiProvider, userApiProvider);
  }

  /**
   * Proxies to {@link PatientSearchViewModel#PatientSearchViewModel(Validator, SessionData,
   * SearchApi, UserApi)}.
   */
  public static PatientSearchViewModel newInstance(Validator validator,
      SessionData sessionData, SearchApi searchApi, UserApi userApi) {
    // The view model reads the session's user here, once; null session data leaves its user null
    // and its user id 0.
    return new PatientSearchViewModel(validator, sessionData, searchApi, userApi);
  }
}
