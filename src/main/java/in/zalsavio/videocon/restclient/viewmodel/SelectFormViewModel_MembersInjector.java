/*
 * Fills the six injected fields of SelectFormViewModel for Dagger. It stores one provider per
 * field, and injectMembers asks each provider once, in field order, writing each result straight
 * into the instance through a static helper. The fields are package-visible, so helpers in this
 * package can assign them directly. The static helpers also let a caller set a single field
 * without building an injector.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;

import javax.inject.Provider;

public final class SelectFormViewModel_MembersInjector implements MembersInjector<SelectFormViewModel> {
  /**
   * Providers are only stored and first queried in injectMembers, so creating the injector creates
   * no dependencies.
   */
  private final Provider<SessionData> _sessionDataProvider;

  private final Provider<FormApi> _formApiProvider;

  private final Provider<AppExecutors> _appExecutorsProvider;

  private final Provider<PhrFileRepository> phrFileRepositoryProvider;

  private final Provider<PdfFormRepository> _pdfFormRepositoryProvider;

  private final Provider<TaskNotifier> _taskNotifierProvider;

  public SelectFormViewModel_MembersInjector(Provider<SessionData> _sessionDataProvider,
      Provider<FormApi> _formApiProvider, Provider<AppExecutors> _appExecutorsProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<TaskNotifier> _taskNotifierProvider) {
    this._sessionDataProvider = _sessionDataProvider;
    this._formApiProvider = _formApiProvider;
    this._appExecutorsProvider = _appExecutorsProvider;
    this.phrFileRepositoryProvider = phrFileRepositoryProvider;
    this._pdfFormRepositoryProvider = _pdfFormRepositoryProvider;
    this._taskNotifierProvider = _taskNotifierProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<SelectFormViewModel> create(
      Provider<SessionData> _sessionDataProvider, Provider<FormApi> _formApiProvider,
      Provider<AppExecutors> _appExecutorsProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<TaskNotifier> _taskNotifierProvider) {
    return new SelectFormViewModel_MembersInjector(_sessionDataProvider, _formApiProvider, _appExecutorsProvider, phrFileRepositoryProvider, _pdfFormRepositoryProvider, _taskNotifierProvider);
  }

  @Override
  public void injectMembers(SelectFormViewModel instance) {
    // Each get may return a shared or a new instance, depending on how that provider is scoped.
    // The session data written here is what the SelectFormViewModel constructor reads right after
    // injection.
    inject_sessionData(instance, _sessionDataProvider.get());
    inject_formApi(instance, _formApiProvider.get());
    inject_appExecutors(instance, _appExecutorsProvider.get());
    injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    inject_pdfFormRepository(instance, _pdfFormRepositoryProvider.get());
    inject_taskNotifier(instance, _taskNotifierProvider.get());
  }

  /**
   * Each helper assigns its value without a null check, so a null from a provider leaves that
   * field null.
   */
  public static void inject_sessionData(SelectFormViewModel instance, SessionData _sessionData) {
    instance._sessionData = _sessionData;
  }

  public static void inject_formApi(SelectFormViewModel instance, FormApi _formApi) {
    instance._formApi = _formApi;
  }

  public static void inject_appExecutors(SelectFormViewModel instance, AppExecutors _appExecutors) {
    instance._appExecutors = _appExecutors;
  }

  public static void injectPhrFileRepository(SelectFormViewModel instance,
      PhrFileRepository phrFileRepository) {
    // Unlike the others, this field name has no leading underscore, which is why the helper is
    // named injectPhrFileRepository.
    instance.phrFileRepository = phrFileRepository;
  }

  public static void inject_pdfFormRepository(SelectFormViewModel instance,
      PdfFormRepository _pdfFormRepository) {
    instance._pdfFormRepository = _pdfFormRepository;
  }

  public static void inject_taskNotifier(SelectFormViewModel instance, TaskNotifier _taskNotifier) {
    instance._taskNotifier = _taskNotifier;
  }
}
