/*
 * Kiosk booking request that adds no fields or behaviour of its own; it forwards every booking
 * argument unchanged to the shared request constructor.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.dto;

import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class KioskBookAppointmentRequest extends BookAppointmentRequest {
    /**
     * Arguments must keep exactly the parent's order; many are adjacent ints, so swapping a pair
     * such as practiceId and sessionId still compiles but sends wrong values.
     */
    public KioskBookAppointmentRequest(int doctorUserId, Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, long appointmentDuration, int appointmentTypeId, boolean checkedIn, Date queueLastUpdatedTime, int languageId, int bookedByUserId, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId, boolean bookOrWaitList, int numberOfAppointments, int bookChannel, BookAppointmentDialogResult result) {
        super(doctorUserId, appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, appointmentDuration, appointmentTypeId, checkedIn, queueLastUpdatedTime, languageId, bookedByUserId, serviceId, serviceName, bookedByFlag, familyHeadUserId, bookOrWaitList, numberOfAppointments, bookChannel, result);
    }
}
