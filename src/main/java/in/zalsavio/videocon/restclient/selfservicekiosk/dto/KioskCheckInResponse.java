/*
 * Adds the booked-for user ids to the kiosk appointment response fields.
 */
package in.zalsavio.videocon.restclient.selfservicekiosk.dto;

import java.util.List;

public class KioskCheckInResponse extends KioskBaseAppointmentResponse {

    public List<Integer> bookedForUserIds;
}
