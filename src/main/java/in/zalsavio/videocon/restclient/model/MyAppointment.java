/*
 * Appointment record that joins a queue slot, the user, the date, the enterprise, the queue and
 * session details. Its transient fields hold booking context that serializers honouring that
 * modifier leave out. The three copy methods split the fields: copy takes the persistent ones,
 * copyTemp takes the transient booking context, and copyBuffer takes nearly all of them with fresh
 * lists.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAppointment {

    public QueueSlot queueSlot;
    public User userInfo;
    public Date appointmentDate;
    public int enterpriseId;
    public int queueId;


    public transient boolean billPending = false;
    public transient List<User> bookedUsers;
    public transient List<QueueSlot> bookedQueueSlots;
    public transient int numberAhead;
    public transient int freeSlotsAhead;
    public transient int waitListedAhead;


    public int sessionId;
    public int sessionStatus;
    public String message;
    public int messageValidity;
    public boolean messageSetFlag;

    /**
     * Shares references instead of copying them. sessionStatus and billPending are not copied, and
     * a null argument throws NullPointerException.
     */
    public void copy(MyAppointment appointment) {
        queueSlot = appointment.queueSlot;
        userInfo = appointment.userInfo;
        appointmentDate = appointment.appointmentDate;
        enterpriseId = appointment.enterpriseId;
        queueId = appointment.queueId;
        sessionId = appointment.sessionId;
        message = appointment.message;
        messageValidity = appointment.messageValidity;
        messageSetFlag = appointment.messageSetFlag;
    }

    /**
     * Copies only the transient booking context and shares the list references with the source;
     * billPending keeps its current value.
     */
    public void copyTemp(MyAppointment appointment) {
        bookedQueueSlots = appointment.bookedQueueSlots;
        bookedUsers = appointment.bookedUsers;
        numberAhead = appointment.numberAhead;
        freeSlotsAhead = appointment.freeSlotsAhead;
        waitListedAhead = appointment.waitListedAhead;
    }

    public void copyBuffer(MyAppointment appointment) {
        // Unlike copy and copyTemp, a null source leaves this object unchanged.
        if(appointment==null) return;

        queueSlot = appointment.queueSlot;
        userInfo = appointment.userInfo;
        appointmentDate = appointment.appointmentDate;
        enterpriseId = appointment.enterpriseId;
        queueId = appointment.queueId;
        sessionId = appointment.sessionId;
        message = appointment.message;
        messageValidity = appointment.messageValidity;
        messageSetFlag = appointment.messageSetFlag;
        numberAhead = appointment.numberAhead;
        freeSlotsAhead = appointment.freeSlotsAhead;
        waitListedAhead = appointment.waitListedAhead;
        // Both lists start empty, so they are never null after this call, even when the source
        // lists are null or empty.
        bookedQueueSlots = new ArrayList<>();
        bookedUsers = new ArrayList<>();
        if(appointment.bookedUsers!=null && appointment.bookedUsers.size()>0){
            // A new list is filled so that later adds or removes here leave the source's list
            // untouched; the User objects themselves are still shared.
            List<User> bookedUsers = new ArrayList<>();
            bookedUsers.addAll(appointment.bookedUsers);
            this.bookedUsers = bookedUsers;
        }
        if(appointment.bookedQueueSlots!=null && appointment.bookedQueueSlots.size()>0){
            List<QueueSlot> bookedQueueSlots = new ArrayList<>();
            bookedQueueSlots.addAll(appointment.bookedQueueSlots);
            this.bookedQueueSlots = bookedQueueSlots;
        }
    }
}
