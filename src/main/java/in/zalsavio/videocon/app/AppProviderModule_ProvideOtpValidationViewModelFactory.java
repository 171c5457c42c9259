package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;

public final class AppProviderModule_ProvideOtpValidationViewModelFactory implements Factory<OtpValidationViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideOtpValidationViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public OtpValidationViewModel get() {
    return provideOtpValidationViewModel(module);
  }

  public static AppProviderModule_ProvideOtpValidationViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideOtpValidationViewModelFactory(module);
  }

  public static OtpValidationViewModel provideOtpValidationViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOtpValidationViewModel());
  }
}
