/*
 * Result of adding a team member: the member's user id, an authorization flag, the practice id and
 * a mode. Each field is package-private behind a getter and setter pair.
 */
package in.zalsavio.videocon.restclient.dto;

public class TeamMemberAddResponse extends BaseResponse {
    /**
     * Unset fields read as 0 or false, which callers cannot tell apart from real values.
     */
    int memberUserId;
    boolean authorizedFlag;
    int practiceId;
    int mode;

    public int getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(int memberUserId) {
        this.memberUserId = memberUserId;
    }

    public boolean isAuthorizedFlag() {
        return authorizedFlag;
    }

    public void setAuthorizedFlag(boolean authorizedFlag) {
        this.authorizedFlag = authorizedFlag;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
