/*
 * Creates a PdfFormRepository by collecting six dependencies (executors, database, FormApi, Gson,
 * ApiUrl and SessionData) and passing them to ClientProviderModule.providePdfFormRepository. The
 * module and providers are fixed at construction. get() resolves each provider, then the static
 * providePdfFormRepository calls the module and throws NullPointerException if it returns null.
 * Nothing is stored between calls, so repeated get() calls rerun the module method.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.AppDatabase;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;

import javax.inject.Provider;

public final class ClientProviderModule_ProvidePdfFormRepositoryFactory
    implements Factory<PdfFormRepository> {
  private final ClientProviderModule module;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<AppDatabase> dbProvider;
  private final Provider<FormApi> formApiProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ApiUrl> apiUrlProvider;
  private final Provider<SessionData> sessionDataProvider;

  public ClientProviderModule_ProvidePdfFormRepositoryFactory(ClientProviderModule module,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> dbProvider,
      Provider<FormApi> formApiProvider, Provider<Gson> gsonProvider,
      Provider<ApiUrl> apiUrlProvider, Provider<SessionData> sessionDataProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.formApiProvider = formApiProvider;
    this.gsonProvider = gsonProvider;
    this.apiUrlProvider = apiUrlProvider;
    this.sessionDataProvider = sessionDataProvider;
  }

  /**
   * Arguments are evaluated left to right, so providers run in the order executors, database,
   * FormApi, Gson, ApiUrl, SessionData. A provider that throws stops the later ones from being
   * reached, and the repository is not built.
   */
  @Override
  public PdfFormRepository get() {
    return providePdfFormRepository(module, appExecutorsProvider.get(), dbProvider.get(),
        formApiProvider.get(), gsonProvider.get(), apiUrlProvider.get(), sessionDataProvider.get());
  }

  public static ClientProviderModule_ProvidePdfFormRepositoryFactory create(
      ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider, Provider<FormApi> formApiProvider,
      Provider<Gson> gsonProvider, Provider<ApiUrl> apiUrlProvider,
      Provider<SessionData> sessionDataProvider) {
    return new ClientProviderModule_ProvidePdfFormRepositoryFactory(module, appExecutorsProvider,
        dbProvider, formApiProvider, gsonProvider, apiUrlProvider, sessionDataProvider);
  }

  /**
   * Callers that already hold the six values can skip the provider layer and call this directly.
   */
  public static PdfFormRepository providePdfFormRepository(ClientProviderModule instance,
      AppExecutors appExecutors, AppDatabase db, FormApi formApi, Gson gson, ApiUrl apiUrl,
      SessionData sessionData) {
    return Preconditions.checkNotNullFromProvides(instance.providePdfFormRepository(appExecutors, db,
        formApi, gson, apiUrl, sessionData));
  }
}
