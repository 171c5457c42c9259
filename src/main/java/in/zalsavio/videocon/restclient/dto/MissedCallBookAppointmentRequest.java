/*
 * Describes a missed call to book an appointment from: caller and called numbers, applicable
 * practices, a suggested patient name and a default SMS practice and queue.
 */
package in.zalsavio.videocon.restclient.dto;

public class MissedCallBookAppointmentRequest {
    public String receivedFromMobileNumber;
    public String receivedOnMobileNumber;
    public String applicablePracticeIds;
    public String suggestedPatientName;
    public int defaultSmsPracticeId;
    public int defaultSmsQueueId;
}
