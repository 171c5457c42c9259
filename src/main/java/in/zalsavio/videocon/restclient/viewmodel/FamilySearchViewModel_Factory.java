package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

/**
 * Builds FamilySearchViewModel for Dagger from five providers. get() asks each provider for a
 * value on every call and passes them to newInstance, which constructs a new view model each time.
 * The static create wraps the providers into a factory, and newInstance builds directly from ready
 * values.
 */
public final class FamilySearchViewModel_Factory implements Factory<FamilySearchViewModel> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<LogApi> logApiProvider;

  public FamilySearchViewModel_Factory(Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<Validator> validatorProvider, Provider<LogApi> logApiProvider) {
    this.searchApiProvider = searchApiProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
    this.logApiProvider = logApiProvider;
  }

  @Override
  public FamilySearchViewModel get() {
    // The arguments go in constructor order: SearchApi, UserApi, SessionData, Validator, LogApi.
    // Reordering them here would only break if types clash, so the order must be kept by hand.
    return newInstance(searchApiProvider.get(), userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get(), logApiProvider.get());
  }

  public static FamilySearchViewModel_Factory create(Provider<SearchApi> searchApiProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<Validator> validatorProvider, Provider<LogApi> logApiProvider) {
    return new FamilySearchViewModel_Factory(searchApiProvider, userApiProvider, sessionDataProvider, validatorProvider, logApiProvider);
  }

  public static FamilySearchViewModel newInstance(SearchApi searchApi, UserApi userApi,
      SessionData sessionData, Validator validator, LogApi logApi) {
    return new FamilySearchViewModel(searchApi, userApi, sessionData, validator, logApi);
  }
}
