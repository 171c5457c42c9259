/*
 * Wires DiagnosisViewModel's two injected fields from providers. create wraps the providers. Each
 * injectMembers call draws one value from each provider and assigns the repository and then the
 * session data through the static helpers. The helpers write the package-private fields directly,
 * which works because this class shares the view model's package.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

public final class DiagnosisViewModel_MembersInjector implements MembersInjector<DiagnosisViewModel> {
  private final Provider<PhrRepository> mPhrRepositoryProvider;

  private final Provider<SessionData> mSessionDataProvider;

  public DiagnosisViewModel_MembersInjector(
      Provider<PhrRepository> mPhrRepositoryProvider,
      Provider<SessionData> mSessionDataProvider) {
    this.mPhrRepositoryProvider = mPhrRepositoryProvider;
    this.mSessionDataProvider = mSessionDataProvider;
  }

  public static MembersInjector<DiagnosisViewModel> create(
      Provider<PhrRepository> mPhrRepositoryProvider,
      Provider<SessionData> mSessionDataProvider) {
    return new DiagnosisViewModel_MembersInjector(mPhrRepositoryProvider, mSessionDataProvider);
  }

  @Override
  public void injectMembers(DiagnosisViewModel instance) {
    // A fresh get() is made on every injection, so whether view models share one repository
    // depends on how the provider is scoped.
    injectMPhrRepository(instance, mPhrRepositoryProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
  }

  public static void injectMPhrRepository(DiagnosisViewModel instance,
      PhrRepository mPhrRepository) {
    instance.mPhrRepository = mPhrRepository;
  }

  public static void injectMSessionData(DiagnosisViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }
}
