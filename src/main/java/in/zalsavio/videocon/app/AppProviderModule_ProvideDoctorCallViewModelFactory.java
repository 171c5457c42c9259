package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;

public final class AppProviderModule_ProvideDoctorCallViewModelFactory implements Factory<DoctorCallViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideDoctorCallViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public DoctorCallViewModel get() {
    return provideDoctorCallViewModel(module);
  }

  public static AppProviderModule_ProvideDoctorCallViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideDoctorCallViewModelFactory(module);
  }

  public static DoctorCallViewModel provideDoctorCallViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDoctorCallViewModel());
  }
}
