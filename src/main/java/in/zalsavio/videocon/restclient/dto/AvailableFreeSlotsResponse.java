/*
 * Response holding a package-private list of QueueSlot. The accessors are named for
 * availableQueueSlots while the field is queueSlots. The getter returns null when nothing was set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.QueueSlot;

import java.util.List;

public class AvailableFreeSlotsResponse extends BaseResponse {


    List<QueueSlot> queueSlots;

    public List<QueueSlot> getAvailableQueueSlots() {
        return queueSlots;
    }

    public void setAvailableQueueSlots(List<QueueSlot> queueSlots) {
        this.queueSlots = queueSlots;
    }
}
