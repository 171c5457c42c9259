/*
 * Supplies the OkHttpClient from ClientProviderModule.provideOkHttpClient, which needs no
 * dependencies. get() forwards to the static provideOkHttpClient, and a null result raises
 * NullPointerException. Nothing is cached here, so each get() invokes the module method afresh.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ClientProviderModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final ClientProviderModule module;

  public ClientProviderModule_ProvideOkHttpClientFactory(ClientProviderModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static ClientProviderModule_ProvideOkHttpClientFactory create(
      ClientProviderModule module) {
    return new ClientProviderModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(ClientProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
