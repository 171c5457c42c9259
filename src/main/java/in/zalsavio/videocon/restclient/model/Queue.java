/*
 * Holds one queue's configuration as a serializable object: identity, dozens of integer policy
 * codes, durations, form and template references, seven per-day timings, and three booking start
 * times and wait-list limits. The constructor seeds one QueueTiming per weekday and three
 * invalid-date booking start times, so a new instance is ready for index-based access. copyFrom
 * overwrites this instance from another queue, matching timings by day id and copying dates into
 * this queue's own Date objects. compare and compareTo order queues by enterprise id, then queue
 * id. Several getters guard their index and return a sentinel instead of throwing, while the
 * matching setters do not guard.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as both Comparable and Comparator, so any instance can be passed as a comparator; compare
 * reads only its two arguments and never the receiving instance's state.
 */
public class Queue implements Comparator<Queue>, Comparable<Queue>, Serializable {
    /**
     * Codes for lastActionId, read through getLastActionId and setLastActionId. A new queue starts
     * at 0, which equals LAST_ACTION_NONE.
     */
    public static final int LAST_ACTION_NONE = 0;
    public static final int LAST_ACTION_INSERT = 1;
    public static final int LAST_ACTION_UPDATE = 2;
    public static final int LAST_ACTION_DELETE = 3;
    /**
     * Generic on/off codes use 1 for enabled and 2 for disabled, so an int field that was never
     * set (0) matches neither.
     */
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;
    /**
     * Unlike ENABLED and DISABLED above, this pair uses 0 for off, so an unset
     * slidingWindowEnabled reads as SLIDING_WINDOW_DISABLED.
     */
    public static final int SLIDING_WINDOW_DISABLED = 0;
    public static final int SLIDING_WINDOW_ENABLED = 1;
    /**
     * Also 0-based, so an unset acceptDemographyDetails equals ACCEPT_DEMOGRAPHY_DETAILS_NO.
     */
    public static final int ACCEPT_DEMOGRAPHY_DETAILS_NO = 0;
    public static final int ACCEPT_DEMOGRAPHY_DETAILS_YES = 1;
    /**
     * Values for gracePeriodHandlingPolicy, numbered from 1, so 0 matches no policy. The
     * push-down-by-defined-time case pairs with gracePeriodPushDownDuration.
     */
    public static final int GRACE_PERIOD_HANDLING_POLICY_NONE = 1;
    public static final int GRACE_PERIOD_HANDLING_POLICY_PUSH_DOWN = 2;
    public static final int GRACE_PERIOD_HANDLING_POLICY_PUSH_END_WINDOW = 3;
    public static final int GRACE_PERIOD_HANDLING_POLICY_PUSH_END_QUEUE = 4;
    public static final int GRACE_PERIOD_HANDLING_POLICY_PUSH_DOWN_BY_DEFINED_TIME = 5;
    public static final int DISPLAY_TYPE_DEFAULT = 1;
    public static final int DISPLAY_TYPE_SPLIT = 2;
    /**
     * Sentinel returned by getWaitListLimit for an index outside the waitListLimits array.
     */
    public static final int INVALID_VALUE = -1;
    /**
     * Both the registration-message and token-display codes are 0-based like the sliding-window
     * pair, so 0 means disabled.
     */
    public static final int SEND_MESSAGE_ON_REG_DISABLED = 0;
    public static final int SEND_MESSAGE_ON_REG_ENABLED = 1;
    public static final int TOKEN_NO_DISPLAY_DISABLED = 0;
    public static final int TOKEN_NO_DISPLAY_ENABLED = 1;
    /**
     * Codes for startConsultationPolicy, numbered from 1.
     */
    public static final int START_CONSULTATION_POLICY_NONE = 1;
    public static final int START_CONSULTATION_POLICY_END_PREVIOUS_CONSULTATIONS =
        2;
    /**
     * Here ENABLED is 1 and DISABLED is 2, the reverse of the order the constants are listed in.
     * Compare against the names, not the position.
     */
    public static final int AUTO_UNRESERVE_POLICY_DISABLED = 2;
    public static final int AUTO_UNRESERVE_POLICY_ENABLED = 1;
    public static final int TRANSFER_DISABLED = 2;
    public static final int TRANSFER_ENABLED = 1;
    /**
     * Codes for transferPolicy, which is separate from the on/off value in transferEnabled.
     */
    public static final int TRANSFER_POLICY_NONE = 1;
    public static final int TRANSFER_POLICY_AUTO = 2;
    public static final int TRANSFER_POLICY_NEXT_FREE_SLOT = 3;
    public static final int TRANSFER_POLICY_PLACE_BELOW_CURRENT_WINDOW = 4;
    /**
     * Codes for defaultSearchField.
     */
    public static final int SEARCH_FIELD_MOBILE_NUMBER = 1;
    public static final int SEARCH_FIELD_PRACTICE_PATIENT_ID = 2;
    public static final int SEARCH_FIELD_PATIENT_NAME = 3;
    /**
     * The visit-data, first-time-registration, online and plain booking-window, and
     * multiple-booking flags below all use 1 and 2, never 0.
     */
    public static final int ACCEPT_VISIT_ENABLED = 1;
    public static final int ACCEPT_VISIT_DISABLED = 2;
    public static final int ACCEPT_FIRST_TIME_REGISTRATION_ENABLED = 1;
    public static final int ACCEPT_FIRST_TIME_REGISTRATION_DISABLED = 2;
    public static final int ONLINE_BOOKING_WINDOW_POLICY_ENABLED = 1;
    public static final int ONLINE_BOOKING_WINDOW_POLICY_DISABLED = 2;
    public static final int MULTIPLE_BOOKING_NOT_ALLOWED = 1;
    public static final int MULTIPLE_BOOKING_ALLOWED = 2;

    public static final int BOOKING_WINDOW_POLICY_ENABLED = 1;
    public static final int BOOKING_WINDOW_POLICY_DISABLED = 2;

    /**
     * Codes for workflowTypeId.
     */
    public static final int WORK_FLOW_START_WITH_MOBILE_NUMBER = 1;
    public static final int WORK_FLOW_START_WITH_SEARCH = 2;

    /**
     * Codes for followUpPolicyLevel, kept apart from the enabled/disabled codes used by
     * followUpPolicy.
     */
    public static final int FOLLOW_UP_POLICY_PRACTICE_LEVEL=1;
    public static final int FOLLOW_UP_POLICY_QUEUE_LEVEL=2;

    /**
     * Codes for the patient-detail view settings, which are 1-based.
     */
    public static final int DISPLAY_PATIENT_DETAILS_MODE_DEFAULT = 1;
    public static final int DISPLAY_PATIENT_DETAILS_MODE_MASKED = 2;


    /**
     * Codes for followUpPolicy. Disabled is 2 and the two enabled variants are 1 and 3;
     * isFollowUpEnabled and isFollowUpWithAppointmentEnabled test against these values.
     */
    public static final int FOLLOW_UP_DISABLED = 2;
    public static final int FOLLOW_UP_ENABLED_WITHOUT_APPOINTMENT = 1;
    public static final int FOLLOW_UP_ENABLED_WITH_APPOINTMENT = 3;

    /**
     * Codes for bookingPolicyId, numbered 1 to 4.
     */
    public static final int BOOKING_POLICY_ANYONE = 1;
    public static final int BOOKING_POLICY_ALL_PATIENTS = 2;
    public static final int BOOKING_POLICY_ONLY_MY_PATIENTS = 3;
    public static final int BOOKING_POLICY_ONLY_MY_TEAM_MEMBERS = 4;

    /**
     * Codes for suspensionRevokePolicy. They are numerically equal to
     * GRACE_PERIOD_HANDLING_POLICY_PUSH_DOWN_BY_DEFINED_TIME (5) and
     * GRACE_PERIOD_HANDLING_POLICY_PUSH_END_WINDOW (3), so the two policy fields share those
     * values.
     */
    public static final int REVOKE_POLICY_PUSH_DOWN_BY_MINUTES = 5;
    public static final int REVOKE_POLICY_PUSH_BELOW_CURRENT_WINDOW = 3;
    
    /**
     * Codes for queueDisplayFormatUser and queueDisplayFormatTvScreen.
     */
    public static final int DISPLAY_PATIENT_DETAILS_FORMAT_QUEUE_SLOTS = 1;
    public static final int DISPLAY_PATIENT_DETAILS_FORMAT_SLIDING_WINDOW = 2;
    
    /**
     * Codes for transferQueuesPolicy.
     */
    public static final int TRANSFER_QUEUE_POLICY_ALL_AVAILABLE_QUEUES=1;
    public static final int TRANSFER_QUEUE_POLICY_ONLY_TRANSFERABLE_QUEUES=2;
    
    /**
     * Day offsets for booking start. Any day is -1 and the current day is 0, so a value of 0 does
     * not mean unset here.
     */
    public static final int BOOKING_STARTS_FROM_ANY_DAY=-1;
    public static final int BOOKING_STARTS_FROM_CURRENT_DAY=0;

    /**
     * Codes for queueTypeId. getQueueTypeId turns any value of 0 or below into
     * QUEUE_TYPE_CALENDAR_AND_PROCESSING_QUEUE.
     */
    public static final int QUEUE_TYPE_CALENDAR = 1;
    public static final int QUEUE_TYPE_PROCESSING_QUEUE = 2;
    public static final int QUEUE_TYPE_CALENDAR_AND_PROCESSING_QUEUE = 3;
    public static final int QUEUE_TYPE_BILLING_QUEUE = 4;
    public static final int QUEUE_TYPE_DISCOUNT_AUTHORIZATION_QUEUE = 5;

    /**
     * Codes for discretionarySlotMovement, numbered 1 to 4.
     */
    public static final int DISCRETIONARY_SLOT_MOVEMENT_NOT_ALLOWED=1;
    public static final int DISCRETIONARY_SLOT_MOVEMENT_ALLOWED_ONLY_FOR_DOCTOR=2;
    public static final int DISCRETIONARY_SLOT_MOVEMENT_ALLOWED_ONLY_FOR_FRONTDESK=3;
    public static final int DISCRETIONARY_SLOT_MOVEMENT_ALLOWED_FOR_DOCTOR_AND_FRONTDESK=4;

    public static final int VIDEO_CONSULTATION_ENABLED=1;
    public static final int VIDEO_CONSULTATION_DISABLED=2;

    public static final int DOCTOR_LANDING_PAGE_QUEUE_APPOINTMENTS=1;
    public static final int DOCTOR_LANDING_PAGE_QUEUE_DASHBOARD=2;

    /**
     * Codes for noShowHandlingPolicyId. The defined values are 1, 2 and 4; there is no constant
     * for 3.
     */
    public static final int NO_SHOW_HANDLING_POLICY_NONE=1;
    public static final int NO_SHOW_HANDLING_POLICY_AUTO_CANCEL=2;
    public static final int NO_SHOW_HANDLING_POLICY_SUSPEND=4;

    /**
     * Codes for patientWaitListingPolicy, which is separate from the boolean waitListingEnabled.
     */
    public static final int PATIENT_WAIT_LISTING_POLICY_ENABLED=1;
    public static final int PATIENT_WAIT_LISTING_POLICY_DISABLED=2;

    /**
     * Codes for billPrintingEnabled and tokenPrintingEnabled, which are ints here, while
     * billingEnabled is a boolean.
     */
    public static final int BILL_PRINTING_ENABLED=1;
    public static final int BILL_PRINTING_DISABLED=2;
    public static final int TOKEN_PRINTING_ENABLED=1;
    public static final int TOKEN_PRINTING_DISABLED=2;

    /**
     * Together with enterpriseId, this is the only field compare looks at, so two queues with the
     * same enterprise and id compare as equal whatever their other settings.
     */
    private int id;
    private String name;
    private int enterpriseId;
    private int bookingPolicyId;
    private int walkinPolicyId;
    private int videoConferencePolicyId;
    private int videoConsultationPolicyId;
    private int noShowHandlingPolicyId;
    private int typicalConsultationDuration;
    private boolean waitListingEnabled;
    private int autoCancelDuration;
    private int minConsultationDuration;
    private boolean notifyAllTeamMembers;
    private boolean billingEnabled;
    private int followUpPolicy;
    private int followUpPolicyLevel;
    private int workflowTypeId;
    private int bookDaysAhead;
    private int displayTypeId;
    private int smsProcessingPolicy;
    private int patientWaitListingPolicy;
    private int tokenPrintingEnabled;
    private String tokenPrintingTemplate;
    private int billPrintingEnabled;
    private String billPrintingTemplate;
    private int doctorLandingPageId;

    private int queueTypeId;

    //Timings
    private List<QueueTiming> queueTimings = new ArrayList<QueueTiming>();

    /**
     * Copied by copyFrom. The similarly named patientDetailViewTypeUser and
     * patientDetailViewTypeTvScreen fields declared later are separate and are not copied.
     */
    private int patientDetailViewUser;
    private int patientDetailViewTvScreen;

    private int maxConsultationDuration;
    private int firstAlarmInterval;

    private int gracePeriodHandlingPolicy;
    private int gracePeriod;
    private int gracePeriodPushDownDuration;

    private int sendRegistrationMessage;

    private int tokenNumberDisplayFlag;
    private int tokenNumberStartValue;
    private int tokenNumberIncrementValue;

    private int slidingWindowEnabled;
    private int slidingWindowDuration;

    private int acceptDemographyDetails;

    private int startConsultationPolicy;
    private int autoUnreservePolicy;
    private int autoUnreserveDuration;

    private int discretionarySlotMovement;

    private int queueDisplayFormatUser;
    private int queueDisplayFormatTvScreen;

    /**
     * Holds one of the LAST_ACTION_ codes. copyFrom sets it twice from the same source value.
     */
    private int lastActionId;

    private int locationId;
    private String locationName;
    private int transferEnabled;
    private int transferPolicy;
    private int transferQueuesPolicy;
    private int defaultSearchField;
    private int acceptVisitData;
    private int acceptFirstTimePatientRegistration;
    private long visitDataFormId;
    private long firstTimeRegistrationFormId;
    private long demographyFormId;
    private int multipleBookingPolicy;
    private int defaultPdfFormId;

    private int bookingWindowPolicy;
    private int bookingWindowDuration;
    private int suspensionRevokePolicy;
    private int suspensionRevokePolicyDuration;


    /**
     * Exactly three entries are expected. The constructor fills each with its own Date set to
     * QueueTiming.INVALID_DATE's time, and checkBounds pads a shorter array back to three.
     */
    Date[] bookingStartTime = new Date[3];

    /**
     * Three limits that start at 0. Reads outside the array return INVALID_VALUE, but writes
     * outside it throw.
     */
    int[] waitListLimits = new int[3];

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getWalkinPolicyId() {
        return walkinPolicyId;
    }

    public void setWalkinPolicyId(int walkinPolicyId) {
        this.walkinPolicyId = walkinPolicyId;
    }

    public int getVideoConferencePolicyId() {
        return videoConferencePolicyId;
    }

    public void setVideoConferencePolicyId(int videoConferencePolicyId) {
        this.videoConferencePolicyId = videoConferencePolicyId;
    }

    public int getTypicalConsultationDuration() {
        return typicalConsultationDuration;
    }

    public void setTypicalConsultationDuration(int typicalConsultationDuration) {
        this.typicalConsultationDuration = typicalConsultationDuration;
    }

    public int getNoShowHandlingPolicyId() {
        return noShowHandlingPolicyId;
    }

    public void setNoShowHandlingPolicyId(int noShowHandlingPolicyId) {
        this.noShowHandlingPolicyId = noShowHandlingPolicyId;
    }

    public boolean isWaitListingEnabled() {
        return waitListingEnabled;
    }

    public void setWaitListingEnabled(boolean waitListingEnabled) {
        this.waitListingEnabled = waitListingEnabled;
    }

    public int getAutoCancelDuration() {
        return autoCancelDuration;
    }

    public void setAutoCancelDuration(int autoCancelDuration) {
        this.autoCancelDuration = autoCancelDuration;
    }

    public int getMinConsultationDuration() {
        return minConsultationDuration;
    }

    public void setMinConsultationDuration(int minConsultationDuration) {
        this.minConsultationDuration = minConsultationDuration;
    }

    /**
     * Returns the live list, so changes the caller makes to it change this queue's timings.
     */
    public List<QueueTiming> getQueueTimings() {
        return queueTimings;
    }

    /**
     * Stores the given list reference as it is. Passing an empty list makes the next
     * getQueueTiming call refill it with seven blank timings.
     */
    public void setQueueTimings(List<QueueTiming> queueTimings) {
        this.queueTimings = queueTimings;
    }

    /**
     * Reports true unless at least one timing is both available and has a session defined; a queue
     * whose list is empty also reports true.
     */
    public boolean isEmpty() {
        for (QueueTiming qt : queueTimings) {
            if (qt.isAvailable() && qt.isSessionDefined())
                return false;
        }
        return true;
    }

    /**
     * day is 1-based, so day 1 reads index 0. With the constructor's ordering, that is the timing
     * whose dayId is 1.
     */
    public QueueTiming getQueueTiming(int day) {
        // The refill runs only when the list is empty. A non-empty list shorter than day still
        // throws IndexOutOfBoundsException from get.
        checkTimingBounds();
        return queueTimings.get(day - 1);
    }

    /**
     * Adds seven new QueueTiming objects at positions 0 to 6, and only when the list has no
     * entries. Unlike the constructor, it does not set their day ids.
     */
    private void checkTimingBounds() {
        if (queueTimings.size() == 0) {
            for (int i = 0; i < 7; i++) {
                QueueTiming qt = new QueueTiming();
                this.queueTimings.add(i, qt);
            }
        }
    }

    /**
     * The field initializers for queueTimings and bookingStartTime run before this body, so the
     * list and array already exist here.
     */
    public Queue() {
        // Creates timings with day ids 1 to 7 in order, which is what lets getQueueTiming map day
        // n to index n - 1.
        for (int i = 1; i <= DAYS_IN_WEEK; i++) {
            QueueTiming qt = new QueueTiming();
            qt.setDayId(i);
            queueTimings.add(qt);
        }
        // Each slot gets its own Date copied from QueueTiming.INVALID_DATE rather than the shared
        // instance, because setBookingStartTime later mutates these objects in place with setTime.
        for (int i=0; i<3; i++) {
            bookingStartTime[i] = new Date(QueueTiming.INVALID_DATE.getTime());
        }
    }

    public boolean isNotifyAllTeamMembers() {
        return notifyAllTeamMembers;
    }

    public void setNotifyAllTeamMembers(boolean notifyAllTeamMembers) {
        this.notifyAllTeamMembers = notifyAllTeamMembers;
    }

    public int getWorkflowTypeId() {
        return workflowTypeId;
    }

    public void setWorkflowTypeId(int workflowTypeId) {
        this.workflowTypeId = workflowTypeId;
    }

    public int getDoctorLandingPageId() {
        return doctorLandingPageId;
    }

    public void setDoctorLandingPageId(int doctorLandingPageId) {
        this.doctorLandingPageId = doctorLandingPageId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public boolean isBillingEnabled() {
        return billingEnabled;
    }

    public void setBillingEnabled(boolean billingEnabled) {
        this.billingEnabled = billingEnabled;
    }

    /**
     * This is a compile-time constant, so the constructor can use it even though it is declared
     * further down.
     */
    private static final int DAYS_IN_WEEK = 7;

    /**
     * Returns the name as stored, including null when no name has been set.
     */
    @Override
    public String toString() {
        return name;
    }

    /* Copies the values of the given queue into this one. Timings and booking start times are
     * copied into this queue's own objects instead of sharing the other queue's references.
     */
    public void copyFrom(Queue queue) {
        // Scalar fields are copied one setter at a time. Fields with no call in this list, such as
        // queueTypeId, transferQueuesPolicy, discretionarySlotMovement and the booking-window and
        // suspension-revoke settings, keep this queue's own values.
        this.setId(queue.getId());
        this.setEnterpriseId(queue.getEnterpriseId());
        this.setName(queue.getName());
        this.setNoShowHandlingPolicyId(queue.getNoShowHandlingPolicyId());
        this.setAutoCancelDuration(queue.getAutoCancelDuration());
        this.setTypicalConsultationDuration(queue.getTypicalConsultationDuration());
        this.setVideoConferencePolicyId(queue.getVideoConferencePolicyId());
        this.setWaitListingEnabled(queue.isWaitListingEnabled());
        this.setWalkinPolicyId(queue.getWalkinPolicyId());
        this.setMinConsultationDuration(queue.getMinConsultationDuration());
        this.setPatientDetailViewUser(queue.getPatientDetailViewUser());
        this.setPatientDetailViewTvScreen(queue.getPatientDetailViewTvScreen());
        this.setWorkflowTypeId(queue.getWorkflowTypeId());
        this.setBookingPolicyId(queue.getBookingPolicyId());
        this.setDisplayTypeId(queue.getDisplayTypeId());
        this.setDoctorLandingPageId(queue.getDoctorLandingPageId());
        this.setWorkflowTypeId(queue.getWorkflowTypeId());
        this.setLocationId(queue.getLocationId());
        this.setBillingEnabled(queue.isBillingEnabled());
        this.setSlidingWindowEnabled(queue.getSlidingWindowEnabled());
        this.setSlidingWindowDuration(queue.getSlidingWindowDuration());
        this.setAcceptDemographyDetails(queue.getAcceptDemographyDetails());
        this.setGracePeriodHandlingPolicy(queue.getGracePeriodHandlingPolicy());
        this.setGracePeriod(queue.getGracePeriod());
        this.setFirstAlarmInterval(queue.getFirstAlarmInterval());
        this.setMaxConsultationDuration(queue.getMaxConsultationDuration());
        this.setBookDaysAhead(queue.getBookDaysAhead());
        this.setTokenNumberDisplayFlag(queue.getTokenNumberDisplayFlag());
        this.setTokenNumberStartValue(queue.getTokenNumberStartValue());
        this.setTokenNumberIncrementValue(queue.getTokenNumberIncrementValue());
        this.setSendRegistrationMessage(queue.getSendRegistrationMessage());
        this.setGracePeriodPushDownDuration(queue.getGracePeriodPushDownDuration());
        this.setStartConsultationPolicy(queue.getStartConsultationPolicy());
        this.setAutoUnreservePolicy(queue.getAutoUnreservePolicy());
        this.setAutoUnreserveDuration(queue.getAutoUnreserveDuration());
        this.setQueueDisplayFormatTvScreen(queue.getQueueDisplayFormatTvScreen());
        this.setQueueDisplayFormatUser(queue.getQueueDisplayFormatUser());
        this.setLastActionId(queue.getLastActionId());
        this.setLocationName(queue.getLocationName());
        this.setAcceptFirstTimePatientRegistration(queue.getAcceptFirstTimePatientRegistration());
        this.setAcceptVisitData(queue.getAcceptVisitData());
        this.setVisitDataFormId(queue.getVisitDataFormId());
        this.setDemographyFormId(queue.getDemographyFormId());
        this.setTransferEnabled(queue.getTransferEnabled());
        this.setTransferPolicy(queue.getTransferPolicy());
        this.setDefaultSearchField(queue.getDefaultSearchField());
        this.setLastActionId(queue.getLastActionId());
        this.setFirstTimeRegistrationFormId(queue.getFirstTimeRegistrationFormId());
        this.setMultiBookingPolicy(queue.getMultiBookingPolicy());
        this.setFollowUpPolicy(queue.getFollowUpPolicy());
        this.setFollowUpPolicyLevel(queue.getFollowUpPolicyLevel());
        this.setDefaultPdfFormId(queue.getDefaultPdfFormId());
        this.setPatientWaitListingPolicy(queue.getPatientWaitListingPolicy());
        this.setMissedCallProcessingPolicy(queue.getMissedCallProcessingPolicy());
        this.setMissedCallReceivingNumbers(queue.getMissedCallReceivingNumbers());
        this.setSmsProcessingPolicy(queue.getSmsProcessingPolicy());
        this.setTokenPrintingEnabled(queue.getTokenPrintingEnabled());
        this.setTokenPrintingTemplate(queue.getTokenPrintingTemplate());
        this.setBillPrintingEnabled(queue.getBillPrintingEnabled());
        this.setBillPrintingTemplate(queue.getBillPrintingTemplate());

        // Timings are matched by day id, not by list position, so the source list can be in any
        // order. A source timing whose day id has no match here is ignored.
        for (QueueTiming copyQueueTiming : queue.queueTimings) {
            for (QueueTiming currentQueueTiming : queueTimings) {
                // Only the first timing here with a matching day id is updated, because of the
                // break below.
                if (currentQueueTiming.getDayId() == copyQueueTiming.getDayId()) {
                    currentQueueTiming.setAvailable(copyQueueTiming.isAvailable());
                    // For each timing pair of the day.
                    for (int i = 0; i < copyQueueTiming.getTimingPairSize(); i++) {
                        // Runs for as many pairs as the source timing reports. If this timing
                        // already has more pairs, the extra ones keep their old values.
                        currentQueueTiming.setStartTime(i, copyQueueTiming.getStartTime(i));
                        currentQueueTiming.setEndTime(i, copyQueueTiming.getEndTime(i));
                        currentQueueTiming.setOnlineBookingWindowPolicy(i, copyQueueTiming.getOnlineBookingWindowPolicy(i));
                        currentQueueTiming.setOnlineBookingWindowStartTime(i, copyQueueTiming.getOnlineBookingWindowStartTime(i));
                        currentQueueTiming.setOnlineBookingWindowEndTime(i, copyQueueTiming.getOnlineBookingWindowEndTime(i));
                        currentQueueTiming.setMissedCallProcessingStartTime(i, copyQueueTiming.getMissedCallProcessingStartTime(i));
                        currentQueueTiming.setMissedCallProcessingEndTime(i, copyQueueTiming.getMissedCallProcessingEndTime(i));
                    }
                    // Stops scanning this queue's timings once the matching day has been updated.
                    break;
                }
            }
        }
        // Goes through setBookingStartTime(int, Date), which copies each time into this queue's
        // existing Date objects, so neither queue holds a reference to the other's dates. A null
        // from the source becomes the invalid date.
        for (int i=0; i<3; i++)
            this.setBookingStartTime(i, queue.getBookingStartTime(i));

        // Copies the three limits by value. Indexes 0 to 2 are always in range for the source
        // getter, but setWaitListLimit throws if this queue's array is shorter than three.
        for (int i=0; i<3; i++)
            this.setWaitListLimit(i, queue.getWaitListLimit(i));

    }

    /**
     * Delegates to compare, so natural ordering and comparator ordering always agree.
     */
    @Override
    public int compareTo(Queue another) {
        return compare(this, another);
    }

    /**
     * Uses < checks in both directions instead of subtracting, so large or negative ids cannot
     * overflow the result. For example, enterprise 2 with id 5 against enterprise 2 with id 9
     * returns -1; enterprise 3 with id 1 against enterprise 2 with id 9 returns 1.
     */
    @Override
    public int compare(Queue lhs, Queue rhs) {
        if (lhs.getEnterpriseId() < rhs.getEnterpriseId())
            return -1;
        else if (rhs.getEnterpriseId() < lhs.getEnterpriseId())
            return 1;
        else {
            // Reached only when the enterprise ids are equal, so the queue id breaks the tie.
            if (lhs.getId() < rhs.getId())
                return -1;
            else if (rhs.getId() < lhs.getId())
                return 1;
        }
        // Reached only when both the enterprise id and the id are equal.
        return 0;
    }

    public int getBookingPolicyId() {
        return bookingPolicyId;
    }

    public void setBookingPolicyId(int bookingPolicyId) {
        this.bookingPolicyId = bookingPolicyId;
    }

    public int getDisplayTypeId() {
        return displayTypeId;
    }

    public void setDisplayTypeId(int displayTypeId) {
        this.displayTypeId = displayTypeId;
    }

    public int getPatientDetailViewUser() {
        return patientDetailViewUser;
    }

    public void setPatientDetailViewUser(int patientDetailViewUser) {
        this.patientDetailViewUser = patientDetailViewUser;
    }

    public int getPatientDetailViewTvScreen() {
        return patientDetailViewTvScreen;
    }

    public void setPatientDetailViewTvScreen(int patientDetailViewTvScreen) {
        this.patientDetailViewTvScreen = patientDetailViewTvScreen;
    }

    public int getTokenNumberDisplayFlag() {
        return tokenNumberDisplayFlag;
    }

    public void setTokenNumberDisplayFlag(int tokenNumberDisplayFlag) {
        this.tokenNumberDisplayFlag = tokenNumberDisplayFlag;
    }

    public int getTokenNumberStartValue() {
        return tokenNumberStartValue;
    }

    public void setTokenNumberStartValue(int tokenNumberStartValue) {
        this.tokenNumberStartValue = tokenNumberStartValue;
    }

    public int getTokenNumberIncrementValue() {
        return tokenNumberIncrementValue;
    }

    public void setTokenNumberIncrementValue(int tokenNumberIncrementValue) {
        this.tokenNumberIncrementValue = tokenNumberIncrementValue;
    }

    public int getSendRegistrationMessage() {
        return sendRegistrationMessage;
    }

    public void setSendRegistrationMessage(int sendRegistrationMessage) {
        this.sendRegistrationMessage = sendRegistrationMessage;
    }

    public int getSlidingWindowEnabled() {
        return slidingWindowEnabled;
    }

    public void setSlidingWindowEnabled(int slidingWindowEnabled) {
        this.slidingWindowEnabled = slidingWindowEnabled;
    }

    public int getSlidingWindowDuration() {
        return slidingWindowDuration;
    }

    public void setSlidingWindowDuration(int slidingWindowDuration) {
        this.slidingWindowDuration = slidingWindowDuration;
    }

    public int getAcceptDemographyDetails() {
        return acceptDemographyDetails;
    }

    public void setAcceptDemographyDetails(int acceptDemographyDetails) {
        this.acceptDemographyDetails = acceptDemographyDetails;
    }

    public int getGracePeriodHandlingPolicy() {
        return gracePeriodHandlingPolicy;
    }

    public void setGracePeriodHandlingPolicy(int gracePeriodHandlingPolicy) {
        this.gracePeriodHandlingPolicy = gracePeriodHandlingPolicy;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public int getFirstAlarmInterval() {
        return firstAlarmInterval;
    }

    public void setFirstAlarmInterval(int alarmInterval) {
        this.firstAlarmInterval = alarmInterval;
    }

    public int getMaxConsultationDuration() {
        return maxConsultationDuration;
    }

    public void setMaxConsultationDuration(int maxConsultationDuration) {
        this.maxConsultationDuration = maxConsultationDuration;
    }

    public int getBookDaysAhead() {
        return bookDaysAhead;
    }

    public void setBookDaysAhead(int bookDaysAhead) {
        this.bookDaysAhead = bookDaysAhead;
    }

    /**
     * Backed by patientDetailViewTypeUser, a separate field from patientDetailViewUser. copyFrom
     * does not copy it.
     */
    public int getPatientDetailViewTypeUser() {
        return patientDetailViewTypeUser;
    }

    public void setPatientDetailViewTypeUser(int patientDetailViewTypeUser) {
        this.patientDetailViewTypeUser = patientDetailViewTypeUser;
    }

    public int getPatientDetailViewTypeTvScreen() {
        return patientDetailViewTypeTvScreen;
    }

    public void setPatientDetailViewTypeTvScreen(int patientDetailViewTypeTvScreen) {
        this.patientDetailViewTypeTvScreen = patientDetailViewTypeTvScreen;
    }

    /**
     * Declared after the accessors that use them. Java field order does not affect those
     * accessors, and these fields default to 0.
     */
    private int patientDetailViewTypeUser;
    private int patientDetailViewTypeTvScreen;

    public int getGracePeriodPushDownDuration() {
        return gracePeriodPushDownDuration;
    }

    public void setGracePeriodPushDownDuration(int gracePeriodPushDownDuration) {
        this.gracePeriodPushDownDuration = gracePeriodPushDownDuration;
    }

    public int getStartConsultationPolicy() {
        return startConsultationPolicy;
    }

    public void setStartConsultationPolicy(int startConsultationPolicy) {
        this.startConsultationPolicy = startConsultationPolicy;
    }

    public int getAutoUnreservePolicy() {
        return autoUnreservePolicy;
    }

    public void setAutoUnreservePolicy(int autoUnreservePolicy) {
        this.autoUnreservePolicy = autoUnreservePolicy;
    }

    public int getAutoUnreserveDuration() {
        return autoUnreserveDuration;
    }

    public void setAutoUnreserveDuration(int autoUnreserveDuration) {
        this.autoUnreserveDuration = autoUnreserveDuration;
    }

    public int getBookingWindowPolicy() { return bookingWindowPolicy; }

    public void setBookingWindowPolicy(int bookingWindowPolicy) { this.bookingWindowPolicy = bookingWindowPolicy; }

    public int getBookingWindowDuration() { return bookingWindowDuration; }

    public void setBookingWindowDuration(int bookingWindowDuration) { this.bookingWindowDuration = bookingWindowDuration; }

    public int getSuspensionRevokePolicy() {
        return suspensionRevokePolicy;
    }

    public void setSuspensionRevokePolicy(int suspensionRevokePolicy) {
        this.suspensionRevokePolicy = suspensionRevokePolicy;
    }

    public int getSuspensionRevokePolicyDuration() {
        return suspensionRevokePolicyDuration;
    }

    public void setSuspensionRevokePolicyDuration(int suspensionRevokePolicyDuration) {
        this.suspensionRevokePolicyDuration = suspensionRevokePolicyDuration;
    }

    public int getDiscretionarySlotMovement() {
        return discretionarySlotMovement;
    }

    public void setDiscretionarySlotMovement(int discretionarySlotMovement) {
        this.discretionarySlotMovement = discretionarySlotMovement;
    }

    public int getQueueDisplayFormatUser() {
        return queueDisplayFormatUser;
    }

    public void setQueueDisplayFormatUser(int queueDisplayFormatUser) {
        this.queueDisplayFormatUser = queueDisplayFormatUser;
    }

    public int getQueueDisplayFormatTvScreen() {
        return queueDisplayFormatTvScreen;
    }

    public void setQueueDisplayFormatTvScreen(int queueDisplayFormatTvScreen) {
        this.queueDisplayFormatTvScreen = queueDisplayFormatTvScreen;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getTransferEnabled() {
        return transferEnabled;
    }

    public void setTransferEnabled(int transferEnabled) {
        this.transferEnabled = transferEnabled;
    }

    public int getTransferPolicy() {
        return transferPolicy;
    }

    public void setTransferPolicy(int transferPolicy) {
        this.transferPolicy = transferPolicy;
    }

    public int getDefaultSearchField() {
        return defaultSearchField;
    }

    public void setDefaultSearchField(int defaultSearchField) {
        this.defaultSearchField = defaultSearchField;
    }

    public int getAcceptVisitData() {
        return acceptVisitData;
    }

    public void setAcceptVisitData(int acceptVisitData) {
        this.acceptVisitData = acceptVisitData;
    }

    public int getAcceptFirstTimePatientRegistration() {
        return acceptFirstTimePatientRegistration;
    }

    public void setAcceptFirstTimePatientRegistration(int acceptFirstTimePatientRegistration) {
        this.acceptFirstTimePatientRegistration = acceptFirstTimePatientRegistration;
    }

    public long getFirstTimeRegistrationFormId() {
        return firstTimeRegistrationFormId;
    }

    public void setFirstTimeRegistrationFormId(long firstTimeRegistrationFormId) {
        this.firstTimeRegistrationFormId = firstTimeRegistrationFormId;
    }

    public long getVisitDataFormId() {
        return visitDataFormId;
    }

    public void setVisitDataFormId(long visitDataFormId) {
        this.visitDataFormId = visitDataFormId;
    }

    public long getDemographyFormId() {
        return demographyFormId;
    }

    public void setDemographyFormId(long demographyFormId) {
        this.demographyFormId = demographyFormId;
    }

    /**
     * The accessor pair uses the short name multiBookingPolicy, but the backing field is
     * multipleBookingPolicy. The compared codes are the MULTIPLE_BOOKING_ constants.
     */
    public int getMultiBookingPolicy() { return multipleBookingPolicy; }

    public void setMultiBookingPolicy(int multiBookingPolicy) { this.multipleBookingPolicy = multiBookingPolicy; }

    public int getFollowUpPolicy() {
        return followUpPolicy;
    }

    public void setFollowUpPolicy(int followUpPolicy) {
        this.followUpPolicy = followUpPolicy;
    }

    /**
     * True only for codes 1 and 3. FOLLOW_UP_DISABLED (2), an unset 0 and any unknown value all
     * give false.
     */
    public boolean isFollowUpEnabled(){
        return (followUpPolicy==FOLLOW_UP_ENABLED_WITH_APPOINTMENT || followUpPolicy==FOLLOW_UP_ENABLED_WITHOUT_APPOINTMENT);
    }

    /**
     * True only for code 3. A queue can therefore have follow-up enabled while this returns false
     * (code 1).
     */
    public boolean isFollowUpWithAppointmentEnabled(){
        return (followUpPolicy==FOLLOW_UP_ENABLED_WITH_APPOINTMENT);
    }

    public int getFollowUpPolicyLevel() {
        return followUpPolicyLevel;
    }

    public void setFollowUpPolicyLevel(int followUpPolicyLevel) {
        this.followUpPolicyLevel = followUpPolicyLevel;
    }

    public int getDefaultPdfFormId() {
        return defaultPdfFormId;
    }

    public void setDefaultPdfFormId(int defaultPdfFormId) {
        this.defaultPdfFormId = defaultPdfFormId;
    }

    /**
     * Pads the array to three entries first, so indexes 0 to 2 are always readable, even after a
     * shorter array was set.
     */
    public Date getBookingStartTime(int index) {
        checkBounds();
        // An out-of-range index returns QueueTiming.INVALID_DATE itself, not a copy, while
        // in-range reads return this queue's own Date objects.
        if(index<0 || index>=bookingStartTime.length)
            return QueueTiming.INVALID_DATE;
        return bookingStartTime[index];
    }

    /**
     * Replaces the whole array with the caller's reference, so later in-place writes through
     * setBookingStartTime(int, Date) reach the caller's Date objects. An array shorter than three
     * is padded on the next indexed access.
     */
    public void setBookingStartTime(Date[] openingDates) {
        this.bookingStartTime = openingDates;
    }

    /**
     * Writes into the existing Date with setTime instead of storing openingDate, so the caller's
     * object is never held. Unlike the getter, an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setBookingStartTime(int index, Date openingDate) {
        checkBounds();
        // A null date is stored as the invalid-date time. For example, setBookingStartTime(1,
        // null) followed by getBookingStartTime(1) gives a Date equal to QueueTiming.INVALID_DATE.
        if (openingDate==null)
            this.bookingStartTime[index].setTime(QueueTiming.INVALID_DATE.getTime());
        else
            this.bookingStartTime[index].setTime(openingDate.getTime());
    }

    // Grows the booking start times to three entries, filling missing ones with the invalid date.
    private void checkBounds() {
        // Does nothing for arrays of length three or more, so a longer array set through the array
        // setter is kept as it is.
        if(bookingStartTime.length<3){
            // For example, an incoming array of length 1 becomes [original[0], invalid, invalid].
            // The copied entry stays the same Date object, and the other two are new ones.
            Date[] updatedDateLimits= new Date[3];
            try {
                System.arraycopy(bookingStartTime, 0, updatedDateLimits, 0, bookingStartTime.length);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            // Also replaces any null entries copied from the old array, so every one of the three
            // slots holds a Date afterwards.
            for(int i=0;i<3;i++){
                if(updatedDateLimits[i]==null)
                    updatedDateLimits[i]=new Date(QueueTiming.INVALID_DATE.getTime());
            }
            // The new array replaces the field, so any array reference the caller handed in
            // earlier is no longer used for these three slots.
            bookingStartTime = updatedDateLimits;
        }
    }

    public int getPatientWaitListingPolicy() {
        return patientWaitListingPolicy;
    }

    public void setPatientWaitListingPolicy(int patientWaitListingPolicy) {
        this.patientWaitListingPolicy = patientWaitListingPolicy;
    }

    /**
     * Indexes outside the array return INVALID_VALUE (-1). In-range slots that were never written
     * return 0, not -1.
     */
    public int getWaitListLimit(int index) {
        if(index<0 || index>=waitListLimits.length)
            return INVALID_VALUE;
        return waitListLimits[index];
    }

    /**
     * Writes without a bounds check, so an index outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setWaitListLimit(int index, int value) {
        this.waitListLimits[index] = value;
    }

    /**
     * Both values are copied by copyFrom. The per-day missed-call start and end times live in
     * QueueTiming.
     */
    private int missedCallProcessingPolicy;
    private String missedCallReceivingNumbers;

    public int getMissedCallProcessingPolicy() { return missedCallProcessingPolicy; }
    public void setMissedCallProcessingPolicy(int missedCallProcessingPolicy) { this.missedCallProcessingPolicy = missedCallProcessingPolicy; }
    public String getMissedCallReceivingNumbers() { return missedCallReceivingNumbers; }
    public void setMissedCallReceivingNumbers(String missedCallReceivingNumbers) { this.missedCallReceivingNumbers = missedCallReceivingNumbers; }

    public int getSmsProcessingPolicy() {
        return smsProcessingPolicy;
    }

    public void setSmsProcessingPolicy(int smsProcessingPolicy) {
        this.smsProcessingPolicy = smsProcessingPolicy;
    }

    public int getTokenPrintingEnabled() {
        return tokenPrintingEnabled;
    }

    public void setTokenPrintingEnabled(int tokenPrintingEnabled) {
        this.tokenPrintingEnabled = tokenPrintingEnabled;
    }

    public String getTokenPrintingTemplate() { return tokenPrintingTemplate; }

    public void setTokenPrintingTemplate(String tokenPrintingTemplate) { this.tokenPrintingTemplate = tokenPrintingTemplate; }

    public int getBillPrintingEnabled() {
        return billPrintingEnabled;
    }

    public void setBillPrintingEnabled(int billPrintingEnabled) {
        this.billPrintingEnabled = billPrintingEnabled;
    }

    public String getBillPrintingTemplate() { return billPrintingTemplate; }

    public void setBillPrintingTemplate(String billPrintingTemplate) { this.billPrintingTemplate = billPrintingTemplate; }

    public int getVideoConsultationPolicyId() {
        return videoConsultationPolicyId;
    }

    public void setVideoConsultationPolicyId(int videoConsultationPolicyId) {
        this.videoConsultationPolicyId = videoConsultationPolicyId;
    }

    public int getTransferQueuesPolicy() {
        return transferQueuesPolicy;
    }

    public void setTransferQueuesPolicy(int transferQueuesPolicy) {
        this.transferQueuesPolicy = transferQueuesPolicy;
    }

    /**
     * An unset (0) or negative type is reported as QUEUE_TYPE_CALENDAR_AND_PROCESSING_QUEUE (3).
     * For example, after setQueueTypeId(0) the getter returns 3, while setQueueTypeId(4) returns
     * 4.
     */
    public int getQueueTypeId() { return queueTypeId<=0?QUEUE_TYPE_CALENDAR_AND_PROCESSING_QUEUE:queueTypeId; }

    /**
     * Stores the raw value, including 0 or negatives; only the getter applies the default.
     */
    public void setQueueTypeId(int queueTypeId) { this.queueTypeId = queueTypeId; }
}
