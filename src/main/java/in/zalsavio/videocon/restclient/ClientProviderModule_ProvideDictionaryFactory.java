package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.dict.DictionaryCache;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

/**
 * Supplies the module's DictionaryCache, created on first use.
 */
public final class ClientProviderModule_ProvideDictionaryFactory
        implements Factory<DictionaryCache> {
    private final ClientProviderModule module;

    private final Provider<SessionData> sessionDataProvider;

    private final Provider<Gson> gsonProvider;

    public ClientProviderModule_ProvideDictionaryFactory(
            ClientProviderModule module, Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.sessionDataProvider = sessionDataProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public DictionaryCache get() {
        return provideDictionary(module, sessionDataProvider.get(), gsonProvider.get());
    }

    public static ClientProviderModule_ProvideDictionaryFactory create(
            ClientProviderModule module, Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        return new ClientProviderModule_ProvideDictionaryFactory(module, sessionDataProvider, gsonProvider);
    }

    public static DictionaryCache provideDictionary(
            ClientProviderModule instance, SessionData sessionData, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideDictionary(sessionData, gson));
    }
}
