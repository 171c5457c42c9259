package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit.client.Client;

/**
 * Supplies the Retrofit client wrapping the given OkHttpClient; the module keeps the first one it builds.
 */
public final class ClientProviderModule_ProvideClientFactory
        implements Factory<Client> {
    private final ClientProviderModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public ClientProviderModule_ProvideClientFactory(
            ClientProviderModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Client get() {
        return provideClient(module, okHttpClientProvider.get());
    }

    public static ClientProviderModule_ProvideClientFactory create(
            ClientProviderModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ClientProviderModule_ProvideClientFactory(module, okHttpClientProvider);
    }

    public static Client provideClient(
            ClientProviderModule instance, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideClient(okHttpClient));
    }
}
