/*
 * Builds ProfessionChargesViewModel objects for dependency injection; each get() pulls a
 * Validator, a SessionData and a UserApi from their Providers and constructs a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionChargesViewModel_Factory implements Factory<ProfessionChargesViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<UserApi> userApiProvider;

  public ProfessionChargesViewModel_Factory(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {  
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.userApiProvider = userApiProvider;
  }

  /**
   * Dependencies are fetched at each call, so a Provider that returns fresh objects gives each
   * view model its own.
   */
  @Override public ProfessionChargesViewModel get() {  
    return newInstance(validatorProvider.get(), sessionDataProvider.get(), userApiProvider.get());
  }

  public static ProfessionChargesViewModel_Factory create(Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider, Provider<UserApi> userApiProvider) {  
    return new ProfessionChargesViewModel_Factory(validatorProvider, sessionDataProvider, userApiProvider);
  }

  /**
   * Takes session data before the user API, matching this view model's constructor; that is the
   * reverse of the order in the bank profile factory.
   */
  public static ProfessionChargesViewModel newInstance(Validator validator, SessionData sessionData, UserApi userApi) {  
    return new ProfessionChargesViewModel(validator, sessionData, userApi);
  }
}
