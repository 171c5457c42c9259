/*
 * Request for booking an appointment, built entirely in its constructor. The eight
 * slot-identifying values go to the base appointment request. Booking details such as doctor,
 * duration, type, service, booker and wait-list choice are stored on this object. Visit attributes
 * from an optional dialog result are copied one by one. If no dialog result is given, those
 * attributes keep Java defaults of false and 0. Three setters let a caller revise duration, type
 * and the book-or-wait-list choice after construction.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class BookAppointmentRequest extends BaseAppointmentRequest {
    public int doctorUserId;
    public long appointmentDuration;
    public int appointmentTypeId;
    public boolean checkedIn;
    public int bookedByUserId;
    public int serviceId;
    public String serviceName;
    public int bookedByFlag;
    public int familyHeadUserId;
    public boolean bookOrWaitList;
    public int numberOfAppointments;
    /**
     * bookChannel has no access modifier and no accessor. Only the constructor sets it, and only
     * code in this package can read it directly.
     */
    int bookChannel;

    //copied from BookAppointmentDialogResult
    //as it is and sent to server.
    public boolean newPatient;
    public boolean vip;
    public boolean reviewVisit;
    public int salesChannelId;
    public int salesChannelCategoryId;
    public int billPayerId;
    public int billingQueueId;
    public int consultingDoctorId;
    public int checkInQueueId;
    public int checkInSessionId;

    /**
     * doctorUserId comes first, ahead of the date, which differs from the base-class order. Many
     * int parameters sit side by side, so a swapped pair still compiles and silently sends the
     * wrong ids.
     */
    public BookAppointmentRequest(int doctorUserId, Date appointmentDate,
                                  int practiceId,
                                  int sessionId,
                                  int queueId,
                                  int bookedForUserId,
                                  int slotUniqueId,
                                  long appointmentDuration,
                                  int appointmentTypeId,
                                  boolean checkedIn,
                                  Date queueLastUpdatedTime,
                                  int languageId,
                                  int bookedByUserId,
                                  int serviceId,
                                  String serviceName,
                                  int bookedByFlag,
                                  int familyHeadUserId,
                                  boolean bookOrWaitList,
                                  int numberOfAppointments,
                                  int bookChannel,
                                  BookAppointmentDialogResult bookAppointmentDialogResult
    ) {
        // The base request must be initialized before any field here is assigned, which Java
        // enforces by making super the first statement.
        super(appointmentDate,
                practiceId,
                sessionId,
                queueId,
                bookedForUserId,
                slotUniqueId,
                queueLastUpdatedTime,
                languageId);

        this.doctorUserId = doctorUserId;
        this.appointmentDuration = appointmentDuration;
        this.appointmentTypeId = appointmentTypeId;
        this.checkedIn = checkedIn;
        this.bookedByUserId = bookedByUserId;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.bookedByFlag = bookedByFlag;
        this.familyHeadUserId = familyHeadUserId;
        this.bookOrWaitList = bookOrWaitList;
        this.numberOfAppointments = numberOfAppointments;
        this.bookChannel = bookChannel;

        // A null dialog result is allowed and leaves these ten fields at false or 0. Two fields
        // are renamed while copying: payerId becomes billPayerId and consultantDoctorId becomes
        // consultingDoctorId. Code matching fields by name across the two classes must account for
        // this.
        if (bookAppointmentDialogResult != null) {
            this.newPatient = bookAppointmentDialogResult.newPatient;
            this.vip = bookAppointmentDialogResult.vip;
            this.reviewVisit = bookAppointmentDialogResult.reviewVisit;
            this.salesChannelId = bookAppointmentDialogResult.salesChannelId;
            this.salesChannelCategoryId = bookAppointmentDialogResult.salesChannelCategoryId;
            this.billPayerId = bookAppointmentDialogResult.payerId;
            this.billingQueueId = bookAppointmentDialogResult.billingQueueId;
            this.consultingDoctorId = bookAppointmentDialogResult.consultantDoctorId;
            this.checkInQueueId = bookAppointmentDialogResult.checkInQueueId;
            this.checkInSessionId = bookAppointmentDialogResult.checkInSessionId;
        }
    }

    /**
     * Duration, type and bookOrWaitList are the only booking values with setters. They can be
     * changed after construction without rebuilding the whole request.
     */
    public void setAppointmentDuration(long appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }

    public void setAppointmentTypeId(int appointmentTypeId) {
        this.appointmentTypeId = appointmentTypeId;
    }

    public void setBookOrWaitList(boolean bookOrWaitList) {
        this.bookOrWaitList = bookOrWaitList;
    }
}
