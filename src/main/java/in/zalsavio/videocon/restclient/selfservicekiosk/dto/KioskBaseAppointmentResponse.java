/*
 * Extends the shared appointment response with kiosk login and queue slot data.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.dto;

import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.model.QueueSlot;

import java.util.List;

public class KioskBaseAppointmentResponse extends BaseAppointmentResponse {

    /**
     * Transient, so Java serialization skips it.
     */
    public transient String loginId;

    public transient List<QueueSlot> appointmentQueueSlots;

}
