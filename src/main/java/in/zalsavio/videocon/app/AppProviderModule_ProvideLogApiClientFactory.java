package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.client.LogApiClient;

public final class AppProviderModule_ProvideLogApiClientFactory implements Factory<LogApiClient> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideLogApiClientFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public LogApiClient get() {
    return provideLogApiClient(module);
  }

  public static AppProviderModule_ProvideLogApiClientFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideLogApiClientFactory(module);
  }

  public static LogApiClient provideLogApiClient(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogApiClient());
  }
}
