/*
 * Builds an EpisodesVisitsViewModel in two steps. First the constructor gets a Validator,
 * SessionData and PhrRepository from three providers. Then the _phrRepository field is set again
 * from a fourth provider through EpisodesVisitsViewModel_MembersInjector. Because that field write
 * comes last, the repository from _phrRepositoryProvider replaces the one passed to the
 * constructor.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.internal.Factory;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class EpisodesVisitsViewModel_Factory implements Factory<EpisodesVisitsViewModel> {
  private final Provider<Validator> validatorProvider;

  private final Provider<SessionData> sessionDataProvider;

  private final Provider<PhrRepository> phrRepositoryProvider;

  private final Provider<PhrRepository> _phrRepositoryProvider;

  public EpisodesVisitsViewModel_Factory(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider,
      Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrRepository> _phrRepositoryProvider) {
    this.validatorProvider = validatorProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.phrRepositoryProvider = phrRepositoryProvider;
    this._phrRepositoryProvider = _phrRepositoryProvider;
  }

  /**
   * Calls each of the four providers once per instance. All constructor work, including reading
   * the session user, finishes before the field is overwritten.
   */
  @Override
  public EpisodesVisitsViewModel get() {
    EpisodesVisitsViewModel instance = newInstance(validatorProvider.get(), sessionDataProvider.get(), phrRepositoryProvider.get());
    EpisodesVisitsViewModel_MembersInjector.inject_phrRepository(instance, _phrRepositoryProvider.get());
    return instance;
  }

  /**
   * Only stores the four providers; none of them is called until get runs.
   */
  public static EpisodesVisitsViewModel_Factory create(Provider<Validator> validatorProvider,
      Provider<SessionData> sessionDataProvider, Provider<PhrRepository> phrRepositoryProvider,
      Provider<PhrRepository> _phrRepositoryProvider) {
    return new EpisodesVisitsViewModel_Factory(validatorProvider, sessionDataProvider, phrRepositoryProvider, _phrRepositoryProvider);
  }

  /**
   * Builds through the constructor only, so the later field injection is skipped and the
   * constructor's repository stays in place.
   */
  public static EpisodesVisitsViewModel newInstance(Validator validator, SessionData sessionData,
      PhrRepository phrRepository) {
    return new EpisodesVisitsViewModel(validator, sessionData, phrRepository);
  }
}
