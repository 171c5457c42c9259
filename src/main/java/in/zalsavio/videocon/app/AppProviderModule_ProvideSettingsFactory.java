package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppProviderModule_ProvideSettingsFactory implements Factory<Settings> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSettingsFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }

  public static AppProviderModule_ProvideSettingsFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSettingsFactory(module);
  }

  public static Settings provideSettings(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettings());
  }
}
