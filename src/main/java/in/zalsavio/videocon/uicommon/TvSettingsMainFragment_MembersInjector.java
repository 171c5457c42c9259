/*
 * Sets the fragment's two injected fields from Dagger providers. injectMembers fetches one
 * instance from each provider per call and assigns it through the static helpers, view model
 * first, then settings.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Provider;

public final class TvSettingsMainFragment_MembersInjector implements MembersInjector<TvSettingsMainFragment> {
  private final Provider<TvSettingsViewModel> mTvSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public TvSettingsMainFragment_MembersInjector(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mTvSettingsViewModelProvider = mTvSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Only wraps the two providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<TvSettingsMainFragment> create(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new TvSettingsMainFragment_MembersInjector(mTvSettingsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsMainFragment instance) {
    injectMTvSettingsViewModel(instance, mTvSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMTvSettingsViewModel(TvSettingsMainFragment instance,
      TvSettingsViewModel mTvSettingsViewModel) {
    // Assigns the package-visible field directly, which works only because this class shares the
    // fragment's package.
    instance.mTvSettingsViewModel = mTvSettingsViewModel;
  }

  public static void injectMSettings(TvSettingsMainFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
