package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.PubSub;

public final class AppProviderModule_ProvidePubSubFactory implements Factory<PubSub> {
  private final AppProviderModule module;

  public AppProviderModule_ProvidePubSubFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public PubSub get() {
    return providePubSub(module);
  }

  public static AppProviderModule_ProvidePubSubFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvidePubSubFactory(module);
  }

  public static PubSub providePubSub(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePubSub());
  }
}
