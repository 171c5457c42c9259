/*
 * Supplies TvSettingsViewModel instances by asking AppProviderModule for one on every get() call,
 * through a static helper that also rejects null.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public final class AppProviderModule_ProvideTvSettingsViewModelFactory implements Factory<TvSettingsViewModel> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideTvSettingsViewModelFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public TvSettingsViewModel get() {
    return provideTvSettingsViewModel(module);
  }

  public static AppProviderModule_ProvideTvSettingsViewModelFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideTvSettingsViewModelFactory(module);
  }

  /**
   * Static, so callers holding only the module can reuse the null check; a null from
   * provideTvSettingsViewModel raises NullPointerException.
   */
  public static TvSettingsViewModel provideTvSettingsViewModel(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTvSettingsViewModel());
  }
}
