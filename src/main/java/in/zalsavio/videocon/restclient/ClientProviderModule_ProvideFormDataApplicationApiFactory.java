package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a FormDataApplicationApi from the RestAdapter binding on every get.
 */
public final class ClientProviderModule_ProvideFormDataApplicationApiFactory
        implements Factory<FormDataApplicationApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> phrRestAdapterProvider;

    public ClientProviderModule_ProvideFormDataApplicationApiFactory(
            ClientProviderModule module, Provider<RestAdapter> phrRestAdapterProvider) {
        this.module = module;
        this.phrRestAdapterProvider = phrRestAdapterProvider;
    }

    @Override
    public FormDataApplicationApi get() {
        return provideFormDataApplicationApi(module, phrRestAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideFormDataApplicationApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> phrRestAdapterProvider) {
        return new ClientProviderModule_ProvideFormDataApplicationApiFactory(module, phrRestAdapterProvider);
    }

    public static FormDataApplicationApi provideFormDataApplicationApi(
            ClientProviderModule instance, RestAdapter phrRestAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideFormDataApplicationApi(phrRestAdapter));
    }
}
