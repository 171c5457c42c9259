/*
 * Produces a NotificationApi from the module's provideNotificationApi, feeding it the RestAdapter
 * obtained from restAdapterProvider. The static provideNotificationApi turns a null module result
 * into a NullPointerException.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.NotificationApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideNotificationApiFactory
    implements Factory<NotificationApi> {
  private final ClientProviderModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public ClientProviderModule_ProvideNotificationApiFactory(ClientProviderModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  /**
   * Resolves the adapter on every call and keeps nothing, so the returned API depends on whatever
   * adapter the provider yields at that moment.
   */
  @Override
  public NotificationApi get() {
    return provideNotificationApi(module, restAdapterProvider.get());
  }

  public static ClientProviderModule_ProvideNotificationApiFactory create(
      ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ClientProviderModule_ProvideNotificationApiFactory(module, restAdapterProvider);
  }

  public static NotificationApi provideNotificationApi(ClientProviderModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationApi(restAdapter));
  }
}
