/*
 * Builds CallLogViewModel instances from three providers. get pulls a fresh user API, session data
 * and validator, and constructs a new view model on each call. newInstance does the same from
 * values passed in directly, while create only wraps the providers.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class CallLogViewModel_Factory implements Factory<CallLogViewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<Validator> validatorProvider;

  public CallLogViewModel_Factory(Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public CallLogViewModel get() {
    // Providers are asked in the constructor's argument order: user API, then session data, then
    // validator.
    return newInstance(userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get());
  }

  public static CallLogViewModel_Factory create(Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider) {
    return new CallLogViewModel_Factory(userApiProvider, sessionDataProvider, validatorProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a view model without going through
   * providers.
   */
  public static CallLogViewModel newInstance(UserApi userApi, SessionData sessionData, Validator validator) {
    return new CallLogViewModel(userApi, sessionData, validator);
  }
}
