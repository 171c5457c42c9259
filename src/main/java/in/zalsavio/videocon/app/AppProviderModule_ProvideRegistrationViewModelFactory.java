package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;

public final class AppProviderModule_ProvideRegistrationViewModelFactory implements Factory<RegistrationViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideRegistrationViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public RegistrationViewModel get() {
    return provideRegistrationViewModel(module);
  }

  public static AppProviderModule_ProvideRegistrationViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideRegistrationViewModelFactory(module);
  }

  public static RegistrationViewModel provideRegistrationViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationViewModel());
  }
}
