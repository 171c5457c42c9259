/*
 * Supplies NotificationsViewModel instances under Dagger's Factory contract. It holds one provider
 * per constructor argument. get resolves all three on each call and passes them to newInstance,
 * and create is a static way to build the factory.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory
    implements Factory<NotificationsViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<NotificationApi> notificationApiProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public NotificationsViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<NotificationApi> notificationApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Each call asks every provider again, in the constructor's order of validator, session data
    // and API.
    return newInstance(
        validatorProvider.get(), sessionDataProvider.get(), notificationApiProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static NotificationsViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<NotificationApi> notificationApiProvider) {
    return new NotificationsViewModel_Factory(
        validatorProvider, sessionDataProvider, notificationApiProvider);
  }

  /** Proxies {@link NotificationsViewModel#NotificationsViewModel}. */
  public static NotificationsViewModel newInstance(
      Validator validator, SessionData sessionData, NotificationApi notificationApi) {
    return new NotificationsViewModel(validator, sessionData, notificationApi);
  }
}
