package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;

public final class AppProviderModule_ProvideHealthRecordViewModelFactory implements Factory<HealthRecordViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideHealthRecordViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public HealthRecordViewModel get() {
    return provideHealthRecordViewModel(module);
  }

  public static AppProviderModule_ProvideHealthRecordViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideHealthRecordViewModelFactory(module);
  }

  public static HealthRecordViewModel provideHealthRecordViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHealthRecordViewModel());
  }
}
