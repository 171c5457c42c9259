/*
 * BaseResponse returning a UserRole alongside a User, both public fields null until assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserRole;

public class AssignRoleResponse extends BaseResponse {

    public UserRole userRole;
    public User user;
}
