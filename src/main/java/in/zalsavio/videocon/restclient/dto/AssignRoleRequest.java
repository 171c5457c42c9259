package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserRole;

public class AssignRoleRequest extends BaseRequest {
    UserRole userRole;

    public void setUserRole(UserRole userRole) {
        this.userRole = userRole;
    }
}
