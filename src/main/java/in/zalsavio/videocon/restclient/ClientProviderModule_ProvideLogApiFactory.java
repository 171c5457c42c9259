/*
 * Builds a LogApi from a RestAdapter through ClientProviderModule.provideLogApi. get() first
 * resolves restAdapterProvider, then passes the module and adapter to the static provideLogApi,
 * which throws NullPointerException if the module returns null.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.LogApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideLogApiFactory implements Factory<LogApi> {
    private final ClientProviderModule module;
    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideLogApiFactory(ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    /**
     * The adapter is fetched on each call, so a provider that creates new adapters yields a LogApi
     * bound to a different adapter each time.
     */
    @Override
    public LogApi get() {
        return provideLogApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideLogApiFactory create(ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideLogApiFactory(module, restAdapterProvider);
    }

    public static LogApi provideLogApi(ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideLogApi(restAdapter));
    }
}
