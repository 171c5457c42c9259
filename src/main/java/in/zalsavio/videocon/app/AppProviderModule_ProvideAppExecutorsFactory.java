package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.AppExecutors;

public final class AppProviderModule_ProvideAppExecutorsFactory implements Factory<AppExecutors> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAppExecutorsFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }

  public static AppProviderModule_ProvideAppExecutorsFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
  }
}
