package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.ConferenceManager;

public final class AppProviderModule_ProvideConferenceManagerFactory implements Factory<ConferenceManager> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideConferenceManagerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public ConferenceManager get() {
    return provideConferenceManager(module);
  }

  public static AppProviderModule_ProvideConferenceManagerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideConferenceManagerFactory(module);
  }

  public static ConferenceManager provideConferenceManager(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConferenceManager());
  }
}
