package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

public final class AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory implements Factory<ProfessionPersonalProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ProfessionPersonalProfileViewModel get() {
    return provideProfessionPersonalProfileViewModel(module);
  }

  public static AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory(module);
  }

  public static ProfessionPersonalProfileViewModel provideProfessionPersonalProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfessionPersonalProfileViewModel());
  }
}
