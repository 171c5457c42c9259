/*
 * Wraps a Dagger component and its module behind one facade that hands out view models, API
 * clients and messaging helpers. The constructor builds the module from the API base URL, an input
 * stream, the web socket URL and the Android context, then builds the component from that module.
 * Every getter afterwards reads one of these two static fields. Most getters forward to the
 * component, while session data, pub/sub, executors, some API clients, ad hoc OkHttp clients,
 * clearing and environment switching go straight to the module. Because both fields are static,
 * every RestClient instance shares whichever pair the most recent constructor built.
 */
package in.zalsavio.videocon.restclient;

import android.content.Context;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.restclient.client.LogApiClient;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;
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
import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SiteDefaultsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeamMembersViewModel;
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

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

public class RestClient {
    /**
     * Static, so it is shared by every RestClient instance and by getClientProviderComponent. Each
     * constructor call replaces it, and it stays null until a constructor has finished building
     * it.
     */
    static ClientProviderComponent clientProviderComponent;
    /**
     * Also static and replaced by each constructor call. The component builder receives this exact
     * instance, so module-level calls such as clear or changeEnvironment act on the same module
     * the component was built from.
     */
    static ClientProviderModule clientProviderModule;

    /**
     * Each of the three timeouts is 30000 ms, which is 30 seconds.
     */
    public static final int SEND_TIMEOUT_MILLIS = 30000;
    public static final int CONNECTION_TIMEOUT_MILLIS = 30000;
    public static final int RECEIVE_TIMEOUT_MILLIS = 30000;

    /**
     * Throws IOException when the module constructor does. In that case the assignment to
     * clientProviderModule never happens and the component line is not reached, so any previously
     * built static pair stays in place. The input stream is handed on to the module; this
     * constructor neither reads nor closes it.
     */
    public RestClient(String apiBaseURL, InputStream inputStream, String mWebSocketURL, Context context) throws IOException {
        clientProviderModule = new ClientProviderModule(apiBaseURL, inputStream, mWebSocketURL, context);

        // Must run after the module is assigned, because the builder is given that module instance
        // and the component's bindings come from it. If this ran first, the component would be
        // built from the previous module, or from null on the first construction.
        clientProviderComponent = DaggerClientProviderComponent.builder().clientProviderModule(clientProviderModule).build();
    }

    /**
     * Like most getters here, this only forwards to the component. Whether repeated calls share
     * one view model or get a fresh one is decided by the component's bindings, not by this class.
     */
    public RegistrationViewModel getRegistrationViewModel() {
        return clientProviderComponent.getRegistrationViewModel();
    }

    public SignInViewModel getSignInViewModel() {
        return clientProviderComponent.getSignInViewModel();
    }

    /**
     * Read from the module directly rather than through the component, like the pub/sub, executor,
     * missed-call, log and OkHttp getters further down.
     */
    public SessionData getSessionData() {
        return clientProviderModule.getSessionData();
    }

    public ProfessionPersonalProfileViewModel getProfessionPersonalProfileViewModel() {
        return clientProviderComponent.getProfessionPersonalProfileViewModel();
    }

    public SearchViewModel getSearchViewModel() {
        return clientProviderComponent.getSearchViewModel();
    }

    public MyDoctorsViewModel getMyDoctorsViewModel() {
        return clientProviderComponent.getMyDoctorsViewModel();
    }

    public QuickSettingsVIewModel getQuickSettingsVIewModel() {
        return clientProviderComponent.getQuickSettingsVIewModel();
    }

    /**
     * Returns the component's UserContactProfileViewModel; the bank getter below returns its
     * UserBankProfileViewModel the same way.
     */
    public UserContactProfileViewModel getProfessionContactProfileViewModel() {
        return clientProviderComponent.getProfessionContactProfileViewModel();
    }

    public UserBankProfileViewModel getProfessionBankProfileViewModel() {
        return clientProviderComponent.getProfessionBankProfileViewModel();
    }

    public UserPersonalProfileViewModel getUserPersonalProfileViewModel() {
        return clientProviderComponent.getUserPersonalProfileViewModel();
    }

    public SignOutViewModel getSignOutViewModel() {
        return clientProviderComponent.getSignOutViewModel();
    }

    /**
     * Hands out the component's DoctorProfileViewModel under the name getMyDoctorProfileViewModel.
     */
    public DoctorProfileViewModel getMyDoctorProfileViewModel() {
        return clientProviderComponent.getMyDoctorProfileViewModel();
    }

    public DoctorCallViewModel getDoctorCallViewModel() {
        return clientProviderComponent.getDoctorCallViewModel();
    }

    public ProfessionChargesViewModel getProfessionChargesViewModel() {
        return clientProviderComponent.getProfessionChargesViewModel();
    }

    public MyPatientsViewModel getMyPatientsViewModel() {
        return clientProviderComponent.getMyPatientsViewModel();
    }

    public ProfessionPracticesViewModel getProfessionPracticesViewModel() {
        return clientProviderComponent.getProfessionPracticesViewModel();
    }

    public SiteDefaultsViewModel getSiteDefaultsViewModel() {
        return clientProviderComponent.getSiteDefaultsViewModel();
    }

    public UserAddressProfileViewModel getUserAddressProfileViewModel() {
        return clientProviderComponent.getUserAddressProfileViewModel();
    }

    public PatientProfileViewModel getPatientProfileViewModel() {
        return clientProviderComponent.getPatientProfileViewModel();
    }

    public ChangePasswordViewModel getChangePasswordViewModel() {
        return clientProviderComponent.getChangePasswordViewModel();
    }

    public ChangeAccountDetailsViewModel getChangeAccountDetailsViewModel() {
        return clientProviderComponent.getChangeAccountDetailsViewModel();
    }

    public ConferenceManager getConferenceManager() {
        return clientProviderComponent.getConferenceManager();
    }

    /**
     * Returns a CallViewModel obtained through the component's getIncomingCallViewModel.
     */
    public CallViewModel getIncomingCallViewModel() {
        return clientProviderComponent.getIncomingCallViewModel();
    }

    public PatientCallViewModel getPatientCallViewModel() {
        return clientProviderComponent.getPatientCallViewModel();
    }

    /**
     * Only the module is told to clear. The static component reference is kept, so getters that go
     * through the component keep using the same component after this call.
     */
    public void clear() {
        clientProviderModule.clear();
    }

    public CallLogViewModel getCallLogViewModel() {
        return clientProviderComponent.getCallLogViewModel();
    }

    public QueueListViewModel getQueueListViewModel() {
        return clientProviderComponent.getQueueListViewModel();
    }

    public TeamMembersViewModel getTeamViewModel() {
        return clientProviderComponent.getTeamViewModel();
    }

    /**
     * Returns the component's FamilyMembersViewModel under the list-oriented name used here.
     */
    public FamilyMembersViewModel getFamilyMemberListViewModel() {
        return clientProviderComponent.getFamilyMemberListViewModel();
    }

    public DemographyViewModel getDemographyViewModel() {
        return clientProviderComponent.getDemographyViewModel();
    }

    /**
     * Comes from the component, while getPubSub below comes from the module. Code that needs both
     * therefore obtains them by two different routes.
     */
    public RealTimeMessageManager getRealTimeMessageManager() {
        return clientProviderComponent.getRealTimeMessageManager();
    }

    public StartConsultationViewModel getStartConsultationViewModel() {
        return clientProviderComponent.getStartConsultationViewModel();
    }

    public AddToLineViewModel getAddToLineViewModel() {
        return clientProviderComponent.getAddToLineViewModel();
    }

    public UserAppointmentsViewModel getUserAppointmentViewModel() {
        return clientProviderComponent.getUserAppointmentViewModel();
    }

    public AllergyViewModel getAllergyViewModel() {
        return clientProviderComponent.getAllergyViewModel();
    }

    public AdultImmunizationViewModel getAdultImmunizationViewModel() {
        return clientProviderComponent.getAdultImmunizationViewModel();
    }

    public ImmunizationViewModel getImmunizationViewModel() {
        return clientProviderComponent.getImmunizationViewModel();
    }

    public EpisodesViewModel getEpisodesViewModel() {
        return clientProviderComponent.getEpisodesViewModel();
    }

    public EpisodesVisitsViewModel getEpisodesVisitsViewModel() {
        return clientProviderComponent.getEpisodesVisitsViewModel();
    }

    public BrandViewModel getBrandViewModel() {
        return clientProviderComponent.getBrandViewModel();
    }

    public SaltViewModel getSaltViewModel() {
        return clientProviderComponent.getSaltViewModel();
    }

    public ManufacturerViewModel getManufacturerViewModel() {
        return clientProviderComponent.getManufacturerViewModel();
    }

    public ProfessionPracticesMainViewModel getProfessionPracticesMainViewModel() {
        return clientProviderComponent.getProfessionPracticesMainViewModel();
    }

    /**
     * A plain method call on the module, so the component is not consulted for this object.
     */
    public PubSub getPubSub() {
        return clientProviderModule.providePubSub();
    }

    public OtpValidationViewModel getOtpValidationViewModel() {
        return clientProviderComponent.getOtpValidationViewModel();
    }

    public NotificationsViewModel getNotificationsViewModel() {
        return clientProviderComponent.getNotificationsViewModel();
    }

    /**
     * Returns a ForgotPasswordViewModel, taken from the component under the
     * getResetPasswordViewModel name.
     */
    public ForgotPasswordViewModel getResetPasswordViewModel() {
        return clientProviderComponent.getResetPasswordViewModel();
    }

    public AppointmentApi getAppointmentApi() {

        // Builds the API by calling the module's provider methods by hand, innermost first. The
        // OkHttp client is passed to provideClient, that result and the module's Gson go into
        // provideRestAdapter, and the adapter goes into provideAppointmentApi. Every call to this
        // getter runs the whole chain again; whether that yields new objects depends on what those
        // provider methods return.
        return clientProviderModule.provideAppointmentApi(
                clientProviderModule.provideRestAdapter(
                        clientProviderModule.provideClient(
                                clientProviderModule.provideOkHttpClient()),
                        clientProviderModule.provideGson()
                )
        );
    }

    public NotificationSyncWrapper getNotificationSyncWrapper() {
        return clientProviderComponent.getNotificationSyncWrapper();
    }

    public TvScreenViewModel getTvScreenViewModel() {
        // The static component is passed in before the view model is returned, so callers receive
        // a view model that already holds the same component this class uses.
        TvScreenViewModel viewModel = clientProviderComponent.getTvScreenViewModel();
        viewModel.setClientProviderComponent(clientProviderComponent);

        return viewModel;
    }

    public AddFamilyMemberViewModel getAddFamilyMemberViewModel() {
        return clientProviderComponent.getAddFamilyMemberViewModel();
    }

    public ProfessionPracticeServicesViewModel getProfessionPracticeServicesViewModel() {
        return clientProviderComponent.getProfessionPracticeServicesViewModel();
    }

    public UserMyAppointmentsStatisticsViewModel getUserMyAppointmentsStatisticsViewModel() {
        return clientProviderComponent.getUserMyAppointmentsStatisticsViewModel();
    }

    public UserMyAppointmentsFutureViewModel getUserMyAppointmentsFutureViewModel() {
        return clientProviderComponent.getUserMyAppointmentsFutureViewModel();
    }

    public FamilySearchViewModel getFamilySearchViewModel() {
        return clientProviderComponent.getFamilySearchViewModel();
    }

    public PreferencesViewModel getPreferencesViewModel() {
        return clientProviderComponent.getPreferencesViewModel();
    }

    public AdministrationViewModel getAdministrationViewModel() {
        return clientProviderComponent.getAdministrationViewModel();
    }

    public ClosedQueuesViewModel getClosedQueuesViewModel() {
        return clientProviderComponent.getClosedQueuesViewModel();
    }

    public HealthRecordViewModel getHealthRecordViewModel() {
        return clientProviderComponent.getHealthRecordViewModel();
    }

    public ProfessionPracticeChargesViewModel getProfessionPracticeChargesViewModel() {
        return clientProviderComponent.getProfessionPracticeChargesViewModel();
    }

    public PracticeBankDetailsViewModel getPracticeBankDetailsViewModel() {
        return clientProviderComponent.getPracticeBankDetailsViewModel();
    }

    public TvSettingsViewModel getTvSettingsViewModel() {
        return clientProviderComponent.getTvSettingsViewModel();
    }

    public VisitViewModel getVisitViewModel() {
        return clientProviderComponent.getVisitViewModel();
    }

    public UserMyAppointmentsViewModel getUserMyAppointmentsViewModel() {
        return clientProviderComponent.getUserMyAppointmentsViewModel();
    }

    public ServerEnvironmentViewModel getServerEnvironmentViewModel() {
        return clientProviderComponent.getServerEnvironmentViewModel();
    }

    /**
     * Forwards to the module only; this method does not rebuild the component or replace either
     * static field.
     */
    public void changeEnvironment(ServerEnvironment serverEnvironment){
        clientProviderModule.changeEnvironment(serverEnvironment);
    }

    /**
     * Forwarded to the component like the view model getters.
     */
    public TvRealTimeUpdateHandler getTvRealTimeUpdateHandler() {
        return clientProviderComponent.getTvRealTimeUpdateHandler();
    }

    public PracticeDashboardViewModel getPracticeDashboardViewModel() {
        return clientProviderComponent.getPracticeDashboardViewModel();
    }

    /**
     * Static, so it can be called without an instance. It returns null until a RestClient
     * constructor has built a component, and after that it returns the component from the latest
     * construction.
     */
    public static ClientProviderComponent getClientProviderComponent() {
        return clientProviderComponent;
    }

    public PdfAsyncTask getPdfAsyncTask() {
        return clientProviderComponent.getPdfAsyncTask();
    }

    public PhrSyncWrapper getPhrSyncWrapper() {
        return clientProviderComponent.getPhrSyncWrapper();
    }

    /**
     * Taken from the module directly; the component is not involved.
     */
    public AppExecutors getAppExecutors() {
        return clientProviderModule.getAppExecutors();
    }

    /**
     * Module-provided, unlike getConversationApiClient below, which goes through the component.
     */
    public MissedCallApiClient getMissedCallApiClient() {
        return clientProviderModule.getMissedCallApiClient();
    }

    public ConversationApiClient getConversationApiClient() {
        return clientProviderComponent.getConversationApiClient();
    }

    /**
     * Forwarded to the component.
     */
    public PatientSearchViewModel getPatientSearchViewModel() {
        return clientProviderComponent.getPatientSearchViewModel();
    }

    /**
     * Module-provided, the same as the missed-call client.
     */
    public LogApiClient getLogApiClient() {
        return clientProviderModule.getLogApiClient();
    }

    /**
     * All three arguments pass unchanged to the module's createOkHttpClient. Nothing here checks
     * or converts the timeout values, so their units and limits are whatever that method applies.
     */
    public OkHttpClient getHttpClient(boolean retryOnFailure, long readTimeout, long writeTimeout) {
        return clientProviderModule.createOkHttpClient(retryOnFailure, readTimeout, writeTimeout);
    }
}
