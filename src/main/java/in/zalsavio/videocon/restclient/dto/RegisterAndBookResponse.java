/*
 * Adds one public User field to the BaseAppointmentResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class RegisterAndBookResponse extends BaseAppointmentResponse {
    public User user;
}
