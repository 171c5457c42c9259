/*
 * Dagger factory for PhrSyncWrapper. Each get() takes a repository from the provider and builds a
 * new wrapper through newInstance; no field injection follows, since the only dependency goes
 * through the constructor.
 */
package in.zalsavio.videocon.restclient.util;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

public final class PhrSyncWrapper_Factory implements Factory<PhrSyncWrapper> {
  private final Provider<PhrRepository> phrRemoteRepositoryProvider;

  public PhrSyncWrapper_Factory(Provider<PhrRepository> phrRemoteRepositoryProvider) {
    this.phrRemoteRepositoryProvider = phrRemoteRepositoryProvider;
  }

  @Override
  public PhrSyncWrapper get() {
    return newInstance(phrRemoteRepositoryProvider.get());
  }

  public static PhrSyncWrapper_Factory create(
      Provider<PhrRepository> phrRemoteRepositoryProvider) {
    return new PhrSyncWrapper_Factory(phrRemoteRepositoryProvider);
  }

  public static PhrSyncWrapper newInstance(PhrRepository phrRemoteRepository) {
    return new PhrSyncWrapper(phrRemoteRepository);
  }
}
