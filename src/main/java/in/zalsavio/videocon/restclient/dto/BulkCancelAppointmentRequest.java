/*
 * Request to cancel appointments across a time range in a queue. Its one constructor passes the
 * eight common appointment values to the base request and stores the range bounds, an action type,
 * whether the cancelled period is also blocked, a reason and the acting user.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class BulkCancelAppointmentRequest extends BaseAppointmentRequest {
    public Date fromTime;
    public Date toTime;
    public int actionType;
    public boolean blockCancelledPeriod;
    public String reason;
    public int actionByUserId;

    /**
     * Every value is stored as passed, with no check that fromTime precedes toTime and no null
     * check on the dates or reason. The base-class arguments come first in base order, and the
     * range-specific ones follow.
     */
    public BulkCancelAppointmentRequest(Date appointmentDate,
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
                                        boolean blockCancelledPeriod,
                                        String reason,
                                        int actionByUserId
    ) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.actionType = actionType;
        this.blockCancelledPeriod = blockCancelledPeriod;
        this.reason = reason;
        this.actionByUserId = actionByUserId;
    }
}
