/*
 * Supplies the Gson instance from ClientProviderModule.provideGson. get() forwards to the static
 * provideGson, which rejects a null result with NullPointerException. Nothing is cached here, so
 * every get() calls the module method again.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProviderModule_ProvideGsonFactory implements Factory<Gson> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideGsonFactory(ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static ClientProviderModule_ProvideGsonFactory create(ClientProviderModule module) {
        return new ClientProviderModule_ProvideGsonFactory(module);
    }

    public static Gson provideGson(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGson());
    }
}
