package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;

public final class AppProviderModule_ProvideTvScreenViewModelFactory implements Factory<TvScreenViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideTvScreenViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public TvScreenViewModel get() {
    return provideTvScreenViewModel(module);
  }

  public static AppProviderModule_ProvideTvScreenViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideTvScreenViewModelFactory(module);
  }

  public static TvScreenViewModel provideTvScreenViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTvScreenViewModel());
  }
}
