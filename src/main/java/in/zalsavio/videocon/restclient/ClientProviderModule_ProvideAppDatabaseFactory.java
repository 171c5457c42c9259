package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.repository.AppDatabase;

/**
 * Supplies the AppDatabase from the module; the module builds it once and hands out the same one.
 */
public final class ClientProviderModule_ProvideAppDatabaseFactory
        implements Factory<AppDatabase> {
    private final ClientProviderModule module;

    public ClientProviderModule_ProvideAppDatabaseFactory(
            ClientProviderModule module) {
        this.module = module;
    }

    @Override
    public AppDatabase get() {
        return provideAppDatabase(module);
    }

    public static ClientProviderModule_ProvideAppDatabaseFactory create(
            ClientProviderModule module) {
        return new ClientProviderModule_ProvideAppDatabaseFactory(module);
    }

    public static AppDatabase provideAppDatabase(
            ClientProviderModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase());
    }
}
