package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.CountryApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a CountryApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideCountryApiFactory
        implements Factory<CountryApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideCountryApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public CountryApi get() {
        return provideCountryApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideCountryApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideCountryApiFactory(module, restAdapterProvider);
    }

    public static CountryApi provideCountryApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideCountryApi(restAdapter));
    }
}
