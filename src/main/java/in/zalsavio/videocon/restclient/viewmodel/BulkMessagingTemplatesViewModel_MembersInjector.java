/*
 * Assigns session data and a notification API to a BulkMessagingTemplatesViewModel's
 * package-private fields, taking the values from two providers. injectMembers asks each provider
 * for a new value on every call, session data first. The static setters let a single field be set
 * on its own.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BulkMessagingTemplatesViewModel_MembersInjector implements MembersInjector<BulkMessagingTemplatesViewModel> {
  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<NotificationApi> _notificationApiProvider;

  public BulkMessagingTemplatesViewModel_MembersInjector(Provider<SessionData> _sessionDataProvider, Provider<NotificationApi> _notificationApiProvider) {
    this._sessionDataProvider = _sessionDataProvider;
    this._notificationApiProvider = _notificationApiProvider;
  }

  public static MembersInjector<BulkMessagingTemplatesViewModel> create(Provider<SessionData> _sessionDataProvider, Provider<NotificationApi> _notificationApiProvider) {
    return new BulkMessagingTemplatesViewModel_MembersInjector(_sessionDataProvider, _notificationApiProvider);
  }

  @Override
  public void injectMembers(BulkMessagingTemplatesViewModel instance) {
    // Each get() happens per injection, so every instance receives whatever the providers return
    // at that moment.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_notificationApi(instance, _notificationApiProvider.get());
  }

  /**
   * Writes the field directly. This works because the field has no access modifier and this class
   * is in the same package.
   */
  public static void inject_sessionData(BulkMessagingTemplatesViewModel instance, SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_notificationApi(BulkMessagingTemplatesViewModel instance, NotificationApi _notificationApi) {
    instance._notificationApi = _notificationApi;
  }
}
