/*
 * Dagger factory for ProfessionPracticesViewModel, which needs four dependencies: the validator,
 * session data, country API and user API. The providers stored at construction are each resolved
 * once per get() call and handed, in that order, to newInstance, which calls the view model
 * constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionPracticesViewModel_Factory implements Factory<ProfessionPracticesViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<CountryApi> countryApiProvider;

  private final Provider<UserApi> userApiProvider;

  public ProfessionPracticesViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.countryApiProvider = countryApiProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public ProfessionPracticesViewModel get() {
    // A new view model is built on every call; only the providers decide whether its dependencies
    // are shared.
    return newInstance(
        validatorProvider.get(),
        sessionDataProvider.get(),
        countryApiProvider.get(),
        userApiProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the same four providers without resolving
   * them.
   */
  public static ProfessionPracticesViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider) {
    return new ProfessionPracticesViewModel_Factory(
        validatorProvider,
        sessionDataProvider,
        countryApiProvider,
        userApiProvider);
  }

  /**
   * Lets code that already holds the four dependencies build the view model without going through
   * providers.
   */
  public static ProfessionPracticesViewModel newInstance(
      Validator validator, SessionData sessionData, CountryApi countryApi, UserApi userApi) {
    return new ProfessionPracticesViewModel(validator, sessionData, countryApi, userApi);
  }
}
