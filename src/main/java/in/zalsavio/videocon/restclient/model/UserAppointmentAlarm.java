/*
 * Holds one appointment alarm, with ids for user, slot, enterprise and queue plus a time, and
 * copies itself field by field.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class UserAppointmentAlarm {

    public int id;

    public int userId;

    public int slotId;

    public int enterpriseId;

    public int queueId;

    public Date time;

    /**
     * The argument must be non-null because it is read directly, and time is shared by reference
     * rather than duplicated.
     */
    public void copy(UserAppointmentAlarm userAppointmentAlarm) {
        this.id = userAppointmentAlarm.id;
        this.userId = userAppointmentAlarm.userId;
        this.slotId = userAppointmentAlarm.slotId;
        this.enterpriseId = userAppointmentAlarm.enterpriseId;
        this.queueId = userAppointmentAlarm.queueId;
        this.time = userAppointmentAlarm.time;
    }
}
