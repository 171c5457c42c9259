/*
 * Request moving an appointment. The first eight constructor values name the current slot and go
 * to the superclass, and the last seven name the destination.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class TransferRequest extends BaseAppointmentRequest {

    /**
     * Package-private with no accessors, so outside this package these fields are set only through
     * the constructor.
     */
    Date transferToAppointmentDate;
    int transferToEnterpriseId;
    int transferToSessionId;
    int transferToQueueId;
    String transferToServiceName;
    int transferToSlotId;
    long transferToRequiredDuration;

    /**
     * Argument order matters. Several adjacent ints, such as the destination session, queue and
     * slot ids, compile in any order but would target the wrong place.
     */
    public TransferRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, Date transferToAppointmentDate, int transferToEnterpriseId, int transferToSessionId, int transferToQueueId, String transferToServiceName, int transferToSlotId, long transferToRequiredDuration) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);

        this.transferToAppointmentDate = transferToAppointmentDate;
        this.transferToEnterpriseId = transferToEnterpriseId;
        this.transferToSessionId = transferToSessionId;
        this.transferToQueueId = transferToQueueId;
        this.transferToServiceName = transferToServiceName;
        this.transferToSlotId = transferToSlotId;
        this.transferToRequiredDuration = transferToRequiredDuration;
    }
}
