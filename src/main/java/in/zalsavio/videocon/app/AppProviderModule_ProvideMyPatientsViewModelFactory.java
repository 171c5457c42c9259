package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public final class AppProviderModule_ProvideMyPatientsViewModelFactory implements Factory<MyPatientsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideMyPatientsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public MyPatientsViewModel get() {
    return provideMyPatientsViewModel(module);
  }

  public static AppProviderModule_ProvideMyPatientsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideMyPatientsViewModelFactory(module);
  }

  public static MyPatientsViewModel provideMyPatientsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyPatientsViewModel());
  }
}
