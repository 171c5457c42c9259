/*
 * Builds VisitViewModel for Dagger by passing four provided dependencies to its constructor and
 * then field-injecting PhrRepository from a separate provider. Because field injection runs after
 * construction, the repository from phrRepositoryInjectorProvider replaces the one passed to the
 * constructor. create only stores the providers; nothing is resolved until get is called, and each
 * get builds a new instance.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class VisitViewModel_Factory implements Factory<VisitViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<PhrApi> phrApiProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<PhrRepository> phrRepositoryProvider;

  /**
   * Feeds the field-injection step, separate from phrRepositoryProvider, which feeds the
   * constructor.
   */
  private final Provider<PhrRepository> phrRepositoryInjectorProvider;

  public VisitViewModel_Factory(
      Provider<Validator> validatorProvider,
      Provider<PhrApi> phrApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrRepository> phrRepositoryInjectorProvider) {
    this.validatorProvider = validatorProvider;
    this.phrApiProvider = phrApiProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.phrRepositoryProvider = phrRepositoryProvider;
    this.phrRepositoryInjectorProvider = phrRepositoryInjectorProvider;
  }

  @Override
  public VisitViewModel get() {
    // Each provider is asked once per call; whether they hand back shared objects depends on their
    // own bindings.
    VisitViewModel instance =
        newInstance(
            validatorProvider.get(),
            phrApiProvider.get(),
            sessionDataProvider.get(),
            phrRepositoryProvider.get());
    VisitViewModel_MembersInjector.injectPhrRepository(instance, phrRepositoryInjectorProvider.get());
    return instance;
  }

  public static VisitViewModel_Factory create(
      Provider<Validator> validatorProvider,
      Provider<PhrApi> phrApiProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrRepository> phrRepositoryInjectorProvider) {
    return new VisitViewModel_Factory(
        validatorProvider,
        phrApiProvider,
        sessionDataProvider,
        phrRepositoryProvider,
        phrRepositoryInjectorProvider);
  }

  /**
   * Constructs an instance without the member-injection step that get performs afterwards.
   */
  public static VisitViewModel newInstance(
      Validator aValidator,
      PhrApi aPhrApi,
      SessionData sessionData,
      PhrRepository phrRepository) {
    return new VisitViewModel(aValidator, aPhrApi, sessionData, phrRepository);
  }
}
