/*
 * Request to block a time range in a queue. Its one constructor passes the eight common
 * appointment values to the base request and stores the block-specific ones: the range bounds, an
 * action type, whether existing appointments are cancelled, a reason and the acting user.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class BlockAppointmentRequest extends BaseAppointmentRequest {
    public Date fromTime;
    public Date toTime;
    public int actionType;
    public boolean cancelAppointments;
    public String reason;
    public int actionByUserId;

    /**
     * Every value is stored exactly as passed in. Nothing checks that fromTime is before toTime,
     * or that reason is non-null. The base-class arguments come first and in the base order, so
     * callers must keep that sequence.
     */
    public BlockAppointmentRequest(Date appointmentDate,
                                   int practiceId,
                                   int sessionId,
                                   int queueId,
                                   int bookedForUserId,
                                   int slotUniqueId,
                                   Date queueLastUpdatedTime,
                                   int languageId,
                                   Date fromTime,
                                   Date toTime,
                                   int actionType,
                                   boolean cancelAppointments,
                                   String reason,
                                   int actionByUserId
    ) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.actionType = actionType;
        this.cancelAppointments = cancelAppointments;
        this.reason = reason;
        this.actionByUserId = actionByUserId;
    }
}
