/*
 * Holds the state of one queue session for a practice: ids and names, live and billing QueueSlot
 * lists, users, statistics, session and wait-listing status codes, session times, an optional
 * message and a Queue. Most fields are protected with paired getters and setters, so subclasses
 * such as AppointmentCheckInResponse read them directly and add their own data. Only
 * getLiveQueueSlots substitutes a default for null; every other getter returns its field as
 * stored, including null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.User;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BaseAppointmentResponse extends BaseResponse {

    /**
     * Public with no accessor, unlike the other instance fields; false unless set.
     */
    public boolean refreshOnLoad;
    /**
     * Codes for sessionStatus; because an unset int is 0, a response that never set sessionStatus
     * reads as SESSION_STATUS_NOT_OPENED_YET.
     */
    public static final int SESSION_STATUS_NOT_OPENED_YET = 0;
    public static final int SESSION_STATUS_OPEN = 1;
    public static final int SESSION_STATUS_CLOSED = 2;

    /**
     * Codes for patientWaitListingStatus start at 1, so the default 0 matches neither OPEN nor
     * CLOSED and falls through any comparison against them.
     */
    public static final int PATIENT_WAIT_LISTING_OPEN = 1;
    public static final int PATIENT_WAIT_LISTING_CLOSED = 2;

    protected Date appointmentDate;
    protected List<QueueSlot> liveQueueSlots;
    protected List<QueueSlot> billingQueueSlots;
    protected int practiceId;
    protected int queueId;
    protected int sessionId;
    protected List<User> users;
    protected int doctorUserId;
    protected int bookedForUserId;
    protected int slotUniqueId;
    protected QueueStatistics queueStatistics;
    protected int sessionStatus;
    protected int patientWaitListingStatus;
    protected String practiceName;
    protected String queueName;
    /**
     * The Date objects are stored and returned without copying, so changing one obtained through a
     * getter changes this response too.
     */
    protected Date sessionStartTime;
    protected Date sessionEndTime;
    /**
     * Has a getter but no setter; as a protected field it can be assigned only from this package
     * or a subclass.
     */
    protected GroupMemberAddRequest group;
    protected int patientDetailViewUser;
    protected int patientDetailViewTvScreen;
    protected int locationId;
    protected String locationName;
    /**
     * These three and queue are package-private, not protected, so subclasses outside this package
     * reach them only through the accessors.
     */
    int messageValidity;
    boolean messageSetFlag;
    String message;

    /**
     * No setter exists, so only code in this package can assign it; otherwise getQueue returns
     * null.
     */
    Queue queue;


    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    /**
     * On a call with no list set, stores an immutable empty list in the field. Later calls return
     * that same list, and calls like add on it throw UnsupportedOperationException.
     */
    public List<QueueSlot> getLiveQueueSlots() {
        if (liveQueueSlots == null) {
            liveQueueSlots = Collections.emptyList();
        }
        return liveQueueSlots;
    }

    /**
     * Accepts null, which the next getLiveQueueSlots call replaces with the empty list again.
     */
    public void setLiveQueueSlots(List<QueueSlot> liveQueueSlots) {
        this.liveQueueSlots = liveQueueSlots;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public int getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(int doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public int getBookedForUserId() {
        return bookedForUserId;
    }

    public void setBookedForUserId(int bookedForUserId) {
        this.bookedForUserId = bookedForUserId;
    }

    public int getSlotUniqueId() {
        return slotUniqueId;
    }

    public void setSlotUniqueId(int slotUniqueId) {
        this.slotUniqueId = slotUniqueId;
    }

    public QueueStatistics getQueueStatistics() {
        return queueStatistics;
    }

    public void setQueueStatistics(QueueStatistics queueStatistics) {
        this.queueStatistics = queueStatistics;
    }

    /**
     * Returns the raw code; compare it with the SESSION_STATUS_ constants, 0 through 2.
     */
    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public Date getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(Date sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public Date getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(Date sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public GroupMemberAddRequest getGroup() {
        return group;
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

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getMessageValidity() {
        return messageValidity;
    }

    public void setMessageValidity(int messageValidity) {
        this.messageValidity = messageValidity;
    }

    public boolean isMessageSetFlag() {
        return messageSetFlag;
    }

    public void setMessageSetFlag(boolean messageSetFlag) {
        this.messageSetFlag = messageSetFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Queue getQueue() {
        return queue;
    }

    /**
     * Unlike getLiveQueueSlots, returns null when no billing list was set.
     */
    public List<QueueSlot> getBillingQueueSlots() {
        return billingQueueSlots;
    }

    public void setBillingQueueSlots(List<QueueSlot> billingQueueSlots) {
        this.billingQueueSlots = billingQueueSlots;
    }

    /**
     * Compare with PATIENT_WAIT_LISTING_OPEN and PATIENT_WAIT_LISTING_CLOSED; 0 means the field
     * was never set.
     */
    public int getPatientWaitListingStatus() {
        return patientWaitListingStatus;
    }

    public void setPatientWaitListingStatus(int patientWaitListingStatus) {
        this.patientWaitListingStatus = patientWaitListingStatus;
    }

}
