/*
 * Adds one public User field, primaryUser, to the BaseAppointmentResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class RegisterFamilyAndBookResponse extends BaseAppointmentResponse {
    public User primaryUser;
}
