package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;

public final class AppProviderModule_ProvideIncomingCallViewModelFactory implements Factory<CallViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideIncomingCallViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public CallViewModel get() {
    return provideIncomingCallViewModel(module);
  }

  public static AppProviderModule_ProvideIncomingCallViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideIncomingCallViewModelFactory(module);
  }

  public static CallViewModel provideIncomingCallViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIncomingCallViewModel());
  }
}
