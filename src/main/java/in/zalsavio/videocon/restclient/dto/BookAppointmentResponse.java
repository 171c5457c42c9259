/*
 * Response to a booking that adds a demography form and an on-behalf-of user id to the base
 * appointment response. It overrides the doctor and booked-for accessors so they read and write
 * the inherited fields directly.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Form;

public class BookAppointmentResponse extends BaseAppointmentResponse {
    public Form demography;

    @Override
    public int getDoctorUserId() {
        return doctorUserId;
    }

    @Override
    public void setDoctorUserId(int doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    @Override
    public int getBookedForUserId() {
        return bookedForUserId;
    }

    @Override
    public void setBookedForUserId(int bookedForUserId) {
        this.bookedForUserId = bookedForUserId;
    }

    protected int onBehalfOfUserId;

    public int getOnBehalfOfUserId() {
        return onBehalfOfUserId;
    }

    public void setOnBehalfOfUserId(int onBehalfOfUserId) {
        this.onBehalfOfUserId = onBehalfOfUserId;
    }
}
