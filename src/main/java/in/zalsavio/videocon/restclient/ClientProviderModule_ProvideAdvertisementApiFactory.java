/*
 * Exposes provideAdvertisementApi() as a Dagger Factory; create() binds the module and a
 * RestAdapter provider once, and each get() resolves the adapter again and asks the module for a
 * new proxy.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.AdvertisementApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideAdvertisementApiFactory implements Factory<AdvertisementApi> {
  private final ClientProviderModule module;

  private final Provider<RestAdapter> restAdapterProvider;

  public ClientProviderModule_ProvideAdvertisementApiFactory(ClientProviderModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public AdvertisementApi get() {
    return provideAdvertisementApi(module, restAdapterProvider.get());
  }

  public static ClientProviderModule_ProvideAdvertisementApiFactory create(
      ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ClientProviderModule_ProvideAdvertisementApiFactory(module, restAdapterProvider);
  }

  public static AdvertisementApi provideAdvertisementApi(ClientProviderModule instance,
      RestAdapter restAdapter) {
    // The static form lets callers run the provider without a factory instance; a null result from
    // the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAdvertisementApi(restAdapter));
  }
}
