/*
 * Builds RegistrationViewModel instances for Dagger from four providers. Each get() pulls a value
 * from every provider and constructs a new view model, which also starts its own site-defaults
 * request. create wraps providers, and newInstance builds directly from concrete values.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<UserApi> userApiProvider;
  private final Provider<SiteDefaultsApi> siteDefaultsApiProvider;
  private final Provider<Validator> validatorProvider;
  private final Provider<SessionData> sessionDataProvider;

  public RegistrationViewModel_Factory(
      Provider<UserApi> userApiProvider,
      Provider<SiteDefaultsApi> siteDefaultsApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    this.userApiProvider = userApiProvider;
    this.siteDefaultsApiProvider = siteDefaultsApiProvider;
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // The provider values are fetched in constructor parameter order, and each call to get() makes
    // a new view model.
    return newInstance(
        userApiProvider.get(),
        siteDefaultsApiProvider.get(),
        validatorProvider.get(),
        sessionDataProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<SiteDefaultsApi> siteDefaultsApiProvider,
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider) {
    return new RegistrationViewModel_Factory(
        userApiProvider, siteDefaultsApiProvider, validatorProvider, sessionDataProvider);
  }

  /**
   * Lets callers skip the providers when they already hold the four dependencies.
   */
  public static RegistrationViewModel newInstance(
      UserApi userApi,
      SiteDefaultsApi siteDefaultsApi,
      Validator validator,
      SessionData sessionData) {
    return new RegistrationViewModel(userApi, siteDefaultsApi, validator, sessionData);
  }
}
