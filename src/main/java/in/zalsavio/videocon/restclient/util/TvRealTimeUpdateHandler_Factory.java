/*
 * Dagger factory for TvRealTimeUpdateHandler, holding one provider per constructor argument. get()
 * asks both providers for values and passes them to newInstance, which calls the @Inject
 * constructor; create only wraps the two providers.
 */
package in.zalsavio.videocon.restclient.util;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class TvRealTimeUpdateHandler_Factory implements Factory<TvRealTimeUpdateHandler> {
  private final Provider<SessionData> sessionDataProvider;

  private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

  public TvRealTimeUpdateHandler_Factory(
      Provider<SessionData> sessionDataProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
    this.sessionDataProvider = sessionDataProvider;
    this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
  }

  @Override
  public TvRealTimeUpdateHandler get() {
    // No caching happens here, so each call builds a new handler from whatever the providers
    // return at that moment.
    return newInstance(sessionDataProvider.get(), realTimeMessageManagerProvider.get());
  }

  public static TvRealTimeUpdateHandler_Factory create(
      Provider<SessionData> sessionDataProvider,
      Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
    return new TvRealTimeUpdateHandler_Factory(sessionDataProvider, realTimeMessageManagerProvider);
  }

  /**
   * Static so the handler can be built from plain values without any providers.
   */
  public static TvRealTimeUpdateHandler newInstance(
      SessionData sessionData, RealTimeMessageManager realTimeMessageManager) {
    return new TvRealTimeUpdateHandler(sessionData, realTimeMessageManager);
  }
}
