/*
 * Builds SearchViewModel instances for Dagger from five providers: search API, user API, session
 * data, validator and log API. Each get call queries every provider once, in that order, and hands
 * the results to the constructor through newInstance. create wraps a set of providers in a
 * factory. newInstance lets callers that already hold the dependencies skip the providers.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Providers are only stored here and not queried until get, so building the factory creates none
   * of the dependencies.
   */
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<LogApi> logApiProvider;

  public SearchViewModel_Factory(Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<Validator> validatorProvider, Provider<LogApi> logApiProvider) {
    this.searchApiProvider = searchApiProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
    this.logApiProvider = logApiProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call queries all five providers again, so whether two view models share an API or
    // session instance depends on how each provider is scoped. The argument order must match the
    // parameter order of newInstance and of the SearchViewModel constructor.
    return newInstance(searchApiProvider.get(), userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get(), logApiProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<Validator> validatorProvider, Provider<LogApi> logApiProvider) {
    return new SearchViewModel_Factory(searchApiProvider, userApiProvider, sessionDataProvider, validatorProvider, logApiProvider);
  }

  /**
   * Passes its arguments through unchanged and adds no null checks.
   */
  public static SearchViewModel newInstance(SearchApi searchApi, UserApi userApi,
      SessionData sessionData, Validator validator, LogApi logApi) {
    return new SearchViewModel(searchApi, userApi, sessionData, validator, logApi);
  }
}
