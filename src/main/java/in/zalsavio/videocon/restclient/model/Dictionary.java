/*
 * Holds two lists with no behaviour, datagrams and widget definitions; either stays null until
 * assigned.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class Dictionary {
    public List<Datagram> datagrams;
    public List<WidgetDefinition> widgets;
}
