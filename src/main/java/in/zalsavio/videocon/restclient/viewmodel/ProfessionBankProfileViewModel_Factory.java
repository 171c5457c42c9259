/*
 * Builds ProfessionBankProfileViewModel objects for dependency injection: get() pulls a Validator,
 * a UserApi and a SessionData from their Providers and passes them to the constructor, so each
 * get() yields a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionBankProfileViewModel_Factory implements Factory<ProfessionBankProfileViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SessionData> sessionDataProvider;

  public ProfessionBankProfileViewModel_Factory(Provider<Validator> validatorProvider, Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {  
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  /**
   * The providers are asked at each call, not when the factory is built.
   */
  @Override public ProfessionBankProfileViewModel get() {  
    return newInstance(validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get());
  }

  public static ProfessionBankProfileViewModel_Factory create(Provider<Validator> validatorProvider, Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {  
    return new ProfessionBankProfileViewModel_Factory(validatorProvider, userApiProvider, sessionDataProvider);
  }

  /**
   * Argument order follows the constructor: validator, user API, then session data. Callers that
   * already hold the dependencies can build the view model here without providers.
   */
  public static ProfessionBankProfileViewModel newInstance(Validator validator, UserApi userApi, SessionData sessionData) {  
    return new ProfessionBankProfileViewModel(validator, userApi, sessionData);
  }
}
