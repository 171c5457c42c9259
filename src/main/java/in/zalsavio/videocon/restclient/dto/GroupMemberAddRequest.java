/*
 * Request to add or remove a group member, or to add a practice owner, chosen by the mode field
 * set from one of the MODE constants. The member, owner, group type, enterprise and language ids
 * are plain ints set through setters, and any left unset stay 0.
 */
package in.zalsavio.videocon.restclient.dto;

public class GroupMemberAddRequest extends BaseRequest {
    /**
     * Values for mode are the distinct ints 1, 2 and 3, so a mode left at its default of 0 matches
     * none of them.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_DELETE = 2;
    public static final int MODE_ADD_PRACTICE_OWNER = 3;


    /**
     * Package-private with only a setter, so code outside this package can write the mode but
     * cannot read it back through this class.
     */
    int mode;
    int memberUserId;
    int ownerUserId;
    int groupTypeId;
    int enterpriseId;
    int languageId;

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

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
