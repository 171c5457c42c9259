package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;

public final class AppProviderModule_ProvidePatientCallViewModelFactory implements Factory<PatientCallViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePatientCallViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PatientCallViewModel get() {
    return providePatientCallViewModel(module);
  }

  public static AppProviderModule_ProvidePatientCallViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePatientCallViewModelFactory(module);
  }

  public static PatientCallViewModel providePatientCallViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePatientCallViewModel());
  }
}
