package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;

public final class AppProviderModule_ProvideAddToLineViewModelFactory implements Factory<AddToLineViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideAddToLineViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public AddToLineViewModel get() {
    return provideAddToLineViewModel(module);
  }

  public static AppProviderModule_ProvideAddToLineViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideAddToLineViewModelFactory(module);
  }

  public static AddToLineViewModel provideAddToLineViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddToLineViewModel());
  }
}
