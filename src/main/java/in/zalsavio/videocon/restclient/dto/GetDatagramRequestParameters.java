/*
 * Holds the list of datagram ids to fetch.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class GetDatagramRequestParameters {
    public List<String> datagramIds;
}
