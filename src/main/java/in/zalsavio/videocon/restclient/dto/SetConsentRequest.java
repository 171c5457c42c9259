/*
 * Request recording a consent choice, its type and its id for the slot named by the superclass
 * values.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class SetConsentRequest extends BaseAppointmentRequest {
    public boolean consent;
    public int consentType;
    public int consentId;

    /**
     * Parameters take consentType before consent, which differs from the field order, so callers
     * must keep that order.
     */
    public SetConsentRequest(Date appointmentDate, int practiceId, int sessionId, int queueId, int bookedForUserId, int slotUniqueId, Date queueLastUpdatedTime, int languageId, int consentType, boolean consent, int consentId) {
        super(appointmentDate, practiceId, sessionId, queueId, bookedForUserId, slotUniqueId, queueLastUpdatedTime, languageId);
        this.consent = consent;
        this.consentType = consentType;
        this.consentId = consentId;
    }
}
