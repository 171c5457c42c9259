/*
 * Per-user settings: a list of location ids, plus a lead time and a sliding interval as longs.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class TvLocation
{
    public int userId;
    public List<Integer> locationIds;
    public long leadTime;
    public long slidingInterval;
}
