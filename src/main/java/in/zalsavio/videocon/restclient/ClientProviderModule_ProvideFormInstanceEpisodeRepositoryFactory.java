/*
 * Supplies a FormInstanceEpisodeRepository by delegating to
 * ClientProviderModule.provideFormInstanceEpisodeRepository. The constructor or create stores the
 * module and five dependency providers. Each get() call asks every provider for a value, passes
 * the values to the static provideFormInstanceEpisodeRepository, and returns the module's result
 * after a null check. No instance is cached here, so whether repeated get() calls share one
 * repository depends on the module method and on the providers handed in.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.repository.AppDatabase;

import javax.inject.Provider;

public final class ClientProviderModule_ProvideFormInstanceEpisodeRepositoryFactory
        implements Factory<FormInstanceEpisodeRepository> {
    private final ClientProviderModule module;
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<AppDatabase> dbProvider;
    private final Provider<ApiUrl> apiUrlProvider;
    private final Provider<RealTimeMessageManager> realTimeMessageManagerProvider;

    public ClientProviderModule_ProvideFormInstanceEpisodeRepositoryFactory(ClientProviderModule module,
                                                                    Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider,
                                                                    Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider,
                                                                    Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
        this.module = module;
        this.appExecutorsProvider = appExecutorsProvider;
        this.gsonProvider = gsonProvider;
        this.dbProvider = dbProvider;
        this.apiUrlProvider = apiUrlProvider;
        this.realTimeMessageManagerProvider = realTimeMessageManagerProvider;
    }

    /**
     * Resolves the five dependencies left to right, in the same order as the module method's
     * parameters, so any side effects of creating them happen in that order. If one provider
     * throws, the later providers are never asked.
     */
    @Override
    public FormInstanceEpisodeRepository get() {
        return provideFormInstanceEpisodeRepository(module, appExecutorsProvider.get(), gsonProvider.get(), dbProvider.get(), apiUrlProvider.get(), realTimeMessageManagerProvider.get());
    }

    public static ClientProviderModule_ProvideFormInstanceEpisodeRepositoryFactory create(ClientProviderModule module,
                                                                                 Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider,
                                                                                 Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider,
                                                                                 Provider<RealTimeMessageManager> realTimeMessageManagerProvider) {
        return new ClientProviderModule_ProvideFormInstanceEpisodeRepositoryFactory(module, appExecutorsProvider, gsonProvider, dbProvider, apiUrlProvider, realTimeMessageManagerProvider);
    }

    /**
     * Callers that already hold the dependencies can use this without Provider objects.
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
     * callers never receive null.
     */
    public static FormInstanceEpisodeRepository provideFormInstanceEpisodeRepository(ClientProviderModule instance,
            AppExecutors appExecutors, Gson gson, AppDatabase db, ApiUrl apiUrl,
            RealTimeMessageManager realTimeMessageManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideFormInstanceEpisodeRepository(appExecutors, gson, db, apiUrl, realTimeMessageManager));
    }
}
