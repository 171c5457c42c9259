package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.SessionData;

public final class AppProviderModule_ProvideSessionDataFactory implements Factory<SessionData> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideSessionDataFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public SessionData get() {
    return provideSessionData(module);
  }

  public static AppProviderModule_ProvideSessionDataFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideSessionDataFactory(module);
  }

  public static SessionData provideSessionData(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionData());
  }
}
