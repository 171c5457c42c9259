package in.zalsavio.videocon.restclient.model;

/**
 * A country with its telephone calling code; spinners show it by name.
 */
public class Country {
    int id;
    String name;
    String callingCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String toString() {
        return name;
    }
}
