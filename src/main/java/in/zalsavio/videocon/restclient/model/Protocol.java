/*
 * Lists instructions tied to a datagram id, with an integer severity.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class Protocol {
    public String datagramId ;
    public List<String> instructions ;
    public int severity ;
}
