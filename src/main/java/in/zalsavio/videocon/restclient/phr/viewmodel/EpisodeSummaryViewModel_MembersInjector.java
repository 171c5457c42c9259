/*
 * Dagger members injector for EpisodeSummaryViewModel. It keeps four providers and, on each
 * injectMembers call, fetches one value from each and writes it into the matching package-private
 * field.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;

import javax.inject.Provider;

public final class EpisodeSummaryViewModel_MembersInjector implements MembersInjector<EpisodeSummaryViewModel> {
  private final Provider<EpisodesRepository> mPhrRemoteRepositoryProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<TaskNotifier> _taskNotifierProvider;

  private final Provider<ApiUrl> _apiUrlProvider;

  /**
   * Stores the providers only; no value is fetched until injection.
   */
  public EpisodeSummaryViewModel_MembersInjector(
      Provider<EpisodesRepository> mPhrRemoteRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> _taskNotifierProvider,
      Provider<ApiUrl> _apiUrlProvider) {
    this.mPhrRemoteRepositoryProvider = mPhrRemoteRepositoryProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this._taskNotifierProvider = _taskNotifierProvider;
    this._apiUrlProvider = _apiUrlProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<EpisodeSummaryViewModel> create(
      Provider<EpisodesRepository> mPhrRemoteRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> _taskNotifierProvider,
      Provider<ApiUrl> _apiUrlProvider) {
    return new EpisodeSummaryViewModel_MembersInjector(mPhrRemoteRepositoryProvider, mSessionDataProvider, _taskNotifierProvider, _apiUrlProvider);
  }

  /**
   * Called when the component injects the view model. The view model's constructor does this
   * before reading mSessionData, so the session data is in place by then.
   */
  @Override
  public void injectMembers(EpisodeSummaryViewModel instance) {
    injectMPhrRemoteRepository(instance, mPhrRemoteRepositoryProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    inject_taskNotifier(instance, _taskNotifierProvider.get());
    inject_apiUrl(instance, _apiUrlProvider.get());
  }

  /**
   * Each static helper assigns one field directly and can also be called on its own to set a
   * single dependency.
   */
  public static void injectMPhrRemoteRepository(EpisodeSummaryViewModel instance,
      EpisodesRepository mPhrRemoteRepository) {
    instance.mPhrRemoteRepository = mPhrRemoteRepository;
  }

  public static void injectMSessionData(EpisodeSummaryViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void inject_taskNotifier(EpisodeSummaryViewModel instance,
      TaskNotifier _taskNotifier) {
    instance._taskNotifier = _taskNotifier;
  }

  public static void inject_apiUrl(EpisodeSummaryViewModel instance, ApiUrl _apiUrl) {
    instance._apiUrl = _apiUrl;
  }
}
