package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;

public final class AppProviderModule_ProvideNotificationSyncWrapperFactory implements Factory<NotificationSyncWrapper> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideNotificationSyncWrapperFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public NotificationSyncWrapper get() {
    return provideNotificationSyncWrapper(module);
  }

  public static AppProviderModule_ProvideNotificationSyncWrapperFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideNotificationSyncWrapperFactory(module);
  }

  public static NotificationSyncWrapper provideNotificationSyncWrapper(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationSyncWrapper());
  }
}
