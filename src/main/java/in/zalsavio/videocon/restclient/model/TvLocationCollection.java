/*
 * Wraps a list of TV location entries in one object.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class TvLocationCollection
{
    public List<TvLocation> tvLocations;
}
