package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;

public final class AppProviderModule_ProvidePhrSyncWrapperFactory implements Factory<PhrSyncWrapper> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePhrSyncWrapperFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PhrSyncWrapper get() {
    return providePhrSyncWrapper(module);
  }

  public static AppProviderModule_ProvidePhrSyncWrapperFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePhrSyncWrapperFactory(module);
  }

  public static PhrSyncWrapper providePhrSyncWrapper(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePhrSyncWrapper());
  }
}
