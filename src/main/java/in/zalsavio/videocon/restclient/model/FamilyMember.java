/*
 * Records a family link between a primary user and a member user, with relationship and contact
 * flags. copy takes another member's values, and toString renders the member's full name.
 */
package in.zalsavio.videocon.restclient.model;

import in.zalsavio.videocon.restclient.viewmodel.Util;

public class FamilyMember {
    public int uniqueId;
    public int primaryUserId;
    public int memberUserId;
    public String nickName;
    public int relationshipId;
    public String relationshipName;
    public boolean emergencyContact;
    public boolean authorizedFlag;
    public BaseUser memberUser;
    public int languageId;

    /**
     * from must be non-null, because its fields are read without a check.
     */
    public void copy(FamilyMember from) {
        uniqueId = from.uniqueId;
        primaryUserId = from.primaryUserId;
        memberUserId = from.memberUserId;
        nickName = from.nickName;
        relationshipId = from.relationshipId;
        relationshipName = from.relationshipName;
        emergencyContact = from.emergencyContact;
        authorizedFlag = from.authorizedFlag;
        // Fills the existing memberUser in place, creating a User first when absent, instead of
        // taking the source's reference.
        if (memberUser == null)
            memberUser = new User();

        memberUser.copy(from.memberUser);
        languageId = from.languageId;
    }

    @Override
    public String toString() {
        // Requires memberUser to be set. Util.makeName receives an empty first argument followed
        // by the first, middle and last names.
        return Util.makeName("", memberUser.getFirstName(), memberUser.getMiddleName(), memberUser.getLastName());
    }
}
