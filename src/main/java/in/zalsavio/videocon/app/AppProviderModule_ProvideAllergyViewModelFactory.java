package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;

public final class AppProviderModule_ProvideAllergyViewModelFactory implements Factory<AllergyViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAllergyViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AllergyViewModel get() {
    return provideAllergyViewModel(module);
  }

  public static AppProviderModule_ProvideAllergyViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAllergyViewModelFactory(module);
  }

  public static AllergyViewModel provideAllergyViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAllergyViewModel());
  }
}
