/*
 * Produces an EpisodesVisitsViewModel on each get() by delegating to
 * AppProviderModule.proEpisodesVisitsViewModel(), with a null check on the result.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppProviderModule_ProEpisodesVisitsViewModelFactory implements Factory<EpisodesVisitsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProEpisodesVisitsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  // Calls the module again on every get(); whether the same view model comes back depends on the
  // module, not on this class.
  @Override
  public EpisodesVisitsViewModel get() {
    return proEpisodesVisitsViewModel(module);
  }

  public static AppProviderModule_ProEpisodesVisitsViewModelFactory create(
      AppProviderModule module) {
    return new AppProviderModule_ProEpisodesVisitsViewModelFactory(module);
  }

  // Static form usable without a factory instance; a null from the module raises
  // NullPointerException.
  public static EpisodesVisitsViewModel proEpisodesVisitsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.proEpisodesVisitsViewModel());
  }
}
