/*
 * Exposes provideApiUrl() as a Dagger Factory; since the module builds a new ApiUrl per call, each
 * get() returns a fresh object holding the base URL current at that moment.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProviderModule_ProvideApiUrlFactory implements Factory<ApiUrl> {
  private final ClientProviderModule module;

  public ClientProviderModule_ProvideApiUrlFactory(ClientProviderModule module) {
    this.module = module;
  }

  @Override
  public ApiUrl get() {
    return provideApiUrl(module);
  }

  public static ClientProviderModule_ProvideApiUrlFactory create(ClientProviderModule module) {
    return new ClientProviderModule_ProvideApiUrlFactory(module);
  }

  public static ApiUrl provideApiUrl(ClientProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiUrl());
  }
}
