/*
 * Update message carrying one Location, which is null unless filled; unlike the queue update, it
 * extends no base response.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Location;

public class TvLocationUpdateResponse {

    public Location location;
}
