/*
 * Pairs a datagram id with the value currently recognized for it.
 */
package in.zalsavio.videocon.restclient.model;

public class RecognizedData {
    public String currentValue;
    public String datagramId;
}
