package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;

public final class AppProviderModule_ProvideRealTimeMessageManagerFactory implements Factory<RealTimeMessageManager> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideRealTimeMessageManagerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public RealTimeMessageManager get() {
    return provideRealTimeMessageManager(module);
  }

  public static AppProviderModule_ProvideRealTimeMessageManagerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideRealTimeMessageManagerFactory(module);
  }

  public static RealTimeMessageManager provideRealTimeMessageManager(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRealTimeMessageManager());
  }
}
