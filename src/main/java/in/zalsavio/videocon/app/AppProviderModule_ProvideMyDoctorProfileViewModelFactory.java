package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;

public final class AppProviderModule_ProvideMyDoctorProfileViewModelFactory implements Factory<DoctorProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideMyDoctorProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public DoctorProfileViewModel get() {
    return provideMyDoctorProfileViewModel(module);
  }

  public static AppProviderModule_ProvideMyDoctorProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideMyDoctorProfileViewModelFactory(module);
  }

  public static DoctorProfileViewModel provideMyDoctorProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyDoctorProfileViewModel());
  }
}
