/*
 * Assembles a MyPatientsRepository from five injected dependencies via
 * ClientProviderModule.provideMyPatientsRepository. The constructor or create keeps the module and
 * the providers for the executors, database, UserApi, SessionData and Gson. get() resolves these
 * and hands them to the static provideMyPatientsRepository, which null-checks the module's result.
 * This class holds no repository itself, so each get() runs the module method again.
 */
package in.zalsavio.videocon.restclient;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.AppDatabase;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;

import javax.inject.Provider;

public final class ClientProviderModule_ProvideMyPatientsRepositoryFactory
    implements Factory<MyPatientsRepository> {
  private final ClientProviderModule module;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<AppDatabase> dbProvider;
  private final Provider<UserApi> userApiProvider;
  private final Provider<SessionData> sessionDataProvider;
  private final Provider<Gson> gsonProvider;

  public ClientProviderModule_ProvideMyPatientsRepositoryFactory(ClientProviderModule module,
      Provider<AppExecutors> appExecutorsProvider, Provider<AppDatabase> dbProvider,
      Provider<UserApi> userApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.userApiProvider = userApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each provider's get() runs in argument order: executors, database, UserApi, SessionData, then
   * Gson. An exception from an earlier provider means the later ones are never asked.
   */
  @Override
  public MyPatientsRepository get() {
    return provideMyPatientsRepository(module, appExecutorsProvider.get(), dbProvider.get(),
        userApiProvider.get(), sessionDataProvider.get(), gsonProvider.get());
  }

  /**
   * Static equivalent of the constructor; the parameters are stored unchanged.
   */
  public static ClientProviderModule_ProvideMyPatientsRepositoryFactory create(
      ClientProviderModule module, Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider, Provider<UserApi> userApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<Gson> gsonProvider) {
    return new ClientProviderModule_ProvideMyPatientsRepositoryFactory(module,
        appExecutorsProvider, dbProvider, userApiProvider, sessionDataProvider, gsonProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static MyPatientsRepository provideMyPatientsRepository(ClientProviderModule instance,
      AppExecutors appExecutors, AppDatabase db, UserApi userApi, SessionData sessionData,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyPatientsRepository(appExecutors,
        db, userApi, sessionData, gson));
  }
}
