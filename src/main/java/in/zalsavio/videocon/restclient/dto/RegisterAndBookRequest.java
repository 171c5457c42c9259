/*
 * Extends BookAppointmentRequest with patient id, first, middle and last names, login type and id,
 * an on-behalf-of user and a wait-list flag. The constructor passes the booking arguments straight
 * to the superclass and then stores five of its own values.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;

import java.util.Date;

public class RegisterAndBookRequest extends BookAppointmentRequest{

    /**
     * All fields are public, so the getters and setters below are a second way to reach the same
     * values.
     */
    public String patientId;
    public String firstName;
    public String middleName;
    public String lastName;
    public int onBehalfOfUserId;
    public int loginTypeId;
    public String loginId;
    public boolean waitListed;

    /**
     * The parameter order differs from the superclass call: loginTypeId through patientId sit
     * between familyHeadUserId and bookOrWaitList. They are left out of the forwarded list, and
     * waitListed is stored here separately from bookOrWaitList, which goes to the superclass.
     */
    public RegisterAndBookRequest(int doctorUserId, Date appointmentDate, int practiceId, int sessionId, int queueId,
                                  int bookedForUserId, int slotUniqueId, long appointmentDuration, int appointmentTypeId,
                                  boolean checkedIn, Date queueLastUpdatedTime, int languageId,
                                  int bookedByUserId, int serviceId, String serviceName, int bookedByFlag, int familyHeadUserId,
                                  int loginTypeId, String loginId, int onBehalfOfUserId, boolean waitListed, String patientId
                , boolean bookOrWaitList, int numberOfAppointments, int bookChannel, BookAppointmentDialogResult result) {
        super(doctorUserId, appointmentDate, practiceId, sessionId, queueId, bookedForUserId,
                slotUniqueId, appointmentDuration, appointmentTypeId, checkedIn, queueLastUpdatedTime, languageId,
                bookedByUserId, serviceId, serviceName, bookedByFlag, familyHeadUserId, bookOrWaitList, numberOfAppointments, bookChannel, result);
        // The first, middle and last names are not constructor arguments, so they stay null until
        // their setters run.
        this.loginTypeId = loginTypeId;
        this.loginId = loginId;
        this.onBehalfOfUserId = onBehalfOfUserId;
        this.waitListed = waitListed;
        this.patientId = patientId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isWaitListed() {
        return waitListed;
    }

    public void setWaitListed(boolean waitListed) {
        this.waitListed = waitListed;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
