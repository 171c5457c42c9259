/*
 * Fills the fragment's mSettings field for Dagger. create wraps a Provider, and each injectMembers
 * call asks that provider for a Settings instance and assigns it through injectMSettings.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class OnDemandMessageTemplateViewFragment_MembersInjector implements MembersInjector<OnDemandMessageTemplateViewFragment> {
  private final Provider<Settings> mSettingsProvider;

  public OnDemandMessageTemplateViewFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<OnDemandMessageTemplateViewFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new OnDemandMessageTemplateViewFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(OnDemandMessageTemplateViewFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
  }

  /**
   * Assigns the field directly, which works because mSettings is not private and this class is in
   * the fragment's package.
   */
  public static void injectMSettings(OnDemandMessageTemplateViewFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
