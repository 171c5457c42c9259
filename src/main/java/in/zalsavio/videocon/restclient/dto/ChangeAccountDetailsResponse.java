/*
 * Response returning the user record after account details change.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class ChangeAccountDetailsResponse extends BaseResponse {
    public User user;
}
