/*
 * Holds one Location next to the fields inherited from BaseResponse, set and read through a plain
 * setter and getter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Location;

public class PracticeLocationAddResponse extends BaseResponse{
    Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
