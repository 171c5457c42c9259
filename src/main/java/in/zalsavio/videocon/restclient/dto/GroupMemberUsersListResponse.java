/*
 * Returns a list of GroupMemberUsers groups with an unread notification count and a last-updated
 * time.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.GroupMemberUsers;

import java.util.Date;
import java.util.List;

public class GroupMemberUsersListResponse extends BaseResponse {
    /**
     * Public and read directly, unlike the two fields below that go through accessors; null until
     * something assigns it.
     */
    public Date lastUpdatedTime;
    List<GroupMemberUsers> groups;
    int unreadNotifications;

    public List<GroupMemberUsers> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupMemberUsers> groups) {
        this.groups = groups;
    }

    public int getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadNotifications(int unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }
}
