/*
 * Request describing an incoming SMS: the numbers it came to and from, its text, a suggested
 * patient name, applicable practice ids as a single string, and a default practice and queue.
 */
package in.zalsavio.videocon.restclient.dto;

public class ConverseProcessSmsRequest {
    public String receivedOnMobileNumber;
    public String receivedFromMobileNumber;
    public String suggestedPatientName;
    public String inputText;
    public String applicablePracticeIds;
    public int defaultSmsPracticeId;
    public int defaultSmsQueueId;
}
