package in.zalsavio.videocon;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;

/**
 * Data binding mapper for this app; the only part here is the lookup from binding property ids to
 * their names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps binding property ids to their property names.
  private static class InnerBrLookup {
    /**
     * Capacity 64 covers exactly the ids 0 through 63 put below, so the array is sized once. More
     * entries would make it grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(64);

    static {
      // Id 0 is "_all", which data binding reserves for a change to every property. It must keep
      // this id.
      sKeys.put(0, "_all");
      // Each id must match the one the bindings use for the same property, or the lookup returns
      // the wrong name. An id not listed here returns null.
      sKeys.put(1, "advertisement");
      sKeys.put(2, "billingViewModel");
      sKeys.put(3, "bonePainViewModel");
      sKeys.put(4, "bulkMessagingViewModel");
      sKeys.put(5, "changeAccountDetailsViewModel");
      sKeys.put(6, "changePasswordViewModel");
      sKeys.put(7, "changesViewModel");
      sKeys.put(8, "clickListener");
      sKeys.put(9, "closedQueuesViewModel");
      sKeys.put(10, "demographyForm");
      sKeys.put(11, "demographyViewModel");
      sKeys.put(12, "diagnosisHeadacheViewModel");
      sKeys.put(13, "diagnosisViewModel");
      sKeys.put(14, "dictRec");
      sKeys.put(15, "doctorCallViewModel");
      sKeys.put(16, "doctorProfileViewModel");
      sKeys.put(17, "eyeViewModel");
      sKeys.put(18, "familyMembersViewModel");
      sKeys.put(19, "feverViewModel");
      sKeys.put(20, "forgotPasswordViewModel");
      sKeys.put(21, "form");
      sKeys.put(22, "healthRecordViewModel");
      sKeys.put(23, "isEditingModeEnabled");
      sKeys.put(24, "isVideoEditMode");
      sKeys.put(25, "locationsViewModel");
      sKeys.put(26, "lymphNodeViewModel");
      sKeys.put(27, "myDoctorsViewModel");
      sKeys.put(28, "myPatientsViewModel");
      sKeys.put(29, "neurologyViewModel");
      sKeys.put(30, "notificationsViewModel");
      sKeys.put(31, "patientProfileViewModel");
      sKeys.put(32, "practice");
      sKeys.put(33, "practiceBankDetailsViewModel");
      sKeys.put(34, "practiceDashboardData");
      sKeys.put(35, "practiceQueueSession");
      sKeys.put(36, "practicesMainViewModel");
      sKeys.put(37, "professionBankProfileViewModel");
      sKeys.put(38, "professionContactProfileViewModel");
      sKeys.put(39, "professionPersonalProfileViewModel");
      sKeys.put(40, "professionPracticeChargesViewModel");
      sKeys.put(41, "professionPracticeServicesViewModel");
      sKeys.put(42, "professionPracticesMainViewModel");
      sKeys.put(43, "professionPracticesViewModel");
      sKeys.put(44, "profileViewModel");
      sKeys.put(45, "queueListViewModel");
      sKeys.put(46, "quickSettingsVIewModel");
      sKeys.put(47, "registrationViewModel");
      sKeys.put(48, "searchViewModel");
      sKeys.put(49, "serverEnvironmentViewModel");
      sKeys.put(50, "signInViewModel");
      sKeys.put(51, "startConsultationViewModel");
      sKeys.put(52, "stats");
      sKeys.put(53, "teamViewModel");
      sKeys.put(54, "tvScreenViewModel");
      sKeys.put(55, "tvSettingsViewModel");
      sKeys.put(56, "user");
      sKeys.put(57, "userAddressProfileViewModel");
      sKeys.put(58, "userAppointmentsViewModel");
      sKeys.put(59, "userMyAppointmentsViewModel");
      sKeys.put(60, "userPersonalProfileViewModel");
      sKeys.put(61, "viewMode");
      sKeys.put(62, "viewModel");
      sKeys.put(63, "visibility");
    }
  }
}
