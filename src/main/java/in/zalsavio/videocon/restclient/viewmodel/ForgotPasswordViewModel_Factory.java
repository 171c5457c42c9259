/*
 * Dagger factory for ForgotPasswordViewModel. get pulls one value from each of the three
 * providers, in constructor order, and passes them to newInstance, which calls the constructor
 * directly.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  public ForgotPasswordViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Every call builds a new view model; whether its dependencies are shared between calls
    // depends on how each provider is scoped.
    return newInstance(validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static ForgotPasswordViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {
    return new ForgotPasswordViewModel_Factory(validatorProvider, userApiProvider, sessionDataProvider);
  }

  /** Proxies {@link ForgotPasswordViewModel#ForgotPasswordViewModel(Validator, UserApi, SessionData)}. */
  public static ForgotPasswordViewModel newInstance(Validator validator, UserApi userApi, SessionData sessionData) {
    return new ForgotPasswordViewModel(validator, userApi, sessionData);
  }
}
