/*
 * Dagger member injector that sets the fragment's mSettings field. injectMembers asks the provider
 * for a Settings on each run and passes it to injectMSettings, which can also be called directly
 * with an instance already at hand.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;

import javax.inject.Provider;

public final class TeleConsultationConsentFragment_MembersInjector
    implements MembersInjector<TeleConsultationConsentFragment> {
  private final Provider<Settings> mSettingsProvider;

  public TeleConsultationConsentFragment_MembersInjector(Provider<Settings> mSettingsProvider) {
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<TeleConsultationConsentFragment> create(
      Provider<Settings> mSettingsProvider) {
    return new TeleConsultationConsentFragment_MembersInjector(mSettingsProvider);
  }

  @Override
  public void injectMembers(TeleConsultationConsentFragment instance) {
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSettings(TeleConsultationConsentFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
