/*
 * Implements Dagger's Factory for QuickSettingsVIewModel. It holds three providers and, on each
 * get() call, reads them in the order the view model constructor expects: API, session, validator.
 * create builds the factory for the injection graph, and newInstance builds a view model directly
 * from dependencies that are already resolved.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class QuickSettingsVIewModel_Factory implements Factory<QuickSettingsVIewModel> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<Validator> validatorProvider;

  public QuickSettingsVIewModel_Factory(Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Validator> validatorProvider) {
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public QuickSettingsVIewModel get() {
    // A new view model is built on every call, so any sharing of the returned object depends on
    // how the caller of get is scoped.
    return newInstance(
        userApiProvider.get(), sessionDataProvider.get(), validatorProvider.get());
  }

  public static QuickSettingsVIewModel_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<Validator> validatorProvider) {
    return new QuickSettingsVIewModel_Factory(userApiProvider, sessionDataProvider, validatorProvider);
  }

  /** Proxies {@link QuickSettingsVIewModel#QuickSettingsVIewModel(UserApi, SessionData, Validator)}. */
  public static QuickSettingsVIewModel newInstance(
      UserApi userApi, SessionData sessionData, Validator validator) {
    return new QuickSettingsVIewModel(userApi, sessionData, validator);
  }
}
