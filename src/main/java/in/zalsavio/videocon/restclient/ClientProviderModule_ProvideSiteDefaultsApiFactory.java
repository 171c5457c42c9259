/*
 * Turns ClientProviderModule's SiteDefaultsApi provider method into a Dagger Factory. get() first
 * pulls a RestAdapter from the injected provider, then hands it to the module and rejects a null
 * result. A fresh adapter lookup happens on every get().
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ClientProviderModule_ProvideSiteDefaultsApiFactory
        implements Factory<SiteDefaultsApi> {
    private final ClientProviderModule module;

    /**
     * This is resolved inside get() rather than in the constructor, so no adapter is requested
     * until an API instance is needed.
     */
    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideSiteDefaultsApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public SiteDefaultsApi get() {
        return provideSiteDefaultsApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideSiteDefaultsApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideSiteDefaultsApiFactory(module, restAdapterProvider);
    }

    /**
     * The caller supplies the adapter already resolved. A null return from the module fails here
     * with NullPointerException.
     */
    public static SiteDefaultsApi provideSiteDefaultsApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideSiteDefaultsApi(restAdapter));
    }
}
