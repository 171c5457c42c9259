/*
 * A Dagger Factory for SignInViewModel. It keeps one Provider per constructor argument, and each
 * get pulls a value from every provider and builds a new view model, so nothing is cached here.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  public SignInViewModel_Factory(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    this.userApiProvider = userApiProvider;
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public SignInViewModel get() {
    // Providers are read in constructor order (UserApi, Validator, SessionData) on every call.
    return newInstance(
        userApiProvider.get(), validatorProvider.get(), sessionDataProvider.get());
  }

  public static SignInViewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    return new SignInViewModel_Factory(userApiProvider, validatorProvider, sessionDataProvider);
  }

  /**
   * Lives in the same package, so it can call the package-private SignInViewModel constructor.
   */
  public static SignInViewModel newInstance(
      UserApi userApi, Validator validator, SessionData sessionData) {
    return new SignInViewModel(userApi, validator, sessionData);
  }
}
