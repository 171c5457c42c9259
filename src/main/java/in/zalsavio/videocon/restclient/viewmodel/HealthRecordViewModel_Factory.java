/*
 * Dagger factory for HealthRecordViewModel. It holds four providers and, on each get, asks each
 * one for a value and passes them to the constructor through newInstance, in the constructor's
 * order: validator, session data, repository, then API.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class HealthRecordViewModel_Factory implements Factory<HealthRecordViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<PhrRepository> phrRepositoryProvider;

  private final Provider<PhrApi> phrApiProvider;

  /**
   * Only stores the providers; no dependency is resolved here.
   */
  public HealthRecordViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrApi> phrApiProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.phrRepositoryProvider = phrRepositoryProvider;
    this.phrApiProvider = phrApiProvider;
  }

  @Override
  public HealthRecordViewModel get() {
    // Builds a new instance on every call. The argument order must match the constructor's
    // parameter order, because the validator and session data are not interchangeable with the
    // repository and API.
    return newInstance(
        validatorProvider.get(),
        sessionDataProvider.get(),
        phrRepositoryProvider.get(),
        phrApiProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static HealthRecordViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrApi> phrApiProvider) {
    return new HealthRecordViewModel_Factory(
        validatorProvider, sessionDataProvider, phrRepositoryProvider, phrApiProvider);
  }

  /** Proxies {@link HealthRecordViewModel#HealthRecordViewModel(Validator, SessionData, PhrRepository, PhrApi)}. */
  public static HealthRecordViewModel newInstance(
      Validator validator,
      SessionData sessionData,
      PhrRepository phrRepository,
      PhrApi phrApi) {
    // Direct constructor call, kept apart from get so a caller that already holds the four values
    // can skip the providers.
    return new HealthRecordViewModel(validator, sessionData, phrRepository, phrApi);
  }
}
