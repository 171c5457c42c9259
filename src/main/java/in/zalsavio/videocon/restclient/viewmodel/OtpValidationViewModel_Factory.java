/*
 * Builds OtpValidationViewModel instances for Dagger. Each get() call pulls one UserApi, one
 * Validator and one SessionData from the stored providers and hands them to the constructor
 * through newInstance. create() and the constructor only store the providers, so nothing is
 * resolved until get() runs.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class OtpValidationViewModel_Factory implements Factory<OtpValidationViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  public OtpValidationViewModel_Factory(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    this.userApiProvider = userApiProvider;
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public OtpValidationViewModel get() {
    // The providers are queried in constructor-parameter order. Whether each call yields a fresh
    // or a shared object depends on how each provider is bound.
    return newInstance(userApiProvider.get(), validatorProvider.get(), sessionDataProvider.get());
  }

  public static OtpValidationViewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    return new OtpValidationViewModel_Factory(userApiProvider, validatorProvider, sessionDataProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without any
   * providers.
   */
  public static OtpValidationViewModel newInstance(UserApi userApi, Validator validator, SessionData sessionData) {
    return new OtpValidationViewModel(userApi, validator, sessionData);
  }
}
