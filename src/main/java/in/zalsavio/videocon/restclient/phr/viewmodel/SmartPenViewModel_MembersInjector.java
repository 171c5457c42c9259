/*
 * Fills the two dependency fields of a SmartPenViewModel for Dagger. The constructor keeps a
 * Provider for each field, and injectMembers takes one value from each Provider and writes it
 * through the matching static setter. Until this runs both fields are null, which is why the view
 * model checks mSessionData for null before reading preferences.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;

import javax.inject.Provider;

public final class SmartPenViewModel_MembersInjector implements MembersInjector<SmartPenViewModel> {
  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<EpisodesRepository> mEpisodesRemoteRepositoryProvider;

  public SmartPenViewModel_MembersInjector(Provider<SessionData> mSessionDataProvider,
      Provider<EpisodesRepository> mEpisodesRemoteRepositoryProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mEpisodesRemoteRepositoryProvider = mEpisodesRemoteRepositoryProvider;
  }

  public static MembersInjector<SmartPenViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<EpisodesRepository> mEpisodesRemoteRepositoryProvider) {
    return new SmartPenViewModel_MembersInjector(mSessionDataProvider, mEpisodesRemoteRepositoryProvider);
  }

  /**
   * Session data is set before the episodes repository. If the session Provider throws, neither
   * field is assigned.
   */
  @Override
  public void injectMembers(SmartPenViewModel instance) {
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMEpisodesRemoteRepository(instance, mEpisodesRemoteRepositoryProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument leaves the field null and the view model
   * falls back to its 0 preference result.
   */
  public static void injectMSessionData(SmartPenViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMEpisodesRemoteRepository(SmartPenViewModel instance,
      EpisodesRepository mEpisodesRemoteRepository) {
    instance.mEpisodesRemoteRepository = mEpisodesRemoteRepository;
  }
}
