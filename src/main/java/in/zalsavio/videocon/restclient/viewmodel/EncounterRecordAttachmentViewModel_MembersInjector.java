/*
 * Copies the API URL settings and the episodes repository into an
 * EncounterRecordAttachmentViewModel. The constructor and create only keep the two providers.
 * injectMembers reads both at call time and hands each value to its own static setter, first the
 * API URL, then the repository. Either setter can be used alone.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;

import javax.inject.Provider;

public final class EncounterRecordAttachmentViewModel_MembersInjector implements MembersInjector<EncounterRecordAttachmentViewModel> {
  private final Provider<ApiUrl> mApiUrlProvider;

  private final Provider<EpisodesRepository> mPhrRemoteRepositoryProvider;

  public EncounterRecordAttachmentViewModel_MembersInjector(Provider<ApiUrl> mApiUrlProvider,
      Provider<EpisodesRepository> mPhrRemoteRepositoryProvider) {
    this.mApiUrlProvider = mApiUrlProvider;
    this.mPhrRemoteRepositoryProvider = mPhrRemoteRepositoryProvider;
  }

  public static MembersInjector<EncounterRecordAttachmentViewModel> create(
      Provider<ApiUrl> mApiUrlProvider, Provider<EpisodesRepository> mPhrRemoteRepositoryProvider) {
    return new EncounterRecordAttachmentViewModel_MembersInjector(mApiUrlProvider, mPhrRemoteRepositoryProvider);
  }

  @Override
  public void injectMembers(EncounterRecordAttachmentViewModel instance) {
    // get runs on each provider at every injection, so the binding decides whether the instance is
    // shared or new.
    injectMApiUrl(instance, mApiUrlProvider.get());
    injectMPhrRemoteRepository(instance, mPhrRemoteRepositoryProvider.get());
  }

  public static void injectMApiUrl(EncounterRecordAttachmentViewModel instance, ApiUrl mApiUrl) {
    instance.mApiUrl = mApiUrl;
  }

  public static void injectMPhrRemoteRepository(EncounterRecordAttachmentViewModel instance,
      EpisodesRepository mPhrRemoteRepository) {
    instance.mPhrRemoteRepository = mPhrRemoteRepository;
  }
}
