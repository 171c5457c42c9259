package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;

public final class AppProviderModule_ProvideStartConsultationViewModelFactory implements Factory<StartConsultationViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideStartConsultationViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public StartConsultationViewModel get() {
    return provideStartConsultationViewModel(module);
  }

  public static AppProviderModule_ProvideStartConsultationViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideStartConsultationViewModelFactory(module);
  }

  public static StartConsultationViewModel provideStartConsultationViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStartConsultationViewModel());
  }
}
