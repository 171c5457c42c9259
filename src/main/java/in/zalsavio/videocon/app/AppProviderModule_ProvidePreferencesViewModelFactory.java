package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;

public final class AppProviderModule_ProvidePreferencesViewModelFactory implements Factory<PreferencesViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePreferencesViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PreferencesViewModel get() {
    return providePreferencesViewModel(module);
  }

  public static AppProviderModule_ProvidePreferencesViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePreferencesViewModelFactory(module);
  }

  public static PreferencesViewModel providePreferencesViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesViewModel());
  }
}
