package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Location;

public class PracticeLocationAddRequest extends BaseRequest {
    Location location;

    public PracticeLocationAddRequest(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
