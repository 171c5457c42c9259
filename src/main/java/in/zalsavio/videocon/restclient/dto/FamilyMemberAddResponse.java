/*
 * Response holding a single family member alongside the base response fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FamilyMember;

public class FamilyMemberAddResponse extends BaseResponse {
    public FamilyMember familyMember;
}
