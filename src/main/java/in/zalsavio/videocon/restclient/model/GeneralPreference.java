/*
 * Holds a practice's general settings as public fields. The static constants give the allowed
 * codes for queue display, landing page, start-consultation page, suggestion placement, bill
 * printing and patient-list update policy. copy takes settings over from another instance field by
 * field.
 */
package in.zalsavio.videocon.restclient.model;

public class GeneralPreference {

    /**
     * Allowed values for queueDisplayType.
     */
    public static transient final int QUEUE_DISPLAY_DEFAULT = 1;
    public static transient final int QUEUE_DISPLAY_DOCTORS_VIEW = 2;

    /**
     * Allowed values for landingPageId, from 1 to 6.
     */
    public static transient final int LANDING_PAGE_MY_SESSIONS = 1;
    public static transient final int LANDING_PAGE_MY_PATIENTS = 2;
    public static transient final int LANDING_PAGE_DIAGNOSIS = 3;
    public static transient final int LANDING_PAGE_FORMS = 4;
    public static transient final int LANDING_PAGE_LOG = 5;
    public static transient final int LANDING_PAGE_SEARCH = 6;

    /**
     * Allowed values for startConsultationLandingPage.
     */
    public static transient final int LANDING_PAGE_START_CONSULTATION_NEW_VISIT = 1;
    public static transient final int LANDING_PAGE_START_CONSULTATION_LAST_VISIT = 2;

    /**
     * Allowed values for splitViewSuggestionPlacementPolicy.
     */
    public static transient final int SPLIT_VIEW_SUGGESTION_PLACEMENT_NEW_LINE = 1;
    public static transient final int SPLIT_VIEW_SUGGESTION_PLACEMENT_CONTINUOUS = 2;

    /**
     * Allowed values for billPrintingPolicy.
     */
    public static transient final int BILL_PRINTING_ENABLED = 1;
    public static transient final int BILL_PRINTING_DISABLED = 2;

    /**
     * Allowed values for myPatientsListUpdatePolicy.
     */
    public static transient final int UPDATE_MY_PATIENTS_POLICY_AUTOMATIC = 1;
    public static transient final int UPDATE_MY_PATIENTS_POLICY_MANUAL = 2;


    public int practiceId;
    public int queueDisplayType;
    public int logLevel;
    public int landingPageId;
    public int preferredInputMethod;
    public int preferredPen;
    public int startConsultationLandingPage;
    public boolean smartPenDisabled;
    public boolean usePrintedBillingStationary;
    public int billPrintingPolicy;
    public boolean enableLog;
    public int logFileSize;
    public int myPatientsListUpdatePolicy;
    public int splitViewSuggestionPlacementPolicy;
    public String lastConfiguredDevice;
    /**
     * Package-private array, reached from outside the package only through its getter and setter.
     */
    long[] dashboardRows;

    public long[] getDashboardRows() {

        return dashboardRows;
    }

    public void setDashboardRows(long[] dashboardRows) {

        this.dashboardRows = dashboardRows;
    }

    /**
     * Copies each listed field from the source. dashboardRows is assigned by reference, so
     * afterwards both objects share one array and a change to an element shows in both.
     */
    public void copy(GeneralPreference so) {

        this.queueDisplayType = so.queueDisplayType;
        this.dashboardRows = so.dashboardRows;
        this.landingPageId = so.landingPageId;
        this.practiceId = so.practiceId;
        this.lastConfiguredDevice = so.lastConfiguredDevice;
        this.preferredInputMethod = so.preferredInputMethod;
        this.preferredPen = so.preferredPen;
        this.startConsultationLandingPage = so.startConsultationLandingPage;
        this.smartPenDisabled = so.smartPenDisabled;
        this.billPrintingPolicy = so.billPrintingPolicy;
        this.usePrintedBillingStationary = so.usePrintedBillingStationary;
        this.enableLog = so.enableLog;
        this.logLevel = so.logLevel;
        this.logFileSize = so.logFileSize;
        this.myPatientsListUpdatePolicy = so.myPatientsListUpdatePolicy;
    }
}
