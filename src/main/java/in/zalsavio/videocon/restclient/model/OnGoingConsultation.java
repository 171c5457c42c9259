/*
 * Tracks a consultation under way at one practice, queue and session, with the slot notified as
 * next and the slot now in consultation.
 */
package in.zalsavio.videocon.restclient.model;

public class OnGoingConsultation {

    public String practiceName;
    public int practiceId;
    public String queueName;
    public int queueId;
    public int sessionId;
    public QueueSlot notifiedNextQueueSlot;
    public QueueSlot inConsultationQueueSlot;

    /**
     * Overwrites every field from the argument; both slot fields end up referring to the same
     * QueueSlot objects.
     */
    public void copy(OnGoingConsultation consultation) {
        practiceId = consultation.practiceId;
        queueId = consultation.queueId;
        sessionId = consultation.sessionId;
        practiceName = consultation.practiceName;
        queueName = consultation.queueName;
        notifiedNextQueueSlot = consultation.notifiedNextQueueSlot;
        inConsultationQueueSlot = consultation.inConsultationQueueSlot;
    }
}
