/*
 * Assigns session data and a notification API to a BulkMessagingViewModel's _sessionData and
 * _notificationApi fields, taking one value from each provider per injectMembers call. create and
 * the constructor only store the providers, and nothing is fetched from them until injection.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BulkMessagingViewModel_MembersInjector implements MembersInjector<BulkMessagingViewModel> {
  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<NotificationApi> _notificationApiProvider;

  public BulkMessagingViewModel_MembersInjector(Provider<SessionData> _sessionDataProvider, Provider<NotificationApi> _notificationApiProvider) {
    this._sessionDataProvider = _sessionDataProvider;
    this._notificationApiProvider = _notificationApiProvider;
  }

  public static MembersInjector<BulkMessagingViewModel> create(Provider<SessionData> _sessionDataProvider, Provider<NotificationApi> _notificationApiProvider) {
    return new BulkMessagingViewModel_MembersInjector(_sessionDataProvider, _notificationApiProvider);
  }

  @Override
  public void injectMembers(BulkMessagingViewModel instance) {
    // Session data is set before the API, and each value comes from a fresh get() call.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_notificationApi(instance, _notificationApiProvider.get());
  }

  /**
   * Direct field writes like this one rely on the target fields being visible within this package.
   */
  public static void inject_sessionData(BulkMessagingViewModel instance, SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_notificationApi(BulkMessagingViewModel instance, NotificationApi _notificationApi) {
    instance._notificationApi = _notificationApi;
  }
}
