/*
 * Sets the package-visible phrRepository field of an existing VisitViewModel from a provider.
 * VisitViewModel_Factory calls the static helper right after construction, so the injected value
 * overwrites the one the constructor assigned.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

public final class VisitViewModel_MembersInjector implements MembersInjector<VisitViewModel> {
  private final Provider<PhrRepository> phrRepositoryProvider;

  public VisitViewModel_MembersInjector(Provider<PhrRepository> phrRepositoryProvider) {
    this.phrRepositoryProvider = phrRepositoryProvider;
  }

  public static MembersInjector<VisitViewModel> create(Provider<PhrRepository> phrRepositoryProvider) {
    return new VisitViewModel_MembersInjector(phrRepositoryProvider);
  }

  @Override
  public void injectMembers(VisitViewModel instance) {
    // Resolves the provider on every call, so injecting twice may assign two different
    // repositories.
    injectPhrRepository(instance, phrRepositoryProvider.get());
  }

  public static void injectPhrRepository(VisitViewModel instance, PhrRepository phrRepository) {
    instance.phrRepository = phrRepository;
  }
}
