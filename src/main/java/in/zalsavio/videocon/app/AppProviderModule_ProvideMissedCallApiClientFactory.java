package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.client.MissedCallApiClient;

public final class AppProviderModule_ProvideMissedCallApiClientFactory implements Factory<MissedCallApiClient> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideMissedCallApiClientFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public MissedCallApiClient get() {
    return provideMissedCallApiClient(module);
  }

  public static AppProviderModule_ProvideMissedCallApiClientFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideMissedCallApiClientFactory(module);
  }

  public static MissedCallApiClient provideMissedCallApiClient(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMissedCallApiClient());
  }
}
