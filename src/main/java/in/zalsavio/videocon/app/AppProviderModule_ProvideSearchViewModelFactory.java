package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;

public final class AppProviderModule_ProvideSearchViewModelFactory implements Factory<SearchViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSearchViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SearchViewModel get() {
    return provideSearchViewModel(module);
  }

  public static AppProviderModule_ProvideSearchViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSearchViewModelFactory(module);
  }

  public static SearchViewModel provideSearchViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchViewModel());
  }
}
