/*
 * Sets the two injected fields of TvSettingsAdsFragment. injectMembers takes one object from each
 * Provider, the view model first and then the settings, and writes each one straight into the
 * fragment's package-private field. The static inject methods let either field be set by itself.
 * create does the same as the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Provider;

public final class TvSettingsAdsFragment_MembersInjector implements MembersInjector<TvSettingsAdsFragment> {
  private final Provider<TvSettingsViewModel> mTvSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public TvSettingsAdsFragment_MembersInjector(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mTvSettingsViewModelProvider = mTvSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TvSettingsAdsFragment> create(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new TvSettingsAdsFragment_MembersInjector(
        mTvSettingsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsAdsFragment instance) {
    // get() is called on every injection, so whether fragments share one instance depends on how
    // each provider is bound.
    injectMTvSettingsViewModel(instance, mTvSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMTvSettingsViewModel(
      TvSettingsAdsFragment instance, TvSettingsViewModel mTvSettingsViewModel) {
    instance.mTvSettingsViewModel = mTvSettingsViewModel;
  }

  public static void injectMSettings(TvSettingsAdsFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
