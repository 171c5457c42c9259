package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class ProfileRequest extends BaseRequest {
    User user;

    public ProfileRequest() {
    }

    public ProfileRequest(User user) {
        this.user = user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
