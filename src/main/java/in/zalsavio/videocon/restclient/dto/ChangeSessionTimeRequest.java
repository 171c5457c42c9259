/*
 * Plain request giving a practice, session, queue and language, the new session start and end
 * times, the acting user and the date.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class ChangeSessionTimeRequest {
    public int practiceId;
    public int sessionId;
    public int queueId;
    public int languageId;
    public Date sessionStartTime;
    public Date sessionEndTime;
    public int actionByUserId;
    public Date appointmentDate;
}
