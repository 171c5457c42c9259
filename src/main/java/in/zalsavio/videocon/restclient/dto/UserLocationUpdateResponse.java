/*
 * Response data that echoes a location update: the user, practice, doctor, session, queue and slot
 * ids, with coordinates, accuracy, place text, ETA and distance.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class UserLocationUpdateResponse extends BaseResponse {
    public int userId;
    public int practiceId;
    public int doctorUserId;
    public float accuracy;
    public double currentLat;
    public double currentLong;
    public String currentLocation;
    public long currentETA;
    public int sessionId;
    public double currentDistance;
    public Date appointmentDate;
    public int queueId;
    public int slotUniqueId;

}
