/*
 * Named server endpoint: host, whether the connection is secured, REST and pub-sub URLs, and a
 * selected flag; toString returns the name.
 */
package in.zalsavio.videocon.restclient.model;

public class ServerEnvironment {
    public String name;
    public String hostName;
    public boolean securedConnection;
    public String restUrl;
    public String pubSubUrl;
    public boolean selected;

    @Override
    public String toString() {
        return name;
    }
}
