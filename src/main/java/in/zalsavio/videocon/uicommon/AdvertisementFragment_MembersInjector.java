/*
 * Sets the Settings field of an AdvertisementFragment from a Settings provider. create wraps the
 * provider, and each injectMembers call asks the provider for a value and hands it to the static
 * injectMSettings, which assigns the package-private field directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class AdvertisementFragment_MembersInjector implements MembersInjector<AdvertisementFragment> {
  private final Provider<Settings> mSettingsProvider;

  public AdvertisementFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<AdvertisementFragment> create(Provider<Settings> mSettingsProvider) {
    return new AdvertisementFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(AdvertisementFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(AdvertisementFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
