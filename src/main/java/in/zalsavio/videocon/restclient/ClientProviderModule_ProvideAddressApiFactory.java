/*
 * Exposes provideAddressApi() as a Dagger Factory: get() pulls a RestAdapter from its provider on
 * every call and hands it to the module, so no AddressApi is cached here.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.AddressApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideAddressApiFactory implements Factory<AddressApi> {
  private final ClientProviderModule module;

  private final Provider<RestAdapter> restAdapterProvider;

  public ClientProviderModule_ProvideAddressApiFactory(ClientProviderModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public AddressApi get() {
    return provideAddressApi(module, restAdapterProvider.get());
  }

  public static ClientProviderModule_ProvideAddressApiFactory create(ClientProviderModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new ClientProviderModule_ProvideAddressApiFactory(module, restAdapterProvider);
  }

  public static AddressApi provideAddressApi(ClientProviderModule instance,
      RestAdapter restAdapter) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressApi(restAdapter));
  }
}
