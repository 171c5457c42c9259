package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.util.Ringer;

public final class AppProviderModule_ProvideRingerFactory implements Factory<Ringer> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideRingerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public Ringer get() {
    return provideRinger(module);
  }

  public static AppProviderModule_ProvideRingerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideRingerFactory(module);
  }

  public static Ringer provideRinger(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRinger());
  }
}
