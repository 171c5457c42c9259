/*
 * Request to add a family member, together with queue, session, slot and practice ids.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FamilyMember;

public class FamilyMemberAddRequest extends BaseRequest {
    public FamilyMember familyMember;
    public int queueId;
    public int sessionId;
    public int queueSlotId;
    public int practiceId;
}
