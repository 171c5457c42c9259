/*
 * Builds NotificationSyncWrapper instances for Dagger. Each get() takes a fresh NotificationApi
 * from the provider and constructs a new wrapper, with no caching. newInstance builds one directly
 * from an existing API, and create wraps a provider in a new factory.
 */
package in.zalsavio.videocon.restclient.util;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.NotificationApi;

import javax.inject.Provider;

public final class NotificationSyncWrapper_Factory implements Factory<NotificationSyncWrapper> {
  private final Provider<NotificationApi> _notificationApiProvider;

  public NotificationSyncWrapper_Factory(Provider<NotificationApi> _notificationApiProvider) {
    this._notificationApiProvider = _notificationApiProvider;
  }

  @Override
  public NotificationSyncWrapper get() {
    return newInstance(_notificationApiProvider.get());
  }

  public static NotificationSyncWrapper_Factory create(
      Provider<NotificationApi> _notificationApiProvider) {
    return new NotificationSyncWrapper_Factory(_notificationApiProvider);
  }

  public static NotificationSyncWrapper newInstance(NotificationApi _notificationApi) {
    return new NotificationSyncWrapper(_notificationApi);
  }
}
