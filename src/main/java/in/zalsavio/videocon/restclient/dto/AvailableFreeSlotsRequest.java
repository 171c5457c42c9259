/*
 * Request whose six fields are package-private with no accessors. Code outside this package can
 * therefore set them only through the constructor, and can read them back only by reflection.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class AvailableFreeSlotsRequest extends BaseRequest {

    Date appointmentDate;
    int practiceId;
    int sessionId;
    int queueId;
    int serviceId;
    long requiredSlotDuration;

    public AvailableFreeSlotsRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int serviceId, long requiredSlotDuration) {
        this.appointmentDate = appointmentDate;
        this.practiceId = practiceId;
        this.sessionId = sessionId;
        this.queueId = queueId;
        this.serviceId = serviceId;
        this.requiredSlotDuration = requiredSlotDuration;
    }
}
