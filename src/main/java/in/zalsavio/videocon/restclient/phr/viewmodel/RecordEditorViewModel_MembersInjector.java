/*
 * Fills the dependency fields of a RecordEditorViewModel for Dagger. The constructor keeps
 * fourteen Providers, one per field. injectMembers then takes one value from each Provider and
 * passes it to a static setter that assigns the matching field directly. The setters can also be
 * called on their own to set a single field, for example in a test. Nothing is cached here, so
 * every injectMembers call asks each Provider again, and the Provider decides whether that returns
 * a shared object or a new one.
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

/**
 * Each setter writes its view-model field directly, which the language allows only because the
 * fields are not private and this class sits in the view model's package.
 */
public final class RecordEditorViewModel_MembersInjector implements MembersInjector<RecordEditorViewModel> {
  private final Provider<EpisodesRepository> mRepositoryProvider;

  private final Provider<SessionData> mSessionDataProvider;

  private final Provider<TaskNotifier> mTaskNotifierProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<ErrorCompensationApi> errorCompensationApiProvider;

  private final Provider<DictionaryRepository> mDictionaryRepositoryProvider;

  private final Provider<PdfFormRepository> pdfFormRepositoryProvider;

  private final Provider<PhrFileRepository> phrFileRepositoryProvider;

  private final Provider<PhrApi> mPhrApiProvider;

  private final Provider<Validator> mValidatorProvider;

  private final Provider<FormApi> mFormApiProvider;

  private final Provider<ContentTemplateApi> mContentTemplateApiProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<ApiUrl> mApiUrlProvider;

  /**
   * Stores the providers without calling get, so building the injector creates no dependency. A
   * null provider is not rejected here and fails only later, in injectMembers, with a
   * NullPointerException.
   */
  public RecordEditorViewModel_MembersInjector(Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider, Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider, Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider, Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mSessionDataProvider = mSessionDataProvider;
    this.mTaskNotifierProvider = mTaskNotifierProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.errorCompensationApiProvider = errorCompensationApiProvider;
    this.mDictionaryRepositoryProvider = mDictionaryRepositoryProvider;
    this.pdfFormRepositoryProvider = pdfFormRepositoryProvider;
    this.phrFileRepositoryProvider = phrFileRepositoryProvider;
    this.mPhrApiProvider = mPhrApiProvider;
    this.mValidatorProvider = mValidatorProvider;
    this.mFormApiProvider = mFormApiProvider;
    this.mContentTemplateApiProvider = mContentTemplateApiProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApiUrlProvider = mApiUrlProvider;
  }

  /**
   * Static factory that passes its fourteen providers, in the same order, to the constructor. It
   * adds no checks or defaults of its own.
   */
  public static MembersInjector<RecordEditorViewModel> create(
      Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider, Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider, Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider, Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider) {
    return new RecordEditorViewModel_MembersInjector(mRepositoryProvider, mSessionDataProvider, mTaskNotifierProvider, appExecutorsProvider, errorCompensationApiProvider, mDictionaryRepositoryProvider, pdfFormRepositoryProvider, phrFileRepositoryProvider, mPhrApiProvider, mValidatorProvider, mFormApiProvider, mContentTemplateApiProvider, mGsonProvider, mApiUrlProvider);
  }

  /**
   * Fields are set in declaration order, one Provider.get call per field. If, say, the fifth
   * Provider throws, the first four fields are already assigned and the remaining ten stay
   * untouched, leaving the view model half-injected.
   */
  @Override
  public void injectMembers(RecordEditorViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
    injectMSessionData(instance, mSessionDataProvider.get());
    injectMTaskNotifier(instance, mTaskNotifierProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    inject_errorCompensationApi(instance, errorCompensationApiProvider.get());
    injectMDictionaryRepository(instance, mDictionaryRepositoryProvider.get());
    inject_pdfFormRepository(instance, pdfFormRepositoryProvider.get());
    injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    injectMPhrApi(instance, mPhrApiProvider.get());
    injectMValidator(instance, mValidatorProvider.get());
    injectMFormApi(instance, mFormApiProvider.get());
    injectMContentTemplateApi(instance, mContentTemplateApiProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectMApiUrl(instance, mApiUrlProvider.get());
  }

  /**
   * Like every setter below, this assigns without a null check, so a null argument simply leaves
   * the field null on the view model.
   */
  public static void injectMRepository(RecordEditorViewModel instance,
      EpisodesRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectMSessionData(RecordEditorViewModel instance, SessionData mSessionData) {
    instance.mSessionData = mSessionData;
  }

  public static void injectMTaskNotifier(RecordEditorViewModel instance,
      TaskNotifier mTaskNotifier) {
    instance.mTaskNotifier = mTaskNotifier;
  }

  public static void injectAppExecutors(RecordEditorViewModel instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  /**
   * The target field name starts with an underscore, unlike most others. A renamed field on the
   * view model must be matched here, or this assignment no longer compiles.
   */
  public static void inject_errorCompensationApi(RecordEditorViewModel instance,
      ErrorCompensationApi errorCompensationApi) {
    instance._errorCompensationApi = errorCompensationApi;
  }

  public static void injectMDictionaryRepository(RecordEditorViewModel instance,
      DictionaryRepository mDictionaryRepository) {
    instance.mDictionaryRepository = mDictionaryRepository;
  }

  /**
   * Writes _pdfFormRepository, the other underscore-prefixed field, by the same direct assignment.
   */
  public static void inject_pdfFormRepository(RecordEditorViewModel instance,
      PdfFormRepository pdfFormRepository) {
    instance._pdfFormRepository = pdfFormRepository;
  }

  public static void injectPhrFileRepository(RecordEditorViewModel instance,
      PhrFileRepository phrFileRepository) {
    instance.phrFileRepository = phrFileRepository;
  }

  public static void injectMPhrApi(RecordEditorViewModel instance, PhrApi mPhrApi) {
    instance.mPhrApi = mPhrApi;
  }

  public static void injectMValidator(RecordEditorViewModel instance, Validator mValidator) {
    instance.mValidator = mValidator;
  }

  public static void injectMFormApi(RecordEditorViewModel instance, FormApi mFormApi) {
    instance.mFormApi = mFormApi;
  }

  public static void injectMContentTemplateApi(RecordEditorViewModel instance,
      ContentTemplateApi mContentTemplateApi) {
    instance.mContentTemplateApi = mContentTemplateApi;
  }

  /**
   * The Gson instance comes from the shared provider, so the view model uses whatever
   * configuration that provider sets up.
   */
  public static void injectMGson(RecordEditorViewModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * This is the last setter that injectMembers calls, so mApiUrl is the final field to be filled.
   */
  public static void injectMApiUrl(RecordEditorViewModel instance, ApiUrl mApiUrl) {
    instance.mApiUrl = mApiUrl;
  }
}
