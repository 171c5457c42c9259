/*
 * Extends BaseAppointmentResponse with a Form named demography and a boolean demographyCompleted,
 * which is false unless set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Form;

public class AppointmentCheckInResponse
        extends BaseAppointmentResponse {

    public Form demography;

    public boolean demographyCompleted;


}
