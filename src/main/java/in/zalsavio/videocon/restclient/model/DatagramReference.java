/*
 * Pairs a datagram id with a controller id; the resolved Datagram is transient and is left out of
 * serialization.
 */
package in.zalsavio.videocon.restclient.model;

public class DatagramReference {

    public String datagramId;
    public String controllerId;

    public transient Datagram datagram;
}
