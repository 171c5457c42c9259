package in.zalsavio.videocon.restclient.model;

/**
 * A postal code of a city.
 */
public class Pincode {
    String name;

    public String toString() {
        return name;
    }
}
