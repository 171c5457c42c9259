package in.zalsavio.videocon.service.sync;

import dagger.MembersInjector;

import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.service.NotificationHandler;

import javax.inject.Provider;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {
  private final Provider<Settings> mSettingsProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<NotificationSyncWrapper> mNotificationSyncWrapperProvider;

  private final Provider<PhrSyncWrapper> mPhrSyncWrapperProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public SyncAdapter_MembersInjector(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<NotificationSyncWrapper> mNotificationSyncWrapperProvider,
      Provider<PhrSyncWrapper> mPhrSyncWrapperProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mNotificationSyncWrapperProvider = mNotificationSyncWrapperProvider;
    this.mPhrSyncWrapperProvider = mPhrSyncWrapperProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<SyncAdapter> create(Provider<Settings> mSettingsProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<NotificationSyncWrapper> mNotificationSyncWrapperProvider,
      Provider<PhrSyncWrapper> mPhrSyncWrapperProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new SyncAdapter_MembersInjector(mSettingsProvider, mSessionDataProvider,
        mNotificationSyncWrapperProvider, mPhrSyncWrapperProvider, mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    injectMSettings(instance, mSettingsProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMNotificationSyncWrapper(instance, mNotificationSyncWrapperProvider.get());
    injectMPhrSyncWrapper(instance, mPhrSyncWrapperProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static void injectMSettings(SyncAdapter instance, Settings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMSessionData(SyncAdapter instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMNotificationSyncWrapper(SyncAdapter instance,
      NotificationSyncWrapper mNotificationSyncWrapper) {
    instance.mNotificationSyncWrapper = mNotificationSyncWrapper;
  }

  public static void injectMPhrSyncWrapper(SyncAdapter instance, PhrSyncWrapper mPhrSyncWrapper) {
    instance.mPhrSyncWrapper = mPhrSyncWrapper;
  }

  public static void injectMNotificationHandler(SyncAdapter instance,
      NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
