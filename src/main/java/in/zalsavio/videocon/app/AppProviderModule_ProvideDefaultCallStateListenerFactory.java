package in.zalsavio.videocon.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.DefaultCallStateListener;

public final class AppProviderModule_ProvideDefaultCallStateListenerFactory implements Factory<DefaultCallStateListener> {
  private final AppProviderModule module;

  public AppProviderModule_ProvideDefaultCallStateListenerFactory(AppProviderModule module) {
    this.module = module;
  }

  @Override
  public DefaultCallStateListener get() {
    return provideDefaultCallStateListener(module);
  }

  public static AppProviderModule_ProvideDefaultCallStateListenerFactory create(AppProviderModule module) {
    return new AppProviderModule_ProvideDefaultCallStateListenerFactory(module);
  }

  public static DefaultCallStateListener provideDefaultCallStateListener(AppProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultCallStateListener());
  }
}
