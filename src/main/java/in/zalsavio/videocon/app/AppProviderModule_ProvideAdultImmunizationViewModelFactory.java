package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;

public final class AppProviderModule_ProvideAdultImmunizationViewModelFactory implements Factory<AdultImmunizationViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAdultImmunizationViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AdultImmunizationViewModel get() {
    return provideAdultImmunizationViewModel(module);
  }

  public static AppProviderModule_ProvideAdultImmunizationViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAdultImmunizationViewModelFactory(module);
  }

  public static AdultImmunizationViewModel provideAdultImmunizationViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdultImmunizationViewModel());
  }
}
