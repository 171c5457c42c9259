/*
 * Produces a PhrRepository by resolving executors, Gson, the AppDatabase and ApiUrl and handing
 * them to ClientProviderModule.providePhrRepository. The constructor or create stores the module
 * and the four providers. get() resolves them and calls the static providePhrRepository, which
 * throws NullPointerException if the module returns null. Nothing is cached here, so each get()
 * builds through the module again.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.repository.AppDatabase;
import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

public final class ClientProviderModule_ProvidePhrRepositoryFactory
    implements Factory<PhrRepository> {
  private final ClientProviderModule module;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<AppDatabase> dbProvider;
  private final Provider<ApiUrl> apiUrlProvider;

  public ClientProviderModule_ProvidePhrRepositoryFactory(ClientProviderModule module,
      Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider,
      Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.gsonProvider = gsonProvider;
    this.dbProvider = dbProvider;
    this.apiUrlProvider = apiUrlProvider;
  }

  /**
   * Providers are called left to right in the module method's parameter order (executors, Gson,
   * database, ApiUrl). An exception from one means the later ones are never asked.
   */
  @Override
  public PhrRepository get() {
    return providePhrRepository(module, appExecutorsProvider.get(), gsonProvider.get(),
        dbProvider.get(), apiUrlProvider.get());
  }

  public static ClientProviderModule_ProvidePhrRepositoryFactory create(ClientProviderModule module,
      Provider<AppExecutors> appExecutorsProvider, Provider<Gson> gsonProvider,
      Provider<AppDatabase> dbProvider, Provider<ApiUrl> apiUrlProvider) {
    return new ClientProviderModule_ProvidePhrRepositoryFactory(module, appExecutorsProvider,
        gsonProvider, dbProvider, apiUrlProvider);
  }

  public static PhrRepository providePhrRepository(ClientProviderModule instance,
      AppExecutors appExecutors, Gson gson, AppDatabase db, ApiUrl apiUrl) {
    return Preconditions.checkNotNullFromProvides(instance.providePhrRepository(appExecutors, gson,
        db, apiUrl));
  }
}
