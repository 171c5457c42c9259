/*
 * Public mutable fields identify the login, practice, session and queue for a check-in; callers
 * set them directly before sending.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.dto;

import in.zalsavio.videocon.restclient.dto.BaseRequest;

import java.util.Date;

public class KioskCheckInRequest extends BaseRequest {

    public String loginId;

    public int sessionId;

    public int practiceId;

    public int queueId;

    public Date appointmentDate;

    public int loginTypeId;

    public Date queueLastUpdatedTime;

    public int languageId;
}
