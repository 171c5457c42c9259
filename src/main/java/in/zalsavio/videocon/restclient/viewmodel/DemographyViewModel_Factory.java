/*
 * Builds DemographyViewModel instances for Dagger from four providers, one per constructor
 * argument. get pulls a value from each provider and passes them to newInstance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class DemographyViewModel_Factory implements Factory<DemographyViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<ValuesListApi> valuesListApiProvider;

  private final Provider<CountryApi> countryApiProvider;

  public DemographyViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<CountryApi> countryApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.countryApiProvider = countryApiProvider;
  }

  @Override
  public DemographyViewModel get() {
    // No instance is cached here, so each get call constructs a new view model and asks every
    // provider again.
    return newInstance(
        validatorProvider.get(),
        sessionDataProvider.get(),
        valuesListApiProvider.get(),
        countryApiProvider.get());
  }

  /**
   * Static entry point that only stores the providers; no provider is queried until get runs.
   */
  public static DemographyViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<CountryApi> countryApiProvider) {
    return new DemographyViewModel_Factory(
        validatorProvider, sessionDataProvider, valuesListApiProvider, countryApiProvider);
  }

  /**
   * Builds a view model directly from ready values without touching any provider, and get
   * constructs its instances only through this method.
   */
  public static DemographyViewModel newInstance(
      Validator validator,
      SessionData sessionData,
      ValuesListApi valuesListApi,
      CountryApi countryApi) {
    return new DemographyViewModel(validator, sessionData, valuesListApi, countryApi);
  }
}
