/*
 * Fills a FormEncounterViewModel's injectable fields from Providers that it holds from
 * construction. injectMembers calls get on each provider once per call: it writes the session data
 * first through the base class's injector, then the six fields declared in the view model. The
 * static inject methods assign the view model's package-private fields directly, which works
 * because both classes share a package. Each one can also be called alone to set a single field.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.viewmodel.EpisodeEncounterViewModelBase_MembersInjector;

import javax.inject.Provider;

public final class FormEncounterViewModel_MembersInjector implements MembersInjector<FormEncounterViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<FormInstanceEpisodeRepository> mEpisodeRepositoryProvider;

  private final Provider<PhrFileRepository> phrFileRepositoryProvider;

  private final Provider<ApiUrl> mApiUrlProvider;

  private final Provider<FormDataApplicationApi> mApplicationApiProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public FormEncounterViewModel_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<FormInstanceEpisodeRepository> mEpisodeRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.mEpisodeRepositoryProvider = mEpisodeRepositoryProvider;
    this.phrFileRepositoryProvider = phrFileRepositoryProvider;
    this.mApiUrlProvider = mApiUrlProvider;
    this.mApplicationApiProvider = mApplicationApiProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<FormEncounterViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<FormInstanceEpisodeRepository> mEpisodeRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider) {
    return new FormEncounterViewModel_MembersInjector(mSessionDataProvider, mTaskNotifierProvider,
        appExecutorsProvider, mEpisodeRepositoryProvider, phrFileRepositoryProvider, mApiUrlProvider, mApplicationApiProvider);
  }

  @Override
  public void injectMembers(FormEncounterViewModel instance) {
    // Session data goes first because the view model's constructor reads it right after injection
    // to choose its practice.
    EpisodeEncounterViewModelBase_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectMEpisodeRepository(instance, mEpisodeRepositoryProvider.get());
    injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    injectMApiUrl(instance, mApiUrlProvider.get());
    injectMApplicationApi(instance, mApplicationApiProvider.get());
  }

  /**
   * Each of these setters overwrites its field unconditionally, even with null.
   */
  public static void injectMTaskNotifier(FormEncounterViewModel instance, TaskNotifier mTaskNotifier) {
    instance.mTaskNotifier = mTaskNotifier;
  }

  public static void injectAppExecutors(FormEncounterViewModel instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectMEpisodeRepository(FormEncounterViewModel instance,
      FormInstanceEpisodeRepository mEpisodeRepository) {
    instance.mEpisodeRepository = mEpisodeRepository;
  }

  public static void injectPhrFileRepository(FormEncounterViewModel instance,
      PhrFileRepository phrFileRepository) {
    instance.phrFileRepository = phrFileRepository;
  }

  public static void injectMApiUrl(FormEncounterViewModel instance, ApiUrl mApiUrl) {
    instance.mApiUrl = mApiUrl;
  }

  public static void injectMApplicationApi(FormEncounterViewModel instance,
      FormDataApplicationApi mApplicationApi) {
    instance.mApplicationApi = mApplicationApi;
  }
}
