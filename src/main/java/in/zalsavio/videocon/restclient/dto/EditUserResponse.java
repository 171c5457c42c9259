/*
 * Response to a user edit, holding the returned user alongside the base response fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class EditUserResponse extends BaseResponse {
    public User user;
}
