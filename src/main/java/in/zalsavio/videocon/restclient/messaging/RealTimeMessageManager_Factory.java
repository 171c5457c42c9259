/*
 * Builds RealTimeMessageManager instances for Dagger. The factory holds providers for PubSub and
 * Gson, and each get() takes a value from both and passes them to the constructor through
 * newInstance. create() is the static entry point used for wiring, and newInstance() builds
 * directly from dependencies that are already in hand.
 */
package in.zalsavio.videocon.restclient.messaging;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealTimeMessageManager_Factory implements Factory<RealTimeMessageManager> {
  private final Provider<PubSub> pubSubProvider;

  private final Provider<Gson> gsonProvider;

  public RealTimeMessageManager_Factory(Provider<PubSub> pubSubProvider, Provider<Gson> gsonProvider) {
    this.pubSubProvider = pubSubProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RealTimeMessageManager get() {
    // Both providers are queried on every call, so whether the PubSub and Gson are shared between
    // managers depends on how those providers are scoped.
    return newInstance(pubSubProvider.get(), gsonProvider.get());
  }

  public static RealTimeMessageManager_Factory create(Provider<PubSub> pubSubProvider, Provider<Gson> gsonProvider) {
    return new RealTimeMessageManager_Factory(pubSubProvider, gsonProvider);
  }

  public static RealTimeMessageManager newInstance(PubSub pubSub, Gson gson) {
    return new RealTimeMessageManager(pubSub, gson);
  }
}
