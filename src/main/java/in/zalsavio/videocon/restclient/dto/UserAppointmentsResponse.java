/*
 * Response listing a user's appointments with their practices, appointment dates and groups, plus
 * an unread notification count that is 0 when absent.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.GroupMembers;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;

import java.util.Date;
import java.util.List;

public class UserAppointmentsResponse extends BaseResponse {

    public List<MyAppointment> myAppointments;
    public List<Practice> practices;
    public List<Date> appointmentDates;
    public List<GroupMembers> groups;
    public int unreadNotifications;

}
