/*
 * Supplies EpisodesViewModel through the module's providesEpisodesViewModel, with create()
 * building the factory and get() invoking the static null-checked provider.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.EpisodesViewModel;

public final class AppProviderModule_ProvidesEpisodesViewModelFactory implements Factory<EpisodesViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidesEpisodesViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public EpisodesViewModel get() {
    return providesEpisodesViewModel(module);
  }

  public static AppProviderModule_ProvidesEpisodesViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidesEpisodesViewModelFactory(module);
  }

  /**
   * Callers holding only an AppProviderModule can use this directly; a null return from the module
   * raises NullPointerException.
   */
  public static EpisodesViewModel providesEpisodesViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEpisodesViewModel());
  }
}
