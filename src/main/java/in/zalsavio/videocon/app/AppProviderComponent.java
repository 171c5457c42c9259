/*
 * Declares one overload of inject for each receiving type, each taking a single already-built
 * object and returning nothing, so a caller gets no value back and keeps working with the
 * reference it passed in. The parameter types come from the phr, selfservicekiosk.ui, service,
 * service.sync, ui, ui.phr, uicommon, uicommon.phr, uicommon.videoconference and util packages,
 * plus one type from this package. Every method shares the name inject, so Java picks the overload
 * from the argument's compile-time type. A reference whose declared type is neither listed nor a
 * subtype of a listed type cannot be passed at all. The interface itself declares no state and no
 * required order of calls.
 */
package in.zalsavio.videocon.app;

import in.zalsavio.videocon.phr.EpisodesSummaryFragment;
import in.zalsavio.videocon.phr.RecordEditorFragment;
import in.zalsavio.videocon.phr.SmartPenBaseFragment;
import in.zalsavio.videocon.selfservicekiosk.ui.KioskBookAppointmentFragment;
import in.zalsavio.videocon.service.LogWorker;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.service.MissedCallBookingHandler;
import in.zalsavio.videocon.service.MissedCallBookingWorker;
import in.zalsavio.videocon.service.sync.SyncAdapter;
import in.zalsavio.videocon.ui.AdultImmunizationAddFragment;
import in.zalsavio.videocon.ui.AdultImmunizationFragment;
import in.zalsavio.videocon.ui.AllergyAddFragment;
import in.zalsavio.videocon.ui.AllergyListFragment;
import in.zalsavio.videocon.ui.BrandAddFragment;
import in.zalsavio.videocon.ui.BrandListFragment;
import in.zalsavio.videocon.ui.CameraFragment;
import in.zalsavio.videocon.ui.CameraImageEditorFragment;
import in.zalsavio.videocon.ui.ConsentFormFragment;
import in.zalsavio.videocon.ui.DrugManufacturerAddFragment;
import in.zalsavio.videocon.ui.DrugManufacturerFragment;
import in.zalsavio.videocon.ui.DrugsFragment;
import in.zalsavio.videocon.ui.EncounterAddEntryDialogFragment;
import in.zalsavio.videocon.ui.EncounterFragment;
import in.zalsavio.videocon.ui.EpisodeVisitsFragment;
import in.zalsavio.videocon.ui.FitnessAndVitalsFragment;
import in.zalsavio.videocon.ui.FreeHandWritingFragment;
import in.zalsavio.videocon.ui.HealthRecordImageViewFragment;
import in.zalsavio.videocon.ui.HealthRecordListFragment;
import in.zalsavio.videocon.ui.HistoryViewFragment;
import in.zalsavio.videocon.ui.HomeopathyDescriptionFragment;
import in.zalsavio.videocon.ui.HomeopathyPrescriptionFragment;
import in.zalsavio.videocon.ui.ImmunizationAddFragment;
import in.zalsavio.videocon.ui.ImmunizationListFragment;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.ui.SaltAddFragment;
import in.zalsavio.videocon.ui.SaltListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerChangesFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerImageFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisMainFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisViewPagerFragment;
import in.zalsavio.videocon.uicommon.AddToLineFragment;
import in.zalsavio.videocon.uicommon.AdminDetailFragment;
import in.zalsavio.videocon.uicommon.AdminMainListFragment;
import in.zalsavio.videocon.uicommon.AdvertisementFragment;
import in.zalsavio.videocon.uicommon.AssignFormsFragment;
import in.zalsavio.videocon.uicommon.BaseMainActivity;
import in.zalsavio.videocon.uicommon.BillAdvancePaymentFragment;
import in.zalsavio.videocon.uicommon.BillCollectionFragment;
import in.zalsavio.videocon.uicommon.BillCollectionFragmentEx;
import in.zalsavio.videocon.uicommon.BillCollectionsStatisticsFragment;
import in.zalsavio.videocon.uicommon.BillHistoryFragment;
import in.zalsavio.videocon.uicommon.BillPaymentSummaryFragment;
import in.zalsavio.videocon.uicommon.BillQueueChargesFragment;
import in.zalsavio.videocon.uicommon.BillingFragment;
import in.zalsavio.videocon.uicommon.BillingFragmentTwoPane;
import in.zalsavio.videocon.uicommon.BulkMessagingConfirmationFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingHistoryListFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingSelectTargetFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingTemplateSelectionFragment;
import in.zalsavio.videocon.uicommon.CallAFreeDoctorFragment;
import in.zalsavio.videocon.uicommon.CallLogFragment;
import in.zalsavio.videocon.uicommon.CallPatientFragment;
import in.zalsavio.videocon.uicommon.CallScreenActivity;
import in.zalsavio.videocon.uicommon.ChangeAccountDetailsFragment;
import in.zalsavio.videocon.uicommon.ChangePasswordFragment;
import in.zalsavio.videocon.uicommon.ClosedQueueFragment;
import in.zalsavio.videocon.uicommon.ClosedQueueListFragment;
import in.zalsavio.videocon.uicommon.ClosedQueuesMainFragment;
import in.zalsavio.videocon.uicommon.DemographyFragment;
import in.zalsavio.videocon.uicommon.DoctorProfileFragment;
import in.zalsavio.videocon.uicommon.DoctorSearchFragment;
import in.zalsavio.videocon.uicommon.EncounterRecordFormFragment;
import in.zalsavio.videocon.uicommon.EncounterRecordFragment;
import in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragment;
import in.zalsavio.videocon.uicommon.ForgotPasswordFragment;
import in.zalsavio.videocon.uicommon.LoginActivity;
import in.zalsavio.videocon.uicommon.MessagingTemplateEditFragment;
import in.zalsavio.videocon.uicommon.MessagingTemplateListFragment;
import in.zalsavio.videocon.uicommon.ModifyUserFragment;
import in.zalsavio.videocon.uicommon.MyDoctorsFragment;
import in.zalsavio.videocon.uicommon.MyLocationFragment;
import in.zalsavio.videocon.uicommon.MyPatientsQueueFragment;
import in.zalsavio.videocon.uicommon.NavigationDrawerFragment;
import in.zalsavio.videocon.uicommon.NotificationsFragment;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplateViewFragment;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplatesFragment;
import in.zalsavio.videocon.uicommon.OtpVerificationFragment;
import in.zalsavio.videocon.uicommon.PatientAddFamilyMemberFragment;
import in.zalsavio.videocon.uicommon.PatientFamilyMembersFragment;
import in.zalsavio.videocon.uicommon.PatientPaymentFragment;
import in.zalsavio.videocon.uicommon.PatientRegistrationFragment;
import in.zalsavio.videocon.uicommon.PatientSearchFragment;
import in.zalsavio.videocon.uicommon.PdfFormViewFragment;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsAddFragment;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardMainFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueMainFragment;
import in.zalsavio.videocon.uicommon.PracticeQueueSessionFragment;
import in.zalsavio.videocon.uicommon.PreferencesFragment;
import in.zalsavio.videocon.uicommon.ProfessionPersonalProfileFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesAddFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeListFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationListFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeMainFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesAddFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesFragment;
import in.zalsavio.videocon.uicommon.ProfileFragment;
import in.zalsavio.videocon.uicommon.QueueDashboardFragment;
import in.zalsavio.videocon.uicommon.QueueFragment;
import in.zalsavio.videocon.uicommon.QueueListFragment;
import in.zalsavio.videocon.uicommon.QueueMessageFragment;
import in.zalsavio.videocon.uicommon.QueueSlotInfoDialog;
import in.zalsavio.videocon.uicommon.QueueStatisticsFragment;
import in.zalsavio.videocon.uicommon.QuickSettingsFragment;
import in.zalsavio.videocon.uicommon.RegistrationFragment;
import in.zalsavio.videocon.uicommon.SearchFragment;
import in.zalsavio.videocon.uicommon.SelectFormFragment;
import in.zalsavio.videocon.uicommon.ServerEnvironmentViewFragment;
import in.zalsavio.videocon.uicommon.ServerEnvironmentsFragment;
import in.zalsavio.videocon.uicommon.SignInFragment;
import in.zalsavio.videocon.uicommon.SmartPenDeviceInfoFragment;
import in.zalsavio.videocon.uicommon.StartConsultationFragment;
import in.zalsavio.videocon.uicommon.StartConsultationHealthRecordsFragment;
import in.zalsavio.videocon.uicommon.TeamMembersFragment;
import in.zalsavio.videocon.uicommon.TeleConsultationConsentFragment;
import in.zalsavio.videocon.uicommon.TransferFragment;
import in.zalsavio.videocon.uicommon.TvActivity;
import in.zalsavio.videocon.uicommon.TvScreenActivity;
import in.zalsavio.videocon.uicommon.TvScreenQueueListFragment;
import in.zalsavio.videocon.uicommon.TvSettingsAdsFragment;
import in.zalsavio.videocon.uicommon.TvSettingsDialog;
import in.zalsavio.videocon.uicommon.TvSettingsGeneralFragment;
import in.zalsavio.videocon.uicommon.TvSettingsMainFragment;
import in.zalsavio.videocon.uicommon.TvSettingsQueuesFragment;
import in.zalsavio.videocon.uicommon.TvSettingsVideosFragment;
import in.zalsavio.videocon.uicommon.UserAddressFragment;
import in.zalsavio.videocon.uicommon.UserAddressListFragment;
import in.zalsavio.videocon.uicommon.UserAppointmentQueueFragment;
import in.zalsavio.videocon.uicommon.UserBankProfileFragment;
import in.zalsavio.videocon.uicommon.UserContactsProfileFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMemberAddFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMembersFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMembersSearchFragment;
import in.zalsavio.videocon.uicommon.UserFamilySearchFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentViewFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFutureFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsMainFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsPastFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsTodayFragment;
import in.zalsavio.videocon.uicommon.UserPersonalProfileFragment;
import in.zalsavio.videocon.uicommon.UserPracticeQueueSessionFragment;
import in.zalsavio.videocon.uicommon.UserProfileFragment;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;
import in.zalsavio.videocon.uicommon.videoconference.BaseCallScreenFragment;
import in.zalsavio.videocon.uicommon.videoconference.CallingPrescriptionFragment;
import in.zalsavio.videocon.uicommon.videoconference.NextAppointmentFragment;
import in.zalsavio.videocon.util.BindingAdapter;
import in.zalsavio.videocon.util.SelfCheckIn;

/**
 * Injects the app's dependencies into its screens, services and helpers.
 */
public interface AppProviderComponent {
    /**
     * MedicusAppGlideModule is written without an import, so Java resolves it within this package;
     * it is the only parameter type here not brought in by an import line.
     */
    void inject(MedicusAppGlideModule module);
    /**
     * The first three overloads take types from the top-level phr package, which is separate from
     * ui.phr and uicommon.phr further down. A call binds here only when the argument's declared
     * type is EpisodesSummaryFragment or a subclass of it; a reference typed only as some shared
     * supertype matches none of these overloads and fails to compile.
     */
    void inject(EpisodesSummaryFragment fragment);
    void inject(RecordEditorFragment fragment);
    void inject(SmartPenBaseFragment fragment);
    /**
     * This is the single overload for selfservicekiosk.ui. Another class from that package cannot
     * be passed in until it gets its own overload, unless it extends KioskBookAppointmentFragment,
     * in which case a reference typed as that subclass falls back to this entry.
     */
    void inject(KioskBookAppointmentFragment fragment);
    /**
     * From here through SyncAdapter the parameters come from the service package and its sync
     * subpackage. Inside LogWorker, for example, a call inject(this) has argument type LogWorker
     * and so binds to this exact overload rather than to any overload for a supertype.
     */
    void inject(LogWorker logWorker);
    void inject(MessagingService messagingService);
    void inject(MissedCallBookingHandler missedCallBookingHandler);
    void inject(MissedCallBookingWorker missedCallBookingWorker);
    /**
     * SyncAdapter is imported from the service.sync subpackage while its neighbours come from
     * service itself; package location makes no difference to how the overload is matched.
     */
    void inject(SyncAdapter syncAdapter);
    /**
     * The ui-package overloads run from here to SaltListFragment. Their order follows the imports
     * and has no effect: Java chooses an overload by parameter type, never by position, so entries
     * can be reordered or regrouped without changing which one a call reaches.
     */
    void inject(AdultImmunizationAddFragment fragment);
    void inject(AdultImmunizationFragment fragment);
    void inject(AllergyAddFragment fragment);
    void inject(AllergyListFragment fragment);
    void inject(BrandAddFragment fragment);
    void inject(BrandListFragment fragment);
    void inject(CameraFragment fragment);
    void inject(CameraImageEditorFragment fragment);
    void inject(ConsentFormFragment fragment);
    void inject(DrugManufacturerAddFragment fragment);
    void inject(DrugManufacturerFragment fragment);
    void inject(DrugsFragment fragment);
    void inject(EncounterAddEntryDialogFragment fragment);
    void inject(EncounterFragment fragment);
    void inject(EpisodeVisitsFragment fragment);
    void inject(FitnessAndVitalsFragment fragment);
    void inject(FreeHandWritingFragment fragment);
    void inject(HealthRecordImageViewFragment fragment);
    void inject(HealthRecordListFragment fragment);
    void inject(HistoryViewFragment fragment);
    void inject(HomeopathyDescriptionFragment fragment);
    void inject(HomeopathyPrescriptionFragment fragment);
    void inject(ImmunizationAddFragment fragment);
    void inject(ImmunizationListFragment fragment);
    /**
     * When the argument is declared as MainActivity this is an exact match, so Java selects it
     * over any overload whose parameter is a supertype of MainActivity, such as BaseMainActivity
     * if MainActivity extends it. With the argument declared as that supertype, the supertype's
     * overload runs instead, even when the object is a MainActivity at runtime.
     */
    void inject(MainActivity mainActivity);
    void inject(SaltAddFragment fragment);
    void inject(SaltListFragment fragment);
    /**
     * Overloads from here to DiagnosisViewPagerFragment take types from ui.phr. That package is
     * distinct from the top-level phr package used by the first overloads, so a class with the
     * same simple name in both would need a fully qualified name here to get its own entry.
     */
    void inject(DiagnosisCancerBoneFragment fragment);
    void inject(DiagnosisCancerChangesFragment fragment);
    void inject(DiagnosisCancerEyeFragment fragment);
    void inject(DiagnosisCancerFeverFragment fragment);
    void inject(DiagnosisCancerHeadAcheFragment fragment);
    void inject(DiagnosisCancerImageFragment fragment);
    void inject(DiagnosisCancerListFragment fragment);
    void inject(DiagnosisCancerLymphNodeFragment fragment);
    void inject(DiagnosisCancerNeurologicalFragment fragment);
    void inject(DiagnosisListFragment fragment);
    void inject(DiagnosisMainFragment fragment);
    void inject(DiagnosisViewPagerFragment fragment);
    /**
     * From here to UserProfileFragment the parameters come from uicommon, the largest group. Each
     * class needs its own line: two classes that share a supertype are not covered by one entry
     * unless callers pass them through a reference of that supertype and the supertype itself has
     * an overload.
     */
    void inject(AddToLineFragment fragment);
    void inject(AdminDetailFragment fragment);
    void inject(AdminMainListFragment fragment);
    void inject(AdvertisementFragment fragment);
    void inject(AssignFormsFragment fragment);
    /**
     * A reference declared as BaseMainActivity binds here. Overload choice is fixed at compile
     * time, so if a subclass also has an overload, which of the two runs depends on the declared
     * type of the reference passed, not on the class of the object at runtime.
     */
    void inject(BaseMainActivity baseMainActivity);
    void inject(BillAdvancePaymentFragment fragment);
    void inject(BillCollectionFragment fragment);
    void inject(BillCollectionFragmentEx fragment);
    void inject(BillCollectionsStatisticsFragment fragment);
    void inject(BillHistoryFragment fragment);
    void inject(BillPaymentSummaryFragment fragment);
    void inject(BillQueueChargesFragment fragment);
    void inject(BillingFragment fragment);
    void inject(BillingFragmentTwoPane fragment);
    void inject(BulkMessagingConfirmationFragment fragment);
    void inject(BulkMessagingHistoryListFragment fragment);
    void inject(BulkMessagingSelectTargetFragment fragment);
    void inject(BulkMessagingTemplateSelectionFragment fragment);
    void inject(CallAFreeDoctorFragment fragment);
    void inject(CallLogFragment fragment);
    void inject(CallPatientFragment fragment);
    /**
     * As far as this interface shows, CallScreenActivity and the later BaseCallScreenFragment are
     * unrelated entries; each is reached only by an argument of its own declared type or a subtype
     * of it.
     */
    void inject(CallScreenActivity callScreenActivity);
    void inject(ChangeAccountDetailsFragment fragment);
    void inject(ChangePasswordFragment fragment);
    void inject(ClosedQueueFragment fragment);
    void inject(ClosedQueueListFragment fragment);
    void inject(ClosedQueuesMainFragment fragment);
    void inject(DemographyFragment fragment);
    void inject(DoctorProfileFragment fragment);
    void inject(DoctorSearchFragment fragment);
    void inject(EncounterRecordFormFragment fragment);
    void inject(EncounterRecordFragment fragment);
    void inject(EpisodesAndEncounterFragment fragment);
    void inject(ForgotPasswordFragment fragment);
    /**
     * LoginActivity has its own overload like every other receiver. No overload here is generic or
     * takes Object, so this list is the full set of types the interface accepts, apart from their
     * subtypes.
     */
    void inject(LoginActivity loginActivity);
    void inject(MessagingTemplateEditFragment fragment);
    void inject(MessagingTemplateListFragment fragment);
    void inject(ModifyUserFragment fragment);
    void inject(MyDoctorsFragment fragment);
    void inject(MyLocationFragment fragment);
    void inject(MyPatientsQueueFragment fragment);
    void inject(NavigationDrawerFragment fragment);
    void inject(NotificationsFragment fragment);
    void inject(OnDemandMessageTemplateViewFragment fragment);
    void inject(OnDemandMessageTemplatesFragment fragment);
    void inject(OtpVerificationFragment fragment);
    void inject(PatientAddFamilyMemberFragment fragment);
    void inject(PatientFamilyMembersFragment fragment);
    void inject(PatientPaymentFragment fragment);
    void inject(PatientRegistrationFragment fragment);
    void inject(PatientSearchFragment fragment);
    void inject(PdfFormViewFragment fragment);
    void inject(PracticeBankDetailsAddFragment fragment);
    void inject(PracticeBankDetailsFragment fragment);
    void inject(PracticeDashboardMainFragment fragment);
    void inject(PracticeDashboardQueueFragment fragment);
    void inject(PracticeDashboardQueueMainFragment fragment);
    void inject(PracticeQueueSessionFragment fragment);
    void inject(PreferencesFragment fragment);
    void inject(ProfessionPersonalProfileFragment fragment);
    void inject(ProfessionPracticeChargesAddFragment fragment);
    void inject(ProfessionPracticeChargesFragment fragment);
    void inject(ProfessionPracticeFragment fragment);
    void inject(ProfessionPracticeListFragment fragment);
    void inject(ProfessionPracticeLocationFragment fragment);
    void inject(ProfessionPracticeLocationListFragment fragment);
    void inject(ProfessionPracticeMainFragment fragment);
    void inject(ProfessionPracticeServicesAddFragment fragment);
    void inject(ProfessionPracticeServicesFragment fragment);
    void inject(ProfileFragment fragment);
    void inject(QueueDashboardFragment fragment);
    void inject(QueueFragment fragment);
    void inject(QueueListFragment fragment);
    void inject(QueueMessageFragment fragment);
    /**
     * Only the declared type QueueSlotInfoDialog matters for matching; the parameter name fragment
     * plays no part in choosing the overload, and an implementing class may use any name for it.
     */
    void inject(QueueSlotInfoDialog fragment);
    void inject(QueueStatisticsFragment fragment);
    void inject(QuickSettingsFragment fragment);
    void inject(RegistrationFragment fragment);
    void inject(SearchFragment fragment);
    void inject(SelectFormFragment fragment);
    void inject(ServerEnvironmentViewFragment fragment);
    void inject(ServerEnvironmentsFragment fragment);
    void inject(SignInFragment fragment);
    void inject(SmartPenDeviceInfoFragment fragment);
    void inject(StartConsultationFragment fragment);
    void inject(StartConsultationHealthRecordsFragment fragment);
    void inject(TeamMembersFragment fragment);
    void inject(TeleConsultationConsentFragment fragment);
    void inject(TransferFragment fragment);
    /**
     * TvActivity and TvScreenActivity each have an overload. If one of them extends the other, a
     * reference typed as the subclass selects the subclass entry, because Java prefers the most
     * specific applicable overload.
     */
    void inject(TvActivity tvActivity);
    void inject(TvScreenActivity fragment);
    void inject(TvScreenQueueListFragment fragment);
    void inject(TvSettingsAdsFragment fragment);
    /**
     * Nothing declared here ties one inject call to another, so the types around this line can be
     * passed in any order and each call stands on its own.
     */
    void inject(TvSettingsDialog fragment);
    void inject(TvSettingsGeneralFragment fragment);
    void inject(TvSettingsMainFragment fragment);
    void inject(TvSettingsQueuesFragment fragment);
    void inject(TvSettingsVideosFragment fragment);
    void inject(UserAddressFragment fragment);
    void inject(UserAddressListFragment fragment);
    void inject(UserAppointmentQueueFragment fragment);
    void inject(UserBankProfileFragment fragment);
    void inject(UserContactsProfileFragment fragment);
    void inject(UserFamilyMemberAddFragment fragment);
    void inject(UserFamilyMembersFragment fragment);
    void inject(UserFamilyMembersSearchFragment fragment);
    void inject(UserFamilySearchFragment fragment);
    void inject(UserMyAppointmentViewFragment fragment);
    void inject(UserMyAppointmentsFragment fragment);
    void inject(UserMyAppointmentsFutureFragment fragment);
    void inject(UserMyAppointmentsMainFragment fragment);
    void inject(UserMyAppointmentsPastFragment fragment);
    void inject(UserMyAppointmentsTodayFragment fragment);
    void inject(UserPersonalProfileFragment fragment);
    void inject(UserPracticeQueueSessionFragment fragment);
    void inject(UserProfileFragment fragment);
    /**
     * SmartPenManager comes from uicommon.phr and is accepted the same way as the rest. The
     * interface places no bound on parameter types, so any class can be listed as long as it gets
     * its own overload.
     */
    void inject(SmartPenManager smartPenManager);
    /**
     * The next three overloads take types from uicommon.videoconference and are matched by
     * declared type like all the others.
     */
    void inject(BaseCallScreenFragment fragment);
    void inject(CallingPrescriptionFragment fragment);
    void inject(NextAppointmentFragment fragment);
    /**
     * BindingAdapter and SelfCheckIn come from the util package. Both parameters are named
     * fragment, but matching uses only their declared types, so these calls reach their own
     * entries whatever the argument is called.
     */
    void inject(BindingAdapter fragment);
    /**
     * A bare null argument fits every overload, since all parameters are reference types, so it
     * compiles only if one parameter type is a subtype of all the others. Casting it first, as in
     * inject((SelfCheckIn) null), selects this overload directly.
     */
    void inject(SelfCheckIn fragment);

}
