package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;

public final class AppProviderModule_ProvideCallLogViewModelFactory implements Factory<CallLogViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideCallLogViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public CallLogViewModel get() {
    return provideCallLogViewModel(module);
  }

  public static AppProviderModule_ProvideCallLogViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideCallLogViewModelFactory(module);
  }

  public static CallLogViewModel provideCallLogViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallLogViewModel());
  }
}
