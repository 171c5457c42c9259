/*
 * A Dagger Factory for SignOutViewModel. It holds one Provider for each constructor argument and,
 * on every get, reads each provider in constructor order and returns a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class SignOutViewModel_Factory implements Factory<SignOutViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  public SignOutViewModel_Factory(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    this.userApiProvider = userApiProvider;
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public SignOutViewModel get() {
    return newInstance(
        userApiProvider.get(), validatorProvider.get(), sessionDataProvider.get());
  }

  public static SignOutViewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    return new SignOutViewModel_Factory(userApiProvider, validatorProvider, sessionDataProvider);
  }

  /**
   * Calls the public constructor directly with the given values, bypassing the providers.
   */
  public static SignOutViewModel newInstance(
      UserApi userApi, Validator validator, SessionData sessionData) {
    return new SignOutViewModel(userApi, validator, sessionData);
  }
}
