package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AppExecutors from the module, which creates them on first use and keeps them.
 */
public final class ClientProviderModule_ProvideAppExecutorsFactory
        implements Factory<AppExecutors> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideAppExecutorsFactory(
            ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public AppExecutors get() {
        return provideAppExecutors(module);
    }

    public static ClientProviderModule_ProvideAppExecutorsFactory create(
            ClientProviderModule module) {
        return new ClientProviderModule_ProvideAppExecutorsFactory(module);
    }

    public static AppExecutors provideAppExecutors(
            ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
    }
}
