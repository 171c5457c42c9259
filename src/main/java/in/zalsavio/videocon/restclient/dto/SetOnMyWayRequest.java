/*
 * Request setting the on-my-way flag for the slot identified by the eight values handed to the
 * superclass constructor.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class SetOnMyWayRequest extends BaseAppointmentRequest {
    public boolean onMyWay;

    public SetOnMyWayRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, boolean onMyWay) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);

        this.onMyWay = onMyWay;
    }
}
