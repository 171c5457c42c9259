/*
 * Adds a package-private primaryUserId to RegisterAndBookRequest; the constructor forwards every
 * other argument to the parent and keeps only that id.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class RegisterFamilyAndBookRequest extends RegisterAndBookRequest{

    /**
     * No accessor is declared for this field, so it is read through the field itself from within
     * the package.
     */
    int primaryUserId;

    /**
     * The parameters match the parent constructor except that primaryUserId is inserted between
     * waitListed and patientId. That id is dropped from the forwarded list, which must keep the
     * parent's order, with patientId right after waitListed.
     */
    public RegisterFamilyAndBookRequest(int doctorUserId, Date appointmentDate, int practiceId, int sessionId,
                                        int queueId, int bookedForUserId, int slotUniqueId, long appointmentDuration,
                                        int appointmentTypeId, boolean checkedIn, Date queueLastUpdatedTime, int languageId,
                                        int bookedByUserId, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId,
                                        int loginTypeId, String loginId, int onBehalfOfUserId, boolean waitListed,
                                        int primaryUserId, String patientId, boolean bookOrWaitList, int numberOfAppointments, int bookChannel, BookAppointmentDialogResult result) {
        super(doctorUserId, appointmentDate, practiceId, sessionId, queueId, bookedForUserId,
                slotUniqueId, appointmentDuration, appointmentTypeId, checkedIn, queueLastUpdatedTime, languageId,
                bookedByUserId, serviceId, serviceName, bookedByFlag, familyHeadUserId,
                loginTypeId, loginId, onBehalfOfUserId, waitListed, patientId, bookOrWaitList, numberOfAppointments, bookChannel, result);
        this.primaryUserId = primaryUserId;
    }
}
