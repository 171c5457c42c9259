package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;

public final class AppProviderModule_ProvideClosedQueuesViewModelFactory implements Factory<ClosedQueuesViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideClosedQueuesViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ClosedQueuesViewModel get() {
    return provideClosedQueuesViewModel(module);
  }

  public static AppProviderModule_ProvideClosedQueuesViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideClosedQueuesViewModelFactory(module);
  }

  public static ClosedQueuesViewModel provideClosedQueuesViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClosedQueuesViewModel());
  }
}
