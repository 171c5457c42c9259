package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a ErrorCompensationApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideErrorCompensationApiFactory
        implements Factory<ErrorCompensationApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideErrorCompensationApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public ErrorCompensationApi get() {
        return provideErrorCompensationApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideErrorCompensationApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideErrorCompensationApiFactory(module, restAdapterProvider);
    }

    public static ErrorCompensationApi provideErrorCompensationApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideErrorCompensationApi(restAdapter));
    }
}
