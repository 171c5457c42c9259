/*
 * Response holding the user returned for a forgot-password request.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class ForgotPasswordResponse extends BaseResponse {
    public User user;
}
