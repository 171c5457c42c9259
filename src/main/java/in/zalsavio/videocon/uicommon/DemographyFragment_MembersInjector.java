/*
 * Dagger members injector that sets the Settings field of a DemographyFragment: create wraps a
 * Settings provider, and injectMembers takes one Settings from it per call and assigns it through
 * the static injectMSettings helper.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class DemographyFragment_MembersInjector implements MembersInjector<DemographyFragment> {
  private final Provider<Settings> mSettingsProvider;

  public DemographyFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<DemographyFragment> create(Provider<Settings> mSettingsProvider) {
    return new DemographyFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(DemographyFragment instance) {
    // Provider.get runs on every injection, so whether fragments share one Settings depends on how
    // the provider is scoped.
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(DemographyFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
