/*
 * Carries a team membership change for a practice. It holds owner and member user ids, an
 * authorized flag, and a mode saying whether to add a member, add all, or delete.
 */
package in.zalsavio.videocon.restclient.model;

public class TeamMember {

	public static final int MODE_ADD = 1;
	public static final int MODE_ADD_ALL = 2;
	public static final int MODE_DELETE = 3;
	
	boolean authorizedFlag;
	int practiceId;
	int ownerUserId;
	int memberUserId;
	/**
	 * Expected to hold MODE_ADD, MODE_ADD_ALL or MODE_DELETE. setMode does not check the value,
	 * and an unset mode is 0, which matches none of them.
	 */
	int mode;
	
	public TeamMember() {}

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

	public void setOwnerUserId(int ownerUserId)
	{
		this.ownerUserId = ownerUserId;
	}
}
