package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;

public final class AppProviderModule_ProvidePatientProfileViewModelFactory implements Factory<PatientProfileViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePatientProfileViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PatientProfileViewModel get() {
    return providePatientProfileViewModel(module);
  }

  public static AppProviderModule_ProvidePatientProfileViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePatientProfileViewModelFactory(module);
  }

  public static PatientProfileViewModel providePatientProfileViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePatientProfileViewModel());
  }
}
