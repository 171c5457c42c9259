package in.zalsavio.videocon.restclient.model;

/**
 * A patient's demography details.
 */
public class Demography {
    String country;

    public String getCountry() {
        return country;
    }
}
