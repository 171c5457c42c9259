/*
 * Identifies one practice, queue and session together with an appointment date.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class OnDemandMessagingPracticeQueueSession {
    public int practiceId;

    public int queueId;

    public int sessionId;

    public Date appointmentDate;
}
