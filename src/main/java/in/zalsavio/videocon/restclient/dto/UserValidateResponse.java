/*
 * Response data whose one added field is the validated user record.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class UserValidateResponse extends BaseResponse {
    public User user;
}
