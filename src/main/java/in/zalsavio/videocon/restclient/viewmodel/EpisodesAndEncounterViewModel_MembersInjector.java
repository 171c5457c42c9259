/*
 * Fills the injectable fields of an existing EpisodesAndEncounterViewModel from twelve providers
 * held in final fields. The constructor and create only store the providers. injectMembers later
 * asks each provider for a value once and assigns it, in a fixed order, through one static setter
 * per field. The first value goes into a field set by
 * EpisodeEncounterViewModelBase_MembersInjector, while the other eleven use the setters here,
 * which write the view model's fields directly and so need those fields to be reachable from this
 * package. Each static setter can also be called on its own to set a single field.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;

import javax.inject.Provider;

/**
 * Holds providers, not values, so nothing is fetched until injectMembers runs, and each call to
 * injectMembers calls get on every provider again.
 */
public final class EpisodesAndEncounterViewModel_MembersInjector implements MembersInjector<EpisodesAndEncounterViewModel> {
  /**
   * Supplies the SessionData for the field set through the base class's injector. It is kept apart
   * from _sessionDataProvider, and whether the two give the same object depends on how they were
   * bound.
   */
  private final Provider<SessionData> mSessionDataProvider;

  /**
   * Supplies the EpisodesRepository that ends up in the view model's mPhrRemoteRepository field.
   */
  private final Provider<EpisodesRepository> mPhrRemoteRepositoryProvider;

  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<FormApi> _formApiProvider;

  private final Provider<PhrRepository> _phrRepositoryProvider;

  private final Provider<PdfFormRepository> _pdfFormRepositoryProvider;

  private final Provider<PhrFileRepository> phrFileRepositoryProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<PhrApi> _phrApiProvider;

  private final Provider<TaskNotifier> _taskNotifierProvider;

  private final Provider<ApiUrl> mApiUrlProvider;

  private final Provider<DictionaryRepository> mDictionaryRepositoryProvider;

  /**
   * Stores the twelve providers as given, without calling them. The parameter order must match the
   * order create passes them in, because two parameters share the type Provider<SessionData> and a
   * swap between them would still compile.
   */
  public EpisodesAndEncounterViewModel_MembersInjector(
      Provider<SessionData> mSessionDataProvider,
      Provider<EpisodesRepository> mPhrRemoteRepositoryProvider,
      Provider<SessionData> _sessionDataProvider, Provider<FormApi> _formApiProvider,
      Provider<PhrRepository> _phrRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<PhrApi> _phrApiProvider,
      Provider<TaskNotifier> _taskNotifierProvider, Provider<ApiUrl> mApiUrlProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider) {
    this.mSessionDataProvider = mSessionDataProvider;
    this.mPhrRemoteRepositoryProvider = mPhrRemoteRepositoryProvider;
    this._sessionDataProvider = _sessionDataProvider;
    this._formApiProvider = _formApiProvider;
    this._phrRepositoryProvider = _phrRepositoryProvider;
    this._pdfFormRepositoryProvider = _pdfFormRepositoryProvider;
    this.phrFileRepositoryProvider = phrFileRepositoryProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this._phrApiProvider = _phrApiProvider;
    this._taskNotifierProvider = _taskNotifierProvider;
    this.mApiUrlProvider = mApiUrlProvider;
    this.mDictionaryRepositoryProvider = mDictionaryRepositoryProvider;
  }

  /**
   * Static entry point that only forwards its twelve arguments to the constructor in the same
   * order.
   */
  public static MembersInjector<EpisodesAndEncounterViewModel> create(
      Provider<SessionData> mSessionDataProvider,
      Provider<EpisodesRepository> mPhrRemoteRepositoryProvider,
      Provider<SessionData> _sessionDataProvider, Provider<FormApi> _formApiProvider,
      Provider<PhrRepository> _phrRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<PhrApi> _phrApiProvider,
      Provider<TaskNotifier> _taskNotifierProvider, Provider<ApiUrl> mApiUrlProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider) {
    return new EpisodesAndEncounterViewModel_MembersInjector(mSessionDataProvider,
        mPhrRemoteRepositoryProvider, _sessionDataProvider, _formApiProvider, _phrRepositoryProvider, _pdfFormRepositoryProvider, phrFileRepositoryProvider, appExecutorsProvider, _phrApiProvider, _taskNotifierProvider, mApiUrlProvider, mDictionaryRepositoryProvider);
  }

  /**
   * Calls get on each provider exactly once and assigns the result. If a provider throws, the
   * sequence stops there, and the fields after it stay unset while the ones before it keep their
   * new values.
   */
  @Override
  public void injectMembers(EpisodesAndEncounterViewModel instance) {
    // This field belongs to the base class and is set through that class's injector, so the base
    // value is in place before any subclass field below.
    EpisodeEncounterViewModelBase_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    injectMPhrRemoteRepository(instance, mPhrRemoteRepositoryProvider.get());
    // A second SessionData comes from its own provider and goes into _sessionData; it is not
    // copied from the value set just above.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_formApi(instance, _formApiProvider.get());
    inject_phrRepository(instance, _phrRepositoryProvider.get());
    inject_pdfFormRepository(instance, _pdfFormRepositoryProvider.get());
    injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    inject_phrApi(instance, _phrApiProvider.get());
    inject_taskNotifier(instance, _taskNotifierProvider.get());
    injectMApiUrl(instance, mApiUrlProvider.get());
    injectMDictionaryRepository(instance, mDictionaryRepositoryProvider.get());
  }

  /**
   * Each static setter below stores its argument as is, null included, and replaces whatever the
   * field held before.
   */
  public static void injectMPhrRemoteRepository(EpisodesAndEncounterViewModel instance,
      EpisodesRepository mPhrRemoteRepository) {
    instance.mPhrRemoteRepository = mPhrRemoteRepository;
  }

  public static void inject_sessionData(EpisodesAndEncounterViewModel instance,
      SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_formApi(EpisodesAndEncounterViewModel instance, FormApi _formApi) {
    instance._formApi = _formApi;
  }

  public static void inject_phrRepository(EpisodesAndEncounterViewModel instance,
      PhrRepository _phrRepository) {
    instance._phrRepository = _phrRepository;
  }

  public static void inject_pdfFormRepository(EpisodesAndEncounterViewModel instance,
      PdfFormRepository _pdfFormRepository) {
    instance._pdfFormRepository = _pdfFormRepository;
  }

  public static void injectPhrFileRepository(EpisodesAndEncounterViewModel instance,
      PhrFileRepository phrFileRepository) {
    instance.phrFileRepository = phrFileRepository;
  }

  public static void injectAppExecutors(EpisodesAndEncounterViewModel instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void inject_phrApi(EpisodesAndEncounterViewModel instance, PhrApi _phrApi) {
    instance._phrApi = _phrApi;
  }

  public static void inject_taskNotifier(EpisodesAndEncounterViewModel instance,
      TaskNotifier _taskNotifier) {
    instance._taskNotifier = _taskNotifier;
  }

  public static void injectMApiUrl(EpisodesAndEncounterViewModel instance, ApiUrl mApiUrl) {
    instance.mApiUrl = mApiUrl;
  }

  public static void injectMDictionaryRepository(EpisodesAndEncounterViewModel instance,
      DictionaryRepository mDictionaryRepository) {
    instance.mDictionaryRepository = mDictionaryRepository;
  }
}
