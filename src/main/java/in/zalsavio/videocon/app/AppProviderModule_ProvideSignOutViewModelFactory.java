package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;

public final class AppProviderModule_ProvideSignOutViewModelFactory implements Factory<SignOutViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSignOutViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SignOutViewModel get() {
    return provideSignOutViewModel(module);
  }

  public static AppProviderModule_ProvideSignOutViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSignOutViewModelFactory(module);
  }

  public static SignOutViewModel provideSignOutViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignOutViewModel());
  }
}
