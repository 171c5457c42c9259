/*
 * Pairs a source id with its datagrams. Java serialization also requires Datagram to be
 * Serializable.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.List;

public class UISource implements Serializable
{
    public String sourceId;
    public List<Datagram> datagrams;
}
