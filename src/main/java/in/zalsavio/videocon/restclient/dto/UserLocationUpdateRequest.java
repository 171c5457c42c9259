/*
 * Request data for a location update tied to a doctor, practice, session, queue slot and
 * appointment date.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class UserLocationUpdateRequest extends BaseRequest {
    public int doctorUserId;
    public int userId;
    public int practiceId;
    public float accuracy;
    public int sessionId;
    /**
     * Coordinates and distance stay 0 unless the caller sets them.
     */
    public double currentLat = 0;
    public double currentLong = 0;
    public String currentLocation;
    public long currentETA;
    public int languageId;
    public double currentDistance = 0;
    public Date appointmentDate;
    public int queueId;
    public int slotUniqueId;

}
