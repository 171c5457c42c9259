package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.ConversationApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Creates a ConversationApi from the module and the current RestAdapter on every get.
 */
public final class ClientProviderModule_ProvideConversationApiFactory
        implements Factory<ConversationApi> {
    private final ClientProviderModule module;

    private final Provider<RestAdapter> restAdapterProvider;

    public ClientProviderModule_ProvideConversationApiFactory(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public ConversationApi get() {
        return provideConversationApi(module, restAdapterProvider.get());
    }

    public static ClientProviderModule_ProvideConversationApiFactory create(
            ClientProviderModule module, Provider<RestAdapter> restAdapterProvider) {
        return new ClientProviderModule_ProvideConversationApiFactory(module, restAdapterProvider);
    }

    public static ConversationApi provideConversationApi(
            ClientProviderModule instance, RestAdapter restAdapter) {
        return Preconditions.checkNotNullFromProvides(instance.provideConversationApi(restAdapter));
    }
}
