/*
 * Assigns the settings object to an injected PatientAddFamilyMemberFragment. Each injectMembers
 * call takes one value from the provider and sets it through the static helper, which can also be
 * called directly.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class PatientAddFamilyMemberFragment_MembersInjector implements MembersInjector<PatientAddFamilyMemberFragment> {
  private final Provider<Settings> mSettingsProvider;

  public PatientAddFamilyMemberFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<PatientAddFamilyMemberFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new PatientAddFamilyMemberFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(PatientAddFamilyMemberFragment instance) {
    // Settings is this fragment's only injected field; its view model is obtained in onCreateView
    // instead.
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(PatientAddFamilyMemberFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
