/*
 * Factory that builds DictionaryLocalRepository from four providers, one for each constructor
 * argument. get pulls a value from each provider and passes them through newInstance, and create
 * is the static way to build the factory itself.
 */
package in.zalsavio.videocon.restclient.dict;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.DictionaryApi;
import in.zalsavio.videocon.restclient.model.SessionData;

import javax.inject.Provider;

public final class DictionaryLocalRepository_Factory implements Factory<DictionaryLocalRepository> {
  /**
   * Providers are stored and not resolved in the constructor, so their values are taken only when
   * get runs.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DictionaryApi> dictionaryApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<DictionaryCache> dictionaryProvider;

  public DictionaryLocalRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<DictionaryApi> dictionaryApiProvider, Provider<SessionData> sessionDataProvider,
      Provider<DictionaryCache> dictionaryProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.dictionaryApiProvider = dictionaryApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.dictionaryProvider = dictionaryProvider;
  }

  /**
   * Each call asks every provider again and builds a new repository from the values.
   */
  @Override
  public DictionaryLocalRepository get() {
    return newInstance(appExecutorsProvider.get(), dictionaryApiProvider.get(),
        sessionDataProvider.get(), dictionaryProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory.
   */
  public static DictionaryLocalRepository_Factory create(
      Provider<AppExecutors> appExecutorsProvider, Provider<DictionaryApi> dictionaryApiProvider,
      Provider<SessionData> sessionDataProvider, Provider<DictionaryCache> dictionaryProvider) {
    return new DictionaryLocalRepository_Factory(appExecutorsProvider, dictionaryApiProvider,
        sessionDataProvider, dictionaryProvider);
  }

  /**
   * Builds a repository from ready values with no providers involved, keeping the same argument
   * order as the constructor.
   */
  public static DictionaryLocalRepository newInstance(AppExecutors executors,
      DictionaryApi dictionaryApi, SessionData sessionData, DictionaryCache dictionary) {
    return new DictionaryLocalRepository(executors, dictionaryApi, sessionData, dictionary);
  }
}
