/*
 * Plain request for a queue message with public fields and no base class or constructor, so
 * callers fill each field directly.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class SetQueueMessageRequest {

    public int practiceId;
    public Date appointmentDate;
    public int sessionId;
    public int queueId;
    public int languageId;
    public String message;
    public int messageValidity;
    public int actionByUserId;
}
