package in.zalsavio.videocon.restclient.model;

/**
 * A city of a state.
 */
public class City {
    String name;

    public String toString() {
        return name;
    }
}
