/*
 * Keeps a fixed table of two user types and maps a position, name or id to an entry or a position.
 */
package in.zalsavio.videocon.restclient.model;

public class UserTypeCollection {

    /**
     * Array order sets the positions: index 0 holds id 3 and index 1 holds id 2.
     */
    private UserType[] userTypes = {
            new UserType( 3, "User"),
            new UserType( 2, "Doctor")
    };

    public int size() {
        return userTypes.length;
    }

    public UserType[] getUserTypes() {
        return userTypes;
    }

    public UserType getUserType(int position) {
        return userTypes[position];
    }

    /**
     * Matches names case-sensitively, so "Doctor" gives 1; an unknown name gives 0, the same as a
     * match on the first entry.
     */
    public int getUserTypePosition(String name) {
        int index = 0;
        for(UserType userType : userTypes) {
            if(userType.getName().equals(name)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Returns a position, not a type: id 2 gives 1, id 3 gives 0, and an unknown id also gives 0.
     */
    public int getUserTypeById(int id) {
        int index = 0;
        for(UserType item : userTypes) {
            if(item.getId() == id) {
                return index;
            }
            index++;
        }
        return 0;
    }
}
