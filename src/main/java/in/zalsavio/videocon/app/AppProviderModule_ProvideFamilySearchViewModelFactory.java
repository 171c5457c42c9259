package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;

public final class AppProviderModule_ProvideFamilySearchViewModelFactory implements Factory<FamilySearchViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideFamilySearchViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public FamilySearchViewModel get() {
    return provideFamilySearchViewModel(module);
  }

  public static AppProviderModule_ProvideFamilySearchViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideFamilySearchViewModelFactory(module);
  }

  public static FamilySearchViewModel provideFamilySearchViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFamilySearchViewModel());
  }
}
