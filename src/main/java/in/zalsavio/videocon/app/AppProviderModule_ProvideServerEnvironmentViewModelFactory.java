package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;

public final class AppProviderModule_ProvideServerEnvironmentViewModelFactory implements Factory<ServerEnvironmentViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideServerEnvironmentViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ServerEnvironmentViewModel get() {
    return provideServerEnvironmentViewModel(module);
  }

  public static AppProviderModule_ProvideServerEnvironmentViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideServerEnvironmentViewModelFactory(module);
  }

  public static ServerEnvironmentViewModel provideServerEnvironmentViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideServerEnvironmentViewModel());
  }
}
