package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.FormApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a FormApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideFormApiFactory
        implements Factory<FormApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideFormApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public FormApi get() {
        return provideFormApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideFormApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideFormApiFactory(module, restAdapterProvider);
    }

    public static FormApi provideFormApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideFormApi(restAdapter));
    }
}
