/*
 * Builds ProfessionPracticeServicesViewModel instances for Dagger. The constructor or the static
 * create method stores six providers. Each get() call takes one value from every provider and
 * passes them to newInstance, which calls the view model constructor. Because get() reads the
 * providers again on every call, whether two view models share a dependency depends on how each
 * provider is bound, not on this class. The static newInstance lets callers that already hold the
 * dependencies build the view model without providers.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

/**
 * Each provider is held unresolved, so building the factory creates none of the dependencies;
 * nothing is fetched until get() runs.
 */
public final class ProfessionPracticeServicesViewModel_Factory implements Factory<ProfessionPracticeServicesViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<CountryApi> countryApiProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<ValuesListApi> valuesListApiProvider;

  private final Provider<SearchApi> searchApiProvider;

  public ProfessionPracticeServicesViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SearchApi> searchApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.countryApiProvider = countryApiProvider;
    this.userApiProvider = userApiProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.searchApiProvider = searchApiProvider;
  }

  @Override
  public ProfessionPracticeServicesViewModel get() {
    // The arguments follow the constructor's parameter order. The provider calls run left to
    // right, so a provider that throws stops the later ones from being asked.
    return newInstance(
        validatorProvider.get(),
        sessionDataProvider.get(),
        countryApiProvider.get(),
        userApiProvider.get(),
        valuesListApiProvider.get(),
        searchApiProvider.get());
  }

  public static ProfessionPracticeServicesViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<CountryApi> countryApiProvider,
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<SearchApi> searchApiProvider) {
    return new ProfessionPracticeServicesViewModel_Factory(
        validatorProvider,
        sessionDataProvider,
        countryApiProvider,
        userApiProvider,
        valuesListApiProvider,
        searchApiProvider);
  }

  public static ProfessionPracticeServicesViewModel newInstance(
      Validator validator, SessionData sessionData, CountryApi countryApi, UserApi userApi, ValuesListApi valuesListApi, SearchApi searchApi) {
    return new ProfessionPracticeServicesViewModel(validator, sessionData, countryApi, userApi, valuesListApi, searchApi);
  }
}
