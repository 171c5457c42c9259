/*
 * Carries a reschedule: the requesting user and user type, the practice, queue, session and date,
 * and the source and target slot ids.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class RescheduleAppointmentRequest extends BaseRequest {
    public int requesterUserId;
    public int requesterUserTypeId;

    public int queueId;
    public int practiceId;
    public Date appointmentDate;
    public int sessionId;
    public int rescheduleFromSlotId;
    public int rescheduleToSlotId;

}
