/*
 * Cancellation request that passes the eight common appointment values to the base request. It
 * adds package-private ids for the cancelling user and the related bill, which are set only by the
 * constructor.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class CancelAppointmentRequest extends BaseAppointmentRequest {
    int cancelledByUserId;
    int billId;

    public CancelAppointmentRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, int cancelledByUserId, int billId) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.cancelledByUserId = cancelledByUserId;
        this.billId = billId;
    }
}
