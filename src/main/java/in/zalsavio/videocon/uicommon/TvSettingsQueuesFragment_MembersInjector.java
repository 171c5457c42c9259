/*
 * Fills the two injected fields of TvSettingsQueuesFragment from providers. injectMembers asks
 * each provider for one value per call and hands it to a static helper. Each helper assigns the
 * package-private field directly and can also be called on its own. create is a factory that does
 * the same as the constructor.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

import javax.inject.Provider;

public final class TvSettingsQueuesFragment_MembersInjector implements MembersInjector<TvSettingsQueuesFragment> {
  private final Provider<TvSettingsViewModel> mTvSettingsViewModelProvider;

  private final Provider<Settings> mSettingsProvider;

  public TvSettingsQueuesFragment_MembersInjector(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    this.mTvSettingsViewModelProvider = mTvSettingsViewModelProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TvSettingsQueuesFragment> create(
      Provider<TvSettingsViewModel> mTvSettingsViewModelProvider,
      Provider<Settings> mSettingsProvider) {
    return new TvSettingsQueuesFragment_MembersInjector(mTvSettingsViewModelProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsQueuesFragment instance) {
    // Both fields must be set before the fragment's loadData runs, since it returns early if
    // either is null.
    injectMTvSettingsViewModel(instance, mTvSettingsViewModelProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMTvSettingsViewModel(TvSettingsQueuesFragment instance,
      TvSettingsViewModel mTvSettingsViewModel) {
    instance.mTvSettingsViewModel = mTvSettingsViewModel;
  }

  public static void injectMSettings(TvSettingsQueuesFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
