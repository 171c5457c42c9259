package in.zalsavio.videocon.restclient.model;

/**
 * A locality within a postal code.
 */
public class Locality {
    String name;

    public String toString() {
        return name;
    }
}
