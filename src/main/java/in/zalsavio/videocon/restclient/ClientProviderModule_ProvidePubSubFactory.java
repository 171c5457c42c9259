/*
 * Supplies the PubSub instance from ClientProviderModule.providePubSub, which takes no
 * dependencies. get() forwards to the static providePubSub, which turns a null result into a
 * NullPointerException. Nothing is cached between calls.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.messaging.PubSub;

public final class ClientProviderModule_ProvidePubSubFactory implements Factory<PubSub> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvidePubSubFactory(ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public PubSub get() {
        return providePubSub(module);
    }

    public static ClientProviderModule_ProvidePubSubFactory create(ClientProviderModule module) {
        return new ClientProviderModule_ProvidePubSubFactory(module);
    }

    public static PubSub providePubSub(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePubSub());
    }
}
