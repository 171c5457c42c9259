/*
 * Response giving a primary user together with lists of relationships and family members, each
 * held as received.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class FamilyMemberListResponse extends BaseResponse {
    public User primaryUser;
    public List<Relationship> relationships;
    public List<FamilyMember> familyMembers;
}
