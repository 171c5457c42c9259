/*
 * Builds the request to reserve a slot. The eight values that name the slot go to the superclass
 * constructor, the booking details are copied as given, and optional choices come from a dialog
 * result.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class ReserveSlotAppointmentRequest extends BaseAppointmentRequest {

    public long appointmentDuration;
    public int appointmentTypeId;
    public boolean checkedIn;
    public int serviceId;
    public String serviceName;
    public String caption;
    public int actionByUserId;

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
     * Argument order matters here. The first eight arguments go to the superclass, so swapping two
     * ints such as sessionId and queueId still compiles but sends the wrong ids.
     */
    public ReserveSlotAppointmentRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, long appointmentDuration, int appointmentTypeId, boolean checkedIn, int serviceId, String serviceName, String caption,int actionByUserId, BookAppointmentDialogResult dialogResult) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.appointmentDuration = appointmentDuration;
        this.appointmentTypeId = appointmentTypeId;
        this.checkedIn = checkedIn;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.caption = caption;
        this.actionByUserId = actionByUserId;

        // With a null dialog result, the ten fields below keep their Java defaults: false for the
        // flags and 0 for the ids. Note that payerId maps to billPayerId and consultantDoctorId
        // maps to consultingDoctorId.
        if (dialogResult != null) {
            newPatient = dialogResult.newPatient;
            vip = dialogResult.vip;
            reviewVisit = dialogResult.reviewVisit;
            salesChannelId = dialogResult.salesChannelId;
            salesChannelCategoryId = dialogResult.salesChannelCategoryId;
            billPayerId = dialogResult.payerId;
            billingQueueId = dialogResult.billingQueueId;
            consultingDoctorId = dialogResult.consultantDoctorId;

            checkInQueueId = dialogResult.checkInQueueId;
            checkInSessionId = dialogResult.checkInSessionId;
        }
    }
}
