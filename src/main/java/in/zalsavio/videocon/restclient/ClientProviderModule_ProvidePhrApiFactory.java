/*
 * Supplies PhrApi straight from ClientProviderModule.providePhrApi, with no RestAdapter or other
 * dependency passed in. get() forwards to the static providePhrApi, which throws
 * NullPointerException on a null result.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.PhrApi;

public final class ClientProviderModule_ProvidePhrApiFactory implements Factory<PhrApi> {
  private final ClientProviderModule module;

  public ClientProviderModule_ProvidePhrApiFactory(ClientProviderModule module) {
    this.module = module;
  }

  @Override
  public PhrApi get() {
    return providePhrApi(module);
  }

  public static ClientProviderModule_ProvidePhrApiFactory create(ClientProviderModule module) {
    return new ClientProviderModule_ProvidePhrApiFactory(module);
  }

  public static PhrApi providePhrApi(ClientProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePhrApi());
  }
}
