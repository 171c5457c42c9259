/*
 * Request naming the practice, session, queue, language, acting user and date whose queue message
 * is cleared.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class ClearQueueMessageRequest {

    public int practiceId;
    public int sessionId;
    public int queueId;
    public int languageId;
    public int actionByUserId;
    public Date appointmentDate;

}
