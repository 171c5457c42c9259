/*
 * Exposes ClientProviderModule's UserApi provider method as a Dagger Factory. Each get() obtains a
 * RestAdapter from its provider, passes it to the module, and checks the result for null before
 * returning it.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.UserApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideUserApiFactory
        implements Factory<UserApi> {
    private final ClientProviderModule module;

    /**
     * A Provider is held instead of an adapter, so the adapter is only obtained when get() runs,
     * once per call.
     */
    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideUserApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public UserApi get() {
        return provideUserApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideUserApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideUserApiFactory(module, restAdapterProvider);
    }

    /**
     * Usable without a factory instance when the adapter is already at hand.
     * checkNotNullFromProvides throws NullPointerException if the module returns null.
     */
    public static UserApi provideUserApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserApi(restAdapter));
    }
}
