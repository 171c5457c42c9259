/*
 * Request wrapping one TeamMember, read and replaced through its accessors; member stays null
 * until set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.TeamMember;

public class TeamMemberAddRequest extends BaseRequest {
    TeamMember member;

    public TeamMember getMember() {
        return member;
    }

    public void setMember(TeamMember member) {
        this.member = member;
    }
}
