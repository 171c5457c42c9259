/*
 * Carries the fields of an appointment edit request. It can also prefill its booking flags, sales
 * channel, billing, consulting doctor and check-in ids from a booking dialog result.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class EditAppointmentRequest extends BaseRequest {
    public boolean checkedIn;
    public int queueId;
    public int sessionId;
    public Date appointmentDate;
    public int practiceId;
    public Date queueLastUpdatedTime;
    public int appointmentTypeId;
    public int slotUniqueId;
    public boolean newPatient;
    public boolean vip;
    public boolean reviewVisit;
    public long changedAppointmentDuration;
    public int changedUserId;
    public int changedServiceId;
    public String changedServiceName;
    public int salesChannelId;
    public int salesChannelCategoryId;
    public int billPayerId;
    public int billingQueueId;
    public int consultingDoctorId;
    public int languageId;
    public int checkInQueueId;
    public int checkInSessionId;

    public EditAppointmentRequest() {
    }

    /**
     * Copies ten values from the dialog result. payerId becomes billPayerId and consultantDoctorId
     * becomes consultingDoctorId. Queue, session, date, practice, language and the changed-value
     * fields keep their defaults, and the caller must set them before sending.
     */
    public EditAppointmentRequest(BookAppointmentDialogResult bookAppointmentDialogResult) {
        // A null result leaves every field at its Java default (false, 0 or null), so the request
        // is still built, just empty.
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

}
