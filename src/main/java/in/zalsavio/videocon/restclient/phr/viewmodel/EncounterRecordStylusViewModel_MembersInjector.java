/*
 * Dagger members injector that fills the injectable fields of EncounterRecordStylusViewModel and
 * its RecordEditorViewModel parent from fifteen providers. The providers are stored at
 * construction, either directly or through create. Each provider is asked for a value only when
 * injectMembers runs, so every injection pulls values according to each binding's scope.
 * injectMembers first assigns the parent's fields through the parent injector's static helpers,
 * then the subclass's own field through inject_errorCompensationApi.
 */
package in.zalsavio.videocon.restclient.phr.viewmodel;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.ContentTemplateApi;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

public final class EncounterRecordStylusViewModel_MembersInjector implements MembersInjector<EncounterRecordStylusViewModel> {
  /**
   * Each field holds a provider rather than a value, so one injector can serve many view model
   * instances.
   */
  private final Provider<EpisodesRepository> mRepositoryProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Supplies the parent class's _errorCompensationApi field, which the subclass field of the same
   * name hides.
   */
  private final Provider<ErrorCompensationApi> _errorCompensationApiProvider;

  private final Provider<DictionaryRepository> mDictionaryRepositoryProvider;

  private final Provider<PdfFormRepository> _pdfFormRepositoryProvider;

  private final Provider<PhrFileRepository> phrFileRepositoryProvider;

  private final Provider<PhrApi> mPhrApiProvider;

  private final Provider<Validator> mValidatorProvider;

  private final Provider<FormApi> mFormApiProvider;

  private final Provider<ContentTemplateApi> mContentTemplateApiProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ApiUrl> mApiUrlProvider;

  /**
   * Supplies the subclass's own _errorCompensationApi. Each of the two fields gets its own get()
   * call, so whether they share one instance depends on how the binding is scoped.
   */
  private final Provider<ErrorCompensationApi> _errorCompensationApiProvider2;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers.
   */
  public EncounterRecordStylusViewModel_MembersInjector(
      Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> _errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider,
      Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider,
      Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<ErrorCompensationApi> _errorCompensationApiProvider2) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this._errorCompensationApiProvider = _errorCompensationApiProvider;
    this.mDictionaryRepositoryProvider = mDictionaryRepositoryProvider;
    this._pdfFormRepositoryProvider = _pdfFormRepositoryProvider;
    this.phrFileRepositoryProvider = phrFileRepositoryProvider;
    this.mPhrApiProvider = mPhrApiProvider;
    this.mValidatorProvider = mValidatorProvider;
    this.mFormApiProvider = mFormApiProvider;
    this.mContentTemplateApiProvider = mContentTemplateApiProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApiUrlProvider = mApiUrlProvider;
    this._errorCompensationApiProvider2 = _errorCompensationApiProvider2;
  }

  /**
   * Static factory equivalent to the constructor. Argument order must match exactly, because two
   * parameters share the ErrorCompensationApi type and a swap would still compile.
   */
  public static MembersInjector<EncounterRecordStylusViewModel> create(
      Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> _errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> _pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider,
      Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider,
      Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<ErrorCompensationApi> _errorCompensationApiProvider2) {
    return new EncounterRecordStylusViewModel_MembersInjector(mRepositoryProvider, mSessionDataProvider, mTaskNotifierProvider, appExecutorsProvider, _errorCompensationApiProvider, mDictionaryRepositoryProvider, _pdfFormRepositoryProvider, phrFileRepositoryProvider, mPhrApiProvider, mValidatorProvider, mFormApiProvider, mContentTemplateApiProvider, mGsonProvider, mApiUrlProvider, _errorCompensationApiProvider2);
  }

  /**
   * Called when the component injects a view model, which EncounterRecordStylusViewModel does at
   * the start of its constructor, so every field assigned here is set before that constructor
   * reads mSessionData.
   */
  @Override
  public void injectMembers(EncounterRecordStylusViewModel instance) {
    // Parent fields are set first through the parent injector's static helpers, with one provider
    // get() each.
    RecordEditorViewModel_MembersInjector.injectMRepository(instance, mRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    RecordEditorViewModel_MembersInjector.injectMTaskNotifier(instance, mTaskNotifierProvider.get());
    RecordEditorViewModel_MembersInjector.injectAppExecutors(instance, appExecutorsProvider.get());
    // This writes the parent's hidden _errorCompensationApi, not the subclass field that
    // executeErrorCompensationForField uses.
    RecordEditorViewModel_MembersInjector.inject_errorCompensationApi(instance, _errorCompensationApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMDictionaryRepository(instance, mDictionaryRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.inject_pdfFormRepository(instance, _pdfFormRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectMPhrApi(instance, mPhrApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMValidator(instance, mValidatorProvider.get());
    RecordEditorViewModel_MembersInjector.injectMFormApi(instance, mFormApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMContentTemplateApi(instance, mContentTemplateApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RecordEditorViewModel_MembersInjector.injectMApiUrl(instance, mApiUrlProvider.get());
    // Set last: the subclass field, which is the one EncounterRecordStylusViewModel's own code
    // reads.
    inject_errorCompensationApi(instance, _errorCompensationApiProvider2.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to share the view model's
   * package.
   */
  public static void inject_errorCompensationApi(EncounterRecordStylusViewModel instance,
      ErrorCompensationApi _errorCompensationApi) {
    instance._errorCompensationApi = _errorCompensationApi;
  }
}
