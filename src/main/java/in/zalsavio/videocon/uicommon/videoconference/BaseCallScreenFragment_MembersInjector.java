/*
 * Fills BaseCallScreenFragment's two @Inject fields, session data and settings, from Dagger
 * providers. injectMembers asks each provider for a value on every call and assigns it directly,
 * so the target fields must stay visible within this package. The static inject methods let single
 * fields be set without a provider.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BaseCallScreenFragment_MembersInjector implements MembersInjector<BaseCallScreenFragment> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider;

  public BaseCallScreenFragment_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  public static MembersInjector<BaseCallScreenFragment> create(
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider) {
    return new BaseCallScreenFragment_MembersInjector(mSessionDataProvider, mSettingsProvider);
  }

  @Override
  public void injectMembers(BaseCallScreenFragment instance) {
    // Session data is injected before settings, with one get() per provider on each injection.
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMSettings(instance, mSettingsProvider.get());
  }

  public static void injectMSessionData(BaseCallScreenFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMSettings(BaseCallScreenFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
