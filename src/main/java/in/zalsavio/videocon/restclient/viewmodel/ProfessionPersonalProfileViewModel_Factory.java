/*
 * Dagger Factory that builds ProfessionPersonalProfileViewModel from four providers, one for each
 * constructor argument.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionPersonalProfileViewModel_Factory implements
        Factory<ProfessionPersonalProfileViewModel> {
  private final Provider<UserApi> userApiProvider;
  private final Provider<ValuesListApi> valuesListApiProvider;
  private final Provider<Validator> validatorProvider;
  private final Provider<SessionData> sessionDataProvider;

  public ProfessionPersonalProfileViewModel_Factory(
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    this.userApiProvider = userApiProvider;
    this.valuesListApiProvider = valuesListApiProvider;
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public ProfessionPersonalProfileViewModel get() {
    // Asks each provider for a value on every call, so each get() builds a new view model.
    return newInstance(userApiProvider.get(),
                       valuesListApiProvider.get(),
                       validatorProvider.get(),
                       sessionDataProvider.get());
  }

  public static ProfessionPersonalProfileViewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<ValuesListApi> valuesListApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    // Only wraps the providers; nothing is fetched until get() runs.
    return new ProfessionPersonalProfileViewModel_Factory(
        userApiProvider, valuesListApiProvider, validatorProvider, sessionDataProvider);
  }

  /**
   * Passes the arguments in the constructor's order: UserApi, ValuesListApi, Validator,
   * SessionData. This order differs from the contact view model's, where Validator comes first.
   */
  public static ProfessionPersonalProfileViewModel newInstance(
      UserApi userApi,
      ValuesListApi valuesListApi,
      Validator validator,
      SessionData sessionData) {
    return new ProfessionPersonalProfileViewModel(userApi, valuesListApi, validator, sessionData);
  }
}
