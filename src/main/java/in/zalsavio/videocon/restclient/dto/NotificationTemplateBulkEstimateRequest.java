/*
 * Asks for an estimate of a bulk send of one notification template to a target group. The request
 * narrows the group by age, gender, religion and appointment-date settings, a doctor, the chosen
 * channels and practice queue sessions.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.OnDemandMessagingPracticeQueueSession;

import java.util.Date;
import java.util.List;

public class NotificationTemplateBulkEstimateRequest extends BaseRequest {
    public int notificationTemplateId;
    public int languageId;
    public int targetGroupId;
    /**
     * The flag and range fields are plain ints, so any that are left unset are sent as 0.
     */
    public int demographyAgeFlag ;
    public int demographyMinAge;
    public int demographyMaxAge ;
    public int demographyGenderFlag;

    public int demographyReligionFlag;
    public int appointmentDateFlag;


    public int doctorUserId;
    /**
     * The appointment window dates are object fields and stay null unless set.
     */
    public Date appointmentStartDate;
    public Date appointmentEndDate;
    public boolean allChannels;
    /**
     * Holds boxed Integers and stays null unless assigned; it sits beside the allChannels boolean.
     */
    public List<Integer> notificationChannelIds;
    public List<OnDemandMessagingPracticeQueueSession> practiceQueueSessions;
}
