/*
 * Sets the _phrRepository field of an existing EpisodesVisitsViewModel from a single provider,
 * either through injectMembers or through the static setter that the factory also calls.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

public final class EpisodesVisitsViewModel_MembersInjector implements MembersInjector<EpisodesVisitsViewModel> {
  private final Provider<PhrRepository> _phrRepositoryProvider;

  public EpisodesVisitsViewModel_MembersInjector(
      Provider<PhrRepository> _phrRepositoryProvider) {
    this._phrRepositoryProvider = _phrRepositoryProvider;
  }

  public static MembersInjector<EpisodesVisitsViewModel> create(
      Provider<PhrRepository> _phrRepositoryProvider) {
    return new EpisodesVisitsViewModel_MembersInjector(_phrRepositoryProvider);
  }

  /**
   * Calls the provider once per call and overwrites whatever repository the constructor stored.
   */
  @Override
  public void injectMembers(EpisodesVisitsViewModel instance) {
    inject_phrRepository(instance, _phrRepositoryProvider.get());
  }

  /**
   * Assigns the argument as given, null included, so the field's earlier value is lost.
   */
  public static void inject_phrRepository(EpisodesVisitsViewModel instance,
      PhrRepository _phrRepository) {
    instance._phrRepository = _phrRepository;
  }
}
