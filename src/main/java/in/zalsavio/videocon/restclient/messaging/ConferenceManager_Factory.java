/*
 * Builds ConferenceManager instances for Dagger by taking a ConferenceApi and a Gson from its two
 * providers and passing them to the injecting constructor.
 */
package in.zalsavio.videocon.restclient.messaging;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.ConferenceApi;

import javax.inject.Provider;

public final class ConferenceManager_Factory implements Factory<ConferenceManager> {
  private final Provider<ConferenceApi> conferenceApiProvider;
  private final Provider<Gson> gsonProvider;

  public ConferenceManager_Factory(Provider<ConferenceApi> conferenceApiProvider, Provider<Gson> gsonProvider) {  
    this.conferenceApiProvider = conferenceApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ConferenceManager get() {  
    // Each call asks both providers again and returns a new manager; nothing is cached here, so
    // any sharing depends on how the component scopes it.
    return newInstance(conferenceApiProvider.get(), gsonProvider.get());
  }

  public static ConferenceManager_Factory create(Provider<ConferenceApi> conferenceApiProvider, Provider<Gson> gsonProvider) {  
    return new ConferenceManager_Factory(conferenceApiProvider, gsonProvider);
  }

  public static ConferenceManager newInstance(ConferenceApi conferenceApi, Gson gson) {
    return new ConferenceManager(conferenceApi, gson);
  }
}
