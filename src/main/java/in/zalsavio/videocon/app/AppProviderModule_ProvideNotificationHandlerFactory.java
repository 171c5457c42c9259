package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.service.NotificationHandler;

public final class AppProviderModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideNotificationHandlerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public NotificationHandler get() {
    return provideNotificationHandler(module);
  }

  public static AppProviderModule_ProvideNotificationHandlerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideNotificationHandlerFactory(module);
  }

  public static NotificationHandler provideNotificationHandler(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationHandler());
  }
}
