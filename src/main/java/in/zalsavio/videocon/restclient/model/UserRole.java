package in.zalsavio.videocon.restclient.model;

import java.util.List;

/**
 * The roles of a user in one practice; a change request lists the role ids to assign and unassign.
 */
public class UserRole {
    int userId;
    int enterpriseId;
    List<Integer> assignedRoles;
    List<Integer> unassignedRoles;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<Integer> getAssignedRoles() {
        return assignedRoles;
    }

    public void setAssignedRoles(List<Integer> assignedRoles) {
        this.assignedRoles = assignedRoles;
    }

    public void setUnassignedRoles(List<Integer> unassignedRoles) {
        this.unassignedRoles = unassignedRoles;
    }
}
