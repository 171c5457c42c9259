package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

public final class AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory implements Factory<ProfessionPracticeServicesViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ProfessionPracticeServicesViewModel get() {
    return provideProfessionPracticeServicesViewModel(module);
  }

  public static AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory(module);
  }

  public static ProfessionPracticeServicesViewModel provideProfessionPracticeServicesViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfessionPracticeServicesViewModel());
  }
}
