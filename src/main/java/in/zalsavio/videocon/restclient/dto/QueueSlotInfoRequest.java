/*
 * Request built in one step: the constructor sets the slot plus the practice, queue and session
 * ids, all as public fields that stay editable afterwards.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.QueueSlot;

public class QueueSlotInfoRequest extends BaseRequest {
    public QueueSlot queueSlot;
    public int practiceId;
    public int queueId;
    public int sessionId;

    public QueueSlotInfoRequest(QueueSlot queueSlot, int practiceId, int queueId, int sessionId) {
        this.queueSlot = queueSlot;
        this.practiceId = practiceId;
        this.queueId = queueId;
        this.sessionId = sessionId;
    }
}
