package in.zalsavio.videocon.restclient.model;

import java.util.List;

/**
 * A group of users owned by the signed-in user, with the members as full users (such as My Doctors).
 */
public class GroupMemberUsers {
    int groupTypeId;
    List<User> members;

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public List<User> getMembers() {
        return members;
    }
}
