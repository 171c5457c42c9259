package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

/**
 * The short description of a user that travels with call messages.
 */
public class UserInfo implements Serializable {
    int userId;
    int userTypeId;
    String salutation;
    String firstName;
    String middleName;
    String lastName;
    String profilePicture;

    public int getUserId() {
        return userId;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * Takes the identity and name fields of the given user.
     */
    public void copyFrom(User user) {
        this.userId = user.userId;
        this.userTypeId = user.userTypeId;
        this.salutation = user.salutation;
        this.firstName = user.firstName;
        this.middleName = user.middleName;
        this.lastName = user.lastName;
        this.profilePicture = user.profilePicture;
    }
}
