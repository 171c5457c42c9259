package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.ContentTemplateApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a ContentTemplateApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideContentTemplateApiFactory
        implements Factory<ContentTemplateApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideContentTemplateApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public ContentTemplateApi get() {
        return provideContentTemplateApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideContentTemplateApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideContentTemplateApiFactory(module, restAdapterProvider);
    }

    public static ContentTemplateApi provideContentTemplateApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideContentTemplateApi(restAdapter));
    }
}
