/*
 * Holds a list of shared record uuids and a queue id.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class PhrSendRecordRequest {
    public List<String> sharedRecordUuids;
    public int queueId;
}
