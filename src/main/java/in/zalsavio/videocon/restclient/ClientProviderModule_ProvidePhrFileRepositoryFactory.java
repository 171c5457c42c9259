/*
 * Builds a PhrFileRepository from executors, a PhrApi, an ApiUrl and SessionData through
 * ClientProviderModule.providePhrFileRepository. Providers are stored at construction and resolved
 * on each get(). The static providePhrFileRepository passes the values on and rejects a null
 * result with NullPointerException. No repository is retained between calls.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;

import javax.inject.Provider;

public final class ClientProviderModule_ProvidePhrFileRepositoryFactory
    implements Factory<PhrFileRepository> {
  private final ClientProviderModule module;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<PhrApi> phrApiProvider;
  private final Provider<ApiUrl> apiUrlProvider;
  private final Provider<SessionData> sessionDataProvider;

  public ClientProviderModule_ProvidePhrFileRepositoryFactory(ClientProviderModule module,
      Provider<AppExecutors> appExecutorsProvider, Provider<PhrApi> phrApiProvider,
      Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phrApiProvider = phrApiProvider;
    this.apiUrlProvider = apiUrlProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  /**
   * Providers run in argument order: executors, PhrApi, ApiUrl, SessionData. An exception from one
   * means the rest are skipped.
   */
  @Override
  public PhrFileRepository get() {
    return providePhrFileRepository(module, appExecutorsProvider.get(), phrApiProvider.get(),
        apiUrlProvider.get(), sessionDataProvider.get());
  }

  public static ClientProviderModule_ProvidePhrFileRepositoryFactory create(
      ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider,
      Provider<PhrApi> phrApiProvider, Provider<ApiUrl> apiUrlProvider,
      Provider<SessionData> sessionDataProvider) {
    return new ClientProviderModule_ProvidePhrFileRepositoryFactory(module, appExecutorsProvider,
        phrApiProvider, apiUrlProvider, sessionDataProvider);
  }

  /**
   * The fully qualified PhrApi parameter type is the same class as the imported PhrApi.
   */
  public static PhrFileRepository providePhrFileRepository(ClientProviderModule instance,
      AppExecutors appExecutors, in.zalsavio.videocon.restclient.api.PhrApi phrApi, ApiUrl apiUrl,
      SessionData sessionData) {
    return Preconditions.checkNotNullFromProvides(instance.providePhrFileRepository(appExecutors,
        phrApi, apiUrl, sessionData));
  }
}
