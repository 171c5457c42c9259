/*
 * Builds a Retrofit RestAdapter from an HTTP Client and a Gson instance through
 * ClientProviderModule.provideRestAdapter. get() resolves the client provider before the Gson
 * provider. The static provideRestAdapter then calls the module and throws NullPointerException if
 * it returns null.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.Client;

public final class ClientProviderModule_ProvideRestAdapterFactory
    implements Factory<RestAdapter> {
  private final ClientProviderModule module;
  private final Provider<Client> clientProvider;
  private final Provider<Gson> gsonProvider;

  public ClientProviderModule_ProvideRestAdapterFactory(ClientProviderModule module,
      Provider<Client> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Both dependencies are fetched anew on each call and no adapter is kept, so nothing in this
   * class makes repeated calls return the same adapter.
   */
  @Override
  public RestAdapter get() {
    return provideRestAdapter(module, clientProvider.get(), gsonProvider.get());
  }

  public static ClientProviderModule_ProvideRestAdapterFactory create(ClientProviderModule module,
      Provider<Client> clientProvider, Provider<Gson> gsonProvider) {
    return new ClientProviderModule_ProvideRestAdapterFactory(module, clientProvider, gsonProvider);
  }

  public static RestAdapter provideRestAdapter(ClientProviderModule instance, Client client,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestAdapter(client, gson));
  }
}
