/*
 * Declares 64 public int constants, one per name. They are numbered consecutively from 0 in
 * alphabetical order of the names, so every value is unique. Code that stores or compares these
 * ints depends on the exact numbers, so inserting or renaming an entry shifts every value after
 * it.
 */
package in.zalsavio.videocon;

public class BR {
    /**
     * _all takes 0 because the leading underscore sorts it ahead of every other name.
     */
    public static final int _all = 0;
    public static final int advertisement = 1;
    public static final int billingViewModel = 2;
    public static final int bonePainViewModel = 3;
    public static final int bulkMessagingViewModel = 4;
    public static final int changeAccountDetailsViewModel = 5;
    public static final int changePasswordViewModel = 6;
    public static final int changesViewModel = 7;
    public static final int clickListener = 8;
    public static final int closedQueuesViewModel = 9;
    public static final int demographyForm = 10;
    public static final int demographyViewModel = 11;
    public static final int diagnosisHeadacheViewModel = 12;
    public static final int diagnosisViewModel = 13;
    public static final int dictRec = 14;
    public static final int doctorCallViewModel = 15;
    public static final int doctorProfileViewModel = 16;
    public static final int eyeViewModel = 17;
    public static final int familyMembersViewModel = 18;
    public static final int feverViewModel = 19;
    public static final int forgotPasswordViewModel = 20;
    public static final int form = 21;
    public static final int healthRecordViewModel = 22;
    /**
     * Names that read like flags, such as isEditingModeEnabled, are still plain int identifiers
     * here, not boolean values.
     */
    public static final int isEditingModeEnabled = 23;
    public static final int isVideoEditMode = 24;
    public static final int locationsViewModel = 25;
    public static final int lymphNodeViewModel = 26;
    public static final int myDoctorsViewModel = 27;
    public static final int myPatientsViewModel = 28;
    public static final int neurologyViewModel = 29;
    public static final int notificationsViewModel = 30;
    public static final int patientProfileViewModel = 31;
    public static final int practice = 32;
    public static final int practiceBankDetailsViewModel = 33;
    public static final int practiceDashboardData = 34;
    public static final int practiceQueueSession = 35;
    public static final int practicesMainViewModel = 36;
    public static final int professionBankProfileViewModel = 37;
    public static final int professionContactProfileViewModel = 38;
    public static final int professionPersonalProfileViewModel = 39;
    public static final int professionPracticeChargesViewModel = 40;
    public static final int professionPracticeServicesViewModel = 41;
    public static final int professionPracticesMainViewModel = 42;
    public static final int professionPracticesViewModel = 43;
    public static final int profileViewModel = 44;
    public static final int queueListViewModel = 45;
    /**
     * quickSettingsVIewModel keeps its capital I, and its position in the order follows that exact
     * spelling.
     */
    public static final int quickSettingsVIewModel = 46;
    public static final int registrationViewModel = 47;
    public static final int searchViewModel = 48;
    public static final int serverEnvironmentViewModel = 49;
    public static final int signInViewModel = 50;
    public static final int startConsultationViewModel = 51;
    public static final int stats = 52;
    public static final int teamViewModel = 53;
    public static final int tvScreenViewModel = 54;
    public static final int tvSettingsViewModel = 55;
    public static final int user = 56;
    public static final int userAddressProfileViewModel = 57;
    public static final int userAppointmentsViewModel = 58;
    public static final int userMyAppointmentsViewModel = 59;
    public static final int userPersonalProfileViewModel = 60;
    public static final int viewMode = 61;
    public static final int viewModel = 62;
    /**
     * visibility is the last name alphabetically and takes the highest value, 63.
     */
    public static final int visibility = 63;
}
