/*
 * Echoes back the member, group type and owner ids of a group membership change, held in
 * package-private int fields reached through getters and setters; each reads 0 if never set.
 */
package in.zalsavio.videocon.restclient.dto;

public class GroupMemberAddResponse extends BaseResponse {
    int memberUserId;
    int groupTypeId;
    int ownerUserId;

    public int getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(int memberUserId) {
        this.memberUserId = memberUserId;
    }

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
