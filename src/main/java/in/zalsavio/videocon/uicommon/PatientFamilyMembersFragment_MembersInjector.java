/*
 * Fills the Settings field of PatientFamilyMembersFragment from a Provider. create wraps the
 * provider, and injectMembers asks it for an instance on each call and assigns it through
 * injectMSettings.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class PatientFamilyMembersFragment_MembersInjector implements MembersInjector<PatientFamilyMembersFragment> {
  private final Provider<Settings> mSettingsProvider;

  public PatientFamilyMembersFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<PatientFamilyMembersFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new PatientFamilyMembersFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(PatientFamilyMembersFragment instance) {
    // get() runs on every injection, so whether fragments share one Settings depends on the
    // provider.
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(
      PatientFamilyMembersFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
