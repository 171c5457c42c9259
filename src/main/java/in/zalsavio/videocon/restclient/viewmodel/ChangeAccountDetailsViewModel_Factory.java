/*
 * Dagger factory that resolves UserApi, SessionData and Validator from their providers on each get
 * call and passes them to the ChangeAccountDetailsViewModel constructor, so each call yields a new
 * view model. That constructor reads the session user, the user's type and the login id at once,
 * so the SessionData provider must supply a session that has a logged-in user.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ChangeAccountDetailsViewModel_Factory implements Factory<ChangeAccountDetailsViewModel> {
  private final javax.inject.Provider<UserApi> userApiProvider;

  private final javax.inject.Provider<SessionData> sessionDataProvider;

  private final javax.inject.Provider<Validator> validatorProvider;

  public ChangeAccountDetailsViewModel_Factory(javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<SessionData> sessionDataProvider, javax.inject.Provider<Validator> validatorProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public ChangeAccountDetailsViewModel get() {
    return newInstance(userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get());
  }

  public static ChangeAccountDetailsViewModel_Factory create(javax.inject.Provider<UserApi> userApiProvider, javax.inject.Provider<SessionData> sessionDataProvider, javax.inject.Provider<Validator> validatorProvider) {
    return new ChangeAccountDetailsViewModel_Factory(userApiProvider, sessionDataProvider, validatorProvider);
  }

  /**
   * Static path for callers that already hold all three dependencies and need no providers.
   */
  public static ChangeAccountDetailsViewModel newInstance(UserApi userApi, SessionData sessionData, Validator validator) {
    return new ChangeAccountDetailsViewModel(userApi, sessionData, validator);
  }
}
