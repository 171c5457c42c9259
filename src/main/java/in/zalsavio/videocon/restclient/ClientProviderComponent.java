/*
 * Declares the Dagger component that builds the client, messaging and view-model objects of the
 * restclient package from ClientProviderModule; Dagger generates its implementation as
 * DaggerClientProviderComponent. Getter methods hand back ready objects whose dependencies Dagger
 * resolves, while inject methods take an object the caller has already created and fill its
 * @Inject fields and methods. An object handed to an inject method has its injected members unset
 * until that call returns, so it must pass through the component before those members are used.
 */
package in.zalsavio.videocon.restclient;

import dagger.Component;

import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.restclient.client.LogApiClient;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.phr.viewmodel.EncounterRecordStylusViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.EpisodeSummaryViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.restclient.phr.viewmodel.SmartPenViewModel;
import in.zalsavio.videocon.restclient.selfservicekiosk.viewmodel.KioskViewModel;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingDeliveryReportViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingHistoryListViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EncounterRecordAttachmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ModifyUserViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientAddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientFamilyMembersViewModel;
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
import in.zalsavio.videocon.restclient.viewmodel.SelectFormViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SiteDefaultsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeamMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;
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
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDataViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDocumentEditorViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormInstanceLogViewModel;

@Component(modules = ClientProviderModule.class)
public interface ClientProviderComponent {

    // Clients
    ConversationApiClient getConversationApiClient();

    // Real-Time Messaging
    RealTimeMessageManager getRealTimeMessageManager();
    /**
     * Provision methods take no arguments and Dagger matches them by return type alone, so the
     * method name plays no part in which binding is used.
     */
    ConferenceManager getConferenceManager();
    TvRealTimeUpdateHandler getTvRealTimeUpdateHandler();

    void inject(LogApiClient logApiClient);
    /**
     * Injection follows the declared parameter type, so a subclass of MissedCallApiClient passed
     * here gets only the members declared on MissedCallApiClient and its superclasses.
     */
    void inject(MissedCallApiClient missedCallApiClient);

    /**
     * A Log instance has its injected members filled only through this call; code reading them on
     * an instance never passed here sees their default values.
     */
    void inject(Log log);

    // View Models
    PatientSearchViewModel getPatientSearchViewModel();
    MyPatientsViewModel getMyPatientsViewModel();
    MyDoctorsViewModel getMyDoctorsViewModel();
    /**
     * Bindings are keyed by return type, so this getter yields a FamilyMembersViewModel whatever
     * the method is called.
     */
    FamilyMembersViewModel getFamilyMemberListViewModel();
    FamilySearchViewModel getFamilySearchViewModel();
    UserAppointmentsViewModel getUserAppointmentViewModel();
    /**
     * Likewise this returns a UserBankProfileViewModel; the Profession prefix in the method name
     * has no effect on the binding.
     */
    UserBankProfileViewModel getProfessionBankProfileViewModel();
    QuickSettingsVIewModel getQuickSettingsVIewModel();
    UserPersonalProfileViewModel getUserPersonalProfileViewModel();
    ProfessionPersonalProfileViewModel getProfessionPersonalProfileViewModel();
    PreferencesViewModel getPreferencesViewModel();
    /**
     * Returns a UserContactProfileViewModel, again chosen by return type.
     */
    UserContactProfileViewModel getProfessionContactProfileViewModel();
    UserAddressProfileViewModel getUserAddressProfileViewModel();
    ProfessionPracticesViewModel getProfessionPracticesViewModel();
    /**
     * Returns a TeamMembersViewModel.
     */
    TeamMembersViewModel getTeamViewModel();
    ProfessionChargesViewModel getProfessionChargesViewModel();
    NotificationsViewModel getNotificationsViewModel();
    PracticeDashboardViewModel getPracticeDashboardViewModel();
    TvSettingsViewModel getTvSettingsViewModel();
    ProfessionPracticesMainViewModel getProfessionPracticesMainViewModel();
    ProfessionPracticeServicesViewModel getProfessionPracticeServicesViewModel();
    ProfessionPracticeChargesViewModel getProfessionPracticeChargesViewModel();
    UserMyAppointmentsFutureViewModel getUserMyAppointmentsFutureViewModel();
    PracticeBankDetailsViewModel getPracticeBankDetailsViewModel();
    ChangeAccountDetailsViewModel getChangeAccountDetailsViewModel();
    UserMyAppointmentsViewModel getUserMyAppointmentsViewModel();
    /**
     * Returns a DoctorProfileViewModel, bound by that type regardless of the My prefix.
     */
    DoctorProfileViewModel getMyDoctorProfileViewModel();
    QueueListViewModel getQueueListViewModel();
    SearchViewModel getSearchViewModel();
    TvScreenViewModel getTvScreenViewModel();
    UserMyAppointmentsStatisticsViewModel getUserMyAppointmentsStatisticsViewModel();
    PatientProfileViewModel getPatientProfileViewModel();
    DoctorCallViewModel getDoctorCallViewModel();
    ClosedQueuesViewModel getClosedQueuesViewModel();
    SignInViewModel getSignInViewModel();
    SignOutViewModel getSignOutViewModel();
    ServerEnvironmentViewModel getServerEnvironmentViewModel();
    /**
     * ModifyUserViewModel has no getter here; it is created outside the component and only its
     * injected members come from this call, so the object must be passed in before those members
     * are used.
     */
    void inject(ModifyUserViewModel modifyUserViewModel);
    SiteDefaultsViewModel getSiteDefaultsViewModel();
    OtpValidationViewModel getOtpValidationViewModel();
    /**
     * DemographyAndroidViewModel is injected in place while DemographyViewModel further down comes
     * from a getter, so the two are obtained in different ways.
     */
    void inject(DemographyAndroidViewModel demographyAndroidViewModel);
    /**
     * Returns a ForgotPasswordViewModel despite the reset wording in the method name.
     */
    ForgotPasswordViewModel getResetPasswordViewModel();
    /**
     * Returns a CallViewModel; the incoming wording in the name does not affect which binding
     * supplies it.
     */
    CallViewModel getIncomingCallViewModel();
    PatientCallViewModel getPatientCallViewModel();
    /**
     * The parameter name from has no effect; only its type selects the overload and which members
     * are filled.
     */
    void inject(PatientFamilyMembersViewModel from);
    void inject(PatientAddFamilyMemberViewModel from);
    RegistrationViewModel getRegistrationViewModel();
    ChangePasswordViewModel getChangePasswordViewModel();
    StartConsultationViewModel getStartConsultationViewModel();
    AddFamilyMemberViewModel getAddFamilyMemberViewModel();
    SaltViewModel getSaltViewModel();
    AddToLineViewModel getAddToLineViewModel();
    AdministrationViewModel getAdministrationViewModel();
    /**
     * Billing and the four bulk messaging view models are each injected in place through their own
     * overload, chosen at compile time by the argument's static type.
     */
    void inject(BillingViewModel billingViewModel);
    void inject(BulkMessagingViewModel bulkMessagingViewModel);
    void inject(BulkMessagingHistoryListViewModel bulkMessagingHistoryListViewModel);
    void inject(BulkMessagingDeliveryReportViewModel bulkMessagingDeliveryReportViewModel);
    void inject(BulkMessagingTemplatesViewModel bulkMessagingTemplatesViewModel);
    DemographyViewModel getDemographyViewModel();
    EpisodesViewModel getEpisodesViewModel();
    /**
     * The sync wrappers and PdfAsyncTask are supplied as whole objects, so every dependency of
     * their constructors must also be resolvable from this component.
     */
    NotificationSyncWrapper getNotificationSyncWrapper();
    PhrSyncWrapper getPhrSyncWrapper();
    PdfAsyncTask getPdfAsyncTask();
    CallLogViewModel getCallLogViewModel();
    void inject(SelectFormViewModel selectFormViewModel);
    void inject(AdvertisementViewModel advertisementViewModel);
    /**
     * The fully qualified type is needed because the simple name SmartPenViewModel is imported
     * from the phr.viewmodel package; the two overloads each inject a different class, and Java
     * picks one from the argument's compile-time type.
     */
    void inject(in.zalsavio.videocon.restclient.viewmodel.SmartPenViewModel smartPenViewModel);
    /**
     * This overload takes the phr.viewmodel SmartPenViewModel named by the import.
     */
    void inject(SmartPenViewModel smartPenViewModel);
    /**
     * FormDataViewModel and the other form view models below come from the viewmodel.corebanking
     * package and are injected in place rather than provided.
     */
    void inject(FormDataViewModel formDataViewModel);
    VisitViewModel getVisitViewModel();
    void inject(FormInstanceLogViewModel formInstanceLogViewModel);
    void inject(FormEncounterViewModel formEncounterViewModel);
    void inject(FormDocumentEditorViewModel formDocumentEditorViewModel);
    void inject(EncounterRecordStylusViewModel encounterRecordStylusViewModel);
    AllergyViewModel getAllergyViewModel();
    void inject(EpisodesAndEncounterViewModel episodesAndEncounterViewModel);
    EpisodesVisitsViewModel getEpisodesVisitsViewModel();
    void inject(RecordEditorViewModel recordEditorViewModel);
    void inject(DiagnosisViewModel diagnosisViewModel);
    HealthRecordViewModel getHealthRecordViewModel();
    /**
     * Each cancer diagnosis view model has its own overload because members injection is generated
     * per concrete type; a variable declared as DiagnosisViewModel always selects the
     * DiagnosisViewModel overload, whatever object it holds.
     */
    void inject(DiagnosisCancerBonePainViewModel diagnosisCancerBonePainViewModel);
    void inject(EpisodeSummaryViewModel episodeSummaryViewModel);
    /**
     * AdultImmunizationViewModel and ImmunizationViewModel are separate bindings, each resolved
     * from its own return type.
     */
    AdultImmunizationViewModel getAdultImmunizationViewModel();
    ImmunizationViewModel getImmunizationViewModel();
    void inject(DiagnosisCancerLymphNodeViewModel diagnosisCancerLymphNodeViewModel);
    void inject(DoctorSearchViewModel doctorSearchViewModel);
    void inject(DiagnosisCancerHeadacheViewModel diagnosisCancerHeadacheViewModel);
    void inject(DiagnosisCancerChangesViewModel diagnosisCancerChangesViewModel);
    void inject(DiagnosisCancerNeurologyViewModel diagnosisCancerNeurologyViewModel);
    void inject(DiagnosisCancerEyeViewModel diagnosisCancerEyeViewModel);
    void inject(DiagnosisCancerFeverViewModel diagnosisCancerFeverViewModel);
    void inject(TeleConsultationConsentViewModel teleConsultationConsentViewModel);
    void inject(EncounterRecordAttachmentViewModel encounterRecordAttachmentViewModel);
    /**
     * Injecting an object a second time sets its fields again with whatever the bindings then
     * supply, replacing earlier values.
     */
    void inject(KioskViewModel kioskViewModel);
    ManufacturerViewModel getManufacturerViewModel();
    /**
     * A new view model needs a getter or inject overload here and a binding the component can
     * reach; a getter whose type has no binding fails the build.
     */
    BrandViewModel getBrandViewModel();
}
