/*
 * Wraps a list of server environment records in one object.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class ServerEnvironmentCollection
{
    public List<ServerEnvironment> serverEnvironments;
}
