/*
 * Fills the injected fields of an EpisodesSummaryFragment from three providers. injectMembers
 * first sets the inherited settings and session-data fields through the static helpers of
 * SmartPenBaseFragment_MembersInjector. It then sets the fragment's mSettings through this class's
 * own helper, using a second settings provider. Each provider's get is called once per injection.
 */
package in.zalsavio.videocon.phr;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class EpisodesSummaryFragment_MembersInjector implements MembersInjector<EpisodesSummaryFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<Settings> mSettingsProvider2;

  public EpisodesSummaryFragment_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider, Provider<Settings> mSettingsProvider2) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mSettingsProvider2 = mSettingsProvider2;
  }

  public static MembersInjector<EpisodesSummaryFragment> create(
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider,
      Provider<Settings> mSettingsProvider2) {
    return new EpisodesSummaryFragment_MembersInjector(mSettingsProvider, mSessionDataProvider, mSettingsProvider2);
  }

  @Override
  public void injectMembers(EpisodesSummaryFragment instance) {
    SmartPenBaseFragment_MembersInjector.injectMSettings(instance, mSettingsProvider.get());
    SmartPenBaseFragment_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    // Runs after the base-class assignments. It is a separate assignment through this class's
    // helper, so the first settings provider does not supply this field.
    injectMSettings(instance, mSettingsProvider2.get());
  }

  public static void injectMSettings(EpisodesSummaryFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }
}
