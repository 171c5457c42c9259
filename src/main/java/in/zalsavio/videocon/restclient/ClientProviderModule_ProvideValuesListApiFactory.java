/*
 * Supplies ValuesListApi to Dagger by wrapping ClientProviderModule's provider method. get() first
 * asks the RestAdapter provider for an adapter, then passes it to the module and rejects a null
 * result.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.ValuesListApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideValuesListApiFactory
        implements Factory<ValuesListApi> {
    private final ClientProviderModule module;

    /**
     * The adapter is fetched lazily from this provider on each get() call, not captured at
     * construction.
     */
    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideValuesListApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public ValuesListApi get() {
        return provideValuesListApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideValuesListApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideValuesListApiFactory(module, restAdapterProvider);
    }

    /**
     * Static entry point for callers holding both module and adapter. A null return from the
     * module raises NullPointerException.
     */
    public static ValuesListApi provideValuesListApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideValuesListApi(restAdapter));
    }
}
