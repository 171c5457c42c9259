package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of users owned by one user, such as a doctor's patients. Serializable, as the cached
 * group list is written whole.
 */
public class GroupMembers implements Serializable {
    int ownerUserId;
    int groupTypeId;
    int enterpriseId;
    List<BaseUser> members;
    List<Integer> memberUserIds;

    public int getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(int ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public List<BaseUser> getMembers() {
        return members;
    }

    public void setMembers(List<BaseUser> members) {
        this.members = members;
    }

    public List<Integer> getMemberUserIds() {
        return memberUserIds;
    }

    public void setMemberUserIds(List<Integer> memberUserIds) {
        this.memberUserIds = memberUserIds;
    }
}
