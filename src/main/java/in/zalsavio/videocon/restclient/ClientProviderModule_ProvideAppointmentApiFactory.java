package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.AppointmentApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a AppointmentApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideAppointmentApiFactory
        implements Factory<AppointmentApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideAppointmentApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public AppointmentApi get() {
        return provideAppointmentApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideAppointmentApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideAppointmentApiFactory(module, restAdapterProvider);
    }

    public static AppointmentApi provideAppointmentApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppointmentApi(restAdapter));
    }
}
