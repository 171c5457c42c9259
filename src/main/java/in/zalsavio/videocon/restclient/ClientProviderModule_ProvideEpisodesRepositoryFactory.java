package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.AppDatabase;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Supplies the EpisodesRepository, which the module caches until clear() or changeEnvironment().
 */
public final class ClientProviderModule_ProvideEpisodesRepositoryFactory
        implements Factory<EpisodesRepository> {
    private final ClientProviderModule module;

    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<AppDatabase> dbProvider;

    private final Provider<ApiUrl> apiUrlProvider;

    private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideEpisodesRepositoryFactory(
            ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider, Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.appExecutorsProvider = appExecutorsProvider;
        this.gsonProvider = gsonProvider;
        this.dbProvider = dbProvider;
        this.apiUrlProvider = apiUrlProvider;
        this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public EpisodesRepository get() {
        return provideEpisodesRepository(module, appExecutorsProvider.get(), gsonProvider.get(), dbProvider.get(), apiUrlProvider.get(), realTimeMessageManagerProvider.get(), restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideEpisodesRepositoryFactory create(
            ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider, Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider, Provider<RealTimeMessageManager> realTimeMessageManagerProvider, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideEpisodesRepositoryFactory(module, appExecutorsProvider, gsonProvider, dbProvider, apiUrlProvider, realTimeMessageManagerProvider, restAdapterProvider);
    }

    public static EpisodesRepository provideEpisodesRepository(
            ClientProviderModule instance, AppExecutors appExecutors, Gson gson, AppDatabase db, ApiUrl apiUrl, RealTimeMessageManager realTimeMessageManager, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideEpisodesRepository(appExecutors, gson, db, apiUrl, realTimeMessageManager, restAdapter));
    }
}
