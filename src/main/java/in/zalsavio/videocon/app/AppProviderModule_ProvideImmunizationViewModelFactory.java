package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;

public final class AppProviderModule_ProvideImmunizationViewModelFactory implements Factory<ImmunizationViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideImmunizationViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ImmunizationViewModel get() {
    return provideImmunizationViewModel(module);
  }

  public static AppProviderModule_ProvideImmunizationViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideImmunizationViewModelFactory(module);
  }

  public static ImmunizationViewModel provideImmunizationViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationViewModel());
  }
}
