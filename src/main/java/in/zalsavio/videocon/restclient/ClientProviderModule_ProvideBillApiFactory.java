package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.BillApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a BillApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideBillApiFactory
        implements Factory<BillApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideBillApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public BillApi get() {
        return provideBillApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideBillApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideBillApiFactory(module, restAdapterProvider);
    }

    public static BillApi provideBillApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillApi(restAdapter));
    }
}
