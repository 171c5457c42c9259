package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;

public final class AppProviderModule_ProvideResetPasswordViewModelFactory implements Factory<ForgotPasswordViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideResetPasswordViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ForgotPasswordViewModel get() {
    return provideResetPasswordViewModel(module);
  }

  public static AppProviderModule_ProvideResetPasswordViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideResetPasswordViewModelFactory(module);
  }

  public static ForgotPasswordViewModel provideResetPasswordViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResetPasswordViewModel());
  }
}
