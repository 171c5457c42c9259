package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;

public final class AppProviderModule_ProvideQuickSettingsVIewModelFactory implements Factory<QuickSettingsVIewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideQuickSettingsVIewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public QuickSettingsVIewModel get() {
    return provideQuickSettingsVIewModel(module);
  }

  public static AppProviderModule_ProvideQuickSettingsVIewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideQuickSettingsVIewModelFactory(module);
  }

  public static QuickSettingsVIewModel provideQuickSettingsVIewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuickSettingsVIewModel());
  }
}
