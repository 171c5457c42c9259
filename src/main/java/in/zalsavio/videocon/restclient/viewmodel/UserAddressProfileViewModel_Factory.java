/*
 * Supplies UserAddressProfileViewModel instances for dependency injection. It is built through
 * create with one Provider per constructor dependency, and each get call asks every provider for a
 * value and passes them, in the constructor's parameter order, to newInstance, which returns a new
 * view model on each call. newInstance can also be called directly with ready dependencies.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.AddressApi;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class UserAddressProfileViewModel_Factory implements Factory<UserAddressProfileViewModel> {
  private final Provider<AddressApi> addressApiProvider;
  private final Provider<CountryApi> countryApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<Validator> validatorProvider;

  public UserAddressProfileViewModel_Factory(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<CountryApi> countryApiProvider, Provider<AddressApi> addressApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.countryApiProvider = countryApiProvider;
    this.addressApiProvider = addressApiProvider;
  }

  @Override
  public UserAddressProfileViewModel get() {
    return newInstance(validatorProvider.get(), sessionDataProvider.get(), countryApiProvider.get(), addressApiProvider.get());
  }

  public static UserAddressProfileViewModel_Factory create(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<CountryApi> countryApiProvider, Provider<AddressApi> addressApiProvider) {
    return new UserAddressProfileViewModel_Factory(validatorProvider, sessionDataProvider, countryApiProvider, addressApiProvider);
  }

  public static UserAddressProfileViewModel newInstance(Validator validator, SessionData sessionData, CountryApi countryApi, AddressApi addressApi) {
    return new UserAddressProfileViewModel(validator, sessionData, countryApi, addressApi);
  }
}
