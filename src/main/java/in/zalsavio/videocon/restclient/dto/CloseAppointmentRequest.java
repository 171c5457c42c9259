/*
 * Request to close an appointment. It passes the eight common appointment values to the base
 * request and adds the id of the user who serviced it and an optional follow-up date.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class CloseAppointmentRequest extends BaseAppointmentRequest {
    /**
     * servicedByUserId is package-private with no accessor, so only the constructor sets it and
     * only code in this package reads it.
     */
    int servicedByUserId;

    public Date followUpDate;

    /**
     * followUpDate is stored as given and may be null. The base-class arguments come first in base
     * order.
     */
    public CloseAppointmentRequest(Date appointmentDate,
                                   int practiceId,
                                   int sessionId,
                                   int queueId,
                                   int bookedForUserId,
                                   int slotUniqueId,
                                   Date queueLastUpdatedTime,
                                   int languageId,
                                   int servicedByUserId, Date followUpDate) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime,languageId);
        this.servicedByUserId = servicedByUserId;
        this.followUpDate = followUpDate;
    }
}
