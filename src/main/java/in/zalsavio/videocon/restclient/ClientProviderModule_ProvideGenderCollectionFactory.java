/*
 * Hands out the module's GenderCollection. get() calls the static provideGenderCollection, which
 * asks ClientProviderModule for the value and throws NullPointerException instead of returning
 * null. Nothing is cached, so each get() reaches the module again.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.GenderCollection;

public final class ClientProviderModule_ProvideGenderCollectionFactory implements Factory<GenderCollection> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideGenderCollectionFactory(ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public GenderCollection get() {
        return provideGenderCollection(module);
    }

    public static ClientProviderModule_ProvideGenderCollectionFactory create(ClientProviderModule module) {
        return new ClientProviderModule_ProvideGenderCollectionFactory(module);
    }

    /**
     * Takes no dependencies, so the module alone decides whether repeated calls return one shared
     * collection.
     */
    public static GenderCollection provideGenderCollection(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideGenderCollection());
    }
}
