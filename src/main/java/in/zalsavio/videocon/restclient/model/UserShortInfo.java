package in.zalsavio.videocon.restclient.model;

/**
 * A user's name as the slot details give it.
 */
public class UserShortInfo {
    String firstName;
    String middleName;
    String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }
}
