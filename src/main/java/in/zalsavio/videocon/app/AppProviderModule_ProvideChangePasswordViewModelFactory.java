package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;

public final class AppProviderModule_ProvideChangePasswordViewModelFactory implements Factory<ChangePasswordViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideChangePasswordViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ChangePasswordViewModel get() {
    return provideChangePasswordViewModel(module);
  }

  public static AppProviderModule_ProvideChangePasswordViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideChangePasswordViewModelFactory(module);
  }

  public static ChangePasswordViewModel provideChangePasswordViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideChangePasswordViewModel());
  }
}
