package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;

public final class AppProviderModule_ProvideSignInViewModelFactory implements Factory<SignInViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSignInViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SignInViewModel get() {
    return provideSignInViewModel(module);
  }

  public static AppProviderModule_ProvideSignInViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSignInViewModelFactory(module);
  }

  public static SignInViewModel provideSignInViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignInViewModel());
  }
}
