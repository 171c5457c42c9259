package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.DictionaryApi;
import in.zalsavio.videocon.restclient.dict.DictionaryCache;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

/**
 * Supplies a new DictionaryRepository over the executors, dictionary cache, DictionaryApi, session data and Gson.
 */
public final class ClientProviderModule_ProvideDictionaryRepositoryFactory
        implements Factory<DictionaryRepository> {
    private final ClientProviderModule module;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<DictionaryCache> dbProvider;

    private final Provider<DictionaryApi> dictionaryApiProvider;

    private final Provider<SessionData> sessionDataProvider;

    private final Provider<Gson> gsonProvider;

    public ClientProviderModule_ProvideDictionaryRepositoryFactory(
            ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider, Provider<DictionaryCache> dbProvider, Provider<DictionaryApi> dictionaryApiProvider, Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.appExecutorsProvider = appExecutorsProvider;
        this.dbProvider = dbProvider;
        this.dictionaryApiProvider = dictionaryApiProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public DictionaryRepository get() {
        return provideDictionaryRepository(module, appExecutorsProvider.get(), dbProvider.get(), dictionaryApiProvider.get(), sessionDataProvider.get(), gsonProvider.get());
    }

    public static ClientProviderModule_ProvideDictionaryRepositoryFactory create(
            ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider, Provider<DictionaryCache> dbProvider, Provider<DictionaryApi> dictionaryApiProvider, Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
        return new ClientProviderModule_ProvideDictionaryRepositoryFactory(module, appExecutorsProvider, dbProvider, dictionaryApiProvider, sessionDataProvider, gsonProvider);
    }

    public static DictionaryRepository provideDictionaryRepository(
            ClientProviderModule instance, AppExecutors appExecutors, DictionaryCache db, DictionaryApi dictionaryApi, SessionData sessionData, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideDictionaryRepository(appExecutors, db, dictionaryApi, sessionData, gson));
    }
}
