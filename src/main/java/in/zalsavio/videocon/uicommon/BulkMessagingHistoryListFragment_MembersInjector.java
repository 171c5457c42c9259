/*
 * Dagger members injector for the history list fragment. It holds one provider for settings and
 * one for session data. On injectMembers it asks each provider for an instance and writes it into
 * the fragment's package-visible fields.
 */
package in.zalsavio.videocon.uicommon;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class BulkMessagingHistoryListFragment_MembersInjector
    implements MembersInjector<BulkMessagingHistoryListFragment> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public BulkMessagingHistoryListFragment_MembersInjector(
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<BulkMessagingHistoryListFragment> create(
      Provider<Settings> mSettingsProvider, Provider<SessionData> mSessionDataProvider) {
    return new BulkMessagingHistoryListFragment_MembersInjector(
        mSettingsProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(BulkMessagingHistoryListFragment instance) {
    // The providers are queried on every call, so whether fragments share instances depends on how
    // the providers are scoped.
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  /**
   * The static setters let one field be assigned directly, with no provider needed.
   */
  public static void injectMSettings(
      BulkMessagingHistoryListFragment instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(
      BulkMessagingHistoryListFragment instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
