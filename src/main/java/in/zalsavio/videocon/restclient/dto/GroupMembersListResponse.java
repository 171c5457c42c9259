/*
 * Same layout as the users list response but holding GroupMembers entries, and this class declares
 * Serializable.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.GroupMembers;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GroupMembersListResponse extends BaseResponse implements Serializable {
    public Date lastUpdatedTime;
    List<GroupMembers> groups;
    /**
     * An int with no null state, so a count that was never set reads as 0.
     */
    int unreadNotifications;

    public List<GroupMembers> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupMembers> groups) {
        this.groups = groups;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadNotifications(int unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }
}
