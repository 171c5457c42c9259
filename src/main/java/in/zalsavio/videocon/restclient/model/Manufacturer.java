package in.zalsavio.videocon.restclient.model;

/**
 * A drug manufacturer and its address.
 */
public class Manufacturer {
    String name;
    Address address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
