/*
 * Request toggling auto check-in for the slot named by the eight values passed to the superclass.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class SetAutoCheckInRequest extends BaseAppointmentRequest {
    /**
     * Package-private with no accessor, so outside this package it can be set only through the
     * constructor.
     */
    boolean autoCheckIn;

    public SetAutoCheckInRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId,
                                 boolean autoCheckIn) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.autoCheckIn = autoCheckIn;
    }
}
