/*
 * Dagger members injector for KioskBookAppointmentFragment: each injectMembers call asks the
 * provider for a Settings and assigns it to the fragment's mSettings field. The static
 * injectMSettings performs only the assignment, so a caller that already holds a Settings can
 * inject it without a provider.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class KioskBookAppointmentFragment_MembersInjector implements MembersInjector<KioskBookAppointmentFragment> {
  private final Provider<Settings> mSettingsProvider;

  public KioskBookAppointmentFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<KioskBookAppointmentFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new KioskBookAppointmentFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(KioskBookAppointmentFragment instance) {
    // The provider is queried on every injection; whether it hands back a new or a shared Settings
    // depends on how that binding is scoped.
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(KioskBookAppointmentFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
