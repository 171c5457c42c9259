/*
 * Gives a TvSettingsVideosFragment its two injected fields. The constructor or create() keeps one
 * Provider per dependency. injectMembers then takes a value from each provider and writes it
 * straight into the fragment's package-visible fields through the static inject methods. Those
 * static methods can also be called on their own to set one field without any provider.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Provider;

public final class TvSettingsVideosFragment_MembersInjector
    implements MembersInjector<TvSettingsVideosFragment> {
  private final Provider<TvSettingsViewModel> mTvSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public TvSettingsVideosFragment_MembersInjector(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mTvSettingsViewModelProvider = mTvSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TvSettingsVideosFragment> create(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new TvSettingsVideosFragment_MembersInjector(
        mTvSettingsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsVideosFragment instance) {
    // The view model is assigned before the settings. Each get() runs once per injectMembers call,
    // so whether the fragment receives a shared or a new object depends on the provider.
    injectMTvSettingsViewModel(instance, mTvSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMTvSettingsViewModel(
      TvSettingsVideosFragment instance, TvSettingsViewModel mTvSettingsViewModel) {
    instance.mTvSettingsViewModel = mTvSettingsViewModel;
  }

  public static void injectMSettings(TvSettingsVideosFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
