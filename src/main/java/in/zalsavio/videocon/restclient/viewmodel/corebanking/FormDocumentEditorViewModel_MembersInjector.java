package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.ContentTemplateApi;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Provider;

/**
 * Fills the injected fields of FormDocumentEditorViewModel: the fourteen inherited from RecordEditorViewModel, through
 * its injector, then the form-instance repository and the application API declared here.
 */
public final class FormDocumentEditorViewModel_MembersInjector implements MembersInjector<FormDocumentEditorViewModel> {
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

  private final Provider<FormInstanceEpisodeRepository> mFormInstanceRepositoryProvider;

  private final Provider<FormDataApplicationApi> mApplicationApiProvider;

  public FormDocumentEditorViewModel_MembersInjector(
      Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider,
      Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider,
      Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<FormInstanceEpisodeRepository> mFormInstanceRepositoryProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider) {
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
    this.mFormInstanceRepositoryProvider = mFormInstanceRepositoryProvider;
    this.mApplicationApiProvider = mApplicationApiProvider;
  }

  public static MembersInjector<FormDocumentEditorViewModel> create(
      Provider<EpisodesRepository> mRepositoryProvider,
      Provider<SessionData> mSessionDataProvider,
      Provider<TaskNotifier> mTaskNotifierProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<ErrorCompensationApi> errorCompensationApiProvider,
      Provider<DictionaryRepository> mDictionaryRepositoryProvider,
      Provider<PdfFormRepository> pdfFormRepositoryProvider,
      Provider<PhrFileRepository> phrFileRepositoryProvider,
      Provider<PhrApi> mPhrApiProvider,
      Provider<Validator> mValidatorProvider,
      Provider<FormApi> mFormApiProvider,
      Provider<ContentTemplateApi> mContentTemplateApiProvider,
      Provider<Gson> mGsonProvider,
      Provider<ApiUrl> mApiUrlProvider,
      Provider<FormInstanceEpisodeRepository> mFormInstanceRepositoryProvider,
      Provider<FormDataApplicationApi> mApplicationApiProvider) {
    return new FormDocumentEditorViewModel_MembersInjector(mRepositoryProvider, mSessionDataProvider, mTaskNotifierProvider, appExecutorsProvider, errorCompensationApiProvider, mDictionaryRepositoryProvider, pdfFormRepositoryProvider, phrFileRepositoryProvider, mPhrApiProvider, mValidatorProvider, mFormApiProvider, mContentTemplateApiProvider, mGsonProvider, mApiUrlProvider, mFormInstanceRepositoryProvider, mApplicationApiProvider);
  }

  @Override
  public void injectMembers(FormDocumentEditorViewModel instance) {
    RecordEditorViewModel_MembersInjector.injectMRepository(instance, mRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectMSessionData(instance, mSessionDataProvider.get());
    RecordEditorViewModel_MembersInjector.injectMTaskNotifier(instance, mTaskNotifierProvider.get());
    RecordEditorViewModel_MembersInjector.injectAppExecutors(instance, appExecutorsProvider.get());
    RecordEditorViewModel_MembersInjector.inject_errorCompensationApi(instance, errorCompensationApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMDictionaryRepository(instance, mDictionaryRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepositoryProvider.get());
    RecordEditorViewModel_MembersInjector.injectMPhrApi(instance, mPhrApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMValidator(instance, mValidatorProvider.get());
    RecordEditorViewModel_MembersInjector.injectMFormApi(instance, mFormApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMContentTemplateApi(instance, mContentTemplateApiProvider.get());
    RecordEditorViewModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    RecordEditorViewModel_MembersInjector.injectMApiUrl(instance, mApiUrlProvider.get());
    injectMFormInstanceRepository(instance, mFormInstanceRepositoryProvider.get());
    injectMApplicationApi(instance, mApplicationApiProvider.get());
  }

  public static void injectMFormInstanceRepository(FormDocumentEditorViewModel instance, FormInstanceEpisodeRepository mFormInstanceRepository) {
    instance.mFormInstanceRepository = mFormInstanceRepository;
  }

  public static void injectMApplicationApi(FormDocumentEditorViewModel instance, FormDataApplicationApi mApplicationApi) {
    instance.mApplicationApi = mApplicationApi;
  }
}
