package in.zalsavio.videocon.restclient.model;

/**
 * A state of a country.
 */
public class State {
    String name;

    public String toString() {
        return name;
    }
}
