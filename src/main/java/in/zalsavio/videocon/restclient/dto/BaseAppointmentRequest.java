/*
 * BaseRequest subclass with eight public fields: appointment date, practice, session, queue,
 * booked-for user and slot ids, a queue last-updated time and a language id. The constructor sets
 * every field. Only slotUniqueId and queueLastUpdatedTime have setters, though all fields are
 * public and can be written directly.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class BaseAppointmentRequest extends BaseRequest {
    public Date appointmentDate;
    public int practiceId;
    public int sessionId;
    public int queueId;
    public int bookedForUserId;
    public int slotUniqueId;
    public Date queueLastUpdatedTime;
    public int languageId;

    public BaseAppointmentRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId) {
        this.appointmentDate = appointmentDate;
        this.practiceId = practiceId;
        this.sessionId = sessionId;
        this.queueId = queueId;
        this.bookedForUserId = bookedForUserId;
        this.slotUniqueId = slotUniqueId;
        this.queueLastUpdatedTime = queueLastUpdatedTime;
        this.languageId = languageId;
    }

    public void setSlotUniqueId(int slotUniqueId) {
        this.slotUniqueId = slotUniqueId;
    }

    public void setQueueLastUpdatedTime(Date queueLastUpdatedTime) {
        this.queueLastUpdatedTime = queueLastUpdatedTime;
    }
}
