package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.ConferenceApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a ConferenceApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideConferenceApiFactory
        implements Factory<ConferenceApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideConferenceApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public ConferenceApi get() {
        return provideConferenceApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideConferenceApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideConferenceApiFactory(module, restAdapterProvider);
    }

    public static ConferenceApi provideConferenceApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideConferenceApi(restAdapter));
    }
}
