/*
 * Fills the Settings field of OnDemandMessageTemplatesFragment from a provider, either through an
 * injector instance or through the static setter.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class OnDemandMessageTemplatesFragment_MembersInjector implements MembersInjector<OnDemandMessageTemplatesFragment> {
  private final Provider<Settings> mSettingsProvider;

  public OnDemandMessageTemplatesFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<OnDemandMessageTemplatesFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new OnDemandMessageTemplatesFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(OnDemandMessageTemplatesFragment instance) {
    // The provider is asked again on every injection, so each fragment gets whatever instance it
    // returns at that time.
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(OnDemandMessageTemplatesFragment instance, Settings mSettings) {
    // Writes the package-private field directly, which needs this class to be in the fragment's
    // package.
    instance.mSettings = mSettings;
  }
}
