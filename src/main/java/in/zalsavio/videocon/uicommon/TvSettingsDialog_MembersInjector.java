/*
 * Sets TvSettingsDialog's mSettings field: injectMembers takes one Settings from the Provider on
 * each call and injectMSettings writes it directly into the instance.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class TvSettingsDialog_MembersInjector implements MembersInjector<TvSettingsDialog> {
  private final Provider<Settings> mSettingsProvider;

  public TvSettingsDialog_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TvSettingsDialog> create(Provider<Settings> mSettingsProvider) {
    return new TvSettingsDialog_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(TvSettingsDialog instance) {
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(TvSettingsDialog instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
