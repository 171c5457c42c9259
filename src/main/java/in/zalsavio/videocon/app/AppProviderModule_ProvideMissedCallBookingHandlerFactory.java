package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.service.MissedCallBookingHandler;

public final class AppProviderModule_ProvideMissedCallBookingHandlerFactory implements Factory<MissedCallBookingHandler> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideMissedCallBookingHandlerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public MissedCallBookingHandler get() {
    return provideMissedCallBookingHandler(module);
  }

  public static AppProviderModule_ProvideMissedCallBookingHandlerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideMissedCallBookingHandlerFactory(module);
  }

  public static MissedCallBookingHandler provideMissedCallBookingHandler(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMissedCallBookingHandler());
  }
}
