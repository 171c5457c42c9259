/*
 * Dagger members injector for the history view model: it holds one provider per injected field,
 * and injectMembers takes a value from each and assigns it straight to the package-private fields
 * _sessionData and _notificationApi. The constructor and create only store the providers, so
 * nothing is fetched until injectMembers runs. The static inject methods set one field each and
 * can be called apart from injectMembers.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BulkMessagingHistoryListViewModel_MembersInjector
    implements MembersInjector<BulkMessagingHistoryListViewModel> {
  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<NotificationApi> _notificationApiProvider;

  public BulkMessagingHistoryListViewModel_MembersInjector(
      Provider<SessionData> _sessionDataProvider,
      Provider<NotificationApi> _notificationApiProvider) {
    this._sessionDataProvider = _sessionDataProvider;
    this._notificationApiProvider = _notificationApiProvider;
  }

  public static MembersInjector<BulkMessagingHistoryListViewModel> create(
      Provider<SessionData> _sessionDataProvider,
      Provider<NotificationApi> _notificationApiProvider) {
    return new BulkMessagingHistoryListViewModel_MembersInjector(
        _sessionDataProvider, _notificationApiProvider);
  }

  @Override
  public void injectMembers(BulkMessagingHistoryListViewModel instance) {
    // Each call asks the providers again, so whether the same instances come back depends on how
    // those providers are scoped.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_notificationApi(instance, _notificationApiProvider.get());
  }

  public static void inject_sessionData(
      BulkMessagingHistoryListViewModel instance, SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_notificationApi(
      BulkMessagingHistoryListViewModel instance,
      NotificationApi _notificationApi) {
    instance._notificationApi = _notificationApi;
  }
}
