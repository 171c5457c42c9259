package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserRole;
import java.util.List;

public class TeamsResponse extends BaseResponse {
    List<User> members;
    List<Role> roles;
    List<UserRole> userRoles;

    public List<User> getMembers() {
        return members;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }
}
