/*
 * Request to revoke a booked slot. It carries its own date, practice, queue, session and slot id
 * plus the booking user, instead of taking them from BaseAppointmentRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class RevokeAppointmentRequest extends BaseRequest {
    public Date appointmentDate;
    public int practiceId;
    public int queueId;
    public int sessionId;
    public int slotUniqueId;
    public int bookedByUserId;

    public RevokeAppointmentRequest(Date appointmentDate, int practiceId, int queueId, int sessionId, int slotUniqueId, int bookedByUserId) {
        this.appointmentDate = appointmentDate;
        this.practiceId = practiceId;
        this.queueId = queueId;
        this.sessionId = sessionId;
        this.slotUniqueId = slotUniqueId;
        this.bookedByUserId = bookedByUserId;
    }
}
