/*
 * Groups a date's appointments with practices; copyMyAppointments stores both list references as
 * given, so later edits to those lists show here.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class MyAppointmentsByDate {
    public Date date;

    public List<MyAppointment> myAppointments;

    public List<Practice> practices;

    public void copyMyAppointments(List<MyAppointment> appointments, List<Practice> practices)
    {
        myAppointments = appointments;
        this.practices = practices;
    }
}
