package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.UserRole;
import java.util.List;

public class RoleResponse extends BaseResponse {
    List<Role> roles;
    List<UserRole> userRoles;

    public List<Role> getRoles() {
        return roles;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }
}
