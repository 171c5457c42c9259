package in.zalsavio.videocon.restclient.model;

/**
 * One entry of the user type list; spinners show it by name.
 */
public class UserType {
    int id;
    String name;

    public UserType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
