package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.DictionaryApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a DictionaryApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideDictionaryApiFactory
        implements Factory<DictionaryApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideDictionaryApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public DictionaryApi get() {
        return provideDictionaryApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideDictionaryApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideDictionaryApiFactory(module, restAdapterProvider);
    }

    public static DictionaryApi provideDictionaryApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideDictionaryApi(restAdapter));
    }
}
