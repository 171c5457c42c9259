/*
 * Supplies the LanguageCollection from ClientProviderModule.provideLanguageCollection, which takes
 * no dependencies. get() forwards to the static provideLanguageCollection, which throws
 * NullPointerException if the module returns null. Nothing is kept between calls.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.model.LanguageCollection;

public final class ClientProviderModule_ProvideLanguageCollectionFactory implements Factory<LanguageCollection> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideLanguageCollectionFactory(ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public LanguageCollection get() {
        return provideLanguageCollection(module);
    }

    public static ClientProviderModule_ProvideLanguageCollectionFactory create(ClientProviderModule module) {
        return new ClientProviderModule_ProvideLanguageCollectionFactory(module);
    }

    /**
     * Callers that hold a module can use this directly without building a factory.
     */
    public static LanguageCollection provideLanguageCollection(ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLanguageCollection());
    }
}
