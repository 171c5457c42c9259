/*
 * Dagger Factory that builds ProfessionContactProfileViewModel from three providers, one for each
 * constructor argument.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class ProfessionContactProfileViewModel_Factory implements
        Factory<ProfessionContactProfileViewModel> {
  private final Provider<Validator> validatorProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SessionData> sessionDataProvider;

  public ProfessionContactProfileViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider) {
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public ProfessionContactProfileViewModel get() {
    // Asks each provider for a value on every call, so each get() builds a new view model.
    return newInstance(
        validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get());
  }

  public static ProfessionContactProfileViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider) {
    // Only wraps the providers; nothing is fetched until get() runs.
    return new ProfessionContactProfileViewModel_Factory(
        validatorProvider, userApiProvider, sessionDataProvider);
  }

  /**
   * Passes the arguments in the constructor's order: Validator, UserApi, SessionData.
   */
  public static ProfessionContactProfileViewModel newInstance(
      Validator validator, UserApi userApi, SessionData sessionData) {
    return new ProfessionContactProfileViewModel(
        validator, userApi, sessionData);
  }
}
