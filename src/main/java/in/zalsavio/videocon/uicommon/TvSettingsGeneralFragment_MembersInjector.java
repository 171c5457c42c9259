/*
 * Sets the two injected fields of TvSettingsGeneralFragment. injectMembers takes one view model
 * and then one Settings from its Providers and passes each to its static inject method, which
 * writes the fragment's package-private field directly. The static methods can also be called on
 * their own to set a single field. create is a factory that does the same as the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Provider;

public final class TvSettingsGeneralFragment_MembersInjector implements MembersInjector<TvSettingsGeneralFragment> {
  private final Provider<TvSettingsViewModel> mTvSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public TvSettingsGeneralFragment_MembersInjector(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mTvSettingsViewModelProvider = mTvSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TvSettingsGeneralFragment> create(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new TvSettingsGeneralFragment_MembersInjector(mTvSettingsViewModelProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsGeneralFragment instance) {
    // Both fields are set on every call, and each provider is queried again at that point.
    injectMTvSettingsViewModel(instance, mTvSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMTvSettingsViewModel(TvSettingsGeneralFragment instance,
      TvSettingsViewModel mTvSettingsViewModel) {
    instance.mTvSettingsViewModel = mTvSettingsViewModel;
  }

  public static void injectMSettings(TvSettingsGeneralFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
