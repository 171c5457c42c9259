/*
 * Holds one appointment slot in a queue as a mutable bean: its status code, booking, check-in,
 * timing, location, billing and consent data, with integer constants giving the meaning of
 * slotStatus, billingStatus, paymentStatus, consultationType and check-in results. Most members
 * are plain accessors. The few with logic read slotStatus and related flags to say whether the
 * slot may be checked in, cancelled or modified, or whether a bill is pending. The date checks
 * shift stored times by the device's default time zone offset, either directly or through Util.
 * The copy constructor and copy(QueueSlot) assign every instance field except the transient user,
 * so a new field has to be added to both.
 */
package in.zalsavio.videocon.restclient.model;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class QueueSlot {
    /**
     * The deprecated year-based constructor reads 70 as 1970 and month 0 as January, so this is
     * midnight on 1 January 1970 in the default zone at class load. That is epoch 0 only when the
     * zone is UTC. getCurrentAppointmentTime treats a pushedDownTime equal to it, compared by
     * millisecond value through Date.equals, as not set.
     */
    public static final Date INVALID_DATE = new Date(70, 0, 1);
    /**
     * Codes 1 to 13 stored in slotStatus; canCheckIn, canCancel, canModify and isReservedSlot test
     * against them.
     */
    public static final int SLOT_STATUS_FREE = 1;
    public static final int SLOT_STATUS_BOOKED = 2;
    public static final int SLOT_STATUS_BLOCKED = 3;
    public static final int SLOT_STATUS_NOTIFIED_NEXT = 4;
    public static final int SLOT_STATUS_PICKED = 5;
    public static final int SLOT_STATUS_WAIT_LISTED = 6;
    public static final int SLOT_STATUS_CLOSED = 7;
    public static final int SLOT_STATUS_CANCELLED = 8;
    public static final int SLOT_STATUS_AUTO_CANCELLED = 9;
    public static final int SLOT_STATUS_RESERVED = 10;
    public static final int SLOT_STATUS_CANCELLED_BY_PRACTICE = 11;
    public static final int SLOT_STATUS_BILLING = 12;
    public static final int SLOT_STATUS_SUSPENDED = 13;
    /**
     * Codes stored in billingStatus. hasBillPending counts only NOT_DONE (0), so an invalid (-1)
     * or done (1) status is not pending.
     */
    public static final int PWRCON_BILLING_STATUS_INVALID_VALUE = -1;
    public static final int PWRCON_BILLING_STATUS_NOT_DONE = 0;
    public static final int PWRCON_BILLING_STATUS_DONE = 1;
    /**
     * Codes stored in paymentStatus, read by hasBillPending with the same rule as the billing
     * codes.
     */
    public static final int PWRCON_PAYMENT_STATUS_INVALID_VALUE = -1;
    public static final int PWRCON_PAYMENT_STATUS_NOT_DONE = 0;
    public static final int PWRCON_PAYMENT_STATUS_DONE = 1;
    /**
     * Thirty minutes expressed in milliseconds, that is 1,800,000, and package-private unlike the
     * other constants.
     */
    static final long AUTO_CHECK_IN_DURATION_BEFORE_APPOINTMENT = TimeUnit.MINUTES.toMillis(30);
    /**
     * Codes stored in consultationType.
     */
    public static final int CONSULTATION_TYPE_WALKIN = 1;
    public static final int CONSULTATION_TYPE_VIDEOCON = 2;
    /**
     * Result codes for canCheckIn, which returns either SUCCESS (0) or NOT_ALLOWED (-1).
     */
    public static final int CHECK_IN_ERROR_CODE_SUCCESS = 0;
    public static final int CHECK_IN_ERROR_CODE_NOT_ALLOWED = -1;
    public static final int CHECK_IN_ERROR_CODE_EARLY = -2;
    /**
     * Converted to local epoch milliseconds by getActualConsultationTimeLocal.
     */
    private Date actualConsultationTime;
    private long actualConsultationDuration;
    /**
     * Once true, canCheckIn returns NOT_ALLOWED whatever the status.
     */
    private boolean checkedIn;
    private Date checkinTime;
    private int consultationType;
    private Date lastUpdatedTime;
    private long modifiedAppointmentDuration;
    /**
     * Read by isAppointmentToday, which throws when this is null.
     */
    private Date modifiedAppointmentTime;
    private long originalAppointmentDuration;
    /**
     * Returned by getCurrentAppointmentTime whenever the slot has not been moved down to a valid
     * pushedDownTime.
     */
    private Date originalAppointmentTime;
    /**
     * Holds one of the SLOT_STATUS_ codes. Nothing here checks the range, so an unknown code fails
     * every status test.
     */
    private int slotStatus;
    private int uniqueId;
    private int userAppointmentUniqueId;
    private int userId;
    private boolean waitListed;
    private double currentLat;
    private double currentLong;
    private String currentLocation;
    private double currentDistance;
    private long currentETA;
    /**
     * Marked transient, so serializers that skip transient fields leave it out. The copy
     * constructor and both copy methods never assign it.
     */
    private transient User user;
    public boolean isInsideDisplayWindow;
    private boolean autoCheckIn;
    private int bookedByUserId;
    private int cancelledByUserId;
    private int servicedByUserId;
    private int serviceId;
    private String serviceName;
    private int primaryUserId;
    private int familyHeadUserId;
    private String caption;
    /**
     * Starts at 0, which equals PWRCON_BILLING_STATUS_NOT_DONE, so a slot whose billing status is
     * never set reports a pending bill. paymentStatus behaves the same way.
     */
    private int billingStatus;
    private int paymentStatus;
    private int billId;
    private double billAmount;
    private int currentTokenNumber;
    private int originalTokenNumber;
    private Date appointmentBookedTime;
    private int bookedByFlag;
    private boolean doctorFreeNotificationDone;
    private Date lastChangeNotifiedTime;
    private Date lastNotifiedAppointmentTime;
    /**
     * When true, getCurrentAppointmentTime compares pushedDownTime with INVALID_DATE, so
     * pushedDownTime must then be non-null.
     */
    private boolean movedDown;
    private boolean onMyWay;
    private Date pushedDownTime;
    private boolean upcomingNotificationSent;
    /**
     * Either this flag or a slotStatus of SLOT_STATUS_RESERVED makes isReservedSlot true. Nothing
     * here keeps the two in step.
     */
    private boolean reserved;
    public Date followUpDate;
    public boolean consent;
    public int consentTypeId;
    public int consentId;
    public String visitId;
    public int billPayerId;
    public int salesChannelCategoryId;
    public int salesChannelId;
    public int consultingDoctorId;
    public int checkInQueueId;
    public int billingQueueId;
    public boolean newPatient;
    public boolean reviewVisit;
    public boolean vip;
    public int checkInSessionId;
    public String externalEncounterId;

    /**
     * Starts with latitude, longitude and distance at 0. Every other field keeps its Java default
     * of 0, false or null, including the status codes.
     */
    public QueueSlot() {
        currentLat = 0;
        currentLong = 0;
        currentDistance = 0;
    }

    /**
     * Shallow field-by-field copy: Dates and Strings are shared with qs, so mutating a Date
     * through either slot shows in both. user stays null. A null qs throws NullPointerException on
     * the first read.
     */
    public QueueSlot(QueueSlot qs) {
        actualConsultationTime = qs.actualConsultationTime;
        actualConsultationDuration = qs.actualConsultationDuration;
        checkedIn = qs.checkedIn;
        checkinTime = qs.checkinTime;
        consultationType = qs.consultationType;
        lastUpdatedTime = qs.lastUpdatedTime;
        modifiedAppointmentDuration = qs.modifiedAppointmentDuration;
        modifiedAppointmentTime = qs.modifiedAppointmentTime;
        originalAppointmentDuration = qs.originalAppointmentDuration;
        originalAppointmentTime = qs.originalAppointmentTime;
        slotStatus = qs.slotStatus;
        uniqueId = qs.uniqueId;
        userAppointmentUniqueId = qs.userAppointmentUniqueId;
        userId = qs.userId;
        waitListed = qs.waitListed;
        currentLat = qs.currentLat;
        currentLong = qs.currentLong;
        currentLocation = qs.currentLocation;
        currentDistance = qs.currentDistance;
        currentETA = qs.currentETA;

        isInsideDisplayWindow = qs.isInsideDisplayWindow;
        autoCheckIn = qs.autoCheckIn;
        bookedByUserId = qs.bookedByUserId;
        cancelledByUserId = qs.cancelledByUserId;
        servicedByUserId = qs.servicedByUserId;
        serviceId = qs.serviceId;
        serviceName = qs.serviceName;
        primaryUserId = qs.primaryUserId;
        familyHeadUserId = qs.familyHeadUserId;
        caption = qs.caption;
        billingStatus = qs.billingStatus;
        paymentStatus = qs.paymentStatus;
        billId = qs.billId;
        billAmount = qs.billAmount;
        currentTokenNumber = qs.currentTokenNumber;
        originalTokenNumber = qs.originalTokenNumber;
        appointmentBookedTime = qs.appointmentBookedTime;
        bookedByFlag = qs.bookedByFlag;
        doctorFreeNotificationDone = qs.doctorFreeNotificationDone;
        lastChangeNotifiedTime = qs.lastChangeNotifiedTime;
        lastNotifiedAppointmentTime = qs.lastNotifiedAppointmentTime;
        movedDown = qs.movedDown;
        onMyWay = qs.onMyWay;
        pushedDownTime = qs.pushedDownTime;
        upcomingNotificationSent = qs.upcomingNotificationSent;
        reserved = qs.reserved;

        followUpDate = qs.followUpDate;
        consent = qs.consent;
        consentTypeId = qs.consentTypeId;
        consentId = qs.consentId;
        visitId = qs.visitId;
        billPayerId = qs.billPayerId;
        salesChannelCategoryId = qs.salesChannelCategoryId;
        salesChannelId = qs.salesChannelId;
        consultingDoctorId = qs.consultingDoctorId;
        checkInQueueId = qs.checkInQueueId;
        billingQueueId = qs.billingQueueId;
        newPatient = qs.newPatient;
        reviewVisit = qs.reviewVisit;
        vip = qs.vip;
        checkInSessionId = qs.checkInSessionId;
        externalEncounterId = qs.externalEncounterId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getConsultationType() {
        return consultationType;
    }

    public void setConsultationType(int consultationType) {
        this.consultationType = consultationType;
    }

    public boolean isWaitListed() {
        return waitListed;
    }

    public void setWaitListed(boolean waitListed) {
        this.waitListed = waitListed;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public Date getOriginalAppointmentTime() {
        return originalAppointmentTime;
    }

    public void setOriginalAppointmentTime(Date originalAppointmentTime) {
        this.originalAppointmentTime = originalAppointmentTime;
    }

    public long getOriginalAppointmentDuration() {
        return originalAppointmentDuration;
    }

    public void setOriginalAppointmentDuration(long originalAppointmentDuration) {
        this.originalAppointmentDuration = originalAppointmentDuration;
    }

    public Date getModifiedAppointmentTime() {
        return modifiedAppointmentTime;
    }

    public void setModifiedAppointmentTime(Date modifiedAppointmentTime) {
        this.modifiedAppointmentTime = modifiedAppointmentTime;
    }

    public long getModifiedAppointmentDuration() {
        return modifiedAppointmentDuration;
    }

    public void setModifiedAppointmentDuration(long modifiedAppointmentDuration) {
        this.modifiedAppointmentDuration = modifiedAppointmentDuration;
    }

    public Date getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(Date checkinTime) {
        this.checkinTime = checkinTime;
    }

    public Date getActualConsultationTime() {
        return actualConsultationTime;
    }

    public void setActualConsultationTime(Date actualConsultationTime) {
        this.actualConsultationTime = actualConsultationTime;
    }

    public long getActualConsultationDuration() {
        return actualConsultationDuration;
    }

    public void setActualConsultationDuration(long actualConsultationDuration) {
        this.actualConsultationDuration = actualConsultationDuration;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getSlotStatus() {
        return slotStatus;
    }

    public void setSlotStatus(int slotStatus) {
        this.slotStatus = slotStatus;
    }

    public int getUserAppointmentUniqueId() {
        return userAppointmentUniqueId;
    }

    public void setUserAppointmentUniqueId(int userAppointmentUniqueId) {
        this.userAppointmentUniqueId = userAppointmentUniqueId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns SUCCESS only when three conditions all hold: the slot is not checked in, its status
     * is booked, notified next, wait-listed, reserved or suspended, and the appointment falls
     * today. For example, an unchecked BOOKED (2) slot booked for today gives 0, while a CLOSED
     * (7) slot gives -1 without the date being looked at.
     */
    public int canCheckIn(int offset) {
        // The && operators short-circuit, so isAppointmentToday, which throws on a null
        // modifiedAppointmentTime, runs only for an unchecked slot with an eligible status.
        if (!checkedIn && (slotStatus == SLOT_STATUS_BOOKED ||
                slotStatus == SLOT_STATUS_NOTIFIED_NEXT ||
                slotStatus == SLOT_STATUS_WAIT_LISTED ||
                slotStatus == SLOT_STATUS_RESERVED ||
                slotStatus == SLOT_STATUS_SUSPENDED) && isAppointmentToday()) {
            return CHECK_IN_ERROR_CODE_SUCCESS;
        }

        return CHECK_IN_ERROR_CODE_NOT_ALLOWED;
    }

    /**
     * Uses the canCheckIn statuses minus RESERVED, with no checked-in or date condition, so a
     * checked-in BOOKED slot still counts as cancellable.
     */
    public boolean canCancel() {
        return slotStatus == SLOT_STATUS_BOOKED ||
                slotStatus == SLOT_STATUS_NOTIFIED_NEXT ||
                slotStatus == SLOT_STATUS_WAIT_LISTED ||
                slotStatus == SLOT_STATUS_SUSPENDED;
    }

    /**
     * Compares today with modifiedAppointmentTime, both on calendars in the device's default zone.
     * The time is UTC read as local, so the zone's offset now is added first, as in
     * getActualConsultationTimeLocal. Util.isSameDay makes the day test itself. Throws
     * NullPointerException when modifiedAppointmentTime is null, since Calendar.setTime
     * dereferences its argument.
     */
    public boolean isAppointmentToday() {
        Calendar today = Calendar.getInstance();
        Calendar appointmentCalendar = Calendar.getInstance();
        appointmentCalendar.setTime(modifiedAppointmentTime);
        // Example: in a UTC+5:30 zone the offset is 19,800,000 ms, so a stored 20:00 on day D
        // becomes 01:30 on D+1 and matches tomorrow, not today. The offset is the one in force at
        // the current instant, so across a daylight-saving change it can differ from the offset at
        // the appointment.
        appointmentCalendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(today.getTimeInMillis()));

        return Util.isSameDay(today, appointmentCalendar);
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLong() {
        return currentLong;
    }

    public void setCurrentLong(double currentLong) {
        this.currentLong = currentLong;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public double getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(double currentDistance) {
        this.currentDistance = currentDistance;
    }

    public long getCurrentETA() {
        return currentETA;
    }

    public void setCurrentETA(long currentETA) {
        this.currentETA = currentETA;
    }

    /**
     * Passes a fresh UTC calendar, actualConsultationTime and the default zone's current offset in
     * milliseconds to Util.utcToLocalDate, then returns the epoch milliseconds of the Date it
     * gives back. As in isAppointmentToday, the offset is the one in force now rather than at the
     * consultation time.
     */
    public long getActualConsultationTimeLocal() {
        TimeZone timeZone = TimeZone.getDefault();
        int offset = timeZone.getOffset((new Date()).getTime());
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return Util.utcToLocalDate(utcCalendar, actualConsultationTime, offset).getTime();
    }

    public boolean isAutoCheckIn() {
        return autoCheckIn;
    }

    public void setAutoCheckIn(boolean autoCheckIn) {
        this.autoCheckIn = autoCheckIn;
    }

    public int getBookedByUserId() {
        return bookedByUserId;
    }

    public void setBookedByUserId(int bookedByUserId) {
        this.bookedByUserId = bookedByUserId;
    }

    public int getCancelledByUserId() {
        return cancelledByUserId;
    }

    public void setCancelledByUserId(int cancelledByUserId) {
        this.cancelledByUserId = cancelledByUserId;
    }

    public int getServicedByUserId() {
        return servicedByUserId;
    }

    public void setServicedByUserId(int servicedByUserId) {
        this.servicedByUserId = servicedByUserId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getPrimaryUserId() {
        return primaryUserId;
    }

    public void setPrimaryUserId(int primaryUserId) {
        this.primaryUserId = primaryUserId;
    }

    public int getFamilyHeadUserId() {
        return familyHeadUserId;
    }

    public void setFamilyHeadUserId(int familyHeadUserId) {
        this.familyHeadUserId = familyHeadUserId;
    }

    public String getCaption() {
        return caption;
    }

    public int getBillingStatus() {
        return billingStatus;
    }

    public void setBillingStatus(int billingStatus) {
        this.billingStatus = billingStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public int getCurrentTokenNumber() {
        return currentTokenNumber;
    }

    public void setCurrentTokenNumber(int currentTokenNumber) {
        this.currentTokenNumber = currentTokenNumber;
    }

    public int getOriginalTokenNumber() {
        return originalTokenNumber;
    }

    public void setOriginalTokenNumber(int originalTokenNumber) {
        this.originalTokenNumber = originalTokenNumber;
    }

    /**
     * Overwrites this slot from qs with the same field set as the copy constructor, sharing Dates
     * and Strings by reference. This slot keeps its own user because user is not assigned.
     */
    public void copy(QueueSlot qs) {
        actualConsultationTime = qs.actualConsultationTime;
        actualConsultationDuration = qs.actualConsultationDuration;
        checkedIn = qs.checkedIn;
        checkinTime = qs.checkinTime;
        consultationType = qs.consultationType;
        lastUpdatedTime = qs.lastUpdatedTime;
        modifiedAppointmentDuration = qs.modifiedAppointmentDuration;
        modifiedAppointmentTime = qs.modifiedAppointmentTime;
        originalAppointmentDuration = qs.originalAppointmentDuration;
        originalAppointmentTime = qs.originalAppointmentTime;
        slotStatus = qs.slotStatus;
        uniqueId = qs.uniqueId;
        userAppointmentUniqueId = qs.userAppointmentUniqueId;
        userId = qs.userId;
        waitListed = qs.waitListed;
        currentLat = qs.currentLat;
        currentLong = qs.currentLong;
        currentLocation = qs.currentLocation;
        currentDistance = qs.currentDistance;
        currentETA = qs.currentETA;

        autoCheckIn = qs.autoCheckIn;
        bookedByUserId = qs.bookedByUserId;
        cancelledByUserId = qs.cancelledByUserId;
        servicedByUserId = qs.servicedByUserId;
        serviceId = qs.serviceId;
        serviceName = qs.serviceName;
        primaryUserId = qs.primaryUserId;
        familyHeadUserId = qs.familyHeadUserId;
        caption = qs.caption;
        billingStatus = qs.billingStatus;
        paymentStatus = qs.paymentStatus;
        billId = qs.billId;
        billAmount = qs.billAmount;
        currentTokenNumber = qs.currentTokenNumber;
        originalTokenNumber = qs.originalTokenNumber;
        appointmentBookedTime = qs.appointmentBookedTime;
        bookedByFlag = qs.bookedByFlag;
        doctorFreeNotificationDone = qs.doctorFreeNotificationDone;
        lastChangeNotifiedTime = qs.lastChangeNotifiedTime;
        lastNotifiedAppointmentTime = qs.lastNotifiedAppointmentTime;
        movedDown = qs.movedDown;
        onMyWay = qs.onMyWay;
        pushedDownTime = qs.pushedDownTime;
        upcomingNotificationSent = qs.upcomingNotificationSent;
        reserved = qs.reserved;
        isInsideDisplayWindow = qs.isInsideDisplayWindow;
        followUpDate = qs.followUpDate;
        consent = qs.consent;
        consentId = qs.consentId;
        consentTypeId = qs.consentTypeId;
        visitId = qs.visitId;
        billPayerId = qs.billPayerId;
        salesChannelCategoryId = qs.salesChannelCategoryId;
        salesChannelId = qs.salesChannelId;
        consultingDoctorId = qs.consultingDoctorId;
        checkInQueueId = qs.checkInQueueId;
        billingQueueId = qs.billingQueueId;
        newPatient = qs.newPatient;
        reviewVisit = qs.reviewVisit;
        vip = qs.vip;
        checkInSessionId = qs.checkInSessionId;
        externalEncounterId = qs.externalEncounterId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public Date getAppointmentBookedTime() {
        return appointmentBookedTime;
    }

    public void setAppointmentBookedTime(Date appointmentBookedTime) {
        this.appointmentBookedTime = appointmentBookedTime;
    }

    public int getBookedByFlag() {
        return bookedByFlag;
    }

    public void setBookedByFlag(int bookedByFlag) {
        this.bookedByFlag = bookedByFlag;
    }

    public boolean isDoctorFreeNotificationDone() {
        return doctorFreeNotificationDone;
    }

    public void setDoctorFreeNotificationDone(boolean doctorFreeNotificationDone) {
        this.doctorFreeNotificationDone = doctorFreeNotificationDone;
    }

    public Date getLastChangeNotifiedTime() {
        return lastChangeNotifiedTime;
    }

    public void setLastChangeNotifiedTime(Date lastChangeNotifiedTime) {
        this.lastChangeNotifiedTime = lastChangeNotifiedTime;
    }

    public Date getLastNotifiedAppointmentTime() {
        return lastNotifiedAppointmentTime;
    }

    public void setLastNotifiedAppointmentTime(Date lastNotifiedAppointmentTime) {
        this.lastNotifiedAppointmentTime = lastNotifiedAppointmentTime;
    }

    public boolean isMovedDown() {
        return movedDown;
    }

    public void setMovedDown(boolean movedDown) {
        this.movedDown = movedDown;
    }

    public boolean isOnMyWay() {
        return onMyWay;
    }

    public void setOnMyWay(boolean onMyWay) {
        this.onMyWay = onMyWay;
    }

    public Date getPushedDownTime() {
        return pushedDownTime;
    }

    public void setPushedDownTime(Date pushedDownTime) {
        this.pushedDownTime = pushedDownTime;
    }

    public boolean isUpcomingNotificationSent() {
        return upcomingNotificationSent;
    }

    public void setUpcomingNotificationSent(boolean upcomingNotificationSent) {
        this.upcomingNotificationSent = upcomingNotificationSent;
    }

    /**
     * Returns pushedDownTime only when movedDown is set and pushedDownTime differs from
     * INVALID_DATE by millisecond value; otherwise it returns originalAppointmentTime.
     * modifiedAppointmentTime is not consulted. With movedDown true and a null pushedDownTime, the
     * equals call throws NullPointerException.
     */
    public Date getCurrentAppointmentTime() {
        return movedDown && !pushedDownTime.equals(INVALID_DATE) ? pushedDownTime : originalAppointmentTime;
    }

    public boolean isReserved() {
        return reserved;
    }

    /**
     * Copies qs first when it is non-null, then overwrites the five given fields, so the arguments
     * win over the values in qs. With a null qs only these five fields change and all others keep
     * their current values.
     */
    public void copy(QueueSlot qs, boolean newCheckedIn, long newModifiedAppointmentDuration, int newConsultationType, int newUserId, int newServiceId) {
        if (qs != null) {
            copy(qs);
        }

        checkedIn = newCheckedIn;
        modifiedAppointmentDuration = newModifiedAppointmentDuration;
        consultationType = newConsultationType;
        serviceId = newServiceId;
        userId = newUserId;
    }

    /**
     * True for a slot flagged reserved as well as for one whose status code is RESERVED (10).
     */
    public boolean isReservedSlot() {
        return reserved || slotStatus == SLOT_STATUS_RESERVED;
    }

    /**
     * True when either status is NOT_DONE (0). Example: billing 0 with payment 1 gives true, while
     * billing 1 with payment -1 gives false, because -1 is the invalid value rather than not-done.
     */
    public boolean hasBillPending() {
        return paymentStatus == PWRCON_PAYMENT_STATUS_NOT_DONE || getBillingStatus() == PWRCON_BILLING_STATUS_NOT_DONE;
    }

    /**
     * Uses the same five statuses as canCheckIn but without its checked-in and date conditions, so
     * a checked-in BOOKED slot can still be modified.
     */
    public boolean canModify() {
        return slotStatus == SLOT_STATUS_BOOKED || slotStatus == SLOT_STATUS_WAIT_LISTED ||
                slotStatus == SLOT_STATUS_NOTIFIED_NEXT || slotStatus == SLOT_STATUS_RESERVED ||
                slotStatus == SLOT_STATUS_SUSPENDED;
    }
}
