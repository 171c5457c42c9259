/*
 * Fills the injectable fields of screens, background services, workers and a few helper objects
 * with values taken from one AppProviderModule. A caller gets a Builder from builder(), hands it
 * the module, calls build() once, and then passes each object to the inject overload that matches
 * the argument's static type. That overload calls a private inject method, which calls one
 * MembersInjector setter per field. Each setter gets a value requested from a static factory
 * method at that moment, and the factory is given the stored module. The component caches nothing,
 * so whether two screens share a view model or settings object is decided by those factory methods
 * and the module, not here.
 */
package in.zalsavio.videocon.app;

import dagger.internal.Preconditions;

import in.zalsavio.videocon.phr.EpisodesSummaryFragment;
import in.zalsavio.videocon.phr.EpisodesSummaryFragment_MembersInjector;
import in.zalsavio.videocon.phr.RecordEditorFragment;
import in.zalsavio.videocon.phr.RecordEditorFragment_MembersInjector;
import in.zalsavio.videocon.phr.SmartPenBaseFragment;
import in.zalsavio.videocon.phr.SmartPenBaseFragment_MembersInjector;
import in.zalsavio.videocon.selfservicekiosk.ui.KioskBookAppointmentFragment;
import in.zalsavio.videocon.selfservicekiosk.ui.KioskBookAppointmentFragment_MembersInjector;
import in.zalsavio.videocon.service.LogWorker;
import in.zalsavio.videocon.service.LogWorker_MembersInjector;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.service.MessagingService_MembersInjector;
import in.zalsavio.videocon.service.MissedCallBookingHandler;
import in.zalsavio.videocon.service.MissedCallBookingWorker;
import in.zalsavio.videocon.service.MissedCallBookingWorker_MembersInjector;
import in.zalsavio.videocon.service.SmsHandler;
import in.zalsavio.videocon.service.sync.SyncAdapter;
import in.zalsavio.videocon.service.sync.SyncAdapter_MembersInjector;
import in.zalsavio.videocon.ui.AdultImmunizationAddFragment;
import in.zalsavio.videocon.ui.AdultImmunizationAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.AdultImmunizationFragment;
import in.zalsavio.videocon.ui.AdultImmunizationFragment_MembersInjector;
import in.zalsavio.videocon.ui.AllergyAddFragment;
import in.zalsavio.videocon.ui.AllergyAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.AllergyListFragment;
import in.zalsavio.videocon.ui.AllergyListFragment_MembersInjector;
import in.zalsavio.videocon.ui.BrandAddFragment;
import in.zalsavio.videocon.ui.BrandAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.BrandListFragment;
import in.zalsavio.videocon.ui.BrandListFragment_MembersInjector;
import in.zalsavio.videocon.ui.CameraFragment;
import in.zalsavio.videocon.ui.CameraImageEditorFragment;
import in.zalsavio.videocon.ui.ConsentFormFragment;
import in.zalsavio.videocon.ui.ConsentFormFragment_MembersInjector;
import in.zalsavio.videocon.ui.DrugManufacturerAddFragment;
import in.zalsavio.videocon.ui.DrugManufacturerAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.DrugManufacturerFragment;
import in.zalsavio.videocon.ui.DrugManufacturerFragment_MembersInjector;
import in.zalsavio.videocon.ui.DrugsFragment;
import in.zalsavio.videocon.ui.EncounterAddEntryDialogFragment;
import in.zalsavio.videocon.ui.EncounterAddEntryDialogFragment_MembersInjector;
import in.zalsavio.videocon.ui.EncounterFragment;
import in.zalsavio.videocon.ui.EncounterFragment_MembersInjector;
import in.zalsavio.videocon.ui.EpisodeVisitsFragment;
import in.zalsavio.videocon.ui.EpisodeVisitsFragment_MembersInjector;
import in.zalsavio.videocon.ui.FitnessAndVitalsFragment;
import in.zalsavio.videocon.ui.FitnessAndVitalsFragment_MembersInjector;
import in.zalsavio.videocon.ui.FreeHandWritingFragment;
import in.zalsavio.videocon.ui.FreeHandWritingFragment_MembersInjector;
import in.zalsavio.videocon.ui.HealthRecordImageViewFragment;
import in.zalsavio.videocon.ui.HealthRecordImageViewFragment_MembersInjector;
import in.zalsavio.videocon.ui.HealthRecordListFragment;
import in.zalsavio.videocon.ui.HistoryViewFragment;
import in.zalsavio.videocon.ui.HistoryViewFragment_MembersInjector;
import in.zalsavio.videocon.ui.HomeopathyDescriptionFragment;
import in.zalsavio.videocon.ui.HomeopathyDescriptionFragment_MembersInjector;
import in.zalsavio.videocon.ui.HomeopathyPrescriptionFragment;
import in.zalsavio.videocon.ui.HomeopathyPrescriptionFragment_MembersInjector;
import in.zalsavio.videocon.ui.ImmunizationAddFragment;
import in.zalsavio.videocon.ui.ImmunizationAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.ImmunizationListFragment;
import in.zalsavio.videocon.ui.ImmunizationListFragment_MembersInjector;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.ui.SaltAddFragment;
import in.zalsavio.videocon.ui.SaltAddFragment_MembersInjector;
import in.zalsavio.videocon.ui.SaltListFragment;
import in.zalsavio.videocon.ui.SaltListFragment_MembersInjector;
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
import in.zalsavio.videocon.uicommon.AddToLineFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.AdminDetailFragment;
import in.zalsavio.videocon.uicommon.AdminDetailFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.AdminMainListFragment;
import in.zalsavio.videocon.uicommon.AdminMainListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.AdvertisementFragment;
import in.zalsavio.videocon.uicommon.AdvertisementFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.AssignFormsFragment;
import in.zalsavio.videocon.uicommon.AssignFormsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BaseMainActivity;
import in.zalsavio.videocon.uicommon.BaseMainActivity_MembersInjector;
import in.zalsavio.videocon.uicommon.BillAdvancePaymentFragment;
import in.zalsavio.videocon.uicommon.BillAdvancePaymentFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BillCollectionFragment;
import in.zalsavio.videocon.uicommon.BillCollectionFragmentEx;
import in.zalsavio.videocon.uicommon.BillCollectionFragmentEx_MembersInjector;
import in.zalsavio.videocon.uicommon.BillCollectionFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BillCollectionsStatisticsFragment;
import in.zalsavio.videocon.uicommon.BillCollectionsStatisticsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BillHistoryFragment;
import in.zalsavio.videocon.uicommon.BillHistoryFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BillPaymentSummaryFragment;
import in.zalsavio.videocon.uicommon.BillQueueChargesFragment;
import in.zalsavio.videocon.uicommon.BillQueueChargesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BillingFragment;
import in.zalsavio.videocon.uicommon.BillingFragmentTwoPane;
import in.zalsavio.videocon.uicommon.BillingFragmentTwoPane_MembersInjector;
import in.zalsavio.videocon.uicommon.BillingFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BulkMessagingConfirmationFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingConfirmationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BulkMessagingHistoryListFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingHistoryListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BulkMessagingSelectTargetFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingSelectTargetFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.BulkMessagingTemplateSelectionFragment;
import in.zalsavio.videocon.uicommon.BulkMessagingTemplateSelectionFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.CallAFreeDoctorFragment;
import in.zalsavio.videocon.uicommon.CallAFreeDoctorFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.CallLogFragment;
import in.zalsavio.videocon.uicommon.CallLogFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.CallPatientFragment;
import in.zalsavio.videocon.uicommon.CallPatientFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.CallScreenActivity;
import in.zalsavio.videocon.uicommon.CallScreenActivity_MembersInjector;
import in.zalsavio.videocon.uicommon.ChangeAccountDetailsFragment;
import in.zalsavio.videocon.uicommon.ChangeAccountDetailsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ChangePasswordFragment;
import in.zalsavio.videocon.uicommon.ChangePasswordFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ClosedQueueFragment;
import in.zalsavio.videocon.uicommon.ClosedQueueFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ClosedQueueListFragment;
import in.zalsavio.videocon.uicommon.ClosedQueueListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ClosedQueuesMainFragment;
import in.zalsavio.videocon.uicommon.ClosedQueuesMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.DemographyFragment;
import in.zalsavio.videocon.uicommon.DemographyFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.DoctorProfileFragment;
import in.zalsavio.videocon.uicommon.DoctorProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.DoctorSearchFragment;
import in.zalsavio.videocon.uicommon.DoctorSearchFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.EncounterRecordFormFragment;
import in.zalsavio.videocon.uicommon.EncounterRecordFormFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.EncounterRecordFragment;
import in.zalsavio.videocon.uicommon.EncounterRecordFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragment;
import in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ForgotPasswordFragment;
import in.zalsavio.videocon.uicommon.ForgotPasswordFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.LoginActivity;
import in.zalsavio.videocon.uicommon.LoginActivity_MembersInjector;
import in.zalsavio.videocon.uicommon.MessagingTemplateEditFragment;
import in.zalsavio.videocon.uicommon.MessagingTemplateEditFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.MessagingTemplateListFragment;
import in.zalsavio.videocon.uicommon.MessagingTemplateListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ModifyUserFragment;
import in.zalsavio.videocon.uicommon.ModifyUserFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.MyDoctorsFragment;
import in.zalsavio.videocon.uicommon.MyDoctorsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.MyLocationFragment;
import in.zalsavio.videocon.uicommon.MyLocationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.MyPatientsQueueFragment;
import in.zalsavio.videocon.uicommon.MyPatientsQueueFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.NavigationDrawerFragment;
import in.zalsavio.videocon.uicommon.NavigationDrawerFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.NotificationsFragment;
import in.zalsavio.videocon.uicommon.NotificationsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplateViewFragment;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplateViewFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplatesFragment;
import in.zalsavio.videocon.uicommon.OnDemandMessageTemplatesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.OtpVerificationFragment;
import in.zalsavio.videocon.uicommon.OtpVerificationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PatientAddFamilyMemberFragment;
import in.zalsavio.videocon.uicommon.PatientAddFamilyMemberFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PatientFamilyMembersFragment;
import in.zalsavio.videocon.uicommon.PatientFamilyMembersFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PatientPaymentFragment;
import in.zalsavio.videocon.uicommon.PatientPaymentFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PatientRegistrationFragment;
import in.zalsavio.videocon.uicommon.PatientRegistrationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PatientSearchFragment;
import in.zalsavio.videocon.uicommon.PatientSearchFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PdfFormViewFragment;
import in.zalsavio.videocon.uicommon.PdfFormViewFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsAddFragment;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsAddFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsFragment;
import in.zalsavio.videocon.uicommon.PracticeBankDetailsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeDashboardMainFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueMainFragment;
import in.zalsavio.videocon.uicommon.PracticeDashboardQueueMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PracticeQueueSessionFragment;
import in.zalsavio.videocon.uicommon.PracticeQueueSessionFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.PreferencesFragment;
import in.zalsavio.videocon.uicommon.PreferencesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPersonalProfileFragment;
import in.zalsavio.videocon.uicommon.ProfessionPersonalProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesAddFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesAddFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeChargesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeListFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationListFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeLocationListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeMainFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesAddFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesAddFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesFragment;
import in.zalsavio.videocon.uicommon.ProfessionPracticeServicesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ProfileFragment;
import in.zalsavio.videocon.uicommon.ProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueDashboardFragment;
import in.zalsavio.videocon.uicommon.QueueDashboardFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueFragment;
import in.zalsavio.videocon.uicommon.QueueFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueListFragment;
import in.zalsavio.videocon.uicommon.QueueListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueMessageFragment;
import in.zalsavio.videocon.uicommon.QueueMessageFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueSlotInfoDialog;
import in.zalsavio.videocon.uicommon.QueueSlotInfoDialog_MembersInjector;
import in.zalsavio.videocon.uicommon.QueueStatisticsFragment;
import in.zalsavio.videocon.uicommon.QueueStatisticsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.QuickSettingsFragment;
import in.zalsavio.videocon.uicommon.QuickSettingsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.RegistrationFragment;
import in.zalsavio.videocon.uicommon.RegistrationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.SearchFragment;
import in.zalsavio.videocon.uicommon.SearchFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.SelectFormFragment;
import in.zalsavio.videocon.uicommon.SelectFormFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ServerEnvironmentViewFragment;
import in.zalsavio.videocon.uicommon.ServerEnvironmentViewFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.ServerEnvironmentsFragment;
import in.zalsavio.videocon.uicommon.ServerEnvironmentsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.SignInFragment;
import in.zalsavio.videocon.uicommon.SignInFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.SmartPenDeviceInfoFragment;
import in.zalsavio.videocon.uicommon.SmartPenDeviceInfoFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.StartConsultationFragment;
import in.zalsavio.videocon.uicommon.StartConsultationFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.StartConsultationHealthRecordsFragment;
import in.zalsavio.videocon.uicommon.StartConsultationHealthRecordsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TeamMembersFragment;
import in.zalsavio.videocon.uicommon.TeamMembersFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TeleConsultationConsentFragment;
import in.zalsavio.videocon.uicommon.TeleConsultationConsentFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TransferFragment;
import in.zalsavio.videocon.uicommon.TransferFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvActivity;
import in.zalsavio.videocon.uicommon.TvActivity_MembersInjector;
import in.zalsavio.videocon.uicommon.TvScreenActivity;
import in.zalsavio.videocon.uicommon.TvScreenActivity_MembersInjector;
import in.zalsavio.videocon.uicommon.TvScreenQueueListFragment;
import in.zalsavio.videocon.uicommon.TvScreenQueueListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsAdsFragment;
import in.zalsavio.videocon.uicommon.TvSettingsAdsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsDialog;
import in.zalsavio.videocon.uicommon.TvSettingsDialog_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsGeneralFragment;
import in.zalsavio.videocon.uicommon.TvSettingsGeneralFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsMainFragment;
import in.zalsavio.videocon.uicommon.TvSettingsMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsQueuesFragment;
import in.zalsavio.videocon.uicommon.TvSettingsQueuesFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.TvSettingsVideosFragment;
import in.zalsavio.videocon.uicommon.TvSettingsVideosFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserAddressFragment;
import in.zalsavio.videocon.uicommon.UserAddressFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserAddressListFragment;
import in.zalsavio.videocon.uicommon.UserAddressListFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserAppointmentQueueFragment;
import in.zalsavio.videocon.uicommon.UserAppointmentQueueFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserBankProfileFragment;
import in.zalsavio.videocon.uicommon.UserBankProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserContactsProfileFragment;
import in.zalsavio.videocon.uicommon.UserContactsProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserFamilyMemberAddFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMemberAddFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserFamilyMembersFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMembersFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserFamilyMembersSearchFragment;
import in.zalsavio.videocon.uicommon.UserFamilyMembersSearchFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserFamilySearchFragment;
import in.zalsavio.videocon.uicommon.UserFamilySearchFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentViewFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentViewFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsBaseFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFutureFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsFutureFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsMainFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsMainFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsPastFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsPastFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsTodayFragment;
import in.zalsavio.videocon.uicommon.UserMyAppointmentsTodayFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserPersonalProfileFragment;
import in.zalsavio.videocon.uicommon.UserPersonalProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserPracticeQueueSessionFragment;
import in.zalsavio.videocon.uicommon.UserPracticeQueueSessionFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.UserProfileFragment;
import in.zalsavio.videocon.uicommon.UserProfileFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager_MembersInjector;
import in.zalsavio.videocon.uicommon.videoconference.BaseCallScreenFragment;
import in.zalsavio.videocon.uicommon.videoconference.BaseCallScreenFragment_MembersInjector;
import in.zalsavio.videocon.uicommon.videoconference.CallingPrescriptionFragment;
import in.zalsavio.videocon.uicommon.videoconference.NextAppointmentFragment;
import in.zalsavio.videocon.uicommon.videoconference.NextAppointmentFragment_MembersInjector;
import in.zalsavio.videocon.util.BindingAdapter;
import in.zalsavio.videocon.util.SelfCheckIn;
import in.zalsavio.videocon.util.SelfCheckIn_MembersInjector;

public final class DaggerDefaultAppProviderComponent implements DefaultAppProviderComponent {
  private final DaggerDefaultAppProviderComponent defaultAppProviderComponent;
  /**
   * The one module that every factory call in this class receives. It is fixed in the constructor,
   * so a given component asks the same module object for every value it injects, for its whole
   * lifetime.
   */
  private final AppProviderModule appProviderModule;

  /**
   * Private, so Builder.build() is the only way to create a component, and build() has already
   * refused a missing module. The parameter is stored as given; this constructor makes no null
   * check of its own.
   */
  private DaggerDefaultAppProviderComponent(AppProviderModule appProviderModuleParam) {
    this.appProviderModule = appProviderModuleParam;
    defaultAppProviderComponent = this;
  }

  /**
   * Builds the SmsHandler that injectMessagingService passes to MessagingService, and
   * injectMessagingService is the only caller. It asks the module for a conversation API client
   * and for AppExecutors on every call. That AppExecutors request is separate from the one
   * injectMessagingService makes for its own mAppExecutors field, so the two are the same object
   * only if the module returns a shared one.
   */
  private SmsHandler smsHandler() {
    return AppProviderModule_ProvideSmsHandlerFactory.provideSmsHandler(appProviderModule, AppProviderModule_ProvideConversationApiClientFactory.provideConversationApiClient(appProviderModule),AppProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(appProviderModule));
  }

  /**
   * Returns a new Builder with no module set. Calling build() on it before appProviderModule(...)
   * throws, so the module must be supplied first.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input, the module, and turns it into a component. A builder has
   * no other settings, so appProviderModule followed by build is the whole protocol.
   */
  public static final class Builder {
    /**
     * Stays null until appProviderModule is called; build() checks this field.
     */
    private AppProviderModule appProviderModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null argument, so a null module
     * is refused here rather than at build(). Calling this again replaces the earlier module, and
     * it returns this so the calls can be chained.
     */
    public Builder appProviderModule(AppProviderModule appProviderModule) {
      this.appProviderModule = Preconditions.checkNotNull(appProviderModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming AppProviderModule when no module
     * was set. Otherwise every call makes a new component around the current module, so two
     * components built from one builder share that module object and whatever it hands out.
     */
    public DefaultAppProviderComponent build() {
      Preconditions.checkBuilderRequirement(appProviderModule, AppProviderModule.class);
      return new DaggerDefaultAppProviderComponent(appProviderModule);
    }
  }

  /**
   * Each public overload here only forwards to its private inject method and ignores the returned
   * instance. Java picks the overload at compile time from the argument's declared type, not its
   * runtime class.
   */
  @Override
  public void inject(SignInFragment signInFragment) {
    injectSignInFragment(signInFragment);
  }

  /**
   * Reached when the argument is typed as BaseMainActivity, even if its runtime class is
   * MainActivity. Both paths set the same seven members, because injectMainActivity repeats the
   * base calls, so today the result does not depend on which overload is chosen.
   */
  @Override
  public void inject(BaseMainActivity mainActivity) {
    injectBaseMainActivity(mainActivity);
  }

    /**
     * Takes any SmartPenBaseFragment, whatever the parameter name says. A RecordEditorFragment or
     * EpisodesSummaryFragment passed through a variable of this base type gets only the two base
     * members and misses the settings member its own injector adds. Declare the variable as the
     * subclass to reach the fuller overload.
     */
    @Override
  public void inject(SmartPenBaseFragment recordEditorFragment) {
    injectSmartPenBaseFragment(recordEditorFragment);
  }

  /**
   * A PatientRegistrationFragment passed through a RegistrationFragment-typed variable lands here
   * and receives the five registration members but not its patients view model; the overload below
   * handles the subclass type.
   */
  @Override
  public void inject(RegistrationFragment registrationFragment) {
    injectRegistrationFragment(registrationFragment);
  }

  /**
   * Chosen for arguments declared as PatientRegistrationFragment; it sets the five registration
   * members plus the patients view model.
   */
  @Override
  public void inject(PatientRegistrationFragment patientRegistrationFragment) {
    injectPatientRegistrationFragment(patientRegistrationFragment);
  }

  @Override
  public void inject(PatientSearchFragment patientSearchFragment) {
    injectPatientSearchFragment(patientSearchFragment);
  }

  @Override
  public void inject(PatientAddFamilyMemberFragment patientAddFamilyMemberFragment) {
    injectPatientAddFamilyMemberFragment(patientAddFamilyMemberFragment);
  }

  @Override
  public void inject(ProfessionPersonalProfileFragment professionPersonalProfileFragment) {
    injectProfessionPersonalProfileFragment(professionPersonalProfileFragment);
  }

  /**
   * LogWorker gets exactly one member, a log API client, and no settings or session data.
   */
  @Override
  public void inject(LogWorker logWorker) {
    injectLogWorker(logWorker);
  }

  @Override
  public void inject(PatientFamilyMembersFragment patientFamilyMembersFragment) {
    injectPatientFamilyMembersFragment(patientFamilyMembersFragment);
  }

  /**
   * The parameter type is RecordEditorFragment here, unlike the SmartPenBaseFragment overload
   * above whose parameter carries the same name; this one adds the subclass settings member.
   */
  @Override
  public void inject(RecordEditorFragment recordEditorFragment) {
    injectRecordEditorFragment(recordEditorFragment);
  }

  @Override
  public void inject(EncounterRecordFormFragment encounterRecordFormFragment) {
    injectEncounterRecordFormFragment(encounterRecordFormFragment);
  }

  /**
   * Despite the parameter name, this accepts a UserContactsProfileFragment and injects its view
   * model and settings.
   */
  @Override
  public void inject(UserContactsProfileFragment professionContactsProfileFragment) {
    injectUserContactsProfileFragment(professionContactsProfileFragment);
  }

  @Override
  public void inject(UserBankProfileFragment professionBankProfileFragment) {
    injectUserBankProfileFragment(professionBankProfileFragment);
  }

  @Override
  public void inject(UserPersonalProfileFragment userPersonalProfileFragment) {
    injectUserPersonalProfileFragment(userPersonalProfileFragment);
  }

  @Override
  public void inject(OtpVerificationFragment otpVerificationFragment) {
    injectOtpVerificationFragment(otpVerificationFragment);
  }

  @Override
  public void inject(EncounterRecordFragment encounterRecordFragment) {
    injectEncounterRecordFragment(encounterRecordFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(EpisodesAndEncounterFragment episodesAndEncounterFragment) {
    injectEpisodesAndEncounterFragment(episodesAndEncounterFragment);
  }

  @Override
  public void inject(MyDoctorsFragment myDoctorsListFragment) {
    injectMyDoctorsFragment(myDoctorsListFragment);
  }

  @Override
  public void inject(QuickSettingsFragment quickSettingsFragment) {
    injectQuickSettingsFragment(quickSettingsFragment);
  }

  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {
    injectNavigationDrawerFragment(navigationDrawerFragment);
  }

  @Override
  public void inject(DoctorProfileFragment doctorProfileFragment) {
    injectDoctorProfileFragment(doctorProfileFragment);
  }

  @Override
  public void inject(CallAFreeDoctorFragment callAFreeDoctorFragment) {
    injectCallAFreeDoctorFragment(callAFreeDoctorFragment);
  }

  @Override
  public void inject(CallPatientFragment callPatientFragment) {
    injectCallPatientFragment(callPatientFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(ProfessionPracticeListFragment professionPracticeListFragment) {
    injectProfessionPracticeListFragment(professionPracticeListFragment);
  }

  @Override
  public void inject(UserAddressListFragment userAddressListFragment) {
    injectUserAddressListFragment(userAddressListFragment);
  }

  @Override
  public void inject(UserProfileFragment userProfileFragment) {
    injectUserProfileFragment(userProfileFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(ChangePasswordFragment changePasswordFragment) {
    injectChangePasswordFragment(changePasswordFragment);
  }

  @Override
  public void inject(ChangeAccountDetailsFragment changeAccountDetailsFragment) {
    injectChangeAccountDetailsFragment(changeAccountDetailsFragment);
  }

  /**
   * Delegates to the largest injection in this class, thirteen members, including an SmsHandler
   * that this component builds itself.
   */
  @Override
  public void inject(MessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  @Override
  public void inject(CallLogFragment callLogFragment) {
    injectCallLogFragment(callLogFragment);
  }

  @Override
  public void inject(CallScreenActivity callScreenActivity) {
    injectCallScreenActivity(callScreenActivity);
  }

  @Override
  public void inject(QueueListFragment queueListFragment) {
    injectQueueListFragment(queueListFragment);
  }

  @Override
  public void inject(TeamMembersFragment teamMembersFragment) {
    injectTeamMembersFragment(teamMembersFragment);
  }

  @Override
  public void inject(ProfessionPracticeFragment professionPracticeFragment) {
    injectProfessionPracticeFragment(professionPracticeFragment);
  }

  @Override
  public void inject(QueueFragment queueFragment) {
    injectQueueFragment(queueFragment);
  }

  @Override
  public void inject(UserAddressFragment userAddressFragment) {
    injectUserAddressFragment(userAddressFragment);
  }

  @Override
  public void inject(UserFamilyMembersFragment userFamilyMembersFragment) {
    injectUserFamilyMembersFragment(userFamilyMembersFragment);
  }

  @Override
  public void inject(DemographyFragment demographyFragment) {
    injectDemographyFragment(demographyFragment);
  }

  @Override
  public void inject(MyLocationFragment myLocationFragment) {
    injectMyLocationFragment(myLocationFragment);
  }

  @Override
  public void inject(StartConsultationFragment startConsultationFragment) {
    injectStartConsultationFragment(startConsultationFragment);
  }

  @Override
  public void inject(StartConsultationHealthRecordsFragment startConsultationHealthRecordsFragment) {
    injectStartConsultationHealthRecordsFragment(startConsultationHealthRecordsFragment);
  }

  @Override
  public void inject(AddToLineFragment addToLineFragment) {
    injectAddToLineFragment(addToLineFragment);
  }

  @Override
  public void inject(ProfessionPracticeMainFragment professionPracticeMainFragment) {
    injectProfessionPracticeMainFragment(professionPracticeMainFragment);
  }

  /**
   * SelfCheckIn is injected like a screen even though it holds no view model; it receives
   * location, appointment API and Wi-Fi scanning collaborators.
   */
  @Override
  public void inject(SelfCheckIn selfCheckIn) {
    injectSelfCheckIn(selfCheckIn);
  }

  @Override
  public void inject(QueueStatisticsFragment queueStatisticsFragment) {
    injectQueueStatisticsFragment(queueStatisticsFragment);
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    injectNotificationsFragment(notificationsFragment);
  }

  /**
   * The sync adapter is injected through the same component as the UI, so it gets settings and
   * session data from the same module providers the screens use.
   */
  @Override
  public void inject(SyncAdapter syncAdapter) {
    injectSyncAdapter(syncAdapter);
  }

  @Override
  public void inject(PreferencesFragment preferencesFragment) {
    injectPreferencesFragment(preferencesFragment);
  }

  @Override
  public void inject(TvScreenActivity tvScreenActivity) {
    injectTvScreenActivity(tvScreenActivity);
  }

  @Override
  public void inject(TvScreenQueueListFragment tvScreenQueueListFragment) {
    injectTvScreenQueueListFragment(tvScreenQueueListFragment);
  }

  @Override
  public void inject(UserFamilyMemberAddFragment userFamilyMemberAddFragment) {
    injectUserFamilyMemberAddFragment(userFamilyMemberAddFragment);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(TvSettingsDialog tvSettingsDialog) {
    injectTvSettingsDialog(tvSettingsDialog);
  }

  @Override
  public void inject(UserFamilyMembersSearchFragment userFamilyMembersSearchFragment) {
    injectUserFamilyMembersSearchFragment(userFamilyMembersSearchFragment);
  }

  @Override
  public void inject(ProfessionPracticeServicesFragment professionPracticeServicesFragment) {
    injectProfessionPracticeServicesFragment(professionPracticeServicesFragment);
  }

  @Override
  public void inject(ProfessionPracticeServicesAddFragment professionPracticeServicesAddFragment) {
    injectProfessionPracticeServicesAddFragment(professionPracticeServicesAddFragment);
  }

  @Override
  public void inject(UserMyAppointmentsTodayFragment userMyAppointmentsTodayFragment) {
    injectUserMyAppointmentsTodayFragment(userMyAppointmentsTodayFragment);
  }

  @Override
  public void inject(UserMyAppointmentsMainFragment userMyAppointmentsMainFragment) {
    injectUserMyAppointmentsMainFragment(userMyAppointmentsMainFragment);
  }

  @Override
  public void inject(UserMyAppointmentsPastFragment userMyAppointmentsPastFragment) {
    injectUserMyAppointmentsPastFragment(userMyAppointmentsPastFragment);
  }

  @Override
  public void inject(UserMyAppointmentsFutureFragment userMyAppointmentsFutureFragment) {
    injectUserMyAppointmentsFutureFragment(userMyAppointmentsFutureFragment);
  }

  @Override
  public void inject(UserFamilySearchFragment userFamilySearchFragment) {
    injectUserFamilySearchFragment(userFamilySearchFragment);
  }

  @Override
  public void inject(MessagingTemplateListFragment messagingTemplateListFragment) {
    injectMessagingTemplateListFragment(messagingTemplateListFragment);
  }

  @Override
  public void inject(MessagingTemplateEditFragment messagingTemplateEditFragment) {
    injectMessagingTemplateEditFragment(messagingTemplateEditFragment);
  }

  @Override
  public void inject(AdminMainListFragment adminMainListFragment) {
    injectAdminMainListFragment(adminMainListFragment);
  }

  @Override
  public void inject(AdminDetailFragment adminDetailFragment) {
    injectAdminDetailFragment(adminDetailFragment);
  }

  @Override
  public void inject(PracticeQueueSessionFragment practiceQueueSessionFragment) {
    injectPracticeQueueSessionFragment(practiceQueueSessionFragment);
  }

  @Override
  public void inject(MyPatientsQueueFragment myPatientsQueueFragment) {
    injectMyPatientsQueueFragment(myPatientsQueueFragment);
  }

  @Override
  public void inject(ClosedQueuesMainFragment closedQueuesMainFragment) {
    injectClosedQueuesMainFragment(closedQueuesMainFragment);
  }

  @Override
  public void inject(ClosedQueueListFragment closedQueueListFragment) {
    injectClosedQueueListFragment(closedQueueListFragment);
  }

  @Override
  public void inject(ClosedQueueFragment closedQueueFragment) {
    injectClosedQueueFragment(closedQueueFragment);
  }

  @Override
  public void inject(DoctorSearchFragment doctorSearchFragment) {
    injectDoctorSearchFragment(doctorSearchFragment);
  }

  @Override
  public void inject(UserAppointmentQueueFragment userAppointmentQueueFragment) {
    injectUserAppointmentQueueFragment(userAppointmentQueueFragment);
  }

  @Override
  public void inject(UserPracticeQueueSessionFragment userPracticeQueueSessionFragment) {
    injectUserPracticeQueueSessionFragment(userPracticeQueueSessionFragment);
  }

  @Override
  public void inject(ProfessionPracticeLocationListFragment professionPracticeLocationListFragment) {
    injectProfessionPracticeLocationListFragment(professionPracticeLocationListFragment);
  }

  @Override
  public void inject(ProfessionPracticeLocationFragment professionPracticeLocationFragment) {
    injectProfessionPracticeLocationFragment(professionPracticeLocationFragment);
  }

  @Override
  public void inject(TvSettingsMainFragment tvSettingsMainFragment) {
    injectTvSettingsMainFragment(tvSettingsMainFragment);
  }

  @Override
  public void inject(TvSettingsGeneralFragment tvSettingsGeneralFragment) {
    injectTvSettingsGeneralFragment(tvSettingsGeneralFragment);
  }

  @Override
  public void inject(TvSettingsQueuesFragment tvSettingsQueuesFragment) {
    injectTvSettingsQueuesFragment(tvSettingsQueuesFragment);
  }

  @Override
  public void inject(TvSettingsVideosFragment tvSettingsVideosFragment) {
    injectTvSettingsVideosFragment(tvSettingsVideosFragment);
  }

  @Override
  public void inject(TvSettingsAdsFragment tvSettingsAdsFragment) {
    injectTvSettingsAdsFragment(tvSettingsAdsFragment);
  }

  /**
   * Chosen when the argument is declared as MainActivity. It sets the same members as the
   * BaseMainActivity overload, through the BaseMainActivity injector.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(QueueMessageFragment queueMessageFragment) {
    injectQueueMessageFragment(queueMessageFragment);
  }

  @Override
  public void inject(QueueDashboardFragment queueDashboardFragment) {
    injectQueueDashboardFragment(queueDashboardFragment);
  }

  @Override
  public void inject(ProfessionPracticeChargesAddFragment professionPracticeChargesAddFragment) {
    injectProfessionPracticeChargesAddFragment(professionPracticeChargesAddFragment);
  }

  @Override
  public void inject(ProfessionPracticeChargesFragment professionPracticeChargesFragment) {
    injectProfessionPracticeChargesFragment(professionPracticeChargesFragment);
  }

  @Override
  public void inject(BillingFragment billingFragment) {
    injectBillingFragment(billingFragment);
  }

  @Override
  public void inject(BillCollectionFragment billCollectionFragment) {
    injectBillCollectionFragment(billCollectionFragment);
  }

  @Override
  public void inject(BillQueueChargesFragment billQueueChargesFragment) {
    injectBillQueueChargesFragment(billQueueChargesFragment);
  }

  @Override
  public void inject(BillCollectionsStatisticsFragment billCollectionsStatisticsFragment) {
    injectBillCollectionsStatisticsFragment(billCollectionsStatisticsFragment);
  }

  @Override
  public void inject(PracticeBankDetailsFragment practiceBankDetailsFragment) {
    injectPracticeBankDetailsFragment(practiceBankDetailsFragment);
  }

  @Override
  public void inject(PracticeBankDetailsAddFragment practiceBankDetailsAddFragment) {
    injectPracticeBankDetailsAddFragment(practiceBankDetailsAddFragment);
  }

  /**
   * A UserMyAppointmentsFragment receives its base-class members first and then its own session
   * data member; see injectUserMyAppointmentsFragment.
   */
  @Override
  public void inject(UserMyAppointmentsFragment userMyAppointmentsFragment) {
    injectUserMyAppointmentsFragment(userMyAppointmentsFragment);
  }

  @Override
  public void inject(UserMyAppointmentViewFragment userMyAppointmentViewFragment) {
    injectUserMyAppointmentViewFragment(userMyAppointmentViewFragment);
  }

  @Override
  public void inject(ServerEnvironmentsFragment serverEnvironmentsFragment) {
    injectServerEnvironmentsFragment(serverEnvironmentsFragment);
  }

  @Override
  public void inject(ServerEnvironmentViewFragment serverEnvironmentViewFragment) {
    injectServerEnvironmentViewFragment(serverEnvironmentViewFragment);
  }

  @Override
  public void inject(TransferFragment transferFragment) {
    injectTransferFragment(transferFragment);
  }

  @Override
  public void inject(PracticeDashboardMainFragment practiceDashboardMainFragment) {
    injectPracticeDashboardMainFragment(practiceDashboardMainFragment);
  }

  @Override
  public void inject(PracticeDashboardQueueFragment practiceDashboardQueueFragment) {
    injectPracticeDashboardQueueFragment(practiceDashboardQueueFragment);
  }

  @Override
  public void inject(PracticeDashboardQueueMainFragment practiceDashboardQueueMainFragment) {
    injectPracticeDashboardQueueMainFragment(practiceDashboardQueueMainFragment);
  }

  @Override
  public void inject(QueueSlotInfoDialog queueSlotInfoDialog) {
    injectQueueSlotInfoDialog(queueSlotInfoDialog);
  }

  @Override
  public void inject(AdvertisementFragment advertisementFragment) {
    injectAdvertisementFragment(advertisementFragment);
  }

  @Override
  public void inject(TvActivity tvActivity) {
    injectTvActivity(tvActivity);
  }

  @Override
  public void inject(OnDemandMessageTemplateViewFragment bulkMessagingTemplateViewFragment) {
    injectOnDemandMessageTemplateViewFragment(bulkMessagingTemplateViewFragment);
  }

  @Override
  public void inject(BulkMessagingConfirmationFragment bulkMessagingConfirmationFragment) {
    injectBulkMessagingConfirmationFragment(bulkMessagingConfirmationFragment);
  }

  @Override
  public void inject(BulkMessagingHistoryListFragment bulkMessagingHistoryListFragment) {
    injectBulkMessagingHistoryListFragment(bulkMessagingHistoryListFragment);
  }

  @Override
  public void inject(OnDemandMessageTemplatesFragment onDemandMessageTemplatesFragment) {
    injectOnDemandMessageTemplatesFragment(onDemandMessageTemplatesFragment);
  }

  @Override
  public void inject(BulkMessagingTemplateSelectionFragment bulkMessagingTemplateSelectionFragment) {
    injectBulkMessagingTemplateSelectionFragment(bulkMessagingTemplateSelectionFragment);
  }

  @Override
  public void inject(BulkMessagingSelectTargetFragment bulkMessagingSelectTargetFragment) {
    injectBulkMessagingSelectTargetFragment(bulkMessagingSelectTargetFragment);
  }

  @Override
  public void inject(AssignFormsFragment assignFormsFragment) {
    injectAssignFormsFragment(assignFormsFragment);
  }

  @Override
  public void inject(PdfFormViewFragment pdfFormViewFragment) {
    injectPdfFormViewFragment(pdfFormViewFragment);
  }

  @Override
  public void inject(SelectFormFragment selectFormFragment) {
    injectSelectFormFragment(selectFormFragment);
  }

  /**
   * An EpisodesSummaryFragment declared as its own type receives the SmartPenBaseFragment members
   * and its own settings member; declared as the base type, it would receive only the first two.
   */
  @Override
  public void inject(EpisodesSummaryFragment episodesSummaryFragment) {
    injectEpisodesSummaryFragment(episodesSummaryFragment);
  }

  /**
   * SmartPenManager is not a fragment, but it is injected the same way, with a preferences view
   * model and session data.
   */
  @Override
  public void inject(SmartPenManager smartPenManager) {
    injectSmartPenManager(smartPenManager);
  }

  @Override
  public void inject(SmartPenDeviceInfoFragment smartPenDeviceInfoFragment) {
    injectSmartPenDeviceInfoFragment(smartPenDeviceInfoFragment);
  }

  @Override
  public void inject(ModifyUserFragment modifyUserFragment) {
    injectModifyUserFragment(modifyUserFragment);
  }

  @Override
  public void inject(KioskBookAppointmentFragment kioskBookAppointmentFragment) {
    injectKioskBookAppointmentFragment(kioskBookAppointmentFragment);
  }

  /**
   * Fills the missed-call booking worker; the matching MissedCallBookingHandler overload further
   * down injects nothing.
   */
  @Override
  public void inject(MissedCallBookingWorker missedCallBookingWorker) {
    injectMissedCallBookingWorker(missedCallBookingWorker);
  }

  @Override
  public void inject(BaseCallScreenFragment baseCallScreenFragment) {
    injectBaseCallScreenFragment(baseCallScreenFragment);
  }

  @Override
  public void inject(NextAppointmentFragment nextAppointmentFragment) {
    injectNextAppointmentFragment(nextAppointmentFragment);
  }

  @Override
  public void inject(TeleConsultationConsentFragment teleConsultationConsentFragment) {
    injectTeleConsultationConsentFragment(teleConsultationConsentFragment);
  }

  @Override
  public void inject(PatientPaymentFragment patientPaymentFragment) {
    injectPatientPaymentFragment(patientPaymentFragment);
  }

  @Override
  public void inject(BillingFragmentTwoPane billingFragmentTwoPane) {
    injectBillingFragmentTwoPane(billingFragmentTwoPane);
  }

  @Override
  public void inject(BillCollectionFragmentEx billCollectionFragmentEx) {
    injectBillCollectionFragmentEx(billCollectionFragmentEx);
  }

  @Override
  public void inject(BillHistoryFragment billHistoryFragment) {
    injectBillHistoryFragment(billHistoryFragment);
  }

  @Override
  public void inject(BillAdvancePaymentFragment billAdvancePaymentFragment) {
    injectBillAdvancePaymentFragment(billAdvancePaymentFragment);
  }

  /**
   * Sets five members in this order: registration view model, language collection, user type
   * collection, settings, gender collection. injectPatientRegistrationFragment opens with the same
   * five calls, so adding or removing a member here needs the same change there or the two
   * registration screens will diverge. Every value is requested at call time, so injecting the
   * same fragment twice overwrites all five fields with whatever the module returns on the second
   * call.
   */
  private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
    RegistrationFragment_MembersInjector.injectMRegistrationViewModel(instance, AppProviderModule_ProvideRegistrationViewModelFactory.provideRegistrationViewModel(appProviderModule));
    RegistrationFragment_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    RegistrationFragment_MembersInjector.injectMUserTypeCollection(instance, AppProviderModule_ProvideUserTypeCollectionFactory.provideUserTypeCollection(appProviderModule));
    RegistrationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    RegistrationFragment_MembersInjector.injectMGender(instance, AppProviderModule_ProvideGenderCollectionFactory.provideGenderCollection(appProviderModule));
    return instance;
  }

  /**
   * Gives the sign-in screen both a sign-in and a registration view model; the registration one
   * comes from the same provider injectRegistrationFragment and injectAddToLineFragment use. If
   * the module returns one shared registration view model, state entered on this screen is visible
   * to those screens as well. No gender or user type collection is set here, unlike registration.
   */
  private SignInFragment injectSignInFragment(SignInFragment instance) {
    SignInFragment_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    SignInFragment_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    SignInFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SignInFragment_MembersInjector.injectMRegistrationViewModel(instance, AppProviderModule_ProvideRegistrationViewModelFactory.provideRegistrationViewModel(appProviderModule));
    return instance;
  }

  /**
   * Seven members: session data, settings, sign-out and sign-in view models, the view model cache,
   * the patients view model and the language collection. injectMainActivity makes the same seven
   * calls in the same order, so any member added to the base activity must be added in both
   * places.
   */
  private BaseMainActivity injectBaseMainActivity(BaseMainActivity instance) {
    BaseMainActivity_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSignOutViewModel(instance, AppProviderModule_ProvideSignOutViewModelFactory.provideSignOutViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMViewModelCache(instance, AppProviderModule_ProvideViewModelCacheFactory.provideViewModelCache(appProviderModule));
    BaseMainActivity_MembersInjector.injectMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    return instance;
  }

  /**
   * The profile view model comes from the professional personal profile provider, which also feeds
   * injectAdminMainListFragment and injectAdminDetailFragment. Settings and the gender collection
   * complete the set; the language collection is not injected here, unlike
   * injectUserPersonalProfileFragment.
   */
  private ProfessionPersonalProfileFragment injectProfessionPersonalProfileFragment(ProfessionPersonalProfileFragment instance) {
    ProfessionPersonalProfileFragment_MembersInjector.injectMProfileViewModel(instance, AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory.provideProfessionPersonalProfileViewModel(appProviderModule));
    ProfessionPersonalProfileFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPersonalProfileFragment_MembersInjector.injectMGender(instance, AppProviderModule_ProvideGenderCollectionFactory.provideGenderCollection(appProviderModule));
    return instance;
  }

  /**
   * Two members: a contact profile view model from professionContactProfileViewModel, which
   * nothing else in this class calls, and settings. No session data is injected.
   */
  private UserContactsProfileFragment injectUserContactsProfileFragment(UserContactsProfileFragment instance) {
    UserContactsProfileFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProfessionContactProfileViewModelFactory.professionContactProfileViewModel(appProviderModule));
    UserContactsProfileFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Sets a single member, the bank profile view model. No settings or session data is injected, so
   * this screen depends on nothing else from the module.
   */
  private UserBankProfileFragment injectUserBankProfileFragment(UserBankProfileFragment instance) {
    UserBankProfileFragment_MembersInjector.injectMProfessionBankProfileViewModel(instance, AppProviderModule_ProfessionBankProfileViewModelFactory.professionBankProfileViewModel(appProviderModule));
    return instance;
  }

  /**
   * Four members: the personal profile view model from userPersonalProfileViewModel, settings,
   * gender and languages. It is one of the four methods that inject the gender collection,
   * together with the two registration methods and injectProfessionPersonalProfileFragment.
   */
  private UserPersonalProfileFragment injectUserPersonalProfileFragment(UserPersonalProfileFragment instance) {
    UserPersonalProfileFragment_MembersInjector.injectMUserProfileViewModel(instance, AppProviderModule_UserPersonalProfileViewModelFactory.userPersonalProfileViewModel(appProviderModule));
    UserPersonalProfileFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserPersonalProfileFragment_MembersInjector.injectMGender(instance, AppProviderModule_ProvideGenderCollectionFactory.provideGenderCollection(appProviderModule));
    UserPersonalProfileFragment_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    return instance;
  }

  /**
   * Seven members. The field named for team members is filled from the profession practices main
   * provider, the same one injectTeamMembersFragment uses, so both screens see whatever that
   * provider returns. The location service here comes from the provider injectSelfCheckIn also
   * uses, and the family member list view model is shared by provider with the family screens.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectMSearchViewModel(instance, AppProviderModule_ProvideSearchViewModelFactory.provideSearchViewModel(appProviderModule));
    SearchFragment_MembersInjector.injectMTeamMembersViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    SearchFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SearchFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    SearchFragment_MembersInjector.injectMFamilyMembersViewModel(instance, AppProviderModule_ProvideFamilyMemberListVIewModelFactory.provideFamilyMemberListVIewModel(appProviderModule));
    SearchFragment_MembersInjector.injectMGoogleApiLocationService(instance, AppProviderModule_ProvideGoogleApiLocationServiceFactory.provideGoogleApiLocationService(appProviderModule));
    SearchFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members. The doctors view model provider is also used by
   * injectUserMyAppointmentsMainFragment, so the appointments main screen and this one get the
   * same kind of object and possibly the same instance.
   */
  private MyDoctorsFragment injectMyDoctorsFragment(MyDoctorsFragment instance) {
    MyDoctorsFragment_MembersInjector.injectMMyDoctorsViewModel(instance, AppProviderModule_ProvideMyDoctorsViewModelFactory.provideMyDoctorsViewModel(appProviderModule));
    MyDoctorsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    MyDoctorsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Two members: a quick settings view model from its own provider, and the common settings
   * object. Both are requested anew on each call.
   */
  private QuickSettingsFragment injectQuickSettingsFragment(QuickSettingsFragment instance) {
    QuickSettingsFragment_MembersInjector.injectMQuickSettingsViewModel(instance, AppProviderModule_ProvideQuickSettingsVIewModelFactory.provideQuickSettingsVIewModel(appProviderModule));
    QuickSettingsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The drawer gets only session data and settings, no view model; anything it shows must be
   * derived from those two objects.
   */
  private NavigationDrawerFragment injectNavigationDrawerFragment(NavigationDrawerFragment instance) {
    NavigationDrawerFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    NavigationDrawerFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * A doctor profile view model and settings; the provider used here feeds no other method in this
   * class.
   */
  private DoctorProfileFragment injectDoctorProfileFragment(DoctorProfileFragment instance) {
    DoctorProfileFragment_MembersInjector.injectMDoctorProfileViewModel(instance, AppProviderModule_ProvideMyDoctorProfileViewModelFactory.provideMyDoctorProfileViewModel(appProviderModule));
    DoctorProfileFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: a doctor call view model, settings and session data. Its call view model comes
   * from a different provider than the one injectCallPatientFragment uses.
   */
  private CallAFreeDoctorFragment injectCallAFreeDoctorFragment(CallAFreeDoctorFragment instance) {
    CallAFreeDoctorFragment_MembersInjector.injectMDoctorCallViewModel(instance, AppProviderModule_ProvideDoctorCallViewModelFactory.provideDoctorCallViewModel(appProviderModule));
    CallAFreeDoctorFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    CallAFreeDoctorFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Mirrors injectCallAFreeDoctorFragment in shape, with view model, settings and session data,
   * but the view model comes from the patient call provider and goes into a field named
   * mViewModel.
   */
  private CallPatientFragment injectCallPatientFragment(CallPatientFragment instance) {
    CallPatientFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidePatientCallViewModelFactory.providePatientCallViewModel(appProviderModule));
    CallPatientFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    CallPatientFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Four members, all of which injectBaseMainActivity also sets: settings, languages, sign-in view
   * model and view model cache. Session data, the sign-out view model and the patients view model
   * are not injected into the login activity.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    LoginActivity_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    LoginActivity_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    LoginActivity_MembersInjector.injectMViewModelCache(instance, AppProviderModule_ProvideViewModelCacheFactory.provideViewModelCache(appProviderModule));
    return instance;
  }

  /**
   * The practice view model comes from the profession practices main provider, which also fills
   * practice, queue, location, charges, bank details, template and form screens. Session data and
   * settings complete the three members.
   */
  private ProfessionPracticeListFragment injectProfessionPracticeListFragment(ProfessionPracticeListFragment instance) {
    ProfessionPracticeListFragment_MembersInjector.injectMPracticeViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeListFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    ProfessionPracticeListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings first, then the address profile view model; injectUserAddressFragment draws its
   * address view model from the same provider, so the list and the edit screen can share one
   * object if the module returns a shared one.
   */
  private UserAddressListFragment injectUserAddressListFragment(UserAddressListFragment instance) {
    UserAddressListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserAddressListFragment_MembersInjector.injectMUserAddressProfileViewModel(instance, AppProviderModule_ProvideUserAddressProfileViewModelFactory.provideUserAddressProfileViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members; the view model comes from the patient profile provider, which no other method
   * here uses.
   */
  private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
    UserProfileFragment_MembersInjector.injectMPatientProfileViewModel(instance, AppProviderModule_ProvidePatientProfileViewModelFactory.providePatientProfileViewModel(appProviderModule));
    UserProfileFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    UserProfileFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Session data is the only member; no settings or view model is injected.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Two members: the change-password view model and settings.
   */
  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.injectMChangePasswordViewModel(instance, AppProviderModule_ProvideChangePasswordViewModelFactory.provideChangePasswordViewModel(appProviderModule));
    ChangePasswordFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Five members, including both the language and the user type collection, the same pair the
   * registration methods inject, plus session data.
   */
  private ChangeAccountDetailsFragment injectChangeAccountDetailsFragment(
      ChangeAccountDetailsFragment instance) {
    ChangeAccountDetailsFragment_MembersInjector.injectMChangeDetailsViewModel(instance, AppProviderModule_ProvideChangeAccountDetailsViewModelFactory.provideChangeAccountDetailsViewModel(appProviderModule));
    ChangeAccountDetailsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ChangeAccountDetailsFragment_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    ChangeAccountDetailsFragment_MembersInjector.injectMUserTypeCollection(instance, AppProviderModule_ProvideUserTypeCollectionFactory.provideUserTypeCollection(appProviderModule));
    ChangeAccountDetailsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Sets thirteen members in a fixed order. The SMS handler is built by smsHandler() rather than
   * by a single factory call, and it asks the module for its own AppExecutors separately from the
   * mAppExecutors request two lines above it. A missed-call booking handler is injected here,
   * although the inject overload for that handler type sets nothing. The notification handler
   * provider is shared with injectSyncAdapter.
   */
  private MessagingService injectMessagingService(MessagingService instance) {
    MessagingService_MembersInjector.injectMConferenceManager(instance, AppProviderModule_ProvideConferenceManagerFactory.provideConferenceManager(appProviderModule));
    MessagingService_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    MessagingService_MembersInjector.injectMRinger(instance, AppProviderModule_ProvideRingerFactory.provideRinger(appProviderModule));
    MessagingService_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    MessagingService_MembersInjector.injectMRealTimeMessageManager(instance, AppProviderModule_ProvideRealTimeMessageManagerFactory.provideRealTimeMessageManager(appProviderModule));
    MessagingService_MembersInjector.injectMPubSub(instance, AppProviderModule_ProvidePubSubFactory.providePubSub(appProviderModule));
    MessagingService_MembersInjector.injectMSelfCheckIn(instance, AppProviderModule_ProvideSelfCheckInFactory.provideSelfCheckIn(appProviderModule));
    MessagingService_MembersInjector.injectMNotificationHandler(instance, AppProviderModule_ProvideNotificationHandlerFactory.provideNotificationHandler(appProviderModule));
    MessagingService_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    MessagingService_MembersInjector.injectMMissedCallBookingHandler(instance, AppProviderModule_ProvideMissedCallBookingHandlerFactory.provideMissedCallBookingHandler(appProviderModule));
    MessagingService_MembersInjector.injectMAppExecutors(instance, AppProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(appProviderModule));
    MessagingService_MembersInjector.injectMSmsHandler(instance, smsHandler());
    MessagingService_MembersInjector.injectMCallStateListener(instance, AppProviderModule_ProvideDefaultCallStateListenerFactory.provideDefaultCallStateListener(appProviderModule));
    return instance;
  }

  /**
   * Two members: session data and the call log view model.
   */
  private CallLogFragment injectCallLogFragment(CallLogFragment instance) {
    CallLogFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    CallLogFragment_MembersInjector.injectMCallLogViewModel(instance, AppProviderModule_ProvideCallLogViewModelFactory.provideCallLogViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members; mViewModel comes from the incoming call provider, which nothing else in this
   * class uses.
   */
  private CallScreenActivity injectCallScreenActivity(CallScreenActivity instance) {
    CallScreenActivity_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    CallScreenActivity_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvideIncomingCallViewModelFactory.provideIncomingCallViewModel(appProviderModule));
    CallScreenActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * One member. The field named for a queue list view model receives the profession practices main
   * view model, the same provider that injectQueueFragment uses for its field of the same name.
   */
  private QueueListFragment injectQueueListFragment(QueueListFragment instance) {
    QueueListFragment_MembersInjector.injectMQueueListViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * The practices main view model plus session data. The same provider fills the team-members
   * field in injectSearchFragment.
   */
  private TeamMembersFragment injectTeamMembersFragment(TeamMembersFragment instance) {
    TeamMembersFragment_MembersInjector.injectMTeamMembersViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    TeamMembersFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings first, then the practices main view model into mPracticeViewModel, the field name
   * injectProfessionPracticeListFragment also uses.
   */
  private ProfessionPracticeFragment injectProfessionPracticeFragment(
      ProfessionPracticeFragment instance) {
    ProfessionPracticeFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPracticeFragment_MembersInjector.injectMPracticeViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Two members: the practices main view model, stored under a queue list name, and settings.
   */
  private QueueFragment injectQueueFragment(QueueFragment instance) {
    QueueFragment_MembersInjector.injectMQueueListViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    QueueFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings and an address view model from the user address profile provider that
   * injectUserAddressListFragment also uses.
   */
  private UserAddressFragment injectUserAddressFragment(UserAddressFragment instance) {
    UserAddressFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserAddressFragment_MembersInjector.injectMAddressViewModel(instance, AppProviderModule_ProvideUserAddressProfileViewModelFactory.provideUserAddressProfileViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members; the family member list view model provider is also used by the search, family
   * member add, family members search and appointment queue screens.
   */
  private UserFamilyMembersFragment injectUserFamilyMembersFragment(
      UserFamilyMembersFragment instance) {
    UserFamilyMembersFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserFamilyMembersFragment_MembersInjector.injectMFamilyMembersViewModel(instance, AppProviderModule_ProvideFamilyMemberListVIewModelFactory.provideFamilyMemberListVIewModel(appProviderModule));
    UserFamilyMembersFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings is the only member.
   */
  private DemographyFragment injectDemographyFragment(DemographyFragment instance) {
    DemographyFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Only the practices main view model, with no settings or session data.
   */
  private MyLocationFragment injectMyLocationFragment(MyLocationFragment instance) {
    MyLocationFragment_MembersInjector.injectMPracticeViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Four members: the start consultation view model, settings, session data and the patients view
   * model. injectNextAppointmentFragment sets the same four kinds in the same order from the same
   * providers.
   */
  private StartConsultationFragment injectStartConsultationFragment(
      StartConsultationFragment instance) {
    StartConsultationFragment_MembersInjector.injectMStartConsultationViewModel(instance, AppProviderModule_ProvideStartConsultationViewModelFactory.provideStartConsultationViewModel(appProviderModule));
    StartConsultationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    StartConsultationFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    StartConsultationFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Two members; the start consultation view model provider is shared with
   * injectStartConsultationFragment and injectNextAppointmentFragment.
   */
  private StartConsultationHealthRecordsFragment injectStartConsultationHealthRecordsFragment(
      StartConsultationHealthRecordsFragment instance) {
    StartConsultationHealthRecordsFragment_MembersInjector.injectMStartConsultationViewModel(instance, AppProviderModule_ProvideStartConsultationViewModelFactory.provideStartConsultationViewModel(appProviderModule));
    StartConsultationHealthRecordsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Six members, drawing on providers used elsewhere: patients view model, add-to-line view model
   * (also used by the patients queue and encounter record form screens), settings, session data,
   * registration view model and add family member view model.
   */
  private AddToLineFragment injectAddToLineFragment(AddToLineFragment instance) {
    AddToLineFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    AddToLineFragment_MembersInjector.injectMAddToLineViewModel(instance, AppProviderModule_ProvideAddToLineViewModelFactory.provideAddToLineViewModel(appProviderModule));
    AddToLineFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    AddToLineFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    AddToLineFragment_MembersInjector.injectMRegistrationViewModel(instance, AppProviderModule_ProvideRegistrationViewModelFactory.provideRegistrationViewModel(appProviderModule));
    AddToLineFragment_MembersInjector.injectMAddFamilyMemberViewModel(instance, AppProviderModule_ProvideAddFamilyMemberViewModelFactory.provideAddFamilyMemberViewModel(appProviderModule));
    return instance;
  }

  /**
   * One member, the practices main view model, under a field named for profession practices.
   */
  private ProfessionPracticeMainFragment injectProfessionPracticeMainFragment(
      ProfessionPracticeMainFragment instance) {
    ProfessionPracticeMainFragment_MembersInjector.injectMProfessionPracticesViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Runs the five RegistrationFragment injector calls first, identical to
   * injectRegistrationFragment, and then sets the subclass's patients view model. Base members
   * come before the subclass member. If a base member were dropped here, a patient registration
   * screen would lack it even though a plain registration screen has it.
   */
  private PatientRegistrationFragment injectPatientRegistrationFragment(
      PatientRegistrationFragment instance) {
    RegistrationFragment_MembersInjector.injectMRegistrationViewModel(instance, AppProviderModule_ProvideRegistrationViewModelFactory.provideRegistrationViewModel(appProviderModule));
    RegistrationFragment_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    RegistrationFragment_MembersInjector.injectMUserTypeCollection(instance, AppProviderModule_ProvideUserTypeCollectionFactory.provideUserTypeCollection(appProviderModule));
    RegistrationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    RegistrationFragment_MembersInjector.injectMGender(instance, AppProviderModule_ProvideGenderCollectionFactory.provideGenderCollection(appProviderModule));
    PatientRegistrationFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Two members; mViewModel is filled from the OTP validation provider.
   */
  private OtpVerificationFragment injectOtpVerificationFragment(OtpVerificationFragment instance) {
    OtpVerificationFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvideOtpValidationViewModelFactory.provideOtpValidationViewModel(appProviderModule));
    OtpVerificationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three collaborators: the location service, whose provider injectSearchFragment also uses, an
   * appointment API and a Wi-Fi scanner. It receives no settings or session data.
   */
  private SelfCheckIn injectSelfCheckIn(SelfCheckIn instance) {
    SelfCheckIn_MembersInjector.injectMGoogleApiLocationService(instance, AppProviderModule_ProvideGoogleApiLocationServiceFactory.provideGoogleApiLocationService(appProviderModule));
    SelfCheckIn_MembersInjector.injectMAppointmentApi(instance, AppProviderModule_ProvideAppointmentApiFactory.provideAppointmentApi(appProviderModule));
    SelfCheckIn_MembersInjector.injectMWifiScanner(instance, AppProviderModule_ProvideWifiScannerFactory.provideWifiScanner(appProviderModule));
    return instance;
  }

  /**
   * Three members. The closed queues view model provider also feeds the closed queue screens and
   * injectBillCollectionsStatisticsFragment.
   */
  private QueueStatisticsFragment injectQueueStatisticsFragment(QueueStatisticsFragment instance) {
    QueueStatisticsFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    QueueStatisticsFragment_MembersInjector.injectMClosedQueuesViewModel(instance, AppProviderModule_ProvideClosedQueuesViewModelFactory.provideClosedQueuesViewModel(appProviderModule));
    QueueStatisticsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Three members: the notifications view model, settings and session data.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvideNotificationsViewModelFactory.provideNotificationsViewModel(appProviderModule));
    NotificationsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    NotificationsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Five members: settings, session data, a notification sync wrapper, a health record sync
   * wrapper and the notification handler. The handler comes from the same provider
   * MessagingService uses.
   */
  private SyncAdapter injectSyncAdapter(SyncAdapter instance) {
    SyncAdapter_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SyncAdapter_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    SyncAdapter_MembersInjector.injectMNotificationSyncWrapper(instance, AppProviderModule_ProvideNotificationSyncWrapperFactory.provideNotificationSyncWrapper(appProviderModule));
    SyncAdapter_MembersInjector.injectMPhrSyncWrapper(instance, AppProviderModule_ProvidePhrSyncWrapperFactory.providePhrSyncWrapper(appProviderModule));
    SyncAdapter_MembersInjector.injectMNotificationHandler(instance, AppProviderModule_ProvideNotificationHandlerFactory.provideNotificationHandler(appProviderModule));
    return instance;
  }

  /**
   * Three members. The preferences view model provider also feeds injectQueueDashboardFragment and
   * injectSmartPenManager.
   */
  private PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
    PreferencesFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    PreferencesFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    PreferencesFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidePreferencesViewModelFactory.providePreferencesViewModel(appProviderModule));
    return instance;
  }

  /**
   * Seven members: the base activity's set without the language collection, plus a TV screen view
   * model. injectTvActivity omits the view model cache but is otherwise the same.
   */
  private TvScreenActivity injectTvScreenActivity(TvScreenActivity instance) {
    TvScreenActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    TvScreenActivity_MembersInjector.injectMTvScreenViewModel(instance, AppProviderModule_ProvideTvScreenViewModelFactory.provideTvScreenViewModel(appProviderModule));
    TvScreenActivity_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    TvScreenActivity_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    TvScreenActivity_MembersInjector.injectMSignOutViewModel(instance, AppProviderModule_ProvideSignOutViewModelFactory.provideSignOutViewModel(appProviderModule));
    TvScreenActivity_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    TvScreenActivity_MembersInjector.injectMViewModelCache(instance, AppProviderModule_ProvideViewModelCacheFactory.provideViewModelCache(appProviderModule));
    return instance;
  }

  /**
   * Three members: patients view model, settings and session data.
   */
  private TvScreenQueueListFragment injectTvScreenQueueListFragment(
      TvScreenQueueListFragment instance) {
    TvScreenQueueListFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    TvScreenQueueListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    TvScreenQueueListFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Five members. The add family member and family search view models come from providers shared
   * with injectUserFamilySearchFragment, and the family member list view model from one shared
   * with the other family screens.
   */
  private UserFamilyMemberAddFragment injectUserFamilyMemberAddFragment(
      UserFamilyMemberAddFragment instance) {
    UserFamilyMemberAddFragment_MembersInjector.injectMAddFamilyMembersViewModel(instance, AppProviderModule_ProvideAddFamilyMemberViewModelFactory.provideAddFamilyMemberViewModel(appProviderModule));
    UserFamilyMemberAddFragment_MembersInjector.injectMFamilyMembersViewModel(instance, AppProviderModule_ProvideFamilyMemberListVIewModelFactory.provideFamilyMemberListVIewModel(appProviderModule));
    UserFamilyMemberAddFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserFamilyMemberAddFragment_MembersInjector.injectMUserTypeCollection(instance, AppProviderModule_ProvideUserTypeCollectionFactory.provideUserTypeCollection(appProviderModule));
    UserFamilyMemberAddFragment_MembersInjector.injectMFamilySearchViewModel(instance, AppProviderModule_ProvideFamilySearchViewModelFactory.provideFamilySearchViewModel(appProviderModule));
    return instance;
  }

  /**
   * The field named for a forgot-password view model is filled from the reset password provider;
   * settings is the second member.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFragment_MembersInjector.injectMForgotPasswordViewModel(instance, AppProviderModule_ProvideResetPasswordViewModelFactory.provideResetPasswordViewModel(appProviderModule));
    ForgotPasswordFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings only. The five TvSettings*Fragment methods each also get the TV settings view model,
   * but this dialog does not.
   */
  private TvSettingsDialog injectTvSettingsDialog(TvSettingsDialog instance) {
    TvSettingsDialog_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * A single member, the family member list view model.
   */
  private UserFamilyMembersSearchFragment injectUserFamilyMembersSearchFragment(
      UserFamilyMembersSearchFragment instance) {
    UserFamilyMembersSearchFragment_MembersInjector.injectMFamilyMembersViewModel(instance, AppProviderModule_ProvideFamilyMemberListVIewModelFactory.provideFamilyMemberListVIewModel(appProviderModule));
    return instance;
  }

  /**
   * Four members. The services view model provider is shared with
   * injectProfessionPracticeServicesAddFragment, so the list and the add screen can work on the
   * same object.
   */
  private ProfessionPracticeServicesFragment injectProfessionPracticeServicesFragment(
      ProfessionPracticeServicesFragment instance) {
    ProfessionPracticeServicesFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPracticeServicesFragment_MembersInjector.injectMProfessionServicesViewModel(instance, AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory.provideProfessionPracticeServicesViewModel(appProviderModule));
    ProfessionPracticeServicesFragment_MembersInjector.injectMProfessionPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeServicesFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings and the practice services view model, two of the four members the services list
   * screen gets.
   */
  private ProfessionPracticeServicesAddFragment injectProfessionPracticeServicesAddFragment(
      ProfessionPracticeServicesAddFragment instance) {
    ProfessionPracticeServicesAddFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPracticeServicesAddFragment_MembersInjector.injectMProfessionPracticeServicesViewModel(instance, AppProviderModule_ProvideProfessionPracticeServicesViewModelFactory.provideProfessionPracticeServicesViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members. The appointments view model comes from the statistics provider, the same one
   * injectUserMyAppointmentsPastFragment uses.
   */
  private UserMyAppointmentsTodayFragment injectUserMyAppointmentsTodayFragment(
      UserMyAppointmentsTodayFragment instance) {
    UserMyAppointmentsTodayFragment_MembersInjector.injectMMyAppointmentsViewModel(instance, AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory.provideUserMyAppointmentsStatisticsViewModel(appProviderModule));
    UserMyAppointmentsTodayFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserMyAppointmentsTodayFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * One member. The main appointments screen gets the doctors view model, from the same provider
   * as injectMyDoctorsFragment, not an appointments view model.
   */
  private UserMyAppointmentsMainFragment injectUserMyAppointmentsMainFragment(
      UserMyAppointmentsMainFragment instance) {
    UserMyAppointmentsMainFragment_MembersInjector.injectMMyDoctorsViewModel(instance, AppProviderModule_ProvideMyDoctorsViewModelFactory.provideMyDoctorsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same three kinds and order as the today screen, with the view model from the statistics
   * provider.
   */
  private UserMyAppointmentsPastFragment injectUserMyAppointmentsPastFragment(
      UserMyAppointmentsPastFragment instance) {
    UserMyAppointmentsPastFragment_MembersInjector.injectMMyAppointmentsViewModel(instance, AppProviderModule_ProvideUserMyAppointmentsStatisticsViewModelFactory.provideUserMyAppointmentsStatisticsViewModel(appProviderModule));
    UserMyAppointmentsPastFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserMyAppointmentsPastFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Unlike the today and past screens, the appointments view model here comes from a separate
   * future-appointments provider; settings and session data follow.
   */
  private UserMyAppointmentsFutureFragment injectUserMyAppointmentsFutureFragment(
      UserMyAppointmentsFutureFragment instance) {
    UserMyAppointmentsFutureFragment_MembersInjector.injectMMyAppointmentsViewModel(instance, AppProviderModule_ProvideUserMyAppointmentsFutureViewModelFactory.provideUserMyAppointmentsFutureViewModel(appProviderModule));
    UserMyAppointmentsFutureFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserMyAppointmentsFutureFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Four members: family search view model, add family member view model, session data and
   * settings.
   */
  private UserFamilySearchFragment injectUserFamilySearchFragment(UserFamilySearchFragment instance) {
    UserFamilySearchFragment_MembersInjector.injectMFamilySearchViewModel(instance, AppProviderModule_ProvideFamilySearchViewModelFactory.provideFamilySearchViewModel(appProviderModule));
    UserFamilySearchFragment_MembersInjector.injectMAddFamilyMemberViewModel(instance, AppProviderModule_ProvideAddFamilyMemberViewModelFactory.provideAddFamilyMemberViewModel(appProviderModule));
    UserFamilySearchFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    UserFamilySearchFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Only the practices main view model, under mViewModel; injectMessagingTemplateEditFragment sets
   * the same single member.
   */
  private MessagingTemplateListFragment injectMessagingTemplateListFragment(
      MessagingTemplateListFragment instance) {
    MessagingTemplateListFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Matches the template list screen exactly, so both template screens receive whatever the
   * practices main provider returns.
   */
  private MessagingTemplateEditFragment injectMessagingTemplateEditFragment(
      MessagingTemplateEditFragment instance) {
    MessagingTemplateEditFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Profile view model from the professional personal profile provider, plus settings;
   * injectAdminDetailFragment is identical.
   */
  private AdminMainListFragment injectAdminMainListFragment(AdminMainListFragment instance) {
    AdminMainListFragment_MembersInjector.injectMProfileViewModel(instance, AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory.provideProfessionPersonalProfileViewModel(appProviderModule));
    AdminMainListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same two members and providers as injectAdminMainListFragment.
   */
  private AdminDetailFragment injectAdminDetailFragment(AdminDetailFragment instance) {
    AdminDetailFragment_MembersInjector.injectMProfileViewModel(instance, AppProviderModule_ProvideProfessionPersonalProfileViewModelFactory.provideProfessionPersonalProfileViewModel(appProviderModule));
    AdminDetailFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: patients view model, settings and session data.
   */
  private PracticeQueueSessionFragment injectPracticeQueueSessionFragment(
      PracticeQueueSessionFragment instance) {
    PracticeQueueSessionFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    PracticeQueueSessionFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    PracticeQueueSessionFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Five members; besides the patients and add-to-line view models, it receives AppExecutors from
   * the same provider that MessagingService and the encounter record screens use.
   */
  private MyPatientsQueueFragment injectMyPatientsQueueFragment(MyPatientsQueueFragment instance) {
    MyPatientsQueueFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    MyPatientsQueueFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    MyPatientsQueueFragment_MembersInjector.injectMAddToLineViewModel(instance, AppProviderModule_ProvideAddToLineViewModelFactory.provideAddToLineViewModel(appProviderModule));
    MyPatientsQueueFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    MyPatientsQueueFragment_MembersInjector.injectMAppExecutors(instance, AppProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(appProviderModule));
    return instance;
  }

  /**
   * Three members: closed queues view model, patients view model and settings. No session data,
   * unlike injectClosedQueueListFragment.
   */
  private ClosedQueuesMainFragment injectClosedQueuesMainFragment(ClosedQueuesMainFragment instance) {
    ClosedQueuesMainFragment_MembersInjector.injectMClosedQueuesViewModel(instance, AppProviderModule_ProvideClosedQueuesViewModelFactory.provideClosedQueuesViewModel(appProviderModule));
    ClosedQueuesMainFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    ClosedQueuesMainFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Four members: the closed queues main screen's three, plus session data.
   */
  private ClosedQueueListFragment injectClosedQueueListFragment(ClosedQueueListFragment instance) {
    ClosedQueueListFragment_MembersInjector.injectMClosedQueuesViewModel(instance, AppProviderModule_ProvideClosedQueuesViewModelFactory.provideClosedQueuesViewModel(appProviderModule));
    ClosedQueueListFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    ClosedQueueListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ClosedQueueListFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Two members: the closed queues view model and session data.
   */
  private ClosedQueueFragment injectClosedQueueFragment(ClosedQueueFragment instance) {
    ClosedQueueFragment_MembersInjector.injectMClosedQueuesViewModel(instance, AppProviderModule_ProvideClosedQueuesViewModelFactory.provideClosedQueuesViewModel(appProviderModule));
    ClosedQueueFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Session data and settings, with no view model.
   */
  private DoctorSearchFragment injectDoctorSearchFragment(DoctorSearchFragment instance) {
    DoctorSearchFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    DoctorSearchFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Four members. The user appointment view model provider also feeds
   * injectUserPracticeQueueSessionFragment and injectQueueMessageFragment.
   */
  private UserAppointmentQueueFragment injectUserAppointmentQueueFragment(
      UserAppointmentQueueFragment instance) {
    UserAppointmentQueueFragment_MembersInjector.injectMUserAppointmentsViewModel(instance, AppProviderModule_ProvideUserAppointmentViewModelFactory.provideUserAppointmentViewModel(appProviderModule));
    UserAppointmentQueueFragment_MembersInjector.injectMFamilyMembersViewModel(instance, AppProviderModule_ProvideFamilyMemberListVIewModelFactory.provideFamilyMemberListVIewModel(appProviderModule));
    UserAppointmentQueueFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserAppointmentQueueFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Three members: the user appointment view model, settings and session data.
   */
  private UserPracticeQueueSessionFragment injectUserPracticeQueueSessionFragment(
      UserPracticeQueueSessionFragment instance) {
    UserPracticeQueueSessionFragment_MembersInjector.injectMUserAppointmentsViewModel(instance, AppProviderModule_ProvideUserAppointmentViewModelFactory.provideUserAppointmentViewModel(appProviderModule));
    UserPracticeQueueSessionFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserPracticeQueueSessionFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * The practices main view model under mViewModel, plus settings.
   */
  private ProfessionPracticeLocationListFragment injectProfessionPracticeLocationListFragment(
      ProfessionPracticeLocationListFragment instance) {
    ProfessionPracticeLocationListFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeLocationListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The location view model field receives the practices main view model, the same provider the
   * location list screen uses.
   */
  private ProfessionPracticeLocationFragment injectProfessionPracticeLocationFragment(
      ProfessionPracticeLocationFragment instance) {
    ProfessionPracticeLocationFragment_MembersInjector.injectMLocationViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeLocationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The TV settings view model and settings. The same two calls from the same providers appear in
   * the general, queues, videos and ads methods below, so those five screens can share one view
   * model if the module returns one.
   */
  private TvSettingsMainFragment injectTvSettingsMainFragment(TvSettingsMainFragment instance) {
    TvSettingsMainFragment_MembersInjector.injectMTvSettingsViewModel(instance, AppProviderModule_ProvideTvSettingsViewModelFactory.provideTvSettingsViewModel(appProviderModule));
    TvSettingsMainFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same two members as injectTvSettingsMainFragment.
   */
  private TvSettingsGeneralFragment injectTvSettingsGeneralFragment(
      TvSettingsGeneralFragment instance) {
    TvSettingsGeneralFragment_MembersInjector.injectMTvSettingsViewModel(instance, AppProviderModule_ProvideTvSettingsViewModelFactory.provideTvSettingsViewModel(appProviderModule));
    TvSettingsGeneralFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same two members as the other TV settings screens.
   */
  private TvSettingsQueuesFragment injectTvSettingsQueuesFragment(TvSettingsQueuesFragment instance) {
    TvSettingsQueuesFragment_MembersInjector.injectMTvSettingsViewModel(instance, AppProviderModule_ProvideTvSettingsViewModelFactory.provideTvSettingsViewModel(appProviderModule));
    TvSettingsQueuesFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same two members as the other TV settings screens.
   */
  private TvSettingsVideosFragment injectTvSettingsVideosFragment(TvSettingsVideosFragment instance) {
    TvSettingsVideosFragment_MembersInjector.injectMTvSettingsViewModel(instance, AppProviderModule_ProvideTvSettingsViewModelFactory.provideTvSettingsViewModel(appProviderModule));
    TvSettingsVideosFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same two members as the other TV settings screens.
   */
  private TvSettingsAdsFragment injectTvSettingsAdsFragment(TvSettingsAdsFragment instance) {
    TvSettingsAdsFragment_MembersInjector.injectMTvSettingsViewModel(instance, AppProviderModule_ProvideTvSettingsViewModelFactory.provideTvSettingsViewModel(appProviderModule));
    TvSettingsAdsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Calls the BaseMainActivity injector seven times, the same sequence as injectBaseMainActivity,
   * which works because a MainActivity is accepted where a BaseMainActivity is expected. No
   * MainActivity-specific member is set.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseMainActivity_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSignOutViewModel(instance, AppProviderModule_ProvideSignOutViewModelFactory.provideSignOutViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMViewModelCache(instance, AppProviderModule_ProvideViewModelCacheFactory.provideViewModelCache(appProviderModule));
    BaseMainActivity_MembersInjector.injectMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    BaseMainActivity_MembersInjector.injectMLanguageCollection(instance, AppProviderModule_ProvideLanguageCollectionFactory.provideLanguageCollection(appProviderModule));
    return instance;
  }

  /**
   * One member: mViewModel gets the user appointment view model.
   */
  private QueueMessageFragment injectQueueMessageFragment(QueueMessageFragment instance) {
    QueueMessageFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvideUserAppointmentViewModelFactory.provideUserAppointmentViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members, including the preferences view model shared by provider with
   * injectPreferencesFragment and injectSmartPenManager.
   */
  private QueueDashboardFragment injectQueueDashboardFragment(QueueDashboardFragment instance) {
    QueueDashboardFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    QueueDashboardFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    QueueDashboardFragment_MembersInjector.injectMPreferencesViewModel(instance, AppProviderModule_ProvidePreferencesViewModelFactory.providePreferencesViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members. The charges view model provider is shared with
   * injectProfessionPracticeChargesFragment.
   */
  private ProfessionPracticeChargesAddFragment injectProfessionPracticeChargesAddFragment(
      ProfessionPracticeChargesAddFragment instance) {
    ProfessionPracticeChargesAddFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPracticeChargesAddFragment_MembersInjector.injectMPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeChargesAddFragment_MembersInjector.injectMChargesViewModel(instance, AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory.provideProfessionPracticeChargesViewModel(appProviderModule));
    return instance;
  }

  /**
   * Four members: the charges add screen's three, plus session data.
   */
  private ProfessionPracticeChargesFragment injectProfessionPracticeChargesFragment(
      ProfessionPracticeChargesFragment instance) {
    ProfessionPracticeChargesFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ProfessionPracticeChargesFragment_MembersInjector.injectMProfessionPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    ProfessionPracticeChargesFragment_MembersInjector.injectMChargesViewModel(instance, AppProviderModule_ProvideProfessionPracticeChargesViewModelFactory.provideProfessionPracticeChargesViewModel(appProviderModule));
    ProfessionPracticeChargesFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Two members: the patients view model, then settings.
   */
  private BillingFragment injectBillingFragment(BillingFragment instance) {
    BillingFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    BillingFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The same two members as billing, in the opposite order: settings, then the patients view
   * model.
   */
  private BillCollectionFragment injectBillCollectionFragment(BillCollectionFragment instance) {
    BillCollectionFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BillCollectionFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * A single member: the practices main view model under a practice-main name.
   */
  private BillQueueChargesFragment injectBillQueueChargesFragment(BillQueueChargesFragment instance) {
    BillQueueChargesFragment_MembersInjector.injectMPracticeMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Two members: the closed queues and patients view models, with no settings.
   */
  private BillCollectionsStatisticsFragment injectBillCollectionsStatisticsFragment(
      BillCollectionsStatisticsFragment instance) {
    BillCollectionsStatisticsFragment_MembersInjector.injectMClosedQueuesViewModel(instance, AppProviderModule_ProvideClosedQueuesViewModelFactory.provideClosedQueuesViewModel(appProviderModule));
    BillCollectionsStatisticsFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Three members. The bank details view model provider is shared with
   * injectPracticeBankDetailsAddFragment.
   */
  private PracticeBankDetailsFragment injectPracticeBankDetailsFragment(
      PracticeBankDetailsFragment instance) {
    PracticeBankDetailsFragment_MembersInjector.injectMPracticeBankDetailsViewModel(instance, AppProviderModule_ProvidePracticeBankDetailsViewModelFactory.providePracticeBankDetailsViewModel(appProviderModule));
    PracticeBankDetailsFragment_MembersInjector.injectMPracticesViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    PracticeBankDetailsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: the bank details view model, the practices main view model and settings.
   */
  private PracticeBankDetailsAddFragment injectPracticeBankDetailsAddFragment(
      PracticeBankDetailsAddFragment instance) {
    PracticeBankDetailsAddFragment_MembersInjector.injectMBankDetailsViewModel(instance, AppProviderModule_ProvidePracticeBankDetailsViewModelFactory.providePracticeBankDetailsViewModel(appProviderModule));
    PracticeBankDetailsAddFragment_MembersInjector.injectMPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    PracticeBankDetailsAddFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three UserMyAppointmentsBaseFragment injector calls set the base members, and then
   * UserMyAppointmentsFragment's own injector sets session data. Session data is requested from
   * the module twice, once for each injector call, so the two fields match only if the provider
   * returns a shared object.
   */
  private UserMyAppointmentsFragment injectUserMyAppointmentsFragment(
      UserMyAppointmentsFragment instance) {
    UserMyAppointmentsBaseFragment_MembersInjector.injectMMyAppointmentsViewModel(instance, AppProviderModule_ProvideUserMyAppointmentsViewModelFactory.provideUserMyAppointmentsViewModel(appProviderModule));
    UserMyAppointmentsBaseFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserMyAppointmentsBaseFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    UserMyAppointmentsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Three members. The appointments view model comes from the same provider the appointments base
   * fragment uses in injectUserMyAppointmentsFragment.
   */
  private UserMyAppointmentViewFragment injectUserMyAppointmentViewFragment(
      UserMyAppointmentViewFragment instance) {
    UserMyAppointmentViewFragment_MembersInjector.injectMMyAppointmentsViewModel(instance, AppProviderModule_ProvideUserMyAppointmentsViewModelFactory.provideUserMyAppointmentsViewModel(appProviderModule));
    UserMyAppointmentViewFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    UserMyAppointmentViewFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings and the server environment view model. injectServerEnvironmentViewFragment uses the
   * same provider.
   */
  private ServerEnvironmentsFragment injectServerEnvironmentsFragment(
      ServerEnvironmentsFragment instance) {
    ServerEnvironmentsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    ServerEnvironmentsFragment_MembersInjector.injectMEnvironmentViewModel(instance, AppProviderModule_ProvideServerEnvironmentViewModelFactory.provideServerEnvironmentViewModel(appProviderModule));
    return instance;
  }

  /**
   * The same provider as the environments list, stored under mViewModel, with settings after it.
   */
  private ServerEnvironmentViewFragment injectServerEnvironmentViewFragment(
      ServerEnvironmentViewFragment instance) {
    ServerEnvironmentViewFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvideServerEnvironmentViewModelFactory.provideServerEnvironmentViewModel(appProviderModule));
    ServerEnvironmentViewFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: patients view model, settings and session data.
   */
  private TransferFragment injectTransferFragment(TransferFragment instance) {
    TransferFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    TransferFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    TransferFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * The practice dashboard view model and settings. The two dashboard queue screens get only the
   * view model, from the same provider.
   */
  private PracticeDashboardMainFragment injectPracticeDashboardMainFragment(
      PracticeDashboardMainFragment instance) {
    PracticeDashboardMainFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidePracticeDashboardViewModelFactory.providePracticeDashboardViewModel(appProviderModule));
    PracticeDashboardMainFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * One member, the practice dashboard view model.
   */
  private PracticeDashboardQueueFragment injectPracticeDashboardQueueFragment(
      PracticeDashboardQueueFragment instance) {
    PracticeDashboardQueueFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidePracticeDashboardViewModelFactory.providePracticeDashboardViewModel(appProviderModule));
    return instance;
  }

  /**
   * One member, the practice dashboard view model.
   */
  private PracticeDashboardQueueMainFragment injectPracticeDashboardQueueMainFragment(
      PracticeDashboardQueueMainFragment instance) {
    PracticeDashboardQueueMainFragment_MembersInjector.injectMViewModel(instance, AppProviderModule_ProvidePracticeDashboardViewModelFactory.providePracticeDashboardViewModel(appProviderModule));
    return instance;
  }

  /**
   * Session data only.
   */
  private QueueSlotInfoDialog injectQueueSlotInfoDialog(QueueSlotInfoDialog instance) {
    QueueSlotInfoDialog_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private AdvertisementFragment injectAdvertisementFragment(AdvertisementFragment instance) {
    AdvertisementFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Six members; it matches injectTvScreenActivity except that no view model cache is injected.
   */
  private TvActivity injectTvActivity(TvActivity instance) {
    TvActivity_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    TvActivity_MembersInjector.injectMTvScreenViewModel(instance, AppProviderModule_ProvideTvScreenViewModelFactory.provideTvScreenViewModel(appProviderModule));
    TvActivity_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    TvActivity_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    TvActivity_MembersInjector.injectMSignOutViewModel(instance, AppProviderModule_ProvideSignOutViewModelFactory.provideSignOutViewModel(appProviderModule));
    TvActivity_MembersInjector.injectMSignInViewModel(instance, AppProviderModule_ProvideSignInViewModelFactory.provideSignInViewModel(appProviderModule));
    return instance;
  }

  /**
   * Settings only; the other on-demand template and bulk messaging methods below are the same,
   * except the history list, which also gets session data.
   */
  private OnDemandMessageTemplateViewFragment injectOnDemandMessageTemplateViewFragment(
      OnDemandMessageTemplateViewFragment instance) {
    OnDemandMessageTemplateViewFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  private BulkMessagingConfirmationFragment injectBulkMessagingConfirmationFragment(
      BulkMessagingConfirmationFragment instance) {
    BulkMessagingConfirmationFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings plus session data, one member more than the other bulk messaging screens.
   */
  private BulkMessagingHistoryListFragment injectBulkMessagingHistoryListFragment(
      BulkMessagingHistoryListFragment instance) {
    BulkMessagingHistoryListFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BulkMessagingHistoryListFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  private OnDemandMessageTemplatesFragment injectOnDemandMessageTemplatesFragment(
      OnDemandMessageTemplatesFragment instance) {
    OnDemandMessageTemplatesFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  private BulkMessagingTemplateSelectionFragment injectBulkMessagingTemplateSelectionFragment(
      BulkMessagingTemplateSelectionFragment instance) {
    BulkMessagingTemplateSelectionFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  private BulkMessagingSelectTargetFragment injectBulkMessagingSelectTargetFragment(
      BulkMessagingSelectTargetFragment instance) {
    BulkMessagingSelectTargetFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: the practices main view model, session data and settings.
   */
  private AssignFormsFragment injectAssignFormsFragment(AssignFormsFragment instance) {
    AssignFormsFragment_MembersInjector.injectMPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    AssignFormsFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    AssignFormsFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members. Besides settings and the practices main view model, it receives a PDF async
   * task from its own provider, requested again on each inject.
   */
  private PdfFormViewFragment injectPdfFormViewFragment(PdfFormViewFragment instance) {
    PdfFormViewFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    PdfFormViewFragment_MembersInjector.injectPdfAsyncTask(instance, AppProviderModule_ProvidePdfAsyncTaskFactory.providePdfAsyncTask(appProviderModule));
    PdfFormViewFragment_MembersInjector.injectMPracticesViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Settings and the practices main view model.
   */
  private SelectFormFragment injectSelectFormFragment(SelectFormFragment instance) {
    SelectFormFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SelectFormFragment_MembersInjector.injectMPracticesMainViewModel(instance, AppProviderModule_ProvidesProfessionPracticesMainViewModelFactory.providesProfessionPracticesMainViewModel(appProviderModule));
    return instance;
  }

  /**
   * Settings and the patients view model, whose injector method here is named
   * injectMyPatientsViewModel.
   */
  private EpisodesAndEncounterFragment injectEpisodesAndEncounterFragment(
      EpisodesAndEncounterFragment instance) {
    EpisodesAndEncounterFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    EpisodesAndEncounterFragment_MembersInjector.injectMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Four members, including AppExecutors from the provider that the messaging service and the
   * patients queue and encounter form screens also use.
   */
  private EncounterRecordFragment injectEncounterRecordFragment(EncounterRecordFragment instance) {
    EncounterRecordFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    EncounterRecordFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    EncounterRecordFragment_MembersInjector.injectMAppExecutors(instance, AppProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(appProviderModule));
    EncounterRecordFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Not a fragment; it receives the preferences view model and session data and no settings.
   */
  private SmartPenManager injectSmartPenManager(SmartPenManager instance) {
    SmartPenManager_MembersInjector.injectMPreferencesViewModel(instance, AppProviderModule_ProvidePreferencesViewModelFactory.providePreferencesViewModel(appProviderModule));
    SmartPenManager_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private SmartPenDeviceInfoFragment injectSmartPenDeviceInfoFragment(
      SmartPenDeviceInfoFragment instance) {
    SmartPenDeviceInfoFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The patients view model and settings.
   */
  private ModifyUserFragment injectModifyUserFragment(ModifyUserFragment instance) {
    ModifyUserFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    ModifyUserFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private KioskBookAppointmentFragment injectKioskBookAppointmentFragment(
      KioskBookAppointmentFragment instance) {
    KioskBookAppointmentFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Three members: settings, a missed-call API client from its own provider, and session data.
   */
  private MissedCallBookingWorker injectMissedCallBookingWorker(MissedCallBookingWorker instance) {
    MissedCallBookingWorker_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    MissedCallBookingWorker_MembersInjector.injectMMissedCallApiClient(instance, AppProviderModule_ProvideMissedCallApiClientFactory.provideMissedCallApiClient(appProviderModule));
    MissedCallBookingWorker_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Sets the two SmartPenBaseFragment members first, then the subclass's own settings member.
   * Settings is requested from the module twice, once for each injector call; the two references
   * are equal only if the provider returns a shared object.
   */
  private EpisodesSummaryFragment injectEpisodesSummaryFragment(
      EpisodesSummaryFragment instance) {
    SmartPenBaseFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SmartPenBaseFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    EpisodesSummaryFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Same pattern as injectEpisodesSummaryFragment: base settings and session data, then the
   * subclass settings member from a second provider call.
   */
  private RecordEditorFragment injectRecordEditorFragment(RecordEditorFragment instance) {
    SmartPenBaseFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SmartPenBaseFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    RecordEditorFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The two base members on their own. This path is taken for any object declared as
   * SmartPenBaseFragment, including the two subclasses above.
   */
  private SmartPenBaseFragment injectSmartPenBaseFragment(SmartPenBaseFragment instance) {
    SmartPenBaseFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    SmartPenBaseFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private PatientFamilyMembersFragment injectPatientFamilyMembersFragment(
      PatientFamilyMembersFragment instance) {
    PatientFamilyMembersFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private PatientAddFamilyMemberFragment injectPatientAddFamilyMemberFragment(
      PatientAddFamilyMemberFragment instance) {
    PatientAddFamilyMemberFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Four members. The search view model comes from the patient search provider, which
   * injectSearchFragment does not use; that method gets its search view model from a different
   * provider.
   */
  private PatientSearchFragment injectPatientSearchFragment(PatientSearchFragment instance) {
    PatientSearchFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    PatientSearchFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    PatientSearchFragment_MembersInjector.injectMSearchViewModel(instance, AppProviderModule_ProvidePatientSearchViewModelFactory.providePatientSearchViewModel(appProviderModule));
    PatientSearchFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * A single member, the log API client.
   */
  private LogWorker injectLogWorker(LogWorker instance) {
    LogWorker_MembersInjector.injectMLogApiClient(instance, AppProviderModule_ProvideLogApiClientFactory.provideLogApiClient(appProviderModule));
    return instance;
  }

  /**
   * Six members in order: session data, AppExecutors, settings, a PDF form field holders map from
   * getPdfFormFieldHoldersMap, the patients view model and the add-to-line view model. The map
   * provider is called only here.
   */
  private EncounterRecordFormFragment injectEncounterRecordFormFragment(
      EncounterRecordFormFragment instance) {
    EncounterRecordFormFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    EncounterRecordFormFragment_MembersInjector.injectMAppExecutors(instance, AppProviderModule_ProvideAppExecutorsFactory.provideAppExecutors(appProviderModule));
    EncounterRecordFormFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    EncounterRecordFormFragment_MembersInjector.injectMPdfFormFieldHoldersMap(instance, AppProviderModule_GetPdfFormFieldHoldersMapFactory.getPdfFormFieldHoldersMap(appProviderModule));
    EncounterRecordFormFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    EncounterRecordFormFragment_MembersInjector.injectMAddToLineViewModel(instance, AppProviderModule_ProvideAddToLineViewModelFactory.provideAddToLineViewModel(appProviderModule));
    return instance;
  }

  /**
   * Session data and settings.
   */
  private BaseCallScreenFragment injectBaseCallScreenFragment(BaseCallScreenFragment instance) {
    BaseCallScreenFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    BaseCallScreenFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Four members, the same kinds and order as injectStartConsultationFragment and from the same
   * providers.
   */
  private NextAppointmentFragment injectNextAppointmentFragment(NextAppointmentFragment instance) {
    NextAppointmentFragment_MembersInjector.injectMStartConsultationViewModel(instance, AppProviderModule_ProvideStartConsultationViewModelFactory.provideStartConsultationViewModel(appProviderModule));
    NextAppointmentFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    NextAppointmentFragment_MembersInjector.injectMSessionData(instance, AppProviderModule_ProvideSessionDataFactory.provideSessionData(appProviderModule));
    NextAppointmentFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private TeleConsultationConsentFragment injectTeleConsultationConsentFragment(
      TeleConsultationConsentFragment instance) {
    TeleConsultationConsentFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings only.
   */
  private PatientPaymentFragment injectPatientPaymentFragment(PatientPaymentFragment instance) {
    PatientPaymentFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * Settings, then the patients view model, the same order as the bill collection screens.
   */
  private BillingFragmentTwoPane injectBillingFragmentTwoPane(BillingFragmentTwoPane instance) {
    BillingFragmentTwoPane_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BillingFragmentTwoPane_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Settings, then the patients view model.
   */
  private BillCollectionFragmentEx injectBillCollectionFragmentEx(BillCollectionFragmentEx instance) {
    BillCollectionFragmentEx_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    BillCollectionFragmentEx_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    return instance;
  }

  /**
   * The patients view model, then settings.
   */
  private BillHistoryFragment injectBillHistoryFragment(BillHistoryFragment instance) {
    BillHistoryFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    BillHistoryFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * The patients view model, then settings, the same as the bill history screen.
   */
  private BillAdvancePaymentFragment injectBillAdvancePaymentFragment(BillAdvancePaymentFragment instance) {
    BillAdvancePaymentFragment_MembersInjector.injectMMyPatientsViewModel(instance, AppProviderModule_ProvideMyPatientsViewModelFactory.provideMyPatientsViewModel(appProviderModule));
    BillAdvancePaymentFragment_MembersInjector.injectMSettings(instance, AppProviderModule_ProvideSettingsFactory.provideSettings(appProviderModule));
    return instance;
  }

  /**
   * An overload below with an empty body leaves the passed object as it was: its type has no member
   * this component injects.
   */
  @Override
  public void inject(MedicusAppGlideModule medicusAppGlideModule) {
  }

  @Override
  public void inject(HealthRecordListFragment healthRecordListFragment) {
  }

  @Override
  public void inject(DrugsFragment drugsFragment) {
  }

  /**
   * From here on, overloads that call a private method set a single view model; those with empty
   * bodies set nothing.
   */
  @Override
  public void inject(HistoryViewFragment historyViewFragment) {
    injectHistoryViewFragment(historyViewFragment);
  }

  @Override
  public void inject(AdultImmunizationAddFragment adultImmunizationAddFragment) {
    injectAdultImmunizationAddFragment(adultImmunizationAddFragment);
  }

  @Override
  public void inject(FreeHandWritingFragment freeHandWritingFragment) {
    injectFreeHandWritingFragment(freeHandWritingFragment);
  }

  @Override
  public void inject(CameraImageEditorFragment cameraImageEditorFragment) {
  }

  @Override
  public void inject(ConsentFormFragment consentFormFragment) {
    injectConsentFormFragment(consentFormFragment);
  }

  @Override
  public void inject(CameraFragment cameraFragment) {
  }

  @Override
  public void inject(EpisodeVisitsFragment episodeVisitsFragment) {
    injectEpisodeVisitsFragment(episodeVisitsFragment);
  }

  @Override
  public void inject(EncounterAddEntryDialogFragment encounterAddEntryDialogFragment) {
    injectEncounterAddEntryDialogFragment(encounterAddEntryDialogFragment);
  }

  @Override
  public void inject(EncounterFragment encounterFragment) {
    injectEncounterFragment(encounterFragment);
  }

  @Override
  public void inject(HealthRecordImageViewFragment healthRecordImageViewFragment) {
    injectHealthRecordImageViewFragment(healthRecordImageViewFragment);
  }

  @Override
  public void inject(ImmunizationAddFragment immunizationAddFragment) {
    injectImmunizationAddFragment(immunizationAddFragment);
  }

  @Override
  public void inject(DrugManufacturerFragment drugManufacturerFragment) {
    injectDrugManufacturerFragment(drugManufacturerFragment);
  }

  @Override
  public void inject(SaltListFragment saltListFragment) {
    injectSaltListFragment(saltListFragment);
  }

  @Override
  public void inject(FitnessAndVitalsFragment fitnessAndVitalsFragment) {
    injectFitnessAndVitalsFragment(fitnessAndVitalsFragment);
  }

  @Override
  public void inject(SaltAddFragment saltAddFragment) {
    injectSaltAddFragment(saltAddFragment);
  }

  /**
   * Sets nothing on a MissedCallBookingHandler, although injectMessagingService does give
   * MessagingService a handler obtained from the module.
   */
  @Override
  public void inject(MissedCallBookingHandler missedCallBookingHandler) {
  }

  @Override
  public void inject(ImmunizationListFragment immunizationListFragment) {
    injectImmunizationListFragment(immunizationListFragment);
  }

  @Override
  public void inject(AdultImmunizationFragment adultImmunizationFragment) {
    injectAdultImmunizationFragment(adultImmunizationFragment);
  }

  /**
   * Each Diagnosis overload from here through DiagnosisCancerHeadAcheFragment has an empty body,
   * so calling inject on any of these screens leaves every field as it was.
   */
  @Override
  public void inject(DiagnosisViewPagerFragment diagnosisViewPagerFragment) {
  }

  @Override
  public void inject(DiagnosisMainFragment diagnosisMainFragment) {
  }

  @Override
  public void inject(DiagnosisCancerChangesFragment diagnosisCancerChangesFragment) {
  }

  @Override
  public void inject(DiagnosisCancerFeverFragment diagnosisCancerFeverFragment) {
  }

  @Override
  public void inject(DiagnosisCancerBoneFragment diagnosisCancerBoneFragment) {
  }

  @Override
  public void inject(DiagnosisCancerImageFragment diagnosisCancerImageFragment) {
  }

  @Override
  public void inject(DiagnosisListFragment diagnosisListFragment) {
  }

  @Override
  public void inject(DiagnosisCancerLymphNodeFragment diagnosisCancerLymphNodeFragment) {
  }

  @Override
  public void inject(DiagnosisCancerEyeFragment diagnosisCancerEyeFragment) {
  }

  @Override
  public void inject(DiagnosisCancerNeurologicalFragment diagnosisCancerNeurologicalFragment) {
  }

  @Override
  public void inject(DiagnosisCancerListFragment diagnosisCancerListFragment) {
  }

  @Override
  public void inject(DiagnosisCancerHeadAcheFragment diagnosisCancerHeadAcheFragment) {
  }

  @Override
  public void inject(AllergyAddFragment allergyAddFragment) {
    injectAllergyAddFragment(allergyAddFragment);
  }

  @Override
  public void inject(AllergyListFragment allergyListFragment) {
    injectAllergyListFragment(allergyListFragment);
  }

  @Override
  public void inject(HomeopathyDescriptionFragment homeopathyDescriptionFragment) {
    injectHomeopathyDescriptionFragment(homeopathyDescriptionFragment);
  }

  @Override
  public void inject(HomeopathyPrescriptionFragment homeopathyPrescriptionFragment) {
    injectHomeopathyPrescriptionFragment(homeopathyPrescriptionFragment);
  }

  @Override
  public void inject(BrandListFragment brandListFragment) {
    injectBrandListFragment(brandListFragment);
  }

  @Override
  public void inject(BrandAddFragment brandAddFragment) {
    injectBrandAddFragment(brandAddFragment);
  }

  @Override
  public void inject(DrugManufacturerAddFragment drugManufacturerAddFragment) {
    injectDrugManufacturerAddFragment(drugManufacturerAddFragment);
  }

  /**
   * Empty, even though BaseCallScreenFragment and NextAppointmentFragment, its neighbours in the
   * videoconference package, do receive members.
   */
  @Override
  public void inject(CallingPrescriptionFragment callingPrescriptionFragment) {
  }

  @Override
  public void inject(BillPaymentSummaryFragment billPaymentSummaryFragment) {
  }

  @Override
  public void inject(BindingAdapter bindingAdapter) {
  }

  /**
   * The adult immunization view model only. injectAdultImmunizationFragment uses the same
   * provider, so the add screen and the list can share it.
   */
  private AdultImmunizationAddFragment injectAdultImmunizationAddFragment(AdultImmunizationAddFragment instance) {
    AdultImmunizationAddFragment_MembersInjector.injectMAdultImmunizationViewModel(instance, AppProviderModule_ProvideAdultImmunizationViewModelFactory.provideAdultImmunizationViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as injectAdultImmunizationAddFragment.
   */
  private AdultImmunizationFragment injectAdultImmunizationFragment(AdultImmunizationFragment instance) {
    AdultImmunizationFragment_MembersInjector.injectMAdultImmunizationViewModel(instance, AppProviderModule_ProvideAdultImmunizationViewModelFactory.provideAdultImmunizationViewModel(appProviderModule));
    return instance;
  }

  /**
   * The allergy view model, from the provider injectAllergyListFragment also uses.
   */
  private AllergyAddFragment injectAllergyAddFragment(AllergyAddFragment instance) {
    AllergyAddFragment_MembersInjector.injectMAllergyViewModel(instance, AppProviderModule_ProvideAllergyViewModelFactory.provideAllergyViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the allergy add screen.
   */
  private AllergyListFragment injectAllergyListFragment(AllergyListFragment instance) {
    AllergyListFragment_MembersInjector.injectMAllergyViewModel(instance, AppProviderModule_ProvideAllergyViewModelFactory.provideAllergyViewModel(appProviderModule));
    return instance;
  }

  /**
   * The brand view model from providesBrandViewModel, shared with injectBrandListFragment.
   */
  private BrandAddFragment injectBrandAddFragment(BrandAddFragment instance) {
    BrandAddFragment_MembersInjector.injectMBrandViewModel(instance, AppProviderModule_ProvidesBrandViewModelFactory.providesBrandViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the brand add screen.
   */
  private BrandListFragment injectBrandListFragment(BrandListFragment instance) {
    BrandListFragment_MembersInjector.injectMBrandViewModel(instance, AppProviderModule_ProvidesBrandViewModelFactory.providesBrandViewModel(appProviderModule));
    return instance;
  }

  /**
   * The health record view model. The same provider fills the fitness and vitals, free hand
   * writing, image view, history and homeopathy screens below.
   */
  private ConsentFormFragment injectConsentFormFragment(ConsentFormFragment instance) {
    ConsentFormFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * The manufacturer view model, from the provider the manufacturer list screen also uses.
   */
  private DrugManufacturerAddFragment injectDrugManufacturerAddFragment(DrugManufacturerAddFragment instance) {
    DrugManufacturerAddFragment_MembersInjector.injectMManufacturerViewModel(instance, AppProviderModule_ProvidesManufacturerViewModelFactory.providesManufacturerViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the manufacturer add screen.
   */
  private DrugManufacturerFragment injectDrugManufacturerFragment(DrugManufacturerFragment instance) {
    DrugManufacturerFragment_MembersInjector.injectMManufacturerViewModel(instance, AppProviderModule_ProvidesManufacturerViewModelFactory.providesManufacturerViewModel(appProviderModule));
    return instance;
  }

  /**
   * The visit view model, shared by provider with injectEncounterFragment.
   */
  private EncounterAddEntryDialogFragment injectEncounterAddEntryDialogFragment(EncounterAddEntryDialogFragment instance) {
    EncounterAddEntryDialogFragment_MembersInjector.injectMVisitViewModel(instance, AppProviderModule_ProvideVisitViewModelFactory.provideVisitViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the add-entry dialog.
   */
  private EncounterFragment injectEncounterFragment(EncounterFragment instance) {
    EncounterFragment_MembersInjector.injectMVisitViewModel(instance, AppProviderModule_ProvideVisitViewModelFactory.provideVisitViewModel(appProviderModule));
    return instance;
  }

  /**
   * The episodes visits view model, from a provider that nothing else here calls.
   */
  private EpisodeVisitsFragment injectEpisodeVisitsFragment(EpisodeVisitsFragment instance) {
    EpisodeVisitsFragment_MembersInjector.injectMEpisodesVisitsViewModel(instance, AppProviderModule_ProEpisodesVisitsViewModelFactory.proEpisodesVisitsViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private FitnessAndVitalsFragment injectFitnessAndVitalsFragment(FitnessAndVitalsFragment instance) {
    FitnessAndVitalsFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private FreeHandWritingFragment injectFreeHandWritingFragment(FreeHandWritingFragment instance) {
    FreeHandWritingFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private HealthRecordImageViewFragment injectHealthRecordImageViewFragment(HealthRecordImageViewFragment instance) {
    HealthRecordImageViewFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private HistoryViewFragment injectHistoryViewFragment(HistoryViewFragment instance) {
    HistoryViewFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private HomeopathyDescriptionFragment injectHomeopathyDescriptionFragment(HomeopathyDescriptionFragment instance) {
    HomeopathyDescriptionFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * Health record view model only.
   */
  private HomeopathyPrescriptionFragment injectHomeopathyPrescriptionFragment(HomeopathyPrescriptionFragment instance) {
    HomeopathyPrescriptionFragment_MembersInjector.injectMHealthRecordViewModel(instance, AppProviderModule_ProvideHealthRecordViewModelFactory.provideHealthRecordViewModel(appProviderModule));
    return instance;
  }

  /**
   * The immunization view model, shared by provider with injectImmunizationListFragment.
   */
  private ImmunizationAddFragment injectImmunizationAddFragment(ImmunizationAddFragment instance) {
    ImmunizationAddFragment_MembersInjector.injectMImmunizationViewModel(instance, AppProviderModule_ProvideImmunizationViewModelFactory.provideImmunizationViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the immunization add screen.
   */
  private ImmunizationListFragment injectImmunizationListFragment(ImmunizationListFragment instance) {
    ImmunizationListFragment_MembersInjector.injectMImmunizationViewModel(instance, AppProviderModule_ProvideImmunizationViewModelFactory.provideImmunizationViewModel(appProviderModule));
    return instance;
  }

  /**
   * The salt view model from providesSaltViewModel, shared with injectSaltListFragment.
   */
  private SaltAddFragment injectSaltAddFragment(SaltAddFragment instance) {
    SaltAddFragment_MembersInjector.injectMSaltViewModel(instance, AppProviderModule_ProvidesSaltViewModelFactory.providesSaltViewModel(appProviderModule));
    return instance;
  }

  /**
   * Same single member and provider as the salt add screen.
   */
  private SaltListFragment injectSaltListFragment(SaltListFragment instance) {
    SaltListFragment_MembersInjector.injectMSaltViewModel(instance, AppProviderModule_ProvidesSaltViewModelFactory.providesSaltViewModel(appProviderModule));
    return instance;
  }
}
