/*
 * Pairs a numeric field id with a datagram id string.
 */
package in.zalsavio.videocon.restclient.model;

public class FieldDatagramMapping {

    public int fieldId;
    public String datagramId;
}
