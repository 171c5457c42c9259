/*
 * Builds TvSettingsViewModel instances for Dagger from a Validator provider and a SessionData
 * provider. get fetches a fresh value from each provider on every call and passes them through
 * newInstance, which callers that already hold both values can use directly. create only wraps the
 * two providers.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class TvSettingsViewModel_Factory implements Factory<TvSettingsViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  public TvSettingsViewModel_Factory(
      Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  @Override
  public TvSettingsViewModel get() {
    return newInstance(validatorProvider.get(), sessionDataProvider.get());
  }

  public static TvSettingsViewModel_Factory create(
      Provider<Validator> validatorProvider, Provider<SessionData> sessionDataProvider) {
    return new TvSettingsViewModel_Factory(validatorProvider, sessionDataProvider);
  }

  /**
   * Each call yields a new view model, and its constructor marks all session locations selected
   * again.
   */
  public static TvSettingsViewModel newInstance(Validator validator, SessionData sessionData) {
    return new TvSettingsViewModel(validator, sessionData);
  }
}
