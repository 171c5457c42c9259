package in.zalsavio.videocon.restclient.model;

/**
 * A role that can be given to a team member.
 */
public class Role {
    int roleId;
    String roleName;

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    /** The name RolesDialog shows for the role. */
    @Override
    public String toString() {
        return roleName;
    }
}
