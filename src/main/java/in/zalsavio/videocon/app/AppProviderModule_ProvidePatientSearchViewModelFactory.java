package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;

public final class AppProviderModule_ProvidePatientSearchViewModelFactory implements Factory<PatientSearchViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePatientSearchViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PatientSearchViewModel get() {
    return providePatientSearchViewModel(module);
  }

  public static AppProviderModule_ProvidePatientSearchViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePatientSearchViewModelFactory(module);
  }

  public static PatientSearchViewModel providePatientSearchViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePatientSearchViewModel());
  }
}
