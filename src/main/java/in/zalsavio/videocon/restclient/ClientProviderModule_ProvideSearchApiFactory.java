/*
 * Creates a SearchApi from a RestAdapter via ClientProviderModule.provideSearchApi. get() resolves
 * restAdapterProvider and passes the adapter to the static provideSearchApi, which throws
 * NullPointerException if the module returns null.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.SearchApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideSearchApiFactory implements Factory<SearchApi> {
    private final ClientProviderModule module;
    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideSearchApiFactory(ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    /**
     * The adapter is requested on every call and no SearchApi is stored, so each get() reaches the
     * module method again with whatever adapter the provider yields.
     */
    @Override
    public SearchApi get() {
        return provideSearchApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideSearchApiFactory create(ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideSearchApiFactory(module, restAdapterProvider);
    }

    public static SearchApi provideSearchApi(ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchApi(restAdapter));
    }
}
