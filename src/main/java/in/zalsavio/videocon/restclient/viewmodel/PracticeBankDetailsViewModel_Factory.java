/*
 * Dagger factory that builds PracticeBankDetailsViewModel from three providers: the validator, the
 * UserApi and the SessionData. get() asks each provider for a value on every call and passes the
 * values to the constructor, so each call yields a new view model.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class PracticeBankDetailsViewModel_Factory implements Factory<PracticeBankDetailsViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  public PracticeBankDetailsViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider) {
    this.validatorProvider = validatorProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public PracticeBankDetailsViewModel get() {
    return newInstance(
        validatorProvider.get(), userApiProvider.get(), sessionDataProvider.get());
  }

  public static PracticeBankDetailsViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider) {
    return new PracticeBankDetailsViewModel_Factory(
        validatorProvider, userApiProvider, sessionDataProvider);
  }

  /**
   * Builds a view model directly from ready values without touching the providers; get() delegates
   * here after resolving them.
   */
  public static PracticeBankDetailsViewModel newInstance(
      Validator validator, UserApi userApi, SessionData sessionData) {
    return new PracticeBankDetailsViewModel(validator, userApi, sessionData);
  }
}
