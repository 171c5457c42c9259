/*
 * Builds the API clients, repositories, view models and helpers the rest of the client code asks
 * for, starting from one ClientProviderModule handed in through the nested Builder. Private
 * provider methods chain module calls: the OkHttp client feeds the Retrofit Client, which with
 * Gson feeds a RestAdapter, and each API interface is made from that adapter. Public get methods
 * return finished objects made by constructor or factory, while the inject overloads fill fields
 * on objects callers created themselves. The component stores nothing but the module, so every
 * request walks the chain again and asks the module for each dependency anew.
 */
package in.zalsavio.videocon.restclient;

import dagger.internal.Preconditions;

import in.zalsavio.videocon.restclient.api.AddressApi;
import in.zalsavio.videocon.restclient.api.AdvertisementApi;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.ConferenceApi;
import in.zalsavio.videocon.restclient.api.ContentTemplateApi;
import in.zalsavio.videocon.restclient.api.ConversationApi;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.DictionaryApi;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.restclient.client.LogApiClient;
import in.zalsavio.videocon.restclient.client.LogApiClient_MembersInjector;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient_MembersInjector;
import in.zalsavio.videocon.restclient.dict.DictionaryCache;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.phr.viewmodel.EncounterRecordStylusViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.EncounterRecordStylusViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.phr.viewmodel.EpisodeSummaryViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.EpisodeSummaryViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.Log_MembersInjector;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask_Factory;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask_MembersInjector;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingDeliveryReportViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingDeliveryReportViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingHistoryListViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingHistoryListViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.DemographyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorSearchViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordAttachmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordAttachmentViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.EpisodeEncounterViewModelBase_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel_Factory;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel_Factory;
import in.zalsavio.videocon.restclient.viewmodel.PatientAddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientAddFamilyMemberViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientFamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientFamilyMembersViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.QueueListViewModel;
import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel_Factory;
import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SelectFormViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SelectFormViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel_Factory;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SiteDefaultsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SmartPenViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SmartPenViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeamMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel_Factory;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDataViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDataViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDocumentEditorViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDocumentEditorViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormEncounterViewModel_MembersInjector;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormInstanceLogViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormInstanceLogViewModel_MembersInjector;

import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Only builder() can create it, because the constructor is private and Builder refuses to build
 * without a module. Its one field is final and set in the constructor, so the component itself
 * holds no mutable state. Any reuse of objects between calls comes from the module's provider
 * methods, not from here.
 */
public final class DaggerClientProviderComponent implements ClientProviderComponent {
  /**
   * Every provider and injector below passes this to a static ClientProviderModule_* call, so it
   * is the single source of all dependencies. It is assigned once and never changed.
   */
  private final ClientProviderModule clientProviderModule;

  private final DaggerClientProviderComponent clientProviderComponent = this;

  /**
   * Reached only from Builder.build(), which has already rejected a missing module, so this field
   * is never null once construction completes.
   */
  private DaggerClientProviderComponent(ClientProviderModule clientProviderModuleParam) {
    this.clientProviderModule = clientProviderModuleParam;
  }

  /**
   * Callers set the module with clientProviderModule(...) and then call build(); calling build()
   * without the setter throws instead of returning a half-usable component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for an OkHttp client, then passes it to the module's Retrofit Client provider.
   * restAdapter() calls this on every API lookup, so the OkHttp provider runs once per API object
   * requested, not once per component.
   */
  private Client client() {
    return ClientProviderModule_ProvideClientFactory.provideClient(clientProviderModule, ClientProviderModule_ProvideOkHttpClientFactory.provideOkHttpClient(clientProviderModule));
  }

  /**
   * Joins client() with the module's Gson into a RestAdapter. No adapter is kept here, so each API
   * provider below repeats this. Example: getSearchViewModel needs searchApi, userApi and logApi,
   * so it runs client(), provideGson and provideRestAdapter three times.
   */
  private RestAdapter restAdapter() {
    return ClientProviderModule_ProvideRestAdapterFactory.provideRestAdapter(clientProviderModule, client(), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  /**
   * Each API provider that follows has this shape: get a RestAdapter, then let the module derive
   * one interface from it. Adding a new endpoint group means a new module provider plus a method
   * of this shape, then passing its result where needed.
   */
  private UserApi userApi() {
    return ClientProviderModule_ProvideUserApiFactory.provideUserApi(clientProviderModule, restAdapter());
  }

  /**
   * Feeds the registration, contact profile and site defaults view models; like the other API
   * providers it rebuilds the adapter chain on each call.
   */
  private SiteDefaultsApi siteDefaultsApi() {
    return ClientProviderModule_ProvideSiteDefaultsApiFactory.provideSiteDefaultsApi(clientProviderModule, restAdapter());
  }

  private ValuesListApi valuesListApi() {
    return ClientProviderModule_ProvideValuesListApiFactory.provideValuesListApi(clientProviderModule, restAdapter());
  }

  /**
   * Used by the search, team, practice, family search, patient search and doctor search view
   * models, each of which triggers its own adapter chain through this call.
   */
  private SearchApi searchApi() {
    return ClientProviderModule_ProvideSearchApiFactory.provideSearchApi(clientProviderModule, restAdapter());
  }

  /**
   * Shared by SearchViewModel, FamilySearchViewModel and the Log, LogApiClient and
   * FormInstanceLogViewModel injectors; each of those requests its own LogApi through this method.
   */
  private LogApi logApi() {
    return ClientProviderModule_ProvideLogApiFactory.provideLogApi(clientProviderModule, restAdapter());
  }

  /**
   * The busiest API provider after userApi(): appointment, queue, dashboard, kiosk, missed call
   * and consent code all reach the server through the object returned here.
   */
  private AppointmentApi appointmentApi() {
    return ClientProviderModule_ProvideAppointmentApiFactory.provideAppointmentApi(clientProviderModule, restAdapter());
  }

  /**
   * Passed to MyPatientsViewModel, ClosedQueuesViewModel, TeleConsultationConsentViewModel and
   * BillingViewModel; no other code in this component asks for it.
   */
  private BillApi billApi() {
    return ClientProviderModule_ProvideBillApiFactory.provideBillApi(clientProviderModule, restAdapter());
  }

  /**
   * Built from executors, the app database, userApi(), session data and Gson, in that positional
   * order. Because it calls userApi() itself, MyPatientsViewModel and ClosedQueuesViewModel, which
   * also take userApi() directly, each cause two separate UserApi lookups; whether they yield one
   * object depends on the module.
   */
  private MyPatientsRepository myPatientsRepository() {
    return ClientProviderModule_ProvideMyPatientsRepositoryFactory.provideMyPatientsRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideAppDatabaseFactory.provideAppDatabase(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  /**
   * Supplies country data to the practice, address profile and demography view models.
   */
  private CountryApi countryApi() {
    return ClientProviderModule_ProvideCountryApiFactory.provideCountryApi(clientProviderModule, restAdapter());
  }

  private AddressApi addressApi() {
    return ClientProviderModule_ProvideAddressApiFactory.provideAddressApi(clientProviderModule, restAdapter());
  }

  /**
   * Its only consumer in this component is getConferenceManager.
   */
  private ConferenceApi conferenceApi() {
    return ClientProviderModule_ProvideConferenceApiFactory.provideConferenceApi(clientProviderModule, restAdapter());
  }

  /**
   * Reaches the notifications view model, the notification sync wrapper, the practices main view
   * model and all four bulk messaging injectors.
   */
  private NotificationApi notificationApi() {
    return ClientProviderModule_ProvideNotificationApiFactory.provideNotificationApi(clientProviderModule, restAdapter());
  }

  /**
   * Used both directly, by PdfAsyncTask, SelectFormViewModel, EpisodesAndEncounterViewModel and
   * the record editor injectors, and indirectly through pdfFormRepository(), so one screen can
   * trigger two FormApi lookups.
   */
  private FormApi formApi() {
    return ClientProviderModule_ProvideFormApiFactory.provideFormApi(clientProviderModule, restAdapter());
  }

  /**
   * Wraps formApi() together with executors, the database, Gson, the base API URL and session
   * data. Every call builds a fresh adapter chain for its FormApi, since nothing is held between
   * calls.
   */
  private PdfFormRepository pdfFormRepository() {
    return ClientProviderModule_ProvidePdfFormRepositoryFactory.providePdfFormRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideAppDatabaseFactory.provideAppDatabase(clientProviderModule), formApi(), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Unlike the other repositories it receives no API interface from this component, only
   * executors, Gson, the database and the API URL, so creating it never touches restAdapter().
   */
  private PhrRepository phrRepository() {
    return ClientProviderModule_ProvidePhrRepositoryFactory.providePhrRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule), ClientProviderModule_ProvideAppDatabaseFactory.provideAppDatabase(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
  }

  /**
   * Its only consumer in this component is getConversationApiClient.
   */
  private ConversationApi conversationApi() {
    return ClientProviderModule_ProvideConversationApiFactory.provideConversationApi(clientProviderModule, restAdapter());
  }

  /**
   * Its only consumer in this component is injectAdvertisementViewModel.
   */
  private AdvertisementApi advertisementApi() {
    return ClientProviderModule_ProvideAdvertisementApiFactory.provideAdvertisementApi(clientProviderModule, restAdapter());
  }

  /**
   * Gets its PHR API straight from the module's providePhrApi, which takes no RestAdapter argument
   * here, so this path skips the client() and restAdapter() chain that the other APIs go through.
   */
  private PhrFileRepository phrFileRepository() {
    return ClientProviderModule_ProvidePhrFileRepositoryFactory.providePhrFileRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * The only repository given a whole RestAdapter rather than one API interface, plus the result
   * of getRealTimeMessageManager(). Each call therefore builds one adapter chain and one new
   * RealTimeMessageManager, which is not shared with any other object.
   */
  private EpisodesRepository episodesRepository() {
    return ClientProviderModule_ProvideEpisodesRepositoryFactory.provideEpisodesRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule), ClientProviderModule_ProvideAppDatabaseFactory.provideAppDatabase(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule), getRealTimeMessageManager(), restAdapter());
  }

  /**
   * Built from session data and Gson alone; this component keeps no copy, so whether successive
   * dictionaryRepository() calls see the same cache is decided by the module's provideDictionary.
   */
  private DictionaryCache dictionaryCache() {
    return ClientProviderModule_ProvideDictionaryFactory.provideDictionary(clientProviderModule, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  /**
   * Its only consumer is dictionaryRepository() just below.
   */
  private DictionaryApi dictionaryApi() {
    return ClientProviderModule_ProvideDictionaryApiFactory.provideDictionaryApi(clientProviderModule, restAdapter());
  }

  /**
   * Layers the dictionary cache over dictionaryApi(), adding executors, session data and Gson. It
   * is handed to EpisodesAndEncounterViewModel and to the record editor injectors.
   */
  private DictionaryRepository dictionaryRepository() {
    return ClientProviderModule_ProvideDictionaryRepositoryFactory.provideDictionaryRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), dictionaryCache(), dictionaryApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  /**
   * Only the record editor injectors use it; EncounterRecordStylusViewModel asks for it twice,
   * once for the inherited field and once for its own.
   */
  private ErrorCompensationApi errorCompensationApi() {
    return ClientProviderModule_ProvideErrorCompensationApiFactory.provideErrorCompensationApi(clientProviderModule, restAdapter());
  }

  /**
   * Reaches only the record editor injectors, for their content template field.
   */
  private ContentTemplateApi contentTemplateApi() {
    return ClientProviderModule_ProvideContentTemplateApiFactory.provideContentTemplateApi(clientProviderModule, restAdapter());
  }

  /**
   * Feeds FormDataViewModel, FormEncounterViewModel and FormDocumentEditorViewModel.
   */
  private FormDataApplicationApi formDataApplicationApi() {
    return ClientProviderModule_ProvideFormDataApplicationApiFactory.provideFormDataApplicationApi(clientProviderModule, restAdapter());
  }

  /**
   * Takes the same inputs as episodesRepository() except the RestAdapter, and likewise gets its
   * own new RealTimeMessageManager. FormEncounterViewModel and FormDocumentEditorViewModel receive
   * it.
   */
  private FormInstanceEpisodeRepository formInstanceEpisodeRepository() {
    return ClientProviderModule_ProvideFormInstanceEpisodeRepositoryFactory.provideFormInstanceEpisodeRepository(clientProviderModule, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule), ClientProviderModule_ProvideAppDatabaseFactory.provideAppDatabase(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule), getRealTimeMessageManager());
  }

  /**
   * Built through RegistrationViewModel_Factory.newInstance, so the argument order must match that
   * factory's signature rather than a constructor seen here.
   */
  @Override
  public RegistrationViewModel getRegistrationViewModel() {
    return RegistrationViewModel_Factory.newInstance(userApi(), siteDefaultsApi(), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Uses the factory path like registration, passing the user API, validator and session data.
   */
  @Override
  public SignInViewModel getSignInViewModel() {
    return SignInViewModel_Factory.newInstance(userApi(), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * From here on most getters call a constructor directly with positional arguments; the compiler
   * rejects a wrong type but cannot catch two arguments of one type swapped, so keep each list
   * aligned with its constructor.
   */
  @Override
  public ProfessionPersonalProfileViewModel getProfessionPersonalProfileViewModel() {
    return new ProfessionPersonalProfileViewModel(userApi(), valuesListApi(), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Same five dependencies as FamilySearchViewModel, in the same order, with logApi() last.
   */
  @Override
  public SearchViewModel getSearchViewModel() {
    return new SearchViewModel(searchApi(), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), logApi());
  }

  /**
   * Returns a UserContactProfileViewModel despite the method name, built from the validator, user
   * API, site defaults API and session data.
   */
  @Override
  public UserContactProfileViewModel getProfessionContactProfileViewModel(
      ) {
    return new UserContactProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), userApi(), siteDefaultsApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Returns a UserBankProfileViewModel; it needs no list or country data, only the validator, user
   * API and session data.
   */
  @Override
  public UserBankProfileViewModel getProfessionBankProfileViewModel(
      ) {
    return new UserBankProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * The only place that asks the module for the language collection, passed last after
   * valuesListApi().
   */
  @Override
  public UserPersonalProfileViewModel getUserPersonalProfileViewModel() {
    return new UserPersonalProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), valuesListApi(), ClientProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(clientProviderModule));
  }

  /**
   * Gets its own RealTimeMessageManager from getRealTimeMessageManager(), separate from any other
   * view model's.
   */
  @Override
  public MyDoctorsViewModel getMyDoctorsViewModel() {
    return new MyDoctorsViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), getRealTimeMessageManager());
  }

  @Override
  public QuickSettingsVIewModel getQuickSettingsVIewModel() {
    return new QuickSettingsVIewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public SignOutViewModel getSignOutViewModel() {
    return new SignOutViewModel(userApi(), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Returns a DoctorProfileViewModel; note the validator comes first and userApi() last.
   */
  @Override
  public DoctorProfileViewModel getMyDoctorProfileViewModel() {
    return new DoctorProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), valuesListApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  @Override
  public ProfessionChargesViewModel getProfessionChargesViewModel() {
    return new ProfessionChargesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  /**
   * Needs only the validator, so it receives no API, session or messaging object from this
   * component; the same holds for the call, consultation, immunization, episode, allergy, brand,
   * salt, manufacturer, administration and server environment getters below.
   */
  @Override
  public DoctorCallViewModel getDoctorCallViewModel() {
    return new DoctorCallViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Heaviest of the list screens. Its userApi(), appointmentApi(), billApi() and the userApi()
   * inside myPatientsRepository() make four adapter chains, and it also gets a new
   * RealTimeMessageManager. Executors come before the task notifier here.
   */
  @Override
  public MyPatientsViewModel getMyPatientsViewModel() {
    return new MyPatientsViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), appointmentApi(), getRealTimeMessageManager(), billApi(), myPatientsRepository(), ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule), ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
  }

  /**
   * Passes countryApi() before userApi(), after the validator and session data.
   */
  @Override
  public ProfessionPracticesViewModel getProfessionPracticesViewModel() {
    return new ProfessionPracticesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), countryApi(), userApi());
  }

  /**
   * Takes no session data, only the validator and the site defaults API.
   */
  @Override
  public SiteDefaultsViewModel getSiteDefaultsViewModel() {
    return new SiteDefaultsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), siteDefaultsApi());
  }

  /**
   * Combines country and address APIs; it takes no user API.
   */
  @Override
  public UserAddressProfileViewModel getUserAddressProfileViewModel(
      ) {
    return new UserAddressProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), countryApi(), addressApi());
  }

  /**
   * Same four dependencies as the doctor profile getter, in the same order.
   */
  @Override
  public PatientProfileViewModel getPatientProfileViewModel() {
    return new PatientProfileViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), valuesListApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  @Override
  public ChangePasswordViewModel getChangePasswordViewModel() {
    return new ChangePasswordViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public ChangeAccountDetailsViewModel getChangeAccountDetailsViewModel() {
    return new ChangeAccountDetailsViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Gets conferenceApi() and Gson but no session data or validator.
   */
  @Override
  public ConferenceManager getConferenceManager() {
    return new ConferenceManager(conferenceApi(), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  /**
   * Returns a CallViewModel under the incoming call name, built from the validator alone.
   */
  @Override
  public CallViewModel getIncomingCallViewModel() {
    return new CallViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public PatientCallViewModel getPatientCallViewModel() {
    return new PatientCallViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public CallLogViewModel getCallLogViewModel() {
    return new CallLogViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Passes valuesListApi() last, after userApi().
   */
  @Override
  public QueueListViewModel getQueueListViewModel() {
    return new QueueListViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi(), valuesListApi());
  }

  /**
   * Returns a TeamMembersViewModel; searchApi() comes before userApi().
   */
  @Override
  public TeamMembersViewModel getTeamViewModel() {
    return new TeamMembersViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), searchApi(), userApi());
  }

  /**
   * Returns a FamilyMembersViewModel built from the validator, session data and user API.
   */
  @Override
  public FamilyMembersViewModel getFamilyMemberListViewModel() {
    return new FamilyMembersViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  /**
   * Constructed here with valuesListApi() and countryApi(), while DemographyAndroidViewModel is
   * filled by injection with valuesListApi() and userApi() instead.
   */
  @Override
  public DemographyViewModel getDemographyViewModel() {
    return new DemographyViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), valuesListApi(), countryApi());
  }

  /**
   * Creates a new RealTimeMessageManager on every call from the module's pub/sub handle and Gson.
   * Internal callers, such as episodesRepository(), getTvRealTimeUpdateHandler() and the
   * appointment view models, each receive their own manager, so no two objects share one through
   * this component.
   */
  @Override
  public RealTimeMessageManager getRealTimeMessageManager() {
    return new RealTimeMessageManager(ClientProviderModule_ProvidePubSubFactory.providePubSub(clientProviderModule), ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
  }

  @Override
  public StartConsultationViewModel getStartConsultationViewModel() {
    return new StartConsultationViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public AddToLineViewModel getAddToLineViewModel() {
    return new AddToLineViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public ImmunizationViewModel getImmunizationViewModel() {
    return new ImmunizationViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public EpisodesViewModel getEpisodesViewModel() {
    return new EpisodesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public AllergyViewModel getAllergyViewModel() {
    return new AllergyViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public AdultImmunizationViewModel getAdultImmunizationViewModel() {
    return new AdultImmunizationViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public BrandViewModel getBrandViewModel() {
    return new BrandViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public SaltViewModel getSaltViewModel() {
    return new SaltViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  @Override
  public ManufacturerViewModel getManufacturerViewModel() {
    return new ManufacturerViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Gets the validator, session data, both user and appointment APIs, a new real-time manager and
   * the task notifier.
   */
  @Override
  public UserAppointmentsViewModel getUserAppointmentViewModel() {
    return new UserAppointmentsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi(), appointmentApi(), getRealTimeMessageManager(), ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
  }

  /**
   * The widest constructor among the practice screens: it triggers five adapter chains for its
   * APIs plus one more inside pdfFormRepository() for FormApi.
   */
  @Override
  public ProfessionPracticesMainViewModel getProfessionPracticesMainViewModel(
      ) {
    return new ProfessionPracticesMainViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), countryApi(), userApi(), valuesListApi(), searchApi(), notificationApi(), pdfFormRepository(), ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
  }

  /**
   * Uses the factory path like sign in, with identical arguments in identical order.
   */
  @Override
  public OtpValidationViewModel getOtpValidationViewModel() {
    return OtpValidationViewModel_Factory.newInstance(userApi(), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  @Override
  public NotificationsViewModel getNotificationsViewModel() {
    return new NotificationsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), notificationApi());
  }

  /**
   * Wraps a single notificationApi() and nothing else.
   */
  @Override
  public NotificationSyncWrapper getNotificationSyncWrapper() {
    return new NotificationSyncWrapper(notificationApi());
  }

  /**
   * Gets its update handler from getTvRealTimeUpdateHandler(), which in turn creates its own
   * RealTimeMessageManager, so each TV screen view model has a separate handler and manager.
   */
  @Override
  public TvScreenViewModel getTvScreenViewModel() {
    return new TvScreenViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), getTvRealTimeUpdateHandler());
  }

  /**
   * Returns a ForgotPasswordViewModel under the reset password name.
   */
  @Override
  public ForgotPasswordViewModel getResetPasswordViewModel() {
    return new ForgotPasswordViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  @Override
  public AddFamilyMemberViewModel getAddFamilyMemberViewModel() {
    return new AddFamilyMemberViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), valuesListApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  @Override
  public ProfessionPracticeServicesViewModel getProfessionPracticeServicesViewModel() {
    return new ProfessionPracticeServicesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), countryApi(), userApi(), valuesListApi(), searchApi());
  }

  /**
   * The only consumer that takes the raw OkHttp client, fetched straight from the module rather
   * than through client(); it also receives the module's PHR API and the API URL.
   */
  @Override
  public PreferencesViewModel getPreferencesViewModel() {
    return new PreferencesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule), ClientProviderModule_ProvideOkHttpClientFactory.provideOkHttpClient(clientProviderModule), phrRepository(), ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  @Override
  public AdministrationViewModel getAdministrationViewModel() {
    return new AdministrationViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Statistics and future appointment view models take identical arguments in identical order.
   */
  @Override
  public UserMyAppointmentsStatisticsViewModel getUserMyAppointmentsStatisticsViewModel(
      ) {
    return new UserMyAppointmentsStatisticsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi(), appointmentApi());
  }

  @Override
  public UserMyAppointmentsFutureViewModel getUserMyAppointmentsFutureViewModel(
      ) {
    return new UserMyAppointmentsFutureViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi(), appointmentApi());
  }

  /**
   * Mirrors getSearchViewModel's arguments exactly, including logApi() at the end.
   */
  @Override
  public FamilySearchViewModel getFamilySearchViewModel() {
    return new FamilySearchViewModel(searchApi(), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), logApi());
  }

  /**
   * Same dependencies as MyPatientsViewModel, but the task notifier comes before the executors
   * here, matching this constructor's order.
   */
  @Override
  public ClosedQueuesViewModel getClosedQueuesViewModel() {
    return new ClosedQueuesViewModel(userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), appointmentApi(), getRealTimeMessageManager(), billApi(), myPatientsRepository(), ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule), ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
  }

  /**
   * Takes phrRepository() and the module's PHR API, which do not use the adapter chain, so
   * building it makes no RestAdapter.
   */
  @Override
  public HealthRecordViewModel getHealthRecordViewModel() {
    return new HealthRecordViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), phrRepository(), ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule));
  }

  @Override
  public ProfessionPracticeChargesViewModel getProfessionPracticeChargesViewModel(
      ) {
    return new ProfessionPracticeChargesViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), userApi());
  }

  @Override
  public PracticeBankDetailsViewModel getPracticeBankDetailsViewModel() {
    return new PracticeBankDetailsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), userApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Receives only the validator and session data.
   */
  @Override
  public TvSettingsViewModel getTvSettingsViewModel() {
    return new TvSettingsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
  }

  /**
   * Takes appointmentApi() and a new real-time manager but no user API.
   */
  @Override
  public UserMyAppointmentsViewModel getUserMyAppointmentsViewModel() {
    return new UserMyAppointmentsViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), appointmentApi(), getRealTimeMessageManager());
  }

  /**
   * Passes phrRepository() into the factory, then injectEpisodesVisitsViewModel sets a field with
   * a second phrRepository() call; both steps run for every call.
   */
  @Override
  public EpisodesVisitsViewModel getEpisodesVisitsViewModel() {
    return injectEpisodesVisitsViewModel(EpisodesVisitsViewModel_Factory.newInstance(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), phrRepository()));
  }

  /**
   * Like the episode visits getter, constructs through the factory with phrRepository() and then
   * injects another phrRepository() into a field.
   */
  @Override
  public VisitViewModel getVisitViewModel() {
    return injectVisitViewModel(VisitViewModel_Factory.newInstance(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), phrRepository()));
  }

  @Override
  public ServerEnvironmentViewModel getServerEnvironmentViewModel() {
    return new ServerEnvironmentViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
  }

  /**
   * Built from session data and a new RealTimeMessageManager; getTvScreenViewModel calls this
   * rather than holding a shared handler.
   */
  @Override
  public TvRealTimeUpdateHandler getTvRealTimeUpdateHandler() {
    return new TvRealTimeUpdateHandler(ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), getRealTimeMessageManager());
  }

  /**
   * Gets appointmentApi() and its own real-time manager alongside the validator and session data.
   */
  @Override
  public PracticeDashboardViewModel getPracticeDashboardViewModel() {
    return new PracticeDashboardViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), appointmentApi(), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), getRealTimeMessageManager());
  }

  /**
   * Wraps a single phrRepository(), so it makes no adapter chain.
   */
  @Override
  public PhrSyncWrapper getPhrSyncWrapper() {
    return new PhrSyncWrapper(phrRepository());
  }

  @Override
  public ConversationApiClient getConversationApiClient() {
    return new ConversationApiClient(conversationApi());
  }

  @Override
  public PatientSearchViewModel getPatientSearchViewModel() {
    return new PatientSearchViewModel(ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule), ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule), searchApi(), userApi());
  }

  /**
   * The inject overloads fill fields on an object the caller already created and return nothing.
   * Java picks the overload from the argument's static type, so a subclass passed as a parent type
   * gets only the parent's fields.
   */
  @Override
  public void inject(DemographyAndroidViewModel viewModel) {
    injectDemographyAndroidViewModel(viewModel);
  }

  @Override
  public void inject(DiagnosisViewModel viewModel) {
    injectDiagnosisViewModel(viewModel);
  }

  @Override
  public void inject(AdvertisementViewModel advertisementViewModel) {
    injectAdvertisementViewModel(advertisementViewModel);
  }

  @Override
  public void inject(BulkMessagingViewModel bulkMessagingViewModel) {
    injectBulkMessagingViewModel(bulkMessagingViewModel);
  }

  @Override
  public void inject(BulkMessagingTemplatesViewModel bulkMessagingViewModel) {
    injectBulkMessagingTemplatesViewModel(bulkMessagingViewModel);
  }

  @Override
  public void inject(BulkMessagingHistoryListViewModel historyListViewModel) {
    injectBulkMessagingHistoryListViewModel(historyListViewModel);
  }

  @Override
  public void inject(
      BulkMessagingDeliveryReportViewModel bulkMessagingDeliveryReportViewModel) {
    injectBulkMessagingDeliveryReportViewModel(bulkMessagingDeliveryReportViewModel);
  }

  /**
   * Creates the task from the module's Context through PdfAsyncTask_Factory, then sets executors
   * and formApi() as fields before returning it.
   */
  @Override
  public PdfAsyncTask getPdfAsyncTask() {
    return injectPdfAsyncTask(PdfAsyncTask_Factory.newInstance(ClientProviderModule_GetContextFactory.getContext(clientProviderModule)));
  }

  @Override
  public void inject(SelectFormViewModel selectFormViewModel) {
    injectSelectFormViewModel(selectFormViewModel);
  }

  @Override
  public void inject(EpisodesAndEncounterViewModel episodesAndEncounterViewModel) {
    injectEpisodesAndEncounterViewModel(episodesAndEncounterViewModel);
  }

  @Override
  public void inject(SmartPenViewModel smartPenViewModel) {
    injectSmartPenViewModel(smartPenViewModel);
  }

  @Override
  public void inject(EncounterRecordAttachmentViewModel encounterRecordAttachmentViewModel) {
    injectEncounterRecordAttachmentViewModel(encounterRecordAttachmentViewModel);
  }

  @Override
  public void inject(ModifyUserViewModel viewModel) {
    injectModifyUserViewModel(viewModel);
  }

  @Override
  public void inject(DoctorSearchViewModel doctorSearchViewModel) {
    injectDoctorSearchViewModel(doctorSearchViewModel);
  }

  @Override
  public void inject(KioskViewModel viewModel) {
    injectKioskViewModel(viewModel);
  }

  /**
   * Sets only the appointment API on the client.
   */
  @Override
  public void inject(MissedCallApiClient missedCallApiClient) {
    injectMissedCallApiClient(missedCallApiClient);
  }

  @Override
  public void inject(EpisodeSummaryViewModel episodeSummaryViewModel) {
    injectEpisodeSummaryViewModel(episodeSummaryViewModel);
  }

  @Override
  public void inject(RecordEditorViewModel recordEditorViewModel) {
    injectRecordEditorViewModel(recordEditorViewModel);
  }

  /**
   * Fully qualified because two classes named SmartPenViewModel exist; this one, from the
   * phr.viewmodel package, maps to injectSmartPenViewModel2, while the imported one maps to
   * injectSmartPenViewModel.
   */
  @Override
  public void inject(
      in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel smartPenViewModel) {
    injectSmartPenViewModel2(smartPenViewModel);
  }

  @Override
  public void inject(PatientFamilyMembersViewModel patientFamilyMembersViewModel) {
    injectPatientFamilyMembersViewModel(patientFamilyMembersViewModel);
  }

  @Override
  public void inject(
      PatientAddFamilyMemberViewModel patientAddFamilyMemberViewModel) {
    injectPatientAddFamilyMemberViewModel(patientAddFamilyMemberViewModel);
  }

  /**
   * Fills the util Log object with executors and logApi(); the same pair goes to LogApiClient but
   * in the opposite order.
   */
  @Override
  public void inject(Log log) {
    injectLog(log);
  }

  @Override
  public void inject(LogApiClient logApiClient) {
    injectLogApiClient(logApiClient);
  }

  @Override
  public void inject(EncounterRecordStylusViewModel encounterRecordStylusViewModel) {
    injectEncounterRecordStylusViewModel(encounterRecordStylusViewModel);
  }

  @Override
  public void inject(FormInstanceLogViewModel formInstanceLogViewModel) {
    injectFormInstanceLogViewModel(formInstanceLogViewModel);
  }

  @Override
  public void inject(FormDataViewModel formDataViewModel) {
    injectFormDataViewModel(formDataViewModel);
  }

  @Override
  public void inject(FormEncounterViewModel formEncounterViewModel) {
    injectFormEncounterViewModel(formEncounterViewModel);
  }

  @Override
  public void inject(FormDocumentEditorViewModel formDocumentEditorViewModel) {
    injectFormDocumentEditorViewModel(formDocumentEditorViewModel);
  }

  @Override
  public void inject(TeleConsultationConsentViewModel viewModel) {
    injectTeleConsultationConsentViewModel(viewModel);
  }

  @Override
  public void inject(BillingViewModel viewModel) {
    injectBillingViewModel(viewModel);
  }

  /**
   * Sets the phrRepository field on an instance the factory already built with its own
   * phrRepository() argument, and returns that same instance.
   */
  private EpisodesVisitsViewModel injectEpisodesVisitsViewModel(
      EpisodesVisitsViewModel instance) {
    EpisodesVisitsViewModel_MembersInjector.inject_phrRepository(instance, phrRepository());
    return instance;
  }

  /**
   * Same pattern as the episode visits injector: a second phrRepository() call fills the field
   * after construction.
   */
  private VisitViewModel injectVisitViewModel(VisitViewModel instance) {
    VisitViewModel_MembersInjector.injectPhrRepository(instance, phrRepository());
    return instance;
  }

  /**
   * Sets validator, session data, values list API and user API in turn; no field depends on
   * another, so order here only matters for readability.
   */
  private DemographyAndroidViewModel injectDemographyAndroidViewModel(
      DemographyAndroidViewModel instance) {
    DemographyAndroidViewModel_MembersInjector.inject_validator(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    DemographyAndroidViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    DemographyAndroidViewModel_MembersInjector.inject_valuesListApi(instance, valuesListApi());
    DemographyAndroidViewModel_MembersInjector.inject_userApi(instance, userApi());
    return instance;
  }

  /**
   * Sets the PHR repository and session data only; it receives no API directly.
   */
  private DiagnosisViewModel injectDiagnosisViewModel(DiagnosisViewModel instance) {
    DiagnosisViewModel_MembersInjector.injectMPhrRepository(instance, phrRepository());
    DiagnosisViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    return instance;
  }

  /**
   * Session data first, then advertisementApi(), the only use of that provider.
   */
  private AdvertisementViewModel injectAdvertisementViewModel(
      AdvertisementViewModel instance) {
    AdvertisementViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    AdvertisementViewModel_MembersInjector.inject_advertisementApi(instance, advertisementApi());
    return instance;
  }

  /**
   * The four bulk messaging injectors each set session data and notificationApi() and nothing
   * else.
   */
  private BulkMessagingViewModel injectBulkMessagingViewModel(
      BulkMessagingViewModel instance) {
    BulkMessagingViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    BulkMessagingViewModel_MembersInjector.inject_notificationApi(instance, notificationApi());
    return instance;
  }

  private BulkMessagingTemplatesViewModel injectBulkMessagingTemplatesViewModel(
      BulkMessagingTemplatesViewModel instance) {
    BulkMessagingTemplatesViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    BulkMessagingTemplatesViewModel_MembersInjector.inject_notificationApi(instance, notificationApi());
    return instance;
  }

  private BulkMessagingHistoryListViewModel injectBulkMessagingHistoryListViewModel(
      BulkMessagingHistoryListViewModel instance) {
    BulkMessagingHistoryListViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    BulkMessagingHistoryListViewModel_MembersInjector.inject_notificationApi(instance, notificationApi());
    return instance;
  }

  private BulkMessagingDeliveryReportViewModel injectBulkMessagingDeliveryReportViewModel(
      BulkMessagingDeliveryReportViewModel instance) {
    BulkMessagingDeliveryReportViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    BulkMessagingDeliveryReportViewModel_MembersInjector.inject_notificationApi(instance, notificationApi());
    return instance;
  }

  /**
   * Sets executors and then formApi(); the Context was already passed into the factory by
   * getPdfAsyncTask.
   */
  private PdfAsyncTask injectPdfAsyncTask(PdfAsyncTask instance) {
    PdfAsyncTask_MembersInjector.inject_appExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    PdfAsyncTask_MembersInjector.injectFormApi(instance, formApi());
    return instance;
  }

  /**
   * Sets six fields; formApi() is requested directly and again inside pdfFormRepository(), and
   * phrFileRepository() uses the module's PHR API without an adapter.
   */
  private SelectFormViewModel injectSelectFormViewModel(SelectFormViewModel instance) {
    SelectFormViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    SelectFormViewModel_MembersInjector.inject_formApi(instance, formApi());
    SelectFormViewModel_MembersInjector.inject_appExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    SelectFormViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    SelectFormViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    SelectFormViewModel_MembersInjector.inject_taskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    return instance;
  }

  /**
   * The base class injector runs first, then this class's own. Session data therefore goes into
   * two fields, each from a separate provideSessionData call, and twelve setter calls run in
   * total, including episodesRepository() and dictionaryRepository().
   */
  private EpisodesAndEncounterViewModel injectEpisodesAndEncounterViewModel(
      EpisodesAndEncounterViewModel instance) {
    EpisodeEncounterViewModelBase_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.injectMPhrRemoteRepository(instance, episodesRepository());
    EpisodesAndEncounterViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.inject_formApi(instance, formApi());
    EpisodesAndEncounterViewModel_MembersInjector.inject_phrRepository(instance, phrRepository());
    EpisodesAndEncounterViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    EpisodesAndEncounterViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    EpisodesAndEncounterViewModel_MembersInjector.injectAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.inject_phrApi(instance, ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.inject_taskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    EpisodesAndEncounterViewModel_MembersInjector.injectMDictionaryRepository(instance, dictionaryRepository());
    return instance;
  }

  /**
   * Sets session data only, on the viewmodel package's SmartPenViewModel.
   */
  private SmartPenViewModel injectSmartPenViewModel(SmartPenViewModel instance) {
    SmartPenViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    return instance;
  }

  /**
   * Sets the API URL and episodesRepository(); the latter brings its own RestAdapter and
   * RealTimeMessageManager with it.
   */
  private EncounterRecordAttachmentViewModel injectEncounterRecordAttachmentViewModel(
      EncounterRecordAttachmentViewModel instance) {
    EncounterRecordAttachmentViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    EncounterRecordAttachmentViewModel_MembersInjector.injectMPhrRemoteRepository(instance, episodesRepository());
    return instance;
  }

  /**
   * Sets session data and the validator, nothing else.
   */
  private ModifyUserViewModel injectModifyUserViewModel(ModifyUserViewModel instance) {
    ModifyUserViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    ModifyUserViewModel_MembersInjector.injectMValidator(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    return instance;
  }

  /**
   * Sets session data, searchApi() and userApi(), making two adapter chains per injection.
   */
  private DoctorSearchViewModel injectDoctorSearchViewModel(DoctorSearchViewModel instance) {
    DoctorSearchViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    DoctorSearchViewModel_MembersInjector.injectMSearchApi(instance, searchApi());
    DoctorSearchViewModel_MembersInjector.injectMUserApi(instance, userApi());
    return instance;
  }

  /**
   * Sets session data, userApi() and appointmentApi(), so each injection builds two adapter
   * chains.
   */
  private KioskViewModel injectKioskViewModel(KioskViewModel instance) {
    KioskViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    KioskViewModel_MembersInjector.injectMUserApi(instance, userApi());
    KioskViewModel_MembersInjector.injectMAppointmentApi(instance, appointmentApi());
    return instance;
  }

  /**
   * Sets only appointmentApi() on the client passed in.
   */
  private MissedCallApiClient injectMissedCallApiClient(MissedCallApiClient instance) {
    MissedCallApiClient_MembersInjector.injectMAppointmentApi(instance, appointmentApi());
    return instance;
  }

  /**
   * Gets episodesRepository(), session data, the task notifier and the API URL.
   */
  private EpisodeSummaryViewModel injectEpisodeSummaryViewModel(
      EpisodeSummaryViewModel instance) {
    EpisodeSummaryViewModel_MembersInjector.injectMPhrRemoteRepository(instance, episodesRepository());
    EpisodeSummaryViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    EpisodeSummaryViewModel_MembersInjector.inject_taskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    EpisodeSummaryViewModel_MembersInjector.inject_apiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    return instance;
  }

  /**
   * Fills fourteen fields. The same fourteen calls, in this order, also open the stylus and form
   * document editor injectors, so a field added to or removed from this class must be changed in
   * all three.
   */
  private RecordEditorViewModel injectRecordEditorViewModel(RecordEditorViewModel instance) {
    RecordEditorViewModel_MembersInjector.injectMRepository(instance, episodesRepository());
    RecordEditorViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    RecordEditorViewModel_MembersInjector.inject_errorCompensationApi(instance, errorCompensationApi());
    RecordEditorViewModel_MembersInjector.injectMDictionaryRepository(instance, dictionaryRepository());
    RecordEditorViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    RecordEditorViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    RecordEditorViewModel_MembersInjector.injectMPhrApi(instance, ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMValidator(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMFormApi(instance, formApi());
    RecordEditorViewModel_MembersInjector.injectMContentTemplateApi(instance, contentTemplateApi());
    RecordEditorViewModel_MembersInjector.injectMGson(instance, ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    return instance;
  }

  /**
   * Separate from injectSmartPenViewModel because the argument is the phr.viewmodel class; it also
   * receives episodesRepository().
   */
  private in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel injectSmartPenViewModel2(
      in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel instance) {
    in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel_MembersInjector.injectMEpisodesRemoteRepository(instance, episodesRepository());
    return instance;
  }

  /**
   * Sets session data, userApi() and the task notifier; the add family member injector below sets
   * the same three.
   */
  private PatientFamilyMembersViewModel injectPatientFamilyMembersViewModel(
      PatientFamilyMembersViewModel instance) {
    PatientFamilyMembersViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    PatientFamilyMembersViewModel_MembersInjector.injectMUserApi(instance, userApi());
    PatientFamilyMembersViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    return instance;
  }

  private PatientAddFamilyMemberViewModel injectPatientAddFamilyMemberViewModel(
      PatientAddFamilyMemberViewModel instance) {
    PatientAddFamilyMemberViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    PatientAddFamilyMemberViewModel_MembersInjector.injectMUserApi(instance, userApi());
    PatientAddFamilyMemberViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    return instance;
  }

  /**
   * Executors first, then logApi(); reversing the calls changes nothing, since each sets an
   * independent field.
   */
  private Log injectLog(Log instance) {
    Log_MembersInjector.injectMAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    Log_MembersInjector.injectMLogApi(instance, logApi());
    return instance;
  }

  /**
   * Sets logApi() and executors on the client, mirroring the Log injector.
   */
  private LogApiClient injectLogApiClient(LogApiClient instance) {
    LogApiClient_MembersInjector.injectMLogApi(instance, logApi());
    LogApiClient_MembersInjector.injectMAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    return instance;
  }

  /**
   * Repeats the fourteen record editor calls, then sets this class's own errorCompensationApi
   * field from a second errorCompensationApi() call, so each injection builds two
   * ErrorCompensationApi chains.
   */
  private EncounterRecordStylusViewModel injectEncounterRecordStylusViewModel(
      EncounterRecordStylusViewModel instance) {
    RecordEditorViewModel_MembersInjector.injectMRepository(instance, episodesRepository());
    RecordEditorViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    RecordEditorViewModel_MembersInjector.inject_errorCompensationApi(instance, errorCompensationApi());
    RecordEditorViewModel_MembersInjector.injectMDictionaryRepository(instance, dictionaryRepository());
    RecordEditorViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    RecordEditorViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    RecordEditorViewModel_MembersInjector.injectMPhrApi(instance, ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMValidator(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMFormApi(instance, formApi());
    RecordEditorViewModel_MembersInjector.injectMContentTemplateApi(instance, contentTemplateApi());
    RecordEditorViewModel_MembersInjector.injectMGson(instance, ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    EncounterRecordStylusViewModel_MembersInjector.inject_errorCompensationApi(instance, errorCompensationApi());
    return instance;
  }

  /**
   * Sets session data, logApi() and the task notifier.
   */
  private FormInstanceLogViewModel injectFormInstanceLogViewModel(
      FormInstanceLogViewModel instance) {
    FormInstanceLogViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    FormInstanceLogViewModel_MembersInjector.injectMLogApi(instance, logApi());
    FormInstanceLogViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    return instance;
  }

  /**
   * Sets session data, formDataApplicationApi() and the task notifier.
   */
  private FormDataViewModel injectFormDataViewModel(FormDataViewModel instance) {
    FormDataViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    FormDataViewModel_MembersInjector.injectMApplicationApi(instance, formDataApplicationApi());
    FormDataViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    return instance;
  }

  /**
   * Sets the base class's session data first, then six fields of its own, including
   * formInstanceEpisodeRepository(), which creates its own RealTimeMessageManager.
   */
  private FormEncounterViewModel injectFormEncounterViewModel(FormEncounterViewModel instance) {
    EpisodeEncounterViewModelBase_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    FormEncounterViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    FormEncounterViewModel_MembersInjector.injectAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    FormEncounterViewModel_MembersInjector.injectMEpisodeRepository(instance, formInstanceEpisodeRepository());
    FormEncounterViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    FormEncounterViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    FormEncounterViewModel_MembersInjector.injectMApplicationApi(instance, formDataApplicationApi());
    return instance;
  }

  /**
   * Repeats the fourteen record editor calls, then adds formInstanceEpisodeRepository() and
   * formDataApplicationApi() for fields this class declares itself.
   */
  private FormDocumentEditorViewModel injectFormDocumentEditorViewModel(
      FormDocumentEditorViewModel instance) {
    RecordEditorViewModel_MembersInjector.injectMRepository(instance, episodesRepository());
    RecordEditorViewModel_MembersInjector.injectMSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    RecordEditorViewModel_MembersInjector.inject_errorCompensationApi(instance, errorCompensationApi());
    RecordEditorViewModel_MembersInjector.injectMDictionaryRepository(instance, dictionaryRepository());
    RecordEditorViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    RecordEditorViewModel_MembersInjector.injectPhrFileRepository(instance, phrFileRepository());
    RecordEditorViewModel_MembersInjector.injectMPhrApi(instance, ClientProviderModule_ProvidePhrApiFactory.providePhrApi(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMValidator(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMFormApi(instance, formApi());
    RecordEditorViewModel_MembersInjector.injectMContentTemplateApi(instance, contentTemplateApi());
    RecordEditorViewModel_MembersInjector.injectMGson(instance, ClientProviderModule_ProvideGsonFactory.provideGson(clientProviderModule));
    RecordEditorViewModel_MembersInjector.injectMApiUrl(instance, ClientProviderModule_ProvideApiUrlFactory.provideApiUrl(clientProviderModule));
    FormDocumentEditorViewModel_MembersInjector.injectMFormInstanceRepository(instance, formInstanceEpisodeRepository());
    FormDocumentEditorViewModel_MembersInjector.injectMApplicationApi(instance, formDataApplicationApi());
    return instance;
  }

  /**
   * Sets the task notifier, appointment API, session data and bill API; the two APIs make two
   * adapter chains.
   */
  private TeleConsultationConsentViewModel injectTeleConsultationConsentViewModel(
      TeleConsultationConsentViewModel instance) {
    TeleConsultationConsentViewModel_MembersInjector.injectTaskNotifier(instance, ClientProviderModule_ProvideTaskNotifierFactory.provideTaskNotifier(clientProviderModule));
    TeleConsultationConsentViewModel_MembersInjector.injectAppointmentApi(instance, appointmentApi());
    TeleConsultationConsentViewModel_MembersInjector.injectSessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    TeleConsultationConsentViewModel_MembersInjector.injectBillApi(instance, billApi());
    return instance;
  }

  /**
   * Sets six fields, including both billApi() and userApi() and a pdfFormRepository() that builds
   * one more FormApi chain.
   */
  private BillingViewModel injectBillingViewModel(BillingViewModel instance) {
    BillingViewModel_MembersInjector.inject_sessionData(instance, ClientProviderModule_ProvideSessionDataFactory.provideSessionData(clientProviderModule));
    BillingViewModel_MembersInjector.inject_billApi(instance, billApi());
    BillingViewModel_MembersInjector.inject_validatorInstance(instance, ClientProviderModule_ProvideValidatorFactory.provideValidator(clientProviderModule));
    BillingViewModel_MembersInjector.inject_userApi(instance, userApi());
    BillingViewModel_MembersInjector.injectMAppExecutors(instance, ClientProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(clientProviderModule));
    BillingViewModel_MembersInjector.inject_pdfFormRepository(instance, pdfFormRepository());
    return instance;
  }

  /**
   * Collects the one required module before any component exists; each build() call returns a new
   * component around the module set at that point.
   */
  public static final class Builder {
    /**
     * Stays null until clientProviderModule(...) is called; build() checks it.
     */
    private ClientProviderModule clientProviderModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException here on a null argument, so the error appears at
     * the caller rather than later in build(). Calling it twice keeps the last module.
     */
    public Builder clientProviderModule(ClientProviderModule clientProviderModule) {
      this.clientProviderModule = Preconditions.checkNotNull(clientProviderModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if the module was never set, so no
     * component is ever built around a null module.
     */
    public ClientProviderComponent build() {
      Preconditions.checkBuilderRequirement(clientProviderModule, ClientProviderModule.class);
      return new DaggerClientProviderComponent(clientProviderModule);
    }
  }

  /**
   * Returns without setting anything on the view model, as do the six overloads that follow, so
   * callers get their instance back unchanged.
   */
  @Override
  public void inject(DiagnosisCancerBonePainViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerChangesViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerEyeViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerFeverViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerHeadacheViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerLymphNodeViewModel viewModel) {

  }

  @Override
  public void inject(DiagnosisCancerNeurologyViewModel viewModel) {

  }
}
