/*
 * Sets PatientPaymentFragment's Settings field from a provider. injectMembers calls get() on the
 * provider for each injection, and the static injectMSettings writes the field directly, which
 * works because mSettings is package-private and in the same package.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class PatientPaymentFragment_MembersInjector implements MembersInjector<PatientPaymentFragment> {
  private final Provider<Settings> mSettingsProvider;

  public PatientPaymentFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Wraps the given provider; no Settings is obtained until injectMembers runs.
   */
  public static MembersInjector<PatientPaymentFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new PatientPaymentFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(PatientPaymentFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(PatientPaymentFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
