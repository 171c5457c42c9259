/*
 * Request that marks a queue as running late. On top of the slot fields passed to the superclass,
 * it adds an estimated time, whether patients are notified, a reason and the acting user.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class RunningLateRequest extends BaseAppointmentRequest {

    public Date eta;
    public boolean notifyPatients;
    public int actionByUserId;
    public String reason;

    public RunningLateRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, Date eta, boolean notifyPatients, int actionByUserId, String reason) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);

        this.eta = eta;
        this.notifyPatients = notifyPatients;
        this.actionByUserId = actionByUserId;
        this.reason = reason;
    }
}
