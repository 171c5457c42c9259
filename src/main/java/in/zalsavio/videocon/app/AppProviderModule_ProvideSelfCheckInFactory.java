package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.util.SelfCheckIn;

public final class AppProviderModule_ProvideSelfCheckInFactory implements Factory<SelfCheckIn> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSelfCheckInFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SelfCheckIn get() {
    return provideSelfCheckIn(module);
  }

  public static AppProviderModule_ProvideSelfCheckInFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSelfCheckInFactory(module);
  }

  public static SelfCheckIn provideSelfCheckIn(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelfCheckIn());
  }
}
