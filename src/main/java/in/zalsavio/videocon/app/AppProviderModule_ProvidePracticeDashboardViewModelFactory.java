package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;

public final class AppProviderModule_ProvidePracticeDashboardViewModelFactory implements Factory<PracticeDashboardViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePracticeDashboardViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PracticeDashboardViewModel get() {
    return providePracticeDashboardViewModel(module);
  }

  public static AppProviderModule_ProvidePracticeDashboardViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePracticeDashboardViewModelFactory(module);
  }

  public static PracticeDashboardViewModel providePracticeDashboardViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePracticeDashboardViewModel());
  }
}
