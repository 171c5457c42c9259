package in.zalsavio.videocon.restclient.model;

/**
 * One entry of the gender list; spinners show it by name.
 */
public class Gender {
    int id;
    String name;

    public Gender(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String toString() {
        return name;
    }
}
