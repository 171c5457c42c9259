/*
 * Extends BaseAppointmentRequest with one package-private field, servicedByUserId. The constructor
 * passes the eight shared appointment arguments on in the same order and stores the last one
 * itself.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class PickAppointmentRequest extends BaseAppointmentRequest {
    int servicedByUserId;

    public PickAppointmentRequest(Date appointmentDate, int enterpriseId, int bookingSessionId, int queueId, int bookedForUserId, int slotUniqueId, Date regQueueLastUpdationTime, int languageId, int servicedByUserId)
    {
        super(appointmentDate, enterpriseId, bookingSessionId, queueId, bookedForUserId, slotUniqueId, regQueueLastUpdationTime, languageId);
        this.servicedByUserId = servicedByUserId;
    }
}
