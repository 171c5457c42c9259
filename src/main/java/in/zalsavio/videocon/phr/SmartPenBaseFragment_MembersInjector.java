/*
 * Fills SmartPenBaseFragment's injected mSettings and mSessionData fields, reading one value from
 * each provider per injection. The two static helpers are public, so the subclass injectors for
 * EpisodesSummaryFragment and RecordEditorFragment call them to set these inherited fields before
 * setting their own.
 */
package in.zalsavio.videocon.phr;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class SmartPenBaseFragment_MembersInjector implements MembersInjector<SmartPenBaseFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public SmartPenBaseFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<SmartPenBaseFragment> create(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new SmartPenBaseFragment_MembersInjector(mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(SmartPenBaseFragment instance) {
    // Settings are assigned before session data; neither helper does anything other than a field
    // assignment.
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMSettings(SmartPenBaseFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(SmartPenBaseFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
