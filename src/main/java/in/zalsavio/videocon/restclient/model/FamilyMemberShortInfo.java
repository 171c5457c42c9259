/*
 * Holds a serializable summary of a family member; copyFrom fills it from a BaseUser and toString
 * builds its display name through Util.makeName.
 */
package in.zalsavio.videocon.restclient.model;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.Serializable;
import java.util.List;

public class FamilyMemberShortInfo implements Serializable {

    public int uniqueId;
    public int memberUserId;
    public String firstName;
    public String middleName;
    public String lastName;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has this list null.
     */
    public transient List<PracticePatientId> practicePatientIds;

    public void copyFrom(BaseUser user) {

        // A null user leaves every field as it was.
        if (user == null)
            return;

        // uniqueId is reset to 0 instead of being taken from the user.
        uniqueId = 0;
        memberUserId = user.getUserId();
        firstName = user.getFirstName();
        middleName = user.getMiddleName();
        lastName = user.getLastName();
        practicePatientIds = user.getPracticePatientIds();
    }

    @Override
    public String toString() {

        return Util.makeName("", firstName, middleName, lastName);
    }
}
